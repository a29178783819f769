package com.quatevio.patients.app.medicalRecords;

import com.quatevio.patients.TestWaits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;

import com.google.gson.JsonObject;
import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.medicalRecords.activity.AddEditMedicalRecord;
import com.quatevio.patients.app.medicalRecords.activity.MedicalRecords;
import com.quatevio.patients.app.medicalRecords.activity.MedicalRecordsList;
import com.quatevio.patients.app.medicalRecords.common.UploadOptionPickerBottomDialog;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MedicalRecordsTest {

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        return TestWaits.await(value, 200);
    }

    /**
     * WorkManager stays started with the first test's application (one JVM runs them all); it is
     * started with this test's application, as a new process of the app would.
     */
    private static void workManagerOfThisApplication() {
        Configuration configuration = ((Configuration.Provider) RuntimeEnvironment.getApplication()).getWorkManagerConfiguration();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    /**
     * The device's network is up and validated, as WorkManager's network constraint asks; also seen
     * through the context that WorkManager was started with (the first test's application).
     */
    private static void hostNetworkIsValidated() {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(ApplicationValues.appContext);
        Context workContext = workManager.getApplicationContext();
        for (Context context : new Context[]{ApplicationValues.appContext, workContext}) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        }
        // WorkManager's network tracker keeps the state it read when an earlier test's work started it.
        Trackers.getInstance(workContext, workManager.getWorkTaskExecutor()).getNetworkStateTracker().setState(new NetworkState(true, true, false, true));
    }

    /** A new patient on the server, signed in on the device; returns the patient's id. */
    private static String signedInPatient() {
        BackendServer.start();
        JsonObject patient = new JsonObject();
        BackendServer.store().insert("patients", patient);
        String patientId = patient.get("id").getAsString();
        ApplicationValues.currentPatient.setId(patientId);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveDefaultString("access_token", "token-1");
        return patientId;
    }

    /**
     * J38: My Folder lists the record types from the server; a bill photographed from its upload
     * picker is uploaded by UploadMedicalRecordJob, filed on the server and its list opens.
     */
    @Test
    public void photographedBillIsUploadedAndFiled() throws Exception {
        workManagerOfThisApplication();
        String patientId = signedInPatient();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MedicalRecords.open(caller);
        MedicalRecords folder = Robolectric.buildActivity(MedicalRecords.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView types = folder.findViewById(R.id.recycler_view);
        assertEquals(Integer.valueOf(3), await(() -> types.getAdapter().getItemCount() == 3 ? 3 : null));
        assertEquals(View.VISIBLE, folder.findViewById(R.id.add_record_button).getVisibility());

        folder.findViewById(R.id.add_record_button).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) folder.getSupportFragmentManager().findFragmentByTag(UploadOptionPickerBottomDialog.class.getSimpleName());
        picker.getDialog().findViewById(R.id.rel_uploadFromCamera).performClick();
        Intent editorIntent = shadowOf(folder).getNextStartedActivity();
        assertEquals(AddEditMedicalRecord.class.getName(), editorIntent.getComponent().getClassName());

        AddEditMedicalRecord editor = Robolectric.buildActivity(AddEditMedicalRecord.class, editorIntent).setup().get();
        Intent camera = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(camera, shadowOf(editor).getNextStartedActivity());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(FileUtils.tempImagePath);
        photo.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        hostNetworkIsValidated();
        editor.findViewById(R.id.upload_record_button).performClick();

        JsonObject record = await(() -> BackendServer.store().latest("medicalRecords", "patientId", patientId));
        assertEquals("invoice", record.get("type").getAsString());
        assertTrue(record.get("path").getAsString().startsWith("/files/" + patientId + "/medicalRecord_"));
        Intent list = await(() -> shadowOf(editor).getNextStartedActivity());
        assertEquals(MedicalRecordsList.class.getName(), list.getComponent().getClassName());
    }

    /**
     * J38: a lab report's list asks for storage on its first Add from the gallery; after Allow the
     * editor opens for that option.
     */
    @Test
    public void firstAddAfterAllowOpensTheEditor() throws Exception {
        signedInPatient();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MedicalRecordsList.start(caller, "report");
        MedicalRecordsList list = Robolectric.buildActivity(MedicalRecordsList.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View add = list.findViewById(R.id.add_record_empty_screen_button);
        await(() -> add.isShown() ? add : null).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag(UploadOptionPickerBottomDialog.class.getSimpleName());
        picker.getDialog().findViewById(R.id.rel_uploadFromGallery).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(list).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        Intent editor = shadowOf(list).getNextStartedActivity();
        assertEquals(AddEditMedicalRecord.class.getName(), editor.getComponent().getClassName());
        assertEquals(101, editor.getIntExtra("extra_request_type", 0));
    }

    /**
     * J38: with a record listed, the toolbar's Select shares it: the add button reads the share
     * label with the count, and back leaves the selection.
     */
    @Test
    public void selectSharesTheListedRecordsAndBackLeavesIt() throws Exception {
        String patientId = signedInPatient();
        JsonObject record = new JsonObject();
        record.addProperty("patientId", patientId);
        record.addProperty("type", "report");
        record.addProperty("label", "HbA1c");
        BackendServer.store().insert("medicalRecords", record);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MedicalRecordsList.start(caller, "report");
        MedicalRecordsList list = Robolectric.buildActivity(MedicalRecordsList.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View select = list.findViewById(R.id.tv_toolbar_help);
        await(() -> select.isShown() ? select : null).performClick();
        TextView add = list.findViewById(R.id.add_record_text);
        assertEquals("Share lab report(1)", add.getText().toString());
        list.onBackPressed();
        assertEquals("Add a record", add.getText().toString());
        assertTrue(select.isShown());
    }
}

package com.quatevio.patients.app.prescription;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.TestWaits;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.ThyroAnalysis.ThyroAnalysis;
import com.quatevio.patients.app.screens.ThyroAnalysis.ThyroAnalysisActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** J15: the prescription reminder's link opens the prescription with its doctor, their signature from the file store, the patient and medicines. */
@RunWith(RobolectricTestRunner.class)
public class ViewSummaryLaunchTest {

    @Test
    public void prescriptionLinkShowsDoctorPatientAndMedicines() throws InterruptedException {
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, true);
        Doctor doctor = new Doctor();
        doctor.setId("d-j15");
        doctor.setName("Dr. Asha Rao");
        doctor.setSpeciality("Dermatology");
        doctor.setSignatureUploaded("d1-signature.png");
        DoctorDatabaseManager.getInstance().addDoctor(doctor);
        Consultation consultation = new Consultation();
        consultation.setConsultationId("c-j15");
        consultation.setTopic("Dermatology");
        consultation.setAge("29");
        consultation.setGender("Female");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        Message rx = new Message();
        rx.setServerMessageId("915");
        rx.setConsultationId("c-j15");
        rx.setDoctorId("d-j15");
        rx.setDomain("Doctor");
        rx.setTopic("Dermatology");
        rx.setLocalConsultationId(String.valueOf(consultation.getLocalConsultationId()));
        rx.setType(Message.Type.TEXT);
        rx.setContentMeta("{\"prescription\":\"[{\\\"medicineName\\\":\\\"Cetirizine\\\"}]\"}");
        MessageDatabaseManager.getInstance().addMessage("ViewSummaryLaunchTest", rx);

        Activity link = Robolectric.buildActivity(ParseDeepLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("quatevio://app/prescriptionOpen?messageId=915&cta=view"))).create().get();
        Intent opened = shadowOf(link).getNextStartedActivity();
        assertEquals(ViewSummaryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c-j15", opened.getStringExtra("consultationId"));

        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class); // as the app's start creates the manifest's providers
        Activity summary = Robolectric.buildActivity(ViewSummaryActivity.class, opened).setup().get();
        assertEquals("Dr. Asha Rao", ((TextView) summary.findViewById(R.id.doctor_name)).getText().toString());
        assertEquals(1, ((LinearLayout) summary.findViewById(R.id.medicine_list)).getChildCount());
        assertEquals("29, Female", ((TextView) summary.findViewById(R.id.patient_age_sex)).getText().toString());
        assertNotNull(await(((ImageView) summary.findViewById(R.id.doctor_signature))::getDrawable, 100));
    }

    /** J15: a chat's report analysis, shown again after the app's process ended, still shows the report. */
    @Test
    public void reportAnalysisShowsItsReportAfterTheProcessEnded() throws InterruptedException {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ThyroAnalysisActivity.report = GsonHelper.getGson().fromJson("{\"overall_impression\": \"TSH slightly high\"}", ThyroAnalysis.class);
        ThyroAnalysisActivity.start(chat);
        // a new process starts without the report that the chat set
        ThyroAnalysisActivity.report = null;
        Activity analysis = Robolectric.buildActivity(ThyroAnalysisActivity.class, shadowOf(chat).getNextStartedActivity()).setup().visible().get();
        assertNotNull(await(() -> TestWaits.withText(analysis.findViewById(R.id.recycler_thryo_analysis), "TSH slightly high"), 10));
    }
}

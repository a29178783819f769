/*
 * Shows the medical record types fetched from the server and lets the user open one type or start
 * adding a record. onCreate builds the toolbar and views, and onResume fetches the types each time
 * the screen comes to the foreground. The fetch callback refills the recordTypes list that
 * MRTypeListAdapter renders and switches between the loading, error and list layouts. The add
 * button opens an upload-option dialog, and the choice comes back through onOptionSelected. That
 * method either asks for missing permissions through a RequestPermissionFragment or goes straight
 * to AddEditMedicalRecord; a grant picks up the same path in onPermissionsGranted, with the option
 * code carried as the permission type.
 */
package com.quatevio.patients.app.medicalRecords.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.medicalRecords.adapter.MRTypeListAdapter;
import com.quatevio.patients.app.medicalRecords.common.MedicalRecordMapping;
import com.quatevio.patients.app.medicalRecords.common.UploadOptionPickerBottomDialog;
import com.quatevio.patients.app.medicalRecords.model.MRTypeListResponse;
import com.quatevio.patients.app.medicalRecords.model.MedicalRecordType;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.DaToast;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class MedicalRecords extends AppCompatActivity implements UploadOptionPickerBottomDialog.DialogDismissListener, MRTypeListAdapter.OnItemClickListener, RequestPermissionFragment.PermissionCallBack {

    private RecyclerView recyclerView;
    private MRTypeListAdapter adapter;
    /**
     * This is the same list instance the adapter holds, so it is changed in place with clear and
     * addAll, never reassigned; a new list would leave the adapter showing the old one.
     */
    private ArrayList<MedicalRecordType> recordTypes;
    private LinearLayout loadingScreen;
    private ConstraintLayout noInternetLayout;
    private LinearLayout addRecordButton;

    /**
     * The full-screen loader replaces the list only while nothing has loaded yet. On later calls
     * from onResume, with types already shown, the list stays visible while the request runs.
     */
    private void loadRecordTypes() {

        if (recordTypes.size() == 0) {
            loadingScreen.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.GONE);
            addRecordButton.setVisibility(View.GONE);
        }

        RestAPIUtilsV2.fetchMedicalRecordTypes(new DANetworkInterface() {
            @Override
            public void onError(int statusCode) {
                loadingScreen.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
                DaToast.showLongToast("Error Occurred", MedicalRecords.this);
                addRecordButton.setVisibility(View.GONE);

            }

            @Override
            public void onResult(int resultCode, Object object) {

            }

            @Override
            public void onResponse(DANetworkResponse response) {
                // response.data is a JSON string that is parsed a second time into
                // MRTypeListResponse, which has its own success flag. Both flags must be 1 and the
                // list non-empty; for example, a successful reply with an empty type list still
                // shows the error layout, not an empty list.
                if (response != null && response.success == 1 && !TextUtils.isEmpty(response.data)) {
                    Gson gson = new GsonBuilder().create();
                    MRTypeListResponse typeListResponse = gson.fromJson(response.data, MRTypeListResponse.class);
                    if (typeListResponse != null && typeListResponse.getSuccess() == 1 && typeListResponse.getData() != null && typeListResponse.getData().size() > 0) {
                        recordTypes.clear();
                        recordTypes.addAll(typeListResponse.getData());
                        // The fetched types are also handed to the MedicalRecordMapping singleton,
                        // alongside the local list.
                        MedicalRecordMapping.getInstance().addRecordTypes(typeListResponse.getData());
                        adapter.notifyDataSetChanged();
                        loadingScreen.setVisibility(View.GONE);
                        noInternetLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        addRecordButton.setVisibility(View.VISIBLE);

                    } else {
                        onError(400);
                    }
                } else {
                    onError(400);
                }

            }
        });



    }

    /**
     * This must run before loadRecordTypes, because it creates recordTypes and the adapter;
     * onCreate calls it before onResume triggers the first fetch.
     */
    private void initViews() {
        addRecordButton = findViewById(R.id.add_record_button);
        addRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadOptionPickerBottomDialog uploadOptionPickerBottomDialog = new UploadOptionPickerBottomDialog();
                uploadOptionPickerBottomDialog.setCancelable(true);
                uploadOptionPickerBottomDialog.setDismissListener(MedicalRecords.this);
                uploadOptionPickerBottomDialog.show(getSupportFragmentManager(), UploadOptionPickerBottomDialog.class.getSimpleName());
                // The analytics event is queued for sync after the dialog is shown, once per tap.
                RestAPIUtilsV2.saveEventForSync(new Event("AddMedicalRecord", "MedicalRecords", "Add Record", ""));
            }
        });
        recordTypes = new ArrayList<>();
        adapter = new MRTypeListAdapter(recordTypes, this);
        adapter.setOnItemClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        loadingScreen = findViewById(R.id.loading_screen);
        noInternetLayout = findViewById(R.id.layout_no_internet_connection);
        AppCompatButton retryButton = findViewById(R.id.retry_btn);
        // Retry re-runs the same fetch; after a failed first load recordTypes is still empty, so
        // the loader shows again while it runs.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecordTypes();
            }
        });
    }

    /**
     * Static launcher; the logged ScreenOpen event records the calling activity's simple class
     * name as the source.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, MedicalRecords.class);
        activity.startActivity(intent);
        RestAPIUtilsV2.saveEventForSync(new Event("ScreenOpen", "MedicalRecords", activity.getClass().getSimpleName(), ""));
    }

    private void setUpToolBar() {
        TextView title = findViewById(R.id.toolbar_title);
        LinearLayout back = findViewById(R.id.simple_back_button);
        title.setText(R.string.medical_records);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Opens MedicalRecordsList with the tapped row's type string; a position at or past the end of
     * the list is ignored.
     */
    @Override
    public void onItemClick(int position) {
        if (recordTypes != null && recordTypes.size() > position) {
            MedicalRecordsList.start(this, recordTypes.get(position).getType());
        }
    }

    @Override
    public void onPermissionResult(ArrayList<String> permission, int type, int result) {

    }

    /**
     * Removes the request fragment by the tag it was added under in onOptionSelected, and the
     * chosen option is dropped. Any exception from the transaction is logged rather than thrown.
     */
    @Override
    public void onPermissionsDenied(ArrayList<String> permission, int type) {
        try {
            Fragment requestPermissionFragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (requestPermissionFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(requestPermissionFragment).commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_records);
        setUpToolBar();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRecordTypes();
    }

    /**
     * After removing the request fragment, the flow continues with type, which is the option code
     * passed to setType. AddEditMedicalRecord therefore gets the same code as on the path where no
     * permission was needed.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> permission, int type) {
        try {
            Fragment requestPermissionFragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (requestPermissionFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(requestPermissionFragment).commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        AddEditMedicalRecord.startWithRequestType(this, type);
    }

    /**
     * Option 100 needs CAMERA plus both storage permissions, while 101 and 102 need only the two
     * storage permissions. Any other code goes straight to AddEditMedicalRecord. If one required
     * permission is missing, all of that option's permissions are requested together and the
     * method returns, so the flow resumes only from the permission callbacks.
     */
    @Override
    public void onOptionSelected(int selectedOption) {
        switch (selectedOption) {
            case 100:
                if (!Utilities.hasPermission(Manifest.permission.CAMERA) || !Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) || !Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create().addPermission(Manifest.permission.CAMERA).addPermission(Manifest.permission.READ_EXTERNAL_STORAGE).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).setType(selectedOption).setSource("MedicalRecords").build();
                    // This tag must match the one looked up with findFragmentByTag in both
                    // permission callbacks, or the fragment is never removed.
                    getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
                    return;
                }
                break;
            case 101:
            case 102:
                if (!Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) || !Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create().addPermission(Manifest.permission.READ_EXTERNAL_STORAGE).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).setType(selectedOption).setSource("MedicalRecords").build();
                    getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
                    return;
                }
                break;
        }
        AddEditMedicalRecord.startWithRequestType(this, selectedOption);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }
}

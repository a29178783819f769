/*
 * Shows a vertical list of medical record objects, with the toolbar title chosen by a record-type
 * enum. Callers use start, which puts the list and the enum into the intent as serializable
 * extras. onCreate binds views with ButterKnife, sets the toolbar title from the enum, attaches a
 * PrescriptionAdapter over the prescriptions list, and fills that list from the MR_OBJECTS extra.
 */
package com.quatevio.patients.app.familyFlow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.familyFlow.adapter.PrescriptionAdapter;
import com.quatevio.patients.app.medicalRecords.model.MRObject;

import java.util.ArrayList;
import java.util.Collection;

public class FamilyFlowPresciptionListingActivity extends AppCompatActivity {

    @BindView(R.id.prescription_recycler_view)
    RecyclerView prescriptionRecyclerView;
    @BindView(R.id.tv_toolbar_title)
    CustomSexyTextView tv_toolbar_title;

    /**
     * Backing list handed to the adapter; it is cleared and refilled in onCreate.
     */
    ArrayList<MRObject> prescriptions = new ArrayList<>();

    /**
     * MRObject must be serializable: the ArrayList goes through the Serializable overload of
     * putExtra, and onCreate reads it back with getSerializableExtra under the same key.
     */
    public static void start(Activity activity, ArrayList<MRObject> mrObjects, FamilyFLowDetails title) {
        Intent intent = new Intent(activity, FamilyFlowPresciptionListingActivity.class);
        intent.putExtra("MR_OBJECTS", mrObjects);
        intent.putExtra("MR_OBJECTS_TITLE", title);
        activity.startActivity(intent);
    }


    private void setRecyclerView() {
        // Vertical linear layout with default item animations; the adapter also receives this
        // activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        prescriptionRecyclerView.setLayoutManager(layoutManager);
        prescriptionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        PrescriptionAdapter prescriptionAdapter = new PrescriptionAdapter(prescriptions, this);
        prescriptionRecyclerView.setAdapter(prescriptionAdapter);
    }

    private void setUpToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        final AppCompatImageView helpTextView = findViewById(R.id.help_text_view);
        ImageView backView = findViewById(R.id.iv_toolbar_back);

        LinearLayout backNavigation = findViewById(R.id.backNavigation);
        backNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamilyFlowPresciptionListingActivity.this.finish();
            }
        });

        // the enum passed to this activity selects the toolbar title

        FamilyFLowDetails listingType = (FamilyFLowDetails) getIntent().getSerializableExtra("MR_OBJECTS_TITLE");
        // Each of the three enum values maps to a string resource: PRESCRIPTION to prescriptions,
        // LABREPORTS to lab_reports, INVOICE to invoice.
        switch (listingType) {
            case PRESCRIPTION:
                tv_toolbar_title.setText(getResources().getString(R.string.prescriptions));
                break;
            case LABREPORTS:
                tv_toolbar_title.setText(getResources().getString(R.string.lab_reports));
                break;
            case INVOICE:
                tv_toolbar_title.setText(getResources().getString(R.string.invoice));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_flow_prescription_listing);
        // ButterKnife.bind must run after setContentView and before setUpToolBar, because the
        // title view is one of the bound fields.
        ButterKnife.bind(this);

        setUpToolBar();
        prescriptions.clear();
        setRecyclerView();
        prescriptions.addAll((Collection<MRObject>) getIntent().getSerializableExtra("MR_OBJECTS"));

    }

    /**
     * Record type passed as the MR_OBJECTS_TITLE extra; enums are Serializable, so it can travel
     * in the intent.
     */
    public enum FamilyFLowDetails {
        LABREPORTS,
        PRESCRIPTION,
        INVOICE
    }

}

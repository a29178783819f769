/*
 * Shows a doctor's name, experience, hospital, qualification and photo in a dialog. The
 * constructor only stores the strings, and onCreate sets the content view, finds the views and
 * fills them. The photo is loaded with Picasso, and tapping the close text dismisses the dialog.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.squareup.picasso.Picasso;

public class DoctorDetailsViewDialog extends Dialog {

    private Activity activity;
    private String name,experience,hospital,qualification,imageUrl;
    private ImageView doctorImage;
    private TextView nameView,experienceView,hospitalView,qualificationView,closeView;

    public DoctorDetailsViewDialog(Activity activity,String name,String experience,String hospital,String qualification,String imageUrl){
        super(activity);
        this.activity = activity;
        this.name = name;
        this.experience = experience;
        this.hospital = hospital;
        this.qualification = qualification;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView; requesting a window
        // feature after content is added throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.gold_doctor_details_dialog);
        // The width is 300 dp converted with the system display density, for example 900 px at
        // density 3.0, and the height wraps the content.
        getWindow().setLayout((int) ( 300 * Resources.getSystem().getDisplayMetrics().density), LinearLayout.LayoutParams.WRAP_CONTENT);
        // The transparent window background means only the layout's own drawing shows around the
        // dialog content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        closeView = findViewById(R.id.tvClose);
        doctorImage = findViewById(R.id.ivDoctor);
        nameView = findViewById(R.id.tvName);
        experienceView = findViewById(R.id.tvExperience);
        hospitalView = findViewById(R.id.tvHospital);
        qualificationView = findViewById(R.id.tvQualification);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoctorDetailsViewDialog.this != null) {
                    DoctorDetailsViewDialog.this.dismiss();
                }
            }
        });

        nameView.setText(name);
        experienceView.setText(experience);
        qualificationView.setText(qualification);
        hospitalView.setText(hospital);

        // Picasso shows the doctor_dummy mipmap as a placeholder until the image from imageUrl
        // loads.
        Picasso.get().load(imageUrl).placeholder(R.mipmap.doctor_dummy).into(doctorImage);

    }
}

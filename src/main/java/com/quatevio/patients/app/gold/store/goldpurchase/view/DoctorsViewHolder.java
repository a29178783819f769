/*
 * Renders a titled list of doctors inside one row of the store list. bind pulls a DoctorsModel out
 * of the GoldStoreDataModel and passes it to showDoctors, which rebuilds the child rows from
 * scratch on every call. Each row shows a doctor's photo and name. Tapping a row logs a click
 * event and opens a cancelable details dialog for that doctor. Row views are inflated on each call
 * and are not reused, so a bind costs one inflation per doctor.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.model.DoctorItem;
import com.quatevio.patients.app.gold.store.goldpurchase.model.DoctorsModel;
import com.quatevio.patients.app.goldstorenewmvvm.model.GoldStoreDataModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;

public class DoctorsViewHolder extends BaseViewHolder<GoldStoreDataModel> {

    View rootView;
    @BindView(R.id.llDoctors)
    LinearLayout llDoctors;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    int layoutId = R.layout.layout_gstore_doctors;

    /**
     * ButterKnife.bind fills llDoctors and tvTitle from the item view, so it has to run before
     * showDoctors touches them.
     */
    public DoctorsViewHolder(View v) {
        super(v);
        rootView = v;
        ButterKnife.bind(this, rootView);
    }

    /**
     * The click handler casts context to Activity, so callers must pass an Activity. Returns this
     * so calls can be chained.
     */
    public DoctorsViewHolder showDoctors(final Context context, DoctorsModel doctorsModel, Animation itemAnim) {

        rootView.setVisibility(View.VISIBLE);
        if (itemAnim != null) {
            rootView.startAnimation(itemAnim);
        }
        tvTitle.setText(doctorsModel.getTitle());
        // Clearing first keeps a rebind from stacking a second copy of every doctor row under the
        // old ones.
        llDoctors.removeAllViews();

        for (final DoctorItem item : doctorsModel.getDoctorsList()) {
            LinearLayout row = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_simple_circle_text, null);
            // The image request uses the application context rather than the passed one, with
            // doctor_dummy supplied as the fallback drawable.
            ImageHelpers.loadImageGlide(ApplicationValues.appContext, item.getImageUrl(), (ImageView) row.findViewById(R.id.icon), R.mipmap.doctor_dummy);
            ((TextView) row.findViewById(R.id.text)).setText(item.getName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporterUtilities.reportEvent("click_doctor_image_gold_store", "", "patientId:" + ApplicationValues.patient.getPatId(), GoldStoreActivity.class.getSimpleName());
                    Dialog cdd = new DoctorDetailsViewDialog((Activity) context, item.getName(), item.getExperience(),
                            item.getHospital(), item.getQualification(), item.getImageUrl());
                    cdd.setCancelable(true);
                    cdd.setCanceledOnTouchOutside(true);
                    // A dialog cannot be shown on a finishing Activity, so it is built but only
                    // shown while the activity is still alive.
                    if (context != null && !((Activity) context).isFinishing()){
                        cdd.show();
                    }

                }
            });
            llDoctors.addView(row);
        }
        return this;
    }

    @Override
    public void bind(GoldStoreDataModel model) {
        // No animation is passed on this path, so the section appears without animating.
        showDoctors(rootView.getContext(), (DoctorsModel) model.getModel(), null);
    }
}

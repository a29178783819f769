/*
 * Fills the detail card of a doctor profile, where education, hospitals, services,
 * specializations, awards, languages and memberships each get their own section. bindDoctor hands
 * each list to a helper together with the section's outer ConstraintLayout and inner LinearLayout.
 * The helper clears the inner layout, inflates one child row per usable entry, and shows or hides
 * the outer section. Clearing first lets a recycled holder be rebound without stacking old rows.
 * The click handler does nothing.
 */
package com.quatevio.patients.app.doctor.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctor.models.DoctorEducationData;
import com.quatevio.patients.app.doctor.models.HospitalData;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.UiUtils;

import java.util.List;

public class DoctorProfileDataViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public DoctorProfileDataViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * Shows the section and adds one 200dp-wide row per award. Null entries, empty strings and the
     * literal text "null" are skipped and counted, and the section is hidden if every entry was
     * skipped. For example, [null, "null", ""] counts 3, which equals the size 3, so the section
     * goes GONE, while [null, "Gold Medal"] shows one row. A null or empty list hides the section
     * directly.
     */
    private void addAwards(final ConstraintLayout cl, LinearLayout linearLayout, List<String> awardList) {
        if (awardList != null && awardList.size() > 0) {
            cl.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
            int awardNullCount = 0;
            for (String award : awardList) {
                LayoutInflater vi = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The row is inflated with a null parent, so the layout params are set by hand on
                // the next line.
                View view = vi.inflate(R.layout.item_doctor_award, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(UiUtils.dpToPx(200), ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView tvAward = view.findViewById(R.id.tv_award);
                if (award == null || award.equalsIgnoreCase("null") || award.equals("")) {
                    awardNullCount++;
                } else {
                    tvAward.setText(award);
                    linearLayout.addView(view);
                }
            }
            if (awardNullCount == awardList.size()) {
                cl.setVisibility(View.GONE);
            }
        } else {
            cl.setVisibility(View.GONE);
        }
    }


    /**
     * Adds one row per non-null hospital with its name, address and an optional logo. A row that
     * throws while being built is logged and left out, and the remaining rows still show. A list
     * of only nulls leaves the section visible with no rows.
     */
    private void addHospitals(final ConstraintLayout constraintLayout, LinearLayout linearLayout, List<HospitalData> hospitalDatas) {
        if (hospitalDatas != null && hospitalDatas.size() > 0) {
            constraintLayout.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
            for (HospitalData md : hospitalDatas) {
                if (md != null) {
                    try {
                        LayoutInflater vi = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = vi.inflate(R.layout.doctor_profile_hospital_layout, null);
                        TextView hosp = (TextView) view.findViewById(R.id.tv_hospital_name);
                        TextView addressTexview = (TextView) view.findViewById(R.id.tv_hospital_address);
                        ImageView iv_logo = view.findViewById(R.id.iv_hospital_logo);
                        hosp.setText(md.getHospital());
                        addressTexview.setText(md.getAddress());
                        // The logo view is removed from layout when there is no URL, so a hospital
                        // without a logo leaves no blank gap.
                        if (!TextUtils.isEmpty(md.getLogo())) {
                            iv_logo.setVisibility(View.VISIBLE);
                            ImageHelpers.loadImage(iv_logo.getContext(), md.getLogo(), iv_logo);
                        } else {
                            iv_logo.setVisibility(View.GONE);
                        }
                        if (LocaleHelper.isHindi(itemView.getContext())) {
                            hosp.setIncludeFontPadding(false);
                            addressTexview.setIncludeFontPadding(false);
                        }
                        linearLayout.addView(view);
                    } catch (Exception e1) {
                        Lg.logException(e1);
                    }
                }
            }
        } else {
            constraintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by services, specializations, languages and memberships. It uses the same
     * skip-and-count rule as addAwards, so ["", "Hindi"] shows one row and ["null"] hides the
     * section. Rows keep their default layout params.
     */
    private void addStringItems(final ConstraintLayout constraintLayout, LinearLayout linearLayout, List<String> data) {
        if (data != null && data.size() > 0) {
            constraintLayout.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
            int nullItems = 0;
            for (String services : data) {
                LayoutInflater vi = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = vi.inflate(R.layout.dr_textview, null);
                TextView txt = (TextView) view.findViewById(R.id.tv_text);
                if (services == null || services.equalsIgnoreCase("null") || services.equals("")) {
                    nullItems++;
                } else {
                    txt.setText(services);
                    linearLayout.addView(view);
                }
                // Runs for skipped entries too, but only rows that were added are ever seen.
                if (LocaleHelper.isHindi(itemView.getContext())) {
                    txt.setIncludeFontPadding(false);
                }
            }
            if (nullItems == data.size()) {
                constraintLayout.setVisibility(View.GONE);
            }
        } else {
            constraintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each non-null entry becomes a degree line and an "institute (start-end)" line. A single try
     * wraps the whole loop, so any exception, such as a null date or name, stops the remaining
     * entries and hides the whole section. Rows added before the failure stay inside the hidden
     * layout.
     */
    private void addEducation(final ConstraintLayout constraintLayout, LinearLayout layoutEducation, List<DoctorEducationData> educationList) {
        if (educationList != null && educationList.size() > 0) {
            constraintLayout.setVisibility(View.VISIBLE);
            layoutEducation.removeAllViews();

            try {
                for (DoctorEducationData ed : educationList) {
                    if (ed != null) {
                        LayoutInflater vi = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = vi.inflate(R.layout.view_doctor_education, null);
                        // Every non-digit is stripped from the dates. "Jan 2005" becomes "2005",
                        // while "2005-06" becomes "200506". With institute "City College" and
                        // years 2005 and 2010, the result is "City College (2005-2010)".
                        String start_at = ed.getStartedAt().replaceAll("[^0-9]", "");
                        String end_at = ed.getEndsAt().replaceAll("[^0-9]", "");
                        String institution = ed.getInstitute() + " (" + start_at + "-" + end_at + ")";
                        TextView tv_degree_name = (TextView) view.findViewById(R.id.tv_degree);
                        TextView tv_institution = (TextView) view.findViewById(R.id.tv_college);
                        tv_degree_name.setText(ed.getName().trim());
                        tv_institution.setText(institution.trim());
                        if (LocaleHelper.isHindi(itemView.getContext())) {
                            tv_degree_name.setIncludeFontPadding(false);
                            tv_institution.setIncludeFontPadding(false);
                        }
                        layoutEducation.addView(view);
                    }
                }
            } catch (Exception e) {
                constraintLayout.setVisibility(View.GONE);
            }
        } else {
            constraintLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The doctor is dereferenced directly, so it must not be null. Each section's views are looked
     * up again on every bind, and the sections are filled in a fixed order that does not depend on
     * each other.
     */
    public void bindDoctor(Doctor doctor){
        addEducation((ConstraintLayout) itemView.findViewById(R.id.cl_doctors_edu), (LinearLayout) itemView.findViewById(R.id.layout_dr_education),
                doctor.getEducationData());

        addHospitals((ConstraintLayout) itemView.findViewById(R.id.cl_doctors_practice), (LinearLayout) itemView.findViewById(R.id.layout_dr_practice),
                doctor.getHospitaldata());


        addStringItems((ConstraintLayout) itemView.findViewById(R.id.card_dr_expertize), (LinearLayout) itemView.findViewById(R.id.layout_dr_expertize),
                doctor.getServices());

        addStringItems((ConstraintLayout) itemView.findViewById(R.id.card_dr_specializations), (LinearLayout) itemView.findViewById(R.id.layout_dr_specialization),
                doctor.getSpecializationList());

        addAwards((ConstraintLayout) itemView.findViewById(R.id.card_dr_awards), (LinearLayout) itemView.findViewById(R.id.layout_dr_awards), doctor.getAwardsList());

        addStringItems((ConstraintLayout) itemView.findViewById(R.id.card_dr_languages), (LinearLayout) itemView.findViewById(R.id.layout_dr_languages),
                doctor.getLanguageList());

        addStringItems((ConstraintLayout) itemView.findViewById(R.id.card_dr_membership), (LinearLayout) itemView.findViewById(R.id.layout_dr_membership),
                doctor.getMembershipArray());
    }
}

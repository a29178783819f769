/*
 * Binds the header of a doctor profile: name, photo, psychiatry label, online dot, qualification,
 * experience, license number and rating. bindDoctor fills each view from the Doctor and finishes
 * with bindRating, which takes rating data from either of two sources on the Doctor. The online
 * dot also depends on a remote config flag read through DoctorProfileController and on the user's
 * membership tier.
 */
package com.quatevio.patients.app.doctor.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.doctor.models.DoctorProfileRating;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorProfileTopView extends RecyclerView.ViewHolder implements View.OnClickListener {
    public DoctorProfileTopView(View itemView) {
        super(itemView);
    }

    /**
     * Uses getRatingData and falls back to getRatingDataFromObject when it is null. If both are
     * null, the count text reads "loading.." and the rating text is left untouched. Any exception
     * while setting the texts hides both views and is logged.
     */
    private void bindRating(Doctor doctor){
        final DoctorProfileRating ratingData = doctor.getRatingData();
        final TextView txt_rating = itemView.findViewById(R.id.tv_rating);
        final TextView txt_no_ratings = itemView.findViewById(R.id.txt_dr_no_ratings);
        DoctorProfileRating temp = ratingData;
        if (ratingData == null) {
            temp = doctor.getRatingDataFromObject();
        }

        if (temp != null) {
            try {


                String text = String.valueOf(temp.getRating());
                // The rating is cut to three characters without rounding, so 4.56 shows as "4.5".
                if(text.length() > 3){
                    text = text.substring(0,3);
                }

                txt_rating.setText(text);
                txt_no_ratings.setText(temp.getCount());

            } catch (Exception e) {

                txt_rating.setVisibility(View.GONE);
                txt_no_ratings.setVisibility(View.GONE);
                Lg.logException(e);

            }
        } else {
            txt_no_ratings.setText("loading..");

        }
    }

    public void bindDoctor(Doctor doctor){
        if (doctor != null) {


            TextView txtDoctorName = itemView.findViewById(R.id.txt_dr_name);
            TextView txtTopic = itemView.findViewById(R.id.txt_dr_speciality);
            // The speciality label appears only when the topic matches the psychiatry string,
            // ignoring case, and then reads as psychiatrist. Any other topic, or an empty one,
            // hides the label.
            if(!TextUtils.isEmpty(doctor.getTopic()) && doctor.getTopic().equalsIgnoreCase(txtTopic.getContext().getString(R.string.text_psychiatry))){
                txtTopic.setText(txtTopic.getContext().getString(R.string.text_psychiatrist));
            }else {
                txtTopic.setVisibility(View.GONE);
            }

            ImageView doc_online = itemView.findViewById(R.id.doc_online);

            // When the config flag is on, gold, basic gold and repeat users get INVISIBLE, which
            // keeps the dot's space, and everyone else sees the dot. When the flag is off or the
            // config cannot be read, the dot is GONE.
            if(DoctorProfileController.isDoctorOnline()){
                if(GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold() || GoldUserTypeController.isRepeatUser()){
                    doc_online.setVisibility(View.INVISIBLE);
                }else{
                    doc_online.setVisibility(View.VISIBLE);
                }
            }else{
                doc_online.setVisibility(View.GONE);
            }

            TextView txtQualification = itemView.findViewById(R.id.tv_qualification);
            if (doctor.getSpeciality() != null && !doctor.getSpeciality().isEmpty())
                txtQualification.setText(doctor.getSpeciality());
            else
                txtQualification.setVisibility(View.GONE);


            CircleImageView imgDoc = itemView.findViewById(R.id.imgVw_doc);
            txtDoctorName.setText(doctor.getName());
            // A photo loads only for a location longer than one character that is not the literal
            // "null" or "undefined". Otherwise the image view keeps whatever it already shows.
            if (doctor.getImageLocation() != null && !doctor.getImageLocation().equalsIgnoreCase("null") && !doctor.getImageLocation().equals("undefined") && doctor.getImageLocation().length() > 1) {
                ImageHelpers.loadImagePicasso(imgDoc.getContext(), doctor.getImageLocation(), imgDoc, R.mipmap.doctor_dummy);
            }

            TextView txt_dr_exp = itemView.findViewById(R.id.txt_dr_experince_top);
            if (!TextUtils.isEmpty(doctor.getExperience())) {


                // The experience value is substituted into the format string resource, and the
                // view is made visible again in case an earlier bind hid it.
                String exp_top = String.format(txt_dr_exp.getContext().getString(R.string.doc_profile_exp1_txt), doctor.getExperience());
                txt_dr_exp.setVisibility(View.VISIBLE);
                txt_dr_exp.setText(exp_top);
            } else
                txt_dr_exp.setVisibility(View.GONE);

            LinearLayout cl_license = itemView.findViewById(R.id.cl_license);
            // The license block shows only for a non-empty registration id, and that id becomes
            // its subtitle.
            if (doctor.getRegistrationId() == null || doctor.getRegistrationId().equals("") || doctor.getRegistrationId().length() < 1)
                cl_license.setVisibility(View.GONE);
            else {
                cl_license.setVisibility(View.VISIBLE);
                TextView tv_verified_license_sub = itemView.findViewById(R.id.tv_verified_license_sub);
                tv_verified_license_sub.setText(doctor.getRegistrationId());
            }

            bindRating(doctor);
        }
    }

    @Override
    public void onClick(View view) {

    }
}

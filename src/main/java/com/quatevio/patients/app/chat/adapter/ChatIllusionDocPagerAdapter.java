/*
 * Supplies a ViewPager with one doctor card per page, and each page takes 80 percent of the pager
 * width so the next card shows at the edge. instantiateItem inflates a card, stores its child
 * views in the adapter's fields through bindViews, fills them from the doctor at that position
 * with populateDoctor, and adds the view to the container. The view itself is the page key, so
 * isViewFromObject compares by identity and destroyItem just removes it. The view fields are
 * overwritten for each new page, so they only ever point at the most recently created card.
 */
package com.quatevio.patients.app.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.doctor.models.Doctors;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

public class ChatIllusionDocPagerAdapter extends PagerAdapter {
    private Context context;
    private List<Doctors> doctors;
    /**
     * These refer to the last inflated page only; populateDoctor has to run right after bindViews
     * on the same layout.
     */
    private ImageView docImageView;
    private CustomSexyTextView docNameView;
    private CustomSexyTextView docEducationView;
    private CustomSexyTextView docExperienceView;
    private CustomSexyTextView viewProfileView;
    private CustomSexyTextView docReviewsView;
    private CustomSexyTextView docRatingView;
    private OnDocViewProfileClickedListener viewProfileClickedListener;

    public ChatIllusionDocPagerAdapter(Context context, List<Doctors> docs, OnDocViewProfileClickedListener viewProfileClickedListener) {
        this.context = context;
        this.viewProfileClickedListener = viewProfileClickedListener;
        doctors = docs;
    }

    /**
     * Save all the views in their respective object fields
     */
    private void bindViews(View layout) {
        docImageView = (ImageView) layout.findViewById(R.id.imgVw_doc);
        docNameView = (CustomSexyTextView) layout.findViewById(R.id.txtVw_docName);
        docEducationView = (CustomSexyTextView) layout.findViewById(R.id.txtVw_docEducation);
        docExperienceView = (CustomSexyTextView) layout.findViewById(R.id.txtVw_docExperience);
        docReviewsView = (CustomSexyTextView) layout.findViewById(R.id.txt_dr_card_reviews);
        docRatingView = (CustomSexyTextView) layout.findViewById(R.id.tv_rating);
        viewProfileView = (CustomSexyTextView) layout.findViewById(R.id.txtVw_viewProfile);
    }

    /**
     * Populate views with doctor information at the given index
     */
    private void populateDoctor(List<Doctors> doctors, int index) {
        final Doctors doctor = doctors.get(index);
        docNameView.setText(TextUtils.isEmpty(doctor.getName()) ? "" : doctor.getName());
        docEducationView.setText(TextUtils.isEmpty(doctor.getEducation()) ? "" : doctor.getEducation());
        // Shows the count followed by the plural reviews text, for example 12 and the reviews
        // label; zero or negative counts leave the field blank.
        docReviewsView.setText(doctor.getReviewCount() > 0 ? doctor.getReviewCount() + " " + docReviewsView.getContext().getResources()
                .getQuantityString(R.plurals.number_reviews, doctor.getReviewCount()) : "");
        try {
            docRatingView.setText(doctor.getRating());
            if (!TextUtils.isEmpty(doctor.getExperience())) {
                String currentExperience = "";
                Lg.logDebug("Dr Exp", doctor.getExperience());
                // Text that already mentions years gets the experience label appended. Any other
                // value is parsed as an integer to choose the plural, so "5" becomes 5 plus the
                // plural phrase. A value such as "5+" fails to parse, is logged and leaves the
                // text empty.
                if (doctor.getExperience().contains("years") || doctor.getExperience().contains("year")) {
                    currentExperience = doctor.getExperience() + " " + context.getString(R.string.experience);
                } else {
                    try {
                        currentExperience = doctor.getExperience() + " " + docExperienceView.getContext().getResources()
                                .getQuantityString(R.plurals.number_year_experience, Integer.parseInt(doctor.getExperience()));
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString addExperience = new SpannableString(currentExperience);
                // Bold black covers all but the last 10 characters. For a 25-character string,
                // characters 0 to 14 are styled. A string under 10 characters would give a negative
                // end, which is clamped to zero so nothing is styled.
                int styledEnd = Math.max(0, currentExperience.length() - 10);
                addExperience.setSpan(new ForegroundColorSpan(Color.BLACK), 0, styledEnd, 0);
                StyleSpan spanBold = new StyleSpan(Typeface.BOLD);
                addExperience.setSpan(spanBold, 0, styledEnd, 0);
                builder.append(addExperience);
                docExperienceView.setText(builder);
            } else {
                docExperienceView.setText(context.getString(R.string.experience));
            }
            // If anything earlier in this block throws, this line is skipped and the card shows no
            // photo.
            ImageHelpers.loadImageGlideFromView(docImageView, doctor.getImageUrl(), R.mipmap.doctor_dummy);
        } catch (Exception e) {
            Lg.logException(e);
        }
        // The listener captures this page's doctor, so each card's button reports its own id even
        // after the adapter's view fields move on to a later page.
        viewProfileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewProfileClickedListener != null) {
                    viewProfileClickedListener.onViewProfileClicked(doctor.getDoctorId());
                }
            }
        });
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.layout_illusion_doctor_profile, container,
                false);
        bindViews(itemView);
        // With a null or empty list the card is inflated but left unfilled.
        if (!CollectionUtils.isEmpty(doctors)) {
            populateDoctor(doctors, position);
        }

        container.addView(itemView);


        return itemView;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Number of views to be displayed in page
    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return doctors != null ? doctors.size() : 0;
    }

    public interface OnDocViewProfileClickedListener {
        void onViewProfileClicked(String doctorId);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page is 0.8 of the pager width, leaving part of the next card visible.
        return 0.8f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

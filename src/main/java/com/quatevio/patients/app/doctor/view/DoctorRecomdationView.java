/*
 * Binds the ratings block: an overall summary with stars, a number and a count, plus one row per
 * rating tag with its own star bar. bindRatingTags is the entry point. It shows the block, fills
 * the summary, and rebuilds the tag rows from scratch, and it hides the block on null input or any
 * failure.
 */
package com.quatevio.patients.app.doctor.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctor.models.DoctorRatingNew;
import com.quatevio.patients.app.doctor.models.DoctorReviews;
import com.quatevio.patients.common.Lg;

import java.util.ArrayList;

public class DoctorRecomdationView extends RecyclerView.ViewHolder {

    public DoctorRecomdationView(View itemView) {
        super(itemView);
    }

    /**
     * The rating string is cut to three characters before it is shown and parsed, so "4.666"
     * becomes "4.6" and 4.6 stars. An empty rating leaves all three views as they were. A
     * non-numeric rating throws in parseFloat and is only logged, after the number text was
     * already set. The count text is the count followed by the ratings string resource.
     */
    private void bindRatingSummary(DoctorReviews item) {
        RatingBar ratingBar = itemView.findViewById(R.id.rating_dr);
        TextView ratingTxt = itemView.findViewById(R.id.rating_txt);
        TextView rating_count = itemView.findViewById(R.id.rating_count);
        try {
            String ratingNumText = item.getRating();
            if (!TextUtils.isEmpty(ratingNumText)) {
                if (ratingNumText.length() > 3) {
                    ratingNumText = ratingNumText.substring(0, 3);
                }
                ratingTxt.setText(ratingNumText);
                ratingBar.setRating(Float.parseFloat(ratingNumText));
                rating_count.setText(item.getCount() + rating_count.getResources().getString(R.string.ratings));
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * The tag container is cleared first so that rebinding does not duplicate rows. Each tag
     * inflates a row whose label and stars come from that tag. A null tag list throws, which is
     * logged and hides the block.
     */
    public void bindRatingTags(DoctorReviews item) {
        LinearLayout containerLayout = itemView.findViewById(com.payu.custombrowser.R.id.container);
        try {
            if (item != null) {
                (containerLayout).setVisibility(View.VISIBLE);
                bindRatingSummary(item);
                LinearLayout tagContainer = itemView.findViewById(R.id.tag_container);
                if ((tagContainer) != null) {
                    (tagContainer).removeAllViews();
                }
                LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
                ArrayList<DoctorRatingNew> ratingTags = item.getRatingTags();
                for (int i = 0; i < ratingTags.size(); i++) {
                    View tagView = inflater.inflate(R.layout.view_rating_tag, null, false);
                    ((TextView) tagView.findViewById(R.id.rating_tag)).setText(ratingTags.get(i).getTag());
                    float rating = ratingTags.get(i).getRating();
                    RatingBar ratingBarTag = tagView.findViewById(R.id.rating_dr);
                    ratingBarTag.setRating(rating);
                    if ((tagContainer) != null) {
                        (tagContainer).addView(tagView);
                    }
                }
            } else {
                (containerLayout).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Lg.logException(e);
            (containerLayout).setVisibility(View.GONE);
        }
    }
}

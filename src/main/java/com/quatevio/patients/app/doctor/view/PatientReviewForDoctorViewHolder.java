/*
 * Binds one patient review of a doctor into a recycled list row. bind looks up the row's views,
 * masks the reviewer's first word down to its initial, and fills in the time, heading, text, star
 * rating and a helpful-count line.
 */
package com.quatevio.patients.app.doctor.view;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctor.models.DoctorReview;

public class PatientReviewForDoctorViewHolder extends RecyclerView.ViewHolder implements
		View.OnClickListener {
	
    public PatientReviewForDoctorViewHolder(View v) {
        super(v);
    }

    /**
     * Child views are looked up again on every call rather than cached, so each bind works on the
     * current item view.
     */
    public void bind(final DoctorReview review) {
    	 TextView txtReviewerName = (TextView) itemView.findViewById(R.id.txt_user_review_name);
    	 TextView txtReviewTime = (TextView) itemView.findViewById(R.id.txt_review_time);
    	 TextView txtReviewHeading = (TextView) itemView.findViewById(R.id.sub_topic_text);
   		 TextView txtReview = (TextView) itemView.findViewById(R.id.review_msg);
   		 RatingBar ratingBar = (RatingBar) itemView.findViewById(R.id.rating_user_review);
   		 TextView txtFoundHelpfulCount = (TextView) itemView.findViewById(R.id.txt_review_found_helpful);
         // Keep only the initial of the first word and mask the rest of that word
         String reviewerName = review.getPatientName();
         StringBuilder name = new StringBuilder();
         int pos;
         // Stops at the first space: for "Abcd Efg" it appends A, *, *, * and leaves pos at 4,
         // giving "A*** Efg". An empty name yields an empty string, and a name starting with a
         // space gets no initial.
         for(pos = 0; pos < reviewerName.length() && reviewerName.charAt(pos) != ' '; pos++) {
        	 if(pos == 0) {
        		 name.append(reviewerName.charAt(0));
        	 } else {
        		 name.append("*");
        	 }
         }
         // Copies the space and everything after it unchanged; a single-word name skips this.
         if(pos < reviewerName.length()) {
	         for(; pos < reviewerName.length(); pos++) {
	        	 name.append(reviewerName.charAt(pos));
	         }
         }
         txtReviewerName.setText(name.toString());
         txtReviewTime.setText(review.getReviewedTime());
         txtReviewHeading.setText(review.getSubtopicText());
         txtReview.setText(review.getReview());
         ratingBar.setRating(review.getRating());

         // The count comes first, then one space, then the localized helpful-review string.
         String foundHelpfulCountText = review.getHelpfulCount() + " " +
                 itemView.getContext().getString(R.string.helpfulreview);
         txtFoundHelpfulCount.setText(foundHelpfulCountText);
    }

	@Override
	public void onClick(View v) {
	
	}
}

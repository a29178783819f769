/*
 * Fills a review section header with the section title, the review count and a sort label, all
 * read from the message on each bind.
 */
package com.quatevio.patients.app.onboardingflow.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.ReviewSortingType;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.common.Lg;

public class OBFReviewHeaderViewHolder extends RecyclerView.ViewHolder {


    private static final String TAG = OBFReviewHeaderViewHolder.class.getCanonicalName();
    private CustomSexyTextView tvHeading;
    private CustomSexyTextView tvSortByValue;
    private CustomSexyTextView tvReviewsCount;
    private Context mContext;

    public OBFReviewHeaderViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        initView(itemView);
    }

    private void initView(View itemView) {
        tvHeading = (CustomSexyTextView) itemView.findViewById(R.id.tv_heading);
        tvReviewsCount = (CustomSexyTextView) itemView.findViewById(R.id.tv_reviews_count);
        tvSortByValue = (CustomSexyTextView) itemView.findViewById(R.id.tv_sort_by_values);
    }

    /**
     * Everything runs in one try, so a failure at any step is logged and leaves the later fields
     * with their previous text.
     */
    public void loadDataIntoUI(Message message) {
        try {
            // An empty section header keeps the heading text already in the view.
            if(!TextUtils.isEmpty(message.getSectionHeader())){
                tvHeading.setText(message.getSectionHeader());
            }

            // The count and the reviews string resource are joined by a space, so a count of 12
            // shows 12 followed by that string.
            tvReviewsCount.setText(String.format("%s %s", message.getReviewsCount(), mContext.getResources().getString(com.quatevio.patients.R.string.reviews)));
            // The label shows the sort direction of the first sort type in the list. An empty list
            // throws IndexOutOfBoundsException, which the catch logs.
            ReviewSortingType reviewSortingType = message.getSortingTypes().get(0);
            tvSortByValue.setText(reviewSortingType.getSortDirection());
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public static int getLayoutResource() {
        return R.layout.obf_reviews_header;
    }
}

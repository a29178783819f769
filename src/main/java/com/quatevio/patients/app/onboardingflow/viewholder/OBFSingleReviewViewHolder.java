/*
 * Binds one user review card that may also carry the review section's header with a sort dropdown.
 * loadDataIntoUI first runs updateReviewsHeaderView, which shows or hides the header by the
 * message's showReviewHeader flag and rebuilds the dropdown from its sorting types. It then parses
 * the content meta with Gson into a UserReviewsModel and fills name, age, city, text, topic, date,
 * rating and the gold view. Dropdown picks are reported to the hosting context, which must
 * implement SortingItemClickListener.
 */
package com.quatevio.patients.app.onboardingflow.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.ReviewSortingType;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.app.onboardingflow.model.UserReviewsModel;
import com.quatevio.patients.common.Lg;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class OBFSingleReviewViewHolder extends RecyclerView.ViewHolder {


    private static final String TAG = OBFSingleReviewViewHolder.class.getCanonicalName();
    private CustomSexyTextView tvHeading;
    private RelativeLayout rlReviewSort;

    private CustomSexyTextView tvSortByValue;
    private CustomSexyTextView tvReviewsCount;
    private MaterialCardView mcvSortingList;
    private MaterialCardView mcvSelectedSort;
    private AppCompatImageView ivArrowUp;
    private LinearLayout llSortingList;
    private Context mContext;
    private LinearLayout llGoldView;
    private CustomSexyTextView tvUserName;
    private CustomSexyTextView tvUserReviewText;
    private CustomSexyTextView tvCity;
    private CustomSexyTextView tvTopic;
    private FrameLayout nameCitySep;
    private CustomSexyTextView tvDate;
    private AppCompatRatingBar ratingBar;
    private SortingItemClickListener listener;

    public OBFSingleReviewViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        // The listener is cast from the context, so the constructor throws ClassCastException if
        // the context does not implement SortingItemClickListener.
        listener = (SortingItemClickListener) context;
        initView(itemView);
    }

    /**
     * Maps the stored sort field to its label by returning the matching entry's sort direction.
     * With no match, including an empty list, the label is the fixed text Popularity.
     */
    private String getSelectedSortDisplayValue(String selectedSortingType, ArrayList<ReviewSortingType> reviewSortingTypes) {
        for (ReviewSortingType reviewSortingType : reviewSortingTypes) {
            if (selectedSortingType.equals(reviewSortingType.getSortField())) {
                return reviewSortingType.getSortDirection();
            }
        }
        return "Popularity";
    }

    private void initView(View itemView) {
        rlReviewSort = (RelativeLayout) itemView.findViewById(R.id.rl_reviews_sort);
        tvHeading = (CustomSexyTextView) itemView.findViewById(R.id.tv_review_heading);
        tvReviewsCount = (CustomSexyTextView) itemView.findViewById(R.id.tv_reviews_count);
        tvSortByValue = (CustomSexyTextView) itemView.findViewById(R.id.tv_sort_by_values);
        mcvSortingList = (MaterialCardView) itemView.findViewById(R.id.mcv_sorting_list);
        mcvSelectedSort = (MaterialCardView) itemView.findViewById(R.id.mcv_selected_sort);
        ivArrowUp = (AppCompatImageView) itemView.findViewById(R.id.iv_obf_arrow_up);
        llSortingList = (LinearLayout) itemView.findViewById(R.id.ll_sorting_list);
        llGoldView = itemView.findViewById(R.id.ll_review_gold);
        tvUserName = itemView.findViewById(R.id.tv_user_name);
        tvUserReviewText = itemView.findViewById(R.id.tv_user_review_text);
        tvCity = itemView.findViewById(R.id.tv_city);
        tvTopic = itemView.findViewById(R.id.tv_consulted_for_topic);
        nameCitySep = itemView.findViewById(R.id.name_city_separator);
        tvDate = itemView.findViewById(R.id.tv_review_date);
        ratingBar = itemView.findViewById(R.id.rating_bar_user_review);

    }

    /**
     * Called from this holder with the sort field of a newly chosen option, taken from the view's
     * tag.
     */
    public interface SortingItemClickListener {
        void onSortingItemClick(String value);
    }

    /**
     * Header work has its own try, so a failure here is logged without stopping the review body
     * from binding. Hiding the header also hides the dropdown card, so it cannot stay open on a
     * recycled holder.
     */
    private void updateReviewsHeaderView(Message message) {
        try {
            if (message.isShowReviewHeader()) {
                rlReviewSort.setVisibility(View.VISIBLE);
                tvHeading.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(message.getSectionHeader())) {
                    tvHeading.setText(message.getSectionHeader());
                }
                tvReviewsCount.setText(String.format("%s %s", message.getReviewsCount(), mContext.getResources().getString(com.quatevio.patients.R.string.reviews)));

                String selectedSortingType = message.getSelectedSortingType();
                ArrayList<ReviewSortingType> reviewSortingTypes = message.getSortingTypes();
                tvSortByValue.setText(getSelectedSortDisplayValue(selectedSortingType, reviewSortingTypes));
                // The list is cleared first, so rebinding a recycled holder does not append a
                // second copy of every option.
                llSortingList.removeAllViews();
                for (int i = 0; i < message.getSortingTypes().size(); i++) {
                    ReviewSortingType sortingType = message.getSortingTypes().get(i);
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    View itemView = inflater.inflate(R.layout.obf_sorting_item, llSortingList, false);
                    CustomSexyTextView tvSortByName = (CustomSexyTextView) itemView.findViewById(R.id.tv_sorting_name);
                    FrameLayout sortSeparator = (FrameLayout) itemView.findViewById(R.id.fl_sort_separator);
                    tvSortByName.setText(sortingType.getSortDirection());
                    // The tag keeps the sort field while the text shows the direction label; the
                    // click handler compares and reports the tag.
                    tvSortByName.setTag(sortingType.getSortField());
                    // The last option's separator is INVISIBLE rather than GONE, so it still keeps
                    // its space in the row.
                    if (i == (message.getSortingTypes().size() - 1)) {
                        sortSeparator.setVisibility(View.INVISIBLE);
                    } else {
                        sortSeparator.setVisibility(View.VISIBLE);
                    }
                    tvSortByName.setOnClickListener(view -> {
                        // With a null listener a tap does nothing, not even closing the dropdown.
                        if (listener != null) {
                            mcvSortingList.setVisibility(View.GONE);
                            // Picking the sort field that equals the stored selection only closes the
                            // dropdown. Otherwise the tag's sort field is stored on the message and
                            // goes to the listener, and the label is shown.
                            if (!message.getSelectedSortingType().equals(tvSortByName.getTag().toString())) {
                                message.setSelectedSortingType(tvSortByName.getTag().toString());
                                tvSortByValue.setText(tvSortByName.getText().toString());
                                listener.onSortingItemClick(tvSortByName.getTag().toString());
                            }
                        }
                    });
                    llSortingList.addView(itemView);
                }
                // The arrow closes the dropdown and the selected-sort card opens it. Both
                // listeners are set again on every bind.
                ivArrowUp.setOnClickListener(view -> mcvSortingList.setVisibility(View.GONE));
                mcvSelectedSort.setOnClickListener(view -> mcvSortingList.setVisibility(View.VISIBLE));
            } else {
                mcvSortingList.setVisibility(View.GONE);
                rlReviewSort.setVisibility(View.GONE);
                tvHeading.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Without content meta only the header is updated, and the review fields keep what an earlier
     * bind put there.
     */
    public void loadDataIntoUI(Message message) {
        updateReviewsHeaderView(message);
        try {
            String contentMeta = message.getContentMeta();
            if (!TextUtils.isEmpty(contentMeta)) {
                // Gson maps the JSON onto UserReviewsModel fields. Malformed JSON throws and is
                // logged, leaving the card's review fields unchanged.
                UserReviewsModel userReviewsModel = new Gson().fromJson(contentMeta, UserReviewsModel.class);
                // With no age, only the patient name is shown. With an age, the text joins name,
                // age and the yrs string: for a name P and age 30 it reads P, 30 followed by that
                // string.
                if (TextUtils.isEmpty(userReviewsModel.getAge())) {
                    if(!TextUtils.isEmpty(userReviewsModel.getPatientName())){
                        nameCitySep.setVisibility(View.VISIBLE);
                        tvUserName.setText(userReviewsModel.getPatientName());
                    }else{
                        tvUserName.setText("");
                        nameCitySep.setVisibility(View.INVISIBLE);
                    }

                } else {
                    nameCitySep.setVisibility(View.VISIBLE);
                    tvUserName.setText(String.format("%s, %s %s", userReviewsModel.getPatientName(), userReviewsModel.getAge(), mContext.getResources().getString(com.quatevio.patients.R.string.yrs)));
                }
                tvUserReviewText.setText(userReviewsModel.getReviewText());
                tvTopic.setText(userReviewsModel.getDepartment());
                // The city branch sets the separator last. It ends visible only when a city is
                // present and the name text set above is non-empty, overriding what the name
                // branch chose.
                if (!TextUtils.isEmpty(userReviewsModel.getCity())) {
                    tvCity.setText(userReviewsModel.getCity());
                    tvCity.setVisibility(View.VISIBLE);
                    buildNameSeparationText();
                } else {
                    tvCity.setVisibility(View.GONE);
                    nameCitySep.setVisibility(View.INVISIBLE);
                }

                tvDate.setText(userReviewsModel.getReviewDate());
                // Gold reviews show the gold view; the others remove it from the layout.
                llGoldView.setVisibility(userReviewsModel.isGold() ? View.VISIBLE : View.GONE);
                ratingBar.setRating(userReviewsModel.getRating());
            }

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Reads the name back from the view, so it must run after the name text is set for this bind.
     */
    private void buildNameSeparationText() {
        String userName = tvUserName.getText().toString();

        if (!TextUtils.isEmpty(userName)) {
            nameCitySep.setVisibility(View.VISIBLE);
        } else {
            nameCitySep.setVisibility(View.INVISIBLE);
        }
    }

    public static int getLayoutResource() {
        return R.layout.obf_single_review;
    }
}

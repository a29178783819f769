/*
 * Renders patient reviews as RecyclerView rows showing the reviewer name with an optional age,
 * plus city, department, date, star rating and a gold badge. onBindViewHolder builds the name line
 * first and the city block second, and the city block settles the final state of the name-city
 * separator. The layout and view ids come from the onboardingflow module's R, written out in full,
 * while the imported R supplies the years string.
 */
package com.quatevio.patients.app.onboardingflow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.onboardingflow.model.UserReviewsModel;

import java.util.ArrayList;

public class OBFUserReviewsListAdapter extends RecyclerView.Adapter<OBFUserReviewsListAdapter.OBFUserReviewItemViewHolder> {

    private Context mContext;
    private ArrayList<UserReviewsModel> mGenericList;


    public OBFUserReviewsListAdapter(Context context, ArrayList<UserReviewsModel> userReviewsModels) {
        this.mContext = context;
        this.mGenericList = userReviewsModels;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn.
        if (mGenericList != null)
            return mGenericList.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull OBFUserReviewItemViewHolder holder, int position) {
        UserReviewsModel userReviewsModel = mGenericList.get(position);

        // With an age, the name line is the name, a comma, the age and the R.string.yrs text; for
        // example, age 32 yields the name, then ", 32 " and that text. Without an age only the
        // name is shown, and with neither the line is cleared.
        if (!TextUtils.isEmpty(userReviewsModel.getAge())) {
            holder.nameCitySep.setVisibility(View.VISIBLE);
            holder.tvUserName.setText(String.format("%s, %s %s", userReviewsModel.getPatientName(), userReviewsModel.getAge(), mContext.getResources().getString(R.string.yrs)));
        } else {
            if (!TextUtils.isEmpty(userReviewsModel.getPatientName())){
                holder.nameCitySep.setVisibility(View.VISIBLE);
                holder.tvUserName.setText(userReviewsModel.getPatientName());
            } else {
                // Clearing the text matters because the city check below reads tvUserName back to
                // decide on the separator.
                holder.tvUserName.setText("");
                holder.nameCitySep.setVisibility(View.INVISIBLE);
            }
        }
        holder.tvUserReviewText.setText(userReviewsModel.getReviewText());
        holder.tvTopic.setText(userReviewsModel.getDepartment());
        // Whatever the name branch set, this block sets the separator last. It shows only when
        // both a city and a non-empty name line exist; for example, a name with no city hides it.
        // The city view becomes GONE and takes no space, while the separator stays INVISIBLE and
        // keeps its space.
        if (!TextUtils.isEmpty(userReviewsModel.getCity())) {
            holder.tvCity.setText(userReviewsModel.getCity());
            holder.tvCity.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(holder.tvUserName.getText().toString())) {
                holder.nameCitySep.setVisibility(View.VISIBLE);
            } else {
                holder.nameCitySep.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tvCity.setVisibility(View.GONE);
            holder.nameCitySep.setVisibility(View.INVISIBLE);
        }
        holder.tvDate.setText(userReviewsModel.getReviewDate());
        // GONE lets rows without the gold badge collapse its space; the ternary sets it on every
        // bind, so recycled rows stay correct.
        holder.llGoldView.setVisibility(userReviewsModel.isGold() ? View.VISIBLE : View.GONE);
        holder.ratingBar.setRating(userReviewsModel.getRating());

    }

    @NonNull
    @Override
    public OBFUserReviewItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout comes from the onboardingflow R, named in full because the imported R belongs
        // to the app package.
        View userReviewListItemView = LayoutInflater.from(parent.getContext()).inflate(com.quatevio.patients.app.onboardingflow.R.layout.user_reviews_item, parent, false);
        OBFUserReviewItemViewHolder userReviewItemViewHolder = new OBFUserReviewItemViewHolder(userReviewListItemView);
        return userReviewItemViewHolder;
    }

    public class OBFUserReviewItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llGoldView;
        private CustomSexyTextView tvUserName;
        private CustomSexyTextView tvUserReviewText;
        private CustomSexyTextView tvCity;
        private CustomSexyTextView tvTopic;
        private FrameLayout nameCitySep;
        private CustomSexyTextView tvDate;
        private AppCompatRatingBar ratingBar;

        public OBFUserReviewItemViewHolder(@NonNull View userReviewListItemView) {
            super(userReviewListItemView);
            llGoldView = userReviewListItemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.ll_review_gold);
            tvUserName = userReviewListItemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_user_name);
            tvUserReviewText = userReviewListItemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_user_review_text);
            tvCity = userReviewListItemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_city);
            tvTopic = userReviewListItemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_consulted_for_topic);
            nameCitySep = userReviewListItemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.name_city_separator);
            tvDate = userReviewListItemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_review_date);
            ratingBar = userReviewListItemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.rating_bar_user_review);
        }
    }
}

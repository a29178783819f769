/*
 * Binds a chat message whose content metadata is a JSON string into a reviews card with a heading,
 * a horizontal list of reviews and a "see all" link. loadDataIntoUI parses the JSON and reads the
 * heading. It turns each entry of detailsMeta.reviews into a UserReviewsModel with Gson. Each call
 * then installs a new adapter and a horizontal layout manager on the nested RecyclerView. Tapping
 * "see all" passes the heading currently on screen back through AllReviewsClickListener.
 */
package com.quatevio.patients.app.onboardingflow.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.app.onboardingflow.adapter.OBFUserReviewsListAdapter;
import com.quatevio.patients.app.onboardingflow.model.UserReviewsModel;
import com.quatevio.patients.common.Lg;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OBFUserReviewsViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = OBFUserReviewsViewHolder.class.getName();

    private Context mContext;
    private CustomSexyTextView tvHeading;
    private RecyclerView rvReasons;
    private CustomSexyTextView tvSeeAllReviews;
    private AllReviewsClickListener reviewsClickListener;

    public OBFUserReviewsViewHolder(View view,Context context,AllReviewsClickListener clickListener) {
        super(view);
        this.mContext = context;
        this.reviewsClickListener = clickListener;
        initView(view);
    }

    private void initView(View view) {
        tvHeading = view.findViewById(R.id.tv_heading);
        rvReasons = view.findViewById(R.id.rv_reasons);
        tvSeeAllReviews = view.findViewById(R.id.tv_see_all_reviews);
        // The heading is read when the tap happens, so it is whatever the last successful bind
        // set; with a null listener the tap does nothing.
        tvSeeAllReviews.setOnClickListener(v -> {
            if(reviewsClickListener != null){
                reviewsClickListener.seeAllReviews(tvHeading.getText().toString());
            }

        });
    }

    public void loadDataIntoUI(Message messageModel) {
        try {
            String contentMeta =  messageModel.getContentMeta();
            // A null or empty contentMeta leaves the views as they were, so a recycled holder
            // keeps the previous message's heading and list.
            if(!TextUtils.isEmpty(contentMeta)){
                JSONObject jsonObject = new JSONObject(contentMeta);
                String heading = jsonObject.getString("heading");
                tvHeading.setText(heading);
                // A missing detailsMeta or reviews key throws and skips to the catch, after the
                // heading has already been set.
                JSONArray reviews = jsonObject.getJSONObject("detailsMeta").getJSONArray("reviews");
                ArrayList<UserReviewsModel> list = new ArrayList<>();
                for (int i = 0; i < reviews.length(); i++) {
                    JSONObject object = reviews.getJSONObject(i);
                    Gson gson = new Gson();
                    UserReviewsModel reviewsModel = gson.fromJson(object.toString(), UserReviewsModel.class);
                    list.add(reviewsModel);
                }
                // A fresh adapter and layout manager are created on every bind rather than
                // updating the existing ones.
                OBFUserReviewsListAdapter adapter = new OBFUserReviewsListAdapter(mContext,list);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
                rvReasons.setLayoutManager(linearLayoutManager);
                rvReasons.setAdapter(adapter);
            }

        } catch (Exception e) {
            // Parse failures are only logged, so the card may show a heading with a stale or empty
            // list.
            Lg.logException(e);
        }
    }

    public static int getLayoutResource() {
        return R.layout.obf_user_reviews;
    }

    /**
     * Receives the heading text of the card whose "see all" link was tapped.
     */
    public interface AllReviewsClickListener{
        void seeAllReviews(String heading);
    }


}

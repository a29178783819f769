/*
 * Fills a reviews card by inflating one card per review into a container, showing the name,
 * location and review text. bind takes the reviews model out of the store data model and calls
 * bindReviews with no animation.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.model.ReviewItem;
import com.quatevio.patients.app.gold.store.goldpurchase.model.ReviewsModel;
import com.quatevio.patients.app.goldstorenewmvvm.model.GoldStoreDataModel;

public class ReviewsViewHolder extends BaseViewHolder<GoldStoreDataModel> {

    int layoutRes = R.layout.layout_gstore_reviews;
    View rootView;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.llReviewContainer)
    LinearLayout llReviewContainer;

    public ReviewsViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        ButterKnife.bind(this,itemView);
    }

    void bindReviews(Activity activity, ReviewsModel reviewsModel, Animation animation){
        rootView.setVisibility(View.VISIBLE);
        if(animation!= null) rootView.startAnimation(animation);

        // Cleared first so a recycled holder does not keep cards from an earlier bind.
        llReviewContainer.removeAllViews();
        for(ReviewItem item : reviewsModel.getReviewList()){
            CardView cardView = (CardView) LayoutInflater.from(activity).inflate(R.layout.item_gold_review,null);
            ((TextView)cardView.findViewById(R.id.tv1)).setText(item.getPatientName());
            ((TextView)cardView.findViewById(R.id.tv2)).setText(item.getLocation());
            ((TextView)cardView.findViewById(R.id.tv3)).setText(item.getReview());
            // Computed per card from the current display; for example, 1080 pixels give 810. The
            // height follows the content.
            int width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * .75f);
            RelativeLayout.LayoutParams relativeLP = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardView.setLayoutParams(relativeLP);
            llReviewContainer.addView(cardView);
        }
    }

    @Override
    public void bind(GoldStoreDataModel data) {
        // The model must be a ReviewsModel and the context an Activity, or the casts throw.
        bindReviews((Activity)rootView.getContext(),(ReviewsModel) data.getModel(),null);
    }
}

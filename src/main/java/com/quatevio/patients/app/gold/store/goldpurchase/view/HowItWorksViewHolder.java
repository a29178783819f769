/*
 * Fills a "how it works" card. The constructor binds a title view and a row container once through
 * ButterKnife. Each bindHowItWorks call then clears the row and inflates one icon-and-text cell
 * per model item. bind adapts the store model by taking its how-it-works card and passing it to
 * bindHowItWorks with no animation.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldStoreModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.HowItWorksItem;
import com.quatevio.patients.app.gold.store.goldpurchase.model.HowItWorksModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ImageHelpers;

public class HowItWorksViewHolder extends BaseViewHolder<GoldStoreModel> {

    int layoutRes = R.layout.layout_gstore_howdoesitwork;
    View rootView;

    @BindView(R.id.llHowDoesItWork)
    LinearLayout llHowDoesItWork;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public HowItWorksViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        // Runs after super so the annotated views are set before any bind call, and a missing id
        // fails here rather than on first use.
        ButterKnife.bind(this,itemView);
    }

    public HowItWorksViewHolder bindHowItWorks(Activity activity, HowItWorksModel howItWorksModel, Animation animation){
        rootView.setVisibility(View.VISIBLE);
        // A null animation just shows the card without motion.
        if(animation!=null) rootView.startAnimation(animation);
        tvTitle.setText(howItWorksModel.getTitle());
        // Clearing first keeps a rebound, recycled holder from appending a second set of cells.
        llHowDoesItWork.removeAllViews();
        for(HowItWorksItem item:howItWorksModel.getHowItWorksList()){
            LinearLayout llRoot = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_simple_icon_text_vertical, null);
            ImageHelpers.loadImage(ApplicationValues.appContext, item.getIconUrl(),(ImageView) llRoot.findViewById(R.id.icon));
            ((TextView)llRoot.findViewById(R.id.text)).setText(item.getText());
            // Zero width with weight 1 splits the row equally, so three items take a third each.
            // The params are set by hand because the cell was inflated without a parent.
            llRoot.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1));
            llHowDoesItWork.addView(llRoot);
        }
        // Returns the holder so callers can chain on it.
        return this;
    }

    @Override
    public void bind(GoldStoreModel data) {
        // The view's context must be an Activity, or the cast throws.
        bindHowItWorks((Activity)rootView.getContext(),data.getHowItWorksCard(),null);
    }
}

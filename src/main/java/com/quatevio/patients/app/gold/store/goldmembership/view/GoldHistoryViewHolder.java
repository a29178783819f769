/*
 * Shows a two-line Gold history row whose text views are bound as a two-element array. bindHistory
 * writes the given strings into the lines by position and puts the rupees string in front of the
 * second line. The set methods overwrite one line with text built from
 * PaymentGoldUpsellController's static getters, and they can run before or after bindHistory.
 */
package com.quatevio.patients.app.gold.store.goldmembership.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;

public class GoldHistoryViewHolder extends RecyclerView.ViewHolder{
    /**
     * The array keeps the order of the ids, so index 0 is el1_right and index 1 is el2_right;
     * setFirstLine and both second-line setters rely on this order.
     */
    @BindViews(value = {R.id.el1_right,R.id.el2_right})
    CustomSexyTextView[] textViews;

    int layoutId=R.layout.layout_goldmembership_history;

    View rootView;
    public GoldHistoryViewHolder(View itemView) {
        super(itemView);
        rootView=itemView;
        ButterKnife.bind(this,itemView);


    }

    public GoldHistoryViewHolder bindHistory(Activity activity, String[] history, Animation animation){
        rootView.setVisibility(View.VISIBLE);
        if(animation!=null)
            rootView.startAnimation(animation);

        // Every exception is caught and ignored. A null history writes nothing, and a history of
        // three entries fills both lines before index 2 throws, which leaves the first two
        // written.
        try {
            for(int i=0;i<history.length;i++) {
                // The rupees prefix follows the view id, not the index. For example {"2","499"}
                // gives el1 "2" and el2 the rupees string followed by "499".
                if(textViews[i].getId()==R.id.el2_right)
                    textViews[i].setText(activity.getResources().getString(R.string.rupees)+ history[i]);
                else
                    textViews[i].setText(history[i]);
            }
        }catch (Exception e){
        }
        return this;
    }

    public void setSecondLineWithInfo(String info){
        // The caller's text comes first and the controller's saved-amount text is appended to it.
        textViews[1].setText(info+PaymentGoldUpsellController.getSavedAmountText());
    }
    public void setSecondLineWithDetail(String text){
        textViews[1].setText(text+ PaymentGoldUpsellController.getUsedAmountText());
    }

    public void setFirstLine(){
        textViews[0].setText(PaymentGoldUpsellController.getUsedCountText());
    }
}

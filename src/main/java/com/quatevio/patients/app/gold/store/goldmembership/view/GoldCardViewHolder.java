/*
 * Shows a membership card in a RecyclerView row, filled from the current patient and from static
 * values read through PaymentGoldUpsellController. The constructor binds the card's views with
 * ButterKnife. showCard makes the row visible, optionally animates it, stores the activity and
 * writes the name and formatted id. bindValidityText then adds the validity labels and dates.
 * bindValidityText reads strings through the activity stored by showCard, so showCard must run
 * first or the getString calls throw a NullPointerException.
 */
package com.quatevio.patients.app.gold.store.goldmembership.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.common.ApplicationValues;

public class GoldCardViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cardStaticText)
    CustomSexyTextView cardStaticText;
    @BindView(R.id.cardValidFromText)
    CustomSexyTextView cardValidFromText;
    @BindView(R.id.cardValidToText)
    CustomSexyTextView cardValidToText;
    @BindView(R.id.cardValidToStaticText)
    CustomSexyTextView cardValidToStaticText;
    @BindView(R.id.cardValidFromStaticText)
    CustomSexyTextView cardValidFromStaticText;
    @BindView(R.id.cardMembersStaticText)
    CustomSexyTextView cardMembersStaticText;
    @BindView(R.id.cardUserName)
    CustomSexyTextView cardUserName;
    @BindView(R.id.cardNumber)
    CustomSexyTextView cardNumber;
    @BindView(R.id.cardMembersText)
    CustomSexyTextView cardMembersText;
    @BindView(R.id.cardGoldIcon)
    View cardGoldIcon;
    Activity activity;
    int layoutId = R.layout.layout_goldmembership_card;
    View rootView;

    public GoldCardViewHolder(View itemView) {
        super(itemView);
        rootView=itemView;
        // Fills the annotated fields through GoldCardViewHolder_ViewBinding; every field stays
        // null until this returns.
        ButterKnife.bind(this,itemView);

    }

    public GoldCardViewHolder showCard(Activity activity, Animation animation){
        this.activity=activity;
        // The row is made visible whatever its earlier visibility, and this happens before the
        // animation starts so the animation can be seen.
        rootView.setVisibility(View.VISIBLE);
        if(animation!=null)
            rootView.startAnimation(animation);
        bindUserDetails();
        return this;
    }

    public void bindValidityText(){
        // The labels and dates are shown only when the start date is non-null and non-blank, so a
        // start of "  " leaves them in their layout state; the end date is not checked on its own.
        if(PaymentGoldUpsellController.getStartDate()!=null && !PaymentGoldUpsellController.getStartDate().trim().equals("")) {
            cardValidFromStaticText.setText(this.activity.getString(R.string.valid_from));
            cardValidToStaticText.setText(this.activity.getString(R.string.valid_to));
            cardMembersStaticText.setText(this.activity.getString(R.string.members_covered));
            cardStaticText.setText(this.activity.getString(R.string.gold_id));
            cardValidToStaticText.setVisibility(View.VISIBLE);
            cardValidFromStaticText.setVisibility(View.VISIBLE);
            cardValidToText.setVisibility(View.VISIBLE);
            cardValidFromText.setVisibility(View.VISIBLE);
            cardValidFromText.setText(PaymentGoldUpsellController.getStartDate());
            cardValidToText.setText(PaymentGoldUpsellController.getEndDate());
        }

    }


    void bindUserDetails(){
        // Needs ApplicationValues.currentPatient and its name to be non-null; the name is
        // upper-cased with the default locale.
        cardUserName.setText(ApplicationValues.currentPatient.getName().toUpperCase());
        cardNumber.setText(PaymentGoldUpsellController.getFormattedPatId());
    }
}

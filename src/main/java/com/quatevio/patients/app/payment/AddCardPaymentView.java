/*
 * Payment row for adding a new card, built on the saved-card view. `createCardView` inflates the
 * row, assigns the arrow and the collapsible container, embeds the add-card fragment in that
 * container and forwards row taps to the listener. `showCvvDetails` expands the container, logs an
 * event and points the arrow up. `collapseForm` collapses it and points the arrow back down.
 * Because the two view fields are assigned only in `createCardView`, it must run before either of
 * the other methods.
 */
package com.quatevio.patients.app.payment;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.UiUtils;

public class AddCardPaymentView extends SavedCardPaymentView {

    /**
     * Both fields stay null until `createCardView` assigns them from the inflated row.
     */
    ImageView arrowIcon;
    FrameLayout addCardContainer;

    public AddCardPaymentView(Context context, OnCardPaymentItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public void showCvvDetails() {
        UiUtils.expand(addCardContainer);
        // Reads the current patient's phone number and id, so a current patient must be set before
        // the form expands.
        EventReporterUtilities.reportEvent("openAddNewCardView", ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.currentPatient.getPatId(), "PaymentScreen");
        // On devices older than Lollipop the arrow icon and tint are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            arrowIcon.setImageDrawable(context.getDrawable(R.drawable.ic_arrow_up_sexy));
        }
    }

    public void collapseForm() {
        UiUtils.collapse(addCardContainer);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            arrowIcon.setImageDrawable(context.getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
            arrowIcon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.light_gray_tint)));
        }
    }

    public View createCardView(String cardNumber, Drawable cardIcon) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the caller is responsible for attaching the returned view.
        View cardView = inflater.inflate(R.layout.item_payment_add_new_card, null);
        CardView cardItemLayout = (CardView) cardView.findViewById(R.id.cv_card_item);
        CustomSexyTextView cardNo = (CustomSexyTextView) cardView.findViewById(R.id.tv_card_no);
        ImageView cardImg = (ImageView) cardView.findViewById(R.id.iv_card_logo);
        arrowIcon = (ImageView) cardView.findViewById(R.id.iv_dropdown_arrow);
        addCardContainer = (FrameLayout) cardView.findViewById(R.id.fl_add_card);
        TextView discountView = cardView.findViewById(R.id.tv_payment_discount);

        // The discount label stays hidden unless the experiment controller returns text for
        // "CARD".
        if (DAExperimentController.fetchDiscount("CARD") != null) {
            discountView.setVisibility(View.VISIBLE);
            discountView.setText(DAExperimentController.fetchDiscount("CARD"));
        }


        cardNo.setText(cardNumber);
        cardImg.setImageDrawable(cardIcon);
        cardNo.setTextColor(context.getResources().getColor(R.color.tc_black));
        cardNo.setCustomTypeFace(Typeface.BOLD, cardNo.getContext());

        PayAddCardFragment addCardFragment = PayAddCardFragment.newInstance();
        // The context must be a `FragmentActivity` or this cast fails. The transaction runs after
        // `commit` returns, so the returned view must already be attached to the activity's layout
        // when it executes, or the container id cannot be found.
        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_add_card, addCardFragment);
        fragmentTransaction.commit();

        // A tap anywhere on the card goes to the parent's listener, which decides whether to
        // expand or collapse.
        cardItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLayoutClicked();
            }
        });

        return cardView;

    }
}

/*
 * Builds and controls one saved-card row with a hidden CVV area and a tick icon. inflateCardView
 * creates the view, stores the card and the view parts, and wires two clicks. Tapping the card
 * shows the CVV area, tints the tick and tells the listener the card was selected. Tapping pay
 * passes the card and the typed CVV to the listener. showCvvDetails and hideCvvDetails let a
 * caller switch the selected look later. Both use fields that inflateCardView sets, so they must
 * run after it.
 */
package com.quatevio.patients.app.payment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.screens.MyPayUutils;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.UiUtils;
import com.payu.india.Model.StoredCard;

public class SavedCardPaymentView {
    Context context;
    ConstraintLayout cvvLayout;
    OnCardPaymentItemClickListener listener;
    ImageView tickIcon;
    StoredCard card;

    public SavedCardPaymentView(Context context, OnCardPaymentItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Inflates without a parent, so the caller must add the returned view to a container. Calling
     * this again replaces the stored card and view fields.
     */
    public View inflateCardView(StoredCard card) {
        this.card = card;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View cardView = inflater.inflate(R.layout.item_payment_card, null);
        CardView cardLayout = cardView.findViewById(R.id.cv_card_item);
        TextView cardNoView = cardView.findViewById(R.id.tv_card_no);
        ImageView cardLogoView = cardView.findViewById(R.id.iv_card_logo);
        tickIcon = cardView.findViewById(R.id.iv_card_tick_icon);
        EditText cvvEdit = cardView.findViewById(R.id.et_cvv);
        cvvLayout = cardView.findViewById(R.id.ll_cvv_details);
        CustomSexyTextView payClickView = cardView.findViewById(R.id.btn_pay);


        cardNoView.setText(card.f());
        cardLogoView.setImageDrawable(MyPayUutils.getCardDrawable(card.a(), context));

        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.showView(cvvLayout);
                listener.onCardSelected(SavedCardPaymentView.this.card);
                // setImageTintList needs API 21; on older devices the tick keeps its current look.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    tickIcon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.blue_link_text_color)));
                }
                // Throws if no current patient is set, but only after the selection callback has
                // already run.
                EventReporterUtilities.reportEvent("savedCardClicked", ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.currentPatient.getPatId(), "PaymentScreen");
            }
        });

        payClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CVV is passed exactly as typed, which may be empty; nothing checks it here.
                listener.onPayClicked(SavedCardPaymentView.this.card, cvvEdit.getText().toString());
            }
        });
        return cardView;
    }

    public void showCvvDetails() {
        UiUtils.showView(cvvLayout);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            tickIcon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.blue_link_text_color)));
        }
    }

    /**
     * Hides the CVV area and returns the tick to its unselected tint, the reverse of
     * showCvvDetails.
     */
    public void hideCvvDetails() {
        UiUtils.hideView(cvvLayout);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            tickIcon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.card_tick_tint)));
        }
    }

    public StoredCard getCard() {
        return card;
    }

    public interface OnCardPaymentItemClickListener {
        void onCardSelected(StoredCard card);

        void onPayClicked(StoredCard card, String cvv);

        void onLayoutClicked();
    }
}

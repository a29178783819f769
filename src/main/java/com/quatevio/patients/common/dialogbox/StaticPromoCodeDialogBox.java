package com.quatevio.patients.common.DialogBox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.quatevio.patients.R;

/**
 * The festive-week offer shown on the ask form: the offer text on a dialog that the patient
 * closes.
 */
public class StaticPromoCodeDialogBox extends Dialog {

    public StaticPromoCodeDialogBox(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView offer = new TextView(getContext());
        offer.setText(R.string.str_offer_banner_offer);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        offer.setPadding(padding, padding, padding, padding);
        setContentView(offer);
    }
}

/*
 * Dialog with three follow-up actions and a close icon. onCreate removes the title bar, sets the
 * layout and a transparent window background, then calls bindViews. bindViews looks up the buttons
 * in that layout, applies the shared typeface and registers the dialog as their click listener, so
 * it only works after setContentView. The close icon dismisses the dialog; the consult button
 * starts the ask-query flow with a source label, and the lab and medicine buttons open a chat for
 * a fixed topic string. None of these three buttons dismisses the dialog.
 */
package com.quatevio.patients.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.common.ApplicationValues;

public class WalletOfferDialogBox extends Dialog implements
        View.OnClickListener {

    /**
     * Used as the launching context for every navigation call in onClick.
     */
    public Activity activity;
    Context context;
    Button btnConsultDoctor, btnOrderMedicines, btnLabTests;
    ImageView imgCancel;

    public WalletOfferDialogBox(Activity activity, Context context) {
        super(activity);
        this.activity = activity;
        this.context = context;
    }


    public void bindViews() {

        btnConsultDoctor = findViewById(R.id.btn_consult_doctor);
        btnConsultDoctor.setTypeface(ApplicationValues.typeface);
        btnOrderMedicines = findViewById(R.id.btn_order_medicines);
        btnOrderMedicines.setTypeface(ApplicationValues.typeface);
        btnLabTests = findViewById(R.id.btn_lab_tests);
        btnLabTests.setTypeface(ApplicationValues.typeface);
        imgCancel = findViewById(R.id.img_cancel);

        imgCancel.setOnClickListener(this);
        btnConsultDoctor.setOnClickListener(this);
        btnOrderMedicines.setOnClickListener(this);
        btnLabTests.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.img_cancel:
                dismiss();
                break;
            case R.id.btn_consult_doctor:
                AskQuery.startAskQueryForSource(activity,"WalletOfferDialogBox",true);
                break;
            case R.id.btn_lab_tests:
                HomeScreenNewActivity.openChatForTopicWithFlag(activity, "Book a Lab Test");
                break;
            case R.id.btn_order_medicines:
                HomeScreenNewActivity.openChatForTopicWithFlag(activity, "Buy Medicines & Health Products");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so these calls must stay in
        // this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallet_support_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        bindViews();

    }
}

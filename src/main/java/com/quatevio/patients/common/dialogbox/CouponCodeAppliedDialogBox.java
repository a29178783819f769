/*
 * Shows a one-button notice that a coupon code was applied and the net amount payable is zero.
 * onClick dismisses unconditionally, so the Ok button, the only view wired to it, closes the
 * dialog. The protected constructor accepts any Context.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;

public class CouponCodeAppliedDialogBox extends Dialog implements View.OnClickListener {

    public Button okButton;
    TextView titleView, messageView;

    protected CouponCodeAppliedDialogBox(Context context) {
        super(context);
    }

    public void onClick(View clickedView) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the shared single-button layout; all texts are set in code below.
        setContentView(R.layout.custom_dialog_box1);
        this.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText("ExampleApp");
        messageView = (TextView) findViewById(R.id.dialog_message);
        messageView.setVisibility(View.VISIBLE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // The "\n" puts the amount and the instruction on separate lines of the message.
        messageView.setText("Net amount payable Rs.0 " + "\n"
                + "Coupon code applied successfully.Click on done to use the coupon code!");
        okButton = (Button) findViewById(R.id.dialog_button);
        okButton.setOnClickListener(this);
        titleView.setTypeface(ApplicationValues.captionTypeface);
        messageView.setTypeface(ApplicationValues.captionTypeface);
        okButton.setTypeface(ApplicationValues.captionTypeface);
        // The label is set last; this order does not affect the listener or the typeface applied
        // above.
        okButton.setText("Ok");
    }
}

/*
 * Shows a dialog saying a payment is done, with a title, a message that may hold links, and an OK
 * button. onCreate builds the window from custom_dialog_box1 using the activity's strings and the
 * caption typeface. A click on the button tells the listener, picks one exit from the flags, and
 * then dismisses. The constructors set different fields: the first sets finishOnClose, the second
 * stores its finishOnClose argument in finishOnDismiss and takes no listener, and the third sets
 * neither flag.
 */
package com.quatevio.patients.app.gold.store.goldmembership.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.store.goldmembership.GoldMembershipActivity;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.common.ApplicationValues;

public class PaymentGoldSuccessDialog extends Dialog implements View.OnClickListener {

  TextView titleView;
  TextView messageView;
  public Button doneButton;
  public Activity activity;
  OnInteractionListener interactionListener;
  boolean openMembershipAfterClose;
  public boolean finishOnClose;

  /**
   * finishOnDismiss is read only in onClick, so closing the dialog any other way does not finish
   * the activity.
   */
  public boolean finishOnDismiss;

  public PaymentGoldSuccessDialog(Activity activity, boolean finishOnClose, OnInteractionListener listener,boolean openMembershipAfterClose) {
      super(activity);
      this.activity = activity;
      this.interactionListener=listener;
      this.openMembershipAfterClose=openMembershipAfterClose;
      this.finishOnClose=finishOnClose;
  }

  public PaymentGoldSuccessDialog(Activity activity,boolean finishOnClose, boolean openMembershipAfterClose) {
      super(activity);
      this.activity = activity;
      this.openMembershipAfterClose = openMembershipAfterClose;
      // The argument goes to finishOnDismiss here, which still finishes a non-null activity on the
      // button click, like finishOnClose does.
      this.finishOnDismiss = finishOnClose;

    }
  public PaymentGoldSuccessDialog(Activity activity, OnInteractionListener listener,boolean openMembershipAfterClose) {
      super(activity);
      this.activity = activity;
      this.interactionListener=listener;
      this.openMembershipAfterClose=openMembershipAfterClose;
  }

    @Override
    public void onClick(View v) {
        // Clicks from any other view skip the listener and the exits and only dismiss the dialog.
        if (v.getId() == R.id.dialog_button) {
            if(interactionListener!=null)
                interactionListener.onPaymentAcknowledged(true);
            // The first flag that is set wins. With finishOnClose and openMembershipAfterClose
            // both true, the activity is finished and the membership screen is not opened.
            if (finishOnClose && activity != null) {
                activity.finish();
            }else if(finishOnDismiss) {
                if(activity!=null) {
                    activity.finish();
                }
            }
            else if(activity !=null && openMembershipAfterClose) {

                // A HomeScreenNewActivity stays open under the membership screen; any other
                // activity is finished before the start call, and its context is still used to
                // start it.
                if(!(activity instanceof HomeScreenNewActivity)) {
                    activity.finish();

                }
                GoldMembershipActivity.start(activity,true);

            }


        }
        // This runs for every click, after any finish or start, so the dialog closes in all cases.
        dismiss();
    }

    @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Android needs window features to be requested before setContentView, or it throws.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.custom_dialog_box1);
    // The transparent window background lets the shape of the layout's own background show.
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    titleView = (TextView) findViewById(R.id.dialog_title);
    titleView.setText(activity.getString(R.string.payment_done));
    messageView = (TextView) findViewById(R.id.dialog_message);
    messageView.setVisibility(View.VISIBLE);
    // LinkMovementMethod makes links in the message text respond to taps.
    messageView.setMovementMethod(LinkMovementMethod.getInstance());
    messageView.setText(activity.getString(R.string.gold_bought_dialog));
    doneButton = (Button) findViewById(R.id.dialog_button);
    doneButton.setOnClickListener(this);
    doneButton.setText(activity.getString(R.string.ok));
    titleView.setTypeface(ApplicationValues.captionTypeface);
    messageView.setTypeface(ApplicationValues.captionTypeface);
    doneButton.setTypeface(ApplicationValues.captionTypeface);
  }


    /**
     * onClick always passes true, and does so before the dialog picks its exit.
     */
    public interface OnInteractionListener{
        public void onPaymentAcknowledged(boolean action);
    }
}

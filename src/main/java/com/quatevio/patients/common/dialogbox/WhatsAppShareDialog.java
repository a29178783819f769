/*
 * Shows a title-less dialog with one button that sends a prefilled plain-text invitation,
 * including a share link from ShareHelper, straight to the WhatsApp app. onCreate inflates the
 * layout, makes this dialog the button's click listener and posts an open event. onClick builds
 * the send intent, posts a share event and dismisses the dialog. onClick reads finishOnShare and
 * fromCustomerFeedback when the user taps, so callers must set them before that. The first also
 * finishes the host activity; the second changes the event label.
 */
package com.quatevio.patients.common.DialogBox;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.ShareHelper;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.views.WhatsAppButton;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtils;

public class WhatsAppShareDialog extends Dialog implements
        View.OnClickListener {
    /**
     * Kept so the send intent starts from the host activity, and so finishOnShare can close that
     * activity rather than only the dialog.
     */
    public Activity activity;
    TextView titleView, messageView;
    public WhatsAppButton shareButton;
    /**
     * When true, a tap on the share button also finishes the host activity after the dialog is
     * dismissed.
     */
    boolean finishOnShare=false;
    /** Set when the chat's customer feedback opens the dialog; the share event is labelled so. */
    boolean fromCustomerFeedback=false;


    public WhatsAppShareDialog(Activity context) {
        super(context);
        this.activity=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.whatsapp_share_dialog);
        // Replaces the default dialog background, so only what the layout itself draws is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        messageView.setVisibility(View.VISIBLE);
        shareButton = (WhatsAppButton) findViewById(R.id.btn_share_whatsapp);
        shareButton.setOnClickListener(this);
        titleView.setTypeface(ApplicationValues.appTypeface);
        messageView.setTypeface(ApplicationValues.appTypeface);

        // The open event reads the current user's id. Any exception here, such as an unset user,
        // is only logged and does not stop the dialog from showing.
        try {
            Event event = new Event("DialogOpen", "RateApp", "onCreate",
                    ApplicationValues.user.getId());
            RestAPIUtils.postEvent(event);

        } catch (Exception e) {
            Lg.logException(e);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_whatsapp:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                sendIntent.setType("text/plain");
                // Pinning the WhatsApp package skips the app chooser. If that app is absent,
                // startActivity throws ActivityNotFoundException, which is caught below.
                sendIntent.setPackage("com.whatsapp");

                // The [link] placeholder in the message is replaced by whatever ShareHelper
                // returns for the WhatsApp package.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, I trust Healvio, India's top online doctor consultation app. The best part is, you can start talking to a doctor without booking an appointment 24x7. Download Healvio from my link to get ₹70, which can be used to consult doctors, order medicines and labs right from your mobile!  : [link]".replace("[link]", ShareHelper.getShareLink("com.whatsapp")));
                try {
                    activity.startActivity(sendIntent);

                    // The Handler binds to the thread handling the click, which is the UI thread,
                    // so the delayed dismiss runs there three seconds later.
                    Handler dismissDialogHandler=new Handler();
                    dismissDialogHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    },3000);

                }
                catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity.getApplicationContext(),"WhatsApp not installed.",Toast.LENGTH_SHORT).show();
                }
                // This sits outside the try, so the share event is posted whether WhatsApp opened
                // or the not-installed toast was shown.
                Event event = new Event();
                event.setCategory("WhatsAppShareDialog");
                event.setAction("WhatsAppShare");
                event.setScreenName("WhatsAppShareDialog");
                event.setLabel(fromCustomerFeedback ? "CustomerFeedback" : "WhatsAppShareDialog");
                RestAPIUtils.postEvent(event);
                dismiss();
                try {
                    // Read at tap time, so a call to setFinishOnShare made after the tap has no
                    // effect on this share.
                    if (finishOnShare) {
                        activity.finish();
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            default:
                break;
        }

    }


    public void setFinishOnShare(boolean finishOnShare) {
        this.finishOnShare = finishOnShare;
    }

    public void setFromCustomerFeedback(boolean fromCustomerFeedback) {
        this.fromCustomerFeedback = fromCustomerFeedback;
    }
}

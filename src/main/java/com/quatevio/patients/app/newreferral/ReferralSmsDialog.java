/*
 * A referral dialog that shows either a confirmation asking the user to send invites or a success
 * message, chosen by ReferralSmsDialogState. onCreate takes its texts from a remote config JSON
 * block picked by app language, keeping built-in defaults when that fails. It then shows the
 * buttons for the state and makes each button post a ReferralSmsDialogEvent on the app event bus,
 * report an analytics event and dismiss. A delayed task closes the dialog after 4.5 seconds unless
 * autoDismiss is false by then; the confirm state sets it false so the dialog waits for the user.
 */
package com.quatevio.patients.app.newreferral;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.CustomGestaTextViewMedium;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class ReferralSmsDialog extends Dialog {


    /**
     * Read by the delayed task when it fires; the confirm state and the email button set it false.
     */
    boolean autoDismiss = true;
    Activity activity;
    Button sendSmsButton, sendEmailButton, whatsappButton;
    ReferralSmsDialogState state;
    /**
     * Defaults used when the remote config cannot be read; no code here replaces the bracketed
     * part of the header.
     */
    private String headerText = "This is how you earn Rs [x]";
    private String descriptionText = "QuateVio will send email to your contacts. You won't be charged for email";
    private String ctaText = "Send free e-mails";
    private String successHeaderText = "Congrats! You have gifted good health.";
    private String successDescriptionText = "Emails are being sent from QuateVio to your friends. Money will be added to your wallet when they make first payment on QuateVio.";

    public ReferralSmsDialog(Activity activity, ReferralSmsDialogState state) {
        super(activity);
        this.activity = activity;
        this.state = state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sms_refer);
        setCancelable(true);
        CustomGestaTextViewMedium thanks = (CustomGestaTextViewMedium) findViewById(R.id.txt_thanks_dialog);
        CustomGestaTextViewMedium congrats = (CustomGestaTextViewMedium) findViewById(R.id.txt_congrats_dialog);
        CustomGestaTextViewMedium amountText = (CustomGestaTextViewMedium) findViewById(R.id.txt_refer_dialog_amount);
        sendSmsButton = (Button) findViewById(R.id.btn_refer_send_sms);
        sendEmailButton = (Button) findViewById(R.id.btn_refer_send_email);
        whatsappButton = (Button) findViewById(R.id.btn_refer_send_whatsapp);
        ImageView imageSend = (ImageView) findViewById(R.id.send_image);
        thanks.setVisibility(View.VISIBLE);
        congrats.setVisibility(View.VISIBLE);
        String imageURL = "";

        try {

            // The config needs "hindi" and "english" objects with five text keys each, plus a
            // top-level imageUrl. A missing key throws, is logged, and leaves later fields at
            // their earlier values; because imageUrl is read last, any earlier failure also leaves
            // imageURL empty, so no image loads.
            JSONObject dialogConfig = new JSONObject(ApplicationValues.remoteConfig.getString("REFERRAL_SCREEN_DIALOG"));
            // Language "hi" picks the hindi block; any other language uses the english one.
            if (LocaleHelper.getLanguage2(getContext()).equalsIgnoreCase("hi")) {
                JSONObject hindiTexts = dialogConfig.getJSONObject("hindi");
                headerText = hindiTexts.get("headerText").toString();
                descriptionText = hindiTexts.get("descriptionText").toString();
                ctaText = hindiTexts.get("ctaButtonText").toString();
                successHeaderText = hindiTexts.get("headerSuccessText").toString();
                successDescriptionText = hindiTexts.get("descriptionSuccessText").toString();
            } else {
                JSONObject englishTexts = dialogConfig.getJSONObject("english");
                headerText = englishTexts.get("headerText").toString();
                descriptionText = englishTexts.get("descriptionText").toString();
                ctaText = englishTexts.get("ctaButtonText").toString();
                successHeaderText = englishTexts.get("headerSuccessText").toString();
                successDescriptionText = englishTexts.get("descriptionSuccessText").toString();
            }
            imageURL = dialogConfig.get("imageUrl").toString();
        } catch (Exception e) {
            Lg.logException(e);
        }
        if (!imageURL.equals("")) {
            Picasso.get().load(imageURL).into(imageSend);
        }

        // CONFIRM_SMS shows one call-to-action button chosen by NewReferralActivity.ctaAction:
        // "emailPopup" shows the email button with the config text, and any other value shows the
        // whatsapp button instead. SMS_INVITE_SUCCESS shows the success texts and the email button
        // and lets the timer close the dialog.
        switch (state) {

            case CONFIRM_SMS:

                autoDismiss = false;
                try {
                    thanks.setText(headerText);
                    congrats.setText(descriptionText);
                    if (NewReferralActivity.ctaAction.equals("emailPopup")) {
                        sendEmailButton.setText(ctaText);
                        whatsappButton.setVisibility(View.GONE);
                        sendEmailButton.setVisibility(View.VISIBLE);
                    } else {
                        whatsappButton.setText(ctaText);
                        whatsappButton.setVisibility(View.VISIBLE);
                        sendEmailButton.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case SMS_INVITE_SUCCESS:
                thanks.setText(successHeaderText);
                congrats.setText(successDescriptionText);
                autoDismiss = true;
                sendEmailButton.setVisibility(View.VISIBLE);
                break;
            default:
                dismiss();
        }

        sendSmsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                App.getEventBus().post(ReferralSmsDialogEvent.REFERRAL_DIALOG_SMSINVITE);
                // Names are the lowercased enum and state names, for example
                // "referral_dialog_smsinvite" with "confirm_sms".
                EventReporterUtilities.reportEvent(ReferralSmsDialogEvent.REFERRAL_DIALOG_SMSINVITE.toString().toLowerCase(), "", state.toString().toLowerCase(), "ReferralSmsDialog");

                dismiss();

            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getEventBus().post(ReferralSmsDialogEvent.REFERRAL_DIALOG_WHATSAPPINVITE);
                EventReporterUtilities.reportEvent(ReferralSmsDialogEvent.REFERRAL_DIALOG_WHATSAPPINVITE.toString().toLowerCase(), "", state.toString().toLowerCase(), "ReferralSmsDialog");
                dismiss();
            }
        });

        sendEmailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting autoDismiss false first means the pending timer will not post an
                // auto-dismiss event after this click.
                autoDismiss = false;
                App.getEventBus().post(ReferralSmsDialogEvent.REFERRAL_DIALOG_APPINVITE);
                EventReporterUtilities.reportEvent("emailBasedReferralButton", "Clicked", "", "ReferralSmsDialog");
                EventReporterUtilities.reportEvent("EVENT_REFERRAL_DIALOG_APPINVITE".toLowerCase(), "", state.toString().toLowerCase(), "ReferralSmsDialog");
                dismiss();

            }
        });


        // The Handler uses the looper of the thread running onCreate, and the delayed task is not
        // removed on dismiss; autoDismiss is checked when the task runs, not when it is posted.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (autoDismiss) {
                    dismiss();
                    App.getEventBus().post(ReferralSmsDialogEvent.REFERRAL_DIALOG_AUTO_DISMISS);
                    EventReporterUtilities.reportEvent("EVENT_REFERRAL_DIALOG_AUTO_DISMISS", "", "", "ReferralSmsDialog");
                }
            }
        }, 4500);
        try {
            // Kept in its own try so a failure to read the patient id does not stop the dialog
            // from showing.
            EventReporterUtilities.reportEvent("newReferrSmsDialogShown", ApplicationValues.currentPatient.getId(), state.toString().toLowerCase(), "ReferralSmsDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Posted on the app event bus so the screen that opened the dialog can act on the user's
     * choice.
     */
    public enum ReferralSmsDialogEvent {
        REFERRAL_DIALOG_AUTO_DISMISS, REFERRAL_DIALOG_APPINVITE, REFERRAL_DIALOG_SMSINVITE, REFERRAL_DIALOG_WHATSAPPINVITE
    }

    /**
     * Chooses which texts and buttons onCreate shows.
     */
    public enum ReferralSmsDialogState {
        CONFIRM_SMS, SMS_INVITE_SUCCESS
    }

}

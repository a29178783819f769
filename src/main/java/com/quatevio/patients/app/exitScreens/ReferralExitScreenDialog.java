/*
 * Shows a full-screen referral prompt whose share text comes from remote config, in Hindi or the
 * default language depending on the current locale. The share button hands that text to
 * Utilities.shareText with a "[link]" placeholder, and the cancel button only dismisses. The text4
 * view fetches a referral link by code, puts it in place of "[link]" and opens the system share
 * chooser. A "screenOpen" event is reported when the dialog is created.
 */
package com.quatevio.patients.app.exitScreens;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnFetchReferLinkCallback;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.newreferral.SocialAppItem;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

public class ReferralExitScreenDialog extends Dialog {

    /**
     * Used as both screen name and source in the share and event calls.
     */
    private final String screenTag = "ReferralExitScreenDialog";
    private Context context;

    public ReferralExitScreenDialog(Context context) {
        super(context, R.style.full_screen_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_referral_exit_dialog);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        LinearLayout shareBtn = findViewById(R.id.share_button);
        ImageButton cancelBtn = findViewById(R.id.button_cancel);
        AppCompatTextView text4 = findViewById(R.id.text4);

        // Chosen once at creation: a language of "hi", in any case, selects the Hindi key, and any
        // other language selects the default key. The text is expected to contain the literal
        // "[link]" token that is later replaced.
        final String shareText = LocaleHelper.getLanguage2(context).equalsIgnoreCase("hi") ?
                ApplicationValues.remoteConfig.getString("SOCIAL_SHARE_STR_HINDI") : ApplicationValues.remoteConfig.getString("SOCIAL_SHARE_STR");

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the unreplaced text together with the "[link]" token, leaving link
                // insertion to Utilities.shareText.
                Utilities.shareText(context, shareText, screenTag,screenTag, "[link]");
                dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        text4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                final CoinsRewardsDataController coinsRewardsDataController = new CoinsRewardsDataController();
                intent.setType("text/plain");
                // The link arrives through a callback, so the intent and share text are captured
                // as finals. For example, "Join via [link]" with link "L" becomes "Join via L". A
                // null or empty link shows no chooser, but the dialog is still dismissed.
                coinsRewardsDataController.fetchReferLinkByCode("postPaymentReferral", new OnFetchReferLinkCallback() {
                    @Override
                    public void onReferLinkFetched(SocialAppItem appItem, String link) {

                        try {
                            if (!Utilities.isNullOrEmpty(link)) {
                                final String sharePlainText = shareText.replace("[link]", link);
                                intent.putExtra(android.content.Intent.EXTRA_TEXT, sharePlainText);
                                context.startActivity(Intent.createChooser(intent, "Share MedLink to.."));

                                // The event report has its own try so a failure there does not
                                // skip the dismiss below.
                                try {
                                    EventReporterUtilities.reportEvent("click_other", "", "", screenTag);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            dismiss();
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                    }
                    @Override
                    public void onReferLinkFetchFailed() {

                    }
                });
            }
        });

        // Reported after all listeners are set; a reporting failure is logged and does not affect
        // the dialog.
        try {
            EventReporterUtilities.reportEvent("screenOpen", "", "", screenTag);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }
}

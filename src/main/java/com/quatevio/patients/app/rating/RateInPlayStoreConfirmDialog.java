/*
 * Full-screen transparent dialog that counts down and then opens the app's Play Store page, unless
 * the user taps close or presses back first. onCreate builds the data-bound layout and starts the
 * countdown, a Runnable posted on a Handler that rewrites the text each second. The store opens
 * when the count reaches zero or when the rate button is tapped. Opening it dismisses the dialog
 * and finishes the hosting activity. Each outcome is reported with the consultation id.
 */
package com.quatevio.patients.app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.databinding.LayoutDialogRatePlayStoreConfirmBinding;

public class RateInPlayStoreConfirmDialog extends Dialog {

    LayoutDialogRatePlayStoreConfirmBinding binding;
    Activity activity;
    String consultationId;
    Handler handler;
    /**
     * The initial 5 is replaced by 12 when the countdown starts.
     */
    int secondsLeft = 5;
    Runnable closeRunnable;

    /**
     * Takes an Activity because openPlayStore launches from it and then finishes it.
     */
    public RateInPlayStoreConfirmDialog(Activity context, String consultationId) {
        super(context, R.style.full_screen_dialog_without_animation);
        this.activity = context;
        this.consultationId = consultationId;
    }

    /**
     * Shows 12 at once; the first tick comes after 1.5 s and later ones every second, showing 11,
     * 10 and so on. So 0 is reached at 1.5 + 11 = 12.5 s, and then the store opens.
     */
    private void startCountdown(){
        secondsLeft = 12;
        binding.setText(activity.getString(R.string.opening_playstore) + " " + secondsLeft + " " + activity.getString(R.string.playstore_seconds));
        // The Handler uses the calling thread's looper, here the UI thread running onCreate, so
        // the Runnable may update the binding.
        handler = new Handler();
        closeRunnable = new Runnable() {
            @Override
            public void run() {
                secondsLeft--;
                binding.setText(activity.getString(R.string.opening_playstore) + " " + secondsLeft + " " + activity.getString(R.string.playstore_seconds));
                if(secondsLeft == 0){
                    EventReporterUtilities.reportEvent("event_play_store_confirm_play_time_out", consultationId, "", "RateInPlayStoreDialog");
                    // Nothing is reposted at zero, and removing pending callbacks makes sure no
                    // further tick runs.
                    handler.removeCallbacks(this, null);
                    openPlayStore();
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(closeRunnable,1500);

        binding.imgRateInPlayStoreClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporterUtilities.reportEvent("event_play_store_confirm_play_close_click", consultationId, "", "RateInPlayStoreDialog");
                // The timer is cancelled before dismissing so a pending tick cannot still open the
                // store.
                handler.removeCallbacks(closeRunnable, null);
                dismiss();
            }
        });

        binding.btnRateInPlayStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporterUtilities.reportEvent("event_play_store_confirm_play_store_click", consultationId, "", "RateInPlayStoreDialog");
                handler.removeCallbacks(closeRunnable, null);
                openPlayStore();
            }
        });
    }

    /**
     * Tries the Play Store app, then the store's web page in a browser, then shows a toast.
     * Afterwards the dialog is dismissed and the hosting activity finished, whether or not
     * anything opened.
     */
    private void openPlayStore(){
        // Opens the page and sends you into fallback if app is not available
        Uri uri = Uri.parse("market://details?id=" + ApplicationValues.appContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        );
        try {
            activity.startActivity(goToMarket);

        } catch (ActivityNotFoundException e) {
            // If market is not installed browser with the meant settings will be launched.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + ApplicationValues.appContext.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e_) {
                e_.printStackTrace();
                Toast.makeText(activity, "Play store not installed", Toast.LENGTH_SHORT).show();
            }
        }
        dismiss();
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        // Logs first, then the default handling cancels the dialog because it is cancelable;
        // onStop then stops the timer.
        EventReporterUtilities.reportEvent("event_play_store_confirm_play_go_back", consultationId, "", "RateInPlayStoreDialog");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, as the window requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_dialog_rate_play_store_confirm, null, false);
        setContentView(binding.getRoot());
        // Match-parent size, a transparent background and no dimming make the layout fill the
        // screen over the activity without shading it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(true);
        // The countdown writes to binding, so it must come after the inflate above.
        startCountdown();
        EventReporterUtilities.reportEvent("event_play_store_confirm_open", consultationId, "", "RateInPlayStoreDialog");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown whenever the dialog stops showing, e.g. after back or dismiss, so
        // the store is not opened later.
        handler.removeCallbacks(closeRunnable, null);
    }
}

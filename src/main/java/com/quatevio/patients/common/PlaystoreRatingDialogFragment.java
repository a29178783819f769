/*
 * Dialog that asks the user to rate the app: "rate" opens the store listing and "later" pushes the
 * prompt back two days. Both answers are written to the ratePlayStoreApp shared preferences and to
 * the static rateNowClicked flag, and PlaystoreRatingHelper reads both to decide whether to show
 * this dialog or finish the activity. The host activity comes from the package-private constructor
 * or, after the system re-creates the fragment through the empty constructor, from getActivity()
 * in onCreate. Each answer reports an event labelled by the host activity's simple class name.
 */
package com.quatevio.patients.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.facebook.FacebookSdk;

import java.util.Date;
import java.util.Locale;

/**
 * Fragment to give user a chance to rate our app.
 */

public class PlaystoreRatingDialogFragment extends DialogFragment {

    /**
     * Created in onCreateView. Each click starts with clear(), so the file holds only what that
     * click writes.
     */
    SharedPreferences.Editor prefsEditor;
    AppCompatButton rateButton, rateLaterButton;
    /**
     * Static, so one value is shared by every instance and by the helper for the life of the
     * process. It starts true, so a first run shows the dialog.
     */
    static boolean rateNowClicked = true;
    private static String simpleName = PlaystoreRatingDialogFragment.class.getSimpleName();
    private Activity hostActivity;

    public PlaystoreRatingDialogFragment() {
    }

    PlaystoreRatingDialogFragment(AppCompatActivity activity) {
        this.hostActivity = activity;
    }

    /**
     * Tries the market: scheme for an installed store app first. On ActivityNotFoundException it
     * opens the web store page, and a failure there is only printed.
     */
    private void openPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + ApplicationValues.appContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + ApplicationValues.appContext.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void postponeRating() {
        // Below API 24 this writes nothing, so only the "no" saved by the rate-later click remains
        // and no rate_later time is stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, which fits in an int before it is widened
            // to long.
            long postponedDate = System.currentTimeMillis() + (2 * 24 * 60 * 60 * 1000); //2 days from now in millis
            Date storeCurrentDate = new Date(postponedDate);
            // clear() removes every key in ratePlayStoreApp when applied. After this batch only
            // rate_later and the "no" answer for isRateNowClicked remain.
            prefsEditor.clear();
            prefsEditor.putString("isRateNowClicked", "no");
            prefsEditor.putLong("rate_later", postponedDate);
            prefsEditor.apply();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the saved language is "hi", the host activity's resources are switched to Hindi
        // before inflation so the layout's strings load in Hindi. Any other language leaves the
        // configuration unchanged.
        Resources res = hostActivity.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        Configuration configuration = res.getConfiguration();
        String lang = LocaleHelper.getLanguage2(ApplicationValues.appContext);
        if (lang.equalsIgnoreCase("hi")) {
            configuration.setLocale(new Locale("hi".toLowerCase()));
            res.updateConfiguration(configuration, metrics);
        }

        View rootView = inflater.inflate(R.layout.layout_playstore_rating_dialog, container, false);

        rateButton = (AppCompatButton) rootView.findViewById(R.id.button_rate);
        rateLaterButton = (AppCompatButton) rootView.findViewById(R.id.button_rate_later);

        // Opens the same ratePlayStoreApp file that the helper reads through the activity.
        prefsEditor = FacebookSdk.getApplicationContext().getSharedPreferences("ratePlayStoreApp", Context.MODE_PRIVATE).edit();

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
                rateNowClicked = true;
                prefsEditor.clear();
                prefsEditor.putString("isRateNowClicked", "yes");
                prefsEditor.apply();
                // Finishing the host activity also removes this dialog, which is why dismiss()
                // isn't called here.
                hostActivity.finish();

                // Only these three host class names report an event, and any other host reports
                // nothing. Renaming one of these activities stops its event.
                switch (hostActivity.getClass().getSimpleName()) {
                    case "HomeScreenNewActivity":
                        EventReporterUtilities.reportEvent("rate_now_playstore", "", "", "meds_labs_playstore");
                        break;

                    case "CoinsAndRewardsActivity":
                        EventReporterUtilities.reportEvent("rate_now_playstore", "", "", "referral_playstore");
                        break;

                    case "TvFullScreenVideoPlayActivity":
                        EventReporterUtilities.reportEvent("rate_now_playstore", "", "", "quatevio_tv_playstore");
                        break;

                }
            }
        });

        rateLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android N and above, postponeRating's own clear-and-write batch replaces the
                // "no" written here.
                rateNowClicked = false;
                prefsEditor.clear();
                prefsEditor.putString("isRateNowClicked", "no");
                prefsEditor.apply();
                postponeRating();
                dismiss();

                switch (hostActivity.getClass().getSimpleName()) {
                    case "HomeScreenNewActivity":
                        EventReporterUtilities.reportEvent("later_playstore", "", "", "meds_labs_playstore");
                        break;

                    case "CoinsAndRewardsActivity":
                        EventReporterUtilities.reportEvent("later_playstore", "", "", "referral_playstore");
                        break;

                    case "TvFullScreenVideoPlayActivity":
                        EventReporterUtilities.reportEvent("later_playstore", "", "", "quatevio_tv_playstore");
                        break;

                }
            }
        });
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps an activity passed through the constructor; otherwise, as after re-creation, it
        // takes the attached activity. onCreateView needs hostActivity to be set by this point.
        if (hostActivity == null) {
            hostActivity = getActivity();
        }
    }
}

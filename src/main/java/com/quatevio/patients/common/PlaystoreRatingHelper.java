/*
 * Decides whether to show the rating dialog or finish the given activity, using the
 * ratePlayStoreApp preferences and the dialog's static rateNowClicked flag. A stored rate_later
 * time that has passed brings the dialog back, and a stored answer otherwise closes the activity.
 * The dialog is shown as a fragment tagged "dialog", replacing any earlier one.
 */
package com.quatevio.patients.common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Date;

/**
 * Helper class to show the Play Store rating dialog.
 */

public class PlaystoreRatingHelper {

    /**
     * Returns true only for a non-zero time strictly before now; zero or a future time gives
     * false.
     */
    private boolean isRateLaterDue(long timeInMillis) {
        Date currentDate = new Date();
        Date storedDate = null;
        try {
            if (timeInMillis != 0) {
                storedDate = new Date(timeInMillis);
            }
            if (storedDate != null) {
                return currentDate.after(storedDate);
            }
            return false;
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }

    private void showRatingDialog(AppCompatActivity activity) {
        try {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            // show() adds the fragment and commits ft. The back-stack entry lets Back pop the
            // dialog.
            ft.addToBackStack(null);
            DialogFragment playStoreRatingDialogFragment = new PlaystoreRatingDialogFragment(activity);
            playStoreRatingDialogFragment.show(ft, "dialog");
            EventReporterUtilities.reportEvent("playstore_popup_shown", "", "", "PlaystoreRatingHelper");

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * A due rate_later shows the dialog, and the second check then doesn't show it again but can
     * still finish the activity in the same call. The activity is finished whenever rateNowClicked
     * is false or any isRateNowClicked value is stored.
     */
    public void maybeShowRatingDialog(AppCompatActivity activity) {
        if (activity != null) {
            SharedPreferences preferences = activity.getSharedPreferences("ratePlayStoreApp", Context.MODE_PRIVATE);
            boolean dialogShown = false;
            if (preferences.contains("rate_later")) {
                long dateInMillis = preferences.getLong("rate_later", 0);
                if (dateInMillis != 0) {
                    if (isRateLaterDue(dateInMillis)) {
                        showRatingDialog(activity);
                        dialogShown = true;
                    }
                }
            }
            String isRateNowCliked = "";
            if (preferences.contains("isRateNowClicked")) {
                isRateNowCliked = preferences.getString("isRateNowClicked", "");
            }

            // First run: nothing is stored and rateNowClicked is true, so the dialog shows. After
            // "rate", "yes" is stored and the activity finishes. After "later" with rate_later
            // still ahead, the activity finishes without the dialog.
            if (PlaystoreRatingDialogFragment.rateNowClicked && isRateNowCliked.equalsIgnoreCase(""))
            {
                if (!dialogShown)
                    showRatingDialog(activity);
            }
            else {
                activity.finish();
            }
        }
    }
}

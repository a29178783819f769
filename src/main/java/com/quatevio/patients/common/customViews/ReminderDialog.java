/*
 * Shows a centred lab test reminder dialog through one lazily created shared instance. The message
 * contains the due time formatted from the reminder's timestamp, plus the vendor name. Each show
 * first dismisses a dialog still showing from this instance. The close button dismisses through
 * dismissDialog. A listener clears the shared field when the current dialog is dismissed any other
 * way.
 */
package com.quatevio.patients.common.customViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.labsselfserve.models.LabTestReminderObject;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Lg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReminderDialog {
    private Dialog dialog;

    public static ReminderDialog instance;

    public static ReminderDialog getInstance(){
        if(instance == null){
            instance= new ReminderDialog();
        }
        return instance;
    }

    /**
     * The reference is cleared here only for a showing dialog. Other dismissals rely on the
     * listener set in showReminder.
     */
    public void dismissDialog(){
        try{
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
                dialog = null;
            }
        }catch(Exception e){
            Lg.logException(e);
        }
    }

    public void showReminder(final Activity activity, LabTestReminderObject tempObj){
        try{
            SharedPrefApp.initialize();
            dismissDialog();
            dialog = new Dialog(activity);
            // The listener compares against the dialog it was created with. A late dismiss of an
            // older dialog therefore cannot null out a newer one stored in the field, while
            // back-press dismissals of the current dialog still clear it.
            final Dialog shown = dialog;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (dialog == shown) {
                        dialog = null;
                    }
                }
            });
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.lab_reminder);
            TextView tv = dialog.findViewById(R.id.dialog_message);
            // duedate must be a numeric string of epoch milliseconds. Anything else throws, is
            // caught below and logged, and no dialog appears. Only the clock time is shown, in
            // 12-hour English form: a due time of 14:05 local renders "02:05 PM".
            Date date = new Date(Long.parseLong(tempObj.duedate));
            SimpleDateFormat output = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            String dateStr = output.format(date);
            tv.setText(Html.fromHtml(activity.getString(R.string.lab_test_reminder_message, dateStr)));

            TextView vendor = dialog.findViewById(R.id.dialog_vendor);
            vendor.setText(Html.fromHtml(activity.getString(R.string.vendor, tempObj.vendor)));


            TextView dialogButton = dialog.findViewById(R.id.txt_reminder_close);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });

            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            // The dialog is built even for a finishing activity, but only shown while the activity
            // is still alive.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }catch(Exception e){
            Lg.logException(e);
        }
    }
}

/*
 * Handles button presses from the incoming-call heads-up notification, reading an action string
 * and a bundle named "fcmBundle" from the broadcast. An accept action with type "voip" or "video"
 * first records the lock and screen state in shared preferences, then opens the voice or video
 * call screen with the caller's details. A cancel action passes the bundle to
 * CancelVoipCallService. Whenever the broadcast carries extras, the receiver then closes system
 * dialogs and stops HeadsUpNotificationService, even when the action is missing or unrecognised.
 */
package com.quatevio.patients.service;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.voip.VideoCallActivity;
import com.quatevio.patients.app.voip.VoiceCallActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.voip.ConstantApp;

public class HeadsUpNotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent){
        // A broadcast with no extras is ignored entirely, so the notification service is not
        // stopped in that case.
        if (intent != null && intent.getExtras() != null) {
            String action = intent.getStringExtra("action");
            Bundle data = intent.getBundleExtra("fcmBundle");
            if (action != null) {
                dispatchAction(context, action, data);
            }
            // Closes the notification shade so the call screen is visible, and limits delivery to
            // receivers holding the app's private permission.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
                    ApplicationValues.appContext.getString(R.string.local_private_permission));
            Intent headsUpService = new Intent(context, HeadsUpNotificationService.class);
            context.stopService(headsUpService);
        }
    }

    private void dispatchAction(Context context, String action, Bundle data) {
        // The branches are tested in order, and the accept branches need a non-null bundle. A
        // "receiveAction" whose type is neither "voip" nor "video" matches no branch and launches
        // nothing.
        if (action.equals("receiveAction") && data != null && data.get("type").equals("voip")) {

            // Runs before the activity starts, so the call screen can read the stored flag as soon
            // as it opens.
            storeCallResponseState(context);
            Intent intent = new Intent(ApplicationValues.appContext, VoiceCallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ePatientid", data.getString("patientId"));
            intent.putExtra("eDoctorid", data.getString("doctorId"));
            intent.putExtra("eDocname", data.getString("doctorName"));
            intent.putExtra("eCallmodetype", data.getString("type"));
            // The channel name joins the doctor id and the current patient's id with nothing
            // between them, so doctor "D12" and patient "P7" give "D12P7".
            // ApplicationValues.currentPatient must be set, or this line fails.
            intent.putExtra("eChannelname", data.getString("doctorId")+ ApplicationValues.currentPatient.getPatId());
            intent.putExtra("eCallinorcallout", ConstantApp.enabledFlag);
            intent.putExtra("eDocimage", data.getString("imageurl"));
            intent.putExtra("eSessionid", data.getString("sessionId"));
            context.startActivity(intent);
            EventReporterUtilities.reportScreenEvent("IntentNotificationAccepted","HeadsUpNotificationActionReceiver");
        }else if (action.equals("receiveAction") && data != null && data.get("type").equals("video")) {
            // Same steps as the voice branch, but it launches VideoCallActivity and passes the
            // same extras.
            storeCallResponseState(context);
            Intent intent = new Intent(ApplicationValues.appContext, VideoCallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ePatientid", data.getString("patientId"));
            intent.putExtra("eDoctorid", data.getString("doctorId"));
            intent.putExtra("eDocname", data.getString("doctorName"));
            intent.putExtra("eCallmodetype", data.getString("type"));
            intent.putExtra("eChannelname", data.getString("doctorId")+ ApplicationValues.currentPatient.getPatId());
            intent.putExtra("eCallinorcallout", ConstantApp.enabledFlag);
            intent.putExtra("eDocimage", data.getString("imageurl"));
            intent.putExtra("eSessionid", data.getString("sessionId"));
            context.startActivity(intent);
            EventReporterUtilities.reportScreenEvent("IntentNotificationAccepted","HeadsUpNotificationActionReceiver");
        } else if (action.equals("cancelCallNotification")) {
            Intent cancelCallIntent = new Intent(context, CancelVoipCallService.class);
            cancelCallIntent.setAction("cancelCallNotification");
            // The bundle may be null here, because this branch does not check it.
            cancelCallIntent.putExtra("data", data);
            context.startService(cancelCallIntent);
            EventReporterUtilities.reportScreenEvent("IntentNotificationDeclined","HeadsUpNotificationActionReceiver");
        }
    }

    // Stores whether the call was accepted while the device was unlocked with the screen on.
    private void storeCallResponseState(Context context){

        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // The flag is saved as false if the device is locked, the keyguard is restricting input,
        // or the screen is off. It is true only when none of these apply. A missing system service
        // skips its own check.
        if( (keyguardManager   != null && (keyguardManager.isDeviceLocked() || keyguardManager.inKeyguardRestrictedInputMode())   ) ||  (pm!= null && !pm.isScreenOn() ) ) {

            SharedPrefApp.saveDefaultBoolean("CALL_RESPONSE_ACTION_KEY_RECEIVE_BUTTON_CLICK", Boolean.FALSE);
        }else{

            SharedPrefApp.saveDefaultBoolean("CALL_RESPONSE_ACTION_KEY_RECEIVE_BUTTON_CLICK", Boolean.TRUE);

        }

    }

}

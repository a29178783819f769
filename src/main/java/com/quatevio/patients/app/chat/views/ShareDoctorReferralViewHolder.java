/*
 * Handles taps on a chat list item that offers sharing a doctor referral. A tap on the close view
 * hands the adapter position to the item click listener. A tap on the share layout first logs an
 * analytics event and an event report for the current patient. If storage permission is held, it
 * downloads the image named in remote config and then passes the configured message to the
 * WhatsApp share helper. Otherwise it adds a permission-request fragment to the host activity.
 */
package com.quatevio.patients.app.chat.views;

import android.Manifest;
import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.R;
import com.quatevio.patients.app.asyncTasks.FileDownload;
import com.quatevio.patients.app.helpers.FileHelpers;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;

import java.util.HashMap;

public class ShareDoctorReferralViewHolder extends BaseViewHolder {

    private static String TAG = "ShareDoctorReferralView";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_in_chat_share:
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(getAdapterPosition());
                }
                break;
            case R.id.share_layout:
                HashMap<String, Object> map = new HashMap<>();
                // Both reports read the id from ApplicationValues.currentPatient, so a patient
                // must be set before the share view is tapped.
                map.put("patientId",ApplicationValues.currentPatient.getId());
                Analytics.logScreenEventWithParams("InChatReferralShare", "ShareButtonClicked", "",map);
                EventReporterUtilities.reportEvent("share_in_chat_clicked", "share_button", ApplicationValues.currentPatient.getId(), "ChatScreen");
                // The same remote-config value serves as the download source and as the key for
                // the local path, so source and destination stay paired.
                String path = FileHelpers.getFilePath(ApplicationValues.remoteConfig.getString("SHARE_DOCTOR_IMAGE"));
                // Both read and write storage permission must be held; if either is missing, this
                // tap only asks for permissions and nothing is downloaded or shared.
                if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    FileDownload downloadTask = new FileDownload(ApplicationValues.remoteConfig.getString("SHARE_DOCTOR_IMAGE"), path);
                    downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    downloadTask.setListener(new FileDownload.OnFileDownloadCompleteListener() {
                        @Override
                        public void onDownloadComplete(String pathFile) {
                            String preMessage = ApplicationValues.remoteConfig.getString("SHARE_DOCTOR_TEXT");
                            // The helper receives the app context, the SHARE_DOCTOR_TEXT message,
                            // TAG in two argument slots and the fixed string "[link]".
                            Utilities.shareReferralToWhatsapp(ApplicationValues.appContext, preMessage, TAG, TAG, "[link]");
                        }
                    });
                } else {
                    // The fragment is added by tag with no container, and context is cast to
                    // AppCompatActivity, so the holder must be bound inside such an activity.
                    RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create().addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).addPermission(Manifest.permission.READ_EXTERNAL_STORAGE).setSource("ShareDoctorReferralViewHolder").build();
                    ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
                }
                break;
        }
    }

    protected ShareDoctorReferralViewHolder() {
        super(null, null);
    }

}

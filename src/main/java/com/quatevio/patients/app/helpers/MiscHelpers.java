/*
 * Groups unrelated helpers: building an unsent outgoing chat message from a consultation, an MD5
 * hex digest used for local file names, a self-test flag check, a progress notification for
 * uploads, and a social-proof count that is regenerated at most every thirty minutes and cached in
 * shared preferences.
 */
package com.quatevio.patients.app.helpers;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.NotificationCreator;
import com.quatevio.patients.common.Utilities;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;

public class MiscHelpers {
    /**
     * Preference keys for the cached social-proof number and for the time it was last generated.
     */
    static  String socialProofNoKey = "PREF_SOCIAL_PROOF_NO";
    static String lastSocialProofKey = "PREF_LAST_SOCIAL_PROOF";

    /*
    Creates a message object
     */
    public static Message createMessage(String content, String contentMeta, Message.Type type, String toUserId, Consultation consultation) {
        // consultation and ApplicationValues.currentPatient must be non-null. The message starts
        // as NOT_SENT with upload attempt 0, blank age and gender, and newQuestion set to 0.
        Message message = new Message();
        message.setContent(content);
        if (ApplicationValues.debugMode) {
            message.setDomain("Doctor");
        } else {
            message.setDomain("Patient");
        }
        message.setType(type);
        message.setPatientId(toUserId);
        message.setTopic(consultation.getTopic());
        // contentId is set to the server id of the consultation's last message, looked up from its
        // local id. With no last message it stays unset.
        if (consultation.getLastMessageId() != null) {
            message.setContentId(MessageDatabaseManager.getInstance().getServerMessageIdByLocalMessageId(consultation.getLastMessageId()));
        }
        message.setLocalConsultationId(consultation.getLocalConsultationId() + "");
        message.setConsultationId(consultation.getConsultationId());
        message.setAge("");
        message.setGender("");
        message.setNewQuestion("0");
        message.setUploadAttemptNumber(0);
        message.setStatus(Message.Status.NOT_SENT);
        message.setUser(ApplicationValues.currentPatient.getId());
        message.setContentCreationTime(Utilities.getCurrentIsoTime());
        message.setContentMeta(contentMeta);
        // The local time is epoch milliseconds as a string, kept alongside the ISO creation time
        // set above.
        message.setContentLocalTime("" + System.currentTimeMillis());

        return message;
    }


    /*
    MD5 digest creator
     */
    public static String md5(final String s) {
        // s must be non-null. getBytes uses the platform default charset, so non-ASCII input is
        // hashed in that encoding. If MD5 is unavailable, an empty string is returned.
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a signed byte into 0 to 255; for example, byte -1
                // becomes 255 and prints as ff.
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /*
    Checks if the consultation is opened for self test
     */
    public static boolean isSelfTest(Consultation consultation) {
        if (consultation == null) {
            return false;
        } else {
            // Accepts true or 1 in any letter case. A null flag, any other text or a null
            // consultation all give false.
            if (consultation.getSelfTestConsult() != null && (consultation.getSelfTestConsult().equalsIgnoreCase("true") || consultation.getSelfTestConsult().equalsIgnoreCase("1"))) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static void showUploadNotification(Context context, int notificationId, int progress, String name) {

        try {
            // The channel is created before posting, because Android 8 and later will not show a
            // notification whose channel does not exist.
            NotificationCreator.createSilentChannel();
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "SILENT_CHANNEL");
            builder.setContentTitle(name)
                    .setSound(null)
                    .setContentText("Upload in progress")
                    .setSmallIcon(R.drawable.ic_upload_notification);

            builder.setProgress(100, progress, false);
            builder.setOngoing(true);


            // Progress is out of 100. At 100 or above, the notification with this id is removed.
            // Otherwise it is posted again under the same id, updating it in place, and it is
            // ongoing so the user cannot swipe it away.
            if (progress >= 100) {
                nm.cancel(notificationId);
            } else {
                nm.notify(notificationId, builder.build());
            }


        } catch (Exception e) {
            Lg.logException(e);
        }

    }

    public static String getSocialProofNo(){
       try {
           Random random = new Random();
           int randomNo = 113;
           int hr = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
           long currentTime = System.currentTimeMillis();
           long diffTime = currentTime - SharedPrefApp.getLong2(ApplicationValues.appContext, lastSocialProofKey, 0L);
           // Thirty minutes is 1,800,000 ms. A missing timestamp reads as 0, so the first call
           // always generates a new number.
           if(diffTime> 30 * 60 * 1000l){
               if(hr>=9 && hr<= 21){
                   // From 9:00 to 21:59, nextInt(311-290) is nextInt(21), giving 310 to 330. At
                   // other hours, nextInt(11)+180 gives 180 to 190.
                   randomNo = random.nextInt(311-290)+310;
               }else{
                   randomNo = random.nextInt(11)+180;
               }
               SharedPrefApp.saveLong(ApplicationValues.appContext, lastSocialProofKey, currentTime);
               SharedPrefApp.saveInt(ApplicationValues.appContext, socialProofNoKey, randomNo);
           }else{
               // Within the window the cached number is reused, with 113 if none is stored.
               randomNo = SharedPrefApp.getInt2(ApplicationValues.appContext, socialProofNoKey, randomNo);
           }
           return randomNo+"";

       }catch (Exception e){
           e.printStackTrace();
           // Any failure returns the fixed value 113.
           return 113+"";
       }
    }


}

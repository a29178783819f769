/*
 * Turns one incoming chat Message into a system notification, and offers static helpers for
 * channels, bulk alerts, prescription reminders and reporting whether notifications are enabled.
 * The constructor first decides whether the user should be notified, then marks the message shown
 * on the server and locally, then runs a series of topic branches and a consultation branch. Most
 * branches put a bitmap in the shared largeIcon field before calling showNotification.
 * showNotification builds a deep link to ParseDeepLinkActivity and posts it under an id equal to
 * its type argument, so a newer notification of the same type replaces the older one. The static
 * context and doctorConsultationIds fields are shared by every instance.
 */
package com.quatevio.patients.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * An instance serves a single message: all the work happens in the constructor, and largeIcon
 * carries the icon a branch picked into showNotification.
 */
public class NotificationCreator {

    /**
     * Read once when the class is initialised, so it keeps whatever ApplicationValues.appContext
     * held at that moment; later assignments to that field are not seen here.
     */
    private static Context context = ApplicationValues.appContext;
    /**
     * Filled by the constructor branches or by loadDoctorImage just before showNotification reads
     * it; if no branch sets it, setLargeIcon receives null.
     */
    private Bitmap largeIcon = null;
    /**
     * Fallback resource for loadDoctorImage and the nurse-icon catch; several branches declare a
     * local Bitmap also called icon, which hides this field inside those blocks.
     */
    private int icon = R.drawable.icon;
    /**
     * Consultation ids already known to contain a doctor-sent message; hasDoctorMessage adds to it
     * and short-circuits on it, and nothing in this class removes entries.
     */
    public static HashSet<String> doctorConsultationIds = new HashSet<>();

    public NotificationCreator(Message message) {

        // On Android O and later a notification can only be posted to an existing channel, so the
        // channel is ensured before any branch below posts.
        createPrimaryChannel();
        // Looked up by local id and used only for the reassign check and the assistant-headline
        // eligibility test; the consultation branch does its own lookup by server id.
        Consultation consult = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(message.getLocalConsultationId());

        // Starts true; any exception inside the following try, for example from a null
        // notificationShown value, leaves it true.
        boolean notifyUser = true;
        try {
            boolean notShownYet = !message.getNotificationShown().equalsIgnoreCase("true");
            // When the chat screen is in front and the message belongs to the consultation it
            // shows, the user already sees the message, so only a short sound plays. If the open
            // chat is a different consultation, notifyUser stays true even when the message was
            // already marked shown.
            if (ChatScreen.class.getSimpleName().equals(ApplicationValues.getCurrentScreenName()) && message.getConsultationId() != null) {
                if (message.getLocalConsultationId().equalsIgnoreCase(String.valueOf(ChatScreen.currentLocalConsultId))) {
                    notifyUser = false;
                    playIncomingSound();
                }
            } else {
                // On any other screen, a message is notified only once: a stored notificationShown
                // of "true" (case-insensitive) suppresses it.
                notifyUser = notShownYet;
            }
        } catch (Exception ignored) {
        }
        // Reassignment admin messages never produce a notification, whatever the screen checks
        // decided.
        if (RestAPIUtilsV2.isReassignmentReason(message.getAdminMessageType())) {
            // do not show notification
            notifyUser = false;
        }
        // A consultation whose reassign flag is "1" also gets no notification.
        if (consult != null && consult.getReassign().equalsIgnoreCase("1")) {
            notifyUser = false;
        }

        if (notifyUser) {
            try {
                // The shown flag is sent to the server and saved locally before anything is
                // posted; a failure here is logged and the branches below still run.
                RestAPIUtilsV2.syncNotificationShown(message.getServerMessageId());

                message.setNotificationShown("true");
                MessageDatabaseManager.getInstance().addMessage("NotificationCreater 194", message);
            } catch (Exception e) {
                Lg.logException(e);
            }
            try {

                // The branches below are separate ifs, not else-ifs, so one message can post
                // several notifications, for example a wallet post plus a consultation post. Each
                // uses its own type id, so both stay visible. The cast below expects a bitmap
                // drawable; an exception jumps to the outer catch and skips every later branch.
                if (message.getContent().contains("to your QuateVio Cash")) {
                    Drawable d = context.getResources().getDrawable(R.drawable.docsppcash_wallet);
                    Bitmap icon = ((BitmapDrawable) d).getBitmap();

                    String hanle = "/wallet";
                    String headline = "HealthDesk Message";
                    String msg = message.getContent();
                    String doctorStatusText = "CHECK WALLET";
                    String bigMessage = message.getContent();
                    int type = 4;
                    boolean isBigText = false;

                    this.largeIcon = icon;
                    // Type 4 is the fixed id for wallet notices, so each new one replaces the
                    // previous one. Passing isBigText true selects the big-text style, and
                    // twoButton false means no availability action.
                    showNotification(hanle, headline, msg, doctorStatusText, bigMessage, null, type, isBigText, message.getId(), true, null);
                    // Stores a flag under showHamburgerNotifKey, set only when a wallet notice is
                    // posted.
                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.showHamburgerNotifKey, true);
                    try {
                        // Reporting failures are caught here so they do not reach the outer catch
                        // and cancel the remaining branches.
                        EventReporterUtilities.reportEvent("CashBackReceived", message.getConsultationId(), message.getContentId(), "NotificationCreator");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                }

                if (message.getTopic().equalsIgnoreCase("QuateVio Help")) {
                    try {
                        List<Message> messages = MessageDatabaseManager.getInstance().getSupportUnread();
                        // countMessages turns a null list into 0, so a null result simply posts
                        // nothing.
                        int unread = countMessages(messages);

                        if (unread > 0) {
                            String msg = formatUnreadCount(unread);
                            Drawable d = context.getResources().getDrawable(R.drawable.ic_live_help_black_36dp);
                            Bitmap icon = ((BitmapDrawable) d).getBitmap();

                            String hanle = "/help";
                            String headline = "HealthDesk Support";
                            String doctorStatusText = "TALK WITH SUPPORT";
                            int type = 3;
                            boolean isBigText = false;

                            this.largeIcon = icon;
                            List<String> messageList = collectTextMessages(messages);
                            // isBigText is passed both as twoButton and as isBigText; both are
                            // false, so showNotification builds an inbox list from up to five
                            // unread text messages, with the summary line set to the count text.
                            showNotification(hanle, headline, msg, doctorStatusText, msg, null, type, isBigText, message.getId(), isBigText, messageList);
                        }
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }

                // The body text falls back in steps: the message content, then the earned_coin
                // string if the content is null or empty, and any unread count replaces both.
                // Example: content "" with 2 unread gives "2 unread messages".
                if (message.getTopic().equalsIgnoreCase("Scratch Coin")) {
                    try {
                        List<Message> messages = MessageDatabaseManager.getInstance().getScratchCoinUnread();
                        int unread = countMessages(messages);
                        String msg = message.getContent();
                        if (msg == null || msg.length() == 0) {
                            msg = context.getResources().getString(R.string.earned_coin);
                        }
                        if (unread > 0) {
                            msg = formatUnreadCount(unread);
                        }
                        Drawable d = context.getResources().getDrawable(R.drawable.ic_scratch_before_small);
                        Bitmap icon = ((BitmapDrawable) d).getBitmap();

                        String hanle = "/scratchCoin";
                        String headline = "HealthDesk Scratch Coin";
                        String doctorStatusText = "CLICK HERE";
                        String bigMessage = msg;
                        int type = 10;
                        boolean isBigText = true;

                        this.largeIcon = icon;
                        // The big-text path ignores messageList, which is why null is passed here.
                        showNotification(hanle, headline, msg, doctorStatusText, bigMessage, null, type, false, message.getId(), isBigText, null);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }

                // Unlike the support and pharmacy branches, this one posts whenever the topic
                // matches, with no unread check.
                if (message.getTopic().equalsIgnoreCase("Book a Lab Test")) {
                    try {
                        List<Message> messages = MessageDatabaseManager.getInstance().getDiagnosticsUnread();
                        Drawable d = context.getResources().getDrawable(R.drawable.sidebar_labs);
                        Bitmap icon = ((BitmapDrawable) d).getBitmap();

                        String hanle = "/diags";
                        String headline = "HealthDesk Diagnostics";
                        String msg = message.getContent();
                        String doctorStatusText = "TALK WITH LAB";
                        String bigMessage = message.getContent();
                        int type = 2;
                        boolean isBigText = true;

                        this.largeIcon = icon;
                        List<String> messageList = collectTextMessages(messages);
                        // Because isBigText is true, the messageList built just above is not read
                        // by showNotification.
                        showNotification(hanle, headline, msg, doctorStatusText, bigMessage, null, type, false, message.getId(), isBigText, messageList);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }

                // Posts only when the pharmacy thread has unread messages. With isBigText false
                // the inbox style is used, so bigMessage is never shown.
                if (message.getTopic().equalsIgnoreCase("Buy Medicines & Health Products")) {
                    try {
                        List<Message> messages = MessageDatabaseManager.getInstance().getPharmacyUnread();
                        int unread = countMessages(messages);
                        if (unread > 0) {
                            String msg = formatUnreadCount(unread);
                            Drawable d = context.getResources().getDrawable(R.drawable.sidebar_meds);
                            Bitmap icon = ((BitmapDrawable) d).getBitmap();

                            String hanle = "/meds";
                            String headline = "HealthDesk Medicines";
                            String doctorStatusText = "TALK WITH PHARMACY";
                            String bigMessage = "Buy your meds now at 15% discount!";
                            int type = 1;
                            boolean isBigText = false;

                            this.largeIcon = icon;
                            List<String> messageList = collectTextMessages(messages);
                            // Type 1 keeps a single pharmacy notification, which is replaced on
                            // each new message.
                            showNotification(hanle, headline, msg, doctorStatusText, bigMessage, null, type, isBigText, message.getId(), isBigText, messageList);
                        }
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }

                // Shares type 2 with the lab test and lab rating branches, so the three replace
                // each other in the shade.
                if (message.getTopic().equalsIgnoreCase("Lab Report Sent")) {
                    try {
                        List<Message> messages = MessageDatabaseManager.getInstance().getDiagnosticsUnread();
                        Drawable d = context.getResources().getDrawable(R.drawable.sidebar_labs);
                        Bitmap icon = ((BitmapDrawable) d).getBitmap();

                        String hanle = "/report";
                        String headline = "HealthDesk Diagnostics";
                        String msg = message.getContent();
                        String doctorStatusText = "GOTO LAB REPORTS";
                        String bigMessage = message.getContent();
                        int type = 2;
                        boolean isBigText = true;

                        this.largeIcon = icon;
                        List<String> messageList = collectTextMessages(messages);
                        showNotification(hanle, headline, msg, doctorStatusText, bigMessage, null, type, false, message.getId(), isBigText, messageList);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }

                // Same layout as the lab report branch; only the deep-link path and the button
                // label differ.
                if (message.getTopic().equalsIgnoreCase("Lab Rating")) {
                    try {
                        List<Message> messages = MessageDatabaseManager.getInstance().getDiagnosticsUnread();
                        Drawable d = context.getResources().getDrawable(R.drawable.sidebar_labs);
                        Bitmap icon = ((BitmapDrawable) d).getBitmap();

                        String hanle = "/labRating";
                        String headline = "HealthDesk Diagnostics";
                        String msg = message.getContent();
                        String doctorStatusText = "RATE LABS";
                        String bigMessage = message.getContent();
                        int type = 2;
                        boolean isBigText = true;

                        this.largeIcon = icon;
                        List<String> messageList = collectTextMessages(messages);
                        showNotification(hanle, headline, msg, doctorStatusText, bigMessage, null, type, false, message.getId(), isBigText, messageList);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }

                // Messages with no consultation, or with consultation id "0", stop here; they are
                // still marked shown at the end of the constructor.
                if (TextUtils.isEmpty(message.getConsultationId()) || message.getConsultationId().equalsIgnoreCase("0")) {
                    // no consultation to notify about; the message is still marked as shown below
                } else {
                    try {
                        // Unread messages for this consultation, keyed by server consultation id.
                        // The count below both gates the post and builds its text.
                        List<Message> messages = MessageDatabaseManager.getInstance().getUnreadMessages(message.getConsultationId());
                        int unread = countMessages(messages);

                        if (unread > 0) {
                            String msg = formatUnreadCount(unread);
                            // An "undefined" id posts nothing, because it would also fail the
                            // integer parse below.
                            if (!message.getConsultationId().equalsIgnoreCase("undefined")) {
                                try {
                                    // The consultation id becomes the notification id, so each
                                    // consultation keeps its own entry. Example: "1042" posts as
                                    // id 1042. A non-numeric id throws here, goes to the catch
                                    // further down, and posts nothing.
                                    int type = Integer.parseInt(message.getConsultationId());
                                    Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(message.getConsultationId());
                                    // hasDoctorMessage reads messages.get(0); the unread > 0 check
                                    // above guarantees the list is not empty.
                                    if (hasDoctorMessage(messages)) {
                                        Doctor doctor = getDoctorForConsultation(message.getConsultationId());

                                        String hanle = "/chat?consultationId=" + message.getConsultationId();
                                        String headline = "Doctor Message";
                                        if (doctor != null) {
                                            try {
                                                headline = doctor.getName() != null ? doctor.getName() : "Doctor Message";
                                                // Fetches the doctor's photo over the network on the
                                                // calling thread and stores it in largeIcon. If
                                                // doctor is null, largeIcon keeps whatever an
                                                // earlier branch of this constructor set, or null.
                                                loadDoctorImage(doctor);
                                            } catch (Exception e) {
                                                Lg.logException(e);
                                            }
                                        }
                                        // For an intro message, twoButton is true, so
                                        // showNotification adds a "Doctor available till …" action
                                        // when the availability text is not empty.
                                        if (message.getAdminMessageType() != null && message.getAdminMessageType().contains("DOCTOR_INTRO_MESSAGE")) {
                                            String doctorAvailability = MessageDatabaseManager.getInstance().doctorAvailabilityTime(message.getLocalConsultationId());
                                            showNotification(hanle, headline, msg, "TALK WITH DOCTOR", msg, doctorAvailability, type, true, message.getId(), true, null);
                                        } else {
                                            showNotification(hanle, headline, msg, "TALK WITH DOCTOR", msg, null, type, false, message.getId(), true, null);
                                        }

                                    } else {
                                        // plain message
                                        Doctor doctor = getDoctorForConsultation(message.getConsultationId());
                                        String hanle = "/chat?consultationId=" + message.getConsultationId();
                                        String headline = "Doctor Assistant Message";

                                        try {
                                            if (doctor != null && doctor.getName() != null) {
                                                // The assistant headline uses the doctor's name only
                                                // when the consultation found by local id is not
                                                // eligible; otherwise it stays "Doctor Assistant
                                                // Message".
                                                if (!DoctorProfileController.isConsultationEligible(consult)) {
                                                    headline = doctor.getName() + "'s Assistant";
                                                }
                                            }
                                            Drawable d = context.getResources().getDrawable(R.drawable.nurse);
                                            this.largeIcon = ((BitmapDrawable) d).getBitmap();
                                        } catch (Exception e) {
                                            Lg.logException(e);
                                            // No local icon is declared in this branch, so this is
                                            // the field, the app icon resource.
                                            Drawable d = context.getResources().getDrawable(icon);
                                            this.largeIcon = ((BitmapDrawable) d).getBitmap();
                                        }

                                        if (message.getAdminMessageType() != null && message.getAdminMessageType().contains("DOCTOR_INTRO_MESSAGE")) {
                                            String doctorAvailability = MessageDatabaseManager.getInstance().doctorAvailabilityTime(message.getLocalConsultationId());
                                            showNotification(hanle, headline, msg, "TALK WITH DOCTOR", msg, doctorAvailability, type, true, message.getId(), true, null);
                                        } else if (message.getAdminMessageType() != null && message.getAdminMessageType().equalsIgnoreCase("rateQuateVio")) {
                                            String actionMessage = "Rate " + headline + ". Ratings are anonymous";

                                            String hanleChat = "/chat?consultationId=" + message.getConsultationId();
                                            String headlineChat = "How was your consultation so far?";
                                            String doctorStatusText = "RATE DOCTOR";
                                            String bigMessage = actionMessage;
                                            int typeChat = 5;
                                            boolean isBigText = true;

                                            showNotification(hanleChat, headlineChat, actionMessage, doctorStatusText, bigMessage, null, typeChat, false, message.getId(), isBigText, null);
                                        } else if (message.getAdminMessageType() != null && message.getAdminMessageType().equalsIgnoreCase("closeConsultationRateDoctor")) {
                                            // Posts as type 6; its deep link still opens the
                                            // consultation's chat.
                                            String actionMessage = "Help other Indians get good health by rating us on Play Store";

                                            String hanleChat = "/chat?consultationId=" + message.getConsultationId();
                                            String headlineChat = "Please rate HealthDesk?";
                                            String doctorStatusText = "RATE HEALTHDESK";
                                            String bigMessage = actionMessage;
                                            int typeChat = 6;
                                            boolean isBigText = true;

                                            showNotification(hanleChat, headlineChat, actionMessage, doctorStatusText, bigMessage, null, typeChat, false, message.getId(), isBigText, null);
                                        } else if (message.getAdminMessageType() != null && message.getAdminMessageType().equalsIgnoreCase("closeConsultationReassurance")) {
                                            // The headline falls back to "HealthDesk User" when
                                            // the consultation or its name is missing or empty.
                                            // Example: name "Asha" with no doctor gives "Asha, How
                                            // are you feeling?" and "Let doctor know how you are
                                            // feeling…".
                                            String userName = "HealthDesk User";
                                            if (consultation != null && consultation.getName() != null && !consultation.getName().isEmpty()) {
                                                userName = consultation.getName();
                                            }
                                            String docName = "doctor";
                                            if (doctor != null && doctor.getName() != null) {
                                                docName = doctor.getName();
                                            }

                                            if (doctor != null) {
                                                try {
                                                    // Replaces the nurse icon set above with the
                                                    // doctor's photo; on failure loadDoctorImage falls
                                                    // back to the app icon.
                                                    loadDoctorImage(doctor);
                                                } catch (Exception e) {
                                                    Lg.logException(e);
                                                }
                                            }
                                            String actionMessage = "Let " + docName + " know how you are feeling. Doctor will respond when free.";

                                            String hanleChat = "/chat?consultationId=" + message.getConsultationId();
                                            String headlineChat = userName + ", How are you feeling?";
                                            String doctorStatusText = "TALK WITH DOCTOR";
                                            String bigMessage = actionMessage;
                                            int typeChat = 7;
                                            boolean isBigText = true;

                                            showNotification(hanleChat, headlineChat, actionMessage, doctorStatusText, bigMessage, null, typeChat, false, message.getId(), isBigText, null);
                                        } else if (message.getAdminMessageType() != null && message.getAdminMessageType().equalsIgnoreCase("postPaymentButtonReferralMessage")) {
                                            // Posts as type 8 and links to the share path instead
                                            // of the chat.
                                            String actionMessage = "Did you know? You can get Rs. 50 every time you refer a friend and pay for the consultation from wallet cash.";

                                            String hanleChat = "/share";
                                            String headlineChat = "Want this consultation FREE!";
                                            String doctorStatusText = "REFER FRIENDS";
                                            String bigMessage = actionMessage;
                                            int typeChat = 8;
                                            boolean isBigText = true;

                                            showNotification(hanleChat, headlineChat, actionMessage, doctorStatusText, bigMessage, null, typeChat, false, message.getId(), isBigText, null);
                                        } else {
                                            // Any other assistant message is posted in big-text
                                            // style under the consultation's own id.
                                            showNotification(hanle, headline, msg, "TALK WITH DOCTOR", msg, null, type, false, message.getId(), true, null);
                                        }

                                    }
                                } catch (Exception e) {
                                    // Errors in this consultation block are only printed, not
                                    // passed to Lg, and nothing is posted for it.
                                    e.printStackTrace();
                                }

                            }

                        }
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
        // Runs whether or not anything was shown. The stored row is re-read by local id and
        // flagged, so a suppressed message is not notified later, once the user is no longer on
        // its open chat.
        Message messageUpdatedWithNotificationShown = MessageDatabaseManager.getInstance().getMessageById(String.valueOf(message.getLocalMessageId()));
        messageUpdatedWithNotificationShown.setNotificationShown("true");
        MessageDatabaseManager.getInstance().upDateMessage("NotificationCreator 339", messageUpdatedWithNotificationShown);
    }

    /**
     * type is the same id that showNotification posted under, for example 4 for the wallet or the
     * numeric consultation id for a chat. Failures are logged, not thrown.
     */
    public static void cancelNotification(int type) {
        try {
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager nMgr = (NotificationManager) context.getSystemService(ns);
            nMgr.cancel(type);
        } catch (Exception e) {
            Lg.logException(e);
        }

    }

    /**
     * Android keeps a channel after its first creation, and a later call with the same id does not
     * change its sound. This is why repeating the call before every post is harmless.
     */
    public static void createPrimaryChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel messageChannel = new NotificationChannel(
                    "PRIMARY_CHANNEL", "Message Channel", NotificationManager.IMPORTANCE_DEFAULT);
            messageChannel.setDescription("Message Notifications");
            // The sound is addressed as a raw resource URI built from the package name and the
            // numeric resource id.
            Uri soundUri = Uri.parse("android.resource://" + ApplicationValues.appContext.getPackageName() + "/" + R.raw.icq_sound);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                    .build();
            messageChannel.setSound(soundUri, audioAttributes);
            NotificationManager mManager = (NotificationManager) context.getSystemService(NotificationManager.class);
            mManager.createNotificationChannel(messageChannel);

        }
    }

    /**
     * Same importance as the primary channel, but with no sound and no launcher badge; nothing in
     * this class posts to it.
     */
    public static void createSilentChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel messageChannel = new NotificationChannel(
                    "SILENT_CHANNEL", "Message Channel Silent", NotificationManager.IMPORTANCE_DEFAULT);
            messageChannel.setSound(null, null);
            messageChannel.setShowBadge(false);
            messageChannel.setDescription("Message Notifications");

            NotificationManager mManager = (NotificationManager) context.getSystemService(NotificationManager.class);
            mManager.createNotificationChannel(messageChannel);

        }
    }


    /**
     * Runs only when the stored logged-in or verified flag is set. Posts one summary under the
     * fixed id 12345, so repeated calls replace each other instead of stacking.
     */
    public static void showBulkNotification(ArrayList<Message> messageList, ArrayList< String> docList) {
        if (SharedPrefApp.getBoolean2(context, Utilities.isLoggedInKey, false) || SharedPrefApp.getBoolean2(context, "isVerified", false)) {

            try {
                Bitmap largeIcon;
                Drawable d = ApplicationValues.appContext.getResources().getDrawable(R.drawable.icon);
                largeIcon = ((BitmapDrawable) d).getBitmap();
                boolean playSound = true;

                long lastBulkNotificationShown = SharedPrefApp.getLong2(ApplicationValues.appContext, "bulkNotificationShown", 0L);
                // Calls less than 5000 ms apart are silent. Example: last shown at t=10000, called
                // again at t=13000, a gap of 3000, so no sound is set on the builder.
                if ((System.currentTimeMillis() - lastBulkNotificationShown) < 5000) {
                    playSound = false;
                }

                Intent resultIntent = new Intent(ApplicationValues.appContext, HomeScreenNewActivity.class);
                if(docList!=null){
                    // Passes the count of consultations with unread messages to the home screen;
                    // without docList the extra is absent.
                    resultIntent.putExtra("consultSizeWithUnreadMessages",docList.size());
                }

                PendingIntent resultPendingIntent;
                // FLAG_IMMUTABLE exists from API 23. With request code 0 and FLAG_UPDATE_CURRENT,
                // the same pending intent is reused and its extras are replaced by the latest
                // call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    resultPendingIntent =
                            PendingIntent.getActivity(ApplicationValues.appContext, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent =
                            PendingIntent.getActivity(ApplicationValues.appContext, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                createPrimaryChannel();

                final NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationValues.appContext, "PRIMARY_CHANNEL");
                if (playSound) {
                    builder.setSound(Uri.parse("android.resource://" + ApplicationValues.appContext.getPackageName() + "/" + R.raw.icq_sound));
                }
                builder.setSmallIcon(R.drawable.da1).setColor(ContextCompat.getColor(ApplicationValues.appContext, com.quatevio.patients.R.color.mc_green)).
                        setContentIntent(resultPendingIntent)
                        .setContentTitle("HealthDesk")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH).setContentText("New Messages");

                if (largeIcon != null) {
                    builder.setLargeIcon(largeIcon);
                }
                android.app.Notification notification = builder.build();
                NotificationManagerCompat nm = NotificationManagerCompat.from(ApplicationValues.appContext);
                nm.notify(12345, notification);
                // Saved only after a successful post, and it is the timestamp the 5-second check
                // above reads on the next call.
                SharedPrefApp.saveLong(ApplicationValues.appContext, "bulkNotificationShown", System.currentTimeMillis());
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }


    /**
     * The reminder's id is the parsed icicleId, so a repeat for the same id replaces the shown
     * one. A non-numeric icicleId makes Integer.valueOf throw, and this method does not catch
     * that.
     */
    private static void showMedicineReminder(String prescription, String icicleId, String cta, String dismissText, PendingIntent pendingIntent, PendingIntent notInterestedIntent) {
        createPrimaryChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationValues.appContext, "PRIMARY_CHANNEL")
                .setSmallIcon(R.drawable.icon)
                .setColor(androidx.core.content.ContextCompat.getColor(ApplicationValues.appContext, com.quatevio.patients.R.color.mc_green))
                .setContentTitle("HealthDesk Medicine Reminder")
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setContentText(prescription)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(prescription))
                .setSound(Uri.parse("android.resource://" + ApplicationValues.appContext.getPackageName() + "/" + R.raw.icq_sound))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setContentIntent(pendingIntent)
                .addAction(R.drawable.ic_reply_black_36dp, dismissText, notInterestedIntent)
                .addAction(R.drawable.ic_reply_black_36dp, cta, pendingIntent);

        android.app.Notification notification = builder.build();
        NotificationManagerCompat nm = NotificationManagerCompat.from(ApplicationValues.appContext);
        nm.notify(Integer.valueOf(icicleId), notification);
    }


    /**
     * Requires the same logged-in or verified flag as the bulk path. Both pending intents use
     * request code 0, but their data URIs differ (cta versus "notInterested"), so Android keeps
     * them as two separate intents.
     */
    public static void showPrescriptionNotification(String prescription, String cta,  String icicleId) {
        if (SharedPrefApp.getBoolean2(context, Utilities.isLoggedInKey, false) || SharedPrefApp.getBoolean2(context, "isVerified", false)) {
            Intent goToChat = new Intent(ApplicationValues.appContext, ParseDeepLinkActivity.class);
            // cta and icicleId are added to the query string as given, without encoding.
            String url = "http://healthdesk.example" + "/prescriptionOpen?messageId=" + icicleId + "&cta=" + cta;
            goToChat.setData(Uri.parse(url));

            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent =
                        PendingIntent.getActivity(NotificationCreator.context, 0, goToChat, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent =
                        PendingIntent.getActivity(NotificationCreator.context, 0, goToChat, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            Intent markRead = new Intent(ApplicationValues.appContext, ParseDeepLinkActivity.class);
            String notInterestedUrl = "http://healthdesk.example" + "/prescriptionOpen?messageId=" + icicleId + "&cta=" + "notInterested";
            markRead.setData(Uri.parse(notInterestedUrl));

            PendingIntent notInterestedIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notInterestedIntent =
                        PendingIntent.getActivity(NotificationCreator.context, 0, markRead, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                notInterestedIntent =
                        PendingIntent.getActivity(NotificationCreator.context, 0, markRead, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // The visible dismiss label is fixed; the cta string is both the button text and the
            // value in the deep link.
            showMedicineReminder(prescription, icicleId, cta, "Not Interested", pendingIntent, notInterestedIntent);
        }
    }

    /**
     * Returns null when the consultation is not found, when it has no doctor id, or when a lookup
     * throws. Callers treat null as "use the default headline and icon".
     */
    private Doctor getDoctorForConsultation(String serverConsultationId) {
        try {
            Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(serverConsultationId);
            if (consultation == null) {
                Lg.logTrace("NO_CONSULTATION_OBJECT_FOUND");
                return null;
            }
            if (consultation.getDoctor() != null) {
                return DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(consultation.getDoctor());
            }
            return null;
        } catch (Exception e) {
            Lg.logException(e);
            return null;
        }
    }

    /**
     * Collects the content of at most five TEXT messages in list order; other types are skipped
     * without counting. Trace: after five adds i is 5, so the next TEXT message meets i > 4 and
     * stops the loop.
     */
    private List<String> collectTextMessages(List<Message> messages) {
        List<String> messageList = new LinkedList<>();
        int i = 0;
        for (Message m : messages) {
            if (m.getType().equals(Message.Type.TEXT)) {
                if (i > 4) {
                    break;
                }
                i++;
                messageList.add(m.getContent());
            }
        }
        return messageList;
    }

    /**
     * A cached consultation id returns true at once. Otherwise any message whose user is neither
     * "1" nor "2" counts as a doctor message, and its consultation is cached for later calls.
     * Messages with a null user are ignored. The caller must pass a non-empty list.
     */
    private boolean hasDoctorMessage(List<Message> messages) {

        if (doctorConsultationIds
                .contains(messages.get(0).getConsultationId())) {
            return true;
        }

        for (Message message : messages) {
            String user = message.getUser();
            if (user == null) {
                continue;
            }
            if (!user.equalsIgnoreCase("2") && !user.equalsIgnoreCase("1")) {
                doctorConsultationIds.add(message.getConsultationId());
                return true;
            }
        }
        return false;
    }


    /**
     * Returns false both when notifications are disabled and when the check throws, so callers
     * cannot tell the two apart.
     */
    public static boolean areNotificationsEnabled2() {
        try {
            return NotificationManagerCompat.from(ApplicationValues.appContext).areNotificationsEnabled();
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    /**
     * type is both the notification id and the value in the reported event. twoButton only matters
     * in the big-text path. messageList is read only when isBigText is false, and every caller
     * that passes false also passes a list.
     */
    private void showNotification(String hanle, String headline, String msg, String doctorStatusText, String bigMessage, String doctorAvailability, int type, boolean twoButton, String id, boolean isBigText, List<String> messageList) {
        try {
            Intent goToChat = new Intent(ApplicationValues.appContext, ParseDeepLinkActivity.class);
            String url = "http://healthdesk.example" + hanle;
            goToChat.setData(Uri.parse(url));
            // The pending intent is keyed by the deep-link URI, and FLAG_UPDATE_CURRENT overwrites
            // this extra. Two posts with the same handle, such as "/help", therefore both carry
            // the newest messageId.
            goToChat.putExtra("messageId", id);

            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent =
                        PendingIntent.getActivity(context, 0, goToChat, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent =
                        PendingIntent.getActivity(context, 0, goToChat, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(NotificationCreator.context, "PRIMARY_CHANNEL")
                    .setAutoCancel(true)
                    .setColor(androidx.core.content.ContextCompat.getColor(ApplicationValues.appContext, R.color.mc_green))
                    .setSmallIcon(R.drawable.da1)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(headline)
                    .setContentText(msg)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .addAction(R.drawable.ic_reply_black_36dp, doctorStatusText, pendingIntent)
                    .setSound(Uri.parse("android.resource://" + ApplicationValues.appContext.getPackageName() + "/" + R.raw.icq_sound));

            NotificationManagerCompat nm = NotificationManagerCompat.from(ApplicationValues.appContext);
            if (isBigText) {
                // Both conditions must hold. Example: an intro message with availability "6 PM"
                // adds a second button reading "Doctor available till 6 PM".
                if (twoButton && !TextUtils.isEmpty(doctorAvailability)) {
                    NotificationCompat.Action availabilityAction = new NotificationCompat.Action(R.drawable.ic_reply_black_36dp, "Doctor available till " + doctorAvailability, pendingIntent);
                    notificationBuilder.addAction(availabilityAction);
                }
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(bigMessage));

            } else {
                // multiline unread messages

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                // Inbox style shows each collected message as its own line, and the count text
                // becomes the summary line under them.
                for (String s : messageList) {
                    inboxStyle.addLine(s);
                }
                inboxStyle.setSummaryText(msg);

                notificationBuilder.setStyle(inboxStyle);
            }

            // Posting with an id that is already shown replaces that notification instead of
            // adding one.
            nm.notify(type, notificationBuilder.build());
        } catch (Exception e) {
            Lg.logException(e);
        }
        try {
            // The event is queued even when posting failed above; a missing current patient throws
            // here and is only logged.
            RestAPIUtilsV2.saveEventForSync(new Event("NotificationCreated", "NotificationCreator", "NotificationType" + type, ApplicationValues.currentPatient.getId()));
        } catch (Exception e) {
            Lg.logException(e);
        }
    }


    /**
     * The player releases itself when playback finishes. MediaPlayer.create returns null when the
     * resource cannot be prepared; the resulting exception is only printed.
     */
    private void playIncomingSound() {
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.incomingshort);
            mediaPlayer.setOnCompletionListener(mp -> mp.release());
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an event only when the enabled state differs from the stored string. The stored
     * default is "na", so the first call always reports. Example: stored "true" and now disabled
     * gives "false", which is sent and saved.
     */
    public static void reportNotificationState() {
        String notifEnabled = String.valueOf(NotificationCreator.areNotificationsEnabled2());
        if (!notifEnabled.equalsIgnoreCase(SharedPrefApp.getString2(ApplicationValues.appContext, "notification_enabled", "na"))) {
            RestAPIUtilsV2.saveEventForSync(new Event("NotificationEnabled", "NotificationCreator", notifEnabled, ""));
            SharedPrefApp.saveDefaultString("notification_enabled", notifEnabled);
        }
    }


    /**
     * Blocking network download on the calling thread. The result replaces largeIcon. Any
     * exception, including a null image location, falls back to the app icon. If the body cannot
     * be decoded, decodeStream returns null and largeIcon becomes null.
     */
    private void loadDoctorImage(Doctor doctor) {
        try {
            if (doctor != null) {
                String url = doctor.getImageLocation();
                if (url.contains("http:")) {
                    url = url.replace("http:", "https:");
                }
                URL requestUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
                try {
                    connection.setDoInput(true);
                    connection.connect();
                    try (InputStream input = connection.getInputStream()) {
                        // try-with-resources closes the stream before the finally block
                        // disconnects the connection.
                        this.largeIcon = BitmapFactory.decodeStream(input);
                    }
                } finally {
                    connection.disconnect();
                }
            } else {
                Drawable d = context.getResources().getDrawable(icon);
                this.largeIcon = ((BitmapDrawable) d).getBitmap();
            }
        } catch (Exception e) {
            Drawable d = context.getResources().getDrawable(icon);
            this.largeIcon = ((BitmapDrawable) d).getBitmap();
        }
    }

    /**
     * Format message count string to show number of unread messages
     */
    private String formatUnreadCount(int unread) {
        // Example: 1 gives "1 unread message" and 3 gives "3 unread messages"; callers only pass
        // counts above zero.
        return unread == 1 ? unread + " unread message" : unread + " unread messages";
    }

    /**
     * Get message count safely
     */
    private int countMessages(List<Message> messages) {
        // A null list counts as 0, so every branch's unread > 0 check fails cleanly instead of
        // throwing.
        return messages != null ? messages.size() : 0;
    }
    
}

/*
 * Routes an incoming deep-link URI to the matching screen of the app and then normally finishes
 * itself. handleDeepLink runs from both onCreate and onNewIntent. It stores the link in the static
 * deepLinkUrl and cancels a notification named in the extras. It sends a user with neither
 * verification flag to MainActivity with the link saved, handles blog hosts by substring, and
 * otherwise switches on the path returned by extractDeepLinkPath. extractDeepLinkPath also refills
 * the static queryParams map, which getIntentParam and getParamFromIntent read when the intent has
 * no data URI. Payment routes fill a PaymentDataHolder before calling
 * PaymentActivityUtil.openPayment, the chat-ask route runs ConsultAskQueryTask, and any exception
 * that escapes routing starts MainActivity instead.
 */
package com.quatevio.patients.common;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.MainActivity;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.experiments.ConversionPodExperimentController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.familyFlow.FamilyFlowContainerActivity;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.store.goldmembership.GoldMembershipActivity;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.StorePageLinkController;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.medicalRecords.activity.AddEditMedicalRecord;
import com.quatevio.patients.app.medicalRecords.activity.MedicalRecords;
import com.quatevio.patients.app.medicalRecords.activity.MedicalRecordsList;
import com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity;
import com.quatevio.patients.app.newflow.activity.MyCartActivity;
import com.quatevio.patients.app.newreferral.NewReferralActivity;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.ConsultationSort;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.prescription.ViewSummaryActivity;
import com.quatevio.patients.app.prescription.models.SummaryModel;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.ParentsExitScreenActivity;
import com.quatevio.patients.app.screens.WalletActivity;
import com.quatevio.patients.app.screens.WebViewActivity;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.app.screens.blog.BlogArticleViewer;
import com.quatevio.patients.app.screens.blog.BlogViewerStandAloneActivity;
import com.quatevio.patients.app.screens.medicines.MedicineHomeActivity;
import com.quatevio.patients.app.selfhelp.activity.SelfHelpActivity;
import com.quatevio.patients.app.selfhelp.data.SelfHelpController;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.service.MessageSyncService;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseDeepLinkActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance and overwritten by each handleDeepLink call;
     * extractDeepLinkPath splits it for query pairs, and most routes pass it into their event
     * reports.
     */
    private static String deepLinkUrl = "";
    /**
     * Reset to false for each link and then taken from the isFromApp extra when present; the blog
     * routes pass its negation to BlogArticleViewer.start.
     */
    private static Boolean isFromApp = false;
    /**
     * Key/value pairs split by hand out of deepLinkUrl's query string; it stays null until
     * extractDeepLinkPath first runs, and the parameter getters consult it only when the intent
     * carries no data URI.
     */
    private static HashMap<String, String> queryParams;
    // counts this screen's resumes; from the second resume on the user is sent to the home screen
    int resumeCount = 0;

    /**
     * No layout is set here; the link is routed straight after the base setup, and the screen only
     * hands off to other activities.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        handleDeepLink();
    }

    /**
     * A reused instance receives the new link here; setIntent has to run before handleDeepLink
     * because every parameter lookup goes through getIntent(), which would otherwise still return
     * the first link.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleDeepLink();
    }

    /**
     * Starts a direct phone call to the number stored in remote config under the labs
     * talk-to-agent key and closes this screen. Its only caller is the permission callback after
     * CALL_PHONE is granted. If starting the call throws, the exception is only logged and the
     * screen stays open.
     */
    private void callTalkToAgent() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The number is read from remote config at call time, so a changed config value
            // applies to the next call without any change here.
            intent.setData(Uri.parse("tel:" + ApplicationValues.remoteConfig.getString(DAExperimentController.LABS_TALK_TO_AGENT_NUMBER)));
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * Request code 101 is the one the /openDialer route passes to requestPermissions. Only a grant
     * of the first and only requested permission places the call. A denial does nothing here, and
     * the screen stays open until onResume sends the user home.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // A cancelled permission request reports empty arrays, so the length check guards the
            // index before the grant is read.
            if(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callTalkToAgent();
            }
        }
    }

    /**
     * The first resume follows onCreate. A later one means the user came back to this screen after
     * it launched something without finishing, for example after the call-permission dialog of
     * /openDialer. In that case the home screen opens instead of leaving an empty activity on top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        if (resumeCount > 1) {
            startActivity(new Intent(this, HomeScreenNewActivity.class));
            finish();
        }
    }

    private void handleDeepLink() {

        MainActivity.setCurrentActivity(this);

        try {
            // Asks the App Invite API for a pending invitation. Routing does not wait on this
            // call, and any exception it throws is printed so that link handling below goes on
            // either way.
            GoogleApiClient mGoogleApiClient =
                    new GoogleApiClient.Builder(this)
                            .addApi(AppInvite.API)
                            .build();
            // false keeps the invitation API from launching a link activity on its own; routing
            // stays with the switch below.
            boolean autoLaunchDeepLink = false;
            AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, null, autoLaunchDeepLink);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent intent = getIntent();
            Uri data = intent.getData();

            // An intent without a data URI throws here, and the outer catch opens MainActivity, so
            // no route runs without a URI.
            deepLinkUrl = data.toString();


            // Reset first so the value kept in the static field from an earlier link does not
            // carry over to this one.
            isFromApp = false;
            if (intent.getExtras() != null && intent.hasExtra("isFromApp")) {
                isFromApp = intent.getBooleanExtra("isFromApp", false);
            }

            // Intents that carry an actionId extra may also carry autoCancel, default true, and
            // notificationId, default -1. The named notification is removed only when both allow
            // it. Example: actionId set, notificationId 12, no autoCancel extra gives a cancel of
            // 12. A missing notificationId stays at -1 and nothing is cancelled.
            Bundle bundle = intent.getExtras();
            String actionId = "";
            if (bundle != null) {
                if ((actionId = bundle.getString("actionId")) != null) {
                    boolean autoCancel = bundle.getBoolean("autoCancel", true);
                    int notificationId = bundle.getInt("notificationId", -1);
                    if (autoCancel && notificationId > -1) {
                        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(notificationId);
                    }

                }
            }

            // When neither the phone-verification-shown flag nor isVerified is set, the link is
            // kept in preferences under PREF_DEEPLINK and phoneType is set to A. MainActivity then
            // opens in place of any route, and the method returns before the common event and
            // finish at the end.
            if (!(SharedPrefApp.getBoolean2(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, false))
                    && !(SharedPrefApp.getBoolean2(getApplicationContext(), "isVerified", false))
            ) {
                SharedPrefApp.saveString(getApplicationContext(), "phoneType", "A");
                SharedPrefApp.saveString(ApplicationValues.appContext, "PREF_DEEPLINK", deepLinkUrl);
                Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(mainIntent);
                finish();
                return;
            }
            // Blog hosts are matched by substring anywhere in the full URI text, before path
            // parsing, so such links never reach the path switch. A non-empty blogId opens that
            // article and reports a blog-open event. Without one, MainActivity gets the link as
            // the deepLink extra, as in the default route. Both cases then report deepLinkBlog and
            // finish.
            if (data.toString().contains("blog.medapp.example") || data.toString().contains("blogs.medapp.example")) {
                String blogId = getIntentParam("blogId");
                // getIntentParam reads straight from the data URI here, because the intent is
                // known to have data at this point, so queryParams being unfilled does not matter
                // yet.
                if (!TextUtils.isEmpty(blogId)) {
                    if (!(SharedPrefApp.getBoolean2(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, false))
                            && !(SharedPrefApp.getBoolean2(getApplicationContext(), "isVerified", false))) {
                        Analytics.trackScreen("BlogViewerStandAloneActivity", false);
                        Intent blogIntent = new Intent(ParseDeepLinkActivity.this, BlogViewerStandAloneActivity.class);
                        blogIntent.putExtra("blog_article_id", blogId);
                        startActivity(blogIntent);
                    } else {
                        Analytics.trackScreen("BlogArticleViewer", true);
                        BlogArticleViewer.start(ParseDeepLinkActivity.this, blogId, !isFromApp, null);
                    }

                    EventReporterUtilities.reportEvent("deepLinkBlogOpenEvent", "blogId:" + blogId, "GCM::" + deepLinkUrl, "ParseDeepLinkActivity");

                } else {
                    Intent switchTabIntent = new Intent(this, MainActivity.class);
                    // Same hand-off as the default route: HomeScreenNewActivity's pending flag is
                    // set and the whole link travels in the deepLink extra.
                    HomeScreenNewActivity.deepLinkPending = true;
                    switchTabIntent.putExtra("deepLink", deepLinkUrl);
                    startActivity(switchTabIntent);
                }

                EventReporterUtilities.reportEvent("deepLinkBlog", deepLinkUrl, "GCM::" + deepLinkUrl, "ParseDeepLinkActivity");
                finish();
                return;
            }

            // Besides returning the path, this call rebuilds queryParams from deepLinkUrl, so it
            // must run before any route that could fall back to that map.
            String path = extractDeepLinkPath(data);

            // With no path there is nothing to route, so the app simply opens at MainActivity.
            if (path == null) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            }

            // Cases compare the whole path exactly and case-sensitively, so /Meds would go to the
            // default case. After the switch the common event is reported and the screen finishes,
            // except for /openDialer. Routes that return early skip both steps.
            switch (path) {
                // A non-empty query parameter is first posted as a plain text message into the
                // buy-medicines consultation, then the chat for that topic opens. A missing or
                // empty query only opens the chat.
                case "/meds":
                    Analytics.trackScreen("ChatScreenMeds", true);
                    String query = getIntentParam("query");

                    if (query != null && query.length() > 0) {

                        Consultation buyMedicinesConsultation = ConsultationController.getInstance().getBuyMedicinesConsultation();

                        MessageController.getInstance().sendSimpleTextMessage(query, buyMedicinesConsultation, false, "ParseDeepLinkActivity");

                    }

                    try {
                        // Cancel failures are only logged, so they never keep the chat from
                        // opening.
                        NotificationCreator.cancelNotification(1);
                    } catch (Exception e) {
                        Lg.d(e);
                    }

                    HomeScreenNewActivity.openChatForTopic(this, "Buy Medicines & Health Products");

                    EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "ChatScreen");

                    break;
                // Opens the medicine home screen directly, with no query handling, unlike /meds,
                // which goes through the chat.
                case "/medicines":

                    Analytics.trackScreen("MedicinesScreen", true);
                    MedicineHomeActivity.start(this);
                    EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "MedicineHomeActivity");

                    break;
                // Same flow as /meds, but the query goes to the book-lab-test consultation and the
                // lab-test chat topic opens.
                case "/diags":
                    Analytics.trackScreen("ChatScreenLabs", true);
                    query = getIntentParam("query");

                    if (query != null && query.length() > 0) {

                        Consultation bookLabTestConsultation = ConsultationController.getInstance().getBookLabTestConsultation();

                        MessageController.getInstance().sendSimpleTextMessage(query, bookLabTestConsultation, false, "ParseDeepLinkActivity");

                    }

                    try {
                        NotificationCreator.cancelNotification(2);
                    } catch (Exception e) {
                        Lg.d(e);
                    }

                    HomeScreenNewActivity.openChatForTopic(this, "Book a Lab Test");

                    EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "ChatScreen");

                    break;
                // Opens the records list with the fixed type report, unlike /medicalRecordList,
                // which takes its type from the link.
                case "/report":
                    Analytics.trackScreen("MedicalRecordList", true);

                    try {
                        NotificationCreator.cancelNotification(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.d(e);
                    }

                    MedicalRecordsList.start(this, "report");
                    EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "MedicalRecordsList");

                    break;
                // Requires both messageId and cta, with cta anything other than notInterested in
                // any case. The stored message is found by its server id, its consultation by that
                // message's consultation id, and a summary model built from both. The summary
                // screen opens only when the model is not null, and any exception during the
                // lookups is only logged.
                case "/prescriptionOpen": {
                    String messageId = getIntentParam("messageId");
                    String cta = getIntentParam("cta");

                    if (!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(cta) && !cta.equalsIgnoreCase("notInterested")) {
                        try {
                                Message prescriptionMessage = MessageDatabaseManager.getInstance().getMessageForServerId(messageId);
                                Consultation associatedConsultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(prescriptionMessage.getConsultationId());
                                SummaryModel summaryModel = Utilities.buildSummaryModel(prescriptionMessage, associatedConsultation, true, true, true);

                            if (summaryModel != null) ViewSummaryActivity.launch(this, summaryModel, new HashMap<>(), "meds_buymeds_RxcardPopup", true, false);
                        } catch (Exception e) {
                            Lg.d(e);
                        }

                    } else {
                        Utilities.handleInvalidLink(this);
                    }

                    // The event and the cancel run for every prescription link, valid or not. The
                    // notification id is messageId parsed as an integer, so messageId 4821 cancels
                    // notification 4821. A missing or non-numeric id throws here and the catch
                    // only logs it.
                    try {
                        EventReporterUtilities.reportEvent("deepLinkPrescriptionReminder", cta, messageId, "ParseDeepLinkActivity");
                        NotificationManagerCompat.from(ApplicationValues.appContext).cancel(Integer.valueOf(messageId));

                    } catch (Exception e) {
                        Lg.d(e);

                    }
                    break;
                }
                // Opens the family flow container with no parameters from the link.
                case "/family":
                    Intent familyIntent = new Intent(this, FamilyFlowContainerActivity.class);
                    startActivity(familyIntent);
                    break;

                // Uses queueReport rather than reportEvent, with its exceptions printed, then
                // opens MainActivity; nothing else from the link is used.
                case "/click":
                    try {
                        EventReporterUtilities.queueReport("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "ParseDeepLinkActivity");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(new Intent(this, MainActivity.class));
                    break;
                // Same flow as /meds, posting the query into the help consultation and opening the
                // help chat topic.
                case "/help":
                    Analytics.trackScreen("ChatScreenHelp", true);
                    query = getIntentParam("query");

                    if (query != null && query.length() > 0) {

                        Consultation quateVioHelpConsultation = ConsultationController.getInstance().getHelpConsultation();

                        MessageController.getInstance().sendSimpleTextMessage(query, quateVioHelpConsultation, false, "ParseDeepLinkActivity");
                    }

                    try {
                        NotificationCreator.cancelNotification(3);
                    } catch (Exception e) {
                        Lg.d(e);
                    }

                    HomeScreenNewActivity.openChatForTopic(this, "QuateVio Help");

                    EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "ChatScreen");

                    break;
                // Opens the home screen with the lab-rating topic extra after clearing the
                // notification.
                case "/labRating":
                    Analytics.trackScreen("HomeScreen", true);

                    try {
                        NotificationCreator.cancelNotification(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.d(e);
                    }

                    Utilities.openHomeWithTopic(this, "extra_topic_lab_rating", "Lab Rating");
                    EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "HomeScreenActivity");

                    break;
                // tab picks a store tab, compared without case. products, labs and health open
                // StoreActivity on that tab, and meds opens the medicine home. Any other value
                // opens nothing, while a missing tab opens the products tab.
                case "/store": {
                    Analytics.trackScreen("StoreProducts", true);

                    try {
                        NotificationCreator.cancelNotification(9);
                    } catch (Exception e) {
                        Lg.d(e);
                    }

                    String tab = getIntentParam("tab");

                    if (tab != null) {
                        if (tab.equalsIgnoreCase("products")) {

                            startActivity(StoreActivity.getStoreIntent(this,"ParseDeepLinkActivity",StoreActivity.Tabs.PRODUCTS.toString()));
                        }
                        if (tab.equalsIgnoreCase("labs")) {
                            startActivity(StoreActivity.getStoreIntent(this,"ParseDeepLinkActivity",StoreActivity.Tabs.LABS.toString()));
                        }
                        if (tab.equalsIgnoreCase("health")) {
                            startActivity(StoreActivity.getStoreIntent(this,"ParseDeepLinkActivity",StoreActivity.Tabs.HEALTH.toString()));
                        }
                        if (tab.equalsIgnoreCase("meds")) {
                            MedicineHomeActivity.start(this);
                        }
                    } else {
                        startActivity(StoreActivity.getStoreIntent(this,"ParseDeepLinkActivity",StoreActivity.Tabs.PRODUCTS.toString()));
                    }

                    EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "ChatScreen");
                    break;
                }
                // Always opens the labs tab, tagging the source as navTab instead of this class
                // name.
                case "/labStore":
                    Analytics.trackScreen("LabStore", true);

                    startActivity(StoreActivity.getStoreIntent(this,"navTab",StoreActivity.Tabs.LABS.toString()));
                    EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "StoreActivity");
                    break;
                // A name containing gold in any case is routed by the page type that
                // StorePageLinkController resolves. Any other non-empty name opens the package
                // detail screen with the link's name and type. An empty or missing name opens
                // nothing.
                case "/package": {
                    String name = getIntentParam("name");
                    String type = getIntentParam("type");
                    if (!TextUtils.isEmpty(name) && name.toLowerCase().contains("gold")) {
                        try {
                            // Example: a resolved GOLD_STORE_RENEW opens the gold store in renew
                            // mode from the bottom-bar source and reports two events.
                            // STORE_LISTING opens the listing by slug using the link's own name
                            // and type. Any value not listed reaches default and opens nothing.
                            switch (StorePageLinkController.resolveStorePageType()) {
                                case GOLD_ONE_MONTH_99:
                                    // Building this event dereferences
                                    // ApplicationValues.currentPatient. If that is null, the
                                    // dereference throws, the catch below only logs it, and no
                                    // store opens.
                                    EventReporterUtilities.reportEvent("tabOpenStore_Gold"
                                            , "HomeScreenActivity"
                                            , "patientId:" + ApplicationValues.currentPatient.getPatId()
                                            , "ParseDeepLinkActivity");
                                    GoldStoreActivity.startGoldStore(this, "quatevio-gold", "new_user", "bottomBar");
                                    break;
                                case GOLD_STORE_RENEW:
                                    EventReporterUtilities.reportEvent("tabOpenStore_Gold"
                                            , "HomeScreenActivity"
                                            , "patientId:" + ApplicationValues.currentPatient.getPatId()
                                            , "ParseDeepLinkActivity");
                                    GoldStoreActivity.startGoldStore(this, "quatevio-gold", "renew", "bottomBar");
                                    EventReporterUtilities.reportEvent("deepLinkGoldStoreRenew", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "ParseDeepLinkActivity");
                                    break;
                                case STORE_LISTING:
                                    LabsHealthPackageDetailActivity.launchWithSlug(this, name, type);
                                    break;
                                case GOLD_STORE:
                                    // Unlike the two fixed gold cases, this one passes the link's
                                    // name and type through to the gold store with deepLink as the
                                    // source.
                                    GoldStoreActivity.startGoldStore(this, name, type, "deepLink");
                                    EventReporterUtilities.reportEvent("deepLinkGoldStore", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "ParseDeepLinkActivity");
                                    break;
                                case MEMBERSHIP_PAGE:
                                    GoldMembershipActivity.start(this, false);
                                    EventReporterUtilities.reportEvent("deepLinkGoldStore_AlreadyGold", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "ParseDeepLinkActivity");
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            Lg.d(e);
                        }
                    } else if (!TextUtils.isEmpty(name)) {
                        try {
                            // Launched with the deep-link flag set to true; any exception from it
                            // is dropped by the catch below.
                            LabsHealthPackageDetailActivity.launchFromDeeplink(this, name, type, true);
                        } catch (Exception ignored) {
                            // failures of the package screen are ignored
                        }
                    }
                    break;
                }
                // Three paths share one flow. A consultationId, if given, is turned into its
                // payment message id; otherwise contentId is read from the link. A stored message
                // leads to its consultation, found by id and topic, and ChatScreen opens with that
                // contentId. With no stored message, the consultation is found by consultationId
                // alone and opened through openConsultationOrPriceCard. Either lookup finding no
                // consultation runs the invalid-link handling.
                case "/pay":
                case "/medpay":
                case "/diagpay": {

                    // Reads from the intent captured at the top of handleDeepLink, with the same
                    // URI-first rule as getIntentParam.
                    String consultationId = getParamFromIntent("consultationId", intent);

                    String contentId;
                    if (consultationId != null) {

                        contentId = MessageDatabaseManager.getInstance().getPaymentMessageId(consultationId);

                    } else {
                        contentId = getParamFromIntent("contentId", intent);
                    }

                    Message message = MessageDatabaseManager.getInstance().getMessageForServerId(contentId);
                    if (message != null) {
                        // The message's own consultation id replaces the one from the link, so the
                        // chat opens on the consultation the payment message belongs to.
                        consultationId = message.getConsultationId();
                        Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId, message.getTopic());
                        if (consultation != null) {
                            Intent newIntent = new Intent(this, ChatScreen.class);
                            newIntent.putExtra("topic", consultation.getTopic());
                            newIntent.putExtra("age", consultation.getAge());
                            newIntent.putExtra("sex", consultation.getGender());
                            newIntent.putExtra("localConsultationId", "" + consultation.getLocalConsultationId());
                            newIntent.putExtra("consultationId", consultation.getConsultationId());
                            newIntent.putExtra("contentId", contentId);
                            startActivity(newIntent);
                            EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "PaymentActivity");
                        } else {
                            Utilities.handleInvalidLink(this);
                        }


                    } else {
                        Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
                        if (consultation != null) {
                            openConsultationOrPriceCard(consultation);
                        } else {
                            Utilities.handleInvalidLink(this);
                        }
                    }

                    break;
                }

                // Picks one consultation after sorting with ConsultationSort. With no speciality,
                // all consultations are searched and type is forced to unpaid. With a speciality,
                // only that topic's consultations are searched and type comes from the link.
                // Example: speciality set, type paid, sorted list [A without accepted value, B
                // with one] opens B; type unpaid opens A.
                case "/openlast": {
                    EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "ParseDeepLinkActivity");
                    String topic = getIntentParam("speciality");
                    String type = getIntentParam("type");

                    List<Consultation> consultationList;

                    if (topic == null) {
                        type = "unpaid";
                        consultationList = ConsultationDatabaseManager.getInstance().getAllConsultations_v2();
                    } else {
                        consultationList = ConsultationDatabaseManager.getInstance().getAllConsultationsByTopic(topic);
                    }

                    // A sort failure, such as a null list, is only printed and the list is used
                    // unsorted; the null check below then skips the search.
                    try {
                        Collections.sort(consultationList, new ConsultationSort());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Consultation consultation = null;
                    if (consultationList != null && consultationList.size() > 0) {


                        // paid takes the first consultation with a non-empty accepted-consultation
                        // value; unpaid or a missing type takes the first without one. Any other
                        // type picks nothing and ends in the invalid-link handling.
                        if ("paid".equalsIgnoreCase(type)) {
                            for (Consultation consult : consultationList) {
                                if (!TextUtils.isEmpty(consult.getAcceptedConsultation())) {
                                    consultation = consult;
                                    break;
                                }
                            }
                        } else if (type == null || type.equalsIgnoreCase("unpaid")) {
                            for (Consultation consult : consultationList) {
                                if (TextUtils.isEmpty(consult.getAcceptedConsultation())) {
                                    consultation = consult;
                                    break;
                                }
                            }
                        }

                        if (consultation != null) {
                            // Returning here skips the common event report and the final finish
                            // after the switch, so finish is called just before.
                            ChatScreen.openChatScreen(this, consultation, true);
                            finish();
                            return;
                        }
                    }

                    Utilities.handleInvalidLink(this);
                    finish();

                    break;
                }
                // autoSubmit is true whenever the parameter is present, whatever its value:
                // autoSubmit=0 and a bare autoSubmit both give true, and only a missing parameter
                // gives false.
                case "/ask": {

                    EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "ParseDeepLinkActivity");

                    Analytics.trackScreen("AskQueryScreen", true);
                    String topic = getIntentParam("speciality");
                    String age = getIntentParam("age");
                    String gender = getIntentParam("gender");
                    String question = getIntentParam("query");
                    String autoSubmitParam = getIntentParam("autoSubmit");
                    boolean autoSubmit = autoSubmitParam == null ? false : true ;

                    String screen = getIntentParam("screen");
                    // screen=chat, compared without case, with a non-empty question creates the
                    // consultation at once through ConsultAskQueryTask on the thread pool,
                    // skipping the form. Age and gender are passed empty, so the task falls back
                    // to the current patient's values for the message.
                    if (screen != null && screen.equalsIgnoreCase("chat") && !TextUtils.isEmpty(question)) {
                        new ConsultAskQueryTask(this, topic, question, "", "", "ParseDeepLinkActivity").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {

                        // In either experiment the onboarding ask screen is loaded by class name
                        // and receives only isFromHome, not the link's topic or question. If that
                        // class cannot be loaded or started, the regular AskQuery form opens with
                        // the link's values instead.
                        if (DAExperimentController.iBelongToCSATOnBoardingFlowExperiment() || ConversionPodExperimentController.iBelongToAutoTopicClassifierExperiment()) {
                            try {
                                Intent askIntent = new Intent(this, Class.forName("com.quatevio.patients.app.onboardingflow.OBFAskQueryActivity"));
                                askIntent.putExtra("isFromHome", true);
                                startActivity(askIntent);
                            } catch (Exception e) {
                                Lg.d(e);
                                AskQuery.launch(this, topic, age, gender, question, "", "ParseDeepLinkActivity", false ,autoSubmit);
                            }
                        } else {
                            AskQuery.launch(this, topic, age, gender, question, "", "ParseDeepLinkActivity", false ,autoSubmit);
                        }

                        finish();
                    }

                    break;
                }

                // Same viewer choice as the blog-host branch, with the article id read from blogId
                // and passed on even when missing.
                case "/blog": {
                    String blogId = getIntentParam("blogId");
                    if (!(SharedPrefApp.getBoolean2(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, false))
                            && !(SharedPrefApp.getBoolean2(getApplicationContext(), "isVerified", false))) {
                        Analytics.trackScreen("BlogViewerStandAloneActivity", true);
                        Intent in = new Intent(ParseDeepLinkActivity.this, BlogViewerStandAloneActivity.class);
                        in.putExtra("blog_article_id", blogId);
                        startActivity(in);
                    } else {
                        Analytics.trackScreen("BlogArticleViewer", true);
                        BlogArticleViewer.start(ParseDeepLinkActivity.this, blogId, !isFromApp, null);
                    }
                    EventReporterUtilities.reportEvent("deepLinkBlogOpenEvent", "blogId:" + blogId, "GCM:" + path + ":" + deepLinkUrl,
                            "ParseDeepLinkActivity");
                    break;

                }

                // Like /blog, but the article id is read from the id parameter.
                case "/blog.html": {
                    String blogId = getIntentParam("id");
                    if (!(SharedPrefApp.getBoolean2(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, false))
                            && !(SharedPrefApp.getBoolean2(getApplicationContext(), "isVerified", false))) {
                        Analytics.trackScreen("BlogViewerStandAloneActivity", true);
                        Intent in = new Intent(ParseDeepLinkActivity.this, BlogViewerStandAloneActivity.class);
                        in.putExtra("blog_article_id", blogId);
                        startActivity(in);
                    } else {
                        Analytics.trackScreen("BlogArticleViewer", true);
                        BlogArticleViewer.start(ParseDeepLinkActivity.this, blogId, !isFromApp, null);
                    }
                    EventReporterUtilities.reportEvent("deepLinkBlogOpenEvent", "blogId:" + blogId, "GCM:" + path + ":" + deepLinkUrl,
                            "ParseDeepLinkActivity");
                    break;
                }

                // Only a consultationId that is present and not undefined in any case is handled;
                // otherwise nothing opens. The id is also cancelled as a notification id together
                // with the fixed ids 5, 6 and 7, and removed from NotificationCreator's doctor
                // consultation ids. A non-numeric id makes parseInt throw before the other cancels
                // and the removal, and the catch only logs it.
                case "/chat": {

                    String attemptedConsultationId = getIntentParam("consultationId");
                    String attemptedContentId = getIntentParam("source");

                    if (attemptedConsultationId != null && !attemptedConsultationId.equalsIgnoreCase("undefined")) {

                        try {
                            NotificationCreator.cancelNotification(Integer.parseInt(attemptedConsultationId));
                            NotificationCreator.cancelNotification(5);
                            NotificationCreator.cancelNotification(6);
                            NotificationCreator.cancelNotification(7);

                            if (NotificationCreator.doctorConsultationIds.contains(attemptedConsultationId)) {
                                NotificationCreator.doctorConsultationIds.remove(attemptedConsultationId);
                            }

                        } catch (Exception e) {
                            Lg.d(e);
                        }


                        // The consultation must be stored locally. The open that follows applies
                        // the same experiment rule as openConsultationOrPriceCard, and the event
                        // records the link's source parameter.
                        Consultation c = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(attemptedConsultationId);
                        if (c != null) {

                            if (DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceTopicwise(c.getTopic())
                                    || DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperiment(c.getTopic())
                                    || DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperimentV2_4_69_above(c.getTopic())) {
                                try {
                                    Intent convert = new Intent(ParseDeepLinkActivity.this, Class.forName("com.quatevio.patients.app.onboardingflow.OBFDoctorPriceCardActivity"));
                                    convert.putExtra("topic", c.getTopic());
                                    convert.putExtra("age", c.getAge());
                                    convert.putExtra("sex", c.getGender());
                                    convert.putExtra("localConsultationId", "" + c.getLocalConsultationId());
                                    convert.putExtra("consultationId", c.getConsultationId());
                                    convert.putExtra("speciality_name", c.getTopic());
                                    convert.putExtra("showLoading", false);
                                    startActivity(convert);
                                } catch (Exception e) {
                                    Lg.d(e);
                                    openChatScreen(c);
                                }
                            } else {
                                openChatScreen(c);
                            }
                            EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl + " source : " + attemptedContentId, "ChatScreen");

                        } else {
                            Utilities.handleInvalidLink(this);
                        }
                    }
                    break;

                }
                // test is compared without case against six fixed names, each starting its own
                // self-test through a new SelfHelpController. An unknown name does nothing, and a
                // missing one runs the invalid-link handling.
                case "/newTest": {
                    String test = getIntentParam("test");
                    if (test == null) {
                        Utilities.handleInvalidLink(this);
                        break;
                    }
                    SelfHelpController controller = new SelfHelpController(this, null);
                    if (test.equalsIgnoreCase("Cardiac Risk Self Test")) {
                        controller.startCardiacTest();
                    }
                    if (test.equalsIgnoreCase("Thyroid Self Test")) {
                        controller.startThyroidTest();
                    }
                    if (test.equalsIgnoreCase("Depression Self Test")) {
                        controller.startDepressionTest();
                    }
                    if (test.equalsIgnoreCase("Diabetes Self Test")) {
                        controller.startDiabetesTest();
                    }
                    if (test.equalsIgnoreCase("Life Style Advice")) {
                        controller.startLifestyleAdvice();
                    }
                    if (test.equalsIgnoreCase("Weight management")) {
                        controller.startWeightTest();
                    }
                    break;
                }
                // Opens the self-help screen; a failure to start it is only printed.
                case "/selfcare":
                    Analytics.trackScreen("SelfHelpActivity", true);
                    try {
                        startActivity(new Intent(this, SelfHelpActivity.class));
                        EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, WalletActivity.screenClassName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Opens the campaign URL held in URLRepository in a web view; the link itself only
                // feeds the event.
                case "/campaign":
                    try {
                        Intent campaignIntent = new Intent(this, WebViewActivity.class);
                        campaignIntent.putExtra("url", URLRepository.campaignUrl);
                        startActivity(campaignIntent);
                        EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + deepLinkUrl, "ParseDeepLinkActivity");

                    } catch (Exception e) {
                        Lg.d(e);
                    }
                    break;
                case "/quatevio-update":
                    Utilities.openAppUpdate(this);
                    break;
                // Reads amount, type, name, id and topic, then asks for the last paid amount.
                // Every callback outcome ends in startGoldPackagePayment, so the payment screen
                // opens once the amount fetch returns, even when it fails.
                case "/payPackage":
                    Analytics.trackScreen("payPackage", true);
                    try {
                        // These locals are never reassigned, which lets the anonymous callback
                        // below capture them.
                        String amount = getIntentParam("amount");
                        String typeStorePage = getIntentParam("type");
                        String packageName = getIntentParam("name");
                        String packageId = getIntentParam("id");
                        String topic_ = getIntentParam("topic");
                        PaymentGoldUpsellController.fetchLastPaidAmount(null, new PaymentGoldUpsellController.LastPaidFetchCallback() {
                            @Override
                            public void onLastPaidFetched(String lastPaid) {

                                try {
                                    // lastPaid is passed on only when it is not null, empty, the
                                    // text null or 0. Example: 199 is passed on, and any of the
                                    // others becomes 0, so no deduction is made from amount.
                                    if (lastPaid != null && !lastPaid.equals("") && !lastPaid.equals("null") && !lastPaid.equals("0"))
                                        startGoldPackagePayment(amount, typeStorePage, packageName, packageId, topic_, lastPaid);
                                    else startGoldPackagePayment(amount, typeStorePage, packageName, packageId, topic_, "0");

                                } catch (Exception e) {
                                    // An exception during the choice still opens the payment, with
                                    // nothing deducted.
                                    startGoldPackagePayment(amount, typeStorePage, packageName, packageId, topic_, "0");
                                }

                            }

                            @Override
                            public void onError() {
                                // A failed fetch proceeds the same way, with lastPaid 0.
                                startGoldPackagePayment(amount, typeStorePage, packageName, packageId, topic_, "0");
                            }
                        }, false);
                    } catch (Exception e) {
                        Lg.d(e);
                    }
                    break;

                // The cancel and the open each have their own catch, so a failure in one skips
                // neither the other nor the event report.
                case "/wallet":
                    try {
                        Analytics.trackScreen("WalletActivity", true);


                        try {
                            NotificationCreator.cancelNotification(4);
                        } catch (Exception e) {
                            Lg.d(e);
                        }

                        try {
                            Utilities.openWallet(this);
                        } catch (Exception e) {
                            Lg.d(e);
                        }

                        EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, WalletActivity.screenClassName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // These three routes open the wallet main screen by class name, with navigateTo
                // set to empty, useCash or transactionSummary.
                case "/earnCash":
                    openWalletActivity("");
                    break;
                case "/useCash":
                    openWalletActivity("useCash");
                    break;
                case "/transactionSummary":
                    openWalletActivity("transactionSummary");
                    break;
                // Opens the earn-cash spin screen with its boolean flag set; a failure is only
                // printed.
                case "/earnCashSpin":
                    try {
                        Utilities.openEarnCashSpin(this, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Same pattern as /wallet: separate catches for the cancel and the open, then the
                // event.
                case "/scratchCoin":
                    try {
                        Analytics.trackScreen("CoinsAndRewardsActivity", true);
                        try {
                            NotificationCreator.cancelNotification(10);
                        } catch (Exception e) {
                            Lg.d(e);
                        }

                        try {
                            Utilities.openCoinsAndRewards(ParseDeepLinkActivity.this);
                        } catch (Exception e) {
                            Lg.d(e);
                        }

                        EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, CoinsAndRewardsActivity.TAG);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                // source defaults to DeepLink when missing or empty. With the coins-rewards
                // experiment, the refer-to-friends growth experiment selects the newer coins
                // screen over the older one. Without it the referral screen opens. Any exception
                // opens MainActivity instead.
                case "/share":
                    try {
                        Analytics.trackScreen("NewReferralActivity", true);
                        try {
                            NotificationCreator.cancelNotification(8);
                        } catch (Exception e) {
                            Lg.d(e);
                        }

                        String str_source = getIntentParam("source");

                        if (DAExperimentController.iBelongToExperiment(DAExperimentController._4R_COINS_REWARDS_v2_4_09)) {
                            if (GrowthPodExperimentController.iBelongToExperiment("REFER_EARN_TO_FRIENDS")) {
                                CoinsAndRewardsActivityNew.launch(this, TextUtils.isEmpty(str_source) ? "DeepLink" : str_source);
                            } else {
                                CoinsAndRewardsActivity.start(this, TextUtils.isEmpty(str_source) ? "DeepLink" : str_source);
                            }
                        } else {
                            NewReferralActivity.start(this, TextUtils.isEmpty(str_source) ? "DeepLink" : str_source);
                        }

                        EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "ParseDeepLinkActivity");
                    } catch (Exception e) {
                        startActivity(new Intent(this, MainActivity.class));
                        e.printStackTrace();
                    }
                    break;

                // Opens the parents exit screen; a failure is only printed.
                case "/familyPackage":
                    try {
                        ParentsExitScreenActivity.start(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Without CALL_PHONE the permission is requested with code 101 and the call waits
                // for onRequestPermissionsResult. With it granted already, the call starts at
                // once, the same way callTalkToAgent places it.
                case "/openDialer":
                    if (ContextCompat.checkSelfPermission(ParseDeepLinkActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ParseDeepLinkActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                    } else {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + ApplicationValues.remoteConfig.getString(DAExperimentController.LABS_TALK_TO_AGENT_NUMBER)));
                        startActivity(callIntent);
                        finish();
                    }
                    break;

                // link and title come from the query. A missing title falls back to the app name
                // string, and a missing or empty link opens nothing. An exception here runs the
                // invalid-link handling.
                case "/webLink":
                    try {
                        String webViewUrl = getParamFromIntent("link", intent);
                        String pageTitle = getParamFromIntent("title", intent);
                        if (TextUtils.isEmpty(pageTitle)) {
                            pageTitle = getResources().getString(R.string.app_name);
                        }

                        if (!TextUtils.isEmpty(webViewUrl)) {
                            WebViewActivity.openWebView(this, webViewUrl, pageTitle);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Utilities.handleInvalidLink(this);
                    }
                    break;

                // Opens the chat for the lab-test consultation's topic and reports a booking event
                // tagged Gold or Non Gold from GoldUserTypeController, with the remaining
                // positions left empty. It then creates a package lead with source talkButton. A
                // failure in any of these is only logged, and the screen finishes either way.
                case "/openLabsHelp":

                    try {

                        Consultation bookLabTestConsult = ConsultationController.getInstance().getBookLabTestConsultation();
                        ConsultationController.getInstance().openChatForTopicFromActivity(this, bookLabTestConsult.getTopic());

                        EventReporterUtilities.reportBookingEventWithPosition("Lab_home_support", ApplicationValues.currentPatient.getId(), ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform, GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");

                        RestAPIUtilsV2.createPackageLead("", -1, "talkButton", "ParseDeepLinkActivity");

                    } catch (Exception e) {
                        Lg.d(e);
                    }

                    finish();
                    break;

                // Opens medicine search; the screen finishes here whether or not the start
                // succeeded.
                case "/openMedsSearch":
                    try {
                        startActivity(new Intent(ParseDeepLinkActivity.this, MedicineSearchActivity.class));
                    } catch (Exception e) {
                        Lg.d(e);
                    }
                    finish();
                    break;

                // Chooses what to pay for in a fixed order: consultationId, then topic, then
                // labOrderId, then all consultations. Without a coupon, an unpaid consultation
                // goes to startOnePayment. With a coupon, the same choices go to
                // startCouponPayment with it. A consultation whose payment status is success opens
                // through openConsultationOrPriceCard instead. Any exception, such as a
                // non-numeric amount, is only logged.
                case "/onePay": {

                    Analytics.trackScreen("onePay", true);
                    String coupon = null;
                    try {
                        String consultationId = getIntentParam("consultationId");
                        String packageIdMeds = getIntentParam("labOrderId");
                        String topic_ = getIntentParam("topic");
                        coupon = getIntentParam("coupon");
                        String amount = getIntentParam("amount");
                        String typeStorePage = getIntentParam("type");
                        String packageName = getIntentParam("name");

                        if (TextUtils.isEmpty(coupon)) {

                            // The consultation is looked up locally by server id. Its payment
                            // status must equal success exactly to skip payment; a null or any
                            // other status starts the payment.
                            if (!TextUtils.isEmpty(consultationId)) {
                                Consultation consultationPayExternal = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
                                if (consultationPayExternal == null)
                                    showDeepLinkError();
                                else if (consultationPayExternal.getPaymentStatus() != null && consultationPayExternal.getPaymentStatus().equals("success"))
                                    openConsultationOrPriceCard(consultationPayExternal);
                                else
                                    startOnePayment(consultationPayExternal);
                            } else if (!TextUtils.isEmpty(topic_)) {
                                // For a topic, the first consultation in the sorted list without
                                // an accepted-consultation value is paid for. If every one has
                                // such a value, the first in the list opens instead. Example:
                                // sorted [A accepted, B not] pays for B; [A accepted, C accepted]
                                // opens A.
                                List<Consultation> consultationList = ConsultationDatabaseManager.getInstance().getAllConsultationsByTopic(topic_);

                                if (consultationList == null || consultationList.isEmpty())
                                    showDeepLinkError();

                                try {
                                    Collections.sort(consultationList, new ConsultationSort());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                Consultation consultation = null;
                                for (Consultation conultation : consultationList) {
                                    if (TextUtils.isEmpty(conultation.getAcceptedConsultation())) {
                                        consultation = conultation;
                                        break;
                                    }
                                }
                                if (consultation != null) startOnePayment(consultation);
                                else openConsultationOrPriceCard(consultationList.get(0));
                            } else if (!TextUtils.isEmpty(packageIdMeds)) {
                                // A labOrderId is paid as a package: amount must parse as a double
                                // for setAmount, consultation and content ids are 0, and no
                                // cashback or discount applies. The title passed to openPayment is
                                // type and name joined by an underscore, so type labs and name
                                // thyroid give labs_thyroid.
                                new PaymentDataHolder.PaymentDataBuilder()
                                        .setOriginalAmount(amount)
                                        .setAmount(Double.valueOf(amount))
                                        .setNetPaidAmount(amount)
                                        .setDiscountedAmount(amount)
                                        .setCashbackAmount("0")
                                        .setDiscountPercent("0")
                                        .setWalletAmount("")
                                        .setConsultId("0")
                                        .setContentId("0")
                                        .setPaymentType(PaymentDataHolder.PaymentType.PACKAGE)
                                        .setPackageId(String.valueOf(packageIdMeds))
                                        .build("ParseDeepLinkActivity");

                                PaymentActivityUtil.openPayment(this, "", "Pay Now", typeStorePage + "_" + packageName, "0", "ParseDeepLinkActivity", false);
                            } else {

                                // With no consultation id, topic or labOrderId, the same
                                // unaccepted-first choice runs over all stored consultations.
                                List<Consultation> consultationList = ConsultationDatabaseManager.getInstance().getAllConsultations_v2();
                                if (consultationList == null || consultationList.isEmpty())
                                    showDeepLinkError();

                                try {
                                    Collections.sort(consultationList, new ConsultationSort());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                Consultation consultation = null;
                                for (Consultation conultation : consultationList) {
                                    if (TextUtils.isEmpty(conultation.getAcceptedConsultation())) {
                                        consultation = conultation;
                                        break;
                                    }
                                }
                                if (consultation != null) startOnePayment(consultation);
                                else openConsultationOrPriceCard(consultationList.get(0));
                            }

                        } else {
                            // Mirrors the branch without a coupon, but every payment goes through
                            // startCouponPayment or openPayment with the coupon attached.
                            if (!TextUtils.isEmpty(consultationId)) {
                                Consultation consultationPayExternal = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
                                if (consultationPayExternal.getPaymentStatus() != null && consultationPayExternal.getPaymentStatus().equals("success"))
                                    openConsultationOrPriceCard(consultationPayExternal);
                                else
                                    startCouponPayment(consultationPayExternal, coupon);

                            } else if (!TextUtils.isEmpty(topic_)) {

                                List<Consultation> consultationList = ConsultationDatabaseManager.getInstance().getAllConsultationsByTopic(topic_);
                                if (consultationList == null || consultationList.isEmpty())
                                    showDeepLinkError();
                                try {
                                    Collections.sort(consultationList, new ConsultationSort());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                Consultation consultation = null;
                                for (Consultation conultation : consultationList) {
                                    if (TextUtils.isEmpty(conultation.getAcceptedConsultation())) {
                                        consultation = conultation;
                                        break;
                                    }
                                }

                                // When every consultation has an accepted value, the first one
                                // opens; an empty list opens nothing in this branch.
                                if (consultation != null) startCouponPayment(consultation, coupon);
                                else {
                                    if (consultationList.size() > 0) {
                                        openConsultationOrPriceCard(consultationList.get(0));
                                    }
                                }

                            } else if (!TextUtils.isEmpty(packageIdMeds)) {

                                new PaymentDataHolder.PaymentDataBuilder()
                                        .setOriginalAmount(amount)
                                        .setAmount(Double.valueOf(amount))
                                        .setNetPaidAmount(amount)
                                        .setDiscountedAmount(amount)
                                        .setCashbackAmount("0")
                                        .setDiscountPercent("0")
                                        .setWalletAmount("")
                                        .setConsultId("0")
                                        .setContentId("0")
                                        .setPaymentType(PaymentDataHolder.PaymentType.PACKAGE)
                                        .setPackageId(String.valueOf(packageIdMeds))
                                        .build("ParseDeepLinkActivity");

                                // Same package payment as the branch without a coupon, except that
                                // the coupon is passed to openPayment in place of an empty string.
                                PaymentActivityUtil.openPayment(this, coupon, "Pay Now", typeStorePage + "_" + packageName, "0", "ParseDeepLinkActivity", false);
                            } else {

                                List<Consultation> consultationList = ConsultationDatabaseManager.getInstance().getAllConsultations_v2();
                                if (consultationList == null || consultationList.isEmpty())
                                    showDeepLinkError();
                                try {
                                    Collections.sort(consultationList, new ConsultationSort());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Consultation consultation = null;
                                for (Consultation conultation : consultationList) {
                                    if (TextUtils.isEmpty(conultation.getAcceptedConsultation())) {
                                        consultation = conultation;
                                        break;
                                    }
                                }
                                if (consultation != null) startCouponPayment(consultation, coupon);
                                else {
                                    // Opens the first consultation only when the list has one and
                                    // it is not null; otherwise nothing more happens here.
                                    if (consultationList.size() > 0 && consultationList.get(0) != null) {
                                        openConsultationOrPriceCard(consultationList.get(0));
                                    }
                                }

                            }
                        }

                    } catch (Exception e) {
                        Lg.d(e);
                    }

                    break;
                }

                // Opens the medical records home; a failure is only printed and the event is not
                // reported.
                case "/medicalRecord":
                    Analytics.trackScreen("MedicalRecords", true);
                    try {
                        MedicalRecords.open(this);
                        EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "MedicalRecords");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case "/medicalRecordList": {
                    Analytics.trackScreen("MedicalRecordList", true);
                    // type is passed to the list screen as read from the link, including null when
                    // it is missing.
                    String type = getIntentParam("type");

                    try {
                        MedicalRecordsList.start(this, type);
                        EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "MedicalRecordsList");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                // Opens the add-record screen with a request type of -1; a failure is only
                // printed.
                case "/addMedicalRecord":
                    Analytics.trackScreen("addMedicalRecord", true);
                    try {
                        AddEditMedicalRecord.startWithRequestType(this, -1);
                        EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, AddEditMedicalRecord.TAG);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // The cart opens only for a non-empty type, with the flag passed as false;
                // otherwise nothing opens.
                case "/medsMyCart": {
                    final String cartType = getIntentParam("type");
                    if (cartType != null && !TextUtils.isEmpty(cartType)) {
                        startActivity(MyCartActivity.newIntent(ParseDeepLinkActivity.this, cartType, false));
                    }
                    break;
                }

                // Unknown paths are reported and handed to MainActivity in the deepLink extra,
                // with HomeScreenNewActivity's pending flag set, as in the blog-host branch.
                default: {
                    EventReporterUtilities.reportEvent("deepLink", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "ParseDeepLinkActivity");
                    Intent switchTabIntent = new Intent(this, MainActivity.class);
                    HomeScreenNewActivity.deepLinkPending = true;
                    switchTabIntent.putExtra("deepLink", deepLinkUrl);
                    startActivity(switchTabIntent);
                    break;
                }
            }

            // Reported for every route that gets past the switch, including those that ran the
            // invalid-link handling.
            EventReporterUtilities.reportEvent("deepLinkCommon", deepLinkUrl, "GCM:" + path + ":" + deepLinkUrl, "ParseDeepLinkActivity");
            // the dialer link stays open while the call permission is requested
            if (!path.equalsIgnoreCase("/openDialer")) {
                finish();
            }

        } catch (Exception e) {
            Lg.d(e);
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Opens ChatScreen for a stored consultation, passing topic, age, sex, the local id as a
     * string and the server consultation id. It does not finish this screen, which is left to the
     * caller.
     */
    private void openChatScreen(Consultation c) {
        Intent convert = new Intent(ParseDeepLinkActivity.this, ChatScreen.class);
        convert.putExtra("topic", c.getTopic());
        convert.putExtra("age", c.getAge());
        convert.putExtra("sex", c.getGender());
        convert.putExtra("localConsultationId", "" + c.getLocalConsultationId());
        convert.putExtra("consultationId", c.getConsultationId());

        startActivity(convert);
    }

    /**
     * Only runs the invalid-link handling; it does not stop the caller, so the /onePay route
     * carries on after it.
     */
    private void showDeepLinkError() {
        Utilities.handleInvalidLink(this);
    }

    /**
     * The wallet screen is loaded by class name at runtime. If the class cannot be found, the
     * stack trace is printed and nothing opens; other failures from startActivity are not caught
     * here.
     */
    private void openWalletActivity(String navigateTo) {
        try {
            Intent walletIntent = new Intent(this, Class.forName("com.quatevio.patients.wallet.ui.activity.WalletMainActivity"));
            walletIntent.putExtra("navigateTo", navigateTo);
            startActivity(walletIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the URI path, shortened to its last segment when it contains /deeplink, or null when
     * data is null. Example: /app/deeplink/wallet becomes /wallet, while /meds stays as it is. It
     * also rebuilds queryParams from the text after the question mark in deepLinkUrl.
     */
    private String extractDeepLinkPath(Uri data) {

        String path = null;

        if (data != null) {

            path = data.getPath();
            if (path.contains("/deeplink")) {

                // split drops trailing empty strings, so a trailing slash still yields the last
                // real segment: /deeplink/store/ gives /store, and /deeplink alone gives
                // /deeplink.
                String[] pathFilters = path.split("/");
                path = "/" + pathFilters[pathFilters.length - 1];

            }
            try {
                // A fresh map on each call, so the pairs of an earlier link never carry over.
                queryParams = new HashMap<>();
                // Pairs are parsed only when the URL splits into exactly two parts at question
                // marks. A second question mark gives three parts, and a URL ending in one gives a
                // single part, and both leave the map empty. Each ampersand-separated pair is
                // split at equals signs. A pair with no value throws on index 1 and is skipped,
                // and a value that contains an equals sign keeps only the text before it. Values
                // are not URL-decoded. Example: tab=labs&x gives {tab=labs}.
                if (deepLinkUrl != null && deepLinkUrl.split("\\?").length == 2) {
                    String querySplits = deepLinkUrl.split("\\?")[1];
                    for (int i = 0; i < querySplits.split("\\&").length; i++) {
                        try {
                            String key = querySplits.split("\\&")[i].split("=")[0];
                            String val = querySplits.split("\\&")[i].split("=")[1];
                            queryParams.put(key, val);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                // A failure outside the per-pair catch runs the invalid-link handling, but the
                // path is still returned and routed.
                Utilities.handleInvalidLink(this);
                e.printStackTrace();
            }
        }

        return path;
    }

    /**
     * Prefers the current intent's data URI, whose getQueryParameter decodes the value and returns
     * an empty string for a key written without a value. queryParams is consulted only when the
     * intent has no data.
     */
    private String getIntentParam(String key) {
        Intent intent = getIntent();
        if (intent.getData() != null) {
            return intent.getData().getQueryParameter(key);
        } else if (queryParams.containsKey(key)) {
            return queryParams.get(key);
        }
        return null;
    }

    /**
     * Same lookup as getIntentParam, but on the intent the caller passes in rather than
     * getIntent().
     */
    private String getParamFromIntent(String key, Intent intent) {
        if (intent.getData() != null) {
            return intent.getData().getQueryParameter(key);
        } else if (queryParams.containsKey(key)) {
            return queryParams.get(key);
        }
        return null;
    }

    /**
     * Any of the three doctor-price experiments for the consultation's topic sends the user to the
     * onboarding price card, loaded by class name with showLoading false and the topic repeated as
     * speciality_name. Otherwise, or when that class cannot be loaded or started, the plain chat
     * opens.
     */
    private void openConsultationOrPriceCard(Consultation consultationPayExternal) {
        if (DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceTopicwise(consultationPayExternal.getTopic())
                || DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperiment(consultationPayExternal.getTopic())
                || DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperimentV2_4_69_above(consultationPayExternal.getTopic())) {

            try {
                Intent convert = new Intent(ParseDeepLinkActivity.this, Class.forName("com.quatevio.patients.app.onboardingflow.OBFDoctorPriceCardActivity"));
                convert.putExtra("topic", consultationPayExternal.getTopic());
                convert.putExtra("age", consultationPayExternal.getAge());
                convert.putExtra("sex", consultationPayExternal.getGender());
                convert.putExtra("localConsultationId", "" + consultationPayExternal.getLocalConsultationId());
                convert.putExtra("consultationId", consultationPayExternal.getConsultationId());
                convert.putExtra("speciality_name", consultationPayExternal.getTopic());
                convert.putExtra("showLoading", false);
                startActivity(convert);
            } catch (Exception e) {
                Lg.d(e);
                openChatScreen(consultationPayExternal);
            }
        } else {
            openChatScreen(consultationPayExternal);
        }
    }

    /**
     * The amount is the discounted requested amount, or the requested amount when that is null;
     * with neither set, no payment opens. A consultation id of exactly 0 marks a non-consultation
     * payment, and any other id a consultation payment. Example: discounted null, requested 500
     * and id 0 build a NONCONSULT holder of 500. The holder is built before openPayment is called
     * with the coupon, topic and doctor.
     */
    private void startCouponPayment(Consultation c, String coupon) {
        String amount_ = c.getDiscountedPaymentRequestedAmount();
        if (amount_ == null) {
            amount_ = c.getPaymentRequestedAmount();
        }
        String consultationId = c.getConsultationId();
        PaymentDataHolder.PaymentType paymentType;

        if (!TextUtils.isEmpty(consultationId) && consultationId.equals("0"))
            paymentType = PaymentDataHolder.PaymentType.NONCONSULT;
        else
            paymentType = PaymentDataHolder.PaymentType.CONSULTATION;

        if (amount_ != null) {
            // A non-numeric amount makes Double.valueOf throw here, outside the inner catch, so
            // the exception reaches the /onePay catch and no payment opens.
            new PaymentDataHolder.PaymentDataBuilder()
                    .setOriginalAmount(amount_)
                    .setAmount(Double.valueOf(amount_))
                    .setDiscountedAmount(amount_)
                    .setNetPaidAmount(amount_)
                    .setDiscountPercent("")
                    .setCashbackAmount("")
                    .setWalletAmount("")
                    .setConsultId(consultationId)
                    .setContentId("0")
                    .setPaymentType(paymentType)
                    .build("ParseDeepLinkActivity");

            try {
                PaymentActivityUtil.openPayment(this, coupon, "One Pay", c.getTopic(), c.getDoctor(), "ParseDeepLinkActivity", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Same amount fallback and payment-type rule as startCouponPayment, opened with an empty
     * coupon. A null or non-numeric amount makes Double.valueOf throw out to the caller's catch
     * before any payment opens.
     */
    private void startOnePayment(Consultation c) {
        String amount_ = c.getDiscountedPaymentRequestedAmount();
        if (amount_ == null) {
            amount_ = c.getPaymentRequestedAmount();
        }
        String consultationId = c.getConsultationId();
        PaymentDataHolder.PaymentType paymentType;

        if (!TextUtils.isEmpty(consultationId) && consultationId.equals("0"))
            paymentType = PaymentDataHolder.PaymentType.NONCONSULT;
        else
            paymentType = PaymentDataHolder.PaymentType.CONSULTATION;

        new PaymentDataHolder.PaymentDataBuilder()
                .setOriginalAmount(amount_)
                .setAmount(Double.valueOf(amount_))
                .setDiscountedAmount(amount_)
                .setNetPaidAmount(amount_)
                .setDiscountPercent("")
                .setCashbackAmount("")
                .setWalletAmount("")
                .setConsultId(consultationId)
                .setContentId("0")
                .setPaymentType(paymentType)
                .build("ParseDeepLinkActivity");

        try {
            PaymentActivityUtil.openPayment(this, "", "One Pay", c.getTopic(), c.getDoctor(), "ParseDeepLinkActivity", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The final amount is amount minus lastPaid, both parsed as integers: amount 999 with lastPaid
     * 199 gives 800, and lastPaid 0 leaves 999. If either fails to parse, the price comes from the
     * gold entry of the gold final-price experiment's meta JSON for members of that experiment.
     * For everyone else, or when that JSON read fails, it comes from remote config
     * GOLD_FINAL_PRICE.
     */
    private void startGoldPackagePayment(String amount, String typeStorePage, String packageName, String packageId, String topic_, String lastPaid) {
        String finalAmount;

        try {
            finalAmount = "" + (Integer.parseInt(amount) - Integer.parseInt(lastPaid));
        } catch (Exception e) {

            try {
                if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_FINAL_PRICE_v2_4_06)) {
                    finalAmount = DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_FINAL_PRICE_v2_4_06).getString("gold");
                } else {
                    finalAmount = ApplicationValues.remoteConfig.getString("GOLD_FINAL_PRICE");
                }
            } catch (Exception ee) {
                Lg.d(ee);
                finalAmount = ApplicationValues.remoteConfig.getString("GOLD_FINAL_PRICE");
            }
        }

        try {
            // The holder is marked as a PACKAGE and carries the package id, name and type from the
            // link. A non-numeric final amount makes Double.valueOf throw, and the catch only logs
            // it, so neither the payment screen nor the event follows.
            new PaymentDataHolder.PaymentDataBuilder()
                    .setOriginalAmount(finalAmount)
                    .setAmount(Double.valueOf(finalAmount))
                    .setNetPaidAmount(finalAmount)
                    .setDiscountedAmount(finalAmount)
                    .setCashbackAmount("0")
                    .setDiscountPercent("0")
                    .setWalletAmount("")
                    .setConsultId("0")
                    .setContentId("0")
                    .setPaymentType(PaymentDataHolder.PaymentType.PACKAGE)
                    .setPackageId(String.valueOf(packageId))
                    .setPackageName(packageName)
                    .setPackageType(typeStorePage)
                    .build("ParseDeepLinkActivity");
            PaymentActivityUtil.openPayment(this, "", "Pay Now", topic_, "0", "ParseDeepLinkActivityWebview", false);

            EventReporterUtilities.reportEvent("payment_for_gold_deeplink", finalAmount, ApplicationValues.currentPatient.getPatId(), "PaymentActivity");
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * Lets another screen send a URI through this routing. The intent is built on the application
     * context but started from the given activity, so it needs no new-task flag.
     */
    public static void openDeepLink(Activity context, Uri uri) {
        Intent intent = new Intent(ApplicationValues.appContext, ParseDeepLinkActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Posts a new question without the ask form. onPreExecute fixes the topic and starts the
     * payload on the main thread. doInBackground stores a new consultation and its first message
     * through the shared ApplicationValues.message. onPostExecute reports events, starts message
     * sync, opens ChatScreen for the new local consultation and finishes the activity it was
     * given. As an inner class it starts ChatScreen from the enclosing activity.
     */
    class ConsultAskQueryTask extends AsyncTask<Void, Void, String> {

        private String activitySource;
        private Activity activity;
        private String query, age, gender;
        private String topic, topicByUser, forWhom;
        private JSONObject payload;

        /**
         * topicByUser starts equal to topic and changes only if onPreExecute replaces a missing or
         * placeholder topic.
         */
        public ConsultAskQueryTask(Activity activity, String topic, String query, String age, String gender, String activitySource) {
            this.activity = activity;
            this.topic = topic;
            this.topicByUser = topic;
            this.age = age;
            this.gender = gender;
            this.query = query;
            this.activitySource = activitySource;

        }

        /**
         * Runs on a pool thread and replaces the static ApplicationValues.message with this
         * question. Age and gender fall back to the current patient's values when empty.
         */
        @Override
        protected String doInBackground(Void... params) {

            ApplicationValues.message = new Message();
            ApplicationValues.message.setContent(query);
            ApplicationValues.message.setDomain("Patient");

            ApplicationValues.message.setType(Message.Type.TEXT);
            ApplicationValues.message.setValid("false");
            ApplicationValues.message.setForwhom(forWhom);

            ApplicationValues.message.setPatientId(ApplicationValues.currentPatient.getId());

            ApplicationValues.message.setTopic(topic);
            ApplicationValues.message.setAge(TextUtils.isEmpty(age) ? ApplicationValues.currentPatient.getAge() : age);
            ApplicationValues.message.setGender(TextUtils.isEmpty(gender) ? ApplicationValues.currentPatient.getGender() : gender);
            ApplicationValues.message.setNewQuestion("1");


            Consultation consultation;
            consultation = new Consultation();
            consultation.setTopic(topic);
            consultation.setForwhom(forWhom);

            // The consultation is saved first so that the local id read below exists. It is then
            // reloaded by that id, and the id string ties the message to it.
            ConsultationDatabaseManager.getInstance().addConsultation(consultation);

            consultation.setCreatedAt(Utilities.getCurrentIsoTime());
            consultation.setLastResponseTime(Utilities.getCurrentIsoTime());

            consultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(consultation.getLocalConsultationId().toString());

            String localConsultationId = consultation.getLocalConsultationId().toString();

            ApplicationValues.message.setStatus(Message.Status.NOT_SENT);
            ApplicationValues.message.setLocalConsultationId(localConsultationId);
            ApplicationValues.message.setImei(UserData.getImei(activity.getApplication()));
            ApplicationValues.message.setTopicbyuser(topicByUser);
            ApplicationValues.message.setMemberId("1");
            ApplicationValues.message.setRelation("self");
            ApplicationValues.message.setUser(ApplicationValues.currentPatient.getId());

            ApplicationValues.message.setContentCreationTime(Utilities.getCurrentIsoTime());
            ApplicationValues.message.setContentLocalTime("" + System.currentTimeMillis());
            ApplicationValues.message.setContentMeta(activitySource);

            ApplicationValues.message.setEmail(ApplicationValues.currentPatient.getEmail());
            ApplicationValues.message.setPhonenumber(ApplicationValues.currentPatient.getPhonenumber());
            ApplicationValues.message.setName(ApplicationValues.currentPatient.getName());

            // addMessage returns the stored message, whose creation time and id become the
            // consultation's last-message fields before the consultation is saved a second time.
            ApplicationValues.message = MessageDatabaseManager.getInstance().addMessage("AskQueryDialog 280", ApplicationValues.message);
            consultation.setLastMessageTime(ApplicationValues.message.getContentCreationTime());
            consultation.setLastMessageId(ApplicationValues.message.getId());

            ConsultationDatabaseManager.getInstance().addConsultation(consultation);

            // QuestionAsked is stored in preferences once the question has been written.
            SharedPrefApp.saveBoolean(ApplicationValues.appContext, "QuestionAsked", true);


            // The payload keeps the age and gender handed to the task, empty for the /ask route,
            // not the patient fallbacks used for the message. JSON errors are ignored.
            try {
                payload.put("age", age);
                payload.put("sex", gender);


                payload.put("topic", topic);

                payload.put("localConsultationId", localConsultationId);
                payload.put("buttonstate", "SUBMIT");

            } catch (JSONException e) {
            }


            return "done";
        }

        /**
         * Runs on the main thread after the background write. The chat opens with topic, age, sex
         * and local id read back from the payload, so it shows the consultation just stored.
         */
        @Override
        protected void onPostExecute(String result) {

            EventReporterUtilities.reportEvent("secondscreen", payload.toString(), "Button", "ParseDeepLinkActivity");

            try {
                MessageSyncService.start(ApplicationValues.appContext);
            } catch (Exception e) {
                e.printStackTrace();
                Lg.d(e);
            }

            EventReporterUtilities.reportEvent("firstscreen", "Button", payload.toString(), "ParseDeepLinkActivity");

            // Passes both the application context and the activity on to the shared link handling
            // in Utilities.
            Utilities.handleDeepLinks(activity.getApplicationContext(), activity);
            EventReporterUtilities.logFacebookEvent(activity.getApplicationContext(), "ParseDeepLinkActivity");
            RestAPIUtilsV2.startMessageSyncService(activity.getApplicationContext());

            Intent intent = new Intent(ParseDeepLinkActivity.this, ChatScreen.class);
            intent.putExtra("topic", payload.optString("topic"));
            intent.putExtra("age", payload.optString("age"));
            intent.putExtra("sex", payload.optString("sex"));
            intent.putExtra("localConsultationId", payload.optString("localConsultationId"));
            startActivity(intent);

            activity.finish();
        }

        /**
         * Runs on the main thread before the background work and creates the payload both later
         * steps read. A null topic, or the Select speciality placeholder in any case, becomes
         * General Medicine, and topicByUser records Did not select.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            payload = new JSONObject();

            if (topic == null || topic.equalsIgnoreCase("Select speciality")) {
                topic = "General Medicine";
                topicByUser = "Did not select";
            }

            try {
                payload.put("question", query);
                payload.put("topic", topic);
                payload.put("topicByUser", topicByUser);
            } catch (JSONException e) {
            }


        }
    }
}

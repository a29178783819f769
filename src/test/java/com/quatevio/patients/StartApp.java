package com.quatevio.patients;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultDatabaseHelper;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseHelper;
import com.quatevio.patients.app.ormlight.MessageDatabaseHelper;
import com.quatevio.patients.app.payment.RealTabHost;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.gcmservice.MyGcmListenerService;
import standin.backend.BackendServer;

/**
 * Starts the backend stand-in (stubs/standin/backend), which points the app at itself through the
 * "quatevio.baseUrl" setting, then the app under Robolectric as Android would: the Application of the manifest, then the
 * launcher activity (or, with -Dstart.deeplink=URI, a VIEW intent to the deep-link activity), runs
 * the main looper through the splash delay, follows each activity that one starts, and prints every
 * screen: the activity's name and the texts that show. With -Dstart.push=key=value,... the payload
 * goes to MyGcmListenerService as a push would, the notification it posts is printed and its tap
 * followed; with -Dstart.broadcast=ACTION,key=value,... the broadcast goes to the app's receivers (several, with ";"
 * between them, go in turn), the services it starts run, and the start ends once their work is done, printing the
 * events that the backend took when no screen opened.
 * -Dstart.tap=a,b,... taps, in order, the view with that id name or that shows that text, as soon as the
 * screen shows it (in the dialog over it first; a list scrolls down to find it; a list's row is its
 * item click; ", " belongs to a text; else the options-menu item with that title; a disabled view refuses
 * the tap; "long:TEXT" presses it long); "id=text" types the text into that field, named by its id or hint (the stars on a rating bar);
 * what a tap shows is printed at once. A screen that closes with a result, by a tap or by itself, goes
 * back to the one that asked for it; a permission request is allowed, a picture request (camera, gallery,
 * document) answered with a small image file, and the services that the app starts run; the backend's pushes
 * (its "pushes" outbox) reach the app's messaging service a few seconds after it sends them, as Firebase delivers them.
 * -Dstart.verified=true starts as a user who has chosen a language and verified the phone.
 * -Dstart.config=FILE puts the keys and values of a JSON object file into the remote config, as
 * the console would have served them. Not a test: surefire's default includes skip
 * it; README has the command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}) // the payment options' tabs, as on a device
public class StartApp {

    private static final int MAX_SCREENS = Integer.getInteger("start.screens", 8);

    @Test
    public void start() throws Exception {
        // spinners call their listener as on a device: after layout, and only when the selection changed
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        System.out.println("backend stand-in: " + BackendServer.start());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // the device is online: its network reaches the internet, validated
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // the manifest's content providers start with the application, as Android starts them (the Facebook SDK's starts it)
        for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        if (Boolean.getBoolean("start.verified")) {
            // what the app created on its first launch (MainActivity's static data), and what a user has
            // stored after choosing a language and verifying the phone number
            ConsultDatabaseHelper.createBasicConsultationObjects();
            MessageDatabaseHelper.createInitialMessages();
            DoctorDatabaseHelper.createDefaultDoctors();
            SharedPrefApp.saveBoolean(app, "staticMessageInserted", true);
            SharedPrefApp.saveBoolean(app, "languageSelected", true);
            SharedPrefApp.saveBoolean(app, "isVerified", true);
            // and is the patient that the server holds (seed.json): the profile that sign-up saved, and the
            // consultations the server holds for the patient (each read as the app's sync reads one)
            JsonObject patient = BackendServer.store().latest("patients", "id", "1");
            ApplicationValues.currentPatient.setPatId("1");
            ApplicationValues.currentPatient.setName(patient.get("name").getAsString());
            ApplicationValues.currentPatient.setEmail(patient.get("email").getAsString());
            ApplicationValues.currentPatient.setPhonenumber(patient.get("phonenumber").getAsString());
            for (JsonObject consultation : BackendServer.store().where("consultations", "patientId", "1")) {
                ConsultationDatabaseManager.getInstance().addConsultation(new Gson().fromJson(consultation, Consultation.class));
            }
            // and the session of its last sign-in: the cookie and the "loggedIn" flag that ReceivedCookiesInterceptor keeps
            JsonObject session = new JsonObject();
            session.addProperty("token", "returning-user-1");
            session.addProperty("patientId", "1");
            BackendServer.store().insert("sessions", session);
            SharedPrefApp.saveStringSet("PREF_COOKIES", new java.util.HashSet<>(java.util.Collections.singleton("session=returning-user-1; Path=/")));
            SharedPrefApp.saveLong(app, "lastLogin", System.currentTimeMillis());
            SharedPrefApp.saveBoolean(app, "loggedIn", true);
            // and the saved addresses that its verification fetched from the server (OtpVerifyActivity)
            com.quatevio.patients.common.RestAPIUtilsV2.fetchAddressIfNeeded(false);
        }
        String config = System.getProperty("start.config");
        if (config != null && !config.isEmpty()) {
            // what the remote-config console served on an earlier launch (objects and arrays as their JSON text)
            java.util.Map<String, Object> values = new java.util.HashMap<>();
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> entry : com.google.gson.JsonParser.parseString(
                    new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(config)), "UTF-8")).getAsJsonObject().entrySet()) {
                values.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
            }
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(values);
        }
        java.util.Deque<String> taps = new java.util.ArrayDeque<>();
        for (String tap : System.getProperty("start.tap", "").split(",(?! )")) { // ", " belongs to a text
            if (!tap.isEmpty()) taps.add(tap);
        }
        int eventsBefore = BackendServer.store().all("events").size();
        Intent intent = firstIntent(app, taps);
        boolean noScreen = intent == null;
        Activity caller = null;
        ActivityController<? extends Activity> callerController = null;
        for (int screen = 0; screen < MAX_SCREENS && intent != null; screen++) {
            if (intent.getComponent() == null && app.getPackageManager().queryIntentActivities(
                    new Intent(intent).setPackage(app.getPackageName()), 0).isEmpty()) {
                System.out.println("--> leaves the app: " + intent);
                // the app runs on behind the other one, while the backend answers what it sent
                runFor(app, 20);
                break;
            }
            ActivityController<? extends Activity> controller = launch(intent);
            Activity activity = controller.get();
            Intent started = intent;
            intent = nextStarted(app, activity, taps);
            print(activity);
            while (intent == null) {
                if (activity.isFinishing() && caller != null) {
                    // closed with a result, by a tap or by itself: back to the screen that asked for it, as Android goes back
                    shadowOf(caller).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    destroyFinished(controller);
                    controller = callerController;
                    activity = caller;
                    caller = null;
                    intent = nextStarted(app, activity, taps);
                    if (intent == null) print(activity);
                    continue;
                }
                if (taps.isEmpty()) break;
                // -Dstart.tap: taps the views with these id names or texts, in order, as a user would: in the
                // dialog or sheet that shows over the screen, else on the screen, else an options-menu item by its title;
                // "id=text" types the text into that field
                String typed = taps.peek().contains("=") ? taps.peek().substring(taps.peek().indexOf('=') + 1) : null;
                String tap = tapName(taps.peek());
                boolean longPress = tap.startsWith("long:"); // "long:TEXT" presses the text's view long
                View view = target(activity, longPress ? tap.substring(5) : tap);
                MenuItem item = view == null ? optionsItem(activity, tap) : null;
                if (view == null && item == null) break;
                if (view != null && !view.isEnabled()) {
                    // a device refuses a tap on a disabled view
                    System.out.println("tap refused, not enabled: " + taps.poll());
                    break;
                }
                System.out.println("tap: " + taps.poll());
                if (view instanceof android.widget.EditText && typed != null) {
                    // "id={sms}": the code (the digits) of the last text that the phone received, as a user reads it
                    ((TextView) view).setText("{sms}".equals(typed) ? lastSmsCode : typed);
                    // what typing brings (a search's results) shows before the next tap
                    intent = nextStarted(app, activity, taps);
                    continue;
                }
                if (view instanceof android.widget.RatingBar && typed != null) {
                    // "id=4" on a rating bar: the fourth star
                    ((android.widget.RatingBar) view).setRating(Float.parseFloat(typed));
                    intent = nextStarted(app, activity, taps);
                    continue;
                }
                if (item != null) {
                    ((androidx.appcompat.view.menu.MenuItemImpl) item).invoke();
                } else if (longPress) {
                    while (!view.isLongClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                    view.performLongClick();
                } else if (view.getParent() instanceof android.widget.AdapterView && !view.isClickable()) {
                    // a list's row: the list hands the tap to its item listener
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                    list.performItemClick(view, list.getPositionForView(view), list.getItemIdAtPosition(list.getPositionForView(view)));
                } else {
                    view.performClick();
                }
                // what the tap shows at once (a dialog or sheet, a toast, a snackbar, a tooltip), before the screen idles on
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                if (shadowOf(activity).peekNextStartedActivity() == null && shadowOf(app).peekNextStartedActivity() == null) {
                    print(activity);
                }
                intent = nextStarted(app, activity, taps);
                if (intent == null) print(activity);
            }
            caller = awaitsResult ? activity : null;
            callerController = awaitsResult ? controller : null;
            destroyFinished(controller);
        }
        awaitWork(app);
        // work with no screen (a broadcast's): what it sent, as the backend holds it
        List<JsonObject> events = BackendServer.store().all("events");
        for (int i = eventsBefore; noScreen && i < events.size(); i++) {
            JsonObject event = events.get(i);
            System.out.println("the backend took the event: " + (event.has("event") ? event.get("event").getAsString() : event.get("path").getAsString())
                    + (event.has("element") ? " (" + event.get("element").getAsString() + ")" : ""));
        }
    }

    /** A screen that has finished is destroyed, as Android destroys it once the next one shows (its timers and receivers end with it). */
    private static void destroyFinished(ActivityController<? extends Activity> controller) {
        if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private static int toastsSeen;

    /** Whether the last screen that nextStarted found was started for a result. */
    private static boolean awaitsResult;

    /**
     * Runs the main looper (the splash delay, then the backend's answers as they arrive) and the services
     * started, until a screen starts; with taps to come, until the screen shows the next one to tap (or closes): the
     * looper then steps a second a round, so that the tap comes while the screen waits for the user,
     * before its long timers fire. What comes over the screen by itself (a toast, a dialog, a tooltip) is printed as it shows.
     */
    private static Intent nextStarted(Application app, Activity activity, java.util.Deque<String> taps) throws Exception {
        int over = overlays(activity);
        for (int wait = 0, waited = 0; waited < 1000; wait++) {
            // a second a round while a tap is to come, else after the first half-minute ten (a tooltip shows a few seconds)
            int step = taps.isEmpty() && wait >= 30 ? 10 : 1;
            waited += step;
            ShadowLooper.idleMainLooper(step, TimeUnit.SECONDS);
            settle(activity.getWindow().getDecorView());
            runStartedServices(app);
            receiveSms(app);
            receivePushes();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                // the system asks for the permissions: the user allows them
                org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                System.out.println("allow: " + String.join(", ", asked.requestedPermissions));
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                continue;
            }
            Intent asked = intent != null && Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            if (asked != null && java.util.Arrays.asList(MediaStore.ACTION_IMAGE_CAPTURE, Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK,
                    Intent.ACTION_OPEN_DOCUMENT).contains(asked.getAction())) {
                // a picture asked for (camera, gallery or document): the user takes one
                shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, picture(app, asked));
                continue;
            }
            if (intent != null) {
                // every start is logged with its request code, -1 when no result is asked for
                org.robolectric.shadows.ShadowActivity.IntentForResult start;
                do {
                    start = shadowOf(activity).getNextStartedActivityForResult();
                } while (start != null && start.intent != intent);
                awaitsResult = start != null && start.requestCode >= 0;
                return intent;
            }
            int shown = overlays(activity);
            if (shown > over) print(activity);
            over = shown;
            if (!taps.isEmpty() && wait >= 30 && (activity.isFinishing()
                    || target(activity, tapName(taps.peek())) != null || optionsItem(activity, tapName(taps.peek())) != null)) {
                return null;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** A picture as a user takes one: a small image file, written where the camera is told to write it, else handed back by its address. */
    private static Intent picture(Application app, Intent asked) throws java.io.IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(70, 130, 180));
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.io.File file = new java.io.File(app.getCacheDir(), "picture.png");
        // the camera writes through the app's FileProvider: the file that the provider hands out this address for
        for (java.io.File root : output == null ? new java.io.File[0] : new java.io.File[]{app.getFilesDir(), app.getCacheDir(),
                android.os.Environment.getExternalStorageDirectory(), app.getExternalFilesDir(null), app.getExternalCacheDir()}) {
            java.io.File candidate = new java.io.File(root, output.getPath().substring(output.getPath().indexOf('/', 1) + 1));
            if (output.equals(androidx.core.content.FileProvider.getUriForFile(app, output.getAuthority(), candidate))) file = candidate;
        }
        file.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
        return output != null ? null : new Intent().setData(androidx.core.content.FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file));
    }

    /** The options menu's shown item with this title, in the menu that the activity fills, its taps going where a device sends them. */
    private static MenuItem optionsItem(Activity activity, String title) {
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(activity);
        menu.setCallback(new androidx.appcompat.view.menu.MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(androidx.appcompat.view.menu.MenuBuilder builder, MenuItem item) {
                return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            }

            @Override
            public void onMenuModeChange(androidx.appcompat.view.menu.MenuBuilder builder) {
            }
        });
        if (!activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) || !activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            return null;
        }
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible() && title.equalsIgnoreCase(String.valueOf(menu.getItem(i).getTitle()))) return menu.getItem(i);
        }
        return null;
    }

    /** Steps on what a drawn frame would (Robolectric draws none): each view's scroll and slide, such as a drawer opening. */
    private static void settle(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                settle(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static Intent firstIntent(Application app, java.util.Deque<String> taps) throws InterruptedException {
        String broadcast = System.getProperty("start.broadcast");
        if (broadcast != null && !broadcast.isEmpty()) {
            // one broadcast, or several in turn (";" between them), each one's work done before the next
            for (String each : broadcast.split(";")) {
                String[] parts = each.split(",", 2);
                Intent sent = new Intent(parts[0]);
                if (parts.length > 1) {
                    sent.putExtras(pairs(parts[1]));
                }
                app.sendBroadcast(sent);
                System.out.println("broadcast: " + parts[0]);
                // what the receivers start: a screen, or services that run while the backend answers them
                Intent opened = runFor(app, 10);
                if (opened != null) return opened;
                awaitWork(app);
            }
            return null;
        }
        String push = System.getProperty("start.push");
        if (push != null && !push.isEmpty()) {
            return pushIntent(app, pairs(push), taps);
        }
        String deepLink = System.getProperty("start.deeplink");
        if (deepLink != null && !deepLink.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            intent.setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no activity takes " + deepLink);
            }
            intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
            return intent;
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return launcher;
    }

    /** "key=value,key=value" as a bundle of texts. */
    private static Bundle pairs(String list) {
        Bundle values = new Bundle();
        for (String pair : list.split(",")) {
            int eq = pair.indexOf('=');
            values.putString(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return values;
    }

    /** Hands the payload to the push service; returns what the tap on its notification (or on its action) opens. */
    private static Intent pushIntent(Application app, Bundle data, java.util.Deque<String> taps) throws InterruptedException {
        // no activity is on screen: the process is in the background, and holds the permissions granted at install
        android.app.ActivityManager.RunningAppProcessInfo background = new android.app.ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        background.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(background));
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH);
        Robolectric.setupService(MyGcmListenerService.class).onMessageReceived(new RemoteMessage(data));
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        runStartedServices(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = null;
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            if (notification.contentIntent != null) {
                tap = shadowOf(notification.contentIntent).getSavedIntent();
            }
            // the first tap may be the notification's action button (the heads-up's Accept)
            for (Notification.Action action : notification.actions == null ? new Notification.Action[0] : notification.actions) {
                if (String.valueOf(action.title).equalsIgnoreCase(taps.peek())) {
                    System.out.println("tap: " + taps.poll());
                    try {
                        action.actionIntent.send();
                    } catch (android.app.PendingIntent.CanceledException e) {
                        throw new IllegalStateException(e);
                    }
                    // what the action starts: a screen, or a service that runs while the backend answers it
                    return runFor(app, 20);
                }
            }
        }
        return tap != null ? tap : shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper and the services started for some seconds, while the backend answers, or until a screen starts; returns that screen. */
    private static Intent runFor(Application app, int seconds) throws InterruptedException {
        for (int wait = 0; wait < seconds && shadowOf(app).peekNextStartedActivity() == null; wait++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            runStartedServices(app);
            Thread.sleep(50);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /** The services that the start has run. */
    private static final List<android.app.Service> services = new java.util.ArrayList<>();

    /** Before the start ends: runs the main looper and the services started until each service stops itself, its work done (at most half a minute). */
    private static void awaitWork(Application app) throws InterruptedException {
        for (int wait = 0; wait < 300 && services.stream().anyMatch(service -> !shadowOf(service).isStoppedBySelf()); wait++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            runStartedServices(app);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Runs the app's services that were started (by a screen, a receiver, a push), as Android runs them (others' are not here). */
    @SuppressWarnings("unchecked")
    private static void runStartedServices(Application app) {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() == null || !app.getPackageName().equals(started.getComponent().getPackageName())) {
                System.out.println("--> a service outside the app: " + started);
                continue;
            }
            System.out.println("service: " + started.getComponent().getShortClassName());
            try {
                services.add(Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(started.getComponent().getClassName()), started)
                        .create().startCommand(0, 1).get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One of the backend stand-in's outboxes, whose entries reach the phone some time after they are sent. */
    private static final class Outbox {
        private final String name;
        private final long delayMillis;
        private int received;
        /** When the first entry not yet received was seen (the device's clock), -1 when none waits. */
        private long seen = -1;

        Outbox(String name, long delayMillis) {
            this.name = name;
            this.delayMillis = delayMillis;
        }

        /** Hands on the entries not yet received, once the first of them has waited the delay (and those sent meanwhile). */
        void receive(java.util.function.Consumer<JsonObject> phone) {
            List<JsonObject> outbox = BackendServer.store().all(name);
            if (received >= outbox.size()) return;
            if (seen < 0) seen = android.os.SystemClock.uptimeMillis();
            if (android.os.SystemClock.uptimeMillis() - seen < delayMillis) return;
            seen = -1;
            for (; received < outbox.size(); received++) {
                phone.accept(outbox.get(received));
            }
        }
    }

    private static final Outbox pushes = new Outbox("pushes", 3000);

    /** The phone receives the pushes that the backend stand-in sends (its "pushes" outbox) a few seconds later, as Firebase delivers one to the app's messaging service. */
    private static void receivePushes() {
        pushes.receive(push -> {
            Bundle data = new Bundle();
            push.entrySet().forEach(field -> data.putString(field.getKey(), field.getValue().getAsString()));
            Robolectric.setupService(MyGcmListenerService.class).onMessageReceived(new RemoteMessage(data));
            System.out.println("push: " + push);
        });
    }

    private static final Outbox texts = new Outbox("sms", 5000);
    private static String lastSmsCode = "";

    /** The phone receives the texts that the backend stand-in sends (its "sms" outbox) some seconds later, as the network delivers one: an SMS_RECEIVED broadcast with its PDU, and the SMS Retriever's SMS_RETRIEVED. */
    private static void receiveSms(Application app) {
        texts.receive(sms -> {
            String text = sms.get("text").getAsString();
            lastSmsCode = text.replaceAll("\\D", "");
            Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED");
            received.putExtra("pdus", new Object[]{deliverPdu("12345", text)});
            received.putExtra("format", "3gpp");
            app.sendBroadcast(received);
            // and the SMS Retriever hands it to the screen that waits for it, as Play services sends it
            Intent retrieved = new Intent(com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION);
            retrieved.putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_STATUS,
                    new com.google.android.gms.common.api.Status(com.google.android.gms.common.api.CommonStatusCodes.SUCCESS));
            retrieved.putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_SMS_MESSAGE, text);
            app.sendBroadcast(retrieved, com.google.android.gms.auth.api.phone.SmsRetriever.SEND_PERMISSION);
            System.out.println("sms: " + text);
        });
    }

    /** A GSM SMS-DELIVER PDU from a numeric sender, its text in the 7-bit default alphabet (digits, letters, spaces). */
    private static byte[] deliverPdu(String from, String text) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0x00); // no service centre
        pdu.write(0x04); // SMS-DELIVER
        pdu.write(from.length());
        pdu.write(0x81); // unknown numbering plan
        String digits = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x00); // 7-bit alphabet
        for (int i = 0; i < 7; i++) pdu.write(0x00); // time stamp
        pdu.write(text.length());
        int bits = 0, packed = 0;
        for (char c : text.toCharArray()) {
            packed |= (c & 0x7F) << bits;
            bits += 7;
            for (; bits >= 8; bits -= 8, packed >>>= 8) pdu.write(packed & 0xFF);
        }
        if (bits > 0) pdu.write(packed & 0xFF);
        return pdu.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            Application app = RuntimeEnvironment.getApplication();
            intent.setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The id name or text of a tap ("id=text" types the text). */
    private static String tapName(String tap) {
        return tap.contains("=") ? tap.substring(0, tap.indexOf('=')) : tap;
    }

    /** The shown view to tap: in the dialog or sheet over the screen first, then on the screen, scrolling the lists down, as a user looks further down, then up, until it shows. */
    private static View target(Activity activity, String tap) {
        View top = topWindow(activity);
        View view = find(top, tap);
        if (view == null && top != activity.getWindow().getDecorView()) {
            view = find(activity.getWindow().getDecorView(), tap);
        }
        for (int scroll = 0; view == null && scroll < 20 && scroll(top, 1); scroll++) {
            view = find(top, tap);
        }
        for (int scroll = 0; view == null && scroll < 40 && scroll(top, -1); scroll++) {
            view = find(top, tap);
        }
        return view;
    }

    /** The window a user sees on top of the screen: the dialog or sheet that the activity shows, else the activity's. */
    private static View topWindow(Activity activity) {
        Dialog dialog = topDialog(activity);
        return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The last dialog or sheet that the activity shows and that still shows (a closed progress dialog is gone). */
    private static Dialog topDialog(Activity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (owner == activity && shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** Scrolls each shown list (a RecyclerView or a ListView) that has more below (direction 1) or above (-1) by half its height; false when none has. */
    private static boolean scroll(View view, int direction) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView && view.canScrollVertically(direction)) {
            view.scrollBy(0, direction * view.getHeight() / 2);
            return true;
        }
        if (view instanceof android.widget.AbsListView && view.canScrollVertically(direction)) {
            ((android.widget.AbsListView) view).scrollListBy(direction * view.getHeight() / 2);
            return true;
        }
        boolean scrolled = false;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrolled |= scroll(((ViewGroup) view).getChildAt(i), direction);
            }
        }
        return scrolled;
    }

    /** The shown view with this id name, else the view a user taps to hit this text. */
    private static View find(View root, String tap) {
        int id = root.getResources().getIdentifier(tap, "id", root.getContext().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        return view != null && view.isShown() ? view : clickableWithText(root, tap);
    }

    /** The view a user taps to hit this text (or an empty field's hint): the text's nearest clickable view (itself or a parent). */
    private static View clickableWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // an empty field shows its hint
        if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText().length() == 0
                && ((TextView) view).getHint() != null ? ((TextView) view).getHint() : ((TextView) view).getText()).trim())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof android.widget.AdapterView)) {
                target = (View) target.getParent();
            }
            return target;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String lastPrinted;

    /** What has come over the screen by itself: the toasts so far, the dialogs shown, and the tooltips and snackbars laid over it. */
    private static int overlays(Activity activity) {
        return org.robolectric.shadows.ShadowToast.shownToastCount() + ShadowDialog.getShownDialogs().size() + laidOver(activity.getWindow().getDecorView());
    }

    private static int laidOver(View view) {
        int count = view instanceof com.github.florent37.viewtooltip.ViewTooltip.TooltipView
                || view instanceof com.google.android.material.snackbar.Snackbar.SnackbarLayout ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += laidOver(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    /** Prints the screen: the activity's name and the texts that show, unless it shows just what it last showed. */
    private static void print(Activity activity) {
        java.io.StringWriter screen = new java.io.StringWriter();
        java.io.PrintWriter out = new java.io.PrintWriter(screen);
        out.println("--- " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        printTexts(root, "    ", out);
        if (topWindow(activity) != root) {
            out.println("    and over it, a " + topDialog(activity).getClass().getSimpleName() + ":");
            printTexts(topWindow(activity), "      ", out);
        }
        out.flush();
        if (!screen.toString().equals(lastPrinted)) {
            System.out.print(screen);
        }
        lastPrinted = screen.toString();
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = org.robolectric.shadows.ShadowToast.shownToastCount();
            System.out.println("    toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printTexts(View view, String indent, java.io.PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.println(indent + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent, out);
            }
        }
    }
}

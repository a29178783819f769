/*
 * Keeps one Pusher connection that receives pushes on the current patient's private channel and
 * hands each message payload to RestAPIUtilsV2.runInBackground. getInstance builds the client
 * lazily, and its channel authorizer sends the stored cookies as a single Cookie header. reconnect
 * is gated by a remote-config flag, a stored preference and PusherStopTimer.schedule; it connects
 * and subscribes only when the connection is not already connected, connecting or reconnecting.
 * The wrapper and the Pusher client are static and shared by every caller. A patient id of "NA"
 * drops the instance. A channel authentication failure starts a session check, and that check's
 * failure path calls reconnect.
 */
package com.quatevio.patients.websocket.Pusher;

import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Gzip;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.CommonApiCallback;
import com.quatevio.patients.service.PusherStopTimer;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.pusher.client.util.HttpAuthorizer;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class PusherWrapper {
    /**
     * Singleton reference. It is reset to null when the patient id is "NA", in getInstance and in
     * subscribeToPatientChannel, so the next getInstance call constructs a fresh client with
     * freshly read cookies.
     */
    private static PusherWrapper instance;
    /**
     * Assigned only by the constructor and kept static so the static methods can reach it. If
     * construction throws before assignment, it keeps its previous value, which is null on the
     * first attempt; reconnect checks for that.
     */
    private static Pusher pusher;

    /**
     * The cookies are read once here. Cookies stored later reach the authorizer only after the
     * instance is dropped and rebuilt.
     */
    protected PusherWrapper() {
        try {
            HttpAuthorizer authorizer = new HttpAuthorizer(RestAPIUtilsV2.pusherAuthUrl);
            // The cast throws ClassCastException if the stored set is another Set type; the catch
            // below logs it. The empty default yields no headers.
            HashSet<String> cookieSet = (HashSet<String>) SharedPrefApp.getStringSet2("PREF_COOKIES", new HashSet<String>());
            HashMap<String, String> headers = new HashMap<>();
            if (cookieSet != null && cookieSet.size() > 0) {
                for (String cookie : cookieSet) {
                    // Appends each cookie to one header value. For example, {a=1, b=2} becomes
                    // "a=1; b=2", in set iteration order.
                    headers.put("Cookie", headers.containsKey("Cookie") ? headers.get("Cookie") + "; " + cookie : cookie);
                }
            }

            authorizer.setHeaders(headers);
            PusherOptions options = new PusherOptions().setAuthorizer(authorizer);
            // Creating the client does not open a socket; bindConnectionListener does that through
            // connect.
            pusher = new Pusher("YOUR_PUSHER_APP_KEY", options);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * A missing "compression" key counts as uncompressed. Text that is not valid JSON throws, is
     * only printed, and the message is dropped.
     */
    private static void processMessage(String data) {
        try {
            JSONObject pusherObj = new JSONObject(data);
            boolean isZipped = false;
            if (pusherObj.has("compression")) {
                isZipped = pusherObj.getBoolean("compression");
            }
            // When compressed, the decompressed text replaces a non-null "questions" field and the
            // re-serialized object is forwarded. Otherwise the raw string is forwarded unchanged.
            if (isZipped) {
                String decompressed = Gzip.decompressString(data);
                pusherObj = new JSONObject(data);
                if (pusherObj.has("questions") && !pusherObj.isNull("questions")) {
                    pusherObj.put("questions", decompressed);
                }
                RestAPIUtilsV2.runInBackground("PusherWrapper", pusherObj.toString(), false);
            } else {
                RestAPIUtilsV2.runInBackground("PusherWrapper", data, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the class lock shared with disconnect and getInstance, so connect and disconnect calls
     * cannot interleave.
     */
    public synchronized static void reconnect() {
        try {
            if (ApplicationValues.remoteConfig.getBoolean("PUSHER_MESSAGE_CHANNEL_FLAG")) {
                if (SharedPrefApp.getBoolean2(ApplicationValues.appContext, "Data Source Pusher", true)) {
                    PusherWrapper pusherWrapperInstance = getInstance();

                    if (pusherWrapperInstance != null) {
                        // Proceeds only when PusherStopTimer.schedule returns true.
                        if (PusherStopTimer.schedule(ApplicationValues.appContext)) {
                            // Only DISCONNECTED or DISCONNECTING pass this check, so an attempt
                            // already in progress is not started twice.
                            if (pusher != null && pusher.getConnection().getState() != ConnectionState.CONNECTED && pusher.getConnection().getState() != ConnectionState.CONNECTING && pusher.getConnection().getState() != ConnectionState.RECONNECTING) {
                                bindConnectionListener();
                                subscribeToPatientChannel();
                            }
                        }
                    }
                }
            }
        } catch (ConcurrentModificationException exception) {
            exception.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only in CONNECTING or CONNECTED. Other states are left alone.
     */
    public synchronized static void disconnect() {
        try {
            if (pusher != null && (pusher.getConnection().getState() == ConnectionState.CONNECTING || pusher.getConnection().getState() == ConnectionState.CONNECTED))
                pusher.disconnect();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Callers must handle null. When the patient id is "NA", the connection is disconnected and
     * null is returned, even right after a new instance was built.
     */
    public synchronized static PusherWrapper getInstance() {
        if (instance == null) {
            instance = new PusherWrapper();

        }
        if (ApplicationValues.currentPatient.getId().equalsIgnoreCase("NA")) {
            pusher.disconnect();
            instance = null;
        }
        return instance;
    }

    /**
     * The channel name is "private-pat_" plus the patient id, so id 42 gives "private-pat_42". The
     * private- prefix makes the client authorize through the HttpAuthorizer. Only the "message"
     * event is bound.
     */
    private static void subscribeToPatientChannel() {
        if (!ApplicationValues.currentPatient.getId().equalsIgnoreCase("NA")) {
            pusher.subscribePrivate("private-" + "pat_" + ApplicationValues.currentPatient.getId(), new PrivateChannelEventListener() {
                @Override
                public void onEvent(PusherEvent event) {
                    final String data = event.getData();
                    try {
                        if (ApplicationValues.remoteConfig.getBoolean("PUSHER_DECOMPRESSION")) {
                            processMessage(data);
                        } else {
                            processMessage(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                }

                @Override
                public void onAuthenticationFailure(String message, Exception e) {
                    Lg.logDebug("PusherWrapper", "onAuthenticationFailure " + message);
                    Lg.logException(e);
                    // The session refresh is tried only with a network connection. It goes through
                    // getInstance because refreshSession is an instance method.
                    if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                        PusherWrapper wrapper = getInstance();
                        if (wrapper != null)
                            wrapper.refreshSession();
                    }
                }

                @Override
                public void onSubscriptionSucceeded(String channelName) {
                    try {
                        Lg.logDebug("PusherWrapper", "onSubscriptionSucceeded " + channelName);
                    } catch (Exception e) {

                    }
                }
            }, "message");
        } else {
            // Here the instance is cleared without disconnecting the client.
            instance = null;
        }
    }

    /**
     * Maps a state to a lowercase label for logging. Any state not listed returns "unknown".
     */
    private static String stateToString(ConnectionState state) {
        switch (state) {
            case CONNECTED:
                return "connected";
            case DISCONNECTED:
                return "disconnected";
            case CONNECTING:
                return "connecting";
            case DISCONNECTING:
                return "disconnecting";
            case RECONNECTING:
                return "reconnecting";
        }
        return "unknown";
    }

    /**
     * Uses the tag "pusher". Success does nothing. Failure calls reconnect, which reconnects only
     * if the connection is not already up or in progress.
     */
    private void refreshSession() {
        SessionUtils.INSTANCE.verifySession(new CommonApiCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                reconnect();
            }
        }, "pusher");

    }

    /**
     * Listening to ConnectionState.ALL logs every transition. Errors are only logged, and no retry
     * starts here.
     */
    private static void bindConnectionListener() {
        pusher.connect(new ConnectionEventListener() {
            @Override
            public void onError(String message, String code, Exception e) {
                Lg.logDebug("PusherWrapper", "OnError" + message + " " + code);
                Lg.logException(e);
            }

            @Override
            public void onConnectionStateChange(ConnectionStateChange change) {
                Lg.logDebug("PusherWrapper", "PusherWrapper connection =>" + stateToString(change.getCurrentState()));
            }
        }, ConnectionState.ALL);
    }
}

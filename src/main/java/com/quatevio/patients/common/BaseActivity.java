/*
 * A base for activities that sets up three things. It wraps the context in a localized one before
 * creation, and it subscribes the activity to the App event bus only between onStart and onStop.
 * It also offers a static helper for reporting events with an optional consultation id.
 * initMessageReceiverChannels reconnects Pusher and connects MQTT under "ChatScreen" whenever a
 * subclass calls it.
 */
package com.quatevio.patients.common;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.websocket.Pusher.PusherWrapper;
import com.quatevio.patients.websocket.mqtt.MqttWrapper;

import java.util.HashMap;

public class BaseActivity extends AppCompatActivity {

    /**
     * The consultation id goes into the map only when the consultation and its id are both
     * non-null; otherwise an empty map is reported. The last argument is always "ChatScreen",
     * whatever screenName is.
     */
    public static void postEvent(String screenName, String elementName, String eventType, Consultation consultation) {
        HashMap<String, String> eventMap = new HashMap<>();
        try {
            if (consultation != null && consultation.getConsultationId() != null) {
                eventMap.put("consultationId", consultation.getConsultationId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventReporterUtilities.reportEventWithMap(screenName, eventType, elementName, eventMap, "ChatScreen");
    }

    public void initMessageReceiverChannels() {
        PusherWrapper.reconnect();
        MqttWrapper.connect("ChatScreen");
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Registering here and unregistering in onStop ties bus delivery to the time the
            // activity is started. Failures are only printed, so the activity keeps running
            // without events.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            // Unregisters before super.onStop, so no bus event reaches the activity once it starts
            // stopping.
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so every resource the activity loads already
        // comes from the localized context.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }
}

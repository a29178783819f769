/*
 * Keeps one static Paho MQTT client over SSL for the current patient. It forwards payloads
 * received on the patient's subscribe topic to RestAPIUtilsV2.runInBackground and publishes sync
 * events to the patient's publish topic. init builds the client and topics only when the app is in
 * the foreground, the patient id is set and not "NA", and both a preference and a remote-config
 * flag allow it; it then calls connect. On a successful connect, the offline buffer is configured
 * and the topic is subscribed. connectToken marks an outstanding connect so that isConnectIdle
 * blocks a second attempt. publishSyncEvent stores each event before publishing, deletes it on
 * success and marks it not sent on failure.
 */
package com.quatevio.patients.websocket.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.logging.UserData;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;
import org.json.JSONObject;

public class MqttWrapper {
    /**
     * Shared by every method and null until init creates it. subscribe uses it without a null
     * check.
     */
    public static MqttAndroidClient client;
    /**
     * "pat_" plus the patient id, used both as the MQTT client id and as the user name. connect
     * recomputes it from the current patient.
     */
    static String clientId;
    /**
     * Set only in init. For id 42 this is "/topic/patient/42/subscribe", and the publish topic
     * ends in "/publish".
     */
    static String subscribeTopic;
    static String publishTopic;
    static String clientInfo;
    /**
     * Used only when MQTT_WITH_FILE_PERSISTENCE is on or the in-memory client constructor throws.
     */
    static MqttDefaultFilePersistence persistence;
    /**
     * Non-null while a connect is in flight. Both connect callbacks clear it so that isConnectIdle
     * reports idle again.
     */
    private static IMqttToken connectToken;
    private static String TAG = "MqttWrapper";

    /**
     * Returns at once when the app is in the background. With no client it delegates to init,
     * which builds the client and calls back here. Without a network connection, or with a connect
     * pending, nothing happens.
     */
    public static void connect(String source) {
        try {

            if (!ApplicationValues.isAppInForeground())
                return;
            if (client == null) {
                init(ApplicationValues.appContext, source);

            } else if (client != null && !client.isConnected()
                    && isConnectIdle() &&
                    Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                Lg.logDebug(TAG, "Mqtt connect was called from => " + source);

                MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
                // Automatic reconnect is off, so a lost connection comes back only when some
                // caller invokes connect again.
                mqttConnectOptions.setAutomaticReconnect(false);

                // With a non-clean session, the broker keeps this client id's subscriptions and
                // queued QoS 1 messages across disconnects.
                mqttConnectOptions.setCleanSession(false);
                clientId = "pat_" + ApplicationValues.currentPatient.getId();
                mqttConnectOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
                // Allows up to 500 outgoing QoS 1 or 2 messages to await acknowledgement at once.
                mqttConnectOptions.setMaxInflight(500);

                mqttConnectOptions.setUserName(clientId);
                // The password is the device value from UserData.getImei, paired with the client
                // id as user name.
                mqttConnectOptions.setPassword(UserData.getImei(ApplicationValues.appContext).toCharArray());
                // The socket factory is built by SslUtility from the bundled truststore resource.
                // This requires the SslUtility.initialize call made in init.
                mqttConnectOptions.setSocketFactory(SslUtility.getInstance().getSocketFactory(R.raw.emm_truststore, "YOUR_TRUSTSTORE_PASSWORD"));

                try {
                    log("Connecting to ssl://broker.example:8443");
                    connectToken = client.connect(mqttConnectOptions, null, new IMqttActionListener() {
                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            log("Failed to connect to: ssl://broker.example:8443");
                            connectToken = null;
                            if (exception != null)
                                Lg.logException(exception);
                        }

                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {

                            // While offline, up to 100 outgoing messages are held in memory and
                            // are not persisted. When the buffer is full, new publishes are
                            // rejected instead of evicting the oldest.
                            DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                            disconnectedBufferOptions.setBufferEnabled(true);
                            disconnectedBufferOptions.setBufferSize(100);
                            disconnectedBufferOptions.setPersistBuffer(false);
                            disconnectedBufferOptions.setDeleteOldestMessages(false);
                            if (client != null)
                                client.setBufferOpts(disconnectedBufferOptions);
                            // Subscribes after every successful connect.
                            subscribe();
                            connectToken = null;
                        }
                    });
                } catch (Exception ex) {
                    Lg.logWarning(TAG, ex.getMessage());
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Synchronized so that payloads from the client callback and from the subscription listener
     * are forwarded one at a time. Bytes are decoded with the platform default charset.
     */
    private static synchronized void digestMessage(MqttMessage message) {
        try {
            Lg.logDebug("digestMessageMqtt", new String(message.getPayload()));
            RestAPIUtilsV2.runInBackground("MqttWrapper", new String(message.getPayload()), false);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * The client object is kept after disconnecting, so a later connect can reuse it. The debug
     * line is logged whether or not a disconnect happened.
     */
    public static void disconnect() {
        if (client != null)
            try {
                if (client.isConnected()) {
                    client.disconnect(ApplicationValues.appContext, new IMqttActionListener() {
                        @Override
                        public void onFailure(IMqttToken asyncActionToken,
                                      Throwable exception) {
                            Lg.logException(exception);
                        }

                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                        }
                    });
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        Lg.logDebug(TAG, "Mqtt disconnect was called");
    }

    /**
     * Passing every gate replaces any existing but disconnected client with a new one. An already
     * connected client stops init.
     */
    public static void init(Context context, String source) {
        if (!ApplicationValues.isAppInForeground())
            return;
        Lg.logDebug(TAG, "Initializing mqtt ----" + ApplicationValues.currentPatient.getId() + " source => " + source);
        if (!TextUtils.isEmpty(ApplicationValues.currentPatient.getId()) &&
                !ApplicationValues.currentPatient.getId().equalsIgnoreCase("NA") && !isConnected()) {
            if (SharedPrefApp.getBoolean2(context, "Data Source Mqtt", true)) {
                if (ApplicationValues.remoteConfig != null && ApplicationValues.remoteConfig.getBoolean("MQTT_MESSAGE_CHANNEL_FLAG_v2")) {

                    clientId = "pat_" + ApplicationValues.currentPatient.getId();
                    subscribeTopic = "/topic/patient/" + ApplicationValues.currentPatient.getId() + "/subscribe";
                    publishTopic = "/topic/patient/" + ApplicationValues.currentPatient.getId() + "/publish";
                    clientInfo = "Data from client -- " + ApplicationValues.currentPatient.getId();
                    SslUtility.initialize(context);
                    try {
                        // The remote-config flag picks in-memory or file persistence. The file
                        // store lives in the app's databases directory.
                        if (!ApplicationValues.remoteConfig.getBoolean("MQTT_WITH_FILE_PERSISTENCE")) {
                            client = new MqttAndroidClient(context, "ssl://broker.example:8443", clientId);
                        } else {
                            persistence = new MqttDefaultFilePersistence("/data/data/com.quatevio.patients/databases/");
                            client = new MqttAndroidClient(context, "ssl://broker.example:8443", clientId, persistence);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        persistence = new MqttDefaultFilePersistence("/data/data/com.quatevio.patients/databases/");
                        client = new MqttAndroidClient(context, "ssl://broker.example:8443", clientId, persistence);
                        Lg.logException(e);
                    }

                    // This callback receives messages that no subscription listener matches, such
                    // as ones redelivered from the kept session. On a reconnect it subscribes
                    // again.
                    client.setCallback(new MqttCallbackExtended() {
                        @Override
                        public void connectComplete(boolean reconnect, String serverURI) {
                            if (reconnect) {
                                log("Reconnected to : " + serverURI);
                                subscribe();
                            } else {
                                log("Connected to: " + serverURI);

                            }
                        }

                        @Override
                        public void connectionLost(Throwable cause) {
                            log("The Connection was lost.");
                        }

                        @Override
                        public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
                            log("Incoming message: " + new String(mqttMessage.getPayload()));
                            Lg.logDebug("RECEIVED-messageArrived", mqttMessage.toString() + " messageId:" + mqttMessage.getId());
                            // The acknowledgeMessage call inside this log string is what
                            // acknowledges the message to the Android service. Deleting the log
                            // line would also drop the acknowledgement.
                            Lg.logDebug("RECEIVED-messageArrived", "Message qos: " + mqttMessage.getQos() + "topic" + topic + " : " + new String(mqttMessage.getPayload()) + " ack :" + client.acknowledgeMessage(mqttMessage.getId() + ""));
                            log("Received Message -->" + new String(mqttMessage.getPayload()) + " mid:" + mqttMessage.getId());
                            digestMessage(mqttMessage);
                        }

                        @Override
                        public void deliveryComplete(IMqttDeliveryToken token) {

                        }
                    });

                    // The client is now non-null, so connect takes its connect branch.
                    connect(source);

                }
            }
        }
    }

    /**
     * Returns false when there is no client or the client throws.
     */
    public static boolean isConnected() {
        try {
            if (client != null) {
                return client.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * If init's gates keep the client null, the event is neither stored nor sent.
     */
    public static void publishSyncEvent(SyncEvent event) {
        if (client == null) {
            MqttWrapper.connect("publishSyncEvent");
        }
        if (client == null)
            return;
        // After a one-second pause the event is published whether or not the connection came up. A
        // resulting MqttException is only logged.
        if (!client.isConnected()) {
            connect(TAG);
            try {
                // Blocks the calling thread for 1000 ms to give the asynchronous connect time to
                // finish.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {

            MqttMessage message = new MqttMessage();
            // Payload shape: {"syncType": type, "data": data, "syncEventId": id}.
            JSONObject object = new JSONObject();
            object.put("syncType", event.getType());
            object.put("data", event.getData());
            object.put("syncEventId", event.getId());

            message.setPayload(object.toString().getBytes());
            message.setQos(1);
            // Setting the MQTT id to the event id lets the callbacks find the stored row through
            // token.getMessage().getId().
            message.setId(event.getId());
            event.incrementAttemptNumber();
            event.setStatus("sendingViaMqtt");
            // The row is saved with the incremented attempt count and "sendingViaMqtt" status
            // before publishing, so a record exists while delivery is pending.
            SyncEventDatabaseManager.getInstance().addSyncEvent(event);
            Lg.logDebug("publishMessageAck", "Sending message id--" + message.getId());
            client.publish(publishTopic, message, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    if (asyncActionToken != null) {

                        try {
                            IMqttDeliveryToken token = (IMqttDeliveryToken) asyncActionToken;
                            MqttMessage mqttMessage = token.getMessage();
                            // Deleting the row after a successful publish keeps it from being sent
                            // again.
                            SyncEventDatabaseManager.getInstance().deleteSyncEventById(mqttMessage.getId());
                        } catch (Exception e) {

                            Lg.logException(e);
                        }
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken,
                              Throwable exception) {
                    try {
                        if (asyncActionToken != null) {
                            IMqttDeliveryToken iMqttDeliveryToken = (IMqttDeliveryToken) asyncActionToken;
                            final MqttMessage sentMessage = iMqttDeliveryToken.getMessage();
                            if (sentMessage != null) {
                                // On failure, the row's count is updated and its status set to not
                                // sent on the disk I/O executor, off the callback thread.
                                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        SyncEventDatabaseManager.getInstance().updateIncrementNumberAndSendStatusNotSent(sentMessage.getId());
                                    }
                                });
                            }
                        }
                        if (exception != null) {
                            Lg.logException(exception);
                        }

                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            });
            log("Message Published");
        } catch (MqttException e) {
            Lg.logException(e);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Subscribes at QoS 1 and needs init to have set client and subscribeTopic. It runs after each
     * successful connect and on a reconnect.
     */
    public static void subscribe() {
        try {
            Lg.logDebug(TAG, "About to subscribe to topic ----" + subscribeTopic);
            client.subscribe(subscribeTopic, 1, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    if (asyncActionToken != null)
                        Lg.logDebug("RECEIVED-onSuccess", "asyncActionToken:" + asyncActionToken.toString());
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (asyncActionToken != null)
                        Lg.logDebug("RECEIVED-onFailure", "asyncActionToken:" + asyncActionToken.toString());
                }
            }, new IMqttMessageListener() {
                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    // message Arrived!

                    Lg.logDebug("RECEIVED-messageArrived", message.toString() + " messageId:" + message.getId());
                    // As in the client callback, the acknowledgeMessage call inside this log
                    // string performs the acknowledgement.
                    Lg.logDebug("RECEIVED-messageArrived", "Message qos: " + message.getQos() + "topic" + topic + " : " + new String(message.getPayload()) + " ack :" + client.acknowledgeMessage(message.getId() + ""));
                    log("Received Message -->" + new String(message.getPayload()) + " mid:" + message.getId());
                    digestMessage(message);
                }
            });
        } catch (MqttException ex) {
            ex.printStackTrace();
            Lg.logException(ex);
        }

    }

    private static void log(String msg) {
        Lg.logDebug(TAG, "LOG: " + msg);
    }

    /**
     * Returns true when no connect is pending or the pending token has completed. An exception
     * also counts as idle, so a connect may go ahead.
     */
    public static boolean isConnectIdle() {
        try {
            if (connectToken != null) {
                if (connectToken != null && connectToken.isComplete()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (Exception e) {

        }
        return true;


    }

}

/*
 * Runs the patient side of a one-to-one voice call, using Agora RTM for call invitations and Agora
 * RTC for the audio. onCreate reads the call details from the launching intent, logs into RTM
 * through a WorkerThread that is created the first time any accessor needs it, and, for an
 * incoming call, shows the ringing panel with a looping ringtone until the user picks up or
 * refuses. Engine and signalling events arrive through the AGEventHandler methods, and many of
 * them post a JSON event, stamped by sendTime, to the view model's call-log API before they switch
 * to the UI thread for view changes. A phone state listener keeps network and signal fields up to
 * date, and sendRatingsToServer reads them when the call ends. Pressing back saves the call ids to
 * preferences and keeps the call going as a notification or in picture-in-picture. onDestroy
 * removes the handler, leaves the channel, disconnects RTM and only then stops the worker thread.
 */
package com.quatevio.patients.app.voip;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.CellSignalStrength;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Rational;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomCheckBoxSexy;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.voip.AllowOrDenyListener;
import com.quatevio.patients.voip.BluetoothConnectionListener;
import com.quatevio.patients.voip.BluetoothHeadSetEvent;
import com.quatevio.patients.voip.ConstantApp;
import com.quatevio.patients.voip.DialogHelper;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmChannelMember;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The activity registers itself as an AGEventHandler with the worker thread's event handler, so
 * call and signalling callbacks come back to it, and as a BluetoothHeadSetEvent, so headset
 * changes switch the speaker.
 */
public class VoiceCallActivity extends AppCompatActivity implements AGEventHandler, BluetoothHeadSetEvent {


    static {
        // TAG is declared final without an initializer, so this static block gives it its one
        // value; postFCMData sends it as the screen name.
        TAG = "VoiceCallActivity";
    }

    /**
     * The same id is used by notify in showOngoingCallNotification and by the cancel calls in
     * onCreate and onNewIntent, so those calls all act on the same ongoing-call notification.
     */
    private final static int NOTIFICATION_VOIP = 0b1011;
    private static final String TAG;
    /**
     * The player exists only while an incoming call is ringing. Each place that stops it checks
     * isPlaying, then stops, releases and nulls it, so a second stop attempt finds null and does
     * nothing.
     */
    private MediaPlayer mPlayer;
    /**
     * Stays unset unless the launch intent carries "eCallinorcallout"; setupForCall treats only
     * ConstantApp.enabledFlag as an incoming call.
     */
    private int callType = ConstantApp.unsetValue;
    private ImageView mCallHangupBtn;
    private LinearLayout llCallControls;
    private RelativeLayout mLayoutCallIn;
    private CustomCheckBoxSexy mCheckMute;
    private FrameLayout mLayoutSmallView;
    private CustomSexyTextView callStatus;
    private CustomSexyTextView mCallTitle;
    private VoipViewModel model;
    private ImageView mCallInHangup, mCallInPickup;
    private boolean mIsCallInRefuse = false;
    /**
     * Created on demand by getWorkerThread and cleared by deInitWorkerThread; every engine, config
     * and event accessor goes through it.
     */
    private WorkerThread mWorkerThread;
    private String mPatientId;
    private String mDoctorId, message;
    private String mChannel;
    /**
     * Zero means no remote user has joined yet. The first onUserJoined stores its uid, and
     * onRemoteUserLeft stops the timer only when the leaving uid matches this one.
     */
    private int mRemoteUid = 0;
    private Chronometer mcallTimer;
    private DialogHelper helper;
    private AllowOrDenyListener allowOrDenyListener;
    private ArrayList<String> permissionsNeeded;
    /**
     * This code is passed to requestPermissions; onRequestPermissionsResult handles the result
     * without checking it.
     */
    private int permissionsRequestCode = 4000;
    /**
     * Set on the first loss of connectivity and never cleared, so "Network is back!" appears only
     * on reconnects that follow a loss.
     */
    private boolean disconnectedOnce = false;
    /**
     * Set by onUserJoined; callOutHangup uses it to choose between the rating dialog and finishing
     * straight away.
     */
    private boolean isCallConnectedWithPat = false;
    Dialog dialog;
    private CircleImageView circleImageView;
    private String mDoctorName;
    private String fromDoc;
    private String docUrl;
    /**
     * True only when the intent carries openFromNotif=true, as the ongoing-call notification's
     * intent does; it makes onCreate skip the RTM login and makes setupForCall restore the saved
     * ids.
     */
    private boolean activityLaunchedFromNotification = false;
    /**
     * Stays 0 until the rating bar changes; the allow button sends only when this is above 0,
     * while the deny button sends whatever value it holds.
     */
    private int ratingGiven = 0;
    private String ratingDecs = "ok";
    /**
     * This field and the four below it are written by ReceiverPhoneStateListener and read by
     * sendRatingsToServer; an empty network type there means no quality report is posted.
     */
    int mSignalStrength = 0;
    String mNetworkType = "";
    String mobileNetworkType;
    String carrierName;
    int networkLevel;
    /**
     * Stops a second onUserJoined from restarting the chronometer; loadActivityDetails also reads
     * it.
     */
    private boolean isTimerRunning;
    private RelativeLayout parent_layout_voip;
    private NotificationManager notificationManager;
    ReceiverPhoneStateListener mPhoneStatelistener;
    private String patientId;
    private String sessionId;
    private CustomCheckBoxSexy mIvSpeaker;
    private BluetoothConnectionListener bluetoothConnectionListener = null;
    /**
     * Set by the first decoded remote audio. It decides which layout returns after
     * picture-in-picture and whether a remote invitation failure ends the screen.
     */
    private boolean isAudioDecoded = false;
    TelephonyManager mTelephonyManager;

    /**
     * Reads the extras that showOngoingCallNotification puts on its intent. openFromNotif is read
     * only when the key is present, so any other launch leaves the flag false.
     */
    private void getNotificationIntentData() {
        Intent intent = getIntent();
        mPatientId = intent.getStringExtra("ePatientid");
        mDoctorId = intent.getStringExtra("eDoctorid");
        mDoctorName = intent.getStringExtra("eDocname");
        sessionId = intent.getStringExtra("eSessionid");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("openFromNotif")) {
                activityLaunchedFromNotification = intent.getBooleanExtra("openFromNotif", false);
            }
        }
    }


    /**
     * onCreate calls this right after getNotificationIntentData, so the patient, doctor and
     * session ids are read twice from the same extras. A notification launch has no "eChannelname"
     * or "eCallinorcallout", which leaves mChannel null and callType unset.
     */
    private void getIntentDataFromFCM() {
        Intent intent = getIntent();
        if (intent != null) {
            mPatientId = intent.getStringExtra("ePatientid");
            mDoctorId = intent.getStringExtra("eDoctorid");
            mChannel = intent.getStringExtra("eChannelname");
            callType = intent.getIntExtra("eCallinorcallout", ConstantApp.unsetValue);
            fromDoc = intent.getStringExtra("eDocname");
            docUrl = intent.getStringExtra("eDocimage");
            sessionId = intent.getStringExtra("eSessionid");
            message = intent.getStringExtra("eMessage");
        }
    }

    /**
     * Restores what saveActivityDetails wrote, using the same keys in this activity's private
     * preferences; any key that was never saved comes back as an empty string.
     */
    private void loadActivityDetails() {
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        mDoctorId = preferences.getString("doctorID", "");
        mPatientId = preferences.getString("patientID", "");
        mDoctorName = preferences.getString("doctorName", "");
        sessionId = preferences.getString("sessionID", "");
        if (isTimerRunning) {
            llCallControls.setVisibility(View.VISIBLE);
            mCheckMute.setVisibility(View.VISIBLE);
            llCallControls.setVisibility(View.GONE);
            mCallInPickup.setVisibility(View.GONE);
        }
    }

    /**
     * The activity registers as an event handler before connecting, so the login result reaches
     * onLoginSuccess or onLoginFailed. Any exception is only logged, so the screen opens even if
     * the login cannot start.
     */
    private void logIntoAgoraRtm() {
        try {
            // event handler
            event().addEventHandler(this);
            worker().connectToRtmService(mPatientId);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * A notification relaunch only restores the saved ids. Otherwise only an incoming call, where
     * callType equals enabledFlag, gets the ringing setup: permission check, incoming panel,
     * caller title, ringtone and a log of the launch data. Any other callType leaves the screen as
     * inflated.
     */
    private void setupForCall() {
        if (activityLaunchedFromNotification) {
            loadActivityDetails();
        } else {
            if (callType == ConstantApp.enabledFlag) {
                // checkIfPermissionsDenied clears and refills this list, so the list must exist
                // before askVoipPermissions runs; the allow-button listener later turns it into
                // the request array.
                permissionsNeeded = new ArrayList<String>();
                askVoipPermissions();
                mIsCallInRefuse = true;
                if (mLayoutCallIn != null) {
                    mLayoutCallIn.setVisibility(View.VISIBLE);
                    llCallControls.setVisibility(View.GONE);
                }
                // With a doctor name, the title and picture show the doctor; without one, the
                // title falls back to the doctor id.
                if (!TextUtils.isEmpty(fromDoc)) {
                    ImageHelpers.loadImagePicasso(this, docUrl, circleImageView, R.mipmap.doctor_dummy);
                    mCallTitle.setText(String.format(Locale.US, "%s \n is calling you...", fromDoc));
                } else {
                    mCallTitle.setText(String.format(Locale.US, "%s is calling...", mDoctorId));
                }
                try {
                    // MediaPlayer.create returns null when it fails, so setLooping would throw.
                    // The catch logs that case, and the call still rings without sound.
                    mPlayer = MediaPlayer.create(this, R.raw.voip_quatevio_ringtone);
                    mPlayer.setLooping(true);
                    mPlayer.start();
                } catch (Exception e) {
                    Lg.logException(e);
                    e.printStackTrace();
                }
                // Sends every extra read from the launch intent to the call-log API.
                postFCMData();
            }
        }
    }


    /**
     * Routes a tap by view id to outgoing hangup, incoming refusal or pickup.
     */
    public void CallClickInit(View view) {
        int id = view.getId();
        if (id == R.id.call_button_hangup) {
            callOutHangup();
        } else if (id == R.id.call_in_hangup) {
            callInRefuse();
        } else if (id == R.id.call_in_pickup) {
            // Pickup answers first, then swaps the incoming panel for the in-call controls and
            // stops the ringtone, so the ringing stops once the answer has been sent.
            mIsCallInRefuse = false;
            answerTheCall();
            mLayoutCallIn.setVisibility(View.GONE);
            mCallHangupBtn.setVisibility(View.VISIBLE);
            llCallControls.setVisibility(View.VISIBLE);
            mCallTitle.setVisibility(View.GONE);
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    /**
     * Integer.valueOf throws NumberFormatException if mPatientId is null or not numeric, before
     * any answer goes out. The invitation answered is the one onInvitationReceived stored in the
     * shared engine config.
     */
    private void answerTheCall() {
        worker().joinChannel(mChannel, Integer.valueOf(mPatientId));
        worker().answerTheCall(config().mRemoteInvitation);
    }

    /**
     * finish() only schedules the activity's end, so the rest of the method still runs. The stored
     * invitation, if there is one, is answered with the response {"status":0} before the hangup.
     */
    private void callInRefuse() {
        onEncCallClicked();

        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }

        if (config().mRemoteInvitation != null) {
            config().mRemoteInvitation.setResponse("{\"status\":0}");
            worker().hangupTheCall(config().mRemoteInvitation);
        }
    }

    /**
     * Leaves the channel and hangs up with no invitation. The rating dialog is shown only if a
     * remote user joined; otherwise the screen finishes at once.
     */
    private void callOutHangup() {
        worker().leaveChannel(mChannel);
        worker().hangupTheCall(null);

        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (isCallConnectedWithPat) {
            showAlertForRatingCall();
        } else {
            onEncCallClicked();
        }
    }

    /**
     * Synchronized together with getWorkerThread, so only one thread is created. waitForReady
     * blocks the caller until the thread is ready, so its engine and handler can be used as soon
     * as this returns.
     */
    public synchronized void initWorkerThread() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(getApplicationContext());
            mWorkerThread.start();

            mWorkerThread.waitForReady();
        }
    }

    /**
     * Every accessor such as config, event, rtcEngine and worker goes through here. A call made
     * after deInitWorkerThread therefore starts a new thread rather than returning null.
     */
    public synchronized WorkerThread getWorkerThread() {
        if (mWorkerThread == null) {
            initWorkerThread();
        }
        return mWorkerThread;
    }

    protected final EngineConfig config() {
        return getWorkerThread().getEngineConfig();
    }

    protected final MyEngineEventHandler event() {
        return getWorkerThread().eventHandler();
    }

    /**
     * With setup true, the method asks the adapter for a HEADSET profile proxy that is bound to
     * the listener. With false, it clears only the listener field. Both branches need a
     * BluetoothManager with an adapter, and without one the method does nothing.
     */
    private void listenForBluetoothHeadSetEvent(boolean setup) {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothConnectionListener == null) {
            // the listener reports headset changes back through the BluetoothHeadSetEvent methods
            bluetoothConnectionListener = new BluetoothConnectionListener(VoiceCallActivity.this);
        }
        if (bluetoothManager != null && bluetoothManager.getAdapter() != null) {
            if (setup) {
                bluetoothManager.getAdapter().getProfileProxy(this, bluetoothConnectionListener, BluetoothProfile.HEADSET);
            } else {
                if (bluetoothConnectionListener != null) {
                    bluetoothConnectionListener = null;
                }
            }
        }
    }


    /**
     * For each RECORD_AUDIO or WRITE_EXTERNAL_STORAGE entry that was denied, the final permission
     * dialog is shown once, unless the activity is finishing. Granted entries and other
     * permissions are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equalsIgnoreCase(Manifest.permission.RECORD_AUDIO) || permissions[i].equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (!isFinishing()) {
                            helper.showFinalPermissionDialog();
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds permissionsNeeded from scratch and reports the state of both permissions as JSON.
     * For example, with audio granted and storage denied, the list holds only
     * WRITE_EXTERNAL_STORAGE, "permission2" reads "Denied", and the result is true. If an
     * exception stops it partway, the result reflects only what was added before that point.
     */
    private boolean checkIfPermissionsDenied() {
        permissionsNeeded.clear();
        try {
            JSONObject selfPermissionsObject = new JSONObject();
            selfPermissionsObject.put("timestamp", sendTime());

            int recordPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int storgePermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (recordPermissionResult == PackageManager.PERMISSION_GRANTED)
                selfPermissionsObject.put("permission1", "android.permission.RECORD_AUDIO - Granted");
            if (storgePermissionResult == PackageManager.PERMISSION_GRANTED)
                selfPermissionsObject.put("permission2", "android.permission.WRITE_EXTERNAL_STORAGE - Granted");
            if (recordPermissionResult == PackageManager.PERMISSION_DENIED) {
                permissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
                selfPermissionsObject.put("permission1", "android.permission.RECORD_AUDIO - Denied");
            }
            if (storgePermissionResult == PackageManager.PERMISSION_DENIED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                selfPermissionsObject.put("permission2", "android.permission.WRITE_EXTERNAL_STORAGE - Denied");
            }
            new ChatScreen().sendPermissionFlowDetails(selfPermissionsObject, new JSONObject());
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
        return permissionsNeeded.size() > 0;
    }

    /**
     * Only the app's own explanation dialog is shown here; the system prompt appears when its
     * allow button triggers onAllowButtonClick.
     */
    private void askVoipPermissions() {
        if (checkIfPermissionsDenied()) {
            if (!isFinishing()) {
                helper.showPermissionDialog(allowOrDenyListener);
            }
        }
    }

    /**
     * Receives CONNECTIVITY_ACTION between onStart and onStop. A broadcast without
     * EXTRA_NO_CONNECTIVITY defaults to false and counts as connected.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            if (noConnectivity) {
                disconnectedOnce = true;
                Snackbar.make(parent_layout_voip, "Waiting for network to reconnect...", Snackbar.LENGTH_LONG).show();

                final Handler handler = new Handler();
                final Runnable checkNetworkRunnable = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
                handler.postDelayed(checkNetworkRunnable, 30000);

            } else {
                if (disconnectedOnce) {
                    Snackbar.make(parent_layout_voip, "Network is back!", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Intent data must be read before the login and setupForCall. The views, the model and the
     * helper must exist before setupForCall, which uses all of them. The login starts before the
     * model is created, which is why onLoginFailed checks the model for null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the call screen out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_voice_call);
        // These flags let an incoming call wake the device and show over the lock screen, and they
        // keep the screen on while the activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | // show even on the lock screen
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | // turns the screen on
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getNotificationIntentData();
        getIntentDataFromFCM();
        // A relaunch from the ongoing-call notification reuses the existing session, so it does
        // not log in again.
        if (!activityLaunchedFromNotification) {
            logIntoAgoraRtm();
        }
        mPhoneStatelistener = new ReceiverPhoneStateListener();
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Subscribes only to signal-strength changes, which fill the network fields used in the
        // quality report.
        mTelephonyManager.listen(mPhoneStatelistener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        model = ViewModelProviders.of(this).get(VoipViewModel.class);
        helper = new DialogHelper(this);
        // The check runs again on click, so only permissions that are still missing are requested.
        allowOrDenyListener = new AllowOrDenyListener() {
            @Override
            public void onAllowButtonClick() {
                if (checkIfPermissionsDenied()) {
                    ActivityCompat.requestPermissions(VoiceCallActivity.this,
                            permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                            permissionsRequestCode);
                }
            }
        };
        dialog = new Dialog(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Opening the screen removes any ongoing-call notification left from an earlier back
        // press.
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_VOIP);
        }

        mCallTitle = (CustomSexyTextView) findViewById(R.id.meet_title);
        callStatus = (CustomSexyTextView) findViewById(R.id.call_status_voip);
        mCheckMute = (CustomCheckBoxSexy) findViewById(R.id.call_mute_button);
        mCheckMute.setOnCheckedChangeListener(oncheckChangeListerener);
        mCallHangupBtn = (ImageView) findViewById(R.id.call_button_hangup);
        mLayoutCallIn = (RelativeLayout) findViewById(R.id.call_layout_callin);
        mCallInHangup = (ImageView) findViewById(R.id.call_in_hangup);
        mCallInHangup.setOnClickListener(this::CallClickInit);
        mCallInPickup = (ImageView) findViewById(R.id.call_in_pickup);
        mCallInPickup.setOnClickListener(this::CallClickInit);
        circleImageView = (CircleImageView) findViewById(R.id.doctor_image_video);
        mcallTimer = (Chronometer) findViewById(R.id.calltimer);
        parent_layout_voip = (RelativeLayout) findViewById(R.id.parent_layout_voip_patient);
        mLayoutSmallView = (FrameLayout) findViewById(R.id.local_video_view_container_video);
        mIvSpeaker = (CustomCheckBoxSexy) findViewById(R.id.iv_speaker);
        llCallControls = (LinearLayout) findViewById(R.id.ll_call_controls);
        mIvSpeaker.setOnCheckedChangeListener(onSpeakerChangedListener);
        // Must come after the findViewById calls, because the incoming-call setup changes these
        // views.
        setupForCall();

        // When this stored flag is true, pickup is clicked in code and the call is answered
        // without a tap; onDestroy resets it to false so it applies to one screen only.
        if (SharedPrefApp.getDefaultBoolean("CALL_RESPONSE_ACTION_KEY_RECEIVE_BUTTON_CLICK", Boolean.FALSE)) {
            mCallInPickup.performClick();
        }
    }

    /**
     * Checked means the local microphone stream is muted; unchecking sends audio again.
     */
    private CompoundButton.OnCheckedChangeListener oncheckChangeListerener =
            new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    rtcEngine().muteLocalAudioStream(isChecked);
                }
            };

    /**
     * Also fires when headSetConnected or headSetDisconnected change the checkbox in code.
     */
    private CompoundButton.OnCheckedChangeListener onSpeakerChangedListener =
            new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    rtcEngine().setEnableSpeakerphone(isChecked);
                }
            };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The receiver and the headset proxy are set up on every start; onStop unregisters only the
     * receiver.
     */
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        listenForBluetoothHeadSetEvent(true);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    /**
     * setIntent is not called, so getIntent still returns the first launch intent. setupForCall
     * runs again only when no notification manager was obtained.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_VOIP);
        } else {
            setupForCall();
        }
    }

    /**
     * Stops the ringtone and clears the auto-answer flag before the call is torn down.
     */
    @Override
    public void onDestroy() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        listenForBluetoothHeadSetEvent(false);
        SharedPrefApp.saveDefaultBoolean("CALL_RESPONSE_ACTION_KEY_RECEIVE_BUTTON_CLICK", Boolean.FALSE);

        // The handler is removed first, so the teardown calls that follow run with this activity
        // no longer registered.
        event().removeEventHandler(this);
        worker().leaveChannel(mChannel);
        worker().disconnectFromRtmService();
        // Comes last among the call teardown steps, because leaveChannel and
        // disconnectFromRtmService both need the running thread.
        deInitWorkerThread();

        if (mPhoneStatelistener != null) {
            if (mTelephonyManager != null) {
                mTelephonyManager.listen(mPhoneStatelistener, PhoneStateListener.LISTEN_NONE);
            }
            mPhoneStatelistener = null;
        }

        if (mTelephonyManager != null) {
            mTelephonyManager = null;
        }
        super.onDestroy();
    }

    /**
     * exit asks the thread to stop, and join waits until it has ended. If the wait is interrupted,
     * the trace is printed and the field is still cleared.
     */
    public synchronized void deInitWorkerThread() {
        mWorkerThread.exit();
        try {
            mWorkerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mWorkerThread = null;
    }

    protected RtcEngine rtcEngine() {
        return getWorkerThread().getRtcEngine();
    }

    /**
     * Only logs the join, along with the uid and channel the engine reports.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onJoinChannelSuccess");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("uid", uid);
            callLogJson.put("channel", channel);
            model.postCallLogsApi(callLogJson, sessionId);

        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * For type 6, data[0] is a uid and data[1] a boolean that hides or shows the remote surface.
     * For type 18, the first value picks the audio route: 0, 1, 2 or 5 turn the speaker off, 3 or
     * 4 turn it on, and any other value makes the speaker the default route. For example, a status
     * of 3 turns the speaker on, and an empty data array counts as 0 and turns it off.
     */
    @Override
    public void onExtraCallback(int type, Object... data) {
        if (6 == type) {
            int uid = (Integer) data[0];
            boolean isOffline = (Boolean) data[1];
            onRemoteUserVideoMuted(uid, isOffline);
        }

        // switch the audio route according to the reported state
        if (18 == type && data != null) {
            final int status = data.length > 0 ? (Integer) data[0] : 0;
            switch (status) {
                case 0:
                case 1:
                case 2:
                case 5:
                    rtcEngine().setEnableSpeakerphone(false);
                    break;
                case 3:
                case 4:
                    rtcEngine().setEnableSpeakerphone(true);
                    break;
                default:
                    rtcEngine().setDefaultAudioRoutetoSpeakerphone(true);
                    break;
            }
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    /**
     * The flag is set before logging, so a logging failure cannot leave it false.
     */
    @Override
    public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
        isAudioDecoded = true;
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onFirstRemoteAudioDecoded");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("uid", uid);
            callLogJson.put("elapsed", elapsed);
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * The connected flag is set on the callback thread at once, and the view work is posted to the
     * UI thread. There the first uid wins, and the chronometer starts once with a base of now, so
     * it counts from the first join.
     */
    @Override
    public void onUserJoined(final int uid, int elapsed) {
        isCallConnectedWithPat = true;
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onUserJoined");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("uid", uid);
            callLogJson.put("elapsed", elapsed);
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRemoteUid != 0) {
                    return;
                }
                mRemoteUid = uid;
                if (!isTimerRunning) {
                    mcallTimer.setVisibility(View.VISIBLE);
                    mcallTimer.setBase(SystemClock.elapsedRealtime());
                    mcallTimer.start();
                    isTimerRunning = true;
                }
            }
        });
    }


    /**
     * Every offline uid is logged and passed on. onRemoteUserLeft decides what ending the call
     * means.
     */
    @Override
    public void onUserOffline(final int uid, int reason) {
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onUserOffline");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("uid", uid);
            callLogJson.put("reason", reason);
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }

        onRemoteUserLeft(uid);
    }

    /**
     * When the remote side mutes, the status line names the doctor; when it unmutes, the line is
     * hidden. Both cases are logged.
     */
    @Override
    public void onUserMuteAudio(final int uid, final boolean muted) {
        if (muted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callStatus.setVisibility(View.VISIBLE);
                    callStatus.setText(mDoctorName + " has muted their audio");
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callStatus.setVisibility(View.GONE);
                }
            });
        }
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onUserMuteAudio");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("uid", uid);
            callLogJson.put("isAudioMuted", muted);
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onLastmileQuality(final int quality) {
    }

    @Override
    public void onLastmileProbeResult(final IRtcEngineEventHandler.LastmileProbeResult result) {
    }

    /**
     * Every path that ends the call comes here; it only finishes the activity.
     */
    public void onEncCallClicked() {
        finish();
    }

    /**
     * Only type 19 is handled, with data[0] read as a boolean. The toast text depends on it, and
     * the caller gets RESULT_OK with "result"="finish" before the activity closes.
     */
    final void needReLogin(int type, final Object... data) {
        if (19 == type) {
            final boolean passive = (boolean) data[0];

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLongToast("Logout, " + (passive ? "try again later" : "banned by server"));

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("result", "finish");
                    setResult(RESULT_OK, resultIntent);

                    finish();
                }
            });
        }
    }

    /**
     * Logs the member who left; the call state does not change.
     */
    @Override
    public void onMemberLeft(RtmChannelMember member) {
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onMemberLeft");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("memberId", member.getUserId());
            callLogJson.put("channelId", member.getChannelId());
            callLogJson.put("domain", "patient");
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Logs the member who joined; the call state does not change.
     */
    @Override
    public void onMemberJoined(RtmChannelMember member) {
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onMemberJoined");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("memberId", member.getUserId());
            callLogJson.put("channelId", member.getChannelId());
            callLogJson.put("domain", "patient");
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Once the peer has received an outgoing invitation, the hangup button and controls appear and
     * the title shows the doctor id being called.
     */
    @Override
    public void onInvitationReceivedByPeer(final LocalInvitation invitation) {
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onInvitationReceivedByPeer");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("calleeId", invitation.getCalleeId());
            callLogJson.put("content", invitation.getContent());
            callLogJson.put("channelId", invitation.getChannelId());
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallHangupBtn.setVisibility(View.VISIBLE);
                llCallControls.setVisibility(View.VISIBLE);
                mCallTitle.setText(String.format(Locale.US, "%s is being called ...", mDoctorId));
            }
        });
    }

    /**
     * The invitation is stored in the shared engine config before logging, so a logging failure
     * cannot stop answerTheCall or callInRefuse from finding it.
     */
    @Override
    public void onInvitationReceived(RemoteInvitation invitation) {
        config().mRemoteInvitation = invitation;
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onInvitationReceived");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("callerId", invitation.getCallerId());
            callLogJson.put("content", invitation.getContent());
            callLogJson.put("channelId", invitation.getChannelId());
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * The screen ends only when the config's channel equals the refused invitation's channel id or
     * content; a null config channel ignores the event.
     */
    @Override
    public void onInvitationRefused(final RemoteInvitation invitation) {
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onInvitationRefused");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("callerId", invitation.getCallerId());
            callLogJson.put("content", invitation.getContent());
            callLogJson.put("channelId", invitation.getChannelId());
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
        String curInvitation = config().mChannel;

        if (curInvitation == null) {
            return;
        }
        if (TextUtils.equals(curInvitation, invitation.getChannelId())
                || TextUtils.equals(curInvitation, invitation.getContent())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onEncCallClicked();
                }
            });
        }
    }

    /**
     * Acceptance of an outgoing call stops any ringtone and hides the title, and the in-call
     * controls stay as they were.
     */
    @Override
    public void onLocalInvitationAccepted(final LocalInvitation invitation, final String response) {
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onLocalInvitationAccepted");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("calleeId", invitation.getCalleeId());
            callLogJson.put("content", invitation.getContent());
            callLogJson.put("channelId", invitation.getChannelId());
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }

        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallTitle.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The busy text is chosen when the response contains both "status" and "1" anywhere. For
     * example, {"status":1} shows "line busy", while {"status":0} shows the rejection text. Either
     * way the screen then finishes.
     */
    @Override
    public void onLocalInvitationRefused(final LocalInvitation invitation, final String response) {
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onLocalInvitationRefused");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("calleeId", invitation.getCalleeId());
            callLogJson.put("content", invitation.getContent());
            callLogJson.put("channelId", invitation.getChannelId());
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }

        final String callee = invitation.getCalleeId();

        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (response.contains("status") && response.contains("1")) {
                    showLongToast("line busy for " + callee);
                } else {
                    showLongToast(callee + " reject your call");
                }

                onEncCallClicked();
            }
        });
    }

    /**
     * A cancelled outgoing invitation is logged and the screen is closed.
     */
    @Override
    public void onLocalInvitationCanceled(final LocalInvitation invitation) {
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onLocalInvitationCanceled");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("calleeId", invitation.getCalleeId());
            callLogJson.put("content", invitation.getContent());
            callLogJson.put("channelId", invitation.getChannelId());
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onEncCallClicked();
            }
        });
    }

    /**
     * A failed outgoing invitation is logged with its error code and the screen is closed.
     */
    @Override
    public void onLocalInvitationFailure(final LocalInvitation invitation, final int errorCode) {
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onLocalInvitationFailure");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("calleeId", invitation.getCalleeId());
            callLogJson.put("content", invitation.getContent());
            callLogJson.put("channelId", invitation.getChannelId());
            callLogJson.put("errorCode", errorCode);
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onEncCallClicked();
            }
        });
    }

    /**
     * Only error code 3 ends the screen, and only when no remote audio has been decoded yet; any
     * other failure leaves the call up.
     */
    @Override
    public void onRemoteInvitationFailure(final RemoteInvitation invitation, final int errorCode) {
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onRemoteInvitationFailure");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("callerId", invitation.getCallerId());
            callLogJson.put("content", invitation.getContent());
            callLogJson.put("channelId", invitation.getChannelId());
            callLogJson.put("errorCode", errorCode);
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorCode == 3 && !isAudioDecoded) {
                    onEncCallClicked();
                }
            }
        });
    }

    /**
     * A refused incoming invitation is logged and the screen is closed.
     */
    @Override
    public void onRemoteInvitationRefused(final RemoteInvitation invitation) {
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onRemoteInvitationRefused");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("callerId", invitation.getCallerId());
            callLogJson.put("content", invitation.getContent());
            callLogJson.put("channelId", invitation.getChannelId());
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onEncCallClicked();
            }
        });
    }

    /**
     * The channel is left and the call hung up only when a channel name is known, so a
     * notification relaunch with no channel just closes.
     */
    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onRemoteInvitationCanceled");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("callerId", invitation.getCallerId());
            callLogJson.put("content", invitation.getContent());
            callLogJson.put("channelId", invitation.getChannelId());
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(mChannel)) {
            worker().leaveChannel(mChannel);
            worker().hangupTheCall(null);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onEncCallClicked();
            }
        });

    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onLogoutFailure(ErrorInfo errorInfo) {

    }

    /**
     * Keeps the id that logged in and logs the success.
     */
    @Override
    public void onLoginSuccess(String patientId) {
        this.patientId = patientId;
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "onLoginSuccess");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("domain", "patient");
            callLogJson.put("uid", patientId);
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Error code 8 returns without logging; every other failure is logged.
     */
    @Override
    public void onLoginFailed(String userId, ErrorInfo errorInfo) {
        if (errorInfo.getErrorCode() == 8) {
            return;
        } else {
            try {
                JSONObject callLogJson = new JSONObject();
                callLogJson.put("event", "onLoginFailed");
                callLogJson.put("eventAt", sendTime());
                callLogJson.put("domain", "patient");
                callLogJson.put("errorInfo", errorInfo.getErrorDescription());
                if (model != null) {
                    model.postCallLogsApi(callLogJson, sessionId);
                }
            } catch (Exception e) {
                Lg.logException(e);
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPeerOnlineStatusQueried(String peerId, boolean online) {

    }

    /**
     * Posts to the UI thread, so any callback thread can call it; the application context keeps
     * the toast independent of this activity.
     */
    public final void showLongToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    protected final WorkerThread worker() {
        return getWorkerThread();
    }

    /**
     * The stop API is posted first. sendRatingsToServer always ends with onEncCallClicked, so the
     * screen finishes whichever uid left, and the uid check only decides whether the timer is
     * stopped. If no rating was given, 0 is sent and its label is "Outstanding!".
     */
    private void onRemoteUserLeft(int uid) {
        model.postCallStopApi(sessionId, mChannel, mPatientId);
        try {
            sendRatingsToServer();
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }

        if (uid == (mRemoteUid)) {
            mcallTimer.stop();
            finish();
        }
    }

    /**
     * Looks only at the first child of the remote container and compares its tag with the uid. A
     * surface with a matching tag is hidden when muted and shown otherwise.
     */
    private void onRemoteUserVideoMuted(int uid, boolean muted) {
        FrameLayout container = findViewById(R.id.remote_video_view_container);

        SurfaceView surfaceView = (SurfaceView) container.getChildAt(0);

        Object tag = surfaceView.getTag();
        if (tag != null && (int) tag == uid) {
            surfaceView.setVisibility(muted ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The picture-in-picture window takes the decor view's size as its aspect ratio, so 1080 by
     * 2280 gives Rational(1080, 2280). Any exception from entering the mode is only logged, and
     * the activity stays as it is.
     */
    @Override
    public void onUserLeaveHint() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int width = getWindow().getDecorView().getWidth();
                int height = getWindow().getDecorView().getHeight();
                PictureInPictureParams.Builder
                        builder = new PictureInPictureParams.Builder();

                builder.setAspectRatio(new Rational(width, height));
                enterPictureInPictureMode(builder.build());
            }
        } catch (Exception e) {
            Lg.logException(e);
        }


    }

    /**
     * When the window returns to full size, the layout depends on isAudioDecoded: the in-call
     * controls if remote audio has started, otherwise the incoming panel again.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        try {
            if (isInPictureInPictureMode) {
                // Hide the full-screen UI (controls, etc.) while in picture-in-picture mode.
                llCallControls.setVisibility(View.GONE);
                mLayoutSmallView.setVisibility(View.GONE);
                mLayoutCallIn.setVisibility(View.GONE);
            } else {
                if (isAudioDecoded) {
                    llCallControls.setVisibility(View.VISIBLE);
                    mLayoutSmallView.setVisibility(View.VISIBLE);
                    mLayoutCallIn.setVisibility(View.GONE);
                } else {
                    // Restore the full-screen UI.
                    mLayoutCallIn.setVisibility(View.VISIBLE);
                    llCallControls.setVisibility(View.GONE);
                    mLayoutSmallView.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            Lg.logException(e);
        }

    }

    /**
     * super is not called, so back never finishes the call. The ids are saved first, so a
     * notification relaunch can restore them.
     */
    @Override
    public void onBackPressed() {
        saveActivityDetails();

        // keep the call running in the background: a notification below O, picture-in-picture from O on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            showOngoingCallNotification();
        } else {
            onUserLeaveHint();
        }

    }

    /**
     * Uses the same keys that loadActivityDetails reads. apply writes in the background and
     * returns at once.
     */
    private void saveActivityDetails() {
        SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
        editor.putString("doctorID", mDoctorId);
        editor.putString("patientID", mPatientId);
        editor.putString("doctorName", mDoctorName);
        editor.putString("sessionID", sessionId);
        editor.apply();
    }

    /**
     * Logs the launch extras as one event, so the call log shows what the call was started with.
     */
    private void postFCMData() {
        try {
            JSONObject callLogJson = new JSONObject();
            callLogJson.put("event", "postFcmData");
            callLogJson.put("eventAt", sendTime());
            callLogJson.put("patientId", mPatientId);
            callLogJson.put("doctorId", mDoctorId);
            callLogJson.put("channel", mChannel);
            callLogJson.put("callInOrOut", callType);
            callLogJson.put("doctorName", fromDoc);
            callLogJson.put("doctorImageUrl", docUrl);
            callLogJson.put("sessionId", sessionId);
            callLogJson.put("message", message);
            callLogJson.put("screenName", TAG);
            model.postCallLogsApi(callLogJson, sessionId);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * The intent carries the keys that getNotificationIntentData reads, with openFromNotif set to
     * true. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
     * extras. FLAG_IMMUTABLE is added only from M on, and the notification's chronometer shows
     * elapsed time.
     */
    private void showOngoingCallNotification() {
        Intent voipCallIntent = new Intent(ApplicationValues.appContext, VoiceCallActivity.class);
        voipCallIntent.putExtra("eDoctorid", mDoctorId);
        voipCallIntent.putExtra("ePatientid", mPatientId);
        voipCallIntent.putExtra("eDocname", fromDoc);
        voipCallIntent.putExtra("eSessionid", sessionId);
        voipCallIntent.putExtra("openFromNotif", true);
        PendingIntent notifyPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notifyPendingIntent = PendingIntent.getActivity(ApplicationValues.appContext, 0, voipCallIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            notifyPendingIntent = PendingIntent.getActivity(ApplicationValues.appContext, 0, voipCallIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder builderVoipNotification = new NotificationCompat.Builder(ApplicationValues.appContext, "VOIP_CHANNEL");
        builderVoipNotification.setContentTitle(message).setContentText(fromDoc)
                .setColor(getResources().getColor(R.color.quatevio_green))
                .setSmallIcon(R.drawable.icon).setUsesChronometer(true).setContentIntent(notifyPendingIntent).build();
        Notification voipNotification = builderVoipNotification.build();
        notificationManager.notify(NOTIFICATION_VOIP, voipNotification);
    }

    /**
     * The quality report leaves out the carrier on WIFI and is posted only once the listener has
     * set a network type. After that, the rating gets a label, it goes to the engine's rateCall,
     * and the screen finishes.
     */
    private void sendRatingsToServer() {
        try {
            JSONObject callQualityJson = new JSONObject();
            callQualityJson.put("rating", ratingGiven);
            callQualityJson.put("networkType", mNetworkType);
            callQualityJson.put("networkStrength", mSignalStrength);
            if (!mNetworkType.equalsIgnoreCase("WIFI")) {
                callQualityJson.put("carrierName", carrierName);
            }
            callQualityJson.put("mobileNetworkType", mobileNetworkType);
            callQualityJson.put("networkLevel", networkLevel);
            callQualityJson.put("domain", "patient");
            if (mNetworkType != null && mNetworkType.length() > 0) {
                model.postCallQualityApi(callQualityJson, sessionId, null);
            }
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }

        // The label is picked from ratingGiven as it is when the rating is sent. 1 to 4 get their
        // own labels, and any other value, 5 included, gets "Outstanding!".
        if (ratingGiven == 1) {
            ratingDecs = "Very bad!";
        } else if (ratingGiven == 2) {
            ratingDecs = "Bad";
        } else if (ratingGiven == 3) {
            ratingDecs = "Good";
        } else if (ratingGiven == 4) {
            ratingDecs = "Excellent";
        } else {
            ratingDecs = "Outstanding!";
        }
        worker().rateCall(ratingGiven, ratingDecs);
        onEncCallClicked();
    }

    /**
     * A second call while the dialog is showing only dismisses it. The dialog cannot be cancelled,
     * so only its two buttons close it.
     */
    private void showAlertForRatingCall() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_rating);
            Button mButtonDeny = (AppCompatButton) dialog.findViewById(R.id.button_deny);
            Button mButtonAllow = (AppCompatButton) dialog.findViewById(R.id.button_allow);
            RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratinglayout);
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating,
                                            boolean fromUser) {
                    // The float is cut down to an int, so 3.5 stars is sent as 3.
                    ratingGiven = (int) rating;
                }
            });

            // Deny sends whatever rating is held, which is 0 if the bar was never touched.
            mButtonDeny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    sendRatingsToServer();
                }
            });

            mButtonAllow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ratingGiven > 0) {
                        dialog.dismiss();
                        sendRatingsToServer();
                    }
                }
            });
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * netInfo is read once in the constructor, so the network type reported later is the one
     * active when the listener was created.
     */
    class ReceiverPhoneStateListener extends PhoneStateListener {
        NetworkInfo netInfo;
        ConnectivityManager conMgr;

        ReceiverPhoneStateListener() {
            conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            netInfo = conMgr != null ? conMgr.getActiveNetworkInfo() : null;
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            mNetworkType = netInfo != null ? netInfo.getTypeName() : "";
            if (!TextUtils.isEmpty(mNetworkType) && !mNetworkType.equalsIgnoreCase("WIFI")) {
                TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                carrierName = manager.getNetworkOperatorName();
                mobileNetworkType = Utilities.getNetworkGeneration(ApplicationValues.appContext);
            }
            // Up to P the GSM value is used. For example, 20 becomes 2 × 20 − 113 = −73. Later
            // versions read the first entry of getCellSignalStrengths; an empty list leaves the
            // previous level and strength unchanged.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                // convert the GSM ASU value to dBm
                mSignalStrength = signalStrength.getGsmSignalStrength();
                mSignalStrength = (2 * mSignalStrength) - 113;
                networkLevel = signalStrength.getLevel();
            } else {
                List<CellSignalStrength> cellSignalStrengths = signalStrength.getCellSignalStrengths();
                if (cellSignalStrengths.size() > 0) {
                    networkLevel = cellSignalStrengths.get(0).getLevel();
                    mSignalStrength = cellSignalStrengths.get(0).getDbm();
                }
            }
        }
    }

    /**
     * Returns the current time in GMT as an English month abbreviation, day, comma, year and
     * 24-hour time. Each call makes its own formatter, so callers on different threads never share
     * one; SimpleDateFormat is not thread-safe.
     */
    public String sendTime() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss", Locale.ENGLISH);
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date now = new Date(currentTime);
        return mSimpleDateFormat.format(now);
    }

    /**
     * setChecked fires the speaker listener only when the state changes. The direct engine call
     * sets the route even when the checkbox was already unchecked.
     */
    @Override
    public void headSetConnected() {
        mIvSpeaker.setChecked(false);
        rtcEngine().setEnableSpeakerphone(false);
    }

    @Override
    public void headSetDisconnected() {
        // Turns the speaker on, both on the checkbox and directly on the engine, for the same
        // reason as headSetConnected.
        mIvSpeaker.setChecked(true);
        rtcEngine().setEnableSpeakerphone(true);
    }
}

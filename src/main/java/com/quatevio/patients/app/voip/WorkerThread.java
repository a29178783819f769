package com.quatevio.patients.app.voip;

import android.content.Context;
import android.os.Looper;

import com.quatevio.patients.R;
import com.quatevio.patients.common.Lg;

import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;

/**
 * The thread that a call screen talks to the call engine through: the signalling login that
 * brings the doctor's invitation, answering or ending it, and the media channel of the call.
 */
public class WorkerThread extends Thread {

    private final Context context;
    private final EngineConfig engineConfig = new EngineConfig();
    private final MyEngineEventHandler engineEventHandler = new MyEngineEventHandler();
    private Looper looper;
    private RtcEngine rtcEngine;
    private RtmClient rtmClient;
    private RtmCallManager callManager;

    public WorkerThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            looper = Looper.myLooper();
            notifyAll();
        }
        Looper.loop();
    }

    public synchronized void waitForReady() {
        while (looper == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                Lg.logException(e);
            }
        }
    }

    public synchronized void exit() {
        if (looper != null) {
            looper.quit();
        }
    }

    public EngineConfig getEngineConfig() {
        return engineConfig;
    }

    public MyEngineEventHandler eventHandler() {
        return engineEventHandler;
    }

    public synchronized RtcEngine getRtcEngine() {
        if (rtcEngine == null) {
            try {
                rtcEngine = RtcEngine.create(context, context.getString(R.string.agora_app_id), engineEventHandler.rtcEventHandler);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
        return rtcEngine;
    }

    public void joinChannel(String channel, int uid) {
        getRtcEngine().joinChannel(null, channel, "", uid);
        engineConfig.mChannel = channel;
        engineConfig.mUid = uid;
    }

    public void leaveChannel(String channel) {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        engineConfig.reset();
    }

    public void connectToRtmService(final String userId) {
        try {
            rtmClient = RtmClient.createInstance(context, context.getString(R.string.agora_app_id), engineEventHandler.rtmClientListener);
            callManager = rtmClient.getRtmCallManager();
            callManager.setEventListener(engineEventHandler);
            rtmClient.login(null, userId, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    engineEventHandler.onLoginSuccess(userId);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    engineEventHandler.onLoginFailed(userId, errorInfo);
                }
            });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public void disconnectFromRtmService() {
        if (rtmClient != null) {
            rtmClient.logout(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    engineEventHandler.onLogout(null);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    engineEventHandler.onLogout(errorInfo);
                }
            });
        }
    }

    public void answerTheCall(RemoteInvitation invitation) {
        if (callManager != null && invitation != null) {
            callManager.acceptRemoteInvitation(invitation, null);
        }
    }

    /** Refuses the doctor's invitation, or with none, withdraws the one that this side sent. */
    public void hangupTheCall(RemoteInvitation invitation) {
        if (callManager == null) {
            return;
        }
        if (invitation != null) {
            callManager.refuseRemoteInvitation(invitation, null);
        } else if (engineConfig.mInvitation != null) {
            callManager.cancelLocalInvitation(engineConfig.mInvitation, null);
        }
    }

    public void rateCall(int rating, String description) {
        if (rtcEngine != null) {
            rtcEngine.rate(rtcEngine.getCallId(), rating, description);
        }
    }
}

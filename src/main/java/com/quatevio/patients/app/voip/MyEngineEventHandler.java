package com.quatevio.patients.app.voip;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

/**
 * Hands what the call engine and the call signalling report on to every call screen that listens.
 * Type 6 of onExtraCallback is a remote user's video muted or back (uid, muted); type 18 is the
 * audio route that the engine chose.
 */
public class MyEngineEventHandler implements RtmCallEventListener {

    private final CopyOnWriteArraySet<AGEventHandler> handlers = new CopyOnWriteArraySet<>();

    public void addEventHandler(AGEventHandler handler) {
        handlers.add(handler);
    }

    public void removeEventHandler(AGEventHandler handler) {
        handlers.remove(handler);
    }

    final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (AGEventHandler handler : handlers) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (AGEventHandler handler : handlers) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler handler : handlers) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (AGEventHandler handler : handlers) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
            for (AGEventHandler handler : handlers) {
                handler.onFirstRemoteAudioDecoded(uid, elapsed);
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            for (AGEventHandler handler : handlers) {
                handler.onUserMuteAudio(uid, muted);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            for (AGEventHandler handler : handlers) {
                handler.onExtraCallback(6, uid, muted);
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            for (AGEventHandler handler : handlers) {
                handler.onExtraCallback(18, routing);
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            for (AGEventHandler handler : handlers) {
                handler.onLastmileQuality(quality);
            }
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            for (AGEventHandler handler : handlers) {
                handler.onLastmileProbeResult(result);
            }
        }
    };

    void onLoginSuccess(String userId) {
        for (AGEventHandler handler : handlers) {
            handler.onLoginSuccess(userId);
        }
    }

    void onLoginFailed(String userId, io.agora.rtm.ErrorInfo errorInfo) {
        for (AGEventHandler handler : handlers) {
            handler.onLoginFailed(userId, errorInfo);
        }
    }

    void onLogout(io.agora.rtm.ErrorInfo errorInfo) {
        for (AGEventHandler handler : handlers) {
            if (errorInfo == null) {
                handler.onLogoutSuccess();
            } else {
                handler.onLogoutFailure(errorInfo);
            }
        }
    }

    final RtmClientListener rtmClientListener = new RtmClientListener() {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
        }

        @Override
        public void onTokenExpired() {
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
            for (Map.Entry<String, Integer> peer : status.entrySet()) {
                for (AGEventHandler handler : handlers) {
                    handler.onPeerOnlineStatusQueried(peer.getKey(), peer.getValue() == 0);
                }
            }
        }
    };

    @Override
    public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
        for (AGEventHandler handler : handlers) {
            handler.onInvitationReceivedByPeer(invitation);
        }
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
        for (AGEventHandler handler : handlers) {
            handler.onLocalInvitationAccepted(invitation, response);
        }
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
        for (AGEventHandler handler : handlers) {
            handler.onLocalInvitationRefused(invitation, response);
        }
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation invitation) {
        for (AGEventHandler handler : handlers) {
            handler.onLocalInvitationCanceled(invitation);
        }
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
        for (AGEventHandler handler : handlers) {
            handler.onLocalInvitationFailure(invitation, errorCode);
        }
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        for (AGEventHandler handler : handlers) {
            handler.onInvitationReceived(invitation);
        }
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation invitation) {
        for (AGEventHandler handler : handlers) {
            handler.onRemoteInvitationRefused(invitation);
        }
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
        for (AGEventHandler handler : handlers) {
            handler.onRemoteInvitationCanceled(invitation);
        }
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) {
        for (AGEventHandler handler : handlers) {
            handler.onRemoteInvitationFailure(invitation, errorCode);
        }
    }
}

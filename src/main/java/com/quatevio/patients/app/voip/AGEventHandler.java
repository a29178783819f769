package com.quatevio.patients.app.voip;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmChannelMember;

/**
 * What a call screen hears from the call engine (the media channel) and from the call signalling
 * (login, invitations, channel members). MyEngineEventHandler hands each event on.
 */
public interface AGEventHandler {

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onExtraCallback(int type, Object... data);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onFirstRemoteAudioDecoded(int uid, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserMuteAudio(int uid, boolean muted);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onMemberLeft(RtmChannelMember member);

    void onMemberJoined(RtmChannelMember member);

    void onInvitationReceivedByPeer(LocalInvitation invitation);

    void onInvitationReceived(RemoteInvitation invitation);

    void onInvitationRefused(RemoteInvitation invitation);

    void onLocalInvitationAccepted(LocalInvitation invitation, String response);

    void onLocalInvitationRefused(LocalInvitation invitation, String response);

    void onLocalInvitationCanceled(LocalInvitation invitation);

    void onLocalInvitationFailure(LocalInvitation invitation, int errorCode);

    void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode);

    void onRemoteInvitationRefused(RemoteInvitation invitation);

    void onRemoteInvitationCanceled(RemoteInvitation invitation);

    void onLogoutSuccess();

    void onLogoutFailure(ErrorInfo errorInfo);

    void onLoginSuccess(String patientId);

    void onLoginFailed(String userId, ErrorInfo errorInfo);

    void onPeerOnlineStatusQueried(String peerId, boolean online);
}

// Stand-in for the Agora RTC engine (io.agora.rtc:full-sdk is served, but its engine is Android
// native code that can't load on this host): the call's audio is not rebuilt. Joining a channel
// succeeds locally and is reported to the handler; with no media server, no other user ever joins.
package io.agora.rtc;

import android.content.Context;

import java.util.UUID;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private String callId;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("appId is missing");
        return new RtcEngine(handler);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        callId = UUID.randomUUID().toString();
        if (handler != null) handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        return 0;
    }

    public int leaveChannel() {
        callId = null;
        return 0;
    }

    public String getCallId() {
        return callId;
    }

    public int rate(String callId, int rating, String description) {
        return callId == null || rating < 1 || rating > 5 ? -2 : 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }
}

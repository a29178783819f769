// Stand-in for Agora RTM (io.agora.rtm:rtm-sdk is not served): the call-signalling SDK is not
// rebuilt; the client's connection events.
package io.agora.rtm;

import java.util.Map;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onTokenExpired();

    void onPeersOnlineStatusChanged(Map<String, Integer> status);
}

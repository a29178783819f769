// Stand-in for Agora RTM (io.agora.rtm:rtm-sdk is not served): the call-signalling SDK is not
// rebuilt; a peer message.
package io.agora.rtm;

public interface RtmMessage {
}

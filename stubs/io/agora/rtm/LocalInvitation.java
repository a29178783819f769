// Stand-in for Agora RTM (io.agora.rtm:rtm-sdk is not served): the call-signalling SDK is not
// rebuilt; a call invitation that this side sent.
package io.agora.rtm;

public interface LocalInvitation {
    String getCalleeId();

    String getContent();

    String getChannelId();
}

// Stand-in for Agora RTM (io.agora.rtm:rtm-sdk is not served): the call-signalling SDK is not
// rebuilt; a member of a signalling channel.
package io.agora.rtm;

public interface RtmChannelMember {
    String getUserId();

    String getChannelId();
}

/*
 * Holds the state of one call: the outgoing and incoming invitations, the channel, the uid and the
 * video dimensions.
 */
package com.quatevio.patients.app.voip;

import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

public class EngineConfig {
    LocalInvitation mInvitation;
    public RemoteInvitation mRemoteInvitation;
    public String mChannel;
    public int mUid;
    VideoEncoderConfiguration.VideoDimensions mVideoDimension;

    EngineConfig() {
    }

    /**
     * Clears the invitations and the channel but keeps the uid and the video dimensions.
     */
    public void reset() {
        mInvitation = null;
        mRemoteInvitation = null;
        mChannel = null;
    }
}

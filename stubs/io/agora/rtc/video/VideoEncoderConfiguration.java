// Stand-in for the Agora RTC engine (see io.agora.rtc.RtcEngine): a video size of the call.
package io.agora.rtc.video;

public class VideoEncoderConfiguration {

    public static class VideoDimensions {
    }
}

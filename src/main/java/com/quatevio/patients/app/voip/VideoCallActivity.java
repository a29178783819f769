package com.quatevio.patients.app.voip;

/**
 * The video call with the doctor. The call screen shows the doctor's video when the call type is
 * "video", so this is that screen under the name that the video pushes open.
 */
public class VideoCallActivity extends VoiceCallActivity {
}

/*
 * Carries a recording id and whether recording is on; both are fixed in the constructor and only
 * read after that.
 */
package com.quatevio.patients.app.events;

public class PatientCallRecordingEvent {

    private String recordingId;
    private boolean isRecording;

    public PatientCallRecordingEvent(String recordingId, boolean isRecording) {
        this.recordingId = recordingId;
        this.isRecording = isRecording;
    }

    public String getRecordingId() {
        return recordingId;
    }

    public boolean isRecording() {
        return isRecording;
    }

}

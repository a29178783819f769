/*
 * Callback reporting the appointment count, the latest consult id and a doctor name.
 */
package com.quatevio.patients.app.chat.model;

public interface UpdateChatAdapter {
    void onChatUpdated(int appointmentCount, String latestDoctorConsultId, String doctorName);

}

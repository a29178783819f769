/*
 * Carries no data; a posted instance signals only through its type.
 */
package com.quatevio.patients.app.payment.events;

public class ChatDoctorCardTalkToDrBtnShake {

    public ChatDoctorCardTalkToDrBtnShake() {
    }

}

/*
 * Defines the callback that deletes the consultation at the given list position.
 */
package com.quatevio.patients.app.screens.home;

public interface DeleteConsultationInterface {
    void deleteConsultation(int position);
}

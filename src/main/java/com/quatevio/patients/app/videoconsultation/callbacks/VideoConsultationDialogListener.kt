/*
 * Callbacks a host implements to receive button actions from the video consultation permission
 * dialogs, each tagged with its permission or dialog type.
 */
package com.quatevio.patients.app.videoconsultation.callbacks

import com.quatevio.patients.app.videoconsultation.fragment.PermissionType
import com.quatevio.patients.app.videoconsultation.fragment.VideoPermissionDialogTypes

interface VideoConsultationDialogListener {
    fun onConfirmPermissionClicked(permissionType: PermissionType)
    fun onGoToSettingsClicked()
    fun onAllowClicked(dialogType: VideoPermissionDialogTypes)
    fun onDenyClicked(dialogType: VideoPermissionDialogTypes)

}

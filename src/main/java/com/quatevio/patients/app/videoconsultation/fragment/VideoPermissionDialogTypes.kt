/*
 * Kinds of permission dialog; the fragments compare passed Int values with ordinal, so constant
 * order matters.
 */
package com.quatevio.patients.app.videoconsultation.fragment

enum class VideoPermissionDialogTypes {
    TYPE_NONE,
    SELECT_YOUR_CONSULATATION_TYPE,
    TYPE_GRANT_PERMISSIONS,
    TYPE_GRANT_PERSMISSION_DENIED,
    TYPE_GRANT_PERMISSION_GO_TO_SETTINGS,
    TYPE_DOWNLOADING_PACKAGE
}

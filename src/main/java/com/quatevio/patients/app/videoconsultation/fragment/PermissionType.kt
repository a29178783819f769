/*
 * Names which media permission a prompt concerns: audio, video or none.
 */
package com.quatevio.patients.app.videoconsultation.fragment

enum class PermissionType {
    TYPE_AUDIO,
    TYPE_VIDEO,
    TYPE_NONE
}

/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.quatevio.patients.app.videoconsultation.callbacks

interface PermissionDialogCancelledListener {
}

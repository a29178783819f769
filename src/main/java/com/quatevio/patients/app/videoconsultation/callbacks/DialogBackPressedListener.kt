/*
 * Callback reporting a back press on a dialog, keyed by an integer type.
 */
package com.quatevio.patients.app.videoconsultation.callbacks

interface DialogBackPressedListener {
    fun onDialogBackPressed(dialogType : Int)
}

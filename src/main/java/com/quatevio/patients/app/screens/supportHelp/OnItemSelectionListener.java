/*
 * Callback that receives the adapter position of a tapped help row.
 */
package com.quatevio.patients.app.screens.supportHelp;

public interface OnItemSelectionListener {
    void onItemSelected(int position);
}

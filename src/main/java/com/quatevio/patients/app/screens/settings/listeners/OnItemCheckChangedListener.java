/*
 * Callback through which a settings row reports its switch's new state by list position.
 */
package com.quatevio.patients.app.screens.settings.listeners;

public interface OnItemCheckChangedListener {
    void onItemCheckChanged(int position, boolean isChecked);
}

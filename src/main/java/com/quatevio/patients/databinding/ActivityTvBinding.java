/*
 * Gives callers of getRoot a DrawerLayout root, meeting the ViewBinding contract for this TV
 * screen.
 */
package com.quatevio.patients.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivityTvBinding implements ViewBinding {

    private androidx.drawerlayout.widget.DrawerLayout rootLayout;

    @Override
    public androidx.drawerlayout.widget.DrawerLayout getRoot() {
        return rootLayout;
    }
}

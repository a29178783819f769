/*
 * Contract a host activity implements to receive the rationale dialog's Allow and Deny button
 * taps.
 */
package com.quatevio.patients.common.permissionFragments;

public interface RationaleDialogCallBack {
    void onAllow();
    void onDismiss();
}

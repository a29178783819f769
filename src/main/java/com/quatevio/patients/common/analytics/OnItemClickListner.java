/*
 * Callback invoked with the position of a clicked item.
 */
package com.quatevio.patients.common.analytics;

public interface OnItemClickListner {
    void onItemClick(int pos);
}

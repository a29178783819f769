/*
 * Single-method callback that a download task calls when it finishes.
 */
package com.quatevio.patients.app.helpers;

public interface DownloadImageInterface {
    void onDownloaded();
}

/*
 * Callback pair that reports whether a download succeeded or failed, keyed by file path.
 */
package com.quatevio.patients.app.medicalRecords.common;

public interface DownloadInterface {

    public void onDownloadComplete(String filePath);

    public void onDownloadFailed(String filePath);
}

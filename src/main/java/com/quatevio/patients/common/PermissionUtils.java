/*
 * Checks and requests the storage-write and camera runtime permissions through AndroidX compat
 * helpers. The request methods only start the system prompt. The result arrives in the activity's
 * onRequestPermissionsResult with request code 100 for camera plus storage and 200 for storage
 * alone, which is how the two requests are told apart.
 */
package com.quatevio.patients.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCameraAndStoragePermissions(Activity activity) {
        String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        ActivityCompat.requestPermissions(activity, requiredPermissions, 100);

    }

    public static void requestStoragePermission(Activity activity) {
        String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(activity, requiredPermissions, 200);
    }

    /**
     * Returns true whenever shouldShowRequestPermissionRationale is false. Android also returns
     * false before the first request and while the permission is granted, so the result means a
     * refusal only after a request was denied. The camera variant behaves the same way.
     */
    public static boolean isStoragePermissionPermanentlyDenied(Activity activity) {
        boolean permissionDenied = false;
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionDenied = true;
        }
        return permissionDenied;
    }

    public static boolean isCameraPermissionPermanentlyDenied(Activity activity) {
        boolean permissionDenied = false;
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            permissionDenied = true;
        }
        return permissionDenied;
    }
}

/*
 * Base for VoIP screens: it calls onLayoutReady once after the first layout pass, calls
 * releaseResources before the activity is destroyed, and walks a permission chain in which request
 * code 2 leads to a camera request, code 3 to a storage request, and any refusal closes the
 * screen. Subclasses supply the two abstract hooks; the helpers hide the soft keyboard.
 */
package com.quatevio.patients.voip;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quatevio.patients.app.base.BaseActivity;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseVoipActivity extends BaseActivity {

    public static final Logger logger = LoggerFactory.getLogger(BaseVoipActivity.class);

    /**
     * Hides the keyboard and also drops focus from the view, unlike closeIMEWithoutFocus, which
     * leaves focus where it was.
     */
    public final void closeIME(final View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }

    public final void closeIMEWithoutFocus(final View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected abstract void onLayoutReady();

    /**
     * Returns true only when the permission is already granted; otherwise it starts the system
     * prompt and returns false, and the answer arrives later in onRequestPermissionsResult under
     * the same request code.
     */
    public boolean ensurePermission(String permission, int requestCode) {
        logger.debug("checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this,
                                             permission) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{permission},
                                              requestCode
            );
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View rootView = findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // Removing the listener first makes onLayoutReady run once; left attached
                        // it would fire on every later layout pass.
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        onLayoutReady();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Subclasses release their resources before the base class tears the activity down.
        releaseResources();
        super.onDestroy();
    }

    protected abstract void releaseResources();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 500L);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        logger.debug("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
        switch (requestCode) {
            case 2:
                // An empty result array, which comes back when the prompt is interrupted, counts
                // as a refusal and finishes the activity.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granting the code 2 request moves on to the camera, e.g. 2 granted gives a
                    // CAMERA prompt under code 3, and granting that gives a storage prompt under
                    // code 4.
                    ensurePermission(Manifest.permission.CAMERA, 3);

                } else {
                    finish();
                }
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ensurePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);

                } else {

                    finish();
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    finish();
                }
                break;
        }
    }


}

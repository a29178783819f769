package com.quatevio.patients.common;

/**
 * Reports whether an image load succeeded or failed.
 */
public class ImageHelpersSafe {
    public interface Callback {
        void onLoadSuccess();

        void onLoadFailure();
    }
}

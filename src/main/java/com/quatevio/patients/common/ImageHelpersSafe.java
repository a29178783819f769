package com.quatevio.patients.common;

/**
 * Reports whether an image load succeeded or failed.
 */
public class ImageHelpersSafe {
    public interface Callback {
        void onLoadSuccess();

        void onLoadFailure();
    }

    /**
     * Forwards Picasso's result to callback: onSuccess as onLoadSuccess, onError as onLoadFailure,
     * reading the field once per call. With no callback set, the result is dropped, and onError
     * does not pass on its exception.
     */
    static class PicassoCallback
    implements com.squareup.picasso.Callback {
        ImageHelpersSafe.Callback callback;

        PicassoCallback() {
        }

        @Override
        public void onError(Exception exception) {
            ImageHelpersSafe.Callback callback = this.callback;
            if (callback != null) {
                callback.onLoadFailure();
            }
        }

        @Override
        public void onSuccess() {
            ImageHelpersSafe.Callback callback = this.callback;
            if (callback != null) {
                callback.onLoadSuccess();
            }
        }
    }
}

package com.quatevio.patients.common;

import com.squareup.picasso.Callback;

/**
 * Passes Picasso success or error on to callback. Nothing is reported while callback is null, and
 * the error's exception is dropped.
 */
class ImageHelpersSafe$2
implements Callback {
    ImageHelpersSafe.Callback callback;

    ImageHelpersSafe$2() {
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

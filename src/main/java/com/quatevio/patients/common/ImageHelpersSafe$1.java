package com.quatevio.patients.common;

import com.squareup.picasso.Callback;

/**
 * Forwards Picasso's result to callback. With no callback set, the result is dropped, and onError
 * does not pass on its exception.
 */
class ImageHelpersSafe$1
implements Callback {
    ImageHelpersSafe.Callback callback;

    ImageHelpersSafe$1() {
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

package com.quatevio.patients.common;

import com.squareup.picasso.Callback;

/**
 * Relays the Picasso outcome to callback, reading the field once per call. A null callback means
 * the outcome is ignored.
 */
class ImageHelpersSafe$3
implements Callback {
    ImageHelpersSafe.Callback callback;

    ImageHelpersSafe$3() {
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

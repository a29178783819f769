package com.quatevio.patients.common;

import com.squareup.picasso.Callback;

/**
 * Turns Picasso's onSuccess and onError into onLoadSuccess and onLoadFailure on callback. A null
 * callback ignores both.
 */
class ImageHelpersSafe$4
implements Callback {
    ImageHelpersSafe.Callback callback;

    ImageHelpersSafe$4() {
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

/*
 * On success, gives the social app item together with its share message; otherwise signals
 * failure.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

import com.quatevio.patients.app.newreferral.SocialAppItem;

public interface OnFetchReferLinkCallback {
    void onReferLinkFetched(SocialAppItem socialAppItem, String shareMessage);

    void onReferLinkFetchFailed();
}

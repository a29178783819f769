package com.cyveria.android;

/**
 * Redeem callback interface.
 */
public interface RedeemListner {
    /**
     * Callback For redeem request.
     *
     * @param isSuccess <tt>true</tt> if redeem request is successful.
     */
    void onRedeemResult(boolean isSuccess);
}

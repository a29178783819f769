package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that applies a coupon to a lab cart.
 */
public class ApplyCouponRequestModel {
    @SerializedName("cartId")
    public String cartId;
    @SerializedName("user")
    public String user;
    @SerializedName("couponCode")
    public String couponCode;

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}

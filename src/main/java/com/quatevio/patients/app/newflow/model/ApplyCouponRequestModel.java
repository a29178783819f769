/*
 * Coupon request holding cartId, coupnCode and user. Gson serializes it under the SerializedName
 * keys, and ApplyCouponRequestModel$$Parcelable parcels it field by field.
 */
package com.quatevio.patients.app.newflow.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ApplyCouponRequestModel {
    public ApplyCouponRequestModel() {

    }

    @SerializedName("cartId")
    public String cartId;
    /**
     * The JSON key is coupnCode exactly as written, so renaming the Java field leaves the payload
     * unchanged but editing the annotation alters it.
     */
    @SerializedName("coupnCode")
    public String coupnCode;
    @SerializedName("user")
    public int user;


    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getCoupnCode() {
        return coupnCode;
    }

    public void setCoupnCode(String coupnCode) {
        this.coupnCode = coupnCode;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }
}

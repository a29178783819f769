package com.cyveria.android;

/**
 * The type Coupon details.
 */
public class CouponDetails {

    /**
     * The Coupons code
     */
    public String couponCode;
    /**
     * The Coupons title.
     */
    public String couponTitle;
    /**
     * The Coupons description.
     */
    public String couponDescription;
    /**
     * The Coupons expires at.
     */
    public String expiryDate;
    /**
     * The Coupons amount.
     */
    public String couponValue;
    /**
     * The Coupons status.
     */
    public String couponStatus;
}

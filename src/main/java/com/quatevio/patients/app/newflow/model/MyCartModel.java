/*
 * Carries a cart as received in JSON: totals and discounts as whole numbers, gold-customer flags,
 * the cart id and the line entries in cartDetails. Each @SerializedName ties a field to its Gson
 * key. @Parcel pairs the class with MyCartModel$$Parcelable, which reads and writes these public
 * fields directly and creates instances through the no-argument constructor. Adding a field
 * therefore means adding it to that wrapper's write and read at matching positions, and a
 * no-argument constructor must stay available.
 */
package com.quatevio.patients.app.newflow.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MyCartModel {

    @SerializedName("cartActualTotal")
    public int cartActualTotal;
    @SerializedName("cartCouponDiscount")
    public int cartCouponDiscount;
    /**
     * Stays null unless set. The parcel wrapper keeps null separate from an empty list.
     */
    @SerializedName("cartDetails")
    public List<CartDetailsModel> cartDetails;
    @SerializedName("cartDiscountAmout")
    public int cartDiscountAmout;
    @SerializedName("cartDiscountPercentage")
    public int cartDiscountPercentage;
    @SerializedName("cartDiscountedTotal")
    public int cartDiscountedTotal;
    @SerializedName("cartId")
    public String cartId;
    @SerializedName("goldCustomerDiscountPercentage")
    public int goldCustomerDiscountPercentage;
    @SerializedName("goldInCart")
    public boolean goldInCart;
    /**
     * The Gson key keeps the "is" prefix, while the accessors are named isGoldCustomer and
     * setGoldCustomer.
     */
    @SerializedName("isGoldCustomer")
    public boolean isGoldCustomer;
    @SerializedName("success")
    public int success;

    public int getCartActualTotal() {
        return cartActualTotal;
    }

    public int getCartCouponDiscount() {
        return cartCouponDiscount;
    }

    /**
     * Returns the stored list itself, so changes made through it change this model.
     */
    public List<CartDetailsModel> getCartDetails() {
        return cartDetails;
    }

    public int getCartDiscountAmout() {
        return cartDiscountAmout;
    }

    public int getCartDiscountPercentage() {
        return cartDiscountPercentage;
    }

    public int getCartDiscountedTotal() {
        return cartDiscountedTotal;
    }

    public String getCartId() {
        return cartId;
    }

    public int getGoldCustomerDiscountPercentage() {
        return goldCustomerDiscountPercentage;
    }

    public int getSuccess() {
        return success;
    }

    public boolean isGoldCustomer() {
        return isGoldCustomer;
    }

    public boolean isGoldInCart() {
        return goldInCart;
    }

    public void setCartActualTotal(int cartActualTotal) {
        this.cartActualTotal = cartActualTotal;
    }

    public void setCartCouponDiscount(int cartCouponDiscount) {
        this.cartCouponDiscount = cartCouponDiscount;
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public void setCartDetails(List<CartDetailsModel> cartDetails) {
        this.cartDetails = cartDetails;
    }

    public void setCartDiscountAmout(int cartDiscountAmout) {
        this.cartDiscountAmout = cartDiscountAmout;
    }

    public void setCartDiscountPercentage(int cartDiscountPercentage) {
        this.cartDiscountPercentage = cartDiscountPercentage;
    }

    public void setCartDiscountedTotal(int cartDiscountedTotal) {
        this.cartDiscountedTotal = cartDiscountedTotal;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setGoldCustomer(boolean goldCustomer) {
        isGoldCustomer = goldCustomer;
    }

    public void setGoldCustomerDiscountPercentage(int goldCustomerDiscountPercentage) {
        this.goldCustomerDiscountPercentage = goldCustomerDiscountPercentage;
    }

    public void setGoldInCart(boolean goldInCart) {
        this.goldInCart = goldInCart;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}

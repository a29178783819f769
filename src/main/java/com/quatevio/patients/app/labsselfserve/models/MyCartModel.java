/*
 * Holds cart data (totals, discounts, gold-membership flags, line items, patient details and a
 * recommendation) that Gson maps from JSON and Parceler parcels. Most getters return a field as
 * is, while isForSelf derives its answer from relation.
 */
package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MyCartModel {
    public int getSuccess() {
        return success;
    }

    public String getCartId() {
        return cartId;
    }

    /**
     * Returns cartActualTotal even though the getter name drops the cart prefix.
     */
    public int getActualTotal() {
        return cartActualTotal;
    }

    public int getCartDiscountedTotal() {
        return cartDiscountedTotal;
    }

    public int getCartDiscountPercentage() {
        return cartDiscountPercentage;
    }

    public int getCartDiscountAmount() {
        return cartDiscountAmount;
    }

    public boolean isGoldInCart() {
        return goldInCart;
    }

    public boolean isGoldCustomer() {
        return isGoldCustomer;
    }

    public int getGoldCustomerDiscountAmount() {
        return goldCustomerDiscountAmount;
    }

    public List<CartDetailsModel> getCartDetails() {
        return cartDetails;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getRelation() {
        return relation;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public MyCartRecomendation getRecommendation() {
        return recommendation;
    }

    /**
     * The comparison ignores case, so a relation of "Me", "ME" or "Myself" gives true. A null
     * relation becomes "" and gives false, as does any other value such as "Father".
     */
    public boolean isForSelf() {
        String relation = this.relation != null ? this.relation.toLowerCase() : "";
        return ("me".equals(relation) || "myself".equals(relation));
    }

    public boolean isPartial() {
        return partial;
    }

    @SerializedName("success")
    public int success;

    @SerializedName("cartId")
    public String cartId;

    /**
     * This field has no getter in this class, so it is read through the field directly, as the
     * Parcelable code does.
     */
    @SerializedName("cartCouponDiscount")
    public int cartCouponDiscount;

    @SerializedName("cartActualTotal")
    public int cartActualTotal;

    @SerializedName("cartDiscountedTotal")
    public int cartDiscountedTotal;

    @SerializedName("cartDiscountPercentage")
    public int cartDiscountPercentage;

    @SerializedName("cartDiscountAmount")
    public int cartDiscountAmount;

    @SerializedName("goldInCart")
    public boolean goldInCart;

    /**
     * Mapped from the JSON key isGoldCustomer; the isGoldCustomer() method reads this field.
     */
    @SerializedName("isGoldCustomer")
    public boolean isGoldCustomer;

    @SerializedName("goldCustomerDiscountPercentage")
    public int goldCustomerDiscountPercentage;

    @SerializedName("goldCustomerDiscountAmount")
    public int goldCustomerDiscountAmount;

    /**
     * Gson leaves this null when the JSON omits it, and the parcel code keeps null and empty
     * distinct.
     */
    @SerializedName("cartDetails")
    public List<CartDetailsModel> cartDetails;

    @SerializedName("patientName")
    public String patientName;

    @SerializedName("doctorName")
    public String doctorName;

    @SerializedName("relation")
    public String relation;

    @SerializedName("gender")
    public String gender;

    @SerializedName("age")
    public int age;

    @SerializedName("partial")
    public boolean partial;

    /**
     * Parcelled through MyCartRecomendation$$Parcelable within the same stream as the cart.
     */
    @SerializedName("recommendation")
    public MyCartRecomendation recommendation;

    public List<String> getInstructions() {
        return null;
    }
}

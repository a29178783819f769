/*
 * One line of a cart: item id, quantity, nested ItemDetailsModel, and integer price and discount
 * values. Gson maps each public field to its SerializedName key, and CartDetailsModel$$Parcelable
 * moves the public fields through a Parcel. The getters and setters read and write those same
 * fields.
 */
package com.quatevio.patients.app.newflow.model;

import com.google.gson.annotations.SerializedName;

import com.quatevio.patients.app.labsselfserve.models.ItemDetailsModel;

import org.parceler.Parcel;

@Parcel
public class CartDetailsModel {

    @SerializedName("itemId")
    public String itemId;
    /**
     * Price and discount values are plain ints stored as received. Nothing here derives the
     * discounted price or percentage from the actual price, so they can disagree if set
     * independently.
     */
    @SerializedName("itemDiscountAmount")
    public int itemDiscountAmount;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("itemActualPrice")
    public int itemActualPrice;
    /**
     * Nested object parceled through ItemDetailsModel$$Parcelable with the shared identity map; it
     * may be null when unset.
     */
    @SerializedName("itemDetails")
    public ItemDetailsModel itemDetails;
    @SerializedName("itemDiscountedPrice")
    public int itemDiscountedPrice;
    @SerializedName("itemDiscountedPercentage")
    public int itemDiscountedPercentage;

    /**
     * The parcel reader depends on this no-argument constructor to create the instance before
     * filling fields.
     */
    public CartDetailsModel() {

    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getItemDiscountAmount() {
        return itemDiscountAmount;
    }

    public void setItemDiscountAmount(int itemDiscountAmount) {
        this.itemDiscountAmount = itemDiscountAmount;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getItemActualPrice() {
        return itemActualPrice;
    }

    public void setItemActualPrice(int itemActualPrice) {
        this.itemActualPrice = itemActualPrice;
    }

    public ItemDetailsModel getItemDetails() {
        return itemDetails;
    }

    public void setItemDetails(ItemDetailsModel itemDetails) {
        this.itemDetails = itemDetails;
    }

    public int getItemDiscountedPrice() {
        return itemDiscountedPrice;
    }

    public void setItemDiscountedPrice(int itemDiscountedPrice) {
        this.itemDiscountedPrice = itemDiscountedPrice;
    }

    public int getItemDiscountedPercentage() {
        return itemDiscountedPercentage;
    }

    public void setItemDiscountedPercentage(int itemDiscountedPercentage) {
        this.itemDiscountedPercentage = itemDiscountedPercentage;
    }
}

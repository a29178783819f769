/*
 * One cart line: item id, quantity, integer prices and discount, the nested item details and a
 * checked flag for selection. Gson maps the JSON keys, and Parceler makes the class parcelable.
 */
package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class CartDetailsModel {
    @SerializedName("id")
    public String id;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("itemActualPrice")
    public int itemActualPrice;

    @SerializedName("itemDiscountedPrice")
    public int itemDiscountedPrice;

    @SerializedName("itemDiscountedPercentage")
    public int itemDiscountedPercentage;

    @SerializedName("itemDiscountAmount")
    public int itemDiscountAmount;

    @SerializedName("itemDetails")
    public ItemDetailsModel itemDetails;

    @SerializedName("checked")
    public boolean checked;

    public int getItemActualPrice() {
        return itemActualPrice;
    }

    public ItemDetailsModel getItemDetails() {
        return itemDetails;
    }

    public int getItemDiscountedPrice() {
        return itemDiscountedPrice;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the nested item's name, not its description field. With no item details it returns
     * "" instead of throwing a NullPointerException; a present item with a null name still returns
     * null.
     */
    public String getItemDescription(){
        if (itemDetails != null)
            return  itemDetails.getName();
        return "";
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean hasItemDetails() {
        return itemDetails != null;
    }
}

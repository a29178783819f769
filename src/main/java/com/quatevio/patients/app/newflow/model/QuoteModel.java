/*
 * Aggregates a full quote and passes it as a Parcelable. It holds an optional package offer;
 * arrays of medicine lines, discounts and delivery-charge tiers; totals; a list of integer
 * durations; and several text and id values. The Parcel constructor rebuilds nested objects with
 * each item type's CREATOR and reads every scalar in exactly the order writeToParcel writes them,
 * so the two methods must change in lockstep. Getters and setters return and store the same array
 * and list references they are given, with no copy, so a caller's later edits show up in this
 * object.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QuoteModel implements Parcelable {
    private QuoteGoldUpsellModel goldUpsell;
    private String cartAction;
    private boolean isChronic;
    private QuoteMedicineModel[] medicines;
    private QuoteDiscountModel[] discounts;
    private QuoteDeliveryChargeModel[] deliveryCharges;
    private long totalAmount;
    private long totalDiscount;
    private long discountCriteriaAmount;
    private List<Integer> reminderDuration;
    private String autoApplyCoupon;
    private String calculationAmount;
    private long currentDeliveryCharges;
    private long prePaymentCartId;

    /**
     * Leaves every reference null and every number zero or false. A model built this way and then
     * parceled writes null for the offer and the three arrays.
     */
    public QuoteModel() {
    }

    protected QuoteModel(Parcel in) {
        // The class loader of QuoteGoldUpsellModel lets readParcelable resolve the class name that
        // writeParcelable stored. A null offer is written as null and read back as null.
        goldUpsell = in.readParcelable(QuoteGoldUpsellModel.class.getClassLoader());
        cartAction = in.readString();
        isChronic = in.readByte() != 0;
        // createTypedArray uses each item type's CREATOR and returns null when writeTypedArray was
        // given null, so each array keeps its nullness across a round trip.
        medicines = in.createTypedArray(QuoteMedicineModel.CREATOR);
        discounts = in.createTypedArray(QuoteDiscountModel.CREATOR);
        deliveryCharges = in.createTypedArray(QuoteDeliveryChargeModel.CREATOR);
        totalAmount = in.readLong();
        totalDiscount = in.readLong();
        discountCriteriaAmount = in.readLong();
        // A fresh list is created before readList fills it, so after parceling this field is never
        // null, even though the no-argument constructor leaves it null.
        reminderDuration = new ArrayList<>();
        // readList restores the boxed Integer values that writeList wrote, in their original
        // order.
        in.readList(reminderDuration, Integer.class.getClassLoader());
        autoApplyCoupon = in.readString();
        calculationAmount = in.readString();
        currentDeliveryCharges = in.readLong();
        prePaymentCartId = in.readLong();
    }

    public static final Creator<QuoteModel> CREATOR = new Creator<QuoteModel>() {
        @Override
        public QuoteModel createFromParcel(Parcel in) {
            return new QuoteModel(in);
        }

        @Override
        public QuoteModel[] newArray(int size) {
            return new QuoteModel[size];
        }
    };

    public String getAutoApplyCoupon() {
        return autoApplyCoupon;
    }

    public String getCalculationAmount() {
        return calculationAmount;
    }

    public String getCartAction() {
        return cartAction;
    }

    public long getCurrentDeliveryCharges() {
        return currentDeliveryCharges;
    }

    public QuoteDeliveryChargeModel[] getDeliveryCharges() {
        return deliveryCharges;
    }

    public long getDiscountCriteriaAmount() {
        return discountCriteriaAmount;
    }

    public QuoteDiscountModel[] getDiscounts() {
        return discounts;
    }

    public QuoteGoldUpsellModel getGoldUpsell() {
        return goldUpsell;
    }

    public QuoteMedicineModel[] getMedicines() {
        return medicines;
    }

    public long getPrePaymentCartId() {
        return prePaymentCartId;
    }

    public List<Integer> getReminderDuration() {
        return reminderDuration;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public long getTotalDiscount() {
        return totalDiscount;
    }

    public boolean isChronic() {
        return isChronic;
    }

    public void setAutoApplyCoupon(String autoApplyCoupon) {
        this.autoApplyCoupon = autoApplyCoupon;
    }

    public void setCalculationAmount(String calculationAmount) {
        this.calculationAmount = calculationAmount;
    }

    public void setCartAction(String cartAction) {
        this.cartAction = cartAction;
    }

    public void setChronic(boolean chronic) {
        isChronic = chronic;
    }

    public void setCurrentDeliveryCharges(long currentDeliveryCharges) {
        this.currentDeliveryCharges = currentDeliveryCharges;
    }

    public void setDeliveryCharges(QuoteDeliveryChargeModel[] deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public void setDiscountCriteriaAmount(long discountCriteriaAmount) {
        this.discountCriteriaAmount = discountCriteriaAmount;
    }

    public void setDiscounts(QuoteDiscountModel[] discounts) {
        this.discounts = discounts;
    }

    public void setGoldUpsell(QuoteGoldUpsellModel goldUpsell) {
        this.goldUpsell = goldUpsell;
    }

    public void setMedicines(QuoteMedicineModel[] medicines) {
        this.medicines = medicines;
    }

    public void setPrePaymentCartId(long prePaymentCartId) {
        this.prePaymentCartId = prePaymentCartId;
    }

    public void setReminderDuration(List<Integer> reminderDuration) {
        this.reminderDuration = reminderDuration;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalDiscount(long totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The same flags are passed down so nested Parcelables receive the write flags given to
        // this object.
        dest.writeParcelable(goldUpsell, flags);
        dest.writeString(cartAction);
        dest.writeByte((byte) (isChronic ? 1 : 0));
        dest.writeTypedArray(medicines, flags);
        dest.writeTypedArray(discounts, flags);
        dest.writeTypedArray(deliveryCharges, flags);
        dest.writeLong(totalAmount);
        dest.writeLong(totalDiscount);
        dest.writeLong(discountCriteriaAmount);
        // writeList tags each Integer with its type, which readList in the constructor relies on
        // to rebuild the values.
        dest.writeList(reminderDuration);
        dest.writeString(autoApplyCoupon);
        dest.writeString(calculationAmount);
        dest.writeLong(currentDeliveryCharges);
        dest.writeLong(prePaymentCartId);
    }
}

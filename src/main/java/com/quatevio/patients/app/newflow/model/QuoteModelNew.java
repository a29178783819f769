/*
 * Carries the same quote data as QuoteModel plus a name, a time text, express and selected flags
 * and a delivery-charges text, and parcels all of them. The first fourteen fields are written and
 * read in the same order as in QuoteModel, and the five extra values follow, so the Parcel
 * constructor and writeToParcel must stay aligned with each other. The extra flags are nullable
 * Booleans in memory but travel as single bytes, so null does not survive a round trip. Arrays and
 * the list pass through getters and setters as shared references.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QuoteModelNew implements Parcelable {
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
    private String name;
    private String time;
    /**
     * These are Boolean, not boolean, so they are null until a setter or the Parcel constructor
     * assigns them. A caller that unboxes getExpress or getSelected at that point throws a
     * NullPointerException.
     */
    private Boolean express;
    private Boolean selected;
    private String deliveryChargesText;

    /**
     * Leaves express and selected null; writeToParcel writes both as 0, so a copy rebuilt from the
     * parcel sees false for each.
     */
    public QuoteModelNew() {
    }

    protected QuoteModelNew(Parcel in) {
        // The nested offer, the arrays and the duration list are restored the same way as in
        // QuoteModel: a null offer or null array comes back null, while reminderDuration is always
        // a fresh list.
        goldUpsell = in.readParcelable(QuoteGoldUpsellModel.class.getClassLoader());
        cartAction = in.readString();
        isChronic = in.readByte() != 0;
        medicines = in.createTypedArray(QuoteMedicineModel.CREATOR);
        discounts = in.createTypedArray(QuoteDiscountModel.CREATOR);
        deliveryCharges = in.createTypedArray(QuoteDeliveryChargeModel.CREATOR);
        totalAmount = in.readLong();
        totalDiscount = in.readLong();
        discountCriteriaAmount = in.readLong();
        reminderDuration = new ArrayList<>();
        in.readList(reminderDuration, Integer.class.getClassLoader());
        autoApplyCoupon = in.readString();
        calculationAmount = in.readString();
        currentDeliveryCharges = in.readLong();
        prePaymentCartId = in.readLong();
        // The five added values follow prePaymentCartId here, in the same order writeToParcel
        // appends them: name, time, express, selected, text.
        name = in.readString();
        time = in.readString();
        // Each byte becomes a non-null Boolean: 0 gives false and any other value gives true. A
        // flag that was null when written therefore comes back as false.
        express = in.readByte() != 0;
        selected = in.readByte() != 0;
        deliveryChargesText = in.readString();
    }

    public static final Creator<QuoteModelNew> CREATOR = new Creator<QuoteModelNew>() {
        @Override
        public QuoteModelNew createFromParcel(Parcel in) {
            return new QuoteModelNew(in);
        }

        @Override
        public QuoteModelNew[] newArray(int size) {
            return new QuoteModelNew[size];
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
        // The fourteen writes up to prePaymentCartId match QuoteModel's writeToParcel one for one;
        // the five after it exist only in this class.
        dest.writeParcelable(goldUpsell, flags);
        dest.writeString(cartAction);
        dest.writeByte((byte) (isChronic ? 1 : 0));
        dest.writeTypedArray(medicines, flags);
        dest.writeTypedArray(discounts, flags);
        dest.writeTypedArray(deliveryCharges, flags);
        dest.writeLong(totalAmount);
        dest.writeLong(totalDiscount);
        dest.writeLong(discountCriteriaAmount);
        dest.writeList(reminderDuration);
        dest.writeString(autoApplyCoupon);
        dest.writeString(calculationAmount);
        dest.writeLong(currentDeliveryCharges);
        dest.writeLong(prePaymentCartId);
        dest.writeString(name);
        dest.writeString(time);
        // Boolean.TRUE.equals treats null like false and never unboxes. For example, express null
        // writes 0, express false writes 0, and express true writes 1.
        dest.writeByte((byte) (Boolean.TRUE.equals(express) ? 1 : 0));
        dest.writeByte((byte) (Boolean.TRUE.equals(selected) ? 1 : 0));
        dest.writeString(deliveryChargesText);
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns the stored Boolean as is, which can be null before any assignment.
     */
    public Boolean getExpress() {
        return express;
    }

    public Boolean getSelected() {
        return selected;
    }

    public String getDeliveryChargesText() {
        return deliveryChargesText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setExpress(Boolean express) {
        this.express = express;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setDeliveryChargesText(String deliveryChargesText) {
        this.deliveryChargesText = deliveryChargesText;
    }
}

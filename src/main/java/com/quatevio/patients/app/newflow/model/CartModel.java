/*
 * Keeps a medicine cart's figures (item total, delivery charge, several discounts, wallet amounts,
 * grand total, net paid amount), its two kinds of delivery address, the medicine and out-of-stock
 * lists and a few flags, and moves them between Android components as a Parcelable. Accessors read
 * and write the fields directly, except that the net paid amount is floored on both set and get.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order with the
 * same types, and CREATOR rebuilds an instance through that constructor. getAddressInStr turns the
 * main address into one display line.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Message;

import java.util.List;

/**
 * The no-argument constructor leaves every double at 0, every boolean false and every reference
 * null, so callers fill an instance through the setters or get it from a Parcel.
 */
public class CartModel implements Parcelable {
    private double walletCashUsed;
    private double deliveryCharge;
    private double couponDiscount;
    private double quateVioWallet;
    private double itemTotal;
    private double discount;
    private double grandTotal;
    private double extraDiscount;
    private Address address;
    private List<QuoteMedicineModel> medicines;
    private double netPaidAmount;
    private Message message;
    /**
     * Text kept beside walletCashUsed; neither setter touches the other field, and the two are
     * parcelled separately, so they only agree if callers set both.
     */
    private String walletCashUsedStr;
    private String consultationId;
    private boolean isAllAvailable;
    private boolean isGoldInCart;
    private double goldMembershipFee;
    private double goldMemberDiscount;
    private double medsDiscount;
    private long prePaymentCartId;
    /**
     * A different Address type from the one held in address; it is also written with
     * writeSerializable, so it must be Serializable, and nothing here converts one type into the
     * other.
     */
    private com.quatevio.patients.app.room.Address expressAddress;
    private boolean isExpress;
    private List<QuoteMedicineModel> outOfStockMeds;

    public boolean isAllAvailable() {
        return isAllAvailable;
    }

    public double getNetPaidAmount() {
        // Flooring here as well as in the setter keeps the result whole even when the field came
        // from a Parcel; floor rounds toward negative infinity, so 249.75 gives 249.0 but -3.2
        // gives -4.0.
        return Math.floor(netPaidAmount);
    }

    public void setNetPaidAmount(double netPaidAmount) {
        this.netPaidAmount = Math.floor(netPaidAmount);
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(double deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public double getWalletCashUsed() {
        return walletCashUsed;
    }

    public void setWalletCashUsed(double walletCashUsed) {
        this.walletCashUsed = walletCashUsed;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public List<QuoteMedicineModel> getMedicines() {
        return medicines;
    }

    public void setMedicines(List<QuoteMedicineModel> medicines) {
        this.medicines = medicines;
    }

    public void setAllAvailable(boolean allAvailable) {
        isAllAvailable = allAvailable;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setQuateVioWallet(double quateVioWallet) {
        this.quateVioWallet = quateVioWallet;
    }

    public void setItemTotal(double itemTotal) {
        this.itemTotal = itemTotal;
    }

    public double getDiscount() {
        return discount;
    }

    public double getQuateVioWallet() {
        return quateVioWallet;
    }

    public double getItemTotal() {
        return itemTotal;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getWalletCashUsedStr() {
        return walletCashUsedStr;
    }

    public void setWalletCashUsedStr(String walletCashUsedStr) {
        this.walletCashUsedStr = walletCashUsedStr;
    }

    public boolean isGoldInCart() {
        return isGoldInCart;
    }

    public void setGoldMemberDiscount(double goldMemberDiscount) {
        this.goldMemberDiscount = goldMemberDiscount;
    }

    public void setGoldInCart(boolean goldInCart) {
        isGoldInCart = goldInCart;
    }

    public void setGoldMembershipFee(double goldMembershipFee) {
        this.goldMembershipFee = goldMembershipFee;
    }

    public double getGoldMembershipFee() {
        return goldMembershipFee;
    }

    public double getGoldMemberDiscount() {
        return goldMemberDiscount;
    }

    public double getMedsDiscount() {
        return medsDiscount;
    }

    public void setMedsDiscount(double medsDiscount) {
        this.medsDiscount = medsDiscount;
    }

    public long getPrePaymentCartId() {
        return prePaymentCartId;
    }

    public void setPrePaymentCartId(long prePaymentCartId) {
        this.prePaymentCartId = prePaymentCartId;
    }

   /**
    * Joins name, line1, landmark and city with ", " and adds the pincode after a hyphen, giving
    * name, line1, landmark, city-pincode. address must be set first or the first getter call
    * throws NullPointerException, and a null reference part is appended as the text null.
    */
   public String getAddressInStr() {
			StringBuilder arrBuf = new StringBuilder();
			arrBuf.append( address.getName() );
			arrBuf.append( ", " );
			arrBuf.append( address.getLine1() );
			arrBuf.append( ", " );
			arrBuf.append( address.getLandmark() );
			arrBuf.append( ", " );
			arrBuf.append( address.getCity() );
			arrBuf.append( "-" );
			arrBuf.append( address.getPincode() );
			return arrBuf.toString();

   }

    public double getExtraDiscount() {
        return extraDiscount;
    }

    public void setExtraDiscount(double extraDiscount) {
        this.extraDiscount = extraDiscount;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public com.quatevio.patients.app.room.Address getExpressAddress() {
        return expressAddress;
    }

    public void setExpressAddress(com.quatevio.patients.app.room.Address expressAddress) {
        this.expressAddress = expressAddress;
    }

    public boolean isExpress() {
        return isExpress;
    }

    public void setExpress(boolean express) {
        isExpress = express;
    }

    public List<QuoteMedicineModel> getOutOfStockMeds() {
        return outOfStockMeds;
    }

    public void setOutOfStockMeds(List<QuoteMedicineModel> outOfStockMeds) {
        this.outOfStockMeds = outOfStockMeds;
    }

    public CartModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.address);
        dest.writeSerializable(this.expressAddress);
        dest.writeTypedList(this.medicines);
        dest.writeByte(this.isAllAvailable ? (byte) 1 : (byte) 0);
        dest.writeString(this.consultationId);
        dest.writeByte(this.isGoldInCart ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.itemTotal);
        dest.writeDouble(this.deliveryCharge);
        dest.writeDouble(this.goldMembershipFee);
        dest.writeDouble(this.goldMemberDiscount);
        dest.writeDouble(this.discount);
        dest.writeDouble(this.extraDiscount);
        dest.writeDouble(this.grandTotal);
        dest.writeDouble(this.couponDiscount);
        dest.writeDouble(this.quateVioWallet);
        dest.writeDouble(this.netPaidAmount);
        dest.writeSerializable(this.message);
        dest.writeDouble(this.medsDiscount);
        dest.writeDouble(this.walletCashUsed);
        dest.writeTypedList(this.outOfStockMeds);
        dest.writeString(this.walletCashUsedStr);
        dest.writeLong(this.prePaymentCartId);
        dest.writeByte(this.isExpress ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; any byte other than 0 becomes true.
     */
    protected CartModel(Parcel in) {
        this.address = (Address) in.readSerializable();
        this.expressAddress = (com.quatevio.patients.app.room.Address) in.readSerializable();
        this.medicines = in.createTypedArrayList(QuoteMedicineModel.CREATOR);
        this.isAllAvailable = in.readByte() != 0;
        this.consultationId = in.readString();
        this.isGoldInCart = in.readByte() != 0;
        this.itemTotal = in.readDouble();
        this.deliveryCharge = in.readDouble();
        this.goldMembershipFee = in.readDouble();
        this.goldMemberDiscount = in.readDouble();
        this.discount = in.readDouble();
        this.extraDiscount = in.readDouble();
        this.grandTotal = in.readDouble();
        this.couponDiscount = in.readDouble();
        this.quateVioWallet = in.readDouble();
        // Assigned directly, skipping the floor in the setter; getNetPaidAmount still floors the
        // value when it is read.
        this.netPaidAmount = in.readDouble();
        this.message = (Message) in.readSerializable();
        this.medsDiscount = in.readDouble();
        this.walletCashUsed = in.readDouble();
        this.outOfStockMeds = in.createTypedArrayList(QuoteMedicineModel.CREATOR);
        this.walletCashUsedStr = in.readString();
        this.prePaymentCartId = in.readLong();
        this.isExpress = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild CartModel objects, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<CartModel> CREATOR = new Creator<CartModel>() {
        @Override
        public CartModel createFromParcel(Parcel source) {
            return new CartModel(source);
        }

        @Override
        public CartModel[] newArray(int size) {
            return new CartModel[size];
        }
    };
}

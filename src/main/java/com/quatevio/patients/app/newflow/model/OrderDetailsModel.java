/*
 * Describes one placed order. It holds money amounts as doubles, the order id, date, status,
 * vendor and payment mode as strings, a delivery address, a discount breakdown, medicine lines and
 * a list of status entries. The outer class offers only getters. The nested types are inner
 * (non-static) classes, so each of their instances belongs to an enclosing OrderDetailsModel.
 * getAddressInStr is the only method that combines values rather than returning one.
 */
package com.quatevio.patients.app.newflow.model;

import java.util.ArrayList;

public class OrderDetailsModel {
    private Address address;
    private Discount discounts;
    private double actualPrice, deliveryCharges, discountedPrice, goldAmount, paidAmount, walletAmount;
    private String orderDate, orderId, paymentMode, status, vendor;
    private ArrayList<Medicine> meds;
    private ArrayList<TrackList> statusArray;

    public double getActualPrice() {
        return actualPrice;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * Joins the address as "line, city, state-pincode". For example, "12 Main Rd", "Pune", "MH"
     * and 411001 give "12 Main Rd, Pune, MH-411001". address must be non-null or this throws a
     * NullPointerException, and any null string part prints as "null". It reads Address's private
     * fields directly, which Java allows within the enclosing class.
     */
    public String getAddressInStr() {
        return (address.addressLine + ", " + address.city + ", " + address.state + "-" + address.pincode);
    }

    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public Discount getDiscounts() {
        return discounts;
    }

    public double getGoldAmount() {
        return goldAmount;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this order.
     */
    public ArrayList<Medicine> getMeds() {
        return meds;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<TrackList> getStatusArray() {
        return statusArray;
    }

    public String getVendor() {
        return vendor;
    }

    public double getWalletAmount() {
        return walletAmount;
    }

    public class Address {
        private String addressLine;
        private String city;
        /**
         * Held as a long, so it prints as plain digits with no leading zeros.
         */
        private long pincode;
        private String state;

        public String getAddressLine() {
            return addressLine;
        }

        public String getCity() {
            return city;
        }

        public long getPincode() {
            return pincode;
        }

        public String getState() {
            return state;
        }

        public void setAddressLine(String addressLine) {
            this.addressLine = addressLine;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setPincode(long pincode) {
            this.pincode = pincode;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * The discount parts as doubles. Nothing here adds them up or checks them against the prices.
     */
    public class Discount {
        private double couponDiscount;
        private double goldDiscount;
        private double medsAutoApply;

        public double getCouponDiscount() {
            return couponDiscount;
        }

        public double getGoldDiscount() {
            return goldDiscount;
        }

        public double getMedsAutoApply() {
            return medsAutoApply;
        }
    }

    public class Medicine {
        private String name;
        /**
         * The price is kept as text and the quantity as an int. Nothing here multiplies them or
         * parses the price.
         */
        private String price;
        private int quantity;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

    /**
     * A named status entry with an isColored flag. getStatusArray returns these in the order they
     * are stored.
     */
    public class TrackList {
        private boolean isColored;
        private String name;

        public String getName() {
            return name;
        }

        public boolean isColored() {
            return isColored;
        }
    }
}

/*
 * Plain holder for one medicine in a cart: drug code, quantity, name, discount percentage as text,
 * and total price as a double. It has no serialization annotations. Its fields are private and
 * reached only through the accessors.
 */
package com.quatevio.patients.app.newflow.model;

public class CartMedicine {

    private String drugCode;
    private int quantity;
    private String name;
    private String medDiscountPercentage;
    private double medTotalPrice;

    public CartMedicine() {
    }

    public String getDrugCode() {
        return drugCode;
    }

    public void setDrugCode(String drugCode) {
        this.drugCode = drugCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessors are named MedDiscountPercent while the field is medDiscountPercentage, so
     * bean-style property lookup sees the property as medDiscountPercent.
     */
    public String getMedDiscountPercent() {
        return medDiscountPercentage;
    }

    public void setMedDiscountPercent(String medDiscountPercentage) {
        this.medDiscountPercentage = medDiscountPercentage;
    }

    public double getMedTotalPrice() {
        return medTotalPrice;
    }

    public void setMedTotalPrice(double medTotalPrice) {
        this.medTotalPrice = medTotalPrice;
    }
}

/*
 * Pairs a medicine order with confirmed and dismissed flags; the flags only have setters, and the
 * order is read back through its getter.
 */
package com.quatevio.patients.app.objects.medicine;

public class FormattedMedsOrder {

    /**
     * Both flags default to false and are package-private, so code in this package can read them
     * directly.
     */
    boolean confirmed;
    boolean dismissed;

    // Meds order
    MedicineOrder medicineOrder;

    public MedicineOrder getMedicineOrder() {
        return medicineOrder;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setMedicineOrder(MedicineOrder medicineOrder) {
        this.medicineOrder = medicineOrder;
    }
}

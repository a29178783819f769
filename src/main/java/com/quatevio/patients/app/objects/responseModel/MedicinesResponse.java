package com.quatevio.patients.app.objects.responseModel;

import com.quatevio.patients.app.objects.medicine.MedicineOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's answer to the placed medicine orders request: the patient's orders, grouped.
 */
public class MedicinesResponse {

    @SerializedName("data")
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("activeOrders")
        List<MedicineOrder> activeOrders;

        @SerializedName("dismissedOrders")
        List<MedicineOrder> dismissedOrders;

        @SerializedName("prescribedOrders")
        List<MedicineOrder> prescribedOrders;

        @SerializedName("refillOrders")
        List<MedicineOrder> refillOrders;

        public List<MedicineOrder> getActiveOrders() {
            return activeOrders;
        }

        public List<MedicineOrder> getDismissedOrders() {
            return dismissedOrders;
        }

        public List<MedicineOrder> getPrescribedOrders() {
            return prescribedOrders;
        }

        public List<MedicineOrder> getRefillOrders() {
            return refillOrders;
        }
    }
}

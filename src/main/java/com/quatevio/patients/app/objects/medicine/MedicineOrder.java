/*
 * Gson-mapped record of a medicine order, with two helpers that turn its ids into minimal
 * Consultation and Message objects. getConsultation and getMessage return null when the id they
 * need is empty or any step throws, logging the exception in that case, so callers must null-check
 * both.
 */
package com.quatevio.patients.app.objects.medicine;

import android.text.TextUtils;

import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.prescription.models.Medicine;
import com.quatevio.patients.common.Lg;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MedicineOrder implements Serializable {

    @SerializedName("consultationId")
    private String consultationId;
    @SerializedName("cartId")
    private String cartId;
    @SerializedName("createdAt")
    private String createdAt;
    /**
     * This key is capitalised as "StatusMsg", unlike the other keys, so the JSON field must match
     * that exact case to be read.
     */
    @SerializedName("StatusMsg")
    private String statusMsg;
    /**
     * The nested orderData object is mapped into MedicineDetail, which holds the medicine list.
     */
    @SerializedName("orderData")
    private MedicineDetail medicineDetail;
    @SerializedName("contentId")
    private String contentId;
    @SerializedName("contentType")
    private String contentType;
    @SerializedName("orderMeta")
    private String orderMeta;
    @SerializedName("totalPrice")
    private String totalPrice;

    /**
     * The returned Consultation carries only the consultation id; no other field of it is filled
     * here.
     */
    public Consultation getConsultation() {
        try {
            String consultationId = this.getConsultationId();
            if (TextUtils.isEmpty(consultationId)) {
                return null;
            }
            Consultation consultation = new Consultation();
            consultation.setConsultationId(consultationId);
            return consultation;
        } catch (Exception e) {
            Lg.d(e);
        }
        return null;
    }

    /**
     * The content id becomes the message's server message id and orderMeta its content meta; with
     * an empty content id no Message is built.
     */
    public Message getMessage() {
        try {
            String medsOrderId = this.getContentId();
            if (TextUtils.isEmpty(medsOrderId)) {
                return null;
            }
            Message message = new Message();
            message.setContentMeta(this.getOrderMeta());
            message.setServerMessageId(medsOrderId);
            return message;
        } catch (Exception e) {
            Lg.d(e);
        }
        return null;
    }

    public String getCartId() {
        return cartId;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public MedicineDetail getMedicineDetail() {
        return medicineDetail;
    }

    public String getOrderMeta() {
        return orderMeta;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Non-static inner class, so each instance refers to its enclosing MedicineOrder, and Java
     * serialization writes that enclosing object along with it.
     */
    public class MedicineDetail implements Serializable {

        @SerializedName("medicines")
        private List<Medicine> medicines;

        public List<Medicine> getMedicines() {
            return medicines;
        }

    }
}

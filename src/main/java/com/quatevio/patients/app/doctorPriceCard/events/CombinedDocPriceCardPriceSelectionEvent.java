/*
 * Mutable data holder for one price choice on a combined doctor price card: consultation and
 * doctor ids, amount, the chosen PricingOption with the pricing options as a JSON string, plus a
 * server message id and topic. Getters and setters only assign and return references, with no
 * validation or defaults, so every field is null until set.
 */
package com.quatevio.patients.app.doctorPriceCard.events;

import com.quatevio.patients.app.payment.models.PricingOption;

public class CombinedDocPriceCardPriceSelectionEvent {
    private String consultationId;
    /**
     * The amount is kept as text, and nothing here parses it into a number.
     */
    private String amount;
    private String doctorId;
    private String pricingOptionsJson;
    private PricingOption pricingOption;
    private String serverMessageId;
    private String topic;

    public String getConsultationId() {
        return consultationId;
    }

    public String getAmount() {
        return amount;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getPricingOptionsJson() {
        return pricingOptionsJson;
    }

    public PricingOption getPricingOption() {
        return pricingOption;
    }

    public String getServerMessageId() {
        return serverMessageId;
    }

    public String getTopic() {
        return topic;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setPricingOptionsJson(String pricingOptionsJson) {
        this.pricingOptionsJson = pricingOptionsJson;
    }

    public void setPricingOption(PricingOption pricingOption) {
        this.pricingOption = pricingOption;
    }

    public void setServerMessageId(String serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}

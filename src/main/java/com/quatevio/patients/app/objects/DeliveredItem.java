/*
 * Holds one delivered content record: its content id, local delivery time and delivery source. All
 * three are set once in the constructor and are then only read through getters, since the class
 * has no setters.
 */
package com.quatevio.patients.app.objects;

public class DeliveredItem {
    private String contentId;
    private String localDeliveredAt;
    private String deliverySource;

    public DeliveredItem(String contentId, String localDeliveredAt, String deliverySource){
        this.contentId = contentId;
        this.localDeliveredAt = localDeliveredAt;
        this.deliverySource = deliverySource;
    }

    public String getContentId() {
        return contentId;
    }

    public String getDeliverySource() {
        return deliverySource;
    }

    public String getLocalDeliveredAt() {
        return localDeliveredAt;
    }

}

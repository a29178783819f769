/*
 * Reports how starting a payment went, as SUCCESS or ERROR, with an optional value and detail that
 * stay null when the one-argument constructor is used.
 */
package com.quatevio.patients.app.events;

public class PaymentInitEvent {

    Status status;

    private String value;
    private String detail;

    public PaymentInitEvent(Status status){
        this.status = status;
    }

    public PaymentInitEvent(Status status, String value, String detail){
        this.status = status;
        this.value = value;
        this.detail = detail;
    }

    public Status getStatus(){
        return this.status;
    }


    public String getDetail() {
        return detail;
    }

    public String getValue() {
        return value;
    }

    public  static enum Status
    {
        SUCCESS,
        ERROR;

        private Status() {
        }
    }
}

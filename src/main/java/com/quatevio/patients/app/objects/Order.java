/*
 * Mutable holder for one order's id, number, date, time, label, type, state, extra attributes and
 * two flags. All values are plain strings or booleans with no parsing or checking. The no-argument
 * constructor sets nothing, so every field stays null or false until its setter runs.
 */
package com.quatevio.patients.app.objects;

import java.util.HashMap;

public class Order {

  String orderId;
  String orderDate;
  String orderLabel;
  /**
   * setAttributes keeps the caller's map object itself, so later changes to that map show through
   * getAttributes.
   */
  HashMap<String, String> attributes;
  String orderType, orderNumber;
  String orderTime;
  String orderState;
  /**
   * Both flags start false and are set independently; nothing here stops an order from being both
   * paid and cancelled.
   */
  boolean isPaid, isCancelled;

  public Order(){

  }
  public String getOrderState() {
    return orderState;
  }

  public String getOrderNumber() {
    return orderNumber;
  }

  public String getOrderLabel() {
    return orderLabel;
  }

  public String getOrderTime() {
    return orderTime;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getOrderType() {
    return orderType;
  }

  public HashMap<String, String> getAttributes() {
    return attributes;
  }

  public boolean isPaid() {
    return isPaid;
  }

  public void setOrderState(String orderState) {
    this.orderState = orderState;
  }

  public void setOrderNumber(String orderNumber) {
    this.orderNumber = orderNumber;
  }

  public void setOrderLabel(String orderLabel) {
    this.orderLabel = orderLabel;
  }

  public void setCancelled(boolean cancelled) {
    isCancelled = cancelled;
  }

  public void setOrderTime(String orderTime) {
    this.orderTime = orderTime;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setOrderType(String orderType) {
    this.orderType = orderType;
  }

  public void setAttributes(HashMap<String, String> attributes) {
    this.attributes = attributes;
  }

  public void setPaid(boolean paid) {
    isPaid = paid;
  }

  public void setOrderDate(String orderDate) {
    this.orderDate = orderDate;
  }
}

/*
 * Groups parameter key names such as "txnid", "amount" and "email" as static, non-final strings;
 * instances hold no state.
 */
package com.quatevio.patients.app.objects;

public class PayuHashObject {
  public static String txnIdKey = "txnid";
  public static String amountKey = "amount";
  public static String productInfoKey = "productinfo";
  public static String firstNameKey = "firstname";
  public static String emailKey = "email";
  public static String commandKey = "command";
  public static String var1Key = "var1";

  public PayuHashObject() {
  }
}

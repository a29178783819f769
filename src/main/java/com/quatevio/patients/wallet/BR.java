/*
 * Integer identifiers for binding variables, with _all as zero and the rest consecutive.
 */
package com.quatevio.patients.wallet;

public class BR {
  public static final int _all = 0;
  public static final int activity = 7929856;
  public static final int adapter = 7929857;
  public static final int dialog = 7929858;
  public static final int fragment = 7929859;
  public static final int viewholder = 7929860;
}

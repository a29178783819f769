/*
 * Data binding variable ids; DataBinderMapperImpl maps these same values back to names.
 */
package com.quatevio.patients.app.onboardingflow;

public class BR {
  public static final int _all = 0;

  public static final int activity = 8257536;
}

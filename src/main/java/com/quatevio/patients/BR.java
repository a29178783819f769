package com.quatevio.patients;

/**
 * Binding ids of the app module. _all (0) stands for "every field" in the bindings' change checks.
 */
public class BR {
  public static final int _all = 0;
}

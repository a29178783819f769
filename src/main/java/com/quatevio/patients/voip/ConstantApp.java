/*
 * Holds two mutable static int values and two empty nested classes.
 */
package com.quatevio.patients.voip;

public class ConstantApp {

    public static int unsetValue = -99;
    public static int enabledFlag = 1;

    public static class AppError{
    }

    public static class PrefManager{
    }
}

/*
 * Empty public class that declares no fields or methods.
 */
package com.quatevio.patients;

public class DataBindingTriggerClass {
}

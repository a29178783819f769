package com.quatevio.patients.wallet;

/**
 * Empty class that makes data binding generate code for this module.
 */
public class DataBindingTriggerClass {
}

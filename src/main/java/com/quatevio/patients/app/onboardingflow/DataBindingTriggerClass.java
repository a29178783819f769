/*
 * Empty public class with no fields, methods or constructors declared.
 */
package com.quatevio.patients.app.onboardingflow;

public class DataBindingTriggerClass {}

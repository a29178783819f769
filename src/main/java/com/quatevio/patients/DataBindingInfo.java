/*
 * Empty public class with no fields, methods or supertype beyond Object.
 */
package com.quatevio.patients;

public class DataBindingInfo {}

/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.quatevio.patients.opd;

public class BR {
}

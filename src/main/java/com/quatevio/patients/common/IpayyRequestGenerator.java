/*
 * Declares an empty final class with no fields or methods.
 */
package com.quatevio.patients.common;

public final class IpayyRequestGenerator {
}

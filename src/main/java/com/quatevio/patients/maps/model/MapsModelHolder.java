/*
 * Declares a final class with no members, so it holds no state.
 */
package com.quatevio.patients.maps.model;

public final class MapsModelHolder {
}

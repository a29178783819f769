/*
 * A marker interface that declares no methods at all.
 */
package com.quatevio.patients.app.helpers;

public interface CallbackInterface {
}

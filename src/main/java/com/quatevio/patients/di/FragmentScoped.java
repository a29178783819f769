/*
 * Documented annotation with no members, retained at runtime, usable as a fragment-level marker.
 */
package com.quatevio.patients.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScoped {
}

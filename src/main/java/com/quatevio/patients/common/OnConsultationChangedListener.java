/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.quatevio.patients.common;

public interface OnConsultationChangedListener {

}

/*
 * Empty class with no fields, methods or state.
 */
package com.quatevio.patients.app.familyFlow.viewmodel;

public class FamilyOnboardViewModel {
}

/*
 * Android ViewModel subclass with no members; it adds nothing to the base class.
 */
package com.quatevio.patients.app.familyFlow.viewmodel;

import androidx.lifecycle.ViewModel;

public class FamilyProtectViewModel extends ViewModel { }

/*
 * Wires AddBloodGroupBottomSheet to its layout. It finds the FlowLayout and Save button by id and
 * stores them in the sheet's fields, and attaches debouncing click listeners that call
 * dismissSheet and close. unbind nulls those fields and removes the listeners. It may be called
 * only once.
 */
package com.quatevio.patients.app.screens.bloodgroup.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

import org.apmem.tools.layouts.FlowLayout;

public class AddBloodGroupBottomSheet_ViewBinding implements Unbinder {
  private AddBloodGroupBottomSheet target;

  private View closeView;

  private View saveButtonView;

  public AddBloodGroupBottomSheet_ViewBinding(AddBloodGroupBottomSheet target, View source) {
    this.target = target;

    View view;
    target.fl_select_blood_group = Utils.findRequiredViewAsType(source, R.id.fl_select_blood_group, "field 'fl_select_blood_group'", FlowLayout.class);
    // findRequiredView throws if the id is absent; the description string names both the field and
    // the method that depend on this view.
    view = Utils.findRequiredView(source, R.id.button_save, "field 'button_save' and method 'dismissSheet'");
    target.button_save = Utils.castView(view, R.id.button_save, "field 'button_save'", Button.class);
    saveButtonView = view;
    // The debouncing listener drops rapid repeat taps, so one burst calls dismissSheet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissSheet();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    AddBloodGroupBottomSheet target = this.target;
    // Because target is nulled right after this check, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_select_blood_group = null;
    target.button_save = null;

    // Removing the listeners leaves the views with no reference back to the sheet.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

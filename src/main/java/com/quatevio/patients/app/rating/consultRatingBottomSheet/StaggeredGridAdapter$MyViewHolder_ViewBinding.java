/*
 * Binds the check box with id check_box in a StaggeredGridAdapter row to the holder's radioButton
 * field, throwing IllegalStateException if it is missing or is not a CheckBox. unbind clears that
 * field and throws if it is called twice.
 */
package com.quatevio.patients.app.rating.consultRatingBottomSheet;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class StaggeredGridAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StaggeredGridAdapter.MyViewHolder target;

  public StaggeredGridAdapter$MyViewHolder_ViewBinding(StaggeredGridAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.radioButton = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'radioButton'", CheckBox.class);
  }

  @Override
  public void unbind() {
    StaggeredGridAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
  }
}

/*
 * Wires a HowItWorksViewHolder to its views. The constructor looks up the container and the title
 * by id and type, failing if either is missing, and unbind clears both fields again.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class HowItWorksViewHolder_ViewBinding implements Unbinder {
  private HowItWorksViewHolder target;

  public HowItWorksViewHolder_ViewBinding(HowItWorksViewHolder target, View source) {
    this.target = target;

    target.llHowDoesItWork = Utils.findRequiredViewAsType(source, R.id.llHowDoesItWork, "field 'llHowDoesItWork'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HowItWorksViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHowDoesItWork = null;
    target.tvTitle = null;
  }
}

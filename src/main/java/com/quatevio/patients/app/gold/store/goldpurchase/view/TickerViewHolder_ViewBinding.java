/*
 * Connects TickerViewHolder's annotated fields to views in its item layout and releases them
 * again. The constructor runs through ButterKnife.bind and looks up each id in source. It fails if
 * a view is missing or is of another type. unbind clears all seven fields.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class TickerViewHolder_ViewBinding implements Unbinder {
  private TickerViewHolder target;

  public TickerViewHolder_ViewBinding(TickerViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tvTitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvDescLeft = Utils.findRequiredViewAsType(source, R.id.tvDescLeft, "field 'tvDescLeft'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvDescRight = Utils.findRequiredViewAsType(source, R.id.tvDescRight, "field 'tvDescRight'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    TickerViewHolder target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws instead of
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the holder's references to its views. The handlers and runnables are untouched
    // here, so stopTicker is still needed to end the ticks.
    target.tvTitle = null;
    target.tvTitleLeft = null;
    target.tvDescLeft = null;
    target.tvTitleRight = null;
    target.tvDescRight = null;
    target.ivLeft = null;
    target.ivRight = null;
  }
}

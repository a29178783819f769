/*
 * Binds the banner holder's single image field by resource id and clears it on unbind.
 * Construction throws if the id is missing or not an ImageView, and a second unbind throws
 * IllegalStateException.
 */
package com.quatevio.patients.app.goldstorenewmvvm.view.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class BannerViewHolder_ViewBinding implements Unbinder {
  private BannerViewHolder target;

  public BannerViewHolder_ViewBinding(BannerViewHolder target, View source) {
    this.target = target;

    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.ivBuyNow, "field 'bannerImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerImg = null;
  }
}

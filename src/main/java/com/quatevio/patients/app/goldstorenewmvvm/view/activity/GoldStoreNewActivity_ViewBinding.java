/*
 * Binds the activity's view fields to views inside a source view by resource id, and clears them
 * again on unbind. The constructor looks up each id through ButterKnife's required lookups, which
 * throw with the quoted field description if a view is missing or of the wrong type. unbind may
 * run only once: it drops its target reference first and throws IllegalStateException on any later
 * call.
 */
package com.quatevio.patients.app.goldstorenewmvvm.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class GoldStoreNewActivity_ViewBinding implements Unbinder {
  private GoldStoreNewActivity target;

  /**
   * The target's fields are assigned directly, so they must not be private. The source view must
   * contain every id below, because each lookup is required and a single missing one aborts the
   * whole binding.
   */
  public GoldStoreNewActivity_ViewBinding(GoldStoreNewActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rvGoldStore = Utils.findRequiredViewAsType(source, R.id.rv_gold_store, "field 'rvGoldStore'", RecyclerView.class);
    target.tvBuyGold = Utils.findRequiredViewAsType(source, R.id.tv_buy_gold, "field 'tvBuyGold'", TextView.class);
    target.llTopPriceView = Utils.findRequiredViewAsType(source, R.id.layout_top_price_view, "field 'llTopPriceView'", LinearLayout.class);
    target.icCheckGoldSmall = Utils.findRequiredViewAsType(source, R.id.ic_check_gold_small, "field 'icCheckGoldSmall'", ImageView.class);
    target.icCheckSilverSmall = Utils.findRequiredViewAsType(source, R.id.ic_check_silver_small, "field 'icCheckSilverSmall'", ImageView.class);
    target.tvTitleSilverSmall = Utils.findRequiredViewAsType(source, R.id.tv_title_silver_small, "field 'tvTitleSilverSmall'", TextView.class);
    target.tvTitleGoldSmall = Utils.findRequiredViewAsType(source, R.id.tv_title_gold_small, "field 'tvTitleGoldSmall'", TextView.class);
    target.tvSubtitleSilverSmall = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_silver_small, "field 'tvSubtitleSilverSmall'", TextView.class);
    target.tvPriceGoldSmall = Utils.findRequiredViewAsType(source, R.id.tv_price_gold_small, "field 'tvPriceGoldSmall'", TextView.class);
    target.tvPriceSilverSmall = Utils.findRequiredViewAsType(source, R.id.tv_price_silver_small, "field 'tvPriceSilverSmall'", TextView.class);
    target.tvSubtitleGoldSmall = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_gold_small, "field 'tvSubtitleGoldSmall'", TextView.class);
    // These three are bound as plain View with no type check, so any view class under these ids is
    // accepted.
    target.silverSmall = Utils.findRequiredView(source, R.id.silver_small, "field 'silverSmall'");
    target.goldSmall = Utils.findRequiredView(source, R.id.gold_small, "field 'goldSmall'");
    target.callToBuyButton = Utils.findRequiredView(source, R.id.call_to_buy, "field 'callToBuyButton'");
    // This field is bound to the generic txt_header id, so the activity layout must contain a
    // CustomSexyTextView under that id.
    target.goldRenewHeader = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'goldRenewHeader'", CustomSexyTextView.class);
  }

  @Override
  public void unbind() {
    GoldStoreNewActivity target = this.target;
    // A repeated unbind fails loudly here instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later call hits the check
    // above.
    this.target = null;

    // Every field set in the constructor is nulled, so after unbind the activity holds no view
    // references and any later access to these fields sees null.
    target.progressBar = null;
    target.rvGoldStore = null;
    target.tvBuyGold = null;
    target.llTopPriceView = null;
    target.icCheckGoldSmall = null;
    target.icCheckSilverSmall = null;
    target.tvTitleSilverSmall = null;
    target.tvTitleGoldSmall = null;
    target.tvSubtitleSilverSmall = null;
    target.tvPriceGoldSmall = null;
    target.tvPriceSilverSmall = null;
    target.tvSubtitleGoldSmall = null;
    target.silverSmall = null;
    target.goldSmall = null;
    target.callToBuyButton = null;
    target.goldRenewHeader = null;
  }
}

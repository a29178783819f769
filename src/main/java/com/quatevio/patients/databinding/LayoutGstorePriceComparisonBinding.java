/*
 * Binds a price comparison layout with a RelativeLayout root to typed references for its basic and
 * gold sections, disease grids, price texts and two RecyclerViews. An instance can only be built
 * through the static bind method. That method looks up each child by resource ID in a fixed order,
 * stops at the first one that is absent and throws with that ID's name. Otherwise it passes all
 * the views to the private constructor. Every field is final, so the references stay fixed after
 * binding.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatevio.patients.R;

public final class LayoutGstorePriceComparisonBinding implements ViewBinding {
  /**
   * Same object as priceCompareLayout, because bind casts the passed root to RelativeLayout for
   * both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout basicLayout;

  @NonNull
  public final TextView basicSubtitle;

  @NonNull
  public final TextView basicTitle;

  @NonNull
  public final View basicView;

  /**
   * Looked up by R.id.default_layout.
   */
  @NonNull
  public final RelativeLayout defaultLayout;

  @NonNull
  public final LinearLayout diseaseGrid;

  @NonNull
  public final LinearLayout diseaseGrid1;

  @NonNull
  public final LinearLayout diseaseGrid2;

  @NonNull
  public final RelativeLayout goldLayout;

  /**
   * Looked up by R.id.goldPricev86, not by an ID that matches the field name.
   */
  @NonNull
  public final TextView goldPrice;

  @NonNull
  public final TextView goldSubtitle;

  @NonNull
  public final TextView goldTitle;

  /**
   * Looked up by R.id.indiPricev86.
   */
  @NonNull
  public final TextView indiPrice;

  /**
   * Looked up by R.id.llGold.
   */
  @NonNull
  public final LinearLayout llGoldLayout;

  /**
   * Not looked up by ID: bind stores the root view itself here, so this equals getRoot().
   */
  @NonNull
  public final RelativeLayout priceCompareLayout;

  @NonNull
  public final RelativeLayout priceCompareV86Layout;

  @NonNull
  public final RecyclerView recyclerViewBasic;

  @NonNull
  public final RecyclerView recyclerViewGold;

  @NonNull
  public final TextView subGoldV86;

  @NonNull
  public final TextView subIndiV86;

  /**
   * Found through R.id.textView2_6_8; the field name drops the underscores.
   */
  @NonNull
  public final TextView textView268;

  @NonNull
  public final TextView yourFamilyV86;

  /**
   * Only bind calls this, and only after all 21 lookups have returned a non-null view, so no
   * argument is null.
   */
  private LayoutGstorePriceComparisonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout basicLayout, @NonNull TextView basicSubtitle,
      @NonNull TextView basicTitle, @NonNull View basicView,
      @NonNull RelativeLayout defaultLayout, @NonNull LinearLayout diseaseGrid,
      @NonNull LinearLayout diseaseGrid1, @NonNull LinearLayout diseaseGrid2,
      @NonNull RelativeLayout goldLayout, @NonNull TextView goldPrice,
      @NonNull TextView goldSubtitle, @NonNull TextView goldTitle, @NonNull TextView indiPrice,
      @NonNull LinearLayout llGoldLayout, @NonNull RelativeLayout priceCompareLayout,
      @NonNull RelativeLayout priceCompareV86Layout, @NonNull RecyclerView recyclerViewBasic,
      @NonNull RecyclerView recyclerViewGold, @NonNull TextView subGoldV86,
      @NonNull TextView subIndiV86, @NonNull TextView textView268,
      @NonNull TextView yourFamilyV86) {
    this.rootView = rootView;
    this.basicLayout = basicLayout;
    this.basicSubtitle = basicSubtitle;
    this.basicTitle = basicTitle;
    this.basicView = basicView;
    this.defaultLayout = defaultLayout;
    this.diseaseGrid = diseaseGrid;
    this.diseaseGrid1 = diseaseGrid1;
    this.diseaseGrid2 = diseaseGrid2;
    this.goldLayout = goldLayout;
    this.goldPrice = goldPrice;
    this.goldSubtitle = goldSubtitle;
    this.goldTitle = goldTitle;
    this.indiPrice = indiPrice;
    this.llGoldLayout = llGoldLayout;
    this.priceCompareLayout = priceCompareLayout;
    this.priceCompareV86Layout = priceCompareV86Layout;
    this.recyclerViewBasic = recyclerViewBasic;
    this.recyclerViewGold = recyclerViewGold;
    this.subGoldV86 = subGoldV86;
    this.subIndiV86 = subIndiV86;
    this.textView268 = textView268;
    this.yourFamilyV86 = yourFamilyV86;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Each step writes the ID into id before its lookup. When a lookup returns null and breaks out
   * of the missingId block, id still names the absent view, and the code after the block reports
   * it. Lookups run in field order and the first absent view ends the search. For example, if
   * basicLayout and basicTitle are both absent, only basicLayout is reported. A root that is not a
   * RelativeLayout passes the first 14 lookups and then fails with a ClassCastException, not with
   * the missing-view error.
   */
  @NonNull
  public static LayoutGstorePriceComparisonBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: break missingId skips the return and falls through to the error path after
    // the block.
    missingId: {
      id = R.id.basicLayout;
      RelativeLayout basicLayout = ViewBindings.findChildViewById(rootView, id);
      if (basicLayout == null) {
        break missingId;
      }

      id = R.id.basicSubtitle;
      TextView basicSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (basicSubtitle == null) {
        break missingId;
      }

      id = R.id.basicTitle;
      TextView basicTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicTitle == null) {
        break missingId;
      }

      id = R.id.basicView;
      View basicView = ViewBindings.findChildViewById(rootView, id);
      if (basicView == null) {
        break missingId;
      }

      id = R.id.default_layout;
      RelativeLayout defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.diseaseGrid;
      LinearLayout diseaseGrid = ViewBindings.findChildViewById(rootView, id);
      if (diseaseGrid == null) {
        break missingId;
      }

      id = R.id.diseaseGrid1;
      LinearLayout diseaseGrid1 = ViewBindings.findChildViewById(rootView, id);
      if (diseaseGrid1 == null) {
        break missingId;
      }

      id = R.id.diseaseGrid2;
      LinearLayout diseaseGrid2 = ViewBindings.findChildViewById(rootView, id);
      if (diseaseGrid2 == null) {
        break missingId;
      }

      id = R.id.goldLayout;
      RelativeLayout goldLayout = ViewBindings.findChildViewById(rootView, id);
      if (goldLayout == null) {
        break missingId;
      }

      id = R.id.goldPricev86;
      TextView goldPrice = ViewBindings.findChildViewById(rootView, id);
      if (goldPrice == null) {
        break missingId;
      }

      id = R.id.goldSubtitle;
      TextView goldSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (goldSubtitle == null) {
        break missingId;
      }

      id = R.id.goldTitle;
      TextView goldTitle = ViewBindings.findChildViewById(rootView, id);
      if (goldTitle == null) {
        break missingId;
      }

      id = R.id.indiPricev86;
      TextView indiPrice = ViewBindings.findChildViewById(rootView, id);
      if (indiPrice == null) {
        break missingId;
      }

      id = R.id.llGold;
      LinearLayout llGoldLayout = ViewBindings.findChildViewById(rootView, id);
      if (llGoldLayout == null) {
        break missingId;
      }

      // A cast, not a lookup, because this field is the root itself; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout priceCompareLayout = (RelativeLayout) rootView;

      id = R.id.priceCompare_v86;
      RelativeLayout priceCompareV86Layout = ViewBindings.findChildViewById(rootView, id);
      if (priceCompareV86Layout == null) {
        break missingId;
      }

      id = R.id.recyclerViewBasic;
      RecyclerView recyclerViewBasic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBasic == null) {
        break missingId;
      }

      id = R.id.recyclerViewGold;
      RecyclerView recyclerViewGold = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGold == null) {
        break missingId;
      }

      id = R.id.sub_gold_v86;
      TextView subGoldV86 = ViewBindings.findChildViewById(rootView, id);
      if (subGoldV86 == null) {
        break missingId;
      }

      id = R.id.sub_indi_v86;
      TextView subIndiV86 = ViewBindings.findChildViewById(rootView, id);
      if (subIndiV86 == null) {
        break missingId;
      }

      id = R.id.textView2_6_8;
      TextView textView268 = ViewBindings.findChildViewById(rootView, id);
      if (textView268 == null) {
        break missingId;
      }

      id = R.id.your_family_v86;
      TextView yourFamilyV86 = ViewBindings.findChildViewById(rootView, id);
      if (yourFamilyV86 == null) {
        break missingId;
      }

      // Reached only when all 21 lookups found their views; priceCompareLayout and the first
      // argument are the same root object.
      return new LayoutGstorePriceComparisonBinding((RelativeLayout) rootView, basicLayout,
          basicSubtitle, basicTitle, basicView, defaultLayout, diseaseGrid, diseaseGrid1,
          diseaseGrid2, goldLayout, goldPrice, goldSubtitle, goldTitle, indiPrice, llGoldLayout,
          priceCompareLayout, priceCompareV86Layout, recyclerViewBasic, recyclerViewGold,
          subGoldV86, subIndiV86, textView268, yourFamilyV86);
    }
    // getResourceName gives the package-qualified name, for example
    // com.quatevio.patients:id/basicTitle. A NullPointerException is thrown instead of returning a
    // partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the last ID tried, which is the missing one, so the message names exactly the view
    // that broke the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

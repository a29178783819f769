/*
 * Abstract data binding for a lab test view-holder layout with four repeated cards, each holding
 * an image, a title, a year text and a gender text. It also holds the list and grid containers,
 * the root, and the bindings of two included layouts. All of these are public final fields, set
 * once by the protected constructor, which the generated subclass calls with views taken from the
 * inflated tree. The static inflate methods are the entry point: the short one supplies the
 * default binding component, and the long one inflates the layout resource.
 */
package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class LayoutLabTestVhBinding extends ViewDataBinding {

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final CardView card3;

  @NonNull
  public final CardView card4;

  @NonNull
  public final CustomSexyTextView gender1;

  @NonNull
  public final CustomSexyTextView gender2;

  @NonNull
  public final CustomSexyTextView gender3;

  @NonNull
  public final CustomSexyTextView gender4;

  @NonNull
  public final LinearLayout gridContainer;

  @NonNull
  public final CustomSexyTextView gridtitle1;

  @NonNull
  public final CustomSexyTextView gridtitle2;

  @NonNull
  public final CustomSexyTextView gridtitle3;

  @NonNull
  public final CustomSexyTextView gridtitle4;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  /**
   * This is the binding of the included item header layout, not a view, so its own views are
   * reached through it.
   */
  @NonNull
  public final LayoutItemHeaderBinding itemHeader;

  /**
   * This is the binding of the included button layout, and it is likewise reached as a nested
   * binding rather than as a view.
   */
  @NonNull
  public final LayoutButtonBinding lButton;

  @NonNull
  public final LinearLayout listContainer;

  /**
   * Root LinearLayout of the inflated layout; the subclass clears its tag before tying it to this
   * binding.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CustomSexyTextView tvYear1;

  @NonNull
  public final CustomSexyTextView tvYear2;

  @NonNull
  public final CustomSexyTextView tvYear3;

  @NonNull
  public final CustomSexyTextView tvYear4;

  /**
   * Parameters are sorted by field name, so they come grouped by kind, and within each group they
   * are numbered 1 to 4. As a result, card N's image, title, year and gender are each the Nth
   * entry of their group.
   */
  protected LayoutLabTestVhBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card1, CardView card2, CardView card3, CardView card4, CustomSexyTextView gender1,
      CustomSexyTextView gender2, CustomSexyTextView gender3, CustomSexyTextView gender4,
      LinearLayout gridContainer, CustomSexyTextView gridtitle1, CustomSexyTextView gridtitle2,
      CustomSexyTextView gridtitle3, CustomSexyTextView gridtitle4, ImageView image1,
      ImageView image2, ImageView image3, ImageView image4, LayoutItemHeaderBinding itemHeader,
      LayoutButtonBinding lButton, LinearLayout listContainer, LinearLayout rootLayout,
      CustomSexyTextView tvYear1, CustomSexyTextView tvYear2, CustomSexyTextView tvYear3,
      CustomSexyTextView tvYear4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.card4 = card4;
    this.gender1 = gender1;
    this.gender2 = gender2;
    this.gender3 = gender3;
    this.gender4 = gender4;
    this.gridContainer = gridContainer;
    this.gridtitle1 = gridtitle1;
    this.gridtitle2 = gridtitle2;
    this.gridtitle3 = gridtitle3;
    this.gridtitle4 = gridtitle4;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.itemHeader = itemHeader;
    this.lButton = lButton;
    this.listContainer = listContainer;
    this.rootLayout = rootLayout;
    this.tvYear1 = tvYear1;
    this.tvYear2 = tvYear2;
    this.tvYear3 = tvYear3;
    this.tvYear4 = tvYear4;
  }

  @NonNull
  public static LayoutLabTestVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; the deprecated form below takes the
    // component as an argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLabTestVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the view-holder layout resource and returns the binding typed as this class.
    return ViewDataBinding.<LayoutLabTestVhBinding>inflateInternal(inflater, R.layout.layout_lab_test_vh, root, attachToRoot, component);
  }
}

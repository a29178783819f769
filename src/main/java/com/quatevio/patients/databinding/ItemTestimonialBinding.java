/*
 * Gives typed access to the four named views of the item_testimonial layout and holds the
 * TestimonialData the layout displays. setTestimonialData is left to the concrete binding, which
 * stores the object in mTestimonialData. It then schedules a rebind that copies the object's name
 * and description into the two text views. Instances come from the inflate methods, which delegate
 * to the data binding runtime.
 */
package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.TestimonialData;

public abstract class ItemTestimonialBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgQuote;

  @NonNull
  public final CardView lnrLytDoc;

  @NonNull
  public final CustomSexyTextView name;

  @NonNull
  public final CustomSexyTextView description;

  @Bindable
  protected TestimonialData mTestimonialData;

  /**
   * The subclass must pass the two CustomSexyTextView views in the order name, then description,
   * since swapping them would go unnoticed by the compiler.
   */
  protected ItemTestimonialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgQuote, CardView lnrLytDoc, CustomSexyTextView name,
      CustomSexyTextView description) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgQuote = imgQuote;
    this.lnrLytDoc = lnrLytDoc;
    this.name = name;
    this.description = description;
  }

  /**
   * Passing null is allowed; on the next rebind both text views are set to null text.
   */
  public abstract void setTestimonialData(@Nullable TestimonialData testimonialData);

  @NonNull
  public static ItemTestimonialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so that callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTestimonialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_testimonial into root, attaching it only when attachToRoot is true, and
    // returns the binding tied to that layout.
    return ViewDataBinding.<ItemTestimonialBinding>inflateInternal(inflater, R.layout.item_testimonial, root, attachToRoot, component);
  }
}

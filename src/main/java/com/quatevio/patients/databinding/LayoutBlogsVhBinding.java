package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

/** Binding of R.layout.layout_blogs_vh; LayoutBlogsVhBindingImpl binds its views. */
public abstract class LayoutBlogsVhBinding extends ViewDataBinding {
  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogAuthorDescriptionOne;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogAuthorDescriptionTwo;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogAuthorNameOne;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogAuthorNameTwo;

  @NonNull
  public final android.widget.ImageView blogAuthorPhotoOne;

  @NonNull
  public final android.widget.ImageView blogAuthorPhotoTwo;

  @NonNull
  public final androidx.cardview.widget.CardView blogCardOne;

  @NonNull
  public final androidx.cardview.widget.CardView blogCardTwo;

  @NonNull
  public final android.widget.ImageView blogImageOne;

  @NonNull
  public final android.widget.ImageView blogImageTwo;

  @NonNull
  public final android.widget.ImageView blogShareWhatsappOne;

  @NonNull
  public final android.widget.ImageView blogShareWhatsappTwo;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogTextOne;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogTextTwo;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogTitleOne;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogTitleTwo;

  @NonNull
  public final com.quatevio.patients.databinding.LayoutButtonBinding buttonLayout;

  @NonNull
  public final android.widget.LinearLayout containerLayout;

  @NonNull
  public final com.quatevio.patients.databinding.LayoutItemHeaderBinding itemHeader;

  protected LayoutBlogsVhBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogAuthorDescriptionOne,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogAuthorDescriptionTwo,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogAuthorNameOne,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogAuthorNameTwo,
      android.widget.ImageView blogAuthorPhotoOne,
      android.widget.ImageView blogAuthorPhotoTwo,
      androidx.cardview.widget.CardView blogCardOne,
      androidx.cardview.widget.CardView blogCardTwo,
      android.widget.ImageView blogImageOne,
      android.widget.ImageView blogImageTwo,
      android.widget.ImageView blogShareWhatsappOne,
      android.widget.ImageView blogShareWhatsappTwo,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogTextOne,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogTextTwo,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogTitleOne,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView blogTitleTwo,
      com.quatevio.patients.databinding.LayoutButtonBinding buttonLayout,
      android.widget.LinearLayout containerLayout,
      com.quatevio.patients.databinding.LayoutItemHeaderBinding itemHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blogAuthorDescriptionOne = blogAuthorDescriptionOne;
    this.blogAuthorDescriptionTwo = blogAuthorDescriptionTwo;
    this.blogAuthorNameOne = blogAuthorNameOne;
    this.blogAuthorNameTwo = blogAuthorNameTwo;
    this.blogAuthorPhotoOne = blogAuthorPhotoOne;
    this.blogAuthorPhotoTwo = blogAuthorPhotoTwo;
    this.blogCardOne = blogCardOne;
    this.blogCardTwo = blogCardTwo;
    this.blogImageOne = blogImageOne;
    this.blogImageTwo = blogImageTwo;
    this.blogShareWhatsappOne = blogShareWhatsappOne;
    this.blogShareWhatsappTwo = blogShareWhatsappTwo;
    this.blogTextOne = blogTextOne;
    this.blogTextTwo = blogTextTwo;
    this.blogTitleOne = blogTitleOne;
    this.blogTitleTwo = blogTitleTwo;
    this.buttonLayout = buttonLayout;
    this.containerLayout = containerLayout;
    this.itemHeader = itemHeader;
  }

  @NonNull
  public static LayoutBlogsVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutBlogsVhBinding>inflateInternal(inflater, R.layout.layout_blogs_vh, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}

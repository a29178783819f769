/*
 * Gives the speciality selection screen typed final references to its toolbar card, toolbar, home
 * image, prompt text, list and progress bar. A concrete subclass resolves these views and passes
 * them to the protected constructor. That constructor forwards the binding component, root and
 * local field count to ViewDataBinding, then stores each view.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ActivityNewSelectSpecialityBinding extends ViewDataBinding {
  public final AppCompatImageView homeImage;

  public final ProgressBar progressBar;

  public final RecyclerView specialityList;

  public final CardView toolbarLayout;

  public final Toolbar toolbar;

  public final CustomSexyTextView healthProblemText;

  /**
   * Argument order alone decides which view lands in which field, so a subclass must pass the
   * views in exactly this sequence.
   */
  protected ActivityNewSelectSpecialityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView homeImage, ProgressBar progressBar,
      RecyclerView specialityList, CardView toolbarLayout, Toolbar toolbar,
      CustomSexyTextView healthProblemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeImage = homeImage;
    this.progressBar = progressBar;
    this.specialityList = specialityList;
    this.toolbarLayout = toolbarLayout;
    this.toolbar = toolbar;
    this.healthProblemText = healthProblemText;
  }
}

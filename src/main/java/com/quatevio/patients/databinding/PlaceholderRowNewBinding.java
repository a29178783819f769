/*
 * Binds a loading placeholder layout: a RelativeLayout root that doubles as the container field, a
 * shimmer layout and a loading text. bind looks up each required child by id and fails with a
 * NullPointerException naming the first one it cannot find.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class PlaceholderRowNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final CustomSexyTextView tvLoading;

  private PlaceholderRowNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull CustomSexyTextView tvLoading) {
    this.rootView = rootView;
    this.container = container;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderRowNewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to the shared error path, with id still
    // holding the id it was looking for.
    missingId: {
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so if tv_loading is missing the message names
      // tv_loading, not shimmer_view_container.
      id = R.id.tv_loading;
      CustomSexyTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new PlaceholderRowNewBinding((RelativeLayout) rootView, container,
          shimmerViewContainer, tvLoading);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

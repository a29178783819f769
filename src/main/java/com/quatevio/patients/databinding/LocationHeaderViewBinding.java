/*
 * ViewBinding for a header that holds a city name text view and a location icon. bind looks up
 * both children under a given root and builds the holder, or throws if either child is absent.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public final class LocationHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomSexyTextView cityNameText;

  @NonNull
  public final ImageView locationIcon;

  private LocationHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSexyTextView cityNameText, @NonNull ImageView locationIcon) {
    this.rootView = rootView;
    this.cityNameText = cityNameText;
    this.locationIcon = locationIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The children are searched by id in order, city name first. For example, if the city name
   * exists but home_page_location_icon does not, id holds the icon's id when the block is left.
   */
  @NonNull
  public static LocationHeaderViewBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id then holds its id.
    int id;
    missingId: {
      id = R.id.home_page_header_city_name;
      CustomSexyTextView cityNameText = ViewBindings.findChildViewById(rootView, id);
      if (cityNameText == null) {
        break missingId;
      }

      id = R.id.home_page_location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails here with
      // ClassCastException.
      return new LocationHeaderViewBinding((LinearLayout) rootView, cityNameText, locationIcon);
    }
    // The missing id is turned into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

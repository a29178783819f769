/*
 * Wraps a home-screen toolbar view tree whose root must be a LinearLayout. The static bind method
 * looks up six required children by resource id, wraps the included location header in its own
 * LocationHeaderViewBinding, and hands everything to the private constructor. Lookups run in a
 * fixed order and stop at the first missing view, which raises a NullPointerException naming that
 * view's resource, so a returned binding has every field filled.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

/**
 * Holds the bindings to the toolbar_home_screen.xml file
 */
public final class ToolbarHomeScreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CustomSexyTextView headerLogoText;

    @NonNull
    public final RelativeLayout helpLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final LocationHeaderViewBinding locationHeader;

    @NonNull
    public final CustomSexyTextView supportUnreadText;

    /**
     * Private, so instances come only from bind, after every child has been found.
     */
    private ToolbarHomeScreenBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull CustomSexyTextView headerLogoText, @NonNull RelativeLayout helpLayout,
            @NonNull ImageView logoImage, @NonNull LocationHeaderViewBinding locationHeader,
            @NonNull CustomSexyTextView supportUnreadText) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.headerLogoText = headerLogoText;
        this.helpLayout = helpLayout;
        this.logoImage = logoImage;
        this.locationHeader = locationHeader;
        this.supportUnreadText = supportUnreadText;
    }

    @NonNull
    public static ToolbarHomeScreenBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was missing.
        int id;
        // Labeled block: any break skips the return below and falls through to the throw.
        missingId: {
            id = R.id.consultlist_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.header_logo_txt;
            CustomSexyTextView headerLogoText = ViewBindings.findChildViewById(rootView, id);
            if (headerLogoText == null) {
                break missingId;
            }

            id = R.id.helpLayout;
            RelativeLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
            if (helpLayout == null) {
                break missingId;
            }

            id = R.id.img_ic_quatevio;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.location_header_view;
            // Found as a plain View and then wrapped by LocationHeaderViewBinding.bind, so the
            // header's own children are reached through that nested binding.
            View locationHeader = ViewBindings.findChildViewById(rootView, id);
            if (locationHeader == null) {
                break missingId;
            }
            LocationHeaderViewBinding binding_locationHeader = LocationHeaderViewBinding.bind(locationHeader);

            id = R.id.txt_support_unread;
            CustomSexyTextView supportUnreadText = ViewBindings.findChildViewById(rootView, id);
            if (supportUnreadText == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the view passed to bind is not a
            // LinearLayout.
            return new ToolbarHomeScreenBinding((LinearLayout) rootView, toolbar, headerLogoText,
                    helpLayout, logoImage, binding_locationHeader, supportUnreadText);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message,
        // so a missing helpLayout is reported by that resource name rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

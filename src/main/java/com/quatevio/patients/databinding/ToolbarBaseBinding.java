/*
 * Binds the base toolbar layout, whose root must be a CardView, to typed references for thirteen
 * child views, including the Toolbar, help and cart icons, and several title and counter text
 * views. The static bind method looks up each child by id under the given root and builds the
 * binding through a private constructor that only stores what it receives. Every reference is
 * final and non-null, so callers can use the fields directly. If any id cannot be found, bind
 * throws rather than returning an incomplete binding, so a layout change that drops one of these
 * views breaks every caller of bind.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

/**
 * This binding is immutable: the fields are set once in the constructor and are never reassigned.
 */
public final class ToolbarBaseBinding implements ViewBinding {
  /**
   * This is the CardView passed to bind, and getRoot returns it.
   */
  @NonNull private final CardView rootView;

  @NonNull public final AppCompatImageView icCart;

  @NonNull public final ImageView ivToolbarBack;

  @NonNull public final AppCompatImageView labHelpChat;

  @NonNull public final RelativeLayout helpLayoutLeft;

  @NonNull public final RelativeLayout helpLayoutRight;

  @NonNull public final LinearLayout helpBadgeLayout;

  @NonNull public final RelativeLayout layoutToolbarHelp;

  /**
   * The androidx Toolbar nested inside the root card, as opposed to the card itself.
   */
  @NonNull public final Toolbar toolbarSexy;

  /**
   * labelTitle and tvToolbarTitle are two separate text views with different ids, so text set on
   * one does not appear on the other.
   */
  @NonNull public final CustomSexyTextView labelTitle;

  @NonNull public final CustomSexyTextView tvLabTestSupportUnread;

  @NonNull public final CustomSexyTextView tvToolbarHelp;

  @NonNull public final CustomSexyTextView tvToolbarHelpCounter;

  @NonNull public final CustomSexyTextView tvToolbarTitle;

  /**
   * Only bind calls this, and only once every lookup has succeeded. Five CustomSexyTextView, three
   * RelativeLayout and two AppCompatImageView parameters share types, so the argument order in
   * bind must match this signature, because a swapped pair would still compile.
   */
  private ToolbarBaseBinding(@NonNull CardView rootView, @NonNull AppCompatImageView icCart,
      @NonNull ImageView ivToolbarBack, @NonNull AppCompatImageView labHelpChat,
      @NonNull RelativeLayout helpLayoutLeft, @NonNull RelativeLayout helpLayoutRight,
      @NonNull LinearLayout helpBadgeLayout, @NonNull RelativeLayout layoutToolbarHelp,
      @NonNull Toolbar toolbarSexy, @NonNull CustomSexyTextView labelTitle,
      @NonNull CustomSexyTextView tvLabTestSupportUnread, @NonNull CustomSexyTextView tvToolbarHelp,
      @NonNull CustomSexyTextView tvToolbarHelpCounter, @NonNull CustomSexyTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.icCart = icCart;
    this.ivToolbarBack = ivToolbarBack;
    this.labHelpChat = labHelpChat;
    this.helpLayoutLeft = helpLayoutLeft;
    this.helpLayoutRight = helpLayoutRight;
    this.helpBadgeLayout = helpBadgeLayout;
    this.layoutToolbarHelp = layoutToolbarHelp;
    this.toolbarSexy = toolbarSexy;
    this.labelTitle = labelTitle;
    this.tvLabTestSupportUnread = tvLabTestSupportUnread;
    this.tvToolbarHelp = tvToolbarHelp;
    this.tvToolbarHelpCounter = tvToolbarHelpCounter;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  /**
   * Always returns the same CardView that bind received.
   */
  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Builds the binding only when all thirteen child ids resolve under rootView. Otherwise it
   * throws and builds nothing.
   */
  @NonNull
  public static ToolbarBaseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A break out of this labelled block skips the return and leaves id set to the one that
    // failed. For instance, if help_layout_right is missing, the message names that id, and the
    // eight lookups after it are never attempted.
    missingId: {
      id = R.id.ic_cart;
      // The found view is cast to the declared local type, so a view of the wrong class under this
      // id raises ClassCastException here rather than reaching the null check.
      AppCompatImageView icCart = ViewBindings.findChildViewById(rootView, id);
      if (icCart == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      // The id lab_help_Chat has mixed case, which differs from the lowercase style of the other
      // ids, so it must be written exactly like this in the layout.
      id = R.id.lab_help_Chat;
      AppCompatImageView labHelpChat = ViewBindings.findChildViewById(rootView, id);
      if (labHelpChat == null) {
        break missingId;
      }

      id = R.id.help_layout_left;
      RelativeLayout helpLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (helpLayoutLeft == null) {
        break missingId;
      }

      id = R.id.help_layout_right;
      RelativeLayout helpLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (helpLayoutRight == null) {
        break missingId;
      }

      id = R.id.help_badge_layout;
      LinearLayout helpBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpBadgeLayout == null) {
        break missingId;
      }

      id = R.id.layout_toolbar_help;
      RelativeLayout layoutToolbarHelp = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarHelp == null) {
        break missingId;
      }

      id = R.id.toolbar_sexy;
      // The view must be an androidx.appcompat Toolbar. A view of any other class under this id
      // fails at the cast.
      Toolbar toolbarSexy = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSexy == null) {
        break missingId;
      }

      id = R.id.label_title;
      CustomSexyTextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.tv_lab_test_support_unread;
      CustomSexyTextView tvLabTestSupportUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvLabTestSupportUnread == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_help;
      CustomSexyTextView tvToolbarHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarHelp == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_help_counter;
      CustomSexyTextView tvToolbarHelpCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarHelpCounter == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      CustomSexyTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The root itself is cast to CardView, so a root of any other type throws ClassCastException
      // even when all of its children are present.
      return new ToolbarBaseBinding((CardView) rootView, icCart, ivToolbarBack, labHelpChat,
          helpLayoutLeft, helpLayoutRight, helpBadgeLayout, layoutToolbarHelp, toolbarSexy,
          labelTitle, tvLabTestSupportUnread, tvToolbarHelp, tvToolbarHelpCounter, tvToolbarTitle);
    }
    // Runs only after a break. It converts the failing numeric id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException naming the first id that was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

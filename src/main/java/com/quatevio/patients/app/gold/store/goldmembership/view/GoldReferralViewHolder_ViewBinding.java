/*
 * Does ButterKnife's binding for GoldReferralViewHolder. It finds the heading, the description and
 * the refer button, and wires the button's clicks to shareReferral. The button view is kept in its
 * own field because unbind must later remove that listener. Unbind may run only once, and it
 * clears both the holder's fields and the listener.
 */
package com.quatevio.patients.app.gold.store.goldmembership.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class GoldReferralViewHolder_ViewBinding implements Unbinder {
  private GoldReferralViewHolder target;

  private View referButtonView;

  public GoldReferralViewHolder_ViewBinding(final GoldReferralViewHolder target, View source) {
    this.target = target;

    target.referralHeading = Utils.findRequiredViewAsType(source, R.id.referral_heading, "field 'referralHeading'", AppCompatTextView.class);
    target.referralDesciption = Utils.findRequiredViewAsType(source, R.id.referral_description, "field 'referralDesciption'", CustomSexyTextView.class);
    View view;
    // The description names both the field and the click method, so a missing id reports both
    // bindings in the thrown exception.
    view = Utils.findRequiredView(source, R.id.refer_button, "field 'referButton' and method 'shareReferral'");
    // The view is looked up once and then cast, so the field and the click listener share the same
    // instance.
    target.referButton = Utils.castView(view, R.id.refer_button, "field 'referButton'", CustomSexyTextView.class);
    referButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the next frame, so a fast
    // double tap opens the sheet only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareReferral();
      }
    });
  }

  @Override
  public void unbind() {
    GoldReferralViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.referralHeading = null;
    target.referralDesciption = null;
    target.referButton = null;

    // Removing the listener breaks the link from the view to the anonymous class, which holds the
    // final target.
    referButtonView.setOnClickListener(null);
    referButtonView = null;
  }
}

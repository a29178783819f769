/*
 * Exposes a CardView as this binding's root view through getRoot for ViewBinding callers.
 */
package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class GoldFairPolicyDialogBinding implements ViewBinding {
@Override
  public CardView getRoot() {
    return rootLayout;
  }
  
  private CardView rootLayout;
}

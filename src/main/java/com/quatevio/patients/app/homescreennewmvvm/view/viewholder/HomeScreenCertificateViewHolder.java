/*
 * Holds a static certificate row; the constructor only passes the layout root to the base class
 * and bind does nothing, so the layout shows as inflated.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.databinding.LayoutQuatevioCertificateVhBinding;

public class HomeScreenCertificateViewHolder extends BaseViewHolder {

  public HomeScreenCertificateViewHolder(LayoutQuatevioCertificateVhBinding _binding) {
    super(_binding.getRoot());
  }

  @Override
  public void bind(Object model) {

  }
}

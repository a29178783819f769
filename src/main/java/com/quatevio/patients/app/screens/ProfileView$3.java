package com.quatevio.patients.app.screens;

import com.quatevio.patients.common.UiUtils;

/**
 * Shows the text field through UiUtils; text must be set first.
 */
class ProfileView$3
  implements Runnable
{
  String text;
  
  @Override
  public void run()
  {
    UiUtils.showMessage(this.text);
  }
}

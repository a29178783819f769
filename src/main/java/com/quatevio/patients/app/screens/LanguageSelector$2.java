package com.quatevio.patients.app.screens;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quatevio.patients.app.sharedPref.SharedPrefApp;

/**
 * Saves the typed text under "custom_url" on any dialog button; which is ignored.
 */
class LanguageSelector$2 implements DialogInterface.OnClickListener {
  EditText urlInput;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    SharedPrefApp.saveDefaultString("custom_url", urlInput.getText().toString());
  }
}

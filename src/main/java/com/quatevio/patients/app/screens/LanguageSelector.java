/*
 * Screen where the user picks English or Hindi. onCreate reads the isNewUser and screen extras,
 * verifies the session, wires the views and highlights the current language. Tapping a card calls
 * applyLanguage, which recolours both cards and sets the locale through LocaleHelper. Proceed
 * persists a language, logs analytics, updates the profile, then opens MainActivity for a new user
 * or goes back home for a returning one. attachBaseContext wraps the activity in a localized
 * context so its resources follow the stored language.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.MainActivity;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionUtils;
import com.quatevio.patients.common.URLRepository;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.ApxorEvents;
import com.facebook.appevents.AppEventsLogger;

import java.net.URLDecoder;
import android.content.DialogInterface;
import android.widget.EditText;

public class LanguageSelector extends AppCompatActivity implements View.OnClickListener {

  private static String TAG = LanguageSelector.class.getSimpleName();
  private CardView englishCard;
  private CardView hindiCard;
  private CustomSexyTextView englishText;
  private CustomSexyTextView hindiText;
  private CustomSexyTextView englishLogoText;
  private CustomSexyTextView hindiLogoText;
  private Button proceedButton;
  private CustomSexyTextView termsText;
  /**
   * Controls whether the back row is shown, which label the button gets, and where proceed and
   * back lead.
   */
  private Boolean isNewUser = false;
  /**
   * Only forwarded to analytics events as the calling screen.
   */
  private String screen = "";

  /**
   * The toolbar back row is made visible only for returning users; for new users it keeps its
   * layout visibility.
   */
  private void setupBackButton() {
    if (!isNewUser) {
      LinearLayout linearToolbar = findViewById(R.id.LinearToolbar);
      linearToolbar.setVisibility(View.VISIBLE);
      linearToolbar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onBackPressed();
        }
      });
    }
  }

  private void initViews() {
    englishCard = findViewById(R.id.cv_english);
    englishCard.setOnClickListener(this);
    hindiCard = findViewById(R.id.cv_hindi);
    hindiCard.setOnClickListener(this);

    englishText = findViewById(R.id.tv_english);
    hindiText = findViewById(R.id.tv_hindi);

    englishLogoText = findViewById(R.id.tv_english_logo);
    hindiLogoText = findViewById(R.id.tv_hindi_logo);

    proceedButton = findViewById(R.id.btn_proceed);
    proceedButton.setOnClickListener(this);

    termsText = findViewById(R.id.tv_termsCondition);
    termsText.setMovementMethod(LinkMovementMethod.getInstance());
    // The terms text is rendered from HTML, and LinkMovementMethod makes its links tappable. The
    // click listener on the whole view opens the privacy policy separately.
    termsText.setText(Html.fromHtml(getResources().getString(R.string.terms_and_condition_text)));
    termsText.setTypeface(ApplicationValues.captionTypeface);
    termsText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A failure in URL decoding, the activity start or analytics is only printed, so the tap
        // simply does nothing further.
        try {
          String url = URLRepository.getPrivacyPolicyUrl();
          Intent i = new Intent(getApplicationContext(), WebViewActivity.class);
          i.putExtra("url", URLDecoder.decode(url, "UTF-8"));
          startActivity(i);
          EventReporterUtilities.reportEvent("eventOpenPrivacy", "", "", LanguageSelector.TAG);

          Event e = new Event.Builder()
            .setEventType("PrivacyPolicyClick")
            .build();
          ApxorEvents.getInstance().trackEvent(e);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * The caller is finished only when screen equals "languagechange", ignoring case. screen must
   * not be null, because equalsIgnoreCase is called on it.
   */
  public static void launch(Activity activity, boolean isNewUser, String screen) {
    Intent intent = new Intent(activity, LanguageSelector.class);
    intent.putExtra("isNewUser", isNewUser);
    intent.putExtra("screen", screen);
    activity.startActivity(intent);
    if (screen.equalsIgnoreCase("languagechange")) {
      activity.finish();
    }
  }

  /**
   * @param langCode en/hi
   */
  public void applyLanguage(String langCode) {

    // "en" fills the English card with color_english and turns the Hindi card white; "hi" does the
    // reverse. Any other code leaves the colours unchanged but still sets the locale.
    if (langCode.equalsIgnoreCase("en")) {
      hindiText.setTextColor(ContextCompat.getColor(this, R.color.color_hindi));
      hindiLogoText.setTextColor(ContextCompat.getColor(this, R.color.color_hindi));
      hindiCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));

      englishText.setTextColor(ContextCompat.getColor(this, R.color.white));
      englishLogoText.setTextColor(ContextCompat.getColor(this, R.color.white));
      englishCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_english));
    } else if (langCode.equalsIgnoreCase("hi")) {
      englishText.setTextColor(ContextCompat.getColor(this, R.color.color_english));
      englishLogoText.setTextColor(ContextCompat.getColor(this, R.color.color_english));
      englishCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));

      hindiText.setTextColor(ContextCompat.getColor(this, R.color.white));
      hindiLogoText.setTextColor(ContextCompat.getColor(this, R.color.white));
      hindiCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_hindi));
    }
    // After the locale change the button reads proceed_text for new users and save_text for
    // returning ones.
    Context ctx = LocaleHelper.setLocale(ApplicationValues.appContext, langCode);
    Resources ressources = ctx.getResources();
    if (isNewUser)
      proceedButton.setText(getApplicationContext().getResources().getString(R.string.proceed_text));
    else
      proceedButton.setText(getApplicationContext().getResources().getString(R.string.save_text));
  }

  @Override
  public void onBackPressed() {
    if (!isNewUser) {
      Utilities.openHomeScreen(this);
      finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View v) {

    if (v.getId() == R.id.cv_english) {
      applyLanguage("en");
    } else if (v.getId() == R.id.cv_hindi) {
      applyLanguage("hi");
    } else if (v.getId() == R.id.btn_proceed) {
      // Analytics run inside a try block, so their failures cannot block the profile update and
      // the navigation that follow.
      try {
        // The language that gets persisted and reported is whatever LocaleHelper.getSystemLanguage
        // returns at tap time, after any earlier applyLanguage call.
        String language = LocaleHelper.getSystemLanguage();
        LocaleHelper.persistLanguage(ApplicationValues.appContext, language);
        EventReporterUtilities.reportEvent("event_language_selector_cta", language, screen, TAG);

        AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
        Bundle params = new Bundle();
        params.putString("language", language);
        logger.logEvent("languageChoosen", params);

        ApxorEvents.getInstance().trackEvent(new Event.Builder().setEventType("LanguageSelection").addParameter("language", language).addParameter("isNewUser", isNewUser.toString()).build());
        ApxorEvents.getInstance().trackNamedEvent("User_Language", language);
      } catch (Exception e) {
        e.printStackTrace();
      }
      RestAPIUtilsV2.updateProfile();
      if (isNewUser) {
        // The languageSelected flag is saved only for new users, before MainActivity opens and
        // this screen finishes.
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "languageSelected", true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
      } else {
        onBackPressed();
      }
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_language_selector);

    // Missing extras keep the field defaults: false and an empty string.
    if (getIntent().hasExtra("isNewUser"))
      isNewUser = getIntent().getBooleanExtra("isNewUser", false);

    if (getIntent().hasExtra("screen")) {
      screen = getIntent().getStringExtra("screen");
    }
    SessionUtils.instance.verifySession(null, "LanguageSelector");
    initViews();
    setupBackButton();
    // initViews must run first, because applyLanguage uses the card and text fields it assigns.
    applyLanguage(LocaleHelper.getLanguage2(this));
    try {
      EventReporterUtilities.reportEvent("event_language_selector_shown", "", screen, TAG);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }


  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the base context here means the layout inflated in onCreate already uses the
    // localized resources.
    super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
  }

  /**
   * Dialog listener that saves the text of urlInput as the default string "custom_url"; urlInput
   * must be assigned before the dialog is clicked.
   */
  static class CustomUrlSaver implements DialogInterface.OnClickListener {
    EditText urlInput;

    @Override
    public void onClick(DialogInterface dialog, int which) {
      SharedPrefApp.saveDefaultString("custom_url", urlInput.getText().toString());
    }
  }
}

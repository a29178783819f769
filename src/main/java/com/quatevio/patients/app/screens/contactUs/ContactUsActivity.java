/*
 * Shows the contact screen: it fills a toolbar, the support phone number and the app version, then
 * wires three taps. One tap calls support and the other two open the terms and privacy pages in
 * the in-app web view. Each tap also reports an analytics event tagged with this screen's name.
 * The activity's context is swapped for a localized one before creation, so the string resources
 * read later follow the app's chosen language.
 */
package com.quatevio.patients.app.screens.contactUs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.screens.WebViewActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.URLRepository;
import com.quatevio.patients.databinding.LayoutActivityContactUsBinding;

public class ContactUsActivity extends AppCompatActivity {

    LayoutActivityContactUsBinding binding;

    /**
     * Launches this screen without extras; the caller's activity stays on the back stack beneath
     * it.
     */
    public static void startContactUs(Activity activity) {
        activity.startActivity(new Intent(activity, ContactUsActivity.class));
    }

    /**
     * The localized context must be attached here, before onCreate runs. Otherwise getString and
     * the layout would resolve against the system locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Context localizedContext = LocaleHelper.getLocalizedContext(newBase);

        super.attachBaseContext(localizedContext);
    }

    private void initToolbar() {
        // The toolbar's counter text view is reused here as the screen title.
        binding.toolbar.tvToolbarCounter.setText(R.string.contact_us_title);
        binding.toolbar.ivToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initToolbar and the listeners below dereference its views.
        binding = DataBindingUtil.setContentView(this, R.layout.layout_activity_contact_us);
        initToolbar();
        // A leading space is prepended so the number sits apart from whatever the button shows
        // beside its text.
        binding.btnContactusCall.setText(" " + ApplicationValues.getSupportNumber());
        // Concatenating with an empty string turns whatever getAppVersion returns into text, even
        // a number.
        binding.tvVersion.setText("" + ApplicationValues.getAppVersion());
        binding.btnContactusCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationValues.callSupport(ContactUsActivity.this);
                EventReporterUtilities.reportEvent("event_contactus_call", "", "", "ContactUsActivity");
            }
        });
        binding.linearContactusTnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failure while resolving the URL or starting the web view is printed and
                // swallowed, so the tap simply does nothing. The event is reported only when the
                // open call returned normally.
                try {
                    WebViewActivity.openWebView(ContactUsActivity.this, URLRepository.getTermsUrl(), getString(R.string.terms_amp_conditions_text));
                    EventReporterUtilities.reportEvent("eventOpenTnc", "", "", "ContactUsActivity");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.linearContactusPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    WebViewActivity.openWebView(ContactUsActivity.this, URLRepository.getPrivacyPolicyUrl(), getString(R.string.privacy_policy));
                    EventReporterUtilities.reportEvent("eventOpenPrivacy", "", "", "ContactUsActivity");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Shows the onboarding info screen. Its image and button text come from a remote-config JSON
 * string, keyed by whether the app locale is Hindi ("hi") or otherwise ("en"). When the URL is
 * missing, or the config can't be parsed, the screen shows a bundled drawable for the locale. The
 * button opens the speciality picker, reports a click event and closes this screen. A "shown"
 * event is reported on every create.
 */
package com.quatevio.patients.app.onboradingflowchange;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.databinding.ActivityNewOnboardingInfoBinding;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class NewOnboardingInfoActivity extends AppCompatActivity {

    private ActivityNewOnboardingInfoBinding binding;
    private static final String screenName = NewOnboardingInfoActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_onboarding_info);
        try{
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("NEW_TOPICS_LIST_V2_4_41"));
            // optString with a null default returns null for a missing key, so the isEmpty check
            // covers both a missing and an empty value.
            String imgString = jsonObject.optString("onboarding_img_"+(LocaleHelper.isHindi(this)?"hi":"en"),null);
            if(!TextUtils.isEmpty(imgString))
                Picasso.get().load(imgString)
                        .placeholder(R.drawable.ic_new_onboarding_en)
                        .into(binding.onboardingImage);
            else binding.onboardingImage.setImageResource(LocaleHelper.isHindi(this) ? R.drawable.ic_new_onboarding_hi : R.drawable.ic_new_onboarding_en);

            String ctaText = jsonObject.optString("onboarding_cta_"+(LocaleHelper.isHindi(this)?"hi":"en"),null);
            // Without a configured CTA the button keeps the text from the layout.
            if(!TextUtils.isEmpty(ctaText)) binding.sexyButton.setText(ctaText);

        }catch (Exception e){
            // Invalid config JSON lands here: the image falls back to the locale drawable and the
            // button text stays the layout default.
            Lg.logException(e);
            binding.onboardingImage.setImageResource(LocaleHelper.isHindi(this) ? R.drawable.ic_new_onboarding_hi : R.drawable.ic_new_onboarding_en);
        }
        binding.sexyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing false makes the speciality screen open the home screen when the user
                // goes back or taps home from it.
                NewSelectSpecialityActivity.open(NewOnboardingInfoActivity.this,screenName,false);
                EventReporterUtilities.reportEvent("infoScreenClicked", ApplicationValues.currentPatient.getId(),"",screenName);
                // Finishing removes this screen from the back stack, so backing out of the picker
                // never returns here.
                finish();
            }
        });
        EventReporterUtilities.reportEvent("infoScreenShown", ApplicationValues.currentPatient.getId(),"",screenName);
    }
}

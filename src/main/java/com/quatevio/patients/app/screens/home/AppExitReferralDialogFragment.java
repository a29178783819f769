/*
 * Presents a bottom-sheet referral prompt shown on app exit. Its texts, banner, share message and
 * button action come from the EXIT_REFERRAL_SCREEN_PROJECTSEXY remote config, chosen by A/B
 * bucket, gold status and language. onCreate loads the config into fields, and onViewCreated then
 * pushes them into views bound by ButterKnife, styles them, wires clicks, stores a never-show flag
 * and reports the open. A tap on the call-to-action either opens a referral screen or shares to
 * WhatsApp, depending on the configured action.
 */
package com.quatevio.patients.app.screens.home;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.newreferral.NewReferralActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class AppExitReferralDialogFragment extends DialogFragment implements View.OnClickListener {


    /**
     * Filled by loadConfig and read by populateViews and onReferClicked. Any of them stays null if
     * its config key is absent or parsing fails.
     */
    String bannerImageUrl, step1Message, step2Message, ctaText, ctaAction, dismissLabel;

    /**
     * The default share text, used unless the config supplies one. The [link] token is what
     * shareReferralToWhatsapp is told to substitute.
     */
    String shareString = "Hey, I trust CareTalk, India's top online doctor consultation app. The best part is, you can start talking to a doctor without booking an appointment 24x7. Download CareTalk from my link to get ₹70, which can be used to consult doctors, order medicines and labs right from your mobile!  : [link]";

    /**
     * Set only when the goldUser branch of the config completes. It gates gold styling and the
     * gold analytics events.
     */
    boolean isGoldReferral = false;

    /**
     * Used both as the analytics label and as the source name passed to the launched screens.
     */
    private static String screenName = "AppExitReferralDialog";


    @BindView(R.id.bannerImage)
    AppCompatImageView bannerImage;


    @BindView(R.id.step1Text)
    CustomSexyTextView step1Text;
    @BindView(R.id.step1Image)
    CustomSexyTextView step1Image;


    @BindView(R.id.step2Text)
    CustomSexyTextView step2Text;
    @BindView(R.id.step2Image)
    CustomSexyTextView step2Image;


    @BindView(R.id.dismissText)
    CustomSexyTextView dismissText;

    @BindView(R.id.referButton)
    CustomSexyButton ctaButton;


    /**
     * Holds the ButterKnife binding so the view fields can be cleared in onDetach.
     */
    private Unbinder unbinder;


    /**
     * Narrows the config step by step: first to an A/B half, then to either the goldUser or the
     * normal section, then to a language object. Every lookup throws if its key is missing. The
     * catch then leaves the fields as far as they were set, and the later fields keep their null
     * or default values.
     */
    private void loadConfig() {
        try {
            JSONObject referralScreenConfig = new JSONObject(ApplicationValues.remoteConfig.getString("EXIT_REFERRAL_SCREEN_PROJECTSEXY"));

            Boolean enableAB = false;

            if (referralScreenConfig.has("enableAB"))
                enableAB = referralScreenConfig.getBoolean("enableAB");

            // With A/B on, patient 42 reads the "even" object and patient 7 reads "odd". The even
            // and odd objects themselves must contain the goldUser and normal sections used below.
            if (enableAB) {
                int id = Integer.parseInt(ApplicationValues.currentPatient.getPatId());

                if (id % 2 == 0) {
                    referralScreenConfig = referralScreenConfig.getJSONObject("even");
                } else {
                    referralScreenConfig = referralScreenConfig.getJSONObject("odd");
                }
            }

            // A gold user without a goldUser section falls through to the normal branch, and
            // isGoldReferral stays false.
            if (GoldUserTypeController.isGold() && referralScreenConfig.has("goldUser")) {
                referralScreenConfig = referralScreenConfig.getJSONObject("goldUser");

                // Any language other than Hindi uses the english object.
                if (LocaleHelper.getLanguage2(getContext()).equalsIgnoreCase("hi")) {
                    JSONObject languageConfig = referralScreenConfig.getJSONObject("hindi");
                    bannerImageUrl = languageConfig.getString("bannerImage");
                    step1Message = languageConfig.getString("step1Text");
                    step2Message = languageConfig.getString("step2Text");
                    ctaText = languageConfig.getString("ctaText");
                    dismissLabel = languageConfig.getString("dismissText");
                    shareString = languageConfig.getString("shareString");
                } else {
                    JSONObject languageConfig = referralScreenConfig.getJSONObject("english");

                    bannerImageUrl = languageConfig.getString("bannerImage");
                    step1Message = languageConfig.getString("step1Text");
                    step2Message = languageConfig.getString("step2Text");
                    ctaText = languageConfig.getString("ctaText");
                    dismissLabel = languageConfig.getString("dismissText");
                    shareString = languageConfig.getString("shareString");
                }

                ctaAction = referralScreenConfig.getString("ctaAction");
                isGoldReferral = true;


            } else {

                // Without A/B the top-level object itself acts as the normal section, so it must
                // hold the language objects and ctaAction directly.
                if (enableAB) {
                    referralScreenConfig = referralScreenConfig.getJSONObject("normal");
                }

                if (LocaleHelper.getLanguage2(getContext()).equalsIgnoreCase("hi")) {
                    JSONObject languageConfig = referralScreenConfig.getJSONObject("hindi");

                    // When the language object has no share text, the Hindi path falls back to a
                    // separate Hindi social-share config entry.
                    if (languageConfig.has("shareString")) {
                        shareString = languageConfig.getString("shareString");
                    } else {
                        shareString = ApplicationValues.remoteConfig.getString("SOCIAL_SHARE_STR_HINDI");
                    }

                    bannerImageUrl = languageConfig.getString("bannerImage");
                    step1Message = languageConfig.getString("step1Text");
                    step2Message = languageConfig.getString("step2Text");
                    ctaText = languageConfig.getString("ctaText");
                    dismissLabel = languageConfig.getString("dismissText");
                } else if (referralScreenConfig.has("english")) {
                    JSONObject languageConfig = referralScreenConfig.getJSONObject("english");

                    bannerImageUrl = languageConfig.getString("bannerImage");
                    step1Message = languageConfig.getString("step1Text");
                    step2Message = languageConfig.getString("step2Text");
                    ctaText = languageConfig.getString("ctaText");
                    dismissLabel = languageConfig.getString("dismissText");

                    if (languageConfig.has("shareString")) {
                        shareString = languageConfig.getString("shareString");
                    } else {
                        shareString = ApplicationValues.remoteConfig.getString("SOCIAL_SHARE_STR");
                    }
                } else {
                    shareString = ApplicationValues.remoteConfig.getString("SOCIAL_SHARE_STR");
                }

                ctaAction = referralScreenConfig.getString("ctaAction");
            }

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * The open is reported only for the gold variant; the normal variant sends no open event.
     */
    private void reportOpened() {
        if (isGoldReferral) {
            EventReporterUtilities.reportEvent("Gold Referral - App Exit", "Opened", screenName, screenName);

        }
    }

    /**
     * Re-checks gold status at display time, so a gold referral config alone does not restyle the
     * views.
     */
    private void applyGoldStyling() {
        if (GoldUserTypeController.isGold() && isGoldReferral) {
            step1Image.setBackground(getResources().getDrawable(R.drawable.custom_btn_quatevio_v2_gold));
            step2Image.setBackground(getResources().getDrawable(R.drawable.custom_btn_quatevio_v2_gold));
            ctaButton.setBackground(getResources().getDrawable(R.drawable.bg_gold_gradient_sexy));
            ctaButton.setTextColor(getResources().getColor(R.color.black));
        }
    }

    private void setClickListeners() {
        ctaButton.setOnClickListener(this);
        dismissText.setOnClickListener(this);
    }

    /**
     * Written as soon as the view is created, so just opening the dialog counts, whether or not
     * the user acts on it.
     */
    private void markNeverShowAgain() {
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "pref_app_exit_never_show", Boolean.TRUE);
    }

    /**
     * Picasso loads the banner asynchronously, and a null URL leaves the image view unchanged.
     */
    private void populateViews() {
        //START Screen Image Section
        Picasso.get().load(bannerImageUrl).into(bannerImage);


        step1Text.setText(step1Message);

        step2Text.setText(step2Message);

        ctaButton.setText(ctaText);

        // An empty or missing dismiss label keeps the layout's own text. Otherwise the whole label
        // is underlined so it reads as a link.
        if (!TextUtils.isEmpty(dismissLabel)) {
            SpannableString content = new SpannableString(dismissLabel);
            content.setSpan(new UnderlineSpan(), 0, dismissLabel.length(), 0);
            dismissText.setText(content);
        }

    }

    /**
     * Matching ignores case. Any action other than "screen" or "whatsapp", or a null action,
     * leaves the dialog open and does nothing.
     */
    private void onReferClicked() {
        if (ctaAction != null) {
            switch (ctaAction.toLowerCase()) {
                case "screen":

                    // The reward screen is shown only inside the coins experiment, and its newer
                    // version only for members of a second experiment. Everyone else gets the
                    // plain referral screen.
                    if (DAExperimentController.iBelongToExperiment(DAExperimentController._4R_COINS_REWARDS_v2_4_09)) {
                        if (GrowthPodExperimentController.iBelongToExperiment("REFER_EARN_TO_FRIENDS")) {
                            CoinsAndRewardsActivityNew.launch(getActivity(), screenName);
                        } else {
                            CoinsAndRewardsActivity.start(getActivity(), screenName);
                        }
                    } else {
                        NewReferralActivity.start(getActivity(), screenName);
                    }

                    dismiss();
                    break;

                case "whatsapp":

                    // Only the WhatsApp path reports a gold click; the "screen" path sends no
                    // event.
                    if (isGoldReferral) {
                        EventReporterUtilities.reportEvent("Gold Referral - App Exit", "Clicked", screenName, screenName);
                    }

                    Utilities.shareReferralToWhatsapp(getContext(), shareString, screenName, "ReferralExitScreenDialog", "[link]");
                    dismiss();

                    break;
            }
        }
    }


    /**
     * Both views share this listener and are told apart by resource id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dismissText:
                dismiss();
                break;

            case R.id.referButton:
                onReferClicked();
                break;
        }

    }

    /**
     * Config is parsed before any view exists, so populateViews in onViewCreated finds the fields
     * already set.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadConfig();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_exit_referral_dialog, container, false);
        // Binding must happen here so the annotated fields are non-null by the time onViewCreated
        // runs.
        unbinder = ButterKnife.bind(this, view);
        setCancelable(true);
        return view;
    }

    /**
     * The binding is cleared on detach rather than when the view is destroyed. A second unbind on
     * the same binding throws.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        unbinder.unbind();
    }

    /**
     * Views are filled before styling so the gold backgrounds apply to populated views. Listeners
     * are attached only once the content is in place.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateViews();
        applyGoldStyling();
        setClickListeners();
        markNeverShowAgain();
        reportOpened();
    }

    /**
     * Returns the bottom-sheet dialog style used for this fragment's dialog.
     */
    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialogTheme;
    }


}

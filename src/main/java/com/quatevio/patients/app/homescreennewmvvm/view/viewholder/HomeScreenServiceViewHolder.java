/*
 * Drives the home-screen row of four service tiles: lab test, medicine, talk to doctor and Gold.
 * The constructor takes the click interface from the view's context when the context implements
 * it, and wires one single-click handler to all four tiles that routes by view id to the hosting
 * screen. Badge values arrive as strings through setBadgeTexts and take effect only on the next
 * bind. bind also refreshes the Gold tile for the user's Gold state and fills the lab and medicine
 * subtexts from remote config.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.viewmodel.HomeScreenNewContract;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.databinding.LayoutQuatevioServiceVhBinding;

import org.json.JSONObject;

public class HomeScreenServiceViewHolder extends BaseViewHolder {
  private LayoutQuatevioServiceVhBinding binding;
  private HomeScreenNewContract.HomeScreenItemClickListener itemClickListener = null;
  /**
   * The default "0" means hidden: bind hides a badge whose text equals "0", ignoring case, and
   * shows any other value as given.
   */
  private String firstBadgeText="0";
  private String secondBadgeText="0";
  public HomeScreenServiceViewHolder(LayoutQuatevioServiceVhBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
    if (binding.getRoot().getContext() instanceof HomeScreenNewContract.HomeScreenItemClickListener) {
      itemClickListener = (HomeScreenNewContract.HomeScreenItemClickListener) binding.getRoot().getContext();
    }
    setupClickListeners(binding);

  }

  private void setupClickListeners(LayoutQuatevioServiceVhBinding binding) {

    SingleClickListener singleClickListener = new SingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // If the context does not implement the click interface, every tap is ignored.
        if (itemClickListener != null) {
          switch (v.getId()) {
            case R.id.lin_get_gold:
              itemClickListener.onGoldCardClicked();
              break;
            case R.id.lin_lab_test:
              // The lab tile reports its booking event before it reaches the listener. A reporting
              // failure is logged, and onRetryClicked is still called.
              try {
                EventReporterUtilities.reportBookingEventWithPosition("Lab_icon", ApplicationValues.currentPatient.getId(), ApplicationValues.currentPatient.getPhonenumber(),
                    ApplicationValues.getAppVersion(), ApplicationValues.platform, GoldUserTypeController.isGold() ? "Gold" : "Non Gold",
                    "", "", "", "", "", "",
                    "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "",
                    "", "", "", "", "", "");
              } catch (Exception e) {
                Lg.d(e);
              }
              itemClickListener.onRetryClicked();
              break;
            case R.id.lin_medicine:
              itemClickListener.onMedicineClicked();
              break;
            case R.id.lin_talk_to_doctor:
              itemClickListener.onStartConsultClicked();
              break;
          }

        }
      }
    };

    binding.navtabs.linLabTest.setOnClickListener(singleClickListener);
    binding.navtabs.linMedicine.setOnClickListener(singleClickListener);
    binding.navtabs.linTalkToDoctor.setOnClickListener(singleClickListener);
    binding.navtabs.linGetGold.setOnClickListener(singleClickListener);
  }

  private void updateGoldButton() {

    // The tile changes only when one of the three Gold checks passes; otherwise it stays as an
    // earlier bind left it. Basic-Gold-pref users get the renew title, plus a renew badge until
    // GoldPreferences reports the badge as seen. Other Gold states get the your-Gold title and no
    // badge. The get-Gold tag is hidden in every Gold state.
    if (GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold() || GoldUserTypeController.isBasicGoldPrefActive()) {
      binding.navtabs.getGoldTag.setVisibility(View.INVISIBLE);
      if (GoldUserTypeController.isBasicGoldPrefActive()) {
        if (!GoldPreferences.isRenewalBadgeSeen()) {
          binding.navtabs.tvRenewBadge.setVisibility(View.VISIBLE);
        } else {
          binding.navtabs.tvRenewBadge.setVisibility(View.GONE);
        }
        binding.navtabs.tvGoldTitle.setText(binding.getRoot().getContext().getResources().getString(R.string.renew_gold));
      } else {
        binding.navtabs.tvGoldTitle.setText(binding.getRoot().getContext().getResources().getString(R.string.your_gold));
        binding.navtabs.tvRenewBadge.setVisibility(View.GONE);
      }
    }

  }

  /**
   * Parses the LABS_MEDS_CTA_SUBTEXT remote-config value as JSON, picks the object for the current
   * language and reads both subtexts before any view changes. A missing key, a missing language or
   * malformed JSON throws JSONException, which is logged and leaves the views untouched. Views are
   * only ever made visible here, never hidden again.
   */
  private void bindCtaSubtexts() {

    try {
      JSONObject ctaSubtextObject = new JSONObject(ApplicationValues.remoteConfig.getString("LABS_MEDS_CTA_SUBTEXT"));
      String medsSubtext = ctaSubtextObject.getJSONObject(LocaleHelper.getLanguage2(ApplicationValues.appContext)).getString("MEDS_BUTTON_SUBTEXT");
      String labsSubtext = ctaSubtextObject.getJSONObject(LocaleHelper.getLanguage2(ApplicationValues.appContext)).getString("LABS_BUTTON_SUBTEXT");
      // If either subtext is non-empty, both subtext views and both spacers are shown. For
      // example, with only a medicine subtext, both views appear and the labs view keeps its
      // existing text.
      if (!TextUtils.isEmpty(medsSubtext)||!TextUtils.isEmpty(labsSubtext)) {
        binding.navtabs.ctaSubtextSpaceOne.setVisibility(View.VISIBLE);
        binding.navtabs.ctaSubtextSpaceTwo.setVisibility(View.VISIBLE);
        binding.navtabs.tvMedsSubtext.setVisibility(View.VISIBLE);
        binding.navtabs.tvLabsSubtext.setVisibility(View.VISIBLE);
      }

      if(!TextUtils.isEmpty(medsSubtext)){
        binding.navtabs.tvMedsSubtext.setText(medsSubtext);
      }

      if(!TextUtils.isEmpty(labsSubtext)){
        binding.navtabs.tvLabsSubtext.setText(labsSubtext);
      }
    } catch (Exception e) {
      Lg.d(e);
    }


  }

  @Override
  public void bind(Object model) {
    updateGoldButton();
    // Badges are applied from whatever setBadgeTexts last stored, or from the "0" defaults if it
    // was never called.
    if(firstBadgeText.equalsIgnoreCase("0")){
      binding.navtabs.tvFirstBadge.setVisibility(View.GONE);
    }else {
      binding.navtabs.tvFirstBadge.setVisibility(View.VISIBLE);
      binding.navtabs.tvFirstBadge.setText(String.valueOf(firstBadgeText));
    }

    if(secondBadgeText.equalsIgnoreCase("0")){
      binding.navtabs.tvSecondBadge.setVisibility(View.GONE);
    }else {
      binding.navtabs.tvSecondBadge.setVisibility(View.VISIBLE);
      binding.navtabs.tvSecondBadge.setText(String.valueOf(secondBadgeText));
    }
    bindCtaSubtexts();

  }

  /**
   * These values are applied only on the next bind. Neither may be null, because bind calls
   * equalsIgnoreCase on both.
   */
  public void setBadgeTexts(String firstText, String secondText){
    firstBadgeText=firstText;
    secondBadgeText=secondText;
  }
}

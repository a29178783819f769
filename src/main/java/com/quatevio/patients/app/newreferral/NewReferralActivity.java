/*
 * Builds the referral screen and runs a small wallet-transfer flow beside it. onCreate first reads
 * the REFERRAL_SCREEN remote-config JSON into static fields. It then binds the views, fills them
 * from those fields, and lists the installed share targets in a grid. Clicks on the main button,
 * on a grid item, or on events from ReferralSmsDialog fetch a referral short link, put it into the
 * share text, and launch a share, SMS report or app invite. The wallet panel is driven by
 * PAYTM_STATE plus the transfer button's current label: setPaytmState and the label setters decide
 * which click handler branch runs next. The config strings, source, ctaAction and cachedJsonArray
 * are static, so they are shared by every instance and outlive a single visit.
 */
package com.quatevio.patients.app.newreferral;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.S3Utilities;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnFetchReferLinkCallback;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.CallbackInterface;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.helpers.ShareHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.screens.WebViewActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.CustomFontCache;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.networkService.NetworkInterfacev86;
import com.quatevio.patients.networkService.NetworkResponsev86;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives ReferralSmsDialog outcomes through the event bus while started, and permission results
 * from RequestPermissionFragment.
 */
public class NewReferralActivity extends AppCompatActivity
    implements RequestPermissionFragment.PermissionCallBack, CallbackInterface {
  /**
   * Picks what the main button does: "email", "whatsapp" or anything else, which opens the SMS
   * dialog. It is loaded from ctaButtonAction, and findHowListener can overwrite it with
   * "whatsapp". Because it is static, that overwrite persists into later visits until the config
   * loads again.
   */
  public static String ctaAction;
  /**
   * Defaults to 100; only the non-gold config branch replaces it, by parsing referralAmount.
   */
  public static Integer referralAmount = 100;

  /**
   * Holds the EXTRA_SOURCE intent value attached to every reported event. It is static, so the
   * most recent onCreate decides it for every instance.
   */
  static String source = "";
  /**
   * These static config strings are written by loadReferralConfig and read by populateViews and
   * findHowListener. Some are assigned only when their key exists (headingText,
   * emailSecondaryText), so a value from an earlier visit survives when the current config lacks
   * that key.
   */
  private static String headingTextValue;
  private static String giveMoneyText;
  private static String giveMoneyDescription;
  private static String getMoneyText;
  private static String getMoneyDescription;
  private static String ctaButtonString;
  private static String earnMoneyText;
  private static String imageUrl;
  private static String goldUserText;
  private static String headingColor;
  private static String emailSecondaryText;
  /**
   * Created empty in onCreate when null and reset to null in onDestroy, so each new screen after a
   * destroy starts with a fresh array.
   */
  public static JSONArray cachedJsonArray;
  CustomSexyTextView paytmTransferInfoText;
  CustomSexyTextView paytmReferralEarningsText;
  CustomSexyTextView paytmTransferredEarningsText;
  TextInputLayout paytmNumberContainer;
  CustomSexyEditText paytmPhoneInput;
  Button paytmTransferButton;
  /**
   * Stays null if the config JSON cannot be parsed, because the reset to false comes after
   * parsing; loadReferralLimits treats null the same as false.
   */
  Boolean isPaytmEnabled;
  /**
   * First set from the config's maxTransferCash, then replaced by the server's maxTransferAmount.
   * Null or 0 makes showTransferAmounts store the amounts but skip filling the panel.
   */
  Integer maxTransferAmount;
  /**
   * Both amounts are kept as the server's strings. submitTransfer compares the pending amount to
   * "0" and parses the transferred one as an int.
   */
  String pendingTransferAmount;
  String transferredAmount;
  AppCompatImageView referralBannerImage;
  AppCompatImageView goldTitleImage;
  /**
   * Both are set together just before the targeted share intent is launched from the grid.
   */
  SocialAppItem selectedSocialApp;
  String pendingShareText;
  CustomSexyTextView referHeadingView;
  ExpandableHeightGridView socialIconsGrid;
  CustomSexyButton referNEarnButton;
  CustomSexyTextView referText;
  CustomSexyTextView headingText;
  CustomSexyTextView giveMoneyView;
  CustomSexyTextView receiveMoneyView;
  CustomSexyTextView giveMoneyDescriptionView;
  CustomSexyTextView referAmountDetails;
  CustomSexyTextView receiveMoneyDescriptionView;
  CustomSexyTextView referralCodeView;
  CustomSexyTextView goldUserTextView;
  LinearLayout backLayout;
  ScrollView scrollView;
  ProgressBar progressBar;
  ImageView copyLinkButton;
  ArrayList<SocialAppItem> socialApps;
  GridViewAdapter gridAdapter;
  RelativeLayout paytmRedeemLayout;
  RelativeLayout paytmInfoLayout;
  RelativeLayout paytmEarningsLayout;
  RelativeLayout paytmLoader;
  AppCompatImageView paytmSuccessImage;
  CustomSexyTextView paytmStatusText;
  private Toolbar toolbar;
  private String tag = "NewReferralActivity";
  private String fallbackUrl = "newReferralFallbackUrl";
  /**
   * Read from the PREF_CONTACTS_FILE preference each time sendReferralSms runs; it is sent with
   * the queued SMS report and the dialog-send event.
   */
  String contactsFileName = null;
  /**
   * The default share text. Every sender replaces "[link]" with a fetched short link, and
   * loadReferralConfig may replace the whole text with a configured shareString or a remote-config
   * string.
   */
  public String shareMessage =
      "Hey, I trust CareConnect, India's top online doctor consultation app. "
          + "The best part is, you can start talking to a doctor without booking an appointment 24x7. "
          + "Download CareConnect from my link to get ₹70, which can be used to consult doctors, order medicines "
          + "and labs right from your mobile!  : [link]";
  // the share text of the last referral screen, for ShouldReferDialog's share button
  public static String shareContent = "";
  /**
   * Used instead of shareMessage when SocialAppSort.isTwitter matches the chosen app. Both config
   * branches assign it the same shareString as shareMessage.
   */
  public String shareMessageTwitter =
      "I trust CareConnect to consult Doctors online. You can talk to doctor in 30 mins! [link]";
  /**
   * Set true only by the gold branch of loadReferralConfig. populateViews needs it and a gold user
   * to apply gold styling, and it adds extra gold events.
   */
  private boolean isGoldReferral = false;
  private ProgressDialog progressDialog;

  /**
   * Reports the screen view and saves Utilities.showHamburgerReferKey as true in shared
   * preferences. Gold referrals get an additional event. The analytics attribute call is wrapped
   * so a failure there is only printed and cannot stop onCreate.
   */
  private void logScreenShown() {
    EventReporterUtilities.reportEvent(
        "newReferrScreenShown", ApplicationValues.currentPatient.getId(), source, tag);
    SharedPrefApp.saveBoolean(
        ApplicationValues.appContext, Utilities.showHamburgerReferKey, Boolean.TRUE);
    if (isGoldReferral) {
      EventReporterUtilities.reportEvent("Gold Referral - Referral Screen", "Opened", source, tag);
    }

    try {
      Analytics.logCleverTapAttribute("NewReferralActivity", source);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Handles the main call-to-action. Once ShareHelper reports the SMS referral as done, every
   * click goes to the app invite. Before that, the action comes from ctaAction, which may first be
   * forced to "whatsapp".
   */
  View.OnClickListener findHowListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            Analytics.logScreenEvent("NewReferralActivity", "FindHowClicked", "");
          } catch (Exception e) {
            e.printStackTrace();
          }
          if (!ShareHelper.isSmsReferralDone()) {
            // A nonzero emailContactsFetched preference switches the action to WhatsApp and swaps
            // the stored label for emailSecondaryText. The button text already on screen is not
            // changed here; only populateViews applies ctaButtonString.
            if (SharedPrefApp.getInt2(NewReferralActivity.this, "emailContactsFetched", 0) != 0) {
              ctaAction = "whatsapp";

              if (!TextUtils.isEmpty(emailSecondaryText)) {
                ctaButtonString = emailSecondaryText;
              }
            }
            if (isGoldReferral) {
              EventReporterUtilities.reportEvent(
                  "Gold Referral - Referral Screen", "Clicked", source, tag);
            }

            // The "email" action only reports an event; no share or dialog starts from this
            // branch.
            if (ctaAction.equals("email")) {
              EventReporterUtilities.reportEvent("EmailShareClicked", "Opened", source, tag);
            } else if (ctaAction.equals("whatsapp")) {
              EventReporterUtilities.reportEvent("WhatsappShareClicked", "Opened", source, tag);
              shareReferral();
            } else {
              EventReporterUtilities.reportEvent(
                  "emailBasedReferralDialog", "Opened", source, tag);
              // Any action other than "email" or "whatsapp" lands here. onReferralSmsEvent handles
              // this dialog's event type, which is how its choices come back to this activity.
              new ReferralSmsDialog(
                      NewReferralActivity.this,
                      ReferralSmsDialog.ReferralSmsDialogState.CONFIRM_SMS)
                  .show();
            }
          } else {
            // After an SMS referral, the button sends a Google App Invite; its result arrives in
            // onActivityResult under request code 1002.
            Toast.makeText(NewReferralActivity.this, "Please Wait ..", Toast.LENGTH_SHORT).show();
            sendReferralInvite();
          }
        }
      };
  /**
   * Copies whatever text referralCodeView currently shows, so the clipboard, toast and event all
   * carry that displayed text.
   */
  View.OnClickListener copyCodeListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ClipboardManager clipboard =
              (ClipboardManager) NewReferralActivity.this.getSystemService(CLIPBOARD_SERVICE);
          String referralCode = NewReferralActivity.this.referralCodeView.getText().toString();
          // The clip label is empty; only the text matters to apps that paste it.
          ClipData clip = ClipData.newPlainText("", referralCode);
          clipboard.setPrimaryClip(clip);

          Toast.makeText(
                  NewReferralActivity.this.getApplicationContext(),
                  referralCode + " copied.",
                  Toast.LENGTH_SHORT)
              .show();
          EventReporterUtilities.reportEvent(
              "newReferrCodeCopied",
              ApplicationValues.currentPatient.getId(),
              source,
              NewReferralActivity.this.tag);
        }
      };

  /**
   * Chooses the action by comparing the button's label with string resources, so whoever set the
   * label last decides the next step. For example, transfer_to_paytm leads to the number input,
   * where the label becomes confirm; the next click submits, and a failure sets try_again, which
   * returns to number input. If two of these resources ever share the same text, the first
   * matching branch wins.
   */
  View.OnClickListener paytmActionListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Button button = (Button) v;
          if (button
              .getText()
              .toString()
              .equals(NewReferralActivity.this.getResources().getString(R.string.transfer_to_paytm))) {
            setPaytmState(PAYTM_STATE.NUMBER_INPUT);
          } else if (button
              .getText()
              .toString()
              .equals(NewReferralActivity.this.getResources().getString(R.string.confirm))) {
            submitTransfer();
          } else if (button
              .getText()
              .toString()
              .equals(NewReferralActivity.this.getResources().getString(R.string.try_again))) {
            setPaytmState(PAYTM_STATE.NUMBER_INPUT);
          } else if (button
              .getText()
              .toString()
              .equals(NewReferralActivity.this.getResources().getString(R.string.earn_more))) {
            // earn_more is shown when the pending amount is "0". It shares straight to WhatsApp
            // and tags the event with the fixed source PAYTM_REFERRAL_SCREEN instead of the
            // screen's source.
            Utilities.shareReferralToWhatsapp(
                NewReferralActivity.this.getApplicationContext(),
                NewReferralActivity.this.shareMessage,
                NewReferralActivity.this.tag,
                "PAYTM_REFERRAL_SCREEN",
                "[link]");
          }
        }
      };

  /**
   * Needs bindPaytmViews to have run first; otherwise these view fields are still null.
   */
  private void bindClickListeners() {
    referNEarnButton.setOnClickListener(findHowListener);
    findViewById(R.id.layout_referral_code_copy).setOnClickListener(copyCodeListener);
    paytmTransferButton.setOnClickListener(paytmActionListener);
  }

  /**
   * Applies the loaded config to the views. The gold styling runs only when the user is gold and
   * the config's gold branch was taken. Each text view is then shown with its text or set to GONE
   * when the value is null or "". Nothing here makes a hidden view visible again.
   */
  private void populateViews() {

    if (GoldUserTypeController.isGold() && isGoldReferral) {
      goldTitleImage.setVisibility(View.GONE);
      goldUserTextView.setVisibility(View.VISIBLE);
      referHeadingView.setVisibility(View.GONE);
      // headingColor comes straight from config and must be in a form Color.parseColor accepts,
      // such as "#1A8F3C".
      goldUserTextView.setTextColor(Color.parseColor(headingColor));
      // The replaced text is written back to the static field. A second populateViews, or a later
      // visit without a config reload, therefore shows the name without looking for the
      // placeholder again.
      if (goldUserText.contains("[user]")) {
        goldUserText = goldUserText.replace("[user]", ApplicationValues.currentPatient.getName());
      }
      goldUserTextView.setText(goldUserText);
      referNEarnButton.setBackground(getResources().getDrawable(R.drawable.bg_greenfill_sexy));
      referAmountDetails.setTextColor(getResources().getColor(R.color.mc_green));
      referText.setVisibility(View.GONE);
      goldUserTextView.setTypeface(CustomFontCache.getTypeface(this, CustomFontCache.defaultFontPath));
      referAmountDetails.setTypeface(CustomFontCache.getTypeface(this, CustomFontCache.defaultFontPath));
    }

    if (headingTextValue != null && !headingTextValue.equals("")) {
      headingText.setText(headingTextValue);
    } else {
      headingText.setVisibility(View.GONE);
    }

    // Picasso loads the banner asynchronously. A successful load reveals the banner and gold text
    // only for gold users, and a failed one hides the banner. With no URL, no load starts and the
    // banner keeps its layout visibility.
    if (imageUrl != null && !imageUrl.equals("")) {
      Picasso.get()
          .load(imageUrl)
          .into(
              referralBannerImage,
              new Callback() {

                @Override
                public void onSuccess() {
                  if (GoldUserTypeController.isGold()) {
                    referralBannerImage.setVisibility(View.VISIBLE);
                    goldUserTextView.setVisibility(View.VISIBLE);
                  }
                }

                @Override
                public void onError(Exception e) {
                  referralBannerImage.setVisibility(View.GONE);
                  Lg.logException(e);
                }
              });
    }

    if (giveMoneyText != null && !giveMoneyText.equals("")) {
      giveMoneyView.setText(giveMoneyText);
    } else {
      giveMoneyView.setVisibility(View.GONE);
    }

    if (giveMoneyDescription != null && !giveMoneyDescription.equals("")) {
      giveMoneyDescriptionView.setText(giveMoneyDescription);
    } else {
      giveMoneyDescriptionView.setVisibility(View.GONE);
    }

    if (getMoneyText != null && !getMoneyText.equals("")) {
      receiveMoneyView.setText(getMoneyText);
    } else {
      receiveMoneyView.setVisibility(View.GONE);
    }

    if (getMoneyDescription != null && !getMoneyDescription.equals("")) {
      receiveMoneyDescriptionView.setText(getMoneyDescription);
    } else {
      receiveMoneyDescriptionView.setVisibility(View.GONE);
    }

    if (earnMoneyText != null && !earnMoneyText.equals("")) {
      referAmountDetails.setText(earnMoneyText);
    } else {
      referAmountDetails.setVisibility(View.GONE);
    }
    // Without a label the main button is hidden, which also removes the only path into
    // findHowListener.
    if (ctaButtonString != null && !ctaButtonString.equals("")) {
      referNEarnButton.setText(ctaButtonString);
    } else {
      referNEarnButton.setVisibility(View.GONE);
    }
  }

  /**
   * A missing extra comes back as null rather than throwing, so source can be null after this. The
   * catch sets "" only when reading the intent itself throws.
   */
  private void readSourceExtra() {
    try {
      source = getIntent().getStringExtra("EXTRA_SOURCE");
    } catch (Exception e) {
      source = "";
      e.printStackTrace();
    }
  }

  /**
   * Entry point for other screens; the given source ends up in the EXTRA_SOURCE extra that
   * readSourceExtra reads back.
   */
  public static void start(Activity activity, String source) {
    Intent intent = new Intent(activity, NewReferralActivity.class);
    intent.putExtra("EXTRA_SOURCE", source);
    activity.startActivity(intent);
  }

  /**
   * The checks run in order: nothing pending, then the transferred total over the limit, then the
   * phone format. For example, pending "0" stops at the first toast, and transferred "600" with a
   * maximum of 500 stops at the second. The phone must be exactly ten digits, so "98765 43210"
   * with a space gets the invalid-number error.
   */
  private void submitTransfer() {

    if (pendingTransferAmount.equals("0")) {
      Toast.makeText(this, getResources().getString(R.string.paytm_no_transfer_amount), Toast.LENGTH_SHORT)
          .show();
    } else if (Integer.parseInt(transferredAmount) > maxTransferAmount) {
      Toast.makeText(
              this, getResources().getString(R.string.paytm_max_amount_error), Toast.LENGTH_SHORT)
          .show();
    } else {
      String phone = paytmPhoneInput.getText().toString();
      if (phone.matches("[0-9]{10}")) {
        // Switching to AWAITING_RESPONSE before the request hides the button, so a second Confirm
        // cannot be sent while the first is pending.
        setPaytmState(PAYTM_STATE.AWAITING_RESPONSE);
        RestAPIUtilsV2.verifyPaytmNumber(
            phone,
            pendingTransferAmount,
            new NetworkInterfacev86() {
              @Override
              public void onSuccess(NetworkResponsev86 response) {
                // With a 202 status the body is a status word that handleTransferError maps to a
                // message. Any other success code leaves the panel as it is.
                if (response.statusCode == 200) {
                  setPaytmState(PAYTM_STATE.TRANSFER_SUCCESS);
                } else if (response.statusCode == 202) {
                  handleTransferError(response.data);
                }
              }

              @Override
              public void onFailure(NetworkResponsev86 response) {
                // A 406 body carries a status word, like 202. A 500 or a null response passes "",
                // which handleTransferError turns into the generic error. A 400 resets the panel
                // to its start state with a toast, and other codes change nothing.
                if (response != null) {
                  if (response.statusCode == 406) {
                    handleTransferError(response.data);
                  } else if (response.statusCode == 500) {
                    handleTransferError("");
                  } else if (response.statusCode == 400) {
                    setPaytmState(PAYTM_STATE.INITIALIZE);
                    Toast.makeText(NewReferralActivity.this, "Some error occured", Toast.LENGTH_SHORT)
                        .show();
                  }
                } else {
                  handleTransferError("");
                }
              }
            });
      } else {
        paytmPhoneInput.setError(
            NewReferralActivity.this.getResources().getString(R.string.invalid_number));
      }
    }
  }

  /**
   * The amounts are stored before the early return, so submitTransfer can use them even when the
   * panel is not drawn. Each line replaces "[x]" in a resource and bolds from the first place the
   * amount appears up to the end. For instance, if a template were "Earned [x]" with "150", the
   * text "Earned 150" is bold from index 7 to 10. The button label is then chosen by whether
   * anything is pending, and the panel is reset.
   */
  private void showTransferAmounts(String pendingAmount, String transferredAmount) {
    pendingTransferAmount = pendingAmount;
    NewReferralActivity.this.transferredAmount = transferredAmount;

    if (maxTransferAmount == null || maxTransferAmount == 0) return;

    String referralMoney = getResources().getString(R.string.paytm_referred_money);
    String transferMoney = getResources().getString(R.string.paytm_transferred_money);
    String preText = referralMoney.replace("[x]", pendingAmount);
    String postText = transferMoney.replace("[x]", transferredAmount);
    SpannableString earnedText = new SpannableString(preText);
    SpannableString transferredText = new SpannableString(postText);
    earnedText.setSpan(
        new StyleSpan(Typeface.BOLD),
        preText.indexOf(pendingAmount),
        earnedText.length(),
        0);
    transferredText.setSpan(
        new StyleSpan(Typeface.BOLD),
        postText.indexOf(transferredAmount),
        transferredText.length(),
        0);
    paytmReferralEarningsText.setText(earnedText);
    paytmTransferredEarningsText.setText(transferredText);
    if (!pendingAmount.equals("0")) {
      paytmTransferButton.setText(getResources().getString(R.string.transfer_to_paytm));
    } else {
      paytmTransferButton.setText(getResources().getString(R.string.earn_more));
    }
    setPaytmState(PAYTM_STATE.INITIALIZE);
  }

  /**
   * Must run after loadSocialApps, because the adapter and the click handler index the same
   * socialApps list. A click fetches a short link for that app asynchronously. A successful fetch
   * sends the text straight to that app's package; a failed fetch does nothing.
   */
  private void setupSocialGrid() {
    gridAdapter =
        new GridViewAdapter(this, R.layout.layout_social, NewReferralActivity.this.socialApps);
    NewReferralActivity.this.socialIconsGrid.setAdapter(gridAdapter);
    NewReferralActivity.this.socialIconsGrid.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            final SocialAppItem socialAppItem = NewReferralActivity.this.socialApps.get(position);
            CoinsRewardsDataController coinsRewardsDataController = new CoinsRewardsDataController();
            coinsRewardsDataController.fetchReferLink(
                socialAppItem,
                new OnFetchReferLinkCallback() {
                  @Override
                  public void onReferLinkFetched(SocialAppItem app, String referShortLink) {

                    if (app != null) {
                      try {
                        Analytics.logScreenEvent(
                            "NewReferralActivity", app.getLabel() + "ReferClicked", "");
                      } catch (Exception e) {
                        e.printStackTrace();
                      }
                    }
                    // A blank, null or empty-JSON link ends the click with no share, no toast and
                    // no event.
                    if (!Utilities.isNullOrBlankOrEmptyJson(referShortLink)) {
                      String shareStr = shareMessage;
                      if (SocialAppSort.isTwitter(app)) {
                        shareStr = shareMessageTwitter;
                      }
                      shareStr = shareStr.replace("[link]", referShortLink);
                      Toast.makeText(NewReferralActivity.this, "Please Wait...", Toast.LENGTH_SHORT)
                          .show();
                      try {
                        if (shareStr != null && shareStr.length() > 0) {
                          selectedSocialApp = app;
                          pendingShareText = shareStr;
                          Intent share = new Intent();
                          share.setAction(Intent.ACTION_SEND);
                          share.setPackage(app.packageName);
                          share.putExtra(Intent.EXTRA_TEXT, shareStr);
                          share.setType("text/plain");
                          // Request code 1001 has no branch in onActivityResult, so the share
                          // app's result is ignored.
                          startActivityForResult(share, 1001);
                        } else {
                          UiUtils.showToast(NewReferralActivity.this.getString(R.string.could_not_share));
                        }
                      } catch (Exception e) {
                        e.printStackTrace();
                        UiUtils.showToast(NewReferralActivity.this.getString(R.string.could_not_share));
                      }

                      // The click event is reported whenever a link was fetched, even if launching
                      // the share failed.
                      HashMap<String, String> map = new HashMap<>();
                      map.put("source", source);
                      map.put("appname", app.label);
                      EventReporterUtilities.reportEventWithMap(
                          "newReferrSocialClick",
                          ApplicationValues.currentPatient.getId(),
                          source,
                          map,
                          NewReferralActivity.this.tag);
                    }
                  }

                  @Override
                  public void onReferLinkFetchFailed() {}
                });
          }
        });
  }

  /**
   * Sets the failure texts and the try_again label before switching state. TRANSFER_FAILED makes
   * the button visible, and its label routes the next click back to number input.
   */
  private void showTransferError(Integer errorResourceId) {
    paytmStatusText.setText(getResources().getString(R.string.paytm_unsuccessful_transfer));
    paytmTransferInfoText.setText(getResources().getString(errorResourceId));
    paytmTransferButton.setText(getResources().getString(R.string.try_again));
    setPaytmState(PAYTM_STATE.TRANSFER_FAILED);
  }

  /**
   * Each state changes only the views it lists, and everything else keeps its previous visibility,
   * so the result depends on which state came before. For example, INITIALIZE does not touch
   * paytmNumberContainer or paytmLoader.
   */
  private void setPaytmState(PAYTM_STATE state) {
    RelativeLayout.LayoutParams layoutParams = null;
    switch (state) {
      case INITIALIZE:
        paytmInfoLayout.setVisibility(View.GONE);
        paytmSuccessImage.setVisibility(View.GONE);
        paytmRedeemLayout.setVisibility(View.VISIBLE);
        paytmEarningsLayout.setVisibility(View.VISIBLE);
        paytmTransferButton.setVisibility(View.VISIBLE);
        break;
      case NUMBER_INPUT:
        // The confirm label is what makes paytmActionListener call submitTransfer on the next
        // click.
        paytmTransferButton.setText(getResources().getString(R.string.confirm));
        paytmInfoLayout.setVisibility(View.GONE);
        paytmEarningsLayout.setVisibility(View.GONE);
        paytmNumberContainer.setVisibility(View.VISIBLE);
        paytmPhoneInput.requestFocus();
        break;
      case AWAITING_RESPONSE:
        // Closes the keyboard opened by the phone field's focus in NUMBER_INPUT.
        Utilities.hideKeyboard(NewReferralActivity.this);
        paytmLoader.setVisibility(View.VISIBLE);
        paytmTransferButton.setVisibility(View.GONE);
        paytmNumberContainer.setVisibility(View.GONE);
        break;
      case TRANSFER_SUCCESS:
        layoutParams =
            new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paytmStatusText.setText(getResources().getString(R.string.paytm_successful_transfer));
        paytmTransferInfoText.setText(getResources().getString(R.string.paytm_successful_transfer_info));
        paytmSuccessImage.setVisibility(View.VISIBLE);
        paytmInfoLayout.setVisibility(View.VISIBLE);
        paytmLoader.setVisibility(View.GONE);
        paytmTransferButton.setVisibility(View.GONE);
        // After five seconds the limits are requested again so the panel shows the new pending and
        // transferred amounts. Handler() binds to the calling thread's looper, which is the UI
        // thread for these click and callback paths.
        new Handler()
            .postDelayed(
                new Runnable() {
                  @Override
                  public void run() {
                    loadReferralLimits();
                  }
                },
                5000);
        break;
      case TRANSFER_FAILED:
        layoutParams =
            new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paytmLoader.setVisibility(View.GONE);
        paytmInfoLayout.setVisibility(View.VISIBLE);
        paytmTransferButton.setVisibility(View.VISIBLE);
        break;
    }
    // The first three states leave layoutParams null, so the info layout keeps its current
    // geometry. Success uses a wrap-content width and failure a match-parent width, and both sit
    // vertically centred between the success image and the button.
    if (layoutParams != null) {
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      layoutParams.addRule(RelativeLayout.LEFT_OF, paytmTransferButton.getId());
      layoutParams.addRule(RelativeLayout.RIGHT_OF, paytmSuccessImage.getId());
      // The density is multiplied before the cast to int. On a 2.75 density screen this gives
      // 12 * 2.75 = 33 px.
      layoutParams.setMargins((int) (12 * getResources().getDisplayMetrics().density), 0, 0, 0);
      paytmInfoLayout.setLayoutParams(layoutParams);
    }
  }

  /**
   * Fetches a short link for source and builds a Google App Invite whose email body embeds that
   * link as an HTML anchor; the result comes back as request code 1002. It stops silently when the
   * link is blank or the patient or name is missing. Failures while building show a toast, and
   * failures while starting the fetch go to Lg.logException.
   */
  private void sendReferralInvite() {
    try {
      CoinsRewardsDataController coinsRewardsDataController = new CoinsRewardsDataController();
      coinsRewardsDataController.fetchReferLinkByCode(
          source,
          new OnFetchReferLinkCallback() {
            @Override
            public void onReferLinkFetched(SocialAppItem socialAppItem, String referShortLink) {

              try {
                if (!Utilities.isNullOrBlankOrEmptyJson(referShortLink)) {
                  String title = getString(R.string.quatevio_title);
                  if (ApplicationValues.currentPatient == null
                      || ApplicationValues.currentPatient.getName() == null) {
                    return;
                  }
                  String message =
                      "🎁 Hi! "
                          + ApplicationValues.currentPatient.getName()
                          + getString(R.string.gifted_money);
                  String body = shareMessage;

                  // The link placeholder becomes an anchor and the whole message is wrapped in a
                  // paragraph so the email content is HTML.
                  body = body.replace("[link]", "<a href='" + referShortLink + "'>Install CareConnect Now</a>");
                  body = "<p>" + body + "</p>";
                  Intent inviteIntent =
                      new AppInviteInvitation.IntentBuilder(title)
                          .setMessage(getString(R.string.i_trust_quatevio))
                          .setDeepLink(Uri.parse(referShortLink))
                          .setEmailSubject(message)
                          .setEmailHtmlContent(body)
                          .build();

                  startActivityForResult(inviteIntent, 1002);
                }

              } catch (Exception e) {
                Toast.makeText(NewReferralActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT)
                    .show();
              }
            }

            @Override
            public void onReferLinkFetchFailed() {}
          });
    } catch (Exception e) {
      Lg.logException(e);
    }
  }

  /**
   * The SMS report is queued only after the link arrives, but the events, the done flag and the
   * button disable happen at once without waiting. Setting the done flag sends later
   * findHowListener clicks to the app invite. The button is disabled for one second, then the
   * success dialog appears and the button is re-enabled.
   */
  private void sendReferralSms() {
    contactsFileName = SharedPrefApp.getDefaultString("PREF_CONTACTS_FILE", "");
    CoinsRewardsDataController coinsRewardsDataController = new CoinsRewardsDataController();
    coinsRewardsDataController.fetchReferLinkByCode(
        source,
        new OnFetchReferLinkCallback() {
          @Override
          public void onReferLinkFetched(SocialAppItem socialAppItem, String referShortLink) {

            if (!Utilities.isNullOrBlankOrEmptyJson(referShortLink)) {
              EventReporterUtilities.queueReport(
                  "sendReferralSMS", referShortLink, contactsFileName, NewReferralActivity.this.tag);
            }
          }

          @Override
          public void onReferLinkFetchFailed() {}
        });

    HashMap<String, String> map = new HashMap<>();
    map.put("source", source);
    map.put("filename", contactsFileName);
    EventReporterUtilities.reportEventWithMap(
        "newReferrSmsDialogSend", ApplicationValues.currentPatient.getId(), source, map, tag);

    EventReporterUtilities.reportEvent(
        "newReferrFriendsClicked", ApplicationValues.currentPatient.getId(), source, tag);
    ShareHelper.setSmsReferralDone(true);
    referNEarnButton.setEnabled(false);

    Toast.makeText(this, "Please Wait...", Toast.LENGTH_SHORT).show();
    new Handler()
        .postDelayed(
            new Runnable() {
              @Override
              public void run() {
                try {
                  new ReferralSmsDialog(
                          NewReferralActivity.this,
                          ReferralSmsDialog.ReferralSmsDialogState.SMS_INVITE_SUCCESS)
                      .show();

                  referNEarnButton.setEnabled(true);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            },
            1000);
  }

  /**
   * Hands the placeholder token to the helper along with the message, so the helper can swap
   * "[link]" for the referral link.
   */
  private void shareReferral() {
    Utilities.shareReferralToWhatsapp(
        NewReferralActivity.this, shareMessage, tag, source, "[link]");
  }

  /**
   * Does nothing unless the config enabled the wallet panel. It registers a callback that reads
   * maxTransferAmount, pendingTransferAmount and transferredAmount from the response's message
   * object. The server's maximum replaces the configured one. Non-200 codes and failures are
   * ignored, and a JSON error is only printed, leaving the panel as it was.
   */
  private void loadReferralLimits() {
    if (Boolean.TRUE.equals(isPaytmEnabled)) {
      RestAPIUtilsV2.setNetworkInterface(
          new NetworkInterfacev86() {
            @Override
            public void onSuccess(NetworkResponsev86 response) {
              if (response.statusCode == 200) {
                try {

                  JSONObject messageObject =
                      new JSONObject(response.data).getJSONObject("message");
                  NewReferralActivity.this.maxTransferAmount =
                      messageObject.getInt("maxTransferAmount");
                  NewReferralActivity.this.showTransferAmounts(
                      messageObject.getString("pendingTransferAmount"),
                      messageObject.getString("transferredAmount"));
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
            }

            @Override
            public void onFailure(NetworkResponsev86 networkRequestResponse) {}
          });
    }
  }

  /**
   * Binds every view the screen uses, not just the wallet ones, so it must run after
   * setContentView and before bindClickListeners, populateViews and any wallet callback.
   */
  private void bindPaytmViews() {
    // Paytm views
    paytmRedeemLayout = (RelativeLayout) findViewById(R.id.paytm_redeem);
    paytmInfoLayout = (RelativeLayout) findViewById(R.id.paytm_info);
    paytmEarningsLayout = (RelativeLayout) findViewById(R.id.paytm_earnings);
    paytmSuccessImage = (AppCompatImageView) findViewById(R.id.paytm_success_image);
    paytmStatusText = (CustomSexyTextView) findViewById(R.id.paytm_transfer_status);
    paytmTransferInfoText = (CustomSexyTextView) findViewById(R.id.paytm_transfer_info);
    paytmReferralEarningsText = (CustomSexyTextView) findViewById(R.id.paytm_referral_earnings);
    paytmTransferredEarningsText =
        (CustomSexyTextView) findViewById(R.id.paytm_transferred_earnings);
    paytmNumberContainer = (TextInputLayout) findViewById(R.id.paytm_number_container);
    paytmLoader = (RelativeLayout) findViewById(R.id.paytm_loader);
    paytmPhoneInput = (CustomSexyEditText) findViewById(R.id.paytm_phone_number);
    paytmTransferButton = (Button) findViewById(R.id.paytm_transfer_button);

    referralBannerImage = (AppCompatImageView) findViewById(R.id.referral_image_banner);
    referHeadingView = (CustomSexyTextView) findViewById(R.id.txtheading);
    goldTitleImage = (AppCompatImageView) findViewById(R.id.gold_title_image);
    goldUserTextView = (CustomSexyTextView) findViewById(R.id.gold_user_text);
    socialIconsGrid = (ExpandableHeightGridView) findViewById(R.id.grid_social_icons);
    referNEarnButton = (CustomSexyButton) findViewById(R.id.btn_refer_n_earn);
    referText = (CustomSexyTextView) findViewById(R.id.txt_refer);

    headingText = (CustomSexyTextView) findViewById(R.id.refer_screen_heading);
    giveMoneyView = (CustomSexyTextView) findViewById(R.id.give_money_text);
    giveMoneyDescriptionView = (CustomSexyTextView) findViewById(R.id.give_money_text_description);
    receiveMoneyView = (CustomSexyTextView) findViewById(R.id.receive_money_text);
    receiveMoneyDescriptionView =
        (CustomSexyTextView) findViewById(R.id.receive_money_text_description);
    scrollView = (ScrollView) findViewById(R.id.scroll_refer);
    referAmountDetails = (CustomSexyTextView) findViewById(R.id.txt_refer_amount_details);

    referralCodeView = (CustomSexyTextView) findViewById(R.id.txt_referral_code);
    progressBar = (ProgressBar) findViewById(R.id.referral_progress_bar);
    copyLinkButton = (ImageView) findViewById(R.id.copy_referral_link);
    scrollView = (ScrollView) findViewById(R.id.scroll_refer);
  }

  /**
   * Queries the text/plain ACTION_SEND handlers, falling back to the application context's package
   * manager and then to an empty list. Each handler is kept if a probe item built from its package
   * name alone matches one of the messaging, social or email categories. One item is added per
   * resolved activity, so an app with two share activities appears twice, each with its own
   * component name. An app whose icon lookup throws is skipped, and a failed sort leaves the list
   * in query order.
   */
  private void loadSocialApps() {
    try {
      socialApps = new ArrayList<SocialAppItem>();
      final Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
      List<ResolveInfo> activities;
      try {
        activities =
            getApplicationContext()
                .getPackageManager()
                .queryIntentActivities(shareIntent, PackageManager.GET_RESOLVED_FILTER);
      } catch (Exception e) {
        Lg.logException(e);
        try {
          activities =
              ApplicationValues.appContext
                  .getPackageManager()
                  .queryIntentActivities(shareIntent, PackageManager.GET_RESOLVED_FILTER);
        } catch (Exception e2) {
          Lg.logException(e2);
          activities = new ArrayList<>();
        }
      }

      for (final ResolveInfo app : activities) {
        String label = app.activityInfo.applicationInfo.loadLabel(getPackageManager()).toString();
        final String packageName = app.activityInfo.packageName;
        String componentName = app.activityInfo.name;
        Drawable icon = null;
        try {
          icon = getPackageManager().getApplicationIcon(packageName);
          if (icon != null) {
            final SocialAppItem appItem = new SocialAppItem(packageName);
            if (SocialAppSort.isMessagingApp(appItem)
                || SocialAppSort.isSocialApp(appItem)
                || SocialAppSort.isEmailApp(appItem)) {
              socialApps.add(new SocialAppItem(icon, label, packageName, componentName));
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      try {
        Collections.sort(socialApps, new SocialAppSort());
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      Lg.logException(e);
    }
  }

  /**
   * Maps a server status word to a message resource, defaulting to try-again-later. "tryAgain" and
   * "duplicateOrderId" keep that default. Tracing "" from a 500: it matches none of the words,
   * enters the inner chain and ends at paytm_generic_error. "walletNotActivated" reuses the
   * not-registered message, and "multipleUnverifiedAccounts" reuses the no-transfer message.
   */
  private void handleTransferError(String status) {
    Integer errorId = R.string.paytm_try_again_later;
    if (status.equals("tryAgain")) {
      // show try again later
    } else if (status.equals("notRegistered")) {
      errorId = R.string.paytm_number_not_registered;
    } else if (status.equals("notVerified")) {
      errorId = R.string.paytm_wallet_not_verified;
    } else if (!status.equals("duplicateOrderId")) {
      if (status.equals("mobileNotVerified")) {
        errorId = R.string.paytm_number_not_verified;
      } else if (status.equals("emailNotVerified")) {
        errorId = R.string.paytm_email_not_verified;
      } else if (status.equals("mobileAndEmailNotVerified")) {
        errorId = R.string.paytm_mobile_and_email_not_verified;
      } else if (status.equals("walletNotActivated")) {
        errorId = R.string.paytm_number_not_registered;
      } else if (status.equals("maxAmount")) {
        errorId = R.string.paytm_max_amount_error;
      } else if (status.equals("noTransferAmount")) {
        errorId = R.string.paytm_no_transfer_amount;
      } else if (status.equals("invalidNumber")) {
        errorId = R.string.invalid_mobile_number;
      } else if (status.equals("multipleUnverifiedAccounts")) {
        errorId = R.string.paytm_no_transfer_amount;
      } else {
        errorId = R.string.paytm_generic_error;
      }
    }
    showTransferError(errorId);
  }

  /**
   * Parses the REFERRAL_SCREEN JSON and fills the static texts. The language sub-object is chosen
   * by whether LocaleHelper reports "hi". Any exception is logged and the load stops, and every
   * field not yet reached keeps its previous or default value.
   */
  private void loadReferralConfig() {
    try {
      JSONObject referralConfig =
          new JSONObject(ApplicationValues.remoteConfig.getString("REFERRAL_SCREEN"));

      boolean isAbTestEnabled = false;
      isPaytmEnabled = false;
      if (referralConfig.has("enableAB")) {
        isAbTestEnabled = referralConfig.getBoolean("enableAB");
      }
      if (referralConfig.has("enablePaytm")) {
        isPaytmEnabled = referralConfig.getBoolean("enablePaytm");
      }
      if (isAbTestEnabled) {
        // The patient id must parse as an int, or the whole load aborts. For example, "1357" gives
        // 1357 % 2 = 1 and selects "odd", while "1234" selects "even".
        int patId = Integer.parseInt(ApplicationValues.currentPatient.getPatId());
        if (patId % 2 == 0) {
          referralConfig = referralConfig.getJSONObject("even");
        } else {
          referralConfig = referralConfig.getJSONObject("odd");
        }
      }

      // The gold branch needs both a gold user and a goldUser object in the chosen config;
      // otherwise the normal branch runs.
      if (GoldUserTypeController.isGold() && referralConfig.has("goldUser")) {
        referralConfig = referralConfig.getJSONObject("goldUser");
        if (LocaleHelper.getLanguage2(this).equalsIgnoreCase("hi")) {
          JSONObject hindiConfig = referralConfig.getJSONObject("hindi");
          shareMessage = Utilities.getJsonString(hindiConfig, "shareString");
          shareMessageTwitter = Utilities.getJsonString(hindiConfig, "shareString");
          earnMoneyText = Utilities.getJsonString(hindiConfig, "earnMoneyText");
          ctaButtonString = Utilities.getJsonString(hindiConfig, "ctaButtonString");
          imageUrl = Utilities.getJsonString(hindiConfig, "imageUrl_sexy");
          goldUserText = Utilities.getJsonString(hindiConfig, "goldUserText");
          if (hindiConfig.has("emailSecondaryText")) {
            emailSecondaryText = Utilities.getJsonString(hindiConfig, "emailSecondaryText");
          }
        } else {
          JSONObject englishConfig = referralConfig.getJSONObject("english");
          shareMessage = Utilities.getJsonString(englishConfig, "shareString");
          shareMessageTwitter = Utilities.getJsonString(englishConfig, "shareString");
          earnMoneyText = Utilities.getJsonString(englishConfig, "earnMoneyText");
          ctaButtonString = Utilities.getJsonString(englishConfig, "ctaButtonString");
          imageUrl = Utilities.getJsonString(englishConfig, "imageUrl_sexy");
          goldUserText = Utilities.getJsonString(englishConfig, "goldUserText");
          if (englishConfig.has("emailSecondaryText")) {
            emailSecondaryText =
                Utilities.getJsonString(englishConfig, "emailSecondaryText");
          }
        }
        ctaAction = Utilities.getJsonString(referralConfig, "ctaButtonAction");
        headingColor = Utilities.getJsonString(referralConfig, "headingColor");
        if (referralConfig.has("maxTransferCash")) {
          maxTransferAmount = referralConfig.getInt("maxTransferCash");
        }

        // Clearing these to "" makes populateViews hide the standard give/get texts on the gold
        // screen.
        headingTextValue = "";
        giveMoneyText = "";
        giveMoneyDescription = "";
        getMoneyText = "";
        getMoneyDescription = "";
        isGoldReferral = true;
      } else {
        // With A/B enabled, "normal" is looked up inside the even or odd object already chosen,
        // not at the top level.
        if (isAbTestEnabled) {
          referralConfig = referralConfig.getJSONObject("normal");
        }

        if (LocaleHelper.getLanguage2(this).equalsIgnoreCase("hi")) {
          JSONObject hindiConfig = referralConfig.getJSONObject("hindi");
          if (hindiConfig.has("shareString")) {
            shareMessage = Utilities.getJsonString(hindiConfig, "shareString");
            shareMessageTwitter = Utilities.getJsonString(hindiConfig, "shareString");
          } else {
            shareMessage = ApplicationValues.remoteConfig.getString("SOCIAL_SHARE_STR_HINDI");
            shareMessageTwitter = ApplicationValues.remoteConfig.getString("TWITTER_SHARE_STR_HINDI");
          }

          if (hindiConfig.has("headingText")) {
            headingTextValue = Utilities.getJsonString(hindiConfig, "headingText");
          }
          giveMoneyText = Utilities.getJsonString(hindiConfig, "giveMoneyText");
          giveMoneyDescription =
              Utilities.getJsonString(hindiConfig, "giveMoneyDescription");
          getMoneyText = Utilities.getJsonString(hindiConfig, "getMoneyText");
          getMoneyDescription =
              Utilities.getJsonString(hindiConfig, "getMoneyTextDescription");
          earnMoneyText = Utilities.getJsonString(hindiConfig, "earnMoneyText");
          ctaButtonString = Utilities.getJsonString(hindiConfig, "ctaButtonString");

          if (hindiConfig.has("emailSecondaryText")) {
            emailSecondaryText = Utilities.getJsonString(hindiConfig, "emailSecondaryText");
          }
        } else {
          JSONObject englishConfig = referralConfig.getJSONObject("english");

          if (englishConfig.has("shareString")) {
            shareMessage = Utilities.getJsonString(englishConfig, "shareString");
            shareMessageTwitter = Utilities.getJsonString(englishConfig, "shareString");
          } else {
            shareMessage = ApplicationValues.remoteConfig.getString("SOCIAL_SHARE_STR");
            shareMessageTwitter = ApplicationValues.remoteConfig.getString("TWITTER_SHARE_STR");
          }

          if (englishConfig.has("headingText")) {
            headingTextValue = Utilities.getJsonString(englishConfig, "headingText");
          }
          giveMoneyText = Utilities.getJsonString(englishConfig, "giveMoneyText");
          giveMoneyDescription =
              Utilities.getJsonString(englishConfig, "giveMoneyDescription");
          getMoneyText = Utilities.getJsonString(englishConfig, "getMoneyText");
          getMoneyDescription =
              Utilities.getJsonString(englishConfig, "getMoneyTextDescription");
          earnMoneyText = Utilities.getJsonString(englishConfig, "earnMoneyText");
          ctaButtonString = Utilities.getJsonString(englishConfig, "ctaButtonString");

          if (englishConfig.has("emailSecondaryText")) {
            emailSecondaryText =
                Utilities.getJsonString(englishConfig, "emailSecondaryText");
          }
        }
        if (LocaleHelper.getLanguage2(this).equalsIgnoreCase("hi")) {
          imageUrl = Utilities.getJsonString(referralConfig, "imageUrl_sexy");
        } else {
          imageUrl = Utilities.getJsonString(referralConfig, "imageUrl_sexy");
        }
        ctaAction = Utilities.getJsonString(referralConfig, "ctaButtonAction");
        // A non-numeric referralAmount throws here and skips the lines after it, so
        // emailSecondaryText and maxTransferCash from this object are not applied.
        referralAmount =
            Integer.parseInt(Utilities.getJsonString(referralConfig, "referralAmount"));
        imageUrl = Utilities.getJsonString(referralConfig, "imageUrl_sexy");

        // Assigned after the language-specific value, so a top-level emailSecondaryText overrides
        // the one from the hindi or english object.
        if (referralConfig.has("emailSecondaryText")) {
          emailSecondaryText = Utilities.getJsonString(referralConfig, "emailSecondaryText");
        }

        if (referralConfig.has("maxTransferCash")) {
          maxTransferAmount = referralConfig.getInt("maxTransferCash");
        }
      }

    } catch (Exception e) {
      Lg.logException(e);
    }
  }

  /**
   * Sets the toolbar title and the Terms label. Back logs and calls onBackPressed; Terms logs and
   * opens the terms page in WebViewActivity.
   */
  private void setupToolbar() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    TextView mTitle = (CustomSexyTextView) findViewById(R.id.tv_toolbar_title);
    TextView mHelp = (CustomSexyTextView) findViewById(R.id.tv_toolbar_help);
    LinearLayout mBack = (LinearLayout) findViewById(R.id.layout_toolbar_back);
    RelativeLayout mButton = (RelativeLayout) findViewById(R.id.layout_toolbar_help);
    mHelp.setText(R.string.terms);
    mTitle.setText(R.string.invite_friends);
    mButton.setVisibility(View.VISIBLE);
    mBack.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              Analytics.logScreenEvent("NewReferralActivity", "BackClicked", "");
            } catch (Exception e) {
              e.printStackTrace();
            }
            onBackPressed();
          }
        });

    mHelp.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              Analytics.logScreenEvent("NewReferralActivity", "TermsClicked", "");
            } catch (Exception e) {
              e.printStackTrace();
            }
            WebViewActivity.openWebView(
                NewReferralActivity.this,
                "https://www.careconnect.example/referral-terms.html",
                NewReferralActivity.this.getString(R.string.terms));
          }
        });
  }

  /**
   * The menu is inflated into the custom toolbar rather than into the menu argument, and returning
   * true keeps the options menu enabled.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    toolbar.inflateMenu(R.menu.menu_referral);
    return true;
  }

  @Override
  public void onPermissionResult(
      ArrayList<String> permissionsGranted, int permissionsDeniedCount, int permissionsCount) {}

  /**
   * Removes the permission fragment by its tag so it does not stay attached, then explains the
   * contacts permission in a toast.
   */
  @Override
  public void onPermissionsDenied(ArrayList<String> permissionsGranted, int permissionsCount) {
    try {
      Fragment fragmentToRemove = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
      if (fragmentToRemove != null) {
        getSupportFragmentManager().beginTransaction().remove(fragmentToRemove).commit();
      }
      Toast.makeText(
              ApplicationValues.appContext,
              "Please allow contacts permissions to refer your friends",
              Toast.LENGTH_SHORT)
          .show();
    } catch (Exception e) {
      Lg.logException(e);
    }
  }

  /**
   * Only removes the permission fragment; nothing else follows a grant here.
   */
  @Override
  public void onPermissionsGranted(ArrayList<String> permissionsDenied, int permissionsCount) {
    try {
      Fragment fragmentToRemove = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
      if (fragmentToRemove != null) {
        getSupportFragmentManager().beginTransaction().remove(fragmentToRemove).commit();
      }

    } catch (Exception e) {
      Lg.logException(e);
    }
  }

  private void hideBackLayout() {
    if (backLayout != null) {
      backLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Wraps the base context with LocaleHelper's, so resources and strings resolved by this activity
   * follow that context.
   */
  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
  }

  /**
   * Call order matters here. The config loads before shareContent is copied and before
   * populateViews reads the statics. readSourceExtra runs before logScreenShown, bindPaytmViews
   * before every view user, and loadSocialApps before setupSocialGrid.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_referral);
    loadReferralConfig();
    // Takes a snapshot of the share text after the config has possibly replaced it.
    shareContent = shareMessage;
    readSourceExtra();
    setupToolbar();
    bindPaytmViews();
    loadReferralLimits();

    bindClickListeners();
    populateViews();
    loadSocialApps();
    logScreenShown();
    setupSocialGrid();
    if (cachedJsonArray == null) {
      cachedJsonArray = new JSONArray();
    }
  }

  /**
   * Only the Terms item does anything, but true is returned for every item.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_see_terms) {
      try {
        Analytics.logScreenEvent("NewReferralActivity", "TermsClicked", "");
      } catch (Exception e) {
        e.printStackTrace();
      }
      WebViewActivity.openWebView(
          NewReferralActivity.this,
          "https://www.careconnect.example/referral-terms.html",
          NewReferralActivity.this.getString(R.string.terms));
    }

    return true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only app-invite results with RESULT_OK are handled. The IDs are joined with a trailing
    // comma, so ["a","b"] becomes "a,b,", which is uploaded on the thread pool before the count is
    // reported.
    if (requestCode == 1002) {
      if (resultCode == RESULT_OK) {
        try {
          StringBuilder idsSb = new StringBuilder();
          String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
          for (String id : ids) {
            idsSb.append(id).append(",");
          }
          new SyncAppInvitesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, idsSb.toString());
          try {
            EventReporterUtilities.reportEvent(
                "newReferrEmailsSend", String.valueOf(ids.length), source, tag);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } catch (Exception exc) {
          exc.printStackTrace();
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    // super runs first, so the event is logged while the activity is already finishing.
    super.onBackPressed();
    try {
      Analytics.logScreenEvent("NewReferralActivity", "HardwareBackClicked", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the static array so it is not held after this screen is gone; the next onCreate
    // recreates it.
    cachedJsonArray = null;
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Returns the scroll to the top on every resume. The ShareHelper call's result is not used.
    scrollView.smoothScrollTo(0, 0);

    ShareHelper.isSmsReferralDone();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Registering in onStart and unregistering in onStop means dialog events reach this activity
    // only while it is visible.
    App.getEventBus().register(this);
  }

  @Override
  protected void onStop() {
    App.getEventBus().unregister(this);
    super.onStop();
  }

  /**
   * Delivered on the main thread, so the handlers can touch views. The app-invite event does
   * nothing when ctaAction is "emailPopup" and otherwise shares like the WhatsApp event does. The
   * SMS event runs sendReferralSms.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReferralSmsEvent(ReferralSmsDialog.ReferralSmsDialogEvent event) {
    switch (event) {
      case REFERRAL_DIALOG_AUTO_DISMISS:
        hideBackLayout();
        break;
      case REFERRAL_DIALOG_SMSINVITE:
        sendReferralSms();
        break;
      case REFERRAL_DIALOG_APPINVITE:
        if (ctaAction.equals("emailPopup")) {
          break;
        }
        shareReferral();
        break;
      case REFERRAL_DIALOG_WHATSAPPINVITE:
        shareReferral();
        break;
    }
  }

  /**
   * Static, so the task holds no reference to the activity. It uploads the comma-joined invitation
   * IDs passed as its first parameter.
   */
  static class SyncAppInvitesTask extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... params) {
      S3Utilities.uploadContacts(params[0]);
      return null;
    }
  }

  /**
   * The wallet panel's visual states; setPaytmState applies each one, and the button labels decide
   * which state follows.
   */
  private enum PAYTM_STATE {
    INITIALIZE,
    NUMBER_INPUT,
    AWAITING_RESPONSE,
    TRANSFER_SUCCESS,
    TRANSFER_FAILED
  }
}

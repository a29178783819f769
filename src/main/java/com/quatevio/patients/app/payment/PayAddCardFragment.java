/*
 * Collects a new card's number, holder name, expiry and CVV, formats and checks them, and hands a
 * filled PaymentParams together with a PayuConfig to a CardPaymentPayUJob passed to App.addJob.
 * onCreate makes the PayuUtils helper before onCreateView binds the fields and sets up the
 * save-card toggle. It also adds TextWatchers that space the card number, pick its icon and move
 * focus between fields. Tapping pay first records the last payment mode, then validateAndPay stops
 * at the first bad field with a tooltip and an error event, or builds the params and passes on the
 * job. The fragment is registered on the App event bus only between onStart and onStop.
 */
package com.quatevio.patients.app.payment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.CardPaymentPayUJob;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.screens.MyPayUutils;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.ToolTipUtil;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.material.textfield.TextInputLayout;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Payu.PayuUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PayAddCardFragment extends Fragment {

  private CustomSexyEditText nameOnCardEditText;
  private CustomSexyEditText cardNumberEditText;
  private CustomSexyEditText cvvEditText;
  private CustomSexyEditText expiryMonthEditText, expiryYearEditText;
  private Button payNowButton;
  /**
   * Starts true to match the selected checkbox image set in onCreateView. Both save-card click
   * listeners flip it and the image together, and validateAndPay reads it to add the saved-card
   * values and to choose which save event to report.
   */
  private boolean saveCard = true;
  private AppCompatImageView saveCardCheckbox;
  private LinearLayout saveCardLayout;
  private ConstraintLayout expiryLayout;
  private TextInputLayout nameInputLayout;

  //data for the card
  private String cardNumber,cardHolderName,cardCvv,expiryMonth,expiryYear;
  /**
   * Rebuilt with a new object on every pay attempt that passes validation, so values from an
   * earlier attempt's params don't carry over.
   */
  private PaymentParams paymentParams;
  //helper class
  private PayuUtils payuUtils;

  /**
   * Sends one event two ways with the same element, type, info and screen values: asynchronously
   * through EventReporterUtilities, then through the AppEventsLogger.
   */
  private void reportEvent(String eventName, String message,String screenName) {
    Event eventP = new Event();
    eventP.setElement(screenName);
    eventP.setEventType(eventName);
    eventP.setInfo(message);
    eventP.setScreen("PayAddCardFragment");
    EventReporterUtilities.postEventAsync(eventP);
    // A failure in the AppEventsLogger only prints a stack trace, so the asynchronous event
    // already posted stands and the caller goes on.
    try {
      AppEventsLogger logger =
          AppEventsLogger.newLogger(ApplicationValues.appContext);
      Bundle params = new Bundle();
      params.putString("element", screenName);
      params.putString("eventType", eventName);
      params.putString("info", message);
      params.putString("screen", "PayAddCardFragment");
      logger.logEvent(eventName, params);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      Map<String, String> params = new HashMap<>();
      params.put("element", screenName);
      params.put("eventType", eventName);
      params.put("info", message);
      params.put("screen", "PayAddCardFragment");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stores the mode's toString under "pref_last_payment_mode". A null mode is ignored, and a
   * failing save only prints a stack trace.
   */
  private void saveLastPaymentMode(PaymentDataHolder.PaymentModes paymentModes) {
    try {
      if (paymentModes != null) {
        SharedPrefApp.saveString(ApplicationValues.appContext,
            "pref_last_payment_mode", paymentModes.toString());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Checks run in a fixed order: card number, name, then for card types other than "SMAE" the
   * month, year and CVV. The first failure shows a tooltip on that field, posts an
   * "addNewCardError" event and returns before any loader or job starts.
   */
  private void validateAndPay() {
    // Fallbacks, used only if reading the calendar throws.
    int month = 10, year = 2016;
    try {
      Calendar cal = Calendar.getInstance();
      // Calendar.MONTH is zero-based while the entered expiry month is 1-12
      month = cal.get(Calendar.MONTH) + 1;
      year = cal.get(Calendar.YEAR);
    } catch (Exception e) {
      Lg.logException(e);
    }
      // Read card number input
      cardNumber = String.valueOf(cardNumberEditText.getText()).replaceAll("\\s", "");

    // The string returned here decides below whether the expiry and CVV checks run.
    String cardType = payuUtils.g(cardNumber);
    if (cardNumber == null || cardNumber.isEmpty()) {
      ToolTipUtil.getInstance().showTooltip(cardNumberEditText.getContext(),getString(R.string.error_empty), cardNumberEditText, ViewTooltip.Position.BOTTOM);
      EventReporterUtilities.postEvent("addNewCardError","Card number cannot be empty", ApplicationValues.patient.getPatId(),"PaymentScreen");
       return;
    }

    // When the patient has a name, onCreateView pre-fills this field and hides its layout, so the
    // hidden field still yields that name here.
    cardHolderName = nameOnCardEditText.getText().toString();
    if (cardHolderName == null || cardHolderName.isEmpty()) {
      ToolTipUtil.getInstance().showTooltip(nameOnCardEditText.getContext(),getString(R.string.error_empty), nameOnCardEditText, ViewTooltip.Position.BOTTOM);
      EventReporterUtilities.postEvent("addNewCardError","Name cannot be empty", ApplicationValues.patient.getPatId(),"PaymentScreen");
       return;
    }

    // For the card type "SMAE" the expiry and CVV fields are neither read nor checked, and
    // onTextChanged hides the expiry layout for that type.
    if(!cardType.equals("SMAE")){
       expiryMonth = expiryMonthEditText.getText().toString();
      int expMonth = 0;
      if (expiryMonth.isEmpty()) {
        ToolTipUtil.getInstance().showTooltip(expiryMonthEditText.getContext(),getString(R.string.error_empty), expiryMonthEditText, ViewTooltip.Position.BOTTOM);
        EventReporterUtilities.postEvent("addNewCardError","Card expiry month cannot be empty", ApplicationValues.patient.getPatId(),"PaymentScreen");
        return;
      } else {
        try {
          // If parsing throws, the exception is only logged and expMonth stays 0 for the same-year
          // comparison below.
          expMonth = Integer.parseInt(expiryMonth.trim());
          if (expMonth < 1 || expMonth > 12) {
            ToolTipUtil.getInstance().showTooltip(expiryMonthEditText.getContext(),getString(R.string.invalid_month_error), expiryMonthEditText, ViewTooltip.Position.BOTTOM);
            EventReporterUtilities.postEvent("addNewCardError",getString(R.string.invalid_month_error), ApplicationValues.patient.getPatId(),"PaymentScreen");
            return;
          }
        } catch (Exception e) {
          Lg.logException(e);
        }
      }

      try {
        expiryYear = expiryYearEditText.getText().toString().trim();
      } catch (Exception e) {
        Lg.logException(e);
      }
      if (expiryYear == null || expiryYear.isEmpty()) {
        ToolTipUtil.getInstance().showTooltip(expiryYearEditText.getContext(),getString(R.string.error_empty), expiryYearEditText, ViewTooltip.Position.BOTTOM);
        EventReporterUtilities.postEvent("addNewCardError","Invalid year",ApplicationValues.patient.getPatId(), "PaymentScreen");
        return;
      } else {
        try {
          int expYear = Integer.parseInt(expiryYear.trim());
          // Two-digit entry is assumed and 2000 is added, so "27" becomes 2027; the four-digit
          // form is also what goes into the params.
          expYear += 2000;
          expiryYear = String.valueOf(expYear);

          if (expYear < year) {
            ToolTipUtil.getInstance().showTooltip(expiryYearEditText.getContext(),getString(R.string.error_year_less_than_current), expiryYearEditText, ViewTooltip.Position.BOTTOM);
            EventReporterUtilities.postEvent("addNewCardError",getString(R.string.error_year_less_than_current), ApplicationValues.patient.getPatId(),"PaymentScreen");
            return;
          }

          // The month only matters within the current year. If the current month is 6, an expiry
          // month of 05 in this year is rejected because 5 < 6, while 06 passes.
          if (expYear == year && expMonth < month) {
            ToolTipUtil.getInstance().showTooltip(expiryYearEditText.getContext(),getString(R.string.error_date_less_than_now), expiryYearEditText, ViewTooltip.Position.BOTTOM);
            EventReporterUtilities.postEvent("addNewCardError",getString(R.string.error_date_less_than_now), ApplicationValues.patient.getPatId(),"PaymentScreen");
            return;
          }
        } catch (Exception e) {
          Lg.logException(e);
        }
      }
        // Read cvv input

        cardCvv = cvvEditText.getText().toString();

      if (cardCvv == null || cardCvv.isEmpty()) {
        ToolTipUtil.getInstance().showTooltip(cvvEditText.getContext(),getString(R.string.error_empty), cvvEditText, ViewTooltip.Position.BOTTOM);
        EventReporterUtilities.postEvent("addNewCardError","CVV empty", ApplicationValues.patient.getPatId(),"PaymentScreen");
        return;
      }
    }
    // Build payment params from details  entered by user
    ((PaymentActivityUtil)getActivity()).startPaymentLoader();

    // Amount, order id and title come from static state in PaymentDataHolder and
    // PaymentActivityUtil, so that state must be set before paying.
    paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentDataHolder.getInstance().getAmount()), PaymentActivityUtil.orderId, PaymentActivityUtil.titleText);

    // These replace the empty strings that buildPaymentParams put into the same five setters with
    // the JSON values from PaymentDataHolder.
    paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson());
    paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson());
    paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson());
    paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson());
    paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson());
    Lg.logWarning("PayAddCardFragment","paymentparams TESTING:"+paymentParams.c());

    // The card values read above go in here, and cardHolderName is passed to two setters.
    paymentParams.p0(cardNumber);
    paymentParams.o0(cardHolderName);
    paymentParams.C0(cardHolderName);
    paymentParams.v0(expiryMonth);
    paymentParams.w0(expiryYear);
    paymentParams.s0(cardCvv);

    // With saving on, O0 gets the merchant key and the patient id joined by a colon, replacing the
    // "default" set in buildPaymentParams, and F0 gets 1.
    if (saveCard){
      paymentParams.O0(MyPayUutils.merchantKey + ":" + ApplicationValues.patient.getId());
      paymentParams.F0(1);
    }
    Lg.logWarning("PayAddCardFragment","paymentparams TESTING:"+paymentParams.r());
    PaymentActivityUtil.paymentMethod = "PAYU_DEBIT_CREDIT_CARD";
    try {
      // payuConfig is created in onCreateView, so this call needs the view to have been created
      // first.
      App.addJob(new CardPaymentPayUJob(getActivity(), paymentParams, payuConfig, 0));
    } catch (Exception e) {
      e.printStackTrace();
      Lg.logException(e);
      // If addJob throws, the user sees a retry toast and the pay button is made enabled and
      // clickable again. The save and usage events below are still reported.
      Toast.makeText(getContext(),R.string.payment_retry,Toast.LENGTH_SHORT).show();
      payNowButton.setEnabled(true);
      payNowButton.setClickable(true);
    }
    try{
      if (saveCard) {
        reportEvent("newCardSave", "saved", "PayAddCardFragment");
      } else {
        reportEvent("newCardSave", "notSaved", "PayAddCardFragment");
      }
      reportEvent("newCardUsed", PaymentDataHolder.getInstance().getConsultId(), "PayAddCardFragment");
    } catch (Exception e){
      Lg.logException(e);
    }
  }

  /**
   * Created in onCreateView and passed unchanged to each CardPaymentPayUJob.
   */
  PayuConfig payuConfig;

  /**
   * Fills the order-level values for one payment: merchant key, the amount as a string, product
   * info, patient name and email, the order id, and the success and failure URLs from
   * RestAPIUtilsV2. I0 through N0 start empty and O0 starts as "default", for validateAndPay to
   * override.
   */
  public PaymentParams buildPaymentParams(Activity activity, String am, String orderId, String productInfo) {

    PaymentParams params = new PaymentParams();
    params.A0(MyPayUutils.merchantKey);
    params.m0(am);
    params.D0(productInfo);
    params.x0(ApplicationValues.patient.getName());
    // An email that is empty, "NA" after trimming, or "null" (both case-insensitive) is replaced
    // by the value from GlobalExperimentController. For example, " na " takes the fallback.
    if (TextUtils.isEmpty(ApplicationValues.patient.getEmail()) ||ApplicationValues.patient.getEmail().trim().equalsIgnoreCase("NA") ||ApplicationValues.patient.getEmail().equalsIgnoreCase("null")) {
      params.u0(GlobalExperimentController.getHideNewPaymentEmail());
    } else {
      params.u0(ApplicationValues.patient.getEmail());
    }
    params.H0(orderId);
    params.G0(RestAPIUtilsV2.payuSuccessUrl);
    params.y0(RestAPIUtilsV2.payuFailUrl);

    params.I0("");

    params.J0("");
    params.K0("");
    params.L0("");
    params.N0("");
    params.O0("default");
    return params;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Created here because both the card-number watcher and validateAndPay call it, and both run
    // only after onCreate.
    payuUtils = new PayuUtils();

  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.fragment_pay_add_card, container,
        false);
    nameOnCardEditText = (CustomSexyEditText) v
        .findViewById(R.id.edit_text_name_on_card);
    cardNumberEditText = (CustomSexyEditText) v
        .findViewById(R.id.edit_text_card_number);
    cvvEditText = (CustomSexyEditText) v.findViewById(R.id.edit_text_card_cvv);
    nameInputLayout = v.findViewById(R.id.til_name);
    expiryMonthEditText = v.findViewById(R.id.et_month);
    expiryYearEditText = v.findViewById(R.id.et_year);
    expiryLayout = v.findViewById(R.id.ll_expiry);
    saveCardCheckbox = (AppCompatImageView) v.findViewById(R.id.save_card_checkbox);
    saveCardLayout = (LinearLayout) v.findViewById(R.id.save_card_layout);

    // Built once per view creation and reused for every pay attempt on that view.
    payuConfig = new PayuConfig();
    payuConfig.d(0);

    cardNumberEditText.requestFocus();
    // The selected image matches saveCard's starting value of true.
    saveCardCheckbox.setImageResource(R.drawable.ic_select_address);
    cardHolderName = ApplicationValues.patient.getName();
    if (TextUtils.isEmpty(cardHolderName)) {
      nameInputLayout.setVisibility(View.VISIBLE);
    } else{
      nameOnCardEditText.setText(cardHolderName);
      nameInputLayout.setVisibility(View.GONE);
    }

    // The checkbox and its surrounding layout carry identical toggles, so a tap on either flips
    // saveCard and swaps the image.
    saveCardCheckbox.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (!saveCard) {
                  saveCardCheckbox.setImageResource(R.drawable.ic_select_address);
                  saveCard = true;
                } else {
                  saveCardCheckbox.setImageResource(R.drawable.ic_select_address_default);
                  saveCard = false;
                }
              }
            });
    saveCardLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!saveCard) {
              saveCardCheckbox.setImageResource(R.drawable.ic_select_address);
              saveCard = true;
            } else {
              saveCardCheckbox.setImageResource(R.drawable.ic_select_address_default);
              saveCard = false;
            }
          }
        });
    // Shows the generic card-icons drawable until a card type has been detected.
    cardNumberEditText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.payment_card_icons,0);
    cardNumberEditText.addTextChangedListener(new TextWatcher() {
      // Per-watcher caches, so the type lookup and the drawable load are not repeated on every
      // keystroke.
      String cardType;
      Drawable cardDrawable;
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Type detection waits for more than five characters. At five or fewer both caches are
        // cleared, so longer input is checked afresh; above five, the type is found once and not
        // re-read as more digits are typed.
        if(s.length()>5) {

          if (cardType==null) {
            cardType = payuUtils.g(s.toString().replaceAll("\\s", ""));
          }
          if(cardType!=null && cardType.length()>1) {
            if(cardDrawable == null){
              cardDrawable = MyPayUutils.getCardDrawable(cardType,getContext());

                if (cardType.contentEquals("SMAE")) {
                  expiryLayout.setVisibility(View.GONE);
                } else {
                  expiryLayout.setVisibility(View.VISIBLE);
                }
            }
          }
        } else {
          cardType = null;
          cardDrawable = null;
        }
          // Runs on every change, so it shows the cached drawable, or no icon once the caches are
          // cleared. afterTextChanged restores the generic icon only when the field is empty.
          cardNumberEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, cardDrawable,null);
          // 19 characters are sixteen digits plus the three spaces that the formatter inserts.
          if (s.length() == 19) {
            expiryMonthEditText.requestFocus();
          }
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s.length() == 0 ){
          cardNumberEditText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.payment_card_icons,0);
        }
        // The first pass removes every space except those at indices 4, 9, 14 and so on (where pos
        // + 1 is a multiple of 5), and also removes a space at the very end.
        int pos = 0;

        while (true) {
          if (pos >= s.length()) break;
          if (' ' == s.charAt(pos) && (((pos + 1) % (4 + 1)) != 0 || pos + 1 == s.length())) { s.delete(pos, pos+1); }
          else { pos++; }
        }

        // Insert char where needed.
        pos = 4;
        // Starting at index 4 and stepping by 5, a space is inserted wherever a digit sits in a
        // separator slot, so "12345678" becomes "1234 5678". Editing the Editable here calls this
        // watcher again; on text that is already spaced, neither pass changes anything, which ends
        // the repeat.
        while (true) {
          if (pos >= s.length()) break;
          final char c = s.charAt(pos);
          // Only if its a digit where there should be a space we insert a space
          if ("0123456789".indexOf(c) >= 0) {
            s.insert(pos, " ");
          }
          pos += 4 + 1;
        }

      }
    });

    expiryMonthEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // A two-character month moves focus to the year, and the year watcher below likewise moves
        // focus to the CVV.
        if (editable.length() == 2) {
          expiryYearEditText.requestFocus();
        }
      }
    });

    expiryYearEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (editable.length() == 2) {
          cvvEditText.requestFocus();
        }
      }
    });

    cvvEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
        // Three CVV characters move focus to the name field.
        if (s.length() == 3) {
          nameOnCardEditText.requestFocus();
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });

    payNowButton = (Button) v.findViewById(R.id.btn_paymentCardNow);
    payNowButton.setTypeface(ApplicationValues.appTypeface);

    payNowButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Saved before validation, so CARD is recorded even when a field fails its check.
        saveLastPaymentMode(PaymentDataHolder.PaymentModes.CARD);
        try {
          validateAndPay();
          // Set whenever validateAndPay returns without throwing, which includes its early returns
          // on validation errors.
          ApplicationValues.payNowClicked  = true;
        }catch (Exception e){
          e.printStackTrace();
          Lg.logException(e);
        }
        // Posted on every tap, whatever the outcome.
        EventReporterUtilities.postEvent("payNowClicked",ApplicationValues.patient.getPhonenumber(),ApplicationValues.patient.getPatId(),"PaymentScreen");
      }
    });

    return v;
  }


  @Override
  public void onStart() {
    super.onStart();
    try {
      // Paired with the unregister in onStop, so the fragment receives bus events only while
      // started. A failure only prints a stack trace.
      App.getEventBus().register(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    try {
      App.getEventBus().unregister(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * create Instance
   *
   * @return instance of PayAddCardFragment
   */
  public static PayAddCardFragment newInstance() {
    // Takes no arguments; all the data comes from static application and payment state.
    PayAddCardFragment fragment = new PayAddCardFragment();
    return fragment;
  }


}

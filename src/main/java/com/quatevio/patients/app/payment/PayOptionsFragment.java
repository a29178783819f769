/*
 * Lets a patient pay for a consultation by card, saved card, net banking, Paytm wallet or PhonePe,
 * after any coupon and app-wallet deduction has been applied to the price. Prices and identifiers
 * live in the shared PaymentDataHolder instance and in static fields of PaymentActivityUtil such
 * as orderId, couponCode and topic, and this fragment both reads and rewrites them. onCreateView
 * wires the tabs and listeners, applies a pending promo code and asks the server for the hash that
 * unlocks saved cards; onResume then resets coupon state and may recompute prices. Card and bank
 * payments queue a CardPaymentPayUJob whose CardPaymentPayUEvent arrives over EventBus and opens
 * PayU's PaymentsActivity with request code 100, while PhonePe uses its own request code, and both
 * results come back through onActivityResult. Event subscriptions hold only between onStart and
 * onStop, and a payable amount of zero short-circuits to completeFreeConsultation.
 */
package com.quatevio.patients.app.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.helpers.MiscHelpers;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.CardPaymentPayUJob;
import com.quatevio.patients.app.jobs.events.ApplyCouponEvent;
import com.quatevio.patients.app.jobs.events.CardPaymentPayUEvent;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Coupon;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.PayuHashObject;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.dialogs.ApplyCouponDialog;
import com.quatevio.patients.app.payment.dialogs.EnterCVVDialog;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.events.PaytmEvents;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.phonepe.PhonePeHelpers;
import com.quatevio.patients.app.screens.ConfirmActionDialog;
import com.quatevio.patients.app.screens.MyPayUutils;
import com.quatevio.patients.app.screens.WebViewActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Crypto;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.PaymentEvents;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionCookieManager;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.ApxorEvents;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewBold;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.paytm.PaytmController;
import com.quatevio.patients.paytm.PaytmEventManager;
import com.quatevio.patients.paytm.PaytmInteractor;
import com.quatevio.patients.paytm.objects.wallet.CheckBalanceRequest;
import com.quatevio.patients.paytm.objects.wallet.CheckBalanceResponse;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.Model.StoredCard;
import com.payu.india.Payu.PayuUtils;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.PostParams.PaymentPostParams;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;
import com.payu.payuui.Activity.PaymentsActivity;
import com.valdano.intent.sdk.api.PhonePe;
import com.valdano.intent.sdk.api.PhonePeInitException;
import com.valdano.intent.sdk.api.TransactionRequest;
import com.valdano.intent.sdk.api.TransactionRequestBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity has to implement OnFragmentInteractionListener, because onAttach throws
 * otherwise. It is also cast to PaymentActivityUtil wherever the loader is shown or hidden. As
 * DANetworkInterface this fragment acts only on the saved-card hash response in onResponse. As
 * PaymentRelatedDetailsListener it receives the saved cards, and as
 * SavedCardsAdapter.OnItemClickListner it tracks which saved card is chosen.
 */
public class PayOptionsFragment extends Fragment
		implements View.OnClickListener, PaymentRelatedDetailsListener,
		DANetworkInterface, SavedCardsAdapter.OnItemClickListner{
	/**
	 * onResume shows exactly one of these two layouts: the second when isFirstSkipped is true, the
	 * first otherwise.
	 */
	LinearLayout payOption1Layout;
	LinearLayout payOption2Layout;
	/**
	 * Built once in onCreate without being shown. It is replaced by a fresh dialog, which is
	 * shown, when a PhonePe image or wallet view is clicked.
	 */
	ConfirmActionDialog phonePeWarningDialog;
	private View rootView;
	/**
	 * Set in onAttach and cleared in onDetach, so onAddCardClicked checks it for null before use.
	 */
	private OnFragmentInteractionListener interactionListener;
	/**
	 * Captured in onCreateView and used for launching PayU, for toasts and progress dialogs, and
	 * for finishing. It stays null until onCreateView runs, which is why applyCoupon is called
	 * there only after this is set.
	 */
	private Activity hostActivity;

	CustomRobotoTextViewMedium discountText;
	CustomRobotoTextViewMedium amountText;
	CustomRobotoTextViewBold payableText;
	CustomRobotoTextViewMedium applyCouponText;
	CustomRobotoTextViewMedium appliedCodeText;
	CustomRobotoTextViewMedium cancelCodeText;
	LinearLayout appliedCodeLayout;

	/**
	 * Created and shown by applyCoupon and dismissed by onApplyCouponEvents. That handler calls
	 * dismiss without a null check, so it relies on applyCoupon having run first.
	 */
	CustomProgressDialog progressDialog;

	/**
	 * Six icon views whose indexes match the drawable order in showBankIcons, filled 0 to 5 in
	 * onCreateView; the bank click cases pass these indexes to showBankIcons.
	 */
	private ImageView[] bankImages;
	/**
	 * Holds only the Paytm image, which is both a click target and the view shaken when no wallet
	 * is chosen.
	 */
	private ImageView[] walletImages;
	private CardView paytmCardView;
	private CardView phonePeCardView;
	private LinearLayout walletNotWorkingLayout;
	private CustomRobotoTextViewBold walletNotWorkingText;
	private LinearLayout phonePeNotWorkingLayout;
	private LinearLayout axisLayout;
	private LinearLayout canaraLayout;
	private LinearLayout iciciLayout;
	private LinearLayout hdfcLayout;
	private LinearLayout pnbLayout;
	private LinearLayout kotakLayout;
	private LinearLayout sbiLayout;
	private LinearLayout satisfiedLayout;
	private LinearLayout socialProofLayout;
	private CustomSexyTextView socialProofText;

	Spinner netBankingSpinner;

	Button payCardNowButton;
	Button payNbNowButton;
	Button payLaterButton;
	private EditText nameOnCardEdit;
	private EditText cardNumberEdit;
	private EditText cvvEdit;
	private EditText expiryMonthEdit;
	private EditText expiryYearEdit;
	private AppCompatCheckBox saveCardCheckBox;
	private CardView cardPaymentCard;
	private LinearLayout cardLoadingLayout;

	private LinearLayout savedCardsLayout;
	private RecyclerView savedCardsRecycler;
	private Button paySavedCardButton;
	/**
	 * Filled from the PayU response in onPaymentRelatedDetailsResponse and read by position
	 * through selectedCardIndex when the saved-card button is pressed.
	 */
	private ArrayList<StoredCard> savedCards;
	/**
	 * Rebuilt from scratch by buildPaymentParams at the start of every card, saved-card or bank
	 * attempt; only the latest attempt's parameters are kept here.
	 */
	private PaymentParams paymentParams;

	private CardView paytmWalletCard;
	private CustomRobotoTextViewMedium paytmText;

	private TextView netPayableText;

	/**
	 * Set to "paytm_wallet" just before a Paytm payment starts and cleared right after.
	 * payWalletNow proceeds with Paytm only while it holds that value, and otherwise asks the user
	 * to pick an option.
	 */
	String pendingWalletType = "";

	private SavedCardsAdapter savedCardsAdapter;

	PayUNetBankingAdapter netBankingAdapter;
	ArrayAdapter<String> bankSpinnerAdapter;

	/**
	 * Read only by updatePriceViews, to choose between the apply-coupon link and the applied-code
	 * row; onResume and cancelCoupon clear it.
	 */
	boolean couponApplied;
	/**
	 * Comes from the "extra_is_first_skipped" argument, which newInstance fills from its
	 * isTopicPayment parameter. onResume uses it to pick the layout and to decide whether prices
	 * are recomputed there.
	 */
	boolean isFirstSkipped = false;
	private String pendingCode = "";
	/**
	 * Counts spinner selection callbacks. Icons are redrawn only from the second callback on, so
	 * the selection the spinner reports when its adapter is first set does not highlight a bank.
	 */
	private int spinnerSelectCount = 0;
	/**
	 * While false, onCreateView hides the fifth tab indicator; when true, it reports that the tab
	 * was shown instead.
	 */
	private boolean simplTabEnabled = false;
	/**
	 * Created in onCreate and handed to every CardPaymentPayUJob. launchPayuActivity stores the
	 * post data on it before passing it to PaymentsActivity as the "payuConfig" extra.
	 */
	PayuConfig payuConfig;
	/**
	 * Static, so the chosen saved-card position is shared by every instance of this fragment
	 * within the process. It starts at 0, the first saved card, until onCardClicked moves it.
	 */
	public static int selectedCardIndex;
	// used to detect the card issuer from the card number
	private PayuUtils payuUtils;
	/**
	 * These card fields are filled by submitCardPayment from the edit texts. Expiry month, expiry
	 * year and CVV are read only for cards not detected as "SMAE".
	 */
	private String cardNumber;
	private String cardHolderName;
	private String cardExpiryMonth;
	private String cardExpiryYear;
	private String cardCvv;
	/**
	 * Bank code for net banking. Empty means none is chosen, and payNbNowButton then refuses to
	 * proceed; bank tiles and the spinner both write it.
	 */
	String selectedBankCode = "";

	String payTopic;
	String consultId;
	String titleText;
	/**
	 * Holds titleText, consultId and pay_topic once onCreate runs; its JSON text is attached to
	 * most analytics reports.
	 */
	JSONObject eventParams = new JSONObject();
	/**
	 * Copied from PaymentActivityUtil.couponCode when a coupon succeeds, and sent with a free
	 * consultation as part of the customer record.
	 */
	String appliedCouponCode = "";
	Consultation consultation;
	private CustomRobotoTextViewMedium phonePeCashbackText;

	/**
	 * These four amounts are recomputed by updatePriceViews from the holder's original amount.
	 * onResume zeroes all four, and cancelCoupon zeroes only the coupon amount.
	 */
	Double netPayableAmount = 0.0;
	Double couponDiscountAmount = 0.0;
	Double couponDiscountPercent = 0.0;
	Double walletDeductionAmount = 0.0;
	/**
	 * Restored from shared preferences in onCreate and used in onCreateView to open the tab of the
	 * last mode used.
	 */
	PaymentDataHolder.PaymentModes lastPaymentMode = PaymentDataHolder.PaymentModes.CARD;
	/**
	 * Fetches the Paytm wallet balance on its own thread, because OkHttp's execute blocks until
	 * the response arrives. A Thread object can be started only once, so a second check needs a
	 * new thread. The stored access token is decrypted first, and no request is sent when it comes
	 * back empty. Any failure is printed and swallowed, so the only visible effect of success is
	 * the sticky REFRESH_BALANCE event.
	 */
	public Thread balanceThread = new Thread(new Runnable() {
		@Override
		public void run() {
			try {
				CheckBalanceRequest request = new CheckBalanceRequest();
				request.setMid("YOUR_PAYTM_MERCHANT_ID");
				Crypto crypto = new Crypto();
				// getContext returns null once the fragment is detached; this line then throws
				// into the outer catch and the check is skipped.
				SharedPreferences prefs = getContext().getSharedPreferences("PAYTM_PREFS", Context.MODE_PRIVATE);
				if (prefs != null) {
					String accessToken = crypto.decrypt(prefs.getString("access_token", ""));
					if (!accessToken.isEmpty()) {
						request.setToken(accessToken);
						OkHttpClient client = new OkHttpClient();
						// The body is form-encoded with a single JsonData field whose value is the
						// request's JSON text.
						RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
								"JsonData=" + request.toJson().toString());
						Request httpRequest = new Request.Builder()
								.url("https://secure.paytm.in//oltp/HANDLER_INTERNAL/checkBalance")
								.post(body)
								.addHeader("content-type", "application/x-www-form-urlencoded")
								.build();
						try {
							Response response = client.newCall(httpRequest).execute();
							// The response body is parsed into CheckBalanceResponse with Gson; an
							// empty or unparseable body lands in the inner catch.
							CheckBalanceResponse checkBalanceResponse = new Gson().fromJson(response.body().string(), CheckBalanceResponse.class);
							if (checkBalanceResponse != null) {
								double bal = checkBalanceResponse.getWalletBalance();
								// Posted sticky so that a subscriber registering later still
								// receives it, and onPaytmEvents removes it after handling. That
								// handler shows PaytmController.netAmount rather than the balance
								// carried here.
								App.getEventBus().postSticky(new PaytmEvents(PaytmEvents.PaytmEventsType.REFRESH_BALANCE, bal));
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	});

	/**
	 * Used by the free-consultation dialog that updatePriceViews shows: Continue completes the
	 * free consultation, and cancel does nothing.
	 */
	ConfirmActionDialog.ConfirmActionDialogInterface confirmDialogListener = new ConfirmActionDialog.ConfirmActionDialogInterface() {
		@Override
		public void onCancelClicked(int eventType) {
		}

		@Override
		public void onOkayClicked(int eventType) {
			completeFreeConsultation();
		}
	};

	/**
	 * The dialog passes the discount amount and percent, while the code itself is read from
	 * PaymentActivityUtil.couponCode rather than passed in. Prices are recomputed only for India;
	 * elsewhere the new values wait for the next updatePriceViews call.
	 */
	ApplyCouponDialog.ApplyCouponDialogInterface applyCouponListener = new ApplyCouponDialog.ApplyCouponDialogInterface() {
		@Override
		public void onCouponApplied(Double discountAmount, Double discountPercent) {
			couponDiscountAmount = discountAmount;
			couponDiscountPercent = discountPercent;
			appliedCouponCode = PaymentActivityUtil.couponCode;
			if (Utilities.isIndiaCountry()) {
				updatePriceViews();
			}
		}
	};

	/**
	 * Same zero-amount branch as the card button: a free consultation is completed directly,
	 * otherwise the card form is validated and submitted.
	 */
	View.OnClickListener payNowClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (isAmountZero()) {
				completeFreeConsultation();
			} else {
				submitCardPayment();
			}
		}
	};

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them;
	 * arguments go through newInstance instead.
	 */
	public PayOptionsFragment() {
	}

	/**
	 * All values travel in the arguments bundle so they survive recreation. isTopicPayment is
	 * stored under "extra_is_first_skipped", and onCreate reads titleText, consultId and pay_topic
	 * back out.
	 */
	public static PayOptionsFragment newInstance(String orderID, String titleText, String consultId, String payTopic,
												 boolean isTopicPayment
	) {
		PayOptionsFragment fragment = new PayOptionsFragment();
		Bundle args = new Bundle();
		args.putString("orderId", orderID);
		args.putString("titleText", titleText);
		args.putString("consultId", consultId);
		args.putString("pay_topic", payTopic);
		args.putBoolean("extra_is_first_skipped", isTopicPayment);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Failures are swallowed so an analytics error never interrupts a bank selection.
	 */
	private void reportNetBankingSelected(String p) {
		try {
			EventReporterUtilities.reportEvent("NBSelected", p, eventParams.toString(), "PayOptionsFragment");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records a paid-in-full result without any gateway and closes the screen. paymentFromWallet
	 * is true only when the original amount is not the text "0" and the holder's wallet amount is
	 * positive. For example, an original of "500" with a wallet amount of "500" marks it true,
	 * while an original of "0" marks it false whatever the wallet holds. The result goes to
	 * RestAPIUtilsV2.handlePaymentResult, then a SUCCESS PaymentEvent is raised and the activity
	 * is finished.
	 */
	private void completeFreeConsultation() {
		// This is a text comparison, so only the exact string "0" counts as a zero original
		// amount.
		boolean isOriginalAmountZero = PaymentDataHolder.getInstance().getOriginalAmount().equalsIgnoreCase("0");
		boolean paymentFromWallet = false;
		if (!isOriginalAmountZero && (Double.valueOf(PaymentDataHolder.getInstance().getWalletAmount()) > 0)) {
			paymentFromWallet = true;
		}
		final PayDetails at = new PayDetails();
		// Values are placed by slot rather than by setter name: the consult id goes through
		// setAmount, the topic through setOrderType, the patient id through setProductName and the
		// content id through setCurrency. The try block below continues this mapping for the
		// amounts and package fields.
		at.setAmount(PaymentDataHolder.getInstance().getConsultId());
		at.setOrderType(PaymentActivityUtil.topic);
		at.setProductName(ApplicationValues.currentPatient.getPatId());
		at.setCurrency(PaymentDataHolder.getInstance().getContentId());
		// If one getter throws, the slots after it stay unset, but the success result is still
		// sent.
		try {
			at.setOrderId(appliedCouponCode);
			PaymentActivityUtil.couponCode = appliedCouponCode;
			at.setPaymentType(PaymentDataHolder.getInstance().getPaymentType());
			at.setCardType(String.valueOf(PaymentDataHolder.getInstance().getOriginalAmount()));
			at.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
			at.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
			at.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
			at.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
			// After the assignment to PaymentActivityUtil.couponCode above, this stores the same
			// code that the earlier setOrderId call did.
			at.setOrderId(PaymentActivityUtil.couponCode);
			at.setBankName(PaymentDataHolder.getInstance().getDiscountPercent());
			at.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
			at.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
			at.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
			at.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());
		} catch (Exception e) {
			e.printStackTrace();
		}
		at.setSource(PayDetails.Source.promoCode);
		at.setPaymentStatus(PayDetails.PaymentStatus.success);
		// A brace-wrapped record built by plain concatenation, with no quoting or escaping of the
		// phone, email, name or coupon code.
		at.setCustomerPhone("{phone:" + ApplicationValues.currentPatient.getPhonenumber() +
				",email:" +
				ApplicationValues.currentPatient.getEmail() + ",name:" +
				ApplicationValues.currentPatient.getName() + ",couponApplied:" + appliedCouponCode + "}");
		// The merchant-key slot carries the current time in epoch milliseconds as text.
		at.setMerchantKey("" + System.currentTimeMillis());
		at.setDescription(PaymentActivityUtil.orderId);
		RestAPIUtilsV2.handlePaymentResult(at);
		// Raised before the activity finishes. onPaymentEvents acts only on events that are not
		// SUCCESS, so this fragment's own subscriber leaves it alone.
		final PaymentEvent paymentEvent = new PaymentEvent(PaymentEvent.Status.SUCCESS, paymentFromWallet);
		PaymentEvent.raisePaymentEvent(paymentEvent, "PayOptionsFragment 258");
		getActivity().finish();
	}

	/**
	 * Recomputes the payable amount from the holder's original amount, the coupon discount and the
	 * patient's wallet. It then writes the result back into a new PaymentDataHolder and refreshes
	 * the price views. Example: an original of 500, a coupon of 100 and a wallet of 150 give 400
	 * after the coupon, a wallet deduction of 150 and a net payable of 250. With a wallet of 600
	 * the deduction is capped at 400 and the net payable is 0, which opens the free-consultation
	 * dialog.
	 */
	private void updatePriceViews() {

		if (PaymentDataHolder.getInstance() == null) {
			// Close the window if we are not able to do anything
			getActivity().finish();
		}
		// Kept only if parsing the original amount throws below.
		Double amountAfterCoupon = 1000.0;
		// A null wallet counts as 0, and so does a null coupon discount, so the arithmetic below
		// never unboxes null.
		Double walletAmount = ApplicationValues.currentPatient.getWallet();
		if (walletAmount == null)
			walletAmount = 0.0;
		if (couponDiscountAmount == null)
			couponDiscountAmount = 0.0;

		try {
			amountAfterCoupon = Double.parseDouble(PaymentDataHolder.getInstance().getOriginalAmount()) - couponDiscountAmount;
		} catch (Exception e) {

		}
		// Reset on every call so that repeated calls never build on an earlier deduction.
		walletDeductionAmount = 0.0;

		// An amount under 1 after the coupon is reported to analytics as a completed PROMO_CODE
		// payment; the view updates still continue below.
		if (amountAfterCoupon < 1) {
			try {
				PaymentEvents.trackPaymentComplete(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, String.valueOf(couponDiscountAmount), "PROMO_CODE", PaymentDataHolder.getInstance().getPackageId());
			} catch (Exception e) {
				Lg.logException(e);
			}
		}
		// A positive wallet pays up to the post-coupon amount and never more; a post-coupon amount
		// of zero or less gets no deduction.
		if (walletAmount > 0) {
			if (amountAfterCoupon > 0) {
				if (walletAmount > amountAfterCoupon) {
					walletDeductionAmount = amountAfterCoupon;
				} else {
					walletDeductionAmount = walletAmount;
				}
			}
		} else if (walletAmount < 0) {
			walletDeductionAmount = walletAmount;
		}
		// Net is taken from the unrounded deduction, and both values are rounded to two decimals
		// afterwards.
		netPayableAmount = amountAfterCoupon - walletDeductionAmount;
		// The ceiling of the post-coupon amount is stored as the discounted amount, so 399.5 is
		// saved as "400.0".
		Double roundedCeil = Math.ceil(amountAfterCoupon);
		walletDeductionAmount = Utilities.roundToDecimals(walletDeductionAmount, 2);
		netPayableAmount = Utilities.roundToDecimals(netPayableAmount, 2);
		couponDiscountPercent = Utilities.roundToDecimals(couponDiscountPercent, 2);
		// The builder produces the new holder, and every field except amount, discounted amount,
		// wallet amount and net paid amount is copied from the current instance. From here on
		// getAmount returns the net payable, which the gateways charge and isAmountZero tests.
		new PaymentDataHolder.PaymentDataBuilder().setOriginalAmount(PaymentDataHolder.getInstance().getOriginalAmount())
				.setAmount(netPayableAmount)
				.setDiscountedAmount(String.valueOf(roundedCeil))
				.setWalletAmount(String.valueOf(walletDeductionAmount))
				.setNetPaidAmount(String.valueOf(netPayableAmount))
				.setCashbackAmount(PaymentDataHolder.getInstance().getCashbackAmount())
				.setDiscountPercent(PaymentDataHolder.getInstance().getDiscountPercent())
				.setConsultId(PaymentDataHolder.getInstance().getConsultId())
				.setContentId(PaymentDataHolder.getInstance().getContentId())
				.setPaymentType(PaymentDataHolder.getInstance().getPaymentType())
				.setPackageId(PaymentDataHolder.getInstance().getPackageId())
				.setPackageName(PaymentDataHolder.getInstance().getPackageName())
				.setpackageDesc(PaymentDataHolder.getInstance().getpackageDesc())
				.setPackageType(PaymentDataHolder.getInstance().getPackageType())
				.build("PayOptionsFragment 1335");
		// Coupon views are toggled here only for India; outside India the apply link and the
		// applied-code row keep their current state.
		if (Utilities.isIndiaCountry()) {

			if (!couponApplied) {
				appliedCodeLayout.setVisibility(View.GONE);
				applyCouponText.setVisibility(View.VISIBLE);
			} else {
				applyCouponText.setVisibility(View.GONE);
				appliedCodeText.setText(appliedCouponCode);
				appliedCodeLayout.setVisibility(View.VISIBLE);
			}
		}

		// The (int) cast truncates, so a net of 249.99 shows as 249 after the rupee icon.
		try {
			payableText.setText(getActivity().getResources()
					.getString(R.string.icon_rupee).toString() + (int) netPayableAmount.doubleValue());
		} catch (Exception e) {
			e.printStackTrace();
			payableText.setText(getActivity().getResources()
					.getString(R.string.icon_rupee).toString() + String.format("%.2f", netPayableAmount));
		}

		// The struck-through original amount is shown the same way, truncated to whole rupees.
		try {
			amountText.setText(getActivity().getResources()
					.getString(R.string.icon_rupee).toString() +
					(int) Double.parseDouble(PaymentDataHolder.getInstance().getOriginalAmount()));
		} catch (Exception e) {
			e.printStackTrace();
			amountText.setText(getActivity().getResources()
					.getString(R.string.icon_rupee).toString() +
					String.format("%.2f", Double.valueOf(Double.parseDouble(PaymentDataHolder.getInstance().getOriginalAmount()))));
		}
		// OR-ing the flag keeps the view's existing paint flags.
		amountText.setPaintFlags(amountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		amountText.setVisibility(View.VISIBLE);
		discountText.setVisibility(View.GONE);
		// These three messages exclude each other: coupon and wallet together, wallet with no
		// coupon, or coupon with no wallet deduction. With 20 percent off and 150 from the wallet,
		// the first gives "20% Off + " followed by the rupee icon, 150 and the wallet label.
		if (walletDeductionAmount > 0 && couponDiscountAmount > 0 && couponDiscountPercent > 0 && Utilities.isIndiaCountry()) {
			discountText.setText((int) couponDiscountPercent.doubleValue() +
					"% Off + " + getActivity().getResources()
					.getString(R.string.icon_rupee).toString() + (int) walletDeductionAmount.doubleValue() +
					" in Medora Wallet");
			discountText.setVisibility(View.VISIBLE);
		}
		if (walletDeductionAmount > 0 && couponDiscountAmount <= 0 && Utilities.isIndiaCountry()) {
			discountText.setText(getActivity().getResources().getString(R.string.icon_rupee)
					.toString() + (int) walletDeductionAmount.doubleValue() +
					" in Medora Wallet");
			discountText.setVisibility(View.VISIBLE);
		}
		if (walletDeductionAmount <= 0 && couponDiscountAmount > 0 && couponDiscountPercent > 0 && Utilities.isIndiaCountry()) {
			discountText.setText((int) couponDiscountPercent.doubleValue() + "% Off");
			discountText.setVisibility(View.VISIBLE);
		}

		// a coupon discount exists: show the applied code
		if (couponDiscountAmount > 0) {
			appliedCodeLayout.setVisibility(View.VISIBLE);
			applyCouponText.setVisibility(View.GONE);
			// Codes longer than five characters are cut to their first five followed by "..", so
			// "WELCOME10" shows as "WELCO..".
			if (PaymentActivityUtil.couponCode.length() > 5) {
				try {
					appliedCodeText.setText(PaymentActivityUtil.couponCode.substring(0, 5) + "..");

				} catch (Exception e) {
					appliedCodeText.setText(PaymentActivityUtil.couponCode);
				}
			} else {
				appliedCodeText.setText(PaymentActivityUtil.couponCode);
			}
		}

		//showing cross mark in text if true price is greater than final price
		try {

			// Decides last whether the struck-through original shows at all: with an original of
			// 500 and a net of 500 it is hidden, and with a net of 250 it stays.
			Double originalAmount = Double.valueOf(PaymentDataHolder.getInstance().getOriginalAmount());
			if (netPayableAmount < originalAmount)
				amountText.setVisibility(View.VISIBLE);
			else
				amountText.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A zero payable opens a dialog whose only button is Continue. Because onResume
		// recalculates when isFirstSkipped is set, this dialog appears on every such resume while
		// the amount stays zero.
		if (isAmountZero()) {
			ConfirmActionDialog cfm = new ConfirmActionDialog(getActivity(), "Coupon code applied successfully, consultation is free.",
					-1, confirmDialogListener
			);
			cfm.setCancelable(true);
			cfm.setOkayText("Continue");
			cfm.setCancelVisible(false);
			cfm.show();
		}
	}

	/**
	 * Charges a stored card with the CVV the user just typed. The wallet-detail UDF strings from
	 * PaymentDataHolder replace the blanks that buildPaymentParams set. The stored card's values
	 * and the CVV are copied onto the params, and then a CardPaymentPayUJob with code 0 is queued.
	 * Its event comes back through onCardPaymentPayuEvents as a card payment.
	 */
	private void payWithSavedCard(StoredCard storedCards, String cvv) {
		paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentDataHolder.getInstance().getAmount()), PaymentActivityUtil.orderId, PaymentActivityUtil.titleText);
		//Add udfs
		paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson());
		paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson());
		paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson());
		paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson());
		paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson());

		Lg.logWarning("PayOptionsFragment", "paymentparams TESTING:" + paymentParams.c());
		// The same merchantKey:patientId pair is sent when fetching saved cards, which ties stored
		// cards to this patient.
		paymentParams.O0(MyPayUutils.merchantKey + ":" + ApplicationValues.currentPatient.getId());
		//set up card parameters
		paymentParams.r0(storedCards.c());
		paymentParams.s0(cvv);
		paymentParams.v0(storedCards.d());
		paymentParams.w0(storedCards.e());
		paymentParams.o0(storedCards.b());
		Lg.logWarning("PayOptionsFragment", "paymentparams TESTING:" + paymentParams.r());
		// Kept in a static of PaymentActivityUtil so that later readers know which gateway method
		// was used.
		PaymentActivityUtil.paymentMethod = "PAYU_DEBIT_CREDIT_CARD";
		try {
			App.addJob(new CardPaymentPayUJob(getActivity(), paymentParams, payuConfig, 0));
		} catch (Exception e) {
			e.printStackTrace();
			Lg.logException(e);
			// Unlike submitCardPayment, no button is disabled on this path, so nothing needs
			// re-enabling when queuing fails.
			Toast.makeText(getContext(), R.string.payment_retry, Toast.LENGTH_SHORT).show();
		}

		try {
			logPaymentEvent("savedCardUsed", PaymentDataHolder.getInstance().getConsultId(), "PayOptionsFragment");
		} catch (Exception e) {
			Lg.logException(e);
		}

	}

	/**
	 * Crops the bitmap to a centered square and returns it as a circle with a ring drawn inside
	 * its edge. For a 120 by 80 input the side is 80, the crop starts at x 20 and y 0, and the
	 * radius is 40. Both the input and the square crop are recycled, so callers must not use the
	 * bitmap they passed in afterwards.
	 */
	public static Bitmap makeCircleBitmap(Bitmap input) {
		int bitmapWidth = input.getWidth();
		int bitmapHeight = input.getHeight();
		int size = Math.min(bitmapWidth, bitmapHeight);
		int x = (bitmapWidth - size) / 2;
		int y = (bitmapHeight - size) / 2;
		Bitmap squaredBitmap = Bitmap.createBitmap(input, x, y, size, size);
		// Bitmap.createBitmap can return the source itself when the crop covers all of it;
		// recycling it in that case would destroy the bitmap still needed for drawing.
		if (squaredBitmap != input) {
			input.recycle();
		}
		Bitmap outputBitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());
		Canvas canvas = new Canvas(outputBitmap);
		Paint paint = new Paint();
		// The shader paints the square's pixels only inside the filled circle, which leaves the
		// corners of the new bitmap transparent.
		float radius = (float) (size) / 2;
		BitmapShader shader = new BitmapShader(squaredBitmap,
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setAntiAlias(true);
		canvas.drawCircle(radius, radius, radius, paint);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF05C187);
		paint.setStrokeWidth(4);
		// A stroke is centered on its path, so a 4-pixel ring on a radius two pixels short reaches
		// exactly to the bitmap's edge without being clipped.
		canvas.drawCircle(radius, radius, radius - 2, paint);
		squaredBitmap.recycle();
		return outputBitmap;
	}

	/**
	 * The tag given here is the value onTabChanged receives, so tab titles and that listener must
	 * stay in step. The content id names a view already inside the TabHost layout.
	 */
	private void addPayTab(Context context, TabHost tabHost, String title, int message,
						   int id) {
		TabHost.TabSpec spec;
		spec = tabHost.newTabSpec(title);
		spec.setIndicator(createTabIndicator(tabHost.getContext(), message));
		spec.setContent(id);
		tabHost.addTab(spec);
	}

	/**
	 * The subtitle row is visible only for the textTabTitle5 tab and hidden for every other tab.
	 */
	private View createTabIndicator(Context context, int resId) {
		View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
		TextView tabTitle = (TextView) view.findViewById(R.id.textView);
		tabTitle.setText(resId);

		TextView subtitle = (CustomRobotoTextViewMedium) view.findViewById(R.id.txt_sub_title);

		if (resId == R.string.textTabTitle5) {
			subtitle.setText("BHIM UPI");
			subtitle.setVisibility(View.VISIBLE);
		} else {
			subtitle.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Results come back through applyCouponListener, and the consultation loaded in onCreateView
	 * is handed to the dialog.
	 */
	private void showApplyCouponDialog() {
		ApplyCouponDialog applyCouponDialog = new ApplyCouponDialog(getActivity(), applyCouponListener, consultation);
		applyCouponDialog.show();
	}

	/**
	 * postData.b() is handed to payuConfig.c before launching. Request code 100 is the code
	 * onActivityResult routes to its PayU branch.
	 */
	private void launchPayuActivity(PostData postData) {
		payuConfig.c(postData.b());
		Intent intent = new Intent(hostActivity, PaymentsActivity.class);
		intent.putExtra("payuConfig", payuConfig);
		startActivityForResult(intent, 100);
	}

	/**
	 * Validates the new-card form in order and stops at the first problem, setting an error and
	 * focusing the field. The order is card number, then holder name, then, unless the card is
	 * detected as "SMAE", expiry month, expiry year, expiry date and CVV. On success it shows the
	 * loader, disables the pay button and queues a CardPaymentPayUJob with code 0.
	 * onCardPaymentPayuEvents, or a queuing failure, enables the button again.
	 */
	private void submitCardPayment() {
		// Used only if reading the calendar throws below.
		int currMonth = 10;
		int currYear = 2016;
		try {
			//get Current month
			Calendar cal = Calendar.getInstance();

			// Calendar months start at 0, card expiry months at 1
			currMonth = cal.get(Calendar.MONTH) + 1;
			currYear = cal.get(Calendar.YEAR);
		} catch (Exception e) {
			Lg.logException(e);
		}

		// The formatting watcher inserts spaces, so they are stripped before detection and
		// submission: "1234 5678" becomes "12345678".
		cardNumber = String.valueOf(cardNumberEdit.getText()).replaceAll("\\s", "");
		String cardType = payuUtils.g(cardNumber);
		if (cardNumber == null || cardNumber.isEmpty()) {
			cardNumberEdit.setError(getString(R.string.error_empty));
			cardNumberEdit.requestFocus();
			return;
		}
		cardHolderName = nameOnCardEdit.getText().toString();
		if (cardHolderName == null || cardHolderName.isEmpty()) {
			nameOnCardEdit.setError(getString(R.string.error_empty));
			nameOnCardEdit.requestFocus();
			return;
		}
		// Maestro cards are submitted without expiry and CVV
		if (!cardType.equals("SMAE")) {
			cardExpiryMonth = expiryMonthEdit.getText().toString();
			if (cardExpiryMonth == null || cardExpiryMonth.isEmpty()) {
				expiryMonthEdit.setError(getString(R.string.error_empty));
				expiryMonthEdit.requestFocus();
				return;
			}
			int month = 0;
			// A non-numeric month is logged and month stays 0; a month outside 1 to 12 is
			// rejected.
			try {
				month = Integer.parseInt(cardExpiryMonth);
				if (month > 12 || month < 1) {
					expiryMonthEdit.setError(getString(R.string.invalid_month_error));
					expiryMonthEdit.requestFocus();
					return;
				}
			} catch (Exception e) {
				Lg.logException(e);
			}
			// The two-digit field is taken as years after 2000, so an entry n becomes 2000 + n. If
			// the field is not a number, cardExpiryYear keeps whatever it held before, and only a
			// null or empty value is rejected next.
			try {
				cardExpiryYear = String.valueOf(Integer.valueOf(expiryYearEdit.getText().toString()) + 2000);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (cardExpiryYear == null || cardExpiryYear.isEmpty()) {
				expiryYearEdit.setError(getString(R.string.error_empty));
				expiryYearEdit.requestFocus();
				return;
			}
			int cardYear = 2016;
			try {
				cardYear = Integer.parseInt(cardExpiryYear);
				// A year before the current one is rejected outright. In the current year the
				// month must not be earlier than the current month, which was made 1-based above
				// to match the card's month.
				if (cardYear < currYear) {
					expiryYearEdit.setError(getString(R.string.error_year_less_than_current));
					expiryYearEdit.requestFocus();
					return;
				} else if ((cardYear == currYear) && (month < currMonth)) {
					expiryYearEdit.setError(getString(R.string.error_date_less_than_now));
					expiryMonthEdit.requestFocus();
					return;
				}
			} catch (Exception e) {
				Lg.logException(e);
			}

			cardCvv = cvvEdit.getText().toString();
			if (cardCvv == null || cardCvv.isEmpty()) {
				cvvEdit.setError(getString(R.string.error_empty));
				cvvEdit.requestFocus();
				return;
			}
		}
		((PaymentActivityUtil) getActivity()).showLoader();
		// The button stays disabled until onCardPaymentPayuEvents handles the code-0 event or
		// queuing throws, which blocks double submissions in between.
		payCardNowButton.setEnabled(false);
		payCardNowButton.setClickable(false);
		// Amount and order id come from the holder and PaymentActivityUtil, so any
		// updatePriceViews or generateOrderId call before this point changes what is charged.
		paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentDataHolder.getInstance().getAmount()), PaymentActivityUtil.orderId, PaymentActivityUtil.titleText);
		//Add udfs
		paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson());
		paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson());
		paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson());
		paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson());
		paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson());
		Lg.logWarning("PayOptionsFragment", "paymentparams TESTING:" + paymentParams.c());
		paymentParams.p0(cardNumber);
		paymentParams.o0(cardHolderName);
		paymentParams.C0(cardHolderName);
		paymentParams.v0(cardExpiryMonth);
		paymentParams.w0(cardExpiryYear);
		paymentParams.s0(cardCvv);
		// The merchantKey:patientId credential and the value 1 are added only when the box is
		// ticked; unticked cards go through without those settings.
		if (saveCardCheckBox.isChecked()) {
			paymentParams.O0(MyPayUutils.merchantKey + ":" + ApplicationValues.currentPatient.getId());
			paymentParams.F0(1);
		}
		Lg.logWarning("PayOptionsFragment", "paymentparams TESTING:" + paymentParams.r());
		PaymentActivityUtil.paymentMethod = "PAYU_DEBIT_CREDIT_CARD";
		try {
			App.addJob(new CardPaymentPayUJob(getActivity(), paymentParams, payuConfig, 0));
		} catch (Exception e) {
			e.printStackTrace();
			Lg.logException(e);
			Toast.makeText(getContext(), R.string.payment_retry, Toast.LENGTH_SHORT).show();
			payCardNowButton.setEnabled(true);
			payCardNowButton.setClickable(true);
		}

		// Records whether the card was saved, then the attempt against the consult id; failures
		// are only logged.
		try {
			if (saveCardCheckBox.isChecked())
				logPaymentEvent("newCardSave", "saved", "PayOptionsFragment");
			else
				logPaymentEvent("newCardSave", "notSaved", "PayOptionsFragment");
			logPaymentEvent("newCardUsed", PaymentDataHolder.getInstance().getConsultId(), "PayOptionsFragment");
		} catch (Exception e) {
			Lg.logException(e);
		}
	}

	/**
	 * Sends PaymentActivityUtil.promoCode to the server as a Coupon, and a code that is empty
	 * after removing spaces shows an error toast and stops. The progress dialog shown here is
	 * dismissed by onApplyCouponEvents when the result arrives. The Coupon's fields are used as
	 * slots: original amount in type, order id in status, consult kind in amount, patient id in
	 * title, topic in validity, package id in end date, consult id in start date, and the code
	 * itself in code.
	 */
	private void applyCoupon() {
		String code = PaymentActivityUtil.promoCode;

		// A null promo code would throw here, so onCreateView checks for null before calling.
		if (code.replace(" ", "").equalsIgnoreCase("")) {
			Toast.makeText(getActivity(), R.string.str_error_promo_code, Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = new CustomProgressDialog(hostActivity);
		progressDialog.setMessage(getString(R.string.dialog_coupon_code));
		progressDialog.show();
		// The code is copied to couponCode before the request, so onApplyCouponEvents and the
		// price views read the code that was sent.
		PaymentActivityUtil.couponCode = PaymentActivityUtil.promoCode;
		Coupon coupon = new Coupon();
		coupon.setType(PaymentDataHolder.getInstance().getOriginalAmount());
		coupon.setStatus(PaymentActivityUtil.orderId);
		// "nonConsult" is sent when isConsultIdInvalid rejects the consultation and package name,
		// and "consult" is sent otherwise.
		if (Utilities.isConsultIdInvalid(consultation, PaymentDataHolder.getInstance().getPackageName())) {
			coupon.setAmount("nonConsult");
		} else {
			coupon.setAmount("consult");
		}
		coupon.setTitle(ApplicationValues.currentPatient.getPatId());
		coupon.setValidity(PaymentActivityUtil.topic);
		// The package id is set only when present; a null id leaves the end-date slot unset.
		if (PaymentDataHolder.getInstance() != null
				&& PaymentDataHolder.getInstance().getPackageId() != null)
			coupon.setEndDate(PaymentDataHolder.getInstance().getPackageId());
		coupon.setStartDate(PaymentDataHolder.getInstance().getConsultId());
		coupon.setCode(PaymentActivityUtil.couponCode);
		RestAPIUtilsV2.applyCoupon(coupon);
		PaymentActivityUtil.logPaymentEvent("paymentAttempt", "couponCode", "consult:" + PaymentDataHolder.getInstance().getConsultId());
		try {
			// reporting event for analytics
			PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, String.valueOf(PaymentDataHolder.getInstance().getAmount()), "PROMO_CODE");
		} catch (Exception e) {
			Lg.logException(e);
		}
	}

	/**
	 * Handles the two external payment screens by request code: PhonePe's code from
	 * PhonePeHelpers, and 100 for PayU. A cancelled result shows the failure sheet and generates a
	 * new order id. A successful one raises a SUCCESS PaymentEvent, notifies the helpers and
	 * finishes the activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// result of the PhonePe transaction
		if (requestCode == PhonePeHelpers.phonePeRequestCode) {
			// When there is no result data an empty Bundle is used, so the reads and writes below
			// never touch null.
			Bundle bundle = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
			// The order id goes in under TXNID only when it is non-empty.
			if (!TextUtils.isEmpty(PaymentActivityUtil.orderId)) {
				bundle.putString("TXNID", PaymentActivityUtil.orderId);
			}

			if (resultCode == Activity.RESULT_CANCELED) {
				EventReporterUtilities.reportEvent("PhonePeCancelled", "", eventParams.toString(), "PayOptionsFragment");
				handlePaymentFailure();
				PhonePeHelpers.notifyPaymentCancelled(bundle, null);
			} else {
				// The result JSON sits under "key_txn_result"; only a statusCode of "SUCCESS", in
				// any letter case, counts as paid.
				String response = bundle.getString("key_txn_result");
				if (Utilities.isDebugMode()) {
					Toast.makeText(hostActivity, response, Toast.LENGTH_SHORT).show();
				}

				try {
					JSONObject myObject = new JSONObject(response);
					String statusCode = myObject.optString("statusCode");
					if (!TextUtils.isEmpty(statusCode) && statusCode.equalsIgnoreCase("SUCCESS")) {
						PaymentEvent paymentEvent = new PaymentEvent(PaymentEvent.Status.SUCCESS, false);
						PaymentEvent.raisePaymentEvent(paymentEvent, "PayOptionsFragment1849");
						PhonePeHelpers.notifyPaymentSuccess(bundle, null);
						hostActivity.finish();
					} else {
						// A non-success status notifies PhonePeHelpers of failure and raises an
						// ERROR PaymentEvent.
						PhonePeHelpers.notifyPaymentFailure(bundle, null);
						PaymentEvent.raisePaymentEvent(new PaymentEvent(PaymentEvent.Status.ERROR, false), "PayOptionsFragment1866");
					}
				} catch (Exception e) {
					// A result that is not valid JSON only notifies failure; no PaymentEvent is
					// raised on this path.
					e.printStackTrace();
					PhonePeHelpers.notifyPaymentFailure(bundle, null);
				}
			}
		}
		// result of the PayU transaction
		else if (requestCode == 100) {
			// A PayU cancellation passes the extras, or null when there is no data, to PayUHelpers
			// before the failure sheet appears. Any other result code, or RESULT_OK without data,
			// is ignored.
			if (resultCode == Activity.RESULT_CANCELED) {
				EventReporterUtilities.reportEvent("PayUCancelled", "", eventParams.toString(), "PayOptionsFragment");
				if (data != null) {
					PayUHelpers.handleTransactionFailure(data.getExtras());
				} else {
					PayUHelpers.handleTransactionFailure(null);
				}
				handlePaymentFailure();
			} else if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					PaymentEvent paymentEvent = new PaymentEvent(PaymentEvent.Status.SUCCESS, false);
					PaymentEvent.raisePaymentEvent(paymentEvent, "PayOptionsFragment2057");
					PayUHelpers.handleTransactionSuccess(bundle);
					hostActivity.finish();
				}
			}
		}
	}

	/**
	 * Completes applyCoupon. It dismisses the progress dialog; on success it reads "discount" and
	 * "maximum" from the result JSON, stores the discount percent in a rebuilt holder, and caps
	 * the discount amount through PaymentActivityUtil.cappedCouponAmount. For a result of
	 * {"discount":"20","maximum":150}, the percent becomes 20.0 and the cap passed on is 150. A
	 * failed result shows a toast with the server's text appended.
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onApplyCouponEvents(ApplyCouponEvent applyCouponEvent) {
		progressDialog.dismiss();
		try {
			if (applyCouponEvent != null) {
				if (applyCouponEvent.isSuccess()) {
					String result = applyCouponEvent.getResult();
					// the result holds the discount percentage of the coupon
					String discount = "";
					// A missing "maximum" leaves the cap at 0.
					double couponCap = 0;
					// An empty result skips parsing and leaves discount empty, so parseDouble
					// below throws and the outer catch ends the handler without changing prices.
					if (result != null && !result.equalsIgnoreCase("")) {
						try {
							JSONObject couponResult = new JSONObject(result);
							couponCap = couponResult.optDouble("maximum", 0);
							discount = couponResult.optString("discount");
							// Only the discount percent changes; all other holder fields are
							// copied unchanged.
							new PaymentDataHolder.PaymentDataBuilder().setOriginalAmount(PaymentDataHolder.getInstance().getOriginalAmount())
									.setAmount(PaymentDataHolder.getInstance().getAmount())
									.setDiscountedAmount(PaymentDataHolder.getInstance().getDiscountedAmount())
									.setWalletAmount(PaymentDataHolder.getInstance().getWalletAmount())
									.setNetPaidAmount(PaymentDataHolder.getInstance().getNetPaidAmount())
									.setCashbackAmount(PaymentDataHolder.getInstance().getCashbackAmount())
									.setDiscountPercent(discount)
									.setConsultId(PaymentDataHolder.getInstance().getConsultId())
									.setContentId(PaymentDataHolder.getInstance().getContentId())
									.setPaymentType(PaymentDataHolder.getInstance().getPaymentType())
									.setPackageId(PaymentDataHolder.getInstance().getPackageId())
									.setPackageName(PaymentDataHolder.getInstance().getPackageName())
									.setpackageDesc(PaymentDataHolder.getInstance().getpackageDesc())
									.setPackageType(PaymentDataHolder.getInstance().getPackageType())
									.build("PayOptionsFragment 1226");
						} catch (Exception e) {
							e.printStackTrace();
							// A malformed result shows the toast with the application context and
							// returns before any amount changes.
							Toast.makeText(ApplicationValues.appContext, R.string.coupon_failed_text, Toast.LENGTH_SHORT).show();
							return;
						}
					}
					// Amount and percent both come from the same discount text: the amount is
					// capped, and the percent is the plain parsed number.
					couponDiscountAmount = PaymentActivityUtil.cappedCouponAmount(discount, couponCap);
					couponDiscountPercent = Double.parseDouble(discount);

					appliedCouponCode = PaymentActivityUtil.couponCode;
					// Prices refresh only for India; elsewhere the new coupon values wait for the
					// next recomputation.
					if (Utilities.isIndiaCountry()) {
						updatePriceViews();
					}
				} else {
					Toast.makeText(hostActivity, getString(R.string.coupon_not_applicable_text) + applyCouponEvent.getResult(), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fails fast with a RuntimeException when the host does not implement
	 * OnFragmentInteractionListener, so interactionListener is always set while the fragment is
	 * attached.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof OnFragmentInteractionListener) {
			interactionListener = (OnFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	/**
	 * Completes a queued PayU job: code 0 is a card payment, and any other code is net banking. On
	 * success, the job's params are turned into PostData with "CC" or "NB". Status 0 opens PayU,
	 * 5008 shows the invalid-card message, and any other status shows the returned text. Whatever
	 * the outcome, the matching pay button is enabled again and the attempt is logged.
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCardPaymentPayuEvents(CardPaymentPayUEvent events) {
		((PaymentActivityUtil) getActivity()).hideLoader();
		if (events.isSuccess()) {
			PostData postData = null;
			try {
				if (events.getCode() == 0)  // 0 card pay 1 nb pay
					postData = (PostData) new PaymentPostParams(events.getPaymentParams(), "CC").r();
				else if (events.getCode() == 1)
					postData = (PostData) new PaymentPostParams(events.getPaymentParams(), "NB").r();
				if (postData != null && postData.a() == 0) {
					launchPayuActivity(postData);
				} else if (postData != null && postData.a() == 5008) {
					Toast.makeText(hostActivity, " Card details entered are invalid. Please enter valid details. ", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(hostActivity, postData.b(), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Lg.logException(e);
			}
		}
		try {
			((PaymentActivityUtil) getActivity()).hideLoader();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any code other than 0 is treated as net banking here, which matches the code 1 that the
		// bank paths queue.
		if (events.getCode() == 0) {
			payCardNowButton.setEnabled(true);
			payCardNowButton.setClickable(true);
			logPaymentEvent("paymentAttempt", "paymentCardnow", "consultId:" + PaymentDataHolder.getInstance().getConsultId());
			try {
				// reporting event for analytics
				PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, String.valueOf(PaymentDataHolder.getInstance().getAmount()), "PAYU_DEBIT_CREDIT_CARD");
			} catch (Exception e) {
				Lg.logException(e);
			}
		} else {
			payNbNowButton.setEnabled(true);
			payNbNowButton.setClickable(true);
			logPaymentEvent("paymentAttempt", "paymentNBnow", "consultId:" + PaymentDataHolder.getInstance().getConsultId());
			try {
				// reporting event for analytics
				PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, String.valueOf(PaymentDataHolder.getInstance().getAmount()), "PAYU_NET_BANKING");
			} catch (Exception e) {
				Lg.logException(e);
			}
		}
	}

	/**
	 * Handles the wallet, PhonePe and bank tiles. Every click first reports the proceed event, and
	 * a zero payable completes the free consultation before the clicked view is even looked at.
	 */
	@Override
	public void onClick(View v) {

		try {
			ApxorEvents.getInstance().trackEvent(new Event.Builder()
					.setEventType("PaymentOptionScreenProceed")
					.addParameter("topic", PaymentActivityUtil.topic)
					.addParameter("language", LocaleHelper.getLanguage2(ApplicationValues.appContext))
					.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isAmountZero()) {
			completeFreeConsultation();
			return;
		}
		switch (v.getId()) {
			// Paytm is gated by the remote-config flag PAYMENT_WALLET_PAYTM. When it is false a
			// snackbar appears and nothing starts; if reading the flag throws, payment continues.
			// The result arrives later as a PaytmEvents PAYMENT_STATUS event.
			case R.id.card_paytm_wallet:
			case R.id.img_paytm_wallet:
				try {
					EventReporterUtilities.reportEvent("PayTmPayment", "", eventParams.toString(), "PayOptionsFragment");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (!ApplicationValues.remoteConfig.getBoolean("PAYMENT_WALLET_PAYTM")) {
						Snackbar.make(getView().findViewById(R.id.scroll_view_container), "Paytm is not working. Please try other options",
								Snackbar.LENGTH_SHORT).show();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				PaymentUtils.logPaymentInitiation(PaymentActivityUtil.orderId, "paytm", "Wallet", "");
				// PaymentActivityUtil.paymentInProgress is cleared before Paytm starts.
				PaymentActivityUtil.paymentInProgress = false;
				saveLastPaymentMode(PaymentDataHolder.PaymentModes.WALLET);
				// pendingWalletType holds its value only for the duration of the startPayment call
				// and is cleared right after.
				pendingWalletType = "paytm_wallet";
				new PaytmInteractor().
						startPayment(hostActivity, PaymentDataHolder.getInstance().getAmount(),
								PaymentDataHolder.getInstance().getConsultId(), payTopic, new PaytmEventManager());
				pendingWalletType = "";
				logPaymentEvent("paymentAttempt", "paymentWalletnow", "consultId:" + PaymentDataHolder.getInstance().getConsultId());
				try {
					// reporting event for analytics
					PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, String.valueOf(PaymentDataHolder.getInstance().getAmount()), "PAYTM_WALLET");
				} catch (Exception e) {
					Lg.logException(e);
				}

				break;
			// These two views start no payment; they show the PhonePe warning dialog and record
			// the attempt for analytics only.
			case R.id.img_phonepe_payment:
			case R.id.wallet_phonepe_payment:

				try {
					EventReporterUtilities.reportEvent("ImgPhonePePayment", "", eventParams.toString(), "PayOptionsFragment");
				} catch (Exception e) {
					e.printStackTrace();
				}

				phonePeWarningDialog = new ConfirmActionDialog(getActivity(), getActivity().getResources().getString(R.string.str_phonepe_warning),
						-1,
						new ConfirmActionDialog.ConfirmActionDialogInterface() {
							@Override
							public void onCancelClicked(int eventType) {

							}

							@Override
							public void onOkayClicked(int eventType) {

							}
						});
				phonePeWarningDialog.setCancelable(true);
				phonePeWarningDialog.setOkayText("Ok");
				phonePeWarningDialog.setCancelVisible(false);
				phonePeWarningDialog.show();
				EventReporterUtilities.reportEvent("dummyWalletClicked", "PhonePe", eventParams.toString(),
						"PayOptionsFragment");
				logPaymentEvent("paymentAttempt", "paymentWalletnow",
						"consultId:" + PaymentDataHolder.getInstance().getConsultId());
				try {
					// reporting event for analytics
					PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, String.valueOf(PaymentDataHolder.getInstance()
							.getAmount()), "PHONEPE");
				} catch (Exception e) {
					Lg.logException(e);
				}
				break;
			// Every bank tile follows the same steps. It reports and logs the choice, highlights
			// the icon, remembers net banking as the last mode and moves the spinner to the bank's
			// code. It then shows the loader, disables the net-banking button, builds params with
			// the UDFs and bank code, and queues a CardPaymentPayUJob with code 1. Here the code
			// is "162B" and the icon slot is 5.
			case R.id.li_kotak_bank:
				try {
					EventReporterUtilities.reportEvent("PayUPayment", "NB", "li_kotak_bank", "PayOptionsFragment");
				} catch (Exception e) {
					e.printStackTrace();
				}
				PaymentUtils.logPaymentInitiation(PaymentActivityUtil.orderId, "li_kotak_bank", "NB", "");
				showBankIcons(5);
				saveLastPaymentMode(PaymentDataHolder.PaymentModes.NETBANKING);
				// bankSpinnerAdapter is built from the same bank list as the spinner's own
				// adapter, so a code's position there is used as the spinner position. Moving the
				// selection also fires onItemSelected.
				netBankingSpinner.setSelection(bankSpinnerAdapter.getPosition("162B"));
				((PaymentActivityUtil) getActivity()).showLoader();
				payNbNowButton.setEnabled(false);
				selectedBankCode = "162B";
				reportNetBankingSelected(selectedBankCode);
				new StringBuilder().append("NB Order id").append(PaymentActivityUtil.orderId).append(" ")
						.append(PaymentDataHolder.getInstance().getConsultId());
				paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentDataHolder.getInstance().getAmount()), PaymentActivityUtil.orderId, PaymentActivityUtil.titleText);
				//Add udfs
				paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson());
				paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson());
				paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson());
				paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson());
				paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson());

				paymentParams.n0(selectedBankCode);
				new PostData();
				PaymentActivityUtil.paymentMethod = "PAYU_NET_BANKING";

				try {
					App.addJob(new CardPaymentPayUJob(getActivity(), paymentParams, payuConfig, 1));
				} catch (Exception e) {
					e.printStackTrace();
					// If queuing throws, the button is enabled again and the activity is finished.
					payNbNowButton.setEnabled(true);
					Lg.logException(e);
					getActivity().finish();
				}
				break;
			// Same steps as the other bank tiles, with code "CABB" and icon slot 3. On a queuing
			// failure the activity is finished only when hostActivity is set.
			case R.id.li_canara_bank:
				try {
					EventReporterUtilities.reportEvent("PayUPayment", "NB", "li_canara_bank", "PayOptionsFragment");
				} catch (Exception e) {
					e.printStackTrace();
				}
				PaymentUtils.logPaymentInitiation(PaymentActivityUtil.orderId, "li_canara_bank", "NB", "");
				showBankIcons(3);
				saveLastPaymentMode(PaymentDataHolder.PaymentModes.NETBANKING);
				netBankingSpinner.setSelection(bankSpinnerAdapter.getPosition("CABB"));
				((PaymentActivityUtil) getActivity()).showLoader();
				payNbNowButton.setEnabled(false);
				selectedBankCode = "CABB";
				reportNetBankingSelected(selectedBankCode);
				new StringBuilder().append("NB Order id").append(PaymentActivityUtil.orderId).append(" ")
						.append(PaymentDataHolder.getInstance().getConsultId());
				paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentDataHolder.getInstance().getAmount()), PaymentActivityUtil.orderId, PaymentActivityUtil.titleText);
				//Add udfs
				paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson());
				paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson());
				paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson());
				paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson());
				paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson());

				paymentParams.n0(selectedBankCode);
				new PostData();
				PaymentActivityUtil.paymentMethod = "PAYU_NET_BANKING";

				try {
					App.addJob(new CardPaymentPayUJob(getActivity(), paymentParams, payuConfig, 1));
				} catch (Exception e) {
					e.printStackTrace();
					payNbNowButton.setEnabled(true);
					Lg.logException(e);
					if (hostActivity != null)
						hostActivity.finish();
				}
				break;
			// Same steps as the other bank tiles, with code "AXIB" and icon slot 2.
			case R.id.li_axis_bank:
				try {
					EventReporterUtilities.reportEvent("PayUPayment", "NB", "li_axis_bank", "PayOptionsFragment");
				} catch (Exception e) {
					e.printStackTrace();
				}
				PaymentUtils.logPaymentInitiation(PaymentActivityUtil.orderId, "li_axis_bank", "NB", "");
				showBankIcons(2);
				saveLastPaymentMode(PaymentDataHolder.PaymentModes.NETBANKING);
				netBankingSpinner.setSelection(bankSpinnerAdapter.getPosition("AXIB"));
				((PaymentActivityUtil) getActivity()).showLoader();
				payNbNowButton.setEnabled(false);
				selectedBankCode = "AXIB";
				reportNetBankingSelected(selectedBankCode);
				new StringBuilder().append("NB Order id").append(PaymentActivityUtil.orderId).append(" ")
						.append(PaymentDataHolder.getInstance().getConsultId());
				paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentDataHolder.getInstance().getAmount()), PaymentActivityUtil.orderId, PaymentActivityUtil.titleText);
				//Add udfs
				paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson());
				paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson());
				paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson());
				paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson());
				paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson());

				paymentParams.n0(selectedBankCode);
				new PostData();
				PaymentActivityUtil.paymentMethod = "PAYU_NET_BANKING";

				try {
					App.addJob(new CardPaymentPayUJob(getActivity(), paymentParams, payuConfig, 1));
				} catch (Exception e) {
					e.printStackTrace();
					payNbNowButton.setEnabled(true);
					Lg.logException(e);
					getActivity().finish();
				}
				break;
			// Same steps as the other bank tiles, with code "HDFB" and icon slot 0; a queuing
			// failure here is only printed.
			case R.id.li_hdfc_bank:
				try {
					EventReporterUtilities.reportEvent("PayUPayment", "NB", "li_hdfc_bank", "PayOptionsFragment");
				} catch (Exception e) {
					e.printStackTrace();
				}
				PaymentUtils.logPaymentInitiation(PaymentActivityUtil.orderId, "li_hdfc_bank", "NB", "");
				showBankIcons(0);
				saveLastPaymentMode(PaymentDataHolder.PaymentModes.NETBANKING);
				netBankingSpinner.setSelection(bankSpinnerAdapter.getPosition("HDFB"));
				((PaymentActivityUtil) getActivity()).showLoader();
				payNbNowButton.setEnabled(false);
				selectedBankCode = "HDFB";
				reportNetBankingSelected(selectedBankCode);
				new StringBuilder().append("NB Order id").append(PaymentActivityUtil.orderId).append(" ")
						.append(PaymentDataHolder.getInstance().getConsultId());
				paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentDataHolder.getInstance().getAmount()), PaymentActivityUtil.orderId, PaymentActivityUtil.titleText);
				//Add udfs
				paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson());
				paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson());
				paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson());
				paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson());
				paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson());

				paymentParams.n0(selectedBankCode);
				new PostData();
				PaymentActivityUtil.paymentMethod = "PAYU_NET_BANKING";

				try {
					App.addJob(new CardPaymentPayUJob(getActivity(), paymentParams, payuConfig, 1));
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// Same steps as the other bank tiles, with code "ICIB" and icon slot 3.
			case R.id.li_icici_bank:
				try {
					EventReporterUtilities.reportEvent("PayUPayment", "NB", "li_icici_bank", "PayOptionsFragment");
				} catch (Exception e) {
					e.printStackTrace();
				}
				PaymentUtils.logPaymentInitiation(PaymentActivityUtil.orderId, "li_icici_bank", "NB", "");
				showBankIcons(3);
				saveLastPaymentMode(PaymentDataHolder.PaymentModes.NETBANKING);
				netBankingSpinner.setSelection(bankSpinnerAdapter.getPosition("ICIB"));
				((PaymentActivityUtil) getActivity()).showLoader();
				payNbNowButton.setEnabled(false);
				selectedBankCode = "ICIB";
				reportNetBankingSelected(selectedBankCode);
				new StringBuilder().append("NB Order id").append(PaymentActivityUtil.orderId).append(" ")
						.append(PaymentDataHolder.getInstance().getConsultId());
				paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentDataHolder.getInstance().getAmount()), PaymentActivityUtil.orderId, PaymentActivityUtil.titleText);
				//Add udfs
				paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson());
				paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson());
				paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson());
				paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson());
				paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson());

				paymentParams.n0(selectedBankCode);
				new PostData();
				PaymentActivityUtil.paymentMethod = "PAYU_NET_BANKING";

				try {
					App.addJob(new CardPaymentPayUJob(getActivity(), paymentParams, payuConfig, 1));
				} catch (Exception e) {
					e.printStackTrace();
					payNbNowButton.setEnabled(true);
					Lg.logException(e);
					if (hostActivity != null)
						hostActivity.finish();
				}
				break;
			// Same steps as the other bank tiles, with code "PNBB" and icon slot 1.
			case R.id.li_pnb_bank:
				try {
					EventReporterUtilities.reportEvent("PayUPayment", "NB", "li_pnb_bank", "PayOptionsFragment");
				} catch (Exception e) {
					e.printStackTrace();
				}
				PaymentUtils.logPaymentInitiation(PaymentActivityUtil.orderId, "li_pnb_bank", "NB", "");
				showBankIcons(1);
				saveLastPaymentMode(PaymentDataHolder.PaymentModes.NETBANKING);
				netBankingSpinner.setSelection(bankSpinnerAdapter.getPosition("PNBB"));
				((PaymentActivityUtil) getActivity()).showLoader();
				payNbNowButton.setEnabled(false);
				selectedBankCode = "PNBB";
				reportNetBankingSelected(selectedBankCode);

				new StringBuilder().append("NB Order id").append(PaymentActivityUtil.orderId).append(" ")
						.append(PaymentDataHolder.getInstance().getConsultId());
				paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentDataHolder.getInstance().getAmount()), PaymentActivityUtil.orderId, PaymentActivityUtil.titleText);
				//Add udfs
				paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson());
				paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson());
				paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson());
				paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson());
				paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson());

				paymentParams.n0(selectedBankCode);
				new PostData();
				PaymentActivityUtil.paymentMethod = "PAYU_NET_BANKING";

				try {
					App.addJob(new CardPaymentPayUJob(getActivity(), paymentParams, payuConfig, 1));
				} catch (Exception e) {
					e.printStackTrace();
					payNbNowButton.setEnabled(true);
					Lg.logException(e);
					getActivity().finish();
				}
				break;

			// Same steps as the other bank tiles, with code "SBIB" and icon slot 4.
			case R.id.li_sbi_bank:
				try {
					EventReporterUtilities.reportEvent("PayUPayment", "NB", "li_sbi_bank", "PayOptionsFragment");
				} catch (Exception e) {
					e.printStackTrace();
				}
				PaymentUtils.logPaymentInitiation(PaymentActivityUtil.orderId, "li_sbi_bank", "NB", "");
				showBankIcons(4);
				saveLastPaymentMode(PaymentDataHolder.PaymentModes.NETBANKING);
				netBankingSpinner.setSelection(bankSpinnerAdapter.getPosition("SBIB"));
				((PaymentActivityUtil) getActivity()).showLoader();
				payNbNowButton.setEnabled(false);
				selectedBankCode = "SBIB";
				reportNetBankingSelected(selectedBankCode);
				new StringBuilder().append("NB Order id").append(PaymentActivityUtil.orderId).append(" ")
						.append(PaymentDataHolder.getInstance().getConsultId());
				paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentDataHolder.getInstance().getAmount()), PaymentActivityUtil.orderId, PaymentActivityUtil.titleText);
				//Add udfs
				paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson());
				paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson());
				paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson());
				paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson());
				paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson());

				paymentParams.n0(selectedBankCode);
				new PostData();
				PaymentActivityUtil.paymentMethod = "PAYU_NET_BANKING";

				try {
					App.addJob(new CardPaymentPayUJob(getActivity(), paymentParams, payuConfig, 1));
				} catch (Exception e) {
					e.printStackTrace();
					payNbNowButton.setEnabled(true);
					Lg.logException(e);
					getActivity().finish();
				}
				break;
			// Starts a PhonePe payment, gated by the remote-config flag PAYMENT_WALLET_PHONEPE in
			// the same way as Paytm. The debit request is serialized with Gson, Base64-encoded and
			// posted to the app server, which returns a CHECKSUM. PhonePe's transaction intent is
			// started only when the success flag is 1 and the checksum is non-empty. Its result
			// returns to onActivityResult under PhonePeHelpers.phonePeRequestCode.
			case R.id.phonepe_payment:
				try {
					EventReporterUtilities.reportEvent("PhonePePayment", "", eventParams.toString(), "PayOptionsFragment");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (!ApplicationValues.remoteConfig.getBoolean("PAYMENT_WALLET_PHONEPE")) {
						Snackbar.make(getView().findViewById(R.id.scroll_view_container), "PhonePe is not working. Please try other options",
								Snackbar.LENGTH_SHORT).show();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				PaymentUtils.logPaymentInitiation(PaymentActivityUtil.orderId, "PhonePe", "Wallet", "");
				HashMap<String, Object> request = new HashMap<>();
				request.put("merchantId", PhonePeHelpers.getAppName());
				request.put("transactionId", PaymentActivityUtil.orderId);
				request.put("merchantOrderId", PaymentActivityUtil.orderId);
				// amount is sent in paise
				request.put("amount", (int) Math.round(PaymentDataHolder.getInstance().getAmount() * 100.0));
				request.put("merchantUserId", ApplicationValues.currentPatient.getId());
				request.put("message", "");
				request.put("mobileNumber", ApplicationValues.currentPatient.getPhonenumber());
				request.put("email", ApplicationValues.currentPatient.getEmail());
				request.put("shortName", ApplicationValues.currentPatient.getName());
				try {
					// NO_WRAP keeps the Base64 text on one line, and the checked encoding
					// exception from getBytes is caught by the surrounding try.
					final String base64Body = Base64.encodeToString(GsonHelper.getGson().toJson(request).getBytes("UTF-8"), Base64.NO_WRAP);
					List postParams = new ArrayList<>();
					postParams.add(new BasicNameValuePair("base64Body", base64Body));
					postParams.add(new BasicNameValuePair("apiEndPoint", "/v3/debit"));
					postParams.add(new BasicNameValuePair("transactionId", PaymentActivityUtil.orderId));
					final CustomProgressDialog dialog = new CustomProgressDialog(getActivity());
					dialog.setMessage(getActivity().getString(R.string.please_wait));
					// Each of the three callbacks below dismisses this dialog, so it closes
					// whatever the network outcome.
					dialog.show();
					// the server signs the request body before PhonePe is opened
					App.getNetworkClient().postWithParams(RestAPIUtilsV2.onBaseHost("https://payments.example/paymentportal/generateChecksumPhonepe"), postParams, new DANetworkInterface() {
						@Override
						public void onError(int responseCode) {
							dialog.dismiss();
						}

						@Override
						public void onResult(int responseCode, Object o) {
							new StringBuilder().append("onSuccess() called with: responseCode = [").append(responseCode)
									.append("], result = [").append(o).append("]");
							dialog.dismiss();
						}

						@Override
						public void onResponse(DANetworkResponse danResponse) {
							dialog.dismiss();
							// With no usable checksum nothing is launched and no message appears;
							// a failed response or a parsing error shows the generic error toast.
							if (danResponse.success == 1) {
								try {
									String checkSum = new JSONObject(danResponse.data).optString("CHECKSUM");
									if (!TextUtils.isEmpty(checkSum)) {
										TransactionRequest transactionRequest = new TransactionRequestBuilder()
												.setData(base64Body)
												.setChecksum(checkSum)
												.setUrl("/v3/debit")
												.build();
										try {
											// The outer instance is named explicitly because this
											// runs inside an anonymous callback, and the result
											// has to reach this fragment's onActivityResult.
											PayOptionsFragment.this.startActivityForResult(PhonePe.getTransactionIntent(transactionRequest),
													PhonePeHelpers.phonePeRequestCode);
										} catch (PhonePeInitException e1) {
											Lg.logException(e1);
											Toast.makeText(getActivity(), R.string.error_occured_text, Toast.LENGTH_SHORT).show();
										}
									}
								} catch (Exception e1) {
									e1.printStackTrace();
									Toast.makeText(getActivity(), R.string.error_occured_text, Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getActivity(), R.string.error_occured_text, Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The attempt is logged as soon as the checksum request is sent, before PhonePe
				// has opened.
				try {
					logPaymentEvent("paymentAttempt", "paymentWalletnow",
							"consultId:" + PaymentDataHolder.getInstance().getConsultId());
					// reporting event for analytics
					PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, String.valueOf(PaymentDataHolder.getInstance().getAmount()), "PHONEPE");
				} catch (Exception e) {
					Lg.logException(e);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Reads the arguments into fields and eventParams, prepares the PayU config, restores the last
	 * payment mode and builds the PhonePe warning dialog. A stored mode name that is not a
	 * PaymentModes constant makes valueOf throw, and CARD is used instead.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			titleText = getArguments().getString("titleText");
			consultId = getArguments().getString("consultId");
			payTopic = getArguments().getString("pay_topic");
			try {
				eventParams.put("titleText", titleText);
				eventParams.put("consultId", consultId);
				eventParams.put("pay_topic", payTopic);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (getArguments().containsKey("extra_is_first_skipped")) {
				isFirstSkipped = getArguments().getBoolean("extra_is_first_skipped");
			}
		}
		payuConfig = new PayuConfig();
		payuConfig.d(0);
		try {
			lastPaymentMode = PaymentDataHolder.PaymentModes.valueOf(SharedPrefApp.getString2(ApplicationValues.appContext, "pref_last_payment_mode", PaymentDataHolder.PaymentModes.CARD.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			lastPaymentMode = PaymentDataHolder.PaymentModes.CARD;
		}
		// getActivity is non-null here because onCreate runs after onAttach.
		phonePeWarningDialog = new ConfirmActionDialog(getActivity(), getActivity().getResources().getString(R.string.str_phonepe_warning),
				-1,
				new ConfirmActionDialog.ConfirmActionDialogInterface() {
					@Override
					public void onCancelClicked(int eventType) {
					}

					@Override
					public void onOkayClicked(int eventType) {

					}
				});
		phonePeWarningDialog.setCancelable(true);
		phonePeWarningDialog.setOkayText("Ok");
		phonePeWarningDialog.setCancelVisible(false);
	}

	/**
	 * Builds the whole payment screen and wires every listener, and the order of steps matters.
	 * hostActivity is captured before the pending promo code is applied. The tabs are added in the
	 * order whose indexes the last-mode switch and the hidden fifth tab depend on. The saved-card
	 * fetch starts last, once the card views its response updates exist.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_pay_options, container, false);
		// Cleared for each new view; the tab listener and the last-mode switch set it again for
		// the card and net-banking tabs.
		ApplicationValues.payuTabSelected = false;
		logPaymentEvent("payOptionsScreenViewed", "", "amount: " + PaymentDataHolder.getInstance().getAmount());
		try {
			if (getArguments() != null) {
				titleText = getArguments().getString("titleText");
				consultId = getArguments().getString("consultId");
				payTopic = getArguments().getString("pay_topic");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Looked up by the holder's consult id, then passed to the coupon dialog and to
		// applyCoupon's consult check.
		consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(PaymentDataHolder.getInstance().getConsultId());
		bankImages = new ImageView[6];
		walletImages = new ImageView[1];
		paytmCardView = (CardView) rootView.findViewById(R.id.card_paytm_wallet);
		paytmCardView.setClickable(true);
		paytmCardView.setOnClickListener(this);
		phonePeCardView = (CardView) rootView.findViewById(R.id.phonepe_payment);
		phonePeCardView.setClickable(true);
		phonePeCardView.setOnClickListener(this);

		walletNotWorkingLayout = (LinearLayout) rootView.findViewById(R.id.wallet_not_working_layout);
		walletNotWorkingText = (CustomRobotoTextViewBold) rootView.findViewById(R.id.wallet_not_working_text);
		phonePeNotWorkingLayout = (LinearLayout) rootView.findViewById(R.id.phone_pe_wallet_not_working_layout);
		// Runs right after its layouts are found; it only shows the not-working banners and never
		// hides them.
		showWalletAvailability();
		// PhonePe terms and conditions link
		CustomRobotoTextViewMedium phonePeTnC = (CustomRobotoTextViewMedium) rootView.findViewById(R.id.txt_phone_pe_tnc);
		phonePeTnC.setPaintFlags(phonePeTnC.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		phonePeTnC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					WebViewActivity.openWebView(getActivity(), "https://www.valdano.com/app/offers/october/06/quatevio/app-en.html", "PhonePe terms and conditions");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		satisfiedLayout = (LinearLayout) rootView.findViewById(R.id.linear_payment_satisfied);
		socialProofLayout = (LinearLayout) rootView.findViewById(R.id.linear_social_proof_banner);
		socialProofText = (CustomSexyTextView) rootView.findViewById(R.id.txt_ask_query_social_proof);
		socialProofLayout.setVisibility(View.VISIBLE);
		socialProofText.setText(MiscHelpers.getSocialProofNo());
		satisfiedLayout.setVisibility(View.GONE);
		netPayableText = (TextView) rootView.findViewById(R.id.txt_netpayable);
		// Shown with two decimals after "Rs. ", so an amount of 249.5 reads "Rs. 249.50".
		netPayableText.setText("Rs. " + String.format("%.2f", PaymentDataHolder.getInstance().getAmount()));
		payOption1Layout = (LinearLayout) rootView.findViewById(R.id.linear_pay_option_1);
		payOption2Layout = (LinearLayout) rootView.findViewById(R.id.linear_pay_option_2);

		try {
			hostActivity = getActivity();
		} catch (Exception e) {
			Lg.logException(e);
		}

		// A promo code already waiting in PaymentActivityUtil is applied right away; any exception
		// is printed and the screen carries on.
		String code = PaymentActivityUtil.promoCode;
		if (code != null && !code.isEmpty()) {
			try {
				applyCoupon();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		final TabHost tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
		tabHost.setup();
		phonePeCashbackText = (CustomRobotoTextViewMedium) rootView.findViewById(R.id.txt_phonepe_cashback_text);
		// Tab indexes follow this order: 0 card, 1 net banking, 2 wallet, 3 PhonePe and 4 pay
		// later.
		addPayTab(getActivity(), tabHost, "Third Tab", R.string.textTabTitle3, R.id.pay_options_card);
		addPayTab(getActivity(), tabHost, "Second Tab", R.string.textTabTitle2, R.id.pay_options_netbanking);
		addPayTab(getActivity(), tabHost, "First Tab", R.string.textTabTitle1, R.id.pay_options_wallet);
		addPayTab(getActivity(), tabHost, "Fifth Tab", R.string.textTabTitle5, R.id.pay_options_phone_pe);
		addPayTab(getActivity(), tabHost, "Fourth Tab", R.string.textTabTitle4, R.id.pay_options_simpl);

		//check and set cashback
		try {
			// The cashback line shows only when the remote value is non-empty and not "0", and its
			// "[CASH_BACK]" placeholder is replaced by that value, so "50" is inserted as 50. If
			// reading the value throws, the view becomes INVISIBLE and keeps its space.
			String cashbackValue = ApplicationValues.remoteConfig.getString("PHONEPE_CASHBACK");
			if (!TextUtils.isEmpty(cashbackValue) && !"0".equalsIgnoreCase(cashbackValue)) {
				phonePeCashbackText.setVisibility(View.VISIBLE);
				String phonePeCashBack = getResources().getString(R.string.phonepe_cashback_text).replace("[CASH_BACK]", cashbackValue);
				phonePeCashbackText.setText(phonePeCashBack);
			} else {
				phonePeCashbackText.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			phonePeCashbackText.setVisibility(View.INVISIBLE);
		}


		if (simplTabEnabled) {
			try {
				EventReporterUtilities.reportEvent("SimplTabShown", ApplicationValues.currentPatient.getPhonenumber(), eventParams.toString(), "PayOptionsFragment");
			} catch (Exception e) {
				Lg.logException(e);
			}
		} else {
			// Index 4 is the last tab added above.
			tabHost.getTabWidget().getChildTabViewAt(4).setVisibility(View.GONE);
		}
		payLaterButton = (Button) rootView.findViewById(R.id.btn_payoptions_pay_later);
		payLaterButton.setVisibility(View.GONE);

		// Every tab gets the unselected background before the current one is highlighted, and the
		// tab listener repeats this on each change.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tab_unselected);
		}
		tabHost.setCurrentTab(0);
		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundResource(R.drawable.tab_selected);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Only the card and net-banking tabs set payuTabSelected, and the tag strings here
				// must match those given to addPayTab. The PhonePe tab leaves the type empty.
				ApplicationValues.payuTabSelected = false;
				String type = "";
				if (tabId.equalsIgnoreCase("Third Tab")) {
					type = "Card";
					ApplicationValues.payuTabSelected = true;
				}
				if (tabId.equalsIgnoreCase("Second Tab")) {
					type = "Netbanking";
					ApplicationValues.payuTabSelected = true;
				}
				if (tabId.equalsIgnoreCase("First Tab")) {
					type = "Wallet";
					ApplicationValues.payuTabSelected = false;
				}
				if (tabId.equalsIgnoreCase("Fourth Tab")) {
					type = "Pay Later";
					ApplicationValues.payuTabSelected = false;
				}
				// highlight only the selected tab
				for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
					tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tab_unselected);
				}
				tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundResource(R.drawable.tab_selected);
				try {
					EventReporterUtilities.reportEvent("PaymentTab", tabId, type, "PayOptionsFragment");
				} catch (Exception ignored) {
				}
			}
		});

		// The array order here fixes the slots that showBankIcons and the bank click cases use.
		bankImages[0] = (ImageView) rootView.findViewById(R.id.img_hdfc);
		bankImages[1] = (ImageView) rootView.findViewById(R.id.img_pnb);
		bankImages[2] = (ImageView) rootView.findViewById(R.id.img_axis);
		bankImages[3] = (ImageView) rootView.findViewById(R.id.img_icici);
		bankImages[4] = (ImageView) rootView.findViewById(R.id.img_sbi);
		bankImages[5] = (ImageView) rootView.findViewById(R.id.img_kotak);
		paytmWalletCard = (CardView) rootView.findViewById(R.id.card_paytm_wallet);
		paytmWalletCard.setOnClickListener(this);
		walletImages[0] = (ImageView) rootView.findViewById(R.id.img_paytm_wallet);
		paytmText = (CustomRobotoTextViewMedium) rootView.findViewById(R.id.paytm_text);
		axisLayout = (LinearLayout) rootView.findViewById(R.id.li_axis_bank);
		canaraLayout = (LinearLayout) rootView.findViewById(R.id.li_canara_bank);
		iciciLayout = (LinearLayout) rootView.findViewById(R.id.li_icici_bank);
		hdfcLayout = (LinearLayout) rootView.findViewById(R.id.li_hdfc_bank);
		pnbLayout = (LinearLayout) rootView.findViewById(R.id.li_pnb_bank);
		kotakLayout = (LinearLayout) rootView.findViewById(R.id.li_kotak_bank);
		sbiLayout = (LinearLayout) rootView.findViewById(R.id.li_sbi_bank);
		netBankingSpinner = (Spinner) rootView.findViewById(R.id.payment_NB_spinner);

		// A placeholder entry is inserted at position 0, so spinner position 0 means no bank, and
		// onItemSelected ignores it. The names list and the spinner adapter are both built from
		// this same list.
		final ArrayList<PaymentDetails> banksArrayList = MyPayUutils.parseResponse(loadNetBanksJson()).a();
		PaymentDetails paymentDetails = new PaymentDetails();
		paymentDetails.d("dummy");
		paymentDetails.f("");
		paymentDetails.g("");
		paymentDetails.i("");
		banksArrayList.add(0, paymentDetails);
		ArrayList<String> banksNames = new ArrayList<>();
		// Each entry's a() value is also what onItemSelected stores as the bank code, which lets
		// the tiles look up a code's position.
		for (int i = 0; i < banksArrayList.size(); i++)
			banksNames.add(banksArrayList.get(i).a());

		bankSpinnerAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, banksNames);

		netBankingAdapter = new
				PayUNetBankingAdapter(getContext(), banksArrayList, ApplicationValues.defaultTypeface);

		netBankingSpinner.setAdapter(netBankingAdapter);
		netBankingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				spinnerSelectCount++;
				// Positions outside the real banks leave the previous code in place.
				if (i > 0 && i < banksArrayList.size())
					selectedBankCode = banksArrayList.get(i).a();
				if (!TextUtils.isEmpty(selectedBankCode)) {
					reportNetBankingSelected(selectedBankCode);
					// Icons change only from the second callback on; a code that matches none of
					// the branches below leaves the icons as they are.
					if (spinnerSelectCount > 1) {
						if (selectedBankCode.equals("HDFB")) {
							showBankIcons(0);
						} else if (selectedBankCode.equals("PNBB")) {
							showBankIcons(1);
						} else if (selectedBankCode.equals("AXIB")) {
							showBankIcons(2);
						} else if (selectedBankCode.equals("CABB")) {
							showBankIcons(3);
						} else if (selectedBankCode.equals("SBIB")) {
							showBankIcons(4);
						} else if (selectedBankCode.equals("162B")) {
							showBankIcons(5);
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		// Each bank tile routes to onClick, which dispatches on the view id.
		axisLayout.setOnClickListener(this);
		kotakLayout.setOnClickListener(this);
		sbiLayout.setOnClickListener(this);
		kotakLayout.setOnClickListener(this);
		pnbLayout.setOnClickListener(this);
		hdfcLayout.setOnClickListener(this);
		canaraLayout.setOnClickListener(this);
		iciciLayout.setOnClickListener(this);
		walletImages[0].setOnClickListener(this);

		// Shared by submitCardPayment and the card-number watcher for issuer detection.
		payuUtils = new PayuUtils();
		nameOnCardEdit = (EditText) rootView.findViewById(R.id.edit_text_name_on_card);
		nameOnCardEdit.setHint(getString(R.string.card_name_hint));
		// The AllCaps filter is appended to the existing filters rather than replacing them, so
		// limits set in the layout still apply.
		InputFilter editFilters[] = nameOnCardEdit.getFilters();
		InputFilter newFilters[] = new InputFilter[editFilters.length + 1];
		System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
		newFilters[editFilters.length] = new InputFilter.AllCaps();
		nameOnCardEdit.setFilters(newFilters);
		nameOnCardEdit.requestFocus();
		cardNumberEdit = (EditText) rootView.findViewById(R.id.edit_text_card_number);
		cvvEdit = (EditText) rootView.findViewById(R.id.edit_text_card_cvv);
		expiryMonthEdit = (EditText) rootView.findViewById(R.id.edit_text_expiry_month);
		expiryYearEdit = (EditText) rootView.findViewById(R.id.edit_text_expiry_year);
		saveCardCheckBox = (AppCompatCheckBox) rootView.findViewById(R.id.save_card_checkbox);
		savedCardsRecycler = (RecyclerView) rootView.findViewById(R.id.saved_cards);
		cardPaymentCard = (CardView) rootView.findViewById(R.id.card_payment_card);
		cardLoadingLayout = (LinearLayout) rootView.findViewById(R.id.card_loading_layout);
		savedCardsLayout = (LinearLayout) rootView.findViewById(R.id.layout_saved_cards);
		paySavedCardButton = (Button) rootView.findViewById(R.id.btn_payment_saved_card);

		savedCardsRecycler.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		savedCardsRecycler.setLayoutManager(linearLayoutManager);

		try {
			RestAPIUtilsV2.saveEventForSync(new Event("FragmentOpen", "PayOptionsFragment", "OnCreateView", ApplicationValues.currentPatient.getId()));
		} catch (Exception e) {
			Lg.logException(e);
		}

		try {
			PaymentEvents.trackPayOptionsOpened(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, String.valueOf(PaymentDataHolder.getInstance().getAmount()), "NA");
		} catch (Exception e) {
			Lg.logException(e);
		}

		// Detects the card issuer while the user types, shows its icon and reformats the number
		// into groups of four.
		cardNumberEdit.addTextChangedListener(new TextWatcher() {
			String cardPrefix;
			Drawable resImg;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// detect the card issuer once more than five characters are entered
				if (s.length() > 5) {
					// Detection runs once per stretch of input longer than five characters, and
					// dropping back to five or fewer resets both the prefix and the icon so the
					// next input is detected again. An "SMAE" result hides the expiry and CVV
					// fields, matching the fields submitCardPayment skips.
					if (cardPrefix == null) {
						cardPrefix = payuUtils.g(s.toString().replaceAll("\\s", ""));
					}
					if (cardPrefix != null && cardPrefix.length() > 1 && resImg == null) {
						resImg = MyPayUutils.getCardDrawable(cardPrefix, getContext());
						if (cardPrefix.contentEquals("SMAE")) {
							rootView.findViewById(R.id.cvv_text_view).setVisibility(View.GONE);
							rootView.findViewById(R.id.expiry_text_view).setVisibility(View.GONE);
							expiryMonthEdit.setVisibility(View.GONE);
							expiryYearEdit.setVisibility(View.GONE);
							cvvEdit.setVisibility(View.GONE);
						} else {
							rootView.findViewById(R.id.cvv_text_view).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.expiry_text_view).setVisibility(View.VISIBLE);
							expiryMonthEdit.setVisibility(View.VISIBLE);
							expiryYearEdit.setVisibility(View.VISIBLE);
							cvvEdit.setVisibility(View.VISIBLE);
						}
					}
				} else {
					cardPrefix = null;
					resImg = null;
				}
				//add the corresponding card icon here for better UI
				cardNumberEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, resImg, null);

				//focus on the month edit when 16 digits are complete
				if (s.length() == 19)
					expiryMonthEdit.requestFocus();
			}

			// Normalizes spacing: spaces are kept only at indexes 4, 9 and 14 and never at the
			// end, then a space is inserted before any digit at those indexes. Typing "12345"
			// yields "1234 5". Editing the Editable here calls the watcher again, but on
			// already-formatted text both loops change nothing, so the recursion ends.
			@Override
			public void afterTextChanged(Editable s) {
				//add spaces between the card numbers in group of 4
				int space = 4;
				int i = 0;
				while (i < s.length()) {
					if (' ' == s.charAt(i)) {
						int next = i + 1;
						// next % 5 is 0 exactly for indexes 4, 9, 14 and so on. Any other space,
						// or one at the very end, is deleted, and i is not advanced because the
						// next character has moved into its place.
						if (next % (space + 1) != 0 || next == s.length()) {
							s.delete(i, next);
							continue;
						}
					}
					i++;
				}
				// Stepping by five visits 4, 9, 14 and so on; a digit at one of these means a
				// space is missing before it.
				for (int j = space; j < s.length(); j = j + (space + 1)) {
					if ("0123456789".indexOf(s.charAt(j)) >= 0) {
						s.insert(j, " ");
					}
				}
			}
		});

		// Filling two characters moves focus from month to year, and the year watcher below moves
		// on to the CVV the same way.
		expiryMonthEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() == 2)
					expiryYearEdit.requestFocus();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		expiryYearEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() == 2)
					cvvEdit.requestFocus();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		payCardNowButton = (Button) rootView.findViewById(R.id.btn_paymentCardNow);
		payCardNowButton.setTypeface(ApplicationValues.subtitleTypeface);
		payNbNowButton = (Button) rootView.findViewById(R.id.btn_paymentNBNow);
		payNbNowButton.setTypeface(ApplicationValues.subtitleTypeface);
		final Button payWalletNow = (Button) rootView.findViewById(R.id.btn_paymentWalletNow);
		payWalletNow.setTypeface(ApplicationValues.subtitleTypeface);
		//add listener to the CVV edit text so that payment can be initiated
		cvvEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The IME Done key on the CVV field submits just like the pay button. Returning
				// true consumes the action, and other actions fall through.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (isAmountZero()) {
						completeFreeConsultation();
					} else {
						try {
							submitCardPayment();
						} catch (Exception e) {
							e.printStackTrace();
							Lg.logException(e);
						}
					}
					return true;
				}
				return false;
			}
		});
		// The card mode is saved before the zero-amount check, so even a free completion remembers
		// the card tab.
		payCardNowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveLastPaymentMode(PaymentDataHolder.PaymentModes.CARD);
				PaymentUtils.logPaymentInitiation(PaymentActivityUtil.orderId, "", "CC/DC", "");
				if (isAmountZero()) {
					completeFreeConsultation();
				} else {
					try {
						submitCardPayment();
					} catch (Exception e) {
						e.printStackTrace();
						Lg.logException(e);
					}
				}
			}
		});
		// The card at selectedCardIndex is used both for the dialog and for the payment, and
		// payuTabSelected is set before payWithSavedCard runs.
		paySavedCardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new EnterCVVDialog(getActivity(), new EnterCVVDialog.EnterCVVDialogInterface() {
					@Override
					public void onCvvEntered(String cvv) {
						ApplicationValues.payuTabSelected = true;
						payWithSavedCard(savedCards.get(selectedCardIndex), cvv);
					}
				}
						, savedCards.get(selectedCardIndex)).show();
			}
		});

		// Requires a bank code from a tile or the spinner; without one it shows a toast and does
		// nothing else. A queuing failure enables the button again and finishes the activity.
		payNbNowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveLastPaymentMode(PaymentDataHolder.PaymentModes.NETBANKING);
				if (isAmountZero()) {
					completeFreeConsultation();
				} else {
					if (selectedBankCode.equalsIgnoreCase("")) {
						Toast.makeText(getActivity().getApplicationContext(), "Please select a bank", Toast.LENGTH_SHORT).show();
						return;
					} else {
						((PaymentActivityUtil) getActivity()).showLoader();
						payNbNowButton.setEnabled(false);
						payNbNowButton.setClickable(false);
						new StringBuilder().append("NB Order id").append(PaymentActivityUtil.orderId).append(" ")
								.append(PaymentDataHolder.getInstance().getConsultId());
						paymentParams = buildPaymentParams(getActivity(), String.valueOf(PaymentDataHolder.getInstance().getAmount()), PaymentActivityUtil.orderId, PaymentActivityUtil.titleText);
						//Add udfs
						paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson());
						paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson());
						paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson());
						paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson());
						paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson());
						paymentParams.n0(selectedBankCode);
						new PostData();
						PaymentActivityUtil.paymentMethod = "PAYU_NET_BANKING";

						try {
							App.addJob(new CardPaymentPayUJob(getActivity(), paymentParams, payuConfig, 1));
						} catch (Exception e) {
							e.printStackTrace();
							Lg.logException(e);
							payNbNowButton.setEnabled(true);
							payNbNowButton.setClickable(true);
							getActivity().finish();
						}
					}
				}
			}
		});
		// Proceeds only while pendingWalletType holds "paytm_wallet"; otherwise it shows a toast
		// and shakes the Paytm image. pendingWalletType is cleared and the attempt is logged
		// either way.
		payWalletNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveLastPaymentMode(PaymentDataHolder.PaymentModes.WALLET);
				if (isAmountZero()) {
					completeFreeConsultation();
				} else {
					if (pendingWalletType.equals("paytm_wallet")) {
						((PaymentActivityUtil) getActivity()).showLoader();
						try {
							PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, String.valueOf(PaymentDataHolder.getInstance().getAmount()), "PAYTM_WALLET");
						} catch (Exception e) {
							Lg.logException(e);
						}
						new PaytmInteractor().startPayment(hostActivity, PaymentDataHolder.getInstance().getAmount(),
								PaymentDataHolder.getInstance().getConsultId(), payTopic, new PaytmEventManager());
					} else {
						showToast("Please select the payment option.");
						Animation shake = AnimationUtils.loadAnimation(ApplicationValues.appContext, R.anim.shake);
						walletImages[0].startAnimation(shake);
					}
					pendingWalletType = "";
					logPaymentEvent("paymentAttempt", "paymentWalletnow", "consultId:" + PaymentDataHolder.getInstance().getConsultId());
				}
			}
		});

		new StringBuilder().append("amount=").append(String.valueOf(PaymentDataHolder.getInstance().getAmount()))
				.append(";orderId=").append(PaymentActivityUtil.orderId).append(";titleText:").append(titleText);

		//code to handle net paid amount etc
		payableText = (CustomRobotoTextViewBold) rootView.findViewById(R.id.txt_pay_options_payable);
		amountText = (CustomRobotoTextViewMedium) rootView.findViewById(R.id.txt_pay_options_amount);
		discountText = (CustomRobotoTextViewMedium) rootView.findViewById(R.id.txt_pay_options_discount);
		applyCouponText = (CustomRobotoTextViewMedium) rootView.findViewById(R.id.txt_pay_options_apply_coupon);
		applyCouponText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showApplyCouponDialog();
			}
		});
		appliedCodeText = (CustomRobotoTextViewMedium) rootView.findViewById(R.id.txt_pay_option_applied_code);
		cancelCodeText = (CustomRobotoTextViewMedium) rootView.findViewById(R.id.txt_pay_option_cancel_code);
		cancelCodeText.setClickable(true);
		// Cancelling drops the coupon amount and recomputes prices.
		cancelCodeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cancelCoupon();
			}
		});
		appliedCodeLayout = (LinearLayout) rootView.findViewById(R.id.linear_pay_options_applied_code);

		// reopen the tab of the last used payment mode
		switch (lastPaymentMode) {
			// CARD and NETBANKING open the PayU tabs and set payuTabSelected, WALLET opens index
			// 2, and SIMPL opens index 3.
			case CARD:
				tabHost.setCurrentTab(0);
				ApplicationValues.payuTabSelected = true;
				break;
			case NETBANKING:
				ApplicationValues.payuTabSelected = true;
				tabHost.setCurrentTab(1);
				break;
			case WALLET:
				tabHost.setCurrentTab(2);
				break;
			case SIMPL:
				tabHost.setCurrentTab(3);
				break;
			default:
				break;
		}

		try {
			// Starts the saved-card chain: fetchPaymentRelatedDetails, then onResponse with the
			// hash, then GetPaymentRelatedDetailsTask, then onPaymentRelatedDetailsResponse.
			fetchPaymentRelatedDetails();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * The listener is cleared here, so no callback reaches the host after detach.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		interactionListener = null;
	}

	/**
	 * A sticky event posted before registration is delivered when onStart registers. Any event
	 * that is null or not SUCCESS shows the failure sheet, starts a new order id and is removed so
	 * it is not delivered again; SUCCESS events are left in place.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onPaymentEvents(PaymentEvent paymentEvent) {
		try {
			if (paymentEvent == null || !paymentEvent.getStatus().equals(PaymentEvent.Status.SUCCESS)) {
				handlePaymentFailure();
				App.getEventBus().removeStickyEvent(paymentEvent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When there are saved cards, they replace the new-card form; otherwise the form is shown. The
	 * loading layout is hidden either way once the response arrives.
	 */
	@Override
	public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {
		payuResponse.toString();
		savedCards = payuResponse.b();
		if (savedCards != null && savedCards.size() > 0) {
			savedCardsAdapter = new SavedCardsAdapter(savedCards, getContext());
			savedCardsAdapter.setOnItemClickListener(this);
			savedCardsRecycler.setAdapter(savedCardsAdapter);
			savedCardsLayout.setVisibility(View.VISIBLE);
			cardPaymentCard.setVisibility(View.GONE);
			cardLoadingLayout.setVisibility(View.GONE);
		} else {
			savedCardsLayout.setVisibility(View.GONE);
			cardPaymentCard.setVisibility(View.VISIBLE);
			cardLoadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A PAYMENT_STATUS success finishes the activity, and a failure shows the failure sheet with a
	 * new order id. REFRESH_BALANCE updates the Paytm label from PaytmController.netAmount. Every
	 * event is removed after handling, so a sticky copy is not delivered again at the next
	 * registration.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onPaytmEvents(PaytmEvents paytmEvent) {
		if (paytmEvent.getEventType() == PaytmEvents.PaytmEventsType.PAYMENT_STATUS) {
			if (paytmEvent.isSuccess()) {
				hostActivity.finish();
			} else {
				handlePaymentFailure();
			}
		} else if (paytmEvent.getEventType() == PaytmEvents.PaytmEventsType.REFRESH_BALANCE) {
			paytmText.setText("Paytm (Rs. " + PaytmController.netAmount + ")");
		}
		App.getEventBus().removeStickyEvent(paytmEvent);
	}

	/**
	 * Returns the form to a fresh state every time the fragment resumes, including on return from
	 * PayU or PhonePe: card fields are cleared, and coupon and amount fields are zeroed. When
	 * isFirstSkipped is set, prices are recomputed from the original amount with no coupon, so a
	 * coupon applied before leaving is dropped.
	 */
	@Override
	public void onResume() {
		super.onResume();
		PaymentActivityUtil.paymentInProgress = false;
		try {
			nameOnCardEdit.setText("");
			nameOnCardEdit.setText("");
			// Clearing the number also runs its watcher, which drops the detected issuer and icon.
			cardNumberEdit.setText("");
			cvvEdit.setText("");
			expiryMonthEdit.setText("");
			expiryYearEdit.setText("");
		} catch (Exception e) {
			Lg.logException(e);
		}
		couponApplied = false;
		couponDiscountAmount = 0.0;
		couponDiscountPercent = 0.0;
		netPayableAmount = 0.0;
		walletDeductionAmount = 0.0;
		if (isFirstSkipped) {
			updatePriceViews();
			payOption1Layout.setVisibility(View.GONE);
			payOption2Layout.setVisibility(View.VISIBLE);
		} else {
			payOption1Layout.setVisibility(View.VISIBLE);
			payOption2Layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Registering in onStart and unregistering in onStop limits event delivery to the started
	 * fragment; a failed register or unregister is only printed.
	 */
	@Override
	public void onStart() {
		super.onStart();
		try {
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
	 * Only the coupon amount is zeroed and the percent stays, but every discount message needs a
	 * positive coupon amount, so the percent no longer shows. Prices refresh only for India.
	 */
	private void cancelCoupon() {
		couponApplied = false;
		couponDiscountAmount = 0.0;
		if (Utilities.isIndiaCountry()) {
			updatePriceViews();
		}
	}

	/**
	 * Builds the common PayU parameters: merchant key, amount, product info, patient name and
	 * email, order id, and the success and fail URLs from RestAPIUtilsV2. The five setters that
	 * later receive wallet UDFs get empty strings. O0 gets "default", which the saved-card and
	 * save-card paths overwrite with merchantKey:patientId.
	 */
	public PaymentParams buildPaymentParams(Activity activity, String amount, String orderId, String productInfo) {
		PaymentParams params = new PaymentParams();
		params.A0(MyPayUutils.merchantKey);
		params.m0(amount);
		params.D0(productInfo);
		params.x0(ApplicationValues.currentPatient.getName());
		params.u0(ApplicationValues.currentPatient.getEmail());
		params.H0(orderId); // pass in order id
		params.G0(RestAPIUtilsV2.payuSuccessUrl);
		params.y0(RestAPIUtilsV2.payuFailUrl);
		//Pass blank string if udf not required
		params.I0("");
		params.J0("");
		params.K0("");
		params.L0("");
		params.N0("");
		params.O0("default");
		return params;
	}

	/*
	 * receives the hash for the saved card request and fetches the payment related details
	 */
	@Override
	public void onResponse(DANetworkResponse danResponse) {
		// hashValue stays null when the response is missing, is ten characters or shorter, or is
		// not JSON, and the request is then still built with a null hash. Null or empty data
		// returns before any request is built.
		String hashValue = null;
		if (danResponse != null) {
			try {
				String s = danResponse.data;
				if (s == null || s.equalsIgnoreCase("")) {
					return;
				}
				if (s.length() > 10) {
					try {
						s = new JSONObject(s).optString("hash");
						hashValue = s;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The command and var1 here are the same values fetchPaymentRelatedDetails sent to obtain
		// the hash.
		MerchantWebService merchantWebService = new MerchantWebService();
		merchantWebService.q(MyPayUutils.merchantKey);
		merchantWebService.o("payment_related_details_for_mobile_sdk");
		merchantWebService.r(MyPayUutils.merchantKey + ":" + ApplicationValues.currentPatient.getId());
		merchantWebService.p(hashValue);
		com.payu.paymentparamhelper.PostData postData = new MerchantWebServicePostParams(merchantWebService).p();
		// Status 0 starts the details task with a fresh PayuConfig, which leaves the field used
		// for payments untouched; any other status shows its message.
		if (postData.a() == 0) {
			PayuConfig payuConfig = new PayuConfig();
			payuConfig.c(postData.b());
			payuConfig.d(0);
			new GetPaymentRelatedDetailsTask(this).execute(new PayuConfig[]{payuConfig});
		} else {
			Toast.makeText(getContext(), postData.b(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reads the whole "netbanks.json" asset as UTF-8 text and returns null when opening or reading
	 * throws an IOException.
	 */
	public String loadNetBanksJson() {
		String json = null;
		try {
			InputStream is = getContext().getAssets().open("netbanks.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	/**
	 * Ignores positions outside the list and the card that is already chosen. The previous card's
	 * radio button is unchecked only if its holder is currently laid out, because
	 * findViewHolderForAdapterPosition returns null otherwise. Then the clicked radio button is
	 * checked and the static index moves.
	 */
	@Override
	public void onCardClicked(final int pos, View view) {
		if (savedCards != null && pos < savedCards.size() && selectedCardIndex != pos) {
			RecyclerView.ViewHolder previousHolder = savedCardsRecycler.findViewHolderForAdapterPosition(selectedCardIndex);
			if (previousHolder != null) {
				((RadioButton) previousHolder.itemView.findViewById(R.id.select_card)).setChecked(false);
			}
			RadioButton radioButton = (RadioButton) view.findViewById(R.id.select_card);
			radioButton.setChecked(true);
			selectedCardIndex = pos;
		}
	}

	/**
	 * Forwards to the host's onPaymentScreenDismiss while the fragment is attached.
	 */
	@Override
	public void onAddCardClicked() {
		if (interactionListener != null)
			interactionListener.onPaymentScreenDismiss();
	}

	/**
	 * The network interface's error and plain-result callbacks do nothing here; only onResponse
	 * acts.
	 */
	@Override
	public void onError(int errorCode) {
	}

	@Override
	public void onResult(int status, Object result) {

	}

	public interface OnFragmentInteractionListener {
		void onPaymentScreenDismiss();
	}

	/**
	 * Posts the toast to the UI thread, so this may be called from any thread; a missing activity
	 * throws, and the exception is logged.
	 */
	public void showToast(final String toast) {
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(hostActivity, toast, Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
			Lg.logException(e);
		}
	}

	/**
	 * A fresh transaction id replaces PaymentActivityUtil.orderId. If the holder cannot supply the
	 * consult id, an empty one is used with the same topic and source.
	 */
	public void generateOrderId() {
		try {
			PaymentActivityUtil.orderId = PaymentUtils.generateTransactionId(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, PaymentActivityUtil.source);

		} catch (Exception e) {
			e.printStackTrace();
			PaymentActivityUtil.orderId = PaymentUtils.generateTransactionId("", PaymentActivityUtil.topic, PaymentActivityUtil.source);
		}
	}

	/**
	 * This is an exact comparison, so only a payable of exactly 0 counts as free; 0.01 still goes
	 * to a gateway.
	 */
	private boolean isAmountZero() {
		return (PaymentDataHolder.getInstance().getAmount() == 0);
	}

	/**
	 * An AsyncTask that fetches a PayU hash from the app server off the main thread and then opens
	 * PaymentsActivity. No constructor sets its fields, so callers assign activity, paymentParams,
	 * payuConfig, isCardPayment and owner before execute; completionCallback may stay null.
	 */
	public class CardPaymentPayU extends AsyncTask<PaymentParams, String, Boolean> {
		Activity activity;
		PaymentParams paymentParams;
		PayuConfig payuConfig;
		Boolean isCardPayment;
		CardPaymentPayUInterface completionCallback;
		PayOptionsFragment owner;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Boolean doInBackground(PaymentParams... p) {
			// Marked in progress on the background thread; onResume and the Paytm path clear it.
			PaymentActivityUtil.paymentInProgress = true;
			if (p.length > 0) {
				// The posted values are read from the argument, while the returned hash is stored
				// on the paymentParams field.
				com.payu.paymentparamhelper.PaymentParams oPaymentParams = p[0];
				DefaultHttpClient client = (DefaultHttpClient) SessionCookieManager.getHttpClient();
				List postParams = new ArrayList<>();
				postParams.add(new BasicNameValuePair(PayuHashObject.amountKey, oPaymentParams.c()));
				postParams.add(new BasicNameValuePair(PayuHashObject.firstNameKey, oPaymentParams.t()));
				postParams.add(new BasicNameValuePair(PayuHashObject.emailKey, oPaymentParams.p()));
				postParams.add(new BasicNameValuePair(PayuHashObject.productInfoKey, oPaymentParams.G()));
				postParams.add(new BasicNameValuePair(PayuHashObject.txnIdKey, oPaymentParams.Z()));
				postParams.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
				postParams.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
				postParams.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
				new StringBuilder().append("PAYMENT --> POSTING -->")
						.append(PaymentDataHolder.getInstance().getConsultId());
				// Add udfs
				postParams.add(new BasicNameValuePair("udf1", PaymentDataHolder.getWalletDetailsUDF1AsJson()));
				postParams.add(new BasicNameValuePair("udf2", PaymentDataHolder.getWalletDetailsUDF2AsJson()));
				postParams.add(new BasicNameValuePair("udf3", PaymentDataHolder.getWalletDetailsUDF3AsJson()));
				postParams.add(new BasicNameValuePair("udf4", PaymentDataHolder.getWalletDetailsUDF4AsJson()));
				postParams.add(new BasicNameValuePair("udf5", PaymentDataHolder.getWalletDetailsUDF5AsJson()));
				try {
					// This blocking post works only because doInBackground runs off the main
					// thread. Empty replies, replies of ten characters or fewer, and invalid JSON
					// all return false.
					String s = App.getNetworkClient().postBlocking(RestAPIUtilsV2.payuHashUrl, postParams).data;
					if (s == null || s.equalsIgnoreCase("")) {
						return false;
					}
					String hashValue = null;
					if (s.length() > 10) {
						try {
							JSONObject jobject = new JSONObject(s);
							hashValue = jobject.optString("hashvalue");
							paymentParams.z0(hashValue);
						} catch (JSONException e) {
							e.printStackTrace();
							return false;
						}
					} else {
						return false;
					}
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			((PaymentActivityUtil) owner.getActivity()).hideLoader();
			// Card payments use this task's own params, and net banking uses the owner's current
			// params. Status 0 launches PaymentsActivity with request code 100 through the owner,
			// so the owner's onActivityResult receives the result.
			if (success) {
				PostData postData = null;
				try {
					if (isCardPayment)
						postData = (PostData) new PaymentPostParams(this.paymentParams, "CC").r();
					else
						postData = (PostData) new PaymentPostParams(owner.paymentParams, "NB").r();
					if (postData.a() == 0) {
						payuConfig.c(postData.b());
						Intent intent = new Intent(activity, PaymentsActivity.class);
						intent.putExtra("payuConfig", payuConfig);
						owner.startActivityForResult(intent, 100);
					} else {
						Toast.makeText(activity, postData.b(), Toast.LENGTH_LONG).show();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				((PaymentActivityUtil) owner.getActivity()).hideLoader();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Called last, after the loader is hidden, whatever the outcome.
			if (completionCallback != null) {
				completionCallback.onComplete();
			}
		}
	}

	/**
	 * Shared by the PhonePe and PayU cancellations, failed PaymentEvents and Paytm failures. The
	 * sheet is shown first, and then a new order id is generated so the next attempt does not
	 * reuse the failed transaction id.
	 */
	private void handlePaymentFailure() {
		PaymentUtils.showPaymentFailureSheet(getActivity(), null).show();
		// a new order id is used for the next attempt
		generateOrderId();
	}

	interface CardPaymentPayUInterface {
		void onComplete();
	}

	/**
	 * Sends each event asynchronously to the app's own reporting and to AppEventsLogger with the
	 * same four fields; a logger failure is only printed.
	 */
	private void logPaymentEvent(String eventType, String info, String element) {
		Event event = new Event();
		event.setElement(element);
		event.setEventType(eventType);
		event.setInfo(info);
		event.setScreen("PayOptionsFragment");
		EventReporterUtilities.postEventAsync(event);
		try {
			AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
			Bundle params = new Bundle();
			params.putString("element", element);
			params.putString("eventType", eventType);
			params.putString("info", info);
			params.putString("screen", "PayOptionsFragment");
			logger.logEvent(eventType, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Map<String, Object> eventAttributes = new HashMap<>();
			eventAttributes.put("element", element);
			eventAttributes.put("eventType", eventType);
			eventAttributes.put("info", info);
			eventAttributes.put("screen", "PayOptionsFragment");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the enum name, which onCreate turns back into a PaymentModes with valueOf; null is
	 * ignored.
	 */
	private void saveLastPaymentMode(PaymentDataHolder.PaymentModes lastPaymentMode) {
		if (lastPaymentMode != null) {
			try {
				SharedPrefApp.saveString(ApplicationValues.appContext, "pref_last_payment_mode", lastPaymentMode.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Redraws all six bank icons on each call: the selected slot is decoded, darkened and cut to a
	 * circle, and the others are decoded plain. An index outside 0 to 5 leaves every icon plain.
	 */
	public void showBankIcons(int selectedIdx) {
		int[] bankImageRes = new int[6];
		Bitmap bitmap;

		for (int i = 0; i <= 5; i++) {
			switch (i) {
				case 0:
					bankImageRes[i] = R.drawable.bank_hdfc_icon;
					break;
				case 1:
					bankImageRes[i] = R.drawable.bank_pnb_icon;
					break;
				case 2:
					bankImageRes[i] = R.drawable.bank_axis_icon;
					break;
				case 3:
					bankImageRes[i] = R.drawable.bank_icici_icon;
					break;
				case 4:
					bankImageRes[i] = R.drawable.bank_sbi_icon;
					break;
				case 5:
					bankImageRes[i] = R.drawable.bank_kotak_icon;
					break;
			}

			if (selectedIdx == i) {
				// The darkened copy is recycled inside makeCircleBitmap, so only the circular
				// bitmap is kept.
				bitmap = BitmapFactory.decodeResource(getActivity().getResources(), bankImageRes[i]);
				Bitmap decreasedBitmap = darkenBitmap(bitmap);
				Bitmap circleBitmap = makeCircleBitmap(decreasedBitmap);
				bankImages[i].setImageBitmap(circleBitmap);
			} else {
				bitmap = BitmapFactory.decodeResource(getActivity().getResources(), bankImageRes[i]);
				bankImages[i].setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Copies the bitmap into a mutable ARGB_8888 bitmap one pixel smaller in each direction, so
	 * 100 by 100 becomes 99 by 99. It then draws that copy onto itself through a
	 * LightingColorFilter, which multiplies each RGB channel by the filter's multiply color and
	 * adds its add color.
	 */
	private Bitmap darkenBitmap(Bitmap bm) {
		Bitmap bmOut = Bitmap.createBitmap(bm, 0, 0, bm.getWidth() - 1, bm.getHeight() - 1).copy(Bitmap.Config.ARGB_8888, true);

		Paint paint = new Paint();
		LightingColorFilter filter = new LightingColorFilter(0xD1D2D4, 1);
		paint.setColorFilter(filter);

		Canvas can = new Canvas(bmOut);
		can.drawBitmap(bmOut, 0, 0, paint);

		return bmOut;
	}

	/**
	 * The same two remote-config flags gate the Paytm and PhonePe clicks in onClick.
	 */
	private void showWalletAvailability() {
		if (!ApplicationValues.remoteConfig.getBoolean("PAYMENT_WALLET_PAYTM")) {
			walletNotWorkingLayout.setVisibility(View.VISIBLE);
			walletNotWorkingText.setText("Paytm is not working. Please try other options");
		}
		if (!ApplicationValues.remoteConfig.getBoolean("PAYMENT_WALLET_PHONEPE")) {
			phonePeNotWorkingLayout.setVisibility(View.VISIBLE);
		}
	}

	// requests the hash needed to fetch the saved cards
	private void fetchPaymentRelatedDetails() {
		// The response comes back to this fragment's onResponse, which turns the hash into the
		// saved-card request.
		List postParams = new ArrayList<>();
		postParams.add(new BasicNameValuePair(PayuHashObject.commandKey, "payment_related_details_for_mobile_sdk"));
		postParams.add(new BasicNameValuePair(PayuHashObject.var1Key, MyPayUutils.merchantKey + ":" + ApplicationValues.currentPatient.getId()));
		try {
			App.getNetworkClient().postWithParams(RestAPIUtilsV2.payuCommandHashUrl, postParams, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

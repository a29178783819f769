package com.quatevio.patients.app.newflow.activity;

import android.app.Dialog;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.FetchAddressEvent;
import com.quatevio.patients.app.jobs.events.FetchExpressAddressEvent;
import com.quatevio.patients.app.medicineSearchModule.model.UploadRxDocItem;
import com.quatevio.patients.app.newflow.MapModuleWrapper;
import com.quatevio.patients.app.newflow.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.newflow.adapter.DeliveryOptionsAdapter;
import com.quatevio.patients.app.newflow.adapter.NewAddressListAdapter;
import com.quatevio.patients.app.newflow.model.CartModel;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.payment.TransactionFailureBottomSheetDialog;
import com.quatevio.patients.app.payment.events.MedsPaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.room.AddressDb;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.locationUtils.LocationHelper;
import com.quatevio.patients.common.locationUtils.OnLocationUpdateListener;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Cart screen that handles medicine checkout. It reacts to payment and address events from the app
 * event bus, and looks up location to fill in or check a pincode. The express flag chooses which
 * address event is handled and how a paid order is submitted.
 */
public class MyCartActivity extends AppCompatActivity implements CartTestsListAdapter.OnItemClickListener, NewAddressListAdapter.OnItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, RationaleDialogCallBack, DeliveryOptionsAdapter.OnDeleveryItemSelectListener {
	private CustomSexyButton selectAddressButton;
	private boolean addressPicked;
	private RelativeLayout addTimeslotLayout;
	private RelativeLayout userDetailsLayout;
	private boolean allAvailable;
	private RelativeLayout addAddressFormLayout;
	private View addressFormView;
	String contentKey;
	private Message consultationMessage;
	private String contentId;
	private boolean hasAddress;
	private LinearLayout addAddressLayout2;
	private CartModel cartModel;
	private CustomSexyEditText pincodeInput;
	private CompositeDisposable disposables;
	private boolean addressChosen;
	private RelativeLayout addNewAddressButton;
	private LinearLayout containerCartTests;
	private String cartLabel;
	private boolean refreshing;
	private ScrollView cartScrollView;
	private RecyclerView addressRecyclerView;
	private CustomSexyTextView titleText;
	private CustomSexyTextView cartTotalView;
	private CustomSexyTextView amountText;
	private CardView billDetailsCard;
	private CustomSexyTextView grandTotalText;
	private RelativeLayout couponLayout;
	private Address selectedAddress;
	private GoogleApiClient googleApiClient;
	private String consultationId;
	private LocationRequest locationRequest;
	private CustomSexyTextView appliedCouponText;
	private long timeoutMs = 10000L; // location update interval, in milliseconds
	private long retryDelayMs = 2000L; // fastest location update interval, in milliseconds
	private ArrayList<Object> addressItems = new ArrayList<>();
	/**
	 * When true, only onFetchExpressAddressEvent runs and paid orders go through
	 * submitCartOrderWithSavedAddress. When false, only onFetchAddressEvent runs and orders go
	 * through submitCartOrder.
	 */
	private boolean express = false;
	private Boolean isExpressCheckout;


	/**
	 * Handles the payment outcome. Any status other than SUCCESS, including a null event, shows
	 * the transaction failure sheet. On success the order is submitted, analytics are sent, the
	 * screen moves to the order-placed screen and then finishes.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MedsPaymentEvent event) {
		try {
			// The event can arrive while the activity is closing; handling it then would start a
			// second screen.
			if (isFinishing())
				return;
			if (event != null && event.getStatus().equals(MedsPaymentEvent.Status.SUCCESS)) {
				// A zero payment id is only logged. The order is not submitted, but the rest of
				// the success path still runs.
				if (event.getPaymentId() != 0) {
					if(express)
						submitCartOrderWithSavedAddress(event.getPaymentId());
					else
						submitCartOrder(event.getPaymentId());
				} else {
					Lg.logException(new Exception("PaymentId is 0"));
				}
				if (event.getPaymentDetails() != null) {
					if (event.getPaymentDetails().getWalletCashUsedStr() != null)
						cartModel.setWalletCashUsedStr(event.getPaymentDetails().getWalletCashUsedStr());
				}
				// Analytics have their own try, so a reporting failure cannot stop the order from
				// being handed off and the screen from closing.
				try {
					HashMap<String, Object> m = new HashMap<>();
					m.put("PatientId", ApplicationValues.currentPatient.getId());
					m.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
					m.put("Version", ApplicationValues.getAppVersion());
					m.put("OS", ApplicationValues.platform);
					m.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
					m.put("selected_address", cartModel.getAddress());
					m.put("medicine_name", cartModel.getMedicines());

					// The coupon and cash keys are added only when the coupon view exists. The
					// cash keys also need payment details.
					if (appliedCouponText != null) {
						if (!TextUtils.isEmpty(appliedCouponText.getText().toString())) {
							m.put("couponApplied", "yes");
							m.put("couponName", appliedCouponText.getText().toString());
						} else
							m.put("couponApplied", "no");

						if (event.getPaymentDetails() != null) {
							if (event.getPaymentDetails().getWalletCashUsedStr() != null) {
								m.put("QuatevioCashEnabled", "yes");
								m.put("QuatevioCashAmount", event.getPaymentDetails().getWalletCashUsedStr());
							} else
								m.put("QuatevioCashEnabled", "No");
						}
					}

					m.put("price", getOrderTotal());
					m.put("contentId", contentId);
					m.put("consultationId", consultationId);
					EventReporterUtilities.reportMedsEvent("Meds_Payment", m);

				} catch (Exception e) {
					Lg.logException(e);
					e.printStackTrace();
				}
				// Removes the event from the bus's sticky store so a later registration does not
				// receive the same payment again.
				App.getEventBus().removeStickyEvent(event);

				if (isExpressCheckout && SharedPrefApp.getUploadRxItems().size() > 1 && hasPrescriptionRequiredItems()) {
					Consultation consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
					// Entries named ADDITEM, in any case, are skipped. Every other entry is sent
					// as a gallery file to the buy-medicines consultation.
					for (UploadRxDocItem item : SharedPrefApp.getUploadRxItems()) {
						if (!item.getName().equalsIgnoreCase("ADDITEM")) {
							MessageController.getInstance().sendGalleryFile(item.getName(), item.getPath(), consultation);
						}
					}
				}


				if (consultationMessage != null) {
					Utilities.sendMedicineCartMessage(cartModel, consultationMessage, cartTotalView.getText().toString(), allAvailable, this);
				}

				if (event.getOrderDetails() != null) {
					if (isExpressCheckout) {
						// The order details JSON is passed as null when the event carries none.
						// The express branch also passes contentId and the express flag.
						startActivity(OrderPlacedActivity.createIntentWithMessage(this, new Gson().toJson(cartModel), new Gson().toJson(event.getOrderDetails()), contentId, isExpressCheckout));
					} else {
						startActivity(OrderPlacedActivity.createIntent(this, new Gson().toJson(cartModel), new Gson().toJson(event.getOrderDetails())));
					}

				} else {
					if (isExpressCheckout) {
						startActivity(OrderPlacedActivity.createIntentWithMessage(this, new Gson().toJson(cartModel), null, contentId, isExpressCheckout));
					} else {
						startActivity(OrderPlacedActivity.createIntent(this, new Gson().toJson(cartModel), null));
					}
				}
				// Closes the cart after the next screen starts, so back does not return to a paid
				// cart.
				finish();
			} else {
				TransactionFailureBottomSheetDialog dialog = TransactionFailureBottomSheetDialog.newInstance(null, PaymentDataHolder.getInstance().getConsultId());
				dialog.show(getSupportFragmentManager(), TransactionFailureBottomSheetDialog.class.getSimpleName());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Lg.logException(e);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFetchAddressEvent(FetchAddressEvent event) {
		if (isFinishing()) return;
		// Handles the non-express flow only. Express mode uses onFetchExpressAddressEvent.
		if(express) return;
		initAddressList(false);
		if (hasAddress) {
			if (addressItems != null && addressItems.size() > 0) {
				// Reverses addressItems in place. The entry that was last becomes first and is
				// auto-selected if it is an Address.
				Collections.reverse(addressItems);
				if ((addressItems.get(0) instanceof Address)) {
					selectedAddress = (Address) addressItems.get(0);
					onItemChecked(selectedAddress, false);
				}
			}
			addAddressLayout2.setVisibility(View.GONE);

		} else {
			// With no saved address, the add-address form is shown. Each experiment can add a
			// location-permission check or a saved pincode.
			addAddressLayout2.setVisibility(View.VISIBLE);
			selectAddressButton.setVisibility(View.GONE);

			if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_MY_CART_PIN_CODE_FLOW_V2_4_19)) {
				checkLocationPermission2();
			}

			if(DAExperimentController.iBelongToExperiment(DAExperimentController.HOME_PAGE_LOCATION_FEATURE_V2_4_41)) {
				loadSavedPincode();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFetchExpressAddressEvent(FetchExpressAddressEvent event) {
		if (isFinishing()) return;
		// Handles the express flow only.
		if (!express) return;
		addressRecyclerView = (RecyclerView) findViewById(R.id.address_recyclerview);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		addressRecyclerView.setLayoutManager(llm);

		addNewAddressButton = (RelativeLayout) findViewById(R.id.layout_add_new_address);
		addNewAddressButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The express flag is read when the button is tapped, not when the listener is
				// set.
				if (!MyCartActivity.this.express) {
					addressChosen = false;
					addressPicked = false;

					resetCouponForm();
					hideSummaryRows();

					addressFormView.setVisibility(View.VISIBLE);
					selectHomeAddressType();

					addTimeslotLayout.setVisibility(View.GONE);
					addAddressFormLayout.setVisibility(View.VISIBLE);
					trackEvent("meds_clickAddaddressFromSavedAddressBottomCard_Cart");
				} else {
					try {
						MapModuleWrapper.openMapForResult(MyCartActivity.this, 1, null);
						// Disabled right after the map opens so repeated taps do not open it
						// again.
						addNewAddressButton.setClickable(false);
						addNewAddressButton.setEnabled(false);
					} catch (Exception e) {
						Lg.logException(e);
					}
				}
			}

		});
		disposables.b(Single.h(() -> queryAllAddresses()).p(Schedulers.c()).j(AndroidSchedulers.a()).m(this::showAddressList));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Request code 10001 falls into 1001. If granted, the client connects and
		// fetchCurrentLocation also runs. If denied, the pincode dialog, the toast and
		// showLocationError all appear.
		switch (requestCode) {
			case 10001:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					googleApiClient.connect();
				} else {
					showPincodeDialog();
					Toast.makeText(this, "Permission denied for fetching your location", Toast.LENGTH_SHORT).show();
				}
				// falls through: the location fetch below runs as well
			case 1001: {

				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					fetchCurrentLocation();
				} else {
					showLocationError();
				}
			}
			break;
			default:
				break;
		}
	}

	@Override
	protected void onStart() {
		// The bus subscription lasts from onStart to onStop. Events posted while the activity is
		// stopped are not delivered to these handlers.
		super.onStart();
		try {
			App.getEventBus().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			App.getEventBus().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for a single balanced-accuracy fix. The request expires after 10 seconds, so at most
	 * one onLocationChanged call follows.
	 */
	protected void startLocationUpdates() {
		locationRequest = LocationRequest.create()
				.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
				.setInterval(timeoutMs) // 10 seconds, in milliseconds
				.setFastestInterval(retryDelayMs) // 2 seconds, in milliseconds
				.setNumUpdates(1)
				.setExpirationDuration(TimeUnit.SECONDS.toMillis(10L));
		// The rationale dialog is shown only when both fine and coarse permission are missing.
		// Execution does not stop here.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			DialogFragment rationaleDialogFragment = com.quatevio.patients.app.labsselfserve.dependency.permissionFragments.RationaleDialogFragment.newInstance(3);
			rationaleDialogFragment.setCancelable(false);
			rationaleDialogFragment.show(getSupportFragmentManager(), com.quatevio.patients.app.labsselfserve.dependency.permissionFragments.RationaleDialogFragment.class.getSimpleName());
		}
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
				.addLocationRequest(locationRequest);
		// Makes the settings prompt appear every time, without a "never" option.
		builder.setAlwaysShow(true);

		PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
		result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

			@Override
			public void onResult(LocationSettingsResult result) {
				final Status status = result.getStatus();
				result.getLocationSettingsStates();
				// Only RESOLUTION_REQUIRED is acted on. It opens the system settings prompt with
				// request code 1000. Other status codes are ignored.
				switch (status.getStatusCode()) {
					case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
						try {
							status.startResolutionForResult(
									MyCartActivity.this,
									1000);
						} catch (IntentSender.SendIntentException ignored) {
						}
						break;
				}
			}
		});
		LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
	}

	/**
	 * Resolves the device address, checks its postal code for serviceability and posts the
	 * location tagged with this screen's name. Any error shows the location error.
	 */
	private void fetchCurrentLocation() {
		new LocationHelper(this, new OnLocationUpdateListener() {
			@Override
			public void onAddressReceived(android.location.Address address) {
				String pincode = address.getPostalCode();
				checkPincodeServiceable(null, pincode);
				RestAPIUtilsV2.postPincodeLocation(address, "MyCartActivity");
			}


			@Override
			public void onLocationDetails(String errorMessageTag, String errorMessage) {
			}

			@Override
			public void onError(String errorMessage) {
				showLocationError();
			}
		});
	}

	private void trackEvent(String eventName) {
		reportEvent(eventName, null);
	}

	/**
	 * The delivery charge is worked out from the discounted meds total.
	 */
	private double getRoundedRemainingTotal() {
		return findDeliveryCharge(getCartMedsDiscountTotal());
	}

	private double getSavings() {
		return getCartMedsSubtotal() - getCartMedsDiscountTotal();
	}

	/**
	 * This differs from getGrandTotalWithFee only in the base for the delivery charge: the
	 * discounted total here, getSubtotal there.
	 */
	private double getGrandTotal() {
		return getCartMedsSubtotal() + getMedsDiscountTotal() + findDeliveryCharge(getCartMedsDiscountTotal());
	}
	private double getGrandTotalWithFee() {
		return getCartMedsSubtotal() + getMedsDiscountTotal() + findDeliveryCharge(getSubtotal());
	}

	private double getSubtotal() {
		return getCartMedsSubtotal() + getMedsDiscountTotal();
	}

	/**
	 * The bound is exclusive. A total of 99.99 counts as below the minimum; 100 does not.
	 */
	private boolean isBelowMinimumOrder() {
		double total = getOrderTotal();
		return total < 100;
	}

	private void navigateBack() {
		super.onBackPressed();
	}

	private static List loadAllAddresses() throws Exception {
		return AddressDb.getDatabase(ApplicationValues.appContext).getAddressDao().getAll();
	}

	private static List loadAddressList() throws Exception {
		return AddressDb.getDatabase(ApplicationValues.appContext).getAddressDao().getAll();
	}

	private static com.quatevio.patients.app.room.Address findAddressById(Long addressId) throws Exception {
		return AddressDb.getDatabase(ApplicationValues.appContext).getAddressDao().findById(addressId);
	}

	private static List fetchAddressRows() throws Exception {
		return AddressDb.getDatabase(ApplicationValues.appContext).getAddressDao().getAll();
	}

	/**
	 * Room query used by the chain in onFetchExpressAddressEvent. It returns every saved address
	 * row.
	 */
	private static List queryAllAddresses() throws Exception {
		return AddressDb.getDatabase(ApplicationValues.appContext).getAddressDao().getAll();
	}

	private static void showToast(Toast toast) {
		toast.show();
	}

	private static List readAddressRows() throws Exception {
		return AddressDb.getDatabase(ApplicationValues.appContext).getAddressDao().getAll();
	}

	private static void dismissDialog(Dialog dialog, View v) {
		dialog.dismiss();
	}

	@Override
	public void onItemRemove(String category, String fullUrlCode) {
		// A null category or code ends the call without showing the remove dialog.
		if (category == null || fullUrlCode == null) {
			return;
		}
		showRemoveTestDialog(category, fullUrlCode);
	}

	/**
	 * Uses request code 1001, so the result goes straight to the 1001 branch. The pincode dialog
	 * and toast from 10001 are skipped.
	 */
	@Override
	public void onAllow() {
		ActivityCompat.requestPermissions(this,
				new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
				1001);
	}

	@Override
	public void onConnected(Bundle bundle) {
		onLocationReady();
	}

	@Override
	public void onConnectionSuspended(int i) {
		// Reconnects right away after a suspension. onConnected then calls onLocationReady again.
		googleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onDismiss() {
		showLocationError();
	}
}

package com.quatevio.patients.app.newflow.activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.newflow.MapModuleWrapper;
import com.quatevio.patients.app.newflow.adapter.CartMedsListAdapter;
import com.quatevio.patients.app.newflow.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.newflow.adapter.DeliveryOptionsAdapter;
import com.quatevio.patients.app.newflow.adapter.NewAddressListAdapter;
import com.quatevio.patients.app.newflow.customview.CustomTextView;
import com.quatevio.patients.app.newflow.model.CartMedicine;
import com.quatevio.patients.app.newflow.model.CartModel;
import com.quatevio.patients.app.newflow.model.QuoteDiscountModel;
import com.quatevio.patients.app.newflow.model.QuoteMedicineModel;
import com.quatevio.patients.app.newflow.model.QuoteModelNew;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import org.json.JSONObject;

public class MyCartActivity extends AppCompatActivity
        implements
        CartTestsListAdapter.OnItemClickListener,
        NewAddressListAdapter.OnItemClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        RationaleDialogCallBack,
        DeliveryOptionsAdapter.OnDeleveryItemSelectListener {

    private long timeoutMs = 10000L;
    private long retryDelayMs = 2000L;

    String contentKey;

    private RelativeLayout addNewAddressButton;

    private String cartLabel;

    private ScrollView cartScrollView;

    private LinearLayout addressContainer;
    private String addressType = "";

    private RelativeLayout otherAddressLayout;
    private CustomSexyEditText otherEdit;

    private RelativeLayout couponLayout;

    private CustomSexyButton proceedButton;

    private CartMedsListAdapter medsAdapter;

    private boolean couponApplied;

    private CustomSexyTextView homeTypeText,otherTypeText,cancelTypeText,appliedCouponText,titleText,deliveryText,amountText,deliveryChargeText2;
    private CustomSexyTextView officeTypeText;

    private LinearLayout couponAppliedLayout, addressHintLayout, summaryLayout;

    private CustomSexyButton saveAddressButton;
    private CustomSexyEditText streetCityEdit, addressEditText, landmarkEdit, houseFlatEdit;
    private CustomTextView errorText;

    private AddressDatabaseManager addressDatabase = AddressDatabaseManager.getInstance();
    private boolean addressFormEnabled;
    private RecyclerView addressRecyclerView;
    private Address selectedAddress;
    private boolean addressChosen;
    private boolean homeAddressSelected;
    private boolean officeAddressSelected;
    private CustomSexyTextView pincodeErrorText;
    private boolean addressPicked;
    private boolean express = false;

    private LinearLayout errorLayout;

    private String consultationId;
    private Message consultationMessage;

    private ArrayList<QuoteDiscountModel> discountList;
    private CartModel cartModel;
    private CompositeDisposable disposables;

    private RelativeLayout addTimeslotLayout;
    private RelativeLayout addAddressFormLayout;
    private View addressFormView;

    /**
     * content_id is added only when the message and its server id both exist. A JSON failure is
     * logged and gives "" rather than null.
     */
    private String buildConsultationJson() {
        try {
            JSONObject o = new JSONObject();
            o.put("consultation_id", this.consultationId);
            if (this.consultationMessage != null && this.consultationMessage.getServerMessageId() != null) {
                o.put("content_id", this.consultationMessage.getServerMessageId());
            }
            return o.toString();
        } catch (Exception e) {
            Lg.d(e);
            return "";
        }
    }

    /**
     * Highlights the home tag and sets addressType. It does not call resetTagColors or clear
     * officeAddressSelected.
     */
    private void selectHomeAddressType() {
        homeTypeText.setTextColor(getResources().getColor(R.color.mc_purple));
        homeTypeText.setBackground(getResources().getDrawable(R.drawable.bg_purple_address_cart_sexy));
        homeAddressSelected = true;
        addressType = homeTypeText.getText().toString();
    }

    /**
     * Returns null when there is no cart or no medicine list, and "[]" when the list is empty.
     */
    private String buildCartMedicinesJson() {
        if (cartModel == null || cartModel.getMedicines() == null) return null;
        ArrayList<CartMedicine> items = new ArrayList<>();
        for (QuoteMedicineModel it : cartModel.getMedicines()) {
            CartMedicine cm = new CartMedicine();
            cm.setName(it.getName());
            cm.setDrugCode(it.getDrugCode());
            cm.setQuantity(it.getQuantity());
            // The line total is set only when both quantity and price are non-zero; otherwise it
            // keeps the CartMedicine default. Example: price 120, quantity 3 gives 360.
            if (it.getQuantity() != 0 && it.getActualPrice() != 0L) {
                cm.setMedTotalPrice(it.getActualPrice() * it.getQuantity());
            }
            // The discount percentage is sent as a string, e.g. "10.0" for a double 10.
            cm.setMedDiscountPercent(String.valueOf(it.getDiscountPercentage()));
            items.add(cm);
        }
        return new Gson().toJson(items);
    }


    /**
     * The address rows and the unchanged query and checkout flag are handed to applyAddressList
     * together.
     */
    private void fetchAndApplyQuote(QuoteModelNew quoteTrimmedAllQuery, Boolean checkout) {
        disposables.b(Single.h(() -> readAddressRows())
                .p(Schedulers.c())
                .j(AndroidSchedulers.a())
                .m(rows -> applyAddressList(quoteTrimmedAllQuery, checkout, rows)));
    }

    /**
     * Returns 0 until the medicines adapter exists.
     */
    private double getCartMedsSubtotal() {
        if (medsAdapter != null) {
            return medsAdapter.getActualTotal();
        }
        return 0;
    }

    private void showErrorMessage(String errorMessge) {
        // Nothing is shown for a null or empty message, or before the error views are bound.
        if (errorLayout != null && errorText != null && !TextUtils.isEmpty(errorMessge)) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(errorMessge);
        }
    }

    private double getCartMedsDiscountTotal() {
        if (medsAdapter != null) {
            return medsAdapter.getDiscountedTotal();
        }
        return 0;
    }

    /**
     * Collections.reverse changes the returned list in place before the first entry is taken.
     */
    private void loadSavedAddresses() {
        ArrayList<Address> addressList = addressDatabase.getAllAddress();

        if (addressList != null && addressList.size() > 0) {
            // newest address first
            Collections.reverse(addressList);
            selectedAddress = addressList.get(0);
            // Boolean.FALSE is passed because this selection is made by the screen, not by a user
            // tap.
            onItemChecked(selectedAddress, Boolean.FALSE);
            proceedButton.setText(getResources().getString(R.string.proceed_to_pay));
            addressHintLayout.setVisibility(View.GONE);
            // The proceed button stays disabled here even though an address has been selected.
            proceedButton.setEnabled(false);
        } else {
            showAddFirstAddressView();
            // With no saved addresses, the first-address view is shown and the shared flag is set
            // so other screens know.
            RestAPIUtilsV2.setNoSavedAddresses(true);
        }
    }

    /**
     * The home tag starts selected, so addressType is never empty before the user picks a tag.
     */
    private void initAddressViews() {
        addressEditText = findViewById(R.id.edit_pincode);

        streetCityEdit = findViewById(R.id.edit_street_city);
        houseFlatEdit = findViewById(R.id.edit_house_flat);
        landmarkEdit = findViewById(R.id.edit_landmark);
        pincodeErrorText = findViewById(R.id.text_pincode_error);

        addressContainer = findViewById(R.id.ll_address_type);
        otherAddressLayout = findViewById(R.id.rl_address_others);
        otherEdit = findViewById(R.id.edit_other);
        homeTypeText = findViewById(R.id.txt_home);
        homeTypeText.setTextColor(getResources().getColor(R.color.mc_purple));
        homeTypeText.setBackground(getResources().getDrawable(R.drawable.bg_purple_address_cart_sexy));
        homeAddressSelected = true;
        addressType = homeTypeText.getText().toString();

        homeTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other tag colours are reset first so only one tag looks selected. The home and
                // office flags are kept mutually exclusive.
                resetTagColors();
                homeTypeText.setTextColor(getResources().getColor(R.color.mc_purple));
                homeTypeText.setBackground(getResources().getDrawable(R.drawable.bg_purple_address_cart_sexy));
                homeAddressSelected = true;
                officeAddressSelected = false;
                addressType = homeTypeText.getText().toString();
            }
        });

        officeTypeText = findViewById(R.id.txt_office);
        officeTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTagColors();
                officeTypeText.setTextColor(getResources().getColor(R.color.mc_purple));
                officeTypeText.setBackground(getResources().getDrawable(R.drawable.bg_purple_address_cart_sexy));
                officeAddressSelected = true;
                homeAddressSelected = false;
                addressType = officeTypeText.getText().toString();
            }
        });


        otherTypeText = findViewById(R.id.txt_other);
        otherTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Other" swaps the tag row for a free-text field but leaves the home/office flags
                // as they were, so cancel can restore the earlier choice.
                addressContainer.setVisibility(View.GONE);
                otherAddressLayout.setVisibility(View.VISIBLE);
                addressType = otherTypeText.getText().toString();
            }
        });

        cancelTypeText = findViewById(R.id.txt_cancel);
        cancelTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressContainer.setVisibility(View.VISIBLE);
                otherAddressLayout.setVisibility(View.GONE);
                otherEdit.setText("");

                // When home is not selected, cancel falls back to office.
                if (homeAddressSelected) addressType = homeTypeText.getText().toString();
                else addressType = officeTypeText.getText().toString();
            }
        });

        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pincode = s.toString();
                // Any earlier pincode error is cleared on every edit.
                showPincodeError(false);
                // A lookup runs only at exactly 6 characters, and not when the address was already
                // picked. Any other length clears the city and resets addressPicked, so the next
                // complete pincode is looked up again.
                if (pincode.length() == 6) {
                    if (!addressPicked) {
                        fetchCityForPincode(pincode);
                    }
                } else {
                    streetCityEdit.setText("");
                    addressPicked = false;
                }

            }
        });

        saveAddressButton = findViewById(R.id.btn_cart_save_address);
        saveAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is reported for both outcomes, tagged validAddress or invalidAddress.
                boolean validForm = validateAddressForm();
                if (validForm) {
                    // The form and summary rows are hidden before saving, and the keyboard is
                    // closed afterwards.
                    hideSummaryRows();
                    addressFormView.setVisibility(View.GONE);
                    saveAddress();
                    Utilities.hideKeyboard(MyCartActivity.this);
                }
                reportEvent("meds_clickAddaddressBottomCard_Cart", validForm ? "validAddress" : "invalidAddress");
            }
        });
    }

    /**
     * Returns 0 when the list is null or empty. Example: discounts of 50 (default), 30 and 20 give
     * 50.
     */
    private double getTotalDiscountAmount() {
        if (discountList != null && discountList.size() > 0) {
            long totalDiscount = 0;
            // default discounts are not counted
            for (QuoteDiscountModel model : discountList) {
                if (!model.isDefault()) {
                    totalDiscount += model.getDiscountAmount();
                }
            }
            return totalDiscount;
        }
        return 0;
    }

    private void initAddressList(boolean showSavedAddressList) {
        addressRecyclerView = findViewById(R.id.address_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        addressRecyclerView.setLayoutManager(layoutManager);

        // When the flag is true, the express address view is shown instead of the saved-address
        // list.
        if (!showSavedAddressList) {
            setupAddressList();
        } else {
            showExpressAddressView();
            // Event logging failures are caught so they never stop the screen from being set up.
            try {
                HashMap<String, Object> eventMap = buildTrackingParams();
                EventReporterUtilities.logEvent("ExpAddAddressShown", eventMap);
            } catch (Exception e) {
                Lg.d(e);
                e.printStackTrace();
            }
        }

        addNewAddressButton = findViewById(R.id.layout_add_new_address);
        addNewAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside express mode, a new address is typed into the inline form. Coupon state
                // is reset and the home tag is selected again.
                if (!express) {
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
                        // Request code 1 opens the location picker. The button is then made
                        // unclickable and disabled; nothing in this method turns it back on.
                        MapModuleWrapper.openLocationPicker(MyCartActivity.this, 1, null);
                        addNewAddressButton.setClickable(false);
                        addNewAddressButton.setEnabled(false);
                    } catch (Exception e) {
                        Lg.d(e);
                        e.printStackTrace();
                    }
                    // Logging sits in its own try block, so it runs even when opening the picker
                    // throws.
                    try {
                        HashMap<String, Object> eventMap = buildTrackingParams();
                        EventReporterUtilities.logEvent("ExpAddressAddClicked", eventMap);
                    } catch (Exception e) {
                        Lg.d(e);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds the same keys as buildConsultationJson, but as a map. consultation_id is put even
     * when it is null.
     */
    private HashMap<String, Object> buildConsultationMap() {
        HashMap<String, Object> o = new HashMap<>();
        o.put("consultation_id", this.consultationId);
        if (this.consultationMessage != null && this.consultationMessage.getServerMessageId() != null) {
            o.put("content_id", this.consultationMessage.getServerMessageId());
        }
        return o;
    }

    private void showPincodeError(boolean show) {
        if (show) {
            addressEditText.setError(getResources().getString(R.string.pincode_not_serviceable_error),
                    addressEditText, ViewTooltip.Position.BOTTOM);
        } else {
            // Hiding the error clears the field's compound drawables rather than setting its error
            // to null.
            addressEditText.setCompoundDrawables(null, null, null, null);
        }
    }
}

/*
 * Runs the lab-test cart screen. It loads a cart from the server using the pincode, city and test
 * names passed in, shows its items and price breakdown, and guides the user through a coupon, a
 * collection address and a time slot in one bottom sheet. Checkout then starts payment, and the
 * outcome comes back as a sticky PaymentEvent that sends a booking chat message and opens the
 * confirmation screen. Each successful cart response replaces cartModel and is redrawn through
 * refreshCart. Address and slot progress is written to SharedPreferences and replayed by
 * restoreCartState on the next launch. A non-serviceable pincode shows an alternate screen, and no
 * cart is loaded.
 */
package com.quatevio.patients.app.labsselfserve.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseDefaultDialog;
import com.quatevio.patients.app.base.IBaseDialogActionClick;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.labsselfserve.LabsEvents;
import com.quatevio.patients.app.labsselfserve.adapter.AddressListAdapter;
import com.quatevio.patients.app.labsselfserve.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.labsselfserve.dependency.ToolTip;
import com.quatevio.patients.app.labsselfserve.models.AddToCartRequestModel;
import com.quatevio.patients.app.labsselfserve.models.AddressModel;
import com.quatevio.patients.app.labsselfserve.models.AddressResponseModel;
import com.quatevio.patients.app.labsselfserve.models.ApplyCouponRequestModel;
import com.quatevio.patients.app.labsselfserve.models.CartCheckoutRequestModel;
import com.quatevio.patients.app.labsselfserve.models.CartCheckoutResponseModel;
import com.quatevio.patients.app.labsselfserve.models.CartDetailsModel;
import com.quatevio.patients.app.labsselfserve.models.DeleteCartTestItemRequestModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartRequestBodyModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartResponseModel;
import com.quatevio.patients.app.labsselfserve.models.PincodeResultModel;
import com.quatevio.patients.app.labsselfserve.network.APIClient;
import com.quatevio.patients.app.labsselfserve.network.LabsApiClient;
import com.quatevio.patients.app.labsselfserve.network.RetrofitException;
import com.quatevio.patients.app.labsselfserve.utils.SharedPreferencesManager;
import com.quatevio.patients.app.labsselfserve.utils.UtilsMethodsClass;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.TransactionFailureBottomSheetDialog;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarView;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import io.reactivex.observers.DisposableObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for both lists: CartTestsListAdapter reports remove taps through
 * onItemClick, and AddressListAdapter reports picks through onAddressSelected.
 */
public class MyCartActivity extends AppCompatActivity implements CartTestsListAdapter.OnItemClickListener,
        AddressListAdapter.OnItemClickListener {

    /**
     * Extra keys written by createIntent and read back in onCreate. Both sides must use the same
     * constant, or the value arrives as null or false.
     */
    private static final String EXTRA_SELECTED_PINCODE      = "selected_pin_code";
    private static final String EXTRA_PINCODE_SERVICEABLE   = "is_serviceable";
    private static final String EXTRA_SELECTED_CITY         = "selected_city";
    private static final String EXTRA_CONSULTATION_ID       = "consultation_id";
    private static final String EXTRA_CONTENT_ID            = "content_id";
    private static final String EXTRA_TEST_NAMES            = "test_names";
    /**
     * Analytics event name reported when applyCoupon receives a success response.
     */
    private static final String EVENT_COUPON_APPLIED = "coupon_applied_successfully";
    /**
     * City from the intent. It is sent with the cart requests and shown in the toolbar only when
     * non-empty.
     */
    private String city;
    private TextView addressText, originalPriceText, discountedPriceText, discountText, totalPriceText,
            savingsText, toPayText,
            goldDiscountText, goldUsersText, dateText, timeText, confirmTimeText, patientNameText, patientDetailsText,
            changeTimeSlotText, goldUsersDiscountTagText, getGoldTitleText, toPayTitleText, cancelAddressText;
    /**
     * addressTypeValue holds the label of the chosen address-type chip; an empty string means none
     * is chosen, and validateAddressForm rejects that. selectedDate and selectedTime feed checkout
     * and the saved preferences. bookedDate and bookedTimeSlot are copied from the checkout
     * request for the confirmation screen.
     */
    private String addressTypeValue = "", consultationId, selectedDate, selectedTime, bookedDate,
            bookedTimeSlot, pinCode;
    private CustomSexyTextView homeTypeText, officeTypeText, otherTypeText, collectSexyText, collectTimeSexyText;
    private RelativeLayout discountLayout, goldDiscountLayout, goldUsersToPayLayout, selectAddressLayout,
            addAddressLayout, addressAddedLayout, timeAddedLayout,
            addTimeSlotLayout, couponAppliedLayout, couponClosedLayout, couponOpenedLayout,
            getGoldBannerLayout, getGoldLayout, unserviceableLayout, addNewAddressLayout;
    /**
     * Dimming overlay shown while the bottom sheet is expanded. Tapping it collapses the sheet,
     * and the sheet callback hides it again.
     */
    private View disableScreenView;
    private ImageView cancelCouponIconView;
    private LinearLayout addressSelectedLayout, noAddressSelectedLayout,
            bottomPriceDetailsLayout, bottomLayout, addressTypeLayout, pincodeLayout;
    private Button changeAddressButton, addGoldButton, getGoldButton;
    private TextView pincodeErrorText, couponCodeText, couponApplyText;
    private Button addAddressButton, proceedPayButton, addAddressBottomButton, selectAddressButton;
    private EditText couponEditText;
    private CustomSexyEditText pincodeEditText, streetCityEditText, houseFlatEditText, landmarkEditText,
            otherAddressEditText;
    private Toolbar toolbar;
    private CartTestsListAdapter testsAdapter;
    private ScrollView mainScrollView;
    /**
     * One bottom sheet holds four alternative sections: select address, add address, time slot and
     * get gold. Callers hide the others before expanding it.
     */
    private BottomSheetBehavior timeSlotSheet;
    private HorizontalCalendarView calendarView;
    /**
     * isPincodeServiceable tracks only the pincode typed into the address form. isServiceable
     * comes from the intent and decides whether the whole cart screen loads. isTimeSlotAdded and
     * isAddressAdded mirror preference flags and are set from them in loadPreferences.
     */
    private boolean isPincodeServiceable, isTimeSlotAdded, isAddressAdded, isServiceable;
    private AddressListAdapter addressAdapter;
    private RecyclerView addressRecyclerView, testListView;
    /**
     * Replaced wholesale by loadAddresses with the rows from the local address database.
     */
    private ArrayList<Address> addresses = new ArrayList<>();
    /**
     * Reassigned from the saved_address_in_cart JSON in showAddressSelected and restoreCartState.
     * checkout dereferences it through toAddressModel, so it must be set before paying.
     */
    private Address selectedAddress;
    private final AddressDatabaseManager addressDatabaseManager = AddressDatabaseManager.getInstance();
    private FlowLayout timeSlotLayout;
    private ProgressBar progressBar;
    private Message message;
    /**
     * Null until fetchCart succeeds, then replaced by each successful remove, coupon or
     * add-to-cart response. Methods that read getCartId need it set first.
     */
    private MyCartModel cartModel;
    private ArrayList<String> testNames;

    /**
     * Set only in refreshCart. isPackageCart also picks the list footer and the payment type in
     * startPayment.
     */
    private boolean isGoldCart;
    private boolean isPackageCart;


    /**
     * Joins the two parts with a space, for example the first slot gives selectedDate followed by
     * " 6 am - 7 am". If either part is null, the result is an empty string.
     */
    private String getSelectedDateTime() {
        if (selectedDate != null && selectedTime != null) {
            return selectedDate + " " + selectedTime;
        }
        return "";
    }


    /**
     * Builds the launch intent. Message goes in as a Serializable extra, which onCreate reads back
     * with getSerializableExtra.
     */
    public static Intent createIntent(Context context, String pinCode, String city, boolean isServiceable,
                                      String consultationId, Message message, ArrayList<String> testNames) {

        Intent intent = new Intent(context, MyCartActivity.class);
        intent.putExtra(EXTRA_SELECTED_PINCODE, pinCode);
        intent.putExtra(EXTRA_SELECTED_CITY, city);
        intent.putExtra(EXTRA_PINCODE_SERVICEABLE, isServiceable);
        intent.putExtra(EXTRA_CONSULTATION_ID, consultationId);
        intent.putExtra(EXTRA_CONTENT_ID, message);
        intent.putExtra(EXTRA_TEST_NAMES, testNames);
        return intent;
    }

    /**
     * Stores the address locally when the database manager is present, then switches the UI to the
     * address-chosen state, which reloads selectedAddress from preferences.
     */
    private void saveAddress(Address address) {
        if (addressDatabaseManager != null) {
            addressDatabaseManager.addAddress(address);
        }

        showAddressSelected();
    }

    /**
     * Checks fields in a fixed order: pincode, then house/flat, then street/city, then address
     * type. The first failure sets a tooltip error, focuses that field where there is one, and
     * returns false, so only one error shows at a time.
     */
    private boolean validateAddressForm() {
        String pincode = pincodeEditText.getText().toString().trim();

        // A non-empty pincode is accepted only if isPincodeServiceable is true. That flag is set
        // by a successful checkPincode or by the intent's pincode in initAddressViews, and every
        // edit resets it.
        if (!TextUtils.isEmpty(pincode)) {
            if (!isPincodeServiceable) {
                pincodeEditText.setError(getString(R.string.pls_enter_serviceable_pin), pincodeEditText, ViewTooltip.Position.BOTTOM);
                pincodeEditText.requestFocus();
                return false;
            } else {
                pincodeEditText.setError(null);
            }
        } else {
            pincodeEditText.setError(getString(R.string.this_field_is_required), pincodeEditText, ViewTooltip.Position.BOTTOM);
            pincodeEditText.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(houseFlatEditText.getText())) {
            houseFlatEditText.setError(getString(R.string.this_field_is_required), houseFlatEditText, ViewTooltip.Position.BOTTOM);
            houseFlatEditText.requestFocus();
            return false;
        } else {
            houseFlatEditText.setError(null);
        }

        if (TextUtils.isEmpty(streetCityEditText.getText())) {
            streetCityEditText.setError(getString(R.string.this_field_is_required), streetCityEditText, ViewTooltip.Position.BOTTOM);
            streetCityEditText.requestFocus();
            return false;
        } else {
            streetCityEditText.setError(null);
        }

        // The type has no input field to focus, so a toast is shown instead.
        if (TextUtils.isEmpty(addressTypeValue)) {
            Toast.makeText(this, getString(R.string.pls_select_address_type), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Binds the cart screen views and wires their listeners. It must run before restoreCartState
     * and the price binders, which use these fields without null checks.
     */
    private void initCartViews() {
        progressBar = findViewById(R.id.progress);
        unserviceableLayout = findViewById(R.id.rl_pincode_unserviceable_mainLayout);

        mainScrollView = findViewById(R.id.main_view);
        bottomLayout = findViewById(R.id.bottom_layout);
        testListView = findViewById(R.id.labTestListView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        testListView.setLayoutManager(linearLayoutManager);
        totalPriceText = findViewById(R.id.txt_total_price);
        discountText = findViewById(R.id.txt_discount);
        goldDiscountText = findViewById(R.id.txt_gold_discount);
        toPayText = findViewById(R.id.txt_to_pay);
        goldUsersText = findViewById(R.id.txt_for_gold_users);

        discountLayout = findViewById(R.id.rl_discount_layout);
        goldDiscountLayout = findViewById(R.id.rl_gold_discount_layout);
        goldUsersToPayLayout = findViewById(R.id.rl_gold_users_to_pay);
        getGoldBannerLayout = findViewById(R.id.rl_get_gold);
        getGoldButton = findViewById(R.id.btn_get_gold);

        // Opens the bottom sheet on its get-gold section instead of adding gold directly.
        getGoldButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showGetGoldSection();
            }
        });


        addGoldButton = findViewById(R.id.btn_add_quateVio_gold_bottom);
        // Collapses the sheet and adds the gold item. The event report sits in a try because
        // message may be null.
        addGoldButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                addGoldToCart();
                try {
                    LabsEvents.reportClassEvent("add_quatevio_gold_to_cart", consultationId, message.getServerMessageId(), MyCartActivity.class);
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });
        toPayTitleText = findViewById(R.id.txt_to_pay_title);
        goldUsersDiscountTagText = findViewById(R.id.txt_for_gold_users_discount_tag);
        getGoldTitleText = findViewById(R.id.txt_get_gold_title);
        // The coupon row has three mutually exclusive states: closed (tap to open), opened (input
        // field) and applied (shows the code). Every coupon method sets all three visibilities
        // together.
        couponAppliedLayout = findViewById(R.id.rl_coupon_code_applied);
        couponAppliedLayout.setVisibility(View.GONE);
        couponClosedLayout = findViewById(R.id.rl_coupon_code_closed);
        couponClosedLayout.setVisibility(View.VISIBLE);
        couponOpenedLayout = findViewById(R.id.rl_coupon_code_opened);
        couponOpenedLayout.setVisibility(View.GONE);
        couponClosedLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                LabsEvents.reportClassEvent("click_enter_coupon", consultationId, message != null ? message.getServerMessageId() : "", MyCartActivity.class);
                openCouponInput();
            }
        });

        couponEditText = findViewById(R.id.edit_coupon);
        couponApplyText = findViewById(R.id.txt_coupon_apply);
        cancelCouponIconView = findViewById(R.id.ic_cancel);
        couponCodeText = findViewById(R.id.txt_coupon_code);

        couponEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The action label doubles as state: "apply" when text is present and "cancel" when
            // empty. toggleCoupon compares this label to choose what to do.
            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (text != null && text.length() > 0) {
                    couponApplyText.setText(getResources().getString(R.string.apply));
                } else {
                    couponApplyText.setText(getResources().getString(R.string.cancel));
                }
            }
        });

        // Applies or closes, depending on the current label; see toggleCoupon.
        couponApplyText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toggleCoupon();

            }
        });

        // Removes an applied coupon from the display; see removeCoupon.
        cancelCouponIconView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                removeCoupon();

            }
        });

        addressSelectedLayout = findViewById(R.id.my_cart_bottom_address_selected);
        noAddressSelectedLayout = findViewById(R.id.my_cart_bottom_no_address_selected);
        addAddressBottomButton = findViewById(R.id.btn_add_address);
        selectAddressButton = findViewById(R.id.select_address_btn);
        selectAddressButton.setVisibility(View.GONE);

        proceedPayButton = findViewById(R.id.btn_proceed_to_pay);
        changeAddressButton = findViewById(R.id.change_adddress);
        changeAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeAddress();

            }
        });

        changeTimeSlotText = findViewById(R.id.change_time_slot);

        changeTimeSlotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTimeSlot();

                try {
                    LabsEvents.reportClassEvent("change_date_time", consultationId, (message != null ? message.getServerMessageId()
                            : ""), MyCartActivity.class);
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });

        addAddressLayout = findViewById(R.id.bottom_layout_add_address);

        addTimeSlotLayout = findViewById(R.id.bottom_layout_add_timeslot);
        selectAddressLayout = findViewById(R.id.bottom_layout_select_address);
        getGoldLayout = findViewById(R.id.bottom_layout_get_gold);

        addressAddedLayout = findViewById(R.id.rl_address_added_layout);
        timeAddedLayout = findViewById(R.id.rl_time_added_layout);
        addressText = findViewById(R.id.txt_address);
        timeText = findViewById(R.id.txt_time);
        dateText = findViewById(R.id.txt_date);

        originalPriceText = findViewById(R.id.txt_original_total_price);
        // ORs the strike-through flag into the existing paint flags so other flags are kept, and
        // the original total is shown crossed out.
        originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountedPriceText = findViewById(R.id.txt_discounted_total_price);
        savingsText = findViewById(R.id.txt_savings_tag);

        calendarView = findViewById(R.id.calendarView);

        timeSlotLayout = findViewById(R.id.select_time_slot);
        disableScreenView = findViewById(R.id.disableScreenLayout);
        // Tapping the dim overlay collapses the sheet. The overlay itself is hidden by the
        // callback below once the collapsed state is reached.
        disableScreenView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                timeSlotSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        timeSlotSheet = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_time_slot));
        timeSlotSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    disableScreenView.setVisibility(View.GONE);
                }
            }
        });

        // Opens the sheet on whatever section is currently visible, dimming the screen behind it.
        addAddressBottomButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                timeSlotSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                disableScreenView.setVisibility(View.VISIBLE);
            }
        });
        // The pay button has two roles, selected by its current text rather than by a flag.
        proceedPayButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectAddressLayout.setVisibility(View.GONE);

                // If the label is still the select-time-slot string, the button opens the
                // time-slot section. Any other label, as set by confirmTimeSlot,
                // showAddressSelected or restoreCartState, triggers checkout.
                if (proceedPayButton.getText().toString().equalsIgnoreCase
                        (getResources().getString(R.string.select_time_slot))) {

                    // The time-slot section is forced visible only when no slot has been
                    // confirmed. Otherwise the sheet reopens on whichever section was last shown.
                    if (!isTimeSlotAdded)
                        addTimeSlotLayout.setVisibility(View.VISIBLE);

                    timeSlotSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    disableScreenView.setVisibility(View.VISIBLE);
                } else {
                    checkout();
                    LabsEvents.reportClassEvent("proceed_to_pay", consultationId,message != null ? message.getServerMessageId() : null,MyCartActivity.class);
                }
            }
        });

        patientNameText = findViewById(R.id.txt_patient_name);
        patientDetailsText = findViewById(R.id.txt_patient_details);
    }


    /**
     * Hides all four bottom-sheet sections so a caller can then make exactly one visible.
     */
    private void hideAddressSections() {
        selectAddressLayout.setVisibility(View.GONE);
        addAddressLayout.setVisibility(View.GONE);
        getGoldLayout.setVisibility(View.GONE);
        addTimeSlotLayout.setVisibility(View.GONE);
    }


    private void showGetGoldSection() {
        hideAddressSections();
        getGoldLayout.setVisibility(View.VISIBLE);
        timeSlotSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        disableScreenView.setVisibility(View.VISIBLE);
    }

    /**
     * Copies line1, local id, pincode, city, landmark and coordinates into the request model. Name
     * and country are not copied. A null address throws here.
     */
    private AddressModel toAddressModel(Address address) {
        AddressModel addressModel = new AddressModel();
        addressModel.setLine1(address.getLine1());
        addressModel.setLocalId(address.getLocalId());
        addressModel.setPincode(address.getPincode());
        addressModel.setCity(address.getCity());
        addressModel.setLandmark(address.getLandmark());
        addressModel.setLatitude(address.getLatitude());
        addressModel.setLongitude(address.getLongitude());
        return addressModel;
    }

    /**
     * Rebuilds the bottom UI from the flags loaded in loadPreferences. It needs initCartViews,
     * loadAddresses (for hasSavedAddresses) and setupTimeSlots (for the defaults it may overwrite)
     * to have run first.
     */
    private void restoreCartState() {
        if (!isAddressAdded) {
            // With no address chosen, it shows the saved-address picker if the local database has
            // rows, and otherwise the add-address form.
            if (hasSavedAddresses) {
                hideAddressSections();
                noAddressSelectedLayout.setVisibility(View.VISIBLE);
                collectSexyText.setVisibility(View.VISIBLE);
                selectAddressLayout.setVisibility(View.VISIBLE);
                setupAddressList();
            } else {
                hideAddressSections();
                noAddressSelectedLayout.setVisibility(View.VISIBLE);
                collectSexyText.setVisibility(View.VISIBLE);
                addAddressLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noAddressSelectedLayout.setVisibility(View.GONE);
            addressSelectedLayout.setVisibility(View.VISIBLE);
            bottomPriceDetailsLayout.setVisibility(View.VISIBLE);
            selectAddressLayout.setVisibility(View.GONE);
            addAddressLayout.setVisibility(View.GONE);
            getGoldLayout.setVisibility(View.GONE);
            // Reads back the address JSON stored by onAddressSelected or submitAddress. If the
            // flag is set but the JSON is missing, the next line dereferences null.
            String selectedAddressString = SharedPreferencesManager.getInstance(this).getString("saved_address_in_cart");
            selectedAddress = new Gson().fromJson(selectedAddressString, Address.class);
            addressText.setText(selectedAddress.getLine1() + ", " + selectedAddress.getLandmark() +
                    ", " + selectedAddress.getCity() + ", " + selectedAddress.getPincode());

            // A confirmed slot restores the saved date and time strings over the defaults from
            // setupTimeSlots, and relabels the button so it checks out.
            if (isTimeSlotAdded) {
                addressAddedLayout.setVisibility(View.VISIBLE);
                timeAddedLayout.setVisibility(View.VISIBLE);
                collectTimeSexyText.setVisibility(View.VISIBLE);
                collectSexyText.setVisibility(View.VISIBLE);

                selectedDate = SharedPreferencesManager.getInstance(this).getString("date_slot_added_to_cart");
                selectedTime = SharedPreferencesManager.getInstance(this).getString("time_slot_added_to_cart");

                dateText.setText(selectedDate);
                timeText.setText(selectedTime);

                proceedPayButton.setText(getResources().getString(R.string.procees_to_pay));

                addTimeSlotLayout.setVisibility(View.GONE);
            } else {
                // Address but no slot: the button stays in select-slot mode and the sheet opens on
                // the time-slot section.
                addressAddedLayout.setVisibility(View.VISIBLE);
                timeAddedLayout.setVisibility(View.GONE);
                proceedPayButton.setText(getResources().getString(R.string.select_time_slot));
                addTimeSlotLayout.setVisibility(View.VISIBLE);
                timeSlotSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                disableScreenView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called after a removal. It leaves the screen only for a non-null, zero-length detail list. A
     * null list or a null cart keeps the screen open.
     */
    private void exitIfCartEmpty() {
        if (cartModel != null && cartModel.getCartDetails() != null && cartModel.getCartDetails().size() == 0) {
            onBackPressed();
        }
    }

    /**
     * Sends a delete for one cart item, identified by the cart id, the item id and the current
     * patient id. Requires cartModel.
     */
    private void removeTest(final String testId) {

        DeleteCartTestItemRequestModel deleteCartTestItemRequestModel = new DeleteCartTestItemRequestModel();
        deleteCartTestItemRequestModel.setCartId(cartModel.getCartId());
        deleteCartTestItemRequestModel.setItemId(testId);
        deleteCartTestItemRequestModel.setUser(ApplicationValues.currentPatient.getId());

        // Errors are ignored: the cart and UI stay as they were.
        APIClient.deleteTestFromCart2(deleteCartTestItemRequestModel, new APIClient.ReactiveErrorNetWorkResponse<MyCartModel>() {
            @Override
            public void onError3(RetrofitException retrofitException) {

            }

            @Override
            public void onSubscribe(DisposableObserver disposableObserver) {
                // Stored so onDestroy can dispose it. The field keeps only the latest observer
                // from any request that stores one.
                activeObserver = disposableObserver;
            }

            @Override
            public void onNext(MyCartModel myCartModel) {
                // Only success == 1 replaces the cart. The redraw runs before the empty check, so
                // the list updates even when the screen is then closed.
                if (myCartModel != null && myCartModel.getSuccess() == 1) {
                    cartModel = myCartModel;
                    refreshCart();
                    exitIfCartEmpty();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void fetchAddresses() {

        // The patient id string is parsed to an int for this request. A non-numeric id would throw
        // NumberFormatException here.
        APIClient.getAddresses2(Integer.parseInt(ApplicationValues.currentPatient.getId()),
                new APIClient.ReactiveErrorNetWorkResponse<AddressResponseModel>() {
                    @Override
                    public void onError3(RetrofitException retrofitException) {

                    }

                    @Override
                    public void onSubscribe(DisposableObserver disposableObserver) {

                        activeObserver = disposableObserver;
                    }

                    @Override
                    public void onNext(AddressResponseModel addressResponseModel) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fills the patient name and a formatted relation and age line. It does nothing while
     * cartModel is null.
     */
    private void bindPatientInfo() {

        if (cartModel != null) {
            patientNameText.setText(cartModel.getPatientName());
            String patientInfo = getString(R.string.patient_info, cartModel.getRelation(), cartModel.getAge());
            patientDetailsText.setText(patientInfo);
            String docInfo = getString(R.string.doc_info, cartModel.getDoctorName());
        }
    }

    /**
     * Builds a new adapter on every refresh. The footer appears only for a package cart, so
     * refreshCart must set isPackageCart before calling this.
     */
    private void setupTestList(List<CartDetailsModel> testList) {
        testsAdapter = new CartTestsListAdapter(testList, this, this);
        if (isPackageCart) {
            testsAdapter.showFooter();
        } else {
            testsAdapter.hideFooter();
        }
        testListView.setAdapter(testsAdapter);
    }


    /**
     * Sets up the date strip and slot chips, and preselects tomorrow and the first slot. These
     * defaults stand unless restoreCartState loads saved values.
     */
    private void setupTimeSlots() {
        Calendar startDate = Calendar.getInstance();
        // startDate is one month ahead and endDate is tomorrow. The range below runs from endDate
        // to startDate, so today cannot be picked.
        startDate.add(Calendar.MONTH, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DATE, 1);

        // The same "dd MMM, yyyy" pattern in the default locale is used for the default and for
        // each selection, so saved and sent dates share one format.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault());
        selectedDate = format.format(endDate.getTime());

        final HorizontalCalendar horizontalCalendar = new HorizontalCalendar.Builder(this, R.id.calendarView)
                .range(endDate, startDate)
                .datesNumberOnScreen(5)
                .build();


        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                // Re-selects the tapped date by position so the strip centres on it. Without
                // detaching the listener, selectDate would call back into this method again.
                Calendar c = horizontalCalendar.getDateAt(position);

                // Turn off selection callback (listener) temporarily to make sure we don't loop infinitely
                horizontalCalendar.setCalendarListener(null);

                horizontalCalendar.selectDate(c, true);

                // Turn the callback back on
                horizontalCalendar.setCalendarListener(this);
                // selectedDate takes the date passed to the callback, not the re-fetched c.
                SimpleDateFormat format = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault());
                selectedDate = format.format(date.getTime());
            }
        });

        // Fixed hourly slots. The chip index, stored as each chip's tag, maps back into this list.
        final ArrayList<String> slotsArray = new ArrayList<>();
        slotsArray.add("6 am - 7 am");
        slotsArray.add("7 am - 8 am");
        slotsArray.add("8 am - 9 am");
        slotsArray.add("9 am - 10 am");
        slotsArray.add("10 am - 11 am");
        slotsArray.add("11 am - 12 Noon");
        slotsArray.add("12 Noon - 1 pm");
        slotsArray.add("1 pm - 2 pm");

        // A one-element array so the anonymous listener can update it. selectedTime receives the
        // same value.
        final String[] selectedSlot = {slotsArray.get(0)};
        timeSlotLayout.setGravity(Gravity.CENTER);
        timeSlotLayout.setWeightDefault(1.0f);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is an Integer set in the loop below. Concatenating it with "" and
                // parsing it recovers the index, for example tag 2 gives "8 am - 9 am".
                int id = Integer.parseInt(v.getTag() + "");
                selectedSlot[0] = slotsArray.get(id);
                selectedTime = selectedSlot[0];

                // Restyles every chip on each tap: the one whose position equals the tapped index
                // is highlighted and the rest are reset. This relies on chips being added in list
                // order with nothing else in the layout.
                for (int i = 0; i < timeSlotLayout.getChildCount(); i++) {
                    View child = timeSlotLayout.getChildAt(i);
                    if (i == id) {
                        child.setBackgroundResource(R.drawable.rounded_corner_purple_bg);
                        ((CustomSexyTextView) child).setTextColor(getResources().getColor(R.color.tc_black));
                    } else {
                        child.setBackgroundResource(R.drawable.custom_button_black_outline_flexible);
                        ((CustomSexyTextView) child).setTextColor(getResources().getColor(R.color.greyish_black_text));
                    }
                }
            }
        };

        // Inflates one bordered chip per slot, with 30 px margins and padding from the
        // UtilsMethodsClass converters. Each chip shares the single click listener.
        for (int i = 0; i < slotsArray.size(); i++) {
            CustomSexyTextView textView = (CustomSexyTextView) LayoutInflater.from(this).inflate(R.layout
                    .custom_textview_border_layout, null);
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                    FlowLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(30, 30, 30, 30);
            textView.setLayoutParams(lp);
            textView.setText(slotsArray.get(i));
            int paddingDpTopBottom = UtilsMethodsClass.convertDpToPx(this, 13.0f);
            int paddingDp = UtilsMethodsClass.dpToPx(this, 15);
            textView.setPadding(paddingDp, paddingDpTopBottom, paddingDp, paddingDpTopBottom);
            textView.setTag(i);
            textView.setSelected(false);
            textView.setOnClickListener(onClickListener);
            timeSlotLayout.addView(textView);
        }

        // Simulates a tap on the first chip, so selectedTime starts as "6 am - 7 am" and that chip
        // is highlighted.
        if (timeSlotLayout.getChildCount() > 0) {
            timeSlotLayout.getChildAt(0).performClick();
        }

        confirmTimeText = findViewById(R.id.btn_add_time_date_confirm);
        // Confirming stores the current date and slot; see confirmTimeSlot.
        confirmTimeText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                confirmTimeSlot();
                LabsEvents.reportClassEvent("confirm_sample_date_time", consultationId, message != null ? message.getServerMessageId
                                () : null,
                        MyCartActivity.class);
            }
        });
    }

    /**
     * Resets one chip to the unselected text colour and outline background. Null chips are
     * skipped.
     */
    private void setUnselectedStyle(CustomSexyTextView textView) {
        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.black_button_outline));
            textView.setBackground(getResources().getDrawable(R.drawable.custom_button_black_selector_outlined));
        }
    }

    /**
     * Resets all three type chips and clears addressTypeValue, so a caller can then mark just one
     * as chosen.
     */
    private void resetAddressTypeStyles() {
        setUnselectedStyle(homeTypeText);
        setUnselectedStyle(officeTypeText);
        setUnselectedStyle(otherTypeText);
        addressTypeValue = "";
    }


    /**
     * Reloads addresses (which builds a fresh adapter) and attaches it, so the list and check
     * marks reflect the database and the current selection each time it opens.
     */
    private void setupAddressList() {
        loadAddresses();
        addressRecyclerView = findViewById(R.id.address_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        addressRecyclerView.setLayoutManager(linearLayoutManager);
        addressRecyclerView.setAdapter(addressAdapter);
        addNewAddressLayout = findViewById(R.id.layout_add_new_address);
        // Switches the sheet from the address list to the add-address form.
        addNewAddressLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                try {
                    LabsEvents.reportClassEvent("add_new_address", consultationId, message != null ? message.getServerMessageId() : "",
                            MyCartActivity.class);
                } catch (Exception e) {
                    Lg.logException(e);
                }
                hideAddressSections();
                addAddressLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reports a cart event with the test name as extra. Failures in reporting are logged and
     * swallowed so they cannot stop the caller.
     */
    private void logCartEvent(String eventName, String testName) {
        try {
            LabsEvents.reportClassEventWithExtra(eventName, consultationId , message != null ? message.getServerMessageId() : "",
                    testName, MyCartActivity.class);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Called by the test list adapter when a remove control is tapped. The event is logged even
     * when an id or name is null, but the confirmation dialog opens only when both are present.
     */
    @Override
    public void onItemClick(final String itemId, final String testName) {
        logCartEvent("remove_test", testName);
        if (itemId != null && testName != null)
            confirmTestDeletion(itemId, testName);
    }

    /**
     * Asks for confirmation before deleting. Only the positive button sends the delete request,
     * and the dialog can be dismissed without either callback.
     */
    private void confirmTestDeletion(final String itemId, final String testName) {
        BaseDefaultDialog dialog = new BaseDefaultDialog(this, getString(R.string.delete_test),
                getString(R.string.are_you_sure_to_delete, testName), new IBaseDialogActionClick() {
            @Override
            public void onPositiveClick() {
                logCartEvent("confirm_test_removalpi", testName);

                removeTest(itemId);
            }

            @Override
            public void onNegativeClick() {
                logCartEvent("cancel_test_removal", testName);
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Called by the address list adapter. The flag and JSON are written before
     * showAddressSelected, because that method reloads selectedAddress from this same preference.
     */
    @Override
    public void onAddressSelected(Address selectedAddress) {
        this.selectedAddress = selectedAddress;

        SharedPreferencesManager.getInstance(this).putBoolean("address_added_to_cart", true);
        String addressString = new Gson().toJson(selectedAddress);
        SharedPreferencesManager.getInstance(this).putString("saved_address_in_cart", addressString);
        showAddressSelected();
        LabsEvents.reportClassEvent("select_address", consultationId, message != null ? message.getServerMessageId() : null,
                MyCartActivity.class);
    }


    /**
     * true shows the not-serviceable tooltip and focuses the field. false clears any drawables and
     * the background tint, which is how a previous error mark is removed.
     */
    private void setPincodeError(boolean error) {
        if (error) {
            pincodeEditText.setError(getString(R.string.pls_enter_serviceable_pin), pincodeEditText, ViewTooltip.Position.BOTTOM);
            pincodeEditText.requestFocus();
        } else {
            pincodeEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            pincodeEditText.getBackground().clearColorFilter();
        }
    }


    /**
     * Binds the add-address form. The pincode prefill happens before the text watcher is attached,
     * so it does not trigger a network check or reset the serviceable flag.
     */
    private void initAddressViews() {
        pincodeEditText = findViewById(R.id.edit_pincode);
        streetCityEditText = findViewById(R.id.edit_street_city);
        houseFlatEditText = findViewById(R.id.edit_house_flat);
        landmarkEditText = findViewById(R.id.edit_landmark);
        pincodeErrorText = findViewById(R.id.text_pincode_error);
        addressTypeLayout = findViewById(R.id.ll_address_type);
        otherAddressLayout = findViewById(R.id.rl_address_others);
        otherAddressEditText = findViewById(R.id.edit_other);

        homeTypeText = findViewById(R.id.txt_home);
        officeTypeText = findViewById(R.id.txt_office);
        otherTypeText = findViewById(R.id.txt_other);
        // Each type chip first resets all chips and the stored type, then highlights itself and
        // stores its label in addressTypeValue.
        homeTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAddressTypeStyles();

                if (!addressTypeValue.equalsIgnoreCase(homeTypeText.getText().toString())) {
                    homeTypeText.setTextColor(getResources().getColor(R.color.mc_purple));
                    homeTypeText.setBackground(getResources().getDrawable(R.drawable.bg_dark_purpleborder_sexy));
                } else {
                    homeTypeText.setTextColor(getResources().getColor(R.color.black_button_outline));
                    homeTypeText.setBackground(getResources().getDrawable(R.drawable.custom_button_black_selector_outlined));
                }
                addressTypeValue = homeTypeText.getText().toString();
            }
        });

        officeTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAddressTypeStyles();
                if (!addressTypeValue.equalsIgnoreCase(officeTypeText.getText().toString())) {
                    officeTypeText.setTextColor(getResources().getColor(R.color.mc_purple));
                    officeTypeText.setBackground(getResources().getDrawable(R.drawable.bg_dark_purpleborder_sexy));
                } else {
                    officeTypeText.setTextColor(getResources().getColor(R.color.black_button_outline));
                    officeTypeText.setBackground(getResources().getDrawable(R.drawable.custom_button_black_selector_outlined));
                }
                addressTypeValue = officeTypeText.getText().toString();
            }
        });

        // The Other chip hides the type row and shows a free-text field. populateAddress uses that
        // text as the address name when it is non-empty.
        otherTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAddressTypeStyles();

                otherTypeText.setTextColor(getResources().getColor(R.color.mc_purple));
                otherTypeText.setBackground(getResources().getDrawable(R.drawable.bg_dark_purpleborder_sexy));

                if (otherAddressEditText != null) {
                    otherAddressEditText.requestFocus();
                }
                addressTypeLayout.setVisibility(View.GONE);
                otherAddressLayout.setVisibility(View.VISIBLE);
                addressTypeValue = otherTypeText.getText().toString();
            }
        });

        cancelAddressText = findViewById(R.id.txt_cancel);
        // Backs out of Other: the type row returns, the text field hides, and no type stays
        // selected.
        cancelAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAddressTypeStyles();
                addressTypeLayout.setVisibility(View.VISIBLE);
                otherAddressLayout.setVisibility(View.GONE);
                addressTypeValue = "";
            }
        });

        // A pincode from the intent is taken as already serviceable, since the cart only loads
        // when isServiceable was true.
        if (!TextUtils.isEmpty(pinCode)) {
            pincodeEditText.setText(pinCode);
            isPincodeServiceable = true;
        }
        pincodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String pincode = editable.toString();
                setPincodeError(false);
                // Any edit invalidates the last check. A value is accepted again only after
                // checkPincode succeeds for an exactly 6-character entry; shorter or longer input
                // stays unserviceable.
                isPincodeServiceable = false;
                if (pincode != null && pincode.length() == 6) {
                    checkPincode(pincode);
                }
            }
        });

        addAddressButton = findViewById(R.id.btn_add_address_add);
        // Validates and submits the form; see submitAddress.
        addAddressButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                submitAddress();
                try {
                    LabsEvents.reportClassEvent("add_address", consultationId, message != null ? message.getServerMessageId() : "",
                            MyCartActivity.class);
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });
    }

    /**
     * Loads all local addresses, falling back to an empty list when the manager is absent. This
     * sets hasSavedAddresses, which restoreCartState uses to choose between the picker and the
     * form.
     */
    private void loadAddresses() {
        if (addressDatabaseManager != null) {
            addresses = addressDatabaseManager.getAllAddress();
        } else {
            addresses = new ArrayList<>();
        }
        if (addresses != null && addresses.size() > 0) {
            hasSavedAddresses = true;
        } else {
            hasSavedAddresses = false;
        }


        // Marks as checked only the row whose localId equals the chosen address's localId. This
        // runs only when an address was added and that id is not -1. Otherwise the rows keep
        // whatever checked values they were loaded with.
        if (selectedAddress != null && selectedAddress.getLocalId() != -1 && isAddressAdded) {
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).getLocalId() == selectedAddress.getLocalId()) {
                    addresses.get(i).setChecked(true);
                } else {
                    addresses.get(i).setChecked(false);
                }
            }
        }

        // A new adapter over the freshly loaded list; setupAddressList attaches it to the
        // RecyclerView.
        addressAdapter = new AddressListAdapter(this, addresses, this);
    }

    public void setupToolbar(int visibility, String title, int layoutid) {
        // The container is emptied before layoutid is inflated into it, so calling this again
        // replaces the toolbar content instead of stacking another copy.
        toolbar = findViewById(R.id.basic_toolbar);
        ((FrameLayout) toolbar.findViewById(R.id.toolbar_container)).removeAllViews();
        ((FrameLayout) toolbar.findViewById(R.id.toolbar_container)).invalidate();
        toolbar.setVisibility(View.VISIBLE);
        ((FrameLayout) toolbar.findViewById(R.id.toolbar_container)).addView(LayoutInflater.from(this).inflate
                (layoutid, null));
        // The back arrow is optional in the inflated layout, hence the null checks before setting
        // visibility and the click handler.
        if (toolbar.findViewById(R.id.backButton) != null) {
            toolbar.findViewById(R.id.backButton).setVisibility(visibility);
        }
        if (toolbar.findViewById(R.id.backButton) != null) {
            toolbar.findViewById(R.id.backButton).setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onBackPressed();
                }
            });
        }

        // pincodeLayout must exist in the inflated layout. It is also the anchor for the tooltip
        // shown later in onCreate.
        pincodeLayout = toolbar.findViewById(R.id.ll_pincode_layout);
        pincodeLayout.setVisibility(View.VISIBLE);
        // Tapping the pincode chip leaves the cart through onBackPressed, then reports the event
        // with the current pincode.
        pincodeLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
                try {
                    LabsEvents.reportClassEventWithExtra("show_pincode_action_bar", consultationId, (message != null ? message.getServerMessageId() : ""),
                            pinCode, MyCartActivity.class);
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });

        CustomSexyTextView titleText = toolbar.findViewById(R.id.title);
        titleText.setText(title);

        CustomSexyTextView pincodeText = toolbar.findViewById(R.id.pincode);
        // Prefixed with "" so a null pinCode shows as the text "null" instead of failing on a null
        // argument.
        pincodeText.setText("" + pinCode);

        if (!TextUtils.isEmpty(city)) {
            CustomSexyTextView locationText = toolbar.findViewById(R.id.location);
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(city);
        }

        // Installs the toolbar as the action bar but hides its default title and home icon, so
        // only the custom content shows.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setTitle(null);
    }

    /**
     * Fills the shared PaymentDataHolder from the current cart, then opens the payment screen. The
     * result returns asynchronously as a PaymentEvent handled in onPaymentEvents.
     */
    private void startPayment() {
        PaymentDataHolder.PaymentType paymentType;
        String packageType = "";
        String packageId = "";
        String packageName = "";

        // A package cart pays as a PACKAGE with fixed id, name and type strings; any other cart
        // pays as NONCONSULT with empty package id and name.
        if(isPackageCart){
            paymentType = PaymentDataHolder.PaymentType.PACKAGE;
            packageId = "5006";
            packageName = "Labs and gold combo package";
            packageType = "labsPackage";
        }else {
            paymentType = PaymentDataHolder.PaymentType.NONCONSULT;
            packageId = "";
            packageName = "";
            packageType = "labs";
        }

        // The server's discounted total is used for the original, charged, net and discounted
        // amounts alike. For example, 850 gives "850" for each and 850.0 for setAmount.
        String amount = String.valueOf(cartModel.getCartDiscountedTotal());
        new PaymentDataHolder.PaymentDataBuilder()
                .setOriginalAmount(amount)
                .setAmount(Double.parseDouble(amount))
                .setNetPaidAmount(amount)
                .setDiscountedAmount(amount)
                .setWalletAmount("")
                .setCashbackAmount("0")
                .setDiscountPercent(""+cartModel.getCartDiscountPercentage())
                .setConsultId("0")
                .setContentId(message != null ? message.getServerMessageId() : "")
                .setPaymentType(paymentType)
                .setPackageName(packageName)
                .setPackageType(packageType)
                .setPackageId(packageId)
                .build("MyCartActivity");

        try {
            // Exceptions from launching payment are only printed, so the user stays on the cart.
            PaymentActivityUtil.startPaymentActivity(MyCartActivity.this, "",
                    "Pay Now", "Book a Lab Test", message != null ? message.getDoctorId() : "0",
                    "MyCartActivity", true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the local database held at least one address at the last loadAddresses call.
     */
    private boolean hasSavedAddresses;

    /**
     * Shows server-computed totals for a gold customer. It hides the to-pay-for-gold-users row and
     * the get-gold banner, and shows each discount row only when its amount is above zero.
     */
    private void bindGoldPrices(MyCartModel cartModel) {

        String rupee = getResources().getString(R.string.icon_rupee);

        goldUsersToPayLayout.setVisibility(View.GONE);
        getGoldBannerLayout.setVisibility(View.GONE);

        int actualTotal = cartModel.getActualTotal();
        totalPriceText.setText(rupee + actualTotal);
        int cartDiscountAmount = cartModel.getCartDiscountAmount();
        if (cartDiscountAmount > 0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountText.setText(getResources().getString(R.string.minus_symbol) + rupee + cartDiscountAmount);
        } else {
            discountLayout.setVisibility(View.GONE);
        }

        int goldDiscAmount = cartModel.getGoldCustomerDiscountAmount();
        if (goldDiscAmount > 0) {
            goldDiscountLayout.setVisibility(View.VISIBLE);
            goldDiscountText.setText(getResources().getString(R.string.minus_symbol) + rupee + goldDiscAmount);
        } else {
            goldDiscountLayout.setVisibility(View.GONE);
        }
        int cartDiscountedTotal = cartModel.getCartDiscountedTotal();
        toPayText.setText(rupee + cartDiscountedTotal);

        // The two cartDiscountAmount terms cancel, so the saving equals actualTotal minus
        // cartDiscountedTotal. For example, 1000 and 780 give 220.
        int youReSaving = actualTotal - cartDiscountAmount - cartDiscountedTotal + cartDiscountAmount;
        originalPriceText.setText(rupee + actualTotal);
        discountedPriceText.setText(rupee + cartDiscountedTotal);
        savingsText.setText(getResources().getString(R.string.you_re_saving, rupee + youReSaving));
    }

    /**
     * Price binding for a non-gold customer whose cart already holds gold. It shows the same
     * totals, discount rows and saving as the gold case, with the saving again reducing to
     * actualTotal minus cartDiscountedTotal.
     */
    private void bindPackagePrices(MyCartModel cartModel) {

        String rupee = getResources().getString(R.string.icon_rupee);

        goldUsersToPayLayout.setVisibility(View.GONE);
        getGoldBannerLayout.setVisibility(View.GONE);

        int actualTotal = cartModel.getActualTotal();
        totalPriceText.setText(rupee + actualTotal);
        int cartDiscountAmount = cartModel.getCartDiscountAmount();
        if (cartDiscountAmount > 0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountText.setText(getResources().getString(R.string.minus_symbol) + rupee + cartDiscountAmount);
        } else {
            discountLayout.setVisibility(View.GONE);
        }

        int goldDiscAmount = cartModel.getGoldCustomerDiscountAmount();
        if (goldDiscAmount > 0) {
            goldDiscountLayout.setVisibility(View.VISIBLE);
            goldDiscountText.setText(getResources().getString(R.string.minus_symbol) + rupee + goldDiscAmount);
        } else {
            goldDiscountLayout.setVisibility(View.GONE);
        }
        int cartDiscountedTotal = cartModel.getCartDiscountedTotal();
        toPayText.setText(rupee + cartDiscountedTotal);

        int youReSaving = actualTotal - cartDiscountAmount - cartDiscountedTotal + cartDiscountAmount;
        originalPriceText.setText(rupee + actualTotal);
        discountedPriceText.setText(rupee + cartDiscountedTotal);
        savingsText.setText(getResources().getString(R.string.you_re_saving, rupee + youReSaving));
    }

    /**
     * Regular cart: hides every gold row and shows only the cart discount.
     */
    private void bindRegularPrices(MyCartModel cartModel) {

        String rupee = getResources().getString(R.string.icon_rupee);
        goldDiscountLayout.setVisibility(View.GONE);
        findViewById(R.id.txt_for_gold_users_title).setVisibility(View.GONE);
        goldUsersText.setVisibility(View.GONE);
        goldUsersToPayLayout.setVisibility(View.GONE);
        int actualTotal = cartModel.getActualTotal();
        totalPriceText.setText(rupee + actualTotal);
        int cartDiscountAmount = cartModel.getCartDiscountAmount();
        if (cartDiscountAmount > 0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountText.setText(getResources().getString(R.string.minus_symbol) + rupee + cartDiscountAmount);
        } else {
            discountLayout.setVisibility(View.GONE);
        }

        // The to-pay figure is computed here, not taken from the server. For example, 1200 total
        // minus 200 discount shows 1000, while the strike-through row below shows the server's
        // discounted total.
        int totalDiscount = cartDiscountAmount;
        int totalToPay = actualTotal - totalDiscount;

        toPayText.setText(rupee + totalToPay);
        originalPriceText.setText(rupee + actualTotal);
        discountedPriceText.setText(rupee + cartModel.getCartDiscountedTotal());
        savingsText.setText(getResources().getString(R.string.you_re_saving, rupee + cartDiscountAmount));
    }

    /**
     * Redraws everything from cartModel, which must be non-null. A gold customer is never treated
     * as a package cart, even when gold is in the cart. Otherwise, gold in the cart makes it a
     * package cart. The flags are set before the list and prices are bound, because both read
     * them.
     */
    private void refreshCart() {
        if (cartModel.isGoldCustomer()) {
            isGoldCart = true;
            isPackageCart = false;
        } else {
            isGoldCart = false;
            isPackageCart = cartModel.isGoldInCart();
        }
        setupTestList(cartModel.getCartDetails());
        if (isGoldCart) {
            bindGoldPrices(cartModel);
        } else if (isPackageCart) {
            bindPackagePrices(cartModel);
        } else {
            bindRegularPrices(cartModel);
        }
        bindPatientInfo();
    }

    /**
     * Joins item descriptions into a sentence. For example, three items A, B, C give "A, B and C",
     * two give "A and B", one gives "A", and an empty list gives "". A null item adds an empty
     * piece and its separator is kept.
     */
    private String getTestNames() {
        if (cartModel != null) {
            try {
                List<CartDetailsModel> cartDetailsModels = cartModel.getCartDetails();
                if (cartDetailsModels != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    boolean isFirst = true;
                    int totalItems = cartDetailsModels.size();
                    // The first item gets no separator, the last gets " and " and the rest get ",
                    // ".
                    for (int i = 0; i < totalItems; i++) {
                        if (isFirst) {
                            isFirst = false;
                        } else {
                            if (i == totalItems - 1) {
                                stringBuilder.append(" and ");
                            } else {
                                stringBuilder.append(", ");
                            }
                        }
                        CartDetailsModel cartDetailsModel = cartDetailsModels.get(i);
                        stringBuilder.append(cartDetailsModel != null ? cartDetailsModel.getItemDescription() : "");
                    }
                    return stringBuilder.toString();
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
        return "";
    }

    /**
     * Posts a booking summary into the lab-test consultation chat. The cash-on-delivery variant
     * also opens that chat. Any failure, including a missing consultation, is caught and printed.
     */
    private void sendBookingMessage(boolean isCodBooked) {
        try {
            String text = "";
            Consultation consultation = ConsultationController.getInstance().getBookLabTestConsultation();
            if (isCodBooked) {
                text = "I have booked appointment for " + getTestNames() + " on " + getAddressString() + " at " + getSelectedDateTime() + " time." +
                        " I will pay by Cash on Delivery.";
                MessageController.getInstance().sendSimpleTextMessage(text,
                        consultation, false, "MyCartActivity");
                ConsultationController.getInstance().openChatForTopicFromActivity(this, consultation.getTopic());
            } else {
                text = "I have booked appointment for " + getTestNames() + " on " + getAddressString() + " at " + getSelectedDateTime() + " time." +
                        " I have already paid online.";
                MessageController.getInstance().sendSimpleTextMessage(text,
                        consultation, false, "MyCartActivity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses Address.toString for the chat text, or an empty string when no address is chosen.
     */
    private String getAddressString() {
        String address = "";
        if (selectedAddress != null) {
            address = selectedAddress.toString();
        }
        return address;
    }

    /**
     * Restores the two progress flags that restoreCartState and loadAddresses read, so it has to
     * run before both.
     */
    private void loadPreferences() {
        isAddressAdded = SharedPreferencesManager.getInstance(this).getBoolean("address_added_to_cart");
        isTimeSlotAdded = SharedPreferencesManager.getInstance(this).getBoolean("is_time_date_added_to_cart");
    }

    /**
     * Reads the extras, builds the toolbar and views, then either shows the unserviceable screen
     * or starts loading the cart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart_labs);

        pinCode = getIntent().getStringExtra(EXTRA_SELECTED_PINCODE);
        isServiceable = getIntent().getBooleanExtra(EXTRA_PINCODE_SERVICEABLE, false);
        city = getIntent().getStringExtra(EXTRA_SELECTED_CITY);
        consultationId = getIntent().getStringExtra(EXTRA_CONSULTATION_ID);
        // Can be null. Handlers check for that, or read it inside a try.
        message = ((Message) getIntent().getSerializableExtra(EXTRA_CONTENT_ID));
        testNames = getIntent().getStringArrayListExtra(EXTRA_TEST_NAMES);

        collectSexyText = findViewById(R.id.textview_collect_sexy);
        collectTimeSexyText = findViewById(R.id.textview_collect_time_sexy);

        bottomPriceDetailsLayout = findViewById(R.id.bottom_price_details_layout);

        // Must come before showPincodeTooltip, which anchors on pincodeLayout from this toolbar.
        setupToolbar(View.VISIBLE, getResources().getString(R.string.my_cart), R.layout.toolbar_my_cart_layout_labs);

        initCartViews();

        // A non-serviceable pincode shows the alternate screen and skips the cart request, the
        // preferences and the address setup entirely.
        if (!isServiceable) {
            unserviceableLayout.setVisibility(View.VISIBLE);
            mainScrollView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            showPincodeUnserviceable();
        } else {
            unserviceableLayout.setVisibility(View.GONE);
            mainScrollView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // The tooltip shows until it has been displayed once; showPincodeTooltip stores the
            // flag that suppresses it afterwards.
            boolean showTooltip = !SharedPreferencesManager.getInstance(this).getBoolean("show_tooltip_for_pincode");
            showPincodeTooltip(showTooltip);

            // fetchCart is asynchronous and fills cartModel later. The calls after it run at once,
            // in this order: preferences before addresses and restore, views before restore, and
            // slot defaults before restore can overwrite them.
            fetchCart();
            loadPreferences();
            loadAddresses();
            fetchAddresses();
            initAddressViews();
            setupTimeSlots();
            restoreCartState();
        }
    }

    /**
     * Requires cartModel from fetchCart. The handlers here check message for null before reading
     * it.
     */
    private void applyCoupon(final String couponCode) {

        // Needs cartModel for the cart id, so it fails if the cart has not loaded yet.
        ApplyCouponRequestModel applyCouponRequestModel = new ApplyCouponRequestModel();
        applyCouponRequestModel.setCartId(cartModel.getCartId());
        applyCouponRequestModel.setUser(ApplicationValues.currentPatient.getId());
        applyCouponRequestModel.setCouponCode(couponCode);
        APIClient.applyCoupon2(applyCouponRequestModel, new APIClient.ReactiveErrorNetWorkResponse<MyCartModel>() {
            @Override
            public void onError3(RetrofitException retrofitException) {
                // Any non-null network error is shown as an invalid coupon, whatever its cause.
                if (retrofitException != null) {
                    showInvalidCouponDialog();
                    LabsEvents.reportClassEvent("invalid_coupon_code_popup", consultationId
                            , message != null ? message.getServerMessageId() : "", MyCartActivity.class);
                }
            }

            @Override
            public void onSubscribe(DisposableObserver disposableObserver) {

            }

            @Override
            public void onNext(MyCartModel myCartModel) {


                // A successful response replaces the cart and moves the coupon row to its applied
                // state showing the code.
                if (myCartModel != null && myCartModel.getSuccess() == 1) {
                    cartModel = myCartModel;
                    refreshCart();

                    couponCodeText.setText(couponCode);
                    couponClosedLayout.setVisibility(View.GONE);
                    couponOpenedLayout.setVisibility(View.GONE);

                    couponAppliedLayout.setVisibility(View.VISIBLE);


                    LabsEvents.reportClassEvent(EVENT_COUPON_APPLIED, consultationId, message != null ? message.getServerMessageId() : "", MyCartActivity.class);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Decides by the action label: "cancel" closes the input back to the collapsed row, and
     * anything else sends the typed code. The keyboard is hidden first so the result dialog or
     * prices are not covered.
     */
    private void toggleCoupon() {
        if ((couponApplyText.getText().toString()).equalsIgnoreCase(getResources().getString(R.string.cancel))) {
            LabsEvents.reportClassEvent("close_coupon_code_container", consultationId, message != null ? message.getServerMessageId() : "", MyCartActivity.class);
            couponCodeText.setText("");
            couponClosedLayout.setVisibility(View.VISIBLE);
            couponOpenedLayout.setVisibility(View.GONE);
            couponAppliedLayout.setVisibility(View.GONE);
        } else {
            LabsEvents.reportClassEvent("apply_coupon", consultationId, message != null ? message.getServerMessageId() : "", MyCartActivity.class);

            UtilsMethodsClass.hideKeyboard(this);
            applyCoupon(couponEditText.getText().toString());
        }
    }

    /**
     * Opens the input and clears any previously shown code. The typed text in couponEditText is
     * left as is.
     */
    private void openCouponInput() {
        couponCodeText.setText("");
        couponClosedLayout.setVisibility(View.GONE);
        couponOpenedLayout.setVisibility(View.VISIBLE);
        couponAppliedLayout.setVisibility(View.GONE);
    }

    /**
     * Clears the shown code and the input and returns the row to the closed state. No request is
     * made here, so cartModel and the shown prices remain as last returned.
     */
    private void removeCoupon() {
        couponCodeText.setText("");
        couponEditText.getText().clear();
        couponClosedLayout.setVisibility(View.VISIBLE);
        couponOpenedLayout.setVisibility(View.GONE);
        couponAppliedLayout.setVisibility(View.GONE);
        LabsEvents.reportClassEvent("remove_applied_coupon", consultationId, message != null ? message.getServerMessageId() : "", MyCartActivity.class);
    }

    /**
     * Back first collapses an expanded sheet and stays on the screen. Only when the sheet is not
     * expanded does it report the exit, tagged differently for the unserviceable case, and finish.
     */
    @Override
    public void onBackPressed() {
        if (timeSlotSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            timeSlotSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            if (!isServiceable)
                try {
                    LabsEvents.reportStringEvent("go_back", consultationId, message != null ? message.getServerMessageId() : "",
                            "pincode_error");
                } catch (Exception e) {
                    Lg.logException(e);
                }
            else {
                try {
                    LabsEvents.reportClassEvent("go_back", consultationId, message != null ? message.getServerMessageId() :
                            "", MyCartActivity.class);
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * Container for the Other free-text field. populateAddress checks its visibility to decide the
     * address name.
     */
    private RelativeLayout otherAddressLayout;

    /**
     * Both progress helpers skip a null bar, so they are harmless if called before initCartViews.
     */
    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the address list so the current choice is checked, then opens the sheet on the
     * picker section.
     */
    private void changeAddress() {
        setupAddressList();
        selectAddressLayout.setVisibility(View.VISIBLE);
        addAddressLayout.setVisibility(View.GONE);
        addTimeSlotLayout.setVisibility(View.GONE);
        getGoldLayout.setVisibility(View.GONE);
        timeSlotSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        disableScreenView.setVisibility(View.VISIBLE);
    }

    /**
     * Reopens the sheet on the time-slot section. The previously chosen date and slot remain
     * selected in the controls.
     */
    private void changeTimeSlot() {
        hideAddressSections();
        addTimeSlotLayout.setVisibility(View.VISIBLE);
        timeSlotSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        disableScreenView.setVisibility(View.VISIBLE);
    }

    /**
     * Parses the 6-character pincode to an int and asks the server whether it is serviceable. The
     * progress bar is hidden on error, on a result and on completion.
     */
    private void checkPincode(String pincode) {
        showProgress();

        APIClient.checkIfPincodeServiceable2(Integer.parseInt(pincode), "MyCartActivity", new APIClient.ReactiveErrorNetWorkResponse<PincodeResultModel>() {
            @Override
            public void onError3(RetrofitException retrofitException) {
                hideProgress();
            }

            @Override
            public void onSubscribe(DisposableObserver disposableObserver) {

            }

            @Override
            public void onNext(PincodeResultModel pincodeResultModel) {
                hideProgress();

                // success == 1 marks the form pincode serviceable and clears the error. Any other
                // value marks it unserviceable and shows the tooltip. A null result leaves the
                // flag false from the text watcher.
                if (pincodeResultModel != null) {
                    if (pincodeResultModel.getSuccess() == 1) {
                        isPincodeServiceable = true;
                        setPincodeError(false);
                    } else {
                        isPincodeServiceable = false;
                        setPincodeError(true);
                    }
                }
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    /**
     * Sends the cart id, chosen address and slot to the server, then starts payment. It requires
     * cartModel and selectedAddress to be non-null.
     */
    private void checkout() {
        final CartCheckoutRequestModel cartCheckoutRequestModel = new CartCheckoutRequestModel();
        cartCheckoutRequestModel.setUser(ApplicationValues.currentPatient.getId());
        cartCheckoutRequestModel.setCartId(cartModel.getCartId());
        cartCheckoutRequestModel.setAddress(toAddressModel(selectedAddress));
        cartCheckoutRequestModel.setAppointmentDueDate(selectedDate);
        cartCheckoutRequestModel.setAppointmentDueSlot(selectedTime);

        // A failed checkout shows a toast and leaves the screen unchanged. Any non-null response,
        // regardless of its contents, proceeds to payment.
        APIClient.checkoutCart2(cartCheckoutRequestModel, new APIClient.ReactiveErrorNetWorkResponse<CartCheckoutResponseModel>() {
            @Override
            public void onError3(RetrofitException retrofitException) {
                Toast.makeText(MyCartActivity.this, "Could not proceed to payment. Please try again.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSubscribe(DisposableObserver disposableObserver) {
                activeObserver = disposableObserver;
            }

            @Override
            public void onNext(CartCheckoutResponseModel cartCheckoutResponseModel) {
                if (cartCheckoutResponseModel != null) {
                    // The booked values are copied from the request just sent, for the
                    // confirmation screen after payment.
                    bookedDate = cartCheckoutRequestModel.getAppointmentDueDate();
                    bookedTimeSlot = cartCheckoutRequestModel.getAppointmentDueSlot();

                    startPayment();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests or creates the cart for this pincode, city, patient, consultation and prescription
     * message. On success it replaces cartModel and redraws the screen.
     */
    private void fetchCart() {
        showProgress();

        MyCartRequestBodyModel model = new MyCartRequestBodyModel();
        model.setCity(city);
        model.setGoldUserType(GoldUserTypeController.getGoldUserType());
        model.setPinCode(pinCode);
        model.setUser(ApplicationValues.currentPatient.getId());
        model.setConsultationId(consultationId);
        model.setPrescriptionId(message != null ? message.getServerMessageId() : "");
        // A null test list is sent as an empty array. toArray with a zero-length array returns a
        // new array of the list's size.
        String[] emptyTestNames = new String[0];
        model.setItemNames(testNames != null ? testNames.toArray(emptyTestNames) : emptyTestNames);
        LabsApiClient.createCart2(model, new APIClient.ReactiveErrorNetWorkResponse<MyCartResponseModel>() {
            @Override
            public void onError3(RetrofitException retrofitException) {
                hideProgress();
            }

            @Override
            public void onSubscribe(DisposableObserver disposableObserver) {
                activeObserver = disposableObserver;
            }

            @Override
            public void onNext(MyCartResponseModel myCartResponseModel) {
                hideProgress();
                if (myCartResponseModel != null) {
                    // A failed response with an error text shows it as a toast. Without one, the
                    // screen stays empty and silent.
                    if (myCartResponseModel.getSuccess() == 1) {
                        cartModel = myCartResponseModel.getData();
                        refreshCart();
                    } else {
                        String error = myCartResponseModel.error;
                        if (error != null) {
                            Toast.makeText(MyCartActivity.this, error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Validates the form, builds a request model from the fields, mirrors it into selectedAddress,
     * and sends it to the server.
     */
    private void submitAddress() {

        if (!validateAddressForm()) {
            return;
        }

        final AddressModel addressModel = new AddressModel();
        addressModel.setLandmark(landmarkEditText.getText().toString());
        // Country is fixed to India and the coordinates are sent empty; the street/city field
        // fills the city value.
        addressModel.setCountry("India");
        addressModel.setLatitude("");
        addressModel.setLongitude("");
        addressModel.setPincode(pincodeEditText.getText().toString());
        addressModel.setCity(streetCityEditText.getText().toString());
        addressModel.setLine1(houseFlatEditText.getText().toString());

        // Builds selectedAddress before the request, so both response branches can save it
        // locally.
        populateAddress(addressModel);

        APIClient.addAddress2(addressModel, new APIClient.ReactiveErrorNetWorkResponse<AddressResponseModel>() {
            @Override
            public void onError3(RetrofitException retrofitException) {
                Toast.makeText(MyCartActivity.this, "Could not add the address. Please try again.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSubscribe(DisposableObserver disposableObserver) {

                activeObserver = disposableObserver;
            }

            @Override
            public void onNext(AddressResponseModel addressResponseModel) {
                if (addressResponseModel != null) {
                    // success is compared as the string "1". On success the preference keeps the
                    // server's address JSON, which showAddressSelected then displays. The locally
                    // built address still goes into the database.
                    if (addressResponseModel.getSuccess().equals("1")) {

                        SharedPreferencesManager.getInstance(MyCartActivity.this).putBoolean("address_added_to_cart", true);
                        String addressString = new Gson().toJson(addressResponseModel.getAddress());
                        SharedPreferencesManager.getInstance(MyCartActivity.this).putString("saved_address_in_cart", addressString);

                        saveAddress(selectedAddress);
                    } else {
                        // On any other success value, the locally built address is both stored as
                        // JSON and saved, so the flow continues without a server id.
                        SharedPreferencesManager.getInstance(MyCartActivity.this).putBoolean("address_added_to_cart", true);
                        String addressString = new Gson().toJson(selectedAddress);
                        SharedPreferencesManager.getInstance(MyCartActivity.this).putString("saved_address_in_cart", addressString);
                        saveAddress(selectedAddress);

                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The name stored is the text typed in otherAddressEditText when Other is open and filled, else
     * the label of the chosen type chip.
     */
    private void populateAddress(AddressModel addressModel) {
        selectedAddress = new Address();
        selectedAddress.setLongitude(addressModel.getLongitude());
        selectedAddress.setLatitude(addressModel.getLatitude());
        selectedAddress.setCountry(addressModel.getCountry());
        selectedAddress.setLine1(addressModel.getLine1());
        selectedAddress.setLandmark(addressModel.getLandmark());
        selectedAddress.setCity(addressModel.getCity());
        selectedAddress.setPincode(addressModel.getPincode());
        selectedAddress.setName(otherAddressLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(otherAddressEditText.getText().toString().trim()) ? otherAddressEditText.getText().toString().trim() : addressTypeValue);
    }


    /**
     * Moves the UI to the address-chosen state. If a slot is already confirmed, the sheet closes
     * and the button checks out; otherwise the sheet opens on the time-slot section with the
     * button in select-slot mode.
     */
    private void showAddressSelected() {
        addAddressLayout.setVisibility(View.GONE);
        addTimeSlotLayout.setVisibility(View.VISIBLE);
        timeSlotSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        disableScreenView.setVisibility(View.VISIBLE);


        selectAddressLayout.setVisibility(View.GONE);
        getGoldLayout.setVisibility(View.GONE);
        noAddressSelectedLayout.setVisibility(View.GONE);
        addressSelectedLayout.setVisibility(View.VISIBLE);

        bottomPriceDetailsLayout.setVisibility(View.VISIBLE);


        if (isTimeSlotAdded) {
            addressAddedLayout.setVisibility(View.VISIBLE);
            timeAddedLayout.setVisibility(View.VISIBLE);
            collectTimeSexyText.setVisibility(View.VISIBLE);
            collectSexyText.setVisibility(View.VISIBLE);

            proceedPayButton.setText(getResources().getString(R.string.procees_to_pay));

            addTimeSlotLayout.setVisibility(View.GONE);
            if (timeSlotSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                timeSlotSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        } else {
            // The overlay is hidden and then shown again a few lines later. The net effect is that
            // it stays visible while the time-slot section is open.
            disableScreenView.setVisibility(View.GONE);
            addressAddedLayout.setVisibility(View.VISIBLE);
            timeAddedLayout.setVisibility(View.GONE);
            proceedPayButton.setText(getResources().getString(R.string.select_time_slot));
            addTimeSlotLayout.setVisibility(View.VISIBLE);
            timeSlotSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            disableScreenView.setVisibility(View.VISIBLE);
        }

        // selectedAddress is replaced by what the preferences hold, so callers must write
        // saved_address_in_cart first; the shown text is built from that copy.
        String selectedAddressString = SharedPreferencesManager.getInstance(this).getString("saved_address_in_cart");
        selectedAddress = new Gson().fromJson(selectedAddressString, Address.class);
        addressText.setText(selectedAddress.getLine1() + ", " + selectedAddress.getLandmark() +
                ", " + selectedAddress.getCity() + ", " + selectedAddress.getPincode());
    }

    /**
     * Commits the current date and slot: it shows them, switches the button to checkout, persists
     * them with the flag that restoreCartState reads, and closes the sheet.
     */
    private void confirmTimeSlot() {
        addAddressLayout.setVisibility(View.GONE);
        addTimeSlotLayout.setVisibility(View.GONE);
        selectAddressLayout.setVisibility(View.GONE);
        getGoldLayout.setVisibility(View.GONE);
        noAddressSelectedLayout.setVisibility(View.GONE);
        addressSelectedLayout.setVisibility(View.VISIBLE);
        bottomPriceDetailsLayout.setVisibility(View.VISIBLE);
        collectSexyText.setVisibility(View.VISIBLE);
        addressAddedLayout.setVisibility(View.VISIBLE);
        timeAddedLayout.setVisibility(View.VISIBLE);
        collectTimeSexyText.setVisibility(View.VISIBLE);

        proceedPayButton.setText(getResources().getString(R.string.procees_to_pay));

        addTimeSlotLayout.setVisibility(View.GONE);

        timeText.setText(selectedTime);
        dateText.setText(selectedDate);

        SharedPreferencesManager.getInstance(this).putString("date_slot_added_to_cart", selectedDate);
        SharedPreferencesManager.getInstance(this).putString("time_slot_added_to_cart", selectedTime);
        SharedPreferencesManager.getInstance(this).putBoolean("is_time_date_added_to_cart", true);
        isTimeSlotAdded = true;

        timeSlotSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Requires cartModel; message may be null. Only a response with success 1 is applied.
     */
    private void addToCart() {
        AddToCartRequestModel addToCartRequestModel = new AddToCartRequestModel();
        addToCartRequestModel.setUser(ApplicationValues.currentPatient.getId());
        addToCartRequestModel.setCartId(cartModel.getCartId());
        addToCartRequestModel.setCity(city);
        addToCartRequestModel.setPinCode(pinCode);
        addToCartRequestModel.setConsultationId(consultationId);
        addToCartRequestModel.setPrescriptionId(message != null ? message.getServerMessageId() : "");
        // Fixed item id for the gold add-on, the same value startPayment uses as the package id.
        addToCartRequestModel.setItemId("5006");

        APIClient.addItemToCart2(addToCartRequestModel, new APIClient.ReactiveErrorNetWorkResponse<MyCartModel>() {
            @Override
            public void onError3(RetrofitException retrofitException) {

            }

            @Override
            public void onSubscribe(DisposableObserver disposableObserver) {
                activeObserver = disposableObserver;
            }

            @Override
            public void onNext(MyCartModel myCartModel) {

                if (myCartModel != null && myCartModel.getSuccess() == 1) {
                    cartModel = myCartModel;
                    refreshCart();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Closes the sheet and its overlay before sending the request. The price area updates once the
     * response arrives through refreshCart.
     */
    private void addGoldToCart() {
        disableScreenView.setVisibility(View.GONE);
        timeSlotSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        addToCart();
    }


    /**
     * Latest observer from fetchCart, removeTest, fetchAddresses, checkout, submitAddress or
     * addToCart, disposed in onDestroy. checkPincode and applyCoupon do not store theirs.
     */
    private DisposableObserver activeObserver;


    /**
     * Registration starts at onStart, so a sticky PaymentEvent posted while the payment screen was
     * in front is delivered as soon as this screen returns.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters before the superclass stop, balancing onStart; events posted while stopped are
     * not received.
     */
    @Override
    protected void onStop() {
        try {
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (activeObserver != null) {
            activeObserver.dispose();
            activeObserver = null;
        }
        super.onDestroy();
    }

    /**
     * Sticky and on the main thread, so the handler can touch views and still sees a result posted
     * before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent event) {
        try {
            // While finishing, it returns before the sticky event is removed, so the event stays
            // pending.
            if (isFinishing()) {
                return;
            }
            // A success reports the booking, posts the chat message, opens the confirmation with
            // the booked date and slot, and closes the cart. A null event or any other status
            // shows the failure sheet.
            if (event != null && event.getStatus().equals(PaymentEvent.Status.SUCCESS)) {

                LabsEvents.reportClassEvent("booking_confirmed_successfully", consultationId , message != null ? message.getServerMessageId() : null,
                        MyCartActivity.class);
                sendBookingMessage(false);
                startActivity(BookingConfirmationActivity.newIntent(this, bookedDate, bookedTimeSlot, consultationId, message));
                finish();
            }else{
                TransactionFailureBottomSheetDialog.newInstance(
                        null,
                        PaymentDataHolder.getInstance().getConsultId())
                        .show(getSupportFragmentManager(), TransactionFailureBottomSheetDialog.class.getSimpleName());
            }
            // Removing the sticky event stops it from being delivered again on the next onStart.
            if (event != null) {
                App.getEventBus().removeStickyEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

    }

    /**
     * Shows a centred, full-width, untitled dialog for a rejected coupon. OK reports the tap and
     * dismisses it.
     */
    private void showInvalidCouponDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_coupon_code_failed_layout);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's current attributes so only width, height and gravity change.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(layoutParams);

        dialog.findViewById(R.id.ok).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                LabsEvents.reportClassEvent("click_ok_invalid_coupon", consultationId, message != null ? message.getServerMessageId() : "", MyCartActivity.class);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fills the unserviceable screen and wires its two actions: go back to change the pincode, or
     * open the support chat.
     */
    private void showPincodeUnserviceable() {
        CustomSexyTextView pincodeText = findViewById(R.id.txt_pincode_notserviceable);
        // The pincode is passed to the string as an integer, so leading zeros are dropped; for
        // example "012345" would show as 12345.
        pincodeText.setText(getResources().getString(R.string.pincode_unserviceable, Integer.parseInt(pinCode)));

        CustomSexyTextView changePincode = findViewById(R.id.btn_change_pincode);
        changePincode.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
                try {
                    LabsEvents.reportStringEvent("change_pincode", consultationId, message != null ? message.getServerMessageId() : "",
                            "pincode_error");
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });

        CustomSexyTextView supportChat = findViewById(R.id.txt_support_chat);
        supportChat.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Consultation consultation = ConsultationController.getInstance().getBookLabTestConsultation();
                ChatScreen.openChatScreen(MyCartActivity.this, consultation, false);
                try {
                    LabsEvents.reportStringEvent("chat_with_support", consultationId, message != null ? message.getServerMessageId() : "",
                            "pincode_error");
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });
    }

    /**
     * Shows the tooltip under the toolbar pincode and records that it was shown, so later launches
     * skip it.
     */
    private void showPincodeTooltip(boolean show) {
        if (show) {
            SharedPreferencesManager.getInstance(this).putBoolean("show_tooltip_for_pincode", true);
            ToolTip.showToolTip(this, pincodeLayout, getResources().getString(R.string.pincode_tooltip_msg));
        }
    }
}

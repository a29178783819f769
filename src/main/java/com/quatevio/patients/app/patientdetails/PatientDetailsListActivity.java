/*
 * Collects the patients for a lab order, lets the user add, edit or delete them, then takes a
 * visit date and hour slot from a bottom sheet and schedules the order. The screen keeps its own
 * patientDetailsList, shares that same list object with the RecyclerView adapter, and copies it
 * into the LabsDataHolder singleton through LabsDataBuilder whenever the list is changed or the
 * user proceeds. Inside the labs payment flow experiment, confirming a slot stores the schedule in
 * the holders and starts payment; outside it, confirming posts an order update to the server and
 * opens the success screen when the reply reports success. onCreate must run initViews first,
 * because that step finishes the screen when no holder exists. Event bus registration follows
 * onStart and onStop, so a sticky payment result posted while the screen was stopped still arrives
 * on return.
 */
package com.quatevio.patients.app.patientdetails;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.labsselfserve.utils.UtilsMethodsClass;
import com.quatevio.patients.app.patientdetails.models.LabPatientDetails;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.events.LabsPaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabHealthPackageSuccess;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarView;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the click listener for the proceed button and the add-patient row; both are
 * routed by view id in onClick.
 */
public class PatientDetailsListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The adapter is given this exact instance, so every change here must be followed by
     * notifyDataSetChanged to show. It is also the list copied into LabsDataHolder, and proceed
     * requires its size to equal the holder count.
     */
    List<LabPatientDetails> patientDetailsList = new ArrayList<>();
    /**
     * Taken from the "CouponCOde" intent extra. It is null when the extra is absent. It is passed
     * on to the add and edit screens and to payment.
     */
    private String couponCode = "";
    CustomSexyTextView addPatientTextView;
    private RelativeLayout addPatientLayout,bottomTimeSlotLayout;
    private CustomSexyButton proceedButton;
    private LabPatientDetailAdapter adapter;
    /**
     * Holds the row index of the last edit or delete tap; it stays -1 until one of those happens.
     */
    private int editPosition = -1;
    private String placeholderText = "";
    private String placeholderValue = "";
    private BottomSheetBehavior bottomSheetBehavior;
    private HorizontalCalendarView calendarView;
    private FlowLayout timeSlotFlowLayout;
    private TextView confirmDateButton;
    private View disableScreenLayout;
    /**
     * Kept as the visible slot text, such as "6 am - 7 am", because scheduleLabsOrder parses the
     * hour and am/pm out of that text.
     */
    private String selectedTimeSlot;
    /**
     * Formatted "dd MMM, yyyy" in English. It starts as the earliest bookable day and is replaced
     * when the calendar reports a new selection.
     */
    private String selectedDate;
    /**
     * Read from the "OrderId" preference when proceed is pressed, with 0 as the default. Outside
     * the experiment, a value of 0 blocks both opening the slot sheet and scheduling.
     */
    private long orderId;
    /**
     * Once set, the next back press skips the dialog and leaves the screen through the default
     * handling.
     */
    private boolean exitDialogShown = false;

    /**
     * Builds a centred, untitled confirmation dialog. Close dismisses it and presses back again,
     * and Cancel only dismisses. The flag is set only when the dialog is really shown. If building
     * or showing throws, the default back handling runs at once, so the user can still leave.
     */
    private void showExitConfirmationDialog() {
        try {
            final Dialog exitDialog = new Dialog(this);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(R.layout.lab_exit_confirmation);
            
            TextView txtClose = exitDialog.findViewById(R.id.txt_close);
            TextView txtCancel = exitDialog.findViewById(R.id.txt_cancel);
            
            txtClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exitDialog != null) {
                        exitDialog.dismiss();
                    }
                    // exitDialogShown is already true here, so this second onBackPressed call
                    // passes straight to the default handling and closes the screen instead of
                    // reopening the dialog.
                    PatientDetailsListActivity.this.onBackPressed();
                }
            });
            
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exitDialog != null) {
                        exitDialog.dismiss();
                    }
                }
            });
            
            Window window = exitDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            
            // A finishing activity cannot host a new dialog window, so the dialog is skipped then,
            // and the flag stays false.
            if (!this.isFinishing()) {
                exitDialog.show();
                exitDialogShown = true;
            }
        } catch (Exception e) {
            Lg.d(e);
            // Falls back to leaving the screen without confirmation when the dialog cannot be
            // built.
            super.onBackPressed();
        }
    }
/**
 * Posts the chosen entry as a sticky event before the edit screen is launched. A sticky event
 * stays on the bus for subscribers that register afterwards. position must be a valid index into
 * the list, or get throws.
 */
private void openEditPatient(int position) {
        App.getEventBus().postSticky(patientDetailsList.get(position));
        AddPatientDetailsActivity.launchWithCoupon(this, LabsDataHolder.ModifyType.EDIT, position,couponCode);
    }

    /**
     * Creates a new holder through the builder. Every copied field comes from the current holder,
     * except that the patient list is swapped for this screen's list, and a null payment bundle
     * becomes an empty Bundle. Any exception is only logged, and the list then goes unsaved.
     */
    private void rebuildLabsDataHolder() {
        try {
            LabsDataHolder existing = LabsDataHolder.getInstance();
            new LabsDataHolder.LabsDataBuilder()
                    .setTestname(existing.getTestname())
                    .setLeadid(existing.getLeadid())
                    .setPaymentId(existing.getPaymentId())
                    .setOrderId(existing.getOrderId())
                    .setTopic(existing.getTopic())
                    .setCount(existing.getCount())
                    .setLabsType(existing.getLabsType())
                    .setPincode(existing.getPincode())
                    .setPatientDetails(patientDetailsList)
                    .setWalletApplied(existing.getWalletApplied())
                    .setFailedMessage(existing.getFailedMessage())
                    .setSuccessMessage(existing.getSuccessMessage())
                    .setPaymentBundle(existing.getPaymentBundle() != null ? existing.getPaymentBundle() : new Bundle())
                    .build("");
        } catch (Exception e) {
            Lg.d(e);
        }
    }
/**
 * Opens the add screen with the next free index, which equals the current size, and only while
 * that size is below the holder count. For example, with a count of 3 and 2 entries it launches
 * with index 2; with 3 entries the tap does nothing.
 */
private void openAddPatient() {
        if (patientDetailsList.size() < LabsDataHolder.getInstance().getCount())
            AddPatientDetailsActivity.launchWithCoupon(this, LabsDataHolder.ModifyType.ADD, patientDetailsList.size(),couponCode);
    }
/**
 * The add row is offered only when a holder exists, its type is STORE, and the list holds fewer
 * entries than the holder count. Every other type hides the add row whatever the count.
 */
private boolean canAddMorePatients() {
        return LabsDataHolder.getInstance() != null && LabsDataHolder.getInstance().getLabsType() != LabsDataHolder.LabsType.RX && LabsDataHolder.getInstance().getLabsType() == LabsDataHolder.LabsType.STORE && patientDetailsList.size() < LabsDataHolder.getInstance().getCount();
    }
/**
 * Appends the holder's saved patients to the current list; it does not replace it. It runs in
 * onCreate before the adapter exists, so the adapter null check skips the refresh there. If
 * getPatientDetails returns null, the exception is caught and the add-row visibility is not
 * updated.
 */
private void loadPatientDetailsFromHolder() {
        try {
            if (LabsDataHolder.getInstance() != null && LabsDataHolder.getInstance().getPatientDetails().size() > 0) {
                if (patientDetailsList == null) {
                    patientDetailsList = new ArrayList<>();
                }
                patientDetailsList.addAll(LabsDataHolder.getInstance().getPatientDetails());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // Runs even when the holder has no patients, so an empty list still shows the add row
            // whenever canAddMorePatients allows.
            updateBottomLayoutVisibility();
        } catch (Exception e) {
            Lg.d(e);
        }
    }
/**
 * Moves today's calendar to hour 16 but keeps the current minutes and seconds, then tests whether
 * now is past it. The result is true from 16:00 onward. For example, at 15:59 the target is 16:59,
 * which gives false; at 16:45 the target is 16:45 plus a few elapsed milliseconds, which gives
 * true. Any exception gives false.
 */
private boolean isAfterCutoffTime() {
        Boolean afterCutoff = false;
        try {

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 16);//24 hrs based
            if (System.currentTimeMillis() > calendar.getTime().getTime()) {
                afterCutoff = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            afterCutoff = false;
            Lg.d(e);
        }
        return afterCutoff;
    }
/**
 * When there is no holder, it finishes and returns before any view is bound, so all view fields
 * stay null; onCreate checks isFinishing to stop there. Otherwise it reads the coupon and binds
 * the proceed, add, confirm and sheet views.
 */
private void initViews() {
        if (LabsDataHolder.getInstance() == null) {
            finish();
            return;
        }

        // getStringExtra gives null for a missing extra, so couponCode can be null even with a
        // non-null intent.
        couponCode = getIntent() != null ? getIntent().getStringExtra("CouponCOde") : "";
        addPatientTextView=(CustomSexyTextView)findViewById(R.id.tvaddpatient);
        addPatientLayout = (RelativeLayout) findViewById(R.id.rladdpatient);
        addPatientLayout.setOnClickListener(this);
        proceedButton = (CustomSexyButton) findViewById(R.id.btproceed);
        confirmDateButton = (TextView) findViewById(R.id.btn_add_time_date_confirm);
        bottomTimeSlotLayout = (RelativeLayout) findViewById(R.id.bottom_layout_add_timeslot);
        proceedButton.setOnClickListener(this);
        timeSlotFlowLayout = findViewById(R.id.select_time_slot);
        calendarView=(HorizontalCalendarView)findViewById(R.id.calendarView);
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_time_slot));
        // Collapsing the sheet by any means hides the dimming overlay. The callback refers to
        // disableScreenLayout, which is assigned a few statements later; that works because state
        // changes arrive only after initViews returns.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    disableScreenLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View view, float slideOffset) {
            }
        });

        disableScreenLayout = findViewById(R.id.disableScreenLayout);
        // Tapping the dim overlay collapses the sheet. The state callback above then hides the
        // overlay.
        disableScreenLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }

/**
 * Connects the shared list to the adapter. An edit tap records the index and opens the edit
 * screen. A delete tap removes the entry, refreshes the rows, re-evaluates the add row, and copies
 * the shorter list into the holder. After setup, it scrolls to the last entry.
 */
private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvdetailsview);
        adapter=new LabPatientDetailAdapter(this, patientDetailsList, new PatientEditInterface() {
            @Override
            public void onEditClicked(int position) {
                editPosition = position;
                openEditPatient(position);
            }

            @Override
            public void onDeleteClicked(int position) {
                // Only an empty list is rejected; position is trusted to be inside the list
                // bounds.
                if (patientDetailsList.size() > 0) {
                    editPosition = position;
                    patientDetailsList.remove(position);
                    adapter.notifyDataSetChanged();
                    updateBottomLayoutVisibility();
                    // Copies the shortened list into the holder so the holder's patient list
                    // matches this screen's list.
                    rebuildLabsDataHolder();
                }
            }
        } );
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(linearLayoutManager);
        try {
            if (patientDetailsList.size() > 0) {
                // With 4 entries this scrolls to index 3, the most recently added patient.
                linearLayoutManager.scrollToPosition(patientDetailsList.size() - 1);
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }
@Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews, then the finishing check, then loading before initRecyclerView, so the
        // adapter is created over the already filled list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailsview);
        initViews();
        // initViews finishes the screen when the labs holder is missing; nothing below can run then.
        if (isFinishing()) {
            return;
        }
        setupToolbar();
        loadPatientDetailsFromHolder();
        initRecyclerView();
        setupTimeSlotsAndCalendar();
    }

/**
 * Sets a fixed title and help text. The back control is shown and active only inside the payment
 * flow experiment. Otherwise it is INVISIBLE, which keeps its space in the toolbar.
 */
private void setupToolbar() {
        CustomSexyTextView title_text = (CustomSexyTextView) findViewById(R.id.tv_toolbar_title);
        CustomSexyTextView toolbar_help = (CustomSexyTextView) findViewById(R.id.tv_toolbar_help);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.iv_back_layout_toolbar);

        toolbar_help.setText(R.string.terms);
        title_text.setText("Patient Details");
        if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
            backLayout.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Analytics failure is caught, so the back press still happens.
                        Analytics.logEvent("PatientDetails_LabsStore_Page", "BackClicked", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onBackPressed();
                }
            });
        } else {
            backLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends a "Lab_patient_schedule" tracked event with the current patient's identity, app
     * version, platform, gold status, package title and the submitted patient array. When there is
     * no package holder, the package value is the literal "NewLabsMyCartActivity". Any exception,
     * for example a null current patient, drops the event and is only logged.
     */
    private void reportPatientSchedule(JsonArray schedulingDetailsArray) {
        try {
            HashMap<String, Object> properties = new HashMap<String, Object>() {{
                put("PatientId", ApplicationValues.currentPatient.getId());
                put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                put("Version", ApplicationValues.getAppVersion());
                put("OS", ApplicationValues.platform);
                put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                put("SelectedPackage", LabsHealthPackageDataHolder.getInstance() != null ? LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle() : "NewLabsMyCartActivity");
                put("email", ApplicationValues.currentPatient.getEmail());
                put("patientdetails", schedulingDetailsArray);
                put("contactnumber", ApplicationValues.currentPatient.getPhonenumber());
            }};
            EventReporterUtilities.reportTrackedEvent("Lab_patient_schedule", properties);
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the add row takes no space when no more patients may be
     * added.
     */
    private void updateBottomLayoutVisibility() {
        if (canAddMorePatients()) {
            addPatientLayout.setVisibility(View.VISIBLE);
        } else {
            addPatientLayout.setVisibility(View.GONE);
        }
    }

/**
 * The earliest bookable day is tomorrow, or the day after tomorrow once isAfterCutoffTime is true.
 * The latest is one month from today. For example, at 09:00 the first selectable day is the next
 * day, and at 17:00 it is two days later. Then builds eight slot chips and selects the first one,
 * and wires the confirm button.
 */
private void setupTimeSlotsAndCalendar() {
        //Setting up calendar
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.MONTH, 1);
        Calendar minCalendar = Calendar.getInstance();
        if (isAfterCutoffTime()) {
            minCalendar.add(Calendar.DAY_OF_MONTH, 2);
        } else {
            minCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Sets the default date before any user tap, so confirming without touching the calendar
        // books the earliest bookable day.
        selectedDate = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH).format(minCalendar.getTime());

        final HorizontalCalendar horizontalCalendar = new HorizontalCalendar.Builder(this, R.id.calendarView)
                .range(minCalendar, maxCalendar)
                .datesNumberOnScreen(5)
                .build();

        // The listener is detached around selectDate, so that the programmatic selection cannot
        // re-enter this same callback. It is reattached afterwards, and the formatted day is
        // stored in the activity field, not the local Calendar.
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar calendar, int pos) {
                Calendar selectedDate = horizontalCalendar.getDateAt(pos);
                horizontalCalendar.setCalendarListener(null);
                horizontalCalendar.selectDate(selectedDate, true);
                horizontalCalendar.setCalendarListener(this);
                PatientDetailsListActivity.this.selectedDate = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH).format(calendar.getTime());
            }
        });


        //Setting up time slots
        final List<String> timeSlots = new ArrayList<>();
        // Eight one-hour slots from 6 am to 2 pm. scheduleLabsOrder relies on this exact text: the
        // first two characters give the hour, and the word after the first space before the dash
        // gives am or pm.
        timeSlots.add("6 am - 7 am");
        timeSlots.add("7 am - 8 am");
        timeSlots.add("8 am - 9 am");
        timeSlots.add("9 am - 10 am");
        timeSlots.add("10 am - 11 am");
        timeSlots.add("11 am - 12 pm");
        timeSlots.add("12 pm - 1 pm");
        timeSlots.add("1 pm - 2 pm");

        // A one-element array lets the anonymous listener update the value; the same text is
        // mirrored into the selectedTimeSlot field.
        final String[] selectedSlotHolder = {timeSlots.get(0)};
        timeSlotFlowLayout.setGravity(Gravity.CENTER);
        timeSlotFlowLayout.setWeightDefault(1);

        //Click listener for the time slot views
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the Integer index set while building the chips; it is turned back
                // into an int through its string form.
                int positionSelected = Integer.parseInt("" + view.getTag());
                selectedSlotHolder[0] = timeSlots.get(positionSelected);
                selectedTimeSlot = selectedSlotHolder[0];
                // Restyles every chip so that only the tapped index looks selected. The cast
                // assumes each child is a CustomSexyTextView inflated below.
                for (int i = 0; i < timeSlotFlowLayout.getChildCount(); i++) {
                    View childView = timeSlotFlowLayout.getChildAt(i);
                    if (i == positionSelected) {
                        childView.setBackgroundResource(R.drawable.rounded_corner_purple_bg);
                        ((CustomSexyTextView) childView).setTextColor(getResources().getColor(R.color.tc_black));
                    } else {
                        childView.setBackgroundResource(R.drawable.custom_button_black_outline_flexible);
                        ((CustomSexyTextView) childView).setTextColor(getResources().getColor(R.color.greyish_black_text));
                    }
                }
            }
        };

        //Build flow layout
        for (int slotCount = 0; slotCount < timeSlots.size(); slotCount++) {
            // Inflated with a null parent, so layout params are set by hand. Margins are 30 raw
            // pixels, while padding is converted from dp.
            CustomSexyTextView textView = (CustomSexyTextView) LayoutInflater.from(this).inflate(R.layout.custom_textview_border_layout, null);

            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(30, 30, 30, 30);
            textView.setLayoutParams(layoutParams);
            textView.setText(timeSlots.get(slotCount));

            int padding_top_bottom = UtilsMethodsClass.dpToPx(this, 13.0f);
            int padding_end = UtilsMethodsClass.dpToPx(this, 15);
            textView.setPadding(padding_end, padding_top_bottom, padding_end, padding_top_bottom);

            // The tag holds the index into timeSlots, which the click listener reads back.
            textView.setTag(slotCount);
            textView.setSelected(false);
            textView.setOnClickListener(onClickListener);
            timeSlotFlowLayout.addView(textView);
        }

        //Default selection of first element
        if (timeSlotFlowLayout.getChildCount() > 0) {
            // Running the click listener on the first chip highlights it and sets selectedTimeSlot
            // to "6 am - 7 am", so a slot is always chosen before confirm.
            timeSlotFlowLayout.getChildAt(0).performClick();
        }

        // Looks up the same view id already bound in initViews and binds it again before attaching
        // the listener.
        confirmDateButton = (TextView) findViewById(R.id.btn_add_time_date_confirm);
        // Reports the booking, collapses the sheet and hides the overlay, then schedules. In the
        // experiment, scheduling runs 200 ms later with order id 0. Otherwise it runs only when
        // the order id read at proceed is non-zero.
        confirmDateButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                try {
                    // Every patient field comes from the first entry. An empty list throws
                    // IndexOutOfBounds here; the error is caught and logged, and scheduling still
                    // goes ahead.
                    EventReporterUtilities.reportBookingEvent("Lab_patient_schedule",
                            ApplicationValues.currentPatient.getId(),
                            ApplicationValues.currentPatient.getPhonenumber(),
                            ApplicationValues.getAppVersion(),
                            ApplicationValues.platform,
                            GoldUserTypeController.isGold() ? "Gold" : "Non Gold",
                            "",
                            "",
                            "",
                            "",
                            patientDetailsList.get(0).getPincode(),
                            "",
                            "",
                            "",
                            "",
                            patientDetailsList.get(0).getRelation(),
                            patientDetailsList.get(0).getName(),
                            patientDetailsList.get(0).getAge(),
                            patientDetailsList.get(0).getGender(),
                            patientDetailsList.get(0).getEmail(),
                            patientDetailsList.get(0).getAddress() + " " + patientDetailsList.get(0).getCity() + " - " + patientDetailsList.get(0).getPincode(),
                            "",
                            selectedDate,
                            selectedTimeSlot,
                            patientDetailsList.get(0).getPhoneNo(),
                            LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null ? LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle() : "",
                            String.valueOf(LabsDataHolder.getInstance().getCount()),
                            "",
                            "",
                            "",
                            "");
                } catch (Exception e) {
                    Lg.d(e);
                }

                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    disableScreenLayout.setVisibility(View.GONE);
                }


                if(DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Passes 0 as the order id; the experiment path in scheduleLabsOrder
                            // never reads the id.
                            scheduleLabsOrder(selectedTimeSlot, selectedDate, 0);
                        }
                    }, 200);
                } else {
                    if (orderId != 0)
                    {
                        scheduleLabsOrder(selectedTimeSlot, selectedDate, orderId);
                    }
                }

            }
        });
    }

/**
 * Inside the experiment, the first press shows the exit dialog and any later press leaves. Outside
 * it, the method returns without calling the default handling, so the system back press does not
 * close this screen.
 */
@Override
    public void onBackPressed() {
        if(DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)){
            if (!exitDialogShown) {
                showExitConfirmationDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Proceed needs a non-empty list whose size equals the holder count; for example, a count of 2
     * with 1 entry shows the toast. When the check passes, it stores the "OrderId" preference in
     * the orderId field, copies the list and that id into the holder, and opens the slot sheet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btproceed:
                if(patientDetailsList!=null&&patientDetailsList.size()>0 && patientDetailsList.size()==LabsDataHolder.getInstance().getCount()) {
                    //Setting details again to LabsDataHolder
                    orderId = SharedPrefApp.getLong(this,"OrderId",0);
                    LabsDataHolder existing = LabsDataHolder.getInstance();
                    LabsDataHolder.LabsDataBuilder labsDataBuilder = new LabsDataHolder.LabsDataBuilder()
                            .setTestname(existing.getTestname())
                            .setLeadid(existing.getLeadid())
                            .setPaymentId(existing.getPaymentId())
                            .setOrderId(orderId)
                            .setTopic(existing.getTopic())
                            .setCount(existing.getCount())
                            .setLabsType(existing.getLabsType())
                            .setPincode(existing.getPincode())
                            .setPatientDetails(patientDetailsList)
                            .setWalletApplied(existing.getWalletApplied())
                            .setFailedMessage(existing.getFailedMessage())
                            .setSuccessMessage(existing.getSuccessMessage())
                            .setPaymentBundle(existing.getPaymentBundle() != null ? existing.getPaymentBundle() : new Bundle());

                    // Declared before the anonymous maps so they can read it as an effectively
                    // final local.
                    String goldUserType= "Gold";
                    // The builder is built before the sheet opens, so the holder already carries
                    // the preference order id and the final list when a slot is confirmed.
                    labsDataBuilder.build("");
                    if(DAExperimentController.iBelongToExperiment((DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT))){
                        bottomTimeSlotLayout.setVisibility(View.VISIBLE);
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        disableScreenLayout.setVisibility(View.VISIBLE);
                        try {
                            HashMap<String, Object> properties = new HashMap<String, Object>() {{
                                put("PatientId", ApplicationValues.currentPatient.getId());
                                put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                                put("Version", ApplicationValues.getAppVersion());
                                put("OS", ApplicationValues.platform);
                                put("userType", GoldUserTypeController.isGold() ? goldUserType : "Non Gold");
                                put("SelectedPackage", LabsHealthPackageDataHolder.getInstance() != null ? LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle() : "");

                                put("SelectedPackage", LabsHealthPackageDataHolder.getInstance() != null ? LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle() : "");
                                put("email", ApplicationValues.currentPatient.getEmail());
                                put("contactnumber", ApplicationValues.currentPatient.getPhonenumber());
                            }};
                            // Tracking failures are logged and do not stop the sheet from opening.
                            EventReporterUtilities.reportTrackedEvent("Lab_patient", properties);
                        } catch (Exception e) {
                            Lg.d(e);
                        }
                    } else{
                        // Without a stored order id, nothing opens and no message is shown.
                        if(orderId !=0){
                            bottomTimeSlotLayout.setVisibility(View.VISIBLE);
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            disableScreenLayout.setVisibility(View.VISIBLE);
                            try {
                                HashMap<String, Object> properties = new HashMap<String, Object>() {{
                                    put("PatientId", ApplicationValues.currentPatient.getId());
                                    put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                                    put("Version", ApplicationValues.getAppVersion());
                                    put("OS", ApplicationValues.platform);
                                    put("userType", GoldUserTypeController.isGold() ? goldUserType : "Non Gold");
                                    put("SelectedPackage", LabsHealthPackageDataHolder.getInstance() != null ? LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle() : "");

                                    put("SelectedPackage", LabsHealthPackageDataHolder.getInstance() != null ? LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle() : "");
                                    put("email", ApplicationValues.currentPatient.getEmail());
                                    put("contactnumber", ApplicationValues.currentPatient.getPhonenumber());
                                }};
                                EventReporterUtilities.reportTrackedEvent("Lab_patient", properties);
                            } catch (Exception e) {
                                Lg.d(e);
                            }
                        }
                    }
                }
                else {
                    // Shown both for an empty list and for a list shorter or longer than the
                    // holder count.
                    Toast.makeText(this,"Add all patient details",Toast.LENGTH_SHORT).show();
                }
                break;
            // openAddPatient itself enforces the count limit, so a tap at the limit does nothing.
            case R.id.rladdpatient:
                openAddPatient();
                break;
        }
    }

    /**
     * Delivered on the main thread. Because the subscription is sticky, a payment result posted
     * while the screen was stopped arrives when onStart registers again. Only SUCCESS is acted on;
     * it opens the success screen with the event's order id, or "" when the event has no data.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LabsPaymentEvent event) {
        if (event != null && event.getStatus().equals(LabsPaymentEvent.Status.SUCCESS)) {
            try {
                LabHealthPackageSuccess.launchWithCoupon(PatientDetailsListActivity.this, "source_detail", event.getData() != null ? event.getData().getOrderId() : "", true);
                // Removing the sticky event stops the success screen from being launched again
                // each time the screen registers in onStart.
                App.getEventBus().removeStickyEvent(event);
            } catch (Exception e) {
                Lg.d(e);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Registration errors on either side are only printed, so a failed unregister or register
        // never crashes the lifecycle.
        try {
            // The bus is unregistered on stop and registered again in onStart.
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the labs builder from preferences when no holder exists by this point.
        if (LabsDataHolder.getInstance() == null) {
            SharedPrefApp.restoreLabsBuilder();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // EventBus throws if the same subscriber registers twice; that case is caught here.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs network; when offline it only shows a snackbar. It turns the slot text and date into a
     * time string. For example, "10 am - 11 am" gives hour "10", meridian "am", and "<date>
     * 10:00:00 am". For "6 am - 7 am", the two-character cut "6 " is trimmed to "6". orderId is
     * used only by the server update path.
     */
    public void scheduleLabsOrder(String orderTime, String orderDate, long orderId) {

        if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
            try {

                // Splitting on "-" leaves "10 am "; its first two characters give the hour,
                // trimmed for single-digit hours.
                String selectedTimeString = orderTime.split("-")[0].substring(0, 2).trim();
                // Splitting "10 am " on spaces gives ["10", "am"], and index 1 is the meridian.
                String selectedMeridian = orderTime.split("-")[0].split(" ")[1];

                String selectedTimeForCalendar = selectedTimeString + ":00:00 " + selectedMeridian;
                String schedulingTime = orderDate + " " + selectedTimeForCalendar;

                //NEW PAYMENT FLOW EXPERIMENT
                if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
                    // These preferences are cleared before payment starts: ids go to 0, the
                    // pincode to "" and the count to 1.
                    SharedPrefApp.saveLong(ApplicationValues.appContext, "OrderId", 0);
                    SharedPrefApp.saveLong(ApplicationValues.appContext, "LeadId", 0);
                    SharedPrefApp.saveLong(ApplicationValues.appContext, "PaymentId", 0);
                    SharedPrefApp.saveString(ApplicationValues.appContext, "LabsPincode", "");
                    SharedPrefApp.saveInt(ApplicationValues.appContext, "LabsCount", 1);


                    // Carries the same three values that the server path sends as dueDate,
                    // dateHour and dateMin.
                    LabTempPatientData labTempPatientData = new LabTempPatientData(schedulingTime, orderTime.substring(0, 2).trim(), "00");

                    LabsDataHolder labsDataHolder = LabsDataHolder.getInstance();

                    // Builds the payment holder from the labs payment bundle when none exists,
                    // using an empty Bundle if the labs holder is also missing.
                    if (PaymentDataHolder.getInstance() == null) {
                        new PaymentDataHolder.PaymentDataBuilder().buildFromBundle(labsDataHolder != null ? labsDataHolder.getPaymentBundle() : new Bundle());
                    }


                    // With no labs holder, the first getter below throws, the exception is logged
                    // by the outer catch, and payment is not started.
                    LabsDataHolder existing = labsDataHolder;
                    new LabsDataHolder.LabsDataBuilder()
                            .setTestname(existing.getTestname())
                            .setLeadid(existing.getLeadid())
                            .setPaymentId(existing.getPaymentId())
                            .setOrderId(existing.getOrderId())
                            .setTopic(existing.getTopic())
                            .setCount(existing.getCount())
                            .setLabsType(existing.getLabsType())
                            .setPincode(existing.getPincode())
                            .setPatientDetails(patientDetailsList)
                            .setLabTempPatientData(labTempPatientData)
                            .setWalletApplied(existing.getWalletApplied())
                            .setFailedMessage(existing.getFailedMessage())
                            .setSuccessMessage(existing.getSuccessMessage())
                            .setPaymentBundle(existing.getPaymentBundle() != null ? existing.getPaymentBundle() : new Bundle())
                            .build("");



                    if (LabsHealthPackageDataHolder.getInstance() != null) {

                        // Uses the first patient's address, city and pincode as the visit address.
                        // The time stored here is the hour plus meridian, for example "10 am".
                        String addressString = patientDetailsList.get(0).getAddress() + " " + patientDetailsList.get(0).getCity() + " - " + patientDetailsList.get(0).getPincode();
                        LabsHealthPackageDataHolder.getInstance().setAddress(addressString);
                        LabsHealthPackageDataHolder.getInstance().setDate(orderDate);
                        LabsHealthPackageDataHolder.getInstance().setTime(selectedTimeString + " " + selectedMeridian);
                        // String.valueOf of a Calendar yields its toString text, not a formatted
                        // date.
                        LabsHealthPackageDataHolder.getInstance().setPurchaseDate(String.valueOf(Calendar.getInstance()));
                    }
                        // The only difference between the two calls is the eighth argument: false
                        // when the payment amount is zero or less, true otherwise. The code
                        // expects a payment holder to exist after the build step above.
                        if(PaymentDataHolder.getInstance().getAmount() <=0){//check amount
                            PaymentActivityUtil.startPayment(PatientDetailsListActivity.this, couponCode, "Pay Now", existing.getTopic(), existing.getDoctorId(), "PatientDetailsList", false, false, true);
                        } else {
                            PaymentActivityUtil.startPayment(PatientDetailsListActivity.this, couponCode, "Pay Now", existing.getTopic(), existing.getDoctorId(), "PatientDetailsList", false, true, true);
                        }

                }else{
                    //Creating request for API
                    JsonArray patientDetailsArray = new JsonArray();
                    // Each patient becomes one JSON object with name, age, gender, email and phone
                    // number, in list order.
                    for (LabPatientDetails labPatientDetails : patientDetailsList) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", labPatientDetails.getName());
                        jsonObject.addProperty("age", labPatientDetails.getAge());
                        jsonObject.addProperty("gender", labPatientDetails.getGender());
                        jsonObject.addProperty("email", labPatientDetails.getEmail());
                        jsonObject.addProperty("phonenumber", labPatientDetails.getPhoneNo());
                        patientDetailsArray.add(jsonObject);
                    }

                    JsonObject requestObject = new JsonObject();
                    JsonObject updateObject = new JsonObject();
                    updateObject.addProperty("dueDate", schedulingTime);
                    updateObject.addProperty("dateHour", orderTime.substring(0, 2).trim());
                    updateObject.addProperty("dateMin", "00");
                    updateObject.add("otheruserinfo", patientDetailsArray);
                    // Address, city and pincode come from the first patient only and are left out
                    // when the list is empty.
                    if (patientDetailsList != null && patientDetailsList.size() > 0) {
                        updateObject.addProperty("address", patientDetailsList.get(0).getAddress());
                        updateObject.addProperty("city", patientDetailsList.get(0).getCity());
                        updateObject.addProperty("pincode", patientDetailsList.get(0).getPincode());
                    }

                    // The request wraps the update object together with the order id and the
                    // current patient's id.
                    requestObject.addProperty("id", orderId);
                    requestObject.addProperty("patientId", ApplicationValues.currentPatient.getPatId());
                    requestObject.add("update", updateObject);


                    // Posts to the labs order update URL. The callback captures the array and the
                    // parsed time values, so they must stay effectively final.
                    App.getNetworkClient().postJson(RestAPIUtilsV2.labsUpdateOrderUrl, requestObject, new DANetworkInterface() {
                        @Override
                        public void onResponse(DANetworkResponse response) {
                            // Responses with any other success value, and onError, do nothing,
                            // so the user stays on this screen.
                            if (response.success == 1) {

                                // Reports the schedule only after the server confirms success.
                                reportPatientSchedule(patientDetailsArray);


                                String addressString = patientDetailsList.get(0).getAddress() + " " + patientDetailsList.get(0).getCity() + " - " + patientDetailsList.get(0).getPincode();
                                if (LabsHealthPackageDataHolder.getInstance() != null) {
                                    LabsHealthPackageDataHolder.getInstance().setAddress(addressString);
                                    LabsHealthPackageDataHolder.getInstance().setDate(orderDate);
                                    LabsHealthPackageDataHolder.getInstance().setTime(selectedTimeString + " " + selectedMeridian);
                                    LabsHealthPackageDataHolder.getInstance().setPurchaseDate(String.valueOf(Calendar.getInstance()));
                                }
                                // The order preferences are cleared only after a successful
                                // update, the same values the payment path clears.
                                SharedPrefApp.saveLong(ApplicationValues.appContext, "OrderId", 0);
                                SharedPrefApp.saveLong(ApplicationValues.appContext, "LeadId", 0);
                                SharedPrefApp.saveLong(ApplicationValues.appContext, "PaymentId", 0);
                                SharedPrefApp.saveString(ApplicationValues.appContext, "LabsPincode", "");
                                SharedPrefApp.saveInt(ApplicationValues.appContext, "LabsCount", 1);
                                LabHealthPackageSuccess.launch(PatientDetailsListActivity.this, "source_detail");
                                // This branch is reached only outside the experiment, so the check
                                // normally passes and the screen closes behind the success screen.
                                if(!DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)){
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onError(int error) {
                        }

                        @Override
                        public void onResult(int errorCode, Object result) {
                            new StringBuilder().append("onSuccess: ").append(result);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                Lg.d(e);
            }
        }
        else {
            // Nothing is saved or sent when offline; the user can confirm again once connected.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.parent_layout), "Internet connectivity seems poor, please check", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.error_red));
            snackbar.show();
        }
    }
}

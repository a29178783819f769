/*
 * Lets the user pick a pickup date and time slot for a lab health package, then moves on to
 * address selection or back to order confirmation. The chosen date, as day/month/year fields plus
 * a display string, and the slot label are written into the shared LabsHealthPackageDataHolder,
 * where later screens read them. setupViews sets the defaults and wires the date picker and
 * continue button. doSelectTime handles slot taps. The permission callbacks finish the address
 * path after a location request. Leaving with back creates a medium-priority lead once per
 * package.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.screens.AddressSelectorActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.databinding.ActivityLabPackageSelectDateTimeBinding;
import com.quatevio.patients.logging.UserData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class LabPackageSelectDateTimeActivity extends AppCompatActivity implements RequestPermissionFragment.PermissionCallBack {

    ActivityLabPackageSelectDateTimeBinding binding;
    /**
     * Comes from the "extra_from_confirm" extra. It decides whether the button returns to
     * confirmation or starts address selection.
     */
    boolean fromConfirm = false;
    final String openEventName = "EVENT_LAB_HEALTH_DATE_OPEN";
    /**
     * Today plus two days. It fills an unset pickup date and is the earliest date the picker
     * allows.
     */
    Calendar calendar;

    /**
     * Runs only if no lead exists yet for the package, and then sets the shared flag so the
     * success screen does not create a second lead. Any failure, such as a missing item, is
     * printed and ignored.
     */
    private void reportLeadCreated() {
        try {
            if (!LabsHealthPackageDataHolder.getInstance().isLeadCreated()) {
                RestAPIUtilsV2.createPackageLead2(LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getTitle(),
                        LabsHealthPackageDataHolder.getInstance().getItem().getPackageType(),
                        "mediumPriority",
                        LabPackageSelectDateTimeActivity.class.getSimpleName());
                LabsHealthPackageDataHolder.getInstance().setLeadCreated(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupToolbar() {
        binding.toolbarBase.tvToolbarCounter.setText(R.string.book_test_title);
        binding.toolbarBase.ivToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Preselects the second slot and stores its label as the time, so a user who never taps a slot
     * still has one.
     */
    private void setupViews() {
        if (fromConfirm) {
            binding.secondText.setText(R.string.continue_text);
        } else {
            binding.secondText.setText(R.string.select_address);
        }
        binding.timesLayoutBinding.secondSlotText.setSelected(true);
        LabsHealthPackageDataHolder.getInstance().setTime(binding.timesLayoutBinding.secondSlotText.getText().toString());

        try {
            calendar = Calendar.getInstance(TimeZone.getDefault());
            calendar.add(Calendar.DATE, 2);

            // A zero in any pickup field counts as unset, and the whole date is replaced with the
            // default. A date the user picked earlier, or one from an earlier visit, is kept.
            if (LabsHealthPackageDataHolder.getInstance().getPickupDay() == 0
                    || LabsHealthPackageDataHolder.getInstance().getPickupYear() == 0
                    || LabsHealthPackageDataHolder.getInstance().getPickupMonth() == 0) {


                LabsHealthPackageDataHolder.getInstance().setPickupYear(calendar.get(Calendar.YEAR));
                // Calendar months are 0-based, but the holder stores them 1-based: index 2 is
                // stored as 3.
                LabsHealthPackageDataHolder.getInstance().setPickupMonth(calendar.get(Calendar.MONTH) + 1);
                LabsHealthPackageDataHolder.getInstance().setPickupDay(calendar.get(Calendar.DATE));
            }

            // The display form is unpadded day/month/year: day 5 of month 3 shows as "5/3/"
            // followed by the year.
            binding.firstText.setText(LabsHealthPackageDataHolder.getInstance().getPickupDay() + "/"
                    + LabsHealthPackageDataHolder.getInstance().getPickupMonth() + "/"
                    + LabsHealthPackageDataHolder.getInstance().getPickupYear());
            LabsHealthPackageDataHolder.getInstance().setDate(binding.firstText.getText().toString());

            binding.firstText.setClickable(true);
            binding.contentLayout.setOnClickListener(pickerClickListener);
            binding.firstText.setOnClickListener(pickerClickListener);
            binding.centerIcon.setOnClickListener(pickerClickListener);
            binding.leftIcon.setOnClickListener(pickerClickListener);


        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.secondText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromConfirm) {
                    LabPackageConfirmOrderActivity.launchCart(LabPackageSelectDateTimeActivity.this, "");
                    finish();

                } else {
                    // Both location permissions must already be granted to go straight to address
                    // selection. Otherwise a headless permission fragment is added, and its
                    // callbacks launch the same screen.
                    if (Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                            Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        AddressSelectorActivity.launch(LabPackageSelectDateTimeActivity.this, "ACTION_CONFIRM_LAB_PACKAGE","Lab Detail");
                        return;
                    } else {
                        RequestPermissionFragment fragment = RequestPermissionFragment.Builder.create()
                                .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                                .setSource(LabPackageSelectDateTimeActivity.class.getSimpleName())
                                .build();
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(fragment, "RequestPermissionFragment")
                                .commit();
                    }
                }
            }
        });
    }

    /**
     * Opens the picker at the stored date, converting the 1-based month back with minus 1. It
     * blocks dates before the two-days-ahead minimum and cannot be cancelled by tapping outside.
     */
    View.OnClickListener pickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    LabPackageSelectDateTimeActivity.this, R.style.AppDatePickerThemeSexy, dateSetListener,
                    LabsHealthPackageDataHolder.getInstance().getPickupYear(),
                    LabsHealthPackageDataHolder.getInstance().getPickupMonth() - 1,
                    LabsHealthPackageDataHolder.getInstance().getPickupDay());

             datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            datePickerDialog.setCancelable(false);
            datePickerDialog.show();
        }
    };


    /**
     * Errors starting the activity are logged and not rethrown to the caller.
     */
    public static void launch(Activity activity, boolean fromConfirm) {
        try {
            Intent i = new Intent(activity, LabPackageSelectDateTimeActivity.class);
            i.putExtra("extra_from_confirm", fromConfirm);
            activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, com.quatevio.patients.R.layout.activity_lab_package_select_date_time);
        try {
            // If there are no extras, the lookup throws inside the try and fromConfirm stays
            // false.
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("extra_from_confirm"))
                fromConfirm = bundle.getBoolean("extra_from_confirm");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupToolbar();
        setupViews();
        try {
            // Reports the screen open with the package title and type. A missing item only prints
            // the exception.
            EventReporterUtilities.reportEvent(openEventName, LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getTitle(), String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getPackageType()), LabPackageSelectDateTimeActivity.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each slot view's tag holds 1001 to 1004 and marks its position. All four are deselected, and
     * the tapped view's text becomes the stored time. Then the matching slot gets the selected
     * state and the purple background while the others turn grey. A tag outside this range leaves
     * every slot deselected, but the time is still stored.
     */
    public void doSelectTime(View view) {
        int id = Integer.parseInt(view.getTag().toString());
        binding.timesLayoutBinding.firstSlotText.setSelected(false);
        binding.timesLayoutBinding.secondSlotText.setSelected(false);
        binding.timesLayoutBinding.thirdSlotText.setSelected(false);
        binding.timesLayoutBinding.fourthSlotText.setSelected(false);
        LabsHealthPackageDataHolder.getInstance().setTime(((TextView) view).getText().toString());
        switch (id) {
            case 1001:
                binding.timesLayoutBinding.firstSlotText.setSelected(true);
                binding.timesLayoutBinding.firstSlotText.setBackgroundResource(R.drawable.rounded_corner_purple_bg);
                binding.timesLayoutBinding.secondSlotText.setBackgroundResource(R.drawable.rounded_corner_grey_bg);
                binding.timesLayoutBinding.thirdSlotText.setBackgroundResource(R.drawable.rounded_corner_grey_bg);
                binding.timesLayoutBinding.fourthSlotText.setBackgroundResource(R.drawable.rounded_corner_grey_bg);
                break;
            case 1002:
                binding.timesLayoutBinding.secondSlotText.setSelected(true);
                binding.timesLayoutBinding.secondSlotText.setBackgroundResource(R.drawable.rounded_corner_purple_bg);
                binding.timesLayoutBinding.firstSlotText.setBackgroundResource(R.drawable.rounded_corner_grey_bg);
                binding.timesLayoutBinding.thirdSlotText.setBackgroundResource(R.drawable.rounded_corner_grey_bg);
                binding.timesLayoutBinding.fourthSlotText.setBackgroundResource(R.drawable.rounded_corner_grey_bg);
                break;
            case 1003:
                binding.timesLayoutBinding.thirdSlotText.setSelected(true);
                binding.timesLayoutBinding.thirdSlotText.setBackgroundResource(R.drawable.rounded_corner_purple_bg);
                binding.timesLayoutBinding.secondSlotText.setBackgroundResource(R.drawable.rounded_corner_grey_bg);
                binding.timesLayoutBinding.firstSlotText.setBackgroundResource(R.drawable.rounded_corner_grey_bg);
                binding.timesLayoutBinding.fourthSlotText.setBackgroundResource(R.drawable.rounded_corner_grey_bg);
                break;
            case 1004:
                binding.timesLayoutBinding.fourthSlotText.setSelected(true);
                binding.timesLayoutBinding.fourthSlotText.setBackgroundResource(R.drawable.rounded_corner_purple_bg);
                binding.timesLayoutBinding.secondSlotText.setBackgroundResource(R.drawable.rounded_corner_grey_bg);
                binding.timesLayoutBinding.thirdSlotText.setBackgroundResource(R.drawable.rounded_corner_grey_bg);
                binding.timesLayoutBinding.firstSlotText.setBackgroundResource(R.drawable.rounded_corner_grey_bg);
                break;
        }
    }

    /**
     * Stores the picked date with the month shifted to 1-based and rebuilds the display string in
     * the same form setupViews uses.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            LabsHealthPackageDataHolder.getInstance().setPickupYear(year);
            LabsHealthPackageDataHolder.getInstance().setPickupMonth(monthOfYear + 1);
            LabsHealthPackageDataHolder.getInstance().setPickupDay(dayOfMonth);

            binding.firstText.setText(LabsHealthPackageDataHolder.getInstance().getPickupDay() + "/"
                    + LabsHealthPackageDataHolder.getInstance().getPickupMonth() + "/"
                    + LabsHealthPackageDataHolder.getInstance().getPickupYear());
            LabsHealthPackageDataHolder.getInstance().setDate(binding.firstText.getText().toString());
        }
    };

    /**
     * Denial still leads to address selection, so the user can enter an address by hand. The
     * tagged fragment is removed first so it does not stay attached.
     */
    @Override
    public void onPermissionsDenied(ArrayList<String> deniedPermissions, int requestCode) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (fragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        AddressSelectorActivity.launch(this, "ACTION_CONFIRM_LAB_PACKAGE", "labs");
    }

    @Override
    public void onPermissionsGranted(ArrayList<String> grantedPermissions, int requestCode) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (fragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }


        // Only the granted path queues the user's cell and location info before opening address
        // selection.
        EventReporterUtilities.queueEvent(new Event("UserLocation", UserData.getCellAndLocationInfo(this), "", LabPackageSelectDateTimeActivity.class.getSimpleName()));
        AddressSelectorActivity.launch(this, "ACTION_CONFIRM_LAB_PACKAGE", "labs");
    }

    /**
     * Intentionally empty; the denied and granted callbacks handle the navigation.
     */
    @Override
    public void onPermissionResult(ArrayList<String> permissions, int result, int requestCode) {

    }

    @Override
    public void onBackPressed() {
        // The lead is created after the default back handling has already begun finishing the
        // activity.
        super.onBackPressed();
        reportLeadCreated();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so this screen uses the app's chosen locale.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

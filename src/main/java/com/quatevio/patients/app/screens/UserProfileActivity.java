/*
 * Lets the patient view and edit the profile held in ApplicationValues.currentPatient. onCreate
 * binds the layout, looks up the views, adds a watcher to each of the four edit fields that
 * re-runs that field's validator on every change, wires the gender and save buttons, and calls
 * populateProfile last to fill the fields and wire the blood group sheets. Save copies the fields
 * back into currentPatient only when the name, email, phone and age validators all pass, then
 * calls RestAPIUtilsV2.updateProfile. The activity stays on the app event bus from onCreate to
 * onDestroy, so selectedBloodGroup can update the blood group row when a BloodGroup is posted.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.screens.bloodgroup.fragments.AddBloodGroupBottomSheet;
import com.quatevio.patients.app.screens.bloodgroup.fragments.BloodGroupConstant;
import com.quatevio.patients.app.screens.bloodgroup.fragments.RequestBloodGroupInstructionBottomSheet;
import com.quatevio.patients.app.screens.bloodgroup.model.BloodGroup;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.databinding.LayoutActivityUserProfileBinding;
import com.github.florent37.viewtooltip.ViewTooltip;

import org.greenrobot.eventbus.Subscribe;

/**
 * Uses both the data binding object and views looked up with findViewById; each view field is null
 * until onCreate assigns it.
 */
public class UserProfileActivity extends AppCompatActivity {
    /**
     * The four edit fields that the validators check and that save copies into currentPatient.
     */
    CustomSexyEditText nameEditText, phoneEditText, emailEditText, ageEditText;
    TextView userIdText;
    /**
     * Both sheets are created on the first tap and the same instance is shown again on later taps.
     */
    AddBloodGroupBottomSheet bloodGroupSheet;
    RequestBloodGroupInstructionBottomSheet bloodGroupInstructionSheet;
    LayoutActivityUserProfileBinding binding;
    /**
     * Used as the screen name on every analytics Event this screen queues.
     */
    String eventScreenName = "UserProfileModified";
    ImageView profileImage;
    Activity activity;
    LinearLayout mainLayout;
    CustomSexyButton maleButton, femaleButton, saveButton;
    /**
     * Starts from the stored gender in populateProfile and is then set by the gender buttons.
     */
    private boolean isMale = false;

    /**
     * Reads binding, so it must run after binding is assigned in onCreate; tapping the toolbar
     * layout acts like the back button.
     */
    private void initToolbar() {
        binding.toolbar.tvToolbarCounter.setText(R.string.my_profile_text);
        binding.toolbar.layoutLinear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Each text field follows one rule: the stored value is shown only when it is non-null and is
     * not "NA" or "null" in any letter case, otherwise the field is cleared. For example, a stored
     * email of "NULL" leaves the email field empty.
     */
    private void populateProfile() {
        // The request blood group button is only made visible here; with the flag off it keeps the
        // visibility set in the layout.
        if (GlobalExperimentController.isDefaultConfigFlagEnabled()) {
            binding.requestBloodGroup.setVisibility(View.VISIBLE);
        }
        // The label shows the string resource followed by a space and the patient's patId.
        userIdText.setText(getString(R.string.user_id) + " " + ApplicationValues.currentPatient.getPatId());
        if (ApplicationValues.currentPatient.getName() != null && !ApplicationValues.currentPatient.getName()
                                                                                                   .equalsIgnoreCase(
                                                                                                           "NA")
            && !ApplicationValues.currentPatient.getName().equalsIgnoreCase("null")) {
            nameEditText.setText(ApplicationValues.currentPatient.getName());
        } else {
            nameEditText.setText("");
        }
        if (ApplicationValues.currentPatient.getPhonenumber() != null
            && !ApplicationValues.currentPatient.getPhonenumber().equalsIgnoreCase("NA")
            && !ApplicationValues.currentPatient.getPhonenumber().equalsIgnoreCase("null")) {
            phoneEditText.setText(ApplicationValues.currentPatient.getPhonenumber());
        } else {
            phoneEditText.setText("");
        }
        if (ApplicationValues.currentPatient.getEmail() != null
            && !ApplicationValues.currentPatient.getEmail().equalsIgnoreCase("NA")
            && !ApplicationValues.currentPatient.getEmail().equalsIgnoreCase("null")) {
            emailEditText.setText(ApplicationValues.currentPatient.getEmail());
        } else {
            emailEditText.setText("");
        }
        if (ApplicationValues.currentPatient.getAge() != null
            && !ApplicationValues.currentPatient.getAge().equalsIgnoreCase("NA")
            && !ApplicationValues.currentPatient.getAge().equalsIgnoreCase("null")) {
            ageEditText.setText(ApplicationValues.currentPatient.getAge());
        } else {
            ageEditText.setText("");
        }
        // With a stored blood group the text and its row are shown and the add button is hidden;
        // with none the add button ends up visible.
        if (ApplicationValues.currentPatient.getBloodGroup() != null
            && !ApplicationValues.currentPatient.getBloodGroup().equalsIgnoreCase("NA")
            && !ApplicationValues.currentPatient.getBloodGroup().equalsIgnoreCase("null")) {
            binding.bloodGroupText.setVisibility(View.VISIBLE);
            binding.bloodGroupText.setText(ApplicationValues.currentPatient.getBloodGroup());
            binding.addBloodGroup.setVisibility(View.GONE);
            binding.bloodGroupView.setVisibility(View.VISIBLE);
            binding.addBloodGroup.setVisibility(View.GONE);
        }
        else {
            binding.addBloodGroup.setVisibility(View.GONE);
            binding.addBloodGroup.setVisibility(View.VISIBLE);
        }

        // The three branches below set both the button styles and the profile picture to match the
        // stored gender.
        String gender = ApplicationValues.currentPatient.getGender();


        // Gender may be stored as the English or the Hindi label
        if (gender.equalsIgnoreCase("male") || gender.equalsIgnoreCase("\u092a\u0941\u0930\u0941\u0937")) {
            // Only this branch sets isMale to true; the other two leave it false.
            isMale = true;
            maleButton.setBackground(getResources().getDrawable(R.drawable.bg_gender_selected));
            maleButton.setTextColor(getResources().getColor(R.color.white));
            profileImage.setImageResource(R.drawable.ic_profile_boy_sexy);
        } else if (gender.equalsIgnoreCase("female") || gender.equalsIgnoreCase("\u0938\u094d\u0924\u094d\u0930\u0940")) {
            femaleButton.setBackground(getResources().getDrawable(R.drawable.bg_gender_selected));
            femaleButton.setTextColor(getResources().getColor(R.color.white));
            profileImage.setImageResource(R.drawable.ic_profile_girl_sexy);
        } else {
            femaleButton.setTextColor(getResources().getColor(R.color.white));
            femaleButton.setBackground(getResources().getDrawable(R.drawable.bg_gender_selected));
            profileImage.setImageResource(R.drawable.ic_profile_girl_sexy);
            maleButton.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border));
            maleButton.setTextColor(getResources().getColor(R.color.tc_black));
        }

        // Moving focus to the main layout first means hideKeyboard closes the keyboard through
        // that view.
        mainLayout.requestFocus();
        hideKeyboard();

        // The bundle flags the sheet as editing the user's blood group. It only reaches the sheet
        // on the first tap, when newInstance is called; later taps reuse that sheet and the new
        // bundle goes unused.
        binding.addBloodGroup.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(BloodGroupConstant.editUserBloodGroupKey, true);
                EventReporterUtilities.queueEvent(
                        new Event("UpdateUserBloodGroup", eventScreenName, "", "User blood update clicked"));
                if (bloodGroupSheet == null) {
                    bloodGroupSheet = AddBloodGroupBottomSheet.newInstance(bundle);
                    bloodGroupSheet.show(getSupportFragmentManager(), "AddBloodGroupBottomSheet");
                    // setCancelable(false) keeps the sheet from being dismissed by a back press or
                    // an outside tap.
                    bloodGroupSheet.setCancelable(false);
                } else {
                    bloodGroupSheet.show(getSupportFragmentManager(), "AddBloodGroupBottomSheet");
                    bloodGroupSheet.setCancelable(false);
                }
            }
        });

        // Same create-once pattern as the add sheet; the analytics event is queued after the sheet
        // is shown.
        binding.requestBloodGroup.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (bloodGroupInstructionSheet == null) {
                    bloodGroupInstructionSheet = RequestBloodGroupInstructionBottomSheet.newInstance();
                    bloodGroupInstructionSheet.show(getSupportFragmentManager(), "RequestBloodGroupInstructionBottomSheet");
                    bloodGroupInstructionSheet.setCancelable(false);
                } else {
                    bloodGroupInstructionSheet.show(getSupportFragmentManager(), "RequestBloodGroupInstructionBottomSheet");
                    bloodGroupInstructionSheet.setCancelable(false);

                }
                EventReporterUtilities.queueEvent(new Event("RequestBloodGroup", eventScreenName, "",
                        "User clicked Request blood group"));
            }
        });
    }

    /**
     * Age passes only when it is made only of digits, is not "0", is at most three characters and is
     * at most 120. For example, "121" fails the upper bound and "1000" fails the length check. On
     * failure the field shows a tooltip error, turns red and takes focus.
     */
    private boolean validateAge() {

        // The digits-only match rejects empty text, signs and inner spaces, and the
        // three-character limit keeps the number small enough for Integer.parseInt below.
        if (ageEditText.getText().toString().trim().matches("\\d+")) {
            if (!ageEditText.getText().toString().trim().equalsIgnoreCase("0")
                    && ageEditText.getText().toString().length() < 4 && !ageEditText.getText().toString().trim().isEmpty()) {
                if (Integer.parseInt(ageEditText.getText().toString().trim()) <= 120
                        && !ageEditText.getText().toString().trim().isEmpty()) {
                    ageEditText.setError(null);
                    ageEditText.setTextColor(getResources().getColor(R.color.tc_black));
                    return true;
                } else {
                    ageEditText.setError(getString(R.string.invalid_age_error), ageEditText,
                            ViewTooltip.Position.BOTTOM);
                    ageEditText.setTextColor(getResources().getColor(R.color.mc_red));
                    ageEditText.setFocusableInTouchMode(true);
                    ageEditText.setFocusable(true);
                    ageEditText.requestFocus();
                    return false;
                }
            } else {
                ageEditText.setError(getString(R.string.invalid_age_error), ageEditText, ViewTooltip.Position.BOTTOM);
                ageEditText.setTextColor(getResources().getColor(R.color.mc_red));
                ageEditText.setFocusableInTouchMode(true);
                ageEditText.setFocusable(true);
                ageEditText.requestFocus();
                return false;
            }
        } else {
            ageEditText.setError(getString(R.string.invalid_age_error), ageEditText, ViewTooltip.Position.BOTTOM);
            ageEditText.setTextColor(getResources().getColor(R.color.mc_red));
            ageEditText.setFocusableInTouchMode(true);
            ageEditText.setFocusable(true);
            ageEditText.requestFocus();
            return false;
        }
    }

    /**
     * The trimmed text must be non-empty and match Patterns.EMAIL_ADDRESS. A failure shows the
     * tooltip, turns the text red and takes focus; a success clears the error and restores black
     * text.
     */
    private boolean validateEmail() {

        String email = emailEditText.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            emailEditText.setError(getString(R.string.invalid_email_error), emailEditText, ViewTooltip.Position.BOTTOM);
            emailEditText.setTextColor(getResources().getColor(R.color.mc_red));
            emailEditText.setFocusableInTouchMode(true);
            emailEditText.setFocusable(true);
            emailEditText.requestFocus();
            return false;
        } else {
            emailEditText.setError(null);
            emailEditText.setTextColor(getResources().getColor(R.color.tc_black));
        }

        return true;
    }

    /**
     * Only requires some non-whitespace text; the 30-character cap comes from the filter added in
     * onCreate.
     */
    private boolean validateName() {

        if (nameEditText.getText().toString().trim().isEmpty()) {
            nameEditText.setError(getString(R.string.empty_name_error), nameEditText, ViewTooltip.Position.BOTTOM);
            nameEditText.setTextColor(getResources().getColor(R.color.mc_red));
            nameEditText.setFocusableInTouchMode(true);
            nameEditText.setFocusable(true);
            nameEditText.requestFocus();
            return false;
        } else {
            nameEditText.setError(null);
            nameEditText.setTextColor(getResources().getColor(R.color.tc_black));
            return true;
        }
    }


    /**
     * Requires exactly ten digits after trimming, so "12345 67890" fails because of its inner
     * space and an eleven-digit number fails its length.
     */
    private boolean validatePhone() {

        if (!phoneEditText.getText().toString().trim().matches("\\d{10}")) {
            phoneEditText.setError(getString(R.string.phone_error), phoneEditText, ViewTooltip.Position.BOTTOM);
            phoneEditText.setTextColor(getResources().getColor(R.color.mc_red));
            phoneEditText.setFocusableInTouchMode(true);
            phoneEditText.setFocusable(true);
            phoneEditText.requestFocus();

            return false;
        } else {
            phoneEditText.setError(null);
            phoneEditText.setTextColor(getResources().getColor(R.color.tc_black));
            return true;
        }
    }

    /**
     * to hide keyboard.
     */
    public void hideKeyboard() {
        // The keyboard is closed through the window token of the focused view; with nothing
        // focused the method does nothing, and any exception is logged instead of thrown.
        try {
            // Check if a view has focus:
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Order matters: binding must exist before initToolbar, the views must be looked up before
     * listeners are attached, and populateProfile runs last because it uses all of them.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        activity = this;

        // Paired with the unregister in onDestroy so selectedBloodGroup gets posted BloodGroup
        // events while the screen exists.
        App.getEventBus().register(this);

        binding = DataBindingUtil.setContentView(this, R.layout.layout_activity_user_profile);
        initToolbar();
        mainLayout = findViewById(R.id.mainLayoutProfile);
        nameEditText = findViewById(R.id.etFullName);
        phoneEditText = findViewById(R.id.etPhoneNumber);
        emailEditText = findViewById(R.id.etEmailAddress);
        ageEditText = findViewById(R.id.etAge);
        userIdText = findViewById(R.id.tvUserId);
        profileImage = findViewById(R.id.userProfilePhoto);
        maleButton = findViewById(R.id.buttonGenderMale);
        femaleButton = findViewById(R.id.buttonGenderFemale);
        saveButton = findViewById(R.id.save_edit_changes);

        // Each watcher is tied to one field, and its view id picks which validator runs.
        nameEditText.addTextChangedListener(new MyTextWatcher(nameEditText));
        emailEditText.addTextChangedListener(new MyTextWatcher(emailEditText));
        phoneEditText.addTextChangedListener(new MyTextWatcher(phoneEditText));
        ageEditText.addTextChangedListener(new MyTextWatcher(ageEditText));

        // Caps the name field at 30 characters as it is typed.
        nameEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
        // A failure to record the screen-open event is logged and does not stop the screen from
        // loading.
        try {
            RestAPIUtilsV2.saveEventForSync(
                    new Event("ActivityOpen", eventScreenName, "onCreate", ApplicationValues.currentPatient.getId()));

        } catch (Exception ex) {
            Lg.logException(ex);
        }
        // The male and female handlers mirror each other: they set isMale, swap the picture, and
        // give the tapped button the selected style and the other the grey bordered style.
        maleButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {


                isMale = true;
                profileImage.setImageResource(R.drawable.ic_profile_boy_sexy);
                maleButton.setBackground(getResources().getDrawable(R.drawable.bg_gender_selected));
                femaleButton.setBackgroundColor(getResources().getColor(R.color.white));
                femaleButton.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border));
                maleButton.setTextColor(getResources().getColor(R.color.white));
                femaleButton.setTextColor(getResources().getColor(R.color.tc_black));
            }
        });
        femaleButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                isMale = false;
                profileImage.setImageResource(R.drawable.ic_profile_girl_sexy);
                femaleButton.setBackground(getResources().getDrawable(R.drawable.bg_gender_selected));
                maleButton.setBackgroundColor(getResources().getColor(R.color.white));
                maleButton.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border));
                femaleButton.setTextColor(getResources().getColor(R.color.white));
                maleButton.setTextColor(getResources().getColor(R.color.tc_black));
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // && stops at the first failing validator, so only that field gets the error and
                // focus. For example, with an empty name and a bad email, only the name field is
                // flagged.
                if (validateName() && validateEmail() && validatePhone() && validateAge()) {
                    ApplicationValues.currentPatient.setName(nameEditText.getText().toString().trim());
                    ApplicationValues.currentPatient.setPhonenumber(phoneEditText.getText().toString().trim());
                    ApplicationValues.currentPatient.setEmail(emailEditText.getText().toString().trim().replace(" ", ""));
                    ApplicationValues.currentPatient.setAge(ageEditText.getText().toString().trim());
                    // The gender is saved as the string resource for the current app locale, so
                    // the stored label follows the chosen language.
                    if (isMale) {
                        ApplicationValues.currentPatient.setGender(getResources().getString(R.string.male));
                    } else {
                        ApplicationValues.currentPatient.setGender(getResources().getString(R.string.female));
                    }
                    // Called only after currentPatient holds all the edited values; the toast and
                    // the CleverTap flush follow it.
                    RestAPIUtilsV2.updateProfile();
                    mainLayout.requestFocus();
                    hideKeyboard();
                    showToast(getString(R.string.changes_saved));
                    Analytics.flushCleverTap();
                }
            }
        });

        populateProfile();
    }


    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Updates only the on-screen blood group row and ignores a null BloodGroup or one with no
     * name; it does not write to currentPatient.
     */
    @Subscribe public void selectedBloodGroup(BloodGroup bloodGroup) {
        if (bloodGroup != null && bloodGroup.getBloodGroupName() != null) {
            binding.bloodGroupText.setVisibility(View.VISIBLE);
            binding.bloodGroupText.setText(bloodGroup.getBloodGroupName());
            binding.addBloodGroup.setVisibility(View.GONE);
            binding.bloodGroupView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The TextUtils.isEmpty check returns false for null or empty text before the pattern is used.
     */
    private static boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The switch uses the id of the field this watcher was built for, so each field
            // re-validates only itself; an id not listed does nothing.
            switch (view.getId()) {


                case R.id.etEmailAddress:
                    validateEmail();
                    break;
                case R.id.etPhoneNumber:
                    validatePhone();
                    break;
                case R.id.etFullName:
                    validateName();
                    break;
                case R.id.etAge:
                    validateAge();
                    break;
            }
        }
    }


    /**
     * Wrapping the base context with the localized one before the activity uses it makes getString
     * and getResources return the app's chosen language.
     */
    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    /**
     * Posts to the UI thread, so it can be called from any thread.
     */
    public void showToast(final String message) {
        runOnUiThread(new Runnable() {

            @Override public void run() {
                Toast.makeText(UserProfileActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();

    }

    @Override protected void onDestroy() {
        // Unregisters before super.onDestroy so the event bus no longer delivers events to this
        // screen.
        App.getEventBus().unregister(this);
        super.onDestroy();
    }
}

/*
 * Shows one doctor's profile as a scrolling list with a floating pay button, driven by the event
 * bus. onCreate reads the launch extras, makes the shared items list and asks the network for
 * ratings and the profile. onStart registers on the bus and loads the doctor and the pay-button
 * state from the local database on a background executor, and each result comes back as a bus
 * event handled on the main thread. The doctor event and the reviews event both rebuild the items
 * list through setupRecyclerView, so the screen fills in whichever order they arrive. onStop
 * unregisters, and the pay button hands off to the payment screens and closes this one.
 */
package com.quatevio.patients.app.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.asyncTasks.FileDownload;
import com.quatevio.patients.app.doctor.adapter.DoctorProfileAdapter;
import com.quatevio.patients.app.doctor.models.DoctorEducationData;
import com.quatevio.patients.app.doctor.models.DoctorLanguageData;
import com.quatevio.patients.app.doctor.models.DoctorProfileRating;
import com.quatevio.patients.app.doctor.models.DoctorReview;
import com.quatevio.patients.app.doctor.models.DoctorReviews;
import com.quatevio.patients.app.doctor.models.HospitalData;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.FileHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.DoctorProfileCtaButtonEvent;
import com.quatevio.patients.app.jobs.events.DoctorProfileEventNew;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.databinding.ActivityDoctorProfileNewLayoutBinding;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * The fields are filled by readIntentExtras and the bus handlers and read by the list builders and
 * the pay listener, so the order of those calls decides what each one sees.
 */
public class DoctorProfileActivityNew extends AppCompatActivity {

    /**
     * Raw list of mixed elements, rebuilt in place by setupRecyclerView and applyLanguageData: the
     * doctor at positions 0 and 1, then the reviews summary if loaded, then the "title" marker
     * string and each review. It is made in onCreate, before onStart registers on the bus, so no
     * handler sees it as null.
     */
    ArrayList items;





    /**
     * Set only by gotDrReviewsEvent; the summary supplies the count and rating for the rating row.
     */
    DoctorReviews reviews;
    /**
     * The individual reviews taken from the summary, added after the "title" marker when the list
     * is not empty.
     */
    ArrayList<DoctorReview> reviewList;
    DoctorProfileController controller;
    Doctor doctor;
    /**
     * Becomes true after the first reviews event has been stored, so later reviews events are
     * ignored but still removed from the bus.
     */
    Boolean reviewsLoaded = false;
    Boolean reviewsLoadedCopy = reviewsLoaded;
    boolean isReferral;
    DoctorProfileAdapter adapter;
    /**
     * Taken from the consultation in onCreate and passed to the profile fetch, the payment screens
     * and trackAction; it stays null when no consultation was found.
     */
    String topic;
    /**
     * hasPaid true keeps the floating pay button hidden in onCtaButtonEvent.
     */
    boolean isConsultFlow, hasPaid;
    Consultation consultation;
    /**
     * The default pricing option picked by parsePricingOptions; the pay button is shown only when
     * it is set, and the pricing payment path needs it.
     */
    PricingOption selectedPricing;
    String pricingOptionsJson;
    /**
     * Price string from the extras, used as every amount on the plain payment path.
     */
    String amount;
    ActivityDoctorProfileNewLayoutBinding binding;
    String source;
    String consultationId;
    String doctorId;
    /**
     * Starts empty; the coupon extra can replace it, and so can an auto-apply coupon on the
     * selected pricing option at pay time, which takes precedence.
     */
    String couponCode = "";

    /**
     * Returns value unless it is null or empty, else fallback, which may itself be null or empty.
     * Example: ("", "Cardiology") gives "Cardiology"; (null, null) gives null. If anything throws,
     * it logs and returns an empty string.
     */
    private String firstNonEmpty(String value, String fallback) {
       try {
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return fallback;
       }catch (Exception e){
           Lg.logException(e);
       }
        return "";
    }

    /**
     * Turns a JSON array string into a list of its elements as strings, dropping duplicates and
     * keeping first-seen order.
     */
    private List<String> parseStringList(String value) {
        try {
       // Null, empty and the literal text "null" all yield an empty list rather than a JSON parse.
       if (value == null || value.length() == 0) {
            return new ArrayList<>();
        }
        if (value.equalsIgnoreCase("null")) {
            return new ArrayList<>();
        }
        // Strings of three characters or fewer also fall through to an empty list. Example:
        // '["en","hi","en"]' passes and yields [en, hi]; malformed JSON throws, is logged, and
        // yields an empty list.
        if (value.length() > 3) {
            final JSONArray jsonArray = new JSONArray(value);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // The contains check drops repeats, so each distinct string appears once.
                if (!list.contains(jsonArray.optString(i))) {
                    list.add(jsonArray.optString(i));
                }
            }
            return list;

        }}
        catch (Exception e){
            e.printStackTrace();
            Lg.logException(e);
        }
        return new ArrayList<>();
    }

    /**
     * Each extra is read in its own try block so one failure does not stop the rest. A null bundle
     * makes each containsKey call throw; the blocks log it and the fields keep their defaults.
     */
    private void readIntentExtras(Bundle extras) {
        try {
            if (extras.containsKey(IntentConstants.SOURCE))
                source = extras.getString(IntentConstants.SOURCE, "");
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        try {
            if (extras.containsKey(IntentConstants.DOCTOR_ID))
                doctorId = extras.getString(IntentConstants.DOCTOR_ID, null);
            else {

                // finish only schedules closing; the remaining extras are still read and onCreate
                // keeps running with doctorId null.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        try {
            if (extras.containsKey(IntentConstants.CONSULTATION_ID))
                consultationId = extras.getString(IntentConstants.CONSULTATION_ID, null);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        try {
            if (extras.containsKey(IntentConstants.IS_CONSULTATION_FLOW)) {
                isConsultFlow = extras.getBoolean(IntentConstants.IS_CONSULTATION_FLOW, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        try {
            if (extras.containsKey(IntentConstants.CONSULTATION)) {

                consultation = (Consultation) extras.getSerializable(IntentConstants.CONSULTATION);
            }
            // When no serialized consultation came in, it is looked up by the server consultation
            // id; that id is null unless the CONSULTATION_ID extra was passed.
            if (consultation == null)
                consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        try {
            if (extras.containsKey(IntentConstants.HAS_PAID)) {
                hasPaid = extras.getBoolean(IntentConstants.HAS_PAID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        try {
            if (extras.containsKey(IntentConstants.AMOUNT)) {
                amount = extras.getString(IntentConstants.AMOUNT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        try {
            if (extras.containsKey(IntentConstants.PRICING_OPTIONS)) {
                pricingOptionsJson = extras.getString(IntentConstants.PRICING_OPTIONS);
                // Must follow the assignment above, since parsePricingOptions reads the
                // pricingOptionsJson field.
                parsePricingOptions();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        try {
            if (extras.containsKey(IntentConstants.IS_REFERRAL)) {
                isReferral = extras.getBoolean(IntentConstants.IS_REFERRAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }


        try {
            // Only this block checks the bundle for null first.
            if(extras != null) {
                if (extras.containsKey(IntentConstants.COUPON_CODE))
                    couponCode = extras.getString(IntentConstants.COUPON_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    private void setupListeners() {

        // hide share button
        binding.toolbar.ivShare.setVisibility(View.GONE);


        // The counter text is the collapsing title: blank at the top of the list and the doctor's
        // name once the user scrolls down, as set by the scroll listener below.
        binding.toolbar.tvToolbarCounter.setTextColor(ContextCompat.getColor(this, R.color.mc_purple));
        binding.toolbar.tvToolbarCounter.setText("");

        binding.toolbar.layoutLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging after onBackPressed still runs, because closing the activity happens
                // after this callback returns.
                onBackPressed();

                Analytics.logScreenEvent("DoctorProfileActivityNew", "BackClicked", "");
                        trackAction("go_back_doctor_profile");
            }
        });

        // Share flow: with both storage permissions, downloads the remote-config image to a local
        // path in the background and, when done, shares the remote-config text through Utilities.
        binding.toolbar.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("patientId", ApplicationValues.currentPatient.getId());

                    Analytics.logScreenEventWithParams("DoctorProfileActivityShare", "ShareButtonClicked", "", params);

                    EventReporterUtilities.reportEvent("share_in_chat_clicked",
                            "share_button",
                            ApplicationValues.currentPatient.getId(),
                            "ChatScreen");


                    String filelocation = FileHelpers.getFilePath(ApplicationValues.remoteConfig.getString("SHARE_DOCTOR_IMAGE"));

                    // Without both permissions this click only adds a permission-request fragment;
                    // the download starts on a later click, once both permissions are granted.
                    if (Utilities.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") && Utilities.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                        FileDownload fileDownload = new FileDownload(ApplicationValues.remoteConfig.getString("SHARE_DOCTOR_IMAGE"), filelocation);
                        fileDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        fileDownload.setListener(new FileDownload.OnFileDownloadCompleteListener() {
                            @Override
                            public void onDownloadComplete(String filePath) {
                                String text = ApplicationValues.remoteConfig.getString("SHARE_DOCTOR_TEXT");

                                Utilities.shareReferralToWhatsapp(ApplicationValues.appContext, text, "DoctorProfileActivity", "DoctorProfileActivity", "[link]");


                            }
                        });
                    } else {
                        RequestPermissionFragment permissionFragment = RequestPermissionFragment.Builder.create()
                                .addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                                .addPermission("android.permission.READ_EXTERNAL_STORAGE")
                                .setSource("ShareDoctorReferralViewHolder")
                                .build();
                        getSupportFragmentManager().beginTransaction()
                                .add(permissionFragment, "RequestPermissionFragment").commit();
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });
        // Any downward scroll (dy > 0) puts the doctor's name in the toolbar. Otherwise the name
        // is cleared only when the first row is visible, so scrolling up clears it only near the
        // top, and a dy of 0 at the top also clears it.
        binding.doctorRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                if (mLayoutManager != null) {
                    int pos = mLayoutManager.findFirstVisibleItemPosition();

                    if (dy > 0 && binding.toolbar != null && doctor != null && doctor.getName() != null) {
                        binding.toolbar.tvToolbarCounter.setText(doctor.getName());
                        return;
                    }
                    if (binding.toolbar != null && pos == 0) {
                        binding.toolbar.tvToolbarCounter.setText("");
                    }
                }
            }
        });
    }

    /**
     * Reports an event with the consultation id attached when one is known. payText and category
     * go to reportEventWithMap in that order.
     */
    private void trackEvent(String event, String category, String payText) {
        HashMap<String, String> props = new HashMap<>();
        try {
            if (consultationId != null) {
                props.put("consultationId", consultationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        EventReporterUtilities.reportEventWithMap(
                event,
                payText,
                category,
                props,
                "DoctorProfileActivity"
        );
    }

    /**
     * Runs on every onStart, so the bus registration is matched by the unregister in onStop, and
     * the database load repeats each time the screen becomes visible.
     */
    private void initData() {

        try {
            // Registering twice throws on this bus; the catch logs it instead of crashing.
            App.getEventBus().register(this);
        } catch (Exception e) {
            Lg.logException(e);
        }

        // A present doctor id shows the spinner and hides the content until onDoctorProfileEvent
        // brings a doctor.
        if (doctorId != null && doctorId.length() > 0) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.GONE);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A doctor missing from the database comes back as null and is posted as a
                        // success with no doctor, which makes the handler fetch from the network.
                        Doctor loadedDoctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorId);
                        App.getEventBus().post(new DoctorProfileEventNew(true, loadedDoctor));
                    } catch (Exception e) {
                        App.getEventBus().post(new DoctorProfileEventNew(false, null));
                        Lg.logException(e);
                    }
                }
            });

        } else {
            UiUtils.showToast("Invalid doctor");
            finish();
        }
        // Runs whether or not a doctor id exists. A null consultation throws at getConsultationId,
        // and the catch then posts a disabled event that onCtaButtonEvent ignores apart from
        // clearing it.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Boolean ctaButtonEnabled = true;
                    // The result of didUserPayForConsultation becomes the event's visible flag;
                    // onCtaButtonEvent shows the pay button only when this flag is false.
                    Boolean ctaButtonVisible = ConsultationDatabaseManager.getInstance().didUserPayForConsultation();
                    String ctaButtonText = MessageDatabaseManager.getInstance().getPaymentMessageIdV2(consultation.getConsultationId());
                    App.getEventBus().post(new DoctorProfileCtaButtonEvent(ctaButtonEnabled, ctaButtonVisible, ctaButtonText));
                } catch (Exception e) {
                    App.getEventBus().post(new DoctorProfileCtaButtonEvent(false, false, null));
                    Lg.logException(e);
                }
            }
        });

        // Being offline only shows a snackbar; both background loads above still run.
        if (!Utilities.isNetworkConnected(this)) {
            try {
                Snackbar.make(binding.contentLayout, this.getString(R.string.nointernet_connection), Snackbar.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }


    }

    /**
     * Fills the doctor from two language packs: each field takes the first pack's value and falls
     * back to the second. It is called only from setupRecyclerView, after the adapter exists.
     */
    private void applyLanguageData(DoctorLanguageData doctorSpecificLanguagePack, DoctorLanguageData doctorLanguagePack) {
        String name = firstNonEmpty(doctorSpecificLanguagePack.getName(), doctorLanguagePack.getName());
        // Name, speciality and experience are written only when the resolved value is non-empty,
        // so a blank pair keeps what the doctor already had. Example: specific name "" and default
        // "Dr A" sets "Dr A" and updates the floating label.
        if (!TextUtils.isEmpty(name)) {
            doctor.setName(name);
            binding.floatingDoctorNameText.setText(getString(R.string.consult_doctor_name, name));

        }
        if (!TextUtils.isEmpty(firstNonEmpty(doctorSpecificLanguagePack.getSpeciality(), doctorLanguagePack.getSpeciality()))) {
            doctor.setSpeciality(firstNonEmpty(doctorSpecificLanguagePack.getSpeciality(), doctorLanguagePack.getSpeciality()));

        }

        String experience = firstNonEmpty(doctorSpecificLanguagePack.getExperience(), doctorLanguagePack.getExperience());
        if (!TextUtils.isEmpty(experience)) {
            doctor.setExperience(experience);
        }

        // These four are written unconditionally, so an empty pair can replace an existing value
        // with null or empty.
        doctor.setDepartment(firstNonEmpty(doctorSpecificLanguagePack.getDepartment(), doctorLanguagePack.getDepartment()));
        doctor.setQualification(firstNonEmpty(doctorSpecificLanguagePack.getQualification(), doctorLanguagePack.getQualification()));
        String specialization = firstNonEmpty(doctorSpecificLanguagePack.getSpecialization(), doctorLanguagePack.getSpecialization());
        doctor.setSpecializationString(specialization);
        String services = firstNonEmpty(doctorSpecificLanguagePack.getServices(), doctorLanguagePack.getServices());
        doctor.setServicesString(services);
        // One Gson instance serves both parses below, each in its own try block so a bad degree
        // string does not block the hospital data.
        Gson gson = new Gson();
        try{
            String degree = firstNonEmpty(doctorSpecificLanguagePack.getDegree(), doctorLanguagePack.getDegree());
            Type type = new TypeToken<ArrayList<DoctorEducationData>>() {
            }.getType();
            // Degree JSON is parsed only when non-empty; a parse failure is logged and leaves the
            // earlier education data.
            if (!TextUtils.isEmpty(degree)) {
                List<DoctorEducationData> educationList = gson.fromJson(degree, type);
                doctor.setEducationData(educationList);
            }}
            catch (Exception e){
            Lg.logException(e);
        }
        try {
        // There is no emptiness check here; Gson returns null for a null string, so hospital data
        // can be set to null.
        List<HospitalData> hospitalList = gson.fromJson(firstNonEmpty(doctorSpecificLanguagePack.getHospital(), doctorLanguagePack.getHospital()), new TypeToken<ArrayList<HospitalData>>() {
        }.getType());

            doctor.setHospitalData(hospitalList);
    }
        catch (Exception e){
        Lg.logException(e);
    }
        List<String> membership = parseStringList(firstNonEmpty(doctorSpecificLanguagePack.getMembership(), doctorLanguagePack.getMembership()));

        doctor.setMembership(membership);
        List<String> education = parseStringList(firstNonEmpty(doctorSpecificLanguagePack.getEducationData(), doctorLanguagePack.getEducationData()));

        doctor.setEducation(education);
        // Specialization and services are stored both as the raw string above and as a parsed
        // list.
        List<String> specializationList = parseStringList(specialization);
        doctor.setSpecialization(specializationList);
        List<String> servicesList = parseStringList(services);
        doctor.setServices(servicesList);
        List<String> awardList = parseStringList(firstNonEmpty(doctorSpecificLanguagePack.getAwards(), doctorLanguagePack.getAwards()));

        doctor.setAwards(awardList);
        List<String> languages = parseStringList(firstNonEmpty(doctorSpecificLanguagePack.getLanguages(), doctorLanguagePack.getLanguages()));

        doctor.setLanguages(languages);
        List<String> addressList = parseStringList(firstNonEmpty(doctorSpecificLanguagePack.getAddressList(), doctorLanguagePack.getAddressList()));

        doctor.setAddressList(addressList);

        // Rebuilds the rows the same way setupRecyclerView does, so the adapter shows the updated
        // doctor fields.
        if (items != null) {
            items.clear();
            if (reviews != null) {
                // The rating row is built from the review summary's count and rating, with an
                // empty middle argument.
                DoctorProfileRating doctorProfileRating = new DoctorProfileRating(reviews.getCount(), "", reviews.getRating());
                doctor.setDoctorRatingData(doctorProfileRating);
            }

            // The same doctor object fills the first two rows; the adapter decides how each
            // position is drawn.
            items.add(0, doctor);
            items.add(1, doctor);
            if (reviews != null)
                items.add(reviews);
            if (reviewList != null && !reviewList.isEmpty() && !items.containsAll(reviewList)) {
                // The "title" string is a marker row placed before the individual reviews.
                items.add("title");
                items.addAll(reviewList);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the list only once a doctor is loaded whose id matches the requested id, ignoring
     * case. Both the doctor event and the reviews event call this, so whichever arrives second
     * finds the other's data and fills the complete list. Each call makes a new layout manager and
     * adapter.
     */
    private void setupRecyclerView() {

        if (doctor != null && doctorId.equalsIgnoreCase(doctor.getId())) {
            RecyclerView recyclerView = binding.doctorRecyclerView;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            adapter = new DoctorProfileAdapter();
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setAdapter(adapter);
            adapter.setItems(items);

            if (items != null) {
                items.clear();
                if (reviews != null) {
                    DoctorProfileRating doctorProfileRating = new DoctorProfileRating(reviews.getCount(), "", reviews.getRating());
                    doctor.setDoctorRatingData(doctorProfileRating);
                }

                items.add(0, doctor);
                items.add(1, doctor);
                if (reviews != null)
                    items.add(reviews);
                // Unlike the rebuild in applyLanguageData, reviews are added here without a
                // containsAll check.
                if (reviewList != null && !reviewList.isEmpty()) {
                    items.add("title");
                    items.addAll(reviewList);
                }
                loadedSections.put("doctor", Boolean.TRUE);
                adapter.notifyDataSetChanged();

                try {
                    // The profile pack is preferred and the default pack is the fallback; the
                    // language data is applied only if a default pack exists. When the profile
                    // pack is null, the default pack is applied against itself.
                    DoctorLanguageData doctorLanguagePack = doctor.getDoctorProfileObject();
                    DoctorLanguageData defaultDoctorLanguagePack = doctor.getDefaultLanguageData();
                    if (doctorLanguagePack == null) {
                        doctorLanguagePack = defaultDoctorLanguagePack;
                    }
                    if (defaultDoctorLanguagePack != null) {
                        applyLanguageData(doctorLanguagePack, defaultDoctorLanguagePack);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }

            }


        }
    }

    /**
     * Passes the consultation itself as a serializable extra, so readIntentExtras skips the
     * database lookup.
     */
    public static void launchForConsultation(Activity activity,
                                             Consultation consultation,
                                             String doctorId,
                                             boolean isConsultationFlow,
                                             String source,
                                             boolean hasPaid,
                                             String amount) {
        Intent intent = new Intent(activity, DoctorProfileActivityNew.class);
        intent.putExtra(IntentConstants.CONSULTATION, consultation);
        intent.putExtra(IntentConstants.DOCTOR_ID, doctorId);
        intent.putExtra(IntentConstants.IS_CONSULTATION_FLOW, isConsultationFlow);
        intent.putExtra(IntentConstants.SOURCE, source);
        intent.putExtra(IntentConstants.HAS_PAID, hasPaid);
        intent.putExtra(IntentConstants.AMOUNT, amount);
        activity.startActivity(intent);
    }


    /**
     * Same as launchForConsultation plus the pricing options JSON, which readIntentExtras parses
     * into selectedPricing.
     */
    public static void launchForConsultationWithService(Activity activity,
                                                        Consultation consultation,
                                                        String doctorId,
                                                        boolean isConsultationFlow,
                                                        String source,
                                                        boolean hasPaid,
                                                        String amount,
                                                        String pricingOptionJson) {
        Intent intent = new Intent(activity, DoctorProfileActivityNew.class);
        intent.putExtra(IntentConstants.CONSULTATION, consultation);
        intent.putExtra(IntentConstants.DOCTOR_ID, doctorId);
        intent.putExtra(IntentConstants.IS_CONSULTATION_FLOW, isConsultationFlow);
        intent.putExtra(IntentConstants.SOURCE, source);
        intent.putExtra(IntentConstants.HAS_PAID, hasPaid);
        intent.putExtra(IntentConstants.AMOUNT, amount);
        intent.putExtra(IntentConstants.PRICING_OPTIONS, pricingOptionJson);
        activity.startActivity(intent);
    }

    /**
     * The consultation id is added only when non-empty; the consultation is then looked up from
     * the database on arrival.
     */
    public static void launchForDoctor(Activity activity, String doctorId, String consultationId, boolean isConsultationFlow, String source) {
        Intent intent = new Intent(activity, DoctorProfileActivityNew.class);
        intent.putExtra(IntentConstants.DOCTOR_ID, doctorId);
        intent.putExtra(IntentConstants.IS_CONSULTATION_FLOW, isConsultationFlow);
        intent.putExtra(IntentConstants.SOURCE, source);
        if (!TextUtils.isEmpty(consultationId))
            intent.putExtra(IntentConstants.CONSULTATION_ID, consultationId);
        activity.startActivity(intent);
    }

    /**
     * Adds the paid flag and amount, which drive pay-button visibility and the plain payment
     * amount.
     */
    public static void launchForDoctorWithPaid(Activity activity, String doctorId, String consultationId, boolean isConsultationFlow, String source, boolean hasPaid, String amount) {
        Intent intent = new Intent(activity, DoctorProfileActivityNew.class);
        intent.putExtra(IntentConstants.DOCTOR_ID, doctorId);
        intent.putExtra(IntentConstants.IS_CONSULTATION_FLOW, isConsultationFlow);
        intent.putExtra(IntentConstants.SOURCE, source);
        if (!TextUtils.isEmpty(consultationId))
            intent.putExtra(IntentConstants.CONSULTATION_ID, consultationId);
        intent.putExtra(IntentConstants.HAS_PAID, hasPaid);
        intent.putExtra(IntentConstants.AMOUNT, amount);

        activity.startActivity(intent);
    }

    /**
     * Adds the pricing options JSON on top of the paid flag and amount.
     */
    public static void launchForDoctorWithService(Activity activity, String doctorId, String consultationId, boolean isConsultationFlow, String source, boolean hasPaid, String amount, String pricingOptionJson) {
        Intent intent = new Intent(activity, DoctorProfileActivityNew.class);
        intent.putExtra(IntentConstants.DOCTOR_ID, doctorId);
        intent.putExtra(IntentConstants.IS_CONSULTATION_FLOW, isConsultationFlow);
        intent.putExtra(IntentConstants.SOURCE, source);
        if (!TextUtils.isEmpty(consultationId))
            intent.putExtra(IntentConstants.CONSULTATION_ID, consultationId);
        intent.putExtra(IntentConstants.HAS_PAID, hasPaid);
        intent.putExtra(IntentConstants.AMOUNT, amount);
        intent.putExtra(IntentConstants.PRICING_OPTIONS, pricingOptionJson);

        activity.startActivity(intent);
    }
    /**
     * The coupon extra becomes couponCode, unless an auto-apply coupon on the selected pricing
     * option replaces it at pay time.
     */
    public static void launchForDoctorWithCoupon(Activity activity, String doctorId, String consultationId, boolean isConsultationFlow, String source, boolean hasPaid, String amount, String pricingOptionJson, String couponCode) {
        Intent intent = new Intent(activity, DoctorProfileActivityNew.class);
        intent.putExtra(IntentConstants.DOCTOR_ID, doctorId);
        intent.putExtra(IntentConstants.IS_CONSULTATION_FLOW, isConsultationFlow);
        intent.putExtra(IntentConstants.SOURCE, source);
        if (!TextUtils.isEmpty(consultationId))
            intent.putExtra(IntentConstants.CONSULTATION_ID, consultationId);
        intent.putExtra(IntentConstants.HAS_PAID, hasPaid);
        intent.putExtra(IntentConstants.AMOUNT, amount);
        intent.putExtra(IntentConstants.COUPON_CODE, couponCode);
        intent.putExtra(IntentConstants.PRICING_OPTIONS, pricingOptionJson);

        activity.startActivity(intent);
    }

    /**
     * Event name that trackEvent reports on each pay click.
     */
    public final String ctaEventName = "newDoctorCtaPay";

    /**
     * Starts payment and closes the profile. It needs a non-null consultation. A consultation id
     * of exactly "0" is a non-consultation payment; any other value, including empty, is a
     * consultation payment.
     */
    View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Analytics.logScreenEvent("DoctorProfileActivityNew", "PayButtonClicked", "");
            PaymentDataHolder.PaymentType paymentType;
            String price = amount;

            String mConsultationId = consultation.getConsultationId();
            if (!TextUtils.isEmpty(mConsultationId) && mConsultationId.equals("0"))
                paymentType = PaymentDataHolder.PaymentType.NONCONSULT;
            else
                paymentType = PaymentDataHolder.PaymentType.CONSULTATION;

            // The pricing path needs experiment membership, pricing JSON and a selected option;
            // anything else takes the plain path using the amount extra.
            if (DAExperimentController.iBelongToExperiment("GOLD_UPSELL_DOCTOR_PROFILE") &&
                    !TextUtils.isEmpty(pricingOptionsJson) &&
                    selectedPricing != null) {
                if (selectedPricing.isAutoApplyCoupon()) {
                    couponCode = selectedPricing.getAutoApplyCouponCode();
                }
                PricingOption selectedPricingCodePay = selectedPricing;
                // selectedPricing is known non-null here, so originalAmount and finalAmount both
                // come from the option's amount, and the original and discounted amounts end up
                // the same.
                String originalAmount = selectedPricing == null ? String.valueOf(price) : String.valueOf(selectedPricingCodePay.getAmount());

                String packageName = null;
                String packageType = null;
                String packageId = null;
                String finalAmount = originalAmount;
                if (selectedPricing != null) {
                    finalAmount = String.valueOf(selectedPricing.getAmount());
                    packageName = selectedPricing.getPackageName();
                    packageType = selectedPricing.getPackageType();
                    packageId = selectedPricing.getPackageId();
                    EventReporterUtilities.reportEvent("clickPayWithOptions",
                            selectedPricing.getTitle(),
                            "",
                            "PriceInfoOptions");
                }
                try {
                    PaymentDataHolder.PaymentType pt;
                    if (!TextUtils.isEmpty(mConsultationId) && mConsultationId.equals("0"))
                        pt = PaymentDataHolder.PaymentType.NONCONSULT;
                    else
                        pt = PaymentDataHolder.PaymentType.CONSULTATION;

                    // If Double.valueOf cannot parse finalAmount it throws; the outer catch logs
                    // it and payment does not start, but the click still reports below and
                    // finishes.
                    PaymentDataHolder.PaymentDataBuilder paymentDataBuilder = new PaymentDataHolder.PaymentDataBuilder().setOriginalAmount(finalAmount)
                            .setAmount(Double.valueOf(finalAmount))
                            .setNetPaidAmount(finalAmount)
                            .setDiscountedAmount(originalAmount)
                            .setWalletAmount("")
                            .setCashbackAmount("0")
                            .setDiscountPercent("0")
                            .setConsultId(mConsultationId)
                            .setPaymentType(pt)
                            .setPackageName(packageName)
                            .setPackageType(packageType)
                            .setPackageId(packageId);
                    paymentDataBuilder.build("DoctorProfileActivity");
                    try {
                        // The pricing JSON is passed along with the doctor id taken from the
                        // loaded doctor object rather than the id extra.
                        PaymentActivityUtil.startPaymentWithPricing(pricingOptionsJson,
                                DoctorProfileActivityNew.this,
                                couponCode, "Pay Now", topic, doctor.getId(), "DoctorProfileActivity", true);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }
            } else {
                // An empty price becomes an amount of 0; the contentId is fixed at "0" on this
                // path.
                new PaymentDataHolder.PaymentDataBuilder().setOriginalAmount(price).setAmount(!TextUtils.isEmpty(price) ? Double.valueOf(price) : 0)
                        .setDiscountedAmount(price)
                        .setNetPaidAmount(price)
                        .setDiscountPercent("")
                        .setCashbackAmount("")
                        .setWalletAmount("")
                        .setConsultId(mConsultationId)
                        .setContentId("0")
                        .setPaymentType(paymentType)
                        .build("DoctorProfileActivity");
                try {
                    PaymentActivityUtil.startPayment(
                            DoctorProfileActivityNew.this,
                            couponCode, "Pay", topic, doctorId, "DoctorProfileActivity", true);
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }
            }

            // Report click event
            BaseActivity.postEvent("AdminButton", "Button",
                    "Button_action_payment_CID_" + consultationId, consultation);

            EventReporterUtilities.reportEvent("DoctorProfilePayment",
                    "payButtonClick",
                    "Button_action_payment_CID_" + consultationId,
                    "paymentpopup");

            trackEvent(ctaEventName, source, "");
            // Runs on both payment paths and after failures, so the profile always closes on a pay
            // click.
            finish();
        }
    };


    /**
     * Picks the option that has a slug name and is marked default; if several qualify, the last
     * one wins. A null JSON string makes Gson return null, leaving selectedPricing unchanged,
     * while a parse failure resets it to null.
     */
    void parsePricingOptions() {
        try {
            PricingOption[] pricingOptions = new Gson().fromJson(pricingOptionsJson, PricingOption[].class);
            if (pricingOptions != null) {
                for (PricingOption pricingOption : pricingOptions) {
                    if (pricingOption.getSlugName() != null) {
                        if (pricingOption.getIsDefault())
                            selectedPricing = pricingOption;

                    }
                }
            }
        } catch (Exception e) {
            selectedPricing = null;
            Lg.logException(e);
        }
    }


    /**
     * Stores the first reviews summary and rebuilds the list. If the doctor is not loaded yet,
     * setupRecyclerView does nothing, but the reviews stay stored and the doctor event adds them
     * later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotDrReviewsEvent(DoctorReviews reviews) {
        try {
            if (!reviewsLoaded && reviews != null && items != null) {
                this.reviews = reviews;
                this.reviewList = reviews.getReviews();
                setupRecyclerView();
                reviewsLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        // The event is removed from the sticky store even when ignored, so the bus does not keep
        // it.
        if (reviews != null)
            App.getEventBus().removeStickyEvent(reviews);

    }
    /**
     * Written by setupRecyclerView when the doctor rows are filled.
     */
    HashMap<String, Boolean> loadedSections = new HashMap<>();

    /**
     * Reports the action twice: once with the patient id and once with a map of consultation id,
     * topic and patient id. A failure, for example no current patient, is logged.
     */
    void trackAction(String action) {
        try {
            EventReporterUtilities.reportEvent(action,
                    ApplicationValues.currentPatient.getId(),
                    "onCreate",
                    "DoctorProfileActivity");
            HashMap<String, String> data = new HashMap<>();
            if (consultationId != null)
                data.put("consultationId", consultationId);
            if (topic != null)
                data.put("topic", topic);
            data.put("patientId", ApplicationValues.currentPatient.getPatId());
            EventReporterUtilities.reportEventWithMap(action,
                    ApplicationValues.currentPatient.getPatId(),
                    "",
                    data,
                    "DoctorProfileActivity");
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupListeners touches the toolbar and list.
        binding = DataBindingUtil.setContentView(
                this,
                R.layout.activity_doctor_profile_new_layout
        );

        // Extras are read before topic, which comes from the consultation that readIntentExtras
        // resolves.
        readIntentExtras(getIntent().getExtras());
        items = new ArrayList();
        if (consultation != null)
            topic = consultation.getTopic();
        setupListeners();
        controller = new DoctorProfileController();

        // The ratings request needs an id, but the profile fetch below runs even with a null
        // doctorId. Neither returns a value here; the activity reacts only to bus events.
        if (doctorId != null) controller.fetchDoctorRatingsById(doctorId);

        RestAPIUtilsV2.fetchDoctorProfileNew(doctorId, 0, "", topic);

    }

    /**
     * A disabled event, such as the error case from initData, skips all changes and is only
     * removed from the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCtaButtonEvent(DoctorProfileCtaButtonEvent event) {
        if (event.isCtaEnabled()) {
            try {
                // The pay button shows only when the event's visible flag is false, the user is
                // not a repeat, gold or basic gold user, hasPaid is false, the event has text and
                // a pricing option is selected. Even then, a consultation that
                // isConsultationEligible accepts keeps it hidden.
                if (!event.getCtaVisible() && !GoldUserTypeController.isRepeatUser() && !GoldUserTypeController.isGold() && !GoldUserTypeController.isBasicGold() && !hasPaid && event.getCtaText() != null && selectedPricing != null) {
                    if (DoctorProfileController.isConsultationEligible(consultation)) {
                        binding.floatingCtaLayout.setVisibility(View.GONE);
                    } else {
                        binding.floatingCtaLayout.setVisibility(View.VISIBLE);

                        binding.btnFloatingCta.setClickable(true);
                        binding.btnFloatingCta.setOnClickListener(payClickListener);

                        // Sets the label with an empty name; when a doctor is loaded, the lines
                        // below replace it with the real name.
                        binding.floatingDoctorNameText.setText(getString(R.string.consult_doctor_name, ""));
                    }

                } else {
                    binding.floatingCtaLayout.setVisibility(View.GONE);

                }
            } catch (Exception e) {
                // Any exception in the checks hides the button rather than leaving it half set up.
                Lg.logException(e);
                binding.floatingCtaLayout.setVisibility(View.GONE);

            }
            if (doctor != null) {
                binding.floatingDoctorNameText.setText(getString(R.string.consult_doctor_name, doctor.getName()));
            }
        }
        App.getEventBus().removeStickyEvent(event);

    }



    /**
     * A doctor from the database fills the list and swaps the spinner for the content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoctorProfileEvent(DoctorProfileEventNew event) {
        if (event.isSuccess()) {
            if (event.getDoctor() != null) {
                doctor = event.getDoctor();
                setupRecyclerView();
                binding.progressBar.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);
            } else {
                // Success with no doctor means it was not in the database, so it is fetched from
                // the network while the spinner stays. A failed event changes nothing.
                RestAPIUtilsV2.fetchDoctorProfileNew(doctorId, 0, "", topic);
            }


        }

    }
    @Override
    protected void onStart() {
        super.onStart();

        // Registration happens here rather than in onCreate, so events are received only while the
        // screen is started.
        initData();
    }
    @Override
    protected void onStop() {
        // Balances the registration in initData; events posted while stopped are not delivered to
        // this screen.
        App.getEventBus().unregister(this);
        super.onStop();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources, including the getString calls for the doctor-name label, resolve through the
        // context that LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }
}

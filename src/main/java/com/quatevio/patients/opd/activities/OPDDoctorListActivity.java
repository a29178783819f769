/*
 * Shows a paged list of doctors for one speciality around a chosen place, with a Gold member
 * header or a Gold upsell banner above it. onCreate reads the intent extras and wires the views,
 * and onStart resets the paging state before each load. Gold members first fetch their free-visit
 * count and then the doctors, while other users fetch the banner data and the doctors at once.
 * Doctors are first requested near the place; when none come back, or the server reports none, the
 * same speciality is requested for the whole city. Reaching the bottom of the scroll view advances
 * the page and repeats whichever request last returned doctors, while the adapter shows or hides a
 * loading row around each page.
 */
package com.quatevio.patients.opd.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.opd.R;
import com.quatevio.patients.opd.adapter.OPDDoctorListAdapter;
import com.quatevio.patients.opd.api.OPDDoctorListController;
import com.quatevio.patients.opd.databinding.ActivityOpdDoctorListBinding;
import com.quatevio.patients.opd.model.ErrorModel;
import com.quatevio.patients.opd.model.OPDAppointmentModel;
import com.quatevio.patients.opd.model.OPDDoctorListDetailModel;
import com.quatevio.patients.opd.model.OPDDoctorListModel;
import com.quatevio.patients.opd.model.OPDGoldBenefit;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

/**
 * Acts as the adapter's click listener, so taps on doctor rows arrive in onDoctorClick.
 */
public class OPDDoctorListActivity extends AppCompatActivity implements OPDDoctorListAdapter.RecyclerViewItemClickListner {

    /**
     * Set once in onCreate; the network callbacks below all write to it.
     */
    private ActivityOpdDoctorListBinding binding;

    /**
     * Both start as empty strings, but readIntentExtras overwrites them, and getStringExtra
     * returns null for a missing key.
     */
    private String city = "";
    private String speciality = "";
    /**
     * loadFilteredDoctors reads its name, coordinates and address without a null check; only the
     * location label in initViews is guarded.
     */
    private Place place;
    /**
     * Filled only from the appointments response, so it stays 0 for non-Gold users; onDoctorClick
     * consults it only for Gold members.
     */
    private int freeAppointmentsLeft;
    private OPDDoctorListAdapter listAdapter;
    /**
     * Both are copied from the latest page that had doctors; a nextPage of -1 is taken by the
     * scroll handler as the end of the list.
     */
    private int totalPages;
    private int nextPage;
    /**
     * Page number sent with every request; onStart resets it to 1 and each scroll-triggered load
     * increments it first.
     */
    private int page = 1;
    private boolean lastPageReached = false;
    /**
     * Guard that lets only one page request be queued while the list sits at the bottom; only a
     * response that contains doctors clears it.
     */
    private boolean loadingMore = false;
    /**
     * Created on the thread that builds the activity, so the delayed page request runs on the UI
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * These record which request mode has returned doctors so scrolling continues with it; when
     * both are true, the filtered mode wins.
     */
    private boolean filteredLoaded = false;
    private boolean unfilteredLoaded = false;
    /**
     * Makes the end-of-list hideLoading call run once per onStart.
     */
    private boolean endReported = false;

    private void readIntentExtras() {
        if (getIntent() != null) {
            city = getIntent().getStringExtra("city");
            speciality = getIntent().getStringExtra("speciality");
            place = getIntent().getParcelableExtra("placesObj");
        }
    }

    /**
     * Runs on every scroll change. diff is the distance between the bottom of the last child and
     * the bottom of the visible area, so zero means fully scrolled; for example, a child bottom of
     * 2400, a height of 800 and a scrollY of 1600 give 0.
     */
    private void onListScrolled() {
        try {
            // ViewGroup.getChildAt returns null when the scroll view has no children, which then
            // lands in the catch below.
            View view = binding.scrollView.getChildAt(binding.scrollView.getChildCount() - 1);
            int diff = (view.getBottom() - (binding.scrollView.getHeight() + binding.scrollView.getScrollY()));

            // scrolled to the bottom: request the next page
            if (diff == 0 && !loadingMore) {
                // loadingMore is set before the post so that scroll events during the 400 ms delay
                // queue nothing more. The page is advanced now so the delayed call asks for the
                // next one.
                loadingMore = true;
                page++;
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // nextPage is checked inside run, when the delay is over, so the value
                        // from the most recent response decides whether to load.
                        if (filteredLoaded) {
                            if (nextPage != -1) {
                                loadFilteredDoctors();
                            }
                        } else if (unfilteredLoaded) {
                            if (nextPage != -1) {
                                loadAllDoctors();
                            }
                        }

                    }
                }, 400L);
                // With no next page, the loading row is removed once. loadingMore stays true here,
                // so later scrolls to the bottom queue nothing until onStart resets it.
                if (nextPage == -1 && !endReported) {
                    listAdapter.hideLoading();
                    endReported = true;
                }
            }
        } catch (Exception e) {
            // Any failure while measuring, such as a missing child, is printed and the scroll
            // event is ignored.
            e.printStackTrace();
        }
    }

    /**
     * Sets up the header labels, the list layout and the click and scroll hooks. The adapter is
     * attached later, once onStart knows whether the user is Gold.
     */
    private void initViews() {
        binding.backButton.setOnClickListener(view -> onBackPressed());
        binding.specialityText.setText(speciality);
        binding.specialityText.setTypeface(Typeface.DEFAULT_BOLD);
        binding.titleText.setTypeface(Typeface.DEFAULT_BOLD);
        if (place != null) {
            binding.locationText.setText(place.getName());
            binding.locationText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Only this paint's flags are passed on, so both labels get the underline flag;
        // setPaintFlags replaces the labels' own flags.
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(this, R.color.rc_green));
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.locationText.setPaintFlags(paint.getFlags());
        binding.specialityText.setPaintFlags(paint.getFlags());

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        binding.doctorRecyclerView.setLayoutManager(mLayoutManager);
        // Paging is driven by the outer scroll view rather than the RecyclerView, so the listener
        // goes on the scroll view's tree observer.
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(this::onListScrolled);
        binding.goldBanner.setOnClickListener(OPDDoctorListActivity.this::onGoldBannerClicked);
    }

    /**
     * Logs the upsell tap, then opens the Gold store with this screen named as the source.
     */
    private void onGoldBannerClicked(View view) {
        EventReporterUtilities.logEvent("goldUpsellBannerOPD", "", "", OPDDoctorListActivity.class.getName(), "");
        GoldStoreActivity.startGoldStoreOpd(this, "quatevio-gold", "", "OPD Doctor List Screen", true);
    }

    /**
     * A Gold member with zero free visits gets a toast. Gold members with any other count, and all
     * non-Gold users, open the time-slot screen with the doctor and the speciality; a count of 1
     * opens it, while 0 shows the toast.
     */
    @Override
    public void onDoctorClick(int position, OPDDoctorListDetailModel doctor) {
        if (GoldUserTypeController.isGold()) {
            if (freeAppointmentsLeft != 0) {

                EventReporterUtilities.logEvent("clickBookAppointment","",doctor.getOfficeId(),"OPD",speciality);
                Intent intent = new Intent(this, OPDDoctorTimeSlotActivity.class);
                intent.putExtra("doctorModel", doctor);
                intent.putExtra("specialization", speciality);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.paid_appointments_coming_soon), Toast.LENGTH_LONG).show();
            }
        } else {
            EventReporterUtilities.logEvent("clickBookAppointment","",doctor.getOfficeId(),"OPD",speciality);
            Intent intent = new Intent(this, OPDDoctorTimeSlotActivity.class);
            intent.putExtra("doctorModel", doctor);
            intent.putExtra("specialization", speciality);
            startActivity(intent);
        }
    }

    /**
     * The progress bar stays visible until a doctor response or error hides it; the data itself is
     * loaded in onStart, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_opd_doctor_list);
        readIntentExtras();
        initViews();
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Runs each time the screen becomes visible, so the paging counters reset and a fresh adapter
     * replaces the old one, restarting the list from page 1.
     */
    @Override
    protected void onStart() {
        super.onStart();
        page = 1;
        loadingMore = false;
        endReported = false;
        if (GoldUserTypeController.isGold()) {
            binding.goldMemberLayout.setVisibility(View.VISIBLE);
            binding.goldUpsellLayout.setVisibility(View.GONE);
            loadFreeAppointments();
        } else {
            // The banner request runs apart from the doctor list, and its last argument is true
            // when the app language is "hi". Its onError does nothing, so the upsell layout keeps
            // its default content when it fails.
            OPDDoctorListController.loadGoldBenefit(new GoldCallbacks.GoldInterface() {
                @Override
                public void dataFetched(Object item) {
                    if (item != null) {
                        OPDGoldBenefit opdGoldBenefit = (OPDGoldBenefit) item;
                        // At most two banner entries are used; a single entry fills only the first
                        // title and subtitle.
                        if (opdGoldBenefit.getBannerText() != null && opdGoldBenefit.getBannerText().size() > 0) {
                            binding.firstBannerTitle.setText(opdGoldBenefit.getBannerText().get(0).getText());
                            binding.firstBannerSubtitle.setText(opdGoldBenefit.getBannerText().get(0).getSubtext());
                            if (opdGoldBenefit.getBannerText().size() > 1) {
                                binding.secondBannerTitle.setText(opdGoldBenefit.getBannerText().get(1).getText());
                                binding.secondBannerSubtitle.setText(opdGoldBenefit.getBannerText().get(1).getSubtext());
                            }
                        }
                        // The discounted price gets the currency symbol prefix; the actual price
                        // is shown as sent, and OR-ing the strike-through flag keeps the text
                        // view's other paint flags.
                        binding.discountedPriceText.setText(Utilities.getCurrencySymbol(getApplicationContext()) + opdGoldBenefit.getDiscountedPrice());
                        binding.actualPriceText.setText(opdGoldBenefit.getActualPrice());
                        binding.actualPriceText.setPaintFlags(binding.actualPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }

                @Override
                public void onError() {

                }
            }, LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi"));
            binding.goldMemberLayout.setVisibility(View.GONE);
            binding.goldUpsellLayout.setVisibility(View.VISIBLE);
            loadFilteredDoctors();
            // Non-Gold users get an adapter built with 1, where Gold members pass their free-visit
            // count.
            listAdapter = new OPDDoctorListAdapter(getApplicationContext(), this, 1);
            binding.doctorRecyclerView.setAdapter(listAdapter);
        }
    }

    /**
     * Requests the current page near the chosen place, sending its name, its latitude and
     * longitude as strings, and its address alongside the city and speciality.
     */
    private void loadFilteredDoctors() {
        OPDDoctorListController.fetchDoctorList(
                "opd",
                city,
                place.getName(),
                speciality,
                String.valueOf(place.getLatLng().latitude),
                String.valueOf(place.getLatLng().longitude),
                place.getAddress(),
                page,
                new OPDDoctorListController.OPDNetworkInterface() {
                    @Override
                    public void onApiError(Object item) {
                        // Slugs are compared case-insensitively with string resources. An
                        // unserviceable city or an unknown speciality shows the server's message
                        // and hides the search details, and "no doctors" falls back to the
                        // city-wide list. Any other slug, or a null item, leaves the screen as it
                        // is, progress bar included.
                        if (item != null) {
                            ErrorModel errorModel = (ErrorModel) item;
                            if (errorModel.getSlug().equalsIgnoreCase(getResources().getString(R.string.city_not_serviceable))) {
                                binding.resultsTitle.setText(errorModel.getMessage());
                                binding.searchDetailsLayout.setVisibility(View.GONE);
                                binding.specialityText.setVisibility(View.GONE);
                                binding.locationText.setVisibility(View.GONE);
                                binding.showingResultsText.setVisibility(View.GONE);
                                binding.progressBar.setVisibility(View.GONE);
                            } else if (errorModel.getSlug().equalsIgnoreCase(getResources().getString(R.string.no_doctors_available))) {
                                binding.resultsTitle.setText("0 Results for");
                                binding.showingResultsText.setVisibility(View.VISIBLE);
                                binding.showingResultsText.setText("Showing " + speciality + " in " + city);
                                loadAllDoctors();
                            } else if (errorModel.getSlug().equalsIgnoreCase(getResources().getString(R.string.specialization_doesnt_exist))) {
                                binding.resultsTitle.setText(errorModel.getMessage());
                                binding.searchDetailsLayout.setVisibility(View.GONE);
                                binding.specialityText.setVisibility(View.GONE);
                                binding.locationText.setVisibility(View.GONE);
                                binding.showingResultsText.setVisibility(View.GONE);
                                binding.progressBar.setVisibility(View.GONE);

                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object item) {
                        if (item != null) {
                            OPDDoctorListModel doctorListModel = (OPDDoctorListModel) item;
                            // A non-empty page switches on filtered mode, removes the previous
                            // loading row when this was a scroll load, stores the paging values
                            // and appends the doctors.
                            if (doctorListModel.getDoctors() != null && doctorListModel.getDoctors().size() > 0) {
                                filteredLoaded = true;
                                binding.progressBar.setVisibility(View.GONE);
                                if (loadingMore) {
                                    listAdapter.hideLoading();
                                }
                                loadingMore = false;
                                totalPages = doctorListModel.getTotalPages();
                                nextPage = doctorListModel.getNextPage();
                                List<OPDDoctorListDetailModel> doctors = doctorListModel.getDoctors();
                                listAdapter.addItems(doctors);
                                // A loading row is shown while page is at most totalPages; for
                                // example, page 2 of 3 shows it, while page 4 of 3 sets
                                // lastPageReached.
                                if (page <= totalPages) {
                                    listAdapter.showLoading();
                                } else {
                                    lastPageReached = true;
                                }

                            } else {
                                // nothing near the place: fall back to all doctors in the city
                                binding.resultsTitle.setText("0 Results for");
                                binding.showingResultsText.setVisibility(View.VISIBLE);
                                binding.showingResultsText.setText("Showing " + speciality + " in " + city);
                                loadAllDoctors();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // A transport failure gives up without the city-wide fallback and shows
                        // the no-doctors state.
                        binding.resultsTitle.setText(getResources().getString(R.string.no_doctors_avaiable));
                        binding.searchDetailsLayout.setVisibility(View.GONE);
                        binding.specialityText.setVisibility(View.GONE);
                        binding.locationText.setVisibility(View.GONE);
                        binding.showingResultsText.setVisibility(View.GONE);
                        binding.progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Sends the same request with the place fields blank, so only city and speciality narrow the
     * results. It uses the shared page counter, so it continues from whatever page is current.
     */
    private void loadAllDoctors() {
        OPDDoctorListController.fetchDoctorList(
                "opd",
                city,
                "",
                speciality,
                "",
                "",
                "",
                page,
                new OPDDoctorListController.OPDNetworkInterface() {
                    @Override
                    public void onApiError(Object item) {
                        binding.resultsTitle.setText(getResources().getString(R.string.no_doctors_avaiable));
                        binding.searchDetailsLayout.setVisibility(View.GONE);
                        binding.specialityText.setVisibility(View.GONE);
                        binding.locationText.setVisibility(View.GONE);
                        binding.showingResultsText.setVisibility(View.GONE);
                        binding.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Object item) {
                        if (item != null) {
                            OPDDoctorListModel doctorListModel = (OPDDoctorListModel) item;
                            // Mirrors the filtered success path but marks unfiltered mode, so
                            // later scroll loads stay city-wide.
                            if (doctorListModel.getDoctors() != null && doctorListModel.getDoctors().size() > 0) {
                                unfilteredLoaded = true;
                                binding.progressBar.setVisibility(View.GONE);
                                if (loadingMore) {
                                    listAdapter.hideLoading();
                                }
                                loadingMore = false;
                                totalPages = doctorListModel.getTotalPages();
                                nextPage = doctorListModel.getNextPage();
                                List<OPDDoctorListDetailModel> doctors = doctorListModel.getDoctors();
                                listAdapter.addItems(doctors);
                                if (page <= totalPages) {
                                    listAdapter.showLoading();
                                } else {
                                    lastPageReached = true;
                                }

                            } else {
                                // An empty city-wide result has no further fallback, so the
                                // no-doctors state is final.
                                binding.resultsTitle.setText(getResources().getString(R.string.no_doctors_avaiable));
                                binding.searchDetailsLayout.setVisibility(View.GONE);
                                binding.specialityText.setVisibility(View.GONE);
                                binding.locationText.setVisibility(View.GONE);
                                binding.showingResultsText.setVisibility(View.GONE);
                                binding.progressBar.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        binding.resultsTitle.setText(getResources().getString(R.string.no_doctors_avaiable));
                        binding.searchDetailsLayout.setVisibility(View.GONE);
                        binding.specialityText.setVisibility(View.GONE);
                        binding.locationText.setVisibility(View.GONE);
                        binding.showingResultsText.setVisibility(View.GONE);
                        binding.progressBar.setVisibility(View.GONE);

                    }
                });

    }

    /**
     * Fetches the current patient's free-visit count. Only its success path starts the doctor list
     * for Gold members. onApiError is handled like onError, showing the no-doctors message and
     * hiding the progress bar.
     */
    private void loadFreeAppointments() {
        // Needs ApplicationValues.currentPatient to be set before a Gold member reaches this
        // screen.
        OPDDoctorListController.fetchAppointments(ApplicationValues.currentPatient.getId(), "appointments",
                new OPDDoctorListController.OPDNetworkInterface() {

                    @Override
                    public void onError() {
                        binding.resultsTitle.setText(getResources().getString(R.string.no_doctors_avaiable));
                        binding.searchDetailsLayout.setVisibility(View.GONE);
                        binding.specialityText.setVisibility(View.GONE);
                        binding.locationText.setVisibility(View.GONE);
                        binding.showingResultsText.setVisibility(View.GONE);
                        binding.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Object item) {
                        if (item != null) {
                            OPDAppointmentModel model = (OPDAppointmentModel) item;
                            freeAppointmentsLeft = model.getFreeAppointmentsLeft();
                            // Only a count of 1 uses the singular "Visit"; 2, 0 and any other
                            // value read "Visits", for example "0 Visits left".
                            if (freeAppointmentsLeft == 2) {
                                binding.visitsLeftText.setText(model.getFreeAppointmentsLeft() + " Visits left");
                            } else if (freeAppointmentsLeft == 1) {
                                binding.visitsLeftText.setText(model.getFreeAppointmentsLeft() + " Visit left");
                            } else {
                                binding.visitsLeftText.setText(model.getFreeAppointmentsLeft() + " Visits left");
                            }
                            binding.visitsLeftText.setTypeface(Typeface.DEFAULT_BOLD);
                            // With zero visits left, the exhausted message also appears, and
                            // onDoctorClick will answer taps with a toast.
                            if (freeAppointmentsLeft == 0) {
                                binding.freeAppointmentsMessage.setVisibility(View.VISIBLE);
                                binding.freeAppointmentsMessage.setText(getResources().getString(R.string.free_appointments_over));
                            }
                            // The doctor list is requested only after the count arrives, and the
                            // adapter receives that count.
                            loadFilteredDoctors();
                            listAdapter = new OPDDoctorListAdapter(getApplicationContext(), OPDDoctorListActivity.this, freeAppointmentsLeft);
                            binding.doctorRecyclerView.setAdapter(listAdapter);
                        }
                    }

                    @Override
                    public void onApiError(Object item) {
                        onError();
                    }
                });
    }

    /**
     * Only defers to the superclass; all loading is started from onStart.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}

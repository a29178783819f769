/*
 * Shows a full-screen dialog that pages through upsell packages and reacts to the outcome of a
 * purchase made from one of them. onCreate inflates the layout, shows a progress spinner and asks
 * UpsellRepository for packages. The repository callback then either fills the pager through an
 * UpSellAdapter or dismisses the dialog with a toast. The dialog listens on the app event bus
 * between onStart and onStop, and the adapter callback unregisters it on "see more" and registers
 * it again on a buy. A sticky PaymentEvent then opens the lab package success screen or the
 * payment failure sheet.
 */
package com.quatevio.patients.app.screens.home.upsell;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.UIHelpers;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabHealthPackageSuccess;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.databinding.LayoutDialogUpsellBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog that shows upsell packages in a pager.
 * Packages are loaded from the repository and filtered by the given topic.
 */
public class UpSellDialog extends Dialog {

    /**
     * Passed to the adapter and used as the host when launching the success screen or the failure
     * sheet.
     */
    private Activity activity;
    private Doctor doctor;
    /**
     * Must be non-null once fetching starts, because the repository calls equals on it for every
     * package topic.
     */
    private String speciality;
    private String consultationId;


    /**
     * Null until onCreate; the repository callbacks use it, so they must not run before the layout
     * is inflated.
     */
    private LayoutDialogUpsellBinding binding;
    private UpSellAdapter adapter;
    private static final String TAG = UpSellDialog.class.getSimpleName();

    /**
     * Only stores the arguments; nothing is inflated or fetched before onCreate. The repository
     * matches speciality against each package's topics.
     */
    public UpSellDialog(Activity activity, Doctor doctor, String speciality, String consultationId) {
        super(activity);
        this.activity = activity;
        this.doctor = doctor;
        this.speciality = speciality;
        this.consultationId = consultationId;
    }

    /**
     * Starts in the loading state: the pager is hidden and the spinner shown until
     * repositoryCallback swaps them.
     */
    private void setupViews() {
        binding.viewPagerUpsell.setVisibility(View.GONE);
        binding.progressUpsell.setVisibility(View.VISIBLE);
        binding.imgUpsellClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporterUtilities.reportEvent("event_upsell_exit", "", "", TAG);
                dismiss();
            }
        });

        binding.viewPagerUpsell.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Upsell dialog will be shown only if the remote config flag is true
     * and the speciality is one of Sexology, Dermatology, General Medicine,
     * Gynecology, Pregnancy issues, Psychiatry, Diabetes Consult.
     */
    public static boolean shouldShowUpsell(String speciality) {
        // Checked first, so no speciality test runs while the remote flag is off.
        if(!ApplicationValues.remoteConfig.getBoolean("FLAG_SHOW_UPSELL_AFTER_RATING")) {
            return false;
        }

        // isEmpty is true for both null and "", so the equals chain below never runs on null.
        if (TextUtils.isEmpty(speciality)) {
            return false;
        }
        // Matching is exact and case-sensitive, so "sexology" or "Dermatology " returns false.
        return speciality.equals("Sexology") || speciality.equals("Dermatology") || speciality.equals("General Medicine") ||
                speciality.equals("Gynecology") || speciality.equals("Pregnancy issues") || speciality.equals("Psychiatry") ||
                speciality.equals("Diabetes Consult");
    }

    @Override
    public void onBackPressed() {
        // super cancels the dialog; the event is reported afterwards, while the dialog is already
        // closing.
        super.onBackPressed();
        EventReporterUtilities.reportEvent("event_upsell_go_back", "", "", TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature has to come before setContentView, because the window rejects feature
        // requests once content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(ApplicationValues.appContext), R.layout.layout_dialog_upsell, null, false);
        setContentView(binding.getRoot());
        // Sizing and background are set after the content, so the layout fills the screen over a
        // transparent window with no dimming.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setupViews();
        // The fetch starts only after setupViews has put the views into the loading state.
        fetchUpsellPackages();
        EventReporterUtilities.reportEvent("event_upsell_shown", "", "", TAG);
    }

    /**
     * Each call to onPackagesLoaded builds a new adapter, replaces the pager's adapter and swaps
     * the spinner for the pager.
     */
    UpsellRepository.UpsellRepositoryInterface repositoryCallback = new UpsellRepository.UpsellRepositoryInterface() {
        @Override
        public void onPackagesLoaded(ArrayList<UpSellPackage> packages) {
            adapter = new UpSellAdapter(activity, packages, adapterCallback, consultationId);
            // Leaves an 8dp gap between neighbouring pages.
            binding.viewPagerUpsell.setPageMargin((int) UIHelpers.dpToPx(8, ApplicationValues.appContext));
            binding.viewPagerUpsell.setAdapter(adapter);
            binding.viewPagerUpsell.setVisibility(View.VISIBLE);
            binding.progressUpsell.setVisibility(View.GONE);
        }

        @Override
        public void onError() {
            // Both views are hidden before dismissing, so no empty pager is shown on a failed
            // read.
            binding.viewPagerUpsell.setVisibility(View.GONE);
            binding.progressUpsell.setVisibility(View.GONE);
            Toast.makeText(ApplicationValues.appContext, "Some error occurred", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    };


    /**
     * Ties the adapter's buttons to the dialog's event-bus registration, so payment events reach
     * the screen that is handling the purchase.
     */
    UpSellAdapter.UpsellAdapterInterface adapterCallback = new UpSellAdapter.UpsellAdapterInterface() {
        @Override
        public void onBuyClicked() {
            try {
                // Registered again after "see more", as onStart runs only when the dialog is shown.
                if (!App.getEventBus().isRegistered(UpSellDialog.this)) {
                    App.getEventBus().register(UpSellDialog.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSeeMoreClicked() {
            try {
                // While the package's details are open, their screen alone takes the payment
                // events; a buy on this dialog registers it again.
                App.getEventBus().unregister(UpSellDialog.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void fetchUpsellPackages() {
        UpsellRepository.fetchUpsellPackages(doctor, speciality, repositoryCallback);
    }

    /**
     * Sticky delivery hands over an event posted while the dialog was unregistered as soon as it
     * registers again; MAIN runs the UI calls below on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(final PaymentEvent paymentEvent) {
        try {
            // Anything that is not SUCCESS, including a null event, goes to the failure sheet.
            if (paymentEvent != null && paymentEvent.getStatus().equals(PaymentEvent.Status.SUCCESS)) {

                LabsPackageItem item = new LabsPackageItem();

                item.setLabTitle(PaymentDataHolder.getInstance().getPackageName());
                item.setLabDesc(PaymentDataHolder.getInstance().getpackageDesc());
                // A "labs" package type, compared case-insensitively, maps to 1; every other type
                // maps to 2.
                if (PaymentDataHolder.getInstance().getPackageType().equalsIgnoreCase("labs"))
                    item.setPackageType(1);
                else
                    item.setPackageType(2);

                // The item goes into the shared holder before LabHealthPackageSuccess is launched,
                // and the address is set to empty for this flow.
                LabsHealthPackageDataHolder.getInstance().setItem(item);
                LabsHealthPackageDataHolder.getInstance().setAddress("");
                LabHealthPackageSuccess.launchFromActivity(activity, "source_upsell", "upselldialog");
                dismiss();
            } else {

                PaymentUtils.showPaymentFailureSheet(activity, PaymentDataHolder.getInstance().getConsultId()).show();
            }
            // Removing the sticky event stops the bus from delivering the same payment again on
            // the next register in onStart or onBuyClicked.
            App.getEventBus().removeStickyEvent(paymentEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Pairs with onStop, so events reach the dialog only while it is started; errors from
            // the bus are printed and ignored.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Also runs after onSeeMoreClicked has already unregistered; any exception the bus
            // throws then is caught here.
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Supplies the pages of a ViewPager that shows upsell packages, one page per list entry. Each page
 * is about five sixths of the pager width, so part of the next page shows. Every page is built by
 * data binding from its UpSellPackage and wires three actions: a see-more link to the package
 * detail screen, a save-for-later button that shows a confirmation dialog, and a buy button that
 * fills a PaymentDataHolder and opens the payment screen. Analytics events are logged for each
 * action, and see-more and buy also notify the listener passed in by the host.
 */
package com.quatevio.patients.app.screens.home.upsell;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.app.screens.ConfirmActionDialog;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.databinding.LayoutUpsellItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UpSellAdapter extends PagerAdapter {

    Activity activity;
    /**
     * Held as passed, not copied; getCount treats null as zero pages.
     */
    ArrayList<UpSellPackage> packages;
    LayoutInflater inflater;
    /**
     * Overwritten on every instantiateItem call, so it refers to the last page built, not the page
     * on screen.
     */
    LayoutUpsellItemBinding binding;

    private String consultationId;

    UpsellAdapterInterface listener;

    /**
     * Used as the source name in the analytics events, in the payment builder and in the payment
     * screen call.
     */
    private static final String TAG = UpSellAdapter.class.getSimpleName();

    public UpSellAdapter(Activity activity, ArrayList<UpSellPackage> packages, UpsellAdapterInterface listener,String consultationId) {
        this.activity = activity;
        this.packages = packages;
        this.listener = listener;
        this.consultationId=consultationId;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        if (packages != null)
            return packages.size();
        else
            return 0;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_upsell_item, container, false);
        final UpSellPackage pkg = packages.get(position);
        // A null entry still gets a page that is inflated and added, but it has no data or
        // listeners.
        if (pkg != null) {
            binding.setUpSellPackage(pkg);
            // ORs the strike-through flag into the existing paint flags so the flags already set
            // stay on.
            binding.originalPriceText.setPaintFlags(binding.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The image is loaded only for a non-empty URL, using the application context and
            // passing doctor_dummy to the helper.
            if (!TextUtils.isEmpty(pkg.getPackageImage()))
                ImageHelpers.loadImagePicasso(ApplicationValues.appContext, pkg.getPackageImage(), binding.packageImage, R.mipmap.doctor_dummy);

            // See more appears only when the show-detail flag equals "1" ignoring case and a
            // detail slug exists. Otherwise INVISIBLE, unlike GONE, keeps its space in the layout.
            if (pkg.getPackageShowDetail().equalsIgnoreCase("1") && !TextUtils.isEmpty(pkg.getPackageDetailSlug())) {
                binding.seeMoreLayout.setVisibility(View.VISIBLE);
                binding.seeMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventReporterUtilities.logEvent("event_upsell_see_more","","",TAG);
                        LabsHealthPackageDetailActivity.launchWithSlug(activity, pkg.getPackageDetailSlug(), pkg.getPackageDetailType());
                        // The host is notified after the detail screen has been launched.
                        listener.onSeeMoreClicked();
                    }
                });
            } else {
                binding.seeMoreLayout.setVisibility(View.INVISIBLE);
            }

            binding.cta1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // "Save for later": confirm to the user that the package was saved
                    ConfirmActionDialog confirmActionDialog = new ConfirmActionDialog(activity, pkg.getPackageTitle() + " has been saved.", 0, new ConfirmActionDialog.ConfirmActionDialogInterface() {
                        @Override
                        public void onOkayClicked(int requestCode) {

                        }

                        @Override
                        public void onCancelClicked(int requestCode) {

                        }
                    });
                    confirmActionDialog.setOkayText("Ok");
                    confirmActionDialog.setCancelVisible(false);
                    confirmActionDialog.show();

                    // Each analytics call sits in its own try, so a failure in one does not stop
                    // the other.
                    try {
                        EventReporterUtilities.logEvent("event_upsell_save", pkg.getPackageTitle(), pkg.getPackageId(), TAG);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        Map<String, Object> mixpanelDataMap = new HashMap<>();
                        mixpanelDataMap.put("cateogry", "Package");
                        mixpanelDataMap.put("topic", (pkg.getPackageDesc()));
                        mixpanelDataMap.put("subSource", "save for later");
                        mixpanelDataMap.put("source", "Upsell");

                        EventReporterUtilities.logEvent("LeadGenerated", mixpanelDataMap);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                }
            });

            binding.cta2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The package price fills the original, amount, net-paid and discounted fields
                    // alike, with cashback and discount percent at "0", so no reduction is
                    // applied. For detail type "dr" the package name is the subtitle, and for any
                    // other type it is the title.
                    new PaymentDataHolder.PaymentDataBuilder()
                            .setOriginalAmount(pkg.getPackagePrice())
                            .setAmount(Double.valueOf(pkg.getPackagePrice()))
                            .setNetPaidAmount(pkg.getPackagePrice())
                            .setDiscountedAmount(pkg.getPackagePrice())
                            .setWalletAmount("")
                            .setCashbackAmount("0")
                            .setDiscountPercent("0")
                            .setContentId("0")
                            .setPackageId(String.valueOf(pkg.getPackageId()))
                            .setPackageType(pkg.getPackageDetailType())
                            .setPaymentType(PaymentDataHolder.PaymentType.PACKAGE)
                            .setConsultId("0")
                            .setPackageName(pkg.getPackageDetailType().equals("dr") ? String.valueOf(pkg.getPackageSubTitle()) : String.valueOf(pkg.getPackageTitle()))
                            .setpackageDesc(pkg.getPackageSubTitle())
                            .setPaymentType(PaymentDataHolder.PaymentType.PACKAGE)
                            .build(TAG);

                    try {
                        // A failure to open the payment screen is logged through Lg and swallowed,
                        // so the buy event, the listener call and the lead event below still run.
                        PaymentActivityUtil.startPaymentActivity(activity, "", pkg.getTxtCta2(), "Package", "0", TAG, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }

                    try {
                        EventReporterUtilities.logEvent("event_upsell_buy", pkg.getPackageTitle(), pkg.getPackageId(), TAG);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The host is told about the purchase whether or not the payment screen
                    // opened.
                    listener.onBuyClicked();

                    try {
                        Map<String, Object> mixpanelDataMap = new HashMap<>();
                        mixpanelDataMap.put("cateogry", "Package");
                        mixpanelDataMap.put("topic", (pkg.getPackageDesc()));
                        mixpanelDataMap.put("subSource", "buy now");
                        mixpanelDataMap.put("source", "Upsell");
                        EventReporterUtilities.logEvent("LeadGenerated", mixpanelDataMap);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        container.addView(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their own root view, matching what instantiateItem returns.
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 0.8333 of the pager width, about five sixths, which leaves roughly one
        // sixth for the neighbouring page.
        return (0.8333333f);
    }

    /**
     * Host callbacks. onSeeMoreClicked runs after the detail screen launches; onBuyClicked runs
     * after the attempt to open payment.
     */
    public interface UpsellAdapterInterface {
        void onSeeMoreClicked();

        void onBuyClicked();
    }

}

/*
 * Shows a family plan offer by collecting the distinct diagnoses stored locally, always counting
 * "General Medicine". The count of those diagnoses sets an individual-care price, and the screen
 * lays out up to four diagnosis tiles plus a savings line against the CTA price. onCreateView
 * reads the CTA text and price from the host activity's intent extras before bindData runs, and
 * bindData then starts the lab package fetch. Only that fetch's success callback stores the
 * package, in a field and in LabsHealthPackageDataHolder, and wires the CTA, so the click that
 * calls startPayment exists only after a package has been parsed. The click path copies the price
 * into that package, builds the payment data and opens the payment screen.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.familyFlow.model.HealthItem;
import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.gold.controller.GoldDataSourceController;
import com.quatevio.patients.app.gold.controller.GoldDataUtils;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.GoldStoreController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.ormlight.DiagnosisDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendedPlanForFamilyFragment extends Fragment {

    @BindView(R.id.grid)
    LinearLayout grid;
    @BindView(R.id.tvCta)
    TextView tvCta;
    @BindView(R.id.bottom_text)
    TextView bottomText;
    /**
     * Static, so every instance shares the preferences and editor obtained by whichever
     * onCreateView ran last.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;
    /**
     * Kept so bindData and addGridItem can find views and a context after onCreateView returns.
     */
    View rootView;
    /**
     * Both come from the activity's intent extras and stay null when there are no extras or the
     * key is absent; ctaPrice serves as the shown Gold price, the savings baseline and the payment
     * amount.
     */
    String ctaText;
    String ctaPrice;
    String goldFinalPrice;
    /**
     * Set by the fetch callback; startPayment puts it back into the data holder before reading
     * prices.
     */
    LabsPackageItem labPackageItem;
    /**
     * The package's own price, used for payment only when ctaPrice is null.
     */
    private String labPrice;

    public RecommendedPlanForFamilyFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty arguments bundle; the fragment takes its inputs from the host activity's
     * intent instead.
     */
    public static RecommendedPlanForFamilyFragment newInstance(String eventSource) {
        RecommendedPlanForFamilyFragment fragment = new RecommendedPlanForFamilyFragment();

        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_recommended_plan_view, container, false);
        ButterKnife.bind(this, rootView);

        // Without an attached activity there are no extras or preferences, so the inflated view is
        // returned with nothing bound.
        if (getActivity() != null) {

            prefs = getActivity().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putBoolean("IsFamilyDetail", true);
            // commit writes synchronously, so the flag is on disk before the rest of setup runs.
            prefsEditor.commit();

            Bundle extra = getActivity().getIntent().getExtras();
            if(extra != null) {
                ctaText = extra.getString("CTA_TEXT");
                ctaPrice = extra.getString("CTA_PRICE");
            }
            bindData();
        }

        return rootView;
    }

    /**
     * Fills the screen in this order: diagnosis set, headline, price tier, tiles, package fetch
     * and savings line. Errors in the tile block and in the savings block are logged and leave the
     * rest of the screen in place.
     */
    private void bindData(){

        ArrayList<HealthItem> healthItems = DiagnosisDatabaseManager.getInstance().getAllProducts();
        // A set counts each formatted diagnosis once, and "General Medicine" is always present, so
        // the size is at least 1.
        Set<String> diagDistinctList= new HashSet<>();
        diagDistinctList.add("General Medicine");
        for (HealthItem i:healthItems){
            diagDistinctList.add(Utilities.formatDiagnosis(i.getDiagnosis()));
        }

        TextView tvContent = rootView.findViewById(R.id.content);
        TextView tvIndiPrice = rootView.findViewById(R.id.indi_price);
        TextView tvGoldPrice = rootView.findViewById(R.id.gold_price);

        boolean isHi = LocaleHelper.getLanguage(ApplicationValues.appContext).equals("hi");
        // Any language other than Hindi falls back to the English experiment key,
        // txt_your_family_en.
        String langText = isHi? "hi"  : "en";
        String txtFamily = GoldExperimentController.getAbExperimentString("txt_your_family_"+langText);
        // The experiment string is a format pattern that receives the distinct-diagnosis count.
        txtFamily = String.format(txtFamily, diagDistinctList.size());
        tvContent.setText(Html.fromHtml(txtFamily));

        goldFinalPrice = ApplicationValues.remoteConfig.getString("GOLD_FINAL_PRICE");
        // Individual price grows with the number of distinct diagnoses
        String indiPrice = "1500";
        // Size 1 gives 1500, size 2 gives "2000 ", and each further diagnosis adds 500 up to 4000
        // at six or more. For example, General Medicine plus two others gives size 3 and 2500.
        if (diagDistinctList.size() < 2)
            indiPrice = "1500";
        else if (diagDistinctList.size() == 2)
            indiPrice = "2000" + " ";
        else if (diagDistinctList.size() == 3)
            indiPrice = "2500";
        else if (diagDistinctList.size() == 4)
            indiPrice = "3000" + " ";
        else if (diagDistinctList.size() == 5)
            indiPrice = "3500" + " ";
        else
            indiPrice = "4000";


        try {
            // Reports the tier with an "Rs" prefix, e.g. "Rs2500".
            EventReporterUtilities.reportEvent("family_flow_personlized_gold_benefits_from_gold",
                    ApplicationValues.patient.getPatId(), "Rs" + indiPrice, "GoldStoreActivity");

            tvIndiPrice.setText(Html.fromHtml(GoldDataUtils.getFamilyIndiText()));

            tvGoldPrice.setText(ctaPrice);
            tvIndiPrice.setText("Rs. "+indiPrice);

            int count =0;
            // HashSet iteration order is not defined, so which diagnoses fill the tiles can vary;
            // the loop stops after four.
            for (String key: diagDistinctList){
                if (count <4)
                addGridItem(Utilities.getDiagnosisImageUrl(key), key, count, diagDistinctList.size());
                else break;
                count++;
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        // Its callback, not this method, sets up the CTA.
        fetchLabPackage();

        try{
            // Whitespace is stripped because some tiers end in a space, so "2000 " parses to 2000.
            // With ctaPrice "999" the diff is 1001, shown as "Rs. 1001 +". A null or non-numeric
            // ctaPrice throws here, and the catch logs it, leaving bottomText as inflated.
            int price = Integer.parseInt(indiPrice.replaceAll("\\s+", ""));
            int goldPrice = Integer.parseInt(ctaPrice.replaceAll("\\s+", ""));
            int diff = price - goldPrice;
            // Both sentences take the diff as their only argument.
            if (LocaleHelper.getLanguage(getContext()).equals("hi")){
                bottomText.setText(String.format("रखें परिवार को स्वस्थ, करें समय और ₹ %s + की बचत", diff));
            } else
            bottomText.setText(String.format("Protect your Family,  Save your precious Time and Rs. %s +", diff));

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Runs only from the fetch success callback, so the CTA is shown and clickable only once a
     * package is parsed.
     */
    private void setupCta() {
        tvCta.setVisibility(View.VISIBLE);
        // ctaText is a format pattern given the price with a rupee sign, e.g. "999" becomes
        // "₹999". Without ctaText, a fixed English label appends the raw price.
        if (ctaText != null)
            tvCta.setText(String.format(ctaText, "₹" + ctaPrice));
        else
            tvCta.setText("Buy Gold For 1 Year @" + ctaPrice);

        // Each click accepted by SingleClickListener reports an event, then starts payment.
        tvCta.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                EventReporterUtilities.reportEvent("buy_gold_cta_clicked_family_flow",
                        GoldStoreController.buildRedirectInfo(null, "",
                                ""),
                        "",
                        "gold_store");

                startPayment();
            }
        });
    }

    /**
     * Adds one tile to the grid, which holds at most four. Positions 0 to 2 show the diagnosis.
     * Position 3 becomes a group tile when there are more than four items.
     */
    void addGridItem(String url, String text, int pos, int tot){
        // Positions above 3 are ignored whatever the caller passes.
        if(pos>3)
            return;
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        View v = inflater.inflate(R.layout.item_image_text_vert, grid, false);
        if(pos<=2){
            ImageHelpers.loadImage(rootView.getContext(), url, (ImageView) v.findViewById(R.id.iv));
            ((TextView)v.findViewById(R.id.tv)).setText(text);
            grid.addView(v);
        } else {
            if(tot > 4){
                // With tot 6 at position 3 the label reads "3 more..", counting the three items
                // that get no tile of their own.
                String txt = (tot-pos) + " more..";
                // A fixed group image stands in for the diagnosis image.
                ImageHelpers.loadImage(rootView.getContext(), "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/gold%2Fstore%2Fgroup.png?alt=media&token=YOUR_TOKEN", (ImageView) v.findViewById(R.id.iv));
                ((TextView)v.findViewById(R.id.tv)).setText(txt);
                grid.addView(v);
            } else {
                // With exactly four items, the fourth tile shows its own diagnosis like the
                // others.
                ImageHelpers.loadImage(rootView.getContext(), url, (ImageView) v.findViewById(R.id.iv));
                ((TextView)v.findViewById(R.id.tv)).setText(text);
                grid.addView(v);
            }
        }

    }

    void startPayment() {
        // Does nothing unless the holder already has an item; the fetch callback stores one.
        if (LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null) {
            // Replaces whatever item the holder has with this fragment's package before any price
            // is read.
            LabsHealthPackageDataHolder.getInstance().setItem(labPackageItem);
            String coupon = GoldDataSourceController.getCouponValue("coupon_code");
            // Every payment amount below is taken from the CTA price when present, replacing the
            // package's own price.
            LabsHealthPackageDataHolder.getInstance().getItem().setLabPrice(ctaPrice != null ? ctaPrice : labPrice);
            LabsHealthPackageDataHolder.getInstance().getItem().setPackageType(2);
            // All four amount fields get the same price, with cashback and discount at zero;
            // setAmount parses that price as a Double.
            new PaymentDataHolder.PaymentDataBuilder().setOriginalAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())
                    .setAmount(Double.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice()))
                    .setNetPaidAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())
                    .setDiscountedAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())
                    .setCashbackAmount("0")
                    .setDiscountPercent("0")
                    .setWalletAmount("")
                    .setConsultId("0")
                    .setContentId("0")
                    .setPaymentType(PaymentDataHolder.PaymentType.PACKAGE)
                    .setPackageId(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getId()))
                    .setPackageName(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getTopic()))
                    .setpackageDesc(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabDesc()))
                    .setPackageType("health")
                    .build("gold_store 512");
            try {
                // Failures opening the screen are only logged.
                PaymentActivityUtil.openPaymentScreen(this.getActivity(), coupon, "Pay Now", "topic", "0", "gold_store", false);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    /**
     * Success parses the callback value as a JSON string into a LabsPackageItem, records it and
     * its price, then sets up the CTA. onError and JSON errors leave the CTA unset.
     */
    void fetchLabPackage(){
        GoldDataSourceController.fetchPackageLabInfo(new GoldCallbacks.GoldInterface() {
            @Override
            public void dataFetched(Object jsonObject) {
                try {
                    JSONObject obj = new JSONObject((String) jsonObject);
                    labPackageItem = LabsPackageItem.getToLabItem(obj);
                    labPrice = labPackageItem.getLabPrice();
                    // Storing the item here is what lets the non-null item check in startPayment
                    // pass.
                    LabsHealthPackageDataHolder.getInstance().setItem(labPackageItem);
                    setupCta();
                }
                catch (JSONException e) {
                    Lg.logException(e);
                }
            }

            @Override
            public void onError() {
            }
        }, false);
    }
}

/*
 * Binds one lab package card in a horizontal list. The card shows only the selling price: no
 * struck-through original amount. Each bind checks a marketplace experiment flag. With the flag
 * on, gender, age bracket and package id are copied from a LabPackage into fields, bindLabPackage
 * fills the card, and a tap fills the LabsHealthPackageDataHolder singleton and then posts an
 * OnTapLabCategoryItem event. With the flag off, bindLabsPackageItem uses a LabsPackageItem, and a
 * tap stores that item and launches the detail activity directly. Null input shows a shimmer
 * placeholder.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.LabPackage;
import com.quatevio.patients.app.products.store.labs.newLabstore.events.OnTapLabCategoryItem;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.databinding.ItemStorePackageType2Binding;

import java.util.HashMap;

public class ItemLabStorePackageHorizontalType2ViewHolder extends BaseViewHolder {
    private ItemStorePackageType2Binding binding;
    private Context context;
    /**
     * Filled during bind from a LabPackage and read by the tap listener when tapped, so they
     * reflect the last item bound in the marketplace flow.
     */
    String packageId;
    /**
     * Left null by the two-argument constructor, in which case a tap writes null category and
     * design type into the holder.
     */
    String categoryId;
    String gender;
    String ageBracket;
    String designType;


    public ItemLabStorePackageHorizontalType2ViewHolder(Context context, ItemStorePackageType2Binding binding){
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
    }

    public ItemLabStorePackageHorizontalType2ViewHolder(Context context, ItemStorePackageType2Binding binding, String categoryId, String designType){
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.categoryId = categoryId;
        this.designType = designType;
    }

    @Override
    public void bind(Object object) {
        // The flag is read on each bind. An object of the other model's type matches nothing, so
        // the card is left as previously bound.
        if(DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
            try {
                // Null input is routed to bindLabsPackageItem in both flows, and that method just
                // shows the shimmer for null.
                if (object != null) {
                    if (object instanceof LabPackage) {
                        LabPackage item = (LabPackage) object;
                        // These are saved before bindLabPackage installs the tap listener, which
                        // reads them from the holder's fields.
                        gender = item.getGender();
                        ageBracket = item.getAgeBracket();
                        // The id is stored as text, so 1042 becomes "1042".
                        packageId = String.valueOf(item.getPackageId());
                        bindLabPackage(item);
                    }
                } else
                    bindLabsPackageItem(null);
            } catch (Exception e) {
                // Exceptions from this branch and from the helper calls are logged, so one bad
                // item does not crash the list.
                Lg.logException(e);
            }
        }else{
            try {
                if (object != null) {
                    if (object instanceof LabsPackageItem) {
                        LabsPackageItem item = (LabsPackageItem) object;
                        bindLabsPackageItem(item);
                    }
                } else
                    bindLabsPackageItem(null);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    private void bindLabPackage(LabPackage item) {
        try {
            if (item != null) {
                // The card is made visible first. The catch block hides it again if filling fails.
                binding.shimmer.setVisibility(View.GONE);
                binding.itemGridHorizontal.setVisibility(View.VISIBLE);

                // A null gender falls through to the last branch.
                if(item.getGender() != null && item.getGender().toLowerCase().equals("male")){
                    // All three branches load the same URL with the same placeholder, so gender
                    // does not change the image shown.
                    ImageHelpers.loadImageGlideFromView(binding.thumbnail, item.getThumbImageUrl(), R.drawable.img_slider_placeholder);
                }
                else if(item.getGender() != null && item.getGender().toLowerCase().equals("female")){
                    ImageHelpers.loadImageGlideFromView(binding.thumbnail, item.getThumbImageUrl(), R.drawable.img_slider_placeholder);
                }
                else {
                    ImageHelpers.loadImageGlideFromView(binding.thumbnail, item.getThumbImageUrl(), R.drawable.img_slider_placeholder);
                }

                // The list price goes through String.valueOf into R.string.amount_bold, and
                // Html.fromHtml renders any markup in that string. No original price is set in
                // this layout.
                binding.discountedAmount.setText(Html.fromHtml(context.getString(R.string.amount_bold, String.valueOf(item.getPackageListPrice()))));

                binding.packageName.setText(item.getPackageTitle());
                // The number is joined to " Tests" before conversion, so 5 shows "5 Tests".
                binding.noOfTests.setText(String.valueOf(item.getNoOfTests() + " Tests"));
                // Rebinding installs a fresh listener over the old one, capturing the current
                // item.
                binding.itemGridHorizontal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The event report is wrapped separately so that, if it throws, the holder
                        // is still filled and the event still posted.
                        try {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("PatientId", ApplicationValues.currentPatient.getId());
                            map.put("SelectedPackage", item.getPackageTitle());
                            map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                            map.put("Version", ApplicationValues.getAppVersion());
                            map.put("OS", ApplicationValues.platform);
                            map.put("userType", (GoldUserTypeController.isGold() ? "Gold": "Non Gold"));
                            EventReporterUtilities.reportTrackedEvent("Lab_packages_details_horizontal", map);
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                        // Values come from the holder's fields as of the latest bind, not from the
                        // captured item.
                        LabsHealthPackageDataHolder.getInstance().setPackageId(packageId);
                        LabsHealthPackageDataHolder.getInstance().setGender(gender);
                        LabsHealthPackageDataHolder.getInstance().setCategoryId(categoryId);
                        LabsHealthPackageDataHolder.getInstance().setAgebracket(ageBracket);
                        // When the domain is null, the holder's domain is cleared.
                        if(item.getPackageDomain() != null){
                            LabsHealthPackageDataHolder.getInstance().setPackageDomain(item.getPackageDomain());
                        } else {
                            LabsHealthPackageDataHolder.getInstance().setPackageDomain(null);
                        }
                        LabsHealthPackageDataHolder.getInstance().setDesignType(designType);
                        // Posted last, once the holder holds every value for this package.
                        App.getEventBus().post(new OnTapLabCategoryItem());
                    }
                });
            } else {
                // Null package: show the shimmer, hide the card.
                binding.shimmer.setVisibility(View.VISIBLE);
                binding.itemGridHorizontal.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while filling swaps back to the shimmer so the partly built card is
            // hidden.
            binding.shimmer.setVisibility(View.VISIBLE);
            binding.itemGridHorizontal.setVisibility(View.GONE);
            Lg.logException(e);
        }
    }


    /**
     * Fills the card from the older LabsPackageItem model: price from the item, and title and
     * usage count from its detail object.
     */
    private void bindLabsPackageItem(LabsPackageItem item) {
        try {
            if (item != null) {
                binding.shimmer.setVisibility(View.GONE);
                binding.itemGridHorizontal.setVisibility(View.VISIBLE);

                ImageHelpers.loadImageGlideFromView(binding.thumbnail, item.getThumbImageUrl(), R.drawable.img_slider_placeholder);
                binding.discountedAmount.setText(Html.fromHtml(context.getString(R.string.amount_bold, item.getLabPrice())));

                binding.packageName.setText(item.getDetail().getTitle());
                // The usage count is displayed as returned, with no suffix appended.
                binding.noOfTests.setText(item.getDetail().getNoOfUsages());
                binding.itemGridHorizontal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("PatientId", ApplicationValues.currentPatient.getId());
                            map.put("SelectedPackage", item.getLabTitle());
                            map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                            map.put("Version", ApplicationValues.getAppVersion());
                            map.put("OS", ApplicationValues.platform);
                            map.put("userType", (GoldUserTypeController.isGold() ? "Gold": "Non Gold"));
                            // This flow reports under its own event name, unlike the marketplace
                            // tap in this class.
                            EventReporterUtilities.reportTrackedEvent("Lab_packages_details_horizonatal2", map);
                        }
                        catch(Exception e){
                            Lg.logException(e);
                        }
                        // The holder gets the item before the detail activity launches with the
                        // item's show-gold-price flag.
                        LabsHealthPackageDataHolder.getInstance().setItem(item);
                        LabsHealthPackageDetailActivity.launchGoldOnly(context, item.isShowGoldPrice());
                        // Marks labs as the store's current tab after the launch call.
                        StoreActivity.currentTab = StoreActivity.Tabs.LABS;
                    }
                });
            } else {
                binding.shimmer.setVisibility(View.VISIBLE);
                binding.itemGridHorizontal.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            // Here a failure is only logged, with no fallback to the shimmer, so the card may stay
            // partly filled.
            Lg.logException(e);
        }
    }
}

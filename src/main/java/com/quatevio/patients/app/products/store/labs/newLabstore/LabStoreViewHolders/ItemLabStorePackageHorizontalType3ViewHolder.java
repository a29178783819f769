/*
 * Binds one lab package card, with selling price and struck-through original price, in a
 * horizontal list. A marketplace experiment flag, read on every bind, decides the model. With the
 * flag on, bind copies gender, age bracket and package id from a LabPackage into fields before
 * bindLabPackage fills the card. A tap then loads those values, plus constructor-supplied category
 * and design type, into the LabsHealthPackageDataHolder singleton and posts OnTapLabCategoryItem.
 * With the flag off, bindLabsPackageItem uses a LabsPackageItem, and a tap stores the item and
 * launches the detail activity directly. A null item shows a shimmer.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders;

import android.content.Context;
import android.graphics.Paint;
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
import com.quatevio.patients.databinding.ItemStorePackageType3Binding;

import java.util.HashMap;

public class ItemLabStorePackageHorizontalType3ViewHolder extends BaseViewHolder {
    private ItemStorePackageType3Binding binding;
    private Context context;
    /**
     * The tap listener reads these fields at tap time. bind writes them from each LabPackage
     * before filling the card.
     */
    String packageId;
    /**
     * Null unless the four-argument constructor was used, and passed to the holder as is on tap.
     */
    String categoryId;
    String designType;
    String gender;
    String ageBracket;


    public ItemLabStorePackageHorizontalType3ViewHolder(Context context, ItemStorePackageType3Binding binding){
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
    }

    public ItemLabStorePackageHorizontalType3ViewHolder(Context context, ItemStorePackageType3Binding binding, String categoryId, String designType){
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.categoryId = categoryId;
        this.designType = designType;
    }

    @Override
    public void bind(Object object) {
        // The flag is evaluated per bind. An object of the wrong model type for the current flow
        // falls through every check and changes nothing on the card.
        if(DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
            try {
                // A null object always reaches bindLabsPackageItem, which only shows the shimmer
                // for null.
                if (object != null) {
                    if (object instanceof LabPackage) {
                        LabPackage item = (LabPackage) object;
                        // Copied onto the holder first, because the listener installed by
                        // bindLabPackage reads the fields.
                        gender = item.getGender();
                        ageBracket = item.getAgeBracket();
                        // Kept as a string, so an id of 1042 is stored as "1042".
                        packageId = String.valueOf(item.getPackageId());
                        bindLabPackage(item);
                    }
                } else
                    bindLabsPackageItem(null);
            } catch (Exception e) {
                // Logs anything thrown while binding so the list keeps drawing other rows.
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
                binding.shimmer.setVisibility(View.GONE);
                // The card is shown before its views are filled. On any exception, the catch below
                // restores the shimmer.
                binding.itemGridHorizontal.setVisibility(View.VISIBLE);

                // A null gender falls through to the last branch.
                if(item.getGender() != null && item.getGender().toLowerCase().equals("male")){
                    // All branches use the same URL and placeholder, so the image does not vary by
                    // gender.
                    ImageHelpers.loadImageGlideFromView(binding.thumbnail, item.getThumbImageUrl(), R.drawable.img_slider_placeholder);
                }
                else if(item.getGender() != null && item.getGender().toLowerCase().equals("female")){
                    ImageHelpers.loadImageGlideFromView(binding.thumbnail, item.getThumbImageUrl(), R.drawable.img_slider_placeholder);
                }
                else {
                    ImageHelpers.loadImageGlideFromView(binding.thumbnail, item.getThumbImageUrl(), R.drawable.img_slider_placeholder);
                }                binding.discountedAmount.setText(Html.fromHtml(context.getString(R.string.amount_bold, String.valueOf(item.getPackageListPrice()))));
                // The discounted amount above is the list price formatted into
                // R.string.amount_bold and parsed as HTML. Here the strike-through flag is OR-ed
                // in, keeping the other paint flags and staying set when the view is recycled.
                binding.originalAmount.setPaintFlags(binding.originalAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Concatenates the rupees string with the MRP, for example that string followed by
                // 999.
                binding.originalAmount.setText(context.getString(R.string.rupees) + item.getPackageMrp());

                binding.packageName.setText(item.getPackageTitle());
                // The count and " Tests" are joined first, so 8 gives "8 Tests".
                binding.noOfTests.setText(String.valueOf(item.getNoOfTests() + " Tests"));
                // Each bind swaps in a new listener bound to this item.
                binding.itemGridHorizontal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Kept in a separate try so an analytics failure does not stop the holder
                        // update and the event post.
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
                        // The holder's fields, not the item, supply these values, so they match
                        // the latest bind.
                        LabsHealthPackageDataHolder.getInstance().setPackageId(packageId);
                        LabsHealthPackageDataHolder.getInstance().setGender(gender);
                        LabsHealthPackageDataHolder.getInstance().setCategoryId(categoryId);
                        LabsHealthPackageDataHolder.getInstance().setAgebracket(ageBracket);
                        // A null domain clears the value left from an earlier tap.
                        if(item.getPackageDomain() != null){
                            LabsHealthPackageDataHolder.getInstance().setPackageDomain(item.getPackageDomain());
                        } else {
                            LabsHealthPackageDataHolder.getInstance().setPackageDomain(null);
                        }
                        LabsHealthPackageDataHolder.getInstance().setDesignType(designType);

                        // Posted after the holder is completely filled, so any subscriber reading
                        // it gets this package.
                        App.getEventBus().post(new OnTapLabCategoryItem());
                    }
                });
            } else {
                // Null item: show the shimmer in place of the card.
                binding.shimmer.setVisibility(View.VISIBLE);
                binding.itemGridHorizontal.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // If filling throws, the shimmer comes back so a half-filled card is not shown.
            binding.shimmer.setVisibility(View.VISIBLE);
            binding.itemGridHorizontal.setVisibility(View.GONE);
            Lg.logException(e);
        }
    }

    /**
     * Fills the card from the older model: both prices from the item, and title and usage count
     * from its detail object.
     */
    private void bindLabsPackageItem(LabsPackageItem item) {
        try {
            if (item != null) {
                binding.shimmer.setVisibility(View.GONE);
                binding.itemGridHorizontal.setVisibility(View.VISIBLE);

                ImageHelpers.loadImageGlideFromView(binding.thumbnail, item.getThumbImageUrl(), R.drawable.img_slider_placeholder);
                binding.discountedAmount.setText(Html.fromHtml(context.getString(R.string.amount_bold, item.getLabPrice())));
                binding.originalAmount.setPaintFlags(binding.originalAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                binding.originalAmount.setText(context.getString(R.string.rupees) + item.getLabOriginalPrice());

                binding.packageName.setText(item.getDetail().getTitle());
                // The usage count is shown unchanged, with no suffix.
                binding.noOfTests.setText(item.getDetail().getNoOfUsages());
                binding.itemGridHorizontal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("PatientId", ApplicationValues.currentPatient.getId());
                            map.put("SelectedPackage", item.getLabTitle());
                            map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                            map.put("Version", ApplicationValues.getAppVersion());
                            map.put("OS", ApplicationValues.platform);
                            map.put("userType", (GoldUserTypeController.isGold() ? "Gold": "Non Gold"));
                            // The older flow in this class reports under this event name, which
                            // differs from the marketplace tap.
                            EventReporterUtilities.reportTrackedEvent("Lab_packages_details_pathology", map);
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                        // Stores the item in the holder before the launch, which passes the item's
                        // show-gold-price flag.
                        LabsHealthPackageDataHolder.getInstance().setItem(item);
                        LabsHealthPackageDetailActivity.launchGoldOnly(context, item.isShowGoldPrice());
                        // Set after launching, this marks labs as the store's current tab.
                        StoreActivity.currentTab = StoreActivity.Tabs.LABS;
                    }
                });
            } else {
                binding.shimmer.setVisibility(View.VISIBLE);
                binding.itemGridHorizontal.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            // Only logged here: the card stays visible even if it was filled only partway.
            Lg.logException(e);
        }
    }
}

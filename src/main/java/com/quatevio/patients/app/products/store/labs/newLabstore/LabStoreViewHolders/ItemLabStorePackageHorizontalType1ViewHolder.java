/*
 * Renders one lab health package as a card in a horizontal list, and picks between two data models
 * by a marketplace experiment flag that is read on every bind. With the flag on, bind copies
 * gender, age bracket and package id from a LabPackage into fields, then bindLabPackage fills the
 * card. Its tap handler writes those fields, plus the constructor's category and design type, into
 * the LabsHealthPackageDataHolder singleton and posts an OnTapLabCategoryItem event. With the flag
 * off, bindLabsPackageItem fills the card from a LabsPackageItem, and its tap handler stores the
 * item and opens the detail activity itself. A null item shows the shimmer instead of the card.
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
import com.quatevio.patients.databinding.ItemStorePackageType1Binding;

import java.util.HashMap;

public class ItemLabStorePackageHorizontalType1ViewHolder extends BaseViewHolder {
    private ItemStorePackageType1Binding binding;
    private Context context;
    /**
     * Set in bind from the LabPackage and read by the tap listener at tap time, so a tap passes on
     * the values from the latest marketplace bind.
     */
    String packageId;
    /**
     * Only the four-argument constructor sets categoryId and designType. With the two-argument
     * constructor they stay null, and the tap handler writes null into the holder.
     */
    String categoryId;
    String designType;
    String gender;
    String ageBracket;


    public ItemLabStorePackageHorizontalType1ViewHolder(Context context, ItemStorePackageType1Binding binding){
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
    }

    public ItemLabStorePackageHorizontalType1ViewHolder(Context context, ItemStorePackageType1Binding binding, String categoryId, String designType){
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.categoryId = categoryId;
        this.designType = designType;
    }

    @Override
    public void bind(Object object) {
        // The flag is checked on every call. An object whose type does not match the chosen flow
        // hits no branch, and the card keeps whatever it showed before.
        if(DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
            try {
                // A null object goes to bindLabsPackageItem even in this flow. With null, that
                // method only shows the shimmer and hides the card.
                if (object != null) {
                    if (object instanceof LabPackage) {
                        LabPackage item = (LabPackage) object;
                        // These are stored on the holder before bindLabPackage runs, because the
                        // listener it installs reads the fields rather than the item.
                        gender = item.getGender();
                        ageBracket = item.getAgeBracket();
                        // The id is kept as text, so an id of 1042 is stored as "1042".
                        packageId = String.valueOf(item.getPackageId());
                        bindLabPackage(item);
                    }
                } else
                    bindLabsPackageItem(null);
            } catch (Exception e) {
                // Anything thrown here is logged, so a bad row does not end the whole list bind.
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
                // The card is shown before it is filled. If any later step throws, the catch below
                // switches back to the shimmer.
                binding.shimmer.setVisibility(View.GONE);
                binding.itemGridHorizontal.setVisibility(View.VISIBLE);

                // A null gender falls through to the last branch.
                if(item.getGender() != null && item.getGender().toLowerCase().equals("male")){
                    // Every branch passes the same URL and placeholder, so the gender picks a
                    // branch but not a different image.
                    ImageHelpers.loadImageGlideFromView(binding.thumbnail, item.getThumbImageUrl(), R.drawable.img_slider_placeholder);
                }
                else if(item.getGender() != null && item.getGender().toLowerCase().equals("female")){
                    ImageHelpers.loadImageGlideFromView(binding.thumbnail, item.getThumbImageUrl(), R.drawable.img_slider_placeholder);
                }
                else {
                    ImageHelpers.loadImageGlideFromView(binding.thumbnail, item.getThumbImageUrl(), R.drawable.img_slider_placeholder);
                }
                // The list price is turned into text and used as the format argument of
                // R.string.amount_bold. The result is parsed as HTML, so markup in that resource
                // is rendered.
                binding.discountedAmount.setText(Html.fromHtml(context.getString(R.string.amount_bold, String.valueOf(item.getPackageListPrice()))));
                // OR-ing adds strike-through and keeps the view's other paint flags. Repeating it
                // on a recycled view leaves the flag set, not toggled.
                binding.originalAmount.setPaintFlags(binding.originalAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // This is plain concatenation, so an MRP of 999 shows as the rupees string
                // followed by 999.
                binding.originalAmount.setText(context.getString(R.string.rupees) + item.getPackageMrp());

                binding.packageName.setText(item.getPackageTitle());
                // The count is concatenated before String.valueOf, so 12 gives "12 Tests".
                binding.noOfTests.setText(String.valueOf(item.getNoOfTests() + " Tests"));
                // Each bind replaces the previous listener with one that captures this item.
                binding.itemGridHorizontal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Analytics has its own try, so a failure there, such as a null current
                        // patient, still lets the tap reach the holder and the event bus.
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
                        // These take the holder's fields, not the item, so they carry the values
                        // copied in the most recent bind.
                        LabsHealthPackageDataHolder.getInstance().setPackageId(packageId);
                        LabsHealthPackageDataHolder.getInstance().setGender(gender);
                        LabsHealthPackageDataHolder.getInstance().setCategoryId(categoryId);
                        LabsHealthPackageDataHolder.getInstance().setAgebracket(ageBracket);
                        // A null domain clears whatever the holder kept from an earlier tap.
                        if(item.getPackageDomain() != null){
                            LabsHealthPackageDataHolder.getInstance().setPackageDomain(item.getPackageDomain());
                        } else {
                            LabsHealthPackageDataHolder.getInstance().setPackageDomain(null);
                        }
                        LabsHealthPackageDataHolder.getInstance().setDesignType(designType);

                        // The event is posted only after every holder value is set, so a
                        // subscriber that reads the holder sees this package.
                        App.getEventBus().post(new OnTapLabCategoryItem());
                    }
                });
            } else {
                // For a null item, show the loading shimmer in place of the card.
                binding.shimmer.setVisibility(View.VISIBLE);
                binding.itemGridHorizontal.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            // A failure partway through filling the card falls back to the shimmer rather than
            // leaving a half-filled card on screen.
            binding.shimmer.setVisibility(View.VISIBLE);
            binding.itemGridHorizontal.setVisibility(View.GONE);
            Lg.logException(e);
        }
    }

    /**
     * Fills the card from the older model: price and original price come from the item, and title
     * and usage count from its detail object.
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
                // The usage count is shown as given, without the " Tests" suffix that the other
                // model adds.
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
                            EventReporterUtilities.reportTrackedEvent("Lab_packages_details_horizontal", map);
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                        // The item is put in the holder before the detail activity is launched,
                        // and the launch passes the item's show-gold-price flag.
                        LabsHealthPackageDataHolder.getInstance().setItem(item);
                        LabsHealthPackageDetailActivity.launchGoldOnly(context, item.isShowGoldPrice());
                        // Set after the launch call, this marks labs as the store's current tab.
                        StoreActivity.currentTab = StoreActivity.Tabs.LABS;
                    }
                });
            } else {
                binding.shimmer.setVisibility(View.VISIBLE);
                binding.itemGridHorizontal.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Unlike bindLabPackage, a failure here is only logged, and the card stays visible
            // with whatever was filled so far.
            Lg.logException(e);
        }
    }
}

/*
 * Renders the home-screen lab-test section in one of two layouts chosen by a global experiment
 * flag: a grid of up to four age and gender package cards, or a vertical list of at most two
 * package cards inflated at run time. bind picks the layout, header and bottom-button state, then
 * delegates to bindItemGridSafely or bindFourItemGrid for the grid, or to addPackageViews for the
 * list. Grid card taps go through onItemClicked, which reports an event, fills the shared
 * LabsHealthPackageDataHolder and opens the package detail screen. List card and button taps go to
 * the hosting screen's click listener, taken from the view context.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.UIHelpers;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenDataModel;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.homescreennewmvvm.viewmodel.HomeScreenNewContract;
import com.quatevio.patients.app.homescreennewmvvm.viewmodel.HomeScreenRepositoryImpl;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.databinding.LayoutLabTestVhBinding;

import java.util.List;

public class LabTestViewHolder extends BaseViewHolder<HomeScreenDataModel<List<LabsPackageItem>>> {
    /**
     * The view's context, reused for inflating, resources and launching screens; onItemClicked
     * casts it to HomeScreenNewActivity in the new-store flow.
     */
    private Context context;
    private LayoutLabTestVhBinding binding;
    private HomeScreenNewContract.HomeScreenItemClickListener clickListener = null;

    public LabTestViewHolder(LayoutLabTestVhBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
        context = binding.getRoot().getContext();
        if( binding.getRoot().getContext() instanceof HomeScreenNewContract.HomeScreenItemClickListener)
            this.clickListener = (HomeScreenNewContract.HomeScreenItemClickListener) binding.getRoot().getContext();
        // The bottom button is wired once here and calls onRetryClicked on the listener; bind only
        // changes its text and visibility.
        this.binding.lButton.buttonContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(clickListener != null) clickListener.onRetryClicked();
            }
        });
    }


    /**
     * Rebuilds the list container on every bind, inflating a card for each PACKAGE or GOLDPACKAGE
     * item until two cards exist; items of other types are skipped and do not count. Example: for
     * items typed [another type, PACKAGE, GOLDPACKAGE, PACKAGE] the first is skipped, the next two
     * become cards and the loop stops before the fourth.
     */
    private void addPackageViews(List<LabsPackageItem> items) {

        // Clearing first keeps cards from a previous bind of this recycled holder from piling up.
        binding.listContainer.removeAllViews();
        int counter = 0;
        for (int i = 0; i < items.size(); i++) {
            if(counter >= 2)
                break;
            final LabsPackageItem item = items.get(i);
            LayoutInflater inflater = LayoutInflater.from(context);
            // getItemTypeOrdinal returns an ordinal, which is mapped back to the enum constant
            // here; an item with showGoldPrice set is always treated as GOLDPACKAGE.
            LabsPackageItem.LabsPackageItemType type = LabsPackageItem.LabsPackageItemType.values()[getItemTypeOrdinal(item)];
            //inflate a layout for packages, at most two
            if (type == LabsPackageItem.LabsPackageItemType.PACKAGE ||
                    type == LabsPackageItem.LabsPackageItemType.GOLDPACKAGE) {
                counter++;
                // Each card is a fresh inflation, so any view hidden below starts from its layout
                // default and nothing has to be reset to VISIBLE.
                final View layout = inflater.inflate(R.layout.layout_item_lab_package, null, false);
                ImageView img = (ImageView) layout.findViewById(R.id.img_lpd_catalogue_thumb);
                TextView txt_item_lpd_just_catalogue_price_gold = (CustomSexyTextView) layout.findViewById(R.id.txt_lbpd_catalogue_price_gold);
                TextView txt_lpd_card_includes = (CustomSexyTextView) layout.findViewById(R.id.txt_lpd_card_includes);
                TextView txt_lpd_card_nos_usages = (CustomSexyTextView) layout.findViewById(R.id.txt_lpd_card_nos_usage);
                TextView txt_item_lpd_just_catalogue_price = (CustomSexyTextView) layout.findViewById(R.id.txt_lpd_catalogue_price);
                TextView titleTV = (CustomSexyTextView) layout.findViewById(R.id.customRobotoTextViewMedium4);


                // PACKAGE cards use the regular banner URL and GOLDPACKAGE cards the separate gold
                // banner URL; either falls back to a bundled drawable when the URL is null or
                // empty, and any loading error is only printed.
                switch (type) {
                    case PACKAGE:
                        try {
                            if (item.getBannerImageUrl() != null && item.getBannerImageUrl().length() > 0) {
                                ImageHelpers.loadImagePicasso(context, item.getBannerImageUrl(), img, R.drawable.img_placeholder_health_pkg);
                            } else {
                                img.setImageDrawable(context.getResources().getDrawable(R.drawable.lifestyle_image));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case GOLDPACKAGE:
                        try {
                            if (item.getBannerImageSexyUrl() != null && item.getBannerImageSexyUrl().length() > 0) {
                                ImageHelpers.loadImagePicasso(context, item.getBannerImageSexyUrl(), img, R.drawable.img_placeholder_health_pkg);
                            } else {
                                img.setImageDrawable(context.getResources().getDrawable(R.drawable.lifestyle_image));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }


                // List cards go straight to the hosting screen's listener rather than
                // onItemClicked, so no analytics event is sent from this layout.
                layout.setOnClickListener(new SingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        clickListener.onLabPackageClicked(item);
                    }
                });

                // The include and usage lines are hidden when their text is null or empty; an item
                // without a detail object also hides the usage line.
                if (item.getPackageIncludes() == null || item.getPackageIncludes().length() < 1)
                    txt_lpd_card_includes.setVisibility(View.GONE);

                if (item.getDetail() == null || item.getDetail().getNoOfUsages() == null || item.getDetail().getNoOfUsages().length() < 1)
                    txt_lpd_card_nos_usages.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(item.getLabTitle()))
                    titleTV.setText(item.getLabTitle());

                if (!TextUtils.isEmpty(item.getPackageIncludes()))
                    txt_lpd_card_includes.setText(item.getPackageIncludes());
                else
                    txt_lpd_card_includes.setVisibility(View.GONE);

                if (item.getDetail() != null && !TextUtils.isEmpty(item.getDetail().getNoOfUsages()))
                    txt_lpd_card_nos_usages.setText(item.getDetail().getNoOfUsages());
                else
                    txt_lpd_card_nos_usages.setVisibility(View.GONE);

                //gold price

                if (!TextUtils.isEmpty(item.getGoldPriceWithRupee()) && !item.getGoldPriceWithRupee().equalsIgnoreCase("null") && !item.getGoldPriceWithRupee().equalsIgnoreCase("0")) {
                    txt_item_lpd_just_catalogue_price_gold.setVisibility(View.VISIBLE);
                    txt_item_lpd_just_catalogue_price_gold.setText(item.getGoldPriceWithRupee());
                } else {
                    txt_item_lpd_just_catalogue_price_gold.setVisibility(View.GONE);
                }

                // Like the gold price above, the regular price is shown only when it is non-empty
                // and is neither the text "null" nor "0" in any letter case; for example "0" hides
                // the line while a formatted price is shown.
                if (!TextUtils.isEmpty(item.getLabPriceWithRuppe()) && !item.getLabPriceWithRuppe().equalsIgnoreCase("null") && !item.getLabPriceWithRuppe().equalsIgnoreCase("0")) {
                    txt_item_lpd_just_catalogue_price.setVisibility(View.VISIBLE);
                    txt_item_lpd_just_catalogue_price.setText(item.getLabPriceWithRuppe());
                } else {
                    txt_item_lpd_just_catalogue_price.setVisibility(View.GONE);
                }

                // Only package cards reach this point, so the container never holds more than two
                // children.
                binding.listContainer.addView(layout);
            }
        }

    }

    /**
     * Binds the grid only when exactly four items are given; with any other count it computes the
     * width and returns without touching the cards, leaving whatever an earlier bind showed. Any
     * exception, such as a null gender, stops the remaining binding and is only logged.
     */
    private void bindFourItemGrid(List<LabsPackageItem> items) {

        if(items == null) return;

        try {
            int parentWidth;
            int screenMeasurementWidth = UiUtils.getScreenWidth(context);
            // Each card is a square, half of the screen width less 53 dp of margins: for a 1080 px
            // screen where 53 dp is 159 px, parentWidth is 921 and each card is 460 by 460 after
            // integer division. A reported width of 0 gives zero-sized cards.
            if (screenMeasurementWidth != 0) {
                parentWidth = (int) (screenMeasurementWidth - UIHelpers.dpToPx(53.0F, context));
            } else
                parentWidth = 0;

            if (items.size() == 4) {
                binding.card1.getLayoutParams().height = parentWidth/2;
                binding.card2.getLayoutParams().height = parentWidth/2;
                binding.card3.getLayoutParams().height = parentWidth/2;
                binding.card4.getLayoutParams().height = parentWidth/2;
                binding.card1.getLayoutParams().width = parentWidth/2;
                binding.card2.getLayoutParams().width = parentWidth/2;
                binding.card3.getLayoutParams().width = parentWidth/2;
                binding.card4.getLayoutParams().width = parentWidth/2;

                binding.gender1.setText(items.get(0).getGender());
                binding.gender2.setText(items.get(1).getGender());
                binding.gender3.setText(items.get(2).getGender());
                binding.gender4.setText(items.get(3).getGender());

                // A gender equal to "Male" ignoring case gets the light-blue background and every
                // other value the pink one; a null gender throws here.
                binding.gender1.setBackground(items.get(0).getGender().equalsIgnoreCase("Male") ?
                        ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill) : ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));
                binding.gender2.setBackground(items.get(1).getGender().equalsIgnoreCase("Male") ?
                        ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill) : ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));
                binding.gender3.setBackground(items.get(2).getGender().equalsIgnoreCase("Male") ?
                        ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill) : ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));
                binding.gender4.setBackground(items.get(3).getGender().equalsIgnoreCase("Male") ?
                        ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill) : ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));

                binding.gridtitle1.setText(items.get(0).getGridtitle());
                binding.gridtitle2.setText(items.get(1).getGridtitle());
                binding.gridtitle3.setText(items.get(2).getGridtitle());
                binding.gridtitle4.setText(items.get(3).getGridtitle());

                // Year labels are shown in this layout, unlike in bindItemGridSafely, which hides
                // them.
                binding.tvYear1.setVisibility(View.VISIBLE);
                binding.tvYear2.setVisibility(View.VISIBLE);
                binding.tvYear3.setVisibility(View.VISIBLE);
                binding.tvYear4.setVisibility(View.VISIBLE);

                ImageHelpers.loadImageGlideFromView(binding.image1, items.get(0).getThumbImageUrl(), R.drawable.img_slider_placeholder);
                ImageHelpers.loadImageGlideFromView(binding.image2, items.get(1).getThumbImageUrl(), R.drawable.img_slider_placeholder);
                ImageHelpers.loadImageGlideFromView(binding.image3, items.get(2).getThumbImageUrl(), R.drawable.img_slider_placeholder);
                ImageHelpers.loadImageGlideFromView(binding.image4, items.get(3).getThumbImageUrl(), R.drawable.img_slider_placeholder);

                binding.image1.setScaleType(ImageView.ScaleType.FIT_XY);
                binding.image2.setScaleType(ImageView.ScaleType.FIT_XY);
                binding.image3.setScaleType(ImageView.ScaleType.FIT_XY);
                binding.image4.setScaleType(ImageView.ScaleType.FIT_XY);

                // Each card passes its zero-based position, which onItemClicked sends with the
                // analytics event.
                binding.card1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClicked(items.get(0),0);
                    }
                });

                binding.card2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClicked(items.get(1),1);
                    }
                });

                binding.card3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClicked(items.get(2),2);
                    }
                });

                binding.card4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClicked(items.get(3),3);
                    }
                });

            }
        } catch
        (
                Exception  e
        )
        {
            Lg.logException(e);
        }
    }

    /**
     * Grid binder for the marketplace flow that copes with fewer than four items: all four cards
     * are sized and made visible, then each is filled in its own try block, so a missing index or
     * a null gender hides only that card. With two items, cards 1 and 2 are filled, while cards 3
     * and 4 throw IndexOutOfBoundsException and are set to GONE.
     */
    private void bindItemGridSafely(List<LabsPackageItem> items){
        if (items == null) return;

        try {
            int parentWidth;
            int screenMeasurementWidth = UiUtils.getScreenWidth(context);
            if (screenMeasurementWidth != 0) {
                parentWidth = (int) (screenMeasurementWidth - UIHelpers.dpToPx(53.0F, context));
            } else
                parentWidth = 0;

            binding.card1.getLayoutParams().height = parentWidth / 2;
            binding.card2.getLayoutParams().height = parentWidth / 2;
            binding.card3.getLayoutParams().height = parentWidth / 2;
            binding.card4.getLayoutParams().height = parentWidth / 2;
            binding.card1.getLayoutParams().width = parentWidth / 2;
            binding.card2.getLayoutParams().width = parentWidth / 2;
            binding.card3.getLayoutParams().width = parentWidth / 2;
            binding.card4.getLayoutParams().width = parentWidth / 2;
            // Cards are reset to VISIBLE before filling because a recycled holder may have hidden
            // some of them for an earlier, shorter list.
            binding.card1.setVisibility(View.VISIBLE);
            binding.card2.setVisibility(View.VISIBLE);
            binding.card3.setVisibility(View.VISIBLE);
            binding.card4.setVisibility(View.VISIBLE);

            try {

                binding.gender1.setText(items.get(0).getGender());
                // Gender is compared after lower-casing, so "MALE" and "male" both get the
                // light-blue background; other values get pink.
                binding.gender1.setBackground(items.get(0).getGender().toLowerCase().equals("male") ?
                        ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill) : ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));
                binding.gridtitle1.setText(items.get(0).getGridtitle());
                ImageHelpers.loadImageGlideFromView(binding.image1, items.get(0).getThumbImageUrl(), R.drawable.img_slider_placeholder);
            } catch (Exception e) {

                binding.card1.setVisibility(View.GONE);
            }

            try {
                binding.gender2.setText(items.get(1).getGender());
                binding.gender2.setBackground(items.get(1).getGender().toLowerCase().equals("male") ?
                        ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill) : ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));
                binding.gridtitle2.setText(items.get(1).getGridtitle());
                ImageHelpers.loadImageGlideFromView(binding.image2, items.get(1).getThumbImageUrl(), R.drawable.img_slider_placeholder);

            } catch (Exception e) {

                binding.card2.setVisibility(View.GONE);
            }


            try {

                binding.gender3.setText(items.get(2).getGender());
                binding.gender3.setBackground(items.get(2).getGender().toLowerCase().equals("male") ?
                        ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill) : ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));
                binding.gridtitle3.setText(items.get(2).getGridtitle());
                ImageHelpers.loadImageGlideFromView(binding.image3, items.get(2).getThumbImageUrl(), R.drawable.img_slider_placeholder);

            } catch (Exception e) {

                binding.card3.setVisibility(View.GONE);
            }


            try {

                binding.gender4.setText(items.get(3).getGender());
                binding.gender4.setBackground(items.get(3).getGender().toLowerCase().equals("male") ?
                        ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill) : ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));
                binding.gridtitle4.setText(items.get(3).getGridtitle());
                ImageHelpers.loadImageGlideFromView(binding.image4, items.get(3).getThumbImageUrl(), R.drawable.img_slider_placeholder);

            } catch (Exception e) {

                binding.card4.setVisibility(View.GONE);
            }

            binding.tvYear1.setVisibility(View.GONE);
            binding.tvYear2.setVisibility(View.GONE);
            binding.tvYear3.setVisibility(View.GONE);
            binding.tvYear4.setVisibility(View.GONE);
            binding.image1.setScaleType(ImageView.ScaleType.FIT_XY);
            binding.image2.setScaleType(ImageView.ScaleType.FIT_XY);
            binding.image3.setScaleType(ImageView.ScaleType.FIT_XY);
            binding.image4.setScaleType(ImageView.ScaleType.FIT_XY);
            // Listeners are set on all four cards; cards hidden above are GONE and so receive no
            // taps.
            binding.card1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(items.get(0), 0);
                }
            });

            binding.card2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(items.get(1), 1);
                }
            });

            binding.card3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(items.get(2), 2);
                }
            });

            binding.card4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(items.get(3), 3);
                }
            });
        } catch (Exception  e)
        {
            Lg.logException(e);
        }
    }

    /**
     * Handles a grid card tap. With the new lab store page enabled it needs a network connection,
     * reports the lab_package_details_home event and opens the detail screen; offline it only
     * shows a toast. Otherwise it reports Lab_packages_details without a network check and uses
     * the gold-only launch. reportingPosition is the card's zero-based index.
     */
    private void onItemClicked(LabsPackageItem item,int reportingPosition) {

        if(GlobalExperimentController.isNewLabStorePageEnabled()) {
            if (Utilities.isNetworkConnected(context)) {
                try {
                    // The long run of empty strings fills the reporter's positional parameters;
                    // only patient, app version, platform, gold status, lab title and position
                    // carry values, so their slots must not shift.
                    EventReporterUtilities.reportBookingEventWithPosition("lab_package_details_home", ApplicationValues.currentPatient.getId(),
                            ApplicationValues.currentPatient.getPhonenumber(),
                            ApplicationValues.getAppVersion(),
                            ApplicationValues.platform,
                            GoldUserTypeController.isGold() ? "Gold" : "Non Gold",
                            "", "", "", "",
                            "", "", "", "", "",
                            "", "", "", "",
                            "", "", "", "", "",
                            "", item.getLabTitle(), "", "", "", "", "", String.valueOf(reportingPosition));

                    // launchWithFlags receives no item, so the selection travels through the
                    // LabsHealthPackageDataHolder singleton, which is filled before the launch;
                    // the marketplace flow also stores grid details, using the grid title as the
                    // age bracket and the numeric id as text.
                    if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
                        LabsHealthPackageDataHolder.getInstance().setAgebracket(item.getGridtitle());
                        LabsHealthPackageDataHolder.getInstance().setGender(item.getGender());
                        LabsHealthPackageDataHolder.getInstance().setCategoryId(item.getCategoryId());
                        LabsHealthPackageDataHolder.getInstance().setItem(item);
                        LabsHealthPackageDataHolder.getInstance().setPartOfGrid(true);
                        LabsHealthPackageDataHolder.getInstance().setPackageId(String.valueOf(item.getId()));
                        LabsHealthPackageDataHolder.getInstance().setComingFromHomeLabGrid(true);
                        LabsHealthPackageDataHolder.getInstance().setDesignType("grid");
                        LabsHealthPackageDataHolder.getInstance().setPackageDomain(item.getPackageDomain());
                        // The cast requires the context to be HomeScreenNewActivity; any other
                        // context throws ClassCastException, which the catch below logs, so no
                        // screen opens.
                        LabsHealthPackageDetailActivity.launchWithFlags((HomeScreenNewActivity) context, item.isShowGoldPrice(),false,  true);
                    } else {
                        LabsHealthPackageDataHolder.getInstance().setItem(item);
                        LabsHealthPackageDetailActivity.launchWithFlags((HomeScreenNewActivity) context, item.isShowGoldPrice(),false,  true);
                    }

                    // Runs only when the launch call did not throw, so a failed launch leaves
                    // StoreActivity.currentTab unchanged.
                    StoreActivity.currentTab = StoreActivity.Tabs.LABS;
                } catch (Exception e) {
                    Lg.logException(e);
                }
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet_connection_found), Toast.LENGTH_LONG).show();
            }
        }else {
            // The older flow puts only the item in the data holder before launching.
            try {
                EventReporterUtilities.reportBookingEventWithPosition("Lab_packages_details", ApplicationValues.currentPatient.getId(),
                        ApplicationValues.currentPatient.getPhonenumber(),
                        ApplicationValues.getAppVersion(),
                        ApplicationValues.platform,
                        GoldUserTypeController.isGold() ? "Gold" : "Non Gold",
                        "", "", "", "",
                        "", "", "", "", "",
                        "", "", "", "",
                        "", "", "", "", "",
                        "", item.getLabTitle(), "", "", "", "", "",String.valueOf(reportingPosition));

                LabsHealthPackageDataHolder.getInstance().setItem(item);
                LabsHealthPackageDetailActivity.launchGoldOnly(context, item.isShowGoldPrice());
                StoreActivity.currentTab = StoreActivity.Tabs.LABS;
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    /**
     * Maps an item to an enum ordinal: showGoldPrice forces GOLDPACKAGE, otherwise the item's own
     * type is used. If anything throws, for example a null type from getTypeVal, the exception is
     * logged and 1 is returned, which is still a valid index into the enum's values for
     * addPackageViews.
     */
    public int getItemTypeOrdinal(LabsPackageItem item) {

        LabsPackageItem.LabsPackageItemType type;
        try {
            if (item.isShowGoldPrice()) {
                type = LabsPackageItem.LabsPackageItemType.GOLDPACKAGE;
            } else {
                type = item.getTypeVal();
            }
            return type.ordinal();
        } catch (Exception e) {
            Lg.logException(e);
            return 1;
        }
    }

    /**
     * Chooses the layout from isNewLabStorePageEnabled: the grid container, with a header from
     * HomeScreenRepositoryImpl.storeGridTitle when that is non-empty, or the list container with
     * the fixed lab-tests title. In both, a null or empty list hides the header and the bottom
     * button, and the button needs at least two items; for example, a single item shows the header
     * but no button.
     */
    @Override
    public void bind(HomeScreenDataModel<List<LabsPackageItem>> data) {
        List<LabsPackageItem> labsPackageItems = data.getModel();
        boolean containDataToBind = labsPackageItems != null && labsPackageItems.size()>0;
        if(GlobalExperimentController.isNewLabStorePageEnabled())
        {
            binding.itemHeader.headerTitle.setText(!TextUtils.isEmpty(HomeScreenRepositoryImpl.storeGridTitle) ? HomeScreenRepositoryImpl.storeGridTitle : context.getResources().getString(R.string.lab_tests));
            binding.gridContainer.setVisibility(View.VISIBLE);
            binding.listContainer.setVisibility(View.GONE);
            binding.lButton.buttonContainer.setVisibility(containDataToBind && labsPackageItems.size() >=2 ? View.VISIBLE : View.GONE);
            binding.itemHeader.headerTitle.setVisibility( !containDataToBind? View.GONE : View.VISIBLE);


            if(containDataToBind)
            {
                // The marketplace flow uses the binder that fills cards one by one; the other flow
                // binds only when exactly four items arrive.
                if(DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
                    //render new grid
                    bindItemGridSafely(labsPackageItems);

                }
                else
                {
                    bindFourItemGrid(labsPackageItems);
                }
                binding.lButton.buttonText.setText(context.getResources().getString(R.string.see_all_lab_tests));
            }
        }
        else {
            binding.itemHeader.headerTitle.setText(context.getResources().getString(R.string.lab_tests));
            binding.listContainer.setVisibility(View.VISIBLE);
            binding.gridContainer.setVisibility(View.GONE);
            binding.lButton.buttonContainer.setVisibility(containDataToBind && labsPackageItems.size() >=2 ?  View.VISIBLE : View.GONE );
            binding.itemHeader.headerTitle.setVisibility(!containDataToBind ? View.GONE : View.VISIBLE);

            if(containDataToBind)
            {

                binding.lButton.buttonText.setText(context.getResources().getString(R.string.see_all_lab_tests));
                // List mode shows at most two package cards, however many items arrive.
                addPackageViews(labsPackageItems);
            }
        }

    }
}

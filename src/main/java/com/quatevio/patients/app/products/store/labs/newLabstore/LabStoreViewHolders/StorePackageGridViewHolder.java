/*
 * Binds a four-tile grid of lab health packages inside the lab store list and sends tile clicks on
 * to package screens. bind picks one of two data sources by an experiment flag: a marketplace-API
 * flow that builds tiles from the category held in the `category` field, and an older flow that
 * reads ready-made tiles from a StoreGridPackageData passed in by the adapter. Both flows size the
 * tiles from the screen width and fill each one with a gender label, an age-bracket title and a
 * thumbnail. Each click logs the same analytics event before opening the package, and the
 * selection is passed on through the LabsHealthPackageDataHolder singleton. When binding fails,
 * the holder asks the listener to remove its row.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.UIHelpers;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.Datum;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.LabCategoryPackageMapping;
import com.quatevio.patients.app.products.store.labs.newLabstore.adapters.LabStoreAdapter;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.StoreGridPackageData;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.databinding.LayoutStorePackageGridItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StorePackageGridViewHolder extends LabBaseViewHolder {
    /**
     * Category whose package mappings feed the marketplace-API flow. Only the four-argument
     * constructor sets it, so with the three-argument constructor it stays null.
     */
    Datum category;
    /**
     * Used for the screen width, the dp-to-pixel conversion and the drawables.
     */
    private Context context;
    private LayoutStorePackageGridItemBinding binding;
    /**
     * May be null: most call sites check it before use, and bind then skips the callbacks.
     */
    private LabStoreAdapter.LabStoreInterface listener;

    /**
     * Constructor for the older flow, where tile data arrives through bind and no category is
     * kept.
     */
    public StorePackageGridViewHolder(LabStoreAdapter.LabStoreInterface listener, Context context, LayoutStorePackageGridItemBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        this.listener = listener;
    }

    /**
     * Constructor for the marketplace-API flow, which reads its tiles from the given category
     * rather than from the object passed to bind.
     */
    public StorePackageGridViewHolder(LabStoreAdapter.LabStoreInterface listener, Context context, LayoutStorePackageGridItemBinding binding,Datum category) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        this.listener = listener;
        this.category=category;
    }
    /**
     * Copies the title, gender, age bracket (stored as the grid title), domain, thumbnail and
     * package id of one mapping into a new LabsPackageItem and appends it to pkgItems. The id is
     * stored twice, as a string through setPackageId and as a number through setId.
     */
    private void addPackageItem(LabCategoryPackageMapping pkg, List<LabsPackageItem> pkgItems, int imageIndex) {
        LabsPackageItem item = new LabsPackageItem();
        item.setLabTitle(pkg.getLabPackage().getPackageTitle());
        item.setGender(pkg.getLabPackage().getGender());
        item.setGridtitle(pkg.getLabPackage().getAgeBracket());
        // The domain is set only when present, so a null domain never overwrites the item's
        // default.
        if(pkg.getLabPackage().getPackageDomain()!=null)
            item.setPackageDomain(pkg.getLabPackage().getPackageDomain());
        item.setPackageId(String.valueOf(pkg.getLabPackage().getPackageId()));
        if (imageIndex == 1) {
            item.setThumbImageUrl(pkg.getLabPackage().getThumbImageUrl());
        } else {
            item.setThumbImageUrl(pkg.getLabPackage().getThumbImageUrl());
        }
        item.setId(pkg.getLabPackage().getPackageId());
        pkgItems.add(item);
    }
    /**
     * Click handler for the older grid flow. packagePosition is the tile index, 0 to 3. It logs
     * the click, then either hands the item to the listener (location-based store) or opens the
     * detail screen directly.
     */
    private void openPackageDetails(LabsPackageItem pkgItem, int packagePosition) {

        // Any exception while building or sending the event is logged and swallowed, so navigation
        // below still runs.
        try {
            HashMap<String, Object> data = new HashMap<>();
            data.put("PatientId", ApplicationValues.patient.getId());
            data.put("SelectedPackage", pkgItem.getLabTitle());
            data.put("Mobile", ApplicationValues.patient.getPhonenumber());
            data.put("Version", ApplicationValues.getAppVersion());
            data.put("OS", ApplicationValues.osName);
            data.put("userType", GoldUserTypeController.isGoldUser() ? "Gold" : "Non Gold");
            data.put("PackagePosition", packagePosition);
            EventReporterUtilities.logEvent("Lab_packages_details_grid", data);
        } catch (Exception e) {
            Lg.d(e);
        }
        // In the location-based store, opening the package is left to the listener. Without a listener the
        // click does nothing.
        if (GoldExperimentController.isLocationBasedStoreEnabled()) {
            if (listener != null) {
                listener.openPackage(pkgItem, packagePosition);
            }
        } else {
            // The item is handed over through the shared holder and is set before the launch.
            LabsHealthPackageDataHolder.getInstance().setItem(pkgItem);
            LabsHealthPackageDetailActivity.launchGoldOnly(context, pkgItem.isShowGoldPrice());
            // Records LABS as the store's current tab in a static field.
            StoreActivity.currentTab = StoreActivity.Tabs.LABS;
        }
    }
    /**
     * Click handler for the marketplace-API flow. It logs the same event name as
     * openPackageDetails, writes the tile's details into the holder, and then notifies the
     * listener.
     */
    private void openPackageGrid(String labTitle,int packagePosition,String ageBracket,String gender,String packageDomain,int packageId) {

        try {
            HashMap<String, Object> data = new HashMap<>();
            data.put("PatientId", ApplicationValues.patient.getId());
            data.put("SelectedPackage", labTitle);
            data.put("Mobile", ApplicationValues.patient.getPhonenumber());
            data.put("Version", ApplicationValues.getAppVersion());
            data.put("OS", ApplicationValues.osName);
            data.put("userType", GoldUserTypeController.isGoldUser() ? "Gold" : "Non Gold");
            data.put("PackagePosition", packagePosition);
            EventReporterUtilities.logEvent("Lab_packages_details_grid", data);
        } catch (Exception e) {
            Lg.d(e);
        }
            // The category id comes from this holder's category field, not from the tile. The grid
            // flag and the "grid" design type mark the selection as coming from this layout.
            LabsHealthPackageDataHolder.getInstance().setCategoryId(String.valueOf(category.getCategoryId()));
            LabsHealthPackageDataHolder.getInstance().setAgebracket(ageBracket);
            LabsHealthPackageDataHolder.getInstance().setGender(gender);
            LabsHealthPackageDataHolder.getInstance().setPartOfGrid(true);
            LabsHealthPackageDataHolder.getInstance().setPackageDomain(packageDomain);
            LabsHealthPackageDataHolder.getInstance().setDesignType("grid");
            LabsHealthPackageDataHolder.getInstance().setPackageId(String.valueOf(packageId));

        // A null item is passed, so the tile's details reach the listener only through the holder
        // fields set just above.
        listener.openPackage(null, packagePosition);

    }

    @Override
    public void bind(Object obj, int position) {
        // In the marketplace-API flow, obj and position are ignored and everything comes from the
        // stored category.
        if(DAExperimentController.isLabsMarketplacAPIFlowEnabled()){
            bindCategoryData();
        }else {
            try {
                // Cases: a StoreGridPackageData fills the grid, and an object of any other type
                // binds null, which shows the shimmer placeholder. A null obj removes the row at
                // position, and so does any exception thrown while binding.
                if (obj != null) {
                    if (obj instanceof StoreGridPackageData)
                        bindGridData((StoreGridPackageData) obj);
                    else bindGridData(null);
                } else if (listener != null) listener.removeItem(position);
            } catch (Exception e) {
                Lg.d(e);
                if (listener != null) listener.removeItem(position);
            }
        }

    }
    // Picks one package per age bracket and gender; a package for both genders fills both tiles of its bracket
    private void collectPackageItems(List<LabsPackageItem> items) {
        // The four flags stand for the four tiles (above or below 40, male or female), and each
        // one is set at most once, so at most four items are collected. Every mapping is tested
        // against all six cases in order, and the first match for a tile wins. Example: mappings
        // [above 40 both, above 40 male, below 40 female, below 40 male] give above-40 Male,
        // above-40 Female, below-40 Female, below-40 Male. The above-40 male mapping is skipped
        // because its tile is already filled.
        boolean requiredAbove40Male = false;
        boolean requiredAbove40Female = false;
        boolean requiredBelow40Male = false;
        boolean requiredBelow40Female = false;

        // Matching compares lowercased values with exact strings, so other brackets or genders are
        // ignored. A null bracket or gender throws here, and bindCategoryData catches that by
        // removing the row.
        for (LabCategoryPackageMapping pkg : category.getLabCategoryPackageMappings()) {

            // A "both" package is used only while neither tile of its bracket is filled. If a
            // male-only package came first, a later "both" package is skipped for that bracket,
            // and the female tile waits for a female-only package.
            if (pkg.getLabPackage().getAgeBracket().toLowerCase().equals("above 40")
                    && pkg.getLabPackage().getGender().toLowerCase().equals("both")
                    && !requiredAbove40Male
                    && !requiredAbove40Female) {
                // A "both" package yields two items with the same title and id, labelled with the
                // literal "Male" and then "Female". In contrast, the single-gender cases keep the
                // package's own gender string.
                LabsPackageItem item1 = new LabsPackageItem();
                item1.setLabTitle(pkg.getLabPackage().getPackageTitle());
                item1.setGender("Male");
                item1.setGridtitle(pkg.getLabPackage().getAgeBracket());
                item1.setThumbImageUrl(pkg.getLabPackage().getThumbImageUrl());
                if(pkg.getLabPackage().getPackageDomain()!=null)
                    item1.setPackageDomain(pkg.getLabPackage().getPackageDomain());
                item1.setPackageId(String.valueOf(pkg.getLabPackage().getPackageId()));
                items.add(item1);

                LabsPackageItem item2 = new LabsPackageItem();
                item2.setLabTitle(pkg.getLabPackage().getPackageTitle());
                item2.setGender("Female");
                item2.setGridtitle(pkg.getLabPackage().getAgeBracket());
                item2.setThumbImageUrl(pkg.getLabPackage().getThumbImageUrl());
                if(pkg.getLabPackage().getPackageDomain()!=null)
                    item2.setPackageDomain(pkg.getLabPackage().getPackageDomain());
                item2.setPackageId(String.valueOf(pkg.getLabPackage().getPackageId()));
                items.add(item2);
                requiredAbove40Male = true;
                requiredAbove40Female = true;
            }
            // Same rule as the above-40 "both" case, applied to the below-40 bracket.
            if (pkg.getLabPackage().getAgeBracket().toLowerCase().equals("below 40")
                    && pkg.getLabPackage().getGender().toLowerCase().equals("both")
                    && !requiredBelow40Female
                    && !requiredBelow40Male) {
                LabsPackageItem item1 = new LabsPackageItem();
                item1.setLabTitle(pkg.getLabPackage().getPackageTitle());
                item1.setGender("Male");
                item1.setGridtitle(pkg.getLabPackage().getAgeBracket());
                item1.setThumbImageUrl(pkg.getLabPackage().getThumbImageUrl());
                if(pkg.getLabPackage().getPackageDomain()!=null)
                    item1.setPackageDomain(pkg.getLabPackage().getPackageDomain());
                item1.setPackageId(String.valueOf(pkg.getLabPackage().getPackageId()));
                items.add(item1);

                LabsPackageItem item2 = new LabsPackageItem();
                item2.setLabTitle(pkg.getLabPackage().getPackageTitle());
                item2.setGender("Female");
                item2.setGridtitle(pkg.getLabPackage().getAgeBracket());
                item2.setThumbImageUrl(pkg.getLabPackage().getThumbImageUrl());
                if(pkg.getLabPackage().getPackageDomain()!=null)
                item2.setPackageDomain(pkg.getLabPackage().getPackageDomain());
                item2.setPackageId(String.valueOf(pkg.getLabPackage().getPackageId()));
                items.add(item2);
                requiredBelow40Male = true;
                requiredBelow40Female = true;
            }

            // Single-gender cases add one item each through addPackageItem and fill only their own
            // tile.
            if (pkg.getLabPackage().getAgeBracket().toLowerCase().equals("above 40")
                    && pkg.getLabPackage().getGender().toLowerCase().equals("male") && !requiredAbove40Male) {
                addPackageItem(pkg, items, 1);
                requiredAbove40Male = true;
            }

            if (pkg.getLabPackage().getAgeBracket().toLowerCase().equals("above 40")
                    && pkg.getLabPackage().getGender().toLowerCase().equals("female") && !requiredAbove40Female) {
                addPackageItem(pkg, items, 2);
                requiredAbove40Female = true;
            }

            if (pkg.getLabPackage().getAgeBracket().toLowerCase().equals("below 40")
                    && pkg.getLabPackage().getGender().toLowerCase().equals("male") && !requiredBelow40Male) {
                addPackageItem(pkg, items, 1);
                requiredBelow40Male = true;
            }

            if (pkg.getLabPackage().getAgeBracket().toLowerCase().equals("below 40")
                    && pkg.getLabPackage().getGender().toLowerCase().equals("female") && !requiredBelow40Female) {
                addPackageItem(pkg, items, 2);
                requiredBelow40Female = true;
            }

        }
    }
    /**
     * With null data, the shimmer placeholder replaces the content. With data, the title is always
     * shown, but the tiles are filled only when the list has exactly four entries.
     */
    private void bindGridData(StoreGridPackageData data){
        try {
            if (data != null) {
                binding.shimmerGrid.setVisibility(View.GONE);
                binding.gridContent.setVisibility(View.VISIBLE);

                binding.title.setText(data.getTitle());
                // Example: a 1080 px screen with 53 dp equal to 159 px gives 921, so each card is
                // 460 px wide and 450 px high. If the screen width comes back 0, the margin is not
                // subtracted.
                int width = UiUtils.getScreenWidth(context);
                if (width != 0) {
                    width = (int) (width - UIHelpers.dpToPx(53.0F, context));
                }
                // With any other count, the four cards are left as they were.
                if (data.getDataList().size() == 4) {
                    binding.card1.getLayoutParams().height =width / 2 - 10;
                    binding.card2.getLayoutParams().height =width / 2 - 10;
                    binding.card3.getLayoutParams().height =width / 2 - 10;
                    binding.card4.getLayoutParams().height =width / 2 - 10;

                    binding.card1.getLayoutParams().width = width / 2;
                    binding.card2.getLayoutParams().width = width / 2;
                    binding.card3.getLayoutParams().width = width / 2;
                    binding.card4.getLayoutParams().width = width / 2;

                    binding.gender1.setText(data.getDataList().get(0).getGender());
                    binding.gender2.setText(data.getDataList().get(1).getGender());
                    binding.gender3.setText(data.getDataList().get(2).getGender());
                    binding.gender4.setText(data.getDataList().get(3).getGender());

                    // A gender of "Male" in any letter case gets the light-blue fill, and any
                    // other value gets pink.
                    binding.gender1.setBackground(data.getDataList().get(0).getGender().equalsIgnoreCase("Male") ?
                            ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill) :
                            ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));
                    binding.gender2.setBackground(data.getDataList().get(1).getGender().equalsIgnoreCase("Male") ?
                            ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill) :
                            ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));
                    binding.gender3.setBackground(data.getDataList().get(2).getGender().equalsIgnoreCase("Male") ?
                            ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill) :
                            ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));
                    binding.gender4.setBackground(data.getDataList().get(3).getGender().equalsIgnoreCase("Male") ?
                            ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill) :
                            ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));

                    binding.gridtitle1.setText(data.getDataList().get(0).getGridtitle());
                    binding.gridtitle2.setText(data.getDataList().get(1).getGridtitle());
                    binding.gridtitle3.setText(data.getDataList().get(2).getGridtitle());
                    binding.gridtitle4.setText(data.getDataList().get(3).getGridtitle());

                    ImageHelpers.loadImageGlideFromView(binding.image1, data.getDataList().get(0).getThumbImageUrl(), R.drawable.img_slider_placeholder);
                    ImageHelpers.loadImageGlideFromView(binding.image2, data.getDataList().get(1).getThumbImageUrl(), R.drawable.img_slider_placeholder);
                    ImageHelpers.loadImageGlideFromView(binding.image3, data.getDataList().get(2).getThumbImageUrl(), R.drawable.img_slider_placeholder);
                    ImageHelpers.loadImageGlideFromView(binding.image4, data.getDataList().get(3).getThumbImageUrl(), R.drawable.img_slider_placeholder);
                    binding.image1.setScaleType(ImageView.ScaleType.FIT_XY);
                    binding.image2.setScaleType(ImageView.ScaleType.FIT_XY);
                    binding.image3.setScaleType(ImageView.ScaleType.FIT_XY);
                    binding.image4.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Each listener captures data and its fixed index, and that index is reported
                    // as the package position.
                    binding.card1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPackageDetails(data.getDataList().get(0), 0);
                        }
                    });
                    binding.card2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPackageDetails(data.getDataList().get(1), 1);
                        }
                    });
                    binding.card3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPackageDetails(data.getDataList().get(2), 2);
                        }
                    });
                    binding.card4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPackageDetails(data.getDataList().get(3), 3);
                        }
                    });
                }
            } else {
                binding.gridContent.setVisibility(View.GONE);
                binding.shimmerGrid.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure while binding, such as a null gender in the comparisons above, removes
            // this row at its current adapter position.
            Lg.d(e);
            if (listener != null) listener.removeItem(getAdapterPosition());
        }
    }
    /**
     * Collects up to four items from the category first, then sizes all four cards whatever the
     * item count. Each tile is filled in its own try block, so a missing item hides only its card.
     * Example: three collected items leave card4 hidden, while cards 1 to 3 are shown.
     */
    private void bindCategoryData(){
        List<LabsPackageItem> pkgItems = new ArrayList<>();
        try {
            collectPackageItems(pkgItems);
            if (category != null) {
                binding.shimmerGrid.setVisibility(View.GONE);
                binding.gridContent.setVisibility(View.VISIBLE);
                binding.title.setText(category.getCategoryName());
                int width = UiUtils.getScreenWidth(context);
                if (width != 0) {
                    width = (int) (width - UIHelpers.dpToPx(53.0F, context));
                }

                // Same sizing as bindGridData: the cards are half the usable width, and 10 px less
                // in height.
                binding.card1.getLayoutParams().height =width / 2 - 10;
                binding.card2.getLayoutParams().height =width / 2 - 10;
                binding.card3.getLayoutParams().height =width / 2 - 10;
                binding.card4.getLayoutParams().height =width / 2 - 10;
                binding.card1.getLayoutParams().width = width / 2;
                binding.card2.getLayoutParams().width = width / 2;
                binding.card3.getLayoutParams().width = width / 2;
                binding.card4.getLayoutParams().width = width / 2;



                // With fewer than four items, get throws IndexOutOfBoundsException and the catch
                // hides this card. A null gender hides the card the same way.
                try{
                    binding.gender1.setText(pkgItems.get(0).getGender());
                    // Here the gender is compared by lowercasing and testing for "male". Anything
                    // else, such as "female", gets the pink fill.
                    binding.gender1.setBackground(pkgItems.get(0).getGender().toLowerCase().equals("male")?
                            ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill):
                            ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));
                    binding.gridtitle1.setText(pkgItems.get(0).getGridtitle());
                    ImageHelpers.loadImageGlideFromView(binding.image1, pkgItems.get(0).getThumbImageUrl(), R.drawable.img_slider_placeholder);
                }catch (Exception e){
                    binding.card1.setVisibility(View.GONE);
                }

                try{
                    binding.gender2.setText(pkgItems.get(1).getGender());
                    binding.gender2.setBackground(pkgItems.get(1).getGender().toLowerCase().equals("male")?
                            ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill):
                            ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));
                    binding.gridtitle2.setText(pkgItems.get(1).getGridtitle());
                    ImageHelpers.loadImageGlideFromView(binding.image2, pkgItems.get(1).getThumbImageUrl(), R.drawable.img_slider_placeholder);
                }catch (Exception e){
                    binding.card2.setVisibility(View.GONE);
                }

                try{
                    binding.gender3.setText(pkgItems.get(2).getGender());
                    binding.gender3.setBackground(pkgItems.get(2).getGender().toLowerCase().equals("male")?
                            ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill):
                            ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));
                    binding.gridtitle3.setText(pkgItems.get(2).getGridtitle());
                    ImageHelpers.loadImageGlideFromView(binding.image3, pkgItems.get(2).getThumbImageUrl(), R.drawable.img_slider_placeholder);
                }catch (Exception e){
                    binding.card3.setVisibility(View.GONE);
                }

                try{
                    binding.gender4.setText(pkgItems.get(3).getGender());
                    binding.gender4.setBackground(pkgItems.get(3).getGender().toLowerCase().equals("male")?
                            ContextCompat.getDrawable(context, R.drawable.bg_lightbluefill):
                            ContextCompat.getDrawable(context, R.drawable.bg_pinkfill));
                    binding.gridtitle4.setText(pkgItems.get(3).getGridtitle());
                    ImageHelpers.loadImageGlideFromView(binding.image4, pkgItems.get(3).getThumbImageUrl(), R.drawable.img_slider_placeholder);
                }catch (Exception e){
                    binding.card4.setVisibility(View.GONE);
                }
                binding.image1.setScaleType(ImageView.ScaleType.FIT_XY);
                binding.image2.setScaleType(ImageView.ScaleType.FIT_XY);
                binding.image3.setScaleType(ImageView.ScaleType.FIT_XY);
                binding.image4.setScaleType(ImageView.ScaleType.FIT_XY);
                // Listeners are set on all four cards, including hidden ones. The gender is passed
                // in lower case, and the package id is parsed back to an int from the string that
                // String.valueOf stored.
                binding.card1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPackageGrid(pkgItems.get(0).getLabTitle(),0, pkgItems.get(0).getGridtitle(), pkgItems.get(0).getGender().toLowerCase(),pkgItems.get(0).getPackageDomain(), Integer.parseInt(pkgItems.get(0).getPackageId()));
                    }
                });
                binding.card2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPackageGrid(pkgItems.get(1).getLabTitle(),1, pkgItems.get(1).getGridtitle(), pkgItems.get(1).getGender().toLowerCase(),pkgItems.get(1).getPackageDomain(), Integer.parseInt(pkgItems.get(1).getPackageId()));
                    }
                });
                binding.card3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPackageGrid(pkgItems.get(2).getLabTitle(),2, pkgItems.get(2).getGridtitle(), pkgItems.get(2).getGender().toLowerCase(), pkgItems.get(2).getPackageDomain(),Integer.parseInt(pkgItems.get(2).getPackageId()));
                    }
                });
                binding.card4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPackageGrid(pkgItems.get(3).getLabTitle(),3, pkgItems.get(3).getGridtitle(), pkgItems.get(3).getGender().toLowerCase(), pkgItems.get(3).getPackageDomain(),Integer.parseInt(pkgItems.get(3).getPackageId()));
                    }
                });

            } else {
                binding.gridContent.setVisibility(View.GONE);
                binding.shimmerGrid.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // An exception from collectPackageItems or from the sizing removes this row at its
            // current adapter position.
            Lg.d(e);
            if (listener != null) listener.removeItem(getAdapterPosition());
        }
    }
}

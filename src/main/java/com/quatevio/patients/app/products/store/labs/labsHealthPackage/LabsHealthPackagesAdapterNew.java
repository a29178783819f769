/*
 * Feeds a RecyclerView of lab health packages from a list of LabsPackageItem rows, each drawn with
 * one of six layouts: sub-header, advantage, certificates, support, plain package card or gold
 * package card. getItemViewType picks the layout for an item and returns it as an enum ordinal.
 * onCreateViewHolder turns that ordinal back into the enum to inflate the matching data-binding
 * layout, and onBindViewHolder does the same to fill it. Only the sub-header and the two card
 * kinds receive item data on bind. Taps on a card body or its book-test button are passed out by
 * row position through the two listener interfaces given to the constructor. Before reporting a
 * card tap, the adapter stores the card's current image in a static field.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.views.LabPackageDataBindingViewHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.databinding.LayoutItemLabPackageCardBinding;
import com.quatevio.patients.databinding.LayoutItemLabPackageCardV81Binding;
import com.quatevio.patients.databinding.LayoutItemLabPackageDaAdvantageBinding;
import com.quatevio.patients.databinding.LayoutItemLabPackageDaCertifsBinding;
import com.quatevio.patients.databinding.LayoutItemLabPackageDaSupportBinding;
import com.quatevio.patients.databinding.LayoutItemLabPackageSubHeaderBinding;

import java.util.ArrayList;

public class LabsHealthPackagesAdapterNew extends RecyclerView.Adapter<LabPackageDataBindingViewHolder>  {
    /**
     * Shared by every instance: the drawable on the card thumbnail most recently tapped. It is
     * stored just before onPackageClick runs, so the code that call reaches can read it. It stays
     * null until some card is tapped.
     */
    public static Drawable lastImageDrawable;
    Context context;
    /**
     * Rows in display order. The adapter reads this list on every bind, so the positions passed to
     * the listeners index into this same list. A null list yields zero rows.
     */
    ArrayList<LabsPackageItem> packageItems;
    LabsPackageInterface packageListener;
    LabsBookTestInterface bookTestListener;
    /**
     * Receives the position of a card whose body was tapped. It also receives book-test taps while
     * the pre-payment flag is off.
     */
    public interface LabsPackageInterface {
        void onPackageClick(int position);
    }
    /**
     * Receives the position of a book-test tap only while the remote-config flag
     * LABS_PRE_PAYMENT_FLOW_NEW is true.
     */
    public interface LabsBookTestInterface {
        void onBookTestClick(int position);
    }
    public LabsHealthPackagesAdapterNew(Context context, ArrayList<LabsPackageItem> packageItems, LabsPackageInterface packageListener, LabsBookTestInterface bookTestListener) {
        this.context = context;
        this.packageItems = packageItems;
        this.packageListener = packageListener;
        this.bookTestListener = bookTestListener;
    }

    @Override
    public void onBindViewHolder(LabPackageDataBindingViewHolder holder, int position) {
        // The ordinal from getItemViewType is mapped back to the enum, so both calls depend on the
        // same order of LabsPackageItemType values. A gold-flagged item lands in GOLDPACKAGE
        // whatever its own type.
        int type = getItemViewType(position);
        LabsPackageItem item;
        // ADVANTAGE, CERTIFICATES and SUPPORT have no case here, so their rows show the inflated
        // layout without any item data.
        switch (LabsPackageItem.LabsPackageItemType.values()[type]) {
            case SUB_HEADER:
                // The cast holds because onCreateViewHolder built this holder for the same view
                // type.
                LabPackageSubHeadingViewHolder subHeadingViewHolder = (LabPackageSubHeadingViewHolder) holder;
                subHeadingViewHolder.bind(packageItems.get(position));
                break;
            case PACKAGE:
                item = packageItems.get(position);
                LayoutLabPackageCardViewHolder cardHolder = (LayoutLabPackageCardViewHolder) holder;
                cardHolder.bind(item);
                // A non-empty banner URL is loaded with a placeholder, and a null or empty one
                // gets a fixed local image. Any exception here is printed and the bind goes on.
                try {
                    if (item.getBannerImageSexyUrl()!=null && item.getBannerImageSexyUrl().length() > 0) {
                        ImageHelpers.loadImagePicasso(context, item.getBannerImageSexyUrl(), cardHolder.binding.thumbImage, R.drawable.img_placeholder_health_pkg);
                    } else {
                        cardHolder.binding.thumbImage.setImageDrawable(context.getResources().getDrawable(R.drawable.lifestyle_image));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each info line is hidden when its text is null or empty. If getDetail() returns
                // null, the exception is caught here and the usages line keeps its current
                // visibility, while the card still gets its click handlers below.
                try {
                    if (item.getPackageIncludes()==null || item.getPackageIncludes().length() < 1) {
                        cardHolder.binding.packageIncludesText.setVisibility(View.GONE);
                    } else {
                        cardHolder.binding.packageIncludesText.setVisibility(View.VISIBLE);
                    }
                    if (item.getDetail().getNoOfUsages()==null || item.getDetail().getNoOfUsages().length() < 1) {
                        cardHolder.binding.noOfUsagesText.setVisibility(View.GONE);
                    } else {
                        cardHolder.binding.noOfUsagesText.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The anonymous listener captures the position passed to this bind call and
                // reports that value. The thumbnail drawable is saved first, so it is already set
                // when onPackageClick runs.
                cardHolder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lastImageDrawable = cardHolder.binding.thumbImage.getDrawable();
                        packageListener.onPackageClick(position);
                    }
                });
                cardHolder.binding.bookTestButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is read on each tap, not at bind time, so a change in remote
                        // config takes effect without rebinding. While it is off, the book-test
                        // button acts the same as tapping the card body.
                        if (ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_PRE_PAYMENT_FLOW_NEW)) {
                            bookTestListener.onBookTestClick(position);
                        } else {
                            packageListener.onPackageClick(position);
                        }

                    }
                });
                break;
            case GOLDPACKAGE:
                item = packageItems.get(position);
                // Gold cards repeat the plain card's steps on the V81 layout, with two
                // differences: the book-test button uses SingleClickListener, and the image is
                // loaded after the listeners are set.
                LayoutLabPackageCardViewHolderV81 cardHolderV81 = (LayoutLabPackageCardViewHolderV81) holder;
                cardHolderV81.bind(item);
                try {
                    if (item.getPackageIncludes()==null || item.getPackageIncludes().length() < 1) {
                        cardHolderV81.binding.packageIncludesText.setVisibility(View.GONE);
                    } else {
                        cardHolderV81.binding.packageIncludesText.setVisibility(View.VISIBLE);
                    }
                    if (item.getDetail().getNoOfUsages()==null || item.getDetail().getNoOfUsages().length() < 1) {
                        cardHolderV81.binding.noOfUsagesText.setVisibility(View.GONE);
                    } else {
                        cardHolderV81.binding.noOfUsagesText.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                cardHolderV81.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lastImageDrawable = cardHolderV81.binding.thumbImage.getDrawable();
                        packageListener.onPackageClick(position);
                    }
                });
                cardHolderV81.binding.bookTestButton.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        if (ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_PRE_PAYMENT_FLOW_NEW)) {
                            bookTestListener.onBookTestClick(position);
                        } else {
                            packageListener.onPackageClick(position);
                        }
                    }
                });
                try {
                    if (item.getBannerImageSexyUrl()!=null && item.getBannerImageSexyUrl().length() > 0) {
                        ImageHelpers.loadImagePicasso(context, item.getBannerImageSexyUrl(), cardHolderV81.binding.thumbImage, R.drawable.img_placeholder_health_pkg);
                    } else {
                        cardHolderV81.binding.thumbImage.setImageDrawable(context.getResources().getDrawable(R.drawable.lifestyle_image));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public LabPackageDataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type value that has no case below.
        LabPackageDataBindingViewHolder holder = null;
        // viewType is the ordinal returned by getItemViewType. An index outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        switch (LabsPackageItem.LabsPackageItemType.values()[viewType]) {
            case SUB_HEADER:
                // Passing the parent with attachToParent false gives the root proper layout params
                // and leaves attaching the view to RecyclerView.
                LayoutItemLabPackageSubHeaderBinding subHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_item_lab_package_sub_header, parent, false);
                holder = new LabPackageSubHeadingViewHolder(subHeaderBinding);
                break;
            case ADVANTAGE:
                LayoutItemLabPackageDaAdvantageBinding advantageBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_item_lab_package_da_advantage, parent, false);
                holder = new LabPackageAdvantageViewHolder(advantageBinding);
                break;
            case CERTIFICATES:
                LayoutItemLabPackageDaCertifsBinding certifsBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_item_lab_package_da_certifs, parent, false);
                holder = new LabPackageCertifsViewHolder(certifsBinding);
                break;
            case PACKAGE:
                LayoutItemLabPackageCardBinding cardBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_item_lab_package_card, parent, false);
                holder = new LayoutLabPackageCardViewHolder(cardBinding);
                break;
            case GOLDPACKAGE:
                LayoutItemLabPackageCardV81Binding cardV81Binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_item_lab_package_card_v81, parent, false);
                holder = new LayoutLabPackageCardViewHolderV81(cardV81Binding);
                break;
            case SUPPORT:
                LayoutItemLabPackageDaSupportBinding supportBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_item_lab_package_da_support, parent, false);
                holder = new LabPackageSupportViewHolder(supportBinding);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and onBindViewHolder are not called for
        // it.
        if (packageItems != null)
            return packageItems.size();
        else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // isShowGoldPrice overrides the item's own type. Example: a PACKAGE item with the gold
        // flag set is drawn with the V81 card, and so would any other type with the flag true.
        LabsPackageItem.LabsPackageItemType type = packageItems.get(position).isShowGoldPrice() ? LabsPackageItem.LabsPackageItemType.GOLDPACKAGE : packageItems.get(position).getTypeVal();
        return type.ordinal();
    }

    /**
     * Each holder below keeps its concrete binding type, so onBindViewHolder can reach the
     * layout's views after casting. The base class gets the same binding through super.
     */
    public static class LabPackageSubHeadingViewHolder extends LabPackageDataBindingViewHolder {
        LayoutItemLabPackageSubHeaderBinding binding;

        public LabPackageSubHeadingViewHolder(LayoutItemLabPackageSubHeaderBinding binding) {
            super(binding);
            this.binding = binding;
        }
    }

    public static class LabPackageAdvantageViewHolder extends LabPackageDataBindingViewHolder {
        LayoutItemLabPackageDaAdvantageBinding binding;

        public LabPackageAdvantageViewHolder(LayoutItemLabPackageDaAdvantageBinding binding) {
            super(binding);
            this.binding = binding;
        }
    }

    public static class LabPackageCertifsViewHolder extends LabPackageDataBindingViewHolder {
        LayoutItemLabPackageDaCertifsBinding binding;

        public LabPackageCertifsViewHolder(LayoutItemLabPackageDaCertifsBinding binding) {
            super(binding);
            this.binding = binding;
        }
    }

    /**
     * Holder for the plain package card; its binding supplies thumbImage, the two info texts and
     * bookTestButton used on bind.
     */
    public static class LayoutLabPackageCardViewHolder extends LabPackageDataBindingViewHolder {
        LayoutItemLabPackageCardBinding binding;

        public LayoutLabPackageCardViewHolder(LayoutItemLabPackageCardBinding binding) {
            super(binding);
            this.binding = binding;
        }
    }

    /**
     * Same role as the plain card holder, for the gold layout chosen when isShowGoldPrice is true.
     */
    public static class LayoutLabPackageCardViewHolderV81 extends LabPackageDataBindingViewHolder {
        LayoutItemLabPackageCardV81Binding binding;

        public LayoutLabPackageCardViewHolderV81(LayoutItemLabPackageCardV81Binding binding) {
            super(binding);
            this.binding = binding;
        }
    }

    public static class LabPackageSupportViewHolder extends LabPackageDataBindingViewHolder {
        LayoutItemLabPackageDaSupportBinding binding;

        public LabPackageSupportViewHolder(LayoutItemLabPackageDaSupportBinding binding) {
            super(binding);
            this.binding = binding;
        }
    }


}

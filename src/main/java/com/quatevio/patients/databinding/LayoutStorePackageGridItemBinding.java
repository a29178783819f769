/*
 * Gives typed access to the views of the store package grid layout: a heading, a shimmer
 * container, a content row and four cards, each with an image, a title text and a gender text. The
 * static inflate methods load R.layout.layout_store_package_grid_item through the data binding
 * runtime. That runtime builds the concrete subclass and passes the views it found to the
 * protected constructor. The constructor only stores those views, so the fields hold whatever
 * views the layout supplied when it was inflated.
 */
package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Abstract, so instances come from inflation, where the implementation subclass resolves each view
 * before calling the constructor below.
 */
public abstract class LayoutStorePackageGridItemBinding extends ViewDataBinding {
    @NonNull
    public final CardView card1;

    @NonNull
    public final CardView card2;

    @NonNull
    public final CardView card3;

    @NonNull
    public final CardView card4;

    @NonNull
    public final CustomSexyTextView gender1;

    @NonNull
    public final CustomSexyTextView gender2;

    @NonNull
    public final CustomSexyTextView gender3;

    @NonNull
    public final CustomSexyTextView gender4;

    @NonNull
    public final LinearLayout gridContent;

    @NonNull
    public final CustomSexyTextView gridtitle1;

    @NonNull
    public final CustomSexyTextView gridtitle2;

    @NonNull
    public final CustomSexyTextView gridtitle3;

    @NonNull
    public final CustomSexyTextView gridtitle4;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final ImageView image4;

    @NonNull
    public final ShimmerFrameLayout shimmerGrid;

    @NonNull
    public final CustomSexyTextView title;

    /**
     * Receives views the implementation subclass has already found; _localFieldCount is the number
     * of observable fields the runtime tracks for this layout.
     */
    protected LayoutStorePackageGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView card1, CardView card2, CardView card3, CardView card4, CustomSexyTextView gender1,
        CustomSexyTextView gender2, CustomSexyTextView gender3, CustomSexyTextView gender4, LinearLayout gridContent,
        CustomSexyTextView gridtitle1, CustomSexyTextView gridtitle2, CustomSexyTextView gridtitle3,
        CustomSexyTextView gridtitle4, ImageView image1, ImageView image2, ImageView image3, ImageView image4,
        ShimmerFrameLayout shimmerGrid, CustomSexyTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
        this.card4 = card4;
        this.gender1 = gender1;
        this.gender2 = gender2;
        this.gender3 = gender3;
        this.gender4 = gender4;
        this.gridContent = gridContent;
        this.gridtitle1 = gridtitle1;
        this.gridtitle2 = gridtitle2;
        this.gridtitle3 = gridtitle3;
        this.gridtitle4 = gridtitle4;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.shimmerGrid = shimmerGrid;
        this.title = title;
    }

    /**
     * Delegates using the default component registered with DataBindingUtil, which may be null
     * when none has been set.
     */
    @NonNull
    public static LayoutStorePackageGridItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result of inflateInternal for the fixed layout id; when attachToRoot is true the
     * inflated tree is added to root.
     */
    @Deprecated
    @NonNull
    public static LayoutStorePackageGridItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutStorePackageGridItemBinding)ViewDataBinding.<LayoutStorePackageGridItemBinding>inflateInternal(inflater, R.layout.layout_store_package_grid_item, root, attachToRoot, component);
    }
}

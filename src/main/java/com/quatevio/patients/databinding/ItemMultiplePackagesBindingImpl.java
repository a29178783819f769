/*
 * Fills a package row from a MultiplePackagesViewModel. Setting the position or the view model
 * marks a dirty bit and requests a rebind. executeBindings later reads the item at that position
 * and writes offer, title, booking count, pickup type and prices into the views. Clicks on the row
 * or on the details button reach onViewClicked, which forwards them to the view model with the
 * current position. mDirtyFlags is shared by the setters and executeBindings under the object
 * lock: bit 1 is position, bit 2 is view model, and bit 4 is a full invalidation that also
 * attaches the click listeners.
 */
package com.quatevio.patients.databinding;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.labsselfserve.viewmodels.MultiplePackagesViewModel;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.generated.callback.OnClickListener;

import java.util.List;

public class ItemMultiplePackagesBindingImpl extends ItemMultiplePackagesBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids of views that carry no binding expression to their slots, 9 to 11, in the
     * array that mapBindings builds; the other slots are located by mapBindings itself.
     */
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Pending-change bits, guarded by synchronized (this). The constructor first sets them to -1,
     * then invalidateAll replaces that with 4.
     */
    private long mDirtyFlags;
    private final CardView mboundView0;
    private final CustomSexyTextView mboundView2;
    private final CustomSexyTextView mboundView3;
    private final CustomSexyTextView mboundView6;

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_vendor, 9);
        sViewsWithIds.put(R.id.icon1, 10);
        sViewsWithIds.put(R.id.icon2, 11);
    }

    public ItemMultiplePackagesBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 12 is the number of slots in the mapped array, indexes 0 to 11, matching the highest
        // cast index 11 in the private constructor.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private ItemMultiplePackagesBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots follow the parent's parameter order, so tvVendor comes from slot 9 and btnDetails
        // from slot 8; slots 0, 2, 3 and 6 are kept only as fields of this class.
        super(dataBindingComponent, view, 0, (LinearLayout) objArr[1], (ImageView) objArr[10], (ImageView) objArr[11], (CustomSexyTextView) objArr[8], (CustomSexyTextView) objArr[7], (CustomSexyTextView) objArr[9], (CustomSexyTextView) objArr[4], (CustomSexyTextView) objArr[5]);
        this.mDirtyFlags = -1L;
        // Tags are cleared once each view has been captured in a field.
        this.layoutPackage.setTag(null);
        CardView cardView = (CardView) objArr[0];
        this.mboundView0 = cardView;
        cardView.setTag(null);
        CustomSexyTextView textView = (CustomSexyTextView) objArr[2];
        this.mboundView2 = textView;
        textView.setTag(null);
        CustomSexyTextView textView2 = (CustomSexyTextView) objArr[3];
        this.mboundView3 = textView2;
        textView2.setTag(null);
        CustomSexyTextView textView3 = (CustomSexyTextView) objArr[6];
        this.mboundView6 = textView3;
        textView3.setTag(null);
        this.btnDetails.setTag(null);
        this.tvPickupType.setTag(null);
        this.tvPrice.setTag(null);
        this.tvOriginalPrice.setTag(null);
        setRootTag(view);
        // Callback id 2 serves btnDetails and id 1 serves layoutPackage; onViewClicked
        // routes on these ids.
        this.mCallback3 = new OnClickListener(this, 2);
        this.mCallback2 = new OnClickListener(this, 1);
        // Sets the flags to 4 and schedules the first executeBindings, which is the pass that
        // attaches both click listeners.
        invalidateAll();
    }

    @Override // com.quatevio.patients.databinding.ItemMultiplePackagesBinding
    public void setPosition(Integer num) {
        this.mPosition = num;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override // com.quatevio.patients.databinding.ItemMultiplePackagesBinding
    public void setViewModel(MultiplePackagesViewModel multiplePackagesViewModel) {
        this.mViewModel = multiplePackagesViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        List<LabsPackageItem> list;
        int i;
        String str2;
        String str3;
        String str4;
        String str5;
        String str6;
        String str7;
        long j;
        String str8;
        Spanned spanned;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Integer num = this.mPosition;
        MultiplePackagesViewModel multiplePackagesViewModel = this.mViewModel;
        int i2 = 0;
        if ((j & 7) != 0) {
            // safeUnbox turns a null position into 0, so a row whose position was never set shows
            // the first item. getFromList returns null for a null list or an out-of-range index,
            // which leaves every item string null.
            int safeUnbox = ViewDataBinding.safeUnbox(num);
            if (multiplePackagesViewModel != null) {
                list = multiplePackagesViewModel.getItems();
            } else {
                list = null;
            }
            LabsPackageItem fromList = list != null ? ViewDataBinding.getFromList(list, safeUnbox) : null;
            if (fromList != null) {
                str2 = fromList.getLabTitle();
                i2 = fromList.getNosBooking();
                String labPrice = fromList.getLabPrice();
                str3 = fromList.getOffer();
                str5 = fromList.getPickuptype();
                str4 = fromList.getLabOriginalPrice();
                str8 = labPrice;
            } else {
                str5 = null;
                str3 = null;
                str2 = null;
                str8 = null;
                str4 = null;
            }
            // With no item, i2 stays 0, so the count becomes "0" and both price formats receive
            // null.
            str7 = String.valueOf(i2);
            str6 = String.format(this.tvPrice.getResources().getString(R.string.rupee_symbol_for_databinding_with_slash), str8);
            // A null or empty offer gives visibility 4 (View.INVISIBLE), which hides mboundView2
            // but keeps its space; any other offer gives 0 (View.VISIBLE).
            boolean isEmpty = TextUtils.isEmpty(str3);
            str4 = String.format(this.tvOriginalPrice.getResources().getString(R.string.rupee_symbol_for_databinding_with_slash), str4);
            // The booking count, e.g. 3, becomes "3" and fills includes_n10_test. The result is
            // then passed to Html.fromHtml, so any markup in that string shows as styling.
            String format2 = String.format(this.mboundView6.getResources().getString(R.string.includes_n10_test), str7);
            if ((j & 7) != 0) {
                // Bit 16 records a non-empty offer and bit 8 an empty one.
                j |= !isEmpty ? 16L : 8L;
            }
            spanned = Html.fromHtml(format2);
            i = isEmpty ? 4 : 0;
        } else {
            i = 0;
            str2 = null;
            str3 = null;
            str4 = null;
            str5 = null;
            str6 = null;
            spanned = null;
        }
        // Listeners are set only on a full invalidation (bit 4). They do not depend on the
        // position or the view model, so a later setter call does not reattach them.
        if ((4 & j) != 0) {
            this.layoutPackage.setOnClickListener(this.mCallback2);
            this.btnDetails.setOnClickListener(this.mCallback3);
        }
        // All text and visibility writes run together whenever the position, the view model or a
        // full rebind is pending.
        if ((j & 7) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, str3);
            this.mboundView2.setVisibility(i);
            TextViewBindingAdapter.setText(this.mboundView3, str2);
            TextViewBindingAdapter.setText(this.mboundView6, spanned);
            TextViewBindingAdapter.setText(this.tvPickupType, str5);
            TextViewBindingAdapter.setText(this.tvPrice, str6);
            TextViewBindingAdapter.setText(this.tvOriginalPrice, str4);
        }
    }

    @Override // com.quatevio.patients.generated.callback.OnClickListener.Listener
    public final void onViewClicked(int i, View view) {
        boolean z = false;
        if (i == 1) {
            Integer position = this.mPosition;
            MultiplePackagesViewModel multiplePackagesViewModel = this.mViewModel;
            if (multiplePackagesViewModel != null) {
                z = true;
            }
            if (z) {
                multiplePackagesViewModel.onPackageClick(view, position);
            }
        } else if (i != 2) {
        } else {
            Integer position2 = this.mPosition;
            MultiplePackagesViewModel multiplePackagesViewModel2 = this.mViewModel;
            if (multiplePackagesViewModel2 != null) {
                z = true;
            }
            if (z) {
                multiplePackagesViewModel2.onPackageClick(view, position2);
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        if (17 == i) {
            setPosition((Integer) obj);
        } else if (22 != i) {
            return false;
        } else {
            setViewModel((MultiplePackagesViewModel) obj);
        }
        return true;
    }
}

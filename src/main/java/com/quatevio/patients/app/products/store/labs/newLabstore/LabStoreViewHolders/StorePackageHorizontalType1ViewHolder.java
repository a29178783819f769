/*
 * Binds one row of the lab store list that holds a horizontally scrolling strip of packages, drawn
 * by LabStorePackageHorizontalType1Adapter. bind reads the marketplace experiment flag on every
 * call. When the flag is on, a Datum goes through bindDatum; when it is off, a
 * StoreGridPackageData goes through bindPackageData. Any other non-null object is bound as a strip
 * with one null entry. A null row, or any exception thrown while binding, is passed to the
 * listener's removeItem with the row's position, and each bind rebuilds the strip's layout manager
 * and adapter from scratch.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.Datum;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.LabCategoryPackageMapping;
import com.quatevio.patients.app.products.store.labs.newLabstore.adapters.LabStoreAdapter;
import com.quatevio.patients.app.products.store.labs.newLabstore.adapters.LabStorePackageHorizontalType1Adapter;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.StoreGridPackageData;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.databinding.LayoutStorePackageScrollItemType1Binding;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listener and context from its creator; the only views it writes are the binding's
 * title text and its rvPackage list.
 */
public class StorePackageHorizontalType1ViewHolder extends LabBaseViewHolder {
    private Context context;
    private LayoutStorePackageScrollItemType1Binding binding;
    private RecyclerView.RecycledViewPool recycledPool;
    /**
     * May be null; every removeItem call is guarded, so with no listener a null or failed row
     * simply stays in the list.
     */
    private LabStoreAdapter.LabStoreInterface listener;

    /**
     * Replaced on every bind; only the most recent adapter is attached to rvPackage.
     */
    private LabStorePackageHorizontalType1Adapter adapter;

    public StorePackageHorizontalType1ViewHolder(LabStoreAdapter.LabStoreInterface listener,
                                                 Context context,
                                                 RecyclerView.RecycledViewPool recycledPool,
                                                 LayoutStorePackageScrollItemType1Binding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        this.recycledPool = recycledPool;
        this.listener = listener;
    }

    /**
     * Lays out rvPackage as a left-to-right horizontal list and fills it from the legacy package
     * model. With null data the title is left as it was and the list is [null], so the strip has
     * one item whose data is null. A null data list makes addAll throw, which bind catches and
     * turns into removeItem.
     */
    private void bindPackageData(StoreGridPackageData storePackageData) {
        // The strip's own size does not follow its contents, so RecyclerView can skip measuring
        // itself again when items change.
        binding.rvPackage.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        binding.rvPackage.setLayoutManager(layoutManager);
        // The inner strip does not pass nested scroll events to its parent, so horizontal swipes
        // stay inside it.
        binding.rvPackage.setNestedScrollingEnabled(false);

        List<LabsPackageItem> labsPackageItemList = new ArrayList<>();
        if (storePackageData == null) {
            labsPackageItemList.add(null);
        } else {
            // A null title clears the text the view already had.
            if (storePackageData.getTitle() != null)
                binding.title.setText(storePackageData.getTitle());
            else
                binding.title.setText("");
            labsPackageItemList.addAll(storePackageData.getDataList());
        }
        // A new adapter on each bind, because this holder is reused for different rows and the
        // previous row's items must not carry over.
        adapter = new LabStorePackageHorizontalType1Adapter(context, labsPackageItemList);
        binding.rvPackage.setAdapter(adapter);

    }
    /**
     * Does the same setup as bindPackageData, but for the marketplace model. The title comes from
     * the category name and is cleared to empty when null, so a recycled view does not keep the
     * previous row's title. The items are the category's package mappings. bind only calls this
     * with a non-null Datum.
     */
    private void bindDatum(Datum datum) {
        binding.rvPackage.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        binding.rvPackage.setLayoutManager(layoutManager);
        binding.rvPackage.setNestedScrollingEnabled(false);

        List<LabCategoryPackageMapping> labCategoryDataList = new ArrayList<>();
        if (datum == null) {
            labCategoryDataList.add(null);
        } else {
            if (datum.getCategoryName() != null)
                binding.title.setText(datum.getCategoryName());
            else
                binding.title.setText("");
            labCategoryDataList.addAll(datum.getLabCategoryPackageMappings());
        }
        // The category id is passed as text (an id of 7 becomes "7"), together with the design
        // type.
        adapter = new LabStorePackageHorizontalType1Adapter(context, labCategoryDataList,String.valueOf(datum.getCategoryId()),datum.getDesignType());
        binding.rvPackage.setAdapter(adapter);

    }

    @Override
    public void bind(Object obj, int position) {
        // The flag decides which model this row expects. An object of the other model, such as a
        // StoreGridPackageData while the flag is on, falls through to bindPackageData(null) and
        // shows one empty entry.
        if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()){
            try {
                if (obj != null) {
                    if (obj instanceof Datum) {
                        bindDatum((Datum) obj);
                    } else {
                        bindPackageData(null);
                    }
                } else {
                    // A null row is removed rather than drawn blank.
                    if (listener != null) {
                        listener.removeItem(position);
                    }
                }
            } catch (Exception e) {
                // Any failure while binding, such as a null mapping list, is logged and the row is
                // removed instead of leaving a half-bound view.
                Lg.d(e);
                if (listener != null) {
                    listener.removeItem(position);
                }
            }
        }else {
            try {
                if (obj != null) {
                    if (obj instanceof StoreGridPackageData) {
                        bindPackageData((StoreGridPackageData) obj);
                    } else {
                        bindPackageData(null);
                    }
                } else {
                    if (listener != null) {
                        listener.removeItem(position);
                    }
                }
            } catch (Exception e) {
                Lg.d(e);
                if (listener != null) {
                    listener.removeItem(position);
                }
            }
        }
    }

}

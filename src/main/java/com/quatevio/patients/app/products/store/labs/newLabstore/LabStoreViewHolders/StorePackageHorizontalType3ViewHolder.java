/*
 * Binds one lab store row whose horizontal package strip is drawn by
 * LabStorePackageHorizontalType3Adapter. bind checks the marketplace experiment flag on each call.
 * When it is on, it expects a Datum and uses bindDatum; when it is off, it expects a
 * StoreGridPackageData and uses bindPackageData. A mismatched non-null object yields a strip with
 * one null item. A null row, or an exception while binding, is reported to the listener's
 * removeItem for that position, and each bind installs a new layout manager and adapter.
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
import com.quatevio.patients.app.products.store.labs.newLabstore.adapters.LabStorePackageHorizontalType3Adapter;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.StoreGridPackageData;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.databinding.LayoutStorePackageScrollItemType3Binding;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes only the binding's title and rvPackage views; the listener is the only way it affects the
 * parent list.
 */
public class StorePackageHorizontalType3ViewHolder extends LabBaseViewHolder {
    /**
     * May be null, in which case rows that fail or are null are not removed.
     */
    private final LabStoreAdapter.LabStoreInterface listener;
    private Context context;
    private LayoutStorePackageScrollItemType3Binding binding;
    private RecyclerView.RecycledViewPool recycledPool;

    /**
     * Assigned afresh by each bind; only the latest adapter is attached.
     */
    private LabStorePackageHorizontalType3Adapter adapter;

    public StorePackageHorizontalType3ViewHolder(LabStoreAdapter.LabStoreInterface listener,
                                                 Context context,
                                                 RecyclerView.RecycledViewPool recycledPool,
                                                 LayoutStorePackageScrollItemType3Binding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        this.recycledPool = recycledPool;
        this.listener = listener;
    }

    /**
     * Configures rvPackage as a horizontal list with a fixed size and no nested scrolling, then
     * fills it from the legacy model. Null data produces [null] and keeps whatever title the view
     * had. A null data list makes addAll throw, which bind catches and turns into removeItem.
     */
    private void bindPackageData(StoreGridPackageData storePackageData) {
        binding.rvPackage.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        binding.rvPackage.setLayoutManager(layoutManager);
        binding.rvPackage.setNestedScrollingEnabled(false);

        List<LabsPackageItem> labsPackageItemList = new ArrayList<>();
        if (storePackageData == null) {
            labsPackageItemList.add(null);
        } else {
            // The title is set straight from getTitle with no null check.
            binding.title.setText(storePackageData.getTitle());
            labsPackageItemList.addAll(storePackageData.getDataList());
        }
        adapter = new LabStorePackageHorizontalType3Adapter(context, labsPackageItemList);
        binding.rvPackage.setAdapter(adapter);
    }

    /**
     * Does the marketplace version of bindPackageData. It uses the same list setup, takes the
     * title from the category name (emptied when null so a recycled view drops the old title) and
     * uses the category's package mappings as items.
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
        // The category id is turned into text (an id of 3 gives "3") and passed with the design
        // type. datum is non-null here because bind only calls this for a Datum.
        adapter = new LabStorePackageHorizontalType3Adapter(context, labCategoryDataList,String.valueOf(datum.getCategoryId()),datum.getDesignType());
        binding.rvPackage.setAdapter(adapter);

    }

    @Override
    public void bind(Object obj, int position) {
        // The flag fixes the expected model for this bind. An object of the other model is not
        // removed; it shows a single empty strip entry.
        if (DAExperimentController.isLabsMarketplacAPIFlowEnabled())
        {
            try {
                if (obj != null) {
                    if (obj instanceof Datum) {
                        bindDatum((Datum) obj);
                    } else {
                        bindPackageData(null);
                    }
                } else {
                    // A null row is dropped from the list rather than drawn empty.
                    if (listener != null) {
                        listener.removeItem(position);
                    }
                }
            } catch (Exception e) {
                // A failure such as a null mappings list is logged, and the row is removed.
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

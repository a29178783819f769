/*
 * Binds one lab store row with a horizontal strip of packages drawn by
 * LabStorePackageHorizontalType2Adapter. On each bind, the marketplace experiment flag picks the
 * expected model: Datum through bindDatum, or StoreGridPackageData through bindPackageData. Any
 * other non-null object becomes a strip with a single null item. A null row, or any exception
 * during binding, makes the holder ask the listener to remove that position. Every bind builds a
 * new layout manager and adapter, so no state from an earlier row remains.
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
import com.quatevio.patients.app.products.store.labs.newLabstore.adapters.LabStorePackageHorizontalType2Adapter;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.StoreGridPackageData;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.databinding.LayoutStorePackageScrollItemType2Binding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the context, binding and listener given by its creator; it writes only the title and
 * rvPackage views.
 */
public class StorePackageHorizontalType2ViewHolder extends LabBaseViewHolder {
    private Context context;
    private LayoutStorePackageScrollItemType2Binding binding;
    private RecyclerView.RecycledViewPool recycledPool;
    /**
     * May be null; removal requests are skipped when it is, leaving null or failed rows on screen.
     */
    private final LabStoreAdapter.LabStoreInterface listener;

    /**
     * Recreated on every bind; the previous instance is dropped when setAdapter replaces it.
     */
    private LabStorePackageHorizontalType2Adapter adapter;

    public StorePackageHorizontalType2ViewHolder(LabStoreAdapter.LabStoreInterface listener,
                                                 Context context,
                                                 RecyclerView.RecycledViewPool recycledPool,
                                                 LayoutStorePackageScrollItemType2Binding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        this.recycledPool = recycledPool;
        this.listener = listener;
    }

    /**
     * Sets rvPackage up as a horizontal, fixed-size list with nested scrolling off, so swipes stay
     * in the strip. It then fills the list from the legacy model. Null data gives the list [null]
     * and leaves the title unchanged. A null data list throws in addAll, and bind turns that into
     * removeItem.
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
            // The title is passed as returned, with no null check, unlike bindDatum.
            binding.title.setText(storePackageData.getTitle());
            labsPackageItemList.addAll(storePackageData.getDataList());
        }
        adapter = new LabStorePackageHorizontalType2Adapter(context, labsPackageItemList);
        binding.rvPackage.setAdapter(adapter);
    }
    /**
     * Does the marketplace counterpart of bindPackageData: the same list setup, the category name
     * as the title (cleared to empty when null so a reused view shows no stale title), and the
     * category's package mappings as items.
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
        // The adapter also gets the category id as a string (an id of 12 becomes "12") and the
        // design type. Both are read from datum, which bind guarantees is non-null here.
        adapter = new LabStorePackageHorizontalType2Adapter(context, labCategoryDataList,String.valueOf(datum.getCategoryId()),datum.getDesignType());
        binding.rvPackage.setAdapter(adapter);

    }

    @Override
    public void bind(Object obj, int position) {
        // The flag is read on every bind. A row whose object does not match the flag's model shows
        // one empty strip entry instead of being removed.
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
                    // Only a null row is removed here.
                    if (listener != null) {
                        listener.removeItem(position);
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a null mappings list, is logged and the row is removed.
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

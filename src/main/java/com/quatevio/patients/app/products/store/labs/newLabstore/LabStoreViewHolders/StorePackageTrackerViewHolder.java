/*
 * Binds a lab store row that pages through tracker cards, one per TrackerDataObject. bind takes
 * the cards from StoreTrackerData, filterValidItems drops incomplete cards, and bindTrackerItems
 * attaches a new LabPackageTrackerAdapter to vpTracker. A null row, or an exception in bind,
 * removes the row through the listener. Any other object type shows an empty pager instead.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders;

import android.content.Context;
import android.text.TextUtils;

import com.quatevio.patients.app.products.store.labs.newLabstore.adapters.LabPackageTrackerAdapter;
import com.quatevio.patients.app.products.store.labs.newLabstore.adapters.LabStoreAdapter;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.StoreTrackerData;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.TrackerDataObject;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.databinding.LayoutStoreTrackerBinding;

import java.util.ArrayList;
import java.util.List;

public class StorePackageTrackerViewHolder extends LabBaseViewHolder {
    private Context context;
    private LayoutStoreTrackerBinding binding;
    private final LabStoreAdapter.LabStoreInterface listener;

    private LabPackageTrackerAdapter adapter;

    public StorePackageTrackerViewHolder(LabStoreAdapter.LabStoreInterface listener,
                                         Context context,
                                         LayoutStoreTrackerBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        this.listener = listener;
    }

    /**
     * A padding of 20 px on every side, with clipToPadding off, lets neighbouring pages show
     * inside the padding, and the 20 px page margin keeps a gap between them.
     */
    private void bindTrackerItems(List<TrackerDataObject> dataObjectList) {
        List<TrackerDataObject> filteredTrackerDataObjectList = filterValidItems(dataObjectList);
        adapter = new LabPackageTrackerAdapter(context, filteredTrackerDataObjectList);
        binding.vpTracker.setClipToPadding(false);
        binding.vpTracker.setPageMargin(20);
        binding.vpTracker.setPadding(20, 20, 20, 20);
        binding.vpTracker.setAdapter(adapter);
    }

    /**
     * Keeps an item only when both its name and its order details are non-null and non-empty. The
     * loop runs inside the try block, so a null input list returns an empty list. A null element
     * stops the scan: [A, null, B] with A and B valid returns only [A].
     */
    private List<TrackerDataObject> filterValidItems(List<TrackerDataObject> unFilteredTrackerDataObjectList) {
        List<TrackerDataObject> filteredTrackerDataObjectList = new ArrayList<>();
        try {
            for (TrackerDataObject obj : unFilteredTrackerDataObjectList) {
                if (!TextUtils.isEmpty(obj.getName()) && !TextUtils.isEmpty(obj.getOrderDetails())) {
                    filteredTrackerDataObjectList.add(obj);
                }
            }
        } catch (Exception e) {
            Lg.d(e);
        }
        return filteredTrackerDataObjectList;
    }

    @Override
    public void bind(Object obj, int position) {
        try {
            if (obj != null) {
                if (obj instanceof StoreTrackerData) {
                    StoreTrackerData storeTrackerData = (StoreTrackerData) obj;
                    bindTrackerItems(storeTrackerData.getDataObjectList());
                } else {
                    // A row of another type still draws, with no pages, rather than being removed.
                    bindTrackerItems(new ArrayList<>());
                }
            } else {
                if (listener != null) {
                    listener.removeItem(position);
                }
            }
        } catch (Exception e) {
            // Any exception in binding is logged and the row is removed.
            Lg.d(e);
            if (listener != null) {
                listener.removeItem(position);
            }
        }
    }


}

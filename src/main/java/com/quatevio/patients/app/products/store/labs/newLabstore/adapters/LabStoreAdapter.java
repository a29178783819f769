/*
 * Builds the lab store screen as a vertical list of sections, each shown by a different ViewHolder
 * chosen by its type number. Two data sources are supported, switched by
 * DAExperimentController.isLabsMarketplacAPIFlowEnabled(). With the flag on, datums decides the
 * item count and section types, while items supplies the bound model for tracker and carousel
 * sections; with it off, items holds LabStoreOrderingData entries alone. getItemViewType maps a
 * section to a number, onCreateViewHolder turns that number into a holder, and onBindViewHolder
 * hands the holder its model. The flag is read on every call, so all of these follow whichever
 * source is active at that moment.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.Datum;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders.LabBaseViewHolder;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders.StoreCarousalViewHolder;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders.StoreHelpViewHolder;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders.StoreHowItWorksViewHolder;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders.StorePackageGridViewHolder;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders.StorePackageHorizontalType1ViewHolder;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders.StorePackageHorizontalType2ViewHolder;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders.StorePackageHorizontalType3ViewHolder;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders.StorePackageTrackerViewHolder;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders.StorePartnersViewHolder;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.LabStoreOrderingData;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.databinding.ItemDefaultBinding;
import com.quatevio.patients.databinding.LayoutLabStoreCarousalBinding;
import com.quatevio.patients.databinding.LayoutStoreHelpBinding;
import com.quatevio.patients.databinding.LayoutStoreHowitworksBinding;
import com.quatevio.patients.databinding.LayoutStorePackageGridItemBinding;
import com.quatevio.patients.databinding.LayoutStorePackageScrollItemType1Binding;
import com.quatevio.patients.databinding.LayoutStorePackageScrollItemType2Binding;
import com.quatevio.patients.databinding.LayoutStorePackageScrollItemType3Binding;
import com.quatevio.patients.databinding.LayoutStorePartnersBinding;
import com.quatevio.patients.databinding.LayoutStoreTrackerBinding;

import java.util.List;

public class LabStoreAdapter extends RecyclerView.Adapter<LabBaseViewHolder> {
    /**
     * Section models. They are cast to LabStoreOrderingData for typing when the flag is off, and
     * read by position alongside datums when it is on, so in that mode both lists must line up
     * index for index.
     */
    private List<Object> items;
    /**
     * Section descriptors for the flagged flow; only the second constructor sets this field, so it
     * stays null when the first constructor is used.
     */
    private List<Datum> datums;
    /**
     * The same pool instance is passed to every horizontal section holder (types 3, 4 and 8).
     */
    private RecyclerView.RecycledViewPool viewPool;
    private Context context;
    private LabStoreInterface listener;
    private StoreHelpViewHolder.LabStoreHelpBottomSheetListener helpListener;

    /**
     * Design-type strings of the four package sections, spelled as getItemViewType matches them
     * after lower-casing.
     */
    public final static String DESIGN_TYPES[] = {"grid", "horizontal type 1", "horizontal type 2", "horizontal type 3"};

    public LabStoreAdapter(Context context, List<Object> items, LabStoreInterface listener, StoreHelpViewHolder.LabStoreHelpBottomSheetListener helpListener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.helpListener = helpListener;
        viewPool = new RecyclerView.RecycledViewPool();
    }
    public LabStoreAdapter(Context context, List<Object> items, LabStoreInterface listener, StoreHelpViewHolder.LabStoreHelpBottomSheetListener helpListener,List<Datum> datums) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.helpListener = helpListener;
        viewPool = new RecyclerView.RecycledViewPool();
        this.datums=datums;
    }


    @Override
    public LabBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type numbers come from getItemViewType and are not in display order; for example,
        // "horizontal type 3" maps to 8, after the non-package sections 5 to 7.
        switch (viewType) {
            case 0:
                return new StoreCarousalViewHolder(listener,context, LayoutLabStoreCarousalBinding.inflate(inflater, parent, false));
            case 1:
                return new StorePackageTrackerViewHolder(listener,context, LayoutStoreTrackerBinding.inflate(inflater, parent, false));
            case 2:
                // In the flagged flow the grid holder also receives the first "grid" datum;
                // getGridDatum returns null when there is none.
                if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()){
                    return new StorePackageGridViewHolder
                            (listener,context, LayoutStorePackageGridItemBinding.inflate(inflater, parent, false),getGridDatum());
                }else
                    return new StorePackageGridViewHolder(listener,context, LayoutStorePackageGridItemBinding.inflate(inflater, parent, false));
            case 3:
                return new StorePackageHorizontalType1ViewHolder(listener,context, viewPool, LayoutStorePackageScrollItemType1Binding.inflate(inflater, parent, false));
            case 4:
                return new StorePackageHorizontalType2ViewHolder(listener,context, viewPool, LayoutStorePackageScrollItemType2Binding.inflate(inflater, parent, false));
            case 5:
                return new StoreHowItWorksViewHolder(LayoutStoreHowitworksBinding.inflate(inflater, parent, false));
            case 6:
                return new StorePartnersViewHolder(LayoutStorePartnersBinding.inflate(inflater, parent, false));
            case 7:
                return new StoreHelpViewHolder(context, helpListener, LayoutStoreHelpBinding.inflate(inflater, parent, false));
            case 8:
                return new StorePackageHorizontalType3ViewHolder(listener,context, viewPool, LayoutStorePackageScrollItemType3Binding.inflate(inflater, parent, false));
        }

        // Any unmapped type, including the -1 that getItemViewType returns on unknown or failing
        // input, gets an empty holder that binds nothing.
        return new DefaultViewHolder(ItemDefaultBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(LabBaseViewHolder holder, int position) {
        if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
            // Skips -1 holders and null entries; the null check here reads datums, not items.
            if (holder.getItemViewType() != -1 && datums.get(position) != null){
                // Tracker and carousel holders bind the entry at the same position in items; every
                // other section binds its Datum, so a "Grid" design type at position 2 binds
                // datums.get(2).
                if (datums.get(position).getDesignType().toLowerCase().equals("tracker")){
                    holder.bind(items.get(position), position);
                }else if (datums.get(position).getDesignType().toLowerCase().equals("carousal")){
                    holder.bind(items.get(position), position);
                }else {
                    holder.bind(datums.get(position), position);
                }
            }
        }else {
            if (holder.getItemViewType() != -1 && items.get(position) != null)
                holder.bind(items.get(position), position);
        }

    }


    @Override
    public int getItemCount() {
        // The flagged flow counts descriptors; the other flow counts items and treats a null list
        // as having no sections.
        if (DAExperimentController.isLabsMarketplacAPIFlowEnabled())
            return datums.size();
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {

        // Ids come from the backing object's hashCode, so two equal entries yield the same id.
        return DAExperimentController.isLabsMarketplacAPIFlowEnabled() ?
                datums.get(position).hashCode() : items.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Any failure while resolving the type is logged and ends in -1. Examples are an index
        // past the end, a null design type, or an entry that is not LabStoreOrderingData.
        try {
            if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()){
                // Matching is case-insensitive because the design type is lower-cased first; a
                // string not listed falls out of the switch and ends in -1.
                switch (datums.get(position).getDesignType().toLowerCase()) {
                    case "carousal":
                        return 0;
                    case "tracker":
                        return 1;
                    case "grid":
                        return 2;
                    case "horizontal type 1":
                        return 3;
                    case "horizontal type 2":
                        return 4;
                    case "horizontal type 3":
                        return 8;
                    case "howitworks":
                        return 5;
                    case "partner":
                        return 6;
                    case "help":
                        return 7;

                }
            }else {
                LabStoreOrderingData data = (LabStoreOrderingData) items.get(position);

                // Uses the same numbering as the flagged branch, so both flows share one set of
                // holders in onCreateViewHolder.
                switch (data.getType()) {
                    case CAROUSAL:
                        return 0;
                    case TRACKER:
                        return 1;
                    case STORE_GRID:
                        return 2;
                    case STORE_LIST1:
                        return 3;
                    case STORE_LIST2:
                        return 4;
                    case STORE_LIST3:
                        return 8;
                    case HOW_IT_WORKS:
                        return 5;
                    case PARTNERS:
                        return 6;
                    case HELP:
                        return 7;

                }
            }
        }catch (Exception e){
            Lg.logException(e);
        }
        return -1;
    }

    /**
     * Callback passed to the carousel, tracker, grid and horizontal section holders.
     */
    public interface LabStoreInterface {

        void removeItem(int position);

        void openPackage(LabsPackageItem model, int position);
    }

    /**
     * Holder for types the adapter does not recognise: it inflates the default layout and leaves
     * it unbound.
     */
    private class DefaultViewHolder extends LabBaseViewHolder {

        public DefaultViewHolder(ItemDefaultBinding binding) {
            super(binding.getRoot());
        }

        @Override
        public void bind(Object item, int position) {

        }
    }

    /**
     * Linear scan returning the first descriptor whose lower-cased design type is "grid", or null
     * if none matches; it reads datums, so it only applies in the flagged flow.
     */
    private Datum getGridDatum(){
        for (Datum datum:datums){
            if (datum.getDesignType().toLowerCase().equals("grid")){
                 return datum;
            }
        }
        return null;
    }

}

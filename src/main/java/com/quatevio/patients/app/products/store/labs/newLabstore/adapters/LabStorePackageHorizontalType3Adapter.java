/*
 * Supplies a horizontal RecyclerView with lab package cards through
 * ItemLabStorePackageHorizontalType3ViewHolder and the type 3 binding. One constructor takes a
 * legacy LabsPackageItem list. The other takes LabCategoryPackageMapping entries, drops those
 * without a package, and keeps a source tag and id for the holder. The experiment flag is read
 * again on each callback, so the item count, the holder variant and the bound object always follow
 * its current value.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.LabCategoryPackageMapping;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders.ItemLabStorePackageHorizontalType3ViewHolder;
import com.quatevio.patients.databinding.ItemStorePackageType3Binding;

import java.util.ArrayList;
import java.util.List;

public class LabStorePackageHorizontalType3Adapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private List<LabsPackageItem> labsPackageItems;
    /**
     * Left null by the two-argument constructor, so the flag-on paths in getItemCount and
     * onBindViewHolder depend on the four-argument constructor having run.
     */
    List<LabCategoryPackageMapping> labPackageMappings;
    /**
     * Only the four-argument constructor fills these in, and they reach the holder only when the
     * flag is on.
     */
    String sourceTag,sourceId;

    public LabStorePackageHorizontalType3Adapter(Context context, List<LabsPackageItem> labsPackageItems) {
        this.context = context;
        this.labsPackageItems = labsPackageItems;
    }

    public LabStorePackageHorizontalType3Adapter(Context context, List<LabCategoryPackageMapping> labsPackageItems,String sourceTag,String sourceId) {
        this.context = context;
        this.labPackageMappings = filterPackageMappings(labsPackageItems);
        this.sourceTag = sourceTag;
        this.sourceId = sourceId;
    }

    /**
     * Filters out mappings whose package is null and preserves order, so list index equals adapter
     * position. For example, five mappings with one null package in the middle yield four rows.
     */
    private List<LabCategoryPackageMapping> filterPackageMappings(List<LabCategoryPackageMapping> packageMappings) {
        List<LabCategoryPackageMapping> responseData=new ArrayList<>();
        for (LabCategoryPackageMapping labCategoryPackageMapping : packageMappings) {
            if (labCategoryPackageMapping.getLabPackage() != null){
                responseData.add(labCategoryPackageMapping);
            }
        }
        return responseData;
    }

    @Override
    public int getItemViewType(int position) {
        // The inherited default is 0 for all positions, which is why onCreateViewHolder never
        // reads viewType.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
            // Binds the mapping's package object, which is guaranteed non-null by the constructor
            // filter.
            holder.bind(labPackageMappings.get(position).getLabPackage());
        } else {
            holder.bind(labsPackageItems.get(position));
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
            // Inflated with attachToRoot false because RecyclerView attaches rows itself. The
            // flag-on holder also receives the source tag and id.
            return new ItemLabStorePackageHorizontalType3ViewHolder(context, ItemStorePackageType3Binding.inflate(layoutInflater,parent,false),sourceTag,sourceId);
        } else {
            return new ItemLabStorePackageHorizontalType3ViewHolder(context, ItemStorePackageType3Binding.inflate(layoutInflater,parent,false));
        }
    }

    @Override
    public int getItemCount() {

        if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
            return labPackageMappings.size();
        } else {
            // Returns 0 when the legacy list is null.
            return labsPackageItems != null ? labsPackageItems.size() : 0;
        }

    }
}

/*
 * Supplies a horizontal RecyclerView with lab package cards, each bound by
 * ItemLabStorePackageHorizontalType1ViewHolder. The two-argument constructor stores a legacy list
 * of LabsPackageItem. The four-argument constructor stores a filtered list of
 * LabCategoryPackageMapping together with a source tag and id. Each callback asks
 * DAExperimentController.isLabsMarketplacAPIFlowEnabled() which list to use, so the constructor
 * chosen must match that flag for as long as the adapter lives.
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
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders.ItemLabStorePackageHorizontalType1ViewHolder;
import com.quatevio.patients.databinding.ItemStorePackageType1Binding;

import java.util.ArrayList;
import java.util.List;

public class LabStorePackageHorizontalType1Adapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private List<LabsPackageItem> labsPackageItems;
    /**
     * This list starts out empty. If the legacy constructor is used while the flag is on,
     * getItemCount returns 0 rather than reading a null list.
     */
    private List<LabCategoryPackageMapping> labPackageMappings = new ArrayList<>();

    /**
     * Only the four-argument constructor sets these, and only the flag-on branch of
     * onCreateViewHolder passes them on.
     */
    String sourceTag,sourceId;

    public LabStorePackageHorizontalType1Adapter(Context context, List<LabsPackageItem> labsPackageItems) {
        this.context = context;
        this.labsPackageItems = labsPackageItems;
    }

    public LabStorePackageHorizontalType1Adapter(Context context, List<LabCategoryPackageMapping> labsPackageItems,String sourceTag,String sourceId) {
        this.context = context;
        this.labPackageMappings = filterPackageMappings(labsPackageItems);
        this.sourceTag = sourceTag;
        this.sourceId = sourceId;
    }

    /**
     * Keeps the mappings whose getLabPackage() is non-null, in input order, so adapter positions
     * match bindable packages. For example, inputs [A, B with no package, C] give [A, C], and
     * position 1 binds C.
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
        // The default implementation returns 0 for every position, so all rows share one view type
        // and onCreateViewHolder ignores viewType.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
            // Binds the package inside the mapping, not the mapping itself. The constructor filter
            // ensures that package is non-null.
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
            // attachToRoot is false because RecyclerView attaches item views itself. The holder
            // gets the adapter's stored context, not the parent's.
            return new ItemLabStorePackageHorizontalType1ViewHolder(context, ItemStorePackageType1Binding.inflate(layoutInflater,parent,false),sourceTag,sourceId);
        } else {
            return new ItemLabStorePackageHorizontalType1ViewHolder(context, ItemStorePackageType1Binding.inflate(layoutInflater,parent,false));
        }

    }

    @Override
    public int getItemCount() {

        if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
            return labPackageMappings.size();
        } else {
            // A null legacy list counts as zero items, so an adapter built with null shows
            // nothing.
            return labsPackageItems != null ? labsPackageItems.size() : 0;
        }

    }
}

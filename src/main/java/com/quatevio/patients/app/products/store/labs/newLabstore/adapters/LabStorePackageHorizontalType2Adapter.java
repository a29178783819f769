/*
 * Supplies a horizontal RecyclerView with lab package cards, using
 * ItemLabStorePackageHorizontalType2ViewHolder and the type 2 item layout. It holds either a
 * legacy LabsPackageItem list or a filtered LabCategoryPackageMapping list with a source tag and
 * id, depending on the constructor. The count, create and bind callbacks each check
 * DAExperimentController.isLabsMarketplacAPIFlowEnabled() on every call to decide which list they
 * read.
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
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders.ItemLabStorePackageHorizontalType2ViewHolder;
import com.quatevio.patients.databinding.ItemStorePackageType2Binding;

import java.util.ArrayList;
import java.util.List;

public class LabStorePackageHorizontalType2Adapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private List<LabsPackageItem> labsPackageItems;
    /**
     * No initial value, so this stays null after the two-argument constructor. With the flag on,
     * the adapter must come from the four-argument constructor.
     */
    List<LabCategoryPackageMapping> labPackageMappings;
    /**
     * Handed to the view holder only when the flag is on; the legacy constructor leaves both null.
     */
    String sourceTag,sourceId;

    public LabStorePackageHorizontalType2Adapter(Context context, List<LabsPackageItem> labsPackageItems) {
        this.context = context;
        this.labsPackageItems = labsPackageItems;
    }

    public LabStorePackageHorizontalType2Adapter(Context context, List<LabCategoryPackageMapping> labsPackageItems,String sourceTag,String sourceId) {
        this.context = context;
        this.labPackageMappings = filterPackageMappings(labsPackageItems);
        this.sourceTag = sourceTag;
        this.sourceId = sourceId;
    }

    /**
     * Builds a new list containing the mappings that carry a non-null package and keeps their
     * order. Given four mappings where the second and fourth lack a package, the result has two
     * entries, and position 1 maps to the third input.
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
        // Returns the base class default, 0, so every row uses the same holder type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
            // getLabPackage() is non-null here because filterPackageMappings dropped every mapping
            // without a package.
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
            // The view is inflated without attaching it to the parent, since RecyclerView adds it
            // when laying out.
            return new ItemLabStorePackageHorizontalType2ViewHolder(context, ItemStorePackageType2Binding.inflate(layoutInflater,parent,false),sourceTag,sourceId);
        } else {
            return new ItemLabStorePackageHorizontalType2ViewHolder(context, ItemStorePackageType2Binding.inflate(layoutInflater,parent,false));
        }
    }

    @Override
    public int getItemCount() {

        if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
            return labPackageMappings.size();
        } else {
            // A null legacy list reports zero rows.
            return labsPackageItems != null ? labsPackageItems.size() : 0;
        }


    }
}

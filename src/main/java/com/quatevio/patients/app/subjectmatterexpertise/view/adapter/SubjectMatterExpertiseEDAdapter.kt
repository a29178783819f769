/*
 * Feeds the horizontal row of ED prevention cards that
 * SubjectMatterExpertiseEDPreventionViewHolder creates on each bind of its section. It knows a
 * single view type, TYPE_SUBJECT_MATTER_EXPERTISE_PREVENTION_ED_HORIZONTAL, and creates a
 * SubjectMatterExpertiseScrollableEDPreventionViewHolder for it. Each bind hands the model at that
 * position to that holder.
 */
package com.quatevio.patients.app.subjectmatterexpertise.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatevio.patients.R
import com.quatevio.patients.app.subjectmatterexpertise.base.BaseViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.model.BaseDataModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseEDModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterSectionTypes
import com.quatevio.patients.app.subjectmatterexpertise.view.viewholder.SubjectMatterExpertiseScrollableEDPreventionViewHolder

class SubjectMatterExpertiseEDAdapter(private val edPreventionList: List<SubjectMatterExpertiseEDModel>) :
        RecyclerView.Adapter<BaseViewHolder<BaseDataModel>>() {

    override fun onBindViewHolder(holder: BaseViewHolder<BaseDataModel>, position: Int) {
        holder.bind(edPreventionList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseDataModel> =
        when (viewType) {
            // A model returning any other ordinal, such as the vertical
            // TYPE_SUBJECT_MATTER_EXPERTISE_PREVENTION_ED, reaches the else branch and throws.
            SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_PREVENTION_ED_HORIZONTAL.ordinal -> {
                SubjectMatterExpertiseScrollableEDPreventionViewHolder(parent, R.layout.recycler_view_item_type_prevention_ed) as BaseViewHolder<BaseDataModel>
            }
            else -> throw IllegalArgumentException("Could not create View Holder for viewType " + viewType)
        }

    override fun getItemCount(): Int = edPreventionList.size

    /**
     * Each SubjectMatterExpertiseEDModel must report the horizontal prevention ordinal, or
     * creating its holder fails.
     */
    override fun getItemViewType(position: Int): Int = edPreventionList[position].getViewType()
}

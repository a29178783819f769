/*
 * Builds the vertical list of subject-matter-expertise sections by matching each item's
 * getViewType result against SubjectMatterSectionTypes ordinals and picking one of seven holder
 * classes, each inflated with its own layout. For each position RecyclerView calls
 * getItemViewType, then onCreateViewHolder for that type when no holder can be reused, then
 * onBindViewHolder with the item at that position. Only the video holder receives the click
 * listener. The shared RecycledViewPool goes to the video and ED prevention holders, which host
 * nested lists.
 */
package com.quatevio.patients.app.subjectmatterexpertise.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatevio.patients.R
import com.quatevio.patients.app.base.ItemClickListener
import com.quatevio.patients.app.subjectmatterexpertise.base.BaseViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.model.BaseDataModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterSectionTypes
import com.quatevio.patients.app.subjectmatterexpertise.view.viewholder.SubjectMatterExpertiseEDPreventionViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.view.viewholder.SubjectMatterExpertiseEDReasonsViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.view.viewholder.SubjectMatterExpertiseHeaderViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.view.viewholder.SubjectMatterExpertiseStatisticsViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.view.viewholder.SubjectMatterExpertiseTopMedicinesViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.view.viewholder.SubjectMatterExpertiseTopSuggestedLabTestsViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.view.viewholder.SubjectMatterExpertiseVideoViewHolder

/**
 * The list is held by reference, and its order is the order of sections on screen; getItemCount,
 * getItemViewType and onBindViewHolder all index into it.
 */
class SubjectMatterExpertiseAdapter(private val onItemClickedListener: ItemClickListener<BaseDataModel>,
                                    private val subjectMatterExpertiseList: List<BaseDataModel>,
                                    private val viewPool: RecyclerView.RecycledViewPool) : RecyclerView.Adapter<BaseViewHolder<BaseDataModel>>() {

    /**
     * The item at this position must be the model class that the chosen holder's bind expects, or
     * the unchecked cast in onCreateViewHolder surfaces as a ClassCastException here.
     */
    override fun onBindViewHolder(viewHolder: BaseViewHolder<BaseDataModel>, position: Int) {
        viewHolder.bind(subjectMatterExpertiseList[position], position)
    }

    /**
     * Each holder is typed on its own model class, so the result of the when is cast unchecked to
     * BaseViewHolder<BaseDataModel>; generic arguments are not checked at run time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseDataModel> {
        // Any value not listed below ends in IllegalArgumentException; for example, a model
        // returning the ordinal of TYPE_SUBJECT_MATTER_EXPERTISE_PREVENTION_ED_HORIZONTAL belongs
        // only to the nested prevention adapter and would throw here.
        return when (viewType) {
            SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_HEADER.ordinal -> {
                SubjectMatterExpertiseHeaderViewHolder(parent, R.layout.recycler_item_type_subject_matter_expertise_sections)
            }
            SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_VIDEOS.ordinal -> {
                // This is the only holder here that gets the click listener; it also gets the
                // shared pool for its nested row.
                SubjectMatterExpertiseVideoViewHolder(parent, R.layout.layout_recylerview_sme_video, onItemClickedListener, viewPool)
            }
            SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_STATISTICS.ordinal -> {
                SubjectMatterExpertiseStatisticsViewHolder(parent, R.layout.recycler_view_type_sme_common_statistics)
            }
            SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_REASON_ED.ordinal -> {
                SubjectMatterExpertiseEDReasonsViewHolder(parent, R.layout.recycler_view_item_type_resons_for_ed)
            }
            SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_PREVENTION_ED.ordinal -> {
                // Its bind installs the shared pool on the nested horizontal list, so inner item
                // views can be reused across section rows.
                SubjectMatterExpertiseEDPreventionViewHolder(parent, R.layout.layout_recycler_view_sme_ed_prevention, viewPool)
            }
            SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_TOP_MEDICINES.ordinal -> {
                SubjectMatterExpertiseTopMedicinesViewHolder(parent, R.layout.recycler_view_type_sme_top_medicines)
            }
            SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_TOP_SUGGESTED_LAB_TESTS.ordinal -> {
                SubjectMatterExpertiseTopSuggestedLabTestsViewHolder(parent, R.layout.recycler_view_item_type_sme_top_lab_tests)
            }
            else -> throw IllegalArgumentException("Could not create View Holder for viewType " + viewType)
        } as BaseViewHolder<BaseDataModel>
    }

    override fun getItemCount(): Int = subjectMatterExpertiseList.size

    /**
     * The view type comes from the model, so every model's getViewType must return one of the
     * ordinals handled in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = subjectMatterExpertiseList[position].getViewType()
}

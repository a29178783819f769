/*
 * Supplies the horizontal strip of video cards. It accepts only
 * TYPE_SUBJECT_MATTER_EXPERTISE_VIDEOS_HORIZONTAL and creates a
 * SubjectMatterExpertiseScrollableVideoViewHolder for it. Every card holder receives the same
 * ItemClickListener, which is told the tapped video model and the card's adapter position.
 */
package com.quatevio.patients.app.subjectmatterexpertise.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatevio.patients.R
import com.quatevio.patients.app.base.ItemClickListener
import com.quatevio.patients.app.subjectmatterexpertise.base.BaseViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.model.BaseDataModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseVideoUIModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterSectionTypes
import com.quatevio.patients.app.subjectmatterexpertise.view.viewholder.SubjectMatterExpertiseScrollableVideoViewHolder

class SubjectMatterExpertiseVideoAdapter(private val videoList: List<SubjectMatterExpertiseVideoUIModel>,
                                         private val onItemClickListener: ItemClickListener<BaseDataModel>) :
        RecyclerView.Adapter<BaseViewHolder<BaseDataModel>>() {

    override fun onBindViewHolder(holder: BaseViewHolder<BaseDataModel>, position: Int) {
        holder.bind(videoList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseDataModel> {
        return when (viewType) {
            // Any other ordinal from a model's getViewType, including the vertical
            // TYPE_SUBJECT_MATTER_EXPERTISE_VIDEOS, throws IllegalArgumentException.
            SubjectMatterSectionTypes.TYPE_SUBJECT_MATTER_EXPERTISE_VIDEOS_HORIZONTAL.ordinal -> {
                // The holder is typed on SubjectMatterExpertiseVideoUIModel, hence the unchecked
                // cast to the adapter's holder type.
                SubjectMatterExpertiseScrollableVideoViewHolder(parent, R.layout.recyclerview_item_type_sme_video, onItemClickListener) as BaseViewHolder<BaseDataModel>
            }
            else -> throw IllegalArgumentException("Could not create View Holder for viewType " + viewType)
        }
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every SubjectMatterExpertiseVideoUIModel in the list must report the horizontal video
        // ordinal.
        return videoList[position].getViewType()
    }

}

/*
 * Binds a horizontal row of videos nested inside the outer list. Each bind builds a fresh adapter
 * over the model's videos and sets a horizontal LinearLayoutManager on the inner RecyclerView. It
 * also attaches a view pool supplied from outside, so inner item views can be reused across rows.
 * Video clicks reach the listener given at construction through the adapter.
 */
package com.quatevio.patients.app.subjectmatterexpertise.view.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatevio.patients.R
import com.quatevio.patients.app.base.ItemClickListener
import com.quatevio.patients.app.subjectmatterexpertise.base.BaseViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.model.BaseDataModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseVideoModel
import com.quatevio.patients.app.subjectmatterexpertise.view.adapter.SubjectMatterExpertiseVideoAdapter

class SubjectMatterExpertiseVideoViewHolder(
    parent: ViewGroup,
    viewType: Int,
    private val itemClickListener: ItemClickListener<BaseDataModel>,
    private val recycledViewPool: RecyclerView.RecycledViewPool,
) : BaseViewHolder<SubjectMatterExpertiseVideoModel>(parent, viewType) {
    override fun bind(dataModel: SubjectMatterExpertiseVideoModel, position: Int) {
        // With a null videosList the adapter is null, and assigning null removes any adapter left
        // from an earlier bind of this recycled row.
        val adapter =
            dataModel.videosList?.let { SubjectMatterExpertiseVideoAdapter(it, itemClickListener) }
        with(itemView.findViewById<RecyclerView>(R.id.recyclerViewSMEVideo)) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
            // The pool is set again on every bind. When several rows are given the same pool, they
            // take their inner item views from one shared cache.
            setRecycledViewPool(recycledViewPool)
        }
    }
}

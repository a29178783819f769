/*
 * Binds an ED prevention section by filling a nested horizontal RecyclerView with the model's
 * prevention items. Each bind builds a new SubjectMatterExpertiseEDAdapter and
 * LinearLayoutManager, and attaches the pool shared by the outer list.
 */
package com.quatevio.patients.app.subjectmatterexpertise.view.viewholder

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatevio.patients.R
import com.quatevio.patients.app.subjectmatterexpertise.base.BaseViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseEDPreventionModel
import com.quatevio.patients.app.subjectmatterexpertise.view.adapter.SubjectMatterExpertiseEDAdapter

class SubjectMatterExpertiseEDPreventionViewHolder(parent: ViewGroup,
                                                   @LayoutRes layoutId: Int,
                                                   private val viewPool: RecyclerView.RecycledViewPool) :
        BaseViewHolder<SubjectMatterExpertiseEDPreventionModel>(parent, layoutId) {

    /**
     * Runs on every rebind of this recycled holder, so the nested list's adapter and layout
     * manager are replaced each time instead of being kept.
     */
    override fun bind(dataModel: SubjectMatterExpertiseEDPreventionModel, position: Int) {
        val subjectMatterExpertiseEdPreventionList = dataModel.getEdPreventionList()
        // A null prevention list leaves the adapter null, so the nested list shows no items.
        val edPreventionAdapter = subjectMatterExpertiseEdPreventionList?.let {
            SubjectMatterExpertiseEDAdapter(it)
        }

        val smeEdPreventionRecyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerViewSmeEDPrevention)

        // Horizontal and not reversed, so the first prevention item sits at the start edge.
        val linearLayoutManager = LinearLayoutManager(smeEdPreventionRecyclerView.context,
                RecyclerView.HORIZONTAL,
                false)
        smeEdPreventionRecyclerView.layoutManager = linearLayoutManager
        smeEdPreventionRecyclerView.adapter = edPreventionAdapter
        // Sharing the outer pool lets prevention card views be reused between section rows instead
        // of each nested list keeping its own.
        smeEdPreventionRecyclerView.setRecycledViewPool(viewPool)
    }
}

/*
 * Shows a section title by copying the model's headerTitle into the header text view.
 */
package com.quatevio.patients.app.subjectmatterexpertise.view.viewholder

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.subjectmatterexpertise.base.BaseViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseHeaderModel

class SubjectMatterExpertiseHeaderViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) :
        BaseViewHolder<SubjectMatterExpertiseHeaderModel>(parent, layoutId) {

    override fun bind(dataModel: SubjectMatterExpertiseHeaderModel, position: Int) {
        // Runs on every bind, so a recycled header always shows the current section's title.
        itemView.findViewById<CustomSexyTextView>(R.id.tv_sme_section).text = dataModel.headerTitle
    }
}

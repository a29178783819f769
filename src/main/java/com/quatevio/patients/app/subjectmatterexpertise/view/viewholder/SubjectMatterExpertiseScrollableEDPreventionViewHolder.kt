/*
 * Binds one card in the horizontal ED prevention row, showing an image, a title and a description
 * from a SubjectMatterExpertiseEDModel.
 */
package com.quatevio.patients.app.subjectmatterexpertise.view.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.subjectmatterexpertise.base.BaseViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.base.loadImage
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseEDModel

class SubjectMatterExpertiseScrollableEDPreventionViewHolder(parent: ViewGroup,
                                                             @LayoutRes layoutId: Int) :
        BaseViewHolder<SubjectMatterExpertiseEDModel>(parent, layoutId) {

    override fun bind(dataModel: SubjectMatterExpertiseEDModel, position: Int) {
        val smeEdPreventionView = itemView
        // The image is loaded only when the model has a URL; with a null URL the image view is
        // left untouched.
        dataModel.getImageUrl()?.let {
            smeEdPreventionView.findViewById<ImageView>(R.id.iv_sme_prevention_ed)
            .loadImage(it)
        }
        // Title and description are set unconditionally, so a null value replaces the text from a
        // previously bound item.
        smeEdPreventionView.findViewById<CustomSexyTextView>(R.id.tv_sme_prevention_ed_title).text = dataModel.getTitle()
        smeEdPreventionView.findViewById<CustomSexyTextView>(R.id.tv_sme_prevention_ed_description).text = dataModel.getDescription()
    }
}

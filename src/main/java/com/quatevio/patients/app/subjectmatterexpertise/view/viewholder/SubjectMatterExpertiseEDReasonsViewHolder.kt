/*
 * Fills a section with one inflated row per ED reason, added into a LinearLayout container. A
 * recycled holder may hold rows from an earlier item, so bind empties the container first. Each
 * row takes an optional icon, a trimmed title and description, and a separator visibility taken
 * from its model.
 */
package com.quatevio.patients.app.subjectmatterexpertise.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.subjectmatterexpertise.base.BaseViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.base.loadImage
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseEDReasonsModel

class SubjectMatterExpertiseEDReasonsViewHolder(private val parent: ViewGroup, @LayoutRes layoutId: Int) :
        BaseViewHolder<SubjectMatterExpertiseEDReasonsModel>(parent, layoutId) {

    /**
     * Builds all reason rows on every bind; for a model with three reasons, the container ends
     * with exactly three child views.
     */
    override fun bind(dataModel: SubjectMatterExpertiseEDReasonsModel, position: Int) {
        val listView = itemView
        // Without this clear, rebinding a recycled holder would append the new reasons after the
        // old ones.
        listView.findViewById<LinearLayout>(R.id.ll_sme_ed_reasons_container).removeAllViews()
        // A null reasons list leaves the container empty.
        dataModel.getReasonsList()?.forEach {
            val inflater = LayoutInflater.from(listView.context)
            // Inflating with a null root gives the row no layout params, which is why they are set
            // explicitly before adding it.
            val itemReasonView = inflater.inflate(R.layout.layout_sme_reasons_dynamic_view, null)

            // The icon is loaded only when a link is present; otherwise the freshly inflated image
            // view keeps its layout default.
            it.getIconLink()?.let { imageUrl ->
                val icon = itemReasonView.findViewById<ImageView>(R.id.iv_ed_reasons_sme)
                icon.loadImage(imageUrl)
            }
            // Trimming drops surrounding whitespace; a null title stays null.
            itemReasonView.findViewById<CustomSexyTextView>(R.id.tv_ed_reason_title).text = it.getTitle()?.trim()
            itemReasonView.findViewById<CustomSexyTextView>(R.id.tv_sme_ed_description).text = it.getDescription()?.trim()
            // The model supplies a View visibility constant directly.
            itemReasonView.findViewById<View>(R.id.view_ed_reasons_separator).visibility = it.getSeparatorVisibility()
            // Full width and content height, so each row spans the container and grows with its
            // text.
            itemReasonView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            val container = listView.findViewById<LinearLayout>(R.id.ll_sme_ed_reasons_container)
            container.addView(itemReasonView)
        }
    }
}

/*
 * Binds a card of top medicines, each shown as a circular image and a title in one of three fixed
 * slots. The model's tablet list is cut to the number of slots and walked in order, and one
 * counter indexes both the image list and the title list. Each title that receives a tablet also
 * gets the custom typeface.
 */
package com.quatevio.patients.app.subjectmatterexpertise.view.viewholder

import android.view.ViewGroup
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.base.custombaseviews.FontUtils
import com.quatevio.patients.app.subjectmatterexpertise.base.BaseViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.base.loadImage
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseTopMedsModel
import de.hdodenhof.circleimageview.CircleImageView

class SubjectMatterExpertiseTopMedicinesViewHolder(parent: ViewGroup, viewType: Int) :
    BaseViewHolder<SubjectMatterExpertiseTopMedsModel>(parent, viewType) {
    override fun bind(dataModel: SubjectMatterExpertiseTopMedsModel, position: Int) {
        val ivOne: CircleImageView =
            itemView.findViewById(R.id.iv_sme_medicine_one)
        val ivTwo: CircleImageView =
            itemView.findViewById(R.id.iv_sme_medicine_two)
        val ivThree: CircleImageView =
            itemView.findViewById(R.id.iv_sme_medicine_three)

        val txtMedTitleOne: CustomSexyTextView =
            itemView.findViewById(R.id.tv_sme_meds_title_one)
        val txtMedTitleTwo: CustomSexyTextView =
            itemView.findViewById(R.id.tv_sme_meds_title_two)
        val txtMedTitleThree: CustomSexyTextView =
            itemView.findViewById(R.id.tv_sme_title_three)

        // Both lists are in slot order and have the same length, and ivList.size sets how many
        // tablets are bound.
        val ivList = mutableListOf(ivOne, ivTwo, ivThree)
        val titleList = mutableListOf(txtMedTitleOne, txtMedTitleTwo, txtMedTitleThree)
        var i = 0
        // A null list binds nothing. Tablets beyond the three fixed slots are not shown.
        for (item in (dataModel.tabList ?: emptyList()).take(ivList.size)) {
            if (i < 0) {
                throw ArithmeticException("Index overflow has happened.")
            }
            val tabletsImages = item
            // A missing image URL skips loading, so that slot's image view is not touched, but its
            // title is still set.
            tabletsImages.imageUrl?.let { ivList[i].loadImage(it) }
            titleList[i].text = tabletsImages.title
            // The font is applied on each bind, after the text, and only to slots that received a
            // tablet. With two tablets, the third title is not touched at all.
            titleList[i].setCustomTypeFace(FontUtils.FONT_STYLE_ONE, itemView.context)
            i++
        }
    }
}

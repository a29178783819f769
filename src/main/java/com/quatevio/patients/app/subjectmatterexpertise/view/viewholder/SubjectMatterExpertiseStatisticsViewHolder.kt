/*
 * Binds one statistics card: it writes four header texts from the model, then fills fixed rows for
 * conditions and for habits, each row a text view plus an icon. Views are looked up by id on every
 * bind and grouped into lists in slot order. Each list item is matched to a row by its position,
 * so a single counter indexes both the text list and the icon list of its group.
 */
package com.quatevio.patients.app.subjectmatterexpertise.view.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.subjectmatterexpertise.base.BaseViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.base.loadImage
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseStatisticsModel

class SubjectMatterExpertiseStatisticsViewHolder(parent: ViewGroup, viewType: Int) :
    BaseViewHolder<SubjectMatterExpertiseStatisticsModel>(parent, viewType) {
    override fun bind(dataModel: SubjectMatterExpertiseStatisticsModel, position: Int) {
        val txtFirstCondition: CustomSexyTextView =
            itemView.findViewById(R.id.tv_sme_stress)
        val txtSecondCondition: CustomSexyTextView =
            itemView.findViewById(R.id.tv_sme_anxiety)
        val txtThirdCondition: CustomSexyTextView =
            itemView.findViewById(R.id.tv_sme_depression)

        val txtFirstHabit: CustomSexyTextView =
            itemView.findViewById(R.id.tv_sme_cigarette)
        val txtSecondHabit: CustomSexyTextView =
            itemView.findViewById(R.id.tv_sme_alchohol)
        val txtThirdHabit: CustomSexyTextView =
            itemView.findViewById(R.id.tv_sme_drugs)

        val ivConditionOne: ImageView =
            itemView.findViewById(R.id.iv_sme_stress)
        val ivConditionTwo: ImageView =
            itemView.findViewById(R.id.iv_sme_anxiety)
        val ivConditionThree: ImageView =
            itemView.findViewById(R.id.iv_sme_depression)

        val ivHabitOne: ImageView =
            itemView.findViewById(R.id.iv_sme_smoking)
        val ivHabitTwo: ImageView =
            itemView.findViewById(R.id.iv_sme_alchohol)
        val ivHabitThree: ImageView =
            itemView.findViewById(R.id.iv_sme_drugs)

        // Paired lists in slot order: index 0 of the text list goes with index 0 of the icon list,
        // which lets one counter drive both in the loops below.
        val txtConditionsList = mutableListOf(txtFirstCondition, txtSecondCondition, txtThirdCondition )
        val txtHabitsList = mutableListOf(txtFirstHabit, txtSecondHabit, txtThirdHabit )

        val iconForConditionsList = mutableListOf(ivConditionOne, ivConditionTwo, ivConditionThree)
        val iconForHabitsList = mutableListOf(ivHabitOne, ivHabitTwo, ivHabitThree)

        itemView.findViewById<CustomSexyTextView>(R.id.tv_common_statistics).text =dataModel.sectionTitle
        itemView.findViewById<CustomSexyTextView>(R.id.tv_age_group).text =dataModel.ageGroup
        itemView.findViewById<CustomSexyTextView>(R.id.tv_conditions).text =dataModel.conditionTitle
        itemView.findViewById<CustomSexyTextView>(R.id.tv_sme_habbits).text =dataModel.habitsTitle

        var i = 0
        // A null conditionsList binds no rows. Item k writes row k, so a list of two fills rows 0
        // and 1, and this call does not touch row 2. No cap is applied, so the list must not hold
        // more than the three rows.
        for (item in dataModel.conditionsList ?: emptyList()) {
            if (i < 0)
                throw ArithmeticException("Index overflow has happened.")

            val conditionTitle = item
            txtConditionsList[i].text = conditionTitle.getConditionName()
            // The icon loads only when a URL is present. With a null URL the image view is not
            // touched, but the row's text is still set.
            conditionTitle.getIconUrl()?.let { iconForConditionsList[i].loadImage(it) }
            i++
        }
        var j = 0

        // Uses the same slot-by-position scheme as the conditions loop, with its own counter, for
        // the three habit rows.
        for (item in dataModel.habitsList ?: emptyList()) {
            if (j < 0)
                throw ArithmeticException("Index overflow has happened.")

            val habitTitle = item
            txtHabitsList[j].text = habitTitle.conditionName
            habitTitle.iconUrl?.let { iconForHabitsList[j].loadImage(it) }
            j++
        }
    }
}

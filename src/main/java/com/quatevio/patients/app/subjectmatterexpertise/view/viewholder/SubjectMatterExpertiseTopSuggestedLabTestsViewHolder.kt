/*
 * Binds a card of suggested lab test names into three fixed text views, matching each test to a
 * slot by its position in the model's list.
 */
package com.quatevio.patients.app.subjectmatterexpertise.view.viewholder

import android.view.ViewGroup
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.subjectmatterexpertise.base.BaseViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseTopLabTests

class SubjectMatterExpertiseTopSuggestedLabTestsViewHolder(parent: ViewGroup, viewType: Int) :
    BaseViewHolder<SubjectMatterExpertiseTopLabTests>(parent, viewType) {
    override fun bind(dataModel: SubjectMatterExpertiseTopLabTests, position: Int) {
        val labTestNameOne: CustomSexyTextView =
            itemView.findViewById(R.id.tv_sme_top_test_one)
        val labTestNameTwo: CustomSexyTextView =
            itemView.findViewById(R.id.tv_sme_top_test_two)
        val labTestNameThree: CustomSexyTextView =
            itemView.findViewById(R.id.tv_sme_top_test_three)

        // The text views are listed in slot order, and the loop counter indexes this list
        // directly.
        val txtList = mutableListOf(labTestNameOne, labTestNameTwo, labTestNameThree)

        var i = 0
        // A null testList writes nothing. Unlike the medicines holder, this loop applies no take,
        // so the list must hold at most three tests. Slots past the end of the list are not
        // touched.
        for (item in dataModel.testList ?: emptyList()) {
            if (i < 0) {
                throw ArithmeticException("Index overflow has happened.")
            }
            val labTestName = item
            txtList[i].text = labTestName.testName
            i++
        }
    }


}

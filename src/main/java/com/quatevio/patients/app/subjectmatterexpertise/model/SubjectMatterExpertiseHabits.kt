/*
 * Describes one habit entry that Gson reads from the icon_link, id and title keys; getters expose
 * only the nullable icon link and title.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

import com.google.gson.annotations.SerializedName

data class SubjectMatterExpertiseHabits(
        @SerializedName("icon_link")
        private var iconLink : String? = null,
        @SerializedName("id")
        private var id : Int? = null,
        @SerializedName("title")
        private var title : String? = null


)   {
        fun getIconLink() : String?
        {
                return iconLink
        }

        fun getTitle() : String?
        {
                return title
        }
}

/*
 * Describes one condition entry that Gson reads from the icon_link, id and title keys; only the
 * icon link and title have getters, and either may be null.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

import com.google.gson.annotations.SerializedName

data class SubjectMatterExpertiseConditions(
        @SerializedName("icon_link")
        private var iconLink : String? = null,
        @SerializedName("id")
        private var id : Int? = null,
        @SerializedName("title")
        private var title : String? = null
) {
        fun getIconLink() : String?
        {
                return iconLink
        }

        fun getTitle() : String?
        {
                return  title
        }
}

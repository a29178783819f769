/*
 * Turns a parsed response into the flat, ordered list of display models the screen shows.
 * mapResponse runs one mapper per section type. Each mapper looks up its section by a fixed
 * sectionType string and adds nothing unless that section's sectionEnable is true. Most enabled
 * sections add a header model followed by a content model, while statistics adds one model
 * carrying its own title. The content helpers search the sections again by type and copy fields
 * item by item, keeping nulls rather than dropping them.
 */
package com.quatevio.patients.app.subjectmatterexpertise.viewmodel

import android.view.View
import com.quatevio.patients.app.subjectmatterexpertise.model.BaseDataModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseConditionsModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseEDModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseEDPreventionModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseEDReasonsModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseEDReasonsModelList
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseHabitsModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseHeaderModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseResponse
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseSections
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseStatisticsModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseTabletsModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseTopMedsModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseVideoModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseVideoUIModel

class SubjectMatterExpertiseDataMapper {

    /**
     * Fixed positions within the statistics section's own statistics list: entry 0 supplies the
     * age group, entry 1 the condition list and entry 2 the habit list. The entries are read by
     * position, not by any field, so the response is expected to keep this order.
     */
    private val titleIndex = 0
    private val conditionsIndex = 1
    private val habitsIndex = 2

    /**
     * Returns an empty list when subjectMatterExpert or its sections are null. The order of the +=
     * lines below is the order shown on screen. For example, with only reasons (three items) and
     * tests enabled, the result is header, reasons model, header, lab tests model.
     */
    fun mapResponse(response: SubjectMatterExpertiseResponse): List<BaseDataModel> {
        val listOfData = mutableListOf<BaseDataModel>()

        val sections = response.subjectMatterExpert?.getSections()

        sections?.run {
            listOfData += mapVideos(sections)
            listOfData += mapStatistics(sections)
            listOfData += mapReasons(sections)
            listOfData += mapPreventions(sections)
            listOfData += mapMedicines(sections)
            // mapTopLabTests is a top-level function in this package, not a member of this class.
            listOfData += mapTopLabTests(sections)
        }
        return listOfData
    }

    private fun mapVideos(sections: List<SubjectMatterExpertiseSections?>): List<BaseDataModel> {
        // find returns the first section of this type and skips null entries; a later duplicate of
        // the same type is ignored.
        val videos = sections.find { it?.sectionType == "videos" }
        val list = mutableListOf<BaseDataModel>()
        // Comparing with true treats a null sectionEnable as disabled and lets the compiler treat
        // videos as non-null inside the block.
        if (videos?.sectionEnable == true) {
            list += SubjectMatterExpertiseHeaderModel(headerTitle = videos.sectionTitle)
            list += SubjectMatterExpertiseVideoModel(videosList = mapVideoUIs(sections = sections))
        }
        return list
    }

    private fun mapStatistics(sections: List<SubjectMatterExpertiseSections?>): List<BaseDataModel> {
        val statistics = sections.find { it?.sectionType == "statistics" }
        val list = mutableListOf<BaseDataModel>()
        if (statistics?.sectionEnable == true) {
            // One model holds the whole statistics block, so no separate header is added here. The
            // condition and habit labels are fixed strings in this call, not values from the
            // response.
            list += SubjectMatterExpertiseStatisticsModel(
                sectionTitle = statistics.sectionTitle,
                ageGroup = getStatisticsTitle(sections = sections),
                conditionsList = mapConditions(sections = sections),
                habitsList = mapHabits(sections = sections),
                conditionTitle = "Conditions",
                habitsTitle = "Habits"
            )
        }
        return list
    }

    private fun mapReasons(sections: List<SubjectMatterExpertiseSections?>): List<BaseDataModel> {
        val reasons = sections.find { it?.sectionType == "reasons" }
        val list = mutableListOf<BaseDataModel>()

        if (reasons?.sectionEnable == true) {
            list += SubjectMatterExpertiseHeaderModel(
                headerTitle = reasons.sectionTitle
            )

            list += SubjectMatterExpertiseEDReasonsModel(
                reasonsList = mapReasonEDs(sections = sections)
            )
        }

        return list
    }

    private fun mapPreventions(sections: List<SubjectMatterExpertiseSections?>): List<BaseDataModel> {
        val preventions = sections.find { it?.sectionType == "preventions" }
        val list = mutableListOf<BaseDataModel>()
        if (preventions?.sectionEnable == true) {
            list += SubjectMatterExpertiseHeaderModel(headerTitle = preventions.sectionTitle)
            list += SubjectMatterExpertiseEDPreventionModel(edPreventionList = mapPreventionEDs(sections = sections))
        }
        return list
    }

    private fun mapMedicines(sections: List<SubjectMatterExpertiseSections?>): List<BaseDataModel> {
        val medicines = sections.find { it?.sectionType == "medicines" }
        val list = mutableListOf<BaseDataModel>()

        if (medicines?.sectionEnable == true) {
            list += SubjectMatterExpertiseHeaderModel(headerTitle = medicines.sectionTitle)

            list += SubjectMatterExpertiseTopMedsModel(
                tabList = mapTablets(sections = sections)
            )
        }
        return list
    }

    /**
     * Called only after the statistics section has been found enabled, so it checks no flag
     * itself. Each item, even a null one, becomes a model, whose title and icon are then null.
     */
    private fun mapConditions(sections: List<SubjectMatterExpertiseSections?>): List<SubjectMatterExpertiseConditionsModel> {
        val conditionsList = mutableListOf<SubjectMatterExpertiseConditionsModel>()
        val statistics = sections.find { it?.sectionType == "statistics" }

        statistics?.statistics?.get(conditionsIndex)?.conditionList?.forEach {
            conditionsList += SubjectMatterExpertiseConditionsModel(it?.getTitle(), it?.getIconLink())
        }

        return conditionsList
    }

    private fun mapHabits(sections: List<SubjectMatterExpertiseSections?>): List<SubjectMatterExpertiseHabitsModel> {
        val habitsList = mutableListOf<SubjectMatterExpertiseHabitsModel>()
        val statistics = sections.find { it?.sectionType == "statistics" }

        statistics?.statistics?.get(habitsIndex)?.habbitList?.forEach {
            habitsList += SubjectMatterExpertiseHabitsModel(it?.getTitle(), it?.getIconLink())
        }

        return habitsList
    }

    /**
     * Returns null when the section, its statistics list or the ageGroup of entry 0 is missing.
     */
    private fun getStatisticsTitle(sections: List<SubjectMatterExpertiseSections?>?): String? {
        val statistics = sections?.find { it?.sectionType == "statistics" }
        return statistics?.statistics?.get(titleIndex)?.ageGroup
    }

    /**
     * Builds one video model per item in response order; mapVideos has already checked that the
     * section is enabled.
     */
    private fun mapVideoUIs(sections: List<SubjectMatterExpertiseSections?>?): List<SubjectMatterExpertiseVideoUIModel> {
        val videoUIList = mutableListOf<SubjectMatterExpertiseVideoUIModel>()

        val videos = sections?.find { it?.sectionType == "videos" }
        videos?.videos?.forEach {
            videoUIList += SubjectMatterExpertiseVideoUIModel(
                videoUrl = it?.videoLink,
                previewImageUrl = it?.previewImageLink,
                description = it?.description
            )
        }

        return videoUIList
    }

    /**
     * A null prevention item still yields a model, with null title, description and image.
     */
    private fun mapPreventionEDs(sections: List<SubjectMatterExpertiseSections?>?): List<SubjectMatterExpertiseEDModel> {
        val preventionsList = mutableListOf<SubjectMatterExpertiseEDModel>()

        val preventions = sections?.find { it?.sectionType == "preventions" }
        preventions?.preventions?.forEach {
            preventionsList += SubjectMatterExpertiseEDModel(
                title = it?.title,
                description = it?.description,
                imageUrl = it?.imageLink
            )
        }

        return preventionsList
    }

    /**
     * Builds one reason model per item, keeping response order. With three reasons, only the third
     * gets its separator set to View.GONE, and the first two keep the model's default. The
     * emptiness check is needed because last() throws NoSuchElementException on an empty list.
     */
    private fun mapReasonEDs(sections: List<SubjectMatterExpertiseSections?>?): List<SubjectMatterExpertiseEDReasonsModelList> {
        val reasonsList = mutableListOf<SubjectMatterExpertiseEDReasonsModelList>()

        val reasons = sections?.find { it?.sectionType == "reasons" }
        reasons?.reasons?.forEach {
            reasonsList += SubjectMatterExpertiseEDReasonsModelList(
                title = it?.title,
                description = it?.description,
                iconLink = it?.iconLink
            )
        }

        // The last reason shows no separator
        if (reasonsList.isNotEmpty()) {
            reasonsList.last().setSeparatorVisibility(View.GONE)
        }

        return reasonsList
    }

    /**
     * Each medicine item becomes a tablet model with its title and image link; a null item yields
     * a model with both null.
     */
    private fun mapTablets(sections: List<SubjectMatterExpertiseSections?>?): List<SubjectMatterExpertiseTabletsModel> {
        val tabletsList = mutableListOf<SubjectMatterExpertiseTabletsModel>()

        val topMeds = sections?.find { it?.sectionType == "medicines" }
        topMeds?.medicines?.forEach {
            tabletsList += SubjectMatterExpertiseTabletsModel(
                title = it?.title,
                imageUrl = it?.imageLink
            )
        }

        return tabletsList
    }
}

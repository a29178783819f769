/*
 * Holds the data-binding flags for the prescription-upload search screen, along with the toggles
 * that flip them. Expanding the section and turning the Rx radio on each report an analytics event
 * first. Any exception from reporting is logged and swallowed, so the flag still changes. Turning
 * the radio on also hides the search results. It shows the multiple-recents view only when shared
 * preferences hold more than one upload item.
 */
package com.quatevio.patients.app.medicineSearchModule.viewModel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import com.quatevio.patients.app.medicineSearchModule.MedicineSearchRepository
import com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg

class UploadPrescriptionSearchViewModel(myRepository: MedicineSearchRepository) : ViewModel() {
    private var repository = myRepository

    var searchActive = ObservableBoolean(false)
    fun getsearchActiveData(): ObservableBoolean {
        return searchActive
    }

    var expanded = ObservableBoolean(false)
    fun getexpandedData(): ObservableBoolean {
        return expanded
    }

    var defaultVisible = ObservableBoolean(true)
    fun getdefaultVisibleData(): ObservableBoolean {
        return defaultVisible
    }

    var rxRadioSelected = ObservableBoolean(false)
    fun getrxRadioSelectedData(): ObservableBoolean {
        return rxRadioSelected
    }

    var searchResultsVisible = ObservableBoolean(false)
    fun getsearchResultsVisibleData(): ObservableBoolean {
        return searchResultsVisible
    }

    var bannerVisible = ObservableBoolean(false)
    fun getbannerVisibleData(): ObservableBoolean {
        return bannerVisible
    }
    /**
     * Within this class, only selectRxRadio sets this flag.
     */
    var multipleRecentsVisible = ObservableBoolean(false)
    fun getmultipleRecentsVisibleData(): ObservableBoolean {
        return multipleRecentsVisible
    }
    var loadingVisible = ObservableBoolean(false)
    fun getloadingVisibleData(): ObservableBoolean {
        return loadingVisible
    }

    /**
     * The event is reported only when the section is collapsed at call time, before the flag flips.
     */
    fun toggleExpanded() {
        if(!expanded.get()) {
            try {
                EventReporterUtilities.reportMedsEvent("ExpandRxMeds", UploadPrescriptionSearchActivity.getEventParams())
            } catch (e: Exception) {
                // The exception is swallowed so that the flip below still happens even when
                // reporting fails.
                Lg.logException(e)
            }
        }
        expanded.set(!expanded.get())
    }

    fun dismissBanner() {
        // This always hides the banner, while toggleBanner below can show it again.
        bannerVisible.set(false)
    }

    fun toggleBanner() {
        bannerVisible.set(!bannerVisible.get())
    }

    fun selectRxRadio() {
        // The flag flips before it is tested, so the rest of the method runs only when this call
        // turned the radio on; turning it off changes nothing else.
        rxRadioSelected.set(!rxRadioSelected.get())
        if(rxRadioSelected.get()){
            try {
                EventReporterUtilities.reportMedsEvent("SearchRxRadio", UploadPrescriptionSearchActivity.getEventParams())
            } catch (e: Exception) {
                Lg.logException(e)
            }
            searchResultsVisible.set(false)


            // The stored items are re-read on every selection, so the view follows items saved
            // since the last toggle: it shows with 2 items and hides with 1 or 0.
            if(SharedPrefApp.getUploadRxItems().size > 1){
                multipleRecentsVisible.set(true)

            }
            else multipleRecentsVisible.set(false)
        }

    }
}

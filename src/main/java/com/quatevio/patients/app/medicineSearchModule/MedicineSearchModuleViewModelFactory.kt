/*
 * Builds the two medicine-search view models, handing each the same repository given to the
 * factory, so a ViewModelProvider can create them with that dependency.
 */
package com.quatevio.patients.app.medicineSearchModule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel
import com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel

class MedicineSearchModuleViewModelFactory(
    private val myRepository: MedicineSearchRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Branches are checked in order: a request for MedicineSearchViewModel or any of its
            // supertypes takes the first one, and an unmatched class throws instead of returning
            // null.
            modelClass.isAssignableFrom(MedicineSearchViewModel::class.java) ->
                MedicineSearchViewModel(
                    myRepository
                ) as T
            modelClass.isAssignableFrom(UploadPrescriptionSearchViewModel::class.java) ->
                UploadPrescriptionSearchViewModel(
                    myRepository
                ) as T
            else ->
                throw IllegalArgumentException("ViewModel not found")
        }
    }
}

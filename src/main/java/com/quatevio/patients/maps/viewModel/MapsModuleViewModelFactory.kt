/*
 * Builds MapsModuleViewModel with the given repository for ViewModelProvider. A requested class
 * that MapsModuleViewModel cannot be assigned to raises IllegalArgumentException.
 */
package com.quatevio.patients.maps.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quatevio.patients.maps.common.MyRepository

class MapsModuleViewModelFactory(private val   myRepository : MyRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself.
        if (modelClass.isAssignableFrom(MapsModuleViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MapsModuleViewModel(myRepository) as T
        }

        throw IllegalArgumentException("ViewModel not found")
    }
}

/*
 * Loads weight management plans from a realtime database node chosen by the app language and keeps
 * them current through a value listener. Construction starts the fetch. Each data change refills
 * plans in place, and onCleared detaches the listener through the stored closure.
 */
package com.quatevio.patients.app.weightManagement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quatevio.patients.app.helpers.LocaleHelper
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreRepository
import com.quatevio.patients.common.ApplicationValues
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class WeightManagementViewModel : ViewModel() {

    var plans = ArrayList<WeightManagementPlan>()
        private set
    var selectedPlan: WeightManagementPlan? = null
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Stays null when no database reference was returned, so onCleared then has nothing to remove.
     */
    private var removeListener: (() -> Unit)? = null

    init {
        fetchPlans()
    }

    private fun fetchPlans() {

        val preferredLanguage = LocaleHelper.getLanguage2(ApplicationValues.appContext)

        var language = "English"
        // Any language code that starts with "hi" in either case, such as "hi-IN", picks the Hindi
        // node; every other code falls back to English.
        if (preferredLanguage.startsWith("hi", true)) {
            language = "Hindi"
        }

        val path =
            if (language == "Hindi") "weight_management_plan/hi/" else "weight_management_plan/en/"

        val reference =
            LabStoreRepository.getInstance().getDatabaseReference(path) ?: return
        plans = ArrayList()
        val listener = reference.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Each snapshot replaces the whole list, and children that do not map to a plan
                // are skipped.
                plans.clear()
                for (snapshot in dataSnapshot.children) {
                    val plan: WeightManagementPlan =
                        snapshot.getValue(WeightManagementPlan::class.java) ?: continue
                    plans.add(plan)
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
        removeListener = { reference.removeEventListener(listener) }
    }

    override fun onCleared() {
        removeListener?.invoke()
        super.onCleared()
    }
}

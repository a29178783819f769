/*
 * Works out how much a user still has to pay for gold and loads two health packages' lab details,
 * which it caches in shared preferences. calculatePayableAmount is a plain calculation over string
 * inputs and an optional LastPaidAmountModel, and it falls back to 999. fetchPackageLabInfo
 * reports progress through fetchStatus. It goes from FETCH straight to FETCHED when the cache is
 * fresh; otherwise it reads Firebase once and ends in FETCHED or ERROR.
 */
package com.quatevio.patients.app.gold

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quatevio.patients.app.gold.model.LastPaidAmountModel
import com.quatevio.patients.app.helpers.LocaleHelper
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.Lg
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class GoldViewModel : ViewModel() {
    private val logTag = GoldViewModel::class.java.simpleName

    /**
     * Observers follow progress here; every write uses setValue, so fetchPackageLabInfo must be
     * called on the main thread.
     */
    val fetchStatus = MutableLiveData<FetctGoldData>()

    enum class FetctGoldData {
        FETCH,
        FETCH_IN_PROGRESS,
        FETCHED,
        ERROR
    }

    fun calculatePayableAmount(
            price: String,
            couponValue: String,
            lastPaidAmount: LastPaidAmountModel?
    ): Int {

        try {

            if (TextUtils.isEmpty(price) || lastPaidAmount == null) {
                // Without a last payment, the coupon is subtracted from the price: price "1499"
                // and coupon "200" give 1299. A missing price or missing coupon gives 999.
                return if (TextUtils.isEmpty(price) || TextUtils.isEmpty(couponValue)) {
                    999
                } else {
                    val goldPrice = Integer.parseInt(price)
                    val couponDiscount = Integer.parseInt(couponValue)
                    goldPrice - couponDiscount
                }

            } else {

                var lastPaidAmountVal = 0
                var discountAmount = 0

                // A bad amount or coupon string is logged, and any value not yet parsed stays 0,
                // so the sum still computes; couponValue is not used in this branch.
                try {
                    if (lastPaidAmount.amount != null) {
                        lastPaidAmountVal = lastPaidAmount.amount.toInt()
                    }
                    if (lastPaidAmount.couponDiscountAmount != null) {
                        discountAmount = lastPaidAmount.couponDiscountAmount.toInt()
                    }
                } catch (e: Exception) {
                    Lg.logException(e)
                }
                // Example: price "2999", amount "999" and couponDiscountAmount "100" give 2999 -
                // 999 - 100 = 1900; an unparseable price goes to the outer catch.
                val payableAmount = Integer.parseInt(price) - lastPaidAmountVal
                return payableAmount - discountAmount

            }
        } catch (exception: Exception) {
            Lg.logException(exception)
        }

        // Reached only through the outer catch, since both branches above return.
        return 999
    }


    fun fetchPackageLabInfo() {

        fetchStatus.value = FetctGoldData.FETCH

        val silverPackageLabInfo = SharedPrefApp.getSharedPrefString("silverPackageLabInfo", "")
        val goldPackageLabInfo = SharedPrefApp.getSharedPrefString("goldPackageLabInfo", "")
        // With no saved time, the default 0 puts the age far above the two-day limit, so the first
        // call always fetches.
        val lastFetchedTime = SharedPrefApp.getLong2(ApplicationValues.appContext, "packageBaseInfoFetchedTime", 0)

        // Cached package info is reused for up to two days
        if ((System.currentTimeMillis() - lastFetchedTime) <= 2L * 24L * 60L * 60L * 1000L
                && !TextUtils.isEmpty(silverPackageLabInfo)
                && !TextUtils.isEmpty(goldPackageLabInfo)) {

            fetchStatus.value = FetctGoldData.FETCHED
        } else {

            val ref = FirebaseDatabase.getInstance().reference
            // The query path is health_packages/hi when the app language is "hi" and
            // health_packages/en for any other language.
            val packageQuery = ref
                    .child("health_packages")
                    .child(if (LocaleHelper.getLanguage2(ApplicationValues.appContext)
                                    .equals("hi", ignoreCase = true)
                    ) "hi" else "en")

            val handler = object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {

                    try {
                        for (ds in dataSnapshot.children) {
                            // A child that cannot be mapped makes !! throw, and the catch below
                            // turns that into ERROR.
                            val labsPackageItem = ds.getValue(LabsPackageItem::class.java)!!
                            labsPackageItem.typeVal = LabsPackageItem.LabsPackageItemType.PACKAGE
                            // Only items with ids 5002 and 5006 are kept, each serialized into its
                            // own key. If either is absent, its key stays empty and the next call
                            // fetches again.
                            if (labsPackageItem.id == 5002) {
                                SharedPrefApp.saveDefaultString("silverPackageLabInfo", LabsPackageItem.labToString(labsPackageItem))
                            }
                            if (labsPackageItem.id == 5006) {
                                SharedPrefApp.saveDefaultString("goldPackageLabInfo", LabsPackageItem.labToString(labsPackageItem))
                            }

                        }
                        // The timestamp is saved after FETCHED is set and only when the whole loop
                        // succeeds, so a failed read keeps the old time.
                        fetchStatus.setValue(FetctGoldData.FETCHED)
                        SharedPrefApp.saveLong(ApplicationValues.appContext, "packageBaseInfoFetchedTime", System.currentTimeMillis())

                    } catch (e: Exception) {
                        Lg.logException(e)
                        fetchStatus.setValue(FetctGoldData.ERROR)
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    fetchStatus.setValue(FetctGoldData.ERROR)
                }
            }
            // One read only: the listener fires once, with onDataChange or onCancelled.
            packageQuery.addListenerForSingleValueEvent(handler)
        }
    }
}

/*
 * A screen's list of lab packages is loaded through the `LabStoreRepository` singleton, which
 * answers through this class's callback methods. It has two paths. A grid-and-gender fetch filters
 * the full package list locally. A pincode fetch either turns each vendor of a package, or of
 * every package in a category, into its own list item, or, when a package has a single vendor,
 * stores that vendor in `LabsHealthPackageDataHolder` and raises `vendorReady`. The callbacks fill
 * the shared `items` list, then refresh `adapter` and update `loading` and the LiveData fields.
 * The filters or `pincode` must be set before the matching callback arrives.
 */
package com.quatevio.patients.app.labsselfserve.viewmodels

import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quatevio.patients.R
import com.quatevio.patients.app.labsselfserve.adapter.MultiplePackagesAdapter
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.LabPackageDetailResponse
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreRepository

/**
 * This class is its own repository listener: it passes `this` to both fetch calls, so results come
 * back to the overridden methods below.
 */
class MultiplePackagesViewModel : ViewModel(), LabStoreRepository.MultiplePackageListCallBack, LabStoreRepository.OnMultiplePackageListFetchedFromAPI {

    var labName: String = ""
    var packageTitle: String = ""

    /**
     * The adapter is built with this view model. The callbacks call `notifyDataSetChanged` after
     * they change `items`.
     */
    val adapter = MultiplePackagesAdapter(this)
    /**
     * The callbacks only append to this list. Nothing in this class removes entries, so every
     * later successful fetch adds to what earlier fetches added.
     */
    val items = mutableListOf<LabsPackageItem>()
    /**
     * Set to true when a fetch starts. Success paths clear it, but the rejection and failure paths
     * of the pincode fetch leave it true.
     */
    val loading = ObservableBoolean()

    /**
     * Written by `fetchPackagesByGridAndGender` and read only in `onAllPackagesFetched`, so they
     * must hold the values for the request in flight.
     */
    private var gridTitleFilter: String = ""
    private var genderFilter: String = ""

    /**
     * Must be assigned before `fetchPackageDetails`, which passes the current value to the
     * repository.
     */
    var pincode: String = ""
    /**
     * Carries the adapter position of a tapped package. Observers should read `bookNow` to tell
     * which view was tapped.
     */
    val clickedPosition = MutableLiveData<Int>()
    val packagesLoaded = MutableLiveData<Boolean>()
    val vendorReady = MutableLiveData<Boolean>()
    /**
     * Only `onPackageClick` changes this, and it does so before posting the position, so an
     * observer woken by `clickedPosition` sees the flag for the same tap.
     */
    var bookNow: Boolean = false
        private set


    /**
     * A tap on `tv_booknow` at position 2 sets `bookNow` to true and then posts 2. A tap on
     * `cv_package` posts 2 with `bookNow` false. Any other view id does nothing.
     */
    fun onPackageClick(view: View, position: Int) {
        if(view.id == R.id.cv_package){
            bookNow= false
            clickedPosition.value = position
        }
        else if(view.id == R.id.tv_booknow){
            bookNow= true
            clickedPosition.value = position
        }
    }


    /**
     * Stores both filters, then requests the whole package list. Matching against the filters
     * happens when the list comes back.
     */
    fun fetchPackagesByGridAndGender(gridTitle: String, gender: String) {
        loading.set(true)
        gridTitleFilter = gridTitle
        genderFilter = gender
        // Results arrive in onAllPackagesFetched, which filters the full list locally.
        LabStoreRepository.getInstance().fetchAllPackagesList(this)
    }

    fun fetchPackageDetails() {
        loading.set(true)
        // Results arrive in onMultiplePackageListFetched, keyed by the current pincode.
        LabStoreRepository.getInstance().fetchMultiplePackageList(pincode, this)
    }

    /**
     * Both sides are trimmed before comparing, so a `gridtitle` of " Full Body " matches the
     * filter "Full Body". An item with a null `gridtitle` or `gender` never matches. A null list
     * throws at the `!!`.
     */
    override fun onAllPackagesFetched(items: MutableList<LabsPackageItem>?) {
        items!!.forEach { item ->
            if (item.gridtitle?.trim()?.toString() == gridTitleFilter.trim().toString() && item.gender?.trim()?.toString() == genderFilter.trim().toString()) {
                this.items.add(item)
            }
        }

        loading.set(false)
        adapter.notifyDataSetChanged()
    }

    /**
     * Only the spinner is cleared, and no LiveData changes, so observers get no failure signal
     * from this path.
     */
    override fun onAllPackagesFetchFailed() {
        loading.set(false)
    }


    /**
     * The path through this method is picked from the first `data` entry. If its `packageId` is
     * set, the response is a single package: it is expanded per vendor when it has more than one
     * vendor, and otherwise it is stored as the chosen vendor. If `packageId` is null, the
     * response is a category whose packages are all expanded per vendor.
     */
    override fun onMultiplePackageListFetched(response: LabPackageDetailResponse?) {

        var labsPackageItem: LabsPackageItem?

        try {
            // A null response or `success` throws here. Any exception outside the inner `try`
            // blocks lands in the outer `catch`, which reports the fetch as failed.
            val success = response!!.success!!
            if (success == 1) {

                if (response!!.data.size > 0) {

                    if (response.data.get(0)?.packageId != null) {

                        // Only the first pincode mapping is checked. With 3 vendor mappings this
                        // branch adds 3 items. With exactly 1, the `else` branch below selects
                        // that vendor without listing anything.
                        if(response.data!![0]!!.labPackagePincodeMappings!![0]!!.labPackageVendorPincodeMappings.size> 1){
                            // Multiple vendor available
                            LabsHealthPackageDataHolder.getInstance().setItem(LabsPackageItem())
                            // Both branches assign the package name, so the grid flag does not
                            // change the result here.
                            if (LabsHealthPackageDataHolder.getInstance().isPartOfGrid()) {
                                val gridTitle = response.data[0]!!.packageName
                                LabsHealthPackageDataHolder.getInstance().item
                                    .gridtitle = gridTitle
                            } else {
                                val gridTitle = response.data[0]!!.packageName
                                LabsHealthPackageDataHolder.getInstance().item
                                    .gridtitle = gridTitle
                            }
                            // The grid flag in the shared holder is cleared after it has been
                            // read.
                            LabsHealthPackageDataHolder.getInstance().setPartOfGrid(false)
                            LabsHealthPackageDataHolder.getInstance().item.isShowGoldPrice = true

                            // If any step in here fails, such as a non-numeric `packageId` or a
                            // null vendor, the rest of the loop stops. Items already added stay,
                            // and the method still goes on to report success.
                            try {

                                // This item works as a template: its package-level fields are
                                // copied into every per-vendor item below, and the template itself
                                // is never added to `items`.
                                labsPackageItem = LabsPackageItem()
                                labsPackageItem.detail.id = response.data[0]!!.packageId!!.toInt()
                                labsPackageItem.detail.title = response!!.data[0].packageName
                                labsPackageItem.gridtitle = LabsHealthPackageDataHolder.getInstance().item.gridtitle
                                labsPackageItem.isShowGoldPrice = true
                                labsPackageItem.offer = "Offer"


                                labsPackageItem.labTitle = response.data[0]!!.packageTitle
                                labsPackageItem.nosBooking = response.data[0]!!.noOfTests.toInt()
                                labsPackageItem.docsPackageId = response.data[0]!!.docsPackageId.toString()

                                if(response.data[0]!!.packageDomain != null)
                                {
                                    labsPackageItem.packageDomain = response.data[0]!!.packageDomain
                                }

                                // One item per vendor offering the package
                                for(labPackageVendorPincodeMapping in response.data[0]!!.labPackagePincodeMappings[0]!!.labPackageVendorPincodeMappings!!)
                                {
                                    var itemNew = LabsPackageItem()

                                    itemNew.detail.id = labsPackageItem.detail.id
                                    itemNew.detail.title = labsPackageItem!!.detail.title
                                    itemNew.gridtitle = labsPackageItem.gridtitle
                                    itemNew.isShowGoldPrice = true
                                    itemNew.offer = "Offer"


                                    itemNew.labTitle = labsPackageItem.labTitle
                                    itemNew.nosBooking = labsPackageItem.nosBooking
                                    itemNew.docsPackageId = labsPackageItem.docsPackageId.toString()
                                    itemNew.packageDomain = labsPackageItem.packageDomain

                                    // Only the fields from here on differ between vendors: pickup
                                    // type, prices, vendor name and vendor id.
                                    itemNew.pickuptype = labPackageVendorPincodeMapping.pickupType
                                    itemNew.labPrice = labPackageVendorPincodeMapping.labPrice.toString()
                                    itemNew.goldPrice = labPackageVendorPincodeMapping.goldPrice.toString()
                                    itemNew.vendor = labPackageVendorPincodeMapping.vendor!!.vendorName

                                    itemNew.labOriginalPrice = labPackageVendorPincodeMapping.mrp.toString()
                                    // If either of these conversions fails, the exception is
                                    // swallowed, so the item is still added, just without those
                                    // two prices.
                                    try {
                                        itemNew.b2bprice = labPackageVendorPincodeMapping.b2bprice.toString()
                                        itemNew.vendorprice = labPackageVendorPincodeMapping.vendorprice.toString()
                                    } catch (e: Exception) {

                                    }

                                    itemNew.vendorId = labPackageVendorPincodeMapping.vendor.id.toString()
                                    items.add(itemNew)
                                }
                            } catch (nfe: Exception) {

                            }

                        }
                        else
                        {
                            // Single-vendor path: nothing is added to `items`. The chosen package
                            // and vendor are written to the shared holder for the next screen to
                            // read.
                            LabsHealthPackageDataHolder.getInstance().setItem(LabsPackageItem())
                            if (LabsHealthPackageDataHolder.getInstance().isPartOfGrid()) {
                                val gridTitle = response.data[0]!!.packageName
                                LabsHealthPackageDataHolder.getInstance().item
                                    .gridtitle = gridTitle
                            } else {
                                val gridTitle = response.data[0]!!.packageName
                                LabsHealthPackageDataHolder.getInstance().item
                                    .gridtitle = gridTitle
                            }

                            // `vendorReady` is raised here, and `packagesLoaded` is also set to
                            // true further down, so observers of both LiveData fields fire for
                            // this response.
                            loading.set(false)
                            LabsHealthPackageDataHolder.getInstance().item.id = response.data[0]!!.packageId!!.toInt()
                            LabsHealthPackageDataHolder.getInstance().packageId= response.data[0]!!.packageId.toString()
                            // Reads vendor mapping 0. If the list is empty, this throws and the
                            // outer `catch` reports failure.
                            LabsHealthPackageDataHolder.getInstance().vendorId= response.data[0]!!.labPackagePincodeMappings[0]!!.labPackageVendorPincodeMappings[0]!!.vendor.id.toString()
                            LabsHealthPackageDataHolder.getInstance().vendorName = response.data[0]!!.labPackagePincodeMappings[0]!!.labPackageVendorPincodeMappings[0]!!.vendor.vendorName
                            vendorReady.value = true

                        }
                    } else {

                        // Category response: one item per vendor of each package in the category
                        LabsHealthPackageDataHolder.getInstance().setItem(LabsPackageItem())

                        // For a category, the grid flag decides the title. When the flag is set,
                        // the age bracket of the first package is used; otherwise the category
                        // name is used.
                        if (LabsHealthPackageDataHolder.getInstance().isPartOfGrid()) {
                            val gridTitle = response.data[0]!!.labCategoryPackageMappings[0]!!.labPackage.ageBracket
                            LabsHealthPackageDataHolder.getInstance().item
                                .gridtitle = gridTitle
                        } else {
                            val gridTitle = response.data[0]!!.categoryName
                            LabsHealthPackageDataHolder.getInstance().item
                                .gridtitle = gridTitle
                        }
                        LabsHealthPackageDataHolder.getInstance().item.isShowGoldPrice = true


                        // Each package has its own `try`. A failure in one package drops the rest
                        // of that package's vendors, but the loop moves on to the next package.
                        for(labCategoryPackageMapping in response!!.data[0].labCategoryPackageMappings)
                        {
                            try {

                                labsPackageItem = LabsPackageItem()
                                labsPackageItem.detail.id = labCategoryPackageMapping.labPackage!!.packageId.toInt()
                                labsPackageItem.detail.title = labCategoryPackageMapping.labPackage!!.packageName
                                labsPackageItem.gridtitle = LabsHealthPackageDataHolder.getInstance().item.gridtitle
                                labsPackageItem.isShowGoldPrice = true
                                labsPackageItem.offer = "Offer"


                                labsPackageItem.labTitle = labCategoryPackageMapping.labPackage!!.packageTitle
                                labsPackageItem.nosBooking = labCategoryPackageMapping.labPackage!!.noOfTests.toInt()
                                labsPackageItem.docsPackageId = labCategoryPackageMapping.labPackage!!.docsPackageId.toString()

                                // The domain comes from the category-level entry, not from the
                                // package, so every item in the category shares it.
                                labsPackageItem.packageDomain = response.data[0]!!.packageDomain

                                // As in the single-package path, only the first pincode mapping of
                                // each package is expanded.
                                for(labPackageVendorPincodeMapping in labCategoryPackageMapping!!.labPackage!!.labPackagePincodeMappings[0]!!.labPackageVendorPincodeMappings!!)
                                {
                                    var itemNew = LabsPackageItem()

                                    itemNew.detail.id = labsPackageItem.detail.id
                                    itemNew.detail.title = labsPackageItem!!.detail.title
                                    itemNew.gridtitle = labsPackageItem.gridtitle
                                    itemNew.isShowGoldPrice = true
                                    itemNew.offer = "Offer"


                                    itemNew.labTitle = labsPackageItem.labTitle
                                    itemNew.nosBooking = labsPackageItem.nosBooking
                                    itemNew.docsPackageId = labsPackageItem.docsPackageId.toString()
                                    itemNew.packageDomain = labsPackageItem.packageDomain

                                    itemNew.pickuptype = labPackageVendorPincodeMapping.pickupType
                                    itemNew.labPrice = labPackageVendorPincodeMapping.labPrice.toString()
                                    itemNew.goldPrice = labPackageVendorPincodeMapping.goldPrice.toString()
                                    itemNew.vendor = labPackageVendorPincodeMapping.vendor!!.vendorName

                                    itemNew.labOriginalPrice = labPackageVendorPincodeMapping.mrp.toString()
                                    try {
                                        itemNew.b2bprice = labPackageVendorPincodeMapping.b2bprice.toString()
                                        itemNew.vendorprice = labPackageVendorPincodeMapping.vendorprice.toString()
                                    } catch (e: Exception) {

                                    }

                                    itemNew.vendorId = labPackageVendorPincodeMapping.vendor.id.toString()
                                    items.add(itemNew)
                                }
                            } catch (nfe: Exception) {

                            }
                        }



                    }

                }


                // Reached for every response with `success` of 1, including one whose `data` is
                // empty, which reports success with no new items.
                loading.set(false)
                adapter.notifyDataSetChanged()
                packagesLoaded.value = true
            } else {
                // A `success` other than 1 keeps the spinner on and posts false. Clearing or
                // retrying is left to observers of `packagesLoaded`.
                loading.set(true)
                packagesLoaded.value = false
            }

        } catch (e: Exception) {

            loading.set(true)
            packagesLoaded.value = false
        }
    }

    /**
     * A transport failure is reported the same way as a rejected response: `loading` stays true
     * and `packagesLoaded` becomes false.
     */
    override fun onMultiplePackageListFetchFailed() {
        loading.set(true)
        packagesLoaded.value = false
    }

}

/*
 * Shows a bottom sheet that lets the user upload a prescription from the camera, the gallery or a
 * PDF. Each option only acts when the hosting activity is an UploadPrescriptionSearchActivity: it
 * calls that activity's matching picker, reports an analytics event and then closes the sheet.
 * onCreateView inflates the data-binding layout, gets the view model through a factory and binds
 * both the fragment and the view model, so the layout can call the click handlers. Every analytics
 * call is wrapped so that its exceptions are logged instead of stopping the action.
 */
package com.quatevio.patients.app.medicineSearchModule

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.quatevio.patients.R
import com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.databinding.FragmentUploadRxOptionsBinding
import com.quatevio.patients.networkService.clients.DARetrofitClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.jvm.JvmStatic

class UploadRxOptionsFragment : BottomSheetDialogFragment() {


    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: UploadPrescriptionSearchViewModel

    // Simple name of the companion object's class
    private val logTag = UploadRxOptionsFragment.javaClass.simpleName

    lateinit var mBinding: FragmentUploadRxOptionsBinding

    companion object {

        /**
         * The sheet takes no arguments, so no Bundle is set here.
         */
        @JvmStatic
        fun newInstance(): UploadRxOptionsFragment {
            return UploadRxOptionsFragment()
        }
    }

    /**
     * If the fragment is detached, activity is null and nothing happens, not even close; on any
     * other host the sheet closes without opening the camera.
     */
    fun onCameraUploadClicked() {

        activity?.let {

            if (it is UploadPrescriptionSearchActivity) {
                it.openCameraWithPermission()

                // The report is caught separately so that a failure here still lets close run.
                try {
                    EventReporterUtilities.reportMedsEvent("CameraUpload", UploadPrescriptionSearchActivity.getEventParams())
                } catch (e: java.lang.Exception) {
                    Lg.logException(e)
                }

            }

            // Close reports its own event, so a camera click produces both CameraUpload and
            // SearchClosePopUp.
            close()
        }
    }

    fun onGalleryUploadClicked() {

        activity?.let {

            if (it is UploadPrescriptionSearchActivity) {
                it.openGalleryWithPermission()

                try {
                    EventReporterUtilities.reportMedsEvent("GalleryUpload", UploadPrescriptionSearchActivity.getEventParams())
                } catch (e: java.lang.Exception) {
                    Lg.logException(e)
                }
            }
            close()
        }
    }

    fun onPdfUploadClicked() {
        activity?.let {
            if (it is UploadPrescriptionSearchActivity) {
                it.openPdfPickerWithPermission()

                try {
                    EventReporterUtilities.reportMedsEvent("PDFUpload", UploadPrescriptionSearchActivity.getEventParams())
                } catch (e: java.lang.Exception) {
                    Lg.logException(e)
                }
            }
            close()
        }
    }

    /**
     * Dismisses first, then reports; getEventParams is called on the activity class, not on an
     * attached instance.
     */
    fun close() {
        this.dismiss()

        try {
            EventReporterUtilities.reportMedsEvent("SearchClosePopUp", UploadPrescriptionSearchActivity.getEventParams())
        } catch (e: java.lang.Exception) {
            Lg.logException(e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_upload_rx_options, container, false)

        val view = mBinding.root

        // The factory is used only when this fragment has no stored
        // UploadPrescriptionSearchViewModel yet; otherwise the existing view model is returned and
        // this repository goes unused.
        val searchRepository = MedicineSearchRepository(DARetrofitClient.getService())
        viewModel = ViewModelProviders.of(
                this, MedicineSearchModuleViewModelFactory(myRepository = searchRepository)
        ).get(
                UploadPrescriptionSearchViewModel::class.java
        )

        // Exposes the fragment to the layout, where the upload and close handlers are bound.
        mBinding.setFragment(this)
        mBinding.setViewModel(this.viewModel)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            EventReporterUtilities.reportMedsEvent("UploadOptionsShown", UploadPrescriptionSearchActivity.getEventParams())
        } catch (e: java.lang.Exception) {
            Lg.logException(e)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * onCreateDialog reads this value through the theme property.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

}

/*
 * Shows a bottom sheet where a patient picks between waiting for their doctor and consulting
 * another one. It has a busy-doctor variant, used when the mode equals "DR_BUSY" ignoring case,
 * and a missed-call variant otherwise. newInstance packs mode, consultation id, topic and doctor
 * name into the fragment arguments. onViewCreated then calls initFromArguments, which copies them
 * into fields and fills the texts, or closes the sheet if any value is missing or empty. The click
 * handlers flip waitForDoctor and its check icons, and submit sends that choice on the IO
 * dispatcher and closes the sheet on the main thread; every action reports an analytics event
 * named after the mode.
 */
package com.quatevio.patients.app.chat.choice

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.quatevio.patients.R
import com.quatevio.patients.app.base.BaseRoundedBottomSheet
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.chat.model.RequestAnotherDoctorRequest
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.DaToast
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.databinding.MissedDoctorCallSheetLayoutBinding
import com.quatevio.patients.networkService.clients.DARetrofitClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MissedDoctorCallSheet : BaseRoundedBottomSheet() {
    /**
     * Assigned in onCreateView, which also hands this sheet to the layout as its callSheet binding
     * variable.
     */
    lateinit var binding: MissedDoctorCallSheetLayoutBinding

    /**
     * Caches views by resource id for the current view hierarchy only; onDestroyView empties it so
     * a recreated view never reuses views from the old one.
     */
    private val views: MutableMap<Int, android.view.View> = mutableMapOf()

    /**
     * These three are set only when initFromArguments finds all four arguments non-empty; reading
     * one earlier throws, which is why close checks consultationId first.
     */
    lateinit var consultationId: String
    lateinit var topic: String
    lateinit var doctorName: String
    /**
     * Starts as true, so a submit with no click sends false as the request's last value, since
     * submit passes the negation.
     */
    private var waitForDoctor = true
    /**
     * Any value other than "DR_BUSY" (case ignored) selects the missed-call texts and event names.
     */
    private var mode: String = "MISSED_DOCTOR_CALL"
    private val logTag = "MissedDoctorCallSheet"

    companion object {

        /**
         * Accepts null ids, topic and name, but a null or empty one makes initFromArguments close
         * the sheet as soon as its view is created.
         */
        @JvmStatic
        fun newInstance(
            mode: String,
            consultationId: String?,
            topic: String?,
            doctorName: String?
        ): MissedDoctorCallSheet {
            val fragment = MissedDoctorCallSheet()

            val bundle = Bundle()
            bundle.putString("MODE", mode)
            bundle.putString("CONSULTATION_ID", consultationId)
            bundle.putString("TOPIC", topic)
            bundle.putString("DOCTOR_NAME", doctorName)

            fragment.arguments = bundle

            return fragment
        }
    }


    /**
     * Runs from the dialog's show listener, after the sheet has a measured height, so the
     * collapsed state is as tall as the whole sheet instead of a partial peek.
     */
    private fun applyFullHeightPeek(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet                                            = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val parent: CoordinatorLayout                          = bottomSheet?.parent as CoordinatorLayout
        val behavior: BottomSheetBehavior<FrameLayout>          = BottomSheetBehavior.from(bottomSheet)
        // Set a custom peek height.
        behavior.peekHeight = bottomSheet.height
        // Re-layout the wrapper around the sheet.
        parent.parent.requestLayout()
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogThemeWithoutPeek
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.missed_doctor_call_sheet_layout, container, false
        )
        val rootView: View = binding.root
        binding.setCallSheet(this)


        return rootView
    }

    /**
     * Sets the choice that submit later sends; no request is made until submit is called.
     */
    fun onConsultAnotherDoctorClicked() {
        (findCachedView(R.id.ivWait) as AppCompatImageView).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_unchecked_grey))
        (findCachedView(R.id.ivConsult) as AppCompatImageView).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_checked_green))
        waitForDoctor = false

        if (mode.equals("DR_BUSY",true)) {

            EventReporterUtilities.reportScreenVisit(
                "DOCTOR_BUSY_CARD_CONSULT_ANOTHER_DOCTOR_CLICKED", logTag,
                consultationId
            )
        } else {

            EventReporterUtilities.reportScreenVisit(
                "MISSED_DOCTOR_CALL_CARD_CONSULT_ANOTHER_DOCTOR_CLICKED", logTag,
                consultationId
            )
        }
    }

    /**
     * Mirror of the consult handler: swaps the icons back and restores the default waitForDoctor
     * value.
     */
    fun onWaitForDoctorClicked() {
        (findCachedView(R.id.ivWait) as AppCompatImageView).setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_checked_green
            )
        )
        (findCachedView(R.id.ivConsult) as AppCompatImageView).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_unchecked_grey))
        waitForDoctor = true

        if (mode.equals("DR_BUSY",true)) {
            EventReporterUtilities.reportScreenVisit(
                "DOCTOR_BUSY_CARD_WAIT_FOR_DOCTOR_CLICKED", logTag,
                consultationId
            )
        } else {
            EventReporterUtilities.reportScreenVisit(
                "MISSED_DOCTOR_CALL_CARD_WAIT_FOR_DOCTOR_CLICKED", logTag,
                consultationId
            )
        }
    }

    fun initFromArguments() {
        val bundle = arguments
        if (bundle != null) {
            // All four keys must hold non-empty strings; for example, an empty TOPIC alone sends
            // the sheet to close.
            if (bundle.containsKey("MODE") && !TextUtils.isEmpty(bundle.getString("MODE"))
                && bundle.containsKey("CONSULTATION_ID")
                && !TextUtils.isEmpty(bundle.getString("CONSULTATION_ID"))
                && bundle.containsKey("TOPIC") && !TextUtils.isEmpty(bundle.getString("TOPIC"))
                && bundle.containsKey("DOCTOR_NAME") && !TextUtils.isEmpty(
                    bundle.getString(
                        "DOCTOR_NAME"
                    )
                )
            ) {
                // The !! cannot fail here because the condition above already rejected null and
                // empty values.
                mode = bundle.getString("MODE")!!
                consultationId = bundle.getString("CONSULTATION_ID")!!
                topic = bundle.getString("TOPIC")!!
                doctorName = bundle.getString("DOCTOR_NAME")!!

                if (mode.equals("DR_BUSY",true)) {

                    EventReporterUtilities.reportScreenVisit(
                        "DOCTOR_BUSY_CARD_SHOWN", logTag, consultationId
                    )
                }
                else {

                    EventReporterUtilities.reportScreenVisit(
                        "MISSED_DOCTOR_CALL_CARD_SHOWN", logTag, consultationId
                    )
                }

            } else {
                // Returning right after close keeps the code below from reading the uninitialised
                // lateinit fields or filling views of a dismissed sheet.
                close()
                return
            }
        }

        // The busy string takes the doctor's name once and the missed-call string takes it twice;
        // both are parsed as HTML so markup in the resources is rendered.
        if (mode.equals("DR_BUSY",true)) {
            (findCachedView(R.id.tvTitle) as CustomSexyTextView).text= getString(R.string.sorry_doctor_is_busy)

            (findCachedView(R.id.tvSubTitle) as CustomSexyTextView).text=  HtmlCompat.fromHtml(
                getString(R.string.dr_is_busy_with_earlier_patients_and_will_take_some_more_time_to_connect_with_you,doctorName),
                HtmlCompat.FROM_HTML_MODE_LEGACY
              )
        }
        else {
            (findCachedView(R.id.tvTitle) as CustomSexyTextView).text= getString(R.string.you_missed_the_doctor_s_call)

            (findCachedView(R.id.tvSubTitle) as CustomSexyTextView).text=  HtmlCompat.fromHtml(
                getString(R.string.dr_tried_calling_you_but_could_not_connect_with_you_dr_is_consulting_with_other_patients_now_you_can_wait_to_consult_with_him_or_consult_with_a_different_doctor,doctorName,doctorName),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )


        }

        // Text State
        (findCachedView(R.id.tvDrName) as CustomSexyTextView).text = HtmlCompat.fromHtml(
            getString(R.string.wait_for, doctorName), HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // The peek height cannot be computed now because the sheet has not been shown or measured
        // yet, so it is deferred to the show listener; any exception is only logged.
        try {
            val dialog = dialog
            if (dialog != null) {
                dialog.setOnShowListener { dialogInterface: DialogInterface -> applyFullHeightPeek(dialogInterface) }
            }
        } catch (e: Exception) {
            Lg.logException(e)
            e.printStackTrace()
        }
    }
    /**
     * Dismisses first, then reports a cancel event only if consultationId was set, so an early
     * close from bad arguments reports nothing; a successful submit also goes through here and
     * reports a cancel event.
     */
    fun close() {
        dismiss()
        if (!::consultationId.isInitialized) return
        if (mode.equals("DR_BUSY",true)) {
            EventReporterUtilities.reportScreenVisit(
                "DOCTOR_BUSY_CARD_SHOWN_CANCEL", logTag,
                consultationId
            )
        }
        else {
            EventReporterUtilities.reportScreenVisit(
                "MISSED_DOCTOR_CALL_CARD_CANCEL", logTag,
                consultationId
            )
        }
    }

    /**
     * Shows the progress overlay before the request so it covers the sheet while the call runs.
     */
    fun submit() {
        (findCachedView(R.id.rlProgress) as RelativeLayout).visibility = View.VISIBLE
        val request =
            RequestAnotherDoctorRequest(
                ApplicationValues.patient.id,
                consultationId,
                topic,
                !waitForDoctor
            )
        val service = DARetrofitClient.getService()

        // The request runs on the IO dispatcher; the submit-clicked event below is reported right
        // after the launch, so usually before the reply arrives.
        lifecycleScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                service.requestAnotherDoctor(request)
            }.onSuccess { response ->
                withContext(Dispatchers.Main) {
                    // The sheet may be dismissed while the request is in flight; touching views or
                    // requireContext then would throw, so the reply is then dropped.
                    if (isAdded) {
                        runCatching {
                            (findCachedView(R.id.rlProgress) as RelativeLayout).visibility = View.GONE

                            // Only an HTTP 200 closes the sheet; any other code, such as 500, or a
                            // null response hides the progress and shows a toast, leaving the
                            // sheet open for another try.
                            if (response?.code() == 200) {

                                close()

                            }

                            else {
                                DaToast.showLongToast("Something went wrong , please try again",
                                    requireContext())
                            }
                        }.onFailure { t ->
                            (findCachedView(R.id.rlProgress) as RelativeLayout).visibility = View.GONE
                            Lg.logException(t)

                            close()

                        }
                    }
                }
            }.onFailure {
                Lg.logException(it)
                withContext(Dispatchers.Main) {
                    if (isAdded) {
                        (findCachedView(R.id.rlProgress) as RelativeLayout).visibility = View.GONE

                        close()

                    }
                }
            }
        }


        if (mode.equals("DR_BUSY",true)) {
            EventReporterUtilities.reportScreenVisit(
                "DOCTOR_BUSY_CARD_SUBMIT_CLICKED", logTag,
                consultationId
            )
        } else {
            EventReporterUtilities.reportScreenVisit(
                "MISSED_DOCTOR_CALL_CARD_SUBMIT_CLICKED", logTag,
                consultationId
            )
        }


    }

    /**
     * Arguments are applied here rather than in onCreateView because findCachedView needs the
     * fragment's view to be set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFromArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Called from onDestroyView; views found after this are looked up again in the new hierarchy.
     */
    fun clearViews() {
        views.clear()
    }

    // Looks a view up once and keeps it until the view is destroyed.
    fun findCachedView(id: Int): View? {
        // A missing view or id returns null and is not cached, so the next call searches again.
        return views[id] ?: view?.findViewById<View>(id)?.also { views[id] = it }
    }
}

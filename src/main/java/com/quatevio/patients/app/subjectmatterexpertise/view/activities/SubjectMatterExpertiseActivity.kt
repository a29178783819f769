/*
 * Shows a scrollable list of subject matter expertise sections and starts the payment flow from a
 * pay-now button. onCreate reads the language, topic and payment values from the launching intent,
 * shows a progress layout and asks the view model to fetch sections for that language, topic and
 * subtopic. Results come back through the contract callbacks showSections and showError, and each
 * of them hides the progress layout before building the list or showing the message. A pay-now tap
 * builds payment data from the stored amount and opens the payment screen with the stored coupon,
 * topic and doctor id.
 */
package com.quatevio.patients.app.subjectmatterexpertise.view.activities

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quatevio.patients.R
import com.quatevio.patients.app.base.BaseActivity
import com.quatevio.patients.app.base.IBaseView
import com.quatevio.patients.app.base.ItemClickListener
import com.quatevio.patients.app.payment.PaymentActivityUtil
import com.quatevio.patients.app.payment.models.PaymentDataHolder
import com.quatevio.patients.app.subjectmatterexpertise.model.BaseDataModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseVideoUIModel
import com.quatevio.patients.app.subjectmatterexpertise.view.adapter.SubjectMatterExpertiseAdapter
import com.quatevio.patients.app.subjectmatterexpertise.viewmodel.SubjectMatterExpertiseContract
import com.quatevio.patients.app.subjectmatterexpertise.viewmodel.SubjectMatterExpertiseViewModel
import com.quatevio.patients.common.AppSeeEventReportUtilities
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EventReporterUtilities

class SubjectMatterExpertiseActivity : BaseActivity<SubjectMatterExpertiseViewModel>(), SubjectMatterExpertiseContract.SubjectMatterExpertiseView, ItemClickListener<BaseDataModel>, View.OnClickListener {

    /**
     * Set in onCreate, and null before that; fetchSubjectMatterExpertise uses ?.let, so it sends
     * no request while this is null.
     */
    private var viewModel: SubjectMatterExpertiseViewModel? = null
    /**
     * The simple class name, sent as the last argument of every reported event.
     */
    private val tag = SubjectMatterExpertiseActivity::class.java.simpleName
    private var adapter: SubjectMatterExpertiseAdapter? = null
    /**
     * These fields stay null when their intent extra is missing, and they are passed on unchanged
     * to the request and payment calls.
     */
    private var language: String? = null
    private var topic: String? = null
    private var subtopic: String? = null
    private var consultationAmount: String? = null
    private var couponCode: String? = null
    private var doctorId: String? = null
    private var consultationTopic: String? = null

    /**
     * Hands this activity to the base class as its IBaseView.
     */
    override fun getPresenterView(): IBaseView {
        return this
    }

    override fun getViewModelClass(): Class<SubjectMatterExpertiseViewModel> {
        return SubjectMatterExpertiseViewModel::class.java
    }

    override fun onItemClick(model: BaseDataModel?, position: Int) {
        if (model is SubjectMatterExpertiseVideoUIModel) {
        }
    }

    /**
     * Hides the progress layout first so the message is not shown over a visible spinner.
     */
    override fun showError(error: Throwable) {
        showProgress(View.GONE)
        showErrorMessage(error.message)
    }

    override fun showSections(subjectMatterExpertiseList: List<BaseDataModel>) {
        showProgress(View.GONE)
        setupRecyclerView(subjectMatterExpertiseList)
    }

    /**
     * The order below matters: the layout must be set before any findViewById, and the extras must
     * be read before the fetch, because the request body is built from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subject_matter_expertise)
        // This must run before fetchSubjectMatterExpertise, which does nothing while viewModel is
        // null.
        viewModel = ViewModelProviders.of(this).get(SubjectMatterExpertiseViewModel::class.java)
        setClickListeners()
        showProgress(View.VISIBLE)
        readIntentExtras()
        fetchSubjectMatterExpertise()
        EventReporterUtilities.reportEvent("SmeScreenShown", "", ApplicationValues.currentPatient.id, tag)
        AppSeeEventReportUtilities.addEvent("SmeScreenShown", ApplicationValues.getCurrentPatientInfo())
    }

    private fun readIntentExtras() {
        // With no intent, every field keeps its null value.
        intent?.let {
            language = it.getStringExtra("extra_sme_language")
            topic = it.getStringExtra("extra_sme_topic")
            subtopic = it.getStringExtra("extra_sme_subtopic")
            consultationAmount = it.getStringExtra("extra_sme_consultation_amount")
            // Unlike the other keys, this one has no extra_ prefix, so the launcher must use
            // exactly sme_coupon_code.
            couponCode = it.getStringExtra("sme_coupon_code")
            doctorId = it.getStringExtra("extra_sme_doctor_id")
            consultationTopic = it.getStringExtra("extra_sme_consultation_topic")
        }
    }

    private fun fetchSubjectMatterExpertise() {
        viewModel?.let {
            // Only language, topic and subtopic go into the request; the consultation and payment
            // fields are kept for the pay-now tap.
            it.fetchSubjectMatterExpertise(it.createRequestBody(language, topic, subtopic))
        }
    }

    /**
     * Each call creates a new adapter and layout manager, so a repeated showSections replaces the
     * whole list instead of appending to it.
     */
    private fun setupRecyclerView(subjectMatterExpertiseList: List<BaseDataModel>) {
        // The adapter receives the section list together with this RecyclerView's recycled view
        // pool.
        adapter = SubjectMatterExpertiseAdapter(this, subjectMatterExpertiseList, findViewById<RecyclerView>(R.id.recyclerViewSubjectMatterExpertise).getRecycledViewPool())
        findViewById<RecyclerView>(R.id.recyclerViewSubjectMatterExpertise).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
    }

    private fun setClickListeners() {
        findViewById<View>(R.id.tv_sme_pay_now).setOnClickListener(this)
        findViewById<View>(R.id.layout_toolbar_back).setOnClickListener(this)
        findViewById<View>(R.id.layout_help_icon).setOnClickListener(this)
    }

    /**
     * Dispatches on the view id; a null view matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_toolbar_back -> {
                finish()
            }
            R.id.tv_sme_pay_now -> {
                EventReporterUtilities.reportEvent("smePayNowClick", "", ApplicationValues.currentPatient.id, tag)
                // Builds the payment data from the consultationAmount taken from the intent and
                // tags it with this screen's name.
                PaymentDataHolder.PaymentDataBuilder().setOriginalAmount(consultationAmount).build(
                        "SubjectMatterExpertiseActivity")

                // couponCode, consultationTopic and doctorId come straight from the intent and may
                // be null here.
                PaymentActivityUtil.openPaymentActivity(this, couponCode, "Pay Now 199", consultationTopic, doctorId, "", true)
            }
        }
    }

    /**
     * Takes View.VISIBLE or View.GONE and applies it to the ll_sme_progress layout.
     */
    private fun showProgress(visibility: Int) {
        findViewById<View>(R.id.ll_sme_progress).visibility = visibility
    }
}

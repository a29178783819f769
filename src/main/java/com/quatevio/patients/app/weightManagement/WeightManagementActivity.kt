/*
 * Shows weight-management plans, first as a web page and then as a native list, and starts payment
 * for the plan the user picks. onCreate builds the view model, then the web view, which gets a
 * JavaScript bridge wired to that view model. When the view model's loading value turns true,
 * renderPlans swaps the web view for the plan list. Each tap on a plan stores the selection and
 * rebuilds the list, and Pay Now hands the selected plan to the payment screen. A successful
 * WmPaymentEvent on the event bus shows a confirmation dialog whose button opens a chat and closes
 * this screen.
 */
package com.quatevio.patients.app.weightManagement

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.quatevio.patients.R
import com.quatevio.patients.app.controllers.ConsultationController
import com.quatevio.patients.app.gold.controller.GoldUserTypeController
import com.quatevio.patients.app.jobs.App
import com.quatevio.patients.app.payment.PaymentActivityUtil
import com.quatevio.patients.app.payment.models.PaymentDataHolder
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.common.Utilities
import com.quatevio.patients.databinding.ActivityWeightManagementBinding

import java.util.HashMap

import org.greenrobot.eventbus.Subscribe

class WeightManagementActivity: AppCompatActivity() {

    /**
     * Set in setupViews and read by setupWebView and the click handlers, so nothing may touch it
     * before setupViews runs.
     */
    private lateinit var viewModel: WeightManagementViewModel
    lateinit var binding: ActivityWeightManagementBinding
    /**
     * Holds at most one confirmation dialog at a time, because showConfirmationDialog dismisses
     * the previous one before replacing it.
     */
    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_weight_management)

        setupViews()
        // Must come after setupViews, because the JavaScript bridge is built with the lateinit
        // viewModel and would throw if it were still unset.
        setupWebView()
    }

    override fun onStart() {
        super.onStart()
        // The subscription lasts only from onStart to onStop, so payment events posted while this
        // screen is stopped are not delivered to paymentEvent.
        App.getEventBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        App.getEventBus().unregister(this)
    }

    /**
     * With greenrobot's default thread mode the handler runs on the poster's thread, so the dialog
     * is shown through runOnUiThread. Every status clears all sticky events on the bus, not only
     * payment events, while only SUCCESS shows the dialog.
     */
    @Subscribe
    fun paymentEvent(wmPaymentEvent: WmPaymentEvent) {
        try {
            if (wmPaymentEvent.status == WmPaymentEvent.Status.SUCCESS) {
                runOnUiThread {
                    showConfirmationDialog()
                }
            }
            App.getEventBus().removeAllStickyEvents()
        } catch (e: Exception) {
            Lg.logException(e)
        }
    }

    private fun setupViews() {
        // Scoped to this activity, so the same view model, with its plans and selection, is
        // returned after a configuration change.
        viewModel = ViewModelProviders.of(this).get(
            WeightManagementViewModel::class.java
        )
        binding.viewModel = viewModel
        // The toolbar starts hidden and becomes visible only while the native plan list is shown.
        binding.toolbar.visibility = View.GONE

        // Delegating to onBackPressed means a tap on the heading in the plan list returns to the
        // web view, and a tap on the web page leaves the screen.
        binding.llHeading.setOnClickListener {
            onBackPressed()
        }

        // Only a true value renders the plans. renderPlans sets loading back to false when there
        // are no plans, and that false value is ignored here, so the observer and the renderer
        // cannot loop.
        viewModel.loading.observe(this, {
            if (it) {
                renderPlans()
            }
        })

        binding.btnPayNow.setOnClickListener {
            try {
                // Nothing happens without a selection. renderPlans also keeps the button disabled
                // in that case.
                if (viewModel.selectedPlan != null) {
                    val amount: String = if (GoldUserTypeController.isGold()) {
                        viewModel.selectedPlan!!.goldPrice
                    } else {
                        viewModel.selectedPlan!!.normalPrice
                    }

                    PaymentDataHolder.PaymentDataBuilder()
                        .setOriginalAmount(amount)
                        .setAmount(amount.toDouble())
                        .setDiscountedAmount(amount)
                        .setWalletAmount("")
                        .setNetPaidAmount(amount)
                        .setCashbackAmount("")
                        .setDiscountPercent("")
                        .setConsultId("0")
                        .setContentId("0")
                        .setPaymentType(PaymentDataHolder.PaymentType.PACKAGE)
                        .setPackageId(viewModel.selectedPlan!!.packageId)
                        .setPackageName(viewModel.selectedPlan!!.title)
                        .setpackageDesc(viewModel.selectedPlan!!.description)
                        .setPackageType("personalizedPackage")
                        .build("")

                    SharedPrefApp.commitBoolean("WmPay", true)

                    // Reporting has its own try, so a tracking failure cannot stop the payment
                    // screen from opening.
                    try {
                        val params: HashMap<String, Any> = HashMap()
                        params.put("PatientId", ApplicationValues.patient.id)
                        params.put("SelectedPlan", viewModel.selectedPlan!!.title)
                        params.put("SelectedPlanId", viewModel.selectedPlan!!.packageId)
                        params.put("Mobile", ApplicationValues.patient.phonenumber)
                        params.put("Version", ApplicationValues.getAppVersion())
                        params.put("OS", ApplicationValues.platform)
                        params.put(
                            "userType",
                            if (GoldUserTypeController.isGold()) "Gold" else "Non Gold"
                        )
                        params.put("screenName", "WeightManagementActivity")
                        EventReporterUtilities.reportTrackedEvent("Wm_Pay_now", params)
                    } catch (e: java.lang.Exception) {
                        Lg.logException(e)
                    }

                    // The payment screen's topic comes from the remote config key
                    // WEIGHT_MANAGEMENT_TOPIC.
                    PaymentActivityUtil.openPaymentActivity(
                        this, "",
                        "Pay Now", ApplicationValues.remoteConfig
                            .getString("WEIGHT_MANAGEMENT_TOPIC"), "0",
                        "WeightManagementActivity",
                        false, false, false
                    )
                }
            } catch (e: Exception) {
                // Any failure while preparing payment, such as a price that fails to parse, is
                // logged and shown to the user as a generic toast.
                Lg.logException(e)
                Toast.makeText(this, getString(R.string.oops_something_went_wrong), Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun setupWebView() {

        // JavaScript must be on for the page to call the "android" bridge registered below.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.loadWithOverviewMode = true
        binding.webview.settings.useWideViewPort = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.settings.setAppCacheEnabled(true)
        binding.webview.settings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.webview.settings.domStorageEnabled = true
        binding.webview.webChromeClient = WebChromeClient()
        // Remote debugging of the page is switched on in every build type except "release".
        WebView.setWebContentsDebuggingEnabled(Utilities.BUILD_TYPE != "release")
        // The bridge is added before loadUrl, so the first page loaded already sees it as the
        // JavaScript object "android".
        binding.webview.addJavascriptInterface(
            WebAppInterface(
                this,
                viewModel
            ), "android"
        )
        binding.webview.webViewClient = WmWebViewClient(this, binding)
        val patientId = ApplicationValues.patient.patId
        val url =
            "https://$PLANS_HOST/#/?patientId=$patientId"
        binding.webview.loadUrl(url)
    }

    // Shows the plan list in place of the web view; falls back to the web view when there are no plans
    private fun renderPlans() {
        try {
            if (viewModel.plans.isNotEmpty()) {
                binding.llPlans.visibility = View.VISIBLE
                binding.webview.visibility = View.GONE
                binding.toolbar.visibility = View.VISIBLE
                val inflater: LayoutInflater =
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Every selection calls renderPlans again, so the old rows are removed first to
                // keep each plan from being listed twice.
                binding.plansContainer.removeAllViews()
                for (item in viewModel.plans) {
                    // Null entries in the plan list are skipped and get no row.
                    item?.let { plan ->
                        val view =
                            inflater.inflate(R.layout.item_weight_management_plan, null)

                        val title = view.findViewById<TextView>(R.id.tv_plan_title)
                        val desc = view.findViewById<TextView>(R.id.tv_plan_desc)
                        val price = view.findViewById<TextView>(R.id.tv_amount)
                        val originalPrice = view.findViewById<TextView>(R.id.tv_originalPrice)
                        val selectPlan = view.findViewById<ImageView>(R.id.iv_select_plan)
                        title.text = plan.title
                        desc.text = plan.description
                        originalPrice.text = getString(R.string.rupees).plus(plan.originalPrice)
                        // The original price is shown struck through next to the price the user
                        // actually pays.
                        originalPrice.paintFlags = originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        price.text = if (GoldUserTypeController.isGold()) {
                            getString(R.string.rupees).plus(plan.goldPrice)
                        } else {
                            getString(R.string.rupees).plus(plan.normalPrice)
                        }

                        // A row is highlighted green with a check icon when its plan equals the
                        // selected one; all other rows are white with a gray circle.
                        if (plan == viewModel.selectedPlan) {
                            view.setBackgroundColor(resources.getColor(R.color.mc_green_fill))
                            selectPlan.setImageResource(R.drawable.ic_select_address)
                        } else {
                            view.setBackgroundColor(resources.getColor(R.color.white))
                            selectPlan.setImageResource(R.drawable.ic_circle_gray)
                        }

                        // This runs for every row but gives the same result each time: Pay Now is
                        // green and enabled only when some plan is selected.
                        if (viewModel.selectedPlan != null) {
                            binding.btnPayNow.isEnabled = true
                            binding.btnPayNow.background =
                                ContextCompat.getDrawable(this, R.drawable.bg_greenfill_sexy)
                        } else {
                            binding.btnPayNow.isEnabled = false
                            binding.btnPayNow.background =
                                ContextCompat.getDrawable(this, R.drawable.bg_grayfill_sexy)
                        }

                        // Both the icon and the whole row select the plan, and both rebuild the
                        // list, so the highlight and the button state update at once.
                        selectPlan.setOnClickListener {
                            viewModel.selectedPlan = plan
                            renderPlans()
                        }

                        view.setOnClickListener {
                            viewModel.selectedPlan = plan
                            renderPlans()
                        }

                        // This is reported only for the row of the selected plan, so each render
                        // sends one event.
                        if (plan == viewModel.selectedPlan) {
                            try {
                                val params: HashMap<String, Any> = HashMap()
                                params.put("PatientId", ApplicationValues.patient.id)
                                params.put("SelectedPlan", viewModel.selectedPlan!!.title)
                                params.put("SelectedPlanId", viewModel.selectedPlan!!.packageId)
                                params.put("Mobile", ApplicationValues.patient.phonenumber)
                                params.put("Version", ApplicationValues.getAppVersion())
                                params.put("OS", ApplicationValues.platform)
                                params.put("userType", if (GoldUserTypeController.isGold())
                                    "Gold" else "Non Gold")
                                params.put("screenName", "WeightManagementActivity")
                                EventReporterUtilities.reportTrackedEvent("Wm_Selected_plan",
                                    params)
                            } catch (e: java.lang.Exception) {
                                Lg.logException(e)
                            }
                        }

                        binding.plansContainer.addView(view)
                    }
                }
            } else {
                // With no plans, loading is reset and the web view is shown again. The observer
                // receives false, so it does not render again.
                viewModel.loading.value = false
                binding.llPlans.visibility = View.GONE
                binding.webview.visibility = View.VISIBLE
                binding.toolbar.visibility = View.GONE
            }
        } catch (e: Exception) {
            Lg.logException(e)
            viewModel.loading.value = false
            binding.llPlans.visibility = View.GONE
            binding.webview.visibility = View.VISIBLE
            binding.toolbar.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Both the start URL and isPlansPage use this host, so pages on it stay in the web view.
         */
        private const val PLANS_HOST = "weight-plans.example"
    }

    // Back from the plan list returns to the web view instead of leaving the screen
    override fun onBackPressed() {
        // Only when the web view is showing does Back leave the screen. Otherwise it hides the
        // list and toolbar, and the web page returns.
        if (binding.webview.visibility == View.VISIBLE) {
            super.onBackPressed()
        } else {
            binding.llPlans.visibility = View.GONE
            binding.webview.visibility = View.VISIBLE
            binding.toolbar.visibility = View.GONE
        }
    }

    /**
     * Holds the activity's binding so that page loads can show and hide the progress overlay.
     */
    class WmWebViewClient(
        private val context: Context,
        private val binding: ActivityWeightManagementBinding
    ) : WebViewClient() {

        // tel: links open the dialer; pages of the plans site stay in the web view,
        // other links open outside the app
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // A null request turns into the text "null", which is not a plans page, so it goes to
            // openExternally.
            val url = request?.url.toString()

            // The check matches "tel:" anywhere in the URL, not only as the scheme.
            if (url.contains("tel:")) {
                dialNumber(url, context)
            } else if (isPlansPage(url)) {
                view?.loadUrl(url)
            } else {
                openExternally(url)
            }

            // Returning true tells the WebView not to load the URL itself. Plans pages are loaded
            // again here through loadUrl instead.
            return true
        }

        /**
         * This is the older String-based overload used on earlier API levels, and it routes URLs
         * the same way as the request-based overload.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.contains("tel:")) {
                dialNumber(url, context)
            } else if (isPlansPage(url)) {
                view.loadUrl(url)
            } else {
                openExternally(url)
            }

            return true
        }

        private fun isPlansPage(url: String): Boolean {
            val uri = Uri.parse(url)
            return "https".equals(uri.scheme, ignoreCase = true) &&
                PLANS_HOST.equals(uri.host, ignoreCase = true)
        }

        /**
         * If no app can open the URL, the exception from startActivity is logged and the web view
         * stays where it was.
         */
        private fun openExternally(url: String) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                Lg.logException(e)
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            binding.llProgress.visibility = View.GONE
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            binding.llProgress.visibility = View.VISIBLE
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Shows a toast for every failed request, and on newer API levels that can include images
         * and scripts as well as the main page.
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            Toast.makeText(context, context.getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show()
        }

        /**
         * The click is reported before dialing, and each step has its own try, so a reporting
         * failure does not keep the dialer from opening. ACTION_DIAL only fills in the number in
         * the dialer and does not place the call.
         */
        private fun dialNumber(url: String, context: Context) {
            try {
                val params: HashMap<String, Any> = HashMap()
                params.put("PatientId", ApplicationValues.patient.id)
                params.put("Mobile", ApplicationValues.patient.phonenumber)
                params.put("Version", ApplicationValues.getAppVersion())
                params.put("OS", ApplicationValues.platform)
                params.put("userType", if (GoldUserTypeController.isGold())
                    "Gold" else "Non Gold")
                params.put("screenName", "WeightManagementActivity")
                EventReporterUtilities.reportTrackedEvent("Wm_call_button_click",
                    params)
            } catch (e: java.lang.Exception) {
                Lg.logException(e)
            }

            try {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                context.startActivity(intent)
            } catch (e: java.lang.Exception) {
                Lg.logException(e)
            }
        }
    }

    /**
     * Any dialog already open is dismissed before the new one is built, so confirmations never
     * stack. The dialog cannot be cancelled, so only its button closes it.
     */
    fun showConfirmationDialog() {
        try {
            dismissDialog()
            dialog = Dialog(this)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setContentView(R.layout.lab_payment_confirmation)
            val dialogOk = dialog?.findViewById<TextView>(R.id.dialog_ok)
            val confirmationTitle =
                dialog?.findViewById<TextView>(R.id.tv_confirmationTitle)
            confirmationTitle?.text = getString(R.string.weight_management_confirmation)
            dialogOk?.setOnClickListener {
                // The button reports the click, opens the "QuateVio Help" chat and finishes this
                // activity, so the user does not come back to the plans after paying.
                dismissDialog()
                try {
                    val params: HashMap<String, Any> = HashMap()
                    params["PatientId"] = ApplicationValues.patient.id
                    params["Mobile"] = ApplicationValues.patient.phonenumber
                    params["Version"] = ApplicationValues.getAppVersion()
                    params["OS"] = ApplicationValues.platform
                    params["userType"] = if (GoldUserTypeController.isGold())
                        "Gold" else "Non Gold"
                    EventReporterUtilities.reportTrackedEvent(
                        "Wm_success_dialog_cta_click",
                        params
                    )
                } catch (e: Exception) {
                    Lg.logException(e)
                }

                ConsultationController.getInstance().openChatForTopicFromActivity(
                    this@WeightManagementActivity,
                    "QuateVio Help"
                )
                finish()
            }
            val window = dialog?.window
            window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val wlp = window?.attributes
            wlp?.gravity = Gravity.CENTER
            window?.attributes = wlp
            dialog?.setCancelable(false)
            // The dialog is not shown while the activity is finishing, because showing a window on
            // a closing activity can throw.
            if (!this.isFinishing()) {
                dialog?.show()
            }
        } catch (e: Exception) {
            Lg.logException(e)
        }
    }

    /**
     * Keeps the dialog reference and dismisses it only if it is showing, so calling this with no
     * dialog, or more than once, does nothing.
     */
    fun dismissDialog() {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing()) {
                    dialog!!.dismiss()
                }
            }
        } catch (e: java.lang.Exception) {
            Lg.logException(e)
        }
    }
}

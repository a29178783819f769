/*
 * Hosts a two-tab pager, available coupons and claimed rewards, with a coupon-code entry bar that
 * is shown only on the first tab. Submitting a code checks that it is not empty, shows a progress
 * dialog and calls MyCouponsController.applyCoupon3. The outcome comes back as an
 * ApplyCouponOutput event, which dismisses the progress dialog and then shows a result dialog or a
 * no-internet toast. The activity also receives sticky PaymentEvents and reacts to two package
 * codes. Both subscribers fire only between onStart and onStop, while the activity is registered
 * with the event bus.
 */
package com.quatevio.patients.app.newrewards.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.events.GoldPurchaseEvent
import com.quatevio.patients.app.gold.store.goldmembership.view.PaymentGoldSuccessDialog
import com.quatevio.patients.app.jobs.App
import com.quatevio.patients.app.newrewards.controller.MyCouponsController
import com.quatevio.patients.app.newrewards.model.ApplyCouponInput
import com.quatevio.patients.app.newrewards.model.ApplyCouponOutput
import com.quatevio.patients.app.newrewards.model.RefreshUIElement
import com.quatevio.patients.app.objects.Event
import com.quatevio.patients.app.payment.events.PaymentEvent
import com.quatevio.patients.app.payment.models.PaymentDataHolder
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.common.PaymentUtils
import com.quatevio.patients.common.UiUtils
import com.quatevio.patients.common.dialogbox.CustomProgressDialog
import com.quatevio.patients.databinding.ActivityMyCouponsBinding
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class MyCouponsActivity : AppCompatActivity() {
    private val tag = "MyCouponsActivity"
    lateinit var dataBinding: ActivityMyCouponsBinding
    lateinit var myCouponsController: MyCouponsController
    /**
     * Created on the first submit and reused for every later submit.
     */
    private var progressDialog: CustomProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set here before setToolbarTitle and setupViews look up views with
        // findViewById.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_coupons)
        myCouponsController = MyCouponsController()
        setToolbarTitle(resources.getString(R.string.mycoupon))
        setupViews()
    }

    private fun setupViews() {
        // The tab order defines the pages: index 0 holds available coupons and index 1 holds
        // claimed rewards, matching the positions in MyCouponsAdapter.
        dataBinding.tabLayout.addTab(dataBinding.tabLayout.newTab().setText(R.string.my_avaliable_coupons))
        dataBinding.tabLayout.addTab(dataBinding.tabLayout.newTab().setText(R.string.claimed_rewards))
        // When the extra is true, the pager jumps to the claimed-rewards page at the end of setup.
        val showClaimedRewards =
                if (intent != null) intent.getBooleanExtra("openClaimedRewardsFragment", false) else false
        // The page count is read after both tabs are added, so the adapter gets 2 pages.
        dataBinding.viewPager.setAdapter(
                MyCouponsAdapter(
                        supportFragmentManager,
                        dataBinding.tabLayout.getTabCount()
                )
        )
        // Swaps tab styling, toolbar title, apply-bar visibility and analytics whenever the
        // selected tab changes.
        dataBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                dataBinding.viewPager.setCurrentItem(tab.getPosition())
                // The custom view stays null until the loop below installs it, so the styling is
                // skipped for tabs that are selected before then.
                val tvTitle = tab.getCustomView() as CustomSexyTextView?
                if (tvTitle != null) {
                    tvTitle.setTextColor(
                            ContextCompat.getColor(tvTitle.getContext(), R.color.white)
                    )
                    tvTitle.setBackgroundResource(R.drawable.docsapptv_topic_tab_selected)
                }
                // Any tab past the first uses its own text as the title, hides the coupon bar,
                // closes the keyboard and logs a ClaimedRewards event.
                if (tab.getPosition() != 0) {
                    setToolbarTitle(tab.getText().toString())
                    UiUtils.hideView(
                        findViewById<LinearLayout>(R.id.linApplyCoupon),
                        findViewById<LinearLayout>(R.id.linApplyCoupon)
                    )
                    // Calls the Context extension defined further down, with the activity as the
                    // receiver.
                    hideKeyboard(dataBinding.couponEditText)
                    EventReporterUtilities.postEventAsync(
                            Event(
                                    "ClaimedRewards",
                                    "MyCoupons",
                                    "MyCouponsActivity",
                                    ApplicationValues.patient.id,
                                    "HomeScreenInteracted",
                                    ""
                            )
                    )
                } else {
                    // Returning to the first tab restores the coupon title and brings back the
                    // apply bar.
                    setToolbarTitle(resources.getString(R.string.mycoupon))
                    UiUtils.showView(findViewById<LinearLayout>(R.id.linApplyCoupon))
                    EventReporterUtilities.postEventAsync(
                            Event(
                                    "AvaliableCoupons",
                                    "MyCoupons",
                                    "MyCouponsActivity",
                                    ApplicationValues.patient.id,
                                    "HomeScreenInteracted",
                                    ""
                            )
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tvTitle = tab.getCustomView() as CustomSexyTextView?
                if (tvTitle != null) {
                    tvTitle.setTextColor(
                            ContextCompat.getColor(tvTitle.getContext(), R.color.tc_black)
                    )
                    tvTitle.setBackgroundResource(R.drawable.docsapptv_topic_tab_non_selected)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        dataBinding.couponEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // The button is enabled only while the field has text. Typing "A" enables it with
                // the purple background, and deleting back to "" disables it and makes it gray
                // again.
                if (charSequence != null && charSequence.length > 0) {
                    findViewById<CustomSexyButton>(R.id.btnpromocodeapply).isEnabled =
                        true
                    findViewById<CustomSexyButton>(R.id.btnpromocodeapply).background =
                        ContextCompat.getDrawable(
                            findViewById<CustomSexyButton>(R.id.btnpromocodeapply).getContext(),
                            R.drawable.bg_purplefill_sexy
                        )
                } else {
                    findViewById<CustomSexyButton>(R.id.btnpromocodeapply).isEnabled =
                        false
                    findViewById<CustomSexyButton>(R.id.btnpromocodeapply).background =
                        ContextCompat.getDrawable(
                            findViewById<CustomSexyButton>(R.id.btnpromocodeapply).getContext(),
                            R.drawable.bg_grayfill_gradient_sexy
                        )
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        // Replaces each tab's default view with an inflated text view that copies the tab's text.
        for (i in 0 until dataBinding.tabLayout.getTabCount()) {
            val tab = dataBinding.tabLayout.getTabAt(i)
            if (tab != null) {
                val tvTitle: CustomSexyTextView =
                    LayoutInflater.from(this).inflate(R.layout.layout_tv_topic_tab, null) as CustomSexyTextView
                tab.customView = tvTitle
                tvTitle.text = tab.text
                // Tab 0 is styled by hand because it was selected when it was added, before the
                // selection listener existed, so onTabSelected never ran for it.
                if (i == 0) {
                    tvTitle.setTextColor(resources.getColor(R.color.white))
                    tvTitle.setBackgroundResource(R.drawable.docsapptv_topic_tab_selected)
                }
            }
        }
        // Swiping the pager selects the matching tab, which in turn runs onTabSelected above.
        dataBinding.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                dataBinding.tabLayout
            )
        )

        dataBinding.tabLayout.addOnTabSelectedListener(
            TabLayout.ViewPagerOnTabSelectedListener(
                dataBinding.viewPager
            )
        )
        findViewById<CustomSexyButton>(R.id.btnpromocodeapply).setOnClickListener { onApplyCouponClick(this, it) }
        // The page change selects tab 1 through the listener above, which runs the claimed-rewards
        // branch of onTabSelected.
        if (showClaimedRewards) dataBinding.viewPager.setCurrentItem(1, true)
    }

    private fun showPaymentSuccessDialog() {
        val paymentGoldSuccessDialog = PaymentGoldSuccessDialog(this, { isSub ->
            onPaymentDialogResult(isSub)
        }, true)
        // The dialog cannot be cancelled. GoldPurchaseEvent is posted sticky even when the dialog
        // is not shown, so subscribers that register later still receive it.
        paymentGoldSuccessDialog.setCancelable(false)
        try {
            if (!isFinishing) paymentGoldSuccessDialog.show()
            App.getEventBus().postSticky(GoldPurchaseEvent())
        } catch (e: Exception) {
            Lg.logException(e)
        }
    }

    private fun onPaymentDialogResult(boolean: Boolean) {}

    /**
     * Every call also reattaches the back-button listener.
     */
    private fun setToolbarTitle(title: String) {
        findViewById<CustomSexyTextView>(R.id.tv_toolbar_title).text = title
        findViewById<LinearLayout>(R.id.layout_toolbar_back)
                .setOnClickListener { onBackClick(this, it) }
    }

    private fun onApplyCouponClick(activity: MyCouponsActivity, view: View) {
        activity.submitCoupon()
    }

    private fun submitCoupon() {
        // An empty code only shows a toast, and no progress dialog or request follows.
        if (isCouponCodeValid()) {
            showProgressDialog()
            myCouponsController.applyCoupon3(buildApplyCouponInput())
        }
    }

    private fun onBackClick(activity: MyCouponsActivity, view: View) {
        activity.onBackPressed()
    }

    private fun buildApplyCouponInput(): ApplyCouponInput {
        val applyCouponInput = ApplyCouponInput()
        // The code is sent exactly as typed, without trimming.
        applyCouponInput.coupon = dataBinding.couponEditText.text.toString()
        applyCouponInput.patientId = ApplicationValues.patient.patId
        return applyCouponInput
    }

    /**
     * The dialog cannot be cancelled and closes only through imgCancel. The reward icon is visible
     * only when success is true.
     */
    private fun showCouponResultDialog(message: String, header: String, success: Boolean) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(1)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.cutsom_layout)
        val body = dialog.findViewById<CustomSexyTextView>(R.id.body)
        val header_dialog = dialog.findViewById<CustomSexyTextView>(R.id.header)
        val cancel = dialog.findViewById<AppCompatImageView>(R.id.imgCancel)
        val iv_reward_type: AppCompatImageView = dialog.findViewById(R.id.iv_reward_type)
        if (success) iv_reward_type.setVisibility(View.VISIBLE) else iv_reward_type.setVisibility(
            View.GONE
        )
        body.text = message
        header_dialog.text = header
        cancel.setOnClickListener { dismissDialog(dialog, it) }
        // Skips showing the dialog while the activity is finishing, because adding a window at
        // that point can throw.
        if (!isFinishing) dialog.show()
    }

    private fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun showProgressDialog() {
        // The first call creates and shows the dialog, and later calls show the same instance
        // again if it is hidden.
        if (progressDialog == null) {
            this.progressDialog = CustomProgressDialog(this, false)
            progressDialog?.setMessage(getString(R.string.please_wait))
            progressDialog?.show()
        } else if (progressDialog?.isShowing() == false) progressDialog?.show()
    }

    private fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog != null) progressDialog!!.dismiss()
    }

    private fun isCouponCodeValid(): Boolean {
        if (dataBinding.couponEditText.text.isNullOrEmpty()) {
            UiUtils.showToast("Enter the coupon code")
            return false
        }
        return true
    }

    //API response
    @Subscribe
    fun applyCouponCodeResonse(applyCouponOutput: ApplyCouponOutput) {
        StringBuilder().append("response from the api").append(applyCouponOutput.message)
        // The progress dialog is dismissed first in all three outcomes: success, failure and no
        // internet.
        dismissProgressDialog()
        if (applyCouponOutput.isInternetAvaliable) {
            if (applyCouponOutput.isResponseSucessfull) {
                showCouponResultDialog(applyCouponOutput.message, "Yay!", true)
                // Clearing the field fires the text watcher, which disables the apply button
                // again.
                dataBinding.couponEditText.setText("")
                // Tells other event-bus subscribers to refresh after a coupon is applied.
                App.getEventBus().post(RefreshUIElement(true))
            } else {
                showCouponResultDialog(applyCouponOutput.message, "Oops", false)
            }
        } else UiUtils.showToast(
            resources.getString(R.string.nointernet_connection)
        )
    }

    /**
     * Declared inside the activity, so it can only be called here. It hides the soft keyboard for
     * the window that holds the view.
     */
    fun Context.hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Because the subscriber is sticky, a PaymentEvent posted before registration is delivered
     * when onStart registers, and MAIN delivers it on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPaymentEvents(payment: PaymentEvent?) {
        try {
            // Returning early also skips removing the sticky event, so the event is still there
            // for a later subscriber.
            if (isFinishing) return
            // Acts only when the holder's lowercased packageId contains either code. Other events
            // are just removed.
            if (payment != null && PaymentDataHolder.getInstance() != null
                && PaymentDataHolder.getInstance().packageId != null
                && (PaymentDataHolder.getInstance().packageId.lowercase(Locale.getDefault()).contains(
                    "5002"
                ) || PaymentDataHolder.getInstance().packageId.lowercase(Locale.getDefault())
                    .contains("5006"))
            ) {
                // Handler() binds to the current thread's looper, which is main here, so the
                // success dialog appears 1200 ms later on the UI thread.
                if (payment.status == PaymentEvent.Status.SUCCESS) Handler().postDelayed(
                        { showPaymentSuccessDialog() }, 1200
                ) else PaymentUtils.showPaymentFailureSheet(
                        this, PaymentDataHolder.getInstance().consultId
                ).show()
            }
            // Removing the sticky event stops it from being delivered again at the next onStart.
            App.getEventBus().removeStickyEvent(payment!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        try {
            App.getEventBus().register(this)
        } catch (e: Exception) {
            Lg.logException(e)
        }
        super.onStart()
    }

    override fun onStop() {
        App.getEventBus().unregister(this)
        super.onStop()
    }

    companion object
}

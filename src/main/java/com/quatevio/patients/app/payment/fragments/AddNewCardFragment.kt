/*
 * Collects and checks a new card's number, name, expiry and CVV, then drives a card payment
 * through the PayU SDK. Pressing pay first checks the patient's email and the zero-amount promo
 * case, then validates the fields. On success it tells the host activity, may show a loading
 * sheet, and one second later asks the activity-scoped PaymentScreenViewModel to record the card
 * mode. A sticky PaymentInitEvent from the event bus starts the card payment with the stored field
 * values, a CardPaymentPayUEvent leads to PayU's PaymentsActivity, and its result returns through
 * onActivityResult with request code 100. Bus registration spans onAttach to onDetach, and the
 * card fields are state written by validation and read when the init event succeeds.
 */
package com.quatevio.patients.app.payment.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.events.PaymentInitEvent
import com.quatevio.patients.app.jobs.App
import com.quatevio.patients.app.jobs.events.CardPaymentPayUEvent
import com.quatevio.patients.app.payment.PayUHelpers
import com.quatevio.patients.app.payment.PaymentActivityUtil
import com.quatevio.patients.app.payment.TransactionFailureBottomSheetDialog
import com.quatevio.patients.app.payment.events.PaymentEvent
import com.quatevio.patients.app.payment.models.PaymentDataHolder
import com.quatevio.patients.app.payment.viewmodel.PaymentScreenViewModel
import com.quatevio.patients.app.payment.views.EnterEmailBottomSheet
import com.quatevio.patients.app.payment.views.PaymentInitBottomSheetDialog
import com.quatevio.patients.app.payment.views.TotalPayableAmountInfoBottomSheet
import com.quatevio.patients.app.screens.MyPayUutils
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EmailValidator
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.common.PaymentEvents
import com.quatevio.patients.common.Utilities
import com.quatevio.patients.common.constants.IntentConstants
import com.quatevio.patients.common.podcontroller.GlobalExperimentController
import com.payu.india.Model.PayuConfig
import com.payu.india.Payu.PayuUtils
import com.payu.india.PostParams.PaymentPostParams
import com.payu.paymentparamhelper.PostData
import com.payu.payuui.Activity.PaymentsActivity

import java.util.Calendar
import java.util.LinkedHashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Create it through newInstance so the arguments hold the meds flag; the host activity must
 * implement PaymentActivityUtil, because submitValidatedCard casts it without a check.
 */
class AddNewCardFragment : Fragment() {
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    private var attachedContext: Context? = null
    /**
     * Scoped to the host activity in onCreate, so coupon status, amounts and payment data are
     * shared with the activity and with any other fragment that asks for the same model.
     */
    private lateinit var paymentDataViewModel: PaymentScreenViewModel
    /**
     * Loading or failure sheet; onPaymentInitEvent starts the card payment only while this dialog
     * is added, and dismisses it on either outcome.
     */
    private var paymentInitDialog: PaymentInitBottomSheetDialog? = null
    /**
     * True when opened from the medicines tab; picks the second argument of recordPaymentMode and
     * is handed to the amount info sheet.
     */
    private var isMeds: Boolean? = false
    /**
     * Sent as the "payuConfig" extra to PaymentsActivity after the post data value is set on it.
     */
    private val payuConfig: PayuConfig = PayuConfig()
    lateinit var rootView: View
    /**
     * The five card fields are written step by step in validateAndSubmitCard and read later in
     * onPaymentInitEvent, so a check that fails partway leaves the fields read before it updated
     * for this attempt.
     */
    private var cardNumber = ""
    private var cardName = ""
    private var expiryMonth = ""
    private var expiryYear = ""
    private var cvv = ""
    lateinit var payuUtils: PayuUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        payuUtils = PayuUtils()
        // activity!! throws if no activity is attached yet; the model returned is the same
        // instance the activity and its other fragments get.
        paymentDataViewModel = ViewModelProviders.of(activity!!).get(PaymentScreenViewModel::class.java)
        if (arguments != null) {
            isMeds = arguments?.getBoolean(IntentConstants.extraIsMedTab)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_add_new_card, container, false)
        setupViews()
        return rootView
    }

    private fun setupViews() {
        paymentDataViewModel.fetchStatus.observe(this) {
            if (it == PaymentScreenViewModel.FetchFormDb.COUPON_APPLIED) {
                updateAmountText()
            }
        }
        paymentDataViewModel.payuConfig.d(if ("release".equals("test", ignoreCase = true)) 2 else 0)
        val patientName = ApplicationValues.currentPatient.name
        // When the patient has a name, the field is filled and hidden, so validation still finds a
        // non-empty name; otherwise the user must type one.
        if (TextUtils.isEmpty(patientName)) {
            rootView.findViewById<CustomSexyEditText>(R.id.cardNameEditText).setVisibility(View.VISIBLE)
        } else {
            rootView.findViewById<CustomSexyEditText>(R.id.cardNameEditText).setText(patientName)
            rootView.findViewById<CustomSexyEditText>(R.id.cardNameEditText)
                .setVisibility(View.GONE)
        }
        setupTextWatchers()
        /*Add default card payment icon to EditText*/
        rootView.findViewById<CustomSexyEditText>(R.id.cardNumberEditText).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.payment_card_icons, 0)
        rootView.findViewById<CustomSexyButton>(R.id.payNow).setOnClickListener { handlePayNow()
        }
        updateAmountText()
        // Created with an empty tag so the field is non-null before any init event;
        // showPaymentInitDialog replaces it with a tagged instance.
        paymentInitDialog = PaymentInitBottomSheetDialog.newInstance("")
        // The total row and the info text open the same amount breakdown sheet.
        rootView.findViewById<LinearLayout>(R.id.total).setOnClickListener { showTotalAmountInfo()}
        rootView.findViewById<CustomSexyTextView>(R.id.getPaymentInfo).setOnClickListener {showTotalAmountInfo()}
    }

    private fun showTotalAmountInfo() {
        try {
            val manager = activity?.supportFragmentManager
            // The "payment" tag stops a second info sheet from stacking when the row is tapped
            // again while one is showing.
            val fragmenta = manager?.findFragmentByTag("payment")
            val ft = manager?.beginTransaction()
            if (fragmenta == null && ft != null) {
                val bottomSheetDialogFragment = TotalPayableAmountInfoBottomSheet.newInstance(isMeds!!)
                bottomSheetDialogFragment.show(ft, "payment")
            }
        } catch (e: Exception) {
            Lg.logException(e)
        }
    }

    private fun handlePayNow() {
        // Unless the experiment hides the popup, an empty email, the strings "NA" or "null" in any
        // case, or a failed EmailValidator check opens the email sheet and ends the press before
        // any card handling.
        if (!GlobalExperimentController.isHideNewPaymentEmailPopupEnabled()) {
            if (TextUtils.isEmpty(ApplicationValues.currentPatient.email) ||
                ApplicationValues.currentPatient.email.equals("NA", ignoreCase = true) ||
                ApplicationValues.currentPatient.email.equals("null", ignoreCase = true)
                || !EmailValidator.isValid(ApplicationValues.currentPatient.email)) {
                showEmailSheetDelayed()
                return
            }
        }
        // A zero amount means nothing is left to charge, so the promo completion path runs instead
        // of card validation; it is skipped when no context was attached.
        if (PaymentDataHolder.getInstance() != null && PaymentDataHolder.getInstance().amount == 0.0 && attachedContext != null) {
            paymentDataViewModel.completePromoPayment(attachedContext!!)
            return
        }
        // Saved before validation, so the last mode is stored even when a field check then fails.
        savePaymentMode(PaymentDataHolder.PaymentModes.CARD)
        try {
            // The flag is set inside validation, once every check has passed.
            validateAndSubmitCard()
        } catch (e: Exception) {
            e.printStackTrace()
            Lg.logException(e)
        }
        // Both events fire on every press that gets past the email and promo checks, whether or
        // not validation succeeded.
        EventReporterUtilities.reportEvent("pay_now_add_card", ApplicationValues.currentPatient.phonenumber,
            ApplicationValues.currentPatient.patId, "payment_screen")
        EventReporterUtilities.reportEvent("payNowClickedNewActivity", ApplicationValues.currentPatient.phonenumber,
            ApplicationValues.currentPatient.patId, "PaymentScreen")
    }

    private fun savePaymentMode(mode: PaymentDataHolder.PaymentModes?) {
        try {
            // Stored as the enum's string form under "pref_last_payment_mode"; a null mode writes
            // nothing.
            mode?.let { SharedPrefApp.saveString(ApplicationValues.appContext, "pref_last_payment_mode", it.toString()) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showEmailSheetDelayed() {
        // Posting defers the sheet to a later message on the current looper, after the click
        // handling has returned.
        Handler().post { showEmailSheet() }
    }

    private fun showEmailSheet() {
        try {
            val manager = activity?.supportFragmentManager
            // The "email" tag prevents a second sheet when one is already attached.
            val fragmenta = manager?.findFragmentByTag("email")
            if (fragmenta == null &&  manager != null){
                val bottomSheetDialogFragment = EnterEmailBottomSheet()
                bottomSheetDialogFragment.show(manager, "email")
                // Running the pending show now creates the dialog, so setCancelable(false) reaches
                // the live dialog and back presses or outside taps cannot close it.
                manager.executePendingTransactions()
                bottomSheetDialogFragment.setCancelable(false)
            }
        } catch (e: Exception) {
            Lg.logException(e)
        }
    }

    private fun validateAndSubmitCard() {
        // Fallback values, used only if reading the calendar throws.
        var currentMonth = 10
        var currentYear = 2016
        try {
            val instance = Calendar.getInstance()
            // Calendar months are zero-based, the entered month is 1..12
            currentMonth = instance[Calendar.MONTH] + 1
            currentYear = instance[Calendar.YEAR]
        } catch (e: Exception) {
            Lg.logException(e)
        }

        /*To Match the Editing Card Number string with original string we remove white spaces from the Card Number String*/
        cardNumber = rootView!!.findViewById<CustomSexyEditText>(R.id.cardNumberEditText).text.toString().replace("\\s".toRegex(), "")
        // The string obtained here is compared with "SMAE" below to decide whether expiry and CVV
        // are checked at all.
        val cardTitle = payuUtils.g(cardNumber) //To Obtain type of Card
        if (cardNumber.isNotEmpty()) {
            // Length counts digits only, after spaces are stripped: 15 digits are rejected, while
            // 16 or more pass this check.
            if (cardNumber.length < 16) {
                rootView.findViewById<CustomSexyTextView>(R.id.invalidCard).text = getString(R.string.invalid_card_details)
                rootView.findViewById<CustomSexyEditText>(R.id.cardNumberEditText).setTextColor(ContextCompat.getColor(rootView.findViewById<CustomSexyTextView>(R.id.invalidCard).context, R.color.payment_fail_red_color))
                rootView.findViewById<CustomSexyTextView>(R.id.invalidCard).visibility = View.VISIBLE
                EventReporterUtilities.reportEvent("addNewCardError", "Card number cannot be empty", ApplicationValues.currentPatient.patId, "PaymentScreen")
                return
            }
            // Reads the name field even when it is hidden, which then holds the prefilled patient
            // name.
            cardName = rootView.findViewById<CustomSexyEditText>(R.id.cardNameEditText).text.toString()
            if (cardName.isEmpty()) {
                rootView.findViewById<CustomSexyTextView>(R.id.invalidName).text = "Name cannot be empty"
                rootView.findViewById<CustomSexyTextView>(R.id.invalidName).visibility = View.VISIBLE
                EventReporterUtilities.reportEvent("addNewCardError", "Name cannot be empty", ApplicationValues.currentPatient.patId, "PaymentScreen")
                return
            }

            /*For Maestro Cards Expiry date and CVV is not need no need to check validation*/if (cardTitle != "SMAE") {
                // Month and year are only read and checked for cards whose type is not "SMAE".
                expiryMonth = rootView!!.findViewById<CustomSexyEditText>(R.id.etMonths).text.toString()
                if (expiryMonth.isEmpty()) {
                    rootView!!.findViewById<CustomSexyTextView>(R.id.invalidDate).text = "Card expiry month cannot be empty"
                    rootView.findViewById<CustomSexyTextView>(R.id.invalidDate).visibility = View.VISIBLE
                    EventReporterUtilities.reportEvent("addNewCardError", "Card expiry month cannot be empty", ApplicationValues.currentPatient.patId, "PaymentScreen")
                    return
                } //Card expiry month cannot be empty
                var month = 0
                try {
                    // The trim with it <= ' ' drops control characters as well as spaces. Only
                    // 1..12 passes, so "00" or "13" shows the invalid-month error.
                    month = expiryMonth.trim { it <= ' ' }.toInt()
                    if (month < 1 || month > 12) {
                        rootView.findViewById<CustomSexyTextView>(R.id.invalidDate).text = getString(R.string.invalid_month_error)
                        rootView.findViewById<CustomSexyTextView>(R.id.invalidDate).visibility = View.VISIBLE
                        EventReporterUtilities.reportEvent("addNewCardError", getString(R.string.invalid_month_error), ApplicationValues.currentPatient.patId, "PaymentScreen")
                        return
                    }
                } catch (e: Exception) {
                    Lg.logException(e)
                }
                try {
                    expiryYear = rootView!!.findViewById<CustomSexyEditText>(R.id.etYear).text.toString().trim()
                } catch (e: Exception) {
                    Lg.logException(e)
                }
                // An empty year ends validation with the "Expiry Year cannot be empty" error in
                // the else branch below.
                if (expiryYear.isNotEmpty()) {
                    try {
                        // The two-digit year is read as 2000 plus its value, so "27" becomes
                        // "2027" before it is compared with the current calendar year.
                        expiryYear = (2000 + expiryYear.trim { it <= ' ' }.toInt()).toString()
                        if (expiryYear.toInt() < currentYear) {
                            rootView.findViewById<CustomSexyTextView>(R.id.invalidDate).text = getString(R.string.error_year_less_than_current)
                            rootView.findViewById<CustomSexyTextView>(R.id.invalidDate).visibility = View.VISIBLE
                            rootView.findViewById<CustomSexyEditText>(R.id.etYear).setTextColor(ContextCompat.getColor(rootView.findViewById<CustomSexyEditText>(R.id.etYear).context, R.color.payment_fail_red_color))
                            EventReporterUtilities.reportEvent("addNewCardError", getString(R.string.error_year_less_than_current), ApplicationValues.currentPatient.patId, "PaymentScreen")
                            return
                        } else if (expiryYear.toInt() == currentYear && month < currentMonth) {
                            rootView.findViewById<CustomSexyTextView>(R.id.invalidDate).text = getString(R.string.error_date_less_than_now)
                            rootView.findViewById<CustomSexyTextView>(R.id.invalidDate).visibility = View.VISIBLE
                            EventReporterUtilities.reportEvent("addNewCardError", getString(R.string.error_date_less_than_now), ApplicationValues.currentPatient.patId, "PaymentScreen")
                            rootView.findViewById<CustomSexyEditText>(R.id.etYear).setTextColor(ContextCompat.getColor(rootView.findViewById<CustomSexyEditText>(R.id.etYear).context, R.color.payment_fail_red_color))
                            return
                        }
                    } catch (e: Exception) {
                        Lg.logException(e)
                    }
                    // CVV is checked only for being non-empty here; its length is not checked.
                    cvv = rootView.findViewById<CustomSexyEditText>(R.id.cardCvvEditText).text.toString()
                    if (TextUtils.isEmpty(cvv)) {
                        rootView.findViewById<CustomSexyTextView>(R.id.invalidCvv).text = getString(R.string.error_empty)
                        rootView.findViewById<CustomSexyTextView>(R.id.invalidCvv).visibility = View.VISIBLE
                        EventReporterUtilities.reportEvent("addNewCardError", "CVV empty", ApplicationValues.currentPatient.patId, "PaymentScreen")
                        return
                    }
                    // Reached only when number, name, month, year and CVV have all passed their
                    // checks.
                    submitValidatedCard()
                } else {
                    rootView.findViewById<CustomSexyTextView>(R.id.invalidDate).text = "Expiry Year cannot be empty"
                    rootView.findViewById<CustomSexyTextView>(R.id.invalidDate).visibility = View.VISIBLE
                    rootView.findViewById<CustomSexyEditText>(R.id.etYear).setTextColor(ContextCompat.getColor(rootView.findViewById<CustomSexyEditText>(R.id.etYear).context, R.color.payment_fail_red_color))
                    EventReporterUtilities.reportEvent("addNewCardError", "Invalid year", ApplicationValues.currentPatient.patId, "PaymentScreen")
                    return
                }
            } else {
                // "SMAE" cards go straight to submission, so expiryMonth, expiryYear and cvv keep
                // whatever values they held before this press.
                submitValidatedCard()
            }
            /*After this activity we are sending Card details to backand API to make payment through Payu*/
        } else {
            // Empty number: shows the error, reddens the text and reports the event; nothing is
            // submitted.
            rootView!!.findViewById<CustomSexyTextView>(R.id.invalidCard).text = getString(R.string.error_empty)
            rootView.findViewById<CustomSexyEditText>(R.id.cardNumberEditText).setTextColor(ContextCompat.getColor(rootView.context, R.color.payment_fail_red_color))
            rootView!!.findViewById<CustomSexyTextView>(R.id.invalidCard).visibility = View.VISIBLE
            EventReporterUtilities.reportEvent("addNewCardError", "Card number cannot be empty", ApplicationValues.currentPatient.patId, "PaymentScreen")
        }
    }

    private fun setupTextWatchers() {
        rootView.findViewById<CustomSexyEditText>(R.id.cardNumberEditText).addTextChangedListener(object : TextWatcher {
            // Cached for this watcher: the type is looked up once the text grows past five
            // characters and cleared when it drops to five or fewer, so type and icon change only
            // after the prefix is typed again.
            private var cardType: String? = null
            private var cardIcon: Drawable? = null
            private val separator = ' '
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                rootView.findViewById<CustomSexyTextView>(R.id.invalidCard).visibility = View.GONE
                rootView.findViewById<CustomSexyEditText>(R.id.cardNumberEditText).setTextColor(ContextCompat.getColor(rootView.findViewById<CustomSexyTextView>(R.id.invalidCard).context, R.color.mc_purple))
                if (charSequence.length > 5) {
                    if (cardType == null) {
                        val substring = charSequence.toString()
                        val cardNumber = substring.replace("\\s".toRegex(), "")
                        cardType = payuUtils.g(cardNumber)
                    }

                    cardType?.let {
                        // The icon is picked once per cached type; the expiry row is hidden for
                        // "SMAE" and shown for any other type.
                        if (it.length > 1 && cardIcon == null) {
                            cardIcon = MyPayUutils.getCardDrawable(it, context)
                            if (it.contentEquals("SMAE"))
                                rootView.findViewById<ConstraintLayout>(R.id.llExpiry).visibility = View.GONE
                            else
                                rootView.findViewById<ConstraintLayout>(R.id.llExpiry).visibility = View.VISIBLE
                        }
                    }
                } else {
                    cardType = null
                    cardIcon = null
                }
                // Runs on every change; while cardIcon is null this clears the right drawable,
                // including the default icon set in setupViews.
                rootView.findViewById<CustomSexyEditText>(R.id.cardNumberEditText).setCompoundDrawablesWithIntrinsicBounds(null, null, cardIcon, null)
                // 19 characters are 16 digits plus three separators as laid out by
                // afterTextChanged, so a full number moves focus to the month field.
                if (charSequence.length == 19) {
                    rootView.findViewById<CustomSexyEditText>(R.id.etMonths).requestFocus()
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                val cardNumbfer = "0123456789"

                /*IF DELETE BUTTON PRESSED IF NO CONTENT REMAIN IN EITTEXT icon on edittext will be default*/
                if (s.isEmpty()) {
                    // Brings back the generic card icon once the field is cleared.
                    rootView.findViewById<CustomSexyEditText>(R.id.cardNumberEditText).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.payment_card_icons, 0)
                }

                /*REMOVE ALL SEPRATORS(WHITE SPACES*/
                var i = 0
                // Removes every space except those at indexes 4, 9, 14 and so on ((i + 1) % 5 ==
                // 0) that are not the last character; after a delete i stays put because the next
                // character has shifted into its place.
                while (i < s.length) {
                    if (separator == s[i] && ((i + 1) % 5 != 0 || i + 1 == s.length)) {
                        s.delete(i, i + 1)
                        continue
                    }
                    i++
                }

                /*ADD SEPRATOR(WHILTE SPACES) AFTER 5 DIGITS TYPED*/
                var pos = 4
                // Inserts a space before any digit at index 4, 9, 14 and so on, so "12345" becomes
                // "1234 5". Editing s here calls this watcher again; on that pass the spaces
                // already sit at those indexes and are not digits, so nothing changes and the
                // recursion ends.
                while (pos < s.length) {
                    val digit = s[pos]
                    if (cardNumbfer.toCharArray().indexOf(digit) >= 0) {
                        s.insert(pos, separator.toString() + "")
                    }
                    pos = pos + 5
                }
            }
        })


        rootView.findViewById<CustomSexyEditText>(R.id.etMonths).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                rootView.findViewById<CustomSexyTextView>(R.id.invalidDate).visibility = View.GONE
                rootView.findViewById<CustomSexyEditText>(R.id.etMonths).setTextColor(ContextCompat.getColor(rootView.context, R.color.mc_purple))
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {
                // A single digit from 2 to 9 cannot begin a two-digit month, so it is padded at
                // once: "5" becomes "05" and focus moves to the year. "0" and "1" wait for a
                // second digit.
                if (s.length == 1) {
                    if (s.toString().toInt() > 1 && !s.toString().startsWith("0")) {
                        val newText = "0$s"
                        rootView.findViewById<CustomSexyEditText>(R.id.etMonths).text?.clear()
                        // The watcher is taken off while the padded text is set, so setText does
                        // not re-enter this method, and added back afterwards for later edits.
                        rootView.findViewById<CustomSexyEditText>(R.id.etMonths).removeTextChangedListener(this)
                        rootView.findViewById<CustomSexyEditText>(R.id.etMonths).setText(newText)
                        rootView.findViewById<CustomSexyEditText>(R.id.etYear).requestFocus()
                        rootView.findViewById<CustomSexyEditText>(R.id.etMonths).addTextChangedListener(this)
                    }
                }
                // A complete two-character month moves focus on to the year.
                if (s.length == 2) {
                    rootView.findViewById<CustomSexyEditText>(R.id.etYear).requestFocus()
                }
            }
        })
        rootView.findViewById<CustomSexyEditText>(R.id.etYear).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                rootView.findViewById<CustomSexyTextView>(R.id.invalidDate).visibility = View.GONE
                rootView.findViewById<CustomSexyEditText>(R.id.etYear).setTextColor(ContextCompat.getColor(rootView.context, R.color.mc_purple))
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Two year digits complete the expiry, so focus moves to the CVV.
                if (s.length == 2) {
                    rootView.findViewById<CustomSexyEditText>(R.id.cardCvvEditText).requestFocus()
                }
            }
        })
        rootView.findViewById<CustomSexyEditText>(R.id.cardCvvEditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                rootView.findViewById<CustomSexyTextView>(R.id.invalidCvv).visibility = View.GONE
                rootView.findViewById<CustomSexyEditText>(R.id.cardCvvEditText).setTextColor(ContextCompat.getColor(rootView.context, R.color.mc_purple))
                // Three CVV digits move focus to the name field.
                if (s.length == 3) {
                    rootView.findViewById<CustomSexyEditText>(R.id.cardNameEditText).requestFocus()
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {}
        })

    }

    fun showTransactionFailure() {
        if (activity != null) {
            // The sheet gets the payment data's string form and the consult id from the shared
            // view model.
            val fragment: DialogFragment = TransactionFailureBottomSheetDialog.newInstance(paymentDataViewModel.paymentData.toString(), paymentDataViewModel.consultId)
            val manager = if (activity != null) activity!!.supportFragmentManager else null
            if (manager != null) {
                fragment.show(manager, TransactionFailureBottomSheetDialog::class.java.simpleName)
            }
            try {
                EventReporterUtilities.reportEvent("paymentFailedDialogShown", ApplicationValues.currentPatient.phonenumber,
                    paymentDataViewModel.paymentData.toString(), "PaymentScreen")
            } catch (e: Exception) {
                Lg.logException(e)
            }
            // Called after the sheet is shown and reported, even when no fragment manager was
            // found.
            paymentDataViewModel.resetOrderId()
        }
    }

    fun showPaymentInitDialog(tag: String) {
        if ((activity == null || paymentInitDialog != null) && paymentInitDialog!!.isAdded) return
        // A new instance is made on each call, tagged "loading" or "failed" by its callers.
        paymentInitDialog = PaymentInitBottomSheetDialog.newInstance(tag)
        val manager = if (activity != null) activity!!.supportFragmentManager else null
        if (manager != null) {
            paymentInitDialog?.show(manager, PaymentInitBottomSheetDialog::class.java.simpleName)
        }
        try {
            // The same event is reported twice, once under each screen name.
            EventReporterUtilities.reportEvent("paymentinitFailedDialogShown", ApplicationValues.currentPatient.phonenumber,
                paymentDataViewModel.paymentData.toString(), "PaymentScreen")
            EventReporterUtilities.reportEvent("paymentinitFailedDialogShown", ApplicationValues.currentPatient.phonenumber,
                paymentDataViewModel.paymentData.toString(), "payment_screen")
        } catch (e: Exception) {
            Lg.logException(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 100 is the request code used with startActivityForResult in onCardPaymentPayuEvents;
            // other codes and other results are ignored.
            100 -> when (resultCode) {
                Activity.RESULT_CANCELED -> {
                    // A cancel is handled as a failed transaction: the helper gets the extras,
                    // then the failure sheet is shown.
                    EventReporterUtilities.reportEvent("PayUCancelled", "",
                        paymentDataViewModel.paymentData.toString(), "PayAddCardFragment")
                    PayUHelpers.handleTransactionFailure(data?.extras)
                    showTransactionFailure()
                }
                // RESULT_OK without a data intent does nothing.
                Activity.RESULT_OK -> if (data != null) {
                    val extras = data.extras
                    // Success is raised before the helper runs and before the host activity is
                    // finished.
                    PaymentEvent.raisePaymentEvent(PaymentEvent(PaymentEvent.Status.SUCCESS, false), "PayAddCardFragment2057")
                    PayUHelpers.handleTransactionSuccess(extras)
                    if (activity != null) {
                        activity!!.finish()
                    }
                }
                else -> {
                }
            }
            else -> {
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
        try {
            // Pairs with the unregister in onDetach; if registering throws, the stack trace is
            // printed and the fragment carries on without bus events.
            App.getEventBus().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The card passed validation: hands it on to the payment screen, which then records the card mode. */
    private fun submitValidatedCard() {
        (activity as PaymentActivityUtil).onCardDetailsValidated()
        ApplicationValues.isPaymentInitiated = true
        // The loading sheet is shown only under the payment flag; onPaymentInitEvent needs the
        // dialog added before it starts the card payment.
        if (GlobalExperimentController.isPaymentFlagEnabled()) {
            EventReporterUtilities.reportEvent("PaymentApiLoadingShown", "", "", "PayAddCardFragment")
            showPaymentInitDialog("loading")
        }
        // Runs one second later on the current looper; the second argument is "meds" for the
        // medicines tab and empty otherwise.
        Handler().postDelayed({
            if (isMeds!!)
                paymentDataViewModel.recordPaymentMode("card", "meds")
            else
                paymentDataViewModel.recordPaymentMode("card", "")
        }, 1000)
    }

    override fun onDetach() {
        super.onDetach()
        try {
            // Unregistering here stops both subscriber methods once the fragment is detached.
            App.getEventBus().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delivered on the main thread, so the views and dialogs touched below are used on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardPaymentPayuEvents(event: CardPaymentPayUEvent) {
        if (event.isSuccess) {
            // The host is notified only when the attached context implements PaymentActivityUtil.
            if (attachedContext is PaymentActivityUtil) (attachedContext as PaymentActivityUtil).onCardPaymentEventReceived()
            try {
                var postData: PostData? = null
                // Post data is built only for event code 0, with the "CC" mode; for any other code
                // postData stays null, so no screen opens and no toast shows.
                if (event.code == 0) {
                    val postParams = PaymentPostParams(event.paymentParams, "CC")
                    postData = postParams.r()
                }
                // A value of 0 from a() opens PaymentsActivity with payuConfig carrying b(); 5008
                // shows a fixed invalid-details toast; any other value shows b() as the toast
                // text.
                if (postData != null && postData.a() == 0) {
                    payuConfig.c(postData.b())
                    val intent = Intent(attachedContext as Activity, PaymentsActivity::class.java)
                    intent.putExtra("payuConfig", payuConfig)
                    startActivityForResult(intent, 100)
                } else if (postData != null && postData.a() == 5008) {
                    Toast.makeText(attachedContext, " Card details entered are invalid. Please enter valid details. ", Toast.LENGTH_LONG).show()
                } else if (postData != null) {
                    Toast.makeText(attachedContext, postData.b(), Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Attempt tracking runs for every event, success or not: code 0 is tracked as a card
        // attempt, any other code as net banking.
        if (event.code == 0) {
            paymentDataViewModel.reportPaymentEvent("paymentAttempt", "paymentCardnow",
                "consultId:" + PaymentDataHolder.getInstance().consultId)
            try {
                PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().consultId, PaymentActivityUtil.source,
                    "${PaymentDataHolder.getInstance().amount.toDouble()}", "PAYU_DEBIT_CREDIT_CARD")
            } catch (e: Exception) {
                Lg.logException(e)
            }
        } else {
            paymentDataViewModel.reportPaymentEvent("paymentAttempt", "paymentNBnow", "consultId:" + PaymentDataHolder.getInstance().consultId)
            try {
                PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().consultId, PaymentActivityUtil.source,
                    "${PaymentDataHolder.getInstance().amount.toDouble()}", "PAYU_NET_BANKING")
            } catch (e: Exception) {
                Lg.logException(e)
            }
        }
    }

    /**
     * Sticky, so an init event posted before this fragment registered is still delivered on
     * register; it is removed at the end so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPaymentInitEvent(paymentInitEvents: PaymentInitEvent) {
        if (paymentInitEvents.status == PaymentInitEvent.Status.SUCCESS) {
            // The card payment starts only while the init dialog is added, using the card fields
            // stored by the last validation.
            if (paymentInitDialog != null && paymentInitDialog!!.isAdded) {
                paymentInitDialog!!.dismiss()
                EventReporterUtilities.reportEvent("PaymentApiSuccess", "", "", "PayAddCardFragment")
                paymentDataViewModel.startCardPayment(context, cardNumber, cardName, expiryMonth, expiryYear, cvv)
            }
        } else {
            // On failure the current sheet is dismissed and dropped, and the failed sheet is shown
            // only under the payment flag.
            if (activity != null && paymentInitDialog != null && paymentInitDialog!!.isAdded) {
                paymentInitDialog?.dismiss()
                paymentInitDialog = null
            }
            if (GlobalExperimentController.isPaymentFlagEnabled()) {
                EventReporterUtilities.reportEvent("PaymentApiFailure", "", "", "PayAddCardFragment")
                showPaymentInitDialog("failed")
            }
        }
        App.getEventBus().removeStickyEvent(paymentInitEvents)
    }

    private fun updateAmountText() {
        // Shows the net paid amount rounded to two decimals; also called again when a coupon is
        // applied.
        rootView.findViewById<CustomSexyTextView>(R.id.tv_amount).setText(Utilities.roundToDecimals(PaymentDataHolder.getInstance().netPaidAmount.toDouble(), 2).toString())
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // viewCache is emptied whenever the view is destroyed, before a new view can be created.
        clearViewCache()
    }

    companion object {
        /**
         * The flag is stored under extraIsMedTab, the key onCreate reads back into isMeds.
         */
        fun newInstance(isMeds: Boolean): AddNewCardFragment {
            val cardFragment = AddNewCardFragment()
            val bundle = Bundle()
            bundle.putBoolean(IntentConstants.extraIsMedTab, isMeds)
            cardFragment.arguments = bundle
            return cardFragment
        }
    }
}

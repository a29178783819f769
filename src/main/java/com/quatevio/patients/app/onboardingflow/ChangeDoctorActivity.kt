/*
 * Shows a screen that asks the patient whether to change the doctor for a consultation, or whether
 * to keep the same one. The screen is launched for a result, with the consultation, topic, doctor
 * and message identifiers as intent extras. onCreate inflates the data-bound layout and sets up
 * the toolbar, then calls init. init copies the extras into the lateinit fields, finishes the
 * activity when any extra key is missing, and rewords the screen in SAME_DOCTOR mode. The confirm
 * button opens a doctor choice bottom sheet. When the sheet's callback fires, the prompt message
 * is archived both locally and on the server, and the activity returns RESULT_OK.
 */
package com.quatevio.patients.app.onboardingflow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.chat.choice.DoctorChoiceFilterSheet
import com.quatevio.patients.app.onboardingflow.databinding.ActivityChangeDoctorBinding
import com.quatevio.patients.app.ormlight.MessageDatabaseManager
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.common.RestAPIUtilsV2

class ChangeDoctorActivity : AppCompatActivity() {

    /**
     * These fields are assigned only in init, and only when all six extras are present; reading
     * one before that throws UninitializedPropertyAccessException.
     */
    lateinit var consultationId: String
    lateinit var topic: String
    lateinit var doctorId: String
    lateinit var localMessageId: String
    lateinit var serverMessageId: String
    lateinit var mode: String
    var mToolbar: Toolbar? = null
    lateinit var mBinding: ActivityChangeDoctorBinding


    companion object {
        const val CONSULTATION_ID = "CONSULTATION_ID"
        const val TOPIC = "TOPIC"
        const val DOCTOR_ID = "DOCTOR_ID"
        const val LOCAL_MESSAGE_ID = "LOCAL_MESSAGE_ID"
        const val SERVER_MESSAGE_ID = "SERVER_MESSAGE_ID"
        const val MODE = "MODE"
        /**
         * MODE is compared to this value ignoring case, and startForResult always passes an empty
         * mode, so the same-doctor wording only appears when a caller builds its own intent.
         */
        const val SAME_DOCTOR = "SAME_DOCTOR"

        @JvmStatic
        fun startForResult(
            activity: Activity,
            consultationId: String,
            topic: String,
            doctorId: String,
            localMessageId: String,
            serverMessageId: String
        ) {
            val intent = Intent(activity, ChangeDoctorActivity::class.java).apply {
                putExtra(CONSULTATION_ID, consultationId)
                putExtra(TOPIC, topic)
                putExtra(DOCTOR_ID, doctorId)
                putExtra(LOCAL_MESSAGE_ID, localMessageId)
                putExtra(SERVER_MESSAGE_ID, serverMessageId)
                putExtra(MODE, "")
            }
            // The caller's onActivityResult gets request code 999 with RESULT_OK after a doctor is
            // picked, 2 after Cancel, or RESULT_CANCELED after a plain back press.
            activity.startActivityForResult(intent, 999)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_change_doctor)
        initToolbar()
        // initToolbar must run first because init rewrites the toolbar title through mToolbar.
        init(savedInstanceState)
    }


    private fun initToolbar() {
        mToolbar = findViewById<View>(R.id.toolbar_sexy) as Toolbar
        (mToolbar?.findViewById(R.id.tv_toolbar_title) as CustomSexyTextView?)?.setText(getString(R.string.title_change_doctor))
        (mToolbar?.findViewById(R.id.iv_home) as AppCompatImageView?)?.visibility = View.GONE
        (mToolbar?.findViewById(R.id.layout_toolbar_back) as LinearLayout?)?.setOnClickListener {
            onBackPressed()
        }
    }


    fun init(savedInstanceState: Bundle?) {

        // Extras and the same-doctor wording are applied on every creation, as are the click
        // listeners below.
        run {
            try {
                val bundle = intent?.extras
                // MODE must be present too, even though it may be empty; if any key is missing the
                // activity finishes, but the listener setup below still runs.
                if (bundle != null && bundle.containsKey(CONSULTATION_ID) && bundle.containsKey(
                        TOPIC
                    ) &&
                    bundle.containsKey(DOCTOR_ID) && bundle.containsKey(
                        LOCAL_MESSAGE_ID
                    ) &&
                    bundle.containsKey(SERVER_MESSAGE_ID) && bundle.containsKey(MODE)
                ) {
                    // The string template turns a null extra into the text "null" rather than
                    // leaving the field null.
                    consultationId = "${bundle.getString(CONSULTATION_ID)}"
                    topic = "${bundle.getString(TOPIC)}"
                    doctorId = "${bundle.getString(DOCTOR_ID)}"
                    localMessageId = "${bundle.getString(LOCAL_MESSAGE_ID)}"
                    serverMessageId = "${bundle.getString(SERVER_MESSAGE_ID)}"
                    mode = "${bundle.getString(MODE)}"
                } else {
                    finish()
                }
            } catch (e: Exception) {
                // Exceptions are only logged, so execution continues with whatever fields were
                // already assigned.
                Lg.logException(e)
            }

            // mode is unset when the extras were incomplete and the activity is finishing
            if (::mode.isInitialized && mode.equals(SAME_DOCTOR, true)) {
                (mToolbar?.findViewById(R.id.tv_toolbar_title) as CustomSexyTextView?)?.text =
                    getString(R.string.consult_previous_doctor)
                findViewById<CustomSexyTextView>(R.id.tv_title).text =
                    getString(R.string.are_you_sure_you_want_the_same_doctor_you_consulted_last_time)
                findViewById<CustomSexyTextView>(R.id.tv_sub_title).text =
                    getString(R.string.change_dr_confirmation)
                findViewById<CustomSexyTextView>(R.id.btn_change_doctor).text =
                    getString(R.string.yes_continue)
            }
        }

        findViewById<CustomSexyTextView>(R.id.btn_change_doctor).setOnClickListener {
            showDoctorFiltersBottomSheet()
        }

        findViewById<CustomSexyTextView>(R.id.tv_call_now).setOnClickListener {
            ApplicationValues.callSupport(this)
        }
        findViewById<CustomSexyTextView>(R.id.tv_cancel).setOnClickListener {
            // Code 2 lets the caller tell an explicit Cancel apart from a back press.
            setResult(2)
            finish()
        }

    }

     private fun showDoctorFiltersBottomSheet() {
        // Reads consultationId, topic and doctorId, which init must already have assigned.
        val doctorChoiceFilterSheet = DoctorChoiceFilterSheet.newInstance(consultationId, topic, doctorId)
        doctorChoiceFilterSheet.show(
            supportFragmentManager,
            DoctorChoiceFilterSheet::class.java.simpleName
        )
        // Because the sheet is set non-cancelable, the user cannot dismiss it by touching outside
        // it or pressing back.
        doctorChoiceFilterSheet.isCancelable = false
        // Once a doctor is picked, archive the prompt message and close with RESULT_OK
        doctorChoiceFilterSheet.setCallBack {
            // Archives the prompt by its local id in the database and by its server id through the
            // API.
            MessageDatabaseManager.getInstance().archiveMessageLocally(localMessageId)
            RestAPIUtilsV2.archiveMessage(consultationId, serverMessageId)
            setResult(Activity.RESULT_OK)
            finish()
        }

        // Commits an otherwise empty transaction onto the back stack under the sheet's class name.
        supportFragmentManager.beginTransaction()
            .addToBackStack(DoctorChoiceFilterSheet::class.java.name).commit()

        // The reported name is that of the Companion class, not the activity.
        EventReporterUtilities.reportScreenVisit(
            "doctor_choice_started",
            Companion::class.java.name,
            consultationId
        )

    }




}

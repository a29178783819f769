/*
 * Shows a full-screen exit survey that asks why the user is leaving, sends the chosen reason and
 * an optional comment to the server, then opens a follow-up dialog or finishes the host activity.
 * The exitType string passed to the constructor drives every step: which option set fills the five
 * radio rows, how the checked row maps to an English reason in submitFeedback, which follow-up
 * showDialog opens, and what handleExitAction does on close or back. onCreate must check its
 * inputs, load the option arrays and bind the views before applyExitOptions fills the texts.
 * Between onStart and onStop the dialog listens on the app event bus, and any payment event
 * dismisses it.
 */
package com.quatevio.patients.app.exitScreens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.exitScreens.dermaExits.DermatologyExitDialogs;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExitFeedbackDialog extends Dialog implements
        android.view.View.OnClickListener {

    private static final String TAG = ExitFeedbackDialog.class.getSimpleName();
    /**
     * Host activity: it is the context for every follow-up dialog and toast, and the screen that
     * the exit paths finish.
     */
    private Activity activity;
    /**
     * Server-side consultation id. Apart from EXIT_GOLD_1, onCreate dismisses the dialog when this
     * is empty.
     */
    private String consultationId = null;
    private String doctorName;
    private String comments;
    /**
     * English text of the chosen reason, set in submitFeedback just before it is sent to the
     * server.
     */
    private String selectedReason;
    private String feedbackCategory;
    /**
     * Selects the option set, the reason mapping, the follow-up dialogs and the exit behaviour.
     * The switches here handle Exit3, Exit4, EXIT_5, Exit3_sexology, Exit4_sexology,
     * Exit_3_dermatology, Exit_4_dermatology and EXIT_GOLD_1.
     */
    private String exitType;
    private String extraInfo;
    private EditText commentEdittext;
    private CustomSexyTextView submitTV;
    private RadioGroup reasonRG;
    private LinearLayout closeLL;
    private TextView title;
    /**
     * Five parallel slots. reasonButtons[i] and reasonTexts[i] form visual row i, and row i gives
     * the option index i returned by getSelectedOptionIndex.
     */
    private RadioButton[] reasonButtons;
    private CustomSexyTextView[] reasonTexts;
    /**
     * Source passed on to the sexology and dermatology follow-ups. applyExitOptions sets it only
     * for the sexology and EXIT_GOLD_1 types, so for every other type it stays null.
     */
    SexologyExitDialogs.SexologyDialogSource sourceType;
    private Consultation consultation;
    /**
     * Display-language option texts loaded in onCreate. The reasons sent to the server are read
     * again in English by getEnglishStringArray.
     */
    public String[] exit3Options, exit4Options;
    public String[] exit4SexologyOptions, exit3SexologyOptions;
    public String[] exitGold1Options;

    /**
     * Follow-up actions that showDialog can take after a reason is submitted. CLOSE has no case of
     * its own and, like any unlisted value, ends in the default branch that finishes the activity.
     */
    public enum DialogTypes {
        TRUST,
        WE_CARE,
        PAYMENT_ISSUE,
        DIFFERENT_DOCTOR,
        OTHER,
        SEXOLOGY_NOT_SURE,
        SEXOLOGY_NOT_COMFORTABLE,
        SEXOLOGY_PRIVACY,
        DERMATOLOGY_NOT_SURE,
        CLOSE,
        GOLD_COSTLY,
        GOLD_BENEFITS,
        GOLD_USEFUl

    }

    /**
     * With doShow false, dialogType is ignored and handleExitAction runs, which is how the close
     * button and back press end the flow. With doShow true, one follow-up dialog is built and
     * shown on the host activity. Each case catches its own exception, so a failing follow-up is
     * only logged or printed and the survey still dismisses.
     */
    private void showDialog(boolean doShow, DialogTypes dialogType) {
        if (doShow) {
            switch (dialogType) {
                case TRUST:
                    try {
                        // The trust dialog reports the user's answer through the callback. Only a
                        // negative answer continues into the exit action; a positive one leaves
                        // the activity open.
                        TrustSystemDialog trustSystemDialog = new TrustSystemDialog(activity, new TrustSystemDialog.ITrust() {
                            @Override
                            public void onTrustSelected(boolean trust) {
                                if (!trust) {
                                    handleExitAction();
                                }
                            }
                        }, exitType);
                        trustSystemDialog.setCancelable(true);
                        trustSystemDialog.show();
                    } catch (Exception exception) {
                        Lg.logException(exception);
                    }
                    break;
                case WE_CARE:
                    try {
                        // The doctor id is read from the static ChatScreen.currentDoctorId at this
                        // moment, not stored by this dialog.
                        WeCareAboutYouDialog weCareAboutYouDialog = new WeCareAboutYouDialog(activity, consultationId, ChatScreen.currentDoctorId, doctorName,
                                feedbackCategory, exitType);
                        weCareAboutYouDialog.setCancelable(true);
                        weCareAboutYouDialog.show();
                    } catch (Exception exception) {
                        Lg.logException(exception);
                    }
                    break;
                case PAYMENT_ISSUE:
                    try {
                        PaymentIssueDialog paymentIssueDialog = new PaymentIssueDialog(activity, doctorName, exitType, consultationId, extraInfo);
                        paymentIssueDialog.setCancelable(true);
                        paymentIssueDialog.show();
                    } catch (Exception exception) {
                        Lg.logException(exception);
                    }
                    break;
                case DIFFERENT_DOCTOR:
                    try {
                        DifferentDoctorDialog differentDoctorDialog = new DifferentDoctorDialog(activity,
                                doctorName, exitType, consultationId, extraInfo);
                        differentDoctorDialog.setCancelable(true);
                        differentDoctorDialog.show();
                    } catch (Exception exception) {
                        Lg.logException(exception);
                    }
                    break;
                case SEXOLOGY_NOT_SURE:
                    try {
                        SexologyExitDialogs sexologyNotSureDialog = new SexologyExitDialogs(activity, SexologyExitDialogs.SexologyDialogType.NOT_SURE,
                                consultation, sourceType);
                        sexologyNotSureDialog.setCancelable(true);
                        sexologyNotSureDialog.show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case SEXOLOGY_NOT_COMFORTABLE:
                    try {
                        SexologyExitDialogs sexologyNotComfortableDialog = new SexologyExitDialogs(activity, SexologyExitDialogs.SexologyDialogType.NOT_COMFORTABLE,
                                consultation, sourceType);
                        sexologyNotComfortableDialog.setCancelable(true);
                        sexologyNotComfortableDialog.show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case SEXOLOGY_PRIVACY:
                    try {
                        SexologyExitDialogs sexologyPrivacyDialog = new SexologyExitDialogs(activity, SexologyExitDialogs.SexologyDialogType.PRIVACY,
                                consultation, sourceType);
                        sexologyPrivacyDialog.setCancelable(true);
                        sexologyPrivacyDialog.show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case DERMATOLOGY_NOT_SURE:
                    try {
                        DermatologyExitDialogs weCareAboutYouDialog = new DermatologyExitDialogs(activity, DermatologyExitDialogs.DermatologyDialogType.NOT_SURE,
                                consultation, DermatologyExitDialogs.DermatologyDialogSource.valueOf(sourceType.toString()));
                        weCareAboutYouDialog.setCancelable(true);
                        weCareAboutYouDialog.show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;

                case GOLD_COSTLY:
                    try {
                        GoldExitDialog goldExitDialog = new GoldExitDialog(activity, GoldExitDialog.GoldDialogType.GOLD_COSTLY);
                        goldExitDialog.setCancelable(true);
                        goldExitDialog.show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case GOLD_BENEFITS:
                    try {
                        GoldExitDialog goldExitDialog = new GoldExitDialog(activity, GoldExitDialog.GoldDialogType.GOLD_BENEFITS);
                        goldExitDialog.setCancelable(true);
                        goldExitDialog.show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case GOLD_USEFUl:
                    try {
                        GoldExitDialog goldExitDialog = new GoldExitDialog(activity, GoldExitDialog.GoldDialogType.GOLD_USEFUL);
                        goldExitDialog.setCancelable(true);
                        goldExitDialog.show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case OTHER:
                    try {
                        // For OTHER there is no follow-up screen: the user gets a thank-you toast
                        // and the normal exit action runs. If either step fails, the activity is
                        // finished directly.
                        Toast toast = Toast.makeText(activity, "Thanks for your feedback!", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        handleExitAction();
                    } catch (Exception e2) {
                        Lg.logException(e2);
                        activity.finish();
                    }
                    break;
                case CLOSE:
                default:
                    activity.finish();
            }
        } else {
            handleExitAction();
        }
    }

    /**
     * Fills the five row labels from the set that matches exitType and, for the sexology and gold
     * types, records the source used by later follow-ups. An exitType not listed here leaves the
     * labels as the layout defines them.
     */
    private void applyExitOptions() {
        switch (exitType) {
            case "EXIT_5":
            case "Exit4":
            case "Exit_4_dermatology":
                fillOptionTexts(exit4Options, false);
                break;
            case "Exit3":
            case "Exit_3_dermatology":
                // Exit3 and Exit_3_dermatology hide the third row, and submitFeedback shifts
                // indexes above 2 down by one to match.
                fillOptionTexts(exit3Options, true);
                break;
            case "Exit4_sexology":
                fillOptionTexts(exit4SexologyOptions, false);
                sourceType = SexologyExitDialogs.SexologyDialogSource.PAYMENT;
                break;
            case "Exit3_sexology":
                fillOptionTexts(exit3SexologyOptions, false);
                sourceType = SexologyExitDialogs.SexologyDialogSource.CHAT;
                break;
            case "EXIT_GOLD_1":
                fillOptionTexts(exitGold1Options, false);
                sourceType=SexologyExitDialogs.SexologyDialogSource.PAYMENT;
                break;
        }
    }

    /**
     * Runs when the user leaves without a follow-up dialog, or declines in the trust dialog. Exit3
     * finishes through the consultation path and Exit4 or EXIT_5 through the lookup path.
     * EXIT_GOLD_1 finishes the activity directly. The sexology and dermatology types, and any
     * unlisted type, leave the activity open.
     */
    private void handleExitAction() {

        switch (exitType) {
            case "Exit3":
                finishWithConsultation();
                break;
            case "Exit4":
            case "EXIT_5":
                finishIfConsultationExists();
                break;
            case "Exit3_sexology":
                break;
            case "Exit4_sexology":
                break;
            case "Exit_3_dermatology":
            case "Exit_4_dermatology":
                break;
            case "EXIT_GOLD_1":
                activity.finish();
        }
    }

    /**
     * The lookup only decides whether a trace is logged; the activity is finished when the
     * consultation is found, when it is missing and when the lookup throws.
     */
    private void finishIfConsultationExists() {
        try {
            if (ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId) == null) {
                Lg.logTrace("NO_CONSULTATION_OBJECT_FOUND");
                activity.finish();
            } else {
                activity.finish();
            }
        } catch (Exception e) {
            Lg.logException(e);
            activity.finish();
        }

    }

    /**
     * If the consultation topic contains "weight" in any letter case, the gold web view opens now.
     * Otherwise HomeScreenNewActivity.goldStoreRedirectPending is set so that screen can redirect
     * later. For example, a topic of "Weight Loss" opens the web view, while a null consultation
     * or topic only sets the flag.
     */
    private void finishWithConsultation() {
        if (consultation != null && consultation.getTopic() != null && consultation.getTopic().toLowerCase().contains("weight")) {
            Utilities.openGoldWebView(activity);
        } else
            HomeScreenNewActivity.goldStoreRedirectPending = true;
        try {
            if (consultation != null) {
                // Unread messages are cleared before finishing. Setting consultation to null
                // afterwards means a second call skips this step and sets the redirect flag
                // instead of opening the web view.
                RestAPIUtilsV2.clearUnreadMessages(consultation);
            }
            activity.finish();
            consultation = null;
        } catch (Exception e2) {
            Lg.logException(e2);
            activity.finish();
        }
    }

    /**
     * Must run after setContentView, since every findViewById here searches the inflated
     * custom_feedback_layout. It also runs before applyExitOptions, which writes into reasonTexts.
     */
    private void bindViews() {
        closeLL = findViewById(R.id.feedback_close);
        title = findViewById(R.id.feedback_title);
        reasonRG = findViewById(R.id.feedback_options);
        commentEdittext = findViewById(R.id.feedback_comments);
        submitTV = findViewById(R.id.feedback_submit);
        // Exactly five rows. fillOptionTexts and getSelectedOptionIndex both depend on this size
        // and order.
        reasonButtons = new RadioButton[5];
        reasonTexts = new CustomSexyTextView[5];
        reasonButtons[0] = findViewById(R.id.feedback_option_1);
        reasonButtons[1] = findViewById(R.id.feedback_option_2);
        reasonButtons[2] = findViewById(R.id.feedback_option_3);
        reasonButtons[3] = findViewById(R.id.feedback_option_4);
        reasonButtons[4] = findViewById(R.id.feedback_option_5);
        reasonTexts[0] = findViewById(R.id.feedback_option_1_text);
        reasonTexts[1] = findViewById(R.id.feedback_option_2_text);
        reasonTexts[2] = findViewById(R.id.feedback_option_3_text);
        reasonTexts[3] = findViewById(R.id.feedback_option_4_text);
        reasonTexts[4] = findViewById(R.id.feedback_option_5_text);
        commentEdittext.setCursorVisible(true);
        commentEdittext.setEnabled(true);
        // Tapping a label checks its radio button, so the whole row acts as one choice. Rows 1 to
        // 5 below follow the same pattern.
        reasonTexts[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonButtons[0].setChecked(true);
            }
        });
        reasonTexts[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonButtons[1].setChecked(true);
            }
        });
        reasonTexts[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonButtons[2].setChecked(true);
            }
        });
        reasonTexts[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonButtons[3].setChecked(true);
            }
        });
        reasonTexts[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonButtons[4].setChecked(true);
            }
        });
        // Submit and close go to this class's onClick; any other view that reaches it only
        // dismisses.
        submitTV.setOnClickListener(this);
        closeLL.setOnClickListener(this);
    }

    /**
     * Only stores its arguments; nothing is checked or inflated until onCreate. consultation and
     * consultationId may be empty only for EXIT_GOLD_1.
     */
    public ExitFeedbackDialog(Activity activity, String exitType, Consultation consultation, String consultationId, String doctorName,
                              String feedbackCategory, String extraInfo) {
        super(activity, R.style.full_screen_dialog);
        this.activity = activity;
        this.exitType = exitType;
        this.consultation = consultation;
        this.consultationId = consultationId;
        this.doctorName = doctorName;
        this.feedbackCategory = feedbackCategory;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onBackPressed() {

        // Analytics event names join "ExitFeedbackDialog" and exitType, for example
        // "ExitFeedbackDialogExit3".
        Utilities.sendBackPressEvent("ExitFeedbackDialog" + exitType);
        // Back behaves like the close button: it runs the exit action for exitType, then removes
        // this dialog.
        showDialog(false, DialogTypes.CLOSE);
        dismiss();

    }

    /**
     * Submit does not dismiss here. submitFeedback dismisses only after a reason is chosen, so the
     * dialog stays open after the "select an option" toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_close:
                Utilities.sendCrossClickEvent("ExitFeedbackDialog" + exitType);
                showDialog(false, DialogTypes.CLOSE);
                dismiss();
                break;
            case R.id.feedback_submit:
                Utilities.sendCtaClickEvent("ExitFeedbackDialog" + exitType);
                submitFeedback();
                break;
            default:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView; window features cannot be requested once content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // EXIT_GOLD_1 is not tied to a consultation, so only the other types need a consultation
        // and a non-empty id. A failed check dismisses the dialog before any layout is inflated.
        if (!"EXIT_GOLD_1".equals(exitType)) {
            if (consultation == null || TextUtils.isEmpty(consultationId)) {

                // The toast only appears when Utilities.isDebugMode() returns true.
                if (Utilities.isDebugMode()) {
                    Toast.makeText(activity, TAG + " consultationId is empty", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                return;
            }
        }
        // The option arrays must load before applyExitOptions, which reads them to fill the rows.
        exit3Options = activity.getResources().getStringArray(R.array.exit_3_set);
        exit4Options = activity.getResources().getStringArray(R.array.exit_4_set);
        exitGold1Options = activity.getResources().getStringArray(R.array.exit_gold_1);
        exit3SexologyOptions = activity.getResources().getStringArray(R.array.exit_3_sexology);
        exit4SexologyOptions = activity.getResources().getStringArray(R.array.exit_4_sexology);
        setContentView(R.layout.custom_feedback_layout);
        // Set after setContentView so the window covers the whole screen, in line with the
        // full_screen_dialog style chosen in the constructor.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bindViews();
        applyExitOptions();
        Utilities.sendOnCreateEvent("ExitFeedbackDialog" + exitType);
        // Flag resets run only once the survey has actually been built, not when the check above
        // dismisses it.
        Utilities.resetExitScreenFlags();
        Utilities.resetGoldExitFlag();
    }

    private void showToast(String text) {
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Maps the checked row to an English reason, sends it with the comment, then chooses a
     * follow-up dialog by exitType and index. Every listed type dismisses this survey after the
     * follow-up is shown. An exitType with no case here sends nothing and leaves the dialog open.
     */
    private void submitFeedback() {
        int selectedOptionIndex = getSelectedOptionIndex();
        // -1 from getSelectedOptionIndex means no row is checked.
        if (selectedOptionIndex < 0) {
            showToast("Please select an option before submitting!");
            return;
        }

        switch (exitType) {
            case "Exit3":
                String[] options3 = getEnglishStringArray(R.array.exit_3_set);
                // The third row is hidden for Exit3, so row 3 shows options3[2] and row 4 shows
                // options3[3]. For example, checking row 3 gives selectedOptionIndex 3, and 3 - 1
                // = 2 picks options3[2], the text the user saw. Rows 0 and 1 map straight across.
                if (selectedOptionIndex <= 2) {
                    selectedReason = options3[selectedOptionIndex];
                } else {
                    selectedReason = options3[selectedOptionIndex - 1];
                }
                comments = commentEdittext.getText().toString();
                // The reason is sent before any follow-up opens, so the feedback is recorded even
                // if the follow-up fails.
                RestAPIUtilsV2.sendPaymentFeedback(feedbackCategory, consultationId, selectedReason, comments, "Exit3");
                switch (selectedOptionIndex) {
                    case 0:
                        showDialog(true, DialogTypes.TRUST);
                        break;
                    case 1:
                        showDialog(true, DialogTypes.WE_CARE);
                        break;
                    case 2:
                        showDialog(true, DialogTypes.PAYMENT_ISSUE);
                        break;
                    case 3:
                        showDialog(true, DialogTypes.DIFFERENT_DOCTOR);
                        break;
                    case 4:
                        showDialog(true, DialogTypes.OTHER);
                        break;
                }
                dismiss();
                break;
            case "Exit4":
            case "EXIT_5":
                // No row is hidden for Exit4 and EXIT_5, so the checked index reads the English
                // set directly. The server receives the actual exitType, not a fixed label.
                String[] options4 = getEnglishStringArray(R.array.exit_4_set);
                selectedReason = options4[selectedOptionIndex];
                comments = commentEdittext.getText().toString();
                RestAPIUtilsV2.sendPaymentFeedback(feedbackCategory, consultationId, selectedReason, comments, exitType);
                switch (selectedOptionIndex) {
                    case 0:
                        showDialog(true, DialogTypes.TRUST);
                        break;
                    case 1:
                        showDialog(true, DialogTypes.WE_CARE);
                        break;
                    case 2:
                        showDialog(true, DialogTypes.PAYMENT_ISSUE);
                        break;
                    case 3:
                        showDialog(true, DialogTypes.DIFFERENT_DOCTOR);
                        break;
                    case 4:
                        showDialog(true, DialogTypes.OTHER);
                        break;
                }
                dismiss();
                break;

            // Sexology options map one to one. Index 4 has no follow-up case, so that choice only
            // sends feedback and dismisses.
            case "Exit3_sexology":
                String[] options5 = getEnglishStringArray(R.array.exit_3_sexology);
                selectedReason = options5[selectedOptionIndex];
                comments = commentEdittext.getText().toString();
                RestAPIUtilsV2.sendPaymentFeedback(feedbackCategory, consultationId, selectedReason, comments, "Exit3_sexology");
                switch (selectedOptionIndex) {
                    case 0:
                        showDialog(true, DialogTypes.SEXOLOGY_NOT_SURE);
                        break;
                    case 1:
                        showDialog(true, DialogTypes.SEXOLOGY_NOT_COMFORTABLE);
                        break;
                    case 2:
                        showDialog(true, DialogTypes.SEXOLOGY_PRIVACY);
                        break;
                    case 3:
                        showDialog(true, DialogTypes.WE_CARE);
                        break;
                }
                dismiss();
                break;

            case "Exit4_sexology":
                String[] options6 = getEnglishStringArray(R.array.exit_4_sexology);
                selectedReason = options6[selectedOptionIndex];
                comments = commentEdittext.getText().toString();
                RestAPIUtilsV2.sendPaymentFeedback(feedbackCategory, consultationId, selectedReason, comments, "Exit4_sexology");
                switch (selectedOptionIndex) {
                    case 0:
                        showDialog(true, DialogTypes.SEXOLOGY_NOT_SURE);
                        break;
                    case 1:
                        showDialog(true, DialogTypes.SEXOLOGY_NOT_COMFORTABLE);
                        break;
                    case 2:
                        showDialog(true, DialogTypes.SEXOLOGY_PRIVACY);
                        break;
                    case 3:
                        showDialog(true, DialogTypes.WE_CARE);
                        break;
                    case 4:
                        showDialog(true, DialogTypes.PAYMENT_ISSUE);
                        break;
                }
                dismiss();
                break;
            case "Exit_3_dermatology":
                // Uses the same English set and index shift as Exit3, and reports the exit type to
                // the server as "Exit3" rather than Exit_3_dermatology.
                String[] options7 = getEnglishStringArray(R.array.exit_3_set);
                if (selectedOptionIndex <= 2) {
                    selectedReason = options7[selectedOptionIndex];
                } else {
                    selectedReason = options7[selectedOptionIndex - 1];
                }
                comments = commentEdittext.getText().toString();
                RestAPIUtilsV2.sendPaymentFeedback(feedbackCategory, consultationId, selectedReason, comments, "Exit3");
                switch (selectedOptionIndex) {
                    case 0:
                        showDialog(true, DialogTypes.TRUST);
                        break;
                    case 1:
                        showDialog(true, DialogTypes.WE_CARE);
                        break;
                    case 2:
                        showDialog(true, DialogTypes.PAYMENT_ISSUE);
                        break;
                    case 3:
                        showDialog(true, DialogTypes.DIFFERENT_DOCTOR);
                        break;
                    case 4:
                        showDialog(true, DialogTypes.OTHER);
                        break;
                }
                dismiss();
                break;
            case "Exit_4_dermatology":
                String[] options8 = getEnglishStringArray(R.array.exit_4_set);
                selectedReason = options8[selectedOptionIndex];
                comments = commentEdittext.getText().toString();
                RestAPIUtilsV2.sendPaymentFeedback(feedbackCategory, consultationId, selectedReason, comments, exitType);
                switch (selectedOptionIndex) {
                    case 0:
                        showDialog(true, DialogTypes.TRUST);
                        break;
                    case 1:
                        showDialog(true, DialogTypes.WE_CARE);
                        break;
                    case 2:
                        showDialog(true, DialogTypes.PAYMENT_ISSUE);
                        break;
                    case 3:
                        showDialog(true, DialogTypes.DIFFERENT_DOCTOR);
                        break;
                    case 4:
                        showDialog(true, DialogTypes.OTHER);
                        break;
                }
                dismiss();
                break;


            case "EXIT_GOLD_1":
                try {


                    String[] options9 = getEnglishStringArray(R.array.exit_gold_1);

                    // Index 4 and above is reported as the literal "Other" instead of reading the
                    // array. For example, checking the fifth row sends "Other" with no follow-up
                    // dialog, while index 1 sends options9[1] and opens the gold benefits dialog.
                    if (selectedOptionIndex >= 4)
                        selectedReason = "Other";
                    else
                        selectedReason = options9[selectedOptionIndex];

                    comments = commentEdittext.getText().toString();
                    // Gold feedback is not tied to a consultation, so a fixed "package" category
                    // and consultation id "0" are sent in place of the stored values.
                    RestAPIUtilsV2.sendPaymentFeedback("package", "0", selectedReason, comments, exitType);

                    switch (selectedOptionIndex) {
                        case 0:
                            showDialog(true, DialogTypes.GOLD_COSTLY);
                            break;
                        case 1:
                            showDialog(true, DialogTypes.GOLD_BENEFITS);
                            break;
                        case 2:
                            showDialog(true, DialogTypes.GOLD_USEFUl);
                            break;
                        case 3:
                            showDialog(true, DialogTypes.PAYMENT_ISSUE);
                            break;
                    }
                    dismiss();

                } catch (Exception e) {
                    dismiss();
                }
        }


    }

    /**
     * Reads the array through a context whose configuration copy has the locale set to "en". The
     * reason text sent to the server is therefore the English resource whatever language the UI
     * shows. The host activity's own configuration is not changed because a copy is edited.
     */
    public String[] getEnglishStringArray(int arrayResourceId) {
        Locale systemLocale = Locale.getDefault();
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        Locale englishLocale = new Locale("en");
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        configuration.setLocale(englishLocale);
        Context englishContext = activity.createConfigurationContext(configuration);
        return englishContext.getResources().getStringArray(arrayResourceId);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registered while the dialog is visible so onPaymentEvents can close it. A failed
            // registration is only printed, and the dialog still opens.
            App.getEventBus().register(this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Matches the registration in onStart, so the bus no longer holds this dialog once it
        // stops.
        App.getEventBus().unregister(this);
    }

    /**
     * Maps the RadioGroup's checked id back to a row index from 0 to 4, or -1 when nothing is
     * checked or the id is not one of the five rows.
     */
    private int getSelectedOptionIndex() {
        switch (reasonRG.getCheckedRadioButtonId()) {
            case R.id.feedback_option_1:
                return 0;
            case R.id.feedback_option_2:
                return 1;
            case R.id.feedback_option_3:
                return 2;
            case R.id.feedback_option_4:
                return 3;
            case R.id.feedback_option_5:
                return 4;
            default:
                return -1;
        }
    }

    /**
     * options must have no more than five entries, one per bound row. With
     * hideOptionThreeIfAvailable, row 2 is hidden and the array index j lags the row index i by
     * one from then on. For example, with five options, rows 0, 1, 3 and 4 show options[0],
     * options[1], options[2] and options[3]. Rows past options.length keep their layout text.
     */
    void fillOptionTexts(String[] options, boolean hideOptionThreeIfAvailable) {
        int j = 0;
        for (int i = 0; i < options.length; i++) {
            if (hideOptionThreeIfAvailable && i == 2) {
                reasonButtons[i].setVisibility(View.GONE);
                reasonTexts[i].setVisibility(View.GONE);
            } else {
                reasonTexts[i].setText(options[j]);
                j++;
            }
        }
    }

    /**
     * Sticky and delivered on the main thread, so a payment event posted before this dialog
     * registered is still received on registration. The dialog is dismissed whatever the event
     * contains.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent paymentEvent) {

        dismiss();
    }
}

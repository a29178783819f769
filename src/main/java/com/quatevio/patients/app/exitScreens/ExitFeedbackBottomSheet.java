/*
 * Shows a bottom sheet that asks why the user is leaving, submits that feedback and opens a
 * follow-up dialog or sheet chosen by the exit type and the selected list position. onCreate reads
 * the exit type, consultation and issue source from the fragment arguments, and onCreateView
 * builds the option list from a string array picked by exit type. The adapter callbacks keep
 * selectedPosition, selectedReason and feedbackNote current, and submitFeedback reads them when
 * the submit button is tapped. finishExit then ends the host activity in a way that depends on the
 * exit type, and closing or going back takes that path without any feedback. The sheet is
 * registered on the app event bus between onStart and onStop, and a PaymentEvent dismisses it.
 */
package com.quatevio.patients.app.exitScreens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.adapter.ExitFeedbackAdapter;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.exitScreens.dermaExits.DermatologyExitDialogs;
import com.quatevio.patients.app.exitScreens.models.ExitItemModel;
import com.quatevio.patients.app.familyFlow.GoldBottomSheetActivity;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom sheet that asks for the reason of an exit and shows the follow-up dialog
 * for the selected reason, depending on the exit type.
 */
public class ExitFeedbackBottomSheet extends BaseRoundedBottomSheet implements View.OnClickListener, ExitFeedbackAdapter.OnItemSelectedListener {
    /**
     * Used as a prefix in the debug-only toast shown when a required consultation id is missing.
     */
    private static final String TAG = ExitFeedbackBottomSheet.class.getSimpleName();
    /**
     * Read from the "exitType" argument in onCreate; every switch in this class depends on it, and
     * a null value would make those String switches throw.
     */
    public String exitType;
    /**
     * Set from arguments in onCreate, and cleared by submitConsultationAndFinish once the activity
     * has been finished.
     */
    public Consultation consultation;
    public String issueSource;
    /**
     * Assigned only in onCreateView, so every helper that shows a toast, a dialog or finishes the
     * activity needs the view to have been created first.
     */
    public Activity activity;
    // Name of the source screen: gold store or this sheet
    private String sourceName;
    // submit btn is to change color on Feedback note validity
    private CustomSexyButton submitButton;
    // List Items
    private RecyclerView recyclerView;

    // Sexology variables
    SexologyExitDialogs.SexologyDialogSource dialogSource = SexologyExitDialogs.SexologyDialogSource.CHAT;
    // Runtime variables to maintain's state
    private int selectedPosition = -1;
    /**
     * Display text of the chosen option, set by onOptionChanged; it is sent as the feedback reason
     * and passed to the native-language sheet under "reason".
     */
    private String selectedReason = "";
    /**
     * Free text from the adapter via onFeedbackChanged, sent along with the reason; stays empty
     * when nothing is typed.
     */
    private String feedbackNote = "";
    // Taken from the consultation in onCreate
    private String doctor = "";
    /**
     * Stays empty when no consultation was passed, which onCreateView treats as invalid for every
     * exit type except EXIT_GOLD_1.
     */
    private String topic = "";
    private String consultationId = "";

    /**
     * @param showDialog True to show the dialog of the given type, false to finish the exit
     * @param type       Unique type which are included in {@link DialogTypes}
     */
    private void showExitDialog(boolean showDialog, DialogTypes type) {
        // With showDialog false the type is ignored and the exit is finished directly; close and
        // back presses call it this way with CLOSE.
        if (showDialog) {
            switch (type) {
                case TRUST:
                    try {
                        // The callback ends the exit only when the user answers that they do not
                        // trust the system; a positive answer leaves the activity open.
                        Dialog trustDialog = new TrustSystemDialog(activity, new TrustSystemDialog.ITrust() {
                            @Override
                            public void onTrustSelected(boolean isTrust) {
                                if (!isTrust) {
                                    finishExit();
                                }
                            }
                        }, exitType);
                        trustDialog.setCancelable(true);
                        trustDialog.show();
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                    break;
                case WE_CARE:
                    try {
                        // ChatScreen.callState is a static value read at the moment the dialog is
                        // created, not when the sheet opened.
                        Dialog weCareDialog = new WeCareAboutYouDialog(activity, consultationId, ChatScreen.callState, doctor, topic, exitType);
                        weCareDialog.setCancelable(true);
                        weCareDialog.show();
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                    break;
                case PAYMENT_ISSUE:
                    try {
                        Dialog paymentIssueDialog = new PaymentIssueDialog(activity, doctor, exitType, consultationId, issueSource);
                        paymentIssueDialog.setCancelable(true);
                        paymentIssueDialog.show();
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                    break;
                case DIFFERENT_DOCTOR:
                    try {
                        // Uses the same argument keys this sheet reads in its own onCreate, so the
                        // consultation and exit type carry over to the next sheet.
                        Bundle bundle = new Bundle();
                        bundle.putString("issueSource", issueSource);
                        bundle.putSerializable("consultation", consultation);
                        bundle.putString("exitType", exitType);
                        DifferentDoctorBottomSheet differentDoctorBottomSheet = DifferentDoctorBottomSheet.newInstance();
                        differentDoctorBottomSheet.setArguments(bundle);
                        differentDoctorBottomSheet.show(getActivity().getSupportFragmentManager(), "bottomsheet");
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                    break;
                case SEXOLOGY_NOT_SURE:
                    try {
                        // dialogSource is CHAT unless buildExitItems changed it to PAYMENT for
                        // Exit4_sexology or EXIT_GOLD_1.
                        Dialog notSureDialog = new SexologyExitDialogs(activity, SexologyExitDialogs.SexologyDialogType.NOT_SURE, consultation, dialogSource);
                        notSureDialog.setCancelable(true);
                        notSureDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SEXOLOGY_NOT_COMFORTABLE:
                    try {
                        Dialog notComfortableDialog = new SexologyExitDialogs(activity, SexologyExitDialogs.SexologyDialogType.NOT_COMFORTABLE, consultation, dialogSource);
                        notComfortableDialog.setCancelable(true);
                        notComfortableDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SEXOLOGY_PRIVACY:
                    try {
                        Dialog privacyDialog = new SexologyExitDialogs(activity, SexologyExitDialogs.SexologyDialogType.PRIVACY, consultation, dialogSource);
                        privacyDialog.setCancelable(true);
                        privacyDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DERMATOLOGY_NOT_SURE:
                    try {
                        // The sexology source is mapped to the dermatology enum by constant name;
                        // Enum.valueOf throws IllegalArgumentException when no constant matches,
                        // and the catch only prints it.
                        Dialog dermaNotSureDialog = new DermatologyExitDialogs(activity, DermatologyExitDialogs.DermatologyDialogType.NOT_SURE, consultation, DermatologyExitDialogs.DermatologyDialogSource.valueOf(dialogSource.toString()));
                        dermaNotSureDialog.setCancelable(true);
                        dermaNotSureDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GOLD_COSTLY:
                    try {
                        Dialog goldExitCostlyDialog = new GoldExitDialog(activity, GoldExitDialog.GoldDialogType.GOLD_COSTLY);
                        goldExitCostlyDialog.setCancelable(true);
                        goldExitCostlyDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GOLD_BENEFITS:
                    try {
                        Dialog goldExitDialog = new GoldExitDialog(activity, GoldExitDialog.GoldDialogType.GOLD_BENEFITS);
                        goldExitDialog.setCancelable(true);
                        goldExitDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GOLD_USEFUl:
                    try {
                        Dialog goldExitUsefulDialog = new GoldExitDialog(activity, GoldExitDialog.GoldDialogType.GOLD_USEFUL);
                        goldExitUsefulDialog.setCancelable(true);
                        goldExitUsefulDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case OTHER:
                    try {
                        // The thank-you toast is shown before finishExit; if either throws, the
                        // catch still finishes the activity so the user is not left on the screen.
                        Toast toast = Toast.makeText(activity, "Thanks for your feedback!", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        finishExit();
                    } catch (Exception e) {
                        Lg.logException(e);
                        activity.finish();
                    }
                    break;
                case NATIVE_LANGUAGE:
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("issueSource", issueSource);
                        bundle.putSerializable("consultation", consultation);
                        bundle.putString("exitType", exitType);
                        bundle.putString("reason", selectedReason);
                        bundle.putString("topic", topic);
                        NativeLanguageSelectionBottomSheet nativeLanguageSelectionBottomSheet = NativeLanguageSelectionBottomSheet.newInstance();
                        nativeLanguageSelectionBottomSheet.setArguments(bundle);
                        nativeLanguageSelectionBottomSheet.show(getActivity().getSupportFragmentManager(), "nativelangbottomsheet");
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                    break;
                // Any type without its own case ends the activity directly, skipping finishExit
                // and therefore the Exit3 home-screen and unread-message handling.
                default:
                    activity.finish();
                    break;
            }
        } else {
            finishExit();
        }
    }

    private List<ExitItemModel> buildExitItems() {
        // Built once per call; onCreateView is the only caller, and the call also sets
        // dialogSource as a side effect.
        List<ExitItemModel> list = new ArrayList<>();
        // exitType must be set. A switch on a null String throws NullPointerException, and an
        // unknown type yields an empty list.
        switch (exitType) {
            case "Exit3":
                // Exit3 and Exit_3_dermatology show the same array, so their positions 0 to 4 line
                // up with the same follow-ups in submitFeedback.
                addOptions(list, activity.getResources().getStringArray(R.array.exit_3_set));
                break;
            case "Exit_3_dermatology":
                addOptions(list, activity.getResources().getStringArray(R.array.exit_3_set));
                break;
            case "Exit4":
            case "EXIT_5":
                addOptions(list, activity.getResources().getStringArray(R.array.exit_4_set));
                break;
            case "Exit_4_dermatology":
                addOptions(list, activity.getResources().getStringArray(R.array.exit_4_set));
                break;
            case "Exit4_sexology":
                addOptions(list, activity.getResources().getStringArray(R.array.exit_4_sexology));
                // Setting dialogSource here is what later decides the source passed to the
                // sexology and dermatology dialogs, so this must run before any option is
                // submitted.
                dialogSource = SexologyExitDialogs.SexologyDialogSource.PAYMENT;
                break;
            case "Exit3_sexology":
                addOptions(list, activity.getResources().getStringArray(R.array.exit_3_sexology));
                dialogSource = SexologyExitDialogs.SexologyDialogSource.CHAT;
                break;
            case "EXIT_GOLD_1":
                addOptions(list, activity.getResources().getStringArray(R.array.exit_gold_1));
                // No break follows, so control falls into the default case, which only breaks.
                dialogSource = SexologyExitDialogs.SexologyDialogSource.PAYMENT;
            default:
                break;
        }
        return list;
    }

    /**
     * Should be called only once at the end of feedback
     */
    private void finishExit() {
        // Only Exit4, EXIT_5, Exit3 and EXIT_GOLD_1 end the activity here; for the sexology and
        // dermatology types the activity stays open after the sheet closes.
        switch (exitType) {
            case "Exit4":
            case "EXIT_5":
                checkConsultationAndFinish();
                break;
            case "Exit3":
                submitConsultationAndFinish();
                break;
            case "EXIT_GOLD_1":
                activity.finish();
                break;
            default:

                break;
        }
    }

    /**
     * Check Consultation is available in the DB or not and then
     * calls finish method on current activity
     */
    private void checkConsultationAndFinish() {
        try {
            // The lookup result only decides whether a trace is logged; both branches and the
            // catch all finish the activity.
            Consultation consultationFromServerConsultationId = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
            if (consultationFromServerConsultationId != null) {
                activity.finish();
            } else {
                Lg.logTrace("NO_CONSULTATION_OBJECT_FOUND");
                activity.finish();
            }
        } catch (Exception e) {
            Lg.logException(e);
            activity.finish();
        }
    }

    /**
     * Handles the consultation on exit and then finishes the activity
     */
    private void submitConsultationAndFinish() {
        // A topic containing "weight" in any letter case opens the gold web view at once; for
        // example "Weight Loss" lowercases to "weight loss" and matches.
        if (consultation != null && consultation.getTopic() != null && consultation.getTopic().toLowerCase().contains("weight")) {
            Utilities.openGoldWebView(activity);
        } else {
            // Otherwise a static pending flag is set on HomeScreenNewActivity instead of opening
            // anything now.
            HomeScreenNewActivity.goldStoreRedirectPending = true;
        }

        try {
            if (consultation != null) {
                RestAPIUtilsV2.clearUnreadMessages(consultation);
            }

            // When this activity is the task root, the home screen is opened first so the task
            // still has a screen after finish.
            if (activity.isTaskRoot()) {
                Utilities.openHomeScreen(activity);
            }

            activity.finish();
            // Cleared after finishing, so a repeated call skips the unread-message clear and takes
            // the non-weight branch.
            consultation = null;
        } catch (Exception e) {
            Lg.logException(e);
            // The activity is finished even when clearing unread messages or opening home fails.
            activity.finish();
        }
    }

    private void showToast(String text) {
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Each string becomes one item, flagged when it equals R.string.other ignoring case; with a
     * hypothetical array ["Too costly", "Other"] the flags are false then true. Uses the
     * fragment's getResources, so the fragment must be attached.
     */
    private void addOptions(List<ExitItemModel> items, String[] values) {
        for (int i = 0; i < values.length; i++) {
            items.add(new ExitItemModel(values[i], values[i].equalsIgnoreCase(getResources().getString(R.string.other))));
        }
    }

    private void submitFeedback() {
        // selectedPosition starts at -1 and only becomes valid after onOptionChanged, so
        // submitting without a choice shows a toast and keeps the sheet open.
        if (selectedPosition < 0) {
            showToast("Please select an option before submitting!");
            return;
        }

        switch (exitType) {
            case "Exit4":
            case "EXIT_5":
                // Position 2 opens the native-language sheet and skips sending feedback here,
                // passing the reason on in its bundle instead. Positions follow the order of
                // exit_4_set, so reordering that array changes which follow-up each option opens.
                if (selectedPosition != 2) {
                    RestAPIUtilsV2.sendPaymentFeedback(topic, consultationId, selectedReason, feedbackNote, exitType);
                }
                // A position with no case shows nothing, and the sheet is still dismissed below.
                switch (selectedPosition) {
                    case 0:
                        showExitDialog(true, DialogTypes.TRUST);
                        break;
                    case 1:
                        showExitDialog(true, DialogTypes.WE_CARE);
                        break;
                    case 2:
                        showExitDialog(true, DialogTypes.NATIVE_LANGUAGE);
                        break;
                    case 3:
                        showExitDialog(true, DialogTypes.PAYMENT_ISSUE);
                        break;
                    case 4:
                        showExitDialog(true, DialogTypes.DIFFERENT_DOCTOR);
                        break;
                    case 5:
                        showExitDialog(true, DialogTypes.OTHER);
                        break;


                }
                // The sheet is dismissed after the follow-up is shown, whichever position was
                // chosen.
                dismiss();
                break;
            case "Exit3":
                if (selectedPosition != 2) {
                    // The literal "Exit3" matches exitType in this branch, so the reported type is
                    // the same either way.
                    RestAPIUtilsV2.sendPaymentFeedback(topic, consultationId, selectedReason, feedbackNote, "Exit3");
                }
                // Unlike Exit4, position 3 here opens the different-doctor sheet; for example
                // Exit4 position 3 opens PAYMENT_ISSUE while Exit3 position 3 opens
                // DIFFERENT_DOCTOR.
                switch (selectedPosition) {
                    case 0:
                        showExitDialog(true, DialogTypes.TRUST);
                        break;
                    case 1:
                        showExitDialog(true, DialogTypes.WE_CARE);
                        break;
                    case 2:
                        showExitDialog(true, DialogTypes.NATIVE_LANGUAGE);
                        break;
                    case 3:
                        showExitDialog(true, DialogTypes.DIFFERENT_DOCTOR);
                        break;
                    case 4:
                        showExitDialog(true, DialogTypes.OTHER);
                        break;
                }

                dismiss();
                break;
            case "Exit4_sexology":
                // In the sexology lists the native-language option sits at position 3, so that is
                // the position that skips sending feedback.
                if (selectedPosition != 3) {
                    RestAPIUtilsV2.sendPaymentFeedback(topic, consultationId, selectedReason, feedbackNote, "Exit4_sexology");
                }
                // Position 5 maps to the payment-issue dialog only in the Exit4 sexology list; the
                // Exit3 sexology branch has no case for it.
                switch (selectedPosition) {
                    case 0:
                        showExitDialog(true, DialogTypes.SEXOLOGY_NOT_SURE);
                        break;
                    case 1:
                        showExitDialog(true, DialogTypes.SEXOLOGY_NOT_COMFORTABLE);
                        break;
                    case 2:
                        showExitDialog(true, DialogTypes.SEXOLOGY_PRIVACY);
                        break;
                    case 3:
                        showExitDialog(true, DialogTypes.NATIVE_LANGUAGE);
                        break;
                    case 4:
                        showExitDialog(true, DialogTypes.WE_CARE);
                        break;
                    case 5:
                        showExitDialog(true, DialogTypes.PAYMENT_ISSUE);
                        break;
                }
                dismiss();
                break;
            case "Exit3_sexology":
                if (selectedPosition != 3) {
                    RestAPIUtilsV2.sendPaymentFeedback(topic, consultationId, selectedReason, feedbackNote, "Exit3_sexology");
                }
                switch (selectedPosition) {
                    case 0:
                        showExitDialog(true, DialogTypes.SEXOLOGY_NOT_SURE);
                        break;
                    case 1:
                        showExitDialog(true, DialogTypes.SEXOLOGY_NOT_COMFORTABLE);
                        break;
                    case 2:
                        showExitDialog(true, DialogTypes.SEXOLOGY_PRIVACY);
                        break;
                    case 3:
                        showExitDialog(true, DialogTypes.NATIVE_LANGUAGE);
                        break;
                    case 4:
                        showExitDialog(true, DialogTypes.WE_CARE);
                        break;
                }
                dismiss();
                break;

            case "Exit_3_dermatology":
                if (selectedPosition != 2) {
                    // This exit reports "Exit3" as its exit type rather than exitType, so its
                    // feedback is recorded together with Exit3.
                    RestAPIUtilsV2.sendPaymentFeedback(topic, consultationId, selectedReason, feedbackNote, "Exit3");
                }
                // Same mapping as Exit3, since both show exit_3_set.
                switch (selectedPosition) {
                    case 0:
                        showExitDialog(true, DialogTypes.TRUST);
                        break;
                    case 1:
                        showExitDialog(true, DialogTypes.WE_CARE);
                        break;
                    case 2:
                        showExitDialog(true, DialogTypes.NATIVE_LANGUAGE);
                        break;
                    case 3:
                        showExitDialog(true, DialogTypes.DIFFERENT_DOCTOR);
                        break;
                    case 4:
                        showExitDialog(true, DialogTypes.OTHER);
                        break;
                }
                dismiss();
                break;

            case "Exit_4_dermatology":
                // Reports exitType itself, unlike the Exit3 dermatology branch above.
                if (selectedPosition != 2) {
                    RestAPIUtilsV2.sendPaymentFeedback(topic, consultationId, selectedReason, feedbackNote, exitType);
                }
                switch (selectedPosition) {
                    case 0:
                        showExitDialog(true, DialogTypes.TRUST);
                        break;
                    case 1:
                        showExitDialog(true, DialogTypes.WE_CARE);
                        break;
                    case 2:
                        showExitDialog(true, DialogTypes.NATIVE_LANGUAGE);
                        break;
                    case 3:
                        showExitDialog(true, DialogTypes.PAYMENT_ISSUE);
                        break;
                    case 4:
                        showExitDialog(true, DialogTypes.DIFFERENT_DOCTOR);
                        break;
                    case 5:
                        showExitDialog(true, DialogTypes.OTHER);
                        break;
                }
                dismiss();
                break;

            case "EXIT_GOLD_1":
                try {
                    if (selectedPosition != 2) {
                        // The gold exit has no consultation, so a fixed topic "package" and id "0"
                        // are sent in place of consultation data.
                        RestAPIUtilsV2.sendPaymentFeedback("package", "0", selectedReason, feedbackNote, exitType);
                    }
                    // The order of the exit_gold_1 array decides these positions: costly,
                    // benefits, native language, useful, then payment issue.
                    switch (selectedPosition) {
                        case 0:
                            showExitDialog(true, DialogTypes.GOLD_COSTLY);
                            break;
                        case 1:
                            showExitDialog(true, DialogTypes.GOLD_BENEFITS);
                            break;
                        case 2:
                            showExitDialog(true, DialogTypes.NATIVE_LANGUAGE);
                            break;
                        case 3:
                            showExitDialog(true, DialogTypes.GOLD_USEFUl);
                            break;
                        case 4:
                            showExitDialog(true, DialogTypes.PAYMENT_ISSUE);
                            break;
                    }
                    dismiss();
                } catch (Exception e) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onFeedbackValidityChanged(boolean isValid) {
        // The adapter decides when the note is valid; the button turns green and clickable only
        // then, and gray and unclickable otherwise.
        if (isValid) {
            submitButton.setBackgroundResource(R.drawable.bg_greenfill_sexy);
            submitButton.setClickable(true);
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.bg_grayfill_sexy);
        }
    }

    @Override
    public void onOptionChanged(String item, int position) {
        // The reason is stored as the option's display text, so it follows the string resources
        // and the device language.
        selectedReason = item;
        selectedPosition = position;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // sourceName is "gold_store" when the host is GoldBottomSheetActivity and the class's
        // simple name otherwise.
        if (getActivity() instanceof GoldBottomSheetActivity)
            sourceName = "gold_store";
        else
            sourceName = ExitFeedbackBottomSheet.class.getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_feedback_submit:
                // Analytics names add the exit type to the prefix, for example
                // "ExitFeedbackDialogExit4".
                Utilities.sendCtaClickEvent("ExitFeedbackDialog" + exitType);
                submitFeedback();
                break;
            case R.id.iv_feedback_close:

                Utilities.sendCrossClickEvent("ExitFeedbackDialog" + exitType);
                // Closing goes through finishExit, so for Exit3, Exit4, EXIT_5 and EXIT_GOLD_1 the
                // host activity ends even though no feedback was given.
                showExitDialog(false, DialogTypes.CLOSE);
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null; newInstance sets no arguments, so callers have to call
        // setArguments before showing the sheet.
        exitType = getArguments().getString("exitType");
        consultation = (Consultation) getArguments().getSerializable("consultation");
        issueSource = getArguments().getString("issueSource");

        // Without a consultation, doctor, topic and consultationId keep their empty defaults.
        if (consultation != null) {
            doctor = consultation.getDoctor();
            topic = consultation.getTopic();
            consultationId = consultation.getConsultationId();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_exit_feedback, container, false);
        // The activity field is filled here and used by every later helper.
        activity = getActivity();
        // Resizing the window keeps the feedback text field above the soft keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The gold exit has no consultation; every other exit needs one
        if (!"EXIT_GOLD_1".equals(exitType) && (consultation == null || TextUtils.isEmpty(consultationId))) {
            if (Utilities.isDebugMode()) {
                Toast.makeText(activity, TAG + " consultationId is empty", Toast.LENGTH_SHORT).show();
            }
            // dismiss does not stop this method; the view is still built and returned after it.
            dismiss();
        }
        submitButton = view.findViewById(R.id.btn_feedback_submit);
        submitButton.setOnClickListener(this);

        ImageView crossImageView = view.findViewById(R.id.iv_feedback_close);
        crossImageView.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.rv_feedback_options);
        // buildExitItems also sets dialogSource, so it must run before any submit.
        recyclerView.setAdapter(new ExitFeedbackAdapter(getActivity(), buildExitItems(), this));

        Utilities.sendOnCreateEvent("ExitFeedbackDialog" + exitType);
        // Both flag resets run every time the sheet's view is created, not only on submit.
        Utilities.resetExitScreenFlags();
        Utilities.resetGoldExitFlag();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // An exception during registration is printed instead of crashing the sheet.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering has no guard, so it expects the registration in onStart to have succeeded.
        App.getEventBus().unregister(this);
    }

    public static ExitFeedbackBottomSheet newInstance() {
        return new ExitFeedbackBottomSheet();
    }

    @NonNull
    @Override
    public BottomSheetDialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is subclassed so the back key and the initial peek height can be customized.
        return new BottomSheetDialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                Utilities.sendBackPressEvent("ExitFeedbackDialog" + exitType);
                // Back behaves like the close icon: it finishes the exit by type, then dismisses.
                showExitDialog(false, DialogTypes.CLOSE);
                dismiss();
            }

            @Override
            protected void onStart() {
                super.onStart();
                // getView here is the fragment's content view; its parent is the sheet container
                // that holds the BottomSheetBehavior in its CoordinatorLayout params.
                View view = getView();
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)
                        parent.getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) layoutParams
                        .getBehavior();
                // setPeekHeight takes pixels, so the integer resource is used as a raw pixel
                // count.
                behavior.setPeekHeight(getResources().getInteger(R.integer.min_peek_height));
            }
        };
    }

    @Override
    public void onFeedbackChanged(String text) {
        this.feedbackNote = text;
    }

    /**
     * Being sticky, a PaymentEvent posted before registration is delivered on register, so the
     * sheet closes right after starting if one is pending.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent receivedPaymentEvents) {
        dismiss();
    }

    @Override
    public void onOptionFinalized(int position) {
        // Scrolls the finalized option into view, for example so an expanded feedback field stays
        // visible.
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * TRUST = Trust Dialog <br/>
     * WE_CARE = We Care about you<br/>
     * PAYMENT_ISSUE = Payment explanation dialog<br/>
     * DIFFERENT_DOCTOR = Different Doctor Dialog BottomSheet<br/>
     * OTHER = Other<br/>
     * CLOSE = Closed the popup
     */
    public enum DialogTypes {
        /**
         * submitFeedback selects a constant from the exit type and list position; CLOSE is only
         * passed with showDialog false, so it never reaches the dialog switch.
         */
        TRUST, WE_CARE, PAYMENT_ISSUE, DIFFERENT_DOCTOR, OTHER, SEXOLOGY_NOT_SURE, SEXOLOGY_NOT_COMFORTABLE, SEXOLOGY_PRIVACY, DERMATOLOGY_NOT_SURE, CLOSE, GOLD_COSTLY, GOLD_BENEFITS, GOLD_USEFUl, NATIVE_LANGUAGE
    }
}

/*
 * Full-screen dialog that asks whether to request a call-back from the doctor in a chat
 * consultation, has the user confirm a phone number, counts down, and then sends the request. The
 * dialog may instead start payment. ChatCallDoctorViewModel holds the step, labels and flags that
 * the layout binds to. The buttons call the view model's onConfirm and onCancel, and those post
 * ChatCallDoctorEvent on the app event bus. The dialog registers for those events in onStart and
 * unregisters in onStop, reacts to each event on the main thread and then rebinds the view model
 * so the new labels show. A Handler drives the one-second countdown that ends in requestCall.
 */
package com.quatevio.patients.app.screens.chat.calldoctor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.LayoutChatDoctorCallBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatCallDoctorDialog extends Dialog {
    /**
     * Default instance built from static ChatScreen and patient state. The constructor replaces
     * it, and this one is kept only if that replacement throws.
     */
    ChatCallDoctorViewModel viewModel = new ChatCallDoctorViewModel(ChatScreen.isPaidConsultation, ApplicationValues.currentPatient.getPhonenumber());
    LayoutChatDoctorCallBinding binding;
    Activity activity;
    Consultation consultation;
    String requestSource;

    /**
     * Decides whether the first Yes may go straight to number confirmation. allowed is
     * Gold-dependent only with no accepted consultation and an unpaid chat; every other case gets
     * allowed=true. Example: accepted consultation empty, unpaid, non-Gold user gives
     * allowed=false, so Yes later leads to the not-paid screen.
     */
    public ChatCallDoctorDialog(Activity activity, Consultation consultation, String requestSource) {
        super(activity, R.style.full_screen_dialog_without_animation);
        this.activity = activity;
        this.consultation = consultation;
        this.requestSource = requestSource;

        try {
            if(TextUtils.isEmpty(consultation.getAcceptedConsultation()) && !ChatScreen.isPaidConsultation) {
                if (GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold()) {
                    viewModel = new ChatCallDoctorViewModel(true, ApplicationValues.currentPatient.getPhonenumber());
                } else {
                    viewModel = new ChatCallDoctorViewModel(false, ApplicationValues.currentPatient.getPhonenumber());
                }
            } else {
                viewModel = new ChatCallDoctorViewModel(true, ApplicationValues.currentPatient.getPhonenumber());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after onCreate has inflated binding, because both listeners and the shown report
     * depend on it.
     */
    private void bindListeners() {
        if (viewModel == null) {
            dismiss();
        }

        viewModel.reportShown();

        binding.firstButton.setOnClickListener(new View.OnClickListener() {
                                                   @Override

                                                   public void onClick(View v) {
                                                       // Only the CONFIRM step validates the typed number.
                                                       // An empty or rejected number shows the red error
                                                       // style and skips onConfirm, so the step stays
                                                       // CONFIRM until the input passes.
                                                       boolean showError = false;

                                                       if (viewModel.getState().equals(ChatCallDoctorViewModel.State.CONFIRM)) {
                                                           String phoneNumber = binding.mobileNumberInput.getText().toString();
                                                           if (TextUtils.isEmpty(phoneNumber) || (Utilities.matchesTenDigits(phoneNumber, "IN") == false)) {
                                                               binding.secondContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_edit_text_error_sexy));
                                                               binding.messageText.setText(activity.getString(R.string.phone_error));
                                                               binding.messageText.setTextColor(ContextCompat.getColor(activity,R.color.mc_error_red_fill));
                                                               showError = true;
                                                           } else {
                                                               // The view model keeps the edited number, and
                                                               // requestCall later sends this one rather than the
                                                               // patient's stored number.
                                                               viewModel.setPhoneNumber(binding.mobileNumberInput.getText().toString());
                                                           }
                                                       }
                                                       // On success, the error style from an earlier failed
                                                       // attempt is reset before the step moves on.
                                                       if(!showError){
                                                           binding.secondContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_grey_rounded_sexy));
                                                           binding.messageText.setText(activity.getString(R.string.mobile_number));
                                                           binding.messageText.setTextColor(ContextCompat.getColor(activity,R.color.tc_black));
                                                           viewModel.onConfirm();
                                                       }
                                                   }
                                               }

        );
        binding.secondButton.

                setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // The view model picks the cancel event from its
                                           // current step, and onCallDoctorEvents acts on it.
                                           viewModel.onCancel();
                                       }
                                   }

                );
    }

    /**
     * Runs only from the countdown when it finishes without being cancelled. It sends the entered
     * number together with the patient's own number, the consultation topic and the request
     * source, then closes the dialog.
     */
    private void requestCall() {
        EventReporterUtilities.reportEvent("phoneNumberconfirmation", "CALLDoc", "Button", "YES");
        RestAPIUtilsV2.requestCallBack(viewModel.getPhoneNumber(), consultation.getTopic(), requestSource, ApplicationValues.currentPatient.getPhonenumber(), consultation, "Doctor");
        Toast.makeText(activity, "Call requested", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    // Seconds left before the call is requested; the countdown stops once cancelled.
    int countdown = 0;
    private boolean cancelled = false;
    /**
     * Built with no arguments, so it uses the Looper of the thread that constructs the dialog. The
     * ticks run there and update binding.
     */
    final Handler handler = new Handler();

    /**
     * Each tick first decrements, then shows the remaining seconds, then either reschedules itself
     * one second later or stops. Trace from 4: the ticks show 3, 2, 1, 0, then -1, and on that
     * fifth tick, about five seconds in, requestCall runs unless cancelled is set.
     */
    private void startCountdown() {
        cancelled = false;
        countdown = 4;
        handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    countdown--;
                                    viewModel.setTitle("Requesting Call in " +countdown+ " sec ...");
                                    binding.setViewModel(viewModel);
                                    if (countdown<0||cancelled) {
                                        handler.removeCallbacks(null);
                                        // Either a timeout or a cancel ends the chain, because no
                                        // new tick is posted in this branch. Only the timeout path
                                        // requests the call.
                                        if(!cancelled) {
                                            requestCall();
                                        }
                                    } else {
                                        handler.postDelayed(this, 1000);
                                    }
                                }
                            }
                , 1000);
    }

    /**
     * Setting cancelled makes any pending tick stop without calling. Dismissing triggers onStop,
     * which also clears every queued message.
     */
    private void cancelCall() {
        handler.removeCallbacks(null);
        cancelled = true;
        Toast.makeText(activity, "Call cancelled", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * Receives events posted by ChatCallDoctorViewModel, delivered on the main thread. ENQUIRE_YES
     * has no case and only causes the rebind at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallDoctorEvents(ChatCallDoctorEvent event) {
        switch (event.getEvent()) {
            case ENQUIRE_CANCEL:
                dismiss();
                break;

            case CONFIRM_YES:
                startCountdown();
                break;

            case CONFIRM_CANCEL:
                dismiss();
                break;

            case REQUESTING_CANCEL:
                cancelCall();
                break;

            case NOT_PAID_YES:
                try {
                    String consId = consultation.getConsultationId();
                    // Payment is NONCONSULT only when the id is exactly "0". An empty id or any
                    // other id, for example "123", gives CONSULTATION.
                    PaymentDataHolder.PaymentType paymentType = (TextUtils.isEmpty(consId) || !(consId.equals("0")))
                            ? PaymentDataHolder.PaymentType.CONSULTATION : PaymentDataHolder.PaymentType.NONCONSULT;
                    // The consultation fee fills every amount field, with wallet empty and
                    // cashback and discount set to "0". Any exception while building or launching
                    // is printed, and the dialog is still dismissed below.
                    new PaymentDataHolder.PaymentDataBuilder().setOriginalAmount(ChatScreen.consultationFee)
                            .setAmount(Double.valueOf(ChatScreen.consultationFee)).setDiscountedAmount(ChatScreen.consultationFee)
                            .setNetPaidAmount(ChatScreen.consultationFee).setWalletAmount("").setCashbackAmount("0").setDiscountPercent("0")
                            .setConsultId(consultation.getConsultationId()).setContentId("0").setPaymentType(paymentType)
                            .build("ChatCallDoctorDialog");
                    PaymentActivityUtil.startPaymentActivity(activity, ChatScreen.paymentOrigin, "Pay Now", consultation.getTopic(), consultation.getDoctor(), "ChatCallDoctorDialog", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
                break;

            case NOT_PAID_CANCEL:
                dismiss();
                break;

            default:
                break;

        }
        // Runs after every event, including those that dismissed the dialog, so the labels the
        // view model just changed reach the layout.
        binding.setViewModel(viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature has to come before setContentView, or the window rejects it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.layout_chat_doctor_call,
                null,
                false);
        setContentView(binding.getRoot());
        // Fills the screen with a transparent background and no dimming, so the layout draws its
        // own backdrop.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(true);
        binding.setViewModel(viewModel);

        bindListeners();

        // hasFocus is not checked, so the green border is applied both when the field gains focus
        // and when it loses it, replacing any error background.
        binding.mobileNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.secondContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_light_green_border_sexy));
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // If registration fails the dialog cannot get its own button events, so it closes
            // itself instead of staying unresponsive.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
            if (Utilities.isDebugMode()) {
                Toast.makeText(getOwnerActivity(), "Failed to register for events", Toast.LENGTH_LONG).show();
            }
            dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing a null token clears every pending tick. Setting cancelled as well means closing
        // the dialog in any way during the countdown never sends the request.
        handler.removeCallbacksAndMessages(null);
        cancelled = true;
        try {
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

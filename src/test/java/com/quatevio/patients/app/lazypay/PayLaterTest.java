package com.quatevio.patients.app.lazypay;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.chat.paylater.view.PayLaterBottomSheet;
import com.quatevio.patients.app.chat.paylater.view.PayLaterConfirmAvailabilityBottomSheet;
import com.quatevio.patients.app.doctorPriceCard.DoctorPriceCardActivity;
import com.quatevio.patients.app.lazypay.model.LazyPayPayLater;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyOTPScreenBottomSheet;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyPayViewHolder;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.backend.BackendServer;

/**
 * J21: on the price card, the pay-later card's "start consultation" asks the server whether the
 * patient may pay later; the help sheet's "send OTP" opens a LazyPay record for that eligibility
 * and texts its OTP, and the OTP sheet follows, whose Resend OTP texts a new one; the last OTP
 * the server answers as not paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayLaterTest {

    @Test
    public void payLaterCardChecksEligibilityAndSendsTheOtp() throws Exception {
        DoctorPriceCardActivity card = startConsultationOnPayLater("2121", 500);

        DialogFragment help = waitForSheet(card, PayLaterViaLazyHelpScreenBottomSheet.class.getSimpleName());
        JsonObject eligibility = BackendServer.store().latest("lazypayEligibility", "consultationId", "2121");
        assertEquals(ApplicationValues.currentPatient.getPatId(), eligibility.get("patientId").getAsString());
        help.getView().findViewById(R.id.btnSendOTP).performClick();

        DialogFragment otpSheet = waitForSheet(card, PayLaterViaLazyOTPScreenBottomSheet.class.getSimpleName());
        JsonObject record = BackendServer.store().latest("lazypayRecords", "eligibilityId", eligibility.get("id").getAsString());
        assertEquals("OTP_SENT", record.get("status").getAsString());

        String firstOtp = record.get("otp").getAsString();
        assertEquals(firstOtp + " is your LazyPay verification code", BackendServer.store().latest("sms", "phonenumber", "9000000021").get("text").getAsString());

        // Resend OTP texts a new code in place of the first, and the sheet shows the record's reference
        TextView error = otpSheet.getView().findViewById(R.id.tvErrorMessage);
        otpSheet.getView().findViewById(R.id.APPtvResendOTP).performClick();
        await(() -> error.getText().length() > 0 ? true : null, 100);
        assertEquals("LP" + record.get("id").getAsString(), error.getText().toString());
        String newOtp = BackendServer.store().latest("sms", "phonenumber", "9000000021").get("otp").getAsString();
        assertEquals(newOtp, record.get("otp").getAsString());

        // only the last code validates; LazyPay then takes no payment here: the sheet shows the server's reason
        assertEquals("Invalid OTP", validate(otpSheet, String.valueOf((Integer.parseInt(newOtp) + 1) % 10000)));
        assertEquals("OTP_SENT", record.get("status").getAsString());
        assertEquals("LazyPay could not take this payment; nothing was paid", validate(otpSheet, newOtp));
        assertEquals("NOT_PAID", record.get("status").getAsString());
    }

    /** Types the OTP, validates it and waits for the sheet's message. */
    private static String validate(DialogFragment otpSheet, String otp) throws InterruptedException {
        TextView error = otpSheet.getView().findViewById(R.id.tvErrorMessage);
        error.setText("");
        ((TextView) otpSheet.getView().findViewById(R.id.et_otp)).setText(String.format("%04d", Integer.parseInt(otp)));
        otpSheet.getView().findViewById(R.id.btOTPValidate).performClick();
        return await(() -> error.getText().length() > 0 ? error.getText().toString() : null, 100);
    }

    /** J21: above the patient's pay-later limit the server refuses; the card shows its message and no sheet opens. */
    @Test
    public void aRefusedEligibilityShowsTheServersMessage() throws Exception {
        DoctorPriceCardActivity card = startConsultationOnPayLater("2122", 100);

        await(ShadowToast::getTextOfLatestToast, 100);
        assertEquals("Pay later is not available for this consultation", ShadowToast.getTextOfLatestToast());
        assertNull(card.getSupportFragmentManager().findFragmentByTag(PayLaterViaLazyHelpScreenBottomSheet.class.getSimpleName()));
    }

    /** Closing the pay-later sheet hands its result, not started, to the screen that shows it. */
    @Test
    public void closingThePayLaterSheetTellsTheHost() throws Exception {
        ApplicationValues.currentPatient.setPatId("2123");
        PayLaterHost host = Robolectric.buildActivity(PayLaterHost.class).setup().get();
        PayLaterBottomSheet sheet = PayLaterBottomSheet.newInstance("2123", "Dr. Asha Rao", "m1",
                "{\"extra_dialog_check_odd\": true, \"text_cta_en\": \"Start now\"}", "199", "s1");
        sheet.show(host.getSupportFragmentManager(), "sheet");
        await(() -> sheet.getView(), 10);
        sheet.dismiss();
        assertEquals(Boolean.FALSE, await(() -> host.result, 10));
    }

    /** Cancelling the confirm-availability sheet hands its result, not confirmed, to the screen that shows it. */
    @Test
    public void cancellingTheConfirmAvailabilitySheetTellsTheHost() throws Exception {
        PayLaterHost host = Robolectric.buildActivity(PayLaterHost.class).setup().get();
        PayLaterConfirmAvailabilityBottomSheet sheet = PayLaterConfirmAvailabilityBottomSheet.newInstance("2124", "Dr. Asha Rao", "m1",
                "{\"paylater_v92_confirm_availability\": {\"message_en\": \"Is %s available?\", \"btn1_en\": \"Yes\", \"btn2_en\": \"Not now\"}}", "199", "s1", "");
        sheet.show(host.getSupportFragmentManager(), "sheet");
        View view = await(() -> sheet.getView(), 10);
        view.findViewById(R.id.btn2).performClick();
        assertEquals(Boolean.FALSE, await(() -> host.result, 10));
    }

    /** A confirm whose answer comes while the screen is in the background closes the sheet and tells the host. */
    @Test
    public void confirmAnsweredInTheBackgroundClosesTheSheet() throws Exception {
        BackendServer.start();
        ActivityController<PayLaterHost> host = Robolectric.buildActivity(PayLaterHost.class).setup().visible();
        PayLaterConfirmAvailabilityBottomSheet sheet = PayLaterConfirmAvailabilityBottomSheet.newInstance("2125", "Dr. Asha Rao", "m1",
                "{}", "199", "s1", "");
        sheet.show(host.get().getSupportFragmentManager(), "sheet");
        View view = await(() -> sheet.getView(), 10);
        view.findViewById(R.id.btn1).performClick();
        host.pause().stop();
        assertEquals(Boolean.FALSE, await(() -> host.get().result, 100));
        assertNull(await(() -> host.get().getSupportFragmentManager().findFragmentByTag("sheet"), 10));
    }

    /** The OTP sheet's close icon closes it on a screen where no view has the focus. */
    @Test
    public void theOtpSheetsCloseIconClosesIt() throws Exception {
        PayLaterHost host = Robolectric.buildActivity(PayLaterHost.class).setup().get();
        PayLaterViaLazyOTPScreenBottomSheet sheet = PayLaterViaLazyOTPScreenBottomSheet.newInstance(new LazyPayPayLater());
        sheet.show(host.getSupportFragmentManager(), "otp");
        View view = await(() -> sheet.getView(), 10);
        assertNull(host.getCurrentFocus());
        view.findViewById(R.id.imgDismiss).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("otp"));
    }

    /** The price card of a consultation, and "start consultation" on its pay-later card for 199. */
    private static DoctorPriceCardActivity startConsultationOnPayLater(String consultationId, int payLaterLimit) {
        BackendServer.start();
        JsonObject patient = new JsonObject();
        patient.addProperty("phonenumber", "9000000021");
        patient.addProperty("payLaterLimit", payLaterLimit);
        String patientId = BackendServer.store().insert("patients", patient).get("id").getAsString();
        ApplicationValues.currentPatient.setPatId(patientId);
        Consultation consultation = new Consultation();
        consultation.setConsultationId(consultationId);
        consultation.setTopic("Dermatology");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);

        Intent open = new Intent(ApplicationValues.appContext, DoctorPriceCardActivity.class)
                .putExtra("topic", "Dermatology").putExtra("consultationId", consultationId)
                .putExtra("localConsultationId", String.valueOf(consultation.getLocalConsultationId()));
        DoctorPriceCardActivity card = Robolectric.buildActivity(DoctorPriceCardActivity.class, open).setup().get();
        Message offer = new Message();
        offer.setConsultationId(consultationId);
        offer.setPatientId(patientId);
        offer.setContentMeta("{\"params\": {\"price\": \"199\"}}");
        View item = LayoutInflater.from(card).inflate(PayLaterViaLazyPayViewHolder.getLayoutResource(), null);
        new PayLaterViaLazyPayViewHolder(card, item).loadDataIntoUI(offer);
        item.findViewById(R.id.btn_start_consultation).performClick();
        return card;
    }

    /** A screen that takes the pay-later sheets' results. */
    public static class PayLaterHost extends AppCompatActivity implements PayLaterBottomSheet.OnFragmentInteractionListener,
            PayLaterConfirmAvailabilityBottomSheet.OnFragmentInteractionListener {
        Boolean result;

        @Override
        public void onPayLaterResult(boolean success) {
            result = success;
        }
    }

    /** Waits (up to 5 s) for the server's answer to bring up the sheet. */
    private static DialogFragment waitForSheet(DoctorPriceCardActivity card, String tag) throws InterruptedException {
        return await(() -> {
            DialogFragment sheet = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag(tag);
            return sheet != null && sheet.getView() != null ? sheet : null;
        }, 100);
    }
}

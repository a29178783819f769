package com.quatevio.patients.app.payment;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.JsonObject;
import com.payu.india.Model.StoredCard;
import com.payu.payuui.Activity.PaymentsActivity;
import com.quatevio.patients.R;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.payment.dialogs.EnterCVVDialog;
import com.quatevio.patients.app.payment.jobs.PostPaymentEventJob;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import standin.backend.BackendServer;

/**
 * J20: the one-pay link opens the payment screen for the unpaid consultation; paying by netbanking
 * gets the server's PayU hash and opens the gateway (the PayU stand-in), which ends unpaid; the app
 * reports the payment to the server as failed and keeps the payment screen open for another try.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class PaymentScreenTest {

    @Test
    public void onePayLinkPaysByNetbankingAndReportsTheUnpaidAnswer() throws Exception {
        PaymentActivityUtil pay = openOptions("2020");
        returnFromGateway(pay);

        assertEquals("fail", reportedPayment("2020").get("paymentStatus").getAsString());
        assertFalse(pay.isFinishing());
    }

    /** J20: a payment that the gateway answers as paid (the test's own answer) is reported with its transaction and closes the screen. */
    @Test
    public void aPaidAnswerIsReportedWithTheGatewaysTransaction() throws Exception {
        PaymentActivityUtil pay = openOptions("2030");
        PaymentsActivity.answerNext(Activity.RESULT_OK, "{\"result\": {\"txnid\": \"" + PaymentActivityUtil.orderId + "\", \"status\": \"success\"}}");
        returnFromGateway(pay);

        JsonObject payment = reportedPayment("2030");
        assertEquals("success", payment.get("paymentStatus").getAsString());
        assertEquals(PaymentActivityUtil.orderId, payment.get("transactionId").getAsString());
        assertTrue(pay.isFinishing());
    }

    /** J20: the payment page's doctor card for a doctor that the device doesn't hold yet shows once the doctor's profile comes. */
    @Test
    public void theDoctorCardShowsOnceTheProfileIsFetched() throws Exception {
        BackendServer.start();
        new PaymentDataHolder.PaymentDataBuilder().setConsultId("2050").build("");
        PaymentModeDynamicView top = new PaymentModeDynamicView(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), "d2", "Dermatology");
        View card = top.getViewForType(1);
        TextView name = await(() -> card.findViewById(R.id.txt_doctor_name), 100);
        assertEquals("Dr. Vikram Mehta", name.getText().toString());
    }

    /** J20: a payment whose report finds no network is kept as a sync event to be sent later, and is no longer pending. */
    @Test
    public void aPaymentReportedOfflineIsKeptForTheSync() throws Throwable {
        SyncEventDatabaseManager.getInstance().flushTable();
        shadowOf((ConnectivityManager) ApplicationValues.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PayDetails payment = new PayDetails();
        payment.setPaymentStatus(PayDetails.PaymentStatus.success);
        payment.setOrderType("Dermatology");
        payment.setAmount("2040");
        PostPaymentEventJob job = new PostPaymentEventJob(payment);
        job.onAdded();
        job.onRun();

        assertFalse(PostPaymentEventJob.pendingPayments.contains(payment));
        List<SyncEvent> kept = SyncEventDatabaseManager.getInstance().getAllServiceEvents(); // what the sync sends
        assertEquals(1, kept.size());
        assertEquals("paymentEvent", kept.get(0).getType());
        assertEquals("2040", new JSONObject(kept.get(0).getData()).getString("consultationId"));
    }

    /** J20: a payment made while a lab booking without a lab type is in memory is kept for the sync all the same. */
    @Test
    public void aPaymentBesideALabBookingWithoutATypeIsKeptForTheSync() throws Throwable {
        SyncEventDatabaseManager.getInstance().flushTable();
        shadowOf((ConnectivityManager) ApplicationValues.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new LabsDataHolder.LabsDataBuilder().setPincode("411001").build("");
        PayDetails payment = new PayDetails();
        payment.setOrderType("Dermatology");
        payment.setAmount("2060");
        try {
            new PostPaymentEventJob(payment).onRun();
        } finally {
            LabsDataHolder.resetLabsDataHolder("");
        }
        assertEquals(1, SyncEventDatabaseManager.getInstance().getAllServiceEvents().size());
    }

    /** J20: a saved card's CVV dialog passes on a CVV of three or four digits, not one shortened to two. */
    @Test
    public void savedCardCvvDialogRefusesAShortenedCvv() {
        StoredCard card = new StoredCard();
        card.s("3782-XXXXXX-X0005");
        card.h("AMEX");
        List<String> entered = new ArrayList<>();
        EnterCVVDialog dialog = new EnterCVVDialog(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), entered::add, card);
        dialog.show();
        EditText cvv = dialog.findViewById(R.id.enter_cvv);
        View proceed = dialog.findViewById(R.id.proceed_to_pay_saved_card);
        cvv.setText("123");
        cvv.setText("12");
        assertFalse(proceed.isEnabled());
        proceed.performClick();
        assertTrue(entered.isEmpty());
        cvv.setText("1234");
        proceed.performClick();
        assertEquals(Arrays.asList("1234"), entered);
    }

    /** The one-pay link for an unpaid consultation, the details step filled in, up to the payment options. */
    private static PaymentActivityUtil openOptions(String consultationId) {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("20");
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        Consultation consultation = new Consultation();
        consultation.setConsultationId(consultationId);
        consultation.setTopic("Dermatology");
        consultation.setPaymentRequestedAmount("299");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://open/deeplink/onePay?consultationId=" + consultationId));
        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).create().get(); // it finishes in onCreate
        ShadowActivity.IntentForResult started = shadowOf(parser).getNextStartedActivityForResult();
        assertEquals(PaymentActivityUtil.class.getName(), started.intent.getComponent().getClassName());
        PaymentActivityUtil pay = Robolectric.buildActivity(PaymentActivityUtil.class, started.intent).setup().get();
        assertTrue(pay.getSupportFragmentManager().getFragments().get(0) instanceof PayDetailsFragment);

        // the details step: the patient's name, email and number, then "proceed"
        ((TextView) pay.findViewById(R.id.paydetailsName)).setText("Asha");
        ((TextView) pay.findViewById(R.id.payDetailsEmail)).setText("asha@example.com");
        ((TextView) pay.findViewById(R.id.paydetailsMobile)).setText("9000000020");
        pay.findViewById(R.id.btn_proceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.getSupportFragmentManager().getFragments().get(0) instanceof PayOptionsFragment);
        return pay;
    }

    /** Netbanking with a bank: the server's hash, then the gateway's page and its answer back to the app. */
    private static void returnFromGateway(PaymentActivityUtil pay) throws Exception {
        // the bank row that shows is the Net banking tab's own, not a copy in a tab header
        assertSame(pay.findViewById(R.id.pay_options_netbanking), pay.findViewById(R.id.li_kotak_bank).getParent());
        pay.findViewById(R.id.li_kotak_bank).performClick();
        ShadowActivity.IntentForResult gateway = await(() -> shadowOf(pay).getNextStartedActivityForResult(), 100);
        assertEquals(PaymentsActivity.class.getName(), gateway.intent.getComponent().getClassName());
        PaymentsActivity page = Robolectric.buildActivity(PaymentsActivity.class, gateway.intent).setup().get();
        shadowOf(pay).receiveResult(gateway.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    private static JsonObject reportedPayment(String consultationId) throws InterruptedException {
        return await(() -> BackendServer.store().latest("payments", "consultationId", consultationId), 100);
    }
}

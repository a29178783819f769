package com.quatevio.patients.app.lazypay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.lazypay.model.LazyPayPayLater;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.common.ApplicationValues;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.BackendServer;
import standin.backend.PayRoutes;

/** J21: "send OTP" on the pay-later sheet opens a LazyPay record on the server and hands it to the OTP step. */
@RunWith(RobolectricTestRunner.class)
public class PayLaterTest {

    /** The chat, as the sheet's host: it goes on to the OTP step with the record. */
    public static class Host extends FragmentActivity implements PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener {
        final List<LazyPayPayLater> otpSteps = new ArrayList<>();

        @Override
        public void sendOTPButtonClicked(LazyPayPayLater payLater) {
            otpSteps.add(payLater);
        }
    }

    @BeforeClass
    public static void backend() {
        BackendServer.start();
        PayRoutes.registerAll();
    }

    @Test
    public void sendOtpOpensALazyPayRecordForTheEligiblePatient() throws Exception {
        ApplicationValues.currentPatient.setPatId("21");
        JsonObject eligibility = new JsonObject();
        eligibility.addProperty("patientId", "21");
        String eligibilityId = BackendServer.store().insert("lazypayEligibility", eligibility).get("id").getAsString();
        LazyPayPayLater payLater = new LazyPayPayLater();
        payLater.setEligibilityId(eligibilityId);
        payLater.setConsultationId("C21");
        payLater.setAmount("199");

        Host chat = Robolectric.buildActivity(Host.class).setup().get();
        PayLaterViaLazyHelpScreenBottomSheet sheet = PayLaterViaLazyHelpScreenBottomSheet.newInstance(payLater);
        sheet.show(chat.getSupportFragmentManager(), "payLater");
        shadowOf(Looper.getMainLooper()).idle();
        sheet.getView().findViewById(R.id.btnSendOTP).performClick();
        for (int i = 0; i < 100 && chat.otpSteps.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        JsonObject record = BackendServer.store().latest("lazypayRecords", "eligibilityId", eligibilityId);
        assertEquals(record.get("id").getAsString(), chat.otpSteps.get(0).getLazyPayRecordId());
    }
}

package com.quatevio.patients.app.screens.userverification;

import com.quatevio.patients.TestWaits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.homescreennewmvvm.view.fragment.AllConsultationsActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Utilities;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserVerificationTest {

    private static final String PHONE = "9812345670";

    @Before
    public void setUp() {
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", false);
        // the session of the app's start (MainActivity signs the device in before verification)
        SharedPrefApp.saveDefaultString("access_token", "token-0");
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        return TestWaits.await(value, 200);
    }

    /** The verification screen: the number and name typed in and proceed tapped; returns the OTP screen's intent. */
    private static Intent requestOtp(String phone) throws InterruptedException {
        UserVerificationActivity screen = Robolectric.buildActivity(UserVerificationActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.txt_phone_no)).setText(phone);
        ((TextView) screen.findViewById(R.id.txt_name)).setText("Asha");
        screen.findViewById(R.id.btn_verify_proceed).performClick();
        return await(() -> shadowOf(screen).getNextStartedActivity());
    }

    private static String smsCode(String phone) throws InterruptedException {
        JsonObject sms = await(() -> BackendServer.store().latest("sms", "phonenumber", phone));
        return sms.get("otp").getAsString();
    }

    /** J03: the number gets an OTP from login/otp; the code typed on OtpVerifyActivity signs in through login/verify and opens home. */
    @Test
    public void otpSignsInAndOpensHome() throws InterruptedException {
        Intent otpIntent = requestOtp(PHONE);
        String code = smsCode(PHONE);

        OtpVerifyActivity otpScreen = Robolectric.buildActivity(OtpVerifyActivity.class, otpIntent).setup().get();
        assertTrue(((TextView) otpScreen.findViewById(R.id.tv_enter_otp)).getText().toString().endsWith("91-" + PHONE));
        ((TextView) otpScreen.findViewById(R.id.et_otp)).setText(code);
        Intent home = await(() -> shadowOf(otpScreen).getNextStartedActivity());

        assertEquals(HomeScreenNewActivity.class.getName(), home.getComponent().getClassName());
        JsonObject patient = BackendServer.store().latest("patients", "phonenumber", PHONE);
        assertEquals("Asha", patient.get("name").getAsString());
        assertEquals(patient.get("id").getAsString(), ApplicationValues.currentPatient.getId());
        assertTrue(SharedPrefApp.getBoolean2(ApplicationValues.appContext, "isVerified", false));
        assertEquals(PHONE, SharedPrefApp.getString2(ApplicationValues.appContext, "verifiedPhoneNumber", ""));
    }

    /** J03: the code that the SMS Retriever hands to the OTP screen signs the patient in once. */
    @Test
    public void retrievedSmsSignsInOnce() throws InterruptedException {
        String phone = "9812345673";
        Intent otpIntent = requestOtp(phone);
        JsonObject sms = await(() -> BackendServer.store().latest("sms", "phonenumber", phone));

        OtpVerifyActivity otpScreen = Robolectric.buildActivity(OtpVerifyActivity.class, otpIntent).setup().get();
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        retrieved.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        retrieved.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms.get("text").getAsString());
        ApplicationValues.appContext.sendBroadcast(retrieved, SmsRetriever.SEND_PERMISSION);

        assertEquals(HomeScreenNewActivity.class.getName(), await(() -> shadowOf(otpScreen).getNextStartedActivity()).getComponent().getClassName());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
    }

    /** J03: a code sent again saves the country picked at sign-in ("in"), and the patient still counts as Indian. */
    @Test
    public void resentCodeKeepsThePatientIndian() throws InterruptedException {
        String phone = "9812345672";
        Intent otpIntent = requestOtp(phone);
        JsonObject first = await(() -> BackendServer.store().latest("sms", "phonenumber", phone));

        OtpVerifyActivity otpScreen = Robolectric.buildActivity(OtpVerifyActivity.class, otpIntent).setup().get();
        ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS);
        otpScreen.findViewById(R.id.tv_resend_otp).performClick();
        JsonObject resent = await(() -> {
            JsonObject latest = BackendServer.store().latest("sms", "phonenumber", phone);
            return latest.equals(first) ? null : latest;
        });
        ((TextView) otpScreen.findViewById(R.id.et_otp)).setText(resent.get("otp").getAsString());

        assertEquals(HomeScreenNewActivity.class.getName(), await(() -> shadowOf(otpScreen).getNextStartedActivity()).getComponent().getClassName());
        assertTrue(Utilities.isIndianUser());
    }

    /** J03: a wrong code is refused by the server: the field turns red and the user stays on the OTP screen, unverified. */
    @Test
    public void wrongOtpKeepsUserOnOtpScreen() throws InterruptedException {
        String phone = "9812345671";
        Intent otpIntent = requestOtp(phone);
        String code = smsCode(phone);
        String wrong = code.equals("0000") ? "1111" : "0000";

        OtpVerifyActivity otpScreen = Robolectric.buildActivity(OtpVerifyActivity.class, otpIntent).setup().get();
        TextView otpField = otpScreen.findViewById(R.id.et_otp);
        otpField.setText(wrong);
        int red = otpScreen.getResources().getColor(R.color.mc_error_red_fill);
        assertEquals(Boolean.TRUE, await(() -> otpField.getCurrentTextColor() == red ? Boolean.TRUE : null));
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
        assertFalse(otpScreen.isFinishing());
        assertFalse(SharedPrefApp.getBoolean2(ApplicationValues.appContext, "isVerified", false));
        assertNull(BackendServer.store().latest("patients", "phonenumber", phone));
    }

    /** J03 → J14: a patient whose consultations the server holds signs in on a fresh install; home's restore and sync list them, each with its doctor. */
    @Test
    public void signedInPatientSeesTheirConsultations() throws InterruptedException {
        String phone = "9000000001"; // seed.json's patient 1: consultation 1, and 2 that Dr. Asha Rao answered
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap("LASTSYNC_MESSAGE_CHANNEL_FLAG", true));
        try {
            Intent otpIntent = requestOtp(phone);
            OtpVerifyActivity otpScreen = Robolectric.buildActivity(OtpVerifyActivity.class, otpIntent).setup().get();
            ((TextView) otpScreen.findViewById(R.id.et_otp)).setText(smsCode(phone));
            Robolectric.buildActivity(HomeScreenNewActivity.class, await(() -> shadowOf(otpScreen).getNextStartedActivity())).setup();
            ListView list = Robolectric.buildActivity(AllConsultationsActivity.class).setup().get().findViewById(R.id.lvPatient);
            String rows = await(() -> {
                StringBuilder shown = new StringBuilder();
                for (int i = 0; i < list.getCount(); i++) {
                    shown.append(i == 0 ? "" : ", ").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.doctor_name_consult_item)).getText());
                }
                return shown.toString().contains("Dr. Asha Rao") ? shown.toString() : null;
            });
            assertTrue(rows, String.valueOf(rows).matches("C1-\\d+, Dr\\. Asha Rao, C2-\\d+"));
        } finally {
            ApplicationValues.remoteConfig.setDefaults(Collections.emptyMap());
        }
    }
}

package com.quatevio.patients.app.products.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.quatevio.patients.R;
import com.quatevio.patients.TestWaits;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.labsselfserve.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.labsselfserve.db.cart.LabCartItem;
import com.quatevio.patients.app.labsselfserve.models.ApplyCouponRequestModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartModel;
import com.quatevio.patients.app.labsselfserve.network.APIClient;
import com.quatevio.patients.app.labsselfserve.network.RetrofitException;
import com.quatevio.patients.app.labsselfserve.ui.LabsStoreCartV2Activity;
import com.quatevio.patients.app.patientdetails.AddPatientDetailsActivity;
import com.quatevio.patients.app.patientdetails.PatientDetailsListActivity;
import com.quatevio.patients.app.patientdetails.models.LabPatientDetails;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.events.LabsPaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabHealthPackageSuccess;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabPackageConfirmOrderActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabPackageSelectDateTimeActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.screens.AddressSelectorActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

import standin.backend.BackendServer;

/**
 * J28: a lab package's book button opens the pickup date and time, two days ahead by default, which goes on to the address
 * for the booking; the address chosen opens the lab cart with its pincode, which the labs' server checks; the cart asks for the
 * patient, the patients' list for the pickup slot, and the payment screen opens for the package's price.
 */
@RunWith(RobolectricTestRunner.class)
public class LabBookingTest {

    @After
    public void configOff() {
        ApplicationValues.remoteConfig.setDefaults(new HashMap<>());
    }

    /** The store's first package booked up to the address for its pickup. */
    private static AddressSelectorActivity toAddress() throws InterruptedException {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("2801");
        BackendServer.store().insert("addresses", JsonParser.parseString("{patientId: '2801', name: 'Home', line1: '12 Lake Road',"
                + " city: 'Pune', pincode: '411001', mobile: '+919812345678'}").getAsJsonObject());
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "languageSelected", true);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        ParseDeepLinkActivity link = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://app/labStore"))).setup().get();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, shadowOf(link).getNextStartedActivity()).setup().get();
        RecyclerView packages = store.findViewById(R.id.labs_recycler);
        TestWaits.await(() -> packages.getAdapter().getItemCount() > 0 ? true : null, 100);
        packages.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        packages.layout(0, 0, 1000, 4000);
        packages.findViewHolderForAdapterPosition(0).itemView.performClick();
        LabsHealthPackageDetailActivity detail = Robolectric.buildActivity(LabsHealthPackageDetailActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();

        detail.findViewById(R.id.linear_lpd_cta_book).performClick();
        Intent book = shadowOf(detail).getNextStartedActivity();
        assertEquals(LabPackageSelectDateTimeActivity.class.getName(), book.getComponent().getClassName());
        LabPackageSelectDateTimeActivity dateTime = Robolectric.buildActivity(LabPackageSelectDateTimeActivity.class, book).setup().get();
        Calendar pickup = Calendar.getInstance();
        pickup.add(Calendar.DATE, 2);
        String date = pickup.get(Calendar.DATE) + "/" + (pickup.get(Calendar.MONTH) + 1) + "/" + pickup.get(Calendar.YEAR);
        assertEquals(date, ((TextView) dateTime.findViewById(R.id.txt_lpd_date)).getText().toString());
        assertEquals(date, LabsHealthPackageDataHolder.getInstance().getDate());

        shadowOf((Application) ApplicationValues.appContext.getApplicationContext())
                .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        dateTime.findViewById(R.id.txt_lpd_date_time_cta).performClick();
        Intent address = shadowOf(dateTime).getNextStartedActivity();
        assertEquals(AddressSelectorActivity.class.getName(), address.getComponent().getClassName());
        assertEquals("ACTION_CONFIRM_LAB_PACKAGE", address.getStringExtra("action"));

        AddressSelectorActivity selector = Robolectric.buildActivity(AddressSelectorActivity.class, address).setup().get();
        RecyclerView addresses = selector.findViewById(R.id.address_list_view);
        TestWaits.await(() -> addresses.getAdapter().getItemCount() >= 2 ? true : null, 100);
        return selector;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void defaultConfirmOrdersPayNowOpensThePayment() throws InterruptedException {
        AddressSelectorActivity selector = toAddress();
        selector.findViewById(R.id.deliver_here).performClick();
        LabPackageConfirmOrderActivity confirm = Robolectric.buildActivity(LabPackageConfirmOrderActivity.class,
                shadowOf(selector).getNextStartedActivity()).setup().get();
        // a finger on Pay now, where the window shows it
        View payNow = confirm.findViewById(R.id.txt_cpd_confirm_pay_now);
        int[] at = new int[2];
        payNow.getLocationInWindow(at);
        float x = at[0] + payNow.getWidth() / 2f, y = at[1] + payNow.getHeight() / 2f;
        confirm.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        confirm.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        Intent payment = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PaymentActivityUtil.class.getName(), payment.getComponent().getClassName());
        assertEquals(999, PaymentDataHolder.getInstance().getAmount(), 0);
    }

    @Test
    public void bookingTakesDateAddressPincodeAndPatientToPayment() throws InterruptedException {
        AddressSelectorActivity selector = toAddress();
        // the newer lab cart, for a patient in the experiment that takes the patients' details before payment
        Map<String, Object> config = new HashMap<>();
        config.put("LABS_NEW_CART", true);
        config.put("QUATEVIO_EXPERIMENTS", "{\"LABS_PAYMENT_FLOW_EXPERIMENT_V2\": {\"isRunning\": true}}");
        ApplicationValues.remoteConfig.setDefaults(config);
        selector.findViewById(R.id.deliver_here).performClick();
        assertEquals("12 Lake Road", LabsHealthPackageDataHolder.getInstance().getAddress().substring(0, 12));
        Intent cartIntent = shadowOf(selector).getNextStartedActivity();
        assertEquals(LabsStoreCartV2Activity.class.getName(), cartIntent.getComponent().getClassName());

        // the cart takes the address's pincode, which the labs' server checks on "continue", then asks for the patient
        LabsStoreCartV2Activity cart = Robolectric.buildActivity(LabsStoreCartV2Activity.class, cartIntent).setup().get();
        assertEquals("411001", ((TextView) cart.findViewById(R.id.pincode)).getText().toString());
        cart.findViewById(R.id.btn_pay_now).performClick();
        Intent patientIntent = TestWaits.await(() -> shadowOf(cart).getNextStartedActivity(), 100);
        assertEquals("true", BackendServer.store().latest("pincodeChecks", "pincode", "411001").get("serviceable").getAsString());
        assertEquals(AddPatientDetailsActivity.class.getName(), patientIntent.getComponent().getClassName());

        // the patient, with the pincode checked above, then the patients' list, the pickup slot and payment
        AddPatientDetailsActivity patient = Robolectric.buildActivity(AddPatientDetailsActivity.class, patientIntent).setup().get();
        assertEquals("411001", ((TextView) patient.findViewById(R.id.enter_full_pincode)).getText().toString());
        ((TextView) patient.findViewById(R.id.enter_full_name_edit_text)).setText("Asha Rao");
        ((TextView) patient.findViewById(R.id.enter_age_edit_text)).setText("34");
        ((TextView) patient.findViewById(R.id.enter_email_id)).setText("asha@example.com");
        ((TextView) patient.findViewById(R.id.lab_detail_phone_et)).setText("9812345678");
        ((TextView) patient.findViewById(R.id.enter_full_pickaddresst)).setText("12 Lake Road, Koregaon Park");
        ((TextView) patient.findViewById(R.id.enter_full_city)).setText("Pune");
        patient.findViewById(R.id.lin_female).performClick();
        patient.findViewById(R.id.btsave).performClick();
        Intent listIntent = shadowOf(patient).getNextStartedActivity();
        assertEquals(PatientDetailsListActivity.class.getName(), listIntent.getComponent().getClassName());
        PatientDetailsListActivity patients = Robolectric.buildActivity(PatientDetailsListActivity.class, listIntent).setup().get();
        patients.findViewById(R.id.btproceed).performClick();
        patients.findViewById(R.id.btn_add_time_date_confirm).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent payment = shadowOf(patients).getNextStartedActivity();
        assertEquals(PaymentActivityUtil.class.getName(), payment.getComponent().getClassName());
        assertEquals(999, PaymentDataHolder.getInstance().getAmount(), 0);
        assertEquals("FEMALE", LabsDataHolder.getInstance().getPatientDetails().get(0).getGender());
        assertEquals("12 Lake Road, Koregaon Park Pune - 411001", LabsHealthPackageDataHolder.getInstance().getAddress());
        assertEquals("6 am", LabsHealthPackageDataHolder.getInstance().getTime());
    }

    /** The booking's patients so far, the first of them Asha, who books. */
    private static void patients(String... names) {
        List<LabPatientDetails> patients = new ArrayList<>();
        for (String name : names) {
            LabPatientDetails patient = new LabPatientDetails();
            patient.setName(name);
            patient.setAge("34");
            patient.setGender("FEMALE");
            patient.setRelation("MYSELF");
            patients.add(patient);
        }
        new LabsDataHolder.LabsDataBuilder().setPincode("411001").setLabsType(LabsDataHolder.LabsType.STORE)
                .setPatientDetails(patients).build("");
    }

    private static AddPatientDetailsActivity patientForm(LabsDataHolder.ModifyType type, int position) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddPatientDetailsActivity.launchWithType(host, type, position);
        return Robolectric.buildActivity(AddPatientDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aSecondPatientsAgeInWordsIsAskedAgain() {
        patients("Asha Rao");
        AddPatientDetailsActivity patient = patientForm(LabsDataHolder.ModifyType.ADD, 1);
        ((TextView) patient.findViewById(R.id.enter_full_name_edit_text)).setText("Lata Rao");
        ((TextView) patient.findViewById(R.id.enter_age_edit_text)).setText("sixty");
        patient.findViewById(R.id.lin_female).performClick();
        patient.findViewById(R.id.btsave).performClick();
        assertNull(shadowOf(patient).getNextStartedActivity());
        assertEquals(1, LabsDataHolder.getInstance().getPatientDetails().size());
    }

    /** The patients' list, opened again without the booking in memory (its process ended), closes instead of failing. */
    @Test
    public void patientsListWithoutTheBookingCloses() {
        LabsDataHolder.resetLabsDataHolder("");
        assertTrue(Robolectric.buildActivity(PatientDetailsListActivity.class).setup().get().isFinishing());
    }

    /** The patients' list, paused under a screen that leaves it in view and resumed, opens the success screen once the booking is paid. */
    @Test
    public void patientsListPausedAndResumedOpensTheSuccessOnPayment() {
        patients("Asha Rao");
        ActivityController<PatientDetailsListActivity> list = Robolectric.buildActivity(PatientDetailsListActivity.class).setup();
        list.pause().resume();
        App.getEventBus().postSticky(new LabsPaymentEvent(LabsPaymentEvent.Status.SUCCESS, null, 7, 8));
        assertEquals(LabHealthPackageSuccess.class.getName(), shadowOf(list.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPatientAfterTheFirstIsDeletedFromTheEditForm() {
        patients("Asha Rao", "Lata Rao");
        AddPatientDetailsActivity patient = patientForm(LabsDataHolder.ModifyType.EDIT, 1);
        View delete = patient.findViewById(R.id.lab_patient_del);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals(PatientDetailsListActivity.class.getName(), shadowOf(patient).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, LabsDataHolder.getInstance().getPatientDetails().size());
        assertEquals("Asha Rao", LabsDataHolder.getInstance().getPatientDetails().get(0).getName());
    }

    /** The booked package's success screen: its preparation in the preparation text, its pickup, and the home button as it was. */
    @Test
    public void successShowsThePreparationAndThePickup() {
        LabsPackageItem item = new LabsPackageItem();
        item.setPreparationRequired("Fast for 10 hours");
        LabsHealthPackageDataHolder.getInstance().setItem(item);
        LabsHealthPackageDataHolder.getInstance().setDate("20/12/2026");
        LabsHealthPackageDataHolder.getInstance().setTime("6 am");
        LabHealthPackageSuccess success = Robolectric.buildActivity(LabHealthPackageSuccess.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Fast for 10 hours", ((TextView) success.findViewById(R.id.txt_lpd_success_package_preparation)).getText().toString());
        assertNotEquals("Fast for 10 hours", ((TextView) success.findViewById(R.id.btn_lpd_home)).getText().toString());
        assertTrue(TestWaits.shows(success.getWindow().getDecorView(), "20/12/2026 , 6 am"));
    }

    /** A coupon that the labs' server refuses reaches the cart as an error that keeps the server's answer, not as null. */
    @Test
    public void aRefusedCouponReachesTheCartWithTheServersStatus() throws InterruptedException {
        BackendServer.start();
        ApplyCouponRequestModel request = new ApplyCouponRequestModel();
        request.setCouponCode("NOPE1");
        List<RetrofitException> errors = new ArrayList<>();
        APIClient.applyCoupon2(request, new APIClient.ReactiveErrorNetWorkResponse<MyCartModel>() {
            public void onNext(MyCartModel response) { }
            public void onComplete() { }
            public void onError3(RetrofitException e) { errors.add(e); }
            public void onSubscribe(DisposableObserver observer) { }
        });
        TestWaits.await(() -> errors.isEmpty() ? null : true, 100);
        assertEquals(400, ((HttpException) errors.get(0).getCause()).code());
    }

    /** The newer cart's rows, in the experiment with more than one package, keep the app open when their delete icon is tapped. */
    @Test
    public void aCartPackagesDeleteIconKeepsTheCartOpen() {
        Map<String, Object> config = new HashMap<>();
        config.put("QUATEVIO_EXPERIMENTS", "{\"LAB_CART_MULTIPLE_PACKAGE\": {\"isRunning\": true}}");
        ApplicationValues.remoteConfig.setDefaults(config);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<LabCartItem> items = new ArrayList<>();
        items.add(new LabCartItem(1, 1, 1, 1, 1, 30, 1, "Lab", "Diabetes Care", "", "999", "499"));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new CartTestsListAdapter(items, host, true, null, () -> { }));
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}

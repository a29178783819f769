package com.quatevio.patients.app.labsselfserve.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.TestWaits;
import com.quatevio.patients.app.labsselfserve.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.labsselfserve.models.CartDetailsModel;
import com.quatevio.patients.app.labsselfserve.models.CartDetailsModel$$Parcelable;
import com.quatevio.patients.app.labsselfserve.models.ItemDetailsModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartRequestBodyModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartRequestBodyModel$$Parcelable;
import com.quatevio.patients.app.labsselfserve.models.MyCartResponseModel;
import com.quatevio.patients.app.labsselfserve.network.APIClient;
import com.quatevio.patients.app.labsselfserve.network.LabsApiClient;
import com.quatevio.patients.app.labsselfserve.network.RetrofitException;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.common.ApplicationValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;
import standin.backend.BackendServer;

/**
 * J29: the lab tests of a prescription are quoted from the server and go on, on continue, to the
 * choice of city for the lab cart, which lists the cities that the labs serve (no caller in the
 * present code; started at its own launch).
 */
@RunWith(RobolectricTestRunner.class)
public class LabTestsSummaryTest {

    @Test
    public void prescribedTestsAreQuotedAndGoOnToTheCart() throws Exception {
        BackendServer.start();
        ApplicationValues.currentPatient.setId("4329");
        JsonObject prescription = new JsonObject();
        prescription.addProperty("id", "rx-j29");
        prescription.addProperty("consultationId", "c-j29");
        JsonArray tests = new JsonArray();
        tests.add("HbA1c");
        tests.add("Lipid Profile");
        prescription.add("labTests", tests);
        BackendServer.store().insert("prescriptions", prescription);
        Message message = new Message();
        message.setServerMessageId("rx-j29");

        Activity summary = Robolectric.buildActivity(Activity.class).setup().get();
        LabTestsSummaryActivity.launch(summary, "c-j29", message, "Ravi", "34", "male");
        Intent launched = shadowOf(summary).getNextStartedActivity();
        LabTestsSummaryActivity screen = Robolectric.buildActivity(LabTestsSummaryActivity.class, launched).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview_tests);
        TestWaits.await(() -> list.getAdapter(), 100);
        assertEquals("2 tests", ((TextView) screen.findViewById(R.id.txt_num_tests)).getText().toString());

        screen.findViewById(R.id.txt_continue).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c-j29", next.getStringExtra("consultation_id"));
        assertEquals(Arrays.asList("HbA1c", "Lipid Profile"), next.getStringArrayListExtra("test_names"));
        Activity cities = Robolectric.buildActivity(SelectCityActivity.class, next).setup().get();
        assertNotNull("a city that the labs serve", TestWaits.await(() -> TestWaits.shows(cities.findViewById(R.id.recyclerview_cities), "Bengaluru") ? true : null, 100));
    }

    /** J29: the cities that the choice listed once are kept on the phone, so the next choice lists them without the server. */
    @Test
    public void listedCitiesAreKeptForTheNextChoice() throws Exception {
        BackendServer.start();
        Activity first = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        assertNotNull("a city that the labs serve", TestWaits.await(() -> TestWaits.shows(first.findViewById(R.id.recyclerview_cities), "Bengaluru") ? true : null, 100));

        BackendServer.stop();
        try {
            Activity next = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
            assertTrue("listed without the server", TestWaits.shows(next.findViewById(R.id.recyclerview_cities), "Bengaluru"));
        } finally {
            BackendServer.start();
        }
    }

    /** J29: a package cart's gold footer, once hidden, is told to the list as the last test's row again, not as a row gone. */
    @Test
    public void aHiddenFooterLeavesTheLastTestsRow() {
        List<CartDetailsModel> tests = new ArrayList<>();
        for (String name : Arrays.asList("HbA1c", "Lipid Profile")) {
            CartDetailsModel test = new CartDetailsModel();
            test.itemDetails = new ItemDetailsModel();
            test.itemDetails.name = name;
            test.checked = true;
            tests.add(test);
        }
        CartTestsListAdapter adapter = new CartTestsListAdapter(tests, ApplicationValues.appContext, null);
        List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told.add("removed " + start);
            }
        });
        adapter.showFooter();
        adapter.hideFooter();
        assertEquals(2, adapter.getItemCount());
        assertEquals(Arrays.asList("changed 1"), told);
    }

    /** J29: a lab cart for tests sent without a message (the summary allows that) opens its coupon input on a tap. */
    @Test
    public void aCartWithoutAMessageOpensItsCouponInput() throws Exception {
        BackendServer.start();
        ApplicationValues.currentPatient.setId("4330");
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class, MyCartActivity.createIntent(ApplicationValues.appContext,
                "411001", "Pune", true, "c-j29", null, new ArrayList<>(Arrays.asList("HbA1c")))).setup().get();

        cart.findViewById(R.id.rl_coupon_code_closed).performClick();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.rl_coupon_code_opened).getVisibility());
    }

    /** J29: a cart line kept in a parcel comes back with its test's count of tests. */
    @Test
    public void aParceledCartLineKeepsItsTestCount() {
        CartDetailsModel line = new CartDetailsModel();
        line.itemDetails = new ItemDetailsModel();
        line.itemDetails.name = "Full Body Checkup";
        line.itemDetails.testCount = "72";
        Parcel parcel = Parcel.obtain();
        new CartDetailsModel$$Parcelable(line).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("72", CartDetailsModel$$Parcelable.CREATOR.createFromParcel(parcel).getParcel().itemDetails.testCount);
    }

    /** J29: a cart request kept in a parcel comes back with the patient's gold user type. */
    @Test
    public void aParceledCartRequestKeepsItsGoldUserType() {
        MyCartRequestBodyModel body = new MyCartRequestBodyModel();
        body.setCity("Pune");
        body.setGoldUserType("GOLD_ODD");
        Parcel parcel = Parcel.obtain();
        new MyCartRequestBodyModel$$Parcelable(body).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("GOLD_ODD", MyCartRequestBodyModel$$Parcelable.CREATOR.createFromParcel(parcel).getParcel().goldUserType);
    }

    /** J29: a quote that the server can't make (no prescription for the consultation) reaches the screen as an error that keeps the server's answer, not as null. */
    @Test
    public void aFailedQuoteReachesTheScreenWithTheServersStatus() throws Exception {
        BackendServer.start();
        ApplicationValues.currentPatient.setId("4331");
        MyCartRequestBodyModel body = new MyCartRequestBodyModel();
        body.consultationId = "c-none";
        List<RetrofitException> errors = new ArrayList<>();
        LabsApiClient.createCart2(body, new APIClient.ReactiveErrorNetWorkResponse<MyCartResponseModel>() {
            public void onNext(MyCartResponseModel response) { }
            public void onComplete() { }
            public void onError3(RetrofitException e) { errors.add(e); }
            public void onSubscribe(DisposableObserver observer) { }
        });
        TestWaits.await(() -> errors.isEmpty() ? null : true, 100);
        assertEquals(404, ((HttpException) errors.get(0).getCause()).code());
    }
}

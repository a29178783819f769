package com.quatevio.patients.app.screens;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatevio.patients.R;
import com.quatevio.patients.app.newflow.activity.MyCartActivity;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.app.room.AddressDao;
import com.quatevio.patients.app.room.AddressDb;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.maps.common.MapsApiInterface;
import com.quatevio.patients.maps.common.MyRepository;
import com.quatevio.patients.maps.viewModel.MapsModuleViewModel;
import com.quatevio.patients.networkService.clients.DARetrofitClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** J31: the address picker lists the addresses the backend holds for the patient; an added or edited address is saved there too, as is one added in the meds cart. */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectorTest {

    @Test
    public void listsPatientAddressesAndSavesANewOne() throws InterruptedException {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("3101");
        BackendServer.store().insert("addresses", JsonParser.parseString("{patientId: '3101', name: 'Home', line1: '12 Lake Road',"
                + " landmark: 'Near the park', city: 'Pune', pincode: '411001', mobile: '+919812345678'}").getAsJsonObject());
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        AddressSelectorActivity.launch(cart, "ACTION_SUBMIT_MEDS_ORDER_ADDRESS", "cart");
        AddressSelectorActivity selector = Robolectric.buildActivity(AddressSelectorActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        RecyclerView list = selector.findViewById(R.id.address_list_view);
        await(() -> list.getAdapter().getItemCount() < 2 ? null : true, 100);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("12 Lake Road", AddressSelectorActivity.selectedAddress.getLine1());

        selector.findViewById(R.id.layout_add_new_address).performClick();
        Intent add = shadowOf(selector).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), add.getComponent().getClassName());
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, add).setup().get();
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.address_pincode_et)).setText("411002");
        ((EditText) edit.findViewById(R.id.address_line_1_et)).setText("4 Hill  Street");
        ((EditText) edit.findViewById(R.id.et_city)).setText("Pune");
        ((EditText) edit.findViewById(R.id.address_mobile_et)).setText("9812345679");
        edit.findViewById(R.id.btn_save_address_sexy).performClick();
        await(() -> BackendServer.store().where("addresses", "patientId", "3101").size() < 2 ? null : true, 100);
        JsonObject saved = BackendServer.store().latest("addresses", "patientId", "3101");
        assertEquals("4 Hill Street", saved.get("line1").getAsString());
        assertEquals("+919812345679", saved.get("mobile").getAsString());
        assertEquals(2, AddressDatabaseManager.getInstance().getAllAddress().size());
        assertTrue(edit.isFinishing());
    }

    /** An address that the picker opens for editing (its server key) replaces the one the backend holds. */
    @Test
    public void editedAddressReplacesTheOneOnTheServer() throws Exception {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("3103");
        JsonObject held = BackendServer.store().insert("addresses", JsonParser.parseString("{patientId: '3103', name: 'Home', line1: '12 Lake Road',"
                + " landmark: 'Opposite the lake', city: 'Pune', pincode: '411001', mobile: '+919812345678'}").getAsJsonObject());
        Address fetched = new Address();
        fetched.addressFromJson(held.get("id").getAsString(), new JSONObject(held.toString()));
        fetched = AddressDatabaseManager.getInstance().addAddress(fetched);
        Activity selector = Robolectric.buildActivity(Activity.class).setup().get();
        // as the picker's edit button opens it
        Utilities.openEditAddress(selector, "Edit", fetched.getServerKey(), fetched.getLocalId(), "", "", "", "3103");
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, shadowOf(selector).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.address_line_1_et)).setText("14 Lake Road");
        edit.findViewById(R.id.btn_save_address_sexy).performClick();
        JsonObject kept = await(() -> BackendServer.store().where("addresses", "patientId", "3103").size() < 2 ? null
                : BackendServer.store().latest("addresses", "patientId", "3103"), 100);
        assertEquals("14 Lake Road", kept.get("line1").getAsString());
        assertEquals("Opposite the lake", kept.get("landmark").getAsString());
        assertEquals("411001", kept.get("pincode").getAsString());
        assertEquals("1", held.get("archive").getAsString());
    }

    /** An address edited in the map's form (the cart's edit) stays on the device with its new line. */
    @Test
    public void mapFormsEditKeepsTheAddressOnTheDevice() throws Exception {
        AddressDao dao = AddressDb.buildDatabase(ApplicationValues.appContext).getAddressDao();
        ExecutorService db = Executors.newSingleThreadExecutor();
        com.quatevio.patients.app.room.Address edited = new com.quatevio.patients.app.room.Address(71L, 411001, "14 Lake Road", "Pune", "Maharashtra", null, "Home", 18.52, 73.85);
        db.submit(() -> dao.insert(edited.copy(71L, 411001, "12 Lake Road", "Pune", "Maharashtra", null, "Home", 18.52, 73.85))).get();
        MapsModuleViewModel model = new MapsModuleViewModel(new MyRepository(DARetrofitClient.getRetrofit().create(MapsApiInterface.class)));
        model.updateAddressInDb(edited);
        await(() -> model.getDbSaveState().getValue(), 100);
        com.quatevio.patients.app.room.Address kept = db.submit(() -> dao.getById(71L)).get();
        assertEquals("14 Lake Road", kept == null ? null : kept.getAddressLine());
        db.submit(() -> dao.delete(edited)).get();
    }

    /** The address that the phone's verification fetched from the server is the cart's delivery address. */
    @Test
    public void medsCartOffersTheSavedAddress() throws InterruptedException {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("3104");
        BackendServer.store().insert("addresses", JsonParser.parseString("{patientId: '3104', name: 'Home', line1: '9 Canal Road',"
                + " landmark: 'Near the park', city: 'Pune', pincode: '411001'}").getAsJsonObject());
        // as OtpVerifyActivity fetches them
        RestAPIUtilsV2.fetchAddressIfNeeded(false);
        await(() -> AddressDatabaseManager.getInstance().getAllAddress().stream().anyMatch(a -> "9 Canal Road".equals(a.getLine1())) ? true : null, 100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class,
                MyCartActivity.newIntent(ApplicationValues.appContext, "meds", false)).setup().get();
        TextView address = cart.findViewById(R.id.txt_address);
        assertEquals("9 Canal Road, Near the park, Pune, 411001", await(() -> address.getText().length() == 0 ? null : address.getText().toString(), 100));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.change_adddress).getVisibility());
    }

    @Test
    public void medsCartAddsAnAddressInItsFormAndDeliversThere() throws InterruptedException {
        BackendServer.start();
        ApplicationValues.currentPatient.setPatId("3102");
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class,
                MyCartActivity.newIntent(ApplicationValues.appContext, "meds", false)).setup().get();
        cart.findViewById(R.id.btn_add_address).performClick();
        ((EditText) cart.findViewById(R.id.edit_pincode)).setText("411001");
        EditText city = cart.findViewById(R.id.edit_street_city);
        // the pincode's city and state, from the server
        assertEquals("Pune, Maharashtra", await(() -> city.getText().length() == 0 ? null : city.getText().toString(), 100));
        ((EditText) cart.findViewById(R.id.edit_house_flat)).setText("12 Lake Road");
        cart.findViewById(R.id.btn_cart_save_address).performClick();
        assertEquals("12 Lake Road, , Pune, Maharashtra, 411001", ((TextView) cart.findViewById(R.id.txt_address)).getText().toString());
        JsonObject saved = await(() -> BackendServer.store().latest("addresses", "patientId", "3102"), 100);
        assertEquals("Home", saved.get("name").getAsString());
    }
}

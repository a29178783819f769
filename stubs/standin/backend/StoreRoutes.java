// Stand-in for the app's backend (see BackendServer): the store paths that the jobs of Part 7 call
// (medicines search and cart, ...), answering in the shapes their callers parse. The catalogue
// (medicines, lab tests, packages) is read from store-seed.json beside this file; carts and orders
// are what the app sent, held in the Store.
package standin.backend;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.backend.BackendServer.HttpError;
import standin.backend.BackendServer.Request;

public final class StoreRoutes {
    private static JsonObject catalogue;

    private StoreRoutes() {
    }

    public static void registerAll() {
        // medicines (MedicineSearchActivity, SelectQuantityFragment)
        BackendServer.route("medicines/search", StoreRoutes::searchMedicines);
        BackendServer.route("medicines/addItem", StoreRoutes::addMedicine);
        BackendServer.route("medicines/updateItem", StoreRoutes::updateMedicine);
        // the patient's medicine orders (OrderHistoryActivity, MedicineHomeActivity)
        BackendServer.route("placedOrders/orders", StoreRoutes::placedOrders);
        // what the patient last paid and holds in the wallet (PaymentGoldUpsellController.fetchDiscountWallet)
        BackendServer.route("consult/fetch/amount", StoreRoutes::paidAmount);
        // the patient's packages and gold memberships (GoldStoreController.fetchSubscriptionDetails)
        BackendServer.route("package/info", StoreRoutes::packageInfo);
        // whether the labs collect samples at a pincode (APIClient.checkIfPincodeServiceable2: the lab carts)
        BackendServer.route("pincode/servicable", StoreRoutes::pincodeServiceable);
        // the patient's saved addresses (FetchAddressJob, RestAPIUtilsV2.sendAddress, FetchAddressWorker)
        BackendServer.route("admin/getPatientAddress", StoreRoutes::patientAddresses);
        BackendServer.route("admin/addPatientAddress", StoreRoutes::addPatientAddress);
        BackendServer.route("medicines/address/*", StoreRoutes::medicineAddresses);
        // the city and state of a pincode (RestAPIUtilsV2.fetchPincodeDetails: the meds cart's address form)
        BackendServer.route("medicines/pincode/*", StoreRoutes::pincodeDetails);
        // the legacy products store (RestAPIUtilsV2.fetchProducts, fetchOrders: MyOrdersActivity)
        BackendServer.route("meds/fetchAllProducts", request -> Routes.success(catalogue("products")));
        BackendServer.route("meds/getMyOrders", StoreRoutes::productOrders);
        // the lab tests of a prescription, quoted as a cart (LabsApiClient.createCart2)
        BackendServer.route("labs/cart", StoreRoutes::labCart);
        // the store's configuration in the Realtime Database (lab packages, gold store)
        catalogue("medicines");
        for (Map.Entry<String, JsonElement> entry : catalogue.getAsJsonObject("firebase").entrySet()) {
            FirebaseDatabase.getInstance().getReference(entry.getKey()).setValue(new Gson().fromJson(entry.getValue(), Object.class));
        }
    }

    /** The catalogue's items of one kind ("medicines", "labTests", "packages"). */
    static synchronized JsonArray catalogue(String kind) {
        if (catalogue == null) {
            File file = new File(System.getProperty("basedir", System.getProperty("user.dir")) + "/stubs/standin/backend/store-seed.json");
            try {
                catalogue = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("Bad store seed " + file, e);
            }
        }
        return catalogue.has(kind) ? catalogue.getAsJsonArray(kind) : new JsonArray();
    }

    /** {data: {amount (last paid, "0" when none), cashBackUser ("true" with a wallet balance), walletAmount}}. */
    static Object paidAmount(Request request) {
        JsonObject patient = Routes.patientOf(request);
        String patientId = patient == null ? request.param("patientId") : patient.get("id").getAsString();
        JsonObject payment = BackendServer.store().latest("payments", "patientId", patientId);
        double wallet = patient != null && patient.has("wallet") ? patient.get("wallet").getAsDouble() : 0;
        JsonObject data = new JsonObject();
        data.addProperty("amount", payment != null && payment.has("amount") ? payment.get("amount").getAsString() : "0");
        data.addProperty("cashBackUser", String.valueOf(wallet > 0));
        data.addProperty("walletAmount", String.valueOf(wallet));
        return Routes.success(data);
    }

    /** {data: [the patient's memberships: type, active, savedAmount, count {used, total}, ...]}. */
    static Object packageInfo(Request request) throws HttpError {
        JsonObject patient = Routes.patientOf(request);
        String patientId = patient == null ? request.param("patientId") : patient.get("id").getAsString();
        if (patientId.isEmpty()) throw new HttpError(400, "patientId is missing");
        JsonArray memberships = new JsonArray();
        for (JsonObject membership : BackendServer.store().where("memberships", "patientId", patientId)) memberships.add(membership);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.add("data", memberships);
        return answer;
    }

    /** {success: 1} where the labs collect samples (store-seed.json "labPincodes"), else {success: 0, error}; each check is kept. */
    static Object pincodeServiceable(Request request) throws HttpError {
        String pincode = request.param("pincode");
        if (pincode.isEmpty()) throw new HttpError(400, "pincode is missing");
        boolean serviceable = catalogue("labPincodes").contains(new JsonPrimitive(pincode));
        JsonObject check = request.params.deepCopy();
        check.addProperty("serviceable", serviceable);
        BackendServer.store().insert("pincodeChecks", check);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", serviceable ? 1 : 0);
        if (!serviceable) answer.addProperty("error", "No sample collection at " + pincode);
        return answer;
    }

    // ---- addresses

    /** Stores the address (a JSON text in "address") for the patient: {success, key}. */
    static Object addPatientAddress(Request request) throws HttpError {
        String patientId = request.param("patientId");
        if (patientId.isEmpty()) throw new HttpError(400, "patientId is missing");
        JsonObject address = JsonParser.parseString(request.param("address")).getAsJsonObject();
        address.remove("localId");
        address.remove("serverKey");
        address.addProperty("patientId", patientId);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.addProperty("key", BackendServer.store().insert("addresses", address).get("id").getAsString());
        return answer;
    }

    /** {success, address: {key: {name, line1, landmark, city, pincode, mobile, latitude, longitude}}}. */
    static Object patientAddresses(Request request) throws HttpError {
        String patientId = request.param("patientId");
        if (patientId.isEmpty()) throw new HttpError(400, "patientId is missing");
        JsonObject addresses = new JsonObject();
        for (JsonObject address : BackendServer.store().where("addresses", "patientId", patientId)) {
            addresses.add(address.get("id").getAsString(), address);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.add("address", addresses);
        return answer;
    }

    /** {message: {pincode, city, state}} of a pincode that store-seed.json's "pincodes" holds, else 404. */
    static Object pincodeDetails(Request request) throws HttpError {
        for (JsonElement place : catalogue("pincodes")) {
            if (text(place.getAsJsonObject(), "pincode").equals(request.pathParams.get(0))) {
                JsonObject answer = new JsonObject();
                answer.add("message", place);
                return answer;
            }
        }
        throw new HttpError(404, "No place with pincode " + request.pathParams.get(0));
    }

    /** {message: [{id, addressLine, city, state, pincode, landmark, tag, active, location {coordinates [lng, lat]}, patientId}]}. */
    static Object medicineAddresses(Request request) {
        String patientId = request.pathParams.get(0);
        JsonArray message = new JsonArray();
        for (JsonObject stored : BackendServer.store().where("addresses", "patientId", patientId)) {
            JsonObject address = new JsonObject();
            address.addProperty("id", stored.get("id").getAsInt());
            address.addProperty("addressLine", text(stored, "line1"));
            address.addProperty("city", text(stored, "city"));
            address.addProperty("state", text(stored, "state"));
            address.addProperty("pincode", (int) Routes.parseLong(text(stored, "pincode")));
            address.addProperty("landmark", text(stored, "landmark"));
            address.addProperty("tag", text(stored, "name"));
            address.addProperty("active", 1);
            if (!text(stored, "latitude").isEmpty()) {
                JsonArray coordinates = new JsonArray();
                coordinates.add(Double.parseDouble(text(stored, "longitude")));
                coordinates.add(Double.parseDouble(text(stored, "latitude")));
                JsonObject location = new JsonObject();
                location.add("coordinates", coordinates);
                address.add("location", location);
            }
            address.addProperty("patientId", (int) Routes.parseLong(patientId));
            message.add(address);
        }
        JsonObject answer = new JsonObject();
        answer.add("message", message);
        return answer;
    }

    private static String text(JsonObject item, String field) {
        return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
    }

    // ---- products and labs

    /** {success, orders: [{address, deliveryCharges, serviceable, createdAt, products: [{productId, quantity, productName, dosage, price}]}]}. */
    static Object productOrders(Request request) throws HttpError {
        String patientId = request.param("patientId");
        if (patientId.isEmpty()) throw new HttpError(400, "patientId is missing");
        JsonArray orders = new JsonArray();
        for (JsonObject stored : BackendServer.store().where("productOrders", "patientId", patientId)) {
            JsonObject product = null;
            for (JsonElement item : catalogue("products")) {
                if (item.getAsJsonObject().get("productId").getAsString().equals(text(stored, "productId"))) product = item.getAsJsonObject();
            }
            if (product == null) continue;
            JsonObject line = new JsonObject();
            for (String field : new String[]{"productId", "productName", "dosage", "price"}) line.add(field, product.get(field));
            line.addProperty("quantity", text(stored, "quantity").isEmpty() ? "1" : text(stored, "quantity"));
            JsonArray products = new JsonArray();
            products.add(line);
            JsonObject order = new JsonObject();
            order.addProperty("address", text(stored, "address"));
            order.add("deliveryCharges", product.get("deliveryCharges"));
            order.addProperty("serviceable", "true".equals(text(stored, "paid")) ? 1 : 0);
            order.addProperty("createdAt", text(stored, "createdAt").isEmpty() ? Routes.now() : text(stored, "createdAt"));
            order.add("products", products);
            orders.add(order);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.add("orders", orders);
        return answer;
    }

    /**
     * Quotes the named tests (itemNames), else the lab tests of the prescription (prescriptionId,
     * else the consultation's latest), from the catalogue's prices, and keeps the cart:
     * {success, data: {cartId, cartDetails: [{id, quantity, itemActualPrice, itemDiscountedPrice, itemDetails {name, description}}], totals, partial}}.
     */
    static Object labCart(Request request) throws HttpError {
        List<String> names = request.formValues("itemNames");
        if (names.isEmpty()) {
            JsonObject prescription = BackendServer.store().latest("prescriptions", "id", request.param("prescriptionId"));
            if (prescription == null) prescription = BackendServer.store().latest("prescriptions", "consultationId", request.param("consultationId"));
            if (prescription == null) throw new HttpError(404, "No prescription for consultation " + request.param("consultationId"));
            for (JsonElement name : prescription.getAsJsonArray("labTests")) names.add(name.getAsString());
        }
        JsonArray details = new JsonArray();
        int actual = 0, discounted = 0;
        for (JsonElement item : catalogue("labTests")) {
            JsonObject test = item.getAsJsonObject();
            if (!names.contains(test.get("name").getAsString())) continue;
            JsonObject itemDetails = new JsonObject();
            itemDetails.add("name", test.get("name"));
            itemDetails.add("description", test.get("description"));
            JsonObject line = new JsonObject();
            line.add("id", test.get("id"));
            line.addProperty("quantity", 1);
            line.add("itemActualPrice", test.get("price"));
            line.add("itemDiscountedPrice", test.get("discountedPrice"));
            line.add("itemDetails", itemDetails);
            details.add(line);
            actual += test.get("price").getAsInt();
            discounted += test.get("discountedPrice").getAsInt();
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("patientId", request.param("patientId"));
        cart.addProperty("consultationId", request.param("consultationId"));
        cart.addProperty("pinCode", request.param("pinCode"));
        cart.add("cartDetails", details);
        cart.addProperty("cartActualTotal", actual);
        cart.addProperty("cartDiscountedTotal", discounted);
        cart.addProperty("cartDiscountAmount", actual - discounted);
        cart.addProperty("partial", details.size() < names.size());
        cart.addProperty("cartId", BackendServer.store().insert("labCarts", cart).get("id").getAsString());
        return Routes.success(cart);
    }

    // ---- medicines

    /** {data: {prescribedOrders, refillOrders, activeOrders, dismissedOrders}}: the patient's orders by their "list". */
    static Object placedOrders(Request request) throws HttpError {
        JsonObject patient = Routes.patientOf(request);
        String patientId = patient == null ? request.param("patientId") : patient.get("id").getAsString();
        if (patientId.isEmpty()) throw new HttpError(400, "patientId is missing");
        JsonObject data = new JsonObject();
        for (String list : new String[]{"prescribedOrders", "refillOrders", "activeOrders", "dismissedOrders"}) data.add(list, new JsonArray());
        for (JsonObject order : BackendServer.store().where("medsOrders", "patientId", patientId)) {
            String list = order.has("list") ? order.get("list").getAsString() : "prescribedOrders";
            if (data.has(list)) data.getAsJsonArray(list).add(order);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.add("data", data);
        return answer;
    }

    /** The medicines whose name or brand holds the key: {"message": "<JSON array as text>"}. */
    static Object searchMedicines(Request request) {
        String key = request.param("key").toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement item : catalogue("medicines")) {
            JsonObject medicine = item.getAsJsonObject();
            String text = (medicine.get("name").getAsString() + " " + medicine.get("brand").getAsString()).toLowerCase(Locale.ROOT);
            if (!key.isEmpty() && text.contains(key)) found.add(medicine);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", found.toString());
        return answer;
    }

    /**
     * Adds a medicine to the patient's open cart (a new cart when no prePaymentCartId is sent):
     * {"message": "{prePaymentCartId, medicinesCount}"}.
     */
    static Object addMedicine(Request request) throws HttpError {
        JsonObject medicine = medicine(request.param("drugCode"));
        JsonObject cart = cart(request, true);
        JsonObject line = new JsonObject();
        line.addProperty("drugCode", medicine.get("drugCode").getAsString());
        line.addProperty("medicineName", medicine.get("name").getAsString());
        line.addProperty("quantity", quantity(request, medicine));
        line.addProperty("amount", line.get("quantity").getAsInt() * medicine.get("actualPrice").getAsDouble());
        JsonArray lines = cart.getAsJsonArray("medicines");
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).getAsJsonObject().get("drugCode").getAsString().equals(line.get("drugCode").getAsString())) lines.remove(i);
        }
        lines.add(line);
        return cartAnswer(cart);
    }

    /** Sets the quantity of a medicine in the patient's cart. */
    static Object updateMedicine(Request request) throws HttpError {
        JsonObject medicine = medicine(request.param("drugCode"));
        JsonObject cart = cart(request, false);
        for (JsonElement element : cart.getAsJsonArray("medicines")) {
            JsonObject line = element.getAsJsonObject();
            if (line.get("drugCode").getAsString().equals(medicine.get("drugCode").getAsString())) {
                line.addProperty("quantity", quantity(request, medicine));
                line.addProperty("amount", line.get("quantity").getAsInt() * medicine.get("actualPrice").getAsDouble());
                return cartAnswer(cart);
            }
        }
        throw new HttpError(404, "Not in the cart: " + medicine.get("drugCode").getAsString());
    }

    private static JsonObject medicine(String drugCode) throws HttpError {
        for (JsonElement item : catalogue("medicines")) {
            if (item.getAsJsonObject().get("drugCode").getAsString().equals(drugCode)) return item.getAsJsonObject();
        }
        throw new HttpError(404, "No medicine " + drugCode);
    }

    private static int quantity(Request request, JsonObject medicine) throws HttpError {
        int quantity = (int) Routes.parseLong(request.param("quantity"));
        if (quantity < 1 || quantity > medicine.get("maxQuantity").getAsInt()) throw new HttpError(400, "Quantity out of range");
        return quantity;
    }

    /** The patient's cart named by prePaymentCartId; a new one when none is named and create is set. */
    private static JsonObject cart(Request request, boolean create) throws HttpError {
        String patientId = request.param("patientId");
        if (patientId.isEmpty()) throw new HttpError(400, "patientId is missing");
        String cartId = request.param("prePaymentCartId");
        if (!cartId.isEmpty()) {
            JsonObject cart = BackendServer.store().latest("medsCarts", "id", cartId);
            if (cart == null || !cart.get("patientId").getAsString().equals(patientId)) throw new HttpError(404, "No cart " + cartId);
            return cart;
        }
        if (!create) throw new HttpError(400, "prePaymentCartId is missing");
        JsonObject cart = new JsonObject();
        cart.addProperty("patientId", patientId);
        cart.addProperty("status", "open");
        cart.add("medicines", new JsonArray());
        return BackendServer.store().insert("medsCarts", cart);
    }

    private static JsonObject cartAnswer(JsonObject cart) {
        JsonObject message = new JsonObject();
        message.addProperty("prePaymentCartId", cart.get("id").getAsInt());
        message.addProperty("medicinesCount", cart.getAsJsonArray("medicines").size());
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.addProperty("message", message.toString());
        return answer;
    }
}

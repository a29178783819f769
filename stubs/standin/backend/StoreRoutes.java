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
import java.util.ArrayList;
import java.util.Arrays;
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
        // the cart's quote (MyCartActivity.fetchQuote), its order once paid (submitCartOrder), and an order's details (OrderDetailsActivity)
        BackendServer.route("medicines/quote/*", StoreRoutes::medicineQuote);
        BackendServer.route("medicines/quote", StoreRoutes::medicineQuoteForAddress);
        BackendServer.route("medicines/multipleDeliveryEligibility", StoreRoutes::medicineDelivery);
        BackendServer.route("medicines/storeAutoOrderDetails", StoreRoutes::storeMedicineOrder);
        BackendServer.route("medicines/storeAutoOrderDetails/v2", StoreRoutes::storeMedicineOrder);
        BackendServer.route("medsAutomation/orderDetails/*/*", StoreRoutes::medicineOrderDetails);
        // the patient's medicine orders (OrderHistoryActivity, MedicineHomeActivity)
        BackendServer.route("placedOrders/orders", StoreRoutes::placedOrders);
        // what the patient last paid and holds in the wallet (PaymentGoldUpsellController.fetchDiscountWallet)
        BackendServer.route("consult/fetch/amount", StoreRoutes::paidAmount);
        // the patient's packages and gold memberships (GoldStoreController.fetchSubscriptionDetails)
        BackendServer.route("package/info", StoreRoutes::packageInfo);
        // a gold member's cancellation with its reason (CancelMembershipReasonBottomSheet)
        BackendServer.route("gold/cancelMembership", StoreRoutes::cancelMembership);
        // whether the labs collect samples at a pincode (APIClient.checkIfPincodeServiceable2: the lab carts)
        BackendServer.route("pincode/servicable", StoreRoutes::pincodeServiceable);
        // the cities where they do (SelectCityActivity through APIClient.fetchAllCities2)
        BackendServer.route("servicable/cities/all", StoreRoutes::labCities);
        // the patient's saved addresses (FetchAddressJob, RestAPIUtilsV2.sendAddress, FetchAddressWorker)
        BackendServer.route("admin/getPatientAddress", StoreRoutes::patientAddresses);
        BackendServer.route("admin/addPatientAddress", StoreRoutes::addPatientAddress);
        BackendServer.route("admin/editPatientAddress", StoreRoutes::editPatientAddress);
        BackendServer.route("medicines/address/*", StoreRoutes::medicineAddresses);
        // the city and state of a pincode (RestAPIUtilsV2.fetchPincodeDetails: the meds cart's address form)
        BackendServer.route("medicines/pincode/*", StoreRoutes::pincodeDetails);
        // the legacy products store (RestAPIUtilsV2.fetchProducts, fetchOrders: MyOrdersActivity)
        BackendServer.route("meds/fetchAllProducts", request -> Routes.success(catalogue("products")));
        BackendServer.route("meds/getMyOrders", StoreRoutes::productOrders);
        // the lab tests of a prescription, quoted as a cart (LabsApiClient.createCart2)
        BackendServer.route("labs/cart", StoreRoutes::labCart);
        // a sales lead for labs or medicines, kept as sent (CreateLeadJob: the labs help link, the lab confirm order)
        BackendServer.route("salesLeads/insertLead", request -> Routes.record("leads", request));
        // the store's configuration in the Realtime Database (lab packages, gold store), where the seed holds no copy of a node
        catalogue("medicines");
        JsonElement seeded = BackendServer.store().firebaseSeed;
        for (Map.Entry<String, JsonElement> entry : catalogue.getAsJsonObject("firebase").entrySet()) {
            if (seeded != null && seeded.isJsonObject() && seeded.getAsJsonObject().has(entry.getKey())) continue;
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
        JsonObject payment = null;
        for (JsonObject held : BackendServer.store().where("payments", "patientId", patientId)) {
            if (held.has("paymentStatus") && held.get("paymentStatus").getAsString().equals("success")) payment = held;
        }
        double wallet = patient != null && patient.has("wallet") ? patient.get("wallet").getAsDouble() : 0;
        JsonObject data = new JsonObject();
        data.addProperty("amount", payment != null && payment.has("amount") ? payment.get("amount").getAsString() : "0");
        data.addProperty("cashBackUser", String.valueOf(wallet > 0));
        data.addProperty("walletAmount", String.valueOf(wallet));
        return Routes.success(data);
    }

    /** The id of the session's patient, else of the patientId sent; 400 when neither names one. */
    private static String patientIdOf(Request request) throws HttpError {
        JsonObject patient = Routes.patientOf(request);
        String patientId = patient == null ? request.param("patientId") : patient.get("id").getAsString();
        if (patientId.isEmpty()) throw new HttpError(400, "patientId is missing");
        return patientId;
    }

    /** {data: [the patient's memberships: type, active, savedAmount, count {used, total}, ...]}. */
    static Object packageInfo(Request request) throws HttpError {
        String patientId = patientIdOf(request);
        JsonArray memberships = new JsonArray();
        for (JsonObject membership : BackendServer.store().where("memberships", "patientId", patientId)) memberships.add(membership);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.add("data", memberships);
        return answer;
    }

    /** Ends the patient's active gold memberships, keeping the reason: {success: 1}, or {success: 0, error} when none is active. */
    static Object cancelMembership(Request request) throws HttpError {
        String patientId = patientIdOf(request);
        int cancelled = 0;
        for (JsonObject membership : BackendServer.store().where("memberships", "patientId", patientId)) {
            if (!text(membership, "type").toLowerCase(Locale.ROOT).contains("gold") || !"true".equalsIgnoreCase(text(membership, "active"))) continue;
            membership.addProperty("active", "false");
            membership.addProperty("cancelReason", request.param("reason"));
            membership.addProperty("cancelledAt", Routes.now());
            cancelled++;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", cancelled > 0 ? 1 : 0);
        if (cancelled == 0) answer.addProperty("error", "No active gold membership");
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

    /** {success, popularCities, cities}: the cities of the pincodes where the labs collect samples, those of "popularLabCities" apart. */
    static Object labCities(Request request) {
        JsonArray popular = new JsonArray(), others = new JsonArray();
        for (JsonElement place : catalogue("pincodes")) {
            JsonPrimitive city = place.getAsJsonObject().getAsJsonPrimitive("city");
            if (!catalogue("labPincodes").contains(place.getAsJsonObject().get("pincode")) || popular.contains(city) || others.contains(city)) continue;
            (catalogue("popularLabCities").contains(city) ? popular : others).add(city);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.add("popularCities", popular);
        answer.add("cities", others);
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

    /**
     * Replaces the patient's address named by addressKey (else the one whose one-line form is
     * oldAddress) by newAddress, the app's one-line form "line1, landmark, city, pincode, country"
     * with the empty parts left out: the old one is archived, the new one kept with its name:
     * {success, key}, or {success: 0, error} for an address the patient doesn't hold.
     */
    static Object editPatientAddress(Request request) throws HttpError {
        String patientId = request.param("patientId");
        if (patientId.isEmpty()) throw new HttpError(400, "patientId is missing");
        JsonObject old = null;
        for (JsonObject address : BackendServer.store().where("addresses", "patientId", patientId)) {
            if ("1".equals(text(address, "archive"))) continue;
            if (request.param("addressKey").isEmpty() ? oneLine(address).equals(request.param("oldAddress")) : text(address, "id").equals(request.param("addressKey"))) old = address;
        }
        JsonObject answer = new JsonObject();
        if (old == null) {
            answer.addProperty("success", 0);
            answer.addProperty("error", "No such address");
            return answer;
        }
        old.addProperty("archive", "1");
        answer.addProperty("success", 1);
        if (request.param("newAddress").isEmpty()) return answer;
        List<String> parts = new ArrayList<>(Arrays.asList(request.param("newAddress").split(", ")));
        JsonObject address = new JsonObject();
        address.addProperty("patientId", patientId);
        address.addProperty("name", text(old, "name"));
        address.addProperty("mobile", text(old, "mobile"));
        address.addProperty("country", parts.remove(parts.size() - 1));
        if (!parts.isEmpty() && parts.get(parts.size() - 1).matches("\\d{6}")) address.addProperty("pincode", parts.remove(parts.size() - 1));
        if (parts.size() > 1) address.addProperty("city", parts.remove(parts.size() - 1));
        if (!parts.isEmpty()) address.addProperty("line1", parts.remove(0));
        address.addProperty("landmark", String.join(", ", parts));
        answer.addProperty("key", BackendServer.store().insert("addresses", address).get("id").getAsString());
        return answer;
    }

    /** An address as the app writes it on one line (Address.toString): line1, landmark, city, pincode, country. */
    private static String oneLine(JsonObject address) {
        StringBuilder line = new StringBuilder();
        for (String field : new String[]{"line1", "landmark", "city", "pincode"}) {
            if (!text(address, field).trim().isEmpty()) line.append(text(address, field).trim()).append(", ");
        }
        return line.append(text(address, "country").isEmpty() ? "India" : text(address, "country")).toString();
    }

    /** {success, address: {key: {name, line1, landmark, city, pincode, mobile, latitude, longitude}}}. */
    static Object patientAddresses(Request request) throws HttpError {
        String patientId = request.param("patientId");
        if (patientId.isEmpty()) throw new HttpError(400, "patientId is missing");
        JsonObject addresses = new JsonObject();
        for (JsonObject address : BackendServer.store().where("addresses", "patientId", patientId)) {
            if (!"1".equals(text(address, "archive"))) addresses.add(address.get("id").getAsString(), address);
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
            if ("1".equals(text(stored, "archive"))) continue;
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
        String patientId = patientIdOf(request);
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

    /**
     * The quote of the open cart named in the path (QuoteModel as the JSON text of "message"):
     * its lines at the catalogue's prices, cartAction PAYMENT when every line is available (else
     * CONFIRM, the pharmacy calls), totals and the delivery charge slabs of store-seed.json; 404
     * for a cart that isn't open.
     */
    static Object medicineQuote(Request request) throws HttpError {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", quote(request.pathParams.get(0)).toString());
        return answer;
    }

    /**
     * The quote of the open cart (prescriptionContentId) delivered to the pincode, one for each of
     * store-seed.json's deliveryOptions (QuoteModelNew, the first selected), as the JSON text of
     * "message"; 404 for a pincode that medicines aren't delivered to.
     */
    static Object medicineQuoteForAddress(Request request) throws HttpError {
        if (!deliverable(request.param("pincode"))) throw new HttpError(404, "No delivery to " + request.param("pincode"));
        JsonObject quote = quote(request.param("prescriptionContentId"));
        JsonArray options = new JsonArray();
        for (JsonElement option : catalogue("deliveryOptions")) {
            JsonObject quoted = quote.deepCopy();
            for (Map.Entry<String, JsonElement> field : option.getAsJsonObject().entrySet()) quoted.add(field.getKey(), field.getValue());
            quoted.addProperty("selected", options.size() == 0);
            long charge = quote.get("currentDeliveryCharges").getAsLong();
            quoted.addProperty("deliveryChargesText", charge == 0 ? "Free" : "\u20b9" + charge);
            options.add(quoted);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", options.toString());
        return answer;
    }

    /** {success: 1} where medicines are delivered (store-seed.json's pincodes), else 404. */
    static Object medicineDelivery(Request request) throws HttpError {
        if (!deliverable(request.param("pincode"))) throw new HttpError(404, "No delivery to " + request.param("pincode"));
        return Routes.success(null);
    }

    private static boolean deliverable(String pincode) {
        for (JsonElement place : catalogue("pincodes")) {
            if (text(place.getAsJsonObject(), "pincode").equals(pincode)) return true;
        }
        return false;
    }

    private static JsonObject quote(String cartId) throws HttpError {
        JsonObject cart = BackendServer.store().latest("medsCarts", "id", cartId);
        if (cart == null || !text(cart, "status").equals("open")) throw new HttpError(404, "No open cart " + cartId);
        JsonArray medicines = new JsonArray();
        long total = 0, discount = 0;
        boolean allAvailable = true;
        for (JsonElement element : cart.getAsJsonArray("medicines")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject medicine = medicine(line.get("drugCode").getAsString());
            long price = medicine.get("actualPrice").getAsLong();
            int percent = medicine.get("discountPercentage").getAsInt();
            JsonObject quoted = new JsonObject();
            quoted.add("name", medicine.get("name"));
            quoted.addProperty("actualPrice", price);
            quoted.addProperty("discountPercentage", percent);
            quoted.add("quantity", line.get("quantity"));
            quoted.addProperty("discountedPrice", Math.round(price * (100 - percent) / 100.0));
            quoted.add("drugCode", medicine.get("drugCode"));
            quoted.add("maxQuantity", medicine.get("maxQuantity"));
            quoted.add("availabilityStatus", medicine.get("availability"));
            quoted.addProperty("prescriptionRequired", medicine.get("rxRequired").getAsBoolean());
            quoted.add("supportString", medicine.get("descriptionString"));
            medicines.add(quoted);
            allAvailable &= medicine.get("availability").getAsString().equalsIgnoreCase("Available");
            total += price * line.get("quantity").getAsInt();
            discount += (price - quoted.get("discountedPrice").getAsLong()) * line.get("quantity").getAsInt();
        }
        JsonArray slabs = catalogue("deliveryCharges");
        long delivery = 0;
        for (JsonElement slab : slabs) {
            long max = slab.getAsJsonObject().get("maxAmount").getAsLong();
            if (max == -1 || total - discount < max) {
                delivery = slab.getAsJsonObject().get("charge").getAsLong();
                break;
            }
        }
        JsonObject quote = new JsonObject();
        quote.addProperty("cartAction", allAvailable ? "PAYMENT" : "CONFIRM");
        quote.addProperty("isChronic", false);
        quote.add("medicines", medicines);
        quote.add("discounts", new JsonArray());
        quote.add("deliveryCharges", slabs);
        quote.addProperty("totalAmount", total);
        quote.addProperty("totalDiscount", discount);
        quote.addProperty("currentDeliveryCharges", delivery);
        quote.addProperty("prePaymentCartId", cart.get("id").getAsLong());
        return quote;
    }

    /**
     * Places the order of the patient's open cart (prePaymentCartId), which then closes, with the
     * amounts, payment and address sent (userCart as JSON text): the order history's prescribed
     * order, {success, orderId}; 404 for a cart that isn't the patient's and open.
     */
    static Object storeMedicineOrder(Request request) throws HttpError {
        JsonObject cart = cart(request, false);
        if (!text(cart, "status").equals("open")) throw new HttpError(404, "The cart " + cart.get("id").getAsString() + " is closed");
        JsonObject userCart = request.param("userCart").isEmpty() ? new JsonObject() : JsonParser.parseString(request.param("userCart")).getAsJsonObject();
        JsonArray prescription = new JsonArray();
        for (JsonElement line : cart.getAsJsonArray("medicines")) {
            JsonObject medicine = medicine(line.getAsJsonObject().get("drugCode").getAsString());
            JsonObject item = new JsonObject();
            item.add("medicineName", medicine.get("name"));
            item.add("medicineStrength", medicine.get("descriptionString"));
            item.add("quantity", line.getAsJsonObject().get("quantity"));
            item.add("price", medicine.get("actualPrice"));
            prescription.add(item);
        }
        JsonObject prescriptionJson = new JsonObject();
        prescriptionJson.addProperty("prescription", prescription.toString());
        JsonObject orderMeta = new JsonObject();
        orderMeta.addProperty("prescriptionJson", prescriptionJson.toString());
        JsonObject order = new JsonObject();
        order.addProperty("patientId", cart.get("patientId").getAsString());
        order.addProperty("list", "prescribedOrders");
        order.addProperty("cartId", cart.get("id").getAsString());
        order.addProperty("contentId", request.param("contentId").isEmpty() ? cart.get("id").getAsString() : request.param("contentId"));
        order.addProperty("contentType", "meds");
        order.addProperty("createdAt", Routes.now());
        order.addProperty("StatusMsg", "Placed");
        order.addProperty("orderMeta", orderMeta.toString());
        order.addProperty("totalPrice", userCart.has("finalAmount") ? userCart.get("finalAmount").getAsString() : "");
        for (String field : new String[]{"paymentMode", "paymentId", "addressLine", "addressCity", "pincode", "deliveryCharges"}) {
            order.addProperty(field, request.param(field));
        }
        order.add("userCart", userCart);
        cart.addProperty("status", "ordered");
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.addProperty("orderId", BackendServer.store().insert("medsOrders", order).get("id").getAsString());
        return answer;
    }

    /** The patient's order of that cart, as OrderDetailsModel under "message" (with its tracking steps); 404 for none. */
    static Object medicineOrderDetails(Request request) throws HttpError {
        JsonObject order = null;
        for (JsonObject placed : BackendServer.store().where("medsOrders", "patientId", request.pathParams.get(0))) {
            if (text(placed, "cartId").equals(request.pathParams.get(1))) order = placed;
        }
        if (order == null) throw new HttpError(404, "No order of cart " + request.pathParams.get(1));
        JsonObject userCart = order.has("userCart") ? order.getAsJsonObject("userCart") : new JsonObject();
        JsonObject orderMeta = JsonParser.parseString(text(order, "orderMeta").isEmpty() ? "{}" : text(order, "orderMeta")).getAsJsonObject();
        JsonArray prescription = text(orderMeta, "prescriptionJson").isEmpty() ? new JsonArray()
                : JsonParser.parseString(JsonParser.parseString(text(orderMeta, "prescriptionJson")).getAsJsonObject().get("prescription").getAsString()).getAsJsonArray();
        JsonArray meds = new JsonArray();
        for (JsonElement element : prescription) {
            JsonObject medicine = new JsonObject();
            medicine.add("name", element.getAsJsonObject().get("medicineName"));
            medicine.add("price", element.getAsJsonObject().get("price"));
            medicine.add("quantity", element.getAsJsonObject().get("quantity"));
            meds.add(medicine);
        }
        JsonObject discounts = new JsonObject();
        discounts.add("couponDiscount", userCart.get("coupondDiscount"));
        discounts.add("goldDiscount", userCart.get("goldDiscount"));
        discounts.add("medsAutoApply", userCart.get("medicineDiscount"));
        JsonObject address = new JsonObject();
        address.addProperty("addressLine", text(order, "addressLine"));
        address.addProperty("city", text(order, "addressCity"));
        address.addProperty("pincode", Routes.parseLong(text(order, "pincode")));
        for (JsonElement place : catalogue("pincodes")) {
            if (text(place.getAsJsonObject(), "pincode").equals(text(order, "pincode"))) address.add("state", place.getAsJsonObject().get("state"));
        }
        JsonObject details = new JsonObject();
        details.add("address", address);
        details.add("discounts", discounts);
        details.add("actualPrice", userCart.get("totalPrice"));
        details.add("deliveryCharges", userCart.get("deliveryCharge"));
        details.add("discountedPrice", userCart.get("discountedPrice"));
        details.add("paidAmount", userCart.get("finalAmount"));
        details.addProperty("orderDate", text(order, "createdAt").replaceAll("T.*", ""));
        details.addProperty("orderId", order.get("id").getAsString());
        details.addProperty("paymentMode", text(order, "paymentMode"));
        details.addProperty("status", text(order, "StatusMsg"));
        details.add("meds", meds);
        // the order's steps (store-seed.json "orderStatuses"), those up to its status reached
        JsonArray steps = catalogue("orderStatuses");
        int reached = -1; // the order's status among them, none when it isn't one
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i).getAsString().equals(text(order, "StatusMsg"))) reached = i;
        }
        JsonArray statusArray = new JsonArray();
        for (int i = 0; i < steps.size(); i++) {
            JsonObject step = new JsonObject();
            step.add("name", steps.get(i));
            step.addProperty("isColored", i <= reached);
            statusArray.add(step);
        }
        details.add("statusArray", statusArray);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.add("message", details);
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

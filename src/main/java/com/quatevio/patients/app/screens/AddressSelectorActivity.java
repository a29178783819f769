/*
 * Lets the user pick a saved address and then passes it on according to how the screen was opened.
 * It can return the address as an activity result, feed it to one of several order flows, or, by
 * default, store an address message in the given consultation and open its chat. onCreate copies
 * the intent extras into fields, and each onResume rebuilds the list through loadAddresses, which
 * resets the selection to the first row. The deliver button goes through a location-permission
 * step to deliverHere, which runs validateAddress and then submitAddress. selectedAddress and
 * source are static, so every instance of this screen shares them.
 */
package com.quatevio.patients.app.screens;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.FetchAddressEvent;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.Order;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.prescription.ViewSummaryActivity;
import com.quatevio.patients.app.products.ConfirmOrderActivity;
import com.quatevio.patients.app.products.store.StoreController;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabPackageConfirmOrderActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.medicines.UploadPrescriptionActivity;
import com.quatevio.patients.app.products.store.products.ProductsFragment;
import com.quatevio.patients.app.selfhelp.SelfHelpConfirmDialog;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ProductUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.logging.UserData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AddressSelectorActivity extends AppCompatActivity implements View.OnClickListener, RequestPermissionFragment.PermissionCallBack {
    private String consultationId;
    private String localConsultationId;
    /**
     * Looked up by localConsultationId in onCreate. It stays null when no local consultation
     * matches, a case buildAddressMessage checks for.
     */
    private Consultation consultation;
    private String topic;
    private String patientId;

    private RecyclerView addressListView;
    private Button deliverHereButton;
    private RelativeLayout addNewAddressLayout;

    private ArrayList<Address> addresses;
    /**
     * Static, so it outlives any one instance. It is replaced on every loadAddresses call and on
     * each list-row click, and deliverHere reads it at press time.
     */
    static Address selectedAddress = new Address();
    /**
     * Picks the branch in submitAddress. It stays null when the launching intent has no "action"
     * extra, as with both launchForResult methods.
     */
    private String action;

    /**
     * line1, landmark, pincode and mobile are copied from selectedAddress by validateAddress.
     * submitAddress then uses them for the submit JSON and for order creation.
     */
    private String line1 = "";
    private String landmark = "";
    private String pincode = "";

    private String addressString;

    private String mobile = "";

    private String addressJson = "";
    Activity activity;
    String medsOrderInfo = "";
    /**
     * When true, deliverHere hands back the Address object itself as the result and skips
     * submitAddress entirely.
     */
    private boolean isSetResult = false;
    /**
     * Static and only overwritten when the extra is present, so a launch without SOURCE keeps the
     * value left by an earlier launch.
     */
    static String source;
    public static String sourceExtraKey = "SOURCE";
    /**
     * Loaded from the message database only when an "extra_message" server id was passed. It stays
     * null otherwise, and the event logging in deliverHere and the prescription paths read it.
     */
    private Message extraMessage = null;
    /**
     * Set by the launchForResult variants. submitAddress then returns the address text as the
     * result before any action is looked at.
     */
    boolean isStartedForResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address_selector);
        setUpToolBar();

        activity = this;

        // Requests an address fetch. If a FetchAddressEvent arrives while the list holds only the
        // placeholder row, onFetchAddressEvent reloads it.
        RestAPIUtilsV2.fetchAddressIfNeeded(true);

        // If the intent has no extras, getExtras returns null and the first getString throws. The
        // catch below then leaves every field at its default.
        try {
            Bundle extras = getIntent().getExtras();

            consultationId = extras.getString("consultationId");
            localConsultationId = extras.getString("localConsultationId");

            if (extras.containsKey("is_set_result")) {
                isSetResult = extras.getBoolean("is_set_result");
            }
            if (extras.containsKey("meds_order_info")) {
                medsOrderInfo = extras.getString("meds_order_info");
            }
            topic = extras.getString("topic");
            patientId = extras.getString("patientId");
            consultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(localConsultationId);
            if (extras.containsKey("action")) {
                action = extras.getString("action", "");
            }
            if (extras.containsKey(sourceExtraKey)) {
                source = extras.getString(sourceExtraKey, "");
            }
            if (extras.containsKey("is_started_for_result")) {
                isStartedForResult = extras.getBoolean("is_started_for_result");
            }

            // Kept in its own try so that a failed message lookup only leaves extraMessage null.
            try {
                if (extras.containsKey("extra_message")) {
                    extraMessage = MessageDatabaseManager.getInstance().getMessageForServerId(extras.getString("extra_message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the click, validates the current selection, and then either returns the Address to the
     * caller or runs submitAddress.
     */
    private void deliverHere() {
        // With no extraMessage the first call throws, and the catch queues a plainer click event.
        // Logging therefore never stops delivery.
        try {
            String id = extraMessage.getServerMessageId();

            String eventJson = buildEventJson("click", source, id, extraMessage.getConsultationId(), extraMessage.getTopic());

            EventReporterUtilities.queueEvent(new Event("DeliverHereClicked", "AddressSelectorActivity", eventJson, patientId, extraMessage.getTopic(), extraMessage.getConsultationId()));
        } catch (Exception e) {
            EventReporterUtilities.queueEvent(new Event("DeliverHereClicked", "AddressSelectorActivity", "click", patientId));
        }


        // validateAddress has already shown the toast explaining the failure.
        if (!validateAddress()) {
            return;
        }

        if (isSetResult) {
            Intent intent = new Intent();
            intent.putExtra("extra_selected_address", selectedAddress);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            submitAddress();
        }
    }

    /**
     * Copies the selection's fields into the activity fields that submitAddress reads, even when
     * the address turns out invalid. Blank text, the placeholder row, and text that is only
     * "India" are all rejected. Both checks run, so two toasts can appear.
     */
    private boolean validateAddress() {
        boolean valid = true;

        addressString = selectedAddress.toString();
        line1 = selectedAddress.getLine1();
        landmark = selectedAddress.getLandmark();
        mobile = selectedAddress.getMobile();
        pincode = selectedAddress.getPincode();

        // "add_address_identifier" marks the placeholder "add new address" row that loadAddresses
        // appends. Choosing it means no real address was picked.
        if (TextUtils.isEmpty(addressString.trim()) || selectedAddress.getLine1().equalsIgnoreCase("add_address_identifier")) {
            valid = false;
            Toast.makeText(activity, "Please provide an address", Toast.LENGTH_SHORT).show();
        }
        if (addressString.trim().equalsIgnoreCase("India")) {
            valid = false;
            Toast toast = Toast.makeText(ApplicationValues.appContext, "Please select an address to send", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        return valid;
    }


    /**
     * Builds a local text message for this screen's consultation that carries the address text. It
     * starts as NOT_SENT with zero upload attempts and is stamped with ISO creation time and
     * epoch-millis local time.
     */
    private Message buildAddressMessage(String addressString, String addressJson, Message.Type type) {

        Message message = new Message();
        message.setContent(addressString);

        if (ApplicationValues.debugMode) {
            message.setDomain("Doctor");
        } else {
            message.setDomain("Patient");
        }

        message.setType(type);
        message.setPatientId(patientId);
        message.setTopic(topic);
        // Links the message to the server id of the consultation's last message, and only when the
        // consultation and that id are known.
        if (consultation != null && consultation.getLastMessageId() != null) {
            message.setContentId(MessageDatabaseManager.getInstance().getServerMessageIdByLocalMessageId(consultation.getLastMessageId()));
        }
        message.setLocalConsultationId(localConsultationId);
        message.setConsultationId(consultationId);
        message.setAge("");
        message.setGender("");
        message.setNewQuestion("0");
        message.setUploadAttemptNumber(0);
        message.setStatus(Message.Status.NOT_SENT);
        message.setUser(ApplicationValues.currentPatient.getId());

        message.setContentCreationTime(Utilities.getCurrentIsoTime());
        message.setContentMeta(addressJson);
        message.setContentLocalTime("" + System.currentTimeMillis());

        return message;
    }

    /**
     * Nests the address as a JSON string, not as an object. For example, ("12 Main St", "Park",
     * "999", "560001") yields {"submit":"{\"line1\":\"12 Main St\",\"line2\":\"\",...}"}. org.json
     * drops keys whose value is null, and the method returns null if building fails.
     */
    public static String buildSubmitJson(String line1, String landmark, String mobile, String pincode) {
        try {
            JSONObject jSubmit = new JSONObject();
            JSONObject jAddress = new JSONObject();
            jAddress.put("line1", line1);
            jAddress.put("line2", "");
            jAddress.put("landmark", landmark);
            jAddress.put("city", "");
            jAddress.put("state", "");
            jAddress.put("pincode", pincode);
            jAddress.put("mobile", mobile);
            jSubmit.put("submit", jAddress.toString());

            return jSubmit.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Called from onBackPressed. It records a lab package lead only in the
     * ACTION_CONFIRM_LAB_PACKAGE flow and only once per data-holder session, because of the
     * leadCreated flag. A null action throws inside the try and is only printed.
     */
    private void createLabPackageLead() {
        try {
            if (action.equalsIgnoreCase("ACTION_CONFIRM_LAB_PACKAGE") && !LabsHealthPackageDataHolder.getInstance().isLeadCreated()) {
                RestAPIUtilsV2.createPackageLead2(LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getTitle(),
                        LabsHealthPackageDataHolder.getInstance().getItem().getPackageType(), "mediumPriority", "AddressSelectorActivity");
                LabsHealthPackageDataHolder.getInstance().setLeadCreated(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * consultationId and topic are added only when non-null, and a null source drops its key. The
     * method returns "" if JSON building throws.
     */
    private String buildEventJson(String event, String source, String contentId, String consultationId, String topic) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("event", event);
            jsonObject.put("source", source);
            jsonObject.put("messageId", contentId);
            if (consultationId != null) {
                jsonObject.put("consultationId", consultationId);
            }
            if (topic != null) {
                jsonObject.put("topic", topic);
            }
            return jsonObject.toString();
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * A plain start that expects no result. The action given here decides which branch
     * submitAddress takes.
     */
    public static void launch(Activity activity, String action, String source) {
        Intent intent = new Intent(activity, AddressSelectorActivity.class);
        intent.putExtra(sourceExtraKey, source);
        intent.putExtra("action", action);
        activity.startActivity(intent);
    }

    /**
     * Request code 3001 lets the caller match the result in onActivityResult. No action extra is
     * set, so the result path in submitAddress is the one that runs.
     */
    public static void launchForResult(Activity activity, String source, String extraMessageId) {
        Intent intent = new Intent(ApplicationValues.appContext, AddressSelectorActivity.class);
        intent.putExtra("is_started_for_result", true);
        intent.putExtra(sourceExtraKey, source);
        intent.putExtra("extra_message", extraMessageId);
        activity.startActivityForResult(intent, 3001);
    }

    /**
     * Same as launchForResult except for CLEAR_TOP and request code 3002.
     */
    public static void launchForResultNewTask(Activity activity, String source, String extraMessageId) {
        Intent intent = new Intent(ApplicationValues.appContext, AddressSelectorActivity.class);
        intent.putExtra("is_started_for_result", true);
        intent.putExtra(sourceExtraKey, source);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_message", extraMessageId);
        activity.startActivityForResult(intent, 3002);
    }

    /**
     * Order matters here. The submit JSON is built first, then a started-for-result launch returns
     * at once, then the action branches run, and only when there is no action does the default
     * chat message get sent.
     */
    private void submitAddress() {
        addressJson = buildSubmitJson(line1, landmark, mobile, pincode);
        // Returns only the address text, under "result_address_string", unlike the isSetResult
        // path in deliverHere, which returns the Address object.
        if (isStartedForResult) {
            Intent intent = new Intent();
            intent.putExtra("result_address_string", selectedAddress.toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        // The action names are distinct, so at most one of the following ifs matches. Every
        // action, even an unknown one, ends at the return below and never reaches the default chat
        // message.
        if (action != null && action.length() > 1) {
            // Sends "<medsOrderInfo>\n\nDeliver on this address:\n<address>" to the buy-medicines
            // consultation and opens its chat. Nothing is sent when that consultation does not
            // exist.
            if (action.equalsIgnoreCase("ACTION_SUBMIT_MEDS_ORDER_ADDRESS")) {


                if (!TextUtils.isEmpty(selectedAddress.toString())) {
                    SpannableStringBuilder messageBuilder = new SpannableStringBuilder();
                    if (!TextUtils.isEmpty(medsOrderInfo)) {
                        messageBuilder.append(medsOrderInfo + "\n\n");
                    }

                    messageBuilder.append("Deliver on this address:\n" + selectedAddress.toString());
                    Consultation medsConsultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
                    if (medsConsultation != null) {

                        MessageController.getInstance().sendSimpleTextMessage(messageBuilder.toString(), medsConsultation, false, "AddressSelectorActivity");

                        ChatScreen.openChatScreen(this, medsConsultation, true);

                        if (addressString.trim().equalsIgnoreCase("India")) {
                            Toast toast = Toast.makeText(ApplicationValues.appContext, "Please select an address to send", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }

                        addressJson = buildSubmitJson(line1, landmark, mobile, pincode);
                    }
                }
            }
            // Builds an order for ProductsFragment.selectedProduct and checks serviceability
            // asynchronously behind a progress dialog. On success it stores the charges and order
            // in ProductsFragment's static fields and opens the confirm screen. This screen stays
            // open either way.
            if (action.equalsIgnoreCase("ACTION_CONFIRM_ORDER")) {

                Order order = ProductUtilities.getInstance().createOrder(String.valueOf(ProductsFragment.selectedProduct.getProductId()), pincode, selectedAddress.getServerKey(), selectedAddress.toString());
                final CustomProgressDialog progressDialog = new CustomProgressDialog(activity);

                progressDialog.setMessage("Checking for Serviceability");
                progressDialog.show();
                RestAPIUtilsV2.checkServiceability(this, order, new RestAPIUtilsV2.OnServiceabilityCheckedListener() {
                    @Override
                    public void onServiceabilityChecked(Order order, boolean isServiceable, String deliveryCharges) {
                        progressDialog.dismiss();
                        if (isServiceable) {
                            ProductsFragment.selectedProduct.setDeliveryCharges(deliveryCharges);
                            ProductsFragment.selectedOrder = order;
                            startActivity(ConfirmOrderActivity.createIntent(AddressSelectorActivity.this, selectedAddress.toString()));
                        } else {
                            Toast.makeText(AddressSelectorActivity.this, "Not serviceable", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            // Attaches the address to the shared prescription model, sends it, and shows a dialog
            // whose confirm opens the buy-medicines chat.
            if (action.equalsIgnoreCase("ACTION_CONFIRM_MEDICINE")) {
                UploadPrescriptionActivity.prescriptionModel.setAddress(selectedAddress);
                StoreController.getInstance().sendPrescription(UploadPrescriptionActivity.prescriptionModel);
                String message = "Our team will contact you very soon with all details. Thank you.";
                SelfHelpConfirmDialog dialog = new SelfHelpConfirmDialog(this, message);
                dialog.setListener(new SelfHelpConfirmDialog.SelfHelpConfirmDialogInterface() {
                    @Override
                    public void onConfirmed() {
                        ConsultationController.getInstance().openChatForTopicFromActivity(AddressSelectorActivity.this, "Buy Medicines & Health Products");
                    }
                });
                dialog.show();
            }

            // Stores the address text in the lab package holder, opens the cart with the pincode,
            // and closes this screen.
            if (action.equalsIgnoreCase("ACTION_CONFIRM_LAB_PACKAGE")) {
                LabsHealthPackageDataHolder.getInstance().setAddress(selectedAddress.toString());
                LabPackageConfirmOrderActivity.launchCart(this, pincode);
                finish();
            }

            // Re-sends the prescription summary with requireAddress "0" and then sends the address
            // as a text message. Setting sRefreshNeeded stops onBackPressed from sending the same
            // summary again with requireAddress "1".
            if (action.equalsIgnoreCase("ACTION_CONFIRM_PRESCRIPTION")) {
                try {
                    Consultation medsConsultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
                    String title = extraMessage.getContent() + "\nI need to buy these medicines";
                    // Stays null if contentMeta is not valid JSON, and the summary is still sent
                    // in that case.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(extraMessage.getContentMeta());
                        jsonObject.put("requireAddress", "0");
                        jsonObject.put("consultationId", extraMessage.getConsultationId());
                        jsonObject.put("topic", extraMessage.getTopic());
                        jsonObject.put("doctorId", extraMessage.getUser());
                        jsonObject.put("patientId", extraMessage.getPatientId());
                        jsonObject.put("contentId", extraMessage.getServerMessageId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    MessageController.getInstance().sendSummaryMessage(title, medsConsultation, jsonObject, extraMessage.getType());

                    String addrMessage = "This is my address.\n" + selectedAddress.toString();

                    MessageController.getInstance().sendSimpleTextMessage(addrMessage, medsConsultation, false, "AddressSelectorActivity");

                    ConsultationController.getInstance().openChatForConsultation(this, medsConsultation);
                    ViewSummaryActivity.sRefreshNeeded = true;
                }catch (Exception e ){
                    e.printStackTrace();
                }


            }

            return;
        }


        // Default path with no action. The address is stored with its submit JSON as meta and the
        // "messageAddress" admin type. The sync service is started, and the chat for the same
        // consultation replaces this screen.
        Message message = buildAddressMessage(addressString, "", Message.Type.TEXT);
        message.setContentMeta(addressJson);

        message.setAdminMessageType("messageAddress");

        MessageDatabaseManager.getInstance().addMessage("AddressSelectorActivity 300", message);
        RestAPIUtilsV2.startMessageSyncService(ApplicationValues.appContext);

        Intent intent = new Intent(AddressSelectorActivity.this, ChatScreen.class);
        intent.putExtra("consultationId", consultationId);
        intent.putExtra("localConsultationId", localConsultationId);
        intent.putExtra("patientId", patientId);
        intent.putExtra("topic", topic);
        startActivity(intent);
        finish();
    }

    /**
     * Routes the toolbar back view through onBackPressed so it gets the same lead and summary side
     * effects as the system back key.
     */
    private void setUpToolBar() {
        CustomSexyTextView mTitle = (CustomSexyTextView) findViewById(R.id.txt_title);
        LinearLayout backView = (LinearLayout) findViewById(R.id.cdr_back_linear_layout);
        mTitle.setText(R.string.select_address);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Runs on every resume and on qualifying fetch events. Each run rebuilds the list and adapter
     * from the database and resets the selection, so returning from the edit screen shows added or
     * edited addresses.
     */
    public void loadAddresses() {
        selectedAddress = new Address();

        addressListView = (RecyclerView) findViewById(R.id.address_list_view);
        deliverHereButton = (Button) findViewById(R.id.deliver_here);
        addNewAddressLayout = (RelativeLayout) findViewById(R.id.layout_add_new_address);
        addNewAddressLayout.setOnClickListener(this);
        deliverHereButton.setOnClickListener(this);

        addresses = new ArrayList<>();

        addresses = AddressDatabaseManager.getInstance().getAllAddress();
        // Reverses the database order before the placeholder is appended, so the placeholder
        // always stays last.
        Collections.reverse(addresses);
        // Placeholder entry shown as the "add new address" row at the end of the list
        Address addressIdentifier = new Address();
        addressIdentifier.setLine1("add_address_identifier");
        addresses.add(addressIdentifier);
        // Defaults to the first row. With no saved addresses that row is the placeholder, which
        // validateAddress rejects.
        selectedAddress = addresses.get(0);

        final AddressListAdapter adapter = new AddressListAdapter(activity, addresses);

        adapter.setOnItemClickListener(new AddressListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Positions 0 to size-2 are real addresses and the last position is the
                // placeholder. For example, with 3 saved addresses the size is 4: taps on 0–2
                // select and redraw, and a tap on 3 opens the add screen.
                if (position > -1 && position < addresses.size() - 1) {
                    selectedAddress = addresses.get(position);
                    adapter.notifyDataSetChanged();
                } else if (position == addresses.size() - 1) {
                    // Only the ACTION_CONFIRM_ORDER flow forwards its action to the address
                    // editor.
                    if (action != null && action.equals("ACTION_CONFIRM_ORDER")) {
                        Utilities.openEditAddressWithAction(AddressSelectorActivity.this, "Add", null, selectedAddress.getLocalId(), consultationId, localConsultationId, topic, action, patientId);
                    } else {
                        Utilities.openEditAddress(AddressSelectorActivity.this, "Add", null, selectedAddress.getLocalId(), consultationId, localConsultationId, topic, patientId);
                    }
                }
            }
        });
        adapter.setOnItemEditListener(new AddressListAdapter.OnItemEditListener() {
            @Override
            public void onItemEdit(int position, View view) {
                // The bound here is the full size, so the placeholder row is also allowed to open
                // the editor.
                if (position > -1 && position < addresses.size()) {
                    Address address = addresses.get(position);
                    if (address != null) {
                        if (action != null && action.equals("ACTION_CONFIRM_ORDER")) {
                            Utilities.openEditAddressWithAction(AddressSelectorActivity.this, "Edit", address.getServerKey(), address.getLocalId(), consultationId, localConsultationId, topic, action, patientId);
                        } else {
                            Utilities.openEditAddress(AddressSelectorActivity.this, "Edit", address.getServerKey(), address.getLocalId(), consultationId, localConsultationId, topic, patientId);
                        }
                    }
                }
            }
        });

        addressListView.setAdapter(adapter);
        // Uses the subclass below, which logs layout exceptions instead of throwing them.
        LinearLayoutManager linearLayoutManager = new SafeLinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        addressListView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onPermissionResult(ArrayList<String> permissions, int requestCode, int permissionResult) {

    }

    /**
     * Denial still goes on to deliverHere, so location permission only matters for the location
     * event sent on grant. The tagged permission fragment is removed first.
     */
    @Override
    public void onPermissionsDenied(ArrayList<String> permissions, int requestCode) {
        try {
            Fragment requestPermissionFragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (requestPermissionFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(requestPermissionFragment).commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        deliverHere();
    }

    /**
     * super runs first and finishes the screen, and the lead and summary work follows.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        createLabPackageLead();

        // In the prescription flow, if no summary has been sent yet, it sends one with
        // requireAddress "1" to show the address is still needed.
        if (action != null && action.equalsIgnoreCase("ACTION_CONFIRM_PRESCRIPTION")
                && !ViewSummaryActivity.sRefreshNeeded) {
            try {
                Consultation medsConsultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
                String title = extraMessage.getContent() + "\nI need to buy these medicines";
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(extraMessage.getContentMeta());
                    jsonObject.put("requireAddress", "1");
                    jsonObject.put("consultationId", extraMessage.getConsultationId());
                    jsonObject.put("topic", extraMessage.getTopic());
                    jsonObject.put("doctorId", extraMessage.getUser());
                    jsonObject.put("patientId", extraMessage.getPatientId());
                    jsonObject.put("contentId", extraMessage.getServerMessageId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                MessageController.getInstance().sendSummaryMessage(title, medsConsultation, jsonObject, extraMessage.getType());
                ViewSummaryActivity.sRefreshNeeded = true;
            }catch (Exception e ){
                e.printStackTrace();
            }

        }



    }

    @Override
    public void onClick(View v) {
        // Both delivery routes, immediate or after the permission fragment's callback, end in
        // deliverHere.
        switch (v.getId()) {
            case R.id.deliver_here:
                // Both coarse and fine location must be held to skip the request. Otherwise a
                // headless RequestPermissionFragment is added under a tag, and its grant and deny
                // callbacks remove it by that tag.
                if (Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) && Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    deliverHere();
                } else {
                    RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create().addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            .addPermission(Manifest.permission.ACCESS_FINE_LOCATION).setSource("AddressSelectorActivity").build();
                    getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
                }

                // The Confirm_address analytics event is reported on every press, whatever happens
                // with permissions or validation. It records the selection at the moment of the
                // press.
                try {
                    HashMap<String, Object> extraParams = new HashMap<String, Object>();
                    extraParams.put("PatientId", ApplicationValues.currentPatient.getId());
                    extraParams.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                    extraParams.put("Version", ApplicationValues.getAppVersion());
                    extraParams.put("OS", ApplicationValues.platform);
                    extraParams.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                    extraParams.put("selected_address", selectedAddress);
                    EventReporterUtilities.reportMedsEvent("Confirm_address", extraParams);
                } catch (Exception e) {
                    Lg.logException(e);
                }
                break;
            case R.id.layout_add_new_address:
                Utilities.openEditAddress(AddressSelectorActivity.this, "Add", null, selectedAddress.getLocalId(), consultationId, localConsultationId, topic, patientId);

                break;
        }
    }

    /**
     * Continues delivery first and then queues the cell and location info event.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> permissions, int requestCode) {
        try {
            Fragment requestPermissionFragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (requestPermissionFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(requestPermissionFragment).commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        deliverHere();
        EventReporterUtilities.queueEvent(new Event("UserLocation", UserData.getCellAndLocationInfo(AddressSelectorActivity.this), "", "AddressSelectorActivity"));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {

        try {
            // Paired with the register call in onResume, so FetchAddressEvent reaches this screen
            // only while it is in the foreground.
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onPause();
    }

    @Override
    protected void onResume() {

        try {
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reload runs after registration so the list reflects any changes made while the
        // screen was paused.
        loadAddresses();

        super.onResume();
    }

    /**
     * Reloads only when the list is not built yet or holds just the placeholder (size 1). A fetch
     * that lands after saved addresses are shown therefore does not reset the user's selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchAddressEvent(FetchAddressEvent event) {

        if (addresses == null || (addresses !=null && addresses.size() <=1)) {
            loadAddresses();
        }


    }

    /**
     * Catches and logs any exception from RecyclerView child layout, so a layout failure does not
     * propagate out of onLayoutChildren.
     */
    public class SafeLinearLayoutManager extends LinearLayoutManager {

        public SafeLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    /**
     * Wraps the base context so resources load in the app's chosen locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

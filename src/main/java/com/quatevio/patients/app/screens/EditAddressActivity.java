/*
 * Lets the user add a new delivery address or replace an existing one, then routes the saved
 * result according to how the screen was launched. onCreate binds views, sets up the toolbar and
 * reads the extras, which pick the operation (Add or Edit), may load an address to prefill, and
 * resolve the consultation, patient and topic or a store action. The save button runs a chain of
 * field checks. When all of them pass, saveAddress stores the address locally and sends it to the
 * server. It then checks serviceability for an order, submits a prescription, posts the address as
 * a chat message, or just closes the screen. The order and prescription paths read and write
 * static state held in ProductsFragment and UploadPrescriptionActivity.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.Order;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.products.ConfirmOrderActivity;
import com.quatevio.patients.app.products.store.StoreController;
import com.quatevio.patients.app.products.store.medicines.UploadPrescriptionActivity;
import com.quatevio.patients.app.products.store.products.ProductsFragment;
import com.quatevio.patients.app.selfhelp.SelfHelpConfirmDialog;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ProductUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.ToolTipUtil;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.github.florent37.viewtooltip.ViewTooltip;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the save button; the address-type chips and the toolbar
 * back button use their own anonymous listeners.
 */
public class EditAddressActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra key for the operation; its value is compared case-insensitively against Add and
     * Edit, and a launch without this key finishes the screen.
     */
    private static final String OPERATION_key = "operation";
    Activity activity;
    private CustomSexyTextView homeText;
    private CustomSexyTextView officeText;
    private CustomSexyTextView otherText;
    private CustomSexyEditText otherEdit;
    private LinearLayout addressTypesLayout;
    private RelativeLayout otherTypeLayout;
    private String patientId;
    private CustomSexyTextView cancelText;
    /**
     * Label of the selected type chip, used as the address name unless the Other field is visible
     * and holds text.
     */
    private String addressType;
    /**
     * Remembered so that cancelling the Other field can fall back to Home; when false, cancel
     * falls back to Office.
     */
    private boolean isHomeSelected;
    private boolean isOfficeSelected;
    /**
     * Set from the intent; it stays empty when the key is absent, in which case the screen
     * finishes.
     */
    private String operation = "";
    /**
     * Server key of the address being edited; used for the local lookup and passed unchanged to
     * the edit request.
     */
    private String addressKey = "";
    /**
     * Original address in Edit mode, loaded by server key or local id; it is archived on save and
     * stays null if neither lookup finds it.
     */
    private Address address;
    private CustomSexyEditText addressLine1Input;
    private CustomSexyEditText landmarkInput;
    private CustomSexyEditText mobileInput;
    private CustomSexyEditText pincodeInput;
    private CustomSexyEditText cityInput;
    /**
     * Store-flow marker from the intent; saveAddress recognises ACTION_CONFIRM_ORDER and
     * ACTION_CONFIRM_MEDICINE.
     */
    private String action;
    private CustomSexyTextView saveButton;
    /**
     * Address built from the form on each save; after addAddress it is the stored instance whose
     * server key and pincode feed the order.
     */
    private Address newAddress;
    private RelativeLayout mobileLayout;
    private ScrollView scrollView;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_edit_address );
        activity = this;
        // Views must be bound before readIntentExtras, which writes into the inputs and highlights
        // type chips.
        bindViews ( );
        setUpToolBar ( );
        readIntentExtras ( );
    }

    /**
     * Returns all three type chips to the grey unselected style; the Home and Office listeners
     * call it before highlighting their own chip.
     */
    private void resetAddressTypes () {
        homeText.setTextColor ( getResources ( ).getColor ( R.color.tc_dark_grey ) );
        homeText.setBackground ( getResources ( ).getDrawable ( R.drawable.bg_light_grey_rounded_with_border ) );
        officeText.setTextColor ( getResources ( ).getColor ( R.color.tc_dark_grey ) );
        officeText.setBackground ( getResources ( ).getDrawable ( R.drawable.bg_light_grey_rounded_with_border ) );
        otherText.setTextColor ( getResources ( ).getColor ( R.color.tc_dark_grey ) );
        otherText.setBackground ( getResources ( ).getDrawable ( R.drawable.bg_light_grey_rounded_with_border ) );
    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        // The toolbar home arrow goes through onBackPressed, so it closes the screen the same way
        // as the back key.
        switch ( item.getItemId ( ) ) {
            case android.R.id.home:
                onBackPressed ( );
                return true;
            default:
                return super.onOptionsItemSelected ( item );
        }
    }

    /**
     * Resolved from extras in readIntentExtras and reused after an Add to build the chat message
     * and the ChatScreen intent.
     */
    private String consultationId;
    private String localConsultationId;
    private Consultation consultation;
    private String topic;

    /**
     * Reads the launch extras in two independent stages: first the operation and the address to
     * edit, then the consultation context. finish() only schedules closing, so code after it in
     * this method still runs.
     */
    private void readIntentExtras () {
        Bundle bundle = getIntent ( ).getExtras ( );
        if ( bundle.containsKey ( OPERATION_key ) ) {
            operation = bundle.getString ( OPERATION_key );
            // Edit requires addressKey. The server-key lookup comes first, and the local id is
            // tried only when that finds nothing and the id is above zero.
            if ( operation != null && operation.equalsIgnoreCase ( "Edit" ) ) {
                if ( bundle.containsKey ( "addressKey" ) ) {
                    addressKey = bundle.getString ( "addressKey" );
                    address = AddressDatabaseManager.getInstance ( ).getAddressByServerKey ( addressKey );
                    if ( address == null ) {
                        if ( bundle.containsKey ( "LOCAL_ADDRESS_ID" ) ) {
                            int localId = bundle.getInt ( "LOCAL_ADDRESS_ID" );
                            if ( localId > 0 ) {
                                address = AddressDatabaseManager.getInstance ( ).getAddressByLocalId ( localId );
                            }
                        }
                    }
                    if ( address != null ) {
                        fillFormFromAddress ( );
                    } else {
                        try {
                            mobileInput.setText ( ApplicationValues.currentPatient.getPhonenumber ( ).replace ( "+91", "" ) );
                        } catch ( Exception e ) {
                            Lg.d ( e );
                        }
                    }
                } else {
                    finish ( );
                }
            } else if ( operation != null && operation.equalsIgnoreCase ( "Add" ) ) {
                // Add mode starts with Home highlighted, so addressType has a value for a new
                // address before the user touches any chip.
                selectHomeType ( );
            }
            // Consultation context: a server consultationId wins, then a local id, then a bare
            // store action; with none of these the screen finishes.
            try {
                if ( bundle.containsKey ( "consultationId" ) ) {
                    consultationId = bundle.getString ( "consultationId" );
                    consultation = ConsultationDatabaseManager.getInstance ( ).getConsultationFromServerConsultationId ( consultationId );
                    if ( bundle.containsKey ( "localConsultationId" ) ) {
                        localConsultationId = bundle.getString ( "localConsultationId" );
                    } else {
                        // When only the server id is passed, the local id is derived from the
                        // stored consultation, if one is found.
                        if ( consultation != null ) {
                            localConsultationId = String.valueOf ( consultation.getLocalConsultationId ( ) );
                        }
                    }
                } else if ( bundle.containsKey ( "localConsultationId" ) ) {
                    localConsultationId = bundle.getString ( "localConsultationId" );
                    // The server id is then copied from the consultation found by its local id.
                    consultation = ConsultationDatabaseManager.getInstance ( ).getConsultationFromLocalConsultationId ( localConsultationId );
                    consultationId = consultation.getConsultationId ( );
                } else if ( bundle.containsKey ( "action" ) ) {
                    action = bundle.getString ( "action", "" );
                } else {
                    finish ( );
                }
                // patientId and topic come from the extras when present, otherwise from the
                // resolved consultation.
                if ( bundle.containsKey ( "patientId" ) ) {
                    patientId = bundle.getString ( "patientId" );
                } else {
                    patientId = consultation.getPatient ( );
                }
                if ( bundle.containsKey ( "topic" ) ) {
                    topic = bundle.getString ( "topic" );
                } else {
                    topic = consultation.getTopic ( );
                }
            }catch ( Exception e ) {
                // An exception anywhere in this block, including the fallbacks above when no
                // consultation was found, is logged and leaves the fields after it unset.
                Lg.d ( e );
            }
        } else {
            finish ( );
        }
    }

    private void bindViews () {
        addressLine1Input = findViewById ( R.id.address_line_1_et );
        cityInput = findViewById ( R.id.et_city );
        landmarkInput = findViewById ( R.id.address_landmark_et );
        mobileInput = findViewById ( R.id.address_mobile_et );
        // Prefills the stored number without "+91", since saveAddress adds it back; readIntentExtras
        // runs later and may replace it.
        if ( ApplicationValues.currentPatient != null && ApplicationValues.currentPatient.getPhonenumber ( ) != null && ApplicationValues.currentPatient.getPhonenumber ( ).length ( ) > 0 ) {
            mobileInput.setText ( ApplicationValues.currentPatient.getPhonenumber ( ).replace ( "+91", "" ) );
        }
        pincodeInput = findViewById ( R.id.address_pincode_et );
        mobileLayout = findViewById ( R.id.relative_layout_mobile );
        saveButton = findViewById ( R.id.btn_save_address_sexy );
        scrollView = findViewById ( R.id.sv );
        // Only the save button uses the activity-level onClick; bindAddressTypeViews then wires
        // the chips, which readIntentExtras later highlights.
        saveButton.setOnClickListener ( this );
        bindAddressTypeViews ( );
    }

    /**
     * Accepts exactly six digits after removing spaces and hyphens, and rejects a leading zero
     * because the parsed number is printed back and must still be six characters long. For
     * example, "560 001" becomes "560001" and passes, "012345" parses to 12345 and fails, and
     * "12a456" fails to parse.
     */
    private boolean isValidPincode ( String value ) {
        value = value.replace ( " ", "" );
        value = value.replace ( "-", "" );
        if ( value.length ( ) == 6 ) {
            try {
                Integer number = Integer.parseInt ( value );
                String numberText = "" + number;
                if ( numberText.length ( ) == 6 ) {
                    return true;
                } else {
                    return false;
                }
            } catch ( Exception e ) {
                return false;
            }
        }
        return false;
    }

    /**
     * The title comes from R.string.address; the custom back button closes the screen through
     * onBackPressed, like the system back key.
     */
    private void setUpToolBar () {
        CustomSexyTextView title = findViewById ( R.id.toolbar_title_sexy );
        LinearLayout backButton = findViewById ( R.id.back_btn_layout_sexy );
        title.setText ( R.string.address );
        backButton.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick ( View v ) {
                EditAddressActivity.this.onBackPressed ( );
            }
        } );
    }

    /**
     * Long toast centred on the screen, used for the empty-address message.
     */
    private void showToast ( final String message ) {
        Toast toast = Toast.makeText ( activity, message, Toast.LENGTH_LONG );
        toast.setGravity ( Gravity.CENTER, 0, 0 );
        toast.show ( );
    }

    /**
     * Copies the loaded address into the inputs and highlights its type; it is called only from
     * readIntentExtras in Edit mode, once address is non-null.
     */
    private void fillFormFromAddress () {
        try {
            addressLine1Input.setText ( address.getLine1 ( ) );
        } catch ( Exception e ) {
            e.printStackTrace ( );
        }
        landmarkInput.setText ( address.getLandmark ( ) );
        // If the stored mobile is empty once +91 is removed, the patient's own number is shown
        // instead. Either way the prefix is stripped, because saveAddress prepends it again. For
        // example, a stored "+91" falls back to a patient number of "+919876543210", displayed as
        // "9876543210".
        mobileInput.setText ( ( address.getMobile ( ).replace ( "+91", "" ).isEmpty ( ) ? ApplicationValues.currentPatient.getPhonenumber ( ) : address.getMobile ( ) ).replace ( "+91", "" ) );
        pincodeInput.setText ( address.getPincode ( ) );
        // City is written only when present, so an empty stored city leaves the field as it was.
        if ( TextUtils.isEmpty ( address.getCity ( ) ) == false ) {
            cityInput.setText ( address.getCity ( ) );
        }
        // Names other than Home, Office or Other match no case in selectAddressType and leave no
        // chip highlighted.
        if (address.getName() != null){
            selectAddressType(address.getName());
        }
    }

    /**
     * Builds an unsent chat message for the current consultation, which the caller then stores.
     * The content id is the server id of the consultation's last message, looked up from its local
     * id.
     */
    private Message createMessage ( String content, String contentMeta, Message.Type type ) {
        Message message = new Message ( );
        message.setContent ( content );
        // Debug mode posts in the Doctor domain, otherwise in the Patient domain.
        if ( ApplicationValues.debugMode ) {
            message.setDomain ( "Doctor" );
        } else {
            message.setDomain ( "Patient" );
        }
        message.setType ( type );
        message.setPatientId ( patientId );
        message.setTopic ( topic );
        // The content id is set only when a consultation was resolved and it has a last message.
        if ( consultation != null ) {
            if ( consultation.getLastMessageId ( ) != null )
                message.setContentId ( MessageDatabaseManager.getInstance ( ).getServerMessageIdByLocalMessageId ( consultation.getLastMessageId ( ) ) );
        }
        message.setLocalConsultationId ( localConsultationId );
        message.setConsultationId ( consultationId );
        message.setAge ( "" );
        message.setGender ( "" );
        message.setNewQuestion ( "0" );
        message.setUploadAttemptNumber ( 0 );
        // Marked NOT_SENT with zero upload attempts, and stamped with both an ISO creation time
        // and local epoch milliseconds.
        message.setStatus ( Message.Status.NOT_SENT );
        message.setUser ( ApplicationValues.currentPatient.getId ( ) );
        message.setContentCreationTime ( Utilities.getCurrentIsoTime ( ) );
        message.setContentMeta ( contentMeta );
        message.setContentLocalTime ( System.currentTimeMillis ( ) + "" );
        return message;
    }

    /**
     * Builds newAddress from the inputs and branches on operation. Add stores and uploads it; Edit
     * archives the old address and uploads a replacement. Each branch then continues with the
     * store action or closes the screen. It is called only after every check in onClick passes.
     */
    private void saveAddress () {
        newAddress = new Address ( );
        // Runs of two or more whitespace characters collapse to one space before trimming, so "12
        // Main   Rd " is stored as "12 Main Rd".
        newAddress.setLine1 ( addressLine1Input.getText ( ).toString ( ).replaceAll ( "\\s{2,}", " " ).trim ( ) );
        newAddress.setLandmark ( landmarkInput.getText ( ).toString ( ).replaceAll ( "\\s{2,}", " " ).trim ( ) );
        newAddress.setCity ( cityInput.getText ( ).toString ( ).replaceAll ( "\\s{2,}", " " ).trim ( ) );
        // The number is stored with +91 prepended; the form always shows it without the prefix.
        newAddress.setMobile ( "+91" + mobileInput.getText ( ).toString ( ).trim ( ) );
        newAddress.setPincode ( pincodeInput.getText ( ).toString ( ).trim ( ) );
        // A non-empty custom label in the visible Other field overrides the chip type; otherwise
        // the selected chip's label becomes the name.
        newAddress.setName ( otherTypeLayout.getVisibility ( ) == View.VISIBLE && !TextUtils.isEmpty ( otherEdit.getText ( ).toString ( ).trim ( ) ) ? otherEdit.getText ( ).toString ( ).trim ( ) : addressType );
        if ( operation.equalsIgnoreCase ( "Add" ) ) {
            // An address without any filled fields renders as just the country name
            if ( newAddress.toString ( ).trim ( ).equalsIgnoreCase ( "India" ) ) {
                showToast ( "Address cannot be empty" );
                return;
            }
            try {
                // The stored instance replaces newAddress so later steps use its server key; a
                // failure in storing or sending is only logged, and the flow continues.
                newAddress = AddressDatabaseManager.getInstance ( ).addAddress ( newAddress );
                RestAPIUtilsV2.sendAddress ( newAddress );
            } catch ( Exception e ) {
                Lg.d ( e );
            }
            // With a store action, the address feeds the store flow; otherwise it is posted into
            // the consultation chat.
            if ( action != null && action.length ( ) > 0 && newAddress != null ) {
                if ( action.equals ( "ACTION_CONFIRM_ORDER" ) ) {
                    // The order is built from the product chosen in ProductsFragment, together
                    // with the new address's pincode, server key and text.
                    Order order = ProductUtilities.getInstance ( ).createOrder ( String.valueOf ( ProductsFragment.selectedProduct.getProductId ( ) ), newAddress.getPincode ( ), newAddress.getServerKey ( ), newAddress.toString ( ) );
                    CustomProgressDialog progressDialog = new CustomProgressDialog ( this );
                    progressDialog.setMessage ( "Checking for Serviceability" );
                    progressDialog.show ( );
                    // Serviceability is checked asynchronously, and the progress dialog is
                    // dismissed in the callback. The screen closes only when the address is
                    // serviceable; otherwise it shows a toast and stays open.
                    RestAPIUtilsV2.checkServiceability ( this, order, new RestAPIUtilsV2.OnServiceabilityCheckedListener ( ) {
                        @Override
                        public void onServiceabilityChecked ( Order order, boolean isServiceable,String deliveryCharges ) {
                            progressDialog.dismiss ( );
                            if ( isServiceable ) {
                                ProductsFragment.selectedProduct.setDeliveryCharges(deliveryCharges);
                                ProductsFragment.selectedOrder = order;
                                EditAddressActivity.this.startActivity ( ConfirmOrderActivity.createIntent ( EditAddressActivity.this, newAddress.toString ( ) ) );
                                finish ( );
                            } else {
                                Toast.makeText ( EditAddressActivity.this, "Not serviceable", Toast.LENGTH_LONG ).show ( );
                            }
                        }
                    } );
                }
                // The medicine flow attaches the address to the pending prescription held by
                // UploadPrescriptionActivity and sends it. Confirming the dialog then opens the
                // chat for the Buy Medicines & Health Products topic.
                if ( action.equals ( "ACTION_CONFIRM_MEDICINE" ) ) {
                    UploadPrescriptionActivity.prescriptionModel.setAddress ( newAddress );
                    StoreController.getInstance ( ).sendPrescription ( UploadPrescriptionActivity.prescriptionModel );
                    SelfHelpConfirmDialog confirmDialog = new SelfHelpConfirmDialog ( this, "Our team will contact you very soon with all details. Thank you." );
                    confirmDialog.setListener ( new SelfHelpConfirmDialog.SelfHelpConfirmDialogInterface ( ) {
                        @Override
                        public void onConfirmed () {
                            ConsultationController.getInstance ( ).openChatForTopicFromActivity ( EditAddressActivity.this, "Buy Medicines & Health Products" );
                        }
                    } );
                    confirmDialog.show ( );
                }
            } else {
                // The address is posted as a chat message only when a server consultation id is
                // known. Its text is the address string, and its meta is the JSON from
                // buildAddressJson, tagged messageAddress.
                if ( consultationId != null && consultationId.length ( ) > 0 ) {
                    try {
                        String addressText = newAddress
                                .toString ( );
                        String metaJson = buildAddressJson ( newAddress.getLine1 ( ), newAddress.getLandmark ( ), newAddress.getMobile ( ), newAddress.getPincode ( ) );
                        Message message = createMessage ( addressText, "", Message.Type.TEXT );
                        message.setContentMeta ( metaJson );
                        message.setAdminMessageType ( "messageAddress" );
                        MessageDatabaseManager.getInstance ( ).addMessage ( "EditAddressActivity 277", message );
                        // After the message is stored, the sync service is started and ChatScreen
                        // opens with the same consultation extras this screen received.
                        RestAPIUtilsV2.startMessageSyncService ( ApplicationValues.appContext );
                        Intent intent = new Intent ( this, ChatScreen.class );
                        intent.putExtra ( "consultationId", consultationId );
                        intent.putExtra ( "localConsultationId", localConsultationId );
                        intent.putExtra ( "patientId", patientId );
                        intent.putExtra ( "topic", topic );
                        startActivity ( intent );
                    } catch ( Exception e ) {
                        Lg.d ( e );
                    }
                }
                // Reached whether or not a message was posted.
                finish ( );
            }
        } else if ( operation.equalsIgnoreCase ( "Edit" ) ) {
            // Edit replaces rather than updates: the old address is flagged archived, and the new
            // one is stored only if its restToString is not just the country name.
            try {
                AddressDatabaseManager addressDatabaseManager = AddressDatabaseManager.getInstance ( );
                if ( address != null ) {
                    address.setArchive ( "1" );
                    addressDatabaseManager.archiveAddress ( address );
                }
                if ( newAddress.restToString ( ).equalsIgnoreCase ( "India" ) == false ) {
                    newAddress = addressDatabaseManager.addAddress ( newAddress );
                }
                // The edit request gets the original key, the archived address (null if none was
                // loaded) and the new one; errors are logged.
                RestAPIUtilsV2.editPatientAddress ( addressKey , address, newAddress);
            } catch ( Exception e ) {
                Lg.d ( e );
            }
            // Same serviceability check as in Add, but on success ConfirmOrderActivity opens
            // without finishing this screen.
            if ( action != null && action.equals ( "ACTION_CONFIRM_ORDER" ) ) {
                if ( newAddress != null ) {
                    Order order = ProductUtilities.getInstance ( ).createOrder ( String.valueOf ( ProductsFragment.selectedProduct.getProductId ( ) ), newAddress.getPincode ( ), newAddress.getServerKey ( ), newAddress.toString ( ) );
                    CustomProgressDialog progressDialog = new CustomProgressDialog ( this );
                    progressDialog.setMessage ( "Checking for Serviceability" );
                    progressDialog.show ( );
                    RestAPIUtilsV2.checkServiceability ( this, order, new RestAPIUtilsV2.OnServiceabilityCheckedListener ( ) {
                        @Override
                        public void onServiceabilityChecked ( Order order, boolean isServiceable,String deliveryCharges ) {
                            progressDialog.dismiss ( );
                            if ( isServiceable ) {
                                ProductsFragment.selectedProduct.setDeliveryCharges(deliveryCharges);
                                ProductsFragment.selectedOrder = order;
                                EditAddressActivity.this.startActivity ( ConfirmOrderActivity.createIntent ( EditAddressActivity.this, newAddress.toString ( ) ) );
                            } else {
                                Toast.makeText ( EditAddressActivity.this, "Not serviceable", Toast.LENGTH_LONG ).show ( );
                            }
                        }
                    } );
                }
            } else {
                // Without an order action, Edit always closes after saving.
                finish ( );
            }
        }
    }

    /**
     * Highlights the chip whose fixed English name matches and takes the stored label from that
     * chip's text. It neither resets the other chips nor opens the Other field.
     */
    private void selectAddressType (  String addressType ) {
        switch (addressType) {
            case "Home" :
                homeText.setTextColor ( getResources ( ).getColor ( R.color.mc_purple ) );
                homeText.setBackground ( getResources ( ).getDrawable ( R.drawable.bg_purple_address_cart_sexy ) );
                isHomeSelected = true;
                isOfficeSelected = false;
                this.addressType = homeText.getText ( ).toString ( );
                break;
            case "Office" :
                officeText.setTextColor ( getResources ( ).getColor ( R.color.mc_purple ) );
                officeText.setBackground ( getResources ( ).getDrawable ( R.drawable.bg_purple_address_cart_sexy ) );
                isOfficeSelected = true;
                isHomeSelected = false;
                this.addressType = officeText.getText ( ).toString ( );
                break;
            case "Other" :
                otherText.setTextColor ( getResources ( ).getColor ( R.color.mc_purple ) );
                otherText.setBackground ( getResources ( ).getDrawable ( R.drawable.bg_purple_address_cart_sexy ) );
                isOfficeSelected = false;
                isHomeSelected = false;
                this.addressType = otherText.getText ( ).toString ( );
                break;
        }
    }
    /**
     * Initial selection for Add; no reset is needed because nothing is highlighted yet, and
     * isOfficeSelected keeps its default of false.
     */
    private void selectHomeType () {
        homeText.setTextColor ( getResources ( ).getColor ( R.color.mc_purple ) );
        homeText.setBackground ( getResources ( ).getDrawable ( R.drawable.bg_purple_address_cart_sexy ) );
        isHomeSelected = true;
        this.addressType = homeText.getText ( ).toString ( );
    }

    /**
     * Wires the chip row and the free-text Other row. Only one of the two rows is visible at a
     * time.
     */
    private void bindAddressTypeViews () {
        addressTypesLayout = findViewById ( R.id.address_types_layout );
        otherTypeLayout = findViewById ( R.id.address_type_others_layout );
        homeText = findViewById ( R.id.txt_home );
        officeText = findViewById ( R.id.txt_office );
        otherText = findViewById ( R.id.txt_other );
        otherEdit = findViewById ( R.id.edit_other );
        cancelText = findViewById ( R.id.txt_cancel );
        // Home and Office clear every chip first, so only one stays highlighted, then record the
        // flags that cancel reads.
        homeText.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick ( View v ) {
                resetAddressTypes ( );
                homeText.setTextColor ( getResources ( ).getColor ( R.color.mc_purple ) );
                homeText.setBackground ( getResources ( ).getDrawable ( R.drawable.bg_purple_address_cart_sexy ) );
                isHomeSelected = true;
                isOfficeSelected = false;
                addressType = homeText.getText ( ).toString ( );
            }
        } );
        officeText.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick ( View v ) {
                resetAddressTypes ( );
                officeText.setTextColor ( getResources ( ).getColor ( R.color.mc_purple ) );
                officeText.setBackground ( getResources ( ).getDrawable ( R.drawable.bg_purple_address_cart_sexy ) );
                isHomeSelected = false;
                isOfficeSelected = true;
                addressType = officeText.getText ( ).toString ( );
            }
        } );

        // Other swaps the chip row for the free-text field; at save time the typed text replaces
        // the Other label when it is non-empty.
        otherText.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick ( View v ) {
                addressTypesLayout.setVisibility ( View.GONE );
                otherTypeLayout.setVisibility ( View.VISIBLE );
                addressType = otherText.getText ( ).toString ( );
            }
        } );

        // Cancel restores the chip row, clears the custom text and falls back to Home if it was
        // selected, otherwise to Office, without changing which chip is highlighted.
        cancelText.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick ( View v ) {
                addressTypesLayout.setVisibility ( View.VISIBLE );
                otherTypeLayout.setVisibility ( View.GONE );
                otherEdit.setText ( "" );
                if ( isHomeSelected ) {
                    addressType = homeText.getText ( ).toString ( );
                } else {
                    addressType = officeText.getText ( ).toString ( );
                }
            }
        } );
    }

    /**
     * Validates in a fixed order: pincode present, pincode valid, address line present, city
     * present, mobile present, and mobile passing Utilities.isTenDigitNumber. It stops at the
     * first failing field with an error tooltip and focus, and calls saveAddress only when all
     * pass.
     */
    @Override
    public void onClick ( View v ) {
        int id = v.getId ( );
        switch ( id ) {
            case R.id.btn_save_address_sexy:
                String pincodeString = pincodeInput.getText ( ).toString ( );
                if ( pincodeString.isEmpty ( ) ) {
                    pincodeInput.setError ( getString ( R.string.Pincode_cannot_be_empty ), pincodeInput, ViewTooltip.Position.BOTTOM );
                    pincodeInput.requestFocus ( );
                } else {
                    // Each passing check clears that field's earlier error, so a stale tooltip
                    // does not remain after the value is corrected.
                    pincodeInput.setError ( null );
                    if ( isValidPincode ( pincodeString ) == false ) {
                        pincodeInput.setError ( getString ( R.string.enter_valid_pincode ), pincodeInput, ViewTooltip.Position.BOTTOM );
                        pincodeInput.requestFocus ( );
                    } else {
                        pincodeInput.setError ( null );
                        if ( addressLine1Input.getText ( ).toString ( ).isEmpty ( ) ) {
                            addressLine1Input.setError ( getString ( R.string.flat_cannot_empty ), addressLine1Input, ViewTooltip.Position.BOTTOM );
                            addressLine1Input.requestFocus ( );
                        } else {
                            addressLine1Input.setError ( null );
                            if ( TextUtils.isEmpty ( cityInput.getText ( ).toString ( ) ) ) {
                                cityInput.setError ( getString ( R.string.City_cannot_empty ), cityInput, ViewTooltip.Position.BOTTOM );
                                cityInput.requestFocus ( );
                                // City and mobile errors also scroll the view down by the
                                // ScrollView's bottom coordinate.
                                scrollView.scrollBy ( 0, scrollView.getBottom ( ) );
                            } else {
                                cityInput.setError ( null );
                                if ( mobileInput.getText ( ).toString ( ).isEmpty ( ) ) {
                                    // The mobile error is a tooltip on the surrounding layout plus
                                    // an error background on that layout; the grey background is
                                    // restored once the value passes.
                                    ToolTipUtil.getInstance ( ).showToolTip ( mobileLayout.getContext ( ), getString ( R.string.number_cannot_empty ), mobileLayout, ViewTooltip.Position.BOTTOM );
                                    mobileLayout.setBackground ( ContextCompat.getDrawable ( mobileLayout.getContext ( ), R.drawable.bg_edit_text_error_sexy ) );
                                    mobileInput.requestFocus ( );
                                    scrollView.scrollBy ( 0, scrollView.getBottom ( ) );
                                } else {
                                    mobileLayout.setBackground ( ContextCompat.getDrawable ( mobileLayout.getContext ( ), R.drawable.bg_grey_rounded_sexy ) );
                                    if ( Utilities.isTenDigitNumber ( mobileInput.getText ( ).toString ( ) ) == false ) {
                                        ToolTipUtil.getInstance ( ).showToolTip ( mobileLayout.getContext ( ), getString ( R.string.invalid_mobile_number ), mobileLayout, ViewTooltip.Position.BOTTOM );
                                        mobileLayout.setBackground ( ContextCompat.getDrawable ( mobileLayout.getContext ( ), R.drawable.bg_edit_text_error_sexy ) );
                                        mobileInput.requestFocus ( );
                                        scrollView.scrollBy ( 0, scrollView.getBottom ( ) );
                                    } else {
                                        mobileLayout.setBackground ( ContextCompat.getDrawable ( mobileLayout.getContext ( ), R.drawable.bg_grey_rounded_sexy ) );
                                        saveAddress ( );
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Wraps the address fields in one object, then stores that object's JSON text as a string
     * under submit, so the result nests escaped JSON, e.g. {"submit":"{\"line1\":...}"}. line2,
     * city and state are always empty strings. Returns null if building fails.
     */
    public String buildAddressJson ( String line1, String landmark, String mobile, String pincode ) {
        try {
            JSONObject messageJson = new JSONObject ( );
            JSONObject addressJson = new JSONObject ( );
            addressJson.put ( "line1", line1 );
            addressJson.put ( "line2", "" );
            addressJson.put ( "landmark", landmark );
            addressJson.put ( "city", "" );
            addressJson.put ( "state", "" );
            addressJson.put ( "pincode", pincode );
            addressJson.put ( "mobile", mobile );
            messageJson.put ( "submit", addressJson.toString ( ) );
            return messageJson.toString ( );
        } catch ( Exception e ) {
            return null;
        }
    }

    /**
     * Attaches the context returned by LocaleHelper.getLocalizedContext instead of the raw one, so
     * this screen's resources resolve through it.
     */
    @Override
    protected void attachBaseContext ( Context newBase ) {
        super.attachBaseContext ( LocaleHelper.getLocalizedContext ( newBase ) );
    }

    /**
     * Back just finishes, with no confirmation and without saving the form.
     */
    @Override
    public void onBackPressed ( ) {
        finish ( );
    }
}

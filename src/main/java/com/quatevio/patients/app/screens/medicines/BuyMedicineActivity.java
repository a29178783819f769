/*
 * Collects a medicine request (prescription files from the camera, gallery or PDF picker, a
 * free-text note, a family relation and a delivery address) and posts it as messages to the
 * buy-medicines consultation chat. An upload option code (100 camera, 101 gallery, 102 PDF, 103
 * text-only) comes from the launching intent or through the dialog listener and drives
 * onUploadOptionSelected, which opens a picker or asks for permissions through
 * RequestPermissionFragment. Picker results land in onActivityResult, which copies each file into
 * the app directory and appends a PrescriptionModel to the list shared with the adapter. Continue
 * opens the address selector, and its result triggers sendRequestToChat, which sends everything
 * and closes the screen.
 */
package com.quatevio.patients.app.screens.medicines;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.adapter.MedPrescriptionImgsAdapter;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.products.store.medicines.PrescriptionModel;
import com.quatevio.patients.app.screens.AddressSelectorActivity;
import com.quatevio.patients.app.screens.BaseCompatActivity;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Llm;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class BuyMedicineActivity extends BaseCompatActivity implements RadioGroup.OnCheckedChangeListener, UploadPrescriptionDialog.DialogDismissListener, MedPrescriptionImgsAdapter.PrescriptionActionListener, View.OnClickListener, RequestPermissionFragment.PermissionCallBack {

    public static final String TAG = BuyMedicineActivity.class.getSimpleName();
    RecyclerView prescriptionRecycler;
    CustomSexyEditText additionalInfoEdit;
    CustomSexyTextView continueButton;
    CustomSexyTextView headerText;
    RadioGroup familyRadioGroup;
    MedPrescriptionImgsAdapter prescriptionAdapter;
    /**
     * Text of the checked family radio button. It starts as "Myself", so a request sent without
     * touching the group is worded for the user themself.
     */
    String relation = "Myself";
    Context context;
    CustomSexyTextView discountText;
    /**
     * Target file for the camera capture. It can be null in onActivityResult after the activity is
     * recreated, and is then rebuilt from FileUtils.tempImagePath.
     */
    File captureFile;
    private ImageView discountImage;
    /**
     * Picked files in pick order. This same list instance is handed to the adapter in
     * setUpRecyclerView, so it must be created before that call and only changed in place
     * afterwards.
     */
    ArrayList<PrescriptionModel> prescriptions;
    /**
     * Set from the address selector result (request 104) just before sendRequestToChat reads it.
     */
    Address deliveryAddress;
    /**
     * Last upload option code. sendRequestToChat reads it to choose the wording of the note, where
     * 103 marks a text-only request.
     */
    int requestType;

    /**
     * Looks up the views and wires the radio group and continue button to this activity. onCreate
     * must call it before setUpRecyclerView, which uses prescriptionRecycler.
     */
    private void bindViews() {
        headerText = findViewById(R.id.txtVw_headerText);
        prescriptionRecycler = findViewById(R.id.recycler_attachements);
        additionalInfoEdit = findViewById(R.id.edtTxt_additionalMedInfo);
        familyRadioGroup = findViewById(R.id.askq_family_v2_radiogroup);
        discountText = findViewById(R.id.txtVw_discount);
        discountImage = findViewById(R.id.image_discount);
        continueButton = findViewById(R.id.continueButton);

        familyRadioGroup.setOnCheckedChangeListener(this);
        continueButton.setOnClickListener(this);
    }

    @Override
    public void onAddPrescription() {
        // This activity is passed to the dialog as its listener.
        final UploadPrescriptionDialog dialog = new UploadPrescriptionDialog(context, this, false);
        dialog.setCancelable(true);

        dialog.show();

    }

    /**
     * Despite its name, this removes the first prescription whose path matches imagePath, ignoring
     * case. It deletes the copied file from disk, drops the entry from the list and notifies the
     * adapter.
     */
    @Override
    public void onPrescriptionPicked(final String imagePath) {

        for (int i = 0; i < prescriptions.size(); i++) {
            final PrescriptionModel prescriptionModel = prescriptions.get(i);
            if (prescriptionModel.getFilePath().equalsIgnoreCase(imagePath)) {
                try {
                    if (prescriptionModel.getFilePath() != null) {
                        final File imageFile = new File(prescriptionModel.getFilePath());
                        if (imageFile.exists())
                            imageFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                prescriptions.remove(i);
                // The adapter position is the list index plus one. For example, the entry at index
                // 2 is reported as position 3.
                prescriptionAdapter.notifyItemRemoved(i + 1);
                break;
            }
        }

    }

    /**
     * Only detaches the permission fragment by its tag. The pending action is dropped, so the user
     * has to pick the option again.
     */
    @Override
    public void onPermissionsDenied(ArrayList<String> permissions, int requestCode) {

        try {
            Fragment requestPermissionFragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (requestPermissionFragment != null)
                getSupportFragmentManager().beginTransaction().remove(requestPermissionFragment).commit();
        } catch (final Exception e) {
            Lg.logException(e);
        }

    }

    @Override
    public void onPermissionResult(ArrayList<String> permissions, int requestCode, int resultCode) {

    }

    /**
     * Acts only on RESULT_OK. Code 104 stores the address and sends the request, 100 copies the
     * camera capture, and any other code (101 PDF, 102 gallery) copies the returned content URI. A
     * PrescriptionModel is added only when both a name and a path were produced.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String filePath = null;
            String fileName = null;
            FileUtils.createAppDirectories();
            if (requestCode == 104) {
                Bundle extras = data.getExtras();
                // Without the extra_selected_address extra nothing is sent and the screen stays
                // open.
                if (extras != null && extras.containsKey("extra_selected_address")) {
                    deliveryAddress = (Address) extras.getSerializable("extra_selected_address");
                    sendRequestToChat();
                }
            } else if (requestCode == 100) {
                // The name format is PAT<patId>_<timestamp>.jpg. For example, patient 42 gets
                // PAT42_<timestamp>.jpg inside FileUtils.appDirectory.
                fileName = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + ".jpg";
                String croppedPath = FileUtils.appDirectory + "/" + fileName;
                File targetFile = new File(croppedPath);
                // After recreation the field is null, but launchCamera wrote to this same
                // tempImagePath, so the capture is still found.
                if (captureFile == null)
                    captureFile = new File(FileUtils.tempImagePath);
                if (FileUtils.copyFile(captureFile, targetFile, true))
                    filePath = croppedPath;
            } else {
                try {
                    //fetch and make prescription from the uri
                    Uri returnUri = data.getData();
                    String mimeType;
                    FileUtils.createAppDirectories();
                    ContentResolver cR = ApplicationValues.appContext.getContentResolver();
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    // Maps the URI's MIME type to an extension. application/pdf yields "pdf" and
                    // keeps a .pdf suffix; any other type is saved as .jpg.
                    mimeType = mime.getExtensionFromMimeType(cR.getType(returnUri));

                    if ("pdf".equalsIgnoreCase(mimeType)) {

                        fileName = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + "." + "pdf";
                    } else {
                        fileName = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + "." + "jpg";
                    }


                    // If anything in this copy throws, filePath is still null and no prescription
                    // is added.
                    String path = FileUtils.appDirectory + "/" + fileName;
                    File f = new File(path);
                    InputStream input;

                    input = getContentResolver().openInputStream(returnUri);

                    FileUtils.writeStreamToFile(input, f);
                    filePath = path;


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (filePath != null && fileName != null) {
                PrescriptionModel model = new PrescriptionModel();
                model.setFileName(fileName);
                model.setFilePath(filePath);
                prescriptions.add(model);
            }
            // Runs on every OK result, including request 104, where the list is unchanged.
            prescriptionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the visible text of the checked button as the relation. A cleared group (id -1) keeps
     * the previous value.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        try {
            if (radioGroup.getCheckedRadioButtonId() != -1) {
                int selectedIndex = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
                RadioButton selectedRadioButton = (RadioButton) radioGroup.getChildAt(selectedIndex);
                relation = selectedRadioButton.getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.continueButton) {

            EventReporterUtilities.reportEvent("meds_clickContinueInUploadPage_home", ApplicationValues.currentPatient.getId(), "", "");

            // Requires either a non-blank note or at least one file. A note of only spaces counts
            // as empty and shows the toast.
            if (additionalInfoEdit.getText().toString().trim().length() > 0 || prescriptions.size() > 0) {
                Intent addressSelectorIntent = new Intent(this, AddressSelectorActivity.class);
                addressSelectorIntent.putExtra("action", "ACTION_GET_ADDRESS");
                addressSelectorIntent.putExtra(AddressSelectorActivity.sourceExtraKey, "Medicine Tab");
                addressSelectorIntent.putExtra("is_set_result", true);
                // Request code 104 routes the chosen address back into onActivityResult, which
                // then sends the request.
                startActivityForResult(addressSelectorIntent, 104);
            } else {
                Toast.makeText(context, R.string.upload_presc_toast, Toast.LENGTH_SHORT).show();
            }

            // This analytics block runs whether or not the check above passed, and it records the
            // current relation as Content.
            try {
                Event searchevent = new Event("meds_clickSearch_Home", TAG, "", "");
                RestAPIUtilsV2.saveEventForSync(searchevent);
                HashMap<String, Object> payloadevents = new HashMap<>();
                payloadevents.put("PatientId", ApplicationValues.currentPatient.getId());
                payloadevents.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                payloadevents.put("Version", ApplicationValues.getAppVersion());
                payloadevents.put("OS", ApplicationValues.platform);
                payloadevents.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                payloadevents.put("Content", relation);
                EventReporterUtilities.reportMedsEvent("Upload_prescriotion_details", payloadevents);
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }
    }

    /**
     * Posts to the buy-medicines consultation in this order: the prescription intro text, each
     * file, then one combined note-and-address message. It then opens the chat and finishes this
     * activity.
     */
    private void sendRequestToChat() {
        final HashMap<String, String> data = new HashMap<>();
        data.put("memberID", "1");
        final Consultation consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();

        // The intro wording depends on the relation. "Myself" and "Other" use fixed strings, while
        // any other value such as "Mother" becomes for_my followed by " Mother".
        if (prescriptions.size() > 0) {
            String text;
            text = getString(R.string.this_is_prescription);
            if (!TextUtils.isEmpty(relation)) {
                if (relation.equalsIgnoreCase("Myself"))
                    text = text + " " + getResources().getString(R.string.for_myself);
                else if (relation.equalsIgnoreCase("Other"))
                    text = text + " " + getResources().getString(R.string.for_relative_friend);
                else
                    text = text + " " + getResources().getString(R.string.for_my) + " " + relation;
            }
            MessageController.getInstance().sendTextMessage(text, consultation, data, false, TAG);
            // Each file is sent from its copied path in the app directory, after the intro text
            // call.
            for (PrescriptionModel prescription : prescriptions)
                MessageController.getInstance().sendGalleryFileInBackground(prescription.getFileName(), prescription.getFilePath(), consultation);
        }

        SpannableStringBuilder combinedMessage = new SpannableStringBuilder();

        if (additionalInfoEdit.getText().toString().trim().length() > 0) {
            // Text-only requests (103) prefix the note with i_want_meds; every other type uses
            // i_want_following_changes. The two newlines separate the note from the address line.
            if (requestType == 103) {
                combinedMessage.append(getString(R.string.i_want_meds) + additionalInfoEdit.getText().toString().trim());

            } else
                combinedMessage.append(getString(R.string.i_want_following_changes) + additionalInfoEdit.getText().toString().trim());
            combinedMessage.append("\n");
            combinedMessage.append("\n");
        }

        if (deliveryAddress != null) {
            combinedMessage.append(getString(R.string.deliver_address) + deliveryAddress.toString());
        }

        // Sent unconditionally, so with a blank note the message holds only the address line.
        MessageController.getInstance().sendTextMessage(combinedMessage.toString(), consultation, data, false, TAG);

        ChatScreen.openChatScreen(this, consultation, false);
        finish();
    }


    /**
     * The prescriptions list must exist before bindViews and setUpRecyclerView, because the
     * adapter is built on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicines_buy);
        context = this;
        prescriptions = new ArrayList<>();
        bindViews();
        setUpToolBar();
        setUpRecyclerView();
        String discountValue = ApplicationValues.remoteConfig.getString("DISCOUNT_MEDICINE");
        // The discount banner shows only for a non-empty, non-zero, all-digit value. For example,
        // "15" shows "Upto 15% OFF", while "", "0" or "12.5" hide both the text and the image.
        if (TextUtils.isEmpty(discountValue) || discountValue.equalsIgnoreCase("0") || !TextUtils.isDigitsOnly(discountValue)) {
            discountText.setVisibility(View.GONE);
            discountImage.setVisibility(View.GONE);
        } else {
            discountText.setText(getResources().getString(R.string.Upto) + " " + discountValue + "% " + getResources().getString(R.string.OFF));
        }
        Bundle bundle = getIntent().getExtras();
        // Runs only on a fresh start, so a recreated activity does not relaunch the camera or
        // picker from the same extra.
        if (savedInstanceState == null && bundle != null && bundle.containsKey("extra_request_type"))
            onUploadOptionSelected(bundle.getInt("extra_request_type"));
    }

    /**
     * Records the option as requestType, logs a per-option event and opens the matching source.
     * Option 103 opens nothing; it hides the file list and relabels the note for a text-only
     * request. A method event is reported for every option, with an empty method for 103 or any
     * unknown code.
     */
    @Override
    public void onUploadOptionSelected(int option) {
        requestType = option;
        String method = "";
        switch (option) {
            case 100:
                method = "Camaera";
                try {
                    Event searchevent = new Event("meds_clickCamera_Home", TAG, "", "");
                    RestAPIUtilsV2.saveEventForSync(searchevent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                launchCamera();
                break;
            case 101:
                method = "Gallery";
                try {
                    Event searchevent = new Event("meds_clickGallery_Home", TAG, "", "");
                    RestAPIUtilsV2.saveEventForSync(searchevent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openGallery();
                break;
            case 102:
                method = "Upload PDF";
                try {
                    Event searchevent = new Event("meds_clickPDF_Home", TAG, "", "");
                    RestAPIUtilsV2.saveEventForSync(searchevent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openPdfPicker();
                break;
            case 103:
                try {
                    Event searchevent = new Event("meds_clickSearch_Home", TAG, "", "");
                    RestAPIUtilsV2.saveEventForSync(searchevent);
                    HashMap<String, Object> payloadevents = new HashMap<>();
                    payloadevents.put("PatientId", ApplicationValues.currentPatient.getId());
                    payloadevents.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                    payloadevents.put("Version", ApplicationValues.getAppVersion());
                    payloadevents.put("OS", ApplicationValues.platform);
                    payloadevents.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");

                    EventReporterUtilities.reportMedsEvent("Upload_prescription_requirement", payloadevents);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                prescriptionRecycler.setVisibility(View.GONE);
                headerText.setText(R.string.what_meds_needed);
                additionalInfoEdit.setHint(R.string.meds_example);
                break;
        }

        try {
            HashMap<String, Object> payloadevents = new HashMap<>();
            payloadevents.put("PatientId", ApplicationValues.currentPatient.getId());
            payloadevents.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
            payloadevents.put("Version", ApplicationValues.getAppVersion());
            payloadevents.put("OS", ApplicationValues.platform);
            payloadevents.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            payloadevents.put("method", method);

            EventReporterUtilities.reportMedsEvent("Upload_prescription_method", payloadevents);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Removes the permission fragment, then retries the action that matches requestCode. Any other
     * code only removes the fragment.
     */
    @Override
    public void onPermissionsGranted(final ArrayList<String> permissionList, final int requestCode) {
        try {
            final Fragment requestPermissionFragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (requestPermissionFragment != null)
                getSupportFragmentManager().beginTransaction().remove(requestPermissionFragment).commit();
        } catch (final Exception e) {
            Lg.logException(e);
        }

        // These options match the types set in each builder below, so after a grant the same
        // action is retried and now passes its permission check.
        switch (requestCode) {
            case 100:
                launchCamera();
                break;
            case 101:
                openGallery();
                break;
            case 102:
                openPdfPicker();
                break;
        }
    }

    /**
     * Needs the camera permission plus both storage permissions. Without them, a permission
     * fragment of type 100 is added, and a grant brings control back here through
     * onPermissionsGranted.
     */
    private void launchCamera() {
        if (Utilities.hasPermission(Manifest.permission.CAMERA) && Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            FileUtils.createAppDirectories();
            captureFile = new File(FileUtils.tempImagePath);
            // Clears any earlier capture at the fixed temp path before the camera writes to it.
            if (captureFile.exists())
                captureFile.delete();
            Intent imageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageCapture.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            imageCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            // The FileProvider URI, whose authority is the package name plus ".provider", is
            // handed to the camera as EXTRA_OUTPUT together with the read-grant flag.
            Uri imageUri = FileProvider.getUriForFile(ApplicationValues.appContext,
                    ApplicationValues.appContext.getApplicationContext()
                            .getPackageName() + ".provider", captureFile);
            //Image capture settings
            imageCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(imageCapture, 100);
        } else {
            final RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create().
                    addPermission(Manifest.permission.CAMERA).addPermission(Manifest.permission.READ_EXTERNAL_STORAGE).
                    addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).setType(100).setSource(TAG).build();
            // The fragment is added under the tag that the grant and deny callbacks use to find
            // and remove it.
            getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
        }
    }

    /**
     * Accepts both images and PDFs through EXTRA_MIME_TYPES, limited to local content. The result
     * returns under request 102, which onActivityResult handles in its content-URI branch.
     */
    private void openGallery() {
        if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent();
            intent.setType("*/*");
            String[] mimetypes = {"image/*", "application/pdf"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 102);
        } else {
            final RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                    .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setType(101).setSource(TAG).build();
            getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
        }
    }

    /**
     * Same flow as openGallery but limited to application/pdf and started with request code 101.
     * Both codes reach the same content-URI branch of onActivityResult.
     */
    private void openPdfPicker() {
        if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent();
            intent.setType("application/pdf");
            String[] mimetypes = {"application/pdf"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(Intent.createChooser(intent, "Select PDF"), 101);
        } else {
            final RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                    .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setType(102).setSource(TAG).build();
            getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
        }

    }

    /**
     * Builds a horizontal list on the shared prescriptions list. onActivityResult and
     * onPrescriptionPicked change that list in place and then notify the adapter.
     */
    private void setUpRecyclerView() {
        LinearLayoutManager layoutManager = new Llm(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        prescriptionRecycler.setLayoutManager(layoutManager);
        prescriptionAdapter = new MedPrescriptionImgsAdapter(prescriptions, this, this);
        prescriptionRecycler.setAdapter(prescriptionAdapter);
    }

    /**
     * Sets the screen title and makes the toolbar's back holder act like the system back press.
     */
    private void setUpToolBar() {
        CustomSexyTextView title = findViewById(R.id.title);
        LinearLayout backbutton = findViewById(R.id.imageHolder);

        title.setText(R.string.upload_prescription);

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}

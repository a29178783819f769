/*
 * Lets the user attach one image or PDF as a medical record, choose its date, record type and
 * family relation, then either hands the file back to the calling activity or uploads it in the
 * background. The caller opens it through start, which passes a preselected file path, a request
 * code and a relation name as extras; onCreate reads them and setupViews paints the defaults. A
 * file chosen here goes through onOptionSelected, the permission callback and onActivityResult,
 * which copy the picked content into the app directory and store its path in filePath.
 * uploadRecord then branches on recordType: lab reports and prescriptions go to submitRecord,
 * which enqueues a WorkManager job and closes the screen once that job ends, while any other type
 * returns the path at once through setUploadResult.
 */
package com.quatevio.patients.app.chat.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.medicalRecords.common.UploadOptionPickerBottomDialog;
import com.quatevio.patients.app.medicalRecords.common.UploadProgressDialog;
import com.quatevio.patients.app.medicalRecords.job.UploadMedicalRecordJob;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.AppConstants;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.DaToast;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PermissionUtils;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the date callback for the record-date picker and the option callback for the upload
 * source sheet, and both write into the shared state fields below.
 */
public class ChatAddMedicalRecord extends BaseActivity implements DatePickerDialog.OnDateSetListener, UploadOptionPickerBottomDialog.DialogDismissListener {

    /**
     * Temporary capture target set by launchCamera; when request 100 returns OK, onActivityResult
     * copies it into the app directory under a patient-specific name.
     */
    public File cameraFile;

    @BindView(R.id.addImagesContainer)
    CardView addImagesContainer;
    @BindView(R.id.thumbnailContainer)
    RelativeLayout thumbnailContainer;
    @BindView(R.id.thumbnailImage)
    ImageView thumbnailImage;
    @BindView(R.id.crossButton)
    ImageView crossButton;

    @BindView(R.id.recordDateContainer)
    LinearLayout recordDateContainer;
    @BindView(R.id.recordDateTV)
    CustomSexyTextView recordDateTV;

    @BindView(R.id.radioButtonMe)
    RadioButton radioButtonMe;
    @BindView(R.id.radioButtonWife)
    RadioButton radioButtonWife;
    @BindView(R.id.radioButtonFather)
    RadioButton radioButtonFather;
    @BindView(R.id.radioButtonMother)
    RadioButton radioButtonMother;
    @BindView(R.id.radioButtonHusband)
    RadioButton radioButtonHusband;
    @BindView(R.id.radioButtonBrother)
    RadioButton radioButtonBrother;
    @BindView(R.id.radioButtonSister)
    RadioButton radioButtonSister;
    @BindView(R.id.radioButtonSon)
    RadioButton radioButtonSon;
    @BindView(R.id.radioButtonDaugther)
    RadioButton radioButtonDaugther;
    @BindView(R.id.radioButtonFriend)
    RadioButton radioButtonFriend;
    @BindView(R.id.radioButtonPartner)
    RadioButton radioButtonPartner;
    @BindView(R.id.radioButtonOther)
    RadioButton radioButtonOther;
    @BindView(R.id.familyRelationRadioGroup)
    RadioGroup familyRelationRadioGroup;
    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;

    @BindView(R.id.affectedAreaCheckIV)
    ImageView affectedAreaCheckIV;
    @BindView(R.id.labCheckIV)
    ImageView labCheckIV;
    @BindView(R.id.rxCheckIV)
    ImageView rxCheckIV;
    @BindView(R.id.affectedAreaContainer)
    RelativeLayout affectedAreaContainer;
    @BindView(R.id.labContainer)
    RelativeLayout labContainer;
    @BindView(R.id.rxContainer)
    RelativeLayout rxContainer;
    @BindView(R.id.afftectedTV)
    CustomSexyTextView afftectedTV;
    @BindView(R.id.labTV)
    CustomSexyTextView labTV;
    @BindView(R.id.rxTV)
    CustomSexyTextView rxTV;
    @BindView(R.id.toolBarTitleTV)
    CustomSexyTextView toolBarTitleTV;
    @BindView(R.id.backBtn)
    LinearLayout backBtn;

    /**
     * Holds the chosen record date. It starts at the moment the activity is created, changes only
     * in onDateSet, and seeds every date picker that is opened.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Set only from the launching intent (default -1) and reset to -1 by clearSelectedFile;
     * uploadRecord maps 1 to camera and every other value to gallery.
     */
    private int requestCode = -1; // camera or gallery
    /**
     * May become null when the intent lacks the extra or a camera copy fails, so readers test for
     * both null and empty.
     */
    private String filePath = "";
    /**
     * Relation name from the launching intent, matched against AppConstants.relations to preselect
     * a radio button.
     */
    private String forWhom = "";

    private static final String TAG = ChatAddMedicalRecord.class
            .getSimpleName();
    /**
     * 1, 2 and 3 stand for the affected-area, lab and rx containers. setupViews sets 1 before any
     * user action, so -1 is only seen before onCreate finishes.
     */
    private int recordType = -1;

    /**
     * Same US medium-format string that recordDateTV shows; it is sent as billDate in the upload
     * parameters.
     */
    private String billDate = "";
    /**
     * Creation time in milliseconds, set once in initDate and sent under Utilities.recordKeyName;
     * it does not follow later changes in the date picker.
     */
    private long recordTimestamp = 0;

    /**
     * Created for each upload in submitRecord and dismissed in onUploadWorkFinished if it is still
     * visible.
     */
    private UploadProgressDialog uploadDialog;
    /**
     * Either camera or gallery, fixed by uploadRecord before it branches and returned to the
     * caller as UPLOAD_SOURCE.
     */
    public String uploadSource = "";

    /**
     * With no file selected it opens the source sheet instead of uploading. Otherwise types 2 and
     * 3 are submitted in the background with their label, while type 1, or any other value, skips
     * the upload and returns the path to the caller straight away.
     */
    private void uploadRecord() {
        if (TextUtils.isEmpty(filePath)) {
            showUploadTypeDialog();
            return;
        } else {
            // The field holds the request code the caller passed to start, not the picker used on
            // this screen, because onActivityResult works on its own parameter of the same name.
            if (requestCode != 1) {
                uploadSource = "gallery";
            } else {
                uploadSource = "camera";
            }
        }
        String type = "report";
        String label = "Lab Report Added By You";
        // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1) yields
        // null, so submitRecord must accept a null button.
        RadioButton relationRadioButton = (RadioButton) findViewById(familyRelationRadioGroup.getCheckedRadioButtonId());
        switch (recordType) {
            case 2:
                type = "report";
                label = "Lab Report Added By You";
                // Analytics failures are logged and do not stop the upload that follows.
                try {
                    HashMap<String, Object> attributes = new HashMap<>();
                    attributes.put("PatientId",
                            ApplicationValues.currentPatient.getId());
                    attributes.put("Mobile",
                            ApplicationValues.currentPatient.getPhonenumber());
                    attributes.put("Version",
                            ApplicationValues.getAppVersion());
                    attributes.put("OS", ApplicationValues.platform);
                    attributes.put("userType",
                            GoldUserTypeController.isGold() ? "Gold"
                                    : "Non Gold");
                    EventReporterUtilities.reportTrackedEvent("Lab_upload_prescription", attributes);
                } catch (Exception e) {
                    Lg.logException(e);
                }
                submitRecord(type, label, relationRadioButton);
                break;
            case 3:
                type = "prescription";
                label = "Prescription Added by You";
                submitRecord(type, label, relationRadioButton);
                break;
            // Affected-area records are not uploaded here; the caller receives the path and source
            // in the result intent and handles them itself.
            default:
                setUploadResult(uploadSource);
                finish();
                break;
        }
    }

    /**
     * Only the fields are reset; the copy already written to the app directory stays on disk.
     */
    private void clearSelectedFile() {
        filePath = "";
        requestCode = -1;
    }

    /**
     * getStringExtra returns null for a missing key, so filePath and forWhom may be null after
     * this, while request_code falls back to -1.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            filePath = intent.getStringExtra("selected_file_path");
            requestCode = intent.getIntExtra("request_code", -1);
            forWhom = intent.getStringExtra("for_whom");
        }
    }

    /**
     * Called by the WorkManager LiveData on every state change, and states that are not terminal
     * are ignored. Any terminal state, whether success, failure or cancellation, sets RESULT_OK
     * with the path and source, then closes the activity one second later.
     */
    private void onUploadWorkFinished(WorkInfo workInfo) {
        if (workInfo == null || !workInfo.getState().isFinished()) return;

        setUploadResult(uploadSource);
        if (uploadDialog != null && uploadDialog.isVisible()) {
            uploadDialog.dismiss();
        }
        // Handler() binds to the current looper, which is the main thread because LiveData
        // delivers observer calls there.
        new Handler().postDelayed(this::finishActivity, 1000); // close after a short delay
    }


    /**
     * The same requestCode travels as the request_code extra and as the activity request code, so
     * the caller's onActivityResult sees it together with the extras set by setUploadResult.
     * Passing 1 marks the file as a camera capture.
     */
    public static void start(Activity activity, int requestCode, String filepath, String forWhom) {
        Intent intent = new Intent(activity, ChatAddMedicalRecord.class);
        intent.putExtra("request_code", requestCode);
        intent.putExtra("for_whom", forWhom);
        intent.putExtra("selected_file_path", filepath);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick
    public void onClickUploadRecordButton(View view) {

        // Starts the upload, or opens the source sheet when no file has been chosen yet.
        uploadRecord();
    }

    @OnClick
    public void onClickCalenderContainer(View view) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        boolean show = true;
        showDatePicker(day, month, year, show);
    }

    @OnClick
    public void onClickAffectedConatiner(View view) {
        // Type 1 is returned to the caller by uploadRecord without a background upload.
        selectRecordType(1);
    }

    @OnClick
    public void onClickLabConatiner(View view) {
        // Type 2 is uploaded as a report and also sends the Lab_upload_prescription tracking
        // event.
        selectRecordType(2);
    }

    @OnClick
    public void onClickRxContainer(View view) {
        // Type 3 is uploaded as a prescription.
        selectRecordType(3);
    }

    /**
     * Any old temp image is deleted first so the copy in onActivityResult only sees the new
     * capture. The camera writes through a FileProvider URI whose authority is the package name
     * plus .provider, which has to match the provider the app declares, and the result arrives
     * under request code 100.
     */
    private void launchCamera() {
        FileUtils.createAppDirectories();


        cameraFile = new File(FileUtils.tempImagePath);
        if (cameraFile.exists()) {
            cameraFile.delete();
        }
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(android.provider.MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        cameraIntent.putExtra(android.provider.MediaStore.EXTRA_VIDEO_QUALITY, 0);
        Uri uri = FileProvider.getUriForFile(ApplicationValues.appContext, ApplicationValues.appContext.getApplicationContext().getPackageName() + ".provider", cameraFile);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(cameraIntent, 100);
    }

    /**
     * Asks for any image from local content only, with the result under code 102. onActivityResult
     * does not branch on that code and treats every result other than the camera's the same way.
     */
    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});

        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 102);
    }

    /**
     * Works like the image picker but is limited to PDFs and returns under code 101; the file
     * extension is later recovered from the content type, not from this code.
     */
    private void openPdfPicker() {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf"});
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Select PDF"), 101);
    }

    /**
     * Code 200 is handled as the storage request that opens the image picker, and 100 as the
     * combined camera and storage request, which needs both of its first two results granted. A
     * denial shows a different toast when the permission is blocked for good. An empty result
     * array, as Android sends when a request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            if (requestCode == 200) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    if (PermissionUtils.isStoragePermissionPermanentlyDenied(this)) {
                        UiUtils.showToast(getResources().getString(R.string.permission_blocked));
                    } else {
                        UiUtils.showToast(getResources().getString(R.string.access_media_mandatory));
                    }
                }
            } else if (requestCode == 100) {

                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    if (PermissionUtils.isCameraPermissionPermanentlyDenied(this)) {
                        UiUtils.showToast(getResources().getString(R.string.permission_blocked));
                    } else {
                        UiUtils.showToast(getResources().getString(R.string.camera_permission_mandatory));
                    }
                }
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based, as Calendar's are, so the values go in unchanged.
        calendar.set(year, month, day);
        updateRecordDate();
    }

    /**
     * Formats with Locale.US, so the shown text and billDate stay identical whatever the device
     * locale.
     */
    private void updateRecordDate() {
        DateFormat fileDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
        recordDateTV.setText(fileDateFormat.format(calendar.getTime()));
        billDate = fileDateFormat.format(calendar.getTime());
    }

    /**
     * Future dates cannot be picked, because the maximum is the current time when the dialog is
     * built. With show false the dialog is built and then dropped.
     */
    private void showDatePicker(int day, int month, int year, boolean show) {
        DatePickerDialog datePicker = new DatePickerDialog(this, R.style.AppDatePickerThemeSexy, this, year, month, day);
        datePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        if (show)
            datePicker.show();

    }

    /**
     * Stamps recordTimestamp and writes the current date into the label and billDate; the picker
     * it builds is not shown.
     */
    private void initDate() {
        recordTimestamp = Calendar.getInstance().getTimeInMillis();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        boolean show = false;
        showDatePicker(day, month, year, show);
        updateRecordDate();
    }

    /**
     * Stores the type and highlights the matching container with purple text, a check icon and the
     * selected background, resetting the other two. Values outside 1 to 3 change recordType only
     * and leave the views as they were.
     */
    private void selectRecordType(int type) {
        recordType = type;
        switch (type) {
            case 1:

                afftectedTV.setTextColor(getResources().getColor(R.color.mc_purple));
                labTV.setTextColor(getResources().getColor(R.color.tc_black));
                rxTV.setTextColor(getResources().getColor(R.color.tc_black));

                affectedAreaCheckIV.setVisibility(View.VISIBLE);
                labCheckIV.setVisibility(View.GONE);
                rxCheckIV.setVisibility(View.GONE);

                affectedAreaContainer.setBackgroundResource(R.drawable.ic_radio_flat_selected_sexy_v2);
                labContainer.setBackgroundResource(R.drawable.bg_radio_flat_regular_sexy);
                rxContainer.setBackgroundResource(R.drawable.bg_radio_flat_regular_sexy);
                break;
            case 2:

                afftectedTV.setTextColor(getResources().getColor(R.color.tc_black));
                labTV.setTextColor(getResources().getColor(R.color.mc_purple));
                rxTV.setTextColor(getResources().getColor(R.color.tc_black));

                affectedAreaCheckIV.setVisibility(View.GONE);
                labCheckIV.setVisibility(View.VISIBLE);
                rxCheckIV.setVisibility(View.GONE);

                affectedAreaContainer.setBackgroundResource(R.drawable.bg_radio_flat_regular_sexy);
                labContainer.setBackgroundResource(R.drawable.ic_radio_flat_selected_sexy_v2);
                rxContainer.setBackgroundResource(R.drawable.bg_radio_flat_regular_sexy);
                break;
            case 3:

                afftectedTV.setTextColor(getResources().getColor(R.color.tc_black));
                labTV.setTextColor(getResources().getColor(R.color.tc_black));
                rxTV.setTextColor(getResources().getColor(R.color.mc_purple));

                affectedAreaCheckIV.setVisibility(View.GONE);
                labCheckIV.setVisibility(View.GONE);
                rxCheckIV.setVisibility(View.VISIBLE);

                affectedAreaContainer.setBackgroundResource(R.drawable.bg_radio_flat_regular_sexy);
                labContainer.setBackgroundResource(R.drawable.bg_radio_flat_regular_sexy);
                rxContainer.setBackgroundResource(R.drawable.ic_radio_flat_selected_sexy_v2);
                break;
        }
    }

    /**
     * Any result other than OK, including a cancelled picker, shows the invalid-file toast and
     * keeps the earlier selection. For code 100 the temp capture is copied; every other code is
     * read as a content URI and streamed into a new file in the app directory.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            FileUtils.createAppDirectories();

            if (requestCode == 100) {
                // The name holds the patient id and a timestamp from FileUtils, in the form
                // PAT<patId>_<timestamp>.jpg.
                String name = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + ".jpg";
                String path = FileUtils.appDirectory + "/" + name;
                boolean result = FileUtils.copyFile(cameraFile, new File(path), true);
                if (result) {
                    filePath = path;
                    showThumbnail();
                } else {
                    // After a failed copy the path is null and the thumbnail is left as it was, so
                    // uploadRecord will reopen the source sheet.
                    filePath = null;
                }

            } else {
                // A missing result intent, an unreadable URI or a failed write ends in the catch,
                // is logged, and leaves filePath unchanged.
                try {
                    Uri uri = data.getData();
                    ContentResolver contentResolver = getContentResolver();
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

                    // The extension comes from the content type. Only pdf keeps its own suffix,
                    // and any other type, including an unknown one, is saved as .jpg.
                    String ext = mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
                    String name;
                    if ("pdf".equalsIgnoreCase(ext)) {
                        name = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + ".pdf";
                    } else {
                        name = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + ".jpg";
                    }
                    String path = FileUtils.appDirectory + "/" + name;
                    File file = new File(path);
                    FileUtils.writeStreamToFile(getContentResolver().openInputStream(uri), file);
                    filePath = path;
                    showThumbnail();
                } catch (Exception e) {
                    Lg.logException(e);
                    e.printStackTrace();
                }
            }
        } else {
            UiUtils.showToast(getString(R.string.select_valid_file));
        }

    }

    /**
     * Views must be bound before setupViews runs, and the extras must be read first because
     * setupViews uses filePath and forWhom.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_add_medical_record);
        ButterKnife.bind(this);
        readIntentExtras();
        setupViews();
    }

    /**
     * Always swaps the add panel for the thumbnail panel. A path containing .pdf anywhere shows
     * the PDF icon; otherwise an existing file is decoded at full size into the image view. The
     * cross button appears for any non-null path, even an empty one, whose File does not exist and
     * so shows no bitmap.
     */
    private void showThumbnail() {
        thumbnailContainer.setVisibility(View.VISIBLE);
        addImagesContainer.setVisibility(View.GONE);
        if (filePath != null) {
            if (filePath.toLowerCase().contains(".pdf")) {
                thumbnailImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
            } else {
                File mFile = new File(filePath);
                if (mFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath());
                    thumbnailImage.setImageBitmap(myBitmap);
                }
            }
            crossButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Item 100 needs both camera and storage permission before capture, 101 opens the image picker
     * and 102 the PDF picker. When a permission is missing it is requested instead, and the grant
     * is handled in onRequestPermissionsResult.
     */
    @Override
    public void onOptionSelected(int itemId) {
        switch (itemId) {
            case 100:
                if (PermissionUtils.hasCameraPermission(this) && PermissionUtils.hasStoragePermission(this)) {
                    launchCamera();
                } else {
                    PermissionUtils.requestCameraAndStoragePermissions(this);
                }
                break;
            case 101:
                if (PermissionUtils.hasStoragePermission(this)) {
                    openImagePicker();
                } else {
                    PermissionUtils.requestStoragePermission(this);
                }
                break;
            case 102:
                if (PermissionUtils.hasStoragePermission(this)) {
                    openPdfPicker();
                } else {
                    PermissionUtils.requestStoragePermission(this);
                }
                break;
        }
    }

    /**
     * requestChildFocus passes up the parent chain, which lets the enclosing HorizontalScrollView
     * bring the checked relation into view.
     */
    public void scrollToSelectedView(View v) {
        v.getParent().requestChildFocus(v, v);
    }

    /**
     * Order matters: type 1 is selected before any upload can run, initDate fills the billDate and
     * recordTimestamp that submitRecord sends, and showThumbnail reflects the path read from the
     * intent.
     */
    private void setupViews() {
        toolBarTitleTV.setText(getString(R.string.add_medical_record));
        affectedAreaContainer.setSelected(true);
        selectRecordType(1);
        initDate();
        showThumbnail();
        selectRelationRadio();
    }

    /**
     * A relation longer than one character is matched case-insensitively against the first twelve
     * AppConstants.relations entries, in the order of the radio buttons, and a name that matches
     * none checks nothing here. A null or shorter value checks Me.
     */
    private void selectRelationRadio() {
        if (forWhom != null && forWhom.length() > 1) {
            String[] relations = AppConstants.relations;
            if (forWhom.equalsIgnoreCase(relations[0])) {
                radioButtonMe.setChecked(true);
                scrollToSelectedView(radioButtonMe);
            } else if (forWhom.equalsIgnoreCase(relations[1])) {
                radioButtonWife.setChecked(true);
                scrollToSelectedView(radioButtonWife);
            } else if (forWhom.equalsIgnoreCase(relations[2])) {
                radioButtonFather.setChecked(true);
                scrollToSelectedView(radioButtonFather);
            } else if (forWhom.equalsIgnoreCase(relations[3])) {
                radioButtonMother.setChecked(true);
                scrollToSelectedView(radioButtonMother);
            } else if (forWhom.equalsIgnoreCase(relations[4])) {
                radioButtonHusband.setChecked(true);
                scrollToSelectedView(radioButtonHusband);
            } else if (forWhom.equalsIgnoreCase(relations[5])) {
                radioButtonBrother.setChecked(true);
                scrollToSelectedView(radioButtonBrother);
            } else if (forWhom.equalsIgnoreCase(relations[6])) {
                radioButtonSister.setChecked(true);
                scrollToSelectedView(radioButtonSister);
            } else if (forWhom.equalsIgnoreCase(relations[7])) {
                radioButtonSon.setChecked(true);
                scrollToSelectedView(radioButtonSon);
            } else if (forWhom.equalsIgnoreCase(relations[8])) {
                radioButtonDaugther.setChecked(true);
                scrollToSelectedView(radioButtonDaugther);
            } else if (forWhom.equalsIgnoreCase(relations[9])) {
                radioButtonFriend.setChecked(true);
                scrollToSelectedView(radioButtonFriend);
            } else if (forWhom.equalsIgnoreCase(relations[10])) {
                radioButtonPartner.setChecked(true);
                scrollToSelectedView(radioButtonPartner);
            } else if (forWhom.equalsIgnoreCase(relations[11])) {
                radioButtonOther.setChecked(true);
                scrollToSelectedView(radioButtonOther);
            }
        } else {
            radioButtonMe.setChecked(true);
            scrollToSelectedView(radioButtonMe);
        }
    }

    /**
     * Clears the selection and restores the add panel, so the next upload attempt opens the source
     * sheet.
     */
    @OnClick
    public void onCrossButtonClick(View view) {
        clearSelectedFile();
        thumbnailContainer.setVisibility(View.GONE);
        addImagesContainer.setVisibility(View.VISIBLE);
        crossButton.setVisibility(View.GONE);
    }

    @OnClick
    public void selectUploadType(View view) {
        showUploadTypeDialog();
    }

    /**
     * Registers this activity as the sheet's listener, so the chosen option can reach
     * onOptionSelected.
     */
    private void showUploadTypeDialog() {
        UploadOptionPickerBottomDialog uploadOptionPickerBottomDialog = new UploadOptionPickerBottomDialog();
        uploadOptionPickerBottomDialog.setCancelable(true);
        uploadOptionPickerBottomDialog.setDismissListener(this);
        uploadOptionPickerBottomDialog.show(getSupportFragmentManager(), UploadOptionPickerBottomDialog.class.getSimpleName());
    }

    /**
     * Builds the parameters for UploadMedicalRecordJob. filePath and recordFor are added only when
     * present, while billDate, patientId, label, type and recordTimestamp are always added.
     * Without a network connection it only shows a toast and keeps the activity open, so the user
     * can try again.
     */
    private void submitRecord(String type, String label, RadioButton relationRadioButton) {
        Map<String, Object> uploadParams = new HashMap<>();

        if (filePath != null && !TextUtils.isEmpty(filePath)) {
            uploadParams.put("filePath", filePath);
        }

        uploadParams.put("billDate", billDate);
        uploadParams.put("patientId", ApplicationValues.currentPatient.getId());
        uploadParams.put("label", label);

        if (relationRadioButton != null && relationRadioButton.getText() != null) {
            uploadParams.put("recordFor", relationRadioButton.getText().toString());
        }
        uploadParams.put("type", type);
        uploadParams.put(Utilities.recordKeyName, recordTimestamp);

        if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {

            // Save analytics event for the upload
            Event event = new Event("UploadRecord", TAG, relationRadioButton != null && relationRadioButton.getText() != null ? relationRadioButton.getText().toString() : "", type);
            RestAPIUtilsV2.saveEventForSync(event);

            // Show upload dialog
            uploadDialog = new UploadProgressDialog();
            uploadDialog.show(getSupportFragmentManager(), "uploadDialog");

            OneTimeWorkRequest uploadMedicalRecordRequest = UploadMedicalRecordJob.buildUploadRequest(uploadParams);
            UploadMedicalRecordJob.enqueueUpload(uploadMedicalRecordRequest);
            // Observing with this activity as lifecycle owner ties the callbacks to the activity,
            // and the work id makes onUploadWorkFinished follow this job only.
            WorkManager.getInstance().getWorkInfoByIdLiveData(uploadMedicalRecordRequest.getId())
                    .observe(this, this::onUploadWorkFinished);

        } else {
            DaToast.showLongToast(getString(R.string.no_internet), this);
        }
    }

    @OnClick
    public void onBackButtonClick(View view) {
        // Leaves through onBackPressed, so no upload result is set on this path.
        onBackPressed();
    }

    /**
     * Used as the delayed callback in onUploadWorkFinished.
     */
    private void finishActivity() {
        finish();
    }

    /**
     * Reuses the launching intent as the result data, so the caller also gets back its own
     * request_code, for_whom and selected_file_path extras next to UPLOAD_SOURCE and
     * UPLOAD_FILE_PATH. It only sets the result; the callers finish the activity themselves.
     */
    public void setUploadResult(String source) {
        Intent intent = getIntent();

        intent.putExtra("UPLOAD_SOURCE", source);
        intent.putExtra("UPLOAD_FILE_PATH", filePath);
        setResult(RESULT_OK, intent);
    }

}

/*
 * Lets the patient create a medical record, or edit one passed in as a parcel, by choosing who it
 * is for, its type and its date, and attaching one image or PDF. Callers open the screen through
 * the three static start methods, and their extras decide whether onCreate starts a camera or file
 * picker at once and whether an existing record is shown. Picked or captured files come back
 * through onActivityResult, are copied into the app directory, and their path is kept in
 * selectedFilePath. The upload button packs the form into a parameter map and enqueues a
 * WorkManager job. When that job finishes, the screen opens the records list and closes itself.
 */
package com.quatevio.patients.app.medicalRecords.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.FileHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.medicalRecords.common.UploadOptionPickerBottomDialog;
import com.quatevio.patients.app.medicalRecords.common.UploadProgressDialog;
import com.quatevio.patients.app.medicalRecords.job.UploadMedicalRecordJob;
import com.quatevio.patients.app.medicalRecords.model.MRObject;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.selfhelp.data.SelfHelpController;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implements the radio, click, bottom-dialog, date-picker and permission callbacks itself, so
 * every dialog and the headless permission fragment report back into this activity.
 */
public class AddEditMedicalRecord extends AppCompatActivity
        implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        UploadOptionPickerBottomDialog.DialogDismissListener, DatePickerDialog.OnDateSetListener, RequestPermissionFragment.PermissionCallBack {

    /**
     * Used as the source name in posted events and as the source handed to the permission
     * fragment.
     */
    public static final String TAG = AddEditMedicalRecord.class.getSimpleName();
    private RadioGroup familyRadioGroup;
    private RadioGroup recordTypeRadioGroup;
    private AppCompatImageView recordDateEditImage;
    private CustomSexyTextView recordDateText;
    private LinearLayout uploadRecordButton;
    private CustomSexyTextView uploadRecordText;
    private RelativeLayout imageThumbnailLayout;
    private CardView addMoreCard;
    private ImageView prescriptionThumb;
    private RelativeLayout addMoreImageLayout;
    private ImageView removeImageButton;

    /**
     * Set only when the screen is opened through startForEdit. When non-null, the screen is in
     * edit mode and recordId is added to the upload parameters.
     */
    private MRObject medicalRecord;
    private ProgressDialog downloadDialog;
    /**
     * Holds the last option given to onOptionSelected, so onPermissionsGranted can resume the same
     * camera or picker action once permissions arrive.
     */
    private int requestType;
    /**
     * Absolute path of the copy made in the app directory by onActivityResult. Null means no new
     * file has been chosen, or the chosen one was removed.
     */
    private String selectedFilePath = null;
    /**
     * Holds the chosen record date and starts at the current moment. The date picker replaces only
     * year, month and day, so the time of day stays the creation time or the parsed bill time.
     */
    final Calendar recordCalendar = Calendar.getInstance();
    /**
     * Static, so it is fixed when the class is first loaded. Every upload from any instance then
     * sends this same value under Utilities.recordKeyName until the process ends.
     */
    private static long startMillis = Calendar.getInstance().getTimeInMillis();
    /**
     * Shown while the upload job runs and dismissed by the work observer when the job finishes.
     */
    UploadProgressDialog uploadProgressDialog;

    /**
     * Every listener is this activity. The date text, upload text and thumbnail layouts are kept
     * in fields for the later visibility and text changes.
     */
    private void bindViews() {
        familyRadioGroup = findViewById(R.id.askq_family_v2_radiogroup);
        familyRadioGroup.setOnCheckedChangeListener(this);
        recordTypeRadioGroup = findViewById(R.id.record_type_radioGroup);
        recordTypeRadioGroup.setOnCheckedChangeListener(this);
        recordDateEditImage = findViewById(R.id.record_date_edit_image);
        recordDateEditImage.setOnClickListener(this);
        recordDateText = findViewById(R.id.record_date);
        uploadRecordButton = findViewById(R.id.upload_record_button);
        uploadRecordButton.setOnClickListener(this);
        uploadRecordText = findViewById(R.id.upload_record_text);
        imageThumbnailLayout = findViewById(R.id.image_thumbnail_layout);
        addMoreCard = findViewById(R.id.add_more_card);
        prescriptionThumb = findViewById(R.id.imgVw_PrescriptionThumb);
        prescriptionThumb.setOnClickListener(this);
        removeImageButton = findViewById(R.id.remove_image);
        removeImageButton.setOnClickListener(this);
        addMoreImageLayout = findViewById(R.id.add_more_image);
        addMoreImageLayout.setOnClickListener(this);
    }

    /**
     * Set by launchCamera and read by onActivityResult. It is null after the activity is
     * recreated, which is why onActivityResult falls back to the temp path.
     */
    File captureFile;

    /**
     * Starts the camera with its output going to FileUtils.tempImagePath; the result arrives in
     * onActivityResult with code 100.
     */
    private void launchCamera() {
        // The directories must exist before the camera is pointed at the temp path.
        FileUtils.createAppDirectories();
        captureFile = new File(FileUtils.tempImagePath);
        // Deleting any older capture means the file copied afterwards can only hold the new
        // picture.
        if (captureFile.exists()) {
            captureFile.delete();
        }

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

        // The camera app writes through a content URI from the FileProvider registered under the
        // package name plus ".provider", not through a raw file path. The read grant added next
        // lets that app open the URI.
        Uri outputUri = FileProvider.getUriForFile(ApplicationValues.appContext, ApplicationValues.appContext.getApplicationContext().getPackageName() + ".provider", captureFile);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        startActivityForResult(takePictureIntent, 100);
    }

    /**
     * Opens a chooser over local image content. The result comes back with request code 102 and is
     * handled by the URI branch of onActivityResult.
     */
    private void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*"});
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 102);
    }

    /**
     * The result comes back with request code 101 and goes through the same URI branch as images.
     * There, the resolved MIME type, not the request code, decides whether the copy is named .pdf.
     */
    private void pickPdf() {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"application/pdf"});
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Select PDF"), 101);
    }

    /**
     * Fills the form from medicalRecord. The bill date must match the pattern with a literal T and
     * Z and is read as GMT, then shown in US medium format. If parsing or any later step throws,
     * all remaining steps are skipped and the defaults set in onCreate stay in place.
     */
    private void populateExistingRecord() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date billDtObj = sdf.parse(medicalRecord.getBillDate());
            recordCalendar.setTime(billDtObj);
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
            recordDateText.setText(dateFormat.format(recordCalendar.getTime()));

            // Lowercase and capitalised relation names map to the same button. Any unknown value
            // falls back to the "me" button.
            switch (medicalRecord.getRecordFor()) {
                case "me":
                case "Myself":
                    ((RadioButton) findViewById(R.id.askq_me)).setChecked(true);
                    break;
                case "wife":
                case "Wife":
                    ((RadioButton) findViewById(R.id.askq_wife)).setChecked(true);
                    break;
                case "husband":
                case "Husband":
                    ((RadioButton) findViewById(R.id.askq_husband)).setChecked(true);
                    break;
                case "father":
                case "Father":
                    ((RadioButton) findViewById(R.id.askq_father)).setChecked(true);
                    break;
                case "mother":
                case "Mother":
                    ((RadioButton) findViewById(R.id.askq_mother)).setChecked(true);
                    break;
                case "son":
                case "Son":
                    ((RadioButton) findViewById(R.id.askq_son)).setChecked(true);
                    break;
                case "daughter":
                case "Daughter":
                    ((RadioButton) findViewById(R.id.askq_daughter)).setChecked(true);
                    break;
                case "other":
                case "Other":
                    ((RadioButton) findViewById(R.id.askq_other)).setChecked(true);
                    break;
                default:
                    ((RadioButton) findViewById(R.id.askq_me)).setChecked(true);
                    break;
            }

            // Any type other than the three known ones falls back to invoice.
            switch (medicalRecord.getType()) {
                case "invoice":
                    ((RadioButton) findViewById(R.id.record_type_invoice)).setChecked(true);
                    break;
                case "prescription":
                    ((RadioButton) findViewById(R.id.record_type_prescription)).setChecked(true);
                    break;
                case "report":
                    ((RadioButton) findViewById(R.id.record_type_report)).setChecked(true);
                    break;
                default:
                    ((RadioButton) findViewById(R.id.record_type_invoice)).setChecked(true);
                    break;
            }

            // The remote URL is the record's S3 base joined to its path by plain concatenation,
            // with no separator inserted.
            String s3URL = medicalRecord.getS3Path() + medicalRecord.getPath();
            imageThumbnailLayout.setVisibility(View.VISIBLE);
            addMoreCard.setVisibility(View.GONE);

            // A path containing ".pdf" anywhere shows the fixed PDF icon instead of loading the
            // URL. This check is case-sensitive, unlike the lowercased check in onActivityResult.
            if (medicalRecord.getPath().contains(".pdf")) {
                prescriptionThumb.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
            } else {
                //s3 url
                Picasso.get().load(s3URL).into(prescriptionThumb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request type (100 camera, 101 or 102 pickers, as handled by onOptionSelected) makes
     * onCreate start that action as soon as the screen opens. Each start method also posts a
     * ScreenOpen event that names the caller's class.
     */
    public static void startWithRequestType(Context context, int requestType) {
        Intent intent = new Intent(context, AddEditMedicalRecord.class);
        intent.putExtra("extra_request_type", requestType);
        context.startActivity(intent);
        RestAPIUtilsV2.postEvent(new Event("ScreenOpen", TAG, context.getClass().getSimpleName(), ""));

    }

    /**
     * Also passes recordType, which onCreate uses to preselect "prescription", "invoice" or
     * "report". Any other value selects invoice.
     */
    public static void startWithRecordType(Context context, int requestType, String recordType) {
        Intent intent = new Intent(context, AddEditMedicalRecord.class);
        intent.putExtra("extra_request_type", requestType);
        intent.putExtra("recordType", recordType);
        context.startActivity(intent);
        RestAPIUtilsV2.postEvent(new Event("ScreenOpen", TAG, context.getClass().getSimpleName(), ""));

    }

    /**
     * Opens in edit mode with no request type, so no camera or picker starts automatically.
     */
    public static void startForEdit(Context context, MRObject medicalRecord) {
        Intent intent = new Intent(context, AddEditMedicalRecord.class);
        intent.putExtra("MedicalRecord",medicalRecord);
        context.startActivity(intent);
        RestAPIUtilsV2.postEvent(new Event("ScreenOpen", TAG, context.getClass().getSimpleName(), ""));

    }

    /**
     * The toolbar title is always the add text. Edit mode changes only the support action bar
     * title, in onCreate.
     */
    private void setToolBar() {
        CustomSexyTextView title = (CustomSexyTextView) findViewById(R.id.toolbar_title);
        LinearLayout backButton = findViewById(R.id.back_button);
        title.setText(getString(R.string.add_medical_record));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Left empty because the upload handler reads both groups' checked ids directly when it runs.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    /**
     * Only removes the headless permission fragment. No picker starts, and requestType keeps its
     * value.
     */
    @Override
    public void onPermissionsDenied(ArrayList<String> deniedList, int requestCode) {
        try {
            Fragment permissionFragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (permissionFragment != null)
                getSupportFragmentManager().beginTransaction().remove(permissionFragment).commit();
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * Turns a camera or picker result into a local file under FileUtils.appDirectory and shows it
     * as the single thumbnail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            FileUtils.createAppDirectories();
            String filename;
            String filePath = null;
            File mediaStorageDir;
            if (requestCode == 100) {
                // Example: for patient id 42 the copy is named "PAT42_" plus the timestamp plus
                // ".jpg" inside appDirectory.
                filename = "PAT" + ApplicationValues.patient.getPatId() + "_" + FileUtils.getTimestamp() + ".jpg";
                mediaStorageDir = new File(FileUtils.appDirectory + '/' + filename);
                if (captureFile == null) {
                    captureFile = new File(FileUtils.tempImagePath);
                }
                boolean success = FileUtils.copyFile(captureFile, mediaStorageDir, true);
                // If the copy fails, filePath stays null and the thumbnail is not changed.
                if (success) {
                    filePath = FileUtils.appDirectory + '/' + filename;
                }
            } else {
                // Any request code other than 100, which covers both pickers, is read from the
                // returned content URI. A null intent or an unreadable stream throws into the
                // catch and leaves filePath null.
                try {
                    Uri mImageUri = data.getData();
                    FileUtils.createAppDirectories();
                    ContentResolver cR = ApplicationValues.appContext.getContentResolver();
                    String mimeType = cR.getType(mImageUri);
                    // Example: MIME type "application/pdf" gives extension "pdf" and a .pdf name.
                    // Any other or unknown type gives .jpg.
                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);

                    if ("pdf".equalsIgnoreCase(extension)) {
                        filename = "PAT" + ApplicationValues.patient.getPatId() + "_" +
                                FileUtils.getTimestamp() + ".pdf";
                    } else {
                        filename = "PAT" + ApplicationValues.patient.getPatId() + "_" +
                                FileUtils.getTimestamp() + ".jpg";
                    }

                    String path = FileUtils.appDirectory + '/' + filename;
                    mediaStorageDir = new File(path);

                    // The picked content is copied into the app directory, so preview and upload
                    // later work from a local path rather than from the source URI.
                    InputStream inputStream = getContentResolver().openInputStream(mImageUri);
                    FileUtils.writeStreamToFile(inputStream, mediaStorageDir);
                    filePath = path;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (filePath != null) {
                selectedFilePath = filePath;
                // Uses a lowercased ".pdf" test. Images are decoded from the copied file at full
                // size straight into the thumbnail view.
                if (selectedFilePath.toLowerCase().contains(".pdf")) {
                    prescriptionThumb.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                } else {
                    File prescriptionFile = new File(filePath);

                    if (prescriptionFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(prescriptionFile.getAbsolutePath());
                        prescriptionThumb.setImageBitmap(myBitmap);
                    }
                }

                // Showing the thumbnail hides the add card, so the screen shows one file at a
                // time.
                imageThumbnailLayout.setVisibility(View.VISIBLE);
                addMoreCard.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_date_edit_image:
                int year = recordCalendar.get(Calendar.YEAR);
                int month = recordCalendar.get(Calendar.MONTH);
                int day = recordCalendar.get(Calendar.DAY_OF_MONTH);

                // The picker opens at the current recordCalendar date. Its maximum is now, so
                // future dates cannot be picked.
                DatePickerDialog dialog = new DatePickerDialog(AddEditMedicalRecord.this, R.style.AppDatePickerThemeSexy, this, year, month, day);
                dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                dialog.show();
                break;
            case R.id.upload_record_button:
                // Requires either a newly chosen file or an edited record that still has a stored
                // path. After remove_image clears both, a new file must be chosen before
                // uploading.
                if (TextUtils.isEmpty(selectedFilePath) && (medicalRecord == null || (medicalRecord != null && TextUtils.isEmpty(medicalRecord.getPath())))) {
                    Snackbar.make(findViewById(R.id.content), "Oops looks like you haven't uploaded any file.", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                String relativeValue = "";
                String recordType = "";
                String billDateString = "";

                // The visible text of the checked family button, rather than its id, is sent as
                // recordFor and in the event.
                RadioButton btn = findViewById(familyRadioGroup.getCheckedRadioButtonId());
                // Each type sets the type key and a fixed label. Prescription also reports a
                // tracked analytics event, and a failure there is only logged.
                switch (recordTypeRadioGroup.getCheckedRadioButtonId()) {
                    case R.id.record_type_invoice:
                        recordType = "invoice";
                        relativeValue = "Bill added by you";
                        break;
                    case R.id.record_type_prescription:
                        recordType = "prescription";
                        relativeValue = "Prescription added by you";
                        try {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("PatientId", ApplicationValues.patient.getId());
                            params.put("Mobile", ApplicationValues.patient.getPhonenumber());
                            params.put("Version", ApplicationValues.getAppVersion());
                            params.put("OS", ApplicationValues.osName);
                            params.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                            EventReporterUtilities.reportTrackedEvent("Lab_upload_prescription", params);
                        } catch (Exception e) {
                            Lg.d(e);
                        }
                        break;
                    case R.id.record_type_report:
                        recordType = "report";
                        relativeValue = "Lab Report added by you";
                        break;
                }

                // The bill date is written in UTC with the same pattern populateExistingRecord
                // parses, so an edited record's date is read back in the same form it was stored.
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                    TimeZone timeZone = TimeZone.getTimeZone("UTC");
                    sdf.setTimeZone(timeZone);
                    billDateString = sdf.format(recordCalendar.getTime());
                } catch (Exception e) {
                    Lg.d(e);
                }
                // recordId is sent whenever a record is being edited. s3Path is sent only while
                // that record's path has not been cleared, and filePath only when a new local file
                // exists.
                Map<String, Object> param = new HashMap<>();
                if (medicalRecord != null) {
                    param.put("recordId", medicalRecord.getId().toString());
                    if (!TextUtils.isEmpty(medicalRecord.getPath())) {
                        param.put("s3Path", medicalRecord.getPath());
                    }
                }
                if (!TextUtils.isEmpty(selectedFilePath)) {
                    param.put("filePath", selectedFilePath);
                }

                param.put("billDate", billDateString);
                param.put("patientId", ApplicationValues.patient.getId());
                param.put("label", relativeValue);
                param.put("recordFor", btn.getText().toString());
                param.put("type", recordType);
                param.put(Utilities.recordKeyName, startMillis);

                // When offline, only a snackbar is shown. Nothing is enqueued and the form is kept
                // as it is.
                if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                    RestAPIUtilsV2.postEvent(new Event("UploadRecord", TAG, btn.getText().toString(), recordType));
                    uploadProgressDialog = new UploadProgressDialog();
                    uploadProgressDialog.show(getSupportFragmentManager(), "uploadDialog");
                    // The job is built from the parameter map and enqueued, and its status
                    // LiveData is observed for as long as this activity's lifecycle allows.
                    final OneTimeWorkRequest uploadRequest = UploadMedicalRecordJob.buildUploadRequest(param);
                    UploadMedicalRecordJob.enqueueUpload(uploadRequest);
                    // Copied into an effectively final local so the anonymous observer can read
                    // it.
                    String selectedRecordType = recordType;
                    WorkManager.getInstance().getWorkInfoByIdLiveData(uploadRequest.getId())
                            .observe(AddEditMedicalRecord.this, new Observer<WorkInfo>() {
                                @Override
                                public void onChanged(WorkInfo workInfo) {
                                    // isFinished is true for succeeded, failed and cancelled work,
                                    // so the list opens whatever the outcome. The screen then
                                    // finishes 2000 ms later.
                                    if (workInfo != null && workInfo.getState().isFinished()) {
                                        MedicalRecordsList.start(AddEditMedicalRecord.this, selectedRecordType);
                                        if (uploadProgressDialog != null && uploadProgressDialog.isVisible()) {
                                            uploadProgressDialog.dismiss();
                                        }
                                        Handler handler = new Handler();

                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        }, 2000);
                                    }
                                }
                            });
                } else {
                    Snackbar.make(findViewById(R.id.content), getResources().getString(R.string.nointernet_connection), Snackbar.LENGTH_SHORT).show();
                }
                break;
            // The bottom dialog's choice comes back through onOptionSelected.
            case R.id.add_more_image:
                final UploadOptionPickerBottomDialog uploadOptionPickerBottomDialog = new UploadOptionPickerBottomDialog();
                uploadOptionPickerBottomDialog.setCancelable(true);
                uploadOptionPickerBottomDialog.setDismissListener(this);
                uploadOptionPickerBottomDialog.show(getSupportFragmentManager(), UploadOptionPickerBottomDialog.class.getSimpleName());
                break;
            case R.id.imgVw_PrescriptionThumb:
                // Opens the new local copy if there is one. Otherwise it opens the edited record's
                // file from its local path, or downloads it there with a progress dialog when it
                // is not yet present.
                if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Permission granted
                    if (!TextUtils.isEmpty(selectedFilePath)) {
                        if (FileHelpers.fileExists(selectedFilePath))
                            FileHelpers.openFile(selectedFilePath, this, false);
                    } else {
                        if (!TextUtils.isEmpty(medicalRecord.getPath())) {
                            String filePath = FileHelpers.getFilePath(medicalRecord.getPath());
                            if (FileHelpers.fileExists(filePath)) {
                                FileHelpers.openFile(filePath, this, false);
                            } else {
                                downloadDialog = new ProgressDialog(this);
                                downloadDialog.setMessage(ApplicationValues.appContext.getString(R.string.file_downloading));
                                downloadDialog.show();
                                SelfHelpController.FileDownload fileDownload =
                                        new SelfHelpController.FileDownload(medicalRecord.getS3Path() + medicalRecord.getPath(),
                                                filePath, this);
                                fileDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }
                } else {
                    // Without both storage permissions, the permission fragment is added and the
                    // tap ends here.
                    RequestPermissionFragment fragment = RequestPermissionFragment.Builder.create().
                            addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                            addPermission(Manifest.permission.READ_EXTERNAL_STORAGE).
                            setSource(TAG).
                            build();
                    getSupportFragmentManager().beginTransaction().add(fragment, "RequestPermissionFragment").commit();
                    return;
                }

                break;
            // Deletes the local copy and clears both paths, so upload validation demands a new
            // file and s3Path is no longer sent.
            case R.id.remove_image:
                imageThumbnailLayout.setVisibility(View.GONE);
                addMoreCard.setVisibility(View.VISIBLE);
                try {
                    if (selectedFilePath != null) {
                        File deleteFile = new File(selectedFilePath);
                        if (deleteFile.exists()) {
                            deleteFile.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectedFilePath = null;
                if (medicalRecord != null) {
                    medicalRecord.setPath(null);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medical_record);
        setToolBar();
        bindViews();
        // Shows the initial date, today, before any record or extra can change it.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
        recordDateText.setText(dateFormat.format(recordCalendar.getTime()));
        Bundle extras = getIntent().getExtras();
        // Acts only on a fresh creation, so recreating the activity does not start the camera or
        // picker again. Removing the extra keeps later reads of the intent from seeing it.
        if (savedInstanceState == null && extras != null && extras.containsKey("extra_request_type")) {
            ((RadioButton) findViewById(R.id.askq_me)).setChecked(true);
            onOptionSelected(extras.getInt("extra_request_type"));
            getIntent().removeExtra("extra_request_type");
        }

        // Preselects the type from the extra, defaulting to invoice when it is absent, empty or
        // unknown.
        if (extras != null && extras.containsKey("recordType")) {
            String defaultRecord = extras.getString("recordType");
            if (!TextUtils.isEmpty(defaultRecord)) {
                switch (defaultRecord) {
                    case "prescription":
                        ((RadioButton) findViewById(R.id.record_type_prescription)).setChecked(true);
                        break;
                    case "invoice":
                        ((RadioButton) findViewById(R.id.record_type_invoice)).setChecked(true);
                        break;
                    case "report":
                        ((RadioButton) findViewById(R.id.record_type_report)).setChecked(true);
                        break;
                    default:
                        ((RadioButton) findViewById(R.id.record_type_invoice)).setChecked(true);
                        break;
                }
            } else {
                ((RadioButton) findViewById(R.id.record_type_invoice)).setChecked(true);
            }

        } else {
            ((RadioButton) findViewById(R.id.record_type_invoice)).setChecked(true);
        }

        // Runs last, so the edited record's own values override the defaults set above.
        if (extras != null && extras.containsKey("MedicalRecord")) {
            medicalRecord = extras.getParcelable("MedicalRecord");

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getApplicationContext().getString(R.string.edit_record));
            }

            uploadRecordText.setText(getApplicationContext().getString(R.string.update_record));
            populateExistingRecord();
        }
    }

    /**
     * Replaces only the date parts of recordCalendar and refreshes the shown text.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        recordCalendar.set(year, month, dayOfMonth);
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
        recordDateText.setText(dateFormat.format(recordCalendar.getTime()));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper before the activity uses it, so strings and
        // layouts resolve against the returned context.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }


    /**
     * Removes the permission fragment, then resumes the action saved in requestType by
     * onOptionSelected.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> permissions, int requestCode) {
        try {
            Fragment permissionFragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (permissionFragment != null)
                getSupportFragmentManager().beginTransaction().remove(permissionFragment).commit();
        } catch (Exception e) {
            Lg.d(e);
        }
        // 100: camera, 101: image picker, 102: PDF picker
        switch (requestType) {
            case 100:
                launchCamera();
                break;
            case 101:
                pickImage();
                break;
            case 102:
                pickPdf();
                break;
        }
    }

    /**
     * Left empty. Outcomes are handled in onPermissionsGranted and onPermissionsDenied.
     */
    @Override
    public void onPermissionResult(ArrayList<String> permissions, int requestCode, int resultCode) {

    }

    /**
     * Stores the option, then requests any missing permissions: camera plus storage for option
     * 100, storage only for 101 and 102. After adding the fragment it returns, and the action
     * resumes in onPermissionsGranted.
     */
    @Override
    public void onOptionSelected(int id) {
        requestType = id;
        switch (id) {
            case 100:
                if (!Utilities.hasPermission(Manifest.permission.CAMERA) || !Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) || !Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    RequestPermissionFragment fragment = RequestPermissionFragment.Builder.create().
                            addPermission(Manifest.permission.CAMERA).
                            addPermission(Manifest.permission.READ_EXTERNAL_STORAGE).
                            addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                            setType(id).
                            setSource(TAG).
                            build();
                    getSupportFragmentManager().beginTransaction().add(fragment, "RequestPermissionFragment").commit();
                    return;
                }
                break;
            case 101:
            case 102:
                if (!Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) || !Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    RequestPermissionFragment fragment = RequestPermissionFragment.Builder.create().
                            addPermission(Manifest.permission.READ_EXTERNAL_STORAGE).
                            addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                            setSource(TAG).
                            setType(id).
                            build();
                    getSupportFragmentManager().beginTransaction().add(fragment, "RequestPermissionFragment").commit();
                    return;
                }
                break;
        }
        // Reached only when every needed permission is already held, or for an option outside 100
        // to 102, which does nothing.
        switch (id) {
            case 100:
                launchCamera();
                break;
            case 101:
                pickImage();
                break;
            case 102:
                pickPdf();
                break;
        }
    }
}

/*
 * Shows the user's medical records of one type, fetched from the server, and lets them open or
 * download, share, edit, delete and add records. The type key comes from the "type" extra (default
 * "invoice") and picks the toolbar title, button labels and empty-state art. Three pieces of state
 * tie the methods together: records is the single list the adapter draws from, selectedCount
 * switches the screen between normal and share-selection mode, and shareLinkPrefix from the last
 * list response is joined to each record path for download and share links. onCreate must resolve
 * the type and bind the views before loadRecords runs. After each successful load,
 * observeDownloadStatus checks each record's local file in the background and refreshes its row.
 */
package com.quatevio.patients.app.medicalRecords.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.LabBaseActivity;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.helpers.FileHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.medicalRecords.adapter.MedicalRecordListAdapter;
import com.quatevio.patients.app.medicalRecords.common.MedicalRecordMapping;
import com.quatevio.patients.app.medicalRecords.common.UploadOptionPickerBottomDialog;
import com.quatevio.patients.app.medicalRecords.model.MRListResponse;
import com.quatevio.patients.app.medicalRecords.model.MRObject;
import com.quatevio.patients.app.medicalRecords.model.MRTypeListResponse;
import com.quatevio.patients.app.medicalRecords.model.MedicalRecordType;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.selfhelp.data.SelfHelpController;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself listens to the row adapter, to the upload option picker's dismissal and to
 * the headless permission fragment's results.
 */
public class MedicalRecordsList extends LabBaseActivity implements UploadOptionPickerBottomDialog.DialogDismissListener,
        MedicalRecordListAdapter.OnItemClickListener, RequestPermissionFragment.PermissionCallBack {
    private LinearLayout addRecordButton;
    private CustomSexyTextView addRecordText;
    private CustomSexyTextView emptyListText;
    AppCompatImageView backgroundImage;
    private RecyclerView recyclerView;
    private MedicalRecordListAdapter adapter;
    /**
     * Always set before use: onCreate and onNewIntent fall back to "invoice" when the extra is
     * missing or empty, so the string switches below never see null.
     */
    private String recordTypeKey;
    /**
     * Stays null until MedicalRecordMapping knows this key; meanwhile the title falls back to the
     * generic medical records string.
     */
    private MedicalRecordType recordType;
    private LinearLayout loadingScreen;
    private LinearLayout emptyScreen;
    private FrameLayout mainContainer;
    private CustomSexyButton addRecordEmptyButton;
    private CustomSexyTextView toolbarHelpText;
    /**
     * The same list instance is handed to each adapter, so it is only changed in place (clear,
     * addAll, remove), followed by an adapter notify call.
     */
    private ArrayList<MRObject> records;
    private CompositeDisposable disposables;
    private ConstraintLayout noInternetLayout;
    private ScrollView scrollView;
    /**
     * A value above zero means selection mode: the add button then shares the selected records,
     * and back leaves the mode instead of closing the screen.
     */
    private int selectedCount;
    /**
     * Base URL taken from the most recent successful list response; it stays null until then, and
     * both download URLs and share links are built as this prefix plus the record path.
     */
    private String shareLinkPrefix = null;


    /**
     * The "type" extra is read in onCreate, or in onNewIntent when SINGLE_TOP reuses an instance
     * already on top. A ScreenOpen event names the calling class and the type.
     */
    public static void start(Context context, String recordType) {
        Intent intent = new Intent(context, MedicalRecordsList.class);
        intent.putExtra("type", recordType);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        RestAPIUtilsV2.sendEvent(new Event("ScreenOpen", MedicalRecordsList.class.getSimpleName(), context.getClass().getSimpleName(), recordType));
    }

    /**
     * Also called after record types arrive from the server, so the title can move from the
     * generic label to the type's localized label.
     */
    private void setToolBar() {
        CustomSexyTextView tvTitle = findViewById(R.id.tv_toolbar_title);
        LinearLayout llHome = findViewById(R.id.ll_back);

        try {
            if (recordType != null) {
                tvTitle.setText(recordType.getLocalizedLabel());
            } else {
                tvTitle.setText(getString(R.string.medical_records));
            }
            llHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A lab consult on a row first resets the two shared-preference flags, then enqueues a
     * LabConsultJob for that record through App.addJob.
     */
    @Override
    public void onLabConsultClicked(int position) {
        // Guards against a stale position: any index at or past the current size is ignored.
        if (records != null && position < records.size() && records.size() > 0) {
            final MRObject mrObject = records.get(position);
            SharedPrefApp.saveDefaultBoolean("isConsultFromLab", false);
            SharedPrefApp.saveDefaultBoolean("paymentRequired", false);
            App.addJob(new LabConsultJob(getApplicationContext(), mrObject, position));
        }
    }

    /**
     * Starts with every record selected, so the share label shows the full count. For example, 5
     * records give the share label followed by "(5)". Nothing happens when the list is empty or
     * the adapter is missing.
     */
    public void enterSelectionMode() {
        if (records != null && records.size() > 0 && adapter != null) {
            for (MRObject record : records) {
                record.setSelected(true);
            }
            adapter.setSelectionMode(true);
            adapter.notifyDataSetChanged();
            selectedCount = records.size();

            if (recordType != null) {
                getSupportActionBar().setTitle(recordType.getLocalizedLabel());
            } else {
                getSupportActionBar().setTitle(getString(R.string.medical_records));
            }
            // The close icon marks selection mode; onBackPressed puts the back arrow back.
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_close_white));
            toolbarHelpText.setVisibility(View.GONE);
            EventReporterUtilities.reportEvent("shareMenuClicked", "", recordTypeKey, this.getClass().getSimpleName());
            // The key picks a type-specific share label; any other key gets the generic
            // share-record label.
            switch (recordTypeKey) {
                case "invoice":
                    addRecordText.setText(getString(R.string.shareinvoice) + "(" + selectedCount + ")");
                    break;
                case "prescription":
                    addRecordText.setText(getString(R.string.shareprescription) + "(" + selectedCount + ")");
                    break;
                case "report":
                    addRecordText.setText(getString(R.string.sharelabreport) + "(" + selectedCount + ")");
                    break;
                default:
                    addRecordText.setText(getString(R.string.sharerecord) + "(" + selectedCount + ")");
                    break;
            }
        }
    }

    /**
     * When the count is 0, only a new selection is accepted, so the count can't drop below zero.
     * For example, at count 1 a deselect makes 0, and a further deselect at 0 is ignored.
     */
    @Override
    public void onSelectionChanged(int position, boolean isSelected) {
        if (selectedCount > 0 || (selectedCount == 0 && isSelected)) {
            // The flag is stored on the record itself; the share button later collects selected
            // records by reading these flags.
            records.get(position).setSelected(isSelected);
            if (isSelected) {
                selectedCount++;
            } else {
                selectedCount--;
            }

            if (recordType != null) {
                getSupportActionBar().setTitle(recordType.getLocalizedLabel());
            } else {
                getSupportActionBar().setTitle(getString(R.string.medical_records));
            }

            // Same labels as enterSelectionMode, rebuilt with the updated count, e.g. going from 3
            // to 2 changes the suffix to "(2)".
            switch (recordTypeKey) {
                case "invoice":
                    addRecordText.setText(getString(R.string.shareinvoice) + "(" + selectedCount + ")");
                    break;
                case "prescription":
                    addRecordText.setText(getString(R.string.shareprescription) + "(" + selectedCount + ")");
                    break;
                case "report":
                    addRecordText.setText(getString(R.string.sharelabreport) + "(" + selectedCount + ")");
                    break;
                default:
                    addRecordText.setText(getString(R.string.sharerecord) + "(" + selectedCount + ")");
                    break;
            }
        }
    }

    /**
     * Handles the per-row popup menu; position indexes into records as it was when the menu was
     * shown.
     */
    @Override
    public void onMenuItemSelected(final int position, int menuItem) {
        switch (menuItem) {
            case R.id.menu_edit:
                MRObject mrObject = records.get(position);
                // The current link prefix is stored on the record before it is handed to the
                // editor screen.
                mrObject.setS3Path(shareLinkPrefix);
                AddEditMedicalRecord.startForEdit(this, mrObject);
                RestAPIUtilsV2.sendEvent(new Event("MedicalRecordOptionClick", MedicalRecordsList.class.getSimpleName(), "edit", records.get(position).getType()));
                break;
            case R.id.menu_share:
                MRObject mrObjectForShare = records.get(position);
                try {
                    // createdAt is parsed as a UTC timestamp with milliseconds and a literal Z. If
                    // parsing fails, the catch below skips the share entirely and no chooser
                    // appears.
                    TimeZone tz = TimeZone.getTimeZone("GMT");
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                    // Quoted "Z" to indicate UTC, no timezone offset
                    df.setTimeZone(tz);
                    Date date = df.parse(mrObjectForShare.getCreatedAt());
                    // The date is rendered in the US medium style: abbreviated month, day and
                    // year.
                    DateFormat formatter = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.US);
                    // The message is the label, who the record is for and the date, then on the
                    // next line the full link made of the prefix plus the record path.
                    String result = mrObjectForShare.getLabel() + " for " + mrObjectForShare.getRecordFor() + " on " + formatter.format(date) + " on QuateVio. Click the link to open. \n"
                            + shareLinkPrefix + mrObjectForShare.getPath() + "\n";
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, result);
                    shareIntent.setType("text/plain");
                    startActivity(Intent.createChooser(shareIntent, "Share Medical Record ..."));
                    RestAPIUtilsV2.sendEvent(new Event("MedicalRecordOptionClick", MedicalRecordsList.class.getSimpleName(), "share", mrObjectForShare.getType()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.menu_delete:
                // Deleting needs confirmation; the server call runs only from the Yes button.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is removed only when both the transport result and the JSON body
                        // report success 1. A transport failure goes to onError, and a JSON body
                        // without success 1 shows the error snackbar.
                        RestAPIUtilsV2.disableMedicalRecord(records.get(position).getId().toString(), new DANetworkInterface() {
                            @Override
                            public void onResponse(DANetworkResponse response) {
                                if (response.success == 1 && !TextUtils.isEmpty(response.data)) {
                                    try {
                                        JSONObject result = new JSONObject(response.data);
                                        if (result.optInt("success") == 1) {
                                            Snackbar.make(findViewById(R.id.main_container), "Record Deleted", Snackbar.LENGTH_SHORT).show();
                                            // Removing the item and calling notifyItemRemoved
                                            // updates just that row and animates it, so the list
                                            // is not rebuilt.
                                            records.remove(position);
                                            adapter.notifyItemRemoved(position);
                                        } else {
                                            Snackbar.make(findViewById(R.id.main_container), "Oops looks like some error occurred.", Snackbar.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(int errCode) {
                                Snackbar.make(findViewById(R.id.main_container), R.string.oops_error_occured, Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResult(int requestCode, Object data) {

                            }
                        });
                    }
                });

                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.setTitle(R.string.delete_record);
                builder.setMessage(R.string.are_you_sure_you_want_to_delete);

                AlertDialog alert = builder.create();
                alert.show();

                // AlertDialog buttons exist only once the dialog has been shown, so the colours
                // are applied after show().
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(getResources().getColor(R.color.tc_dark_grey));

                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(getResources().getColor(R.color.mc_green));
                // This event fires when the dialog opens, whether or not the user confirms.
                RestAPIUtilsV2.sendEvent(new Event("MedicalRecordOptionClick", MedicalRecordsList.class.getSimpleName(), "delete", records.get(position).getType()));
                break;
            case R.id.menu_download:
                // Download takes the same path as tapping the card: open the local copy if there
                // is one, otherwise download it.
                onItemClick(position);
                RestAPIUtilsV2.sendEvent(new Event("MedicalRecordOptionClick", MedicalRecordsList.class.getSimpleName(), "download", records.get(position).getType()));
                break;
            default:

                break;

        }
    }

    /**
     * Looks for a local copy by the path derived from the record path. If one exists it opens it.
     * If not, it marks the row as downloading and starts the download. Without both storage
     * permissions it only adds the permission fragment, which carries no option code, unlike the
     * requests made in onOptionSelected.
     */
    @Override
    public void onItemClick(final int position) {
        if (records != null && position < records.size() && records.size() > 0) {
            final MRObject mrObject = records.get(position);
            String fileName = FileHelpers.getFilePath(mrObject.getPath());
            RestAPIUtilsV2.sendEvent(new Event("MedicalRecordCardClick", MedicalRecordsList.class.getSimpleName(), "click", mrObject.getType()));
            if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (FileHelpers.fileExists(fileName)) {
                    FileHelpers.openFile(fileName, this, false);
                } else {
                    mrObject.setDownloadStatus(true);
                    // Putting the same object back at the same index leaves the list unchanged;
                    // notifyItemChanged then redraws the row with its new download flag.
                    records.remove(position);
                    records.add(position, mrObject);
                    adapter.notifyItemChanged(position);
                    // THREAD_POOL_EXECUTOR lets several downloads run in parallel rather than
                    // queuing on AsyncTask's default serial executor.
                    new SelfHelpController.FileDownload(shareLinkPrefix + mrObject.getPath(), fileName, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                        .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setSource(MedicalRecordsList.class.getSimpleName())
                        .build();
                getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
            }
        }
    }

    @Override
    public void onAskFinished(int position) {
        super.onAskFinished(position);
        if (records != null && position < records.size() && records.size() > 0) {
            final MRObject mrObject = records.get(position);
            String fileName = FileHelpers.getFilePath(mrObject.getPath());
            RestAPIUtilsV2.sendEvent(new Event("MedicalRecordCardClick", MedicalRecordsList.class.getSimpleName(), "click", mrObject.getType()));
            if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (FileHelpers.fileExists(fileName)) {
                    onDownloadComplete(fileName);
                } else {
                    mrObject.setDownloadStatus(true);
                    records.remove(position);
                    records.add(position, mrObject);
                    adapter.notifyItemChanged(position);
                    new SelfHelpController.FileDownload(shareLinkPrefix + mrObject.getPath(), fileName, this, true, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                        .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setSource(MedicalRecordsList.class.getSimpleName())
                        .build();
                getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press in selection mode clears every selection and restores the normal
        // toolbar; only a later press with nothing selected leaves the screen.
        if (selectedCount > 0) {
            toolbarHelpText.setVisibility(View.VISIBLE);
            for (MRObject record : records) {
                record.setSelected(false);
            }
            adapter.setSelectionMode(false);
            adapter.notifyDataSetChanged();
            if (recordType != null) {
                getSupportActionBar().setTitle(recordType.getLocalizedLabel());
            } else {
                getSupportActionBar().setTitle(getString(R.string.medical_records));
            }
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
            // This restores the generic add label rather than the type-specific one set by
            // updateEmptyStateText.
            addRecordText.setText(getString(R.string.add_a_record));
            selectedCount = 0;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_records_list);
        // Created before loadRecords, because observeDownloadStatus adds its subscription to this
        // container.
        disposables = new CompositeDisposable();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("type") && !TextUtils.isEmpty(bundle.getString("type"))) {
            recordTypeKey = bundle.getString("type");
        } else {
            recordTypeKey = "invoice";
        }
        // The same two preference flags that onLabConsultClicked resets are cleared each time the
        // screen is created.
        SharedPrefApp.saveDefaultBoolean("isConsultFromLab", false);
        SharedPrefApp.saveDefaultBoolean("paymentRequired", false);
        // Resolving the type first lets setToolBar show the localized title straight away when the
        // mapping already holds it.
        loadRecordType();
        setToolBar();
        // bindViews creates the views, records and adapter that updateEmptyStateText and
        // loadRecords both use, so it has to come before them.
        bindViews();
        updateEmptyStateText();
        loadRecords();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, later getIntent calls would still return the old extras.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("type") && !TextUtils.isEmpty(bundle.getString("type"))) {
            recordTypeKey = bundle.getString("type");
        } else {
            recordTypeKey = "invoice";
        }
        // The adapter keeps the type it was built with, which decides the consult CTA.
        adapter = new MedicalRecordListAdapter(this, records, recordTypeKey);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        loadRecordType();
        setToolBar();
        // loadRecords hides the current list and shows the loading screen until the new type's
        // response arrives.
        loadRecords();
        updateEmptyStateText();
    }

    /**
     * A cached mapping hit is used directly; only a miss triggers the network fetch of all record
     * types.
     */
    private void loadRecordType() {
        if (!TextUtils.isEmpty(recordTypeKey)) {
            recordType = MedicalRecordMapping.getInstance().findRecordType(recordTypeKey);
            if (recordType == null) {
                loadRecordTypes();
            }
        }
    }

    /**
     * On success every returned type is added to the shared mapping, this key is resolved again
     * and the title is refreshed. Errors and empty responses are ignored, so the generic title
     * stays.
     */
    private void loadRecordTypes() {
        RestAPIUtilsV2.fetchMedicalRecordTypes(new DANetworkInterface() {
            @Override
            public void onResponse(DANetworkResponse response) {
                try {
                    if (response != null && response.success == 1 && !TextUtils.isEmpty(response.data)) {
                        Gson gson = new GsonBuilder()
                                .create();
                        MRTypeListResponse mrTypeListResponse = gson.fromJson(response.data, MRTypeListResponse.class);
                        // Needs the body's success flag to be 1 and at least one type; otherwise
                        // the mapping is left unchanged.
                        if (mrTypeListResponse != null && mrTypeListResponse.getSuccess() == 1 && mrTypeListResponse.getData() != null && mrTypeListResponse.getData().size() > 0) {
                            MedicalRecordMapping.getInstance().addRecordTypes(mrTypeListResponse.getData());
                            recordType = MedicalRecordMapping.getInstance().findRecordType(recordTypeKey);
                            setToolBar();
                        }
                    }

                } catch (Exception e) {
                    Lg.d(e);
                }
            }

            @Override
            public void onError(int errCode) {
            }

            @Override
            public void onResult(int requestCode, Object data) {
            }
        });
    }


    @Override
    public void onPermissionsGranted(ArrayList<String> permissions, int requestCode) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } catch (Exception e) {
            Lg.d(e);
        }

        // Codes 100 to 102 are the upload option codes from onOptionSelected; the editor opens
        // with that code once permissions are granted. Any other code does nothing here.
        switch (requestCode) {
            case 100:
                AddEditMedicalRecord.startWithRecordType(this, requestCode, recordTypeKey);
                break;
            case 101:
                AddEditMedicalRecord.startWithRecordType(this, requestCode, recordTypeKey);
                break;
            case 102:
                AddEditMedicalRecord.startWithRecordType(this, requestCode, recordTypeKey);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(ArrayList<String> permissions, int requestCode) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * Option 100 needs camera and both storage permissions; 101 and 102 need storage only. If any
     * is missing, the request's type carries the option code, and the editor is opened later from
     * onPermissionsGranted. Otherwise the editor opens right away. Any other code opens the editor
     * with no check.
     */
    @Override
    public void onOptionSelected(int permissionCode) {
        switch (permissionCode) {
            case 100:
                if (!Utilities.hasPermission(Manifest.permission.CAMERA) || !Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) || !Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                            .addPermission(Manifest.permission.CAMERA)
                            .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setType(permissionCode)
                            .setSource(MedicalRecordsList.class.getSimpleName())
                            .build();
                    getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
                    return;
                }
                break;
            case 101:
                if (!Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) || !Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                            .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setType(permissionCode)
                            .setSource(MedicalRecordsList.class.getSimpleName())
                            .build();
                    getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
                    return;
                }
                break;
            case 102:
                if (!Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) || !Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                            .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setType(permissionCode)
                            .setSource(MedicalRecordsList.class.getSimpleName())
                            .build();
                    getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
                    return;
                }
                break;
        }
        AddEditMedicalRecord.startWithRecordType(this, permissionCode, recordTypeKey);

    }

    @Override
    public void onPermissionResult(ArrayList<String> grantedPermission, int requestCode, int resultCode) {

    }

    /**
     * Hides all content and shows the loading view. When offline, it shows the no-internet layout,
     * whose retry button calls this method again. When online, a response with a list replaces
     * records in place, leaves selection mode, starts the file checks and shows the list. A failed
     * request, a failed parse, success other than 1, or an empty list all go to onError(400),
     * which shows the empty screen.
     */
    private void loadRecords() {
        loadingScreen.setVisibility(View.VISIBLE);
        emptyScreen.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        addRecordButton.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        toolbarHelpText.setVisibility(View.GONE);
        if (Utilities.isNetworkAvailable(this)) {
            RestAPIUtilsV2.fetchMedicalRecords(recordTypeKey, new DANetworkInterface() {
                @Override
                public void onResponse(DANetworkResponse response) {
                    try {
                        if (response != null && response.success == 1 && !TextUtils.isEmpty(response.data)) {
                            Gson gson = new GsonBuilder()
                                    .create();
                            MRListResponse mrListResponse = gson.fromJson(response.data, MRListResponse.class);
                            if (mrListResponse != null && mrListResponse.getSuccess() == 1) {
                                // A response without a list object throws here; the catch below
                                // sends it to onError.
                                if (mrListResponse.getData() != null && mrListResponse.getData().getList().size() > 0) {
                                    records.clear();
                                    records.addAll(mrListResponse.getData().getList());
                                    adapter.setSelectionMode(false);
                                    // The count is reset together with the adapter's mode, so the
                                    // add button goes back to opening the picker.
                                    selectedCount = 0;
                                    adapter.notifyDataSetChanged();
                                    // The file checks use only each record's path, so they don't
                                    // depend on the prefix stored a few lines below.
                                    observeDownloadStatus(records);
                                    loadingScreen.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    addRecordButton.setVisibility(View.VISIBLE);
                                    shareLinkPrefix = mrListResponse.getData().getUrl();
                                    toolbarHelpText.setVisibility(View.VISIBLE);
                                } else {
                                    onError(400);
                                }
                            } else {
                                onError(400);
                            }
                        } else {
                            onError(400);
                        }
                    } catch (Exception e) {
                        Lg.d(e);
                        onError(400);
                    }
                }

                @Override
                public void onError(int errCode) {
                    loadingScreen.setVisibility(View.GONE);
                    emptyScreen.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResult(int requestCode, Object data) {
                }
            });
        } else {
            loadingScreen.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the views, attaches the click handlers, and creates records along with the adapter
     * that wraps it. It must run before anything that reads these fields.
     */
    private void bindViews() {
        addRecordButton = findViewById(R.id.add_record_button);
        addRecordText = findViewById(R.id.add_record_text);
        RelativeLayout relativeLayout = findViewById(R.id.layout_toolbar_help);
        backgroundImage = findViewById(R.id.img_medical_background);
        toolbarHelpText = findViewById(R.id.tv_toolbar_help);

        // One button with two roles: with records selected it shares all of them in one text,
        // otherwise it opens the upload option picker.
        addRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCount > 0) {
                    StringBuilder shareText = new StringBuilder("");
                    // Selected records are joined in list order with a blank line between them.
                    // With two selected the text is the first entry, then "\n\n", then the second.
                    for (int i = 0; i < records.size(); i++) {
                        MRObject mrObject = records.get(i);
                        if (mrObject.isSelected()) {
                            if (shareText.length() > 0) {
                                shareText.append("\n\n");
                            }
                            try {
                                TimeZone tz = TimeZone.getTimeZone("GMT");
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                        Locale.US);
                                //Quoted "Z" to indicate UTC, no timezone offset
                                df.setTimeZone(tz);
                                Date date = df.parse(mrObject.getCreatedAt());
                                DateFormat formatter = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.US);
                                // Same wording as the single-record share, except that a space
                                // follows the newline before the link.
                                String result = mrObject.getLabel() + " for " + mrObject.getRecordFor() + " on " + formatter.format(date) + " on QuateVio. Click the link to open. \n "
                                        + shareLinkPrefix + mrObject.getPath() + "\n";
                                shareText.append(result);

                            } catch (Exception e) {
                                e.printStackTrace();
                                String title = "Record " + mrObject.getLabel() + " for " + mrObject.getRecordFor();
                                shareText.append(title).append("\n")
                                        .append(shareLinkPrefix)
                                        .append(mrObject.getPath());
                            }
                        }
                    }

                    // The event carries the number of selected records as a string.
                    EventReporterUtilities.reportEvent("shareRecordsClicked", "MedicalRecordList", Integer.toString(selectedCount), MedicalRecordsList.class.getSimpleName());
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText.toString());
                    shareIntent.setType("text/plain");
                    startActivity(Intent.createChooser(shareIntent, "Share Medical Record ..."));
                } else {
                    UploadOptionPickerBottomDialog uploadOptionPickerBottomDialog = new UploadOptionPickerBottomDialog();
                    uploadOptionPickerBottomDialog.setCancelable(true);
                    uploadOptionPickerBottomDialog.setDismissListener(MedicalRecordsList.this);
                    uploadOptionPickerBottomDialog.show(getSupportFragmentManager(), UploadOptionPickerBottomDialog.class.getSimpleName());
                    // The event records whatever label the button showed when it was tapped.
                    RestAPIUtilsV2.sendEvent(new Event("AddMedicalRecord", MedicalRecordsList.class.getSimpleName(), addRecordText.getText().toString(), recordTypeKey));

                }


            }
        });
        toolbarHelpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the toolbar help text is how the user starts share-selection mode.
                enterSelectionMode();
            }
        });
        loadingScreen = findViewById(R.id.loading_screen);
        emptyScreen = findViewById(R.id.empty_screen);
        mainContainer = findViewById(R.id.main_container);
        addRecordEmptyButton = findViewById(R.id.add_record_empty_screen_button);
        emptyListText = findViewById(R.id.empty_list_text);
        // The empty-screen button opens the same upload picker as the main add button does outside
        // selection mode.
        addRecordEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadOptionPickerBottomDialog uploadOptionPickerBottomDialog = new UploadOptionPickerBottomDialog();
                uploadOptionPickerBottomDialog.setCancelable(true);
                uploadOptionPickerBottomDialog.setDismissListener(MedicalRecordsList.this);
                uploadOptionPickerBottomDialog.show(getSupportFragmentManager(), UploadOptionPickerBottomDialog.class.getSimpleName());
                RestAPIUtilsV2.sendEvent(new Event("AddMedicalRecord", MedicalRecordsList.class.getSimpleName(), addRecordText.getText().toString(), recordTypeKey));

            }
        });
        addRecordText = findViewById(R.id.add_record_text);
        // The one list instance that later loads fill in place; the adapter built next keeps a
        // reference to it.
        records = new ArrayList<>();
        adapter = new MedicalRecordListAdapter(this, records, recordTypeKey);
        adapter.setOnItemClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        scrollView = findViewById(R.id.rv_container);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // DefaultItemAnimator animates the per-item notify calls used for delete and download
        // status.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        noInternetLayout = findViewById(R.id.layout_no_internet_connection);
        AppCompatButton retryBtn = findViewById(R.id.retry_btn);

        // Retry checks the network again and either fetches the list or shows the no-internet
        // layout once more.
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords();
            }
        });
    }

    /**
     * Sets the add label, the empty-screen button, the empty message and the background art for
     * the current key. The default branch and the empty-key branch leave the background image as
     * it was.
     */
    private void updateEmptyStateText() {
        if (!TextUtils.isEmpty(recordTypeKey)) {
            switch (recordTypeKey) {
                case "invoice":
                    addRecordText.setText(getResources().getString(R.string.add_bill));
                    addRecordEmptyButton.setText(getResources().getString(R.string.add_bill_now));
                    emptyListText.setText(getResources().getString(R.string.you_dont_have_any_bills));
                    backgroundImage.setBackground(getResources().getDrawable(R.drawable.ic_invoice_sexy));
                    break;
                case "prescription":
                    addRecordText.setText(getResources().getString(R.string.add_a_prescription));
                    addRecordEmptyButton.setText(getResources().getString(R.string.add_prescription_now));
                    emptyListText.setText(getResources().getString(R.string.you_dont_have_any_prescriptions));
                    backgroundImage.setBackground(getResources().getDrawable(R.drawable.ic_prescription_green_sexy));
                    break;
                case "report":
                    addRecordText.setText(R.string.add_lab_report);
                    addRecordEmptyButton.setText(getResources().getString(R.string.add_lab_report_now));
                    emptyListText.setText(getResources().getString(R.string.you_have_no_lab_reports));
                    backgroundImage.setBackground(getResources().getDrawable(R.drawable.ic_lab_test_sexy));
                    break;
                default:
                    addRecordText.setText(getResources().getString(R.string.add_a_record));
                    addRecordEmptyButton.setText(getResources().getString(R.string.add_record_now));
                    emptyListText.setText(getResources().getString(R.string.no_records_yet));
                    break;
            }
        } else {
            addRecordText.setText(getResources().getString(R.string.add_a_record));
            addRecordEmptyButton.setText(getResources().getString(R.string.add_record_now));
            emptyListText.setText(getResources().getString(R.string.no_records_yet));
        }
    }

    /**
     * Checks the list in the background, one record at a time and in order. concatMap waits for
     * each record's check before starting the next. The copy of the list means the source is
     * unaffected if records changes while the checks run. Results arrive on the main thread, and
     * the subscription is kept in disposables so onDestroy can cancel it.
     */
    void observeDownloadStatus(List<MRObject> mrObjectList) {
        Observable.fromIterable(new ArrayList<>(mrObjectList))
                .subscribeOn(Schedulers.io())
                .concatMap(new Function<MRObject, ObservableSource<MRObject>>() {
                    @Override
                    public ObservableSource<MRObject> apply(MRObject mrObject) throws Exception {
                        return prepareDownloadStatus(mrObject);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MRObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MRObject mrObject) {
                        // A record that was removed from the list in the meantime is skipped, so a
                        // stale result can't bring it back.
                        if (records.contains(mrObject)) {
                            int index = records.indexOf(mrObject);
                            records.remove(index);
                            records.add(index, mrObject);
                            // The DOWNLOAD_STATUS payload tells the adapter this is a partial
                            // update, so it need not rebind the whole row.
                            adapter.notifyItemChanged(index, MedicalRecordListAdapter.PayLoad.DOWNLOAD_STATUS);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream, so any records not yet reached keep their
                        // previous download flag.
                        Lg.d(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Emits the record exactly once, with its download flag set by whether its local file exists,
     * then completes; it runs on the io scheduler.
     */
    ObservableSource<MRObject> prepareDownloadStatus(MRObject mrObject) {
        return Observable.create(new ObservableOnSubscribe<MRObject>() {
            @Override
            public void subscribe(ObservableEmitter<MRObject> emitter) throws Exception {
                String fileName = FileHelpers.getFilePath(mrObject.getPath());
                if (FileHelpers.fileExists(fileName)) {
                    mrObject.setDownloadStatus(true);
                } else {
                    mrObject.setDownloadStatus(false);
                }
                // Checking isDisposed avoids emitting to a subscriber that was already cancelled,
                // for example after onDestroy.
                if (!emitter.isDisposed()) {
                    emitter.onNext(mrObject);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }
}

/*
 * Lists medical record files as cards showing a subtype, a label, a PDF-or-image type and a
 * reformatted bill date, and opens or downloads the file behind a card when it is tapped. A tap
 * needs both external storage permissions. With them, it opens the local copy if one exists, or
 * starts a FileDownload from the record's S3 path plus its file path, tracked per local path in
 * downloads. Without them, it saves the tapped index in pendingPosition and adds a
 * RequestPermissionFragment. The PermissionCallBack methods use pendingPosition to repeat the
 * open-or-download step.
 */
package com.quatevio.patients.app.familyFlow.adapter;

import android.Manifest;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.helpers.FileHelpers;
import com.quatevio.patients.app.medicalRecords.model.MRObject;
import com.quatevio.patients.app.selfhelp.data.SelfHelpController;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceItemHolder> implements RequestPermissionFragment.PermissionCallBack {

    private List<MRObject> items;
    private Context context;
    /**
     * Index of the card whose tap triggered a permission request, read by the permission
     * callbacks. It is 0 until a request is made.
     */
    private int pendingPosition;

    /**
     * Download tasks keyed by local file path. An entry stays after its task finishes, but a
     * finished task no longer blocks a new tap.
     */
    private final Map<String, SelfHelpController.FileDownload> downloads = new HashMap<>();

    public InvoiceAdapter(List<MRObject> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public InvoiceItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_invocie_record_sexy, parent, false);
        return new InvoiceItemHolder(view);
    }

    @Override
    public void onBindViewHolder(InvoiceAdapter.InvoiceItemHolder holder, int position) {
        MRObject medicalObject = items.get(position);

        // The 'Z' is quoted, so it is matched as a literal letter and the time is read in the
        // device's default time zone rather than as UTC.
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        String outputPattern = "dd MMM,yyyy";

        String billDate = medicalObject.getBillDate();

        holder.labelText.setText(medicalObject.getSubType());
        holder.byText.setText(medicalObject.getLabel());

        // The raw bill date is shown first, so it stays on screen if the parse below throws
        // ParseException.
        holder.dateText.setText(medicalObject.getBillDate());
        holder.typeText.setText(medicalObject.getPath());

        // Any path containing ".pdf" anywhere counts as a PDF, and every other path is labelled an
        // image.
        if(medicalObject.getPath().contains(".pdf")) {
            holder.typeText.setText(context.getString(R.string.pdf_family));
        }else{
            holder.typeText.setText(context.getString(R.string.image));
        }

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date;
        String formattedDate = null;
        try {
            date = inputFormat.parse(billDate);
            formattedDate = outputFormat.format(date);

            holder.dateText.setText(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class InvoiceItemHolder extends RecyclerView.ViewHolder {
        CustomSexyTextView labelText;
        CustomSexyTextView byText;
        CustomSexyTextView dateText;
        CustomSexyTextView typeText;
        CardView cardView;


        public InvoiceItemHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.crd_main);
            labelText = itemView.findViewById(R.id.tv_label);
            byText = itemView.findViewById(R.id.tv_by);
            dateText = itemView.findViewById(R.id.date_text_temp);
            typeText = itemView.findViewById(R.id.type);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MRObject medicalObject = items.get(getAdapterPosition());
                    // The local target comes from FileHelpers.getFilePath of the record's path,
                    // while the download source is the S3 path with that same path appended.
                    String filePath = FileHelpers.getFilePath(medicalObject.getPath());
                    String s3Path = medicalObject.getS3Path();
                    if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        SelfHelpController.FileDownload running = downloads.get(filePath);
                        // A download still pending or running for this path makes the tap do
                        // nothing, so repeated taps do not start a second download of the same
                        // file.
                        if (running != null && running.getStatus() != AsyncTask.Status.FINISHED) {
                            return;
                        }
                        // An existing local file is opened directly. Otherwise the download runs
                        // on AsyncTask's shared thread pool, so several can run at once, and is
                        // recorded so later taps can see it.
                        if (FileHelpers.fileExists(filePath)) {
                            FileHelpers.openFile(filePath, context, false);
                        } else {
                            SelfHelpController.FileDownload downloadFile = new SelfHelpController.FileDownload(s3Path + medicalObject.getPath(), filePath, context);
                            downloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            downloads.put(filePath, downloadFile);
                        }
                    } else {
                        // The tapped index is kept so the permission callbacks know which record
                        // to open. The fragment is added with a tag and no container, through the
                        // activity's fragment manager, so context must be an AppCompatActivity for
                        // the cast to succeed.
                        pendingPosition = getAdapterPosition();
                        RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .setSource("PrescriptionAdapter").build();

                        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
                    }
                }
            });
        }
    }

    /**
     * The last tapped position, kept in pendingPosition, is used as the index into items.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> perms, int requestCode) {

        MRObject medicalObject = items.get(pendingPosition);
        String filePath = FileHelpers.getFilePath(medicalObject.getPath());
        String s3Path = medicalObject.getS3Path();
        // Permissions are checked again rather than taken from perms. If they are still missing,
        // the request fragment is added again.
        if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (FileHelpers.fileExists(filePath)) {
                FileHelpers.openFile(filePath, context, false);
            } else {
                new SelfHelpController.FileDownload(s3Path + medicalObject.getPath(), filePath, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                    .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .setSource("PrescriptionAdapter").build();

            ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
        }
    }

    /**
     * Runs the same check as a grant does; if permissions are still missing it does nothing.
     */
    @Override
    public void onPermissionsDenied(ArrayList<String> deniedPerms, int requestCode) {
        MRObject medicalObject = items.get(pendingPosition);
        String filePath = FileHelpers.getFilePath(medicalObject.getPath());
        String s3Path = medicalObject.getS3Path();
        if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (FileHelpers.fileExists(filePath)) {
                FileHelpers.openFile(filePath, context, false);
            } else {
                new SelfHelpController.FileDownload(s3Path + medicalObject.getPath(), filePath, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Takes no action on a raw permission result; only the granted and denied callbacks act.
     */
    @Override
    public void onPermissionResult(ArrayList<String> grantedArray, int requestCode, int resultCode) {

    }
}

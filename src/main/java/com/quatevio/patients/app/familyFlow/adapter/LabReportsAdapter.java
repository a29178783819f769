/*
 * Lists lab report records as cards, with the same layout, binding and tap handling as the invoice
 * list: subtype, label, PDF-or-image type and a reformatted bill date. A tap opens the local file
 * or downloads it. When storage permissions are missing, the tap only adds a
 * RequestPermissionFragment with source "LabReportsAdapter". This class keeps no pending index and
 * has no permission callback, so the open or download happens on a later tap once both permissions
 * are held.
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabReportsAdapter extends RecyclerView.Adapter<LabReportsAdapter.LabReportsItemHolder> {

    private List<MRObject> items;
    private Context context;

    /**
     * Download tasks keyed by local file path, so a tap can tell whether a download for that file
     * is still pending or running.
     */
    private final Map<String, SelfHelpController.FileDownload> downloads = new HashMap<>();

    public LabReportsAdapter(List<MRObject> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public LabReportsItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_invocie_record_sexy, parent, false);
        return new LabReportsItemHolder(view);
    }

    @Override
    public void onBindViewHolder(LabReportsAdapter.LabReportsItemHolder holder, int position) {
        MRObject medicalObject = items.get(position);

        // The quoted 'Z' is treated as a literal letter, so the bill date is interpreted in the
        // device's default time zone.
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        String outputPattern = "dd MMM,yyyy";

        String billDate = medicalObject.getBillDate();

        holder.labelText.setText(medicalObject.getSubType());
        holder.byText.setText(medicalObject.getLabel());

        // The unparsed bill date is set first and remains if parsing throws ParseException.
        holder.dateText.setText(medicalObject.getBillDate());
        holder.typeText.setText(medicalObject.getPath());
        // A path is labelled as a PDF when ".pdf" appears anywhere in it, and as an image
        // otherwise.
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

    public class LabReportsItemHolder extends RecyclerView.ViewHolder {
        CustomSexyTextView labelText;
        CustomSexyTextView byText;
        CustomSexyTextView dateText;
        CustomSexyTextView typeText;
        CardView cardView;

        public LabReportsItemHolder(View itemView) {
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
                    String filePath = FileHelpers.getFilePath(medicalObject.getPath());
                    String s3Path = medicalObject.getS3Path();
                    if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        SelfHelpController.FileDownload running = downloads.get(filePath);
                        // A tap on a file whose download is still pending or running is ignored,
                        // so no second download starts for it.
                        if (running != null && running.getStatus() != AsyncTask.Status.FINISHED) {
                            return;
                        }
                        if (FileHelpers.fileExists(filePath)) {
                            FileHelpers.openFile(filePath, context, false);
                        } else {
                            // The source URL is the record's S3 path followed by its file path.
                            // The task runs on AsyncTask's shared thread pool and is stored under
                            // its local path for the check above.
                            SelfHelpController.FileDownload downloadFile = new SelfHelpController.FileDownload(s3Path + medicalObject.getPath(), filePath, context);
                            downloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            downloads.put(filePath, downloadFile);
                        }
                    } else {
                        // Only requests the permissions; the tapped record is not remembered, so
                        // the user taps again after granting them.
                        RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .setSource("LabReportsAdapter").build();

                        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
                    }
                }
            });
        }
    }

}

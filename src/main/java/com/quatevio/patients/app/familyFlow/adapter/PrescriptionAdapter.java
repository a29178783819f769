/*
 * Shows medical record entries as tappable cards and opens or downloads each record's file.
 * Binding fills a card's label, author, date and file-type text from an MRObject, reformatting the
 * bill date when it parses. A tap checks both storage permissions: with them, a file already on
 * disk is opened, otherwise a background download starts. Without them, a permission-request
 * fragment is added to the hosting activity. The downloads map is shared by every holder, so a
 * file whose download is still running is not fetched a second time.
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

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.helpers.FileHelpers;
import com.quatevio.patients.app.medicalRecords.model.MRObject;
import com.quatevio.patients.app.selfhelp.data.SelfHelpController;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrescriptionAdapter extends RecyclerView.Adapter<PrescriptionAdapter.PrescriptionItemHolder> {

    private List<MRObject> items;

    private Context context;

    /**
     * Keyed by local file path and shared by all holders. This class only adds or replaces
     * entries, so a finished task stays here until a new download for the same path replaces it.
     */
    private final Map<String, SelfHelpController.FileDownload> downloads = new HashMap<>();

    public PrescriptionAdapter(List<MRObject> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public PrescriptionAdapter.PrescriptionItemHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.family_invocie_record_sexy, parent, false);
        return new PrescriptionItemHolder(view);
    }

    @Override
    public void onBindViewHolder(PrescriptionAdapter.PrescriptionItemHolder holder, int position) {
        // The raw bill date is shown first and is replaced below only if it parses.
        MRObject mrObject = items.get(position);
        String output = mrObject.getBillDate();
        holder.labelText.setText(mrObject.getSubType());
        holder.byText.setText(mrObject.getLabel());
        holder.dateText.setText(mrObject.getBillDate());
        holder.typeText.setText(mrObject.getPath());

        // The type label depends only on whether ".pdf" appears anywhere in the path, and it
        // always overwrites the path text set just above.
        if(mrObject.getPath().contains(".pdf")) {
            holder.typeText.setText(context.getString(R.string.pdf_family));
        }
        else {
            holder.typeText.setText(context.getString(R.string.image));
        }
        // The source must look like year-month-day, a literal T, hours:minutes:seconds.millis and
        // a literal Z. It is rewritten as day, abbreviated month name, a comma, then year. The
        // month name follows the default locale.
        DateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Date date = null;
        try {
            date = srcDf.parse(output);

            SimpleDateFormat destDf = new SimpleDateFormat("dd MMM,yyyy");

            // format the date into another format
            output = destDf.format(date);
            holder.dateText.setText(output);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Not static, so its click listener can reach the adapter's items, downloads map and context.
     */
    public class PrescriptionItemHolder extends RecyclerView.ViewHolder {
        CardView cardMain;

        CustomSexyTextView labelText;

        CustomSexyTextView byText;

        CustomSexyTextView dateText;

        CustomSexyTextView typeText;

        public PrescriptionItemHolder(View view) {
            super(view);
            cardMain = view.findViewById(R.id.crd_main);
            labelText = view.findViewById(R.id.tv_label);
            byText = view.findViewById(R.id.tv_by);
            dateText = view.findViewById(R.id.date_text_temp);
            typeText = view.findViewById(R.id.type);

            cardMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches the list as it is now, not
                    // as it was at bind time.
                    MRObject item = items.get(getAdapterPosition());
                    String filePath = FileHelpers.getFilePath(item.getPath());

                    // Both read and write storage permissions are needed; if either is missing,
                    // the else branch asks for both.
                    if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        SelfHelpController.FileDownload running = downloads.get(filePath);
                        // A tap is ignored while a download for this path exists and has not
                        // finished; a missing or finished task lets it proceed.
                        if (running != null && running.getStatus() != AsyncTask.Status.FINISHED) {
                            return;
                        }
                        if (FileHelpers.fileExists(filePath)) {
                            new StringBuilder().append("rootDirectory:").append(FileUtils.appDirectory);
                            FileHelpers.openFile(filePath, context, false);
                        } else {
                            //start download for file
                            item.setHighlighted(true);

                            items.remove(getAdapterPosition());
                            items.add(getAdapterPosition(), item);
                            // The remote address is the item's S3 path followed directly by its
                            // relative path, and the file is saved to the local filePath.
                            String cdn_url = item.getS3Path();

                            outerAdapter().notifyItemChanged(getAdapterPosition());

                            SelfHelpController.FileDownload downloadFile = new SelfHelpController.FileDownload( cdn_url + item.getPath(), filePath,context);
                            // The thread pool executor lets several record downloads run in
                            // parallel instead of queuing on AsyncTask's serial default.
                            downloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            // Registered so later taps on this path see the running task.
                            downloads.put(filePath, downloadFile);
                        }
                    }
                    else {
                        // The context must be an AppCompatActivity for the cast below, and the
                        // fragment is added without a container.
                        RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .setSource(PrescriptionAdapter.class.getSimpleName())
                                .build();

                        ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction()
                                .add(requestPermissionFragment, RequestPermissionFragment.class.getSimpleName()).commit();
                    }
                }
            });
        }

        /**
         * Returns the enclosing adapter so the listener can notify it of item changes.
         */
        final PrescriptionAdapter outerAdapter() {
            return PrescriptionAdapter.this;
        }
    }
}

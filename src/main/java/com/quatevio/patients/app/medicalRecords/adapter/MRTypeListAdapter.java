/*
 * Renders one row per medical record type from a list the caller owns, showing a label, an icon
 * and a count, and reports taps back by position through OnItemClickListener. The list is kept by
 * reference, so the caller changes it and then calls notifyDataSetChanged. The type strings
 * "report", "invoice" and "prescription" select specific icons and count texts, and any other type
 * gets a generic icon and a "files" suffix.
 */
package com.quatevio.patients.app.medicalRecords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.medicalRecords.model.MedicalRecordType;

import java.util.ArrayList;

public class MRTypeListAdapter extends RecyclerView.Adapter<MRTypeListAdapter.MyHolder> {

    /**
     * The caller's list instance, not a copy; getItemCount and binding read it live.
     */
    private ArrayList<MedicalRecordType> records;
    private Context context;
    private OnItemClickListener listener;

    public MRTypeListAdapter(ArrayList<MedicalRecordType> items, Context context) {
        this.records = items;
        this.context = context;
    }


    /**
     * The click listener is attached once per holder and reads listener at click time, so a
     * listener set after the holders exist still receives taps.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private CustomSexyTextView title;
        private CustomSexyTextView count;
        private CustomSexyTextView ctaText;

        public MyHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.medical_record_type_image);
            title = itemView.findViewById(R.id.medical_record_type_text);
            count = itemView.findViewById(R.id.medical_record_type_count);
            ctaText = itemView.findViewById(R.id.record_cta_text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

    }
    /**
     * Every branch sets the icon, count and CTA visibility, because recycled holders keep whatever
     * the previous row set. For a report with count 3, the text is "3 " plus the number_reports
     * plural chosen for 3; a null or zero count gives "0 " plus the fixed reports_count string.
     * Invoices follow the same pattern with the bill strings, and only invoice rows show the CTA;
     * other rows use INVISIBLE, which keeps the space in the layout.
     */
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        MedicalRecordType item = records.get(position);
        holder.title.setText(item.getLocalizedLabel());

        switch (item.getType()) {
            case "report":
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lab_test_sexy));
                if (item.getCount() != null && item.getCount() > 0) {
                    holder.count.setText(item.getCount().toString() + " " + context.getResources().getQuantityString(R.plurals.number_reports, item.getCount()));
                } else {
                    holder.count.setText("0 " + context.getString(R.string.reports_count));
                }
                holder.ctaText.setVisibility(View.INVISIBLE);
                break;
            case "invoice":
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_invoice_sexy));
                if (item.getCount() != null && item.getCount() > 0) {
                    holder.count.setText(item.getCount().toString() + " " + context.getResources().getQuantityString(R.plurals.number_bill, item.getCount()));
                }else {
                    holder.count.setText("0 " + context.getString(R.string.bills_count));
                }
                holder.ctaText.setVisibility(View.VISIBLE);
                break;
            // Prescriptions and unknown types always use a fixed suffix rather than a plural form.
            case "prescription":
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_prescription_green_sexy));
                holder.count.setText(item.getCount().toString() + " " + context.getString(R.string.rx_count));
                holder.ctaText.setVisibility(View.INVISIBLE);
                break;
            default:
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bill));
                holder.count.setText(item.getCount().toString() + " files");
                holder.ctaText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.medical_record_type_row, parent, false);

        return new MyHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * The position passed is getAdapterPosition at the time of the tap.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}

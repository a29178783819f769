/*
 * Binds a row of time chips for one list of slots, drawing each slot as its time, with an outline
 * that follows its selected flag and a grey, disabled look when it is not available. The list is
 * typed List<?>, but every element is cast to Morning on bind. Any list given to it, whatever the
 * period, must therefore hold Morning objects. A tap reports the position and the date string
 * given to the constructor, not the slot itself. The caller looks up the slot and updates the
 * selection flags.
 */
package com.quatevio.patients.opd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.opd.R;
import com.quatevio.patients.opd.model.Morning;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OPDDoctorTimeSlotAdapter extends RecyclerView.Adapter<OPDDoctorTimeSlotAdapter.TimeViewHolder> {
    private Context context;
    private List<?> items;
    private RecyclerViewItemClickListner listener;
    private boolean loading = false;
    private int selectedIndex = -1;
    private String date;

    // Interface to handle item click on adapter
    public interface RecyclerViewItemClickListner {
        void onTimeClick(int position, String slot);
    }

    public OPDDoctorTimeSlotAdapter(Context context, List<?> items, RecyclerViewItemClickListner listener, String date) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.date = date;
    }

    @Override
    public TimeViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.opd_time_adater, parent, false);
        return new TimeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final TimeViewHolder holder, int position) {
        // Any element that is not a Morning throws ClassCastException here.
        Morning model = (Morning) items.get(position);
        // Only the time is kept, on a 12-hour clock without AM/PM: a timestamp whose time part is
        // 14:30:00 shows as "02:30".
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm");
        try {
            Date date = inputFormat.parse(model.getTimestamp());
            holder.textTime.setText(outputFormat.format(date));
        } catch (ParseException e) {
            // On a parse failure the chip keeps the time text of the slot this recycled holder
            // showed before.
            e.printStackTrace();
        }

        if (model.isSelected()) {
            holder.textTime.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_purple_border_circle));
        } else {
            holder.textTime.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grey_border_circle));
        }

        // Runs after the selection check, so for an unavailable slot the grey fill replaces any
        // selected or plain outline.
        if (!model.isAvailable()) {
            holder.textTime.setEnabled(false);
            holder.textTime.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grey_fill_circle));
        } else {
            holder.textTime.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomSexyTextView textTime;
        LinearLayout layoutTime;

        public TimeViewHolder(View itemView) {
            super(itemView);
            textTime = (CustomSexyTextView) itemView.findViewById(R.id.txt_time);
            layoutTime = (LinearLayout) itemView.findViewById(R.id.layout_time);
            layoutTime.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Every chip in this adapter reports the same date from the constructor; the caller
            // maps the position back to its own slot list.
            listener.onTimeClick(position, date);
        }
    }
}

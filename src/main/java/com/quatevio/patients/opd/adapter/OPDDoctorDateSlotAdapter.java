/*
 * Binds one card per entry in the model's timeslots list, showing the date, the full weekday name
 * and whether the day has any open slots. The highlight comes only from each TimeSlots' selected
 * flag, and nothing here changes that flag. The listener must update the flags and notify the
 * adapter to move the highlight. A tap on a card passes its position and TimeSlots entry to the
 * listener.
 */
package com.quatevio.patients.opd.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.opd.R;
import com.quatevio.patients.opd.model.OPDDoctorTimeSlotModel;
import com.quatevio.patients.opd.model.TimeSlots;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OPDDoctorDateSlotAdapter extends RecyclerView.Adapter<OPDDoctorDateSlotAdapter.DateViewHolder> {
    private Context context;
    private OPDDoctorTimeSlotModel timeSlotModel;
    private RecyclerViewItemClickListner listener;

    // Interface to handle item click on adapter
    public interface RecyclerViewItemClickListner {
        void onDateClick(int position, TimeSlots timeSlot);
    }

    public OPDDoctorDateSlotAdapter(Context context, OPDDoctorTimeSlotModel timeSlotModel, RecyclerViewItemClickListner listener) {
        this.context = context;
        this.timeSlotModel = timeSlotModel;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        // Both formats are built on every bind with the default locale: a value in yyyy-MM-dd form
        // is shown as day and short month through "dd MMM", while "EEEE" below gives the full
        // weekday name.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM");
        try {
            Date date = inputFormat.parse(timeSlotModel.getTimeslots().get(position).getDate());
            String reformattedStr = (String) DateFormat.format("EEEE", date);
            holder.textDate.setText(outputFormat.format(date));
            holder.textDay.setText(reformattedStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Because && binds tighter than ||, each period is tested on its own for being non-null
        // and non-empty, so one morning slot alone marks the day "Available"; getSlots() itself
        // must not be null.
        if (timeSlotModel.getTimeslots().get(position).getSlots().getMorning() != null && timeSlotModel.getTimeslots().get(position).getSlots().getMorning().size() != 0 ||
                timeSlotModel.getTimeslots().get(position).getSlots().getAfternoon() != null && timeSlotModel.getTimeslots().get(position).getSlots().getAfternoon().size() != 0 ||
                timeSlotModel.getTimeslots().get(position).getSlots().getEvening() != null && timeSlotModel.getTimeslots().get(position).getSlots().getEvening().size() != 0) {
            holder.textAvailable.setText("Available");
            holder.textAvailable.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else {
            holder.textAvailable.setText("Not Available");
            holder.textAvailable.setTextColor(ContextCompat.getColor(context, R.color.red));
        }

        // Both branches set a background so a recycled holder never keeps the highlight of a
        // previously selected day.
        if (timeSlotModel.getTimeslots().get(position).isSelected()) {
            holder.layoutMain.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_selected_box));
        } else {
            holder.layoutMain.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_whitebox));
        }
        holder.textDate.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.opd_date_adapter, parent, false);
        return new DateViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // The timeslots list must be non-null by the time the RecyclerView asks for a count.
        return timeSlotModel.getTimeslots().size();
    }

    public class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomSexyTextView textDate;
        CustomSexyTextView textDay;
        CustomSexyTextView textAvailable;
        LinearLayout layoutMain;

        public DateViewHolder(View itemView) {
            super(itemView);
            textDate = (CustomSexyTextView) itemView.findViewById(R.id.txt_date);
            textDay = (CustomSexyTextView) itemView.findViewById(R.id.txt_day);
            textAvailable = (CustomSexyTextView) itemView.findViewById(R.id.txt_available);
            layoutMain = (LinearLayout) itemView.findViewById(R.id.layout_main);
            layoutMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder is being removed or the data changed before layout;
            // returning avoids indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onDateClick(position, timeSlotModel.getTimeslots().get(position));
        }
    }
}

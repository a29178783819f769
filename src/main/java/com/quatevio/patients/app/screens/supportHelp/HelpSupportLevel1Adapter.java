/*
 * Shows a list of strings as tappable help rows and passes the tapped row's position to an
 * OnItemSelectionListener. Each row has a title and either a right arrow or a change-doctor label.
 * The label replaces the arrow only when showChangeDoctor is on and the row's text matches the
 * different-doctor string. The setters only swap fields, so the caller must notify the adapter for
 * rows already on screen to change.
 */
package com.quatevio.patients.app.screens.supportHelp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

import java.util.ArrayList;

public class HelpSupportLevel1Adapter extends RecyclerView.Adapter<HelpSupportLevel1Adapter.HelpSupportViewHolder> {

    private ArrayList<String> items;
    OnItemSelectionListener listener;

    /**
     * Must not be set to null: the check in onBindViewHolder unboxes it and would throw a
     * NullPointerException.
     */
    private Boolean showChangeDoctor = false;

    public HelpSupportLevel1Adapter(ArrayList<String> items, OnItemSelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public HelpSupportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_support_help_option, parent, false);
        return new HelpSupportViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HelpSupportViewHolder holder, final int position) {
        String currentItem = items.get(position);
        holder.titleView.setText(currentItem);

        // Matched on the localized text, ignoring case, so the row is found by its wording rather
        // than by its position.
        if (showChangeDoctor && currentItem.equalsIgnoreCase(holder.itemView.getContext().getResources().getString(R.string.help_support_want_different_doctor))) {
            holder.changeDoctorView.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.changeDoctorView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the position captured at bind time, which is an index into items.
                    listener.onItemSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setShowChangeDoctor(Boolean showChangeDoctor) {
        this.showChangeDoctor = showChangeDoctor;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public class HelpSupportViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView arrowView;
        CustomSexyTextView changeDoctorView;

        public HelpSupportViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txtVw_helpTitle);
            arrowView = itemView.findViewById(R.id.iv_right_arrow);
            changeDoctorView = itemView.findViewById(R.id.tv_change_doctor);
        }
    }
}

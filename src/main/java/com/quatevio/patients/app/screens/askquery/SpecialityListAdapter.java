/*
 * Binds each Speciality to a RecyclerView row showing an icon, resolved from the speciality id by
 * Utilities.getServiceDrawable, and its name. Each tap reports a click event and then passes the
 * id, name and icon to an OnSpecialityItemClickListener. The adapter keeps the list reference it
 * is given, so changes to that list show after the next notify or rebind.
 */
package com.quatevio.patients.app.screens.askquery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Speciality;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;

class SpecialityListAdapter extends RecyclerView.Adapter<SpecialityListAdapter.SpecialityViewHolder> {

    Context context;
    ArrayList<Speciality> specialities;
    OnSpecialityItemClickListener itemClickListener;

    public SpecialityListAdapter(Context context, ArrayList<Speciality> specialities, OnSpecialityItemClickListener listener) {
        this.context = context;
        this.specialities = specialities;
        this.itemClickListener = listener;
    }


    @Override
    public void onBindViewHolder(SpecialityListAdapter.SpecialityViewHolder holder, int position) {
        // Each bind attaches a new click listener that captures this position's speciality, so a
        // recycled row always reports the item it currently shows.
        final Speciality speciality = specialities.get(position);
        holder.iconView.setImageResource(Utilities.getServiceDrawable(speciality.getId()));
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current patient's id for the event, so a current patient must be set
                // when a row is tapped.
                EventReporterUtilities.reportEvent("SpecialityClicked", ApplicationValues.currentPatient.getId(), speciality.getId(),
                        "SpecialityListScreen");
                // The icon id is resolved again the same way as during binding, so the caller
                // receives the drawable shown in the row.
                itemClickListener.onSpecialityPicked(speciality.getId(), speciality.getName(),
                        Utilities.getServiceDrawable(speciality.getId()));
            }
        });
        holder.titleView.setText(speciality.getName());
    }

    @Override
    public SpecialityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.speciality_list_item, parent, false);

        return new SpecialityViewHolder(v);

    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list passed to the constructor must not be null.
        return specialities.size();
    }


    /**
     * Holds the icon, title and clickable container found once per inflated row, for reuse on
     * every bind.
     */
    public class SpecialityViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        CustomSexyTextView titleView;
        LinearLayout itemLayout;

        public SpecialityViewHolder(View itemView) {
            super(itemView);
            iconView = (AppCompatImageView) itemView.findViewById(R.id.iv_speciality);
            titleView = (CustomSexyTextView) itemView.findViewById(R.id.text_view_speciality);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_speciality_view);
        }
    }

    /**
     * Receives the picked speciality's id, display name and drawable resource id.
     * SpecialityListActivity implements it to return these as its result.
     */
    public interface OnSpecialityItemClickListener {
        public void onSpecialityPicked(String specialityId, String specialityName, int iconId);
    }
}

/*
 * Binds a list of patient-detail records to RecyclerView rows inflated from one layout, numbering
 * each row's header from 1. The record flagged as first patient shows phone, address, city, email
 * and pincode and hides its delete icon. Every other record has its dividers and extra-detail
 * containers hidden. Edit and delete taps are passed to the listener with the row's current
 * adapter position, and the listener decides what changes in the list.
 */
package com.quatevio.patients.app.patientdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.patientdetails.models.LabPatientDetails;

import java.util.List;

public class LabPatientDetailAdapter extends RecyclerView.Adapter<LabPatientDetailAdapter.ViewHolder> {
    /**
     * Read on every bind and count, so after changing it the caller must notify the adapter.
     */
    List<LabPatientDetails> patients;
    Context context;
    /**
     * May be null, in which case edit and delete taps are ignored.
     */
    PatientEditInterface listener;

    public LabPatientDetailAdapter(PatientDetailsListActivity context, List<LabPatientDetails> patients, PatientEditInterface listener) {
        this.context = context;
        this.patients = patients;
        this.listener = listener;
    }

    /**
     * Hides both dividers and both detail containers, leaving only name, age, gender and header
     * visible.
     */
    private void hideExtraDetails(ViewHolder holder) {
        holder.secondDivider.setVisibility(View.GONE);
        holder.firstDivider.setVisibility(View.GONE);
        holder.addressPhoneContainer.setVisibility(View.GONE);
        holder.extraDetailContainer.setVisibility(View.GONE);
    }

    /**
     * Uses the row's position as its item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so RecyclerView pools holders per position instead of
     * sharing them across rows. `onCreateViewHolder` ignores the type and always inflates the same
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.patientsingleitem, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (patients.size() >= 0) {
            // Position 0 shows "Patient Details : 1".
            holder.header.setText("Patient Details : " + (position + 1));
        }

        // Only the first patient fills in contact and address fields. Other rows never set these
        // texts because their containers are hidden.
        if (patients.get(position).isFirstPatient()) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.phone.setText(patients.get(position).getPhoneNo());
            holder.address.setText(patients.get(position).getAddress());
            holder.city.setText(patients.get(position).getCity());
            holder.email.setText(patients.get(position).getEmail());
            holder.pincode.setText(patients.get(position).getPincode());
        } else {
            hideExtraDetails(holder);
        }

        holder.age.setText(patients.get(position).getAge());
        holder.gender.setText(patients.get(position).getGender());
        holder.fullName.setText(patients.get(position).getName());

        // The position is read at tap time, not captured at bind time, so it stays correct after
        // earlier rows are removed. It can be `RecyclerView.NO_POSITION` if the holder is no
        // longer bound.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onEditClicked(holder.getAdapterPosition());
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDeleteClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return patients.size();
    }

    /**
     * Looks up every child view once when the holder is created, so binding does not repeat
     * `findViewById`.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView fullName, gender, phone, age, address, email, city, pincode, header;
        ImageView editButton, deleteButton;
        View firstDivider, secondDivider, rootView;
        private LinearLayout extraDetailContainer, addressPhoneContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            fullName = (TextView) itemView.findViewById(R.id.tvfullname);
            gender = (TextView) itemView.findViewById(R.id.tvgender);
            phone = (TextView) itemView.findViewById(R.id.tvphone);
            age = (TextView) itemView.findViewById(R.id.tvage);
            address = (TextView) itemView.findViewById(R.id.tvfulladdress);
            email = (TextView) itemView.findViewById(R.id.tvemailid);
            city = (TextView) itemView.findViewById(R.id.tvcity);
            pincode = (TextView) itemView.findViewById(R.id.tvpincode);

            header = (TextView) itemView.findViewById(R.id.tvpatientheader);
            editButton = (ImageView) itemView.findViewById(R.id.ivedit);
            deleteButton = (ImageView) itemView.findViewById(R.id.ivdelete);
            firstDivider = itemView.findViewById(R.id.view1);
            secondDivider = itemView.findViewById(R.id.view2);
            extraDetailContainer = (LinearLayout) itemView.findViewById(R.id.patient_extra_detail_container);
            addressPhoneContainer = (LinearLayout) itemView.findViewById(R.id.address_phone_container);

        }
    }

}

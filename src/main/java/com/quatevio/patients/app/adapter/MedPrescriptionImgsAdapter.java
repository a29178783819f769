/*
 * Lists the prescription images a user has picked, preceded by an "add" tile at position 0.
 * Tapping the tile calls onAddPrescription. The image rows bind prescriptions[position - 1] and
 * receive the listener. The count is the list size plus one, so the add tile shows even when
 * nothing has been picked yet.
 */
package com.quatevio.patients.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.products.store.medicines.PrescriptionModel;
import com.quatevio.patients.app.viewHolder.AddMorePrescriptionViewHolder;
import com.quatevio.patients.app.viewHolder.PrescriptionImgViewHolder;

import java.util.ArrayList;

public class MedPrescriptionImgsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<PrescriptionModel> prescriptions;
    Context context;
    PrescriptionActionListener listener;

    public MedPrescriptionImgsAdapter(ArrayList<PrescriptionModel> prescriptions,
                                      Context context,
                                      PrescriptionActionListener actionListener) {
        this.prescriptions = prescriptions;
        this.context = context;
        listener = actionListener;
    }

    @Override
    public int getItemCount() {
        // For example, 3 prescriptions give 4 rows, and a null or empty list gives just the add
        // tile.
        if (prescriptions != null) {
            if (prescriptions.size() > 0) {
                return prescriptions.size() + 1;
            }
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 1002:
                PrescriptionImgViewHolder imgViewHolder = (PrescriptionImgViewHolder) holder;
                // Shifted by one because of the add tile: row 1 binds prescriptions[0].
                imgViewHolder.bind(prescriptions.get(position - 1).getFilePath(), listener);
                break;
            case 1001:
                // The add tile has nothing to bind; its click handler is attached in
                // onCreateViewHolder.
                AddMorePrescriptionViewHolder addViewHolder = (AddMorePrescriptionViewHolder) holder;
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1001:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(AddMorePrescriptionViewHolder.getLayoutResource(), parent, false);
                // Set once when the tile is created, since the tile's action never depends on its
                // position.
                v2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAddPrescription();
                    }
                });
                return new AddMorePrescriptionViewHolder(v2);
            case 1002:
                View v = LayoutInflater.from(parent.getContext()).inflate(PrescriptionImgViewHolder.getLayoutResource(), parent, false);
                // The image holder gets the context here and the listener later, in bind.
                return new PrescriptionImgViewHolder(v, context);
        }
        // Reached only for view types other than 1001 and 1002, which getItemViewType never
        // returns.
        return null;
    }

    // 1001: "add more" tile at the first position, 1002: prescription image
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1001;
        } else {
            return 1002;
        }
    }

    public interface PrescriptionActionListener {
        void onPrescriptionPicked(String path);

        void onAddPrescription();
    }
}

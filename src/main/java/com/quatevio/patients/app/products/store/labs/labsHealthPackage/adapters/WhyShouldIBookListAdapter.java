/*
 * Shows each string in reasons as one row of the item_why_should_i_book layout, placed in the
 * TextView with id txt; the row count is the list size.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;

import java.util.ArrayList;

public class WhyShouldIBookListAdapter extends RecyclerView.Adapter<WhyShouldIBookListAdapter.WhyShouldIBookViewHolder> {
    /**
     * The empty list assigned here is replaced by the constructor argument, which the adapter
     * keeps and reads on each bind.
     */
    ArrayList<String> reasons = new ArrayList<>();

    public WhyShouldIBookListAdapter(ArrayList<String> reasons) {
        this.reasons = reasons;
    }

    @Override
    public WhyShouldIBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_why_should_i_book, parent, false);
        return new WhyShouldIBookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WhyShouldIBookViewHolder holder, int position) {
        holder.reasonText.setText(reasons.get(position));
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    public class WhyShouldIBookViewHolder extends RecyclerView.ViewHolder {
        TextView reasonText;

        public WhyShouldIBookViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder and reused whenever RecyclerView rebinds
            // that holder to another position.
            reasonText = itemView.findViewById(R.id.txt);
        }
    }
}

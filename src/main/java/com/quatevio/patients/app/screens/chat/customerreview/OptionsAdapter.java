/*
 * Shows each OptionItem as a checkbox row in the review screen's reasons list. The list it is
 * given is the screen's own optionItems, so the screen's changes appear after
 * notifyDataSetChanged. Ticks made here are stored on the items that getSelectedOptions later
 * reads.
 */
package com.quatevio.patients.app.screens.chat.customerreview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;

import java.util.ArrayList;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionViewHolder> {
    ArrayList<OptionItem> items;
    public OptionsAdapter(ArrayList<OptionItem> options) {
        items = options;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_customer_review_option_checkbox, parent, false);
        OptionViewHolder vh = new OptionViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, final int position) {
        holder.checkBox.setTypeface(ApplicationValues.titleTypeface);
        holder.checkBox.setText(items.get(position).getText());
        holder.checkBox.setChecked(items.get(position).isChecked());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                items.get(position).setChecked(((CheckBox)view).isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public OptionViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox)itemView.findViewById(R.id.rating_dialog_option);
        }
    }
}

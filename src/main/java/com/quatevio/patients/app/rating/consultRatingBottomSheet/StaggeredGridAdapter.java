/*
 * Shows a list of strings as check box chips in a RecyclerView and reports each check or uncheck
 * to an OnItemClickListener, together with the row position. The adapter holds the item list and
 * an optional set of selected positions. onBindViewHolder restores each row's checked state and
 * text color from that set, and the holder's change listener keeps the color in step when the user
 * toggles a chip. Callers track the selection through onItemChecked and hand it back with
 * setSelectedPositions.
 */
package com.quatevio.patients.app.rating.consultRatingBottomSheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;

import java.util.ArrayList;
import java.util.HashSet;

public class StaggeredGridAdapter extends RecyclerView.Adapter<StaggeredGridAdapter.MyViewHolder> {


    /**
     * Not static, so each holder reads the adapter's itemClickListener at the moment a change
     * happens.
     */
    public  class MyViewHolder extends  RecyclerView.ViewHolder{
        @BindView(R.id.check_box)
         CheckBox radioButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        radioButton.setTextColor(ContextCompat.getColor(radioButton.getContext(), R.color.white));
                    } else {
                        radioButton.setTextColor(ContextCompat.getColor(radioButton.getContext(), R.color.tc_black));
                    }
                    if (itemClickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the holder is
                        // not tied to adapter data when the change fires.
                        itemClickListener.onItemChecked(isChecked, getAdapterPosition());
                    }                }
            });
        }
    }

    private OnItemClickListener itemClickListener;
    private  ArrayList<String> items;
    /**
     * Null until setSelectedPositions is called, and while it is null every row binds unchecked.
     */
    private HashSet<Integer> selectedPositions;

    public StaggeredGridAdapter(ArrayList<String> items, OnItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_chip_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.radioButton.setText(items.get(position));
        if (selectedPositions != null && selectedPositions.contains(position)) {
            // setChecked runs the holder's change listener whenever the state flips, so rebinding
            // a recycled row also reports onItemChecked.
            holder.radioButton.setChecked(true);
            holder.radioButton.setTextColor(
                    ContextCompat.getColor(holder.radioButton.getContext(), R.color.white));
        } else {
            holder.radioButton.setChecked(false);
            holder.radioButton.setTextColor(
                    ContextCompat.getColor(holder.radioButton.getContext(), R.color.tc_black));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemChecked(boolean isChecked, int position);
    }

    /**
     * The set is kept by reference and no notify call is made, so rows change only when they are
     * next bound.
     */
    public void setSelectedPositions(HashSet<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

}

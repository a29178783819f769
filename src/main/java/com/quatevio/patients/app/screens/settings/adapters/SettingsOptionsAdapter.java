/*
 * Feeds a list of settings options to a RecyclerView and gives every row view type 1, so each row
 * is inflated from the switch row layout and bound by SettingsOptionSwicthViewHolder. The list,
 * context and check listener passed to the constructor are handed to each holder on bind, so a
 * toggle comes back to the caller with the row's position.
 */
package com.quatevio.patients.app.screens.settings.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.screens.settings.listeners.OnItemCheckChangedListener;
import com.quatevio.patients.app.screens.settings.model.SettingsOption;
import com.quatevio.patients.app.screens.settings.views.SettingsOptionSwicthViewHolder;

import java.util.ArrayList;

public class SettingsOptionsAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, so changes to the caller's list show only after the adapter is notified.
     */
    private ArrayList<SettingsOption> options;
    private Context context;
    /**
     * getItemViewType returns this value for every position, and the create and bind switches act
     * only on case 1.
     */
    private final int viewType = 1;
    private OnItemCheckChangedListener listener;

    public SettingsOptionsAdapter(ArrayList<SettingsOption> options,Context context,OnItemCheckChangedListener listener) {
        this.options=options;
        this.context=context;
        this.listener=listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType())
        {
            case 1:
                ((SettingsOptionSwicthViewHolder)holder).bind(options.get(position),context,listener);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Stays null for any view type other than 1, which getItemViewType never returns.
        RecyclerView.ViewHolder holder=null;
        switch (viewType)
        {
            case 1:
                 view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_setting_option_switch,parent,false);
                 holder= new SettingsOptionSwicthViewHolder(view);
                 break;
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public int getItemViewType(int position) {
        SettingsOption option = options.get(position);
        return viewType;
    }
}

/*
 * Holds a rating row view without binding any data, and its click handler does nothing.
 */
package com.quatevio.patients.app.doctor.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DoctorsRatingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public DoctorsRatingViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View view) {

    }
}

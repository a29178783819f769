/*
 * Row holder for title rows that binds nothing and only keeps the item view.
 */
package com.quatevio.patients.app.doctor.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    protected TitleViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Provides a bare RecyclerView holder for archived consultation rows that only wraps the item
 * view. The protected constructor limits creation to this package and subclasses.
 */
package com.quatevio.patients.app.screens.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ArchivedConsultationViewHolder extends RecyclerView.ViewHolder {

    protected ArchivedConsultationViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Wraps a recycler row view that binds no data; getLayoutResource supplies the
 * row_prescription_add_more layout id to inflate it from.
 */
package com.quatevio.patients.app.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;

public class AddMorePrescriptionViewHolder extends RecyclerView.ViewHolder {


    public AddMorePrescriptionViewHolder(View itemView) {
        super(itemView);
    }

    public static int getLayoutResource() {
        return R.layout.row_prescription_add_more;
    }
}

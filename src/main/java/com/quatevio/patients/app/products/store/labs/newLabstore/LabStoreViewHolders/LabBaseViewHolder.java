/*
 * Abstract RecyclerView holder whose subclasses bind an item of type T, given its view type.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LabBaseViewHolder<T> extends RecyclerView.ViewHolder {

    public LabBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T object, int viewType);
}

package com.quatevio.patients.app.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the MVVM screens' lists; the adapter binds each row through bind.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}

package com.quatevio.patients.app.base;

public interface ItemClickListener<T> {
    void onItemClick(T item, int position);
}

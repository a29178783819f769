/*
 * Base for RecyclerView rows that inflates a layout and leaves binding one item of type T to
 * subclasses.
 */
package com.quatevio.patients.app.subjectmatterexpertise.base

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Inflates without attaching to the parent, because RecyclerView adds the row view itself.
 */
abstract class BaseViewHolder<T>(parent: ViewGroup, @LayoutRes contentLayout: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(contentLayout, parent, false)) {

    abstract fun bind(item: T, position: Int)
}

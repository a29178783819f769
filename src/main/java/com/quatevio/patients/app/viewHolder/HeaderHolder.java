package com.quatevio.patients.app.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderHolder extends RecyclerView.ViewHolder {

	/**
	 * Protected so only subclasses can call it; it passes on the subclass's item view.
	 */
	protected HeaderHolder(View itemView) {
		super(itemView);
	}
}

package com.quatevio.patients.app.viewHolder;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderHolder extends RecyclerView.ViewHolder {

	/**
	 * Protected so only subclasses can call it; it passes no item view.
	 */
	protected HeaderHolder() {
		super(null);
	}
}

/*
 * Adapts a list of Items to grid cells: each cell is inflated from the given layout once, and its
 * label and image views are cached in a ViewHolder kept as the view's tag, so recycled cells are
 * refilled without new lookups.
 */
package com.cyveria.wom;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveria.R;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter<Items> {
	private Context context;
	private int layoutResId;
	private ArrayList<Items> items = new ArrayList<Items>();
	private boolean skipTextColor;
	
	public GridViewAdapter(Context context, int layoutResourceId, ArrayList<Items> items, boolean skipTextColor) {
        super(context, layoutResourceId, items);
		this.layoutResId = layoutResourceId;
		this.context = context;
		this.items = items;
		this.skipTextColor = skipTextColor;
	}
	 
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;
		 
		if (row == null) {
			// The context must be an Activity, or this cast throws ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResId, parent, false);
			
			holder = new ViewHolder();
			holder.label = (TextView) row.findViewById(R.id.cyveria_text);
			holder.image = (ImageView) row.findViewById(R.id.cyveria_image);
			// The tag carries the holder to later calls that receive this row as convertView.
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		Items item = items.get(position);
		holder.label.setText(item.getText());
		// When skipped, the label keeps the color its layout gives it.
		if(!skipTextColor) {
			holder.label.setTextColor(item.getTextColor());
		}
		holder.image.setImageDrawable(item.getIcon());
		return row;
	}
	
	class ViewHolder {
		TextView label;
		ImageView image;
	}
}

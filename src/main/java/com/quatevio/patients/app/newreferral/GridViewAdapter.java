package com.quatevio.patients.app.newreferral;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevio.patients.R;

import java.util.ArrayList;

/**
 * Adapter that shows a list of SocialAppItem objects
 * (label and icon of each social app) in a grid.
 */

public class GridViewAdapter extends ArrayAdapter<SocialAppItem> {

    //list of our  social app objects
    private ArrayList<SocialAppItem> items = new ArrayList<>();

    /**
     * Cast to Activity in getView, so the adapter must be built with an Activity context.
     */
    private Context context;

    private int layoutId;

    /**
     * The constructor receives the arguments as well as set the global vars to their respective values
     *
     * @param context  the activity that shows the grid
     * @param layoutId the ID of the layout of one grid item
     * @param items    the list of our items to show in the GridView
     */
    public GridViewAdapter(Context context, int layoutId, ArrayList<SocialAppItem> items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        // getView reads this list by position, so it must be the same list given to super, which
        // supplies the count.
        this.items = items;
    }

    /**
     * inflates the item layout and fills it with the social app object at the position
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        // Recycled rows reuse the holder stored in their tag, which avoids repeated findViewById.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // The parent supplies layout params without attaching the row; the GridView adds it
            // itself.
            row = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) row.findViewById(R.id.social_app_text);
            holder.icon = (ImageView) row.findViewById(R.id.social_app_image);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        SocialAppItem item = items.get(position);
        holder.label.setText(item.getLabel());
        holder.icon.setImageDrawable(item.getIcon());
        return row;
    }

    //the views of one grid item
    class ViewHolder {
        TextView label;
        ImageView icon;
    }
}

/*
 * Adapts a list of IconList entries for a grid, inflating one item layout per entry to show its
 * text and an icon. Each entry's icon value is looked up as a key in iconUrlsList: a match loads
 * the mapped URL through ImageHelpers, and no match shows a local drawable. getItem returns null
 * and getItemId returns 0 for every position, so callers reach the data only through the list they
 * passed in.
 */
package com.quatevio.patients.app.gold.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.payment.models.IconList;
import com.quatevio.patients.common.ImageHelpers;

import java.util.ArrayList;
import java.util.HashMap;

public class GirdItemView extends BaseAdapter {
    private ArrayList<IconList> list;
    private Context context;

    private HashMap<String, String> iconUrlsList;

    public GirdItemView(Context context, ArrayList<IconList> list, HashMap<String, String> iconUrlsList) {
        this.list = list;
        this.context = context;
        this.iconUrlsList = iconUrlsList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives an empty grid.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled views are reused as they are, which is why both branches below set the image: a
        // stale icon from another entry would otherwise remain.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.view_renewal_item_layout, null);

        }
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
        textView.setText(list.get(position).getText());
        if(iconUrlsList.containsKey(list.get(position).getIcon())){
            ImageHelpers.loadImageGlideFromView(imageView, iconUrlsList.get(list.get(position).getIcon()), -1);
        }else {
            imageView.setImageResource(R.drawable.ic_rx_image);

        }

        return convertView;
    }


}

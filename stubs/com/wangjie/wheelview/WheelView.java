// Stand-in for WheelView (com.wangjie.wheelview has no served artifact): a vertical picker of
// strings; offset rows of room above and below, and a tap picks an item and tells the listener.
package com.wangjie.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final LinearLayout column;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selected;
    private OnWheelViewListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        column.removeAllViews();
        for (int i = 0; i < offset; i++) column.addView(row(""));
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView row = row(items.get(i));
            row.setOnClickListener(v -> {
                setSeletion(index);
                if (listener != null) listener.onSelected(index, items.get(index));
            });
            column.addView(row);
        }
        for (int i = 0; i < offset; i++) column.addView(row(""));
        setSeletion(0);
    }

    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        row.setText(text);
        return row;
    }

    public void setSeletion(int position) {
        if (position < 0 || position >= items.size()) return;
        selected = position;
        for (int i = 0; i < items.size(); i++) {
            TextView row = (TextView) column.getChildAt(i + offset);
            row.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            row.setTextColor(i == position ? Color.BLACK : Color.GRAY);
        }
        post(() -> smoothScrollTo(0, column.getChildAt(position).getTop()));
    }

    public String getSeletedItem() {
        return items.isEmpty() ? "" : items.get(selected);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }
}

/*
 * Gives every item of a RecyclerView the same fixed offsets, set once in the constructor, so items
 * are spaced evenly on all four sides.
 */
package com.quatevio.patients.app.homescreennewmvvm;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private int left, top, right, bottom;

    public ItemOffsetDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The default rect set by the super call is overwritten, so for example (8, 0, 8, 0) puts
        // 8 px to the left and right of each item and nothing above or below.
        outRect.set(left, top, right, bottom);
    }
}

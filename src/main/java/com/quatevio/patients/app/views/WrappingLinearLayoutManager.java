/*
 * A vertical or horizontal list manager that sizes the RecyclerView to fit its content by
 * measuring every adapter item during onMeasure. Along the list's direction it adds up the item
 * sizes, and across it uses the first item's size. A dimension given as EXACTLY by the parent
 * overrides the measured one. Vertical scrolling is turned off.
 */
package com.quatevio.patients.app.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrappingLinearLayoutManager extends LinearLayoutManager {

    /**
     * This scratch array is reused for each measured item: index 0 holds the width and index 1 the
     * height, and each measureChild call overwrites both.
     */
    private int[] childSizes = new int[2];

    public WrappingLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Gets the item view from the recycler, measures it against the parent spec minus padding and
     * decorations, and writes its decorated size plus margins into childSize. It then returns the
     * view to the recycler. A GONE view counts as 0 by 0.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position,
                              int widthSpec, int heightSpec, int[] childSize) {
        View child;

        child = recycler.getViewForPosition(position);

        if (child.getVisibility() == View.GONE) {
            childSize[0] = 0;
            childSize[1] = 0;
            return;
        }

        super.measureChildWithMargins(child, 0, 0);

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                getPaddingLeft() + getPaddingRight() + getDecoratedLeft(child) + getDecoratedRight(child),
                lp.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                getPaddingTop() + getPaddingBottom() + getDecoratedTop(child) + getDecoratedBottom(child),
                lp.height);

        child.measure(childWidthSpec, childHeightSpec);

        childSize[0] = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
        childSize[1] = getDecoratedMeasuredHeight(child) + lp.bottomMargin + lp.topMargin;

        recycler.recycleView(child);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        // A loop over the items builds the size. For example, a vertical list with item heights of
        // 40, 60 and 50 gets a height of 150 and the width of its first item. An empty adapter
        // gives 0 by 0 unless a spec is EXACTLY.
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int height = 0;
        int width = 0;

        for (int i = 0; i < getItemCount(); i++) {
            if (getOrientation() == HORIZONTAL) {
                // The measured axis is UNSPECIFIED, so each item reports its full natural size and
                // is not squeezed to fit the parent.
                measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        heightSpec, childSizes);
                width = width + childSizes[0];
                if (i == 0)
                    height = childSizes[1];
            } else {
                measureChild(recycler, i, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), childSizes);
                height = height + childSizes[1];
                if (i == 0)
                    width = childSizes[0];
            }
        }

        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

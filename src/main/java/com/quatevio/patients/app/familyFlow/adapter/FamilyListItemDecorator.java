/*
 * Adds extra horizontal pixel offsets to the outer items of a RecyclerView: spacing × 2 left of
 * the first item and spacing × 3 right of the last; middle items get none.
 */
package com.quatevio.patients.app.familyFlow.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FamilyListItemDecorator extends RecyclerView.ItemDecoration {


    public FamilyListItemDecorator(int spacing) {
        this.spacing = spacing;
    }

    private int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


        final int pos = parent.getChildAdapterPosition(view);
        // Views being removed can report NO_POSITION; they get no offsets.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        // With spacing 8 the first item gets 16 on the left; a single item is both first and last,
        // so it also gets 24 on the right.
        if (pos == 0) {
            outRect.left = spacing*2;
        }

        final RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null && pos == adapter.getItemCount() - 1) {
            outRect.right = spacing*3;
        }
    }
}

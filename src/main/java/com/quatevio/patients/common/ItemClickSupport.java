/*
 * Adds item click and long-click handling to a RecyclerView. It installs two shared View listeners
 * on each child as the child is attached to the window, then maps a tapped view to its adapter
 * position through its ViewHolder. One instance is kept per RecyclerView in the view's tag under
 * R.id.item_click_support, so repeated from() calls return the same object. Callers set listeners
 * through the chained setters. A child already attached when a listener is first set does not get
 * the View listener until it is attached again.
 */
package com.quatevio.patients.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;

public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Shared by every child view; it looks up the ViewHolder at click time, so a recycled view
     * reports the position it shows now.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(v);
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter is
                // changing; that value is passed through as is, so listeners must handle -1.
                itemClickListener.onItemClick(recyclerView, viewHolder.getAdapterPosition(), v);
            }
        }
    };
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(v);
                // The listener's return value decides whether the long press is consumed; with no
                // listener, false lets the event continue to other handlers.
                return itemLongClickListener.onItemLongClick(recyclerView, viewHolder.getAdapterPosition(), v);
            }
            return false;
        }
    };
    /**
     * Listeners are bound when a child is attached rather than when it is bound, so every child
     * that enters the window gets them; detaching does nothing and the listeners stay on the view.
     */
    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (itemClickListener != null) {
                view.setOnClickListener(clickListener);
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(longClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Registering the tag lets from() find this instance again; without it, each call would
        // add another attach listener.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport from(RecyclerView recyclerView) {
        // The cast assumes that only this class writes under this tag id.
        ItemClickSupport itemClickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(recyclerView);
        }
        return itemClickSupport;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, int position, View v);
    }
}

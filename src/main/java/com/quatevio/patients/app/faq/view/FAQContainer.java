/*
 * Custom vertical LinearLayout that inflates a titled section holding a RecyclerView. The title
 * comes from the FAQContainer XML attributes. setRecyclerViewAdapter later gives the list a linear
 * layout manager and the adapter it will show.
 */
package com.quatevio.patients.app.faq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;

public class FAQContainer extends LinearLayout {

    Context context;

    TextView titleView;
    RecyclerView recyclerView;

    RecyclerView.Adapter adapter;

    /**
     * This constructor inflates nothing and leaves context and the views null, so only
     * XML-inflated instances can take an adapter.
     */
    public FAQContainer(Context context) {
        super(context);
    }

    public FAQContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        String title = null;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FAQContainer, 0, 0);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_view_faq_container, this, true);

        try {
            // index 1: section title, index 0: section image
            title = typedArray.getString(1);
            typedArray.getDrawable(0);

        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle();
        }

        titleView = ((TextView) findViewById(R.id.tv_section_title));
        recyclerView = ((RecyclerView) findViewById(R.id.rv_section_view));
        // Nested scrolling is off, so the list does not scroll on its own but moves with the
        // screen's outer scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        titleView.setText(title);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {

        this.adapter = adapter;

        // A new vertical LinearLayoutManager is made on every call, replacing any earlier one
        // along with the adapter.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(adapter);
    }

}

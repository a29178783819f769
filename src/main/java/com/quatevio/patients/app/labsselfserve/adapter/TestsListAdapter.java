/*
 * Shows lab test names, each with a checkbox, in a RecyclerView and reports which ones are ticked.
 * The constructor copies the given CartDetailsModel items into the adapter's own list and marks
 * each one checked. onCreateViewHolder inflates a row and onBindViewHolder passes it to bindItem,
 * which sets the name, copies the model's checked flag onto the checkbox and hides the divider on
 * the final row. getSelectedTestNames walks the same list and collects the descriptions of checked
 * items.
 */
package com.quatevio.patients.app.labsselfserve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.labsselfserve.models.CartDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class TestsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps its own list, so adding to or removing from the caller's list later does
     * not change the row count. It still holds the same model objects, not copies.
     */
    private List<CartDetailsModel> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public TestsListAdapter(List<CartDetailsModel> items, Context context, OnItemClickListener listener) {

        this.context = context;
        this.listener = listener;
        this.items.addAll(items);
        // every test starts out selected
        for (int i = 0; i < this.items.size(); i++) {
            CartDetailsModel model = this.items.get(i);
            // addAll copied only references, so this also sets the flag on the caller's model
            // objects.
            model.setChecked(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.tests_list_item_layout, parent, false);
        return new TestsItemViewHolder(itemView);
    }

    public interface OnItemClickListener {
    }

    /**
     * The checkbox is set from the model on every bind because row views are recycled. Without the
     * else branch, a reused row could keep the previous item's tick.
     */
    private void bindItem(TestsItemViewHolder testsItemViewHolder, int position) {

        testsItemViewHolder.testName.setText(items.get(position).getItemDescription());
        if (items.get(position).isChecked()) {
            testsItemViewHolder.checkBox.setChecked(true);
        } else {
            testsItemViewHolder.checkBox.setChecked(false);
        }
        // With 4 items, position 3 is the last one and its divider is GONE, while positions 0 to 2
        // show theirs.
        boolean lastItem = (position == (getItemCount() - 1));
        testsItemViewHolder.divider.setVisibility(lastItem ? View.GONE : View.VISIBLE);

    }

    /**
     * Returns descriptions in list order. For example, items A, B and C with only B unchecked give
     * [A, C], and an empty list gives an empty result.
     */
    public ArrayList<String>getSelectedTestNames(){
        ArrayList<String>selectedTestNames = new ArrayList<>();
        if(items != null){
            for(CartDetailsModel info:items){
                if(info.isChecked()){
                    selectedTestNames.add(info.getItemDescription());
                }
            }
        }
        return selectedTestNames;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TestsItemViewHolder.
        bindItem(((TestsItemViewHolder) holder), position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public class TestsItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        private LinearLayout parentLayout;
        private TextView testName;
        private CheckBox checkBox;
        private View divider;

        /**
         * Finds the row's child views once per holder so that bindItem can reuse them on each
         * rebind.
         */
        public TestsItemViewHolder(View itemView) {
            super(itemView);

            divider = itemView.findViewById(R.id.divider);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            testName = itemView.findViewById(R.id.txt_test_name);
            checkBox = itemView.findViewById(R.id.checkbox_test);

            itemView.setOnClickListener(this);
            checkBox.setOnCheckedChangeListener(this);

        }

        @Override
        public void onClick(View view) {
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        }
    }


}

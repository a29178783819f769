/*
 * Lists the tests included in a lab package as cards. Until the user expands the list, it shows at
 * most five tests followed by a load-more card. getItemCount and getItemViewType share the static
 * showAllTests flag and the six-slot limit: with more than six tests and the flag false, only six
 * rows exist and the last one is the load-more card. Tapping that card sets the flag and redraws
 * the whole list. Tapping a test card passes its position to the listener.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.quatevio.patients.R;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.CollapsibleItemModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.databinding.ItemLabsIncludedTestBinding;
import com.quatevio.patients.databinding.ItemLabsIncludedTestsLoadMoreBinding;

import java.util.ArrayList;

public class LabPackageIncludedTestsAdapter extends RecyclerView.Adapter<LabPackageIncludedTestsAdapter.LabPackageIncludedTestsViewHolder> {
    ArrayList<CollapsibleItemModel> tests;
    onTapIncludedLabTestCardListener listener;
    /**
     * Static, so once any instance expands its list, every instance of this adapter shows all
     * tests; this class never sets it back to false.
     */
    public static boolean showAllTests;

    /**
     * These values must match the numbers the two holder constructors assign to viewType, because
     * onBindViewHolder compares against the holder's field.
     */
    private int testViewType = 0;
    private int loadMoreViewType = 1;

    public LabPackageIncludedTestsAdapter(ArrayList<CollapsibleItemModel> tests, onTapIncludedLabTestCardListener listener) {
        this.tests = tests;
        this.listener = listener;
    }

    public interface onTapIncludedLabTestCardListener {
        void onTestCardTapped(int position);
    }

    @Override
    public void onBindViewHolder(LabPackageIncludedTestsViewHolder holder, int position) {
        if (holder.viewType == testViewType) {
            Glide.with(ApplicationValues.appContext)
                    .load(tests.get(position).getIcon())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.testBinding.image);
            // The count text is the number followed by " Test", so 3 becomes "3 Test".
            holder.testBinding.textCount.setText(tests.get(position).getNoOfTest() + " Test");
            holder.testBinding.testName.setText(tests.get(position).getTitle());
            holder.testBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTestCardTapped(position);
                }
            });
        }
        if (holder.viewType == loadMoreViewType) {
            // Counts the hidden tests, including the sixth one this card replaces. Example: with 9
            // tests, tests 0 to 4 are shown and this card reads "4 more".
            holder.loadMoreBinding.testName.setText((tests.size() - 5) + " more");
            holder.loadMoreBinding.cardItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the flag makes getItemCount return the full size and turns position
                    // 5 into a test card. notifyDataSetChanged rebinds all rows to apply both
                    // changes.
                    showAllTests = true;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public LabPackageIncludedTestsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Any viewType other than the test type gets the load-more layout.
        if (viewType == testViewType) {
            ItemLabsIncludedTestBinding itemBinding =
                    DataBindingUtil.inflate(layoutInflater, R.layout.item_labs_included_test, parent, false);
            return new LabPackageIncludedTestsViewHolder(itemBinding);
        } else {
            ItemLabsIncludedTestsLoadMoreBinding itemBinding =
                    DataBindingUtil.inflate(layoutInflater, R.layout.item_labs_included_tests_load_more, parent, false);
            return new LabPackageIncludedTestsViewHolder(itemBinding);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 6 tests give 6 rows, all tests. 7 tests give 6 rows while collapsed, the last
        // being load more, and 7 rows once expanded.
        if (tests.size() <= 6) {
            return tests.size();
        } else if (!showAllTests) {
            return 6;
        }
        return tests.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While collapsed, the sixth slot shows a "load more" card instead of a test
        if (position == 5) {
            if (tests.size() > 6 && !showAllTests) {
                return loadMoreViewType;
            } else {
                return testViewType;
            }
        } else {
            return testViewType;
        }
    }

    public class LabPackageIncludedTestsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Only one binding is set per holder, chosen by whichever constructor ran; viewType
         * records which one.
         */
        private ItemLabsIncludedTestBinding testBinding;
        private ItemLabsIncludedTestsLoadMoreBinding loadMoreBinding;
        public int viewType;

        public LabPackageIncludedTestsViewHolder(ItemLabsIncludedTestBinding itemBinding) {
            super(itemBinding.getRoot());
            this.testBinding = itemBinding;
            viewType = 0;
        }

        public LabPackageIncludedTestsViewHolder(ItemLabsIncludedTestsLoadMoreBinding itemBinding) {
            super(itemBinding.getRoot());
            this.loadMoreBinding = itemBinding;
            viewType = 1;
        }

        @Override
        public void onClick(View view) {

        }
    }
}

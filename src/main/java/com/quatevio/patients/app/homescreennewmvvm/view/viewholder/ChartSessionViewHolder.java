/*
 * Shows a charts-and-sessions header with two cards and forwards taps on either card to the host
 * screen's item-click listener. That listener is taken from the view's context only when the
 * context implements the contract. Clicks are wired once in the constructor; bind ignores its
 * model and only sets the header text.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import android.content.Context;
import android.view.View;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenDataModel;
import com.quatevio.patients.app.homescreennewmvvm.viewmodel.HomeScreenNewContract;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.databinding.LayoutChartSessionVhBinding;

public class ChartSessionViewHolder extends BaseViewHolder<HomeScreenDataModel> {


    LayoutChartSessionVhBinding binding;

    private Context context;
    private HomeScreenNewContract.HomeScreenItemClickListener listener = null;

    public ChartSessionViewHolder(LayoutChartSessionVhBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
        if (context instanceof HomeScreenNewContract.HomeScreenItemClickListener)
            listener = (HomeScreenNewContract.HomeScreenItemClickListener) context;
        // The shared handler branches on the clicked view's id: card_diet_chart calls
        // onHelpClicked, and any other id calls onBlogsViewAllClicked; with no listener a tap does
        // nothing.
        SingleClickListener cardClickListener = new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    if (v.getId() == R.id.card_diet_chart) {
                        listener.onHelpClicked();
                    } else {
                        listener.onBlogsViewAllClicked();
                    }
                }
            }
        };
        this.binding.cardPrimary.setOnClickListener(cardClickListener);
        this.binding.cardSecondary.setOnClickListener(cardClickListener);

    }

    @Override
    public void bind(HomeScreenDataModel model) {
        binding.itemHeader.headerTitle.setText(context.getResources().getString(R.string.str_charts_sessions));
    }
}

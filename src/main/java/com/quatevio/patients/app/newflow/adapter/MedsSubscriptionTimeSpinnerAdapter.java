/*
 * Spinner adapter that shows subscription periods as a number of days: each Integer period is
 * rendered as the number followed by the day_s string. The closed spinner uses the resourceId
 * layout and the drop-down uses a fixed layout. Neither view method reuses convertView, so every
 * call inflates a new view.
 */
package com.quatevio.patients.app.newflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

import java.util.List;

/**
 * The rawtypes warning is suppressed because ArrayAdapter is extended without a type argument.
 */
@SuppressWarnings("rawtypes")
public class MedsSubscriptionTimeSpinnerAdapter extends ArrayAdapter {

    private Context context;
    private int resourceId;
    private List<Integer> periods;

    public MedsSubscriptionTimeSpinnerAdapter(Context context, int resourceId, List<Integer> periods) {
        super(context, resourceId, periods);
        this.context = context;
        this.resourceId = resourceId;
        this.periods = periods;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.meds_subscription_periods_spinner_adapter_item_view, parent, false);

        TextView dataView = view.findViewById(R.id.time_period_view);


        // With an empty list the drop-down row is returned without any text.
        if (periods.size() > 0) {
            int period = periods.get(position);
            dataView.setText(period + context.getString(R.string.day_s));
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(resourceId, parent, false);
        CustomSexyTextView textView = view.findViewById(R.id.time_period);
        textView.setText(periods.get(position) + context.getString(R.string.day_s));
        return view;
    }

    /**
     * Returns the period as text, e.g. 30 gives "30", rather than the Integer stored in periods.
     */
    @Override
    public String getItem(int position) {
        return String.valueOf(periods.get(position));
    }

    @Override
    public int getCount() {
        return periods.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }
}

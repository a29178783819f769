/*
 * Fills a grid of diagnosis buttons from DiagnosisItem models and lets each one toggle on and off.
 * getView labels each button with the diagnosis translated for the app language when a translation
 * exists, and styles it from the model's selected flag. Its click handler flips both the button
 * and the model, then tells the OnClickDiagnosisData listener the position and the new state.
 */
package com.quatevio.patients.app.familyFlow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.familyFlow.model.DiagnosisItem;
import com.quatevio.patients.app.familyFlow.model.HealthIssuesMap;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.ApplicationValues;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {

    private ArrayList<DiagnosisItem> items;
    private Context context;
    private static final String TAG = GridViewAdapter.class.getSimpleName();

    private OnClickDiagnosisData listener;

    public GridViewAdapter(Context context, ArrayList<DiagnosisItem> items, OnClickDiagnosisData listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public interface OnClickDiagnosisData {
        /**
         * select is the state after the toggle: true when the button has just become selected.
         */
        void onDiagnosisSelected(int position, boolean select);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int Position) {
        return items.get(Position);
    }

    @Override
    public long getItemId(int Position) {
        // Item ids are simply the positions.
        return Position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DiagnosisItem item = items.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new grid_item view is inflated on each call, and convertView is not used.
        View gridView = inflater.inflate(R.layout.grid_item, parent, false);

        final CustomSexyButton button = gridView.findViewById(R.id.grid_button);
        button.setText(items.get(position).getDiagnosis());

        // The language comes from the application-wide context rather than the adapter's context.
        // For "hi", the stored diagnosis is looked up in the English-to-Hindi map; otherwise it is
        // looked up in the Hindi-to-English map. A missing or empty entry leaves the stored text
        // on the button.
        String lang = LocaleHelper.getLanguage2(ApplicationValues.appContext);
        String newName = "";

        if (lang.equals("hi")) {
            if (HealthIssuesMap.getEnglishToHindi().get(items.get(position).getDiagnosis()) != null && !HealthIssuesMap.getEnglishToHindi().get(items.get(position).getDiagnosis()).equals("")) {
                newName = HealthIssuesMap.getEnglishToHindi().get(items.get(position).getDiagnosis());
                button.setText(newName);
            } else {
                button.setText(items.get(position).getDiagnosis());
            }
        } else {
            if (HealthIssuesMap.getHindiToEnglish().get(items.get(position).getDiagnosis()) != null && !HealthIssuesMap.getHindiToEnglish().get(items.get(position).getDiagnosis()).equals("")) {
                newName = HealthIssuesMap.getHindiToEnglish().get(items.get(position).getDiagnosis());
                button.setText(newName);
            } else {
                button.setText(items.get(position).getDiagnosis());
            }
        }

        // The button's selected state mirrors the model, so the click handler can read the current
        // state straight from the button.
        if(item.isSelected()) {

            button.setBackgroundResource(R.drawable.bg_purple_without_large_radius_sexy);
            button.setTextColor(context.getResources().getColor(R.color.white));
            button.setSelected(true);
        }else{

            button.setBackgroundResource(R.drawable.bg_grey_with_grayborder_sexy);
            button.setTextColor(context.getResources().getColor(R.color.tc_black));
            button.setSelected(false);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips the button and the model together, restyles the button, then
                // reports the change. The model keeps the new flag, so the next getView for this
                // position shows the same state.
                if(button.isSelected()) {
                    button.setSelected(false);
                    item.setSelected(false);
                    button.setBackgroundResource(R.drawable.bg_grey_with_grayborder_sexy);
                    button.setTextColor(context.getResources().getColor(R.color.tc_black));
                    listener.onDiagnosisSelected(position, false);
                }else{
                    button.setSelected(true);
                    item.setSelected(true);
                    button.setBackgroundResource(R.drawable.bg_purple_without_large_radius_sexy);
                    button.setTextColor(context.getResources().getColor(R.color.white));
                    listener.onDiagnosisSelected(position, true);
                }

            }
        });
        return gridView;
    }
}

/*
 * Lists city names in a RecyclerView, one text row each, and reports a tapped city through
 * OnItemClickListener. Each tap stores the city in selectedCity, calls the listener and then
 * rebinds every row. With no listener set, a tap only stores the city.
 */
package com.quatevio.patients.app.labsselfserve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for City List.
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as a copy of the constructor list owned by the adapter; setCities swaps in the
     * caller's list itself.
     */
    private List<String> cities = new ArrayList<>();
    private Context context;
    private String selectedCity;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onCityClick(String city);
    }

    public CityListAdapter(List<String> cityList, Context context, OnItemClickListener itemClickListener) {
        if (cityList != null)
            cities.addAll(cityList);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the given list by reference, so later changes the caller makes show up after the next
     * refresh.
     */
    public void setCities(ArrayList<String> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCityItem((CityItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the Layout
        View view = LayoutInflater.from(context).inflate(R.layout.city_list_item_layout, parent, false);
        return new CityItemViewHolder(view);
    }

    /**
     *
     * @param holder ViewHolder
     * @param position position of item
     */
    private void bindCityItem(CityItemViewHolder holder, int position) {
       // Each row shows only the city name; selectedCity has no effect on how a row is bound.
       holder.cityNameText.setText(cities.get(position));
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    /**
     * Holds View
     */
    public class CityItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView cityNameText;
        private LinearLayout parentLayout;

        public CityItemViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            cityNameText = itemView.findViewById(R.id.txt_city_name);
            // The whole row is tappable, not just the name text.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the city from the current list at the holder's adapter position, so after
            // setCities it comes from the new list.
            selectedCity = cities.get(getAdapterPosition());
           if (itemClickListener != null){
               itemClickListener.onCityClick(selectedCity);
               notifyDataSetChanged();
           }
        }
    }
}

/*
 * Shows the medicines of a quote on the order details page, one row each with name, quantity and,
 * when showPrice is set, price. The list and the flag are fixed at construction.
 * onCreateViewHolder inflates the row, and onBindViewHolder fills it from the QuoteMedicineModel
 * at that position.
 */
package com.quatevio.patients.app.newflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.newflow.model.QuoteMedicineModel;

import java.util.List;
import java.util.Locale;

/**
 *
 * @Medicine Adapter Class in Order_Details Page
 *
 */

public class OrderDetailsMedicineListAdapter extends RecyclerView.Adapter<OrderDetailsMedicineListAdapter.ViewHolder>{

    private List<QuoteMedicineModel> medicines;
    private Context context;
    /**
     * Set once in the constructor; controls whether the price block shows on every row.
     */
    private boolean showPrice;

    public OrderDetailsMedicineListAdapter(List<QuoteMedicineModel> medicines, Context context, boolean showPrice) {
        this.medicines = medicines;
        this.context = context;
        this.showPrice = showPrice;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomSexyTextView nameText;
        private CustomSexyTextView quantityText;
        private CustomSexyTextView priceText;
        private LinearLayout priceLayout;
        private View dividerView;
        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.adapter_medicine_name_txt);
            quantityText = itemView.findViewById(R.id.adapter_quantity_txt);
            priceText = itemView.findViewById(R.id.adapter_meds_price_txt);
            priceLayout = itemView.findViewById(R.id.adapter_price_layout);
            dividerView = itemView.findViewById(R.id.divider_view);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QuoteMedicineModel medicine = medicines.get(position);
        holder.nameText.setText(medicine.getName());
        // String concatenation gives, for example, Quantity : 2 for a quantity of 2.
        holder.quantityText.setText("Quantity : " +medicine.getQuantity());

        if (showPrice) {
            // The price text is the icon_rupee string followed directly by getActualPrice, with no
            // space between, formatted with the device locale.
            String rupee = context.getResources().getString(R.string.icon_rupee);
            String sellingPrice = String.format(Locale.getDefault(), "%s%s", rupee, medicine.getActualPrice());
            holder.priceText.setText(sellingPrice);

            // Both branches set visibility so a recycled row carries no stale state.
            holder.priceLayout.setVisibility(View.VISIBLE);
        } else {
            holder.priceLayout.setVisibility(View.GONE);
        }

        // Hides the divider under the last row only. With 3 medicines, position 2 hides it while
        // positions 0 and 1 show it.
        if (position == getItemCount()-1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        // Inflates with the constructor's context. attachToRoot is false because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.order_details_medicine_adapter_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return medicines.size();
    }
}

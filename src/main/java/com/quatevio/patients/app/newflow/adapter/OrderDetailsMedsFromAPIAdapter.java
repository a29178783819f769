/*
 * Lists the medicines of an order as held in OrderDetailsModel. It uses the same row layout and
 * binding as the quote medicine adapter but reads getPrice. showPrice is set to true in the
 * constructor, so the price block shows on every row. A null list is tolerated: getItemCount then
 * reports zero rows.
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
import com.quatevio.patients.app.newflow.model.OrderDetailsModel;

import java.util.List;
import java.util.Locale;

/**
 *  Adapter for list in Order_Details Page
 */
public class OrderDetailsMedsFromAPIAdapter extends RecyclerView.Adapter<OrderDetailsMedsFromAPIAdapter.ViewHolder> {

    /**
     * May be null. getItemCount then returns 0, so onBindViewHolder is not called.
     */
    private List<OrderDetailsModel.Medicine> items;
    private Context context;
    private boolean showPrice;
    public OrderDetailsMedsFromAPIAdapter(List<OrderDetailsModel.Medicine> items, Context context) {
        this.items = items;
        this.context = context;
        // The only assignment of this flag, so prices are shown on every row.
        this.showPrice = true;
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
    public void onBindViewHolder(OrderDetailsMedsFromAPIAdapter.ViewHolder holder, int position) {

        OrderDetailsModel.Medicine medicine = items.get(position);
        holder.nameText.setText(medicine.getName());
        // For example, a quantity of 3 gives Quantity : 3.
        holder.quantityText.setText("Quantity : " + medicine.getQuantity());

        if (showPrice) {
            String rupee = context.getResources().getString(R.string.icon_rupee);
            // The rupee icon string followed by getPrice, with no space between, formatted with
            // the device locale.
            String sellingPrice = String.format(Locale.getDefault(), "%s%s", rupee, medicine.getPrice());
            holder.priceText.setText(sellingPrice);

            holder.priceLayout.setVisibility(View.VISIBLE);
        } else {
            holder.priceLayout.setVisibility(View.GONE);
        }

        // Hides the divider only under the last row. A one-item list hides it at position 0 and so
        // shows no divider at all.
        if (position == getItemCount()-1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public OrderDetailsMedsFromAPIAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.order_details_medicine_adapter_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        if (items != null) {
            return items.size();
        }
        return 0;
    }
}

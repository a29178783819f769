/*
 * Shows a read-only list of ordered medicines, each row with name, quantity and line price, bound
 * straight from the caller's list, which is kept without copying.
 */
package com.quatevio.patients.app.newflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.newflow.model.QuoteMedicineModel;

import java.util.List;
import java.util.Locale;

public class ExpressOrderDetailsMedicineListAdapter extends RecyclerView.Adapter<ExpressOrderDetailsMedicineListAdapter.ViewHolder> {

    private List<QuoteMedicineModel> medicines;
    private Context context;

    public ExpressOrderDetailsMedicineListAdapter(List<QuoteMedicineModel> medicines, Context context) {
        this.medicines = medicines;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QuoteMedicineModel medicine = medicines.get(position);
        holder.nameView.setText(medicine.getName());
        // Concatenating with "" turns the quantity into its decimal text.
        holder.quantityView.setText("" + medicine.getQuantity());
        String rupees = context.getResources().getString(R.string.icon_rupee);
        // Line price is quantity times actual price, e.g. quantity 3 at 120 shows the rupee string
        // followed by 360.
        long price = medicine.getQuantity() * medicine.getActualPrice();
        String textOnTheView = String.format(Locale.getDefault(), "%s%s", rupees, price);
        holder.priceView.setText(textOnTheView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's.
        View v;
        v = LayoutInflater.from(context).inflate(R.layout.adapter_order_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return medicines.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CustomSexyTextView nameView;
        private CustomSexyTextView quantityView;
        private CustomSexyTextView priceView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_product_name);
            quantityView = itemView.findViewById(R.id.txt_qty);
            priceView = itemView.findViewById(R.id.txt_price);
        }
    }
}

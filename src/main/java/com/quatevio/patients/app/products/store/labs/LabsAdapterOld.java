/*
 * Shows lab test packages as RecyclerView rows with title, description, two info lines, prices and
 * discount. Each row has two tap targets: the buy frame reports onLabBuyClick and the rest of the
 * row reports onLabClick, both with the row's adapter position. The listener lives in a static
 * field that the constructor overwrites, so every row of every instance calls whichever listener
 * was passed to the most recently built adapter.
 */
package com.quatevio.patients.app.products.store.labs;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel;
import com.quatevio.patients.common.CustomGestaTextViewLight;
import com.quatevio.patients.common.CustomGestaTextViewMedium;

import java.util.ArrayList;

public class LabsAdapterOld extends RecyclerView.Adapter<LabsAdapterOld.LabsViewHolder>  {

    Context context;
    ArrayList<LabsHealthPackageModel> labs;
    /**
     * Static, so it is shared by all instances and can be read by the static view holder class
     * without a reference to the adapter.
     */
    static LabsAdapterInterface listener;

    @Override
    public void onBindViewHolder(LabsViewHolder holder, int position) {
        LabsHealthPackageModel model = labs.get(position);
        if (model != null) {
            holder.titleText.setText(model.getLabTitle());
            holder.descText.setText(model.getLabDesc());
            holder.info1Text.setText(model.getLabInfo1());
            holder.info2Text.setText(model.getLabInfo2());
            // Prices are shown as given with an "Rs. " prefix, so "1,450" becomes "Rs. 1,450", and
            // a discount of "34" becomes "34% Discount".
            holder.priceText.setText("Rs. " + model.getLabPrice());
            holder.originalPriceText.setText("Rs. " + model.getLabOriginalPrice());
            holder.discountText.setText(model.getLabDiscount() + "% Discount");

        }
    }

    @Override
    public LabsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_lab, parent, false);
        return new LabsViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (labs == null) {
            return 0;
        } else {
            return labs.size();
        }
    }

    public LabsAdapterOld(Context context, ArrayList<LabsHealthPackageModel> labs, LabsAdapterInterface listener) {
        this.context = context;
        this.labs = labs;
        LabsAdapterOld.listener = listener;
    }

    public static class LabsViewHolder extends RecyclerView.ViewHolder {
        CustomGestaTextViewMedium titleText, info1Text, info2Text, priceText, originalPriceText, discountText;
        CustomGestaTextViewLight descText;
        FrameLayout buyButton;

        public LabsViewHolder(View v) {
            super(v);
            titleText = (CustomGestaTextViewMedium) v.findViewById(R.id.txt_lab_title);
            descText = (CustomGestaTextViewLight) v.findViewById(R.id.txt_lab_desc);
            info1Text = (CustomGestaTextViewMedium) v.findViewById(R.id.txt_lab_info1);
            info2Text = (CustomGestaTextViewMedium) v.findViewById(R.id.txt_lab_info2);
            priceText = (CustomGestaTextViewMedium) v.findViewById(R.id.txt_lab_price);
            originalPriceText = (CustomGestaTextViewMedium) v.findViewById(R.id.txt_lab_price_original);
            // Strike-through is set once for each holder, because the flag stays on the view when
            // the row is rebound.
            originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discountText = (CustomGestaTextViewMedium) v.findViewById(R.id.txt_lab_discount);
            buyButton = (FrameLayout) v.findViewById(R.id.frame_lab_buy);

            // The buy frame's own listener handles taps on it, so those taps do not also reach the
            // row listener set below.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both callbacks pass getAdapterPosition, which is -1 (NO_POSITION) if the row
                    // is no longer bound to a position.
                    if (listener != null) {
                        listener.onLabBuyClick(LabsViewHolder.this.getAdapterPosition());
                    }
                }
            });

            v.setClickable(true);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLabClick(LabsViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface LabsAdapterInterface {
        void onLabBuyClick(int position);
        void onLabClick(int position);
    }

}

/*
 * Shows a list of lab packages in a RecyclerView, one inflated card per package, and reports taps
 * back to the caller through a listener interface. The caller passes in the list, which the
 * adapter reads by position at bind time and for the item count. Each view holder finds its text
 * views once, and two click handlers forward the holder's current adapter position: one on the buy
 * frame, one on the whole card.
 */
package com.quatevio.patients.app.products.store.labs;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatevio.patients.R;
import com.quatevio.patients.common.CustomGestaTextViewLight;
import com.quatevio.patients.common.CustomGestaTextViewMedium;

import java.util.ArrayList;

public class LabsAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<LabPackageModel> packages;
    /**
     * Each view holder reports clicks to the listener passed to the adapter that created it.
     */
    LabsAdapterInterface listener;

    /**
     * Positions passed to both callbacks come from getAdapterPosition, which can be
     * RecyclerView.NO_POSITION (-1) if the row is no longer bound, so implementations should
     * range-check before indexing the list.
     */
    public interface LabsAdapterInterface
    {
        public void onBuyClick(int pos);
        public void onItemClick(int pos);
    }

    /**
     * Inner (non-static) class so its click handlers can reach the adapter's listener field
     * directly.
     */
    public class LabsViewHolder extends RecyclerView.ViewHolder {
        CustomGestaTextViewMedium titleText;
        CustomGestaTextViewLight descriptionText;
        CustomGestaTextViewMedium info1Text;
        CustomGestaTextViewMedium info2Text;
        CustomGestaTextViewMedium priceText;
        CustomGestaTextViewMedium originalPriceText;
        CustomGestaTextViewMedium discountText;
        FrameLayout buyFrame;

        public LabsViewHolder(View v) {
            super(v);
            titleText = (CustomGestaTextViewMedium) v.findViewById(R.id.txt_lab_title);
            descriptionText = (CustomGestaTextViewLight) v.findViewById(R.id.txt_lab_desc);
            info1Text = (CustomGestaTextViewMedium) v.findViewById(R.id.txt_lab_info1);
            info2Text = (CustomGestaTextViewMedium) v.findViewById(R.id.txt_lab_info2);
            priceText = (CustomGestaTextViewMedium) v.findViewById(R.id.txt_lab_price);
            originalPriceText = (CustomGestaTextViewMedium) v.findViewById(R.id.txt_lab_price_original);
            // Sets the strike-through flag once at creation; because it is ORed into the existing
            // flags, the text's other paint settings are kept, and rebinding only changes the
            // text.
            originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discountText = (CustomGestaTextViewMedium) v.findViewById(R.id.txt_lab_discount);
            buyFrame = (FrameLayout) v.findViewById(R.id.frame_lab_buy);
            // The buy frame has its own handler, so a tap on it calls onBuyClick instead of the
            // card-wide onItemClick.
            buyFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onBuyClick(getAdapterPosition());
                }
            });
            v.setClickable(true);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * The list is kept by reference, so entries the caller adds later appear after
     * notifyDataSetChanged without building a new adapter.
     */
    public LabsAdapter(Context context, ArrayList<LabPackageModel> packages, LabsAdapterInterface listener) {
        this.context = context;
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public LabsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView itself adds the returned view to the parent.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_item_lab, viewGroup, false);
        return new LabsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns LabsViewHolder.
        LabsViewHolder labsViewHolder = (LabsViewHolder)viewHolder;
        LabPackageModel labPackageModel = packages.get(position);
        // For a null entry nothing is set, so a recycled holder keeps the text from the last
        // package it showed.
        if (labPackageModel != null)
        {
            labsViewHolder.titleText.setText(labPackageModel.getTitle());
            labsViewHolder.descriptionText.setText(labPackageModel.getDescription());
            labsViewHolder.info1Text.setText(labPackageModel.getPickupInfo());
            labsViewHolder.info2Text.setText(labPackageModel.getReportInfo());
            // For price "999" this shows "Rs. 999"; a null price would show "Rs. null", since
            // string concatenation turns null into that text.
            labsViewHolder.priceText.setText("Rs. " + labPackageModel.getPrice());
            labsViewHolder.originalPriceText.setText("Rs. " + labPackageModel.getOriginalPrice());
            // Discount "37" becomes "37% Discount".
            labsViewHolder.discountText.setText(labPackageModel.getDiscount() + "% Discount");
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the view shows no rows instead of throwing.
        return packages != null ? packages.size() : 0;
    }
}

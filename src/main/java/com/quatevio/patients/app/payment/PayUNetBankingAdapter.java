/*
 * Supplies rows for a net banking dropdown from a list of PayU PaymentDetails. Position 0 always
 * shows the dropdown_header layout and never reads its list entry. Every other position shows
 * netbanking_list_item, with its text set from that entry's b() value and styled with the optional
 * typeface through NetbankingViewHolder.
 */
package com.quatevio.patients.app.payment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.payu.india.Model.PaymentDetails;

import java.util.ArrayList;

public class PayUNetBankingAdapter extends BaseAdapter {

    Context context;
    ArrayList<PaymentDetails> paymentDetailsList;
    Typeface typeface;

    public PayUNetBankingAdapter(Context context, ArrayList<PaymentDetails> paymentDetailsList, Typeface typeface) {
        this.context = context;
        this.paymentDetailsList = paymentDetailsList;
        this.typeface = typeface;
    }

    /**
     * A null list yields the boxed Integer 0 instead of a PaymentDetails.
     */
    @Override
    public Object getItem(int position) {
        if (this.paymentDetailsList != null) {
            return this.paymentDetailsList.get(position);
        } else
            return 0;
    }

    @Override
    public int getCount() {
        // The list's first entry is the caller's placeholder, which the header row stands in for.
        // paymentDetailsList must be non-null here.
        return paymentDetailsList.size();
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * BaseAdapter's default gives a single view type for all rows, so header and item views share
     * one recycling pool. getView never reuses convertView, which keeps the two layouts from being
     * mixed.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View cardView;
        NetbankingViewHolder cardViewHolder = null;
        // Only the item layout gets a holder and a tag; the header row has neither.
        if (position==0){
            cardView = inflater.inflate(R.layout.dropdown_header, parent, false);
        }else {
            cardView = inflater.inflate(R.layout.netbanking_list_item, null);
            cardViewHolder = new NetbankingViewHolder(cardView);
            cardView.setTag(cardViewHolder);
        }




        // Position 0 is excluded here, so cardViewHolder is never null when used. The size check
        // skips positions beyond the list.
        if (position != 0 && position < paymentDetailsList.size()) {
            PaymentDetails paymentDetails = paymentDetailsList.get(position);
            cardViewHolder.textView.setText(paymentDetails.b());
        }

        return cardView;
    }

    /**
     * Inner class, so it reads the adapter's typeface directly.
     */
    class NetbankingViewHolder {

        TextView textView;

        NetbankingViewHolder(View nbCard) {
            textView = nbCard.findViewById(R.id.text_view_netbanking);
            // A null typeface keeps the layout's own font.
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
        }

    }
}

/*
 * Feeds a RecyclerView from a list of PayU PaymentDetails, one inflated card per entry. Each card
 * shows the item's b() value, and a tap passes b() and a() to the click listener.
 */
package com.quatevio.patients.app.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.payu.india.Model.PaymentDetails;

import java.util.ArrayList;

public class NetBankingListAdapter extends RecyclerView.Adapter<NetBankingListAdapter.NetbankingViewHolder> {
    Context context;
    /**
     * Held by reference, not copied. getItemCount reads its size on each call, so the list must be
     * non-null and any change to it needs an adapter notification.
     */
    ArrayList<PaymentDetails> items;
    OnNetBankingItemClickListener clickListener;

    public NetBankingListAdapter(Context context,ArrayList<PaymentDetails> items,OnNetBankingItemClickListener clickListener){
        this.context=context;
        this.items=items;
        this.clickListener=clickListener;

    }
    @Override
    public void onBindViewHolder(NetbankingViewHolder viewHolder, int i) {
        final  PaymentDetails item=items.get(i);

        // A new listener is attached on every bind, capturing that position's item. A recycled
        // holder therefore always reports its current item, not the one it showed before.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arguments are passed as b() then a(), matching the listener's (bankName, id)
                // order. Swapping them swaps what the listener receives.
                clickListener.onItemClick(item.b(),item.a());
            }
        });
        viewHolder.bankNameView.setText(item.b());

    }


    @Override
    public NetbankingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.netbanking_list_item, viewGroup, false);
        // Inflated with the parent for layout params but not attached; RecyclerView attaches it
        // itself.
        return (new NetbankingViewHolder(itemView));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class NetbankingViewHolder extends RecyclerView.ViewHolder{
        CardView cardView;
        TextView bankNameView;


        public NetbankingViewHolder(View itemView) {
            super(itemView);
            bankNameView=(TextView)itemView.findViewById(R.id.text_view_netbanking);
            cardView = (CardView)itemView.findViewById(R.id.ll_net_banking_view);

        }
    }

    public interface OnNetBankingItemClickListener{
        public void onItemClick(String bankName,String id);
    }
}

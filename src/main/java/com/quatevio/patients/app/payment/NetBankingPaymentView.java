/*
 * Builds one standalone bank row per createItemView call, showing a name and a logo. A tap on the
 * row's layout reports the name and code it was built with to the listener passed to the
 * constructor.
 */
package com.quatevio.patients.app.payment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevio.patients.R;

public class NetBankingPaymentView {
    Context context;
    OnNetBankingItemClickListener clickListener;

    public NetBankingPaymentView(Context context,OnNetBankingItemClickListener clickListener){
        this.context=context;
        this.clickListener=clickListener;
    }

    public View createItemView(final String bankName,Drawable bankLogo,final String bankCode){
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the layout_* attributes on the layout's root element are
        // not applied. The caller sets layout params when adding the view.
        View view = layoutInflater.inflate(R.layout.item_payment_net_banking,null);
        LinearLayout llNetBankingItem = (LinearLayout)view.findViewById(R.id.ll_net_banking_item);
        TextView tvBankName = (TextView)view.findViewById(R.id.tv_bank_name);
        ImageView ivBankLogo = (ImageView)view.findViewById(R.id.iv_bank_logo);

        llNetBankingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the values passed to this call
                NetBankingPaymentView.this.clickListener.onItemClick(bankName,bankCode);
            }
        });
        tvBankName.setText(bankName);
        ivBankLogo.setImageDrawable(bankLogo);

        // Returns a new detached view each call; the caller must add it to a parent.
        return view;
    }


    public interface OnNetBankingItemClickListener{
        public void onItemClick(String bankName,String bankCode);
    }

}

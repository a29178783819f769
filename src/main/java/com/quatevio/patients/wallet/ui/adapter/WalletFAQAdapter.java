/*
 * Shows wallet FAQ question-and-answer pairs in a RecyclerView. The adapter keeps the list
 * reference it is given and inflates one adapter_wallet_faq row per item. Each bind passes the
 * item at that position to the view holder, which finds the question and answer TextViews in the
 * row and fills them.
 */
package com.quatevio.patients.wallet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.model.WalletFAQ;

import java.util.ArrayList;

public class WalletFAQAdapter extends RecyclerView.Adapter<WalletFAQAdapter.WalletFAQViewHolder> {

    private final String TAG = ClaimedRewardsListingAdapter.class.getName();
    private Context mContext;
    private ArrayList<WalletFAQ> walletFAQS;

    public WalletFAQAdapter(Context context, ArrayList<WalletFAQ> faqs) {
        this.mContext = context;
        this.walletFAQS = faqs;
    }

    @Override
    public void onBindViewHolder(WalletFAQViewHolder holder, int position) {
        WalletFAQ faq = walletFAQS.get(position);
        holder.setData(faq);
    }

    @Override
    public WalletFAQViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches it itself,
        // while the parent still supplies the layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_wallet_faq, parent, false);
        return new WalletFAQViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown and onBindViewHolder is never called.
        return walletFAQS == null ? 0 : walletFAQS.size();
    }


    public class WalletFAQViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only the row's root view is kept, so setData has to look up both TextViews again on
         * every bind.
         */
        View view;

        public WalletFAQViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }

        public void setData(WalletFAQ walletFAQ) {
            if (walletFAQ == null)
                return;

            TextView question = view.findViewById(R.id.tv_question);
            TextView answer = view.findViewById(R.id.tv_answer);

            // Each text is set when it is not null, blank or empty JSON, and cleared otherwise. A
            // null FAQ returns before either view is touched.
            if (!Utilities.isNullOrBlankOrEmptyJson(walletFAQ.getAns())) {
                answer.setText(walletFAQ.getAns());
            } else {
                answer.setText("");
            }

            if (!Utilities.isNullOrBlankOrEmptyJson(walletFAQ.getQue())) {
                question.setText(walletFAQ.getQue());
            } else {
                question.setText("");
            }
        }
    }
}

/*
 * Binds wallet transactions into list rows. The sign of the cash amount picks the amount text, its
 * colour, the action label and the plus or minus icon, and a debit is shown as a positive value.
 * Date, order id, topic and money type are filled in next; when the app language is "hi", topic
 * and type are looked up in translation maps and fall back to the raw value. getItemViewType marks
 * the first row 0, the last row 2 and the rest 1, and the bind step hides connector views on the
 * end rows. setTransactions replaces the list without notifying.
 */
package com.quatevio.patients.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.familyFlow.model.HealthIssuesMap;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.WalletTransaction;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class WalletTransactionsAdapter extends RecyclerView.Adapter<WalletTransactionsAdapter.WalletViewHolder> {

    ArrayList<WalletTransaction> transactions;
    Context context;

    public WalletTransactionsAdapter(Context context, ArrayList<WalletTransaction> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public WalletViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_wallet_transaction, parent, false);

        return new WalletViewHolder(v);
    }

    @Override
    public void onBindViewHolder(WalletViewHolder holder, final int position) {
        WalletTransaction transaction = transactions.get(position);
        // Multiplying by -1.0 gives a double, so a debit of -150 is shown in red as "150.0".
        if (transaction.getCashInvolved() < 0) {
            holder.amountView.setText(context.getString(R.string.icon_rupee) + " " + String.valueOf(transaction.getCashInvolved() * -1.0));
            holder.amountView.setTextColor(context.getResources().getColor(R.color.quatevio_red));

            // Only a consultation id of exactly 0 gives the medicine label; a null id or any other
            // id gives the doctor label.
            if( transaction.getConsultationId()!=null && transaction.getConsultationId()==0){
                holder.actionView.setText(R.string.you_purchased_medicine);
            }else{
            holder.actionView.setText(R.string.you_consulted_a_doctor);
            }
            holder.plusMinusIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_minus_transaction_project_sexy));
        } else if (transaction.getCashInvolved() > 0) {
            holder.amountView.setText(context.getString(R.string.icon_rupee) + " " + transaction.getCashInvolved());
            holder.amountView.setTextColor(context.getResources().getColor(R.color.quatevio_green));
            holder.actionView.setText(R.string.added_to_account);
            holder.plusMinusIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_plus_transaction_project_sexy));
        } else if (transaction.getCashInvolved() == 0) {
            holder.amountView.setText(context.getString(R.string.icon_rupee) + " " + transaction.getCashInvolved());
            holder.amountView.setTextColor(context.getResources().getColor(R.color.black));
            holder.actionView.setText(R.string.added_to_account);
            holder.plusMinusIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_plus_transaction_project_sexy));
        }
        // formatDate already turns a null date into "" and an unparseable one into "NA"; this
        // catch blanks the date for any other exception.
        try {
            holder.dateView.setText(context.getString(R.string.txn_date) + formatDate(transaction.getCreatedAt()));

        } catch (Exception e) {
            holder.dateView.setText("");
        }
        // With no order id the text is cleared, so a recycled holder does not keep another row's
        // id.
        if (transaction.getOrderId() != null) {
            holder.txNoView.setText(context.getString(R.string.txn_info) + transaction.getOrderId());
        } else {
            holder.txNoView.setText("");
        }
        // A null topic or the literal "undefined" (in any case) leaves the topic blank.
        if (transaction.getTopic() != null && !transaction.getTopic().equalsIgnoreCase("undefined")) {
            if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")) {
                Map<String, String> healthIssuesMap = HealthIssuesMap.getEnglishToHinditopic();
                String status = healthIssuesMap.get(transaction.getTopic());
                if (status != null) {
                    holder.topicView.setText(status);
                } else {
                    holder.topicView.setText(transaction.getTopic());
                }
            } else {
                holder.topicView.setText(transaction.getTopic());
            }
        } else {
            holder.topicView.setText("");
        }

        // RecyclerView only reuses a holder for a position with the same view type, so these
        // hidden views stay with holders of that type.
        if (holder.getItemViewType() == 0) {
            holder.firstView.setVisibility(View.GONE);
            holder.marginView.setVisibility(View.GONE);
            holder.marginAmountView.setVisibility(View.GONE);
            holder.firstRemoveView.setVisibility(View.INVISIBLE);

        } else if (holder.getItemViewType() == 2) {
            holder.lastView.setVisibility(View.INVISIBLE);

        }
        // Same lookup as the topic: use the Hindi map entry when it is non-empty, otherwise the
        // raw type.
        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")) {
            Map<String, String> MoneyTypeMap = HealthIssuesMap.getEnglishToHindiMONEYTYPE();
            String MoneyType = MoneyTypeMap.get(transaction.getType());

            if (!TextUtils.isEmpty(MoneyType)) {
                holder.moneyTypeView.setText(MoneyType);
            } else {
                holder.moneyTypeView.setText(transaction.getType());
            }

        } else {
            holder.moneyTypeView.setText(transaction.getType());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so a list of one item gets type 0, not 2; with two items
        // the types are 0 and 2.
        if (position == 0) {
            return 0;
        } else if (position == transactions.size() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Parses the timestamp with a literal 'Z' in the time zone from Utilities and prints it as
     * day-month-year using the output formatter's default zone. A trailing space is added to every
     * non-null result.
     */
    private String formatDate(String unFormattedDate) {
        if (unFormattedDate == null) {
            return "";
        } else {
            String formattedDate;
            // New formatter instances on each call mean no SimpleDateFormat state is shared
            // between binds.
            SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.US);
            dtf.setTimeZone(Utilities.getTimeZone());

            SimpleDateFormat time = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
            try {
                formattedDate = time.format(dtf.parse(unFormattedDate));
            } catch (ParseException e) {
                e.printStackTrace();
                formattedDate = "NA";
            }

            return formattedDate + " ";
        }
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Only caches the row's views; this holder handles no clicks.
     */
    public class WalletViewHolder extends RecyclerView.ViewHolder {
        CustomSexyTextView amountView, topicView, dateView, txNoView, actionView;
        CustomSexyTextView moneyTypeView;
        View firstView, lastView, marginView, firstRemoveView, marginAmountView;
        ImageView plusMinusIcon;

        public WalletViewHolder(View itemView) {
            super(itemView);
            topicView = itemView.findViewById(R.id.txt_topic);
            actionView = itemView.findViewById(R.id.txtAction);
            txNoView = itemView.findViewById(R.id.txt_tx_no);
            amountView = itemView.findViewById(R.id.txt_amount);
            dateView = itemView.findViewById(R.id.txt_tx_date);
            moneyTypeView = itemView.findViewById(R.id.txtMoneyType);
            plusMinusIcon = itemView.findViewById(R.id.img_plus_minus);
            firstView = itemView.findViewById(R.id.vi_first);
            lastView = itemView.findViewById(R.id.vi_last);
            marginView = itemView.findViewById(R.id.vi_margin_maintain);
            marginAmountView = itemView.findViewById(R.id.vi_margin_maintain_amount);
            firstRemoveView = itemView.findViewById(R.id.vi_first_remove);

        }
    }

    /**
     * The list is replaced without any notify call, so the caller must refresh the adapter.
     */
    public void setTransactions(ArrayList<WalletTransaction> transactions) {
        this.transactions = transactions;
    }
}

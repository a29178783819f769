/*
 * Lists wallet transactions as rows that show an amount, a label for the transaction, an icon, a
 * date and a topic. Each row is inflated from adapter_wallet_summary and reached through its
 * generated data binding. setData picks the colour, label and icon from the sign of the cash
 * amount, formats the creation timestamp and, when the app language is "hi", translates the topic
 * through HealthIssuesMap. setWalletTranscations only swaps the list reference and sends no change
 * notification itself.
 */
package com.quatevio.patients.wallet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.familyFlow.model.HealthIssuesMap;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.WalletTransaction;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.databinding.AdapterWalletSummaryBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class WalletSummaryAdapter extends RecyclerView.Adapter<WalletSummaryAdapter.WalletSummaryViewHolder> {

    private final String TAG = WalletSummaryAdapter.class.getName();
    private Context mContext;
    private ArrayList<WalletTransaction> walletTranscations;

    public WalletSummaryAdapter(Context context, ArrayList<WalletTransaction> transactions) {
        this.mContext = context;
        this.walletTranscations = transactions;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never reads from it.
        return walletTranscations != null ? walletTranscations.size() : 0;
    }

    @Override
    public void onBindViewHolder(WalletSummaryViewHolder holder, int position) {
        WalletTransaction transaction = walletTranscations.get(position);
        // Null entries return here because setData calls methods on the transaction without a null
        // check.
        if (transaction == null)
            return;

        holder.setData(transaction);
    }

    @Override
    public WalletSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_wallet_summary, parent, false);
        return new WalletSummaryViewHolder(v);
    }


    public class WalletSummaryViewHolder extends RecyclerView.ViewHolder {

        AdapterWalletSummaryBinding dataBinding;

        WalletSummaryViewHolder(View itemView) {
            super(itemView);
            // bind attaches the generated binding to the already inflated row, so views are
            // reached as fields of dataBinding instead of through findViewById.
            dataBinding = DataBindingUtil.bind(itemView);
        }

        /**
         * Converts a server timestamp such as yyyy-MM-ddTHH:mm:ss.SSSZ into dd-MM-yyyy followed by
         * a space. It returns "" for null and "NA " when parsing fails.
         */
        private String getDateString(String strDateTime) {
            if (strDateTime == null)
                return "";

            SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            // The 'Z' is quoted in the pattern, so it is matched as a literal letter and the time
            // is read in the app time zone. The client formatter has no zone set, so it writes the
            // day in the device default zone.
            server.setTimeZone(Utilities.getAppTimeZone());
            SimpleDateFormat client = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            String date = "NA";

            try {
                date = client.format(server.parse(strDateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date + " ";
        }

        public void setData(WalletTransaction transcation) {
            // Both are cleared first because the branches set different properties: a debit sets
            // the image drawable and a credit or zero sets the background. Without this, a
            // recycled row could show both icons.
            dataBinding.ivTranscation.setImageDrawable(null);
            dataBinding.ivTranscation.setBackground(null);

            if (transcation.getCashInvolved() < 0) {

                // The amount is shown without its sign. For example, -250 is multiplied by -1 and
                // printed as 250 after the rupee icon string, and the red colour marks it as a
                // debit.
                dataBinding.tvAmount.setText(String.format("%s %s",
                        mContext.getString(com.quatevio.patients.R.string.icon_rupee),
                        String.valueOf(transcation.getCashInvolved() * (-1))));

                dataBinding.tvAmount.setTextColor(mContext.getResources().getColor(com.quatevio.patients.R.color.quatevio_red));

                // getConsultationId is boxed, so it is null-checked before the comparison unboxes
                // it. Only an id of exactly 0 gets the medicine label, and a null or any other id
                // gets the doctor label.
                if (transcation.getConsultationId() != null && transcation.getConsultationId() == 0) {
                    dataBinding.tvAction.setText(com.quatevio.patients.R.string.you_purchased_medicine);
                } else {
                    dataBinding.tvAction.setText(com.quatevio.patients.R.string.you_consulted_a_doctor);
                }

                dataBinding.ivTranscation.setImageDrawable(mContext.getResources().getDrawable(com.quatevio.patients.R.drawable.ic_minus_transaction_project_sexy));
            } else if (transcation.getCashInvolved() > 0) {

                dataBinding.tvAmount.setText(String.format("%s %s",
                        mContext.getString(com.quatevio.patients.R.string.icon_rupee),
                        String.valueOf(transcation.getCashInvolved())));

                dataBinding.tvAmount.setTextColor(mContext.getResources().getColor(com.quatevio.patients.R.color.purple));

                dataBinding.tvAction.setText(com.quatevio.patients.R.string.added_to_account);

                dataBinding.ivTranscation.setBackground(mContext.getResources().getDrawable(com.quatevio.patients.R.drawable.ic_plus_transaction_project_sexy));
            } else if (transcation.getCashInvolved() == 0) {

                // A zero amount uses the same label and icon as a credit but is shown in black
                // text.
                dataBinding.tvAmount.setText(String.format("%s %s",
                        mContext.getString(com.quatevio.patients.R.string.icon_rupee),
                        String.valueOf(transcation.getCashInvolved())));

                dataBinding.tvAmount.setTextColor(mContext.getResources().getColor(com.quatevio.patients.R.color.black));

                dataBinding.tvAction.setText(com.quatevio.patients.R.string.added_to_account);

                dataBinding.ivTranscation.setBackground(mContext.getResources().getDrawable(com.quatevio.patients.R.drawable.ic_plus_transaction_project_sexy));
            }

            try {
                // The txn_date prefix is joined directly to the formatted date. Any exception
                // while building the text is logged and leaves the date blank.
                dataBinding.tvDate.setText(String.format("%s%s", mContext.getString(com.quatevio.patients.R.string.txn_date), getDateString(transcation.getCreatedAt())));
            } catch (Exception ex) {
                Lg.logException(ex);
                dataBinding.tvDate.setText("");
            }

            // A topic of "undefined" in any letter case is treated as missing and shown blank.
            if (transcation.getTopic() != null
                    && !transcation.getTopic().equalsIgnoreCase("undefined")) {
                // The language is read from ApplicationValues.appContext, not from mContext.
                if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")) {
                    String translatedTopic = HealthIssuesMap.getEnglishToHinditopic().
                            get(transcation.getTopic());
                    // A topic that has no Hindi entry in the map falls back to the original text.
                    if (translatedTopic != null)
                        dataBinding.tvTopic.setText(translatedTopic);
                    else
                        dataBinding.tvTopic.setText(transcation.getTopic());
                } else {
                    dataBinding.tvTopic.setText(transcation.getTopic());
                }
            } else {
                dataBinding.tvTopic.setText("");
            }

        }

    }

    public void setWalletTranscations(ArrayList<WalletTransaction> walletTranscations) {
        this.walletTranscations = walletTranscations;
    }
}

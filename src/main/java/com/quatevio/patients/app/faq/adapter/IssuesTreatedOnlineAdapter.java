/*
 * Lays out a flat array of issue strings two per RecyclerView row. Row n shows entries 2n and
 * 2n+1, and the row count is the array length halved and rounded up.
 */
package com.quatevio.patients.app.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;

public class IssuesTreatedOnlineAdapter extends RecyclerView.Adapter<IssuesTreatedOnlineAdapter.IssuesTreatedOnlineViewHolder> {

    String[] issues;

    public IssuesTreatedOnlineAdapter(String[] issues) {
        this.issues = issues;
    }

    @Override
    public void onBindViewHolder(@NonNull IssuesTreatedOnlineViewHolder holder, int position) {
        // each row shows two consecutive issues
        int ques1 = position * 2;
        // For 5 issues and position 2, ques1 is 4 and ques2 is 5, which is past the last index 4,
        // so the second slot is blanked.
        int ques2 = ques1 + 1;

        holder.question1Text.setText(issues[ques1]);
        // The else branch must clear the text, since a recycled holder may still show an issue
        // from an earlier row.
        if (ques2 <= issues.length - 1)
            holder.question2Text.setText(issues[ques2]);
        else
            holder.question2Text.setText("");


    }

    @NonNull
    @Override
    public IssuesTreatedOnlineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View cardView = LayoutInflater.from(context).
                inflate(R.layout.item_view_issues_treated_online, parent, false);
        return new IssuesTreatedOnlineViewHolder(cardView);
    }

    @Override
    public int getItemCount() {
        // Integer division rounds odd lengths up, for example (5 + 1) / 2 = 3 rows, (4 + 1) / 2 =
        // 2 rows, and an empty array gives 0.
        return (issues.length + 1) / 2;
    }

    public class IssuesTreatedOnlineViewHolder extends RecyclerView.ViewHolder {

        TextView question1Text;
        TextView question2Text;

        public IssuesTreatedOnlineViewHolder(View itemView) {
            super(itemView);
            question1Text = (TextView) itemView.findViewById(R.id.tv_quesn1);
            question2Text = (TextView) itemView.findViewById(R.id.tv_quesn2);

        }
    }

}

/*
 * Binds a list of payment and privacy questions to RecyclerView rows built from
 * item_view_privacy_questions. Each row shows a title, a question and its answer. The holder looks
 * up the three TextViews once at creation, and onBindViewHolder copies the model's strings into
 * them for each position.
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
import com.quatevio.patients.app.faq.model.PaymentPrivacyQuesModel;

import java.util.ArrayList;

public class PaymentPrivacyQuesnAdapter extends RecyclerView.Adapter<PaymentPrivacyQuesnAdapter.PaymentPrivacyQuestionViewHolder> {

    /**
     * Kept by reference from the constructor, so the adapter shows whatever this list holds when
     * RecyclerView asks for a count or a row.
     */
    private ArrayList<PaymentPrivacyQuesModel> paymentQuesModels;

    public PaymentPrivacyQuesnAdapter(ArrayList<PaymentPrivacyQuesModel> items) {
        this.paymentQuesModels = items;
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentPrivacyQuestionViewHolder holder, int position) {
        // position always lies between 0 and getItemCount() minus 1, so this get stays within the
        // list.
        PaymentPrivacyQuesModel paymentPrivacyQuesModel = paymentQuesModels.get(position);

        // The answer goes to tv_answer, the question to tv_quesn and the title to tv_title.
        holder.answerText.setText(paymentPrivacyQuesModel.getAnswer());
        holder.questionText.setText(paymentPrivacyQuesModel.getQuestion());
        holder.titleText.setText(paymentPrivacyQuesModel.getTitle());
    }

    @NonNull
    @Override
    public PaymentPrivacyQuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View cardView = LayoutInflater.from(context).
                inflate(R.layout.item_view_privacy_questions, parent, false);
        return new PaymentPrivacyQuestionViewHolder(cardView);
    }

    @Override
    public int getItemCount() {
        return paymentQuesModels.size();
    }

    public class PaymentPrivacyQuestionViewHolder extends RecyclerView.ViewHolder {

        TextView questionText;
        TextView answerText;
        TextView titleText;

        /**
         * These ids must exist in item_view_privacy_questions, or findViewById returns null and
         * the setText calls during binding throw.
         */
        public PaymentPrivacyQuestionViewHolder(View itemView) {
            super(itemView);
            questionText = (TextView) itemView.findViewById(R.id.tv_quesn);
            answerText = (TextView) itemView.findViewById(R.id.tv_answer);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

}

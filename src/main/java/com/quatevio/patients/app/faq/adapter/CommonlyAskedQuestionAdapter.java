/*
 * Binds a list of commonly asked questions to RecyclerView rows. Each row inflates
 * item_view_commonly_asked_question, and the holder finds its three TextViews once.
 * onBindViewHolder then fills title, content and user count from the model at that position.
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
import com.quatevio.patients.app.faq.model.CommonlyAskedQuesModel;

import java.util.ArrayList;

public class CommonlyAskedQuestionAdapter extends RecyclerView.Adapter<CommonlyAskedQuestionAdapter.CommonlyAskedQuestionViewHolder> {


    /**
     * Held by reference, not copied, so changes the caller makes to this list show up after the
     * adapter is notified; a null list would make getItemCount throw.
     */
    private ArrayList<CommonlyAskedQuesModel> commonQuesModels;

    public CommonlyAskedQuestionAdapter(ArrayList<CommonlyAskedQuesModel> items) {
        this.commonQuesModels = items;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonlyAskedQuestionViewHolder holder, int position) {

        CommonlyAskedQuesModel commonlyAskedQuesModel = commonQuesModels.get(position);

        holder.contentText.setText(commonlyAskedQuesModel.getContent());
        // The int is turned into a String first, because TextView.setText(int) would treat the
        // number as a string resource id.
        holder.noUsersText.setText(commonlyAskedQuesModel.getNoUsers() + "");
        holder.titleText.setText(commonlyAskedQuesModel.getTitle());

    }

    @NonNull
    @Override
    public CommonlyAskedQuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params from the XML apply.
        View cardView = LayoutInflater.from(context).
                inflate(R.layout.item_view_commonly_asked_question, parent, false);
        return new CommonlyAskedQuestionViewHolder(cardView);
    }

    @Override
    public int getItemCount() {
        return commonQuesModels.size();
    }

    public class CommonlyAskedQuestionViewHolder extends RecyclerView.ViewHolder {

        TextView noUsersText;
        TextView contentText;
        TextView titleText;

        public CommonlyAskedQuestionViewHolder(View itemView) {
            super(itemView);
            noUsersText = (TextView) itemView.findViewById(R.id.tv_no_users);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);

        }
    }
}

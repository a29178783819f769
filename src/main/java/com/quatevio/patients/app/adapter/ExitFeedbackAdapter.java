/*
 * Shows exit-feedback options as a single-choice radio list inside cards. Tapping a card sets
 * selectedPosition and flags the item as selected if it asks for free text. It then tells the
 * listener and rebinds every row, so only the chosen row's radio is checked and only its text box
 * shows. Text typed in any row's box is kept in feedbackText and passed to the listener with a
 * validity flag. Options without a text box count as valid at once. Options with one stay invalid
 * until the text is non-empty.
 */
package com.quatevio.patients.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.exitScreens.models.ExitItemModel;
import com.quatevio.patients.common.Lg;

import java.util.List;

public class ExitFeedbackAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<ExitItemModel> items;
    /**
     * -1 means nothing is chosen yet, so no radio is checked on first bind.
     */
    private int selectedPosition = -1;
    /**
     * Shared by all rows and holds the last text typed. It is written back into the box whenever a
     * selected row is bound, so the text survives rebinding.
     */
    private String feedbackText="";

    private OnItemSelectedListener listener;

    public ExitFeedbackAdapter(Context context, List<ExitItemModel> items, OnItemSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RadioOptionViewHolder myViewHolder = (RadioOptionViewHolder) holder;
        myViewHolder.titleView.setText(items.get(position).getTitle());
        myViewHolder.radioButton.setChecked(selectedPosition == position);
        // The box is shown only when three things hold: the option asks for free text (isVisible),
        // it is the chosen position, and it is flagged selected.
        myViewHolder.feedbackEdit.setVisibility((items.get(position).isVisible() && selectedPosition == position && items.get(position).isSelected()) ? View.VISIBLE : View.GONE);

        // Runs for any item flagged selected. The flag is set when a text option is tapped and
        // cleared only when that same item is tapped as a non-text option.
        if(items.get(position).isSelected()){
            if(!TextUtils.isEmpty(items.get(position).getSubtitle())){
                myViewHolder.feedbackEdit.setHint(items.get(position).getSubtitle());
            }
            myViewHolder.feedbackEdit.requestFocus();

            if(!feedbackText.isEmpty()){
                // setText fires this holder's TextWatcher, so the restored text and its validity
                // are reported to the listener again.
                myViewHolder.feedbackEdit.setText(feedbackText);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exit_fb_radio, parent, false);
        return new RadioOptionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class RadioOptionViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        CustomSexyTextView titleView;
        EditText feedbackEdit;
        CardView cardView;

        public RadioOptionViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rb_feedback_option);
            titleView = itemView.findViewById(R.id.tv_feedback_option);
            cardView = itemView.findViewById(R.id.layout_item_fb);
            feedbackEdit = itemView.findViewById(R.id.et_exit_feedback);

            // Attached once per holder at creation. Every edit reports the text first, then
            // whether it is non-empty.
            feedbackEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    listener.onFeedbackChanged(s.toString());
                    feedbackText=s.toString();
                    if(!s.toString().isEmpty()){
                        listener.onFeedbackValidityChanged(true);
                    }else {
                        listener.onFeedbackValidityChanged(false);
                    }
                }
            });

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Tapping the row that is already chosen does nothing, so listener calls
                        // are not repeated.
                        if (selectedPosition != getAdapterPosition()) {
                            selectedPosition = getAdapterPosition();
                            boolean isShowFeedback = items.get(selectedPosition).isVisible();
                            // onOptionFinalized is sent only for options that show a text box.
                            // Options without one are reported through onOptionChanged alone.
                            boolean isFinal=true;

                            if(isShowFeedback){
                                items.get(selectedPosition).setSelected(true);
                                // A text option starts out invalid until the user types something.
                                listener.onFeedbackValidityChanged(false);
                            }else {
                                items.get(selectedPosition).setSelected(false);
                                listener.onFeedbackValidityChanged(true);
                                isFinal=false;
                            }

                            listener.onOptionChanged(items.get(selectedPosition).getTitle(), selectedPosition);
                            // Rebinds every row so the previously chosen row's radio unchecks and
                            // its text box hides.
                            notifyDataSetChanged();

                            if(isFinal){
                                listener.onOptionFinalized(selectedPosition);
                            }
                        }
                    }catch (Exception e){
                        // If getAdapterPosition returns RecyclerView.NO_POSITION (-1), items.get
                        // throws; the exception is logged here and the tap is ignored.
                        Lg.logException(e);
                    }
                }
            });
        }
    }

    /**
     * Callbacks for the hosting screen: option changes, finalized text options, typed text, and
     * whether the current choice is valid.
     */
    public interface OnItemSelectedListener {
        void onOptionChanged(String item, int position);
        void onOptionFinalized(int position);
        void onFeedbackChanged(String feedback);
        void onFeedbackValidityChanged(boolean isValid);
    }
}

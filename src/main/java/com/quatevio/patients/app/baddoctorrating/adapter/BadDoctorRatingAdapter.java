/*
 * Shows feedback options as radio-button rows, keeps each model's selected flag in step with its
 * button, and reports selections, clears, free-text feedback and whether submit should be enabled
 * to one listener. Rows act as toggles, and selecting one does not clear the others, so several
 * can be selected at once. An option whose text equals "other", ignoring case, reveals an edit
 * text whose content becomes the feedback. The adapter writes selection state straight into the
 * models list it was given.
 */
package com.quatevio.patients.app.baddoctorrating.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.baddoctorrating.model.BadDoctorRatingModel;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

import java.util.List;

public class BadDoctorRatingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int selectedPosition =-1;
    private List<BadDoctorRatingModel> models;
    /**
     * Shared by all rows; holds the "other" feedback and is reset to "" when "other" is cleared.
     */
    private String feedbackText = "";

    public interface OnItemSelectedListener {
        void onOptionSelected(String text, int position);
        void onOptionCleared(int position);
        void onSubmitEnabledChanged(boolean enable);
        void onFeedbackChanged(String text);
    }

    private OnItemSelectedListener listener;

    public BadDoctorRatingAdapter(Context context, List<BadDoctorRatingModel> models, OnItemSelectedListener listener) {
        this.context = context;
        this.models = models;
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RadioOptionViewHolder viewHolder = (RadioOptionViewHolder) holder;
        BadDoctorRatingModel model = models.get(position);
        viewHolder.optionText.setText(model.getText());
        // The listener is detached before setChecked, so rebinding a recycled row does not fire
        // onCheckedChanged and flip the model. It is attached again afterwards.
        viewHolder.radioButton.setOnCheckedChangeListener(null);
        viewHolder.radioButton.setChecked(model.isSelected());
        viewHolder.radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> viewHolder.onCheckedChanged(buttonView, isChecked));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bad_doctor_rating, parent, false);
        return new RadioOptionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null models list shows zero rows.
        if (models != null) {
            return models.size();
        } else {
            return 0;
        }
    }


    public class RadioOptionViewHolder extends RecyclerView.ViewHolder {
        CustomSexyTextView optionText;
        RadioButton radioButton;
        RelativeLayout itemLayout;
        CustomSexyEditText feedbackEditText;
        private TextWatcher feedbackWatcher;

        RadioOptionViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rb_feedback_option);
            optionText = itemView.findViewById(R.id.tv_feedback_option);
            itemLayout = itemView.findViewById(R.id.layout_item_fb);
            feedbackEditText = itemView.findViewById(R.id.et_exit_feedback);
            // A tap anywhere on the row toggles the radio button, which then goes through
            // onCheckedChanged.
            itemLayout.setOnClickListener(v -> onItemClick(v));
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(buttonView, isChecked));


        }

        /**
         * Toggles on the model's stored flag, not on isChecked. An unselected model becomes
         * selected and a selected one is cleared, so tapping a selected row deselects it.
         */
        private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            buttonView.setChecked(isChecked);
            if (!models.get(getAdapterPosition()).isSelected()) {
                // Without a listener, an unselected model is not marked selected.
                if (listener != null) {
                    models.get(getAdapterPosition()).setSelected(true);
                    listener.onOptionSelected(models.get(getAdapterPosition()).getText(), getAdapterPosition());
                    if (models.get(getAdapterPosition()).getText().equalsIgnoreCase("other")) {
                        // With at least two characters already typed, submit is enabled at once.
                        if(feedbackEditText.length()>1){
                            listener.onSubmitEnabledChanged(true);
                        }
                        // Reuses any text still in the edit text, so earlier feedback survives
                        // re-selecting "other".
                        feedbackText = feedbackEditText.getText() != null ? feedbackEditText.getText().toString() : "";
                        listener.onFeedbackChanged(feedbackText);
                        feedbackEditText.setVisibility(View.VISIBLE);
                        feedbackEditText.requestFocus();
                        // A new watcher is attached each time "other" is selected, replacing the
                        // one attached before.
                        if (feedbackWatcher != null) {
                            feedbackEditText.removeTextChangedListener(feedbackWatcher);
                        }
                        feedbackWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // The watcher enables submit for two or more characters and
                                // disables it otherwise, whatever other options are selected.
                                if (s != null && s.length() > 1) {
                                    listener.onSubmitEnabledChanged(true);
                                } else {
                                    listener.onSubmitEnabledChanged(false);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                feedbackText = s.toString();
                                listener.onFeedbackChanged(feedbackText);
                            }
                        };
                        feedbackEditText.addTextChangedListener(feedbackWatcher);
                        // Returning here skips the submit loop below, so for "other" the check
                        // above and the watcher set the submit state.
                        return;
                    }
                }
            } else {

                // Clearing "other" hides the edit text and empties feedbackText, but the typed
                // text and the watcher remain on the view.
                models.get(getAdapterPosition()).setSelected(false);
                if (models.get(getAdapterPosition()).getText().equalsIgnoreCase("other")) {
                    feedbackEditText.setVisibility(View.GONE);
                    feedbackText = "";
                    if (listener != null) {
                        listener.onFeedbackChanged("");
                    }
                }
                if (listener != null) {
                    listener.onOptionCleared(getAdapterPosition());
                }
            }
            // Submit state follows the first selected model in list order. Any option other than
            // "other" enables it. "other" needs its feedback text to be longer than one
            // character.
            for (int i = 0; i < models.size(); i++) {
                if (listener != null && models.get(i).isSelected()) {
                    if (!models.get(i).getText().equalsIgnoreCase("other")) {
                        listener.onSubmitEnabledChanged(true);
                    } else {
                        if (feedbackText.length() > 1) {
                            listener.onSubmitEnabledChanged(true);
                        } else {
                            listener.onSubmitEnabledChanged(false);
                        }
                    }
                    return;
                }
            }
            // No model is selected, so submit is disabled.
            if (listener != null) {
                listener.onSubmitEnabledChanged(false);
            }
        }

        private void onItemClick(View v) {
            // Flipping the button fires its checked-change listener, so a row click follows the
            // same path as tapping the button.
            radioButton.setChecked(!radioButton.isChecked());
        }


    }





}

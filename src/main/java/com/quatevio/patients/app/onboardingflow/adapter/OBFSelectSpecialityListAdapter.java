/*
 * Lists specialities as tappable cards, each with an image and a title in the current language,
 * and lets taps keep one item selected at a time. previousPosition holds the index of the item
 * this adapter last selected. A tap on an unselected card clears the old item's flag, sets the new
 * one and rebinds both rows. The listener and an analytics event then follow on every tap. The
 * selected border and tick are drawn only when isAutoTopicClassifier was true at construction;
 * otherwise selection is kept in the models but not shown.
 */
package com.quatevio.patients.app.onboardingflow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.app.onboardingflow.model.OBFSpeciality;
import com.quatevio.patients.app.onboardingflow.utils.OnboardingUtils;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter to show the list of specialities
 */

public class OBFSelectSpecialityListAdapter extends RecyclerView.Adapter<OBFSelectSpecialityListAdapter.NewSelectSpecialityViewHolder> {

    private Context mContext;
    private ArrayList<OBFSpeciality> mSpecialityList;
    private OnSpecialityItemClickListener onSpecialityItemClickListener;
    /**
     * Holds -1 until the first tap. It is the only record used for deselecting, so an item marked
     * selected in the model by other means is not cleared by a tap here.
     */
    private int previousPosition = -1;
    private boolean isAutoTopicClassifier;

    public OBFSelectSpecialityListAdapter(Context context, ArrayList<OBFSpeciality> specialityList, OnSpecialityItemClickListener onSpecialityItemClickListener, boolean isAutoTopicClassifier) {
        this.mContext = context;
        this.mSpecialityList = specialityList;
        this.onSpecialityItemClickListener = onSpecialityItemClickListener;
        this.isAutoTopicClassifier = isAutoTopicClassifier;
    }

    @NonNull
    @Override
    public NewSelectSpecialityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.obf_select_speciality_list_item, parent, false);
        NewSelectSpecialityViewHolder myViewHolder = new NewSelectSpecialityViewHolder(view);
        return myViewHolder;

    }

    /**
     * Replaces the whole list and rebinds every row. previousPosition is left as it was, so a
     * caller that swaps lists can set it with setPreviousPosition.
     */
    public void updateSpecialities(ArrayList<OBFSpeciality> specialityList) {
        this.mSpecialityList = specialityList;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull NewSelectSpecialityViewHolder holder, int position) {
        OBFSpeciality speciality = mSpecialityList.get(position);
        // A null entry returns early, leaving the recycled row's views as they were last bound.
        if (speciality == null) {
            return;
        }
        // The topic's bundled image serves as the Picasso placeholder while the URL loads, and is
        // set directly when there is no URL, so every row shows an image.
        if (!TextUtils.isEmpty(speciality.getImage()
        )) {
            Picasso.get().load(speciality.getImage()).placeholder
                    (OnboardingUtils.getImageForTopicOnboardingFlow(speciality.getTopic
                            ())).into(holder.specialityImageView);
        } else {
            holder.specialityImageView.setImageResource(OnboardingUtils.getImageForTopicOnboardingFlow(speciality.getTopic()));
        }

        holder.specialityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with item 2 selected (previousPosition 2), tapping item 5 unselects and
                // rebinds item 2, selects and rebinds item 5, and sets previousPosition to 5.
                // Tapping the already selected item skips this block.
                if (!speciality.isSelected()) {
                    if (previousPosition != -1) {
                        mSpecialityList.get(previousPosition).setSelected(false);
                        notifyItemChanged(previousPosition, mSpecialityList.get(previousPosition));
                    }
                    speciality.setSelected(true);
                    notifyItemChanged(position, speciality);
                    previousPosition = position;
                }
                // The listener is called on every tap, including a repeat tap on the selected
                // item, and this adapter always passes true as isManualSelection.
                onSpecialityItemClickListener.onSpecialityClicked(speciality.getTopic()
                        , speciality, true);
                EventReporterUtilities.reportEvent("SpecialityClicked", ApplicationValues.currentPatient.getId(), speciality.getTopic(), "SpecialityListScreen");
            }
        });
        // A Hindi locale gets the Hindi title; any other locale falls back to the English one.
        if (LocaleHelper.isHindi(mContext)) {
            holder.specialityTextView.setText(speciality.getTopicTitleShown_hi());
        } else {
            holder.specialityTextView.setText(speciality.getTopicTitleShown_en());
        }

        // Both views are set in every branch, so a recycled row never keeps a stale highlight.
        if (isAutoTopicClassifier) {
            if (speciality.isSelected()) {
                holder.flSelectedBorder.setVisibility(View.VISIBLE);
                holder.topicTick.setVisibility(View.VISIBLE);
            } else {
                holder.flSelectedBorder.setVisibility(View.GONE);
                holder.topicTick.setVisibility(View.GONE);
            }
        } else {
            holder.flSelectedBorder.setVisibility(View.GONE);
            holder.topicTick.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mSpecialityList.size();
    }

    /**
     * Lets the host read or restore the selected index, for example after replacing the list.
     */
    public int getPreviousPosition() {
        return previousPosition;
    }

    public void setPreviousPosition(int previousPosition) {
        this.previousPosition = previousPosition;
    }

    public class NewSelectSpecialityViewHolder extends RecyclerView.ViewHolder {

        ImageView specialityImageView;
        CustomSexyTextView specialityTextView;
        CardView specialityView;
        FrameLayout flSelectedBorder;
        ImageView topicTick;

        public NewSelectSpecialityViewHolder(@NonNull View itemView) {
            super(itemView);
            specialityImageView = (AppCompatImageView) itemView.findViewById(R.id.iv_speciality);
            specialityTextView = itemView.findViewById(R.id.text_view_speciality);
            specialityView = itemView.findViewById(R.id.cv_speciality_item);
            topicTick = itemView.findViewById(R.id.iv_topic_tick);
            flSelectedBorder = itemView.findViewById(R.id.fl_topic_selected_border);
        }
    }

    /**
     * Callback for card taps, receiving the topic string, the full speciality model and a
     * manual-selection flag.
     */
    public interface OnSpecialityItemClickListener {
        void onSpecialityClicked(String speciality, OBFSpeciality obfSpeciality, boolean isManualSelection);
    }
}

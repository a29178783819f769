/*
 * Renders a list of speciality items in a RecyclerView, one cell per OBFSpeciality, each showing a
 * Hindi or English title, an icon and a selected marker. onCreateViewHolder inflates a cell and
 * caches its views in the holder. onBindViewHolder fills those views from the item at that
 * position. A click reports an event and hands the position to the SpecialitySelectedListener. The
 * adapter only reads isSelected and never changes it, so a cell redraws after a click only once
 * the listener side updates the list and calls updateList or another notify method.
 */
package com.quatevio.patients.app.onboardingflow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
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

public class PatientProblemDetailsAdapter extends RecyclerView.Adapter<PatientProblemDetailsAdapter.PatientProblemDetailsViewHolder> {
    /**
     * Held by reference, not copied, so edits the caller makes to this same list appear only after
     * a notify call.
     */
    private ArrayList<OBFSpeciality> mSpecialityList;
    private Context mContext;
    private SpecialitySelectedListener onSpecialityItemClickListener;

    public PatientProblemDetailsAdapter(Context context, ArrayList<OBFSpeciality> specialityList, SpecialitySelectedListener onSpecialityItemClickListener) {
        mContext = context;
        mSpecialityList = specialityList;
        this.onSpecialityItemClickListener = onSpecialityItemClickListener;
    }

    /**
     * Swaps in the new list and redraws every row; there is no diffing, so each visible cell is
     * rebound.
     */
    public void updateList(ArrayList<OBFSpeciality> mSpecialityList) {
        this.mSpecialityList = mSpecialityList;
        notifyDataSetChanged();
    }


    /**
     * Holders are reused for different positions, so every view state that onBindViewHolder sets
     * has to be set on both sides of each branch.
     */
    class PatientProblemDetailsViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView ivSpecialityIcon;
        CustomSexyTextView tvSelectedSpeciality;
        AppCompatImageView ivSpecialityCheck;
        FrameLayout layoutSelectedSpeciality;
        RelativeLayout rlselectedSpeciality;


        PatientProblemDetailsViewHolder(View itemView) {
            super(itemView);

            ivSpecialityIcon = itemView.findViewById(R.id.iv_speciality_icon);
            tvSelectedSpeciality = itemView.findViewById(R.id.tv_selected_speciality);
            ivSpecialityCheck = itemView.findViewById(R.id.iv_speciality_check);
            layoutSelectedSpeciality = itemView.findViewById(R.id.fl_selected_speciality);
            rlselectedSpeciality = itemView.findViewById(R.id.rl_selected_speciality);

        }
    }

    @Override
    public void onBindViewHolder(PatientProblemDetailsViewHolder holder, int position) {

        OBFSpeciality obfSpeciality = mSpecialityList.get(position);
        // A Hindi locale picks the _hi title and every other locale the _en one; the black color
        // set here is a default that the later branches may override.
        if (LocaleHelper.isHindi(mContext)) {
            holder.tvSelectedSpeciality.setText(obfSpeciality.getTopicTitleShown_hi());
            holder.tvSelectedSpeciality.setTextColor(mContext.getResources().getColor(R.color.tc_black));
        } else {
            holder.tvSelectedSpeciality.setText(obfSpeciality.getTopicTitleShown_en());
            holder.tvSelectedSpeciality.setTextColor(mContext.getResources().getColor(R.color.tc_black));
        }

        // Matched case-insensitively, so a type of "More" also counts; such an item shows only
        // green text, and its isSelected value is not read.
        if (obfSpeciality.getType().equalsIgnoreCase("more")) {
            holder.ivSpecialityIcon.setVisibility(View.GONE);
            holder.ivSpecialityCheck.setVisibility(View.GONE);
            holder.layoutSelectedSpeciality.setVisibility(View.GONE);
            holder.tvSelectedSpeciality.setTextColor(mContext.getResources().getColor(R.color.mc_green));
        } else {
            holder.ivSpecialityIcon.setVisibility(View.VISIBLE);
            // A non-empty image URL is loaded with the topic drawable as placeholder, while a null
            // or empty one goes to the else branch.
            if (!TextUtils.isEmpty(obfSpeciality.getImage()))
                Picasso.get().load(obfSpeciality.getImage()).placeholder(OnboardingUtils.getImageForTopicOnboardingFlow(obfSpeciality.getTopic())).into(holder.ivSpecialityIcon);
            else {
                // Cancels any load still pending from an earlier binding of this reused view,
                // which could otherwise finish later and replace the topic drawable.
                Picasso.get().cancelRequest(holder.ivSpecialityIcon);
                holder.ivSpecialityIcon.setImageResource(OnboardingUtils.getImageForTopicOnboardingFlow(obfSpeciality.getTopic()));
            }

            if (obfSpeciality.isSelected()) {
                holder.ivSpecialityCheck.setVisibility(View.VISIBLE);
                holder.layoutSelectedSpeciality.setVisibility(View.VISIBLE);
                holder.tvSelectedSpeciality.setTextColor(mContext.getResources().getColor(com.quatevio.patients.R.color.mc_purple));
            } else {
                // Resets the check, frame and color that a previously bound selected item may have
                // left on this recycled holder.
                holder.ivSpecialityCheck.setVisibility(View.GONE);
                holder.tvSelectedSpeciality.setTextColor(mContext.getResources().getColor(R.color.tc_black));
                holder.layoutSelectedSpeciality.setVisibility(View.GONE);
            }
        }

        // Each bind replaces the old listener with one that captures this bind's position and
        // item; the event is reported before the listener runs.
        holder.rlselectedSpeciality.setOnClickListener(v -> {
            EventReporterUtilities.reportEvent("SpecialityClicked", ApplicationValues.currentPatient.getId(), obfSpeciality.getTopic(), "SpecialityListScreen");
            onSpecialityItemClickListener.onSpecialitySelected(position);
        });

    }

    @Override
    public PatientProblemDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the cell itself.
        View cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_speciality_grid_view, parent, false);
        return new PatientProblemDetailsViewHolder(cellView);
    }

    @Override
    public int getItemCount() {
        return mSpecialityList.size();
    }

    /**
     * Receives the adapter position of the clicked cell, as captured when the cell was bound.
     */
    public interface SpecialitySelectedListener {
        void onSpecialitySelected(int position);
    }


}

/*
 * Shows reasons to consult as rows of text with an optional icon that Picasso loads, all from one
 * fixed layout. Each bind reads the GenericIconTextModel at the given position and sets its text
 * as is, without the formatting step used by OBFDoctorWordsListingAdapter.
 */
package com.quatevio.patients.app.onboardingflow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.app.onboardingflow.model.GenericIconTextModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OBFWhyConsultListAdapter extends RecyclerView.Adapter<OBFWhyConsultListAdapter.OBFWhyConsultListItemViewHolder> {

    private Context mContext;
    private ArrayList<GenericIconTextModel> mGenericList;


    public OBFWhyConsultListAdapter(Context context, ArrayList<GenericIconTextModel> genericIconTextModels) {
        this.mContext = context;
        this.mGenericList = genericIconTextModels;
    }

    @Override
    public void onBindViewHolder(@NonNull OBFWhyConsultListItemViewHolder holder, int position) {
        GenericIconTextModel genericIconTextModel = mGenericList.get(position);

        holder.tvText.setText(genericIconTextModel.getText());
        // A null or empty icon URL hides the icon but keeps its space. Setting visibility in both
        // branches stops a recycled row from showing an earlier row's icon.
        if (!TextUtils.isEmpty(genericIconTextModel.getIcon())) {
            Picasso.get().load(genericIconTextModel.getIcon()).into(holder.ivIcon);
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivIcon.setVisibility(View.INVISIBLE);
        }

        holder.llIconText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @NonNull
    @Override
    public OBFWhyConsultListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates why_consult_reason_item; viewType is not consulted.
        View whyConsultListItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.why_consult_reason_item, parent, false);
        OBFWhyConsultListItemViewHolder whyConsultListItemViewHolder = new OBFWhyConsultListItemViewHolder(whyConsultListItemView);
        return whyConsultListItemViewHolder;
    }

    @Override
    public int getItemCount() {
        // The list is read without a null check, so it must be non-null before the RecyclerView
        // asks for a count.
        return mGenericList.size();
    }

    public class OBFWhyConsultListItemViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView ivIcon;
        CustomSexyTextView tvText;
        /**
         * Holds ll_icon_text, the row container that receives the click listener in
         * onBindViewHolder.
         */
        LinearLayout llIconText;

        public OBFWhyConsultListItemViewHolder(@NonNull View whyConsultListItemView) {
            super(whyConsultListItemView);
            ivIcon = whyConsultListItemView.findViewById(R.id.iv_icon);
            tvText = whyConsultListItemView.findViewById(R.id.tv_text);
            llIconText = whyConsultListItemView.findViewById(R.id.ll_icon_text);
        }
    }
}

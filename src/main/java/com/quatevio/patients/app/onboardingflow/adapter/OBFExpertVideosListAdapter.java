/*
 * Shows expert video entries as RecyclerView rows, each with a heading and a thumbnail that
 * Picasso loads from its URL. All rows share one fixed layout, and each bind reads the model at
 * the given position from the list passed to the constructor.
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
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.app.onboardingflow.model.OBFExpertVideosModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OBFExpertVideosListAdapter extends RecyclerView.Adapter<OBFExpertVideosListAdapter.OBFWhyConsultListItemViewHolder> {

    private static final String TAG = OBFExpertVideosListAdapter.class.getName();
    private Context mContext;
    private ArrayList<OBFExpertVideosModel> mGenericList;
    private Consultation mConsultation;

    /**
     * The list is stored as passed in, and getItemCount reads its size directly, so the list must
     * be non-null.
     */
    public OBFExpertVideosListAdapter(Context context, ArrayList<OBFExpertVideosModel> expertVideosModels, Consultation mConsultation) {
        this.mContext = context;
        this.mGenericList = expertVideosModels;
        this.mConsultation = mConsultation;
    }

    @Override
    public void onBindViewHolder(@NonNull OBFWhyConsultListItemViewHolder holder, int position) {
        OBFExpertVideosModel expertVideosModel = mGenericList.get(position);

        holder.tvText.setText(expertVideosModel.getHeading());
        // A null or empty thumbnail URL hides the image but keeps its space. Setting visibility in
        // both branches stops a recycled row from showing an earlier row's thumbnail.
        if (!TextUtils.isEmpty(expertVideosModel.getThumbnailUrl())) {
            Picasso.get().load(expertVideosModel.getThumbnailUrl()).into(holder.ivVideoThumbnail);
            holder.ivVideoThumbnail.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideoThumbnail.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public OBFWhyConsultListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates expert_videos_item; viewType is not consulted.
        View videoListItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expert_videos_item, parent, false);
        OBFWhyConsultListItemViewHolder whyConsultListItemViewHolder = new OBFWhyConsultListItemViewHolder(videoListItemView);
        return whyConsultListItemViewHolder;
    }

    @Override
    public int getItemCount() {
        // No null check here, unlike the other listing adapters, so a null list fails on the first
        // layout pass.
        return mGenericList.size();
    }

    public class OBFWhyConsultListItemViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView ivVideoThumbnail;
        CustomSexyTextView tvText;
        LinearLayout llVideoItem;

        public OBFWhyConsultListItemViewHolder(@NonNull View videoListItemView) {
            super(videoListItemView);
            ivVideoThumbnail = videoListItemView.findViewById(R.id.iv_dr_video_thumbnail);
            tvText = videoListItemView.findViewById(R.id.tv_text);
            llVideoItem = videoListItemView.findViewById(R.id.ll_video_item);
        }
    }
}

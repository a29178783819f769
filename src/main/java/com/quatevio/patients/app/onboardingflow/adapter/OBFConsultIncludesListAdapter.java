/*
 * Renders a list of icon-and-text rows describing what a consultation includes. onCreateViewHolder
 * inflates consult_inclides_reason_item, and the inner holder caches its icon, text and container
 * views. onBindViewHolder then fills those views from the GenericIconTextModel at that position
 * and loads the icon URL with Picasso.
 */
package com.quatevio.patients.app.onboardingflow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.app.onboardingflow.model.GenericIconTextModel;
import com.quatevio.patients.common.UiUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OBFConsultIncludesListAdapter extends RecyclerView.Adapter<OBFConsultIncludesListAdapter.OBFConsultIncludesListItemViewHolder> {

	private Context mContext;
	private ArrayList<GenericIconTextModel> mGenericList;

	public OBFConsultIncludesListAdapter(Context context, ArrayList<GenericIconTextModel> genericList) {
		this.mContext = context;
		this.mGenericList = genericList;
	}
	
	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		if (mGenericList != null) {
			return mGenericList.size();
		}
		return 0;
	}

	@Override
	public void onBindViewHolder(OBFConsultIncludesListItemViewHolder holder, int parentPosition) {
		GenericIconTextModel obfDoctorIncludesModel = mGenericList.get(parentPosition);
		// Text goes through UiUtils.formatText before display, the same way the before-and-after
		// rows format theirs.
		holder.tvText.setText(UiUtils.formatText(obfDoctorIncludesModel.getText()));

		// Both branches set visibility because holders are recycled: a row without an icon would
		// otherwise stay visible with the previous row's image. INVISIBLE, unlike GONE, keeps the
		// icon's space in the layout.
		if (!TextUtils.isEmpty(obfDoctorIncludesModel.getIcon())) {
			Picasso.get().load(obfDoctorIncludesModel.getIcon()).into(holder.ivIcon);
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

	@Override
	public OBFConsultIncludesListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.consult_inclides_reason_item, parent, false);
		OBFConsultIncludesListItemViewHolder viewHolder = new OBFConsultIncludesListItemViewHolder(v);
		return viewHolder;
	}


	public class OBFConsultIncludesListItemViewHolder extends RecyclerView.ViewHolder {

		AppCompatImageView ivIcon;
		CustomSexyTextView tvText;
		LinearLayout llIconText;

		/**
		 * Views are resolved once per inflated row and reused by every bind of this holder.
		 */
		public OBFConsultIncludesListItemViewHolder(View view) {
			super(view);
			ivIcon = view.findViewById(R.id.iv_icon);
			tvText = view.findViewById(R.id.tv_text);
			llIconText = view.findViewById(R.id.ll_icon_text);
		}
	}
}

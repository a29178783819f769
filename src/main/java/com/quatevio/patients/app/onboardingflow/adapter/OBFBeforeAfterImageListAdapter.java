/*
 * Displays a list of before-and-after cases and reports an analytics event when a row's card is
 * tapped. Each row shows formatted text, patient details, a location and a before image.
 * RecyclerView calls onCreateViewHolder to inflate item_before_after_image, and the inner holder
 * caches that layout's child views. It then calls onBindViewHolder to fill those views from the
 * model at a given position. The list and the consultation are held by reference from the
 * constructor, and getItemCount reads the list's size each time it is asked.
 */
package com.quatevio.patients.app.onboardingflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.app.onboardingflow.model.BeforeAfterImageModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.UiUtils;

import java.util.ArrayList;

public class OBFBeforeAfterImageListAdapter extends RecyclerView.Adapter<OBFBeforeAfterImageListAdapter.OBFBeforeAfterImafgeListItemViewHolder> {

	private Context mContext;
	private ArrayList<BeforeAfterImageModel> mGenericList;
	private Consultation consultation;

	public OBFBeforeAfterImageListAdapter(Context context, ArrayList<BeforeAfterImageModel> genericList, Consultation consultation) {
		this.mContext = context;
		this.mGenericList = genericList;
		this.consultation = consultation;
	}
	
	@Override
	public int getItemCount() {
		// A null list counts as empty, so RecyclerView shows no rows instead of throwing.
		if (mGenericList != null) {
			return mGenericList.size();
		}
		return 0;
	}

	@Override
	public void onBindViewHolder(OBFBeforeAfterImafgeListItemViewHolder holder, int parentPosition) {
		BeforeAfterImageModel obfDoctorReviewModel = mGenericList.get(parentPosition);
		holder.tvText.setText(UiUtils.formatText(obfDoctorReviewModel.getText()));
		holder.tvPatientData.setText(obfDoctorReviewModel.getPatientInfo());
		holder.tvLocation.setText(obfDoctorReviewModel.getLocation());
		ImageHelpers.loadImageGlideFromView(holder.beforeAndAfterView, obfDoctorReviewModel.getBeforeImage(), -1);
		// A new listener is set on every bind because holders are recycled across positions. The
		// listener reads the consultation field and ApplicationValues.currentPatient only when the
		// card is tapped, so both must be non-null at that moment.
		holder.cv_listing_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventReporterUtilities.reportEventWithValue("smeDermaBeforeAfterInteraction", ApplicationValues.currentPatient.getId(), consultation.getConsultationId(), "",consultation.getTopic());

			}
		});
	}

	@Override
	public OBFBeforeAfterImafgeListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_before_after_image, parent, false);
		OBFBeforeAfterImafgeListItemViewHolder viewHolder = new OBFBeforeAfterImafgeListItemViewHolder(v);
		return viewHolder;
	}


	public class OBFBeforeAfterImafgeListItemViewHolder extends RecyclerView.ViewHolder {

		AppCompatImageView beforeAndAfterView;
		CustomSexyTextView tvText, tvPatientData, tvLocation;
		CardView cv_listing_item;

		public OBFBeforeAfterImafgeListItemViewHolder(View view) {
			super(view);
			// Child views are looked up once per inflated row, so each later bind reuses them
			// without searching the view tree again.
			beforeAndAfterView = view.findViewById(R.id.iv_before_after);
			tvText = view.findViewById(R.id.tv_text);
			tvPatientData = view.findViewById(R.id.tv_patient_data);
			tvLocation = view.findViewById(R.id.tv_patient_location);
			cv_listing_item = view.findViewById(R.id.cv_listing_item);
		}
	}
}

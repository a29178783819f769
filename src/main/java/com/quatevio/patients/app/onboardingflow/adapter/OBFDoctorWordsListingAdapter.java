/*
 * Binds a list of icon-and-text items to RecyclerView rows and picks one of four row layouts from
 * two constructor flags. onCreateViewHolder uses isImage and isShowPopUp to choose the layout.
 * onBindViewHolder fills in the formatted text and the optional icon, then wires up the row tap.
 * Each tap first reports an analytics event using the shared current patient and the given
 * consultation. Only when pop-ups are enabled and a listener exists does the tap then pass the
 * item's text and pop-up details to the SymptomClickListener.
 */
package com.quatevio.patients.app.onboardingflow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.app.onboardingflow.listener.SymptomClickListener;
import com.quatevio.patients.app.onboardingflow.model.GenericIconTextModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.UiUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OBFDoctorWordsListingAdapter extends RecyclerView.Adapter<OBFDoctorWordsListingAdapter.OBFConsultIncludesListItemViewHolder> {

    private static final String TAG = OBFDoctorWordsListingAdapter.class.getName();
    private Context mContext;
    private ArrayList<GenericIconTextModel> mGenericList;
    private Consultation mConsultation;
    private SymptomClickListener symptomClickListener;
    private boolean isImage;
    private boolean isShowPopUp;

    public OBFDoctorWordsListingAdapter(Context context, ArrayList<GenericIconTextModel> genericIconTextModels, Consultation mConsultation, boolean isImage, boolean isPopup, SymptomClickListener symptomClickListener) {
        this.mContext = context;
        this.mGenericList = genericIconTextModels;
        this.mConsultation = mConsultation;
        this.isImage = isImage;
        this.isShowPopUp = isPopup;
        this.symptomClickListener = symptomClickListener;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        if (mGenericList != null) {
            return mGenericList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull OBFConsultIncludesListItemViewHolder holder, int position) {
        GenericIconTextModel genericIconTextModel = mGenericList.get(position);

        // The text goes through UiUtils.getFormattedText rather than being set raw.
        holder.tvText.setText(UiUtils.getFormattedText(genericIconTextModel.getText()));
        // Both branches set visibility because holders are recycled; without the else, a row with
        // no icon would keep an earlier row's image. INVISIBLE keeps the icon's space so the text
        // stays aligned.
        if (!TextUtils.isEmpty(genericIconTextModel.getIcon())) {
            Picasso.get().load(genericIconTextModel.getIcon()).into(holder.ivIcon);
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivIcon.setVisibility(View.INVISIBLE);
        }

        // The listener is set again on every bind, so the captured item always matches what this
        // row now shows.
        holder.llIconText.setOnClickListener(new View.OnClickListener() {
            // Reads ApplicationValues.currentPatient and mConsultation at tap time, so both must
            // be non-null whenever a row can be tapped. The event is sent whether or not a pop-up
            // follows.
            @Override
            public void onClick(View v) {
                // analytics event
                EventReporterUtilities.reportEventWithValue("smeSymptomClick",
                        ApplicationValues.currentPatient.getId(),
                        mConsultation.getConsultationId(),
                        genericIconTextModel.getText(),
                        mConsultation.getTopic());

                // A null listener or a false pop-up flag just skips the callback after the event
                // has been reported.
                if (isShowPopUp && symptomClickListener != null)
                    symptomClickListener.onSymptomClick(genericIconTextModel.getText(), genericIconTextModel.getPopupDetails());
            }
        });
    }

    @NonNull
    @Override
    public OBFConsultIncludesListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // isImage picks the image or plain layout family, and isShowPopUp picks the pop-up variant
        // within it. For example, isImage true with isShowPopUp false gives
        // obf_doctor_words_image_list_item. viewType is ignored, so all rows of one adapter share
        // a layout.
        int resId = isImage
                ? isShowPopUp
                ? R.layout.obf_doctor_words_popup_image_list_item : R.layout.obf_doctor_words_image_list_item
                : (isShowPopUp ? R.layout.obf_doctor_words_popup_list_item : R.layout.obf_doctor_words_list_item);
        View includeListItemView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        OBFConsultIncludesListItemViewHolder whyConsultListItemViewHolder = new OBFConsultIncludesListItemViewHolder(includeListItemView);
        return whyConsultListItemViewHolder;
    }

    public class OBFConsultIncludesListItemViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView ivIcon;
        CustomSexyTextView tvText;
        /**
         * Holds the card from cv_listing_item, which is the tap target for the whole row.
         */
        CardView llIconText;

        public OBFConsultIncludesListItemViewHolder(@NonNull View consultIncludesListItemView) {
            super(consultIncludesListItemView);
            ivIcon = consultIncludesListItemView.findViewById(R.id.iv_icon);
            tvText = consultIncludesListItemView.findViewById(R.id.tv_text);
            llIconText = consultIncludesListItemView.findViewById(R.id.cv_listing_item);
        }
    }
}

/*
 * Binds one before-and-after card in a RecyclerView. The constructor looks up the child views and
 * registers the holder as the slider's listener. loadDataIntoUI then fills those views from the
 * JSON held in a Message's content meta. Parsing and binding share one try block, so a missing key
 * or bad JSON stops the bind at that point and is only logged. Slider movement comes back through
 * onViewSlided, which sends at most one analytics event per holder instance.
 */
package com.quatevio.patients.app.onboardingflow.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.app.onboardingflow.listener.BeforeAfterSliderListener;
import com.quatevio.patients.app.onboardingflow.view.BeforeAndAfterView;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.UiUtils;

import org.json.JSONObject;

public class OBFBeforeAfterImagesViewHolder extends RecyclerView.ViewHolder implements BeforeAfterSliderListener {

    private static final String TAG = OBFBeforeAfterImagesViewHolder.class.getName();

    private CardView                cv_listing_item;
    private BeforeAndAfterView      beforeAndAfterView;
    private CustomSexyTextView      tvHeading;
    private CustomSexyTextView      tvText;
    private CustomSexyTextView      tvPatientData;
    private CustomSexyTextView      tvLocation;
    private Context                 mContext;
    /**
     * Set on the first slide and not cleared by loadDataIntoUI, so a recycled holder keeps it from
     * one bind to the next.
     */
    private boolean                 isViewSlided = false;
    private Consultation consultation;

    public OBFBeforeAfterImagesViewHolder(View itemView, Context context, Consultation consult) {
        super(itemView);
        mContext = context;
        consultation = consult;
        initView(itemView);
    }

    private void initView(View itemView) {
        tvHeading = itemView.findViewById(R.id.tv_heading);
        beforeAndAfterView = itemView.findViewById(R.id.iv_before_after);
        // Registers this holder so the view's slider callbacks arrive at onViewSlided.
        beforeAndAfterView.initialiseListenr(this);
        tvText = itemView.findViewById(R.id.tv_text);
        tvPatientData = itemView.findViewById(R.id.tv_patient_data);
        tvLocation = itemView.findViewById(R.id.tv_patient_location);
        cv_listing_item = itemView.findViewById(R.id.cv_listing_item);
    }

    public void loadDataIntoUI(Message message) {
        try {

            // Starts empty so that a null message fails the isEmpty check below and binds nothing,
            // leaving the views showing whatever they showed before.
            String contentMeta = "";

            if(message != null){
                contentMeta = message.getContentMeta();
            }

            if (!TextUtils.isEmpty(contentMeta)) {

                final JSONObject jsonObject = new JSONObject(contentMeta);

                //Heading
                String heading = jsonObject.getString("heading");
                // The heading is read with getString before this check, so a missing heading key
                // throws even when showHeading is false. optBoolean yields false when the flag is
                // absent, which hides the heading.
                if (jsonObject.optBoolean("showHeading")) {
                    tvHeading.setText(heading);
                    tvHeading.setVisibility(View.VISIBLE);
                } else {
                    tvHeading.setVisibility(View.GONE);
                }

                //Text
                tvText.setText(UiUtils.getFormattedText(jsonObject.getString("text")));

                String patientInfo = jsonObject.getString("patientInfo");
                tvPatientData.setText(patientInfo);

                String location = jsonObject.getString("location");
                tvLocation.setText(location);

                // Both URLs are read before loadImagesByUrl runs, so a missing afterImage leaves
                // the previous images in place while the text fields above already show the new
                // message.
                String beforeImage = jsonObject.getString("beforeImage");
                String afterImage = jsonObject.getString("afterImage");
                beforeAndAfterView.loadImagesByUrl(beforeImage, afterImage);
            }
        } catch (Exception ex) {
            // Earlier setText calls are not undone, so a failure partway leaves a mix of new and
            // previous content.
            Lg.logException(ex);
        }
    }

    public static int getLayoutResource() {
        return R.layout.item_before_after_image;
    }

    // Reports the slider interaction only once per view holder
    @Override
    public void onViewSlided() {
        if (!isViewSlided) {
            isViewSlided = true;
            // Reads the id from ApplicationValues.currentPatient at the moment of the first slide.
            EventReporterUtilities.reportEvent("beforeAfterSliderInteraction", "", ApplicationValues.currentPatient.getId(), "");
        }
    }
}

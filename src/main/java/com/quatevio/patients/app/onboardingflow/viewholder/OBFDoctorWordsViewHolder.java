/*
 * Renders one onboarding message whose content meta is a JSON object into a heading and a stack of
 * inflated rows. loadDataIntoUI parses the JSON, sets the heading, then walks detailsMeta.points
 * in order. Text points become question-and-answer rows. Icon and image points become a titled
 * RecyclerView filled by OBFDoctorWordsListingAdapter. The holder does not use the consultation
 * and symptom click listener given to the constructor itself; it hands them to each adapter it
 * builds. Each bind starts by clearing the container, so a recycled holder shows only the current
 * message's points.
 */
package com.quatevio.patients.app.onboardingflow.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.app.onboardingflow.adapter.OBFDoctorWordsListingAdapter;
import com.quatevio.patients.app.onboardingflow.listener.SymptomClickListener;
import com.quatevio.patients.app.onboardingflow.model.GenericIconTextModel;
import com.quatevio.patients.common.Lg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OBFDoctorWordsViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = OBFDoctorWordsViewHolder.class.getCanonicalName();
    private CustomSexyTextView tvHeading;
    private LinearLayout llTopicDetails;
    private Context mContext;
    private Consultation mConsultation;
    private SymptomClickListener symptomClickListener;

    public OBFDoctorWordsViewHolder(View itemView, Context context, Consultation consultation,
                                    SymptomClickListener symptomClickListener) {
        super(itemView);
        mContext = context;
        mConsultation = consultation;
        this.symptomClickListener = symptomClickListener;
        initView(itemView);
    }

    private void initView(View itemView) {
        tvHeading = (CustomSexyTextView) itemView.findViewById(R.id.tv_heading);
        llTopicDetails = (LinearLayout) itemView.findViewById(R.id.ll_topic_details);
    }

    /**
     * Any JSON error, such as a missing heading, detailsMeta, points, type, qText or aText key,
     * throws out of the single outer try and is only logged. Rows added before the failing point
     * stay on screen, and later points are skipped.
     */
    public void loadDataIntoUI(Message message) {
        try {
            // The container is cleared before the empty check, so a message with empty content
            // meta leaves it blank while the heading keeps whatever text it last had.
            llTopicDetails.removeAllViews();
            String contentMeta = message.getContentMeta();
            if (!TextUtils.isEmpty(contentMeta)) {
                JSONObject jsonContent = new JSONObject(contentMeta);
                String heading = jsonContent.getString("heading");
                tvHeading.setText(heading);
                LayoutInflater inflater = LayoutInflater.from(mContext);
                JSONArray pointsArray = jsonContent.getJSONObject("detailsMeta").getJSONArray("points");
                for (int i = 0; i < pointsArray.length(); i++) {
                    JSONObject pointObject = pointsArray.getJSONObject(i);
                    // A type matching none of text, icon or image adds nothing. Matching ignores
                    // case, so TEXT counts as text.
                    if (pointObject.getString("type").equalsIgnoreCase("text")) {
                        String qText = pointObject.getString("qText");
                        String aText = pointObject.getString("aText");
                        // The row is inflated with the container as parent but not attached, so it
                        // gets LinearLayout params and is added explicitly below.
                        View itemView = inflater.inflate(R.layout.question_answer_item, llTopicDetails, false);
                        CustomSexyTextView tvQuestion = (CustomSexyTextView) itemView.findViewById(R.id.tv_q_text);
                        CustomSexyTextView tvAnswer = (CustomSexyTextView) itemView.findViewById(R.id.tv_a_text);
                        tvQuestion.setText(qText);
                        tvAnswer.setText(aText);
                        llTopicDetails.addView(itemView);
                    } else if (pointObject.getString("type").equalsIgnoreCase("icon")||pointObject.getString("type").equalsIgnoreCase("image")) {
                        String topic = pointObject.getString("heading");
                        JSONArray listing = pointObject.getJSONArray("listing");
                        ArrayList<GenericIconTextModel> models = new ArrayList<>();
                        for (int j = 0; j < listing.length(); j++) {
                            JSONObject listObj = listing.getJSONObject(j);
                            GenericIconTextModel model = new GenericIconTextModel();
                            model.setIcon(listObj.getString("icon"));
                            model.setText(listObj.getString("text"));
                            // optJSONObject yields null when popupDetails is absent or not an
                            // object. Any failure in the setter is logged here, so the item is
                            // still added, without popup details.
                            try {
                                model.setPopupDetails(listObj.optJSONObject("popupDetails"));
                            }catch(Exception e){
                                Lg.logException(e);
                            }
                            models.add(model);
                        }
                        View itemView = inflater.inflate(R.layout.obf_doctor_words_points, llTopicDetails, false);
                        CustomSexyTextView tvTopic = (CustomSexyTextView) itemView.findViewById(R.id.tv_heading);
                        RecyclerView rvReasons = (RecyclerView) itemView.findViewById(R.id.rv_listing);
                        tvTopic.setText(topic);

                        // Only the type image, in any case, makes the adapter treat entries as
                        // images; icon gives false.
                        boolean isImageType = pointObject.optString("type","").equalsIgnoreCase("image");
                        boolean isShowClickableIcons=pointObject.optBoolean("isShowPopup",false);
                        OBFDoctorWordsListingAdapter wordsListingAdapter = new OBFDoctorWordsListingAdapter(mContext, models, mConsultation, isImageType,isShowClickableIcons,symptomClickListener);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                        // With isShowPopup true the entries are laid out in a two-column grid.
                        // Otherwise, including when the key is missing, they scroll in one
                        // horizontal row. Both managers are created, but only the chosen one is
                        // attached.
                        if (isShowClickableIcons) {
                            rvReasons.setLayoutManager(gridLayoutManager);
                        } else {
                            rvReasons.setLayoutManager(layoutManager);
                        }
                        rvReasons.setAdapter(wordsListingAdapter);
                        llTopicDetails.addView(itemView);
                    }
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Returns the layout to inflate for this holder's item view; initView looks up tv_heading and
     * ll_topic_details in it.
     */
    public static int getLayoutResource(){
        return R.layout.obf_doctor_words;
    }
}

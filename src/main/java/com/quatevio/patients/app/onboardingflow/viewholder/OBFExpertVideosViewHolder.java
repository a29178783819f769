/*
 * Binds a message listing expert videos. The JSON content meta supplies a heading and the array
 * detailsMeta.videos, which becomes a list of OBFExpertVideosModel objects shown by an
 * OBFExpertVideosListAdapter in a horizontal RecyclerView. The consultation given to the
 * constructor is only passed through to that adapter.
 */
package com.quatevio.patients.app.onboardingflow.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.app.onboardingflow.adapter.OBFExpertVideosListAdapter;
import com.quatevio.patients.app.onboardingflow.model.OBFExpertVideosModel;
import com.quatevio.patients.common.Lg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OBFExpertVideosViewHolder extends RecyclerView.ViewHolder {


    private static final String TAG = OBFExpertVideosViewHolder.class.getCanonicalName();
    private CustomSexyTextView tvHeading;
    private RecyclerView rvReasons;
    private Context mContext;
    private Consultation mConsultation;

    public OBFExpertVideosViewHolder(View itemView, Context context, Consultation consultation) {
        super(itemView);
        mContext=context;
        mConsultation=consultation;
        initView(itemView);
    }

    private void initView(View itemView) {
        tvHeading=(CustomSexyTextView)itemView.findViewById(R.id.tv_heading);
        rvReasons=(RecyclerView) itemView.findViewById(R.id.rv_reasons);
    }

    /**
     * Every video needs heading, thumbnailUrl, videoUrl and videoId. A missing key throws before
     * the adapter is set, so the RecyclerView keeps its previous adapter and the error is only
     * logged. With empty content meta nothing at all is changed.
     */
    public void loadDataIntoUI(Message message) {
        try {
            String contentMeta = message.getContentMeta();
            if (!TextUtils.isEmpty(contentMeta)) {
                JSONObject jsonContent = new JSONObject(contentMeta);
                String heading = jsonContent.getString("heading");
                tvHeading.setText(heading);
                JSONArray videos = jsonContent.getJSONObject("detailsMeta").getJSONArray("videos");
                ArrayList<OBFExpertVideosModel> videosList = new ArrayList<>();
                // An empty videos array still installs an adapter, giving an empty list under the
                // heading.
                for(int i=0;i<videos.length();i++){
                    JSONObject jsonObject=videos.getJSONObject(i);
                    OBFExpertVideosModel model = new OBFExpertVideosModel();
                    model.setHeading(jsonObject.getString("heading"));
                    model.setThumbnailUrl(jsonObject.getString("thumbnailUrl"));
                    model.setVideoUrl(jsonObject.getString("videoUrl"));
                    model.setVideoId(jsonObject.getString("videoId"));
                    videosList.add(model);
                }

                // A new adapter and layout manager are built on every bind instead of updating the
                // existing ones.
                OBFExpertVideosListAdapter expertVideosAdapter = new OBFExpertVideosListAdapter(mContext, videosList, mConsultation);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                rvReasons.setLayoutManager(layoutManager);
                rvReasons.setAdapter(expertVideosAdapter);
            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }
    /**
     * Returns the layout whose tv_heading and rv_reasons ids initView looks up.
     */
    public static int getLayoutResource(){
        return R.layout.obf_why_consult;
    }
}

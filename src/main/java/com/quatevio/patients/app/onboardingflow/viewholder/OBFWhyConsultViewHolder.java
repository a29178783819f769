/*
 * Binds a chat message whose content metadata is JSON into a "why consult" card with a heading and
 * a two-column grid of icon and text items. loadDataIntoUI reads the heading and then builds a
 * GenericIconTextModel by hand for each entry of detailsMeta.reasons. It then installs a new
 * adapter and grid layout manager on the nested RecyclerView. Any parsing error is logged and
 * leaves the card partly filled.
 */
package com.quatevio.patients.app.onboardingflow.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.app.onboardingflow.adapter.OBFWhyConsultListAdapter;
import com.quatevio.patients.app.onboardingflow.model.GenericIconTextModel;
import com.quatevio.patients.common.Lg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OBFWhyConsultViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = OBFWhyConsultViewHolder.class.getName();

    private Context mContext;
    private CustomSexyTextView tvHeading;
    private RecyclerView rvReasons;

    public OBFWhyConsultViewHolder(View view,Context context) {
        super(view);
        this.mContext = context;
        initView(view);
    }

    private void initView(View view) {
        tvHeading = view.findViewById(R.id.tv_heading);
        rvReasons = view.findViewById(R.id.rv_reasons);
    }

    public void loadDataIntoUI(Message messageModel) {
        try {
            String contentMeta =  messageModel.getContentMeta();
            // A null or empty contentMeta leaves any earlier content in place on a recycled
            // holder.
            if(!TextUtils.isEmpty(contentMeta)){
                JSONObject jsonObject = new JSONObject(contentMeta);
                String heading = jsonObject.getString("heading");
                tvHeading.setText(heading);
                JSONArray reasons = jsonObject.getJSONObject("detailsMeta").getJSONArray("reasons");
                ArrayList<GenericIconTextModel> list = new ArrayList<>();
                for (int i = 0; i < reasons.length(); i++) {
                    JSONObject object = reasons.getJSONObject(i);
                    GenericIconTextModel genericIconTextModel = new GenericIconTextModel();
                    // Every reason needs string "icon" and "text" keys; getString throws if either
                    // is missing, and that drops the whole list, not just the one entry.
                    genericIconTextModel.setIcon(object.getString("icon"));
                    genericIconTextModel.setText(object.getString("text"));
                    list.add(genericIconTextModel);
                }
                OBFWhyConsultListAdapter adapter = new OBFWhyConsultListAdapter(mContext,list);
                // Two columns, so five reasons lay out as rows of 2, 2 and 1.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2);
                rvReasons.setLayoutManager(gridLayoutManager);
                rvReasons.setAdapter(adapter);
            }

        } catch (Exception e) {
            // The heading may already be set when a later key is missing.
            Lg.logException(e);
        }
    }

    public static int getLayoutResource() {
        return R.layout.obf_why_consult;
    }


}

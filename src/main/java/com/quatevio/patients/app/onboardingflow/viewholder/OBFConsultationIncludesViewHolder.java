/*
 * Binds a card that lists what a consultation includes. loadDataIntoUI reads a heading and a
 * detailsMeta.reasons array from the Message's JSON content meta. It turns each entry into a
 * GenericIconTextModel and shows the list through OBFConsultIncludesListAdapter in a two-column
 * grid. Any failure is logged and removes the list's adapter.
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
import com.quatevio.patients.app.onboardingflow.adapter.OBFConsultIncludesListAdapter;
import com.quatevio.patients.app.onboardingflow.model.GenericIconTextModel;
import com.quatevio.patients.common.Lg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OBFConsultationIncludesViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = OBFConsultationIncludesViewHolder.class.getName();

    private CustomSexyTextView          tvHeading;
    private RecyclerView                rvReasons;
    private Context                     mContext;

    public OBFConsultationIncludesViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        initView(itemView);
    }

    private void initView(View itemView) {
        tvHeading = itemView.findViewById(R.id.tv_heading);
        rvReasons = itemView.findViewById(R.id.rv_reasons);
    }

    public void loadDataIntoUI(Message message) {
        try {

            // There is no null check here, so a null message throws, lands in the catch and clears
            // the list.
            String contentMeta = message.getContentMeta();

            if (!TextUtils.isEmpty(contentMeta)) {

                // Setting Data
                final JSONObject jsonObject = new JSONObject(contentMeta);

                //Heading
                String heading = jsonObject.getString("heading");
                tvHeading.setText(heading);

                //details Meta
                final JSONObject jsonObjectDetailsMeta = jsonObject.getJSONObject("detailsMeta");
                final JSONArray jsonArrayReasons = jsonObjectDetailsMeta.getJSONArray("reasons");
                ArrayList<GenericIconTextModel> reasons = new ArrayList<>();
                // Entries keep array order, and each one needs icon and text keys. One bad entry
                // aborts the whole list instead of being skipped, and an empty array gives an
                // empty grid.
                for (int i = 0; i < jsonArrayReasons.length(); i++) {
                    final JSONObject childObject = jsonArrayReasons.getJSONObject(i);
                    GenericIconTextModel reason = new GenericIconTextModel();
                    reason.setIcon(childObject.getString("icon"));
                    reason.setText(childObject.getString("text"));
                    reasons.add(reason);
                }

                //Adapter
                OBFConsultIncludesListAdapter adp = new OBFConsultIncludesListAdapter(mContext, reasons);
                // A new layout manager and adapter are attached on every bind, replacing what a
                // recycled holder showed. With a span count of 2, five reasons fill three rows.
                rvReasons.setLayoutManager(new GridLayoutManager(mContext, 2));
                rvReasons.setAdapter(adp);

            }
        } catch (Exception ex) {
            // Removes the previous message's reasons from a recycled holder. The heading may
            // already hold new text if the failure came after it, or old text if it came before.
            rvReasons.setAdapter(null);
            Lg.logException(ex);
        }
    }

    public static int getLayoutResource() {
        return R.layout.obf_consult_includes;
    }
}

/*
 * Shows one collapsible FAQ entry: a numbered title that reveals or hides its description when
 * tapped and swaps the arrow icon to match. bind must supply the FAQItem before any tap, because
 * the shared toggleListener reads it. Expanding takes effect at once. Collapsing first makes the
 * description invisible, then 200 ms later removes it and the card from layout, unless the entry
 * was expanded again in the meantime. Every expand and collapse is reported as an analytics event
 * carrying the patient id.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.gold.store.goldpurchase.model.FAQItem;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;

public class FaqItemView extends LinearLayout {

    @BindView(R.id.clickView)
    View clickView;
    @BindView(R.id.tvTitle)
    CustomSexyTextView tvTitle;
    @BindView(R.id.tvTitleNumber)
    CustomSexyTextView tvTitleNumber;
    @BindView(R.id.elevation_view)
    CardView elevationView;
    @BindView(R.id.tvDesc)
    CustomSexyTextView tvDesc;
    @BindView(R.id.imgPlus)
    ImageView imgPlus;
    boolean expanded;
    FAQItem itemModel;
    View rootView;
    /**
     * One listener serves all four tappable children, so a tap anywhere on the entry toggles it.
     * Entries whose description is null or empty ignore taps.
     */
    OnClickListener toggleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemModel.getDesc() != null && itemModel.getDesc().length() > 0)
                toggleExpanded();
        }
    };

    public FaqItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates the accordion layout into this LinearLayout itself, then binds the fields. The
     * entry starts collapsed, with the card and description hidden and the down arrow shown.
     */
    private void init(Context context) {
        rootView = LinearLayout.inflate(context, R.layout.layout_accordion_item, this);
        ButterKnife.bind(this, rootView);
        expanded = false;
        tvTitle.setClickable(true);
        clickView.setOnClickListener(toggleListener);
        tvTitle.setOnClickListener(toggleListener);
        tvDesc.setOnClickListener(toggleListener);
        imgPlus.setOnClickListener(toggleListener);
        elevationView.setVisibility(GONE);
        tvDesc.setVisibility(GONE);
        imgPlus.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_sexy));
    }

    /**
     * The icon shows the state being entered, so collapsed turns into the up arrow. expanded flips
     * only at the end, so both ifs test the state from before the tap and exactly one of them
     * runs.
     */
    private void toggleExpanded() {
        imgPlus.setImageDrawable(expanded ? getResources().getDrawable(R.drawable.ic_arrow_down_sexy) : getResources().getDrawable(R.drawable.ic_arrow_up_sexy));
        if (!expanded) {
            EventReporterUtilities.reportEvent("faq_expand_gold_store", "", "patientId:" + ApplicationValues.patient.getPatId(), "GoldFAQ");
            tvDesc.setVisibility(VISIBLE);
            elevationView.setVisibility(VISIBLE);
        }
        if (expanded) {
            EventReporterUtilities.reportEvent("faq_collapse_gold_store", "", "patientId:" + ApplicationValues.patient.getPatId(), "GoldFAQ");
            // INVISIBLE keeps the description's space for 200 ms before the delayed task collapses
            // it to GONE.
            tvDesc.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The task reads the flag after it was flipped at the end of toggleExpanded.
                    // If a second tap has re-expanded the entry in the meantime, the task must not
                    // hide it.
                    if (expanded)
                        return;
                    tvDesc.setVisibility(View.GONE);
                    elevationView.setVisibility(GONE);
                }
            }, 200);
        }
        expanded = !expanded;
    }

    /**
     * pos is zero-based and the number shown is pos + 1, so pos 0 shows "1".
     */
    public void bind(FAQItem item, int pos) {
        itemModel = item;
        tvTitle.setText(item.getTitle());
        tvTitle.setCustomTypeFace(1, tvTitle.getContext());
        tvDesc.setText(item.getDesc());
        tvTitleNumber.setText(String.valueOf(pos + 1));
        // An entry with no description gets no arrow, and the listener also ignores taps on it.
        if(item.getDesc()==null || item.getDesc().length()<1)
            imgPlus.setVisibility(GONE);
    }

    public FAQItem getItemModel() {
        return itemModel;
    }
}

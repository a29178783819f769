/*
 * Builds the FAQ section of the store list. bind extracts a FaqModel, and showFaqs replaces every
 * row in llFaqs with one FaqItemView per FAQ item, in list order, numbered from 1.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.model.FAQItem;
import com.quatevio.patients.app.gold.store.goldpurchase.model.FaqModel;
import com.quatevio.patients.app.goldstorenewmvvm.model.GoldStoreDataModel;
import com.quatevio.patients.common.ApplicationValues;

public class FaqsViewHolder extends BaseViewHolder<GoldStoreDataModel> {

    View rootView;
    @BindView(R.id.llFaqs)
    LinearLayout llFaqs;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    int layoutId = R.layout.layout_gstore_faq;

    public FaqsViewHolder(View v) {
        super(v);
        rootView = v;
        ButterKnife.bind(this, rootView);
    }

    /**
     * A null itemAnim skips the animation, and bind always passes null.
     */
    void showFaqs(FaqModel faqModel, Animation itemAnim) {
        rootView.setVisibility(View.VISIBLE);
        if (itemAnim != null) {
            rootView.startAnimation(itemAnim);
        }
        tvTitle.setText(faqModel.getTitle());
        // Removing the old rows first keeps a rebind from duplicating entries.
        llFaqs.removeAllViews();

        for (int i = 0; i < faqModel.getFaqItems().size(); i++) {
            // Rows are created with the application context rather than the holder's view context.
            FaqItemView row = new FaqItemView(ApplicationValues.appContext);
            FAQItem item = faqModel.getFaqItems().get(i);
            // Index i is passed so the row can print i + 1 as its number.
            row.bind(item, i);
            llFaqs.addView(row);
        }

    }

    @Override
    public void bind(GoldStoreDataModel object) {
        showFaqs((FaqModel) object.getModel(), null);
    }
}

/*
 * Builds a two-column comparison card, with a clinic column and a gold column, each a vertical
 * list of icon-and-text rows inflated from one shared row layout. bindComparison sets the title,
 * empties both columns and adds a bold header row to each. It then adds one row per string, with a
 * cross icon in the clinic column and a tick icon in the gold column. Because both columns are
 * emptied first, binding a recycled holder again does not duplicate rows.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.model.ComparisonModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldStoreModel;
import com.quatevio.patients.app.helpers.UIHelpers;

public class ComparisonViewHolder extends BaseViewHolder<GoldStoreModel> {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.clinicList)
    LinearLayout clinicList;
    @BindView(R.id.goldList)
    LinearLayout goldList;

    int layoutId = R.layout.layout_gstore_comparison;
    View rootView;

    public ComparisonViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        ButterKnife.bind(this, itemView);
    }


    /**
     * The header rows keep their icon slot INVISIBLE rather than GONE, so the slot still takes
     * space and the header text lines up with the icon rows below.
     */
    void addHeaderRows(final Activity activity) {


        final LinearLayout item1 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_simple_icon_text, null);

        item1.findViewById(R.id.icon).setVisibility(View.INVISIBLE);

        // The icon is 16 by 18 dp, with 4 dp top and right margins. This one LayoutParams object
        // is shared by both header icons and matches the size used in addRow.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) UIHelpers.dpToPx(16, activity), (int) UIHelpers.dpToPx(18, activity));
        param.setMargins(0, (int) UIHelpers.dpToPx(4, activity), (int) UIHelpers.dpToPx(4, activity), 0);

        ((ImageView) item1.findViewById(R.id.icon)).setLayoutParams(param);

        ((TextView) item1.findViewById(R.id.text)).setText(activity.getResources().getString(R.string.gold_clinic));
        ((TextView) item1.findViewById(R.id.text)).setTextSize(16f);
        ((TextView) item1.findViewById(R.id.text)).setMinLines(2);
        ((TextView) item1.findViewById(R.id.text)).setMaxLines(2);
        ((TextView) item1.findViewById(R.id.text)).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView) item1.findViewById(R.id.text)).setTextColor(Color.parseColor("#000000"));

        clinicList.addView(item1);


        // The gold header gets the same invisible icon slot and a two-line limit. Its text is
        // painted with a vertical two-colour gradient whose height comes from tvTitle's text size
        // and is clamped beyond that height.
        final LinearLayout item2 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_simple_icon_text, null);

        item2.findViewById(R.id.icon).setVisibility(View.INVISIBLE);

        ((ImageView) item2.findViewById(R.id.icon)).setLayoutParams(param);

        ((TextView) item2.findViewById(R.id.text)).setText(activity.getResources().getString(R.string.quatevio_gold_plus));

        ((TextView) item2.findViewById(R.id.text)).setMinLines(2);
        ((TextView) item2.findViewById(R.id.text)).setMaxLines(2);

        ((TextView) item2.findViewById(R.id.text)).getPaint().setShader(new LinearGradient(0, 0, 0, tvTitle.getTextSize(),
                new int[]{
                        Color.parseColor("#f5af27"),
                        Color.parseColor("#ce7419"),}, null, Shader.TileMode.CLAMP));

        ((TextView) item2.findViewById(R.id.text)).setTextSize(16f);
        ((TextView) item2.findViewById(R.id.text)).setTypeface(Typeface.DEFAULT_BOLD);

        goldList.addView(item2);
    }

    /**
     * Adds one row to the given column: the icon resource, the text held to exactly two lines, and
     * black text colour.
     */
    void addRow(final Activity activity, int res, String text, LinearLayout ll) {


        final LinearLayout item1 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_simple_icon_text, null);

        ((ImageView) item1.findViewById(R.id.icon)).setImageResource(res);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) UIHelpers.dpToPx(16, activity), (int) UIHelpers.dpToPx(18, activity));
        param.setMargins(0, (int) UIHelpers.dpToPx(4, activity), (int) UIHelpers.dpToPx(4, activity), 0);

        ((ImageView) item1.findViewById(R.id.icon)).setLayoutParams(param);

        ((TextView) item1.findViewById(R.id.text)).setText(text);

        ((TextView) item1.findViewById(R.id.text)).setMinLines(2);
        ((TextView) item1.findViewById(R.id.text)).setMaxLines(2);


        ((TextView) item1.findViewById(R.id.text)).setTextColor(Color.parseColor("#000000"));

        ll.addView(item1);
    }

    public ComparisonViewHolder bindComparison(Activity activity, ComparisonModel model, Animation animation) {

        rootView.setVisibility(View.VISIBLE);
        if (animation != null) {
            rootView.startAnimation(animation);
        }

        tvTitle.setText(model.getTitle());
        clinicList.removeAllViews();
        goldList.removeAllViews();

        addHeaderRows(activity);
        // Each column's length comes straight from its model list. Lists of different sizes give
        // columns of different lengths, and no padding rows are added.
        for (String s : model.getClinicList()) {
            addRow(activity, R.drawable.cross2, s, clinicList);
        }
        for (String s : model.getGoldList()) {
            addRow(activity, R.drawable.tick1, s, goldList);
        }

        return this;
    }

    @Override
    public void bind(GoldStoreModel model) {
        // The item view's context is cast to Activity, so the holder must be created with an
        // Activity context.
        bindComparison((Activity) rootView.getContext(), model.getComparisonCard(), null);
    }
}

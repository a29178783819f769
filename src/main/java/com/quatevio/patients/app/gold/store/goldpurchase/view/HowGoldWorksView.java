/*
 * Holds the "how gold works" section of the store; show only makes the item visible and plays the
 * given entry animation.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quatevio.patients.R;

public class HowGoldWorksView extends RecyclerView.ViewHolder {

    View rootView;
    int layoutId = R.layout.layout_gstore_howgoldworks;

    public HowGoldWorksView(View v) {
        super(v);
        rootView = v;
        ButterKnife.bind(this, rootView);
    }

    /**
     * itemAnim is started without a null check, so callers must pass an animation.
     */
    void show(Activity context, Animation itemAnim) {
        rootView.setVisibility(View.VISIBLE);
        rootView.startAnimation(itemAnim);
    }
}

/*
 * A protected view holder that passes null to the base constructor; its bind and onClick do
 * nothing.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import android.view.View;

import com.quatevio.patients.app.base.BaseViewHolder;

public class AllConsultationsViewHolder extends BaseViewHolder
        implements View.OnClickListener {


    protected AllConsultationsViewHolder() {
        super(null);

    }

    @Override
    public void bind(Object model) {

    }

    @Override
    public void onClick(View v) {

    }
}

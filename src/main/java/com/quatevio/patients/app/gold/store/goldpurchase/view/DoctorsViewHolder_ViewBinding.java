/*
 * Wires DoctorsViewHolder's two view fields to views found by id in the item layout, and clears
 * them again on unbind. ButterKnife.bind constructs it for the holder.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class DoctorsViewHolder_ViewBinding implements Unbinder {
    private DoctorsViewHolder target;

    public DoctorsViewHolder_ViewBinding(DoctorsViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the field in the message.
        target.llDoctors = Utils.findRequiredViewAsType(source, R.id.llDoctors, "field 'llDoctors'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DoctorsViewHolder target = this.target;
        // unbind works only once: the target reference is dropped first, so a second call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llDoctors = null;
        target.tvTitle = null;
    }
}

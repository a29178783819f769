/*
 * On click, reports a click_ok_invalid_coupon event for the activity's consultation and
 * prescription message, attributed to NewLabsMyCartActivity, then dismisses the dialog passed to
 * the constructor; it reads the activity's package-private fields directly.
 */
package com.quatevio.patients.app.labsselfserve.ui;

import android.app.Dialog;
import android.view.View;

import com.quatevio.patients.app.labsselfserve.LabsEvents;
import com.quatevio.patients.common.SingleClickListener;

class LabsRxCartV2Activity$9 extends SingleClickListener {
    Dialog dialog;
    LabsRxCartV2Activity activity;

    LabsRxCartV2Activity$9(LabsRxCartV2Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        LabsEvents.reportClassEvent("click_ok_invalid_coupon", activity.consultationId, activity.contentMessage.getServerMessageId(), NewLabsMyCartActivity.class);
        dialog.dismiss();
    }
}

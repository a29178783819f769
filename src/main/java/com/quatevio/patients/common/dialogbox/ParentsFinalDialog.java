/*
 * Shows a final confirmation layout with a single button that notifies an optional OnOkClicked
 * callback and then dismisses the dialog.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;

import com.quatevio.patients.R;

public class ParentsFinalDialog extends Dialog implements View.OnClickListener {
    private AppCompatButton okButton;
    private OnOkClicked callback;

    public ParentsFinalDialog(Context context, OnOkClicked callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // A null callback is allowed; the dialog still closes.
        if (callback != null) {
            callback.onOkClicked();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because requesting a window feature after content has been
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_parents_final);

        okButton = findViewById(R.id.cta);
        okButton.setOnClickListener(this);
    }

    public interface OnOkClicked {
        public void onOkClicked();
    }
}

/*
 * A progress dialog with an optional message that can be set before or after the dialog is shown.
 * setMessage always stores the text and, once onCreate has bound the title view, also displays it.
 * onCreate hides the title when no message was stored. Cancelability comes from the constructor
 * and is applied in onCreate.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.Lg;

public class CustomProgressDialog extends Dialog {
    TextView titleView;
    String message  = "";
    /**
     * This value is unboxed in onCreate by setCancelable, so it must not be null.
     */
    private Boolean cancelable;

    public CustomProgressDialog(Activity activity) {
        super(activity);
        cancelable = true;
    }

    public void setMessage(String message)
    {
        this.message = message;
        try {
            // Before onCreate runs, titleView is null and only the field changes; onCreate applies
            // it later. An empty message leaves the current text and visibility as they are.
            if (titleView != null && !TextUtils.isEmpty(message)) {
                titleView.setText(message);
                titleView.setVisibility(View.VISIBLE);
            }
        }catch(Exception e){
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_progress);
        titleView =  (TextView)findViewById(R.id.txt_progress_title);
        if(!TextUtils.isEmpty(message)) {
            titleView.setText(message);
        }
        else{
            titleView.setVisibility(View.GONE);
        }
        this.setCancelable(cancelable);

    }

    /**
     * The caller decides cancelability here, while the Activity constructor always sets it to
     * true.
     */
    public CustomProgressDialog(Context context, Boolean cancelable) {
        super(context);
        this.cancelable = cancelable;
    }
}

/*
 * Shows a full-screen refer prompt and logs each show, decline, accept or back press with a tag
 * built from the source. It passes the user's choice to the listener before dismissing. Example:
 * source "Home" gives the tag "ReferAndEarnDialogHome".
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quatevio.patients.R;
import com.quatevio.patients.common.Utilities;

/**
 * Full-screen prompt whose answer goes to IWillRefer. A null source logs as the text "null".
 */
public class ReferAndEarnDialog extends Dialog implements View.OnClickListener {

    public interface IWillRefer {
        void onReferChoice(boolean  choice);
    }

    private ImageView noReferView;
    private LinearLayout referAndEarnView;
    /**
     * Must be non-null, since every choice and every back press calls it.
     */
    private IWillRefer referListener;
    private String source;

    protected ReferAndEarnDialog(Context context, IWillRefer referListener, String source) {
        super(context);
        this.referListener = referListener;
        this.source = source;
    }

    /**
     * Back counts as accepting: the listener gets true, just as when the refer view is tapped.
     */
    @Override
    public void onBackPressed() {
        Utilities.logReferDialogBackPressed("ReferAndEarnDialog"+source);
        referListener.onReferChoice(true);
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view report nothing but still dismiss.
        switch(view.getId()){
            case R.id.no_refer:
                Utilities.logReferDialogDeclined("ReferAndEarnDialog"+source);
                referListener.onReferChoice(false);
                break;
            case R.id.refer_and_earn:
                Utilities.logReferDialogAccepted("ReferAndEarnDialog"+source);
                referListener.onReferChoice(true);
                break;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which is why it comes first after super.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_refer_and_earn_dialog);
        // MATCH_PARENT for both width and height makes the window fill the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        noReferView = findViewById(R.id.no_refer);
        referAndEarnView = findViewById(R.id.refer_and_earn);
        noReferView.setOnClickListener(this);
        referAndEarnView.setOnClickListener(this);
        Utilities.logReferDialogShown("ReferAndEarnDialog"+source);
    }


}

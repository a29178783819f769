/*
 * Asks whether the user trusts the system and passes the answer to the ITrust listener given at
 * construction. The consult layout reports true, while the don't-trust layout and back press
 * report false. Each of them logs with "TrustSystemDialog" plus the source string and dismisses
 * after calling the listener.
 */
package com.quatevio.patients.app.exitScreens;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quatevio.patients.R;
import com.quatevio.patients.common.Utilities;

public class TrustSystemDialog extends Dialog implements View.OnClickListener {

    public interface ITrust
    {
        /**
         * Called with the user's choice before the dialog is dismissed.
         * @param exit true if the consult option was chosen, false otherwise.
         */
        void onTrustSelected(boolean exit);
    }

    private Activity activity;
    private String source;
    private LinearLayout dontTrustLayout;
    private LinearLayout consultTrustLayout;
    /**
     * Must be non-null, since each option click and back press call it without a check.
     */
    private ITrust trustListener;

    public TrustSystemDialog(Activity activity, ITrust trustListener, String source) {
        super(activity, R.style.full_screen_dialog);
        this.activity = activity;
        this.trustListener = trustListener;
        this.source = source;
    }

    @Override
    public void onBackPressed(){
        Utilities.logBackPressed("TrustSystemDialog" + source);
        // Back press counts as a "no", the same as the don't-trust option.
        trustListener.onTrustSelected(false);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i_dont_trust:
                Utilities.logNegativeClick("TrustSystemDialog" + source);
                trustListener.onTrustSelected(false);
                break;
            case R.id.consult_trust_layout:
                Utilities.logPositiveClick("TrustSystemDialog" + source);
                trustListener.onTrustSelected(true);
                break;
        }
        // Runs after the listener, so the listener is called while the dialog is still showing.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_trust_system_dialog);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dontTrustLayout = (LinearLayout) findViewById(R.id.i_dont_trust);
        dontTrustLayout.setOnClickListener(this);
        consultTrustLayout = (LinearLayout) findViewById(R.id.consult_trust_layout);
        consultTrustLayout.setOnClickListener(this);
        // Logged after both listeners are attached, using the same source suffix as the click
        // events.
        Utilities.logDialogShown("TrustSystemDialog" + source);
    }
}

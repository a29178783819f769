/*
 * Shows a fair-usage notice whose title and body are read from GoldPreferences when the dialog is
 * created, with two buttons that both close it. The view-policy button first passes the stored
 * context to Utilities.openFairUsagePolicy and then cancels the dialog. The views and click
 * handlers are set up in onCreate, so they exist only once the dialog has been shown.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.common.Utilities;

import javax.inject.Singleton;

@Singleton
public class GoldFairPolicyDialog extends Dialog {
    private Context context;
    private String policyText;

    private CustomSexyTextView doneButton;
    private CustomSexyTextView viewPolicyButton;
    private CustomSexyTextView fairTitleView;
    private CustomSexyTextView fairSubTitleView;

    public GoldFairPolicyDialog(Context context, String policyText) {
        super(context);
        this.context = context;
        this.policyText = policyText;
    }

    /**
     * The policy is opened before cancel so the context given at construction is used while the
     * dialog is still up. cancel runs any cancel listener and then dismisses.
     */
    private void onViewPolicyClicked(View view) {
        Utilities.openFairUsagePolicy(context);
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gold_fair_policy_dialog);
        doneButton = findViewById(R.id.done);
        viewPolicyButton = findViewById(R.id.view_policy);
        fairSubTitleView = findViewById(R.id.fair_sub_title);
        fairTitleView = findViewById(R.id.fair_title);

        // Both texts are read once per instance, in onCreate, so values saved to preferences later
        // appear only in a newly created dialog.
        fairTitleView.setText(GoldPreferences.getFairUsageTitle());
        fairSubTitleView.setText(GoldPreferences.getFairUsageText());

        doneButton.setOnClickListener(v -> onDoneClicked(v));
        viewPolicyButton.setOnClickListener(v -> onViewPolicyClicked(v));
    }

    private void onDoneClicked(View view) {
        cancel();
    }
}

package com.quatevio.patients.app.screens.supportHelp.answer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.screens.BaseCompatActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.LayoutActivityAnswerIssueBinding;

/**
 * The answer to a help question that needs no input from the patient: the question, its answer and
 * one action. The action is a call to support, the help chat (to upload a screenshot there), or the
 * home screen, as the CTA text says. Same extras as HelpSupportAnswerIssueActivity.
 */
public class HelpSupportAnswerActivity extends BaseCompatActivity {
    LayoutActivityAnswerIssueBinding binding;
    String toolbarTitle, issueTitle, issueDetail, issueCta1, issueName, source;

    public static void start(Activity activity, String toolbarTitle, String issueTitle, String issueDetail, String issueCta1, String issueName, String source) {
        Intent intent = new Intent(activity, HelpSupportAnswerActivity.class);
        intent.putExtra("EXTRA_TOOLBAR_TITLE", toolbarTitle);
        intent.putExtra("EXTRA_ISSUE_TITLE", issueTitle);
        intent.putExtra("EXTRA_ISSUE_DETAIL", issueDetail);
        intent.putExtra("EXTRA_ISSUE_CTA1", issueCta1);
        intent.putExtra("EXTRA_ISSUE_NAME", issueName);
        intent.putExtra("SOURCE", source);
        activity.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.layout_activity_answer_issue);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        toolbarTitle = bundle.getString("EXTRA_TOOLBAR_TITLE");
        issueTitle = bundle.getString("EXTRA_ISSUE_TITLE");
        issueDetail = bundle.getString("EXTRA_ISSUE_DETAIL");
        issueCta1 = bundle.getString("EXTRA_ISSUE_CTA1");
        issueName = bundle.getString("EXTRA_ISSUE_NAME");
        source = bundle.getString("SOURCE");

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.toolbar_back_layout);
        backLayout.setOnClickListener(v -> onBackPressed());
        TextView titleView = (TextView) findViewById(R.id.toolbar_title_layout);
        titleView.setText(TextUtils.isEmpty(toolbarTitle) ? "Help" : toolbarTitle);

        binding.tvIssueTitle.setText(issueTitle);
        binding.tvIssueDetail.setText(issueDetail);
        // The answer asks nothing of the patient, so there is no issue to type.
        binding.etIssueDescription.setVisibility(View.GONE);
        binding.tvIssueNote.setVisibility(View.GONE);
        binding.btnCta1.setText(issueCta1);
        binding.btnCta1.setOnClickListener(v -> onCtaClicked());
        binding.btnCall.setOnClickListener(v -> callSupport());
        binding.tvSupportNumber.setText(ApplicationValues.getSupportNumber());
        binding.tvSupportNumber.setOnClickListener(v -> callSupport());
        binding.btnClose.setOnClickListener(v -> finish());
    }

    private void onCtaClicked() {
        EventReporterUtilities.queueReport("HelpAnswerCtaClicked", issueName, issueCta1, source);
        if (getString(R.string.help_support_call_us).equals(issueCta1)) {
            callSupport();
        } else if (getString(R.string.help_support_upload_image).equals(issueCta1)) {
            ConsultationController.getInstance().openChatForConsultation(this,
                    ConsultationController.getInstance().getHelpConsultation());
            finish();
        } else {
            Utilities.openHomeScreen(this);
            finish();
        }
    }

    private void callSupport() {
        EventReporterUtilities.queueReport("CallButtonClicked", issueTitle, "", source);
        ApplicationValues.callSupport(this);
    }
}

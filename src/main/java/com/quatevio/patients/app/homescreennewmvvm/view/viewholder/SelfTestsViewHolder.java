/*
 * Builds the risk-assessment tests section of the home screen: a header plus one inflated row per
 * RiskTest, each added to listContainer1 with equal weight. bind decides whether the section shows
 * at all. addRiskTestViews rebuilds every row from scratch and sets its buttons from the status
 * the SelfHelpController reports. bindTestResult fills a finished test's result text, dot icon and
 * colour from the JSON stored on its latest session. Each row's three buttons share one
 * SingleClickListener that routes by view id to the home-screen listener taken from the Context,
 * so no clicks are delivered when the Context does not implement it.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenDataModel;
import com.quatevio.patients.app.homescreennewmvvm.viewmodel.HomeScreenNewContract;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.selfhelp.data.RiskTest;
import com.quatevio.patients.app.selfhelp.data.SelfHelpController;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.databinding.ItemHomeRiskTestBinding;
import com.quatevio.patients.databinding.LayoutSelfTestSessionVhBinding;

import java.util.List;

import org.json.JSONObject;

public class SelfTestsViewHolder extends BaseViewHolder<HomeScreenDataModel<List<RiskTest>>> {
    private LayoutSelfTestSessionVhBinding binding;
    private Context context = null;
    private HomeScreenNewContract.HomeScreenItemClickListener clickListener = null;
    private SelfHelpController selfHelpController;

    public SelfTestsViewHolder(LayoutSelfTestSessionVhBinding binding, SelfHelpController controller) {
        super(binding.rootLayout);
        this.binding = binding;
        // The context is read from the binding's root while super receives rootLayout. It is used
        // for inflation, strings, drawables and colours throughout the holder.
        this.context = binding.getRoot().getContext();
        this.selfHelpController = controller;
        if (context instanceof HomeScreenNewContract.HomeScreenItemClickListener)
            this.clickListener = (HomeScreenNewContract.HomeScreenItemClickListener) context;
    }

    private void addRiskTestViews(List<RiskTest> riskTests) {
        // Remove the already added views.
        binding.listContainer1.removeAllViews();
        // Rows are rebuilt on every bind. Without the removal above, a recycled holder would
        // append a second set of rows.
        for (int i = 0; i < riskTests.size(); i++) {
            final RiskTest test = riskTests.get(i);
            // The row is inflated with no parent, so its layout params are set by hand below
            // before it is added.
            final ItemHomeRiskTestBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.item_home_risk_test,
                    null, false);

            itemBinding.riskTestName.setTextColor(test.getColor());
            itemBinding.riskTestName.setText(test.getTitle());
            itemBinding.riskTestText.setText(test.getSubtitle());
            itemBinding.riskTestImage.setImageDrawable(ContextCompat.getDrawable(context, test.getIconRes()));

            // NOT_STARTED shows only the start button. STARTED and FINISHED show the action layout
            // with the resume button relabelled. Any other status keeps the inflated layout's
            // defaults.
            SelfHelpController.TestStatus status = selfHelpController.getTestStatus(test.getId());

            switch (status) {
                case NOT_STARTED:
                    itemBinding.layoutTestActions.setVisibility(View.GONE);
                    itemBinding.riskTestStart.setVisibility(View.VISIBLE);
                    itemBinding.riskTestResult.setVisibility(View.GONE);
                    break;

                case FINISHED:
                    itemBinding.layoutTestActions.setVisibility(View.VISIBLE);
                    itemBinding.riskTestStart.setVisibility(View.GONE);
                    bindTestResult(test, itemBinding);
                    // Visibility follows the text that bindTestResult left in the view. For
                    // example, a stored result with no "result" key gives an empty string, and the
                    // line stays GONE.
                    if (!TextUtils.isEmpty(itemBinding.riskTestResult.getText().toString())) {
                        itemBinding.riskTestResult.setVisibility(View.VISIBLE);
                    } else {
                        itemBinding.riskTestResult.setVisibility(View.GONE);
                    }
                    itemBinding.riskTestResume.setText(context.getResources().getString(R.string.share));
                    // The tag (3 here, 2 for STARTED) is handed to onRiskTestAction so the same
                    // button can mean share or resume. NOT_STARTED rows set no tag.
                    itemBinding.riskTestResume.setTag(3);
                    break;

                case STARTED:
                    itemBinding.layoutTestActions.setVisibility(View.VISIBLE);
                    itemBinding.riskTestStart.setVisibility(View.GONE);
                    itemBinding.riskTestResult.setVisibility(View.GONE);
                    itemBinding.riskTestResume.setText(context.getResources().getString(R.string.resume));
                    itemBinding.riskTestResume.setTag(2);
                    break;

                default:
                    break;
            }

            // One listener per row captures that row's test and itemBinding, so each button
            // reports its own test. Ids other than the three listed fall through without any call.
            SingleClickListener listener = new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (clickListener != null) {
                        switch (v.getId()) {
                            case R.id.risk_test_start:
                                clickListener.onRiskTestOpened(test);
                                break;

                            case R.id.risk_test_retest:
                                clickListener.onRiskTestClicked(test);
                                break;

                            case R.id.risk_test_resume:
                                clickListener.onRiskTestAction(test, itemBinding.riskTestResume.getTag());
                                break;
                        }
                    }
                }
            };
            itemBinding.riskTestStart.setOnClickListener(listener);
            itemBinding.riskTestRetest.setOnClickListener(listener);
            itemBinding.riskTestResume.setOnClickListener(listener);

            View view=itemBinding.getRoot();
            // A width of 0 with weight 1 makes the rows split a horizontal LinearLayout's width
            // equally; for example, three tests take a third each.
            LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight= 1;
            view.setLayoutParams(params);

            binding.listContainer1.addView(view);
        }
    }

    private void bindTestResult(RiskTest test, ItemHomeRiskTestBinding itemBinding) {
        Consultation selfTestLastSession = selfHelpController.getLatestTest(test.getId());
        try {
            // Any throw in this block, such as invalid JSON in the stored result or a null
            // session, is caught and printed. The row then keeps its earlier subtitle, and the
            // result line keeps its inflated state.
            JSONObject resultJson = new JSONObject(selfTestLastSession.getSelfTestResult());
            String riskText = resultJson.optString("result", "");
            String riskDescription = resultJson.optString("smallText", "");
            // These defaults apply to any result text that is empty or is not low, medium or high,
            // compared ignoring case. For example, "Medium" becomes the medium_risk string with
            // its dot and colour, while an unmatched "severe" is shown as-is with the unknown dot.
            int riskColorIcon = R.drawable.unknown_risk_dot;
            int riskColor = R.color.unknown_risk_dot;
            if (!riskText.equalsIgnoreCase("")) {
                if (riskText.equalsIgnoreCase("low")) {
                    riskText = context.getResources().getString(R.string.low_risk);
                    riskColorIcon = R.drawable.low_risk_dot;
                    riskColor = R.color.low_risk_dot;
                } else if (riskText.equalsIgnoreCase("medium")) {
                    riskText = context.getResources().getString(R.string.medium_risk);
                    riskColorIcon = R.drawable.medium_risk_dot;
                    riskColor = R.color.medium_risk_dot;
                } else if (riskText.equalsIgnoreCase("high")) {
                    riskText = context.getResources().getString(R.string.high_risk);
                    riskColorIcon = R.drawable.high_risk_dot;
                    riskColor = R.color.high_risk_dot;
                }
            }

            // An empty smallText keeps the subtitle that was set earlier from the test itself.
            if (riskDescription.length() > 0) {
                itemBinding.riskTestText.setText(riskDescription);
            }

            itemBinding.riskTestResult.setText(riskText);
            itemBinding.riskTestResult.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, riskColorIcon), null, null, null);
            itemBinding.riskTestResult.setTextColor(ContextCompat.getColor(context, riskColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback to bind the data of this view type.
     */
    @Override
    public void bind(HomeScreenDataModel<List<RiskTest>> data) {
        List<RiskTest> riskTests = data.getModel();
        binding.itemHeader.headerTitle.setText(context.getResources().getString(R.string.risk_assessment_tests));

        // A null or empty list hides both the header and the container and skips the rebuild, so
        // rows from an earlier bind stay in the hidden container.
        boolean enable = riskTests != null && riskTests.size() > 0;

        binding.itemHeader.headerTitle.setVisibility(enable ? View.VISIBLE : View.GONE);
        binding.listContainer1.setVisibility(enable ? View.VISIBLE : View.GONE);

        if (enable) {
            addRiskTestViews(riskTests);
        }
    }
}

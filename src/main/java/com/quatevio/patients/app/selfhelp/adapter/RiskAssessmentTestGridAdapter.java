/*
 * Binds a list of risk tests to grid cards and picks each card's layout from the test's stored
 * status. onBindViewHolder copies the title, subtitle, color and icon from the RiskTest at that
 * position, then asks SelfHelpController for the status. For a finished test, applyTestResult
 * reads the latest consultation's JSON result to set a risk label, dot and color. The start,
 * retest and resume buttons on every card report to one listener with the tapped view and adapter
 * position, and the listener works out which button and which test were tapped.
 */
package com.quatevio.patients.app.selfhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.selfhelp.data.RiskTest;
import com.quatevio.patients.app.selfhelp.data.SelfHelpController;
import com.quatevio.patients.databinding.ItemRiskAssesmentTestBinding;

import java.util.ArrayList;

import org.json.JSONObject;

public class RiskAssessmentTestGridAdapter extends RecyclerView.Adapter<RiskAssessmentTestGridAdapter.ItemHolder> {

    /**
     * Backing list, read by position on every bind. The adapter keeps the caller's list instead of
     * copying it, so changes to that list need a notify call before they show.
     */
    private ArrayList<RiskTest> items;

    private Context context;

    /**
     * Supplies each test's status and latest consultation. Both calls query the local consultation
     * database by test id on every bind.
     */
    private SelfHelpController
            controller;

    /**
     * May be null, in which case button clicks are ignored.
     */
    private RiskAssessmentTestGridAdapter.RiskTestGridOnClickListener listener;

    /**
     * One callback serves all three action buttons of a card. The position is the adapter position
     * at the moment of the click.
     */
    public interface RiskTestGridOnClickListener {
        public void onRiskTestClick(View view, int position);
    }

    public RiskAssessmentTestGridAdapter(Context context, SelfHelpController controller, ArrayList<RiskTest> items, RiskAssessmentTestGridAdapter.RiskTestGridOnClickListener listener) {

        this.items = items;

        this.context = context;

        this.controller = controller;

        this.listener = listener;
    }

    @Override
    public RiskAssessmentTestGridAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        ItemRiskAssesmentTestBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_risk_assesment_test, parent, false);

        return new RiskAssessmentTestGridAdapter.ItemHolder(binding);

    }

    @Override
    public void onBindViewHolder(final RiskAssessmentTestGridAdapter.ItemHolder holder, final int position) {

        // getColor is passed straight to setTextColor, so RiskTest must hold a resolved color
        // value, not a color resource id.
        holder.binding.riskTestName.setTextColor(items.get(position).getColor());

        holder.binding.riskTestName.setText(items.get(position).getTitle());

        holder.binding.riskTestText.setText(items.get(position).getSubtitle());

        // getIconRes must be a drawable resource id, which ContextCompat resolves with the
        // adapter's context.
        holder.binding.riskTestImage.setImageDrawable(ContextCompat.getDrawable(context, items.get(position).getIconRes()));

        // Get test status
        holder.status = controller.getTestStatus(items.get(position).getId());

        // Each branch sets all three visibilities it depends on, because recycled holders keep the
        // previous row's state. The default branch changes nothing.
        switch (holder.status) {

            // Only the start button shows; the action layout and the result label are hidden.
            case NOT_STARTED:

                holder.binding.layoutTestActions.setVisibility(View.GONE);

                holder.binding.riskTestStart.setVisibility(View.VISIBLE);

                holder.binding.riskTestResult.setVisibility(View.GONE);

                break;

            case FINISHED:

                holder.binding.layoutTestActions.setVisibility(View.VISIBLE);

                holder.binding.riskTestStart.setVisibility(View.GONE);

                // Fills the result text, dot and color and may replace the subtitle set above,
                // before the result's visibility is decided from that text.
                applyTestResult(items.get(position), holder);

                // The label shows only if applyTestResult wrote non-empty text. For example,
                // stored JSON without a result field gives an empty label, which is then hidden.
                if (!TextUtils.isEmpty(holder.binding.riskTestResult.getText().toString()))
                    holder.binding.riskTestResult.setVisibility(View.VISIBLE);

                else
                    holder.binding.riskTestResult.setVisibility(View.GONE);

                // The same button reads share here and resume for a started test. Tag 3 here and
                // tag 2 below mark which label it carries.
                holder.binding.riskTestResume.setText(context.getResources().getString(R.string.share));

                holder.binding.riskTestResume.setTag(3);

                break;

            // Resume replaces the start button, and the result stays hidden until the test is
            // finished.
            case STARTED:

                holder.binding.layoutTestActions.setVisibility(View.VISIBLE);

                holder.binding.riskTestStart.setVisibility(View.GONE);

                holder.binding.riskTestResult.setVisibility(View.GONE);

                holder.binding.riskTestResume.setText(context.getResources().getString(R.string.resume));

                holder.binding.riskTestResume.setTag(2);

                break;

            default:

                break;
        }
    }

    @Override
    public int getItemCount() {

        return items.size();

    }

    /**
     * Holds the binding and the status from the latest bind. Each instance is the click listener
     * for its own three buttons.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemRiskAssesmentTestBinding binding;

        private SelfHelpController.TestStatus status;

        public ItemHolder(ItemRiskAssesmentTestBinding binding) {

            super(binding.getRoot());

            this.binding = binding;

            binding.riskTestStart.setOnClickListener(this);

            binding.riskTestRetest.setOnClickListener(this);

            binding.riskTestResume.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (listener != null) {

                // getAdapterPosition is read at click time, so it matches the current data even
                // after rows have shifted. It can be NO_POSITION while the item is being removed.
                listener.onRiskTestClick(v, getAdapterPosition());

            }
        }
    }

    /**
     * Reads the latest consultation for the test, parses its selfTestResult JSON and styles the
     * result label. The values low, medium and high, in any case, map to localized text with a
     * matching dot and color. Any other non-empty value is shown as is with the unknown dot and
     * color, and an empty value leaves the label empty. If no consultation exists (null) or the
     * JSON does not parse, the exception is caught and printed and the label is not touched.
     */
    private void applyTestResult(RiskTest test, RiskAssessmentTestGridAdapter.ItemHolder holder) {

        Consultation latestTest = controller.getLatestTest(test.getId());

        try {
            JSONObject selfTestResult = new JSONObject(latestTest.getSelfTestResult());
            String result = selfTestResult.optString("result", "");
            // A non-empty smallText overrides the test's subtitle on this card.
            String smallText = selfTestResult.optString("smallText", "");

            int riskTestDotRes = R.drawable.unknown_risk_dot;

            int riskTestColor = R.color.unknown_risk_dot;

            // Example: {"result":"HIGH"} makes the label the high_risk string with the high dot
            // and high color.
            if (!result.equalsIgnoreCase("")) {
                if (result.equalsIgnoreCase("low")) {
                    result = context.getResources().getString(R.string.low_risk);
                    riskTestDotRes = R.drawable.low_risk_dot;
                    riskTestColor = R.color.low_risk_dot;
                } else if (result.equalsIgnoreCase("medium")) {
                    result = context.getResources().getString(R.string.medium_risk);
                    riskTestDotRes = R.drawable.medium_risk_dot;
                    riskTestColor = R.color.medium_risk_dot;
                } else if (result.equalsIgnoreCase("high")) {
                    result = context.getResources().getString(R.string.high_risk);

                    riskTestDotRes = R.drawable.high_risk_dot;
                    riskTestColor = R.color.high_risk_dot;
                }

            }

            if (smallText.length() > 0) {
                holder.binding.riskTestText.setText(smallText);
            }

            holder.binding.riskTestResult.setText(result);

            holder.binding.riskTestResult.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, riskTestDotRes), null, null, null);

            holder.binding.riskTestResult.setTextColor(ContextCompat.getColor(context, riskTestColor));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}

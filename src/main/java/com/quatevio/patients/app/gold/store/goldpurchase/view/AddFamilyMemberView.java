/*
 * Shows family-member progress in a RecyclerView row and makes the row's button open
 * GoldBottomSheetActivity. The constructor binds the four view fields through ButterKnife, so
 * bindProgress can only run after construction has filled them. bindProgress picks one of two
 * layouts from the percentage and sets the button label. It then attaches a click listener that
 * reports an event named after that label and starts the sheet with the CTA text and price as
 * extras. Results come back to the passed Activity under request code 1.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.familyFlow.GoldBottomSheetActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;

public class AddFamilyMemberView extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_percentage)
    CustomSexyTextView tvPercentage;
    @BindView(R.id.family_progress_bar)
    ProgressBar tvProgressView;
    @BindView(R.id.tv_content)
    CustomSexyTextView tvContent;
    @BindView(R.id.button_add_family_member)
    CustomSexyTextView addFamilyMember;
    View rootView;

    int layoutRes = R.layout.view_familyflow_percentage;


    public AddFamilyMemberView(View itemView) {
        super(itemView);
        rootView = itemView;
        ButterKnife.bind(this, itemView);
    }


    public AddFamilyMemberView bindProgress(Activity activity, int percentageCompleted, String ctaText, String ctaPrice) {
        // Zero means not started: only the explanatory content shows and the button invites adding
        // a member. Any other value, including a negative one or one above 100, takes the progress
        // branch.
        if (percentageCompleted == 0) {
            tvContent.setVisibility(View.VISIBLE);
            tvPercentage.setVisibility(View.GONE);
            tvProgressView.setVisibility(View.GONE);
            addFamilyMember.setText(R.string.add_family_member);
        } else {
            tvContent.setVisibility(View.GONE);
            tvPercentage.setVisibility(View.VISIBLE);
            tvProgressView.setVisibility(View.VISIBLE);
            // For 40 the label reads "40%" and the bar receives 40, which ProgressBar clamps to
            // its own range.
            tvPercentage.setText(String.valueOf(percentageCompleted) + "%");
            tvProgressView.setProgress(percentageCompleted);
            addFamilyMember.setText(R.string.continue_text);
        }

        addFamilyMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name is whatever label the branch above set, so it differs between the
                // zero and non-zero states. ApplicationValues.currentPatient is read at click
                // time, not at bind time.
                EventReporterUtilities.reportEvent(addFamilyMember.getText().toString(), ApplicationValues.currentPatient.getId(), "", "gold_store");
                Intent intent = new Intent(activity, GoldBottomSheetActivity.class);


                intent.putExtra("CTA_TEXT", ctaText);
                intent.putExtra("CTA_PRICE", ctaPrice);
                // The calling Activity sees request code 1 in onActivityResult when the sheet
                // finishes.
                activity.startActivityForResult(intent, 1);
            }
        });


        return this;
    }
}

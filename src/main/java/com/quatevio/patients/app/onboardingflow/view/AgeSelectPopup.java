/*
 * Dialog with a wheel of ages from 0 to 124, each suffixed with the given unit. It preselects a
 * position and hands the chosen age to the callback when OK is pressed. The wheel and the OK
 * button each queue an analytics event with the current patient's id and the age without its unit.
 * Views are looked up in onCreate, which the Dialog runs when it is first shown.
 */
package com.quatevio.patients.app.onboardingflow.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.wangjie.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AgeSelectPopup extends Dialog {

    private Context context;
    private AgePopupInterface callback;
    private String title;
    private CustomSexyTextView txtTitle;
    private WheelView wheelViewAge;
    private CustomSexyButton btnOk;
    private String unit;
    private int selectedPos;

    /**
     * selectedPos indexes the age list, and because the list starts at 0 the index equals the age,
     * so 30 preselects "30 <unit>".
     */
    public AgeSelectPopup(Context ctx, String title, String unit, int selectedPos, AgePopupInterface callback) {
        super(ctx);
        this.context = ctx;
        this.callback = callback;
        this.title = title;
        this.unit = unit;
        this.selectedPos = selectedPos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while wiring views is caught and printed, and the dialog stays shown with
        // whatever was set up before the exception.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_age_select_popup);
            setCancelable(true);
            // Set Components
            txtTitle = findViewById(R.id.tv_age_title);
            txtTitle.setText(title);
            wheelViewAge = findViewById(R.id.wheel_age);
            wheelViewAge.setOffset(1);
            // Set lists
            List<String> ageList = getAgeValues();
            wheelViewAge.setItems(ageList);
            wheelViewAge.setSeletion(selectedPos);
            wheelViewAge.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String selectedVal) {
                    super.onSelected(selectedIndex, selectedVal);
                    // Fires on every wheel stop, not only on the final choice. This runs outside
                    // the try block, so a null currentPatient throws here.
                    EventReporterUtilities.queueReport("selectAgePopup", ApplicationValues.currentPatient.getId(), selectedVal.replace(" " + unit, ""), "agePopupAskScreen");
                }
            });
            // Set Components
            btnOk = findViewById(R.id.btn_age_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Strips " " + unit to hand back the bare number as a string, so "30 years"
                    // becomes "30". The callback runs before the event is queued and before the
                    // dialog is dismissed.
                    callback.valueEntered(wheelViewAge.getSeletedItem().replace(" " + unit, ""));
                    EventReporterUtilities.queueReport("submitAgePopup", ApplicationValues.currentPatient.getId(), wheelViewAge.getSeletedItem().replace(" " + unit, ""), "agePopupAskScreen");
                    dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces 125 entries, "0 <unit>" through "124 <unit>", in order, so each position matches
     * its age.
     */
    private List<String> getAgeValues() {
        List<String> ageList = new ArrayList<>();
        // Fill age list
        for (int i = 0; i < 125; i++) {
            ageList.add(i + " " + unit);
        }
        return ageList;
    }

    // Interface for call back
    public interface AgePopupInterface {
        // Age entered call back
        public void valueEntered(String age);
    }
}

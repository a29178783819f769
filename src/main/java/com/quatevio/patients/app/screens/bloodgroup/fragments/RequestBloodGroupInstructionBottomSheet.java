/*
 * An instruction sheet shown before a blood request. Confirm queues an analytics event, shows
 * AddBloodGroupBottomSheet on the activity's fragment manager with the edit flag set to false, and
 * then dismisses itself. Close only dismisses. Both handlers reach this class through the
 * generated binding, which wires the confirm and close buttons.
 */
package com.quatevio.patients.app.screens.bloodgroup.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.EventReporterUtilities;

public class RequestBloodGroupInstructionBottomSheet extends BaseRoundedBottomSheet {

    private static final String TAG = RequestBloodGroupInstructionBottomSheet.class.getSimpleName();
    View rootView;
    /**
     * Created on the first confirm and reused on any later confirm made from the same instance.
     */
    AddBloodGroupBottomSheet addBloodGroupSheet;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_sheet_instruction_screen, container, false);

        ButterKnife.bind(this, rootView);
        if(getActivity() != null){
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        return rootView;
    }

    @OnClick
    public void openAddDetailsForBloodGroup() {
        EventReporterUtilities.queueEvent(new Event("UserClickedWarningButton", TAG, "", "User Clicked request blood group warning screen"));
        // Only the first confirm builds the sheet and its arguments; later confirms show the same
        // instance again. Either way it is made non-cancelable after show.
        if(addBloodGroupSheet == null)
        {
            Bundle bundle = new Bundle();
            bundle.putBoolean(BloodGroupConstant.editUserBloodGroupKey, false);
            addBloodGroupSheet = AddBloodGroupBottomSheet.newInstance(bundle);
            addBloodGroupSheet.show(getActivity().getSupportFragmentManager(), "AddBloodGroupBottomSheet");
            addBloodGroupSheet.setCancelable(false);
        }else{
            addBloodGroupSheet.show(getActivity().getSupportFragmentManager(), "AddBloodGroupBottomSheet");
            addBloodGroupSheet.setCancelable(false);
        }

        // Dismissed after the next sheet is shown, so that sheet stays on the activity's manager
        // on its own.
        dismiss();
    }

    public static RequestBloodGroupInstructionBottomSheet newInstance() {
        return new RequestBloodGroupInstructionBottomSheet();
    }

    @OnClick
    public void close() {
        dismiss();
    }
}

/*
 * A success sheet that queues an analytics event when its view is created and dismisses itself
 * after a delay. scheduleDismiss posts one delayed runnable on a static Handler shared by all
 * instances. The runnable dismisses only if the sheet is still added.
 */
package com.quatevio.patients.app.screens.bloodgroup.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.EventReporterUtilities;

public class RequestBloodGroupSuccessBottomSheet extends BaseRoundedBottomSheet {

    private static final String TAG = RequestBloodGroupInstructionBottomSheet.class.getSimpleName();
    View rootView;
    /**
     * 5000 ms, so the sheet stays up for five seconds.
     */
    private static int DISMISS_DELAY_MS = 5000;
    /**
     * Static and created lazily on first use. Handler() takes the looper of the creating thread,
     * and that is the main thread here because scheduleDismiss runs from onViewCreated.
     */
    static Handler handler ;


    public static RequestBloodGroupSuccessBottomSheet newInstance() {
        RequestBloodGroupSuccessBottomSheet successBloodGroupInstructionBottomSheet = new RequestBloodGroupSuccessBottomSheet();
        // An empty arguments bundle; nothing is read from it.
        successBloodGroupInstructionBottomSheet.setArguments(new Bundle());
        return successBloodGroupInstructionBottomSheet;
    }

    /**
     * Each call posts a new runnable without removing earlier ones, so a view created twice
     * schedules two dismisses.
     */
    private void scheduleDismiss(){
        if (handler == null)
            handler = new Handler();


        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A sheet destroyed by a rotation is no longer added, and a sheet whose screen
                // went to the background has its state saved, which a plain dismiss refuses.
                if (handler != null && isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        };

        handler.postDelayed(runnable, DISMISS_DELAY_MS);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so a recreated sheet logs the event again and starts
        // a new five-second timer.
        EventReporterUtilities.queueEvent(new Event("UserSubmittedRequestBloodGroup", TAG, "", "User successfully submitted blood group"));
        scheduleDismiss();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_blood_group_success_bottom_sheet, container, false);
        return rootView;
    }

}

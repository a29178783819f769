/*
 * Shows a dialog with one of three rationale layouts, chosen by an int type passed in the
 * arguments, and passes the user's Allow or Deny tap to the host activity through
 * RationaleDialogCallBack. The host is captured in onAttach and cleared in onDetach, so both
 * button handlers check it for null before calling it. The screen opening and each button tap are
 * also reported as events. Each event carries the runtime-permission flow type and the dialog
 * type.
 */
package com.quatevio.patients.common.permissionFragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

public class RationaleDialogFragment extends DialogFragment {

    /**
     * The host activity, cast in onAttach and set back to null in onDetach.
     */
    private RationaleDialogCallBack callBack;
    /**
     * Stays -1 when there are no arguments, and -1 or any other unknown value selects the default
     * layout.
     */
    private int dialogType = -1;

    /**
     * The type travels in the arguments bundle, so it survives fragment re-creation and is read
     * back in onCreate.
     */
    public static RationaleDialogFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        RationaleDialogFragment fragment = new RationaleDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement RationaleDialogCallBack fails this cast, and the
            // rethrown exception adds the host's toString so the failing attach is easy to
            // identify.
            callBack = (RationaleDialogCallBack) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement PermissionCallBack");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dialogType = getArguments().getInt("type");
        }

        // Reporting is wrapped so that an exception from the event call is only logged and does
        // not stop the fragment from being created.
        try {
            EventReporterUtilities.reportEvent("screenOpen",
                    String.valueOf(Utilities.getRuntimePermissionFlowType()),
                    String.valueOf(dialogType), "RationaleDialogFragment");
        } catch (Exception e) {
            Lg.logException(e);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=null;
        // 3: location, 2: second layout, 1 and anything else: first layout
        switch (dialogType){
            case 3:
                view = inflater.inflate(R.layout.layout_rationale_dialog_location_popup, container, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.layout_rationale_dialog_two, container, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.layout_rationale_dialog_fragment_one, container, false);
                break;
            default:
                view = inflater.inflate(R.layout.layout_rationale_dialog_fragment_one, container, false);
                break;

        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callBack = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Only layouts that contain a dialogTitle view get the text, and it is replaced by the
            // remote config string LOCATION_POPUP_MESSAGE whatever the dialog type is.
            AppCompatTextView tvTitle = view.findViewById(R.id.dialogTitle);
            if (tvTitle!=null){
                String msg= ApplicationValues.remoteConfig.getString("LOCATION_POPUP_MESSAGE");
                tvTitle.setText(msg);
            }
        }catch (Exception e){
            Lg.logException(e);
        }

        // Every layout used must contain button_allow and button_deny, because findViewById
        // returning null here throws outside any try block.
        view.findViewById(R.id.button_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, then the dialog closes, then the event is sent, and the
                // dialog closes even when no host is attached.
                if (callBack != null)
                    callBack.onAllow();
                dismiss();
                try {
                    EventReporterUtilities.reportEvent("allow_click",
                            String.valueOf(Utilities.getRuntimePermissionFlowType()),
                            String.valueOf(dialogType), "RationaleDialogFragment");
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });
        view.findViewById(R.id.button_deny).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This Deny button is the only place that calls callBack.onDismiss.
                if (callBack != null)
                    callBack.onDismiss();
                dismiss();
                try {
                    EventReporterUtilities.reportEvent("deny_click",
                            String.valueOf(Utilities.getRuntimePermissionFlowType()),
                            String.valueOf(dialogType), "RationaleDialogFragment");
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });
    }

    /**
     * Only delegates to super, so a dismissal by back press or outside tap reaches neither
     * callback method.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}

/*
 * Shows a bottom-sheet-styled dialog fragment, inflated through data binding, with an action
 * button and a close icon. The action button dismisses and then notifies an
 * OnNewUserDialogDismissCallBack. The close icon dismisses only while the host activity is alive
 * and then logs an analytics event. The callback comes from newInstance or the constructor. When
 * the framework rebuilds the fragment with the no-argument constructor, onCreate looks the
 * callback up in the parent fragment first and then in the activity.
 */
package com.quatevio.patients.common.dialogbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnNewUserDialogDismissCallBack;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.databinding.FragmentOpenSpinnerDialogBinding;

public class OpenSpinnerDialog extends DialogFragment implements View.OnClickListener {
    FragmentOpenSpinnerDialogBinding binding;
    /**
     * Sent as the screen name in the analytics event logged on close.
     */
    private static String TAG = OpenSpinnerDialog.class.getSimpleName();

    /**
     * Stays null if neither the constructor nor the host supplies one; the action button checks
     * for that before calling it.
     */
    private OnNewUserDialogDismissCallBack dismissCallBack;


    public OpenSpinnerDialog(OnNewUserDialogDismissCallBack dismissCallBack) {
        this.dismissCallBack = dismissCallBack;
    }

    /**
     * Used by the framework when the fragment is recreated; the callback is then taken from the host.
     */
    public OpenSpinnerDialog() {
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_tap_to_visit:
                dismiss();
                // The callback runs after dismiss is requested, so the host reacts while the
                // dialog is already going away.
                if (dismissCallBack != null) {
                    dismissCallBack.onNewUserDialogDismiss();
                }
                break;

            case R.id.iv_close:
                // When the activity is detached or finishing, neither dismiss nor the analytics
                // call runs, so no fragment transaction is issued on a dying host.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismiss();

                    try {
                        // A failing analytics call is only logged, so closing the dialog still
                        // completes.
                        CleverTapEvents.getInstance().logEarnBurn(TAG, "dismiss");

                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to container; DataBindingUtil.bind wraps the inflated root so
        // the binding's fields give typed access to its views.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_open_spinner_dialog, container, false));

        binding.btnTapToVisit.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialogTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A callback passed to the constructor takes priority. After recreation the field is null
        // and is filled from the parent fragment, or else the activity, if either implements the
        // interface.
        if (dismissCallBack == null) {
            if (getParentFragment() instanceof OnNewUserDialogDismissCallBack) {
                dismissCallBack = (OnNewUserDialogDismissCallBack) getParentFragment();
            } else if (getActivity() instanceof OnNewUserDialogDismissCallBack) {
                dismissCallBack = (OnNewUserDialogDismissCallBack) getActivity();
            }
        }
    }

    /**
     * Only forwards to the constructor.
     */
    public static OpenSpinnerDialog newInstance(OnNewUserDialogDismissCallBack dismissCallBack) {

        return new OpenSpinnerDialog(dismissCallBack);
    }


}

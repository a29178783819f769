/*
 * Bottom sheet that shows either an upgrade message with an optional permission prompt or an error
 * string, depending on the IS_UPGRADED argument. newInstance keeps the callback in a static field
 * and puts the consultation id and flag in the arguments. onAttach reads those arguments, and
 * onViewCreated then binds and toggles the views, wires the clicks and registers a show listener.
 * That listener expands the sheet to its full height and makes it non-hideable. The allow control
 * queues an event, calls the callback and dismisses, while the cross only dismisses.
 */
package com.quatevio.patients.app.chat.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class VideoUpgradeSheet extends BaseRoundedBottomSheet {
    private CustomSexyTextView congratsNameView, upgradedVideoCallView, allowPermissionView, allowPermissionTextView;
    /**
     * The field is static so newInstance can hand over the callback without putting it in the
     * Bundle. onDetach clears it unless the activity is being recreated for a configuration
     * change, so only a sheet attached again after that clearing has no callback.
     */
    private static AllowPermission allowPermission;
    private ImageView crossButton;
    private ImageView videoIconView;
    private String consultationId;

    private Context context;
    /**
     * Stays false when no arguments are set, so such a sheet shows the error text.
     */
    private boolean upgraded = false;

    private static final String TAG = VideoUpgradeSheet.class.getName();

    /**
     * Failures while registering the listener are logged and swallowed, leaving the sheet with the
     * theme's default sizing.
     */
    private void configureBottomSheet() {
        try {
            if (null != getDialog()) {
                // Expansion waits for the show event because expandBottomSheet reads the sheet's
                // current height.
                getDialog().setOnShowListener(dialog -> {
                    expandBottomSheet(dialog);
                });
            }
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Called from onAttach, so upgraded and consultationId are set before bindViews reads them in
     * onViewCreated.
     */
    private void readArguments() {
        final Bundle arguments = getArguments();
        if (null != arguments) {
            upgraded = arguments.getBoolean("IS_UPGRADED", false);
            // Bundle.getString with a default returns "" for a missing or null entry, so
            // consultationId is null only when the sheet has no arguments at all.
            consultationId = arguments.getString("CONSULTATION_ID","");
        }
    }

    private void bindViews(View view) {
        crossButton = view.findViewById(R.id.vu_cross_btn);
        videoIconView = view.findViewById(R.id.vu_video_icon);
        allowPermissionView = view.findViewById(R.id.vu_allow_permission);
        allowPermissionTextView = view.findViewById(R.id.vu_allow_permission_text_tv);
        congratsNameView = view.findViewById(R.id.vu_congrats_name_tv);
        upgradedVideoCallView = view.findViewById(R.id.vu_upgraded_video_call_tv);

        // Not upgraded: the icon, the name and both permission views are hidden and the main text
        // becomes the error string, leaving the cross as the only control.
        if (!upgraded) {
            videoIconView.setVisibility(View.GONE);
            congratsNameView.setVisibility(View.GONE);
            upgradedVideoCallView.setText(getString(R.string.video_upgrade_error));
            allowPermissionView.setVisibility(View.GONE);
            allowPermissionTextView.setVisibility(View.GONE);

        } else {

            // Upgraded: the allow prompt shows only while the required permissions are still
            // missing.
            if (Utilities.hasRequiredPermissions()) {
                allowPermissionView.setVisibility(View.GONE);
                allowPermissionTextView.setVisibility(View.GONE);
            } else {

                allowPermissionView.setVisibility(View.VISIBLE);
                allowPermissionTextView.setVisibility(View.VISIBLE);
            }
        }

        // Queued on every bind in both branches, with the event name, the current time in
        // milliseconds, the consultation id and the permission check as "true" or "false".
        EventReporterUtilities.queueReport("CheckUpgradePermissions",String.valueOf(System.currentTimeMillis()),consultationId,String.valueOf(Utilities.hasRequiredPermissions()));
    }

    /**
     * Sets the peek height to the sheet's full height so the collapsed state shows all of it, and
     * turns off hiding so a downward drag cannot hide it; the cast assumes the dialog is a
     * BottomSheetDialog holding Material's design_bottom_sheet frame.
     */
    private static void expandBottomSheet(DialogInterface dialog) {
        final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        final FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();

        final BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(bottomSheet.getHeight());
        behavior.setHideable(false);

        // Asks the layout above the coordinator to re-measure so the new peek height takes effect.
        coordinatorLayout.getParent().requestLayout();
    }

    private void onPermissionAllowed(View view) {
        // If the static callback was cleared or there are no arguments, the tap does nothing and
        // the sheet stays open.
        if (allowPermission != null && consultationId != null) {
            EventReporterUtilities.queueReport("UpgradedPermissionsGiven",String.valueOf(System.currentTimeMillis()),consultationId,VideoUpgradeSheet.TAG);
            allowPermission.onAllow();
            dismiss();
        }
    }


    public interface AllowPermission{
        void onAllow();
    }

    /**
     * Writes the shared static callback, so building a second sheet replaces the callback seen by
     * any sheet still attached.
     */
    public static VideoUpgradeSheet newInstance(AllowPermission parmission, String consultationId, boolean isUpgraded){
        VideoUpgradeSheet popup = new VideoUpgradeSheet();
        Bundle arg = new Bundle();
        allowPermission = parmission;
        arg.putString("CONSULTATION_ID", consultationId);
        arg.putBoolean("IS_UPGRADED", isUpgraded);
        popup.setArguments(arg);
        return popup;
    }

    /**
     * Must run after bindViews, since both views are looked up there.
     */
    private void setClickListeners() {
        crossButton.setOnClickListener(this::onCrossClicked);
        allowPermissionView.setOnClickListener(this::onPermissionAllowed);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        readArguments();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            allowPermission = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setClickListeners();
        // The dialog exists by now and is not yet shown, so the show listener can be registered.
        configureBottomSheet();
    }

    private void onCrossClicked(View view) {
        closeSheet();
    }

    public void closeSheet() {
        dismiss();
    }

    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialogThemeWithoutPeek;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_upgrade_popup, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

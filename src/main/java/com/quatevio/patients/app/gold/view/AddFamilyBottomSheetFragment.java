/*
 * Shows a bottom sheet with an add-family button and a close button, both wired in onViewCreated
 * to one shared click listener. The add-family button reports an open event, starts
 * FamilyFlowContainerActivity and then dismisses the sheet. Close dismisses the sheet first and
 * then reports a cross event. The dialog is a BottomSheetDialog built with the style from
 * getTheme, and onCreateView inflates its content from layoutId.
 */
package com.quatevio.patients.app.gold.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.R;
import com.quatevio.patients.app.familyFlow.FamilyFlowContainerActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class AddFamilyBottomSheetFragment extends BottomSheetDialogFragment {

    private int layoutId = R.layout.layout_gold_add_family_bottom_sheet;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both ids must exist in the inflated layout, because findViewById returns null for a
        // missing id and the setOnClickListener calls below would then throw.
        TextView btn = view.findViewById(R.id.addFamilyctaBtn);
        ImageView closeButton = view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(clickListener);
        btn.setOnClickListener(clickListener);
    }

    /**
     * One listener serves both buttons and branches on the clicked view's id. A click from any
     * other id does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.addFamilyctaBtn) {
                Intent intent = new Intent(getContext(), FamilyFlowContainerActivity.class);
                EventReporterUtilities.reportEvent("gold_add_family_dialog_open", "", "", "addFamilyBottomSheetDialog");
                startActivity(intent);
                // The activity is started before dismiss is called, while the fragment is still
                // attached to its host.
                dismiss();
            } else if (id == R.id.close_button) {
                dismiss();
                EventReporterUtilities.reportEvent("gold_add_family_dialog_cross", "", "", "addFamilyBottomSheetDialog");
            }
        }
    };

    public static AddFamilyBottomSheetFragment newInstance() {
        return new AddFamilyBottomSheetFragment();
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Passing getTheme here makes the dialog use BottomSheetDialogTheme rather than a default
        // bottom sheet style.
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    public interface OnFragmentInteractionListener {
    }
}

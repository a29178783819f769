/*
 * Bottom sheet with two cards, one for inviting friends and one for scratch coins, whose clicks
 * are handled by the hosting activity. onAttach casts the host context to OnInviteClickListener
 * and EarnMoreScratchCoinsListener, so the host must implement both or a ClassCastException is
 * thrown there. onCreateView then wires the two cards to those listeners.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.callbacks.EarnMoreScratchCoinsListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnInviteClickListener;
import com.quatevio.patients.databinding.LayoutInsufficientBottomSheetBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class InsufficientBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private LayoutInsufficientBottomSheetBinding binding;
    private OnInviteClickListener inviteListener;
    private EarnMoreScratchCoinsListener scratchCoinsListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        inviteListener = (OnInviteClickListener) context;
        scratchCoinsListener = (EarnMoreScratchCoinsListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_insufficient_bottom_sheet, container, false);
        binding.inviteFnds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The invite card leaves the sheet open, while the consult card below dismisses it
                // after notifying its listener.
                if (inviteListener != null)
                    inviteListener.onInviteClicked();
            }
        });
        binding.consultCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scratchCoinsListener != null) {
                    scratchCoinsListener.onScratchCoinsClicked();
                    dismiss();
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * No arguments are set; the listeners come only from the host in onAttach.
     */
    public static InsufficientBottomSheetDialogFragment newInstance() {
        InsufficientBottomSheetDialogFragment fragment = new InsufficientBottomSheetDialogFragment();
        return fragment;
    }
}

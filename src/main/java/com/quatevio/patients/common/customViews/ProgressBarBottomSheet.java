package com.quatevio.patients.common.customViews;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet with a spinner and an optional message, shown while a screen waits for the
 * server. It can't be swiped away; the screen dismisses it.
 */
public class ProgressBarBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = "ProgressBarBottomSheet";
    private static final String ARG_MESSAGE = "message";

    public static ProgressBarBottomSheet newInstance(String message) {
        ProgressBarBottomSheet sheet = new ProgressBarBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        sheet.setArguments(args);
        sheet.setCancelable(false);
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = (int) (24 * inflater.getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(inflater.getContext()));
        String message = getArguments() != null ? getArguments().getString(ARG_MESSAGE) : null;
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(message);
            root.addView(text);
        }
        return root;
    }
}

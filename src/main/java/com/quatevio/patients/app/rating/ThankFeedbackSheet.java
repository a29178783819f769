/*
 * Bottom sheet thanking the user for feedback, closed by its cross button. getInstance hands out
 * one shared sheet, which onDestroyView drops so the next call makes a new one. onCreateView binds
 * the cross with ButterKnife and keeps the host activity for the close check. The dialog opens
 * fully expanded and cannot be swiped away to hidden.
 */
package com.quatevio.patients.app.rating;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quatevio.patients.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ThankFeedbackSheet extends BottomSheetDialogFragment {
    /**
     * Public and static, so other classes can read or replace it directly, not only through
     * getInstance.
     */
    public static ThankFeedbackSheet instance;

    @BindView(R.id.feedback_cross_btn)
    ImageView crossBtn;
    private Unbinder unbinder;
    int layoutRes = R.layout.feedback_thank_feedback;
    /**
     * Captured in onCreateView so the cross button can check that the host still exists.
     */
    private Activity activity;



    public static ThankFeedbackSheet getInstance() {
        if (instance == null) {
            instance = new ThankFeedbackSheet();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.feedback_thank_feedback, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        crossBtn.setOnClickListener((btn) -> {
            // Dismiss is skipped when there is no host or the host is finishing.
            if (activity != null && !activity.isFinishing()) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view rather than in onDestroy, so a new sheet is made as soon as this
        // one's view is gone.
        instance = null;
        // Sets crossBtn to null; a second unbind on the same binding would throw.
        unbinder.unbind();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @NonNull
    @Override
    public BottomSheetDialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BottomSheetDialog(getActivity(), getTheme()) {
            @Override
            protected void onStart() {
                super.onStart();
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                //draggable
                View bottomSheet = (View) getView().getParent();
                CoordinatorLayout.LayoutParams layoutParamsParent = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                BottomSheetBehavior behaviorParent = (BottomSheetBehavior) layoutParamsParent.getBehavior();
                behaviorParent.setHideable(false);
                behaviorParent.setState(BottomSheetBehavior.STATE_EXPANDED);


            }
        };
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public int getTheme() {
        // Floating bottom-sheet style applied when onCreateDialog builds the dialog.
        return R.style.CustomBottomSheetFloating;
    }

}

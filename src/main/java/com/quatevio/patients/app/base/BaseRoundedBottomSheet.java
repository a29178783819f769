package com.quatevio.patients.app.base;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quatevio.patients.R;

/**
 * A bottom sheet with rounded top corners (the theme's background); subclasses may pick another
 * theme.
 */
public class BaseRoundedBottomSheet extends BottomSheetDialogFragment {

    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialogTheme;
    }
}

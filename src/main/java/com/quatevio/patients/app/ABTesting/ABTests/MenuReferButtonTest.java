package com.quatevio.patients.app.ABTesting.ABTests;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.ABTesting.ABTest;
import com.quatevio.patients.app.ABTesting.ABTestHelper;

/**
 * The A/B test of the home menu's refer button: group A sees the cash icon, group B the
 * illustration. The group is ABTestHelper's.
 */
public class MenuReferButtonTest {

    private final Context context;

    public MenuReferButtonTest(Context context) {
        this.context = context;
    }

    public Drawable getIcon() {
        return ContextCompat.getDrawable(context, ABTestHelper.getCandidateType() == ABTest.CandidateType.A
                ? R.drawable.ic_refer_earn_cash : R.drawable.ic_refer_illustration);
    }
}

/*
 * Shows a fixed success layout as a rounded bottom sheet; it reads no data, since newInstance
 * attaches an empty argument bundle and onViewCreated adds nothing beyond the base class.
 */
package com.quatevio.patients.app.lazypay.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;

public class PayLaterViaLazyOTPVerificationSuccessBottomSheet extends BaseRoundedBottomSheet {
    View rootView;

    public static PayLaterViaLazyOTPVerificationSuccessBottomSheet newInstance() {
        final PayLaterViaLazyOTPVerificationSuccessBottomSheet fragment = new PayLaterViaLazyOTPVerificationSuccessBottomSheet();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The whole content comes from this layout; the fragment keeps no other state than the
        // inflated root view.
        rootView = inflater.inflate(R.layout.fragment_pay_later_via_lazy_pay_otp_verification_success_bottom_sheet, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

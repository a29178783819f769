/*
 * Bottom sheet that displays a fixed coupon code and copies it to the clipboard with a toast.
 * Tapping the code copies it and leaves the sheet open, the copy button copies and then dismisses,
 * and the close icon only dismisses. Clipboard and resources go through the context captured in
 * onAttach, so copying works only while the sheet is attached.
 */
package com.quatevio.patients.app.onboardingflow.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.onboardingflow.databinding.BottomSheetWomensDayOfferBinding;
import com.quatevio.patients.common.UiUtils;

public class WomensDayOfferBottomSheet extends BaseRoundedBottomSheet {

    public static final String TAG = "WomensDayOfferBottomSheet";
    /**
     * Serves as both the displayed text and the clipboard value, so the two always match.
     */
    private static final String couponCode = "WOMEN8";

    private Context context;

    /**
     * Public, so the fragment manager can recreate the sheet; code builds it through getInstance().
     */
    public WomensDayOfferBottomSheet() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public static WomensDayOfferBottomSheet getInstance() {
        return new WomensDayOfferBottomSheet();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.quatevio.patients.app.onboardingflow.R.layout.bottom_sheet_womens_day_offer, container, false);
        BottomSheetWomensDayOfferBinding binding = DataBindingUtil.bind(view);
        // When the inflated layout has no data binding, the method returns null and the fragment
        // gets no view.
        if (binding == null) return null;
        binding.ivWdClose.setOnClickListener(v -> dismiss());
        binding.tvWdCouponCode.setText(couponCode);
        binding.tvWdCouponCode.setOnClickListener(v -> copyCouponCode(couponCode, true));
        binding.btnWdCopyCode.setOnClickListener(v -> {
            copyCouponCode(couponCode, true);
            dismiss();
        });
        return binding.getRoot();
    }

    /**
     * The label only tags the clip entry. Both call sites pass isToast as true, so every copy is
     * followed by a toast.
     */
    private void copyCouponCode(String couponCode, boolean isToast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("womens_day_coupon", couponCode);
        clipboard.setPrimaryClip(clip);
        if (isToast)
            UiUtils.showToast(context.getResources().getString(R.string.coupon_code_copied));
    }
}

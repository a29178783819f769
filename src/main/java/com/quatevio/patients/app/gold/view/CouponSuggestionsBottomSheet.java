/*
 * Builds a coupon suggestion bottom sheet from a JSON array that remote config holds under
 * GOLD_COUPON. Entries that carry an enable key fill the action text and the code labels. For an
 * enabled entry with a code, the apply button builds a Coupon from PaymentDataHolder,
 * PaymentActivityUtil's static coupon fields and the stored patient. It then shows the progress
 * dialog kept on PayDetailsFragment, calls RestAPIUtilsV2.applyCoupon and dismisses the sheet.
 * selectedCode holds the applied code, or empty, for getSelectedCode. getInstance hands out one
 * shared instance, which onDestroy clears.
 */
package com.quatevio.patients.app.gold.view;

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
import com.quatevio.patients.app.objects.Coupon;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.PayDetailsFragment;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.databinding.BottomSheetCouponSuggestionsBinding;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponSuggestionsBottomSheet extends BaseRoundedBottomSheet {

    /**
     * Shared through getInstance. onDestroy clears it only while it still points at the fragment
     * being destroyed, so the teardown of a recreated copy does not drop the current one.
     */
    private static CouponSuggestionsBottomSheet instance;

    public CouponSuggestionsBottomSheet() {

    }

    private String selectedCode = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Callers get the sheet here; the public constructor is for the system, which recreates the
     * sheet. Every caller receives the same fragment object until that fragment is destroyed.
     */
    public static CouponSuggestionsBottomSheet getInstance() {
        if (instance == null) {
            instance = new CouponSuggestionsBottomSheet();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            Analytics.logCleverTapAttribute("CouponSuggestionsBottomSheet", "popup shown");
        } catch (Exception e) {
            Lg.logException(e);
        }
        String code;
        String text;

        // Reset on every view creation so that a code applied during an earlier showing is not
        // reported again.
        selectedCode = "";
        BottomSheetCouponSuggestionsBinding binding = DataBindingUtil.bind(inflater.inflate(R.layout.bottom_sheet_coupon_suggestions, container, false));
        try {
            if (binding != null) {
                String couponConfig = ApplicationValues.remoteConfig.getString(FIREBASE_GOLD_COUPON_KEYS.GOLD_COUPON);
                // dismiss does not end this method, so the parse below still runs, and any
                // exception it throws is logged by the outer catch.
                if (Utilities.isNullOrEmpty(couponConfig)) {
                    dismiss();
                }
                JSONArray jsonArray = new JSONArray(couponConfig);
                // text is reset only here and in the disabled branch, so an entry without a "text"
                // key reuses the text left by the entry before it.
                text = "";
                boolean dismissPending = false;
                for (int index = 0; index < jsonArray.length(); index++) {
                    //Get a JSON Object and store the elements into variables
                    JSONObject jsonObject = (JSONObject) jsonArray.get(index);
                    code = "";
                    if (jsonObject.has("code")) {
                        code = jsonObject.getString("code");
                    }
                    if (jsonObject.has("text")) {
                        text = jsonObject.getString("text");
                    }
                    // Only entries with an enable key touch the view. Each one writes its
                    // non-empty text and code to the labels whatever its enable value, so later
                    // entries overwrite earlier ones.
                    if (jsonObject.has("enable")) {
                        if (!Utilities.isNullOrEmpty(text)) {
                            binding.tvCouponAction.setText(text);
                        }
                        if (!Utilities.isNullOrEmpty(code)) {
                            binding.tvCouponCode.setText(code);
                        }

                        // getBoolean throws if enable cannot be read as a boolean, which ends the
                        // loop in the catch. A qualifying entry clears any dismissal queued
                        // earlier, so [disabled, enabled] keeps the sheet open while [enabled,
                        // disabled] dismisses it.
                        if (jsonObject.getBoolean("enable") && !Utilities.isNullOrEmpty(code) && PaymentDataHolder.getInstance() != null) {
                            // The lambda needs an effectively final copy because code is
                            // reassigned on every iteration.
                            String finalCode = code;
                            dismissPending = false;
                            binding.btnApply.setOnClickListener(view -> {
                                selectedCode = finalCode;
                                // The code is also stored in PaymentActivityUtil's static
                                // couponCode, which setCode below reads back.
                                PaymentActivityUtil.couponCode = finalCode;
                                Coupon coupon = new Coupon();
                                // The Coupon setters are filled by position, not by their names:
                                // type gets the original amount, endDate the package id, title the
                                // patient id and startDate the consult id.
                                coupon.setType(PaymentDataHolder.getInstance().getOriginalAmount());
                                coupon.setStatus(PaymentActivityUtil.couponStatus);

                                // amount carries "nonConsult" when the consultation found by the
                                // server consult id and the package name count as a non-consult
                                // package. Otherwise it carries "consult", which includes the case
                                // where no ConsultationDatabaseManager instance exists.
                                if (ConsultationDatabaseManager.getInstance() != null && Utilities.isNonConsultPackage(ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(PaymentDataHolder.getInstance().getConsultId()), PaymentDataHolder.getInstance().getPackageName())) {
                                    coupon.setAmount("nonConsult");
                                } else {
                                    coupon.setAmount("consult");
                                }
                                coupon.setEndDate(PaymentDataHolder.getInstance().getPackageId());
                                coupon.setTitle(ApplicationValues.patient.getPatId());
                                coupon.setValidity(PaymentActivityUtil.couponValidity);
                                coupon.setStartDate(PaymentDataHolder.getInstance().getConsultId());

                                //saving coupon code which is lastt applied
                                coupon.setCode(PaymentActivityUtil.couponCode);
                                coupon.setNote(PaymentActivityUtil.couponNote);
                                try {
                                    Analytics.logCleverTapAttribute("CouponSuggestionsBottomSheet", "primaryCTAclick");
                                } catch (Exception e) {
                                    Lg.logException(e);
                                }
                                // The progress dialog lives in a static field on
                                // PayDetailsFragment. It is created here against this sheet's
                                // activity only when absent, so both share one dialog.
                                if (PayDetailsFragment.progressDialog == null) {
                                    PayDetailsFragment.progressDialog = new CustomProgressDialog(getActivity());
                                }
                                PayDetailsFragment.progressDialog.setMessage(getString(R.string.dialog_apply_coupon_text));
                                PayDetailsFragment.progressDialog.show();
                                // The request is made before the sheet dismisses, and its outcome
                                // is not read here.
                                RestAPIUtilsV2.applyCoupon(coupon);
                                dismiss();
                            });
                            binding.ivClose.setOnClickListener(view -> {
                                try {
                                    Analytics.logCleverTapAttribute("CouponSuggestionsBottomSheet", "secondaryCTAclick");
                                } catch (Exception e) {
                                    Lg.logException(e);
                                }
                                // Closing clears selectedCode, so getSelectedCode reports that no
                                // coupon was chosen.
                                selectedCode = "";
                                dismiss();
                            });
                        } else {
                            // A disabled entry clears the choice; the sheet is dismissed after the
                            // loop unless a later entry is enabled.
                            selectedCode = "";
                            dismissPending = true;
                            text = "";
                        }
                    }
                }
                if (dismissPending) {
                    dismiss();
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        // If binding fails, the method returns null and the fragment has no view.
        return (binding == null) ? null : binding.getRoot();
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    /**
     * Holds the remote config key names that this sheet reads.
     */
    interface FIREBASE_GOLD_COUPON_KEYS {
        String GOLD_COUPON = "GOLD_COUPON";

    }
}

/*
 * Shows a full-screen exit offer for a consultation and, from its call-to-action, hands the amount
 * to the payment flow. The constructor only stores values. onCreate picks a discount-code layout
 * or a cashback layout from a patient-id bucket, a database check and a remote-config switch, and
 * fills discountCode and discountPercentage, which onClick later reads. onClick either closes the
 * dialog and its activity, or builds payment data and launches the payment screen; the payment
 * data switches to a lab package when LabsHealthPackageDataHolder holds an item.
 */
package com.quatevio.patients.app.exitScreens;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

public class WeCareAboutYouDialog extends Dialog implements View.OnClickListener
{
    private Activity activity;
    private LinearLayout youDontCareLayout;
    private LinearLayout consultCareLayout;
    /**
     * When empty, onCreate closes the dialog at once; the exact value "0" makes onClick choose
     * NONCONSULT unless a lab package overrides it.
     */
    private String consultationId;
    /**
     * Must be numeric text, because onClick passes it through Double.valueOf; a non-numeric value
     * throws into the outer catch and no payment screen opens.
     */
    private String amount;
    private String discountPercentage;
    /**
     * Null until onCreate runs. It then holds the remote-config code, or "" for the cashback
     * layout, and onClick passes it to the payment screen.
     */
    private String discountCode;
    private String paymentTitle;
    private String paymentDescription;
    private TextView couponCodeView;
    private String source;
    private TextView couponMessageView;
    private TextView couponMessageView2;

    public WeCareAboutYouDialog(Activity activity_, String consultationId, String amount, String paymentDescription, String paymentTitle, String source) {
        super(activity_, R.style.full_screen_dialog);
        this.activity = activity_;
        this.consultationId = consultationId;
        this.amount = amount;
        this.paymentDescription = paymentDescription;
        this.paymentTitle = paymentTitle;
        this.source = source;
    }

    /**
     * Back closes the dialog and leaves the activity: if the activity is the root of its task, the
     * home screen opens instead of the activity finishing. Failures are logged, not thrown.
     */
    @Override
    public void onBackPressed() {
        try {
            Utilities.sendBackPressEvent("WeCareAboutYouDialog" + source);
            dismiss();
            if (activity != null) {
                if (activity.isTaskRoot()) {
                    Utilities.openHomeScreen(activity);
                } else {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike back, this finishes the activity even when it is the task root.
            case R.id.you_dont_care:
                try {
                    Utilities.sendCrossClickEvent("WeCareAboutYouDialog" + source);
                    dismiss();
                    activity.finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.consult_care_layout:
                Utilities.sendCtaClickEvent("WeCareAboutYouDialog" + source);
                if (Utilities.checkInternetOrShowDialog(activity)) {
                    try {
                        PaymentDataHolder.PaymentType paymentType = PaymentDataHolder.PaymentType.CONSULTATION;
                        // The isEmpty test also covers null, so equals is never called on a null
                        // id.
                        if (!TextUtils.isEmpty(consultationId) && consultationId.equals("0")) {
                            paymentType = PaymentDataHolder.PaymentType.NONCONSULT;
                        }
                        // Every amount field starts equal to amount, with no discount, cashback or
                        // wallet value; for example "499" gives original, net-paid and discounted
                        // "499" and a double of 499.0.
                        PaymentDataHolder.PaymentDataBuilder builder = new PaymentDataHolder.PaymentDataBuilder()
                                .setOriginalAmount(amount)
                                .setAmount(Double.valueOf(amount))
                                .setNetPaidAmount(amount)
                                .setDiscountedAmount(amount)
                                .setWalletAmount("")
                                .setCashbackAmount("0")
                                .setDiscountPercent("0")
                                .setConsultId(consultationId)
                                .setContentId("0")
                                .setPaymentType(paymentType);

                        // considering Labs
                        try {
                            // A selected lab package replaces the consultation: consult id "0",
                            // type PACKAGE, and package type 1 maps to "labs" while any other
                            // value maps to "health". This block has its own catch, so a failure
                            // still lets the payment start, keeping any package fields already
                            // set.
                            if (LabsHealthPackageDataHolder.getInstance() != null) {
                                if (LabsHealthPackageDataHolder.getInstance().getItem() != null) {
                                    builder.setPackageId(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getId()));
                                    builder.setPackageName(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle()));
                                    builder.setpackageDesc(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabDesc()));
                                    builder.setConsultId("0");
                                    builder.setPaymentType(PaymentDataHolder.PaymentType.PACKAGE);
                                    if(LabsHealthPackageDataHolder.getInstance().getItem().getPackageType() == 1) {
                                        builder.setPackageType("labs");
                                    } else {
                                        builder.setPackageType("health");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The built data is tagged "WeCareAboutYouDialog" before the payment
                        // screen is launched. dismiss runs only if the launch does not throw.
                        builder.build("WeCareAboutYouDialog");
                        PaymentActivityUtil.startPaymentActivity(activity,discountCode,
                                "Pay Now", paymentTitle, paymentDescription,
                                "WeCareAboutYouDialog",false);
                        dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestFeature must be called before any content is set, so it runs ahead of both
        // setContentView calls.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Without a consultation id nothing is inflated and the dialog closes at once. The toast
        // shows only when Utilities.isDebugMode() returns true.
        if (TextUtils.isEmpty(consultationId)) {
            if (Utilities.isDebugMode()) {
                Toast.makeText(activity, "WeCareAboutYouDialog consultationId is empty",
                        Toast.LENGTH_SHORT).show();
            }
            dismiss();
            return;
        }

        boolean showCashbackExitScreen = false;
        // Remainders 0 to 7 qualify, which is 8 ids in every 40: id 123 gives 3 and qualifies,
        // while id 50 gives 10 and does not. The single & evaluates both sides, so the
        // paid-consultation lookup always runs; a non-numeric id leaves the flag false.
        try {
            // cashback only for one bucket of users who have not paid for a consultation yet
            showCashbackExitScreen = Integer.parseInt(ApplicationValues.currentPatient.getId()) % 40 < 8 & !ConsultationDatabaseManager.getInstance().didUserPayForConsultation();
        } catch (Exception ex) {
            ex.printStackTrace();
            Lg.logException(ex);
        }

        //show cashback exit screen based on remote config
        boolean showFullCashbackExitScreen = !ApplicationValues.remoteConfig.getString("EXIT_SCREEN_CASHBACK_FULL").equalsIgnoreCase("false") && showCashbackExitScreen;
        // The cashback layout needs the bucket result and a remote-config value other than "false"
        // in any letter case, so "FALSE" forces the discount layout for everyone.
        if (!showFullCashbackExitScreen) {
            setContentView(R.layout.custom_we_care_about_you_dialog);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            youDontCareLayout = (LinearLayout) findViewById(R.id.you_dont_care);
            consultCareLayout = (LinearLayout) findViewById(R.id.consult_care_layout);

            youDontCareLayout.setOnClickListener(this);
            consultCareLayout.setOnClickListener(this);

            Utilities.sendOnCreateEvent("WeCareAboutYouDialog" + source);

            discountPercentage = ApplicationValues.remoteConfig.getString("EXIT_SCREEN_DISCOUNT_PERCENTAGE");
            discountCode = ApplicationValues.remoteConfig.getString("EXIT_SCREEN_DISCOUNT_CODE");

            couponCodeView = (TextView)  findViewById(R.id.care_coupon_code);
            couponMessageView = (TextView) findViewById(R.id.care_coupon_message);
            couponMessageView2 = (TextView) findViewById(R.id.care_coupon_message_2);
            // String.replace substitutes every [r] in both message strings with the remote-config
            // percentage.
            couponMessageView.setText(activity.getString(R.string.wecare_discount_txt1).replace("[r]", discountPercentage));
            couponMessageView2.setText(activity.getString(R.string.wecare_discount_txt2).replace("[r]", discountPercentage));
            couponCodeView.setText(discountCode);
        } else {
            setContentView(R.layout.custom_we_care_about_cashback_you_dialog);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            youDontCareLayout = (LinearLayout) findViewById(R.id.you_dont_care);
            consultCareLayout = (LinearLayout) findViewById(R.id.consult_care_layout);

            youDontCareLayout.setOnClickListener(this);
            consultCareLayout.setOnClickListener(this);

            Utilities.sendOnCreateEvent("WeCareAboutYouDialog" + source + "cashback");

            // The cashback layout carries no coupon: the percentage is "0" and the code is empty,
            // and both the coupon view and the later payment call receive that empty code.
            discountPercentage = "0";
            discountCode = "";

            couponCodeView = (TextView)  findViewById(R.id.care_coupon_code);

            couponMessageView = (TextView) findViewById(R.id.care_coupon_message);
            couponMessageView2 = (TextView) findViewById(R.id.care_coupon_message_2_cashback);

            couponMessageView2.setText(activity.getString(R.string.care_coupon_message_2_cashback).replace("[X]", amount));
            couponCodeView.setText(discountCode);
        }
    }


}

/*
 * Builds one clickable row for a wallet payment option and logs a payment initiation when the row
 * is tapped. createView stores the wallet name, logo and code in fields, inflates the row, shows
 * discount or cashback labels from experiment and remote config values, and wires the click
 * handlers. initiatePayment reads those fields, so createView must run before any click. For
 * Amazon Pay, initiatePayment also advances the static mode counter in PaymentModesFragment and
 * may build a new reference, which it passes back to the listener.
 */
package com.quatevio.patients.app.payment.phonepe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.payment.PaymentModesFragment;
import com.quatevio.patients.app.payment.events.PaymentProgressEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;

public class WalletPaymentView {

    Context context;
    OnWalletItemClickListener listener;
    /**
     * amountText decides whether the linked-wallet area is shown. reference is sent with every
     * initiation log and can be replaced on repeated Amazon Pay taps.
     */
    String amountText, reference;
    /**
     * Set by createView and read later by the click handlers, so they stay null until a view has
     * been created.
     */
    String walletName, walletCode;
    Drawable logo;
    /**
     * Selects the "meds" label for initiation logs; otherwise an empty label is sent.
     */
    boolean forMeds;

    public WalletPaymentView(Context context, OnWalletItemClickListener listener, String amountText, String reference, boolean forMeds) {
        this.context = context;
        this.listener = listener;
        this.amountText = amountText;
        this.reference = reference;
        this.forMeds = forMeds;
    }

    /**
     * Runs on a tap of the card or the link text. The progress event goes out before logging, so
     * any progress UI appears whichever wallet was chosen.
     */
    private void initiatePayment() {
        if (GlobalExperimentController.isPaymentFlagEnabled()) {
            App.getEventBus().post(new PaymentProgressEvent(true));
        }
        if(walletCode.equalsIgnoreCase("AMAZONPAY")){
            // A positive modeIndex means an earlier Amazon Pay attempt in the same flow. For
            // example, lastOrderId "ORD1" with modeIndex 2 gives "ORD1_2", and the listener is
            // told the new value. On the first attempt (index 0) the constructor's reference is
            // kept.
            if(PaymentModesFragment.modeIndex > 0){
                reference = PaymentModesFragment.lastOrderId + "_" + PaymentModesFragment.modeIndex;
                listener.onWalletReference(reference);
            }
            // Incremented on every Amazon Pay tap, so each later tap gets a fresh suffixed
            // reference.
            PaymentModesFragment.modeIndex++;
            if (forMeds) {
                PaymentUtils.logPaymentInitiation(reference, "amazonPay", walletCode, "meds");
            } else {
                PaymentUtils.logPaymentInitiation(reference, "amazonPay", walletCode, "");
            }

            try {
                // Any exception while reporting, such as from reading the current patient, is
                // logged and does not stop the payment flow.
                EventReporterUtilities.reportEvent("amazonPayClicked-beforePaymentInitiation", ApplicationValues.currentPatient.getPatId(), "",
                        "PaymentModesFragment");
            } catch (Exception e) {
                Lg.logException(e);
            }
        }else {
            // Other wallets log their own display name, whereas Amazon Pay always logs the fixed
            // label "amazonPay".
            if (forMeds) {
                PaymentUtils.logPaymentInitiation(reference, walletName, walletCode, "meds");
            } else {
                PaymentUtils.logPaymentInitiation(reference, walletName, walletCode, "");
            }
        }
    }
    public View createView(String walletName, Drawable logo, String walletCode) {
        this.walletName = walletName;
        this.logo = logo;
        this.walletCode = walletCode;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is inflated without a parent, so the caller is responsible for attaching it.
        View view = inflater.inflate(R.layout.item_payment_wallet, null);

        CardView walletItemCV = (CardView) view.findViewById(R.id.cv_wallet_item);
        TextView nameTV = (TextView) view.findViewById(R.id.tv_wallet_name);
        ImageView logoIV = (ImageView) view.findViewById(R.id.iv_wallet_logo);
        RelativeLayout linkedWalletRL = (RelativeLayout) view.findViewById(R.id.rl_linked_wallet);
        TextView walletAmountTV = (TextView) view.findViewById(R.id.tv_wallet_amount);
        TextView linkAccountTV = (TextView) view.findViewById(R.id.tv_link_account);
        TextView discountTV = view.findViewById(R.id.tv_discount);
        TextView paytmCashbackTV = view.findViewById(R.id.tv_paytm_cashback);
        TextView discountPaymentMethod = view.findViewById(R.id.tv_payment_discount);
        // A generic per-wallet discount label from the experiment controller. The wallet-specific
        // blocks below can add their own labels.
        if(DAExperimentController.fetchDiscount(walletCode) != null) {
            discountPaymentMethod.setVisibility(View.VISIBLE);
            discountPaymentMethod.setText(DAExperimentController.fetchDiscount(walletCode));
        }
        // PhonePe shows a percentage from remote config, for example "10" becomes "10% OFF". An
        // empty value or "0" shows nothing.
        if (walletCode.equalsIgnoreCase("PHONEPE")) {
            try {
                String phonepeCashback = ApplicationValues.remoteConfig.getString("PHONEPE_CASHBACK");
                if (!TextUtils.isEmpty(phonepeCashback) && !"0".equalsIgnoreCase(phonepeCashback)) {
                    discountTV.setText(phonepeCashback + "% OFF");
                    discountTV.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                discountTV.setVisibility(View.GONE);
            }
        }
        // Paytm cashback needs the net paid amount to be strictly greater than PAYTM_CASHBACK_MOV.
        // For example, 500 against 300 shows "5% Cashback" and the coupon hint, while an equal
        // amount shows neither. A non-numeric value throws, and the catch hides both labels.
        if (walletCode.equalsIgnoreCase("PAYTM")) {
            try {
                String paytmCashbackPercent = ApplicationValues.remoteConfig.getString("PAYTM_CASHBACK");
                if (!TextUtils.isEmpty(paytmCashbackPercent) && !("0".equalsIgnoreCase(paytmCashbackPercent)) &&
                        Double.parseDouble(String.valueOf(PaymentDataHolder.getInstance().getNetPaidAmount())) > Double.parseDouble(String.valueOf(ApplicationValues.remoteConfig.getString("PAYTM_CASHBACK_MOV")))) {
                    discountTV.setText(paytmCashbackPercent + "% Cashback");
                    discountTV.setVisibility(View.VISIBLE);
                    paytmCashbackTV.setText(String.format(ApplicationValues.appContext.getResources().getString(R.string.click_to_apply_coupon_for_paytm_cashback), ApplicationValues.remoteConfig.getString("PAYTM_CASHBACK_COUPON")));
                    paytmCashbackTV.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                discountTV.setVisibility(View.GONE);
                paytmCashbackTV.setVisibility(View.GONE);
            }
        }

        // The UPI option is matched against a string resource, not a fixed code, so its code
        // depends on the resource text.
        if (walletCode.equalsIgnoreCase(context.getString(R.string.upi_payment_text))) {
            //Setting discount percentage for Paytm UPI payment
            try {
                String paytmUpiCashback = DAExperimentController.fetchDiscount("PAYTM_UPI_CASHBACK");
                // If the minimum amount is missing, parsing it throws, and the catch hides the
                // labels.
                String cashbackMinLimit = DAExperimentController.fetchDiscount("PAYTM_UPI_MIN_AMOUNT");

                if (!TextUtils.isEmpty(paytmUpiCashback) && !"0".equals(paytmUpiCashback)
                        && Double.parseDouble(String.valueOf(PaymentDataHolder.getInstance().getNetPaidAmount())) > Double.parseDouble(cashbackMinLimit)) {

                    // Clears any icon on the label and shows the cashback text as it is, in green.
                    // The linked-wallet area is hidden here, but the amountText check below runs
                    // afterwards and can show it again.
                    discountTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    discountTV.setText(paytmUpiCashback);
                    discountTV.setTextColor(context.getResources().getColor(R.color.green));
                    discountTV.setVisibility(View.VISIBLE);
                    paytmCashbackTV.setVisibility(View.GONE);
                    linkedWalletRL.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Lg.logException(e);
                e.printStackTrace();
                discountTV.setVisibility(View.GONE);
                paytmCashbackTV.setVisibility(View.GONE);
            }
        }

        // Follows the same rules as the UPI block, but reads the Amazon Pay cashback and
        // minimum-amount keys.
        if (walletCode.equalsIgnoreCase("AMAZONPAY")) {
            //Setting discount percentage for Amazon Pay payment
            try {
                String paytmUpiCashback = DAExperimentController.fetchDiscount("AMAZON_PAY_CASHBACK");
                String cashbackMinLimit = DAExperimentController.fetchDiscount("AMAZON_PAY_MIN_AMOUNT");

                if (!TextUtils.isEmpty(paytmUpiCashback) && !"0".equals(paytmUpiCashback)
                        && Double.parseDouble(String.valueOf(PaymentDataHolder.getInstance().getNetPaidAmount())) > Double.parseDouble(cashbackMinLimit)) {
                    discountTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    discountTV.setText(paytmUpiCashback);
                    discountTV.setTextColor(context.getResources().getColor(R.color.green));
                    discountTV.setVisibility(View.VISIBLE);
                    paytmCashbackTV.setVisibility(View.GONE);
                    linkedWalletRL.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Lg.logException(e);
                e.printStackTrace();
                discountTV.setVisibility(View.GONE);
                paytmCashbackTV.setVisibility(View.GONE);
            }
        }

        // Runs after every discount block, so it settles the linked-wallet area's final visibility
        // and overrides a GONE set above whenever amountText is non-empty.
        if (!TextUtils.isEmpty(amountText)) {
            linkedWalletRL.setVisibility(View.VISIBLE);
            walletAmountTV.setText(amountText);
        } else {
            linkedWalletRL.setVisibility(View.GONE);
        }

        // The card and the link text both start a payment. The linked-wallet area instead defers
        // to the listener.
        walletItemCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initiatePayment();
            }
        });

        linkAccountTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initiatePayment();
            }
        });

        linkedWalletRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLinkedWalletClick(WalletPaymentView.this.walletName, WalletPaymentView.this.walletCode);
            }
        });

        nameTV.setText(walletName);
        logoIV.setImageDrawable(logo);

        return view;
    }

    /**
     * Lets the caller react to a linked-wallet tap and learn the Amazon Pay reference regenerated
     * on repeat attempts.
     */
    public interface OnWalletItemClickListener {
        void onLinkedWalletClick(String walletName, String walletCode);

        void onWalletReference(String reference);
    }
}

/*
 * Bottom sheet that shows either a loading panel or a payment-failed panel, chosen by a "tag"
 * string. newInstance stores the tag in the fragment arguments, onCreate reads it, and
 * onViewCreated switches the two layouts by a case-insensitive match on "loading" or "failed".
 * With any other tag, both layouts keep the visibility set in the layout file. The close text
 * dismisses the sheet.
 */
package com.quatevio.patients.app.payment.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class PaymentInitBottomSheetDialog extends BaseRoundedBottomSheet {
    public static final String TAG = PaymentInitBottomSheetDialog.class.getName();

    private LinearLayout loadingLayout;
    private LinearLayout failedLayout;
    private CustomSexyTextView closeText;
    private String tag;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. Callers
     * should use newInstance so that arguments exist.
     */
    public PaymentInitBottomSheetDialog() {

    }

    public static PaymentInitBottomSheetDialog newInstance(String tag) {
        PaymentInitBottomSheetDialog paymentInitBottomSheetDialog = new PaymentInitBottomSheetDialog();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        paymentInitBottomSheetDialog.setArguments(bundle);
        return paymentInitBottomSheetDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set; creating the sheet without newInstance leaves
        // getArguments() null.
        tag = getArguments().getString("tag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_init_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeText = view.findViewById(R.id.txt_close);
        loadingLayout = view.findViewById(R.id.ll_payment_init_loading);
        failedLayout = view.findViewById(R.id.ll_payment_failed);

        // The emptiness checks guard against a null tag before equalsIgnoreCase is called.
        if (!TextUtils.isEmpty(tag) && tag.equalsIgnoreCase("loading")) {
            failedLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(tag) && tag.equalsIgnoreCase("failed")) {
            failedLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}

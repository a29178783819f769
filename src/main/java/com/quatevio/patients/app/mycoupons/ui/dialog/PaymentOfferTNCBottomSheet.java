/*
 * Shows an offer's title, icon and terms-and-conditions strings in a rounded bottom sheet. A close
 * icon dismisses the sheet. The constructor stores the three values under fixed keys. onCreateView
 * reads them back into fields, binds the layout, fills the title and icon, and then calls
 * setListView, which needs both the binding and tncList to be set first.
 */
package com.quatevio.patients.app.mycoupons.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.databinding.BottomSheetPaymentOfferTncBinding;

import java.util.ArrayList;

/**
 * Bottom sheet that shows a title, an icon and the terms of a payment offer as a list. All three
 * values come from the constructor, which keeps them in the arguments, so a re-created sheet
 * shows them too.
 */
public class PaymentOfferTNCBottomSheet extends BaseRoundedBottomSheet {
    /**
     * Filled from the "tncList" argument in onCreateView; stays null when that key is absent, and
     * then setListView adds no rows.
     */
    private ArrayList<String> tncList;
    private String title;
    private String imageUrl;
    private BottomSheetPaymentOfferTncBinding binding;

    public static final String TAG = PaymentOfferTNCBottomSheet.class.getSimpleName();

    /**
     * Empty constructor used by the framework when it re-creates the sheet; the arguments set
     * earlier are restored with the fragment.
     */
    public PaymentOfferTNCBottomSheet() {
    }

    public PaymentOfferTNCBottomSheet(ArrayList<String> tncList,
                                      String title,
                                      String imageUrl) {
        // These keys must match the ones read back in onCreateView, or the fields come out null.
        Bundle args = new Bundle();
        args.putStringArrayList("tncList", tncList);
        args.putString("title", title);
        args.putString("imageUrl", imageUrl);
        setArguments(args);
    }

    private void setListView() {
        // Adds no rows when no terms were passed or the sheet is not attached, since the adapter
        // needs an activity context.
        if (tncList != null && getActivity() != null) {
            // Sizes the array exactly, so toArray fills and returns this same array; three terms
            // give a three-slot array.
            String[] tncArray = new String[tncList.size()];
            tncArray = tncList.toArray(tncArray);
            // Each string becomes one row inflated from list_view_payment_offer_tnc; with only a
            // resource id, ArrayAdapter expects that layout's root to be a TextView.
            ArrayAdapter<String> arrayAdapter =
                    new ArrayAdapter(getActivity(), R.layout.list_view_payment_offer_tnc, tncArray);

            binding.lvData.setAdapter(arrayAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields are re-read from the arguments on every view creation, before any view below
        // uses them.
        tncList = getArguments().getStringArrayList("tncList");
        title = getArguments().getString("title");
        imageUrl = getArguments().getString("imageUrl");
        View view = inflater.inflate(R.layout.bottom_sheet_payment_offer_tnc, container, false);
        // binding must be assigned here, before setListView, which writes to binding.lvData.
        binding = DataBindingUtil.bind(view);
        binding.ivClose.setOnClickListener(v->{
            dismiss();
        });

        binding.tvTitle.setText(title);
        ImageHelpers.loadImageGlideFromView(binding.ivIcon, imageUrl, R.drawable.circle_placeholder);

        setListView();
        return binding.getRoot();
    }


    @Override
    public int getTheme() {
        return com.quatevio.patients.R.style.Theme_Design_BottomSheetDialog;
    }
}

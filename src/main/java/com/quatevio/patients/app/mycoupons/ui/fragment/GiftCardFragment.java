/*
 * Shows a gift-card redemption screen whose visibility and list of Gold benefits come from remote
 * config. onCreateView binds the layout and runs initData, which parses GIFT_CARD_GOLD_BENEFITS
 * into PaymentOffer items, wires the input watchers and buttons, and then fills the RecyclerView
 * through setupBenefitsList. Pressing locationIntervalMs shows a progress dialog and hands both
 * input texts to CoinsRewardsDataController, with this fragment as the GiftCardRedeemCallback.
 * onRedeemSuccess or onRedeemFailure then dismisses the shared progressDialog and updates the
 * layout. On success a dialog also offers a jump to the Gold store.
 */
package com.quatevio.patients.app.mycoupons.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.mycoupons.model.PaymentOffer;
import com.quatevio.patients.app.mycoupons.ui.GiftCardRedeemCallback;
import com.quatevio.patients.app.mycoupons.ui.adapter.GoldBenefitsAdapter;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.databinding.FragmentGiftCardBinding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftCardFragment extends Fragment implements GiftCardRedeemCallback {

    /**
     * Set in onCreateView; if DataBindingUtil.bind returns null, onCreateView returns no view.
     */
    private FragmentGiftCardBinding binding;
    /**
     * Rebuilt from scratch on every initData call and handed directly to GoldBenefitsAdapter.
     */
    private ArrayList<PaymentOffer> paymentOffers;
    /**
     * Replaced on each redeem click and read by both redeem callbacks so they can dismiss
     * whichever dialog is current.
     */
    private CustomProgressDialog progressDialog;

    public GiftCardFragment() {
    }

    public static GiftCardFragment newInstance() {
        return new GiftCardFragment();
    }

    /**
     * Builds a vertical list over paymentOffers; it does nothing without a binding, and any
     * exception is only logged, leaving the list empty.
     */
    private void setupBenefitsList() {
        try {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
            if (binding != null) {
                binding.benefitsList.setLayoutManager(layoutManager);
                GoldBenefitsAdapter adapter = new GoldBenefitsAdapter(getContext(), paymentOffers);
                binding.benefitsList.setAdapter(adapter);
            }
        } catch (Exception exception) {
            Lg.logException(exception);
        }
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps leave it open; only the
     * cancel icon dismisses it, while the Gold button starts the store without dismissing.
     */
    private void showRedeemedDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            final Dialog dialog = new Dialog(getActivity(), R.style.BaseBottomSheetDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_gift_card_redeemed);
            final AppCompatImageView ivCancel = dialog.findViewById(R.id.iv_cancel);
            final CustomSexyTextView gotoGold = dialog.findViewById(R.id.tv_goto_gold_membership);
            gotoGold.setOnClickListener(this::openGoldStoreAfterRedeem);
            ivCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            // The finishing state is checked again right before show, after the dialog has been
            // built.
            if (!getActivity().isFinishing()) {
                dialog.show();
            }
        }
    }

    private void initData() {

        // When ENABLE_GIFT_CARD is false the whole content area is GONE, though the list and
        // listeners below are still set up.
        if (ApplicationValues.remoteConfig.getBoolean("ENABLE_GIFT_CARD")) {
            binding.contentLayout.setVisibility(View.VISIBLE);
        } else {
            binding.contentLayout.setVisibility(View.GONE);
        }

        paymentOffers = new ArrayList<>();

        try {

            // For example, [{"des":"A","title":"B","iconurl":"U"}] yields one offer with title A,
            // subtitle B and image U; missing keys become empty strings through optString.
            String jsonRc = ApplicationValues.remoteConfig.getString("GIFT_CARD_GOLD_BENEFITS");
            if (!Utilities.isNullOrBlankOrEmptyJson(jsonRc)) {

                JSONArray benefitsArray = new JSONArray(jsonRc);
                for (int i = 0; i < benefitsArray.length(); i++) {
                    // A non-object element throws ClassCastException, which the catch below logs;
                    // offers added before it are kept.
                    JSONObject contentObject = (JSONObject) benefitsArray.get(i);
                    PaymentOffer offer = new PaymentOffer();
                    // The JSON "des" becomes the title and "title" becomes the subtitle.
                    offer.setTitle(contentObject.optString("des"));
                    offer.setSubtitle(contentObject.optString("title"));
                    offer.setImageUrl(contentObject.optString("iconurl"));
                    paymentOffers.add(offer);
                }
            }
        } catch (Exception exception) {
            Lg.logException(exception);
        }

        // The redeem button is enabled only while both input fields are filled
        binding.isLocationGranted.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with the isLocationGranted text "x" and an empty email, the button
                // stays disabled; typing an email triggers the other watcher, which enables it.
                String emailTxt = binding.emailInput.getText().toString();
                if (!Utilities.isNullOrBlankOrEmptyJson(s.toString()) && !Utilities.isNullOrBlankOrEmptyJson(emailTxt))
                    binding.locationIntervalMs.setEnabled(true);
                else binding.locationIntervalMs.setEnabled(false);
            }
        });

        binding.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobileTxt = binding.isLocationGranted.getText().toString();
                if (!Utilities.isNullOrBlankOrEmptyJson(s.toString()) && !Utilities.isNullOrBlankOrEmptyJson(mobileTxt))
                    binding.locationIntervalMs.setEnabled(true);
                else binding.locationIntervalMs.setEnabled(false);
            }
        });

        // Gold users never see deliveryMode.
        if(GoldUserTypeController.isGold()){
            binding.deliveryMode.setVisibility(View.GONE);
        }else{
            binding.deliveryMode.setVisibility(View.VISIBLE);
        }

        // Source tag "GiftCardGetGold" distinguishes this entry from the post-redeem one.
        binding.locationTimeoutMs.setOnClickListener(v -> {
            GoldStoreActivity.startGoldStore(getActivity(), "quatevio-gold", "", "GiftCardGetGold");
        });

        // Each click creates a new progress dialog, and the two texts are passed in the order
        // isLocationGranted, then email.
        binding.locationIntervalMs.setOnClickListener(v -> {
            progressDialog = new CustomProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
            new CoinsRewardsDataController().redeemGiftCard(binding.isLocationGranted.getText().toString(), binding.emailInput.getText().toString(), GiftCardFragment.this);
        });

        setupBenefitsList();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, then binds the generated binding class to
        // that view.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_gift_card, container, false));
        initData();
        return binding == null ? null : binding.getRoot();
    }

    @Override
    public void onRedeemSuccess(String message) {
        // When the activity is gone or finishing, or there is no binding, the result is ignored
        // and the progress dialog is left as it is.
        if (getActivity() != null && !getActivity().isFinishing() && binding != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showRedeemedDialog();
            // On success the redeem form and any earlier error message are hidden.
            binding.redeemLayout.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used as a method reference by the redeemed dialog's Gold button; its source tag is
     * "GiftCardRedeemed".
     */
    private void openGoldStoreAfterRedeem(View v) {
        GoldStoreActivity.startGoldStore(getActivity(), "quatevio-gold", "", "GiftCardRedeemed");
    }

    @Override
    public void onRedeemFailure(int errorCode, String errorMsg) {
        // A blank errorMsg only dismisses the progress dialog. errorCode is never read here.
        if (getActivity() != null && !getActivity().isFinishing() && binding != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A non-blank message replaces the text in errorLayout and makes it visible.
            if (!Utilities.isNullOrBlankOrEmptyJson(errorMsg)) {
                binding.errorLayout.setVisibility(View.VISIBLE);
                binding.errorText.setText(errorMsg);
            }
        }
    }
}

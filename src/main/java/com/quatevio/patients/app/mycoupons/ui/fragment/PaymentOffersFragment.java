/*
 * Lists payment offers read from the COUPON_PAYMENT_OFFERS remote config value. onCreateView binds
 * the layout and calls initData. initData parses each JSON entry into a PaymentOffer along with
 * its terms, then always calls setupOffersList. setupOffersList shows either the RecyclerView
 * adapter or the no-coupons text.
 */
package com.quatevio.patients.app.mycoupons.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.mycoupons.model.PaymentOffer;
import com.quatevio.patients.app.mycoupons.ui.adapter.PaymentOffersAdapter;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.FragmentPaymentOffersBinding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentOffersFragment extends Fragment {
    /**
     * Package-private fields; binding may be null if bind fails, in which case no list is shown.
     */
    FragmentPaymentOffersBinding binding;
    PaymentOffersAdapter adapter;
    ArrayList<PaymentOffer> offers;

    public PaymentOffersFragment() {
    }

    /**
     * Sets an empty arguments Bundle; all content comes from remote config, not arguments.
     */
    public static PaymentOffersFragment newInstance() {
        PaymentOffersFragment fragment = new PaymentOffersFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing if binding or offers is null; exceptions are logged and leave the view
     * unchanged.
     */
    private void setupOffersList() {
        try {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
            if (binding != null && offers != null) {
                // With no offers only the empty view is shown
                if (offers.size()==0){
                    binding.tvNocoupons.setVisibility(View.VISIBLE);
                } else{

                    binding.rvOffers.setLayoutManager(layoutManager);
                    adapter = new PaymentOffersAdapter(getContext(),getActivity(), offers);
                    binding.rvOffers.setAdapter(adapter);
                    binding.tvNocoupons.setVisibility(View.GONE);


                }
            }
        } catch (Exception exception) {
            Lg.logException(exception);
        }
    }

    /**
     * Resets offers on each call, so repeated view creation does not duplicate entries.
     */
    private void initData() {
        offers = new ArrayList<>();
        try {

            String jsonRc = ApplicationValues.remoteConfig.getString("COUPON_PAYMENT_OFFERS");
            if (!Utilities.isNullOrBlankOrEmptyJson(jsonRc)) {

                JSONArray benefitsArray = new JSONArray(jsonRc);
                for (int i = 0; i < benefitsArray.length(); i++) {
                    // A non-object element throws and ends parsing; entries added before it are
                    // kept and still displayed.
                    JSONObject contentObject = (JSONObject) benefitsArray.get(i);
                    PaymentOffer offer = new PaymentOffer();
                    // The JSON "des" is stored as the title and "title" as the subtitle.
                    offer.setTitle(contentObject.optString("des"));
                    offer.setSubtitle(contentObject.optString("title"));
                    offer.setImageUrl(contentObject.optString("iconurl"));

                    // A "tnc" key that is missing or not an array gives null, which skips the loop
                    // and leaves empty terms; for example [{"term":"A"},{"term":"B"}] gives
                    // ["A","B"].
                    JSONArray tnc = contentObject.optJSONArray("tnc");
                    ArrayList<String> terms = new ArrayList<>();
                    for (int j = 0; tnc != null && j < tnc.length(); j++) {
                        final JSONObject object = (JSONObject) tnc.get(j);
                        final String data = object.optString("term");
                        terms.add(data);
                    }
                    offer.setTerms(terms);
                    offers.add(offer);
                }
            }
        } catch (Exception exception) {
            Lg.logException(exception);
        }
        // Runs after the catch, so the list or empty view is set even when parsing fails partway
        // through.
        setupOffersList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_payment_offers, container, false));
        initData();
        return binding == null ? null : binding.getRoot();
    }

}

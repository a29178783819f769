/*
 * Recycler adapter for payment offers, where each row shows the offer's image, title and subtitle,
 * plus a terms link. Tapping the link opens PaymentOfferTNCBottomSheet with the offer's terms,
 * subtitle and image URL. This happens only when the activity given to the constructor is a
 * MyCouponsMainActivity; with any other host the tap does nothing. The context is used to inflate
 * rows and the activity only to reach the fragment manager, so the two may be different objects.
 */
package com.quatevio.patients.app.mycoupons.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.mycoupons.model.PaymentOffer;
import com.quatevio.patients.app.mycoupons.ui.activity.MyCouponsMainActivity;
import com.quatevio.patients.app.mycoupons.ui.dialog.PaymentOfferTNCBottomSheet;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.databinding.AdapterPaymentOffersBinding;

import java.util.ArrayList;

public class PaymentOffersAdapter extends RecyclerView.Adapter<PaymentOffersAdapter.PaymentOffersViewHolder> {

    private final String TAG = PaymentOffersAdapter.class.getName();

    private Context context;
    private Activity activity;
    private ArrayList<PaymentOffer> offers;

    /**
     * The activity may also be null: instanceof is false for null, so terms taps then do nothing.
     */
    public PaymentOffersAdapter(Context context, Activity activity, ArrayList<PaymentOffer> offers) {
        this.context = context;
        this.activity = activity;
        this.offers = offers;
    }

    @NonNull
    @Override
    public PaymentOffersAdapter.PaymentOffersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_payment_offers, parent, false);
        return new PaymentOffersViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        if (offers != null) {
            return offers.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentOffersAdapter.PaymentOffersViewHolder holder, int position) {
        holder.bind(offers.get(position));
    }

    class PaymentOffersViewHolder extends RecyclerView.ViewHolder {

        AdapterPaymentOffersBinding binding;

        PaymentOffersViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * A null offer returns early, leaving the recycled row's previous content and click
         * handler in place.
         */
        void bind(PaymentOffer offer) {
            if (offer == null) {
                return;
            }

            ImageHelpers.loadImageGlideFromView(binding.ivIcon, offer.getImageUrl(), R.drawable.circle_placeholder);

            binding.tvTitle.setText(offer.getTitle());
            binding.tvDes.setText(offer.getSubtitle());

            // Set again on every bind so that a recycled row opens the sheet for the offer it now
            // shows.
            binding.tvTnc.setOnClickListener(v -> onTncClick(offer, v));
        }

        private void onTncClick(PaymentOffer offer, View v) {
            if (activity instanceof MyCouponsMainActivity) {
                // Each tap starts a fresh transaction, and show commits it with the sheet's simple
                // class name as the fragment tag.
                FragmentTransaction ft = ((MyCouponsMainActivity) activity).getSupportFragmentManager().beginTransaction();
                // The offer's terms list is passed as it is, without a copy.
                PaymentOfferTNCBottomSheet tncBottomSheet = new PaymentOfferTNCBottomSheet(offer.getTerms(), offer.getSubtitle(), offer.getImageUrl());
                tncBottomSheet.show(ft, PaymentOfferTNCBottomSheet.class.getSimpleName());
            }
        }
    }
}

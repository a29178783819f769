/*
 * Recycler adapter that shows PaymentOffer items as plain rows, each with an image loaded from the
 * offer's URL, a title and a subtitle. The offer's terms are not used, and rows set no click
 * handlers. A null list counts as zero rows. A null entry returns early from bind, so the recycled
 * row keeps whatever it showed before.
 */
package com.quatevio.patients.app.mycoupons.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.mycoupons.model.PaymentOffer;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.databinding.AdapterGoldBenefitsBinding;

import java.util.ArrayList;

public class GoldBenefitsAdapter extends RecyclerView.Adapter<GoldBenefitsAdapter.GoldBenefitsViewHolder> {

    private final String TAG = GoldBenefitsAdapter.class.getName();

    private Context context;
    private ArrayList<PaymentOffer> offers;

    public GoldBenefitsAdapter(Context context, ArrayList<PaymentOffer> offers) {
        this.context = context;
        this.offers = offers;
    }

    @NonNull
    @Override
    public GoldBenefitsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the RecyclerView's layout
        // params while the RecyclerView itself adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_gold_benefits, parent, false);
        return new GoldBenefitsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (offers != null) {
            return offers.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull GoldBenefitsViewHolder holder, int position) {
        holder.bind(offers.get(position));
    }

    class GoldBenefitsViewHolder extends RecyclerView.ViewHolder {

        AdapterGoldBenefitsBinding binding;

        GoldBenefitsViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the generated class to the row that was already inflated, so bind can reach
            // its views.
            binding = DataBindingUtil.bind(itemView);
        }

        void bind(PaymentOffer offer) {
            if (offer == null) {
                return;
            }

            // Passes circle_placeholder as the placeholder drawable along with the offer's image
            // URL.
            ImageHelpers.loadImageGlideFromView(binding.ivIcon, offer.getImageUrl(), R.drawable.circle_placeholder);

            binding.tvTitle.setText(offer.getTitle());
            binding.tvDes.setText(offer.getSubtitle());
        }
    }
}

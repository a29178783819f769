/*
 * Recycler adapter for claimable coupons. Each row shows the name, a discount line, the code, an
 * expiry date and an icon chosen by the coupon's action. Tapping the code copies it to the
 * clipboard and shows a toast, and tapping the apply button hands the item to the listener given
 * to the constructor. The button is enabled only for actions that isActionSupported recognises,
 * and a "gold" action counts only for users who are neither gold nor basic gold.
 */
package com.quatevio.patients.app.mycoupons.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnClaimCouponItemClickListener;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.newrewards.model.MyCouponsItem;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.AdapterAvailableCouponBinding;

import java.util.ArrayList;

public class AvailableCouponAdapter extends RecyclerView.Adapter<AvailableCouponAdapter.AvailableCouponViewHolder> {

    private final String TAG = AvailableCouponAdapter.class.getName();

    private Context context;
    private Activity activity;
    private ArrayList<MyCouponsItem> items;
    private OnClaimCouponItemClickListener listener;

    /**
     * The same activity is kept as context for inflating rows and as activity for strings and the
     * clipboard service.
     */
    public AvailableCouponAdapter(@NonNull Activity context, ArrayList<MyCouponsItem> items, OnClaimCouponItemClickListener listener) {
        this.context = context;
        this.activity = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AvailableCouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_available_coupon, parent, false);
        return new AvailableCouponViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AvailableCouponViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Replaces only the list reference; nothing here redraws the rows, so the caller has to notify
     * the adapter afterwards.
     */
    public void setItems(ArrayList<MyCouponsItem> items) {
        this.items = items;
    }

    class AvailableCouponViewHolder extends RecyclerView.ViewHolder {

        AdapterAvailableCouponBinding binding;

        AvailableCouponViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Only "meds" and "labs" get their own icons; null and every other action fall back to the
         * gold icon.
         */
        private void setActionIcon(AppCompatImageView imageView, String action) {
            if (action == null) {
                imageView.setImageResource(R.drawable.ic_coupon_gold);
                return;
            }
            switch (action) {
                case "meds":
                    imageView.setImageResource(R.drawable.ic_coupon_meds);
                    break;
                case "labs":
                    imageView.setImageResource(R.drawable.ic_coupon_labs);
                    break;
                default:
                    imageView.setImageResource(R.drawable.ic_coupon_gold);
                    break;
            }
        }

        /**
         * Matching is case-sensitive: "gold" returns true only when isGoldUser is false, and
         * "Meds" or any unlisted value returns false. A null action would throw on the switch,
         * which is why bind checks for null first.
         */
        private boolean isActionSupported(String action) {
            boolean supported = false;

            switch (action) {
                case "gold":
                    supported = !isGoldUser();
                    break;
                case "labs":
                case "silver":
                case "consult":
                case "meds":
                    supported = true;
                    break;
                default:
                    break;
            }

            return supported;
        }

        void copyCode(String code) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // "my_coupon_code" is only the clip's label, and the coupon code is the copied text.
            ClipData clip = ClipData.newPlainText("my_coupon_code", code);
            clipboard.setPrimaryClip(clip);
            UiUtils.showToast("Coupon Code copied!");
        }

        void bind(MyCouponsItem item) {
            if (item == null) {
                return;
            }
            // Clears the previous icon before setActionIcon picks the new one.
            binding.ivIcon.setImageDrawable(null);
            binding.tvExtra.setText(item.getName());
            // For example, a discount of 20 and a maximum of 100 reads "20% Off Up to ", then the
            // rupee string, then "100".
            binding.tvOffer.setText(item.getDiscount() + "% Off Up to " + activity.getString(R.string.icon_rupee) + item.getMaximum());
            binding.tvCouponCode.setText(item.getCode());
            setActionIcon(binding.ivIcon, item.getAction());

            // Listeners are set again on every bind so that a recycled row acts on the item it now
            // shows.
            binding.tvCouponCode.setOnClickListener(v -> onCopyClick(item, v));

            // A blank date or empty JSON clears expireDateText, so a recycled row does not
            // keep another coupon's date.
            if (!Utilities.isNullOrBlankOrEmptyJson(item.getValidTill())) {
                // Formats the validity date as day/month/year.
                binding.tvExpireDate.setText(Utilities.formatUtcDateWithPattern(item.getValidTill(), "dd/MM/yyyy"));
            } else {
                binding.tvExpireDate.setText("");
            }

            binding.applyButton.setOnClickListener(v -> onClaimClick(item, v));


            // The enabled state is set in both branches so that a recycled row does not keep the
            // previous coupon's state.
            if (item.getAction() != null && isActionSupported(item.getAction())) {
                binding.applyButton.setEnabled(true);
            } else {
                binding.applyButton.setEnabled(false);
            }

        }

        private boolean isGoldUser() {
            // Either gold tier counts as a gold user.
            return GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold();
        }

        private void onCopyClick(MyCouponsItem item, View v) {
            copyCode(item.getCode());
        }

        private void onClaimClick(MyCouponsItem item, View v) {
            // The listener is called without a null check, so the constructor needs a non-null
            // listener for claim taps to work.
            listener.onClaimCouponItemClicked(item);
        }
    }
}

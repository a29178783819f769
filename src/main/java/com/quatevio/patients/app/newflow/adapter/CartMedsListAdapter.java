/*
 * Shows the medicines of a quote as editable cart rows, with an optional gold membership row added
 * at the end, and reports price totals to a listener. Rows are bound from a private list that
 * holds the caller's medicine objects. The plus and minus buttons change those objects'
 * quantities, rebind the row and call onQuantityChanged with totals recomputed from
 * getAvailableMedicines. Binding also sets the quantity to 0 for rows whose status is not
 * AVAILABLE or whose actual price is 0, so those rows drop out of the totals once shown. The
 * footer is driven by showFooter and hideFooter, which keep itemCount one above the medicine count
 * while it is visible, and getItemViewType uses that count to pick the footer view.
 */
package com.quatevio.patients.app.newflow.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.goldstorenewmvvm.viewmodel.GoldStoreNewViewModel;
import com.quatevio.patients.app.newflow.model.QuoteGoldUpsellModel;
import com.quatevio.patients.app.newflow.model.QuoteMedicineModel;
import com.quatevio.patients.common.Lg;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CartMedsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder; any value other than the content code builds a footer holder.
     */
    private final int contentViewType = 100;
    private final int footerViewType = 101;
    /**
     * A new list filled with the caller's objects, so adding or removing entries here does not
     * touch the caller's list, but setQuantity calls change the same objects the caller holds.
     */
    private List<QuoteMedicineModel> medicines = new ArrayList<>();
    private OnAddRemoveQuantityClickListener listener;
    private QuoteGoldUpsellModel goldUpsell;
    private Context context;
    private boolean footerShown = false;
    /**
     * Number of rows the RecyclerView sees: the medicine count from the constructor, plus one
     * while the footer is shown. It is not recomputed from medicines, so only showFooter and
     * hideFooter change it.
     */
    private int itemCount;
    /**
     * Used only together with the experiment flag in ItemContentViewHolder to decide whether the
     * delete button is made visible.
     */
    private Boolean deleteEnabled = false;

    public CartMedsListAdapter(List<QuoteMedicineModel> medicines, QuoteGoldUpsellModel goldUpsell, Boolean deleteEnabled, Context context,
                               OnAddRemoveQuantityClickListener listener) {
        this.medicines.addAll(medicines);
        this.goldUpsell = goldUpsell;
        this.context = context;
        this.listener = listener;
        this.itemCount = this.medicines.size();
        this.deleteEnabled = deleteEnabled;
    }

    /**
     * Fills one medicine row. The click listeners capture this position and this medicine object,
     * and both quantity buttons call notifyItemChanged, which runs this method again for the same
     * row.
     */
    private void bindContentViewHolder(final int position, ItemContentViewHolder holder) {
        final QuoteMedicineModel medicine = medicines.get(position);
        if (medicine != null) {
            holder.medicineName.setText(medicine.getName());
            // While the footer is shown the last counted row is the footer, so the last medicine
            // keeps its divider; without the footer the last medicine hides it.
            if (position == getItemCount() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            if(medicine.isPrescriptionRequired()){
                holder.thumbnail.setVisibility(View.VISIBLE);
            }else{
                holder.thumbnail.setVisibility(View.GONE);
            }
            // The name colour is chosen from the quantity as it stands on entry, before the
            // branches below can set it to 0.
            if (medicine.getQuantity() == 0) {
                holder.setDisabledTextColor();
            } else {
                holder.setNormalTextColor();
            }
            // A non-zero actual price shows the prices and, if the status allows, the quantity
            // controls; a zero price goes to the else branch, which hides both.
            if (medicine.getActualPrice() != 0) {
                holder.priceDetailsLayout.setVisibility(View.VISIBLE);
                int discount = medicine.getDiscountPercentage();
                // The smaller of the current and maximum quantity: quantity 5 with a maximum of 3
                // gives 3, and the prices below are multiplied by 3.
                int maxQuantity = medicine.getQuantity() > medicine.getMaxQuantity() ? medicine.getMaxQuantity() : medicine.getQuantity();
                // With a discount, e.g. discounted 90, actual 100 and a shown quantity of 2, the
                // row reads the rupee string then 180, a struck-through rupee string then 200, and
                // the percentage label.
                if (discount > 0) {
                    String rupees = context.getResources().getString(R.string.icon_rupee);
                    String textOnTheView = String.format(Locale.getDefault(), "%s%s", rupees, medicine.getDiscountedPrice() * maxQuantity);
                    holder.priceWithDiscount.setText(textOnTheView);
                    holder.originalPrice.setVisibility(View.VISIBLE);
                    textOnTheView = String.format("%s%s", rupees, medicine.getActualPrice() * maxQuantity);
                    holder.originalPrice.setText(textOnTheView);
                    int flag = holder.originalPrice.getPaintFlags();
                    flag |= Paint.STRIKE_THRU_TEXT_FLAG;
                    holder.originalPrice.setPaintFlags(flag);

                    try {
                        // The percent sign is passed as an argument so the pattern needs no
                        // escaped %; a discount of 15 gives "15% OFF".
                        textOnTheView = String.format(Locale.getDefault(), "%d%s OFF", discount, "%");
                        holder.offPercent.setText(textOnTheView);
                    } catch (Exception ex) {
                        Lg.d(ex);
                    }
                    holder.offPercent.setVisibility(View.VISIBLE);
                } else {
                    String textOnTheView = String.format("%s%s", context.getResources().getString(R.string.icon_rupee),
                            medicine.getActualPrice() * maxQuantity);
                    holder.priceWithDiscount.setText(textOnTheView);
                    holder.originalPrice.setVisibility(View.GONE);
                    holder.offPercent.setVisibility(View.GONE);
                }

                // A null or empty status shows the quantity controls the same way AVAILABLE does.
                if (!TextUtils.isEmpty(medicine.getAvailabilityStatus())) {
                    if (medicine.getAvailabilityStatus().equalsIgnoreCase("AVAILABLE")) {
                        holder.quantityLayout.setVisibility(View.VISIBLE);
                        holder.outOfStockText.setVisibility(View.GONE);
                        holder.quantityText.setText(String.valueOf(maxQuantity));
                    } else {
                        holder.quantityLayout.setVisibility(View.GONE);
                        holder.outOfStockText.setVisibility(View.VISIBLE);
                        holder.outOfStockText.setText(medicine.getAvailabilityStatus());
                        medicine.setQuantity(0);
                        medicines.set(position, medicine);
                    }
                } else {
                    holder.quantityLayout.setVisibility(View.VISIBLE);
                    holder.outOfStockText.setVisibility(View.GONE);
                    holder.quantityText.setText(String.valueOf(maxQuantity));
                }
            } else {
                // A zero actual price shows only the status text and sets the quantity to 0; the
                // name colour is then reset to normal, overriding the grey chosen above for
                // quantity 0.
                holder.priceDetailsLayout.setVisibility(View.GONE);
                holder.quantityLayout.setVisibility(View.GONE);
                holder.outOfStockText.setText(medicine.getAvailabilityStatus());
                holder.outOfStockText.setVisibility(View.VISIBLE);
                medicine.setQuantity(0);
                medicines.set(position, medicine);
                holder.setNormalTextColor();
            }
            // Adds one unit only while the new quantity stays within getMaxQuantity, otherwise
            // shows a toast with the limit; in both cases the listener receives the recomputed
            // totals.
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentQuantity = medicine.getQuantity();
                    if (currentQuantity + 1 <= medicine.getMaxQuantity()) {
                        currentQuantity = currentQuantity + 1;
                        medicine.setQuantity(currentQuantity);
                        medicines.set(position, medicine);
                        notifyItemChanged(position);
                    } else {
                        showMaxQuantityToast(v.getContext(), medicine.getMaxQuantity());
                    }
                    listener.onQuantityChanged(getDiscountedTotal(), getActualTotal());
                }
            });
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentQuantity = medicine.getQuantity();
                    // At quantity 0 the click returns without rebinding or calling the listener;
                    // otherwise it takes off one unit and reports the new totals.
                    if (currentQuantity == 0) return;
                    currentQuantity = currentQuantity - 1;
                    medicine.setQuantity(currentQuantity);
                    medicines.set(position, medicine);
                    notifyItemChanged(position);
                    listener.onQuantityChanged(getDiscountedTotal(), getActualTotal());
                }
            });
            // Removal is left to the listener, which receives the position captured at bind time;
            // the adapter does not drop the medicine itself.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onRemoveClicked(position);
                    }
                }
            });
        }
    }

    /**
     * Fills the gold membership row from goldUpsell: a title with its duration, the actual price
     * struck through and the discounted price, each after the rupee string.
     */
    private void bindFooterViewHolder(ItemFooterViewHolder holder) {

        holder.titleView.setText("Gold Membership - " + goldUpsell.getDuration());
        holder.originalPriceView.setText(context.getResources().getString(R.string.icon_rupee) + goldUpsell.getActualPrice());
        int flag = holder.originalPriceView.getPaintFlags();
        flag |= Paint.STRIKE_THRU_TEXT_FLAG;
        holder.originalPriceView.setPaintFlags(flag);
        holder.discountedPriceView.setText(context.getResources().getString(R.string.icon_rupee) + goldUpsell.getDiscountedPrice());
    }

    private void showMaxQuantityToast(Context context, int maxQuantity) {
        // A maximum of 3 gives "Max 3 can be ordered at a time.".
        String text = String.format(Locale.getDefault(), "Max %d can be ordered at a time.", maxQuantity);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds the footer once; repeated calls do nothing. With 3 medicines itemCount goes from 3 to
     * 4, and the insert is reported at index 3, the footer's position.
     */
    public void showFooter() {
        if (!footerShown) {
            footerShown = true;
            itemCount++;
            notifyItemInserted(itemCount - 1);
        }
    }

    /**
     * A medicine needs quantity > 0, status AVAILABLE and a non-zero actual price. The status is
     * read only once the quantity is positive, and a null status counts as available.
     */
    public List<QuoteMedicineModel> getAvailableMedicines() {
        List<QuoteMedicineModel> availableMedicines = new ArrayList<>();
        for (QuoteMedicineModel medicine : medicines) {
            if (medicine != null && medicine.getQuantity() > 0 && !isOutOfStock(medicine) && medicine.getActualPrice() != 0) {
                availableMedicines.add(medicine);
            }
        }
        return availableMedicines;
    }

    /**
     * A null status counts as available, so it is never listed here. An AVAILABLE medicine with
     * quantity 0 or price 0 is in neither list.
     */
    public List<QuoteMedicineModel> getUnavailableMedicines() {
        List<QuoteMedicineModel> outOfStockMedicines = new ArrayList<>();
        for (QuoteMedicineModel medicine : medicines) {
            if (medicine != null && isOutOfStock(medicine)) {
                outOfStockMedicines.add(medicine);
            }
        }
        return outOfStockMedicines;
    }

    /**
     * Sums discounted price times quantity over getAvailableMedicines, so rows with quantity 0, an
     * out-of-stock status or a zero price add nothing; discounted 90 with quantity 2 plus 50 with
     * quantity 1 gives 230.0.
     */
    public double getDiscountedTotal() {
        double total = 0.0;
        for (QuoteMedicineModel medicine : getAvailableMedicines()) {
            total = total + (medicine.getDiscountedPrice() * medicine.getQuantity());
        }
        return total;
    }

    /**
     * Uses the same filter as getDiscountedTotal but with the actual price, so the difference
     * between the two totals is the discount on the counted rows.
     */
    public double getActualTotal() {
        double total = 0.0;
        for (QuoteMedicineModel medicine : getAvailableMedicines()) {
            total = total + (medicine.getActualPrice() * medicine.getQuantity());
        }
        return total;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type follows getItemViewType for this position, so the cast matches the
        // holder that onCreateViewHolder built for that type.
        if (getItemViewType(position) == contentViewType) {
            bindContentViewHolder(position, (ItemContentViewHolder) holder);
        } else {
            bindFooterViewHolder((ItemFooterViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Content rows inflate with the adapter's context and footer rows with the parent's.
        if (viewType == contentViewType) {
            View v;
            v = LayoutInflater.from(context).inflate(R.layout.medicine_adapter_list_item, parent, false);
            return new ItemContentViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_cart_tests_footer_item_layout, parent, false);
        return new ItemFooterViewHolder(v);
    }

    /**
     * An empty list gives true (0 == 0). Every entry must be non-null; a null status counts as
     * available.
     */
    public boolean isAllOutOfStock() {
        int count = 0;
        for (QuoteMedicineModel medicine : medicines) {
            if (isOutOfStock(medicine)) {
                count++;
            }
        }
        return count == medicines.size();
    }

    /**
     * Stops at the first out-of-stock medicine; an empty list gives false.
     */
    public boolean hasOutOfStock() {
        for (QuoteMedicineModel medicine : medicines) {
            if (isOutOfStock(medicine)) {
                return true;
            }
        }
        return false;
    }

    /** A status other than AVAILABLE, in any letter case; a null status is not out of stock. */
    private static boolean isOutOfStock(QuoteMedicineModel medicine) {
        return medicine.getAvailabilityStatus() != null && !medicine.getAvailabilityStatus().equalsIgnoreCase("AVAILABLE");
    }

    /**
     * Removes the footer once; itemCount is lowered first, so the removal is reported at the old
     * last index, e.g. 4 rows become 3 and index 3 is removed.
     */
    public void hideFooter() {
        if (footerShown) {
            footerShown = false;
            itemCount--;
            notifyItemRemoved(itemCount);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the last position only while footerShown is set; every other position
        // is a medicine row and indexes medicines directly.
        if (position == itemCount - 1 && footerShown) {
            return footerViewType;
        }
        return contentViewType;
    }

    /**
     * Callbacks to the screen that hosts the cart: totals after each quantity click, removal of
     * the gold row, and a delete request by position.
     */
    public interface OnAddRemoveQuantityClickListener {
        void onQuantityChanged(double discountedTotal, double actualTotal);

        void onGoldRemoved();

        void onQuantityUpdated(boolean removed);

        void onRemoveClicked(int position);
    }

    /**
     * A fixed 25.0 while the footer is shown, otherwise 0.0.
     */
    public double getFooterSavings() {
        return footerShown ? 25.0 : 0.0;
    }

    /**
     * While the footer is shown, parses the price string from GoldStoreNewViewModel.getPrice with
     * Double.valueOf, which throws NumberFormatException on text that is not a number; otherwise
     * returns 0.0.
     */
    public double getGoldAmount() {
        return footerShown ? Double.valueOf(GoldStoreNewViewModel.getPrice("", null, true)) : 0.0;
    }

    /**
     * Holder for the gold membership row; its delete image hides the footer and then notifies the
     * listener.
     */
    public class ItemFooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CustomSexyTextView titleView;
        private CustomSexyTextView originalPriceView;
        private CustomSexyTextView discountedPriceView;
        private ImageView deleteImage;

        public ItemFooterViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_get_gold_title);
            originalPriceView = itemView.findViewById(R.id.txt_original_price);
            discountedPriceView = itemView.findViewById(R.id.txt_discounted_price);
            deleteImage = itemView.findViewById(R.id.img_delete);
            deleteImage.setOnClickListener(ItemFooterViewHolder.this);
        }

        @Override
        public void onClick(View v) {
            // The footer is hidden before the listener is told, so getFooterSavings and
            // getGoldAmount already return 0.0 inside onGoldRemoved.
            hideFooter();
            listener.onGoldRemoved();
        }
    }

    /**
     * Holder for one medicine row; the views are looked up once here and reused across binds.
     */
    public class ItemContentViewHolder extends RecyclerView.ViewHolder {
        private CustomSexyTextView medicineName;
        private CustomSexyTextView priceWithDiscount;
        private CustomSexyTextView originalPrice;
        private CustomSexyTextView offPercent;
        private CustomSexyTextView quantityText;
        private ImageView addButton;
        private ImageView removeButton;
        private LinearLayout priceDetailsLayout;
        private View overlayView;
        private CustomSexyTextView outOfStockText;
        private LinearLayout quantityLayout;
        private View dividerView;
        private CustomSexyTextView deleteButton;
        private ImageView thumbnail;

        public ItemContentViewHolder(View itemView) {
            super(itemView);
            medicineName = itemView.findViewById(R.id.txt_medicine_name);
            priceWithDiscount = itemView.findViewById(R.id.txt_price_with_discount);
            originalPrice = itemView.findViewById(R.id.txt_original_price);
            offPercent = itemView.findViewById(R.id.txt_off_percent);
            quantityText = itemView.findViewById(R.id.quantity_text);
            addButton = itemView.findViewById(R.id.add_quantity_img_btn);
            removeButton = itemView.findViewById(R.id.remove_quantity_img_btn);
            priceDetailsLayout = itemView.findViewById(R.id.medicine_price_details_layout);
            overlayView = itemView.findViewById(R.id.content_view_overlay);
            outOfStockText = itemView.findViewById(R.id.out_of_stock_txt);
            quantityLayout = itemView.findViewById(R.id.qty_layout);
            dividerView = itemView.findViewById(R.id.meds_divider_view);
            thumbnail= itemView.findViewById(R.id.medicine_upload_prescription_image_thumbnail);
            deleteButton = itemView.findViewById(R.id.delete_item);
            // The delete button is made visible only when both the experiment flag and
            // deleteEnabled are true; otherwise its visibility is left as the layout sets it.
            if (DAExperimentController.isMedsCartDeleteEnable() && deleteEnabled) {
                deleteButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Grey name, used for a medicine whose quantity is 0 on entry to bindContentViewHolder.
         */
        private void setDisabledTextColor() {
            int color = ContextCompat.getColor(medicineName.getContext(), R.color.disabled);
            medicineName.setTextColor(color);
        }

        private void setNormalTextColor() {
            int color = ContextCompat.getColor(medicineName.getContext(), R.color.black_text_color);
            medicineName.setTextColor(color);
        }
    }
}

/*
 * Lists lab test cart items and, when footerShown is set, renders the last item of the same list
 * as a footer row instead of a content row. The adapter keeps the caller's list itself, so the row
 * count always equals its size and the footer takes the place of a row rather than adding one. A
 * delete tap on either kind of row looks up the item at the holder's current adapter position and
 * passes its id and name to OnItemClickListener. The adapter never removes anything itself, so the
 * caller must change the list and notify the adapter.
 */
package com.quatevio.patients.app.newflow.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.newflow.customview.CustomTextView;
import com.quatevio.patients.app.newflow.model.CartDetailsModel;
import com.quatevio.patients.app.labsselfserve.models.ItemDetailsModel;

import java.util.List;

public class CartTestsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int contentViewType = 100;
    private final int footerViewType = 101;
    /**
     * The caller's list, not a copy; getItemCount, binding and click lookups all read it live.
     */
    private List<CartDetailsModel> items;
    private Context context;
    /**
     * Set at construction; no method here changes it.
     */
    private boolean footerShown;
    private OnItemClickListener listener;

    public CartTestsListAdapter(List<CartDetailsModel> items, Context context, boolean footerShown, OnItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.footerShown = footerShown;
        this.listener = listener;
    }

    /**
     * Binds the name, the description in the count view, the actual price struck through and the
     * discounted price, each after the rupee string.
     */
    private void bindContentViewHolder(final int position, ItemContentViewHolder holder) {
        final CartDetailsModel cartDetailsModel = items.get(position);
        ItemDetailsModel itemDetailsModel = cartDetailsModel.getItemDetails();
        holder.testName.setText(itemDetailsModel.getName());
        holder.testCount.setText(itemDetailsModel.getDescription());
        holder.originalPrice.setText(context.getResources().getString(R.string.icon_rupee) + cartDetailsModel.getItemActualPrice());
        int flag = holder.originalPrice.getPaintFlags();
        flag |= Paint.STRIKE_THRU_TEXT_FLAG;
        holder.originalPrice.setPaintFlags(flag);
        holder.discountedPrice.setText(context.getResources().getString(R.string.icon_rupee) + cartDetailsModel.getItemDiscountedPrice());
    }

    private void bindFooterViewHolder(ItemFooterViewHolder holder) {
        // The footer always shows the list's last item; this method is reached only through the
        // footer position, which is that last index.
        CartDetailsModel cartDetailsModel = items.get(items.size() - 1);
        ItemDetailsModel itemDetailsModel = cartDetailsModel.getItemDetails();

        holder.titleView.setText(itemDetailsModel.getName());
        holder.originalPriceView.setText(context.getResources().getString(R.string.icon_rupee) + cartDetailsModel.getItemActualPrice());
        int flag = holder.originalPriceView.getPaintFlags();
        flag |= Paint.STRIKE_THRU_TEXT_FLAG;
        holder.originalPriceView.setPaintFlags(flag);
        holder.discountedPriceView.setText(context.getResources().getString(R.string.icon_rupee) + cartDetailsModel.getItemDiscountedPrice());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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
            v = LayoutInflater.from(context).inflate(R.layout.my_cart_tests_content_item_layout, parent, false);
            return new ItemContentViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_cart_tests_footer_item_layout, parent, false);
        return new ItemFooterViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With footerShown the last position gets the footer layout; an empty list has no rows, so
        // no footer is requested.
        if (position == items.size() - 1 && footerShown) {
            return footerViewType;
        }
        return contentViewType;
    }

    public class ItemContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CustomTextView testName;
        private CustomTextView testCount;
        private CustomTextView originalPrice;
        private CustomTextView discountedPrice;
        private ImageView deleteImage;

        public ItemContentViewHolder(View itemView) {
            super(itemView);
            testName = itemView.findViewById(R.id.txt_test_name);
            testCount = itemView.findViewById(R.id.txt_test_count);
            originalPrice = itemView.findViewById(R.id.txt_original_price);
            discountedPrice = itemView.findViewById(R.id.txt_discounted_price);
            deleteImage = itemView.findViewById(R.id.img_delete);
            deleteImage.setOnClickListener(ItemContentViewHolder.this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than captured at bind, and NO_POSITION
            // comes back while the row's position is not known, such as during a pending change;
            // the click is then ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            CartDetailsModel cartDetailsModel = items.get(position);
            if(listener != null) {
                listener.onItemRemove(cartDetailsModel.getItemId(), cartDetailsModel.getItemDetails().getName());
            }
        }
    }

    public class ItemFooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CustomTextView titleView;
        private CustomTextView originalPriceView;
        private CustomTextView discountedPriceView;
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
            // Same lookup as the content row; the footer's position is the last index, so the last
            // item's id and name go to the listener.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            CartDetailsModel cartDetailsModel = items.get(position);
            if(listener != null) {
                listener.onItemRemove(cartDetailsModel.getItemId(), cartDetailsModel.getItemDetails().getName());
            }
        }
    }

    /**
     * Asks the host to remove the item with this id; the item's name is passed along with it.
     */
    public interface OnItemClickListener {
        void onItemRemove(String itemId, String itemName);
    }
}

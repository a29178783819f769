/*
 * Binds a mixed list of cart entries and recommended products in one RecyclerView. getItemViewType
 * returns 0 for CartDetailsModel entries and 1 for anything else. onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder casts the entry to CartDetailsModel or
 * MyCartRecomendation before binding it. Cart rows show name, test count and prices and forward
 * taps to itemClickListener; recommended rows show a running number, name and price.
 */
package com.quatevio.patients.app.labsselfserve.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.labsselfserve.models.CartDetailsModel;
import com.quatevio.patients.app.labsselfserve.models.ItemDetailsModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartRecomendation;

import java.util.ArrayList;
import java.util.List;

public class NewRxflowCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Checked for null on each tap; while it is null, taps on cart rows do nothing.
     */
    private CartTestsListAdapter.OnItemClickListener itemClickListener;
    private List<Object> items = new ArrayList<>();

    private Context context;

    public NewRxflowCartAdapter(List<Object> details, Context context) {
        this.context = context;
        // The caller's list is kept as given, not copied, so the caller sets the order and how
        // cart and recommended entries are mixed.
        items = details;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the cart layout; every other type falls through to the recommended layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_cart_tests_content_item_layout,
                    parent, false);
            return new ItemContentViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.my_cart_tests_content_item_layout_new,
                parent, false);
        return new ItemContentViewHolderRecommended(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            CartDetailsModel cartDetailsModel = (CartDetailsModel) items.get(position);
            bindCartItem(position, (ItemContentViewHolder) holder, cartDetailsModel);
        } else {
            // Any entry that is not a CartDetailsModel reaches this branch, so it must be a
            // MyCartRecomendation or the cast throws ClassCastException.
            MyCartRecomendation myCartRecomendation = (MyCartRecomendation) items.get(position);
            bindRecommendedItem((ItemContentViewHolderRecommended) holder, myCartRecomendation, position);
        }
    }


    /**
     * To bind content
     *
     * @param position              position of bind item
     * @param contentViewHolder     hold View of Items
     * @param cartItemDetailsModels cart item to show
     */
    private void bindCartItem(int position, ItemContentViewHolder contentViewHolder, CartDetailsModel cartItemDetailsModels) {
        ItemDetailsModel itemDetailsModel = cartItemDetailsModels.getItemDetails();
        contentViewHolder.testNameView.setText(itemDetailsModel.getName());
        // An empty or null test count hides the line, so a recycled row does not keep the previous
        // text.
        if (TextUtils.isEmpty(itemDetailsModel.getTestCount())) {
            contentViewHolder.testCountView.setVisibility(View.GONE);
        } else {
            contentViewHolder.testCountView.setVisibility(View.VISIBLE);
            contentViewHolder.testCountView.setText(itemDetailsModel.getTestCount());
        }

        // A positive discounted price is shown with the actual price struck through. Otherwise the
        // actual price appears alone and the struck line is hidden.
        if (cartItemDetailsModels.getItemDiscountedPrice() > 0) {
            contentViewHolder.originalPriceView.setVisibility(View.VISIBLE);
            contentViewHolder.originalPriceView.setText(context.getResources().getString(R.string.icon_rupee) + cartItemDetailsModels.getItemActualPrice());
            contentViewHolder.originalPriceView.setPaintFlags(contentViewHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            contentViewHolder.discountedPriceView.setText(context.getResources().getString(R.string.icon_rupee) + cartItemDetailsModels.getItemDiscountedPrice());
        } else {
            contentViewHolder.originalPriceView.setVisibility(View.GONE);
            contentViewHolder.discountedPriceView.setText(context.getResources().getString(R.string.icon_rupee) + cartItemDetailsModels.getItemActualPrice());
        }

        // Position is counted over the whole mixed list, so a cart row hides its divider only when
        // it is in the very last slot.
        if (position == getItemCount() - 1) {
            contentViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            contentViewHolder.dividerView.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind so it refers to the model now shown in this row
        // rather than one from before recycling.
        contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(cartItemDetailsModels.getId(), cartItemDetailsModels.getItemDetails().getName());
            }
        });
    }

    private void bindRecommendedItem(ItemContentViewHolderRecommended contentViewHolder, MyCartRecomendation myCartRecomendation, int position) {

        // The number is the overall position plus one, counting any cart rows before it: with two
        // cart rows first, the first recommendation is labelled "3. ".
        contentViewHolder.testNoText.setText(String.valueOf(position + 1) + ". ");
        contentViewHolder.testNameText.setText(myCartRecomendation.getProductName());
        contentViewHolder.discountedPriceText.setText(context.getResources().getString(R.string.icon_rupee) + myCartRecomendation.getProductPrice());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Decided per entry, so cart and recommended entries may appear in any order in the list.
        if (items.get(position) instanceof CartDetailsModel) {
            return 0;
        }

        return 1;
    }

    /**
     * Hold view for the Content(Tests).
     */
    public class ItemContentViewHolderRecommended extends RecyclerView.ViewHolder {

        CustomSexyTextView testNoText, testNameText;
        CustomSexyTextView testCountText;
        CustomSexyTextView discountedPriceText;

        public ItemContentViewHolderRecommended(View itemView) {
            super(itemView);
            testNoText = itemView.findViewById(R.id.txt_test_no);
            testNameText = itemView.findViewById(R.id.txt_test_name);
            discountedPriceText = itemView.findViewById(R.id.txt_discounted_price);
            testCountText = itemView.findViewById(R.id.txt_test_count);
            // The test count line is hidden once when the holder is created, and
            // bindRecommendedItem never shows it.
            testCountText.setVisibility(View.GONE);
        }
    }


    /**
     * Hold view for the Content(Tests).
     */
    public class ItemContentViewHolder extends RecyclerView.ViewHolder {

        private View dividerView;
        private TextView testNameView;
        private TextView testCountView;
        private TextView originalPriceView;
        private TextView discountedPriceView;
        private ImageView deleteImage;

        /**
         * Unlike the holder used by the cart adapter, this one sets no tap handler; taps come from
         * the listener that bindCartItem puts on the whole row.
         */
        public ItemContentViewHolder(View view) {
            super(view);
            dividerView = view.findViewById(R.id.divider);
            testNameView = view.findViewById(R.id.txt_test_name);
            testCountView = view.findViewById(R.id.txt_test_count);
            originalPriceView = view.findViewById(R.id.txt_original_price);
            discountedPriceView = view.findViewById(R.id.txt_discounted_price);
            deleteImage = view.findViewById(R.id.img_delete);
        }
    }
}

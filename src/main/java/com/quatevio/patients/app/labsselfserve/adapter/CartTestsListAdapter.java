/*
 * Shows lab cart rows in a RecyclerView from one of two sources: the checked CartDetailsModel
 * entries given to the first constructor, or LabCartItem rows given to the second constructor
 * together with a CartDatabase and a count listener. getItemCount and getItemViewType both choose
 * the source. LabCartItem rows are used only when the multiple-cart-item experiment is on and
 * useLabCartItems is set; otherwise cartDetails is used. onBindViewHolder sends each row to the
 * binder for its view type. On the LabCartItem path, the plus and minus buttons write counts to
 * CartDatabase and call the count listener, and a removal reloads the list from the database.
 * Holder tap handlers report the tapped cartDetails entry through OnItemClickListener.
 */
package com.quatevio.patients.app.labsselfserve.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.labsselfserve.db.cart.CartDatabase;
import com.quatevio.patients.app.labsselfserve.db.cart.LabCartItem;
import com.quatevio.patients.app.labsselfserve.models.CartDetailsModel;
import com.quatevio.patients.app.labsselfserve.models.ItemDetailsModel;
import com.quatevio.patients.app.newflow.customview.CustomTextView;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to bind cart items to list
 */
public class CartTestsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type ids whose values only need to differ from each other. getItemViewType returns them,
     * and onCreateViewHolder and onBindViewHolder compare against them.
     */
    private final int contentViewType;
    private final int footerViewType;
    private final int newContentViewType;
    private Context context;
    /**
     * Holds only the checked entries from the first constructor; it stays empty when the
     * LabCartItem constructor is used.
     */
    private List<CartDetailsModel> cartDetails = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * When true and the old layout is in effect, the last cartDetails row is drawn as the footer
     * instead of a content row.
     */
    private boolean footerVisible = false;
    private boolean useLabCartItems = false;

    /**
     * Set by the second constructor and replaced by reloadLabCartItems. The first constructor
     * leaves it null, so it is read only on paths where useLabCartItems is true.
     */
    List<LabCartItem> labCartItems;
    CartDatabase cartDatabase;

    onChangePackageCountListener countChangeListener;

    public interface OnItemClickListener {
        void onItemClick(String packageId, String packageName);
    }

    /**
     * Adds only the checked entries to a list owned by the adapter, so later additions to the
     * caller's list are not seen. labCartItems stays null and useLabCartItems stays false.
     */
    public CartTestsListAdapter(List<CartDetailsModel> details, Context context, OnItemClickListener itemClickListener) {
        contentViewType = 100;
        footerViewType = 101;
        newContentViewType = 102;

        this.context = context;
        this.itemClickListener = itemClickListener;
        cartDetails.addAll(filterSelected(details));
    }

    /**
     * Keeps the caller's list by reference. cartDetails stays empty and no item click listener is
     * set, so rows built this way work through the database and the count listener instead.
     */
    public CartTestsListAdapter(List<LabCartItem> labCartItems, Context context, boolean useLabCartItems, CartDatabase cartDatabase, onChangePackageCountListener countChangeListener) {
        contentViewType = 100;
        footerViewType = 101;
        newContentViewType = 102;

        this.labCartItems = labCartItems;
        this.context = context;
        this.useLabCartItems = useLabCartItems;
        this.cartDatabase = cartDatabase;
        this.countChangeListener = countChangeListener;
    }

    /**
     * To filter out the items which have not been selected.
     *
     * @param details list of {@link CartDetailsModel}
     * @return list of {@link CartDetailsModel} selected.
     */
    private List<CartDetailsModel> filterSelected(List<CartDetailsModel> details) {
        // Keeps the input order. A null list gives an empty result, and each entry must be
        // non-null because isChecked is called on it.
        List<CartDetailsModel> selectedDetails = new ArrayList<>();
        if (details != null) {
            for (CartDetailsModel detail : details) {
                if (detail.isChecked()) {
                    selectedDetails.add(detail);
                }
            }
        }
        return selectedDetails;
    }

    /**
     * Only sets the flag and notifies nothing, so the footer appears when the last row is next
     * bound or the list is refreshed.
     */
    public void showFooter() {
        if (!footerVisible)
            footerVisible = true;
    }

    /**
     * The footer takes the last cartDetails position, so that index is reported as changed when
     * the flag is cleared: it becomes a content row again, and the item count stays the same.
     */
    public void hideFooter() {
        if (footerVisible) {
            footerVisible = false;
            notifyItemChanged(cartDetails.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Both conditions must hold to count labCartItems. If the experiment check later turns
        // false, the count switches to cartDetails, which is empty for the second constructor.
        if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment() && useLabCartItems)
            return labCartItems.size();
        else
            return cartDetails.size();
    }

    /**
     * Returns how far the second price is below the first, as a percentage truncated toward zero:
     * amount 500 and discount 400 give (100 / 500) * 100 = 20. A zero amount divides as a double:
     * 0/0 gives NaN, which casts to 0, and a positive second value gives negative infinity, which
     * casts to Integer.MIN_VALUE. Neither passes the callers' greater-than-zero check.
     */
    private int calculateDiscountPercent(int amount, int discount){
        return (int)(((double)(amount - discount)/(double)amount)*100);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        // On the LabCartItem path every row uses the new layout and there is no footer.
        if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment() && useLabCartItems) {
            viewType = newContentViewType;
        } else {
            // The new cart layout is used unless the remote flag is off
            viewType = newContentViewType;
            try {
                if (!ApplicationValues.remoteConfig.getBoolean("LABS_NEW_CART")) {
                    // The footer replaces the last cartDetails row only when the flag is off. For
                    // example, with 3 entries and footerVisible set, position 2 gets
                    // footerViewType and positions 0 and 1 get the old content type.
                    if ((position == cartDetails.size() - 1) && footerVisible) {
                        viewType = footerViewType;
                    } else {
                        viewType = contentViewType;
                    }
                }
            } catch (Exception e) {
                // A failing remote config lookup is only logged, so the row keeps the new layout
                // chosen above.
                Lg.d(e);
            }
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed here. The casts below rely on it matching the type
        // onCreateViewHolder was given for this holder.
        if (getItemViewType(position) == contentViewType)
            bindContentItem(position, (ItemContentViewHolder) holder);
        else if (getItemViewType(position) == newContentViewType)
            bindNewContentItem(position, (NewItemContentViewHolder) holder);
        else
            bindFooterItem((ItemFooterViewHolder) holder);
    }

    /**
     * To bind content
     *
     * @param position         position of bind item
     * @param contentViewHolder hold View of Items
     */
    private void bindContentItem(int position, ItemContentViewHolder contentViewHolder) {
        // Reads cartDetails directly; this binder is reached only through the old content type,
        // which only the cartDetails branch returns.
        CartDetailsModel detailsModel = cartDetails.get(position);
        ItemDetailsModel itemDetailsModel = detailsModel.getItemDetails();
        contentViewHolder.testNameView.setText(itemDetailsModel.getName());
        if (TextUtils.isEmpty(itemDetailsModel.getTestCount())) {
            contentViewHolder.testCountView.setVisibility(View.GONE);
        } else {
            contentViewHolder.testCountView.setVisibility(View.VISIBLE);
            contentViewHolder.testCountView.setText(itemDetailsModel.getTestCount());
        }

        // A positive discounted price is shown with the actual price struck through beside it.
        // Zero or less shows the actual price alone.
        if (detailsModel.getItemDiscountedPrice() > 0) {
            contentViewHolder.originalPriceView.setVisibility(View.VISIBLE);
            contentViewHolder.originalPriceView.setText(context.getResources().getString(R.string.icon_rupee) + detailsModel.getItemActualPrice());
            contentViewHolder.originalPriceView.setPaintFlags(contentViewHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            contentViewHolder.discountedPriceView.setText(context.getResources().getString(R.string.icon_rupee) + detailsModel.getItemDiscountedPrice());
        } else {
            contentViewHolder.originalPriceView.setVisibility(View.GONE);
            contentViewHolder.discountedPriceView.setText(context.getResources().getString(R.string.icon_rupee) + detailsModel.getItemActualPrice());
        }

        // The last row hides its divider. Comparing with getItemCount keeps this tied to whichever
        // list is active.
        if (position == getItemCount() - 1) {
            contentViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            contentViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    private void bindNewContentItem(int position, NewItemContentViewHolder contentViewHolder) {

        // Uses the same condition as getItemCount, so position indexes the same list that set the
        // row count.
        if (useLabCartItems && DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {

            LabCartItem labCartItem = labCartItems.get(position);

            if (labCartItem != null) {

                contentViewHolder.testNameText.setText(labCartItem.getTitle());

                contentViewHolder.originalPriceText.setVisibility(View.VISIBLE);
                contentViewHolder.originalPriceText.setText(context.getResources().getString(R.string.icon_rupee) + labCartItem.getOriginalPrice());
                contentViewHolder.originalPriceText.setPaintFlags(contentViewHolder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                contentViewHolder.discountedPriceText.setText(context.getResources().getString(R.string.icon_rupee) + labCartItem.getLabPrice());

                // Both prices arrive as strings and are parsed here; a non-numeric value throws
                // NumberFormatException out of the bind.
                int discountPercent = calculateDiscountPercent(Integer.parseInt(labCartItem.getOriginalPrice()), Integer.parseInt(labCartItem.getLabPrice()));

                if (discountPercent > 0) {
                    contentViewHolder.discountPercentText.setText(discountPercent + "% OFF");
                } else {
                    contentViewHolder.discountPercentText.setVisibility(View.GONE);
                }

                // The quantity controls and the included-tests line are shown only on this path;
                // the cartDetails branch below hides them.
                contentViewHolder.quantityLayout.setVisibility(View.VISIBLE);
                contentViewHolder.testCountText.setVisibility(View.VISIBLE);

                contentViewHolder.testCountText.setText("Includes " + labCartItem.getIncludedTest() + " tests");
                contentViewHolder.countText.setText(String.valueOf(labCartItem.getCount()));

                if (position == getItemCount() - 1) {
                    contentViewHolder.dividerView.setVisibility(View.GONE);
                } else {
                    contentViewHolder.dividerView.setVisibility(View.VISIBLE);
                }

                // The listener captures this row's labCartItem. Each bind sets a new listener, so
                // a recycled holder acts on the item it currently shows.
                contentViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                        try {
                            // The count is read back from the on-screen text, so the cap is
                            // checked against what is shown: from 5 a tap gives 6, and at 6
                            // further taps do nothing.
                            if (Integer.valueOf(contentViewHolder.countText.getText().toString()) < 6) {

                                int count = Integer.valueOf(contentViewHolder.countText.getText().toString()) + 1;
                                contentViewHolder.countText.setText("" + (count));

                                // Only the text and the stored row change here. The labCartItem
                                // object in labCartItems keeps the count it was loaded with until
                                // the list is reloaded.
                                cartDatabase.cartDao().updateCount(count, labCartItem.getItemId());

                                countChangeListener.onPackageCountChanged();

                            }
                        } catch (Exception e) {
                            // Any parse or database error is only logged, so the tap stops at
                            // whichever step failed.
                            Lg.d(e);
                        }
                    }
                });

                contentViewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                        try {
                            // At a count of 1 the item is deleted instead of going to 0, but only
                            // while the cart holds more than one item; with a single item at count
                            // 1 the tap does nothing.
                            if (Integer.valueOf(contentViewHolder.countText.getText().toString()) == 1) {
                                if (labCartItems.size() > 1) {
                                    cartDatabase.cartDao().delete(labCartItem);
                                    // The row is not removed locally. The list is refreshed from
                                    // the database, and the adapter updates when the query
                                    // delivers its result.
                                    reloadLabCartItems();
                                    countChangeListener.onPackageCountChanged();
                                }
                            } else {
                                int count = Integer.valueOf(contentViewHolder.countText.getText().toString()) - 1;
                                contentViewHolder.countText.setText("" + (count));
                                cartDatabase.cartDao().updateCount(count, labCartItem.getItemId());
                                countChangeListener.onPackageCountChanged();

                            }
                        } catch (Exception e) {
                            Lg.d(e);
                        }
                    }
                });
            }

        } else {

            // This branch shows cartDetails prices and hides the quantity controls and test count
            // line.
            CartDetailsModel detailsModel = cartDetails.get(position);

            if (detailsModel != null) {

                ItemDetailsModel itemDetailsModel = detailsModel.getItemDetails();
                contentViewHolder.testNameText.setText(itemDetailsModel.getName());

                if (detailsModel.getItemDiscountedPrice() > 0) {
                    contentViewHolder.originalPriceText.setVisibility(View.VISIBLE);
                    contentViewHolder.originalPriceText.setText(context.getResources().getString(R.string.icon_rupee) + detailsModel.getItemActualPrice());
                    contentViewHolder.originalPriceText.setPaintFlags(contentViewHolder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    contentViewHolder.discountedPriceText.setText(context.getResources().getString(R.string.icon_rupee) + detailsModel.getItemDiscountedPrice());
                } else {
                    contentViewHolder.originalPriceText.setVisibility(View.GONE);
                    contentViewHolder.discountedPriceText.setText(context.getResources().getString(R.string.icon_rupee) + detailsModel.getItemActualPrice());
                }

                // With an actual price of 500 and a discounted price of 400 this gives 20, shown
                // as 20% OFF.
                int discountPercent = calculateDiscountPercent(detailsModel.getItemActualPrice(), detailsModel.getItemDiscountedPrice());

                if (discountPercent > 0) {
                    contentViewHolder.discountPercentText.setText(discountPercent + "% OFF");
                } else {
                    contentViewHolder.discountPercentText.setVisibility(View.GONE);
                }

                contentViewHolder.quantityLayout.setVisibility(View.GONE);
                contentViewHolder.testCountText.setVisibility(View.GONE);


                if (position == getItemCount() - 1) {
                    contentViewHolder.dividerView.setVisibility(View.GONE);
                } else {
                    contentViewHolder.dividerView.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    /**
     * To bind footer(GetGold callout)
     *
     * @param footerViewHolder to hold view
     */
    private void bindFooterItem(ItemFooterViewHolder footerViewHolder) {
        // The footer always shows the last cartDetails entry, whatever position it is bound at.
        // Its discounted price is shown without the positive check that content rows apply.
        CartDetailsModel detailsModel = cartDetails.get(cartDetails.size() - 1);

        ItemDetailsModel itemDetailsModel = detailsModel.getItemDetails();
        footerViewHolder.titleView.setText(itemDetailsModel.getName());
        footerViewHolder.originalPriceView.setText(context.getResources().getString(R.string.icon_rupee) + detailsModel.getItemActualPrice());
        footerViewHolder.originalPriceView.setPaintFlags(footerViewHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        footerViewHolder.discountedPriceView.setText(context.getResources().getString(R.string.icon_rupee) + detailsModel.getItemDiscountedPrice());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Content rows inflate with the adapter's context and the other two types with the
        // parent's. Any type other than the two content ids gets the footer layout.
        if (viewType == contentViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_cart_tests_content_item_layout, parent, false);
            return new ItemContentViewHolder(view);
        } else if (viewType == newContentViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_cart_tests_content_item_layout, parent, false);
            return new NewItemContentViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_cart_tests_footer_item_layout, parent, false);
            return new ItemFooterViewHolder(view);
        }
    }

    /**
     * Hold view for the Content(Tests).
     */
    public class ItemContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View dividerView;
        private TextView testNameView;
        private TextView testCountView;
        private TextView originalPriceView;
        private TextView discountedPriceView;
        private ImageView deleteImage;


        public ItemContentViewHolder(View view) {
            super(view);
            dividerView = view.findViewById(R.id.divider);
            testNameView = view.findViewById(R.id.txt_test_name);
            testCountView = view.findViewById(R.id.txt_test_count);
            originalPriceView = view.findViewById(R.id.txt_original_price);
            discountedPriceView = view.findViewById(R.id.txt_discounted_price);
            deleteImage = view.findViewById(R.id.img_delete);
            // Only the delete icon reacts to taps, not the whole row.
            deleteImage.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // A tap that arrives while the holder has no adapter position, such as during a
            // removal, is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // Passes out the id and name of the tapped entry. The adapter does not remove the
            // entry itself.
            CartDetailsModel itemDetailsModel = cartDetails.get(getAdapterPosition());
            if (itemClickListener != null)
                itemClickListener.onItemClick(itemDetailsModel.getId(), itemDetailsModel.getItemDetails().getName());
        }
    }

    /**
     * Hold view for the Content(Tests).
     */
    public class NewItemContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomSexyTextView testNameText, originalPriceText, discountedPriceText, discountPercentText, testCountText, countText;
        ImageView addButton, removeButton, deleteButton;
        View dividerView;
        LinearLayout quantityLayout;

        public NewItemContentViewHolder(View itemView) {
            super(itemView);

            countText = itemView.findViewById(R.id.txt_count);
            discountedPriceText = itemView.findViewById(R.id.txt_discounted_price);
            originalPriceText = itemView.findViewById(R.id.txt_original_price);
            discountPercentText = itemView.findViewById(R.id.txt_discount_percent);
            testCountText = itemView.findViewById(R.id.txt_test_count);
            testNameText = itemView.findViewById(R.id.txt_test_name);
            removeButton = itemView.findViewById(R.id.img_remove);
            addButton = itemView.findViewById(R.id.img_add);
            deleteButton = itemView.findViewById(R.id.img_delete);
            dividerView = itemView.findViewById(R.id.divider);

            quantityLayout = itemView.findViewById(R.id.ll_quantity);

            // Only the delete icon is wired to a tap here; the plus and minus icons get their
            // listeners in bindNewContentItem.
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // This reads cartDetails, the list used by the first constructor. The second leaves it
            // empty and sets no listener, so a tap there has no one to tell.
            if (getAdapterPosition() == RecyclerView.NO_POSITION || itemClickListener == null)
                return;
            CartDetailsModel itemDetailsModel = cartDetails.get(getAdapterPosition());
            if (itemClickListener != null && itemDetailsModel != null)
                itemClickListener.onItemClick(itemDetailsModel.getId(), itemDetailsModel.getItemDetails().getName());
        }
    }


    /**
     * Hold View for Footer(GetGold Callout).
     */
    public class ItemFooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CustomTextView titleView;
        private CustomTextView originalPriceView;
        private CustomTextView discountedPriceView;
        private ImageView deleteImage;

        public ItemFooterViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txt_get_gold_title);
            originalPriceView = view.findViewById(R.id.txt_original_price);
            discountedPriceView = view.findViewById(R.id.txt_discounted_price);
            deleteImage = view.findViewById(R.id.img_delete);
            deleteImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // The footer sits at the last cartDetails index, so its position reads the same entry
            // that bindFooterItem displayed.
            CartDetailsModel itemDetailsModel = cartDetails.get(getAdapterPosition());
            if (itemClickListener != null)
                itemClickListener.onItemClick(itemDetailsModel.getId(), itemDetailsModel.getItemDetails().getName());
        }
    }

    private void reloadLabCartItems() {
        // The query runs on the io scheduler and results arrive on the main thread. There the list
        // is replaced and every row is rebound, which also moves the hidden divider to the new
        // last row.
        cartDatabase.cartDao().observeAll().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<LabCartItem>>() {
            @Override
            public void accept(List<LabCartItem> labCartItems) throws Exception {
                CartTestsListAdapter.this.labCartItems = labCartItems;
                CartTestsListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called after each count change or deletion on the LabCartItem path.
     */
    public interface onChangePackageCountListener {
        public void onPackageCountChanged();
    }
}

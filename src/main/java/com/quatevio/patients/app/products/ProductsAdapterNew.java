/*
 * Binds Product entries to grid cells like ProductsAdapter, but shows whole-rupee prices and a
 * frame-style Buy Now control whose border, icon, label and colour follow stock. The listener is
 * held per adapter and handed to each holder at creation, so separate adapters keep separate
 * listeners. The holder itself listens for taps on the frame and passes the adapter position on.
 */
package com.quatevio.patients.app.products;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Product;
import com.quatevio.patients.common.CustomGestaTextViewMedium;
import com.quatevio.patients.common.ImageHelpers;

import java.util.ArrayList;

public class ProductsAdapterNew extends RecyclerView.Adapter<ProductsAdapterNew.ProductViewHolder> {
    Context context;
    ArrayList<Product> products;
    /**
     * Given to each holder in onCreateViewHolder, so all holders made by this adapter call the
     * same listener.
     */
    private ProductsAdapterInterface listener;

    public ProductsAdapterNew(Context context, ArrayList<Product> products, ProductsAdapterInterface listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ProductsAdapterNew.ProductViewHolder holder, int position) {
        // Cells are recycled, so each branch below resets every property it changes. A position
        // outside the list leaves the cell unbound.
        if (position > -1 && position < products.size()) {
            Product product = products.get(position);
            holder.nameText.setText(product.getProductName());
            if (product.getDosage() != null && product.getDosage().length() > 0) {
                holder.nameText.setText(product.getProductName() + "-" + product.getDosage());
            }
            // The int cast drops the decimal part: price 199 gives ceil(189.05) = 190, shown as
            // Rs. 190.
            holder.priceText.setText("Rs. " + String.valueOf((int)Math.ceil(product.getPrice() * .95)));
            // The cast truncates any fraction, so the list price is cut down while the discounted
            // price above is rounded up.
            holder.strikePriceText.setText("Rs. " + String.valueOf((int)product.getPrice()));

            // Only the value 1 counts as in stock. The disabled frame in the other branch does not
            // deliver taps to onClick.
            if (product.getInStock() == 1) {
                holder.buyNowFrame.setEnabled(true);
                holder.buyNowFrame.setClickable(true);
                holder.buyNowFrame.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_border_layout_green));
                holder.buyNowImage.setVisibility(View.VISIBLE);
                holder.buyNowText.setText("Buy Now");
                holder.buyNowText.setTextColor(context.getResources().getColor(R.color.quatevio_green));
            }else{
                holder.buyNowFrame.setEnabled(false);
                holder.buyNowFrame.setClickable(false);
                holder.buyNowFrame.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_border_layout_grey));
                holder.buyNowImage.setVisibility(View.GONE);
                holder.buyNowText.setText("Out of stock");
                holder.buyNowText.setTextColor(context.getResources().getColor(R.color.gray));
            }
            // An empty or null URL sets the placeholder directly, so a recycled cell never shows
            // the previous product's picture.
            if (product.getPrimaryImageUrl() != null && product.getPrimaryImageUrl().length() > 0) {
                ImageHelpers.loadImagePicasso(context, product.getPrimaryImageUrl(), holder.imageView,R.drawable.product_placeholder);
            } else {
                holder.imageView.setImageResource(R.drawable.product_placeholder);
            }
        }
    }


    @Override
    public ProductsAdapterNew.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_product_new, parent, false);
        ProductsAdapterNew.ProductViewHolder holder = new ProductsAdapterNew.ProductViewHolder(view,listener);
        return holder;
    }

    @Override
    public int getItemCount() {
        if (products != null)
            return products.size();
        else
            return 0;
    }

    /**
     * Replaces the reference without notifying; the caller must trigger the redraw.
     */
    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public interface ProductsAdapterInterface{
        void onBuyNowClicked(int index);
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomGestaTextViewMedium nameText,priceText,strikePriceText;
        CustomGestaTextViewMedium buyNowText;
        ImageView imageView;
        ImageView buyNowImage;
        FrameLayout buyNowFrame;
        ProductsAdapterInterface listener;
        public ProductViewHolder(View itemView, ProductsAdapterInterface listener) {
            super(itemView);
            this.listener = listener;
            nameText = (CustomGestaTextViewMedium) itemView.findViewById(R.id.txt_product_name);
            priceText = (CustomGestaTextViewMedium) itemView.findViewById(R.id.txt_product_price);
            strikePriceText = (CustomGestaTextViewMedium) itemView.findViewById(R.id.txt_product_price_srtike);
            // Set once per holder and ORed in, so the text view's existing paint flags are kept.
            strikePriceText.setPaintFlags(strikePriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            imageView = (ImageView) itemView.findViewById(R.id.img_product);
            buyNowFrame = (FrameLayout) itemView.findViewById(R.id.frame_product_buy_now);
            buyNowText = (CustomGestaTextViewMedium) itemView.findViewById(R.id.txt_buy_now);
            buyNowImage = (ImageView) itemView.findViewById(R.id.img_buy_now);
            // The holder is the frame's listener, so tap handling lives in onClick below.
            buyNowFrame.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the current adapter position. A tap while the item is no longer bound
            // (RecyclerView.NO_POSITION) is dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onBuyNowClicked(position);
            }
        }
    }
}

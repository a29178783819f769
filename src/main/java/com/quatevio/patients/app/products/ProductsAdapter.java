/*
 * Binds Product entries to grid cells showing the name, a discounted price beside the
 * struck-through list price, a stock-dependent button and an image. It keeps the caller's list by
 * reference, so the owner must call a notify method after changing it. A Buy Now tap reports the
 * cell's adapter position to a listener held in a static field.
 */
package com.quatevio.patients.app.products;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Product;
import com.quatevio.patients.common.CustomGestaTextViewMedium;
import com.quatevio.patients.common.ImageHelpers;

import java.util.ArrayList;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductViewHolder> {
    Context context;
    ArrayList<Product> products;
    /**
     * Static, so every ProductsAdapter shares one listener: each construction replaces it, and
     * taps from any holder go to the latest one.
     */
    static ProductsAdapterInterface buyNowListener;

    public ProductsAdapter(Context context, ArrayList<Product> products, ProductsAdapterInterface listener) {
        this.context = context;
        this.products = products;
        buyNowListener = listener;
    }

    @Override
    public void onBindViewHolder(final ProductsAdapter.ProductViewHolder holder, int position) {
        // Cells are recycled, so every branch below sets each property it touches and leaves
        // nothing from the previous product.
        if (position > -1 && position < products.size()) {
            Product product = products.get(position);
            holder.nameText.setText(product.getProductName());
            if (product.getDosage() != null && product.getDosage().length() > 0) {
                // A non-empty dosage is appended after a hyphen; name X with dosage 10 ml shows
                // X-10 ml.
                holder.nameText.setText(product.getProductName() + "-" + product.getDosage());
            }
            // Shows 95% of the price rounded up: 199 gives 189.05, then 190. Math.ceil returns a
            // double, so the text keeps a decimal part, as in Rs. 190.0.
            holder.priceText.setText("Rs. " + String.valueOf(Math.ceil(product.getPrice() * .95)));
            holder.strikePriceText.setText("Rs. " + String.valueOf(product.getPrice()));

            // Only the value 1 counts as in stock; any other value disables the button.
            if (product.getInStock() == 1) {
                holder.buyNowButton.setEnabled(true);
                holder.buyNowButton.setClickable(true);
                holder.buyNowButton.setText("BUY NOW");
            }else{
                holder.buyNowButton.setEnabled(false);
                holder.buyNowButton.setClickable(false);
                holder.buyNowButton.setText("OUT OF STOCK");
            }
            // An empty or null URL sets the placeholder directly, so a recycled cell never keeps
            // the previous product's picture.
            if (product.getPrimaryImageUrl() != null && product.getPrimaryImageUrl().length() > 0) {
                ImageHelpers.loadImagePicasso(context, product.getPrimaryImageUrl(), holder.imageView,R.drawable.product_placeholder);
            } else {
                holder.imageView.setImageResource(R.drawable.product_placeholder);
            }
        }
    }

    @Override
    public ProductsAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_product, parent, false);
        ProductsAdapter.ProductViewHolder holder = new ProductsAdapter.ProductViewHolder(view);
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
     * Swaps the reference only; the caller must notify for the grid to redraw.
     */
    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public interface ProductsAdapterInterface{
        void onBuyNowClicked(int index);
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder{
        CustomGestaTextViewMedium nameText,priceText,strikePriceText;
        ImageView imageView;
        Button buyNowButton;
        public ProductViewHolder(View itemView) {
            super(itemView);
            nameText = (CustomGestaTextViewMedium) itemView.findViewById(R.id.txt_product_name);
            priceText = (CustomGestaTextViewMedium) itemView.findViewById(R.id.txt_product_price);
            strikePriceText = (CustomGestaTextViewMedium) itemView.findViewById(R.id.txt_product_price_srtike);
            // Set once per holder and ORed onto the existing flags, so the other paint flags
            // survive.
            strikePriceText.setPaintFlags(strikePriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            imageView = (ImageView) itemView.findViewById(R.id.img_product);
            buyNowButton = (Button) itemView.findViewById(R.id.btn_product_buy_now);
            buyNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the cell has no current adapter position, for example
                    // after removal; such taps are dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        buyNowListener.onBuyNowClicked(position);
                    }
                }
            });
        }
    }

}

/*
 * Fills a discount card from a DiscountModel: the title, a subtitle formed by filling the banner
 * text with the rupee-prefixed last paid amount, the gold price, the discount, the final price and
 * the special offer text. The final price is the only value computed here; the other fields show
 * the model's strings as they are.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.model.DiscountModel;
import com.quatevio.patients.app.goldstorenewmvvm.model.GoldStoreDataModel;

public class DiscountViewHolder extends BaseViewHolder<GoldStoreDataModel> {

    @BindView(R.id.gold_price)
    TextView gold_price;
    @BindView(R.id.gold_discount)
    TextView gold_discount;
    @BindView(R.id.gold_final_price)
    TextView gold_final_price;
    @BindView(R.id.gold_static_discount)
    TextView gold_static_discount;
    @BindView(R.id.tv_subtitle)
    TextView tv_subtitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;


    int layoutId = R.layout.layout_gstore_discount;
    View rootView;

    public DiscountViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;

        ButterKnife.bind(this, itemView);

    }

    /**
     * Subtracts the last paid amount from the gold amount, both parsed as ints. An unparsable last
     * paid counts as 0, and an unparsable gold amount falls back to 999. Example: gold "999" and
     * last paid "200" give "799", and last paid "abc" gives "999".
     */
    public static String computeDiscount(DiscountModel model) {
        int discount = 0;
        try {
            discount = Integer.parseInt(model.getLastPaid());
        } catch (Exception e) {
        }

        int goldPricePaid = 999;
        try {
            goldPricePaid = Integer.parseInt(model.getGoldAmount());
        } catch (Exception e) {
        }
        // Java evaluates this left to right, so the subtraction happens first and then the
        // difference is turned into text; the two numbers are not joined as strings.
        return goldPricePaid - discount + "";
    }


    /**
     * Builds a label of the form rupee sign plus gold amount, a minus, rupee sign plus last paid,
     * then an equals sign. Example: gold "999" and last paid "200" give the 999 minus 200 label
     * ending in "=".
     */
    public static String formatPriceLabel(DiscountModel model) {
        int discount = 0;
        try {
            discount = Integer.parseInt(model.getLastPaid());
        } catch (Exception e) {
        }

        return "\u20B9" + Integer.parseInt(model.getGoldAmount())+ " - " + "\u20B9"+discount + " =";
    }


    void bindDiscount(DiscountModel model, Animation animation) {

        rootView.setVisibility(View.GONE);


        tvTitle.setText(model.getTitle());
        // String.format fills the banner text's format specifier with the rupee sign and the last
        // paid string, which is used here without being parsed.
        tv_subtitle.setText(String.format(model.getBannerTxt(), "\u20B9" + model.getLastPaid()));

        gold_discount.setText(" - " + "\u20B9" + model.getLastPaid());
        // The final price goes through computeDiscount, so its fallbacks of 0 and 999 apply here,
        // while the price and discount fields show the raw strings.
        gold_final_price.setText("\u20B9" + computeDiscount(model));
        gold_price.setText("\u20B9" + model.getGoldAmount());
        gold_static_discount.setText(model.getSpecialOfferText());

    }

    @Override
    public void bind(GoldStoreDataModel model) {
        // The data model's payload is cast to DiscountModel, so this holder must only be bound to
        // items that carry one.
        DiscountModel discountModel = (DiscountModel) model.getModel();
        bindDiscount(discountModel, null);
    }
}

/*
 * Builds the gold store list: a RecyclerView adapter maps each GoldStoreDataModel's type to a
 * holder class and layout, and the inner Horizontal899vs999SelectorNew holder draws the two-plan
 * gold/silver price selector. On bind, the selector fills its texts from GoldDataSourceController.
 * It then picks one of several pricing paths (no discount, wallet, last consultation or default)
 * from state on GoldStoreNewActivity and its view model. It reports the resulting prices through
 * the callback given to the adapter. Taps on either plan card go to that same callback, and the
 * selector's constructor needs its context to be a GoldStoreNewActivity.
 */
package com.quatevio.patients.app.goldstorenewmvvm.view.adapter;

import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.gold.controller.GoldDataSourceController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.model.GoldPackageInfo;
import com.quatevio.patients.app.gold.model.LastPaidAmountModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.DiscountModel;
import com.quatevio.patients.app.gold.store.goldpurchase.view.BenefitsViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.view.BenefitsViewHolder_v80;
import com.quatevio.patients.app.gold.store.goldpurchase.view.CarousalViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.view.ComparisonImageViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.view.ComparisonViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.view.DiscountViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.view.DoctorsViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.view.FaqsViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.view.HowItWorksViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.view.PriceComparisonViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.view.ReviewsViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.view.TickerViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.view.TopHospitalsViewHolder;
import com.quatevio.patients.app.gold.view.GoldRenewItem;
import com.quatevio.patients.app.goldstorenewmvvm.model.GoldStoreDataModel;
import com.quatevio.patients.app.goldstorenewmvvm.model.GoldStoreItemType;
import com.quatevio.patients.app.goldstorenewmvvm.view.activity.GoldStoreNewActivity;
import com.quatevio.patients.app.goldstorenewmvvm.view.viewholder.BannerViewHolder;
import com.quatevio.patients.app.goldstorenewmvvm.viewmodel.GoldStoreNewViewModel;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

import java.util.List;

/**
 * Banner, benefits, hospitals, FAQ, horizontal selector and renew holders are created once and
 * handed back for every later request of that type. Every other type gets a new holder each time.
 */
public class GoldStoreNewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Stored as passed in. getItemCount treats a null list as empty.
     */
    private List<GoldStoreDataModel> items;
    private BannerViewHolder bannerHolder;
    private BenefitsViewHolder benefitsHolder;
    private TopHospitalsViewHolder topHospitalsHolder;
    private FaqsViewHolder faqsHolder;
    private Horizontal899vs999SelectorNew horizontalSelector;
    private GoldRenewItem renewItem;
    /**
     * Receives the selector's price strings through onStoreResult and plan taps through
     * dataFetched. The pricing paths call it without a null check, while the click listeners do
     * check.
     */
    private GoldCallbacks.GoldStoreInterface<Boolean> callback;

    public GoldStoreNewAdapter(List<GoldStoreDataModel> models, GoldCallbacks.GoldStoreInterface<Boolean> callback) {
        items = models;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Each holder is marked non-recyclable before binding, so RecyclerView keeps it out of its
        // recycled pool. onCreateViewHolder is asked again for that type, and the cached types
        // return the same instance.
        holder.setIsRecyclable(false);
        // The selector holder ignores this model's content and draws from activity and
        // remote-config state instead.
        holder.bind(items.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // viewType is the model's getType() from getItemViewType, and each GoldStoreItemType
        // constant selects one holder class and layout.
        switch (viewType) {
            case GoldStoreItemType.BANNER:
                // Created on the first BANNER request and returned as-is afterwards, so all BANNER
                // positions share one holder and one view.
                if (bannerHolder == null)
                    bannerHolder = (new BannerViewHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.layout_gstore_bannerimage, parent, false)));
                holder = bannerHolder;
                break;
            case GoldStoreItemType.BENEFITS:
                if (benefitsHolder == null)
                    benefitsHolder = (new BenefitsViewHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.layout_gstore_benefits, parent, false)));
                holder = benefitsHolder;
                break;
                // A new holder is inflated on every request for this type, as for the other
                // uncached types below.
                case GoldStoreItemType.ELABORATE_BENEFITS:
                holder = (new BenefitsViewHolder_v80(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_gstore_benefits_v80, parent, false)));
                break;
            case GoldStoreItemType.COMPARISON_IMAGE:
                holder = (new ComparisonImageViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_gstore_comparison_healthimage, parent, false)));
                break;
            case GoldStoreItemType.HOSPITALS:
                if (topHospitalsHolder == null)
                    topHospitalsHolder = (new TopHospitalsViewHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.layout_gstore_hospitals, parent, false)));
                holder = topHospitalsHolder;
                break;
            case GoldStoreItemType.CAROUSAL:
                holder = (new CarousalViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_gstore_carousal, parent, false)));
                break;
            case GoldStoreItemType.DOCTORS:
                holder = (new DoctorsViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_gstore_doctors, parent, false)));
                break;
            case GoldStoreItemType.HOWITWORKS:
                holder = (new HowItWorksViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_gstore_howdoesitwork, parent, false)));
                break;
            case GoldStoreItemType.REVIEWS:
                holder = (new ReviewsViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_gstore_reviews, parent, false)));
                break;
            case GoldStoreItemType.FAQ:
                if (faqsHolder == null)
                    faqsHolder = (new FaqsViewHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.layout_gstore_faq, parent, false)));
                holder = faqsHolder;
                break;
            case GoldStoreItemType.TICKER:
                holder = (new TickerViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_gstore_ticker, parent, false)));
                break;
            case GoldStoreItemType.DISCOUNT:
                holder = (new DiscountViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_gstore_discount, parent, false)));
                break;
            case GoldStoreItemType.PRICE_COMPARISON:
                holder = (new PriceComparisonViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_gstore_price_comparison, parent, false)));
                break;
            case GoldStoreItemType.COMPARISON:
                holder = (new ComparisonViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_gstore_comparison, parent, false)));
                break;
            case GoldStoreItemType.PRIMARY_SELECTOR_HORIZONTAL:
                // Same single-instance rule as the banner. The selector's constructor also casts
                // the parent's context to GoldStoreNewActivity.
                if (horizontalSelector == null)
                horizontalSelector = (new Horizontal899vs999SelectorNew(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_gold_pricing_view, parent, false)));
                holder = horizontalSelector;
                break;
            case GoldStoreItemType.RENEW:
                if (renewItem == null)
                renewItem = (new GoldRenewItem(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.view_gold_renew_inodering, parent, false)));
                holder = renewItem;
                break;
            // A model whose getType() returns a value without a case here ends the create call
            // with this exception.
            default:
                throw new IllegalArgumentException("INVALID_VIEW_TYPE");
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType and onBindViewHolder are not called for
        // it.
        if (null != items)
            return items.size();
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes when items shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The list contents decide which case in onCreateViewHolder runs.
        return items.get(position).getType();
    }

    /**
     * Holder for the gold and silver plan cards: their prices, discount banners and check marks.
     * It reads flags and prices from the hosting activity on every bind.
     */
    class Horizontal899vs999SelectorNew extends BaseViewHolder<GoldStoreDataModel> {

        View itemView;
        GoldStoreNewActivity activity;

        public Horizontal899vs999SelectorNew(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The cast throws ClassCastException unless the row was inflated with a
            // GoldStoreNewActivity context. Every later method reads activity state through this
            // field.
            activity = (GoldStoreNewActivity) itemView.getContext();
            // Fills the @BindView fields below. They are null until this call, so nothing before
            // it may touch them.
            ButterKnife.bind(this, this.itemView);
        }
        @BindView(R.id.big_banner)
        CustomSexyTextView bigBanner;
        @BindView(R.id.goldTitle_big_tv)
        CustomSexyTextView goldTitleBigTv;
        @BindView(R.id.silverTitle_big_tv)
        CustomSexyTextView silverTitleBigTv;
        @BindView(R.id.tv_title_silver_expanded)
        CustomSexyTextView tvTitleSilverExpanded;
        @BindView(R.id.tv_title_gold_expanded)
        CustomSexyTextView tvTitleGoldExpanded;
        @BindView(R.id.tv_subtitle_silver_expanded)
        CustomSexyTextView tvSubtitleSilverExpanded;
        @BindView(R.id.tv_subtitle_gold_expanded)
        CustomSexyTextView tvSubtitleGoldExpanded;
        @BindView(R.id.tv_original_price_gold_expanded)
        CustomSexyTextView tvOriginalPriceGoldExpanded;
        @BindView(R.id.tv_benefits_gold_expanded)
        CustomSexyTextView tvBenefitsGoldExpanded;
        @BindView(R.id.ic_check_gold_expanded)
        ImageView icCheckGoldExpanded;
        @BindView(R.id.ic_check_silver_expanded)
        ImageView icCheckSilverExpanded;
        @BindView(R.id.silver_expanded)
        LinearLayout silverExpanded;
        @BindView(R.id.gold_expanded)
        LinearLayout goldExpanded;
        @BindView(R.id.tv_price_gold_expanded)
        CustomSexyTextView tvPriceGoldExpanded;
        @BindView(R.id.tv_price_silver_expanded)
        CustomSexyTextView tvPriceSilverExpanded;
        @BindView(R.id.tv_price_gold_expanded_no_discount)
        CustomSexyTextView tvPriceGoldExpandedNoDiscount;
        @BindView(R.id.tv_banner_gold_expanded_container)
        ConstraintLayout llBannerGoldExpanded;
        @BindView(R.id.tv_discount_gold_expanded)
        CustomSexyTextView tvDiscountGoldExpanded;
        @BindView(R.id.tv_discount_coupon_code_expanded)
        CustomSexyTextView tvDiscountCounponCodeExpanded;
        @BindView(R.id.tv_banner_coupon_code_expanded_container)
        ConstraintLayout llBannerCouponCodeExpanded;
        @BindView(R.id.tv_banner_gold_expanded)
        CustomSexyTextView tvBannerGoldExpanded;
        @BindView(R.id.tv_banner_coupon_code_expanded)
        CustomSexyTextView tvBannerCouponCodeExpanded;
        @BindView(R.id.tv_subtitle_silver_expanded_bullets)
        CustomSexyTextView tvSubtitleSilverExpandedBullets;
        @BindView(R.id.tv_silver_coupon_code_expanded)
        CustomSexyTextView tvSilverCouponCodeExpanded;
        @BindView(R.id.tv_discount_silver_expanded)
        CustomSexyTextView tvPriceSilverDiscounted;
        @BindView(R.id.tv_subtitle_silver_expanded_bullets_container)
        ConstraintLayout tvSubtitleSilverExpandedBulletsContainer;

        /**
         * Gold checked, silver unchecked: swaps the check icons and card backgrounds and sets the
         * big banner. showSilverSelected mirrors this using the title_silverselected key.
         */
        private void showGoldSelected() {
            icCheckGoldExpanded.setImageResource(R.drawable.ic_select_address);
            icCheckSilverExpanded.setImageResource(R.drawable.ic_circle_gray);
            silverExpanded.setBackgroundColor(activity.getResources().getColor(R.color.white));
            goldExpanded.setBackgroundColor(activity.getResources().getColor(R.color.mc_green_fill));
            bigBanner.setText(GoldDataSourceController.getRenewalDataString("title_goldselected"));
        }

        private void showSilverSelected() {
            icCheckGoldExpanded.setImageResource(R.drawable.ic_circle_gray);
            icCheckSilverExpanded.setImageResource(R.drawable.ic_select_address);
            silverExpanded.setBackgroundColor(activity.getResources().getColor(R.color.mc_green_fill));
            goldExpanded.setBackgroundColor(activity.getResources().getColor(R.color.white));
            bigBanner.setText(GoldDataSourceController.getRenewalDataString("title_silverselected"));
        }

        /**
         * Shows the renew UI only when the remote is_running value parses to true and a stored
         * package exists. Otherwise none of those views are changed.
         */
        private void bindRenewHeader() {
            try {
                String headerText;
                boolean is_running;
                try {
                    // Boolean.valueOf gives true only for the text true in any letter case, and
                    // null or any other text gives false. A thrown lookup is logged and also
                    // counts as false.
                    is_running = Boolean.valueOf(GoldExperimentController.getRenewGoldMembershipText("is_running"));
                } catch (Exception e) {
                    Lg.logException(e);
                    is_running = false;
                }
                GoldPackageInfo info = GoldPreferences.getGoldPackageInfo();
                if (is_running && info != null) {
                    // Expired packages use header_expired and others use header. The chosen text
                    // is used as a format pattern, with the formatted end date as its argument.
                    if (info.isExpired())
                        headerText = GoldExperimentController.getRenewGoldMembershipText("header_expired");
                    else headerText = GoldExperimentController.getRenewGoldMembershipText("header");

                    // An empty header leaves the activity header's visibility as it was.
                    if (!TextUtils.isEmpty(headerText)) {
                        String endsDate = Utilities.formatDateWithMonthName(info.getEndsAt());
                        // This header view belongs to the activity, not to this row, so binding
                        // the row changes screen state outside the list.
                        setHtmlText(activity.goldRenewHeader, String.format(headerText,endsDate));
                        activity.goldRenewHeader.setVisibility(View.VISIBLE);
                    }
                    itemView.findViewById(R.id.renew_top_container).setVisibility(View.VISIBLE);
                    String renewText = GoldExperimentController.getRenewGoldMembershipText("renew_text");
                    if (!TextUtils.isEmpty(renewText))
                        ((CustomSexyTextView) itemView.findViewById(R.id.renew_text)).setText(renewText);

                    String renewSubText = GoldExperimentController.getRenewGoldMembershipText("save_text");
                    CustomSexyTextView sub_text = itemView.findViewById(R.id.renew_sub_text);
                    // The savings line shows only when save_text is non-empty and the package says
                    // to display savings. Otherwise it is hidden, so text from an earlier bind
                    // does not stay visible.
                    if (!TextUtils.isEmpty(renewSubText) && info.isDisplaySaving()) {
                        sub_text.setVisibility(View.VISIBLE);
                        setHtmlText(sub_text, String.format(renewSubText, info.getSavedAmount()));
                    }else {
                        sub_text.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a format pattern whose placeholder does not fit its
                // argument, is logged here. The rest of this method is skipped and the caller is
                // unaffected.
                Lg.logException(e);
            }
        }

        /**
         * API 24 and later parse with the compact mode flag, and older versions use the
         * single-argument fromHtml.
         */
        void setHtmlText(TextView textView, String text) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            else
                textView.setText(Html.fromHtml(text));
        }

        @Override
        public void bind(GoldStoreDataModel model) {
            try {

                // bindContent always sets the gold-selected look first, and the check below keeps
                // it or switches to silver. Swapping these two steps would let bindContent
                // overwrite the real selection.
                bindContent();

                if (activity != null && activity.isIsGoldSelected()) {
                    showGoldSelected();
                } else {
                    showSilverSelected();
                }
            }catch (Exception e){
                // Exceptions from the pricing paths land here and are only logged. Steps not yet
                // reached are skipped for this bind, such as the click listeners, the renew header
                // and the selected-plan look.
                Lg.logException(e);
            }
        }

        /**
         * Picks a path by the activity's discount amount. For example, 150 goes to
         * bindWalletPricing, while 0 or a negative value goes to bindLastConsultationPricing.
         */
        private void bindDiscountPricing(){
           int walletAmount = activity.getDiscountAmount();
           if(walletAmount > 0){
               bindWalletPricing();
           }else {
               bindLastConsultationPricing();
           }
        }

        /**
         * Shows the undiscounted gold price in its own view next to the coupon-reduced price, and
         * hides the last-consultation coupon banner and its amount.
         */
        private void bindNoDiscountPricing(){
            tvPriceGoldExpandedNoDiscount.setVisibility(View.VISIBLE);
            llBannerGoldExpanded.setVisibility(View.VISIBLE);
            tvOriginalPriceGoldExpanded.setVisibility(View.GONE);
            tvDiscountGoldExpanded.setVisibility(View.VISIBLE);
            tvPriceGoldExpanded.setVisibility(View.VISIBLE);
            llBannerCouponCodeExpanded.setVisibility(View.GONE);
            tvDiscountCounponCodeExpanded.setVisibility(View.GONE);

            tvBannerGoldExpanded.setText(activity.getViewModel().getCouponCodeText());
            String discountedAmount = activity.getViewModel().getCouponCodeAmount();
            tvDiscountGoldExpanded.setText("- " + tvDiscountGoldExpanded.getContext().getString(R.string.icon_rupee) + discountedAmount);
            String SilverValue = activity.getViewModel().getSilverCouponCodeAmount();
            
            tvSubtitleSilverExpandedBulletsContainer.setVisibility(View.VISIBLE);
            tvSubtitleSilverExpandedBullets.setText(GoldDataSourceController.getRenewalDataString("silver_bullets"));
            tvSilverCouponCodeExpanded.setText(GoldDataSourceController.getRenewalDataString("silver_coupon"));
            tvSubtitleSilverExpandedBullets.setVisibility(View.VISIBLE);
            tvSilverCouponCodeExpanded.setVisibility(View.VISIBLE);

            // Both list prices come from getPrice with an empty last-paid value. The gold and
            // silver coupon amounts are then passed to subtractAmount to get the discounted
            // figures.
            String goldPrice = GoldStoreNewViewModel.getPrice("",activity.getGoldDiscount(),true);
            String silverPrice = GoldStoreNewViewModel.getPrice("",activity.getSilverDiscount(),false);
            String discountedGoldPrice = GoldStoreNewViewModel.subtractAmount(goldPrice,discountedAmount);
            String discountedSilverPrice = GoldStoreNewViewModel.subtractAmount(silverPrice,SilverValue);

            tvPriceGoldExpanded.setText(tvPriceGoldExpanded.getContext().getString(R.string.icon_rupee) + discountedGoldPrice);
            tvPriceSilverDiscounted.setText(tvPriceSilverDiscounted.getContext().getString(R.string.icon_rupee) + discountedSilverPrice);
            // The silver list price gets a rupee sign here and, from bindContent, a
            // strike-through. The discounted silver price sits in tvPriceSilverDiscounted.
            tvPriceSilverExpanded.setText(tvPriceSilverExpanded.getContext().getString(R.string.icon_rupee) + activity.getViewModel().getSilverPrice());
            tvPriceGoldExpandedNoDiscount.setText(tvPriceGoldExpandedNoDiscount.getContext().getString(R.string.icon_rupee) + activity.getViewModel().getGoldPrice());

            tvSubtitleSilverExpandedBulletsContainer.setVisibility(View.VISIBLE);
            tvSubtitleSilverExpandedBullets.setText(GoldDataSourceController.getRenewalDataString("silver_bullets"));
            tvSilverCouponCodeExpanded.setText(GoldDataSourceController.getRenewalDataString("silver_coupon"));
            tvSubtitleSilverExpandedBullets.setVisibility(View.VISIBLE);
            tvSilverCouponCodeExpanded.setVisibility(View.VISIBLE);

            // Reports the displayed texts, rupee sign included, silver first. bindLastPaidSection
            // calls onStoreResult again right after this returns, this time with getPrice values.
            callback.onStoreResult(tvPriceSilverDiscounted.getText().toString(),tvPriceGoldExpanded.getText().toString());
        }

        /**
         * Runs only when the enable_last_consultation_discount flag is on, and otherwise falls
         * back to bindDefaultPricing. It reads the view model's lastPaidAmount without a null
         * check, so a null there throws and is caught in bind.
         */
        private void bindLastConsultationPricing(){
            if(GoldDataSourceController.getV88ExperimentBoolean("enable_last_consultation_discount")){
                final LastPaidAmountModel lastPaidAmount = activity.getViewModel().lastPaidAmount;
                // A discount of zero or less hides the coupon banner. A positive one shows it with
                // the last paid value and the model's discount string.
                if(lastPaidAmount.getDiscountAmount().intValue() <= 0) {
                    llBannerCouponCodeExpanded.setVisibility(View.GONE);
                }else {
                    llBannerCouponCodeExpanded.setVisibility(View.VISIBLE);
                    tvDiscountCounponCodeExpanded.setVisibility(View.VISIBLE);
                    tvDiscountCounponCodeExpanded.setText("-" + tvDiscountCounponCodeExpanded.getContext().getString(R.string.icon_rupee) + activity.getViewModel().lastPaidValue);
                    tvBannerCouponCodeExpanded.setText(lastPaidAmount.getDiscountString());
                }
                String discountedIconGold = lastPaidAmount.getCouponDiscountAmount();
                // When the last-paid model has no coupon discount, the view model's general coupon
                // amount is used for the gold deduction text instead.
                if(TextUtils.isEmpty(discountedIconGold)){
                    discountedIconGold = activity.getViewModel().getCouponCodeAmount();
                }

                tvDiscountGoldExpanded.setText("- " + tvDiscountGoldExpanded.getContext().getString(R.string.icon_rupee) + discountedIconGold);
                tvBannerGoldExpanded.setText(lastPaidAmount.getSubTitle());
                tvPriceSilverExpanded.setText(tvPriceSilverExpanded.getContext().getString(R.string.icon_rupee) + activity.getViewModel().getSilverPrice());
                tvOriginalPriceGoldExpanded.setText(tvOriginalPriceGoldExpanded.getContext().getString(R.string.icon_rupee) + activity.getViewModel().getGoldPrice());

                if(!TextUtils.isEmpty(lastPaidAmount.getSubTitle()))
                tvSilverCouponCodeExpanded.setText(lastPaidAmount.getSubTitle());

                String discountedAmount = String.valueOf(discountedIconGold);

                // getFinalPrice combines the wallet amount, silver discount, the applied flag, the
                // last paid value and the gold deduction. An empty result leaves the earlier
                // silver text in place.
                String silverPrice = activity.getViewModel().getFinalPrice(activity.getDiscountAmount(),activity.getSilverDiscount(),activity.isIsDiscountApplied(), activity.getViewModel().lastPaidValue, discountedIconGold);
                if(!TextUtils.isEmpty(silverPrice))
                tvPriceSilverDiscounted.setText(tvPriceSilverDiscounted.getContext().getString(R.string.icon_rupee) + silverPrice);

                // Gold starts from getPrice with the last paid value rather than an empty string,
                // then the same deduction is subtracted. An empty result likewise leaves the
                // earlier text.
                String goldPrice = GoldStoreNewViewModel.getPrice(activity.getViewModel().lastPaidValue,activity.getGoldDiscount(),true);

                goldPrice = GoldStoreNewViewModel.subtractAmount(goldPrice,discountedAmount);

                if(!TextUtils.isEmpty(goldPrice))
                tvPriceGoldExpanded.setText(tvPriceGoldExpanded.getContext().getString(R.string.icon_rupee) + goldPrice);

            }else {
                bindDefaultPricing();
            }
        }

        /**
         * Fallback when an experiment flag is off: only the gold price changes. It is reduced by
         * the coupon amount, and a null or empty coupon skips the subtraction.
         */
        private void bindDefaultPricing(){

            String goldPrice = GoldStoreNewViewModel.getPrice("",activity.getGoldDiscount(),true);
            String discount = activity.getViewModel().getCouponCodeAmount();
            if(discount != null && !discount.equals("")) {
                goldPrice = GoldStoreNewViewModel.subtractAmount(goldPrice, discount);
            }
            tvPriceGoldExpanded.setText(tvPriceGoldExpanded.getContext().getString(R.string.icon_rupee) + goldPrice);
        }

        private void bindWalletPricing(){

            // Gated by enable_wallet_discount. When the flag is off, bindDefaultPricing runs.
            if(GoldDataSourceController.getV88ExperimentBoolean("enable_wallet_discount")){
                String allBanner = GoldDataSourceController.getRenewalDataString("wallet_banner");
                // The wallet_banner pattern takes the wallet amount as its argument and is parsed
                // with the single-argument fromHtml, without the version check used in
                // setHtmlText.
                Spanned bannerText = Html.fromHtml(String.format(allBanner, String.valueOf(activity.getDiscountAmount())));
                tvBannerGoldExpanded.setText(bannerText);
            // The banner container is made visible here only when the activity has a non-empty
            // last paid value. Otherwise its visibility stays as bindLastPaidSection set it.
            if(!TextUtils.isEmpty(activity.getLastPaidValue()))
                llBannerGoldExpanded.setVisibility(View.VISIBLE);

            tvDiscountGoldExpanded.setText("- " + tvDiscountGoldExpanded.getContext().getString(R.string.icon_rupee) + activity.getDiscountAmount());
            // Gold starts from getPrice with an empty last paid value. The wallet amount and then
            // the coupon amount are each passed to subtractAmount in turn.
            String goldPrice = GoldStoreNewViewModel.getPrice("",activity.getGoldDiscount(),true);
            goldPrice = GoldStoreNewViewModel.subtractAmount(goldPrice,String.valueOf(activity.getDiscountAmount()));
            goldPrice = GoldStoreNewViewModel.subtractAmount(goldPrice,activity.getViewModel().getCouponCodeAmount());
            tvPriceGoldExpanded.setText(tvPriceGoldExpanded.getContext().getString(R.string.icon_rupee) + goldPrice);

            }else {
                bindDefaultPricing();
            }
        }

        /**
         * Fills the fixed texts and the gold-selected default look, then runs the pricing logic,
         * sets the two card listeners and finally the renew header. An exception during pricing
         * skips everything after it.
         */
        private void bindContent(){
            bigBanner.setText(GoldDataSourceController.getRenewalDataString("title_goldselected"));
            goldTitleBigTv.setText(GoldDataSourceController.getRenewalDataString("gold_heading"));
            silverTitleBigTv.setText(GoldDataSourceController.getRenewalDataString("silver_heading"));
            tvTitleSilverExpanded.setText(GoldDataSourceController.getRenewalDataString("silver_sub"));
            tvTitleGoldExpanded.setText(GoldDataSourceController.getRenewalDataString("gold_sub"));
            tvSubtitleSilverExpanded.setText(GoldDataSourceController.getRenewalDataString("silver_desc"));
            tvSubtitleGoldExpanded.setText(GoldDataSourceController.getRenewalDataString("gold_desc"));
            tvBenefitsGoldExpanded.setText(GoldDataSourceController.getRenewalDataString("gold_benefits"));
            tvOriginalPriceGoldExpanded.setText(tvOriginalPriceGoldExpanded.getContext().getString(R.string.icon_rupee) + activity.getViewModel().getGoldPrice());
            icCheckGoldExpanded.setImageResource(R.drawable.ic_select_address);
            icCheckSilverExpanded.setImageResource(R.drawable.ic_circle_gray);
            silverExpanded.setBackgroundColor(activity.getResources().getColor(R.color.white));
            goldExpanded.setBackgroundColor(activity.getResources().getColor(R.color.mc_green_fill));
            tvPriceSilverExpanded.setVisibility(View.VISIBLE);
            // ORing in STRIKE_THRU keeps any flags already set. Nothing in this class clears it,
            // so the silver list price stays struck through.
            tvPriceSilverExpanded.setPaintFlags(tvPriceSilverExpanded.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            bindLastPaidSection();
            //launch 899
            silverExpanded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // dataFetched(false) stands for the silver card. This listener does not
                        // change icons or backgrounds itself.
                        if (callback != null)
                            callback.dataFetched(false);
                        EventReporterUtilities.reportEvent("gold_store_899", "Source:Horizontal", "",
                                "GoldStoreNewActivity");
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            });

            //launch999
            goldExpanded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // dataFetched(true) stands for the gold card. Only the banner text is
                        // reset here, and icons and backgrounds are not changed.
                        if (callback != null)
                            callback.dataFetched(true);
                        bigBanner.setText(GoldDataSourceController.getRenewalDataString("title_goldselected"));
                        // Both listeners report the same event name and source, so the report
                        // alone does not show which card was tapped.
                        EventReporterUtilities.reportEvent("gold_store_899", "Source:Horizontal", "",
                                "GoldStoreNewActivity");
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            });

            // Runs last, after the listeners are set, and has its own catch, so a failure inside
            // it leaves them in place.
            bindRenewHeader();

        }

        /**
         * Picks the gold or silver discount model by the current selection and chooses between the
         * discounted layout and bindNoDiscountPricing. It ends by reporting prices through the
         * callback.
         */
        void bindLastPaidSection() {

            DiscountModel model = null;
            if(activity.isIsGoldSelected())
                model = activity.getGoldDiscount();
            else
                model = activity.getSilverDiscount();

            // The discounted branch needs a non-null model with a non-null last paid value that is
            // non-empty, or else an applied discount. For example, last paid "" with no discount
            // applied goes to the else branch, while last paid "" with a discount applied takes
            // this branch.
            if (model != null && model.getLastPaid() != null && (!model.getLastPaid().equals("") || activity.isIsDiscountApplied())) {
                // Overwrites the selected model's last paid value with the activity's current one
                // before any pricing runs.
                model.setLastPaid(activity.getLastPaidValue());

                tvPriceGoldExpandedNoDiscount.setVisibility(View.GONE);
                tvPriceGoldExpanded.setVisibility(View.VISIBLE);
                llBannerGoldExpanded.setVisibility(View.VISIBLE);
                tvDiscountGoldExpanded.setVisibility(View.VISIBLE);
                tvOriginalPriceGoldExpanded.setVisibility(View.VISIBLE);

                String discountedAmount = activity.getViewModel().getCouponCodeAmount();

                tvDiscountGoldExpanded.setText("- " + tvDiscountGoldExpanded.getContext().getString(R.string.icon_rupee) + discountedAmount);
                tvBannerGoldExpanded.setText(activity.getViewModel().getCouponCodeText());

                tvSubtitleSilverExpandedBulletsContainer.setVisibility(View.VISIBLE);
                tvSubtitleSilverExpandedBullets.setText(GoldDataSourceController.getRenewalDataString("silver_bullets"));
                tvSilverCouponCodeExpanded.setText(GoldDataSourceController.getRenewalDataString("silver_coupon"));
                tvSubtitleSilverExpandedBullets.setVisibility(View.VISIBLE);
                tvSilverCouponCodeExpanded.setVisibility(View.VISIBLE);

                // An applied discount goes through the wallet-or-last-consultation choice.
                // Otherwise last-consultation pricing runs directly.
                if(activity.isIsDiscountApplied())
                    bindDiscountPricing();
                else
                    bindLastConsultationPricing();



            } else {
                bindNoDiscountPricing();
            }
            // Runs after either branch and passes silver then gold, both from getPrice with the
            // view model's last paid value. The callback is not null-checked here.
            callback.onStoreResult(GoldStoreNewViewModel.getPrice(activity.getViewModel().lastPaidValue,activity.getSilverDiscount(),false),GoldStoreNewViewModel.getPrice(activity.getViewModel().lastPaidValue,activity.getGoldDiscount(),true));
        }
    }
}

/*
 * Backs the gold store screen: it fetches store content, package prices and the last-paid and
 * wallet discounts through static controllers, and passes each result to the attached view through
 * its callbacks. The price helpers work on numeric strings, fall back to remote config or the
 * fixed values 999 and 899, and turn the literal text "null" into an empty string. Callbacks store
 * lastPaidAmount and goldStoreModel in fields that later calls read. For that reason,
 * fetchGoldStoreModel must deliver before getFinalPrice runs, and getCouponCode prefers the
 * last-paid coupon only after fetchLastPaidAndWallet returns.
 */
package com.quatevio.patients.app.goldstorenewmvvm.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.quatevio.patients.app.base.BaseViewModel;
import com.quatevio.patients.app.base.IBaseDataModel;
import com.quatevio.patients.app.experiments.DAGoldExperimentController;
import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.gold.controller.GoldDataSourceController;
import com.quatevio.patients.app.gold.model.LastPaidAmountModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.DiscountModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldStoreModel;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.common.podcontroller.GoldNode;

public class GoldStoreNewViewModel extends BaseViewModel<GoldStoreNewContract.GoldStoreView> {

    private GoldStoreNewContract.GoldStoreRepository repository;
    /**
     * Set by the last-paid fetch; it stays null until then, and also when parsing throws or yields
     * null.
     */
    public LastPaidAmountModel lastPaidAmount;
    /**
     * Assigned only in fetchGoldStoreModel's callback; getFinalPrice dereferences it, so it must
     * be set before that call.
     */
    private GoldStoreModel goldStoreModel;
    public String lastPaidValue="";

    public GoldStoreNewViewModel(LifecycleOwner owner) {
        super(owner);
        this.repository = new GoldStoreRepositoryImpl();
    }

    public static String getPrice(String lastPaidValueTemp, DiscountModel mDiscount, boolean isGold) {

        String price = "";
        // With a discount model and a non-empty last-paid value, the price is the model's amount
        // minus the last payment. The last-paid value is also written into the passed model, so
        // callers see that change.
        if(mDiscount!=null && lastPaidValueTemp!=null && !lastPaidValueTemp.equals("")){
            mDiscount.setLastPaid(lastPaidValueTemp);
            return  getRemainingAmount( mDiscount,isGold);
        }
        try {
            try {
                // Inside the renewal experiment, the price comes from renewal data keys, otherwise
                // from remote config. Any Exception falls back to 999 for gold or 899 for silver.
                if (DAGoldExperimentController.iBelongToExperiment("GOLD_RENEWAL_DATA"))
                    price = isGold ? GoldDataSourceController.getRenewalDataString("gold_price") : GoldDataSourceController.getRenewalDataString("silver_price");
                else
                    price = ApplicationValues.remoteConfig.getString(isGold ? "GOLD_FINAL_PRICE" : "SILVER_CURRENT_PRICE");
            } catch (Exception e) {
                Lg.d(e);
                price = isGold ? "999" : "899";
            }
        } catch (Throwable t) {
            // any other failure leaves the price empty
            return "";
        }
        // A source can return the text "null", which is turned into an empty price.
        if (price.equals("null")) {
            price = "";
        }
        return price;
    }

    /**
     * An unparseable last-paid value counts as 0, and an unparseable amount becomes 999 or 899.
     * For example, amount "999" and last paid "200" give "799", while a silver amount "abc" with
     * last paid "950" gives 899 - 950 = "-51". The result is not clamped at zero.
     */
    public static String getRemainingAmount(DiscountModel goldMOdel,boolean isGold){
        int intLastPaid = 0;
        try{
            intLastPaid = Integer.parseInt(goldMOdel.getLastPaid());
        }
        catch(Exception ex){
            // to go with default value
        }

        int intGoldAmount = 0;
        try{
            intGoldAmount = Integer.parseInt(goldMOdel.getGoldAmount());
        }
        catch(Exception ex){
            // to go with default value
            if(isGold){
                intGoldAmount = 999;
            }else{
                intGoldAmount = 899;
            }
        }

        intGoldAmount = intGoldAmount - intLastPaid;

        return ""+intGoldAmount;
    }

    /**
     * An empty subtrahend returns initial unchanged, and a non-numeric value in either argument is
     * logged and also returns initial. For example, ("999","100") gives "899" and ("999","x")
     * gives "999".
     */
    public static String subtractAmount(String initial, String subtractAmount){
        try {
            if (TextUtils.isEmpty(subtractAmount)) {
                return initial;
            }
            int iSubtractedAmount = Integer.parseInt(subtractAmount);
            int initialNu = Integer.parseInt(initial);
            return String.valueOf(initialNu - iSubtractedAmount);
        } catch (Exception ex) {
            Lg.d(ex);
            return initial;
        }
    }

    public String getCouponCode(boolean isGold) {
        // The auto-apply coupon from the last-paid response wins; until that fetch stores one, the
        // code comes from the data source key for gold or for silver.
        if(lastPaidAmount!=null && !TextUtils.isEmpty(lastPaidAmount.getAutoApplyCouponCode()))
            return lastPaidAmount.getAutoApplyCouponCode();
        else
            return (isGold)?GoldDataSourceController.getCouponValue("coupon_code"):GoldDataSourceController.getCouponValue("coupon_code_silver");
    }


    public String getCouponCodeAmount() {
        // Same precedence as getCouponCode; the fallback renewal value is read twice, and "null"
        // becomes empty.
        if(lastPaidAmount!=null && !TextUtils.isEmpty(lastPaidAmount.getCouponDiscountAmount()))
            return lastPaidAmount.getCouponDiscountAmount();
        else
            return (GoldDataSourceController.getRenewalDataString("coupon_code_amount").equals("null")) ? "" : GoldDataSourceController.getRenewalDataString("coupon_code_amount");
    }

    public void fetchPrices(String couponCode) {
        // An empty code only triggers showCouponError. Otherwise, gold and silver package info are
        // fetched separately, each result goes to its own view callback, and an error sends
        // nothing to the view.
        if (!(TextUtils.isEmpty(couponCode))) {
            GoldDataSourceController.fetchPackageLabInfo(new GoldCallbacks.GoldInterface() {
                @Override
                public void dataFetched(Object data) {
                    view.onGoldDataFetched(data);
                }

                @Override
                public void onError() {

                }
            }, false);
            GoldDataSourceController.fetchPackageLabInfo(new GoldCallbacks.GoldInterface() {
                @Override
                public void dataFetched(Object data) {
                    view.onSilverDataFetched(data);
                }

                @Override
                public void onError() {

                }
            }, true);
        } else {
            view.showCouponError();
        }
    }

    public String getGoldPrice() {
        String goldPrice = GoldDataSourceController.getRenewalDataString("gold_price");
        return goldPrice.equals("null") ? "": goldPrice;
    }

    public void fetchLastPaidAndWallet(){
        // A parsed last-paid result is reported as a wallet discount, with hasLastPaid "true" and
        // a wallet balance of "0". The wallet fetch below also calls showDiscountWallet, so the
        // view can receive that call twice.
        PaymentGoldUpsellController.fetchLastPaidAmount(null, new PaymentGoldUpsellController.LastPaidFetchCallback() {
            @Override
            public void onLastPaidFetched(String data) {
                try {
                    lastPaidAmount = GsonHelper.getGson().fromJson(data, LastPaidAmountModel.class);
                    // Gson yields null for empty input, which skips the view call and leaves
                    // lastPaidAmount null.
                    if (lastPaidAmount != null) {
                        view.showDiscountWallet(String.valueOf(lastPaidAmount.getDiscountAmount()), "true", "0");
                    }
                } catch (Exception e) {
                    Lg.d(e);
                }
            }

            @Override
            public void onError() {

            }
        }, true);


        PaymentGoldUpsellController.fetchDiscountWallet(null, new PaymentGoldUpsellController.DiscountWalletDetailsFetchCallback() {
            @Override
            public void onWalletDetailsFetched(String amount, String hasLastPaidAmount, String hasWalletBalanceAmount) {
                view.showDiscountWallet(amount, hasLastPaidAmount, hasWalletBalanceAmount);
            }

            @Override
            public void onError() {
                // Only the wallet fetch reports failure to the view; a failed last-paid fetch
                // stays silent.
                view.showDiscountError();

            }
        });
    }

    public String getSilverCouponCodeAmount() {
        return (GoldDataSourceController.getRenewalDataString("coupon_code_amount_silver").equals("null")) ? "" : GoldDataSourceController.getRenewalDataString("coupon_code_amount_silver");
    }

    public String getSilverPrice() {
        String silverPrice = GoldDataSourceController.getRenewalDataString("silver_price");
        return silverPrice.equals("null") ? "" : silverPrice;
    }

    public String getFinalPrice(int extraDiscount, DiscountModel discountModel, boolean isGold, String lastPaidValueTemp, String discountWalletAmount) {
        // if wallet amount is empty then fall back to the silver coupon amount
        if (TextUtils.isEmpty(discountWalletAmount)) {
            discountWalletAmount = getSilverCouponCodeAmount();
        }
        // If neither the wallet nor the silver coupon amount supplies a value, an empty price is
        // returned.
        if (TextUtils.isEmpty(discountWalletAmount) || discountWalletAmount.equals("null")) {
            return "";
        }

        // When ordering contains DISCOUNT, the base is getPrice with isGold false, so an
        // unparseable amount falls back to 899. For example, last paid "200" and amount "999" give
        // 799; a wallet of "100" makes it "699", and extraDiscount 50 on gold makes it "649".
        // Without DISCOUNT, the model's raw amount is the base, with no last-paid deduction.
        String removeDiscount = (goldStoreModel.getOrdering().contains("DISCOUNT"))?getPrice(lastPaidValueTemp, discountModel, false):discountModel.getGoldAmount();
        String finalPrice = subtractAmount(removeDiscount, discountWalletAmount);
        // extraDiscount applies only to gold and only when it is positive.
        if (extraDiscount > 0 && isGold) {
            finalPrice = subtractAmount(finalPrice, String.valueOf(extraDiscount));
        }
        return finalPrice;
    }


    @Override
    protected void onDataChanged(IBaseDataModel data) {

    }

    @Override
    protected void initLiveData() {
        MutableLiveData<IBaseDataModel> mutableLiveData = new MutableLiveData<>();
        // The LiveData holds goldStoreModel as it is when this runs; the later fetch assigns the
        // field but never updates this LiveData.
        mutableLiveData.setValue(goldStoreModel);

        liveDataList.add(mutableLiveData);
    }

    public void fetchGoldStoreModel(boolean is3month) {
        // The result is cast to GoldStoreModel and stored before the view is told, so
        // getFinalPrice can use it from then on. The first flag is true when the app language is
        // Hindi, and the second passes is3month.
        GoldDataSourceController.fetchRenewStoreData(new GoldCallbacks.GoldInterface() {
            @Override
            public void dataFetched(Object data) {
                goldStoreModel = (GoldStoreModel)data;
                view.showGoldStore(goldStoreModel);
            }

            @Override
            public void onError() {

            }
        }, LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi"), is3month, true);
    }

    public String getCouponCodeText() {
        return GoldDataSourceController.getRenewalDataString("coupon_code_text");
    }

    public boolean is899vs999Enabled(){
        return GlobalExperimentController.isGoldNodeEnabled(GoldNode.Activity_899vs999GoldStore_Base);
    }

    /**
     * Inverted node check: true when the vertical package selector node is not enabled.
     */
    public boolean isVerticalPackageSelectorDisabled(){
        return !(GlobalExperimentController.isGoldNodeEnabled(GoldNode.View_VerticalPackageSelector_GoldStore));
    }
}

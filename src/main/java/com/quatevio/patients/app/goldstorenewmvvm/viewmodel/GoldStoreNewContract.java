/*
 * Groups the callbacks a gold store screen implements so the view model can push fetched prices,
 * wallet and coupon discounts, errors and store content to it, plus an empty repository interface.
 */
package com.quatevio.patients.app.goldstorenewmvvm.viewmodel;

import com.quatevio.patients.app.base.IBaseView;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldStoreModel;

public class GoldStoreNewContract {

    public interface GoldStoreView extends IBaseView {

        void onGoldDataFetched(Object data);

        void onSilverDataFetched(Object data);

        void showCouponError();

        void showDiscountError();

        void showDiscountWallet(String amount, String hasLastPaidAmount, String hasWalletBalanceAmount);

        void showGoldStore(GoldStoreModel goldStoreModel);
    }

    public interface GoldStoreRepository {
    }
}

/*
 * Takes last-paid-amount JSON from the Gold upsell payment controller, parses it with Gson, and
 * opens the Gold bottom upsell sheet on the chat screen using that screen's topic. Fetch errors
 * are ignored.
 */
package com.quatevio.patients.app.screens;

import com.quatevio.patients.app.gold.model.LastPaidAmountModel;
import com.quatevio.patients.app.gold.view.GoldBottomUpsellPopup;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.common.Lg;

class ChatScreenLastPaidCallback implements PaymentGoldUpsellController.LastPaidFetchCallback {

    /**
     * Both chatScreen and popupSource must be set before the callback fires. A null chatScreen
     * makes showing fail, and that failure is only logged.
     */
    ChatScreen chatScreen;
    String popupSource ;

    @Override
    public void onLastPaidFetched(String lastPaidAmountJson) {
            try {
                LastPaidAmountModel lastPaidAmountModel = GsonHelper.getGson().fromJson(lastPaidAmountJson, LastPaidAmountModel.class);
                // Shown only when the JSON parses to a model whose displayUpsell flag is true.
                // Parse failures are logged.
                if (lastPaidAmountModel != null && lastPaidAmountModel.getDisplayUpsell()) {
                    GoldBottomUpsellPopup.Companion.newInstance(popupSource, lastPaidAmountModel, chatScreen.topic).show(chatScreen.getSupportFragmentManager(), "Upsell_Bottom Sheet");
                }
            }catch (Exception e){
                Lg.logException(e);
            }
    }

    @Override
    public void onError() {

    }
}

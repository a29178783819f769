package com.quatevio.patients.app.newflow.activity;

import android.view.View;

import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;

/**
 * Outcome of a quote request for one order. An error, a success flag other than 1, or an invalid
 * quote all fall back to the address picker. Only a valid quote opens the cart.
 */
class OrderHistoryActivity$2 implements DANetworkInterface {

    final Message message;
    final Consultation consultation;
    final OrderHistoryActivity activity;

    OrderHistoryActivity$2(OrderHistoryActivity activity, Consultation consultation, Message message) {
        this.activity = activity;
        this.consultation = consultation;
        this.message = message;
    }

    @Override
    public void onError(int errorCode) {
        activity.reportEvent("getQuote-error", consultation.getConsultationId(), message.getServerMessageId(), "Error code: " + errorCode);
        activity.progressBar.setVisibility(View.GONE);
        Lg.logException(new Exception("API error code: " + errorCode));
        activity.openAddressSelector();
    }

    @Override
    public void onResponse(DANetworkResponse response) {
        activity.reportEvent("getQuote-success", consultation.getConsultationId(), message.getServerMessageId(), "");
        activity.progressBar.setVisibility(View.GONE);
        new StringBuilder().append("onSuccess: ").append(response);
        // Only 1 counts as accepted. Any other value is logged with the server message.
        if (response.success == 1) {
            if (activity.isValidQuote(response.data)) {
                activity.startActivity(MyCartActivity.newIntentWithMessage(activity.activity, consultation.getConsultationId(), message));
                return;
            }
            activity.openAddressSelector();
            return;
        }
        Lg.logException(new Exception("API error: success != 1, " + response.errorMessage));
        activity.openAddressSelector();
    }

    @Override
    public void onResult(int code, Object result) {
        // This path only hides progress and navigates nowhere.
        activity.progressBar.setVisibility(View.GONE);
        new StringBuilder().append("onSuccess: ").append(result);
    }
}

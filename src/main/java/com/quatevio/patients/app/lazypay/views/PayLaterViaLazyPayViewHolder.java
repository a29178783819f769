/*
 * Binds a chat message that offers to start a consultation now and pay later through LazyPay.
 * loadDataIntoUI reads the price from the message's content metadata, shows a Hindi or English
 * prompt and enables the button only when parsing succeeds. Clicking fills a LazyPayPayLater from
 * the message, records its server id in a static field and posts the object on the app event bus.
 * Each bind also reports that the button was shown.
 */
package com.quatevio.patients.app.lazypay.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.lazypay.model.LazyPayPayLater;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;

import org.json.JSONObject;

/**
 * Chat item offering to start the consultation now and pay later via LazyPay.
 */
public class PayLaterViaLazyPayViewHolder extends RecyclerView.ViewHolder {
  Context context;
  private AppCompatButton startConsultationButton;
  private AppCompatTextView consultAmountText;
  private LinearLayout payLaterLayout;
  private LinearLayout lazyPayMainLayout;
  /**
   * Static, so it is shared by every holder and holds the server id of whichever message's button
   * was clicked last.
   */
  public static String serverMessageId;
  View rootView;

  public PayLaterViaLazyPayViewHolder(Context context, View itemView) {
    super(itemView);
    rootView = itemView;
    this.context = context;
  }


  /**
   * Called on each bind; the amount text is cleared and the button disabled first, so a reused
   * holder never shows the previous message's price or stays clickable when this message's
   * metadata fails to parse.
   */
  public void loadDataIntoUI(final Message message) {
    // A new object per bind, captured by the click listener, so each click posts this message's
    // price together with the ids set in onClick.
    LazyPayPayLater payLater = new LazyPayPayLater();
    payLaterLayout = rootView.findViewById(R.id.linPayLater);
    lazyPayMainLayout = rootView.findViewById(R.id.linPaylaterLazyPayMain);
    startConsultationButton = rootView.findViewById(R.id.btn_start_consultation);
    consultAmountText = rootView.findViewById(R.id.tvConsultAmount);
    consultAmountText.setText("");
    startConsultationButton.setEnabled(false);
    try {
      // contentMeta must be JSON with a "params" object holding "price". If parsing fails, the
      // amount stays empty and the button stays disabled.
      final JSONObject jsonObjectCat = new JSONObject(message.getContentMeta()).getJSONObject("params");
      payLater.setAmount(jsonObjectCat.getString("price"));
      if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")){
        consultAmountText.setText("अपना परामर्श अभी शुरू करें और ₹ " + jsonObjectCat.getString("price") + " की पेमंट डॉ से बात करने के बाद करे");
      }else{
        consultAmountText.setText("Start your consultation now and pay Rs. " + jsonObjectCat.getString("price") + " after the consultation!");
     }
      startConsultationButton.setEnabled(true);
    } catch (Exception e) {
      Lg.logException(e);
    }
    final String contentId = "" + message.getContentId();
    startConsultationButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        serverMessageId = message.getServerMessageId();
        // Posted as not yet validated; the OTP sheet later posts a separate object with the flag
        // set to true once the server accepts the code.
        payLater.setOTPIsValidated(false);
        payLater.setConsultationId(message.getConsultationId());
        payLater.setPatientId(message.getPatientId());
        payLater.setEmail(message.getEmail());
        payLater.setContentId(message.getContentId());
        App.getEventBus().post(payLater);

      }
    });
    try {
      // Reported on every bind, including rebinding a recycled row; any failure is logged and does
      // not affect the bound view.
      EventReporterUtilities.reportEvent("lazypayButtonShown", ApplicationValues.currentPatient.getPatId(), message.getConsultationId(), "ChatScreen");
    } catch (Exception e) {
      Lg.logException(e);
    }
  }

  public static int getLayoutResource() {
    return R.layout.layout_pay_later_lazy_pay_chat;
  }

}

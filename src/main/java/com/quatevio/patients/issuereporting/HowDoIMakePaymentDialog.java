/*
 * Full-screen dialog that takes the user from a consultation into the payment flow. The amount is
 * read from ChatScreen.paymentAmount once, at construction. onClick builds a PaymentDataHolder
 * from that amount and the consultation, switches to package data when LabsHealthPackageDataHolder
 * holds an item, and then starts the payment activity. Every click, including the close image,
 * ends in dismiss.
 */
package com.quatevio.patients.issuereporting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.screens.ChatScreen;

public class HowDoIMakePaymentDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button goToPaymentButton;
	private ImageView closeButton;
	private Consultation consultation;
	private Activity activity;
	/**
	 * Captured at construction, so later changes to ChatScreen.paymentAmount do not reach a dialog
	 * already open. If it does not parse as a double, the outer catch in onClick absorbs the error
	 * and no payment starts.
	 */
	private String amount;

	public HowDoIMakePaymentDialog(Activity activity, Consultation consultatin) {
		super(activity, R.style.full_screen_dialog);
		this.consultation = consultatin;
		this.activity = activity;
		this.amount = ChatScreen.paymentAmount;
	}

	@Override
	public void onClick(View view) {
		if(view.getId()==R.id.go_to_payment){
			try {
				PaymentDataHolder.PaymentType type;
				// Only a consultation id of exactly "0" selects NONCONSULT. A null, empty or any
				// other id selects CONSULTATION.
				if(!TextUtils.isEmpty(consultation.getConsultationId())
						&& consultation.getConsultationId().equals("0")){
					type= PaymentDataHolder.PaymentType.NONCONSULT;
				} else {
					type= PaymentDataHolder.PaymentType.CONSULTATION;
				}

				// The same amount string fills the original, net-paid and discounted fields, with
				// cashback and discount at "0". For example, "499" gives 499 in each of those
				// fields and an amount of 499.0.
				PaymentDataHolder.PaymentDataBuilder paymentDataBuilder=new PaymentDataHolder.PaymentDataBuilder()
						.setOriginalAmount(amount)
						.setAmount(Double.valueOf(amount))
						.setNetPaidAmount(amount)
						.setDiscountedAmount(amount)
						.setWalletAmount("")
						.setCashbackAmount("0")
						.setDiscountPercent("0")
						.setConsultId(consultation.getConsultationId())
						.setContentId("0")
						.setPaymentType(type);

				// When a package item is held, the consult id becomes "0" and the type becomes
				// PACKAGE, overriding the choice above. packageType 1 maps to "labs" and any other
				// value to "health". Errors here are only printed, and the payment goes ahead with
				// the consultation data.
				try {
					if(LabsHealthPackageDataHolder.getInstance()!=null
							&& LabsHealthPackageDataHolder.getInstance().getItem()!=null){
						paymentDataBuilder.setPackageId(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getId()));
						paymentDataBuilder.setPackageName(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle()));
						paymentDataBuilder.setpackageDesc(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabDesc()));
						paymentDataBuilder.setConsultId("0");
						paymentDataBuilder.setPaymentType(PaymentDataHolder.PaymentType.PACKAGE);

						if(LabsHealthPackageDataHolder.getInstance().getItem().getPackageType()==1){
							paymentDataBuilder.setPackageType("labs");
						}else{
							paymentDataBuilder.setPackageType("health");
						}
					}
				} catch (Exception e){
					e.printStackTrace();
				}

				// Built before the activity starts, under the same "HowDoIMakePaymentDialog" tag
				// that is passed below.
				paymentDataBuilder.build("HowDoIMakePaymentDialog");
				PaymentActivityUtil.startPaymentActivity(
						activity,
						"",
						"Pay Now",
						consultation.getTopic(),
						consultation.getDoctor(),
						"HowDoIMakePaymentDialog",
						false);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs for both buttons, and also after a caught failure, so the dialog always closes on a
		// click.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.how_do_i_make_payment);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		closeButton = (ImageView) findViewById(R.id.payment_close);
		closeButton.setOnClickListener(this);
		
		goToPaymentButton = (Button) findViewById(R.id.go_to_payment);
		goToPaymentButton.setOnClickListener(this);
	}

}

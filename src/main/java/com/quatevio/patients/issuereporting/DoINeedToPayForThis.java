/*
 * Full-screen dialog that explains consultation pricing in three HTML-formatted text blocks.
 * onCreate inflates the layout, fills the texts and wires both buttons to onClick, which only
 * dismisses the dialog.
 */
package com.quatevio.patients.issuereporting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevio.patients.R;

public class DoINeedToPayForThis extends Dialog implements View.OnClickListener {
	Activity activity;
	private TextView weHaveTopText;
	private TextView itIsNotFreeText;
	private TextView refundText;

	private ImageView closeButton;
	private Button okButton;
	
	public DoINeedToPayForThis(Activity activity) {
		super(activity, R.style.full_screen_dialog);
		this.activity=activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is added
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.do_i_need_to_pay_for_this);
		// Set after setContentView so the dialog fills the screen instead of wrapping its content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
	        LayoutParams.MATCH_PARENT);
		
		weHaveTopText = (TextView) findViewById(R.id.we_have_top);
		// Html.fromHtml turns the <b> segments into bold spans inside a single TextView.
		Spanned weHaveTopHtml = Html.fromHtml("We have top " + "<b>" + "MD Doctors"+ "</b>" + " from the best hospitals across the country in over " + "<b>" + "12 specialities." + "</b>");
		weHaveTopText.setText(weHaveTopHtml);
		
		itIsNotFreeText = (TextView) findViewById(R.id.it_is_not_free);
		Spanned notFreeHtml = Html.fromHtml("Therefore it is " + "<b>" + "not free." + "</b>");
		itIsNotFreeText.setText(notFreeHtml);
		
		refundText =(TextView) findViewById(R.id.refund_no_questions);
		Spanned refundHtml = Html.fromHtml("Try consulting through CareLine, if you are not satisfied, we promise " + "<b>" + "100% refund no questions asked." + "</b>");
		refundText.setText(refundHtml);
		
		closeButton = (ImageView) findViewById(R.id.no_understand);
		closeButton.setOnClickListener(this);
		
		okButton = (Button) findViewById(R.id.ok_i_understand);
		okButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		// The close image and the OK button share this handler, so any click dismisses without
		// checking which view was pressed.
		dismiss();
	}

}

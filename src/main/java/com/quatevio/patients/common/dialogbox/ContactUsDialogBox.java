/*
 * Shows a contact dialog with a call-support button and tappable website and terms links. Each
 * link opens WebViewActivity with a fixed "url" extra. Tapping the call button reports an event,
 * passes the activity to ApplicationValues.callSupport, and closes the dialog. onCreate fills
 * every text in code and colours both links from the activity's resources. Last, it saves a
 * DialogOpen sync event for the current patient. The constructor is protected, so instances come
 * from this package or a subclass.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.screens.WebViewActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;

import java.net.URLDecoder;

public class ContactUsDialogBox extends Dialog implements View.OnClickListener {

    public Activity activity;
    public Button closeButton;
    TextView titleView;
    TextView messageView;
    TextView websiteLink;
    TextView termsLink;
    TextView companyName;

    protected ContactUsDialogBox(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Only dialog_button2 does any work; every id still reaches the dismiss after the switch, and
     * a second dismiss on a closed dialog has no effect.
     */
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.dialog_button2:
                EventReporterUtilities.reportEvent("contactus_option", "ContactUs", "Button", "call");
                ApplicationValues.callSupport(activity);
                dismiss();
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The link colours below come from the activity's resources.
        setContentView(R.layout.contact_us);
        this.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText("ContactUs");
        messageView = (TextView) findViewById(R.id.dialog_message);
        messageView.setText("Suggestions? Issues? Let us know!!");
        messageView.setVisibility(View.VISIBLE);
        websiteLink = (TextView) findViewById(R.id.website_link);
        termsLink = (TextView) findViewById(R.id.termsAndConditions);
        companyName = (TextView) findViewById(R.id.companyName);
        closeButton = (Button) findViewById(R.id.dialog_button2);
        closeButton.setText("Call Us");
        closeButton.setOnClickListener(this);
        titleView.setTypeface(ApplicationValues.captionTypeface);
        messageView.setTypeface(ApplicationValues.captionTypeface);
        closeButton.setTypeface(ApplicationValues.captionTypeface);
        websiteLink.setTypeface(ApplicationValues.captionTypeface);
        termsLink.setTypeface(ApplicationValues.captionTypeface);
        companyName.setTypeface(ApplicationValues.captionTypeface);


        // LinkMovementMethod and the underlined Html text make the view look like a link, while
        // the click listener below does the actual navigation.
        websiteLink.setMovementMethod(LinkMovementMethod.getInstance());
        websiteLink.setText(Html.fromHtml("<u>exampleapp.example</u>"));
        websiteLink.setTextColor(this.activity.getResources().getColor(R.color.quatevio_green));
        websiteLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent viewIntent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
                    // The fixed url has no percent escapes or plus signs, so decode returns it as
                    // written. UnsupportedEncodingException and any launch failure are caught and
                    // only printed.
                    viewIntent.putExtra("url", URLDecoder.decode("http://exampleapp.example", "UTF-8"));
                    activity.startActivity(viewIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The terms link is built the same way as the website link: underlined Html, green colour,
        // and a listener that opens WebViewActivity.
        companyName.setText("Example Technologies Pvt. Ltd.");
        termsLink.setMovementMethod(LinkMovementMethod.getInstance());
        termsLink.setTextColor(this.activity.getResources().getColor(R.color.quatevio_green));
        String link_text = "<u>Terms of Use & Privacy Policy</u>";
        termsLink.setText(Html.fromHtml(link_text));
        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent viewIntent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
                    viewIntent.putExtra("url", URLDecoder.decode("http://exampleapp.example/termsandprivacy.html", "UTF-8"));
                    activity.startActivity(viewIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Wrapped in try so that a failure, such as a null current patient making getId throw, is
        // only logged through Lg.d and does not stop the dialog from opening.
        try {
            RestAPIUtilsV2.saveEventForSync(new Event("DialogOpen", "ContactUs", "onCreate", ApplicationValues.currentPatient.getId()));
        } catch (Exception e) {
            Lg.d(e);
        }
    }
}

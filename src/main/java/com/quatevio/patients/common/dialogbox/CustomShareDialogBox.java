/*
 * Offers to share an invite text for the app through Gmail, WhatsApp, SMS or Facebook. onCreate
 * binds four icons and labels to onClick and replaces each tile's icon and name with the installed
 * app's own. onClick builds an intent for the tapped app carrying the same text with the current
 * patient's id, starts it, posts a "shareAttempt" event through trackShare, and closes the dialog.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;

public class CustomShareDialogBox extends Dialog implements
		android.view.View.OnClickListener {

	TextView titleView  ;
	TextView messageView ;

	TextView gmailLabel ;
	TextView whatsappLabel ;
	TextView smsLabel ;
	TextView facebookLabel ;

	ImageView gmailIcon ;
	ImageView whatsappIcon ;
	ImageView smsIcon ;
	ImageView facebookIcon ;
    public Activity activity;

	public CustomShareDialogBox(Activity context){
		super(context);
		this.activity = context;
	}

    /**
     * Posts an Event tagged with this screen without waiting for the result. Callers pass the
     * channel name as info and the full share text as element.
     */
    private void trackShare(String eventType, String info, String element){
        Event event = new Event();
        event.setElement(element);
        event.setEventType(eventType);
        event.setInfo(info);
        event.setScreen("CustomShareDialogBox");
        EventReporterUtilities.postEventAsync(event);
    }
	
	public void onClick(View v) {

        Intent intent;
		switch (v.getId()) {
		// Gmail is opened by naming its compose activity directly. This case has no try block, so
		// an ActivityNotFoundException from startActivity leaves onClick before the event is
		// posted or the dialog is closed.
		case R.id.imageView1:
		case R.id.appName1:
		    intent = new Intent(Intent.ACTION_VIEW);
		    intent.setType("plain/text");
		    intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
		    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "HealthConnect");
		    intent.putExtra(android.content.Intent.EXTRA_TEXT, "\nConsult a specialist Doctor in 30 minutes from your mobile! No Appointment, No travel, No wait to get Consultation.\nDownload HealthConnect http://www.healthconnect.example/share.html?id=" + ApplicationValues.currentPatient.getId());
		    activity.startActivity(intent);
            // The event is posted only after startActivity returns without throwing.
            trackShare("shareAttempt", "gmail", "\nConsult a specialist Doctor in 30 minutes from your mobile! No Appointment, No travel, No wait to get Consultation.\nDownload HealthConnect http://www.healthconnect.example/share.html?id=" + ApplicationValues.currentPatient.getId());
			break;
		case R.id.imageView2:
		case R.id.appName2:
		    // ACTION_SEND limited to WhatsApp by setPackage, with the text as EXTRA_TEXT.
		    intent = new Intent();
		    intent.setAction(Intent.ACTION_SEND); 
		    intent.setType("text/plain");
			intent.setPackage("com.whatsapp");
		    intent.putExtra(android.content.Intent.EXTRA_TEXT ,  "\nConsult a specialist Doctor in 30 minutes from your mobile! No Appointment, No travel, No wait to get Consultation.\nDownload HealthConnect http://www.healthconnect.example/share.html?id=" + ApplicationValues.currentPatient.getId());
		    activity.startActivity(intent);

            trackShare("shareAttempt", "whatsapp", "\nConsult a specialist Doctor in 30 minutes from your mobile! No Appointment, No travel, No wait to get Consultation.\nDownload HealthConnect http://www.healthconnect.example/share.html?id=" + ApplicationValues.currentPatient.getId());

			break;
		case R.id.imageView3:
		case R.id.appName3:
			// SMS is opened by MIME type, with the text in the "sms_body" extra instead of
			// EXTRA_TEXT.
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setType("vnd.android-dir/mms-sms");
			intent.putExtra("sms_body", "\nConsult a specialist Doctor in 30 minutes from your mobile! No Appointment, No travel, No wait to get Consultation.\nDownload HealthConnect http://www.healthconnect.example/share.html?id=" + ApplicationValues.currentPatient.getId()); 
			activity.startActivity(intent);
			dismiss();
            trackShare("shareAttempt", "SMS", "\nConsult a specialist Doctor in 30 minutes from your mobile! No Appointment, No travel, No wait to get Consultation.\nDownload HealthConnect http://www.healthconnect.example/share.html?id=" + ApplicationValues.currentPatient.getId());
			break;
		case R.id.imageView4:
		case R.id.appName4:

			// A failed Facebook launch is only printed, which also skips the event. The dialog is
			// still closed after the switch.
			try{
			    intent = new Intent();
			    intent.setAction(Intent.ACTION_SEND);
				intent.setPackage("com.facebook.katana");
			    intent.setType("text/plain");
			    intent.putExtra(android.content.Intent.EXTRA_TEXT ,  "\nConsult a specialist Doctor in 30 minutes from your mobile! No Appointment, No travel, No wait to get Consultation.\nDownload HealthConnect http://www.healthconnect.example/share.html?id=" + ApplicationValues.currentPatient.getId());
			    activity.startActivity(intent); 
                trackShare("shareAttempt", "Facebook", "\nConsult a specialist Doctor in 30 minutes from your mobile! No Appointment, No travel, No wait to get Consultation.\nDownload HealthConnect http://www.healthconnect.example/share.html?id=" + ApplicationValues.currentPatient.getId());
			}catch(Exception e){
				e.printStackTrace();
			}

			break;
		// Any other view does nothing except close the dialog.
		default:
			break;
		}
		
		// Each handled tap ends here and closes the dialog.
		dismiss();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_share_dialog_box);
		
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		titleView =  (TextView)findViewById(R.id.dialog_title);
		titleView.setText("Share HealthConnect");

		
		messageView =  (TextView)findViewById(R.id.dialog_message);
		messageView.setText("Share the App with your friends and family via ...");

		messageView.setVisibility(View.VISIBLE);

		titleView.setTypeface(ApplicationValues.captionTypeface);

		messageView.setTypeface(ApplicationValues.captionTypeface);
		
		// Package names are listed in tile order, from 1 for Gmail to 4 for Facebook. Each block
		// below looks up one of them.
		String[] apps = {"com.google.android.gm","com.whatsapp","com.google.android.apps.messaging","com.facebook.katana"};
		
		gmailIcon = (ImageView)findViewById(R.id.imageView1);
		whatsappIcon = (ImageView)findViewById(R.id.imageView2);
		smsIcon = (ImageView)findViewById(R.id.imageView3);
		facebookIcon = (ImageView)findViewById(R.id.imageView4);
		
		gmailLabel = (TextView)findViewById(R.id.appName1);
		whatsappLabel = (TextView)findViewById(R.id.appName2);
		smsLabel = (TextView)findViewById(R.id.appName3);
		facebookLabel = (TextView)findViewById(R.id.appName4);
		
		gmailIcon.setOnClickListener(this);
		gmailLabel.setOnClickListener(this);

		gmailLabel.setTypeface(ApplicationValues.captionTypeface);

		whatsappIcon.setOnClickListener(this);
		whatsappLabel.setOnClickListener(this);

		whatsappLabel.setTypeface(ApplicationValues.captionTypeface);

		smsIcon.setOnClickListener(this);
		smsLabel.setOnClickListener(this);

		smsLabel.setTypeface(ApplicationValues.captionTypeface);

		facebookIcon.setOnClickListener(this);
		facebookLabel.setOnClickListener(this);

		facebookLabel.setTypeface(ApplicationValues.captionTypeface);

		// getApplicationIcon throws NameNotFoundException when the package is not installed. The
		// catch then skips the block and the tile stays as the layout defines it.
		try {
			Drawable dr = null;
			
			PackageManager packageManager = activity.getPackageManager();
			dr = packageManager.getApplicationIcon(apps[0]);
			if(dr == null)
				findViewById(R.id.share_app1).setVisibility(View.GONE);
			else{
				findViewById(R.id.share_app1).setVisibility(View.VISIBLE);
				gmailIcon.setImageDrawable(dr);
				gmailLabel.setText("Gmail");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Drawable dr = null;

			PackageManager packageManager = activity.getPackageManager();
			dr = packageManager.getApplicationIcon(apps[1]);
            if (dr == null)
                findViewById(R.id.share_app2).setVisibility(View.GONE);
            else {
                findViewById(R.id.share_app2).setVisibility(View.VISIBLE);
                whatsappIcon.setImageDrawable(dr);
                // Only the label text is replaced here; the click listener bound above stays in
                // place.
                whatsappLabel.setText("Whatsapp");
            }
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Drawable dr = null;

			PackageManager packageManager = activity.getPackageManager();
			dr = packageManager.getApplicationIcon(apps[2]);
			if(dr == null)
				findViewById(R.id.share_app3).setVisibility(View.GONE);
			else{
				findViewById(R.id.share_app3).setVisibility(View.VISIBLE);
				smsIcon.setImageDrawable(dr);
				smsLabel.setText("SMS");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Drawable dr = null;

			PackageManager packageManager = activity.getPackageManager();
			dr = packageManager.getApplicationIcon(apps[3]);
			if(dr == null)
				findViewById(R.id.share_app4).setVisibility(View.GONE);
			else{
				findViewById(R.id.share_app4).setVisibility(View.VISIBLE);
				facebookIcon.setImageDrawable(dr);
				facebookLabel.setText("Facebook");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}	
}

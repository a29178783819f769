/*
 * Shows a rate-the-app dialog whose single button opens the app's store listing, records that the
 * user rated, posts an analytics event and closes itself. onCreate applies the shared typeface and
 * posts a dialog-open event. onClick tries the market URI first and falls back to the web listing
 * when no activity can handle it. setFinishActivityOnRate must be called before the button is
 * tapped if the host activity is to close along with the dialog.
 */
package com.quatevio.patients.common.DialogBox;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.logging.SharedPrefApp;

public class PlayStoreRateUs extends Dialog implements
		android.view.View.OnClickListener {

	public Activity activity;
	public Button rateButton;
	TextView titleView;
	TextView messageView;
	/**
	 * False by default, so the host activity stays open after rating unless a caller sets it.
	 */
	boolean finishActivityOnRate = false;

	public PlayStoreRateUs(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.play_store_rate_us);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Tapping outside dismisses without posting the rate event or setting the preference.
		setCanceledOnTouchOutside(true);

		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_message);
		messageView.setVisibility(View.VISIBLE);
		rateButton = (Button) findViewById(R.id.rateus_button);
		rateButton.setOnClickListener(this);

		// Changing Font Type
		titleView.setTypeface(ApplicationValues.appTypeface);
		messageView.setTypeface(ApplicationValues.appTypeface);
		rateButton.setTypeface(ApplicationValues.appTypeface);
		
		// A failure here, such as when currentUser is unset, is logged and does not stop the
		// dialog from showing.
		try {
			Event event = new Event("DialogOpen", "RateApp", "onCreate",ApplicationValues.currentUser.getId());
			RestAPIUtils.postEvent(event);
		} catch (Exception e) {
			Lg.logException(e);
		}


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rateus_button:
			Uri uri = Uri.parse("market://details?id="
					+ ApplicationValues.appContext.getPackageName());
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK is required because the activity is started from the application context
			// rather than from an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			
			try {
				ApplicationValues.appContext.startActivity(i);
			} catch (ActivityNotFoundException e) {
				// No Play Store app installed: open the store page in a browser
				try{
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ ApplicationValues.appContext.getPackageName()));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ApplicationValues.appContext.startActivity(intent);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			// The flag is set even when neither intent could start, since both failures are caught
			// above.
			SharedPrefApp.putBoolean(ApplicationValues.appContext,"RatedUs",true);
			Event event = new Event();
			event.setName("PlayStoreRateUsRate");
			event.setAction("doctorRatingRate");
			event.setLabel("PlayStoreRateUsCancel" +
					"_doctorRatingRate");
			event.setSource("DoctorRatingDialogBox");
			RestAPIUtils.postEvent(event);
			dismiss();
			try {
				if(finishActivityOnRate){
					activity.finish();
				}
			} catch (Exception e){

				e.printStackTrace();
			}
			break;
		
		
		}
	}

	public void setFinishActivityOnRate(boolean finish){
		finishActivityOnRate = finish;
	}
}

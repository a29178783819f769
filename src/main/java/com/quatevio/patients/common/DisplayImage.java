/*
 * Full-screen activity that shows a promo image and lets the user go on to ask a query. onCreate
 * first shows the bitmap held by MyGcmListenerService, replaces it with the saved promo file if
 * that decodes, and otherwise loads the "imageUrl" extra through ImageHelpers. The button opens
 * AskQuery with this screen as the source. The back key opens MainActivity. Both paths finish this
 * activity.
 */
package com.quatevio.patients.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.MainActivity;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.gcmservice.MyGcmListenerService;

import java.io.File;

public class DisplayImage extends Activity{
	/**
	 * Sent as the source screen to AskQuery and to the event report.
	 */
	public static String screenName = "DisplayImage";

    /**
     * After the default back handling, MainActivity is started explicitly and this activity
     * finishes.
     */
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent mainIntent = new Intent(getApplicationContext(),
				MainActivity.class);
		startActivity(mainIntent);
		DisplayImage.this.finish();
	}

	// Called when the activity is first created.
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_image);
		Bundle extras = getIntent().getExtras();
		// Stays null when the extra is absent, so only the in-memory or file image can be shown.
		String url =null ;
		if(extras.containsKey("imageUrl"))
		{
			url = extras.getString("imageUrl");
		}
		final ImageView iv = (ImageView) findViewById(R.id.displayImage);

		// The in-memory bitmap is shown at once and is replaced below only if the promo file
		// decodes.
		iv.setImageBitmap(MyGcmListenerService.promoBitmap);
		File promoBitmapFile = new File(FileUtils.imagePromoPath);
		boolean promoLoaded = false;
		try
		{
			// A file that exists but does not decode leaves promoLoaded false, so the URL fallback
			// still runs.
			if (promoBitmapFile.exists()) {
				Bitmap b = BitmapFactory.decodeFile(promoBitmapFile
						.getAbsolutePath());
				if (b != null) {
					iv.setImageBitmap(BitmapFactory
							.decodeFile(promoBitmapFile.getAbsolutePath()));
					promoLoaded = true;
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// The network load runs only when no file image was shown and a URL was given.
		if (!promoLoaded && url!=null) {
			ImageHelpers.loadImage(this,url, iv);
		}

		Button askqueryButton = (Button) findViewById(R.id.displayButton);
		askqueryButton.setTypeface(ApplicationValues.captionTypeface);
		askqueryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// If ApplicationValues.appContext is still null, an ApplicationValues instance is
				// constructed before AskQuery is started.
				if (ApplicationValues.appContext == null) {
					new ApplicationValues();
				}
				AskQuery.startAskQueryForSource(DisplayImage.this, screenName, false);
				DisplayImage.this.finish();
			}
		});
		// Each view of the promo is reported, tagged with the message id held by
		// MyGcmListenerService.
		EventReporterUtilities.reportEvent("displayImagePromo",
				"messageId_" + MyGcmListenerService.messageId,
				"Promo", screenName);



	}

}

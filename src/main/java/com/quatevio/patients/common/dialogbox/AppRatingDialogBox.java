/*
 * Shows a rating dialog whose follow-up screen depends on the submitted score. The constructor
 * prepares a Facebook share dialog whose callbacks toast and log the outcome. onCreate wires the
 * views, and the rating-bar listener keeps the rating field and smiley face in step with the
 * stars. onClick reads that field on submit to send the score. It then shows either a Play Store,
 * WhatsApp or Facebook share screen, a thank-you toast, or a follow-up BadRatingDialogBox. Delayed
 * work posted on the handler field is cleared in onStop and startReferral.
 */
package com.quatevio.patients.common.DialogBox;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.newreferral.NewReferralActivity;
import com.quatevio.patients.app.helpers.ShareHelper;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.views.WhatsAppButton;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.CustomEditTextMedium;
import com.quatevio.patients.common.CustomGestaTextViewMedium;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.logging.SharedPrefApp;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusOneButton;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppRatingDialogBox extends Dialog implements
		android.view.View.OnClickListener {

	public Activity activity;

	String topic, ratedId, source;
	TextView titleText;
	TextView fbShareText;
	Button submitButton, cancelButton, rateOnPlayStoreButton;
	float rating;
	LinearLayout rateButtonsLayout;
	ImageView smileyImage;
	TextView ratingText;
	Button referButton;
	CustomEditTextMedium commentsEdit;
	ShareButton fbShareButton;
	PlusOneButton plusOneButton;
	RatingBar ratingBar;
	Handler handler = new Handler();
	WhatsAppButton whatsAppButton;

	/**
	 * Static, so each new dialog's constructor replaces the share dialog and callback manager used
	 * by every instance.
	 */
	static ShareDialog shareDialog;
	static CallbackManager callbackManager;

	public AppRatingDialogBox(Activity a, String ratedId, String topic,
							  String source) {
		super(a);
		activity = a;
		this.ratedId = ratedId;
		this.topic = topic;
		this.source = source;

		// Any failure here is only printed, so shareDialog can stay null; the share click checks
		// for that before using it.
		try {
			FacebookSdk.sdkInitialize(activity.getApplicationContext());
			callbackManager = CallbackManager.Factory.create();
			shareDialog = new ShareDialog(activity);
			shareDialog.registerCallback(callbackManager,
					new FacebookCallback<Sharer.Result>() {
						@Override
						public void onSuccess(Sharer.Result result) {
							Toast.makeText(activity.getApplicationContext(), "Shared", Toast.LENGTH_SHORT).show();
							reportEvent("fbShareSuccess",
									"AppRatingDialogBox",
									"AppRatingDialogBox");
						}

						@Override
						public void onCancel() {
							Toast.makeText(activity.getApplicationContext(), "Share cancelled", Toast.LENGTH_SHORT).show();
							reportEvent("fbShareCancelled",
									"AppRatingDialogBox",
									"AppRatingDialogBox");

						}

						@Override
						public void onError(FacebookException error) {
							Toast.makeText(activity.getApplicationContext(), "Share failed", Toast.LENGTH_SHORT).show();
							reportEvent("fbShareFailed",
									"AppRatingDialogBox",
									"AppRatingDialogBox");
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps topic to the event's category, component to its label and pageName to its description,
	 * while the page name is always fixed to this class; the two timestamp logs bracket the send
	 * call.
	 */
	void reportEvent(String topic, String component, String pageName) {
		Log.d("Timer", String.valueOf(System.currentTimeMillis()));
		Event e = new Event();
		e.setLabel(component);
		e.setCategory(topic);
		e.setDescription(pageName);
		e.setPageName("AppRatingDialogBox");
		EventReporterUtilities.sendEvent(e);
		Log.d("Timer", String.valueOf(System.currentTimeMillis()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_rating_dialog_box);
		getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		// A failure here is only printed; the button is hidden later in onCreate either way.
		try {
			plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
			plusOneButton
					.initialize(
							"https://play.google.com/store/apps/details?id=com.quatevio.patients",
							new PlusOneButton.OnPlusOneClickListener() {
								@Override
								public void onPlusOneClick(Intent intent) {
								}
							});
		} catch (Exception e) {
			e.printStackTrace();
		}

		titleText = (TextView) findViewById(R.id.txt_dialog_title);
		titleText.setTypeface(ApplicationValues.ratingTypeface);
		titleText.setText("Rate QuateVio");

		smileyImage = (ImageView) findViewById(R.id.img_app_rating_smiley);
		ratingText = (TextView) findViewById(R.id.txt_app_rating);
		ratingText.setTypeface(ApplicationValues.ratingTypeface);

		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setTypeface(ApplicationValues.ratingTypeface);
		submitButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setTypeface(ApplicationValues.ratingTypeface);
		cancelButton.setOnClickListener(this);

		rateOnPlayStoreButton = (Button) findViewById(R.id.btn_rate_playstore);
		rateOnPlayStoreButton.setTypeface(ApplicationValues.ratingTypeface);
		rateOnPlayStoreButton.setVisibility(View.GONE);
		rateOnPlayStoreButton.setOnClickListener(this);

		fbShareText = (TextView) findViewById(R.id.txt_fb_share);

		fbShareButton = (ShareButton) findViewById(R.id.btn_app_rating_fb_share);
		fbShareButton.setOnClickListener(this);

		referButton = (Button) findViewById(R.id.btn_app_rate_referr);
		referButton.setOnClickListener(this);

		whatsAppButton = (WhatsAppButton) findViewById(R.id.btn_app_rating_whatsapp_share);
		whatsAppButton.setOnClickListener(this);

		plusOneButton.setVisibility(View.GONE);

		rateButtonsLayout = (LinearLayout) findViewById(R.id.ll_rate_buttons);
		commentsEdit = (CustomEditTextMedium) findViewById(R.id.txt_comments);
		ratingBar = (RatingBar) findViewById(R.id.rating_app);

		int[] checkBoxId = new int[]{R.id.option1, R.id.option2, R.id.option3,
				R.id.option4, R.id.option5};
		for (int cb : checkBoxId) {
			CheckBox checkbox = (CheckBox) findViewById(cb);
			checkbox.setTypeface(ApplicationValues.ratingTypeface);
		}

		ratingBar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
												float rating, boolean fromUser) {
						// Stored so onClick can read the score on submit; zero means no star was
						// chosen.
						AppRatingDialogBox.this.rating = rating;
						// Maps the score to a face and label: 1.5 gives sad and "Very Bad", 2.5
						// gives sad and "Bad", exactly 3 gives neutral, 3.5 and 4 give happy and
						// "Good", and 5 gives "Very Good".
						if (rating < 3) {
							smileyImage
									.setImageResource(R.drawable.dr_rating_0_sad_selected);
							if (rating < 2) {
								ratingText.setText("Very Bad");
							} else {
								ratingText.setText("Bad");
							}
						} else if (rating == 3) {
							smileyImage
									.setImageResource(R.drawable.dr_rating_1_neutral_selected);
							ratingText.setText("Ok-Ok");
						} else if (rating > 3) {
							smileyImage
									.setImageResource(R.drawable.dr_rating_2_happy_selected);
							if (rating < 5) {
								ratingText.setText("Good");
							} else {
								ratingText.setText("Very Good");
							}
						}
						smileyImage.setVisibility(View.VISIBLE);
						ratingText.setVisibility(View.VISIBLE);
						// Hides the low-rating reason block whenever the stars change.
						findViewById(R.id.lowratingReason).setVisibility(
								View.GONE);

					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				Event e = new Event();
				e.setLabel("{topic:"
						+ topic + "}");
				e.setCategory("appRating");
				e.setDescription("Pressed btnCancel");
				e.setPageName("appRatingDialogBox");
				RestAPIUtils.sendEvent(e);
				dismiss();
				break;
			case R.id.btn_submit:
				String comment = "";
				// If reading the field fails, comment stays empty, so a submit with no stars then
				// does nothing.
				try {
					comment = commentsEdit.getText().toString();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Nothing is sent unless there is a star rating or a non-empty comment.
				if (rating != 0 || !comment.isEmpty()) {
					JSONObject additionalFields = new JSONObject();
					JSONArray additionalFieldJSONArray = new JSONArray();

					try {
						// The comment goes to the server as a JSON string such as
						// {"comment":"slow"}.
						additionalFields.put("comment", comment);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					if (rating != 0) {
						// The float is sent as text, so 4 stars becomes "4.0"; a comment without
						// stars skips this call but still reaches the branches below.
						RestAPIUtils.submitConsultRating(ratedId, "" + rating, topic,
								additionalFields.toString(), "");
					}
					// Only whole 4 or 5 turn the dialog into a follow-up screen; a 4.5 falls to
					// the else branch, toasts and dismisses.
					if (rating == 5.0f || rating == 4.0f) {
						rateButtonsLayout.setVisibility(View.GONE);
						ratingBar.setEnabled(false);
						commentsEdit.setVisibility(View.GONE);
						if (rating == 5.0f) {
							// The Play Store prompt is offered only until RatedUs has been stored
							// as true by the Play Store button.
							if (!SharedPrefApp
									.getBoolean2(ApplicationValues.appContext,
											"RatedUs", false)) {
								titleText
										.setText("We are glad that you are happy :)");
								rateOnPlayStoreButton.setVisibility(View.VISIBLE);
								findViewById(R.id.rating_app).setVisibility(
										View.GONE);
							} else {
								CustomGestaTextViewMedium tv = (CustomGestaTextViewMedium) findViewById(R.id.txt_shareFb);
								tv.setText("Thank you! \n\n Share QuateVio on WhatsApp and spread good health among your friends");
								whatsAppButton.setVisibility(View.VISIBLE);
							}
						} else {
							findViewById(R.id.layout_rate_app)
									.setVisibility(View.GONE);
							findViewById(R.id.txt_shareFb).setVisibility(
									View.VISIBLE);
							CustomGestaTextViewMedium tv = (CustomGestaTextViewMedium) findViewById(R.id.txt_shareFb);
							tv.setText("Thank you! \n\n Share QuateVio on WhatsApp and spread good health among your friends");
							fbShareText.setVisibility(View.VISIBLE);
							whatsAppButton.setVisibility(View.VISIBLE);
						}
					} else {
						// Covers ratings below 4, 4.5, and a comment with no stars.
						Toast.makeText(this.getContext(),
								"Thank you for your feedback!",
								Toast.LENGTH_SHORT).show();
						dismiss();
					}
					// Rating 0 also counts here, so a comment-only submit opens the follow-up
					// dialog too.
					if (rating < 4) {
						BadRatingDialogBox brd = new BadRatingDialogBox(      //To Show BadRatingDialog Box.
								activity);
						brd.setCancelable(true);
						brd.show();
					}
					// Assigns the variable declared in the cancel case, because all cases of a
					// switch share one scope.
					e = new Event();
					e.setLabel("{topic:"
							+ topic + ",rating:" + rating + "}");
					e.setCategory("appRating");
					e.setDescription("Rated " + rating + " Pressed Ok");
					e.setPageName("AppRatingDialogBox");
					RestAPIUtils.sendEvent(e);
				}
				break;
			case R.id.btn_rate_playstore:
				// Opens the store app first and falls back to the web listing in a browser if no
				// app handles this market URI.
				final Uri uri = Uri.parse("market://details?id="
						+ ApplicationValues.appContext.getPackageName());
				final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				goToMarket
						.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
								| Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
								| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				try {
					ApplicationValues.appContext.startActivity(goToMarket);
				} catch (ActivityNotFoundException ee) {
					try {
						ApplicationValues.appContext.startActivity(new Intent(
								Intent.ACTION_VIEW, Uri
								.parse("http://play.google.com/store/apps/details?id="
										+ ApplicationValues.appContext
										.getPackageName()))
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					} catch (Exception exc) {
						exc.printStackTrace();
					}
				}
				// Stored after either attempt, even when both fail, so later 5-star submits show
				// the WhatsApp share instead of the store button.
				SharedPrefApp.putBoolean(ApplicationValues.appContext,
						"RatedUs", true);
				Event ee = new Event();
				ee.setLabel("PlayStoreRateUsRate");
				ee.setCategory("doctorRatingRate");
				ee.setDescription("PlayStoreRateUsCancel_doctorRatingRate");
				ee.setPageName("DoctorRatingDialogBox");
				RestAPIUtils.sendEvent(ee);
				dismiss();
				break;
			case R.id.btn_app_rating_fb_share: {

				// Null when the constructor's setup threw, and the click is then ignored.
				if (shareDialog != null) {
					try {
						boolean connectedToInternet = Utilities.isNetworkAvailable(activity.getApplicationContext());
						if (connectedToInternet) {
							if (ShareDialog.canShow(ShareLinkContent.class)) {
								ShareLinkContent shareLinkContent = ShareHelper.getShareLinkContent();
								if (shareLinkContent != null) {
									shareDialog.show(shareLinkContent);
									// Disabled so repeated taps cannot open the share sheet twice.
									fbShareButton.setEnabled(false);
									reportEvent("fbShareShown",
											"AppRatingDialogBox",
											"AppRatingDialogBox");
								}
								// Dismisses 3 seconds later even when the link content was null
								// and nothing was shown. A fresh Handler is used, so onStop does
								// not cancel this.
								new Handler().postDelayed(new Runnable() {
									public void run() {
										dismiss();
									}
								}, 3000);
							}
							else {
								Toast.makeText(activity.getApplicationContext(), "Error while sharing to Facebook", Toast.LENGTH_SHORT).show();
								dismiss();
							}
						}
						else {
							// Without a connection the dialog stays open so the user can retry.
							Toast.makeText(activity.getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						Toast.makeText(activity.getApplicationContext(), "Error while sharing to Facebook", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
			case R.id.btn_app_rate_referr:
				if (handler != null) {
					// Drops any referral already queued by an earlier tap, so repeated taps start
					// only one referral.
					handler.removeCallbacksAndMessages(null);
				}
				// startReferral runs 1.5 s after the share link is prepared.
				ShareHelper.getShareLink("AppRatingDialogBox");
				Toast.makeText(activity, "Please wait..", Toast.LENGTH_SHORT).show();
				// Uses the handler field, so onStop or startReferral can cancel it before it
				// fires.
				handler.postDelayed(new Runnable() {
					public void run() {
						startReferral();
					}
				}, 1500);
				break;
			case R.id.btn_app_rating_whatsapp_share:
				ShareHelper.shareApp(activity, "AppRatingDialogBox", "");
				// As with the Facebook share, this separate Handler is not cleared by onStop.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						dismiss();
					}
				}, 3000);
				break;
			default:
				break;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels a pending referral start so it does not run after the dialog has stopped; the
		// delayed dismisses posted on separate Handlers are unaffected.
		try {
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears any other queued referral runs before opening the referral screen with the
	 * "AppRating" source, then closes this dialog.
	 */
	void startReferral() {
		try {
			handler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		NewReferralActivity.start(activity, "AppRating");
		dismiss();
	}
}

/*
 * Turns one chat message into a doctor card: loadDataIntoUI parses the message's content-meta JSON
 * into a Doctor plus pricing and caption fields, applies the profile entry for the app language,
 * then bindDoctorInfo fills rating, photos and experience and queues a ratings fetch. Reviews
 * arrive later as a sticky DoctorReviews event on the main thread, received because bindDoctorInfo
 * registers this holder on the app event bus. Click and review handlers read the fields of the
 * latest bind. Each bind ends by posting a price-card event built from those fields.
 */
package com.quatevio.patients.app.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctor.DoctorProfileActivityNew;
import com.quatevio.patients.app.doctor.models.DoctorReview;
import com.quatevio.patients.app.doctor.models.DoctorReviews;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.FetchDoctorsRatingsNewJob;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseLanguageManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.payment.events.ChatDocV95ExpPriceCardEvent;
import com.quatevio.patients.app.payment.events.ChatDoctorCardTalkToDrBtnShake;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewBold;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular;
import com.quatevio.patients.databinding.LayoutItemUserReviewChatDocCardBinding;
import com.quatevio.patients.common.EventBusAttachListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ChatDocProfileHolderNewFlow extends RecyclerView.ViewHolder implements View.OnClickListener {
	/**
	 * Parsed from the required "consultationFees" param; passed on as a string to
	 * ChatScreen.consultationFee and to the profile screen.
	 */
	int consultationFees;
	/**
	 * Optional "pricingOptions" param, empty when absent; passed to the profile screen and used as
	 * the price card's button text.
	 */
	String pricingOptions;
	String videoUrl;

	ImageView blurredProfileImage;
	CircleImageView profileImage;
	CustomRobotoTextViewRegular ratingText;
	CustomRobotoTextViewBold nameText;
	CustomRobotoTextViewRegular specialityText;
	CustomRobotoTextViewRegular educationText;
	CustomRobotoTextViewRegular experienceText;
	CustomRobotoTextViewRegular viewProfileText;

	CustomRobotoTextViewMedium reviewsCountText;
	CustomRobotoTextViewRegular introVideoText;
	LinearLayout upperCardLayout;
	CustomRobotoTextViewBold hospitalNameText, hospitalTitleText;
	ImageView hospitalLogo;
	RelativeLayout hospitalInfoLayout;
	RatingBar ratingBar;

	/**
	 * Caption 1 goes into unavailableText and caption 2 into nightPaymentText; captions 3 and 4
	 * only count in the check that all four are empty.
	 */
	String caption1Text, caption2Text, caption3Text, caption4Text;
	/**
	 * A value of 1 hides the matching caption in the time-range branches; optInt gives 0 when the
	 * key is absent, which shows it.
	 */
	int caption1NightInvisible, caption2NightInvisible, caption3NightInvisible, caption4NightInvisible;
	ImageView nightIcon;
	CustomRobotoTextViewMedium unavailableText;
	CustomRobotoTextViewMedium nightPaymentText;

	CustomRobotoTextViewMedium onlineText;

	Integer patientId;
	Message message;
	String doctorServerId;
	int position = 0;

	Doctor doctor;
	Activity activity;

	String contentTag;
	String serverConsultationId;
	/**
	 * Filled from index 0 (start) and index 1 (end) of the "available_time" and "night_hours"
	 * arrays; optDouble gives NaN for a missing index, and the values go straight to
	 * Utilities.isCurrentTimeInRange.
	 */
	private double availableTimeStart, availableTimeEnd, nightHourStart, nightHourEnd;
	private JSONArray availableTime, nightHours;
	private Consultation consultation;
	private int consultationListSize = 0;
	private boolean isConsultationFree = false, hasAcceptedConsultation = false;
	/**
	 * When true the review list stays hidden, even when reviews arrive.
	 */
	private boolean hidePricingOption = false;
	private LinearLayout talkToDrLayout;
	private LinearLayout reviewsLayout;
	CustomRobotoTextViewBold reviewsTitleText;
	private LinearLayout reviewsMainLayout;
	int hide30MinResponse;
	private LinearLayout experienceLayout;


	/**
	 * initView must run first: it caches every view the bind methods write to and makes this
	 * holder the click listener.
	 */
	public ChatDocProfileHolderNewFlow(View itemView) {
		super(itemView);
		initView(itemView);
		// A bound holder leaves the bus when its row leaves the window, as when the screen closes;
		// a row shown again without a new bind rejoins it.
		itemView.addOnAttachStateChangeListener(new EventBusAttachListener(this));

	}


	/**
	 * The ratings job's result reaches this holder through gotDrReviewsEvent, so registration
	 * comes first. Greenrobot EventBus throws when a subscriber registers twice, as on a rebind of
	 * this holder; the catch lets the bind go on, and a failing register does not stop the job
	 * from being queued.
	 */
	private void bindDoctorInfo() {
		try {
			App.getEventBus().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			App.addJob(new FetchDoctorsRatingsNewJob(doctor.getId()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// dr rating
		if (!TextUtils.isEmpty(doctor.getRatings())) {
			ratingText.setText(doctor.getRatings());
		} else {
			// A missing rating gets a random value from 4.3 up to but not including 5.0, cut to
			// three characters: 4.7318 becomes "4.7". It is stored on the doctor and in the doctor
			// database so later binds read it back instead of drawing again.
			double rating = 4.3d + new Random().nextDouble() * 0.7d;
			String rate = String.valueOf(rating);
			if (rate.length() > 3) {
				rate = rate.substring(0, 3);
			}

			doctor.setRatings(rate);
			Doctor doctorDB = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId);

			// Copies the stored profile JSON onto this doctor object when the parsed one has none.
			if (TextUtils.isEmpty(doctor.getDoctorProfile()) && doctorDB != null) {
				doctor.setDoctorProfile(doctorDB.getDoctorProfile());
			}

			if (doctorDB != null) {
				doctorDB.setRatings(rate);
				DoctorDatabaseManager.getInstance().addDoctor(doctorDB);
			}


			ratingText.setText(rate);
		}

		// dr name
		if (nameText.getText().toString().isEmpty()) {
			nameText.setText(doctor.getName());
		}

		// dr speciality
		if (specialityText.getText().toString().isEmpty()) {
			specialityText.setText(doctor.getTopic());
		}

		// dr video text
		introVideoText.setText(activity.getResources().getString(R.string.watch_video) + "  -  " + doctor.getName() + " " + activity.getString(R.string.introduction));

		// dp pic
		String imageUrl = doctor.getImageLocation();
		// The same image URL feeds both the round avatar and the blurred background view.
		Utilities.loadDoctorImage(activity, imageUrl, profileImage);

		String imageUrl2 = doctor.getImageLocation();
		Utilities.loadDoctorImageView(activity, imageUrl2, blurredProfileImage);


		if (educationText.getText().toString().isEmpty()) {
			educationText.setText(doctor.getQualification());
		}

		String languageCode = LocaleHelper.getLanguageName();
		// The experience comes from the language-specific doctor row for the current language
		// name; if that lookup yields no row, the exception ends this method and the caller logs
		// it.
		String experience = DoctorDatabaseLanguageManager.getInstance().getDoctorOnLanguageandId(doctorServerId, languageCode).getExperience();

		if (!TextUtils.isEmpty(experience)) {
			experienceLayout.setVisibility(View.VISIBLE);
			String labelExperience = activity.getResources().getString(R.string.doc_yrs_exp);
			// The string resource carries a [YEARS] placeholder, so an experience of "12" replaces
			// that token with 12 in the shown label.
			String replacedLabel = labelExperience.replace("[YEARS]", experience);
			experienceText.setText(replacedLabel);
		} else {
			experienceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Records the message's server id in the static ChatScreen.priceCardMessageId, then posts the
	 * card event with title set to the consultation id, subtitle to the doctor id, button text to
	 * pricingOptions, price to the message's server id and expiry text to contentTag.
	 */
	private void postPriceCardEvent() {
		try {
			ChatScreen.priceCardMessageId = message.getServerMessageId();
		} catch (Exception e) {
			Lg.logException(e);
		}


		ChatDocV95ExpPriceCardEvent ppdCard = new ChatDocV95ExpPriceCardEvent();
		ppdCard.setTitle(serverConsultationId);
		ppdCard.setSubtitle(message.getDoctorId());
		ppdCard.setButtonText(pricingOptions);
		ppdCard.setPrice(message.getServerMessageId());
		ppdCard.setExpiryText(contentTag);
		ppdCard.setVisible(true);
		App.getEventBus().post(ppdCard);
	}

	/**
	 * The profile is a JSON array of per-language objects. "Hindi" is chosen when the app's
	 * two-letter language is "hi", otherwise "English", and only the first entry whose "language"
	 * matches case-insensitively is used. With no match, or no profile, no view here changes,
	 * hospital visibility included. Any JSON error is logged and leaves the views as they stood.
	 */
	private void applyLocalizedDoctorProfile() {

		try {
			String doctorProfile = doctor.getDoctorProfile();

			if (!TextUtils.isEmpty(doctorProfile)) {
				JSONArray profileArray = new JSONArray(doctorProfile);
				String language = "English";

				if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
					language = "Hindi";
				}

				for (int i = 0; i < profileArray.length(); i++) {

					String value = profileArray.getJSONObject(i).optString("language");

					if (value.equalsIgnoreCase(language)) {

						String name = profileArray.getJSONObject(i).optString("name");
						// The education line is read from the "speciality" key and the speciality
						// line from the "topic" key.
						String qualification = profileArray.getJSONObject(i).optString("speciality");
						String speciality = profileArray.getJSONObject(i).optString("topic");

						if (!TextUtils.isEmpty(name)) {
							this.nameText.setText(name);
						}

						if (!TextUtils.isEmpty(speciality)) {
							this.specialityText.setText(speciality);
						}

						if (!TextUtils.isEmpty(qualification)) {
							this.educationText.setText(qualification);
						}

						String hospitalName = profileArray.getJSONObject(i).optString("hospitalName");
						videoUrl = profileArray.getJSONObject(i).optString("video");

						// The hospital block shows only when the entry has a hospital name; logo
						// and title then each show or hide on their own values.
						if (!TextUtils.isEmpty(hospitalName)) {
							hospitalNameText.setText(profileArray.getJSONObject(i).optString("hospitalName"));
							hospitalInfoLayout.setVisibility(View.VISIBLE);

							String hospitalLogoUrl = profileArray.getJSONObject(i).optString("hospitalLogo");

							if (!TextUtils.isEmpty(hospitalLogoUrl)) {
								ImageHelpers.loadImagePicasso(activity, hospitalLogoUrl, hospitalLogo, -1);
								hospitalLogo.setVisibility(View.VISIBLE);
							} else {
								hospitalLogo.setVisibility(View.GONE);
							}
							String hospitalTitle = profileArray.getJSONObject(i).optString("hospitalTitle");

							if (!TextUtils.isEmpty(hospitalTitle)) {
								hospitalTitleText.setText(hospitalTitle);
								hospitalTitleText.setVisibility(View.VISIBLE);
								hospitalInfoLayout.setVisibility(View.VISIBLE);
							} else {
								hospitalTitleText.setVisibility(View.GONE);
							}

						} else {
							hospitalInfoLayout.setVisibility(View.GONE);
						}
						break;
					}
				}
			}

		} catch (Exception e) {
			Lg.logException(e);
		}
	}

	/**
	 * Three views get this holder as click listener: the upper card, the view-profile text and the
	 * talk-to-doctor layout, which onClick tells apart by id.
	 */
	private void initView(View itemView) {

		profileImage = (CircleImageView) itemView.findViewById(R.id.imgVw_doc);
		ratingText = (CustomRobotoTextViewRegular) itemView.findViewById(R.id.txtVw_docRating);
		nameText = (CustomRobotoTextViewBold) itemView.findViewById(R.id.txtVw_docName);
		educationText = (CustomRobotoTextViewRegular) itemView.findViewById(R.id.txtVw_docEducation);
		experienceText = (CustomRobotoTextViewRegular) itemView.findViewById(R.id.txtVw_docExperience);
		viewProfileText = (CustomRobotoTextViewRegular) itemView.findViewById(R.id.txtVw_viewProfile);
		viewProfileText.setOnClickListener(this);
		reviewsCountText = (CustomRobotoTextViewMedium) itemView.findViewById(R.id.txt_dr_card_reviews);
		introVideoText = (CustomRobotoTextViewRegular) itemView.findViewById(R.id.txtVw_intro_video);
		upperCardLayout = (LinearLayout) itemView.findViewById(R.id.card_part_upper);
		upperCardLayout.setOnClickListener(this);
		hospitalNameText = (CustomRobotoTextViewBold) itemView.findViewById(R.id.tv_hospital_name);
		hospitalTitleText = (CustomRobotoTextViewBold) itemView.findViewById(R.id.tv_hospital_title);
		hospitalLogo = (ImageView) itemView.findViewById(R.id.iv_hospital_logo);
		hospitalInfoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_hospital_info);
		ratingBar = (RatingBar) itemView.findViewById(R.id.rating_dr_card);

		nightIcon = (ImageView) itemView.findViewById(R.id.img_night_icon);
		unavailableText = (CustomRobotoTextViewMedium) itemView.findViewById(R.id.txt_doctor_unavailable);
		nightPaymentText = (CustomRobotoTextViewMedium) itemView.findViewById(R.id.txt_night_payment1);
		experienceLayout = (LinearLayout) itemView.findViewById(R.id.ll_docExperience);
		onlineText = (CustomRobotoTextViewMedium) itemView.findViewById(R.id.txt_doc_online);
		specialityText = (CustomRobotoTextViewRegular) itemView.findViewById(R.id.txtVw_docSpeciality);

		talkToDrLayout = (LinearLayout) itemView.findViewById(R.id.lnrLyt1);
		talkToDrLayout.setOnClickListener(this);

		reviewsTitleText = (CustomRobotoTextViewBold) itemView.findViewById(R.id.txt_doc_reviews);
		reviewsMainLayout = (LinearLayout) itemView.findViewById(R.id.ll_reviews_main);
		reviewsLayout = (LinearLayout) itemView.findViewById(R.id.ll_reviews);
	}

	/**
	 * Returns early while no doctor is bound. The fee is passed as a string, so 500 becomes "500".
	 */
	private void showDocProfileScreen() {
		if (doctor == null) {
			return;
		}
		EventReporterUtilities.reportEvent("name", serverConsultationId, ApplicationValues.currentPatient.getId(), "Chat");
		DoctorProfileActivityNew.launchForDoctorWithService(activity, doctor.getId(), serverConsultationId, false, "chat", ChatScreen.sHideWalletDetails, consultationFees + "", pricingOptions);
	}

	/**
	 * Stores the adapter row, then does the full bind.
	 */
	public void bind(Message message, String contentTag, Activity activity, String serverConsultationId, int row) {
		position = row;
		loadDataIntoUI(message, contentTag, activity, serverConsultationId);
	}

	/**
	 * Being sticky, the last posted DoctorReviews reaches this holder on registration even if it
	 * was posted before; it is removed at the end so later registrations do not replay it. The
	 * event is not matched to this card's doctor.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void gotDrReviewsEvent(DoctorReviews drReviews) {

		if (drReviews != null) {
			reviewsCountText.setText(drReviews.getCount() + " " + activity.getResources().getString(R.string.text_reviews));
			this.ratingBar.setRating(Float.parseFloat(drReviews.getRating()));

			if (hidePricingOption == false) {
				Context context = this.nameText.getContext();
				ArrayList<DoctorReview> reviews = drReviews.getReviews();

				LayoutInflater inflater = LayoutInflater.from(context);

				// At most ten reviews are shown: 14 reviews give 10 rows, 3 give 3. This cap also
				// keeps getReviewAgeLabel within its named cases.
				int reviewsSize = 10;

				if (reviews.size() < 10) {
					reviewsSize = reviews.size();
				}

				if (reviews.size() > 0) {
					reviewsMainLayout.setVisibility(View.VISIBLE);
					reviewsTitleText.setText(String.format("%s %s","Reviews for", doctor.getName()));
					// Clears old rows so a recycled holder or a repeat event does not stack
					// duplicates.
					reviewsLayout.removeAllViews();

					for (int i = 0; i < reviewsSize; i++) {
						DoctorReview review = reviews.get(i);
						LayoutItemUserReviewChatDocCardBinding userReviewBinding = LayoutItemUserReviewChatDocCardBinding.inflate(inflater, null, false);
						String name = review.getPatientName();
						// mask the first word of the reviewer's name except its first letter
						StringBuilder processedName = new StringBuilder();
						// "Abcd Efg" becomes "A*** Efg": the loop stops at the space holding
						// "A***", and the following loop appends " Efg" from index 4. A single
						// word "Sam" gives "S**"; an empty name gives an empty label.
						for (int j = 0; j < name.length(); j++) {
							if (name.charAt(j) == ' ') {
								break;
							} else if (j == 0) {
								processedName.append(name.charAt(0));
							} else {
								processedName.append("*");
							}
						}
						if (processedName.length() < name.length()) {

							for (int j = processedName.length(); j < name.length(); j++) {
								processedName.append(name.charAt(j));
							}
						}
						userReviewBinding.userNameText.setText(processedName.toString());
						userReviewBinding.setDoctorReview(review);
						// The age label depends only on the row's position, not on the review's
						// data.
						String reviewAge = getReviewAgeLabel(i);

						userReviewBinding.timeText.setText(reviewAge);
						reviewsLayout.addView(userReviewBinding.getRoot());
					}
				}
				else {
					reviewsMainLayout.setVisibility(View.GONE);

				}
			}
			else {
				reviewsMainLayout.setVisibility(View.GONE);
			}
		}
		else {
			reviewsMainLayout.setVisibility(View.GONE);
		}

		App.getEventBus().removeStickyEvent(drReviews);

	}

	/**
	 * Order matters: the three text views are cleared before the localized profile and
	 * bindDoctorInfo fill them, and fields are parsed before captions and the price card read
	 * them. A failure in one guarded step is logged and later steps still run with whatever values
	 * the fields hold.
	 */
	public void loadDataIntoUI(Message message, String contentTag, Activity activity, String serverConsultationId) {
		try {
			this.message = message;
			nameText.setText("");
			specialityText.setText("");
			educationText.setText("");

			this.activity = activity;

			this.contentTag = contentTag;

			this.serverConsultationId = serverConsultationId;

			try {
				// On failure the consultation field keeps the value from the holder's previous
				// bind.
				this.consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(this.serverConsultationId);
			} catch (Exception e) {
				Lg.logException(e);
			}

			this.consultationListSize = ConsultationDatabaseManager.getInstance().getConsultationListSize();

			// A patient id that is not numeric throws here; the outer catch logs it and only the
			// price-card step still runs.
			this.patientId = Integer.valueOf(ApplicationValues.currentPatient.getPatId());


			try {

				// Expects {"params": {"doctorData": {...}, "doctor": ..., "consultationFees":
				// ...}}; a missing required key throws JSONException, caught below, which skips
				// the broadcast but still runs bindDoctorInfo and the captions. Optional keys
				// default to 0, empty strings, false or null arrays.
				JSONObject json = new JSONObject(message.getContentMeta());
				JSONObject params = json.getJSONObject("params");
				JSONObject doctorObj = params.getJSONObject("doctorData");
				doctor = new Doctor();
				doctor.jsonPopulateDoctor(doctorObj);

				doctorServerId = params.getString("doctor");
				// A fee that is not an integer throws NumberFormatException, which the outer catch
				// handles, so the rest of the bind except the price card is skipped.
				consultationFees = Integer.valueOf(params.getString("consultationFees"));
				hide30MinResponse = params.optInt("hide_30minresp");
				caption1Text = params.optString("caption_1_text");
				caption2Text = params.optString("caption_2_text");
				caption1NightInvisible = params.optInt("caption_1_nighttime_invisible");
				caption2NightInvisible = params.optInt("caption_2_nighttime_invisible");
				caption3Text = params.optString("caption_3_text");
				caption4Text = params.optString("caption_4_text");
				caption3NightInvisible = params.optInt("caption_3_nighttime_invisible");
				caption4NightInvisible = params.optInt("caption_4_nighttime_invisible");
				availableTime = params.optJSONArray("available_time");
				pricingOptions = params.optString("pricingOptions");
				// Runs after the doctor is populated and before bindDoctorInfo, so localized name,
				// speciality and education win over the doctor object's values.
				applyLocalizedDoctorProfile();
				isConsultationFree = params.optBoolean("isConsultationFree", false);
				hidePricingOption = params.optBoolean("hidePricingOption", false);

				if (consultation != null) {
					hasAcceptedConsultation = !TextUtils.isEmpty(consultation.getAcceptedConsultation());
				}


				if (availableTime != null) {
					availableTimeStart = availableTime.optDouble(0);
					availableTimeEnd = availableTime.optDouble(1);
				}
				nightHours = params.optJSONArray("night_hours");
				if (nightHours != null) {
					nightHourStart = nightHours.optDouble(0);
					nightHourEnd = nightHours.optDouble(1);
				}

				try {
					ChatScreen.consultationFee = consultationFees + "";
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (doctor == null || TextUtils.isEmpty(doctorServerId)) {
					doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId);
					doctorServerId = doctor.getId();
				}

				if (doctor == null) {
					return;
				}

				// Sent with the app's local permission, so only receivers holding that permission
				// get the doctor id and local consultation id.
				Intent intent = new Intent(Utilities.doctorAssignedRefreshAction);
				intent.putExtra("doctorId", doctorServerId);
				intent.putExtra("localConsultationId", message.getLocalConsultationId());
				ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));

			} catch (JSONException e) {
				Lg.logException(e);
			}


			// Runs even when parsing failed, using whatever doctor the field still holds; a null
			// doctor throws inside and is logged here.
			try {
				bindDoctorInfo();
			} catch (Exception e) {
				Lg.logException(e);
			}

			// With night hours, inside the night range: inside the available range hides all, else
			// each caption follows its flag. Outside the night range, outside the available range
			// swaps in the different-time icon and follows the flags, else hides all. Without
			// night hours, the available range alone decides the same way. With neither, caption
			// views show exactly when their text is non-empty.
			try {
				unavailableText.setText(caption1Text);
				nightPaymentText.setText(caption2Text);

				if (null != (nightHours)) {
					if (Utilities.isCurrentTimeInRange(nightHourStart, nightHourEnd)) {
						if (null != availableTime && Utilities.isCurrentTimeInRange(availableTimeStart, availableTimeEnd)) {
							nightIcon.setVisibility(View.GONE);
							unavailableText.setVisibility(View.GONE);
							nightPaymentText.setVisibility(View.GONE);
						} else {
							// This branch keeps the icon drawable it already has rather than
							// setting one.
							if (caption1NightInvisible == 1) {
								nightIcon.setVisibility(View.GONE);
								unavailableText.setVisibility(View.GONE);
							} else {
								nightIcon.setVisibility(View.VISIBLE);
								unavailableText.setVisibility(View.VISIBLE);
							}

							if (caption2NightInvisible == 1) {
								nightPaymentText.setVisibility(View.GONE);
							} else {
								nightPaymentText.setVisibility(View.VISIBLE);
							}

						}
					} else {
						if (null != availableTime && !Utilities.isCurrentTimeInRange(availableTimeStart, availableTimeEnd)) {
							nightIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_different_time));
							if (caption1NightInvisible == 1) {
								nightIcon.setVisibility(View.GONE);
								unavailableText.setVisibility(View.GONE);
							} else {
								nightIcon.setVisibility(View.VISIBLE);
								unavailableText.setVisibility(View.VISIBLE);
							}

							if (caption2NightInvisible == 1) {
								nightPaymentText.setVisibility(View.GONE);
							} else {
								nightPaymentText.setVisibility(View.VISIBLE);
							}

						} else {
							nightIcon.setVisibility(View.GONE);
							unavailableText.setVisibility(View.GONE);
							nightPaymentText.setVisibility(View.GONE);
						}
					}
				} else if (null != availableTime) {
					if (!Utilities.isCurrentTimeInRange(availableTimeStart, availableTimeEnd)) {
						nightIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_different_time));
						if (caption1NightInvisible == 1) {
							nightIcon.setVisibility(View.GONE);
							unavailableText.setVisibility(View.GONE);
						} else {
							nightIcon.setVisibility(View.VISIBLE);
							unavailableText.setVisibility(View.VISIBLE);
						}

						if (caption2NightInvisible == 1) {
							nightPaymentText.setVisibility(View.GONE);
						} else {
							nightPaymentText.setVisibility(View.VISIBLE);
						}
					} else {
						nightIcon.setVisibility(View.GONE);
						unavailableText.setVisibility(View.GONE);
						nightPaymentText.setVisibility(View.GONE);
					}
				} else if (TextUtils.isEmpty(caption1Text) && TextUtils.isEmpty(caption2Text) && TextUtils.isEmpty(caption3Text) && TextUtils.isEmpty(caption4Text)) {
					nightIcon.setVisibility(View.GONE);
					unavailableText.setVisibility(View.GONE);
					nightPaymentText.setVisibility(View.GONE);
				} else {
					if (!TextUtils.isEmpty(caption1Text)) {
						nightIcon.setVisibility(View.VISIBLE);
						unavailableText.setVisibility(View.VISIBLE);
					} else {
						nightIcon.setVisibility(View.GONE);
						unavailableText.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(caption2Text)) {
						nightPaymentText.setVisibility(View.VISIBLE);
					} else {
						nightPaymentText.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				Lg.logException(e);
			}

		} catch (Exception e) {
			Lg.logException(e);
		}

		// The price card is posted even when earlier steps failed; a failure here, as with a null
		// message, is logged.
		try {
			postPriceCardEvent();
		} catch (Exception e) {
			Lg.logException(e);
		}
	}

	/**
	 * Both profile clicks open the same screen but report different event names; the
	 * talk-to-doctor click only posts a shake event for other subscribers.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.card_part_upper) {
			showDocProfileScreen();
			EventReporterUtilities.reportEvent("card_view_profile", serverConsultationId, ApplicationValues.currentPatient.getId(), "ChatDocPriceCardNewFlow");
		} else if (id == R.id.txtVw_viewProfile) {
			showDocProfileScreen();
			EventReporterUtilities.reportEvent("card_btn_view_profile", serverConsultationId, ApplicationValues.currentPatient.getId(), "ChatDocPriceCardNewFlow");
		} else if (id == R.id.lnrLyt1) {
			App.getEventBus().post(new ChatDoctorCardTalkToDrBtnShake());
		}
	}

	/**
	 * Fixed labels by index: 0 is "1 hr back", 1–2 "3 hrs back", 3–4 "6 hrs back", 5–6
	 * "Yesterday", 7–8 "3 days ago", 9 "4 days ago", any other index an empty string.
	 */
	private String getReviewAgeLabel(int i) {


		switch (i) {
			case 0:
				return "1 hr back";
			case 1:
			case 2:
				return "3 hrs back";
			case 3:
			case 4:
				return "6 hrs back";
			case 5:
			case 6:
				return "Yesterday";
			case 7:
			case 8:
				return "3 days ago";
			case 9:
				return "4 days ago";
			default:
				return "";
		}
	}

	int layoutResId = R.layout.row_chat_doc_new_flow;

	/**
	 * Static, so the layout id can be read without a holder instance.
	 */
	public static int getLayoutResource() {
		return R.layout.row_chat_doc_new_flow;
	}
}

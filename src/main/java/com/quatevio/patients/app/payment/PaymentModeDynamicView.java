package com.quatevio.patients.app.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.DoctorProfileEvent;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.RestAPIUtilsV2;

import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * For showing different views for payment.
 */
public class PaymentModeDynamicView {
    private Context context;
    private String doctorServerId;

    private RelativeLayout layoutPayment;

	private String topic;
	TextView reviewerNameView;
	TextView reviewDescriptionView;
	TextView moreReviewsButton;
	private Doctor selectedDoctor;

	private int viewType;
	// Holds the doctor card of a doctor whose profile is being fetched, and the type it was asked for
	private FrameLayout pendingDoctorCard;
	private int pendingViewType;
	private onClickListener moreReviewsClickListener;
	// Active friends count is picked from these, depending on whether the patient id is even or odd.
	private int[] activeFriendsBaseCounts = new int[]{3,5};
	private int[] activeFriendsAltCounts = new int[]{4,6};
	private String[] testimonialTemplates = new String[]{"\"I recommend MediTalk happily. The doctor was friendly and patient. Thanks %s\"",
			"\"Thanks a lot %s. You understood my problem and helped me! \"",
			"\"Very satisfied with consultation with %s. Listened without hurry and gave correct medicines.\"",
			"\"Thanks %s. You are friendly and caring. Really appreciate it!\"",
			"\"Am grateful to you %s. I had been stressed for a while, but you have really helped! \"",
			"\"Very good doctor. Good, solid, deep medical knowledge. Kind also. Thanks %s\"",
			"\"Had met many doctors had not recovered. Followed doctor advise. Feel much better. Thanks %s. \"",
			"\"Had been quite stressed for many days. Will follow treatment given by %s\"",
			"\"Nice doctor. Doesn\u2019t give unnecessary medicines. Good advise. Thanks %s\"",
			"\"Good diagnosis. Have followed advise and have been improving. Thanks %s\""};
	private String[] maskedReviewerNames = new String[]{"Lavanya ****", "Tarun *******", "Nirmala ***", "Ishita ****",
			"Varun ********", "Pallavi ****", "Shreya ********", "Kavitha ******", "Rohan *****", "Manish *****"};

	private String[] reviewTexts = new String[] {
   "Thank you so much for attention to details, Dr.. Interaction with you was very helpful. :)",
	"Dr is too good I hope my problem will be solved soon thank u so much doctor. God bless!",
	"Great Advice, Polite and Kind. Followed up very sincerely and gave very correct guidance. Also accurately diagnosed the issues. Once again, thanks doc!",
	"the doctor is polite and has suggested medicine hope it works on me. have a good day doctor. thankyou! ",
	"Nice Doc and has dedication towards the job, one can openly share the problem",
	"dr is very good in nature and i am satisfied and comfortable. Already feel better. lets see how it goes after complete medication course.",
	"excellent conversation! Doctor very detail oriented. Thanks doctors, am grateful!",
	"Good doctor..... diagnosis was correct and I got relieve from my problem...",
	"amazing app. And thank you doctor, and its easy to get the solution just by sitting in home",
	"very good & helpful doctor.. answer the query very calmly.. will definitely recommend doctor as well as the app",
	"doctor was extremely kind. even though it was a late time, spent time with me, made me understand issue. gave medicines also which are antibiotic. so great. ",
	"its nice being able to talk to good doctors online, without having to go to clinic and waiting. thank you doctor for listening patiently. have already exercises recommended by you and feel better. ",
	"i knew my problem was more about lifestyle than about some specific disease. thanks for helping me understand this properly and helping me start on road to health, without heavy medicines. ",
	"open minded doctor. despite me asking many questions did not get angry, and impatient. have started taking precautions suggested and feels better. ",
	"i hate medicines. i have many allergies. doctor suggested lifestyle changes rather than medicines unlike many medicines. thank you doctor. i will ask if i have more questions. thanks",
	"Doctor is very patient and asks all imp questions. happy with da diagnosis...",
	"Got help from the doctor late at night. really useful... Dr is best..",
	"Really Good. Doctor is very kind and explained everything properly.. God Bless!",
	"Was looking for a cure for my condition for a long time and finally got the doctor who listens to me and provide the cure. Thanks a lot.",
	"Experienced doctor. Understood my symptoms and gave medication accordingly. Really helpful.",
	"Dr is really quick in response. Awsome doctor. Highly recommended",
	"Doctor gives time and proper diagnosis. Very happy. Thank you",
	"Dr is kind and helping. Happy with the diagnosis provided. Got quick help when i need the most."};

	private String[] reviewerNames = new String[] {
			"Arjun Mehta",
			"Nikhil Bansal",
			"Dhruv",
			"Kunal Bansal",
			"Harsha K",
			"Vamsi Teja",
			"Sneha Iyer",
			"Yashwant P",
			"Pankaj Mishra",
			"Rekha Devi",
			"Sangeeta Mohan",
			"Anjali Kulkarni",
			"Pooja Shah",
			"Lakshmi Bose",
			"Revathi Murthy",
			"Geetha Rani",
			"Ravi Verma",
			"Dinesh Rathore",
			"Usha Prakash",
			"Ankur Tripathi",
			"Rahul Bose",
			"Srinivas Raghava ",
			"Imran Qureshi"
	};

    public PaymentModeDynamicView(Context context, String doctorServerId, String topic) {
        this.context = context;
        this.doctorServerId = doctorServerId;
        this.topic = topic;
    }

	private void setRandomReview(){
		// Generate random index Testimonial
		int index = new Random().nextInt(reviewTexts.length);

		reviewDescriptionView.setText(reviewTexts[index]);
		reviewerNameView.setText(reviewerNames[index]);
	}
    private View inflateDoctorCard(Doctor doctor,int viewType){
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        try {
            view = inflater.inflate(R.layout.layout_payment_dr_info, null);
            layoutPayment = (RelativeLayout) view.findViewById(R.id.layout_payment_dr);
            ImageView imgView_doc = (ImageView) view.findViewById(R.id.imgVw_doc);
            TextView doctor_name_txt = (TextView) view.findViewById(R.id.txt_doctor_name);
            RatingBar drRatingBar = (RatingBar) view.findViewById(R.id.rating_dr);
            TextView txt_dr_no_ratings = (TextView) view.findViewById(R.id.txt_dr_no_ratings);
            TextView call_us_txt = (TextView) view.findViewById(R.id.call_us_txt);
            TextView txt_dr_info = (TextView) view.findViewById(R.id.txt_doctor_info);
            drRatingBar.setVisibility(View.GONE);
            txt_dr_no_ratings.setVisibility(View.GONE);
            if(viewType == 1) {
                DoctorProfileController dpController = new DoctorProfileController();
                dpController.fetchDoctorRatings(doctor);
                String image_path = doctor.getImageLocation();
                if (image_path != null && !image_path.equalsIgnoreCase("null") && !image_path.equals("undefined") && image_path.length() > 1) {
                    ImageHelpers.loadImagePicasso(context, doctor.getImageLocation(), imgView_doc, R.mipmap.doctor_dummy);
                }

                doctor_name_txt.setText(doctor.getName());
                String docInfoTxt = context.getResources().getString(R.string.txt_top_doctor);
                JSONArray topicsObjects = new JSONObject(ApplicationValues.remoteConfig.getString("TOPICS_JSON")).getJSONArray("topics");
                String topicDisplayName = "";
                for (int i = 0; i < topicsObjects.length(); i++) {
                    if (topicsObjects.getJSONObject(i).getString("topic").equalsIgnoreCase(this.topic)) {
                        topicDisplayName = topicsObjects.getJSONObject(i).getString("topicTitleShown");
                        break;
                    }
                }
                topicDisplayName = "\"" + topicDisplayName + "\"";
                String consultId = PaymentDataHolder.getInstance().getConsultId();
                Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultId);
                if (consultation != null) {
                    String subTopicName = consultation.getSubTopic();
                    if (!TextUtils.isEmpty(subTopicName))
                        topicDisplayName = "\"" + subTopicName + "\"";
                }
                docInfoTxt = String.format(this.context.getResources().getString(R.string.txt_top_doctor), topicDisplayName);
                SpannableString doctorInfoString = new SpannableString(docInfoTxt);
                doctorInfoString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.quatevio_pink_payment)), doctorInfoString.toString().indexOf(topicDisplayName), doctorInfoString.toString().indexOf(topicDisplayName) + topicDisplayName.length(), 0);
                txt_dr_info.setText(doctorInfoString);
                if (selectedDoctor != null) {
                    String ratings = String.valueOf(selectedDoctor.getRatings());
                    if (ratings.length() > 3)
                        ratings = ratings.substring(0, 3);
                    doctor.setRatings(ratings);
                }
                layoutPayment.setVisibility(View.VISIBLE);
            }
			else if (viewType == 7) {
				view = inflater.inflate(R.layout.layout_payment_details_top_section, null);
				LinearLayout layout_payment_top_section = (LinearLayout) view.findViewById(R.id.linear_payment_top_section);
				ImageView img_top_section = (ImageView) view.findViewById(R.id.img_top_section);
				TextView text_top_section = (TextView) view.findViewById(R.id.text_top_section);

				//  TESTIMONIAL - (REVIEWER_NAME)
				String doctorName = doctor.getName();
				int templateIndex = new Random().nextInt(10);
				text_top_section.setText(String.format(testimonialTemplates[templateIndex], doctorName)
						+ " - " + maskedReviewerNames[templateIndex]);
				text_top_section.setTextColor(Color.parseColor("#505b86"));
				SpannableString p = new SpannableString(text_top_section.getText().toString());
				p.setSpan(new StyleSpan(Typeface.BOLD), p.toString().indexOf(maskedReviewerNames[templateIndex]), p.toString().indexOf(maskedReviewerNames[templateIndex]) + maskedReviewerNames[templateIndex].length(), 0);
				text_top_section.setText(p);

				img_top_section.setImageResource(R.drawable.ic_testimonial_payment);
				layout_payment_top_section.setBackgroundResource(R.drawable.background_rectangle_rounded_corners_purple);
				layout_payment_top_section.setVisibility(View.VISIBLE);
			}
			else if (viewType == 9) {
				view = inflater.inflate(R.layout.doctor_reviews_card, null);
				reviewerNameView = (TextView) view.findViewById(R.id.tv_doc_review_person);
				reviewDescriptionView = (TextView) view.findViewById(R.id.tv_doc_review_desc);
				moreReviewsButton = (TextView) view.findViewById(R.id.tv_doc_review_more);
				moreReviewsButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (moreReviewsClickListener != null) {
							moreReviewsClickListener.onMoreClicked();
						}
					}
				});
				setRandomReview();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        return view;
    }

	public interface onClickListener {
		void onMoreClicked();
	}

	public View getViewForType(int viewType){
        View view = null;
		this.viewType = viewType;
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		try {
			App.getEventBus().register(this);
		}catch(Exception ex){
			ex.printStackTrace();
		}
        switch(viewType) {
            case 1:
                if (!TextUtils.isEmpty(PaymentDataHolder.getInstance().getConsultId()) && (!TextUtils.isEmpty(PaymentDataHolder.getInstance().getConsultId())) && !PaymentDataHolder.getInstance().getConsultId().equalsIgnoreCase("0")) {

                    try {
                        if (doctorServerId != null && doctorServerId.length() > 0) {
                            Doctor doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId);
                            if (doctor != null) {
                                view = inflateDoctorCard(doctor, viewType);
                            }else{
                                RestAPIUtilsV2.fetchDoctorProfile(doctorServerId, 0, "", topic);
                                view = pendingDoctorCard = new FrameLayout(context);
                                pendingViewType = viewType;
                            }
                        } else {
                            EventReporterUtilities.reportEvent("Invalid DoctorID", "", "", PayDetailsFragment.class.getSimpleName());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }else{
                    if (layoutPayment != null) {
                        layoutPayment.setVisibility(View.GONE);
                    }
                }
                break;
            case 6: {
				view = inflater.inflate(R.layout.layout_payment_details_top_section, null);
				LinearLayout layout_payment_top_section = (LinearLayout) view.findViewById(R.id.linear_payment_top_section);
				ImageView img_top_section = (ImageView) view.findViewById(R.id.img_top_section);
				TextView text_top_section = (TextView) view.findViewById(R.id.text_top_section);
				img_top_section.setImageResource(R.drawable.ic_user_friends_talked);
				layout_payment_top_section.setVisibility(View.VISIBLE);
				int currentWeekActiveFriends = 0;
				currentWeekActiveFriends = SharedPrefApp.getInt(ApplicationValues.appContext, "currentWeekActiveFriends", 0);
				if (currentWeekActiveFriends > 0) {
					currentWeekActiveFriends = SharedPrefApp.getInt(ApplicationValues.appContext, "currentWeekActiveFriends", 0);
					text_top_section.setText(String.format(context.getResources().getString(R.string.txt_current_week_active_friends), currentWeekActiveFriends));
				} else {
					int currentWeekActiveFriendsOffset = new Random().nextInt(2);
					if (Integer.valueOf(ApplicationValues.currentPatient.getPatId()) % 2 == 0){
						currentWeekActiveFriends = activeFriendsBaseCounts[currentWeekActiveFriendsOffset];
					}
					else{
						currentWeekActiveFriends = activeFriendsAltCounts[currentWeekActiveFriendsOffset];
					}

					text_top_section.setText(String.format(context.getResources().getString(R.string.txt_current_week_active_friends), currentWeekActiveFriends));
					SharedPrefApp.saveInt(ApplicationValues.appContext, "currentWeekActiveFriends", currentWeekActiveFriends);
				}

				text_top_section.setTextColor(Color.parseColor("#1d7ddc"));
				SpannableString p = new SpannableString(text_top_section.getText().toString());
				p.setSpan(new StyleSpan(Typeface.BOLD), p.toString().indexOf(Integer.toString(currentWeekActiveFriends)), p.toString().indexOf(Integer.toString(currentWeekActiveFriends)) + Integer.toString(currentWeekActiveFriends).length(), 0);
				text_top_section.setText(p);
				layout_payment_top_section.setBackgroundResource(R.drawable.background_rectangle_rounded_corners_blue);
                break;
            }
            case 2: {
                view = inflater.inflate(R.layout.layout_payment_details_top_section_praised_info, null);
                LinearLayout layout_payment_top_section_praised_info = (LinearLayout) view.findViewById(R.id.linear_payment_top_section_praised_info);
                ImageView img_top_section = (ImageView) view.findViewById(R.id.img_top_section_praised);
                layout_payment_top_section_praised_info.setVisibility(View.VISIBLE);
                // Hindi newspaper image for the Hindi locale, English otherwise.
                if (LocaleHelper.getLanguage2(context.getApplicationContext()).equalsIgnoreCase("hi")) {
                    img_top_section.setImageResource(R.drawable.img_hindi_newspaper);
                }else{
                    img_top_section.setImageResource(R.drawable.img_english_newspaper);
                }
                break;
            }
            case 3: {
				view = inflater.inflate(R.layout.layout_payment_details_top_section, null);
				LinearLayout layout_payment_top_section = (LinearLayout) view.findViewById(R.id.linear_payment_top_section);
				ImageView img_top_section = (ImageView) view.findViewById(R.id.img_top_section);
				TextView text_top_section = (TextView) view.findViewById(R.id.text_top_section);
				img_top_section.setImageResource(R.drawable.ic_doctor_green_sexy);
				layout_payment_top_section.setVisibility(View.VISIBLE);

				// Refresh the active consult count after every 30 minutes
				long activeConsultSyncTime = SharedPrefApp.getLong(ApplicationValues.appContext, "activeConsultsSyncTime", 0);
				int activeConsultCount;
				if ((System.currentTimeMillis() - activeConsultSyncTime) > 1800000L) {
					int baseCount = 300;
					activeConsultCount = new Random().nextInt(201) + baseCount;
					text_top_section.setText(String.format(context.getResources().getString(R.string.txt_active_consults), activeConsultCount));
					SharedPrefApp.saveLong(ApplicationValues.appContext, "activeConsultsSyncTime", System.currentTimeMillis());
					SharedPrefApp.saveInt(ApplicationValues.appContext, "activeConsults", activeConsultCount);
				} else {
					activeConsultCount = SharedPrefApp.getInt(ApplicationValues.appContext, "activeConsults", 0);
					text_top_section.setText(String.format(context.getResources().getString(R.string.txt_active_consults), activeConsultCount));
				}

				SpannableString p = new SpannableString(text_top_section.getText().toString());
				p.setSpan(new StyleSpan(Typeface.BOLD), p.toString().indexOf(Integer.toString(activeConsultCount)), p.toString().indexOf(Integer.toString(activeConsultCount)) + Integer.toString(activeConsultCount).length(), 0);
				text_top_section.setText(p);
                break;
            }
            case 4: {
				view = inflater.inflate(R.layout.layout_payment_details_top_section, null);
				LinearLayout layout_payment_top_section = (LinearLayout) view.findViewById(R.id.linear_payment_top_section);
				ImageView img_top_section = (ImageView) view.findViewById(R.id.img_top_section);
				TextView text_top_section = (TextView) view.findViewById(R.id.text_top_section);
				layout_payment_top_section.setVisibility(View.VISIBLE);
				// Refresh the current week consult count after every 24 hours
				img_top_section.setImageResource(R.drawable.ic_check_consulted);
				long activeConsultSyncTime = SharedPrefApp.getLong(ApplicationValues.appContext, "currentWeekConsultsSyncTime", 0);
				int currentWeekConsultCount = 0;
				if ((System.currentTimeMillis() - activeConsultSyncTime) > 86400000L) {
					int baseCount = 300;
					currentWeekConsultCount = new Random().nextInt(201) + baseCount;
					text_top_section.setText(String.format(context.getResources().getString(R.string.txt_current_week_consults), currentWeekConsultCount));
					SharedPrefApp.saveLong(ApplicationValues.appContext, "currentWeekConsultsSyncTime", System.currentTimeMillis());
					SharedPrefApp.saveInt(ApplicationValues.appContext, "currentWeekConsults", currentWeekConsultCount);
				} else {
					currentWeekConsultCount = SharedPrefApp.getInt(ApplicationValues.appContext, "currentWeekConsults", 0);
					text_top_section.setText(String.format(context.getResources().getString(R.string.txt_current_week_consults), currentWeekConsultCount));
				}

				text_top_section.setTextColor(Color.parseColor("#4a8c3e"));
				SpannableString p = new SpannableString(text_top_section.getText().toString());
				p.setSpan(new StyleSpan(Typeface.BOLD), p.toString().indexOf(Integer.toString(currentWeekConsultCount)), p.toString().indexOf(Integer.toString(currentWeekConsultCount)) + Integer.toString(currentWeekConsultCount).length(), 0);
				text_top_section.setText(p);
				layout_payment_top_section.setBackgroundResource(R.drawable.background_rectangle_rounded_corners_green);
                break;
            }
            case 5: {
				view = inflater.inflate(R.layout.layout_payment_details_top_section, null);
				LinearLayout layout_payment_top_section = (LinearLayout) view.findViewById(R.id.linear_payment_top_section);
				ImageView img_top_section = (ImageView) view.findViewById(R.id.img_top_section);
				TextView text_top_section = (TextView) view.findViewById(R.id.text_top_section);
				layout_payment_top_section.setVisibility(View.VISIBLE);
				img_top_section.setImageResource(R.drawable.ic_shield_trusted);
				text_top_section.setText(R.string.quatevio_trust_no);
				text_top_section.setTextColor(Color.parseColor("#ea9101"));
				SpannableString p = new SpannableString(text_top_section.getText().toString());
				p.setSpan(new StyleSpan(Typeface.BOLD), p.toString().indexOf("30,00,000"), p.toString().indexOf("30,00,000") + 9, 0);
				text_top_section.setText(p);
				layout_payment_top_section.setBackgroundResource(R.drawable.background_rectangle_rounded_corners_orange);
                break;
            }
            case 8: {
				view = inflater.inflate(R.layout.layout_payment_details_top_section, null);
				LinearLayout layout_payment_top_section = (LinearLayout) view.findViewById(R.id.linear_payment_top_section);
				ImageView img_top_section = (ImageView) view.findViewById(R.id.img_top_section);
				TextView text_top_section = (TextView) view.findViewById(R.id.text_top_section);
				layout_payment_top_section.setVisibility(View.VISIBLE);
				img_top_section.setImageResource(R.drawable.ic_iso_logo_payment);
				text_top_section.setText(R.string.quatevio_iso_certified);
				text_top_section.setTextColor(Color.parseColor("#0052a9"));
				text_top_section.setTypeface(null, Typeface.BOLD);
				layout_payment_top_section.setBackgroundResource(R.drawable.background_rectangle_rounded_corners_dark_blue);
                break;
            }
            case 9:
                if (doctorServerId != null && doctorServerId.length() > 0) {
                    selectedDoctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId);

                    if (selectedDoctor != null) {
                        view = inflateDoctorCard(selectedDoctor, viewType);
                    } else {
                        RestAPIUtilsV2.fetchDoctorProfile(doctorServerId, 0, "", topic);
                        view = pendingDoctorCard = new FrameLayout(context);
                        pendingViewType = viewType;
                    }
                } else {
                    EventReporterUtilities.reportEvent("Invalid DoctorID", "", "", PayDetailsFragment.class.getSimpleName());
                }
                break;
            case 7:
                if (!TextUtils.isEmpty(PaymentDataHolder.getInstance().getConsultId()) && (!TextUtils.isEmpty(PaymentDataHolder.getInstance().getConsultId())) && !PaymentDataHolder.getInstance().getConsultId().equalsIgnoreCase("0")) {
                    if (doctorServerId != null && doctorServerId.length() > 0) {
                        selectedDoctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId);

                        if (selectedDoctor != null) {
                            view = inflateDoctorCard(selectedDoctor, viewType);
                            break;
                        } else {
                            RestAPIUtilsV2.fetchDoctorProfile(doctorServerId, 0, "", topic);
                            view = pendingDoctorCard = new FrameLayout(context);
                            pendingViewType = viewType;
                        }
                    } else {
                        EventReporterUtilities.reportEvent("Invalid DoctorID", "", "", PayDetailsFragment.class.getSimpleName());
                    }
                }
				break;
        }

        return view;
    }


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDoctorProfileEvent(DoctorProfileEvent info) {
		if(info.isSuccessFor(doctorServerId) && pendingDoctorCard != null) {
			pendingDoctorCard.addView(inflateDoctorCard(info.getDoctor(), pendingViewType));
		}
	}
}

/*
 * Binds a chat message that carries a doctor card with a payment call-to-action into one
 * RecyclerView row. The four-argument loadDataIntoUI parses the message's content-meta "params"
 * JSON into the doctor, fee, captions, time windows and package and pricing flags. It then picks
 * one of several layouts: start-consultation, pricing options, renewal or plain pay. Doctor
 * details come first from that JSON, then from the local database through an EventBus round trip
 * on a disk thread, and for eligible consultations from a network list shown in a pager. The pay
 * button's onClick routes to the same families of sheets and screens using the conditions
 * evaluated at bind time, so a bind must precede any click. Static fields on ChatAdapter and
 * ChatScreen are shared with other screens: a doctor change sets ChatAdapter.sRefreshPending, and
 * the next bind clears it after clicking or shaking the pay button.
 */
package com.quatevio.patients.app.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.chat.adapter.ChatIllusionDocPagerAdapter;
import com.quatevio.patients.app.chat.adapter.TestimonialAdapter;
import com.quatevio.patients.app.chat.choice.DoctorChoiceFilterSheet;
import com.quatevio.patients.app.chat.model.AssignNewDoctorLIstener;
import com.quatevio.patients.app.chat.model.UpdateChatAdapter;
import com.quatevio.patients.app.chat.packageFlow.GoldChatRenewalBottomSheet;
import com.quatevio.patients.app.chat.packageFlow.StartConsultConfirmationBottomSheet;
import com.quatevio.patients.app.doctor.DoctorProfileActivityNew;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.doctor.models.DoctorIllusionResponse;
import com.quatevio.patients.app.doctor.models.DoctorLanguageData;
import com.quatevio.patients.app.doctor.models.Doctors;
import com.quatevio.patients.app.doctor.models.HospitalData;
import com.quatevio.patients.app.events.PatientCallRecordingEvent;
import com.quatevio.patients.app.events.ScrollViewEvent;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.faq.view.FAQActivity;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.helpers.UIHelpers;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.DoctorProfileEvent;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.PricingOptionsActivity;
import com.quatevio.patients.app.payment.PricingOptionsContainer;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.subjectmatterexpertise.view.activities.SubjectMatterExpertiseActivity;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row holder for the doctor card. It is its own click listener for the pay, share, FAQ, SME and
 * icon views, and it is the pager adapter's view-profile callback, so one instance serves the
 * single card and the doctor pager alike.
 */
public class ChatDocProfileHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ChatIllusionDocPagerAdapter.OnDocViewProfileClickedListener {
	
	/**
	 * Used as the log tag and passed as the source or screen argument on most reported events from
	 * this holder.
	 */
	private static final String logTag = ChatDocProfileHolder.class.getName();
	
	/**
	 * Count of consultations stored locally, refreshed on every bind; the wallet breakdown and the
	 * wallet-expiry note appear only while it is below 6.
	 */
	private int consultationCount = 0;
	private RelativeLayout videoLayout;
	CustomSexyTextView docNameText;
	CustomSexyTextView docEducationText;
	CustomSexyTextView docExperienceText;
	CustomSexyTextView viewProfileText;
	CustomSexyTextView hospitalNameText; 
	CustomSexyTextView hospitalTitleText; 
	private HorizontalScrollView visualQScrollView;
	/**
	 * Replaced by a new adapter each time the doctor-list request returns a non-empty list; it
	 * stays null when the single card is used.
	 */
	private ChatIllusionDocPagerAdapter illusionPagerAdapter;
	ViewPager doctorProfilesPager;
	ImageView hospitalLogo;
	private AppCompatImageView packageIcon;
	CustomSexyTextView packageInfoText;
	
	CustomSexyTextView walletText;
	AppCompatImageView payConsultFeeIcon;
	ImageView docBackground;
	CircleImageView docAvatar;
	String caption1Text;
	String caption2Text;
	/**
	 * When 1, caption 1 and the night icon are hidden inside the night window or outside the
	 * available window; any other value, including the optInt default 0, leaves them shown.
	 */
	int caption1NightInvisible;
	int caption2NightInvisible;
	CustomSexyTextView reviewsText;
	CustomRobotoTextViewMedium doctorUnavailableText;
	CustomRobotoTextViewMedium nightPayment1Text;
	CustomRobotoTextViewMedium nightPayment2Text;
	CustomRobotoTextViewMedium urgentHelpText;
	private CardView changeDoctorContainer;

	private ImageView onlineIcon;
	@Override
	public void onViewProfileClicked(String doctorId) {
		HashMap<String, String> properties = new HashMap<>();
		try {
			properties.put("consultationId", consultationId);
			properties.put("doctorId", doctorId);
			properties.put("patientId", ApplicationValues.currentPatient.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		EventReporterUtilities.reportEventWithMap("drProfileCTAClicked", ApplicationValues.getAppVersion(), doctorId, properties, logTag);
		openDoctorProfile(doctorId);
	}
	
	/**
	 * Same layout id that getLayoutResource returns.
	 */
	int layoutResId = R.layout.row_chat_doc_info_pay;
	Message message;
	Doctor doctor;
	Activity activity;
	String topic;
	/**
	 * doctorId comes from params "doctor" on each bind; it is compared against database and event
	 * doctors so results for a doctor this row no longer shows are dropped.
	 */
	String doctorId, consultationId;
	
	/**
	 * Parsed from params "consultationFees" as an integer; used in the wallet arithmetic and
	 * passed as a string to the profile, FAQ, pricing and payment flows.
	 */
	int consultationFees;
	/**
	 * Fee left after the wallet is applied, clamped to 0 in updateWalletFees.
	 */
	int remainingFees;
	LinearLayout orLayout;
	AppCompatImageView doctorCallIcon;
	CustomSexyTextView clickToPayButton;
	CustomSexyTextView payWithSimplText;
	CustomSexyTextView deleteSubdescText;
	LinearLayout dietChartLayout;
	CustomSexyTextView fullFeesText;

	LinearLayout validityLayout;
	CustomSexyTextView walletAmountText;
	CustomSexyTextView walletExpiryText;
	LinearLayout walletExpiryLayout;
	
	/**
	 * Adapter index from the six-argument bind, forwarded to PricingOptionsContainer.
	 */
	int position = 0;

	ImageView nightIcon;
	ImageView checkedGreenIcon;
	/**
	 * Read with optInt, so 0 when absent; when 1 the response-time row shows only inside the
	 * available-time window.
	 */
	int hide30MinResponse;
	LinearLayout privateLayout;
	CustomSexyTextView deleteText;
	CustomSexyTextView privateText;
	
	CustomSexyTextView validityText;
	CustomSexyTextView validitySubText;
	LinearLayout prescriptionLayout;
	CustomSexyTextView ratingText;
	LinearLayout responseTimeLayout;
	CustomSexyTextView responseTimeText;
	/**
	 * Set from the doctor's profile language data; when still empty, loadDoctorVideoUrl fills it
	 * from the DOCTOR_VIDEOS remote-config entry matching doctorId.
	 */
	private String videoUrl;
	private LinearLayout smeKnowMoreLayout;
	/**
	 * These three belong to this holder. The "know more" click sends the values written by this
	 * holder's most recent bind with SME data.
	 */
	private String smeLanguage, smeTopic, smeSubTopic;
	private CustomSexyTextView smeTopicText;
	private String doctorImageUrl;
	/**
	 * Raw JSON string from params "packageData", empty when absent; parsed for styling and passed
	 * unchanged to the start-consult and renewal sheets.
	 */
	private String packageData;
	private Consultation consultation;

	/**
	 * Read by the pay path: while null the payment amount is consultationFees and no package name,
	 * type or id is sent.
	 */
	PricingOption selectedPricingOption;
	/**
	 * Raw pricing JSON from params, empty when absent; a non-empty value enables the pricing card
	 * and the pricing screen and is forwarded to profile and payment launches.
	 */
	String pricingOptions;
	FrameLayout pricingOptionsContainer;

	LinearLayout specialitiesLayout;

	LinearLayout packageFlowLayout;

	CustomSexyTextView calculatedFeesText;
	LinearLayout chatCallLayout;
	CustomSexyTextView chatText;
	LinearLayout deleteLayout;
	CustomSexyTextView introVideoText;
	private CardView docVideoCard;
	RelativeLayout doctorFeeLayout;
	private RelativeLayout callPlayLayout;
	private AppCompatImageView callPlayIcon;
	Button fbShareButton;
	CustomRobotoTextViewRegular fbShareText;

	/**
	 * Set from params "isConsultationFree" each bind, default false; combined with a remote-config
	 * flag it selects the start-consultation layout and click path.
	 */
	private boolean isConsultationFree = false;
	/**
	 * Default false; when true it suppresses the visual-question block, the audio sample and the
	 * pricing-screen route of the pay click.
	 */
	private boolean hidePricingOption = false;
	/**
	 * Default false; together with no accepted consultation and the doctor-choice experiment it
	 * reveals the change-doctor card.
	 */
	private boolean showDoctorChoice = false;
	private CardView smeKnowMoreCard;

	LinearLayout cardPartUpperLayout;
	LinearLayout cardPartMiddleLayout;
	private LinearLayout visualQContainer;
	private ArrayList<JSONObject> jsonItems = new ArrayList<>();

	private CardView benefitsCard;
	RelativeLayout nightPayment2Layout;
	boolean hideIso;
	/**
	 * When params "hideCTA" is true, setDoctorProfileDetail hides the pay button after filling the
	 * profile.
	 */
	boolean hideCta;

	/**
	 * True when the stored consultation has a non-empty accepted value. It is only reassigned when
	 * that consultation is found, so a bind without one keeps the value from the previous bind of
	 * this holder.
	 */
	private boolean hasAcceptedConsultation = false;
	AppCompatImageView docPhoto;

	LinearLayout onlineConsultLayout;
	LinearLayout specialistLayout;
	LinearLayout timerLayout;
	CustomSexyTextView consultationIncludesText;
	CustomSexyTextView consultationIncludesNewText;
	CustomSexyTextView privateSubdescText;
	/**
	 * The available and night windows are read from two-element JSON arrays, index 0 as start and
	 * 1 as end, and compared with the current time by Utilities.isCurrentTimeBetween; optDouble
	 * yields NaN for a missing element.
	 */
	private double availableTimeStart;
	private double availableTimeEnd;
	private double nightHoursStart;
	private double nightHoursEnd;
	private JSONArray availableTime;
	private JSONArray nightHours;
	LinearLayout hospitalInfoLayout;

	private ConstraintLayout testimonialLayout;
	private RecyclerView testimonialsRecycler;

	/**
	 * Notified after a doctor choice so the adapter can refresh; may be null, in which case a
	 * choice only sets the static flags.
	 */
	private UpdateChatAdapter chatAdapterUpdater;

	/*
		Listener to update when user confirm doctor
	*/
	private AssignNewDoctorLIstener assignDoctorListener;

	/**
	 * Looks up all views and wires listeners once per holder; binding happens later through
	 * loadDataIntoUI. A null updater leaves the field null.
	 */
	public ChatDocProfileHolder(View itemView,UpdateChatAdapter chatAdapterUpdater) {
		super(itemView);
		initView(itemView);
		if(chatAdapterUpdater != null){
			this.chatAdapterUpdater = chatAdapterUpdater;
		}

	}

	/**
	 * Each view that gets a listener here must exist in the row layout, or construction fails on
	 * the null view. Clicks on the pay, share, video, icon, FAQ and SME views go to onClick; the
	 * upper card and view-profile text go to profileClickListener.
	 */
	private void initView(View itemView) {
		docAvatar =  itemView.findViewById(R.id.imgVw_doc);
		docVideoCard = itemView.findViewById(R.id.lnrLyt_docvideo);
		docNameText =  itemView.findViewById(R.id.txtVw_docName);
		docEducationText =  itemView.findViewById(R.id.txtVw_docEducation);
		docExperienceText =  itemView.findViewById(R.id.txtVw_docExperience);
		viewProfileText =  itemView.findViewById(R.id.txtVw_viewProfile);
		ratingText = itemView.findViewById(R.id.tv_rating);
		onlineConsultLayout = itemView.findViewById(R.id.lnLytOnlineConsultation);
		specialistLayout = itemView.findViewById(R.id.lnLytSpecialist);
		timerLayout = itemView.findViewById(R.id.ll_timer_ph_consulatation);
		consultationIncludesText = itemView.findViewById(R.id.tv_consultation_includes);
		benefitsCard = itemView.findViewById(R.id.card_benefits);

		consultationIncludesNewText = itemView.findViewById(R.id.tv_consultation_includes_new);
		deleteSubdescText = (CustomSexyTextView) itemView.findViewById(R.id.tv_delete_subdesc);
		privateSubdescText = itemView.findViewById(R.id.tv_private_subdesc);

		chatText = itemView.findViewById(R.id.txtVw_chat);
		responseTimeText =  itemView.findViewById(R.id.txtVw_responseTime);
		validityText =  itemView.findViewById(R.id.txtVw_validity);
		validitySubText =  itemView.findViewById(R.id.txt_validity_sub);
		deleteText = itemView.findViewById(R.id.tv_delete);
		privateText = itemView.findViewById(R.id.tv_private);
		calculatedFeesText = itemView.findViewById(R.id.txtVw_calculatedFees);
		walletText = itemView.findViewById(R.id.txtVw_wallet);
		payWithSimplText = itemView.findViewById(R.id.txtVw_payWithSimpl);
		fullFeesText = itemView.findViewById(R.id.txtVw_fullFees);
		walletAmountText =  itemView.findViewById(R.id.txtVw_wallet_amount);
		clickToPayButton =  itemView.findViewById(R.id.btn_clickToPay);
		clickToPayButton.setOnClickListener(this);
		fbShareButton =  itemView.findViewById(R.id.btn_fbShare);
		fbShareButton.setOnClickListener(this);
		fbShareText =  itemView.findViewById(R.id.fb_share_text);
		viewProfileText.setOnClickListener(profileClickListener);
		videoLayout =  itemView.findViewById(R.id.video_layout);
		videoLayout.setOnClickListener(this);

		walletExpiryText =  itemView.findViewById(R.id.txt_wallet_expiry);
		walletExpiryLayout =  itemView.findViewById(R.id.linear_wallet_expiry);
		orLayout =  itemView.findViewById(R.id.layout_or);
		prescriptionIcon =  itemView.findViewById(R.id.iv_prescription_instantly);
		payConsultFeeIcon =  itemView.findViewById(R.id.iv_pay_consult_fee);
		doctorCallIcon =  itemView.findViewById(R.id.iv_doc_will_call1);
		prescriptionIcon.setOnClickListener(this);
		payConsultFeeIcon.setOnClickListener(this);
		doctorCallIcon.setOnClickListener(this);
		reviewsText =  itemView.findViewById(R.id.txt_dr_card_reviews);

		specialitiesLayout =  itemView.findViewById(R.id.linear_specialities);
		validityLayout =  itemView.findViewById(R.id.linear_validity);
		prescriptionLayout = itemView.findViewById(R.id.linear_prescription);
		// Prescription and diet-chart rows start hidden; the topic rules in the bind reveal them
		// for General Medicine and Weight Management.
		prescriptionLayout.setVisibility(View.GONE);
		dietChartLayout =  itemView.findViewById(R.id.linear_diet_chart);
		dietChartLayout.setVisibility(View.GONE);
		chatCallLayout =  itemView.findViewById(R.id.ll_chat_call);
		deleteLayout =  itemView.findViewById(R.id.ll_delete);
		privateLayout =  itemView.findViewById(R.id.ll_private);
		introVideoText =  itemView.findViewById(R.id.txtVw_intro_video);
		cardPartUpperLayout =  itemView.findViewById(R.id.card_part_upper);
		// Shares profileClickListener with the view-profile text; the listener tells them apart by
		// view id to report different events.
		cardPartUpperLayout.setOnClickListener(profileClickListener);
		doctorProfilesPager = (ViewPager) itemView.findViewById(R.id.vp_doctor_profiles);
		cardPartMiddleLayout = itemView.findViewById(R.id.card_part_middle);
		responseTimeLayout = itemView.findViewById(R.id.timer_response_time);
		nightIcon = itemView.findViewById(R.id.img_night_icon);
		checkedGreenIcon = itemView.findViewById(R.id.img_checked_green);
		doctorUnavailableText = (CustomRobotoTextViewMedium) itemView.findViewById(R.id.txt_doctor_unavailable);
		nightPayment1Text = (CustomRobotoTextViewMedium) itemView.findViewById(R.id.txt_night_payment1);
		nightPayment2Text = (CustomRobotoTextViewMedium) itemView.findViewById(R.id.txt_night_payment2);
		urgentHelpText = (CustomRobotoTextViewMedium) itemView.findViewById(R.id.txt_urgent_help);
		nightPayment2Layout = itemView.findViewById(R.id.txt_night_payment2_layout);
		hospitalNameText = itemView.findViewById(R.id.tv_hospital_name);
		hospitalTitleText = itemView.findViewById(R.id.tv_hospital_title);
		hospitalLogo = itemView.findViewById(R.id.iv_hospital_logo);
		hospitalInfoLayout = itemView.findViewById(R.id.rl_hospital_info);

		faqSexologyLayout = itemView.findViewById(R.id.ll_faq_sexology);
		faqSexologyLayout.setOnClickListener(this);
		doctorFeeLayout = itemView.findViewById(R.id.layout_doctor_fee);
		pricingOptionsContainer = itemView.findViewById(R.id.fl_pricing_options);

		packageFlowLayout = itemView.findViewById(R.id.layout_package_flow);
		packageIcon = itemView.findViewById(R.id.quatevio_package_icon);
		packageInfoText = itemView.findViewById(R.id.quatevio_package_info_text);

		visualQScrollView= itemView.findViewById(R.id.hsv_visual_q);
		visualQContainer = itemView.findViewById(R.id.ll_visual_q_container);
		callPlayLayout = itemView.findViewById(R.id.rl_call_play);
		callPlayIcon = itemView.findViewById(R.id.iv_call_play);

		testimonialLayout = itemView.findViewById(R.id.parent_testimonial);
		testimonialsRecycler = itemView.findViewById(R.id.rcv_testmonials);

		smeKnowMoreLayout = itemView.findViewById(R.id.tv_sme_know_more);
		this.smeKnowMoreLayout.setOnClickListener(this);
		smeKnowMoreCard = itemView.findViewById(R.id.card_view_sme_know_more);
		smeTopicText = itemView.findViewById(R.id.tv_sme_erctile_dysfunction);

		changeDoctorContainer = itemView.findViewById(R.id.change_doctor_container);

		onlineIcon = itemView.findViewById(R.id.img_online);

		// The gold check is made once, when the holder is created, so a recycled holder keeps the
		// online-icon state it had at creation even if the user's gold status changes later.
		if(GoldUserTypeController.isGoldPlusUser()||GoldUserTypeController.isGoldUser()||GoldUserTypeController.isGoldTrialUser()){
			onlineIcon.setVisibility(View.INVISIBLE);
		}else{
			onlineIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts the database path for the doctor. The holder registers itself on the EventBus,
	 * guarded by isRegistered so rebinding does not register twice. Then, on the disk executor, it
	 * reads the stored doctor by server id, requests a profile fetch and posts a
	 * DoctorProfileEvent with the stored row. Any exception posts a failure event instead. A null
	 * or empty id skips the lookup but still leaves the holder registered.
	 */
	private void getDoctorFromDbOrApi(final String doctorId) {
		try {
			if (!App.getEventBus().isRegistered(this)) {
				App.getEventBus().register(this);
			}
		}catch (Exception e){
			Lg.logException(e);
		}
		if (doctorId != null && doctorId.length() > 0) {
			AppExecutors.getInstance().diskIO().execute(new Runnable() {
				@Override
				public void run() {
					try {
						Doctor dbDoctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorId);
						// Uses the doctorId field, which loadDataIntoUI sets to the same value
						// just before calling this method.
						RestAPIUtilsV2.fetchDoctorProfile(ChatDocProfileHolder.this.doctorId, 0, "", topic);
						// Carries the row read before the fetch request, which the main-thread
						// subscriber then applies.
						App.getEventBus().post(new DoctorProfileEvent(true, dbDoctor));
					} catch (Exception e) {
						App.getEventBus().post(new DoctorProfileEvent(false, null));
						Lg.logException(e);
					}
				}
			});
		}
	}

	/**
	 * Delivered on the main thread. isSuccessFor is checked against the current doctorId, so a
	 * result for a doctor from an earlier bind of this recycled holder is ignored; a match
	 * replaces the JSON-built doctor with the stored one.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDoctorProfileEvent(DoctorProfileEvent event) {
		if (event.isSuccessFor(doctorId)) {
			doctor = event.getDoctor();
			getDoctorAndLoadDocInfo(doctor);
		}
	}

	/**
	 * Fills rating, review count, name, education, intro-video caption and images for a doctor
	 * whose id matches doctorId case-insensitively, then shows the single card. Because
	 * setSingleDoctorProfile hides the pager, a database result arriving after the doctor list was
	 * shown switches the row back to the single card.
	 */
	private void getDoctorAndLoadDocInfo(Doctor doctor) {
		if (doctor != null && doctor.getId().equalsIgnoreCase(doctorId)) {
			if (doctor.getRatingData() != null) {
				String rating = doctor.getRatingData().getRating();
				// Keeps the first three characters, e.g. "4.56789" becomes "4.5"; shorter strings
				// such as "4" stay as they are.
				if (rating.length() > 3) {
					rating = rating.substring(0, 3);
				}
				ratingText.setText(rating);
				// Count followed by the localized ratings label, e.g. 120 gives "120 " plus that
				// label.
				reviewsText.setText(doctor.getRatingData().getCount() + " " + activity.getString(R.string.ratings_new));
			} else {
				reviewsText.setText(activity.getString(R.string.loading) + " " + activity.getString(R.string.ratings_new));
			}
			if (docNameText.getText().toString().isEmpty()) { //didn't get the doc name from json, using doc object to set
				docNameText.setText(doctor.getName());
			}
			introVideoText.setText(activity.getResources().getString(R.string.watch_video) + "  -  " + doctor.getName() + " " + activity.getString(R.string.introduction));
			Utilities.loadDoctorImage(activity, doctor.getImageLocation(), docAvatar);
			Utilities.loadDoctorBackgroundImage(activity, doctor.getImageLocation(), docBackground);
			// Runs setDoctorProfileDetail, which overwrites name and speciality with language-data
			// values when those are non-empty.
			setSingleDoctorProfile();
			if (docEducationText.getText().toString().isEmpty()) { //didn't get the doc edu from json, using doc object to set
				docEducationText.setText(doctor.getQualification());
			}
		}
	}

	/**
	 * Requests the doctor list for the current topic through Retrofit; the callbacks arrive on the
	 * main thread. A null body, an empty list or a network failure all fall back to the single
	 * card, and only a non-empty list shows the pager.
	 */
	private void loadIllusionDoctors(final Activity activity) {
		DARetrofitClient.getService().getIllusionDoctorList(topic).enqueue(new Callback<DoctorIllusionResponse>() {
			@Override
			public void onResponse(Call<DoctorIllusionResponse> call, Response<DoctorIllusionResponse> response) {
				if (response.body() != null) {
					if (CollectionUtils.isEmpty(response.body().getDoctors())) {
						setSingleDoctorProfile();
					} else {
						showIllusionDoctorList(response.body().getDoctors(), activity);
					}
				} else {
					setSingleDoctorProfile();
				}
			}

			@Override
			public void onFailure(Call<DoctorIllusionResponse> call, Throwable t) {
				setSingleDoctorProfile();
			}
		});
	}

	/**
	 * Full bind used by the adapter. It sets position and the upper-card visibility, runs the
	 * four-argument bind that fills consultationId, topic and the params flags, then applies
	 * experiment blocks that depend on those fields, sets listeners, the doctor photo, SLA text
	 * and audio sample, and finally completes any pending doctor-change refresh.
	 */
	public void loadDataIntoUI(Message _message, String _topic, Activity activity, String _consultationId, int index, Consultation cons){
		this.position = index;

		// Eligible consultations hide the single card here because the four-argument bind then
		// requests the doctor list; that request's fallback shows the card again.
		if (DoctorProfileController.isConsultationEligible(cons)) {
			cardPartUpperLayout.setVisibility(View.GONE);
		} else {
			cardPartUpperLayout.setVisibility(View.VISIBLE);
		}

		loadDataIntoUI(_message,_topic,activity,_consultationId);

		//visual q experiment
		if (DAExperimentController.iBelongToExperiment(DAExperimentController._4R_VISUAL_Q_BELOW_DOC_CARD_v2_4_03)
				&& !hidePricingOption
				&& !ConsultationDatabaseManager.getInstance().didUserPayForConsultation()) {

			ArrayList<Integer> random;

			try {
				//the experiment stays open for "expire_time" minutes after it was first shown for this consult
				long curTime = System.currentTimeMillis();
				// The start time is stored per consultation; 0 means never shown, so the current
				// time is saved and the timer starts at 0.
				long creationTime = SharedPrefApp.getLong2(ApplicationValues.appContext, consultationId + "_visual_q_exp_start_time", 0L);
				if (creationTime == 0) {
					creationTime = curTime;
					SharedPrefApp.saveLong(ApplicationValues.appContext, consultationId + "_visual_q_exp_start_time", creationTime);
				}
				// Whole minutes since first display, e.g. 125,000 ms elapsed gives 2.
				int timerMinutes = (int) ((curTime - creationTime) / 1000 / 60);

				JSONObject metaObject = DAExperimentController.getExperimentMetaJson(DAExperimentController._4R_VISUAL_Q_BELOW_DOC_CARD_v2_4_03);

				if (metaObject != null) {
					// Minutes the block stays visible, 60 when "expire_time" is missing; past this
					// no rows are rebuilt.
					int expiryMinutes = metaObject.optInt("expire_time", 60);

					if (timerMinutes < expiryMinutes) {
						Context context = visualQScrollView.getContext();

						// getJSONArray throws if the key is missing, which reaches the outer catch
						// and hides the scroll view.
						JSONArray patients = metaObject.getJSONArray("patient_details");
						int length = 0;
						if (patients != null) {
							length = patients.length();
						}
						if (length > 0) {

							// Cleared before adding four new rows so rebinding does not stack
							// duplicates.
							visualQContainer.removeAllViews();

							//picking 5 random patient positions once per consult
							random = new ArrayList<>();
							//saved so that the positions don't change when the view is rebound
							String selected = SharedPrefApp.getDefaultString(consultationId + "_visual_q_exp_positions", "");
							if (!TextUtils.isEmpty(selected)) {
								// Reuses the stored positions so the same patients appear on every
								// rebind of this consultation.
								random = (ArrayList<Integer>) new Gson().fromJson(selected, new TypeToken<List<Integer>>() {
								}.getType());
							} else {
								// Up to five distinct indices are drawn, fewer when
								// "patient_details" has fewer than five entries.
								while (random.size() < Math.min(5, length)) {
									// Draws until the list holds min(5, length) distinct indices;
									// e.g. with 3 patients the loop ends after 3 distinct values.
									int i = Utilities.getRandomNumber(0, length - 1);
									if (!random.contains(i)) {
										random.add(i);
									}
								}

								SharedPrefApp.saveDefaultString(consultationId + "_visual_q_exp_positions", new Gson().toJson(random));
							}

							// Random defaults cover a stored list shorter than the slots needed
							// below: get throws, the catch logs it, and any slot assigned before
							// the throw keeps its stored value. E.g. with 3 stored positions at 45
							// minutes, firstPatient takes position 2 and the other two stay
							// random.
							int firstPatient = Utilities.getRandomNumber(0, length - 1);
							int secondPatient = Utilities.getRandomNumber(0, length - 1);
							int doctorComment = Utilities.getRandomNumber(0, length - 1);
							try {
								// The window moves one slot every 20 minutes: under 20 uses
								// positions 0–2, 20–39 uses 1–3, and 40 or more uses 2–4, so the
								// shown patients change as time passes.
								if (timerMinutes < 20) {
									firstPatient = random.get(0);
									secondPatient = random.get(1);
									doctorComment = random.get(2);
								} else if (timerMinutes < 40) {
									firstPatient = random.get(1);
									secondPatient = random.get(2);
									doctorComment = random.get(3);
								} else {
									firstPatient = random.get(2);
									secondPatient = random.get(3);
									doctorComment = random.get(4);
								}
							} catch (Exception e) {
								Lg.logException(e);
							}

							// Four rows: index 0 is the first patient comment, 1 is the doctor
							// comment, 2 uses secondPatient and 3 uses doctorComment with the
							// third-comment template.
							for (int i = 0; i < 4; i++) {
								LayoutInflater infalInflater = LayoutInflater.from(context);
								View layout = infalInflater.inflate(R.layout.item_visual_q, null);

								AppCompatImageView imageView = layout.findViewById(R.id.iv_visualq_patient);
								CustomSexyTextView comment = layout.findViewById(R.id.txt_visualq_patient);

								if (i != 1) { //patients
									comment.setTextColor(ContextCompat.getColor(context, R.color.tc_black));
									imageView.setImageResource(R.drawable.ic_visual_q_normal_sexy);

									String placeAndName;
									if (i == 0) { //first comment
										JSONObject firstPatientJson = patients.getJSONObject(firstPatient);

										// The Hindi templates take place then name, while the
										// English ones take name then place, so the format
										// argument order differs per language.
										if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
											String place = firstPatientJson.getString("place_hi");
											String name = firstPatientJson.getString("name_hi");

											placeAndName = String.format(metaObject.getString("first_comment_hi"), place, name);
											comment.setText(placeAndName);
										} else {
											String place = firstPatientJson.getString("place_en");
											String name = firstPatientJson.getString("name_en");
											placeAndName = String.format(metaObject.getString("first_comment_en"), name, place);
											comment.setText(placeAndName);
										}
									} else { //3rd and 4th comment
										JSONObject secondPatientJson = patients.getJSONObject(Utilities.getRandomNumber(0, length - 1));
										if (i == 2) {
											secondPatientJson = patients.getJSONObject(secondPatient);
										} else {
											secondPatientJson = patients.getJSONObject(doctorComment);
										}

										if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
											String place = secondPatientJson.getString("place_hi");
											String name = secondPatientJson.getString("name_hi");

											placeAndName = String.format(metaObject.getString("third_comment_hi"), place, name);
											comment.setText(placeAndName);
										} else {
											String place = secondPatientJson.getString("place_en");
											String name = secondPatientJson.getString("name_en");

											placeAndName = String.format(metaObject.getString("third_comment_en"), name, place);
											comment.setText(placeAndName);
										}
									}

								} else { //doc
									// The doctor row gets its own icon, red text and a fixed
									// comment from meta, with no patient data.
									imageView.setImageResource(R.drawable.ic_visual_q_sexy);
									comment.setTextColor(ContextCompat.getColor(context, R.color.mc_red));

									if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
										comment.setText(metaObject.getString("second_comment_hi"));
									} else {
										comment.setText(metaObject.getString("second_comment_en"));
									}

								}
								visualQContainer.addView(layout);
							}

							// Shown only after all four rows are built; a JSON error mid-way jumps
							// to the catch, which hides it.
							visualQScrollView.setVisibility(View.VISIBLE);
						}
					}
				} else {
					visualQScrollView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				visualQScrollView.setVisibility(View.GONE);
				Lg.logException(e);
			}
		}

			// Listeners are reattached on every bind, so they close over this bind's consultation
			// and doctor.
			setUpClickListeners();

			// Trust-building row: shown when both the experiment and the global switch are on; if
			// reporting throws, for example with no current patient, the row is hidden.
			if (DAExperimentController.iBelongToChatNewDoctorProfileExperiment() &&
					GlobalExperimentController.isTrustBuildingEnabled()) {
				try {
					EventReporterUtilities.reportEvent("ExptrustBuildingProfile", consultationId, ApplicationValues.currentPatient.getId(), logTag);
					AppSeeEventReportUtilities.reportEvent("ExptrustBuildingProfile", ApplicationValues.currentPatient.getId(), consultationId);
					onlineConsultLayout.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					onlineConsultLayout.setVisibility(View.GONE);
					Lg.logException(e);
				}

			}else{
				onlineConsultLayout.setVisibility(View.GONE);
			}

			// Specialist info swaps the old "consultation includes" text for the new text plus the
			// specialist and timer rows.
			if (DAExperimentController.iBelongToChatNewDoctorProfileExperiment() &&
					GlobalExperimentController.isSpecialistInfoEnabled()) {
				try {

					specialistLayout.setVisibility(View.VISIBLE);
					consultationIncludesNewText.setVisibility(View.VISIBLE);
					timerLayout.setVisibility(View.VISIBLE);
					consultationIncludesText.setVisibility(View.GONE);
				} catch (Exception e) {
					Lg.logException(e);
					specialistLayout.setVisibility(View.GONE);
					consultationIncludesNewText.setVisibility(View.GONE);
					timerLayout.setVisibility(View.GONE);
					consultationIncludesText.setVisibility(View.VISIBLE);
				}
			}else{
				specialistLayout.setVisibility(View.GONE);
				consultationIncludesNewText.setVisibility(View.GONE);
				timerLayout.setVisibility(View.GONE);
				consultationIncludesText.setVisibility(View.VISIBLE);
			}

			// Testimonials appear only when the experiment and global switch are on and the shared
			// testimonial list is non-empty.
			if (DAExperimentController.iBelongToChatNewDoctorProfileExperiment() &&
					GlobalExperimentController.isTestimonialsEnabled()
					&& Utilities.getTestimonials() != null && !Utilities.getTestimonials().isEmpty()) {
				try {
					testimonialLayout.setVisibility(View.VISIBLE);
					// The row's recycler keeps a fixed size, and a new adapter over the shared
					// list is set on each bind.
					testimonialsRecycler.setHasFixedSize(true);

					TestimonialAdapter adapter = new TestimonialAdapter(Utilities.getTestimonials());

					testimonialsRecycler.setAdapter(adapter);
				} catch (Exception e) {
					Lg.logException(e);
					specialistLayout.setVisibility(View.GONE);
					consultationIncludesNewText.setVisibility(View.GONE);
					timerLayout.setVisibility(View.GONE);
					consultationIncludesText.setVisibility(View.VISIBLE);
				}
			}else{
				testimonialLayout.setVisibility(View.GONE);
			}

			// The video card and middle card are hidden at the end of every bind, overriding
			// anything set earlier.
			docVideoCard.setVisibility(View.GONE);

			cardPartMiddleLayout.setVisibility(View.GONE);
			
			// Uses the profile image URL from setDoctorProfileDetail when present, otherwise the
			// doctor's image location.
			if(TextUtils.isEmpty(doctorImageUrl) && doctor != null){
				Utilities.loadDoctorPhoto(activity, doctor.getImageLocation(), docPhoto);
			}else {
				Utilities.loadDoctorPhoto(activity, doctorImageUrl, docPhoto);
			}

			// Reads "time_hi" or "time_en" from the experiment meta by app language and replaces
			// the text computed from expectedSLATime; a missing key throws, is logged, and leaves
			// the earlier text.
			if (DAExperimentController.iBelongToExperiment(DAExperimentController._4R_REDUCED_SLA_TIME_v2_4_02, topic)) {
				try {
					String meta = DAExperimentController.getMeta(DAExperimentController._4R_REDUCED_SLA_TIME_v2_4_02);
					JSONObject metaObject = new JSONObject(meta);
					String timeText = metaObject.getString("time" + (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "_hi" : "_en"));

					if (!TextUtils.isEmpty(timeText)) {
						responseTimeText.setText(timeText);
						responseTimeText.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					Lg.logException(e);
				}
			}

			if (DAExperimentController.iBelongToExperiment(DAExperimentController._4R_PATIENT_CALL_RECORDING_AUDIO_SAMPLE_v2_4_06, topic) &&
					!hidePricingOption) {
				try {
					JSONObject metaJson = DAExperimentController.getExperimentMetaJson(DAExperimentController._4R_PATIENT_CALL_RECORDING_AUDIO_SAMPLE_v2_4_06);
					if (metaJson != null) {
						String audioUrl = null;
						JSONArray patients = metaJson.getJSONArray("audio_files_by_topic");
						// Every entry is scanned without breaking, so if several entries match the
						// topic the last one's URL is used.
						for (int i = 0; i < patients.length(); i++) { //check topic wise
							JSONObject objest = patients.getJSONObject(i);
							if (objest != null && objest.getString("topic").equalsIgnoreCase(topic)) {
								if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
									audioUrl = objest.getString("hi");
								} else {
									audioUrl = objest.getString("en");
								}
							}
						}

						// With no topic match, the first entry's URL is used; e.g. entries for
						// topics A and B with topic C pick A's URL.
						if (TextUtils.isEmpty(audioUrl) && patients.length() > 0) { //fall back to the first entry
							if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
								audioUrl = patients.getJSONObject(0).getString("hi");
							} else {
								audioUrl = patients.getJSONObject(0).getString("en");
							}
						}

						// Only with a URL is the play row shown and the start event reported;
						// otherwise the row's visibility is left unchanged.
						if (!TextUtils.isEmpty(audioUrl)) {
							callPlayLayout.setVisibility(View.VISIBLE);

							try {
								EventReporterUtilities.reportEvent("audioCTAstarted", ApplicationValues.currentPatient.getPatId(), consultationId, topic);
								Map<String, Object> properties = new HashMap<>();
								properties.put("patientID", ApplicationValues.currentPatient.getPatId());
								properties.put("consultID", consultationId);
								properties.put("topic", topic);
								AppSeeEventReportUtilities.addEvent("audioCTAstarted", properties);
							} catch (Exception e) {
								Lg.logException(e);
							}
							// Copied to an effectively final local so the click listener can
							// capture it; the click posts a PatientCallRecordingEvent for this
							// URL.
							String audioPath = audioUrl;
							callPlayIcon.setOnClickListener(new SingleClickListener() {
								@Override
								public void onSingleClick(View v) {
									try {
										App.getEventBus().post(new PatientCallRecordingEvent(audioPath, true));
									} catch (Exception e) {
										Lg.logException(e);
									}
								}
							});
						}
					}
				} catch (Exception e) {
					Lg.logException(e);
				}
			}

			// Runs last so a pending doctor-change action acts on a fully bound row.
			handleAdapterUpdateFlag();
	}

	/**
	 * One SingleClickListener is shared by the benefits card and online-consult row; both report
	 * the same event and post ScrollViewEvent. The change-doctor card opens the doctor-choice
	 * flow.
	 */
	private void setUpClickListeners(){
		SingleClickListener singleClickListener=new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				try {
					EventReporterUtilities.reportEvent("clickBenefitsOnlineConsultCard", consultationId, ApplicationValues.currentPatient.getId(), logTag);
					App.getEventBus().post(new ScrollViewEvent());
				} catch (Exception e) {
					Lg.logException(e);
				}
			}
		};
		benefitsCard.setOnClickListener(singleClickListener);
		onlineConsultLayout.setOnClickListener(singleClickListener);
		changeDoctorContainer.setOnClickListener(view -> onChangeDoctorClicked(view));

	}

	// finishes the pending refresh after a doctor change
	private void handleAdapterUpdateFlag(){
		// The flag is static and set by onDoctorChoiceSelected, so whichever doctor-card holder
		// binds next consumes it. It hides the progress, then gold, gold-plus or package users get
		// a programmatic pay click routed through onClick, and others see the pay button shake.
		// Clearing it afterwards makes the action run once.
		if(ChatAdapter.sRefreshPending){
			if(assignDoctorListener != null){
				assignDoctorListener.showProgress(false);
			}
			if(GoldUserTypeController.isGoldUser() || GoldUserTypeController.isGoldPlusUser() || GoldPreferences.isPackageUser()){
				clickToPayButton.performClick();
			}else{
				shakePayButton();
			}
			ChatAdapter.sRefreshPending = false;
		}
	}

	/**
	 * True only when gold package info exists and its end date passes Utilities.isDateValid.
	 */
	private boolean hasActiveGoldPlan() {
		return GoldPreferences.getGoldPackageInfo() != null && Utilities.isDateValid(GoldPreferences.getGoldPackageInfo().getEndsAt());
	}

	/**
	 * Runs 2 seconds after a bind that built the pricing card; it shows the container and plays
	 * the fade-in animation.
	 */
	private void fadeInPricingOptions() {
		if (pricingOptionsContainer != null) {
			pricingOptionsContainer.setVisibility(View.VISIBLE);
			pricingOptionsContainer.startAnimation(AnimationUtils.loadAnimation(ApplicationValues.appContext, R.anim.fade_in));
		}
	}

	/**
	 * Shows the fee after subtracting the wallet balance. The balance is parsed as a double and
	 * truncated, e.g. "150.75" gives 150; a parse failure leaves 0 and falls into the no-wallet
	 * branch. With fee 500 and wallet 200 the row shows 300 with 500 struck through; with wallet
	 * 600 it shows 0.
	 */
	private void updateWalletFees() {
		String walletAmountStr = String.valueOf(ApplicationValues.currentPatient.getWallet());
		/*
		 * Shows the consultation fee minus the patient's wallet amount,
		 * along with the wallet amount itself.
		 */
		String rupeeString = activity.getResources().getString(R.string.icon_rupee);
		String dollarString = activity.getResources().getString(R.string.icon_dollar);
		if (!TextUtils.isEmpty(walletAmountStr)) {
			int walletAmount = 0;
			try {
				walletAmount = Double.valueOf(walletAmountStr).intValue();
			} catch (Exception e) {
				e.printStackTrace();
				Lg.logException(e);
			}

			// A balance of 0 or less shows the full fee and hides the struck-through amount.
			if (walletAmount > 0) {
				// remainingFees is recomputed here on each call and is only used for display.
				remainingFees = consultationFees - walletAmount;

				if (remainingFees > 0) {
					if (Utilities.isIndianUser()) {
						calculatedFeesText.setText(rupeeString + String.valueOf(remainingFees));
					} else {
						calculatedFeesText.setText(dollarString + String.valueOf(remainingFees));
					}

                    fullFeesText.setText(String.valueOf(consultationFees));
                    fullFeesText.setVisibility(View.VISIBLE);
				} else {
                    if (Utilities.isIndianUser()) {
                        calculatedFeesText.setText(rupeeString + "0");
                    } else {
                        calculatedFeesText.setText(dollarString + "0");
                    }
					remainingFees = 0;
				}
                // The strike-through flag is OR-ed onto the existing paint flags so other text
                // styling stays.
                fullFeesText.setPaintFlags(fullFeesText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                fullFeesText.setText(String.valueOf(consultationFees));
                if(Utilities.isIndianUser()) {
                    // [WALLET] becomes the truncated balance and [CASHBACK] the remote-config
                    // DISCOUNT_CASHBACK value; non-Indian users get the dollar string.
                    walletText.setText(activity.getResources().getString(R.string.cash_in_wallet).replace("[WALLET]", String.valueOf(walletAmount)).replace("[CASHBACK]", ApplicationValues.remoteConfig.getString("DISCOUNT_CASHBACK")));
                } else {
                    walletText.setText(activity.getResources().getString(R.string.cash_in_wallet_dollar).replace("[WALLET]", String.valueOf(walletAmount)).replace("[CASHBACK]", ApplicationValues.remoteConfig.getString("DISCOUNT_CASHBACK")));
                }

				if (consultationCount < 6 && !ChatScreen.sHideWalletDetails) {
					try {
						// Amount taken from the wallet: fee 500 with remaining 300 gives 200, and
						// a wallet of 600 gives 500, so it never exceeds the fee.
						int finalPrice = consultationFees - remainingFees;
						if (finalPrice > 0) {
							if (Utilities.isIndianUser()) {
								walletAmountText.setText("(" + rupeeString + finalPrice + activity.getResources().getString(R.string.text_from_wallet) + ")");
							} else {
								walletAmountText.setText("(" + dollarString + finalPrice + activity.getResources().getString(R.string.text_from_wallet) + ")");
							}
						} else {
							walletAmountText.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						walletAmountText.setVisibility(View.GONE);
					}
				} else {
					walletAmountText.setVisibility(View.GONE);
				}
				try{
					// The expiry note, with [w] replaced by the balance, appears only for Indian
					// users with fewer than 6 consultations and wallet details not hidden.
					if(consultationCount < 6 && !ChatScreen.sHideWalletDetails && Utilities.isIndianUser()) {
                        if (patientId % 2 == 0) {
                            walletText.setText(activity.getResources().getString(R.string.string_cashback_text).replace("[CASHBACK]", ApplicationValues.remoteConfig.getString("DISCOUNT_CASHBACK")));
                            walletText.setVisibility(View.VISIBLE);
                        } else {
                            walletText.setVisibility(View.GONE);
                        }
                        walletText.setVisibility(View.GONE);

						walletExpiryText.setText(activity.getResources().getString(R.string.text_money_expire).replace("[w]", String.valueOf(walletAmount)));
						walletExpiryLayout.setVisibility(View.VISIBLE);
					} else {
						walletExpiryLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					Lg.logException(e);

				}

            } else {
                if (Utilities.isIndianUser()) {
                    calculatedFeesText.setText(rupeeString + consultationFees);
                } else {
                    calculatedFeesText.setText(dollarString + consultationFees);
                }
                walletText.setText(activity.getResources().getString(R.string.string_cashback_text).replace("[CASHBACK]", ApplicationValues.remoteConfig.getString("DISCOUNT_CASHBACK")));
                fullFeesText.setVisibility(View.GONE);
            }
        } else {
            // Reached only when the wallet string is empty: full fee, cashback text and no
            // struck-through amount.
            walletText.setText(activity.getResources().getString(R.string.string_cashback_text).replace("[CASHBACK]", ApplicationValues.remoteConfig.getString("DISCOUNT_CASHBACK")));

            fullFeesText.setVisibility(View.GONE);

            calculatedFeesText.setVisibility(View.VISIBLE);
            if (Utilities.isIndianUser()) {
                calculatedFeesText.setText(rupeeString + consultationFees);
            } else {
                calculatedFeesText.setText(dollarString + consultationFees);
            }
        }
	}
	
	/**
	 * Only runs when videoUrl is still empty. It parses DOCTOR_VIDEOS from remote config and takes
	 * videoUrl from the entry whose "id" equals doctorId exactly (case-sensitive); with several
	 * matches the last wins. Parse errors are logged and leave videoUrl unchanged.
	 */
	private void loadDoctorVideoUrl(){
		try {
			if (TextUtils.isEmpty(videoUrl)) {
				JSONObject videosJSON = new JSONObject(ApplicationValues.remoteConfig.getString("DOCTOR_VIDEOS"));
				JSONArray videoArray = videosJSON.getJSONArray("videos");

				for (int i = 0; i < videoArray.length(); i++) {
					JSONObject jsonObject = videoArray.getJSONObject(i);
					String id = jsonObject.getString("id");
					if (id.equals(doctorId)) {
						videoUrl = jsonObject.getString("videoUrl");
					}
				}
			}
		}catch (Exception e){
			Lg.logException(e);
		}
	}
	
	/**
	 * Fills name, experience, speciality, hospital, images and the SME card from the first source
	 * available: profile language data, then default language data, then the doctor's own fields.
	 * Text views are overwritten only with non-empty values, so JSON values shown earlier survive
	 * empty fields. Nothing changes when doctor is null or its id differs from doctorId, apart
	 * from the hideCta check.
	 */
	private void setDoctorProfileDetail(){

        try {
            if (doctor != null && doctor.getId().equalsIgnoreCase(doctorId)) {

                DoctorLanguageData doctorProfileData = doctor.getDoctorProfileObject();
                DoctorLanguageData defaultDoctorData = doctor.getDefaultLanguageData();

				String name, experience, speciality, hospital, hospitalTitle, hospitalLogoUrl, hospitalName;

				if (doctorProfileData != null) {
					name = doctorProfileData.getName();
					experience = doctorProfileData.getExperience();
					speciality = doctorProfileData.getSpeciality();
					hospital = doctorProfileData.getHospital();
					videoUrl = doctorProfileData.getVideolink();
					hospitalTitle = doctorProfileData.getHospitalTitle();
					hospitalName = doctorProfileData.getHospitalName();
					hospitalLogoUrl = doctorProfileData.getHospitalLogo();
					doctorImageUrl = doctorProfileData.getImage();

					// Gold and gold-plus users never see the SME card; others see it only when all
					// three SME values are non-null, otherwise it keeps its previous visibility
					// and the SME fields keep their previous values.
					if (GoldUserTypeController.isGoldPlusUser() || GoldUserTypeController.isGoldUser()) {
						if (smeKnowMoreCard.getVisibility() == View.VISIBLE) {
							smeKnowMoreCard.setVisibility(View.GONE);
						}
					} else {
						if (doctorProfileData.getSmeLanguage() != null && doctorProfileData.getSmeSubTopic() != null && doctorProfileData.getSmeTopic() != null) {
							smeLanguage = doctorProfileData.getSmeLanguage();
							smeTopic = doctorProfileData.getSmeTopic();
							smeSubTopic = doctorProfileData.getSmeSubTopic();
							// Sub-topic shown with a trailing question mark, e.g. "Sleep" becomes
							// "Sleep?".
							smeTopicText.setText(String.format("%s?", doctorProfileData.getSmeSubTopic()));
							smeKnowMoreCard.setVisibility(View.VISIBLE);
						}
					}
				} else if (defaultDoctorData != null) {
					name = defaultDoctorData.getName();
					experience = defaultDoctorData.getExperience();
					speciality = defaultDoctorData.getSpeciality();
					hospital = defaultDoctorData.getHospital();
					videoUrl = defaultDoctorData.getVideolink();
					hospitalTitle = defaultDoctorData.getHospitalTitle();
					hospitalName = defaultDoctorData.getHospitalName();
					hospitalLogoUrl = defaultDoctorData.getHospitalLogo();
					doctorImageUrl = defaultDoctorData.getImage();
				} else {
					name = doctor.getName();
					experience = doctor.getExperience();
					speciality = doctor.getSpeciality();
					hospital = "";
					hospitalTitle = "";
					hospitalName = "";
					hospitalLogoUrl = "";
				}
                // A non-empty experience is stored on the doctor first, so the [YEARS] replacement
                // below uses it; otherwise the doctor's existing experience is used.
                if (!TextUtils.isEmpty(experience)) {
                    doctor.setExperience(experience);
                }
                docExperienceText.setText(activity.getResources().getString(R.string.doc_yrs_exp).replace("[YEARS]", doctor.getExperience()));

                if (!TextUtils.isEmpty(speciality)) {
                    docEducationText.setText(speciality);
                }

				if (!TextUtils.isEmpty(name)) {
					docNameText.setText(name);
				}

				if (!TextUtils.isEmpty(hospital)) {
					hospitalInfoLayout.setVisibility(View.VISIBLE);
					try {
						// The hospital string must be a JSON array of HospitalData; malformed JSON
						// reaches the catch, which hides the hospital row.
						List<HospitalData> hospitalArray = new Gson().fromJson(hospital, new TypeToken<ArrayList<HospitalData>>() {
						}.getType());
						// A hospital title takes precedence: name, title and logo then come from
						// the language data, and the parsed array is used only when no title is
						// given.
						if (!TextUtils.isEmpty(hospitalTitle)) {
							hospitalNameText.setText(hospitalName);
							if (!TextUtils.isEmpty(hospitalLogoUrl)) {
								ImageHelpers.loadImagePicasso(activity, hospitalLogoUrl, hospitalLogo, -1);
								hospitalLogo.setVisibility(View.VISIBLE);
							} else {
								hospitalLogo.setVisibility(View.GONE);
							}
							hospitalTitleText.setText(hospitalTitle);
						} else if (hospitalArray != null && hospitalArray.size() > 0) {
							if (!TextUtils.isEmpty(hospitalArray.get(0).getLogo())) {
								ImageHelpers.loadImagePicasso(activity, hospitalArray.get(0).getLogo(), hospitalLogo, -1);
								hospitalLogo.setVisibility(View.VISIBLE);
							} else {
								hospitalLogo.setVisibility(View.GONE);
							}
							hospitalTitleText.setText(hospitalArray.get(0).getHospital());
							hospitalNameText.setText(hospitalArray.get(0).getAddress());
						} else {
							hospitalInfoLayout.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						Lg.logException(e);
						hospitalInfoLayout.setVisibility(View.GONE);
					}
				} else {
					hospitalInfoLayout.setVisibility(View.GONE);
				}

				// Runs after the language data so a video link from the profile wins over remote
				// config.
				loadDoctorVideoUrl();
            }

            // Applied even when the doctor does not match, so hideCTA hides the pay button in
            // every case.
            if(hideCta){
                clickToPayButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Lg.logException(e);
        }
    }
	
	/**
	 * Switches the row to the single-card layout and fills it; also the fallback whenever the
	 * doctor list is unavailable.
	 */
	private void setSingleDoctorProfile()
	{
		cardPartUpperLayout.setVisibility(View.VISIBLE);
		doctorProfilesPager.setVisibility(View.GONE);
		try {
			setDoctorProfileDetail();

		} catch (Exception e) {
			Lg.logException(e);
		}
	}
	
	/**
	 * Opens the profile for the current doctorId with the fee and pricing JSON; does nothing when
	 * no doctor has been bound.
	 */
	private void showDocProfileScreen() {
		if (doctor == null) {
			return;
		}
		
		EventReporterUtilities.reportEvent("name", consultationId, ApplicationValues.currentPatient.getId(), "Chat");
		DoctorProfileActivityNew.launchForDoctorWithService(activity,doctorId,consultationId,false,"chat",ChatScreen.sHideWalletDetails,""+consultationFees,pricingOptions);

	}
	
	/**
	 * Plays the shake animation on the pay button; used 500 ms after every bind and for
	 * non-package users after a doctor change.
	 */
	private void shakePayButton() {
		try {
			Animation animation = AnimationUtils.loadAnimation(ApplicationValues.appContext, R.anim.shake);
			clickToPayButton.startAnimation(animation);
		} catch (Exception e) {
			Lg.logException(e);
		}
	}
	
	/**
	 * Like showDocProfileScreen but for the doctor id passed from the pager; an empty id does
	 * nothing.
	 */
	private void openDoctorProfile(String id) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		EventReporterUtilities.reportEvent("name", consultationId, ApplicationValues.currentPatient.getId(), "Chat");
		DoctorProfileActivityNew.launchForDoctorWithService(activity,id,consultationId,false,"chat",ChatScreen.sHideWalletDetails,""+consultationFees,pricingOptions);
	}
	
	/**
	 * A field initializer runs before the constructor body, so this listener exists by the time
	 * initView attaches it; both targets open the profile and report different events.
	 */
	private SingleClickListener profileClickListener = new SingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.card_part_upper) {
				showDocProfileScreen();
				EventReporterUtilities.reportEvent("card_view_profile", consultationId, ApplicationValues.currentPatient.getId(), logTag);

			} else if (viewId == R.id.txtVw_viewProfile) {
				showDocProfileScreen();
				EventReporterUtilities.reportEvent("card_btn_view_profile", consultationId, ApplicationValues.currentPatient.getId(), logTag);

			}
		}
	};

	AppCompatImageView prescriptionIcon;

	LinearLayout faqSexologyLayout;
	
	/**
	 * Adds consultationId to the event properties only when it is non-empty, and reports under a
	 * fixed source name.
	 */
	public void postEvent(String eventName, String topic, String screenName) {
		HashMap<String, String> properties = new HashMap<>();
		
		try {
			if (!TextUtils.isEmpty(consultationId)) {
				properties.put("consultationId", consultationId);
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
		
		EventReporterUtilities.reportEventWithMap(eventName, topic, screenName, properties, "chatScreenCustomAdapter");
	}
	
	/**
	 * Switches the row from the single card to the doctor pager and reports that the list was
	 * shown. clipToPadding off lets pages draw into the pager's padding, and the page margin is 10
	 * dp converted for the display.
	 */
	private void showIllusionDoctorList(List<Doctors> list, Activity activity)
	{
		cardPartUpperLayout.setVisibility(View.GONE);
		doctorProfilesPager.setVisibility(View.VISIBLE);
		EventReporterUtilities.reportEvent("drProfileArrayShown", ApplicationValues.currentPatient.getId(), consultationId, ApplicationValues.getAppVersion());
		AppSeeEventReportUtilities.reportEventWithVersion("drProfileArrayShown", ApplicationValues.currentPatient.getPatId(), consultationId, ApplicationValues.getAppVersion());
		illusionPagerAdapter = new ChatIllusionDocPagerAdapter(activity, list, this);
		doctorProfilesPager.setAdapter(illusionPagerAdapter);
		doctorProfilesPager.setClipToPadding(false);
		doctorProfilesPager.setPageMargin((int) UIHelpers.dpToPx(10.0f, activity));
	}

	/**
	 * Core bind. It stores the message, activity, topic and consultation, parses params, chooses
	 * the doctor source and CTA layout, then applies wallet, topic, caption and validity rules.
	 * Steps are mostly wrapped in their own try blocks, so one failure skips only its block; an
	 * exception outside them reaches the outer catch and skips the rest of the bind, including the
	 * delayed shake.
	 */
	public void loadDataIntoUI(Message _message, String _topic, Activity activity, String _consultationId) {
		try{
            this.message = _message;
            this.activity = activity;
            this.topic = _topic;
            this.consultationId = _consultationId;
            try {
                // The stored consultation may be missing; later code checks for null before using
                // it.
                this.consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
            } catch (Exception e) {
                Lg.logException(e);
            }

            consultationCount = ConsultationDatabaseManager.getInstance().getConsultationListSize();
            // A non-numeric patient id throws here, and the outer catch then skips the rest of the
            // bind.
            patientId = Integer.valueOf(ApplicationValues.currentPatient.getPatId());
            cardPartMiddleLayout.setVisibility(View.GONE);
            specialitiesLayout.setVisibility(View.GONE);
            validityLayout.setVisibility(View.VISIBLE);
            JSONObject paramsObject = null;
            // Static: records which message is the price card for other parts of the chat screen.
            ChatScreen.priceCardMessageId = message.getServerMessageId();

            try {
                // params is required; a JSONException from here skips to the wallet update with
                // the fields left as before.
                paramsObject = new JSONObject(message.getContentMeta()).getJSONObject("params");
                doctorId = paramsObject.getString("doctor");
                JSONObject doctorObject = paramsObject.getJSONObject("doctorData");
                doctor = new Doctor();
                doctor.jsonPopulateDoctor(doctorObject);
                // Must be an integer string: "499" parses, while "499.0" throws
                // NumberFormatException, which is not a JSONException and so reaches the outer
                // catch.
                consultationFees = Integer.valueOf(paramsObject.getString("consultationFees"));
                hide30MinResponse = paramsObject.optInt("hide_30minresp");

                caption1Text = paramsObject.optString("caption_1_text");
                caption2Text = paramsObject.optString("caption_2_text");
                caption1NightInvisible = paramsObject.optInt("caption_1_nighttime_invisible");
                caption2NightInvisible = paramsObject.optInt("caption_2_nighttime_invisible");
                caption3Text = paramsObject.optString("caption_3_text");
                caption4Text = paramsObject.optString("caption_4_text");
                caption3NightInvisible = paramsObject.optInt("caption_3_nighttime_invisible");
                caption4NightInvisible = paramsObject.optInt("caption_4_nighttime_invisible");
                availableTime = paramsObject.optJSONArray("available_time");
                pricingOptions = paramsObject.optString("pricingOptions");
                packageData = paramsObject.optString("packageData", "");
                try {
                    hideIso=paramsObject.optBoolean("hideISO", false);
                    hideCta=paramsObject.optBoolean("hideCTA", false);
                }catch (Exception e){
                    Lg.logException(e);
                }

				// Eligible consultations request the doctor list; otherwise the JSON-built doctor
				// fills the card at once.
				if (DoctorProfileController.isConsultationEligible(consultation)) {
					try {
						loadIllusionDoctors(activity);
					} catch (Exception e) {
						Lg.logException(e);
						setSingleDoctorProfile();
					}
                } else {
                    getDoctorAndLoadDocInfo(doctor);
                }

                // The database lookup runs in every case; its result arrives later through
                // onDoctorProfileEvent.
                getDoctorFromDbOrApi(doctorId);

				isConsultationFree = paramsObject.optBoolean("isConsultationFree", false);
				hidePricingOption = paramsObject.optBoolean("hidePricingOption", false);
                showDoctorChoice = paramsObject.optBoolean("showDoctorChoice", false);
                if (consultation != null) {
                    hasAcceptedConsultation = !TextUtils.isEmpty(consultation.getAcceptedConsultation());
                }
                // Also publishes this message statically so the chat screen can refer to the
                // doctor-choice card.
                if (!hasAcceptedConsultation && showDoctorChoice && DAExperimentController.isDoctorChoiceExperimentRunning()) {
                    changeDoctorContainer.setVisibility(View.VISIBLE);
                    ChatScreen.sDoctorChoiceMessage = message;
                } else {
                    changeDoctorContainer.setVisibility(View.GONE);
                }

				try {
					// Start-consultation layout: a free consultation with the remote-config flag
					// on, or a gold or gold-plus user without an active plan, with renewal allowed
					// and the renewal experiment running. The same condition gates the pricing
					// card below and, split in two, the pay click.
					if((isConsultationFree && ApplicationValues.remoteConfig.getBoolean("START_CONSULT_PACKAGE_USER_EXPERIMENT"))
							||( (GoldUserTypeController.isGoldUser() || GoldUserTypeController.isGoldPlusUser()) && !hasActiveGoldPlan() && GoldUserTypeController.isRenewalAllowed() && GoldExperimentController.isExperimentRunning("GOLD_CHAT_RENEWAL_DATA_NEW"))){
						// An accepted consultation hides the fee, pay button and package row
						// entirely.
						if (hasAcceptedConsultation) {
							doctorFeeLayout.setVisibility(View.GONE);
							clickToPayButton.setVisibility(View.GONE);
							packageFlowLayout.setVisibility(View.GONE);

						} else {

							clickToPayButton.setVisibility(View.VISIBLE);
							packageFlowLayout.setVisibility(View.VISIBLE);

							// set default background
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								clickToPayButton.setBackground(activity.getDrawable(R.drawable.bg_greenfill_gradient_sexy));
							} else {
								clickToPayButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_greenfill_gradient_sexy));
							}

							clickToPayButton.setText(activity.getResources().getString(R.string.start_consultation));
							doctorFeeLayout.setVisibility(View.GONE);
							// Static copy used by the chat screen for the start-consult flow.
							ChatScreen.packageData = packageData;

							if (!TextUtils.isEmpty(packageData)) {
								JSONObject packageObj = new JSONObject(packageData);
								packageFlowLayout.setVisibility(View.VISIBLE);
								if (!TextUtils.isEmpty(packageObj.optString("subscriptionType"))) {
									// A subscriptionType containing "gold" switches to gold
									// styling and reports the show event on the disk thread; other
									// types keep the green button.
									if (packageObj.optString("subscriptionType").contains("gold")) {
										clickToPayButton.setTextColor(ContextCompat.getColor(activity, R.color.black));
										packageIcon.setVisibility(View.VISIBLE);
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
											clickToPayButton.setBackground(activity.getDrawable(R.drawable.bg_gold_gradient_sexy));
											packageFlowLayout.setBackground(activity.getDrawable(R.drawable.bg_gold_darkborder_sexy));

										} else {
											clickToPayButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_gold_gradient_sexy));
											packageFlowLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_gold_darkborder_sexy));

										}
										packageIcon.setImageResource(R.drawable.ic_gold_plus_big_sexy);

										AppExecutors.getInstance().diskIO().execute(new Runnable() {
											@Override
											public void run() {
												EventReporterUtilities.reportEvent("show_start_consult_gold", "", "", "Chat screen");
											}
										});
									} else {
										packageIcon.setVisibility(View.GONE);
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
											clickToPayButton.setBackground(activity.getDrawable(R.drawable.bg_greenfill_gradient_sexy));

										} else {
											clickToPayButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_greenfill_gradient_sexy));

										}
									}
								}

								if (!TextUtils.isEmpty(packageObj.optString("text"))) {
									packageInfoText.setVisibility(View.VISIBLE);
									// For Hindi the text view is made visible but keeps its layout
									// text.
									if(!LocaleHelper.getLanguage2(activity).equalsIgnoreCase("hi")) {
										packageInfoText.setText(packageObj.optString("text"));
									}
								} else {
									packageInfoText.setVisibility(View.GONE);
								}
							}
						}
					} else {
						// Default paid flow: fee row visible, package row hidden, plain green
						// button with the pay label.
						doctorFeeLayout.setVisibility(View.VISIBLE);
						packageFlowLayout.setVisibility(View.GONE);
						clickToPayButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_greenfill_sexy));
						clickToPayButton.setText(activity.getResources().getString(R.string.text_click_to_pay));
					}
				} catch (Exception e) {
					Lg.logException(e);
				}

				// pricing options card
                try{
                    // Decides the pricing card, in order: start-consultation condition, accepted
                    // consultation, then pricing options enabled with non-empty pricing JSON.
                    if ((isConsultationFree && ApplicationValues.remoteConfig.getBoolean("START_CONSULT_PACKAGE_USER_EXPERIMENT"))
                            || ((GoldUserTypeController.isGoldUser() || GoldUserTypeController.isGoldPlusUser()) && !hasActiveGoldPlan() && GoldUserTypeController.isRenewalAllowed() && GoldExperimentController.isExperimentRunning("GOLD_CHAT_RENEWAL_DATA_NEW"))) {
                        doctorFeeLayout.setVisibility(View.GONE);
                    } else if (hasAcceptedConsultation) {
                        doctorFeeLayout.setVisibility(View.GONE);
                    } else if (Utilities.isPricingOptionsEnabled() && !TextUtils.isEmpty(pricingOptions)) {

                        // With the renewal-sheet flag and an active plan, the button becomes a
                        // renew-membership button instead of the pricing card.
                        if (DAExperimentController.isGoldRenewaSheetEnabledForExpiredUser() && hasActiveGoldPlan()) {
                            clickToPayButton.setVisibility(View.VISIBLE);
                            clickToPayButton.setText(activity.getResources().getString(R.string.renew_membership));
                            doctorFeeLayout.setVisibility(View.GONE);
                        } else {

                            // Cleared so a rebind does not add a second pricing view.
                            pricingOptionsContainer.removeAllViews();

                            PricingOptionsContainer pricingView = new PricingOptionsContainer(consultation, activity, message.getServerMessageId(),
                                    "DocProfile", activity.getResources().getString(R.string.select_your_plan_caps), position, doctor != null ? doctor.getName() : "");

                            View view = pricingView.createView();
                            pricingOptionsContainer.addView(view);

							// The no-argument Handler posts to the calling thread's looper, here
							// the main thread; the card fades in 2 seconds later.
							new Handler().postDelayed(() -> {
								fadeInPricingOptions();
							}, 2000);
							clickToPayButton.setVisibility(View.GONE);
							doctorFeeLayout.setVisibility(View.GONE);
						}
					}
				} catch (Exception ex) {
					Lg.logError(logTag, ex.toString());
				}

                if (availableTime != null) {
					availableTimeStart = availableTime.optDouble(0);
					availableTimeEnd = availableTime.optDouble(1);
				}
				nightHours = paramsObject.optJSONArray("night_hours");
				if (nightHours != null) {
					nightHoursStart = nightHours.optDouble(0);
					nightHoursEnd = nightHours.optDouble(1);
				}
				try {
					// Static copy of the fee for other chat-screen code.
					ChatScreen.consultationFee = String.valueOf(consultationFees);
				} catch (Exception e) {
					e.printStackTrace();
					Lg.logException(e);
				}

				// show estimated consultation time
				int expectedSLATimeInMins = paramsObject.optInt("expectedSLATime");
				if (expectedSLATimeInMins > 0) {
					String timeText = "";

					int hrs = expectedSLATimeInMins / 60;
					int mins = expectedSLATimeInMins % 60;

					if (hrs > 0 && mins > 0) {
						timeText = "" + hrs + " hrs" + " " + mins + " mins";
					} else if (hrs > 0 && mins == 0) {
						timeText = "" + hrs + " hrs";
					} else if (hrs == 0 && mins > 0) {
						timeText = "" + mins + " mins";
					}

					responseTimeText.setText(timeText);

				} else {
					responseTimeLayout.setVisibility(View.GONE);
				}
				if (doctor == null) {
					return;
				}

				// Announces that this doctor card has loaded; the permission argument limits
				// delivery to receivers holding that permission.
				Intent intent = new Intent(Utilities.ACTION_DOCTOR_CARD_LOADED);
				intent.putExtra("doctorId", doctorId);
				intent.putExtra("localConsultationId", message.getLocalConsultationId());
				ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
            }
            catch (JSONException e)
            {
                Lg.logException(e);
            }
            try {
                // Runs even if params parsing failed, then using the fee from the previous bind or
                // 0.
                updateWalletFees();
            } catch (Exception e) {
                Lg.logException(e);
            }
            // Privacy and delete rows appear only for Sexology or Psychiatry, compared
            // case-insensitively.
            if (!TextUtils.isEmpty(topic) && (topic.equalsIgnoreCase("Sexology") || topic.equalsIgnoreCase("Psychiatry"))) {
                privateLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.VISIBLE);
                privateText.setVisibility(View.VISIBLE);
                deleteText.setVisibility(View.VISIBLE);
                deleteSubdescText.setVisibility(View.VISIBLE);
                privateSubdescText.setVisibility(View.VISIBLE);
            } else {
                privateLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
                privateText.setVisibility(View.GONE);
                deleteText.setVisibility(View.GONE);
                deleteSubdescText.setVisibility(View.GONE);
                privateSubdescText.setVisibility(View.GONE);
            }
            payWithSimplText.setVisibility(View.GONE);
            try {
                // Caption texts are set first; the blocks below decide only visibility.
                doctorUnavailableText.setText(caption1Text);
                nightPayment1Text.setText(caption2Text);
                urgentHelpText.setText(caption3Text);
                nightPayment2Text.setText(caption4Text);

                // With night hours: inside the night window, being also inside the available
                // window hides every caption; otherwise each caption shows unless its
                // night-invisible flag is 1. Outside the night window, or with no night hours but
                // an available window, being outside the available window shows only captions 1
                // and 2 with the different-time icon; being inside hides them all.
                if (nightHours != null) {
                    if (Utilities.isCurrentTimeBetween(nightHoursStart, nightHoursEnd)) { // NIGHT Time
                        if (availableTime != null && Utilities.isCurrentTimeBetween(availableTimeStart, availableTimeEnd)) {
                            nightIcon.setVisibility(View.GONE);
                            checkedGreenIcon.setVisibility(View.GONE);
                            doctorUnavailableText.setVisibility(View.GONE);
                            nightPayment1Text.setVisibility(View.GONE);
                            urgentHelpText.setVisibility(View.GONE);
                            nightPayment2Text.setVisibility(View.GONE);
                            nightPayment2Layout.setVisibility(View.GONE);
                        } else {
                            if (caption1NightInvisible == 1) {
                                nightIcon.setVisibility(View.GONE);
                                doctorUnavailableText.setVisibility(View.GONE);
                            } else {
                                nightIcon.setVisibility(View.VISIBLE);
                                doctorUnavailableText.setVisibility(View.VISIBLE);
                            }
                            if (caption2NightInvisible == 1) {
                                nightPayment1Text.setVisibility(View.GONE);
                            } else {
                                nightPayment1Text.setVisibility(View.VISIBLE);
                            }
                            if (caption3NightInvisible == 1) {
                                checkedGreenIcon.setVisibility(View.GONE);
                                urgentHelpText.setVisibility(View.GONE);
                            } else {
                                nightPayment2Layout.setVisibility(View.VISIBLE);
                                checkedGreenIcon.setVisibility(View.VISIBLE);
                                urgentHelpText.setVisibility(View.VISIBLE);
                            }
                            if (caption4NightInvisible == 1) {
                                nightPayment2Text.setVisibility(View.GONE);
                            } else {
                                nightPayment2Layout.setVisibility(View.VISIBLE);
                                nightPayment2Text.setVisibility(View.VISIBLE);
                            }
                            // The second caption row is hidden once both of its captions are
                            // hidden.
                            if (caption3NightInvisible == 1 && caption4NightInvisible == 1) {
                                nightPayment2Layout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (availableTime != null && !Utilities.isCurrentTimeBetween(availableTimeStart, availableTimeEnd)) {
                            checkedGreenIcon.setVisibility(View.GONE);
                            urgentHelpText.setVisibility(View.GONE);
                            nightPayment2Text.setVisibility(View.GONE);
                            nightPayment2Layout.setVisibility(View.GONE);
                            nightIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_different_time));
                            if (caption1NightInvisible == 1) {
                                nightIcon.setVisibility(View.GONE);
                                doctorUnavailableText.setVisibility(View.GONE);
                            } else {
                                nightIcon.setVisibility(View.VISIBLE);
                                doctorUnavailableText.setVisibility(View.VISIBLE);
                            }
                            if (caption2NightInvisible == 1) {
                                nightPayment1Text.setVisibility(View.GONE);
                            } else {
                                nightPayment1Text.setVisibility(View.VISIBLE);
                            }
                        } else {
                            nightIcon.setVisibility(View.GONE);
                            checkedGreenIcon.setVisibility(View.GONE);
                            doctorUnavailableText.setVisibility(View.GONE);
                            nightPayment1Text.setVisibility(View.GONE);
                            urgentHelpText.setVisibility(View.GONE);
                            nightPayment2Text.setVisibility(View.GONE);
                            nightPayment2Layout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (availableTime != null) {
                        if (!Utilities.isCurrentTimeBetween(availableTimeStart, availableTimeEnd)) {
                            checkedGreenIcon.setVisibility(View.GONE);
                            urgentHelpText.setVisibility(View.GONE);
                            nightPayment2Text.setVisibility(View.GONE);
                            nightPayment2Layout.setVisibility(View.GONE);
                            nightIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_different_time));
                            if (caption1NightInvisible == 1) {
                                nightIcon.setVisibility(View.GONE);
                                doctorUnavailableText.setVisibility(View.GONE);
                            } else {
                                nightIcon.setVisibility(View.VISIBLE);
                                doctorUnavailableText.setVisibility(View.VISIBLE);
                            }
                            if (caption2NightInvisible == 1) {
                                nightPayment1Text.setVisibility(View.GONE);
                            } else {
                                nightPayment1Text.setVisibility(View.VISIBLE);
                            }
                        } else {
                            nightIcon.setVisibility(View.GONE);
                            checkedGreenIcon.setVisibility(View.GONE);
                            doctorUnavailableText.setVisibility(View.GONE);
                            nightPayment1Text.setVisibility(View.GONE);
                            urgentHelpText.setVisibility(View.GONE);
                            nightPayment2Text.setVisibility(View.GONE);
                            nightPayment2Layout.setVisibility(View.GONE);
                        }
                    } else {
                        // With neither window given, each non-empty caption is shown and all four
                        // empty hide everything.
                        if (TextUtils.isEmpty(caption1Text) && TextUtils.isEmpty(caption2Text) && TextUtils.isEmpty(caption3Text) && TextUtils.isEmpty(caption4Text)) {
                            nightIcon.setVisibility(View.GONE);
                            checkedGreenIcon.setVisibility(View.GONE);
                            doctorUnavailableText.setVisibility(View.GONE);
                            nightPayment1Text.setVisibility(View.GONE);
                            urgentHelpText.setVisibility(View.GONE);
                            nightPayment2Text.setVisibility(View.GONE);
                            nightPayment2Layout.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(caption1Text)) {
                                nightIcon.setVisibility(View.VISIBLE);
                                doctorUnavailableText.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(caption2Text)) {
                                nightPayment1Text.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(caption3Text)) {
                                nightPayment2Layout.setVisibility(View.VISIBLE);
                                checkedGreenIcon.setVisibility(View.VISIBLE);
                                urgentHelpText.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(caption4Text)) {
                                nightPayment2Text.setVisibility(View.VISIBLE);
                                nightPayment2Layout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
            try{
                // A null topic throws here; each topic rule has its own catch so the later rules
                // still run.
                if (topic.equalsIgnoreCase("General Medicine")) {
                    validityLayout.setVisibility(View.GONE);
                    chatText.setText(activity.getResources().getString(R.string.str_talk));
                    prescriptionLayout.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e)
			{
				Lg.logException(e);
			}
			try {
				if (topic.equalsIgnoreCase("Weight Management")) {
                    prescriptionLayout.setVisibility(View.GONE);
                    validityLayout.setVisibility(View.VISIBLE);
                    dietChartLayout.setVisibility(View.VISIBLE);
                    chatCallLayout.setVisibility(View.GONE);
                }

				// Gold and gold-plus users leave the FAQ row's visibility unchanged.
				if (!GoldUserTypeController.isGoldPlusUser() && !GoldUserTypeController.isGoldUser()) {
					if (topic.equalsIgnoreCase("Sexology")) {
						faqSexologyLayout.setVisibility(View.VISIBLE);
					} else {
						faqSexologyLayout.setVisibility(View.GONE);
					}
				}
			}
			catch (Exception e)
			{
				Lg.logException(e);
			}
			try {
				if (topic.equalsIgnoreCase("Gastroenterology") || topic.equalsIgnoreCase("Neurology") || topic.equalsIgnoreCase("Orthopedics") || topic.equalsIgnoreCase("Oncology")) {
					// Uses the parity of the numeric patient id, so the same patient always gets
					// the same result.
					if (patientId % 2 == 0) {
						responseTimeLayout.setVisibility(View.VISIBLE);
					} else {
						responseTimeLayout.setVisibility(View.GONE);
					}
				}
			}
			catch (Exception e)
			{
				Lg.logException(e);
			}
			
			// Compared case-sensitively against the message's own topic and set to fixed English
			// text.
			if (message.getTopic().equals("Psychiatry")) {
				validityText.setText("45 mins call" + "\n" + "60 mins chat");
            }

            try {
                // A share-enabled card replaces the validity content with follow-up texts, shows
                // the share button and "or" row, and swaps the wallet text for the share prompt.
                if (paramsObject != null && paramsObject.optBoolean("fbshare")) {
                    validityLayout.setVisibility(View.GONE);
                    prescriptionLayout.setVisibility(View.GONE);
                    fbShareText.setVisibility(View.VISIBLE);
                    fbShareButton.setVisibility(View.VISIBLE);
                    validityText.setText(R.string.follow_up_text);
                    validitySubText.setText(R.string.followup_period_text);
                    validityLayout.setVisibility(View.VISIBLE);
                    orLayout.setVisibility(View.VISIBLE);
                    walletText.setText(activity.getResources().getString(R.string.share_consultation));
                }
            }
			catch (Exception e)
			{
				Lg.logException(e);
			}

			try {
				// CSAT_EXPERIMENT_TOPICS is comma-separated; each entry is trimmed and compared
				// case-insensitively, e.g. " Sexology, Dermatology" with topic "sexology" hides
				// the validity row. This block runs after the topic and share rules, so it decides
				// the validity row's final visibility.
				String topicsArray[] = ApplicationValues.remoteConfig.getString("CSAT_EXPERIMENT_TOPICS").split(",");
				boolean shouldHideValidity = false;

				for (int i = 0, n = topicsArray.length; i < n; i++) {
					String key = topicsArray[i];

					if (!TextUtils.isEmpty(key) && key.trim().equalsIgnoreCase(topic)) {
						shouldHideValidity = true;
					}
				}
				if (shouldHideValidity) {
					validityLayout.setVisibility(View.GONE);
				} else {
					validityLayout.setVisibility(View.VISIBLE);
				}
			}
			catch (Exception e)
			{
				Lg.logException(e);
			}

			// Sets the response-time row in every branch after the SLA, topic and parity checks,
			// so its result is the one shown.
			if (hide30MinResponse == 1) {
				if ((availableTime != null) && Utilities.isCurrentTimeBetween(availableTimeStart, availableTimeEnd)) {
					responseTimeLayout.setVisibility(View.VISIBLE);
				} else {
					responseTimeLayout.setVisibility(View.GONE);
				}
			} else {
				responseTimeLayout.setVisibility(View.VISIBLE);
			}

			// Shakes the pay button half a second after the bind to draw attention to it.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					shakePayButton();
				}
			}, 500);
		}catch(Exception e){
			Lg.logException(e);
		}
	}
	
	private String caption3Text;
	private String caption4Text;
	int caption3NightInvisible;
	int caption4NightInvisible;
	/**
	 * Boxed and null until the first bind parses the current patient's id.
	 */
	private Integer patientId;

	/**
	 * Lets the adapter inflate this row without an instance.
	 */
	public static int getLayoutResource() {
		return R.layout.row_chat_doc_info_pay;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_prescription_instantly:
			EventReporterUtilities.reportEvent("clickRxInstantlyCir", consultationId, ApplicationValues.currentPatient.getId(), logTag);
			App.getEventBus().post(new ScrollViewEvent());
			break;
		case R.id.iv_pay_consult_fee:
			EventReporterUtilities.reportEvent("clickPayConsultFeesCir", consultationId, ApplicationValues.currentPatient.getId(), logTag);
			App.getEventBus().post(new ScrollViewEvent());
			break;
		case R.id.iv_doc_will_call1:
			EventReporterUtilities.reportEvent("clickDoctorWillCallCir", consultationId, ApplicationValues.currentPatient.getId(), logTag);
			App.getEventBus().post(new ScrollViewEvent());
			break;
		case R.id.ll_faq_sexology:
			FAQActivity.launch(activity, consultationId,
					topic, doctorId, consultationFees + "", logTag);
			EventReporterUtilities.reportEvent("clickGotQuestionsCTA", consultationId, ApplicationValues.currentPatient.getId(), logTag);
			break;
		case R.id.btn_clickToPay:
			// Renewal sheet only for non-free consultations meeting the gold renewal condition;
			// the false argument opens it without scrolling.
			if (!isConsultationFree && ((GoldUserTypeController.isGoldUser() || GoldUserTypeController.isGoldPlusUser()) && !hasActiveGoldPlan() && GoldUserTypeController.isRenewalAllowed() && GoldExperimentController.isExperimentRunning("GOLD_CHAT_RENEWAL_DATA_NEW"))) {
				showGoldRenewalSheet(false);
			} else if (isConsultationFree && !TextUtils.isEmpty(packageData) && ApplicationValues.remoteConfig.getBoolean("START_CONSULT_PACKAGE_USER_EXPERIMENT")) {
				DialogFragment bottomSheet;
				if (DAExperimentController.iBelongToExperiment(DAExperimentController.REINFORCE_SAVINGS_IN_START_CONSULTATION_BOTTOM_SHEET_V2_4_50)) {
					bottomSheet = StartConsultConfirmationBottomSheet.newInstance(packageData, consultationId, docNameText.getText().toString(),
							message.getServerMessageId(), doctorId, String.valueOf(consultationFees));
				} else {
					bottomSheet = StartConsultConfirmationBottomSheet.newInstance(packageData, consultationId, docNameText.getText().toString(),
							message.getServerMessageId(), doctorId);
				}
				bottomSheet.setCancelable(true);
				// Requires the bound activity to be an AppCompatActivity for its fragment manager.
				bottomSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(),
						StartConsultConfirmationBottomSheet.class.getSimpleName());
				AppExecutors.getInstance().diskIO().execute(new Runnable() {
					@Override
					public void run() {
						EventReporterUtilities.reportEvent("click_start_consult_gold", "", "", "Chat screen");
					}
				});
			} else if (Utilities.isPricingOptionsScreenEnabled() && !TextUtils.isEmpty(pricingOptions) && !hidePricingOption) {
				try {
					EventReporterUtilities.reportEvent("click_to_pay_is_clicked", selectedPricingOption.toString(), "", "PriceInfoOptions");
				} catch (Exception e) {
					// event reporting is best effort
				}
				PricingOptionsActivity.launch(activity, message.getServerMessageId(),"");
			}else {
				// With the renewal-sheet flag and an active plan, the renewal sheet opens scrolled
				// and payment is skipped.
				if(DAExperimentController.isGoldRenewaSheetEnabledForExpiredUser() && hasActiveGoldPlan()) {
					showGoldRenewalSheet(true);
					return;
				}

				if (doctor == null) {
					return;
				}
				try {
					EventReporterUtilities.reportEvent("click_to_pay_is_clicked", selectedPricingOption.toString(), "", "PriceInfoOptions");
				} catch (Exception e) {
					// event reporting is best effort
				}

				// Defaults to the card's fee; a selected pricing option replaces the amount and
				// supplies package details.
				String amount = String.valueOf(consultationFees);
				String packageName = null;
				String packageType = null;
				String packageId = null;
				if (selectedPricingOption != null) {
					amount = String.valueOf(this.selectedPricingOption.getAmount());
					packageName = selectedPricingOption.getPackageName();
					packageType = selectedPricingOption.getPackageType();
					packageId= selectedPricingOption.getPackageId();
					EventReporterUtilities.reportEvent("clickPayWithOptions",
							this.selectedPricingOption.getTitle(), "", "PriceInfoOptions");
				}
				try {
					PaymentDataHolder.PaymentType paymentType = PaymentDataHolder.PaymentType.CONSULTATION;
					// Consultation id "0" marks a payment outside any consultation.
					if (!TextUtils.isEmpty(consultationId) && consultationId.equals("0")) {
						paymentType = PaymentDataHolder.PaymentType.NONCONSULT;
					}

					// Payment data is assembled before the payment screen launches, with all
					// amount fields equal, no wallet amount and zero cashback and discount.
					new PaymentDataHolder.PaymentDataBuilder()
							.setOriginalAmount(amount)
							.setAmount(Double.valueOf(amount))
							.setNetPaidAmount(amount)
							.setDiscountedAmount(amount)
							.setWalletAmount("")
							.setCashbackAmount("0")
							.setDiscountPercent("0")
							.setConsultId(consultationId)
							.setContentId(message.getServerMessageId())
							.setPaymentType(paymentType)
							.setPackageName(packageName)
							.setPackageType(packageType)
							.setPackageId(packageId)
							.build(logTag);

					if (selectedPricingOption != null) {
						// An auto-apply option passes its coupon code; otherwise the chat screen's
						// stored payment reference is passed.
						if (selectedPricingOption.isAutoApplyCoupon()){
							PaymentActivityUtil.launchPayment(pricingOptions, activity, selectedPricingOption.getAutoApplyCouponCode(),
									"Pay Now", topic, doctor.getId(), logTag, true);
						} else {
							PaymentActivityUtil.launchPayment(pricingOptions, activity, ChatScreen.paymentReference,
									"Pay Now", topic, doctor.getId(), logTag, true);
						}
					} else {
						PaymentActivityUtil.launchPayment(pricingOptions, activity, ChatScreen.paymentReference,
								"Pay Now", topic, doctor.getId(), logTag, true);
					}

					postEvent("AdminButton", "Button", "Button_action_payment_CID_" + consultationId);
					EventReporterUtilities.reportEvent("click_to_pay", consultationId, ApplicationValues.currentPatient.getId(), logTag);
				} catch (Exception e) {
					e.printStackTrace();
					Lg.logException(e);
				}
			}
			break;
		case R.id.btn_fbShare:
			// Sharing needs a network connection; otherwise a toast asks the user to check it.
			if (Utilities.isNetworkConnected(activity)) {
				shareOnFacebook();
				EventReporterUtilities.reportEvent("card_new_fb_share", consultationId, ApplicationValues.currentPatient.getId(), logTag);

			} else {
				Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_SHORT).show();
			}
			break;
		// Opens the SME screen with the SME values from the last profile fill, the consultation's
		// doctor and topic when stored, and the fee re-read from the message. If the fee cannot be
		// re-read, the screen still opens without an amount.
		case R.id.tv_sme_know_more:
			EventReporterUtilities.reportEvent("SmeKnowMoreClicked", consultationId, ApplicationValues.currentPatient.getId(), logTag);
			if (activity != null) {
				Intent intent = new Intent(activity, SubjectMatterExpertiseActivity.class);
				intent.putExtra("extra_sme_language", smeLanguage);
				intent.putExtra("extra_sme_topic", smeTopic);
				intent.putExtra("extra_sme_subtopic", smeSubTopic);

				if (consultation != null) {
					intent.putExtra("extra_sme_doctor_id", consultation.getDoctor());
					intent.putExtra("extra_sme_consultation_topic", consultation.getTopic());
				}

				try {
					if (message != null) {
						JSONObject jsonObject = new JSONObject(message.getContentMeta());
						JSONObject pramsObj = jsonObject.getJSONObject("params");
						// Parsed as an integer and written back as a string, e.g. "499" stays
						// "499".
						int actual_amount = Integer.valueOf(pramsObj.getString("consultationFees"));
						intent.putExtra("extra_sme_consultation_amount", String.valueOf(actual_amount));
						intent.putExtra("sme_coupon_code", "");
					}
				} catch (Exception e) {
					Lg.logException(e);
				}
				activity.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

    /**
     * Shows the gold plan renewal sheet.
     */
	private void showGoldRenewalSheet(boolean shouldScroll) {
		// The flag is true from the expired-user path of the pay click and false from the gold
		// renewal path.
		GoldChatRenewalBottomSheet.newInstance(packageData, consultationId, topic, message.getServerMessageId(),
				doctorId, shouldScroll)
				.show(((AppCompatActivity) activity).getSupportFragmentManager(),
						StartConsultConfirmationBottomSheet.class.getSimpleName());
	}
	
	/**
	 * Builds a link share from the params keys fbTitle, fbDescription, fbImageUrl and fbDeepLink,
	 * adding the image only when its URL is non-empty. Nothing happens when the share dialog
	 * cannot show link content. Each outcome shows a toast and reports an event; exceptions are
	 * printed.
	 */
	private void shareOnFacebook() {
		try {
			JSONObject contentJson = new JSONObject(message.getContentMeta());
			JSONObject paramsJson = contentJson.getJSONObject("params");
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				ShareLinkContent content = null;
				String title = paramsJson.optString("fbTitle");
				String description = paramsJson.optString("fbDescription");
				String imageUrl = paramsJson.optString("fbImageUrl");
				String deepLink = paramsJson.optString("fbDeepLink");
				if(imageUrl.length() > 0 && !imageUrl.equals("")) {
					content = new ShareLinkContent.Builder()
							.setContentUrl(Uri.parse(deepLink))
							.setContentTitle(title)
							.setImageUrl(Uri.parse(imageUrl))
                            .setContentDescription(description)
                            .build();
				} else {
					content = new ShareLinkContent.Builder()
							.setContentUrl(Uri.parse(deepLink))
							.setContentTitle(title)
                            .setContentDescription(description)
                            .build();
				}
				CallbackManager callbackManager = CallbackManager.Factory.create();
				ShareDialog shareDialog = new ShareDialog(activity);
				shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
					@Override
					public void onSuccess(Sharer.Result result) {
						Lg.logDebug(logTag, "success");
						Toast.makeText(ApplicationValues.appContext, "Shared", Toast.LENGTH_SHORT).show();
						postEvent("fbShareSuccess", "consultationId:" + consultationId + ", " + "topic:" + topic, logTag);
					}
					
					@Override
					public void onCancel() {
						Lg.logDebug(logTag, "success");
						Toast.makeText(ApplicationValues.appContext, "Share cancelled", Toast.LENGTH_SHORT).show();
						postEvent("fbShareCancelled", "consultationId:" + consultationId + ", " + "topic:" + topic, logTag);
					}
					
					@Override
					public void onError(FacebookException error) {
						Lg.logDebug(logTag, "success");
						Toast.makeText(ApplicationValues.appContext, "Share failed", Toast.LENGTH_SHORT).show();
						postEvent("fbShareFailed", "consultationId:" + consultationId + ", " + "topic:" + topic, logTag);
					}
				});
				shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires a bound doctor; a null doctor id leaves the sheet closed.
	 */
	private void onChangeDoctorClicked(View view) {
		if (doctor.getId() != null) {
			showDoctorFiltersBottomSheet();
		}
	}

	/**
	 * Shows the doctor-choice sheet as non-cancelable and routes its result to
	 * onDoctorChoiceSelected. It then commits an otherwise empty transaction with a back-stack
	 * entry named after the sheet class, and reports the start of the flow.
	 */
	private void showDoctorFiltersBottomSheet() {
		DoctorChoiceFilterSheet bottomSheetDialogFragment = DoctorChoiceFilterSheet.newInstance(consultationId, topic, doctor.getId());
		bottomSheetDialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), DoctorChoiceFilterSheet.class.getSimpleName());
		bottomSheetDialogFragment.setCancelable(false);
		bottomSheetDialogFragment.setCallBack(choice -> onDoctorChoiceSelected(choice));

		((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction()
				.addToBackStack(DoctorChoiceFilterSheet.class.getName())
				.commit();
		EventReporterUtilities.reportScreenVisit("doctor_choice_started", logTag, consultationId);
	}

    /**
     * Updates the chat adapter after a doctor choice was made.
     */
	private void onDoctorChoiceSelected(String choice) {
		//Show progress 
		if(assignDoctorListener != null){
			assignDoctorListener.showProgress(true);
		}

		// "consult_later" asks the adapter to scroll to the bottom and any other choice does not;
		// a null choice leaves the previous value.
		if(choice != null){
			if(choice.equalsIgnoreCase("consult_later")){
				ChatAdapter.sScrollToBottom = true;
			}else{
				ChatAdapter.sScrollToBottom = false;
			}
		}

		// Set before notifying the adapter so the next bind runs handleAdapterUpdateFlag and hides
		// the progress.
		ChatAdapter.sRefreshPending = true;

		if(chatAdapterUpdater != null){
			// The old card is archived locally before the adapter is told which position, message
			// and consultation to refresh.
			MessageDatabaseManager.getInstance().archiveMessageLocally("" + message.getLocalMessageId());
			chatAdapterUpdater.onChatUpdated(getAdapterPosition(),message.getServerMessageId(),consultationId);
		}
		
	}

	/**
	 * Optional; without it the doctor-change flow runs without showing or hiding progress.
	 */
	public void setAssignNewDoctorListener(AssignNewDoctorLIstener assignDoctorListener) {
		this.assignDoctorListener = assignDoctorListener;
	}
}

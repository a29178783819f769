/*
 * Shows a form where the patient types a question and picks age, gender, who it is for and a
 * speciality, then stores it on the device as a new consultation with its first message. The
 * launch helpers put prefilled values into intent extras. onCreate reads those extras, builds the
 * speciality list and calls initViews, which binds the views and fills fields from the extras or
 * from the patient profile. Tapping continue copies the form into fields and queues an
 * AskQueryJob; its constructor and onRun fill queryJson and save the consultation and message
 * through the database managers. Progress comes back as AskQueryEvent posts on the app event bus,
 * which this activity receives only between onStart and onStop; ASK_FINISHED starts message
 * syncing and shows a confirmation dialog.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.cyveria.CyveriaUI;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;
import com.quatevio.patients.R;
import com.quatevio.patients.app.MainActivity;
import com.quatevio.patients.app.adapter.SideBarCustomRecyclerViewAdapter;
import com.quatevio.patients.app.adapter.SideBarCustomModel;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.AskQueryEvent;
import com.quatevio.patients.app.jobs.events.WalletEvent;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.CustomGestaEditTextRegular;
import com.quatevio.patients.common.DateUtils;
import com.quatevio.patients.common.dialogbox.QueryConfirmationDialogBox;
import com.quatevio.patients.common.DialogBox.StaticPromoCodeDialogBox;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.logging.SharedPrefApp;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.service.MessageSyncService;
import com.quatevio.patients.websocket.Pusher.PusherWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in plain fields shared by the UI thread and the job. The continue listener
 * writes queryText, age, forWhom and queryJson, and AskQueryJob reads and extends them while it
 * runs, so the field values at click time are what gets stored.
 */
public class AskQuery extends AppCompatActivity {

	ApplicationValues appValues;
	Activity activity;
	/**
	 * Static so that showRedDot can reach it without an instance. onCreate points it at the newest
	 * screen's toolbar, and onDestroy clears it only while it still belongs to the instance being
	 * destroyed.
	 */
	public static Toolbar toolbar;
	Context context;

	/**
	 * Extra key for the opened-from-offers flag. onCreate reads it into fromOffers, which decides
	 * where onBackPressed sends the user.
	 */
	public static String openedFromOffersExtra = "EXTRA_OPENED_FROM_OFFERS";

	static long lastClickTime = 0;

	boolean fromOffers = false;

	/**
	 * Heading text. onCreate replaces it with the family wording or the askq_consult_cta string,
	 * and initViews sets it back to that string whenever fdName is empty.
	 */
	private String ctaText = "Consult a Doctor For";
	private String fdTopic = "";
	private String fdName = "";

	public static String TAG = "AskQuery";

	EditText queryEditText;
	EditText ageEditText;
	RadioButton selfRadioButton;

	DrawerLayout drawerLayout;
	RecyclerView drawerList;
	SideBarCustomRecyclerViewAdapter sideBarAdapter;
	ActionBarDrawerToggle drawerToggle;

	ProgressBar progressBar;

	/**
	 * Filled from the extras or the profile, then overwritten from the form on continue.
	 * AskQueryJob and the ASK_FINISHED handler read the values as they stand then.
	 */
	String age = "";
	String gender = "";
	/**
	 * topic holds an entry of specialityKeys, which is sent and stored on the consultation.
	 * topicByUser holds the matching spinner label, or one of the markers "Others" or "Did not
	 * select".
	 */
	String queryText, topic;
	String topicByUser, forWhom;

	boolean submitting = false;

	/**
	 * Rebuilt as an empty object on each continue tap. The job constructor adds question, topic
	 * and topicByUser, and onRun adds age, sex, topic and the local consultation id. The
	 * ASK_FINISHED handler reports it and passes it to the confirmation dialog.
	 */
	JSONObject queryJson;

	/**
	 * Set in onRun from the consultation read back from the database, then copied onto the message
	 * and into queryJson.
	 */
	String localConsultationId;

	/**
	 * Copied onto the message as its content meta and reported as "activity_source" when the ask
	 * finishes.
	 */
	String contentMeta = "";
	private Button continueButton;
	private TextView headingTextView;
	private FrameLayout queryLayout;

	private ImageView maleImage;
	private ImageView femaleImage;

	RadioGroup familyRadioGroup;

	/**
	 * Only the value "followUpButton" affects storage: together with a non-null consultationId, it
	 * makes onRun link the new consultation to that one and mark it as a follow-up.
	 */
	String source;

	String consultationId;

	private Spinner specialitySpinner;

	/**
	 * Also copies fdTopic into extra_topic, so initViews preselects that speciality through the
	 * normal topic matching as well as through the family block that locks the spinner.
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
	 * activity.
	 */
	public static void launchForFamily(Context context, boolean fdCheck, String fdName, String fdTopic)

	{
		Intent intent = new Intent(context, AskQuery.class);
		intent.putExtra("fdCheck", fdCheck);
		intent.putExtra("fdName", fdName);
		intent.putExtra("fdTopic", fdTopic);
		intent.putExtra("extra_topic", fdTopic);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void launchForTopic(Context context, String source, boolean openedFromOffers) {
		// Every prefill is an empty string, so initViews falls back to the profile for age and
		// gender and leaves the spinner on its placeholder.
		launchWithDetails(context, "", "", "", "", "", source, openedFromOffers);
	}

	/**
	 * Each argument becomes a string extra that onCreate reads back. In initViews an age of "na"
	 * or empty, and a topic of "NA" or empty, is ignored, and an empty gender defers to the
	 * profile.
	 */
	public static void launchWithDetails(Context context, String topic, String age, String gender, String query, String consultationId, String source, boolean openedFromOffers) {
		Intent intent = new Intent(context, AskQuery.class);
		intent.putExtra("extra_topic", topic);
		intent.putExtra("extra_age", age);
		intent.putExtra("extra_query", query);
		intent.putExtra("extra_gender", gender);
		intent.putExtra("extra_consultation_id", consultationId);
		intent.putExtra("extra_source", source);
		intent.putExtra(openedFromOffersExtra, openedFromOffers);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_query);
		activity = this;
		context = this;
		appValues = (ApplicationValues) activity.getApplication();

		// The screen-open event is queued for sync; any exception is logged so the screen still
		// opens.
		try {
			Event e = new Event("ScreenOpen", TAG, "onCreate", ApplicationValues.patient.getId());
			RestAPIUtils.saveEventForSync(e);
		} catch (Exception e) {
			Lg.logException(e);
		}

		try {
			// getExtras can return null; the call then throws and fromOffers stays false.
			fromOffers = getIntent().getExtras().getBoolean(openedFromOffersExtra);
		} catch (Exception e) {
			fromOffers = false;
			e.printStackTrace();
		}

		toolbar = (Toolbar) findViewById(R.id.askquerytoolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("HealthDesk");

		// If bundle is null, both try blocks below throw at their first access and are caught.
		// ctaText then holds the default string, and every prefill keeps its starting value: age
		// and gender "", topic and queryText null.
		Bundle bundle = getIntent().getExtras();
		try {

			// Only fdCheck true together with an fdName extra produces the family heading; for
			// example, fdName "X" gives "Consult X for". A blank or missing fdTopic leaves fdTopic
			// empty, which keeps the spinner unlocked in initViews.
			if (bundle.containsKey("fdCheck")) {
				if (bundle.getBoolean("fdCheck")) {
					if (bundle.containsKey("fdName")) {
						fdName = bundle.getString("fdName");
						ctaText = "Consult " + fdName + " for";
						if (bundle.containsKey("fdTopic")) {
							String familyTopic = bundle.getString("fdTopic");
							if (familyTopic != null && !familyTopic.trim().isEmpty()) {
								fdTopic = familyTopic;
							} else {
								fdTopic = "";
							}
						} else {
							fdTopic = "";
						}
					} else {
						ctaText = getString(R.string.askq_consult_cta);
					}
				} else {
					ctaText = getString(R.string.askq_consult_cta);
				}
			} else {
				ctaText = getString(R.string.askq_consult_cta);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ctaText = getString(R.string.askq_consult_cta);
		}

		try {
			// Each prefill is read only when its key is present, so a missing key keeps the
			// field's default. For example, age stays "", which makes initViews load the profile
			// age.
			if (bundle.containsKey("extra_topic")) {
				topic = bundle.getString("extra_topic");
			}
			if (bundle.containsKey("extra_age")) {
				age = bundle.getString("extra_age");
			}
			if (bundle.containsKey("extra_gender")) {
				gender = bundle.getString("extra_gender");
			}
			if (bundle.containsKey("extra_query")) {
				queryText = bundle.getString("extra_query");
			}
			if (bundle.containsKey("extra_source")) {
				source = bundle.getString("extra_source");
			}
			if (bundle.containsKey("extra_consultation_id")) {
				consultationId = bundle.getString("extra_consultation_id");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Builds the spinner list from the 21 labels and then appends "Others" at index 21. That
		// is the same index as "Others" in specialityKeys, and specialityItemListener depends on
		// that position being equal to specialityLabels.length.
		for (String option : specialityLabels) {
			specialityList.add(option);
		}

		specialityList.add("Others"); // Should always be the last option

		// Has to run after the extras are parsed and the list is filled, because it reads ctaText,
		// fdName, fdTopic, age, gender, topic and queryText, and hands specialityList to the
		// spinner adapter.
		initViews();

		// Relies on familyRadioGroup, which initViews has just looked up.
		setupFamilyListener();

		PusherWrapper.reconnect();
		RestAPIUtils.syncFromSource(this, "AskQuery");

	} // oncreate end

	@Override
	protected void onResume() {
		super.onResume();

		MainActivity.setCurrentActivity(this);
		// Turns the button back on after ASK_STARTED turned it off, so coming back to this screen
		// after a submit allows a new one.
		continueButton.setEnabled(true);
		continueButton.setClickable(true);

		Analytics.logCleverTapAttribute("AskQueryScreen", "");
		// The "firstTime" flag is used once: it is reset to "false" before any routing, so only
		// the first resume that sees "true" can redirect the user.
		String checkIfMainActivityRuns = SharedPrefApp.getString("firstTime", "false");
		if (checkIfMainActivityRuns.equalsIgnoreCase("true")) {
			SharedPrefApp.putString("firstTime", "false");

			String mainActivityCheck = SharedPrefApp.getString(
					Utilities.MAIN_ACTIVITY_KEY, "false");

			if (mainActivityCheck.equalsIgnoreCase("true")) {

				Context c = ApplicationValues.appContext;
				int consultationCount = 0;
				RestAPIUtils.syncFromSource(c, "initialSync");
				ConsultationDatabaseManager conDbMgr = ConsultationDatabaseManager
						.getInstance();

				consultationCount = conDbMgr.getConsultationListSize();

				// With at least one stored consultation the home screen opens; with none, a fresh
				// AskQuery starts on top of this one.
				if (consultationCount != 0) {
					Intent i = new Intent(c, HomeScreenActivity.class);
					startActivity(i);
				} else {
					Intent i = new Intent(c, AskQuery.class);
					startActivity(i);

				}

			}
		}



		try{
			// The promo dialog shows on every resume while DateUtils.getMonth() returns 2, the day
			// of month is 1 to 30 and the shown flag is false. Only cancelling the dialog sets the
			// flag, so it keeps coming back until the user cancels it.
			if (DateUtils.getMonth() == 2 && (DateUtils.getDayOfMonth() >= 1 && DateUtils.getDayOfMonth() <= 30) && !SharedPrefApp.getBoolean(this.context, "holiWeekPromoShown", Boolean.valueOf(false))) {
				StaticPromoCodeDialogBox dialogBox = new StaticPromoCodeDialogBox(this);
				dialogBox.setCancelable(true);
				dialogBox.setCanceledOnTouchOutside(true);
				dialogBox.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						SharedPrefApp.putBoolean(AskQuery.this.context, "holiWeekPromoShown", Boolean.valueOf(true));
					}
				});
				dialogBox.show();
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering here and unregistering in onStop set the window in which AskQueryEvent and
		// WalletEvent posts reach this screen. Non-sticky posts made while the screen is stopped
		// are not delivered to it.
		App.getEventBus().register(this);
	}

	@Override
	protected void onStop() {
		try {
			// Any exception from this call is printed, so unregistering from the event bus below
			// still runs.
			CyveriaUI.a();
		} catch (Exception e) {
			e.printStackTrace();
		}
		App.getEventBus().unregister(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Clears the shared toolbar only if it is this instance's toolbar, so the toolbar of a
		// newer AskQuery stays reachable from showRedDot.
		if (toolbar == findViewById(R.id.askquerytoolbar)) {
			toolbar = null;
		}
		super.onDestroy();
	}

	private void initViews() {
		// views
		drawerLayout = (DrawerLayout) findViewById(R.id.navigationDrawer);
		// The toggle is tied to the drawer and the toolbar. Further down, its indicator is turned
		// off, and a custom hamburger icon plus navigationClickListener take over the navigation
		// button.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
		drawerToggle.syncState();

		drawerList = (RecyclerView) findViewById(R.id.drawerList);
		View profileimage = (View) findViewById(R.id.profileimageinsidebar1);
		continueButton = (Button) findViewById(R.id.askQueryContinue);

		queryLayout = (FrameLayout) findViewById(R.id.layout_askQuery);

		progressBar = (ProgressBar) findViewById(R.id.progress_asking);

		progressBar.setVisibility(View.GONE);

		familyRadioGroup = (RadioGroup) findViewById(R.id.askq_family_v2_radiogroup);
		// A family heading built without a name falls back to the default call to action.
		if (fdName == null || fdName.isEmpty()) {
			ctaText = getString(R.string.askq_consult_cta);
		}

		// Listeners assignment
		profileimage.setOnClickListener(profileClickListener);
		continueButton.setOnClickListener(continueClickListener);

		drawerToggle.setDrawerIndicatorEnabled(false);
		drawerToggle.syncState();
		toolbar.setNavigationIcon(R.drawable.hamburger);

		try {
			// The red-dot icon replaces the plain one while RED_DOT_KEY is set; opening the drawer
			// through navigationClickListener clears that flag.
			if (SharedPrefApp.getBoolean(ApplicationValues.appContext,
					Utilities.RED_DOT_KEY, false))
				toolbar.setNavigationIcon(R.drawable.hamburger_red_dot);
			else
				toolbar.setNavigationIcon(R.drawable.hamburger);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Setting the menu icon.
		toolbar.setNavigationOnClickListener(navigationClickListener);

		// Must run before getSideBarItems and handleDrawerItemClick are used below.
		Utilities.init(this.context, activity);

		sideBarAdapter = new SideBarCustomRecyclerViewAdapter(activity, this.context, Utilities.getSideBarItems());
		drawerList.setAdapter(sideBarAdapter);
		drawerList.setLayoutManager(new LinearLayoutManager(this.context));
		// Each drawer item click closes the drawer and then passes the item, together with this
		// activity, to Utilities.handleDrawerItemClick.
		sideBarAdapter.setListener(new SideBarCustomRecyclerViewAdapter.SideBarInterface() {
			@Override
			public void onItemClick(View v, SideBarCustomModel.DrawerItem drawerItem) {
				drawerLayout.closeDrawers();
				Utilities.handleDrawerItemClick(v.getContext(), activity, drawerItem);
			}
		});

		// if user has not asked any question, the button text is CONTINUE
		if (!SharedPrefApp.getBoolean(
				ApplicationValues.appContext, "QuestionAsked", false)) {
			continueButton.setText("CONTINUE");
		}

		specialitySpinner = (Spinner) findViewById(R.id.spinnerSpeciality);

		selfRadioButton = (RadioButton) findViewById(R.id.askq_me);

		queryEditText = (CustomGestaEditTextRegular) findViewById(R.id.query);
		// queryChangeWatcher enforces the 50-character limit and is attached before any prefill.
		// queryTextWatcher is attached only after the prefilled text is set, so a prefilled query
		// does not fire its field-click event.
		queryEditText.addTextChangedListener(queryChangeWatcher);

		headingTextView = (TextView) findViewById(R.id.textView4);
		headingTextView.setText(ctaText);

		ageEditText = (CustomGestaEditTextRegular) findViewById(R.id.age);
		// Attached before the age is prefilled below, so a prefill from the extras or the profile
		// also fires AgeEntered.
		ageEditText.addTextChangedListener(ageTextWatcher);

		maleImage = (ImageView) findViewById(R.id.maleImage);
		femaleImage = (ImageView) findViewById(R.id.femaleImage);





		maleImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectMale();
			}
		});

		femaleImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectFemale();
			}
		});

		specialitySpinner.setPrompt("SELECT SPECIALITY");
		selfRadioButton.requestFocus();

		// Position 0 holds the placeholder label. Disabling it and showing it grey in the
		// drop-down means it cannot be picked from the list, though it is still the initial
		// selection.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, specialityList) {
			@Override
			public boolean isEnabled(int position) {
				if (position == 0) {
					// Disable the first item from the Spinner so that it feels like hint
					return false;
				} else {
					return true;
				}
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View view = super.getDropDownView(position, convertView, parent);
				TextView textView = (TextView) view;
				if (position == 0) {
					// Set the hint text color gray
					textView.setTextColor(Color.GRAY);
				} else {
					textView.setTextColor(Color.BLACK);
				}
				return view;
			}
		};
		specialitySpinner.setAdapter(adapter);
		specialitySpinner.setOnItemSelectedListener(specialityItemListener);

		// An age extra that is neither empty nor "na" takes priority; otherwise loadAgeFromProfile
		// fills it when the profile has an age.
		if (age != null && !age.equalsIgnoreCase("") && !age.equalsIgnoreCase("na")) {
			ageEditText.setText(age);
		} else {
			loadAgeFromProfile();
		}

		if (gender != null && !gender.equalsIgnoreCase("")) {
			// Any gender value other than "male" (ignoring case) selects female; for example, "F"
			// selects female.
			if (gender.equalsIgnoreCase("male")) {
				selectMale();
			} else {
				selectFemale();
			}
		} else {

			// With no gender extra, the profile decides, but only when getGender is set and not
			// "NA" or empty. The value then tested is the one returned by getSex.
			if (ApplicationValues.patient.getGender() != null && !ApplicationValues.patient.getGender().equalsIgnoreCase("NA") && !ApplicationValues.patient.getGender().equalsIgnoreCase("")) {

				gender = ApplicationValues.patient.getSex();
				if (gender.equalsIgnoreCase("male")) {
					selectMale();
				} else {
					selectFemale();
				}
			}

		}

		// The topic extra is matched against specialityKeys, ignoring case, and the first match
		// wins. It sets topic to the stored key, topicByUser to the label at that index, and the
		// spinner position. For example, "dermatology" gives index 5, "Dermatology" and "Skin
		// problems". "others" gives index 21, past the 21 labels, so topicByUser becomes "Others".
		// With no match, index ends at 22, equal to specialityKeys.length, and the placeholder
		// stays selected.
		if (topic != null && !topic.equalsIgnoreCase("") && !topic.equalsIgnoreCase("NA")) {
			int index = 0;
			for (String s : specialityKeys) {
				if (s.equalsIgnoreCase(topic)) {
					topicByUser = index < specialityLabels.length ? specialityLabels[index] : "Others";
					topic = specialityKeys[index];
					specialitySpinner.setSelection(index);
					break;
				}
				index++;
			}
			// none of the topics matched
			if (index == specialityKeys.length) {
				specialitySpinner.setSelection(0);
			}
		}

		if (queryText != null) {
			// queryText is null unless the extra was present; an empty extra still sets empty
			// text.
			queryEditText.setText(queryText);
		}

		// Only beforeTextChanged does anything here, so every edit of the query logs
		// QueryFieldClicked.
		queryEditText.addTextChangedListener(queryTextWatcher);
		queryEditText.setOnFocusChangeListener(queryFocusListener);

		queryLayout.setOnClickListener(queryLayoutClickListener);


		// Runs only when onCreate built the family heading and a non-blank fdTopic arrived. The
		// loop goes over the indexes of specialityLabels, 0 to 20, and compares specialityKeys at
		// each one, ignoring case. A match selects that speciality and disables the spinner so it
		// cannot be changed; with no match, both stay as they were.
		if (!ctaText.equalsIgnoreCase(getString(R.string.askq_consult_cta)) && !fdTopic.trim().isEmpty()) {

			int index = 0;
			for (String s : specialityLabels) {

				if (specialityKeys[index].toLowerCase().equalsIgnoreCase(fdTopic.toLowerCase())) {
					specialitySpinner.setSelection(index);
					specialitySpinner.setEnabled(false);
					break;
				}
				index++;

			}

		}
	}

	/**
	 * Tapping anywhere in the query area moves focus to the text field. ASK_STARTED makes this
	 * area unclickable while a submit is in progress.
	 */
	View.OnClickListener queryLayoutClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			queryEditText.requestFocus();
		}
	};

	/**
	 * Logs only when the field gains focus; losing focus sends nothing.
	 */
	View.OnFocusChangeListener queryFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if (hasFocus) {
				AppsFlyerLib.getInstance().trackEvent(ApplicationValues.appContext, "Query Field", null);

				Analytics.logScreenEvent("AskQueryScreen", "QueryFieldFocused", "");
			}
		}
	};

	TextWatcher queryTextWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			Analytics.logScreenEvent("AskQueryScreen", "QueryFieldClicked", "");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing again after restore makes the toggle match the drawer's restored open or closed
		// state.
		drawerToggle.syncState();
	}

	/**
	 * Keys sent as the topic and stored on consultations and messages. Index i goes with
	 * specialityLabels[i] and spinner position i; "Others" at index 21 matches the entry onCreate
	 * appends to specialityList, which has no label counterpart.
	 */
	public static final String[] SPECIALITY_NAMES = {"SELECT SPECIALITY",                 //0
			"General Medicine",                             //1
			"Gynecology",                                  //2
			"Sexology",                                    //3
			"Psychiatry",                                  //4
			"Dermatology",                                 //5
			"Hair Scalp Care",                             //6
			"Pregnancy issues",                            //7
			"Infertility",                                 //8
			"Weight management",                            //9
			"Lactation consultation",                       //10
			"Pediatrics",                                   //11
			"Gastroenterology",                             //12
			"Neurology",                                   //13
			"Orthopedics",                                 //14
			"Oncology",                                     //15
			"Diabetes Consult",                             //16
			"Cardiology",                                   //17
			"Oncology",                                     //18
			"Lab Report Analysis",                          //19
			"I do not know",                                //20
			"Others",                                       //21
	};

	/**
	 * Same array under another name, so looking up a key by spinner position reads
	 * SPECIALITY_NAMES.
	 */
	final String[] specialityKeys = SPECIALITY_NAMES;

	// Content displayed in the spinner, this can be different from
	// "specialityKeys"
	final String specialityLabels[] = {"SELECT SPECIALITY",                       //0
			"General Medicine",                             //1
			"Women's issues",                               //2
			"Sexology",                                     //3
			"Stress & Mental Health",                       //4
			"Skin problems",                                //5
			"Hair and Scalp problems",                      //6
			"Pregnancy problems",                           //7
			"Conceiving issues",                            //8
			"Weight management",                            //9
			"Breast feeding advice",                        //10
			"Child/Infant issues",                          //11
			"Acidity Gas Issues",                           //12
			"Neurology",                                   //13
			"Orthopedics",                                 //14
			"Cancer Advice",                                //15
			"Diabetes Consult",                             //16
			"Cardiac Issues",                               //17
			"Oncology",                                     //18
			"Lab Report Analysis",                          //19
			"I do not know",                                //20
	};

	/**
	 * Filled once in onCreate with the labels plus "Others", 22 entries in all. It backs the
	 * spinner adapter, so its positions are the indexes used with both arrays.
	 */
	List<String> specialityList = new ArrayList<>();

	/**
	 * Position 0 changes nothing, so topic keeps whatever it held before; the continue listener
	 * treats that case as no choice. For example, position 5 gives topic "Dermatology" and
	 * topicByUser "Skin problems".
	 */
	AdapterView.OnItemSelectedListener specialityItemListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			specialitySpinner.setSelection(position);
			String selectedLabel = specialitySpinner.getSelectedItem().toString();
			// Position equal to specialityLabels.length is the "Others" entry that onCreate
			// appends after all labels (index 21); only that case sets topicByUser to "Others",
			// and topic to the "Others" key.
			if ((position != 0) && (position != specialityLabels.length)) {
				topic = specialityKeys[position];
				topicByUser = specialityLabels[position];

				Analytics.logScreenEvent("AskQueryScreen", selectedLabel + "Clicked", "");

			} else if (position == specialityLabels.length) {
				topic = specialityKeys[position];
				topicByUser = "Others";

				Analytics.logScreenEvent("AskQueryScreen", "OthersClicked", "");
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

			// These are the marker values that the AskQueryJob constructor replaces with "General
			// Medicine" and "Did not select".
			topic = "Select speciality";
			topicByUser = "Did not select";
		}

	};

	TextWatcher ageTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads the field rather than s. Any change that leaves non-empty text counts as
			// AgeEntered, so each typed digit logs it once.
			if (!ageEditText.getText().toString().equalsIgnoreCase("")) {
				AppsFlyerLib.getInstance().trackEvent(ApplicationValues.appContext, "Age", null);
				Analytics.logScreenEvent("AskQueryScreen", "AgeEntered", "");

			} else {
				Analytics.logScreenEvent("AskQueryScreen", "AgeErased", "");

			}

		}
	};

	TextWatcher queryChangeWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Above 50 characters, an error appears and the cursor moves to position 50. For
			// example, a 51st character leaves 51 characters in the field with the cursor before
			// the last one; the text itself is not shortened. Reaching exactly 50 clears the
			// error, so deleting from 51 down to 50 removes it. Jumping straight below 50 in one
			// edit leaves an earlier error in place.
			int limit = 50;
			int queryLength = queryEditText.getText().length();
			if (queryLength > limit) {
				queryEditText.setError(null);
				queryEditText.setError("Max " + limit + " characters allowed", null);
				queryEditText.requestFocus();
				queryEditText.setSelection(limit);
			} else if (queryLength == limit) {
				queryEditText.setError(null);
				queryEditText.setError(null);
			}
		}
	};

	View.OnClickListener navigationClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Toggles the drawer. Opening it also clears RED_DOT_KEY and hides the dot, so the red
			// icon lasts only until the drawer is next opened.
			if (drawerLayout.isDrawerOpen(GravityCompat.START))
				drawerLayout.closeDrawers();
			else {

				drawerLayout.openDrawer(GravityCompat.START);
				try {
					if (SharedPrefApp.getBoolean(
							ApplicationValues.appContext, Utilities.RED_DOT_KEY, false)) {
						SharedPrefApp.putBoolean(
								ApplicationValues.appContext, Utilities.RED_DOT_KEY, false);
						Utilities.hideRedDot();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	};

	View.OnClickListener continueClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Copies the form into fields before the job is built, because AskQueryJob reads those
			// fields rather than the views. getSelectedFamily returns the text of the checked
			// radio button.
			queryText = queryEditText.getText().toString();
			age = ageEditText.getText().toString();
			forWhom = getSelectedFamily();
			queryJson = new JSONObject();
			// The placeholder counts as no speciality picked, as when the spinner has no selection.
			if (topic == null || specialitySpinner.getSelectedItemPosition() == 0) {
				specialityItemListener.onNothingSelected(specialitySpinner);
			}
			// App.addJob queues the job. Its onAdded posts ASK_STARTED, which disables this button
			// until a resume or a cancel turns it back on.
			App.addJob(new AskQueryJob(context));
		}
	};

	View.OnClickListener profileClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Closes the drawer before opening the profile screen, so the drawer is shut when the
			// user comes back.
			drawerLayout.closeDrawers();
			Intent i = new Intent(getApplicationContext(), UserProfileActivity.class);
			startActivity(i);

		}
	};

	class ViewHolder {

	}

	/**
	 * An inner, non-static job: it reads and writes this activity's fields and calls its
	 * runOnUiThread, getApplication and showOnUiThread, so it always acts on the instance that
	 * created it.
	 */
	class AskQueryJob extends Job {
		Context context;

		public AskQueryJob(Context context) {
			// Params(5) sets only the job priority.
			super(new Params(5));
			this.context = context;

			// The constructor runs on the calling thread at click time, after the click handler
			// has replaced a null or placeholder topic through onNothingSelected. Its "Select
			// speciality" marker becomes "General Medicine", with topicByUser "Did not select".
			if (topic.equalsIgnoreCase("Select speciality")) {
				topic = "General Medicine";
				topicByUser = "Did not select";
			}

			try {

				queryJson.put("question", queryText);
				queryJson.put("topic", topic);
				queryJson.put("topicByUser", topicByUser);

			} catch (JSONException e1) {
				Log.d("AskQuery", "Error build json object");
			}
		}

		@Override
		public void onAdded() {
			// Called once the job is queued; the event reaches onEvent(AskQueryEvent) on the main
			// thread.
			App.getEventBus().post(new AskQueryEvent(AskQueryEvent.Events.ASK_STARTED));
		}

		@Override
		public void onRun() throws Throwable {
			// ASKING has no case in onEvent, so it falls to the default branch and changes nothing
			// on this screen.
			App.getEventBus().post(new AskQueryEvent(AskQueryEvent.Events.ASKING));

			// Builds the first message in the shared ApplicationValues.currentMessage: a new
			// question (flag "1") from the Patient domain, marked not valid and with status
			// NOT_SENT further down.
			ApplicationValues.currentMessage = new Message();
			ApplicationValues.currentMessage.setContent(queryText);
			ApplicationValues.currentMessage.setDomain("Patient");
			ApplicationValues.currentMessage.setType(Message.Type.TEXT);
			ApplicationValues.currentMessage.setValid("false");
			ApplicationValues.currentMessage.setForwhom(forWhom);
			ApplicationValues.currentMessage.setPatientId(ApplicationValues.patient.getId());
			ApplicationValues.currentMessage.setTopic(topic);
			ApplicationValues.currentMessage.setAge(age);
			ApplicationValues.currentMessage.setGender(gender);
			ApplicationValues.currentMessage.setNewQuestion("1");

			// The consultation is saved first so that it receives a local id. It is then read back
			// by that id, and that copy, con, is the one updated and saved again below.
			Consultation c = new Consultation();
			c.setTopic(topic);
			c.setForwhom(forWhom);
			ConsultationDatabaseManager.getInstance().addConsultation(c);
			c.setCreatedAt(Utilities.getCurrentTime());
			c.setLastResponseTime(Utilities.getCurrentTime());
			Consultation con = ConsultationDatabaseManager.getInstance()
					.getConsultationFromLocalConsultationId(c.getLocalConsultationId().toString());
			localConsultationId = con.getLocalConsultationId()
					.toString();
			ApplicationValues.currentMessage.setStatus(Message.Status.NOT_SENT);
			ApplicationValues.currentMessage.setLocalConsultationId(localConsultationId);
			ApplicationValues.currentMessage.setImei(UserData.getImei(getApplication()));
			ApplicationValues.currentMessage.setTopicbyuser(topicByUser);
			ApplicationValues.currentMessage.setMemberId("1");
			ApplicationValues.currentMessage.setRelation("self");
			ApplicationValues.currentMessage.setUser(ApplicationValues.patient.getId());
			ApplicationValues.currentMessage.setContentCreationTime(Utilities.getCurrentTime());
			ApplicationValues.currentMessage.setContentLocalTime(System.currentTimeMillis() + "");
			ApplicationValues.currentMessage.setContentMeta(contentMeta);
			ApplicationValues.currentMessage.setEmail(ApplicationValues.patient.getEmail());
			ApplicationValues.currentMessage.setPhonenumber(ApplicationValues.patient.getPhonenumber());
			ApplicationValues.currentMessage.setName(ApplicationValues.patient.getName());

			// addMessage returns the stored message, which replaces currentMessage so that its id
			// and creation time can be copied onto the consultation.
			ApplicationValues.currentMessage = MessageDatabaseManager.getInstance()
					.addMessage("AskQuery onRun 774", ApplicationValues.currentMessage);

			con.setLastMessageTime(ApplicationValues.currentMessage.getContentCreationTime());
			con.setLastMessageId(ApplicationValues.currentMessage.getId());

			try {
				// Only a "followUpButton" source with a non-null consultationId links the new
				// consultation to the earlier one and sets its follow-up flag to "1".
				if ((source != null) && !source.equalsIgnoreCase("") && source.equalsIgnoreCase("followUpButton")) {
					if ((consultationId) != null) {
						con.setLink(consultationId);
						con.setFollowup("1");
					}
				}
			} catch (Exception er) {
				er.printStackTrace();
			}

			// This second save stores the last-message fields and any follow-up link on the
			// consultation.
			ConsultationDatabaseManager.getInstance().addConsultation(con);

			// add a boolean to track that the first question is asked
			SharedPrefApp.putBoolean(ApplicationValues.appContext,
					"QuestionAsked", true);

			try {
				// topic is written again under the same key, overwriting the constructor's value;
				// localConsultationId only exists from this point.
				queryJson.put("age", age);
				queryJson.put("sex", gender);
				queryJson.put("topic", topic);
				queryJson.put("localConsultationId", localConsultationId);
				queryJson.put("buttonstate", "SUBMIT");

			} catch (JSONException e) {
				Log.d("AskQuery", "Error build json object");
			}

			Log.d(TAG, "Message is getting posted: " + ApplicationValues.currentMessage.toString());
			// After this post, the main-thread handler reports the query, starts message syncing
			// and shows the confirmation dialog.
			App.getEventBus().post(new AskQueryEvent(AskQueryEvent.Events.ASK_FINISHED));

		}

		@Override
		protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
			// View changes go through runOnUiThread so they land on the main thread whichever
			// thread calls onCancel; the toast from showOnUiThread goes the same way.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.GONE);
					continueButton.setEnabled(true);
					continueButton.setClickable(true);
					queryLayout.setEnabled(true);
					queryLayout.setClickable(true);
				}
			});
			showOnUiThread("Could not submit your query. Please try again.");
		}

		@Override
		protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
			// A failed run is never retried. ASK_FINISHED is then never posted; onCancel hides the
			// progress bar, re-enables the button and shows a message.
			return new RetryConstraint(false);


		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds a single HOME action, shown in the bar when there is room, that opens the home
		// screen without finishing this one.
		MenuItem searchMenuItem = menu.add("Doctor Answers").setTitle("HOME")
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {

						Intent i = new Intent(AskQuery.this, HomeScreenActivity.class);
						startActivity(i);

						return true;
					}
				});
		searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(WalletEvent e) {

		switch (e.getEvent()) {
			case GOT_WALLET_BALANCE: {
				// On a balance update the sidebar items are rebuilt from Utilities.getSideBarItems
				// and the list is redrawn; other wallet events are ignored.
				sideBarAdapter.setModels(Utilities.getSideBarItems());
				if (sideBarAdapter != null && sideBarAdapter.getItemCount() > 0)
					sideBarAdapter.notifyDataSetChanged();
			}
			break;

			default:
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AskQueryEvent e) {
		switch (e.getEvent()) {
			case ASK_STARTED: {
				progressBar.setVisibility(View.VISIBLE);
				// The button and query area stay disabled until onResume runs again or the job is cancelled.
				continueButton.setEnabled(false);
				continueButton.setClickable(false);
				queryLayout.setEnabled(false);
				queryLayout.setClickable(false);
				break;
			}
			case ASK_FINISHED: {
				// ASK_FINISHED reports queryJson twice and starts MessageSyncService both directly
				// and through RestAPIUtils. It then shows a confirmation dialog that cannot be
				// cancelled and receives queryJson, fdName and topic.
				progressBar.setVisibility(View.GONE);

				Map<String, Object> eventValues = new HashMap<>();

				eventValues.put("age", age);
				eventValues.put("sex", gender);
				eventValues.put("buttonstate", "CONTINUE");

				AppsFlyerLib.getInstance().trackEvent(ApplicationValues.appContext, "QueryDetailsScreen",
						eventValues);

				EventReporterUtilities.reportEvent("secondscreen", queryJson.toString(),
						"Button", TAG);

				try {
					Intent intent = new Intent(getApplicationContext(),
							MessageSyncService.class);
					getApplicationContext().startService(intent);
				} catch (Exception er) {
					er.printStackTrace();
				}

				EventReporterUtilities.reportEvent("firstscreen", "Button",
						queryJson.toString(), "AskQuery");

				Map<String, Object> props = new HashMap<>();
				props.put(Utilities.PROP_QUERY, queryText);
				props.put(Utilities.PROP_TOPIC, topic);
				props.put(Utilities.PROP_TOPIC_BY_USER, topicByUser);
				props.put(Utilities.PROP_FOR_WHOM, forWhom);
				props.put("activity_source", contentMeta);
				AppsFlyerLib.getInstance().trackEvent(ApplicationValues.appContext,
						"AskQueryScreen", props);

				HomeScreenActivity.initAppLinks(getApplicationContext(), this);
				EventReporterUtilities.reportScreenEvent("ScreenView", "AskQuery");
				RestAPIUtils.startMessageSyncService(this.context);
				try {
					QueryConfirmationDialogBox qdb = new QueryConfirmationDialogBox(
							this, queryJson, fdName, topic, "AskQuery");
					qdb.setCancelable(false);
					qdb.show();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;
			}
			default:

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The drawer toggle gets the first chance to consume the item; anything it does not handle
		// goes to the default handling.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Callable from job threads: the toast is posted to the main thread. If posting throws, the
	 * exception goes to Crashlytics instead of propagating.
	 */
	public void showOnUiThread(final String message) {
		try {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				}
			});
		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.i("---", "Exception in thread");
		}
	}

	/**
	 * Does nothing when no view has focus, because hiding the keyboard needs a window token from
	 * the focused view.
	 */
	public static void hideKeyboard(Activity activity) {
		try {
			View view = activity.getWindow().getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {


		try {
			// An open drawer is closed first. Otherwise the user goes to the home screen, or to
			// the wallet with its offers-popup extra when the screen was opened from offers, and
			// this screen finishes.
			if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawers();
			} else if (!fromOffers) {
				Intent intent = new Intent(context, HomeScreenActivity.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(ApplicationValues.appContext, WalletActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(WalletActivity.popupOffersExtraKey, true);
				startActivity(intent);
				finish();
			}
		} catch (Exception er) {
			er.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal;
		switch (keyCode) {
			// Back logs an event, calls onBackPressed directly and returns true to consume the
			// key. HOME only logs and then falls through to the default handling.
			case KeyEvent.KEYCODE_BACK:
				Analytics.logScreenEvent("AskQueryScreen", "HardwareBackClicked", "");
				onBackPressed();
				retVal = true;
				break;
			case KeyEvent.KEYCODE_HOME:
				Analytics.logScreenEvent("AskQueryScreen", "HardwareHomeClicked", "");
			default:
				retVal = super.onKeyDown(keyCode, event);
		}
		return retVal;
	}

	/**
	 * Static so other screens can show the dot here without holding an instance; a failure is only
	 * logged.
	 */
	public static void showRedDot() {
		try {
			// The toolbar is static and set in onCreate, so it is null until this screen has been
			// created at least once. After that it points at the toolbar of the last instance
			// created, until that instance is destroyed.
			if (toolbar != null) {

				toolbar.setNavigationIcon(R.drawable.hamburger_red_dot);
			}
		} catch (Exception e) {
			Lg.logError(TAG, "Error setting red dot in ask query");
		}

	}


	private void setupFamilyListener() {
		// Each change of the checked option calls getSelectedFamily, which logs the new choice;
		// the returned text is not kept.
		familyRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			// This will get the radiobutton in the radiogroup that is checked
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				String selectedText = getSelectedFamily();

			}

		});
	}

	/**
	 * Goes from the checked id to its child view and index, then reads that child's label. It logs
	 * an event named after the label, so a label L gives "LClicked". Since the continue listener
	 * also calls it, each submit logs the selection again.
	 */
	final String getSelectedFamily() {
		// get selected radio button from radioGroup
		int selectedId = familyRadioGroup.getCheckedRadioButtonId();

		// find the radiobutton by returned id
		View radioButton = familyRadioGroup.findViewById(selectedId);

		int radioId = familyRadioGroup.indexOfChild(radioButton);

		RadioButton btn = (RadioButton) familyRadioGroup.getChildAt(radioId);

		String selectedText = btn.getText()
				.toString();

		Analytics.logScreenEvent("AskQueryScreen",
				selectedText + "Clicked", "");
		Log.v(TAG, "Selected family : " + selectedText);
		return selectedText;

	}

	/**
	 * Swaps both images so that only the male one shows as selected, and sets gender to "Male",
	 * which the job stores on the message and sends as sex in queryJson.
	 */
	final void selectMale() {
		maleImage.setImageResource(R.drawable.man);
		femaleImage.setImageResource(R.drawable.woman_unselected);
		gender = "Male";
		Analytics.logScreenEvent("AskQueryScreen", "MaleClicked", "");
	}

	/**
	 * Mirror of selectMale: only the female image shows as selected, and gender becomes "Female".
	 */
	final void selectFemale() {
		maleImage.setImageResource(R.drawable.man_unselected);
		femaleImage.setImageResource(R.drawable.woman);
		gender = "Female";
		Analytics.logScreenEvent("AskQueryScreen", "FemaleClicked", "");
	}

	/**
	 * Clears both the stored age and the field, so the next continue tap reads an empty age.
	 */
	final void clearAge() {
		age = "";
		ageEditText.setText("");
	}

	/**
	 * Copies the profile age only when it is set and not "NA" or empty; focus moves to the age
	 * field either way.
	 */
	final void loadAgeFromProfile() {
		if (ApplicationValues.patient.getAge() != null && !ApplicationValues.patient.getAge().equalsIgnoreCase("NA") && !ApplicationValues.patient.getAge().equalsIgnoreCase("")) {
			age = ApplicationValues.patient.getAge();
			ageEditText.setText(age);
		}
		ageEditText.requestFocus();
	}

	/**
	 * doInBackground hands its params to computeResult, which returns "done". onPostExecute casts
	 * that result back to String and passes it to onResultReceived, whose body is empty.
	 */
	class AskQueryTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String computeResult(Void... voids) {
			return "done";
		}

		@Override
		protected void onPostExecute(Object o) {
			onResultReceived((String) o);
		}

		protected void onResultReceived(String result) {

		}

		@Override
		protected Object doInBackground(Object[] params) {
			return computeResult((Void[]) params);
		}
	}

}

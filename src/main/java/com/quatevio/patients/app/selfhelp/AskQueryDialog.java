/*
 * Presents a form that turns a completed self-test into a new doctor consultation, collecting who
 * it is for, gender, age and an optional query. The constructor maps the self-test topic to a
 * consult speciality, onCreate builds the views and prefills age and sex from the shared current
 * patient, and the family radio listener rewrites gender and age as relations change. A valid tap
 * on the ask layout runs ConsultAskQueryTask, which saves a local consultation and its first
 * message off the main thread, then opens ChatScreen for that consultation and dismisses the
 * dialog.
 */
package com.quatevio.patients.app.selfhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.service.MessageSyncService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AskQueryDialog extends Dialog {

	/**
	 * Host activity, used for drawables, toasts and as the context handed to the background task
	 * and to the chat screen intent.
	 */
	Activity activity;

	/**
	 * Form state read by the submit handler; gender is written by the image taps, the family
	 * listener and the patient prefill, and an empty or null gender blocks submission.
	 */
	private String gender, consultTopic, age, forWhom, query;

	private RadioGroup familyGroup;
	private RadioButton selfRadioButton;
	private ImageView maleImage, femaleImage;
	private CustomSexyEditText ageField, queryField;
	/**
	 * Text of the last checked family radio button, compared case-insensitively against the
	 * familylist string resources.
	 */
	private String selectedMember = "";
	private FrameLayout askLayout;
	private ProgressBar progressBar;
	private Consultation consultation;

	/**
	 * Analytics event names: the first is reported once per onCreate, the second after a consult
	 * task is started.
	 */
	final String shownEventName = "event_ask_query_dailog_shown";
	final String startConsultEventName = "event_ask_query_dailog_start_consult";

	public AskQueryDialog(Activity activity, String topic,
						  Consultation consultation) {
		super(activity);
		try {
			this.consultation = consultation;
		} catch (Exception e) {
		}

		this.activity = activity;
		// Starts from the consultation's own topic; the checks below replace it only for the
		// listed self-test names, so "Thyroid Self Test" becomes "General Medicine" while an
		// unlisted topic keeps the consultation topic.
		consultTopic = consultation.getTopic();

		if (topic.equals("Diabetes Self Test")) {
			consultTopic = "Diabetes Consult";
		}
		if (topic.equals("Cardiac Risk Self Test")) {
			consultTopic = "Cardiology";
		}
		if (topic.equals("Depression Self Test")) {
			consultTopic = "Psychology";
		}
		if (topic.equals("Thyroid Self Test")) {
			consultTopic = "General Medicine";
		}

		if (topic.equals("Life Style Advice")) {
			consultTopic = "Sexology";
		}
	}

	private void initViews() {
		familyGroup = (RadioGroup) findViewById(R.id.askq_family_v2_radiogroup);

		selfRadioButton = (RadioButton) findViewById(R.id.askq_me);
		// "Me" is checked by default, so forWhom is "me" unless the user picks another relation.
		selfRadioButton.setChecked(true);
		maleImage = (ImageView) findViewById(R.id.askqd_maleImage);
		femaleImage = (ImageView) findViewById(R.id.askqd_femaleImage);
		// Both images keep the same icons and only swap backgrounds, so the purple circle alone
		// marks the chosen gender.
		maleImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				maleImage.setImageResource(R.drawable.ic_male_sexy);
				femaleImage.setImageResource(R.drawable.ic_female_sexy);

				maleImage.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_purple_circle_sexy));
				femaleImage.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_grey_circle_sexy));
				gender = "Male";


			}
		});
		femaleImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				maleImage.setImageResource(R.drawable.ic_male_sexy);
				femaleImage.setImageResource(R.drawable.ic_female_sexy);

				maleImage.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_grey_circle_sexy));
				femaleImage.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_purple_circle_sexy));
				gender = "Female";


			}
		});
		ageField = (CustomSexyEditText) findViewById(R.id.askqd_age);
		queryField = (CustomSexyEditText) findViewById(R.id.askqd_query);


		askLayout = (FrameLayout) findViewById(R.id.askqd_layout_askQuery);
		progressBar = (ProgressBar) findViewById(R.id.askqd_progress_asking);
		progressBar.setVisibility(View.GONE);
		// Submit handler: every check runs before deciding, so several messages can appear at
		// once, and the task starts only when none of them set error.
		askLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean error = false;

				age = ageField.getText().toString();
				// An empty age shows the "enter age" message here; the parse below then throws on
				// "", and the catch skips a second message because the trimmed text is empty.
				if (age == null || age.isEmpty() || age.trim().equalsIgnoreCase("")
						|| age.length() < 1) {

					showAgeError(true);
					error = true;

				}
				try {
					// "130" parses and exceeds 125, so it gets the "valid age" message; "abc"
					// fails to parse and gets the same message through the catch.
					int ageInt = Integer.parseInt(age);
					if (ageInt > 125) {
						showAgeError(false);
						error = true;

					}
				} catch (Exception e) {
					if (!age.trim().isEmpty()) {
						showAgeError(false);
					}
					error = true;


				}
				query = queryField.getText().toString();
				if (!selfRadioButton.isChecked()) {
					// Lowercased relation name, e.g. the third button (index 2) gives "Father",
					// sent as "father".
					forWhom = getFamilyMemberRelation().toLowerCase();

				} else {
					forWhom = "me";


					if (!TextUtils.isEmpty(gender)) {
						// Choosing "me" writes the picked gender back onto the shared current
						// patient before the analytics flush.
						ApplicationValues.currentPatient.setSex(gender);
						Analytics.flushCleverTap();


					}
				}//end else
				if (gender == null || gender.equalsIgnoreCase("") || gender.length() < 1) {

					Toast.makeText(activity.getApplicationContext(),
							"Please select a gender", Toast.LENGTH_SHORT)
							.show();
					error = true;

				}
				if (consultation == null) {
					Toast.makeText(
							activity.getApplicationContext(),
							"Self test consultation not found",
							Toast.LENGTH_SHORT).show();
					error = true;

				}
				if (!error) {
					// Metadata tying the new question to the originating self-test consultation;
					// it is serialised to JSON and stored as the message's content meta.
					Map<String, String> demandObject = new HashMap<>();
					demandObject.put("screen", "AskQueryDialog");
					demandObject.put("source", "consultDialog");
					demandObject.put("fromSelfTest", "1");
					demandObject.put("selfTestConsultId", consultation
							.getConsultationId());
					demandObject.put("selfTestTopic", consultation.getTopic());

					JSONObject json = new JSONObject();
					for (String key : demandObject.keySet()) {
						try {
							json.put(key, demandObject.get(key));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					String contentData = "" + json.toString();

					if (consultation != null) {
						// Disabled before the task starts so repeated taps cannot create duplicate
						// consultations while it runs.
						askLayout.setEnabled(false);
						new ConsultAskQueryTask(activity, consultTopic, forWhom, query, age,
								gender, contentData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

						EventReporterUtilities.reportEvent(startConsultEventName,
								consultTopic, "", "AskQueryDialog");
					}
				}
			}
		});
	}

	/**
	 * Unlike the image click listeners in initViews, these helpers also log an analytics event for
	 * the choice.
	 */
	private void selectFemale() {
		maleImage.setImageResource(R.drawable.ic_male_sexy);
		femaleImage.setImageResource(R.drawable.ic_female_sexy);

		maleImage.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_grey_circle_sexy));
		femaleImage.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_purple_circle_sexy));
		gender = "Female";
		Analytics.logScreenEvent("AskQueryScreen", "FemaleClicked", "");

	}

	private void selectMale() {
		maleImage.setImageResource(R.drawable.ic_male_sexy);
		femaleImage.setImageResource(R.drawable.ic_female_sexy);

		maleImage.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_purple_circle_sexy));
		femaleImage.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_grey_circle_sexy));
		gender = "Male";
		Analytics.logScreenEvent("AskQueryScreen", "MaleClicked", "");
	}

	private void clearAge() {
		this.age = "";
		this.ageField.setText("");
	}

	/**
	 * Copies the patient's age into the field only when it is non-empty and not "NA" or "null";
	 * focus moves to the age field either way.
	 */
	private void prefillAge() {
		if (!TextUtils.isEmpty(ApplicationValues.currentPatient.getAge()) && !ApplicationValues.currentPatient.getAge().equalsIgnoreCase("NA")
				&& !ApplicationValues.currentPatient.getAge().equalsIgnoreCase("null") && !ApplicationValues.currentPatient.getAge().equalsIgnoreCase("")) {
			String patientAge = ApplicationValues.currentPatient.getAge();
			this.age = patientAge;
			this.ageField.setText(patientAge);
		}
		ageField.requestFocus();

	}

	/**
	 * Clears the gender choice and re-enables both images, so the user must pick a gender again
	 * before submitting.
	 */
	private void resetGender() {

		femaleImage.setImageResource(R.drawable.ic_female_sexy);
		maleImage.setImageResource(R.drawable.ic_male_sexy);

		maleImage.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_grey_circle_sexy));
		femaleImage.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_grey_circle_sexy));
		gender = "";

		femaleImage.setEnabled(true);
		maleImage.setEnabled(true);
	}

	/**
	 * Maps the checked button's position in the group to a relation name; position 0, no checked
	 * button (index -1) or a position above 11 all leave "Myself". The position order must match
	 * the layout's radio buttons.
	 */
	private String getFamilyMemberRelation() {
		String input = "Myself";
		int familyID = familyGroup.getCheckedRadioButtonId();

		View graphRadio = familyGroup.findViewById(familyID);
		int selectedIndex = familyGroup.indexOfChild(graphRadio);
		RadioButton selectedMemberButton = (RadioButton) familyGroup
				.getChildAt(selectedIndex);
		switch (selectedIndex) {
			case 1:
				input = "Wife";
				break;
			case 2:
				input = "Father";
				break;
			case 3:
				input = "Mother";
				break;
			case 4:
				input = "Friend";
				break;
			case 5:
				input = "Husband";
				break;
			case 6:
				input = "Partner";
				break;
			case 7:
				input = "Brother";
				break;
			case 8:
				input = "Sister";
				break;
			case 9:
				input = "Daughter";
				break;
			case 10:
				input = "Son";
				break;
			case 11:
				input = "Other";
				break;
		}
		Analytics.logScreenEvent("AskQueryDialog", input + "Clicked", "");
		return input;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_ask_query_dialog);

		EventReporterUtilities.reportEvent(shownEventName, "", "",
				"AskQueryDialog");

		initViews();

		setupFamilyListener();

		// Prefill from the shared patient unless the stored value equals "na" in any case; a sex
		// other than male or female still sets gender but leaves both images unhighlighted.
		if (ApplicationValues.currentPatient != null
				&& !(ApplicationValues.currentPatient.getAge()
				.equalsIgnoreCase("na"))) {

			ageField.setText(ApplicationValues.currentPatient.getAge());
			this.age = ApplicationValues.currentPatient.getAge();
		}

		if (ApplicationValues.currentPatient != null
				&& !(ApplicationValues.currentPatient.getSex()
				.equalsIgnoreCase("na"))) {
			gender = ApplicationValues.currentPatient.getSex();

			if (ApplicationValues.currentPatient.getSex().equalsIgnoreCase(
					"Male")) {

				maleImage.setImageResource(R.drawable.ic_male_sexy);
				femaleImage.setImageResource(R.drawable.ic_female_sexy);

				maleImage.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_purple_circle_sexy));
				femaleImage.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_grey_circle_sexy));

			} else if (ApplicationValues.currentPatient.getSex()
					.equalsIgnoreCase("female")) {

				maleImage.setImageResource(R.drawable.ic_male_sexy);
				femaleImage.setImageResource(R.drawable.ic_female_sexy);

				maleImage.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_grey_circle_sexy));
				femaleImage.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_purple_circle_sexy));


			}
		}
	}

	/**
	 * Changing relation forces gender where it follows from the relation: female relations disable
	 * the male image and select female, male relations disable the female image and select male,
	 * and both clear the age, since it belonged to someone else.
	 */
	private void setupFamilyListener() {
		familyGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						View radioButton = familyGroup
								.findViewById(checkedId);

						int idx = familyGroup.indexOfChild(radioButton);
						RadioButton r = (RadioButton) familyGroup
								.getChildAt(idx);
						if (r != null) {
							selectedMember = r.getText().toString();
						}

						if (selectedMember
								.equalsIgnoreCase(getContext()
										.getString(
												R.string.familylist_daughter))
								|| selectedMember
								.equalsIgnoreCase(getContext()
										.getString(
												R.string.familylist_mother))
								|| selectedMember
								.equalsIgnoreCase(getContext()
										.getString(
												R.string.familylist_sister))
								|| selectedMember
								.equalsIgnoreCase(getContext()
										.getString(
												R.string.familylist_wife))) {
							maleImage.setEnabled(false);
							clearAge();
							selectFemale();
						} else if (selectedMember
								.equalsIgnoreCase(getContext()
										.getString(
												R.string.familylist_father))
								|| selectedMember
								.equalsIgnoreCase(getContext()
										.getString(
												R.string.familylist_husband))
								|| selectedMember
								.equalsIgnoreCase(getContext()
										.getString(
												R.string.familylist_son))
								|| selectedMember
								.equalsIgnoreCase(getContext()
										.getString(
												R.string.familylist_brother))) {
							femaleImage.setEnabled(false);
							clearAge();
							selectMale();

						} else if (selectedMember
								.equalsIgnoreCase(getContext()
										.getString(R.string.familylist_me))) {


							// Returning to "me" restores gender from the patient record and
							// prefills the age; any gender value other than "Male" selects female.
							if (ApplicationValues.currentPatient.getGender() != null) {
								if (ApplicationValues.currentPatient
										.getGender().equalsIgnoreCase("Male")) {
									selectMale();
									prefillAge();
								} else {
									selectFemale();
									prefillAge();
								}
							}
						} else {
							// Relations with no implied gender, such as friend or partner, clear
							// gender and re-enable both images.
							resetGender();
						}

					}
				});
	}

	/**
	 * true picks the "enter the age" message, false the "enter a valid age" message.
	 */
	void showAgeError(boolean empty) {
		ageField.setError(empty ? ApplicationValues.appContext.getResources()
				.getString(R.string.Please_enter_the_age) : ApplicationValues.appContext
				.getResources().getString(R.string.enter_valid_age));

	}

	/**
	 * Runs in order onPreExecute on the UI thread, doInBackground on the pool executor, then
	 * onPostExecute on the UI thread; json is created in onPreExecute and filled across all three
	 * steps.
	 */
	class ConsultAskQueryTask extends AsyncTask<Void, Void, String> {

		private Activity activity;
		private String contentMeta;
		private String topic;
		private String topicByUser;
		private String forWhom;
		private String question;
		private String age;
		private String sex;
		private JSONObject json;

		public ConsultAskQueryTask(Activity activity, String topic,
								   String forWhom, String query, String age, String sex,
								   String contentMeta) {
			this.activity = activity;
			this.topic = topic;
			// Starts equal to topic; onPreExecute may replace both when no speciality was chosen.
			this.topicByUser = topic;
			this.forWhom = forWhom;
			this.age = age;
			this.sex = sex;
			// query coming from selftest
			this.question = "Doctor I did an online self care test on QuateVio. They have sent you the results, please advise the next steps. "
					+ query;
			this.contentMeta = contentMeta;

		}

		@Override
		protected String doInBackground(Void... params) {

			// Builds the message in the shared ApplicationValues.message slot, so anything else
			// reading that slot sees this new question.
			ApplicationValues.message = new Message();
			ApplicationValues.message.setContent(question);
			ApplicationValues.message.setDomain("Patient");
			ApplicationValues.message.setType(Message.Type.TEXT);
			ApplicationValues.message.setValid("false");
			ApplicationValues.message.setForwhom(forWhom);

			ApplicationValues.message
					.setPatientId(ApplicationValues.currentPatient.getId());
			ApplicationValues.message.setTopic(topic);

			ApplicationValues.message.setAge(age);
			ApplicationValues.message.setGender(sex);
			ApplicationValues.message.setNewQuestion("1");

			Consultation consultation = new Consultation();
			consultation.setTopic(topic);
			consultation.setForwhom(forWhom);

			// first add consultation so that it generates id
			ConsultationDatabaseManager.getInstance().addConsultation(
					consultation);

			// Reloaded by its local id so later updates apply to the stored row.
			consultation = ConsultationDatabaseManager.getInstance()
					.getConsultationFromLocalConsultationId(
							consultation.getLocalConsultationId().toString());

			consultation.setCreatedAt(Utilities.getCurrentIsoTime());
			consultation.setLastResponseTime(Utilities.getCurrentIsoTime());
			String localConsultationId = consultation.getLocalConsultationId()
					.toString();

			ApplicationValues.message.setStatus(Message.Status.NOT_SENT);
			ApplicationValues.message.setLocalConsultationId(localConsultationId);
			ApplicationValues.message.setImei(UserData.getImei(activity
					.getApplication()));
			ApplicationValues.message.setTopicbyuser(topicByUser);


				// Member and relation are set to self for every message, whatever forWhom says.
				ApplicationValues.message.setMemberId("1");
				ApplicationValues.message.setRelation("self");

			ApplicationValues.message
					.setUser(ApplicationValues.currentPatient.getId());

			ApplicationValues.message.setContentCreationTime(Utilities
					.getCurrentIsoTime());
			ApplicationValues.message.setContentLocalTime(System
					.currentTimeMillis() + "");
			ApplicationValues.message.setContentMeta(contentMeta);

			ApplicationValues.message
					.setEmail(ApplicationValues.currentPatient.getEmail());
			ApplicationValues.message
					.setPhonenumber(ApplicationValues.currentPatient
							.getPhonenumber());
			ApplicationValues.message
					.setName(ApplicationValues.currentPatient.getName());

			// Add message in database
			ApplicationValues.message = MessageDatabaseManager.getInstance()
					.addMessage("AskQueryDialog 280", ApplicationValues.message);

			consultation.setLastMessageTime(ApplicationValues.message
					.getContentCreationTime());
			consultation.setLastMessageId(ApplicationValues.message.getId());

			// Second write stores the timestamps and last-message link on the consultation created
			// above.
			ConsultationDatabaseManager.getInstance().addConsultation(
					consultation);
			SharedPrefApp.saveBoolean(ApplicationValues.appContext,
					"QuestionAsked", true);

			// These keys supply the ChatScreen extras in onPostExecute; a failed put leaves that
			// extra as an empty string through optString.
			try {
				json.put("age", age);
				json.put("sex", sex);
				json.put("topic", topic);
				json.put("localConsultationId", localConsultationId);
				json.put("buttonstate", "SUBMIT");
			} catch (JSONException e) {
			}
			return "done";
		}

		@Override
		protected void onPostExecute(String result) {

			// Both sync starts are called one after the other; ChatScreen is opened only after
			// them and the event reports.
			progressBar.setVisibility(View.VISIBLE);

			Map<String, String> params = new HashMap<>();
			params.put("age", age);
			params.put("sex", sex);
			params.put("buttonstate", "CONTINUE");


			EventReporterUtilities.reportEvent("secondscreen", json.toString(),
					"Button", "AskQueryDialog");


			try {
				MessageSyncService.start(activity
						.getApplicationContext());


			} catch (Exception e) {
				e.printStackTrace();
			}
			EventReporterUtilities.reportEvent("firstscreen", "Button",
					json.toString(), "AskQueryDialog");

			Map<String, String> eventProperties = new HashMap<>();
			eventProperties.put(Utilities.queryKey, question);
			eventProperties.put(Utilities.topicFieldKey, topic);
			eventProperties.put(Utilities.topicByUserKey, topicByUser);
			eventProperties.put(Utilities.forWhomKey, forWhom);
			eventProperties.put("activity_source",
					contentMeta);

			Utilities.handleDeepLinks(activity.getApplicationContext(), activity);

			EventReporterUtilities.logFacebookEvent(
					activity.getApplicationContext(), "AskQueryDialog");

			RestAPIUtilsV2.startMessageSyncService(activity
					.getApplicationContext());
			{// start chat screen
				// Opens the chat for the new consultation using the values staged in json, then
				// closes this dialog.
				Intent intent = new Intent(activity, ChatScreen.class);

				intent.putExtra("topic", json.optString("topic"));
				intent.putExtra("age", json.optString("age"));
				intent.putExtra("sex", json.optString("sex"));
				intent.putExtra("localConsultationId",
						json.optString("localConsultationId"));

				activity.startActivity(intent);
				AskQueryDialog.this.dismiss();
			}// start chat screen
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressBar.setVisibility(View.VISIBLE);
			json = new JSONObject();

			// No chosen speciality routes the question to General Medicine and records the user's
			// topic as "Did not select".
			if (topic.equalsIgnoreCase("Select speciality")) {
				topic = "General Medicine";
				topicByUser = "Did not select";
			}

			try {
				json.put("question", question);

				json.put("topic", topic);

				json.put("topicByUser", topicByUser);
			} catch (JSONException e) {
			}
		}

	}
}

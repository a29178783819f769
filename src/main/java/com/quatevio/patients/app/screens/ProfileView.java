/*
 * Shows one doctor's profile, read from the local doctor database using the server id passed in
 * the launching intent, and lets the patient start a phone or clinic consultation with that
 * doctor. onCreate reads the intent extras, hides the booking controls when the source is "blog",
 * posts a profile-view record, then fills the text and photo views from the stored Doctor. Each
 * consultation button builds a Message from ApplicationValues.currentPatient and the doctor id at
 * click time, then opens a dialog that the user cannot cancel, and that dialog carries on from
 * there. The Up arrow behaves like Back.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.R;
import com.quatevio.patients.app.MainActivity;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.Patient;
import com.quatevio.patients.app.objects.ProfileViewData;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.dialogbox.ClinicConsultationDialogBox;
import com.quatevio.patients.common.dialogbox.PhoneConsultationDialogBox;
import com.quatevio.patients.logging.UserData;

import de.hdodenhof.circleimageview.CircleImageView;
import com.quatevio.patients.common.UiUtils;

public class ProfileView extends AppCompatActivity {

	TextView docNameView;
	TextView specialityView;
	TextView qualificationView;
	TextView experienceView;
	TextView addressView;
	TextView verifyView;
	CircleImageView docImageView;

	Activity activity;
	ActionBar actionBar;
	ApplicationValues appValues;
	String logTag = "PROFILE_VIEW";
	/**
	 * The click listeners read these three values again after onCreate returns, which is why they
	 * are fields and not locals.
	 */
	String doctorId = null;
	String source = null;
	String topic = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profileview);
		// getIdentifier returns 0 when the platform has no view of that name, so the lookup can
		// come back empty; the null check then skips the typeface change.
		int id = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		TextView abTitle = (TextView) getWindow().findViewById(id);
		if (abTitle != null) {
			abTitle.setTypeface(ApplicationValues.captionTypeface);
		}
		Bundle extras;
		activity = this;
		appValues = (ApplicationValues) getApplication();

		extras = getIntent().getExtras();

		// When the intent has no extras, extras is null and the first getString throws; the catch
		// opens MainActivity, finishes this screen and returns before any later setup runs.
		try {
			doctorId = extras.getString("doctorId");
			source = extras.getString("source");
			topic = extras.getString("topic");
		} catch (Exception e) {
			e.printStackTrace();
			startActivity(new Intent(this, MainActivity.class));
			finish();
			return;
		}

		// Profiles opened from the blog hide the consultation buttons and the booking text, but
		// the click listeners further down are still attached.
		if (source.equalsIgnoreCase("blog")) {
			findViewById(R.id.buttonsProfileView).setVisibility(View.GONE);
			findViewById(R.id.book_appointment_text).setVisibility(View.GONE);
		}

		// record profile view data...
		recordProfileView(doctorId, source);

		// getting the action bar to be used...

		actionBar = getSupportActionBar();
		actionBar.setTitle("Doctor Profile");
		actionBar.setDisplayHomeAsUpEnabled(true);

		// method of finding elements...
		docNameView = (TextView) findViewById(R.id.textViewDocName);
		specialityView = (TextView) findViewById(R.id.textViewDocSpeciality);
		qualificationView = (TextView) findViewById(R.id.textViewDocQualification);
		experienceView = (TextView) findViewById(R.id.textViewDocExperience);
		addressView = (TextView) findViewById(R.id.textViewDocAddress);
		docImageView = (CircleImageView) findViewById(R.id.imageViewDoc);
		verifyView = (TextView) findViewById(R.id.txtVerify);

		// defining the values typeface
		docNameView.setTypeface(ApplicationValues.bodyTypeface);
		qualificationView.setTypeface(ApplicationValues.bodyTypeface);
		addressView.setTypeface(ApplicationValues.bodyTypeface);
		experienceView.setTypeface(ApplicationValues.bodyTypeface);
		specialityView.setTypeface(ApplicationValues.displayTypeface);

		TextView bookAppointment = (TextView) findViewById(R.id.book_appointment_text);
		bookAppointment.setTypeface(ApplicationValues.captionTypeface);

		// The result is used below without a null check, so the doctor with this server id must
		// already be stored locally.
		Doctor doctor = findDoctor(doctorId);

		docNameView.setText(doctor.getName());
		specialityView.setText(doctor.getSpeciality());
		qualificationView.setText(doctor.getQualification());
		// The raw experience value gets " years" appended, so 5 is shown as "5 years".
		experienceView.setText(doctor.getExperience() + " years");


		// Only the first address is shown; an empty list throws, the exception is caught, and the
		// address view keeps its layout text.
		try {
			addressView.setText(doctor.getAddressList().get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// load the doctor photo into the circleimageview
		Utilities.loadDoctorPhoto(this, docImageView, doctor, getResources().getColor(R.color.v2_profileView_circle_green));

		doctor.getDoctorJson();

		Button phoneConsultation = (Button) findViewById(R.id.phoneConsultation);
		Button clinicConsultation = (Button) findViewById(R.id.clinicConsultation);

		// Message fields are copied from the current patient when the button is pressed, so a
		// patient change made later is still picked up; the phone dialog also gets the topic and
		// the label "Doctor".
		phoneConsultation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Patient patient = ApplicationValues.currentPatient;
				Message message = new Message();
				message.setName(patient.getName());
				message.setDoctorId(doctorId);
				message.setAppointmentType("phone");
				message.setPhonenumber(patient.getPhonenumber());
				message.setEmail(patient.getEmail());
				message.setUser(patient.getId());
				message.setDomain("Patient");
				message.setType(Message.Type.TEXT);
				message.setPatientId(patient.getPatId());
				message.setNewQuestion("0");
				String imeiNumber = UserData.getImei(ProfileView.this.getApplicationContext());
				message.setImei(imeiNumber);
				Dialog phoneDialogBox = new PhoneConsultationDialogBox(activity, message, doctorId, topic, "Doctor");
				// The dialog cannot be dismissed with Back, so it has to close itself.
				phoneDialogBox.setCancelable(false);
				phoneDialogBox.show();

			}
		});

		// This builds the same Message as the phone listener except that the appointment type is
		// "clinic"; its dialog receives only the activity and the message, not the topic.
		clinicConsultation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Patient patient = ApplicationValues.currentPatient;
				Message message = new Message();
				message.setName(patient.getName());
				message.setDoctorId(doctorId);
				message.setAppointmentType("clinic");
				message.setPhonenumber(patient.getPhonenumber());
				message.setEmail(patient.getEmail());
				message.setUser(patient.getId());
				String imeiNumber = UserData.getImei(ProfileView.this.getApplicationContext());
				message.setImei(imeiNumber);
				message.setDomain("Patient");
				message.setType(Message.Type.TEXT);
				message.setPatientId(patient.getPatId());
				message.setNewQuestion("0");
				Dialog clinicDialogBox = new ClinicConsultationDialogBox(activity, message);
				clinicDialogBox.setCancelable(false);
				clinicDialogBox.show();
			}
		});
		clinicConsultation.setTypeface(ApplicationValues.captionTypeface);
		phoneConsultation.setTypeface(ApplicationValues.captionTypeface);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home id comes from the Up arrow enabled in onCreate; sending it to onBackPressed
		// returns to whichever screen opened this one.
		switch (item.getItemId()) {
			// This ID represents the Home or Up button.
			case android.R.id.home:
				this.onBackPressed();
				return true;

		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The caller passes the doctor id and the source, so the record's profile name holds the
	 * doctor id and its profile title holds the source, such as "blog".
	 */
	private void recordProfileView(String name, String title) {
		ProfileViewData profileViewData = new ProfileViewData();
		profileViewData.setProfileName(name);
		profileViewData.setProfileTitle(title);
		RestAPIUtilsV2.postProfileView(profileViewData);

	}


	/**
	 * The lookup uses the doctor's server id as received in the intent, not a local database key.
	 */
	private Doctor findDoctor(String doctorId) {
		return DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorId);
	}

	/**
	 * When run, it shows text through UiUtils.showMessage; text has package visibility and no
	 * default, so it has to be assigned before the task runs.
	 */
	static class ShowMessageTask
		implements Runnable
	{
		String text;

		@Override
		public void run()
		{
			UiUtils.showMessage(this.text);
		}
	}
}

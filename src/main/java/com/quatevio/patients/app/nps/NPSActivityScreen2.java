/*
 * Runs the second survey step. It takes the score chosen on the first screen plus the consultation
 * extras, and collects a written comment. Both are sent through sendFeedback when submit is tapped
 * with text, or when back is pressed. sendFeedback fires the rating request without waiting for
 * its reply, then picks the follow-up at once. Scores below a configurable threshold get a thanks
 * toast and the screen closes. Higher scores get a store-rating dialog or an upsell dialog, and
 * dismissing either one finishes the activity.
 */
package com.quatevio.patients.app.nps;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.rating.RateInPlayStoreConfirmDialog;
import com.quatevio.patients.app.screens.home.upsell.UpSellDialog;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class NPSActivityScreen2 extends AppCompatActivity implements View.OnClickListener {

  CustomSexyButton submitButton;
  CustomSexyTextView infoText;
  CustomSexyEditText commentsEdit;
  String consultationId;
  String source;
  String topic;
  String doctorId;
  /**
   * Defaults to 0 when the intent carries no rating extra.
   */
  private int rating;
  public static String TAG = NPSActivityScreen2.class.getSimpleName();

  public static void start(Activity activity, int rating, String consultationId, String source, String doctorId, String topic) {
    Intent intent = new Intent(activity, NPSActivityScreen2.class);
    intent.putExtra("rating", rating);
    intent.putExtra("consultationId", consultationId);
    intent.putExtra("source", source);
    intent.putExtra("doctorId", doctorId);
    intent.putExtra("topic", topic);
    activity.startActivity(intent);
  }

  /**
   * Reading the comment is wrapped so that any failure leaves an empty comment.
   */
  private void sendFeedback() {
    String comments = "";
    try {
      comments = commentsEdit.getText().toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // A value of -1 can arrive from the first screen when the tapped cell had no adapter position
    // (RecyclerView.NO_POSITION). Such a value is only logged, never sent.
    if (rating == -1) {
      EventReporterUtilities.reportEvent("NPSRating", "Negative value", comments, NPSActivityScreen2.class.getSimpleName());
      finish();
      return;
    }
    if (Utilities.isNetworkConnected(this)) {
      // The request runs asynchronously. The code below runs at once and does not depend on its
      // outcome, so the follow-up appears even if the server rejects the rating.
      RestAPIUtilsV2.submitNpsRating(rating + "", comments, consultationId, new DANetworkInterface() {
        @Override
        public void onResult(int errorCode, Object result) {

        }

        @Override
        public void onResponse(DANetworkResponse response) {
          if (response.success == 1) {
            if (!TextUtils.isEmpty(response.data)) {
              try {
                JSONObject jsonObject = new JSONObject(response.data);
                // Both the envelope and the JSON body must report success 1 before the local
                // consultation is marked as rated and saved again.
                if (jsonObject.optInt("success") == 1) {
                  Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
                  if (consultation != null) {
                    consultation.setIsRatingGiven("1");
                    ConsultationDatabaseManager.getInstance().addConsultation(consultation);
                  }

                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          }
        }

        @Override
        public void onError(int errorCode) {

        }
      });

      // The threshold starts at 10 and is replaced by the experiment value; a non-numeric value
      // keeps 10. For example, with a threshold of 9, an 8 gets the toast and closes, while a 9 or
      // 10 goes on to the dialogs.
      int minRating = 10;
      try {
        minRating = Integer.parseInt(GlobalExperimentController.getMinNpsPlayStoreRating());
      } catch (Exception e) {
        e.printStackTrace();
        Lg.logException(e);
      }
      if (rating < minRating) {
        Toast.makeText(getApplicationContext(), getString(R.string.txt_feedback_nps), Toast.LENGTH_LONG).show();
        finish();
      } else {
        Toast.makeText(getApplicationContext(), getString(R.string.txt_feedback_nps), Toast.LENGTH_LONG).show();

        if (FirebaseRemoteConfig.getInstance().getBoolean("STR_FLAG_SHOW_PLAYSTORE_AFTER_NPS")) {
          RateInPlayStoreConfirmDialog dialog = new RateInPlayStoreConfirmDialog(NPSActivityScreen2.this, TAG);
          dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              finish();
            }
          });
          dialog.show();
        } else {
          // The upsell dialog is shown only for a non-null consultation id other than "0" and a
          // source other than the in-chat referral one. Otherwise the screen closes at once.
          if (consultationId != null && !consultationId.equalsIgnoreCase("0") && !source.equals("referral_in_chat_rating")) {
            // The doctor is looked up by the id from the extras and handed to the dialog as
            // returned.
            Doctor doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorId);
            UpSellDialog upSellDialog = new UpSellDialog(NPSActivityScreen2.this, doctor, topic, consultationId);
            upSellDialog.show();

            upSellDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialogInterface) {
                finish();
              }
            });
          } else {
            finish();
          }
        }

      }
    } else {
      Toast.makeText(NPSActivityScreen2.this, "Internet problem. Please rate again.", Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  private void setUpToolBar() {
    CustomSexyTextView toolbarTitleText = (CustomSexyTextView) findViewById(R.id.toolbar_title);
    LinearLayout back_btn = (LinearLayout) findViewById(R.id.toolbarBackBtn);
    toolbarTitleText.setText(R.string.nps_txt_feedback);

    back_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  @Override
  public void onClick(View v) {
    // Tapping submit with an empty comment does nothing. The text watcher below also disables the
    // button while the field is empty.
    if (!TextUtils.isEmpty(commentsEdit.getText())) {
      handleSubmit();
      EventReporterUtilities.reportEvent("NPSScreen2SubmitFeedback", source, "", NPSActivityScreen2.class.getSimpleName());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_nps_screen2);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      if (bundle.containsKey("rating")) {
        rating = bundle.getInt("rating");
      }
      consultationId = bundle.containsKey("consultationId") ? bundle.getString("consultationId") : "";
      source = bundle.containsKey("source") ? bundle.getString("source") : "";
      doctorId = bundle.containsKey("doctorId") ? bundle.getString("doctorId") : "";
      topic = bundle.containsKey("topic") ? bundle.getString("topic") : "";
    }

    setUpToolBar();
    submitButton = (CustomSexyButton) findViewById(R.id.btn_submit);
    submitButton.setTypeface(ApplicationValues.subtitleTypeface);
    submitButton.setOnClickListener(this);
    infoText = (CustomSexyTextView) findViewById(R.id.txt_info_nps_screen2);
    commentsEdit = (CustomSexyEditText) findViewById(R.id.txt_comments);

    commentsEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is enabled only while the field holds at least one character.
        if (commentsEdit.getText().length() > 0) {
          submitButton.setEnabled(true);
        } else {
          submitButton.setEnabled(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }

    });

    EventReporterUtilities.reportEvent("NPSScreen2Open", source, "", NPSActivityScreen2.class.getSimpleName());

  }

  @Override
  protected void attachBaseContext(Context base) {
    // Uses the same localized base context as the first screen.
    super.attachBaseContext(LocaleHelper.getLocalizedContext(base));
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onBackPressed() {

    // Back does not call the superclass. It submits whatever has been typed, even nothing. The
    // screen then closes through sendFeedback's own finish calls or its dialog dismissals.
    handleSubmit();
  }

  /**
   * This is the single entry point shared by the submit button and the back button.
   */
  private void handleSubmit() {
    sendFeedback();
  }
}

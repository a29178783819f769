/*
 * Runs the first step of a 0–10 rating survey for a consultation. It shows eleven rating cells in
 * a horizontal list and records the tapped value. After a short delay it either submits that value
 * directly or hands it to NPSActivityScreen2 for written feedback. The start extras are read into
 * fields in onCreate and then passed on to the second screen or to the rating request. A Handler
 * carries two delayed messages, 1 to act on the chosen rating and 2 to redraw the list, and onStop
 * drops both so neither runs once the screen is stopped.
 */
package com.quatevio.patients.app.nps;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.rating.RateInPlayStoreConfirmDialog;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NPSActivity extends AppCompatActivity implements NPSAdapter.OnItemClickListener {

    RecyclerView recyclerView;
    NPSAdapter adapter;
    /**
     * These fields hold the extras sent by start(). Each becomes an empty string when its key is
     * absent, and stays null when the intent has no extras at all.
     */
    String consultationId;
    String source;
    String topic;
    String doctorId;
    private MessageHandler handler;
    /**
     * Holds the last tapped value, which equals the tapped list position 0–10. It is read when
     * message 1 runs.
     */
    private int rating;
    public static String TAG = "NPSActivity";

    private void setUpRecyclerView(){
        adapter = new NPSAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Message 2 redraws every cell one second after setup.
        handler.sendEmptyMessageDelayed(2, 1000);
        // The listener only forwards to the superclass and changes no behaviour.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * The extra keys used here must match the ones onCreate reads.
     */
    public static void start(Activity activity, String consultationId, String source, String doctorId, String topic) {
            Intent intent = new Intent(activity, NPSActivity.class);
            intent.putExtra("consultationId", consultationId);
            intent.putExtra("source", source);
            intent.putExtra("doctorId", doctorId);
            intent.putExtra("topic", topic);
            activity.startActivity(intent);
    }

    /**
     * It is created with the no-argument constructor in onCreate, so it handles messages on the
     * thread that created it, the main thread.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only 9 and 10 qualify for the direct-submit shortcut, and only when the
                    // remote flag is on. A 9 with the flag off still goes to screen 2, together
                    // with its rating and ids.
                    if(rating > 8 && FirebaseRemoteConfig.getInstance().getBoolean("FLAG_SKIP_FEEDBACK_AFTER_GOOD_RATING")){
                        submitRating(String.valueOf(rating));
                    }else{
                        NPSActivityScreen2.start(NPSActivity.this, rating, consultationId, source, doctorId, topic);
                        EventReporterUtilities.reportEvent("NPSScreen1SubmitRating", source, String.valueOf(rating), NPSActivity.class.getSimpleName());
                        // Finishing removes this screen, so pressing back on screen 2 does not
                        // return to it.
                        finish();

                    }
                    break;
                case 2:
                    adapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Sends the score with an empty comment. When offline, it shows a toast and finishes without
     * sending anything. When online, the reply is handled asynchronously. Only a success flag of
     * 1, both in the response and in its JSON body, marks the stored consultation as rated and
     * shows the thanks toast.
     */
    private void submitRating(String rating){
        if(Utilities.isNetworkConnected(NPSActivity.this)) {
            RestAPIUtilsV2.submitNpsRating(""+rating, "", consultationId, new DANetworkInterface(){
                @Override
                public void onResult(int errorCode, Object result) {

                }

                @Override
                public void onResponse(DANetworkResponse response) {
                    if (response.success == 1) {
                        if (!TextUtils.isEmpty(response.data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.data);
                                if (jsonObject.optInt("success") == 1) {
                                    // Saving the consultation again with the flag set makes the
                                    // local copy record the rating. A consultation missing from
                                    // the local store is skipped.
                                    Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
                                    if (consultation != null) {
                                        consultation.setIsRatingGiven("1");
                                        ConsultationDatabaseManager.getInstance().addConsultation(consultation);
                                    }
                                    Toast.makeText(getApplicationContext(), getString(R.string.txt_feedback_nps), Toast.LENGTH_LONG).show();

                                    // With this flag on, the store-rating dialog is shown, and
                                    // closing it finishes the activity.
                                    if (FirebaseRemoteConfig.getInstance().getBoolean("STR_FLAG_SHOW_PLAYSTORE_AFTER_NPS")) {
                                        RateInPlayStoreConfirmDialog dialog = new RateInPlayStoreConfirmDialog(NPSActivity.this, TAG);
                                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                finish();
                                            }
                                        });
                                        dialog.show();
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
        } else {
            Toast.makeText(NPSActivity.this, "Internet problem. Please rate again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void setUpToolBar() {
        TextView toolbarTitleText = (TextView) findViewById(R.id.toolbar_title);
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
    public void onRatingSelected(int rating) {
        // The list position is the score, so positions 0–10 map straight to ratings.
        // notifyItemChanged redraws just the tapped cell with its selection icon.
        adapter.setSelectedPosition(rating);
        adapter.notifyItemChanged(rating);
        this.rating = rating;
        HashMap<String, Object> params = new HashMap<>();
        params.put("patientId", ApplicationValues.currentPatient.getId());
        params.put("rating", rating);
        Analytics.logScreenEventWithParams("NPSScreen1SubmitRating", "DoctorRatingClicked", topic, params);
        // The 400 ms delay keeps the selected cell visible before message 1 navigates or submits.
        // A newer pick replaces the queued message rather than adding another one.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 400);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nps_screen1);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            consultationId = bundle.containsKey("consultationId") ? bundle.getString("consultationId") : "";
            source = bundle.containsKey("source") ? bundle.getString("source") : "";
            doctorId = bundle.containsKey("doctorId") ? bundle.getString("doctorId") : "";
            topic = bundle.containsKey("topic") ? bundle.getString("topic") : "";
        }

        // The handler must be created before setUpRecyclerView, because that method posts message
        // 2 to it.
        handler = new MessageHandler();
        setUpToolBar();
        setUpRecyclerView();

        EventReporterUtilities.reportEvent("NPSScreen1Open", source, "", NPSActivity.class.getSimpleName());

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Dropping both messages here stops a pending rating from opening screen 2 or submitting
        // after the screen is stopped.
        handler.removeMessages(1);
        handler.removeMessages(2);
        super.onStop();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the one LocaleHelper supplies before any resources are
        // resolved, so strings follow that locale.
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
}

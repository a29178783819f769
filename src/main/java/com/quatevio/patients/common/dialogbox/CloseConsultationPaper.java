/*
 * A full-screen, title-less prompt that asks the patient either to close the current consultation
 * or to say they still have doubts. Each choice first saves a sync event tagged with the current
 * patient id, the user id and the consultation id. It then calls a RestAPIUtilsV2 closure request
 * with the consultation id, user id and auth token. All UI work in the network callbacks (toasts,
 * dismiss and the rating sheet) is posted through activity.runOnUiThread, so it runs on the UI
 * thread whichever thread the callback arrives on. A successful close leads to
 * ConsultRatingBottomSheet. The doubts path dismisses at once, without waiting for the server.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;

@Deprecated
public class CloseConsultationPaper extends Dialog implements View.OnClickListener {

    /**
     * The activity is used for toasts, for UI-thread posting and, as an AppCompatActivity, for the
     * fragment manager.
     */
    private Activity activity;
    /**
     * consultationId, userId and authToken go out with every event and request this dialog sends.
     */
    private String consultationId;
    private String userId;
    private String authToken;


    protected CloseConsultationPaper() {
        super( null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_consultation:

                // The event is saved before the request, so the click is recorded even when the
                // request fails. ApplicationValues.currentPatient must be non-null here, or getId
                // throws.
                RestAPIUtilsV2.saveEventForSync(new Event("CloseConsultationBottomDialog", "ChatScreen", "CloseClicked", ApplicationValues.currentPatient.getId(), userId, consultationId));
                // The dialog stays open while this request runs. It closes through showRatingSheet
                // on a response, or stays open behind a toast on error so the user can tap again.
                RestAPIUtilsV2.confirmConsultClosure(consultationId, userId, authToken, new DANetworkInterface() {
                    @Override
                    public void onError(int errorCode) {
                        // Toasts must be made on the UI thread, hence the runOnUiThread wrapper;
                        // the toast is long and centred on screen.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(activity, "Some error occurred, please try again later", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }

                    @Override
                    public void onResult(int status, Object o) {

                    }

                    @Override
                    public void onResponse(DANetworkResponse response) {
                        // showRatingSheet posts its own work to the UI thread, so it can be called
                        // straight from this callback.
                        showRatingSheet();
                    }
                });
                break;


            case R.id.have_doubts:
                RestAPIUtilsV2.saveEventForSync(new Event("CloseConsultationBottomDialog", "ChatScreen", "HaveDoubtsClicked", ApplicationValues.currentPatient.getId(), userId, consultationId));
                // The doubts choice uses confirmConsultClosure2 with the same three arguments.
                RestAPIUtilsV2.confirmConsultClosure2(consultationId, userId, authToken, new DANetworkInterface() {
                    @Override
                    public void onError(int errorCode) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(activity, "Some error occurred, please try again later", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }

                    @Override
                    public void onResult(int status, Object o) {

                    }

                    @Override
                    public void onResponse(DANetworkResponse response) {
                        // Calling dismiss on a dialog that is already closed has no effect, so
                        // this repeat after the immediate dismiss below is harmless.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        });
                    }
                });
                // This closes the dialog right away, so an error toast for a failed request
                // appears after the prompt is gone.
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.paper_close_consultation);
        // getWindow is checked for null before use; MATCH_PARENT in both dimensions makes the
        // dialog fill the screen.
        if (getWindow() != null) {
            getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        Button closeConsultation = (Button) findViewById(R.id.close_consultation);
        closeConsultation.setOnClickListener(this);
        Button haveDoubts = (Button) findViewById(R.id.have_doubts);
        haveDoubts.setOnClickListener(this);

        // The Display event is saved when the dialog is first created for showing, and it also
        // needs a non-null current patient.
        RestAPIUtilsV2.saveEventForSync(new Event("CloseConsultationBottomDialog", "ChatScreen", "Display", ApplicationValues.currentPatient.getId(), userId, consultationId));
    }

    private void showRatingSheet() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The rating sheet is keyed by the consultation id; the activity must be an
                // AppCompatActivity, or the cast below throws ClassCastException.
                DialogFragment bottomSheetFragment = ConsultRatingBottomSheet.newInstance(consultationId);
                bottomSheetFragment.setCancelable(true);
                bottomSheetFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), ConsultRatingBottomSheet.class.getSimpleName());
                // This dismiss runs after the sheet is shown, so the sheet takes over from the
                // prompt.
                dismiss();
            }
        });

    }
}

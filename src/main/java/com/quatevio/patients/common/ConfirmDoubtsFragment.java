/*
 * Shows a confirmation screen with two buttons and turns the user's choice into the answer "Yes"
 * or "No". onCreateView inflates the layout, reads the values it needs from the fragment
 * arguments, wires both buttons to onClick and queues a popup-shown event. onClick writes the
 * answer into the Message taken from the arguments, passes the same string to the listener given
 * through setListener, and queues a click event tagged with the consultation id. The listener has
 * to be set before a click to receive the answer.
 */
package com.quatevio.patients.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Message;

public class ConfirmDoubtsFragment extends Fragment implements View.OnClickListener {

    /**
     * Receives the "Yes" or "No" answer; if it is still null when a button is pressed, only the
     * Message and the event report change.
     */
    private OnDialogButtonClickListener listener;
    private String topic, consultationId;
    private Boolean reconfirm;
    private Message message;


    public interface OnDialogButtonClickListener {
        void onButtonClicked(String text);
    }

    public void setListener(OnDialogButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The "have doubts" button maps to "Yes" and the "no doubts" button to "No". Each branch
        // updates the Message first, then notifies the listener, then queues its own event name.
        switch (v.getId()) {
            case R.id.have_doubts:
                if (message != null) {
                    message.setBotResponse("Yes");
                }
                if (listener != null) {
                    listener.onButtonClicked("Yes");
                }
                // consultationId is null here when the arguments were missing or the read in
                // onCreateView failed; the report is queued anyway.
                EventReporterUtilities.queueReport("IHaveDoubtsClicked", String.valueOf(System.currentTimeMillis()), consultationId, "ConfirmDoubtsFragment");
                break;
            case R.id.no_doubts:
                if (message != null) {
                    message.setBotResponse("No");
                }
                if (listener != null) {
                    listener.onButtonClicked("No");
                }
                EventReporterUtilities.queueReport("FinishConsultationClicked", String.valueOf(System.currentTimeMillis()), consultationId, "ConfirmDoubtsFragment");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.paper_confirm_doubts, container, false);

        // Arguments are optional. With no bundle, message and consultationId stay null and the
        // buttons still work.
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // The Message is only replaced when the key holds a non-null value. A value of
                // another type throws on the cast, and the catch below then skips the remaining
                // reads.
                if (bundle.containsKey("MESSAGE_OBJECT") && bundle.getSerializable("MESSAGE_OBJECT") != null) {
                    message = (Message) bundle.getSerializable("MESSAGE_OBJECT");
                }
                consultationId = bundle.getString("CONSULTATION_ID");
                topic = bundle.getString("TOPIC");
                reconfirm = bundle.getBoolean("RECONFIRM");

            } catch (Exception iex) {
                // A failed read is logged and the view is still returned with both buttons wired.
                Lg.logException(iex);
            }


        }

        Button commitButtonView = view.findViewById(R.id.no_doubts);
        commitButtonView.setOnClickListener(this);

        Button doubtsButton = view.findViewById(R.id.have_doubts);
        doubtsButton.setOnClickListener(this);

        // Queued every time the view is created, so recreating the fragment reports the popup
        // again.
        EventReporterUtilities.queueReport("FinishConsultationPopupShown", String.valueOf(System.currentTimeMillis()), consultationId, "ConfirmDoubtsFragment");

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }
}

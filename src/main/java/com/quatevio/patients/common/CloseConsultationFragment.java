/*
 * The content of a close-consultation bottom dialog with two buttons. Taps are passed to the
 * host's listener as "haveDoubts" or "closeConsultation", and the host decides what each means.
 * When the view is created, the fragment reads the consultation id and topic from its arguments.
 * It then queues a "Display" event for sync that carries them together with the current patient's
 * id.
 */
package com.quatevio.patients.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Event;

public class CloseConsultationFragment extends Fragment implements View.OnClickListener {

    private OnDialogButtonClickListener listener;
    private String topic;
    private String consultationId;

    @Override
    public void onClick(View v) {
        // Taps on any other view, or any tap before setListener is called, do nothing.
        switch (v.getId()) {
            case R.id.have_doubts:
                if (listener != null) {
                    listener.onButtonClick("haveDoubts");
                }
                break;
            case R.id.close_consultation:
                if (listener != null) {
                    listener.onButtonClick("closeConsultation");
                }
                break;
        }
    }

    /**
     * Needs ApplicationValues.currentPatient to be non-null when the view is created, because the
     * display event below reads its id. With no arguments bundle, consultationId and topic stay
     * null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.paper_close_consultation, container, false);
        Button btnCloseConsultation = (Button) rootView.findViewById(R.id.close_consultation);
        btnCloseConsultation.setOnClickListener(this);

        Button btnHaveDoubts = (Button) rootView.findViewById(R.id.have_doubts);
        btnHaveDoubts.setOnClickListener(this);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            consultationId = bundle.getString("CONSULTATION_ID");
            topic = bundle.getString("TOPIC");
        }
        // onCreateView runs again whenever the view is recreated, so each recreation queues
        // another Display event.
        RestAPIUtilsV2.saveEventForSync(new Event("CloseConsultationBottomDialog", "ChatScreen", "Display", ApplicationValues.currentPatient.getId(), topic, consultationId));
        return rootView;
    }

    /**
     * The listener is held only in this field, so the host must set it again on any new fragment
     * instance, or taps will be ignored.
     */
    public void setListener(OnDialogButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogButtonClickListener {
        void onButtonClick(String buttonName);
    }
}

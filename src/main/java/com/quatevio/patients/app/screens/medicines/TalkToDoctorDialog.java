/*
 * A bottom sheet style dialog that offers a "talk to doctor" action. The constructor anchors the
 * window to the bottom at full width with a slide-up animation, and onCreate inflates the layout
 * and wires the two controls. Closing only dismisses the dialog, while the main button dismisses
 * it and then calls the optional Callback.
 */
package com.quatevio.patients.app.screens.medicines;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;

public class TalkToDoctorDialog extends Dialog {
    Context context;
    ImageView closeImageView;
    CustomSexyButton talkToDoctorButton;
    private Callback callback;

    public TalkToDoctorDialog(Context context, Callback callback) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.callback = callback;
        // Window settings are applied in the constructor, before the content view exists, so they
        // are already in place when the dialog is shown.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialog_bottomToTopAnimation);
    }

    private void bindViews() {
        closeImageView = findViewById(R.id.close_talk_to_doctor_image_view);
        talkToDoctorButton = findViewById(R.id.medicine_home_talk_to_doctor_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_dialog_medicines_talk_to_doctor);
        bindViews();
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        talkToDoctorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the caller can open a new screen without this
                // dialog still on top; a null callback just closes the dialog.
                dismiss();
                if (callback != null) {
                    callback.onTalkToDoctorClicked();
                }
            }
        });
    }

    public interface Callback {
        void onTalkToDoctorClicked();
    }
}

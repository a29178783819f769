/*
 * A bottom sheet that makes the user tick three checkboxes before a consultation is archived. init
 * or initWithListener must run before the sheet is shown, because they supply the context, the
 * consultation and the list position; without a consultation the sheet dismisses itself. The
 * confirm button starts disabled, and each checkbox listener stores its state and re-evaluates the
 * button. On confirm, the consultation is archived locally and through the REST helper. Under a
 * remote-config flag the position is reported back, then a toast, an analytics event and a
 * list-refresh broadcast follow before the sheet dismisses.
 */
package com.quatevio.patients.app.screens.home.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.FontUtils;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.screens.home.DeleteConsultationInterface;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class DeleteConsultDialog extends BottomSheetDialogFragment {

    /**
     * This stored context is used for toasts, typefaces and drawables, and as the fallback delete
     * callback, instead of the fragment's own context.
     */
    Context context;
    Consultation consultation;
    /**
     * Passed unchanged to deleteConsultation so the caller can remove the matching row.
     */
    int position;
    /**
     * Optional. When it is null, the stored context must implement DeleteConsultationInterface or
     * the cast on confirm throws.
     */
    private DeleteConsultationInterface deleteListener;
    final String eventShown = "event_delete_consult_dialog_shown";
    final String eventDeleted = "event_delete_consult_dialog_deleted";
    final String eventGoBack = "event_delete_consult_dialog_go_back";
    /**
     * These mirror the three checkboxes; the confirm button is enabled only when all three are
     * true.
     */
    boolean msg1Checked = false, msg2Checked = false, msg3Checked = false;

    /**
     * The framework needs a no-argument constructor to recreate fragments. After such a recreation
     * the fields set by init are empty, so onCreateView takes the null-consultation path.
     */
    public DeleteConsultDialog() {

    }

    public void init(Context context,
                     Consultation consultation,
                     int position) {
        this.context = context;
        this.consultation = consultation;
        this.position = position;
    }

    public void initWithListener(Context context,
                              Consultation consultation,
                              int position,
                              DeleteConsultationInterface deleteListener) {
        this.context = context;
        this.consultation = consultation;
        this.position = position;
        this.deleteListener = deleteListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_dialog_delete_message, container, false);

        // With a null consultation the sheet is dismissed and the view is returned unwired. A
        // toast shows only if a context is set.
        if (consultation == null) {
            if (context != null) {
                Toast.makeText(context, "Invalid consultation", Toast.LENGTH_SHORT).show();
            }
            dismiss();
            return rootView;
        }

        initUI(rootView);

        // Track event for dialog shown
        try {
            // A failure while reporting is printed and does not stop the sheet from showing.
            EventReporterUtilities.reportEvent(eventShown, "", consultation.getConsultationId(), DeleteConsultDialog.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * All five views must exist in the layout, because each is used without a null check.
     */
    private void initUI(View rootView) {        
        CheckBox checkboxMsg1 = (CheckBox) rootView.findViewById(R.id.checkbox_delete_msg1);
        CheckBox checkboxMsg2 = (CheckBox) rootView.findViewById(R.id.checkbox_delete_msg2);
        CheckBox checkboxMsg3 = (CheckBox) rootView.findViewById(R.id.checkbox_delete_msg3);
        ImageView imgClose = (ImageView) rootView.findViewById(R.id.img_delete_msg_close);
        CustomSexyButton btnConfirmDelete = (CustomSexyButton) rootView.findViewById(R.id.btn_delete_msg_confirm);

        checkboxMsg1.setButtonDrawable(R.drawable.checkbox_rating_box_green);
        checkboxMsg1.setTypeface(FontUtils.getTypeface(0, context));
        checkboxMsg1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                msg1Checked = isChecked;
                // Each checkbox listener updates only its own flag, then re-checks all three.
                updateConfirmButton(btnConfirmDelete);
            }
        });

        checkboxMsg2.setButtonDrawable(R.drawable.checkbox_rating_box_green);
        checkboxMsg2.setTypeface(FontUtils.getTypeface(0, context));
        checkboxMsg2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                msg2Checked = isChecked;
                updateConfirmButton(btnConfirmDelete);
            }
        });

        checkboxMsg3.setButtonDrawable(R.drawable.checkbox_rating_box_green);
        checkboxMsg3.setTypeface(FontUtils.getTypeface(0, context));
        checkboxMsg3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                msg3Checked = isChecked;
                updateConfirmButton(btnConfirmDelete);
            }
        });

        // Closing reports the go-back event and dismisses without archiving anything.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    EventReporterUtilities.reportEvent(eventGoBack, "", consultation.getConsultationId(), DeleteConsultDialog.class.getSimpleName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });

        btnConfirmDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three flags are checked again here, so an unticked state only shows a
                // reminder toast.
                boolean isAllChecked = msg1Checked && msg2Checked && msg3Checked;
                if (isAllChecked) {
                    // The consultation is archived in the local database first, then the archive
                    // is sent through the REST helper.
                    ConsultationDatabaseManager.getInstance().archiveConsultationLocally(consultation);
                    RestAPIUtilsV2.archiveConsultation(consultation);
                    // The position is passed back only when LAZY_LOADING_FLOW is true. Otherwise
                    // no row callback is made, but the refresh broadcast below is still sent.
                    if(ApplicationValues.remoteConfig.getBoolean("LAZY_LOADING_FLOW")) {
                        if (deleteListener != null) {
                            deleteListener.deleteConsultation(position);
                        } else {
                            ((DeleteConsultationInterface) context).deleteConsultation(position);
                        }
                    }
                    try {
                        Toast toast = Toast.makeText(context, "Consultation has been deleted.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        // show() is inside the same try as this restyling. If getting or casting
                        // the toast's view fails, the confirmation toast is skipped, not shown
                        // unstyled.
                        ViewGroup group = (ViewGroup) toast.getView();
                        TextView messageTextView = (TextView) group.getChildAt(0);
                        messageTextView.setTextSize(15);
                        toast.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Track event for dialog deleted
                        EventReporterUtilities.reportEvent(eventDeleted, "", consultation.getConsultationId(), DeleteConsultDialog.class.getSimpleName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The broadcast is sent and the sheet dismissed even if the toast or the event
                    // report failed.
                    Utilities.broadcastConsultationListRefresh(DeleteConsultDialog.class.getSimpleName());
                    dismiss();
                } else {
                    Toast.makeText(context, "Please check all the conditions", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Starts disabled, so nothing happens on confirm until a checkbox change enables the
        // button.
        btnConfirmDelete.setEnabled(false);
    }

    private void updateConfirmButton(CustomSexyButton btnConfirmDelete) {
        boolean isAllChecked = msg1Checked && msg2Checked && msg3Checked;
        if (isAllChecked) {
            btnConfirmDelete.setEnabled(true);
            // Only the enabled branch changes the background. Unticking a box disables the button
            // but leaves the current background in place.
            btnConfirmDelete.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_red_sexy));
        } else {
            btnConfirmDelete.setEnabled(false);
        }
    }

    @Override
    public int getTheme() {
        // Applies the bottom-sheet style to this dialog.
        return R.style.BaseBottomSheetDialog;
    }
}

package com.quatevio.patients.common.DialogBox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;

/**
 * A non-cancelable dialog whose title comes from the "text" argument. Cancel also finishes
 * parentActivity, and "Okay, got it!" only dismisses.
 */
public class DialogMessage extends DialogFragment {

    //These are variable for this fragment
    public static Activity parentActivity;
    /**
     * Cast from the host activity in onCreateDialog; a host that does not implement
     * DialogDismissed fails there with ClassCastException.
     */
    DialogDismissed listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        //This is the Current Activity from where we are calling the Fragment
        listener = (DialogDismissed) getActivity();

        //this is to get the Values from Application class
        ApplicationValues application = (ApplicationValues) getActivity().getApplication();

        //this is for Building an AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        //This is to get the xml layout file into view to display and
        // Title and Button label texts to be displayed
        Bundle bundle = getArguments();
        // The caller must set an arguments bundle before showing the dialog, or getArguments()
        // returns null here.
        String titleText = bundle.getString("text");
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.custom_dialog_box_sharesms, null);

        // This is to make the AlertDialog not cancelable
        setCancelable(false);

        //These two lines are for getting the reference of the TextViews available in view
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        TextView messageView = (TextView) view.findViewById(R.id.dialog_message);

        //Here the Title text is going to be displayed
        titleView.setText(titleText);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(ApplicationValues.defaultTypeface);

        //Text, font and onClick method for the Cancel button
        Button button1 = (Button) view.findViewById(R.id.dialog_button1);
        button1.setText("Cancel");
        button1.setTypeface(ApplicationValues.defaultTypeface);
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // parentActivity is static and must be set by the caller before Cancel is tapped.
                parentActivity.finish();
            }
        });

        //Text, font and onClick method for the confirm button
        Button button2 = (Button) view.findViewById(R.id.dialog_button2);
        button2.setText("Okay, got it!");
        button2.setTypeface(ApplicationValues.defaultTypeface);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        //This is for setting the view into Builder
        builder.setView(view);

        return builder.create();
    }

    // Implemented by the activity that shows this dialog
    public interface DialogDismissed {
    }
}

/*
 * Untitled dialog fragment that shows the upload layout. It turns one text view into a tappable
 * HTML link whose query carries the current patient's age and gender, followed by an appended
 * localized string.
 */
package com.quatevio.patients.app.medicalRecords.common;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.common.ApplicationValues;

public class UploadProgressDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title area so that only the inflated layout is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upload_record_dialog_layout, container,false);

        TextView linkText = (CustomSexyTextView)view.findViewById(R.id.link_text);
        // Any failure while building the link, such as no current patient, is printed and
        // swallowed. The text view then keeps whatever text the layout gave it.
        try {
            // LinkMovementMethod is what makes the anchor in the HTML respond to taps.
            linkText.setMovementMethod(LinkMovementMethod.getInstance());
            linkText.setText(Html.fromHtml("<a href='http://clinic.example/ask?speciality=Lab Report Analysis&query=Hi, I want to get second opinion on my reports&age=" + ApplicationValues.currentPatient.getAge() + "&gender=" + ApplicationValues.currentPatient.getGender() + getActivity().getString(R.string.get_second_opinion)));
            linkText.setLinkTextColor(getResources().getColor(R.color.cb_dark_blue_button));
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }
}

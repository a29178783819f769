/*
 * Shows an untitled dialog from the custom_bad_rating_dialog layout whose only action, its button,
 * closes it. onCreate inflates the layout, looks up its text views and the button, and wires the
 * button to dismiss.
 */
package com.quatevio.patients.app.rating;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quatevio.patients.R;
import com.quatevio.patients.common.CustomGestaTextViewMedium;
import com.quatevio.patients.common.CustomGestaTextViewRegular;

public class BadRatingDialogBox extends Dialog {

    private CustomGestaTextViewMedium inconvenienceTitle;
    private CustomGestaTextViewRegular inconvenienceText, inconvenienceText2, minutes20Text;
    private Button inconvenienceButton;

    /**
     * Protected, so only this package or a subclass can create it.
     */
    protected BadRatingDialogBox(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_bad_rating_dialog);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        inconvenienceTitle = (CustomGestaTextViewMedium) findViewById(R.id.inconvenience_title);
        inconvenienceText = (CustomGestaTextViewRegular) findViewById(R.id.inconvenience_text);
        inconvenienceText2 = (CustomGestaTextViewRegular) findViewById(R.id.inconvenience_text2);
        minutes20Text = (CustomGestaTextViewRegular) findViewById(R.id.minutes_20);
        inconvenienceButton = (Button)findViewById(R.id.inconvenience_btn);

        //To close the Dialog Box
        inconvenienceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

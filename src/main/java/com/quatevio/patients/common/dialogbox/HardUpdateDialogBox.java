/*
 * Asks the user to update the app with a title-less, transparent-backed dialog, fixed title and
 * message text, and a button that opens the app's store page through the owning activity. The
 * constructor is protected, so only code in this package or a subclass can create it. The click
 * handler never dismisses, so the dialog stays up after the store is opened.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;

public class HardUpdateDialogBox extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    TextView titleView, messageView;

    public Button updateButton;

    public void onClick(View v) {
        // Only the update button is registered with this listener; any other id falls into the
        // empty default and nothing happens.
        switch (v.getId()) {
            case R.id.dialog_button:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market URI names the package directly. No handler is checked for, so on a
                // device where nothing handles the URI, startActivity throws
                // ActivityNotFoundException.
                intent.setData(Uri
                        .parse("market://details?id=com.quatevio.patients"));
                activity.startActivity(intent);
                break;
            default:

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws when
        // window features are requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.custom_dialog_box1);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        titleView = findViewById(R.id.dialog_title);
        titleView.setText("Critical update");

        messageView = findViewById(R.id.dialog_message);
        messageView.setVisibility(View.VISIBLE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        messageView.setText("Please update your app!");

        updateButton = findViewById(R.id.dialog_button);
        updateButton.setOnClickListener(this);

        titleView.setTypeface(ApplicationValues.captionTypeface);
        messageView.setTypeface(ApplicationValues.captionTypeface);
        updateButton.setTypeface(ApplicationValues.captionTypeface);

    }

    /**
     * onClick starts the store through activity.
     */
    protected HardUpdateDialogBox(Activity activity) {
        super(activity);
        this.activity = activity;
    }
}

/*
 * Hosts the phone-contacts invite fragment and shows a message dialog over it. The boolean extra
 * tag_onlyonce picks the mode. When true, the fragment gets mode 1 and the dialog shows a
 * messaging prompt; when false, mode 0 and a free-consultation prompt. Four metadata extras go to
 * PhoneContacts_Fragment through a static setter.
 */
package com.quatevio.patients.common;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.quatevio.patients.R;
import com.quatevio.patients.common.DialogBox.DialogMessage;

public class InviteAndAddContacts extends FragmentActivity implements DialogMessage.DialogDismissed{

    public static String onlyOnceKey = "tag_onlyonce";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_and_add_contacts);

        boolean onlyonce = getIntent().getBooleanExtra(onlyOnceKey, false);
        // The "NA" defaults only survive if getStringExtra throws; an absent extra returns null,
        // so the fragment can receive null values.
        String metadoctorid = "NA", metaconsultid = "NA", topic = "NA", messageId = "NA";
        Bundle b = new Bundle();

        try {
            metadoctorid = this.getIntent().getStringExtra("metadoctorid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            messageId = this.getIntent().getStringExtra("messageId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            topic = this.getIntent().getStringExtra("topic");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            metaconsultid = this.getIntent().getStringExtra("metaconsultid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        PhoneContacts_Fragment p_Fragment = new PhoneContacts_Fragment();
        // Metadata is set statically on every onCreate, including recreation, so it is shared by
        // all fragment instances.
        PhoneContacts_Fragment.setMetaData(metaconsultid, metadoctorid, topic, messageId);

        Bundle args = new Bundle();

        if (onlyonce) {
            args.putInt(PhoneContacts_Fragment.KEY_MODE, 1);
            b.putString("text", "QuateVio is a messaging application, please invite few of your friends to have a seamless experience");
        } else {
            args.putInt(PhoneContacts_Fragment.KEY_MODE, 0);
            b.putString("text", "Invite your friends and get a free consultation");
        }
        p_Fragment.setArguments(args);
        // The fragment and the dialog are added only on first creation; after recreation the
        // fragment manager restores the existing ones instead of adding duplicates.
        if (savedInstanceState == null) {
            FragmentTransaction p_FragmentTransaction = getSupportFragmentManager().beginTransaction();
            p_FragmentTransaction.add(R.id.layoutRel, p_Fragment, "invite_and_add");
            p_FragmentTransaction.commit();
        }

        DialogMessage dm = new DialogMessage();
        // The dialog's parent is held in a static field, assigned before the dialog is shown.
        DialogMessage.parentActivity = this;
        dm.setArguments(b);
        if (savedInstanceState == null) {
            dm.show(getSupportFragmentManager(), "dialogmessage");
        }
    }
}

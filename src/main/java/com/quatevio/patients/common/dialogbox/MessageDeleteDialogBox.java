/*
 * Confirms a delete in one of two modes, chosen by the constructor. In message mode it archives
 * the message at position locally and on the server, removes it from the shared list, refreshes
 * the adapter and shows the toolbar again. In consultation mode it archives the consultation at
 * selectedIndex and broadcasts a list refresh. The first button only cancels, resetting the row's
 * background in message mode. Every click ends in dismiss, and both modes show the same warning
 * text.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.screens.ConsultListRecyclerViewAdapter;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;

public class MessageDeleteDialogBox extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    public Button deleteButton;
    TextView messageView;
    public Button cancelButton;
    ArrayList<Message> messages;
    ChatAdapter adapter;
    Toolbar toolbar;
    RecyclerView recyclerView;
    RelativeLayout layout;
    int position;
    View itemView;
    /**
     * Set in both constructors; in consultation mode it is the activity itself.
     */
    Context context;

    ArrayList<Consultation> consultations;
    /**
     * False unless the consultation constructor sets it, together with consultations and
     * selectedIndex.
     */
    boolean consultationMode = false;

    int selectedIndex;

    /**
     * Message mode: deleteMessage or the cancel path use the list, adapter, toolbar, layout,
     * recyclerView and itemView, so each must be non-null.
     */
    public MessageDeleteDialogBox(Context context,Activity a, ArrayList<Message> messageList, ChatAdapter adapter, Toolbar toolbar, RelativeLayout layout, RecyclerView recyclerView, int position, View itemView) {
        super(a);
        this.activity = a;
        this.messages = messageList;
        this.adapter = adapter;
        this.toolbar = toolbar;
        this.layout = layout;
        this.recyclerView = recyclerView;
        this.position = position;
        this.itemView = itemView;
        this.context = context;
    }

    /**
     * Archives the consultation at selectedIndex of the home list; the list refreshes through the
     * broadcast that follows the archive.
     */
    public MessageDeleteDialogBox(Activity a, boolean consultationMode, ArrayList<Consultation> consultations, int selectedIndex, ConsultListRecyclerViewAdapter consultAdapter, RecyclerView recyclerView) {
        super(a);
        this.activity = a;
        this.context = a;
        // Stored as given; the delete button takes the consultation path only when this is true.
        this.consultationMode = consultationMode;
        this.consultations = consultations;
        this.selectedIndex = selectedIndex;
        this.recyclerView = recyclerView;
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dialog_button1:
                // Resets the row's background to the same grey that deleteMessage sets after a
                // delete.
                if (!consultationMode)
                    itemView.setBackgroundColor(Color.parseColor("#F1F1F1"));
                dismiss();
                break;
            case R.id.dialog_button2:
                if (!consultationMode) {
                    // runOnUiThread runs deleteMessage at once when called on the main thread,
                    // where clicks arrive, so the list has changed before the dismiss below.
                    activity.runOnUiThread(() -> deleteMessage());

                } else {

                    // Bounds check: with 3 consultations, an index of -1 or 3 does nothing except
                    // dismiss, so a stale index cannot throw.
                    if (selectedIndex > -1 && selectedIndex < consultations.size()) {
                        Consultation consultation = consultations.get(selectedIndex);
                        // The local archive is done before the server call and the broadcast, so
                        // the stored record is already archived when the broadcast goes out.
                        ConsultationDatabaseManager.getInstance().archiveConsultationLocally(consultation);
                        RestAPIUtilsV2.archiveConsultation(consultation);
                        Utilities.broadcastConsultationListRefresh("MessageDeleteDialogBox");
                    }
                }
                break;
        }
        // Runs after every branch, so both buttons close the dialog.
        dismiss();
    }

    private void deleteMessage() {
        // position indexes messages as given at construction; get throws if the list has since
        // shrunk to position or fewer items.
        Message message = messages.get(position);
        // archiveMessageLocally takes the local id as text, built here by concatenating it with an
        // empty string.
        MessageDatabaseManager.getInstance().archiveMessageLocally(
                "" + message.getLocalMessageId());
        RestAPIUtilsV2.archiveMessage(message.getConsultationId(), message.getServerMessageId());

        // The item is removed only after both archive calls return, then the adapter is notified
        // and set again, which rebinds every row.
        messages.remove(position);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        // Hides the layout passed in and shows the toolbar again, then clears the row's
        // background.
        layout.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        itemView.setBackgroundColor(Color.parseColor("#F1F1F1"));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.message_delete);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        messageView = findViewById(R.id.dialog_message);
        messageView.setText("Once deleted, you cannot get the messages back and the consultation will get closed. Are you sure you want to delete and close the consultation?");
        messageView.setVisibility(View.VISIBLE);

        cancelButton = findViewById(R.id.dialog_button1);
        deleteButton = findViewById(R.id.dialog_button2);

        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(this);
        deleteButton.setText("Delete");
        deleteButton.setOnClickListener(this);

        messageView.setTypeface(ApplicationValues.captionTypeface);
        cancelButton.setTypeface(ApplicationValues.captionTypeface);
        deleteButton.setTypeface(ApplicationValues.captionTypeface);

    }
}

/*
 * Shows the confirmation screen after a lab test is booked. newIntent packs the booked date, time,
 * consultation id and a Message into extras, and onCreate reads them back, logs a
 * "see_booking_confirmed_screen" event and shows today's date next to the booked time and date.
 * The prescription button opens the chat for the lab-test consultation held by
 * ConsultationController. Back navigation from the toolbar or the device goes to the home screen.
 */
package com.quatevio.patients.app.labsselfserve.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.labsselfserve.LabsEvents;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BookingConfirmationActivity extends AppCompatActivity {

    private CustomSexyTextView bookingDateView;
    private CustomSexyTextView instructionsView;
    private String bookingDate;
    private String bookingTime;
    private String consultationId;
    private CustomSexyTextView secondaryDateView;
    private CustomSexyTextView viewPrescriptionButton;
    private CustomSexyTextView currentDateView;
    private Message contentMessage;

    // Builds the intent that opens this screen with the booking details.
    public static Intent newIntent(Context context, String date, String time, String consultationId, Message contentMessage) {
        Intent intent = new Intent(context, BookingConfirmationActivity.class);
        intent.putExtra("BookingDate", date);
        intent.putExtra("BookingTime", time);
        intent.putExtra("consultation_id", consultationId);
        // The whole message object goes under this key, not an id, and onCreate reads it back with
        // getSerializableExtra.
        intent.putExtra("content_id", contentMessage);
        return intent;
    }


    private void setUpToolBar() {
        CustomSexyTextView title = findViewById(R.id.toolbar_title);
        LinearLayout back = findViewById(R.id.ll_back_pressed);
        title.setText(R.string.booking_confirmed);
        // The toolbar arrow goes through onBackPressed, so it behaves the same as the device back
        // key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after the default back handling, so leaving this screen always opens the home
        // screen.
        Utilities.openHomeScreen(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_confirmation);
        setUpToolBar();
        // With no extras, all four fields stay null and no event is logged, and the second date
        // view then shows "null, null".
        if (getIntent() != null && getIntent().getExtras() != null) {
            bookingDate = getIntent().getStringExtra("BookingDate");
            bookingTime = getIntent().getStringExtra("BookingTime");
            consultationId = getIntent().getStringExtra("consultation_id");
            contentMessage = (Message) getIntent().getSerializableExtra("content_id");
            LabsEvents.reportClassEvent(
                    "see_booking_confirmed_screen",
                    consultationId,
                    contentMessage != null ? contentMessage.getServerMessageId() : null,
                    BookingConfirmationActivity.class);
        }
        currentDateView = findViewById(R.id.txt_date_1);
        Date bookingCurrentDate = Calendar.getInstance().getTime();
        // The format uses the device's default locale, so in English the fifth of March shows as
        // "Mar, 05".
        SimpleDateFormat format = new SimpleDateFormat("MMM, dd");
        String date = format.format(bookingCurrentDate);
        currentDateView.setText(date);
        bookingDateView = findViewById(R.id.txt_date_2);
        // The time comes first, so time "10:30 AM" with date "Mar 12" shows as "10:30 AM, Mar 12".
        bookingDateView.setText(bookingTime+", "+bookingDate);
        secondaryDateView = findViewById(R.id.txt_date_3);
        instructionsView = findViewById(R.id.txt_instructions);
        viewPrescriptionButton = findViewById(R.id.btn_view_prescription);
        viewPrescriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat opens for the consultation stored in the controller singleton, not for
                // the consultationId taken from the intent.
                Consultation consultation = ConsultationController.getInstance().getBookLabTestConsultation();
                ChatScreen.openChatScreen(BookingConfirmationActivity.this, consultation, false);
            }
        });
    }
}

/*
 * Shows a full-screen rating form for either a diet chart or a doctor consultation, chosen by the
 * "type" intent extra; it finishes at once if neither mode applies. onCreate reads the extras,
 * looks up the doctor, builds the views and picks a mode. Each star change in onRatingChanged
 * rewrites the labels and shows or hides the reason checkboxes, comment box and send button.
 * submitReview checks the input, posts the rating and an analytics event, then either opens a
 * follow-up dialog or closes the screen. CircleTransform crops the doctor photo to a bordered
 * circle for Picasso.
 */
package com.quatevio.patients.app.screens;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.DialogBox.PlayStoreRateUs;
import com.quatevio.patients.common.DialogBox.WhatsAppShareDialog;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.logging.SharedPrefApp;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;

public class CustomerReviewScreen extends AppCompatActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener
{
    /**
     * Matched case-insensitively against the "type" extra, both here and in onRatingChanged and
     * submitReview, so "weightmanagement" selects the same mode.
     */
    public static String weightManagementType = "WeightManagement";
    /**
     * Also the default when the intent has no "type" extra.
     */
    public static String doctorConsultationType = "DoctorConsultation";

    /**
     * Indexed by rating - 1, so a 1-star rating gives "Very Bad" and a 5-star rating gives
     * "Excellent"; only ratings 1 to 5 have a label.
     */
    private static final String[] ratingLabels = new String[]{"Very Bad", "Poor", "Average", "Good", "Excellent"};

    private LinearLayout ratingDialogLayout;

    private TextView titleText;
    private ImageView doctorImage;
    private ImageView closeImage;
    private TextView doctorNameText;
    private TextView specialityText;
    private RatingBar ratingBar;
    private TextView associatedText;
    private TextView noDietText;

    private LinearLayout checkboxLayout;
    private CheckBox reasonOption1;
    private CheckBox reasonOption2;
    private CheckBox reasonOption3;
    private CheckBox reasonOption4;
    private CheckBox reasonOption5;
    private TextView doctorFeedbackText;
    EditText commentInput;
    private Button sendButton;
    private TextView thankYouText;

    /**
     * Whole-star rating copied from the bar in onRatingChanged; 0 means nothing is chosen yet, and
     * submitReview refuses to send it.
     */
    private int rating = 0;
    /**
     * Stays null when doctorId is missing, is one of the skipped ids, or has no local record;
     * doctor mode then leaves the name, speciality and image unset.
     */
    private Doctor doctor;
    private String topic;
    private String type;
    private String doctorId;
    private String consultationId;

    /**
     * Long toast centred on screen, used for validation messages and the thank-you note.
     */
    private void showToast(String text)
    {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_review_fragment);
        // Every key is read with containsKey first, so an absent extra leaves its field null,
        // except type, which falls back to doctor consultation.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("type")){
            this.type = extras.getString("type");
        }else {
            this.type = doctorConsultationType;
        }
        if (extras.containsKey("doctorId")){
            this.doctorId = extras.getString("doctorId");
        }
        // The local doctor lookup is skipped for null, empty, "0", "1" and "2" ids.
        if (this.doctorId != null && !this.doctorId.isEmpty() && !this.doctorId.equalsIgnoreCase("0") && !this.doctorId.equalsIgnoreCase("1") && !this.doctorId.equalsIgnoreCase("2"))
            this.doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorId);
        if (extras.containsKey("topic")){
            this.topic = extras.getString("topic");
        }
        if (extras.containsKey("consultationId")){
            this.consultationId = extras.getString("consultationId");
        }

        // Views must exist before either show*Mode call, since both write to them.
        initViews();

        // The || short-circuits, so doctor mode is only tried when diet mode was not chosen; a
        // type matching neither constant makes both return false and the screen closes.
        boolean present = showDietChartMode(this.type != null && this.type.equalsIgnoreCase(weightManagementType));
        present = present || showDoctorMode(this.type != null && this.type.equalsIgnoreCase(doctorConsultationType));
        if (!present)
            finish();
    }

    ScrollView scrollView;

    private void initViews()
    {
        this.scrollView = (ScrollView) this.findViewById(R.id.rating_dialog_scroll_view);
        this.ratingDialogLayout = (LinearLayout) this.findViewById(R.id.rating_dialog_entire);

        this.titleText = (TextView) this.findViewById(R.id.rating_dialog_title);
        this.titleText.setTypeface(ApplicationValues.titleTypeface);

        closeImage = (ImageView) this.findViewById(R.id.img_close_rating);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        this.doctorImage = (ImageView) this.findViewById(R.id.rating_dialog_doctor_image);

        this.doctorNameText = (TextView) this.findViewById(R.id.rating_dialog_doctor_name);
        this.doctorNameText.setTypeface(ApplicationValues.bodyTypeface);

        this.specialityText = (TextView) this.findViewById(R.id.rating_dialog_doctor_speciality);
        this.specialityText.setTypeface(ApplicationValues.bodyTypeface);

        this.ratingBar = (RatingBar) this.findViewById(R.id.rating_dialog_rating_bar);
        this.ratingBar.setOnRatingBarChangeListener(this);

        this.associatedText = (TextView) this.findViewById(R.id.rating_dialog_associated_text);
        this.associatedText.setTypeface(ApplicationValues.bodyTypeface);

        this.noDietText = (TextView) this.findViewById(R.id.rating_dialog_no_diet);
        this.noDietText.setTypeface(ApplicationValues.linkTypeface);

        SpannableString content = new SpannableString("Haven't seen diet chart? Rate later");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        this.noDietText.setText(content);
        this.noDietText.setOnClickListener(this);

        this.checkboxLayout = (LinearLayout) this.findViewById(R.id.rating_dialog_checkbox_layout);
        this.reasonOption1 = (CheckBox) this.findViewById(R.id.rating_dialog_option1);
        this.reasonOption1.setTypeface(ApplicationValues.bodyTypeface);
        this.reasonOption2 = (CheckBox) this.findViewById(R.id.rating_dialog_option2);
        this.reasonOption2.setTypeface(ApplicationValues.bodyTypeface);
        this.reasonOption3 = (CheckBox) this.findViewById(R.id.rating_dialog_option3);
        this.reasonOption3.setTypeface(ApplicationValues.bodyTypeface);
        this.reasonOption4 = (CheckBox) this.findViewById(R.id.rating_dialog_option4);
        this.reasonOption4.setTypeface(ApplicationValues.bodyTypeface);
        this.reasonOption5 = (CheckBox) this.findViewById(R.id.rating_dialog_option5);
        this.reasonOption5.setTypeface(ApplicationValues.bodyTypeface);

        this.doctorFeedbackText = (TextView) this.findViewById(R.id.rating_dialog_doctor_text);
        this.doctorFeedbackText.setTypeface(ApplicationValues.noteTypeface);

        this.commentInput = (EditText) this.findViewById(R.id.rating_dialog_comments);
        this.commentInput.setTypeface(ApplicationValues.bodyTypeface);
        // The comment box starts unfocusable so it does not grab focus or raise the keyboard when
        // the screen opens; the touch listener below enables focus on the first tap.
        this.commentInput.setFocusable(false);
        this.commentInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger-up the box becomes focusable, takes focus, and after 100 ms the scroll
                // view jumps to the bottom so the box and send button are not hidden. Returning
                // false lets the EditText still handle the touch itself.
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    commentInput.setFocusableInTouchMode(true);
                    commentInput.setFocusable(true);
                    commentInput.requestFocus();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 100L);
                }
                return false;
            }
        });

        // Scrolls to the bottom whenever the box gains focus by any route, with the same 100 ms
        // delay as the touch path.
        this.commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(hasFocus)
                {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 100L);
                }
            }
        });

        this.sendButton = (Button) this.findViewById(R.id.btn_rating_dialog_send_review);
        this.sendButton.setTypeface(ApplicationValues.titleTypeface);
        this.sendButton.setOnClickListener(this);

        this.thankYouText = (TextView) this.findViewById(R.id.rating_dialog_thank_you);
        this.thankYouText.setTypeface(ApplicationValues.titleTypeface);
        // Hidden until a rating of 1 to 3 is submitted.
        this.thankYouText.setVisibility(View.GONE);
    }

    /**
     * Diet mode shows the chart image and the "Rate later" link instead of doctor details; the
     * feedback controls stay hidden until a star is tapped. Returns true only when the mode was
     * applied.
     */
    public boolean showDietChartMode(boolean enableDietChart)
    {
        boolean present = false;
        if (enableDietChart)
        {
            this.titleText.setText("Please Rate your diet chart");
            this.doctorImage.setImageResource(R.drawable.chart);
            this.doctorNameText.setVisibility(View.GONE);
            this.specialityText.setVisibility(View.GONE);
            this.noDietText.setVisibility(View.VISIBLE);

            this.checkboxLayout.setVisibility(View.GONE);
            this.doctorFeedbackText.setVisibility(View.GONE);
            this.commentInput.setVisibility(View.GONE);
            this.sendButton.setVisibility(View.GONE);
            present = true;
        }
        return present;
    }

    /**
     * Doctor mode fills in the doctor's name, speciality and circular photo when a record was
     * found, otherwise only the title changes; it hides the "Rate later" link and the feedback
     * controls.
     */
    public boolean showDoctorMode(boolean enableDoctor)
    {
        boolean present = false;
        if (enableDoctor)
        {
            this.titleText.setText("Please Rate your doctor");
            if (this.doctor != null)
            {
                this.doctorNameText.setText(this.doctor.getName());
                this.specialityText.setText(this.doctor.getSpeciality());
                // Picasso shows the chat-doctor drawable while loading and passes the loaded image
                // through CircleTransform before it reaches the ImageView.
                Picasso.get().load(this.doctor.getImageLocation()).placeholder(R.drawable.ic_chat_doctor).transform(new CircleTransform()).into(this.doctorImage);
            }
            this.noDietText.setVisibility(View.GONE);

            this.checkboxLayout.setVisibility(View.GONE);
            this.doctorFeedbackText.setVisibility(View.GONE);
            this.commentInput.setVisibility(View.GONE);
            this.sendButton.setVisibility(View.GONE);
            present = true;
        }
        return present;
    }

    private void submitReview()
    {
        // A rating of 0 means no star has been tapped, so nothing is sent.
        if (this.rating < 1)
        {
            showToast("Please tap a rating to submit");
        }
        else
        {
            JSONObject object = new JSONObject();
            JSONArray jsArray = new JSONArray();

            // Reasons are gathered only for ratings of 1 to 3; a 4 or 5 sends an empty reason
            // array.
            if (this.rating < 4)
            {
                boolean[] isChecked = new boolean[5];
                isChecked[0] = reasonOption1.isChecked();
                isChecked[1] = reasonOption2.isChecked();
                isChecked[2] = reasonOption3.isChecked();
                isChecked[3] = reasonOption4.isChecked();
                isChecked[4] = reasonOption5.isChecked();
                // A low doctor rating needs at least one reason
                if (!this.type.equalsIgnoreCase(CustomerReviewScreen.weightManagementType))
                {
                    boolean anyChecked = false;
                    for (int i = 0; i < isChecked.length; i++)
                    {
                        if (isChecked[i])
                        {
                            anyChecked = true;
                            break;
                        }
                    }
                    if (!anyChecked)
                    {
                        showToast("Please select an option");
                        return;
                    }
                }
                // Labels of checked boxes are appended in option order; for example a 2-star
                // rating with options 1 and 3 checked sends a two-item array with those boxes'
                // texts.
                if (isChecked[0])
                    jsArray.put(reasonOption1.getText().toString());
                if (isChecked[1])
                    jsArray.put(reasonOption2.getText().toString());
                if (isChecked[2])
                    jsArray.put(reasonOption3.getText().toString());
                if (isChecked[3])
                    jsArray.put(reasonOption4.getText().toString());
                if (isChecked[4])
                    jsArray.put(reasonOption5.getText().toString());
            }
            String comment = this.commentInput.getText().toString();
            // The payload is a JSON object with a "comment" string, possibly empty, and a "reason"
            // array.
            try {
                object.put("comment", comment);
                object.put("reason", jsArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The rating goes out as its decimal string, for example "3".
            RestAPIUtils.submitConsultRating(this.doctorId, ""+rating, this.topic, object.toString(), this.consultationId);
            // Both controls are disabled right after the call so the same rating cannot be sent
            // twice.
            this.ratingBar.setEnabled(false);
            this.sendButton.setEnabled(false);

            Event event = new Event();
            // The data value is a brace-wrapped text like {topic:diet,rating:3}, with the topic
            // inserted unquoted.
            event.setData(Collections.singletonMap("data", "{topic:" + this.topic + ",rating:" + this.rating + "}"));
            event.setCategory("doctorRating");
            event.setLabel("Rated " + this.rating + " Pressed Ok");
            event.setScreen("DoctorRatingDialogBox");
            RestAPIUtils.sendEvent(event);

            // Follow-up depends on the rating: 5 opens the store rating dialog until the "RatedUs"
            // flag is set, then the share dialog; 4 opens the share dialog; 1 to 3 show a
            // thank-you and close.
            if (this.rating == 5)
            {
                if (!SharedPrefApp.getBoolean2(ApplicationValues.appContext, "RatedUs", Boolean.valueOf(false)))
                {
                    PlayStoreRateUs rateUsDialog = new PlayStoreRateUs(this);
                    // Each dialog is told to finish this activity once the user rates or shares.
                    rateUsDialog.setFinishActivityOnRate(true);
                    rateUsDialog.show();
                }
                else {
                    WhatsAppShareDialog whatsAppShareDialog = new WhatsAppShareDialog(this);
                    whatsAppShareDialog.setFinishOnShare(true);
                    whatsAppShareDialog.show();
                }
            }
            else if (this.rating == 4)
            {
                WhatsAppShareDialog whatsAppShareDialog = new WhatsAppShareDialog(this);
                whatsAppShareDialog.setFinishOnShare(true);
                whatsAppShareDialog.show();
            }
            else
            {
                this.thankYouText.setVisibility(View.VISIBLE);
                showToast("Thank you for your feedback!");
                // The 500 ms delay leaves the thank-you text on screen briefly before the activity
                // closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        finish();
                    }
                }, 500L);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // One listener serves the "Rate later" link, which just closes the screen, and the send
        // button.
        switch (v.getId())
        {
            case R.id.rating_dialog_no_diet:
                onBackPressed();
                break;
            case R.id.btn_rating_dialog_send_review:
                this.submitReview();
                break;
        }
    }

    @Override
    public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser)
    {
        try {
            // Clearing focus drops the keyboard so the controls revealed below are visible.
            this.commentInput.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String text = "";
        this.rating = (int) rating;
        if (this.rating > 0)
        {
            // Diet mode: a 2-star rating reads "It is Poor!" in red and swaps in the two-star
            // image; 4 or 5 read in green with the five-star image. The checkboxes stay hidden in
            // this mode.
            if(this.type != null && this.type.equalsIgnoreCase(weightManagementType))
            {
                text = "It is " + ratingLabels[(int) rating - 1] + "!";
                if (this.rating < 4)
                {
                    this.associatedText.setTextColor(getResources().getColor(R.color.quatevio_red));
                    this.doctorFeedbackText.setText("We are sorry you are not satisfied. Help our doctor improve by your feedback!");
                    this.doctorImage.setImageResource(R.drawable.two_star);
                }
                else
                {
                    this.associatedText.setTextColor(getResources().getColor(R.color.quatevio_green));
                    this.doctorFeedbackText.setText("Make the doctor's day by sending a feedback note! It will also help other people. Thank you :)");
                    this.doctorImage.setImageResource(R.drawable.five_star);
                }
            }
            else if(this.type != null && this.type.equalsIgnoreCase(doctorConsultationType))
            {
                text = ratingLabels[(int) rating - 1] + " Consultation!";
                if (this.rating < 4)
                {
                    this.associatedText.setTextColor(getResources().getColor(R.color.quatevio_red));
                    this.doctorFeedbackText.setText("We are sorry you are not satisfied. Help our doctor improve by your feedback!");
                    this.checkboxLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    this.associatedText.setTextColor(getResources().getColor(R.color.quatevio_green));
                    this.doctorFeedbackText.setText("Make the doctor's day by sending a feedback note! It will also help other people. Thank you :)");
                    this.checkboxLayout.setVisibility(View.GONE);
                }
            }
            // Text stays empty only when the type matched neither mode, and then nothing is
            // revealed.
            if (!text.isEmpty())
            {
                this.associatedText.setText(text);
                this.doctorFeedbackText.setVisibility(View.VISIBLE);
                this.commentInput.setVisibility(View.VISIBLE);
                this.sendButton.setVisibility(View.VISIBLE);
                // The scroll waits 100 ms so the views just made visible are measured before
                // scrolling to the bottom.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 100L);
            }
        }
        else
        {
            // A zero rating puts the form back to its prompt state and also hides the "Rate later"
            // link, even in diet mode.
            this.associatedText.setTextColor(getResources().getColor(R.color.rating_gray_color));
            this.associatedText.setText("Tap on a star to rate");
            this.doctorFeedbackText.setVisibility(View.GONE);
            this.checkboxLayout.setVisibility(View.GONE);
            this.commentInput.setVisibility(View.GONE);
            this.sendButton.setVisibility(View.GONE);
            this.noDietText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Closes the screen without any confirmation; the close icon and the "Rate later" link
        // both route here.
        finish();
    }

    /**
     * Picasso transformation that crops the centre square of the image and draws it as a circle
     * with a coloured ring.
     */
    public static class CircleTransform implements Transformation
    {
        @Override
        public Bitmap transform(Bitmap source)
        {
            // The largest centred square is kept; a 200x100 image gives size 100, x 50 and y 0,
            // trimming 50 pixels from each side.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the same object when no crop is needed, so the source is
            // recycled only when a new bitmap was made.
            if (squaredBitmap != source)
            {
                source.recycle();
            }
            // The new bitmap copies the cropped bitmap's config so the circle keeps the same pixel format.
            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // CLAMP tiling is safe here because the shader bitmap is exactly the circle's size;
            // the circle is filled with the cropped pixels.
            paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            // Removing the shader makes the second circle a plain-coloured ring rather than more
            // image.
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFF05C187);
            // Integer division sets the ring width: size 100 gives 3 pixels, and any size below 30
            // gives 0.
            paint.setStrokeWidth(size / 30);
            // The ring radius is pulled in by size / 60, for size 100 that is 49 instead of 50, to
            // keep the stroke nearer the bitmap edge.
            canvas.drawCircle(r, r, r - (size / 60), paint);
            // The cropped square is no longer needed once its pixels are drawn into the new
            // bitmap.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key()
        {
            // Picasso uses this key to cache the transformed result, so every image passed through
            // this class shares the "circle" suffix.
            return "circle";
        }
    }
}

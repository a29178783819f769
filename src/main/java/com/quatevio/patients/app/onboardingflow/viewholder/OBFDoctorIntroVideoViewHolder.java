/*
 * Binds one onboarding chat message into a RecyclerView row that shows a doctor's intro video,
 * profile card, treated-patient stats and a how-it-works image. The public loadDataIntoUI stores
 * the bind state and parses the message's content-meta JSON for the doctor id, localized stats,
 * video and image URLs. It then starts a background lookup whose DoctorProfileEvent comes back on
 * the main thread to fill rating, languages, name and qualification. One ExoPlayer is built per
 * holder in the constructor and prepared once per message. Mute, pause position and ended flags
 * live on the Message, so they carry across rebinds.
 */
package com.quatevio.patients.app.onboardingflow.viewholder;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.doctor.DoctorProfileActivityNew;
import com.quatevio.patients.app.doctor.models.DoctorLanguageData;
import com.quatevio.patients.app.doctorPriceCard.DoctorPriceCardActivity;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.DoctorProfileEvent;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.onboardingflow.utils.OnboardingUtils;
import com.quatevio.patients.app.onboardingflow.view.CustomExoPlayerView;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.EventBusAttachListener;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.material.card.MaterialCardView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for the profile card, so a tap there opens the doctor profile
 * screen.
 */
public class OBFDoctorIntroVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final String TAG = OBFDoctorIntroVideoViewHolder.class.getName();
    private Context mContext;
    private CustomSexyTextView txtVwDocName, txtVwDocEducation, txtVwDocExperience,
            tvRating, txtDrCardRatings;

    private MaterialCardView degreeRatingCardView;
    private RatingBar doctorRatingBar;
    private SimpleExoPlayer exoPlayer;
    private CustomExoPlayerView playerView;
    private Activity activity;
    /**
     * Passed to the profile fetch and to every analytics event this holder reports.
     */
    private String topic, videoThumbNailUrl;
    private int hide30MinResp;
    private String pricingOptions;
    private Doctor doctor;
    private Message message;
    private int position = 0;
    private String consultationId;
    private int videoCurrentPosition;
    private AppCompatImageView playPauseImg, speakerImg, videoThumbnailImg;
    private FrameLayout flDoctorVideo, flPlayPause;
    private MaterialCardView howDoesPhConsultView;
    private LinearLayout llDrTreated, llLanguages;
    private CustomSexyTextView tvHowDoesItWork, tvDrTreatedHeading, tvDrTreatedDesc,
            tvPatientsTreatedCount, tvPatientSatisfiedTxt, tvPatientsTreatedTxt, tvPatientSatisfiedPercent,
            tvLanguages;
    private RelativeLayout rlPatientSatisfied;
    /**
     * Read from params.doctor on each bind. Profile events and loaded doctors whose id differs
     * from it, ignoring case, are dropped. It is also the id used to open the profile screen.
     */
    private String doctorID;
    private ProgressBar mProgressBar;
    private String onBoardingImgUrl;
    private AppCompatImageView phoneConsultationWorksImg;
    private MediaSource mediaSource;
    /**
     * Holds the message the player was last prepared for. The bind check compares it by reference,
     * so an equal but distinct Message object still triggers a new prepare.
     */
    private Message preparedMessage;
    /**
     * Not read in this holder; it is only passed on when the doctor profile screen is launched.
     */
    private String couponCodeFromRewards;
    /**
     * Handed to CustomExoPlayerView on every public bind.
     */
    private ScrollView mScrollView;

    /**
     * The context must be an Activity: initView casts it to get the screen width and loads
     * drawables from it.
     */
    public OBFDoctorIntroVideoViewHolder(View itemView, String couponCodeFromRewards,
                                         Context context, ScrollView mScrollView) {
        super(itemView);
        this.couponCodeFromRewards = couponCodeFromRewards;
        // mContext is assigned before initView because initView and initExoPlayer both use it
        // straight away.
        this.mContext = context;
        this.mScrollView = mScrollView;
        initView(itemView);
        // A bound holder leaves the bus when its row leaves the window, as when the screen closes;
        // a row shown again without a new bind rejoins it.
        itemView.addOnAttachStateChangeListener(new EventBusAttachListener(this));
    }

    /**
     * The progressive factory plays one media file fetched over HTTP, sending the given string as
     * the user agent.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultHttpDataSourceFactory dataSourceFactory =
                new DefaultHttpDataSourceFactory("SampleHealthClient");
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }


    /**
     * Joins with ", " and adds no trailing separator. For example ["Hindi", "English"] gives
     * "Hindi, English" and ["Hindi"] gives "Hindi". Both null and an empty list give "".
     */
    private String getCommaString(List<String> data) {
        StringBuilder languageString = new StringBuilder();
        if (data == null || data.size() == 0) {
            return languageString.toString();
        } else {
            for (int i = 0; i < data.size(); i++) {
                if (i == data.size() - 1) {
                    languageString.append(data.get(i));
                } else {
                    languageString.append(data.get(i)).append(", ");
                }
            }
            return languageString.toString();
        }
    }

    /**
     * Runs on the main thread from onDoctorProfileEvent after the doctor field is set. It skips a
     * doctor whose id does not match the bound doctorID, which can happen after the row has been
     * rebound.
     */
    private void getDoctorAndLoadDocInfo(Doctor doc) {
        if (doc == null || !doc.getId().equalsIgnoreCase(doctorID)) {
            return;
        }

        if (doc.getRatingData() != null) {
            String rating = doc.getRatingData().getRating();
            // Truncates rather than rounds: "4.567" becomes "4.5", while "4.5" stays as it is. The
            // same trimmed text then drives the star bar through parseFloat.
            if (rating.length() > 3) {
                rating = rating.substring(0, 3);
            }
            tvRating.setText(rating);
            doctorRatingBar.setRating(Float.parseFloat(rating));

            txtDrCardRatings.setText(doc.getRatingData().getCount() + " " + activity.getString(com.quatevio.patients.R.string.ratings_new));
        } else {
            // With no rating data yet, the reviews line shows the loading string in place of the
            // count.
            txtDrCardRatings.setText(activity.getString(com.quatevio.patients.R.string.loading) + " " + activity.getString(com.quatevio.patients.R.string.ratings_new));
        }

        // setting up doctor names
        if (txtVwDocName.getText().toString().isEmpty()) {
            txtVwDocName.setText(doc.getName());
        }
        // The languages row is hidden when the list is empty, so a recycled row shows no languages
        // from its previous doctor.
        if (doc.getLanguages().size() > 0) {
            tvLanguages.setText(getCommaString(doc.getLanguages()));
            llLanguages.setVisibility(View.VISIBLE);
        } else {
            llLanguages.setVisibility(View.GONE);
        }
        // Localized name and speciality are applied here and can overwrite what was set above.
        // Qualification below fills the education line only if no speciality was written.
        setSingleDoctorProfile();
        if (txtVwDocEducation.getText().toString().isEmpty()) {
            txtVwDocEducation.setText(doc.getQualification());
        }
    }

    /**
     * Registers this holder on the bus before any early return, so a bind without a doctor id
     * still listens. The isRegistered guard is needed because EventBus throws on a second register
     * of the same subscriber.
     */
    private void getDoctorFromDbOrApi(final String mDoctorId) {
        try {
            if (!App.getEventBus().isRegistered(this)) {
                App.getEventBus().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        if (mDoctorId == null || mDoctorId.length() <= 0)
            return;

        // Copies topic into a final local so the background task uses the value from this call
        // even if a later bind changes the field.
        final String mTopic = topic;
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Doctor dbDoctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(mDoctorId);
                    // The success event carries the doctor read from the database before this
                    // call. When the read, the fetch or the post throws, a failure event with no
                    // doctor is posted.
                    RestAPIUtilsV2.fetchDoctorProfile(mDoctorId, 0, "", mTopic);
                    App.getEventBus().post(new DoctorProfileEvent(true, dbDoctor));
                } catch (Exception e) {
                    App.getEventBus().post(new DoctorProfileEvent(false, null));
                    Lg.logException(e);
                }
            }
        });
    }

    /**
     * Called once per holder, from initView. The listener is added once, and the spinner stays
     * visible until the player reports STATE_READY.
     */
    private void initExoPlayer() {
        exoPlayer = ExoPlayerFactory.newSimpleInstance(mContext);
        playerView.setPlayer(exoPlayer);
        setListener();
        setProgressBarVisibility(View.VISIBLE);
    }

    private void initView(View view) {
        txtVwDocName = view.findViewById(R.id.txtVw_docName);

        txtVwDocEducation = view.findViewById(R.id.txtVw_docEducation);
        txtVwDocExperience = view.findViewById(R.id.txtVw_docExperience);
        tvRating = view.findViewById(R.id.tv_rating);
        txtDrCardRatings = view.findViewById(R.id.txt_dr_card_reviews);

        degreeRatingCardView = view.findViewById(R.id.obf_doctor_profile_card_view);
        degreeRatingCardView.setOnClickListener(this);

        doctorRatingBar = view.findViewById(R.id.obf_doctor_rating_bar);

        phoneConsultationWorksImg = view.findViewById(R.id.iv_how_phone_consultation_works);

        tvHowDoesItWork = view.findViewById(R.id.tv_how_does_it_work);
        tvDrTreatedHeading = view.findViewById(R.id.tv_dr_treated_heading);
        tvDrTreatedDesc = view.findViewById(R.id.tv_dr_treated_desc);
        tvPatientsTreatedCount = view.findViewById(R.id.tv_patient_treated_cnt);
        tvPatientsTreatedTxt = view.findViewById(R.id.tv_patient_treated_txt);
        llDrTreated = view.findViewById(R.id.ll_dr_treated);

        rlPatientSatisfied = view.findViewById(R.id.rl_patient_satisfaction);
        tvPatientSatisfiedPercent = view.findViewById(R.id.tv_patient_satisfied_percent);
        tvPatientSatisfiedTxt = view.findViewById(R.id.tv_patient_satisfied_txt);

        howDoesPhConsultView = view.findViewById(R.id.mcv_how_ph_consult_work);

        tvLanguages = view.findViewById(R.id.tv_languages);
        llLanguages = view.findViewById(R.id.ll_languages);

        // The pause icon starts hidden. It appears only on a tap while playing, on a pause, or at
        // the end of the video.
        playPauseImg = view.findViewById(R.id.iv_play_pause_video);
        playPauseImg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_video_pause));
        playPauseImg.setVisibility(View.GONE);

        playerView = view.findViewById(R.id.yv_intro_view);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // The video frame is square: its height equals the screen width
        int height = width;

        flDoctorVideo = view.findViewById(R.id.fl_doctor_video);
        ViewGroup.LayoutParams layoutParams = flDoctorVideo.getLayoutParams();
        // Changes the existing params object in place. A 1080-pixel-wide screen gives a
        // 1080-pixel-high video frame.
        layoutParams.height = height;

        videoThumbnailImg = view.findViewById(R.id.iv_dr_video_thumbnail);

        speakerImg = view.findViewById(R.id.iv_speaker);

        mProgressBar = view.findViewById(R.id.video_progress_bar);
        speakerImg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_intro_speaker_unmuted));
        // Must run after mProgressBar is looked up. initExoPlayer shows the spinner at once, and
        // setProgressBarVisibility does nothing while the bar is null.
        initExoPlayer();
        // Toggles volume between 0 and 1 and keeps the muted flag on the message, so the speaker
        // icon state belongs to the message rather than to the holder.
        speakerImg.setOnClickListener(v -> {
            if (exoPlayer != null && message != null && mContext != null) {
                if (!message.isIntroAudioMuted()) {
                    exoPlayer.setVolume(0f);
                    message.setIntroAudioMuted(true);
                    speakerImg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_intro_video_speaker_muted));
                    EventReporterUtilities.reportEvent("introVideoMuted"
                            , ApplicationValues.currentPatient.getId(), topic, TAG);
                } else {
                    message.setIntroAudioMuted(false);
                    // Volume is only raised back to 1 when the audio service lookup returns
                    // non-null. The flag and the icon change either way.
                    AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                    if (audio != null) {
                        exoPlayer.setVolume(1f);
                    }
                    speakerImg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_intro_speaker_unmuted));
                    EventReporterUtilities.reportEvent("introVideoUnmuted"
                            , ApplicationValues.currentPatient.getId(), topic, TAG);
                }
            }
        });

        // A pause saves the current position on the message through pauseVideo. Resume seeks back
        // to it and clears the ended and user-paused flags.
        playPauseImg.setOnClickListener(v -> {
            if (message != null && mContext != null) {
                if (exoPlayer.isPlaying()) {
                    pauseVideo();
                    message.setUserPausedVideo(true);
                    EventReporterUtilities.reportEvent("introVideoPaused"
                            , ApplicationValues.currentPatient.getId(), topic, TAG);
                } else {
                    resumeVideo();
                    message.setVideoEnded(false);
                    message.setUserPausedVideo(false);
                    EventReporterUtilities.reportEvent("introVideoPlayed"
                            , ApplicationValues.currentPatient.getId(), topic, TAG);
                }
            }
        });

        flPlayPause = view.findViewById(R.id.fl_playpause);
        // A tap on the video while it is playing reveals the pause button for 2000 ms. If playback
        // has stopped by then, the button stays visible.
        flPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exoPlayer != null) {
                    if (exoPlayer.isPlaying()) {
                        playPauseImg.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (exoPlayer != null && exoPlayer.isPlaying()) {
                                    playPauseImg.setVisibility(View.GONE);
                                }
                            }
                        }, 2000);
                    }
                }
            }
        });

    }

    /**
     * playWhenReady is set before prepare, so playback starts as soon as enough is buffered.
     * prepare with resetPosition false keeps the position just seeked to. Marking the message
     * prepared stops later binds of this holder to it from preparing again.
     */
    private void prepareVideo(String videoUrl) {
        Uri uri = Uri.parse(videoUrl);
        mediaSource = buildMediaSource(uri);
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), exoPlayer.getCurrentPosition());
        exoPlayer.prepare(mediaSource, false, false);
        if (message != null) {
            message.setIntroVideoPrepared(true);
            preparedMessage = message;
        }
    }

    /**
     * Each field prefers the localized profile value and falls back to the default-language value
     * through checkData. If either profile object is null, nothing is written. Any exception is
     * logged and leaves the views as they were.
     */
    private void setDoctorProfileDetail() {
        try {
            if (doctor != null && doctor.getId().equalsIgnoreCase(doctorID)) {
                DoctorLanguageData doctorProfileObject = doctor.getDoctorProfileObject();
                DoctorLanguageData doctorDefaultProfileObject = doctor.getDefaultLanguageData();
                if (doctorProfileObject != null && doctorDefaultProfileObject != null) {
                    String name = checkData(doctorProfileObject.getName(),
                            doctorDefaultProfileObject.getName());
                    if (!TextUtils.isEmpty(name)) {
                        txtVwDocName.setText(name);
                    }
                    String exp = checkData(doctorProfileObject.getExperience(),
                            doctorDefaultProfileObject.getExperience());
                    // The resource templates contain [YEARS]. For an experience of "12", both
                    // become the text with 12 in its place. The plain form is stored on the doctor
                    // and the HTML form is displayed.
                    String experience = activity.getResources().getString(com.quatevio.patients.R.string.doc_yrs_exp).replace("[YEARS]", exp);
                    String experienceHtml = activity.getResources().getString(com.quatevio.patients.R.string.doc_yrs_exp_html).replace("[YEARS]", exp);
                    if (!TextUtils.isEmpty(experience))
                        doctor.setExperience(experience);
                    if (!TextUtils.isEmpty(experienceHtml)) {
                        txtVwDocExperience.setText(UiUtils.fromHtml(experienceHtml));
                    } else {
                        txtVwDocExperience.setText(doctor.getExperience());
                    }
                    String speciality = checkData(doctorProfileObject.getSpeciality(),
                            doctorDefaultProfileObject.getSpeciality());
                    if (!TextUtils.isEmpty(speciality)) {
                        txtVwDocEducation.setText(speciality);
                    }
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * The null check means a call made before the bar is looked up does nothing.
     */
    private void setProgressBarVisibility(int visibility) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(visibility);
        }
    }

    private void setSingleDoctorProfile() {
        try {
            setDoctorProfileDetail();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Does nothing until a profile event has stored a doctor. The launch then uses the bound
     * doctorID, consultationId, pricingOptions and coupon.
     */
    private void showDocProfileScreen() {
        if (doctor == null) {
            return;
        }

        EventReporterUtilities.reportEvent("drCardClicked", ApplicationValues.currentPatient.getId(), consultationId, DoctorPriceCardActivity.TAG);
        DoctorProfileActivityNew.launchForDoctorWithCoupon(activity, doctorID, consultationId, false, "chat", ChatScreen.sHideWalletDetails,
                "", pricingOptions, couponCodeFromRewards);
    }

    /**
     * Entry point used by the adapter. Position and consultation id are stored, then the private
     * overload parses the message. The two setters are static, so every CustomExoPlayerView shares
     * the message and scroll view from the most recent bind.
     */
    public void loadDataIntoUI(Message message, String topic, Activity activity, String consultationId, int position, Consultation consultation) {
        this.position = position;
        this.consultationId = consultationId;
        loadDataIntoUI(message, topic, activity, consultationId);

        CustomExoPlayerView.setMessageObject(message);
        CustomExoPlayerView.setScrollViewInstance(mScrollView);
    }

    @Override
    public void onClick(View v) {
        // Both ids lead to the same action: the profile screen plus a card_view_profile event.
        int id = v.getId();
        if (id == R.id.card_part_upper) {
            showDocProfileScreen();
            EventReporterUtilities.reportEvent("card_view_profile", consultationId, ApplicationValues.currentPatient.getId(), TAG);
        } else if (id == R.id.obf_doctor_profile_card_view) {
            showDocProfileScreen();
            EventReporterUtilities.reportEvent("card_view_profile", consultationId, ApplicationValues.currentPatient.getId(), TAG);
        }
    }

    /**
     * Delivered on the main thread. Every registered holder receives every DoctorProfileEvent, so
     * isSuccessFor with this holder's doctorID picks out the one meant for this row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoctorProfileEvent(DoctorProfileEvent event) {
        if (event.isSuccessFor(doctorID)) {
            doctor = event.getDoctor();
            try {
                getDoctorAndLoadDocInfo(doctor);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    /**
     * Stores the content position in milliseconds on the message and stops playback without
     * releasing the player. Resume can then continue from the same point.
     */
    public void pauseVideo() {
        if (exoPlayer != null && message != null) {
            message.setSmeIntoVideoDuration(exoPlayer.getContentPosition());
            exoPlayer.setPlayWhenReady(false);
            playPauseImg.setVisibility(View.VISIBLE);
            playPauseImg.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.ic_video_play));
        }
    }

    /**
     * The map carries consultationId only when it is non-empty; otherwise an empty map is
     * reported.
     */
    public void postEvent(String eventName, String topic, String label) {
        HashMap<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(consultationId))
                map.put("consultationId", consultationId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventReporterUtilities.reportEventWithMap(eventName, topic, label, map, "chatScreenCustomAdapter");
    }

    /**
     * Skipped while already playing. After the video ends, the saved position is 0, so a resume
     * starts again from the beginning.
     */
    public void resumeVideo() {
        if (exoPlayer != null && message != null && !exoPlayer.isPlaying()) {
            exoPlayer.seekTo(message.getSmeIntoVideoDuration());
            exoPlayer.setPlayWhenReady(true);
            playPauseImg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_video_pause));
            playPauseImg.setVisibility(View.GONE);
        }
    }

    /**
     * Nested try blocks keep one failing section from blanking the others. A JSONException from a
     * missing params object or doctor key skips the fetch, the stats and pricingOptions. The
     * onboarding-image step at the end always runs.
     */
    private void loadDataIntoUI(Message message, String topic, Activity activity, String consultationId) {
        try {
            this.message = message;
            this.activity = activity;
            this.topic = topic;
            this.consultationId = consultationId;
            EventReporterUtilities.reportEvent("introVideoShown"
                    , ApplicationValues.currentPatient.getId(), this.topic, TAG);
            AppSeeEventReportUtilities.reportEventWithVersion("introVideoShown"
                    , ApplicationValues.currentPatient.getId(), this.topic, TAG);

            String howDoesItWork = OnboardingUtils.getStringForOnBoardingFlow("how_does_ph_consult_work", mContext);
            if (!TextUtils.isEmpty(howDoesItWork)) {
                tvHowDoesItWork.setText(howDoesItWork);
            }

            // get all JSON params
            ChatScreen.priceCardMessageId = message.getServerMessageId();
            JSONObject messageContentMetaData, paramsJson = null;
            try {
                messageContentMetaData = new JSONObject(message.getContentMeta());
                paramsJson = messageContentMetaData.getJSONObject("params");
                doctorID = paramsJson.getString("doctor");
                // doctorID must already be set here. The event filter compares against the field.
                getDoctorFromDbOrApi(doctorID);

                // optInt yields 0 when the key is absent.
                hide30MinResp = paramsJson.optInt("hide_30minresp");
                // Picks the Hindi or English image URL by the current locale. optString yields ""
                // for a missing key, which later hides the how-it-works card.
                if (LocaleHelper.isHindi(activity)) {
                    onBoardingImgUrl = messageContentMetaData.optString("onboardingImageUrlHindi");
                } else {
                    onBoardingImgUrl = messageContentMetaData.optString("onboardingImageUrlEnglish");
                }

                JSONObject doctorTreatedData = null;
                try {
                    // SMEDetails is optional. Without it doctorTreatedData stays null and the
                    // treated-patients section is hidden.
                    if (messageContentMetaData.has("SMEDetails")) {
                        String key = LocaleHelper.isHindi(mContext) ? "doctorTreatedHindi" : "doctorTreatedEnglish";
                        doctorTreatedData = messageContentMetaData.getJSONObject("SMEDetails").getJSONObject(key);
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }
                try {
                    if (doctorTreatedData != null) {
                        // getString throws if any of these six keys is missing. The outer catch
                        // then hides only the treated-patients section.
                        String doctorTreatedHeading = doctorTreatedData.getString("heading");
                        String doctorTreatedDetail = doctorTreatedData.getString("detail");
                        String patientTreatedCount = doctorTreatedData.getString("helpedCount");
                        String patientTreatedText = doctorTreatedData.getString("helpedCountText");
                        String patientSatisfiedPercent = doctorTreatedData.getString("satisfactionNumber");
                        String patientSatisfiedText = doctorTreatedData.getString("satisfactionText");

                        tvDrTreatedHeading.setText(doctorTreatedHeading);
                        tvDrTreatedDesc.setText(UiUtils.fromHtml(doctorTreatedDetail));

                        tvPatientsTreatedCount.setText(patientTreatedCount);
                        tvPatientsTreatedTxt.setText(patientTreatedText);

                        llDrTreated.setVisibility(View.VISIBLE);
                        // The stats section takes the place of the how-it-works card here. The
                        // onboarding-image step at the end shows the card again whenever an image
                        // URL is present.
                        howDoesPhConsultView.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(patientSatisfiedPercent)) {
                            // The "%s%%" format adds a literal percent sign, so "95" is shown as
                            // "95%".
                            tvPatientSatisfiedPercent.setText(String.format("%s%%", patientSatisfiedPercent));
                            tvPatientSatisfiedTxt.setText(patientSatisfiedText);
                            rlPatientSatisfied.setVisibility(View.VISIBLE);
                        } else {
                            rlPatientSatisfied.setVisibility(View.GONE);
                        }

                        try {
                            // The thumbnail covers the player until the listener sees STATE_READY
                            // and hides it.
                            videoThumbNailUrl = doctorTreatedData.optString("doctorIntroVideoThumbnail", "");
                            if (!TextUtils.isEmpty(videoThumbNailUrl)) {
                                ImageHelpers.loadImageGlideFromView(videoThumbnailImg, videoThumbNailUrl, -1);
                            }
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                        try {
                            // The video is prepared once per message on this holder's player. When this holder is
                            // bound again for the same message, the player keeps its state instead
                            // of restarting. An empty URL or an exception hides the player.
                            if (!message.isIntroVideoPrepared() || preparedMessage != message) {
                                String videoUrl = doctorTreatedData.optString("doctorIntroVideoUrl", "");
                                if (!TextUtils.isEmpty(videoUrl)) {
                                    prepareVideo(videoUrl);
                                } else {
                                    playerView.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            Lg.logException(e);
                            playerView.setVisibility(View.GONE);
                        }
                    } else {
                        // Also hides the satisfaction row, so a recycled row does not keep stats
                        // from another message.
                        llDrTreated.setVisibility(View.GONE);
                        rlPatientSatisfied.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                    llDrTreated.setVisibility(View.GONE);
                }
                //set doctor profile data
                setSingleDoctorProfile();
                // optString yields "" when absent. The value is only used when launching the
                // profile screen.
                pricingOptions = paramsJson.optString("pricingOptions");

            } catch (JSONException e) {
                Lg.logException(e);
            }

        } catch (Exception e) {
            Lg.logException(e);
        }

        try {
            // The isFinishing check skips the Glide load while the activity is closing. The
            // placeholder drawable shows until the image arrives.
            if (!TextUtils.isEmpty(onBoardingImgUrl) && activity != null && !activity.isFinishing()) {
                Glide.with(mContext)
                        .load(onBoardingImgUrl)
                        .placeholder(R.drawable.ic_how_does_ph_consult)
                        .into(phoneConsultationWorksImg);
                howDoesPhConsultView.setVisibility(View.VISIBLE);
            } else {
                howDoesPhConsultView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * An empty or null value falls back: ("", "Dr A") and (null, "Dr A") both return "Dr A", while
     * ("Dr B", "Dr A") returns "Dr B".
     */
    private String checkData(String value, String defaultValue) {
        if (!TextUtils.isEmpty(value))
            return value;
        return defaultValue;
    }

    /**
     * Layout the adapter inflates for rows of this type.
     */
    public static int getLayoutResource() {
        return R.layout.obf_doctor_intro_video_profile;
    }

    /**
     * Maps player states to the spinner, thumbnail and play icon. IDLE and BUFFERING show the
     * spinner, and READY hides both the spinner and the thumbnail.
     */
    private void setListener() {
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        setProgressBarVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_READY:
                        setProgressBarVisibility(View.GONE);
                        videoThumbnailImg.setVisibility(View.GONE);
                        break;
                    case Player.STATE_ENDED:
                        if (exoPlayer != null && message != null) {
                            // Marks the message as ended, rewinds to 0, resets the saved position
                            // and stops with the play icon showing. The next tap then replays from
                            // the start.
                            message.setVideoEnded(true);
                            playPauseImg.setVisibility(View.VISIBLE);
                            playPauseImg.setBackgroundDrawable(mContext.getResources()
                                    .getDrawable(R.drawable.ic_video_play));
                            exoPlayer.seekTo(0);
                            message.setSmeIntoVideoDuration(0);
                            exoPlayer.setPlayWhenReady(false);
                        }
                        break;
                    case Player.STATE_BUFFERING:
                        setProgressBarVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}

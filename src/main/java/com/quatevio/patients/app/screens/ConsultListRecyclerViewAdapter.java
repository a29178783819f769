/*
 * Binds a list of Consultation objects to RecyclerView rows on the home screen and opens a chat
 * when a row is tapped. getItemViewType picks each row's type; loading and placeholder types exist
 * only while the LAZY_LOADING_FLOW remote-config flag is on. onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills consultation rows from the item and from the doctor
 * read out of the local doctor database. ConsultViewHolder turns a tap into an Intent and forwards
 * long presses to an OnItemLongClickListener. The list is kept by reference, so changes the caller
 * makes to it appear here once the adapter is notified.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.doctor.models.DoctorLanguageData;
import com.quatevio.patients.app.doctorPriceCard.DoctorPriceCardActivity;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.screens.home.LoadMoreViewHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

@Deprecated
public class ConsultListRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * These type ids only need to differ from each other; getItemViewType returns them, and both
     * onCreateViewHolder and onBindViewHolder switch on them.
     */
    private static final int ITEM_VIEW_TYPE_LOADING = 3018;
    private static final int ITEM_VIEW_TYPE_CONSULTATION = 3019;
    private static final int ITEM_VIEW_TYPE_PLACE_HOLDER = 3020;

    ArrayList<Consultation> consultations;
    private Context context;
    /**
     * Taken from HomeScreenActivity.currentActivity at construction, so it stays the activity that
     * was current at that moment; it starts chat screens, loads avatars and supplies strings.
     */
    private Activity activity;

    /** Rows open their chat from the home screen that is showing, HomeScreenActivity.currentActivity. */
    public ConsultListRecyclerViewAdapter(ArrayList<Consultation> consultations, Context context) {
        this.consultations = consultations;
        this.context = context;
        this.activity = HomeScreenActivity.currentActivity;
    }

    /**
     * Stores the receiver for long presses on any row; taps are handled inside the holder itself.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Holds the views of one consultation row and handles taps and long presses on it.
     */
    public class ConsultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView topicView;
        TextView dateView;
        CircleImageView avatarView;
        TextView doctorNameView;
        TextView unreadView;
        TextView ctaView;
        LinearLayout consultLayout;
        LinearLayout itemLayout;

        public ConsultViewHolder(View view) {
            super(view);

            topicView = (TextView) view.findViewById(R.id.txt_consult_topic);
            dateView = (TextView) view.findViewById(R.id.txt_consult_date);
            avatarView = (CircleImageView) view.findViewById(R.id.quickContactBadge1);
            doctorNameView = (TextView) view.findViewById(R.id.txt_consult_doctor);
            unreadView = (TextView) view.findViewById(R.id.txt_consult_unread);
            ctaView = (TextView) view.findViewById(R.id.btn_consult_cta);
            consultLayout = (LinearLayout) view.findViewById(R.id.ll_consult);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_consult_item);
            // Listeners go on both the inner item layout and the root view, so a tap on either one
            // ends in the same onClick.
            itemLayout.setOnClickListener(this);
            itemLayout.setOnLongClickListener(this);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                int position = getAdapterPosition();
                // NO_POSITION: the holder has no adapter position, for example during a data change.
                // The list is asked to refresh instead of opening a possibly wrong item.
                if (position == RecyclerView.NO_POSITION && consultations != null) {
                    Utilities.broadcastConsultationListRefresh("HomeScreen");
                } else {
                    // Guards against an out-of-range position: with 5 items, position 5 opens
                    // nothing, and neither does any tap on an empty list.
                    if (consultations.size() > 0 && consultations.size() > position) {
                        Intent openChatIntent = new Intent(activity, ChatScreen.class);

                        // When the topic belongs to the combined doctor price card experiment, the
                        // same extras go to DoctorPriceCardActivity instead of ChatScreen.
                        if (DAExperimentController.iBelongToCombineDocPriceCardExperiment(consultations.get(position).getTopic())) {
                            openChatIntent = new Intent(activity, DoctorPriceCardActivity.class);
                        }
                        // The topic is sent twice, as topic and again as speciality_name.
                        openChatIntent.putExtra("topic", consultations.get(position).getTopic());
                        openChatIntent.putExtra("age", consultations.get(position).getAge());
                        openChatIntent.putExtra("sex", consultations.get(position).getGender());
                        // Turned into a String by concatenating it onto an empty string, while
                        // consultationId is passed exactly as its getter returns it.
                        openChatIntent.putExtra("localConsultationId", "" + consultations.get(position).getLocalConsultationId());
                        openChatIntent.putExtra("consultationId", consultations.get(position).getConsultationId());
                        openChatIntent.putExtra("speciality_name", consultations.get(position).getTopic());
                        activity.startActivity(openChatIntent);

                        // The open is reported with the consultation id after the activity has
                        // been started.
                        EventReporterUtilities.reportEvent("openChat", consultations.get(position).getConsultationId(), "", "HomeScreenActivity");
                    }

                }
            } catch (Exception e) {
                // Any exception while building or starting the Intent is logged, and the tap is
                // dropped.
                e.printStackTrace();
                Lg.logException(e);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Passes the view and its adapter position to the listener set through
            // setOnItemLongClickListener; returning true marks the long press as consumed, so no
            // click follows it.
            longClickListener.onItemLongClick(v, getAdapterPosition());
            return true;
        }
    }

    OnItemLongClickListener longClickListener;

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (consultations != null) {
            return consultations.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With LAZY_LOADING_FLOW on, a null entry becomes a loading row, and an entry whose age is
        // an empty string (not null) becomes a placeholder row; with the flag off, every position
        // is a consultation row.
        if (ApplicationValues.remoteConfig.getBoolean("LAZY_LOADING_FLOW")) {
            if (consultations.get(position) == null) {
                return ITEM_VIEW_TYPE_LOADING;
            } else if (consultations.get(position) != null && (consultations.get(position).getAge() != null && consultations.get(position).getAge().isEmpty())) {
                return ITEM_VIEW_TYPE_PLACE_HOLDER;
            }

        }
        return ITEM_VIEW_TYPE_CONSULTATION;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int nPosition) {
        String position = "position" + nPosition + "items size" + consultations.size();
        if (nPosition <= -1) return;

        try {
            if (nPosition >= consultations.size() + 1) return;
            Consultation userSelectedConsultation = consultations.get(nPosition);
            if (userSelectedConsultation == null) return;
            // Only loading and consultation rows are filled here; placeholder rows keep the
            // inflated layout as it is.
            switch (holder.getItemViewType()) {
                case ITEM_VIEW_TYPE_LOADING:
                    ((LoadMoreViewHolder) holder).setLoading(true);
                    break;

                case ITEM_VIEW_TYPE_CONSULTATION:
                    ConsultViewHolder holdr = ((ConsultViewHolder) holder);
                    // Holders are recycled, so the unread badge, the CTA layout and the avatar
                    // left by an earlier row are reset before this row is bound.
                    holdr.unreadView.setVisibility(View.GONE);
                    holdr.consultLayout.setVisibility(View.GONE);
                    holdr.avatarView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.doctor_dummy));
                    // The doctor is looked up in the local database by the consultation's doctor
                    // server id; if no record is found, the row gets the "Doctor not assigned"
                    // label.
                    Doctor doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(userSelectedConsultation.getDoctor());
                    if (userSelectedConsultation.getDoctor() != null && doctor != null) {

                        try {
                            String consultEligibleSpeciality = "";
                            DoctorLanguageData doctorLanguageData = doctor.getDoctorProfileObject();
                            if (doctorLanguageData != null) {
                                consultEligibleSpeciality = doctorLanguageData.getName();
                            }
                            // An eligible consultation shows the yet-to-be-assigned label with the
                            // dummy avatar. Otherwise the name comes from the doctor's profile
                            // data, falling back to doctor.getName(), and the avatar is loaded
                            // from the image location when one is set.
                            if (DoctorProfileController.isConsultationEligible(userSelectedConsultation)) {
                                holdr.doctorNameView.setText(holdr.doctorNameView.getContext().getString(R.string.yet_assign_dr));
                                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.doctor_dummy);
                                holdr.avatarView.setImageDrawable(drawable);
                            } else {
                                if (consultEligibleSpeciality != null && !consultEligibleSpeciality.isEmpty()) {
                                    holdr.doctorNameView.setText(consultEligibleSpeciality);

                                } else if (doctor.getName() != null && !doctor.getName().isEmpty())
                                    holdr.doctorNameView.setText(doctor.getName());

                                if(!TextUtils.isEmpty(doctor.getImageLocation())){
                                    ImageHelpers.loadImagePicasso(activity,doctor.getImageLocation()
                                            ,holdr.avatarView,R.mipmap.doctor_dummy);

                                }
                            }

                        } catch (Exception e) {
                            // If reading the profile throws, the plain doctor name and image are
                            // used instead.
                            Lg.logException(e);
                            if (doctor.getName() != null && !doctor.getName().isEmpty()) {
                                holdr.doctorNameView.setText(doctor.getName());
                                ImageHelpers.loadImagePicasso(activity,doctor.getImageLocation()
                                        ,holdr.avatarView,R.mipmap.doctor_dummy);

                            }
                        }
                    } else {
                        // This is hard-coded English text rather than a string resource, so it is
                        // not translated.
                        holdr.doctorNameView.setText("Doctor not assigned");
                    }
                    // For Hindi the topic is shown translated; any other language shows the topic
                    // as stored.
                    final String language = LocaleHelper.getLanguage2(this.context);
                    if (language.equalsIgnoreCase("hi")) {
                        holdr.topicView.setText(ApplicationValues.translateToHindi(userSelectedConsultation.getTopic()));
                    } else {
                        holdr.topicView.setText(userSelectedConsultation.getTopic());
                    }
                    if (!TextUtils.isEmpty(userSelectedConsultation.getTopic()) && userSelectedConsultation.getTopic().equals("Psychiatry")) {
                        if (language.equalsIgnoreCase("hi")) {
                            holdr.topicView.setText(ApplicationValues.translateToHindi("Psychiatry"));
                        } else {
                            holdr.topicView.setText("Psychiatry");
                        }
                    }

                    // The date is the first non-empty value among last response time, last message
                    // time and creation time, then formatted by Utilities.formatDateSmart. For
                    // example, an empty response time with a set message time gives the message
                    // time.
                    String dateString = "";
                    if (userSelectedConsultation.getLastResponseTime() != null && !userSelectedConsultation.getLastResponseTime().isEmpty())
                        dateString = userSelectedConsultation.getLastResponseTime();
                    else if (userSelectedConsultation.getLastMessageTime() != null && !userSelectedConsultation.getLastMessageTime().isEmpty())
                        dateString = userSelectedConsultation.getLastMessageTime();
                    else if (userSelectedConsultation.getCreatedAt() != null && !userSelectedConsultation.getCreatedAt().isEmpty())
                        dateString = userSelectedConsultation.getCreatedAt();

                    dateString = Utilities.formatDateSmart(dateString);

                    holdr.dateView.setText("");
                    // The date is shown only when the patient responded last or the unread count
                    // is exactly "0"; otherwise the field stays blank.
                    if ((userSelectedConsultation.getLastResponseBy() != null && userSelectedConsultation.getLastResponseBy().equalsIgnoreCase("patient")) || "0".equals(userSelectedConsultation.getUnreadMessage())) {
                        if (userSelectedConsultation != null) {
                            holdr.dateView.setText(dateString);
                        }
                    }
                    // Default CTA label, which is replaced below for self-test, closed and open
                    // consultations.
                    holdr.ctaView.setText(activity.getString(R.string.consult_now_test));
                    holdr.consultLayout.setVisibility(View.VISIBLE);
                    // Self-test consultations are marked by "true" or "1" in any case. They get
                    // the self-test icon and no unread badge at this point, and the name comes
                    // from the topic when no doctor was found.
                    if (userSelectedConsultation.getSelfTestConsult() != null && (userSelectedConsultation.getSelfTestConsult().equalsIgnoreCase("true") || userSelectedConsultation.getSelfTestConsult().equalsIgnoreCase("1"))) {
                        String result = "";
                        //Show self test completed button
                        holdr.ctaView.setText(context.getString(R.string.self_complete));
                        holdr.unreadView.setVisibility(View.GONE);
                        holdr.avatarView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_self_test_round));
                        if (doctor == null) {
                            holdr.topicView.setText(context.getString(R.string.self_test));
                            if (language.equalsIgnoreCase("hi")) {
                                holdr.doctorNameView.setText(ApplicationValues.translateToHindi(userSelectedConsultation.getTopic()));
                            } else {
                                holdr.doctorNameView.setText(userSelectedConsultation.getTopic());
                            }

                        } else if (DoctorProfileController.isConsultationEligible(userSelectedConsultation)) {
                            holdr.doctorNameView.setText(holdr.doctorNameView.getContext().getString(R.string.yet_assign_dr));
                            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.doctor_dummy);
                            holdr.avatarView.setImageDrawable(drawable);

                        } else {
                            holdr.doctorNameView.setText(doctor.getName());
                            ImageHelpers.loadImagePicasso(activity, doctor.getImageLocation(),
                                    holdr.avatarView, R.mipmap.doctor_dummy);
                        }
                        // A result string longer than 4 characters is parsed as JSON. A result of
                        // "low" in any case gives the send-test label; anything else, including a
                        // missing key, gives the view-result label. A parse error leaves the
                        // self-complete label.
                        if (userSelectedConsultation.getSelfTestResult() != null && userSelectedConsultation.getSelfTestResult().length() > 4) {
                            try {
                                result = new JSONObject(userSelectedConsultation.getSelfTestResult()).optString("result", "");
                                if (!result.equalsIgnoreCase("low")) {
                                    holdr.ctaView.setText(context.getString(R.string.view_test_result));
                                } else
                                    holdr.ctaView.setText(context.getString(R.string.send_test));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (userSelectedConsultation.getDashboardClose().equalsIgnoreCase("true")) {
                        // setText with a resource id resolves the string through the view's own
                        // context.
                        holdr.ctaView.setText(R.string.text_consult_again);
                        holdr.consultLayout.setVisibility(View.VISIBLE);
                        holdr.unreadView.setVisibility(View.GONE);
                    } else {
                        holdr.ctaView.setText(R.string.text_open);
                        holdr.consultLayout.setVisibility(View.VISIBLE);
                    }

                    // A non-empty count other than "0" shows the badge and hides the CTA layout.
                    // For example, "3" shows the badge, while "0" or an empty value shows the CTA
                    // instead.
                    String unreadCount = userSelectedConsultation.getUnreadMessage();
                    if (!TextUtils.isEmpty(unreadCount) && !unreadCount.equalsIgnoreCase("0")) {
                        holdr.unreadView.setText(unreadCount);
                        holdr.unreadView.setVisibility(View.VISIBLE);
                        holdr.consultLayout.setVisibility(View.GONE);
                    } else {
                        holdr.consultLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        } catch (Exception e) {
            // Any exception while binding is logged, and the row stays as far as it had been
            // filled.
            e.printStackTrace();
            Lg.logException(e);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Flag on: the consultation, placeholder and loading types are inflated, and any other
        // type returns null. Placeholders use the consultation layout. Flag off: every row uses
        // the consultation layout.
        if (ApplicationValues.remoteConfig.getBoolean("LAZY_LOADING_FLOW")) {
            switch (viewType) {
                case ITEM_VIEW_TYPE_PLACE_HOLDER:
                case ITEM_VIEW_TYPE_CONSULTATION:
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_list_row, parent, false); //Inflating the layout
                    ConsultViewHolder vhItem = new ConsultViewHolder(v); //Creating ViewHolder and passing the object of type view
                    return vhItem;

                case ITEM_VIEW_TYPE_LOADING:
                    // The loading holder takes its layout from LoadMoreViewHolder and is given the
                    // activity.
                    View view = LayoutInflater.from(parent.getContext()).inflate(LoadMoreViewHolder.getLayoutResource(), parent, false);
                    LoadMoreViewHolder vhLoading = new LoadMoreViewHolder(view, activity);
                    return vhLoading;

            }
            return null;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_list_row, parent, false); //Inflating the layout
        ConsultViewHolder vhItem = new ConsultViewHolder(v); //Creating ViewHolder and passing the object of type view
        return vhItem;
    }

    public interface OnItemClickListener {
    }

    public interface OnItemLongClickListener {
        /**
         * Receives the row view and its adapter position, which can be RecyclerView.NO_POSITION.
         */
        void onItemLongClick(View view, int position);
    }
}

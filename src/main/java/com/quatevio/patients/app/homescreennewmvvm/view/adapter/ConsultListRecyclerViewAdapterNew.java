/*
 * Feeds a RecyclerView with a list of consultations, turning each into a row that shows the
 * doctor, topic, date, unread count, relation and a call-to-action label, and routing taps to a
 * chat or price-card screen. When the remote config flag LAZY_LOADING_FLOW is on, getItemViewType
 * sorts entries into three codes and onCreateViewHolder inflates a matching holder. With the flag
 * off, every row is a consult row. onBindViewHolder rewrites a recycled holder from one
 * Consultation. A tap goes from ConsultViewHolder.onClick to openConsultation or openChat, and
 * openChat also zeroes the unread count and rebinds the row.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.chat.FetchMessagesAsyncTask;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.doctor.models.DoctorLanguageData;
import com.quatevio.patients.app.doctorPriceCard.DoctorPriceCardActivity;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.view.viewholder.LoadingViewHolder;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.home.LoadMoreViewHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.Utilities;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ConsultListRecyclerViewAdapterNew extends RecyclerView.Adapter {

    /**
     * This is the backing list, kept by reference and not copied. Item count, view types, binding
     * and clicks all index into it, and null entries are treated as loading rows when the
     * lazy-loading flag is on.
     */
    ArrayList<Consultation> consultations;
    /**
     * This listener is optional: onLongClick checks it for null before forwarding.
     */
    OnItemLongClickListener longClickListener;
    private Context context;
    private LoadMoreCallbacks loadMoreCallbacks;
    private boolean loadMoreEnabled = false;


    /**
     * Stable ids are enabled here, and getItemId supplies each row's position as its id.
     */
    public ConsultListRecyclerViewAdapterNew(ArrayList<Consultation> consultations, Context context
    ) {
        this.consultations = consultations;
        this.context = context;
        setHasStableIds(true);
    }

    /**
     * Same as the two-argument constructor, but it also stores the load-more callbacks.
     */
    public ConsultListRecyclerViewAdapterNew(ArrayList<Consultation> consultations, Context context,
                                             LoadMoreCallbacks loadMoreCallbacks) {
        this.consultations = consultations;
        this.context = context;

        this.loadMoreCallbacks = loadMoreCallbacks;
        setHasStableIds(true);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Starts the chat screen, or the doctor price-card screen when the topic falls in the combined
     * price-card experiment. Both get the same extras: the topic is sent twice, under topic and
     * speciality_name, and the local id is turned into a String.
     */
    private void openChat(final Consultation consultation, final int position) {
        Intent chatScreen = new Intent(context, ChatScreen.class);
        if (DAExperimentController.iBelongToCombineDocPriceCardExperiment(consultation.getTopic()))
            chatScreen = new Intent(context, DoctorPriceCardActivity.class);
        chatScreen.putExtra("topic", consultation.getTopic());
        chatScreen.putExtra("age", consultation.getAge());
        chatScreen.putExtra("sex", consultation.getGender());
        chatScreen.putExtra("localConsultationId", "" + consultation.getLocalConsultationId());
        chatScreen.putExtra("consultationId", consultation.getConsultationId());
        chatScreen.putExtra("speciality_name", consultation.getTopic());
        context.startActivity(chatScreen);
        // The event is reported after the activity is started, with the consultation id and the
        // home screen name as the source label.
        EventReporterUtilities
                .reportEvent("openChat", consultation
                        .getConsultationId(), "", "HomeScreenActivity");
        // set unreadMessage = 0 so in timeline unread bubble is not visible
        consultation.setUnreadMessage("0");
        // Passing the consultation as payload rebinds just this row, so the unread bubble
        // disappears without a full list refresh.
        notifyItemChanged(position, consultation);
    }

    /**
     * Loads the consultation's messages in the background and picks the destination once they
     * arrive. It opens a price-card activity loaded by class name when a dynamic message carries a
     * cardview type, and otherwise calls openChat.
     */
    private void openConsultation(final Consultation consultation, final int position) {
        FetchMessagesAsyncTask fetchMessagesAsyncTask = new FetchMessagesAsyncTask(consultation);
        fetchMessagesAsyncTask.execute();
        fetchMessagesAsyncTask
                .setOnMessageListFetchedListener(new FetchMessagesAsyncTask.OnMessageListFetchedListener() {
                    @Override
                    public void onMessageListFetchingInProgress() {

                    }

                    @Override
                    public void onMessageListFetched(ArrayList<Message>
                                                             messageArrayList, int unreadMessageCount) {
                        boolean isPrice = false;
                        // The loop stops at the first dynamic message marked as a card view. A
                        // parse failure on one message is logged, and scanning goes on with the
                        // next.
                        for (Message message : messageArrayList) {
                            if (message.getType() == Message.Type.DYNAMICMESSAGE) {
                                try {
                                    String contentMeta = message.getContentMeta();
                                    String type = "";
                                    // Empty metadata, and the literal texts null and undefined,
                                    // are skipped before any parsing.
                                    if (!TextUtils.isEmpty(contentMeta) &&
                                            !contentMeta.equalsIgnoreCase("null") &&
                                            !contentMeta.equalsIgnoreCase("undefined")) {
                                        JSONObject jsonObject = new JSONObject(contentMeta);
                                        // params is itself a JSON string, so it is parsed a second
                                        // time. Example: metadata whose params holds the text
                                        // {"type":"CardView"} yields CardView, which matches
                                        // cardview below ignoring case.
                                        if (!TextUtils
                                                .isEmpty(jsonObject.optString("params"))) {
                                            type = new JSONObject(jsonObject.optString("params"))
                                                    .optString("type", "");
                                        }
                                    }
                                    if (!TextUtils.isEmpty(type)) {
                                        if (type.equalsIgnoreCase("cardview")) {
                                            isPrice = true;
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Lg.d(e);
                                }
                            }
                        }

                        if (isPrice) {
                            try {
                                // The activity class is looked up by name at run time. If it
                                // cannot be found, the exception is only printed and no screen
                                // opens. The extras match openChat's, plus showLoading set to
                                // false.
                                Intent chatScreen =
                                        new Intent(context, Class.forName("com.quatevio.patients.app.onboardingflow.OBFDoctorPriceCardActivity"));
                                chatScreen.putExtra("topic",
                                        consultation.getTopic());
                                chatScreen.putExtra("age",
                                        consultation.getAge());
                                chatScreen.putExtra("sex",
                                        consultation.getGender());
                                chatScreen.putExtra("localConsultationId", "" +
                                        consultation.getLocalConsultationId());
                                chatScreen.putExtra("consultationId",
                                        consultation.getConsultationId());
                                chatScreen.putExtra("speciality_name",
                                        consultation.getTopic());
                                chatScreen.putExtra("showLoading", false);
                                context.startActivity(chatScreen);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // openChat also zeroes the unread count and refreshes the row; the
                            // price-card path above does neither.
                            openChat(consultation, position);
                        }

                    }
                });

    }


    /**
     * Replaces the text view's whole content with name, bold from start up to but not including
     * end.
     */
    private void setBoldSpan(TextView textView, String name, int start, int end) {
        SpannableString nameSpannable = new SpannableString(name);
        nameSpannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(nameSpannable);
    }


    @Override
    public int getItemViewType(int position) {
        // Only with this flag on can a row get the loading or placeholder type.
        if (ApplicationValues.remoteConfig.getBoolean("LAZY_LOADING_FLOW")) {
            // A null entry is a loading row.
            if (consultations.get(position) == null) {
                return 3018;
            }
            // A consultation with an empty but non-null age becomes a placeholder row. A null age
            // falls through to a normal row.
            if (consultations.get(position) != null && consultations.get(position).getAge() != null
                    && consultations.get(position).getAge().isEmpty()) {
                return 3020;
            }
        }
        // Normal consult row, and the only type returned when the flag is off.
        return 3019;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 final int position) {
        String logMessage = "position" + position + "items size" + consultations.size();
        try {
            if (position > -1 && position < consultations.size() + 1) {
                Consultation consultation = consultations.get(position);
                // A null entry returns before the switch, so no view-type branch runs for it.
                if (consultation == null)
                    return;
                // Only codes 3018 and 3019 have cases, so a 3020 placeholder row keeps its
                // inflated layout untouched.
                switch (viewHolder.getItemViewType()) {
                    case 3018:
                        ((LoadingViewHolder) viewHolder).setLoading(true);
                        return;

                    // Consult row. Holders are recycled, so the unread badge, CTA layout and
                    // avatar are reset first, and each later branch sets what it shows.
                    case 3019:
                        ((ConsultViewHolder) viewHolder).unreadCount
                                .setVisibility(View.GONE);
                        ((ConsultViewHolder) viewHolder).consultLayout
                                .setVisibility(View.GONE);
                        String doctorName = null;
                        ((ConsultViewHolder) viewHolder).avatar
                                .setImageDrawable(context.getResources().getDrawable(R.mipmap
                                        .doctor_dummy));
                        // The doctor is looked up before the null check on the doctor id, and the
                        // result may be null. A null result makes the first call in the try below
                        // throw, so the catch fallback shows the not-assigned text.
                        Doctor doctor = DoctorDatabaseManager.getInstance()
                                .getDoctorFromDoctorServerId(consultation.getDoctor());

                        // A consultation with no doctor id shows a fixed English text instead.
                        if (consultation.getDoctor() != null) {
                            try {
                                // The profile object's name, when non-empty, takes precedence over
                                // the plain doctor name.
                                DoctorLanguageData lang = doctor.getDoctorProfileObject();
                                doctorName = doctor.getName();
                                if (lang != null && !TextUtils.isEmpty(lang.getName()))
                                    doctorName = lang.getName();

                                // Eligible consultations show the yet_assign_dr string and the
                                // dummy avatar, even when a doctor record exists.
                                if (DoctorProfileController.isConsultationEligible(consultation)){
                                    ((ConsultViewHolder) viewHolder).doctorName
                                            .setText(((ConsultViewHolder) viewHolder).doctorName.getContext().getString(R.string.yet_assign_dr));
                                    ((ConsultViewHolder) viewHolder).avatar
                                            .setImageDrawable(ContextCompat
                                                    .getDrawable(context, R.mipmap
                                                            .doctor_dummy));
                                } else {
                                    // The resolved name is written only when it is non-empty.
                                    // Otherwise the view keeps its previous text until the empty
                                    // check below.
                                    if (doctorName != null && !doctorName.isEmpty()) {
                                        ((ConsultViewHolder) viewHolder).doctorName
                                                .setText(doctorName);
                                    } else if (doctor.getName() != null
                                            && !doctor.getName().isEmpty()) {
                                        ((ConsultViewHolder) viewHolder).doctorName
                                                .setText(doctor.getName());
                                    }
                                    // A remote image replaces the dummy avatar only when an image
                                    // location is set.
                                    if (!TextUtils.isEmpty(doctor.getImageLocation())) {
                                        ImageHelpers.loadImagePicasso(context, doctor
                                                .getImageLocation(), ((ConsultViewHolder) viewHolder).avatar, R
                                                .mipmap.doctor_dummy);
                                    }
                                }
                                // If the name view is still empty after the branches above, it
                                // falls back to the not-assigned string.
                                if (((ConsultViewHolder) viewHolder).doctorName.getText().length() == 0) {
                                    ((ConsultViewHolder) viewHolder).doctorName
                                            .setText(context.getString(R.string.error_doc_not_assigned));
                                }

                            } catch (Exception e) {
                                Lg.d(e);
                                // The fallback writes the doctor's name when a doctor with a
                                // non-empty name exists. Otherwise the "not assigned" text is shown.
                                if (doctor != null && doctor.getName() != null &&
                                        !doctor.getName().isEmpty()) {
                                    ((ConsultViewHolder) viewHolder).doctorName
                                            .setText(doctor.getName());
                                    ImageHelpers.loadImagePicasso(context,
                                            doctor.getImageLocation(), ((ConsultViewHolder) viewHolder)
                                                    .avatar, R.mipmap.doctor_dummy);
                                } else {
                                    ((ConsultViewHolder) viewHolder).doctorName
                                            .setText(context.getString(R.string.error_doc_not_assigned));
                                }

                            }
                        } else {
                            ((ConsultViewHolder) viewHolder).doctorName.setText("Doctor not assigned");
                        }
                        // Topics are translated only for Hindi; any other language shows the
                        // stored topic.
                        String lang = LocaleHelper.getLanguage2(context);
                        if (lang.equalsIgnoreCase("hi")) {
                            ((ConsultViewHolder) viewHolder).topic
                                    .setText(ApplicationValues
                                            .translateToHindi(consultation.getTopic()));
                        } else {
                            ((ConsultViewHolder) viewHolder).topic
                                    .setText(consultation.getTopic());
                        }
                        // The date source falls back from last response time, to last message
                        // time, to creation time, and then to an empty string, before formatting.
                        String date = Utilities.formatDateSmart(!TextUtils.isEmpty(consultation
                                .getLastResponseTime())
                                ? consultation.getLastResponseTime() : (!TextUtils.isEmpty(consultation
                                .getLastMessageTime()) ? consultation
                                .getLastMessageTime() : (!TextUtils.isEmpty(
                                consultation.getCreatedAt()) ? consultation
                                .getCreatedAt() : "")));

                        // The date is written only when the patient spoke last or nothing is
                        // unread. Otherwise it is cleared.
                        if ((consultation.getLastResponseBy() != null && consultation
                                .getLastResponseBy()
                                .equalsIgnoreCase("patient")) || (consultation
                                .getUnreadMessage().equals("0"))) {
                            if (consultations.get(position) != null)
                                ((ConsultViewHolder) viewHolder).date
                                        .setText(date);
                        } else {
                            ((ConsultViewHolder) viewHolder).date.setText("");
                        }
                        ((ConsultViewHolder) viewHolder).ctaButton
                                .setText(context.getString(R.string.consult_now_test));
                        ((ConsultViewHolder) viewHolder).consultLayout
                                .setVisibility(View.VISIBLE);
                        // Self-test consultations, flagged by true or 1 ignoring case, get their
                        // own CTA, icon and name handling. This branch is checked before the
                        // dashboard-close one.
                        if (consultation.getSelfTestConsult() != null && (consultation
                                .getSelfTestConsult().equalsIgnoreCase("true") ||
                                consultation.getSelfTestConsult()
                                        .equalsIgnoreCase("1"))) {
                            ((ConsultViewHolder) viewHolder).ctaButton
                                    .setText(context.getString(R.string.self_complete));
                            ((ConsultViewHolder) viewHolder).unreadCount
                                    .setVisibility(View.GONE);
                            // change avatar
                            ((ConsultViewHolder) viewHolder).avatar
                                    .setImageDrawable(context.getResources().getDrawable(R.drawable
                                            .ic_self_test_round));
                            // Without a doctor record, the topic view shows the self-test label
                            // and the topic moves into the name view, translated for Hindi.
                            if (doctor == null) {
                                ((ConsultViewHolder) viewHolder).topic
                                        .setText(context.getString(R.string.self_test));
                                if (LocaleHelper.getLanguage2(context).equalsIgnoreCase("hi"))
                                    ((ConsultViewHolder) viewHolder).doctorName
                                            .setText(ApplicationValues.translateToHindi(consultation
                                                    .getTopic()));

                                else {
                                    ((ConsultViewHolder) viewHolder).doctorName
                                            .setText(consultation.getTopic());
                                }
                            } else {
                                // With a doctor record, the same eligibility rule as for normal
                                // rows decides between the placeholder and the doctor's name and
                                // photo.
                                if (DoctorProfileController.isConsultationEligible(consultation)){
                                    ((ConsultViewHolder) viewHolder).doctorName
                                            .setText(((ConsultViewHolder) viewHolder).doctorName.getContext().getString(R.string.yet_assign_dr));                                    ((ConsultViewHolder) viewHolder).avatar
                                            .setImageDrawable(ContextCompat
                                                    .getDrawable(context, R.mipmap
                                                            .doctor_dummy));
                                } else {
                                    ((ConsultViewHolder) viewHolder).doctorName
                                            .setText(doctor.getName());
                                    ImageHelpers.loadImagePicasso(context, doctor
                                            .getImageLocation(), ((ConsultViewHolder) viewHolder).avatar, R
                                            .mipmap.doctor_dummy);
                                }
                            }
                            // Results of five or more characters are parsed as JSON. A result of
                            // low sets the send_test label, and any other value sets
                            // view_test_result. A parse failure keeps the self_complete label set
                            // earlier.
                            if (consultation.getSelfTestResult() != null && consultation
                                    .getSelfTestResult().length() > 4) {
                                try {
                                    JSONObject selfTestResultJson = new JSONObject(consultation
                                            .getSelfTestResult());
                                    if (selfTestResultJson.optString("result", "")
                                            .equalsIgnoreCase("low"))
                                        ((ConsultViewHolder) viewHolder).ctaButton
                                                .setText(context.getString(R.string.send_test));
                                    else
                                        ((ConsultViewHolder) viewHolder).ctaButton
                                                .setText(context.getString(R.string
                                                        .view_test_result));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Same empty-name fallback as for normal rows, since the branches
                            // above may leave the name blank.
                            if (((ConsultViewHolder) viewHolder).doctorName.getText().length() == 0) {
                                ((ConsultViewHolder) viewHolder).doctorName
                                        .setText(context.getString(R.string.error_doc_not_assigned));
                            }
                        } else if (consultation.getDashboardClose().equalsIgnoreCase("true")) {
                            ((ConsultViewHolder) viewHolder).ctaButton
                                    .setText(R.string.text_consult_again);
                            ((ConsultViewHolder) viewHolder).consultLayout
                                    .setVisibility(View.VISIBLE);
                            ((ConsultViewHolder) viewHolder).unreadCount
                                    .setVisibility(View.GONE);
                        } else {
                            ((ConsultViewHolder) viewHolder).ctaButton
                                    .setText(R.string.text_open);
                            ((ConsultViewHolder) viewHolder).consultLayout
                                    .setVisibility(View.VISIBLE);

                        }
                        // This runs after the CTA branches, so a non-zero unread count wins: the
                        // count is shown and the CTA layout is hidden. Example: "3" shows 3, while
                        // "0" or an empty value shows the CTA.
                        String unreadCountText = consultation.getUnreadMessage();
                        if (!TextUtils.isEmpty(unreadCountText) && !unreadCountText
                                .equalsIgnoreCase("0")) {
                            ((ConsultViewHolder) viewHolder).unreadCount.setText(unreadCountText);
                            ((ConsultViewHolder) viewHolder).unreadCount.setVisibility(View.VISIBLE);
                            ((ConsultViewHolder) viewHolder).consultLayout.setVisibility(View.GONE);
                        } else {
                            ((ConsultViewHolder) viewHolder).consultLayout.setVisibility(View.VISIBLE);

                        }

                        //for whom setup here
                        String forWho = consultation.getForwhom();
                        // An empty forwhom value leaves the relation view's visibility and text as
                        // they were.
                        if (!TextUtils.isEmpty(forWho)) {
                            // The value me hides the relation line. Any other value is shown as a
                            // sentence with the relation in bold.
                            if (forWho.equalsIgnoreCase("me")) {
                                ((ConsultViewHolder) viewHolder).relationText.setVisibility(View.GONE);
                            } else {
                                ((ConsultViewHolder) viewHolder).relationText.setVisibility(View.VISIBLE);
                                String forWhoUpperCamel = consultation.getForwhom();
                                if (LocaleHelper.getLanguage2(context).equals("hi")) {
                                    // For Hindi, the localized relation comes first, then a space
                                    // and the for_relation_flag string, and only the relation's
                                    // characters are bold. Example: a relation of four characters
                                    // bolds indices 0 to 3.
                                    String relation =
                                            Utilities.getFamilyRelationLocalized(context,
                                                    forWhoUpperCamel);
                                    String forRelationSentence = relation + " " + context.getString(R.string.for_relation_flag);
                                    int relationLength = relation.length();
                                    setBoldSpan(((ConsultViewHolder) viewHolder).relationText,
                                            forRelationSentence, 0, relationLength);
                                } else {
                                    String forRelationSentence;
                                    // For other languages, the flag string comes first, followed
                                    // by the relation with its first letter capitalized. A
                                    // one-character value is used as it stands, without the flag
                                    // string. Example: mother becomes the flag string, a space and
                                    // Mother.
                                    if (forWhoUpperCamel.length() > 1) {
                                        forRelationSentence = context
                                                .getString(R.string.for_relation_flag) + " " +
                                                forWhoUpperCamel.substring(0, 1)
                                                        .toUpperCase() + forWhoUpperCamel.substring(1);
                                    } else {
                                        forRelationSentence = forWhoUpperCamel;
                                    }
                                    // Bold always starts at index 4, whatever the flag string's
                                    // length. Sentences of four characters or fewer get no text
                                    // set at all.
                                    if (forRelationSentence.length() > 4) {
                                        int sentenceLength = forRelationSentence.length();
                                        setBoldSpan(((ConsultViewHolder) viewHolder).relationText,
                                                forRelationSentence, 4, sentenceLength);
                                    }
                                }
                            }
                        }

                }

            }
        } catch (Exception e) {
            // Any failure while binding is printed and logged, leaving the row as far as it was
            // filled.
            e.printStackTrace();
            Lg.d(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the flag on, 3018 gets a load-more row and 3019 a consult row. Any other code, such
        // as the 3020 from getItemViewType, gets a placeholder row held by the same load-more
        // holder class.
        if (ApplicationValues.remoteConfig.getBoolean("LAZY_LOADING_FLOW")) {
            switch (viewType) {
                case 3018:
                    View loadMoreView = LayoutInflater.from(parent.getContext())
                            .inflate(LoadMoreViewHolder.getLayoutResource(), parent, false);
                    return new LoadMoreViewHolder(loadMoreView, context);
                case 3019:
                    View consultView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.patient_list_row, parent, false);
                    return new ConsultViewHolder(consultView);
                default:
                    View placeHolderView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.placeholder_row_new, parent, false);
                    return new LoadMoreViewHolder(placeHolderView, context);
            }
        }
        // With the flag off, every row is a consult row, matching getItemViewType's 3019.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.patient_list_row, parent, false);
        return new ConsultViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Null entries are counted too, so loading rows take a position.
        return consultations.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id, so ids follow positions rather than particular
        // consultations.
        return position;
    }

    public interface OnItemClickListener {

    }

    /**
     * Implemented by the owner to react to long presses. It receives the pressed view and the
     * adapter position, which may be -1.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }


    /**
     * Holds one consult row's views and handles its taps. Both the inner item layout and the root
     * view forward to the same handlers.
     */
    public class ConsultViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        TextView topic;
        TextView date;
        CircleImageView avatar;
        TextView doctorName;
        TextView unreadCount;
        TextView ctaButton;
        LinearLayout consultLayout;
        LinearLayout itemLayout;
        TextView relationText;

        public ConsultViewHolder(View itemView) {
            super(itemView);
            this.topic = itemView.findViewById(R.id.txt_consult_topic);
            this.date = itemView.findViewById(R.id.txt_consult_date);
            this.avatar = itemView.findViewById(R.id.quickContactBadge1);
            this.doctorName = itemView.findViewById(R.id.txt_consult_doctor);
            this.unreadCount = itemView.findViewById(R.id.txt_consult_unread);
            this.ctaButton = itemView.findViewById(R.id.btn_consult_cta);
            this.consultLayout = itemView.findViewById(R.id.ll_consult);
            this.itemLayout = itemView.findViewById(R.id.ll_consult_item);
            this.relationText = itemView.findViewById(R.id.row_chat_relation_tv);
            itemLayout.setOnClickListener(this);
            itemLayout.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View v) {
            try {
                // A value of -1 is RecyclerView.NO_POSITION, meaning the holder is not currently
                // tied to an adapter position.
                int position = getAdapterPosition();
                if (position == -1 && consultations != null) {
                    // no valid position: force a refresh of the consultation list
                    Utilities.broadcastConsultationListRefresh("HomeScreen");
                } else if (consultations.size() > 0 && consultations.size() > position) {
                    // If the topic falls in any of the three onboarding-flow experiments, messages
                    // are fetched first to choose the screen. Otherwise the chat opens directly.
                    if (DAExperimentController
                            .iBelongToCSATOnBoardingFlowPhase2DrPriceTopicwise(consultations
                                    .get(position).getTopic()) ||
                            DAExperimentController
                                    .iBelongToCSATOnBoardingFlowPhase2DrPriceExperiment(consultations
                                            .get(position).getTopic()) ||
                            DAExperimentController
                                    .iBelongToCSATOnBoardingFlowPhase2DrPriceExperimentV2_4_69_above(consultations
                                            .get(position).getTopic())) {
                        openConsultation(consultations.get(position), position);
                    } else {
                        openChat(consultations.get(position), position);
                    }
                }

            } catch (Exception e) {
                // Failures are printed and logged, so a failing tap is swallowed here.
                e.printStackTrace();
                Lg.d(e);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null)
                longClickListener.onItemLongClick(v, getAdapterPosition());
            // Returns true, consuming the long press even when no listener is set.
            return true;
        }
    }
}

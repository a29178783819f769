/*
 * Base view holder for chat rows. It finds the views common to every row layout, sets bubble
 * styling and alignment by sender, and shows delivery status. The constructor reads a
 * remote-config flag once per holder that picks icon-based or text-based status. Subclasses fill
 * in their own content and then call loadDataIntoUI here, which stores the message before anything
 * reads it. updateStatusIndicator and getSenderName depend on that stored message. getSenderName
 * looks the doctor up in the local database and asks for the profile when it is not found.
 */
package com.quatevio.patients.app.chat.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;

import java.util.HashMap;

/**
 * The abstract class leaves onClick to subclasses; each one routes its own clickable views to
 * itemClickListener.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    RelativeLayout chatTextLayout;
    TextView sectionTitle;
    LinearLayout textHolder;
    ImageView chatImage;
    TextView senderNameView;
    TextView messageText;
    TextView statusText;
    TextView departmentText;
    LinearLayout chatContainer;
    LinearLayout chatContent;
    LinearLayout chatMessage;
    LinearLayout bottomStatusLayout;
    TextView timeText;
    ImageView statusIcon;
    ImageView chatIcon;

    Message message;
    Consultation consultation;
    Resources resources;
    OnItemClickListner itemClickListener;
    Doctor doctor;
    Context context;
    /**
     * True only when the remote config value parses as "true" in any case; it stays false when no
     * remote config exists or reading it throws.
     */
    boolean showReadDeliveredStatus;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        chatTextLayout = (RelativeLayout) itemView.findViewById(R.id.rlchattextlay);
        sectionTitle = (TextView) itemView.findViewById(R.id.tv_section_title);
        textHolder = (LinearLayout) itemView.findViewById(R.id.lin_text_holder);
        chatImage = (ImageView) itemView.findViewById(R.id.imagechat);
        senderNameView = (TextView) itemView.findViewById(R.id.tv_doctor_name);
        messageText = (TextView) itemView.findViewById(R.id.tv_message);
        statusText = (TextView) itemView.findViewById(R.id.tv_status);
        departmentText = (TextView) itemView.findViewById(R.id.tv_department);
        chatContainer = (LinearLayout) itemView.findViewById(R.id.ll_chat_container);
        chatContent = (LinearLayout) itemView.findViewById(R.id.ll_chat_content);
        chatMessage = (LinearLayout) itemView.findViewById(R.id.ll_chat_message);
        bottomStatusLayout = (LinearLayout) itemView.findViewById(R.id.bottom_status_layout);
        timeText = (TextView) itemView.findViewById(R.id.tv_time);
        statusIcon = (ImageView) itemView.findViewById(R.id.iv_status);
        chatIcon = (ImageView) itemView.findViewById(R.id.iv_chat);
        statusText = (TextView) itemView.findViewById(R.id.tv_status);

        resources = context.getResources();

        try {
            if (ApplicationValues.remoteConfig != null) {
                showReadDeliveredStatus = Boolean.parseBoolean(ApplicationValues.remoteConfig.getString("SHOW_READ_DELIVERED_MESSAGES"));
            }
        } catch (Exception e) {
            showReadDeliveredStatus = false;
        }
    }

    /**
     * In icon mode, checks run in this order: read receipt, then delivery receipt, then send
     * status. So a message with both timestamps shows the blue check. Text mode uses only the send
     * status and the valid flag.
     */
    private void updateStatusIndicator() {
        if (showReadDeliveredStatus) {
            statusText.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(message.getReadByRecipientAt())) {
                statusIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_blue_check));
            } else if (!TextUtils.isEmpty(message.getDeliveredToRecipientAt())) {
                statusIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_grey_double_check));
            } else {
                if (message.getStatus() == Message.Status.NOT_SENT) {
                    statusIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_sending_status));

                } else if (message.getStatus() == Message.Status.FAIL) {
                    // A failed send in icon mode has no separate icon; the retry hint goes in the
                    // time field instead.
                    statusIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_sending_status));
                    timeText.setText(resources.getString(R.string.failed_click_to_retry));
                } else {
                    statusIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_check));
                }
            }
        } else {
            statusText.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.GONE);
            if (message.getStatus() == Message.Status.NOT_SENT) {
                statusText.setText(resources.getString(R.string.Sending));
                statusText.setTextColor(resources.getColor(R.color.chat_sending_color));
            } else if (message.getStatus() == Message.Status.FAIL) {
                statusText.setText(resources.getString(R.string.failed_click_to_retry));
                statusText.setTextColor(resources.getColor(R.color.red));
                statusText.setVisibility(View.VISIBLE);
            } else if (message.getValid() != null) {
                if (message.getValid().equalsIgnoreCase("true")) {
                    statusText.setText(resources.getString(R.string.Sent));
                    statusText.setTextColor(resources.getColor(R.color.chat_sent_color));
                }
            } else {
                statusText.setText(resources.getString(R.string.Sent));
                statusText.setTextColor(resources.getColor(R.color.chat_sent_color));
            }
            // Runs after the chain above, so a SENT message shows "Sent" even when valid is
            // "false".
            if (message.getStatus() == Message.Status.SENT) {
                statusText.setText(resources.getString(R.string.Sent));
                statusText.setTextColor(resources.getColor(R.color.chat_sent_color));
            }
        }
    }


    public String getSenderName() {
        String doctorServerId = message.getUser();
        // Reset on each call so a doctor found for one message is not carried over to the next.
        doctor = null;
        // user id "2" stands for the doctor's assistant
        if (!TextUtils.isEmpty(doctorServerId) && doctorServerId.equalsIgnoreCase("2")) {
            return resources.getString(R.string.doctor_assistant);
        }
        if (!TextUtils.isEmpty(doctorServerId)) {
            try {
                // Lookup errors are only printed; doctor then stays null and the fetch path below
                // runs.
                doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (doctor == null && !TextUtils.isEmpty(doctorServerId)) {
            // Asks for the doctor's profile by server id and then reads the database again. If the
            // doctor is still missing, the team name is used.
            RestAPIUtilsV2.fetchDoctorProfile(doctorServerId, 0, "", "");
            doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId);
        }

        // A non-empty signature wins over the name, and the team name is the last fallback. Null
        // or empty user ids also end up at the team name.
        if (doctor != null) {
            String signature = doctor.getSignature();
            if (!TextUtils.isEmpty(signature)) {
                return signature;
            } else {
                if (!TextUtils.isEmpty(doctor.getName())) {
                    return doctor.getName();
                } else {
                    return resources.getString(R.string.team_quatevio);
                }
            }
        } else {
            return resources.getString(R.string.team_quatevio);
        }
    }

    public void loadDataIntoUI(Message message) {
        String messageTime = Utilities.getFormattedTime(message.getContentCreationTime());
        // Stored before the sender switch, because updateStatusIndicator and getSenderName read
        // this field rather than the argument.
        this.message = message;

        // An empty formatted time leaves the time view's existing text unchanged.
        if (!TextUtils.isEmpty(messageTime)) {
            timeText.setText(messageTime);
        }
        if (!TextUtils.isEmpty(message.getTopic()))
            departmentText.setText(message.getTopic());

        // Alignment is changed on the existing params object and applied once after the switch, so
        // every branch only needs to set the gravity.
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) chatContent.getLayoutParams();
        switch (message.getMessageFrom()) {
            case PATIENT:
                chatMessage.setBackgroundResource(R.drawable.bg_patient_chat_bubble_sexy);
                chatMessage.setPadding(UiUtils.dpToPx(8), UiUtils.dpToPx(8), UiUtils.dpToPx(8), UiUtils.dpToPx(8));
                contentParams.gravity = Gravity.RIGHT;
                senderNameView.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.VISIBLE);
                departmentText.setVisibility(View.GONE);
                updateStatusIndicator();
                // Catches a null topic, which would throw on equalsIgnoreCase.
                try {
                    if (message.getTopic().equalsIgnoreCase("Psychiatry")) {
                        departmentText.setText(ApplicationValues.getDepartmentName("Psychiatry"));
                    } else
                        departmentText.setText(ApplicationValues.getDepartmentName(message.getTopic()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bottomStatusLayout.setGravity(Gravity.RIGHT);
                break;

            case DOCTOR:
                chatMessage.setBackgroundResource(R.drawable.bg_doctor_chat_bubble_sexy);
                chatMessage.setPadding(UiUtils.dpToPx(8), UiUtils.dpToPx(8), UiUtils.dpToPx(8), UiUtils.dpToPx(8));
                contentParams.gravity = Gravity.LEFT;
                senderNameView.setTextColor(resources.getColor(R.color.tc_light_grey));
                senderNameView.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.GONE);
                if (statusText != null) {
                    statusText.setVisibility(View.GONE);
                }

                String doctorName = getSenderName();
                senderNameView.setText(doctorName);

                if (doctorName.equalsIgnoreCase(resources.getString(R.string.team_quatevio)) || doctorName.equalsIgnoreCase("Doctor's Assistant")) {
                    departmentText.setVisibility(View.GONE);
                } else
                    departmentText.setVisibility(View.GONE);

                bottomStatusLayout.setGravity(Gravity.LEFT);
                break;

            case ADMIN:
                senderNameView.setVisibility(View.GONE);
                departmentText.setVisibility(View.GONE);

                // Non-consult admin messages are laid out like doctor messages, left-aligned with
                // a visible name and time. Other admin messages are centered system-style rows.
                if (message.isNonConsultAdminViewMessage()) {
                    chatMessage.setBackgroundResource(R.drawable.bg_doctor_chat_bubble_sexy);
                    chatMessage.setPadding(UiUtils.dpToPx(8), UiUtils.dpToPx(8), UiUtils.dpToPx(8), UiUtils.dpToPx(8));
                    contentParams.gravity = Gravity.LEFT;
                    senderNameView.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.VISIBLE);
                    statusIcon.setVisibility(View.GONE);
                } else {
                    // Image, text, and dynamic messages whose meta doesn't mention "visibleImage"
                    // get the admin bubble, as does any other message with a content id.
                    // Everything else has a transparent background, so its content stands without
                    // a bubble.
                    if (message.getType().equals(Message.Type.IMAGE) || message.getType().equals(Message.Type.TEXT) || (message.getType().equals(Message.Type.DYNAMICMESSAGE) && message.getContentMeta() != null && !message.getContentMeta().contains("visibleImage"))) {
                        chatMessage.setBackgroundResource(R.drawable.bg_admin_bubble);
                    } else if (!TextUtils.isEmpty(message.getContentId())) {
                        chatMessage.setBackgroundResource(R.drawable.bg_admin_bubble);
                    } else {
                        chatMessage.setBackgroundResource(R.color.transparent);
                    }
                    chatMessage.setPadding(UiUtils.dpToPx(8), UiUtils.dpToPx(8), UiUtils.dpToPx(8), UiUtils.dpToPx(8));
                    // The container is widened to full width so the centered gravity below centers
                    // the content across the row.
                    LinearLayout.LayoutParams chatContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    chatContainer.setLayoutParams(chatContainerParams);
                    contentParams.gravity = Gravity.CENTER_HORIZONTAL;
                    senderNameView.setVisibility(View.GONE);
                    timeText.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.GONE);
                }

                bottomStatusLayout.setGravity(Gravity.LEFT);
                // The name is resolved in both admin cases even though the centered layout hides
                // the view.
                senderNameView.setText(getSenderName());
                break;

        }

        chatContent.setLayoutParams(contentParams);
    }

    /**
     * Adds the consultation id to the event map only when a consultation with a non-null id is
     * set. The event is reported under the "chatScreenCustomAdapter" source.
     */
    public void postEvent(String screenname, String category, String action) {
        HashMap<String, String> map = new HashMap<>();
        try {
            if (consultation != null && consultation.getConsultationId() != null)
                map.put("consultationId", consultation.getConsultationId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventReporterUtilities.reportEventWithMap(screenname, category, action, map, "chatScreenCustomAdapter");
    }

}

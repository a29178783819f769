/*
 * Binds a text chat message into a reused row in one of three looks: a consult-details card for a
 * sender message with a usable topicbyuser, an icon-and-title banner for five admin message types,
 * or plain text with links. loadDataIntoUI runs the base binding first and then picks a branch;
 * bindDetails builds the card as one SpannableStringBuilder from the inherited message field, not
 * from a parameter. Taps on the chat container reach onClick, which passes the row's adapter
 * position to the listener given to the constructor.
 */
package com.quatevio.patients.app.chat.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.util.Linkify;
import android.view.View;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.common.AppConstants;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;

public class ChatTextViewHolder extends BaseViewHolder {

    /**
     * The holder registers itself as the click listener on chatContainer, so taps arrive in
     * onClick; itemClickListener is stored here because onClick reads it and skips the callback
     * when it is null.
     */
    public ChatTextViewHolder(Context context, View itemView, OnItemClickListner itemClickListner) {
        super(context, itemView);
        this.context = context;
        chatContainer.setOnClickListener(this);
        this.resources = context.getResources();
        this.itemClickListener = itemClickListner;
    }

    //Fill UI with data from message
    @Override
    public void loadDataIntoUI(Message message) {
        super.loadDataIntoUI(message);
        try {
            // Rows are reused, so the banner is hidden first; only the admin branches turn it back
            // on.
            textHolder.setVisibility(View.GONE);
            // A sender message gets the details card only if topicbyuser has more than one
            // character and is not the text "null" or "undefined" in any case; "A" or "NULL" fall
            // through to the admin checks and then to plain text.
            if (message.getSender() && message.getTopicbyuser() != null && message.getTopicbyuser().length() > 1 &&
                    !message.getTopicbyuser().equalsIgnoreCase("null") && !message.getTopicbyuser().equalsIgnoreCase("undefined")) {
                textHolder.setVisibility(View.GONE);
                bindDetails();
                // The card is held at least 260dp wide; the plain-text branch sets this back to 0
                // so a reused row does not keep the card's width.
                messageText.setMinimumWidth(UiUtils.dpToPx(260));
            } else if (message.getAdminMessageType() != null && message.getAdminMessageType().equalsIgnoreCase("callCompleteMissedMsgPatient")) {
                // Admin types are matched case-insensitively. This branch and the four after it
                // show the banner, hide chatMessage and put the decoded content in sectionTitle,
                // differing only in icon, background and, in some, title color.
                textHolder.setVisibility(View.VISIBLE);
                chatImage.setImageResource(R.drawable.ic_doctor_call_missed);
                chatTextLayout.setBackground(resources.getDrawable(R.drawable.bg_light_white_rounded_chattext_sexy));
                sectionTitle.setTextColor(resources.getColor(R.color.mc_red));
                chatMessage.setVisibility(View.GONE);
                sectionTitle.setText(Utilities.decodeUrlIfNeeded(message.getContent(), AppConstants.encoding));
            } else if (message.getAdminMessageType() != null && message.getAdminMessageType().equalsIgnoreCase("callCompleteMsgPatient")) {
                textHolder.setVisibility(View.VISIBLE);
                chatTextLayout.setBackground(resources.getDrawable(R.drawable.bg_light_white_rounded_chattext_sexy));
                chatImage.setImageResource(R.drawable.ic_doctor_call_small);
                chatMessage.setVisibility(View.GONE);
                sectionTitle.setText(Utilities.decodeUrlIfNeeded(message.getContent(), AppConstants.encoding));
            } else if (message.getAdminMessageType() != null && message.getAdminMessageType().equalsIgnoreCase("afterPaymentSuccessGeneric_paymentReceived")) {
                textHolder.setVisibility(View.VISIBLE);
                chatTextLayout.setBackground(resources.getDrawable(R.drawable.bg_light_green_rounded_chattext_sexy));
                sectionTitle.setTextColor(resources.getColor(R.color.tc_black));
                chatImage.setImageResource(R.drawable.ic_payment_successful);
                chatMessage.setVisibility(View.GONE);
                sectionTitle.setText(Utilities.decodeUrlIfNeeded(message.getContent(), AppConstants.encoding));
            } else if (message.getAdminMessageType() != null && message.getAdminMessageType().equalsIgnoreCase("afterPaymentFailConsult_paymentReceived")) {
                textHolder.setVisibility(View.VISIBLE);
                chatTextLayout.setBackground(resources.getDrawable(R.drawable.bg_light_red_rounded_chattext_sexy));
                chatImage.setImageResource(R.drawable.ic_payment_unsuccesfull);
                chatMessage.setVisibility(View.GONE);
                sectionTitle.setText(Utilities.decodeUrlIfNeeded(message.getContent(), AppConstants.encoding));
            } else if (message.getAdminMessageType() != null && message.getAdminMessageType().equalsIgnoreCase("missed call")) {
                textHolder.setVisibility(View.VISIBLE);
                chatTextLayout.setBackground(resources.getDrawable(R.drawable.bg_light_white_rounded_chattext_sexy));
                chatImage.setImageResource(R.drawable.ic_video_missed_call);
                chatMessage.setVisibility(View.GONE);
                sectionTitle.setText(Utilities.decodeUrlIfNeeded(message.getContent(), AppConstants.encoding));
            } else {
                textHolder.setVisibility(View.GONE);
                messageText.setText(Utilities.decodeUrlIfNeeded(message.getContent(), AppConstants.encoding));
                messageText.setLinkTextColor(resources.getColor(R.color.blue_link_text_color));
                // Linkify scans the text already set, so it must follow setText; Linkify.ALL asks
                // for every link pattern Linkify supports.
                Linkify.addLinks(messageText, Linkify.ALL);
                messageText.setMinimumWidth(UiUtils.dpToPx(0));
            }
        } catch (Exception e) {
            // Any exception while binding is logged and swallowed, so the row keeps only the steps
            // that ran before it.
            Lg.logException(e);
        }
    }

    //Show personal details, department and problem details of the consult
    private void bindDetails() {
        // Each piece of the card gets its spans over its own full length before it is appended, so
        // colors and sizes stop at piece boundaries.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String gender;
        // For a Hindi app language the gender is translated first; the empty-details checks below
        // compare this translated value with "NA".
        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
            gender = ApplicationValues.translateToHindi(message.getGender());
        } else
            gender = message.getGender();

        // Personal details are skipped only when age is "0" or "NA" and gender is "NA"; an age of
        // "0" with gender "Male" still shows the section.
        if (message != null && (message.getAge().equalsIgnoreCase("0") || message.getAge().equalsIgnoreCase("NA"))
                && gender != null && gender.equalsIgnoreCase("NA")) {
            // age and gender unknown: no personal details section
        } else {
            // Section headers are green at 70% of the text size, while the values under them stay
            // black at normal size.
            SpannableString personalDetailText = new SpannableString(resources.getString(R.string.persoal_details_string));

            personalDetailText.setSpan(new ForegroundColorSpan(resources.getColor(R.color.mc_green)), 0, personalDetailText.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            personalDetailText.setSpan(new RelativeSizeSpan(0.7f), 0, personalDetailText.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(personalDetailText);

            // With age "25" and gender "Male" this gives a line break, the age label, "25", a
            // space, the gender label and "Male".
            String title = "\n" + resources.getString(R.string.string_age) + message.getAge() + " " + resources.getString(R.string.string_gender) + gender;
            SpannableString ageGenderText = new SpannableString(title);
            ageGenderText.setSpan(new ForegroundColorSpan(resources.getColor(R.color.tc_black)), 0, ageGenderText.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(ageGenderText);
        }

        String department = "";
        if (message != null && (message.getAge().equalsIgnoreCase("0") || message.getAge().equalsIgnoreCase("NA"))
                && gender != null && gender.equalsIgnoreCase("NA")) {
            // Without the personal section the department header opens the card, so it gets no
            // leading blank lines; otherwise two line breaks set it off from the age line.
            department = resources.getString(R.string.string_department) + ": \n";
        } else {
            department = "\n\n" + resources.getString(R.string.string_department) + ": \n";
        }

        SpannableString deptText = new SpannableString(department);
        deptText.setSpan(new ForegroundColorSpan(resources.getColor(R.color.mc_green)), 0, deptText.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        deptText.setSpan(new RelativeSizeSpan(0.7f), 0, deptText.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(deptText);

        // Topic, like gender and content, is translated only for Hindi; other languages show the
        // stored topic.
        String topic;
        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi"))
            topic = ApplicationValues.translateToHindi(message.getTopic());
        else {
            if(context!=null && message.getTopic().equals(context.getString(R.string.text_psychiatry))) {
                topic = context.getString(R.string.text_psychiatry);
            }
            else {
                topic = message.getTopic();
            }
        }
        SpannableString topicText = new SpannableString(topic);

        topicText.setSpan(new ForegroundColorSpan(resources.getColor(R.color.tc_black)), 0, topicText.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(topicText);

        // The problem-details header always starts with two line breaks, setting it off from the
        // topic.
        String problemDetails = "\n\n" + resources.getString(R.string.string_problem_details) + "\n";
        SpannableString problemDetailsText = new SpannableString(problemDetails);
        problemDetailsText.setSpan(new ForegroundColorSpan(resources.getColor(R.color.mc_green)), 0, problemDetailsText.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        problemDetailsText.setSpan(new RelativeSizeSpan(0.7f), 0, problemDetailsText.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(problemDetailsText);

        // The message content becomes the problem text, translated for Hindi and appended last in
        // black.
        String content;
        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi"))
            content = ApplicationValues.translateToHindi(message.getContent());
        else
            content = message.getContent();
        SpannableString contentText = new SpannableString(content);

        contentText.setSpan(new ForegroundColorSpan(resources.getColor(R.color.tc_black)), 0, contentText.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(contentText);
        // The finished builder is set in one call, so all spans reach the TextView together.
        messageText.setText(builder);

    }

    @Override
    public void onClick(View view) {
        // Only taps on the chat container are passed on; getAdapterPosition gives
        // RecyclerView.NO_POSITION when the holder is no longer bound.
        if (view.getId() == R.id.ll_chat_container) {

            if (itemClickListener != null)
                itemClickListener.onItemClick(getAdapterPosition());
        }
    }


    public static int getLayoutResource() {
        return R.layout.row_chat_text;
    }
}

/*
 * Feeds a RecyclerView of chat messages, turning each Message into one of many numeric view codes
 * and binding it to the matching holder. getItemViewType picks the code from the admin message
 * type, then the JSON content meta, then the Message type. onCreateViewHolder inflates a holder
 * for that code, and onBindViewHolder loads the message into it. For codes that draw nothing,
 * onBindViewHolder instead passes the message to the hosting context through
 * HideInputTextListener. The context passed in must implement the three listener interfaces, and
 * choosing a code can itself fire payment and referral callbacks. The messages list is shared with
 * the caller and edited in place.
 */
package com.quatevio.patients.app.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.chat.model.AssignNewDoctorLIstener;
import com.quatevio.patients.app.chat.model.UpdateChatAdapter;
import com.quatevio.patients.app.chat.views.ChatDynamicViewHolder;
import com.quatevio.patients.app.chat.views.ChatEmptyViewHolder;
import com.quatevio.patients.app.chat.views.ChatImageViewHolder;
import com.quatevio.patients.app.chat.views.ChatLabsViewHolder;
import com.quatevio.patients.app.chat.views.ChatMedicineSelectorView;
import com.quatevio.patients.app.chat.views.ChatSummaryViewHolder;
import com.quatevio.patients.app.chat.views.ChatTextViewHolder;
import com.quatevio.patients.app.chat.views.ChatTimerViewHolder;
import com.quatevio.patients.app.chat.views.ChatUnreadViewHolder;
import com.quatevio.patients.app.chat.views.ChatWebViewHolder;
import com.quatevio.patients.app.chat.views.PayLaterViewHolder;
import com.quatevio.patients.app.chat.views.ScratchCoinsEarnedViewHolder;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.helpers.ReferralBarInterface;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyPayViewHolder;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.controller.ChatDocPriceCardNewFlowController;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.viewHolder.ChatDocProfileHolder;
import com.quatevio.patients.app.viewHolder.ChatDocProfileHolderNewFlow;
import com.quatevio.patients.common.AppConstants;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.analytics.OnItemClickListner;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChatAdapter extends RecyclerView.Adapter {

    private Context context;
    private LoadMoreCallbacks loadMoreCallbacks;
    /**
     * Held by reference as passed in, so changes the caller makes show here after a notify call;
     * the 3011 holder callback also removes entries from it.
     */
    private ArrayList<Message> messages;
    private OnItemClickListner itemClickListener;
    /**
     * Off by default; when true, binding position 0 of a long enough list asks loadMoreCallbacks
     * for more messages.
     */
    private boolean loadMoreEnabled = false;
    /**
     * Combined with the consultation id to decide which doctor card holder is used for code 3011;
     * null until setTopic is called.
     */
    private String topic;
    /**
     * Must be non-null before any 3011 row is created or bound, since both read its consultation
     * id.
     */
    private Consultation consultation;
    private HideInputTextListener hideInputTextListener;
    private PaymentStatusListener paymentStatusListener;
    private OnChatTimerListener chatTimerListener;
    private final String TAG = "ChatAdapter";
    private ReferralBarInterface referralBarInterface;
    private ChatSummaryViewHolder.SummaryUpdateListener summaryUpdateListener;
    private AssignNewDoctorLIstener assignNewDoctorListener;


    /**
     * Static, so shared by every adapter instance; neither flag is read or written inside this
     * class.
     */
    public static boolean sRefreshPending = false;
    public static boolean sScrollToBottom = false;

    /**
     * Implemented by the hosting context; it receives messages whose codes draw no view of their
     * own (pay-later popup, closed consult, doubts reconfirm) plus summary and doctor-card bind
     * events.
     */
    public interface HideInputTextListener {
        void onPayLaterConsultation(Message message);

        void onMessageShown(Message message, int pos);

        void onPayLaterPopup(Message message);

        void onConsultClosed(Message message);

        void onHaveDoubtsQuestion(Message message, int position);

        void onDocProfileBound();
    }


    /**
     * Casts the context to all three listener interfaces, so a context that lacks any of them
     * throws ClassCastException here.
     */
    public ChatAdapter(Context context, ArrayList<Message> messages, LoadMoreCallbacks loadMoreCallbacks, final OnItemClickListner itemClickListener, Consultation consultation,
                       ReferralBarInterface referralBarInterface, ChatSummaryViewHolder.SummaryUpdateListener summaryUpdateListener) {
        this.context = context;
        this.messages = messages;
        this.loadMoreCallbacks = loadMoreCallbacks;
        this.itemClickListener = itemClickListener;
        this.hideInputTextListener = (HideInputTextListener) context;
        this.paymentStatusListener = (PaymentStatusListener) context;
        this.chatTimerListener = (OnChatTimerListener) context;
        this.consultation = consultation;
        this.referralBarInterface = referralBarInterface;
        this.summaryUpdateListener = summaryUpdateListener;
    }

    public void setAssignNewDoctorListener(AssignNewDoctorLIstener assignNewDoctorListener) {
        this.assignNewDoctorListener = assignNewDoctorListener;
    }

    /**
     * Runs from getItemViewType, so these payment callbacks can fire each time the RecyclerView
     * asks for a view type, not once per message. Matching ignores case, an empty or unknown type
     * does nothing, and any exception from a listener is logged and swallowed.
     */
    private void handleAdminMessage(Message message) {
        try {
            if (message != null) {
                String adminMessageType = message.getAdminMessageType();
                if (!TextUtils.isEmpty(adminMessageType) && adminMessageType.equalsIgnoreCase("paymentReceivedAdminMessageNew")) {
                    paymentStatusListener.onPaymentCompleted(message);
                } else if (!TextUtils.isEmpty(adminMessageType) && adminMessageType.equalsIgnoreCase("paymentReceivedFailAdminMessageNew")) {
                    paymentStatusListener.onPaymentFailed();
                } else if (!TextUtils.isEmpty(adminMessageType) && adminMessageType.equalsIgnoreCase("sharedSuccessAdminMessage")) {
                    paymentStatusListener.onSharedSuccess();
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Linear scan that returns the index of the first message whose server id equals msgId
     * ignoring case, or -1 when none matches or the scan throws. Messages without a server id are
     * skipped, so an empty id never matches.
     */
    public int findMessagePosition(String msgId) {
        try {
            int i = -1;
            for (Message message : messages) {
                i++;
                if (message != null && !TextUtils.isEmpty(message.getServerMessageId()) && message.getServerMessageId().equalsIgnoreCase(msgId)) {
                    return i;
                }
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Reloads the matching message from the local database, marks its delivered-to-recipient value
     * as "NA", swaps it into the list at the same index and redraws that row.
     */
    public void refreshMessageByServerId(String serverMessageId) {
        try {
            int position = findMessagePosition(serverMessageId);
            if (position > -1) {
                Message message = MessageDatabaseManager.getInstance().getMessageForServerId(serverMessageId);
                message.setDeliveredToRecipientAt("NA");
                messages.set(position, message);
            }
            notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return (messages != null ? messages.size() : 0);
    }

    /**
     * Returns the first code that matches, in a fixed priority: admin type substrings, then the
     * lazy-pay experiment, then the pay-later popup, then the JSON content meta, then the Message
     * type. Matching uses contains, so an admin type such as "x_payLaterButtonSent" still gives
     * 3022, and when a type holds two keys the earlier branch wins.
     */
    @Override
    public int getItemViewType(int position) {
        final Message message = messages.get(position);

        String formType = "";
        try {
            String adminMessageType = message.getAdminMessageType();

            if (!TextUtils.isEmpty(adminMessageType)) {
                if (adminMessageType.contains("doctorBusyMessagePopup")) {
                    return 3053;
                } else if (adminMessageType.contains("consultClosedNotificationMessage")) {
                    return 3015;
                } else if (adminMessageType.contains("payLaterButtonSent")) {
                    return 3022;
                } else if (adminMessageType.contains("consultScratchCoinsEarned")) {
                    return 3025;
                } else if (adminMessageType.contains("callCompleteMissedMsgPatient") ||
                        adminMessageType.contains("callCompleteMsgPatient") ||
                        adminMessageType.contains("afterPaymentSuccessGeneric_paymentReceived") ||
                        adminMessageType.contains("afterPaymentFailConsult_paymentReceived")) {
                    return 3001;
                } else if (adminMessageType.contains("cartWidgetTrigger")) {
                    return 3024;
                } else if (adminMessageType.contains("onboardingFlowPhase3DrPrice")) {
                    return 3051;
                }
            }


            // Reached only when no earlier admin key matched; with the experiment off, lazy-pay
            // messages fall through to the type switch below.
            if (DAExperimentController.shouldShowLazyPay() && !TextUtils.isEmpty(adminMessageType) && adminMessageType.contains("lazyPayButtonSent")) {
                return 3050;
            }

            try {
                //3023 is the code number for payLaterPopUp message
                if (!TextUtils.isEmpty(adminMessageType) && adminMessageType.contains("payLaterPopUp")) {
                    // Side effect: the popup message's server id is saved to shared preferences
                    // every time this view type is computed.
                    SharedPrefApp.saveDefaultString("rx_paylater_popup_message_id", message.getServerMessageId());
                    return 3023;
                }
            } catch (Exception e) {
                Lg.logException(e);
            }

            // The literal strings "null" and "undefined" are treated the same as empty meta.
            String meta = message.getContentMeta();

            // Extract content type
            if (!TextUtils.isEmpty(meta) && !meta.equalsIgnoreCase("null") && !meta.equalsIgnoreCase("undefined")) {
                JSONObject jsonObject = new JSONObject(meta);
                if (!TextUtils.isEmpty(jsonObject.optString("type"))) {
                    String messageType = jsonObject.optString("type");
                    if (messageType != null && messageType.equalsIgnoreCase("Timer")) {
                        return 3016;
                    }
                }

                // Extract Param type
                if (!TextUtils.isEmpty(jsonObject.optString("params"))) {
                    JSONObject params = new JSONObject(jsonObject.optString("params"));
                    // formType stays set even when it matches neither doubts case, so the FORM and
                    // DYNAMICMESSAGE branch below can use it.
                    formType = params.optString("type");

                    if (!TextUtils.isEmpty(formType)) {
                        switch (formType) {
                            case "HaveDoubtsQuestion":
                                return 3013;

                            case "HaveDoubtsQuestionReConfirm":
                                return 3014;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Malformed meta JSON lands here; the message still gets a code from its type, using
            // formType as far as it was read.
            e.printStackTrace();
        }


        // Only messages that no earlier check returned for reach the payment handler.
        handleAdminMessage(message);
        switch (message.getType()) {
            case IMAGE:
            case FILE:
            case ECG:
                // Select view for image/file
                return 3002;
            case SEPERATOR:
            case SEPERATOR_UNREAD:

                return 3003;
            case WEBVIEW:
                return 3005;
            case FORM:
            case DYNAMICMESSAGE:
                // Example: a FORM message whose params type is horizontalCardView gives 3011, the
                // doctor card; an empty formType gives 3004.
                if (formType != null) {
                    if (formType.equalsIgnoreCase("cardview") || formType.equalsIgnoreCase("horizontalCardView")) {
                        return 3011;
                    }
                    return 3004;
                }
                return 3004;
            case PRESCRIPTION:
            case SUMMARY:
                // Side effect of the view type lookup: the referral bar is shown whenever a
                // prescription or summary row is typed.
                referralBarInterface.setReferralBarVisible(true);
                return 3006;
            case LABS:
                return 3007;
            case TIMER:
                return 3016;
            case SHARED:
                return 3017;
            default:
                return 3001;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        Lg.logDebug(TAG, "onBindViewHolder pos:" + position + " messages:" + messages.size() + "View type: " + holder.getItemViewType() + " loadDataIntoUI" + messages.get(position).toString());

        if (position > -1 && position < messages.size() + 1) {

            // With load-more on, binding position 0 while the list holds more than
            // AppConstants.connectTimeout minus 10 messages calls onLoadMore. It fires again every
            // time row 0 is rebound.
            if (loadMoreEnabled) {
                if (messages.size() > AppConstants.connectTimeout - 10 && position == 0) {
                    if (loadMoreCallbacks != null) {
                        loadMoreCallbacks.onLoadMore();
                    }
                }
            }

            Message message = null;
            if (position >= 0) {
                message = messages.get(position);
            }
            switch (holder.getItemViewType()) {
                case 3001:
                    ((ChatTextViewHolder) holder).loadDataIntoUI(message);
                    break;
                case 3002:
                    ((ChatImageViewHolder) holder).loadDataIntoUI(message);
                    break;
                case 3005:
                    ((ChatWebViewHolder) holder).loadDataIntoUI(message);
                    break;
                case 3003:
                    ((ChatUnreadViewHolder) holder).loadDataIntoUI(message);
                    break;
                // Doctor-busy rows use the empty layout and are hidden entirely.
                case 3053:
                    holder.itemView.setVisibility(View.GONE);
                    break;
                case 3006:
                    ChatSummaryViewHolder chatSummaryViewHolder = (ChatSummaryViewHolder) holder;
                    chatSummaryViewHolder.setPosition(position);
                    chatSummaryViewHolder.bindMessage(message, context);
                    // For a pay-later consultation the database doesn't mark as paid, the host is
                    // told and a flag is stored in shared preferences. A non-numeric local
                    // consultation id throws NumberFormatException here, which is ignored.
                    try {
                        if (MessageDatabaseManager.getInstance().isPayLaterConsultation(message) && !MessageDatabaseManager.getInstance().isPaidConsultation(Integer.parseInt(message.getLocalConsultationId()))) {
                            hideInputTextListener.onPayLaterConsultation(message);
                            SharedPrefApp.saveBoolean(ApplicationValues.appContext, "payLaterConsultationIdRx", true);
                        }
                    } catch (Exception e) {
                    }
                    // Runs on every bind, so scrolling the row back into view reports the event
                    // and calls onMessageShown again.
                    try {
                        AppSeeEventReportUtilities.reportEvent("RXMessageShownInChat", ApplicationValues.currentPatient.getPatId(), message.getConsultationId());
                        hideInputTextListener.onMessageShown(message, position);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                    break;
                case 3007:
                    ((ChatLabsViewHolder) holder).loadDataIntoUI(message);
                    break;
                // Codes 3023, 3015 and 3014 use an empty holder; binding them only forwards the
                // message to the host.
                case 3023:
                    hideInputTextListener.onPayLaterPopup(message);
                    break;
                case 3022:
                    ((PayLaterViewHolder) holder).bind(message, consultation);
                    break;
                case 3050:
                    ((PayLaterViaLazyPayViewHolder) holder).loadDataIntoUI(message);
                    break;
                case 3015:
                    hideInputTextListener.onConsultClosed(message);
                    break;
                case 3014:
                    hideInputTextListener.onHaveDoubtsQuestion(message, position);
                    break;
                case 3011:
                    // Eligibility is checked again at bind time. The instanceof guards skip
                    // binding when the recycled holder was created under the other outcome, which
                    // avoids a ClassCastException.
                    if (ChatDocPriceCardNewFlowController.isEligible(consultation.getConsultationId(), topic)) {
                        try {
                            if (holder instanceof ChatDocProfileHolderNewFlow) {
                                ChatDocProfileHolderNewFlow docProfileNew = (ChatDocProfileHolderNewFlow) holder;
                                String consultationId = message.getConsultationId();
                                docProfileNew.bind(message, topic, (Activity) context, consultationId, position);
                            }
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                    } else {
                        try {
                            if (holder instanceof ChatDocProfileHolder) {
                                ChatDocProfileHolder docProfile = (ChatDocProfileHolder) holder;
                                String consultationId = message.getConsultationId();
                                docProfile.loadDataIntoUI(message, topic, (Activity) context, consultationId, position, consultation);
                            }
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                    }
                    // Called after either path, even when the holder type didn't match and nothing
                    // was bound.
                    if (hideInputTextListener != null) {
                        hideInputTextListener.onDocProfileBound();
                    }
                    break;
                case 3025:
                    ((ScratchCoinsEarnedViewHolder) holder).loadDataIntoUI(message);
                    break;
                case 3004:
                    ((ChatDynamicViewHolder) holder).loadDataIntoUI(message);
                    break;
                case 3024:
                    ((ChatMedicineSelectorView) holder).bindMessage(message, context);
                    break;
                // Codes 3013, 3016, 3017 and 3051 get holders but have nothing bound here.
                default:
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every code that getItemViewType can return has a case here, so those codes never reach
        // the null default.
        switch (viewType) {
            case 3001:
                View view = LayoutInflater.from(context).inflate(ChatTextViewHolder.getLayoutResource(), parent, false);
                return new ChatTextViewHolder(context, view, itemClickListener);
            case 3002:
                View imageItemView = LayoutInflater.from(context).inflate(ChatImageViewHolder.getLayoutResource(), parent, false);
                return new ChatImageViewHolder(context, imageItemView, itemClickListener);
            case 3016:
                View timerItemView = LayoutInflater.from(context).inflate(ChatTimerViewHolder.getLayoutResource(), parent, false);
                return new ChatTimerViewHolder(context, timerItemView);
            case 3005:
                View webItemView = LayoutInflater.from(context).inflate(ChatWebViewHolder.getLayoutResource(), parent, false);
                return new ChatWebViewHolder(context, webItemView);
            case 3003:
                View unreadItemView = LayoutInflater.from(context).inflate(ChatUnreadViewHolder.getLayoutResource(), parent, false);
                return new ChatUnreadViewHolder(unreadItemView);
            // Several codes share the empty layout because they are hidden or their work is done
            // by the host listener.
            case 3051:
            case 3053:
                View emptyView = LayoutInflater.from(context).inflate(ChatEmptyViewHolder.getLayoutResource(), parent, false);
                return new ChatEmptyViewHolder(emptyView);
            case 3006:
                View summaryItemView = LayoutInflater.from(context).inflate(ChatSummaryViewHolder.getLayoutResource(), parent, false);
                return new ChatSummaryViewHolder(context, summaryItemView, itemClickListener, summaryUpdateListener);
            case 3007:
                View labsItemView = LayoutInflater.from(context).inflate(ChatLabsViewHolder.getLayoutResource(), parent, false);
                return new ChatLabsViewHolder(context, labsItemView, itemClickListener);
            case 3023:
                View emptyView1 = LayoutInflater.from(context).inflate(ChatEmptyViewHolder.getLayoutResource(), parent, false);
                return new ChatEmptyViewHolder(emptyView1);
            case 3050:
                View payLaterViewLazyPay = LayoutInflater.from(context).inflate(PayLaterViaLazyPayViewHolder.getLayoutResource(), parent, false);
                return new PayLaterViaLazyPayViewHolder(context, payLaterViewLazyPay);

            case 3022:
                View payLaterView = LayoutInflater.from(context).inflate(PayLaterViewHolder.getLayoutResource(), parent, false);
                return new PayLaterViewHolder(context, payLaterView);
            case 3013:
            case 3014:
            case 3015:
            case 3017:
                View emptyView2 = LayoutInflater.from(context).inflate(ChatEmptyViewHolder.getLayoutResource(), parent, false);
                return new ChatEmptyViewHolder(emptyView2);
            case 3011:
                // Same eligibility test as at bind time; its result decides which holder class
                // sits in the pool for code 3011.
                if (ChatDocPriceCardNewFlowController.isEligible(consultation.getConsultationId(), topic)) {
                    View docProfileNewFlowItemView = LayoutInflater.from(context).inflate(ChatDocProfileHolderNewFlow.getLayoutResource(), parent, false);
                    return new ChatDocProfileHolderNewFlow(docProfileNewFlowItemView);
                }
                View docProfileItemView = LayoutInflater.from(context).inflate(ChatDocProfileHolder.getLayoutResource(), parent, false);
                // When the legacy card reports an update, the message is archived on the server
                // and removed from the list if the position is in range. The whole list is then
                // redrawn because every later row shifts up.
                ChatDocProfileHolder holder = new ChatDocProfileHolder(docProfileItemView, new UpdateChatAdapter() {
                    @Override
                    public void onChatUpdated(int position, String serverId, String consultationId) {
                        RestAPIUtilsV2.archiveMessage(consultationId, serverId);
                        if (messages != null && messages.size() > position) {
                            messages.remove(position);
                        }
                        notifyDataSetChanged();
                    }
                });
                // The listener is attached only at creation, so setAssignNewDoctorListener must be
                // called before these holders are created for it to reach them.
                if (assignNewDoctorListener != null) {
                    holder.setAssignNewDoctorListener(assignNewDoctorListener);
                }
                return holder;
            case 3004:
                View dynamicItemView = LayoutInflater.from(context).inflate(ChatDynamicViewHolder.getLayoutResource(), parent, false);
                return new ChatDynamicViewHolder(context, dynamicItemView, itemClickListener);
            case 3024:
                View medicineSelectorItemView = LayoutInflater.from(context).inflate(ChatMedicineSelectorView.getLayoutResource(), parent, false);
                return new ChatMedicineSelectorView(context, medicineSelectorItemView, itemClickListener);
            case 3025:
                View scratchCoinsItemView = LayoutInflater.from(context).inflate(ScratchCoinsEarnedViewHolder.getLayoutResource(), parent, false);
                return new ScratchCoinsEarnedViewHolder(context, scratchCoinsItemView);
            default:
                return null;
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Replaces the consultation used by the doctor-card eligibility test and passed to pay-later
     * and legacy card holders; rows already bound are not refreshed.
     */
    public void setActiveConsultation(Consultation consultation) {
        this.consultation = consultation;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Implemented by the host context and called from handleAdminMessage during view type lookup.
     */
    public interface PaymentStatusListener {
        void onPaymentCompleted(Message message);

        void onPaymentFailed();

        void onSharedSuccess();
    }

    /**
     * Declares no methods, but the constructor still requires the context to implement it.
     */
    public interface OnChatTimerListener {
    }
}

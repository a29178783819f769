/*
 * Stores chat messages in a local ORMLite table and answers the app's queries about them by
 * consultation, local consultation, topic and server id. A lazily created singleton holds one
 * MessageDatabaseHelper, and every method reaches the DAO through it. addMessage and
 * bulkInsetMessage merge an incoming message with stored rows (matched by serverMessageId or by
 * local time and content) and report first delivery to the server. They then resolve a local
 * consultation id through stored messages or ConsultationDatabaseManager before writing. Flags
 * such as read, delivered, archive and notificationShown are kept as the strings "true" and
 * "false". Most readers catch their exceptions and return null, false, "NA" or "0" instead.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.text.TextUtils;

import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.jobs.PrescriptionNotifyJob;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.ConsultationSort;
import com.quatevio.patients.app.objects.DeliveredItem;
import com.quatevio.patients.app.objects.GCMAcknowledgement;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.MessageSourceEvent;
import com.quatevio.patients.app.objects.chat.DeliveredMessage;
import com.quatevio.patients.app.objects.chat.ReadMessage;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.NotificationCreator;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Only init and getInstance create instances, because the constructor is private.
 */
public class MessageDatabaseManager {

	/**
	 * Set by init and read by getInstance; init replaces any earlier instance without a check.
	 */
	private static MessageDatabaseManager instance;
	/**
	 * Holds the database helper created in the constructor; getHelper returns this field, and
	 * every query and write in the class goes through it.
	 */
	private MessageDatabaseHelper helper;
	/**
	 * Guards only the lazy creation inside getInstance; init itself does not take this lock.
	 */
	private static final Object LOCK = new Object();
	/**
	 * Tag for the debug log lines that addMessage writes after a create or update.
	 */
	String TAG = MessageDatabaseManager.class.getSimpleName();
	private MessageDatabaseManager(Context ctx) {
		if (helper == null) {
			helper = new MessageDatabaseHelper(ctx);
		}
	}

	/**
	 * A second call builds a new manager with its own helper, so callers that kept the old
	 * instance keep using the old helper.
	 */
	public static void init(Context ctx) {
		instance = new MessageDatabaseManager(ctx);
	}

	/**
	 * Delegates the table drop to the helper; no rows from the message table are read or kept
	 * here.
	 */
	public void flushTable() {
		getHelper().dropMessageTable();
	}

	/**
	 * Server messages (any domain other than "patient") are matched by serverMessageId. A match
	 * takes the stored id and localConsultationId, so the update hits the same row and keeps its
	 * consultation. Patient messages go through createOrUpdate keyed on their own id. The method
	 * is synchronized so writes from different threads do not interleave. A null domain throws
	 * inside the try, and the message is not stored.
	 */
	private synchronized void createOrUpdateMethod(Message message){
		try {
			if(!message.getDomain().equalsIgnoreCase("patient"))
			{
				Message temp = getHelper().getThingDao().queryBuilder().where().eq("serverMessageId", message.getServerMessageId()).queryForFirst();
				if(temp==null){
					getHelper().getThingDao().createOrUpdate(message);
				}else {
					message.setId(temp.getId());
					message.setLocalConsultationId(temp.getLocalConsultationId());
					getHelper().getThingDao().update(message);
				}
			}
			else
			{
				getHelper().getThingDao().createOrUpdate(message);
			}
		} catch (Exception e) {
			// The failure is only printed and logged, so callers such as addMessage get no sign
			// that the row was not written.
			e.printStackTrace();
			Lg.logException(e);
		}
	}

	/**
	 * Looks up stored rows whose contentLocalTime equals the message's and takes the first whose
	 * content matches case-insensitively. Copying the stored id, contentId and consultation and
	 * local message ids makes the later write hit that row instead of adding a second copy. The
	 * delivery source is replaced only when the remote delivery flag is on. Any exception, such as
	 * a null content, is logged and leaves the message as it was.
	 */
	private void filterIngDuplicateMessages(Message message,String deliverySource)
	{
		// Reuses the stored ids of a message with the same local time and content
		try
		{
			// Both the qualified and the plain form name this same manager, so this reads the same
			// DAO as the other methods.
			Dao<Message, Integer> thingDao = MessageDatabaseManager.this.getHelper().getThingDao();
			List<Message> results = thingDao.queryForEq("contentLocalTime", message.getContentLocalTime());
			if(results!=null && results.size()>0){

				for(Message result:results)
				{
					if(message.getContent().equalsIgnoreCase(result.getContent()))
					{
						message.setId(result.getId());
						message.setContentId(result.getContentId());
						message.setConsultationId(result.getConsultationId());
						message.setLocalConsultationId(result.getLocalConsultationId());
						message.setLocalMessageId(result.getLocalMessageId());
						if(isPatientDeliveryExperimentEnable())
						message.setDeliverySource(deliverySource);
						break;
					}
				}
			}
		}catch (Exception e)
		{
			Lg.logException(e);
		}

	}

	/**
	 * On first use builds the manager with the application context kept in ApplicationValues. The
	 * inner null check stops two threads that both saw null outside the lock from each creating a
	 * manager.
	 */
	public static MessageDatabaseManager getInstance() {
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					init(ApplicationValues.appContext);
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the localConsultationId of the first stored row with exactly this local time, or
	 * null when no row matches or the query fails.
	 */
	private String getLocalConsultationIdUsingContentLocalTime(String contentLocalTime){
		try {
			Message temp = getHelper().getThingDao().queryBuilder().where().eq("contentLocalTime", contentLocalTime).queryForFirst();
			return temp == null ? null : temp.getLocalConsultationId();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Reads the remote config flag that gates delivery-source tracking and batch delivery sync in
	 * addMessage and bulkInsetMessage; any exception, for example from config that is not ready,
	 * counts as off.
	 */
	private boolean isPatientDeliveryExperimentEnable()
	{
		try
		{
			return ApplicationValues.remoteConfig.getBoolean("PATIENT_APP_DEL_METRIC");
		}catch (Exception e)
		{
			Lg.logException(e);
		}
		return false;
	}

	/**
	 * Logs analytics events for a newly delivered server message. The checks are independent, so
	 * one message can log several events: a prescription type, then lab test, guide book, consult
	 * doctor, diet chart and payment buttons keyed on adminMessageType. An exception, for example
	 * from a null type, ends the checks and is only printed.
	 */
	private void messageDeliveryEvents(Message message)
	{
		try {
			if (message.getType().equals(Message.Type.PRESCRIPTION)) {
				Analytics.logQGraphEvent("ChatScreenAction", "PrescriptionByDoctorDelivered", message.getTopic());
				Analytics.logScreenEvent("ChatScreen", "PrescriptionByDoctorDelivered", message.getTopic());
				EventReporterUtilities.logFacebookEventWithTopic("prescriptionIssued", message.getTopic());
			}
			if(message.getAdminMessageType() !=null)
			{
				// These four values are compared case-insensitively, so "DIAGNOSTICLEADGENERATOR"
				// also logs the lab test event.
				if (message.getAdminMessageType().equalsIgnoreCase("selfTestDiabetesTestButton") ||
						message.getAdminMessageType().equalsIgnoreCase("selfTestThyroidTestButton") ||
						message.getAdminMessageType().equalsIgnoreCase("selfTestCholestrolTestButton") ||
						message.getAdminMessageType().equalsIgnoreCase("DiagnosticLeadGenerator")) {
					Analytics.logQGraphEvent("ChatScreenAction", "LabTestButtonDelivered", message.getTopic());
					Analytics.logScreenEvent("ChatScreen", "LabTestButtonDelivered", message.getTopic());
				}
			}
			if (message.getAdminMessageType() != null) {
				if (message.getAdminMessageType().equalsIgnoreCase("PaidConsultationAdminMessageSexologyLifeStyleChartErectileDysfunction")) {

					Analytics.logQGraphEvent("ChatScreenAction", "GuideBookButtonDelivered", message.getTopic());
					Analytics.logScreenEvent("ChatScreen", "GuideBookButtonDelivered", message.getTopic());
				}
				if (message.getAdminMessageType().equalsIgnoreCase("selfTestConsultCreateButtonNew") ||
						message.getAdminMessageType().equalsIgnoreCase("PaidConsultationAdminMessageDietChartAdminMessageReduceWeight")) {
					Analytics.logQGraphEvent("ChatScreenAction", "ConsultDoctorButtonDelivered", message.getTopic());
					Analytics.logScreenEvent("ChatScreen", "ConsultDoctorButtonDelivered", message.getTopic());
				}
				if (message.getAdminMessageType().equalsIgnoreCase("PaidConsultationAdminMessageDecisionEndAdminMessageWeightManagementPaymentReduceWeight2")) {
					Analytics.logQGraphEvent("ChatScreenAction", "DietChartPaymentPromptDelivered", message.getTopic());
					Analytics.logScreenEvent("ChatScreen", "DietChartPaymentPromptDelivered", message.getTopic());
				}
				// Uses contains rather than equals, so any adminMessageType that includes this
				// text fires, and only the screen event is logged here.
				if (message.getAdminMessageType().contains("PaidConsultationAdminMessageClinicFeePaymentButton")) {
					Analytics.logScreenEvent("ChatScreen", "PaymentButtonDelivered", message.getTopic());
				}
			}
		}


		catch (Exception e) {
			e.printStackTrace();
		}

	}

    /**
     * For messages whose auto field is "true" (any case), reports delivery to the server for
     * undelivered non-patient messages and sets delivered to "true" in memory. It then posts a GCM
     * acknowledgement when notificationShown is "false". The same object is returned, and callers
     * run this before writing so the changed delivered flag is stored with the row. A null
     * delivered or notificationShown throws, which the outer catch prints, and the remaining steps
     * are skipped.
     */
    private Message takeActionForAutoCreatedMessage(Message message) {
        try {
            if (message == null) {
                return message;
            }

            if (!TextUtils.isEmpty(message.getAuto()) && message.getAuto().equalsIgnoreCase("true")) {
                if (message.getDelivered().equalsIgnoreCase("false") && !message.isPatient()) {
                    RestAPIUtilsV2.markMessageDelivered(message);
                    message.setDelivered("true");
                }
                if (message.getNotificationShown().equalsIgnoreCase("false")) {
                    try {
                        GCMAcknowledgement acknowledgement = new GCMAcknowledgement();
                        // Both acknowledgement fields below depend on content being non-empty:
                        // deliveryStatus takes the contentId and messageType takes the content.
                        if (!TextUtils.isEmpty(message.getContent())) {
                            acknowledgement.setDeliveryStatus(message.getContentId());
                        }
                        if (!TextUtils.isEmpty(message.getContent())) {
                            acknowledgement.setMessageType(message.getContent());
                        }

                        if(!TextUtils.isEmpty(message.getId()))
                        {
                            acknowledgement.setMessageId(message.getId());
                        }

                        // The acknowledgement token is the literal "false", and the timestamp is
                        // the current time in milliseconds as a string.
                        acknowledgement.setAckToken("false");
                        acknowledgement.setTimestamp(String.valueOf(System.currentTimeMillis()));
                        RestAPIUtilsV2.postGcmAcknowledge(acknowledgement);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Merges one incoming message into the table and returns the same instance after changing it.
     * The steps run in order: duplicate check by local time, first-delivery report, merge with a
     * stored row of the same serverMessageId and topic, and queueing of delivery items. Then it
     * resolves the local consultation id through several fallbacks, reads summaryNumber, handles
     * auto messages, inserts or updates, may schedule a prescription notification and syncs queued
     * delivery items. Each step has its own catch, so one failure does not stop the later ones.
     */
    public Message addMessage(String deliverySource, Message message) {
        ArrayList<DeliveredItem> deliveredItems = new ArrayList<>();
        ArrayList<MessageSourceEvent> list = new ArrayList<>();
        Message oldLocalMessage = null;
        String source = message.getDeliverySource();
        // A blank delivery source on the message becomes null. Only this value goes to the
        // duplicate check, while the deliverySource argument feeds the source events queued later.
        if (source == null || message.getDeliverySource().isEmpty()) {
            source = null;
        }
        // The duplicate check runs only for messages with no local message id and a local time of
        // at least 8 characters. For example "1700000000000" (13 digits) qualifies, while "0" or
        // "" does not.
        if (message.getLocalMessageId() == null && message.getContentLocalTime() != null && !message.getContentLocalTime().equals("") && message.getContentLocalTime().length() >= 8) {

            try {
                // On this path the duplicate filter runs on an IO thread, and the steps below
                // wait for it to finish, so the ids it copies are in place before the lookups.
                if (GrowthPodExperimentController.isANRExperimentRunning("checkDuplicateMessageRunning")) {
                    final String duplicateCheckSource = source;
                    // blockingAwait rethrows anything the action throws, so an error here reaches
                    // the catch below; the filter itself already catches and logs its own errors.
                    Completable.fromAction(() -> filterIngDuplicateMessages(message, duplicateCheckSource)).subscribeOn(Schedulers.io()).blockingAwait();
                    Lg.logDebug(TAG, "Task Completed in IO thread");

                } else {
                    filterIngDuplicateMessages(message, source);
                }


            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }
        try {
            // Reports delivery only on first arrival: read is "false", the sender is not the
            // patient, the serverMessageId is not stored yet and delivered is not "true". The
            // short-circuit skips the table query when serverMessageId is null.
            if (message.getRead() != null && message.getRead().equalsIgnoreCase("false") && !message.isPatient() && (message.getServerMessageId() != null && getHelper().getThingDao().queryForEq("serverMessageId", message.getServerMessageId()).size() <= 0) && (message.getDelivered() == null || !message.getDelivered().equalsIgnoreCase("true"))) {
                message.setLocalDeliveredAt(String.valueOf(System.currentTimeMillis()));
                RestAPIUtilsV2.markMessageDelivered(message);
                message.setDelivered("true");
                messageDeliveryEvents(message);
            }
        } catch (Exception ex) {
            Lg.logException(ex);
        }
        try {
            // Seeds localReadStatus from the server read value only when no local value exists
            // yet, so a stored local status is not overwritten here.
            if (message.getRead() != null && message.getLocalReadStatus() == null) {
                message.setLocalReadStatus(message.getRead());
            }
        } catch (Exception ex) {
            Lg.logException(ex);
        }
        List<Message> oldServerMessage = null;
        try {
            if (message.getServerMessageId() != null) {
                // Matches both serverMessageId and topic. A non-empty result makes the message an
                // update of that row at the write step and stops the prescription scheduling
                // below.
                oldServerMessage = getHelper().getThingDao().queryBuilder().where().eq("serverMessageId", message.getServerMessageId()).and()
                        .eq("topic", message.getTopic()).query();
            }
        } catch (Exception ex) {
            Lg.logException(ex);
        }
        try {
            if (message.getServerMessageId() != null && oldServerMessage != null && oldServerMessage.size() > 0) {
                // The first stored row supplies the local ids. Read is taken from it only when the
                // incoming read is not "true". For example, incoming "false" with stored "true"
                // keeps "true", while incoming "true" always wins.
                oldLocalMessage = oldServerMessage.get(0);
                message.setLocalMessageId(oldLocalMessage.getLocalMessageId());
                message.setLocalConsultationId(oldLocalMessage.getLocalConsultationId());
                if (message.getRead() != null && !message.getRead().equalsIgnoreCase("true")) {
                    message.setRead(oldLocalMessage.getRead());
                }
                message.setArchive(oldLocalMessage.getArchive());
                message.setLocalArchive(oldLocalMessage.getLocalArchive());

                // Copies the stored bot response only when it is non-empty, so a stored reply is
                // carried into the new row and an empty stored one is not.
                if (oldLocalMessage.getBotResponse().length() > 0) {
                    message.setBotResponse(oldLocalMessage.getBotResponse());
                }
                // With the delivery flag on, the stored delivered state and any non-empty stored
                // source replace the incoming ones.
                if (isPatientDeliveryExperimentEnable()) {
                    message.setDelivered(oldLocalMessage.getDelivered());
                    if (!TextUtils.isEmpty(oldLocalMessage.getDeliverySource())) {
                        message.setDeliverySource(oldLocalMessage.getDeliverySource());
                    }
                }
                // A server-read message from another sender becomes locally read, delivered and
                // shown. Delivery is reported only if it was not yet delivered, so a message
                // already marked delivered is not reported twice. Otherwise the stored local flags
                // are restored.
                if (message.getRead() != null && message.getRead().equalsIgnoreCase("true") && !message.isPatient()) {

                    message.setLocalReadStatus("true");
                    if (message.getDelivered() != null && !message.getDelivered().equalsIgnoreCase("true")) {
                        message.setLocalDeliveredAt(String.valueOf(System.currentTimeMillis()));
                        RestAPIUtilsV2.markMessageDelivered(message);
                        messageDeliveryEvents(message);
                    }
                    message.setDelivered("true");
                    message.setNotificationShown("true");
                } else {
                    message.setLocalReadStatus(oldLocalMessage.getLocalReadStatus());
                    message.setNotificationShown(oldLocalMessage.getNotificationShown());
                    message.setDelivered(oldLocalMessage.getDelivered());
                }

                // Once either the incoming or the stored notificationShown is "true", it stays
                // "true".
                if (message.getNotificationShown() != null) {
                    if (message.getNotificationShown().equalsIgnoreCase("true")
                            || oldLocalMessage.getNotificationShown().equalsIgnoreCase("true")) {
                        message.setNotificationShown("true");
                    }
                }

            }
        } catch (Exception ex) {
            Lg.logException(ex);
        }
        try {
            // With the flag on, a non-patient message still "false" gets a local delivered time
            // (now, if none is set) and a DeliveredItem, and is marked delivered. The queued item
            // goes to the server in the sync at the end.
            if (isPatientDeliveryExperimentEnable() && !message.isPatient() && (message.getDelivered() != null) && message.getDelivered().equalsIgnoreCase("false")) {

                if (message.getLocalDeliveredAt() == null || TextUtils.isEmpty(message.getLocalDeliveredAt())) {
                    message.setLocalDeliveredAt(String.valueOf(System.currentTimeMillis()));
                }
                deliveredItems.add(new DeliveredItem(message.getServerMessageId(), message.getLocalDeliveredAt(), message.getDeliverySource()));
                message.setDelivered("true");
            }

            // Derives the local time in milliseconds from the creation time when the message has
            // none.
            if (message.getContentLocalTime() == null && message.getContentCreationTime() != null) {
                message.setContentLocalTime(Utilities.parseDateToMillis(message.getContentCreationTime()) + "");
            }
            // Records the caller's deliverySource argument, not the message's own field, for every
            // non-patient message while the flag is on.
            if (isPatientDeliveryExperimentEnable() && !message.isPatient()) {
                list.add(new MessageSourceEvent(message.getServerMessageId(), message.getConsultationId(), deliverySource));
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        try {
            // First fallback: borrow the local consultation id of any stored message with the same
            // consultationId and topic.
            if (message.getConsultationId() != null) {
                if (message.getLocalConsultationId() == null) {
                    List<Message> messageListTemp = getHelper().getThingDao().queryBuilder().where().eq("consultationId", message.getConsultationId()).and()
                            .eq("topic", message.getTopic()).query();
                    if (messageListTemp.size() > 0) {
                        Message temp = messageListTemp.get(0);
                        message.setLocalConsultationId(temp.getLocalConsultationId());
                    }

                }
            }
        } catch (Exception ex) {
            Lg.logException(ex);
        }

        // If consultation id and Local consultation id is not found, we create
        // a temporary consultation with consultation id::: 0

        if (message.getLocalConsultationId() == null
                || (message.getConsultationId() != null && message.getConsultationId().equalsIgnoreCase("0"))) {
            // A consultationId of "0" always resolves through the topic's consultation, even when
            // an id was already found above. When none exists, one with id "0" is added and then
            // read back by topic to get its local id.
            if (message.getConsultationId() != null && message.getConsultationId().equalsIgnoreCase("0")) {
                Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationForTopic(message.getTopic());
                if (consultation != null) {
                    message.setLocalConsultationId(consultation.getLocalConsultationId() + "");
                } else {
                    consultation = new Consultation();
                    consultation.setTopic(message.getTopic());
                    consultation.setConsultationId("0");
                    ConsultationDatabaseManager.getInstance().addConsultation(consultation);
                    consultation = ConsultationDatabaseManager.getInstance().getConsultationForTopic(message.getTopic());
                    message.setLocalConsultationId(consultation.getLocalConsultationId() + "");
                }
            } else if (message.getConsultationId() != null) {
                // Otherwise asks ConsultationDatabaseManager to map the server consultation id;
                // the result can still be null, which the fallbacks below handle.
                message.setLocalConsultationId(
                        ConsultationDatabaseManager.getInstance().getLocalConsultationIdFromConsultationId(message.getConsultationId()));
            }
        }

        // Fall back to the local consultation of a stored message with the same local time
        if (message.getLocalConsultationId() == null && message.getConsultationId() != null
                && !message.getContentLocalTime().equalsIgnoreCase("0")) {

            // Only a value that is non-empty and not "NA" is taken; anything else leaves the id
            // null for the next fallback.
            String localConsultationId = getLocalConsultationIdUsingContentLocalTime(message.getContentLocalTime());
            if (localConsultationId != null && !localConsultationId.equals("") && !localConsultationId.equals("NA")) {
                message.setLocalConsultationId(localConsultationId);
            }
        }

        // Last fallback: the number of stored consultations plus one. For example, 4 consultations
        // give a local id of "5".
        if (message.getLocalConsultationId() == null) {
            int counter = ConsultationDatabaseManager.getInstance().getConsultationListSize() + 1;
            message.setLocalConsultationId(counter + "");
        }
        // summaryNumber is reset to 0 and then read from the contentMeta JSON for prescription,
        // summary and lab types. optInt gives 0 when the key is missing, and malformed JSON also
        // leaves 0.
        message.setSummaryNumber(0);
        try {
            if (message.getType().equals(Message.Type.PRESCRIPTION) || message.getType().equals(Message.Type.SUMMARY)
                    || message.getType().equals(Message.Type.LABS)) {
                JSONObject json = new JSONObject(message.getContentMeta());
                message.setSummaryNumber(json.optInt("summaryNumber"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Runs before the write so a delivered flag set for auto messages is stored with the
            // row.
            takeActionForAutoCreatedMessage(message);
            // With no stored row for this serverMessageId and topic (or when that lookup failed),
            // the message goes through createOrUpdateMethod. Otherwise it updates by the message's
            // own id and keeps the stored local consultation id.
            if (oldServerMessage == null || oldServerMessage.size() <= 0) {
                try {
                    if (GrowthPodExperimentController.isANRExperimentRunning("isCreateOrUpdateMessageRunning")) {
                        // On this path too the row is written on the calling thread before
                        // addMessage returns: addNotSentMessage holds the lock that
                        // createOrUpdateMethod takes, so another thread could not write it.
                        createOrUpdateMethod(message);
                        Lg.logDebug(TAG, "Task Completed for create or update");
                    } else {
                        createOrUpdateMethod(message);
						Lg.logDebug(TAG, "Task Completed in MAIN thread for create or update");
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }
            } else {
                try {
                    message.setLocalConsultationId(oldServerMessage.get(0).getLocalConsultationId());
                    getHelper().getThingDao().update(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }

            }
        } catch (Exception ex) {
            Lg.logException(ex);
        }

        // Schedule a prescription notification for a new summary message of the last hour
        try {
            // Only a message not matched at the merge step counts as new. The one-hour window is
            // 60*60*1000 = 3,600,000 ms: a local time of 1,000,000 schedules the job only while
            // now is before 4,600,000. The isDigitsOnly check keeps Long.valueOf from being handed
            // a non-numeric string.
            if (oldLocalMessage == null && message.getType().equals(Message.Type.SUMMARY) && Utilities.isNewPrescriptionCtaEnabled("new_prescription_cta") && !TextUtils.isEmpty(message.getContentLocalTime()) && TextUtils.isDigitsOnly(message.getContentLocalTime()) && Long.valueOf(message.getContentLocalTime()) + 60 * 60 * 1000L > System.currentTimeMillis()) {
                PrescriptionNotifyJob.schedulePrescriptionNotification(message.getServerMessageId());
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        // Both calls run whenever the flag is on, even when both lists are empty; here each list
        // holds at most one entry.
        if (isPatientDeliveryExperimentEnable()) {
            try {
                RestAPIUtilsV2.syncDeliveredItems(deliveredItems);
                RestAPIUtilsV2.dispatchMessageSourceEvents(list);
            } catch (Exception ex) {
                Lg.logException(ex);
            }
        }
        return message;
    }

	/**
	 * Synchronized on the manager, so two calls of this method never run addMessage at the same
	 * time; direct callers of addMessage are not serialized by it. The fixed label becomes the
	 * delivery source for the source event.
	 */
	public synchronized Message addNotSentMessage(Message message) {
		return addMessage("MessageDatabaseManager addNotSentMessage 54", message);
	}

	/**
	 * True when any row carries this server id; a query error also gives false.
	 */
	public boolean isMessageThere(String serverMessageId) {
		try {
			List<Message> messageListTemp = getHelper().getThingDao().queryForEq("serverMessageId", serverMessageId);

			if (messageListTemp.size() > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Each flag column is set by its own UPDATE. An exception stops the remaining statements, so
	 * read can end up set without localReadStatus or notificationShown.
	 */
	public void markLocalConsultationMessagesRead(String localConsultationId) {
		try {

			UpdateBuilder<Message, Integer> updateBuilder = getHelper().getThingDao().updateBuilder();

			updateBuilder.updateColumnValue("read", "true").where().eq("localConsultationId", localConsultationId);
			updateBuilder.update();

			UpdateBuilder<Message, Integer> updateBuilder1 = getHelper().getThingDao().updateBuilder();

			updateBuilder1.updateColumnValue("localReadStatus", "true").where().eq("localConsultationId", localConsultationId);
			updateBuilder1.update();

			UpdateBuilder<Message, Integer> updateBuilder2 = getHelper().getThingDao().updateBuilder();

			updateBuilder2.updateColumnValue("notificationShown", "true").where().eq("localConsultationId", localConsultationId);
			updateBuilder2.update();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same three updates as the local consultation version, keyed on the topic name, so every
	 * message of the topic across all its consultations is marked.
	 */
	public void markNonConsultationTopicMessagesRead(String topicName) {
		try {

			UpdateBuilder<Message, Integer> updateBuilder0 = getHelper().getThingDao().updateBuilder();

			updateBuilder0.updateColumnValue("read", "true").where().eq("topic", topicName);
			updateBuilder0.update();

			UpdateBuilder<Message, Integer> updateBuilder = getHelper().getThingDao().updateBuilder();

			updateBuilder.updateColumnValue("localReadStatus", "true").where().eq("topic", topicName);
			updateBuilder.update();

			UpdateBuilder<Message, Integer> updateBuilder2 = getHelper().getThingDao().updateBuilder();

			updateBuilder2.updateColumnValue("notificationShown", "true").where().eq("topic", topicName);
			updateBuilder2.update();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The query runs once for the size check and again to fetch the row; with equality on
	 * localMessageId, the descending order only matters when several rows share that value.
	 * Returns null when none is found or on error.
	 */
	public String getServerMessageIdByLocalMessageId(String localMessageId) {

		String serverMessageId = null;
		try {

			QueryBuilder<Message, Integer> consultQuery = getHelper().getThingDao().queryBuilder();

			consultQuery.where().eq("localMessageId", localMessageId);
			consultQuery.orderBy("localMessageId", false);

			if (consultQuery.query().size() > 0) {
				Message message = consultQuery.query().get(0);
				serverMessageId = message.getServerMessageId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return serverMessageId;

	}

	/**
	 * Returns messages of this type whose statusS is NOT_SENT, oldest local id first. If the
	 * ordered query throws, it retries without ordering; if that also fails, null is returned.
	 */
	public List<Message> getUnsyncedMessages(Message.Type type) {
		List<Message> messageList = null;
		try {
			QueryBuilder<Message, Integer> data = getHelper().getThingDao().queryBuilder();

			data.where().eq("statusS", Message.Status.NOT_SENT).and().ne("statusS", Message.Status.FAIL).and().eq("type", type);
			data.orderBy("localMessageId", true);
			messageList = data.query();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				messageList = getHelper().getThingDao().queryBuilder().where().eq("statusS", Message.Status.NOT_SENT).and().ne("statusS", Message.Status.FAIL).and()
						.eq("type", type).query();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return messageList;
	}

	/**
	 * Same status and type filter as getUnsyncedMessages; a query error gives false.
	 */
	public boolean isUnsyncedMessagesThere(Message.Type type) {
		try {
			List<Message> temp = getHelper().getThingDao().queryBuilder().where().eq("statusS", Message.Status.NOT_SENT).and().ne("statusS", Message.Status.FAIL).and()
					.eq("type", type).query();
			if (temp.size() > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Stores the recipient's delivered time on every row with this server id.
	 */
	public void updateRecipientDeliveredTimestamp(DeliveredMessage deliveryMessage) {
		try {
			UpdateBuilder<Message, Integer> updateBuilder = getHelper().getThingDao().updateBuilder();

			updateBuilder.updateColumnValue("deliveredToRecipientAt", deliveryMessage.getDeliveredAt()).where()
					.eq("serverMessageId", deliveryMessage.getMessageId());
			updateBuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stores the recipient's read time on every row with this server id.
	 */
	public void updateRecipientReadTimestamp(ReadMessage readMessage) {
		try {
			UpdateBuilder<Message, Integer> updateBuilder = getHelper().getThingDao().updateBuilder();

			updateBuilder.updateColumnValue("readByRecipientAt", readMessage.getReadAt()).where().eq("serverMessageId", readMessage.getMessageId());
			updateBuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Unread here means read and localReadStatus are not "true", neither archive flag is "true"
	 * and the sender domain differs from ApplicationValues.defaultUserType. Returns null on SQL
	 * error.
	 */
	public List<Message> getUnreadMessages(String consultationId) {
		List<Message> messageList = null;
		try {
			QueryBuilder<Message, Integer> data = getHelper().getThingDao().queryBuilder();

			// SQL <> is not true when the column is NULL, so rows with a NULL in any of these
			// columns are left out.
			data.where().ne("read", "true").and().ne("localReadStatus", "true").and().ne("archive", "true").and().ne("localArchive", "true").and()
					.ne("domain", ApplicationValues.defaultUserType).and().eq("consultationId", consultationId);
			messageList = data.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return messageList;

	}

    /**
     * Returns one page (offset, limit) of visible messages for a server consultation id, newest
     * contentLocalTime first, keyed by numeric id. Rows whose id does not parse are logged and
     * skipped. A HashMap keeps no order, so callers must sort again.
     */
    public HashMap<Integer, Message> getMessagesForConsultationId(String consultationId, long offset, long limit) {
        HashMap<Integer, Message> allMessages = null;
        try {
            QueryBuilder<Message, Integer> messageQuery = getHelper().getThingDao().queryBuilder().offset(offset).limit(limit);
            messageQuery.where().eq("consultationId", consultationId).and().ne("type", Message.Type.INVISIBLE);
            messageQuery.orderBy("contentLocalTime", false);
            List<Message> msgs = messageQuery.query();
            if (msgs != null) {
                allMessages = new HashMap<Integer, Message>();
                for (Message m : msgs) {
                    try {
                        allMessages.put(Integer.parseInt(m.getId()), m);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            }
        } catch (SQLException e) {
            Lg.logException(e);
        }
        return allMessages;
    }

    /**
     * Non-archived messages of a local consultation keyed by numeric id; the descending order of
     * the query is lost in the HashMap.
     */
    public HashMap<Integer, Message> getTopicMessagesForTopicListScreenLocalConsultationId(String localconsultationId) {
        HashMap<Integer, Message> allMessages = null;
        try {
            QueryBuilder<Message, Integer> messageQuery = getHelper().getThingDao().queryBuilder();
            messageQuery.where().eq("localConsultationId", localconsultationId).and().ne("archive", "true").and().ne("localArchive", "true");
            messageQuery.orderBy("localMessageId", false);
            List<Message> msgs = messageQuery.query();
            if (msgs != null) {
                allMessages = new HashMap<Integer, Message>();
                for (Message m : msgs) {
                    try {
                        allMessages.put(Integer.parseInt(m.getId()), m);
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return allMessages;
    }

    /**
     * Matches the consultationId column against the argument and returns one page, oldest
     * contentLocalTime first, or null on error.
     */
    public ArrayList<Message> getMessagesListForTopicListScreenLocalConsultationId(String localconsultationId, long offset, long limit) {
        ArrayList<Message> allMessages = null;
        try {
            QueryBuilder<Message, Integer> messageQuery = getHelper().getThingDao().queryBuilder().offset(offset).limit(limit);
            messageQuery.where().eq("consultationId", localconsultationId).and().ne("archive", "true").and().ne("localArchive", "true");
            messageQuery.orderBy("contentLocalTime", true);
            List<Message> msgs = messageQuery.query();
            if (msgs != null) {
                allMessages = new ArrayList<Message>(msgs);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return allMessages;
    }

    /**
     * Matches local consultation and summaryNumber, oldest first; the summaryNumber stored by
     * addMessage is 0 for types other than prescription, summary and labs.
     */
    public ArrayList<Message> getMessagesBySummaryLocalConsultationId(String summaryNumber, String localconsultationId) {
        ArrayList<Message> allMessages = null;
        try {
            QueryBuilder<Message, Integer> messageQuery = getHelper().getThingDao().queryBuilder();
            messageQuery.where().eq("localConsultationId", localconsultationId).and().eq("summaryNumber", summaryNumber).and().ne("archive", "true").and()
                    .ne("localArchive", "true");
            messageQuery.orderBy("contentLocalTime", true);
            List<Message> msgs = messageQuery.query();
            if (msgs != null) {
                allMessages = new ArrayList<Message>(msgs);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return allMessages;
    }

	/**
	 * Sets only the local archive flag, matched on localMessageId.
	 */
	public void archiveMessageLocally(String localMessageId) {
		try {

			UpdateBuilder<Message, Integer> updateBuilder = getHelper().getThingDao().updateBuilder();

			updateBuilder.updateColumnValue("localArchive", "true").where().eq("localMessageId", localMessageId);
			updateBuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the server-side archive flag, matched on the serverMessageId column with the argument.
	 */
	public void archiveLocalMessage(String localMessageId) {
		try {

			UpdateBuilder<Message, Integer> updateBuilder = getHelper().getThingDao().updateBuilder();

			updateBuilder.updateColumnValue("archive", "true").where().eq("serverMessageId", localMessageId);
			updateBuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scans every message of the consultation and keeps overwriting the result, so the last
	 * matching doctor profile card in query order is returned. A row whose adminMessageType is
	 * null throws, and the catch logs it and returns the card found so far.
	 */
	public Message getDoctorCardMessage(String consultationId){
		Message message = null;
		if(TextUtils.isEmpty(consultationId))
			return null;
		try {
			List<Message> results = getHelper().getThingDao().queryBuilder().where().eq("consultationId",consultationId).query();
			if (results!=null) {
				for (Message result : results) {
					if (result.getType().equals(Message.Type.DYNAMICMESSAGE) && result.getAdminMessageType().contains("doctorProfileCard")) {
						message = result;
					}
				}
			}
		}catch (Exception e){
			Lg.logException(e);
		}
		return message;
	}

    /**
     * A card counts only when contentMeta.params.pricingOptions is a string longer than 5
     * characters; for example "[]" (2 characters) is rejected. Cards whose meta fails to parse are
     * skipped silently, and the last qualifying one is returned.
     */
    public Message getDoctorCardMessageWithPricing(String consultationId) {
        Message message = null;
        if (TextUtils.isEmpty(consultationId)) {
            return null;
        }
        try {
            List<Message> results = getHelper().getThingDao().queryBuilder().where().eq("consultationId", consultationId).query();
            if (results != null) {
                for (Message result : results) {
                    if (result.getType().equals(Message.Type.DYNAMICMESSAGE) && result.getAdminMessageType().contains("doctorProfileCard")) {

                        try {
                            JSONObject json = new JSONObject(result.getContentMeta());
                            JSONObject params = json.getJSONObject("params");
                            String pricing = params.optString("pricingOptions");
                            if (!TextUtils.isEmpty(pricing) && pricing.length() > 5) {
                                message = result;
                            }
                        } catch (Exception e) {

                        }

                    }
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        return message;
    }

    /**
     * Collects every doctor profile card of the consultation; an empty id gives an empty list
     * rather than null.
     */
    public List<Message> getDoctorCardMessageList(String consultationId) {
        List<Message> messageList = new ArrayList<Message>();
        if (TextUtils.isEmpty(consultationId))
            return messageList;
        try {
            List<Message> results = getHelper().getThingDao().queryBuilder().where().eq("consultationId", consultationId).query();
            if (results != null) {
                for (Message result : results) {
                    if (result.getType().equals(Message.Type.DYNAMICMESSAGE) && result.getAdminMessageType().contains("doctorProfileCard")) {
                        messageList.add(result);
                    }
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        return messageList;
    }

	/**
	 * Null id gives null without a query; otherwise returns the first row with this local message
	 * id, or null.
	 */
	public Message getMessageById(String localMessageId){
		try {
			if(localMessageId==null)
				return null;
			Message message = getHelper().getThingDao().queryBuilder().where().eq("localMessageId",localMessageId).queryForFirst();
			return message;
		}catch (SQLException e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Negative ids return null without a query; otherwise returns the first row with this local
	 * message id.
	 */
	public Message getMessageForLocalMessageId(int localMessageId) {
		Message message = null;
		if (localMessageId >= 0) {
			try {
				List<Message> results = getHelper().getThingDao().queryBuilder().where().eq("localMessageId", localMessageId).query();
				if (results.size() > 0) {
					message = results.get(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return message;
	}

    /**
     * LIKE with % on both sides matches a meta value that contains both "action" and "payment"
     * anywhere, in either order. Returns that row's server id, or null.
     */
    public String getPaymentMessageId(String consultationId){
        Message temp = null;
        try{
            temp = getHelper().getThingDao().queryBuilder().where().eq("consultationId",consultationId).and().like("meta","%action%").and().like("meta","%payment%").queryForFirst();
        }catch (SQLException e){
            e.printStackTrace();
        }

        if(temp!=null){
            return temp.getServerMessageId();
        }

        return null;
    }

	/**
	 * Matches the consultationId column against the argument and looks for contentMeta containing
	 * both "params" and "pricingOptions".
	 */
	public String getPaymentMessageIdV2(String localConsultationId){
        Message temp = null;
        try{
            temp = getHelper().getThingDao().queryBuilder().where().eq("consultationId",localConsultationId).and().like("contentMeta","%params%").and().like("contentMeta","%pricingOptions%").queryForFirst();
        }catch (SQLException e){
            e.printStackTrace();
        }

        if(temp!=null){
            return temp.getServerMessageId();
        }

        return null;
    }

    /**
     * All non-archived messages of a topic keyed by numeric id; rows with ids that do not parse
     * are skipped, and null is returned on SQL error.
     */
    public HashMap<Integer, Message> getTopicMessages(String topicName) {
		HashMap<Integer, Message> messageMap = null;
		try {

			QueryBuilder<Message, Integer> consultQuery = getHelper().getThingDao().queryBuilder();

			consultQuery.where().eq("topic", topicName).and().ne("archive", "true").and().ne("localArchive", "true");
			consultQuery.orderBy("localMessageId", false);
			List<Message> allMessages = consultQuery.query();
			if (allMessages != null) {
				messageMap = new HashMap<Integer, Message>();
				for (Message m : allMessages) {
					try {
						messageMap.put(Integer.parseInt(m.getId()), m);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return messageMap;
	}

	/**
	 * Returns the non-archived message with the highest localMessageId for this server
	 * consultation id, or null.
	 */
	public Message getLastMessageForConsultationId(String consultationId) {
		Message message = null;
		try {
			QueryBuilder<Message, Integer> messsageQuery = getHelper().getThingDao().queryBuilder();
			messsageQuery.where().eq("consultationId", consultationId).and().ne("archive", "true").and().ne("localArchive", "true");
			messsageQuery.orderBy("localMessageId", false);

			List<Message> queryResult = messsageQuery.query();

			if (queryResult.size() > 0) {
				return queryResult.get(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * Same as the server id version but filtered by local consultation id.
	 */
	public Message getLastMessageForConsultationIdFromLocalConsultationId(String localConsultationId) {
		Message message = null;
		try {
			QueryBuilder<Message, Integer> messsageQuery = getHelper().getThingDao().queryBuilder();
			messsageQuery.where().eq("localConsultationId", localConsultationId).and().ne("archive", "true").and().ne("localArchive", "true");
			messsageQuery.orderBy("localMessageId", false);

			List<Message> queryResult = messsageQuery.query();

			if (queryResult.size() > 0) {
				return queryResult.get(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

    /**
     * Defaults to the current time. It uses the newest message's parsed creation time only when
     * the table holds more than one row, so a table with a single message also returns now.
     */
    public long getLastMessageTime() {
        long contentCreationTimeInMSConsultation = System.currentTimeMillis();
        try {
            QueryBuilder<Message, Integer> messsageQuery = getHelper().getThingDao().queryBuilder();

			messsageQuery.orderBy("localMessageId", false);

			List<Message> queryResult = messsageQuery.query();

			if (queryResult != null && queryResult.size() > 1) {
				Message message = queryResult.get(0);
				contentCreationTimeInMSConsultation = Utilities.parseDateToMillis(message.getContentCreationTime());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentCreationTimeInMSConsultation;
	}

	/**
	 * LIKE without wildcards acts as equality here, and SQLite's LIKE ignores ASCII case, so
	 * "doctor" also matches "Doctor". Returns doctorAvailability from the first unread intro
	 * message's meta, or null.
	 */
	public String doctorAvailabilityTime(String localConsultationId) {
		String doctorAvailabilityTime = null;
		try {
			QueryBuilder<Message, Integer> messsageQuery = getHelper().getThingDao().queryBuilder();
			messsageQuery.where().eq("localConsultationId", localConsultationId).and().like("adminMessageType","DOCTOR_INTRO_MESSAGE").and().like("domain","doctor").and().ne("localReadStatus","true");

			List<Message> queryResult = messsageQuery.query();

			if (queryResult.size() > 0) {
				Message result = queryResult.get(0);
				String jsonData = result.getContentMeta();
				if(jsonData!=null && jsonData.length()>0){
					JSONObject jsonObject = new JSONObject(jsonData);
					doctorAvailabilityTime = jsonObject.optString("doctorAvailability",null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return doctorAvailabilityTime;
	}

	/**
	 * Writes the whole message by its own id.
	 */
	public void upDateMessage(String localMessageId, Message message) {
		try {
			getHelper().getThingDao().update(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same unread rule as getUnreadMessages, limited to the "Book a Lab Test" topic.
	 */
	public List<Message> getDiagnosticsUnread() {
		List<Message> messages = null;
		try {
			QueryBuilder<Message, Integer> data = getHelper().getThingDao().queryBuilder();
			data.where().ne("read", "true").and().ne("archive", "true").and().ne("localArchive", "true").and().ne("localReadStatus", "true").and()
					.ne("domain", ApplicationValues.defaultUserType).and().eq("topic", "Book a Lab Test");
			messages = data.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return messages;
	}

	/**
	 * Newest message of the support topic by localMessageId, or null when there is none or the
	 * query throws.
	 */
	public Message getLastSupportMessage() {
		QueryBuilder<Message, Integer> queryBuilder = getHelper().getThingDao().queryBuilder();
		try {
			queryBuilder.where().eq("topic", "QuateVio Help");
			queryBuilder.orderBy("localMessageId", false).limit(1l);
			return queryBuilder.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unread support-topic messages by the same rule; null on SQL error.
	 */
	public List<Message> getSupportUnread() {
		List<Message> messages = null;
		try {
			QueryBuilder<Message, Integer> data = getHelper().getThingDao().queryBuilder();
			data.where().ne("read", "true").and().ne("archive", "true").and().ne("localArchive", "true").and().ne("localReadStatus", "true").and()
					.ne("domain", ApplicationValues.defaultUserType).and().eq("topic", "QuateVio Help");
			messages = data.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return messages;
	}

	/**
	 * Unread pharmacy-topic messages by the same rule; null on SQL error.
	 */
	public List<Message> getPharmacyUnread() {
		List<Message> messages = null;
		try {
			QueryBuilder<Message, Integer> data = getHelper().getThingDao().queryBuilder();
			data.where().ne("read", "true").and().ne("archive", "true").and().ne("localArchive", "true").and().ne("localReadStatus", "true").and()
					.ne("domain", ApplicationValues.defaultUserType).and().eq("topic", "Buy Medicines & Health Products");
			messages = data.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return messages;
	}

	/**
	 * The first query's result is replaced by a second one after ordering is added; the where
	 * clause stays on the builder, so both use the same filter. SQL <> is case-sensitive, so
	 * "patient" rows pass ne("domain","Patient"). The loop drops them with equalsIgnoreCase and
	 * checks read again.
	 */
	public HashMap<Integer, Message> getUnreadMessageForTopicListScreenLocalConsultationId(String localconsultationId, String topic) {
		HashMap<Integer, Message> allMessages = null;
		try {
			List<Message> msgs = null;
			QueryBuilder<Message, Integer> messageQuery = getHelper().getThingDao().queryBuilder();
			try {
				msgs = messageQuery.where().eq("localConsultationId", localconsultationId).and().ne("domain", "Patient").and().ne("read", "true")
						.and().eq("topic", topic).and().ne("archive", "true").and().ne("localArchive", "true").query();
				messageQuery.orderBy("localMessageId", false);
				msgs = messageQuery.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if (msgs != null) {
				allMessages = new HashMap<Integer, Message>();
				Gson gson = new Gson();
				for (Message m : msgs) {
					try {
						if (!m.getRead().equals("true") && !m.getDomain().equalsIgnoreCase("patient")) {
							allMessages.put(Integer.parseInt(m.getId()), m);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allMessages;
	}

	/**
	 * List form of the local consultation query, newest localMessageId first; null on error.
	 */
	public ArrayList<Message> getTopicMessagesListForTopicListScreenLocalConsultationId(String localconsultationId) {
		ArrayList<Message> allMessages = null;
		try {
			QueryBuilder<Message, Integer> messageQuery = getHelper().getThingDao().queryBuilder();
			messageQuery.where().eq("localConsultationId", localconsultationId).and().ne("archive", "true").and().ne("localArchive", "true");
			messageQuery.orderBy("localMessageId", false);
			List<Message> msgs = messageQuery.query();
			if (msgs != null) {
				allMessages = new ArrayList<Message>(msgs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allMessages;
	}

	/**
	 * Builds one thread from a consultation and the consultations it links to. A linked
	 * consultation ends the chain when its link equals its own id. Consultations are ordered by
	 * the reverse of ConsultationIdSort. Before each later consultation's messages it inserts an
	 * admin separator: "UPGRADED TO ANOTHER DOCTOR" when the previous one has reassign "1".
	 * Otherwise, once messages exist, it adds "FOLLOW-UP REQUESTED" plus a date separator.
	 */
	public ArrayList<Message> getTopicMessagesListForTopicListScreenLocalConsultationIdFollowUp(Consultation consultation) {
		ArrayList<Consultation> consultationList = new ArrayList<Consultation>();
		consultationList.add(consultation);
		ArrayList<Message> allMessages = new ArrayList<Message>();
		if (consultation.getLink() != null && !consultation.getLink().equalsIgnoreCase(consultation.getConsultationId())) {
			// Follow the chain of linked consultations until one links to itself
			Consultation linkedConsultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultation.getLink());
			while (linkedConsultation != null && (TextUtils.isEmpty(linkedConsultation.getLink())
					|| !linkedConsultation.getLink().equalsIgnoreCase(linkedConsultation.getConsultationId()))) {
				consultationList.add(linkedConsultation);
				linkedConsultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(linkedConsultation.getLink(),
						linkedConsultation.getTopic());
			}
		}
		Collections.sort(consultationList, new ConsultationSort.ConsultationIdSort());
		Collections.reverse(consultationList);
		Consultation previousConsultation = null;
		int index = 0;
		for (Consultation currentConsultation : consultationList) {
			try {
				ArrayList<Message> msgs = getTopicMessagesListForTopicListScreenLocalConsultationId("" + currentConsultation.getLocalConsultationId());
				// Messages are sorted before the first one is taken, so the separator times come
				// from the first message in MessageSort order.
				Collections.sort(msgs, new Message.MessageSort());
				if (msgs.size() > 0 && previousConsultation != null) {
					Message firstMessage = msgs.get(0);
					Message separator = new Message();
					separator.setDomain("ADMIN");
					Message.Type type = Message.Type.SEPERATOR;
					separator.setType(type);
					if (previousConsultation.getReassign().equalsIgnoreCase("1")) {
						separator.setContent("UPGRADED TO ANOTHER DOCTOR");
						allMessages.add(separator);
					} else if (allMessages.size() > 0 && index < consultationList.size()) {
						try {
							separator.setContent("FOLLOW-UP REQUESTED");
							String contentLocalTime = firstMessage.getContentLocalTime();
							separator.setContentLocalTime(contentLocalTime);
							allMessages.add(separator);
							Message dateSeparator = new Message();
							dateSeparator.setDomain("ADMIN");
							dateSeparator.setType(type);
							// The date separator's time is the first message's time plus 2 ms; for
							// "1000" it is "1002". It is formatted as day-month-year and
							// hour:minute.
							dateSeparator.setContentLocalTime(String.valueOf(Long.valueOf(contentLocalTime) + 2L));
							long time = Long.parseLong(dateSeparator.getContentLocalTime());
							dateSeparator.setContent(new SimpleDateFormat("dd-MMM-yy  |  hh:mm a").format(new Date(time)));
							allMessages.add(dateSeparator);
						} catch (Exception e) {
							Lg.logException(e);
						}
					}
				}
				allMessages.addAll(msgs);
			} catch (Exception e) {
				Lg.logException(e);
			}
			index++;
			previousConsultation = currentConsultation;
		}
		return allMessages;
	}

    /**
     * Non-archived messages of the consultation whose messageId is greater than the given one;
     * offset 0 leaves the result unchanged.
     */
    public ArrayList<Message> getMessagesListAfterParticularMessage(String consultationId, String particularMessageId) {
        ArrayList<Message> allMessages = null;
        try {
            QueryBuilder<Message, Integer> messageQuery = getHelper().getThingDao().queryBuilder().offset(0L);
            messageQuery.where().eq("consultationId", consultationId).and().ne("archive", "true").and().ne("localArchive", "true").and()
                    .gt("messageId", particularMessageId);

            List<Message> msgs = messageQuery.query();
            if (msgs != null) {
                allMessages = new ArrayList<Message>(msgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allMessages;
    }

	/**
	 * Merges a batch of incoming messages one by one with the same rules as addMessage, then
	 * writes them all inside one callBatchTasks call. It shows one bulk notification for messages
	 * not shown before, asks for a consultation list refresh and syncs queued delivery items once.
	 * Every message is stored with notificationShown "true", so a later batch with the same ids
	 * does not notify again.
	 */
	public void bulkInsetMessage(List<Message> messagesList, String deliverySource) {
		List<Message> insertMessageList = new ArrayList<Message>();
		List<Message> tempMessageList;
		List<Message> queryResult;

		Message oldLocalMessage = null;
		Dao<Message, Integer> thingDao = getHelper().getThingDao();
        ArrayList<DeliveredItem> deliveredItems = new ArrayList<>();
        ArrayList<MessageSourceEvent> list = new ArrayList<>();
		for (Message m : messagesList) {
			// The caller's source is stamped on every message first; the merge below may replace
			// it with a stored non-empty source when the flag is on.
			m.setDeliverySource(deliverySource);
			try {
				if (m.getRead() != null && m.getLocalReadStatus() == null) {
					m.setLocalReadStatus(m.getRead());
				}
			} catch (Exception ex) {
				Lg.logException(ex);
			}
			// Reset for each message so the prescription check further down sees only this
			// message's stored row.
			oldLocalMessage = null;
			try {
				if (m.getServerMessageId() != null) {
					queryResult = thingDao.queryForEq("serverMessageId", m.getServerMessageId());
					if (queryResult.size() > 0) {
						oldLocalMessage = getHelper().getThingDao().queryForEq("serverMessageId", m.getServerMessageId()).get(0);
						m.setLocalMessageId(oldLocalMessage.getLocalMessageId());
						m.setLocalConsultationId(oldLocalMessage.getLocalConsultationId());
						if (m.getRead() != null && !m.getRead().equalsIgnoreCase("true")) {
							m.setRead(oldLocalMessage.getRead());
						}
						m.setArchive(oldLocalMessage.getArchive());
						m.setLocalArchive(oldLocalMessage.getLocalArchive());
						if (isPatientDeliveryExperimentEnable()) {
							m.setDelivered(oldLocalMessage.getDelivered());
							// An empty stored source keeps the caller's source instead of clearing
							// it.
							if (TextUtils.isEmpty(oldLocalMessage.getDeliverySource())) {
								m.setDeliverySource(deliverySource);
							} else {
								m.setDeliverySource(oldLocalMessage.getDeliverySource());
							}
						}

						if (m.getRead() != null && m.getRead().equalsIgnoreCase("true") && !m.isPatient()) {
							m.setLocalReadStatus("true");
							if (m.getDelivered() != null && !m.getDelivered().equalsIgnoreCase("true")) {
								m.setLocalDeliveredAt(String.valueOf(System.currentTimeMillis()));
								RestAPIUtilsV2.markMessageDelivered(m);
								messageDeliveryEvents(m);
							}
							m.setDelivered("true");
							m.setNotificationShown("true");
						} else {
							m.setLocalReadStatus(oldLocalMessage.getLocalReadStatus());
							m.setNotificationShown(oldLocalMessage.getNotificationShown());
							m.setDelivered(oldLocalMessage.getDelivered());
						}

						if (oldLocalMessage.getBotResponse().length() > 0) {
							m.setBotResponse(oldLocalMessage.getBotResponse());
						}

						String notificationShown = m.getNotificationShown();

						if (notificationShown != null) {

							if (m.getNotificationShown().equalsIgnoreCase("true")
									|| oldLocalMessage.getNotificationShown().equalsIgnoreCase("true")) {
								m.setNotificationShown("true");
							}
						}
					}
				}
			} catch (Exception e) {
				Lg.logException(e);
			}

			try {
				// Here the source event is queued together with the DeliveredItem, so only
				// messages still undelivered while the flag is on produce events.
				if (isPatientDeliveryExperimentEnable() && !m.isPatient() && (m.getDelivered() != null && m.getDelivered().equalsIgnoreCase("false"))) {
					if (TextUtils.isEmpty(m.getLocalDeliveredAt())) {
						m.setLocalDeliveredAt(String.valueOf(System.currentTimeMillis()));
					}
					deliveredItems.add(new DeliveredItem(m.getServerMessageId(), m.getLocalDeliveredAt(), m.getDeliverySource()));
					list.add(new MessageSourceEvent(m.getServerMessageId(), m.getConsultationId(), deliverySource));
					m.setDelivered("true");
				}
				// Once the block above sets delivered to "true", this branch no longer fires for
				// that message. With the flag on it covers only messages whose delivered is null.
				if (m.getRead() != null && m.getRead().equalsIgnoreCase("false") && !m.isPatient()
						&& getHelper().getThingDao().queryForEq("serverMessageId", m.getServerMessageId()).size() <= 0
						&& (m.getDelivered() == null || !m.getDelivered().equalsIgnoreCase("true"))) {
					try {
						m.setLocalDeliveredAt(String.valueOf(System.currentTimeMillis()));
						RestAPIUtilsV2.markMessageDelivered(m);
						m.setDelivered("true");
						messageDeliveryEvents(m);
					} catch (Exception e) {
						Lg.logException(e);
					}
				}
			} catch (Exception e) {
				Lg.logException(e);
			}

			try {
				if (m.getContentLocalTime() == null && m.getContentCreationTime() != null) {
					m.setContentLocalTime("" + Utilities.parseDateToMillis(m.getContentCreationTime()));
				}
				// A local time shorter than 7 characters, such as "0", is replaced with the parsed
				// creation time when one exists.
				if(m.getContentLocalTime()!=null && (m.getContentLocalTime().length()<7 && m.getContentCreationTime() != null)){
					m.setContentLocalTime("" + Utilities.parseDateToMillis(m.getContentCreationTime()));
				}


			} catch (Exception ex) {
				Lg.logException(ex);
			}

			try {
				if (m.getConsultationId() != null) {
					if (m.getLocalConsultationId() == null) {
						// Unlike addMessage, the stored row is matched on consultationId alone,
						// without the topic.
						tempMessageList = thingDao.queryForEq("consultationId", m.getConsultationId());
						if (tempMessageList.size() > 0) {
							Message temp = getHelper().getThingDao().queryForEq("consultationId", m.getConsultationId()).get(0);
							m.setLocalConsultationId(temp.getLocalConsultationId());
						}
					}
				}

				// If consultation id and Local consultation id is not found, we
				// create a temporary consultation with consultation id::: 0
				if (m.getLocalConsultationId() == null || m.getConsultationId().equalsIgnoreCase("0")) {
					// Same temporary-consultation rule as addMessage, but no content-time or
					// counter fallback follows, so the local id stays whatever this lookup
					// returns.
					if (m.getConsultationId() != null && m.getConsultationId().equalsIgnoreCase("0")) {
						Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationForTopic(m.getTopic());
						if (consultation != null) {
							m.setLocalConsultationId(consultation.getLocalConsultationId() + "");
						} else {
							consultation = new Consultation();
							consultation.setTopic(m.getTopic());
							consultation.setConsultationId("0");
							ConsultationDatabaseManager.getInstance().addConsultation(consultation);
							try {
								consultation = ConsultationDatabaseManager.getInstance().getConsultationForTopic(m.getTopic());
								m.setLocalConsultationId(consultation.getLocalConsultationId() + "");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					} else {
						m.setLocalConsultationId(
								ConsultationDatabaseManager.getInstance().getLocalConsultationIdFromConsultationId(m.getConsultationId()));
					}

				}
			} catch (Exception ex) {
				Lg.logException(ex);
			}

			try {
				// Summary number is reset and read from contentMeta as in addMessage; malformed
				// JSON leaves 0.
				m.setSummaryNumber(0);
				try {
					if (m.getType().equals(Message.Type.PRESCRIPTION) || m.getType().equals(Message.Type.SUMMARY)
							|| m.getType().equals(Message.Type.LABS)) {
						JSONObject json = new JSONObject(m.getContentMeta());
						m.setSummaryNumber(json.optInt("summaryNumber"));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Prescription notifications are considered only for messages with no stored row,
				// using the same one-hour window as addMessage.
				if (oldLocalMessage == null) {
					try {
						if (m.getType().equals(Message.Type.SUMMARY) && Utilities.isNewPrescriptionCtaEnabled("new_prescription_cta") && !TextUtils.isEmpty(m.getContentLocalTime()) && TextUtils.isDigitsOnly(m.getContentLocalTime()) && Long.valueOf(m.getContentLocalTime()) + 60 * 60 * 1000L > System.currentTimeMillis()) {
							PrescriptionNotifyJob.schedulePrescriptionNotification(m.getServerMessageId());
						}
					} catch (Exception e) {
						Lg.logException(e);
					}
				}
				// A message is added to the batch only if this block does not throw.
				insertMessageList.add(m);
			} catch (Exception ex) {
				Lg.logException(ex);
			}
			// As in addMessage, this runs before the write, so the delivered flag it sets
			// is part of the stored row.
			takeActionForAutoCreatedMessage(m);
		}

		try {

			// All writes run inside one ORMLite batch call; an exception inside a single message
			// is printed and the loop moves on to the next one.
			thingDao.callBatchTasks(new Callable<Void>() {
				public Void call() throws Exception {
					Message message;
					final ArrayList<Message> unreadMessage = new ArrayList<>();
					int messageCount = 0;
					final ArrayList<String> consultationIdList = new ArrayList<>();
					for (int i = 0; i < insertMessageList.size(); i++) {

						try {
							message = insertMessageList.get(i);

							// Counts messages not yet shown and collects their distinct
							// consultation ids for the bulk notification.
							if (!message.getNotificationShown().equalsIgnoreCase("true")) {
								messageCount += 1;
								unreadMessage.add(message);
								if (!consultationIdList.contains(message.getConsultationId())) {
									consultationIdList.add(message.getConsultationId());
								}
							}
							// Set before the write so the stored row records that the notification
							// was handled.
							message.setNotificationShown("true");

							// A message whose server id is already stored is updated with the
							// stored local consultation id; any other message goes through
							// createOrUpdate.
							if (message.getServerMessageId() != null
									&& getHelper().getThingDao().queryForEq("serverMessageId", message.getServerMessageId()).size() > 0) {
								try {
									List<Message> messageListTemp = getHelper().getThingDao().queryBuilder().where()
											.eq("serverMessageId", message.getServerMessageId()).query();
									Message temp = messageListTemp.get(0);

									message.setLocalConsultationId(temp.getLocalConsultationId());
									getHelper().getThingDao().update(message);
								} catch (Exception e) {
									e.printStackTrace();
									Lg.logException(e);
								}
							} else {
								getHelper().getThingDao().createOrUpdate(message);
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}

					// refresh Consultation List
					Utilities.broadcastConsultationListRefresh("loadData");

					// The bulk notification appears only when at least one message in the batch
					// had not been shown.
					if (messageCount > 0) {
						NotificationCreator.showBulkNotification(unreadMessage, consultationIdList);
					}

					return null;
				}
			});

		} catch (Exception e) {
			Lg.logException(e);
		}

		// One sync per batch sends the delivered items and source events gathered in the loop.
		if (isPatientDeliveryExperimentEnable()) {
            try {
                RestAPIUtilsV2.syncDeliveredItems(deliveredItems);
                RestAPIUtilsV2.dispatchMessageSourceEvents(list);
            } catch (Exception ex) {
                Lg.logException(ex);
            }
        }
	}

	public boolean isPayLaterConsultation(int consultationId){
		return false;
	}

	public boolean isPayLaterConsultation(Message message){
		return false;

	}

    /**
     * True when the consultation (looked up by this number as a server id) has an accepted value
     * other than "null", or a dashboardClose other than "null" or "false", or a doctor response.
     * It is also true when any message under a local consultation id of the same number has an
     * adminMessageType starting with "afterPaymentSuccess". Otherwise, and on error, false.
     */
    public boolean isPaidConsultation(int consultationId){
        try{
            Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(""+consultationId);
            if(consultation!=null && consultation.getAcceptedConsultation()!=null && !consultation.getAcceptedConsultation().equalsIgnoreCase("null")){
                return true;
            }

			if(consultation!=null && consultation.getDashboardClose() !=null && !consultation.getDashboardClose().equalsIgnoreCase("null") && !consultation.getDashboardClose().equalsIgnoreCase("false")){
				return true;
			}

			if(consultation!=null && consultation.getDoctorLastResponse() !=null && !consultation.getDoctorLastResponse().equalsIgnoreCase("null")){
				return true;
			}



            List<Message> messageListTemp = getHelper().getThingDao().queryBuilder().where().eq("localConsultationId", consultationId).and().like("adminMessageType", "afterPaymentSuccess%").query();
            if (messageListTemp != null && messageListTemp.size() > 0) {
                return true;
            }

        }catch (Exception ex){
        	Lg.logException(ex);
		}

        return false;
    }

	/**
	 * Unread scratch coin topic messages by the shared unread rule; null on error.
	 */
	public List<Message> getScratchCoinUnread() {
		List<Message> messages = null;
		try {
			QueryBuilder<Message, Integer> data = getHelper().getThingDao().queryBuilder();
			data.where().ne("read", "true").and().ne("archive", "true").and().ne("localArchive", "true").and().ne("localReadStatus", "true").and()
					.ne("domain", ApplicationValues.defaultUserType).and().eq("topic", "Scratch Coin");
			messages = data.query();
		} catch (Exception e) {
			e.printStackTrace();
			Lg.logException(e);
		}

		return messages;
	}

    /**
     * Local id of the first message with this server consultation id and a non-null local id, or
     * null.
     */
    public String getLocalConsultationId(String consultationId) {
        String localConsultationId = null;
        try {
            List<Message> temp = getHelper().getThingDao().queryBuilder().where().eq("consultationId", consultationId).and().isNotNull("localConsultationId")
                    .query();
            if (temp.size() > 0) {
                if (temp != null)
                    localConsultationId = temp.get(0).getLocalConsultationId();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return localConsultationId;
    }

    /**
     * Counts the comma-separated ids, so "12,15,19" gives 3 and an empty string or an unread count
     * of "0" gives 0. String.split drops trailing empty parts, so "12,15," gives 2.
     */
    public int getUnreadMessageCount(Consultation consultation) {
        String unreadMessageCSVas = consultation.getUnreadMessageIds();
        if (unreadMessageCSVas.equals("") || consultation.getUnreadMessage().equals("0"))
            return 0;
        else {
            String[] unreadMessageAs = unreadMessageCSVas.split(",");
            return unreadMessageAs.length;
        }
    }

	/**
	 * Same as the one-argument form but also requires the topic to match.
	 */
	public String getLocalConsultationId(String consultationId, String topic) {
		String localConsultationId = null;
		try {
			List<Message> temp = getHelper().getThingDao().queryBuilder().where().eq("consultationId", consultationId).and().isNotNull("localConsultationId")
					.and().eq("topic", topic).query();
			if (temp.size() > 0) {
				if (temp != null)
					localConsultationId = temp.get(0).getLocalConsultationId();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return localConsultationId;
	}

    /**
     * True when any non-archived summary message exists for the consultation; a query error leaves
     * the list empty and gives false.
     */
    public boolean checkIfConsultIsSummarized(String consultationId) {
        ArrayList<Message> allMessages = new ArrayList<>();
        try {
            QueryBuilder<Message, Integer> messageQuery = getHelper().getThingDao().queryBuilder();
            messageQuery.where().eq("type",Message.Type.SUMMARY).and().ne("archive", "true").and().ne("localArchive", "true").and().eq("consultationId",consultationId);
            messageQuery.orderBy("contentLocalTime", false);
            allMessages = new ArrayList<>(messageQuery.query());
        } catch (Exception e) {
			Lg.logException(e);
        }
        return allMessages.size() > 0;
    }

	/**
	 * Empty or null id gives null without a query; otherwise returns the first row with this
	 * server id.
	 */
	public Message getMessageForServerId(String serverMessageId) {
        Message temp = null;

        try {
            if (!TextUtils.isEmpty(serverMessageId)) {
                List<Message> opened = getHelper().getThingDao().queryBuilder().where().eq("serverMessageId", serverMessageId).query();
                if (opened != null && opened.size() > 0) {
                    temp = opened.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return temp;
    }

	/**
	 * Counts through the local consultation query, so its case-insensitive domain and read checks
	 * apply; returns "0" when nothing matches.
	 */
	public String getUnreadMessagesFromlocalConsultationId(Consultation consultation) {
		String unreadMessageCount = "0";
		try {
			HashMap<Integer, Message> temp = getUnreadMessageForTopicListScreenLocalConsultationId(consultation.getLocalConsultationId() + "",
					consultation.getTopic());
			if (temp != null && temp.size() > 0) {
				unreadMessageCount = temp.size() + "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return unreadMessageCount;
	}

	/**
	 * The query at the end of the where chain runs and its result is discarded; the count comes
	 * from the second query. No in-memory check follows, so domains that differ from "Patient"
	 * only in case are counted.
	 */
	public String getUnreadMessagesFromConsultationId(Consultation consultation) {
		String unreadMessageCount = "0";
		try {
			QueryBuilder<Message, Integer> data = getHelper().getThingDao().queryBuilder();

			data.where().eq("consultationId", consultation.getConsultationId()).and().ne("domain", "Patient").and().ne("read", "true").and()
					.eq("topic", consultation.getTopic()).query();
			data.orderBy("localMessageId", false);

			unreadMessageCount = data.query().size() + "";

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return unreadMessageCount;
	}

    /**
     * Sets only notificationShown to "true" for rows with this server id.
     */
    public void updateReadStatus(String serverMessageId) {
        try {
            UpdateBuilder<Message, Integer> updateBuilder = getHelper().getThingDao().updateBuilder();

            updateBuilder.updateColumnValue("notificationShown", "true").where().eq("serverMessageId", serverMessageId);
            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	/**
	 * Returns the helper built in the constructor.
	 */
	private MessageDatabaseHelper getHelper() {
		return helper;
	}

	/**
	 * Sets the server archive flag on each non-archived message of the local consultation, one
	 * update per message matched by its server id.
	 */
	public void archiveAllLocalConsultationMessage(Consultation consultationObject) {
		try {
			ArrayList<Message> allMessages = getTopicMessagesListForTopicListScreenLocalConsultationId(consultationObject.getLocalConsultationId() + "");
			for (Message m : allMessages) {
				archiveLocalMessage(m.getServerMessageId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the local archive flag on each non-archived message of the local consultation, matched
	 * by its local message id.
	 */
	public void archiveAllConsultationMessageLocally(Consultation consultationObject) {
		try {
			ArrayList<Message> allMessages = getTopicMessagesListForTopicListScreenLocalConsultationId(consultationObject.getLocalConsultationId() + "");
			for (Message m : allMessages) {
				archiveMessageLocally(m.getLocalMessageId() + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Age from the newest patient message of the server consultation that has both a non-empty age
	 * and a non-empty topicbyuser; "NA" when none exists or on error. The query runs twice, once
	 * for the size and once for the row.
	 */
	public String getConsultationAge(String consultationId) {

		String age = "NA";

		try {
			QueryBuilder<Message, Integer> orderByQuery = getHelper().getThingDao().queryBuilder();

			orderByQuery.where().isNotNull("age").and().eq("consultationId", consultationId).and().like("domain", "patient").and().ne("age", "null").and()
					.ne("age", "").and().isNotNull("topicbyuser").and().ne("topicbyuser", "");
			orderByQuery.orderBy("localMessageId", false);

			if (orderByQuery.query().size() > 0) {
				age = orderByQuery.query().get(0).getAge();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return age;
	}

    /**
     * Same age rule, filtered by local consultation id.
     */
    public String getConsultationAgeFromLocalConsultationId(String localConsultationId) {

        String age = "NA";

        try {
            QueryBuilder<Message, Integer> orderByQuery = getHelper().getThingDao().queryBuilder();

            orderByQuery.where().isNotNull("age").and().eq("localConsultationId", localConsultationId).and().like("domain", "patient").and().ne("age", "null")
                    .and().ne("age", "").and().isNotNull("topicbyuser").and().ne("topicbyuser", "");
            orderByQuery.orderBy("localMessageId", false);

            if (orderByQuery.query().size() > 0) {
                age = orderByQuery.query().get(0).getAge();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return age;
    }

	/**
	 * Gender from the newest patient message with a non-empty gender and topicbyuser; "NA" when
	 * none exists.
	 */
	public String getConsultationGender(String consultationId) {

		String gender = "NA";

		try {
			QueryBuilder<Message, Integer> orderByQuery = getHelper().getThingDao().queryBuilder();

			orderByQuery.where().isNotNull("gender").and().eq("consultationId", consultationId).and().like("domain", "patient").and().ne("gender", "null")
					.and().ne("gender", "").and().isNotNull("topicbyuser").and().ne("topicbyuser", "");
			orderByQuery.orderBy("localMessageId", false);

			if (orderByQuery.query().size() > 0) {
				gender = orderByQuery.query().get(0).getGender();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return gender;
	}

    /**
     * Same gender rule, filtered by local consultation id.
     */
    public String getConsultationGenderFromLocalConsultationId(String localConsultationId) {

        String gender = "NA";

        try {
            QueryBuilder<Message, Integer> orderByQuery = getHelper().getThingDao().queryBuilder();

            orderByQuery.where().isNotNull("gender").and().eq("localConsultationId", localConsultationId).and().like("domain", "patient").and().ne("gender", "null")
                    .and().ne("gender", "").and().isNotNull("topicbyuser").and().ne("topicbyuser", "");
            orderByQuery.orderBy("localMessageId", false);

            if (orderByQuery.query().size() > 0) {
                gender = orderByQuery.query().get(0).getGender();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return gender;
    }

    /**
     * Walks the messages in reverse query order. The first doctor message with a user ends the
     * search with that user. An admin dynamic message met earlier only sets a candidate from its
     * params, which a later admin card or doctor message replaces. Returns null when nothing
     * matches.
     */
    public String getDoctorIdFromLocalConsultationId(String localConsultationId) {
        String dcotorId = null;

        try {
            List<Message> messageListTemp = getHelper().getThingDao().queryBuilder().where().eq("localConsultationId", localConsultationId).query();

            if (messageListTemp != null)
                Collections.reverse(messageListTemp);

            for (Message message : messageListTemp) {
                if (message.getUser() != null && message.isDoctor()) {
                    dcotorId = message.getUser();
                    break;
                } else if (message.isAdmin() && message.getType().equals(Message.Type.DYNAMICMESSAGE)) {
                    dcotorId = Utilities.getDoctorFromParams(message.getContentMeta());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dcotorId;
    }

	/**
	 * Matches the consultationId column against the argument and returns the first non-null
	 * forwhom, running the query twice; null for an empty id.
	 */
	public String getForWhom(String localConsultationId) {
		String forWhom = null;
		try {
			if (!TextUtils.isEmpty(localConsultationId)) {
				List<Message> messageListTemp = getHelper().getThingDao().queryBuilder().where().eq("consultationId", localConsultationId).and()
						.isNotNull("forwhom").query();
				if (messageListTemp.size() > 0) {
					forWhom = getHelper().getThingDao().queryBuilder().where().eq("consultationId", localConsultationId).and().isNotNull("forwhom").query()
							.get(0).getForwhom();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return forWhom;
	}

	/**
	 * adminMessageType of the first message in the local consultation that starts with
	 * "paymentReceivedAdminMessage", or null.
	 */
	public String getMessageAdminType(Consultation consultation) {
		String adminMessageFound = null;

		try {
			Message adminMessage = getHelper().getThingDao().queryBuilder().where().eq("localConsultationId", consultation.getLocalConsultationId())
					.and().like("adminMessageType", "paymentReceivedAdminMessage%").queryForFirst();
			if (adminMessage != null) {
				adminMessageFound = adminMessage.getAdminMessageType();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return adminMessageFound;
	}


	/**
	 * Returns the file-type message with this server id, or null.
	 */
	public Message getFileMesaageFromContentId(String messageId){
		Message message = null;

		QueryBuilder<Message, Integer> builder = getHelper().getThingDao().queryBuilder();
		try {
			message = builder.where().eq("serverMessageId", messageId).and().eq("type", Message.Type.FILE).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * First non-empty local id among rows with this server consultation id, in query order; null
	 * when none has one.
	 */
	public String getLocalConsultationIdFromServerConsultaionId(String onlineConsultationId) {
		String localConsultationId = null;

		try {
			List<Message> messageListTemp = getHelper().getThingDao().queryForEq("consultationId", onlineConsultationId);
			if (messageListTemp != null) {
				for (Message message : messageListTemp) {
					if (message.getLocalConsultationId() != null && !message.getLocalConsultationId().equalsIgnoreCase("")) {
						return message.getLocalConsultationId();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return localConsultationId;
	}

	/**
	 * Non-archived summary messages outside consultation "0", newest contentLocalTime first; null
	 * on error.
	 */
	public ArrayList<Message> getPrescriptionMessages() {
		ArrayList<Message> allMessages = null;
		try {
			QueryBuilder<Message, Integer> messageQuery = getHelper().getThingDao().queryBuilder();
			messageQuery.where().eq("type", Message.Type.SUMMARY).and().ne("archive", "true").and().ne("localArchive", "true").and().ne("consultationId", "0");
			messageQuery.orderBy("contentLocalTime", false);
			allMessages = new ArrayList<>(messageQuery.query());
		} catch (Exception e) {
			Lg.logException(e);
		}
		return allMessages;
	}
}

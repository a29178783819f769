/*
 * Opens the chat screen for a consultation chosen by topic or passed in directly. Each public open
 * method builds a ChatScreen intent marked as not coming from a notification, looks up the
 * consultation for the topic in ConsultationDatabaseManager, and passes everything to
 * startChatActivity. When no record exists for one of three built-in topics, startChatActivity
 * creates one. It then clears the unread count, saves the record and copies its fields into intent
 * extras before starting the activity. One lazily created instance is shared through getInstance,
 * and the topic getters at the end only read records.
 */
package com.quatevio.patients.app.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.constants.IntentConstants;

/**
 * Class to control the consultation operations
 */
public class ConsultationController
{

    /**
     * Lazily filled by getInstance. The class declares no instance fields, so every caller gets an
     * object with identical behavior.
     */
    static ConsultationController instance=null;

    /** getInstance() method */
    public static ConsultationController getInstance()
    {
        if(instance==null)
            instance = new ConsultationController();
        return instance;
    }

    /**
     * Static, so it can be called without the singleton. When consultation is null, topic must be
     * non-null because equalsIgnoreCase is called on it. Only the three built-in topics can
     * produce a new record here; any other unknown topic falls through to the lookup and usually
     * to the toast.
     */
    public static void startChatActivity(final Context currentContext, Consultation consultation, String topic, Intent chatActivityIntent)
    {
        if(consultation==null)
        {
            if (topic.equalsIgnoreCase("QuateVio Help"))
            {
                // Placeholder values are used for a built-in topic: server id "0" and age and
                // gender "NA". The record is stored before the re-read below.
                consultation = new Consultation();
                consultation.setTopic("QuateVio Help");
                consultation.setConsultationId("0");
                consultation.setAge("NA");
                consultation.setGender("NA");
                ConsultationDatabaseManager.getInstance().addConsultation(consultation);
            }
            if (topic.equalsIgnoreCase("Book a Lab Test"))
            {
                consultation = new Consultation();
                consultation.setTopic("Book a Lab Test");
                consultation.setConsultationId("0");
                consultation.setAge("NA");
                consultation.setGender("NA");
                ConsultationDatabaseManager.getInstance().addConsultation(consultation);
            }
            if (topic.equalsIgnoreCase("Buy Medicines & Health Products"))
            {
                consultation = new Consultation();
                consultation.setTopic("Buy Medicines & Health Products");
                consultation.setConsultationId("0");
                consultation.setAge("NA");
                consultation.setGender("NA");
                ConsultationDatabaseManager.getInstance().addConsultation(consultation);
            }
            // Re-reads by topic instead of keeping the object just built, so the chat receives
            // whatever the database returns. For a topic outside the built-ins with no stored
            // record, this stays null.
            consultation = ConsultationDatabaseManager.getInstance().getConsultationForTopic(topic);
        }
        if (consultation != null)
        {
            // Opening the chat counts as reading it, so the unread counter is reset to "0". The
            // record is saved again so the reset persists.
            consultation.setUnreadMessage("0");
            ConsultationDatabaseManager.getInstance().addConsultation(consultation);
            chatActivityIntent.putExtra("topic", consultation.getTopic());
            chatActivityIntent.putExtra("age", consultation.getAge());
            chatActivityIntent.putExtra("sex", consultation.getGender());
            // Every extra is sent as a String, so the numeric local id is concatenated onto "".
            // For example, local id 42 becomes "42".
            chatActivityIntent.putExtra("localConsultationId", "" + consultation.getLocalConsultationId());
            chatActivityIntent.putExtra("consultationId", consultation.getConsultationId());
            currentContext.startActivity(chatActivityIntent);
        } else {
            // Reached when neither the caller nor the database could supply a consultation.
            Toast.makeText(currentContext, "Please select a valid consultation", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * open a chat for a topic
     * Creates a consultation only if a consultation doesn't already exist
     **/
    public void openChatForTopicFromActivity(final Activity currentContext, String topic)
    {
        // The intent is built on the application context; only the target class is needed to
        // resolve ChatScreen.
        final Intent chatActivityIntent = new Intent(ApplicationValues.applicationContext, ChatScreen.class);
        chatActivityIntent.putExtra(IntentConstants.COMING_FROM_NOTIFICATION,false);
        // get corresponding consultation object
        // if the consultation doesn't already exist create it
        final Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationForTopic(topic);
        // The consultation may be null here; startChatActivity decides whether to create it or
        // show the toast.
        startChatActivity(currentContext,consultation,topic,chatActivityIntent);
    }

    /**
     * open a chat for a topic
     * Creates a consultation only if a consultation doesn't already exist
     **/
    public void openChatForTopic(final Context currentContext, String topic)
    {
        // Same flow as the Activity variant, but any Context is accepted as the launcher.
        final Intent chatActivityIntent = new Intent(ApplicationValues.applicationContext, ChatScreen.class);
        chatActivityIntent.putExtra(IntentConstants.COMING_FROM_NOTIFICATION,false);

        // get corresponding consultation object
        // if the consultation doesn't already exist create it
        final Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationForTopic(topic);
        startChatActivity(currentContext,consultation,topic,chatActivityIntent);
    }

    public void openChatForConsultation(final Activity currentContext, Consultation consultation)
    {
        // A null consultation is ignored without feedback. A non-null one skips the creation
        // branch in startChatActivity and uses its own topic.
        if(consultation==null)
        {
            return;
        }
        final Intent chatActivityIntent = new Intent(ApplicationValues.applicationContext, ChatScreen.class);
        chatActivityIntent.putExtra(IntentConstants.COMING_FROM_NOTIFICATION,false);
        startChatActivity(currentContext,consultation,consultation.getTopic(),chatActivityIntent);
    }


    /**
     * Private so instances come only from getInstance.
     */
    private ConsultationController()
    {

    }

    public void openLabStoreChat(final Activity currentActivity, final String topic, final String messageFromLabStoreHelpBottomSheet)
    {
        final Intent chatActivityIntent = new Intent(ApplicationValues.applicationContext, ChatScreen.class);
        chatActivityIntent.putExtra(IntentConstants.COMING_FROM_NOTIFICATION,false);

        // get corresponding consultation object
        // if the consultation doesn't already exist create it
        final Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationForTopic(topic);
        // These two extras must be added before startChatActivity, because that method starts the
        // activity with the intent as it stands.
        chatActivityIntent.putExtra("messageFromLabStoreHelpBottomSheet",messageFromLabStoreHelpBottomSheet);
        chatActivityIntent.putExtra("isComingFromLabStoreChatButton",true);

        startChatActivity(currentActivity,consultation,topic,chatActivityIntent);
    }
    public Consultation getBookLabTestConsultation(){
       // Returns null until a record for this topic has been stored, for example by
       // startChatActivity.
       return ConsultationDatabaseManager.getInstance().getConsultationForTopic("Book a Lab Test");
    }

    public Consultation getBuyMedicinesConsultation(){
       return ConsultationDatabaseManager.getInstance().getConsultationForTopic("Buy Medicines & Health Products");
    }


    public Consultation getHelpConsultation(){
        return ConsultationDatabaseManager.getInstance().getConsultationForTopic("QuateVio Help");
    }

}

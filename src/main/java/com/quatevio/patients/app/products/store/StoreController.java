/*
 * Routes store actions from the labs, health and medicines screens to the server and to chat. Lab
 * and health-package requests check connectivity first and either show a short toast or file a
 * lead through RestAPIUtilsV2. A prescription order is posted as a run of messages into the
 * buy-medicines consultation from ConsultationController, using the private wrappers over
 * MessageController, and then a buy-medicines lead is filed. One shared instance is reached
 * through getInstance.
 */
package com.quatevio.patients.app.products.store;

import android.widget.Toast;

import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.products.store.health.HealthPackageModel;
import com.quatevio.patients.app.products.store.labs.LabPackageModel;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel;
import com.quatevio.patients.app.products.store.medicines.PrescriptionModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;

import java.util.Calendar;

public class StoreController {

    /**
     * Equals "StoreController" and is passed as the tag argument to the text-message and
     * health-lead calls.
     */
    private static final String logTag = StoreController.class.getSimpleName();

    static StoreController instance;
    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor leaves this as the only way to obtain one.
     */
    public static StoreController getInstance() {
        if (instance == null) {
            instance = new StoreController();
        }
        return instance;
    }

    private StoreController() {}

    /**
     * Files a diagnostic lead named by the package's lab title, with type sent as the lead's kind;
     * the labs screen passes "bookButton", "talkButton" or "lessPriority". When offline this
     * method only shows a toast and keeps nothing for a later retry.
     */
    public void sendLabRequest(LabsHealthPackageModel labRequestModel, String type) {
        if (!Utilities.isNetworkConnected(ApplicationValues.appContext)) {
            Toast.makeText(ApplicationValues.appContext, "Please check your Internet connection", Toast.LENGTH_SHORT).show();
        } else {
            RestAPIUtilsV2.createDiagnosticLead(labRequestModel.getLabTitle(), type);
        }

    }

    /**
     * Files a lab lead for a package of the labs tab; selectedFrom is the button that chose it and
     * goes to the server as the lead's sub-source.
     */
    public void addPackage(LabPackageModel labPackageModel, String selectedFrom) {
        if (!Utilities.isNetworkConnected(ApplicationValues.appContext)) {
            Toast.makeText(ApplicationValues.appContext, "Please check your Internet connection", Toast.LENGTH_SHORT).show();
        } else {
            RestAPIUtilsV2.createDiagnosticLead(labPackageModel.getTitle(), selectedFrom);
        }
    }

    /**
     * Files a lead for a package of the health tab; package id 2 marks it as a health package.
     */
    public void requestHealthPackage(HealthPackageModel healthPackageModel) {
        if (!Utilities.isNetworkConnected(ApplicationValues.appContext)) {
            Toast.makeText(ApplicationValues.appContext, "Please check your Internet connection", Toast.LENGTH_SHORT).show();
        } else {
            RestAPIUtilsV2.createPackageLead(healthPackageModel.getTitle(), 2, "bookButton", logTag);
        }
    }

    /**
     * Posts the order into the buy-medicines consultation in a fixed order: an intro line, the
     * image, optional change notes, the address, a status message chosen by the hour, and a
     * delivery note. The chat messages are handed to MessageController whatever the connection
     * state; only the final lead call is skipped, with a toast, when offline.
     */
    public void sendPrescription(PrescriptionModel prescriptionModel) {
        Consultation consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();

        // Send prescription image
        sendSimpleTextMessage("This is the prescription you uploaded.", consultation);
        String filePath = prescriptionModel.getFilePath();
        String attacmentFileName = prescriptionModel.getFileName();
        sendGalleryImageInBackground(filePath, attacmentFileName, consultation);

        // Send the special instructions
        String instructions = prescriptionModel.getInstructions();
        // Null or empty instructions send no message; otherwise a leading line is added so the
        // text reads as changes to the order.
        if (instructions != null && instructions.length() > 0) {
            instructions = "I want to make following changes to my order -  \n" + instructions;
            sendSimpleTextMessage(instructions, consultation);
        }

        // Send the address of the user
        String address = prescriptionModel.getAddress().toString();
        address = "This is my address \n" + address;
        sendSimpleTextMessage(address, consultation);

        // If the order comes in between 9 AM and midnight the medicine desk is open.
        int currentHrOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs from 0 to 23, so the open-desk message covers 9:00 to 23:59 local time;
        // for example, at 08:45 the hour is 8 and the closed-desk message is sent, while at 23:30
        // the hour is 23 and the open one is sent.
        if (currentHrOfDay >= 9 && currentHrOfDay <= 23) {
            String status = "Please wait while we check the prescription and confirm the price of the medicines. We will notify in 30 minutes with the prices. The prescription and address you entered are shown above.";
            sendAutomatedAdminMessage(status, consultation);
        } else {
            String status = "Our medicine desk is closed at present. They will review your prescription and confirm the price of the medicines by 10 AM. Thanks for waiting. The prescription and address you entered are shown above.";
            sendAutomatedAdminMessage(status, consultation);
        }
        // Sent after the status message on both branches, so this note always ends the run of
        // admin messages.
        String lastMessage = "Depending on serviceability in your area the medicines typically reach within 24 hours after we send you price of medicines (in 30 mins) , and you make the payment via Cash on Delivery- COD or Online Payment.";
        sendAutomatedAdminMessage(lastMessage, consultation);

        // Lastly, update the server.
        if (!Utilities.isNetworkConnected(ApplicationValues.appContext)) {
            Toast.makeText(ApplicationValues.appContext, "Please check your Internet connection", Toast.LENGTH_SHORT).show();
        } else {
            RestAPIUtilsV2.createBuyMedicinesLead();
        }

    }



    private void sendSimpleTextMessage(String simpleTextMsg, Consultation consultation) {
        MessageController.getInstance().sendSimpleTextMessage(simpleTextMsg, consultation, false, logTag);
    }

    private void sendAutomatedAdminMessage(String adminMsg, Consultation consultation) {
        MessageController.getInstance().sendAdminMessage(adminMsg, consultation);
    }

    private void sendGalleryImageInBackground(String filePath, String fileName, Consultation consultation) {
        MessageController.getInstance().sendGalleryFileInBackground(filePath, fileName, consultation);
    }
}

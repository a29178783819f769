/*
 * Holds process-wide helpers that the job classes share: adding jobs to the queue kept in
 * ApplicationValues, a cached event bus that jobs post their result events to, the choice of
 * network client, and a fixed list of event names. Jobs enqueued through addJob run in the
 * background and report back by posting to getEventBus. cancelAllJobs empties that same queue off
 * the main thread.
 */
package com.quatevio.patients.app.jobs;

import android.content.Context;
import android.os.AsyncTask;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.clients.DAMockClient;
import com.quatevio.patients.networkService.clients.DANetworkClient;
import com.quatevio.patients.networkService.clients.DARetrofitClient;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class App {


    public static class PRIORITY {
    }

    enum NetworkClients {
        RETROFIT_CLIENT,
        MOCK_CLIENT
    }

    /**
     * When this is MOCK_CLIENT, getNetworkClient returns DAMockClient instead.
     */
    static NetworkClients networkClient = NetworkClients.RETROFIT_CLIENT; //default selection
    static ArrayList<String> eventNames;

    static EventBus eventBus = null;

    /**
     * Synchronized on the class, as is refreshJobState. When ApplicationValues has no job manager
     * yet, the job is dropped without error. addJobInBackground returns before the queue has
     * stored the job.
     */
    public synchronized static void addJob(final Job job) {
        ApplicationValues.getInstance();
        if(ApplicationValues.getJobManager() != null) {
            ApplicationValues.getInstance();
            ApplicationValues.getJobManager().addJobInBackground(job);
        }
        refreshJobState();

    }

    /**
     * Built on the first call and cached, so later calls return the same mutable list and any
     * change made by one caller is seen by all. The method is not synchronized, so two first calls
     * racing on different threads may each build a list.
     */
    public static ArrayList<String> getEventNames(){
        if(eventNames == null){
            eventNames = new ArrayList<>();
            String []callEvents = new String[]{
                    "sendMedsCart",
                    "paymentInitiation",
                    "installReferrer",
                    "ConsultationMarkedNotPending",
                    "deepLink",
                    "PaymentPopupEvent",
                    "SimplAllowed",
                    "sendReferralSMS",
                    "registerUserKey",
                    "ActivityOpen",
                    "CloseConsultationBottomDialog",
                    "fbShareSuccess",
                    "invalidConsultId",
                    "invalidContentId",
                    "paymentDataError",
                    "IntentNotificationShown",
                    "IntentNotificationAccepted",
                    "IntentNotificationDeclined"
            };
            for(String eventName: callEvents){
                eventNames.add(eventName);
            }
        }
        return eventNames;
    }

    /**
     * Caches EventBus.getDefault(), so every job and subscriber shares one bus.
     */
    public static EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        return eventBus;
    }

    /**
     * Reads networkClient on every call, so a change takes effect for the next job that asks.
     */
    public static DANetworkClient getNetworkClient() {
        switch (networkClient) {
            case MOCK_CLIENT: return DAMockClient.getInstance();
            case RETROFIT_CLIENT: return DARetrofitClient.getInstance();
            default: return DARetrofitClient.getInstance();
        }
    }



    public synchronized static void refreshJobState() {
        Utilities.isDebugMode();
    }


    public static void cancelAllJobs(Context context){
        ApplicationValues.getInstance();
        // The app's jobs carry no tags, which a tag constraint never matches, so the queue is
        // cleared instead; clear() may not run on the main thread.
        AsyncTask.execute(() -> ApplicationValues.getJobManager().clear());
    }

    /**
     * Runs its queue queries on a background thread. Any exception is printed, and the task
     * returns null.
     */
    static class JobStatusTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                ApplicationValues.getInstance();
                JobManager jm = ApplicationValues.getJobManager();

                // query the job manager state
                jm.getActiveConsumerCount();
                jm.countReadyJobs();
                jm.count();
                if(PostDataToUrlJob.currentPosts != null) {
                    PostDataToUrlJob.currentPosts.toString();
                }
                if(PostReplyJob.pendingMessageIds != null) {
                    PostReplyJob.pendingMessageIds.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}

package com.quatevio.patients.app.screens.askquery;

import android.content.Context;

/**
 * The classic ask-a-query form under the name that the newer screens import. The form itself is
 * {@link com.quatevio.patients.app.screens.AskQuery}; these entry points open it.
 */
public class AskQuery extends com.quatevio.patients.app.screens.AskQuery {

    public static void startAskQueryForSource(Context context, String source, boolean openedFromOffers) {
        launchForTopic(context, source, openedFromOffers);
    }

    public static void start(Context context, String source, boolean openedFromOffers) {
        launchForTopic(context, source, openedFromOffers);
    }

    public static void launch(Context context, String source, boolean openedFromOffers) {
        launchForTopic(context, source, openedFromOffers);
    }

    public static void startAskQuery(Context context, String source, boolean openedFromOffers) {
        launchForTopic(context, source, openedFromOffers);
    }

    /** The form asks who the query is for itself, so forWhom is not passed on. */
    public static void startAskQuery(Context context, String topic, String forWhom, String source) {
        launchWithDetails(context, topic, "", "", "", "", source, false);
    }

    /** The coupon is applied at payment, not on the form. */
    public static void startAskQueryFromLink(Context context, String source, boolean openedFromOffers, String couponCode) {
        launchForTopic(context, source, openedFromOffers);
    }

    public static void start(Context context, String topic, String age, String gender, String query,
                             String consultationId, String source, boolean openedFromOffers) {
        launchWithDetails(context, topic, age, gender, query, consultationId, source, openedFromOffers);
    }

    public static void launch(Context context, String topic, String age, String gender, String query,
                              String consultationId, String source, boolean openedFromOffers, boolean autoSubmit) {
        launchWithDetails(context, topic, age, gender, query, consultationId, source, openedFromOffers);
    }
}

/*
 * Hosts the help and support flow in one fragment container and serves as the interaction listener
 * for every level. onCreate reads the intent type, sets up the toolbar and adds the level-1
 * fragment built from the current patient's consultation info. onHelpSectionSelected is the single
 * callback for all levels. It sends a CTA to an answer screen, a chat or another level-3 list, or,
 * with no CTA, opens level 2 or the FAQ web page. It then turns the chosen option text into an
 * analytics event name. Deeper levels replace the container and go on the back stack, so back
 * steps up one level.
 */
package com.quatevio.patients.app.screens.supportHelp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.HelpSectionLevel1;
import com.quatevio.patients.app.screens.BaseCompatActivity;
import com.quatevio.patients.app.screens.WebViewActivity;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.app.screens.supportHelp.SupportHelpUtil.SupportCta;
import com.quatevio.patients.app.screens.supportHelp.answer.HelpSupportAnswerActivity;
import com.quatevio.patients.app.screens.supportHelp.answer.HelpSupportAnswerIssueActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Utilities;

public class HelpSupportActivity extends BaseCompatActivity implements OnFragmentInteractionListener {

    /**
     * Cached in onCreate from the current patient. It is passed to the level-1 and level-2
     * fragments and read for the paid or unpaid event prefix.
     */
    ConsultationInfo consultationInfo;
    public enum IssueSource {
        ConsultHelpScreen,
        HelpScreen
    }

    /**
     * FAQ type from the launching intent; it stays null when absent and is used only to build the
     * FAQ web URL.
     */
    String type;
    @Override
    protected void attachBaseContext(Context newBase) {
        // The localized context makes getResources return strings in the chosen language. This
        // matters because options are routed by comparing their text with these same resources.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    private void readIntentType() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            if (bundle.containsKey("type")) {
                type = bundle.getString("type");
            }
        }
    }
    /**
     * Pushes a new level-3 list. The empty second-level name keeps its labels to the first-level
     * text plus the chosen option.
     */
    private void showLevel3Fragment(SupportCta supportCta, String firstLevelName) {
        HelpSectionLevel3Fragment fragment = HelpSectionLevel3Fragment.newInstance(supportCta,firstLevelName,"");
        fragment.setInteractionListener(this);
        // The four animations are enter, exit, pop-enter and pop-exit. addToBackStack lets back
        // return to the previous level.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right,
                        R.anim.exit_to_left)
                .replace(R.id.helpsectionfragmentholder, fragment)
                .addToBackStack(PaymentSupportFragment.class.getSimpleName())
                .commit();
    }
    private void setUpToolBar(){

        LinearLayout backtxt = findViewById(R.id.lnrLyt_backtxt);
        backtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed pops the fragment back stack first and finishes the activity only
                // when no level remains.
                onBackPressed();
            }
        });

        TextView title = findViewById(R.id.txt_toolbarTitle);
        title.setText(getApplicationContext().getResources().getString(R.string.help_support_toolbar_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_section);

        readIntentType();
        setUpToolBar();
        // Requires a current patient. The same info object is reused for level 2 and for event
        // names.
        consultationInfo = ApplicationValues.currentPatient.getConsultationInfo();
        HelpSectionLevel1Fragment fragment = HelpSectionLevel1Fragment.newInstance(consultationInfo);
        fragment.setInteractionListener(this);
        // The first level is added without a back-stack entry, so back from it closes the
        // activity.
        getSupportFragmentManager().beginTransaction().add(R.id.helpsectionfragmentholder, fragment).commit();
    }

    @Override
    public void onHelpSectionSelected(HelpSectionLevel1 listItem, SupportCta supportCta, String firstLevelName,
                                      String screenName, String optionName) {

        if (null != supportCta) {

            // Passed as the source name to every answer screen started below.
            String eventSource = HelpSupportActivity.class.getSimpleName();

            // A CTA without a case here starts nothing and goes straight to event reporting.
            switch (supportCta) {
                case CTA_HELP_SUPPORT:
                    // Generic issue form: empty answer text, a submit button, and the option text
                    // passed along.
                    HelpSupportAnswerIssueActivity.start(this,
                            getResources().getString(R.string.help_support_title),
                            getResources().getString(R.string.help_support_talk_to_support), "",
                            getResources().getString(R.string.submit_btn), optionName, eventSource);
                    break;

                case CTA_HELP_LABS:

                    // Labs and medicine screens open only when Utilities.isIndiaCountry() is true.
                    // Elsewhere nothing starts, but the event below is still reported.
                    if (Utilities.isIndiaCountry()) {
                        HelpSupportAnswerIssueActivity.start(this,
                                getResources().getString(R.string.help_support_issue_with_diet_chart),
                                getResources().getString(R.string.help_support_doubts_about_labs), "",
                                getResources().getString(R.string.submit_btn), optionName, eventSource);
                    }
                    break;

                case CTA_HELP_MEDICINE:
                    if (Utilities.isIndiaCountry()) {
                        HelpSupportAnswerIssueActivity.start(this,
                                getResources().getString(R.string.help_support_issue_with_diet_chart),
                                getResources().getString(R.string.help_support_doubts_about_medicine), "",
                                getResources().getString(R.string.submit_btn), optionName, eventSource);
                    }
                    break;
                case CTA_HOW_TO_PAY:
                    // The answer text depends on the country, and the button reads call us instead
                    // of submit.
                    String answer = Utilities.isIndiaCountry() ? getResources().getString(R.string.txt_payment_support) :
                            getResources().getString(R.string.txt_payment_support_global);

                    HelpSupportAnswerIssueActivity.start(this,
                            getResources().getString(R.string.help_support_title),
                            getResources().getString(R.string.help_support_how_do_i_pay), answer,
                            getResources().getString(R.string.help_support_call_us),
                            optionName, eventSource);
                    break;
                case CTA_ISSUE_CURRENT_CONSULT:
                    // Opens the chat for whatever consultation the controller currently holds as
                    // the help consultation.
                    Consultation consultation = ConsultationController.getInstance().getHelpConsultation();
                    ConsultationController.getInstance().openChatForConsultation(this, consultation);
                    break;
                case CTA_TALK_TO_DOC:
                    AskQuery.startAskQueryForSource(this, "HelpSupportActivity_CTA_TALK_TO_DOC", false);
                    break;

                case CTA_SUPPORT_ANSWER:
                    // Each option is matched by exact text against the localized resources. The
                    // checks are separate ifs rather than else-if, so every comparison runs, and
                    // text that matches none opens nothing. Fixed answers use
                    // HelpSupportAnswerActivity; options that need a written issue use
                    // HelpSupportAnswerIssueActivity.
                    if (optionName.equals(getResources().getString(R.string.help_support_chats_got_deleted))) {
                        // The answer joins the two strings directly, with no separator between
                        // them.
                        HelpSupportAnswerActivity.start(this,
                                getResources().getString(R.string.help_support_title),
                                getResources().getString(R.string.help_support_chats_got_deleted),
                                getResources().getString(R.string.help_support_cannot_retrieve_after_delete) + getResources().getString(R.string.help_support_is_there_anything_else),
                                "Go back to homepage",
                                optionName, eventSource);
                    }

                    if (optionName.equals(getResources().getString(R.string.help_support_delete_chats))) {
                        HelpSupportAnswerActivity.start(this,
                                getResources().getString(R.string.help_support_title),
                                getResources().getString(R.string.help_support_delete_chats),
                                getResources().getString(R.string.help_support_how_to_delete),
                                "Go back to homepage",
                                optionName, eventSource);
                    }

                    if (optionName.equals(getResources().getString(R.string.help_support_how_do_i_pay))) {

                        // Users in India get card, netbanking, wallet and phone-payment lines;
                        // other users get only the card line. Each line is joined by a newline.
                        String answerMessage = Utilities.isIndiaCountry() ?
                                getResources().getString(R.string.help_support_ways_to_pay) + "\n" +
                                        getResources().getString(R.string.help_support_credit_or_debit_card) + "\n" +
                                        getResources().getString(R.string.help_support_netbanking) + "\n" +
                                        getResources().getString(R.string.help_support_paytm_wallet) + "\n" +
                                        getResources().getString(R.string.help_support_phone_pe) + "\n" +
                                        getResources().getString(R.string.help_support_how_to_make_payment)

                                : getResources().getString(R.string.help_support_ways_to_pay) + "\n" +
                                getResources().getString(R.string.help_support_credit_or_debit_card) + "\n" +
                                getResources().getString(R.string.help_support_how_to_make_payment);

                        HelpSupportAnswerActivity.start(this,
                                getResources().getString(R.string.help_support_title),
                                getResources().getString(R.string.help_support_how_do_i_pay),
                                answerMessage,
                                "Go back to homepage",
                                optionName, eventSource);
                    }

                    if (optionName.equals(getResources().getString(R.string.help_support_tried_payment_failed))) {
                        // After the internet and retry hints, users in India see four payment
                        // methods and other users see only the card.
                        String answerMessage = Utilities.isIndiaCountry() ?
                                getResources().getString(R.string.help_support_check_internt) + "\n" +
                                        getResources().getString(R.string.help_support_if_internet_pay_again) + "\n" +
                                        getResources().getString(R.string.help_support_try_different_payment_method) + " \n" +
                                        getResources().getString(R.string.help_support_credit_or_debit_card) + " \n" +
                                        getResources().getString(R.string.help_support_netbanking) + " \n" +
                                        getResources().getString(R.string.help_support_paytm_wallet) + " \n" +
                                        getResources().getString(R.string.help_support_phone_pe) : getResources().getString(R.string.help_support_check_internt) + "\n" +
                                getResources().getString(R.string.help_support_if_internet_pay_again) + "\n" +
                                getResources().getString(R.string.help_support_try_different_payment_method) + " \n" +
                                getResources().getString(R.string.help_support_credit_or_debit_card);

                        HelpSupportAnswerActivity.start(this,
                                getResources().getString(R.string.help_support_title),
                                getResources().getString(R.string.help_support_tried_payment_failed),
                                answerMessage,
                                "Go back to homepage",
                                optionName, eventSource);
                    }

                    if (optionName.equals(getResources().getString(R.string.help_support_issue_with_referral))) {

                        // Three resource strings are concatenated directly into one answer.
                        HelpSupportAnswerActivity.start(this,
                                getResources().getString(R.string.help_support_title),
                                getResources().getString(R.string.help_support_issue_with_referral),
                                getResources().getString(R.string.help_support_send_details_of_friends) +
                                        getResources().getString(R.string.help_support_team_will_get_back_in) +
                                        getResources().getString(R.string.help_support_spend_atleast_10_from_not_wallet),
                                "Go back to homepage",
                                optionName, eventSource);
                    }

                    if (optionName.equals(getResources().getString(R.string.help_support_already_paid))) {
                        // The heading shows the money-deducted text rather than the option text,
                        // and the button offers an image upload.
                        String message = getResources().getString(R.string.help_support_sorry_for_inconvenience) + "\n" + getResources().getString(R.string.help_support_please_upload_screenshot);
                        HelpSupportAnswerActivity.start(this,
                                getResources().getString(R.string.help_support_title),
                                getResources().getString(R.string.help_support_money_deducted), message,
                                getResources().getString(R.string.help_support_upload_image), optionName, eventSource);
                    }


                    if (optionName.equals(getResources().getString(R.string.help_support_diet_chart_not_opening))) {
                        HelpSupportAnswerIssueActivity.start(this,
                                getResources().getString(R.string.help_support_title),
                                getResources().getString(R.string.help_support_diet_chart_not_opening), "",
                                getResources().getString(R.string.submit_btn), optionName, eventSource);
                    }

                    if (optionName.equals(getResources().getString(R.string.help_support_not_happy_with_diet_chart))) {
                        HelpSupportAnswerIssueActivity.start(this,
                                getResources().getString(R.string.help_support_title),
                                getResources().getString(R.string.help_support_not_happy_with_diet_chart), "",
                                getResources().getString(R.string.submit_btn), optionName, eventSource);
                    }


                    if (optionName.equals(getResources().getString(R.string.help_support_want_different_doctor))) {

                        HelpSupportAnswerIssueActivity.start(this,
                                getResources().getString(R.string.help_support_title),
                                getResources().getString(R.string.help_support_want_different_doctor), "",
                                getResources().getString(R.string.submit_btn), optionName, eventSource);
                    }

                    if (optionName.equals(getResources().getString(R.string.help_support_doc_not_replying))) {
                        // Doctor-not-replying and doctor-not-called share the same emergency
                        // message.
                        final String message = getResources().getString(R.string.help_support_doctor_maybe_busy_with_emergency);

                        HelpSupportAnswerIssueActivity.start(this,
                                getResources().getString(R.string.help_support_title),
                                getResources().getString(R.string.help_support_doc_not_replying), message,
                                getResources().getString(R.string.submit_btn), optionName, eventSource);
                    }

                    if (optionName.equals(getResources().getString(R.string.help_support_doc_not_called))) {
                        final String message = getResources().getString(R.string.help_support_doctor_maybe_busy_with_emergency);

                        HelpSupportAnswerIssueActivity.start(this,
                                getResources().getString(R.string.help_support_title),
                                getResources().getString(R.string.help_support_doc_not_called), message,
                                getResources().getString(R.string.submit_btn), optionName, eventSource);
                    }

                    if (optionName.equals(getResources().getString(R.string.help_support_doc_no_prescription))) {
                        final String message = getResources().getString(R.string.help_support_doc_will_send_prescription);
                        HelpSupportAnswerIssueActivity.start(this,
                                getResources().getString(R.string.help_support_title),
                                getResources().getString(R.string.help_support_doc_no_prescription), message,getResources().getString(R.string.submit_btn),
                                optionName, eventSource);
                    }

                    if (optionName.equals(getResources().getString(R.string.help_support_about_old_consultations))) {
                        HelpSupportAnswerIssueActivity.start(this,
                                getResources().getString(R.string.help_support_title),
                                getResources().getString(R.string.help_support_about_old_consultations), "", getResources().getString(R.string.submit_btn),
                                optionName, eventSource);
                    }
                    if (optionName.equals(getResources().getString(R.string.help_support_not_happy_with_answers))) {
                        HelpSupportAnswerIssueActivity.start(this,
                                getResources().getString(R.string.help_support_title),
                                getResources().getString(R.string.help_support_not_happy_with_answers),
                                "", getResources().getString(R.string.submit_btn),
                                optionName, eventSource);
                    }
                    // Lab and medicine doubts open a chat for a fixed topic instead of an answer
                    // screen.
                    if (optionName.equals(getResources().getString(R.string.help_support_doubt_about_labs))) {
                        HomeScreenNewActivity.openChatForTopic(this, "Book a Lab Test");
                    }
                    if (optionName.equals(getResources().getString(R.string.help_support_doubts_about_medicine))) {
                        ConsultationController.getInstance().openChatForTopicFromActivity(this, "Buy Medicines & Health Products");
                    }

                    break;

                // These four CTAs open another level-3 list, and firstLevelName is the label the
                // caller built. Example: tapping position 3 ("Other") of CTA_ALL_PAID under first
                // level "A" gives a new list for CTA_OTHER_CONSULT_ISSUE with the first level "A.
                // Other".
                case CTA_OTHER_CONSULT_ISSUE:
                case CTA_OTHER:
                case CTA_ALL_PAID:
                case CTA_DIET_OLDCONSULT_PAID:
                    showLevel3Fragment(supportCta,firstLevelName);
                    break;
            }
        } else if (listItem != null && listItem.getSubsections() != null) {
            // While the FAQ experiment runs, the FAQ web page replaces the in-app levels. The
            // activity then finishes and returns before event reporting.
            if (GrowthPodExperimentController.isFaqSupportRunning()) {
                WebViewActivity.openWebView(this, GrowthPodExperimentController.getFinalFaqUrl(type), getString(R.string.help_support_toolbar_title));
                finish();
                return;
            } else {
                HelpSectionLevel2Fragment fragment = HelpSectionLevel2Fragment.newInstance(consultationInfo, listItem);
                fragment.setInteractionListener(this);
                // Skips the commit when the activity is already finishing.
                if (!isFinishing()) {
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right,
                            R.anim.exit_to_left).replace(R.id.helpsectionfragmentholder, fragment).addToBackStack(PaymentSupportFragment.class.getSimpleName()
                    ).commit();
                }
            }
        }

        // Only options with text are reported.
        if(!TextUtils.isEmpty(optionName)) {
            // Event name is derived from the selected option text
            String eventName = optionName.contains(getResources().getString(R.string.help_support_talk_to_support)) ?
                    getResources().getString(R.string.help_support_other_issues) :
                    optionName;

            // replaceAll takes a regex, hence the escaped dot and question mark. The steps turn ".
            // " into a space, drop "?" and commas, change spaces to underscores, then lower-case
            // the result. Example: "Why, doc? Help. Now" becomes "why_doc_help_now".
            eventName = eventName.replaceAll("\\. ", " ");
            eventName = eventName.replaceAll("\\?", "");
            eventName = eventName.replaceAll(",", "");
            eventName = eventName.replaceAll(" ", "_");
            eventName = eventName.toLowerCase();

            // Compared with the raw talk-to-support text, ignoring case. A match gains a paid_ or
            // unpaid_ prefix according to consultationInfo.isSupportEnabled().
            if(eventName.equalsIgnoreCase(getResources().getString(R.string.help_support_talk_to_support))) {
                if (consultationInfo.isSupportEnabled()){
                    eventName = "paid_"+eventName;
                }else {
                    eventName = "unpaid_"+eventName;
                }
            }

            // screenName is the source passed by the calling fragment, such as
            // "HelpSectionLevel3".
            EventReporterUtilities.reportEvent(eventName,
                    ApplicationValues.currentPatient.getId(),
                    "",
                    screenName);
        }
    }
}

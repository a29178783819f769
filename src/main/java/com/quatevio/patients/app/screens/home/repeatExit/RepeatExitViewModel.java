/*
 * Holds the state of one repeat-exit question screen and turns a submitted choice into the next
 * step. A screen creates it with itself as the view and fills in the display strings. As the user
 * picks, it calls selectOption, which stores the tag, shows or hides the feedback input through
 * the view and asks the view to refresh. For a level-1 tag, submit opens a level-2 screen. For a
 * level-2 tag, it sends the feedback to the server, sends an urgent chat message built from static
 * labels the level-1 and level-2 activities stored, and opens a level-3 screen.
 */
package com.quatevio.patients.app.screens.home.repeatExit;

import android.text.TextUtils;

import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.screens.home.repeatExit.level1.RepeatExitLevel1Activity;
import com.quatevio.patients.app.screens.home.repeatExit.level1.RepeatExitLevel1View;
import com.quatevio.patients.app.screens.home.repeatExit.level2.RepeatExitLevel2Activity;
import com.quatevio.patients.app.screens.home.repeatExit.level2.RepeatExitLevel2View;
import com.quatevio.patients.common.RestAPIUtilsV2;

public class RepeatExitViewModel {

    /**
     * Radio-button tags are parsed into these by name with valueOf, and the name is sent to the
     * server as the feedback type. LVL1 tags belong to the first screen and LVL2 tags to the
     * second.
     */
    public enum OptionTags {
        LVL1_WANT_DIFF_DOCTOR,
        LVL1_PAYMENT_PROBLEM,
        LVL1_OTHER,
        LVL2_WANT_SAME_DOCTOR_AS_BEFORE,
        LVL2_WANT_DIFF_DOCTOR,
        LVL2_WANT_DIFF_DOCTOR_OTHER,
        LVL2_PAYMENT_PROBLEM,
        LVL2_OTHER,
    }

    /**
     * Null until an option is picked; submit refuses to go on while it is null.
     */
    private OptionTags selectedOption;
    private String[] optionLabels;
    private String hint;
    private String question;
    private String helpText;
    private String submitLabel;
    private String[] optionValues;
    private String source;
    private RepeatExitLevelView view;

    /**
     * Starts false and is switched through the view's showFeedbackInput and hideFeedbackInput. The
     * level-1 activity reads it to choose between the typed text and an empty string.
     */
    private boolean feedbackEnabled;



    public RepeatExitViewModel(RepeatExitLevelView view) {
        this.view = view;
        feedbackEnabled = false;
    }

    /**
     * Level-1 tags cast the view to RepeatExitLevel1View and level-2 tags cast it to
     * RepeatExitLevel2View, so the view must implement the interface matching the tags it offers.
     * The topic looks up the consultation that receives the urgent message, and exitType is passed
     * to the server as given.
     */
    public void submit(String topic,String consultationId,String text,String exitType){
        // With no choice yet, it shows a toast and stops without any network call.
        if(selectedOption == null) {
            view.showMessage("Please select an option");
            return;
        }
        switch (selectedOption){
            // Level-1 tags only navigate; nothing is sent until a level-2 choice is submitted.
            case LVL1_WANT_DIFF_DOCTOR:
                ((RepeatExitLevel1View)view).openLevel2ForDoctorChange();
                break;
            case LVL1_PAYMENT_PROBLEM:
                ((RepeatExitLevel1View)view).openLevel2ForPayment();
                break;
            case LVL1_OTHER:
                ((RepeatExitLevel1View)view).openLevel2ForOther();
                break;
            // This tag and the next one go ahead even with empty text, while the three after them
            // require text.
            case LVL2_WANT_SAME_DOCTOR_AS_BEFORE:
                // The feedback goes out first. If the chat message below fails, the error is
                // caught and printed, and navigation to level 3 still happens.
                RestAPIUtilsV2.sendPaymentFeedback(topic,consultationId,selectedOption.toString(),text,exitType);
                try {
                    // Built from static labels the two activities saved when options were checked.
                    // For example, saved texts A and B with typed text C give "Urgent - A. B C.
                    // Please call me now to help me."
                    String urgentMessage = "Urgent - " + RepeatExitLevel1Activity.selectedOptionText + ". " + RepeatExitLevel2Activity.selectedOptionLabel + " " + text + ". Please call me now to help me.";
                    MessageController.getInstance().sendSimpleTextMessage(urgentMessage, ConsultationDatabaseManager.getInstance().getConsultationForTopic(topic), true, source);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((RepeatExitLevel2View)view).openLevel3AfterDifferentDoctor();
                break;
            case LVL2_WANT_DIFF_DOCTOR:
                RestAPIUtilsV2.sendPaymentFeedback(topic,consultationId,selectedOption.toString(),text,exitType);
                try {
                    String urgentMessage = "Urgent - " + RepeatExitLevel1Activity.selectedOptionText + ". " + RepeatExitLevel2Activity.selectedOptionLabel + " " + text + ". Please call me now to help me.";
                    MessageController.getInstance().sendSimpleTextMessage(urgentMessage, ConsultationDatabaseManager.getInstance().getConsultationForTopic(topic), true, source);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((RepeatExitLevel2View)view).openLevel3AfterPayment();
                break;
            case LVL2_WANT_DIFF_DOCTOR_OTHER:
                // Typed text is mandatory for this tag; null or empty text shows a toast and sends
                // nothing.
                if(TextUtils.isEmpty(text)){
                    view.showMessage("Please enter your feedback");
                    return;
                }
                RestAPIUtilsV2.sendPaymentFeedback(topic,consultationId,selectedOption.toString(),text,exitType);
                try {
                    String urgentMessage = "Urgent - " + RepeatExitLevel1Activity.selectedOptionText + ". " + RepeatExitLevel2Activity.selectedOptionLabel + " " + text + ". Please call me now to help me.";
                    MessageController.getInstance().sendSimpleTextMessage(urgentMessage, ConsultationDatabaseManager.getInstance().getConsultationForTopic(topic), true, source);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((RepeatExitLevel2View)view).openLevel3AfterCallRequest();
                break;
            case LVL2_PAYMENT_PROBLEM:
                if(TextUtils.isEmpty(text)){
                    view.showMessage("Please enter your feedback");
                    return;
                }
                RestAPIUtilsV2.sendPaymentFeedback(topic,consultationId,selectedOption.toString(),text,exitType);
                try {
                    // This case and LVL2_OTHER leave out the level-2 label: saved text A with
                    // typed text C gives "Urgent - A. C. Please call me now to help me."
                    String urgentMessage = "Urgent - " + RepeatExitLevel1Activity.selectedOptionText + ". " + text + ". Please call me now to help me.";
                    MessageController.getInstance().sendSimpleTextMessage(urgentMessage, ConsultationDatabaseManager.getInstance().getConsultationForTopic(topic), true, source);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((RepeatExitLevel2View)view).openLevel3AfterOther();
                break;
            case LVL2_OTHER:
                if(TextUtils.isEmpty(text)){
                    view.showMessage("Please enter your feedback");
                    return;
                }
                RestAPIUtilsV2.sendPaymentFeedback(topic,consultationId,selectedOption.toString(),text,exitType);
                try {
                    String urgentMessage = "Urgent - " + RepeatExitLevel1Activity.selectedOptionText + ". " + text + ". Please call me now to help me.";
                    MessageController.getInstance().sendSimpleTextMessage(urgentMessage, ConsultationDatabaseManager.getInstance().getConsultationForTopic(topic), true, source);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((RepeatExitLevel2View)view).openLevel3AfterSameDoctor();
                break;

        }
    }

    /**
     * Called when the user checks an option. Level-1 tags hide the feedback input and level-2 tags
     * show it, then refresh lets the view rebind the model so the new state appears. option must
     * not be null: the switch on it throws NullPointerException after the field has already been
     * set.
     */
    public void selectOption(OptionTags option){
        selectedOption = option;
        switch (option){
            case LVL1_WANT_DIFF_DOCTOR:
                view.hideFeedbackInput();
                break;
            case LVL1_PAYMENT_PROBLEM:
                view.hideFeedbackInput();
                break;
            case LVL1_OTHER:
                view.hideFeedbackInput();
                break;
            case LVL2_WANT_SAME_DOCTOR_AS_BEFORE:
                view.showFeedbackInput();
                break;
            case LVL2_WANT_DIFF_DOCTOR:
                view.showFeedbackInput();
                break;
            case LVL2_WANT_DIFF_DOCTOR_OTHER:
                view.showFeedbackInput();
                break;
            case LVL2_PAYMENT_PROBLEM:
                view.showFeedbackInput();
                break;
            case LVL2_OTHER:
                view.showFeedbackInput();
                break;
        }
        view.refresh();
    }

    /**
     * TextUtils.isEmpty treats null as empty, so this is true only for text of length one or more.
     */
    public boolean hasText(String text){
        return !TextUtils.isEmpty(text);
    }

    public OptionTags getSelectedOption() {
        return selectedOption;
    }

    public String[] getOptionLabels() {
        return optionLabels;
    }

    public String getHint() {
        return hint;
    }

    public String getHelpText() {
        return helpText;
    }

    public String[] getOptionValues() {
        return optionValues;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    public void setSubmitLabel(String submitLabel) {
        this.submitLabel = submitLabel;
    }

    public void setSelectedOption(OptionTags selectedOption) {
        this.selectedOption = selectedOption;
    }

    /**
     * Passed along with the urgent chat message in submit.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public void setOptionLabels(String[] optionLabels) {
        this.optionLabels = optionLabels;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Called back from the view's show/hide feedback methods, as the level-1 activity does.
     */
    public void setFeedbackEnabled(boolean feedbackEnabled) {
        this.feedbackEnabled = feedbackEnabled;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public void setOptionValues(String[] optionValues) {
        this.optionValues = optionValues;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}

/*
 * Carries a context, label and subtitle for one payment list entry, plus fixed arrays of review
 * content: two integer ranges, ten review templates matched in count by ten masked names, and
 * twenty-three review texts matched in count by twenty-three reviewer names. inflateItem records
 * the requested position and gets a LayoutInflater from the context, then returns null, and the
 * fragment's addPaymentView skips a null view. PaymentModePresenterImpl.addHeaderView creates one
 * with an empty label and subtitle and calls inflateItem(3).
 */
package com.quatevio.patients.app.labsselfserve.dependency.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class PaymentModeDynamicView {

    /**
     * Both ranges are length-2 arrays, so their only valid indexes are 0 and 1.
     */
    private int[] firstRange = new int[]{3, 5};

    private int[] secondRange = new int[]{4, 6};

    /**
     * Each of the ten templates holds exactly one %s placeholder and starts and ends with an
     * escaped double quote, so String.format with one name argument fills it and the quotes appear
     * in the output.
     */
    private String[] reviewTemplates = new String[]{
            "\"I recommend CareConnect happily. The doctor was friendly and patient. Thanks %s\"",
            "\"Thanks a lot %s. You understood my problem and helped me! \"",
            "\"Very satisfied with consultation with %s. Listened without hurry and gave correct medicines.\"",
            "\"Thanks %s. You are friendly and caring. Really appreciate it!\"",
            "\"Am grateful to you %s. I had been stressed for a while, but you have really helped! \"",
            "\"Very good doctor. Good, solid, deep medical knowledge. Kind also. Thanks %s\"",
            "\"Had met many doctors had not recovered. Followed doctor advise. Feel much better. Thanks %s. \"",
            "\"Had been quite stressed for many days. Will follow treatment given by %s\"",
            "\"Nice doctor. Doesn\u2019t give unnecessary medicines. Good advise. Thanks %s\"",
            "\"Good diagnosis. Have followed advise and have been improving. Thanks %s\""
    };

    /**
     * Ten entries, the same length as reviewTemplates, so one index from 0 to 9 selects from both;
     * each entry is a first name followed by asterisks.
     */
    private String[] maskedNames = new String[]{ "Tara ****", "Nila *******",
            "Veda ***", "Isha ****",
            "Ravi ********", "Mira ****",
            "Lata ********", "Uma ******",
            "Dev *****", "Om *****"};

    /**
     * Twenty-three plain texts with no placeholders, the same length as reviewerNames, so an index
     * from 0 to 22 picks a text and a name together.
     */
    private String[] reviewTexts = new String[]{
            "Thank you so much for attention to details, Dr.. Interaction with you was very helpful. :)",
            "Dr is too good I hope my problem will be solved soon thank u so much doctor. God bless!",
            "Great Advice, Polite and Kind. Followed up very sincerely and gave very correct guidance. Also accurately diagnosed the issues. Once again, thanks doc!",
            "the doctor is polite and has suggested medicine hope it works on me. have a good day doctor. thankyou! ",
            "Nice Doc and has dedication towards the job, one can openly share the problem",
            "dr is very good in nature and i am satisfied and comfortable. Already feel better. lets see how it goes after complete medication course.",
            "excellent conversation! Doctor very detail oriented. Thanks doctors, am grateful!",
            "Good doctor..... diagnosis was correct and I got relieve from my problem...",
            "amazing app. And thank you doctor, and its easy to get the solution just by sitting in home",
            "very good & helpful doctor.. answer the query very calmly.. will definitely recommend doctor as well as the app",
            "doctor was extremely kind. even though it was a late time, spent time with me, made me understand issue. gave medicines also which are antibiotic. so great. ",
            "its nice being able to talk to good doctors online, without having to go to clinic and waiting. thank you doctor for listening patiently. have already exercises recommended by you and feel better. ",
            "i knew my problem was more about lifestyle than about some specific disease. thanks for helping me understand this properly and helping me start on road to health, without heavy medicines. ",
            "open minded doctor. despite me asking many questions did not get angry, and impatient. have started taking precautions suggested and feels better. ",
            "i hate medicines. i have many allergies. doctor suggested lifestyle changes rather than medicines unlike many medicines. thank you doctor. i will ask if i have more questions. thanks",
            "Doctor is very patient and asks all imp questions. happy with da diagnosis...",
            "Got help from the doctor late at night. really useful... Dr is best..",
            "Really Good. Doctor is very kind and explained everything properly.. God Bless!",
            "Was looking for a cure for my condition for a long time and finally got the doctor who listens to me and provide the cure. Thanks a lot.",
            "Experienced doctor. Understood my symptoms and gave medication accordingly. Really helpful.",
            "Dr is really quick in response. Awsome doctor. Highly recommended",
            "Doctor gives time and proper diagnosis. Very happy. Thank you",
            "Dr is kind and helping. Happy with the diagnosis provided. Got quick help when i need the most."
    };

    /**
     * Any index past 22 here or in reviewTexts throws ArrayIndexOutOfBoundsException.
     */
    private String[] reviewerNames = new String[]{ "Arjun Varma",  "Nikhil Sen",  "Tarun", "Rohan Sen",  "Vikram T", "Meghna Iyer",
            "Pallavi Rao", "Kunal M", "Siddharth Bose", "Geeta Devi",
            "Lavanya Mohan","Nandini Kapoor","Pooja Shah","Kavya Dutta","Revathi Menon",
            "Deepa Lakshmi","Manish Singh","Rakesh Thakur","Usha Prakash", "Gaurav Mishra",
            "Bunty Dutta","Hari Venkatesh ","Imran Qureshi"};
    /**
     * Overwritten by every inflateItem call, so it holds only the latest position.
     */
    private int position;
    private String label;
    private String subtitle;

    /**
     * Must be non-null, because inflateItem calls getSystemService on it.
     */
    private Context context;

    /**
     * Stores references only, and nothing is inflated until inflateItem runs.
     */
    public PaymentModeDynamicView(Context context, String label, String subtitle) {
        this.context = context;
        this.label = label;
        this.subtitle = subtitle;
    }

    /**
     * getSystemService returns Object, so its result is cast to LayoutInflater, and the method
     * then returns null whatever the position.
     */
    public View inflateItem(int position) {
        this.position = position;
        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return null;
    }



    public interface onClickListener {
    }

}

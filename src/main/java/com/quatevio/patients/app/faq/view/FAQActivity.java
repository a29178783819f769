/*
 * Shows an FAQ screen with three sections and, from its call-to-action button, passes the payment
 * details it was given on to the payment flow. launch packs consult, doctor, slot, amount and
 * source into the Intent, and onCreate reads them back. onCreate also parses two bundled JSON
 * assets with Gson, picks their Hindi or English lists by the stored language, and binds each list
 * to an FAQContainer through its own adapter. attachBaseContext runs before onCreate and applies
 * the stored locale, so string resources such as the issues array come out in the same language.
 */
package com.quatevio.patients.app.faq.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.R;
import com.quatevio.patients.app.faq.adapter.CommonlyAskedQuestionAdapter;
import com.quatevio.patients.app.faq.adapter.IssuesTreatedOnlineAdapter;
import com.quatevio.patients.app.faq.adapter.PaymentPrivacyQuesnAdapter;
import com.quatevio.patients.app.faq.model.CommonQuesModel;
import com.quatevio.patients.app.faq.model.CommonlyAskedQuesModel;
import com.quatevio.patients.app.faq.model.PaymentPrivacyQuesModel;
import com.quatevio.patients.app.faq.model.PaymentQuesnModel;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.constants.IntentConstants;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FAQActivity extends AppCompatActivity {

    private final String TAG = "FAQActivity";

    /**
     * The three sections are custom containers from activity_faq; each gets its adapter only once
     * in onCreate.
     */
    private FAQContainer commonQuestionsContainer;
    private FAQContainer treatedOnlineContainer;
    private FAQContainer privacyContainer;
    LinearLayout backLayout;
    Button startConsultationButton;
    CommonQuesModel commonQuestions;
    PaymentQuesnModel paymentQuestions;

    /**
     * Copied from the launching Intent in onCreate. Any of these may be null when the caller left
     * an extra out.
     */
    String consultId;
    String doctorId;
    String referenceId;
    String amount;
    String sourceTag;

    private ArrayList<CommonlyAskedQuesModel> commonQuestionItems = new ArrayList<CommonlyAskedQuesModel>();
    private ArrayList<PaymentPrivacyQuesModel> paymentQuestionItems = new ArrayList<PaymentPrivacyQuesModel>();

    private void initViews(){
        commonQuestionsContainer = (FAQContainer) findViewById(R.id.faq_common_questions);
        treatedOnlineContainer = (FAQContainer) findViewById(R.id.faq_treated_online);
        privacyContainer = (FAQContainer) findViewById(R.id.faq_privacy);
        backLayout = (LinearLayout) findViewById(R.id.breadCrumRightLayout);
        TextView textView = (TextView) findViewById(R.id.breadCrumRightText);
        textView.setText(getString(R.string.faq_sexology));
        startConsultationButton = (Button) findViewById(R.id.btn_start_consultation);
    }

    public FAQActivity() {

    }

    /**
     * The slotId argument is stored under REFERENCE_ID, and onCreate reads it back into
     * referenceId.
     */
    public static void launch(Activity activity, String consultId, String doctorId, String slotId, String amount, String sourceTag) {

        Intent intent = new Intent(activity, FAQActivity.class);
        intent.putExtra(IntentConstants.SOURCE, sourceTag);
        intent.putExtra(IntentConstants.CONSULT_ID, consultId);
        intent.putExtra(IntentConstants.DOCTOR_ID, doctorId);
        intent.putExtra(IntentConstants.AMOUNT, amount);
        intent.putExtra(IntentConstants.REFERENCE_ID, slotId);
        activity.startActivity(intent);
    }

    /**
     * Sizes the buffer from available() and decodes the bytes as UTF-8 text. An IOException is
     * printed and turned into a null return.
     */
    public String readCommonQuestionsJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("common_sexology_quesn.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }
    /**
     * Reads the privacy questions asset the same way readCommonQuestionsJson does, returning null
     * if opening or reading fails.
     */
    public String readPrivacyQuestionsJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("privacy_quesn.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        amount = getIntent().getStringExtra(IntentConstants.AMOUNT);

        consultId = getIntent().getStringExtra(IntentConstants.CONSULT_ID);
        doctorId = getIntent().getStringExtra(IntentConstants.DOCTOR_ID);
        referenceId = getIntent().getStringExtra(IntentConstants.REFERENCE_ID);
        sourceTag = getIntent().getStringExtra(IntentConstants.SOURCE);

        initViews();

        String language;
        // Only the code "hi" picks the Hindi lists; any other stored language falls back to
        // English.
        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
            language = "Hindi";
        } else {
            language = "English";
        }

        Gson gson = new Gson();
        // Both assets are parsed before the language switch below, and each yields a pair of lists
        // from which one is chosen.
        commonQuestions = gson.fromJson(readCommonQuestionsJson(), CommonQuesModel.class);
        paymentQuestions = gson.fromJson(readPrivacyQuestionsJson(), PaymentQuesnModel.class);

        switch (language){
            // The casts rely on Gson filling List fields with ArrayList instances, which is its
            // default for that interface.
            case "English" : commonQuestionItems = (ArrayList<CommonlyAskedQuesModel>) commonQuestions.getEnglishQuestions();
                paymentQuestionItems = (ArrayList<PaymentPrivacyQuesModel>) paymentQuestions.getEnglishQuestions();
                break;
            case "Hindi" : commonQuestionItems = (ArrayList<CommonlyAskedQuesModel>) commonQuestions.getHindiQuestions();
                paymentQuestionItems = (ArrayList<PaymentPrivacyQuesModel>) paymentQuestions.getHindiQuestions();

                break;
        }

        // Read through the locale-wrapped context, so this resource array already matches the
        // language chosen above.
        String[] issues = getResources().getStringArray(R.array.faq_issues_sexology);

        CommonlyAskedQuestionAdapter commonQuestionAdapter = new CommonlyAskedQuestionAdapter(commonQuestionItems);
        PaymentPrivacyQuesnAdapter privacyQuestionAdapter = new PaymentPrivacyQuesnAdapter(paymentQuestionItems);
        IssuesTreatedOnlineAdapter treatedOnlineAdapter = new IssuesTreatedOnlineAdapter(issues);


        commonQuestionsContainer.setRecyclerViewAdapter(commonQuestionAdapter);
        treatedOnlineContainer.setRecyclerViewAdapter(treatedOnlineAdapter);
        privacyContainer.setRecyclerViewAdapter(privacyQuestionAdapter);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        startConsultationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no amount the button only closes the screen. With an amount it sets up
                // payment data, opens the payment screen, reports the click and then closes.
                if(!TextUtils.isEmpty(amount)){
                    try {

                        String amt = String.valueOf(amount);
                        PaymentDataHolder.PaymentType paymentType;

                        // A consultId of exactly "0" marks a payment that is not for a
                        // consultation. A null, empty or any other id counts as a consultation.
                        if (!TextUtils.isEmpty(consultId) && consultId.equals("0")) {
                            paymentType = PaymentDataHolder.PaymentType.NONCONSULT;
                        } else {
                            paymentType = PaymentDataHolder.PaymentType.CONSULTATION;
                        }

                        // The one amount string fills the original, net-paid and discounted fields
                        // unchanged. With no discount, cashback or wallet applied, "499" becomes
                        // 499.0 for setAmount and "499" everywhere else.
                        new PaymentDataHolder.PaymentDataBuilder().setOriginalAmount(amt).setAmount(Double.valueOf(amt)).setNetPaidAmount(amt).setDiscountedAmount(amt)
                                .setWalletAmount("").setCashbackAmount("0").setDiscountPercent("0").setConsultId(consultId).setPaymentType(paymentType)
                                .build(TAG);

                        // Runs only after build succeeds, so the payment screen is opened with the
                        // data prepared just above.
                        PaymentActivityUtil.openPaymentScreen(FAQActivity.this, "", "Pay Now", doctorId, referenceId, TAG, false);
                        EventReporterUtilities.reportEvent("clickStartConsultationCTA", sourceTag, doctorId, TAG);
                        finish();

                    } catch (Exception e) {
                        // A failure such as a non-numeric amount in Double.valueOf lands here. The
                        // payment screen is then not opened and the activity stays open.
                        e.printStackTrace();
                    }
                }else finish();
            }
        });

        // Reported on every onCreate, including re-creation after a configuration change.
        EventReporterUtilities.reportEvent("ScreenOpened", sourceTag, doctorId, TAG);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the stored language before any resources are loaded, which is
        // why all localized strings on this screen follow that setting.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage2(ApplicationValues.appContext)));
    }
}

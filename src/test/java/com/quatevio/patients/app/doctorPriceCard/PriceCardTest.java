package com.quatevio.patients.app.doctorPriceCard;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quatevio.patients.R;
import com.quatevio.patients.TestWaits;
import com.quatevio.patients.app.doctorPriceCard.improved4rdoctorpricecard.ImprovedDoctorPriceCardViewHolder;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.chat.choice.DoctorChoiceFilterSheet;
import com.quatevio.patients.app.chat.packageFlow.SuccessConsultationStartBottomSheet;
import com.quatevio.patients.app.doctorPriceCard.model.SelectPlanData;
import com.quatevio.patients.app.doctorPriceCard.view.GoldPricingItemViewSmall;
import com.quatevio.patients.app.doctorPriceCard.view.GoldPricingOptionView;
import com.quatevio.patients.app.onboardingflow.ChangeDoctorActivity;
import com.quatevio.patients.app.onboardingflow.OBFDoctorPriceCardActivity;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFDoctorIntroVideoViewHolder;
import com.quatevio.patients.app.onboradingflowchange.NewSelectSpecialityActivity;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.viewHolder.ChatDocProfileHolder;
import com.quatevio.patients.app.viewHolder.ChatDocProfileHolderNewFlow;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.Utilities;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/** J12: with the combined doctor and price card on, a speciality picked on home files the consultation and opens its price card. */
@RunWith(RobolectricTestRunner.class)
public class PriceCardTest {

    @After
    public void configOff() {
        ApplicationValues.remoteConfig.setDefaults(new HashMap<>());
        SharedPrefApp.saveDefaultBoolean(DAExperimentController.CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_BACKEND_ENABLED, false);
    }

    @Test
    public void pickedSpecialityOpensThePriceCardOfTheNewConsultation() throws InterruptedException {
        Activity screen = firstSpecialityPicked().get();

        Intent card = await(() -> shadowOf(screen).getNextStartedActivity(), 100);
        assertEquals(DoctorPriceCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("Gynecology", card.getStringExtra("topic"));
        Consultation filed = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(card.getStringExtra("localConsultationId"));
        assertEquals("Gynecology", filed.getTopic());
        assertFalse(Robolectric.buildActivity(DoctorPriceCardActivity.class, card).setup().get().isFinishing());
    }

    /** J12: a speciality picked just before the screen goes to the background opens the price card once the screen comes back. */
    @Test
    public void pickedSpecialityOpensThePriceCardAfterTheScreenComesBack() throws InterruptedException {
        ActivityController<NewSelectSpecialityActivity> screen = firstSpecialityPicked();
        screen.pause().stop();
        // the question is filed while the screen is in the background
        await(() -> SharedPrefApp.getBoolean(ApplicationValues.appContext, "QuestionAsked", false) ? true : null, 100);
        Thread.sleep(500);
        screen.restart().resume();

        Intent card = await(() -> shadowOf(screen.get()).getNextStartedActivity(), 100);
        assertNotNull(card);
        assertEquals(DoctorPriceCardActivity.class.getName(), card.getComponent().getClassName());
    }

    /** J12: the change-doctor screen, shown again after a rotation, still opens the doctor choice. */
    @Test
    public void changeDoctorOpensTheDoctorChoiceAfterARotation() {
        BackendServer.start();
        Intent intent = new Intent(ApplicationValues.appContext, ChangeDoctorActivity.class)
                .putExtra(ChangeDoctorActivity.CONSULTATION_ID, "1").putExtra(ChangeDoctorActivity.TOPIC, "Dermatology")
                .putExtra(ChangeDoctorActivity.DOCTOR_ID, "d1").putExtra(ChangeDoctorActivity.LOCAL_MESSAGE_ID, "1")
                .putExtra(ChangeDoctorActivity.SERVER_MESSAGE_ID, "101").putExtra(ChangeDoctorActivity.MODE, "CHANGE_DOCTOR");
        ActivityController<ChangeDoctorActivity> screen = Robolectric.buildActivity(ChangeDoctorActivity.class, intent).setup();
        screen.recreate();
        screen.get().findViewById(R.id.btn_change_doctor).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag(DoctorChoiceFilterSheet.class.getSimpleName()));
    }

    /** J12: with the onboarding price card on, a chat link to an unpaid consultation opens the onboarding module's price card. */
    @Test
    public void chatLinkOpensTheOnboardingPriceCard() {
        onboardingCardConsultation("c-j12");
        Activity link = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://app/chat?consultationId=c-j12"))).create().get();
        Intent card = shadowOf(link).getNextStartedActivity();
        assertEquals(OBFDoctorPriceCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("Dermatology", card.getStringExtra("speciality_name"));
        assertFalse(Robolectric.buildActivity(OBFDoctorPriceCardActivity.class, card).setup().get().isFinishing());
    }

    /** J12: on the onboarding card, the ticked plan's pay button opens the payment for that plan's price. */
    @Test
    public void onboardingCardTickedPlanOpensItsPayment() throws InterruptedException {
        Consultation consultation = onboardingCardConsultation("c-obf");
        Message card = new Message();
        card.setConsultationId("c-obf");
        card.setLocalConsultationId(String.valueOf(consultation.getLocalConsultationId()));
        card.setType(Message.Type.DYNAMICMESSAGE);
        card.setContentLocalTime("0");
        card.setDomain("Admin");
        card.setServerMessageId("501");
        card.setContentMeta("{\"params\": {\"type\": \"cardview\", \"consultationFees\": \"299\", \"pricingOptions\": [{\"title\": \"One consultation\", \"amount\": \"299\", \"isDefault\": true},"
                + " {\"title\": \"Three consultations\", \"amount\": \"699\"}]}}");
        MessageDatabaseManager.getInstance().addMessage("test", card);
        Activity link = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://app/chat?consultationId=c-obf"))).create().get();
        Activity screen = Robolectric.buildActivity(OBFDoctorPriceCardActivity.class, shadowOf(link).getNextStartedActivity()).setup().visible().get();
        View book = screen.findViewById(R.id.layout_btn_paynow);
        await(() -> { book.performClick(); return book.getVisibility() == View.GONE ? book : null; }, 100);
        View plan = TestWaits.withText(screen.findViewById(R.id.sv_pricing_options), "Three consultations");
        ((View) plan.getParent()).findViewById(R.id.ic_check).performClick();
        screen.findViewById(R.id.btn_pay_now).performClick();
        assertEquals(PaymentActivityUtil.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(699, PaymentDataHolder.getInstance().getAmount(), 0);
    }

    /** J12: the onboarding card lists the doctor's sections, its expert videos among them, under their heading. */
    @Test
    public void onboardingCardListsTheExpertVideos() throws InterruptedException {
        Consultation consultation = onboardingCardConsultation("c-obf-videos");
        Message sections = new Message();
        sections.setConsultationId("c-obf-videos");
        sections.setLocalConsultationId(String.valueOf(consultation.getLocalConsultationId()));
        sections.setType(Message.Type.TEXT);
        sections.setContentLocalTime("0");
        sections.setDomain("Admin");
        sections.setServerMessageId("502");
        sections.setAdminMessageType("onboardingFlowPhase3DrPrice");
        sections.setContentMeta("{\"subjectMatterDetailsEnglish\": {\"orderedSections\": [{\"type\": \"expertVideos\", \"heading\": \"Our doctors explain\", \"detailsMeta\":"
                + " {\"videos\": [{\"heading\": \"Caring for acne\", \"thumbnailUrl\": \"\", \"videoUrl\": \"https://videos.example/acne.mp4\", \"videoId\": \"v1\"}]}}]}}");
        MessageDatabaseManager.getInstance().addMessage("test", sections);
        Activity link = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://app/chat?consultationId=c-obf-videos"))).create().get();
        Activity screen = Robolectric.buildActivity(OBFDoctorPriceCardActivity.class, shadowOf(link).getNextStartedActivity()).setup().visible().get();
        View list = screen.findViewById(R.id.rv_doc_price_list);
        assertNotNull(await(() -> TestWaits.withText(list, "Our doctors explain"), 100));
    }

    /**
     * J12: the chat's doctor card shows the consultation's fee and its pay button; with the pricing
     * options on, the card shows its plans instead.
     */
    @Test
    public void chatDoctorCardShowsItsFeePayButtonAndPlans() throws InterruptedException {
        ApplicationValues.currentPatient.setPatId("1");
        // the card's doctor, stored as home's sync stores a consultation's doctor before the chat shows the card
        storeDoctor();
        Message card = new Message();
        card.setServerMessageId("101");
        card.setConsultationId("1");
        card.setTopic("General Physician");
        card.setContentLocalTime("0");
        card.setType(Message.Type.FORM);
        card.setDomain("Admin");
        card.setContentMeta("{\"params\": {\"doctor\": \"d1\", \"consultationFees\": \"299\", \"doctorData\": {\"id\": \"d1\", \"name\": \"Dr. Asha Rao\"},"
                + " \"pricingOptions\": [{\"title\": \"One consultation\", \"amount\": 299}]}}");
        Activity chat = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChatDocProfileHolder holder = new ChatDocProfileHolder(LayoutInflater.from(chat).inflate(ChatDocProfileHolder.getLayoutResource(), null), null);
        holder.loadDataIntoUI(card, "General Physician", chat, "1");
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.layout_doctor_fee).getVisibility());
        assertEquals("\u20b9299", ((TextView) holder.itemView.findViewById(R.id.txtVw_calculatedFees)).getText().toString());
        assertEquals(chat.getString(R.string.text_click_to_pay), ((TextView) holder.itemView.findViewById(R.id.btn_clickToPay)).getText().toString());

        MessageDatabaseManager.getInstance().addMessage("test", card);
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap("SHOW_PRICING_OPTIONS_CAROUSAL_ODD", true));
        holder.loadDataIntoUI(card, "General Physician", chat, "1");
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.btn_clickToPay).getVisibility());
        chat.setContentView(holder.itemView);
        assertFalse(holder.itemView.findViewById(R.id.txtVw_calculatedFees).isShown());
        View plans = holder.itemView.findViewById(R.id.fl_pricing_options);
        assertNotNull(await(() -> plans.getVisibility() == View.VISIBLE ? plans : null, 100));
        assertTrue(TestWaits.shows(plans, chat.getString(R.string.select_your_plan_caps)));
    }

    /** J12: the price card of a consultation whose doctor is assigned names the doctor in its toolbar. */
    @Test
    public void priceCardNamesTheAssignedDoctor() {
        BackendServer.start();
        storeDoctor();
        Consultation consultation = new Consultation();
        consultation.setConsultationId("c-dr");
        consultation.setDoctor("d1");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        Intent card = new Intent(ApplicationValues.appContext, DoctorPriceCardActivity.class)
                .putExtra("localConsultationId", String.valueOf(consultation.getLocalConsultationId()));
        Activity screen = Robolectric.buildActivity(DoctorPriceCardActivity.class, card).setup().get();
        assertEquals("Dr. Asha Rao", ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    /** J12: a plan tile of the price card's horizontal card shows the plan's fake amount, struck through, beside its price. */
    @Test
    public void smallPlanTileShowsItsFakeAmountStruckThrough() {
        SelectPlanData plan = new Gson().fromJson("{\"title\": \"Three consultations\", \"amountData\": {\"displayAmount\": 699, \"fakeAmount\": 897}}", SelectPlanData.class);
        Activity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View tile = new GoldPricingItemViewSmall(screen, position -> { }).createView(plan, 300, 0);
        TextView fakeAmount = tile.findViewById(R.id.fakeAmt);
        assertEquals(View.VISIBLE, fakeAmount.getVisibility());
        assertEquals("\u20b9 897", fakeAmount.getText().toString());
        assertTrue((fakeAmount.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    /** J12: the improved price card's holder, on the event bus for its doctor's profile, leaves it when its screen closes. */
    @Test
    public void improvedPriceCardLeavesTheBusWhenItsScreenCloses() {
        ApplicationValues.currentPatient.setPatId("1");
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup().visible();
        ImprovedDoctorPriceCardViewHolder holder = new ImprovedDoctorPriceCardViewHolder(
                LayoutInflater.from(screen.get()).inflate(ImprovedDoctorPriceCardViewHolder.getLayoutResource(), null), "chat", false);
        holder.loadDataIntoUI(doctorCard("101", "{\"doctor\": \"d1\", \"consultationFees\": \"299\"}"), "General Physician", screen.get(), "1");
        screen.get().setContentView(holder.itemView);
        assertLeavesTheBusAsItsScreenCloses(screen, holder);
    }

    /** J12: the gold price card's plans, on the event bus for the plan picked on the screen, leave it when their screen closes. */
    @Test
    public void goldPlansLeaveTheBusWhenTheirScreenCloses() throws InterruptedException {
        MessageDatabaseManager.getInstance().addMessage("test", doctorCard("601", "{\"consultationFees\": \"299\"}"));
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup().visible();
        GoldPricingOptionView plans = new GoldPricingOptionView(screen.get(), "601", "", "601");
        screen.get().setContentView(plans.createView());
        await(() -> App.getEventBus().isRegistered(plans) ? plans : null, 100);
        assertLeavesTheBusAsItsScreenCloses(screen, plans);
    }

    /** J12: the onboarding card's intro video, on the event bus for its doctor's profile, leaves it when its screen closes. */
    @Test
    public void onboardingIntroVideoLeavesTheBusWhenItsScreenCloses() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup().visible();
        OBFDoctorIntroVideoViewHolder holder = new OBFDoctorIntroVideoViewHolder(
                LayoutInflater.from(screen.get()).inflate(OBFDoctorIntroVideoViewHolder.getLayoutResource(), null), "", screen.get(), null);
        holder.loadDataIntoUI(doctorCard("501", "{\"doctor\": \"d1\"}"), "Dermatology", screen.get(), "1", 0, null);
        screen.get().setContentView(holder.itemView);
        assertLeavesTheBusAsItsScreenCloses(screen, holder);
    }

    /** J12: the chat's new-flow doctor card, on the event bus for its doctor's reviews, leaves it when its screen closes. */
    @Test
    public void newFlowDoctorCardLeavesTheBusWhenItsScreenCloses() {
        ApplicationValues.currentPatient.setPatId("1");
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup().visible();
        ChatDocProfileHolderNewFlow holder = new ChatDocProfileHolderNewFlow(
                LayoutInflater.from(screen.get()).inflate(ChatDocProfileHolderNewFlow.getLayoutResource(), null));
        holder.bind(doctorCard("101", "{\"doctor\": \"d1\", \"consultationFees\": \"299\", \"doctorData\": {\"id\": \"d1\", \"name\": \"Dr. Asha Rao\"}}"),
                "General Physician", screen.get(), "1", 0);
        screen.get().setContentView(holder.itemView);
        assertLeavesTheBusAsItsScreenCloses(screen, holder);
    }

    /** J12: the gold renewal's consultation start, answered while the chat is in the background, closes its sheet and tells the chat. */
    @Test
    public void consultStartSheetClosesWhenAnsweredInTheBackground() throws InterruptedException {
        BackendServer.start();
        ActivityController<ConsultStartHost> screen = Robolectric.buildActivity(ConsultStartHost.class).setup().visible();
        SuccessConsultationStartBottomSheet.newInstance("1", "c1", "package/consult/start").show(screen.get().getSupportFragmentManager(), "start");
        screen.get().getSupportFragmentManager().executePendingTransactions();
        screen.pause().stop();
        assertEquals(Boolean.FALSE, await(() -> screen.get().started, 100));
        assertNull(await(() -> screen.get().getSupportFragmentManager().findFragmentByTag("start"), 10));
    }

    /** The card, on the event bus while its screen shows, is off it once the screen closes. */
    private static void assertLeavesTheBusAsItsScreenCloses(ActivityController<?> screen, Object card) {
        assertTrue(App.getEventBus().isRegistered(card));
        screen.destroy();
        assertFalse(App.getEventBus().isRegistered(card));
    }

    /** A card message of consultation 1 whose content meta holds these params. */
    private static Message doctorCard(String serverMessageId, String params) {
        Message card = new Message();
        card.setServerMessageId(serverMessageId);
        card.setConsultationId("1");
        card.setLocalConsultationId("1");
        card.setContentLocalTime("0");
        card.setType(Message.Type.FORM);
        card.setDomain("Admin");
        card.setContentMeta("{\"params\": " + params + "}");
        return card;
    }

    /** With the combined doctor and price card on, home opens the speciality screen and its first speciality, Gynecology, is tapped. */
    private static ActivityController<NewSelectSpecialityActivity> firstSpecialityPicked() {
        BackendServer.start();
        Map<String, Object> config = new HashMap<>();
        config.put("NEW_TOPICS_LIST_V2_4_41", "{\"topics\":[{\"topic\":\"Gynecology\"}]}");
        config.put("QUATEVIO_EXPERIMENTS", "{\"4R_COMBINE_DOCTOR_PRICE_CARD_V2.4.39\":{\"isRunning\":true}}");
        ApplicationValues.remoteConfig.setDefaults(config);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewSelectSpecialityActivity.open(home, "HomeScreenNewActivity_consultListAskNew", true);
        ActivityController<NewSelectSpecialityActivity> screen = Robolectric.buildActivity(NewSelectSpecialityActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible();
        RecyclerView list = screen.get().findViewById(R.id.rv_speciality_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_speciality_item).performClick();
        return screen;
    }

    /** Dr. Asha Rao, d1, as home's sync stores a consultation's doctor. */
    private static void storeDoctor() {
        Doctor doctor = new Doctor();
        doctor.setId("d1");
        doctor.setName("Dr. Asha Rao");
        DoctorDatabaseManager.getInstance().addDoctor(doctor);
    }

    /** A verified patient's unpaid Dermatology consultation, with the onboarding price card on. */
    private static Consultation onboardingCardConsultation(String consultationId) {
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, true);
        SharedPrefApp.saveDefaultBoolean(DAExperimentController.CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_BACKEND_ENABLED, true);
        Consultation consultation = new Consultation();
        consultation.setConsultationId(consultationId);
        consultation.setTopic("Dermatology");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        return consultation;
    }

    /** A chat that takes the consultation start sheet's result. */
    public static class ConsultStartHost extends AppCompatActivity implements SuccessConsultationStartBottomSheet.OnFragmentInteractionListener {
        Boolean started;

        @Override
        public void onSheetDismissed(boolean consultStarted) {
            started = consultStarted;
        }
    }
}

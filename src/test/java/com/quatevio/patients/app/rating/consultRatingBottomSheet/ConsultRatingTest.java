package com.quatevio.patients.app.rating.consultRatingBottomSheet;

import static com.quatevio.patients.TestWaits.await;
import static com.quatevio.patients.TestWaits.withText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.baddoctorrating.fragment.BadDoctorRatingBottomSheet;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabHealthPackageSuccess;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.rating.ThankFeedbackSheet;
import com.quatevio.patients.app.screens.home.upsell.UpSellDialog;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.networkService.responses.DoctorRatingResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** J18: a closed consultation's rating sheet sends the patient's stars for the doctor and the feedback tags picked to the server; five stars get no reviews to offer; under five, the bad-rating sheet's option goes to the server, which keeps it on the rating, and its thank-you shows. */
@RunWith(RobolectricTestRunner.class)
public class ConsultRatingTest {

    @Test
    public void ratingIsSentForTheConsultationsDoctor() throws InterruptedException {
        BackendServer.start();
        ApplicationValues.currentPatient.setId("4318");
        Doctor doctor = new Doctor();
        doctor.setId("d1");
        doctor.setName("Dr. Asha Rao");
        DoctorDatabaseManager.getInstance().addDoctor(doctor);
        Consultation consultation = new Consultation();
        consultation.setConsultationId("1818");
        consultation.setTopic("General Physician");
        consultation.setDoctor("d1");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);

        FirebaseDatabase.getInstance().getReference("rating_feedback_tags/consult/1").setValue(Arrays.asList("Clear advice", "Quick reply"));

        AppCompatActivity chat = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConsultRatingBottomSheet sheet = ConsultRatingBottomSheet.newInstance("1818");
        sheet.show(chat.getSupportFragmentManager(), ConsultRatingBottomSheet.class.getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        ((RatingBar) sheet.getView().findViewById(R.id.rating_bar_app)).setRating(5);
        ((RatingBar) sheet.getView().findViewById(R.id.rating_bar_doctor)).setRating(4);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tags = sheet.getView().findViewById(R.id.rv_feedback_tags);
        tags.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 1080, 600);
        assertEquals(3, tags.getAdapter().getItemCount());
        ((CheckBox) tags.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_box)).setChecked(true);
        sheet.getView().findViewById(R.id.submit_feedback_button).performClick();

        JsonObject rating = await(() -> BackendServer.store().latest("ratings", "consultationId", "1818"), 100);
        assertEquals("4", rating.get("doctorRating").getAsString());
        assertEquals("d1", rating.get("doctorId").getAsString());
        assertEquals("Quick reply", rating.get("tags").getAsString());
        // five stars for the doctor are answered with no reviews to offer, so the chat shows the good-rating sheet, not the bad one
        assertEquals(0, reviewsOf(5f, "", "1819").size());

        // two stars: the bad-rating sheet offers the doctor's reviews under five, once each
        List<String> offered = reviewsOf(2f, "Reply could be quicker", "1820");
        assertEquals(Arrays.asList("Reply could be quicker", "Quick reply"), offered);
        BadDoctorRatingBottomSheet bad = BadDoctorRatingBottomSheet.newInstance("1820", "General Physician", new ArrayList<>(offered));
        bad.show(chat.getSupportFragmentManager(), "ChatScreen");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = bad.getView().findViewById(R.id.rv_feedback_options);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 600);
        // the option's text sits in the row's container, which picks it
        View option = (View) options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_feedback_option).getParent();
        assertEquals(R.id.layout_item_fb, option.getId());
        option.performClick();
        bad.getView().findViewById(R.id.btn_feedback_submit).performClick();
        // the backend keeps the option on the rating, and the sheet's next step, the thank-you, shows
        assertEquals("Reply could be quicker,Quick reply", await(() -> {
            String kept = BackendServer.store().latest("ratings", "consultationId", "1820").get("tags").getAsString();
            return kept.contains("Quick reply") ? kept : null;
        }, 100));
        assertTrue(await(() -> chat.getSupportFragmentManager().findFragmentByTag("GoodRatingBottomSheet"), 100) instanceof ThankFeedbackSheet);

        // an option ticked and then cleared is not sent with the one left ticked
        ((ThankFeedbackSheet) chat.getSupportFragmentManager().findFragmentByTag("GoodRatingBottomSheet")).dismiss();
        reviewsOf(2f, "", "1821");
        bad = BadDoctorRatingBottomSheet.newInstance("1821", "General Physician", new ArrayList<>(Arrays.asList("Reply could be quicker", "Quick reply", "Doctor was rude")));
        bad.show(chat.getSupportFragmentManager(), "ChatScreen");
        shadowOf(Looper.getMainLooper()).idle();
        options = bad.getView().findViewById(R.id.rv_feedback_options);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 600);
        for (int row : new int[] {2, 2, 1}) {
            options.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.layout_item_fb).performClick();
        }
        bad.getView().findViewById(R.id.btn_feedback_submit).performClick();
        assertEquals("Quick reply", await(() -> {
            JsonObject kept = BackendServer.store().latest("ratings", "consultationId", "1821");
            return kept.has("tags") && !kept.get("tags").getAsString().isEmpty() ? kept.get("tags").getAsString() : null;
        }, 100));
    }

    /** J18: the upsell after a rating shows the success screen for a package bought on it after its see more. */
    @Test
    public void upsellBuyAfterSeeMoreShowsTheSuccess() throws InterruptedException {
        Map<String, Object> pkg = new HashMap<>();
        pkg.put("packageTitle", "Skin care package");
        pkg.put("packagePrice", "499");
        pkg.put("packageShowDetail", "1");
        pkg.put("packageDetailSlug", "skin-care");
        pkg.put("packageDetailType", "labs");
        pkg.put("txtCta2", "Buy now");
        pkg.put("packageTopics", Arrays.asList("Dermatology"));
        FirebaseDatabase.getInstance().getReference("upsell_carousal/p1").setValue(pkg);
        AppCompatActivity review = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpSellDialog upsell = new UpSellDialog(review, null, "Dermatology", "1818");
        upsell.show();
        View page = await(() -> withText(upsell.getWindow().getDecorView(), "Buy now"), 20);
        ((View) page.getParent()).findViewById(R.id.linear_upsell_see_more).performClick();
        page.performClick();
        PaymentEvent.raisePaymentEvent(new PaymentEvent(PaymentEvent.Status.SUCCESS, true), "test");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(review).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(LabHealthPackageSuccess.class.getName()));
    }

    /** The reviews that the server answers to the doctor's rating of the consultation. */
    private static List<String> reviewsOf(float doctorRating, String tags, String consultationId) throws InterruptedException {
        AtomicReference<List<String>> reviews = new AtomicReference<>();
        RestAPIUtilsV2.submitRating(doctorRating, doctorRating, tags, "", consultationId, 0, "d1", new ConsultRatingBottomSheet.OnRatingApiResponse() {
            @Override
            public void onSuccess(DoctorRatingResponse response) {
                reviews.set(response.getDoctorReviews());
            }

            @Override
            public void onFailure(String message) {
            }
        });
        return await(reviews::get, 100);
    }
}

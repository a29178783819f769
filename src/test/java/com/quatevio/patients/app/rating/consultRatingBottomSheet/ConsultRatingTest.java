package com.quatevio.patients.app.rating.consultRatingBottomSheet;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.networkService.responses.DoctorRatingResponse;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** J18: a closed consultation's rating sheet sends the patient's stars for the doctor and the feedback tags picked to the server; five stars get no reviews to offer. */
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
        AtomicReference<List<String>> reviews = new AtomicReference<>();
        RestAPIUtilsV2.submitRating(5f, 5f, "", "", "1819", 0, "d1", new ConsultRatingBottomSheet.OnRatingApiResponse() {
            @Override
            public void onSuccess(DoctorRatingResponse response) {
                reviews.set(response.getDoctorReviews());
            }

            @Override
            public void onFailure(String message) {
            }
        });
        assertEquals(0, await(reviews::get, 100).size());
    }
}

package com.quatevio.patients.app.doctorPriceCard;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J12: after a speciality is picked, the doctor and price card opens for the new consultation. */
@RunWith(RobolectricTestRunner.class)
public class PriceCardTest {

    @Test
    public void priceCardOpensForTheConsultation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorPriceCardActivity.class)
                .putExtra("doctorId", "d-3").putExtra("localConsultationId", "1").putExtra("topic", "Dermatology");
        DoctorPriceCardActivity card = Robolectric.buildActivity(DoctorPriceCardActivity.class, intent).setup().get();
        assertFalse(card.isFinishing());
    }
}

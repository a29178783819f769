package com.quatevio.patients.app.prescription;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.quatevio.patients.app.prescription.models.SummaryModel;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J15: a prescription card in the chat opens the summary with the consultation, doctor and medicines. */
@RunWith(RobolectricTestRunner.class)
public class ViewSummaryLaunchTest {

    @Test
    public void summaryCarriesThePrescription() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        SummaryModel summary = new SummaryModel.SummaryModelBuilder().setConsultId("c-7").setDoctorId("d-3")
                .setMessageId("m-1").setPrescription("[{\"name\":\"Cetirizine\"}]").setDateString("12 Dec").build();
        ViewSummaryActivity.launch(chat, summary, new HashMap<>(), "ChatScreen", false, true);
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(ViewSummaryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c-7", opened.getStringExtra("consultationId"));
        assertEquals("d-3", opened.getStringExtra("doctorId"));
        assertEquals("[{\"name\":\"Cetirizine\"}]", opened.getStringExtra("prescription"));
        assertEquals("12 Dec", opened.getStringExtra("rx_date"));
    }
}

package com.quatevio.patients.app.subjectmatterexpertise;

import static com.quatevio.patients.TestWaits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quatevio.patients.R;
import com.quatevio.patients.app.subjectmatterexpertise.model.BaseDataModel;
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseEDReasonsModel;
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseHeaderModel;
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseResponse;
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseTopMedsModel;
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseVideoModel;
import com.quatevio.patients.app.subjectmatterexpertise.view.activities.SubjectMatterExpertiseActivity;
import com.quatevio.patients.app.subjectmatterexpertise.view.viewholder.SubjectMatterExpertiseTopMedicinesViewHolder;
import com.quatevio.patients.app.subjectmatterexpertise.viewmodel.SubjectMatterExpertiseDataMapper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.backend.BackendServer;

/** J16: the doctor's subject matter expertise screen turns the server's sections into its rows. */
@RunWith(RobolectricTestRunner.class)
public class SubjectMatterExpertiseDataMapperTest {

    private static final String RESPONSE = "{\"success\":1,\"subjectMatterExpert\":{\"sections\":["
            + "{\"sectionType\":\"reasons\",\"section_enable\":true,\"sectionTitle\":\"Why it happens\","
            + "\"reasons\":[{\"title\":\"Stress\",\"description\":\"Work\",\"icon_link\":\"i1\"},"
            + "{\"title\":\"Sleep\",\"description\":\"Late nights\",\"icon_link\":\"i2\"}]},"
            + "{\"sectionType\":\"videos\",\"section_enable\":true,\"sectionTitle\":\"Watch\","
            + "\"videos\":[{\"video_link\":\"v\",\"preview_image_link\":\"p\",\"description\":\"d\"}]},"
            + "{\"sectionType\":\"medicines\",\"section_enable\":false,\"sectionTitle\":\"Hidden\"}]}}";

    @Test
    public void enabledSectionsBecomeHeaderAndRowInFixedOrder() {
        SubjectMatterExpertiseResponse response = new Gson().fromJson(RESPONSE, SubjectMatterExpertiseResponse.class);
        List<BaseDataModel> rows = new SubjectMatterExpertiseDataMapper().mapResponse(response);

        // videos come before reasons whatever the server's order; the disabled medicines add nothing
        assertEquals(4, rows.size());
        assertEquals("Watch", ((SubjectMatterExpertiseHeaderModel) rows.get(0)).getHeaderTitle());
        assertTrue(rows.get(1) instanceof SubjectMatterExpertiseVideoModel);
        assertEquals("Why it happens", ((SubjectMatterExpertiseHeaderModel) rows.get(2)).getHeaderTitle());
        SubjectMatterExpertiseEDReasonsModel reasons = (SubjectMatterExpertiseEDReasonsModel) rows.get(3);
        assertEquals("Stress", reasons.getReasonsList().get(0).getTitle());
        // the last reason draws no separator below it
        assertEquals(android.view.View.GONE, reasons.getReasonsList().get(1).getSeparatorVisibility());
    }

    @Test
    public void fourMedicinesFillTheThreeSlots() {
        SubjectMatterExpertiseResponse response = new Gson().fromJson(RESPONSE.replace("\"section_enable\":false,\"sectionTitle\":\"Hidden\"}",
                "\"section_enable\":true,\"sectionTitle\":\"Medicines\",\"medicines\":[{\"title\":\"A\"},{\"title\":\"B\"},{\"title\":\"C\"},{\"title\":\"D\"}]}"),
                SubjectMatterExpertiseResponse.class);
        List<BaseDataModel> rows = new SubjectMatterExpertiseDataMapper().mapResponse(response);
        SubjectMatterExpertiseTopMedicinesViewHolder medicines = new SubjectMatterExpertiseTopMedicinesViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), R.layout.recycler_view_type_sme_top_medicines);
        medicines.bind((SubjectMatterExpertiseTopMedsModel) rows.get(5), 5);
        assertEquals("C", ((TextView) medicines.itemView.findViewById(R.id.tv_sme_title_three)).getText().toString());
    }

    /** J16: a server that answers the screen's request with an error status ends its loading. */
    @Test
    public void errorStatusEndsTheLoading() throws Exception {
        BackendServer.start(); // it holds no such expertise, so it answers 404
        SubjectMatterExpertiseActivity screen = Robolectric.buildActivity(SubjectMatterExpertiseActivity.class).setup().get();
        View progress = screen.findViewById(R.id.ll_sme_progress);
        await(() -> progress.getVisibility() == View.GONE ? true : null, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }
}

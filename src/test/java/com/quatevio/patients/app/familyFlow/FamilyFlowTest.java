package com.quatevio.patients.app.familyFlow;

import com.quatevio.patients.TestWaits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatevio.patients.R;
import com.quatevio.patients.app.familyFlow.fragment.FamilyMemberImages;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.handler.RestoreAllMessagesHandler;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.Utilities;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FamilyFlowTest {

    /**
     * ButterKnife lets one click through until the main looper runs its re-enable message; a test
     * that ended right after a click leaves it shut, so it is opened again here.
     */
    static void butterKnifeClicksEnabled() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        return TestWaits.await(value, 100);
    }

    /**
     * J36: the /family link opens the family flow; after unlocking it, a woman who says she is not
     * married is registered on the server as the family's first member, and her local row keeps the
     * server's id; her conditions, then her parents' skipped, the wizard tells the server that she
     * unlocked the flow and ends on her details, where Family opens again.
     */
    @Test
    public void unlockedFlowRegistersThePatientAndEndsOnHerDetails() throws Exception {
        BackendServer.start();
        butterKnifeClicksEnabled();
        JsonObject patient = new JsonObject();
        BackendServer.store().insert("patients", patient);
        String patientId = patient.get("id").getAsString();
        ApplicationValues.currentPatient.setId(patientId);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveDefaultString("access_token", "token-1");

        int registeredBefore = BackendServer.store().all("familyMembers").size();
        ParseDeepLinkActivity link = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://deeplink/family"))).create().get();
        Intent familyIntent = shadowOf(link).getNextStartedActivity();
        assertEquals(FamilyFlowContainerActivity.class.getName(), familyIntent.getComponent().getClassName());

        FamilyFlowContainerActivity family = Robolectric.buildActivity(FamilyFlowContainerActivity.class, familyIntent).setup().get();
        View unlock = await(() -> family.findViewById(R.id.unlock_layout).getVisibility() == View.VISIBLE ? family.findViewById(R.id.unlock_layout) : null);
        unlock.performClick();
        View female = await(() -> family.findViewById(R.id.rel_female));
        female.performClick();
        View notMarried = await(() -> family.findViewById(R.id.rel_no));
        notMarried.performClick();

        List<JsonObject> members = BackendServer.store().all("familyMembers");
        JsonObject member = await(() -> members.size() > registeredBefore ? members.get(members.size() - 1) : null);
        assertNotNull(member);
        assertEquals("MYSELF", member.get("relation").getAsString());
        assertEquals(Integer.valueOf(member.get("id").getAsString()), await(() -> {
            FamilyMember self = (FamilyMember) FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MYSELF.toString()).get(0);
            return self.getFamilyId() != 0 ? self.getFamilyId() : null;
        }));
        assertNotNull("her health conditions to pick from", await(() -> {
            GridView conditions = family.findViewById(R.id.grid_view);
            return conditions != null && conditions.getAdapter() != null && conditions.getAdapter().getCount() > 0 ? conditions : null;
        }));

        await(() -> TestWaits.withText(family.findViewById(R.id.grid_view), "Thyroid Issues")).performClick();
        butterKnifeClicksEnabled();
        family.findViewById(R.id.rel_next).performClick();
        for (String parent : new String[]{"mother", "father"}) {
            await(() -> TestWaits.shows(family.findViewById(R.id.container_fragment), "Does your " + parent + " have any of these health conditions?") ? family : null);
            butterKnifeClicksEnabled();
            family.findViewById(R.id.text_view_skip).performClick();
        }
        assertNotNull("her details at the wizard's end, her condition in their health summary", await(() -> {
            View summary = family.findViewById(R.id.flw_health_issues);
            return summary != null && TestWaits.shows(summary, "Thyroid Issues") ? summary : null;
        }));
        JsonObject unlocked = BackendServer.store().latest("familyUnlocks", "patientId", patientId);
        assertNotNull("the unlock reached the server", unlocked);
        assertEquals(ApplicationValues.getAppVersion(), unlocked.get("appversion").getAsString());

        FamilyFlowContainerActivity again = Robolectric.buildActivity(FamilyFlowContainerActivity.class, familyIntent).setup().get();
        assertNotNull("Family opens again on her details", await(() -> again.findViewById(R.id.buy_now_button)));
    }

    /** J36: None ticked and unticked again leaves no answer, so Next asks for one and sends no empty list. */
    @Test
    public void untickedNoneLeavesNoAnswer() throws Exception {
        BackendServer.start();
        butterKnifeClicksEnabled();
        JsonObject patient = new JsonObject();
        BackendServer.store().insert("patients", patient);
        ApplicationValues.currentPatient.setId(patient.get("id").getAsString());
        FamilyMemberManager.getInstance().truncateTable();
        FamilyMemberManager.getInstance().addProduct(new FamilyMember(1, "", "", "FEMALE", "MYSELF", R.drawable.selector_family_female, "", "", "", false, 1, 0));
        ApplicationValues.appContext.getSharedPreferences("MYPREFS", 0).edit().putBoolean("IsUnlocked", true).putString("SavedRelationScreen", "MYSELF").commit();
        FamilyFlowContainerActivity family = Robolectric.buildActivity(FamilyFlowContainerActivity.class).setup().get();
        for (int tap = 0; tap < 2; tap++) {
            await(() -> TestWaits.withText(family.findViewById(R.id.grid_view), "None")).performClick();
        }
        butterKnifeClicksEnabled();
        family.findViewById(R.id.rel_next).performClick();
        assertEquals(family.getString(R.string.Please_select_one_option_from_the_list_of_diagnosis_or_select_none), ShadowToast.getTextOfLatestToast());
    }

    /** J36: a married woman's own picture is the woman's, as an unmarried one's is. */
    @Test
    public void aMarriedWomansOwnPictureIsTheWomans() {
        assertEquals(R.drawable.ic_female_family_flow_sexy, FamilyMemberImages.getImageResource(FamilyMember.Relation.MYSELF.toString(), FamilyMember.Gender.FEMALE.toString(), true));
    }

    /** A verified patient's sync (the restore at install) brings the family that the server holds to the phone. */
    @Test
    public void syncBringsTheServersFamily() throws Exception {
        BackendServer.start();
        JsonObject patient = new JsonObject();
        BackendServer.store().insert("patients", patient);
        String patientId = patient.get("id").getAsString();
        ApplicationValues.currentPatient.setId(patientId);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, true);
        JsonObject mother = JsonParser.parseString("{relation: 'MOTHER', name: 'Lata', age: '62', gender: 'FEMALE', isMarried: true}").getAsJsonObject();
        mother.addProperty("patientId", Integer.parseInt(patientId));
        BackendServer.store().insert("familyMembers", mother);
        FamilyMemberManager.getInstance().truncateTable();
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap("LASTSYNC_MESSAGE_CHANNEL_FLAG", true));
        try {
            RestoreAllMessagesHandler.getInstance(ApplicationValues.appContext).restoreAll(new RestoreAllMessagesHandler.TaskCompleteCallback() {
                @Override
                public void onResult(boolean hasMoreData, int pageSize) {
                }

                @Override
                public void onFailed() {
                }

                @Override
                public void onProgress(int retryCount) {
                }

                @Override
                public void onFinished() {
                }
            });
            FamilyMember kept = (FamilyMember) await(() -> {
                List<?> found = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MOTHER.toString());
                return found == null || found.isEmpty() ? null : found.get(0);
            });
            assertEquals(Integer.valueOf(mother.get("id").getAsString()), Integer.valueOf(kept.getFamilyId()));
        } finally {
            ApplicationValues.remoteConfig.setDefaults(Collections.emptyMap());
            FamilyMemberManager.getInstance().truncateTable();
        }
    }
}

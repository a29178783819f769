package com.quatevio.patients.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import com.quatevio.patients.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's resource table and manifest as the code reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppResourcesTest {

    @Test
    public void idsTheCodeNamesByNumberKeepTheirValues() {
        Application app = RuntimeEnvironment.getApplication();
        // MyGcmListenerService plays "android.resource://<package>/2131820546"
        assertEquals("incomingshort", app.getResources().getResourceEntryName(2131820546));
        // PaymentModesFragment finds the net banking arrow as findViewById(2131363599)
        View netBanking = LayoutInflater.from(app).inflate(R.layout.layout_net_banking_container, null);
        assertTrue(netBanking.findViewById(2131363599) instanceof ImageView);
    }

    @Test
    public void deepLinksReachTheDeepLinkActivity() {
        Application app = RuntimeEnvironment.getApplication();
        for (String link : new String[] {"quatevio://open/deeplink/store?tab=labs", "https://blog.medapp.example/x?blogId=7"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
            assertEquals("com.quatevio.patients.common.ParseDeepLinkActivity", info.activityInfo.name);
        }
    }
}

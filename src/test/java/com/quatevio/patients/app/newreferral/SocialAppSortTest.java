package com.quatevio.patients.app.newreferral;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J34: the share sheet of the referral screen puts the apps that people share with first. */
@RunWith(RobolectricTestRunner.class)
public class SocialAppSortTest {

    @Test
    public void shareTargetsSortByPriority() {
        List<SocialAppItem> apps = new ArrayList<>();
        for (String p : Arrays.asList("com.example.other", "com.google.android.gm", "com.twitter.android",
                "com.viber.voip", "com.facebook.katana", "COM.WHATSAPP", "com.facebook.orca")) {
            apps.add(new SocialAppItem(null, p, p, "text"));
        }
        Collections.sort(apps, new SocialAppSort());
        List<String> order = new ArrayList<>();
        for (SocialAppItem a : apps) order.add(a.packageName);
        assertEquals(Arrays.asList("COM.WHATSAPP", "com.facebook.orca", "com.facebook.katana", "com.viber.voip",
                "com.twitter.android", "com.google.android.gm", "com.example.other"), order);
    }

    @Test
    public void unknownOrMissingPackageKeepsDefault() {
        SocialAppSort sort = new SocialAppSort();
        assertEquals(100, sort.getPriority(new SocialAppItem((String) null)));
        assertEquals(100, sort.getPriority(null));
    }
}

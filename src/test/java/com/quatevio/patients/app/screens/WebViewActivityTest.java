package com.quatevio.patients.app.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.URLRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** J45: web links open the in-app web view on their page, under their title. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void signIn() {
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
    }

    private static WebViewActivity open(String link) {
        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
        Intent next = shadowOf(parser).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
    }

    private static String loadedUrl(WebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.myWebViewActivity)).getLastLoadedUrl();
    }

    /** J45: a web link shows its page under its title. */
    @Test
    public void webLinkShowsThePageUnderItsTitle() {
        WebViewActivity page = open("quatevio://app/webLink?link=https%3A%2F%2Foffers.example%2Fsummer&title=Summer%20offers");
        assertEquals("https://offers.example/summer", loadedUrl(page));
        assertEquals("Summer offers", page.binding.toolbar.tvToolbarCounter.getText().toString());
    }

    /** A web link without a title gets the app's name; the campaign link opens the campaign page. */
    @Test
    public void untitledAndCampaignLinks() {
        WebViewActivity untitled = open("quatevio://app/webLink?link=https%3A%2F%2Foffers.example%2Fwinter");
        assertEquals(untitled.getString(R.string.app_name), untitled.binding.toolbar.tvToolbarCounter.getText().toString());
        assertEquals(URLRepository.campaignUrl, loadedUrl(open("quatevio://app/campaign")));
    }
}

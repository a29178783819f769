/*
 * Runs a swipeable onboarding slideshow whose pages are the drawable ids in slideImages, then
 * routes the user on from the last page. onCreate wires an inner PagerAdapter to a ViewPager and a
 * CirclePageIndicator, and a page listener swaps which buttons and terms views are visible for
 * each position. Click handlers share the pager, buttons and indicator through static fields,
 * which onDestroy clears. The final button records analytics and writes the slide-shown and
 * language-added flags, then opens verification, the query screen or home depending on
 * verification state, onboarding variant and stored consultations.
 */
package com.quatevio.patients.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.screens.AskQuery;
import com.quatevio.patients.app.screens.HomeScreenActivity;
import com.quatevio.patients.app.screens.userverification.UserVerificationActivity;
import com.quatevio.patients.app.screens.WebView;
import com.quatevio.patients.logging.SharedPrefApp;
import com.quatevio.patients.logging.UserData;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class SlideShow extends AppCompatActivity {

    /**
     * Slide drawable ids; nothing here assigns it, yet getCount, the page listener and the click
     * handlers all read its length, so it must be non-null before the adapter is attached.
     */
    protected int[] slideImages;
    /**
     * Static so the anonymous listeners and onDestroy share them; a later SlideShow instance
     * overwrites these references.
     */
    static Button startMessagingButton;
    static Button okayGotItButton;
    static Button skipButton;
    static CirclePageIndicator pageIndicator;
    private static CustomPagerAdapter pagerAdapter;
    static ViewPager viewPager;
    LinearLayout startButtonsLayout,termsLayout;
    TextView termsTwoText,termsOneText;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_show_create_patient);

        // Kept for the terms click handler, which builds its Intent from it.
        context = this;

        // The system action bar title id is looked up by name; if no such view exists the lookup
        // yields null and the typeface step is skipped.
        int actionBarTitle = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        TextView mainActionBarTitle = (TextView) getWindow().findViewById(actionBarTitle);
        if (mainActionBarTitle != null) {
            mainActionBarTitle.setTypeface(ApplicationValues.textTypeface);
        }
        getSupportActionBar().hide();

        // The adapter keeps this activity as its context, which onDestroy compares against to tell
        // whether the statics still belong to this instance.
        pagerAdapter = new CustomPagerAdapter(this);

        termsLayout = (LinearLayout) findViewById(R.id.lyt_terms);
        termsTwoText = (TextView) findViewById(R.id.txt_terms_two);
        termsOneText = (TextView) findViewById(R.id.txt_terms_one);

        termsOneText.setTypeface(ApplicationValues.textTypeface);
        termsTwoText.setTypeface(ApplicationValues.textTypeface);


        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setHorizontalScrollBarEnabled(true);

        startMessagingButton = (Button) findViewById(R.id.startMessaging);
        okayGotItButton = (Button) findViewById(R.id.okayGotIt);
        skipButton = (Button) findViewById(R.id.skip);

        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // The indicator follows the pager, and onPageSelected also moves it explicitly.
        pageIndicator.setViewPager(viewPager);

        startButtonsLayout = (LinearLayout) findViewById(R.id.startButtons);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            // Positions 0, 1 and 2 are tested before the last-page check, so a deck of three or
            // fewer slides never reaches the terms branch. With five slides, position 4 shows GET
            // STARTED and the terms, while position 3 matches no branch and keeps the controls set
            // for position 2.
            public void onPageSelected(int position) {
                Log.d("SlideShow", "Current [page" + viewPager.getCurrentItem());
                // The first page shows the intro row (READ MORE and skip) and hides the final
                // button row and the terms.
                if (position == 0) {
                    startMessagingButton.setText("READ MORE");
                    startMessagingButton.setVisibility(View.VISIBLE);
                    skipButton.setVisibility(View.VISIBLE);
                    startButtonsLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.slideShowFinalButtons).setVisibility(View.GONE);
                    okayGotItButton.setVisibility(View.GONE);
                    termsLayout.setVisibility(View.GONE);
                } else if (position == 1) {
                    okayGotItButton.setText("GREAT! WHAT MORE?");
                    okayGotItButton.setVisibility(View.VISIBLE);
                    findViewById(R.id.slideShowFinalButtons).setVisibility(View.VISIBLE);
                    startButtonsLayout.setVisibility(View.GONE);
                    startMessagingButton.setVisibility(View.GONE);
                    termsLayout.setVisibility(View.GONE);
                    skipButton.setVisibility(View.GONE);
                } else if (position == 2) {
                    okayGotItButton.setText("OK GOT IT!");
                    okayGotItButton.setVisibility(View.VISIBLE);
                    findViewById(R.id.slideShowFinalButtons).setVisibility(View.VISIBLE);
                    startButtonsLayout.setVisibility(View.GONE);
                    startMessagingButton.setVisibility(View.GONE);
                    termsLayout.setVisibility(View.GONE);
                    skipButton.setVisibility(View.GONE);
                } else if (position + 1 == slideImages.length) {
                    okayGotItButton.setText("GET STARTED");
                    okayGotItButton.setVisibility(View.VISIBLE);
                    termsLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.slideShowFinalButtons).setVisibility(View.VISIBLE);
                    startButtonsLayout.setVisibility(View.GONE);
                    startMessagingButton.setVisibility(View.GONE);
                    skipButton.setVisibility(View.GONE);
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem());
                pageIndicator.setCurrentItem(position);
            }
        });

        startMessagingButton.setTypeface(ApplicationValues.buttonTypeface);
        okayGotItButton.setTypeface(ApplicationValues.buttonTypeface);
        // On the last slide this button finishes onboarding; on any other slide it advances one
        // page.
        okayGotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((viewPager.getCurrentItem() + 1) == slideImages.length) {
                    reportEvent("slideshowcompleted", "Button", "onboardingOkayButton");
                    // Tracking failures are caught and printed so they cannot block navigation
                    // below.
                    try {
                        Map<String, Object> eventValue = new HashMap<String, Object>();
                        eventValue.put("imei", UserData.getImei(ApplicationValues.appContext));
                        AppsFlyerLib.getInstance().trackEvent(ApplicationValues.appContext, "SlideShowDone", eventValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RestAPIUtils.postLadooPostback(ApplicationValues.appContext, "okay");

                    if (viewPager.getCurrentItem()+1 == slideImages.length) {
                        Utilities.addContact(SlideShow.this, "08012345678", "Example Doctor Call");
                        // An unverified user with onboarding variant 1 is sent to verification
                        // with phoneType "B"; the flags are written first so the slideshow is
                        // marked as seen.
                        if (!SharedPrefApp.getBoolean2(ApplicationValues.appContext, "isVerified", false) && Utilities.getOnboardingVariant() == 1) {
                            SharedPrefApp.putAppString(Utilities.IS_SLIDE_SHOWN_KEY, "true");
                            SharedPrefApp.putAppString(Utilities.IS_LANGUAGE_ADDED_KEY, "true");
                            SharedPrefApp.putString(ApplicationValues.appContext, "phoneType", "B");
                            startActivity(new Intent(getApplicationContext(), UserVerificationActivity.class));
                            SlideShow.this.finish();
                        } else if (!SharedPrefApp.getAppString(Utilities.IS_SLIDE_SHOWN_KEY, "false").equalsIgnoreCase("true")) {
                            SharedPrefApp.putAppString(Utilities.IS_SLIDE_SHOWN_KEY, "true");
                            SharedPrefApp.putAppString(Utilities.IS_LANGUAGE_ADDED_KEY, "true");
                            RestAPIUtils.loginUser(null);
                            if (ConsultationDatabaseManager.getInstance().getActualConsultationListSize() == 0) {
                                Log.e("TERMS", "Abt to open for AskQuery ");
                                AskQuery.launchForTopic(ApplicationValues.appContext, "installed", false);
                                finish();
                            } else {
                                Log.e("TERMS", "Abt to open for HomeScreenActivity ");
                                Intent i = new Intent(ApplicationValues.appContext, HomeScreenActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                            }
                            SlideShow.this.finish();
                        } else {
                            // When the flag was already "true" the route uses
                            // getConsultationListSize instead, and the flags are rewritten after
                            // the launch.
                            if (ConsultationDatabaseManager.getInstance().getConsultationListSize() == 0) {
                                AskQuery.launchForTopic(ApplicationValues.appContext, "installed", false);
                                SharedPrefApp.putAppString(Utilities.IS_SLIDE_SHOWN_KEY, "true");
                                SharedPrefApp.putAppString(Utilities.IS_LANGUAGE_ADDED_KEY, "true");
                                finish();
                            } else {
                                Intent i = new Intent(ApplicationValues.appContext, HomeScreenActivity.class);
                                startActivity(i);
                                SharedPrefApp.putAppString(Utilities.IS_SLIDE_SHOWN_KEY, "true");
                                SharedPrefApp.putAppString(Utilities.IS_LANGUAGE_ADDED_KEY, "true");
                                finish();
                            }
                        }

                    }

                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });

        skipButton.setTypeface(ApplicationValues.buttonTypeface);
        // The skip handler adds the contact and reports the skip before checking the flag.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Utilities.addContact(SlideShow.this, "08012345678", "Example Doctor Call");
                reportEvent("skipSlideShow","Button","skipButtonClicked");
                if (!SharedPrefApp.getAppString(Utilities.IS_SLIDE_SHOWN_KEY, "false").equalsIgnoreCase("true")) {
                    // Jumps straight to index 4; ViewPager clamps an index past the end to the
                    // last page, so with fewer than five slides this lands on the final slide.
                    viewPager.setCurrentItem(4);
                }
            }
        });

        // READ MORE moves from the first page to the second, whose selection then hides the intro
        // row.
        startMessagingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        termsTwoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,WebView.class);
                try {
                    // The string is decoded as UTF-8; if decoding throws, the exception is printed
                    // and the WebView starts without a url extra.
                    intent.putExtra("url", URLDecoder.decode("http://healthapp.example/termsandprivacy.html", "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Statics are cleared only when the adapter was created by this instance, so a newer
        // SlideShow that already replaced them keeps its references.
        if (pagerAdapter != null && pagerAdapter.context == this) {
            startMessagingButton = null;
            okayGotItButton = null;
            skipButton = null;
            pageIndicator = null;
            pagerAdapter = null;
            viewPager = null;
        }
    }

    /**
     * Every event is tagged with screen name "Welcome" and posted without waiting for a result.
     */
    final void reportEvent(String eventName, String category, String label) {
        Event event = new Event();
        event.setCategory(category);
        event.setEventName(eventName);
        event.setLabel(label);
        event.setScreenName("Welcome");
        EventReporterUtilities.postEventAsync(event);
    }

    /**
     * Inner class, so it reads the enclosing activity's slideImages for both count and page
     * content.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        public CustomPagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Page count equals the slide array length; a null array throws here.
            return slideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own root view, which is what instantiateItem returns; the
            // cast requires the pager_item root to be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            // Inflated without attaching and added by hand so the same view can be returned as the
            // page key.
            View page = inflater.inflate(R.layout.pager_item, container, false);
            ImageView imageView = (ImageView) page.findViewById(R.id.imageView);
            imageView.setImageResource(slideImages[position]);

            container.addView(page);

            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view returned by instantiateItem; the same LinearLayout cast applies.
            container.removeView((LinearLayout) object);
        }

    }

}

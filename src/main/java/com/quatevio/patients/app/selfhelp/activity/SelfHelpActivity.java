/*
 * Runs the self-care screen: a two-column grid of risk self-tests built from resource arrays, up
 * to two blog cards read from the local blog database, and click handling that starts tests,
 * resumes chats, opens blogs, shares them or opens web forms. onCreate binds the layout, reads the
 * language and creates the controller, adapter and empty test list. onResume refills that shared
 * list and the blog cards on every return to the screen. onStart and onStop pair the registration
 * of a broadcast receiver, which redraws the blogs when articles arrive, with the event-bus
 * subscription for sticky payment events. Most clicks are logged to Analytics and saved as an
 * Event for later sync before they act.
 */
package com.quatevio.patients.app.selfhelp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.objects.BlogAuthor;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.ormlight.BlogAuthorDatabaseManager;
import com.quatevio.patients.app.ormlight.BlogDatabaseManager;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.WebViewActivity;
import com.quatevio.patients.app.screens.blog.BlogArticleViewer;
import com.quatevio.patients.app.selfhelp.AskQueryDialog;
import com.quatevio.patients.app.selfhelp.adapter.RiskAssessmentTestGridAdapter;
import com.quatevio.patients.app.selfhelp.data.RiskTest;
import com.quatevio.patients.app.selfhelp.data.SelfHelpController;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.FragmentContainerActivity;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.databinding.ActivitySelfHelpBinding;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfHelpActivity extends BaseActivity
        implements RiskAssessmentTestGridAdapter.RiskTestGridOnClickListener, View.OnClickListener,
        RequestPermissionFragment.PermissionCallBack {
    /**
     * Used as the screen name in synced events, in controller reports and in the share call, so
     * changing it changes what those records contain.
     */
    public static String TAG = "SelfHelpActivity";
    /**
     * Set in onCreate before any setup method runs; every view lookup except the scroll view goes
     * through it, so it must exist before setUpToolbar and setUpListeners.
     */
    private ActivitySelfHelpBinding binding;
    /**
     * Created in setUpRiskTestGrid with a null second argument; it starts tests and chats,
     * supplies the latest consultation for a test and sends usage reports.
     */
    private SelfHelpController controller;
    private RiskAssessmentTestGridAdapter testGridAdapter;
    /**
     * The same list instance is handed to the adapter, so loadRiskTests refills it in place rather
     * than replacing it, and onRiskTestClick indexes it by adapter position.
     */
    private ArrayList<RiskTest> riskTests;
    /**
     * Read once in onCreate and then used by showBlogs to choose which language's blogs come
     * first.
     */
    private String locale;
    /**
     * Cached by showBlogs so onClick can pass the title to the article viewer without another
     * database read; secondBlogTitle below does the same for the second card.
     */
    private String firstBlogTitle;
    private String secondBlogTitle;
    /**
     * Looked up by id rather than through the binding; only the payment-success handler uses it,
     * to scroll to the bottom.
     */
    private NestedScrollView scrollView;

    /**
     * Builds an empty two-column grid; rows appear only when onResume calls loadRiskTests, which
     * fills riskTests and notifies the adapter.
     */
    private void setUpRiskTestGrid(){

        // reportStart runs here, so it is sent once per activity creation, not on every resume.
        controller = new SelfHelpController(this, null);
        controller.reportStart();

        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        binding.itemsRecyclerView.setLayoutManager(layoutManager);
        binding.itemsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        riskTests = new ArrayList<>();

        testGridAdapter = new RiskAssessmentTestGridAdapter(this, controller, riskTests,this);
        // Disabling nested scrolling lets the grid scroll together with the outer NestedScrollView
        // instead of scrolling on its own.
        binding.itemsRecyclerView.setNestedScrollingEnabled(false);
        binding.itemsRecyclerView.setAdapter(testGridAdapter);


    }

    /**
     * Any exception from the toolbar views is logged and swallowed, so a toolbar problem cannot
     * stop onCreate from finishing.
     */
    private void setUpToolbar(){
        try {
            binding.toolbar.tvToolbarCounter.setText(R.string.tab_self_care);
            binding.toolbar.ivToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The back arrow logs its own event name before going back, separate from the
                    // hardware back key logged in onKeyDown.
                    Analytics.logScreenEvent("SelfHelpActivity","BackClicked","");
                    onBackPressed();
                }
            });
        }
        catch (Exception ex)
        {
            Lg.logException(ex);
        }
    }

    /**
     * Most click listeners point at this activity, so taps are routed by view id in onClick; the
     * blog cards get theirs later in showBlogs once they carry a blog id tag.
     */
    private void setUpListeners(){

        binding.firstCardView.setOnClickListener(this);
        binding.fourthCardView.setOnClickListener(this);
        // Must run after binding is set and before onResume, because loadRiskTests uses the
        // adapter created here.
        setUpRiskTestGrid();

        LocaleHelper.getLanguage2(this);

        binding.thirdIcon.setOnClickListener(this);
        binding.fourthIcon.setOnClickListener(this);
        binding.thirdRelative.setOnClickListener(this);

        RestAPIUtilsV2.flushPending();
    }

    /**
     * Fills at most two blog cards from the locale-ordered list; it is called from onResume and
     * again whenever refreshReceiver fires, so it can run many times in one visit.
     */
    private void showBlogs() {
        try {
            List<Blog> blogs = getBlogsByLanguage(locale);
            // selectedBlogs is set when at least one blog exists. With zero blogs,
            // nothing is shown and the else branch flushes pending requests.
            List<Blog> selectedBlogs = null;
            // subList caps the selection at two, so with 5 blogs only indexes 0 and 1 are shown
            // and with 1 blog only the first card is filled.
            if (blogs.size() >= 1)
                selectedBlogs = blogs.subList(0, Math.min(2, blogs.size()));

            if(selectedBlogs != null && selectedBlogs.size() > 0) {
                Blog mostRecentBlog = selectedBlogs.get(0);
                firstBlogTitle = Utilities.blankIfNullOrNa(mostRecentBlog.getTitle());
                binding.valueText.setText(Utilities.blankIfNullOrNa(mostRecentBlog.getTitle()));
                binding.labelText.setText(Utilities.blankIfNullOrNa(mostRecentBlog.getDescription()));
                ImageHelpers.loadImageGlide(this, mostRecentBlog.getImageUrl(), binding.firstIcon, -1);
                // The author record stored under the blog's author id wins; the author embedded in
                // the blog is used only when no stored record exists.
                BlogAuthor blogAuthor = null;
                if (BlogAuthorDatabaseManager.getInstance().getAuthor(mostRecentBlog.getAuthorId()) != null)
                    blogAuthor = BlogAuthorDatabaseManager.getInstance().getAuthor(mostRecentBlog.getAuthorId());
                else
                    blogAuthor = mostRecentBlog.getAuthor();

                if (blogAuthor != null) {
                    // With the app language set to Hindi, the author name and signature are passed
                    // through translateToHindi before display; blog title and description are
                    // shown as stored.
                    if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
                        binding.descriptionText.setText(Utilities.blankIfNullOrNa(ApplicationValues.translateToHindi(blogAuthor.getName())));
                        binding.titleText.setText(Utilities.blankIfNullOrNa(ApplicationValues.translateToHindi(blogAuthor.getSignature())));
                    } else {
                        binding.descriptionText.setText(Utilities.blankIfNullOrNa(blogAuthor.getName()));
                        binding.titleText.setText(Utilities.blankIfNullOrNa(blogAuthor.getSignature()));
                    }
                    ImageHelpers.loadImageGlide(this, blogAuthor.getImageUrl(), binding.profileImage, -1);
                }

                // The blog id goes into the view tags so that onClick and shareBlogToWhatsApp can
                // read it back with getTag().toString() and look the blog up again.
                binding.firstCard.setTag(mostRecentBlog.getId());
                binding.thirdIcon.setTag(mostRecentBlog.getId());
                binding.firstCard.setOnClickListener(this);

                // The second card is filled only when a second blog exists; otherwise it is hidden
                // with GONE.
                if(selectedBlogs.size() > 1){
                    Blog secondBlog = selectedBlogs.get(1);
                    secondBlogTitle = Utilities.blankIfNullOrNa(secondBlog.getTitle());
                    binding.countText.setText(Utilities.blankIfNullOrNa(secondBlog.getTitle()));
                    binding.labelTextView.setText(Utilities.blankIfNullOrNa(secondBlog.getDescription()));
                    ImageHelpers.loadImageGlide(this, secondBlog.getImageUrl(), binding.secondIcon, -1);
                    BlogAuthor blogAuthor1 = null;
                    if (BlogAuthorDatabaseManager.getInstance().getAuthor(secondBlog.getAuthorId()) != null)
                        blogAuthor1 = BlogAuthorDatabaseManager.getInstance().getAuthor(secondBlog.getAuthorId());
                    else
                        blogAuthor1 = secondBlog.getAuthor();
                    if (blogAuthor1 != null) {
                        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
                            binding.actionText.setText(Utilities.blankIfNullOrNa(ApplicationValues.translateToHindi(blogAuthor1.getName())));
                            binding.subtitleText.setText(Utilities.blankIfNullOrNa(ApplicationValues.translateToHindi(blogAuthor1.getSignature())));
                        } else {
                            binding.actionText.setText(Utilities.blankIfNullOrNa(blogAuthor1.getName()));
                            binding.subtitleText.setText(Utilities.blankIfNullOrNa(blogAuthor1.getSignature()));
                        }
                        ImageHelpers.loadImageGlide(this, blogAuthor1.getImageUrl(), binding.secondaryImage, -1);
                    }
                    binding.secondCard.setTag(secondBlog.getId());
                    binding.secondCard.setOnClickListener(this);
                    binding.fourthIcon.setTag(secondBlog.getId());
                }
                else{
                    binding.secondCard.setVisibility(View.GONE);
                }

                // The blog section is made visible only on this path, that is only when at least
                // one blog was found for the language.
                binding.listContainer.setVisibility(View.VISIBLE);
            }
            else {

                RestAPIUtilsV2.flushPending();
            }

            // The footer uses the total count from the database, not the size of the
            // language-filtered list, so its number can differ from the blogs actually available
            // here.
            Long blogCount = BlogDatabaseManager.getInstance().getBlogCount();


            // Two blogs are already on the cards, so the rest is count minus 2: with 7 stored
            // blogs the footer reads "5 " followed by the other-articles string; with 2 or fewer
            // the footer text is left as it was.
            if(blogCount > 2){
                String text = blogCount.intValue() - 2 + " " + getString(R.string.other_health_articles);
                binding.footerText.setText(text);

            }

        }
        catch (Exception ex)
        {
            Lg.logException(ex);
        }
    }


    /**
     * Passes the consultation topic under two keys and the local consultation id as a String,
     * together with age and gender, for the chat screen to read.
     */
    private void openChatScreen(Consultation consultation)
    {
        Intent intent = new Intent(this, ChatScreen.class);
        intent.putExtra("topic", consultation.getTopic());
        intent.putExtra("selfCareTopic", consultation.getTopic());
        intent.putExtra("age", consultation.getAge());
        intent.putExtra("sex", consultation.getGender());
        intent.putExtra("localConsultationId", String.valueOf(consultation.getLocalConsultationId()));
        startActivity(intent);
    }

    // Button tag: 1 = consult, 2 = resume, 3 = share
    private void handleTestAction(String testId, View btn){
        String action = "CONSULT";
        if(btn.getTag().equals(1)){

            action = "CONSULT";

            // The consult dialog receives the latest consultation for this test as returned by the
            // controller, without a null check here.
            AskQueryDialog dialog = new AskQueryDialog(this, testId, controller.getLatestTest(testId));
            dialog.show();

        }else if(btn.getTag().equals(2)){

            action = "RESUME";

            Consultation consultation = controller.getLatestTest(testId);
            // Resuming opens the chat only when a previous consultation exists; without one the
            // tap just falls through to the report below.
            if(consultation != null) {
                try {
                    openChatScreen(consultation);
                }catch (Exception e){
                    Lg.logException(e);
                }
            }
        }else if(btn.getTag().equals(3)){

            action = "SEND";

            String stringToShare = getString(R.string.self_test_share_string);
            // The share text is a fixed string resource, the same for every test; TAG is passed as
            // both source arguments.
            Utilities.shareReferralToWhatsapp(this, stringToShare, TAG,
                    TAG, "[link]");
        }
        // The report needs ApplicationValues.currentPatient to be set; for a Thyroid resume it
        // reads "patientId:<id>,test:Thyroid Self Test,action:RESUME".
        controller.reportEvent("testClicked", TAG, "patientId:" + ApplicationValues.currentPatient.getPatId() + ",test:" + testId + ",action:" + action, TAG);
    }

    /**
     * The blog id comes from the clicked view's tag; with no tag the lookup uses an empty id.
     */
    private void shareBlogToWhatsApp(View view) {
        Blog blog = null;
        blog = BlogDatabaseManager.getInstance().getBlog(view.getTag() != null ? view.getTag().toString() : "");
        if (blog != null) {
            // The share is reported to the server only once per blog. The flag is set and saved
            // straight after the report.
            if (!blog.getUserShared().equalsIgnoreCase("1")) {
                // The server call and the local flag both happen before the share intent is built,
                // so the share is recorded as done even if no app can then handle the intent.
                RestAPIUtilsV2.submitWithSecondaryFlag(ApplicationValues.currentPatient.getPatId(), blog.getId());
                blog.setUserShared("1");
                BlogDatabaseManager.getInstance().addBlog(blog);
            }
        }

        try {
            String urlToShare = "";
            // Without a stored web address the message is the description, a blog page link
            // carrying the blog and patient ids, and promotional text; with one, it is that
            // address plus blogId, user and source=whatsapp query parameters.
            if (TextUtils.isEmpty(blog.getWpurl())) {
                urlToShare = blog.getDescription() + "\n" + "http://mediconsult.example/blog.html?id=" + blog.getId() + "&user=" + ApplicationValues.currentPatient.getId()
                        + "\n" + "\n" + "Consult a specialist Doctor in 30 minutes from your mobile! No Appointment, No travel, No wait to get Consultation." + "\n" + "Download MediConsult https://short.example/mediconsult";
            } else {
                urlToShare = blog.getWpurl() + "?blogId=" + blog.getId() + "&user=" + ApplicationValues.currentPatient.getId() + "&source=whatsapp";
            }
            // The plain-text send intent first targets one messaging package; when nothing
            // resolves it, the package is cleared and any app handling ACTION_SEND is tried; if
            // that also fails to resolve, nothing happens and no message is shown.
            Intent sendIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, urlToShare);
            try {
                if (sendIntent.resolveActivity(this.getPackageManager()) != null)
                    startActivity(sendIntent);
                else {
                    sendIntent.setPackage(null);
                    if (sendIntent.resolveActivity(this.getPackageManager()) != null)
                        startActivity(sendIntent);
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        } catch (Exception e) {
            Lg.logException(e);
            // The toast appears only for failures while building the message; failures from
            // starting the activity are caught by the inner block and only logged.
            Toast.makeText(getApplicationContext(), "Could not share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * English users get English blogs then Hindi ones, Hindi users the reverse; any other locale
     * value returns an empty list, so showBlogs shows no cards.
     */
    private List<Blog> getBlogsByLanguage(String locale) {
        List<Blog> blogs = new ArrayList<>();
        if (locale.equalsIgnoreCase("en")) {
            blogs.addAll(BlogDatabaseManager.getInstance().getBlogByLanguage("English"));
            blogs.addAll(BlogDatabaseManager.getInstance().getBlogByLanguage("Hindi"));
        } else if (locale.equalsIgnoreCase("hi")) {
            blogs.addAll(BlogDatabaseManager.getInstance().getBlogByLanguage("Hindi"));
            "hindi blogs,".concat(String.valueOf(BlogDatabaseManager.getInstance().getBlogByLanguage("Hindi").size()));
            blogs.addAll(BlogDatabaseManager.getInstance().getBlogByLanguage("English"));
        }
        return blogs;
    }

    /**
     * Handles the start, retest and resume buttons of a grid row, names the analytics event after
     * the test id and button, then acts.
     */
    @Override
    public void onRiskTestClick(View view, int position) {

        // Guards against a stale or negative adapter position, for example a click arriving while
        // loadRiskTests is refilling the list.
        if(position < 0 || position >= riskTests.size())
            return;

        String eventName = "";
        RiskTest riskTest = riskTests.get(position);
        switch (view.getId()){
            // Start and retest both call controller.startTest with the same id; they differ only
            // in the event name that gets logged.
            case R.id.risk_test_start:
        switch (riskTest.getId()) {
            case "Cardiac Risk Self Test":
                eventName = "CardiacStartClicked";
                break;
            case "Thyroid Self Test":
                eventName = "ThyroidStartClicked";
                break;
            case "Diabetes Self Test":
                eventName = "DiabetesStartClicked";
                break;
            case "Depression Self Test":
                eventName = "DepressionStartClicked";
                break;
            case "Overall Health Check":
                eventName = "HealthCheckStartClicked";
                break;
        }


                Analytics.logScreenEvent("SelfHelpActivityNew", eventName, "");
                RestAPIUtilsV2.saveEventForSync(new Event("SelfHelpActivityNew",
                        TAG, eventName, ""));
                controller.startTest(riskTest.getId());
                break;

            case R.id.risk_test_retest:
                switch (riskTest.getId()) {
                    case "Cardiac Risk Self Test":
                        eventName = "CardiacRetestClicked";
                        break;
                    case "Thyroid Self Test":
                        eventName = "ThyroidRetestClicked";
                        break;
                    case "Diabetes Self Test":
                        eventName = "DiabetesRetestClicked";
                        break;
                    case "Depression Self Test":
                        eventName = "DepressionRetestClicked";
                        break;
                }
                Analytics.logScreenEvent("SelfHelpActivityNew", eventName, "");
                RestAPIUtilsV2.saveEventForSync(new Event("SelfHelpActivityNew",
                        TAG, eventName, ""));
                controller.startTest(riskTest.getId());
                break;

            // For the resume button the event name depends on the button's tag, 2 for resume, 1
            // for consult and 3 for share, matching the meanings handleTestAction gives those
            // tags.
            case R.id.risk_test_resume:

                switch (riskTest.getId()) {
                    case "Cardiac Risk Self Test":
                        if (view.getTag().equals(2)) {
                            eventName = "CardiacResumeClicked";
                        } else if (view.getTag().equals(1)) {
                            eventName = "CardiacConsultClicked";
                        } else if (view.getTag().equals(3)) {
                            eventName = "CardiacShareClicked";
                        }
                        break;
                    case "Thyroid Self Test":
                        if (view.getTag().equals(2)) {
                            eventName = "ThyroidResumeClicked";
                        } else if (view.getTag().equals(1)) {
                            eventName = "ThyroidConsultClicked";
                        } else if (view.getTag().equals(3)) {
                            eventName = "ThyroidShareClicked";
                        }
                        break;

                    case "Diabetes Self Test":
                        if (view.getTag().equals(2)) {
                            eventName = "DiabetesResumeClicked";
                        } else if (view.getTag().equals(1)) {
                            eventName = "DiabetesConsultClicked";
                        } else if (view.getTag().equals(3)) {
                            eventName = "DiabetesShareClicked";
                        }

                        break;

                    case "Depression Self Test":
                        if (view.getTag().equals(2)) {
                            eventName = "DepressionResumeClicked";
                        } else if (view.getTag().equals(1)) {
                            eventName = "DepressionConsultClicked";
                        } else if (view.getTag().equals(3)) {
                            eventName = "DepressionShareClicked";
                        }

                        break;
                }
                Analytics.logScreenEvent("SelfHelpActivityNew", eventName, "");
                RestAPIUtilsV2.saveEventForSync(new Event("SelfHelpActivityNew",
                        TAG, eventName, ""));
                // After logging, the tag decides the real action in handleTestAction, which also
                // sends its own report with the patient id.
                handleTestAction(riskTest.getId(), view);
                break;
        }
    }

    /**
     * Rebuilds the grid from four parallel resource arrays indexed by the same i, so every array
     * needs at least as many entries as riskTestName, or indexing throws.
     */
    public void loadRiskTests(){
        // Clearing first keeps repeated onResume calls from adding the tests twice.
        riskTests.clear();
        String[] tests = getResources().getStringArray(R.array.riskTestName);
        String[] subtitle = getResources().getStringArray(R.array.riskTestText);
        String[] colorCode = getResources().getStringArray(R.array.riskTextColor);
        TypedArray imageRes = getResources().obtainTypedArray(R.array.riskTestImage);

        for(int i=0;i<tests.length;i++){

            RiskTest riskTest = new RiskTest();
            riskTest.setTitle(tests[i]);
            riskTest.setSubtitle(subtitle[i]);
            // Color.parseColor throws IllegalArgumentException for a malformed color, which would
            // stop the whole load.
            riskTest.setColor(Color.parseColor(colorCode[i]));
            riskTest.setIconRes(imageRes.getResourceId(i, R.drawable.img_slider_placeholder));
            // The id comes from the position, not the title, so the resource order must stay
            // Depression, Thyroid, Diabetes, Cardiac, Overall; any sixth or later entry gets the
            // Depression id.
            switch(i){
                case 0:
                    riskTest.setId("Depression Self Test");
                    break;
                case 1:
                    riskTest.setId("Thyroid Self Test");
                    break;
                case 2:
                    riskTest.setId("Diabetes Self Test");
                    break;
                case 3:
                    riskTest.setId("Cardiac Risk Self Test");
                    break;
                case 4:
                    riskTest.setId("Overall Health Check");
                    break;
                default:
                    riskTest.setId("Depression Self Test");
                break;
            }

            riskTests.add(riskTest);
        }

        // The TypedArray is recycled once all resource ids are read, and the adapter is notified
        // because the shared list changed in place.
        imageRes.recycle();
        testGridAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the blog cards when a broadcast with the article-retrieved action arrives; it is
     * registered only between onStart and onStop, so it only fires while the screen is visible.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            showBlogs();
        }
    };

    // RequestPermissionFragment.PermissionCallBack
    // --------------------------------------------------------------------------------------------

    @Override
    public void onPermissionsDenied(ArrayList<String> deniedList, int type) {
        // On denial the permission fragment is removed by its tag; a commit after state is saved
        // throws IllegalStateException, which is caught and logged here.
        try {
            Fragment fragments =  getSupportFragmentManager().findFragmentByTag(
                    "RequestPermissionFragment");
            if (fragments != null) {
                getSupportFragmentManager().beginTransaction().remove(fragments).commit();
            }
        }
        catch (Exception ex)
        {
            Lg.logException(ex);
        }
    }

    /**
     * Granted permissions need no further action on this screen.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> grantedList, int type) {

    }

    @Override
    public void onPermissionResult(ArrayList<String> deniedList, int type, int reqCode) {

    }

    // View.OnClickListener
    // --------------------------------------------------------------------------------------------

    @Override
    public void onClick(View view) {
        // Routes taps by view id: blog cards open the viewer with the tagged id and cached title,
        // share buttons log then share, and taps on ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.blog_one:
                BlogArticleViewer.start(this, view.getTag().toString(),false,firstBlogTitle);
                RestAPIUtilsV2.saveEventForSync(new Event("BlogOpenCardClick", TAG, "", "One"));
                break;
            case R.id.blog_two:
                BlogArticleViewer.start(this, view.getTag().toString(),false,secondBlogTitle);
                RestAPIUtilsV2.saveEventForSync(new Event("BlogOpenCardClick", TAG, "", "Two"));
                break;
            case R.id.blog_share_whatsapp_one:
                RestAPIUtilsV2.saveEventForSync(new Event("BlogShareClick", TAG, "WhatsApp", "One"));
                shareBlogToWhatsApp(view);
                break;
            case R.id.blog_share_whatsapp_two:
                RestAPIUtilsV2.saveEventForSync(new Event("BlogShareClick", TAG, "WhatsApp", "Two"));
                shareBlogToWhatsApp(view);
                break;

            case R.id.card_sexology_advice:
                Analytics.logScreenEvent("SelfHelpActivityNew", "LifestyleClicked", "");
                RestAPIUtilsV2.saveEventForSync(new Event("SelfHelpActivityNew",
                        TAG, "LifestyleClicked", ""));
                // The chat topic is used only when the controller reports it enabled and the user
                // is not a gold user; otherwise the general lifestyle advice flow starts.
                if(SelfHelpController.isTopicEnabled("Sexology") && !GoldUserTypeController.isGold()) {
                    controller.startTestChat("Sexology");
                } else {
                    controller.startLifestyleAdvice();
                }
            break;

            case R.id.card_diet_chart:
                Analytics.logScreenEvent("SelfHelpActivityNew", "DietChartClicked", "");
                RestAPIUtilsV2.saveEventForSync(new Event("SelfHelpActivityNew",
                        TAG, "DietChartClicked", ""));

            // The diet chart opens as an external form in the in-app web view, titled with the
            // weight-management string.
            WebViewActivity.openWebView(this, "https://forms.example/to/diet-chart",getString(R.string.weight_management));
            break;

            case R.id.card_open_blogs:
                // All blogs are shown by starting the fragment container with the fragment name as
                // a string key.
                FragmentContainerActivity.startFragmentContainer(this,
                        "BlogFragment");
                RestAPIUtilsV2.saveEventForSync(new Event("BlogShowAllCardClick", TAG, "OpenAllBlogs", ""));
                break;
        }
    }

    // BaseActivity
    // --------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before locale and setup calls because both setup methods read it;
        // blogs and tests are filled later, in onResume.
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_self_help);

        locale = LocaleHelper.getLanguage2(this);
        scrollView = (NestedScrollView)findViewById(R.id.scroll_view);
        setUpToolbar();

        setUpListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                Analytics.logScreenEvent("SelfHelpActivity", "HardwareHomeClicked", "");
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_BACK:
                Analytics.logScreenEvent("SelfHelpActivity", "HardwareBackClicked", "");
                this.onBackPressed();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Being sticky, a payment event posted before this screen registers is delivered as soon as
     * onStart registers with the bus, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent paymentEvent){

        try {
            if (paymentEvent != null && paymentEvent.getStatus().equals(PaymentEvent.Status.SUCCESS)) {
                final Snackbar snackbar = Snackbar.make(binding.coordinatorLayout, R.string.payment_success, Snackbar.LENGTH_SHORT);
                snackbar.setActionTextColor(getResources().getColor(R.color.white));
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getResources().getColor(R.color.quatevio_green));
                snackbar.show();
                // The one-second delay gives the snackbar time to appear before the page jumps to
                // the bottom.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 1000);
            }

            // The sticky event is removed whatever its status, so it is handled once and not
            // delivered again on the next onStart.
            App.getEventBus().removeStickyEvent(paymentEvent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on each return to the screen: clears payment data for this screen, reloads the test
     * grid and redraws blogs when any are stored, otherwise flushes pending requests.
     */
    @Override
    protected void onResume() {
        super.onResume();

        PaymentDataHolder.resetPaymentDataHolder(TAG);

        loadRiskTests();

        if (BlogDatabaseManager.getInstance().getBlogCount() > 0) {
            showBlogs();
        } else {
            RestAPIUtilsV2.flushPending();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (refreshReceiver != null) {
            try {
                ApplicationValues.appContext.registerReceiver(refreshReceiver
                        , new IntentFilter(Utilities.articleRetrievedKey)
                        , ApplicationValues.appContext.getString(R.string.local_private_permission), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Registering here is what delivers any pending sticky payment event; errors are only
            // printed.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (refreshReceiver != null) {
            try {
                ApplicationValues.appContext.unregisterReceiver(refreshReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

}

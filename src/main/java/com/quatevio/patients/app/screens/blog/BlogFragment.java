/*
 * Shows the locally stored blogs as a vertical list ordered by device language, and finishes share
 * actions started from the rows. onCreateView finds the views, looks up authors for the stored
 * blogs when the network is connected, builds share buttons from the remote config experiment, and
 * creates the adapter through populateList. Rows hand their share details to setShareDetails and
 * report image completion to onDownloaded, which records the first share and opens the share app.
 * Both use the share fields below, so setShareDetails must run first. While the fragment is
 * started, a broadcast receiver rebuilds the list whenever an article-retrieved broadcast arrives.
 */
package com.quatevio.patients.app.screens.blog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.DownloadImageInterface;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.ormlight.BlogAuthorDatabaseManager;
import com.quatevio.patients.app.ormlight.BlogDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlogFragment extends Fragment implements BlogListAdapter.ReturnIntentDetails, DownloadImageInterface {
    private static final String LOG_TAG = BlogFragment.class.getSimpleName();
    RecyclerView recyclerView;
    BlogListAdapter adapter;
    public ProgressBar progressBar;
    /**
     * Row to scroll to once the list has data, read from the scroll_to_position argument; -1 means
     * no scroll was requested.
     */
    public int scrollPosition = -1;
    /**
     * Set to true once populateList has scrolled to scrollPosition.
     */
    public boolean scrolled = false;

    public String language;

    /**
     * These share fields are filled by setShareDetails when a row's share button is tapped, and
     * read by onDownloaded after the image download finishes.
     */
    String imageUrl;
    String localImagePath;
    String packageName;
    String shareText;
    Blog shareBlog;

    /**
     * shareContent is filled as a side effect of loadShareExperiment. shareButtons keeps the built
     * button list so the refresh receiver can rebuild the adapter with the same buttons.
     */
    private JSONArray shareContent = null;
    private JSONArray shareButtons = null;


    /**
     * Turns each name in the experiment's secondaryCtas array into a JSON descriptor with a string
     * resource id, a background drawable id and a target package, and skips names it does not
     * know. It returns null when experiments is null, when secondaryCtas is missing, or when
     * getApplicationIcon throws because a listed app is not installed. In that last case one
     * missing app drops every button.
     */
    private JSONArray buildShareButtons(JSONObject experiments) {
        try {
            JSONArray buttons = new JSONArray();

            for (int bIndex = 0; bIndex < experiments.getJSONArray("secondaryCtas").length(); bIndex++) {
                Drawable drawable = null;
                int text = 0;
                int background = 0;
                String shareAppPackage = "";
                // Names are matched case-insensitively. For example, "WhatsApp" lowers to whatsapp
                // and picks the first case.
                switch (experiments.getJSONArray("secondaryCtas").getString(bIndex).toLowerCase()) {
                    case "whatsapp":
                        drawable = getActivity().getPackageManager().getApplicationIcon("com.whatsapp");
                        background = R.drawable.custom_btn_quatevio_v2_whatsapp_green;
                        text = R.string.whatsapp;
                        shareAppPackage = "com.whatsapp";
                        break;
                    case "instagram":
                        drawable = getActivity().getPackageManager().getApplicationIcon("com.instagram.android");
                        background = R.drawable.custom_btn_quatevio_v2_instagram;
                        text = R.string.instagram;
                        shareAppPackage = "com.instagram.android";
                        break;
                    case "facebook":
                        drawable = getActivity().getPackageManager().getApplicationIcon("com.facebook.katana");
                        background = R.drawable.custom_btn_quatevio_v2_fb_blue;
                        text = R.string.facebook;
                        shareAppPackage = "com.facebook.katana";
                        break;
                    case "messenger":
                        drawable = getActivity().getPackageManager().getApplicationIcon("com.facebook.orca");
                        background = R.drawable.custom_btn_quatevio_v2_fb_messenger_blue;
                        text = R.string.messenger;
                        shareAppPackage = "com.facebook.orca";
                        break;
                }

                // Each known case sets all three values, so this check only filters out names that
                // matched no case.
                if (drawable != null && background != 0 && text != 0) {
                    JSONObject button = new JSONObject();
                    button.put("text", text);
                    button.put("background", background);
                    button.put("package", shareAppPackage);
                    buttons.put(button);
                }
            }

            return buttons;
        } catch (Exception e) {
            // missing experiment or share app not installed
        }
        return null;
    }

    /**
     * Parses the BLOG_SHARE_EXPERIMENT remote config string as JSON and stores its shareContent
     * array. Any parse or lookup failure is logged and yields null, which buildShareButtons turns
     * into null buttons.
     */
    private JSONObject loadShareExperiment() {
        try {
            JSONObject shareExperiment = new JSONObject(ApplicationValues.remoteConfig.getString("BLOG_SHARE_EXPERIMENT"));
            shareContent = shareExperiment.getJSONArray("shareContent");
            return shareExperiment;
        } catch (Exception e) {
            Lg.d(e);
        }
        return null;
    }


    /**
     * The requested row travels through the fragment arguments, and onCreate reads it back into
     * scrollPosition.
     */
    public static BlogFragment newInstance(int itemPosition) {
        Bundle args = new Bundle();
        BlogFragment fragment = new BlogFragment();
        args.putInt("scroll_to_position", itemPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setShareDetails(String imageUrl, String localImagePath, String packageName, String shareText, Blog shareData) {
        this.imageUrl = imageUrl;
        this.localImagePath = localImagePath;
        this.packageName = packageName;
        this.shareText = shareText;
        shareBlog = shareData;
    }

    /**
     * Returns the device language's blogs first and the other language's after them: en gives
     * English then Hindi, hi gives Hindi then English. Any other code returns an empty list, and a
     * null language throws.
     */
    public List<Blog> getBlogsByLanguage(String language) {
        List<Blog> blogList = new ArrayList<>();

        if(language.equalsIgnoreCase("en")) {
            blogList.addAll(BlogDatabaseManager.getInstance().getBlogByLanguage("English"));
            blogList.addAll(BlogDatabaseManager.getInstance().getBlogByLanguage("Hindi"));
        } else if (language.equalsIgnoreCase("hi")) {
            blogList.addAll(BlogDatabaseManager.getInstance().getBlogByLanguage("Hindi"));
            blogList.addAll(BlogDatabaseManager.getInstance().getBlogByLanguage("English"));
        }

       return blogList;
    }

    /**
     * Builds a new adapter from a fresh database query on every call, so a refresh broadcast shows
     * newly stored blogs. shareButtons may be null if the experiment could not be built.
     */
    public void populateList(JSONArray shareButtons) {
        if (getActivity() != null) {
            language = LocaleHelper.getLanguage2(getActivity());
        }

        List<Blog> blogList = getBlogsByLanguage(language);
        //set data and list adapter

        adapter = new BlogListAdapter(getActivity(), blogList, shareButtons, this, this);
        adapter.setOnItemClickListener(new BlogListAdapter.OnItemClickListener() {
            public void onItemClick(View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // With an empty list, the progress bar and list keep whatever visibility they already had.
        if (null != blogList) {
            if (blogList.size() != 0) {
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // Scrolls only when a position was requested and it does not exceed the list size.
                if (scrollPosition != -1 && blogList.size() >= scrollPosition) {
                    scrolled = true;
                    recyclerView.getLayoutManager().scrollToPosition(scrollPosition);
                }
            }
        }
    }

    /**
     * Runs once the share image has been saved locally. A failure while recording the first share
     * is logged, and the share still goes ahead with the details stored by setShareDetails.
     */
    @Override
    public void onDownloaded() {
        try {
            BlogController.recordFirstShare(shareBlog);
        } catch (Exception e) {
            Lg.d(e);
        }

        Utilities.shareToSocialApp(getActivity(), packageName, localImagePath, imageUrl, shareText, "BlogListAdapter");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The instance is retained across configuration changes, so fields such as scrollPosition
        // and shareButtons survive activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because of the containsKey check, scrollPosition stays -1 when no position was passed.
        if (getArguments() != null && getArguments().containsKey("scroll_to_position")) {
            scrollPosition = getArguments().getInt("scroll_to_position", -1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.blog_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.fragment_main_progress_blog);
        // Get const blog list
        if (null != getActivity() && Utilities.isNetworkConnected(getActivity().getApplicationContext())) {
            if (getActivity() != null) {
                language = LocaleHelper.getLanguage2(getActivity());
            }

            List<Blog> blogList = getBlogsByLanguage(language);

            // An empty store shows the progress bar until populateList finds data and hides it.
            if (blogList.size() == 0)
                progressBar.setVisibility(View.VISIBLE);
            else {
                // Attaches each blog's author, looked up in the author table by its authorId.
                for (int i = 0; i < blogList.size(); i++) {
                    blogList.get(i).setAuthor(BlogAuthorDatabaseManager.getInstance().getAuthor(blogList.get(i).getAuthorId()));
                }
            }
        }

        RestAPIUtilsV2.flushPending();

        // The experiment is read before populateList because the adapter receives the buttons in
        // its constructor.
        shareButtons = buildShareButtons(loadShareExperiment());
        populateList(shareButtons);
        return view;
    }


    @Override
    public void onDestroyView() {
        // Detaching the adapter before the view is destroyed unbinds its rows from the
        // RecyclerView that is going away.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    /**
     * Rebuilds the list with the current shareButtons on each article-retrieved broadcast. onStart
     * registers it and onStop unregisters it.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            populateList(shareButtons);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        if (refreshReceiver != null) {

            try {
                // Registered on the application context with a broadcast permission, so only
                // senders holding that permission reach it. A registration failure is only
                // printed.
                ApplicationValues.appContext.registerReceiver(refreshReceiver, new IntentFilter(Utilities.articleRetrievedKey), ApplicationValues.appContext.getString(R.string.local_private_permission), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (refreshReceiver != null) {
            try {
                // Unregistering throws if registration failed in onStart; that exception is caught
                // and printed.
                ApplicationValues.appContext.unregisterReceiver(refreshReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

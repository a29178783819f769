/*
 * Offers a grid of installed apps for sharing a referral link. onCreate reads the source argument
 * and builds the list of plain-text ACTION_SEND targets that SocialAppSort classifies as
 * messaging, social or email apps, then sorts it. onViewCreated may replace the share templates
 * with localized text and then binds the grid. Tapping an app shows a progress dialog and asks
 * CoinsRewardsDataController for a link. The controller answers through onReferLinkFetched or
 * onReferLinkFetchFailed: both dismiss the dialog, and on success the link is put into a template
 * and sent straight to the chosen app. A separate content area shares the default template through
 * the WhatsApp helper without fetching a link.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.CoinUtil;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnFetchReferLinkCallback;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.newreferral.GridViewAdapter;
import com.quatevio.patients.app.newreferral.SocialAppItem;
import com.quatevio.patients.app.newreferral.SocialAppSort;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.databinding.LayoutReferEarnBottomsheetBinding;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ReferEarnShareBottomSheet extends BottomSheetDialogFragment implements OnFetchReferLinkCallback {
    private static final String TAG= ReferEarnShareBottomSheet.class.getName();
    /**
     * "[link]" is a placeholder token that onReferLinkFetched replaces with the fetched URL; both
     * templates start out identical and are overwritten together when localized text exists.
     */
    public String defaultShareMessage =
            "Hey! I get unlimited free consultations with MD specialist doctors for me and my family for 1 year with ExampleHealth. All it requires is a one-time payment of  ₹999/- and your family's healthcare needs will be taken care of! Get ₹70/- wallet cash by using this link: [link]";
    /**
     * Used only for apps that SocialAppSort.isTwitter matches; every other app gets
     * defaultShareMessage.
     */
    public String alternateShareMessage =
            "Hey! I get unlimited free consultations with MD specialist doctors for me and my family for 1 year with ExampleHealth. All it requires is a one-time payment of  ₹999/- and your family's healthcare needs will be taken care of! Get ₹70/- wallet cash by using this link: [link]";
    private LayoutReferEarnBottomsheetBinding binding;
    /**
     * Filled in onCreate before the view exists; the grid adapter wraps this same list, so a grid
     * position indexes directly into it.
     */
    private ArrayList<SocialAppItem> socialApps;
    private GridViewAdapter adapter;
    private Context context;
    private CustomProgressDialog progressDialog;
    /**
     * Together with pendingShareText, this records the app and text of the last share, set just
     * before the share activity is launched.
     */
    private SocialAppItem selectedApp;
    private String pendingShareText;
    /**
     * Request code passed with the share intent to startActivityForResult.
     */
    private static final int REQ_ACT_SEND = 1001;
    /**
     * Attribution tag for analytics; it stays empty when the sheet is built with create() or has
     * no arguments.
     */
    private String source="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the source and the context must be set before loadSocialApps, which uses
        // context to load labels and icons.
        readSourceArgument();
        this.context = getActivity();
        loadSocialApps();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding=DataBindingUtil.inflate(inflater, R.layout.layout_refer_earn_bottomsheet, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The template field is read at click time, so a localized template set later in
                // this method is the one that gets shared.
                Utilities.shareReferralToWhatsapp(context, defaultShareMessage, TAG, source, "[link]");
            }
        });
        try
        {
            CoinUtil.getLocalizedDetail("share_dialog_msg2", true);
            // With a localized message such as "Join me", both templates become "Join me [link]",
            // so the later placeholder replacement still works.
            String finalShareMsg = CoinUtil.getLocalizedDetail("final_share_msg", false);
            if(!TextUtils.isEmpty(finalShareMsg)) {
                this.defaultShareMessage = finalShareMsg + " [link]";
                this.alternateShareMessage = finalShareMsg + " [link]";
            }
        }
        catch (Exception e)
        {
            Lg.logException(e);
        }
        setUpGrid();
    }

    private void setUpGrid() {
        // The adapter is built on the same list instance that item clicks index into.
        this.adapter = new GridViewAdapter(context, R.layout.layout_social, this.socialApps);
        binding.gridView.setAdapter(this.adapter);
        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local variable shadows the selectedApp field; the field is assigned only
                // when the link arrives.
                SocialAppItem selectedApp = socialApps.get(position);

                try {
                    Analytics.logScreenEvent("NewReferralActivity", selectedApp.getLabel() + "ReferClicked", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }
                // The dialog is created only while attached to an activity; whichever callback
                // returns dismisses it.
                if (getActivity() != null) {
                    progressDialog = new CustomProgressDialog(getActivity());
                    progressDialog.setMessage(getString(R.string.please_wait));
                    progressDialog.show();
                }
                // The controller calls back on this fragment asynchronously through
                // OnFetchReferLinkCallback.
                new CoinsRewardsDataController().fetchReferLink(selectedApp, ReferEarnShareBottomSheet.this);
            }
        });
    }

    private void loadSocialApps() {
        List<ResolveInfo> activities;
        try {
            this.socialApps = new ArrayList<>();
            Intent shareIntent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain");
            try {
                // The package manager lookup first uses the Facebook SDK application context, then
                // ApplicationValues.appContext, then falls back to an empty list, so the loop
                // below always has a list to walk.
                activities = FacebookSdk.getApplicationContext().getPackageManager()
                        .queryIntentActivities(shareIntent,
                                PackageManager.GET_RESOLVED_FILTER);
            } catch (Exception e) {
                Lg.logException(e);
                try {
                    activities = ApplicationValues.appContext.getPackageManager()
                            .queryIntentActivities(shareIntent,
                                    PackageManager.GET_RESOLVED_FILTER);
                } catch (Exception pm) {
                    Lg.logException(pm);
                    activities = new ArrayList<>();
                }
            }
            for (ResolveInfo resolveInfo : activities) {
                // Labels and icons come from context's package manager, which is why onCreate
                // captures the activity first.
                String label = resolveInfo.activityInfo.applicationInfo
                        .loadLabel(context.getPackageManager())
                        .toString();
                String packageName = resolveInfo.activityInfo.packageName;
                String activityName = resolveInfo.activityInfo.name;
                try {
                    // getApplicationIcon throws for a package it cannot find; the catch skips only
                    // that entry and keeps the loop going.
                    Drawable icon = context.getPackageManager().getApplicationIcon(
                            packageName);
                    if (icon != null) {

                        SocialAppItem app = new SocialAppItem(packageName);
                        // A probe item built from just the package name is enough for
                        // classification; only apps that pass get the full item with icon and
                        // label.
                        if (SocialAppSort.isMessagingApp(app)
                                || SocialAppSort.isSocialApp(app)
                                || SocialAppSort.isEmailApp(app)) {
                            this.socialApps.add(new SocialAppItem(icon, label,
                                    packageName, activityName));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Lg.logException(ex);
                }
            }
            try {
                // SocialAppSort doubles as the comparator; if sorting fails, the list stays in
                // query order.
                Collections.sort(this.socialApps,
                        new SocialAppSort());
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        } catch (Exception e2) {
            // Any earlier failure leaves socialApps holding whatever entries were added, possibly
            // none.
            Lg.logException(e2);
        }

    }


    public static ReferEarnShareBottomSheet newInstance(String source){
        ReferEarnShareBottomSheet fragment = new ReferEarnShareBottomSheet();
        Bundle args = new Bundle();
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * If arguments exist but have no "source" key, Bundle.getString returns null, so source can be
     * null rather than empty.
     */
    private void readSourceArgument()
    {
        if (getArguments()!=null)
        {
            this.source = getArguments().getString("source");
        }
        else
        {
            this.source = "";
        }
    }

    /**
     * Shares the fetched referral link through the chosen app.
     */
    @Override
    public void onReferLinkFetched(SocialAppItem app, String url)
    {
        // Callbacks that arrive after the host is gone or finishing are ignored, so no dialog or
        // toast touches a dead activity.
        if (getActivity() == null || getActivity().isFinishing())
        {
            //do nothing
        }
        else
        {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // For a blank link the dialog is still dismissed, but nothing is shared or reported.
            if(!Utilities.isNullOrBlankOrEmptyJson(url))
            {
                String shareMessage = "";

                // String.replace swaps every "[link]" in the template for the URL, so a template
                // with two placeholders gets the link twice.
                if (SocialAppSort.isTwitter(app))
                {
                    shareMessage = this.alternateShareMessage.replace("[link]", url);
                }
                else
                {
                    shareMessage = this.defaultShareMessage.replace("[link]", url);
                }

                Toast.makeText(context, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
                try {
                    if(shareMessage!=null && shareMessage.length() >0) {
                        selectedApp = app;
                        pendingShareText = shareMessage;
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // setPackage sends the intent only to the chosen app, skipping the
                        // chooser; if that app cannot take it, the launch throws and the user sees
                        // the could-not-share message.
                        sendIntent.setPackage(app.packageName);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        sendIntent.setType("text/plain");
                        startActivityForResult(sendIntent, REQ_ACT_SEND);
                    }
                    else
                    {
                        UiUtils.showMessage(getString(R.string.could_not_share));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Lg.logException(e);
                    UiUtils.showMessage(getString(R.string.could_not_share));
                }
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("source", source);
                eventMap.put("appname", app.label);
                // The invite event is reported with the patient id and app label whether or not
                // the share activity started.
                EventReporterUtilities.reportEvent("sCoinInviteFriend", ApplicationValues.currentPatient.getId(), app.label, TAG);
            }
        }
    }

    @Override
    public void onReferLinkFetchFailed() {
        if (getActivity() == null || getActivity().isFinishing())
        {
            //do nothing
        }
        else
        {
            if (this.progressDialog != null && this.progressDialog.isShowing())
            {
                this.progressDialog.dismiss();
            }
            Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike newInstance, this sets no arguments, so readSourceArgument leaves source as "".
     */
    public static ReferEarnShareBottomSheet create() {
        ReferEarnShareBottomSheet fragment = new ReferEarnShareBottomSheet();

        return fragment;
    }

}

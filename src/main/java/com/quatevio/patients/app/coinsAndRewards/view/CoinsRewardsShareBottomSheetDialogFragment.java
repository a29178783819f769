/*
 * Shows a bottom sheet of installed share targets and sends a referral message containing a
 * fetched referral link to the one the user picks. onCreate reads the source argument, keeps the
 * hosting activity as context and builds shareApps. onViewCreated may replace both message
 * templates with a localized text and then binds shareApps to the grid. A grid tap shows a
 * progress dialog and asks CoinsRewardsDataController for a link, with this fragment as callback.
 * onReferLinkFetched or onReferLinkFetchFailed then dismisses that dialog; on success the link
 * replaces the "[link]" placeholder and the chosen app's send screen is started.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.quatevio.patients.databinding.LayoutCoinsRewardsShareBottomSheetBinding;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CoinsRewardsShareBottomSheetDialogFragment extends BottomSheetDialogFragment implements OnFetchReferLinkCallback
{
    private static final String TAG = CoinsRewardsShareBottomSheetDialogFragment.class.getName();
    /**
     * Template whose "[link]" placeholder onReferLinkFetched replaces; onViewCreated may overwrite
     * it with a localized text.
     */
    public String shareMessage = "Hey! I get unlimited free consultations with MD specialist doctors for me and my family for 1 year with HealthNest. All it requires is a one-time payment of  ₹999/- and your family's healthcare needs will be taken care of! Get ₹70/- wallet cash by using this link: [link]";
    /**
     * Used instead of shareMessage for apps that SocialAppSort.isTwitter matches; onViewCreated
     * sets it together with shareMessage.
     */
    public String defaultShareMessage = "Hey! I get unlimited free consultations with MD specialist doctors for me and my family for 1 year with HealthNest. All it requires is a one-time payment of  ₹999/- and your family's healthcare needs will be taken care of! Get ₹70/- wallet cash by using this link: [link]";
    /**
     * The app and final text handed to the send screen, set in onReferLinkFetched just before the
     * activity starts.
     */
    SocialAppItem selectedApp;
    String sentMessage;
    private LayoutCoinsRewardsShareBottomSheetBinding binding;

    /**
     * Created anew on each grid tap and dismissed by whichever refer-link callback arrives.
     */
    private CustomProgressDialog progressDialog;

    private Context context;
    private ArrayList<SocialAppItem> shareApps;
    private GridViewAdapter adapter;
    private String source = "";

    /**
     * Needs binding from onCreateView and shareApps from loadShareApps. The adapter and the click
     * listener read the same list, so a grid position maps directly to a shareApps index.
     */
    private void setupShareGrid() {
        adapter = new GridViewAdapter(context, R.layout.layout_social, shareApps);
        binding.gridSocialIcons.setAdapter(adapter);
        binding.gridSocialIcons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                SocialAppItem tappedApp = shareApps.get(position);

                // A failure while logging the analytics event is caught so that the link fetch
                // below still runs.
                try {
                    Analytics.logEvent("NewReferralActivity", tappedApp.getLabel() + "ReferClicked", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                progressDialog = new CustomProgressDialog(getActivity());
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.show();
                new CoinsRewardsDataController().fetchReferLink(tappedApp, CoinsRewardsShareBottomSheetDialogFragment.this);
            }
        });
    }

    /**
     * Builds shareApps from every activity that accepts ACTION_SEND with text/plain. It keeps only
     * apps whose icon loads and that SocialAppSort classes as messaging, social or email, then
     * orders them with the SocialAppSort comparator; a failure midway leaves whatever was
     * collected so far.
     */
    private void loadShareApps() {
        try {
            shareApps = new ArrayList<>();
            final Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
            List<ResolveInfo> resInfo;
            // The query first goes through the Facebook SDK's application context and falls back
            // to ApplicationValues.appContext. If both throw, it ends with an empty list, so the
            // code below always has a list.
            try {
                resInfo = FacebookSdk.getApplicationContext().getPackageManager().queryIntentActivities(shareIntent, PackageManager.GET_RESOLVED_FILTER);
            } catch (Exception e) {
                Lg.logException(e);
                try {
                    resInfo = ApplicationValues.appContext.getPackageManager().queryIntentActivities(shareIntent, PackageManager.GET_RESOLVED_FILTER);
                } catch (Exception e2) {
                    Lg.logException(e2);
                    resInfo = new ArrayList<>();
                }
            }
            if (resInfo.size() > 0) {
                for (final ResolveInfo info : resInfo) {
                    final String appName = info.activityInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                    final String pkgName = info.activityInfo.packageName;
                    final String className = info.activityInfo.name;
                    // An app whose icon lookup throws, for example because its package is gone, is
                    // logged and skipped without stopping the loop.
                    try {
                        Drawable icon = context.getPackageManager().getApplicationIcon(pkgName);
                        if (icon != null) {
                            // An item built from the package name alone is enough for the category
                            // checks; the full item with icon, label and class is created only for
                            // apps that pass.
                            SocialAppItem tempItem = new SocialAppItem(pkgName);
                            if (SocialAppSort.isMessagingApp(tempItem) || SocialAppSort.isSocialApp(tempItem) || SocialAppSort.isEmailApp(tempItem)) {
                                shareApps.add(new SocialAppItem(icon, appName, pkgName, className));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                }
            }

            try {
                Collections.sort(shareApps, new SocialAppSort());
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * The source travels in the arguments bundle under "source" and is read back by
     * readSourceArgument in onCreate.
     */
    public static CoinsRewardsShareBottomSheetDialogFragment newInstance(String source) {
        CoinsRewardsShareBottomSheetDialogFragment fragment = new CoinsRewardsShareBottomSheetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With no arguments, getArguments returns null and the resulting exception leaves source as
     * ""; a bundle without the key yields null from getString instead.
     */
    private void readSourceArgument() {
        try {
            source = getArguments().getString("source");
        } catch (Exception e) {
            source = "";
            e.printStackTrace();
        }
    }

    @Override
    public void onReferLinkFetched(SocialAppItem tappedApp, String referLink) {
        // Results that arrive after the activity is gone or finishing are dropped, and the
        // progress dialog is left untouched.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null, blank or empty-JSON link shares nothing and reports no event, though the
            // dialog has already been dismissed.
            if (!Utilities.isNullOrBlankOrEmptyJson(referLink)) {
                String msg = "";
                if (SocialAppSort.isTwitter(tappedApp)) {
                    msg = defaultShareMessage;
                } else {
                    msg = shareMessage;
                }
                // replace swaps every "[link]" occurrence; the template "Try it [link]" with the
                // link "abc" becomes "Try it abc".
                msg = msg.replace("[link]", referLink);
                Toast.makeText(context, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();

                try {
                    // Share the message
                    if (msg != null && msg.length() > 0) {
                        selectedApp = tappedApp;
                        sentMessage = msg;
                        final Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setPackage(tappedApp.packageName);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                        shareIntent.setType("text/plain");
                        // setPackage confines the intent to the tapped app, so no chooser appears;
                        // if starting it throws, the catch shows could_not_share.
                        startActivityForResult(shareIntent, 1001);
                    } else {
                        UiUtils.showToast(getString(R.string.could_not_share));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.showToast(getString(R.string.could_not_share));

                }
                HashMap<Object, Object> eventSource = new HashMap<>();
                eventSource.put("source", source);
                eventSource.put("appname", tappedApp.label);
                // Reported once a valid link arrives, whether or not the send screen opened, with
                // the current patient's id and the app label.
                EventReporterUtilities.reportEvent("sCoinInviteFriend", ApplicationValues.currentPatient.getId(), tappedApp.label, TAG);
            }
        }
    }

    @Override
    public void onReferLinkFetchFailed() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readSourceArgument();
        // The hosting activity serves as context for loadShareApps and the grid adapter, so it
        // must be set before loadShareApps runs.
        context = getActivity();

        loadShareApps();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_coins_rewards_share_bottom_sheet, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The direct share button reads shareMessage at click time, so it passes the localized
        // template when one was set, with its "[link]" placeholder still in place, to
        // Utilities.shareReferralToWhatsapp.
        binding.llShareViaWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.shareReferralToWhatsapp(context, shareMessage, TAG, source, "[link]");
            }
        });
        try {
            // A non-empty localized title replaces the tvShareMsg2 text. A non-empty
            // final_share_msg replaces both templates with that text plus " [link]", so "Join me"
            // becomes "Join me [link]".
            String shareDialogTitle = CoinUtil.getLocalizedDetail("share_dialog_msg2", true);
            String finalShareMsg = CoinUtil.getLocalizedDetail("final_share_msg", false);
            if (!TextUtils.isEmpty(shareDialogTitle)) {
                binding.tvShareMsg2.setText(shareDialogTitle);
            }
            if (!TextUtils.isEmpty(finalShareMsg)) {
                shareMessage = finalShareMsg + " [link]";
                defaultShareMessage = finalShareMsg + " [link]";
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        setupShareGrid();
    }
}

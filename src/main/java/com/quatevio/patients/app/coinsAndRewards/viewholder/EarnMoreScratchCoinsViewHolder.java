/*
 * Drives the "earn more" card of the rewards list: invite, leaderboard, consult and family cards,
 * plus a grid of installed share apps. The constructor loads the share targets once. bind fills
 * texts, wires card taps to the injected listeners, evens out two description heights, and then
 * builds the share views and grid. Tapping a grid app shows a progress dialog and asks
 * CoinsRewardsDataController for a refer link, with this holder as the callback.
 * onReferLinkFetched or onReferLinkFetchFailed then closes the dialog, and the former puts the
 * link into the share message and opens that app's send screen.
 */
package com.quatevio.patients.app.coinsAndRewards.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.CoinUtil;
import com.quatevio.patients.app.coinsAndRewards.callbacks.EarnMoreScratchCoinsListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.LeaderBoardListner;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnFetchReferLinkCallback;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnInviteClickListener;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.model.EarnMoreScratchCoins;
import com.quatevio.patients.app.newreferral.ExpandableHeightGridView;
import com.quatevio.patients.app.newreferral.GridViewAdapter;
import com.quatevio.patients.app.newreferral.SocialAppItem;
import com.quatevio.patients.app.newreferral.SocialAppSort;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class EarnMoreScratchCoinsViewHolder extends RecyclerView.ViewHolder implements OnFetchReferLinkCallback {

    /**
     * Serves as the source name in logs and reported events, and as the initial screenName.
     */
    private static final String TAG = "EarnMoreScratchCoinsViewHolder";
    private Activity activity;

    /**
     * These are share text templates. The "[link]" placeholder is replaced with the fetched refer
     * link in onReferLinkFetched, and it is also handed as the placeholder to the direct share
     * row. setupShareViews may replace both templates with a localized message plus " [link]".
     */
    public String defaultShareMessage = "Hey! I get unlimited free consultations with MD specialist doctors for me and my family for 1 year with CareLine. All it requires is a one-time payment of  ₹999/- and your family's healthcare needs will be taken care of! Get ₹70/- wallet cash by using this link: [link]";
    /**
     * Used instead of the default for items that SocialAppSort.isTwitter reports. The shown
     * defaults hold the same text, and so does the localized override.
     */
    public String alternateShareMessage = "Hey! I get unlimited free consultations with MD specialist doctors for me and my family for 1 year with CareLine. All it requires is a one-time payment of  ₹999/- and your family's healthcare needs will be taken care of! Get ₹70/- wallet cash by using this link: [link]";

    /**
     * Filled once by loadSocialApps in the constructor and then sorted. The grid adapter and
     * onSocialAppClicked both index this same list, so their positions match.
     */
    private ArrayList<SocialAppItem> socialApps;
    private GridViewAdapter gridAdapter;
    /**
     * A new dialog is created for each grid tap and dismissed by whichever refer-link callback
     * arrives.
     */
    private CustomProgressDialog progressDialog;
    private String screenName = TAG;
    /**
     * Set just before the share intent starts, together with pendingShareText, to hold the app and
     * text of the last share launched.
     */
    SocialAppItem selectedItem;
    String pendingShareText;

    private OnInviteClickListener inviteListener;
    private EarnMoreScratchCoinsListener coinsListener;
    LeaderBoardListner leaderBoardListener;

    public EarnMoreScratchCoinsViewHolder(Activity activity, View itemView, OnInviteClickListener inviteListener, EarnMoreScratchCoinsListener coinsListener,LeaderBoardListner leaderBoardListener) {
        super(itemView);
        this.activity = activity;
        this.inviteListener = inviteListener;
        this.coinsListener = coinsListener;
        this.leaderBoardListener = leaderBoardListener;
        // Runs in the constructor, so the package manager query and the sort happen once per
        // holder, not on every bind.
        loadSocialApps();
    }

    private void setupGridView() {


        // Called from setupShareViews on every bind, so each bind builds a fresh adapter over the
        // same socialApps list and sets it on the grid.
        gridAdapter = new GridViewAdapter(activity, R.layout.layout_social, socialApps);
        final ExpandableHeightGridView gridSocialIcons = (ExpandableHeightGridView) itemView.findViewById(R.id.grid_social_icons);
        gridSocialIcons.setAdapter(gridAdapter);
        gridSocialIcons.setOnItemClickListener((parent, view, position, id) -> onSocialAppClicked(parent, view, position, id));
    }

    /**
     * Besides returning the layout id, each call logs a "Referral_Viewed" analytics event. If
     * logging throws, the error is logged and the id is still returned.
     */
    public static int getLayoutResource() {
        try {
            CleverTapEvents.getInstance().logOrderPlaced("Referral_Viewed", "RewardSection");
        } catch (Exception e) {
            Lg.logException(e);
        }
        return R.layout.row_earn_more_scratch_coins;
    }

    private void loadSocialApps() {
        try {
            socialApps = new ArrayList<SocialAppItem>();

            // Queries the activities that accept plain-text ACTION_SEND, first through the
            // Facebook SDK's application context. If that throws it tries
            // ApplicationValues.appContext, and if that also throws it uses an empty list, so the
            // loop below always has a list to iterate.
            Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
            List<ResolveInfo> resInfos = null;
            try {
                resInfos = FacebookSdk.getApplicationContext().getPackageManager().queryIntentActivities(shareIntent, PackageManager.GET_RESOLVED_FILTER);

            } catch (Exception e) {
                Lg.logException(e);
                try {
                    resInfos = ApplicationValues.appContext.getPackageManager().queryIntentActivities(shareIntent, PackageManager.GET_RESOLVED_FILTER);

                } catch (Exception e1) {
                    Lg.logException(e1);
                    resInfos = new ArrayList<ResolveInfo>();
                }

            }

            for (ResolveInfo ri : resInfos) {
                ActivityInfo activityInfo = ri.activityInfo;
                // Label and icon come from the holding activity's package manager. An entry whose
                // lookup throws, such as NameNotFoundException for a package no longer installed,
                // is logged and skipped without stopping the loop.
                String appLabel = ri.activityInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString();
                String ApName = activityInfo.packageName;
                String actName = activityInfo.name;

                try {
                    Drawable icon = activity.getPackageManager()
                            .getApplicationIcon(ApName);
                    if (icon != null) {
                        // A probe item is built from the package name alone, only to classify the
                        // app. The item actually stored also carries the icon, label and activity
                        // name.
                        SocialAppItem item = new SocialAppItem(ApName);

                        // Only messaging, social and e-mail apps are offered for sharing
                        if (!(SocialAppSort.isMessagingApp(item)) && !(SocialAppSort.isSocialApp(item)) && !(SocialAppSort.isEmailApp(item))) {
                            continue;
                        }

                        socialApps.add(new SocialAppItem(icon, appLabel, ApName, actName));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);

                }


            }

            try {
                // Order comes from the SocialAppSort comparator. If sorting throws, the list keeps
                // the order of the query.
                Collections.sort(socialApps, new SocialAppSort());
            } catch (Exception ex) {
                ex.printStackTrace();
                Lg.logException(ex);
            }


        } catch (Exception e) {
            // Any other failure is logged, and socialApps keeps whatever entries were added before
            // it.
            Lg.logException(e);
        }
    }

    private void onSocialAppClicked(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the grid, whose adapter wraps socialApps, so the index selects
        // the tapped app.
        SocialAppItem item = socialApps.get(position);

        try {
            Analytics.logScreenEvent("NewReferralActivity", item.getLabel() + "ReferClicked", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog is shown before the fetch starts and stays up until one of the two refer-link
        // callbacks dismisses it.
        progressDialog = new CustomProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.please_wait));
        progressDialog.show();
        // This holder is passed as the OnFetchReferLinkCallback, so the result comes back through
        // the two overrides below together with the tapped item.
        new CoinsRewardsDataController().fetchReferLink(item, EarnMoreScratchCoinsViewHolder.this);
    }

    private void setupShareViews() {
        LinearLayout llShare = (LinearLayout) itemView.findViewById(R.id.ll_share_via_whatsapp);
        CustomSexyTextView tvShareMsg2 = (CustomSexyTextView) itemView.findViewById(R.id.tv_share_msg2);
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads defaultShareMessage when tapped, so the localized replacement made just
                // below is already in effect by then.
                Utilities.shareReferralToWhatsapp(activity, defaultShareMessage, TAG, screenName, "[link]");
            }
        });
        try {
            // Each localized text is applied only when non-empty. An empty result or an exception
            // keeps the layout's text and the built-in share templates.
            String shareMsg2 = CoinUtil.getLocalizedDetail("share_dialog_msg2", true);
            String finalShareMsg = CoinUtil.getLocalizedDetail("final_share_msg", false);
            if (!TextUtils.isEmpty(shareMsg2)) {
                tvShareMsg2.setText(shareMsg2);
            }
            if (!TextUtils.isEmpty(finalShareMsg)) {
                defaultShareMessage = finalShareMsg + " [link]";
                alternateShareMessage = finalShareMsg + " [link]";
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        // The grid is built last, after the share templates are settled.
        setupGridView();
    }

    @Override
    public void onReferLinkFetched(SocialAppItem socialAppItem, String referLinkJson) {
        // The dialog is dismissed only while the activity is alive and the dialog is still
        // showing.
        if (activity != null && !activity.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // If the activity is gone or finishing, or the link is blank or empty JSON, the method
        // returns before any toast or share intent.
        if (activity == null || activity.isFinishing() || Utilities.isNullOrBlankOrEmptyJson(referLinkJson)) {
            return;
        }

        // String.replace substitutes every "[link]" occurrence. For example, a template ending
        // "this link: [link]" with fetched value "abc123" ends "this link: abc123".
        String message = defaultShareMessage;
        if (SocialAppSort.isTwitter(socialAppItem)) {
            message = alternateShareMessage;
        }
        message = message.replace("[link]", referLinkJson);

        // This toast appears before the share intent starts.
        Toast.makeText(activity, activity.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        try {
            if (message != null && message.length() > 0) {
                this.selectedItem = socialAppItem;
                this.pendingShareText = message;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // setPackage limits the intent to the tapped app, so no chooser appears. If that
                // app cannot handle it, startActivityForResult throws ActivityNotFoundException,
                // and the catch turns that into a "Could not share" toast.
                shareIntent.setPackage(socialAppItem.packageName);
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                shareIntent.setType("text/plain");
                // The result goes to the hosting activity's onActivityResult under request code
                // 1001, not to this holder.
                activity.startActivityForResult(shareIntent, 1001);
            } else {
                Toast.makeText(FacebookSdk.getApplicationContext(), "Could not share", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
            Toast.makeText(FacebookSdk.getApplicationContext(), "Could not share", Toast.LENGTH_SHORT).show();
        }

        HashMap<String, String> mapParam = new HashMap<String, String>();
        mapParam.put("source", screenName);
        mapParam.put("appname", socialAppItem.label);
        // Reports the invite with the current patient's id and the app label. This runs even when
        // starting the share failed.
        EventReporterUtilities.reportEvent("sCoinInviteFriend", ApplicationValues.currentPatient.getId(), socialAppItem.label, TAG);
    }

    @Override
    public void onReferLinkFetchFailed() {
        // Unlike the success path, a missing or finishing activity returns here before the dialog
        // is touched.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Toast.makeText(activity, activity.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
    }

    public void bind(EarnMoreScratchCoins earnMoreScratchCoins) {
        LinearLayout llInviteNow = (LinearLayout) itemView.findViewById(R.id.ll_invite_now);
        LinearLayout llLeadersLeaderboard = (LinearLayout) itemView.findViewById(R.id.ll_leader_leder_board);
        CardView cvRewardsAndPlans = (CardView) itemView.findViewById(R.id.cv_earn_more);
        CardView leaderCard = (CardView) itemView.findViewById(R.id.cv_leader_earn_more);
        CardView cvScratch = (CardView) itemView.findViewById(R.id.cv_consult);
        CardView cvProtect = (CardView) itemView.findViewById(R.id.cv_family_flow);
        CustomSexyTextView leaderTitle = (CustomSexyTextView) itemView.findViewById(R.id.tv__leader_refer_title);
        CustomSexyTextView leaderDesc = (CustomSexyTextView) itemView.findViewById(R.id.tv_leader_refer_desc);
        CustomSexyTextView tvReferDesc = (CustomSexyTextView) itemView.findViewById(R.id.tv_refer_desc);
        CustomSexyTextView tvFamilyDesc = (CustomSexyTextView) itemView.findViewById(R.id.tv_family_desc);
        CustomSexyTextView tvConsultDesc = (CustomSexyTextView) itemView.findViewById(R.id.tv_consult_desc);

        // Localized card texts replace the layout defaults only when non-empty. Any exception
        // keeps the defaults.
        try {
            String referDesc = CoinUtil.getLocalizedDetail("refer_ur_frnds_msg", true);
            String consultDesc = CoinUtil.getLocalizedDetail("consult_doctor_msg", true);
            if (!TextUtils.isEmpty(referDesc)) {
                tvReferDesc.setText(referDesc);
            }
            if (!TextUtils.isEmpty(consultDesc)) {
                tvConsultDesc.setText(consultDesc);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        // The leaderboard card shows only while the experiment content exists and reports running.
        // Its header and content then fill the title and description.
        if (GlobalExperimentController.getLeaderBoardContent() != null && GlobalExperimentController.getLeaderBoardContent().isRunning()) {
            leaderCard.setVisibility(View.VISIBLE);
            leaderTitle.setText(GlobalExperimentController.getLeaderBoardContent().getHeader());
            leaderDesc.setText(GlobalExperimentController.getLeaderBoardContent().getContent());

        } else {
            leaderCard.setVisibility(View.GONE);
        }

        // Give both description views the same height
        try {
            // getHeight() is 0 until the views are laid out, so a bind that runs before layout
            // changes nothing. Once both are measured, the shorter view takes the taller height;
            // for example, 120 and 90 make both 120.
            int familyDescHeight = tvFamilyDesc.getHeight();
            int consultDescHeight = tvConsultDesc.getHeight();

            if (familyDescHeight > 0 && consultDescHeight > 0) {
                if (familyDescHeight > consultDescHeight) {
                    tvConsultDesc.setHeight(familyDescHeight);
                } else {
                    tvFamilyDesc.setHeight(consultDescHeight);
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        // Listeners are set again on each bind, replacing the previous ones. The leaderboard card
        // and the invite row both call onInviteClicked but report different events.
        leaderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteListener.onInviteClicked();
                try {
                    // Event reporting is wrapped, so a failure such as a missing current patient
                    // is only logged and does not undo the callback that already ran.
                    EventReporterUtilities.reportEvent("sCoinReferFriendClickedForWinIphone", ApplicationValues.currentPatient.getPatId(), "", "EarnMoreScratchCoinsViewHolder");
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });
        llLeadersLeaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaderBoardListener.onLeaderBoardClicked();
            }
        });

        llInviteNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteListener.onInviteClicked();
                try {
                    CleverTapEvents.getInstance().logOrderPlaced("Referral_Interacted", "RewardSection");
                    EventReporterUtilities.reportEvent("sCoinReferFriendClicked", ApplicationValues.currentPatient.getPatId(), "", "EarnMoreScratchCoinsViewHolder");
                } catch (Exception e) {
                    Lg.logException(e);
                }

            }
        });


        cvScratch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coinsListener.onScratchCoinsClicked();
                try {
                    EventReporterUtilities.reportEvent("sCoinConsultDoctor", ApplicationValues.currentPatient.getPatId(), "", "EarnMoreScratchCoinsViewHolder");
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });

        cvProtect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coinsListener.onScratchCoinsInfoClicked();
                try {
                    EventReporterUtilities.reportEvent("sCoinFamilyFlow", ApplicationValues.currentPatient.getPatId(), "", "EarnMoreScratchCoinsViewHolder");
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });

        // Called last, so the share row, the localized share text and the grid are rebuilt on
        // every bind.
        setupShareViews();
    }

}

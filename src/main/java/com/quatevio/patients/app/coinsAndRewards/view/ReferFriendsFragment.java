/*
 * Builds a refer-a-friend screen. On creation it reads an optional "source" argument and collects
 * installed apps that accept plain-text sends, keeps only messaging, social and email apps, and
 * sorts them with SocialAppSort. The view then fills the how-it-works cards from the REFER_FRIENDS
 * remote-config JSON and shows the apps in a grid. Tapping a grid cell shows a progress dialog and
 * asks CoinsRewardsDataController for a referral link, passing this fragment as the callback.
 * onReferLinkFetched puts the link in place of the "[link]" placeholder in the share text and
 * sends it to the chosen app's package; onReferLinkFetchFailed closes the dialog and shows a retry
 * toast.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.CoinUtil;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnFetchReferLinkCallback;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.model.HowItWorksCard;
import com.quatevio.patients.app.coinsAndRewards.model.ReferFriendModel;
import com.quatevio.patients.app.newreferral.GridViewAdapter;
import com.quatevio.patients.app.newreferral.SocialAppItem;
import com.quatevio.patients.app.newreferral.SocialAppSort;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.databinding.FragmentReferFriendsBinding;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ReferFriendsFragment extends Fragment implements View.OnClickListener, OnFetchReferLinkCallback {

    private static final String TAG = ReferFriendsFragment.class.getName();

    /**
     * Filled in onCreate by loadSocialApps. The grid adapter is built on this same list and the
     * click handler indexes it by position, so a grid position always maps to the item drawn
     * there.
     */
    private ArrayList<SocialAppItem> socialAppItems;

    /**
     * Host activity, captured in onCreate. It must be set before loadSocialApps runs, because that
     * method resolves labels and icons through its package manager.
     */
    private Context context;

    private GridViewAdapter adapter;

    private FragmentReferFriendsBinding binding;
    /**
     * Created again on every grid tap, replacing the previous reference, and dismissed in
     * whichever link callback runs.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Default share text. "[link]" is the placeholder that onReferLinkFetched replaces with the
     * fetched referral link. onViewCreated overwrites this text when a localized message is
     * available.
     */
    public String shareMessage = "Hey! I get unlimited free consultations with MD specialist doctors for me and my family for 1 year with HealthLink. All it requires is a one-time payment of  ₹999/- and your family's healthcare needs will be taken care of! Get ₹70/- wallet cash by using this link: [link]";
    /**
     * Used instead of shareMessage when SocialAppSort.isTwitter matches the chosen app. It starts
     * out identical and receives the same localized text.
     */
    public String shareMessageAlt = "Hey! I get unlimited free consultations with MD specialist doctors for me and my family for 1 year with HealthLink. All it requires is a one-time payment of  ₹999/- and your family's healthcare needs will be taken care of! Get ₹70/- wallet cash by using this link: [link]";
    /**
     * Where the screen was opened from. It is read from the "source" argument, or set to empty
     * when the fragment has no arguments, and is sent with shares and the invite event data.
     */
    private String source = "";


    /**
     * Fragments need a public no-argument constructor so the platform can recreate them after a
     * configuration change.
     */
    public ReferFriendsFragment() {

    }

    /**
     * Sets no arguments, so a fragment built here ends up with an empty source.
     */
    public static ReferFriendsFragment newInstance() {
        return new ReferFriendsFragment();
    }

    /**
     * Binds socialAppItems to the bottom-sheet grid. It needs both the list from onCreate and the
     * binding from onCreateView, which is why onViewCreated calls it.
     */
    private void setUpGrid(){
        adapter = new GridViewAdapter(context, R.layout.layout_social, socialAppItems);
        binding.layoutReferEarnBottomsheet.gridView.setAdapter(adapter);
        binding.layoutReferEarnBottomsheet.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                final SocialAppItem item = socialAppItems.get(position);
                Analytics.trackEvent("NewReferralActivity",item.getLabel() + "ReferClicked", "");
                if(getActivity() != null) {
                    // The dialog is shown only while an activity is attached. The callbacks check
                    // for null before they dismiss it.
                    progressDialog = new CustomProgressDialog(getActivity());
                    progressDialog.setMessage(getString(R.string.please_wait));
                    progressDialog.show();
                }
                // The result comes back through onReferLinkFetched or onReferLinkFetchFailed on
                // this fragment, together with the tapped item.
                new CoinsRewardsDataController().fetchReferLink(item,ReferFriendsFragment.this);
            }
        });
    }
    SocialAppItem selectedItem;
    String lastShareMessage;
    /**
     * Collects every activity that handles ACTION_SEND with text/plain, so one app can add several
     * entries. An entry is kept only if its package passes one of the three SocialAppSort type
     * checks. Any exception thrown outside the per-app handling is only logged, leaving the list
     * with whatever was collected so far, possibly empty.
     */
    private void loadSocialApps() {
        try {
            socialAppItems = new ArrayList<>();
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
            List<ResolveInfo> resInfos = new ArrayList<>();
            try {
                // Queries through the Facebook SDK's application context first. If that throws, it
                // falls back to the app-wide context held in ApplicationValues.
                resInfos = FacebookSdk.getApplicationContext().getPackageManager().queryIntentActivities(share, PackageManager.GET_RESOLVED_FILTER);
            } catch (Exception e) {
                Lg.logException(e);
                resInfos = ApplicationValues.appContext.getPackageManager().queryIntentActivities(share, PackageManager.GET_RESOLVED_FILTER);
            }
            for (ResolveInfo info : resInfos) {
                // The label comes from the application, not the activity, so two share targets of
                // the same app get the same name.
                String label = info.activityInfo.applicationInfo.loadLabel(context.getPackageManager())
                        .toString();
                String name = info.activityInfo.packageName;
                String clas = info.activityInfo.name;
                try {
                    // An unknown package throws here. The catch below logs it and skips that entry
                    // without ending the loop.
                    Drawable icon = context.getPackageManager().getApplicationIcon(name);
                    if (icon != null) {
                        // Temporary item built from the package name alone, so the type checks can
                        // run before the full item with icon and label is created.
                        SocialAppItem socialAppItem = new SocialAppItem(name);
                        if (SocialAppSort.isMessagingApp(socialAppItem)
                                || SocialAppSort.isSocialApp(socialAppItem)
                                || SocialAppSort.isEmailApp(socialAppItem)) {
                            SocialAppItem item = new SocialAppItem(icon, label, name, clas);
                            socialAppItems.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }
            }
            if (!socialAppItems.isEmpty())
                Collections.sort(socialAppItems, new SocialAppSort());
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    private void readSourceArgument(){
        if(getArguments() != null){
            source = getArguments().getString("source");
        }else{
            source = "";
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readSourceArgument();
        context = getActivity();
        // Depends on context having been set on the line above.
        loadSocialApps();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // DataBindingUtil.bind can return null. In that case initViews skips the collapse listener
        // and this method returns a null view.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_refer_friends,container,false));
        initViews();
        return binding != null ? binding.getRoot() : null;
    }

    /**
     * Fills the how-it-works step icons, step texts and offer texts from the REFER_FRIENDS
     * remote-config string, which Gson parses into ReferFriendModel. If that string is null, blank
     * or empty JSON, the views keep their layout defaults.
     */
    private void initViews(){
        if(binding != null) {
            binding.ivCollapse.setOnClickListener(this);
        }
        String referDetails = null;

        try {
            // If remote config fails, the error is logged and referDetails stays null, so the
            // parsing block below is skipped.
            referDetails = ApplicationValues.remoteConfig.getString("REFER_FRIENDS");
        }catch (Exception e){
            Lg.logException(e);
        }

        if(!Utilities.isNullOrBlankOrEmptyJson(referDetails)){
            Gson gson = new Gson();
            ReferFriendModel referDetailsModel = gson.fromJson(referDetails, ReferFriendModel.class);

            HowItWorksCard referFriendsDetails = referDetailsModel.getReferFriends().getHowItWorksCards();

            String step1Icon = referFriendsDetails.getHowItWorksIcon1();
            ImageHelpers.loadImageGlideFromView(binding.ivFirst,step1Icon,-1);

            String  step2Icon = referFriendsDetails.getHowItWorksIcon2();
            ImageHelpers.loadImageGlideFromView(binding.ivSecond,step2Icon,-1);

            String step3Icon = referFriendsDetails.getHowItWorksIcon3();
            ImageHelpers.loadImageGlideFromView(binding.ivThird,step3Icon,-1);

            // Each text is parsed twice. The first pass turns escaped entities such as "&lt;b&gt;"
            // into "<b>", and the second renders those tags. The flag overload exists only from
            // API 24 (N), so older devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.tvStepOneContent.setText(Html.fromHtml(Html.fromHtml(referFriendsDetails.getHowItWorksText1(), Html.FROM_HTML_MODE_COMPACT).toString(), Html.FROM_HTML_MODE_COMPACT));
                binding.tvStepTwoContent.setText(Html.fromHtml(Html.fromHtml(referFriendsDetails.getHowItWorksText2(), Html.FROM_HTML_MODE_COMPACT).toString(), Html.FROM_HTML_MODE_COMPACT));
                binding.tvStepThreeContent.setText(Html.fromHtml(Html.fromHtml(referFriendsDetails.getHowItWorksText3(), Html.FROM_HTML_MODE_COMPACT).toString(), Html.FROM_HTML_MODE_COMPACT));
                binding.tvFirstOffer.setText(Html.fromHtml(Html.fromHtml(referFriendsDetails.getHowItWorksOfferDesc1(), Html.FROM_HTML_MODE_COMPACT).toString(), Html.FROM_HTML_MODE_COMPACT));
                binding.tvSecondOffer.setText(Html.fromHtml(Html.fromHtml(referFriendsDetails.getHowItWorksOfferDesc2(), Html.FROM_HTML_MODE_COMPACT).toString(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                binding.tvStepOneContent.setText(Html.fromHtml(Html.fromHtml(referFriendsDetails.getHowItWorksText1()).toString()));
                binding.tvStepTwoContent.setText(Html.fromHtml(Html.fromHtml(referFriendsDetails.getHowItWorksText2()).toString()));
                binding.tvStepThreeContent.setText(Html.fromHtml(Html.fromHtml(referFriendsDetails.getHowItWorksText3()).toString()));
                binding.tvFirstOffer.setText(Html.fromHtml(Html.fromHtml(referFriendsDetails.getHowItWorksOfferDesc1()).toString()));
                binding.tvSecondOffer.setText(Html.fromHtml(Html.fromHtml(referFriendsDetails.getHowItWorksOfferDesc2()).toString()));
            }
        }
    }

    /**
     * Runs after onCreateView, so binding is set here. It wires the refer-now button, swaps in the
     * localized share text, and then sets up the grid.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.layoutReferEarnBottomsheet.btnReferNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes shareMessage with the "[link]" placeholder still in it, along with the
                // placeholder itself. Unlike the grid, it does not fetch a link first.
                Utilities.shareReferralToWhatsapp(context,  shareMessage, TAG, source, "[link]");
            }
        });

        try {
            CoinUtil.getLocalizedDetail("share_dialog_msg2", true);
            String finalShareMsg = CoinUtil.getLocalizedDetail("final_share_msg", false);
            if (!TextUtils.isEmpty(finalShareMsg)) {
                // Example: a localized text "Join me!" becomes "Join me! [link]", so the
                // placeholder always ends the message. Both variants get the same text.
                shareMessage = finalShareMsg + " [link]";
                shareMessageAlt = finalShareMsg + " [link]";
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        setUpGrid();
    }

    @Override
    public void onReferLinkFetched(SocialAppItem socialAppItem, String referLink) {
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();;
        }
        // For a null, blank or empty-JSON link, the dialog is closed but nothing is shared and no
        // message is shown.
        if(!Utilities.isNullOrBlankOrEmptyJson(referLink)){
            String message = SocialAppSort.isTwitter(socialAppItem) ?  shareMessageAlt : shareMessage;
            // Example: with shareMessage "Join me! [link]" and link "abc123", the message becomes
            // "Join me! abc123".
            message = message.replace("[link]", referLink);
            Toast.makeText(context, getString(R.string.please_wait), Toast.LENGTH_SHORT)
                    .show();
            try {
                if (message != null
                        && message.length() > 0) {
                    selectedItem = socialAppItem;
                    lastShareMessage = message;
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // setPackage sends the intent straight to the chosen app with no chooser. If
                    // that app cannot take it, the launch throws and the catch shows the
                    // could-not-share toast.
                    shareIntent.setPackage(socialAppItem.packageName);

                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                    shareIntent.setType("text/plain");
                    startActivityForResult(shareIntent, 1001);

                } else {
                    UiUtils.showToast(getString(R.string.could_not_share));
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(getString(R.string.could_not_share));
            }
            HashMap<String, String> data = new HashMap<>();
            data.put("source", source);
            data.put("appname", socialAppItem.label);

            // Reads the patient id from ApplicationValues.patient, so a patient must be set by the
            // time a link arrives.
            EventReporterUtilities.reportEvent("sCoinInviteFriend", ApplicationValues.patient.getId(), socialAppItem.label, TAG);
        }
    }

    @Override
    public void onReferLinkFetchFailed() {
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();;
        }
        UiUtils.showToast(getString(R.string.try_again));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_collapse:
                if(binding.layoutHowitworksIcons.getVisibility() == View.VISIBLE){
                    binding.layoutHowitworksIcons.setVisibility(View.GONE);
                    binding.ivCollapse.setImageDrawable(getResources().getDrawable(R.drawable.ic_show_down));
                }else{
                    binding.layoutHowitworksIcons.setVisibility(View.VISIBLE);
                    binding.ivCollapse.setImageDrawable(getResources().getDrawable(R.drawable.ic_show_up));
                }

                if(binding.layoutHowitworksTexts.getVisibility() == View.VISIBLE) {
                    binding.layoutHowitworksTexts.setVisibility(View.GONE);
                }else{
                    binding.layoutHowitworksTexts.setVisibility(View.VISIBLE);
                }

                if(binding.layoutOfferDetails.getVisibility() == View.VISIBLE) {
                    binding.layoutOfferDetails.setVisibility(View.GONE);
                }else{
                    binding.layoutOfferDetails.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}

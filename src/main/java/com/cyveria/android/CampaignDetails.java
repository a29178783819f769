/*
 * Holds one campaign's settings as plain fields with no behaviour: text, links, branding images,
 * colours, share templates and reward lists. Instances reach apps through
 * CampaignReadyListner.onCampaignReady and are passed back in through
 * CyveriaAPI.setCampaignDetails and fetchUserEarnings. Protected fields can be read only from this
 * package or from subclasses.
 */
package com.cyveria.android;

import android.graphics.Bitmap;

import com.cyveria.wom.Items;

import java.util.ArrayList;
import java.util.List;

public class CampaignDetails {

    public String campaignId;

    public String campaignTitle;

    public String campaignDescription;

    public AVEnums.GH campaignType;

    /**
     * In browser mode, after the browser listener runs, this name goes to SdkCore.setCampaignFlag
     * with false, unless the campaign itself is null.
     */
    public String appName;

    public boolean isActive;

    protected String lastSyncTime;

    public boolean hasRewards;

    /**
     * None of the list fields are created here, so each stays null until set and readers must
     * check for null.
     */
    public ArrayList<String> shareChannels;

    public String shortUrl;

    public String landingUrl;

    public boolean showBanner;

    public boolean showLogo;

    public String bannerUrl;

    public String logoUrl;

    protected String fontName;

    protected String fontUrl;

    public boolean allowSharing;

    protected String contactEmail;

    public String websiteUrl;

    protected String privacyUrl;

    protected String appUrl;

    public String shareUrl;

    public String termsUrl;

    public String rewardText;

    public String shareText;

    protected String ownerName;

    protected String supportEmail;

    protected String timeZone;

    protected String language;

    public Bitmap logoBitmap;

    public Bitmap bannerBitmap;

    protected String currency;

    protected String rewardType;

    public boolean isPremium;

    public ArrayList<Items> rewardItems;

    public ArrayList<Items> friendItems;

    public String buttonText;

    public String buttonColor;

    public String textColor;

    public String backgroundColor;

    public String smsTemplate;

    public String emailTemplate;

    public String whatsappTemplate;

    public int maxReferrals;

    public List<SocialActions> socialActions;

    public String instagramUrl;

    public String youtubeUrl;

    public String facebookUrl;

    public String twitterUrl;

    protected boolean isLoaded;

    protected String rawResponse;

    protected String metadata;
}

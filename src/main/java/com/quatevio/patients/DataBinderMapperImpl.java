/*
 * Maps Android layout resource ids and root-view tags to the matching ViewDataBinding subclasses,
 * so that a binding object can be built for an inflated view. getDataBinder first turns an
 * R.layout id into a compact internal id through INTERNAL_LAYOUT_ID_LOOKUP, then checks that the
 * root view's tag names that same layout, and only then constructs the binding. Internal ids 1 to
 * 100 are dispatched inside getDataBinder itself, and higher ids go to two private helpers chosen
 * by dividing the id into blocks of fifty. getLayoutId runs the reverse path, from a tag string
 * back to an R.layout id, and convertBrIdToString turns a numeric binding variable id into its
 * name. The shared state is three static tables, each filled once in a static initializer and only
 * read by the methods afterwards.
 */
package com.quatevio.patients;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.databinding.ActivityCoinsAndRewardsBindingImpl;
import com.quatevio.patients.databinding.ActivityCoinsAndRewardsNewBindingImpl;
import com.quatevio.patients.databinding.ActivityDoctorPriceCardBindingImpl;
import com.quatevio.patients.databinding.ActivityDoctorProfileNewBindingImpl;
import com.quatevio.patients.databinding.ActivityDoctorProfileNewLayoutBindingImpl;
import com.quatevio.patients.databinding.ActivityFragmentContainerBindingImpl;
import com.quatevio.patients.databinding.ActivityFullImageViewBindingImpl;
import com.quatevio.patients.databinding.ActivityGiftCardsWebViewBindingImpl;
import com.quatevio.patients.databinding.ActivityGoldGorOneMonthBindingImpl;
import com.quatevio.patients.databinding.ActivityHomeScreenNewBindingImpl;
import com.quatevio.patients.databinding.ActivityLabHealthPackageSuccessBindingImpl;
import com.quatevio.patients.databinding.ActivityLabPackageConfirmOrderBindingImpl;
import com.quatevio.patients.databinding.ActivityLabPackageSelectDateTimeBindingImpl;
import com.quatevio.patients.databinding.ActivityLabStorePageBindingImpl;
import com.quatevio.patients.databinding.ActivityLabsHealthPackageDetailBindingImpl;
import com.quatevio.patients.databinding.ActivityLabsHealthPackageDetailV2BindingImpl;
import com.quatevio.patients.databinding.ActivityMedicineDetailsBindingImpl;
import com.quatevio.patients.databinding.ActivityMedicineSearchBindingImpl;
import com.quatevio.patients.databinding.ActivityMedicinesHomeBindingImpl;
import com.quatevio.patients.databinding.ActivityMultiplePackagesBindingImpl;
import com.quatevio.patients.databinding.ActivityMyClaimedRewardsBindingImpl;
import com.quatevio.patients.databinding.ActivityMyCouponsBindingImpl;
import com.quatevio.patients.databinding.ActivityMyCouponsMainBindingImpl;
import com.quatevio.patients.databinding.ActivityMyCouponsUpdatedBindingImpl;
import com.quatevio.patients.databinding.ActivityNewOnboardingInfoBindingImpl;
import com.quatevio.patients.databinding.ActivityNewSelectSpecialityBindingImpl;
import com.quatevio.patients.databinding.ActivityOtpVerificationBindingImpl;
import com.quatevio.patients.databinding.ActivityReferEarnFaqBindingImpl;
import com.quatevio.patients.databinding.ActivityRepeatExitLevel1BindingImpl;
import com.quatevio.patients.databinding.ActivityRepeatExitLevel3BindingImpl;
import com.quatevio.patients.databinding.ActivityRewardClaimedDetailsBindingImpl;
import com.quatevio.patients.databinding.ActivityRewardDetailsBindingImpl;
import com.quatevio.patients.databinding.ActivityRxCartV2BindingImpl;
import com.quatevio.patients.databinding.ActivitySelfHelpBindingImpl;
import com.quatevio.patients.databinding.ActivitySelfTestResultBindingImpl;
import com.quatevio.patients.databinding.ActivityTestBindingImpl;
import com.quatevio.patients.databinding.ActivityTrueCallerLoginOnboardingBindingImpl;
import com.quatevio.patients.databinding.ActivityTvFullScreenVideoPlayBindingImpl;
import com.quatevio.patients.databinding.ActivityUploadPescriptionSearchBindingImpl;
import com.quatevio.patients.databinding.ActivityWebViewBindingImpl;
import com.quatevio.patients.databinding.ActivityWeightManagementBindingImpl;
import com.quatevio.patients.databinding.AdapterAvailableCouponBindingImpl;
import com.quatevio.patients.databinding.AdapterGoldBenefitsBindingImpl;
import com.quatevio.patients.databinding.AdapterPaymentOffersBindingImpl;
import com.quatevio.patients.databinding.BottomSheetConsultedDoctorBindingImpl;
import com.quatevio.patients.databinding.BottomSheetCouponSuggestionsBindingImpl;
import com.quatevio.patients.databinding.BottomSheetPaymentOfferTncBindingImpl;
import com.quatevio.patients.databinding.ContentGoldGorOneMonthBindingImpl;
import com.quatevio.patients.databinding.ContentMedicineSearchBindingImpl;
import com.quatevio.patients.databinding.CustomDermatologyExitDialogBindingImpl;
import com.quatevio.patients.databinding.CustomDermatologyExitDialogExpBindingImpl;
import com.quatevio.patients.databinding.CustomGoldExitDialogBindingImpl;
import com.quatevio.patients.databinding.CustomReviewActivityBindingImpl;
import com.quatevio.patients.databinding.CustomSexologyExitDialogBindingImpl;
import com.quatevio.patients.databinding.CustomViewSummaryActivityBindingImpl;
import com.quatevio.patients.databinding.DialogShouldReferBindingImpl;
import com.quatevio.patients.databinding.DoctorChoiceItemBindingImpl;
import com.quatevio.patients.databinding.FamilyHomeConsultVhBindingImpl;
import com.quatevio.patients.databinding.FragmentAllConsultationsBindingImpl;
import com.quatevio.patients.databinding.FragmentAvailableCouponBindingImpl;
import com.quatevio.patients.databinding.FragmentCouponBindingImpl;
import com.quatevio.patients.databinding.FragmentGiftCardBindingImpl;
import com.quatevio.patients.databinding.FragmentLabsHealthNewBindingImpl;
import com.quatevio.patients.databinding.FragmentMyClaimedRewardsBindingImpl;
import com.quatevio.patients.databinding.FragmentOpenSpinnerDialogBindingImpl;
import com.quatevio.patients.databinding.FragmentPaymentOffersBindingImpl;
import com.quatevio.patients.databinding.FragmentReferFriendsBindingImpl;
import com.quatevio.patients.databinding.FragmentSelectQuantityBindingImpl;
import com.quatevio.patients.databinding.FragmentSpecialReferralsBindingImpl;
import com.quatevio.patients.databinding.FragmentUploadRxOptionsBindingImpl;
import com.quatevio.patients.databinding.GoldTopCardVhBindingImpl;
import com.quatevio.patients.databinding.HomescreenPaymentConsultationNavtabsBindingImpl;
import com.quatevio.patients.databinding.HomescreenPaymentConsultationNavtabsDisabledBindingImpl;
import com.quatevio.patients.databinding.ItemDefaultBindingImpl;
import com.quatevio.patients.databinding.ItemHomeRiskTestBindingImpl;
import com.quatevio.patients.databinding.ItemLabsIncludedTestBindingImpl;
import com.quatevio.patients.databinding.ItemLabsIncludedTestsLoadMoreBindingImpl;
import com.quatevio.patients.databinding.ItemMultiplePackagesBindingImpl;
import com.quatevio.patients.databinding.ItemRiskAssesmentTestBindingImpl;
import com.quatevio.patients.databinding.ItemSexologyExitBindingImpl;
import com.quatevio.patients.databinding.ItemStorePackageType1BindingImpl;
import com.quatevio.patients.databinding.ItemStorePackageType2BindingImpl;
import com.quatevio.patients.databinding.ItemStorePackageType3BindingImpl;
import com.quatevio.patients.databinding.ItemTestimonialBindingImpl;
import com.quatevio.patients.databinding.LayoutActivityAnswerIssueBindingImpl;
import com.quatevio.patients.databinding.LayoutActivityContactUsBindingImpl;
import com.quatevio.patients.databinding.LayoutActivityHelpSupportAnswerBindingImpl;
import com.quatevio.patients.databinding.LayoutActivityLabsMedsActivityBindingImpl;
import com.quatevio.patients.databinding.LayoutActivityUserProfileBindingImpl;
import com.quatevio.patients.databinding.LayoutArticleCardBindingImpl;
import com.quatevio.patients.databinding.LayoutBannerCrousalVhBindingImpl;
import com.quatevio.patients.databinding.LayoutBannerVhBindingImpl;
import com.quatevio.patients.databinding.LayoutBlogsVhBindingImpl;
import com.quatevio.patients.databinding.LayoutButtonBindingImpl;
import com.quatevio.patients.databinding.LayoutChartSessionVhBindingImpl;
import com.quatevio.patients.databinding.LayoutChatDoctorCallBindingImpl;
import com.quatevio.patients.databinding.LayoutCoinsRewardsShareBottomSheetBindingImpl;
import com.quatevio.patients.databinding.LayoutConsultationVhBindingImpl;
import com.quatevio.patients.databinding.LayoutDialogApplyCouponBindingImpl;
import com.quatevio.patients.databinding.LayoutDialogCoinScratchBindingImpl;
import com.quatevio.patients.databinding.LayoutDialogEnterCvvBindingImpl;
import com.quatevio.patients.databinding.LayoutDialogRatePlayStoreConfirmBindingImpl;
import com.quatevio.patients.databinding.LayoutDialogRxPaylaterBindingImpl;
import com.quatevio.patients.databinding.LayoutDialogUpsellBindingImpl;
import com.quatevio.patients.databinding.LayoutQuatevioCertificateVhBindingImpl;
import com.quatevio.patients.databinding.LayoutQuatevioServiceVhBindingImpl;
import com.quatevio.patients.databinding.LayoutEarnedScratchCoinBindingImpl;
import com.quatevio.patients.databinding.LayoutEnableServicesPostScratchBindingImpl;
import com.quatevio.patients.databinding.LayoutInsufficientBottomSheetBindingImpl;
import com.quatevio.patients.databinding.LayoutItemDrClinicBindingImpl;
import com.quatevio.patients.databinding.LayoutItemHeaderBindingImpl;
import com.quatevio.patients.databinding.LayoutItemHealthHowItHelpBindingImpl;
import com.quatevio.patients.databinding.LayoutItemLabPackageCardBindingImpl;
import com.quatevio.patients.databinding.LayoutItemLabPackageCardV81BindingImpl;
import com.quatevio.patients.databinding.LayoutItemLabPackageDaAdvantageBindingImpl;
import com.quatevio.patients.databinding.LayoutItemLabPackageDaCertifsBindingImpl;
import com.quatevio.patients.databinding.LayoutItemLabPackageDaSupportBindingImpl;
import com.quatevio.patients.databinding.LayoutItemLabPackageSubHeaderBindingImpl;
import com.quatevio.patients.databinding.LayoutItemMedicineDetailInfoBindingImpl;
import com.quatevio.patients.databinding.LayoutItemUserReviewBindingImpl;
import com.quatevio.patients.databinding.LayoutItemUserReviewChatDocCardBindingImpl;
import com.quatevio.patients.databinding.LayoutItemUserTestimonyBindingImpl;
import com.quatevio.patients.databinding.LayoutLabPackageTimesBindingImpl;
import com.quatevio.patients.databinding.LayoutLabPackageWhyBindingImpl;
import com.quatevio.patients.databinding.LayoutLabStoreCarousalBindingImpl;
import com.quatevio.patients.databinding.LayoutLabTestVhBindingImpl;
import com.quatevio.patients.databinding.LayoutNoConsultationsBindingImpl;
import com.quatevio.patients.databinding.LayoutNoInternetConnectionBindingImpl;
import com.quatevio.patients.databinding.LayoutPackageCertificatesBindingImpl;
import com.quatevio.patients.databinding.LayoutPaytmRewardRedeemBottomSheetBindingImpl;
import com.quatevio.patients.databinding.LayoutReferEarnBottomsheetBindingImpl;
import com.quatevio.patients.databinding.LayoutRewardClaimConfirmBottomSheetBindingImpl;
import com.quatevio.patients.databinding.LayoutSelfTestSessionVhBindingImpl;
import com.quatevio.patients.databinding.LayoutStoreHelpBindingImpl;
import com.quatevio.patients.databinding.LayoutStoreHelpBottomSheetBindingImpl;
import com.quatevio.patients.databinding.LayoutStoreHowitworksBindingImpl;
import com.quatevio.patients.databinding.LayoutStorePackageGridItemBindingImpl;
import com.quatevio.patients.databinding.LayoutStorePackageScrollItemType1BindingImpl;
import com.quatevio.patients.databinding.LayoutStorePackageScrollItemType2BindingImpl;
import com.quatevio.patients.databinding.LayoutStorePackageScrollItemType3BindingImpl;
import com.quatevio.patients.databinding.LayoutStorePartnersBindingImpl;
import com.quatevio.patients.databinding.LayoutStoreTrackerBindingImpl;
import com.quatevio.patients.databinding.LayoutUpsellItemBindingImpl;
import com.quatevio.patients.databinding.LayoutUsersTestimonyBindingImpl;
import com.quatevio.patients.databinding.LayoutWebviewBindingImpl;
import com.quatevio.patients.databinding.MedicineSearchToolbarBindingImpl;
import com.quatevio.patients.databinding.MissedDoctorCallSheetLayoutBindingImpl;
import com.quatevio.patients.databinding.NewCartTestsContentItemLayoutBindingImpl;
import com.quatevio.patients.databinding.PatientListRowBindingImpl;
import com.quatevio.patients.databinding.PaytmOtpActivityBindingImpl;
import com.quatevio.patients.databinding.ToolbarBaseBindingBindingImpl;
import com.quatevio.patients.databinding.ToolbarMyCartLayoutLabsBindingImpl;
import com.quatevio.patients.databinding.ViewHowDoesItWorkBindingImpl;
import com.quatevio.patients.databinding.ViewLabsCartDiscountCardsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout handled here must agree in four places besides its import: a LAYOUT_ constant, a put
 * into INTERNAL_LAYOUT_ID_LOOKUP, a switch case holding its tag string, and a put into
 * InnerLayoutIdLookup. If the first put is missing, getDataBinder returns null for that layout. If
 * the case is missing, the id falls out of its switch and the method also returns null. If the tag
 * string is wrong, a correctly tagged view throws IllegalArgumentException. If the reverse put is
 * missing, getLayoutId returns 0 for that tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder reads 0 as "layout not handled here". An internal id of 0 would make
   * activity_coins_and_rewards look exactly like an unknown layout, so it would never be bound.
   * The ids run without gaps from 1 to 154, which is what lets getDataBinder send ids to helpers
   * by plain division instead of by a list of ranges.
   */
  private static final int LAYOUT_ACTIVITYCOINSANDREWARDS = 1;

  private static final int LAYOUT_ACTIVITYCOINSANDREWARDSNEW = 2;

  private static final int LAYOUT_ACTIVITYDOCTORPRICECARD = 3;

  private static final int LAYOUT_ACTIVITYDOCTORPROFILENEW = 4;

  private static final int LAYOUT_ACTIVITYDOCTORPROFILENEWLAYOUT = 5;

  private static final int LAYOUT_ACTIVITYFRAGMENTCONTAINER = 6;

  private static final int LAYOUT_ACTIVITYFULLIMAGEVIEW = 7;

  private static final int LAYOUT_ACTIVITYGIFTCARDSWEBVIEW = 8;

  private static final int LAYOUT_ACTIVITYGOLDGORONEMONTH = 9;

  private static final int LAYOUT_ACTIVITYHOMESCREENNEW = 10;

  private static final int LAYOUT_ACTIVITYLABHEALTHPACKAGESUCCESS = 11;

  private static final int LAYOUT_ACTIVITYLABPACKAGECONFIRMORDER = 12;

  private static final int LAYOUT_ACTIVITYLABPACKAGESELECTDATETIME = 13;

  private static final int LAYOUT_ACTIVITYLABSTOREPAGE = 14;

  private static final int LAYOUT_ACTIVITYLABSHEALTHPACKAGEDETAIL = 15;

  private static final int LAYOUT_ACTIVITYLABSHEALTHPACKAGEDETAILV2 = 16;

  private static final int LAYOUT_ACTIVITYMEDICINEDETAILS = 17;

  private static final int LAYOUT_ACTIVITYMEDICINESEARCH = 18;

  private static final int LAYOUT_ACTIVITYMEDICINESHOME = 19;

  private static final int LAYOUT_ACTIVITYMULTIPLEPACKAGES = 20;

  private static final int LAYOUT_ACTIVITYMYCLAIMEDREWARDS = 21;

  private static final int LAYOUT_ACTIVITYMYCOUPONS = 22;

  private static final int LAYOUT_ACTIVITYMYCOUPONSMAIN = 23;

  private static final int LAYOUT_ACTIVITYMYCOUPONSUPDATED = 24;

  private static final int LAYOUT_ACTIVITYNEWONBOARDINGINFO = 25;

  private static final int LAYOUT_ACTIVITYNEWSELECTSPECIALITY = 26;

  private static final int LAYOUT_ACTIVITYOTPVERIFICATION = 27;

  private static final int LAYOUT_ACTIVITYREFEREARNFAQ = 28;

  private static final int LAYOUT_ACTIVITYREPEATEXITLEVEL1 = 29;

  private static final int LAYOUT_ACTIVITYREPEATEXITLEVEL3 = 30;

  private static final int LAYOUT_ACTIVITYREWARDCLAIMEDDETAILS = 31;

  private static final int LAYOUT_ACTIVITYREWARDDETAILS = 32;

  private static final int LAYOUT_ACTIVITYRXCARTV2 = 33;

  private static final int LAYOUT_ACTIVITYSELFHELP = 34;

  private static final int LAYOUT_ACTIVITYSELFTESTRESULT = 35;

  private static final int LAYOUT_ACTIVITYTEST = 36;

  private static final int LAYOUT_ACTIVITYTRUECALLERLOGINONBOARDING = 37;

  private static final int LAYOUT_ACTIVITYTVFULLSCREENVIDEOPLAY = 38;

  private static final int LAYOUT_ACTIVITYUPLOADPESCRIPTIONSEARCH = 39;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 40;

  private static final int LAYOUT_ACTIVITYWEIGHTMANAGEMENT = 41;

  private static final int LAYOUT_ADAPTERAVAILABLECOUPON = 42;

  private static final int LAYOUT_ADAPTERGOLDBENEFITS = 43;

  private static final int LAYOUT_ADAPTERPAYMENTOFFERS = 44;

  private static final int LAYOUT_BOTTOMSHEETCONSULTEDDOCTOR = 45;

  private static final int LAYOUT_BOTTOMSHEETCOUPONSUGGESTIONS = 46;

  private static final int LAYOUT_BOTTOMSHEETPAYMENTOFFERTNC = 47;

  private static final int LAYOUT_CONTENTGOLDGORONEMONTH = 48;

  private static final int LAYOUT_CONTENTMEDICINESEARCH = 49;

  /**
   * With id 50, this constant is the last of the first block: (50 - 1) / 50 = 0, while id 51 gives
   * (51 - 1) / 50 = 1. getDataBinder's own switch covers both block 0 and block 1, so this
   * boundary has no effect on dispatch. It matters only if the inline switch is ever split further
   * along the same fifty-id blocks that the group test below that switch uses.
   */
  private static final int LAYOUT_CUSTOMDERMATOLOGYEXITDIALOG = 50;

  private static final int LAYOUT_CUSTOMDERMATOLOGYEXITDIALOGEXP = 51;

  private static final int LAYOUT_CUSTOMGOLDEXITDIALOG = 52;

  private static final int LAYOUT_CUSTOMREVIEWACTIVITY = 53;

  private static final int LAYOUT_CUSTOMSEXOLOGYEXITDIALOG = 54;

  private static final int LAYOUT_CUSTOMVIEWSUMMARYACTIVITY = 55;

  private static final int LAYOUT_DIALOGSHOULDREFER = 56;

  private static final int LAYOUT_DOCTORCHOICEITEM = 57;

  private static final int LAYOUT_FAMILYHOMECONSULTVH = 58;

  private static final int LAYOUT_FRAGMENTALLCONSULTATIONS = 59;

  private static final int LAYOUT_FRAGMENTAVAILABLECOUPON = 60;

  private static final int LAYOUT_FRAGMENTCOUPON = 61;

  private static final int LAYOUT_FRAGMENTGIFTCARD = 62;

  private static final int LAYOUT_FRAGMENTLABSHEALTHNEW = 63;

  private static final int LAYOUT_FRAGMENTMYCLAIMEDREWARDS = 64;

  private static final int LAYOUT_FRAGMENTOPENSPINNERDIALOG = 65;

  private static final int LAYOUT_FRAGMENTPAYMENTOFFERS = 66;

  private static final int LAYOUT_FRAGMENTREFERFRIENDS = 67;

  private static final int LAYOUT_FRAGMENTSELECTQUANTITY = 68;

  private static final int LAYOUT_FRAGMENTSPECIALREFERRALS = 69;

  private static final int LAYOUT_FRAGMENTUPLOADRXOPTIONS = 70;

  private static final int LAYOUT_GOLDTOPCARDVH = 71;

  private static final int LAYOUT_HOMESCREENPAYMENTCONSULTATIONNAVTABS = 72;

  /**
   * This constant's name has an extra underscore that its neighbours lack. It is still used
   * exactly as spelled, both in the put into INTERNAL_LAYOUT_ID_LOOKUP and in its switch case. A
   * rename has to change both sites together, or the case label stops compiling against the
   * declared name.
   */
  private static final int LAYOUT_HOMESCREEN_PAYMENTCONSULTATIONNAVTABSDISABLED = 73;

  private static final int LAYOUT_ITEMDEFAULT = 74;

  private static final int LAYOUT_ITEMHOMERISKTEST = 75;

  private static final int LAYOUT_ITEMLABSINCLUDEDTEST = 76;

  private static final int LAYOUT_ITEMLABSINCLUDEDTESTSLOADMORE = 77;

  private static final int LAYOUT_ITEMMULTIPLEPACKAGES = 78;

  private static final int LAYOUT_ITEMRISKASSESMENTTEST = 79;

  private static final int LAYOUT_ITEMSEXOLOGYEXIT = 80;

  private static final int LAYOUT_ITEMSTOREPACKAGETYPE1 = 81;

  private static final int LAYOUT_ITEMSTOREPACKAGETYPE2 = 82;

  private static final int LAYOUT_ITEMSTOREPACKAGETYPE3 = 83;

  private static final int LAYOUT_ITEMTESTIMONIAL = 84;

  private static final int LAYOUT_LAYOUTACTIVITYANSWERISSUE = 85;

  private static final int LAYOUT_LAYOUTACTIVITYCONTACTUS = 86;

  private static final int LAYOUT_LAYOUTACTIVITYHELPSUPPORTANSWER = 87;

  private static final int LAYOUT_LAYOUTACTIVITYLABSMEDSACTIVITY = 88;

  private static final int LAYOUT_LAYOUTACTIVITYUSERPROFILE = 89;

  private static final int LAYOUT_LAYOUTARTICLECARD = 90;

  private static final int LAYOUT_LAYOUTBANNERCROUSALVH = 91;

  private static final int LAYOUT_LAYOUTBANNERVH = 92;

  private static final int LAYOUT_LAYOUTBLOGSVH = 93;

  private static final int LAYOUT_LAYOUTBUTTON = 94;

  private static final int LAYOUT_LAYOUTCHARTSESSIONVH = 95;

  private static final int LAYOUT_LAYOUTCHATDOCTORCALL = 96;

  private static final int LAYOUT_LAYOUTCOINSREWARDSSHAREBOTTOMSHEET = 97;

  private static final int LAYOUT_LAYOUTCONSULTATIONVH = 98;

  private static final int LAYOUT_LAYOUTDIALOGAPPLYCOUPON = 99;

  /**
   * Id 100 is the last id that getDataBinder's inline switch handles. (100 - 1) / 50 = 1, so if
   * its case were ever removed, the id would fall through to the group test, match neither 2 nor
   * 3, and getDataBinder would return null instead of a binding.
   */
  private static final int LAYOUT_LAYOUTDIALOGCOINSCRATCH = 100;

  /**
   * Id 101 is the first id handled by internalGetViewDataBinding1, because (101 - 1) / 50 = 2.
   * Inserting a new constant earlier in this list and shifting the later numbers by one moves
   * layouts across the 100 and 150 boundaries. Each case must then move to the switch that covers
   * its new id, or that layout will come back as null.
   */
  private static final int LAYOUT_LAYOUTDIALOGENTERCVV = 101;

  private static final int LAYOUT_LAYOUTDIALOGRATEPLAYSTORECONFIRM = 102;

  private static final int LAYOUT_LAYOUTDIALOGRXPAYLATER = 103;

  private static final int LAYOUT_LAYOUTDIALOGUPSELL = 104;

  private static final int LAYOUT_LAYOUTDOCSAPPCERTIFICATEVH = 105;

  private static final int LAYOUT_LAYOUTDOCSAPPSERVICEVH = 106;

  private static final int LAYOUT_LAYOUTEARNEDSCRATCHCOIN = 107;

  private static final int LAYOUT_LAYOUTENABLESERVICESPOSTSCRATCH = 108;

  private static final int LAYOUT_LAYOUTINSUFFICIENTBOTTOMSHEET = 109;

  private static final int LAYOUT_LAYOUTITEMDRCLINIC = 110;

  private static final int LAYOUT_LAYOUTITEMHEADER = 111;

  private static final int LAYOUT_LAYOUTITEMHEALTHHOWITHELP = 112;

  private static final int LAYOUT_LAYOUTITEMLABPACKAGECARD = 113;

  private static final int LAYOUT_LAYOUTITEMLABPACKAGECARDV81 = 114;

  private static final int LAYOUT_LAYOUTITEMLABPACKAGEDAADVANTAGE = 115;

  private static final int LAYOUT_LAYOUTITEMLABPACKAGEDACERTIFS = 116;

  private static final int LAYOUT_LAYOUTITEMLABPACKAGEDASUPPORT = 117;

  private static final int LAYOUT_LAYOUTITEMLABPACKAGESUBHEADER = 118;

  private static final int LAYOUT_LAYOUTITEMMEDICINEDETAILINFO = 119;

  private static final int LAYOUT_LAYOUTITEMUSERREVIEW = 120;

  private static final int LAYOUT_LAYOUTITEMUSERREVIEWCHATDOCCARD = 121;

  private static final int LAYOUT_LAYOUTITEMUSERTESTIMONY = 122;

  private static final int LAYOUT_LAYOUTLABPACKAGETIMES = 123;

  private static final int LAYOUT_LAYOUTLABPACKAGEWHY = 124;

  private static final int LAYOUT_LAYOUTLABSTORECAROUSAL = 125;

  private static final int LAYOUT_LAYOUTLABTESTVH = 126;

  private static final int LAYOUT_LAYOUTNOCONSULTATIONS = 127;

  private static final int LAYOUT_LAYOUTNOINTERNETCONNECTION = 128;

  private static final int LAYOUT_LAYOUTPACKAGECERTIFICATES = 129;

  private static final int LAYOUT_LAYOUTPAYTMREWARDREDEEMBOTTOMSHEET = 130;

  private static final int LAYOUT_LAYOUTREFEREARNBOTTOMSHEET = 131;

  private static final int LAYOUT_LAYOUTREWARDCLAIMCONFIRMBOTTOMSHEET = 132;

  private static final int LAYOUT_LAYOUTSELFTESTSESSIONVH = 133;

  private static final int LAYOUT_LAYOUTSTOREHELP = 134;

  private static final int LAYOUT_LAYOUTSTOREHELPBOTTOMSHEET = 135;

  private static final int LAYOUT_LAYOUTSTOREHOWITWORKS = 136;

  private static final int LAYOUT_LAYOUTSTOREPACKAGEGRIDITEM = 137;

  private static final int LAYOUT_LAYOUTSTOREPACKAGESCROLLITEMTYPE1 = 138;

  private static final int LAYOUT_LAYOUTSTOREPACKAGESCROLLITEMTYPE2 = 139;

  private static final int LAYOUT_LAYOUTSTOREPACKAGESCROLLITEMTYPE3 = 140;

  private static final int LAYOUT_LAYOUTSTOREPARTNERS = 141;

  private static final int LAYOUT_LAYOUTSTORETRACKER = 142;

  private static final int LAYOUT_LAYOUTUPSELLITEM = 143;

  private static final int LAYOUT_LAYOUTUSERSTESTIMONY = 144;

  private static final int LAYOUT_LAYOUTWEBVIEW = 145;

  private static final int LAYOUT_MEDICINESEARCHTOOLBAR = 146;

  private static final int LAYOUT_MISSEDDOCTORCALLSHEETLAYOUT = 147;

  private static final int LAYOUT_NEWCARTTESTSCONTENTITEMLAYOUT = 148;

  private static final int LAYOUT_PATIENTLISTROW = 149;

  /**
   * Id 150 is the last id sent to internalGetViewDataBinding1: (150 - 1) / 50 = 2, while 151 gives
   * (151 - 1) / 50 = 3. Both helper switches must agree with this split, since each helper returns
   * null for any id that has no case in its own switch.
   */
  private static final int LAYOUT_PAYTMOTPACTIVITY = 150;

  /**
   * Id 151 opens block 3, which internalGetViewDataBinding2 handles. Block 3 spans ids 151 to 200,
   * so up to 46 more consecutive ids could be added after the current last one without any change
   * to the group test in getDataBinder.
   */
  private static final int LAYOUT_TOOLBARBASEBINDING = 151;

  private static final int LAYOUT_TOOLBARMYCARTLAYOUTLABS = 152;

  private static final int LAYOUT_VIEWHOWDOESITWORK = 153;

  /**
   * Id 154 is the highest internal id. It equals the capacity given to INTERNAL_LAYOUT_ID_LOOKUP
   * and the number of entries in InnerLayoutIdLookup. An id of 201 or more would give (201 - 1) /
   * 50 = 4, a group that getDataBinder never tests, so such a layout would silently yield null.
   */
  private static final int LAYOUT_VIEWLABSCARTDISCOUNTCARDS = 154;

  /**
   * Keys are R.layout resource ids and values are internal ids from 1 to 154. SparseIntArray keeps
   * its keys sorted and finds them by binary search, so the order of the puts below does not
   * affect lookups. The capacity of 154 matches the number of puts, so filling the table never has
   * to grow its arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(154);

  static {
    // The static block runs once, when the class is initialized, which is before any method here
    // can read the table. The internal id is fixed by this pairing and not by the numeric value of
    // the resource. For example, whatever int R.layout.activity_coins_and_rewards holds, get on it
    // yields 1, and the first switch case in getDataBinder then handles it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coins_and_rewards, LAYOUT_ACTIVITYCOINSANDREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coins_and_rewards_new, LAYOUT_ACTIVITYCOINSANDREWARDSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doctor_price_card, LAYOUT_ACTIVITYDOCTORPRICECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doctor_profile_new, LAYOUT_ACTIVITYDOCTORPROFILENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doctor_profile_new_layout, LAYOUT_ACTIVITYDOCTORPROFILENEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fragment_container, LAYOUT_ACTIVITYFRAGMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_image_view, LAYOUT_ACTIVITYFULLIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gift_cards_web_view, LAYOUT_ACTIVITYGIFTCARDSWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gold_gor_one_month, LAYOUT_ACTIVITYGOLDGORONEMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_screen_new, LAYOUT_ACTIVITYHOMESCREENNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lab_health_package_success, LAYOUT_ACTIVITYLABHEALTHPACKAGESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lab_package_confirm_order, LAYOUT_ACTIVITYLABPACKAGECONFIRMORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lab_package_select_date_time, LAYOUT_ACTIVITYLABPACKAGESELECTDATETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lab_store_page, LAYOUT_ACTIVITYLABSTOREPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_labs_health_package_detail, LAYOUT_ACTIVITYLABSHEALTHPACKAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_labs_health_package_detail_v2, LAYOUT_ACTIVITYLABSHEALTHPACKAGEDETAILV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_medicine_details, LAYOUT_ACTIVITYMEDICINEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_medicine_search, LAYOUT_ACTIVITYMEDICINESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_medicines_home, LAYOUT_ACTIVITYMEDICINESHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_multiple_packages, LAYOUT_ACTIVITYMULTIPLEPACKAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_claimed_rewards, LAYOUT_ACTIVITYMYCLAIMEDREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_coupons, LAYOUT_ACTIVITYMYCOUPONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_coupons_main, LAYOUT_ACTIVITYMYCOUPONSMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_coupons_updated, LAYOUT_ACTIVITYMYCOUPONSUPDATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_onboarding_info, LAYOUT_ACTIVITYNEWONBOARDINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_select_speciality, LAYOUT_ACTIVITYNEWSELECTSPECIALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_otp_verification, LAYOUT_ACTIVITYOTPVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_refer_earn_faq, LAYOUT_ACTIVITYREFEREARNFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repeat_exit_level1, LAYOUT_ACTIVITYREPEATEXITLEVEL1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repeat_exit_level3, LAYOUT_ACTIVITYREPEATEXITLEVEL3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reward_claimed_details, LAYOUT_ACTIVITYREWARDCLAIMEDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reward_details, LAYOUT_ACTIVITYREWARDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rx_cart_v2, LAYOUT_ACTIVITYRXCARTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_self_help, LAYOUT_ACTIVITYSELFHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_self_test_result, LAYOUT_ACTIVITYSELFTESTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_true_caller_login_onboarding, LAYOUT_ACTIVITYTRUECALLERLOGINONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tv_full_screen_video_play, LAYOUT_ACTIVITYTVFULLSCREENVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload_pescription_search, LAYOUT_ACTIVITYUPLOADPESCRIPTIONSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weight_management, LAYOUT_ACTIVITYWEIGHTMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_available_coupon, LAYOUT_ADAPTERAVAILABLECOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_gold_benefits, LAYOUT_ADAPTERGOLDBENEFITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_payment_offers, LAYOUT_ADAPTERPAYMENTOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_consulted_doctor, LAYOUT_BOTTOMSHEETCONSULTEDDOCTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_coupon_suggestions, LAYOUT_BOTTOMSHEETCOUPONSUGGESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_payment_offer_tnc, LAYOUT_BOTTOMSHEETPAYMENTOFFERTNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_gold_gor_one_month, LAYOUT_CONTENTGOLDGORONEMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_medicine_search, LAYOUT_CONTENTMEDICINESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_dermatology_exit_dialog, LAYOUT_CUSTOMDERMATOLOGYEXITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_dermatology_exit_dialog_exp, LAYOUT_CUSTOMDERMATOLOGYEXITDIALOGEXP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_gold_exit_dialog, LAYOUT_CUSTOMGOLDEXITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_review_activity, LAYOUT_CUSTOMREVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_sexology_exit_dialog, LAYOUT_CUSTOMSEXOLOGYEXITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_view_summary_activity, LAYOUT_CUSTOMVIEWSUMMARYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_should_refer, LAYOUT_DIALOGSHOULDREFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doctor_choice_item, LAYOUT_DOCTORCHOICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_home_consult_vh, LAYOUT_FAMILYHOMECONSULTVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_consultations, LAYOUT_FRAGMENTALLCONSULTATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_available_coupon, LAYOUT_FRAGMENTAVAILABLECOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon, LAYOUT_FRAGMENTCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gift_card, LAYOUT_FRAGMENTGIFTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_labs_health_new, LAYOUT_FRAGMENTLABSHEALTHNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_claimed_rewards, LAYOUT_FRAGMENTMYCLAIMEDREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_open_spinner_dialog, LAYOUT_FRAGMENTOPENSPINNERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_offers, LAYOUT_FRAGMENTPAYMENTOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_refer_friends, LAYOUT_FRAGMENTREFERFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_quantity, LAYOUT_FRAGMENTSELECTQUANTITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_special_referrals, LAYOUT_FRAGMENTSPECIALREFERRALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upload_rx_options, LAYOUT_FRAGMENTUPLOADRXOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gold_top_card_vh, LAYOUT_GOLDTOPCARDVH);
    // The resource homescreen__payment_consultation_navtabs, with a doubled underscore, gets
    // internal id 72. The next line's homescreen_payment_consultation_navtabs_disabled gets 73.
    // They are separate keys with separate tags, so a view tagged for one of them fails the tag
    // check of the other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.homescreen__payment_consultation_navtabs, LAYOUT_HOMESCREENPAYMENTCONSULTATIONNAVTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.homescreen_payment_consultation_navtabs_disabled, LAYOUT_HOMESCREEN_PAYMENTCONSULTATIONNAVTABSDISABLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_default, LAYOUT_ITEMDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_risk_test, LAYOUT_ITEMHOMERISKTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_labs_included_test, LAYOUT_ITEMLABSINCLUDEDTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_labs_included_tests_load_more, LAYOUT_ITEMLABSINCLUDEDTESTSLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multiple_packages, LAYOUT_ITEMMULTIPLEPACKAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_risk_assesment_test, LAYOUT_ITEMRISKASSESMENTTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sexology_exit, LAYOUT_ITEMSEXOLOGYEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_store_package_type1, LAYOUT_ITEMSTOREPACKAGETYPE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_store_package_type2, LAYOUT_ITEMSTOREPACKAGETYPE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_store_package_type3, LAYOUT_ITEMSTOREPACKAGETYPE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_testimonial, LAYOUT_ITEMTESTIMONIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_activity_answer_issue, LAYOUT_LAYOUTACTIVITYANSWERISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_activity_contact_us, LAYOUT_LAYOUTACTIVITYCONTACTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_activity_help_support_answer, LAYOUT_LAYOUTACTIVITYHELPSUPPORTANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_activity_labs_meds_activity, LAYOUT_LAYOUTACTIVITYLABSMEDSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_activity_user_profile, LAYOUT_LAYOUTACTIVITYUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_article_card, LAYOUT_LAYOUTARTICLECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_banner_crousal_vh, LAYOUT_LAYOUTBANNERCROUSALVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_banner_vh, LAYOUT_LAYOUTBANNERVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_blogs_vh, LAYOUT_LAYOUTBLOGSVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_button, LAYOUT_LAYOUTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chart_session_vh, LAYOUT_LAYOUTCHARTSESSIONVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chat_doctor_call, LAYOUT_LAYOUTCHATDOCTORCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_coins_rewards_share_bottom_sheet, LAYOUT_LAYOUTCOINSREWARDSSHAREBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_consultation_vh, LAYOUT_LAYOUTCONSULTATIONVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_apply_coupon, LAYOUT_LAYOUTDIALOGAPPLYCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_coin_scratch, LAYOUT_LAYOUTDIALOGCOINSCRATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_enter_cvv, LAYOUT_LAYOUTDIALOGENTERCVV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_rate_play_store_confirm, LAYOUT_LAYOUTDIALOGRATEPLAYSTORECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_rx_paylater, LAYOUT_LAYOUTDIALOGRXPAYLATER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_upsell, LAYOUT_LAYOUTDIALOGUPSELL);
    // The resource layout_quatevio_certificate_vh is paired with the constant
    // LAYOUT_LAYOUTDOCSAPPCERTIFICATEVH, which is 105. The same constant selects its case in
    // internalGetViewDataBinding1, so the resource name, the constant, the tag string and the
    // reverse entry must be kept in step by hand. The constant name alone does not reveal which
    // layout it belongs to.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_quatevio_certificate_vh, LAYOUT_LAYOUTDOCSAPPCERTIFICATEVH);
    // Like the line above, this pairs a quatevio resource with a DOCSAPP-named constant, here 106.
    // The case for it compares against "layout/layout_quatevio_service_vh_0", so the tag follows
    // the resource name and not the constant name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_quatevio_service_vh, LAYOUT_LAYOUTDOCSAPPSERVICEVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_earned_scratch_coin, LAYOUT_LAYOUTEARNEDSCRATCHCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_enable_services_post_scratch, LAYOUT_LAYOUTENABLESERVICESPOSTSCRATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_insufficient_bottom_sheet, LAYOUT_LAYOUTINSUFFICIENTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_dr_clinic, LAYOUT_LAYOUTITEMDRCLINIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_header, LAYOUT_LAYOUTITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_health_how_it_help, LAYOUT_LAYOUTITEMHEALTHHOWITHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_lab_package_card, LAYOUT_LAYOUTITEMLABPACKAGECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_lab_package_card_v81, LAYOUT_LAYOUTITEMLABPACKAGECARDV81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_lab_package_da_advantage, LAYOUT_LAYOUTITEMLABPACKAGEDAADVANTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_lab_package_da_certifs, LAYOUT_LAYOUTITEMLABPACKAGEDACERTIFS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_lab_package_da_support, LAYOUT_LAYOUTITEMLABPACKAGEDASUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_lab_package_sub_header, LAYOUT_LAYOUTITEMLABPACKAGESUBHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_medicine_detail_info, LAYOUT_LAYOUTITEMMEDICINEDETAILINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_user_review, LAYOUT_LAYOUTITEMUSERREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_user_review_chat_doc_card, LAYOUT_LAYOUTITEMUSERREVIEWCHATDOCCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_user_testimony, LAYOUT_LAYOUTITEMUSERTESTIMONY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_lab_package_times, LAYOUT_LAYOUTLABPACKAGETIMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_lab_package_why, LAYOUT_LAYOUTLABPACKAGEWHY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_lab_store_carousal, LAYOUT_LAYOUTLABSTORECAROUSAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_lab_test_vh, LAYOUT_LAYOUTLABTESTVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_no_consultations, LAYOUT_LAYOUTNOCONSULTATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_no_internet_connection, LAYOUT_LAYOUTNOINTERNETCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_package_certificates, LAYOUT_LAYOUTPACKAGECERTIFICATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_paytm_reward_redeem_bottom_sheet, LAYOUT_LAYOUTPAYTMREWARDREDEEMBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_refer_earn_bottomsheet, LAYOUT_LAYOUTREFEREARNBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reward_claim_confirm_bottom_sheet, LAYOUT_LAYOUTREWARDCLAIMCONFIRMBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_self_test_session_vh, LAYOUT_LAYOUTSELFTESTSESSIONVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_help, LAYOUT_LAYOUTSTOREHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_help_bottom_sheet, LAYOUT_LAYOUTSTOREHELPBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_howitworks, LAYOUT_LAYOUTSTOREHOWITWORKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_package_grid_item, LAYOUT_LAYOUTSTOREPACKAGEGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_package_scroll_item_type1, LAYOUT_LAYOUTSTOREPACKAGESCROLLITEMTYPE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_package_scroll_item_type2, LAYOUT_LAYOUTSTOREPACKAGESCROLLITEMTYPE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_package_scroll_item_type3, LAYOUT_LAYOUTSTOREPACKAGESCROLLITEMTYPE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_partners, LAYOUT_LAYOUTSTOREPARTNERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_tracker, LAYOUT_LAYOUTSTORETRACKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_upsell_item, LAYOUT_LAYOUTUPSELLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_users_testimony, LAYOUT_LAYOUTUSERSTESTIMONY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_webview, LAYOUT_LAYOUTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medicine_search_toolbar, LAYOUT_MEDICINESEARCHTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.missed_doctor_call_sheet_layout, LAYOUT_MISSEDDOCTORCALLSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_cart_tests_content_item_layout, LAYOUT_NEWCARTTESTSCONTENTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.patient_list_row, LAYOUT_PATIENTLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paytm_otp_activity, LAYOUT_PAYTMOTPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_base_binding, LAYOUT_TOOLBARBASEBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_my_cart_layout_labs, LAYOUT_TOOLBARMYCARTLAYOUTLABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_how_does_it_work, LAYOUT_VIEWHOWDOESITWORK);
    // This is the last of the 154 puts. A repeated put with the same R.layout key would replace
    // the earlier value, so if two constants were ever put for one resource, only the later
    // internal id would be reachable. The other internal id's case would then become dead.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_labs_cart_discount_cards, LAYOUT_VIEWLABSCARTDISCOUNTCARDS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper that is added. A new list and a new mapper
    // instance are built on each call, and nothing is kept between calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The mapper from androidx.databinding.library.baseAdapters is named with its full package
    // because its simple name, DataBinderMapperImpl, is the same as this class's own name, so it
    // cannot be imported.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns a new binding for a single root view, null when the layout id is not in
   * INTERNAL_LAYOUT_ID_LOOKUP, and throws when the layout is known but the view's tag is missing
   * or names a different layout. Null and an exception mean different things: null says this
   * mapper does not handle the layout, while an exception says it does handle it but the view does
   * not fit.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // An unknown key gives 0. For example, a layout id that has no put above, such as a resource
    // from another module, yields 0, and the method returns null without reading the view at all.
    // In that case even a null view passes through without error.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal ids are all positive, so this test is true for exactly the 154 known layouts. For a
    // known layout with a null view, the getTag call below throws NullPointerException, since the
    // language does not allow a method call on a null reference.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused for the checks below and by whichever helper is called.
      // This keeps every comparison for this call against the same object, even if another thread
      // changes the view's tag partway through.
      final Object tag = view.getTag();
      // A missing tag is reported as a plain RuntimeException before any case runs. A tag that is
      // present but wrong is reported later as IllegalArgumentException, so callers and logs can
      // tell the two failures apart by type as well as by message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch covers internal ids 1 to 100. Each case block ends in a return or a throw, so
      // control never falls from one case into the next. The grouping code after the switch is
      // reached only for ids 101 to 154, which have no case here.
      switch(localizedLayoutId) {
        // Every case follows this shape. Calling equals on the string literal rather than on tag
        // means a tag that is not a String, such as an Integer, just compares false and reaches
        // the throw. Each call builds a new binding object, and component and view are handed on
        // unchanged.
        case  LAYOUT_ACTIVITYCOINSANDREWARDS: {
          if ("layout/activity_coins_and_rewards_0".equals(tag)) {
            return new ActivityCoinsAndRewardsBindingImpl(component, view);
          }
          // The message names the expected layout and echoes the tag actually found. For example,
          // a view tagged "layout/activity_test_0" passed with R.layout.activity_coins_and_rewards
          // maps to id 1, fails the equals check, and throws "The tag for
          // activity_coins_and_rewards is invalid. Received: layout/activity_test_0".
          throw new IllegalArgumentException("The tag for activity_coins_and_rewards is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOINSANDREWARDSNEW: {
          if ("layout/activity_coins_and_rewards_new_0".equals(tag)) {
            return new ActivityCoinsAndRewardsNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coins_and_rewards_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCTORPRICECARD: {
          if ("layout/activity_doctor_price_card_0".equals(tag)) {
            return new ActivityDoctorPriceCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doctor_price_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCTORPROFILENEW: {
          if ("layout/activity_doctor_profile_new_0".equals(tag)) {
            return new ActivityDoctorProfileNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doctor_profile_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCTORPROFILENEWLAYOUT: {
          if ("layout/activity_doctor_profile_new_layout_0".equals(tag)) {
            return new ActivityDoctorProfileNewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doctor_profile_new_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRAGMENTCONTAINER: {
          if ("layout/activity_fragment_container_0".equals(tag)) {
            return new ActivityFragmentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fragment_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFULLIMAGEVIEW: {
          if ("layout/activity_full_image_view_0".equals(tag)) {
            return new ActivityFullImageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_image_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGIFTCARDSWEBVIEW: {
          if ("layout/activity_gift_cards_web_view_0".equals(tag)) {
            return new ActivityGiftCardsWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gift_cards_web_view is invalid. Received: " + tag);
        }
        // activity_gold_gor_one_month (id 9) and content_gold_gor_one_month (id 48) are separate
        // entries with separate tags and separate binding classes. A view carrying one of their
        // tags fails the check of the other, because the comparison is exact string equality and
        // not a match on a shared suffix.
        case  LAYOUT_ACTIVITYGOLDGORONEMONTH: {
          if ("layout/activity_gold_gor_one_month_0".equals(tag)) {
            return new ActivityGoldGorOneMonthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gold_gor_one_month is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMESCREENNEW: {
          if ("layout/activity_home_screen_new_0".equals(tag)) {
            return new ActivityHomeScreenNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_screen_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLABHEALTHPACKAGESUCCESS: {
          if ("layout/activity_lab_health_package_success_0".equals(tag)) {
            return new ActivityLabHealthPackageSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lab_health_package_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLABPACKAGECONFIRMORDER: {
          if ("layout/activity_lab_package_confirm_order_0".equals(tag)) {
            return new ActivityLabPackageConfirmOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lab_package_confirm_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLABPACKAGESELECTDATETIME: {
          if ("layout/activity_lab_package_select_date_time_0".equals(tag)) {
            return new ActivityLabPackageSelectDateTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lab_package_select_date_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLABSTOREPAGE: {
          if ("layout/activity_lab_store_page_0".equals(tag)) {
            return new ActivityLabStorePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lab_store_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLABSHEALTHPACKAGEDETAIL: {
          if ("layout/activity_labs_health_package_detail_0".equals(tag)) {
            return new ActivityLabsHealthPackageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_labs_health_package_detail is invalid. Received: " + tag);
        }
        // The v2 tag differs from the tag of the case above only by "_v2". Because equals compares
        // whole strings, "layout/activity_labs_health_package_detail_0" does not satisfy this
        // case, and the v2 tag does not satisfy the earlier one. Neither can be bound through the
        // other's layout id.
        case  LAYOUT_ACTIVITYLABSHEALTHPACKAGEDETAILV2: {
          if ("layout/activity_labs_health_package_detail_v2_0".equals(tag)) {
            return new ActivityLabsHealthPackageDetailV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_labs_health_package_detail_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDICINEDETAILS: {
          if ("layout/activity_medicine_details_0".equals(tag)) {
            return new ActivityMedicineDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_medicine_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDICINESEARCH: {
          if ("layout/activity_medicine_search_0".equals(tag)) {
            return new ActivityMedicineSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_medicine_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDICINESHOME: {
          if ("layout/activity_medicines_home_0".equals(tag)) {
            return new ActivityMedicinesHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_medicines_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMULTIPLEPACKAGES: {
          if ("layout/activity_multiple_packages_0".equals(tag)) {
            return new ActivityMultiplePackagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_multiple_packages is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCLAIMEDREWARDS: {
          if ("layout/activity_my_claimed_rewards_0".equals(tag)) {
            return new ActivityMyClaimedRewardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_claimed_rewards is invalid. Received: " + tag);
        }
        // activity_my_coupons, activity_my_coupons_main and activity_my_coupons_updated hold ids
        // 22, 23 and 24, each with its own tag. A tag is not accepted because it starts with
        // another layout's name, so "layout/activity_my_coupons_main_0" fails this case.
        case  LAYOUT_ACTIVITYMYCOUPONS: {
          if ("layout/activity_my_coupons_0".equals(tag)) {
            return new ActivityMyCouponsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_coupons is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCOUPONSMAIN: {
          if ("layout/activity_my_coupons_main_0".equals(tag)) {
            return new ActivityMyCouponsMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_coupons_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCOUPONSUPDATED: {
          if ("layout/activity_my_coupons_updated_0".equals(tag)) {
            return new ActivityMyCouponsUpdatedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_coupons_updated is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWONBOARDINGINFO: {
          if ("layout/activity_new_onboarding_info_0".equals(tag)) {
            return new ActivityNewOnboardingInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_onboarding_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWSELECTSPECIALITY: {
          if ("layout/activity_new_select_speciality_0".equals(tag)) {
            return new ActivityNewSelectSpecialityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_select_speciality is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOTPVERIFICATION: {
          if ("layout/activity_otp_verification_0".equals(tag)) {
            return new ActivityOtpVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_otp_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREFEREARNFAQ: {
          if ("layout/activity_refer_earn_faq_0".equals(tag)) {
            return new ActivityReferEarnFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_refer_earn_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPEATEXITLEVEL1: {
          if ("layout/activity_repeat_exit_level1_0".equals(tag)) {
            return new ActivityRepeatExitLevel1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_repeat_exit_level1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPEATEXITLEVEL3: {
          if ("layout/activity_repeat_exit_level3_0".equals(tag)) {
            return new ActivityRepeatExitLevel3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_repeat_exit_level3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREWARDCLAIMEDDETAILS: {
          if ("layout/activity_reward_claimed_details_0".equals(tag)) {
            return new ActivityRewardClaimedDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reward_claimed_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREWARDDETAILS: {
          if ("layout/activity_reward_details_0".equals(tag)) {
            return new ActivityRewardDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reward_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRXCARTV2: {
          if ("layout/activity_rx_cart_v2_0".equals(tag)) {
            return new ActivityRxCartV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rx_cart_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELFHELP: {
          if ("layout/activity_self_help_0".equals(tag)) {
            return new ActivitySelfHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_self_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELFTESTRESULT: {
          if ("layout/activity_self_test_result_0".equals(tag)) {
            return new ActivitySelfTestResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_self_test_result is invalid. Received: " + tag);
        }
        // activity_test is an ordinary entry like the others. Its id of 36 lies in block 0, so it
        // is handled here inline and never through a helper.
        case  LAYOUT_ACTIVITYTEST: {
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRUECALLERLOGINONBOARDING: {
          if ("layout/activity_true_caller_login_onboarding_0".equals(tag)) {
            return new ActivityTrueCallerLoginOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_true_caller_login_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTVFULLSCREENVIDEOPLAY: {
          if ("layout/activity_tv_full_screen_video_play_0".equals(tag)) {
            return new ActivityTvFullScreenVideoPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tv_full_screen_video_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPLOADPESCRIPTIONSEARCH: {
          if ("layout/activity_upload_pescription_search_0".equals(tag)) {
            return new ActivityUploadPescriptionSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upload_pescription_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEIGHTMANAGEMENT: {
          if ("layout/activity_weight_management_0".equals(tag)) {
            return new ActivityWeightManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weight_management is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERAVAILABLECOUPON: {
          if ("layout/adapter_available_coupon_0".equals(tag)) {
            return new AdapterAvailableCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_available_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERGOLDBENEFITS: {
          if ("layout/adapter_gold_benefits_0".equals(tag)) {
            return new AdapterGoldBenefitsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_gold_benefits is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPAYMENTOFFERS: {
          if ("layout/adapter_payment_offers_0".equals(tag)) {
            return new AdapterPaymentOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_payment_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETCONSULTEDDOCTOR: {
          if ("layout/bottom_sheet_consulted_doctor_0".equals(tag)) {
            return new BottomSheetConsultedDoctorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_consulted_doctor is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETCOUPONSUGGESTIONS: {
          if ("layout/bottom_sheet_coupon_suggestions_0".equals(tag)) {
            return new BottomSheetCouponSuggestionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_coupon_suggestions is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETPAYMENTOFFERTNC: {
          if ("layout/bottom_sheet_payment_offer_tnc_0".equals(tag)) {
            return new BottomSheetPaymentOfferTncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_payment_offer_tnc is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTGOLDGORONEMONTH: {
          if ("layout/content_gold_gor_one_month_0".equals(tag)) {
            return new ContentGoldGorOneMonthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_gold_gor_one_month is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMEDICINESEARCH: {
          if ("layout/content_medicine_search_0".equals(tag)) {
            return new ContentMedicineSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_medicine_search is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMDERMATOLOGYEXITDIALOG: {
          if ("layout/custom_dermatology_exit_dialog_0".equals(tag)) {
            return new CustomDermatologyExitDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_dermatology_exit_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMDERMATOLOGYEXITDIALOGEXP: {
          if ("layout/custom_dermatology_exit_dialog_exp_0".equals(tag)) {
            return new CustomDermatologyExitDialogExpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_dermatology_exit_dialog_exp is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMGOLDEXITDIALOG: {
          if ("layout/custom_gold_exit_dialog_0".equals(tag)) {
            return new CustomGoldExitDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_gold_exit_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMREVIEWACTIVITY: {
          if ("layout/custom_review_activity_0".equals(tag)) {
            return new CustomReviewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_review_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMSEXOLOGYEXITDIALOG: {
          if ("layout/custom_sexology_exit_dialog_0".equals(tag)) {
            return new CustomSexologyExitDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_sexology_exit_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMVIEWSUMMARYACTIVITY: {
          if ("layout/custom_view_summary_activity_0".equals(tag)) {
            return new CustomViewSummaryActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_view_summary_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOULDREFER: {
          if ("layout/dialog_should_refer_0".equals(tag)) {
            return new DialogShouldReferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_should_refer is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCTORCHOICEITEM: {
          if ("layout/doctor_choice_item_0".equals(tag)) {
            return new DoctorChoiceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for doctor_choice_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYHOMECONSULTVH: {
          if ("layout/family_home_consult_vh_0".equals(tag)) {
            return new FamilyHomeConsultVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_home_consult_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLCONSULTATIONS: {
          if ("layout/fragment_all_consultations_0".equals(tag)) {
            return new FragmentAllConsultationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_consultations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAVAILABLECOUPON: {
          if ("layout/fragment_available_coupon_0".equals(tag)) {
            return new FragmentAvailableCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_available_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPON: {
          if ("layout/fragment_coupon_0".equals(tag)) {
            return new FragmentCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGIFTCARD: {
          if ("layout/fragment_gift_card_0".equals(tag)) {
            return new FragmentGiftCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gift_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLABSHEALTHNEW: {
          if ("layout/fragment_labs_health_new_0".equals(tag)) {
            return new FragmentLabsHealthNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_labs_health_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYCLAIMEDREWARDS: {
          if ("layout/fragment_my_claimed_rewards_0".equals(tag)) {
            return new FragmentMyClaimedRewardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_claimed_rewards is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPENSPINNERDIALOG: {
          if ("layout/fragment_open_spinner_dialog_0".equals(tag)) {
            return new FragmentOpenSpinnerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_open_spinner_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTOFFERS: {
          if ("layout/fragment_payment_offers_0".equals(tag)) {
            return new FragmentPaymentOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREFERFRIENDS: {
          if ("layout/fragment_refer_friends_0".equals(tag)) {
            return new FragmentReferFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_refer_friends is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTQUANTITY: {
          if ("layout/fragment_select_quantity_0".equals(tag)) {
            return new FragmentSelectQuantityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_quantity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPECIALREFERRALS: {
          if ("layout/fragment_special_referrals_0".equals(tag)) {
            return new FragmentSpecialReferralsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_special_referrals is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPLOADRXOPTIONS: {
          if ("layout/fragment_upload_rx_options_0".equals(tag)) {
            return new FragmentUploadRxOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload_rx_options is invalid. Received: " + tag);
        }
        case  LAYOUT_GOLDTOPCARDVH: {
          if ("layout/gold_top_card_vh_0".equals(tag)) {
            return new GoldTopCardVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gold_top_card_vh is invalid. Received: " + tag);
        }
        // The tag here keeps the doubled underscore of the resource name
        // homescreen__payment_consultation_navtabs. It must stay character for character equal to
        // the matching key in InnerLayoutIdLookup, or getLayoutId and getDataBinder would disagree
        // about this layout.
        case  LAYOUT_HOMESCREENPAYMENTCONSULTATIONNAVTABS: {
          if ("layout/homescreen__payment_consultation_navtabs_0".equals(tag)) {
            return new HomescreenPaymentConsultationNavtabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for homescreen__payment_consultation_navtabs is invalid. Received: " + tag);
        }
        // Reached with id 73. The constant's spelling differs from the pattern of the constant
        // above, but the tag string and the binding class follow the resource name
        // homescreen_payment_consultation_navtabs_disabled.
        case  LAYOUT_HOMESCREEN_PAYMENTCONSULTATIONNAVTABSDISABLED: {
          if ("layout/homescreen_payment_consultation_navtabs_disabled_0".equals(tag)) {
            return new HomescreenPaymentConsultationNavtabsDisabledBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for homescreen_payment_consultation_navtabs_disabled is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEFAULT: {
          if ("layout/item_default_0".equals(tag)) {
            return new ItemDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_default is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMERISKTEST: {
          if ("layout/item_home_risk_test_0".equals(tag)) {
            return new ItemHomeRiskTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_risk_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLABSINCLUDEDTEST: {
          if ("layout/item_labs_included_test_0".equals(tag)) {
            return new ItemLabsIncludedTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_labs_included_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLABSINCLUDEDTESTSLOADMORE: {
          if ("layout/item_labs_included_tests_load_more_0".equals(tag)) {
            return new ItemLabsIncludedTestsLoadMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_labs_included_tests_load_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMULTIPLEPACKAGES: {
          if ("layout/item_multiple_packages_0".equals(tag)) {
            return new ItemMultiplePackagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_multiple_packages is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRISKASSESMENTTEST: {
          if ("layout/item_risk_assesment_test_0".equals(tag)) {
            return new ItemRiskAssesmentTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_risk_assesment_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEXOLOGYEXIT: {
          if ("layout/item_sexology_exit_0".equals(tag)) {
            return new ItemSexologyExitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sexology_exit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTOREPACKAGETYPE1: {
          if ("layout/item_store_package_type1_0".equals(tag)) {
            return new ItemStorePackageType1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_store_package_type1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTOREPACKAGETYPE2: {
          if ("layout/item_store_package_type2_0".equals(tag)) {
            return new ItemStorePackageType2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_store_package_type2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTOREPACKAGETYPE3: {
          if ("layout/item_store_package_type3_0".equals(tag)) {
            return new ItemStorePackageType3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_store_package_type3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTESTIMONIAL: {
          if ("layout/item_testimonial_0".equals(tag)) {
            return new ItemTestimonialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_testimonial is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTIVITYANSWERISSUE: {
          if ("layout/layout_activity_answer_issue_0".equals(tag)) {
            return new LayoutActivityAnswerIssueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_activity_answer_issue is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTIVITYCONTACTUS: {
          if ("layout/layout_activity_contact_us_0".equals(tag)) {
            return new LayoutActivityContactUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_activity_contact_us is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTIVITYHELPSUPPORTANSWER: {
          if ("layout/layout_activity_help_support_answer_0".equals(tag)) {
            return new LayoutActivityHelpSupportAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_activity_help_support_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTIVITYLABSMEDSACTIVITY: {
          if ("layout/layout_activity_labs_meds_activity_0".equals(tag)) {
            return new LayoutActivityLabsMedsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_activity_labs_meds_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTIVITYUSERPROFILE: {
          if ("layout/layout_activity_user_profile_0".equals(tag)) {
            return new LayoutActivityUserProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_activity_user_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTARTICLECARD: {
          if ("layout/layout_article_card_0".equals(tag)) {
            return new LayoutArticleCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_article_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBANNERCROUSALVH: {
          if ("layout/layout_banner_crousal_vh_0".equals(tag)) {
            return new LayoutBannerCrousalVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_banner_crousal_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBANNERVH: {
          if ("layout/layout_banner_vh_0".equals(tag)) {
            return new LayoutBannerVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_banner_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBLOGSVH: {
          if ("layout/layout_blogs_vh_0".equals(tag)) {
            return new LayoutBlogsVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_blogs_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBUTTON: {
          if ("layout/layout_button_0".equals(tag)) {
            return new LayoutButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_button is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHARTSESSIONVH: {
          if ("layout/layout_chart_session_vh_0".equals(tag)) {
            return new LayoutChartSessionVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chart_session_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHATDOCTORCALL: {
          if ("layout/layout_chat_doctor_call_0".equals(tag)) {
            return new LayoutChatDoctorCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chat_doctor_call is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOINSREWARDSSHAREBOTTOMSHEET: {
          if ("layout/layout_coins_rewards_share_bottom_sheet_0".equals(tag)) {
            return new LayoutCoinsRewardsShareBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_coins_rewards_share_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONSULTATIONVH: {
          if ("layout/layout_consultation_vh_0".equals(tag)) {
            return new LayoutConsultationVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_consultation_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGAPPLYCOUPON: {
          if ("layout/layout_dialog_apply_coupon_0".equals(tag)) {
            return new LayoutDialogApplyCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_apply_coupon is invalid. Received: " + tag);
        }
        // Id 100 is the last case of the inline switch. A layout whose internal id is above 100
        // and is given a case here would still work, but only while its id stays unique, since
        // Java rejects duplicate case labels at compile time.
        case  LAYOUT_LAYOUTDIALOGCOINSCRATCH: {
          if ("layout/layout_dialog_coin_scratch_0".equals(tag)) {
            return new LayoutDialogCoinScratchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_coin_scratch is invalid. Received: " + tag);
        }
      }
      // Ids above 100 are handled in groups of fifty by the helpers below
      int group = (localizedLayoutId - 1) / 50;
      // Group 2 covers ids 101 to 150. For example, R.layout.layout_dialog_enter_cvv maps to 101,
      // misses every inline case, gives (101 - 1) / 50 = 2, and is passed on with the already-read
      // tag, so the helper never calls getTag again.
      if (group == 2) {
        return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
      // Group 3 covers ids 151 to 200, of which only 151 to 154 exist. For example,
      // R.layout.view_labs_cart_discount_cards maps to 154, and (154 - 1) / 50 = 3 selects
      // internalGetViewDataBinding2.
      if (group == 3) {
        return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
      }
    }
    // Because each id from 1 to 100 returns or throws inside the switch, and each id from 101 to
    // 154 is returned from a helper, this null is reached only when the lookup gave 0, that is,
    // for a layout id this mapper does not know.
    return null;
  }

  /**
   * Handles internal ids 101 to 150 with the same pattern as the inline switch: an exact tag match
   * builds a new binding, and any other tag throws IllegalArgumentException. The tag arrives
   * already checked for null, so every tag seen here is non-null. getDataBinder calls this helper
   * only when (id - 1) / 50 equals 2.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch holds exactly fifty cases, one for each id from 101 to 150, so for the ids
    // getDataBinder sends here, control always leaves through a return or a throw inside a case.
    switch(internalId) {
      // Id 101 is the first case in this helper. Its tag check and error message have the same
      // form as the inline cases, so a wrong tag fails here with the same exception type it would
      // get in getDataBinder's own switch.
      case  LAYOUT_LAYOUTDIALOGENTERCVV: {
        if ("layout/layout_dialog_enter_cvv_0".equals(tag)) {
          return new LayoutDialogEnterCvvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_enter_cvv is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGRATEPLAYSTORECONFIRM: {
        if ("layout/layout_dialog_rate_play_store_confirm_0".equals(tag)) {
          return new LayoutDialogRatePlayStoreConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_rate_play_store_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGRXPAYLATER: {
        if ("layout/layout_dialog_rx_paylater_0".equals(tag)) {
          return new LayoutDialogRxPaylaterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_rx_paylater is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGUPSELL: {
        if ("layout/layout_dialog_upsell_0".equals(tag)) {
          return new LayoutDialogUpsellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_upsell is invalid. Received: " + tag);
      }
      // Selected by LAYOUT_LAYOUTDOCSAPPCERTIFICATEVH (105), but the tag and the binding class
      // follow the resource name layout_quatevio_certificate_vh. Searching for the resource name
      // alone will not find this case label.
      case  LAYOUT_LAYOUTDOCSAPPCERTIFICATEVH: {
        if ("layout/layout_quatevio_certificate_vh_0".equals(tag)) {
          return new LayoutQuatevioCertificateVhBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_quatevio_certificate_vh is invalid. Received: " + tag);
      }
      // Selected by LAYOUT_LAYOUTDOCSAPPSERVICEVH (106) and checked against the tag for
      // layout_quatevio_service_vh. It builds LayoutQuatevioServiceVhBindingImpl.
      case  LAYOUT_LAYOUTDOCSAPPSERVICEVH: {
        if ("layout/layout_quatevio_service_vh_0".equals(tag)) {
          return new LayoutQuatevioServiceVhBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_quatevio_service_vh is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEARNEDSCRATCHCOIN: {
        if ("layout/layout_earned_scratch_coin_0".equals(tag)) {
          return new LayoutEarnedScratchCoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_earned_scratch_coin is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTENABLESERVICESPOSTSCRATCH: {
        if ("layout/layout_enable_services_post_scratch_0".equals(tag)) {
          return new LayoutEnableServicesPostScratchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_enable_services_post_scratch is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINSUFFICIENTBOTTOMSHEET: {
        if ("layout/layout_insufficient_bottom_sheet_0".equals(tag)) {
          return new LayoutInsufficientBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_insufficient_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMDRCLINIC: {
        if ("layout/layout_item_dr_clinic_0".equals(tag)) {
          return new LayoutItemDrClinicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_dr_clinic is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMHEADER: {
        if ("layout/layout_item_header_0".equals(tag)) {
          return new LayoutItemHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMHEALTHHOWITHELP: {
        if ("layout/layout_item_health_how_it_help_0".equals(tag)) {
          return new LayoutItemHealthHowItHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_health_how_it_help is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMLABPACKAGECARD: {
        if ("layout/layout_item_lab_package_card_0".equals(tag)) {
          return new LayoutItemLabPackageCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_lab_package_card is invalid. Received: " + tag);
      }
      // layout_item_lab_package_card_v81 (114) and layout_item_lab_package_card (113) are distinct
      // layouts. The "_v81" in the tag must match exactly, so a card tagged without it reaches the
      // throw when passed with this layout's id.
      case  LAYOUT_LAYOUTITEMLABPACKAGECARDV81: {
        if ("layout/layout_item_lab_package_card_v81_0".equals(tag)) {
          return new LayoutItemLabPackageCardV81BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_lab_package_card_v81 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMLABPACKAGEDAADVANTAGE: {
        if ("layout/layout_item_lab_package_da_advantage_0".equals(tag)) {
          return new LayoutItemLabPackageDaAdvantageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_lab_package_da_advantage is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMLABPACKAGEDACERTIFS: {
        if ("layout/layout_item_lab_package_da_certifs_0".equals(tag)) {
          return new LayoutItemLabPackageDaCertifsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_lab_package_da_certifs is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMLABPACKAGEDASUPPORT: {
        if ("layout/layout_item_lab_package_da_support_0".equals(tag)) {
          return new LayoutItemLabPackageDaSupportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_lab_package_da_support is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMLABPACKAGESUBHEADER: {
        if ("layout/layout_item_lab_package_sub_header_0".equals(tag)) {
          return new LayoutItemLabPackageSubHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_lab_package_sub_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMMEDICINEDETAILINFO: {
        if ("layout/layout_item_medicine_detail_info_0".equals(tag)) {
          return new LayoutItemMedicineDetailInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_medicine_detail_info is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMUSERREVIEW: {
        if ("layout/layout_item_user_review_0".equals(tag)) {
          return new LayoutItemUserReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_user_review is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMUSERREVIEWCHATDOCCARD: {
        if ("layout/layout_item_user_review_chat_doc_card_0".equals(tag)) {
          return new LayoutItemUserReviewChatDocCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_user_review_chat_doc_card is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMUSERTESTIMONY: {
        if ("layout/layout_item_user_testimony_0".equals(tag)) {
          return new LayoutItemUserTestimonyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_user_testimony is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLABPACKAGETIMES: {
        if ("layout/layout_lab_package_times_0".equals(tag)) {
          return new LayoutLabPackageTimesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_lab_package_times is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLABPACKAGEWHY: {
        if ("layout/layout_lab_package_why_0".equals(tag)) {
          return new LayoutLabPackageWhyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_lab_package_why is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLABSTORECAROUSAL: {
        if ("layout/layout_lab_store_carousal_0".equals(tag)) {
          return new LayoutLabStoreCarousalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_lab_store_carousal is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLABTESTVH: {
        if ("layout/layout_lab_test_vh_0".equals(tag)) {
          return new LayoutLabTestVhBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_lab_test_vh is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNOCONSULTATIONS: {
        if ("layout/layout_no_consultations_0".equals(tag)) {
          return new LayoutNoConsultationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_no_consultations is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNOINTERNETCONNECTION: {
        if ("layout/layout_no_internet_connection_0".equals(tag)) {
          return new LayoutNoInternetConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_no_internet_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPACKAGECERTIFICATES: {
        if ("layout/layout_package_certificates_0".equals(tag)) {
          return new LayoutPackageCertificatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_package_certificates is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPAYTMREWARDREDEEMBOTTOMSHEET: {
        if ("layout/layout_paytm_reward_redeem_bottom_sheet_0".equals(tag)) {
          return new LayoutPaytmRewardRedeemBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_paytm_reward_redeem_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREFEREARNBOTTOMSHEET: {
        if ("layout/layout_refer_earn_bottomsheet_0".equals(tag)) {
          return new LayoutReferEarnBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_refer_earn_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREWARDCLAIMCONFIRMBOTTOMSHEET: {
        if ("layout/layout_reward_claim_confirm_bottom_sheet_0".equals(tag)) {
          return new LayoutRewardClaimConfirmBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_reward_claim_confirm_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSELFTESTSESSIONVH: {
        if ("layout/layout_self_test_session_vh_0".equals(tag)) {
          return new LayoutSelfTestSessionVhBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_self_test_session_vh is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSTOREHELP: {
        if ("layout/layout_store_help_0".equals(tag)) {
          return new LayoutStoreHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_store_help is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSTOREHELPBOTTOMSHEET: {
        if ("layout/layout_store_help_bottom_sheet_0".equals(tag)) {
          return new LayoutStoreHelpBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_store_help_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSTOREHOWITWORKS: {
        if ("layout/layout_store_howitworks_0".equals(tag)) {
          return new LayoutStoreHowitworksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_store_howitworks is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSTOREPACKAGEGRIDITEM: {
        if ("layout/layout_store_package_grid_item_0".equals(tag)) {
          return new LayoutStorePackageGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_store_package_grid_item is invalid. Received: " + tag);
      }
      // The three scroll item types, with ids 138, 139 and 140, differ only by the digit in the
      // tag. A view inflated from one type but bound with another type's layout id fails the
      // equals check and throws IllegalArgumentException.
      case  LAYOUT_LAYOUTSTOREPACKAGESCROLLITEMTYPE1: {
        if ("layout/layout_store_package_scroll_item_type1_0".equals(tag)) {
          return new LayoutStorePackageScrollItemType1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_store_package_scroll_item_type1 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSTOREPACKAGESCROLLITEMTYPE2: {
        if ("layout/layout_store_package_scroll_item_type2_0".equals(tag)) {
          return new LayoutStorePackageScrollItemType2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_store_package_scroll_item_type2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSTOREPACKAGESCROLLITEMTYPE3: {
        if ("layout/layout_store_package_scroll_item_type3_0".equals(tag)) {
          return new LayoutStorePackageScrollItemType3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_store_package_scroll_item_type3 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSTOREPARTNERS: {
        if ("layout/layout_store_partners_0".equals(tag)) {
          return new LayoutStorePartnersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_store_partners is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSTORETRACKER: {
        if ("layout/layout_store_tracker_0".equals(tag)) {
          return new LayoutStoreTrackerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_store_tracker is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUPSELLITEM: {
        if ("layout/layout_upsell_item_0".equals(tag)) {
          return new LayoutUpsellItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_upsell_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUSERSTESTIMONY: {
        if ("layout/layout_users_testimony_0".equals(tag)) {
          return new LayoutUsersTestimonyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_users_testimony is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWEBVIEW: {
        if ("layout/layout_webview_0".equals(tag)) {
          return new LayoutWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDICINESEARCHTOOLBAR: {
        if ("layout/medicine_search_toolbar_0".equals(tag)) {
          return new MedicineSearchToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for medicine_search_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_MISSEDDOCTORCALLSHEETLAYOUT: {
        if ("layout/missed_doctor_call_sheet_layout_0".equals(tag)) {
          return new MissedDoctorCallSheetLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for missed_doctor_call_sheet_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWCARTTESTSCONTENTITEMLAYOUT: {
        if ("layout/new_cart_tests_content_item_layout_0".equals(tag)) {
          return new NewCartTestsContentItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_cart_tests_content_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PATIENTLISTROW: {
        if ("layout/patient_list_row_0".equals(tag)) {
          return new PatientListRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for patient_list_row is invalid. Received: " + tag);
      }
      // Id 150 is the last case of this helper. Adding a case here for an id above 150 would never
      // run, because getDataBinder sends ids of 151 and above to internalGetViewDataBinding2.
      case  LAYOUT_PAYTMOTPACTIVITY: {
        if ("layout/paytm_otp_activity_0".equals(tag)) {
          return new PaytmOtpActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for paytm_otp_activity is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case above. getDataBinder sends only ids 101 to 150 here, and
    // each has a case, so this null comes back only from a call with some other id.
    return null;
  }

  /**
   * Handles internal ids 151 to 154, with the same tag check and exception as the other switches.
   * The block it serves runs up to id 200, so new layouts numbered after 154 would get their cases
   * here.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 151 opens this helper. ToolbarBaseBindingBindingImpl repeats "Binding" because the
      // class name is built from the resource name toolbar_base_binding.
      case  LAYOUT_TOOLBARBASEBINDING: {
        if ("layout/toolbar_base_binding_0".equals(tag)) {
          return new ToolbarBaseBindingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_base_binding is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARMYCARTLAYOUTLABS: {
        if ("layout/toolbar_my_cart_layout_labs_0".equals(tag)) {
          return new ToolbarMyCartLayoutLabsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_my_cart_layout_labs is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHOWDOESITWORK: {
        if ("layout/view_how_does_it_work_0".equals(tag)) {
          return new ViewHowDoesItWorkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_how_does_it_work is invalid. Received: " + tag);
      }
      // Id 154 is the highest internal id and the last case of all three switches together.
      case  LAYOUT_VIEWLABSCARTDISCOUNTCARDS: {
        if ("layout/view_labs_cart_discount_cards_0".equals(tag)) {
          return new ViewLabsCartDiscountCardsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_labs_cart_discount_cards is invalid. Received: " + tag);
      }
    }
    // As with the first helper, this null is returned only for an id without a case. getDataBinder
    // passes only 151 to 154, and each of those has a case.
    return null;
  }

  /**
   * For a layout built from several root views, this mapper never builds a binding. It returns
   * null in every case that does not throw, including known layouts whose first root is correctly
   * tagged.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The conditions are checked in order, so views[0] is read only after views is known to be
    // non-null and non-empty. For example, an empty array with a known layout id returns null
    // without throwing. Only the first view's tag is examined, and later views are not read.
    if(views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0
        && views[0].getTag() == null) {
      // This uses the same exception type and message as the single-view path, so a missing tag on
      // a known layout reports the same way whichever getDataBinder overload is called.
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Maps a root-view tag back to its R.layout id, using the keys of InnerLayoutIdLookup. It
   * returns 0 for a null or unknown tag, the same "not found" value that INTERNAL_LAYOUT_ID_LOOKUP
   * gives.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get accepts a null key and would also lead to 0. Returning here first also avoids
    // loading InnerLayoutIdLookup, and so avoids filling its 154 entries, when no tag is present.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys initializes that nested class and runs its
    // static block. The map is therefore built on the first getLayoutId call with a non-null tag,
    // not when DataBinderMapperImpl itself is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when it is not null. For example, "layout/activity_test_0"
    // returns R.layout.activity_test, while "layout/activity_test" without the "_0" is not a key
    // and returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding variable id into its name. The returned value can be null, so callers
   * must handle a missing name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it does not hold. Ids 0 to 22 return names, and any
    // other id, such as 23 or -1, returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * This holder class keeps the id-to-name table out of the outer class's own initialization. The
   * table is built the first time convertBrIdToString reads sKeys, and not before.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 23 equals the number of puts, ids 0 to 22, so the SparseArray does not grow
     * while the table is filled.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      // Id 0 maps to "_all". The names are returned exactly as stored, so callers compare them
      // with the same spelling and case.
      sKeys.put(0, "_all");
      // "ClickListener" starts with a capital letter, unlike the other names. It is returned as
      // stored, so a caller looking for it must use that exact spelling.
      sKeys.put(1, "ClickListener");
      sKeys.put(2, "activity");
      sKeys.put(3, "bottomsheet");
      sKeys.put(4, "clinic");
      sKeys.put(5, "data");
      sKeys.put(6, "desc");
      // "desc", "desc1" and "desc2" are three separate names with ids 6, 7 and 8. Each id returns
      // only its own name.
      sKeys.put(7, "desc1");
      sKeys.put(8, "desc2");
      sKeys.put(9, "detail");
      sKeys.put(10, "doctor");
      sKeys.put(11, "fragment");
      sKeys.put(12, "info");
      sKeys.put(13, "item");
      sKeys.put(14, "labPackage");
      sKeys.put(15, "medicine");
      sKeys.put(16, "model");
      sKeys.put(17, "position");
      sKeys.put(18, "review");
      sKeys.put(19, "testimony");
      sKeys.put(20, "text");
      sKeys.put(21, "timerText");
      // Id 22 is the highest key. Any new variable name needs the next id and a larger capacity
      // than 23 to avoid growth, though the SparseArray would grow on its own if needed.
      sKeys.put(22, "viewModel");
    }
  }

  /**
   * This holder builds the tag-to-layout map on the first access to sKeys, which getLayoutId
   * performs. Its keys must match, character for character, the tag strings tested in the three
   * switches, or getLayoutId and getDataBinder will disagree about a layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 154, HashMap rounds its table up to 256 buckets. At the default
     * load factor of 0.75 that allows 192 entries before a resize, so the 154 puts below never
     * trigger one.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(154);

    static {
      // The values here are R.layout ids, not internal ids, so this map is the reverse of the tag
      // checks rather than of INTERNAL_LAYOUT_ID_LOOKUP. For example,
      // getLayoutId("layout/activity_coins_and_rewards_0") returns
      // R.layout.activity_coins_and_rewards, which getDataBinder then maps to internal id 1 and
      // accepts with that same tag.
      sKeys.put("layout/activity_coins_and_rewards_0", com.quatevio.patients.R.layout.activity_coins_and_rewards);
      sKeys.put("layout/activity_coins_and_rewards_new_0", com.quatevio.patients.R.layout.activity_coins_and_rewards_new);
      sKeys.put("layout/activity_doctor_price_card_0", com.quatevio.patients.R.layout.activity_doctor_price_card);
      sKeys.put("layout/activity_doctor_profile_new_0", com.quatevio.patients.R.layout.activity_doctor_profile_new);
      sKeys.put("layout/activity_doctor_profile_new_layout_0", com.quatevio.patients.R.layout.activity_doctor_profile_new_layout);
      sKeys.put("layout/activity_fragment_container_0", com.quatevio.patients.R.layout.activity_fragment_container);
      sKeys.put("layout/activity_full_image_view_0", com.quatevio.patients.R.layout.activity_full_image_view);
      sKeys.put("layout/activity_gift_cards_web_view_0", com.quatevio.patients.R.layout.activity_gift_cards_web_view);
      sKeys.put("layout/activity_gold_gor_one_month_0", com.quatevio.patients.R.layout.activity_gold_gor_one_month);
      sKeys.put("layout/activity_home_screen_new_0", com.quatevio.patients.R.layout.activity_home_screen_new);
      sKeys.put("layout/activity_lab_health_package_success_0", com.quatevio.patients.R.layout.activity_lab_health_package_success);
      sKeys.put("layout/activity_lab_package_confirm_order_0", com.quatevio.patients.R.layout.activity_lab_package_confirm_order);
      sKeys.put("layout/activity_lab_package_select_date_time_0", com.quatevio.patients.R.layout.activity_lab_package_select_date_time);
      sKeys.put("layout/activity_lab_store_page_0", com.quatevio.patients.R.layout.activity_lab_store_page);
      sKeys.put("layout/activity_labs_health_package_detail_0", com.quatevio.patients.R.layout.activity_labs_health_package_detail);
      sKeys.put("layout/activity_labs_health_package_detail_v2_0", com.quatevio.patients.R.layout.activity_labs_health_package_detail_v2);
      sKeys.put("layout/activity_medicine_details_0", com.quatevio.patients.R.layout.activity_medicine_details);
      sKeys.put("layout/activity_medicine_search_0", com.quatevio.patients.R.layout.activity_medicine_search);
      sKeys.put("layout/activity_medicines_home_0", com.quatevio.patients.R.layout.activity_medicines_home);
      sKeys.put("layout/activity_multiple_packages_0", com.quatevio.patients.R.layout.activity_multiple_packages);
      sKeys.put("layout/activity_my_claimed_rewards_0", com.quatevio.patients.R.layout.activity_my_claimed_rewards);
      sKeys.put("layout/activity_my_coupons_0", com.quatevio.patients.R.layout.activity_my_coupons);
      sKeys.put("layout/activity_my_coupons_main_0", com.quatevio.patients.R.layout.activity_my_coupons_main);
      sKeys.put("layout/activity_my_coupons_updated_0", com.quatevio.patients.R.layout.activity_my_coupons_updated);
      sKeys.put("layout/activity_new_onboarding_info_0", com.quatevio.patients.R.layout.activity_new_onboarding_info);
      sKeys.put("layout/activity_new_select_speciality_0", com.quatevio.patients.R.layout.activity_new_select_speciality);
      sKeys.put("layout/activity_otp_verification_0", com.quatevio.patients.R.layout.activity_otp_verification);
      sKeys.put("layout/activity_refer_earn_faq_0", com.quatevio.patients.R.layout.activity_refer_earn_faq);
      sKeys.put("layout/activity_repeat_exit_level1_0", com.quatevio.patients.R.layout.activity_repeat_exit_level1);
      sKeys.put("layout/activity_repeat_exit_level3_0", com.quatevio.patients.R.layout.activity_repeat_exit_level3);
      sKeys.put("layout/activity_reward_claimed_details_0", com.quatevio.patients.R.layout.activity_reward_claimed_details);
      sKeys.put("layout/activity_reward_details_0", com.quatevio.patients.R.layout.activity_reward_details);
      sKeys.put("layout/activity_rx_cart_v2_0", com.quatevio.patients.R.layout.activity_rx_cart_v2);
      sKeys.put("layout/activity_self_help_0", com.quatevio.patients.R.layout.activity_self_help);
      sKeys.put("layout/activity_self_test_result_0", com.quatevio.patients.R.layout.activity_self_test_result);
      sKeys.put("layout/activity_test_0", com.quatevio.patients.R.layout.activity_test);
      sKeys.put("layout/activity_true_caller_login_onboarding_0", com.quatevio.patients.R.layout.activity_true_caller_login_onboarding);
      sKeys.put("layout/activity_tv_full_screen_video_play_0", com.quatevio.patients.R.layout.activity_tv_full_screen_video_play);
      sKeys.put("layout/activity_upload_pescription_search_0", com.quatevio.patients.R.layout.activity_upload_pescription_search);
      sKeys.put("layout/activity_web_view_0", com.quatevio.patients.R.layout.activity_web_view);
      sKeys.put("layout/activity_weight_management_0", com.quatevio.patients.R.layout.activity_weight_management);
      sKeys.put("layout/adapter_available_coupon_0", com.quatevio.patients.R.layout.adapter_available_coupon);
      sKeys.put("layout/adapter_gold_benefits_0", com.quatevio.patients.R.layout.adapter_gold_benefits);
      sKeys.put("layout/adapter_payment_offers_0", com.quatevio.patients.R.layout.adapter_payment_offers);
      sKeys.put("layout/bottom_sheet_consulted_doctor_0", com.quatevio.patients.R.layout.bottom_sheet_consulted_doctor);
      sKeys.put("layout/bottom_sheet_coupon_suggestions_0", com.quatevio.patients.R.layout.bottom_sheet_coupon_suggestions);
      sKeys.put("layout/bottom_sheet_payment_offer_tnc_0", com.quatevio.patients.R.layout.bottom_sheet_payment_offer_tnc);
      sKeys.put("layout/content_gold_gor_one_month_0", com.quatevio.patients.R.layout.content_gold_gor_one_month);
      sKeys.put("layout/content_medicine_search_0", com.quatevio.patients.R.layout.content_medicine_search);
      sKeys.put("layout/custom_dermatology_exit_dialog_0", com.quatevio.patients.R.layout.custom_dermatology_exit_dialog);
      sKeys.put("layout/custom_dermatology_exit_dialog_exp_0", com.quatevio.patients.R.layout.custom_dermatology_exit_dialog_exp);
      sKeys.put("layout/custom_gold_exit_dialog_0", com.quatevio.patients.R.layout.custom_gold_exit_dialog);
      sKeys.put("layout/custom_review_activity_0", com.quatevio.patients.R.layout.custom_review_activity);
      sKeys.put("layout/custom_sexology_exit_dialog_0", com.quatevio.patients.R.layout.custom_sexology_exit_dialog);
      sKeys.put("layout/custom_view_summary_activity_0", com.quatevio.patients.R.layout.custom_view_summary_activity);
      sKeys.put("layout/dialog_should_refer_0", com.quatevio.patients.R.layout.dialog_should_refer);
      sKeys.put("layout/doctor_choice_item_0", com.quatevio.patients.R.layout.doctor_choice_item);
      sKeys.put("layout/family_home_consult_vh_0", com.quatevio.patients.R.layout.family_home_consult_vh);
      sKeys.put("layout/fragment_all_consultations_0", com.quatevio.patients.R.layout.fragment_all_consultations);
      sKeys.put("layout/fragment_available_coupon_0", com.quatevio.patients.R.layout.fragment_available_coupon);
      sKeys.put("layout/fragment_coupon_0", com.quatevio.patients.R.layout.fragment_coupon);
      sKeys.put("layout/fragment_gift_card_0", com.quatevio.patients.R.layout.fragment_gift_card);
      sKeys.put("layout/fragment_labs_health_new_0", com.quatevio.patients.R.layout.fragment_labs_health_new);
      sKeys.put("layout/fragment_my_claimed_rewards_0", com.quatevio.patients.R.layout.fragment_my_claimed_rewards);
      sKeys.put("layout/fragment_open_spinner_dialog_0", com.quatevio.patients.R.layout.fragment_open_spinner_dialog);
      sKeys.put("layout/fragment_payment_offers_0", com.quatevio.patients.R.layout.fragment_payment_offers);
      sKeys.put("layout/fragment_refer_friends_0", com.quatevio.patients.R.layout.fragment_refer_friends);
      sKeys.put("layout/fragment_select_quantity_0", com.quatevio.patients.R.layout.fragment_select_quantity);
      sKeys.put("layout/fragment_special_referrals_0", com.quatevio.patients.R.layout.fragment_special_referrals);
      sKeys.put("layout/fragment_upload_rx_options_0", com.quatevio.patients.R.layout.fragment_upload_rx_options);
      sKeys.put("layout/gold_top_card_vh_0", com.quatevio.patients.R.layout.gold_top_card_vh);
      // This key keeps the doubled underscore of homescreen__payment_consultation_navtabs,
      // matching the tag tested for internal id 72. A key spelled with one underscore would make
      // getLayoutId return 0 for views tagged by that layout.
      sKeys.put("layout/homescreen__payment_consultation_navtabs_0", com.quatevio.patients.R.layout.homescreen__payment_consultation_navtabs);
      sKeys.put("layout/homescreen_payment_consultation_navtabs_disabled_0", com.quatevio.patients.R.layout.homescreen_payment_consultation_navtabs_disabled);
      sKeys.put("layout/item_default_0", com.quatevio.patients.R.layout.item_default);
      sKeys.put("layout/item_home_risk_test_0", com.quatevio.patients.R.layout.item_home_risk_test);
      sKeys.put("layout/item_labs_included_test_0", com.quatevio.patients.R.layout.item_labs_included_test);
      sKeys.put("layout/item_labs_included_tests_load_more_0", com.quatevio.patients.R.layout.item_labs_included_tests_load_more);
      sKeys.put("layout/item_multiple_packages_0", com.quatevio.patients.R.layout.item_multiple_packages);
      sKeys.put("layout/item_risk_assesment_test_0", com.quatevio.patients.R.layout.item_risk_assesment_test);
      sKeys.put("layout/item_sexology_exit_0", com.quatevio.patients.R.layout.item_sexology_exit);
      sKeys.put("layout/item_store_package_type1_0", com.quatevio.patients.R.layout.item_store_package_type1);
      sKeys.put("layout/item_store_package_type2_0", com.quatevio.patients.R.layout.item_store_package_type2);
      sKeys.put("layout/item_store_package_type3_0", com.quatevio.patients.R.layout.item_store_package_type3);
      sKeys.put("layout/item_testimonial_0", com.quatevio.patients.R.layout.item_testimonial);
      sKeys.put("layout/layout_activity_answer_issue_0", com.quatevio.patients.R.layout.layout_activity_answer_issue);
      sKeys.put("layout/layout_activity_contact_us_0", com.quatevio.patients.R.layout.layout_activity_contact_us);
      sKeys.put("layout/layout_activity_help_support_answer_0", com.quatevio.patients.R.layout.layout_activity_help_support_answer);
      sKeys.put("layout/layout_activity_labs_meds_activity_0", com.quatevio.patients.R.layout.layout_activity_labs_meds_activity);
      sKeys.put("layout/layout_activity_user_profile_0", com.quatevio.patients.R.layout.layout_activity_user_profile);
      sKeys.put("layout/layout_article_card_0", com.quatevio.patients.R.layout.layout_article_card);
      sKeys.put("layout/layout_banner_crousal_vh_0", com.quatevio.patients.R.layout.layout_banner_crousal_vh);
      sKeys.put("layout/layout_banner_vh_0", com.quatevio.patients.R.layout.layout_banner_vh);
      sKeys.put("layout/layout_blogs_vh_0", com.quatevio.patients.R.layout.layout_blogs_vh);
      sKeys.put("layout/layout_button_0", com.quatevio.patients.R.layout.layout_button);
      sKeys.put("layout/layout_chart_session_vh_0", com.quatevio.patients.R.layout.layout_chart_session_vh);
      sKeys.put("layout/layout_chat_doctor_call_0", com.quatevio.patients.R.layout.layout_chat_doctor_call);
      sKeys.put("layout/layout_coins_rewards_share_bottom_sheet_0", com.quatevio.patients.R.layout.layout_coins_rewards_share_bottom_sheet);
      sKeys.put("layout/layout_consultation_vh_0", com.quatevio.patients.R.layout.layout_consultation_vh);
      sKeys.put("layout/layout_dialog_apply_coupon_0", com.quatevio.patients.R.layout.layout_dialog_apply_coupon);
      sKeys.put("layout/layout_dialog_coin_scratch_0", com.quatevio.patients.R.layout.layout_dialog_coin_scratch);
      sKeys.put("layout/layout_dialog_enter_cvv_0", com.quatevio.patients.R.layout.layout_dialog_enter_cvv);
      sKeys.put("layout/layout_dialog_rate_play_store_confirm_0", com.quatevio.patients.R.layout.layout_dialog_rate_play_store_confirm);
      sKeys.put("layout/layout_dialog_rx_paylater_0", com.quatevio.patients.R.layout.layout_dialog_rx_paylater);
      sKeys.put("layout/layout_dialog_upsell_0", com.quatevio.patients.R.layout.layout_dialog_upsell);
      // The key and value follow the resource name layout_quatevio_certificate_vh. No constant
      // appears in this map, so the DOCSAPP-named constant used in the switch plays no part in
      // this reverse lookup.
      sKeys.put("layout/layout_quatevio_certificate_vh_0", com.quatevio.patients.R.layout.layout_quatevio_certificate_vh);
      sKeys.put("layout/layout_quatevio_service_vh_0", com.quatevio.patients.R.layout.layout_quatevio_service_vh);
      sKeys.put("layout/layout_earned_scratch_coin_0", com.quatevio.patients.R.layout.layout_earned_scratch_coin);
      sKeys.put("layout/layout_enable_services_post_scratch_0", com.quatevio.patients.R.layout.layout_enable_services_post_scratch);
      sKeys.put("layout/layout_insufficient_bottom_sheet_0", com.quatevio.patients.R.layout.layout_insufficient_bottom_sheet);
      sKeys.put("layout/layout_item_dr_clinic_0", com.quatevio.patients.R.layout.layout_item_dr_clinic);
      sKeys.put("layout/layout_item_header_0", com.quatevio.patients.R.layout.layout_item_header);
      sKeys.put("layout/layout_item_health_how_it_help_0", com.quatevio.patients.R.layout.layout_item_health_how_it_help);
      sKeys.put("layout/layout_item_lab_package_card_0", com.quatevio.patients.R.layout.layout_item_lab_package_card);
      sKeys.put("layout/layout_item_lab_package_card_v81_0", com.quatevio.patients.R.layout.layout_item_lab_package_card_v81);
      sKeys.put("layout/layout_item_lab_package_da_advantage_0", com.quatevio.patients.R.layout.layout_item_lab_package_da_advantage);
      sKeys.put("layout/layout_item_lab_package_da_certifs_0", com.quatevio.patients.R.layout.layout_item_lab_package_da_certifs);
      sKeys.put("layout/layout_item_lab_package_da_support_0", com.quatevio.patients.R.layout.layout_item_lab_package_da_support);
      sKeys.put("layout/layout_item_lab_package_sub_header_0", com.quatevio.patients.R.layout.layout_item_lab_package_sub_header);
      sKeys.put("layout/layout_item_medicine_detail_info_0", com.quatevio.patients.R.layout.layout_item_medicine_detail_info);
      sKeys.put("layout/layout_item_user_review_0", com.quatevio.patients.R.layout.layout_item_user_review);
      sKeys.put("layout/layout_item_user_review_chat_doc_card_0", com.quatevio.patients.R.layout.layout_item_user_review_chat_doc_card);
      sKeys.put("layout/layout_item_user_testimony_0", com.quatevio.patients.R.layout.layout_item_user_testimony);
      sKeys.put("layout/layout_lab_package_times_0", com.quatevio.patients.R.layout.layout_lab_package_times);
      sKeys.put("layout/layout_lab_package_why_0", com.quatevio.patients.R.layout.layout_lab_package_why);
      sKeys.put("layout/layout_lab_store_carousal_0", com.quatevio.patients.R.layout.layout_lab_store_carousal);
      sKeys.put("layout/layout_lab_test_vh_0", com.quatevio.patients.R.layout.layout_lab_test_vh);
      sKeys.put("layout/layout_no_consultations_0", com.quatevio.patients.R.layout.layout_no_consultations);
      sKeys.put("layout/layout_no_internet_connection_0", com.quatevio.patients.R.layout.layout_no_internet_connection);
      sKeys.put("layout/layout_package_certificates_0", com.quatevio.patients.R.layout.layout_package_certificates);
      sKeys.put("layout/layout_paytm_reward_redeem_bottom_sheet_0", com.quatevio.patients.R.layout.layout_paytm_reward_redeem_bottom_sheet);
      sKeys.put("layout/layout_refer_earn_bottomsheet_0", com.quatevio.patients.R.layout.layout_refer_earn_bottomsheet);
      sKeys.put("layout/layout_reward_claim_confirm_bottom_sheet_0", com.quatevio.patients.R.layout.layout_reward_claim_confirm_bottom_sheet);
      sKeys.put("layout/layout_self_test_session_vh_0", com.quatevio.patients.R.layout.layout_self_test_session_vh);
      sKeys.put("layout/layout_store_help_0", com.quatevio.patients.R.layout.layout_store_help);
      sKeys.put("layout/layout_store_help_bottom_sheet_0", com.quatevio.patients.R.layout.layout_store_help_bottom_sheet);
      sKeys.put("layout/layout_store_howitworks_0", com.quatevio.patients.R.layout.layout_store_howitworks);
      sKeys.put("layout/layout_store_package_grid_item_0", com.quatevio.patients.R.layout.layout_store_package_grid_item);
      sKeys.put("layout/layout_store_package_scroll_item_type1_0", com.quatevio.patients.R.layout.layout_store_package_scroll_item_type1);
      sKeys.put("layout/layout_store_package_scroll_item_type2_0", com.quatevio.patients.R.layout.layout_store_package_scroll_item_type2);
      sKeys.put("layout/layout_store_package_scroll_item_type3_0", com.quatevio.patients.R.layout.layout_store_package_scroll_item_type3);
      sKeys.put("layout/layout_store_partners_0", com.quatevio.patients.R.layout.layout_store_partners);
      sKeys.put("layout/layout_store_tracker_0", com.quatevio.patients.R.layout.layout_store_tracker);
      sKeys.put("layout/layout_upsell_item_0", com.quatevio.patients.R.layout.layout_upsell_item);
      sKeys.put("layout/layout_users_testimony_0", com.quatevio.patients.R.layout.layout_users_testimony);
      sKeys.put("layout/layout_webview_0", com.quatevio.patients.R.layout.layout_webview);
      sKeys.put("layout/medicine_search_toolbar_0", com.quatevio.patients.R.layout.medicine_search_toolbar);
      sKeys.put("layout/missed_doctor_call_sheet_layout_0", com.quatevio.patients.R.layout.missed_doctor_call_sheet_layout);
      sKeys.put("layout/new_cart_tests_content_item_layout_0", com.quatevio.patients.R.layout.new_cart_tests_content_item_layout);
      sKeys.put("layout/patient_list_row_0", com.quatevio.patients.R.layout.patient_list_row);
      sKeys.put("layout/paytm_otp_activity_0", com.quatevio.patients.R.layout.paytm_otp_activity);
      sKeys.put("layout/toolbar_base_binding_0", com.quatevio.patients.R.layout.toolbar_base_binding);
      sKeys.put("layout/toolbar_my_cart_layout_labs_0", com.quatevio.patients.R.layout.toolbar_my_cart_layout_labs);
      sKeys.put("layout/view_how_does_it_work_0", com.quatevio.patients.R.layout.view_how_does_it_work);
      // This is the 154th and last entry. Duplicate keys would overwrite earlier values and leave
      // one tag unresolvable, so each tag here must be unique, as each is now.
      sKeys.put("layout/view_labs_cart_discount_cards_0", com.quatevio.patients.R.layout.view_labs_cart_discount_cards);
    }
  }
}

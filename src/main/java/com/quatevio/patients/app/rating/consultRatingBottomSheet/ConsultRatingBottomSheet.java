/*
 * Shows a bottom sheet after a consultation that collects a doctor star rating and an app star
 * rating, plus optional feedback tags, and submits them. After submission it can walk the user
 * through follow-up cards (pincode, family, gold upsell, referral), and which cards appear depends
 * on the user type. Every card action appends a marker to flowTrail and calls trackFlowStep, which
 * reads the whole trail again to pick the next card or to dismiss. Remote config JSON supplies the
 * localized card texts, and the Firebase database supplies the feedback tags and the gold package
 * price. An asynchronously fetched last paid amount drives the upsell pricing. One fragment object
 * is reused through a static shared instance until its view is destroyed.
 */
package com.quatevio.patients.app.rating.consultRatingBottomSheet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.packageFlow.StartConsultConfirmationBottomSheet;
import com.quatevio.patients.app.familyFlow.FamilyFlowContainerActivity;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.GoldStoreController;
import com.quatevio.patients.app.gold.store.goldpurchase.model.BenefitsModel;
import com.quatevio.patients.app.gold.store.goldpurchase.view.BenefitsViewHolder;
import com.quatevio.patients.app.helpers.FirebaseDataBaseRepository;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DiagnosisDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.rating.RateInPlayStoreConfirmDialog;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.DaToast;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.common.podcontroller.GoldNode;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.quatevio.patients.networkService.responses.DoctorRatingResponse;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives tag check and uncheck events from StaggeredGridAdapter through onItemChecked and keeps
 * the checked positions in selectedTagIndices.
 */
public class ConsultRatingBottomSheet extends BottomSheetDialogFragment implements StaggeredGridAdapter.OnItemClickListener {

    /**
     * Set in onAttach only when the host context implements the interface. When it is set, a
     * successful rating reports the reviews and closes the sheet instead of starting the follow-up
     * cards.
     */
    ConsultRatingBottomSheetListner listener;

    int layoutRes = R.layout.layout_consult_rating_bottom_sheet;
    private Unbinder unbinder;
    private OnRatingApiResponse ratingApiCallback;
    /**
     * Set just before the rating request is sent, so onCancel reports a dismissal event only when
     * the user leaves without submitting.
     */
    private boolean ratingSubmitted = false;
    /**
     * Handed out by newInstance and cleared in onDestroyView. Until then, repeated newInstance
     * calls return the same fragment with new arguments.
     */
    private static ConsultRatingBottomSheet sharedInstance;
    /**
     * Fixed in onCreate and used by trackFlowStep to choose which chain of cards to follow.
     */
    UserType userType;
    /**
     * Becomes true only in the gold branch of loadReferralPopup. It gates the gold button style
     * and the gold referral analytics events.
     */
    boolean isGoldUser = false;
    /**
     * Only ever grows. trackFlowStep tests it with contains, so the order of markers does not
     * matter, and a check such as "PNC" matches "PNC_0_", "PNC_1_" and "PNC_2_" alike.
     */
    String flowTrail = "";
    /**
     * Empty means no usable amount. fetchLastPaidAmount turns null, "0" and failures into "", and
     * the upsell code treats "" as "do not show".
     */
    private String lastPaidAmount = "";

    @BindView(R.id.consult_date)
    AppCompatTextView consultDate;
    @BindView(R.id.doctor_name_text)
    AppCompatTextView doctorNameText;
    @BindView(R.id.rating_bar_app)
    AppCompatRatingBar ratingBarApp;
    @BindView(R.id.rating_bar_doctor)
    AppCompatRatingBar ratingBarDoctor;
    @BindView(R.id.doctor_speciality)
    CustomSexyTextView doctorSpeciality;
    @BindView(R.id.doc_image)
    CircleImageView docImage;
    @BindView(R.id.submit_feeback_button)
    AppCompatButton submitFeebackButton;
    @BindView(R.id.share_now_button)
    AppCompatButton shareNowButton;
    @BindView(R.id.rating_layout)
    ConstraintLayout ratingLayout;
    @BindView(R.id.refer_layout)
    ConstraintLayout referLayout;
    @BindView(R.id.refer_illustration)
    AppCompatImageView referIllustration;
    @BindView(R.id.refer_title_text)
    AppCompatTextView referTitleText;
    @BindView(R.id.refer_text_bottom_helper)
    AppCompatTextView referTextBottomHelper;

    @BindView(R.id.gold_layout)
    View goldLayout;
    @BindView(R.id.gold_price)
    AppCompatTextView goldPrice;
    @BindView(R.id.gold_banner)
    AppCompatTextView goldBanner;
    @BindView(R.id.gold_benefits_static)
    AppCompatTextView goldBenefitsStatic;
    @BindView(R.id.gold_benefits)
    LinearLayout goldBenefits;
    @BindView(R.id.gold_left_list)
    LinearLayout goldLeftList;
    @BindView(R.id.gold_right_list)
    LinearLayout goldRightList;

    @BindView(R.id.gold_discount)
    AppCompatTextView goldDiscount;
    @BindView(R.id.gold_final_price)
    AppCompatTextView goldFinalPrice;
    @BindView(R.id.gold_static_discount)
    AppCompatTextView goldStaticDiscount;
    @BindView(R.id.gold_cta)
    AppCompatTextView goldCTA;
    @BindView(R.id.pincode_layout)
    View pincodeLayout;
    @BindView(R.id.pincode_cta)
    View pincodeCta;
    @BindView(R.id.pincode_cross)
    View pincodeCross;
    @BindView(R.id.et_pincode)
    EditText etPincode;

    @BindView(R.id.tv_labs)
    TextView tvLabs;
    @BindView(R.id.tv_meds)
    TextView tvMeds;

    @BindView(R.id.three_meds)
    ImageView ivMeds;
    @BindView(R.id.three_labs)
    ImageView ivLabs;

    @BindView(R.id.family_layout)
    View familyLayout;

    @BindView(R.id.tv_fam1)
    TextView tvFam1;

    @BindView(R.id.cta_fam)
    View ctaFam;

    @BindView(R.id.cross_fam)
    View crossFam;

    String pincode;
    /**
     * -1 marks "not rated yet". Both ratings must rise above 0 before the sheet expands and loads
     * feedback tags.
     */
    float doctorRating = -1.0F, appRating = -1.0F;
    CompositeDisposable disposables;
    /**
     * Holds positions into feedbackTags, not tag strings. It is cleared whenever the tag list is
     * reloaded, because old positions would then point at different tags.
     */
    HashSet<Integer> selectedTagIndices;
    ArrayList<String> feedbackTags;
    StaggeredGridAdapter feedbackTagsAdapter;
    /**
     * Replaced on every reload. The previous repository's listeners are removed first so that a
     * late callback cannot overwrite the new list.
     */
    RatingFeedBackTagsRepository feedbackTagsRepository;
    private String consultationId = "";
    BottomSheetBehavior bottomSheetBehavior;


    /**
     * Slides out to the left and in from the right. Any failure, for example views that are no
     * longer bound, is logged and not thrown.
     */
    private void animateTransition(View out, View in) {
        try {

            // The incoming view must be visible before its animation starts, or the enter
            // animation would run on a hidden view.
            in.setVisibility(View.VISIBLE);

            Animation enter_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_right);
            Animation exit_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_to_left);

            exit_animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The outgoing view is hidden only after its exit animation ends, so both
                    // cards stay visible while they slide.
                    out.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            out.startAnimation(exit_animation);

            in.startAnimation(enter_animation);
            // Every transition makes the dialog cancellable again, so back presses and outside
            // taps work on each follow-up card.
            setCancelable(true);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Needs both the controller's gold status and the config-driven isGoldUser flag. It therefore
     * must run after loadReferralPopup, which sets that flag.
     */
    private void applyGoldButtonStyle() {
        if (GoldUserTypeController.isGold() && isGoldUser) {
            shareNowButton.setBackground(getResources().getDrawable(R.drawable.bg_gold_gradient_sexy));
            shareNowButton.setTextColor(getResources().getColor(R.color.black));
        }
    }

    // Appends a step marker to the trail and decides which card to show next for the user type
    private void trackFlowStep(String step) {
        flowTrail += step;
        // NEW trace: a successful rating appends "RTE_1_" and the referral card appears from
        // ratingLayout. Sharing ("RFR_1_") or closing ("RFR_0_") then dismisses the sheet.
        switch (userType) {
            case NEW:
                if (flowTrail.contains("RTE")) {
                    if (flowTrail.contains("RFR")) {
                        dismiss();
                    } else {
                        showReferralScenario(GoldExperimentScenario.NOT_RATED_CLOSED);
                    }
                }
                break;
            // GOLD trace: "RTE_1_" with no PNC marker leads to the pincode prompt. Submitting or
            // crossing it adds PNC_1/PNC_0 and leads to the family prompt. A family outcome leads
            // to referral, and an RFR marker then dismisses.
            case GOLD:
                if (flowTrail.contains("RTE")) {
                    if (flowTrail.contains("PNC")) {
                        // PNC_2 means the pincode prompt was skipped or failed. The family prompt
                        // is then not offered, and the referral card follows from ratingLayout
                        // through the default scenario.
                        if (flowTrail.contains("PNC_2")) {
                            if (flowTrail.contains("RFR")) {
                                dismiss();
                            } else {
                                showReferralScenario(GoldExperimentScenario.RATED_NOT_REFERRAL_CLOSED);
                            }

                            break;
                        }
                        // FML_1 (family CTA tapped) makes the referral card animate from
                        // familyLayout.
                        if (flowTrail.contains("FML_1")) {
                            if (flowTrail.contains("RFR")) {
                                dismiss();
                            } else {
                                showReferralScenario(GoldExperimentScenario.FAMILY_SEEN);
                            }
                            break;
                        }
                        // FML_0 covers a crossed family prompt, a skipped one and a failed one. It
                        // uses the PINCODE_SEEN scenario, which animates from pincodeLayout.
                        if (flowTrail.contains("FML_0")) {
                            if (flowTrail.contains("RFR")) {
                                dismiss();
                            } else {
                                showReferralScenario(GoldExperimentScenario.PINCODE_SEEN);
                            }
                            break;
                        }
                        // A pincode outcome exists but no family outcome yet.
                        maybeShowFamilyPrompt();
                    } else {
                        // Rated, but the pincode step has not been decided.
                        maybeShowPincodePrompt();
                    }
                }
                break;
            // REPEAT trace after "RTE_1_": the referral card comes first. Any RFR marker then
            // leads to the gold upsell from referLayout, and any GLD marker after that dismisses.
            case REPEAT:
                if (flowTrail.contains("RTE_1")) {
                    if (flowTrail.contains("RFR")) {
                        if (flowTrail.contains("GLD")) {
                            dismiss();
                        } else {
                            maybeShowGoldUpsell(GoldExperimentScenario.RATED_NOT_REFERRAL_CLOSED);
                        }
                    } else {
                        showReferralScenario(GoldExperimentScenario.RATED_NOT_REFERRAL_CLOSED);
                    }
                } else if (flowTrail.contains("RTE_0")) {
                    if (flowTrail.contains("GLD_1")) {
                        if (flowTrail.contains("RFR")) {
                            dismiss();
                        } else {
                            showReferralScenario(GoldExperimentScenario.GOLD_UPSELL_SEEN);
                        }
                    } else if (flowTrail.contains("GLD_0")) {
                        if (flowTrail.contains("RFR")) {
                            dismiss();
                        } else {
                            showReferralScenario(GoldExperimentScenario.NOT_RATED_CLOSED);
                        }
                    } else {
                        maybeShowGoldUpsell(GoldExperimentScenario.NOT_RATED_CLOSED);
                    }
                }

                break;
        }
    }

    /**
     * Both ratings must be set. Each rating listener calls this, so whichever bar is rated second
     * triggers the expansion and the tag load. With the initial -1 values nothing happens.
     */
    private void expandIfRated() {
        if (appRating > 0 && doctorRating > 0) {
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            loadFeedbackTags();
        }
    }

    /**
     * Reads the REFERRAL_SCREEN_POPUP JSON and fills the referral card and shareString. With
     * enableAB, a sub-object is chosen by patient id parity, and language "hi" selects "hindi"
     * while any other language selects "english".
     */
    private void loadReferralPopup(View view) {
        try {
            JSONObject referralPopup = new JSONObject(ApplicationValues.remoteConfig.getString("REFERRAL_SCREEN_POPUP"));
            Boolean isAbEnabled = false;
            String titleText = "";
            String buttonText = "";
            String bodyText = "";
            Integer referralAmount = 0;
            String imageUrl = "";

            if (referralPopup.has("enableAB")) {
                isAbEnabled = referralPopup.getBoolean("enableAB");
            }

            if (isAbEnabled) {
                // For example, patient id "42" uses "even" and "43" uses "odd". A non-numeric id
                // throws, the exception is logged, and none of the card texts below are set.
                if (Integer.parseInt(ApplicationValues.currentPatient.getPatId()) % 2 == 0) {
                    referralPopup = referralPopup.getJSONObject("even");
                } else {
                    referralPopup = referralPopup.getJSONObject("odd");
                }
            }

            // Gold users need the controller's gold status and a "goldUser" entry. Here
            // shareString has no fallback, so a missing "shareString" key throws.
            if (GoldUserTypeController.isGold() && referralPopup.has("goldUser")) {
                JSONObject goldUserConfig = referralPopup.getJSONObject("goldUser");
                if (LocaleHelper.getLanguage2(getContext()).equalsIgnoreCase("hi")) {
                    JSONObject languageConfig = goldUserConfig.getJSONObject("hindi");
                    titleText = languageConfig.get("titleText").toString();
                    buttonText = languageConfig.get("ctaButtonString").toString();
                    bodyText = languageConfig.get("bottomText").toString();
                    shareString = languageConfig.getString("shareString");
                } else {
                    JSONObject languageConfig = goldUserConfig.getJSONObject("english");
                    titleText = languageConfig.get("titleText").toString();
                    buttonText = languageConfig.get("ctaButtonString").toString();
                    bodyText = languageConfig.get("bottomText").toString();
                    shareString = languageConfig.getString("shareString");
                }
                // Any missing key or non-numeric amount throws before the views are set. The catch
                // below only logs it.
                referralAmount = Integer.parseInt(goldUserConfig.get("referralAmount").toString());
                imageUrl = goldUserConfig.get("imageUrl_sexy").toString();
                // This is the only place isGoldUser is set to true.
                isGoldUser = true;
            } else {
                // Non-gold users under the A/B split read the nested "normal" block of the chosen
                // parity object.
                if (isAbEnabled) {
                    referralPopup = referralPopup.getJSONObject("normal");
                }

                if (LocaleHelper.getLanguage2(getContext()).equalsIgnoreCase("hi")) {
                    JSONObject languageConfig = referralPopup.getJSONObject("hindi");
                    titleText = languageConfig.get("titleText").toString();
                    buttonText = languageConfig.get("ctaButtonString").toString();
                    bodyText = languageConfig.get("bottomText").toString();
                    // A language block without its own share text falls back to the plain remote
                    // config share string for that language.
                    if (languageConfig.has("shareString")) {
                        shareString = languageConfig.getString("shareString");
                    } else {
                        shareString = ApplicationValues.remoteConfig.getString("SOCIAL_SHARE_STR_HINDI");
                    }

                } else {
                    JSONObject languageConfig = referralPopup.getJSONObject("english");
                    titleText = languageConfig.get("titleText").toString();
                    buttonText = languageConfig.get("ctaButtonString").toString();
                    bodyText = languageConfig.get("bottomText").toString();
                    if (languageConfig.has("shareString")) {
                        shareString = languageConfig.getString("shareString");
                    } else {
                        shareString = ApplicationValues.remoteConfig.getString("SOCIAL_SHARE_STR");
                    }

                }
                referralAmount = Integer.parseInt(referralPopup.get("referralAmount").toString());
                imageUrl = referralPopup.get("imageUrl_sexy").toString();
            }
            this.referTitleText.setText(titleText);

            if (referralAmount.toString().equals("")) {
                referIllustration.setVisibility(View.GONE);
            } else {
                // The remote image is loaded only when a URL is present, with the bundled
                // illustration as placeholder.
                if (!imageUrl.equals("")) {
                    Picasso.get()
                            .load(imageUrl)
                            .placeholder(R.drawable.ic_refer_illustration)
                            .into(referIllustration);
                }

            }
            shareNowButton.setText(buttonText);
            referTextBottomHelper.setText(bodyText);

        } catch (Exception e) {
            Lg.logException(e);
        }
    }


    /**
     * Normalizes the result into lastPaidAmount and calls the callback on every path (success,
     * handler failure, error callback and a thrown call), so callers such as maybeShowGoldUpsell
     * always continue.
     */
    private void fetchLastPaidAmount(LastPaidFetchCallback callback) {

        // Prefers the consultation's non-empty link. Otherwise it uses the consultation id from
        // the arguments.
        String link = consultation != null && consultation.getLink() != null && !consultation.getLink().equals("")
                ? consultation.getLink()
                : consultationId;
        try
        {
            PaymentGoldUpsellController.fetchLastPaidAmount(link, new PaymentGoldUpsellController.LastPaidFetchCallback() {
                @Override
                public void onLastPaidFetched(String amount) {
                    try
                    {
                        lastPaidAmount = amount;
                        // A null amount or "0" counts as nothing paid. The upsell needs a positive
                        // amount to subtract.
                        if(lastPaidAmount == null || lastPaidAmount.equals("0"))
                            lastPaidAmount = "";
                        if (callback != null)
                            callback.onComplete();
                    } catch (Exception e)
                    {
                        // A failure inside the handler still resets the amount and completes the
                        // callback, so the flow does not stall.
                        lastPaidAmount = "";
                        if (callback != null)
                            callback.onComplete();
                    }
                }

                @Override
                public void onError() {
                    // On a fetch error the amount is treated as unknown, so the upsell is not
                    // shown.
                    lastPaidAmount = "";
                    if (callback != null)
                        callback.onComplete();
                }
            }, false);
        } catch (Exception e)
        {
            Lg.logException(e);
            // A call that throws synchronously is handled like an error callback.
            lastPaidAmount = "";
            if (callback != null)
                callback.onComplete();
        }
    }

    /**
     * Signals only completion. Callers read lastPaidAmount afterwards.
     */
    interface LastPaidFetchCallback {
        void onComplete();
    }

    /**
     * Picks a tag bucket from the two ratings and listens on the matching database path. Loaded
     * tags replace the list, with "Others" appended at the end.
     */
    private void loadFeedbackTags() {
        // Selections are cleared because their positions belong to the previous tag list.
        selectedTagIndices.clear();
        String tag = "2";
        // For example, app 4 and doctor 5 gives "1". App 2 with any doctor rating gives "0", and 5
        // and 5 gives "2". Any rating below 3 takes priority over the below-5 check.
        if (appRating < 3 || doctorRating < 3) {
            tag = "0";
        } else if (appRating < 5 || doctorRating < 5) {
            tag = "1";
        }

        if (feedbackTagsRepository != null) {
            // Stops the old repository's listeners so that tags for an earlier rating combination
            // cannot arrive after the new ones.
            feedbackTagsRepository.removeAllListeners();
            feedbackTagsRepository = null;
        }

        feedbackTagsRepository = new RatingFeedBackTagsRepository(Utilities.getRatingTagsPath(tag));
        feedbackTagsRepository.addListener(new FirebaseDataBaseRepository.FirebaseDatabaseRepositoryCallback<String>() {
            @Override
            public void onDataLoaded(List<String> data) {
                // An empty result leaves the current tags and the adapter unchanged.
                if (data.size() > 0) {
                    feedbackTags.clear();
                    feedbackTags.addAll(data);
                    feedbackTags.add("Others");
                    feedbackTagsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception ex) {
                Lg.logException(ex);
            }
        });

    }

    /**
     * Base price minus last paid amount, as a string. It returns "" when no amount is known.
     */
    private String getGoldPayableAmount() {
        if (lastPaidAmount == null || lastPaidAmount.equals(""))
            return "";
        Integer base = Integer.parseInt(getBasePrice());
        try {
            // For example, a base of "999" and a last paid amount of "300" return "699". If the
            // subtraction throws, the base is still returned.
            base = Integer.parseInt(getBasePrice()) - Integer.parseInt(lastPaidAmount);
        } catch (Exception e) {
            Lg.logException(e);
        }
        return base + "";
    }

    /**
     * Lazily creates the single reused fragment. It is used only by newInstance.
     */
    private static ConsultRatingBottomSheet getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ConsultRatingBottomSheet();
        }

        return sharedInstance;
    }

    private boolean isExperimentEnabled(String experiment) {
        // The flag is looked up per parity bucket. For example, "gold_upsell_dialog" becomes
        // "gold_upsell_dialog_odd" for an odd user.
        experiment = experiment + (Utilities.isOddUser() ? "_odd" : "_even");
        return GoldExperimentController.getExperimentFlag(GoldExperimentController.goldV88ExperimentsKey, experiment);
    }

    /**
     * Reads "famdesc_hi" or "famdesc_en" from GOLD_V88_EXPERIMENTS. Unparsable JSON or a missing
     * key returns "".
     */
    private String getFamilyDescription() {

        JSONObject remoteConfigObject = null;
        String description = null;
        try {
            remoteConfigObject = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V88_EXPERIMENTS"));

            boolean isHindiLang = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi");
            description = remoteConfigObject.getString("famdesc" + (isHindiLang ? "_hi" : "_en"));

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return description;
    }

    /**
     * Same as getFamilyDescription but reads the "fam_hi" or "fam_en" key.
     */
    private String getFamilyTitle() {
        JSONObject remoteConfigObject = null;
        String title = null;
        try {
            remoteConfigObject = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V88_EXPERIMENTS"));

            boolean isHindiLang = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi");
            title = remoteConfigObject.getString("fam" + (isHindiLang ? "_hi" : "_en"));

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return title;
    }

    /**
     * Reads "labs_hi" or "labs_en" from PINCODE_CONFIG. Any JSON error returns "".
     */
    private String getLabsPincodeText() {
        JSONObject remoteConfigObject = null;
        String title = null;
        try {
            remoteConfigObject = new JSONObject(ApplicationValues.remoteConfig.getString("PINCODE_CONFIG"));

            boolean isHindiLang = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi");
            title = remoteConfigObject.getString("labs" + (isHindiLang ? "_hi" : "_en"));

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return title;
    }

    /**
     * Reads "meds_hi" or "meds_en" from PINCODE_CONFIG. Any JSON error returns "".
     */
    private String getMedsPincodeText() {
        JSONObject remoteConfigObject = null;
        String title = null;
        try {
            remoteConfigObject = new JSONObject(ApplicationValues.remoteConfig.getString("PINCODE_CONFIG"));

            boolean isHindiLang = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi");
            title = remoteConfigObject.getString("meds" + (isHindiLang ? "_hi" : "_en"));

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return title;
    }

    /**
     * Called from the pincode CTA, which the text watcher enables only once pincode holds at least
     * six trimmed characters.
     */
    private void submitPincode() {
        EventReporterUtilities.reportEvent("gold_pincode_dialog_submitted", ApplicationValues.currentPatient.getId(), pincode, "GoldPincodeBottomSheetDialog");
        // Stored before the request is sent, so maybeShowPincodePrompt skips the prompt from now
        // on whatever the server answers.
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "gold_pincode_stored", true);
        // Send to backend
        try {
            JsonObject params = new JsonObject();
            params.addProperty("patientId", ApplicationValues.currentPatient.getId());
            params.addProperty("pinCode", pincode);
            params.addProperty("consultationId", consultationId);
            // Fire-and-forget: all three callbacks are empty, so the outcome never affects the
            // flow.
            DARetrofitClient.getInstance().postJson(Utilities.getBaseUrl() + "package/pincode", params, new DANetworkInterface() {

                @Override
                public void onResponse(DANetworkResponse res) {

                }

                @Override
                public void onError(int errorCode) {

                }

                @Override
                public void onResult(int errorCode, Object result) {

                }
            });
        } catch (Exception e) {
            Lg.logException(e);
        }
        // The flow advances right after sending, without waiting for the response.
        trackFlowStep("PNC_1_");
    }

    String shareString;
    /**
     * Crossing the prompt adds PNC_0, which trackFlowStep treats like a submit: both lead to the
     * family step.
     */
    View.OnClickListener pincodeCrossListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventReporterUtilities.reportEvent("gold_pincode_dialog_cross", "", "", "GoldPincodeBottomSheetDialog");
            trackFlowStep("PNC_0_");
        }
    };

    /**
     * True only when a package item with a non-empty lab price has been stored, which
     * goldPriceListener does.
     */
    private boolean hasLabPackagePrice() {
        return LabsHealthPackageDataHolder.getInstance() != null
                && LabsHealthPackageDataHolder.getInstance().getItem() != null
                && LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice() != null
                && !LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice().equals("");
    }

    /**
     * Wired to the doctor rating bar in onViewCreated.
     */
    private void onDoctorRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        doctorRating = rating;
        if (rating > 0) {
            // The submit button turns green once a doctor rating exists. Nothing here reverts it
            // when the rating goes back to 0.
            submitFeebackButton.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_greenfill_sexy));
        }

        expandIfRated();
    }

    public static ConsultRatingBottomSheet newInstance(String consultationId) {
        // Saved on every call, before the fragment is shown.
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "any_consult_closed", true);
        Bundle args = new Bundle();
        args.putString("consultationId", consultationId);
        // Returns the shared instance, so while that fragment is alive a second call replaces its
        // arguments instead of creating a new sheet.
        ConsultRatingBottomSheet fragment = getSharedInstance();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds the sheet from the consultation id alone.
     */
    public static ConsultRatingBottomSheet newInstanceWithName(String consultationId, String unusedDoctorName) {
        return newInstance(consultationId);
    }

    /**
     * Both are loaded from the local databases in onCreate. If either is missing, the sheet
     * dismisses itself.
     */
    Consultation consultation;
    private Doctor doctor;

    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetFloating;
    }

    /**
     * The dialog subclass forces the sheet open and non-hideable every time it starts.
     */
    @Override
    public BottomSheetDialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(),
                getTheme()) {
            @Override
            protected void onStart() {
                super.onStart();
                // Resizes for the keyboard and keeps it hidden until the pincode field takes
                // focus.
                ConsultRatingBottomSheet.this.getDialog().getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                BottomSheetBehavior behavior =
                        (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) ((View) ConsultRatingBottomSheet.this.getView().getParent()).getLayoutParams()).getBehavior();
                // Not hideable, so dragging down cannot close the sheet. Closing goes through
                // cancel or the flow's dismiss calls.
                behavior.setHideable(false);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        };

        return dialog;
    }

    /**
     * The host activity implements this to receive the doctor's reviews after a successful rating.
     */
    public interface ConsultRatingBottomSheetListner {
        void onReviewsLoaded(boolean isEmpty, List<String> doctorReviewList);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ConsultRatingBottomSheetListner) {
            listener = (ConsultRatingBottomSheetListner) context;
        }
    }

    /**
     * Cancels that follow a submitted rating are not reported as dismissals.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

        if (!ratingSubmitted) {
            EventReporterUtilities.reportEvent("doctor_rating_dismissed", "", "", "ConsultRatingBottomSheet");
        }
    }

    /**
     * Resolves the consultation and doctor, decides the user type, and starts two async loads: the
     * last paid amount and the gold price.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disposables = new CompositeDisposable();
        if (getArguments() != null && getArguments().containsKey("consultationId")) {
            this.consultationId = getArguments().getString("consultationId");
        }
        try {
            // Gold status is checked first, then repeat status, and everyone else counts as NEW.
            userType = GoldUserTypeController.isGold()
                    ? UserType.GOLD
                    : GoldUserTypeController.isRepeatUser() ? UserType.REPEAT : UserType.NEW;
            if (!TextUtils.isEmpty(consultationId)) {
                consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
                if (consultation != null) {
                    doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(consultation.getDoctor());
                }
                if (consultation == null || doctor == null) {
                    // Dismisses when the consultation or doctor cannot be found, and also when no
                    // id was passed or loading threw.
                    dismiss();
                }
            } else {
                dismiss();
            }
        } catch (Exception e) {
            Lg.logException(e);
            dismiss();
        }

        // Fetched early so that maybeShowGoldUpsell can often use a cached amount.
        fetchLastPaidAmount(null);
        // Starts the gold package price query, which fills the upsell card when it arrives.
        getSelectedPlaceholder();


        try {
            EventReporterUtilities.reportEvent("screenOpen", "", "", "ConsultRatingBottomSheet");
        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here and released in onDestroyView. goldPriceListener and the benefit
        // methods check bound fields for null to cover callbacks that arrive after release.
        View view = inflater.inflate(layoutRes, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
        // Clearing the shared instance makes the next newInstance create a fresh fragment.
        sharedInstance = null;
        ratingApiCallback = null;
        // Stops the tag listener so the adapter is not updated after the view is gone.
        if (feedbackTagsRepository != null) feedbackTagsRepository.removeAllListeners();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventReporterUtilities.queueReport("RatingPopupShown", String.valueOf(System.currentTimeMillis()), consultationId, "ConsultRatingBottomSheet");
        // Must run before applyGoldButtonStyle, because it sets isGoldUser.
        loadReferralPopup(view);
        applyGoldButtonStyle();
        if (consultation != null && !TextUtils.isEmpty(consultation.getCreatedAt())) {
            consultDate.setText(Utilities.formatDateWithMonthName(consultation.getCreatedAt()));
        }
        if (doctor != null && !TextUtils.isEmpty(doctor.getName())) {
            doctorNameText.setText(doctor.getName());
        }
        if (doctor != null && !TextUtils.isEmpty(doctor.getImageLocation())) {
            ImageHelpers.loadImagePicasso(getActivity(), doctor.getImageLocation(), docImage, R.mipmap.doctor_dummy);
        }
        feedbackTags = new ArrayList<>();
        selectedTagIndices = new HashSet<>();
        // loadFeedbackTags later refills feedbackTags and calls notifyDataSetChanged on this
        // adapter. Checks come back through onItemChecked.
        feedbackTagsAdapter = new StaggeredGridAdapter(feedbackTags, this);
        feedbackTagsAdapter.setSelectedPositions(selectedTagIndices);
        RecyclerView feedbackTagsList = view.findViewById(R.id.rv_feedback_tags);
        feedbackTagsList.setLayoutManager(new FlexboxLayoutManager(getActivity()));
        feedbackTagsList.setAdapter(feedbackTagsAdapter);
        if (consultation != null) {
            doctorSpeciality.setText(consultation.getTopic());
        } else {
            doctorSpeciality.setVisibility(View.GONE);
        }

        ratingBarDoctor.setOnRatingBarChangeListener((consultRatingBar, rating, input) -> onDoctorRatingChanged(consultRatingBar, rating, input));
        expandIfRated();

        // This callback is passed to RestAPIUtilsV2.submitRating by submitFeedBack.
        ratingApiCallback = new OnRatingApiResponse() {
            @Override
            public void onSuccess(DoctorRatingResponse response) {
                // With a host listener, the reviews (or an empty list) are handed over and the
                // sheet closes, so the follow-up cards are skipped.
                if (listener != null && response != null) {
                    if (response.getDoctorReviews() != null && response.getDoctorReviews().size() > 0) {
                        listener.onReviewsLoaded(false, response.getDoctorReviews());
                    } else {
                        listener.onReviewsLoaded(true, new ArrayList<>(0));
                    }
                    dismiss();
                } else if (listener == null) {
                    trackFlowStep("RTE_1_");
                }
            }

            @Override
            public void onFailure(String message) {
                // The network message is shown only when a host listener exists. Otherwise a
                // failure is silent and the rating card stays.
                if (listener != null) {
                    DaToast.showMessage(getString(R.string.netconnectivity));
                }
            }
        };

        // The app rating bar only records the value and checks whether both bars are rated.
        ratingBarApp.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                appRating = rating;
                expandIfRated();
            }
        });
    }

    /**
     * For example, with last paid 300 and base 999 it shows a discount of "- <rupee>300", a price
     * of "<rupee>999" and a final price and CTA of "<rupee>699".
     */
    void renderGoldUpsell() {
        String rupee = ApplicationValues.appContext.getResources().getString(R.string.icon_rupee);
        goldDiscount.setVisibility(View.VISIBLE);
        goldStaticDiscount.setVisibility(View.VISIBLE);
        goldCTA.setVisibility(View.VISIBLE);
        goldBanner.setText(getString(R.string.get_at_discounted));
        goldStaticDiscount.setText(String.format(getString(R.string.discount_refunded), rupee + lastPaidAmount));
        goldDiscount.setText("- " + rupee + lastPaidAmount);
        goldPrice.setText(rupee + getBasePrice());
        goldFinalPrice.setText(rupee + getGoldPayableAmount());
        goldCTA.setText(String.format(getString(R.string.buy_gold_at), rupee + getGoldPayableAmount()));
    }

    /**
     * Positions are kept in a set, so checking the same tag twice stores it once.
     */
    @Override
    public void onItemChecked(boolean isChecked, int position) {
        if (isChecked) {
            selectedTagIndices.add(position);
        } else {
            selectedTagIndices.remove(position);
        }
    }

    @OnClick
    public void shareButton() {
        try {
            trackFlowStep("RFR_1_");
        } catch (Exception e) {
        }
        if (isGoldUser) {
            EventReporterUtilities.reportEvent("Gold Referral - Bottom Sheet", "Clicked", "ConsultRatingBottomSheet", "ConsultRatingBottomSheet");
        }
        // Shares shareString, which loadReferralPopup filled from remote config.
        Utilities.shareReferralToWhatsapp(getContext(), shareString, "ConsultRatingBottomSheet", "ConsultRatingBottomSheet", "[link]");
    }

    /**
     * Queries "health_packages" under "en" or "hi" for entries whose slug equals "quatevio-gold",
     * once.
     */
    void getSelectedPlaceholder() {
        FirebaseDatabase.getInstance().getReference().child("health_packages")
                .child(!LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "en" : "hi")
                .orderByChild("slug")
                .equalTo("quatevio-gold")
                .addListenerForSingleValueEvent(goldPriceListener);

    }

    ValueEventListener goldPriceListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            try {
                // If the views are not bound, the snapshot is dropped entirely, including the data
                // holder update.
                if (goldCTA == null)
                    return;
                if (dataSnapshot.exists())
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        LabsPackageItem item = snapshot.getValue(LabsPackageItem.class);
                        item.setTypeVal(LabsPackageItem.LabsPackageItemType.PACKAGE);
                        item.setPackageType(snapshot.child("packageType").getValue(Integer.class));
                        LabsHealthPackageDataHolder.getInstance().setItem(item);
                    }
                // Renders even when nothing matched. getBasePrice then falls back to "999".
                renderGoldUpsell();
            } catch (Exception e) {
                Lg.logException(e);
            }

        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
            try {
                if (goldCTA == null)
                    return;
                // On a failed query the CTA is hidden and the card shows the "999" fallback price.
                goldCTA.setVisibility(View.GONE);
                goldPrice.setText(ApplicationValues.appContext.getResources().getString(R.string.icon_rupee) + "999");
                goldFinalPrice.setText(ApplicationValues.appContext.getResources().getString(R.string.icon_rupee) + getGoldPayableAmount());
                goldCTA.setText(String.format(getString(R.string.buy_gold_at), ApplicationValues.appContext.getResources().getString(R.string.icon_rupee) + getGoldPayableAmount()));
            } catch (Exception e) {
            }
        }
    };

    /**
     * The upsell cross adds GLD_0, which ends the REPEAT chain or leads to the referral card.
     */
    @OnClick
    public void closeThree(View view) {
        try {
            trackFlowStep("GLD_0_");
            EventReporterUtilities.reportEvent("gold_upsell_in_rating_cross", "", "", "ConsultRatingBottomSheet");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The referral cross adds RFR_0. If tracking throws, the sheet is dismissed so the user is not
     * stuck.
     */
    @OnClick
    public void closeTwo(View view) {
        try {
            trackFlowStep("RFR_0_");
            EventReporterUtilities.reportEvent("click_close_referral", "", "", "ConsultRatingBottomSheet");
        } catch (Exception e) {
            dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Animates to the gold card, loads benefits asynchronously, wires the pay CTA and renders
     * prices from the current lastPaidAmount.
     */
    void showGoldUpsell(GoldExperimentScenario scenario) {
        EventReporterUtilities.reportEvent("gold_upsell_in_rating_card_shown", "" + lastPaidAmount, "", "ConsultRatingBottomSheet");
        // Only the NOT_RATED_CLOSED scenario slides out the rating card. Every other scenario
        // assumes the referral card is showing.
        animateTransition(scenario.equals(GoldExperimentScenario.NOT_RATED_CLOSED) ? ratingLayout : referLayout, goldLayout);
        GoldStoreController.loadBenefits(new GoldStoreController.BenefitsFetchCallback() {
            @Override
            public void onError() {
                try {
                    // Benefit failures only hide the benefit section. The price card stays.
                    hideGoldBenefits();
                } catch (Exception e) {
                }
            }

            @Override
            public void onBenefitsFetched(BenefitsModel data) {
                try {
                    showGoldBenefits(data);
                } catch (Exception e) {
                }
            }
        }, LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi"));
        // SingleClickListener is used so repeated taps do not start several payments.
        goldCTA.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                payForGoldPackage();
            }
        });
        try {
            renderGoldUpsell();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Uses the stored package's lab price when available, otherwise "999".
     */
    private String getBasePrice() {
        return hasLabPackagePrice() ? LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice() : "999";
    }


    /**
     * Fills the payment builder with the payable amount in every amount field, then opens the
     * payment screen.
     */
    private void payForGoldPackage() {
        try {
            // GLD_1 is recorded before anything that can throw. If building fails, for example
            // because an empty payable amount fails Double.valueOf, the exception is swallowed and
            // no payment screen opens.
            trackFlowStep("GLD_1_");
            EventReporterUtilities.reportEvent("gold_upsell_in_rating_pay_clicked", "", "", "ConsultRatingBottomSheet");
            new PaymentDataHolder.PaymentDataBuilder()
                    .setOriginalAmount(getGoldPayableAmount())
                    .setAmount(Double.valueOf(getGoldPayableAmount()))
                    .setNetPaidAmount(getGoldPayableAmount())
                    .setDiscountedAmount(getGoldPayableAmount())
                    .setWalletAmount("")
                    .setCashbackAmount("0")
                    .setDiscountPercent("0")
                    .setConsultId(consultation.getConsultationId())
                    .setContentId("0")
                    .setPaymentType(PaymentDataHolder.PaymentType.PACKAGE)
                    .setPackageName(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle()))
                    .setPackageType("consultRating")
                    .setPackageId(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getId()))
                    .build("ConsultRatingBottomSheet");
            String type = "healthPackage_" + LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getTitle();
            PaymentActivityUtil.openPaymentScreen(getActivity(), "", "Pay Now", type, doctor.getId(), "ConsultRatingBottomSheet", true);

        } catch (Exception ignored) {
        }
    }

    /**
     * The null check covers benefit callbacks that arrive after the views are released.
     */
    void hideGoldBenefits() {
        if (goldBenefits == null)
            return;
        goldBenefits.setVisibility(View.GONE);
        goldBenefitsStatic.setVisibility(View.GONE);
    }

    void showGoldBenefits(BenefitsModel data) {
        if (goldBenefits == null)
            return;
        goldLeftList.setVisibility(View.VISIBLE);
        goldRightList.setVisibility(View.VISIBLE);
        goldBenefits.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        // The fade-in is stretched to one second for the benefit rows bound below.
        animation.setDuration(1000);
        new BenefitsViewHolder(goldBenefits).bindSmallBenefits(getActivity(), data, animation);
    }

    View.OnClickListener pincodeCtaListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            submitPincode();
        }
    };
    TextWatcher pincodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // For example, "  56001 " trims to five characters, which disables the CTA and clears
            // pincode. "560011" enables it.
            if (charSequence != null && !charSequence.toString().isEmpty() && !charSequence.toString().trim().equals("") && charSequence.toString().trim().length() >= 6) {
                pincode = charSequence.toString().trim();
                pincodeCta.setEnabled(true);
            } else {
                pincodeCta.setEnabled(false);
                pincode = null;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * A crossed family prompt adds FML_0, which leads to the referral card.
     */
    View.OnClickListener familyCrossListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventReporterUtilities.reportEvent("rating_family_prompt_dialog", "cross", "", "ConsultRatingBottomSheet");
            trackFlowStep("FML_0_");
        }
    };
    View.OnClickListener familyCtaListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventReporterUtilities.reportEvent("rating_family_prompt_dialog", "cta_click", "", "ConsultRatingBottomSheet");
            Intent intent = new Intent(getActivity(), FamilyFlowContainerActivity.class);
            // Marked as seen before the activity starts, so maybeShowFamilyPrompt will not offer
            // it again.
            SharedPrefApp.saveBoolean(ApplicationValues.appContext, "gold_dialog_family_seen", true);
            startActivity(intent);
            trackFlowStep("FML_1_");
        }
    };

    /**
     * Fills the family card's text and wires its buttons. Both texts are HTML from remote config.
     */
    void showFamilyPrompt() {
        EventReporterUtilities.reportEvent("rating_family_prompt_dialog", "opened", "", "ConsultRatingBottomSheet");
        tvFam1.setText(Html.fromHtml(getFamilyTitle()));
        tvFam1.setText(Html.fromHtml(getFamilyDescription()));
        ctaFam.setOnClickListener(familyCtaListener);
        crossFam.setOnClickListener(familyCrossListener);
    }

    /**
     * Attaches the watcher and listeners each time the prompt is shown, and fills both texts from
     * PINCODE_CONFIG.
     */
    void showPincodePrompt() {
        EventReporterUtilities.reportEvent("gold_pincode_dialog_seen", "", "", "GoldPincodeBottomSheetDialog");
        etPincode.addTextChangedListener(pincodeTextWatcher);
        pincodeCta.setOnClickListener(pincodeCtaListener);
        pincodeCross.setOnClickListener(pincodeCrossListener);

        tvMeds.setText(Html.fromHtml(getMedsPincodeText()));
        tvLabs.setText(Html.fromHtml(getLabsPincodeText()));
    }

    void maybeShowFamilyPrompt() {
        // Shown only if it was never seen, the parity experiment is on, and the diagnosis product
        // list is missing or holds at most two items.
        if (!SharedPrefApp.getDefaultBoolean("gold_dialog_family_seen", false) && isExperimentEnabled("gold_family_dialog") &&
                (DiagnosisDatabaseManager.getInstance() == null
                        || DiagnosisDatabaseManager.getInstance().getAllProducts() == null
                        || DiagnosisDatabaseManager.getInstance().getAllProducts().size() == 0
                        || DiagnosisDatabaseManager.getInstance().getAllProducts().size() == 1
                        || DiagnosisDatabaseManager.getInstance().getAllProducts().size() == 2)) {
            // The 200 ms delay lets the previous card's animation start before the family card
            // slides in. A failure inside still advances the flow with FML_0.
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            try {
                                // When the pincode step was skipped, the rating card is still the
                                // one on screen.
                                animateTransition(flowTrail.contains("PNC_2") ? ratingLayout : pincodeLayout, familyLayout);
                                showFamilyPrompt();
                            } catch (Exception e) {
                                trackFlowStep("FML_0_");
                            }
                        }
                    },
                    200);
        } else {
            // Not eligible: FML_0 leads straight to the referral card.
            trackFlowStep("FML_0_");
        }
    }

    void maybeShowPincodePrompt() {
        // Shown only while no pincode has been stored and the pincode gold node is enabled.
        // Otherwise PNC_2 records the skip.
        if (!SharedPrefApp.getDefaultBoolean("gold_pincode_stored", false) && GlobalExperimentController.isGoldNodeEnabled(GoldNode.Dialog_Pincode_Multiple)) {
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            try {
                                animateTransition(ratingLayout, pincodeLayout);

                                showPincodePrompt();
                            } catch (Exception e) {
                                // A failed transition is recorded as a skip, so the flow still
                                // continues.
                                trackFlowStep("PNC_2_");
                            }
                        }
                    },
                    200);
        } else {
            trackFlowStep("PNC_2_");
        }
    }

    void maybeShowGoldUpsell(GoldExperimentScenario scenario) {
        // With the experiment off, GLD_0 moves the flow on immediately.
        if (!isExperimentEnabled("gold_upsell_dialog")) {
            trackFlowStep("GLD_0_");
            return;
        }
        // A cached amount is used only in India. Otherwise the amount is fetched again before the
        // country is checked.
        if (!TextUtils.isEmpty(lastPaidAmount) && Utilities.isIndiaCountry()) {
            showGoldUpsell(scenario);
        } else {
            fetchLastPaidAmount(new LastPaidFetchCallback() {
                @Override
                public void onComplete() {
                    // For example, a fetch that returns "0" is normalized to "", so the failure
                    // event is reported and the upsell is skipped with GLD_0.
                    if (TextUtils.isEmpty(lastPaidAmount)) {
                        EventReporterUtilities.reportEvent("gold_upsell_in_rating_failed", consultationId, "", "");
                        trackFlowStep("GLD_0_");
                    } else {
                        if (Utilities.isIndiaCountry()) {
                            showGoldUpsell(scenario);
                        } else {
                            trackFlowStep("GLD_0_");
                        }
                    }
                }
            });
        }
    }

    /**
     * Picks the card to slide out by scenario. Any scenario without its own case slides out the
     * rating card.
     */
    void showReferralScenario(GoldExperimentScenario scenario) {
        View from = referLayout;
        switch (scenario) {
            case FAMILY_SEEN:
                from = familyLayout;
                break;
            case PINCODE_SEEN:
                from = pincodeLayout;
                break;
            case GOLD_UPSELL_SEEN:
                from = goldLayout;
                break;
            default:
                from = ratingLayout;
                break;

        }
        // With the remote flag on, highly satisfied users get the store rating dialog instead of
        // the referral card, and closing that dialog closes the sheet.
        if (FirebaseRemoteConfig.getInstance().getBoolean("ENABLE_AB_REFERRAL_PLAYSTORE_RATING")) {
            // For example, app 4 and doctor 5 open the store dialog, while app 5 and doctor 4 show
            // the referral card.
            if (appRating >= 4.0 && doctorRating >= 5 ) {
                RateInPlayStoreConfirmDialog rateInPlayStoreConfirmDialog = new RateInPlayStoreConfirmDialog(getActivity(),"ConsultRatingBottomSheet");
                rateInPlayStoreConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dismiss();
                    }
                });
                rateInPlayStoreConfirmDialog.show();
            } else {

                if(isGoldUser) {
                    EventReporterUtilities.reportEvent("Gold Referral - Bottom Sheet", "Opened", "ConsultRatingBottomSheet", "ConsultRatingBottomSheet");
                }
                animateTransition(from, referLayout);
            }
        } else {

            if(isGoldUser) {
                EventReporterUtilities.reportEvent("Gold Referral - Bottom Sheet", "Opened", "ConsultRatingBottomSheet", "ConsultRatingBottomSheet");
            }
            animateTransition(from, referLayout);
        }
        try {
            // The pincode and family cards are hidden outright in case an animation left them
            // visible.
            pincodeLayout.setVisibility(View.GONE);
            familyLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }


    /**
     * Does nothing until a doctor rating exists. The app rating is sent as it is, possibly still
     * -1.
     */
    @OnClick
    public void submitFeedBack() {
        if (doctorRating > 0) {
            String feedbackTag = null;
            if (selectedTagIndices.size() > 0) {
                List<String> tags = new ArrayList<>();
                // Maps the checked positions back to tag strings. The order follows the set's
                // iteration, for example positions {0, 2} of ["A","B","Others"] give "A,Others".
                for (int checkedIndex : selectedTagIndices) {
                    tags.add(feedbackTags.get(checkedIndex));
                }

                feedbackTag = TextUtils.join(",", tags);
            }

            // Set before the request so that a cancel while waiting is not reported as a
            // dismissal.
            ratingSubmitted = true;

            if(null!=consultation) {
                RestAPIUtilsV2.submitRating(doctorRating, appRating, feedbackTag, "", this.consultationId, consultation.getLocalConsultationId(), consultation.getDoctor(), ratingApiCallback);
            }
            else
            {
                // Without a local consultation, 0 and "" stand in for the local id and the doctor.
                RestAPIUtilsV2.submitRating(doctorRating, appRating, feedbackTag, "", this.consultationId, 0, "", ratingApiCallback);
            }
            EventReporterUtilities.queueReport("RatingSubmit", String.valueOf(System.currentTimeMillis()), consultationId, "ConsultRatingBottomSheet");

        }
    }

    /**
     * onSuccess either hands reviews to the host or starts the follow-up chain. onFailure only
     * shows a message when a host listener exists.
     */
    public interface OnRatingApiResponse {
        void onSuccess(DoctorRatingResponse ratingResponse);

        void onFailure(String msg);
    }

    /**
     * Chosen once in onCreate: GOLD when the controller reports gold, else REPEAT for repeat
     * users, else NEW.
     */
    enum UserType {GOLD, NEW, REPEAT}

    /**
     * Passed to showReferralScenario and showGoldUpsell to name the card that is currently on
     * screen, so the transition slides out the right view.
     */
    enum GoldExperimentScenario {NOT_RATED_CLOSED, RATED_NOT_REFERRAL_CLOSED, RATED_REFERRED, GOLD_UPSELL_SEEN, PINCODE_SEEN, FAMILY_SEEN}

}

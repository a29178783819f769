/*
 * Shows one family member's profile. Name, gender and age come from the local FamilyMemberManager.
 * Health chips merge a Firebase list of conditions for the relation with the diagnoses stored
 * locally. Three record cards (prescriptions, lab reports, invoices) are fetched by bill type and
 * filtered by each record's recordFor against the relation, and a gold upsell card is picked by
 * user type and experiments. onCreate reads relation, name and position from the arguments, and
 * onViewCreated starts every load; asynchronous callbacks then write into shared lists and bound
 * views. The Firebase listener is detached in onDestroyView, and the event bus is registered only
 * between onStart and onStop.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.familyFlow.FamilyFlowPresciptionListingActivity;
import com.quatevio.patients.app.familyFlow.GoldBottomSheetActivity;
import com.quatevio.patients.app.familyFlow.adapter.InvoiceAdapter;
import com.quatevio.patients.app.familyFlow.adapter.LabReportsAdapter;
import com.quatevio.patients.app.familyFlow.adapter.PrescriptionAdapter;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.familyFlow.model.HealthIssuesMap;
import com.quatevio.patients.app.familyFlow.model.HealthItem;
import com.quatevio.patients.app.gold.controller.GoldDataUtils;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.store.goldpurchase.model.PriceComparisonModel;
import com.quatevio.patients.app.gold.store.goldpurchase.view.PriceComparisonViewHolder;
import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.medicalRecords.model.MRListResponse;
import com.quatevio.patients.app.medicalRecords.model.MRObject;
import com.quatevio.patients.app.labsselfserve.utils.UtilsMethodsClass;
import com.quatevio.patients.app.ormlight.DiagnosisDatabaseManager;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.payment.models.DoctorProfileGoldCardModel;
import com.quatevio.patients.app.payment.models.DoctorProfileListItemModel;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * fragment for the view displaying details of the family member's name and gender
 */
public class FamilyDetailsFragment extends Fragment implements Animation.AnimationListener {

    /**
     * Static, so it is shared by every instance; reassigned in onCreateView whenever a view is
     * created with an activity attached.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;
    private static final String TAG = FamilyDetailsFragment.class.getSimpleName();
    @BindView(R.id.text_age)
    CustomSexyTextView ageTextView;

    @BindView(R.id.edit_basic_detail)
    CustomSexyTextView editDetailTextView;

    @BindView(R.id.text_gender)
    CustomSexyTextView  text_gender;

    @BindView(R.id.text_view_name)
    TextView nameText;

    @BindView(R.id.text_no_prescription)
    TextView noPrescriptionText;

    /**
     * Health-edit container: loadFamilyMemberDetails sets it INVISIBLE for son and daughter and
     * VISIBLE for every other relation.
     */
    @BindView(R.id.lin_health_edit)
    LinearLayout editHeathTextView;

    @BindView(R.id.health_summary_card_view)
    RelativeLayout healthSummaryCardView;
    @BindView(R.id.health_summary_status)
    LinearLayout healthSummaryStatus;
    /**
     * Plain two-column comparison layout; loadPriceComparison shows either this or
     * priceCompare_v86, never both, depending on whether the family flow is personalised.
     */
    @BindView(R.id.priceCompare)
    View priceCompare;
    @BindView(R.id.indiPricev86)
    TextView indiPricev86;
    @BindView(R.id.goldPricev86)
    TextView goldPricev86;
    /**
     * Shown when a doctor-profile gold card arrives; hidden when the plain price comparison is
     * used instead.
     */
    @BindView(R.id.frameDrGoldCard)
    View frameDrGoldCard;
    @BindView(R.id.health_summary_layout)
    LinearLayout linearLayout;
    /**
     * Holds one bordered chip per condition marked YES or the Hindi yes marker; showHealthIssues
     * empties and refills it on every Firebase update.
     */
    @BindView(R.id.flw_health_issues)
    FlowLayout flw_health_issues;
    @BindView(R.id.goldSubtitle)
    TextView goldSubtitle;
    @BindView(R.id.goldTitle)
    TextView goldTitle;
    @BindView(R.id.basicSubtitle)
    TextView basicSubtitle;
    @BindView(R.id.basicTitle)
    TextView basicTitle;
    @BindView(R.id.recyclerViewBasic)
    RecyclerView recyclerViewBasic;
    @BindView(R.id.recyclerViewGold)
    RecyclerView recyclerViewGold;
    @BindView(R.id.goldCtaText)
    TextView goldCtaText;
    @BindView(R.id.goldCtaText1)
    TextView goldCtaText1;

    /**
     * Rebuilt by showGoldCard with one icon-and-text row for each item in the fetched card's list.
     */
    @BindView(R.id.gold_obj_container)
    LinearLayout goldObjContainer;
    @BindView(R.id.goldCtaButton)
    View goldCtaButton;

    @BindView(R.id.goldCtaButton1)
    View goldCtaButton1;

    @BindView(R.id.btn_start_consultation)
    Button goldCta;
    @BindView(R.id.arrow_image_see_more)
    ImageView arrowImage;
    /**
     * Fallback banner, made visible by showOldGoldBanner when the doctor-profile card cannot be
     * fetched or rendered.
     */
    @BindView(R.id.old_gold_banner)
    View old_gold_banner;
    @BindView(R.id.goldBannerImage)
    ImageView goldBannerImage;

    /**
     * Card hosting all gold upsell variants. It is hidden for gold and basic-gold users, after a
     * SUCCESS payment event, and outside India.
     */
    @BindView(R.id.protection_card_view)
    ConstraintLayout protectionCardView;
    @BindView(R.id.basic_details_card_view)
    RelativeLayout basicDetailCardView;
    @BindView(R.id.text_no_invoice)
    TextView noInvoiceText;
    @BindView(R.id.text_no_lab_reports)
    TextView noLabReportsText;
    @BindView(R.id.your_family_v86)
    CustomSexyTextView your_family_v86;
    @BindView(R.id.sub_indi_v86)
    TextView sub_indi_v86;
    @BindView(R.id.sub_gold_v86)
    TextView sub_gold_v86;
    @BindView(R.id.tvFinalGold)
    TextView tvFinalGold;
    @BindView(R.id.priceCompare_v86)
    ViewGroup priceCompare_v86;
    /**
     * Receives at most four speciality tiles from addGridItem in the personalised family pricing
     * layout.
     */
    @BindView(R.id.grid)
    LinearLayout grid;
    @BindView(R.id.lab_banner_image_view)
    View lab_banner_image_view;
    /**
     * This view-all row and the invoice and lab-report rows below become visible only when more
     * than three records match the relation.
     */
    @BindView(R.id.rel_prescription)
    RelativeLayout rel_prescription;
    @BindView(R.id.rel_invoice)
    RelativeLayout rel_invoice;
    @BindView(R.id.rel_lab_reports)
    RelativeLayout rel_lab_reports;
    /**
     * Adapters from the latest setupComparisonRecycler call; each call replaces the matching field
     * with a new adapter.
     */
    PriceComparisonViewHolder.StaggeredGridAdapter    basicAdapter;
    PriceComparisonViewHolder.StaggeredGridAdapter    goldAdapter;
    /**
     * A single fade-in Animation shared by every card. It is loaded in onViewCreated before
     * setupGoldUpsell runs, because the upsell callbacks start it on the protection card.
     */
    private Animation fadeAnimation;
    /**
     * Parent fragment cast in onAttach and nulled in onDetach; click handlers that call it assume
     * the fragment is still attached.
     */
    private FamilyDetailFragmentInterface detailListener;
    /**
     * Read from the arguments. relation drives every lookup here (local database, Firebase child,
     * record filtering) and is mostly compared case-insensitively. It must not be null.
     */
    private String relation, memberName;
    /**
     * Only forwarded to openFamilyEditScreen.
     */
    private int position;
    int                                               layoutId = R.layout.fragment_family_details;
    /**
     * Source label for reported events and the payment flow; onAttach changes it to gold_store
     * when the host activity is GoldBottomSheetActivity.
     */
    String                                            logTag = FamilyDetailsFragment.class.getSimpleName();

    /**
     * Conditions read from the Firebase node for this relation, minus any "none" entries.
     * showHealthIssues removes each one that matches a stored diagnosis, so whatever is left after
     * its first loop gets the NO marker.
     */
    private ArrayList<String> healthConditions = new ArrayList<>();
    /**
     * Diagnoses stored locally for the relation, reloaded by loadHealthIssues on each Firebase
     * update.
     */
    List<HealthItem> healthItems = new ArrayList<>();
    List<String> diagnosisNames = new ArrayList<>();
    /**
     * Maps condition name to its YES/NO marker (or the Hindi pair). Insertion order sets the chip
     * order. It is never cleared, so keys from earlier updates stay, and a later put on the same
     * key overwrites the marker.
     */
    private LinkedHashMap<String,String> healthStatusMap = new LinkedHashMap<>();

    /**
     * Root Firebase node; fetchFamilyHealthConditions reads one of its children: self_male,
     * self_female, wife, husband, mother or father.
     */
    DatabaseReference            healthDiagnosisRef = FireBaseHelpers.getReference("health_diagnosis/");
    /**
     * The reference and listener registered by fetchFamilyHealthConditions, kept so onDestroyView
     * can detach them. Both stay null for relations without a node, such as son or daughter.
     */
    private DatabaseReference healthConditionsRef;
    private ValueEventListener healthConditionsListener;

    @BindView(R.id.prescription_card_view)
    RelativeLayout prescriptionCardView;
    @BindView(R.id.invoice_card_view)
    RelativeLayout invoiceCardView;
    @BindView(R.id.lab_reports_card_view)
    RelativeLayout labReportCardView;
    @BindView(R.id.prescription_recycler_view)
    RecyclerView prescriptionRecyclerView;
    @BindView(R.id.invoice_recycler_view)
    RecyclerView invoiceRecyclerView;
    @BindView(R.id.lab_reports_recycler_view)
    RecyclerView labReportsRecyclerView;

    /**
     * Records matched to this member for each type. Each list is cleared only after a successful
     * response is parsed. The cards show at most three, while the view-all handlers pass the whole
     * list.
     */
    ArrayList<MRObject> prescriptionList =new ArrayList<>();
    ArrayList<MRObject> labReportList =new ArrayList<>();
    ArrayList<MRObject> invoiceList =new ArrayList<>();


    /**
     * Builds a PaymentDataHolder for the package held by LabsHealthPackageDataHolder and opens the
     * payment screen. The package's lab price is used as original, amount, net paid and discounted
     * amount, with zero cashback and discount percent. Any exception, for instance when no package
     * item is loaded, is logged and nothing opens.
     */
    View.OnClickListener                              packagePayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                String consultLoggerMessage = "healthPackage_"+LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getTitle();
                new PaymentDataHolder.PaymentDataBuilder().setOriginalAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice()).setAmount(Double.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())).setNetPaidAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice()).setDiscountedAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice()).setCashbackAmount("0").setDiscountPercent("0").setWalletAmount("").setConsultId("0").setContentId("0").setPaymentType(PaymentDataHolder.PaymentType.PACKAGE).setPackageId(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getId())).setPackageName(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle())).setpackageDesc(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabDesc())).setPackageType("health").build(logTag + " 512");
                PaymentActivityUtil.openPaymentActivity(getActivity(), "", "Pay Now", consultLoggerMessage, "0", logTag, false);
            }catch (Exception e)
            {
                Lg.logException(e);
            }

        }
    };

    /**
     * Result of the doctor-profile gold card fetch. On success it fades in the protection card,
     * shows the card frame and renders the model. Any exception while doing so, or an onError,
     * falls back to the old banner.
     */
    PaymentGoldUpsellController.DoctorProfileDetailsFetchFirebaseCallback goldUpsellCallback = new PaymentGoldUpsellController.DoctorProfileDetailsFetchFirebaseCallback() {

        @Override
        public void onDoctorProfileFetched(DoctorProfileGoldCardModel goldUpsellModel) {
            try {


                // fadeAnimation is already loaded at this point, because this callback is passed
                // only from setupGoldUpsell, which onViewCreated calls after loading it.
                protectionCardView.startAnimation(fadeAnimation);

                frameDrGoldCard.setVisibility(View.VISIBLE);
                showGoldCard(goldUpsellModel);
            }catch (Exception e)
            {
                showOldGoldBanner();
            }
        }

        @Override
        public void onError() {
            showOldGoldBanner();
        }
    };

    /**
     * Shows the list of health issues present in the healthItem list
     * @param healthItems health items stored for the relation
     */
    private void showHealthIssues(List<HealthItem> healthItems)
    {
        // Merges two sources into healthStatusMap and draws chips only for YES entries. Each
        // locally stored diagnosis is marked YES and removed from healthConditions, and every
        // condition still left is marked NO. Example in English, assuming each name maps to itself
        // through both tables: Firebase gives [Diabetes, Asthma] and one stored item is Diabetes.
        // The result is Diabetes=YES and Asthma=NO, and a single Diabetes chip is drawn.
        linearLayout.removeAllViews();

        healthSummaryStatus.removeAllViews();

        if(healthItems.size() != 0)
        {

            for (int i=0;i<healthItems.size();i++)
            {

                // Hindi locale: the key is the Hindi name from the English-to-Hindi table, or the
                // stored name when the table has no usable entry, and the value is the Hindi yes
                // marker.
                if(LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi"))
                {

                    String hindiDiagnosisName = HealthIssuesMap.getEnglishToHindi().get(healthItems.get(i).getDiagnosis());
                    if(hindiDiagnosisName == null || hindiDiagnosisName.equals("") || hindiDiagnosisName.equals("null") || hindiDiagnosisName.isEmpty())
                    {
                        healthStatusMap.put(healthItems.get(i).getDiagnosis(),"हाँ");

                    }else
                    {
                        healthStatusMap.put(hindiDiagnosisName,"हाँ");

                    }

                    // Removing the matched condition keeps the no-marker pass below from adding a
                    // NO entry for something the member actually has.
                    if(healthConditions.contains(healthItems.get(i).getDiagnosis()))
                    {
                        healthConditions.remove(healthItems.get(i).getDiagnosis());
                    }else
                    {
                        healthStatusMap.put(hindiDiagnosisName,"हाँ");
                    }

                }else
                {

                    // English locale: the stored name goes through the English-to-Hindi table and
                    // back through Hindi-to-English. When that round trip yields nothing usable,
                    // the raw stored name becomes the key.
                    String hindiDiagnosisName = HealthIssuesMap.getEnglishToHindi().get(healthItems.get(i).getDiagnosis());

                    String englishDiagnosisName = HealthIssuesMap.getHindiToEnglish().get(hindiDiagnosisName);




                    if(englishDiagnosisName == null || englishDiagnosisName.equals("") || englishDiagnosisName.equals("null"))
                    {
                        healthStatusMap.put(healthItems.get(i).getDiagnosis(),"YES");

                    }else
                    {
                        healthStatusMap.put(englishDiagnosisName,"YES");

                    }


                    // The Firebase list may hold either the normalised or the raw form, so both
                    // are removed; otherwise the NO pass would re-mark this condition.
                    if(healthConditions.contains(englishDiagnosisName) || healthConditions.contains(healthItems.get(i).getDiagnosis()))
                    {
                        healthConditions.remove(healthItems.get(i).getDiagnosis());
                        healthStatusMap.put(englishDiagnosisName,"YES");
                        healthConditions.remove(englishDiagnosisName);
                    }else
                    {
                        healthStatusMap.put(englishDiagnosisName,"YES");

                    }


                }

            }

        }

        // Conditions left here have no stored diagnosis and get the no marker. In Hindi the key is
        // translated through the English-to-Hindi table, and in English the Firebase name is used
        // unchanged.
        if(LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi"))
        {
            for (int i=0;i<healthConditions.size();i++)
            {
                 String hindiDiagnosisName = HealthIssuesMap.getEnglishToHindi().get(healthConditions.get(i).toString());
                 healthStatusMap.put(hindiDiagnosisName,"नहीं");

            }

        }else
        {
            for (int i=0;i<healthConditions.size();i++)
            {
                healthStatusMap.put(healthConditions.get(i),"NO");

            }

        }


        Iterator<Map.Entry<String, String>> itr = healthStatusMap.entrySet().iterator();



        // Chips are rebuilt from scratch in map insertion order, so keys left over from earlier
        // updates still appear if their marker is YES.
        flw_health_issues.removeAllViews();

        // iterating all values using Iterator interface
        while(itr.hasNext()){

            Map.Entry<String, String> entry = itr.next();



            // Only entries with a non-null key whose value is YES (case-insensitive) or the Hindi
            // yes marker become chips, and only while a context is attached; NO entries stay in
            // the map but are not drawn.
            if(entry != null && getContext() != null && ((entry.getKey() != null && entry.getValue().toString().equalsIgnoreCase("YES") )
                    || (entry.getKey() != null && entry.getValue().toString().equalsIgnoreCase("हाँ")
             && getContext() != null)))
            {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // Inflated without a parent, so the FlowLayout params below are set by hand before
                // the chip is added.
                CustomSexyTextView view = (CustomSexyTextView) inflater.inflate(R.layout.custom_textview_border_layout, null);

                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,FlowLayout.LayoutParams.WRAP_CONTENT);
                // Margins are raw pixels, while the padding below is converted from dp through
                // dpToPx (10 vertical, 15 horizontal).
                params.setMargins(0,5,5,5);

// Add the layout params into the TextView.
                view.setLayoutParams(params);
                if (entry.getKey()==null || entry.getValue()==null)
                continue;

                view.setText(entry.getKey()==null?"":entry.getKey().toString());
                int paddingPixel = UtilsMethodsClass.dpToPx(getContext(),10.0F);
                int paddingdp = UtilsMethodsClass.dpToPx(getContext(),15);

                view.setPadding(paddingdp, paddingPixel, paddingdp, paddingPixel);

                view.setTag(Integer.valueOf(0));
                view.setSelected(false);
                flw_health_issues.addView(view);

            }

        }
    }

    /**
     * queries the local database to fetch relation specific data
     */
    private void loadHealthIssues()
    {
        // The local database is queried with the upper-cased relation. This runs only from the
        // Firebase onDataChange callbacks, after healthConditions has been refilled, so each
        // redraw pairs a fresh condition list with freshly read diagnoses.
        healthItems = DiagnosisDatabaseManager.getInstance().getProductByFamilyRelation(relation.toUpperCase());

        showHealthIssues(healthItems);


    }

    /**
     * Picks the Firebase child for the relation and attaches a persistent value listener. MYSELF
     * maps to self_male or self_female by the stored gender; wife, husband, mother and father each
     * have their own node. Every update replaces healthConditions with the node's string children
     * other than "none" and redraws the chips. Other relations attach nothing, so no health chips
     * are drawn for them.
     */
    private void fetchFamilyHealthConditions()
    {

        // Cleared before choosing a node; each listener also clears it on every update, so no
        // snapshot appends to an older one.
        healthConditions.clear();
        if (relation.equalsIgnoreCase("myself"))
        {

            List<FamilyMember> familyMembers = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MYSELF.toString());

            // No stored MYSELF member means the gender is unknown, so no listener is attached and
            // the health chips stay empty.
            if (familyMembers.size() == 0) {
                return;
            }


            // This if/else has no braces: each branch is one assignment statement spanning a whole
            // anonymous listener. Any gender other than MALE (case-insensitive) uses self_female.
            if (familyMembers.get(0).getGender().equalsIgnoreCase(FamilyMember.Gender.MALE.toString()))

                healthConditionsListener = (healthConditionsRef = healthDiagnosisRef.child("self_male")).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Clearing first makes every snapshot a full replacement of the condition list
                    // rather than an addition to it.
                    healthConditions.clear();

                    for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                        String healthCond = dsp.getValue(String.class);

                        // Null values and entries equal to "none" in any case are skipped, so a
                        // node holding only "none" gives an empty list and every stored diagnosis
                        // is still shown as YES.
                        if(healthCond != null && !healthCond.equalsIgnoreCase("none"))
                        {

                            healthConditions.add(healthCond);


                        }

                    }

                    loadHealthIssues();


                }

                // A cancelled listener, for example on a denied read, leaves the chips from the
                // last successful update on screen.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }


            });

            else

                healthConditionsListener = (healthConditionsRef = healthDiagnosisRef.child("self_female")).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    healthConditions.clear();

                    for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                        String healthCond = dsp.getValue(String.class);

                        if(healthCond != null && !healthCond.equalsIgnoreCase("none"))
                        {

                            healthConditions.add(healthCond);

                        }

                    }

                    loadHealthIssues();


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });

        }else if(relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString()))
        {
            // Wife and husband read separate Firebase nodes here, although the record loaders
            // below treat the two relations as one.
            healthConditionsListener = (healthConditionsRef = healthDiagnosisRef.child("wife")).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    healthConditions.clear();

                    for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                        String healthCond = dsp.getValue(String.class);

                        if(healthCond != null && !healthCond.equalsIgnoreCase("none"))
                        {

                            healthConditions.add(healthCond);

                        }

                    }

                    loadHealthIssues();

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });

        }else if(relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString()))
        {

            healthConditionsListener = (healthConditionsRef = healthDiagnosisRef.child("husband")).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    healthConditions.clear();

                    for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                        String healthCond = dsp.getValue(String.class);

                        if(healthCond != null && !healthCond.equalsIgnoreCase("none"))
                        {

                            healthConditions.add(healthCond);

                        }

                    }

                    loadHealthIssues();


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });

        }else if(relation.equalsIgnoreCase("mother"))
        {
            healthConditionsListener = (healthConditionsRef = healthDiagnosisRef.child("mother")).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    healthConditions.clear();

                    for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                        String healthCond = dsp.getValue(String.class);

                        if(healthCond != null && !healthCond.equalsIgnoreCase("none"))
                        {

                            healthConditions.add(healthCond);

                        }

                    }

                    loadHealthIssues();

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });

        }else if(relation.equalsIgnoreCase("father"))
        {


            healthConditionsListener = (healthConditionsRef = healthDiagnosisRef.child("father")).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    healthConditions.clear();

                    for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                        String healthCond = dsp.getValue(String.class);

                        if(healthCond != null && !healthCond.equalsIgnoreCase("none"))
                        {

                            healthConditions.add(healthCond);

                        }

                    }

                    loadHealthIssues();


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });


        }


    }

    /**
     * Gold and basic-gold users see no upsell at all. For everyone else the price comparison is
     * tried first; when its experiment is off, the doctor-profile card is fetched instead. An
     * exception while starting either one shows the old banner.
     */
    private void setupGoldUpsell() {
        if (GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold()) {
            protectionCardView.setVisibility(View.GONE);
            return;
        }
        try {
            // loadPriceComparison returns true as soon as it starts its fetch, so the
            // doctor-profile card is never requested afterwards, even if the comparison fetch
            // later fails.
            if (!loadPriceComparison()) {
                PaymentGoldUpsellController.fetchDoctorProfileCard(goldUpsellCallback);
            }
        }catch (Exception e)
        {//show old image
            showOldGoldBanner();
        }
    }

    /**
     * Counts distinct specialities across all locally stored diagnoses, plus General Medicine, and
     * uses that count for both the headline text and the individual price shown against gold.
     */
    private void showFamilyPricing() {

        ArrayList<HealthItem> allProducts = DiagnosisDatabaseManager.getInstance().getAllProducts();
        // The HashSet drops repeats: if every diagnosis maps to General Medicine or to one other
        // speciality, the count is 2.
        HashSet<String> specilities = new HashSet<>();
        specilities.add("General Medicine");
        for (HealthItem item : allProducts) {
            specilities.add(Utilities.getDoctorSpeciality(item.getDiagnosis()));
        }

        // The experiment string key ends in hi or en according to locale; the string is formatted
        // with the speciality count and parsed as HTML.
        your_family_v86.setText(Html.fromHtml(String.format(GoldExperimentController.getAbExperimentString("txt_your_family_" + (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi") ? "hi" : "en")), specilities.size())));

        String basicPrice;
        // The price rises by 500 per speciality, from 1500 for one up to 4000 for six or more; for
        // example, three specialities give 2500.
        if(specilities.size()<2)
        {
            basicPrice="1500";
        }else if (specilities.size()==2)
        {
            basicPrice="2000 ";
        }else if (specilities.size()==3)
        {
            basicPrice="2500";
        }else if (specilities.size()==4)
        {
            basicPrice="3000 ";
        } else if (specilities.size()==5)
        {
            basicPrice="3500 ";
        } else
        {
            basicPrice="4000";
        }
        try {
            // ApplicationValues.currentPatient must be set; if this or any later step throws, the
            // outer catch skips every remaining text and tile in this block.
            EventReporterUtilities.reportEvent("family_flow_personlized_gold_benefits", ApplicationValues.currentPatient.getPatId(), "Rs" + basicPrice, "GoldStoreActivity");
            setGoldClickTracking(goldCta, "family_flow_personlized_gold_benefits_cta");
            goldCta.setText(GoldDataUtils.getFamilyCtaText());
            tvFinalGold.setText(Html.fromHtml(GoldDataUtils.getFamilyBottomText()));
            sub_indi_v86.setText(Html.fromHtml(GoldDataUtils.getFamilyIndiText()));
            sub_gold_v86.setText(Html.fromHtml(GoldDataUtils.getFamilyGoldText()));
            try {
                // Members of the final-price experiment see the gold value from its meta JSON;
                // others see the remote-config value. Any failure falls back to a fixed 999.
                if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_FINAL_PRICE_v2_4_06)){
                    goldPricev86.setText(getResources().getString(R.string.icon_rupee) + " " + DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_FINAL_PRICE_v2_4_06).getString("gold"));
            }else {

                    goldPricev86.setText(getResources().getString(R.string.icon_rupee) + " "+ ApplicationValues.remoteConfig.getString("GOLD_FINAL_PRICE"));
            }
        }catch (Exception e){
                Lg.logException(e);
                goldPricev86.setText(getResources().getString(R.string.icon_rupee) + " "+ "999");
            }
            indiPricev86.setText(getResources().getString(R.string.icon_rupee) + " " + basicPrice);
            // count numbers tiles in the set's iteration order, which HashSet does not fix, so
            // which specialities land in the first three tiles is not predictable.
            int count=0;
            for (String speciality : specilities) {
                addGridItem(Utilities.getSpecialityImage(speciality), speciality, count++, specilities.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders the fetched card: the banner image, the CTA text with click tracking, and one
     * icon-and-text row per list item after emptying the container. Any exception, such as a
     * missing list, switches to the old banner.
     */
    private void showGoldCard(DoctorProfileGoldCardModel goldUpsellModel) {

        try {
            ImageHelpers.loadImage(getActivity(),goldUpsellModel.getCtaBannerUrl(),goldBannerImage);
            goldCtaText.setText(Html.fromHtml(goldUpsellModel.getCtaText()));
            goldObjContainer.removeAllViews();
            setGoldClickTracking(goldCtaButton, "gold_cta_clicked_in_family_flow_details");
            for (DoctorProfileListItemModel item : goldUpsellModel.getList()) {
                View inflate = getLayoutInflater().inflate(R.layout.item_icon_text, null);
                ImageHelpers.loadImage(getActivity(), item.getIconUrl(), (ImageView) inflate.findViewById(R.id.icon));
                setHtmlText((TextView) inflate.findViewById(R.id.text), item.getText());
                goldObjContainer.addView(inflate);
            }
            goldCtaButton.setVisibility(View.VISIBLE);
            goldCtaButton.setAnimation(fadeAnimation);
            goldBannerImage.setVisibility(View.VISIBLE);
            goldBannerImage.setAnimation(fadeAnimation);
        }catch (Exception e)
        {
            showOldGoldBanner();
        }
    }

    /**
     * Returns false without fetching when the family-flow comparison experiment is off. Otherwise
     * it starts the fetch and returns true immediately, and the callback chooses the layout when
     * the data arrives.
     */
    private boolean loadPriceComparison() {
        if (!GoldExperimentController.isComparisonInFamilyFlowEnabled()) {
            return false;
        }
        PaymentGoldUpsellController.fetchPriceComparison(new PaymentGoldUpsellController.GoldPriceComparisonFetchCallback() {
            @Override
            public void onPriceComparisonFetched(PriceComparisonModel priceComparisonModel) {
                // The personalised variant ignores the fetched model and builds its content
                // entirely from local diagnoses in showFamilyPricing.
                if (GoldExperimentController.isFamilyFlowPersonalized()){
                    priceCompare_v86.setVisibility(View.VISIBLE);
                    priceCompare.setVisibility(View.GONE);
                    showFamilyPricing();
                }
                else {
                    priceCompare_v86.setVisibility(View.GONE);
                    priceCompare.setVisibility(View.VISIBLE);
                    protectionCardView.startAnimation(fadeAnimation);
                    frameDrGoldCard.setVisibility(View.GONE);

                    goldTitle.setText(Html.fromHtml(priceComparisonModel.getGoldTitle()));
                    goldSubtitle.setText(Html.fromHtml(priceComparisonModel.getGoldSubtitle()));
                    basicTitle.setText(Html.fromHtml(priceComparisonModel.getBasicTitle()));
                    basicSubtitle.setText(Html.fromHtml(priceComparisonModel.getBasicSubtitle()));
                    setupComparisonRecycler(getActivity(), recyclerViewBasic, false, priceComparisonModel);
                    setupComparisonRecycler(getActivity(), recyclerViewGold, true, priceComparisonModel);

                    goldCtaButton1.setVisibility(View.VISIBLE);
                    goldCtaButton1.setAnimation(fadeAnimation);


                    setGoldClickTracking(goldCtaButton1, "gold_cta_clicked_in_family_flow_dpt_comparison");
                    goldCtaText1.setText(GoldExperimentController.getComparisonCta(LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")));
                }
            }

            // A failed comparison fetch changes nothing, so the protection card keeps whatever it
            // already shows.
            @Override
            public void onError() {


            }
        });
        return true;
    }

    /**
     * FlexboxLayoutManager with WRAP lays items out in rows that wrap. isGold picks the gold or
     * basic list from the model and decides which adapter field is replaced.
     */
    private void setupComparisonRecycler(Activity activity, RecyclerView recyclerView, boolean isGold, PriceComparisonModel priceComparisonModel) {

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (isGold) {
            goldAdapter = new PriceComparisonViewHolder.StaggeredGridAdapter(priceComparisonModel.getGoldList(), activity.getLayoutInflater(),true);
            recyclerView.setAdapter(goldAdapter);
        } else {
            basicAdapter = new PriceComparisonViewHolder.StaggeredGridAdapter(priceComparisonModel.getBasicList(), activity.getLayoutInflater(),false);
            recyclerView.setAdapter(basicAdapter);
        }

    }

    /**
     * loads the fragment with details of the family member on entering the passed relation and name variable
     * Uses the {@link FamilyMemberManager} to fetch the family member details
     */
    private void loadFamilyMemberDetails() {

        // Son and daughter can have several stored members, so these lists are matched by name;
        // every other relation uses the first stored member.
        if (relation.equalsIgnoreCase("son") || relation.equalsIgnoreCase("daughter"))
        {

            // The health-edit control stays in the layout but is invisible for children.
            editHeathTextView.setVisibility(View.INVISIBLE);

            // The relation is upper-cased for this lookup, while the else branch passes it
            // unchanged.
            List<FamilyMember> familyMembers = FamilyMemberManager.getInstance().getFamilyDetail(relation.toUpperCase());

            for (int i=0; i<familyMembers.size(); i++)
            {
                // The name match is case-insensitive; if several members share the name, each
                // match rewrites the views, so the last one wins.
                if (familyMembers.get(i).getName().equalsIgnoreCase(memberName)) {
                    FamilyMember familyMember = familyMembers.get(i);
                    if (familyMember == null) {

                        continue;
                    }
                    // Stored gender is compared with the family_female and family_male resources,
                    // and the label shown comes from the separate female and male resources.
                    if (familyMember.getGender().equalsIgnoreCase(getActivity().getString(R.string.family_female))) {
                        text_gender.setText(getActivity().getString(R.string.female));
                    } else if (familyMember.getGender().equalsIgnoreCase(getActivity().getString(R.string.family_male))) {
                        text_gender.setText(getActivity().getString(R.string.male));
                    }
                    if (!familyMember.getName().isEmpty()) {
                        nameText.setText(familyMember.getName());

                        // Age is shown only when it is non-empty, not the text "null" and not -1;
                        // for example, "34" becomes 34 followed by the years_family text.
                        // Integer.valueOf needs a numeric string here.
                        if (!familyMember.getAge().isEmpty()&&!familyMember.getAge().equalsIgnoreCase("null") && Integer.valueOf(familyMember.getAge())!=-1) {

                            if (familyMember.getGender().equalsIgnoreCase(getActivity().getString(R.string.family_female))) {
                                ageTextView.setText(familyMember.getAge() + " " + getActivity().getString(R.string.years_family));

                            } else if (familyMember.getGender().equalsIgnoreCase(getActivity().getString(R.string.family_male))) {
                                ageTextView.setText(familyMember.getAge() + " " + getActivity().getString(R.string.years_family));

                            }

                        } else {

                            // Without a usable age, the field gets the gender label and is then
                            // hidden, so no age line appears.
                            if (familyMember.getGender().equalsIgnoreCase(getActivity().getString(R.string.family_female))) {
                                ageTextView.setText(getActivity().getString(R.string.female));
                            } else if (familyMember.getGender().equalsIgnoreCase(getActivity().getString(R.string.family_male))) {
                                ageTextView.setText(getActivity().getString(R.string.male));
                            }
                            ageTextView.setVisibility(View.GONE);
                        }
                    }
                }

            }




        }
        else {
            // Single-member relations always read familyMembers.get(0).
            editHeathTextView.setVisibility(View.VISIBLE);

            List<FamilyMember> familyMembers = FamilyMemberManager.getInstance().getFamilyDetail(relation);

            if (familyMembers.size() != 0) {

                if (familyMembers.get(0).getGender().equalsIgnoreCase(getActivity().getString(R.string.family_female))) {
                    text_gender.setText(getActivity().getString(R.string.female));
                } else if (familyMembers.get(0).getGender().equalsIgnoreCase(getActivity().getString(R.string.family_male))) {
                    text_gender.setText(getActivity().getString(R.string.male));
                }
                if (familyMembers.size() != 0 && !familyMembers.get(0).getName().isEmpty()) {
                    nameText.setText(familyMembers.get(0).getName());
                }

                if (familyMembers.size() != 0) {

                    if (!familyMembers.get(0).getAge().isEmpty()&&!familyMembers.get(0).getAge().equalsIgnoreCase("null") && Integer.valueOf(familyMembers.get(0).getAge())!=-1) {



                        // Gender may match either the localised resource or the literal
                        // FEMALE/MALE; every branch sets the same age text.
                        if (familyMembers.get(0).getGender().equalsIgnoreCase(getActivity().getString(R.string.family_female))) {
                            ageTextView.setText(familyMembers.get(0).getAge() + " " + getActivity().getString(R.string.years_family));

                        } else if (familyMembers.get(0).getGender().equalsIgnoreCase("FEMALE")) {
                            ageTextView.setText(familyMembers.get(0).getAge() + " " + getActivity().getString(R.string.years_family));

                        } else if (familyMembers.get(0).getGender().equalsIgnoreCase(getActivity().getString(R.string.family_male))) {
                            ageTextView.setText(familyMembers.get(0).getAge() + " " + getActivity().getString(R.string.years_family));

                        } else if (familyMembers.get(0).getGender().equalsIgnoreCase("MALE")) {
                            ageTextView.setText(familyMembers.get(0).getAge() + " " + getActivity().getString(R.string.years_family));

                        }

                    } else {

                        // The Hindi gender words are accepted here too; the field is hidden
                        // afterwards whatever text was set.
                        if (familyMembers.get(0).getGender().equalsIgnoreCase("FEMALE")) {
                            ageTextView.setText(getActivity().getString(R.string.female));
                        } else if (familyMembers.get(0).getGender().equalsIgnoreCase("MALE")) {
                            ageTextView.setText(getActivity().getString(R.string.male));
                        } else if (familyMembers.get(0).getGender().equalsIgnoreCase(getActivity().getString(R.string.family_female))) {
                            ageTextView.setText(getActivity().getString(R.string.female));
                        } else if (familyMembers.get(0).getGender().equalsIgnoreCase(getActivity().getString(R.string.family_male))) {
                            ageTextView.setText(getActivity().getString(R.string.male));
                        } else if (familyMembers.get(0).getGender().equalsIgnoreCase("स्त्री")) {
                            ageTextView.setText(getActivity().getString(R.string.female));
                        } else if (familyMembers.get(0).getGender().equalsIgnoreCase("पुरुष")) {
                            ageTextView.setText(getActivity().getString(R.string.male));
                        }
                        ageTextView.setVisibility(View.GONE);
                    }

                }
            }
        }
    }



    /**
     * Adds one tile for index 0 to 3 and ignores the rest, so the grid never exceeds four tiles.
     * Indexes 0 to 2 show their own image and speciality name. At index 3 with size other than 3,
     * the tile becomes a summary: with 6 specialities its label is "3 more" and it loads a fixed
     * image URL instead of the speciality's.
     */
    void addGridItem(String url, String text, int index, int size) {
        if (index > 3) {
            return;
        }
        // Inflated with priceCompare_v86 only to resolve layout params (attachToRoot false); the
        // tile is then added to grid.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_image_text_vert, priceCompare_v86, false);
        if (index <= 1) {
            ImageHelpers.loadImage(getActivity(), url, (ImageView) inflate.findViewById(R.id.iv));
            ((TextView) inflate.findViewById(R.id.tv)).setText(text);
            grid.addView(inflate);
        } else if (index == 2) {
            ImageHelpers.loadImage(getActivity(), url, (ImageView) inflate.findViewById(R.id.iv));
            ((TextView) inflate.findViewById(R.id.tv)).setText(text);
            grid.addView(inflate);
        } else if (index == 3) {
            String txt;
            if (size != 3) {
                txt = (size - index) + " more";
            } else {
                txt = text;
            }
            ImageHelpers.loadImage(getActivity(), size != 3 ? "https://firebasestorage.googleapis.com/v0/b/sample-project.appspot.com/o/gold%2Fstore%2FAllHealth%2FGenmed4x.png?alt=media&token=STORAGE_TOKEN_PLACEHOLDER" : url, (ImageView) inflate.findViewById(R.id.iv));
            ((TextView) inflate.findViewById(R.id.tv)).setText(txt);
            grid.addView(inflate);
        }
    }
    /**
     * Fallback for doctor-profile card failures and upsell setup errors: it reveals the static
     * banner and fades in the protection card.
     */
    void showOldGoldBanner() {
        old_gold_banner.setVisibility(View.VISIBLE);
        protectionCardView.startAnimation(fadeAnimation);
    }
    /**
     * From API 24 the compact HTML mode is used; older devices fall back to the one-argument
     * fromHtml.
     */
    void setHtmlText(TextView tv, String htmltext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(htmltext, Html.FROM_HTML_MODE_COMPACT));
            return;
        }
        tv.setText(Html.fromHtml(htmltext));
    }
    /**
     * Opens ParseDeepLinkActivity with the gold health package link, and isFromApp true marks the
     * navigation as in-app; setGoldClickTracking and openHealthPackageScreen open the same link.
     */
    @OnClick
    public void buyNow() {
        Intent intent = new Intent(getActivity(), ParseDeepLinkActivity.class);
        intent.setData(Uri.parse("http://app.example/package?name=sample-gold&type=health"));
        intent.putExtra("isFromApp", true);
        startActivity(intent);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment, not the activity, must implement FamilyDetailFragmentInterface; any
        // other parent type makes this cast throw ClassCastException.
        detailListener = (FamilyDetailFragmentInterface) getParentFragment();

        // Events logged from this fragment inside the gold bottom sheet use the gold_store tag
        // instead of the class name.
        if(getActivity() instanceof GoldBottomSheetActivity)
        {
            logTag = "gold_store";
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments relation stays null, and the load methods dereference it in
        // onViewCreated, so callers must supply relation and name.
        if (getArguments() != null) {
            relation = getArguments().getString("relation");
            memberName = getArguments().getString("name");
            position = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(layoutId, container, false);

        // Binding has to happen before onViewCreated, because every load method writes to these
        // fields.
        ButterKnife.bind(this, mainView);

        if (getActivity() != null) {
            // Sets IsFamilyDetail to true in MYPREFS on every view creation; commit writes
            // synchronously. Nothing in this class resets it.
            prefs = getActivity().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putBoolean("IsFamilyDetail",true);
            prefsEditor.commit();
        }



        return mainView;
    }



    @Override
    public void onDestroyView() {
        // The Firebase callbacks touch bound views, so the listener is detached before the views
        // are destroyed; both fields are null for relations without a node.
        if (healthConditionsRef != null && healthConditionsListener != null) {
            healthConditionsRef.removeEventListener(healthConditionsListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment no longer refers to its parent.
        detailListener = null;
    }

    /**
     * Sticky, so a payment event posted before registration is still delivered when onStart
     * registers. A SUCCESS hides the upsell card, and the event is then removed from the sticky
     * store so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent paymentEvent) {
        try {
            if(getActivity() == null || getActivity().isFinishing()){
                return;
            }

                if (paymentEvent != null) {
                    PaymentEvent.Status status = paymentEvent.getStatus();
                    if (status.equals(PaymentEvent.Status.SUCCESS)) {
                        protectionCardView.setVisibility(View.GONE);
                    }
                }
                App.getEventBus().removeStickyEvent(paymentEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // Registration lasts from onStart to onStop. An error such as registering twice is
            // printed and ignored.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        App.getEventBus().unregister(this);
        super.onStop();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Member details and the three record fetches start first, then the Firebase listener;
        // each fetch fills only its own list and card.
        loadFamilyMemberDetails();
        loadPrescriptions("Prescription");
        loadLabReports("report");
        loadInvoices("invoice");
        fetchFamilyHealthConditions();
        // Loaded before setupGoldUpsell because that method's callbacks start this animation.
        fadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        basicDetailCardView.startAnimation(fadeAnimation);
        prescriptionCardView.startAnimation(fadeAnimation);
        invoiceCardView.startAnimation(fadeAnimation);
        labReportCardView.startAnimation(fadeAnimation);

        healthSummaryCardView.startAnimation(fadeAnimation);
        setupGoldUpsell();
        // Outside India the protection card is hidden even though setupGoldUpsell has already
        // started its fetches.
        if (!Utilities.isIndiaCountry()&&protectionCardView!=null) {
            protectionCardView.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void openFamilyEditFragment()
    {
        // Needs ApplicationValues.currentPatient and an attached parent, because detailListener is
        // null after onDetach.
        EventReporterUtilities.reportEvent("BasicDetailEdit", ApplicationValues.currentPatient.getId(), "", logTag);

        detailListener.openFamilyEditScreen(relation, position);
    }

    @OnClick
    public void openHealthPackageScreen()
    {
        EventReporterUtilities.reportEvent("GoldBannerClicked", ApplicationValues.currentPatient.getId(), "", logTag);
        Intent intentPolicyHistory = new Intent(getActivity(), ParseDeepLinkActivity.class);
        intentPolicyHistory.setData(Uri.parse("http://app.example/package?name=sample-gold&type=health"));
        intentPolicyHistory.putExtra("isFromApp", true);
        startActivity(intentPolicyHistory);
    }
    @OnClick
    public void openHealthSummaryFragment()
    {
        // Passes whatever name loadFamilyMemberDetails put in the view, or the layout's own text
        // if no member matched.
        detailListener.openHealthSummaryScreen(nameText.getText().toString(), relation);
    }


    @OnClick
    public void viewAllInvoice() {
        // Passes the full filtered invoice list, not the three-item preview; it is empty until the
        // fetch has succeeded.
        FamilyFlowPresciptionListingActivity.start(getActivity(), invoiceList, FamilyFlowPresciptionListingActivity.FamilyFLowDetails.INVOICE);
    }
    @OnClick
    public void viewAllLabReports() {
        FamilyFlowPresciptionListingActivity.start(getActivity(), labReportList, FamilyFlowPresciptionListingActivity.FamilyFLowDetails.LABREPORTS);


    }

    @OnClick
    public void viewAllPrescription(){
        FamilyFlowPresciptionListingActivity.start(getActivity(), prescriptionList, FamilyFlowPresciptionListingActivity.FamilyFLowDetails.PRESCRIPTION);
    }

    /**
     * Fetches records of one bill type and keeps those whose recordFor matches the relation: wife
     * and husband share records, MYSELF accepts me, Myself or self, and the others need an exact
     * case-insensitive match. Every record gets the response's base URL as its S3 path. The card
     * shows up to three matches, and more than three reveals the view-all row.
     */
    private void loadPrescriptions(String billType) {

        RestAPIUtilsV2.fetchMedicalRecords(billType, new DANetworkInterface() {
            @Override
            public void onResult(int requestCode, Object resultData)
            {

            }

            @Override
            public void onResponse(DANetworkResponse response)
            {
                try {
                    if (response != null) {
                        // Only success == 1 with non-empty data is parsed; onError and onResult do
                        // nothing, so the card keeps its layout state.
                        if (response.success == 1) {
                            if (!TextUtils.isEmpty(response.data)) {

                                Gson gson = new GsonBuilder().create();

                                MRListResponse listResponse = gson.fromJson(response.data, MRListResponse.class);

                                // Cleared only once a response has parsed, so a failed call keeps
                                // the earlier list for viewAllPrescription.
                                prescriptionList.clear();

                                if(listResponse.getSuccess() == 1) {

                                    // An empty server list hides the recycler and shows the
                                    // no-prescription text.
                                    if (listResponse.getData().getList().size() == 0) {
                                        prescriptionRecyclerView.setVisibility(View.GONE);

                                        noPrescriptionText.setVisibility(View.VISIBLE);
                                        noPrescriptionText.setText(R.string.no_prescription_present_text);
                                    } else {

                                        if (listResponse.getData() != null && listResponse.getData().getList().size()>0) {

                                            prescriptionRecyclerView.setVisibility(View.VISIBLE);
                                            // The empty-state text is set first and stays visible
                                            // only if nothing matches, because each match below
                                            // hides it.
                                            noPrescriptionText.setText(R.string.no_prescription_present_text);

                                            String basePath = listResponse.getData().getUrl();

                                            for (int i = 0; i < listResponse.getData().getList().size(); i++) {
                                                MRObject mrObject= listResponse.getData().getList().get(i);
                                                // Every record gets the base path, matched or not,
                                                // before the relation filter runs.
                                                mrObject.setS3Path(basePath);

                                                // Example: for WIFE, records for wife and husband
                                                // both pass; for SON, only son records pass.
                                                if(relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString()) || relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString()))
                                                {
                                                    if(mrObject.getRecordFor().equalsIgnoreCase("wife") || mrObject.getRecordFor().equalsIgnoreCase("husband")){


                                                        prescriptionList.add(mrObject);
                                                        noPrescriptionText.setVisibility(View.GONE);
                                                    }
                                                }
                                                else if(relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString()))
                                                {
                                                    // Self records may be labelled me, Myself or self,
                                                    // all compared case-insensitively.
                                                    if(mrObject.getRecordFor().equalsIgnoreCase("me") || mrObject.getRecordFor().equalsIgnoreCase("Myself") || mrObject.getRecordFor().equalsIgnoreCase("self") ){
                                                        prescriptionList.add(mrObject);
                                                        noPrescriptionText.setVisibility(View.GONE);
                                                    }
                                                }
                                                else if(relation.equalsIgnoreCase(FamilyMember.Relation.MOTHER.toString()))
                                                {
                                                    if(mrObject.getRecordFor().equalsIgnoreCase("mother")){
                                                        prescriptionList.add(mrObject);
                                                        noPrescriptionText.setVisibility(View.GONE);
                                                    }
                                                }
                                                else if(relation.equalsIgnoreCase(FamilyMember.Relation.FATHER.toString()))
                                                {
                                                    if(mrObject.getRecordFor().equalsIgnoreCase("father")){
                                                        prescriptionList.add(mrObject);
                                                        noPrescriptionText.setVisibility(View.GONE);
                                                    }
                                                }
                                                else if(relation.equalsIgnoreCase(FamilyMember.Relation.SON.toString()))
                                                {
                                                    if(listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("son")){

                                                        prescriptionList.add(mrObject);
                                                        noPrescriptionText.setVisibility(View.GONE);
                                                    }
                                                }

                                                else if(relation.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString()))
                                                {
                                                    if(listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("daughter")){
                                                        prescriptionList.add(mrObject);
                                                        noPrescriptionText.setVisibility(View.GONE);
                                                    }
                                                }

                                            }
                                        }


                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                                        prescriptionRecyclerView.setLayoutManager(layoutManager);
                                        prescriptionRecyclerView.setItemAnimator(new DefaultItemAnimator());

                                        // Up to three matches go straight to the adapter. Zero
                                        // matches give an empty adapter, with the no-prescription
                                        // text left visible.
                                        if(prescriptionList.size()<=3)
                                        {
                                            PrescriptionAdapter prescriptionAdapter = new PrescriptionAdapter(prescriptionList, getActivity());
                                            prescriptionRecyclerView.setAdapter(prescriptionAdapter);

                                        }else
                                        {
                                            // only the first three records are shown here
                                            ArrayList<MRObject> smallerList = new ArrayList<MRObject>();
                                            smallerList.clear();
                                            // The first three matches, in response order, form the
                                            // preview and the view-all row appears;
                                            // prescriptionList keeps every match for the full
                                            // listing.
                                            for (int i=0;i<3;i++)
                                            {
                                                smallerList.add(prescriptionList.get(i));
                                            }
                                            rel_prescription.setVisibility(View.VISIBLE);

                                            PrescriptionAdapter prescriptionAdapter = new PrescriptionAdapter(smallerList, getActivity());
                                            prescriptionRecyclerView.setAdapter(prescriptionAdapter);

                                        }



                                    }
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code) {

            }
        });

    }

    /**
     * Same filtering and three-item preview as loadPrescriptions, for invoices. Here the recycler
     * is made visible after the loop, and the adapter is set only while an activity is attached.
     */
    private void loadInvoices(String billType){



        RestAPIUtilsV2.fetchMedicalRecords(billType, new DANetworkInterface() {
            @Override
            public void onResult(int requestCode, Object resultData)
            {

            }

            @Override
            public void onResponse(DANetworkResponse response)
            {
                try {
                    if (response != null) {
                        if (response.success == 1) {
                            if (!TextUtils.isEmpty(response.data)) {

                                Gson gson = new GsonBuilder().create();

                                MRListResponse listResponse = gson.fromJson(response.data, MRListResponse.class);
                                // Cleared before the success check, so a parsed response with
                                // success other than 1 still empties the list.
                                invoiceList.clear();



                                if(listResponse.getSuccess() == 1)
                                {

                                    if(listResponse.getData().getList().size() == 0)
                                    {
                                        invoiceRecyclerView.setVisibility(View.GONE);

                                        noInvoiceText.setVisibility(View.VISIBLE);
                                        noInvoiceText.setText(R.string.no_invoice_present);


                                    }else
                                    {
                                        if (listResponse.getData() != null && listResponse.getData().getList().size()>0)
                                        {
                                            noInvoiceText.setText(R.string.no_invoice_present);

                                            String basePath = listResponse.getData().getUrl();

                                            for (int i=0;i<listResponse.getData().getList().size();i++)
                                            {
                                                MRObject mrObject= listResponse.getData().getList().get(i);
                                                mrObject.setS3Path(basePath);

                                                if(relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString()) || relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString()))
                                                {
                                                    if(listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("wife") ||listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("husband"))
                                                    {

                                                        invoiceList.add(mrObject);
                                                        noInvoiceText.setVisibility(View.GONE);
                                                    }
                                                }
                                                else if(relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString()))
                                                {

                                                    if(listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("me") || listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("Myself") || listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("self") ){

                                                        invoiceList.add(mrObject);
                                                        noInvoiceText.setVisibility(View.GONE);
                                                    }
                                                }
                                                else if(relation.equalsIgnoreCase(FamilyMember.Relation.MOTHER.toString()))
                                                {
                                                    if(listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("mother")){
                                                        invoiceList.add(mrObject);

                                                        noInvoiceText.setVisibility(View.GONE);
                                                    }
                                                }
                                                else if(relation.equalsIgnoreCase(FamilyMember.Relation.FATHER.toString()))
                                                {
                                                    if(listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("father")){
                                                        invoiceList.add(mrObject);
                                                        noInvoiceText.setVisibility(View.GONE);
                                                    }
                                                }
                                                else if(relation.equalsIgnoreCase(FamilyMember.Relation.SON.toString()))
                                                {
                                                    if(listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("son")){
                                                        invoiceList.add(mrObject);

                                                        noInvoiceText.setVisibility(View.GONE);
                                                    }
                                                }

                                                else if(relation.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString()))
                                                {
                                                    if(listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("daughter")){

                                                        invoiceList.add(mrObject);
                                                        noInvoiceText.setVisibility(View.GONE);
                                                    }
                                                }

                                            }

                                            // Shown even when nothing matched; the no-invoice text
                                            // then stays visible beside an empty list.
                                            invoiceRecyclerView.setVisibility(View.VISIBLE);


                                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                                            invoiceRecyclerView.setLayoutManager(layoutManager);
                                            invoiceRecyclerView.setItemAnimator(new DefaultItemAnimator());
                                            // getActivity() returns null once the fragment is
                                            // detached; the adapter is then skipped while the list
                                            // itself stays filled.
                                            if(getActivity() != null)
                                            {
                                                if(invoiceList.size()<=3)
                                                {
                                                    InvoiceAdapter invoiceAdapter = new InvoiceAdapter(invoiceList, getActivity());
                                                    invoiceRecyclerView.setAdapter(invoiceAdapter);


                                                } else
                                                {
                                                    // only the first three records are shown here
                                                    ArrayList<MRObject> smallerList = new ArrayList<MRObject>();
                                                    smallerList.clear();
                                                    for (int i=0;i<3;i++)
                                                    {
                                                        smallerList.add(invoiceList.get(i));
                                                    }
                                                    rel_invoice.setVisibility(View.VISIBLE);

                                                    InvoiceAdapter invoiceAdapter = new InvoiceAdapter(smallerList, getActivity());
                                                    invoiceRecyclerView.setAdapter(invoiceAdapter);

                                                }

                                            }

                                        }

                                    }


                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code) {

            }
        });

    }

    /**
     * Same filtering and three-item preview as loadInvoices, for lab reports, with an added null
     * check on the parsed response.
     */
    private void loadLabReports(String billType){


        RestAPIUtilsV2.fetchMedicalRecords(billType, new DANetworkInterface() {
            @Override
            public void onResult(int requestCode, Object resultData)
            {

            }

            @Override
            public void onResponse(DANetworkResponse response)
            {
                try {
                    if (response != null) {
                        if (response.success == 1) {
                            if (!TextUtils.isEmpty(response.data)) {

                                Gson gson = new GsonBuilder().create();

                                MRListResponse listResponse = gson.fromJson(response.data, MRListResponse.class);
                                labReportList.clear();

                                // Gson returns null for a body that is just the JSON null literal,
                                // and TextUtils.isEmpty does not catch that case, so this check
                                // does.
                                if(listResponse != null)
                                {
                                    if(listResponse.getSuccess() == 1)
                                    {

                                        if(listResponse.getData().getList().size() == 0)
                                        {
                                            labReportsRecyclerView.setVisibility(View.GONE);

                                            noLabReportsText.setVisibility(View.VISIBLE);
                                            noLabReportsText.setText(R.string.no_labs_reports_present_text);


                                        }else
                                        {
                                            if (listResponse.getData() != null && listResponse.getData().getList().size()>0) {

                                                String basePath = listResponse.getData().getUrl();

                                                noLabReportsText.setText(R.string.no_labs_reports_present_text);

                                                for(int i = 0; i<listResponse.getData().getList().size(); i++){

                                                    MRObject mrObject= listResponse.getData().getList().get(i);
                                                    mrObject.setS3Path(basePath);

                                                    if(relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString()) || relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString()))
                                                    {
                                                        if(listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("wife") ||listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("husband"))
                                                        {
                                                            labReportList.add(mrObject);
                                                            noLabReportsText.setVisibility(View.GONE);
                                                        }
                                                    }
                                                    else if(relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString()))
                                                    {

                                                        if(listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("me") || listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("Myself") || listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("self") ){

                                                            labReportList.add(mrObject);
                                                            noLabReportsText.setVisibility(View.GONE);

                                                        }
                                                    }
                                                    else if(relation.equalsIgnoreCase(FamilyMember.Relation.MOTHER.toString()))
                                                    {
                                                        if(listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("mother")){

                                                            labReportList.add(mrObject);
                                                            noLabReportsText.setVisibility(View.GONE);
                                                        }
                                                    }
                                                    else if(relation.equalsIgnoreCase(FamilyMember.Relation.FATHER.toString()))
                                                    {
                                                        if(listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("father")){

                                                            labReportList.add(mrObject);
                                                            noLabReportsText.setVisibility(View.GONE);
                                                        }
                                                    }
                                                    else if(relation.equalsIgnoreCase(FamilyMember.Relation.SON.toString()))
                                                    {
                                                        if(listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("son")){

                                                            labReportList.add(mrObject);
                                                            noLabReportsText.setVisibility(View.GONE);
                                                        }
                                                    }

                                                    else if(relation.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString()))
                                                    {
                                                        if(listResponse.getData().getList().get(i).getRecordFor().equalsIgnoreCase("daughter")){

                                                            labReportList.add(mrObject);
                                                            noLabReportsText.setVisibility(View.GONE);
                                                        }
                                                    }

                                                }
                                            }
                                            // Reached for any non-empty server list, even if no
                                            // report matched this relation.
                                            labReportsRecyclerView.setVisibility(View.VISIBLE);


                                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                                            labReportsRecyclerView.setLayoutManager(layoutManager);
                                            labReportsRecyclerView.setItemAnimator(new DefaultItemAnimator());

                                            if(labReportList.size()<=3)
                                            {
                                                LabReportsAdapter labReportAdapter = new LabReportsAdapter(labReportList, getActivity());
                                                labReportsRecyclerView.setAdapter(labReportAdapter);

                                            }else
                                            {
                                                // only the first three records are shown here
                                                ArrayList<MRObject> smallerList = new ArrayList<MRObject>();
                                                smallerList.clear();
                                                for (int i=0;i<3;i++)
                                                {
                                                    smallerList.add(labReportList.get(i));
                                                }
                                                rel_lab_reports.setVisibility(View.VISIBLE);

                                                LabReportsAdapter labReportAdapter = new LabReportsAdapter(smallerList, getActivity());
                                                labReportsRecyclerView.setAdapter(labReportAdapter);

                                            }

                                        }

                                    }

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code) {

            }
        });






    }

    /**
     * Replaces any existing click listener on the view: each tap reports the given event with
     * empty ids and opens the gold package deep link.
     */
    private void setGoldClickTracking(View clickableView, final String event) {
        clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporterUtilities.reportEvent(event,  "", "", "FamilyDetailsFragment");
                Intent intent = new Intent(getActivity(), ParseDeepLinkActivity.class);
                intent.setData(Uri.parse("http://app.example/package?name=sample-gold&type=health"));
                intent.putExtra("isFromApp", true);
                startActivity(intent);
            }
        });
    }


    /**
     * The three AnimationListener callbacks do nothing; they exist only to satisfy the interface.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

  /**
   * Implemented by the parent fragment and cast in onAttach; the fragment hands edit and
   * health-summary navigation to it.
   */
  public interface FamilyDetailFragmentInterface
    {
        /**
         * position is the value read from the fragment's arguments.
         */
        void openFamilyEditScreen(String relation, int position);

        /**
         * memberName is the name text currently shown in nameText.
         */
        void openHealthSummaryScreen(String memberName,String relation);
    }
}

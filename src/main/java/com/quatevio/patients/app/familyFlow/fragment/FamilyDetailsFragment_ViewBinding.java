/*
 * Looks up the views of a family-details layout by resource id, stores them in the fields of a
 * FamilyDetailsFragment, and sends clicks on seven of those views to fragment methods. The
 * constructor does all lookups against one source view. Each view that gets a click handler is
 * also kept in a field of this class. unbind reverses the work in one pass: it drops the target,
 * nulls every bound fragment field, and detaches the seven listeners. The class supports exactly
 * one bind followed by one unbind; a second unbind throws.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

import org.apmem.tools.layouts.FlowLayout;

public class FamilyDetailsFragment_ViewBinding implements Unbinder{
    /**
     * Holds the fragment until unbind runs. A null value here is the only signal that bindings
     * were already cleared, and unbind checks it before doing anything else.
     */
    private FamilyDetailsFragment target;
    /**
     * The fields from here through healthEditView exist only so unbind can reach the clickable
     * views again and remove their listeners. The constructor sets each of them once, and unbind
     * nulls them.
     */
    private View editView;
    private View labBannerView;
    private View prescriptionView;
    private View labReportsView;
    private View invoiceView;
    private View buyNowView;
    private View healthEditView;

    /**
     * The source should be the root of the inflated layout, because every id is looked up beneath
     * it. The Utils find helpers throw when a required id is absent or has the wrong type. The
     * quoted description string is used only to build that error message, so a broken layout fails
     * here, during binding, and not later on a null field.
     */
    public FamilyDetailsFragment_ViewBinding(final FamilyDetailsFragment target, View source) {
        this.target = target;

        target.editDetailTextView = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.edit_basic_detail, "field 'editDetailTextView'", CustomSexyTextView.class);
        // This view is both a fragment field and a click target. It is found once and then cast
        // separately, so one lookup serves both. That is also why the description names the field
        // and the method together.
        View view = Utils.findRequiredView(source, com.quatevio.patients.R.id.lin_health_edit, "field 'editHeathTextView' and method 'openHealthSummaryFragment'");
        target.editHeathTextView = Utils.castView(view, com.quatevio.patients.R.id.lin_health_edit, "field 'editHeathTextView'", LinearLayout.class);
        healthEditView = view;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier
        // debounced click is still in effect. This stops a quick double tap from running the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener calls the constructor's final target parameter, not this.target.
                // Nulling the field in unbind therefore does not disable it; unbind must remove
                // the listener itself.
                target.openHealthSummaryFragment();
            }
        });
        target.nameText = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.text_view_name, "field 'nameText'", TextView.class);
        target.basicDetailCardView = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.basic_details_card_view, "field 'basicDetailCardView'", RelativeLayout.class);
        target.healthSummaryCardView = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.health_summary_card_view, "field 'healthSummaryCardView'", RelativeLayout.class);
        target.protectionCardView = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.protection_card_view, "field 'protectionCardView'", ConstraintLayout.class);
        target.prescriptionCardView = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.prescription_card_view, "field 'prescriptionCardView'", RelativeLayout.class);
        target.labReportCardView = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.lab_reports_card_view, "field 'labReportCardView'", RelativeLayout.class);
        target.invoiceCardView = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.invoice_card_view, "field 'invoiceCardView'", RelativeLayout.class);
        target.ageTextView = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.text_age, "field 'ageTextView'", CustomSexyTextView.class);
        // The fragment field linearLayout and the health_summary_layout id name different things.
        // Match fields by the id argument, not by the field name.
        target.linearLayout =Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.health_summary_layout, "field 'linearLayout'", LinearLayout.class);
        target.healthSummaryStatus =Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.health_summary_status, "field 'healthSummaryStatus'", LinearLayout.class);
        target.prescriptionRecyclerView = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.prescription_recycler_view, "field 'prescriptionRecyclerView'", RecyclerView.class);
        target.labReportsRecyclerView = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.lab_reports_recycler_view, "field 'labReportsRecyclerView'", RecyclerView.class);
        target.invoiceRecyclerView = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.invoice_recycler_view, "field 'invoiceRecyclerView'", RecyclerView.class);
        target.noInvoiceText = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.text_no_invoice, "field 'noInvoiceText'", TextView.class);
        target.noPrescriptionText = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.text_no_prescription, "field 'noPrescriptionText'", TextView.class);
        target.noLabReportsText = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.text_no_lab_reports, "field 'noLabReportsText'", TextView.class);
        target.text_gender = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.text_gender, "field 'text_gender'", CustomSexyTextView.class);
        target.goldObjContainer = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.gold_obj_container, "field 'goldObjContainer'", LinearLayout.class);
        target.arrowImage = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.arrow_image_see_more, "field 'arrowImage'", ImageView.class);
        // Unlike the other clickable views, the lab banner goes to its fragment field as a plain
        // View, with no castView step.
        View view2 = Utils.findRequiredView(source, com.quatevio.patients.R.id.lab_banner_image_view, "field 'lab_banner_image_view' and method 'openHealthPackageScreen'");
        target.lab_banner_image_view = view2;
        labBannerView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openHealthPackageScreen();
            }
        });
        // These lookups use findRequiredView without a class argument. Any view type in the layout
        // is accepted, and only presence is checked.
        target.old_gold_banner = Utils.findRequiredView(source, com.quatevio.patients.R.id.old_gold_banner, "field 'old_gold_banner'");
        target.frameDrGoldCard = Utils.findRequiredView(source, com.quatevio.patients.R.id.frameDrGoldCard, "field 'frameDrGoldCard'");
        target.goldCtaText = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.goldCtaText, "field 'goldCtaText'", TextView.class);
        target.goldCtaButton = Utils.findRequiredView(source, com.quatevio.patients.R.id.goldCtaButton, "field 'goldCtaButton'");
        target.goldBannerImage = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.goldBannerImage, "field 'goldBannerImage'", ImageView.class);
        target.priceCompare = Utils.findRequiredView(source, com.quatevio.patients.R.id.priceCompare, "field 'priceCompare'");
        // Any ViewGroup subclass at this id passes the cast. The layout can therefore change the
        // container type without touching this line.
        target.priceCompare_v86 = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.priceCompare_v86, "field 'priceCompare_v86'", ViewGroup.class);
        target.basicSubtitle = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.basicSubtitle, "field 'basicSubtitle'", TextView.class);
        target.goldSubtitle = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.goldSubtitle, "field 'goldSubtitle'", TextView.class);
        target.goldTitle = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.goldTitle, "field 'goldTitle'", TextView.class);
        target.basicTitle = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.basicTitle, "field 'basicTitle'", TextView.class);
        target.recyclerViewBasic = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.recyclerViewBasic, "field 'recyclerViewBasic'", RecyclerView.class);
        target.recyclerViewGold = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.recyclerViewGold, "field 'recyclerViewGold'", RecyclerView.class);
        target.goldCtaButton1 = Utils.findRequiredView(source, com.quatevio.patients.R.id.goldCtaButton1, "field 'goldCtaButton1'");
        target.goldCtaText1 = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.goldCtaText1, "field 'goldCtaText1'", TextView.class);
        target.your_family_v86 = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.your_family_v86, "field 'your_family_v86'", CustomSexyTextView.class);
        target.goldPricev86 = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.goldPricev86, "field 'goldPricev86'", TextView.class);
        target.tvFinalGold = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.tvFinalGold, "field 'tvFinalGold'", TextView.class);
        target.sub_indi_v86 = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.sub_indi_v86, "field 'sub_indi_v86'", TextView.class);
        target.sub_gold_v86 = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.sub_gold_v86, "field 'sub_gold_v86'", TextView.class);
        // The field goldCta is bound to the btn_start_consultation id, not an id that matches its
        // name. A rename in the layout must update this id, not the field name.
        target.goldCta = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.btn_start_consultation, "field 'goldCta'", Button.class);
        target.indiPricev86 = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.indiPricev86, "field 'indiPricev86'", TextView.class);
        target.grid = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.grid, "field 'grid'", LinearLayout.class);
        // FlowLayout comes from the org.apmem library. If the layout uses a different container at
        // this id, binding fails with a class-cast error at this line.
        target.flw_health_issues = Utils.findRequiredViewAsType(source, com.quatevio.patients.R.id.flw_health_issues, "field 'flw_health_issues'", FlowLayout.class);
        // The three "view all" rows repeat the pattern used for lin_health_edit: one lookup, a
        // cast into the fragment field, a copy kept for unbind, and a debounced click routed to
        // the fragment.
        View view3 = Utils.findRequiredView(source, com.quatevio.patients.R.id.rel_prescription, "field 'rel_prescription' and method 'viewAllPrescription'");
        target.rel_prescription = Utils.castView(view3, com.quatevio.patients.R.id.rel_prescription, "field 'rel_prescription'", RelativeLayout.class);
        prescriptionView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewAllPrescription();
            }
        });
        View view4 = Utils.findRequiredView(source, com.quatevio.patients.R.id.rel_lab_reports, "field 'rel_lab_reports' and method 'viewAllLabReports'");
        target.rel_lab_reports = Utils.castView(view4, com.quatevio.patients.R.id.rel_lab_reports, "field 'rel_lab_reports'", RelativeLayout.class);
        labReportsView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewAllLabReports();
            }
        });
        View view5 = Utils.findRequiredView(source, com.quatevio.patients.R.id.rel_invoice, "field 'rel_invoice' and method 'viewAllInvoice'");
        target.rel_invoice = Utils.castView(view5, com.quatevio.patients.R.id.rel_invoice, "field 'rel_invoice'", RelativeLayout.class);
        invoiceView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewAllInvoice();
            }
        });
        // lin_edit has no fragment field, only a handler. The description therefore names just the
        // method, and the view is kept only in editView.
        View view6 = Utils.findRequiredView(source, com.quatevio.patients.R.id.lin_edit, "method 'openFamilyEditFragment'");
        editView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openFamilyEditFragment();
            }
        });
        // The buy-now button is handled like lin_edit: a click binding with no fragment field. It
        // is reachable later only through buyNowView.
        View view7 = Utils.findRequiredView(source, com.quatevio.patients.R.id.buy_now_button, "method 'buyNow'");
        buyNowView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buyNow();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local before the field is nulled. The rest of the method can
        // still clear the fragment, and any later call sees null. For example, a first unbind
        // clears everything; a second reads null and throws IllegalStateException.
        FamilyDetailsFragment target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling these fragment fields lets the old view hierarchy be garbage collected when the
        // fragment outlives its view, for example after its view is destroyed. Any fragment code
        // that runs after unbind must expect these fields to be null.
        target.editDetailTextView = null;
        target.editHeathTextView = null;
        target.nameText = null;
        target.basicDetailCardView = null;
        target.healthSummaryCardView = null;
        target.protectionCardView = null;
        target.prescriptionCardView = null;
        target.labReportCardView = null;
        target.invoiceCardView = null;
        target.ageTextView = null;
        target.linearLayout = null;
        target.healthSummaryStatus = null;
        target.prescriptionRecyclerView = null;
        target.labReportsRecyclerView = null;
        target.invoiceRecyclerView = null;
        target.noInvoiceText = null;
        target.noPrescriptionText = null;
        target.noLabReportsText = null;
        target.text_gender = null;
        target.goldObjContainer = null;
        target.arrowImage = null;
        target.lab_banner_image_view = null;
        target.old_gold_banner = null;
        target.frameDrGoldCard = null;
        target.goldCtaText = null;
        target.goldCtaButton = null;
        target.goldBannerImage = null;
        target.priceCompare = null;
        target.priceCompare_v86 = null;
        target.basicSubtitle = null;
        target.goldSubtitle = null;
        target.goldTitle = null;
        target.basicTitle = null;
        target.recyclerViewBasic = null;
        target.recyclerViewGold = null;
        target.goldCtaButton1 = null;
        target.goldCtaText1 = null;
        target.your_family_v86 = null;
        target.goldPricev86 = null;
        target.tvFinalGold = null;
        target.sub_indi_v86 = null;
        target.sub_gold_v86 = null;
        target.goldCta = null;
        target.indiPricev86 = null;
        target.grid = null;
        target.flw_health_issues = null;
        target.rel_prescription = null;
        target.rel_lab_reports = null;
        target.rel_invoice = null;
        // Each stored clickable view has its listener removed before the stored reference is
        // dropped. The anonymous listeners capture the fragment, so leaving them attached would
        // keep it reachable from the views. This must happen before the field is nulled, because
        // the field is the only handle to the view left here.
        healthEditView.setOnClickListener(null);
        healthEditView = null;
        labBannerView.setOnClickListener(null);
        labBannerView = null;
        prescriptionView.setOnClickListener(null);
        prescriptionView = null;
        labReportsView.setOnClickListener(null);
        labReportsView = null;
        invoiceView.setOnClickListener(null);
        invoiceView = null;
        editView.setOnClickListener(null);
        editView = null;
        // The buy-now button is the last listener removed. The order among these seven pairs does
        // not matter, but each setOnClickListener(null) must come before its own field is nulled.
        buyNowView.setOnClickListener(null);
        buyNowView = null;
    }
}

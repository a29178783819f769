/*
 * Declares typed references for the views of a detail layout and a bindable package model that an
 * implementing subclass fills. The constructor passes the binding component, root and local field
 * count to ViewDataBinding, then copies each view argument into a public final field, often under
 * a different name than its parameter, so callers reach views without lookups. Three fields hold
 * bindings of included layouts rather than views. The model field is never assigned here;
 * setPackageModel is abstract, so the subclass decides how a new model is stored and rebound.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel;

public abstract class ActivityLabsHealthPackageDetailBinding extends ViewDataBinding {
    /**
     * Second view argument, straight after coordinatorLayout.
     */
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    /**
     * Third argument; the other progress bar, progressBar2, is passed thirty-fourth.
     */
    public final android.widget.ProgressBar progressBar1;
    /**
     * Fourth argument, passed as cardView, the only CardView in the list.
     */
    public final androidx.cardview.widget.CardView buttonCallSupport;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Sixth argument, linearLayout1, the first of the numbered LinearLayout parameters.
     */
    public final android.widget.LinearLayout containerWhatWillIGet;
    /**
     * Seventh and eighth arguments; the other two CustomRobotoTextViewMedium fields,
     * textNoOfUsages and textStrikePriceBottom, come from mediumTextView3 and mediumTextView4 much
     * later in the list.
     */
    public final com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium mediumTextView1;
    public final com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium mediumTextView2;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView1;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView2;
    public final com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular regularTextView;
    /**
     * Twelfth argument, passed as imageButton.
     */
    public final android.widget.ImageButton buttonCallAgent;
    /**
     * Thirteenth argument, relativeLayout1; relativeLayout2 follows and keeps its own name.
     */
    public final android.widget.RelativeLayout layoutGoldPrice;
    public final android.widget.RelativeLayout relativeLayout2;
    /**
     * Fifteenth argument, imageView1; buttonBack takes imageView2, the eighteenth.
     */
    public final android.widget.ImageView imageBanner;
    /**
     * Binding of an included layout rather than a view, passed sixteenth.
     */
    public final com.quatevio.patients.databinding.LayoutPackageCertificatesBinding layoutPackageCertificates;
    /**
     * Included-layout binding passed seventeenth as labPackageWhy; it is separate from the
     * LinearLayout field layoutWhyShouldIDo, which holds linearLayout12.
     */
    public final com.quatevio.patients.databinding.LayoutLabPackageWhyBinding whyShouldIDo;
    public final android.widget.ImageView buttonBack;
    /**
     * From here to layoutHowItWorksSteps the LinearLayout fields take linearLayout2 to
     * linearLayout14 in declaration order, with relativeLayout3 between linearLayout4 and
     * linearLayout5, so field order mirrors parameter order.
     */
    public final android.widget.LinearLayout layoutHowItHelps;
    public final android.widget.LinearLayout layoutHowItWorks;
    public final android.widget.LinearLayout linearLayout4;
    public final android.widget.RelativeLayout relativeLayout3;
    public final android.widget.LinearLayout containerHowItHelps;
    /**
     * A LinearLayout despite the name; it takes linearLayout6.
     */
    public final android.widget.LinearLayout buttonBookNow;
    public final android.widget.LinearLayout layoutBookNow;
    public final android.widget.LinearLayout linearLpdContent;
    public final android.widget.LinearLayout layoutTestimonials;
    public final android.widget.LinearLayout containerTestimonials;
    public final android.widget.LinearLayout layoutWhatWillIGet;
    public final android.widget.LinearLayout layoutWhyShouldIDo;
    public final android.widget.LinearLayout layoutNewFlow;
    public final android.widget.LinearLayout layoutHowItWorksSteps;
    /**
     * Thirty-third argument, relativeLayout4.
     */
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.ProgressBar progressBar2;
    public final android.widget.RelativeLayout relativeLayout5;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView3;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * textView3 keeps its name, but textView4, textView5 and textView6 become textContactUs,
     * buttonGetGold and textNeedHelp.
     */
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textContactUs;
    /**
     * A CustomSexyTextView despite the name, taken from textView5.
     */
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView buttonGetGold;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textNeedHelp;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView7;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView8;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView9;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView10;
    /**
     * From textView11; textView12 and textView13 become textHowItWorks and txtLpdDesc, with
     * mediumTextView3 and mediumTextView4 placed between them in the list.
     */
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textBookNow;
    public final com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium textNoOfUsages;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textHowItWorks;
    public final com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium textStrikePriceBottom;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtLpdDesc;
    /**
     * From boldTextView, the only CustomRobotoTextViewBold argument.
     */
    public final com.quatevio.patients.common.customViews.CustomRobotoTextViewBold txtLpdPrice;
    /**
     * txtLpdGoldPrice, textDescNew and textStrikePrice take textView14, textView15 and textView16
     * in that order.
     */
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtLpdGoldPrice;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textDescNew;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textStrikePrice;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView17;
    /**
     * The five divider fields take view1 to view5 in declaration order; all are plain View, so
     * only position tells them apart.
     */
    public final android.view.View dividerHowItHelps;
    public final android.view.View dividerHowItWorks;
    public final android.view.View dividerLabSteps;
    public final android.view.View dividerWhatWillIGet;
    public final android.view.View dividerWhyShouldIDo;
    /**
     * Included-layout binding passed sixtieth, just before layoutLabInfo, the last of the
     * sixty-one view arguments.
     */
    public final LayoutPackageStepsBinding labSteps;
    public final android.widget.LinearLayout layoutLabInfo;


    /**
     * Declared last but passed first, straight after _localFieldCount.
     */
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @androidx.databinding.Bindable
    protected LabsHealthPackageModel mPackageModel;

    /**
     * Parameters are matched by position. Many share a type: seventeen CustomSexyTextView,
     * fifteen LinearLayout, five RelativeLayout and five View. Swapping two of the same type in a
     * caller still compiles but wires the wrong views, so the caller's argument order and this
     * list must stay in step.
     */
    protected ActivityLabsHealthPackageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout, com.google.android.material.appbar.AppBarLayout appBarLayout
        , android.widget.ProgressBar progressBar1, androidx.cardview.widget.CardView cardView
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout, android.widget.LinearLayout linearLayout1
        , com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium mediumTextView1
        , com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium mediumTextView2
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView1, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView2
        , com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular regularTextView, android.widget.ImageButton imageButton
        , android.widget.RelativeLayout relativeLayout1, android.widget.RelativeLayout relativeLayout2, android.widget.ImageView imageView1
        , com.quatevio.patients.databinding.LayoutPackageCertificatesBinding packageCertificates
        , com.quatevio.patients.databinding.LayoutLabPackageWhyBinding labPackageWhy, android.widget.ImageView imageView2
        , android.widget.LinearLayout linearLayout2, android.widget.LinearLayout linearLayout3, android.widget.LinearLayout linearLayout4
        , android.widget.RelativeLayout relativeLayout3, android.widget.LinearLayout linearLayout5, android.widget.LinearLayout linearLayout6
        , android.widget.LinearLayout linearLayout7, android.widget.LinearLayout linearLayout8, android.widget.LinearLayout linearLayout9
        , android.widget.LinearLayout linearLayout10, android.widget.LinearLayout linearLayout11, android.widget.LinearLayout linearLayout12
        , android.widget.LinearLayout linearLayout13, android.widget.LinearLayout linearLayout14
        , android.widget.RelativeLayout relativeLayout4, android.widget.ProgressBar progressBar2, android.widget.RelativeLayout relativeLayout5
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView3, androidx.appcompat.widget.Toolbar toolbar
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView4, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView5
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView6, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView7
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView8, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView9
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView10, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView11
        , com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium mediumTextView3
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView12
        , com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium mediumTextView4
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView13
        , com.quatevio.patients.common.customViews.CustomRobotoTextViewBold boldTextView
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView14, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView15
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView16, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView17
        , View view1, View view2, View view3, View view4, View view5
        , LayoutPackageStepsBinding labSteps, android.widget.LinearLayout layoutLabInfo) {
        // The three leading values go to ViewDataBinding unchanged; _localFieldCount is chosen by
        // the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        // All fields are set before any subclass constructor code runs, so the subclass can use
        // every one of them once super returns.
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.progressBar1 = progressBar1;
        this.buttonCallSupport = cardView;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.containerWhatWillIGet = linearLayout1;
        this.mediumTextView1 = mediumTextView1;
        this.mediumTextView2 = mediumTextView2;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.regularTextView = regularTextView;
        this.buttonCallAgent = imageButton;
        this.layoutGoldPrice = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.imageBanner = imageView1;
        this.layoutPackageCertificates = packageCertificates;
        this.whyShouldIDo = labPackageWhy;
        this.buttonBack = imageView2;
        this.layoutHowItHelps = linearLayout2;
        this.layoutHowItWorks = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.relativeLayout3 = relativeLayout3;
        this.containerHowItHelps = linearLayout5;
        this.buttonBookNow = linearLayout6;
        this.layoutBookNow = linearLayout7;
        this.linearLpdContent = linearLayout8;
        this.layoutTestimonials = linearLayout9;
        this.containerTestimonials = linearLayout10;
        this.layoutWhatWillIGet = linearLayout11;
        this.layoutWhyShouldIDo = linearLayout12;
        this.layoutNewFlow = linearLayout13;
        this.layoutHowItWorksSteps = linearLayout14;
        this.rootLayout = relativeLayout4;
        this.progressBar2 = progressBar2;
        this.relativeLayout5 = relativeLayout5;
        this.textView3 = textView3;
        this.toolbar = toolbar;
        this.textContactUs = textView4;
        this.buttonGetGold = textView5;
        this.textNeedHelp = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textBookNow = textView11;
        this.textNoOfUsages = mediumTextView3;
        this.textHowItWorks = textView12;
        this.textStrikePriceBottom = mediumTextView4;
        this.txtLpdDesc = textView13;
        this.txtLpdPrice = boldTextView;
        this.txtLpdGoldPrice = textView14;
        this.textDescNew = textView15;
        this.textStrikePrice = textView16;
        this.textView17 = textView17;
        this.dividerHowItHelps = view1;
        this.dividerHowItWorks = view2;
        this.dividerLabSteps = view3;
        this.dividerWhatWillIGet = view4;
        this.dividerWhyShouldIDo = view5;
        this.labSteps = labSteps;
        this.layoutLabInfo = layoutLabInfo;
    }
    /**
     * Implemented by a subclass; the parameter may be null, so an implementation must cope with a
     * cleared model.
     */
    public abstract void setPackageModel(@androidx.annotation.Nullable LabsHealthPackageModel packageModel);
}

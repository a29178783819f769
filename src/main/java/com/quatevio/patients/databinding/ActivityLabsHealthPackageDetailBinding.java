package com.quatevio.patients.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel;

/**
 * Base type for the health package detail layout. It holds every view with an id and two included
 * bindings, and it leaves the model setter to its subclass.
 */
public abstract class ActivityLabsHealthPackageDetailBinding extends ViewDataBinding {
    /**
     * All view fields are final and set once in the constructor, so each one keeps referring to
     * the same view for the life of this binding.
     */
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final android.widget.ProgressBar progressBar1;
    public final androidx.cardview.widget.CardView cardView;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;
    public final android.widget.LinearLayout linearLayout1;
    public final com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium mediumTextView1;
    public final com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium mediumTextView2;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView1;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView2;
    public final com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular regularTextView;
    public final android.widget.ImageButton imageButton;
    public final android.widget.RelativeLayout relativeLayout1;
    public final android.widget.RelativeLayout relativeLayout2;
    public final android.widget.ImageView imageView1;
    /**
     * This field and labPackageWhy are bindings of included layouts, not views. Reach the views
     * inside those layouts through these bindings.
     */
    public final com.quatevio.patients.databinding.LayoutPackageCertificatesBinding packageCertificates;
    public final com.quatevio.patients.databinding.LayoutLabPackageWhyBinding labPackageWhy;
    public final android.widget.ImageView imageView2;
    public final android.widget.LinearLayout linearLayout2;
    public final android.widget.LinearLayout linearLayout3;
    public final android.widget.LinearLayout linearLayout4;
    public final android.widget.RelativeLayout relativeLayout3;
    public final android.widget.LinearLayout linearLayout5;
    public final android.widget.LinearLayout linearLayout6;
    public final android.widget.LinearLayout linearLayout7;
    public final android.widget.LinearLayout linearLayout8;
    public final android.widget.LinearLayout linearLayout9;
    public final android.widget.LinearLayout linearLayout10;
    public final android.widget.LinearLayout linearLayout11;
    public final android.widget.LinearLayout linearLayout12;
    public final android.widget.LinearLayout linearLayout13;
    public final android.widget.LinearLayout linearLayout14;
    public final android.widget.RelativeLayout relativeLayout4;
    public final android.widget.ProgressBar progressBar2;
    public final android.widget.RelativeLayout relativeLayout5;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView3;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView4;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView5;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView6;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView7;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView8;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView9;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView10;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView11;
    public final com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium mediumTextView3;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView12;
    public final com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium mediumTextView4;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView13;
    public final com.quatevio.patients.common.customViews.CustomRobotoTextViewBold boldTextView;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView14;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView15;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView16;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView textView17;
    public final android.view.View view1;
    public final android.view.View view2;
    public final android.view.View view3;
    public final android.view.View view4;
    public final android.view.View view5;


    /**
     * Declared last among the fields, but it is the first view argument of the constructor.
     */
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @androidx.databinding.Bindable
    protected LabsHealthPackageModel model;

    /**
     * Parameters are matched by position. Many share a type: seventeen CustomSexyTextView,
     * fourteen LinearLayout, five RelativeLayout and five View. Swapping two of the same type in a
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
        , View view1, View view2, View view3, View view4, View view5) {
        // _localFieldCount sizes the base class's set of observed local fields. It must cover
        // every local field id the subclass reports in onFieldChange.
        super(_bindingComponent, _root, _localFieldCount);
        // Every field must be assigned here because all of them are final. Leaving one out fails
        // to compile.
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.progressBar1 = progressBar1;
        this.cardView = cardView;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.linearLayout1 = linearLayout1;
        this.mediumTextView1 = mediumTextView1;
        this.mediumTextView2 = mediumTextView2;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.regularTextView = regularTextView;
        this.imageButton = imageButton;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.imageView1 = imageView1;
        this.packageCertificates = packageCertificates;
        this.labPackageWhy = labPackageWhy;
        this.imageView2 = imageView2;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.relativeLayout3 = relativeLayout3;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.linearLayout8 = linearLayout8;
        this.linearLayout9 = linearLayout9;
        this.linearLayout10 = linearLayout10;
        this.linearLayout11 = linearLayout11;
        this.linearLayout12 = linearLayout12;
        this.linearLayout13 = linearLayout13;
        this.linearLayout14 = linearLayout14;
        this.relativeLayout4 = relativeLayout4;
        this.progressBar2 = progressBar2;
        this.relativeLayout5 = relativeLayout5;
        this.textView3 = textView3;
        this.toolbar = toolbar;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.mediumTextView3 = mediumTextView3;
        this.textView12 = textView12;
        this.mediumTextView4 = mediumTextView4;
        this.textView13 = textView13;
        this.boldTextView = boldTextView;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
    }
    /**
     * Null is accepted. What a null model shows depends on the subclass's binding expressions.
     */
    public abstract void setModel(@androidx.annotation.Nullable LabsHealthPackageModel model);
}

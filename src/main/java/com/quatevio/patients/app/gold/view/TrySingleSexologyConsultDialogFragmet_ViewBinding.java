/*
 * Connects the fragment's annotated views and click handlers to an inflated layout. The
 * constructor looks up each bound view by id, stores it into the fragment's field, and attaches
 * debounced click listeners: the pay button calls nextClicked and the close icon calls
 * crossClicked. unbind reverses this by clearing the fields and listeners, and it may run only
 * once.
 */
package com.quatevio.patients.app.gold.view;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TrySingleSexologyConsultDialogFragmet_ViewBinding implements Unbinder {
    private TrySingleSexologyConsultDialogFragmet target;

    private View ctaView;
    private View crossView;

    public TrySingleSexologyConsultDialogFragmet_ViewBinding(final TrySingleSexologyConsultDialogFragmet target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or the view has another
        // type, so a layout missing any of these views fails at bind time.
        target.imgDrProfile = Utils.findRequiredViewAsType(source, R.id.imgVw_doc, "field 'imgDrProfile'", CircleImageView.class);
        target.ratingDr = Utils.findRequiredViewAsType(source, R.id.rating_dr_card, "field 'ratingDr'", RatingBar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.txtDrName = Utils.findRequiredViewAsType(source, R.id.txtVw_docName, "field 'txtDrName'", TextView.class);
        target.txtDrSpeciality = Utils.findRequiredViewAsType(source, R.id.txtVw_docEducation, "field 'txtDrSpeciality'", TextView.class);
        target.txtDrExperinceYears = Utils.findRequiredViewAsType(source, R.id.txtVw_docExperienceYears, "field 'txtDrExperinceYears'", TextView.class);
        target.txtDrCardReviewsCount = Utils.findRequiredViewAsType(source, R.id.reviewsCountTv, "field 'txtDrCardReviewsCount'", TextView.class);
        target.txtDrCardReviewsText = Utils.findRequiredViewAsType(source, R.id.reviewsTxtTv, "field 'txtDrCardReviewsText'", TextView.class);
        // The pay button is both a field and a click target, so it is found once and then cast;
        // ctaView keeps it for unbind.
        View view = Utils.findRequiredView(source, R.id.ctaBtn, "field 'ctaBtn' and method 'nextClicked'");
        target.ctaBtn = Utils.castView(view, R.id.ctaBtn, "field 'ctaBtn'", Button.class);
        ctaView = view;
        // The debouncing listener ignores a second tap that arrives before the first one's reset,
        // so a quick double tap calls nextClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.nextClicked();
            }
        });
        target.discountTv = Utils.findRequiredViewAsType(source, R.id.discountTv, "field 'discountTv'", TextView.class);
        // The close icon has no field, only a click handler, so only its view reference is kept.
        view = Utils.findRequiredView(source, R.id.cross, "method 'crossClicked'");
        crossView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.crossClicked();
            }
        });
    }


    @Override
    public void unbind() {
        TrySingleSexologyConsultDialogFragmet target = this.target;
        // Clearing target first makes a second unbind fail with this exception instead of running
        // on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgDrProfile = null;
        target.ratingDr = null;
        target.titleTv = null;
        target.txtDrName = null;
        target.txtDrSpeciality = null;
        target.txtDrExperinceYears = null;
        target.txtDrCardReviewsCount = null;
        target.txtDrCardReviewsText = null;
        target.ctaBtn = null;
        target.discountTv = null;

        // Removing the listeners stops the views from holding the fragment through the click
        // handlers.
        ctaView.setOnClickListener(null);
        ctaView = null;
        crossView.setOnClickListener(null);
        crossView = null;
    }
}

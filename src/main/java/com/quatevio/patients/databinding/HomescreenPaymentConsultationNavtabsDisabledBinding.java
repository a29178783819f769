/*
 * Declares the views that a payment and consultation tab strip binding exposes: five row layouts,
 * six text views and two spacer views. It keeps no state beyond these references. A subclass
 * supplies the views, already cast, through the protected constructor. That constructor passes the
 * binding component, root and local field count straight on to ViewDataBinding.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class HomescreenPaymentConsultationNavtabsDisabledBinding extends ViewDataBinding {
    /**
     * The fields are final and marked non-null, but the constructor does not check them, so a
     * subclass has to pass a real view for each.
     */
    @NonNull
    public final LinearLayout linGetGold;
    @NonNull
    public final LinearLayout linLabTest;
    @NonNull
    public final LinearLayout linMedicine;
    @NonNull
    public final LinearLayout linTalkToDoctor;
    @NonNull
    public final LinearLayout mainPaymentService;
    @NonNull
    public final CustomSexyTextView tvGetGold;
    @NonNull
    public final CustomSexyTextView tvGoldExpireBadge;
    @NonNull
    public final CustomSexyTextView tvLabUnReadMessage;
    @NonNull
    public final CustomSexyTextView tvLabsSubtext;
    @NonNull
    public final CustomSexyTextView tvMedsSubtext;
    @NonNull
    public final CustomSexyTextView tvMedsUnReadMessage;
    /**
     * The two spacers are typed as plain View, so only general View properties are reachable
     * through them.
     */
    @NonNull
    public final View viewSpacingGetGold;
    @NonNull
    public final View viewSpacingTalkToDoctor;

    /**
     * Several parameters share a type, so swapped views of the same type would compile and bind
     * without error; the subclass has to keep exactly this order.
     */
    protected HomescreenPaymentConsultationNavtabsDisabledBinding(Object _bindingComponent,
                                                                  View _root,
                                                                  int _localFieldCount,
                                                                  LinearLayout linGetGold,
                                                                  LinearLayout linLabTest,
                                                                  LinearLayout linMedicine,
                                                                  LinearLayout linTalkToDoctor,
                                                                  LinearLayout mainPaymentService,
                                                                  CustomSexyTextView tvGetGold,
                                                                  CustomSexyTextView tvGoldExpireBadge,
                                                                  CustomSexyTextView tvLabUnReadMessage,
                                                                  CustomSexyTextView tvLabsSubtext,
                                                                  CustomSexyTextView tvMedsSubtext,
                                                                  CustomSexyTextView tvMedsUnReadMessage,
                                                                  View viewSpacingGetGold,
                                                                  View viewSpacingTalkToDoctor) {
        // The local field count goes on unchanged; the subclass shown passes 0, matching its lack
        // of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.linGetGold = linGetGold;
        this.linLabTest = linLabTest;
        this.linMedicine = linMedicine;
        this.linTalkToDoctor = linTalkToDoctor;
        this.mainPaymentService = mainPaymentService;
        this.tvGetGold = tvGetGold;
        this.tvGoldExpireBadge = tvGoldExpireBadge;
        this.tvLabUnReadMessage = tvLabUnReadMessage;
        this.tvLabsSubtext = tvLabsSubtext;
        this.tvMedsSubtext = tvMedsSubtext;
        this.tvMedsUnReadMessage = tvMedsUnReadMessage;
        this.viewSpacingGetGold = viewSpacingGetGold;
        this.viewSpacingTalkToDoctor = viewSpacingTalkToDoctor;
    }

}

/*
 * Base type for an onboarding screen's data binding. It exposes the screen's button and image as
 * final fields, filled once from views that the subclass constructor passes in.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;

public abstract class ActivityTrueCallerLoginOnboardingBinding extends ViewDataBinding {

    @NonNull
    public final CustomSexyButton onboardingButton;

    @NonNull
    public final AppCompatImageView onboardingImage;

    /**
     * Both views are stored as given; the base class receives the root and the count of observed
     * fields.
     */
    protected ActivityTrueCallerLoginOnboardingBinding(Object bindingComponent, android.view.View root, int localFieldCount, CustomSexyButton onboardingButton, AppCompatImageView onboardingImage) {
        super(bindingComponent, root, localFieldCount);
        this.onboardingButton = onboardingButton;
        this.onboardingImage = onboardingImage;
    }
}

/*
 * Base type for a test screen's data binding. It exposes the screen's one button as a final field,
 * set once by the subclass constructor.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.common.customViews.DAButton;

public abstract class ActivityTestBinding extends ViewDataBinding {

    @NonNull
    public final DAButton testButton;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observed fields.
     */
    protected ActivityTestBinding(Object bindingComponent, android.view.View root, int localFieldCount, DAButton testButton) {
        super(bindingComponent, root, localFieldCount);
        this.testButton = testButton;
    }
}

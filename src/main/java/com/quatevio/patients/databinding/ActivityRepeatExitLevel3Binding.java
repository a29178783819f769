/*
 * Holds public references to two buttons, a bottom layout and a toolbar, plus a protected
 * RepeatExitViewModel slot that a subclass fills. The constructor takes the views in a fixed order
 * and stores each one in a final field.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRepeatExitLevel3Binding extends ViewDataBinding {
    /**
     * Nothing in this class reads this field; only a subclass's setViewModel writes it.
     */
    @Bindable
    @Nullable
    protected com.quatevio.patients.app.screens.home.repeatExit.RepeatExitViewModel mViewModel;

    @NonNull
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyButton callButton;
    @NonNull
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyButton waitButton;
    @NonNull
    public final android.widget.LinearLayout linearCallBottom;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    

    /**
     * The parameter names differ from the fields they fill: btnRepeatLevel3Call goes into
     * callButton, btnRepeatLevel3Wait into waitButton and toolbarRepeatExit1 into toolbar. A
     * subclass must pass the views in exactly this order.
     */
    protected ActivityRepeatExitLevel3Binding(Object bindingComponent, android.view.View root_, int localFieldCount
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnRepeatLevel3Call
        , com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnRepeatLevel3Wait
        , android.widget.LinearLayout linearCallBottom
        , androidx.appcompat.widget.Toolbar toolbarRepeatExit1
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.callButton = btnRepeatLevel3Call;
        this.waitButton = btnRepeatLevel3Wait;
        this.linearCallBottom = linearCallBottom;
        this.toolbar = toolbarRepeatExit1;
    }
}

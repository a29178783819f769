/*
 * Base binding type that exposes one LinearLayout, certificatesLayout, to callers; a subclass
 * locates that view and hands it to the protected constructor, which stores it as a final field.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutPackageCertificatesBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout certificatesLayout;

    protected LayoutPackageCertificatesBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout certificatesLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.certificatesLayout = certificatesLayout;
    }

}

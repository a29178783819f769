/*
 * Declares the public view fields of a data-bound screen that holds a WebView and an included
 * toolbar binding. A subclass supplies both through the protected constructor, which passes its
 * first three arguments on to ViewDataBinding.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebViewBinding extends ViewDataBinding {

    public final WebView webView;

    public final ToolbarBaseBindingBinding toolbarBaseBinding;

    protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     WebView webView, ToolbarBaseBindingBinding toolbarBaseBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.toolbarBaseBinding = toolbarBaseBinding;
    }


}

/*
 * Base for full-screen dialog fragments whose layout resource comes from the "view" argument.
 * onCreate calls the subclass's initialize first, so it can set screenName before the screen-open
 * event is reported, and then applies a black no-title theme. onCreateView inflates layoutId,
 * binds annotated fields with ButterKnife and installs a layout listener that drives
 * onKeyboardVisibilityChanged. onViewCreated then calls bindViews once those fields are set, and
 * onDetach releases the Unbinder.
 */
package com.quatevio.patients.common.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;

public abstract class CustomFullscreenDialogFragment extends DialogFragment {

    /**
     * Kept from onCreateView until onDetach releases the ButterKnife bindings.
     */
    private Unbinder unbinder;
    public View rootView;
    /**
     * Layout resource read from the "view" argument; it stays 0 when the fragment has no
     * arguments.
     */
    int layoutId;
    public String screenName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the report below so a subclass can fill screenName; otherwise the event is
        // sent with a null name.
        initialize();
        // Sits in onCreate because a DialogFragment's style must be set before its dialog is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        if (getArguments() != null) {
            layoutId = getArguments().getInt("view");
        }
        // Reporting failures are logged and swallowed, so analytics cannot stop the fragment from
        // being created.
        try {
            EventReporterUtilities.reportEvent("screenOpen",screenName,"",screenName);
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutId, container, false);
        // Binding right after inflation means subclass fields are already set when onViewCreated
        // calls bindViews.
        unbinder = ButterKnife.bind(this, rootView);
        setCancelable(true);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();
                        // The visible frame excludes what the keyboard covers, while the root view
                        // spans the whole window, so the two differ by the hidden bottom area.
                        rootView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rootView.getRootView().getHeight();

                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;

                        // Example: root height 1920 and visible frame bottom 1080 give 840, which
                        // is over 100, so the keyboard counts as open. This runs on every layout
                        // pass, so the same state can be reported many times.
                        if (keypadHeight > 100) {
                            onKeyboardVisibilityChanged(true);
                        } else {
                            onKeyboardVisibilityChanged(false);
                        }
                    }
                });

        return rootView;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the view references bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    /**
     * Called from onCreate before the screen-open event, which makes it the place to set
     * screenName.
     */
    public abstract void initialize();

    /**
     * Called from onViewCreated after ButterKnife has bound the annotated views.
     */
    public abstract void bindViews();

    /**
     * Receives true when more than 100 px is hidden at the bottom and false otherwise, and can be
     * called repeatedly with the same value.
     */
    public abstract void onKeyboardVisibilityChanged(boolean isOpened);
}

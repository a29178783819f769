/*
 * Bottom sheet with a rating bar and a submit button that sends the user to the app's Play Store
 * page. getInstance hands out one shared sheet, which onDestroy drops so the next call builds a
 * fresh one. onCreateView binds the views with ButterKnife, reads an optional consultation id from
 * the arguments and wires the button. The shown and clicked events are queued with that id and a
 * timestamp. The dialog opens fully expanded and cannot be swiped away to hidden.
 */
package com.quatevio.patients.app.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class GoodRatingBottomSheet extends BottomSheetDialogFragment {
    /**
     * Shared sheet returned by getInstance; cleared in onDestroy.
     */
    private static GoodRatingBottomSheet instance;
    /**
     * Both views are filled in by GoodRatingBottomSheet_ViewBinding when ButterKnife.bind runs and
     * set to null on unbind.
     */
    @BindView(R.id.rating_bar_app)
    RatingBar ratingBar;
    @BindView(R.id.submit_feedback_button)
    AppCompatButton submitFeebackButton;
    private Unbinder unbinder;
    int layoutRes = R.layout.good_rating_bottom_sheet;
    private GoodRatingBottomSheet cachedSheet  = null;

    /**
     * Stays empty when no CONSULTATION_ID argument is given; sent with both queued reports.
     */
    private String consultationId ="";
    /**
     * Lazily creates the sheet; callers get the same object until its onDestroy runs.
     */
    public static GoodRatingBottomSheet getInstance(){
        if ( instance == null){
            instance = new GoodRatingBottomSheet();
        }
        return instance;
    }


    /**
     * Tries the Play Store app first, then the store's web page in a browser, and shows a toast if
     * neither opens; the sheet is dismissed in every case.
     */
    private void openPlayStore() {
        //Opens the page and sends you into fallback if app is not available
        Uri uri = Uri.parse("market://details?id=" + ApplicationValues.appContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // The new task and new document flags launch the store outside this app's task, and
        // no-history keeps it off the back stack once the user leaves it.
        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        );
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            //if market is not installed browser with the meant settings will be launched.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + ApplicationValues.appContext.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e_) {
                e_.printStackTrace();
                Toast.makeText(getActivity(), "Play store not installed", Toast.LENGTH_SHORT).show();
            }
        }
        dismiss();
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventReporterUtilities.reportEvent("screenOpen", "", "", "GoodRatingBottomSheet");
        } catch (Exception error) {
            Lg.logException(error);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.good_rating_bottom_sheet, container, false);
        unbinder = ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        if(arguments != null && arguments.containsKey("CONSULTATION_ID")) {
            consultationId = arguments.getString("CONSULTATION_ID", "");
        }

        // Clears any click listener on the rating bar, so only the submit button leads to the
        // store.
        ratingBar.setOnClickListener(null);

        submitFeebackButton.setOnClickListener((btn) ->{
            // The current time in milliseconds goes in the second field as a string.
            EventReporterUtilities.queueReport("PlayStoreRatingClicked",System.currentTimeMillis()+"", consultationId, "GoodRatingBottomSheet");
            openPlayStore();
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets getInstance build a new sheet once this one is destroyed.
        instance = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they don't outlive the view; unbinding a second time
        // would throw.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so consultationId has already been read from the arguments.
        EventReporterUtilities.queueReport("PlayStoreRatingShown",System.currentTimeMillis()+"", consultationId, "GoodRatingBottomSheet");
    }

    @NonNull
    @Override
    public BottomSheetDialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BottomSheetDialog(getActivity(), getTheme()) {
            @Override
            protected void onStart() {
                super.onStart();
                // Keeps the keyboard hidden on open and resizes the window if it does appear.
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // The casts assume the content view sits in a container whose CoordinatorLayout
                // params carry a BottomSheetBehavior; otherwise these lines throw. Not hideable
                // plus expanded means the sheet opens at full height and cannot be dragged away to
                // hidden.
                View bottomSheet = (View) getView().getParent();

                //draggable
                CoordinatorLayout.LayoutParams layoutParamsParent = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                BottomSheetBehavior behaviorParent = (BottomSheetBehavior) layoutParamsParent.getBehavior();
                behaviorParent.setHideable(false);

                behaviorParent.setState(BottomSheetBehavior.STATE_EXPANDED);


            }


        };

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public int getTheme() {
        // Floating bottom-sheet style applied when onCreateDialog builds the dialog.
        return R.style.CustomBottomSheetFloating;
    }

}

/*
 * Shows an "unlocking" screen: three views fade in, an unlock request is sent, and after 3000 ms
 * the views fade out. When the fade-out ends, the parent fragment is told through
 * onUnlockingFinished. The parent must implement FamilyUnlockingFragmentInterface, because
 * onAttach casts getParentFragment() to it. The fade animations are shared by all three views, and
 * this fragment listens to both. The screen's timing is driven only by the delay; the request's
 * reply does not affect it.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.familyFlow.GoldBottomSheetActivity;
import com.quatevio.patients.app.familyFlow.RetrofitRequest;
import com.quatevio.patients.app.familyFlow.model.FamilyFlowUnlock;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyUnlockingDetails extends Fragment implements Animation.AnimationListener {

    @BindView(R.id.progress_bar_unlocking)
    ProgressBar progressBar;

    @BindView(R.id.unlocking_text)
    CustomSexyTextView unlockingText;

    @BindView(R.id.computing_health_text)
    CustomSexyTextView computingHealthText;

    private Animation fadeInAnimation;

    private Animation fadeOutAnimation;

    /**
     * Set once in onAttach and called without a null check in onAnimationEnd.
     */
    private FamilyUnlockingFragmentInterface listener;

    /**
     * Static and reassigned in onAttach on every attach: "gold_store" under a
     * GoldBottomSheetActivity, the class name otherwise.
     */
    private static  String TAG = FamilyUnlockingDetails.class.getSimpleName();

    public interface FamilyUnlockingFragmentInterface {
        void onUnlockingFinished();
    }

    public FamilyUnlockingDetails() {}

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that does not implement the interface throws ClassCastException here.
        listener = (FamilyUnlockingFragmentInterface) getParentFragment();
        if(getActivity() instanceof GoldBottomSheetActivity){
            TAG = "gold_store" ;
        } else {
            TAG = FamilyUnlockingDetails.class.getSimpleName();
        }

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_family_unlocking_details, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delayed task is scheduled before fadeOutAnimation is loaded below. This works
        // because the runnable reads the field when it runs 3000 ms later, after the assignment.
        startDelayedAnimations();
        EventReporterUtilities.reportEvent("UnlockingFamilyFlow", ApplicationValues.currentPatient.getId(), "", TAG);
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_animation);
        fadeInAnimation.setAnimationListener(this);
        fadeOutAnimation.setAnimationListener(this);
        // One Animation instance is started on all three views, so they fade in together.
        unlockingText.startAnimation(fadeInAnimation);
        computingHealthText.startAnimation(fadeInAnimation);
        progressBar.startAnimation(fadeInAnimation);

        // Any exception from building or sending the request is logged and swallowed, so the
        // screen still proceeds to its timed fade-out.
        try {
            requestFamilyUnlock();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private void startDelayedAnimations() {
        // new Handler() binds to the calling thread's looper, the main thread here, so the
        // runnable touches the views on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The progress bar is made invisible before the shared fade-out starts.
                progressBar.setVisibility(View.INVISIBLE);
                unlockingText.startAnimation(fadeOutAnimation);
                computingHealthText.startAnimation(fadeOutAnimation);
                progressBar.startAnimation(fadeOutAnimation);
            }
        }, 3000);
    }

    @Override public void onAnimationStart(Animation animation) {

    }

    @Override public void onAnimationEnd(Animation animation) {
        // The fade-in end is ignored; only the fade-out end advances the flow to the parent.
        if (animation == fadeOutAnimation) {
            listener.onUnlockingFinished();
        }
    }

    @Override public void onAnimationRepeat(Animation animation) {

    }

    @Override public void onDetach() {
        super.onDetach();
    }

    public void requestFamilyUnlock() {
        // The request body carries the app version and the current patient's id.
        FamilyFlowUnlock unlockRequestBody = new FamilyFlowUnlock(ApplicationValues.getAppVersion(), ApplicationValues.currentPatient.getId());
        // Both callbacks are empty, so neither a reply nor a network failure changes what the
        // screen does.
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }
        };

        RetrofitRequest.getInstance().unlockFamilyFlow(unlockRequestBody, callback);
    }
}

/*
 * Shows an animated introductory screen for the family feature and tells the host activity when
 * the user unlocks it. onCreateView fades in the family image and heading. When that ends, four
 * more views become visible and fade in together, and when those end the unlock button appears.
 * clickUnLockNow reports an event and fades the whole layout out, and the end of that fade calls
 * onUnlockAnimationEnd on the activity. The host activity must implement
 * FragmentInteractionListener, and a coin panel is shown only for users in a given experiment.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevio.patients.R;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.familyFlow.GoldBottomSheetActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;

public class FamilyProtectFragment extends Fragment implements Animation.AnimationListener {

    /**
     * Static, and set on each attach to "gold_store" in GoldBottomSheetActivity, else the class name.
     */
    private static String logTag = FamilyProtectFragment.class.getSimpleName();
    @BindView(R.id.image_view_family)
    ImageView familyImageView;
    @BindView(R.id.text_view_unlock_family)
    TextView unlockFamilyTextView;
    @BindView(R.id.layout_family_protect)
    RelativeLayout familyProtectLayout;
    @BindView(R.id.text_view_protect_family)
    TextView protectFamilyTextView;
    @BindView(R.id.image_view_maternity)
    ImageView maternityImageView;
    @BindView(R.id.text_view_detect_health_issue)
    TextView detectHealthIssueTextView;
    @BindView(R.id.image_view_loupe)
    ImageView loupeImageView;
    @BindView(R.id.unlock_layout)
    RelativeLayout unlockNowButton;
    @BindView(R.id.ll_coins_scratch_family_flow_inner)
    LinearLayout scratchCoinsLayout;
    /**
     * Each animation is a separate instance, so onAnimationEnd can tell the steps apart by
     * identity.
     */
    private Animation familyImageAnimation;
    private Animation maternityAnimation;
    private Animation protectAnimation;
    private Animation unlockAnimation;
    private FragmentInteractionListener listener;
    /**
     * Static, so the most recent onViewCreated of any instance decides which preferences and
     * editor all instances share.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor preferencesEditor;

    public FamilyProtectFragment() {
    }

    /**
     * The arguments are an empty Bundle; the fragment reads none.
     */
    public static FamilyProtectFragment newInstance() {
        FamilyProtectFragment fragment = new FamilyProtectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick
    public void clickUnLockNow(){
        EventReporterUtilities.reportEvent("StartFamilyFlowOnClickOfUnlock",ApplicationValues.currentPatient.getId(),"", logTag);
        // Fades out the whole layout; the unlock step completes only when this animation ends.
        familyProtectLayout.startAnimation(unlockAnimation);
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // First stage done: the four views are made visible before their fade-in, since a view
        // that is not visible is not drawn while animating.
        if(anim==familyImageAnimation){
            maternityImageView.setVisibility(View.VISIBLE);
            protectFamilyTextView.setVisibility(View.VISIBLE);
            loupeImageView.setVisibility(View.VISIBLE);
            detectHealthIssueTextView.setVisibility(View.VISIBLE);

            maternityImageView.startAnimation(maternityAnimation);
            protectFamilyTextView.startAnimation(maternityAnimation);
            detectHealthIssueTextView.startAnimation(maternityAnimation);
            loupeImageView.startAnimation(maternityAnimation);
        }
        else if(anim==maternityAnimation){
            unlockNowButton.setVisibility(View.VISIBLE);
        }
        else if(anim==protectAnimation){

        }
        else if(anim==unlockAnimation){
            // Null after onDetach, so an animation that ends after detach calls no one.
            if(null != listener) {
                listener.onUnlockAnimationEnd();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation anim) {

    }

    @Override
    public void onAnimationStart(Animation anim) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Re-evaluated on every attach, because logTag is static and would otherwise keep a
        // previous host's value.
        if (getActivity() instanceof GoldBottomSheetActivity) {
            logTag = "gold_store";
        } else {
            logTag = FamilyProtectFragment.class.getSimpleName();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is cast, so the host activity must implement FragmentInteractionListener or
        // this throws ClassCastException.
        listener=(FragmentInteractionListener)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_family_protect, container, false);
        ButterKnife.bind(this, view);
        familyImageAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        maternityAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        protectAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        unlockAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_animation);

        familyImageAnimation.setAnimationListener(this);
        maternityAnimation.setAnimationListener(this);
        protectAnimation.setAnimationListener(this);
        unlockAnimation.setAnimationListener(this);

        // Starts the chain; the later stages are started from onAnimationEnd.
        familyImageView.startAnimation(familyImageAnimation);
        unlockFamilyTextView.startAnimation(familyImageAnimation);

        // The coin panel is visible only for users in this experiment and is removed from the
        // layout otherwise.
        if (DAExperimentController.iBelongToExperiment(DAExperimentController._4R_COINS_REWARDS_v2_4_09)) {
            scratchCoinsLayout.setVisibility(View.VISIBLE);
        } else {
            scratchCoinsLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped when no activity is attached, which leaves any earlier static preferences in
        // place.
        if (getActivity()!=null) {
            preferences = getActivity().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
            preferencesEditor = preferences.edit();
        }
    }

    /**
     * These two overrides only delegate to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface FragmentInteractionListener {
        void onUnlockAnimationEnd();
    }
}

/*
 * Asks whether the user is married and, on the first answer, registers the user's own family
 * record with the server before handing the answer to the parent fragment. onCreateView fades the
 * question in. A yes or no tap records the choice in married and then either starts registration
 * through addFamilyMember or fades out at once. A successful response stores the returned family
 * id and gender locally and then starts the fade-out, and onAnimationEnd passes married to the
 * MarriedQuestInteractionListener. The parent fragment must implement that interface, and married
 * must be set before the fade-out starts because the end callback reads it.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.familyFlow.GoldBottomSheetActivity;
import com.quatevio.patients.app.familyFlow.RetrofitRequest;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyMarriedQuestFragment extends Fragment implements Animation.AnimationListener {

    /**
     * Event source tag for EventReporterUtilities; it is replaced by "gold_store" when the
     * fragment is attached to GoldBottomSheetActivity.
     */
    private String logTag = FamilyMarriedQuestFragment.class.getSimpleName();
    @BindView(R.id.img_yes)
    ImageView yesButton;
    @BindView(R.id.img_no)
    ImageView noButon;
    @BindView(R.id.answer_layout)
    LinearLayout answerLayout;
    @BindView(R.id.progress_bar_married)
    ProgressBar progressBar;
    @BindView(R.id.question_ask_married)
    CustomSexyTextView askMarriedQuestTextView;
    @BindView(R.id.layout_step_ask_gender)
    ConstraintLayout layoutStepAskGender;
    private Context context;
    /**
     * Both animations are loaded in onCreateView with this fragment as their listener; only the
     * end of fadeOutAnimation triggers a callback.
     */
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private MarriedQuestInteractionListener listener;
    private String gender;
    /**
     * Boxed and null until the first tap; selectYes and selectNo set it before any fade-out, so
     * onAnimationEnd unboxes a real value.
     */
    private Boolean married;


    public FamilyMarriedQuestFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // Compared by identity, so the fade-in ending does nothing and only the fade-out advances
        // the flow.
        if (anim == fadeOutAnimation) {
            if (null != listener) {
                listener.onMarriedChosen(married);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // getParentFragment is cast, so the parent fragment must implement
        // MarriedQuestInteractionListener or the cast throws ClassCastException; the same
        // assignment is repeated in onCreate.
        listener = (MarriedQuestInteractionListener)getParentFragment();

        if (getActivity() instanceof GoldBottomSheetActivity) {
            logTag = "gold_store";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = (MarriedQuestInteractionListener)getParentFragment();
        if (getArguments() != null) {
            // gender comes from the "gender" argument; it is later sent in the registration record
            // and used to update the stored gender.
            gender = getArguments().getString("gender");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_married_quest, container, false);
        ButterKnife.bind(this, view);
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_animation);

        fadeInAnimation.setAnimationListener(this);
        fadeOutAnimation.setAnimationListener(this);
        // Animates the question container in; the same container is faded out later to finish this
        // step.
        layoutStepAskGender.startAnimation(fadeInAnimation);
        return view;
    }


    @Override
    public void onDetach() {
        // Cleared so a fade-out that ends after detach does not call the old parent.
        listener = null;
        super.onDetach();
    }

    @OnClick(R.id.rel_no)
    public void selectNo(){
        EventReporterUtilities.reportEvent("MarriedOrNot", ApplicationValues.currentPatient.getId(), "UnMarried", logTag);
        // Set before the branch so both the immediate fade-out and the one after registration
        // report this answer.
        married = false;

        // Register the user only when the local record has no family id yet
        List<FamilyMember> familyMember = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MYSELF.toString());
        // Example: a MYSELF row with family id 0 is registered and the progress bar shows; a row
        // with id 42, or no row at all, skips the request and fades out directly.
        if (familyMember.size()!=0 && familyMember.get(0).getFamilyId()==0) {
            // Built from currentPatient plus the gender argument; the last argument is false here,
            // which is the only place it differs from the record built in selectYes.
            FamilyMember mem = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), FamilyMember.Relation.MYSELF.toString(), gender, ApplicationValues.currentPatient.getAge(), ApplicationValues.currentPatient.getName(), ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.currentPatient.getEmail(), ApplicationValues.currentPatient.getLocation(), false);
            addFamilyMember(mem);

            // Stays visible until the callback hides it, on success or on failure.
            progressBar.setVisibility(View.VISIBLE);
        } else {
            layoutStepAskGender.startAnimation(fadeOutAnimation);
        }

    }

    @OnClick(R.id.rel_yes)
    public void selectYes(){
        EventReporterUtilities.reportEvent("MarriedOrNot", ApplicationValues.currentPatient.getId(), "Married", logTag);
        // Mirrors selectNo, except that the recorded answer and the final constructor argument are
        // true.
        married = true;

        // Register the user only when the local record has no family id yet
        List<FamilyMember> familyMember = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MYSELF.toString());
        if (familyMember.size()!=0 && familyMember.get(0).getFamilyId()==0) {
            FamilyMember mem = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), FamilyMember.Relation.MYSELF.toString(), gender, ApplicationValues.currentPatient.getAge(), ApplicationValues.currentPatient.getName(), ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.currentPatient.getEmail(), ApplicationValues.currentPatient.getLocation(), true);
            addFamilyMember(mem);

            progressBar.setVisibility(View.VISIBLE);
        } else {
            layoutStepAskGender.startAnimation(fadeOutAnimation);
        }

    }

    public void addFamilyMember(final FamilyMember member) {
        RetrofitRequest retrofitRequestInstance = RetrofitRequest.getInstance();
        // Every failure path shows the same "Please select again" toast and hides the progress bar
        // without fading out, leaving the question on screen for another tap.
        retrofitRequestInstance.register(member, new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "Please select again",Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                String res = null;
                try {
                    // An empty body hides the progress bar and returns without starting the
                    // fade-out, so the user chooses again.
                    if (response.body() == null) {
                        Toast.makeText(context, "Please select again",Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.INVISIBLE);
                        return;
                    }
                    // string() reads the whole body and can throw IOException, which is handled
                    // below like the other failures.
                    res = response.body().string();

                    JSONObject jsonObj = new JSONObject(res);
                    // Expects a top-level "data" object holding an integer "id" and a string
                    // "relation"; a missing key raises JSONException and ends in the retry toast.
                    JSONObject familyData = jsonObj.getJSONObject("data");
                    int familyId=(Integer) familyData.get("id");
                    String relation=(String) familyData.get("relation");
                    new StringBuilder().append("Family mem db size, ").append(FamilyMemberManager.getInstance().getAllFamilyMem().size());

                    // Writes the server's family id onto the local MYSELF record, so later taps
                    // skip registration.
                    FamilyMemberManager.getInstance().updateFamilyMember(familyId, FamilyMember.Relation.MYSELF.toString());
                    // Both the gender and the relation are uppercased before the gender update.
                    FamilyMemberManager.getInstance().updateFamilyMemberGender(member.getGender().toUpperCase(), relation.toUpperCase());

                    progressBar.setVisibility(View.INVISIBLE);

                    new StringBuilder().append("Family mem after remove db size, ").append(FamilyMemberManager.getInstance().getAllFamilyMem().size());
                    if (FamilyMemberManager.getInstance().getAllFamilyMem().size() != 0) {
                        new StringBuilder().append(" mem first elem details, ").append(FamilyMemberManager.getInstance().getAllFamilyMem().get(0).getFamilyId()).append(FamilyMemberManager.getInstance().getAllFamilyMem().get(0).getGender());
                    }

                    // Reached only after both local updates succeed; the end of this fade-out
                    // hands married to the parent.
                    layoutStepAskGender.startAnimation(fadeOutAnimation);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Please select again",Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Please select again",Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }

            }
        });
    }


    public interface MarriedQuestInteractionListener {
        void onMarriedChosen(boolean married);
    }

    /**
     * This and the remaining lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Override
    public void onPause() {
        super.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}

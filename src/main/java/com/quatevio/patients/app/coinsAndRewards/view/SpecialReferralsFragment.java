/*
 * Shows the special referral programmes, read as JSON from remote config, together with a 15-day
 * countdown. onCreateView binds the layout, then initViews parses the config into
 * SpecialProgrammesModel and either feeds its cards to SpecialProgramsAdapter or reveals the
 * empty-state views. The countdown runs only on API 24 and up, writes days, hours, minutes and
 * seconds into the bound views each second, and is cancelled in onDestroy. Once the timer has
 * ticked, the timerFinished flag stops a later onCreateView on the same fragment from starting a
 * second one.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.model.ProgrammeCard;
import com.quatevio.patients.app.coinsAndRewards.model.SpecialProgrammesModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.FragmentSpecialReferralsBinding;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SpecialReferralsFragment extends Fragment implements View.OnClickListener {
    private FragmentSpecialReferralsBinding binding;
    /**
     * Starts true so the first onCreateView starts the countdown. onTick sets it to false and
     * onFinish sets it back to true.
     */
    private boolean timerFinished = true;
    /**
     * Kept so onDestroy can cancel it. It stays null if the countdown never started, as on
     * releases below API 24.
     */
    private CountDownTimer countDownTimer;

    // Counts down 15 days, updating the day/hour/minute/second fields every second.
    private void startCountdown() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The two clock reads cancel out, leaving about 15 days: 15*24*60*60*1000 =
            // 1,296,000,000 ms, which still fits in int arithmetic.
            long millisInput = System.currentTimeMillis() + 15 * 24 * 60 * 60 * 1000 - System.currentTimeMillis();
            countDownTimer = new CountDownTimer(millisInput, 1000) {
                @Override
                public void onTick(long millisInput) {
                    timerFinished = false;
                    long days = TimeUnit.MILLISECONDS.toDays(millisInput);
                    millisInput -= TimeUnit.DAYS.toMillis(days);
                    long hours = TimeUnit.MILLISECONDS.toHours(millisInput);
                    millisInput -= TimeUnit.HOURS.toMillis(hours);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisInput);
                    millisInput -= TimeUnit.MINUTES.toMillis(minutes);

                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisInput);

                    binding.tvDays.setText(String.valueOf(days));
                    binding.tvHours.setText(String.valueOf(hours));
                    binding.tvMinutes.setText(String.valueOf(minutes));
                    binding.tvSeconds.setText(String.valueOf(seconds));
                }

                @Override
                public void onFinish() {
                    timerFinished = true;
                    binding.tvDays.setText("");
                    binding.tvHours.setText("");
                    binding.tvMinutes.setText("");
                    binding.tvSeconds.setText("");
                }
            }.start();
        }
    }

    /**
     * If reading the config fails, the exception is logged and json stays null for the check
     * below.
     */
    private void initViews() {
        String json = null;
        try {
            json = ApplicationValues.remoteConfig.getString("SPECIAL_REFERRALS");
        } catch (Exception e) {
            Lg.logException(e);
        }
        // For a blank or empty config, the screen is left as inflated and the action button gets
        // no listener.
        if (Utilities.isNullOrBlankOrEmptyJson(json)) {

        } else {
            SpecialProgrammesModel model = null;
            Boolean isProgrammesAvailable = false;
            Gson gs = new Gson();
            model = gs.fromJson(json, SpecialProgrammesModel.class);
            if (null != model) {
                isProgrammesAvailable = model.getProgrammesAvailable();
            }
            // Cards go to the list only when the model reports programmes as available. Otherwise
            // the empty-state views are shown, including when parsing gave a null model.
            if (isProgrammesAvailable) {
                RecyclerView recyclerView = binding.rvSpecialPrograms;
                RecyclerView.LayoutManager recentLayoutManager = new LinearLayoutManager(getActivity());
                ArrayList<ProgrammeCard> programmesList = model.getSpecialReferralProgrammes().getProgrammeCards();
                // The adapter gets the activity as its context, which its tap handlers cast to
                // FragmentActivity.
                SpecialProgramsAdapter adapter = new SpecialProgramsAdapter(programmesList, getActivity());
                recyclerView.setLayoutManager(recentLayoutManager);
                recyclerView.setAdapter(adapter);
            } else {
                binding.noProgrammesImage.setVisibility(View.VISIBLE);
                binding.noProgrammesTitle.setVisibility(View.VISIBLE);
                binding.noProgrammesMessage.setVisibility(View.VISIBLE);
            }
            binding.actionButton.setOnClickListener(this);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_referrals, container, false);
        // binding is set before initViews and startCountdown run, because both write through it.
        binding = DataBindingUtil.bind(view);
        initViews();
        if (timerFinished) {
            startCountdown();
        }
        return (null == binding)
                ? null
                : binding.getRoot();
    }

    public static SpecialReferralsFragment newInstance() {
        SpecialReferralsFragment fragment = new SpecialReferralsFragment();
        return fragment;
    }

    /**
     * Android recreates fragments through this public no-argument constructor, so it must stay
     * public and take no parameters.
     */
    public SpecialReferralsFragment() {

    }

    /**
     * Cancelling stops further ticks from writing to the binding after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Runs a prize spinner wheel whose result is set by the server before the wheel turns. Creating
 * the view asks CoinsRewardsDataController for the wheel options. If the spin state is open, it
 * then asks for the prize. Once both answers are in, the wheel is drawn in priority order and the
 * prize's position in that order becomes the spin target. Tapping spin turns the wheel to that
 * target; when it stops, the prize's coupon is fetched, shown in a dialog, and the wheel is
 * locked. The options, prize and target index pass between these callbacks through fields, so they
 * rely on this order of calls.
 */
package com.quatevio.patients.wallet.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quatevio.patients.app.coinsAndRewards.callbacks.SpinnerCouponDetaislCallBack;
import com.quatevio.patients.app.coinsAndRewards.callbacks.SpinnerInfoCallBack;
import com.quatevio.patients.app.coinsAndRewards.callbacks.SpinnerPrizeCallback;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.model.SpinnerInfo;
import com.quatevio.patients.app.coinsAndRewards.model.SpinnerInfoOption;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.databinding.FragmentEarncashSurprisegiftBinding;
import com.quatevio.patients.wallet.ui.dialog.SpinnerPrizeDialog;
import com.quatevio.patients.wallet.ui.dialog.SpinnerTermsConditionDialog;
import com.quatevio.patients.wallet.ui.spinner.SpinnerItem;
import com.quatevio.patients.wallet.ui.spinner.SpinnerWheelView;

import java.util.ArrayList;
import java.util.Collections;

public class EarnCashSurpriseGiftFragment extends Fragment implements SpinnerInfoCallBack, SpinnerPrizeCallback, SpinnerCouponDetaislCallBack {
    /**
     * Means no prize position is known yet; the spin button then requests the prize instead of
     * spinning.
     */
    private static final int DEF_SPIN_WIN_INDEX=-1;

    private FragmentEarncashSurprisegiftBinding dataBinding;
    /**
     * Static, so the value is shared by every instance and outlives the fragment. This class only
     * ever sets it to true.
     */
    private static boolean isSpinnerInfoFetched;
    private static boolean isPrizeFetched;
    private CoinsRewardsDataController coinsRewardsDataController;
    private ArrayList<SpinnerInfoOption> spinnerInfoItems;
    /**
     * Position of the prize within the sorted options, or DEF_SPIN_WIN_INDEX until setSpinWinIndex
     * finds one.
     */
    private int spinWinIndex=DEF_SPIN_WIN_INDEX;
    /**
     * Set only through newInstance. A fragment built with the public no-argument constructor, as
     * the framework does when it recreates one, keeps this null, and the collect-coin button then
     * does nothing.
     */
    private EarnCashFragment parentFragment;
    private SpinnerInfoOption spinnerPrizeItem;
    /**
     * Title and message used when the wheel is locked after a prize dialog. They start as "Locked"
     * and empty, and the server's text replaces them when the spin state is closed.
     */
    private String lockSpinText="";
    private String lockTitle="Locked";

    /**
     * Counts the options before the first one whose id equals the prize id, so ids 5, 9, 12 with
     * prize 9 give 1. Null options still add to the count. With no match, the index ends at the
     * list size, 3 in that example. A null list or prize leaves DEF_SPIN_WIN_INDEX.
     */
    private void setSpinWinIndex(SpinnerInfoOption spnSpinnerItem) {
        try {
            // Reset first so that a null input never leaves an older index in place.
            spinWinIndex = DEF_SPIN_WIN_INDEX;
            if (spinnerInfoItems == null||spnSpinnerItem==null) {
                return;
            }
            // DEF_SPIN_WIN_INDEX+1 is 0, the first position.
            spinWinIndex = DEF_SPIN_WIN_INDEX+1;
            for (SpinnerInfoOption option : spinnerInfoItems) {
                if (option != null&&spnSpinnerItem.getId()==option.getId()){
                    return;
                }
                spinWinIndex++;
            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * Private, so the parent can be attached only through newInstance.
     */
    private EarnCashSurpriseGiftFragment(EarnCashFragment parentFragment){
        this.parentFragment = parentFragment;
    }

    public EarnCashSurpriseGiftFragment(){
    }

    /**
     * The argument bundle is empty; the parent is kept only in the field, not in the arguments.
     */
    public static EarnCashSurpriseGiftFragment newInstance(EarnCashFragment parentFragment) {
        EarnCashSurpriseGiftFragment fragment = new EarnCashSurpriseGiftFragment(parentFragment);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_earncash_surprisegift, container, false);
        dataBinding= DataBindingUtil.bind(root);

        // initData starts the fetch chain, so the loading state from loadSpinerWheel is already
        // applied when the view is returned.
        initData();
        return  (dataBinding == null ? null : dataBinding.getRoot());
    }


    private void initData() {
        fetchSpinnerInfo();
        // The extra text comes from remote config. It is shown only when it is not null, blank or
        // empty JSON; otherwise the view is removed from the layout.
        String additionalInfo= ApplicationValues.remoteConfig.getString("SPINNER_WHEEL_ADDITIONAL_INFO");
        if (!Utilities.isNullOrBlankOrEmptyJson(additionalInfo)){
            dataBinding.tvAdditionalInfo.setText(additionalInfo);
            dataBinding.tvAdditionalInfo.setVisibility(View.VISIBLE);
        } else {
            dataBinding.tvAdditionalInfo.setVisibility(View.GONE);
        }

        // The terms dialog needs the host activity's fragment manager, so a click while the
        // fragment is detached is ignored.
        dataBinding.tvTAndC.setOnClickListener(view -> {
            if (getActivity() != null) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                SpinnerTermsConditionDialog.newInstance().show(fragmentTransaction, SpinnerTermsConditionDialog.class.getSimpleName());
            }
        });
        dataBinding.btnCollectCoin.setOnClickListener(view -> {
            if (parentFragment != null) {
                parentFragment.clickEarnCoin();
            }
        });
    }

    /**
     * Shows the prize description as a toast and in SpinnerPrizeDialog, then locks the wheel with
     * the stored lock texts, which disables the spin button. The lock is attempted even when the
     * item is null.
     */
    private void showPrizeDialog(SpinnerInfoOption spnSpinnerItem) {
        try {
            if (spnSpinnerItem!=null&&getActivity() != null && !getActivity().isFinishing()) {
                Toast.makeText(getActivity(), spnSpinnerItem.getDesc(), Toast.LENGTH_SHORT).show();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                SpinnerPrizeDialog.newInstance(spnSpinnerItem).show(fragmentTransaction, SpinnerPrizeDialog.class.getSimpleName());
            }
            lockSpinnerWheel(lockTitle,lockSpinText);
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * Builds the wheel segments from spinnerInfoItems and wires up the spin button and the stop
     * listener. If there are no options yet, it restarts the info fetch instead.
     */
    private void setUpSpinnerWheelData() {
        if(spinnerInfoItems!=null) {
            final SpinnerWheelView spinnerWheel = dataBinding.spinnerWheel;
            ArrayList<SpinnerItem> coupons = new ArrayList<>();
            // Sorts the shared list in place by ascending priority, so priorities 3, 1, 2 become
            // 1, 2, 3. setSpinWinIndex later walks this same sorted list, which keeps the target
            // index in line with the wheel segments.
            Collections.sort(spinnerInfoItems, (o1, o2) -> o1.getPriority()
                    - o2.getPriority());
            for (SpinnerInfoOption item : spinnerInfoItems) {
                if (item != null) {
                    String title = item.getTitle();
                    SpinnerItem elem = new SpinnerItem();
                    elem.topText = title;
                    elem.secondaryText=item.getBody();
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // read. The exception ends up in onFetchPrizeSuccess's catch, so the spin
                    // target is then not set.
                    elem.color = Color.parseColor(item.getColor());
                    coupons.add(elem);
                }
            }

            spinnerWheel.setData(coupons);
            // Touch is turned off, so the wheel turns only through the spin button and toward the
            // chosen target.
            spinnerWheel.setTouchEnabled(false);

            dataBinding.btnSpin.setOnClickListener(view -> {
                // With no known target, a tap requests the prize again. The next
                // onFetchPrizeSuccess rebuilds the wheel and sets the index, and a later tap
                // spins.
                if (spinWinIndex==DEF_SPIN_WIN_INDEX) {
                    fetchPrizeData();
                } else {
                    try {
                        CleverTapEvents.getInstance().logEarnBurn("SpinnerWheel","onSpin");
                    }catch (Exception e){
                        Lg.logException(e);
                    }
                    // The wheel animates to the index worked out earlier; the result is already
                    // fixed by the server.
                    spinnerWheel.startLuckyWheelWithTargetIndex(spinWinIndex);
                }
            });

            // When the wheel stops, the coupon is requested with the server's prize id, not with
            // the index the wheel reports. The reply goes to onFetchCouponSuccess or
            // onFetchCouponFailure.
            spinnerWheel.setLuckyRoundItemSelectedListener(index -> {
                try {
                    coinsRewardsDataController.fetchSpinnerCoupon(spinnerPrizeItem.getId(),this);
                }catch (Exception e){
                    Lg.logException(e);
                }
            });
        } else {
            fetchSpinnerInfo();
        }
    }

    /**
     * Shows the loading state and asks for the prize. The controller is created on first use and
     * shared with fetchSpinnerInfo.
     */
    private void fetchPrizeData() {
        loadSpinerWheel();
        try {
            if (coinsRewardsDataController == null) {
                coinsRewardsDataController = new CoinsRewardsDataController();
            }
            coinsRewardsDataController.fetchSpinnerPrize(this);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Shows the wheel and enables spinning only when both static flags are true, so a prize reply
     * alone cannot unlock it.
     */
    private void enebleSpinnerWheel(){
        try {
            if (isSpinnerInfoFetched && isPrizeFetched) {
                if (dataBinding != null) {
                    dataBinding.rlLoading.setVisibility(View.GONE);
                    dataBinding.btnSpin.setEnabled(true);
                    dataBinding.rlSpinnerLocked.setVisibility(View.GONE);
                    dataBinding.progressBar.setVisibility(View.GONE);
                    dataBinding.llSpinerView.setVisibility(View.VISIBLE);
                    dataBinding.rlSpinnerUnlocked.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * Shows the locked panel with the given texts over the visible wheel and disables the spin
     * button. Nothing changes while the activity is missing or finishing.
     */
    private void lockSpinnerWheel(String title,String message){
        try {
            if (getActivity() != null && !getActivity().isFinishing() && dataBinding != null) {
                dataBinding.rlLoading.setVisibility(View.GONE);
                dataBinding.rlSpinnerLocked.setVisibility(View.VISIBLE);
                dataBinding.tvLockTitle.setText(title);
                dataBinding.tvLockedMsg.setText(message);
                dataBinding.llSpinerView.setVisibility(View.VISIBLE);
                dataBinding.btnSpin.setEnabled(false);
                dataBinding.progressBar.setVisibility(View.GONE);
                dataBinding.rlSpinnerUnlocked.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * Public entry that restarts the flow; the reply arrives at onFetchSpinnerInfoSuccess or
     * onFetchSpinnerInfoFailure.
     */
    public void fetchSpinnerInfo() {
        loadSpinerWheel();
        try {
            if (coinsRewardsDataController == null) {
                coinsRewardsDataController = new CoinsRewardsDataController();
            }
            coinsRewardsDataController.fetchSpinnerInfo(this);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Hides the wheel behind the progress bar. If the binding is null, the exception is logged and
     * nothing else happens.
     */
    private void loadSpinerWheel() {
        try{
            dataBinding.progressBar.setVisibility(View.VISIBLE);
            dataBinding.llSpinerView.setVisibility(View.GONE);
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * A null SpinnerInfo only sets the flag. With the spin state open, the options are kept and
     * the prize is requested; if no options exist, either now or from an earlier reply, the wheel
     * locks with a retry message. With the spin state closed, the server's title and text are
     * stored for later locks and shown now, with "X " in front of the title.
     */
    @Override
    public void onFetchSpinnerInfoSuccess(SpinnerInfo spnSpinnerInfo) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                isSpinnerInfoFetched = true;
                if (spnSpinnerInfo != null) {
                    if (spnSpinnerInfo.getSpinState()) {
                        if(spnSpinnerInfo.getOptions()!=null) {
                            // The cast needs the model to return an ArrayList; any other List type
                            // raises ClassCastException, which is caught and logged below.
                            spinnerInfoItems = (ArrayList<SpinnerInfoOption>) spnSpinnerInfo.getOptions();
                        }
                        if (spinnerInfoItems != null) {
                            fetchPrizeData();
                        } else {
                            lockSpinnerWheel("Locked",
                                    getResources().getString(com.quatevio.patients.R.string.please_try_after_some_time));
                        }
                    }else {
                        lockSpinText=spnSpinnerInfo.getSpinText();
                        lockTitle=spnSpinnerInfo.getTitle();
                        lockSpinnerWheel("X "+spnSpinnerInfo.getTitle(),lockSpinText);
                    }
                }
            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * The failure message is not used. A generic error toast is shown and the wheel locks with a
     * retry message.
     */
    @Override
    public void onFetchSpinnerInfoFailure(String message) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                String errorMsg = getActivity().getString(com.quatevio.patients.R.string.error_occured_text);
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                lockSpinnerWheel("Locked",
                        getResources().getString(com.quatevio.patients.R.string.please_try_after_some_time));
            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * Stores the prize and unlocks the wheel if the info flag is also set. It then rebuilds the
     * wheel data and only after that works out the target index, because setUpSpinnerWheelData
     * sorts the options that setSpinWinIndex walks.
     */
    @Override
    public void onFetchPrizeSuccess(SpinnerInfoOption spnSpinnerItem) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                isPrizeFetched = true;
                if (spnSpinnerItem != null) {
                    spinnerPrizeItem = spnSpinnerItem;
                }
                if (getActivity() != null) {
                    enebleSpinnerWheel();
                    setUpSpinnerWheelData();
                }
                // A null prize leaves the previous prize and spinWinIndex as they were.
                if (spnSpinnerItem != null) {
                    setSpinWinIndex(spnSpinnerItem);
                }
            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * Same handling as an info failure: a toast, then the wheel locks with a retry message.
     */
    @Override
    public void onFetchPrizeFailure(String message) {
     try {
         if (getActivity() != null && !getActivity().isFinishing()) {
             String errorMsg = getActivity().getResources().getString(com.quatevio.patients.R.string.error_occured_text);
             Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
             lockSpinnerWheel("Locked",
                     getResources().getString(com.quatevio.patients.R.string.please_try_after_some_time));
         }
     }catch (Exception e){
         Lg.logException(e);
     }
    }

    /**
     * Shows the won coupon and logs the win with its title and body. A null coupon is ignored and
     * leaves the wheel unlocked.
     */
    @Override
    public void onFetchCouponSuccess(SpinnerInfoOption spnSpinnerItem) {
        try{
            if(getActivity() != null && !getActivity().isFinishing() && spnSpinnerItem!=null) {
                showPrizeDialog(spnSpinnerItem);
                CleverTapEvents.getInstance().logEarnBurn("SpinnerWheel","WonPrize",spnSpinnerItem.getTitle()+" "+spnSpinnerItem.getBody());
            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }

     /**
      * Only shows a generic error toast. The wheel is not locked, so the spin button stays
      * enabled.
      */
     @Override
    public void onFetchCouponFailure(String message) {
         try{
             if(getActivity() != null && !getActivity().isFinishing()) {
                 String errorMsg = getActivity().getResources().getString(com.quatevio.patients.R.string.error_occured_text);
                 Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
             }
         }catch (Exception e){
             Lg.logException(e);
         }
    }

}

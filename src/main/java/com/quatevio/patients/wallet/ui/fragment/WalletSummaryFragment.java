/*
 * Shows the patient's wallet transactions in a list that refreshes on every resume. initData
 * clears the local list and shows the progress bar. Only for India does it call
 * RestAPIUtilsV2.fetchWalletTransactions. The result comes back as a WalletEvent on the event bus,
 * which the fragment listens to between onStart and onStop. onEvent acts only on
 * GOT_WALLET_TRANSACTIONS: it passes the transactions to the adapter and shows or hides the
 * empty-state text.
 */
package com.quatevio.patients.wallet.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.WalletEvent;
import com.quatevio.patients.app.objects.WalletTransaction;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.databinding.FragmentWalletSummaryBinding;
import com.quatevio.patients.wallet.ui.adapter.WalletSummaryAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletSummaryFragment extends WalletBaseFragment {


    private FragmentWalletSummaryBinding dataBinding;
    private ArrayList<WalletTransaction> listWallet;
    private WalletSummaryAdapter walletSummaryAdapter;

    private void initData() {
        try {
            dataBinding.progressBarRv.setVisibility(View.VISIBLE);
            dataBinding.tvNoData.setVisibility(View.GONE);
            listWallet = new ArrayList<>();

            if(Utilities.isIndiaCountry()) {
                RestAPIUtilsV2.fetchWalletTransactions();
            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    public static WalletSummaryFragment newInstance() {
        return new WalletSummaryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_wallet_summary, container, false);
        dataBinding= DataBindingUtil.bind(root);
        // initViews runs before initData. On first creation, setRecyclerView therefore sees a null
        // list and shows the empty text, which initData then hides while showing the progress bar.
        initViews();
        initData();

        return  dataBinding.getRoot();

    }

    private void initViews() {
        try {
            dataBinding.rvWalletSummary.setEnabled(false);
            setRecyclerView();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Builds the adapter over the current listWallet reference, which may be null. Later data
     * reaches the adapter only through setWalletTranscations in onEvent.
     */
    private void setRecyclerView(){
        try {

            if (listWallet == null||listWallet.size()==0) {
               dataBinding.tvNoData.setVisibility(View.VISIBLE);

            }else{
                dataBinding.tvNoData.setVisibility(View.GONE);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            dataBinding.rvWalletSummary.setLayoutManager(layoutManager);
            walletSummaryAdapter = new WalletSummaryAdapter(activity, listWallet);
            dataBinding.rvWalletSummary.setAdapter(walletSummaryAdapter);
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so views can be changed here. Other event
     * types are ignored. A null transaction list or a missing adapter only hides the progress bar,
     * and an empty list shows the no-data text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WalletEvent walletEvent) {
        try {
            if (activity != null && !activity.isFinishing()) {
                if (walletEvent.getEvent() == WalletEvent.Events.GOT_WALLET_TRANSACTIONS) {
                    if (dataBinding != null) {
                        dataBinding.progressBarRv.setVisibility(View.GONE);
                    }
                    ArrayList<WalletTransaction> walletTransactions = walletEvent.getTransactions();
                    if (walletTransactions != null && walletSummaryAdapter != null) {
                        listWallet = walletTransactions;
                        walletSummaryAdapter.setWalletTranscations(listWallet);
                        // After the null check above, listWallet cannot be null here, so only its
                        // size decides.
                        if (listWallet == null||listWallet.size()==0) {
                            dataBinding.tvNoData.setVisibility(View.VISIBLE);

                        }else{
                            dataBinding.tvNoData.setVisibility(View.GONE);
                        }
                        walletSummaryAdapter.notifyDataSetChanged();
                    }
                }
            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * activity is set in WalletBaseFragment.onCreate. The request repeats each time this screen
     * comes back, and together with onCreateView it runs twice on first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (activity != null && !activity.isFinishing()) {
            initData();
        }
    }

    /**
     * Registering in onStart and unregistering in onStop limits events to that period; a
     * WalletEvent posted while the fragment is stopped is not received here.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            App.getEventBus().register(this);
        }catch (Exception ex){
            Lg.logException(ex);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            App.getEventBus().unregister(this);
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    public WalletSummaryFragment() {
    }

}

/*
 * Lists wallet FAQ entries that come from remote configuration. setRecyclerView reads the
 * "WALLET_FAQ" config value as a JSON array of objects with "que" and "ans" fields, turns each
 * into a WalletFAQ, and shows them through WalletFAQAdapter in a vertical list. The toolbar only
 * gets a title, a back icon and a back-press handler.
 */
package com.quatevio.patients.wallet.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.wallet.databinding.ActivityWalletFaqBinding;
import com.quatevio.patients.wallet.model.WalletFAQ;
import com.quatevio.patients.wallet.ui.adapter.WalletFAQAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletFAQActivity extends AppCompatActivity {

    ArrayList<WalletFAQ> walletFAQS;

    ActivityWalletFaqBinding dataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding= DataBindingUtil.setContentView(this,com.quatevio.patients.wallet.R.layout.activity_wallet_faq);
        initViews();
        initData();
    }

    private void initViews() {
        setUpToolBar();
    }

    private void initData() {
        setRecyclerView();
    }

    private void setRecyclerView() {
        walletFAQS = new ArrayList<>();
        try {
            // Any parse failure ends the loop through the catch below; entries parsed before it
            // are kept and the list is still attached. For example, a value of
            // [{"que":"Q","ans":"A"}] yields one item.
            JSONArray jsonData = new JSONArray(ApplicationValues.remoteConfig.getString("WALLET_FAQ"));
            for (int i = 0; i < jsonData.length(); i++) {
                // An array element that is not a JSON object fails this cast; that element and all
                // later ones are dropped.
                JSONObject jsonObject = (JSONObject) jsonData.get(i);
                WalletFAQ walletFAQ = new WalletFAQ();
                // getString throws if "ans" or "que" is absent, so an entry missing either field
                // ends the parse at that point.
                walletFAQ.setAns(jsonObject.getString("ans"));
                walletFAQ.setQue(jsonObject.getString("que"));
                walletFAQS.add(walletFAQ);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        // Runs after the catch, so the list is attached even when no entries were parsed, and it
        // then shows nothing.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        dataBinding.rvFaq.setLayoutManager(layoutManager);

        WalletFAQAdapter walletFAQAdapter = new WalletFAQAdapter(WalletFAQActivity.this, walletFAQS);
        dataBinding.rvFaq.setAdapter(walletFAQAdapter);
    }

    private void setUpToolBar() {
        try {
            // A missing view makes the later steps throw; the exception is logged and the rest of
            // the toolbar setup is skipped.
            TextView tvToolbar = findViewById(R.id.tv_main_toolbar_title);
            ImageView imageViewBackArrow = findViewById(R.id.iv_toolbar_back);
            imageViewBackArrow.setImageResource(R.drawable.ic_back_arrow_green);
            LinearLayout ivToolbarBack = findViewById(R.id.layout_toolbar_back);
            tvToolbar.setText(getResources().getString(R.string.faq_title));
            ivToolbarBack.setOnClickListener(view -> onBackPressed());
        } catch (Exception e) {
            Lg.logException(e);
        }
    }
}

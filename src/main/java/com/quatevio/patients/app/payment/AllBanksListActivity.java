/*
 * Screen listing net-banking banks that returns the chosen bank to the activity that launched it.
 * `onCreate` reads a bundled JSON asset, parses it into payment details, and gives them to an
 * adapter that reports taps back to this activity. A tap puts the bank's name and code into the
 * result intent, sets `RESULT_OK` and finishes. Opening the screen, tapping a bank and pressing
 * back are each reported as events with the current patient's id.
 */
package com.quatevio.patients.app.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.screens.MyPayUutils;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.payu.india.Model.PaymentDetails;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AllBanksListActivity extends AppCompatActivity implements NetBankingListAdapter.OnNetBankingItemClickListener {


    RecyclerView banksList;
    NetBankingListAdapter adapter;
    NetBankingListAdapter.OnNetBankingItemClickListener itemClickListener;

    private void initViews() {
        banksList = (RecyclerView) findViewById(R.id.rv_banks_list);

        LinearLayout backButton = (LinearLayout) findViewById(R.id.ll_back_button);
        TextView screenTitle = (TextView) findViewById(R.id.tv_title);
        screenTitle.setText(R.string.all_banks);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * Sizes the buffer from `available()`, reads the asset in a single call and decodes it as
     * UTF-8. It returns null if the asset cannot be opened or read.
     */
    public String loadBanksJson() {
        String json;
        try {
            InputStream is = getAssets().open("netbanks.json");

            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_banks_list);
        // The parsed bank list is fetched before the views exist and then handed to the adapter.
        ArrayList<PaymentDetails> banks = MyPayUutils.parseResponse(loadBanksJson()).a();
        itemClickListener = this;
        adapter = new NetBankingListAdapter(this, banks, this);
        // Must run before the list setup below, because it assigns `banksList`.
        initViews();
        LinearLayoutManager llmInternationalC = new LinearLayoutManager(this);
        banksList.setLayoutManager(llmInternationalC);
        banksList.setAdapter(adapter);
        EventReporterUtilities.reportEvent("ScreenOpened", ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.currentPatient.getPatId(), "AllBanksListActivity");
    }

    @Override
    public void onItemClick(String bankName, String bankCode) {
        // Reuses the launching intent as the result, so any extras it already carried are returned
        // together with the bank name and code.
        Intent intent = getIntent();
        intent.putExtra("BANK_NAME", bankName);
        intent.putExtra("BANK_CODE", bankCode);
        EventReporterUtilities.reportEvent("bankNameClicked", bankName, ApplicationValues.currentPatient.getPatId(), "AllBanksListActivity");
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onBackPressed() {
        // The toolbar back button also calls this method, so both exits are logged.
        super.onBackPressed();
        EventReporterUtilities.reportEvent("onBackPressed", "", ApplicationValues.currentPatient.getPatId(), "AllBanksListActivity");
    }
}

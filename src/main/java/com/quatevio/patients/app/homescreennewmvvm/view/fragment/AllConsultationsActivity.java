package com.quatevio.patients.app.homescreennewmvvm.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.app.screens.ConsultationsListScreen;

/**
 * All of the patient's consultations, opened from home. The list is ConsultationsListScreen; it
 * reads the consultations when it is created, so a refresh creates it again.
 */
public class AllConsultationsActivity extends AppCompatActivity {

    /** Set when a consultation changed elsewhere, so that the list is read again on resume. */
    public static boolean refreshOnResume;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AllConsultationsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshOnResume = false;
        showList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOnResume) {
            refreshOnResume = false;
            showList();
        }
    }

    private void showList() {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new ConsultationsListScreen())
                .commit();
    }
}

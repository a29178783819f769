/*
 * Shows a report analysis as one scrolling list. start serializes the static report into the
 * intent, and onCreate reads it back only when the static field is empty, then sets up the toolbar
 * and a vertical RecyclerView. onResume turns the report's non-empty text fields and its pages
 * into numbered row objects and gives them to ThyroAnalysisAdapter. The static report is shared by
 * start and by every instance of this screen.
 */
package com.quatevio.patients.app.screens.ThyroAnalysis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.GsonHelper;

import java.util.ArrayList;

public class ThyroAnalysisActivity extends AppCompatActivity {


    private Toolbar toolbar;

    private ThyroAnalysisAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Uses the support toolbar as the action bar with a fixed title; the navigation arrow calls
     * onBackPressed, so it acts like the system back key.
     */
    private void setUpToolbar() {

        toolbar = findViewById(R.id.thyro_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Report Analysis");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Callers must set report before starting. It goes with the intent too, so a screen restored
     * after its process ended reads it again in onCreate; onResume reads it with no null check.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ThyroAnalysisActivity.class);
        intent.putExtra("report", GsonHelper.getGson().toJson(report));
        activity.startActivity(intent);
    }

    /**
     * Static, so start, onCreate and onResume all see one value, and it stays set after the screen
     * closes until code assigns it again.
     */
    public static ThyroAnalysis report;

    /**
     * Handed to the adapter by reference; onResume clears and refills this same list.
     */
    private ArrayList<SectionedItemsObject> items = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thyro_analysis);
        // The intent extra is parsed only when the static field is empty, as after the process was
        // recreated; otherwise the object already in memory is used.
        if (report == null) {
            report = GsonHelper.getGson().fromJson(getIntent().getStringExtra("report"), ThyroAnalysis.class);
        }
        // Any exception from toolbar setup is dropped, so the list below is still configured.
        try {
            setUpToolbar();
        } catch (Exception e) {
        }

        recyclerView = findViewById(R.id.recycler_thryo_analysis);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ThyroAnalysisActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // rebuilt on every resume, so start from an empty list
        items.clear();

        // Each non-empty text field yields two rows, a 100 heading with a fixed label and then a
        // 300 body with the text; a null or empty field yields none.
        if(report.getOverallImpression() != null && report.getOverallImpression().length() > 0) {
            items.add(new SectionedItemsObject(100, "Overall Impression"));
            items.add(new SectionedItemsObject(300, report.getOverallImpression()));
        }
        if(report.getOverallAdvice() != null && report.getOverallAdvice().length() > 0) {
            items.add(new SectionedItemsObject(100, "Overall Advice"));
            items.add(new SectionedItemsObject(300, report.getOverallAdvice()));
        }
        if(report.getPrescription() != null && report.getPrescription().length() > 0)  {
            items.add(new SectionedItemsObject(100, "Prescription"));
            items.add(new SectionedItemsObject(300, report.getPrescription()));
        }
        // Pages add a 200 separator and a 100 Report heading, then a 101 page label and a 300 body
        // for each page; two pages give 2 + 2 × 2 = 6 rows.
        if(report.getPages() != null && report.getPages().size() > 0){
            items.add(new SectionedItemsObject(200,""));
            items.add(new SectionedItemsObject(100, "Report"));
            for (int i = 0; i < report.getPages().size(); i++) {
                items.add(new SectionedItemsObject(101, "Page " + report.getPages().get(i).getPageNo()));
                items.add(new SectionedItemsObject(300, report.getPages().get(i).getPageContent()));
            }
        }

        // A new adapter over the rebuilt list is set on every resume, so every row is bound again.
        adapter = new ThyroAnalysisAdapter(getApplicationContext(), items);
        recyclerView.setAdapter(adapter);

    }
}

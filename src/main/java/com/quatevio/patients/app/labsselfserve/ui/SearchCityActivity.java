/*
 * Lets the user pick one city from a list passed in the launch intent. The toolbar gets a search
 * layout whose title field is the search box. Once the query is three or more characters long, the
 * city list is filtered by case-insensitive substring and the matches are shown in a RecyclerView.
 * If nothing matches, an error text is shown instead. Tapping a city returns it to the caller
 * under "CityChosen" with RESULT_OK and closes the screen.
 */
package com.quatevio.patients.app.labsselfserve.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.labsselfserve.adapter.CityListAdapter;

import java.util.ArrayList;

public class SearchCityActivity extends AppCompatActivity implements CityListAdapter.OnItemClickListener {
    private ArrayList<String> cities = new ArrayList<>();
    private EditText searchEditText;
    private RecyclerView citiesRecyclerView;
    private TextView errorText;
    private ImageView clearButton;
    private CityListAdapter cityAdapter;

    /**
     * Stores the list under the "cities" key, which onCreate reads back, so both places must use
     * the same key.
     */
    public static Intent createIntent(Context context, ArrayList<String> cities) {
        Intent intent = new Intent(context, SearchCityActivity.class);
        intent.putStringArrayListExtra("cities", cities);
        return intent;
    }

    /**
     * Matches anywhere in the name, ignoring case; for example, "par" matches "Paris" and
     * "Compare". On no match the adapter keeps its previous list, which is only hidden, and that
     * list comes back on the next successful filter.
     */
    private void filterCities(String filterText) {
        ArrayList<String> filteredCities = new ArrayList<>();
        for (String city : cities) {
            if (city.toLowerCase().contains(filterText.toLowerCase())) {
                filteredCities.add(city);
            }
        }

        if (filteredCities.size() > 0) {
            citiesRecyclerView.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
            cityAdapter.setCities(filteredCities);
        } else {
            citiesRecyclerView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
        }

    }
    private Toolbar toolbar;
    /**
     * Empties the toolbar container, inflates layoutToRender into it, and applies showBackButton
     * as a View visibility constant. It also makes the back button finish the activity. The
     * inflated layout must contain a title view of type CustomSexyEditText, or the cast fails. The
     * toolbar then becomes the support action bar, with its title hidden so the custom view shows.
     */
    public void setupToolbar(int showBackButton,String hint, int layoutToRender){

        toolbar  = (Toolbar) findViewById(R.id.white_toolbar);
        ((FrameLayout)toolbar.findViewById(R.id.toolbar_white_container)).removeAllViews();
        ((FrameLayout)toolbar.findViewById(R.id.toolbar_white_container)).invalidate();
        toolbar.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(layoutToRender, null);

        ((FrameLayout)toolbar.findViewById(R.id.toolbar_white_container)).addView(v);

        if (toolbar.findViewById(R.id.backButton) != null){
            toolbar.findViewById(R.id.backButton).setVisibility(showBackButton);
        }
        if (toolbar.findViewById(R.id.backButton) != null){
            toolbar.findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchCityActivity.this.finish();
                }
            });

        }
        ((CustomSexyEditText) toolbar.findViewById(butterknife.R.id.title)).setHint(hint);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ab.setTitle(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);
        // Must run before the next lines, because the search field and clear button are looked up
        // inside the layout this call inflates.
        setupToolbar(View.VISIBLE,getResources().getString(R.string.search_city_title),R.layout.toolbar_search_layout);
        searchEditText = (EditText) toolbar.findViewById(butterknife.R.id.title);
        clearButton  = toolbar.findViewById(R.id.clearButton);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with an empty string, which also hides
                // the clear button itself.
                searchEditText.getText().clear();
                errorText.setVisibility(View.GONE);
                citiesRecyclerView.setVisibility(View.GONE);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String filterText = s.toString();

                if (filterText.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }

                // A filter runs only from the third character on; for example, "Pa" hides both
                // views, while "Par" filters.
                if (filterText.length() > 2) {
                    SearchCityActivity.this.filterCities(filterText);
                } else {
                    errorText.setVisibility(View.GONE);
                    citiesRecyclerView.setVisibility(View.GONE);
                }
            }
        });



        cities = getIntent().getStringArrayListExtra("cities");
        // RecyclerView to show cities
        citiesRecyclerView = findViewById(R.id.recyclerview_cities);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        citiesRecyclerView.setLayoutManager(linearLayoutManager);
        citiesRecyclerView.addItemDecoration(new DividerItemDecoration(citiesRecyclerView.getContext(),
                DividerItemDecoration.VERTICAL));

        // initialize the adapter and set that to the recyclerview
        cityAdapter = new CityListAdapter(new ArrayList<>(), this, this);
        citiesRecyclerView.setAdapter(cityAdapter);

        // Text info shown when no cities are found
        errorText = findViewById(R.id.text_search_error);
        errorText.setVisibility(View.GONE);
    }

    @Override
    public void onCityClick(String city) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("CityChosen",city);
        setResult(RESULT_OK,returnIntent);
        finish();
    }
}

/*
 * Shows Google Places autocomplete suggestions in a RecyclerView and turns a tapped suggestion
 * into a full Place for a listener. Typed text reaches getFilter, whose background
 * performFiltering calls getAutocomplete to wait for predictions. publishResults then swaps them
 * into the shared places list and redraws the rows. LocationViewHolder reads that same list by
 * adapter position on a click, fetches the place details, and hands the Place to the listener
 * given to setItemClickListener, which must be set before any row is tapped.
 */
package com.quatevio.patients.opd.adapter;

import android.content.Context;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.opd.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class OPDLocationAdapter extends RecyclerView.Adapter<OPDLocationAdapter.LocationViewHolder> implements Filterable {
    /**
     * Backing list for every row. publishResults replaces it as a whole rather than editing it, so
     * getItemCount, onBindViewHolder and clicks all see the latest filter result.
     */
    private ArrayList<PlaceAutocomplete> places = new ArrayList<>();
    private RecyclerViewItemClickListner listener;
    private Context context;
    /**
     * One client is built per adapter from the constructor's context and is used both for
     * predictions and for place details.
     */
    private final PlacesClient placesClient;
    private CharacterStyle boldStyle;
    private CharacterStyle normalStyle;

    public OPDLocationAdapter(Context context) {
        this.context = context;
        // Create a new Places client instance
        placesClient = Places.createClient(context);
        boldStyle = new StyleSpan(android.graphics.Typeface.BOLD);
        normalStyle = new StyleSpan(android.graphics.Typeface.NORMAL);
    }

    public interface RecyclerViewItemClickListner {
        void onLocationSelected(Place place);
    }
    public void setItemClickListener(RecyclerViewItemClickListner listener) {
        this.listener = listener;
    }


    /**
     * Row value built from one prediction: the place id used later in the details request, the
     * short name, and the full description shown in the row.
     */
    public class PlaceAutocomplete {

        public CharSequence placeId;
        public CharSequence primaryText;
        public CharSequence fullText;

        PlaceAutocomplete(CharSequence placeId, CharSequence primaryText, CharSequence fullText) {
            this.placeId = placeId;
            this.primaryText = primaryText;
            this.fullText = fullText;
        }

        @Override
        public String toString() {
            return primaryText.toString();
        }
    }

    /**
     * Runs synchronously: it starts a prediction request and blocks for up to 60 seconds. It is
     * called only from performFiltering, which Filter runs off the main thread, as Tasks.await
     * requires. A timeout, an interruption or a failed task leaves isSuccessful false and yields
     * an empty list, never null.
     */
    private ArrayList<PlaceAutocomplete> getAutocomplete(CharSequence constraint) {
        ArrayList<PlaceAutocomplete> resultList = new ArrayList<>();
        // Create a new token for the autocomplete session.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setCountry("IN")
                .setSessionToken(token)
                .setQuery(constraint.toString())
                .build();
        Task<FindAutocompletePredictionsResponse> autocompletePredictions = placesClient.findAutocompletePredictions(request);
        try {
            // Exceptions here are only logged, and the isSuccessful check below decides the
            // result; after a timeout the task is still incomplete, so isSuccessful is false.
            Tasks.await(autocompletePredictions, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
        }
        if (autocompletePredictions.isSuccessful()) {

            FindAutocompletePredictionsResponse findAutocompletePredictionsResponse = autocompletePredictions.getResult();
            if (findAutocompletePredictionsResponse != null) {
                List<AutocompletePrediction> autocompletePredictionList = findAutocompletePredictionsResponse.getAutocompletePredictions();
                // Each prediction becomes one row in the order the API returned it; for example,
                // three predictions give a three-element list.
                for (AutocompletePrediction prediction : autocompletePredictionList) {
                    resultList.add(new PlaceAutocomplete(prediction.getPlaceId(),
                            prediction.getPrimaryText(normalStyle).toString(),
                            prediction.getFullText(boldStyle).toString()));
                }
            }
        }
        return resultList;
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.opd_location_adapter, viewGroup, false);
        return new LocationViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    // Retrieve the autocomplete results.
                    ArrayList<PlaceAutocomplete> resultList = getAutocomplete(constraint);

                    // Assign the data to the FilterResults
                    if (resultList != null) {
                        filterResults.values = resultList;
                        filterResults.count = resultList.size();
                    }
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Any non-null list replaces the rows. That includes an empty one from a failed or
                // timed-out request, which clears the suggestions.
                if (results != null && results.values != null) {
                    places = (ArrayList<PlaceAutocomplete>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Holds one row; the click listener is attached to locationLayout only.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomSexyTextView locationText;
        LinearLayout locationLayout;

        public LocationViewHolder(View itemView) {
            super(itemView);
            locationText = itemView.findViewById(R.id.txt_location);
            locationLayout = itemView.findViewById(R.id.layout_location);
            locationLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            boolean listNotEmpty;
            // The position is re-checked against the current list because publishResults may have
            // replaced places after this row was bound. A stale row gives NO_POSITION or an index
            // past the end and is ignored.
            int position = getAdapterPosition();
            listNotEmpty = places != null & (places.size() > 0);
            if (listNotEmpty && position != RecyclerView.NO_POSITION && position < places.size()) {
                PlaceAutocomplete placeAutocomplete = places.get(position);
                if (v.getId() == R.id.layout_location) {
                    // Specify the fields to return.
                    List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);

                    // Construct a request object, passing the place ID and fields array.
                    final FetchPlaceRequest request = FetchPlaceRequest.builder(String.valueOf(placeAutocomplete.placeId), placeFields).build();
                    // The fetch is asynchronous: the success listener runs later, possibly after
                    // more typing has changed the list.
                    placesClient.fetchPlace(request)
                            .addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                                @Override
                                public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                                    Place place = fetchPlaceResponse.getPlace();
                                    listener.onLocationSelected(place);
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Only ApiException failures are shown, as a short toast with the
                            // message; other exceptions produce nothing visible.
                            if (e instanceof ApiException) {
                                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    @Override
    public void onBindViewHolder(LocationViewHolder locationViewHolder, int position) {
        // Rows display the full prediction text, not primaryText.
        locationViewHolder.locationText.setText(places.get(position).fullText);
    }
}

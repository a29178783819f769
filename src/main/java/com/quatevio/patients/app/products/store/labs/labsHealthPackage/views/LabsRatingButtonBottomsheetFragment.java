/*
 * Shows a bottom sheet where the user rates a lab service, picks feedback tags, optionally writes
 * a comment, and then hands the result to a Callback. Moving the rating bar above zero reveals the
 * tag area and reloads tags from a RatingFeedBackTagsRepository chosen by whether the rating is
 * below 3. The loaded tags, plus a trailing "others" entry, fill a flexbox-wrapped
 * StaggeredGridAdapter. The adapter and this fragment share one set of selected positions, and
 * checking the last position swaps the tag grid for a free-text comment box. Submit and close both
 * report analytics events off the main thread.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.helpers.FirebaseDataBaseRepository;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.RatingFeedBackTagsRepository;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.StaggeredGridAdapter;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LabsRatingButtonBottomsheetFragment extends BottomSheetDialogFragment implements StaggeredGridAdapter.OnItemClickListener {

    private TextView titleText;
    private TextView dateText;
    private TextView ratingText;
    private AppCompatRatingBar ratingBar;
    private ImageView headerImage;
    private TextView feedbackHeading;
    private RecyclerView tagsRecyclerView;
    private AppCompatButton submitButton;
    private LinearLayout customFeedbackLayout;
    private LinearLayout tagsLayout;
    private AppCompatImageView cancelButton;
    private AppCompatImageView closeButton;
    private CustomSexyEditText commentsEditText;

    /**
     * Latest rating-bar value; zero means nothing is rated, and both tag loading and submission
     * need it above zero.
     */
    private float rating;

    /**
     * Tag labels by adapter position; after a non-empty load the last entry is the appended
     * "others" label, which the position checks treat as the comment trigger.
     */
    ArrayList<String> tags;
    /**
     * Positions of checked tags, handed to the adapter through setSelectedPositions so both work
     * on the same set.
     */
    HashSet<Integer> selectedTags;

    StaggeredGridAdapter adapter;
    /**
     * Kept so the previous source can be detached before a new one is built, and again in
     * onDestroyView.
     */
    private RatingFeedBackTagsRepository tagsRepository;
    private Callback listener;

    /**
     * load feedback tags
     */
    private void loadFeedbackTags() {

        // The old selection and any open comment box are cleared because the tag list is about to
        // be replaced.
        selectedTags.clear();
        hideCustomFeedback();
        String tagType;
        // Ratings under 3 use tag type "0" and the rest use "1"; for example 2.5 gives "0" and 3.0
        // gives "1".
        if (rating < 3.0) tagType = "0";
        else tagType = "1";

        // The previous repository's listeners are removed and the reference dropped, so only the
        // newest repository keeps this fragment's listener.
        if (tagsRepository != null) {
            tagsRepository.removeAllListeners();
            tagsRepository = null;
        }

        // With no path for the tag type, no repository is made, the tags stay as they were and the
        // heading is not changed.
        if (!TextUtils.isEmpty(Utilities.getFeedbackTagsPath(tagType))) {

            tagsRepository = new RatingFeedBackTagsRepository(Utilities.getFeedbackTagsPath(tagType));
            tagsRepository.addListener(new FirebaseDataBaseRepository.FirebaseDatabaseRepositoryCallback<String>() {

                @Override
                public void onDataLoaded(List<String> items) {
                    // A null or empty result leaves the current tags in place; otherwise the list
                    // is refilled and "others" appended, so three loaded tags give four entries
                    // with "others" at position 3.
                    if (items != null && items.size() > 0) {
                        if (tags.size() > 0) tags.clear();

                        tags.addAll(items);
                        tags.add(getString(R.string.others));
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Exception e) {
                    Lg.logException(e);
                }
            });

            // The heading is set at once, without waiting for the tags to arrive.
            switch (tagType) {
                case "0": {
                    feedbackHeading.setText(R.string.rating_feedback_heading_1_2);
                    break;
                }
                case "1": {
                    feedbackHeading.setText(R.string.rating_feedback_heading_3_4);
                    break;
                }
            }
        }

    }

    /**
     * Reports an analytics event off the main thread.
     */
    private void reportEvent(String event) {
        // A failure to queue the task is logged instead of reaching the click handler that called
        // this.
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    EventReporterUtilities.reportEvent(event, "", "LabsRatingBottomPopup", "LabsRatingButtonPopup");
                    CleverTapEvents.getInstance().logActionWithSource(event, "LabsRatingButtonPopup","", "LabsRatingBottomPopup", null);

                }
            });

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_labs_rating_bottom_sheet, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {

        titleText = rootView.findViewById(R.id.labs_rating_title_txt);
        dateText = rootView.findViewById(R.id.labs_rating_date);
        ratingText = rootView.findViewById(R.id.labs_rating_text);
        ratingBar = rootView.findViewById(R.id.labs_rating_bar);
        headerImage = rootView.findViewById(R.id.labs_rating_image);
        feedbackHeading = rootView.findViewById(R.id.labs_rating_feedback_heading_text);
        tagsRecyclerView = rootView.findViewById(R.id.meds_rating_recycler_view);
        submitButton = rootView.findViewById(R.id.meds_rating_submit_feedback_button);
        customFeedbackLayout = rootView.findViewById(R.id.meds_rating_layout_custom_feedback);
        tagsLayout = rootView.findViewById(R.id.labs_rating_tags_layout);
        cancelButton = rootView.findViewById(R.id.meds_rating_cancel_button);
        commentsEditText = rootView.findViewById(R.id.meds_rating_other_comments);
        closeButton = rootView.findViewById(R.id.meds_rating_button_close);

        // The lists are created here, so loadFeedbackTags, onItemChecked and hideCustomFeedback
        // depend on onCreateView having run first.
        tags = new ArrayList<>();
        selectedTags = new HashSet<>();

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        // Wrapping lets tags of different widths flow onto several rows.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        tagsRecyclerView.setLayoutManager(flexboxLayoutManager);
        tagsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new StaggeredGridAdapter(tags, this);
        adapter.setSelectedPositions(selectedTags);
        tagsRecyclerView.setAdapter(adapter);

        Glide.with(headerImage.getContext()).load("https://1001freedownloads.s3.amazonaws.com/vector/thumb/128084/pitr_Lab_icon_3.png").into(headerImage);


        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float ratingCount, boolean fromUser) {
                rating = ratingCount;
                // A zero rating neither reveals the tags nor loads them; each change above zero
                // reloads, even within the same band.
                if (rating > 0) {
                    if (tagsLayout != null)
                        tagsLayout.setVisibility(View.VISIBLE);
                    loadFeedbackTags();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    hideCustomFeedback();
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });

        submitButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                try {
                    if(Utilities.isDebugMode()){
                        Toast.makeText(ApplicationValues.appContext,"Event posted : Labs_Rating_Submit_Homepage",Toast.LENGTH_SHORT).show();
                    }
                    reportEvent("Labs_Rating_Submit_Homepage");
                } catch (Exception e) {
                    Lg.logException(e);
                }
                ArrayList<String> selectedTagsList = new ArrayList<>();
                // Nothing is submitted until a rating is set, and the sheet is not dismissed here
                // after a submit.
                if (rating > 0) {
                    // Positions are mapped back to labels; HashSet iteration order means the list
                    // need not follow the order of selection.
                    for (int pos : selectedTags) {
                        selectedTagsList.add(tags.get(pos));
                    }
                    String comments = "";
                    // the last tag is "others", which reveals the free-text comment box
                    if (tags.size() > 0 && selectedTags.contains(tags.size() - 1))
                        comments = commentsEditText.getText().toString();
                    // Without a callback, a submit only reports the analytics event.
                    if (listener != null)
                        listener.onSubmit(selectedTagsList, rating, comments);
                }
            }
        });

        closeButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The event is queued before dismiss, so it is still sent as the sheet closes.
                reportEvent("Labs_Rating_Cross_Homepage");
                if(Utilities.isDebugMode()){
                    Toast.makeText(ApplicationValues.appContext,"Event posted : Labs_Rating_Cross_Homepage",Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });

    }

    @Override
    public void onItemChecked(boolean isChecked, int position) {
        // Checking the last position ("others") hides the tag grid and shows the comment box;
        // unchecking only drops the position from the set.
        if (isChecked) {
            selectedTags.add(position);
            if (position == (tags.size() - 1)) {
                tagsRecyclerView.animate().alpha(0);
                tagsRecyclerView.setVisibility(View.GONE);
                customFeedbackLayout.animate().alpha(1);
                customFeedbackLayout.setVisibility(View.VISIBLE);
            }
        } else
            selectedTags.remove(position);
    }

    /**
     * Returns to the tag grid and unchecks "others", notifying its row so the adapter redraws it;
     * with no tags loaded, the set and adapter are left alone.
     */
    public void hideCustomFeedback() {
        customFeedbackLayout.animate().alpha(0);
        customFeedbackLayout.setVisibility(View.GONE);
        tagsRecyclerView.animate().alpha(1);
        tagsRecyclerView.setVisibility(View.VISIBLE);
        if (tags.size() > 0) {
            selectedTags.remove(tags.size() - 1);
            adapter.notifyItemChanged(tags.size() - 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the repository listeners as the views go away, since their callback refreshes
        // the adapter bound to those views.
        if (tagsRepository != null) tagsRepository.removeAllListeners();
    }

    public void setCallback(Callback listener) {
        this.listener = listener;
    }

    public interface Callback {
        void onSubmit(ArrayList<String> tags, float rating, String comments);
    }
}

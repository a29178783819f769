/*
 * A bottom sheet that takes a star rating, lets the user pick feedback tags and optionally type a
 * free-text comment, then passes the result to a Callback. onCreateView inflates the layout, and
 * bindViews wires the views, builds the tag list and selection set that the adapter shares, and
 * starts tag loading. Two repositories fill a map whose key "0" holds tags for ratings under 3 and
 * key "1" for 3 and above. Each rating change copies the matching list, plus a trailing "Others"
 * entry, into the shared list. Checking "Others" swaps the tag grid for a comment box, and submit
 * sends the checked tag texts and that comment.
 */
package com.quatevio.patients.app.newflow.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.helpers.FirebaseDataBaseRepository;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.RatingFeedBackTagsRepository;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.StaggeredGridAdapter;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class MedsRatingButtonBottomsheetFragment extends BottomSheetDialogFragment implements StaggeredGridAdapter.OnItemClickListener{

    private TextView titleView;
    private TextView dateView;
    private TextView textView;
    private AppCompatRatingBar ratingBar;
    private ImageView imageView;
    private TextView feedbackHeadingView;
    private RecyclerView recyclerView;
    private AppCompatButton submitButton;
    private LinearLayout customFeedbackLayout;
    /**
     * tags and selectedPositions are the same instances the adapter holds, so changes here reach
     * the grid after a notify call; every position in the set is an index into tags.
     */
    StaggeredGridAdapter adapter;
    ArrayList<String> tags;
    HashSet<Integer> selectedPositions;
    /**
     * The last value the rating bar reported; it stays 0 until the user rates, and submit does
     * nothing while it is 0.
     */
    private float rating;
    private LinearLayout tagsLayout;
    private AppCompatImageView cancelButton;
    private CustomSexyEditText otherCommentsView;
    private AppCompatImageView closeButton;
    /**
     * Copied to dateView only inside bindViews, so setTitleAndCallback must run before the view is
     * created for the date to appear.
     */
    private String date;
    /**
     * Null until loadFeedbackTags finds a country code; while null, refreshFeedbackTags changes
     * neither the tags nor the heading.
     */
    private HashMap<String, List<String>> feedbackTagsByRating;
    private RatingFeedBackTagsRepository lowRatingTagsRepository;
    private RatingFeedBackTagsRepository highRatingTagsRepository;

    private Callback callback;

    private void refreshFeedbackTags() {
        // Selections are indexes into the old list, so they are cleared before the list can
        // change. "Others" stays selected and is set again at its new last index below.
        boolean othersSelected = tags.size() > 0 && selectedPositions.contains(tags.size() - 1);
        selectedPositions.clear();
        // A rating of 2.5 maps to "0" and 3.0 maps to "1", the same keys the two repository
        // listeners write under.
        String ratingGroup = rating >= 3 ? "1" : "0";
        if (feedbackTagsByRating != null) {
            // A missing or empty group keeps the previous tags; otherwise the list is replaced and
            // "Others" is appended so it is always the last entry.
            if (feedbackTagsByRating.get(ratingGroup) != null && feedbackTagsByRating.get(ratingGroup).size() > 0) {
                tags.clear();
                tags.addAll(feedbackTagsByRating.get(ratingGroup));
                tags.add(getString(R.string.others));
                if(adapter!=null) {
                    adapter.notifyDataSetChanged();
                }
            }

            // Only the heading for the current group is set, so it follows each rating change.
            if (!ratingGroup.equals("0")) {
                if (ratingGroup.equals("1")) {
                    feedbackHeadingView.setText(R.string.rating_feedback_heading_3_4);
                }
            } else {
                feedbackHeadingView.setText(R.string.rating_feedback_heading_1_2);
            }

        }
        // Example: "Others" at index 4 of the old list and index 3 of the new one is re-checked at
        // 3.
        if (othersSelected && tags.size() > 0) {
            selectedPositions.add(tags.size() - 1);
        }
    }

    private void loadFeedbackTags() {
        // With no country code the map stays null, so the tag grid stays empty for any rating.
        String countryCode = Utilities.getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            feedbackTagsByRating = new HashMap<>();
            // One repository per rating group; the listeners store only non-empty lists, and the
            // grid picks them up on the next rating change, not on arrival.
            lowRatingTagsRepository = new RatingFeedBackTagsRepository(Utilities.getRatingFeedbackTagsPath("0"));
            highRatingTagsRepository = new RatingFeedBackTagsRepository(Utilities.getRatingFeedbackTagsPath("1"));

            lowRatingTagsRepository.addListener(new FirebaseDataBaseRepository.FirebaseDatabaseRepositoryCallback<String>() {
                @Override
                public void onDataLoaded(List<String> data) {
                    if (data != null && data.size() > 0)
                        feedbackTagsByRating.put("0", data);
                }

                @Override
                public void onError(Exception exception) {
                    // On error the group is never stored, so ratings in that group keep whatever
                    // tags were shown before.
                    Lg.logException(exception);
                }
            });

            highRatingTagsRepository.addListener(new FirebaseDataBaseRepository.FirebaseDatabaseRepositoryCallback<String>() {
                @Override
                public void onDataLoaded(List<String> data) {
                    if (data != null && data.size() > 0)
                        feedbackTagsByRating.put("1", data);
                }

                @Override
                public void onError(Exception exception) {
                    Lg.logException(exception);
                }
            });


        }
    }

    private void bindViews(View view)
    {
        titleView=view.findViewById(R.id.meds_rating_title_txt);
        dateView=view.findViewById(R.id.meds_rating_date);
        textView=view.findViewById(R.id.meds_rating_text);
        ratingBar=view.findViewById(R.id.meds_rating_bar);
        imageView=view.findViewById(R.id.meds_rating_image);
        feedbackHeadingView=view.findViewById(R.id.meds_rating_feedback_heading_text);
        recyclerView=view.findViewById(R.id.meds_rating_recycler_view);
        submitButton=view.findViewById(R.id.meds_rating_submit_feedback_button);
        customFeedbackLayout=view.findViewById(R.id.meds_rating_layout_custom_feedback);
        tagsLayout=view.findViewById(R.id.meds_rating_tags_layout);
        cancelButton=view.findViewById(R.id.meds_rating_cancel_button);
        otherCommentsView=view.findViewById(R.id.meds_rating_other_comments);
        closeButton=view.findViewById(R.id.meds_rating_button_close);

        // Created before the adapter so the adapter and this class work on the same list and set.
        tags=new ArrayList<>();
        selectedPositions=new HashSet<>();


        // A wrapping flexbox lets tag chips of different widths flow onto as many rows as they
        // need.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new StaggeredGridAdapter(tags, this);
        adapter.setSelectedPositions(selectedPositions);
        recyclerView.setAdapter(adapter);


        if(date!=null)  dateView.setText(date);

        // fromUser is not checked, so a change made in code also updates rating; a change to 0
        // stores 0 but leaves the tags and their visibility unchanged.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                MedsRatingButtonBottomsheetFragment.this.rating=rating;
                if(rating>0){
                    if(tagsLayout!=null) tagsLayout.setVisibility(View.VISIBLE);
                    refreshFeedbackTags();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    hideCustomFeedback();
                }
                catch (Exception e)
                {
                    Lg.logException(e);
                }
            }
        });

        // Tag texts are collected in the set's iteration order, not grid order. Example: tags [A,
        // B, Others] with positions {0, 2} send A and Others, the rating, and the comment text as
        // the last argument.
        submitButton.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                ArrayList<String> arrayListSelectedTags = new ArrayList<>();
                if (rating > 0) {
                    for (int position : selectedPositions) {
                        arrayListSelectedTags.add(tags.get(position));
                    }

                    String otherTag = "";

                    // The last tag is "Others"; its text comes from the comment field
                    if (tags.size() > 0) {
                        // When "Others" is not checked, the comment box text is ignored and an
                        // empty string is sent.
                        if (selectedPositions.contains(tags.size() - 1)){
                            otherTag = otherCommentsView.getText().toString();
                        }
                    }


                    if (callback != null) {
                        callback.onSubmit(arrayListSelectedTags, rating, otherTag);
                    }
                }
            }
        });

        // The sheet is dismissed before onClose, so the callback runs with the sheet already
        // closing.
        closeButton.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                MedsRatingButtonBottomsheetFragment.this.dismiss();
                if (callback != null)
                {
                    callback.onClose();
                }
            }
        });

        // Runs last, after the views, the shared list and the adapter exist.
        loadFeedbackTags();
    }


    /**
     * Called by the adapter when a chip toggles. Checking the last entry ("Others") also hides the
     * tag grid and shows the comment box; unchecking any chip only drops its position.
     */
    @Override
    public void onItemChecked(boolean checked, int selectedItemPosition) {
        if (checked) {
            selectedPositions.add(selectedItemPosition);

            if (selectedItemPosition == tags.size() - 1) {
                recyclerView.animate().alpha(0.0f);
                recyclerView.setVisibility(View.GONE);
                customFeedbackLayout.animate().alpha(1.0f);
                customFeedbackLayout.setVisibility(View.VISIBLE);
            }
        } else {
            selectedPositions.remove(selectedItemPosition);
        }
    }

    /**
     * Reverses the swap made for "Others" and unchecks it, redrawing only that chip. The removal
     * runs only when tags exist and at least one position is checked; removing an index that is
     * not in the set changes nothing.
     */
    public void hideCustomFeedback() {
        customFeedbackLayout.animate().alpha(0.0f);
        customFeedbackLayout.setVisibility(View.GONE);
        recyclerView.animate().alpha(1.0f);
        recyclerView.setVisibility(View.VISIBLE);
        if (tags.size() > 0 && selectedPositions.size() > 0) {
            selectedPositions.remove(tags.size() - 1);
            adapter.notifyItemChanged(tags.size() - 1);
        }
    }


    /**
     * The callback is read at click time, so it may change later; the date is not, because it is
     * used only when the view is built.
     */
    public void setTitleAndCallback(String date,Callback callback){
        this.callback=callback;
        this.date=date;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View view= layoutInflater.inflate(R.layout.layout_meds_rating_bottom_sheet, viewGroup, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed once the view is gone so a later load does not write into a stale
        // map.
        super.onDestroyView();

        // Remove firebase listeners.
        if (lowRatingTagsRepository != null) {
            lowRatingTagsRepository.removeAllListeners();
        }
        if (highRatingTagsRepository != null) {
            highRatingTagsRepository.removeAllListeners();
        }
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Back press reports onClose before dismissing, the reverse of the close button's order;
        // both end with the sheet closed.
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (callback != null)
                {
                    callback.onClose();
                }

                dismiss();
            }
        };
        return dialog;
    }

    /**
     * onSubmit receives the checked tag texts, the rating above 0, and the comment text, which is
     * empty unless "Others" is checked.
     */
    public interface Callback {
        void onSubmit(ArrayList<String> selectedTags, float rating, String recommendedtions);
        void onClose();
    }
}

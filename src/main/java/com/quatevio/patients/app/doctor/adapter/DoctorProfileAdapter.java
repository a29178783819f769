/*
 * Feeds a doctor profile list in which each item's Java type picks its row. A Doctor becomes the
 * header at position 0 and a detail card elsewhere, DoctorReviews becomes the ratings block, each
 * DoctorReview a patient review, and a String a spacer or empty-state row keyed by its text.
 * getItemViewType maps the type to an int code, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder casts the item back using the holder's code. The list is read
 * directly from setItems, so it must be set before the adapter is queried.
 */
package com.quatevio.patients.app.doctor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctor.models.DoctorReview;
import com.quatevio.patients.app.doctor.models.DoctorReviews;
import com.quatevio.patients.app.doctor.view.DoctorProfileDataViewHolder;
import com.quatevio.patients.app.doctor.view.DoctorProfileTopView;
import com.quatevio.patients.app.doctor.view.DoctorRecomdationView;
import com.quatevio.patients.app.doctor.view.DoctorsRatingViewHolder;
import com.quatevio.patients.app.doctor.view.EmptyViewHolder;
import com.quatevio.patients.app.doctor.view.PatientReviewForDoctorViewHolder;
import com.quatevio.patients.app.objects.Doctor;

import java.util.List;

public class DoctorProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows of mixed types, held by reference as given to setItems.
     */
    List<Object> items;

    /**
     * The position check comes first so a Doctor at 0 gets header code 4 instead of 1. Example:
     * [doctor, doctor, reviews, "title", review] gives 4, 1, 2, 6, 3. Any other type yields -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof Doctor && position==0) {
            return 4;
        }
        else if (items.get(position) instanceof Doctor) {
            return 1;
        }
        else if (items.get(position) instanceof DoctorReview) {
            return 3;
        }
        else if (items.get(position) instanceof DoctorReviews) {
            return 2;
        }
        else if (items.get(position) instanceof String) {
            return 6;
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each code inflates its layout without attaching it to the parent, because RecyclerView
        // adds the returned view itself.
        switch (viewType) {
            case 1:
                View profileView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_doctor_profile, parent, false);
                holder = new DoctorProfileDataViewHolder(profileView);
                break;
            case 2:
                View recommendationView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_doctor_recommendation, parent, false);
                holder = new DoctorRecomdationView(recommendationView);
                break;
            case 3:
                View reviewView = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_review_doctor, parent, false);
                holder = new PatientReviewForDoctorViewHolder(reviewView);
                break;

            case 4:
                View profileTopView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_doctor_profile_top, parent, false);
                holder = new DoctorProfileTopView(profileTopView);
                break;
            case 5:
                View ratingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_doctor_rating, parent, false);
                holder = new DoctorsRatingViewHolder(ratingView);
                break;
            case 6:
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
                holder = new EmptyViewHolder(emptyView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's own view type keeps the item cast and the holder cast in line
        // with what onCreateViewHolder built. Codes with no case are left unbound.
        switch (holder.getItemViewType()) {
            case 1:
                Doctor doctor=(Doctor) items.get(position);
                DoctorProfileDataViewHolder profileHolder = (DoctorProfileDataViewHolder) holder;
                profileHolder.bindDoctor(doctor);
                break;
            case 2:
                DoctorReviews reviews=(DoctorReviews) items.get(position);
                DoctorRecomdationView recommendationHolder = (DoctorRecomdationView) holder;
                recommendationHolder.bindRatingTags(reviews);
                break;
            case 3:
                DoctorReview review=(DoctorReview) items.get(position);
                PatientReviewForDoctorViewHolder reviewHolder = (PatientReviewForDoctorViewHolder) holder;
                reviewHolder.bind(review);
                break;
            case 4:
                Doctor topDoctor=(Doctor) items.get(position);
                DoctorProfileTopView profileTopHolder = (DoctorProfileTopView)holder;
                profileTopHolder.bindDoctor(topDoctor);
                break;
            case 6:
                String emptyStateText=(String)items.get(position);
                EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
                emptyHolder.bindEmptyState(emptyStateText);
                break;
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces only the list reference. Callers must refresh the adapter afterwards for the change
     * to show.
     */
    public void setItems(List<Object> items) {
       this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}

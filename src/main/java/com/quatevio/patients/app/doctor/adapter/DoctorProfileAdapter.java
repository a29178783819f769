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

/**
 * Items is a mixed list, so the view type comes from each item's runtime class and its position.
 */
public class DoctorProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Object> items;

    /**
     * Type map: 4 header doctor, 1 doctor details, 2 review summary, 3 single review, 6
     * spacer/empty string.
     */
    @Override
    public int getItemViewType(int position) {
        // Must stay before the plain Doctor check, or position 0 would get type 1. For example, a
        // Doctor at position 0 gives 4, and the same Doctor at position 2 gives 1.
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
        // Any other item class maps to -1, which no case in onCreateViewHolder handles.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View viewItem1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_doctor_profile, parent, false);
                holder = new DoctorProfileDataViewHolder(viewItem1);
                break;
            case 2:
                View viewItem2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_doctor_recommendation, parent, false);
                holder = new DoctorRecomdationView(viewItem2);
                break;
            case 3:
                View viewItem3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_review_doctor, parent, false);
                holder = new PatientReviewForDoctorViewHolder(viewItem3);
                break;

            case 4:
                View viewItem4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_doctor_profile_top, parent, false);
                holder = new DoctorProfileTopView(viewItem4);
                break;
            case 5:
                View viewItem5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_doctor_rating, parent, false);
                holder = new DoctorsRatingViewHolder(viewItem5);
                break;
            case 6:
                View viewItem6 = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
                holder = new EmptyViewHolder(viewItem6);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts below depend on getItemViewType having chosen the type from the same item's
        // class.
        switch (holder.getItemViewType()) {
            case 1:
                Doctor item1=(Doctor) items.get(position);
                DoctorProfileDataViewHolder view1 = (DoctorProfileDataViewHolder) holder;
                view1.bindDoctor(item1);
                break;
            case 2:
                DoctorReviews item2=(DoctorReviews) items.get(position);
                DoctorRecomdationView view2 = (DoctorRecomdationView) holder;
                view2.bindRatingTags(item2);
                break;
            case 3:
                DoctorReview item3=(DoctorReview) items.get(position);
                PatientReviewForDoctorViewHolder view3 = (PatientReviewForDoctorViewHolder) holder;
                view3.bind(item3);
                break;
            case 4:
                Doctor item4=(Doctor) items.get(position);
                DoctorProfileTopView view4 = (DoctorProfileTopView)holder;
                view4.bindDoctor(item4);
                break;
            case 6:
                String item6=(String)items.get(position);
                EmptyViewHolder view6 = (EmptyViewHolder) holder;
                view6.bindEmptyState(item6);
                break;
        }
    }
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items are inserted or moved before
        // it.
        return position;
    }

    /**
     * Keeps the caller's list as-is and issues no notify call. Items stays null until this is
     * called, and getItemCount dereferences it.
     */
    public void setItems(List<Object> items) {
       this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}

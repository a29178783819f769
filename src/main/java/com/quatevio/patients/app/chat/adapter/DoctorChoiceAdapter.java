/*
 * Shows doctor choices in a RecyclerView whose rows stay in a dimmed, shimmering placeholder style
 * until setExpanded(true) is called. While collapsed, getItemCount reports a single row, so only
 * the first choice is bound. Once expanded, every choice gets a row and the shimmer stops. Each
 * holder binds one DoctorChoice's profile fields and wires its views to the sheet's
 * OnAdapterItemClicked listener: the consult button reports a selection, while the photo, name and
 * experience views ask for the doctor's profile.
 */
package com.quatevio.patients.app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.chat.choice.DoctorChoiceListSheet;
import com.quatevio.patients.app.chat.model.DoctorChoice;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.databinding.DoctorChoiceItemBinding;

import java.util.ArrayList;
import java.util.List;

public class DoctorChoiceAdapter extends RecyclerView.Adapter<DoctorChoiceAdapter.DoctorChoiceViewHolder> {

    /**
     * Replaced by the constructor's list, which may be null; getItemCount and onBindViewHolder
     * both check for that.
     */
    private List<DoctorChoice> choices = new ArrayList<>();
    private DoctorChoiceListSheet.OnAdapterItemClicked listener;
    private boolean expanded = false;

    public DoctorChoiceAdapter(List<DoctorChoice> choices, Context context, DoctorChoiceListSheet.OnAdapterItemClicked listener) {
        this.choices = choices;
        this.listener = listener;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // A full refresh is needed because expanding changes the item count as well as the look of
        // rows already on screen.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final DoctorChoiceViewHolder holder, final int position) {
        boolean isExpanded = false;
        if(expanded){
            isExpanded=true;
        }
        // Holders are recycled, so the style is set on every bind in both directions rather than
        // only when it changes.
        if(isExpanded) {
            applyEnabledStyle(holder.binding);
        } else {
            applyDisabledStyle(holder.binding);
        }
        // While collapsed with an empty list the count is still 1, so this guard leaves that
        // single row unbound instead of reading index 0 of an empty list.
        if((choices!=null) && (choices.size()>0)) {
            holder.bind(choices.get(position));
        }
    }

    @Override
    public DoctorChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        DoctorChoiceItemBinding view = DoctorChoiceItemBinding.inflate(layoutInflater, parent, false);
        return new DoctorChoiceViewHolder(view);
    }

    /**
     * Running shimmer at 30% alpha marks the row as inactive; applyEnabledStyle undoes each of
     * these steps.
     */
    public void applyDisabledStyle(DoctorChoiceItemBinding binding) {
        binding.shimmer.startShimmer();
        binding.shimmer.setAlpha(0.3f);
        binding.shimmerConsultContainer.startShimmer();
        binding.shimmerRatingContainer.startShimmer();
    }

    void applyEnabledStyle(DoctorChoiceItemBinding binding) {
        binding.shimmer.stopShimmer();
        binding.shimmer.setAlpha(1f);
        binding.shimmerConsultContainer.stopShimmer();
        binding.shimmerRatingContainer.stopShimmer();
    }

    @Override
    public int getItemCount() {
        // Only a single placeholder row is shown until the list is expanded
        if(expanded){
            // Expanded with a null list still yields one unbound row, while an expanded empty list
            // yields zero rows.
            return (choices!=null)?choices.size():1;
        }
        return 1;
    }

    /**
     * Inner class so that clicks can reach the adapter's listener and its style methods.
     */
    public class DoctorChoiceViewHolder extends BaseViewHolder<DoctorChoice> {

        private Context context;
        private DoctorChoiceItemBinding binding;

        public DoctorChoiceViewHolder(DoctorChoiceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            context = binding.getRoot().getContext();
        }

        @Override
        public void bind(final DoctorChoice item) {
            if (item == null) {
                return;
            }
            binding.doctorNameTv.setText(item.getName());
            // An experience value of 5 shows as "5", two spaces, then the years-of-experience
            // string; the review count below is built the same way.
            binding.doctorExpTv.setText(item.getExperience()+"  "+context.getResources().getString(R.string.years_of_exp));
            binding.doctorSpecility.setText(item.getSpeciality());
            binding.ratingTv.setText(String.valueOf(item.getRatings()));
            binding.ratingBar.setRating(item.getRatings());
            binding.reviewTv.setText(item.getReviews()+"  "+context.getResources().getString(R.string.review_ratings));
            // Every language is followed by ", ", so ["Hindi", "English"] shows as "Hindi,
            // English, ". A null or empty list hides the view instead, which also covers what a
            // recycled row showed before.
            if(item.getLanguageList()!=null && item.getLanguageList().size()>0) {
                String lang = "";
                for (int i = 0; i < item.getLanguageList().size(); i++) {
                    lang += item.getLanguageList().get(i) + ", ";
                }
                binding.doctorLang.setVisibility(View.VISIBLE);
                binding.doctorLang.setText(lang);
            } else {
                binding.doctorLang.setVisibility(View.GONE);
            }
            binding.availabilityTv.setText(item.getAvailabilityText());
            // Only "consult_later", in any letter case, gets the later label; null or any other
            // value falls back to the consult-now label.
            if(item.getConsultationType() != null && item.getConsultationType().equalsIgnoreCase("consult_later")) {
                binding.consultNowLater.setText(context.getResources().getString(R.string.consult_later));
            } else {
                binding.consultNowLater.setText(context.getResources().getString(R.string.consult_now_choice));
            }

            ImageHelpers.loadImageGlideWithListener(context, item.getImageUrl(), binding.doctorImage, null);

            // Listeners are set anew on each bind so they capture this row's item rather than the
            // one a recycled holder showed before.
            binding.doctorViewBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPhotoClicked(item, view);
                }
            });

            binding.doctorNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNameClicked(item, view);
                }
            });
            binding.doctorExpTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onExperienceClicked(item, view);
                }
            });
            binding.consultNowLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onConsultClicked(item, view);
                }
            });
        }

        private void onConsultClicked(DoctorChoice doc, View view){
            // Reports the choice, then dims only this row; the expanded flag is left as it was, so
            // the next full rebind restores the style that flag implies. getAdapterPosition can be
            // NO_POSITION while the item is being removed or moved.
            listener.onChoiceSelected(getAdapterPosition(), doc);
            applyDisabledStyle(binding);
        }

        private void onPhotoClicked(DoctorChoice doc, View view){
            // Photo, name and experience clicks all end in the listener's onViewProfile.
            notifyItemClicked(getAdapterPosition(), doc);
        }

        private void onExperienceClicked(DoctorChoice doc, View view){
            notifyItemClicked(getAdapterPosition(), doc);
        }

        private void onNameClicked(DoctorChoice doc, View view){
            notifyItemClicked(getAdapterPosition(), doc);
        }

        private void notifyItemClicked(int position, DoctorChoice doc){
            listener.onViewProfile(position, doc);
        }
    }
}

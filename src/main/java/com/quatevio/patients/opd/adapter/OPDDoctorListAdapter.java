/*
 * Feeds a paged list of doctor cards with an optional progress row at the end. The adapter owns
 * its list and grows it through addItem and addItems. showLoading appends an empty placeholder
 * model and sets loading, so the last position reports view type 1 and uses the progress layout.
 * hideLoading clears the flag and removes the last entry. Callers must call hideLoading before
 * appending a new page, otherwise the placeholder would sit in the middle. The mode passed in
 * decides whether booking is disabled, and a tap on a card reports its position and model to the
 * listener.
 */
package com.quatevio.patients.opd.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.opd.model.OPDDoctorListDetailModel;

import java.util.ArrayList;
import java.util.List;

public class OPDDoctorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<OPDDoctorListDetailModel> items;
    private RecyclerViewItemClickListner listener;
    /**
     * While true, the last entry in items is the placeholder added by showLoading, not a real
     * doctor.
     */
    private boolean loading = false;
    /**
     * Mode 0 greys out and disables the booking button and shows the fee as the main price; any
     * other value leaves the button as inflated and shows the fee struck through.
     */
    private int mode;

    // Interface to handle item click on adapter
    public interface RecyclerViewItemClickListner {
        void onDoctorClick(int position, OPDDoctorListDetailModel doctorList);
    }

    public OPDDoctorListAdapter(Context context, RecyclerViewItemClickListner listener, int mode) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // getItemViewType only yields 0 or 1, so the null fallback is returned only for a view
        // type this adapter never produces.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(com.quatevio.patients.opd.R.layout.opd_doctor_list_adapter, parent, false);
                viewHolder = new OPDDoctorListViewHolder(v1);
                break;
            case 1:
                View viewProgress = LayoutInflater.from(parent.getContext()).inflate(com.quatevio.patients.opd.R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(viewProgress);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The whole bind runs inside one try, so a missing field such as a null hospital is
        // printed and the views not yet set keep the values of the item previously bound to this
        // holder.
        try {
            switch (getItemViewType(position)) {
                case 0:
                    final OPDDoctorListViewHolder doctorListViewHolder = (OPDDoctorListViewHolder) holder;
                    OPDDoctorListDetailModel model = items.get(position);
                    if (!model.isVerified()) {
                        doctorListViewHolder.layoutVerified.setVisibility(View.GONE);
                    } else {
                        doctorListViewHolder.layoutVerified.setVisibility(View.VISIBLE);
                    }
                    doctorListViewHolder.doctorName.setText(model.getName());
                    doctorListViewHolder.doctorName.setTypeface(Typeface.DEFAULT_BOLD);
                    // A qualification equal to the text "null" in any case is treated as missing;
                    // e.g. qualification "MBBS" with speciality "Cardiology" shows "MBBS,
                    // Cardiology", otherwise only "Cardiology".
                    if (null != model.getQualification() && !model.getQualification().equalsIgnoreCase("Null")) {
                        doctorListViewHolder.doctorSpeciality.setText(model.getQualification() + ", " + model.getSpeciality());
                    } else {
                        doctorListViewHolder.doctorSpeciality.setText(model.getSpeciality());
                    }
                    doctorListViewHolder.doctorSpeciality.setTypeface(Typeface.DEFAULT_BOLD);
                    // The struck-through fee is set on every row first; mode 0 then hides it, and
                    // the other modes set it again.
                    doctorListViewHolder.priceOff.setText(model.getFollowupFee());
                    doctorListViewHolder.priceOff.setPaintFlags(doctorListViewHolder.priceOff.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    doctorListViewHolder.hospitalName.setText(model.getHospitalDoctorList().getName());
                    doctorListViewHolder.hospitalName.setTypeface(Typeface.DEFAULT_BOLD);
                    doctorListViewHolder.location.setText(model.getHospitalDoctorList().getLocation());

                    // In mode 0 a fee of "500" is shown as "Rs. 500/-" in bold.
                    if (mode == 0) {
                        doctorListViewHolder.btnBookAppointment.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grayfill_sexy));
                        doctorListViewHolder.btnBookAppointment.setEnabled(false);
                        doctorListViewHolder.price.setText("Rs. " + model.getFollowupFee() + "/-");
                        doctorListViewHolder.price.setTypeface(Typeface.DEFAULT_BOLD);
                        doctorListViewHolder.priceOff.setVisibility(View.GONE);
                    } else {
                        doctorListViewHolder.priceOff.setText(model.getFollowupFee());
                        doctorListViewHolder.priceOff.setPaintFlags(doctorListViewHolder.priceOff.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    // Each availableOn entry is a weekday index from 0 (Sunday) to 6 (Saturday).
                    // Matching day labels get the purple circle and bold text. Values outside 0..6
                    // are ignored. Days not listed show the label's original look.
                    for (int i = 0; i < doctorListViewHolder.days.length; i++) {
                        // Restores this label to the background and typeface captured when the
                        // holder was inflated, so a recycled holder does not keep bold circles
                        // from an earlier doctor.
                        doctorListViewHolder.days[i].setBackground(doctorListViewHolder.dayBackgrounds[i]);
                        doctorListViewHolder.days[i].setTypeface(doctorListViewHolder.dayTypefaces[i]);
                    }
                    // A null availableOn array throws here and is caught below, leaving every
                    // label in its restored look; e.g. {1, 3} highlights only the Monday and
                    // Wednesday labels.
                    if (model.getAvailableOn().length > 0) {
                        for (int i = 0; i < model.getAvailableOn().length; i++) {
                            switch (model.getAvailableOn()[i]) {
                                case 0:
                                    doctorListViewHolder.sunday.setBackground(ContextCompat.getDrawable(context, com.quatevio.patients.opd.R.drawable.bg_light_purple_circle));
                                    doctorListViewHolder.sunday.setTypeface(Typeface.DEFAULT_BOLD);
                                    break;
                                case 1:
                                    doctorListViewHolder.monday.setBackground(ContextCompat.getDrawable(context, com.quatevio.patients.opd.R.drawable.bg_light_purple_circle));
                                    doctorListViewHolder.monday.setTypeface(Typeface.DEFAULT_BOLD);
                                    break;
                                case 2:
                                    doctorListViewHolder.tuesday.setBackground(ContextCompat.getDrawable(context, com.quatevio.patients.opd.R.drawable.bg_light_purple_circle));
                                    doctorListViewHolder.tuesday.setTypeface(Typeface.DEFAULT_BOLD);
                                    break;
                                case 3:
                                    doctorListViewHolder.wednesday.setBackground(ContextCompat.getDrawable(context, com.quatevio.patients.opd.R.drawable.bg_light_purple_circle));
                                    doctorListViewHolder.wednesday.setTypeface(Typeface.DEFAULT_BOLD);
                                    break;
                                case 4:
                                    doctorListViewHolder.thursday.setBackground(ContextCompat.getDrawable(context, com.quatevio.patients.opd.R.drawable.bg_light_purple_circle));
                                    doctorListViewHolder.thursday.setTypeface(Typeface.DEFAULT_BOLD);
                                    break;
                                case 5:
                                    doctorListViewHolder.friday.setBackground(ContextCompat.getDrawable(context, com.quatevio.patients.opd.R.drawable.bg_light_purple_circle));
                                    doctorListViewHolder.friday.setTypeface(Typeface.DEFAULT_BOLD);
                                    break;
                                case 6:
                                    doctorListViewHolder.saturday.setBackground(ContextCompat.getDrawable(context, com.quatevio.patients.opd.R.drawable.bg_light_purple_circle));
                                    doctorListViewHolder.saturday.setTypeface(Typeface.DEFAULT_BOLD);
                                    break;
                            }
                        }
                    }
                    break;
                case 1:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notifies the new last index, e.g. with 4 items present the added one is announced at
     * position 4.
     */
    public void addItem(OPDDoctorListDetailModel item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Each doctor is inserted and announced one at a time; if loading is still true, the previous
     * placeholder ends up before the new doctors and the last real doctor would be drawn as the
     * progress row.
     */
    public void addItems(List<OPDDoctorListDetailModel> modelList) {
        for (OPDDoctorListDetailModel orderModel : modelList) {
            addItem(orderModel);
        }
    }

    /**
     * The placeholder is an empty model that gets view type 1 only because it is last while
     * loading is true; its fields are never read.
     */
    public void showLoading() {
        loading = true;
        addItem(new OPDDoctorListDetailModel());
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with loading true and 11 items, position 10 is the progress row and positions 0
        // to 9 are doctors.
        return (loading && position == items.size() - 1) ? 1 : 0;
    }

    /**
     * Removes whatever entry is last, so it must only follow a matching showLoading call or it
     * drops a real doctor.
     */
    public void hideLoading() {
        loading = false;
        int position = items.size() - 1;
        // position -1 means the list is empty, and the guard keeps get(-1) from being called.
        OPDDoctorListDetailModel item = position != -1 ? getItem(position) : null;
        if (item != null) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public OPDDoctorListDetailModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class OPDDoctorListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cardDoctor;
        CustomSexyTextView doctorName;
        CustomSexyTextView doctorSpeciality;
        CustomSexyTextView monday;
        CustomSexyTextView tuesday;
        CustomSexyTextView wednesday;
        CustomSexyTextView thursday;
        CustomSexyTextView friday;
        CustomSexyTextView saturday;
        CustomSexyTextView sunday;

        CustomSexyTextView price;
        CustomSexyTextView priceOff;
        CustomSexyTextView hospitalName;
        CustomSexyTextView location;
        CustomSexyTextView btnBookAppointment;
        RelativeLayout layoutVerified;
        /**
         * Ordered Sunday first in the constructor so that each array index equals the weekday
         * value used in availableOn.
         */
        CustomSexyTextView[] days;
        /**
         * Snapshots of each day label's inflated background and typeface, which the bind restores
         * before highlighting.
         */
        Drawable[] dayBackgrounds;
        Typeface[] dayTypefaces;

        public OPDDoctorListViewHolder(View itemView) {
            super(itemView);
            layoutVerified = (RelativeLayout) itemView.findViewById(com.quatevio.patients.opd.R.id.layout_verified);
            doctorName = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.opd.R.id.txt_doctor_name);
            doctorSpeciality = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.opd.R.id.txt_doctor_speciality);

            price = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.opd.R.id.txt_price);
            priceOff = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.opd.R.id.txt_price_off);
            hospitalName = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.opd.R.id.txt_hospital_name);
            location = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.opd.R.id.txt_location);

            monday = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.opd.R.id.txt_monday);
            tuesday = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.opd.R.id.txt_tuesday);
            wednesday = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.opd.R.id.txt_wednesday);
            thursday = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.opd.R.id.txt_thursday);
            friday = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.opd.R.id.txt_friday);
            saturday = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.opd.R.id.txt_saturday);
            sunday = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.opd.R.id.txt_sunday);
            days = new CustomSexyTextView[]{sunday, monday, tuesday, wednesday, thursday, friday, saturday};
            dayBackgrounds = new Drawable[days.length];
            dayTypefaces = new Typeface[days.length];
            // Captured once per holder, before any bind has changed the labels, so the stored
            // values are the layout's own defaults.
            for (int i = 0; i < days.length; i++) {
                dayBackgrounds[i] = days[i].getBackground();
                dayTypefaces[i] = days[i].getTypeface();
            }
            btnBookAppointment = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.opd.R.id.btn_book_appointment);
            cardDoctor = (CardView) itemView.findViewById(com.quatevio.patients.opd.R.id.cv_doctor_item);
            // Only the card is clickable; the progress row has no click listener.
            cardDoctor.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder is being removed or the data changed before layout, so
            // returning avoids indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onDoctorClick(position, items.get(position));
        }
    }

    /**
     * Only holds the progress layout; the bind does nothing for view type 1.
     */
    protected class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}

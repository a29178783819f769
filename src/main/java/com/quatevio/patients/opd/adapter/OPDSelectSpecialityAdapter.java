/*
 * Lists outpatient specialities as tappable cards, each showing an icon and a title in the current
 * language. The caller supplies the list and the listener up front. onBindViewHolder reads the
 * item at each position and wires its card to report that item back through onSpecialitySelected.
 */
package com.quatevio.patients.opd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.opd.R;
import com.quatevio.patients.opd.model.OPDSpecialityModel;
import com.quatevio.patients.opd.utils.OPDUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OPDSelectSpecialityAdapter extends RecyclerView.Adapter<OPDSelectSpecialityAdapter.OPDSelectSpecialityViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, and getItemCount reads its size, so changes made by the
     * caller show only after a notify call.
     */
    private ArrayList<OPDSpecialityModel> specialities;
    private RecyclerViewItemClickListner listener;

    public interface RecyclerViewItemClickListner {
        void onSpecialitySelected(String speciality, OPDSpecialityModel model);
    }

    public OPDSelectSpecialityAdapter(Context context, ArrayList<OPDSpecialityModel> specialities,
                                      RecyclerViewItemClickListner listener) {
        this.context = context;
        this.specialities = specialities;
        this.listener = listener;
    }

    @Override
    public OPDSelectSpecialityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.opd_select_speciality_adapter, viewGroup, false);
        return new OPDSelectSpecialityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OPDSelectSpecialityViewHolder opdSelectSpecialityViewHolder, int position) {
        OPDSpecialityModel speciality = specialities.get(position);
        // With an image URL, Picasso loads it and shows the topic's bundled icon until the load
        // finishes. With a null or empty URL, the bundled icon is set directly, which also
        // replaces any image left over from a recycled row.
        if (!TextUtils.isEmpty(speciality.getImage())) {
            Picasso.get().load(speciality.getImage()).placeholder(OPDUtils.getSpecializationIcon(speciality.getTopic())).into(opdSelectSpecialityViewHolder.icon);
        } else {
            opdSelectSpecialityViewHolder.icon.setImageResource(OPDUtils.getSpecializationIcon(speciality.getTopic()));
        }
        // A new listener is set on each bind and captures this position's model, so a recycled
        // card reports the item it currently shows.
        opdSelectSpecialityViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSpecialitySelected(speciality.getTopic(), speciality);
            }
        });
        // The title language follows the app locale: Hindi text when LocaleHelper reports Hindi,
        // English otherwise.
        if (LocaleHelper.isHindi(context)) {
            opdSelectSpecialityViewHolder.titleView.setText(speciality.getTopicTitleShown_hi());
        } else {
            opdSelectSpecialityViewHolder.titleView.setText(speciality.getTopicTitleShown_en());
        }


    }

    @Override
    public int getItemCount() {
        return specialities.size();
    }

    public class OPDSelectSpecialityViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        CustomSexyTextView titleView;
        CardView cardView;

        public OPDSelectSpecialityViewHolder(View itemView) {
            super(itemView);
            // The cast requires the layout's iv_speciality view to be an AppCompatImageView; any
            // other ImageView type throws ClassCastException when the row is created.
            icon = (AppCompatImageView) itemView.findViewById(R.id.iv_speciality);
            titleView = itemView.findViewById(R.id.text_view_speciality);
            cardView = itemView.findViewById(R.id.cv_speciality_item);
        }
    }
}

/*
 * Adapter for the speciality grid. Each NewSpeciality becomes a card with an image, a localized
 * title and a click handler. When the speciality has an image URL, Picasso loads it, with the
 * topic's bundled drawable as placeholder; otherwise the drawable is set directly. A click reports
 * "SpecialityClicked" and passes the topic to OnSpecialityItemClickListener, which
 * NewSelectSpecialityActivity implements.
 */
package com.quatevio.patients.app.onboradingflowchange;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class NewSelectSpecialityListAdapter extends RecyclerView.Adapter< NewSelectSpecialityListAdapter.NewSelectSpecialityViewHolder>{

    Context context;
    ArrayList<NewSpeciality> specialities;
    OnSpecialityItemClickListener listener;

    public NewSelectSpecialityListAdapter(Context context,ArrayList<NewSpeciality> specialities,OnSpecialityItemClickListener listener){
        this.context = context;
        this.specialities =specialities;
        this.listener =listener;
    }

    @Override
    public void onBindViewHolder(final NewSelectSpecialityViewHolder holder, int position) {
        final NewSpeciality speciality = specialities.get(position);
        // A null or empty image URL skips the network load and shows the drawable from
        // getServiceDrawableNew for the topic.
        if(!TextUtils.isEmpty(speciality.getImage())){
            Picasso.get().load(speciality.getImage()).placeholder(Utilities.getServiceDrawableNew(speciality.getTopic())).into(holder.image);
        } else {
            holder.image.setImageResource(Utilities.getServiceDrawableNew(speciality.getTopic()));
        }
        // A new listener is set on every bind and captures the final speciality, so a recycled
        // card always reports the item it is showing now.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporterUtilities.reportEvent("SpecialityClicked", ApplicationValues.currentPatient.getId(),speciality.getTopic(),"SpecialityListScreen");
                // Both string arguments get the same topic value, and the drawable id comes from
                // getServiceDrawable, not the getServiceDrawableNew used for the image.
                listener.onSpecialityClicked(speciality.getTopic(),speciality.getTopic(), Utilities.getServiceDrawable(speciality.getTopic()));
            }
        });
        // The locale is checked on each bind, so the title follows a language change the next time
        // a card is bound.
        if(LocaleHelper.isHindi(context)){
            holder.title.setText(speciality.getTopicTitleShown_hi());
        } else {
            holder.title.setText(speciality.getTopicTitleShown_en());
        }
    }

    @Override
    public NewSelectSpecialityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.new_select_speciality_list_item,parent,false);
        return new NewSelectSpecialityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list passed in must be non-null; the activity creates it before building this
        // adapter.
        return specialities.size();
    }

    public class NewSelectSpecialityViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        CustomSexyTextView title;
        CardView card;

        public NewSelectSpecialityViewHolder(View itemView) {
            super(itemView);

            // The cast requires the layout's iv_speciality view to be an AppCompatImageView; any
            // other type throws ClassCastException when the holder is created.
            image = (AppCompatImageView) itemView.findViewById(R.id.iv_speciality);
            title = itemView.findViewById(R.id.text_view_speciality);
            card = itemView.findViewById(R.id.cv_speciality_item);
        }
    }

    /**
     * Receives the raw topic, a display name and a drawable resource id for the tapped card.
     */
    public interface OnSpecialityItemClickListener{
        void onSpecialityClicked(String topic,String topicName,int drawableId);
    }
}

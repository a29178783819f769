/*
 * Supplies the eleven 0–10 score cells for the first survey screen. Each position shows its own
 * number on a rounded background, tinted by score band. The selected position swaps its number for
 * a selection icon. Taps are forwarded to the registered listener as the tapped position.
 */
package com.quatevio.patients.app.nps;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class NPSAdapter extends RecyclerView.Adapter<NPSAdapter.NPSViewHolder>{

    private OnItemClickListener listener;
    /**
     * -1 marks no selection, so every cell shows its number until a selection is set.
     */
    private int selectedPosition = -1;
    Context context;

    public interface OnItemClickListener {
        void onRatingSelected(int rating);
    }

    public NPSAdapter(Context context) {
        this.context =context;
    }

    @Override
    public void onBindViewHolder(NPSViewHolder holder, int position) {
        holder.numberText.setText(position+"");
        Drawable background = context.getResources().getDrawable(R.drawable.bg_white_rect_corner_sexy);
        if(position == selectedPosition){
            holder.selectedIcon.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the number's space in the layout while the icon shows.
            holder.numberText.setVisibility(View.INVISIBLE);
        }else{
            holder.selectedIcon.setVisibility(View.GONE);
            holder.numberText.setVisibility(View.VISIBLE);
        }

        // The bands are 0–6 red, 7–8 gold and 9–10 green; for example, a 7 gets the gold tint.
        if (position < 7) { // Red
            background.setColorFilter(context.getResources().getColor(R.color.mc_red), PorterDuff.Mode.SRC_ATOP);
        } else if (position >= 7 && position <= 8) { // Yellow
            background.setColorFilter(context.getResources().getColor(R.color.mc_gold), PorterDuff.Mode.SRC_ATOP);
        } else { // Green
            background.setColorFilter(context.getResources().getColor(R.color.mc_green), PorterDuff.Mode.SRC_ATOP);
        }

        holder.numberText.setBackground(background);

        // Each bind resets the card to wrap-content with zero margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);

        holder.cardLayout.setLayoutParams(params);
    }

    @Override
    public NPSViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nps_rate_card, parent, false);

        return new NPSViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the value; the caller must notify the adapter so the cells redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // Fixed at 11, so positions 0 through 10 double as the score values.
        return 11;
    }


    public class NPSViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomSexyTextView numberText;
        ImageView selectedIcon;
        LinearLayout cardLayout;

        public NPSViewHolder(View itemView) {
            super(itemView);
            numberText = (CustomSexyTextView) itemView.findViewById(R.id.txt_nps_number);
            selectedIcon = (ImageView) itemView.findViewById(R.id.img_nps_selected);
            cardLayout = (LinearLayout) itemView.findViewById(R.id.nps_card_layout);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
                // bound to a position. That -1 is then passed on as the rating.
                listener.onRatingSelected(getAdapterPosition());
            }
        }
    }
}

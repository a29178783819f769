/*
 * RecyclerView adapter that lists stored cards followed by one final "add new card" row. The last
 * position uses view type 1, with its own layout and holder; every card position uses type 2. Row
 * clicks go to an optional listener, with a card click passing its adapter position and an add-row
 * click passing nothing. Which radio button is checked depends on the static
 * PayOptionsFragment.selectedCardIndex, so the owner must call a notify method after changing it.
 */
package com.quatevio.patients.app.payment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.screens.MyPayUutils;
import com.payu.india.Model.StoredCard;

import java.util.ArrayList;

public class SavedCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Must not be null; its size sets the item count and the add row's position.
     */
    ArrayList<StoredCard> cards ;
    public class AddCardViewHolder extends RecyclerView.ViewHolder{

        public AddCardViewHolder(final View itemView) {
            super(itemView);

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored while no listener is set.
                    if (listener != null) {
                        listener.onAddCardClicked() ;
                    }
                }
            });
        }
    }

    public interface OnItemClickListner {
        public void onCardClicked(int position , View view) ;
        public void onAddCardClicked() ;

    }

    private OnItemClickListner listener ;

    public class SavedCardViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView maskedCardNo ;

        private RadioButton radioButton ;

        public SavedCardViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.select_card) ;
            maskedCardNo = itemView.findViewById(R.id.masked_card_no);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) during a
                        // layout change, and that value is passed on unchanged.
                        listener.onCardClicked(getAdapterPosition(), view);
                    }
                }
            });
        }
    }

    private Context context ;

    public SavedCardsAdapter(ArrayList<StoredCard> cards , Context context) {

        this.cards = cards ;
        this.context = context ;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position ) {

        // The add row at position cards.size() has no data to bind, so binding skips it.
        if ( position != cards.size()) {

            StoredCard card = cards.get(position);
            SavedCardViewHolder cardViewHolder = ((SavedCardViewHolder) holder);
            cardViewHolder.maskedCardNo.setText(card.f());
            // Exactly the card at the shared selected index is checked. For example, index 1
            // checks the second card and clears the rest as rows rebind.
            cardViewHolder.radioButton.setChecked(position == PayOptionsFragment.selectedCardIndex);


            Drawable cardDrawable = MyPayUutils.getCardDrawable(card.a(), context);

            // With no drawable for the card, the row keeps whatever compound drawable it had
            // before, which may come from a recycled row.
            if (cardDrawable != null) {
                cardViewHolder.maskedCardNo.setCompoundDrawablesWithIntrinsicBounds(cardDrawable, null, null, null);
            }


        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 1 is the add row. Any other type falls through to a saved-card row.
        if (viewType == 1) {

            View view = inflater.inflate(R.layout.custom_add_new_card,parent,false) ;
            AddCardViewHolder addCardViewHolder = new AddCardViewHolder(view) ;
            return addCardViewHolder ;

        }

         View  view =  inflater.inflate(R.layout.custom_saved_card_row , parent , false) ;
        return new SavedCardViewHolder(view);


    }

    public void setOnItemClickListener(OnItemClickListner listener) {

        this.listener = listener ;

    }

    @Override
    public int getItemCount() {
        // Two cards give a count of 3, and position 2 is the add row.
        return cards.size() + 1;
    }

    // The extra last position holds the "add new card" row.
    @Override
    public int getItemViewType(int position) {
        if (position == cards.size()) {
            return 1 ;
        } else {
            return 2 ;
        }
    }
}

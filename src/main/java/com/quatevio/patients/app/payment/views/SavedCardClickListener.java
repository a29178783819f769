/*
 * Click listener for a saved-card row. It captures the row's view, item lists, position and holder
 * at construction, and on click forwards them with the clicked view to
 * SavedCardViewHolder.onCardSelected.
 */
package com.quatevio.patients.app.payment.views;

import android.view.View;

import java.util.ArrayList;

public final class SavedCardClickListener implements View.OnClickListener {
   public final View view;
   public final ArrayList items;
   /**
    * Fixed when the listener is built, so it has to be rebuilt if the row moves.
    */
   public final int position;
   public final ArrayList cards;
   public final SavedCardViewHolder holder;

   public SavedCardClickListener(View view, ArrayList items, int position, ArrayList cards, SavedCardViewHolder holder) {
      this.view = view;
      this.items = items;
      this.position = position;
      this.cards = cards;
      this.holder = holder;
   }

   @Override
   public final void onClick(View clickedView) {
      SavedCardViewHolder.onCardSelected(this.view, this.items, this.position, this.cards, this.holder, clickedView);
   }
}

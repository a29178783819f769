/*
 * Turns a list of sidebar models into drawer rows: each row gets an icon and a title, and the
 * first row can also show an amount, while taps are passed on to a registered listener. Row 0 with
 * a non-empty price string shows the amount rounded to two places, colours it by its sign and
 * splits the width 7:3 between title and amount; every other row gives the title the full width.
 * Each row's root view carries the model's drawer item as its tag, and the holder's click handler
 * reads that tag back for the listener. Replacing the list through setModels calls no notify
 * method.
 */
package com.quatevio.patients.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;

public class SideBarCustomRecyclerViewAdapter extends RecyclerView.Adapter<SideBarCustomRecyclerViewAdapter.SideBarHolder> {
    /**
     * Held by reference, so changes made through getModels or by the caller's list show up at the
     * next bind.
     */
    ArrayList<SideBarCustomModel> sideBarCustomModels;
    Context context;
    Activity activity;
    /**
     * Stays null until setListener is called; clicks are ignored while it is null.
     */
    SideBarInterface sideBarInterface;

    public SideBarCustomRecyclerViewAdapter(Activity activity, Context context, ArrayList<SideBarCustomModel> sidebarRecyclerList) {
        this.activity = activity;
        this.context = context;
        this.sideBarCustomModels = sidebarRecyclerList;
    }

    @Override
    public SideBarHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sidebar_recycler_list, parent, false);

        return new SideBarHolder(v);
    }

    @Override
    public void onBindViewHolder(SideBarHolder holder, final int position) {
        SideBarCustomModel sideBarCustomModel = sideBarCustomModels.get(position);
        // Reset on every bind because holders are recycled, so a row never keeps an earlier row's
        // background or colour.
        holder.priceView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
        holder.priceView.setTextColor(context.getResources().getColor(R.color.mc_green));
        // Only position 0 gets the balance layout, and only when its price string is non-empty; a
        // price on any other row is never shown.
        if (position == 0 && !TextUtils.isEmpty(sideBarCustomModel.getPrice())) {
            // Stays 0.0 if parsing fails, so an unparseable price is shown as a zero amount in
            // black.
            Double price = 0.0;

            try {
                // Rounds to two decimals, for example "12.345" becomes 1234.5, rounds to 1235, and
                // divided by 100.0 gives 12.35.
                price = Math.round(Double.parseDouble(sideBarCustomModel.getPrice()) * 100.0) / 100.0;
            } catch (Exception e) {
                Lg.d(e);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, sideBarCustomModel.getItemId()));
            } else {
                holder.iconView.setImageResource(sideBarCustomModel.getItemId());
            }
            try {
                // When the stored flag is true, the red icon replaces the model's icon; if reading
                // it throws, the model's icon stays.
                if (SharedPrefApp.getBoolean(ApplicationValues.appContext, Utilities.WALLET_RED_ICON_KEY, Boolean.FALSE)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sidebar_docsappcash_red));
                    } else {
                        holder.iconView.setImageResource(R.drawable.sidebar_docsappcash_red);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.titleView.setText(sideBarCustomModel.getTitle());

            holder.priceView.setText("₹ " + Utilities.formatDecimal(price, 2));
            // The colour follows the sign: -5.0 is red, 0.0 black, 12.35 green.
            if (price < 0) {
                holder.priceView.setTextColor(context.getResources().getColor(R.color.mc_red));
            } else if (price == 0) {
                holder.priceView.setTextColor(context.getResources().getColor(R.color.tc_black));
            } else if (price > 0) {
                holder.priceView.setTextColor(context.getResources().getColor(R.color.mc_green));
            }

            // The cast expects LinearLayout params from the row layout; any other parent type
            // would throw ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
            params.weight = 7.0f;
            holder.titleView.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) holder.priceView.getLayoutParams();
            params.weight = 3.0f;
            holder.priceView.setLayoutParams(params);
        } else {
            // The title takes all the weight and the price gets no share and no text (a recycled
            // holder may still hold row 0's balance), so non-price rows use the full width.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
            params.weight = 10.0f;
            holder.titleView.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) holder.priceView.getLayoutParams();
            params.weight = 0.0f;
            holder.priceView.setLayoutParams(params);
            holder.priceView.setText("");

            holder.titleView.setText(sideBarCustomModel.getTitle());
            // Non-price rows always show the model's icon and skip the red-icon flag.
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, sideBarCustomModel.getItemId()));
        }

        // onClick reads this tag back and casts it to a DrawerItem.
        holder.rootView.setTag(sideBarCustomModel.getDrawerItem());
    }

    /**
     * Each holder listens for clicks on its whole row.
     */
    public class SideBarHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View rootView;
        ImageView iconView;
        CustomSexyTextView titleView;
        CustomSexyTextView priceView;

        public SideBarHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = itemView.findViewById(R.id.sidebarItemTextnew);
            priceView = itemView.findViewById(R.id.sidebarItemPricenew);
            iconView = itemView.findViewById(R.id.sidebarItemIconnew);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (null != sideBarInterface) {
                // A view whose tag is null passes null as the item.
                sideBarInterface.onItemClick(view, (SideBarCustomModel.DrawerItem) view.getTag());
            }
        }
    }

    public void setListener(SideBarInterface listener) {
        this.sideBarInterface = listener;
    }

    public interface SideBarInterface {
        void onItemClick(View view, SideBarCustomModel.DrawerItem item);
    }

    @Override
    public int getItemCount() {
        return sideBarCustomModels.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<SideBarCustomModel> getModels() {
        return sideBarCustomModels;
    }

    /**
     * No notify call is made, so the displayed rows stay as they are until the adapter is
     * notified.
     */
    public void setModels(ArrayList<SideBarCustomModel> sidebarRecyclerList) {
        this.sideBarCustomModels = sidebarRecyclerList;
    }
}

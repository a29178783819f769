/*
 * Shows a mixed list of saved addresses in a RecyclerView. Items of type objects.Address and
 * room.Address each get their own holder class, but both use the same row layout. getItemViewType
 * returns 0 for objects.Address and 1 for anything else, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder passes it to bindItem, which renders the text and the selected or
 * default look. A tap marks exactly one item of the holder's kind as selected in the shared list
 * and reports it through OnItemClickListener. The caller's list is read and changed in place, so
 * it must not change without notifying the adapter.
 */
package com.quatevio.patients.app.newflow.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.common.Lg;

import java.util.List;

/**
 *
 * Adapter class for the list of Address Items
 *
 */

public class NewAddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Used only to load the icon and background drawables in bindItem.
     */
    private Context context;
    /**
     * Holds the caller's list as given, mixing both address classes. Positions index straight into
     * it, and click handlers flip selection flags on its elements.
     */
    private List<Object> items;
    /**
     * May be null; both click handlers check it before calling.
     */
    private OnItemClickListener listener;

    public NewAddressListAdapter(Context context, List<Object> addressItems, OnItemClickListener listener)
    {
        this.context = context;
        this.items = addressItems;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Both branches inflate the same layout. Only the holder class differs, and that class
        // decides which Address type bindItem and onClick cast the item to.
        if ( viewType == 0)
        {
            View view = inflater.inflate(R.layout.address_list_item_layout,parent,false);
            return new AddressItemViewHolder(view);
        }else {

            View view = inflater.inflate(R.layout.address_list_item_layout,parent,false);
            return new ExpressAddressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Both casts end in the same method, which checks the holder class again to pick its
        // branch.
        if (holder instanceof AddressItemViewHolder)
        {
            bindItem((AddressItemViewHolder) holder,position);
        } else {
            bindItem((ExpressAddressViewHolder) holder,position);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is only for objects.Address. Every other object, including null, gets type 1 and
        // is later cast to room.Address.
        if (items.get(position) instanceof Address){
            return 0;
        }
        return 1;
    }

    /**
     * Holder for objects.Address rows. The root view, the icon and the container all share one
     * click handler.
     */
    class AddressItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public CustomSexyTextView addressText;
        public CustomSexyTextView nameText;
        public ImageView iconView;
        private RelativeLayout container;

        public AddressItemViewHolder(View v)
        {
            super(v);
            addressText = (CustomSexyTextView) v.findViewById(R.id.highlighted_address_text);
            nameText = (CustomSexyTextView) v.findViewById(R.id.highlighted_addres_name);
            iconView = (ImageView) v.findViewById(R.id.address_icon_image_view);
            container = (RelativeLayout) v.findViewById(R.id.address_list_item_container);
            // Root, icon and container all route to onClick, so a tap anywhere in the row is
            // handled, and onClick tells them apart by view id.
            v.setOnClickListener(this);
            iconView.setOnClickListener(this);
            container.setOnClickListener(this);

        }

        @Override
        public void onClick(View v)
        {
            try
            {
                // getAdapterPosition returns -1 (NO_POSITION) for a holder being removed. That
                // passes this check, items.get then throws, and the catch below logs it, so the
                // tap is ignored.
                if (getAdapterPosition() < items.size()) {
                    // Captured before any flag changes; this is the same object the listener
                    // receives.
                    Object item = items.get(getAdapterPosition());
                    // Clears the checked flag on every objects.Address in the list so that only
                    // the tapped one stays checked. room.Address items keep their own flags.
                    for (Object other : items) {
                        if (other instanceof Address) ((Address) other).setChecked(false);
                    }
                    ((Address)items.get(getAdapterPosition())).setChecked(true);

                    if (listener != null)
                    {
                        // A tap on the container reports onItemSelected2 and does not redraw, so
                        // the new checked flags only show on the next rebind. A tap on the root or
                        // the icon reports onItemChecked with false and redraws every row.
                        if (v.getId() == R.id.address_list_item_container) {
                            listener.onItemSelected2(item);
                        } else {
                            listener.onItemChecked(item,false);
                            notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a bad position or a failed cast, is logged and the tap is
                // dropped.
                Lg.d(e);
            }

        }
    }

    /**
     * Same wiring as AddressItemViewHolder but for room.Address rows. It uses the selected flag
     * instead of checked and passes true to onItemChecked.
     */
    class ExpressAddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public CustomSexyTextView addressText;
        public CustomSexyTextView nameText;
        public ImageView iconView;
        private RelativeLayout container;
        public ExpressAddressViewHolder(View v)
        {
            super(v);
            addressText = (CustomSexyTextView) v.findViewById(R.id.highlighted_address_text);
            nameText = (CustomSexyTextView) v.findViewById(R.id.highlighted_addres_name);
            iconView = (ImageView) v.findViewById(R.id.address_icon_image_view);
            container = (RelativeLayout) v.findViewById(R.id.address_list_item_container);
            v.setOnClickListener(this);
            iconView.setOnClickListener(this);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            try {
                if (getAdapterPosition() < items.size()) {
                    Object item = items.get(getAdapterPosition());
                    for (Object other : items) {
                        // Clears selected on every room.Address; objects.Address items keep their
                        // checked state.
                        if (other instanceof com.quatevio.patients.app.room.Address) ((com.quatevio.patients.app.room.Address) other).setSelected(false);
                    }
                    ((com.quatevio.patients.app.room.Address)items.get(getAdapterPosition())).setSelected(true);
                    if (listener != null) {
                        if (v.getId() == R.id.address_list_item_container) {
                            listener.onItemSelected2(item);
                        } else {
                            listener.onItemChecked(item,true);
                            notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                Lg.d(e);
            }

        }
    }

    /**
     * Picks the branch by holder class, which matches the item class through getItemViewType. Each
     * branch sets every view it touches in both states, because a recycled holder keeps the icon,
     * background and name visibility of the row it showed before.
     */
    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressItemViewHolder) {
            AddressItemViewHolder viewHolder = (AddressItemViewHolder) holder;
            Address address = (Address) items.get(position);

            // Joins the parts with a comma and a space. For example, line1 Main Road, city
            // Springfield and country Utopia give Main Road, Springfield, Utopia.
            String addressString = address.getLine1() + ", " + address.getCity() + ", "
                    + address.getCountry();

            viewHolder.addressText.setText(addressString);

            // The name line shows only for a non-null, non-empty name; otherwise it is GONE so it
            // takes no space.
            if (address.getName() != null && !address.getName().isEmpty()) {
                viewHolder.nameText.setText(address.getName());
                viewHolder.nameText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.nameText.setVisibility(View.GONE);
            }

            // Checked rows get the selected icon and the highlighted background. Each drawable is
            // applied only if its resource loads.
            if (address.isChecked()) {
                Drawable myDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_select_address);
                if (myDrawable != null) {
                    Drawable wrappedDrawable = DrawableCompat.wrap(myDrawable);
                    viewHolder.iconView.setImageDrawable(wrappedDrawable);
                }
                Drawable myDrawable2 = AppCompatResources.getDrawable(context, R.drawable.bg_select_address_layout_sexy);
                if (myDrawable2 != null) {
                    Drawable wrappedDrawable2 = DrawableCompat.wrap(myDrawable2);
                    viewHolder.itemView.setBackground(wrappedDrawable2);
                }
            } else {
                Drawable myDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_select_address_default);
                if (myDrawable != null) {
                    Drawable wrappedDrawable = DrawableCompat.wrap(myDrawable);
                    viewHolder.iconView.setImageDrawable(wrappedDrawable);
                }
                // Clearing the background removes any highlight left over from a recycled row that
                // was checked.
                viewHolder.itemView.setBackground(null);
            }

        } else {
            ExpressAddressViewHolder viewHolder = (ExpressAddressViewHolder) holder;
            com.quatevio.patients.app.room.Address address =
                    (com.quatevio.patients.app.room.Address) items.get(position);

            // Same comma-joined format, built from address line, city and state.
            String addressString = address.getAddressLine() + ", " + address.getCity() + ", "
                    + address.getState();

            viewHolder.addressText.setText(addressString);
            // room addresses never show the name line.
            viewHolder.nameText.setVisibility(View.GONE);

            // Same selected and default styling as the branch above, keyed on isSelected.
            if (address.isSelected()) {
                Drawable myDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_select_address);
                if (myDrawable != null) {
                    Drawable wrappedDrawable = DrawableCompat.wrap(myDrawable);
                    viewHolder.iconView.setImageDrawable(wrappedDrawable);
                }
                Drawable myDrawable2 = AppCompatResources.getDrawable(context, R.drawable.bg_select_address_layout_sexy);
                if (myDrawable2 != null) {
                    Drawable wrappedDrawable2 = DrawableCompat.wrap(myDrawable2);
                    viewHolder.itemView.setBackground(wrappedDrawable2);
                }
            } else {
                Drawable myDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_select_address_default);
                if (myDrawable != null) {
                    Drawable wrappedDrawable = DrawableCompat.wrap(myDrawable);
                    viewHolder.iconView.setImageDrawable(wrappedDrawable);
                }
                viewHolder.itemView.setBackground(null);
            }
        }
    }

    /**
     * Receives the tapped item as Object, so the caller casts it by type.
     */
    public interface OnItemClickListener
    {
        void onItemSelected2(Object object);

        /**
         * isCodFlow is false from AddressItemViewHolder and true from ExpressAddressViewHolder, so
         * one listener can tell the two kinds apart.
         */
        void onItemChecked(Object object, Boolean isCodFlow);
    }
}

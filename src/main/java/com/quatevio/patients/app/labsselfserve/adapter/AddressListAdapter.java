/*
 * Shows a list of Address rows in a RecyclerView and keeps exactly one of them checked. Each row
 * shows line1, city and country, plus the name when there is one. The check icon and background of
 * each row follow its address's checked flag. A tap on a row or its icon clears the flag on every
 * address, sets it on the tapped one, tells the listener and redraws the list. The adapter works
 * on the list it was given, so the caller's Address objects change in place.
 */
package com.quatevio.patients.app.labsselfserve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Address;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Address> addresses;
    private Context context;
    private OnItemClickListener listener;
    private Address selectedAddress;

    public AddressListAdapter(Context context, List<Address> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.addresses = list;
        this.listener = onItemClickListener;
    }

    private void bindAddressItem(AddressItemViewHolder addressItemViewHolder, int position) {
        Address address = this.addresses.get(position);
        // Built by string concatenation, so a null part prints as the word "null", for example
        // "line1, null, country".
        addressItemViewHolder.addressText.setText(address.getLine1() + ", " + address.getCity() + ", " + address.getCountry());

        // The name view is hidden for a null or empty name and made visible again otherwise.
        // Setting it both ways keeps a recycled view from carrying over the state of an earlier
        // row.
        if (address.getName() == null || address.getName().isEmpty()) {
            addressItemViewHolder.nameText.setVisibility(View.GONE);
        } else {
            addressItemViewHolder.nameText.setVisibility(View.VISIBLE);
            addressItemViewHolder.nameText.setText(address.getName());
        }

        if (address.isChecked()) {
            addressItemViewHolder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_select_address));
            addressItemViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_select_address_layout_sexy));
        } else {

            addressItemViewHolder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_select_address_default));
            // Clearing the background resets a recycled view that last showed a selected row.
            addressItemViewHolder.itemView.setBackground(null);
        }

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindAddressItem((AddressItemViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new AddressItemViewHolder(LayoutInflater.from(context).inflate(R.layout.address_list_item_layout, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.addresses.size();
    }

    class AddressItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CustomSexyTextView addressText, nameText;
        public ImageView checkIcon;

        public AddressItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.addressText = (CustomSexyTextView) itemView.findViewById(R.id.map_address_tv);
            this.nameText = (CustomSexyTextView) itemView.findViewById(R.id.profile_name_tv);
            this.checkIcon = (ImageView) itemView.findViewById(R.id.address_check);
            // The edit button in the shared item layout is hidden for every row of this list.
            itemView.findViewById(R.id.btn_edit).setVisibility(View.GONE);
            itemView.setOnClickListener(this);
            checkIcon.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Every flag is cleared first and the tapped address is set afterwards, so only one
            // address stays checked.
            selectedAddress = addresses.get(getAdapterPosition());
            for (Address address : addresses) {
                address.setChecked(false);
            }
            addresses.get(getAdapterPosition()).setChecked(true);
            // With no listener set, the flags still change, but notifyDataSetChanged is skipped,
            // so the rows keep their old look until they are bound again.
            if (listener != null) {
                listener.onAddressSelected(selectedAddress);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Receives the Address that was just marked checked. It is called before the list is redrawn.
     */
    public interface OnItemClickListener {
        void onAddressSelected(Address address);
    }
}

/*
 * Shows a list of addresses in a RecyclerView, where the last list position is drawn as an "add
 * address" row and every earlier position as a selectable address row. Each address row shows the
 * address text. It is highlighted when its server key matches the static selected address ignoring
 * case, or when its non-negative local id matches. Taps on the row, edit and add areas all go
 * through the holder's onClick, which checks the position against the list size before calling the
 * click or edit listener, so both listeners must be set before the list can be tapped.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Address;

import java.util.ArrayList;

/**
 * Adapter for presenting address information for each address in a recycler view
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {
	
	private Activity activity;
	private ArrayList<Address> addresses = new ArrayList<>();
	private OnItemClickListener onItemClickListener;
	private OnItemEditListener onItemEditListener;
	
	/**
	 * These view type values are compared in onCreateViewHolder, onBindViewHolder and the holder
	 * constructor. They are static and not final, so reassigning one affects every adapter
	 * instance.
	 */
	public static int viewTypeRow = 0;
	public static int viewTypeAdd = 1;
	
	public interface OnItemClickListener {
		void onItemClick(int position, View view);
	}
	
	public interface OnItemEditListener {
		void onItemEdit(int position, View view);
	}
	
	public AddressListAdapter(Activity activity, ArrayList<Address> addresses) {
		this.addresses = addresses;
		this.activity = activity;
	}
	
	@Override
	public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());				
		if (viewType == viewTypeAdd) {
			view = inflater.inflate(R.layout.custom_add_address_row, parent, false);
			return new AddressViewHolder(view, viewType);
		}
		
		view = inflater.inflate(R.layout.custom_address_row, parent, false);
		return new AddressViewHolder(view, viewType);
		
	}
	
	@Override
	public void onBindViewHolder(AddressViewHolder holder, int position) {		
		// Both the holder constructor and this bind leave the add area GONE.
		if (getItemViewType(position) ==  viewTypeAdd) {
			holder.addAddressLayout.setVisibility(View.GONE);
		} else if (position > -1 && position < addresses.size()) {
			Address address = addresses.get(position);
			holder.rbText.setText(address.restToString());
			
			// AddressSelectorActivity.selectedAddress is read without a null check, so it must be
			// set before address rows bind. If the selected key is "ab12", a row keyed "AB12"
			// matches. A row with a null key and local id 3 matches only a selected local id of 3,
			// and a local id of -1 never matches by id.
			boolean selected = ((addresses.get(position) != null && ((addresses.get(position).getServerKey() != null && addresses.get(position).getServerKey().equalsIgnoreCase(AddressSelectorActivity.selectedAddress.getServerKey())) || (addresses.get(position).getLocalId() > -1 && addresses.get(position).getLocalId() == AddressSelectorActivity.selectedAddress.getLocalId()))));
			if (selected) {
				holder.rowLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_light_purple_rounded_with_border));
				holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_select_address));
			} else {
				holder.rowLayout.setBackground(null);
				holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_select_address_default));
			}
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		// With four addresses, positions 0 to 2 are address rows and position 3 is the add row.
		// With one address, the only row is the add row.
		if (position == addresses.size() - 1) {
			return viewTypeAdd;
		} else {
			return viewTypeRow;
		}
	}
	
	
	public class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
		TextView rbText;
		RelativeLayout rowLayout;
		ImageView icon;
		LinearLayout addAddressLayout;
		RelativeLayout editLayout;
		
		public AddressViewHolder(View itemView, int viewType) {
			super(itemView);
			if (viewType == viewTypeAdd) {
				addAddressLayout = (LinearLayout) itemView.findViewById(R.id.address_add_layout);
				addAddressLayout.setOnClickListener(this);
				addAddressLayout.setVisibility(View.GONE);
			} else {
				icon = (ImageView) itemView.findViewById(R.id.address_row_icon);				
				rowLayout = (RelativeLayout) itemView.findViewById(R.id.address_row_layout);
				rowLayout.setOnClickListener(this);
				rbText = (TextView) itemView.findViewById(R.id.address_row_rb_txt);				
				
				editLayout = (RelativeLayout) itemView.findViewById(R.id.address_row_edit_text_layout);
				editLayout.setOnClickListener(this);
			}
		}

		@Override
		public void onClick(View view) {
			// When the holder is not bound, the position is -1 and the tap is ignored.
			int position = getPosition();
			if (position > -1) {
				switch (view.getId()) {
				case R.id.address_add_layout:
					// These size checks repeat the view type rule, so a tap only reaches a
					// listener when it matches the kind of row at that position.
					if (position == addresses.size()-1) {
						onItemClickListener.onItemClick(position, view);
					}
					break;
				case R.id.address_row_layout:
					if (position < addresses.size()-1) {
						onItemClickListener.onItemClick(position, view);
					}
					break;
				case R.id.address_row_edit_text_layout:
					if (position < addresses.size()-1) {
						onItemEditListener.onItemEdit(position, view);
					}
					break;
				}
			}
		}
	}
	
	@Override
	public int getItemCount() {
		// This count includes the last position, which shows as the add row rather than as an
		// address.
		return addresses.size();
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemEditListener(OnItemEditListener onItemEditListener) {
		this.onItemEditListener = onItemEditListener;
	}

}

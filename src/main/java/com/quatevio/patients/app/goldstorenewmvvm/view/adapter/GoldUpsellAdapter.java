/*
 * Shows a list of upsell benefits in a RecyclerView, one row per entry, each with an icon and a
 * text. onCreateViewHolder inflates the row layout, and the holder looks up its two views once.
 * onBindViewHolder then clears both views and fills them from the benefit at that position. The
 * list is stored by reference, so outside changes to it reach the screen only after the adapter is
 * notified.
 */
package com.quatevio.patients.app.goldstorenewmvvm.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.gold.store.goldpurchase.model.UpsellBenefitListModel;
import com.quatevio.patients.common.ImageHelpers;

import java.util.ArrayList;

public class GoldUpsellAdapter extends RecyclerView.Adapter<GoldUpsellAdapter.GoldUpsellViewHolder> {

    private ArrayList<UpsellBenefitListModel> benefits;
    private Context context;

    public GoldUpsellAdapter(Context context, ArrayList<UpsellBenefitListModel> benefits) {
        this.context = context;
        this.benefits = benefits;
    }

    @Override
    public void onBindViewHolder(final GoldUpsellViewHolder holder, int position) {
        // Entries may be null and are handled below; the list itself must be non-null, since
        // getItemCount also reads it.
        final UpsellBenefitListModel benefitItem = benefits.get(position);

        // A null item, or one with an empty icon URL or text, leaves those views cleared, so a
        // recycled holder does not keep showing the previous row's icon or text.
        holder.icon.setImageDrawable(null);
        holder.text.setText("");
        if (benefitItem != null){
            if(!TextUtils.isEmpty(benefitItem.getIconUrl())){
                // The icon is loaded only for a non-empty URL, using the context given at
                // construction and a mipmap resource as the fallback argument.
                ImageHelpers.loadImagePicasso(context,benefitItem.getIconUrl(),holder.icon, R.mipmap.doctor_dummy);
            }

            if(!TextUtils.isEmpty(benefitItem.getText())){
                holder.text.setText(benefitItem.getText());
            }
        }

    }

    @Override
    public GoldUpsellViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's params resolve.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gold_upsell_first_pay_screen_adapter,viewGroup,false);
        return new GoldUpsellViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list would throw here, so the constructor must receive a non-null list.
        return benefits.size();
    }

    public class GoldUpsellViewHolder extends RecyclerView.ViewHolder{

        CustomSexyTextView text;
        AppCompatImageView icon;

        /**
         * The views are looked up once per holder, not once per bind. If the row layout lacks
         * either id, the field stays null and binding throws.
         */
        public GoldUpsellViewHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.txt_benefit);
            icon = itemView.findViewById(R.id.img_benefit);

        }
    }


}

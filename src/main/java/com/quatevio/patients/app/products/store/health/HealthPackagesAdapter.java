/*
 * Shows health packages as RecyclerView rows with title, doctor line, info, a struck-through
 * original price, the discounted price and the discount percent. Row taps go to the
 * HealthPackagesInterface listener given to the constructor, and each view holder gets a reference
 * to it when created. The listener receives only the row position, so it must index the same list
 * the adapter shows.
 */
package com.quatevio.patients.app.products.store.health;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.CustomGestaTextViewLight;
import com.quatevio.patients.common.CustomGestaTextViewMedium;
import com.quatevio.patients.common.ImageHelpers;

import java.util.ArrayList;

public class HealthPackagesAdapter extends RecyclerView.Adapter<HealthPackagesAdapter.HealthPackageViewHolder> {

    Context context;
    ArrayList<HealthPackageModel> packages;
    /**
     * Each instance keeps its own listener, which is handed to the rows it creates.
     */
    HealthPackagesInterface listener;

    public HealthPackagesAdapter(Context context, ArrayList<HealthPackageModel> packages, HealthPackagesInterface listener) {
        this.context = context;
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(HealthPackageViewHolder holder, int position) {
        HealthPackageModel model = packages.get(position);
        // Null entries are skipped, so their row keeps the views as they were last bound.
        if (model != null) {
            holder.titleText.setText(model.getTitle());

            // Doctor info is added in parentheses only when it is non-empty; for example, name N
            // with info "MBBS" gives "N (MBBS)", and with empty info the line is just N.
            if (model.getDoctorInfo() != null && model.getDoctorInfo().length() > 0) {
                holder.doctorText.setText(model.getDoctorName() + " (" + model.getDoctorInfo() + ")");
            } else {
                holder.doctorText.setText(model.getDoctorName());
            }

            holder.infoText.setText(model.getInfo());
            holder.priceText.setText("Rs " + model.getPrice());
            holder.originalPriceText.setText("Rs " + model.getOriginalPrice());
            holder.discountText.setText(model.getDiscount() + "% Discount");
            // The default drawable is set on every bind so that a recycled row does not keep a
            // previous package's picture when the new package has no usable URL.
            holder.doctorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_doctor));

            // URLs of four characters or fewer are treated as absent and the default stays; longer
            // ones are loaded through ImageHelpers, passing the default drawable along.
            if (model.getImageUrl() != null && model.getImageUrl().length() > 4) {
                ImageHelpers.loadImagePicasso(context, model.getImageUrl(), holder.doctorImage, R.drawable.ic_chat_doctor);
            }

        }
    }

    @Override
    public HealthPackageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_item_health_package, viewGroup, false);
        HealthPackageViewHolder holder = new HealthPackageViewHolder(v);
        holder.listener = listener;
        return holder;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data exists.
        if (packages == null) {
            return 0;
        } else {
            return packages.size();
        }
    }

    public static class HealthPackageViewHolder extends RecyclerView.ViewHolder {
        ImageView doctorImage;
        CustomGestaTextViewMedium titleText;
        CustomGestaTextViewMedium doctorText;
        CustomGestaTextViewMedium infoText;
        CustomGestaTextViewMedium priceText;
        CustomGestaTextViewMedium originalPriceText;
        CustomGestaTextViewLight discountText;
        HealthPackagesInterface listener;
        public HealthPackageViewHolder(View v) {
            super(v);
            doctorImage = (ImageView) v.findViewById(R.id.img_health_package_doctor);
            titleText = (CustomGestaTextViewMedium) v.findViewById(R.id.txt_health_package_title);
            doctorText = (CustomGestaTextViewMedium)v.findViewById(R.id.txt_health_package_doctor);
            infoText = (CustomGestaTextViewMedium) v.findViewById(R.id.txt_health_package_info);
            priceText = (CustomGestaTextViewMedium) v.findViewById(R.id.txt_health_package_price);
            originalPriceText = (CustomGestaTextViewMedium)v.findViewById(R.id.txt_health_package_original_price);
            // The strike-through flag is set once here; paint flags stay on the view across
            // rebinds, so onBindViewHolder only changes the text.
            originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discountText = (CustomGestaTextViewLight) v.findViewById(R.id.txt_health_package_discount);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is
                    // being removed or is not yet laid out, so the listener can receive -1.
                    if (listener != null) {
                        listener.onPackageClick(HealthPackageViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface HealthPackagesInterface {
        void onPackageClick(int position);
    }

}

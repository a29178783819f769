package com.quatevio.patients.app.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quatevio.patients.R;
import com.quatevio.patients.app.adapter.MedPrescriptionImgsAdapter;

import java.io.File;

/**
 * One picked prescription image in MedPrescriptionImgsAdapter; its remove control hands the image
 * path back through onPrescriptionPicked, which drops that prescription.
 */
public class PrescriptionImgViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final ImageView prescriptionImage;
    private final View removeButton;

    public PrescriptionImgViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        prescriptionImage = itemView.findViewById(R.id.iv_prescription_img);
        removeButton = itemView.findViewById(R.id.iv_remove_prescription);
    }

    public static int getLayoutResource() {
        return R.layout.row_prescription_img;
    }

    public void bind(final String imagePath, final MedPrescriptionImgsAdapter.PrescriptionActionListener listener) {
        Glide.with(context).load(new File(imagePath)).into(prescriptionImage);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPrescriptionPicked(imagePath);
            }
        });
    }
}

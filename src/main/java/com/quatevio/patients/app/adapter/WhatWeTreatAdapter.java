/*
 * Shows departments as cards. Each card has the department name rendered from HTML, an image and a
 * flow layout of bordered chips, one for each specialization. The image is the department's
 * drawable icon if there is one; otherwise the description value is passed to ImageHelpers as the
 * image source; otherwise a fixed drawable is used. The chips are rebuilt from scratch on every
 * bind. There is a single view type, and a null department list counts as empty.
 */
package com.quatevio.patients.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.labsselfserve.utils.UtilsMethodsClass;
import com.quatevio.patients.app.objects.Department;
import com.quatevio.patients.common.ImageHelpers;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class WhatWeTreatAdapter extends RecyclerView.Adapter<WhatWeTreatAdapter.CustomViewHolder> {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private List<Department> departments;
    private Context context;

    class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView headerView;
        private ImageView imageView ;
        private  LinearLayout wrapperView;
        private FlowLayout timeSlotLayout;
        public CustomViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.whatwetreat_header);
            imageView = itemView.findViewById(R.id.whatwetreat_imageView);
            wrapperView= itemView.findViewById(R.id.whatwetreat_department_wrapper);
            timeSlotLayout = itemView.findViewById(R.id.select_time_slot);

        }
    }

    public WhatWeTreatAdapter(Context context, List<Department> departments) {
        this.departments = departments;
        this.context = context;

    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {

        final Department department = departments.get(position);
        // Html.fromHtml renders any markup in the department name instead of showing it as text.
        holder.headerView.setText(Html.fromHtml(department.getName()));
        View.OnClickListener onClickListener = new View.OnClickListener() {

            public void onClick(View v) {
            }
        };

        holder.headerView.setOnClickListener(onClickListener);
        // Priority order: drawable icon, then an image loaded from the description value, then the
        // background fallback.
        if (department.getIcon() != null) {
            holder.imageView.setImageDrawable(department.getIcon());
        } else if (department.getDescription() != null) {
            ImageHelpers.loadImage(context, department.getDescription(), holder.imageView);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.whatwetreat_dermatology);
        }
        // The header's tag is its own holder, so code holding the header view can reach the
        // holder.
        holder.headerView.setTag(holder);
        /*
        * Specialization tags in the flow layout
        * */
        FlowLayout layout = holder.timeSlotLayout;
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setWeightDefault(1.0f);
        // Recycled holders still hold the previous department's chips; without this step the chips
        // would pile up.
        layout.removeAllViews(); // remove all views

        // getSpecializations must not be null, or this loop throws NullPointerException.
        for (int k = 0; k < department.getSpecializations().size();k++) {


            // The view is inflated with no parent, so its layout params come from the next lines;
            // the layout's root must be a CustomSexyTextView or the cast throws.
            CustomSexyTextView v = (CustomSexyTextView) LayoutInflater.from(context).inflate(R.layout.custom_textview_border_layout, null);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, while the padding below is converted from dp.
            params.setMargins(5, 8, 8, 8);
            v.setLayoutParams(params);
            String specialization = department.getSpecializations().get(k);
            v.setText(specialization);
            int dp10 = UtilsMethodsClass.dpToPx(context, 10.0f);
            int dp15 = UtilsMethodsClass.dpToPxInt(context, 15);
            v.setPadding(dp15, dp10, dp15, dp10);
            // Each chip's tag is its index in the specialization list, and it starts unselected.
            v.setTag(k);
            v.setSelected(false);
            layout.addView(v); // add the view to Flowlayout container
        }

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.department_whatwetreat_block_recycleview, parent, false);

        return new CustomViewHolder(v);
    }

    @Override
    public void onViewAttachedToWindow(CustomViewHolder holder) {
        if (holder instanceof CustomViewHolder) {
            // Turns recycling back on for each holder as it attaches to the window.
            holder.setIsRecyclable(true);
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        // A null department list gives zero rows instead of throwing.
        return departments != null ? departments.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one constant view type is enough.
        return 1;
    }

}

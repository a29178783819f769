/*
 * Renders a swipeable pager of lab order trackers, one page per TrackerDataObject, each showing an
 * order title, a name, a vendor order id and four progress steps. A ViewPager calls getCount and
 * getPageWidth to lay out the pages, instantiateItem to inflate, fill and attach a page, and
 * destroyItem to detach it. The adapter keeps the list and context it was constructed with and
 * reads them on each call. A step is marked done only when its status flag equals 1; any other
 * value shows it as pending.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.quatevio.patients.R;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.TrackerDataObject;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

public class LabPackageTrackerAdapter extends PagerAdapter {
    /**
     * Backing list, held by reference rather than copied, so the owner's later edits are seen on
     * the next call; its size drives both the page count and the page width.
     */
    private List<TrackerDataObject> items;
    /**
     * Used to resolve the done and pending strings and the green and purple status colours.
     */
    private Context context;

    public LabPackageTrackerAdapter(Context context, List<TrackerDataObject> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public float getPageWidth(int position) {
        // With more than one order, each page takes 90% of the pager width, leaving the next card
        // partly visible; for example, 3 items give 0.9 for every position.
        float pageWidth=0.9f;
        // Zero or one item falls back to full width, so a lone card is not left with an empty
        // strip beside it.
        if (items.size()<=1){
            pageWidth=1.0f;
        }
        return pageWidth;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view;
        // A non-empty list inflates the real tracker card; an empty list inflates the shimmer
        // placeholder layout instead.
        if (items.size()>0) {
            final TrackerDataObject item = items.get(position);

            // Inflated with attachToRoot false because the view is added to the container
            // explicitly at the end of this method.
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_lab_store_tracker, container, false);

            final TextView title = (TextView)view.findViewById(R.id.title);
            final TextView name = (TextView)view.findViewById(R.id.name);
            final TextView orderId = (TextView)view.findViewById(R.id.orderId);
            final LinearLayout rightlayout=(LinearLayout) view.findViewById(R.id.rightlayout);
            final TextView tvBookingStatus = (TextView)view.findViewById(R.id.status_booking);
            final TextView tvAppointmentStatus = (TextView)view.findViewById(R.id.status_appointment);
            final TextView tvPickupStatus = (TextView)view.findViewById(R.id.status_pickup);
            final TextView tvReportStatus = (TextView)view.findViewById(R.id.status_report);

            final ImageView ivBookingDone = (ImageView)view.findViewById(R.id.icon_booking_done);
            final ImageView ivAppointmentDone = (ImageView)view.findViewById(R.id.icon_appointment_done);
            final ImageView ivPickupDone = (ImageView)view.findViewById(R.id.icon_pickup_done);
            final ImageView ivReportDone = (ImageView)view.findViewById(R.id.icon_report_done);

            final TextView ivBookingPending = (TextView)view.findViewById(R.id.icon_booking_pending);
            final TextView ivAppointmentPending = (TextView)view.findViewById(R.id.icon_appointment_pending);
            final TextView ivPickupPending = (TextView)view.findViewById(R.id.icon_pickup_pending);
            final TextView ivReportPending = (TextView)view.findViewById(R.id.icon_report_pending);
            // The title, name and order id keep their layout defaults when the model value is null
            // or empty; the title is shown upper-cased.
            if(!TextUtils.isEmpty(item.getOrderDetails()))
            {
                title.setText(item.getOrderDetails().toUpperCase());
            }
            if(!TextUtils.isEmpty(item.getName()))
            {
                name.setText(item.getName());
            }
            if(!TextUtils.isEmpty(item.getVendorOrderId()))
            {
                orderId.setText(item.getVendorOrderId());
            }
            else
            {
                // INVISIBLE rather than GONE keeps the right-hand block's space, so the rest of
                // the card does not shift when there is no vendor order id.
                rightlayout.setVisibility(View.INVISIBLE);
            }

            // Each of the four steps shows either green text with the done icon or purple text
            // with the pending marker, and both branches set text, icon visibility and colour
            // explicitly.
            if(item.getStatus().getBookingDone()==1){
                tvBookingStatus.setText(context.getString(R.string.done));
                // The first and last steps also adjust padding when done (6 px on the left here, 6
                // px on the right for the report step) and reset it to zero when pending; the two
                // middle steps leave padding alone.
                tvBookingStatus.setPadding(6,0,0,0);
                ivBookingDone.setVisibility(View.VISIBLE);
                ivBookingPending.setVisibility(View.GONE);
                tvBookingStatus.setTextColor(ContextCompat.getColor(context, R.color.mc_green));
            }else {
                tvBookingStatus.setText(context.getString(R.string.pending));
                tvBookingStatus.setPadding(0,0,0,0);
                ivBookingDone.setVisibility(View.GONE);
                ivBookingPending.setVisibility(View.VISIBLE);
                tvBookingStatus.setTextColor(ContextCompat.getColor(context, R.color.mc_purple));
            }
            if(item.getStatus().getAppointmentDue()==1){
                tvAppointmentStatus.setText(context.getString(R.string.done));
                ivAppointmentDone.setVisibility(View.VISIBLE);
                ivAppointmentPending.setVisibility(View.GONE);
                tvAppointmentStatus.setTextColor(ContextCompat.getColor(context, R.color.mc_green));
            }else {
                tvAppointmentStatus.setText(context.getString(R.string.pending));
                ivAppointmentDone.setVisibility(View.GONE);
                ivAppointmentPending.setVisibility(View.VISIBLE);
                tvAppointmentStatus.setTextColor(ContextCompat.getColor(context, R.color.mc_purple));
            }
            if(item.getStatus().getPickupDue()==1){
                tvPickupStatus.setText(context.getString(R.string.done));
                ivPickupDone.setVisibility(View.VISIBLE);
                ivPickupPending.setVisibility(View.GONE);
                tvPickupStatus.setTextColor(ContextCompat.getColor(context, R.color.mc_green));
            }else {
                tvPickupStatus.setText(context.getString(R.string.pending));
                ivPickupDone.setVisibility(View.GONE);
                ivPickupPending.setVisibility(View.VISIBLE);
                tvPickupStatus.setTextColor(ContextCompat.getColor(context, R.color.mc_purple));
            }
            if(item.getStatus().getReportSent()==1){
                tvReportStatus.setText(context.getString(R.string.done));
                tvReportStatus.setPadding(0,0,6,0);
                ivReportDone.setVisibility(View.VISIBLE);
                ivReportPending.setVisibility(View.GONE);
                tvReportStatus.setTextColor(ContextCompat.getColor(context, R.color.mc_green));
            }else {
                tvReportStatus.setText(context.getString(R.string.pending));
                tvReportStatus.setPadding(0,0,0,0);
                ivReportDone.setVisibility(View.GONE);
                ivReportPending.setVisibility(View.VISIBLE);
                tvReportStatus.setTextColor(ContextCompat.getColor(context, R.color.mc_purple));
            }

        }
        else {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_lab_store_tracker_shimmer, container, false);
            ShimmerFrameLayout slPager = (ShimmerFrameLayout)view.findViewById(R.id.trackerShimmer);
        }
        // PagerAdapter requires the page to be added to the container here; the same view is
        // returned as the key that isViewFromObject compares against.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(final ViewGroup container, int position, Object object) {
        // Removes the page added in instantiateItem; the cast expects the page layout to have a
        // CardView as its root.
        container.removeView((CardView) object);
    }

}

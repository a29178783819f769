/*
 * Holds a placeholder list row with a shimmer effect, shown while more items load. setLoading
 * starts the shimmer and shows it, or stops it and hides it, and getLayoutResource gives the row
 * layout to inflate for this holder.
 */
package com.quatevio.patients.app.screens.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private ShimmerFrameLayout shimmerView;

    public LoadMoreViewHolder(View view, Context context) {
        super(view);
        this.context = context;

        // The row layout must contain the shimmer_view_container view, or setLoading will throw.
        shimmerView = view.findViewById(R.id.shimmer_view_container);
    }

    public void setLoading(boolean loading) {
        // Stopping the shimmer when hiding the row ends its animation while the row is not
        // visible.
        if (loading) {
            shimmerView.startShimmer();
            shimmerView.setVisibility(View.VISIBLE);
        } else {
            shimmerView.stopShimmer();
            shimmerView.setVisibility(View.GONE);
        }
    }

    public static int getLayoutResource() {
        return R.layout.placeholder_row;
    }
}

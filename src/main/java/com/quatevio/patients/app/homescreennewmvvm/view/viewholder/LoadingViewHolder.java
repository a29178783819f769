/*
 * Shows or hides a shimmer placeholder for a loading row, keeping the animation state and the
 * visibility in step.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.quatevio.patients.R;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    private ShimmerFrameLayout shimmerLayout;
    public LoadingViewHolder(View itemView) {
        super(itemView);
        shimmerLayout = itemView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * true starts the shimmer and shows it; false stops it and sets it GONE so the stopped
     * placeholder takes no space.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        } else {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }
}

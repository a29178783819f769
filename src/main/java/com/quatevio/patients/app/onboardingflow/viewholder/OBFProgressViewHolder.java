/*
 * Shows either a loading spinner or a view-more link at the end of the review list, chosen by the
 * message's showReviewProgress flag. Taps on the link go to the hosting context through
 * ViewMoreReviewsClickListener.
 */
package com.quatevio.patients.app.onboardingflow.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.onboardingflow.R;

public class OBFProgressViewHolder extends RecyclerView.ViewHolder {


    private static final String TAG = OBFProgressViewHolder.class.getCanonicalName();
    private ProgressBar pbLoader;
    private CustomSexyTextView viewMore;
    private Context mContext;
    private ViewMoreReviewsClickListener listener;

    public OBFProgressViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        // The context itself is the click target, so it must implement
        // ViewMoreReviewsClickListener or the constructor throws ClassCastException.
        listener = (ViewMoreReviewsClickListener) context;
        initView(itemView);
    }

    private void initView(View itemView) {
        pbLoader = (ProgressBar) itemView.findViewById(R.id.pb_obf_loader);
        viewMore = itemView.findViewById(R.id.tv_viewmore_review);
        viewMore.setOnClickListener(view -> {
            if (listener != null)
                listener.onViewMoreReviewsClick();
        });

    }

    /**
     * Exactly one of the two views is visible after each bind, so a recycled holder never shows
     * both.
     */
    public void loadDataIntoUI(Message message) {
        if (message.isShowReviewProgress()) {
            pbLoader.setVisibility(View.VISIBLE);
            viewMore.setVisibility(View.GONE);
        } else {
            pbLoader.setVisibility(View.GONE);
            viewMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by the context passed to the constructor.
     */
    public interface ViewMoreReviewsClickListener {
        void onViewMoreReviewsClick();
    }

    public static int getLayoutResource() {
        return R.layout.obf_progress;
    }
}

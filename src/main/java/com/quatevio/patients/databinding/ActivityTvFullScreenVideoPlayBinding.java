/*
 * Base type for a full-screen video binding with four final fields: a close-button frame, a
 * progress bar, a widget frame and a YouTube player view, each set once from the subclass
 * constructor. The constructor only stores the four views and passes the root and the
 * observed-field count to ViewDataBinding.
 */
package com.quatevio.patients.databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTvFullScreenVideoPlayBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout closeButton;

    @NonNull
    public final ProgressBar playProgressBar;

    @NonNull
    public final FrameLayout videoPlayWidget;

    @NonNull
    public final com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView videoSurface;

    protected ActivityTvFullScreenVideoPlayBinding(Object bindingComponent, android.view.View root, int localFieldCount, FrameLayout closeButton, ProgressBar playProgressBar, FrameLayout videoPlayWidget, com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView videoSurface) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.playProgressBar = playProgressBar;
        this.videoPlayWidget = videoPlayWidget;
        this.videoSurface = videoSurface;
    }
}

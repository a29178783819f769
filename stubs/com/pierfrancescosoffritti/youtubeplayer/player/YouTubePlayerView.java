// Stand-in for the old YouTube player view (com.pierfrancescosoffritti.youtubeplayer is not
// served): a layout names it and a binding holds it; nothing plays in it, so it is an empty frame.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout {
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

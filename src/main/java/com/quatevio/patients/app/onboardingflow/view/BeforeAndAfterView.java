package com.quatevio.patients.app.onboardingflow.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.quatevio.patients.app.onboardingflow.listener.BeforeAfterSliderListener;
import com.quatevio.patients.app.onboardingflow.utils.Constants;
import com.squareup.picasso.Picasso;

/**
 * Two pictures of the same patient, one over the other: the "before" picture shows left of the
 * slider and the "after" picture right of it. Moving the slider tells the listener.
 */
public class BeforeAndAfterView extends FrameLayout {

    private final ImageView beforeImage;
    private final ImageView afterImage;
    private final SeekBar slider;
    private BeforeAfterSliderListener listener;

    public BeforeAndAfterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        afterImage = new ImageView(context);
        beforeImage = new ImageView(context);
        for (ImageView image : new ImageView[]{afterImage, beforeImage}) {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        slider = new SeekBar(context);
        slider.setProgress(Constants.DEFAULT_PROGRESS);
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                clipBeforeImage();
                if (fromUser && listener != null) {
                    listener.onViewSlided();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void initialiseListenr(BeforeAfterSliderListener listener) {
        this.listener = listener;
    }

    public void loadImagesByUrl(String beforeUrl, String afterUrl) {
        Picasso.get().load(beforeUrl).into(beforeImage);
        Picasso.get().load(afterUrl).into(afterImage);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipBeforeImage();
    }

    private void clipBeforeImage() {
        beforeImage.setClipBounds(new Rect(0, 0, getWidth() * slider.getProgress() / slider.getMax(), getHeight()));
    }
}

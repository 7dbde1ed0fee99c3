/*
 * Builds a horizontal control that pairs a size preview with a seek bar: the preview sits in a
 * centered, weighted frame on the left and the seek bar fills the width. Every progress change,
 * whether from the user or from setSize, goes through updateSizePanel, which copies the progress
 * into the preview's size and max fields and repaints it. setMax sets both the seek range and the
 * preview maximum to 128, and getSize reads the progress back.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A seek bar with size preview
 */
class SizePicker extends LinearLayout {
    private SizeView sizeView;
    private SeekBar seeker;

    public SizePicker(Context context) {
        super(context);
        initialize(context);
    }

    public SizePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        SeekBar seeker = new SeekBar(context);

        // Pads each end by the thumb offset so the thumb is not clipped at progress 0 or at the
        // maximum.
        int thumbOffset = seeker.getThumbOffset();
        seeker.setPadding(thumbOffset, 0, thumbOffset, 0);

        seeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateSizePanel();
            }
        });

        SizeView sizeView = new SizeView(context);

        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.f);
        FrameLayout f = new FrameLayout(context);
        f.addView(sizeView);
        LinearLayout.LayoutParams sizeViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.f);
        sizeViewLayoutParams.gravity = Gravity.CENTER;

        addView(f, sizeViewLayoutParams);
        addView(seeker, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));

        // The fields are assigned only after the listener is attached, and updateSizePanel reads
        // both of them, so the first call to it must come after these two lines.
        this.sizeView = sizeView;
        this.seeker = seeker;

        updateSizePanel();
    }

    private void updateSizePanel() {
        int value = seeker.getProgress();
        // Negative progress is clamped to 0. The preview is changed only when the value differs,
        // and its max is raised to fit, so progress 150 with max 128 sets max to 150.
        if (value < 0) {
            value = 0;
        }
        if (sizeView.size != value) {
            sizeView.size = value;
            if (sizeView.max < value) {
                sizeView.max = value;
            }
            sizeView.invalidate();
        }
    }

    public int getSize() {
        return seeker.getProgress();
    }

    public void setMax(int value) {
        seeker.setMax(128);

        if (sizeView.max != 128) {
            sizeView.max = 128;
            // A preview size above the new limit is clamped, so 140 becomes 128. When the maximum
            // changes, requestLayout is issued rather than only invalidate.
            if (sizeView.size > 128) {
                sizeView.size = 128;
            }
            sizeView.requestLayout();
        }
    }

    public void setSize(int value) {
        seeker.setProgress(value);
    }
}

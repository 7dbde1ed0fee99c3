package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

public class TFSeekBar extends SeekBar {
  // set by setThumb, which the super constructor already calls
  private Drawable thumb;
  
  public TFSeekBar(Context context) {
    super(context);
  }
  
  /**
   * Places the thumb along the track: for example a 200 wide view, no padding, thumb 20 and offset
   * 0 gives 180 pixels of travel, so progress 50 of 100 puts the left edge at 90.
   */
  private void setThumbPos(int w, Drawable thumb, float scale, int gap) {
    int available = w - getPaddingLeft() - getPaddingRight();
    int thumbWidth = thumb.getIntrinsicWidth();
    int thumbHeight = thumb.getIntrinsicHeight();
    available -= thumbWidth;

    // The extra space for the thumb to move on the track
    available += getThumbOffset() * 2;

    int thumbPos = (int) (scale * available);

    int left = thumbPos;
    int right = thumbPos + thumbWidth;
    int top = gap;
    // Integer.MIN_VALUE keeps the current bottom of the thumb bounds instead of computing it from
    // the gap.
    int bottom = gap == Integer.MIN_VALUE ? thumb.getBounds().bottom : gap
        + thumbHeight;
    thumb.setBounds(left, top, right, bottom);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    float scale = 0.0f;
    int max = getMax();
    if (max > 0) {
      // With max 0 or less the thumb stays at the start and division by zero is avoided.
      scale = ((float) getProgress()) / (float) max;
    }

    // Update the thumb position
    int trackHeight = h - getPaddingTop() - getPaddingBottom();
    int thumbHeight = thumb.getIntrinsicHeight();
    int gap = (trackHeight - thumbHeight) / 2;
    // A thumb taller than the track gives a negative gap passed as is, which lifts the thumb above
    // the track; otherwise the positive gap is passed as is, which centres the thumb on the track.
    if (gap < 0) {
      setThumbPos(w, thumb, scale, gap);
    } else {
      setThumbPos(w, thumb, scale, gap);
    }
  }
  
  @Override
  public void setThumb(Drawable thumb) {
    super.setThumb(thumb);
    this.thumb = thumb;
  }
}

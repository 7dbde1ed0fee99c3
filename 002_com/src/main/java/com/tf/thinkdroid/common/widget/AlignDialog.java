package com.tf.thinkdroid.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * AlignDialog
 */
public final class AlignDialog extends AlertDialog {
  /** Orientation flags: 1 = horizontal, 2 = vertical */
  int mOrientation;
  /** Alignment: horizontal bits in 0x0f, vertical bits in 0xf0 */
  int mAlign;
  private AlignView mAlignView;
  private OnAlignChangeListener mOnAlignChangeListener;

  /**
   * Unset horizontal or vertical bits default to the first cell, so mAlign always holds at least
   * one bit in each nibble.
   */
  private AlignDialog(Context context, int orientation, int init) {
    super(context);

    mOrientation = orientation;
    // default to the first horizontal / vertical cell if none is given
    if ((init & 0x0f) == 0) {
      init |= 0x01;
    }
    if ((init & 0xf0) == 0) {
      init |= 0x10;
    }
    mAlign = init;
    mAlignView = new AlignView(this, context);

    LinearLayout layout = new LinearLayout(context);
    layout.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    layout.setPadding(10, 10, 10, 10);
    // Centers the align grid inside the dialog's padding.
    layout.setGravity(Gravity.CENTER);
    layout.addView(mAlignView);

    setView(layout);
    setCanceledOnTouchOutside(true);
  }
  
  /**
   * @return the current alignment ({@link #mAlign})
   */
  public final int getAlign() {
    return mAlign;
  }
  
  /**
   * @return the {@link OnAlignChangeListener}
   */
  public final OnAlignChangeListener getOnAlignChangeListener() {
    return mOnAlignChangeListener;
  }


  /**
   * The title argument is not used, and the dialog is always horizontal (orientation 1), so only
   * the four horizontal cells are offered.
   */
  public static AlignDialog create(Context context, int title, int init) {
    AlignDialog dialog = new AlignDialog(context, 1, init);
    return dialog;
  }
  
  /**
   * OnAlignChangeListener
   */
  public interface OnAlignChangeListener {
  }
}

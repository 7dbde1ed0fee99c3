/*
 * Draws and edits an alignment grid for its AlignDialog: four columns when orientation bit 1 is
 * set and three rows when bit 2 is set, each cell mUnit square. An alignment joins one column bit
 * from the low nibble (0x01, 0x02, 0x04, 0x08) with one row bit from the high nibble (0x10, 0x20,
 * 0x40). The view reads and writes the dialog's mOrientation and mAlign directly. Touch events
 * drag or tap a cell, getAlign turns the resulting square back into an alignment, and getRect
 * turns an alignment into its cell.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.common.util.Dip;

/**
 * AlignView
 */
final class AlignView extends View {
  /** whether the selected alignment cell is being dragged */
  private boolean mMoving = false;
  /** drag offset x */
  private int mDeltaX = 0;
  /** drag offset y */
  private int mDeltaY = 0;
  /** dragged cell x */
  private int mMoveX = -1;
  /** dragged cell y */
  private int mMoveY = -1;
  
  /** size of one cell */
  private int mUnit = 0;
  
  /**
   * The owner whose mOrientation and mAlign this view reads, and whose mAlign it writes on touch
   * release.
   */
  private final AlignDialog alignDialog;

  AlignView(AlignDialog alignDialog, Context context) {
    super(context);
    
    this.alignDialog = alignDialog;
    
    this.setBackgroundColor(Color.WHITE);
    
    // Cell edge length. The measured size, bar thickness and tap offset are all derived from it.
    mUnit = Math.round(Dip.px2dip(50));
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

     // dashed grid lines
     Paint p = new Paint();
     p.setColor(Color.LTGRAY);
     p.setStrokeWidth(Dip.px2dip(2));
     p.setPathEffect(new DashPathEffect(new float[]{1, 1}, 0F));
     int i;
     // Row separators at y = mUnit and 2 * mUnit, drawn only when rows are enabled.
     if ((this.alignDialog.mOrientation & 2) != 0) {
       for (i = 1; i < 3; i++) {
         canvas.drawLine(0, mUnit * i, mUnit * 4, mUnit * i, p);
       }
     }
     // Column separators at x = mUnit, 2 * mUnit and 3 * mUnit.
     if ((this.alignDialog.mOrientation & 1) != 0) {
       for (i = 1; i < 4; i++) {
         canvas.drawLine(mUnit * i, 0, mUnit * i, mUnit * 3, p);
       }
     }

    int xiMax = 1;
    if ((this.alignDialog.mOrientation & 1) != 0) {
      xiMax = 4;
    }
    int yiMax = 1;
    if ((this.alignDialog.mOrientation & 2) != 0) {
      yiMax = 3;
    }
    int align = this.alignDialog.mAlign;
    // While dragging, the highlight follows the cell the dragged square currently snaps to, not
    // the stored alignment.
    if (mMoving) {
      align = getAlign(mMoveX, mMoveY);
    }
    for (int xi = 0; xi < xiMax; xi++) {
      for (int yi = 0; yi < yiMax; yi++) {
        // Uses the same encoding getRect expects: xi = 2, yi = 1 gives (2 << 4) | 4 = 0x24, the
        // cell at column 2, row 1.
        int a = (int)Math.pow(2F, yi) << 4 | (int)Math.pow(2F, xi);
        // During a drag the snapped cell is skipped here so that it is drawn only once, on top.
        if (!mMoving || (a != align)) {
          Rect r = getRect(a);
          drawAlign(canvas, a, r.left, r.top, (a == align));
        }
      }
    }
    // the dragged cell is drawn last, on top
    if (mMoving) {
      drawAlign(canvas, align, mMoveX, mMoveY, true);
    }
  }

  /**
   * Draws the three text-line bars that illustrate an alignment.
   */
  private void drawAlign(Canvas canvas,
                         int align,
                         int left,
                         int top,
                         boolean draw) {
    // vertical offset: middle (0x20 or horizontal only), bottom (0x40), top otherwise
    int offsetX = Math.round(Dip.px2dip(4));
    // offsetX is added to y. Top-row cells shift the bars up and bottom-row (0x40) cells shift
    // them down. The middle row, or a horizontal-only dialog, keeps the default.
    if (((align & 0x20) == 0) && (this.alignDialog.mOrientation != 1)) {
      if ((align & 0x40) != 0) {
        offsetX = Math.round(Dip.px2dip(10));
      }
      else {
        offsetX = -Math.round(Dip.px2dip(2));
      }
    }

    // Bar thickness; with mUnit 50, each bar is 7 high.
    int w = mUnit / 7;
    Paint p = new Paint();
    p.setColor(draw ? Color.GRAY : Color.LTGRAY);
    
    int len = mUnit - Math.round(Dip.px2dip(6));
    int x = left + Math.round(Dip.px2dip(3));
    int y = top + offsetX + w;
    canvas.drawRect(x, y, x + len, y + w, p);
    
    x = left + Math.round(Dip.px2dip(3));
    y = top + offsetX + 2 * w + Math.round(Dip.px2dip(3));
    int len2;
    // Column bit 0x08 makes the lower bars full length. Otherwise they are shorter and placed by
    // the column bit: left for 0x01, centred for 0x02, right-aligned for 0x04.
    if ((align & 0x08) != 0) {
      len2 = len;
    }
    else {
      len2 = mUnit - Math.round(Dip.px2dip(24));
    }
    if ((align & 0x02) != 0) {
      // Centring shifts the bar by half the spare length; right alignment shifts it by all of it.
      x += (len - len2) / 2;
    }
    else if ((align & 0x04) != 0) {
      x += len - len2;
    }
    canvas.drawRect(x, y, x + len2, y + w, p);

    x = left + Math.round(Dip.px2dip(3));
    y = top + offsetX + 3 * w + Math.round(Dip.px2dip(6));
    if ((align & 0x08) != 0) {
      len2 = len;
    }
    else {
      // The third bar is shortened less than the second, so the two lines differ in length.
      len2 = mUnit - Math.round(Dip.px2dip(14));
    }
    if ((align & 0x02) != 0) {
      x += (len - len2) / 2;
    }
    else if ((align & 0x04) != 0) {
      x = x + len - len2;
    }
    canvas.drawRect(x, y, x + len2, y + w, p);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent evt) {
    boolean result = true;

    Rect r = getRect(this.alignDialog.mAlign);
    if (evt.getAction() == MotionEvent.ACTION_DOWN) {
      // A drag starts only on the currently selected cell; touches elsewhere wait for release.
      if (r.contains((int)evt.getX(), (int)evt.getY())) {
        mMoving = true;
        if (this.alignDialog.mOrientation != 2) {
          mMoveX = r.left;
          // The offset between the cell corner and the finger keeps the cell from jumping to the
          // finger as it moves. On an axis the dialog does not use, only the corner is recorded.
          mDeltaX = r.left - (int)evt.getX();
        }
        else {
          mMoveX = r.left;
        }
        if (this.alignDialog.mOrientation != 1) {
          mMoveY = r.top;
          mDeltaY = r.top - (int)evt.getY();
        }
        else {
          mMoveY = r.top;
        }
        invalidate();
      }
    }
    else if (evt.getAction() == MotionEvent.ACTION_MOVE) {
      if (mMoving) {
        // Only axes the orientation allows move: orientation 2 pins x and orientation 1 pins y.
        if (this.alignDialog.mOrientation != 2) {
          mMoveX = (int)evt.getX() + mDeltaX;
        }
        if (this.alignDialog.mOrientation != 1) {
          mMoveY = (int)evt.getY() + mDeltaY;
        }
        invalidate();
      }
    }
    else if (evt.getAction() == MotionEvent.ACTION_UP) {
      // A drag places the dragged cell; a tap without a drag picks the cell under the finger.
      int deltaX = mMoving ? mDeltaX : -mUnit / 2;
      int deltaY = mMoving ? mDeltaY : -mUnit / 2;
      mMoving = false;
      if (this.alignDialog.mOrientation != 2) {
        mMoveX = (int)evt.getX() + deltaX;
      }
      if (this.alignDialog.mOrientation != 1) {
        mMoveY = (int)evt.getY() + deltaY;
      }
      // Example: a horizontal-only tap at x 130 with mUnit 50 puts the square at 105. It overlaps
      // the column from 100 to 150 by 45, which is at least 25, so 0x14 is chosen.
      int align = getAlign(mMoveX, mMoveY);
      // mAlign changes only when the square lands on a different cell. The invalidate runs either
      // way to clear the drag drawing.
      if (align != this.alignDialog.mAlign) {
        this.alignDialog.mAlign = align;
        if (this.alignDialog.getOnAlignChangeListener() != null) {
          this.alignDialog.getOnAlignChangeListener();
        }
      }
      invalidate();
    }

    // Returning true for every event keeps the view receiving the rest of the gesture after
    // ACTION_DOWN.
    return result;
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // An unused axis gets one cell, so a horizontal-only dialog measures 4 * mUnit by mUnit.
    int width = mUnit;
    if ((this.alignDialog.mOrientation & 1) != 0) {
      width = 4 * mUnit;
    }
    int height = mUnit;
    if ((this.alignDialog.mOrientation & 2) != 0) {
      height = 3 * mUnit;
    }
    this.setMeasuredDimension(width, height);
  }
  
  /**
   * Finds the alignment cell that a cell-sized square at (x, y) overlaps
   * by at least half a cell in both directions.
   *
   * @param x left of the square
   * @param y top of the square
   * @return the matching alignment, or the current one if none matches
   */
  private int getAlign(int x, int y) {
    int xiMax = 1;
    if ((this.alignDialog.mOrientation & 1) != 0) {
      xiMax = 4;
    }
    int yiMax = 1;
    if ((this.alignDialog.mOrientation & 2) != 0) {
      yiMax = 3;
    }

    // The candidate square is cell sized, so a match needs an overlap of at least mUnit / 2 on
    // each axis.
    Rect rX = new Rect(x, y, x + mUnit, y + mUnit);
    int align = this.alignDialog.mAlign;
    for (int xi = 1; xi <= xiMax; xi++) {
      for (int yi = 1; yi <= yiMax; yi++) {
        int a = (int)Math.pow(2, yi - 1) << 4 | (int)Math.pow(2, xi - 1);
        Rect rNow = getRect(a);
        int x1, y1;
        long width, height;
        {
          int left1 = rX.left;
          int top1 = rX.top;
          int left2 = rNow.left;
          int top2 = rNow.top;
          // Long sums keep the far edges from overflowing before the overlap is taken.
          long xl1 = (long)left1 + (rX.right - rX.left);
          long xt1 = (long)top1 + (rX.bottom - rX.top);
          long xl2 = (long)left2 + (rNow.right - rNow.left);
          long xt2 = (long)top2 + (rNow.bottom - rNow.top);
          x1 = (left1 >= left2) ? left1 : left2;
          y1 = (top1 >= top2) ? top1 : top2;
          long x2 = (xl1 <= xl2) ? xl1 : xl2;
          long y2 = (xt1 <= xt2) ? xt1 : xt2;
          width = x2 - x1;
          height = y2 - y1;
          // Clamping to the int minimum keeps the later int cast from wrapping a large negative
          // overlap into a positive one.
          if (width < -2147483648L) {
            width = -2147483648L;
          }
          if (height < -2147483648L) {
            height = -2147483648L;
          }
        }
        // right and bottom hold the width and height of the overlap
        Rect rr = new Rect(x1, y1, (int)width, (int)height);
        if ((rr.right >= mUnit / 2) && (rr.bottom >= mUnit / 2)) {
          align = a;
          // The break leaves only the row loop. Later columns are still checked and a later match
          // replaces this one, so a square lying exactly half over two columns takes the right
          // one.
          break;
        }
      }
    }

    return align;
  }

  /**
   * @param a align
   * @return the cell {@link Rect} of the alignment
   */
  private Rect getRect(int a) {
    Rect r = new Rect(0, 0, 0, 0);

    // Axes the dialog does not use stay at 0, as do column bit 0x01 and row bit 0x10. For example,
    // 0x48 with both axes gives left 3 * mUnit and top 2 * mUnit.
    if ((this.alignDialog.mOrientation & 1) != 0) {
      if ((a & 0x02) != 0) {
        r.left = mUnit;
      }
      else if ((a & 0x04) != 0) {
        r.left = 2 * mUnit;
      }
      else if ((a & 0x08) != 0) {
        r.left = 3 * mUnit;
      }
    }
    r.right = r.left + mUnit;
    if ((this.alignDialog.mOrientation & 2) != 0) {
      if ((a & 0x20) != 0) {
        r.top = mUnit;
      }
      else if ((a & 0x40) != 0) {
        r.top = 2 * mUnit;
      }
    }
    r.bottom = r.top + mUnit;

    return r;
  }
}

package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.popup.ContentWrapper;
import com.tf.thinkdroid.common.widget.popup.TFPopupDimensUtil;

/**
 * This class gives you a ability to display more widgets with popup. Unlike
 * normal dialog, it be show and disappear quickly. <br>
 * <br>
 * It encapsulates android.widget.PopupWindow, added following characteristics
 * :<br>
 * <li>Set height, width is declined at present<br>
 * <br>
 */

public class TFPopupWindow {

  // inner class of the drawable that be able to draw the border of popup and
  // arrow
  final class BackgroundDrawable extends Drawable {

    /**
     * Arrow, arrow outline and rounded body paths are rebuilt in setBounds and only drawn in draw,
     * so draw needs setBounds to have run first.
     */
    private Path mArrowPath = new Path();
    private Path mArrowLinePath = new Path();
    private Path mRoundRectPath = new Path();
    private Path mRoundCaptionPath = new Path();
    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRadius;
    private int mAnchorCenterX;
    private Rect mAnchorBounds;

    private int borderColor = 0xFF000000;
    private int arrowColor = 0xFF000000;
    /**
     * Initialized from the outer context, so the outer instance must have its context set before
     * this drawable is built.
     */
    private int borderWidth = AndroidUtils.dipToPixel(context, 2);
    private int cornerSize = AndroidUtils.dipToPixel(context, 8);

    public BackgroundDrawable(int borderColor, int bgColor, int arrowColor) {
      this.borderColor = borderColor;
      this.arrowColor = arrowColor;

      mBorderPaint.setColor(borderColor);
      mBorderPaint.setStrokeWidth(borderWidth);
      // Arrow half-width and height in pixels; 10 dip, for example 15 px at 1.5 density.
      mRadius = AndroidUtils.dipToPixel(context, 10);

      mBgPaint.setStyle(Style.FILL);
      mBgPaint.setColor(bgColor);

    }

    /** {@inheritDoc} */
    @Override
    public void draw(Canvas canvas) {
      // draws the background(filling the background) & border & arrow of popup
      // window
      // on Honeycomb or later with a large screen, the arrow outline is drawn as well

      if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT && AndroidUtils.isLargeScreen(context)) {
        Paint paint = mBorderPaint;
        Path arrowPath = mArrowPath;
        Path arrowLinePath = mArrowLinePath;
        Path roundRectPath = mRoundRectPath;

        // Fill first so the border stroke is painted on top of the background.
        canvas.drawPath(roundRectPath, mBgPaint);
        paint.setStyle(Style.STROKE);
        // A fixed 2 pixel stroke, not dip-scaled, for the large screen look.
        paint.setStrokeWidth(2);
        paint.setColor(borderColor);
        canvas.drawPath(arrowLinePath, paint);
        canvas.drawPath(roundRectPath, paint);

        paint.setStyle(Style.FILL);
        paint.setColor(arrowColor);
        canvas.drawPath(arrowPath, paint);
      } else {
        Paint paint = mBorderPaint;
        Path arrowPath = mArrowPath;
        Path roundRectPath = mRoundRectPath;

        canvas.drawPath(roundRectPath, mBgPaint);

        paint.setStyle(Style.STROKE);
        paint.setColor(borderColor);
        // The border width is recomputed on every draw because the same paint is reused with
        // different widths in both branches.
        paint.setStrokeWidth(AndroidUtils.dipToPixel(context, 3));
        canvas.drawPath(roundRectPath, paint);

        paint.setColor(arrowColor);
        paint.setStyle(Style.FILL);
        canvas.drawPath(arrowPath, paint);
      }
    }

    /** {@inheritDoc} */
    @Override
    public int getOpacity() {
      // Rounded corners and the arrow leave transparent areas, so the drawable can't be opaque.
      return PixelFormat.TRANSLUCENT;
    }

    /** {@inheritDoc} */
    @Override
    public void setAlpha(int alpha) {   }

    /** {@inheritDoc} */
    @Override
    public void setColorFilter(ColorFilter cf) {   }

    /** {@inheritDoc} */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
      super.setBounds(left, top, right, bottom);
      // on Honeycomb or later with a large screen, also builds the arrow outline
      // and the round caption
      if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT && AndroidUtils.isLargeScreen(context)) {
        // calculates the size of the round corner & round caption & border in popup as well
        cornerSize = 0;

        int[] popupPos = new int[2];
        mPopup.getContentView().getLocationOnScreen(popupPos);

        int popupLeft = popupPos[0];
        int anchorCenter = mAnchorCenterX;
        int arrowSize = mRadius;

        Path arrowPath = mArrowPath;
        Path arrowLinePath = mArrowLinePath;

        // initializes the arrow path
        arrowLinePath.reset();
        arrowPath.reset();

        mRoundRectPath.reset();

        // Copy of the new bounds; trimmed below to leave room for the arrow.
        RectF mRect = new RectF(copyBounds());

        // builds arrow path
        if (mAnchorBounds != null) {
          // the arrow points at the anchor center when the popup is wider than the anchor

          int arrowX = 0;
          // When the popup is no wider than the anchor the arrow sits at the middle of the bounds;
          // otherwise it is shifted to the anchor's center, made relative to the popup's left edge
          // on screen.
          if (!(right - left > mAnchorBounds.width())) {
            arrowX = (left + right) / 2;
          } else {
            arrowX = anchorCenter - popupLeft;
          }

          // Popup above its anchor: the arrow points down from the bottom edge and the body
          // shrinks by the arrow height.
          if (mPopup.isAboveAnchor()) {
            mRect.bottom -= arrowSize;

            arrowLinePath.moveTo(arrowX - arrowSize, bottom - arrowSize);
            arrowLinePath.lineTo(arrowX, bottom);
            arrowLinePath.lineTo(arrowX + arrowSize, bottom - arrowSize);

            arrowPath.moveTo(arrowX , bottom);
            arrowPath.lineTo(arrowX + arrowSize  , bottom - arrowSize);
            arrowPath.lineTo(arrowX - arrowSize , bottom - arrowSize);
            arrowPath.lineTo(arrowX , bottom);
          }
          else {
            mRect.top += arrowSize;

            // The outline starts one pixel and the filled arrow three pixels below the top so the
            // fill sits inside the 2 pixel stroke.
            arrowLinePath.moveTo(arrowX - arrowSize, top + 1 + arrowSize);
            arrowLinePath.lineTo(arrowX, top + 1);
            arrowLinePath.lineTo(arrowX + arrowSize, top + 1 + arrowSize);

            arrowPath.moveTo(arrowX , top + 3);
            arrowPath.lineTo(arrowX - arrowSize - 1 , top + 3 + arrowSize);
            arrowPath.lineTo(arrowX + arrowSize + 1, top + 3  + arrowSize);
            arrowPath.lineTo(arrowX , top + 3);
          }
        } else {
            // Without anchor bounds no arrow is built but the same top space is still reserved so
            // the content position doesn't change.
            mRect.top += arrowSize;
        }

        // builds a rect that fills a background of popup window
        mRect.left += 1;
        mRect.top += 1;
        mRect.right -= 1;
        mRect.bottom -= 1;
        mRoundRectPath.addRoundRect(mRect, cornerSize, cornerSize, Direction.CCW);
        // The caption path covers only the top 15 pixels of the body.
        mRect.bottom = mRect.top + 15;
        mRoundCaptionPath.addRoundRect(mRect, cornerSize, cornerSize, Direction.CCW);

      } else {
        // calculates the size of the round corner & border in popup as well
        cornerSize = 0;

        int[] popupPos = new int[2];
        mPopup.getContentView().getLocationOnScreen(popupPos);

        int popupLeft = popupPos[0];
        int anchorCenter = mAnchorCenterX;
        int arrowSize = mRadius;

        Path path = mArrowPath;

        // initializes the arrow path
        path.reset();

        mRoundRectPath.reset();

        RectF mRect = new RectF(copyBounds());

        // builds arrow path
        if (mAnchorBounds != null) {
          // the arrow points at the anchor center when the popup is wider than the anchor

          int arrowX = 0;
          if (!(right - left > mAnchorBounds.width())) {
            arrowX = (left + right) / 2;
          } else {
            arrowX = anchorCenter - popupLeft;
          }

          if (mPopup.isAboveAnchor()) {
            mRect.bottom -= arrowSize;
            path.moveTo(arrowX , bottom);
            path.lineTo(arrowX + arrowSize  , bottom - arrowSize);
            path.lineTo(arrowX - arrowSize , bottom - arrowSize);
            path.lineTo(arrowX , bottom);
          } else {
            mRect.top += arrowSize;
            path.moveTo(arrowX , top);
            path.lineTo(arrowX - arrowSize  , top + arrowSize);
            path.lineTo(arrowX + arrowSize, top + arrowSize);
            path.lineTo(arrowX, top);
          }
        } else {
            mRect.top += arrowSize;
        }

        // builds a rect that fills a background of popup window
        mRect.left += 1;
        mRect.top += 1;
        mRect.right -= 1;
        mRect.bottom -= 1;
        mRoundRectPath.addRoundRect(mRect, cornerSize, cornerSize, Direction.CCW);
      }
    }
  }

  protected PopupWindow mPopup;
  protected Handler handler;
  protected Drawable mBackground;
  protected ContentWrapper contentWrapper;

  protected Context context;

  /**
   * Constructor is that to allocate a new TFPopupWindow While using the
   * constructor, ensure sure following are set : values of content
   * width(setContentSize()), background drawable(setBackgroundDrawable),
   * scroll/next button drawable(setScrollButtonDrawable()) and padding
   *
   * @param context the context
   */
  public TFPopupWindow(Context context) {
    initialize(context, null);
  }

  /**
   * Constructor is that to allocate a new TFPopupWindow While using the
   * constructor, ensure sure following are set : values of content
   * width(setContentSize()), background drawable(setBackgroundDrawable),
   * scroll/next button drawable(setScrollButtonDrawable()) and padding
   *
   * @param context the context
   * @param attrs the attr
   */
  public TFPopupWindow(Context context, AttributeSet attrs) {
    initialize(context, attrs);
  }

  /**
   * Dismissing Popup Possible to call outside of UI-thread
   */
  public final void dismiss() {
    // Posted to the handler created on the constructing thread, so dismiss may be called from any
    // thread.
    handler.post(new Runnable() {
      public final void run() {
        mPopup.dismiss();
      }
    });
  }

  /**
   * Gets reference of a view which is content view
   * @return content view
   */
  public View getContentView() {
    return contentWrapper.getContentView();
  }

  /**
   * Gets wrapper which is content view
   * @return wrapper of content view
   */
  public final LinearLayout getContentWrapper() {
    return contentWrapper;
  }

  /** Initializes the popup window */
  protected void initialize(Context ctx, AttributeSet attrs) {
    this.context = ctx;

    handler = new Handler();

    // create a popup
    mPopup = new PopupWindow(ctx, attrs);
    // Focusable so the popup receives key events and closes on outside touch and back.
    mPopup.setFocusable(true);

    mBackground = new BackgroundDrawable(TFPopupDimensUtil.resource.getInteger(R.integer.kpopup_border_color),
        TFPopupDimensUtil.resource.getInteger(R.integer.kpopup_background_color),
        TFPopupDimensUtil.resource.getInteger(R.integer.kpopup_arrow_color));

    contentWrapper = new ContentWrapper(ctx);
    // 9 dip of top padding leaves room for the arrow drawn above the content.
    contentWrapper.setPadding(0, AndroidUtils.dipToPixel(context, 9), 0, 0);

    // popup window setting
    mPopup.setBackgroundDrawable(mBackground);
    mPopup.setContentView(contentWrapper);
    // The window wraps its content; setPopupWidth and setPopupHeight keep this by always passing
    // wrap content.
    mPopup.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
  }

  /**
   * Returns true when popup is expended
   *
   * @return If expended, returns true
   */
  public final boolean isShowing() {
    return mPopup.isShowing();
  }

  /**
   * Set flvor of popup show and disappear. The given style is ignored and
   * the translucent animation is always used.
   */
  public final void setAnimationStyle(int resId) {
    // resId is ignored on purpose by the documented contract.
    mPopup.setAnimationStyle(android.R.style.Animation_Translucent);
  }

  /**
   * Set background-drawable to be place on popup
   *
   * @param background the background
   */
  public final void setBackgroundDrawable(Drawable background) {
    // Replacing the background drops the arrow and border drawing of BackgroundDrawable.
    mPopup.setBackgroundDrawable(background);
  }

  /**
   * Set width, height of popup item.
   *
   * @param width the w
   * @param height the h
   */
  public void setContentSize(int width, int height) {
    contentWrapper.setSize(width, height);
  }

  /**
   * Sets content view what you want to display.
   *
   * @param contentView the view what you want to display
   */
  public void setContentView(View contentView) {
    contentWrapper.setContentView(contentView);
  }

  /**
   * Sets height of popup; the given value is ignored and wrap content is used
   *
   * @param height the h
   */
  public final void setPopupHeight(int height) {
    mPopup.setHeight(LayoutParams.WRAP_CONTENT);
  }

  /**
   * Sets width of popup; the given value is ignored and wrap content is used
   *
   * @param width the w
   */
  public final void setPopupWidth(int width) {
    mPopup.setWidth(LayoutParams.WRAP_CONTENT);
  }

  /**
   * Sets scroll/next button drawable of popup
   *
   * @param up up-button drawable
   * @param down down-button drawable
   */
  public void setScrollButtonDrawable(Drawable up, Drawable down) {
    contentWrapper.setScrollButtonDrawable(up, down);
  }

  /**
   * Shows popup on designate position parameters are same as PopupWindow
   *
   * @param parent the parent
   * @param gravity the gravity
   * @param x the x
   * @param y the y
   */
  public void showAtLocation(View parent, int gravity, int x, int y) {

    // show popup
    mPopup.showAtLocation(parent, gravity, x, y);
  }

}

/*
 * Tracks a crop rectangle over an image view. setup copies the given crop rectangle into an
 * integer draw rectangle, draw paints its frame and handles rotated by the image angle, getHit
 * turns a touch point into a handle code, and handleMotion applies a drag to that handle. Two
 * rectangles are kept in step: mCropRect, the caller's RectF stored by reference and changed in
 * place, and mDrawRect, its rounded copy used for drawing and hit testing. setup must run before
 * draw, getHit or handleMotion, since it creates mDrawRect, stores mCropRect and sets the handle
 * size. Handle codes are 1–4 for corners, 5–8 for edge midpoints, 9 for the interior and 0 for no
 * hit.
 */
package com.tf.thinkdroid.drawing.view.crop;

import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.tf.thinkdroid.common.app.TFConfiguration;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class CropTracker {
    /**
     * Type 0 marks the background tracker, which draws square gradient handles and rotates around
     * init_cx/init_cy; any other value draws corner brackets and rotates around the rectangle
     * center.
     */
    int mType;

    /**
     * Half-size of a handle in pixels, set from TFConfiguration.DPI in setup; it is 0 until then.
     */
    protected int handleRadius;
    protected int handleLength;
    private final int HANDLER_LINE_COLOR = 0xFF004D7F;
    /**
     * Gradient stops, top to bottom, across each background handle.
     */
    private final int HANDLER_COLORS[] = { 0xFF68E7FD, 0xFF0692D6};
    /**
     * One paint is shared by every draw call, and its style, color, width, shader and mask filter
     * persist between uses, so each is set before it is used.
     */
    private final Paint mHandlerPaint = new Paint();
    private boolean mMaintainAspectRatio = false;
    private float mInitialAspectRatio;
    /**
     * Outer-only blur drawn around background handles as a soft shadow.
     */
    private final BlurMaskFilter blurmask;
    /**
     * Image rotation in degrees; when nonzero, draw rotates the canvas and getHit/handleMotion map
     * touches back into the unrotated frame.
     */
    private float mAngle;
    private ModifyMode mMode;
    private View mParents = null;
    /**
     * The caller's rectangle; moves and resizes write into it directly.
     */
    RectF mCropRect;
    /**
     * When true, midpoint handles 5–8 are drawn, hit-tested and allowed to resize.
     */
    boolean mOctangularResize = false;
    Rect mDrawRect;
    private RectF mImageRect;

    public CropTracker(View parent, int type) {
        mMode = ModifyMode.None;
        mParents = parent;
        mType = type;
        // Density is the dp-to-pixel factor, so the blur is 1.5 dp wide, e.g. 3 px at density 2.
        float radiusInPixels = parent.getResources().getDisplayMetrics().density;
        blurmask = new BlurMaskFilter(1.5f * radiusInPixels, Blur.OUTER);
    }

    enum ModifyMode {
        None, Move, Grow
    }

    /**
     * The parent is invalidated only when the mode really changes, which avoids redundant redraws.
     */
    public final void setMode(ModifyMode mode) {
        if (mode != mMode) {
            mMode = mode;
            mParents.invalidate();
        }
    }

    private boolean isBackground() {
        return mType == 0;
    }

    private boolean isRotation() {
        return mAngle != 0;
    }

    /**
     * The parent, which must be a CropView because of the cast, paints its own content for this
     * rectangle first; the frame and handles are then drawn on top.
     */
    public final void draw(Canvas canvas) {
        if(mParents != null){
            ((CropView)mParents).drawBlip(canvas, mDrawRect, mType);
        }

        Paint paint = mHandlerPaint;
        RectF r = getDrawBounds();

        float left = r.left;
        float top = r.top;
        float right = r.right;
        float bottom = r.bottom;

        float width = right - left;
        float height = bottom - top;
        float toRight = 0, toLeft = 0, toTop = 0, toBottom = 0;
        // widen the bounds so that the handles stay visible on small rectangles
        if ((width - handleRadius*2) < 0) {
            // Example: width 10 with handleRadius 8 gives toLeft = -3, so left moves 3 left and
            // right 3 right, making the width 16, exactly two radii, with the center unchanged.
            toLeft = (width - handleRadius*2)*0.5f;
            toRight = -toLeft;
            left += toLeft;
            right += toRight;
        }

        if ((height - handleRadius*2) < 0) {
            toTop = (height - handleRadius*2)*0.5f;
            toBottom = -toTop;
            top += toTop;
            bottom += toBottom;
        }

        width = right - left;
        height = bottom - top;


        float cx = left + width * 0.5f;
        float cy = top + height * 0.5f;
        // The background tracker pivots on init_cx/init_cy, package fields that start at 0,
        // instead of the rectangle center.
        if (this.isBackground()) {
            cx = init_cx;
            cy = init_cy;
        }

        // save and restore are both keyed on isRotation, and mAngle does not change in between, so
        // they always pair.
        if (this.isRotation()) {
            canvas.save();
            canvas.rotate(mAngle, cx, cy);
        }

        if (this.isBackground()) {
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(HANDLER_LINE_COLOR);
            // After widening each side is at least 2*handleRadius, so the frame is skipped only
            // when both sides have collapsed to exactly the handle size.
            if (width>handleRadius*2 || height>handleRadius*2) {
                canvas.drawRect(left, top, right, bottom, paint);
            }

            paint.setStyle(Style.FILL);
            // Each handle gets its own vertical gradient spanning its height, so the color run is
            // the same on every handle.
            paint.setShader(new LinearGradient(left,top-handleRadius,left,top+handleRadius
                    ,HANDLER_COLORS,null , Shader.TileMode.CLAMP));  
            canvas.drawRect(left-handleRadius, top-handleRadius, left+handleRadius, top+handleRadius, paint);

            paint.setShader(new LinearGradient(right,top-handleRadius,right,top+handleRadius
                    ,HANDLER_COLORS,null , Shader.TileMode.CLAMP));  
            canvas.drawRect(right-handleRadius, top-handleRadius, right+handleRadius, top+handleRadius, paint);

            paint.setShader(new LinearGradient(left,bottom-handleRadius,left,bottom+handleRadius
                    ,HANDLER_COLORS,null , Shader.TileMode.CLAMP));  
            canvas.drawRect(left-handleRadius, bottom-handleRadius, left+handleRadius, bottom+handleRadius, paint);

            paint.setShader(new LinearGradient(right,bottom-handleRadius,right,bottom+handleRadius
                    ,HANDLER_COLORS,null , Shader.TileMode.CLAMP));  
            canvas.drawRect(right-handleRadius, bottom-handleRadius, right+handleRadius, bottom+handleRadius, paint);

            // The shader is cleared so the shadow and outline below use plain colors.
            paint.setShader(null);

            {
                // Blur.OUTER paints only outside the shape, so redrawing the four squares in black
                // adds a halo without darkening the gradient fill; the filter is removed
                // afterwards so the outlines stay sharp.
                paint.setMaskFilter(blurmask) ;
                paint.setColor(0xFF000000);
                canvas.drawRect(left-handleRadius, top-handleRadius, left+handleRadius, top+handleRadius, paint);
                canvas.drawRect(right-handleRadius, top-handleRadius, right+handleRadius, top+handleRadius, paint);
                canvas.drawRect(left-handleRadius, bottom-handleRadius, left+handleRadius, bottom+handleRadius, paint);
                canvas.drawRect(right-handleRadius, bottom-handleRadius, right+handleRadius, bottom+handleRadius, paint);
                paint.setMaskFilter(null) ;
            }

            // The outline still uses the stroke width of 3 set above.
            paint.setStyle(Style.STROKE);
            paint.setColor(HANDLER_LINE_COLOR);
            canvas.drawRect(left-handleRadius, top-handleRadius, left+handleRadius, top+handleRadius, paint);
            canvas.drawRect(right-handleRadius, top-handleRadius, right+handleRadius, top+handleRadius, paint);
            canvas.drawRect(left-handleRadius, bottom-handleRadius, left+handleRadius, bottom+handleRadius, paint);
            canvas.drawRect(right-handleRadius, bottom-handleRadius, right+handleRadius, bottom+handleRadius, paint);

        } else {
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(HANDLER_LINE_COLOR);
            if (width>handleRadius*2 || height>handleRadius*2) {
                canvas.drawRect(left, top, right, bottom, paint);
            }

            paint.setStyle(Style.STROKE);

            paint.setColor(Color.BLACK);
            // Non-background handles are L-shaped brackets: two black strokes, handleRadius thick
            // and 2*handleRadius long, running from each corner along its two sides.
            paint.setStrokeWidth(handleRadius);

            canvas.drawLine(left, top, left + handleRadius*2, top, paint);
            canvas.drawLine(left, top, left, top + handleRadius*2, paint);
            canvas.drawLine(right, top, right - handleRadius*2, top, paint);
            canvas.drawLine(right, top, right, top + handleRadius*2, paint);

            canvas.drawLine(left, bottom, left + handleRadius*2, bottom, paint);
            canvas.drawLine(left, bottom, left, bottom - handleRadius*2, paint);
            canvas.drawLine(right, bottom, right - handleRadius*2, bottom, paint);
            canvas.drawLine(right, bottom, right, bottom - handleRadius*2, paint);
        }

        if (mOctangularResize) {
            paint.setStyle(Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(handleRadius);
            // Each midpoint bar starts at the center minus handleRadius, so a bar 2*handleRadius
            // long is centered on the edge; e.g. left 0, right 100 and radius 8 give a bar from 42
            // to 58.
            float toTopX = (right - left) / 2 + left - handleRadius;
            float toTopY = (bottom - top) / 2 + top - handleRadius;

            canvas.drawLine(left, toTopY, left, toTopY + handleRadius*2, paint);
            canvas.drawLine(toTopX, top, toTopX + handleRadius*2, top, paint);
            canvas.drawLine(right, toTopY, right, toTopY + handleRadius*2, paint);
            canvas.drawLine(toTopX, bottom, toTopX + handleRadius*2, bottom, paint);
        }

        if (this.isRotation()) {
            canvas.restore();
        }
    }

    float init_cx = 0;
    float init_cy = 0;

    /**
     * Returns the handle code under (x, y) in view coordinates, using the same widening and
     * rotation pivot as draw so that hits match what is shown.
     */
    public final int getHit(float x, float y) {
        RectF r = getDrawBounds();
        float left = r.left;
        float top = r.top;
        float right = r.right;
        float bottom = r.bottom;

        // The hit tolerance d is two handle radii, and small rectangles are widened to 2*d per
        // side here, twice as much as in draw, so handles that sit close together still get
        // separate targets.
        float d = (float) handleRadius * 2;

        float width = right - left;
        float height = bottom - top;

        float toRight = 0, toLeft = 0, toTop = 0, toBottom = 0;
        if ((width - d * 2) < 0) {
            toLeft = (width - d * 2) * 0.5f;
            toRight = -toLeft;
            right += toRight;
            left += toLeft;
        }

        if ((height - d * 2) < 0) {
            toTop = (height - d * 2) * 0.5f;
            toBottom = -toTop;
            top += toTop;
            bottom += toBottom;
        }

        float cx = left + (right - left) * 0.5f;
        float cy = top + (bottom - top) * 0.5f;
        if (this.isBackground()) {
            cx = init_cx;
            cy = init_cy;
        }

        // The touch is rotated by -mAngle around the pivot, which undoes the canvas rotation from
        // draw and lets the tests below use the axis-aligned bounds.
        if (mAngle != 0) {
            float[] points = { x, y };
            {
                Matrix m = new Matrix();
                m.setRotate(-mAngle, cx, cy);
                m.mapPoints(points);
            }
            x = points[0];
            y = points[1];
        }

        int retval = 0;
        // Later matches overwrite earlier ones, so right wins over left, and top or bottom win
        // over the sides, when a small rectangle puts the point near several midpoints.
        if (mOctangularResize) {
            boolean inCenterChecky = y >= (top + (bottom - top) / 2 - d) && y < (top + (bottom - top) / 2 + d);
            boolean inCenterCheckx = x >= (left + (right - left) / 2 - d) && x < (left + (right - left) / 2 + d);

            if (Math.abs(left - x) < d && inCenterChecky)
                retval = 8;
            if (Math.abs(right - x) < d && inCenterChecky)
                retval = 7;

            if (Math.abs(top - y) < d && inCenterCheckx) {
                retval = 5;
            }
            if (Math.abs(bottom - y) < d && inCenterCheckx) {
                retval = 6;
            }
        }

        // Corners are tested only when no midpoint matched, bottom before top and right before
        // left, so overlapping zones resolve to bottom and right. Example: bounds 0,0,100,50,
        // radius 5 (d 10) and touch (95,45) are within 5 of both bottom and right, giving 4.
        if (retval == 0) {
            if (Math.abs(y - bottom) < d) {
                // bottom
                if (Math.abs(x - right) < d) {
                    // bottom right
                    retval = 4;
                } else if (Math.abs(x - left) < d) {
                    // bottom left
                    retval = 3;
                }
            } else if (Math.abs(y - top) < d) {
                // top
                if (Math.abs(x - right) < d) {
                    // top right
                    retval = 2;
                } else if (Math.abs(x - left) < d) {
                    // top left
                    retval = 1;
                }
            }
        }
        // The interior counts only when the point is strictly inside and no handle matched, so a
        // touch near a handle resizes rather than moves; anything else returns 0.
        if (retval == 0 && x > left && x < right && y > top && y < bottom) {
            retval = 9;
        }

        return retval;
    }

    /**
     * Applies a drag from (sx, sy) to (x, y) to the handle code from getHit. The delta is added to
     * the current bounds, so sx, sy must be the previous event's point, not the drag start, or the
     * movement would compound.
     */
    public final void handleMotion(int edge, float sx, float sy, float x, float y) {
        RectF r = getDrawBounds();

        float dx = x - sx;
        float dy = y - sy;
        float left = r.left;
        float top = r.top;
        float right = r.right;
        float bottom = r.bottom;

        // Minimum size: a dragged side stops 2*handleRadius short of the opposite side.
        float d = handleRadius * 2;
        if (edge == 9) {
            float moveX = dx;
            float moveY = dy;
            // Only the background tracker passes the move delta through
            // ImageUtil.getRotationPosition with mAngle; other trackers move by the raw screen
            // delta.
            if (this.isBackground() && this.isRotation()) {
                float[] fPts = { dx, dy };
                ImageUtil.getRotationPosition(fPts, mAngle);
                moveX = fPts[0];
                moveY = fPts[1];
            }

            left = left + moveX;
            right = right + moveX;
            top = top + moveY;
            bottom = bottom + moveY;

            // The same conversion is repeated into dx, dy so mCropRect moves by exactly the offset
            // applied to the draw bounds.
            if (this.isBackground() && this.isRotation()) {
                float[] fPts = { dx, dy };
                ImageUtil.getRotationPosition(fPts, mAngle);
                dx = fPts[0];
                dy = fPts[1];
            }

            float movedCropleft;
            float movedCropTop;
            float movedCropRight;
            float movedCropBottom;

            // The crop rectangle moves from its own float coordinates, not from the rounded draw
            // rectangle, so its fractional position is kept.
            movedCropleft = mCropRect.left;
            movedCropTop = mCropRect.top;
            movedCropRight = mCropRect.right;
            movedCropBottom = mCropRect.bottom;

            movedCropleft = movedCropleft + dx;
            movedCropTop = movedCropTop + dy;
            movedCropRight = movedCropRight + dx;
            movedCropBottom = movedCropBottom + dy;

            updateCropRect(movedCropleft, movedCropTop, movedCropRight, movedCropBottom);
        } else {
            if (mAngle != 0) {
                double dAngle = mAngle;

                try {
                    // Both touch points go through the inverse rotation around the draw-rect
                    // center, so the delta is measured along the rectangle's own unrotated axes;
                    // the switch below then mirrors the unrotated branch.
                    AffineTransform inv = AffineTransform.getRotateInstance(Math.toRadians(dAngle), r.centerX(), r.centerY()).createInverse();

                    Point2D.Float p1 = new Point2D.Float(sx, sy);
                    Point2D.Float p2 = new Point2D.Float(x, y);
                    inv.transform(p1, p1);
                    inv.transform(p2, p2);

                    float dxv = (float) p2.getX() - (float) p1.getX();
                    float dyv = (float) p2.getY() - (float) p1.getY();
                    switch (edge) {
                        default:
                            // Do nothing
                            break;
                        case 1:
                            // Example: left 0, right 100 and radius 5 (d 10); dragging left by +95
                            // gives min(95, 90) = 90, so the width stays at 10.
                            left = Math.min(left + dxv, right - d);
                            top = Math.min(top + dyv, bottom - d);
                            break;
                        case 2:
                            top = Math.min(top + dyv, bottom - d);
                            right = Math.max(right + dxv, left + d);
                            break;
                        case 3:
                            left = Math.min(left + dxv, right - d);
                            bottom = Math.max(bottom + dyv, top + d);
                            break;
                        case 4:
                            right = Math.max(right + dxv, left + d);
                            bottom = Math.max(bottom + dyv, top + d);
                            break;
                        case 5:
                            // Midpoint codes act only in octangular mode, matching getHit, which
                            // returns them only then.
                            if (mOctangularResize)
                                top = Math.min(top + dyv, bottom - d);
                            break;
                        case 6:
                            if (mOctangularResize)
                                bottom = Math.max(bottom + dyv, top + d);
                            break;
                        case 7:
                            if (mOctangularResize)
                                right = Math.max(right + dxv, left + d);
                            break;
                        case 8:
                            if (mOctangularResize)
                                left = Math.min(left + dxv, right - d);
                            break;
                    }

                    // The resized rectangle is re-anchored. Rotating it about the old center gives
                    // its on-screen shape, and the bounding-box center of that shape is the
                    // rectangle's on-screen center. Undoing the rotation about that center gives
                    // an axis-aligned rectangle that, drawn rotated around its own center, lands
                    // on the same shape, so the fixed corner stays still on screen.
                    Rectangle2D orgRect = new Rectangle2D.Float(left, top, (right - left), (bottom - top));

                    Rectangle2D dst = null;
                    {
                        AffineTransform at = AffineTransform.getRotateInstance(Math.toRadians(dAngle), r.centerX(), r.centerY());
                        GeneralPath dstPath = new GeneralPath(orgRect);
                        dstPath.transform(at);
                        Rectangle2D dstBounds = dstPath.getBounds2D();
                        at = AffineTransform.getRotateInstance(Math.toRadians(dAngle), dstBounds.getCenterX(), dstBounds.getCenterY()).createInverse();
                        dstPath.transform(at);
                        dst = dstPath.getBounds2D();
                    }

                    left = (float) dst.getX();
                    top = (float) dst.getY();

                    // Width and height come from orgRect rather than dst, so float error in the
                    // path bounds cannot change the size.
                    right = (float) (left + orgRect.getWidth());
                    bottom = (float) (top + orgRect.getHeight());
                    updateCropRect(left, top, right, bottom);
                } catch (NoninvertibleTransformException e) {
                    // A pure rotation is always invertible, so this branch is not expected; if it
                    // runs, mCropRect keeps its old value.
                    e.printStackTrace();
                }
            } else {
                // Without rotation the screen delta applies directly to the bounds.
                switch (edge) {
                    default:
                        break;
                    case 1:
                        left = Math.min(left + dx, right - d);
                        top = Math.min(top + dy, bottom - d);
                        break;
                    case 2:
                        top = Math.min(top + dy, bottom - d);
                        right = Math.max(right + dx, left + d);
                        break;
                    case 3:
                        left = Math.min(left + dx, right - d);
                        bottom = Math.max(bottom + dy, top + d);
                        break;
                    case 4:
                        right = Math.max(right + dx, left + d);
                        bottom = Math.max(bottom + dy, top + d);
                        break;
                    case 5:
                        if (mOctangularResize)
                            top = Math.min(top + dy, bottom - d);
                        break;
                    case 6:
                        if (mOctangularResize)
                            bottom = Math.max(bottom + dy, top + d);
                        break;
                    case 7:
                        if (mOctangularResize)
                            right = Math.max(right + dx, left + d);
                        break;
                    case 8:
                        if (mOctangularResize)
                            left = Math.min(left + dx, right - d);
                        break;
                }
                updateCropRect(left, top, right, bottom);
            }
        }

        // save image position
        if (mDrawRect == null) {
            mDrawRect = new Rect();
        }
        // The draw rectangle is rounded to whole pixels and the parent invalidated, so the next
        // draw shows the new bounds.
        mDrawRect.set(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
        mParents.invalidate();
    }

    private void updateCropRect(float left, float top, float right, float bottom) {
        // This writes into the caller's RectF, so the change is visible to whoever passed it to
        // setup.
        mCropRect.set(left, top, right, bottom);        
    }

    private RectF getDrawBounds() {
        // A float copy of the integer draw rectangle; before setup, mDrawRect is null and this
        // throws NullPointerException.
        return new RectF(mDrawRect.left, mDrawRect.top, mDrawRect.right, mDrawRect.bottom);                
    }

    /**
     * Binds the tracker to a crop rectangle and an image angle. Calling it again rebinds the
     * tracker and reuses the existing mDrawRect.
     */
    public final void setup(Rect imgRect, RectF cropRect, boolean maintainAspectRatio, float imageAngle) {
        mAngle = imageAngle;

        // Stored by reference, not copied.
        mCropRect = cropRect;

        mImageRect = new RectF(imgRect);

        mMaintainAspectRatio = maintainAspectRatio;
        // Width divided by height; a zero-height rectangle gives Infinity or NaN from float
        // division, not an exception.
        mInitialAspectRatio = mCropRect.width() / mCropRect.height();

        RectF cropRectF = mCropRect;

        if (mDrawRect == null) {
            mDrawRect = new Rect();
        }
        mDrawRect.set(Math.round(cropRectF.left), Math.round(cropRectF.top), Math.round(cropRectF.right), Math.round(cropRectF.bottom));

        mHandlerPaint.setStrokeWidth(3);
        mHandlerPaint.setStyle(Style.STROKE);
        mHandlerPaint.setAntiAlias(true);

        // The handle radius is 5% of DPI, truncated; e.g. DPI 160 gives 8 pixels and a
        // handleLength of 16.
        handleRadius = (int) (TFConfiguration.DPI * 0.05f);
        handleLength = handleRadius * 2;

        mMode = ModifyMode.None;
    }

    public final RectF getCropRectF() {
        // Returns a copy, so changes a caller makes to the result cannot move the tracked
        // rectangle.
        return new RectF(mCropRect);
    }
}

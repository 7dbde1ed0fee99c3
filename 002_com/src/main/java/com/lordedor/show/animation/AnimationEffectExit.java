/*
 * Applies one frame of an exit effect to an AnimationBitmap. RunEffect reads the bitmap's filter
 * kind and progress offset. For offsets strictly between 0 and 1 it either lowers a paint's alpha,
 * clips the canvas to a shape built in a reused Path, or prepares a translation matrix for the
 * slide effects. Most clip shapes start as the full bounds rectangle with inner contours added
 * under even-odd filling, so the inner contours become holes that grow with the offset; others
 * keep a single shrinking contour. The strips, two- and four-spoke wheel, random-bar and dissolve
 * effects are built in private helpers that read the same bitmap bounds and center. Random-bar and
 * dissolve keep their path on the bitmap so bars and boxes pile up across frames, while every
 * other shape is rebuilt on each call.
 */
package com.lordedor.show.animation;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lordedor.show.animation.AnimationBitmap.AnimFilter;

import java.util.Random;

/**
 * Animation Effect Exit
 * Renders Exit effects
 */
public final class AnimationEffectExit {


    /**
     * Reused for every slide frame: it is reset, passed to the bitmap's TranslateMatrix with the
     * target point, and returned as this same object, so a caller holding the result sees it
     * change on the next slide call to this instance.
     */
    Matrix mEffectMatrix = null;
    /**
     * Scratch path shared by the shape effects and the strip and wheel helpers. Each of them
     * resets it before adding contours, so only the current frame's shape reaches clipPath.
     * Random-bar and dissolve use the bitmap's own path instead.
     */
    Path mFilterPath = null;


    /**
     * Both objects are created once here so that each frame refills them rather than allocating a
     * new Matrix and Path.
     */
    public AnimationEffectExit() {
        mEffectMatrix = new Matrix();
        mFilterPath = new Path();
    }


    /**
     * Runs the effect associated with the animation.
     *
     * @param canvas the canvas to draw on
     * @param bitmap the associated bitmap for the animation
     * @param maskpaint paint whose alpha is set by the fade effect.
     *
     * @return the translation matrix for slide effects, otherwise null
     */
    public final Matrix RunEffect(Canvas canvas, AnimationBitmap bitmap, Paint maskpaint){
        // With no bitmap there is nothing to measure, so the canvas, paint and return value are
        // all left as they are.
        if(bitmap == null){
            return null;
        }
        // The offset is cast to float and is the progress value every branch scales by. The wheel
        // and wedge effects slice it into phases, random-bar and dissolve turn it into a number of
        // picks, and the rest use it as a fraction of the bounds.
        float filteroffset = (float) bitmap.GetFilterOffset();
        AnimFilter filter = bitmap.GetFilter();

        // Do not process filter unless 0 < offset < 1
        if(!(filteroffset > 0 && filteroffset < 1)){
            // Offsets of exactly 0 or 1, values outside that range and NaN (which fails both
            // comparisons) all land here. SetFilterPath(null) is called and the method returns
            // before touching the canvas or paint.
            bitmap.SetFilterPath(null);
            return null;
        }
        switch (filter){
            case fade:
                if(maskpaint != null){
                    // Alpha falls linearly as the effect progresses and is truncated by the int
                    // cast: offset 0.5 gives 255 * 0.5 = 127.5, stored as 127. A null maskpaint
                    // makes fade do nothing.
                    maskpaint.setAlpha((int) ((255) * (1 - filteroffset)));
                }
                break;
            case wipe_down:
            case wipe_left:
            case wipe_right:
            case wipe_up:{
                    // Each wipe clips to a single rectangle whose one edge moves inward by offset
                    // times the bounds' size. Missing bounds or a null matrix returns early with
                    // no clip applied.
                    RectF bounds = bitmap.GetCurrentBounds();
                    if(bounds == null){
                        return null;
                    }
                    if(bitmap.GetMatrix() == null){
                        return null;
                    }
                    mFilterPath.reset();
                    float left = bounds.left;
                    float top = bounds.top;
                    float right = bounds.right;
                    float bottom = bounds.bottom;
                    float width = right - left;
                    float height = bottom - top;
                    if(filter == AnimFilter.wipe_down){
                        // wipe_down raises the bottom edge: with a height of 200 and an offset of
                        // 0.25 the kept rectangle ends 50 above the bottom, so the visible part
                        // shrinks toward the top.
                        mFilterPath.addRect(left, top, right, bottom - height * filteroffset, Path.Direction.CCW);
                    }
                    else if(filter == AnimFilter.wipe_left){
                        // wipe_left moves the left edge rightward: a width of 400 at offset 0.5
                        // keeps only the right 200.
                        mFilterPath.addRect(left + width * filteroffset, top, right, bottom, Path.Direction.CCW);
                    }
                    else if(filter == AnimFilter.wipe_right){
                        // wipe_right mirrors wipe_left, pulling the right edge toward the left by
                        // width times offset.
                        mFilterPath.addRect(left, top, right - width * filteroffset, bottom, Path.Direction.CCW);
                    }
                    // The filter can match only one of the four wipe kinds, so exactly one
                    // rectangle is in the path even though this test is not part of the else
                    // chain.
                    if(filter == AnimFilter.wipe_up){
                        mFilterPath.addRect(left, top + height * filteroffset, right, bottom, Path.Direction.CCW);
                    }
                    // Canvas.clipPath intersects with the canvas's existing clip, so the wipe can
                    // only narrow what the caller has already allowed.
                    canvas.clipPath(mFilterPath);
                }
                break;

            case box_in:
            case box_out:{
                // Both box variants take their inner rectangle from GetScaleBounds: box_out passes
                // the offset and box_in passes 1 - offset.
                RectF bounds = bitmap.GetCurrentBounds();
                if(bounds == null){
                    return null;
                }
                mFilterPath.reset();

                float left = bounds.left;
                float top = bounds.top;
                float right = bounds.right;
                float bottom = bounds.bottom;

                if(filter == AnimFilter.box_out){
                    // box_out adds the whole bounds and then the GetScaleBounds(offset) rectangle.
                    // Under even-odd filling the inner rectangle becomes a hole, and only the
                    // frame between the two stays visible.
                    mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);
                    RectF scale_bounds = bitmap.GetScaleBounds(filteroffset);
                    mFilterPath.addRect(scale_bounds, Path.Direction.CCW);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                    canvas.clipPath(mFilterPath);
                }
                else if(filter == AnimFilter.box_in){
                    // box_in keeps just the GetScaleBounds(1 - offset) rectangle, so at offset 0.3
                    // the call receives 0.7 and everything outside that rectangle is clipped away.
                    RectF scale_bounds = bitmap.GetScaleBounds(1-filteroffset);
                    mFilterPath.addRect(scale_bounds, Path.Direction.CCW);
                    canvas.clipPath(mFilterPath);
                }
            }
            break;
            case circle_in:
            case circle_out: {
                RectF bounds = bitmap.GetCurrentBounds();
                if(bounds == null){
                    return null;
                }
                mFilterPath.reset();

                float left = bounds.left;
                float top = bounds.top;
                float right = bounds.right;
                float bottom = bounds.bottom;
                float radius;

                // The radius compares the absolute right and bottom coordinates, not the width and
                // height. For bounds (0, 0, 400, 300) with a center of (200, 150), right 400 beats
                // bottom 300 and the radius is 400 - 200 = 200.
                PointF center = bitmap.GetCenter();
                if(bounds.right > bounds.bottom){
                    radius = bounds.right - center.x;
                }
                else{
                    radius = bounds.bottom - center.y;
                }

                // circle_out punches a circular hole of radius times offset in the full bounds
                // rectangle; with a radius of 200 at offset 0.25 the hole has radius 50.
                if(filter == AnimFilter.circle_out){
                    mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);
                    mFilterPath.addCircle(center.x,center.y, radius * filteroffset, Path.Direction.CCW);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                    canvas.clipPath(mFilterPath);
                }
                else if(filter == AnimFilter.circle_in){
                    // circle_in keeps only a disc around the center whose radius shrinks with 1 -
                    // offset. The product is computed in double and cast back to float for
                    // addCircle.
                    mFilterPath.addCircle(center.x, center.y, (float)(radius * (1.0 - filteroffset)),  Path.Direction.CCW);
                    canvas.clipPath(mFilterPath);
                }
            }
            break;
            case plus_in:
            case plus_out:{
                RectF bounds = bitmap.GetCurrentBounds();
                if(bounds == null){
                    return null;
                }
                if(bitmap.GetMatrix() == null){
                    return null;
                }
                mFilterPath.reset();

                float left = bounds.left;
                float top = bounds.top;
                float right = bounds.right;
                float bottom = bounds.bottom;

                // h and w are half the bounds' height and width; the plus arms are sized as
                // fractions of these halves.
                float h = (bottom - top)/2.0f;
                float w = (right - left)/2.0f;
                // This outer rectangle is added for both plus variants, before the branch on the
                // filter.
                mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);

                if(filter == AnimFilter.plus_in){
                    // With the outer rectangle now added twice, even-odd filling counts it an even
                    // number of times and drops it. What stays visible is the vertical bar from
                    // left + w*offset to right - w*offset plus the two side pieces below, together
                    // a plus whose arms narrow as offset grows.
                    mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);
                    mFilterPath.addRect(left + w * filteroffset, top, right - w * filteroffset, bottom, Path.Direction.CCW);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                    // The horizontal arm spans t to b, a height of 2h(1 - offset); with h = 100 at
                    // offset 0.25 it runs from top + 25 to bottom - 25, 150 tall.
                    float t = top + h * filteroffset;
                    float b = bottom - h * filteroffset;
                    mFilterPath.addRect(left, t, left + w * filteroffset, b, Path.Direction.CCW);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                    mFilterPath.addRect(right - w * filteroffset, t, right, b, Path.Direction.CCW);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                }
                else if(filter == AnimFilter.plus_out){

                    // plus_out uses f2 = 1 - offset so the plus-shaped hole cut from the single
                    // outer rectangle grows. With w = 100 at offset 0.3, f2 is 0.7 and the
                    // vertical bar runs from left + 70 to right - 70, 60 wide.
                    float f2 = 1 - filteroffset;
                    mFilterPath.addRect(left + w * f2, top, right - w * f2, bottom, Path.Direction.CCW);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                    float t = top + h * f2;
                    float b = bottom - h * f2;
                    mFilterPath.addRect(left, t, left + w * f2, b, Path.Direction.CCW);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                    mFilterPath.addRect(right - w * f2, t, right, b, Path.Direction.CCW);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                }

                // One clip call serves both plus variants once their contours are in place.
                canvas.clipPath(mFilterPath);
            }
            break;

            case diamond_in:
            case diamond_out:{
                RectF bounds = bitmap.GetCurrentBounds();
                if(bounds == null){
                    return null;
                }
                mFilterPath.reset();

                float left = bounds.left;
                float top = bounds.top;
                float right = bounds.right;
                float bottom = bounds.bottom;

                // The full bounds rectangle is the first contour for both diamond variants.
                mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);

                if(filter == AnimFilter.diamond_out){
                    // The diamond hole is fitted to GetScaleBounds(offset * 2); at offset 0.25 the
                    // call receives 0.5, and at offset 0.5 it receives 1.
                    RectF scale_bounds = bitmap.GetScaleBounds(filteroffset * 2 );

                    float h = scale_bounds.right - scale_bounds.left;
                    float v = scale_bounds.bottom - scale_bounds.top;

                    // The four points are the midpoints of the top, right, bottom and left edges
                    // of the scaled rectangle, joined in that order and closed back at p1 to form
                    // the diamond.
                    PointF p1 = new PointF();
                    p1.x = scale_bounds.left + h/2.0f;
                    p1.y = scale_bounds.top;
                    PointF p2 = new PointF();
                    p2.x = scale_bounds.right;
                    p2.y = scale_bounds.top + v/2.0f;

                    PointF p3 = new PointF();
                    p3.x = scale_bounds.left + h/2.0f;
                    p3.y = scale_bounds.bottom;

                    PointF p4 = new PointF();
                    p4.x = scale_bounds.left;
                    p4.y = scale_bounds.top + v/2.0f;

                    mFilterPath.moveTo(p1.x, p1.y);
                    mFilterPath.lineTo(p2.x, p2.y);
                    mFilterPath.lineTo(p3.x, p3.y);
                    mFilterPath.lineTo(p4.x, p4.y);
                    mFilterPath.lineTo(p1.x, p1.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);


                    canvas.clipPath(mFilterPath);
                }
                else if(filter == AnimFilter.diamond_in){
                    // diamond_in stacks three contours: the bounds rectangle, a diamond fitted to
                    // GetScaleBounds(2) and a second diamond fitted to GetScaleBounds(2 - 2 *
                    // offset). Under even-odd filling a point stays visible only where it lies
                    // inside an odd number of them.
                    RectF scale_bounds = bitmap.GetScaleBounds(2);

                    float h = scale_bounds.right - scale_bounds.left;
                    float v = scale_bounds.bottom - scale_bounds.top;

                    PointF p1 = new PointF();
                    p1.x = scale_bounds.left + h/2.0f;
                    p1.y = scale_bounds.top;
                    PointF p2 = new PointF();
                    p2.x = scale_bounds.right;
                    p2.y = scale_bounds.top + v/2.0f;

                    PointF p3 = new PointF();
                    p3.x = scale_bounds.left + h/2.0f;
                    p3.y = scale_bounds.bottom;

                    PointF p4 = new PointF();
                    p4.x = scale_bounds.left;
                    p4.y = scale_bounds.top + v/2.0f;

                    mFilterPath.moveTo(p1.x, p1.y);
                    mFilterPath.lineTo(p2.x, p2.y);
                    mFilterPath.lineTo(p3.x, p3.y);
                    mFilterPath.lineTo(p4.x, p4.y);
                    mFilterPath.lineTo(p1.x, p1.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                    // The inner diamond's scale argument falls from 2 toward 0 as the offset
                    // rises: offset 0.25 gives 1.5 and offset 0.75 gives 0.5.
                    RectF scale_bounds2 = bitmap.GetScaleBounds((2 - 2 * filteroffset));

                    float h2 = scale_bounds2.right - scale_bounds2.left;
                    float v2 = scale_bounds2.bottom - scale_bounds2.top;

                    PointF p5 = new PointF();
                    p5.x = scale_bounds2.left + h2/2.0f;
                    p5.y = scale_bounds2.top;
                    PointF p6 = new PointF();
                    p6.x = scale_bounds2.right;
                    p6.y = scale_bounds2.top + v2/2.0f;

                    PointF p7 = new PointF();
                    p7.x = scale_bounds2.left + h2/2.0f;
                    p7.y = scale_bounds2.bottom;

                    PointF p8 = new PointF();
                    p8.x = scale_bounds2.left;
                    p8.y = scale_bounds2.top + v2/2.0f;

                    mFilterPath.moveTo(p5.x, p5.y);
                    mFilterPath.lineTo(p6.x, p6.y);
                    mFilterPath.lineTo(p7.x, p7.y);
                    mFilterPath.lineTo(p8.x, p8.y);
                    mFilterPath.lineTo(p5.x, p5.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                    // One clip holds all three contours, so their even-odd overlap decides the
                    // visible region.
                    canvas.clipPath(mFilterPath);
                }
            }
            break;

            case wedge:{
                RectF bounds = bitmap.GetCurrentBounds();
                if(bounds == null){
                    return null;
                }
                if(bitmap.GetMatrix() == null){
                    return null;
                }
                mFilterPath.reset();
                float left = bounds.left;
                float top = bounds.top;
                float right = bounds.right;
                float bottom = bounds.bottom;
                float width = right - left;
                float height = bottom - top;
                // Wedge starts from the bounds rectangle. The triangles added below all meet at
                // the center and become holes, opening on the left and right sides at the same
                // time.
                mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);
                PointF center = bitmap.GetCenter();

                // First quarter: two triangles fan out along the top edge from center.x. factor =
                // offset * 4 scales their reach, so offset 0.1 gives 0.4 and the points sit at
                // center.x plus and minus 0.4 of half the width.
                if(filteroffset < 0.25){
                    float factor = filteroffset * 4;
                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(center.x, top);
                    mFilterPath.lineTo(center.x - (width/2) * factor, top);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(center.x, top);
                    mFilterPath.lineTo(center.x + (width/2) * factor, top);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                }

                // Past a quarter the top edge is fully open: the two triangles run from center.x
                // all the way to the top corners.
                if(filteroffset > 0.25){
                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(center.x, top);
                    mFilterPath.lineTo(left, top);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(center.x, top);
                    mFilterPath.lineTo(right, top);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                }

                // Second phase: triangles grow down the left and right edges. v = (offset - 0.25)
                // * 2, so offset 0.5 gives v = 0.5 and the opening reaches halfway down each side;
                // v reaches 1 at offset 0.75.
                if(filteroffset > 0.25 && filteroffset < 0.75){
                    float v = (filteroffset - 0.25f) * 2;

                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(left, top);
                    mFilterPath.lineTo(left, top + v * height);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(right, top);
                    mFilterPath.lineTo(right, top + v * height);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                }

                // After three quarters the side triangles cover both full edges, from the top
                // corners to the bottom corners.
                if(filteroffset > 0.75){
                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(left, top);
                    mFilterPath.lineTo(left, bottom);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(right, top);
                    mFilterPath.lineTo(right, bottom);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                }

                // Last quarter: triangles creep along the bottom edge from both corners toward the
                // middle. factor = (offset - 0.75) * 4, so offset 0.875 gives 0.5 and the points
                // sit at left + width/4 and right - width/4.
                if(filteroffset > 0.75){
                    float factor = (filteroffset - 0.75f) * 4;
                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(left, bottom);
                    mFilterPath.lineTo(left + (width/2) * factor, bottom);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(right, bottom);
                    mFilterPath.lineTo(right - (width/2) * factor, bottom);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                }

                // All wedge triangles share one even-odd path with the outer rectangle, so they
                // clip as holes.
                canvas.clipPath(mFilterPath);
            }
            break;

            case wheel_1:
            case wheel_2:
            case wheel_3:
            case wheel_4:
            case wheel_8:{
                // wheel_1 sweeps a single spoke clockwise from the top center around all eight
                // octants of the bounds, each octant taking one eighth of the offset. Finished
                // octants are added as full triangles and the current one as a partial triangle.
                if(filter == AnimFilter.wheel_1){
                    RectF bounds = bitmap.GetCurrentBounds();
                    if(bounds == null){
                        return null;
                    }
                    if(bitmap.GetMatrix() == null){
                        return null;
                    }
                    mFilterPath.reset();
                    float left = bounds.left;
                    float top = bounds.top;
                    float right = bounds.right;
                    float bottom = bounds.bottom;
                    float height = bottom - top;
                    float width = right - left;
                    float halfwidth = width/2.0f;
                    float halfheight = height/2.0f;

                    PointF center = bitmap.GetCenter();
                    mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);

                                   // 1
                                if(filteroffset < 0.125){
                                    // Octant 1 runs along the top edge from center.x rightward:
                                    // offset 0.1 gives 0.1 * 8 = 0.8 of the half width.
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(center.x, top);
                                    mFilterPath.lineTo(center.x + halfwidth * filteroffset * (8), top);
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                // 2
                                if(filteroffset > 0.125){
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(center.x, top);
                                    mFilterPath.lineTo(right, top);
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                if(filteroffset > 0.125 && filteroffset < 0.25){
                                    // Octant 2 runs down the right edge from the top corner.
                                    // (offset - 0.125) * 8 rescales this eighth to 0..1, so offset
                                    // 0.2 gives 0.6 of the half height.
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(right, top);
                                    mFilterPath.lineTo(right, top + (filteroffset - 0.125f) * (8) * halfheight);
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                // 3
                                if(filteroffset > 0.25){
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(right, top);
                                    mFilterPath.lineTo(right, top + halfheight);
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                if(filteroffset > 0.25 && filteroffset < 0.375){
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(right, top + halfheight);
                                    // Octant 3 continues down the right edge from its midpoint;
                                    // each later octant uses the same (offset - start) * 8
                                    // rescaling along its own edge.
                                    mFilterPath.lineTo(right, (top + halfheight) + (filteroffset - 0.25f) * (8) * halfheight);
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                // 4
                                if(filteroffset > 0.375){
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(right, top + halfheight);
                                    mFilterPath.lineTo(right, top + height);
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                if(filteroffset > 0.375 && filteroffset < 0.5){
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(right, bottom);
                                    // Octant 4 runs along the bottom edge from the right corner
                                    // toward center.x.
                                    mFilterPath.lineTo(right - (filteroffset - 0.375f) * (8) * halfwidth, bottom);
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                // 5
                                if(filteroffset > 0.5){
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(right, bottom);
                                    mFilterPath.lineTo(center.x, bottom);
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                if(filteroffset > 0.5 && filteroffset < 0.625){
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(center.x, bottom);
                                    // Octant 5 continues along the bottom from center.x toward the
                                    // left corner.
                                    mFilterPath.lineTo(center.x - (filteroffset - 0.5f) * (8) * halfwidth, bottom);
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                // 6
                                if(filteroffset > 0.625){
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(center.x, bottom);
                                    mFilterPath.lineTo(left, bottom);
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                if(filteroffset > 0.625 && filteroffset < 0.75){
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(left, bottom);
                                    // Octant 6 climbs the left edge from the bottom corner toward
                                    // its midpoint.
                                    mFilterPath.lineTo(left, bottom - (filteroffset - 0.625f) * (8) * halfheight);
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                // 7
                                if(filteroffset > 0.75){
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(left, bottom);
                                    mFilterPath.lineTo(left, bottom - halfheight);
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                if(filteroffset > 0.75 && filteroffset < 0.875){
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(left, center.y);
                                    // Octant 7 climbs the left edge from center.y toward the top
                                    // corner.
                                    mFilterPath.lineTo(left, center.y  - (filteroffset - 0.75f) * (8) * halfheight );
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                // 8
                                if(filteroffset > 0.875){
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(left, center.y);
                                    mFilterPath.lineTo(left, top);
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                if(filteroffset > 0.875 && filteroffset < 1){
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(left, top);
                                    // Octant 8 closes along the top edge from the left corner back
                                    // toward center.x.
                                    mFilterPath.lineTo(left + (filteroffset - 0.875f) * (8) * halfwidth, top);
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                // close
                                if(filteroffset > 1){
                                    mFilterPath.moveTo(center.x, center.y);
                                    mFilterPath.lineTo(left, top);
                                    mFilterPath.lineTo(center.x, top);
                                    mFilterPath.lineTo(center.x, center.y);
                                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                                }
                                // The accumulated wheel triangles and the bounds rectangle are
                                // clipped in one call.
                                canvas.clipPath(mFilterPath);
                }
                else if(filter == AnimFilter.wheel_2){
                    // wheel_2 is built by Wheel2, which writes into this instance's mFilterPath as
                    // well.
                    Wheel2(canvas, bitmap, filteroffset);
                }
                else if(filter == AnimFilter.wheel_3){
                    Wheel2(canvas, bitmap, filteroffset);
                }
                else if(filter == AnimFilter.wheel_4){
                    // wheel_4 is built by Wheel4 with the same offset.
                    Wheel4(canvas, bitmap, filteroffset);
                }
                else if(filter == AnimFilter.wheel_8){
                    RectF bounds = bitmap.GetCurrentBounds();
                    if(bounds == null){
                        return null;
                    }
                    if(bitmap.GetMatrix() == null){
                        return null;
                    }
                    mFilterPath.reset();
                    float left = bounds.left;
                    float top = bounds.top;
                    float right = bounds.right;
                    float bottom = bounds.bottom;
                    float halfwidth = (right - left)/2.0f;
                    float halfheight = (bottom - top)/2.0f;
                    PointF center = bitmap.GetCenter();
                    // wheel_8 adds one triangle per octant, and each one grows over the whole
                    // offset rather than a slice of it, so all eight openings widen together.
                    mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);

                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(center.x, top);
                    // At offset 0.5 each triangle reaches halfway along its half of an edge; this
                    // first one reaches center.x + halfwidth * 0.5 on the top edge.
                    mFilterPath.lineTo(center.x + halfwidth * filteroffset, top);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);


                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(right, top);
                    mFilterPath.lineTo(right, top + halfheight * filteroffset);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(right, top + halfheight);
                    mFilterPath.lineTo(right, top + halfheight + halfheight * filteroffset);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);


                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(right, bottom);
                    mFilterPath.lineTo(right - halfwidth * filteroffset, bottom);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(center.x, bottom);
                    mFilterPath.lineTo(center.x - halfwidth * filteroffset, bottom);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);


                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(left, bottom);
                    mFilterPath.lineTo(left, bottom - halfheight * filteroffset);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(left, center.y);
                    mFilterPath.lineTo(left, center.y - halfheight * filteroffset);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);

                    mFilterPath.moveTo(center.x, center.y);
                    mFilterPath.lineTo(left, top);
                    mFilterPath.lineTo(left + halfwidth * filteroffset, top);
                    mFilterPath.lineTo(center.x, center.y);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                    canvas.clipPath(mFilterPath);
                }
            }
            break;


            case checkerboard_across:
            case checkerboard_down:{
                RectF bounds = bitmap.GetCurrentBounds();
                if(bounds == null){
                    return null;
                }
                if(bitmap.GetMatrix() == null){
                    return null;
                }
                mFilterPath.reset();

                float left = bounds.left;
                float top = bounds.top;
                float right = bounds.right;
                float bottom = bounds.bottom;

                // The bounds are split into a 6 by 6 grid, so height and width here are one cell's
                // size, not the whole bounds.
                float height = (bottom - top)/6.0f;
                float width = (right - left)/6.0f;

                // inv is the fraction of each cell still shown; it falls from 1 toward 0 as offset
                // rises.
                float inv = 1 - filteroffset;

                if(filter == AnimFilter.checkerboard_across){
	                for (int row = 0; row < 6; row++) {
                        for (int col = 0; col < 6; col++) {
                            float l = col * width + left;
                            // checkerboard_across shifts even rows right by half a cell and
                            // shrinks each cell from its right side. With cells 100 wide at offset
                            // 0.4, the cell at row 0, column 0 spans left + 50 to left + 110.
                            if((row % 2) == 0){
                                l = col * width + (width/2.0f + left);
                            }
                            float t = top + row * height;
                            float r = l + width * inv;
                            float bt = t + height;

                            // Cells in a row never overlap, since each is at most one cell wide,
                            // so the path's fill rule does not change which areas are kept.
                            mFilterPath.addRect(l, t, r, bt, Path.Direction.CCW);
                        }
                    }
                } else if(filter == AnimFilter.checkerboard_down){
                    for (int row = 0; row < 6; row++) {
                        for (int col = 0; col < 6; col++) {
                            float t = top + row * height;
                            // checkerboard_down is the transpose: even columns drop by half a
                            // cell, and each cell keeps its top height * inv.
                            if((col % 2) == 0){
                                t = row * height + (height/2.0f + top);
                            }
                            float l = col * width + left;
                            float r = l + width;
                            float bt = t + height * inv;
                            mFilterPath.addRect(l, t, r, bt, Path.Direction.CCW);
                        }
                    }
                }
                canvas.clipPath(mFilterPath);
            }
            break;


            case blinds_horizontal:
            case blinds_vertical:{
                RectF bounds = bitmap.GetCurrentBounds();
                if(bounds == null){
                    return null;
                }
                if(bitmap.GetMatrix() == null){
                    return null;
                }
                mFilterPath.reset();

                float left = bounds.left;
                float top = bounds.top;
                float right = bounds.right;
                float bottom = bounds.bottom;

                // Six blinds, so height and width are one slat's size.
                float height = (bottom - top)/6.0f;
                float width = (right - left)/6.0f;

                float inv = 1 - filteroffset;

                if(filter == AnimFilter.blinds_horizontal) {
                    for (int row = 0; row < 6; row++) {
                        float t = top + row * height;
                        // blinds_horizontal keeps the top height * inv of each slat: with slats
                        // 100 tall at offset 0.3, each keeps 70 and loses 30 at its bottom.
                        mFilterPath.addRect(left, t, right, t + height * inv, Path.Direction.CCW);
                    }
                } else if(filter == AnimFilter.blinds_vertical){

                    for (int col = 0; col < 6; col++) {
                        float l = left + col * width;
                        // blinds_vertical keeps the left width * inv of each of six columns.
                        mFilterPath.addRect(l, top, l + width * inv, bottom, Path.Direction.CCW);
                    }
                }
                canvas.clipPath(mFilterPath);
            }
            break;

            case barn_inHorizontal:
            case barn_outHorizontal:
            case barn_inVertical:
            case barn_outVertical:{
                RectF bounds = bitmap.GetCurrentBounds();
                if(bounds == null){
                    return null;
                }
                if(bitmap.GetMatrix() == null){
                    return null;
                }
                mFilterPath.reset();

                float left = bounds.left;
                float top = bounds.top;
                float right = bounds.right;
                float bottom = bounds.bottom;

                // All four barn variants measure their band from the bitmap's center point rather
                // than from the bounds' edges.
                PointF center = bitmap.GetCenter();

                if(filter == AnimFilter.barn_inHorizontal){
                    // The half-height of the band is half the height of the bounds, shrinking with
                    // 1 - offset. With a height of 400 and an offset of 0.5, the band extends 100
                    // above and below center.y.
                    float top1 = (bottom - top)/2.0f * (1-filteroffset);
                    mFilterPath.addRect(left, center.y - top1, right, center.y + top1, Path.Direction.CCW);
                    canvas.clipPath(mFilterPath);
                }
                else if(filter == AnimFilter.barn_outHorizontal){
                    // barn_outHorizontal cuts a band of half-height (height / 2) * offset out of
                    // the bounds using even-odd filling; with a height of 400 at offset 0.25 the
                    // hole runs 50 above and below center.y.
                    float top1 = (bottom - top)/2.0f * filteroffset;
                    mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);
                    mFilterPath.addRect(left, center.y - top1, right, center.y + top1, Path.Direction.CCW);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                    canvas.clipPath(mFilterPath);
                }
                else if(filter == AnimFilter.barn_inVertical){
                    // The half-width of the barn_inVertical band is half the width of the
                    // bounds, shrinking with 1 - offset, measured from center.x.
                    float middle = (right - left)/2.0f * (1-filteroffset);
                    mFilterPath.addRect(center.x - middle, top, center.x + middle, bottom, Path.Direction.CCW);
                    canvas.clipPath(mFilterPath);
                }
                else if(filter == AnimFilter.barn_outVertical){
                    // barn_outVertical grows its hole with half the width times offset. With a
                    // width of 400 and an offset of 0.25, it extends 50 either side of center.x.
                    float middle = (right - left)/2.0f * filteroffset;
                    mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);
                    mFilterPath.addRect(center.x - middle, top, center.x + middle, bottom, Path.Direction.CCW);
                    mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                    canvas.clipPath(mFilterPath);
                }
            }
            break;


	    case strips_downLeft:
	    case strips_upLeft:
	    case strips_downRight:
	    case strips_upRight:{
		    // The strip variants are built in FilterStrips, which writes into mFilterPath as well.
		    FilterStrips(canvas, bitmap, filter, filteroffset);
	    }
	    break;

            case randombar_horizontal:
            case randombar_vertical:{
		    // Random bars keep their path on the bitmap, so this helper adds to earlier frames'
		    // bars instead of resetting them.
		    FilterRandombar(canvas, bitmap, filter, filteroffset);
	    }
	    break;

            case dissolve:
            {
		    // Dissolve likewise grows a path stored on the bitmap across frames.
		    FilterDisolve(canvas, bitmap, filteroffset);
	    }
	    break;


            case slide_fromBottom:
            case slide_fromLeft:
            case slide_fromRight:
            case slide_fromTop:
            {
		    RectF bounds = bitmap.GetCurrentBounds();
		    if(bounds == null){
		        return null;
		    }
		    if(bitmap.GetMatrix() == null){
		        return null;
		    }
		    // Both the matrix and the scratch path start empty for this frame.
		    mEffectMatrix.reset();
		    mFilterPath.reset();
		    float left = bounds.left;
		    float top = bounds.top;
		    float right = bounds.right;
		    float bottom = bounds.bottom;
		    float width = right - left;
		    float height = bottom - top;

		    // The clip is the whole current bounds, so drawing while the bitmap slides is limited
		    // to that rectangle.
		    mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);

		    PointF t = new PointF();
		    // Each slide moves the top-left corner by offset times the size. slide_fromBottom at
		    // height 300 and offset 0.5 puts t.y at top + 150; slide_fromLeft at width 400 and
		    // offset 0.5 puts t.x at left - 200.
		    if(filter == AnimFilter.slide_fromBottom){
		        t.x = left;
		        t.y = top + height * filteroffset;
		        bitmap.TranslateMatrix(mEffectMatrix, t);
		    }
		    else if(filter == AnimFilter.slide_fromLeft){
		        t.x = left - width * filteroffset;
		        t.y = top;
		        bitmap.TranslateMatrix(mEffectMatrix, t);
		    }
		    else if(filter == AnimFilter.slide_fromRight){
		        t.x = left + width * filteroffset;
		        t.y = top;
		        bitmap.TranslateMatrix(mEffectMatrix, t);
		    }
		    // This test is not chained with else, but only one slide filter can match, so
		    // TranslateMatrix runs once per call.
		    if(filter == AnimFilter.slide_fromTop){
		        t.x = left;
		        t.y = top - height * filteroffset;
		        bitmap.TranslateMatrix(mEffectMatrix, t);
		    }
		    canvas.clipPath(mFilterPath);
		    // This is the only path that returns a non-null value, and it returns the shared field
		    // itself.
		    return mEffectMatrix;

	    }
            // Filters without a case here leave the canvas and paint as they were.
            default:
                break;

        }
        // only slide effects return a matrix
        return null;
    }


    /**
     * Cuts twelve horizontal holes out of the bounds rectangle, one per row. Each hole starts at
     * one side, and its length is a row-dependent number of width/12 slices plus the full width,
     * all times offset. Rows therefore open at different rates, and the hidden edge runs
     * diagonally.
     */
    private void FilterStrips(Canvas canvas, AnimationBitmap bitmap, AnimFilter filter, float offset)
    {
        RectF bounds = bitmap.GetCurrentBounds();
        if(bounds == null){
            return;
        }
        if(bitmap.GetMatrix() == null){
            return;
        }
        mFilterPath.reset();

        float left = bounds.left;
        float top = bounds.top;
        float right = bounds.right;
        float bottom = bounds.bottom;

        float width = right - left;
        float height = bottom - top;

        // Twelfths of the width and height: the width twelfth staggers the holes, and the height
        // twelfth sets each strip's thickness.
        float divisionw = width/12;
        float divisionh = height/12;

        mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);

        if(filter == AnimFilter.strips_downLeft)
        {
            for(int row=0;row<12;row++){
                float t = top + row * divisionh;
                float b = t + divisionh;

                // strips_downLeft holes grow from the left edge and are longer for lower rows.
                // With a width of 1200 (twelfth 100) at offset 0.5, row 3's hole is (300 + 1200) *
                // 0.5 = 750 wide.
                mFilterPath.addRect(left, t, left + (((row * divisionw) + width) * offset), b, Path.Direction.CCW);
                mFilterPath.setFillType(Path.FillType.EVEN_ODD);
            }
        }
        else if(filter == AnimFilter.strips_upLeft){
            // strips_upLeft counts rev from 12 down to 1, so the top row gets the longest hole and
            // the bottom row the shortest.
            int rev = 12;
            for(int row=0;row<12;row++){
                float t = top + row * divisionh;
                float b = t + divisionh;

                mFilterPath.addRect(left,t, left + ( (rev  * divisionw) + width) * offset , b, Path.Direction.CCW);
                mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                rev--;
            }
        }
        else if(filter == AnimFilter.strips_downRight){
            for(int row=0;row<12;row++){
                float t = top + row * divisionh;
                float b = t + divisionh;

                // strips_downRight mirrors strips_downLeft, with holes growing leftward from the
                // right edge.
                mFilterPath.addRect(right - (((row * divisionw) + width) * offset), t, right, b, Path.Direction.CCW);
                mFilterPath.setFillType(Path.FillType.EVEN_ODD);
            }
        }
        else if(filter == AnimFilter.strips_upRight){
            int rev = 12;
            for(int row=0;row<12;row++){
                float t = top + row * divisionh;
                float b = t + divisionh;

                // strips_upRight mirrors strips_upLeft from the right edge.
                mFilterPath.addRect(right - (((rev * divisionw) + width) * offset), t, right, b, Path.Direction.CCW);
                mFilterPath.setFillType(Path.FillType.EVEN_ODD);
                rev--;
            }
        }
        // The outer rectangle and twelve holes are clipped together under even-odd filling.
        canvas.clipPath(mFilterPath);
    }

    /**
     * Two spokes sweep at once: one from the top center clockwise around the right half, and one
     * from the bottom center around the left half. Each octant takes a quarter of the offset.
     * Finished octants are added whole and the current ones partly.
     */
    private void Wheel2(Canvas canvas, AnimationBitmap bitmap, float offset){
        RectF bounds = bitmap.GetCurrentBounds();
        if(bounds == null){
            return;
        }
        if(bitmap.GetMatrix() == null){
            return;
        }
        mFilterPath.reset();
        float left = bounds.left;
        float top = bounds.top;
        float right = bounds.right;
        float bottom = bounds.bottom;
        float height = bottom - top;
        float width = right - left;
        float hh = height/2.0f;
        float ww = width/2.0f;

        PointF center = bitmap.GetCenter();

        mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);

        // 1
        if(offset < 0.25){
            // Top sweep, first octant: offset 0.1 gives 0.1 * 4 = 0.4 of the half width right of
            // center.x.
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(center.x, top);
            mFilterPath.lineTo(center.x + ww * offset * (4), top);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 2
        if(offset > 0.25){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(center.x, top);
            mFilterPath.lineTo(right, top);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        if(offset > 0.25 && offset < 0.5){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(right, top);
            // (offset - 0.25) * 4 rescales the second quarter to 0..1, so offset 0.4 reaches 0.6
            // of the half height down the right edge.
            mFilterPath.lineTo(right, top + (offset - 0.25f) * (4) * hh);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 3
        if(offset > 0.5){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(right, top);
            mFilterPath.lineTo(right, top + hh);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        if(offset > 0.5 && offset < 0.75){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(right, top + hh);
            mFilterPath.lineTo(right, (top + hh) + (offset - 0.5f) * (4) * hh);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 4
        if(offset > 0.75){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(right, top + hh);
            mFilterPath.lineTo(right, top + height);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        if(offset > 0.75 && offset < 1){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(right, bottom);
            mFilterPath.lineTo(right - (offset - 0.75f) * (4) * ww, bottom);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 5
        if(offset > 1){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(right, bottom);
            mFilterPath.lineTo(center.x, bottom);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // Bottom sweep, first octant: it starts together with the top sweep and moves left from
        // center.x along the bottom edge by the same amount.
        if(offset < 0.25){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(center.x, bottom);
            mFilterPath.lineTo(center.x - ww * offset * (4), bottom);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 6
        if(offset > 0.25){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(center.x, bottom);
            mFilterPath.lineTo(left, bottom);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        if(offset > 0.25 && offset < 0.5){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(left, bottom);
            // The bottom sweep's later octants mirror the top sweep's, climbing the left edge and
            // then crossing the top edge from the left corner.
            mFilterPath.lineTo(left, bottom - (offset - 0.25f) * (4) * hh);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 7
        if(offset > 0.5){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(left, bottom);
            mFilterPath.lineTo(left, bottom - hh);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        if(offset > 0.5 && offset < 0.75){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(left, center.y);
            mFilterPath.lineTo(left, center.y  - (offset - 0.5f) * (4) * hh );
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 8
        if(offset > 0.75){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(left, center.y);
            mFilterPath.lineTo(left, top);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        if(offset > 0.75 && offset < 1){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(left, top);
            mFilterPath.lineTo(left + (offset - 0.75f) * (4) * ww, top);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // close
        if(offset > 1){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(left, top);
            mFilterPath.lineTo(center.x, top);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // Both sweeps and the bounds rectangle are clipped together with even-odd filling.
        canvas.clipPath(mFilterPath);
    }
    
    /**
     * Four spokes sweep at once, starting from the top center, the right edge's midpoint, the
     * bottom center and the left edge's midpoint. Each covers two octants, so each octant takes
     * half of the offset.
     */
    private void Wheel4(Canvas canvas, AnimationBitmap bitmap, float offset){
        RectF bounds = bitmap.GetCurrentBounds();
        if(bounds == null){
            return;
        }
        if(bitmap.GetMatrix() == null){
            return;
        }
        mFilterPath.reset();
        float left = bounds.left;
        float top = bounds.top;
        float right = bounds.right;
        float bottom = bounds.bottom;
        float height = bottom - top;
        float width = right - left;
        float ww = width/2.0f;
        float hh = height/2.0f;

        PointF center = bitmap.GetCenter();

        mFilterPath.addRect(left, top, right, bottom, Path.Direction.CCW);

        // 1
        if(offset < 0.5){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(center.x, top);
            // First octant of the top spoke: offset 0.3 gives 0.3 * 2 = 0.6 of the half width.
            mFilterPath.lineTo(center.x + ww * offset * (2), top);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 2
        if(offset > 0.5){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(center.x, top);
            mFilterPath.lineTo(right, top);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        if(offset > 0.5 && offset < 1){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(right, top);
            // Second octant of the top spoke: (offset - 0.5) * 2 maps the second half to 0..1, so
            // offset 0.75 reaches halfway down the upper half of the right edge.
            mFilterPath.lineTo(right, top + (offset - 0.5f) * (2) * hh);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 3
        if(offset > 1){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(right, top);
            mFilterPath.lineTo(right, top + hh);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        if(offset < 0.5){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(right, top + hh);
            // First octant of the right spoke, running down the right edge from its midpoint at
            // the same rate as the top spoke.
            mFilterPath.lineTo(right, (top + hh) + offset * (2) * hh);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 4
        if(offset > 0.5){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(right, top + hh);
            mFilterPath.lineTo(right, top + height);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 5
        if(offset > 0.5 && offset < 1){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(right, bottom);
            // Second octant of the right spoke, moving left along the bottom from the right
            // corner.
            mFilterPath.lineTo(right - (offset - 0.5f) * (2) * ww, bottom);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 6
        if(offset > 1){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(right, bottom);
            mFilterPath.lineTo(center.x, bottom);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        if(offset < 0.5){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(center.x, bottom);
            // First octant of the bottom spoke, moving left along the bottom from center.x.
            mFilterPath.lineTo(center.x - ww * offset * (2), bottom);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 7
        if(offset > 0.5){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(center.x, bottom);
            mFilterPath.lineTo(left, bottom);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        if(offset > 0.5 && offset < 1){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(left, bottom);
            mFilterPath.lineTo(left, bottom - (offset - 0.5f) * (2) * hh);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 8
        if(offset > 1){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(left, bottom);
            mFilterPath.lineTo(left, bottom - hh);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        if(offset < 0.5){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(left, center.y);
            // First octant of the left spoke, moving up the left edge from center.y.
            mFilterPath.lineTo(left, center.y  - offset * (2) * hh );
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 9
        if(offset > 0.5){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(left, center.y);
            mFilterPath.lineTo(left, top);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        if(offset > 0.5 && offset < 1){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(left, top);
            mFilterPath.lineTo(left + (offset - 0.5f) * (2) * ww, top);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // close
        if(offset > 1){
            mFilterPath.moveTo(center.x, center.y);
            mFilterPath.lineTo(left, top);
            mFilterPath.lineTo(center.x, top);
            mFilterPath.lineTo(center.x, center.y);
            mFilterPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // All four spokes and the bounds rectangle are clipped in one call.
        canvas.clipPath(mFilterPath);
    }
    

    /**
     * Hides the bitmap one random 1-pixel bar at a time. Bars are added to a path stored on the
     * bitmap, so bars from earlier frames stay in the clip.
     */
    private static void FilterRandombar(Canvas canvas, AnimationBitmap bitmap, AnimFilter filter, float offset)
    {
        RectF bounds = bitmap.GetCurrentBounds();
        if(bounds == null){
            return;
        }
        if(bitmap.GetMatrix() == null){
            return;
        }
        float left = bounds.left;
        float top = bounds.top;
        float right = bounds.right;
        float bottom = bounds.bottom;

        // the bar path accumulates on the bitmap across frames
        Path p = bitmap.mFilterPath;
        // When the bitmap has no path yet, a fresh one is started with the bounds rectangle, and
        // ClearCheckMap is called alongside it.
        if(p == null){
            p = new Path();
            p.addRect(left, top, right, bottom, Path.Direction.CCW);
            bitmap.mFilterPath = p;
            bitmap.ClearCheckMap();
        }

        float w = (right - left);
        float h = (bottom - top);

        // A new unseeded Random is made on each call, so bar positions differ from run to run.
        Random rand = new Random();

        if(filter == AnimFilter.randombar_vertical) {
            // Each frame makes (int)(offset * 100) picks, so offset 0.37 gives 37 picks. A pick is
            // a column from 1 to (int) w, and Random.nextInt requires (int) w to be at least 1.
            for (int col = 0; col < (int) (offset * 100); col++) {

                int col2 = rand.nextInt((int) w) + 1;
                // Picks for which IsCheck returns true add nothing. Otherwise a closed
                // 1-pixel-wide contour from top to bottom is added, which even-odd filling treats
                // as a hole in the bounds rectangle.
                if (!bitmap.IsCheck(col2)) {
                    float l2 = left + col2;
                    p.moveTo(l2, top);
                    p.lineTo(l2 + 1, top);
                    p.lineTo(l2 + 1, bottom);
                    p.lineTo(l2, bottom);
                    p.lineTo(l2, top);
                    p.setFillType(Path.FillType.EVEN_ODD);
                }
            }
        }
        else if(filter == AnimFilter.randombar_horizontal){
            for (int row = 0; row < (int) (offset * 100); row++) {
                // The horizontal variant picks a row from 1 to (int) h and adds a 1-pixel-tall
                // contour across the full width.
                int row2 = rand.nextInt((int) h) + 1;
                if (!bitmap.IsCheck(row2)) {
                    float t2 = top + row2;
                    p.moveTo(left, t2);
                    p.lineTo(right, t2);
                    p.lineTo(right, t2 + 1);
                    p.lineTo(left, t2 + 1);
                    p.lineTo(left, t2);
                    p.setFillType(Path.FillType.EVEN_ODD);
                }
            }
        }
        // The clip uses the accumulated path, including bars added on earlier frames.
        canvas.clipPath(p);
    }

    /**
     * Hides the bitmap in 16-pixel boxes chosen at random. The boxes are collected in the bitmap's
     * own path, so earlier frames' boxes remain.
     */
    private static void FilterDisolve(Canvas canvas, AnimationBitmap bitmap, float offset)
    {
        RectF bounds = bitmap.GetCurrentBounds();
        if(bounds == null){
            return;
        }
        if(bitmap.GetMatrix() == null){
            return;
        }
        float left = bounds.left;
        float top = bounds.top;
        float right = bounds.right;
        float bottom = bounds.bottom;

        int width = 16;
        int height = 16;

        // The difference is cast to int before integer division, so partial boxes are dropped: a
        // span of 170 gives 10 boxes and leaves 10 pixels uncovered at the far edge.
        int w = (int)(right - left) / width;
        int h = (int)(bottom - top) / height;

        // If the bounds are smaller than one box in either direction this is 0, and no boxes are
        // revealed.
        int number_of_boxes = w*h;

        // the box path accumulates on the bitmap across frames
        Path p = bitmap.mFilterPath;
        if(p == null){
            p = new Path();
            p.addRect(left, top, right, bottom, Path.Direction.CCW);
            bitmap.mFilterPath = p;
            bitmap.ClearCheckMap();
        }

        Random rand = new Random();

        // The loop makes about offset * 100 picks per frame. The number_of_boxes > 0 test keeps
        // nextInt from receiving 0 when no whole box fits.
        for (int index = 0; number_of_boxes > 0 && index < offset * 100 + 0; index++) {
            int random =  rand.nextInt(number_of_boxes) + 1;
            if(!bitmap.IsCheck(random)){
                // The pick becomes a grid cell through row = pick / w and col = remainder. With w
                // = 10, pick 23 gives row 2, column 3, a box at left + 48, top + 32.
                int row =  random / w;
                int col = random - row * w;
                float r = left + (col * width);
                float b = top + (row * height);
                // Boxes for which IsCheck returns false are added as holes in the bounds rectangle
                // under even-odd filling.
                p.addRect(r, b, r + width, b + height, Path.Direction.CCW);
                p.setFillType(Path.FillType.EVEN_ODD);
            }
        }
        // Clips to the accumulated path, including boxes added on earlier frames.
        canvas.clipPath(p);
    }




}

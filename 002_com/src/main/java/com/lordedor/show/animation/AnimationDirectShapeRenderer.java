/*
 * Draws one slide shape onto a canvas, first applying any entrance or exit effect registered for
 * that shape's ID. The constructor builds a renderer factory from the hosting ShowActivity and one
 * effect object of each kind, and every drawShape call reuses them.
 */
package com.lordedor.show.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.drawing.view.IShapeRenderer;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowShapeUtils;
import com.tf.thinkdroid.show.graphics.ShowShapeRendererFactory;
import com.tf.thinkdroid.show.graphics.SlideRenderer;

import java.awt.Rectangle;

public final class AnimationDirectShapeRenderer {
    private final Context mContext;
    private ShowShapeRendererFactory mFactory = null;
    private AnimationEffectEntrance mEffectEntrance = null;
    private AnimationEffectExit mEffectExit = null;

    public AnimationDirectShapeRenderer(Context context) {
        this.mContext = context;
        // The context must be a ShowActivity; any other context throws ClassCastException here.
        mFactory = new ShowShapeRendererFactory((ShowActivity)this.mContext);
        mEffectEntrance = new AnimationEffectEntrance();
        mEffectExit = new AnimationEffectExit();
    }
    
    public final void drawShape(Canvas canvas, IShape shape, Rect clip) {
        Rectangle mPPTShapeRect = SlideRenderer.getViewBounds(mContext, shape);
        // Converts x, y, width and height to left, top, right and bottom, truncating each value;
        // e.g. x 10.7 and width 20.5 give left 10 and right 31.
        Rect mAndroidShapeRect = new Rect((int)mPPTShapeRect.getX(), (int)mPPTShapeRect.getY(), (int)(mPPTShapeRect.getX() + mPPTShapeRect.getWidth()), (int)(mPPTShapeRect.getY() + mPPTShapeRect.getHeight()));
        IShapeRenderer mRenderer = mFactory.createShapeRenderer(shape, false, false);
        // Hidden shapes and shapes with no renderer draw nothing, which is how entrance targets
        // hidden by AnimationUtils stay out of the slide bitmap.
        if (true != shape.isHidden() && mRenderer != null) {
            try {
                RectF angBounds = new RectF();
                ShowShapeUtils.getBounds(shape, angBounds, 1.0f);
                
                // Animation Effect
                AnimationBitmap ab = AnimationBitmapManager.getAnimBitmap(shape.getShapeID());
                // The effect is applied to the canvas before the shape's own draw call; other
                // preset classes, and shapes with no animation bitmap, draw with no effect.
                if (ab != null) {
                    if (ab.mPresetClass == AnimationBitmap.AnimPresetClass.Entr)  {
                        mEffectEntrance.RunEffect(canvas, ab, null);
                    } else if (ab.mPresetClass == AnimationBitmap.AnimPresetClass.Exit)  {
                        mEffectExit.RunEffect(canvas, ab, null);
                    }
                }
                
                mRenderer.draw(canvas, mAndroidShapeRect, angBounds);
                
            } catch (Throwable e) {
                // Any Throwable, Errors included, is printed and swallowed, so a caller drawing a
                // list of shapes goes on to the next one.
                e.printStackTrace();
            }
        }
    }
}

/*
 * Contract for the slide animation engine that SlideShowView drives: readyRun prepares a slide and
 * run starts it, then update and render are called once per frame on the render thread.
 */
package com.lordedor.show.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.show.doc.Slide;

public interface IAnimationManager {
    public void readyRun(Slide slide);
    public void Finish();
    
    public boolean run();
    public boolean update();
    public void render(Canvas canvas);
    public void OnClick(long triggerID);
    
    public boolean existAnimation();
    public boolean isRunning();
    
    public Bitmap createSlideBitmap(Slide slide);
    public Bitmap cloneRenderBitmap();

    /**
     * Receives the view size and the adapter's drawable width, height and scale.
     */
    public void onSizeChanged(int outer_w, int outer_h, int drawableWidth, int drawableHeight, float drawableScale);
}

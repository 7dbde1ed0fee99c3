package com.tf.thinkdroid.drawing.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.drawing.IShape;

/**
 * Shape Renderer 인터페이스
 * 
 */
public interface IShapeRenderer<T extends IShape> {
    
    /**
     * Rendering
     * 
     * @param canvas
     *            paint 대상 canvas.
     * @param viewRect
     *            paint 위치.
     */
    void draw(Canvas canvas, Rect viewRect);

    /**
     * Rendering
     * 
     * @param canvas
     *            paint 대상 canvas.
     * @param viewRect
     *            paint 위치.
     * @param alpha
     *            알파렌더링
     */
    void draw(Canvas canvas, Rect viewRect, float alpha);

    /**
     * Rendering
     * 
     * @param canvas
     *            paint 대상 canvas.
     * @param viewRect
     *            paint 위치.
     * @param targetRect
     *            rendering boundary
     */
    void draw(Canvas canvas, Rect viewRect, RectF targetRect);

    /**
     * Rendering
     * 
     * @param canvas
     *            paint 대상 canvas.
     * @param viewRect
     *            paint 위치.
     * @param targetRect
     *            rendering boundary
     * @param alpha
     *            알파렌더링
     */
    void draw(Canvas canvas, Rect viewRect, RectF targetRect, float alpha);

    /**
     * Rendering을 취소하기 위한 lisenter
     * 
     * @param canceller
     *            paint 취소 정보 객체.
     */
    void setCancelInfo(IDrawingCancelInfo canceller);

    /**
     * Text Rendering부
     * 
     * @param textRenderer
     *            텍스트 표시를 Delegation 할 Renderer.
     */
    void setShapeTextRenderer(IShapeTextRenderer textRenderer);

}

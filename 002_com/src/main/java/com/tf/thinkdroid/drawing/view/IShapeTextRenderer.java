package com.tf.thinkdroid.drawing.view;

import android.graphics.Canvas;

import com.tf.drawing.IShape;

/**
 * Shape Text Renderer Interface</br> 
 * Shape Renderer는 Text 출력 Renderer를 delegation 처리할 경우 텍스트 정보를 얻어오기 위한 Shape 정보를
 * setting 해주기 위한 Interface
 */
public interface IShapeTextRenderer {
    
    /**
     * draw text.
     * 
     * @param canvas
     *            paint 대상 canvas
     * @param sourceShape 텍스트를 가진 도형
     * @param dx
     *            text boundary offset
     * @param dy
     *            text boundary offset
     */
    public void drawText(Canvas canvas, IShape sourceShape, float dx, float dy);

}

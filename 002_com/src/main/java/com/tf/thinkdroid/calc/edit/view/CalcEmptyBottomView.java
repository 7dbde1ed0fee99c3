/*
 * Provides a filler view for the bottom of a layout that takes whatever width its parent offers.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 레이아웃 하단에 놓이는 빈 뷰. 높이는 0으로 측정된다.
 */
public class CalcEmptyBottomView extends View {

    private int height = 0;
    
    public CalcEmptyBottomView(Context context) {
        super(context);
    }

    public CalcEmptyBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size part of the width spec whatever its mode; height stays 0 because nothing
        // in the class changes it.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(widthSize, height);
    }
}

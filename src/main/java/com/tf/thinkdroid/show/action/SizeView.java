package com.tf.thinkdroid.show.action;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The preview of {@link SizePicker}: a dot whose diameter is the picked size, in a square as wide
 * as the largest size.
 */
class SizeView extends View {

    int size;
    int max;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    SizeView(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A max of 0 still measures a 1-pixel square. Padding is added on the width only and used
        // for both sides.
        int side = Math.max(max, 1) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An odd size gives a half-pixel radius: size 5 draws a circle of radius 2.5.
        float radius = size / 2f;
        // A size of 0 or less draws nothing.
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}

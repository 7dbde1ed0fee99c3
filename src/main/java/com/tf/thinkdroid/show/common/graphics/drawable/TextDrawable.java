package com.tf.thinkdroid.show.common.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A placeholder drawable: its bounds filled with a background color (transparent unless set),
 * with an optional line of text centered on it in the text color and size.
 */
public class TextDrawable extends Drawable {

    private int backgroundColor = Color.TRANSPARENT;

    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The style the drawable was made with (0 is the plain one). */
    private final byte style;

    private String text;

    public TextDrawable() {
        this((byte) 0);
    }

    public TextDrawable(byte style) {
        this.style = style;
        backgroundPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
    }

    public void setBackgroundColor(int index) {
        this.backgroundColor = index;
        invalidateSelf();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidateSelf();
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (Color.alpha(backgroundColor) != 0) {
            backgroundPaint.setColor(backgroundColor);
            canvas.drawRect(bounds, backgroundPaint);
        }
        if (text != null && text.length() > 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float y = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, bounds.exactCenterX(), y, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        backgroundPaint.setColorFilter(cf);
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return Color.alpha(backgroundColor) == 0xFF ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}

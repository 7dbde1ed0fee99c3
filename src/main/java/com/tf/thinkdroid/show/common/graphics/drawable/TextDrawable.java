/*
 * Every setter stores its value and then calls invalidateSelf, so whatever hosts the drawable
 * redraws it. draw first fills the whole bounds with the background paint, then places the text on
 * top of it. The alpha and the colour filter go to both paints, while only the background colour
 * decides the reported opacity.
 */
package com.tf.thinkdroid.show.common.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A placeholder drawable: it fills its bounds with a background colour (white unless set) and
 * draws an optional text centred on it, used while a slide is still being rendered.
 */
public class TextDrawable extends Drawable {

    private int backgroundColor = Color.WHITE;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private final byte style;

    public TextDrawable() {
        this((byte) 0);
    }

    /** The style is kept for callers that tell placeholders apart; it does not change drawing. */
    public TextDrawable(byte style) {
        this.style = style;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public byte getStyle() {
        return style;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidateSelf();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setText(String text) {
        this.text = text;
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
        Rect b = getBounds();
        // The background paint takes the stored colour on each draw, because setBackgroundColor
        // only records the value.
        backgroundPaint.setColor(backgroundColor);
        canvas.drawRect(b, backgroundPaint);
        // A null or empty text draws the background alone.
        if (text != null && text.length() > 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative and descent positive, so with ascent -20 and descent 6, y =
            // centreY + 7, which puts the middle of the glyphs on the vertical centre.
            float y = b.exactCenterY() - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, b.exactCenterX(), y, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        backgroundPaint.setColorFilter(cf);
        textPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return Color.alpha(backgroundColor) == 0xff ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}

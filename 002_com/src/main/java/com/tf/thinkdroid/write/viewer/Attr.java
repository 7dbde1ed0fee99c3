/*
 * Packs a text run's character formatting into a style bit mask, a pixel font size, an ARGB color
 * and a Typeface resolved from the run's Story.Element. create reads the run properties once.
 * getPaint then applies the result to a shared Paint, and getWidth measures text with it, handling
 * caps and small caps by measuring one character at a time. The is… accessors test single bits of
 * the same mask, so the bit values set in create and read elsewhere must stay in step.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.tf.thinkdroid.common.text.AndroidTypefaceMapper;
import com.tf.thinkdroid.common.util.SymbolConverter;
import com.tf.write.model.Document;
import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.util.InputContextResolver;
import com.tf.write.model.util.ModelUtils;
import com.tf.write.util.Converter;

/* package */final class Attr {

    /**
     * Resolved once in create; getPaint only sets it when the paint currently holds a different
     * one.
     */
    private Typeface typeface;
    /* package */int style;
    /* package */float size;
    /* package */int color;

    /* package */Attr(final Typeface typeface, final int style, final float size, final int color) {
        this.typeface = typeface;
        this.style = style;
        this.size = size;
        this.color = color;
    }

    /* package */static final Attr create(Story.Element element) {
        // Bit mask: 0x1 bold, 0x2 italic, 0x4 strike, 0x8 double strike, 0x10 shadow, 0x20
        // outline, 0x40 and 0x80 the two vertical-align values, 0x100 imprint, 0x200 emboss, 0x400
        // small caps, 0x800 caps, 0x2000 "FR" language with caps, 0x4000 symbol font.
        int style = 0;

        if (RunPropertiesResolver.isBold(element)) {
            style |= 0x1;
        }

        if (RunPropertiesResolver.isItalic(element)) {
            style |= 0x2;
        }

        // Strike wins over double strike, so at most one of 0x4 and 0x8 is set.
        if (RunPropertiesResolver.isStrike(element)) {
            style |= 0x4;
        } else if (RunPropertiesResolver.isDStrike(element)) {
            style |= 0x8;
        }

        final int vertAlign = RunPropertiesResolver.getVertAlign(element);
        if (vertAlign == 1) {
            style |= 0x40;
        } else if (vertAlign == 2) {
            style |= 0x80;
        }

        // Small caps wins over caps; the "FR" bit is set only together with one of them and is
        // later passed to the uppercase conversion.
        if (RunPropertiesResolver.isSmallCaps(element)) {
            style |= 0x400;
            if ("FR".equals(RunPropertiesResolver.getLangVal(element))) {
                style |= 0x2000;
            }
        } else if (RunPropertiesResolver.isCaps(element)) {
            style |= 0x800;
            if ("FR".equals(RunPropertiesResolver.getLangVal(element))) {
                style |= 0x2000;
            }
        }

        final boolean isShadow = RunPropertiesResolver.isShadow(element);
        if (isShadow) {
            style |= 0x10;
        }
        // Outline excludes emboss and imprint, and shadow also excludes them, while shadow and
        // outline can both be set; emboss is checked before imprint.
        if (RunPropertiesResolver.isOutline(element)) {
            style |= 0x20;
        } else if (!isShadow && RunPropertiesResolver.isEmboss(element)) {
            style |= 0x200;
        } else if (!isShadow && RunPropertiesResolver.isImprint(element)) {
            style |= 0x100;
        }

        // The stored size is halved before the point-to-pixel conversion, so a value of 24 becomes
        // 12 points.
        final float size = Converter.point2pixel(RunPropertiesResolver.getSize(element) * 0.5f);

        final FieldProperties fieldProperties = element.getPropertiesPool().getRunProperties(element.getAttributes())
                .getFieldProperties();
        int wrColor = RunPropertiesResolver.getColor(element);
        if (null != fieldProperties) {
            final Object transientData = fieldProperties.getTransientData(1);
            // A true Boolean in transient slot 1 of the field properties replaces the run color
            // with a fixed color.
            if (null != transientData && transientData instanceof Boolean && (Boolean) transientData) {
                wrColor = 0xff800080;
            }
        }

        final Document document = element.getDocument();
        String fontName = InputContextResolver.getFontNameOnElement(element, element.getStory(), document.getPropertiesPool());
        if (fontName == null) {
            // Runs whose font name cannot be resolved are measured and drawn with Times New Roman.
            fontName = "Times New Roman";
        }
        final Typeface tf;
        {
            tf = AndroidTypefaceMapper.getTypeface(fontName);
            style = SymbolConverter.isSymbolFont(fontName) ? style | 0x4000 : style;
        }

        return new Attr(tf, style, size, wrColor);
    }

    public static final Paint createPaint(Paint.Style style) {
        final Paint ret = new Paint();
        ret.setAntiAlias(true);
        ret.setLinearText(true);
        ret.setSubpixelText(true);
        ret.setStyle(style);

        return ret;
    }

    final void getPaint(Paint paint, boolean withoutScript) {
        if (paint.getTypeface() != typeface) {
            paint.setTypeface(typeface);
        }
        paint.setColor(color);
        // Bold and italic are synthesised on the paint: fake bold text, and a -0.25 horizontal
        // skew for italic.
        paint.setFakeBoldText((style & 0x1) != 0);
        paint.setTextSkewX((style & 0x2) != 0 ? -0.25f : 0f);
        final float textSize;
        // Either vertical-align bit shrinks the text to 70% unless withoutScript is set, so a size
        // of 20 px becomes 14 px.
        if (!withoutScript && (((style & 0x40) != 0) || ((style & 0x80) != 0))) {
            textSize = size * 0.7f;
        } else {
            textSize = size;
        }
        paint.setTextSize(textSize);
    }

    /**
     * widths must hold at least len entries on the plain path and at least one on the caps path,
     * where it ends up holding only the last character's width at index 0.
     */
    final float getWidth(final Paint paint, final char[] buf, final int offset, final int len, final float[] widths) {
        final boolean smcp = ((style & 0x400) != 0);
        final boolean allcap = ((style & 0x800) != 0);

        final float curSize = paint.getTextSize();

        float ret = 0f;
        if (smcp || allcap) {
            final char[] tmp = new char[1];
            final boolean isFr = (style & 0x2000) != 0;
            final float size = paint.getTextSize();
            final float smallCapSize = size * 0.8f;

            // Each character is measured on its own because lowercase letters are uppercased and,
            // for small caps, measured at 80% size; at size 10, small-caps "aB" measures 'A' at 8
            // and 'B' at 10.
            for (int i = 0; i < len; ++i) {
                // Resets to full size each time because the previous character may have left the
                // small-caps size set.
                paint.setTextSize(size);

                tmp[0] = buf[offset + i];
                if (Character.isLowerCase(tmp[0])) {
                    tmp[0] = ModelUtils.toUpperCase(tmp[0], isFr);
                    if (smcp) {
                        paint.setTextSize(smallCapSize);
                    }
                }
                paint.getTextWidths(tmp, 0, 1, widths);
                ret += widths[0];
            }
        } else {
            paint.getTextWidths(buf, offset, len, widths);
            for (int i = 0; i < len; ++i) {
                ret += widths[i];
            }
        }

        // restore text-size if it changed.
        if (curSize != paint.getTextSize()) {
            paint.setTextSize(curSize);
        }

        return ret;
    }

    final boolean isEmboss() {
        return (style & 0x200) != 0;
    }

    final boolean isEngrave() {
        return (style & 0x100) != 0;
    }

    final boolean isOutline() {
        return (style & 0x20) != 0;
    }

    final boolean isShadow() {
        return (style & 0x10) != 0;
    }

    final boolean isSuperscript() {
        // Tests only the 0x40 vertical-align bit; the 0x80 value is not reported here.
        return (style & 0x40) != 0;
    }

    final boolean isSymbol() {
        return (style & 0x4000) != 0;
    }
}

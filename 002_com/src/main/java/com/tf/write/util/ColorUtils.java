/*
 * Color helpers for drawing code. getData packs an MSOColor into one int. HSL2RGB and RGB2HSL
 * convert between packed RGB and hue, saturation and lightness, and Hue2RGB computes one channel
 * for HSL2RGB.
 */
package com.tf.write.util;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.awt.Color;

public final class ColorUtils {
    /**
     * Example: a DrawingMLMSOColor that resolves against the shape to 0x112233 with type t gives
     * t<<24 | 0x332211; any other color returns its own getData value.
     */
    public static int getData(MSOColor color, IShape shape) {
        int data;

        // DrawingML: swap red and blue bytes, keep the type in the top byte
        if (color instanceof DrawingMLMSOColor) {
            // Masking with 0x00FFFFFF drops the alpha byte so that the type can occupy the top
            // byte.
            data = (color.getType() << 24) | (color.toRGBColor(shape).getRGB() & 0x00FFFFFF);
            int tmp = (data >> 16) & 0xff;
            int tmp2 = (data >> 8) & 0xff;
            int tmp3 = (data >> 0) & 0xff;
            data = data & 0xff000000;
            data = data | tmp | (tmp2 << 8) | (tmp3 << 16);
        }
        else {
            data = color.getData();
        }

        return data;
    }

    /**
     * HSL to RGB
     * @param  hsl a float[3] of HSL values.
     * @return a Color.
     */
    public static Color HSL2RGB(float[] hsl) {

        float h =  hsl[0];
        float s =  hsl[1];
        float l =  hsl[2];

        float q;
        int r;
        int g;
        int b;

        // Zero saturation gives a gray; this path truncates, so l = 0.5 gives 127, while the
        // chromatic path rounds.
        if ( s == 0 ) {
            r = g = b = (int)(l * 255);
        } else {
            if ( l < 0.5 ){
                q = l * ( 1 + s );
            } else {
                q = l + s - (l * s);
            }

            // q and p bound the channel range, and the three channels sample the hue a third of a
            // turn apart.
            float p = (l * 2) - q;

            r = Math.round(255 * Hue2RGB( p,  q, h + (1f/3) ));
            g = Math.round(255 * Hue2RGB( p,  q, h ));
            b = Math.round(255 * Hue2RGB( p,  q, h - (1f/3) ));
        }

        return new Color(r, g, b);
    }

    private static float Hue2RGB(float p, float q, float t){
        // t wraps into 0 to 1 once, which is enough for h in 0 to 1 shifted by a third; the pieces
        // then rise from p, hold at q, fall back, and stay at p.
        if (t < 0){
            t += 1;
        }
        if (t > 1){
            t -= 1;
        }

        if ((6 * t) < 1){
            return p + ((q - p) * 6 * t );
        }
        if ((2 * t) < 1){
            return q;
        }
        if ((3 * t) < 2){
            return ( p + (q - p) * ((2f/3) - t) * 6 );
        }

        return p;
    }


    /**
     * RGB to HSL
     * @param  rgb a packed RGB value to be converted.
     * @return a float[3] of HSL values.
     */
    public static float[] RGB2HSL(int rgb) {

        float r =  ((rgb >> 16) & 0xFF) / 255f;
        float g =  ((rgb >> 8) & 0xFF) / 255f;
        float b =  ((rgb >> 0) & 0xFF) / 255f;

        float min =  Math.min(r, Math.min(g, b));
        float max =  Math.max(r, Math.max(g, b));
        float chr =  max - min;

        float h = 0f;
        float s = 0f;
        float l = 0f;

        l =  (max + min) / 2f;

        // Achromatic
        if (chr == 0) {
            s = 0f;

        // Chromatic
        } else {
            if (l < 0.5) {
                s =  chr / (max + min);
            } else {
                s =  chr / (2 - max - min);
            }

            // Pure red 0xFF0000 gives l = 0.5, s = 1, dr = 0.5 and dg = db = 2/3, so h = db - dg =
            // 0; HSL2RGB of {0, 1, 0.5} gives back (255, 0, 0).
            float dr = ((( max - r) / 6f ) + ( chr / 2f)) / chr;
            float dg = ((( max - g) / 6f ) + ( chr / 2f)) / chr;
            float db = ((( max - b) / 6f ) + ( chr / 2f)) / chr;

            if ( r == max ) {
                h = db - dg;
            } else if ( g == max ) {
                h = (1f / 3f) + dr - db;
            } else if ( b == max ) {
                h = (2f / 3f) + dg - dr;
            }

            // For 0xFF00FF, h = db - dg = 0.5 - 2/3 = -1/6, which is stored as 5/6.
            if (h < 0) {
                h += 1;
            } else if (h > 1) {
                h -= 1;
            }
        }

        return new float[] { h,s,l };
    }
}

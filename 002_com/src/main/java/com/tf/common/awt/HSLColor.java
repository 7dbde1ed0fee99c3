/*
 * Converts colors between RGB and HSL, each passed as three fractional floats and returned as a
 * three-element array, so pure red (1, 0, 0) maps to hue 0, saturation 1, luminance 0.5 and back
 * again. The two static methods share no state and can be called in any order.
 */
package com.tf.common.awt;

/**
 * This is color class of HSL model.
 *
 */
public class HSLColor {
    /**
     * convert RGB to HSL
     * @param red red
     * @param green green
     * @param blue blue
     * @return HSL values
     */
    public static float[] RGBtoHSL(float red, float green, float blue) {
        float[] HSL = new float[3];

        float min = red;
        float max = red;

        if(green > max) {
            max = green;
        }

        if(blue > max) {
            max = blue;
        }

        if(green < min) {
            min = green;
        }

        if(blue < min) {
            min = blue;
        }

        // Luminance is the midpoint of the largest and smallest channel, e.g. (1 + 0) / 2 = 0.5
        // for red.
        HSL[2] = (max + min) / 2.0f;

        // Equal channels mean a gray, so hue and saturation are both set to zero.
        if(max == min) {
           HSL[1] = 0;
           HSL[0] = 0;
        } else {
            if(HSL[2] < 0.5) {
                HSL[1] = (max - min) / (max + min);
            } else {
                HSL[1] = (max - min) / (2.0f - max - min);
            }

            // Hue starts as a sector value from 0 to 6 chosen by the dominant channel; for blue
            // (0, 0, 1) it is 4 + 0 / 1 = 4, which the division by 6 below turns into about 0.667.
            if(max == red) {
                HSL[0] = (green - blue) / (max - min);
            } else if(max == green) {
                HSL[0] = 2.0f + (blue - red) / (max - min);
            } else {
                HSL[0] = 4.0f + (red - green) / (max - min);
            }

            if(HSL[0] < 0) {
                HSL[0] += 6.0f;
            }

            HSL[0] /= 6;
        }

        return HSL;
    }

    /**
     * convertr HSL to RGB
     * @param hue hue
     * @param saturation saturation
     * @param luminance luminance
     *
     * @return RGB values
     */
    public static float[] HSLtoRGB(float hue, float saturation, float luminance) {
        float[] rgb = new float[3];

        // Zero saturation gives a gray with every channel equal to the luminance.
        if(saturation == 0f) {
            rgb[0] = luminance;
            rgb[1] = luminance;
            rgb[2] = luminance;
        } else {
            float tmp1;

            if(luminance < 0.5f) {
                tmp1 = luminance * (1 + saturation);
            } else {
                tmp1 = luminance + saturation - luminance * saturation;
            }

            // tmp1 and tmp2 are the upper and lower channel bounds that each channel is
            // interpolated between.
            float tmp2 = 2 * luminance - tmp1;

            for(int i = 0; i < 3; i++) {
               float tmp3;
               switch (i) {
               case 0:
                  tmp3 = hue + 0.33333334f;
                  break;
               case 1:
                  tmp3 = hue;
                  break;
               default:
                  tmp3 = hue - 0.33333334f;
                  break;
            }

            if(tmp3 < 0) {
                tmp3 += 1;
            } else if(tmp3 > 1) {
                tmp3 -= 1;
            }

            // Piecewise ramp over the shifted hue: rising in the first sixth, flat at tmp1 up to
            // one half, falling until two thirds, then tmp2.
            if(6 * tmp3 < 1) {
                rgb[i] = tmp2 + (tmp1 - tmp2) * 6 * tmp3;
            } else if(2 * tmp3 < 1) {
                rgb[i] = tmp1;
            } else if(3 * tmp3 < 2) {
                rgb[i] = tmp2 + (0.6666667f - tmp3) * (tmp1 - tmp2) * 6;
            } else {
                rgb[i] = tmp2;
            }
         }
      }

      // Caps each channel at 1.
      for(int t = 0; t < 3; t++) {
          rgb[t] = Math.min(1, rgb[t]);
      }

      return rgb;
   }
}

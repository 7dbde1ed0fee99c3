package com.tf.spreadsheet.doc.format;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Map;

/**
 * Excel파일의 정보중 색변화에 대한 테이블을 가지고 있는 Palette클래스.
 */
public final class Palette implements ColorValues {
    private final float[][] hsbColors;

    /** 변경이 있는지 체크한다. true 변경사항이 있을 경우, false 변경사항이 없습니다. */
    private boolean modify;
    private Color[] colors;
    private Map<Color, Byte> indexMap;

    private static float[] getHSBColor(Color color) {
        float[] hsb = new float[3];
        Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsb);
        return hsb;
    }

    public Palette() {
        modify = false;
        // Slots run 0 to 57. The default palette must fit, and slots it does not fill stay null
        // and would break getIndex and getRGB.
        colors = new Color[58];
        hsbColors = new float[58][];
        setDefaultColors();
        indexMap = new Hashtable<>();
    }

    public final void setModify() {
        modify = true;
    }

    public final boolean isModify() {
        return modify;
    }

    private void setDefaultColors() {
        for (int i = 0; i < DEFAULT_PALETTE.length; ++i) {
            colors[i] = new Color(DEFAULT_PALETTE[i]);
            hsbColors[i] = getHSBColor(colors[i]);
        }
    }

    public final int getRGB(byte idx) {
        // idx is used raw, so out-of-range or negative values throw; getColor clamps them instead.
        return colors[idx].getRGB();
    }

    public final void setRGB(byte idx, int rgb) {
        colors[idx] = new Color(rgb);
        hsbColors[idx] = getHSBColor(colors[idx]);
        indexMap.clear();
    }

    /**
     * idx가 가리키는 Color객체를 반환한다. idx가 72면 시스템 글자색을 반환한다 idx가
     * 59면 시스템 배경색을 반환한다 idx가 범위를 넘어가면 56번 색을 반환한다
     * @return idx가 가리키는 Color객체
     */
    public final Color getColor(byte idx) {
      // The special indexes 72 and 59 are checked before the range test, so they return fixed
      // colors rather than colors[56]. Each call allocates a new Color.
      if (idx == 72) {
        return new Color(0xFFFFFFE1);
      } else if (idx == 59) {
        return new Color(0xF0F0F0);
      }

      if ((idx >= 58) || (idx < 0)) {
        return colors[56];
      }
      return colors[idx];
    }

    /**
     * rgb가 가리키는 인덱스를 반환한다. 값이 일치하는 rgb 인덱스가 없다면 -1을 반환한다
     * @return rgb가 가리키는 인덱스
     */
    public final byte getIndex(int crTRGB) {
        // The first exact match wins when the palette holds duplicate colors.
        for (byte i = 0; i < 58; i++) {
            if (colors[i].getRGB() == crTRGB) {
                return i;
            }
        }
        return (byte) -1;
    }

    /**
     * rgb가 가리키는 인덱스를 반환한다. 값이 일치하는 rgb 인덱스가 없다면 근사값을 반환한다
     * @return rgb가 가리키는 인덱스
     */
    public final byte getIndex(Color rgb) {
        // Results are cached by Color, including approximations. setRGB clears this cache,
        // so palette edits are reflected in later lookups.
        Byte ret_byte = indexMap.get(rgb);
        if (ret_byte == null) {
            byte ret = getIndex(rgb.getRGB());
            if (ret == -1) {
                double distance = Double.MAX_VALUE;
                float[] hsbColor = getHSBColor(rgb);
                double distanceMax = distance;
                float hueDiff;
                float brightnessDiff;
                float distanceArc;

                ret = 0;
                for (byte i = 0; i < hsbColors.length; ++i) {
                    float[] color = hsbColors[i];
                    // 둘 중 하나만 무채색(채도 0)인 경우 가장 먼 것으로 취급한다.
                    if ((hsbColor[1] == 0.0f && color[1] > 0.0f)
                            || (hsbColor[1] > 0.0f && color[1] == 0.0f)) {
                        // Reusing the current minimum means this entry can never win, because the
                        // test below is strictly less than.
                        distance = distanceMax;
                    }
                    // 둘 다 무채색이고 팔레트 색만 흰색인 경우 고정 거리 0.3을 준다.
                    else if (hsbColor[1] == 0.0f && color[1] == 0.0f
                            && hsbColor[2] < 1.0f && color[2] == 1.0f) {
                        distance = 0.3;
                    } else {
                        hueDiff = Math.abs(hsbColor[0] - color[0]);
                        // Hue is circular, so a difference of 0.9 counts as 0.1.
                        if (hueDiff > 0.5f)
                            hueDiff = 1.0f - hueDiff;
                        distanceArc = Math.abs(hsbColor[1] - color[1]);
                        brightnessDiff = Math.abs(hsbColor[2] - color[2]);

                        // Hue dominates, brightness weighs 0.55 and saturation only 0.05. For
                        // example, a hue difference of 0.1 and a brightness difference of 0.2 give
                        // 0.21.
                        distance = hueDiff + (0.05 * distanceArc) + 0.55
                                * brightnessDiff;
                    }

                    if (distance < distanceMax) {
                        distanceMax = distance;
                        ret = i;
                    }
                }
            }
            ret_byte = new Byte(ret);
            indexMap.put(rgb, ret_byte);
        }

        return ret_byte.byteValue();
    }
}

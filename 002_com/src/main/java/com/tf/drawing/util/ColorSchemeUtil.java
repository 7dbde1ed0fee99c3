/*
 * Builds the color objects that drawing code resolves theme colors through: a default ColorScheme
 * with twelve slots, two ColorMap variants that bind logical keys such as bg1, tx1, accents and
 * hyperlinks to scheme slots, and twenty-one preset schemes stored as packed RGB ints.
 * makeColorSchemeAtomColors takes a scheme and a map together and resolves eight logical keys
 * through both. No state is kept between calls, and each factory method returns a newly
 * constructed object.
 */
package com.tf.drawing.util;

import com.tf.drawing.ColorMap;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.awt.Color;

/**
 * ColorScheme 사용 시 필요한 유틸 메소드를 제공한다.
 * 
 * 
 * @see ColorScheme
 * @see ColorMap
 * 
 */
public final class ColorSchemeUtil {
    /**
     * ColorScheme 에서 기본 8가지 색상을 뽑아온다. 전부 ColorSchemeKey으로 부터 뽑아오기 때문에
     * 이들 8개 색상은 컬러 시스템에 항상 존재해야 한다.
     * 
     * @param cs
     *            색상 스키마
     * @param cm
     *            색상 매핑
     * 
     * @return 8개의 색상 배열(bg, fg, bg, fg, a, a, h, f)
     */
    public static Color[] makeColorSchemeAtomColors(ColorScheme cs, ColorMap cm) {
        // The length is fixed at eight, and callers read the result by position, so the slot order
        // below must not change.
        Color[] result = new Color[8];

        // Each slot is resolved in two steps: the map turns the logical key into a color index,
        // and the scheme turns that index into an RGB color. The map and scheme passed in must
        // therefore cover these eight keys.
        result[0] = cs.getRGBColor(cm.getColorIndex(ColorSchemeKey.bg1));
        result[1] = cs.getRGBColor(cm.getColorIndex(ColorSchemeKey.tx1));
        result[2] = cs.getRGBColor(cm.getColorIndex(ColorSchemeKey.bg2));
        result[3] = cs.getRGBColor(cm.getColorIndex(ColorSchemeKey.tx2));

        // Only accent1 and accent2 are read here; accent3 through accent6 are not part of the
        // result even when the map defines them.
        result[4] = cs.getRGBColor(cm.getColorIndex(ColorSchemeKey.accent1));
        result[5] = cs.getRGBColor(cm.getColorIndex(ColorSchemeKey.accent2));
        result[6] = cs.getRGBColor(cm.getColorIndex(ColorSchemeKey.hlink));
        result[7] = cs.getRGBColor(cm.getColorIndex(ColorSchemeKey.folHlink));

        return result;
    }

    /**
     * 바이너리 형식에 따른 기본 색상 매핑들을 반환한다.
     */
    public static ColorMap makeDefaultBinaryColorMap() {
        // Builds a new map on each call, so a caller may change the returned map without affecting
        // any other caller.
        ColorMap result = new ColorMap();

        // The four background and text keys are bound differently from makeDefaultColorMap: bg1
        // goes to dk2 and tx1 to lt1 here, while the default map sends bg1 to lt1 and tx1 to dk1.
        result.addColorMap(ColorSchemeKey.bg1, ColorSchemeKey.dk2);
        result.addColorMap(ColorSchemeKey.tx1, ColorSchemeKey.lt1);
        result.addColorMap(ColorSchemeKey.bg2, ColorSchemeKey.dk1);
        result.addColorMap(ColorSchemeKey.tx2, ColorSchemeKey.lt2);
        // The accent and hyperlink keys map to the scheme slots of the same name, as they do in
        // makeDefaultColorMap, so only the first four bindings differ between the two maps.
        result.addColorMap(ColorSchemeKey.accent1, ColorSchemeKey.accent1);
        result.addColorMap(ColorSchemeKey.accent2, ColorSchemeKey.accent2);
        result.addColorMap(ColorSchemeKey.accent3, ColorSchemeKey.accent3);
        result.addColorMap(ColorSchemeKey.accent4, ColorSchemeKey.accent4);
        result.addColorMap(ColorSchemeKey.accent5, ColorSchemeKey.accent5);
        result.addColorMap(ColorSchemeKey.accent6, ColorSchemeKey.accent6);
        result.addColorMap(ColorSchemeKey.hlink, ColorSchemeKey.hlink);
        result.addColorMap(ColorSchemeKey.folHlink, ColorSchemeKey.folHlink);

        return result;
    }

    /**
     * 기본 색상 매핑들을 반환한다.
     */
    public static ColorMap makeDefaultColorMap() {
        // Pairs each background key with a light slot and each text key with a dark slot. For
        // example, with makeDefaultColorScheme, bg1 resolves through lt1 to white and tx1 through
        // dk1 to black.
        ColorMap result = new ColorMap();

        result.addColorMap(ColorSchemeKey.bg1, ColorSchemeKey.lt1);
        result.addColorMap(ColorSchemeKey.tx1, ColorSchemeKey.dk1);
        result.addColorMap(ColorSchemeKey.bg2, ColorSchemeKey.lt2);
        result.addColorMap(ColorSchemeKey.tx2, ColorSchemeKey.dk2);
        result.addColorMap(ColorSchemeKey.accent1, ColorSchemeKey.accent1);
        result.addColorMap(ColorSchemeKey.accent2, ColorSchemeKey.accent2);
        result.addColorMap(ColorSchemeKey.accent3, ColorSchemeKey.accent3);
        result.addColorMap(ColorSchemeKey.accent4, ColorSchemeKey.accent4);
        result.addColorMap(ColorSchemeKey.accent5, ColorSchemeKey.accent5);
        result.addColorMap(ColorSchemeKey.accent6, ColorSchemeKey.accent6);
        result.addColorMap(ColorSchemeKey.hlink, ColorSchemeKey.hlink);
        result.addColorMap(ColorSchemeKey.folHlink, ColorSchemeKey.folHlink);

        return result;
    }

    /**
     * 기본 색상 스키마 인스턴스를 생성한다.
     * <P>
     * 추가 색상 스키마를 사용하려면 ExtraColorSchemeConstants 를 사용할 것.
     */
    public static ColorScheme makeDefaultColorScheme() {
        // All twelve slots are filled. Each int goes through java.awt.Color(int), which reads bits
        // 16 to 23 as red, 8 to 15 as green and 0 to 7 as blue, with alpha fixed at 255. For
        // example, 0x1F497D gives red 31, green 73 and blue 125.
        ColorScheme cs = new ColorScheme();

        // dk1 = 0x000000
        cs.set(ColorSchemeKey.dk1, new DrawingMLMSOColor(new Color(0x000000)));

        // lt1 = 0xFFFFFF
        cs.set(ColorSchemeKey.lt1, new DrawingMLMSOColor(new Color(0xFFFFFF)));

        // dk2 = 0x1F497D
        cs.set(ColorSchemeKey.dk2, new DrawingMLMSOColor(new Color(0x1F497D)));

        // lt2 = 0xEEECE1
        cs.set(ColorSchemeKey.lt2, new DrawingMLMSOColor(new Color(0xEEECE1)));

        // accent1 = 0x4F81BD
        cs.set(ColorSchemeKey.accent1, new DrawingMLMSOColor(new Color(0x4F81BD)));

        // accent2 = 0xC0504D
        cs.set(ColorSchemeKey.accent2, new DrawingMLMSOColor(new Color(0xC0504D)));

        // accent3 = 0x9BBB59
        cs.set(ColorSchemeKey.accent3, new DrawingMLMSOColor(new Color(0x9BBB59)));

        // accent4 = 0x8064A2
        cs.set(ColorSchemeKey.accent4, new DrawingMLMSOColor(new Color(0x8064A2)));

        // accent5 = 0x4BACC6
        cs.set(ColorSchemeKey.accent5, new DrawingMLMSOColor(new Color(0x4BACC6)));

        // accent6 = 0xF79646
        cs.set(ColorSchemeKey.accent6, new DrawingMLMSOColor(new Color(0xF79646)));

        // hlink = 0x0000FF
        cs.set(ColorSchemeKey.hlink, new DrawingMLMSOColor(new Color(0x0000FF)));

        // folHlink = 0x800080
        cs.set(ColorSchemeKey.folHlink, new DrawingMLMSOColor(new Color(0x800080)));

        // A new scheme is returned on each call, so changes made by one caller are not shared with
        // another.
        return cs;
    }

    /**
     * Default Colorscheme constants
     */
    public static enum ExtraColorSchemeConstants {
        /**
         * Each constant holds exactly twelve packed RGB ints, in the constructor's parameter
         * order: dk1, lt1, dk2, lt2, accent1 to accent6, hlink, folHlink. A value written with
         * fewer digits, such as 0x00FF, is the same int as 0x0000FF, which Color reads as pure
         * blue.
         */
        DEFAULT1(0x264C72, 0xFFFFFF, 0x347775, 0xD7D7D7, 0x63A6A4, 0x323232, 0x9D9C9C, 0xC1C0C0, 0xE5E4E4, 0x716340,
                0xF9F1D3, 0xE2CDB0), DEFAULT2(0x000000, 0xFFFFFF, 0x538E2F, 0xD5E8B5, 0x7FA854, 0x1C4001, 0x838B33,
                0xB3BE4E, 0xFD8A03, 0x000099, 0x663300, 0xCC9900), DEFAULT3(0x1B3F63, 0xFFFFFF, 0x849FB5, 0xEAF1F7,
                0x356B9D, 0x003366, 0x6F8FA9, 0x585E68, 0x000066, 0x666699, 0x4E6B83, 0xD3D1C5), DEFAULT4(0x000000,
                0xFFFFFF, 0x1E1400, 0xB2A390, 0x996633, 0xABA97D, 0x5F5241, 0x333300, 0x663300, 0xABA97D, 0x00B0F0,
                0x6600FF), DEFAULT5(0x796A5B, 0xFFFFFF, 0x3C351C, 0xE0D4C6, 0x381D1C, 0x9F9081, 0x2952A5, 0xA73422,
                0x848C31, 0xEAAD36, 0xBBAB6F, 0x584E29), DEFAULT6(0x0671C3, 0xFFFFFF, 0x0D4390, 0xC9C9C9, 0x436F9F,
                0x128298, 0x53548A, 0x963A98, 0x33CCCC, 0x627AAE, 0x0000FF, 0x00FFFF), DEFAULT7(0xCEC4BC, 0xFFFFFF,
                0x847062, 0x57402F, 0x57402F, 0xD83D5C, 0x94C7CC, 0xE39B53, 0xC45865, 0xB2B2B2, 0xE27B25, 0xD28089),
        DEFAULT8(0xB4B4B4, 0xF2F2F2, 0xFFE68B, 0xFFFAEB, 0xFFAE00, 0xFFCF1B, 0xFD8A03, 0xFF5509, 0xFF9566, 0x521B00,
                0xFF3300, 0xFF0066), DEFAULT9(0xFE6100, 0xFFFFFF, 0x363636, 0xF79015, 0xFF4546, 0xD8D8D8, 0xFFCC00,
                0x823200, 0x858585, 0x993366, 0xCCFF33, 0x800080), DEFAULT10(0x000000, 0xFFFFFF, 0x3337D5,
                0x2B9DD7, 0x337CD6, 0x3333FF, 0x99CCFF, 0xC8E3FF, 0x66C408, 0xFF6F00, 0xB0D6F6, 0x7FA9FD),
        DEFAULT11(0x323232, 0xFFFFFF, 0x998EB0, 0xC0CEC8, 0xC2C4D0, 0x78629C, 0xCABEAE, 0xFFC39B, 0xF0F5F3, 0x4B7939,
                0xF9F1D3, 0xE2CDB0), DEFAULT12(0x000000, 0xFFFFFF, 0x031F57, 0xD7F5FF, 0x063879, 0x5B9EF7, 0x008DBB,
                0x37CFFF, 0xCBD2D7, 0x5C6E7A, 0x28D3EA, 0x0033CC), DEFAULT13(0x3F3F3F, 0xFFFFFF, 0x037CD7, 0xCCECFF,
                0x062466, 0x2D88D3, 0x54E2D4, 0x92D050, 0x3366CC, 0xFFCC00, 0x00FF, 0x800080), DEFAULT14(0x000000,
                0xFFFFFF, 0xD4C7CB, 0xF3DF88, 0x464D46, 0xE5705D, 0x2D9B9B, 0x5A4E56, 0xDBF3F4, 0x9A8B95, 0xEAC731,
                0xAC3904), DEFAULT15(0x333333, 0xFFFFFF, 0x24AA7E, 0xB9D6DB, 0x2E6774, 0x00825A, 0x31255D, 0x49711E,
                0x92D050, 0xF79646, 0x00FF, 0x800080), DEFAULT16(0x000000, 0xFFFFFF, 0x323010, 0x2F9CA7, 0x52431A,
                0x6B6823, 0x63C8D3, 0x278089, 0x8495A0, 0x777777, 0x28D3EA, 0x0033CC),
        DEFAULT17(0x333333, 0xA5A5A5, 0x5F5F5F, 0x36424A, 0x4185BA, 0x4C5FCF, 0x47526C, 0x483B81, 0x7B417B, 0xB20D1E,
                0x00FF, 0x800080), DEFAULT18(0x7B4D7C, 0xF3F0F4, 0x888888, 0x5A3452, 0xCD1973, 0x3A3A3A, 0x5E2856,
                0x525252, 0x841490, 0x4686BA, 0xFE19FF, 0xFFCCFF), DEFAULT19(0x3F3F3F, 0xF2F2F2, 0x4A452A, 0xAAB16E,
                0xB19D7B, 0x92715C, 0xE5E4E4, 0x576B49, 0x9CB2BC, 0x800000, 0xF9F1D3, 0xE2CDB0),
        DEFAULT20(0x505343, 0xFFFFFF, 0xD2C449, 0xD9D9B9, 0x6B6F5A, 0xAA9D2A, 0x8D977E, 0x434343, 0xABB76B, 0xEFC511,
                0x2B5463, 0x3F8993), DEFAULT21(0x242424, 0xFFFFFF, 0x352B33, 0xD6CCD4, 0x846D7F, 0xDC947E, 0xD47A5E,
                0xE6CBA0, 0xCF9C49, 0xDED97C, 0xFFFFFF, 0x783F50);

        /**
         * The twelve fields are assigned only in the constructor and read only by getColorScheme.
         */
        private int dk1;
        private int lt1;
        private int dk2;
        private int lt2;
        private int accent1;
        private int accent2;
        private int accent3;
        private int accent4;
        private int accent5;
        private int accent6;
        private int hlink;
        private int folHlink;

        /**
         * The argument position decides which slot a value lands in, so reordering these
         * parameters would silently move every preset color into a different slot.
         */
        private ExtraColorSchemeConstants(int dk1, int lt1, int dk2, int lt2, int accent1, int accent2, int accent3,
                int accent4, int accent5, int accent6, int hlink, int folHlink) {
            this.dk1 = dk1;
            this.lt1 = lt1;
            this.dk2 = dk2;
            this.lt2 = lt2;
            this.accent1 = accent1;
            this.accent2 = accent2;
            this.accent3 = accent3;
            this.accent4 = accent4;
            this.accent5 = accent5;
            this.accent6 = accent6;
            this.hlink = hlink;
            this.folHlink = folHlink;
        }

        /**
         * 고정된 색상값의 컬러 스키마를 반환한다.
         * 
         * @return 색상 스키마
         */
        public final ColorScheme getColorScheme() {
            // A new ColorScheme and new color wrappers are built on each call from the stored
            // ints, so the enum constant itself is never changed by what callers do with the
            // result.
            ColorScheme cs = new ColorScheme();

            // The slots are set with the same keys and in the same order as
            // makeDefaultColorScheme, so a preset can stand in wherever the default scheme is
            // used, including with either map above.
            cs.set(ColorSchemeKey.dk1, new DrawingMLMSOColor(new Color(dk1)));
            cs.set(ColorSchemeKey.lt1, new DrawingMLMSOColor(new Color(lt1)));
            cs.set(ColorSchemeKey.dk2, new DrawingMLMSOColor(new Color(dk2)));
            cs.set(ColorSchemeKey.lt2, new DrawingMLMSOColor(new Color(lt2)));
            cs.set(ColorSchemeKey.accent1, new DrawingMLMSOColor(new Color(accent1)));
            cs.set(ColorSchemeKey.accent2, new DrawingMLMSOColor(new Color(accent2)));
            cs.set(ColorSchemeKey.accent3, new DrawingMLMSOColor(new Color(accent3)));
            cs.set(ColorSchemeKey.accent4, new DrawingMLMSOColor(new Color(accent4)));
            cs.set(ColorSchemeKey.accent5, new DrawingMLMSOColor(new Color(accent5)));
            cs.set(ColorSchemeKey.accent6, new DrawingMLMSOColor(new Color(accent6)));
            cs.set(ColorSchemeKey.hlink, new DrawingMLMSOColor(new Color(hlink)));
            cs.set(ColorSchemeKey.folHlink, new DrawingMLMSOColor(new Color(folHlink)));

            // The returned scheme has all twelve slots filled, which covers every key that
            // makeDefaultColorMap and makeDefaultBinaryColorMap point to.
            return cs;
        }

    };
}

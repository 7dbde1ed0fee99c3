package com.tf.write.filter.rtf.ex;

import com.tf.common.i18n.MSFontCharset;
import com.tf.write.export.ExportUtil;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfBorder;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfFont;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.filter.xmlmodel.w.BorderSide;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.Border;

import java.awt.Color;

/**
 * Helpers shared by the RTF export converters: setting flag and toggle control words, width
 * types, fonts, styles and borders.
 */
public final class RtfConvertUtil {

    private RtfConvertUtil() {
    }

    /**
     * Sets a flag control word (one that is either present or absent, such as "intbl"): present
     * when the value is true, removed otherwise.
     */
    public static void setFlagType(RtfProperties props, boolean value, String key) {
        // Unset removes the word, so a flag set earlier on the same properties is cleared.
        if (value) {
            props.set(key);
        } else {
            props.unset(key);
        }
    }

    /** As {@link #setFlagType(RtfProperties, boolean, String)}; null counts as false. */
    public static void setFlagType(RtfProperties props, Boolean value, String key) {
        setFlagType(props, value != null && value.booleanValue(), key);
    }

    /**
     * Sets a toggle control word (such as "b"): the bare word when true, the word with 0 when
     * false, so a false value also switches off an inherited true.
     */
    public static void setToggleType(RtfProperties props, boolean value, String key) {
        if (value) {
            props.set(key);
        } else {
            props.set(key, 0);
        }
    }

    /**
     * Sets a width-type control word (such as "trftsWidth") from a model width type: 0 nil, 1
     * percent, 2 twips (dxa), 3 auto. RTF numbers them 0 none, 1 auto, 2 percent in fiftieths, 3
     * twips. Other types write 0.
     */
    public static void setTblWidthType(RtfProperties props, String key, int type) {
        int rtfType;
        switch (type) {
        case 1:
            rtfType = 2;
            break;
        case 2:
            rtfType = 3;
            break;
        case 3:
            rtfType = 1;
            break;
        default:
            rtfType = 0;
            break;
        }
        props.set(key, rtfType);
    }

    /**
     * The int value of a number; null and other values give 0.
     */
    public static int getIntValue(Object value) {
        // Floating values are truncated toward zero; for example, 2.7 gives 2.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // Booleans count as 1 and 0, the way RTF writes flag values.
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? 1 : 0;
        }
        return 0;
    }

    /**
     * The number of a font in the writer's font table, adding the font when new. The font charset
     * follows the font name. A null or empty name gives -1 (no font).
     */
    public static int handleFont(String fontName, RtfWriter rtfWriter) {
        if (fontName == null || fontName.length() == 0) {
            return -1;
        }
        // fnil and the charset are set before the lookup, so they are part of the font handed to
        // the table.
        RtfFont font = new RtfFont(rtfWriter.getWriter());
        font.setName(fontName);
        font.getProperties().set("fnil");
        font.getProperties().set("fcharset", MSFontCharset.getFontCharsetID(fontName));
        int number = rtfWriter.getFontTable().getFontNumber(font);
        // the entry of the font table names its number (\fN), by which the text refers to it
        RtfFont entry = rtfWriter.getFontTable().getFont(number);
        if (entry.getProperties().get("f") == null) {
            entry.getProperties().set("f", number);
        }
        return number;
    }

    /**
     * The Java charset name of the font with the given number, or null when the font or its
     * charset is unknown.
     */
    public static String getFontCharset(int fontRef, RtfWriter rtfWriter) {
        // Negative numbers, such as the -1 from handleFont, mean no font.
        if (fontRef < 0) {
            return null;
        }
        RtfFont font;
        try {
            // A failing lookup is taken as an unknown font rather than ending the export.
            font = rtfWriter.getFontTable().getFont(fontRef);
        } catch (RuntimeException e) {
            return null;
        }
        if (font == null) {
            return null;
        }
        Object charset = font.getProperties().get("fcharset");
        // A missing or non-numeric charset gives null instead of a default code page.
        if (!(charset instanceof Number)) {
            return null;
        }
        return CPGUtility.fontCharsetCode2JavaCharsetName(((Number) charset).intValue());
    }

    /**
     * The index of a style in the writer's style sheet, found by its style id (reduced as when the
     * style sheet was written); -1 when the style is null or not in the style sheet.
     */
    public static int getStyleIndex(Style style, RtfWriter rtfWriter) {
        if (style == null) {
            return -1;
        }
        Object id = style.getObject(Style.STYLEID);
        // A style id that is not a String gives -1.
        if (!(id instanceof String)) {
            return -1;
        }
        return rtfWriter.getStyleSheetTable().getIndex(ExportUtil.getPureStyleId((String) id));
    }

    /**
     * Whether a key is left out when comparing formatting for reviewing: the name, next, ui name,
     * aliases and rsid keys of annotation properties.
     */
    public static boolean ignoreAttributeInFormattingReviewing(Properties properties, int key) {
        if (properties instanceof AnnotationProperties) {
            return key == 0x40000000 || key == 0x40000001 || key == 0x40000002
                || key == 0x40000005 || key == 0x40000007;
        }
        return false;
    }

    /**
     * Makes the RTF border for a model border: the style word, the width ("brdrw", twips), the
     * color ("brdrcf") and the space ("brsp", twips), with "brdrsh" and "brdrframe" when set.
     * The model size is in eighths of a point, or in points for the graphical (art) borders; the
     * space is in points. Null gives a border without lines ("brdrnone").
     */
    public static RtfBorder makeBorder(Border border, RtfWriter rtfWriter) {
        RtfBorder rtfBorder = new RtfBorder(rtfWriter.getWriter());
        RtfProperties props = rtfBorder.getProperties();
        if (border == null) {
            props.set("brdrnone");
            return rtfBorder;
        }
        int style = border._style;
        props.set(getBorderStyleWord(style));
        // Styles 0 and 66535 write only their word, with no width, color, space, shadow or frame.
        if (style != 0 && style != 66535) {
            // Eighths of a point to twips is size * 20 / 8 = size * 2.5, rounded half up: size 4
            // (half a point) gives (20 + 1) / 2 = 10 twips, and size 3 gives 8. Art borders are in
            // points, so size 1 gives 20.
            int width = BorderSide.isGraphicalBorder(style) ? border._size * 20 : (border._size * 5 + 1) / 2;
            // A negative size writes a width of 0.
            props.set("brdrw", Math.max(0, width));
            Color color = border._color;
            if (color != null) {
                // brdrcf names the color by its number in the color table.
                props.set("brdrcf", rtfWriter.getColorTable().getColorNumber(color.getRGB()));
            }
            if (border._space > 0) {
                // Points to twips: a space of 4 gives 80. A zero or negative space writes no brsp.
                props.set("brsp", border._space * 20);
            }
            if (border._shadow) {
                props.set("brdrsh");
            }
            if (border._frame) {
                props.set("brdrframe");
            }
        }
        return rtfBorder;
    }

    /**
     * The RTF style word of a model border style; the mapping is the inverse of the one the RTF
     * reader uses. Unknown styles (the graphical ones among them) are written as single lines.
     */
    static String getBorderStyleWord(int style) {
        switch (style) {
        case 0: return "brdrnone";
        case 1: return "brdrs";
        case 2: return "brdrth";
        case 3: return "brdrdb";
        case 4: return "brdrdot";
        case 5: return "brdrdash";
        case 6: return "brdrdashd";
        case 7: return "brdrdashdd";
        case 8: return "brdrtriple";
        case 9: return "brdrtnthsg";
        case 10: return "brdrthtnsg";
        case 11: return "brdrtnthtnsg";
        case 12: return "brdrtnthmg";
        case 13: return "brdrthtnmg";
        case 14: return "brdrtnthtnmg";
        case 15: return "brdrtnthlg";
        case 16: return "brdrthtnlg";
        case 17: return "brdrtnthtnlg";
        case 18: return "brdrwavy";
        case 19: return "brdrwavydb";
        case 20: return "brdrdashsm";
        case 21: return "brdrdashdotstr";
        case 22: return "brdremboss";
        case 23: return "brdrengrave";
        case 24: return "brdroutset";
        case 25: return "brdrinset";
        case 66535: return "brdrnil";
        default: return "brdrs";
        }
    }
}

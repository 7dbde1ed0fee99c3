package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture;

import java.util.HashMap;
import java.util.Map;

/**
 * The system colors of DrawingML (ST_SystemColorVal) by name, as 0xRRGGBB values of the default
 * desktop scheme; a sysClr element's lastClr, when given, is the color the writer saw.
 */
public final class SystemColorConvertor {

    /**
     * Filled once by the static block and only read by convert, so lookups go through a plain
     * HashMap. Keys match the names exactly, case included.
     */
    private static final Map<String, Integer> COLORS = new HashMap<String, Integer>();

    static {
        COLORS.put("scrollBar", 0xC8C8C8);
        COLORS.put("background", 0x000000);
        COLORS.put("activeCaption", 0x99B4D1);
        COLORS.put("inactiveCaption", 0xBFCDDB);
        COLORS.put("menu", 0xF0F0F0);
        COLORS.put("window", 0xFFFFFF);
        COLORS.put("windowFrame", 0x646464);
        COLORS.put("menuText", 0x000000);
        COLORS.put("windowText", 0x000000);
        COLORS.put("captionText", 0x000000);
        COLORS.put("activeBorder", 0xB4B4B4);
        COLORS.put("inactiveBorder", 0xF4F7FC);
        COLORS.put("appWorkspace", 0xABABAB);
        COLORS.put("highlight", 0x3399FF);
        COLORS.put("highlightText", 0xFFFFFF);
        COLORS.put("btnFace", 0xF0F0F0);
        COLORS.put("btnShadow", 0xA0A0A0);
        COLORS.put("grayText", 0x6D6D6D);
        COLORS.put("btnText", 0x000000);
        COLORS.put("inactiveCaptionText", 0x434E54);
        COLORS.put("btnHighlight", 0xFFFFFF);
        COLORS.put("3dDkShadow", 0x696969);
        COLORS.put("3dLight", 0xE3E3E3);
        COLORS.put("infoText", 0x000000);
        COLORS.put("infoBk", 0xFFFFE1);
        COLORS.put("hotLight", 0x0066CC);
        COLORS.put("gradientActiveCaption", 0xB9D1EA);
        COLORS.put("gradientInactiveCaption", 0xD7E4F2);
        COLORS.put("menuHighlight", 0x3399FF);
        COLORS.put("menuBar", 0xF0F0F0);
    }

    private SystemColorConvertor() {
    }

    /**
     * @return the color as 0xRRGGBB; black for an unknown name
     */
    public static int convert(String name) {
        Integer value = COLORS.get(name);
        // An unknown name and a null name both give 0. That is the same value as background or
        // windowText, so a caller cannot tell a missing entry from black.
        return value == null ? 0 : value.intValue();
    }
}

package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;

/**
 * CT_ColorSchemeMapping (w:clrSchemeMapping in the settings): which theme color each document
 * color slot uses. Each slot holds a theme color name (dark1, light1, dark2, light2, accent1 to
 * accent6, hyperlink, followedHyperlink); until read, the slots hold Word's usual mapping.
 */
public final class CT_ColorSchemeMapping {
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    /**
     * Backgrounds start on the light colors and text on the dark ones; every other slot starts on
     * the theme color of its own name.
     */
    public String bg1 = "light1";
    public String t1 = "dark1";
    public String bg2 = "light2";
    public String t2 = "dark2";
    public String accent1 = "accent1";
    public String accent2 = "accent2";
    public String accent3 = "accent3";
    public String accent4 = "accent4";
    public String accent5 = "accent5";
    public String accent6 = "accent6";
    public String hyperlink = "hyperlink";
    public String followedHyperlink = "followedHyperlink";

    public CT_ColorSchemeMapping() {
    }

    /** Takes the slots given in the attributes; absent ones keep their value. */
    public void read(Attributes attrs) {
        bg1 = value(attrs, "bg1", bg1);
        t1 = value(attrs, "t1", t1);
        bg2 = value(attrs, "bg2", bg2);
        t2 = value(attrs, "t2", t2);
        accent1 = value(attrs, "accent1", accent1);
        accent2 = value(attrs, "accent2", accent2);
        accent3 = value(attrs, "accent3", accent3);
        accent4 = value(attrs, "accent4", accent4);
        accent5 = value(attrs, "accent5", accent5);
        accent6 = value(attrs, "accent6", accent6);
        hyperlink = value(attrs, "hyperlink", hyperlink);
        followedHyperlink = value(attrs, "followedHyperlink", followedHyperlink);
    }

    /**
     * The theme color a document color name refers to: background1/2 and text1/2 (or bg1, t1...)
     * go through the mapping, other names are returned unchanged.
     */
    public String map(String name) {
        // null in, null out.
        if (name == null) {
            return null;
        }
        // Long and short names are both accepted: map("text1") and map("t1") both return t1, which
        // is "dark1" until read changes it.
        if ("background1".equals(name) || "bg1".equals(name)) {
            return bg1;
        } else if ("text1".equals(name) || "t1".equals(name)) {
            return t1;
        } else if ("background2".equals(name) || "bg2".equals(name)) {
            return bg2;
        } else if ("text2".equals(name) || "t2".equals(name)) {
            return t2;
        }
        // Names other than these four, accents and hyperlinks included, come back as given and not
        // through their slots.
        return name;
    }

    private static String value(Attributes attrs, String name, String dflt) {
        // With null attributes every slot keeps its value, so read(null) changes nothing.
        String v = attrs == null ? null : attrs.getValue(W, name);
        return v != null ? v : dflt;
    }
}

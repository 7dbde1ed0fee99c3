package com.tf.show.doc.text;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFontFace;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;

public class ShowFontUtilities {

    public static String getFontNameStyle(ShowDoc showDoc, Slide slide, ThemeFontFace themeFontFace, String text) {
        throw new UnsupportedOperationException("getFontNameStyle");
    }

    public static boolean isCharCJK(char ch) {
        throw new UnsupportedOperationException("isCharCJK");
    }

    public static Object getTextLanguage(boolean flag, Object object, char ch) {
        throw new UnsupportedOperationException("getTextLanguage");
    }

    public static boolean isCJKFont(String text) {
        throw new UnsupportedOperationException("isCJKFont");
    }
}

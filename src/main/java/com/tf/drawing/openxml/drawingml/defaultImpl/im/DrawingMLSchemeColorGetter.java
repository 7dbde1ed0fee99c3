package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import com.tf.drawing.ColorSchemeKey;

/**
 * Scheme color resolution with the default color map: the logical names bg1, tx1, bg2 and tx2
 * stand for lt1, dk1, lt2 and dk2; every other name is a slot of its own.
 */
public class DrawingMLSchemeColorGetter implements IDrawingMLSchemeColorGetter {

    public DrawingMLSchemeColorGetter() {
    }

    /**
     * @return the slot index, or that of dk1 for an unknown name
     */
    public int convertColorSchemeIndex(String name) {
        // An unknown name falls back to dk1 instead of failing.
        ColorSchemeKey key = ColorSchemeKey.getKey(name);
        if (key == null) {
            return ColorSchemeKey.dk1.getIndex();
        }
        // The logical names map to their physical slots. For example, "bg1" and "lt1" both give
        // lt1's index.
        switch (key) {
        case bg1:
            return ColorSchemeKey.lt1.getIndex();
        case tx1:
            return ColorSchemeKey.dk1.getIndex();
        case bg2:
            return ColorSchemeKey.lt2.getIndex();
        case tx2:
            return ColorSchemeKey.dk2.getIndex();
        default:
            return key.getIndex();
        }
    }
}

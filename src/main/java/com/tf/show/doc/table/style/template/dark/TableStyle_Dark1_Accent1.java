package com.tf.show.doc.table.style.template.dark;

import com.tf.drawing.ColorSchemeKey;
import com.tf.show.doc.IMasterTextStyle;

/**
 * The Dark1 table style, accent 1 variant. Uses "accent1" where the base style uses its main colour.
 */
public class TableStyle_Dark1_Accent1 extends TableStyle_Dark1 {

    /**
     * Everything but the main colour comes from TableStyle_Dark1, given the same master text
     * style.
     */
    public TableStyle_Dark1_Accent1(IMasterTextStyle masterTextStyle) {
        super(masterTextStyle);
    }

    @Override
    protected ColorSchemeKey getMainColor() {
        return ColorSchemeKey.getKey("accent1");
    }
}

package com.tf.show.doc.table.style.template.dark;

import com.tf.drawing.ColorSchemeKey;
import com.tf.show.doc.IMasterTextStyle;

/**
 * The Dark1 table style, accent 2 variant. Uses "accent2" where the base style uses its main colour.
 */
public class TableStyle_Dark1_Accent2 extends TableStyle_Dark1 {

    /**
     * Everything but the main colour comes from TableStyle_Dark1, given the same master text
     * style.
     */
    public TableStyle_Dark1_Accent2(IMasterTextStyle masterTextStyle) {
        super(masterTextStyle);
    }

    @Override
    protected ColorSchemeKey getMainColor() {
        return ColorSchemeKey.getKey("accent2");
    }
}

package com.tf.show.doc.table.style.template.medium;

import com.tf.drawing.ColorSchemeKey;
import com.tf.show.doc.IMasterTextStyle;

/**
 * The Medium2 table style, accent 4 variant. Uses "accent4" where the base style uses its main colour.
 */
public class TableStyle_Medium2_Accent4 extends TableStyle_Medium2 {

    public TableStyle_Medium2_Accent4(IMasterTextStyle masterTextStyle) {
        super(masterTextStyle);
    }

    /**
     * Only this colour key differs from TableStyle_Medium2; every other part of the style is
     * inherited unchanged.
     */
    @Override
    protected ColorSchemeKey getMainColor() {
        return ColorSchemeKey.getKey("accent4");
    }
}

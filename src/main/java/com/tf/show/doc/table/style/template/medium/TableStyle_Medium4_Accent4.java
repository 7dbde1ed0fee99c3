package com.tf.show.doc.table.style.template.medium;

import com.tf.drawing.ColorSchemeKey;
import com.tf.show.doc.IMasterTextStyle;

/**
 * The Medium4 table style, accent 4 variant. Uses "accent4" where the base style uses its main colour.
 */
public class TableStyle_Medium4_Accent4 extends TableStyle_Medium4 {

    public TableStyle_Medium4_Accent4(IMasterTextStyle masterTextStyle) {
        super(masterTextStyle);
    }

    /**
     * Only this colour key differs from TableStyle_Medium4; every other part of the style is
     * inherited unchanged.
     */
    @Override
    protected ColorSchemeKey getMainColor() {
        return ColorSchemeKey.getKey("accent4");
    }
}

package com.tf.show.doc.table.style.template.theme;

import com.tf.drawing.ColorSchemeKey;
import com.tf.show.doc.IMasterTextStyle;

/**
 * The Theme1 table style, accent 5 variant. Uses "accent5" where the base style uses its main colour.
 */
public class TableStyle_Theme1_Accent5 extends TableStyle_Theme1_Accent1 {

    public TableStyle_Theme1_Accent5(IMasterTextStyle masterTextStyle) {
        super(masterTextStyle);
    }

    /**
     * Built on the accent 1 variant, whose other parts it inherits; only the main colour key
     * changes.
     */
    @Override
    protected ColorSchemeKey getMainColor() {
        return ColorSchemeKey.getKey("accent5");
    }
}

package com.tf.show.doc.table.style.template.theme;

import com.tf.drawing.ColorSchemeKey;
import com.tf.show.doc.IMasterTextStyle;

/**
 * The Theme2 table style, accent 6 variant. Uses "accent6" where the base style uses its main colour.
 */
public class TableStyle_Theme2_Accent6 extends TableStyle_Theme2_Accent1 {

    public TableStyle_Theme2_Accent6(IMasterTextStyle masterTextStyle) {
        super(masterTextStyle);
    }

    /**
     * Built on the accent 1 variant, whose other parts it inherits; only the main colour key
     * changes.
     */
    @Override
    protected ColorSchemeKey getMainColor() {
        return ColorSchemeKey.getKey("accent6");
    }
}

package com.tf.show.doc.table.style.template.light;

import com.tf.drawing.ColorSchemeKey;
import com.tf.show.doc.IMasterTextStyle;

/**
 * The Light3 table style, accent 5 variant. Uses "accent5" where the base style uses its main colour.
 */
public class TableStyle_Light3_Accent5 extends TableStyle_Light3 {

    /**
     * Only the main colour differs from TableStyle_Light3; the master text style is passed to it
     * unchanged.
     */
    public TableStyle_Light3_Accent5(IMasterTextStyle masterTextStyle) {
        super(masterTextStyle);
    }

    @Override
    protected ColorSchemeKey getMainColor() {
        return ColorSchemeKey.getKey("accent5");
    }
}

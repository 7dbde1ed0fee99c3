package com.tf.show.doc.table.style.template.light;

import com.tf.drawing.ColorSchemeKey;
import com.tf.show.doc.IMasterTextStyle;

/**
 * The Light3 table style, accent 3 variant. Uses "accent3" where the base style uses its main colour.
 */
public class TableStyle_Light3_Accent3 extends TableStyle_Light3 {

    /**
     * Only the main colour differs from TableStyle_Light3; the master text style is passed to it
     * unchanged.
     */
    public TableStyle_Light3_Accent3(IMasterTextStyle masterTextStyle) {
        super(masterTextStyle);
    }

    @Override
    protected ColorSchemeKey getMainColor() {
        return ColorSchemeKey.getKey("accent3");
    }
}

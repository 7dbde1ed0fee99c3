package com.tf.show.doc.table.style;

import com.tf.show.doc.table.TableElement;

/**
 * A border line of a table style part, given directly (a:ln) or by a theme reference (a:lnRef).
 */
public class ThemeableLineStyle extends TableElement {

    public ThemeableLineStyle(String name) {
        super(name);
    }
}

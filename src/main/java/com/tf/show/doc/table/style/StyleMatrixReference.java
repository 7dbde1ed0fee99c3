package com.tf.show.doc.table.style;

import com.tf.show.doc.table.TableElement;

/**
 * A reference to a theme's style matrix entry (a:fillRef, a:lnRef).
 */
public class StyleMatrixReference extends TableElement {

    /**
     * The name is handed to TableElement unchanged; this class adds nothing else.
     */
    public StyleMatrixReference(String name) {
        super(name);
    }
}

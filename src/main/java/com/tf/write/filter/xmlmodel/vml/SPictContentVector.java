package com.tf.write.filter.xmlmodel.vml;

import java.util.Vector;

/**
 * The contents of a VML group: its shapes and groups, in order.
 */
public final class SPictContentVector {

    public final Vector<IPictContent> __vector = new Vector<IPictContent>();

    public final IPictContent elementAt(int index) {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0 to size() - 1.
        return __vector.elementAt(index);
    }

    public final int size() {
        return __vector.size();
    }
}

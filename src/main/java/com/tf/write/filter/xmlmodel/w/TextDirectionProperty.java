package com.tf.write.filter.xmlmodel.w;

import com.tf.write.filter.xmlmodel.IXMLExporter;

/**
 * Base of the elements whose value is a text direction (an index in
 * ITextDirectionValue.TEXT_DIRECTION_NAME); null when not given.
 */
public abstract class TextDirectionProperty implements IXMLExporter {

    protected Integer _val = null;

    /**
     * Leaves the value null, so get_val returns null until set_val is called.
     */
    public TextDirectionProperty() {
    }

    public TextDirectionProperty(int val) {
        _val = Integer.valueOf(val);
    }

    public final Integer get_val() {
        return _val;
    }

    public final void set_val(int val) {
        _val = Integer.valueOf(val);
    }
}

/*
 * Holds a table width as a type code and a width value, both kept as boxed Integers. The
 * no-argument constructor sets type 3 and width 0. set_type checks the range 0–3 only in debug
 * builds. getTypeString maps the code to a name through W_TYPE_NAME from ITableValue. equals
 * treats any two zero widths as equal whatever their types.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.write.constant.ITableValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.xmlmodel.IXMLExporter;

public abstract class HTableWidthProperty implements ITableValue, IXMLExporter {

    Integer _type = null;

    Integer _w = null;

    public HTableWidthProperty() {
        this(3, 0);
    }

    public HTableWidthProperty(int type, int w) {
        set_type(type);
        set_w(w);
    }

    public final Integer get_type() {
        return _type;
    }

    public final Integer get_w() {
        return _w;
    }

    /**
     * Codes outside 0–3 only raise an assertion, and only in debug builds; the value is stored
     * either way.
     */
    public final void set_type(int val) {
        if (Debug.DEBUG) {
            switch (val) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            default:
                Debug.ASSERT(false, "Invalid table width property's type...", true);
                break;
            }
        }
        _type = new Integer(val);
    }

    public final void set_w(int val) {
        _w = new Integer(val);
    }

    public final String getTypeString() {
        // Indexes W_TYPE_NAME by the type code, so a code outside that array's range throws; both
        // constructors set _type, so null comes back only if it was never set.
        return (_type == null) ? null: W_TYPE_NAME[_type.intValue()];
    }

    /**
     * Widths must match first; when both are 0 the type is ignored. Example: (type 1, w 0) equals
     * (type 3, w 0), but (type 1, w 100) does not equal (type 2, w 100).
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof HTableWidthProperty))
            return false;
        HTableWidthProperty temp = (HTableWidthProperty) obj;

        if (_w.equals(temp._w)) {
            if (_w.equals(new Integer(0))) {
                return true;
            }
            if (_type.equals(temp._type)) {
                return true;
            }
        }
        return false;
    }
}

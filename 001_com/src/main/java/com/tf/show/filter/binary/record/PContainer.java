/*
 * Container that carries an integer id, which is 0 until setId is called and is returned exactly
 * as it was set.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;

public class PContainer extends MContainer {

    private int _nId;

    public PContainer(MHeader _header) {
        super(_header);
    }

    public final void setId(int _nId) {
        this._nId = _nId;
    }

    public final int getId() {
        return _nId;
    }
}

/*
 * Container whose clone deep-copies each child, using the container clone or the atom clone
 * according to the child's header flag, and adds the copies in order under a cloned header.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;

public final class ExObjList extends MContainer {

    public ExObjList(MHeader _header) {
        super(_header);
    }

    @Override
    public final Object clone() {
        ExObjList exObjList = new ExObjList((MHeader) this.getHeader().clone());
        for (int i = 0; i < children.length; i++) {
            exObjList.addChild(children[i].getHeader().isContainer() ? (MContainer) ((MContainer) children[i]).clone() : (MAtom) ((MAtom) children[i]).clone());
        }
        return exObjList;
    }

}

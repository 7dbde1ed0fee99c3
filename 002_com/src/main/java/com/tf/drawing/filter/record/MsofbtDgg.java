/*
 * Record holding four long counters and an array of FIDCL entries, each a pair of ints, dgid and
 * cspidCur; clone copies all of them only for one record length.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

import java.lang.reflect.Array;

public final class MsofbtDgg extends MAtom {

    public long spidMax;
    public long cidcl;
    public long cspSaved;
    public long cdgSaved;
    public FIDCL[] fidcl;

    public MsofbtDgg(MHeader header) {
        super(header);
    }

    public final Object clone() {
        // A record length of 0x18 takes the field-by-field copy below; any other length returns
        // super.clone() instead.
        if (this.getRecordLength() == 0x18) {
            MsofbtDgg ret = new MsofbtDgg((MHeader) this.getHeader().clone());
            ret.spidMax = this.spidMax;
            ret.cidcl = this.cidcl;
            ret.cspSaved = this.cspSaved;
            ret.cdgSaved = this.cdgSaved;
            // The array is copied along with a copy of each FIDCL value.
            int length = Array.getLength(this.fidcl);
            ret.fidcl = new FIDCL[length];
            for (int i = 0; i < length; i++) {
                FIDCL src = this.fidcl[i];
                // Null slots stay null in the copy.
                if (src != null) {
                    ret.fidcl[i] = new FIDCL();
                    ret.fidcl[i].dgid = src.dgid;
                    ret.fidcl[i].cspidCur = src.cspidCur;
                }
            }
            return ret;
        }
        return super.clone();
    }

    /**
     * Two int fields, copied one by one by the enclosing clone.
     */
    public final static class FIDCL {
        public int dgid;
        public int cspidCur;

    }
}

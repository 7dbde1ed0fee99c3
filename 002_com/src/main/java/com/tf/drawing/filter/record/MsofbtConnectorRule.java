/*
 * Connector rule record tying a connector shape (spidC) to a start shape (spidA) and an end shape
 * (spidB), each with a connection point index (cptiA, cptiB). The getters expose these five
 * fields, and equals, hashCode and toString use them and ignore ruid.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public final class MsofbtConnectorRule extends MAtom {

    /**
     * Defaults: ruid 2, shape ids 0, point indexes -1.
     */
    public int ruid = 2;
    public int spidA = 0;
    public int spidB = 0;
    public int spidC = 0;
    public int cptiA = -1;
    public int cptiB = -1;

    public MsofbtConnectorRule() {
        super(new MHeader((short) 0, 61458, 24));
    }

    public MsofbtConnectorRule(MHeader header) {
        super(header);
    }

    public final Object clone() {
        // ruid is copied too, so the clone equals the original and keeps its ruid.
        MsofbtConnectorRule ret = new MsofbtConnectorRule((MHeader) getHeader().clone());
        ret.ruid = this.ruid;
        ret.spidA = this.spidA;
        ret.spidB = this.spidB;
        ret.spidC = this.spidC;
        ret.cptiA = this.cptiA;
        ret.cptiB = this.cptiB;
        return ret;
    }

    public final int getConnectorID() {
        return spidC;
    }

    public final int getStartObjectID() {
        return spidA;
    }

    public final int getEndObjectID() {
        return spidB;
    }

    public final int getStartConnectingIndex() {
        return cptiA;
    }

    public final int getEndConnectionIndex() {
        return cptiB;
    }

    /**
     * Two rules that differ only in ruid are equal.
     */
    public final boolean equals(Object object) {
        if (object instanceof MsofbtConnectorRule) {
            MsofbtConnectorRule rule = (MsofbtConnectorRule) object;
            return (rule.spidA == spidA && rule.spidB == spidB && rule.spidC == spidC
                    && rule.cptiA == cptiA && rule.cptiB == cptiB);
        }
        return false;
    }

    /**
     * The hash uses only the fields that equals compares, so equal rules hash the same.
     */
    public final int hashCode() {
        // For default fields (ids 0, indexes -1) the steps give 526, 16305, 505455, 15669105 and
        // finally 485742255.
        int hash = 17;
        hash = hash * 31 + cptiA;
        hash = hash * 31 + cptiB;
        hash = hash * 31 + spidA;
        hash = hash * 31 + spidB;
        hash = hash * 31 + spidC;
        return hash;
    }

    public final String toString() {
        // Lists the connector id, then the start shape and point, then the end shape and point.
        StringBuilder buff = new StringBuilder("<Connector rule>\n");
        buff.append("\t<Connector ID = ").append(spidC).append("/>\n");
        buff.append("\t<Object ID = ").append(spidA).append(" Point ID = ").append(cptiA).append("/>\n");
        buff.append("\t<Object ID = ").append(spidB).append(" Point ID = ").append(cptiB).append("/>\n");
        buff.append("</Connector rule>\n");
        return buff.toString();
    }
}

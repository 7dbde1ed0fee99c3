package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * Base of the anchor records (group, child and client anchors): a rectangle given by its
 * corners, and for client anchors the raw anchor bytes, whose form depends on the host.
 */
public abstract class MsofbtAnchor extends MAtom {

    /**
     * The four corners start at 0 until a subclass or caller sets them.
     */
    public int x1;
    public int y1;
    public int x2;
    public int y2;

    /** The anchor body as read, when the host defines its own anchor form. */
    public byte[] m_anchor;

    /** Whether the anchor belongs to a master (placeholder) shape. */
    public boolean masterShape = false;

    /**
     * m_anchor starts null and masterShape false; this constructor sets only the header.
     */
    public MsofbtAnchor(MHeader header) {
        super(header);
    }
}

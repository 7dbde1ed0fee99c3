package com.tf.cvcalc.filter.biff;

/**
 * The drawing container (OfficeArt DgContainer) of a sheet, gathered from the MSODRAWING records
 * that hold its pieces: the buffer has the length the container's header gives, and m_nOffset is
 * how far it is filled.
 */
public final class MsoDrawing {

    /** The bytes of the container, header included. */
    public final byte[] m_bMsofbtDgContainer;

    /** The count of bytes gathered so far. */
    public int m_nOffset;

    public MsoDrawing(int length) {
        // Sized once from the header's length; the container is complete when m_nOffset reaches
        // that length.
        m_bMsofbtDgContainer = new byte[length];
        m_nOffset = 0;
    }
}

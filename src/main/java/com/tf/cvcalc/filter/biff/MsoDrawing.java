package com.tf.cvcalc.filter.biff;

/**
 * The drawing container (OfficeArt DgContainer) of a sheet, gathered from its MSODRAWING records:
 * the bytes and how many of them are filled.
 */
public final class MsoDrawing {

    public final byte[] m_bMsofbtDgContainer;
    public int m_nOffset;

    /** A container of the given total length (header included). */
    public MsoDrawing(int length) {
        m_bMsofbtDgContainer = new byte[length];
        m_nOffset = 0;
    }

    /** Whether every byte of the container has been read. */
    public boolean isComplete() {
        return m_nOffset >= m_bMsofbtDgContainer.length;
    }
}

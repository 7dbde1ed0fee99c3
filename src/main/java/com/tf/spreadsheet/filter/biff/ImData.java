package com.tf.spreadsheet.filter.biff;

/**
 * Gathers the bytes of a picture (IMDATA) that continue over several records.
 */
public class ImData {

    public byte[] m_bData;
    public int m_nOffset;

    public ImData(int length) {
        m_bData = new byte[length];
    }

    /** Appends up to length bytes, as many as the picture still needs. */
    public void addByte(byte[] src, int offset, int length) {
        // Bytes past the picture size are dropped: with 10 of 12 bytes filled, adding 5 copies 2.
        int count = Math.min(length, m_bData.length - m_nOffset);
        if (count > 0) {
            System.arraycopy(src, offset, m_bData, m_nOffset, count);
            m_nOffset += count;
        }
    }
}

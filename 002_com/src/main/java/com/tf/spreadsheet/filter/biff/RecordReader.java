package com.tf.spreadsheet.filter.biff;

import com.tf.io.ISeekable;
import com.tf.spreadsheet.filter.IRecordReader;
import com.tf.spreadsheet.filter.StringReader;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class RecordReader extends StringReader implements IRecordReader {

    /** input stream */
    public InputStream m_istream;
    
    protected byte[] m_decryptSource;

    /**
     * Default constructor for subclass
     */
    public RecordReader() {
        // for subclass
    }

    /**
     * Main and Direct one.
     * @param istream Input Stream for source
     * @param bufferSize the size of reading buffer
     */
    public RecordReader(InputStream istream, int bufferSize) {
        m_istream = istream;
        m_bBuf = new byte[bufferSize];
    }

    /**
     * @return true when the data of the current record is used up, so that what follows is in
     *         the next (continue) record
     */
    public boolean isNotEOF() {
        return m_nOffset >= 4 + m_nRecordLength;
    }

    /**
     * input the record
     * 
     * @throws IOException
     */
    public final void readRecord() throws IOException {
        // The record header is 4 bytes: a little-endian type, then a little-endian data length (0
        // to 65535).
        read(m_bBuf, 0, 4); // setup the header

        m_nRecordType = (short) ((m_bBuf[0] & 0xFF) | ((m_bBuf[1] & 0xFF) << 8));
        m_nRecordLength = ((m_bBuf[2] & 0xFF) | ((m_bBuf[3] & 0xFF) << 8));
        int nread = m_nRecordLength;

        m_nOffset = 4;
        // The buffer grows only when a record does not fit. The 4 header bytes are copied over,
        // and the grown buffer is kept for later records.
        if (4 + nread > m_bBuf.length) {
            byte[] grown = new byte[4 + nread];
            System.arraycopy(m_bBuf, 0, grown, 0, 4);
            m_bBuf = grown;
        }
        read(m_bBuf, 4, nread); // setup the inner data
        
        // record type 0x0809 keeps the data as read
        if (m_decryptSource != null && m_nRecordType != 2057)
        {
            int idx = (int) (((ISeekable) m_istream).getPointer() - nread);
            if (idx < 0 || idx > m_decryptSource.length - nread) {
                throw new IOException("Record exceeds the decrypted data");
            }
            System.arraycopy(m_decryptSource, idx, m_bBuf, 4, nread);
        }
        
    }

    /**
     * read buffer.
     * 
     * @param buf - byte[]
     * @param off - offset
     * @param len - length
     * @throws IOException
     */
    private void read(byte[] buf, int off, int len) throws IOException {
        // A single read can return fewer bytes than len, so reading repeats until len bytes arrive.
        while (len > 0) {
            int n = m_istream.read(buf, off, len);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
            len -= n;
        }
    }
}

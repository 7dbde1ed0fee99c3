package com.tf.cvchart.doc.rec;

/**
 * The GELFRAME record of a chart: the drawing properties of a fill effect, which may continue over several records.
 */
public class GelFrameRec implements Cloneable {

    public byte[] m_btayData;

    public GelFrameRec() {
    }

    /** Appends the data of a continuation. */
    public final void addContinuousData(byte[] data) {
        // The first block is kept as given, not copied. Later blocks are joined at the end, so 10
        // and 6 bytes give 16. Once data is held, a null block would fail on data.length.
        if (m_btayData == null) {
            m_btayData = data;
        } else {
            byte[] all = new byte[m_btayData.length + data.length];
            System.arraycopy(m_btayData, 0, all, 0, m_btayData.length);
            System.arraycopy(data, 0, all, m_btayData.length, data.length);
            m_btayData = all;
        }
    }

    /**
     * The clone shares the array until one copy appends, which builds a new array for that copy
     * only.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}

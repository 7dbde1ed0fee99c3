package com.tf.thinkdroid.pdf.pdf;

/**
 * The context states of an MQ arithmetic decoder: for each context, the probability state index
 * and the more probable symbol, packed as (index << 1) | mps.
 */
final class JArithmeticDecoderStats {

    final byte[] cxTab;

    JArithmeticDecoderStats(int contextSize) {
        cxTab = new byte[contextSize];
    }

    final void reset() {
        java.util.Arrays.fill(cxTab, (byte) 0);
    }

    final void setEntry(int cx, int i, int mps) {
        // Packs the state index above the MPS bit, so index 5 with MPS 1 gives 11. The index must
        // fit in seven bits to stay in the byte.
        cxTab[cx] = (byte) ((i << 1) + mps);
    }

    final JArithmeticDecoderStats copy() {
        JArithmeticDecoderStats stats = new JArithmeticDecoderStats(cxTab.length);
        System.arraycopy(cxTab, 0, stats.cxTab, 0, cxTab.length);
        return stats;
    }
}

/*
 * Fills a 256-entry byte-to-Unicode table once, when the class loads. OutlineItem.decodeTextString
 * looks bytes up in it and keeps the raw byte wherever the entry is 0.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * The PDFDocEncoding of text strings: the Unicode value of each byte, 0 where a byte has none.
 */
public final class PDFDocEncoding {

    public static final int[] enc = new int[256];

    static {
        enc['\t'] = '\t';
        enc['\n'] = '\n';
        enc['\f'] = '\f';
        enc['\r'] = '\r';
        int[] accents = {0x02d8, 0x02c7, 0x02c6, 0x02d9, 0x02dd, 0x02db, 0x02da, 0x02dc};
        for (int i = 0; i < 8; ++i) {
            enc[0x18 + i] = accents[i];
        }
        for (int i = 0x20; i < 0x7f; ++i) {
            enc[i] = i;
        }
        int[] high = {
            0x2022, 0x2020, 0x2021, 0x2026, 0x2014, 0x2013, 0x0192, 0x2044,
            0x2039, 0x203a, 0x2212, 0x2030, 0x201e, 0x201c, 0x201d, 0x2018,
            0x2019, 0x201a, 0x2122, 0xfb01, 0xfb02, 0x0141, 0x0152, 0x0160,
            0x0178, 0x017d, 0x0131, 0x0142, 0x0153, 0x0161, 0x017e, 0x0000,
            0x20ac
        };
        // high has 33 entries, covering 0x80 through 0xa0; its 0 entry leaves that byte unmapped.
        for (int i = 0; i < high.length; ++i) {
            enc[0x80 + i] = high[i];
        }
        for (int i = 0xa1; i < 0x100; ++i) {
            enc[i] = i;
        }
        // This runs after the loop above, which had mapped 0xad to itself.
        enc[0xad] = 0;
    }

    private PDFDocEncoding() {
    }
}

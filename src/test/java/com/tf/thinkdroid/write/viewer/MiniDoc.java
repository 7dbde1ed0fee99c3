package com.tf.thinkdroid.write.viewer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Writes a minimal Word 97 binary document ([MS-DOC], nFib 0x00C1) of plain paragraphs: one
 * compressed (8-bit) piece, one CHPX and one PAPX page, a stylesheet with the Normal style, one
 * section, one font and a Dop, in a compound file made with POI's POIFS.
 */
final class MiniDoc {
    private static final int FC_TEXT = 0x400;

    private MiniDoc() {
    }

    static void write(File file, String... paragraphs) throws Exception {
        StringBuilder text = new StringBuilder();
        for (String p : paragraphs) {
            text.append(p).append('\r');
        }
        int ccp = text.length();
        ByteBuffer word = buffer(0xC00);
        ByteBuffer table = buffer(0x400);

        // FibBase, csw 14 + FibRgW97, cslw 22 + FibRgLw97, cbRgFcLcb 0x5D + FibRgFcLcb97, cswNew 0
        word.putShort(0, (short) 0xA5EC).putShort(2, (short) 0x00C1).putShort(6, (short) 0x0409)
                .putShort(10, (short) 0x1200) // fWhichTblStm, fExtChar
                .putShort(12, (short) 0x00BF).putShort(32, (short) 14).putShort(62, (short) 22)
                .putShort(152, (short) 0x5D);
        word.putInt(64, word.capacity()).putInt(76, ccp); // cbMac, ccpText
        word.position(FC_TEXT);
        word.put(text.toString().getBytes(StandardCharsets.ISO_8859_1));

        // CHPX FKP (page 3): one run with no Chpx (default character properties)
        int chpx = 0x600;
        word.putInt(chpx, FC_TEXT).putInt(chpx + 4, FC_TEXT + ccp).put(chpx + 511, (byte) 1);
        // PAPX FKP (page 4): one BX per paragraph, all pointing to a PapxInFkp of istd 0
        int papx = 0x800;
        int n = paragraphs.length;
        int fc = FC_TEXT;
        word.putInt(papx, fc);
        for (int i = 0; i < n; i++) {
            fc += paragraphs[i].length() + 1;
            word.putInt(papx + 4 * (i + 1), fc);
            word.put(papx + 4 * (n + 1) + 13 * i, (byte) (0x1F0 / 2));
        }
        word.put(papx + 0x1F0, (byte) 0).put(papx + 0x1F1, (byte) 1); // cb 0, cb' 1, istd 0
        word.put(papx + 511, (byte) n);
        // SEPX: page width and height
        int sepx = 0xA00;
        word.putShort(sepx, (short) 8).putShort(sepx + 2, (short) 0xB01F).putShort(sepx + 4, (short) 12240)
                .putShort(sepx + 6, (short) 0xB020).putShort(sepx + 8, (short) 15840);

        // STSH: Stshi of 18 bytes, then 15 STDs of which only istd 0 (Normal) is not empty
        int at = table.position();
        table.putShort((short) 18).putShort((short) 15).putShort((short) 10).putShort((short) 1)
                .putShort((short) 0x5B).putShort((short) 15).putShort((short) 0)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0);
        String normal = "Normal";
        short cbStd = (short) (10 + 2 + 2 * normal.length() + 2 + 4 + 2);
        table.putShort(cbStd);
        table.putShort((short) 0).putShort((short) 0xFFF1).putShort((short) 0x0002) // sti, stk/istdBase, cupx/istdNext
                .putShort(cbStd).putShort((short) 0); // bchUpe, grfstd
        table.putShort((short) normal.length());
        for (char c : normal.toCharArray()) {
            table.putShort((short) c);
        }
        table.putShort((short) 0);
        table.putShort((short) 2).putShort((short) 0).putShort((short) 0); // UpxPapx (istd 0), UpxChpx
        for (int i = 1; i < 15; i++) {
            table.putShort((short) 0);
        }
        fcLcb(word, 0xA2, at, table.position() - at);

        // PlcfSed: one section over all the text
        at = table.position();
        table.putInt(0).putInt(ccp).putShort((short) 0).putInt(sepx).putShort((short) 0).putInt(-1);
        fcLcb(word, 0xCA, at, table.position() - at);
        // PlcBteChpx and PlcBtePapx
        at = table.position();
        table.putInt(FC_TEXT).putInt(FC_TEXT + ccp).putInt(chpx / 512);
        fcLcb(word, 0xFA, at, 12);
        at = table.position();
        table.putInt(FC_TEXT).putInt(FC_TEXT + ccp).putInt(papx / 512);
        fcLcb(word, 0x102, at, 12);

        // SttbfFfn: one FFN, Times New Roman
        at = table.position();
        String font = "Times New Roman";
        table.putShort((short) 1).putShort((short) 0);
        table.put((byte) (39 + 2 * font.length() + 2)).put((byte) 0x16).putShort((short) 400);
        table.position(table.position() + 1 + 1 + 10 + 24); // chs, ixchSzAlt, panose, fs
        for (char c : font.toCharArray()) {
            table.putShort((short) c);
        }
        table.putShort((short) 0);
        fcLcb(word, 0x112, at, table.position() - at);

        // Dop97 (500 bytes): default tab stop of half an inch
        at = table.position();
        table.putShort(at + 10, (short) 720);
        table.position(at + 500);
        fcLcb(word, 0x192, at, 500);

        // Clx: a Pcdt holding a PlcPcd of one compressed piece
        at = table.position();
        table.put((byte) 2).putInt(16).putInt(0).putInt(ccp)
                .putShort((short) 0).putInt(0x40000000 | (FC_TEXT * 2)).putShort((short) 0);
        fcLcb(word, 0x1A2, at, table.position() - at);

        try (POIFSFileSystem fs = new POIFSFileSystem(); OutputStream out = new FileOutputStream(file)) {
            fs.createDocument(new java.io.ByteArrayInputStream(word.array()), "WordDocument");
            fs.createDocument(new java.io.ByteArrayInputStream(table.array(), 0, table.position()), "1Table");
            fs.writeFilesystem(out);
        }
    }

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static void fcLcb(ByteBuffer fib, int offset, int fc, int lcb) {
        fib.putInt(offset, fc).putInt(offset + 4, lcb);
    }
}

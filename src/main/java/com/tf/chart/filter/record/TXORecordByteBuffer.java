package com.tf.chart.filter.record;

import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.text.Strun;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Builds the BIFF8 bytes of a text box's text: the TXO record (0x01B6), then a CONTINUE record
 * with the text and a CONTINUE record with the formatting runs. The bytes are whole records,
 * headers included, ready to be written to the stream.
 */
public class TXORecordByteBuffer {

    public static final short TXO = 0x01B6;
    public static final short CONTINUE = 0x003C;

    /** The most characters of 16-bit text one CONTINUE record holds (8224 bytes less the flag). */
    private static final int MAX_CHARS_PER_RECORD = 4111;

    private final CVTextObject textObject;

    public TXORecordByteBuffer(CVTextObject textObject) {
        this.textObject = textObject;
    }

    /**
     * @return the TXO record and, when the box has text, its text and run CONTINUE records
     */
    public byte[] getRecordBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String text = textObject.getText();
        // A null text is written like an empty one: the TXO record only, with no CONTINUE records.
        if (text == null) {
            text = "";
        }
        // Runs are collected only for non-empty text; empty text writes a run byte count of 0.
        int[][] runs = text.length() > 0 ? collectRuns(text.length()) : new int[0][];

        // TXO: grbit, rotation, 6 reserved bytes, text length, run bytes, 4 reserved bytes.
        ByteArrayOutputStream txo = new ByteArrayOutputStream();
        writeShort(txo, textObject.getGrbit());
        writeShort(txo, textObject.getRotation());
        txo.write(new byte[6]);
        writeShort(txo, text.length());
        // Each run takes 8 bytes, e.g. 3 runs give 24.
        writeShort(txo, runs.length * 8);
        txo.write(new byte[4]);
        writeRecord(out, TXO, txo.toByteArray());

        if (text.length() > 0) {
            // The text goes as 16-bit characters, each CONTINUE record starting with its flag.
            for (int start = 0; start < text.length(); start += MAX_CHARS_PER_RECORD) {
                // 4111 characters take 1 flag byte plus 8222 bytes, within the 8224 a record
                // holds; e.g. 5000 characters go as 4111 and 889.
                int end = Math.min(text.length(), start + MAX_CHARS_PER_RECORD);
                ByteArrayOutputStream chars = new ByteArrayOutputStream();
                // Flag 1 marks 16-bit characters; each text CONTINUE record repeats it.
                chars.write(1);
                for (int i = start; i < end; i++) {
                    writeShort(chars, text.charAt(i));
                }
                writeRecord(out, CONTINUE, chars.toByteArray());
            }

            // Each run: first character, font index, 4 reserved bytes.
            ByteArrayOutputStream runBytes = new ByteArrayOutputStream();
            for (int[] run : runs) {
                writeShort(runBytes, run[0]);
                writeShort(runBytes, run[1]);
                runBytes.write(new byte[4]);
            }
            // All runs go in a single CONTINUE record after the text.
            writeRecord(out, CONTINUE, runBytes.toByteArray());
        }
        return out.toByteArray();
    }

    /**
     * The runs as (first character, font index) pairs, ending with the closing run at the text
     * length that the format requires; a text without runs gets one run of the default font.
     */
    private int[][] collectRuns(int textLength) {
        Strun[] struns = textObject.getStruns();
        java.util.List<int[]> list = new java.util.ArrayList<int[]>();
        if (struns != null) {
            for (Strun strun : struns) {
                // Runs starting at or past the end of the text are dropped.
                if (strun != null && strun.m_sRunStart < textLength) {
                    list.add(new int[] { strun.m_sRunStart, strun.m_sFontIndex });
                }
            }
        }
        // The first run must start at 0; if none does, a run of font 0 is put first.
        if (list.isEmpty() || list.get(0)[0] != 0) {
            list.add(0, new int[] { 0, 0 });
        }
        // A closing run sits at the text length, e.g. a text of 10 with a run at 3 in font 5 gives
        // (0,0), (3,5), (10,0).
        list.add(new int[] { textLength, 0 });
        return list.toArray(new int[list.size()][]);
    }

    private static void writeRecord(ByteArrayOutputStream out, short type, byte[] data) throws IOException {
        writeShort(out, type);
        writeShort(out, data.length);
        out.write(data);
    }

    /**
     * Little-endian; only the low 16 bits of value are kept.
     */
    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }
}

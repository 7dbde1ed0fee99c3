/*
 * Collects a run of consecutive BIFF drawing records from a RecordReader into an
 * MSODrawingContainer, then turns the collected Escher bytes into shapes. Each record is grouped
 * with the CONTINUE records that follow it, and each group is handled by its type. Drawing
 * payloads are appended as subrecord bytes, type 93 records become ObjData keyed by object id, and
 * type 438 records become CVTextObjects stored under the container's most recent object id.
 * readDrawingContainerRecord must start with the reader on a type 236 record, and it leaves the
 * reader on the first record outside the drawing set. convertDrawingContainer then walks the
 * accumulated subrecord bytes with DFConverter, using EscherRecordHelper as the callback.
 */
package com.tf.cvchart.filter;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.MSODrawingContainer;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.filter.DFConverter;
import com.tf.io.LittleEndian;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.ObjData;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.filter.FormatManager;
import com.tf.spreadsheet.filter.biff.CVObjParser;
import com.tf.spreadsheet.filter.biff.RecordReader;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

final class EscherContainerHelper {
    private EscherContainerHelper.RecordStreamAdapter recordStreamAdapter;

    public static MSODrawingContainer createDrawingContainer(
        IDrawingGroupContainer drawingGroupContainer, byte[] container) {
        // The length is read as an unsigned little-endian 32-bit value at offset 8, and the
        // capacity is that length plus 8. The limit is Integer.MAX_VALUE minus 8, so the int cast
        // below cannot overflow. For example, a length of 100 gives a capacity of 108.
        long len = LittleEndian.getUInt(container, 8);
        if (len > 2147483639L) {
            throw new RuntimeException(
                "Escher conatiner \uc758 \uae38\uc774\uac00 \uc720\ud6a8\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
        } else {
            return new MSODrawingContainer(drawingGroupContainer,
                (int) (len + 8L));
        }
    }

    public static void convertDrawingContainer(DocumentSession workbookHandle,
        IDrawingContainer drawingContainer, MSODrawingContainer _ddc)
        throws IOException {
        // EscherRecordHelper supplies the shape, bounds and text callbacks that DFConverter calls
        // while it walks the subrecords.
        EscherRecordHelper treeConverter = new EscherRecordHelper(
            workbookHandle, drawingContainer, _ddc);
        DFConverter dfConverter = new DFConverter(treeConverter);
        byte[] subrecord = _ddc.getSubrecordBytes();
        dfConverter.convertDgContainer(subrecord, _ddc, false);
    }

    /**
     * Holds one leading record plus its CONTINUE records, one little-endian buffer each and in
     * stream order. Index 0 is the leading record.
     */
    public static final class BIFFRecordAggregate implements Iterable<ByteBuffer> {
        private int recordType;
        private List<ByteBuffer> recordByteBuffers = new ArrayList();

        public BIFFRecordAggregate(EscherContainerHelper.RecordStreamAdapter recordStreamAdapter) {
            this.recordType = recordStreamAdapter.adaptee.m_nRecordType;
            this.addRecordByteBuffer(recordStreamAdapter);
        }

        public final int getRecordType() {
            return this.recordType;
        }

        public final ByteBuffer getRecordByteBuffer(int pos) {
            // Returns null for a position past the last buffer, which lets the callers treat
            // missing CONTINUE records as absent data.
            return this.recordByteBuffers.size() - 1 < pos ? null : this.recordByteBuffers.get(pos);
        }

        public final void addRecordByteBuffer(EscherContainerHelper.RecordStreamAdapter recordStreamAdapter) {
            // The copy covers the 4-byte BIFF header plus the record payload, clamped to the
            // reader's buffer size and floored at 0. A record length of 20 with a 1024-byte buffer
            // copies 24 bytes. The copy is taken before the next readRecord call.
            byte[] recordBytes = new byte[Math.max(0, Math.min(recordStreamAdapter.adaptee.m_nRecordLength + 4,
                recordStreamAdapter.adaptee.m_bBuf.length))];
            System.arraycopy(recordStreamAdapter.adaptee.m_bBuf, 0, recordBytes, 0, recordBytes.length);
            ByteBuffer byteBuffer = ByteBuffer.wrap(recordBytes);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            this.recordByteBuffers.add(byteBuffer);
        }

        public final Iterator<ByteBuffer> iterator() {
            return this.recordByteBuffers.iterator();
        }
    }

    public EscherContainerHelper(RecordReader recordReader) {
        this.recordStreamAdapter = new EscherContainerHelper.RecordStreamAdapter(recordReader);
    }

    public final void readDrawingContainerRecord(MSODrawingContainer _ddc) throws IOException {
        // Only the first record is checked. The loop in createBIFFRecordAggregates accepts types
        // 93, 438 and 60 as well.
        assert this.recordStreamAdapter.adaptee.m_nRecordType == 236 : "First record must be a MSODRAWING record.";

        for (EscherContainerHelper.BIFFRecordAggregate recordAggregate : this.createBIFFRecordAggregates()) {
            switch (recordAggregate.getRecordType()) {
                case 93:
                    ByteBuffer objb = recordAggregate.getRecordByteBuffer(0);
                    // 26 bytes is the last offset read below: 8 + three shorts (6) + 12 skipped.
                    // At exactly 26 bytes, gbyData is empty.
                    if (objb == null || objb.limit() < 26) {
                        break;
                    }
                    // Offset 8 skips the 4-byte BIFF header and 4 further bytes before the object
                    // type.
                    objb.position(8);
                    short objbObjType = objb.getShort();
                    // Only the low 10 bits form the object id. For example, 0x0405 gives 5.
                    int objID = objb.getShort() & 1023;
                    short objd = objb.getShort();
                    objb.position(objb.position() + 12);
                    byte[] gbyData = new byte[objb.remaining()];
                    objb.get(gbyData, 0, gbyData.length);
                    CVObjParser parser = new CVObjParser(gbyData, (com.tf.spreadsheet.filter.biff.CVFormulaImporter) null);
                    String oleId = parser.m_oleId;
                    _ddc.putRecentGraphicObject(objID, new ObjData(objbObjType, objd, gbyData));
                    break;
                case 236:
                    parseMSODRAWING(recordAggregate, _ddc);
                    break;
                case 438:
                    parseTXO(recordAggregate, _ddc);
                    break;
                default:
                    TFLog.trace(TFLog.Category.CALC, String.format("unknown record type: %X", recordAggregate.getRecordType()));
            }
        }

    }

    /**
     * Gathers records while the reader stays on types 236, 93, 438 or 60. A CONTINUE that arrives
     * before any leading record is dropped. For example, the sequence 236, 60, 438, 60, 60, 10
     * gives two aggregates, [236+60] and [438+60+60], and the reader is left on record 10.
     */
    private List<EscherContainerHelper.BIFFRecordAggregate> createBIFFRecordAggregates() throws IOException {
        List<EscherContainerHelper.BIFFRecordAggregate> list = new ArrayList();
        EscherContainerHelper.BIFFRecordAggregate aggregate = null;

        while(true) {
            int recordType = this.recordStreamAdapter.adaptee.m_nRecordType;
            boolean isDrawingRecord = recordType == 236 || recordType == 93 || recordType == 438 || recordType == 60;
            if (!isDrawingRecord) {
                break;
            }

            // CONTINUE records (60) extend the current aggregate
            boolean isContinue = this.recordStreamAdapter.adaptee.m_nRecordType == 60;

            if (isContinue) {
                if (aggregate != null) {
                    aggregate.addRecordByteBuffer(this.recordStreamAdapter);
                }
            } else {
                if (aggregate != null) {
                    list.add(aggregate);
                }

                aggregate = new EscherContainerHelper.BIFFRecordAggregate(this.recordStreamAdapter);
            }

            this.recordStreamAdapter.adaptee.readRecord();
        }

        // The last open aggregate has no following leading record to flush it, so it is added
        // here.
        if (aggregate != null) {
            list.add(aggregate);
        }
        return list;
    }

    private static void parseMSODRAWING(EscherContainerHelper.BIFFRecordAggregate aggregate, MSODrawingContainer _ddc) {
        Iterator iterator = aggregate.iterator();

        while(iterator.hasNext()) {
            ByteBuffer byteBuffer = (ByteBuffer)iterator.next();
            byte[] bytes = byteBuffer.array();
            // The first 4 bytes of every buffer, continuations included, are the BIFF header. Only
            // the payloads are concatenated, in order.
            _ddc.addSubrecordBytes(bytes, 4, bytes.length - 4);
        }

    }

    private static void parseTXO(EscherContainerHelper.BIFFRecordAggregate aggregate, MSODrawingContainer _ddc) {
        ByteBuffer byteBuffer = aggregate.getRecordByteBuffer(0);
        // 18 bytes covers the header (4), option, rotation, 6 skipped bytes, the character count
        // and the run byte count.
        if (byteBuffer == null || byteBuffer.limit() < 18) {
            return;
        }
        byteBuffer.position(4);
        short option = byteBuffer.getShort();
        short rot = byteBuffer.getShort();
        byteBuffer.position(byteBuffer.position() + 6);
        int cchText = byteBuffer.getShort() & 0xFFFF;
        // The run byte count is divided by 8 because each run takes 8 bytes. For example, 24 bytes
        // gives 3 runs.
        short cbStruns = (short)((byteBuffer.getShort() & 0xFFFF) / 8);
        FormatManager fm = new FormatManager(false);
        // Bits 1 to 3 give the horizontal alignment, bits 4 to 6 the vertical alignment, and bit 9
        // the lock. For example, option 0x0226 gives horizontal 3, vertical 2 and locked.
        int horiAlign = fm.getTextHAlignment((option & 14) >> 1);
        int vertAlign = fm.getTextVAlignment((option & 112) >> 4);
        boolean lock = (option & 512) >> 9 == 1;
        CVTextObject textObject = new CVTextObject();
        textObject.setRotation(rot);
        textObject.setAlcH(horiAlign);
        textObject.setAlcV(vertAlign);
        textObject.setLock(lock);
        ByteBuffer textBuffer = aggregate.getRecordByteBuffer(1);
        // The characters come from the second buffer (the first CONTINUE), and the formatting runs
        // come from the third.
        if (cchText != 0 && textBuffer != null && textBuffer.limit() > 4) {
            byteBuffer = textBuffer;
            byteBuffer.position(4);
            byte flag = byteBuffer.get();
            BitSet bitSet = new BitSet();

            for(int i = 0; i < 8; ++i) {
                if (((int)Math.pow(2.0D, (double)(i % 8)) & flag) > 0) {
                    bitSet.set(i);
                }
            }

            // bit 0 set means the text is stored as 16-bit characters
            boolean compressed = true;

            if (bitSet.get(0)) {
                compressed = false;
            }

            int charSize = compressed ? 1 : 2;
            StringBuilder builder = new StringBuilder(Math.min(cchText, byteBuffer.remaining() / charSize));

            // Reading stops after cchText characters or when the buffer runs out, so truncated
            // data yields a shorter string instead of an exception. Compressed characters are
            // single bytes widened without sign; the others are little-endian 16-bit chars.
            for(  ; cchText != 0 && byteBuffer.remaining() >= charSize; --cchText) {
                char ch = compressed ? (char)(byteBuffer.get() & 0xFF) : byteBuffer.getChar();
                builder.append(ch);
            }

            textObject.setText(builder.toString());
            byteBuffer = aggregate.getRecordByteBuffer(2);
            int runCount = 0;
            if (byteBuffer != null && byteBuffer.limit() >= 4) {
                byteBuffer.position(4);
                // The run count is capped by the bytes actually present. For example, 3 declared
                // runs with only 20 payload bytes yield 2. Without a third buffer, the array is
                // empty.
                runCount = Math.min(cbStruns, byteBuffer.remaining() / 8);
            }
            Strun[] structs = new Strun[runCount];

            for(int i = 0; i < structs.length; ++i) {
                short ich = byteBuffer.getShort();
                short ifnt = byteBuffer.getShort();
                byteBuffer.position(byteBuffer.position() + 4);
                // font index 4 is not used, so higher indices are shifted down
                if (ifnt > 4) {
                    ifnt = (short)(ifnt - 1);
                }

                structs[i] = new Strun(ich, ifnt);
            }

            textObject.setStruns(structs);
        }

        // The text object is stored even when cchText is 0, so the alignment, rotation and lock
        // still reach the shape.
        int objid = _ddc.getRecentOBJID();
        _ddc.getObjectMap().putTextObject(objid, textObject);
    }

    /**
     * Wraps the reader so the nested classes can read its current record type, length and buffer.
     */
    public static final class RecordStreamAdapter {
        RecordReader adaptee;

        public RecordStreamAdapter(RecordReader recordReader) {
            this.adaptee = recordReader;
        }
    }
}

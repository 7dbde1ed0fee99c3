/*
 * Parses a little-endian stream of drawing records into a tree of MRecord objects. Each record
 * starts with an 8-byte header giving version, type and body length. createRecord picks a builder
 * by the header type, and each builder consumes exactly that record's body from _stream.
 * Containers recurse through createContainer until their declared length is used up. Picture
 * records are not copied into memory: they become partial views of streamSrc, and the stream seeks
 * past them, so the stream's pointer must match offsets in streamSrc.
 */
package com.tf.drawing.filter;

import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.common.filter.crypto.OpenXMLDecryptHandler;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.drawing.filter.record.MsofbtBlipMeta;
import com.tf.drawing.filter.record.MsofbtChildAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtConnectorRule;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.drawing.filter.record.MsofbtSplitMenuColors;
import com.tf.io.ISeekable;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.MSPartialRoBinary;
import com.seltatec.io.RoBinary;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class RecordReader {
    /**
     * Shared read cursor for every builder; each one leaves it at the start of the next record.
     */
    protected InputStream _stream;
    /**
     * Random-access source that blip records slice by the offsets taken from _stream's pointer.
     */
    protected RoBinary streamSrc;
    /**
     * Passed on to the option and picture records when they are built.
     */
    protected DocumentSession session;

    public RecordReader(InputStream inputStream, RoBinary ds, DocumentSession session) {
        _stream = inputStream;
        streamSrc = ds;
        this.session = session;
    }

    public final MContainer getContainer() throws IOException {
        // Reads and builds one whole record subtree; the cast throws ClassCastException if the
        // next record is not built as an MContainer.
        return (MContainer) createRecord(readHeader());
    }

    public final MRecord getRecord() throws IOException {
        return createRecord(readHeader());
    }

    public final MRecord getRecord(int count) throws IOException {
        byte[] buf = new byte[8];
        
        // Takes the 8 header bytes in one call and decrypts them before parsing, unlike
        // readHeader, which reads plain bytes.
        _stream.read(buf);
        
        buf = OpenXMLDecryptHandler.getActiveDecryptHandler().decrypt(buf, 0);
        
        // Version sits in bytes 0–1 and type in bytes 2–3, both low byte first.
        int version = (int) read2Int(buf, 0);
        int type = (int) read2Int(buf, 2);

        int ch0 = (buf[4] & 0xff);
        int ch1 = (buf[5] & 0xff);
        int ch2 = (buf[6] & 0xff);
        int ch3 = (buf[7] & 0xff);
        // Assembles the length low byte first, so the bytes 10 00 00 00 give 16.
        int length = (int) (((long) (ch3 << 24) + (ch2 << 16) + (ch1 << 8) + (ch0 << 0)));

        MHeader header = new MHeader(version, type, length);
        return createRecord(header);
    }

    protected final MHeader readHeader() throws IOException {
        // Fields are read in header order, 2 + 2 + 4 bytes, which gives the 8 that createContainer
        // adds per child.
        int version = readUInt2();
        int type = readUInt2();
        long length = readUInt4();
        return new MHeader(version, type, length);
    }

    protected final MAtom createAtom(MHeader atomHeader) {
        MAtom atom = new MAtom(atomHeader);
        try {
            // The body length sets how many single bytes are read; each byte is stored unsigned,
            // as 0..255, in an int slot.
            int count = (int) atom.getRecordLength();
            int[] data = new int[count];
            for (int i = 0; i < count; ++i) {
                data[i] = readUByte();
            }
            // Assigned only after the loop completes, so a read failure leaves data unset while
            // the header is still returned.
            atom.data = data;
        } catch (Exception ex) {
        	TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);
            if (Debug.isDebug()) {
                Debug.println("RecordReader", "_stream is of " + _stream.getClass());
                ex.printStackTrace();
            }
        }

        return atom;
    }

    protected final void createContainer(MContainer container) throws IOException {
        long count = 0;
        long contLength = container.getRecordLength();
        // Counts header plus body bytes of each child until the container's declared length is
        // reached. For example, a length of 40 with children of body lengths 16 and 8 gives 24,
        // then 40, and the loop stops.
        while (count < contLength) {
            // createRecord consumes the child's full body, including grandchildren, so the stream
            // is at the next sibling afterwards.
            MRecord rec = createRecord(readHeader());

            count += (8 + rec.getRecordLength());
            container.addChild(rec);
        }
    }

    protected MRecord createRecord(MHeader header) throws IOException {
        MRecord retval = null;

        // Dispatches on the header type; types with no case here become containers or raw atoms
        // according to header.isContainer().
        switch (header.getType()) {
        case 61726:
            retval = createSplitMenuColors(header);
            break;
        case 61446:
            retval = createMsofbtDgg(header);
            break;
        case 61469:
        case 61470:
        case 61471:
            retval = createMsofbtBlip(header);
            break;
        case 61466:
        case 61467:
        case 61468:
            retval = createMsofbtBlipMeta(header);
            break;
        case 61456:
            retval = createMsofbtClientAnchor(header);
            break;
        case 61455:
            retval = createMsofbtChildAnchor(header);
            break;
        case 61448:
            retval = createMsofbtDg(header);
            break;
        case 61449:
            retval = createMsofbtSpgr(header);
            break;
        case 61450:
            retval = createMsofbtSp(header);
            break;
        case 61451:
            retval = createMsofbtOPT(header);
            break;
        case 4096:
            // Type 4096 is always built as a container, whatever isContainer reports.
            retval = new MContainer(header);
            break;
        case 61447:
            retval = createMsofbtBSE(header);
            break;
        case 61458:
            retval = createMsofbtConnectorRule(header);
            break;
        case 61730:
        	retval = createMsofbtExOPT(header);
        	break;
        default:
            if (header.isContainer()) {
                retval = new MContainer(header);
            } else {           
                retval = createAtom(header);
            }
            break;
        }

        if (retval instanceof MContainer) {
            // Children are read right after the container is built, because its body is made of
            // them; setChildren runs only once all of them are attached.
            createContainer((MContainer) retval);
            ((MContainer) retval).setChildren();
        }

        return retval;
    }

    protected final MsofbtDgg createMsofbtDgg(MHeader header) {
        MsofbtDgg dgg = new MsofbtDgg(header);

        try {
            // Reads four 4-byte values, 16 bytes in all, before the variable part.
            dgg.spidMax = readUInt4();
            dgg.cidcl = readUInt4();
            dgg.cspSaved = readUInt4();
            dgg.cdgSaved = readUInt4();

            // The entry count is cidcl minus one. For example, cidcl 3 gives 2 entries of 8 bytes
            // each.
            int dgRecordLen = (int) dgg.cidcl - 1;
            dgg.fidcl = new MsofbtDgg.FIDCL[dgRecordLen];
            for (int i = 0; i < dgRecordLen; ++i) {
                dgg.fidcl[i] = new MsofbtDgg.FIDCL();
                dgg.fidcl[i].dgid = (int) readUInt4();
                dgg.fidcl[i].cspidCur = (int) readUInt4();
            }
        } catch (Exception ex) {
        	TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);
        }
        return dgg;
    }

    protected final MsofbtSplitMenuColors createSplitMenuColors(MHeader header) {
        MsofbtSplitMenuColors splm = new MsofbtSplitMenuColors(header);

        try {
            // Four 4-byte colour values in fixed order, 16 bytes.
            splm.fillColor = readUInt4();
            splm.lineColor = readUInt4();
            splm.shadowColor = readUInt4();
            splm._3dColor = readUInt4();
        } catch (Exception ex) {
        	TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);
        }
        return splm;
    }

    protected final MsofbtSp createMsofbtSp(MHeader header) {
        MsofbtSp sp = new MsofbtSp(header);

        try {
            // Reads shape id and flag word, 8 bytes, in that order.
            sp.spid = readUInt4();
            sp.grfPersistent = readUInt4();
        } catch (Exception ex) {
        	TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);
        }

        return sp;
    }

    protected MsofbtOPT createMsofbtOPT(MHeader header) {
        MsofbtOPT opt = new MsofbtOPT(header, session);
        int count = (int) opt.getRecordLength();

        // Unlike createAtom, the array is set before reading, so a failed read keeps a partly
        // filled array and setChildren still runs over it.
        opt.data = new int[count];
        int i = 0;
        try {
            for (i = 0; i < count; ++i) {
                opt.data[i] = readUByte();
            }
        } catch (Exception ex) {
        	TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);
        }

        // Parses the raw bytes collected above; it must follow the read loop.
        opt.setChildren();

        return opt;
    }

    protected MsofbtExOPT createMsofbtExOPT(MHeader header) {
        MsofbtExOPT opt = new MsofbtExOPT(header, session);
        int count = (int) opt.getRecordLength();

        // Same steps as createMsofbtOPT, but it builds the ExOPT record type.
        opt.data = new int[count];
        int i = 0;
        try {
            for (i = 0; i < count; ++i) {
                opt.data[i] = readUByte();
            }
        } catch (Exception ex) {
        	TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);
        }

        opt.setChildren();

        return opt;
    }

    protected final MsofbtDg createMsofbtDg(MHeader header) {
        MsofbtDg dg = new MsofbtDg(header);

        try {
            // Reads two 4-byte counters, 8 bytes.
            dg.csp = readUInt4();
            dg.spidCur = readUInt4();
        } catch (Exception ex) {
        	TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);
        }

        return dg;
    }

    protected final MsofbtSpgr createMsofbtSpgr(MHeader header) {
        MsofbtSpgr spgr = new MsofbtSpgr(header);

        try {
            // The whole body is taken as raw anchor bytes in one read call, sized by the header
            // length.
            spgr.m_anchor = new byte[(int) spgr.getRecordLength()];
            _stream.read(spgr.m_anchor);
        } catch (Exception ex) {
        	TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);
        }

        return spgr;
    }

    protected final MsofbtChildAnchor createMsofbtChildAnchor(MHeader header) {
        MsofbtChildAnchor child = new MsofbtChildAnchor(header);

        try {
            // Same raw-byte read as the group and client anchors.
            child.m_anchor = new byte[(int) child.getRecordLength()];
            _stream.read(child.m_anchor);
        } catch (Exception ex) {
        	TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);
        }

        return child;
    }

    protected final MsofbtClientAnchor createMsofbtClientAnchor(MHeader header) {
        MsofbtClientAnchor client = new MsofbtClientAnchor(header);

        try {
            // Raw anchor bytes, sized by the header length.
            client.m_anchor = new byte[(int) client.getRecordLength()];
            _stream.read(client.m_anchor);
        } catch (Exception ex) {
        	TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);
        }

        return client;
    }

    protected final MsofbtConnectorRule createMsofbtConnectorRule(MHeader header) {
        MsofbtConnectorRule rule = new MsofbtConnectorRule(header);

        try {
            // Six signed 4-byte values, 24 bytes, in the order written.
            rule.ruid = readSInt4();
            rule.spidA = readSInt4();
            rule.spidB = readSInt4();
            rule.spidC = readSInt4();
            rule.cptiA = readSInt4();
            rule.cptiB = readSInt4();
        } catch (Exception ex) {
        	TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);
        }

        return rule;
    }

    protected final MsofbtBSE createMsofbtBSE(MHeader header) {
        MsofbtBSE bse = new MsofbtBSE(header);

        try {
            // Fixed fields are read in stored order; rgbUid is filled to its existing array
            // length.
            bse.btWin32 = readUByte();
            bse.btMacOS = readUByte();
            readByteArray(bse.rgbUid);
            bse.tag = readSInt2();
            bse.size = readUInt4();
            bse.cRef = readUInt4();
            bse.foDelay = readUInt4();
            bse.usage = readUByte();
            bse.cbName = readUByte();
            bse.unused2 = readUByte();
            bse.unused3 = readUByte();

            // the blip record follows only when the BSE is longer than its fixed 36-byte part
            if (header.getLength() != 36) {
                // Types 2, 3 and 4 go to the metafile picture builder, and any other value goes to
                // the plain picture builder; each builder reads its own nested header first.
                switch (bse.btWin32) {
                case 2:
                case 3:
                case 4:
                    bse.setBlipData(createMsofbtBlipMeta(readHeader()));
                    break;

                default:
                    bse.setBlipData(createMsofbtBlip(readHeader()));
                    break;
                }
            }

        } catch (Exception ex) {
        	// Any failure keeps the fields read so far, and the BSE is still returned.
        	TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);
        }

        return bse;
    }

    /**
     * Wraps the record's bytes as a partial view of the source and skips the stream past them.
     * @param header
     * @return a MsofbtBlip holding the picture data.
     */
    protected final MsofbtBlip createMsofbtBlip(MHeader header) {
        MsofbtBlip blip = new MsofbtBlip(header, session);

        int recordLen = (int) header.getLength();

        MSPartialRoBinary ds = null;
        try {
            // The stream must implement ISeekable, or the cast throws ClassCastException. For
            // example, pointer 100 with length 50 makes a view over offsets 100..149 and then
            // seeks to 150.
            int curPos = (int) ((ISeekable) _stream).getPointer();
            ds = new MSPartialRoBinary(streamSrc, curPos, recordLen);
            ((ISeekable) _stream).seek(curPos + recordLen);
        } catch (IOException ioex) {
            // Unlike the other builders, a seek failure here is rethrown unchecked instead of
            // logged, which stops the parse.
            throw new RuntimeException(ioex);
        }
        blip.importBlipData(ds);

        return blip;
    }

    /**
     * Wraps the record's bytes as a partial view of the source and skips the stream past them.
     * @param header
     * @return a MsofbtBlipMeta holding the metafile picture data.
     */
    protected final MsofbtBlipMeta createMsofbtBlipMeta(MHeader header) {
        MsofbtBlipMeta blip = new MsofbtBlipMeta(header, session);

        int recordLen = (int) header.getLength();

        MSPartialRoBinary ds = null;
        try {
            // Same slicing as createMsofbtBlip: the bytes stay in streamSrc and are only skipped
            // in the stream.
            int curPos = (int) ((ISeekable) _stream).getPointer();
            ds = new MSPartialRoBinary(streamSrc, curPos, recordLen);
            ((ISeekable) _stream).seek(curPos + recordLen);
        } catch (IOException ioex) {
            throw new RuntimeException(ioex);
        }
        blip.importBlipData(ds);

        return blip;
    }

    // //////////////////////////////////////////////////////////
    //
    // IO-routine

    private int read() {
        // Returns -1 both at end of stream and after a logged exception, so callers treat both as
        // end of data.
        int ret = -1;
        try {
            ret = _stream.read();
        } catch (Exception ex) {
        	TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);
        }
        
        return ret;
    }

    protected final boolean readBool1() throws IOException {
        int ch = read();

        if (ch < 0) {
            throw new EOFException();
        } else {
            // Any nonzero byte counts as true.
            return ch > 0 ? true : false;
        }
    }

    protected final int readUByte() throws IOException {
        int ch = read();

        if (ch < 0)
            throw new EOFException();
        else
            return ch;
    }

    protected final short readSInt2() throws IOException {
        int ch0 = read();
        int ch1 = read();

        // ORing the bytes is negative only if some byte is -1, so one test covers every short
        // read.
        if ((ch0 | ch1) < 0) {
            throw new EOFException();
        } else {
            // The cast to short makes bytes FE FF give -2.
            return (short) (ch0 + (ch1 << 8));
        }
    }

    protected final int readUInt2() throws IOException {
        int ch0 = read();
        int ch1 = read();

        if ((ch0 | ch1) < 0) {
            throw new EOFException();
        } else {
            // No cast is applied, so the result stays in 0..65535.
            return (ch0 + (ch1 << 8));
        }
    }

    protected final int readSInt4() throws IOException {
        int ch0 = read();
        int ch1 = read();
        int ch2 = read();
        int ch3 = read();

        if ((ch0 | ch1 | ch2 | ch3) < 0) {
            throw new EOFException();
        } else {
            // The top byte shifted in int can set the sign bit, so FF FF FF FF gives -1.
            return ((ch0 << 0) + (ch1 << 8) + (ch2 << 16) + (ch3 << 24));
        }
    }

    protected final long readUInt4() throws IOException {
        // Bytes are held as long so the result covers 0..4294967295 without going negative.
        long ch0 = read();
        long ch1 = read();
        long ch2 = read();
        long ch3 = read();

        if ((ch0 | ch1 | ch2 | ch3) < 0) {
            throw new EOFException();
        } else {
            return ((ch0 << 0) + (ch1 << 8) + (ch2 << 16) + (ch3 << 24));
        }
    }

    protected final void readByteArray(byte[] a) throws IOException {
        // Fills only as many bytes as one read call returns.
        _stream.read(a);
    }

    //////////////////////////////////////////////
    private static long read2Int(byte[] ds, int startOffset) {// little-endian

        // Masking keeps each byte unsigned, so {0x34, 0x12} gives 0x1234, which is 4660.
        int ch0 = (ds[startOffset + 0] & 0xff);
        int ch1 = (ds[startOffset + 1] & 0xff);

        return ((ch0 << 0) + (ch1 << 8));
    }

}

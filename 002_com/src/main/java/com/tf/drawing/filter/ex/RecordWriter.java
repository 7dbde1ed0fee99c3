/*
 * Serialises a drawing record tree as little-endian binary on an OutputStream. Every record starts
 * with the 8-byte header from writeRecordHeader and is followed by its body. writeContainer walks
 * a container's children and dispatches on record type to a type-specific writer; it recurses into
 * unlisted containers and writes unlisted atoms byte by byte. Header lengths are written as
 * stored, except for blips, whose length is set from their data just before their header. The
 * static helpers wrap any stream exception in a RuntimeException, so write failures surface
 * unchecked.
 */
package com.tf.drawing.filter.ex;

import com.tf.drawing.filter.Fopte;
import com.tf.drawing.filter.IMsoArray;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtArcRule;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.drawing.filter.record.MsofbtCalloutRule;
import com.tf.drawing.filter.record.MsofbtConnectorRule;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSplitMenuColors;
import com.seltatec.io.DocumentSession;

import java.io.OutputStream;

public class RecordWriter {

    protected DocumentSession session;

    public RecordWriter(DocumentSession _session) {
        session = _session;
    }

    /**
     * Writes a container.
     * 
     * @params _os OutputStream
     * @params _container MContainer
     */
    public void writeContainer(OutputStream _os, MContainer _container) {
        writeRecordHeader(_os, _container);

        MRecord[] children = _container.getChildren();
        // Loops up to getChildCount, so the children array must hold at least that many records.
        // Each cast below assumes the record's class matches its type code.
        for (int i = 0; i < _container.getChildCount(); i++) {
            switch (children[i].getRecordType()) {
            case 0xF006: // Dgg
                writeDgg(_os, (MsofbtDgg)children[i]);
                break;
            case 0xF007: // BSE
                writeBSE(_os, (MsofbtBSE)children[i]);
                break;
            case 0xF008: // Dg
                writeDg(_os, (MsofbtDg)children[i]);
                break;
            case 0xF00A: // Sp
                writeSp(_os, (MsofbtSp)children[i]);
                break;
            case 0xF00B: // OPT
            case 0xF122:
                writeOPT(_os, (MsofbtOPT)children[i]);
                break;
            case 0xF11E: // SplitMenuColors
                writeSplitMenuColors(_os, (MsofbtSplitMenuColors)children[i]);
                break;
            case 0xF009: // anchors
            case 0xF00F:
            case 0xF010:
                writeAnchor(_os, (MsofbtAnchor)children[i]);
                break;
            case 0xF012: // ConnectorRule
                writeConnectorRule(_os, (MsofbtConnectorRule)children[i]);
                break;
            case 0xF014: // ArcRule
                writeArcRule(_os, (MsofbtArcRule)children[i]);
                break;
            case 0xF017: // CalloutRule
                writeCalloutRule(_os, (MsofbtCalloutRule)children[i]);
                break;
            default:
                // Unlisted types fall back on the header's container flag: containers recurse
                // through the same dispatch, and anything else is written as a raw atom, so it
                // must be an MAtom.
                if (children[i].getHeader().isContainer()) {
                    writeContainer(_os, (MContainer)children[i]);
                }
                else {
                    writeAtom(_os, (MAtom)children[i]);
                }
                break;
            }
        }
    }

    /**
     * Writes an Atom.
     * 
     * @params _os OutputStream
     * @params _atom MAtom
     */
    public void writeAtom(final OutputStream _os, final MAtom _atom) {

        writeRecordHeader(_os, _atom);

        int s = 0;
        int[] data = _atom.data;
        if (data != null) {
            s = data.length;
        }

        int recordLength = (int)_atom.getRecordLength();

        // The header length sets the byte count. Shorter data is padded with zeros and longer data
        // is cut off; e.g. length 8 with 5 data values writes those 5 and then 3 zero bytes. A
        // mismatch is reported on stderr, not thrown.
        if (s != recordLength) {
            StringBuffer buf = new StringBuffer();
            buf.append("[RecordWriter] An incomplete atom found:\n");
            buf.append("Record Type: ");
            buf.append(_atom.getRecordType());
            buf.append("\n");
            buf.append("Expected Length: ");
            buf.append(recordLength);
            buf.append("\n");
            buf.append("Examined Length: ");
            buf.append(s);
            System.err.println(buf.toString());
        }

        for (int i = 0; i < recordLength; i++) {
            int bb = 0;
            if (i < s) {
                bb = data[i];
            }
            // OutputStream.write keeps only the low 8 bits of each int.
            writeUByte(_os, bb);
        }
    }

    /**
     * Writes a RecordHeader.
     * 
     * @params _os OutputStream
     * @params _record MRecord
     */
    public void writeRecordHeader(OutputStream _os, MRecord _record) {
        // header data write
        MHeader header = _record.getHeader();
        // The 8-byte header is 2 bytes of version/instance, 2 bytes of type and 4 bytes of length,
        // all little-endian.
        writeUInt2(_os, header.getVerInstance());
        writeUInt2(_os, header.getType());

        long len = header.getLength();
        writeUInt4(_os, len);
    }

    protected final void writeDgg(OutputStream _os, MsofbtDgg _dgg) {
        writeRecordHeader(_os, _dgg);

        writeUInt4(_os, _dgg.spidMax);
        writeUInt4(_os, _dgg.cidcl);
        writeUInt4(_os, _dgg.cspSaved);
        writeUInt4(_os, _dgg.cdgSaved);

        // Writes cidcl - 1 id-cluster pairs of 8 bytes each; e.g. cidcl 3 writes fidcl[0] and
        // fidcl[1], while cidcl 0 or 1 writes none.
        for (int i = 0; i < _dgg.cidcl - 1; i++) {
            writeUInt4(_os, _dgg.fidcl[i].dgid);
            writeUInt4(_os, _dgg.fidcl[i].cspidCur);
        }
    }

    protected final void writeSplitMenuColors(OutputStream _os, MsofbtSplitMenuColors _smc) {
        writeRecordHeader(_os, _smc);

        writeUInt4(_os, _smc.fillColor);
        writeUInt4(_os, _smc.lineColor);
        writeUInt4(_os, _smc.shadowColor);
        writeUInt4(_os, _smc._3dColor);

    }

    protected final void writeBSE(OutputStream _os, MsofbtBSE _bse) {
        writeRecordHeader(_os, _bse);

        writeUByte(_os, _bse.btWin32);
        writeUByte(_os, _bse.btMacOS);
        writeByteArray(_os, _bse.rgbUid);
        writeSInt2(_os, _bse.tag);
        writeUInt4(_os, _bse.size);
        writeUInt4(_os, _bse.cRef);
        writeUInt4(_os, _bse.foDelay);
        writeUByte(_os, _bse.usage);
        writeUByte(_os, _bse.cbName);
        writeUByte(_os, _bse.unused2);
        writeUByte(_os, _bse.unused3);

        MsofbtBlip blip = _bse.getBlipData();
        if (blip != null) {
            byte[] tmp = blip.getBlipData();
            // The blip's length is set from its data so that its header matches the bytes written
            // right after it; the BSE's own header, already written, is not recomputed.
            blip.setRecordLength(tmp.length);
            writeRecordHeader(_os, blip);
            writeByteArray(_os, tmp);
        }
    }

    public void writeDg(OutputStream _os, MsofbtDg _dg) {
        writeRecordHeader(_os, _dg);

        writeUInt4(_os, _dg.csp);
        writeUInt4(_os, _dg.spidCur);
    }

    protected final void writeSp(OutputStream _os, MsofbtSp _sp) {
        writeRecordHeader(_os, _sp);

        writeUInt4(_os, _sp.spid);
        writeUInt4(_os, _sp.grfPersistent);
    }

    protected final void writeOPT(OutputStream _os, MsofbtOPT _opt) {
        writeRecordHeader(_os, _opt);

        // Opteの書き込みと同時にblob用のpid配列が完成する。
        int[] array = new int[_opt.getComplexValueSize()];
        // Complex PIDs are collected in table order, so the data area below is written in the
        // order the parser consumes it. At most getComplexValueSize PIDs are kept; extra complex
        // entries only print a message.
        int index = 0;
        // The header's instance sets the entry count, so it must not exceed the length of the
        // attribute array.
        int a = _opt.getRecordInstance();
        for (int i = 0; i < a; i++) {
            Fopte fopte = _opt.getAttrArray()[i];

            // blob用のpid配列の要素を取得
            if (fopte.fComplex) {
                if (index < _opt.getComplexValueSize()) {
                    array[index++] = fopte.PID;
                }
                else {
                    System.err.println("Count of complex pid is overflow");
                }
            }

            // Fopteの値を書き出し
            int pid = 0;
            if (fopte.fComplex) {
                // Rebuilds the 16-bit word that the parser splits: complex sets 0x8000 and bid
                // sets 0x4000 over the 14-bit PID; e.g. PID 0xC0, complex with bid, gives 0xC0C0.
                pid = 0x8000 | (fopte.PID);
            }
            else {
                pid = fopte.PID;
            }

            if (fopte.fBid) {
                pid = 0x4000 | pid;
            }

            writeSInt2(_os, pid);
            writeUInt4(_os, fopte.op);
        }

        // blob値の書き出し
        for (int i = 0; i < array.length; i++) {
            Object value = _opt.getComplexValue(array[i]);
            // Each value type is written in the layout its parser reads: array ints cut to single
            // bytes, strings as UTF-16LE chars plus a 2-byte zero terminator, blips as header plus
            // data, and byte arrays as they are. A null value or any other type writes nothing for
            // that PID.
            if (value instanceof IMsoArray) {
                int[] data = ((IMsoArray)value).getData();
                byte[] tmp = new byte[data.length];
                for (int j = 0; j < data.length; j++) {
                    tmp[j] = (byte)data[j];
                }
                writeByteArray(_os, tmp);
            }
            else if (value instanceof String) {
                char[] ca = ((String)value).toCharArray();
                writeChars(_os, ca);
                writeUInt2(_os, 0);
            }
            else if (value instanceof MsofbtBlip) {
                byte[] tmp = ((MsofbtBlip)value).getBlipData();
                ((MsofbtBlip)value).setRecordLength(tmp.length);
                writeRecordHeader(_os, (MsofbtBlip)value);
                writeByteArray(_os, tmp);
            }
            else if (value instanceof byte[]) {
                byte[] tmp = (byte[])value;
                writeByteArray(_os, tmp);
            }
        }
    }

    protected void writeAnchor(OutputStream _os, MsofbtAnchor _anchor) {
        writeRecordHeader(_os, _anchor);

        writeByteArray(_os, _anchor.m_anchor);
    }

    protected final void writeArcRule(OutputStream _os, MsofbtArcRule _arcRule) {
        writeRecordHeader(_os, _arcRule);

        writeUInt4(_os, _arcRule.ruid);
        writeUInt4(_os, _arcRule.spid);
    }

    protected final void writeCalloutRule(OutputStream _os, MsofbtCalloutRule _calloutRule) {
        writeRecordHeader(_os, _calloutRule);

        writeUInt4(_os, _calloutRule.ruid);
        writeUInt4(_os, _calloutRule.spid);
    }

    protected final void writeConnectorRule(OutputStream _os, MsofbtConnectorRule _connectorRule) {
        writeRecordHeader(_os, _connectorRule);

        writeSInt4(_os, _connectorRule.ruid);
        writeSInt4(_os, _connectorRule.spidA);
        writeSInt4(_os, _connectorRule.spidB);
        writeSInt4(_os, _connectorRule.spidC);
        writeSInt4(_os, _connectorRule.cptiA);
        writeSInt4(_os, _connectorRule.cptiB);
    }

    /**
     * 4byte単位で符号なし値を書き込む
     * 
     * @params _os OutputStream
     * @params _num
     */
    public static final void writeUInt4(OutputStream _os, long _num) {
        // longの下位32bitを整数に代入し、各バイトを配列に格納する
        int t = 0;
        // Only the low 32 bits are kept. The arithmetic shifts leave sign bits above bit 7, but
        // write drops them, so 0x12345678 goes out as 78 56 34 12.
        t = (int)_num;
        int[] arr = new int[4];
        arr[0] = ((t) & 0xFF);
        arr[1] = ((t) >> 8);
        arr[2] = ((t) >> 16);
        arr[3] = ((t) >> 24);

        try {
            _os.write(arr[0]);
            _os.write(arr[1]);
            _os.write(arr[2]);
            _os.write(arr[3]);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 4byte単位で符号あり値を書き込む
     * 
     * @params _os OutputStream
     * @params _num
     */
    public static final void writeSInt4(OutputStream _os, int _num) {

        try {
            // Same little-endian byte order as writeUInt4, but it takes an int directly.
            _os.write((_num & 0xFF));
            _os.write(_num >> 8);
            _os.write(_num >> 16);
            _os.write(_num >> 24);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 2byte単位で符号なし値を書き込む
     * 
     * @params _os OutputStream
     * @params _num
     */
    public static final void writeUInt2(OutputStream _os, int _num) {
        int[] arr = new int[2];// ビッグエンディアンで保持された値を
        arr[0] = (_num & 0xFF);// リトルエンディアンでOutputStreamへ
        arr[1] = (_num >> 8);// 渡す

        try {
            _os.write(arr[0]);
            _os.write(arr[1]);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 2byte単位で符号あり値を書き込む
     * 
     * @params _os OutputStream
     * @params _num
     */
    public static final void writeSInt2(OutputStream _os, int _num) {
        int[] arr = new int[2];// ビッグエンディアンで保持された値を
        arr[0] = (_num & 0xFF);// リトルエンディアンでOutputStreamへ
        arr[1] = ((_num >> 8) & 0xFF);

        try {
            _os.write(arr[0]);
            _os.write(arr[1]);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 2byte単位で符号あり値を書き込む
     * 
     * @params _os OutputStream
     * @params _bite
     */
    public static final void writeSInt2(OutputStream _os, short _bite) {
        try {
            // The short widens with sign extension, but write keeps only the low byte, so -2 goes
            // out as FE FF.
            _os.write(_bite);
            _os.write(_bite >> 8);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 1byteの符号なし値を書き込む
     * 
     * @params _os OutputStream
     * @params _bite
     */
    public static final void writeUByte(OutputStream _os, int _bite) {
        try {
            _os.write(_bite);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * boolean値を書き込む
     * 
     * @params _os OutputStream
     * @params _trueOrFalse
     */
    public static final void writeBool(OutputStream _os, boolean _trueOrFalse) {
        try {
            if (_trueOrFalse) {
                _os.write(1);
            }
            else {
                _os.write(0);
            }
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 与えられたchar配列を2byteリトルエンディアンで
     * OutputStreamに書き込む
     * 
     * @params _os OutputStream
     * @params _chars
     */
    public static final void writeChars(OutputStream _os, char[] _chars) {
        try {
            for (int i = 0; i < _chars.length; i++) {
                // Each char goes out as its 16-bit code unit, low byte first, with no terminator;
                // callers add one, as writeOPT does.
                writeUInt2(_os, _chars[i]);
            }
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 与えられたbyte配列をそのまま書き込む。
     * 
     * @params _os OutputStream
     * @params _bytes
     */
    public static final void writeByteArray(OutputStream _os, byte[] _bytes) {
        try {
            // Writes the whole array with no length prefix, so the enclosing record header must
            // already account for its size.
            _os.write(_bytes);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}

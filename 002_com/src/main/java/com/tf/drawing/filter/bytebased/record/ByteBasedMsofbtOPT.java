/*
 * Parses the body of a shape property record from a raw byte array: a table of 6-byte entries
 * followed by an area holding the data of the complex entries. setChildren decodes the table into
 * opt and then calls setComplexValues. That method walks the complex entries in table order and
 * turns each slice of the trailing bytes into a String, a parsed record, an IMsoArray or a raw
 * byte copy, stored in complexTable under its PID. setByteData must come first; setOPTHeader later
 * rebuilds the header from the parsed entries and drops the raw bytes.
 */
package com.tf.drawing.filter.bytebased.record;

import com.tf.base.TFLog;
import com.tf.drawing.filter.Fopte;
import com.tf.drawing.filter.IMsoArray;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.MsoArray;
import com.tf.drawing.filter.RecordReader;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;

/**
 * Property Record
 */
public final class ByteBasedMsofbtOPT extends MsofbtOPT {

    public ByteBasedMsofbtOPT(MHeader _header, DocumentSession _session) {
        super(_header, _session);
    }

    /**
     * Raw record body, null before setByteData and after setOPTHeader; in both cases setChildren
     * does nothing.
     */
    byte[] byteBasedData;

    public final void setByteData(final byte[] newByteData) {
        byteBasedData = newByteData;
    }

    /**
     * Sets Children from the byte data.
     */
    public final void setChildren() {
        if(byteBasedData == null) {
            return;
        }
        
        // The entry count is the record instance, capped by how many whole 6-byte entries fit and
        // never negative; e.g. instance 5 with 20 bytes gives min(5, 3) = 3 entries and leaves 2
        // bytes for complex data.
        int attr = Math.max(0, Math.min(getRecordInstance(), byteBasedData.length / 6));
        opt = new Fopte[attr]; // Initialize Fopte.

        int rb = 0;
        for (int i = 0; i < attr; i++) {
            opt[i] = new Fopte();

            // bit-copy( 2byte )
            short pp = readSInt2(byteBasedData[rb], byteBasedData[rb+1]);
            // The top bit of the 16-bit word flags complex data, the next bit flags a blip id and
            // the low 14 bits are the PID; e.g. word 0xC0C0 gives complex, bid and PID 0x00C0.
            opt[i].fComplex = (0x8000 & pp) != 0;
            opt[i].fBid = (0x4000 & pp) != 0;
            opt[i].PID = 0x3FFF & pp;

            // value-copy( 4byte, little endian, unsigned )

            opt[i].op = ((long) (byteBasedData[rb+2] & 0xFF))
                    + ((long) (byteBasedData[rb+3] & 0xFF) << 8)
                    + ((long) (byteBasedData[rb+4] & 0xFF) << 16)
                    + ((long) (byteBasedData[rb+5] & 0xFF) << 24);
            rb = rb + 6;
        }
        // rb now equals 6 times the entry count, the offset where the complex data area begins.
        setComplexValues(rb);
    }

    /**
     * Sets ComplexValues.
     */
    protected final void setComplexValues(int rb) {
        for (int i = 0; i < opt.length; i++) {
            if (opt[i].fComplex) {
            
                // The entry's op gives the byte length of its complex data, capped at what
                // remains. Op values of 0x80000000 or more turn negative in the int cast, and such
                // entries, like zero-length ones, are skipped without advancing rb.
                int length = (int)opt[i].op;
                int available = byteBasedData.length - rb;
                if (length > available) {
                    length = available;
                }
                
                if(length > 0) {
                    
                    switch (opt[i].PID) {
                        case 0xC0:  // strings
                        case 0xC5:
                        case 0x105:
                        case 0x110:
                        case 0x187:
                        case 0x1C6:
                        case 0x380:
                        case 0x381:
                            // The last 2 bytes are the terminator and are dropped; e.g. length 10
                            // keeps 8 bytes, decoded as 4 UTF-16LE chars, while rb still advances
                            // by the full 10.
                            int strLength = Math.max(length - 2, 0); // EOC
                            byte[] complexValue = new byte[strLength];
                                
                            for (int j = 0; j < strLength; j++) {
                                complexValue[j] = byteBasedData[rb + j];
                            }
                            
                            String str = null;
                            
                            try {
                                str = new String(complexValue, "UTF-16LE");
                            } catch (UnsupportedEncodingException e) {
                                TFLog.info(TFLog.Category.DRAWING, e.getMessage(), e);
                                str = new String(complexValue);
                            }
                            
                            complexTable.put(new Integer(opt[i].PID), str);
                            break;
                        case 0x104: // metafile
                        case 0x10F:
                        case 0x186:
                        case 0x1C5:
                            byte[] cv = new byte[length];
                                
                            for (int j = 0; j < length; j++) {
                                cv[j] = byteBasedData[rb + j];
                            }
                            
                            RoBinary bi = RoBinary.createByteArrayBinary(cv);
                            InputStream sbintis = bi.createInputStream();
                            // The slice is read back as one nested record; on IOException the
                            // error is logged and nothing is stored for this PID, but rb still
                            // moves past the slice.
                            RecordReader reader = new RecordReader(sbintis, bi, getDocumentSession());
                            
                            MRecord obj = null;
                            
                            try {
                                obj = reader.getRecord();
                            } catch (IOException e) {
                                TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
                            }
                            
                            if (sbintis != null) {
                                IoUtil.close(sbintis);
                            }
                            
                            if (bi != null) {
                                bi.close();
                            }
                            
                            if(obj != null) {
                                complexTable.put(new Integer(opt[i].PID), obj);
                            }
                            
                            break;
                        case 0x145: // IMsoArray
                        case 0x146:
                        case 0x151:
                        case 0x152:
                        case 0x155:
                        case 0x156:
                        case 0x157:
                        case 0x197:
                        case 0x1CF:
                        case 0x383:
                        case 0x3A0:
                            
                            // Here the array's own header sets the size and overrides op: the
                            // element count comes from bytes 0-1 and the element size from bytes
                            // 4-5, with a negative size taken as 4 and a negative count as 0. E.g.
                            // count 4 and size 8 give 6 + 32 = 38 bytes, capped at what remains;
                            // with fewer than 6 bytes left nothing is stored.
                            if (rb >= 0 && byteBasedData != null && byteBasedData.length >= rb + 6) {
                                int numElem = readSInt2(byteBasedData[rb+0],byteBasedData[rb+1]);
                                int sizeElem = readSInt2(byteBasedData[rb+4],byteBasedData[rb+5]);
                                
                                length = 6 + Math.max(numElem,0) * (sizeElem<0 ? 4 : sizeElem); // 매직 넘버로 4는 Dword
                                if (length > available) {
                                    length = available;
                                }
                            }
                            else {
                                length = 0;
                            }
                            
                            if (length > 0) {
                                int[] tmp = new int[length];
                                
                                for (int j = 0; j < length; j++) {
                                    // Each byte is stored unsigned, from 0 to 255, in the int
                                    // array handed to MsoArray.
                                    tmp[j] = 0x000000FF & ((int)byteBasedData[rb + j]);
                                }
                                
                                // 여기서 IMsoArray는 모두 ComplexValue가 됩니다.
                                IMsoArray msoarr = MsoArray.createMsoArray(opt[i].PID, tmp);
                                complexTable.put(new Integer(opt[i].PID), msoarr);
                            }
                            
                            break;
                        default:
                            cv = new byte[length];
                            
                            for (int j = 0; j < length; j++) {
                                cv[j] = byteBasedData[rb + j];
                            }
                            
                            complexTable.put(new Integer(opt[i].PID), cv);
                    }
                    // Slices are read back to back in table order, so a wrong length here shifts
                    // every later complex value.
                    rb = rb + length;
                }
            }
        }
    }

    /**
     * MsofbtOPTのheaderにセットします。
     */
    protected final void setOPTHeader() {
        if (opt != null) {
            int a = Array.getLength(opt);
            // Version 3, with the instance set to the entry count. The length is 6 bytes per entry
            // plus the complex data; e.g. 3 entries with 10 complex bytes give 28.
            setRecordVerInstance(3, a);
            setRecordLength(a * 6 + getComplexValuesByteLength());
            
            // 원본 바이트 데이터는 더 이상 사용하지 않으므로 해제한다.
            byteBasedData = null;
        }
    }

    /**
     * リトルエンディアンのバイト配列をショートに変換する。
     *
     * @param _byte1 byte
     * @param _byte2 byte
     * @return short
     */
    private static short readSInt2(byte _byte1, byte _byte2) {
        // Combines the two bytes as little-endian and casts to short, so results of 0x8000 or more
        // turn negative; e.g. 0x34, 0x12 gives 0x1234 and 0xFF, 0xFF gives -1.
        int ret = ((0x000000FF & _byte1) << 0) + ((0x000000FF & _byte2) << 8);

        return (short) ret;
    }
}

/*
 * Holds an attribute table record: Fopte entries, each a PID, two flags and a four-byte value,
 * plus complexTable, which maps a PID to its decoded complex value. setChildren parses data into
 * entries, then setComplexValues decodes the bytes stored after the table as strings, nested
 * records, MsoArrays or raw bytes. setAttrValue, removeAttrValue and setAttrArray keep the entries
 * sorted by PID and rewrite the header from them and from complexTable, dropping the raw data.
 */
package com.tf.drawing.filter.record;

import com.tf.base.TFLog;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.Fopte;
import com.tf.drawing.filter.IMsoArray;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.MsoArray;
import com.tf.drawing.filter.RecordReader;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Iterator;

public class MsofbtOPT extends MAtom {

    /**
     * Table order after parsing, ascending PID after any edit; null until filled.
     */
    protected Fopte[] opt;

    /**
     * A complex entry may lack a value here when its bytes fell outside data or failed to parse.
     */
    protected HashMap<Integer, Object> complexTable;

    /**
     * Used by the RecordReader for nested records; clone shares it.
     */
    protected DocumentSession session;

    public MsofbtOPT(MHeader header, DocumentSession session) {
        super(header);

        this.opt = null;
        this.complexTable = new HashMap<Integer, Object>();

        this.session = session;
    }

    /**
     * Does nothing when data is null; otherwise rebuilds opt and adds decoded complex values to
     * complexTable.
     */
    public void setChildren() {
        if (this.data != null) {
            // Each entry takes 6 bytes, so the count is capped by the data: an instance of 10 with
            // 40 bytes of data parses only 6 entries.
            int instance = Math.min(this.getRecordInstance(), this.data.length / 6);
            this.opt = new Fopte[instance];
            int fopteStart = 0;
            int propStartValue;
            for (int i = 0; i < instance; i++) {
                this.opt[i] = new Fopte();
                // Bit 0x8000 is fComplex, 0x4000 is fBid and the low 14 bits are the PID; e.g.
                // 0x8104 is a complex entry with PID 260.
                propStartValue = DFUtil.readSInt2(this.data, fopteStart);
                this.opt[i].fComplex = (propStartValue & 0x8000) != 0;
                this.opt[i].fBid = (propStartValue & 0x4000) != 0;
                this.opt[i].PID = propStartValue & 0x3fff;
                // For complex entries op serves as the byte length of the value stored after the
                // table.
                this.opt[i].op = DFUtil.readUInt4(this.data, fopteStart + 0x02);
                fopteStart += 6;
            }

            // fopteStart now equals 6 times the entry count, the first byte after the table.
            this.setComplexValues(fopteStart);
        } // end if
    }

    /**
     * Complex entries with op > 0 take consecutive slices of data in table order, so the cursor
     * must pass every one, decoded or not, to keep later values aligned.
     */
    protected void setComplexValues(int complexValueStart) {
        for (int i = 0; i < this.opt.length; i++) {
            if (this.opt[i].fComplex) {
                int length = (int) this.opt[i].op;
                if (length > 0) {
                    byte[] byteArray = null;
                    switch (this.opt[i].PID) {
                    case 192:
                    case 197:
                    case 261:
                    case 272:
                    case 391:
                    case 454:
                    case 896:
                    case 897:
                        // The last two bytes are dropped; e.g. op 10 keeps 8 bytes, a 4-character
                        // UTF-16LE string.
                        int strLength = length - 2;
                        // This break leaves only the switch, so the cursor still advances by op
                        // below.
                        if (!isInData(complexValueStart, strLength)) {
                            break;
                        }
                        byteArray = new byte[strLength];

                        for (int j = 0; j < strLength; j++) {
                            byteArray[j] = (byte) this.data[complexValueStart + j];
                        }

                        String utf16;
                        try {
                            utf16 = new String(byteArray, "UTF-16LE");
                        } catch (UnsupportedEncodingException e) {
                            TFLog.info(TFLog.Category.DRAWING, e.getMessage(), e);
                            utf16 = new String(byteArray);
                        }

                        this.complexTable.put(new Integer(this.opt[i].PID), utf16);
                        break;
                    case 260:
                    case 271:
                    case 390:
                    case 453:
                        if (!isInData(complexValueStart, length)) {
                            break;
                        }
                        byteArray = new byte[length];

                        for (int j = 0; j < length; j++) {
                            byteArray[j] = (byte) this.data[complexValueStart + j];
                        }

                        MRecord atom = null;
                        // Parsed as a record through a RecordReader sharing this session; only the
                        // first record read is kept.
                        RoBinary bin = RoBinary.createByteArrayBinary(byteArray);
                        RecordReader reader = new RecordReader(bin.createInputStream(), bin, this.session);

                        try {
                            atom = reader.getRecord();
                        } catch (IOException e) {
                            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
                            atom = null;
                        }

                        // On a read failure nothing is stored for this PID.
                        if (atom != null) {
                            this.complexTable.put(new Integer(this.opt[i].PID), atom);
                        }
                        break;

                    case 325:
                    case 326:
                    case 337:
                    case 338:
                    case 341:
                    case 342:
                    case 343:
                    case 407:
                    case 463:
                    case 899:
                    case 928:
                        // Size comes from the 6-byte header: the element count in bytes 0-1 and
                        // the element size in bytes 4-5.
                        int size = 0;
                        if (complexValueStart >= 0 && this.data != null) {
                            if (this.data.length >= (complexValueStart + 6)) {
                                short numPoints = DFUtil.readSInt2(this.data[complexValueStart + 0],
                                        this.data[complexValueStart + 1]);
                                short size2 = DFUtil.readSInt2(this.data[complexValueStart + 4], this.data[complexValueStart + 5]);
                                // A negative count becomes 0 and a negative element size becomes
                                // 4.
                                numPoints = (short) Math.max(numPoints, 0);
                                if (size2 < 0)
                                    size2 = 4;
                                // e.g. count 3 with element size 8 gives 6 + 24 = 30.
                                size = 6 + (numPoints * size2);
                            }
                        }

                        // The whole array, header included, becomes an MsoArray for this PID.
                        if (size > 0 && isInData(complexValueStart, size)) {
                            int[] intArray = new int[size];
                            System.arraycopy(this.data, complexValueStart, intArray, 0, size);
                            IMsoArray msoArray = MsoArray.createMsoArray(this.opt[i].PID, intArray);
                            this.complexTable.put(new Integer(this.opt[i].PID), msoArray);
                        }
                        // the array's own size decides how far to advance
                        length = size;
                        // If the header did not fit, size stayed 0 and the cursor stays put for
                        // this entry.
                        break;

                    default:
                        if (!isInData(complexValueStart, length)) {
                            break;
                        }
                        byteArray = new byte[length];

                        for (int j = 0; j < length; j++) {
                            byteArray[j] = (byte) this.data[complexValueStart + j];
                        }

                        this.complexTable.put(new Integer(this.opt[i].PID), byteArray);
                        break;
                    } // end switch

                    complexValueStart += length;
                }
            } // end if
        } // end for start
    }

    /**
     * Compares count with length - start instead of adding start + count, so a huge count cannot
     * overflow into a pass; e.g. start 10, count 5 and length 12 give 5 <= 2, false.
     */
    private boolean isInData(int start, int count) {
        return start >= 0 && count >= 0 && count <= this.data.length - start;
    }

    /**
     * Strings are counted by the rule in the comment on the String case, MsoArrays by their own
     * byte length and blips by record length plus 8; other value types add nothing.
     */
    protected final int getComplexValuesByteLength() {
        int length = 0;
        Iterator iter = this.complexTable.values().iterator();
        while (iter.hasNext()) {
            Object value = iter.next();
            if (value instanceof String) {
                length = (((String) value).length() * 2) + 2 + length; // UTF-16 characters plus a two-byte terminator
            }
            else if (value instanceof MsoArray) {
                length += ((MsoArray) value).getByteLength();
            }
            else if (value instanceof MsofbtBlip) {
                length += ((MsofbtBlip) value).getRecordLength() + 8L;
            }
        }
        return length;
    }

    /**
     * With opt set: version 3, instance equal to the entry count, length of 6 per entry plus the
     * complex bytes; data is dropped so setChildren will not reparse the old bytes.
     */
    protected void setOPTHeader() {
        if (this.opt != null) {
            int length = Array.getLength(this.opt);
            this.setRecordVerInstance((short) 3, length);
            this.setRecordLength(length * 6 + this.getComplexValuesByteLength());
            this.data = null;
        }
    }

    /**
     * Needs opt non-null: the loop bound is the instance that setOPTHeader just set to opt.length.
     */
    private void setOPT() {
        this.setOPTHeader();

        // ordered by pid
        int max = this.getRecordInstance();
        // Stable bubble sort by ascending PID; e.g. 384, 127, 260 becomes 127, 260, 384.
        for (int i = 0; i < max - 1; i++) {
            for (int j = 0; j < max - 1 - i; j++) {
                if (this.opt[j].PID > this.opt[j + 1].PID) {
                    Fopte temp = this.opt[j];
                    this.opt[j] = this.opt[j + 1];
                    this.opt[j + 1] = temp;
                }
            }
        }
    }

    public Fopte[] getAttrArray() {
        return this.opt;
    }

    /**
     * Copies the array but shares its Fopte objects; the caller's array keeps its order.
     */
    public void setAttrArray(Fopte[] opt) {
        this.opt = new Fopte[opt.length];
        System.arraycopy(opt, 0, this.opt, 0, opt.length);
        this.setOPT();
    }

    public int getAttrArraySize() {
        return this.opt == null ? 0 : Array.getLength(this.opt);
    }

    /**
     * Returns op of the first non-null entry with this PID, or -1 when none matches or opt is
     * null.
     */
    public long getAttrValue(long PID) {
        Fopte[] optCopy = null;
        long optValue = -1;

        optCopy = this.opt;

        if (this.opt != null) {
            for (int i = 0; i < Array.getLength(optCopy); i++) {
                if (optCopy[i] != null && optCopy[i].PID == PID) {
                    optValue = optCopy[i].op;
                    break;
                }
            }

            return optValue;
        }
        else {
            return -1;
        }
    }

    public void setAttrValue(int PID, long OP) {
        this.setAttrValue(PID, OP, false, false);
    }

    /**
     * Updates the PID's entry in place or appends one, then re-sorts and rewrites the header; the
     * complex value itself goes in through setComplexValue.
     */
    public void setAttrValue(int PID, long OP, boolean fComplex, boolean fBid) {
        boolean isUpdated = false;

        /**
         * If opt is not exist
         */
        if (this.getAttrArraySize() <= 0) {
            // A one-entry table holding just the PID, so the loop below finds it and fills in the
            // flags and value.
            this.opt = new Fopte[1];
            this.opt[0] = new Fopte();
            this.opt[0].PID = PID;
        }

        /**
         * If opt is exist
         */
        for (int i = 0; i < this.opt.length; i++) {
            if (this.opt[i] != null && this.opt[i].PID == PID) {
                this.opt[i].fComplex = fComplex;
                this.opt[i].fBid = fBid;
                this.opt[i].op = OP;
                isUpdated = true;
                break;
            }
        }

        /**
         * If opt is exist, but PID is not matched
         */
        if (isUpdated == false) {
            // No match: a copy one longer gets the new entry last, and setAttrArray sorts it into
            // place.
            Fopte[] newOpt = new Fopte[this.opt.length + 1];
            System.arraycopy(this.opt, 0, newOpt, 0, newOpt.length - 1);
            newOpt[newOpt.length - 1] = new Fopte();
            newOpt[newOpt.length - 1].PID = PID;
            newOpt[newOpt.length - 1].fComplex = fComplex;
            newOpt[newOpt.length - 1].fBid = fBid;
            newOpt[newOpt.length - 1].op = OP;
            this.setAttrArray(newOpt);
        }

        this.setOPT();
    }

    /**
     * Removes the first entry with this PID; its complex value, if any, stays in complexTable.
     */
    public void removeAttrValue(int PID) {
        if (this.opt == null || this.opt.length <= 0) {
            return;
        }

        Fopte[] fopte = this.opt;
        int index = -1;

        for (int i = 0; i < fopte.length; i++) {
            if (fopte[i].PID == PID) { // IF FOUND
                index = i;
                break;
            }
        }

        if (index != -1) { // IF FOUND

            // e.g. removing index 1 of 4 copies entry 0, then entries 2 and 3 into slots 1 and 2.
            Fopte[] tempFopte = new Fopte[fopte.length - 1];

            System.arraycopy(fopte, 0, tempFopte, 0, index); // Copy entries before index
            if (index + 1 < fopte.length) { // Copy entries after index
                System.arraycopy(fopte, index + 1, tempFopte, index, fopte.length - index - 1);
            }

            this.setAttrArray(tempFopte);
        }

        // Runs even when the PID was absent, re-sorting and recomputing the header.
        setOPT();
    }

    public Object getComplexValue(int PID) {
        return this.complexTable.get(new Integer(PID));
    }

    /**
     * Does not touch the header; the record length counts this value only after the next
     * setAttrValue, removeAttrValue or setAttrArray.
     */
    public void setComplexValue(int PID, Object cplxValue) {
        this.complexTable.put(new Integer(PID), cplxValue);
    }

    public void removeComplexValue(int PID) {
        this.complexTable.remove(new Integer(PID));
    }

    public int getComplexValueSize() {
        return this.complexTable.size();
    }

    public Object clone() {
        // The header is cloned and the session shared.
        MsofbtOPT ret = new MsofbtOPT((MHeader) getHeader().clone(), this.session);

        if (this.opt != null) {
            int OPTLength = Array.getLength(this.opt);
            ret.opt = new Fopte[OPTLength];

            for (int i = 0; i < OPTLength; i++) {
                // Each entry's op, PID, fComplex and fBid are copied into a new Fopte.
                ret.opt[i] = new Fopte();
                ret.opt[i].op = this.opt[i].op;
                ret.opt[i].PID = this.opt[i].PID;
                ret.opt[i].fComplex = this.opt[i].fComplex;
                ret.opt[i].fBid = this.opt[i].fBid;
            }

            // Complex values are copied only when opt is non-null. Values other than String,
            // MsoArray and byte arrays are stored as null.
            Iterator iter = this.complexTable.keySet().iterator();

            while (iter.hasNext()) {
                Integer id = new Integer(((Integer) iter.next()).intValue());
                Object value = this.complexTable.get(id);
                Object valueCopy = null;

                if (value instanceof String) {
                    valueCopy = new String((String) value);
                }
                else if (value instanceof MsoArray) {
                    valueCopy = ((MsoArray) value).clone();
                }
                else if (value instanceof byte[]) {
                    valueCopy = ((byte[]) value).clone();
                }

                ret.complexTable.put(id, valueCopy);
            }
        }
        return ret;
    }

    public DocumentSession getDocumentSession() {
        return this.session;
    }
}

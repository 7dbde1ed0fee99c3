/*
 * Converts a formula token stream from the SpreadsheetML form into the BIFF bytes written to an
 * xls file, using the older layout when m_Biff7 is set. getExcelParsedFormat drives the work: it
 * reads each token header and dispatches to the write helpers. Each helper reads its fields from
 * the input buffer and appends them to the output, often in narrower widths. After the tokens it
 * fills in the leading byte count and appends any trailing array or region data. The input and
 * output positions (m_nOffset, m_nIndex) and the contents list are state shared across all the
 * helpers, so they only work inside that loop, and one exporter converts one formula at a time.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.formula.PtgManager;
import com.tf.spreadsheet.filter.FormulaRWriter;

import java.util.ArrayList;
import java.util.List;

public class FormulaExporter extends FormulaRWriter {

    /**
     * Workbook whose XTI table resolves the sheet index read by the 3D reference tokens.
     */
    protected ABook book;
    /**
     * When true, relative flags go in the row word, columns take one byte and 3D references get
     * padding; when false, the flags go in the column word.
     */
    boolean m_Biff7;
    
    /**
     * Kinds of tokens in the current stream that carry extra data after the stream, kept in token
     * order; getExcelParsedFormat reads that data in the same order and clears the list before
     * returning.
     */
    private List<String> contents;

    public FormulaExporter(boolean biff7, ABook book) {
        this.m_Biff7 = biff7;
        this.book = book;

        this.contents = new ArrayList<String>(3);
    }

    public final ABook getBook() {
        return book;
    }
    
    /**
     * Columns take one byte in the BIFF7 layout and two bytes otherwise, so the cast keeps a
     * different number of low bits.
     */
    private void writeCol(int col) {
        if (m_Biff7) {
            write((byte) col);
        } else {
            write((short) col);
        }
    }
        
    /**
     * Sets 0x8000 for a relative row and 0x4000 for a relative column, in the row word for BIFF7
     * and in the column word otherwise. The input's bit 31 relative marker is dropped by the short
     * and byte casts: in BIFF8 with rw 0x80000005 and col 0x80000003, both relative, this writes
     * 0x0005 and then 0xC003.
     */
    protected final void write(int rw, int col, boolean rowRelative, boolean colRelative) {
        if(rowRelative){
            if(m_Biff7){
                rw |= 0x8000;
            }else{
                col |= 0x8000;
            }
        }
        if(colRelative){
            if(m_Biff7){
                rw |= 0x4000;
            }else{
                col |= 0x4000;
            }
        }
        this.write((short) rw);
        writeCol(col);
    }
        
    /**
     * Packs the flags for each corner the same way as the single-cell form, but writes both rows
     * and then both columns rather than row-column pairs.
     */
    protected final void write(int rw1, int rw2, boolean rw1Relative, boolean rw2Relative, int col1, int col2, boolean col1Relative, boolean col2Relative) {
        if(rw1Relative){
            if(m_Biff7){
                rw1 |= 0x8000;
            }else{
                col1 |= 0x8000;
            }
        }
        if(col1Relative){
            if(m_Biff7){
                rw1 |= 0x4000;
            }else{
                col1 |= 0x4000;
            }
        }
        if(rw2Relative){
            if(m_Biff7){
                rw2 |= 0x8000;
            }else{
                col2 |= 0x8000;
            }
        }
        if(col2Relative){
            if(m_Biff7){
                rw2 |= 0x4000;
            }else{
                col2 |= 0x4000;
            }
        }
        this.write((short) rw1);
        this.write((short) rw2);
        writeCol(col1);
        writeCol(col2);
    }

    /**
     * The input marks a relative row or column with bit 31, so any negative value counts as
     * relative.
     */
    protected static boolean isRelative(int rw){
        return (rw & 0x80000000) != 0;
    }

    /**
     * In BIFF7 the XTI index is followed by an 8-byte gap, made by advancing m_nIndex without
     * writing, and then the XTI's first and last sheet indices; the other layout writes only the
     * XTI index before the cell.
     */
    protected void writePtgRef3d() throws Exception {
        int xtiIndex = readShort();
        CVXTI xti = (CVXTI) book.m_xtiMgr.get(xtiIndex);
        int tabBegin = xti.getIndexTabFirst();
        int tabEnd = xti.getIndexTabLast();
        int rw = readInt();
        int col = readInt();
        boolean rwRelative = isRelative(rw);
        boolean colRelative = isRelative(col);
        
        write((short) xtiIndex);
        if (m_Biff7) {
            m_nIndex += 8;
            write((short) tabBegin);
            write((short) tabEnd);
        }
        write(rw, col, rwRelative, colRelative);
    }

    /**
     * The input holds four ints in the same rows-then-columns order that the output uses.
     */
    private final void writePtgArea() {
        int rw1 = readInt();
        int rw2 = readInt();
        int col1 = readInt();
        int col2 = readInt();
        boolean rw1Relative = isRelative(rw1);
        boolean col1Relative = isRelative(col1);
        boolean rw2Relative = isRelative(rw2);
        boolean col2Relative = isRelative(col2);
        
        write(rw1, rw2, rw1Relative, rw2Relative, col1, col2, col1Relative, col2Relative);
    }
    
    protected void writePtgArea3d() throws Exception {
        int xtiIndex = readShort();
        CVXTI xti = (CVXTI) book.m_xtiMgr.get(xtiIndex);
        int tabBegin = xti.getIndexTabFirst();
        int tabEnd = xti.getIndexTabLast();
        
        int rw1 = readInt();
        int rw2 = readInt();
        int col1 = readInt();
        int col2 = readInt();
        boolean rw1Relative = isRelative(rw1);
        boolean col1Relative = isRelative(col1);
        boolean rw2Relative = isRelative(rw2);
        boolean col2Relative = isRelative(col2);
        // BIFF7 writes -1 where the ref form writes the XTI index, then the same 8-byte gap and
        // sheet range.
        if (m_Biff7) {
            write((short) -1);
            m_nIndex += 8;
            write((short) tabBegin);
            write((short) tabEnd);
        } else {
            write((short) xtiIndex);
        }

        write(rw1, rw2, rw1Relative, rw2Relative, col1, col2, col1Relative, col2Relative);
    }

    /**
     * The preceding short gives the length passed to readString for the UTF-16LE text; unicodeSize
     * reaches writeUnicode only outside BIFF7, with 1 for tStr tokens and 2 for array constants.
     */
    private final void writePtgStr(int unicodeSize) {
        final String name = readString(readShort(), "UTF-16LE");
        if (m_Biff7)
            write(name);
        else
            writeUnicode(name, unicodeSize);
    }

    /**
     * The row and column arrive as ints and leave as two plain shorts, with no relative flags.
     */
    private void writeExp() {
        int row = readInt();
        int col = readInt();
        write((short) row);
        write((short) col);
    }

    /**
     * Passes the flag word through, writes the name index plus 1, then a zero short.
     */
    protected void writeNameX() throws Exception {
        final int grbit = readShort();
        int idx = readShort();

        write((short) grbit);
        write((short) (idx + 1));
        write((short) 0);
    }

    private final void writePtgMem() throws Exception {
        final int cce = readShort();
        final int start_ofs = this.m_nOffset;
        final int start_idx = m_nIndex;
        
        // cce (2)
        this.write((short) 0); // temp
        // Input and output token lengths differ, because ints shrink to shorts, so cce can't be
        // copied. Instead a zero placeholder is written, and the observer gets the input offset
        // where the sub-expression ends, the output index after the placeholder and the
        // placeholder's own index.
        addRecordReadObserver(cce + start_ofs, m_nIndex, start_idx);
    }
    
    /**
     * Extract formula and return a bytes to write in xls
     * @param bytes SpreadsheetML formula
     * @return return a formula byte
     */
    public final byte[] getExcelParsedFormat(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // The output index starts at 2 to reserve the cce slot that is filled after the loop. The
        // first input short is the token-stream length, so the stream ends 2 bytes past it: a
        // length of 9 gives m_nEOF 11.
        m_bBuf = bytes;
        m_nOffset = 0;
        m_nIndex = 2; // 2 bytes should be extra for cce;
        m_nEOF = readShort() + 2;
        m_nEndOffset = bytes.length;

        while (isNotEOF()) {
            // An exception from one token is logged and the loop keeps going from the current
            // input offset.
            try {
                readHeader();
                
                if (PtgManager.isPtgOper(m_header) || 
                        m_header == 0x15 || m_header == 0x16){
                    // has the same value for Excel and SpreadsheetML
                } else if (m_header == 0x01) {
                    // Headers 0x01 and 0x02 both carry a row and column pair handled by writeExp.
                    writeExp();
                } else if (m_header == 0x02) {
                    writeExp();
                } else if (m_header == 0x1C || m_header == 0x1D) { // info_ptg
                    writeRecord(1);// err_byte
                } else if (m_header == 0x17) { // tStr
                    writePtgStr(1);// unicode_size
                } else if (m_header == 0x1F) {
                    // The 8 operand bytes of a 0x1F token are passed to writeRecord by count, like
                    // the other fixed-size operands.
                    writeRecord(8);
                } else if (PtgManager.isPtgFunc(m_header) || m_header == 0x1E) { // tFunc
                    // In BIFF7 the function index is read and written back as a short; otherwise
                    // its 2 bytes go through writeRecord.
                    if (m_Biff7) {
                        final int func = readShort();
                        write((short) func);
                        boolean id = false;
                        
                        switch(func)
                        {
                            case 0x004B: id = true; break;
                        }

                        // For function index 0x004B, unless the header is 0x1E, a 4-byte token
                        // 0x19 0x01 0x00 0x00 is inserted at the start of the token stream, right
                        // after the cce slot. Everything from index 2 onward moves 4 bytes right
                        // through a temporary copy, and m_nIndex grows by 4. Bytes 0 and 1 of the
                        // copy stay zero because cce is written after the loop.
                        if (id && m_header != 0x1E)
                        {
                            // There is already reading 2bytes
                            byte[] temp = new byte[m_nIndex+4];
                            temp[2] = 0x19;
                            temp[3] = 0x01;
                            temp[4] = 0x00;
                            temp[5] = 0x00;
                            System.arraycopy(m_toFormula, 2, temp, 6, m_nIndex-2);
                            m_nIndex += 4;
                            System.arraycopy(temp, 0, m_toFormula, 0, m_nIndex);
                        }
                    } else {
                        writeRecord(2); // index of the Builtin function
                    }
                } else if (PtgManager.isPtgFuncVar(m_header)) { // tFuncVar
                    writeRecord(3); // nargs(byte), index(short)
                } else if (m_header == 0x19) { // tAttr
                    // The tAttr flag byte decides how the operand is handled; the distances in the
                    // 0x02, 0x04 and 0x08 forms count input bytes, so each is replaced by a
                    // placeholder plus an observer.
                    final int bitFlag = readByte();
                    write((byte) bitFlag);
                    if (bitFlag == 0x02) { // the case of if
                        final int i = readShort();
                        final int start_ofs = this.m_nOffset;
                        final int start_idx = m_nIndex;
                        
                        write((short) 0); // temp
                        addRecordReadObserver(i + start_ofs, m_nIndex, start_idx);
                    } else if (bitFlag == 0x04) { // the case of choose
                        final int count = readShort();
                        final int i = count;
                        
                        write((short) count);
                        final int start_ofs = this.m_nOffset;
                        final int start_idx = m_nIndex;
                        int idx = start_idx;
                        // A choose table holds count+1 offsets: count 2 gives three placeholders
                        // at start_idx, start_idx+2 and start_idx+4, and each observer gets the
                        // table start and its own slot.
                        for (int j = 0; j < i + 1; j++) {
                            addRecordReadObserver(readShort() + start_ofs, start_idx, idx);
                            idx += 2;
                            write((short) 0); // temp                            
                        }
                    } else if (bitFlag == 0x08) {
                        // The distance in the 0x08 form is taken one byte further, and its
                        // observer gets the extra true flag.
                        final int ncce = readShort() + 1;
                        final int start_ofs = this.m_nOffset;
                        final int start_idx = m_nIndex;
                        
                        write((short) 0); // temp
                        addRecordReadObserver(ncce + start_ofs, m_nIndex, start_idx, true);
                    } else {
                        writeRecord(2);
                    }
                } else if (PtgManager.isPtgName(m_header)) {// tName
                    int index = readShort();
                    // BIFF7 pads the name index with three write(0) calls; the other layout uses
                    // one zero short.
                    if (m_Biff7) {
                        write((short) index);
                        write(0);
                        write(0);
                        write(0);
                    } else {
                        write((short) index);
                        write((short) 0);
                    }
                } else if (PtgManager.isPtgNameX(m_header)) {// tNameX
                    writeNameX();
                } else if (PtgManager.isPtgRef(m_header) || PtgManager.isPtgRefN(m_header) || PtgManager.isPtgRefErr(m_header)) { // tRef, tRefN, tRefErr
                    int rw = readInt();
                    int col = readInt();
                    boolean rwRelative = isRelative(rw);
                    boolean colRelative = isRelative(col);

                    write(rw, col, rwRelative, colRelative);
                } else if (PtgManager.isPtgRef3d(m_header) || PtgManager.isPtgRefErr3d(m_header)) {// tRef3d, tRefErr3d
                    writePtgRef3d();
                } else if (PtgManager.isPtgArea(m_header) || PtgManager.isPtgAreaN(m_header) || PtgManager.isPtgAreaErr(m_header)) { // tArea, tAreaN, tAreaErr
                    writePtgArea();
                } else if (PtgManager.isPtgArea3d(m_header) || PtgManager.isPtgAreaErr3d(m_header)) { // tArea3d,
                                                                                                        // tAreaErr3d
                    writePtgArea3d();
                } else if (PtgManager.isPtgArray(m_header)) { // tArray
                    // Recorded so that the array's values, which sit after the token stream in the
                    // input, are written after the output stream too.
                    contents.add("array");                    
                    writeRecord(7); // 7 bytes
                } else if (PtgManager.isPtgMem(m_header)) { // tMem*
                    writePtgMem();
                } else if (PtgManager.isPtgMemArea(m_header)) {
                    contents.add("region");
                    // Four input bytes are dropped and write(0) stands in for them before the
                    // placeholder that writePtgMem adds.
                    skip(4); // we don't know what this is.
                    write(0); // empty data
                    writePtgMem();
                } else if (PtgManager.isPtgMemErr(m_header)) {
                    writeRecord(4); // we don't know what this is.
                    writePtgMem();
                } else if (PtgManager.isPtgMemFunc(m_header)) { // tMem*
                    writePtgMem();
                } else if (PtgManager.isPtgMemNoMem(m_header)) { // tMem*
                    skip(4);
                    write(0); // empty data                    
                    writePtgMem();
                }

                observe();
            } catch (Exception e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
        }

        // cce is the output length after the 2-byte slot, taken before the trailing data is
        // appended so that data is not counted; this two-argument write fills the slot at index 0.
        write(0, m_nIndex-2); // metadata about this formula cce calculated later
        
        // write extra informations
        if(contents.size() > 0) {
            for(int i = 0; i < contents.size(); i++) {
                if(contents.get(i) == "region") {
                    // Trailing data is read only while input bytes remain past the token stream.
                    if (m_nOffset < m_nEndOffset) {
                        // A region is a count of areas, each read and written like a tArea token.
                        int cb = readShort();
    
                        write((short) cb);
                        for (int j = 0; j < cb; j++) {
                            writePtgArea();
                        }
                    }
                } else if(m_nOffset < m_nEndOffset) { // tArray
                    // The input stores counts minus one, so 1 is added. For example, a row byte of
                    // 1 and a column short of 2 give 2 rows by 3 columns: BIFF7 writes 2 and 3,
                    // the other layout writes 1 and 2, and 6 values follow.
                    int rw = readByte() + 1;
                    int col = readShort() + 1;
                    if (m_Biff7) {
                        write((byte) rw);
                        write((short) col);
                    } else {
                        write((byte) (rw - 1));
                        write((short) (col - 1));
                    }
        
                    for (int j = 0; j < rw; j++) {
                        for (int k = 0; k < col; k++) {
                            int type = readByte();
        
                            // Types 0x00, 0x01, 0x04 and 0x10 carry 8 bytes and 0x02 carries a
                            // string; any other type byte is read, but nothing is written for it.
                            if (type == 0x00 || type == 0x01 || type == 0x04 || type == 0x10) {
                                write((byte) type);
                                writeRecord(8);
                            } else if (type == 0x02) {
                                write((byte) type);
                                writePtgStr(2);// unicode_size
                            }
                        }
                    }
                }
            }
        }
    
        // Only the first m_nIndex bytes of the output buffer belong to this formula.
        byte[] ret = new byte[m_nIndex];
        System.arraycopy(m_toFormula, 0, ret, 0, m_nIndex);
        contents.clear();
        
        return ret;
    }
}

/*
 * Locates and parses a PDF file's cross-reference data so that indirect objects can be fetched by
 * number and generation. The constructor finds the offset after the last "startxref" keyword and
 * follows the /Prev chain. Each step goes through readXRef, which reads either a classic table
 * (readXRefTable) or a cross-reference stream (readXRefStreamSection). If the chain fails,
 * constructXRef rebuilds the table by scanning every line for object headers and trailers. Entries
 * live in the parallel arrays of XRefEntryTable, where offset -1 marks an unset slot, so the first
 * section that fills a slot keeps it. fetch parses type 1 entries at their offset and type 2
 * entries from a weakly cached ObjectStream, decrypting with the key stored by setEncryption.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.cpdf.PdfUtils;
import com.tf.thinkdroid.pdf.render.PDFObserver;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Built only through the package-private constructor, which leaves the table, the trailer and the
 * root reference filled in, or throws DamagedException when none of that can be recovered.
 */
public final class XRef {
    /**
     * Holds up to 16 key bytes; setEncryption copies keyLength bytes in, and fetch and encryptData
     * pass the whole array along with keyLength.
     */
    private byte[] fileKey = new byte[16];
    /**
     * Number of meaningful bytes in fileKey, clamped to 16 by setEncryption so the copy stays
     * inside the array.
     */
    private int keyLength;
    private int encVersion;
    private int encAlgorithm;
    /**
     * Base position taken from the stream; table offsets are stored relative to it, so readXRef
     * and fetch add it back and constructXRef subtracts it.
     */
    private int start;
    /**
     * Set by readXRef and readXRefTable to report whether the most recent section parsed; the
     * constructor reads it after the chain to decide whether to rebuild.
     */
    private boolean xrefOk;
    BaseStream str;
    /**
     * Slot i describes object number i; readers fill only slots whose offset is still -1.
     */
    XRef.XRefEntryTable xrefEntryTable = new XRef.XRefEntryTable();
    /**
     * Offset parsed after the last "startxref" by getStartXref.
     */
    int lastXRefPos;
    /**
     * Set to 1 when readXRef reads a stream section and to 2 when a table's /XRefStm stream is
     * read successfully.
     */
    int xrefType;
    PDFRef root;
    PDFDict trailerDict;
    /**
     * Start positions of lines beginning with "endstream", collected only during reconstruction;
     * left null when the normal chain succeeds.
     */
    Vector<Integer> streamEnds;
    public boolean encrypted;
    /**
     * Holds the constructor's default until setEncryption replaces it.
     */
    int permFlags;
    boolean ownerPasswordOk;
    /**
     * Values are weak references, so cached objects can be collected and a get may return null;
     * fetch stores object streams here under offset plus table size.
     */
    Hashtable<Integer, WeakReference<Object>> objCache;
    /**
     * Weak cache keyed by a caller-supplied hash; entries may vanish once nothing else holds the
     * map.
     */
    Hashtable<Integer, WeakReference<GfxImageColorMap>> colorMapCache;

    /**
     * Rebuilds the table by reading the whole stream line by line from its beginning: lines
     * starting "<num> <gen> obj" become type 1 entries at the line's position, "trailer" lines are
     * parsed for a dictionary with a /Root reference, and "endstream" lines are recorded. Each
     * qualifying trailer replaces root and trailerDict, so the last one in the file wins. It
     * throws DamagedException when no such trailer is found or an object number is too large to
     * size the table.
     */
    private void constructXRef() throws DamagedException {
        PDFError.error(-1, "PDF file is damaged - attempting to reconstruct xref table...");
        // Starts from an empty table so entries from a half-read chain aren't mixed with scanned
        // ones.
        this.xrefEntryTable = new XRef.XRefEntryTable();
        this.streamEnds = new Vector();
        char[] buf = new char[1024];
        // getLine must read from the start of the data, whatever position earlier parsing left
        // behind.
        this.str.reset();
        boolean gotRoot = false;

        while(true) {
            // Taken before getLine consumes the line, so pos is the line's first byte; it becomes
            // the object's offset or the recorded endstream position.
            int pos = this.str.getPos();
            int n = this.str.getLine(buf);
            // A negative count from getLine ends the scan.
            if (n < 0) {
                break;
            }

            String line = new String(buf, 0, n);

            int p;
            // Leading whitespace is stripped from the text only; pos still points at the line's
            // raw start.
            for(p = 0; p < line.length() && Lexer.isSpace(line.charAt(p) & 255); ++p) {
                ;
            }

            if (p > 0) {
                line = line.substring(p, line.length());
            }

            if (line.startsWith("trailer")) {
                // Moves pos forward by the 7 characters of "trailer" so the parser starts at what
                // follows.
                pos += 7;
                // The parser gets no XRef here, and lookupNF below reads /Root without resolving
                // it, so only a direct reference qualifies.
                Parser parser = new Parser((XRef)null, new Lexer((XRef)null, this.str.makeSubStream(pos, false, 0, null)), false);
                Object obj1 = parser.getObj();
                if (obj1 instanceof PDFDict) {
                    PDFDict dict = (PDFDict)obj1;
                    Object rootRef = dict.lookupNF("/Root");
                    if (rootRef instanceof PDFRef) {
                        this.root = (PDFRef)rootRef;
                        this.trailerDict = dict;
                        gotRoot = true;
                    }
                }

                // Each trailer gets its own lexer, closed before the next line is read.
                parser.lexer.close();
            } else if (line.length() > 0 && line.charAt(0) >= '0' && line.charAt(0) <= '9') {
                // Look for "<num> <gen> obj" at the start of the line
                int knum = 0;

                // Starts at index 1 because the first character was already checked to be a digit.
                do {
                    ++knum;
                } while(knum < line.length() && line.charAt(knum) >= '0' && line.charAt(knum) <= '9');

                int num;
                try {
                    // A digit run too long for an int fails to parse, and the line is skipped.
                    num = Integer.parseInt(line.substring(0, knum));
                } catch (NumberFormatException e) {
                    continue;
                }

                // The header must be digits, whitespace, digits, whitespace and then "obj"; any
                // other shape leaves the table untouched.
                if (knum < line.length() && Lexer.isSpace(line.charAt(knum))) {
                    do {
                        ++knum;
                    } while(knum < line.length() && Lexer.isSpace(line.charAt(knum)));

                    if (knum < line.length() && line.charAt(knum) >= '0' && line.charAt(knum) <= '9') {
                        int kgen = knum;

                        do {
                            ++kgen;
                        } while(kgen < line.length() && line.charAt(kgen) >= '0' && line.charAt(kgen) <= '9');

                        int gen;
                        try {
                            gen = Integer.parseInt(line.substring(knum, kgen));
                        } catch (NumberFormatException e) {
                            continue;
                        }

                        if (kgen < line.length() && Lexer.isSpace(line.charAt(kgen))) {
                            do {
                                ++kgen;
                            } while(kgen < line.length() && Lexer.isSpace(line.charAt(kgen)));

                            if (line.startsWith("obj", kgen)) {
                                if (num >= this.xrefEntryTable.size) {
                                    // Rounds num + 1 up to a multiple of 256: num 300 gives 301 +
                                    // 255 = 556, masked to 512. A sum that overflows turns
                                    // negative and is reported as damage.
                                    int newSize = num + 1 + 255 & -256;
                                    if (newSize < 0) {
                                        PDFError.error(-1, "Bad object number");
                                        throw new DamagedException();
                                    }

                                    this.xrefEntryTable.setSize(newSize);
                                }

                                // An empty slot (type 0) is always taken; an occupied one is
                                // replaced when the new generation is equal or higher, so for the
                                // same generation the later header in the file wins.
                                if (this.xrefEntryTable.typeArray[num] == 0 || gen >= this.xrefEntryTable.genArray[num]) {
                                    // Stored relative to start, matching how fetch adds start
                                    // back.
                                    this.xrefEntryTable.offsetArray[num] = pos - this.start;
                                    this.xrefEntryTable.genArray[num] = (short)gen;
                                    this.xrefEntryTable.typeArray[num] = 1;
                                }
                            }
                        }
                    }
                }
            } else if (line.startsWith("endstream")) {
                // Lines beginning "endstream" are kept by their start position.
                this.streamEnds.addElement(new Integer(pos));
            }
        }

        // Without a trailer holding a /Root reference there is nothing to fetch from.
        if (!gotRoot) {
            PDFError.error(-1, "Couldn't find trailer dictionary");
            throw new DamagedException();
        }
    }

    /**
     * Turns text into bytes for a PDF literal string. If any character is above 127 it becomes
     * UTF-16BE after a byte order mark, with each byte equal to '(' (40), ')' (41) or '\' (92)
     * preceded by a backslash. Otherwise backslashes and parentheses are escaped in the string and
     * newlines are written as the two characters backslash and r. For example "é" gives FE FF 00
     * E9.
     */
    private static byte[] formatContentString(String contents) {
        boolean isUTF16 = false;
        int en = contents.length();

        for(int i = 0; i < en; ++i) {
            if (contents.charAt(i) > 127) {
                isUTF16 = true;
                break;
            }
        }

        if (isUTF16) {
            byte[] buffer = new byte[contents.length() * 3 + 2];

            try {
                // Each character becomes a hi/lo byte pair, and the loop below escapes each byte
                // on its own.
                byte[] utf16 = contents.getBytes("UTF-16BE");
                // UTF-16BE byte order mark
                buffer[0] = -2;
                buffer[1] = -1;
                int byteCount = 2;

                for(int i = 0; i < utf16.length; i += 2) {
                    byte hi = utf16[i];
                    byte lo = utf16[i + 1];
                    if (hi == 40 || hi == 41 || hi == 92) {
                        buffer[byteCount++] = 92;
                    }

                    buffer[byteCount++] = hi;
                    if (lo == 40 || lo == 41 || lo == 92) {
                        buffer[byteCount++] = 92;
                    }

                    buffer[byteCount++] = lo;
                }

                byte[] bytes = new byte[byteCount];
                System.arraycopy(buffer, 0, bytes, 0, byteCount);
                return bytes;
            } catch (Exception e) {
                // fall back to the plain escaping below
            }
        }

        // Backslashes are doubled first so that the backslashes added before parentheses aren't
        // doubled again.
        String reportStr = PdfUtils.replace(contents, "\\", "\\\\");
        reportStr = PdfUtils.replace(reportStr, "(", "\\(");
        reportStr = PdfUtils.replace(reportStr, ")", "\\)");
        reportStr = PdfUtils.replace(reportStr, "\n", "\\r");
        // Uses the platform default charset; apart from the fallback case, only text with no
        // character above 127 reaches here.
        return reportStr.getBytes();
    }

    /**
     * Formats the text as formatContentString does and, for an encrypted document, encrypts it
     * with the object's num and gen, then escapes the encrypted bytes so they can sit in a literal
     * string. Parentheses and backslash get a leading backslash; LF, CR, TAB and BS become \n, \r,
     * \t and \b. For example an encrypted byte 0x0A is written as '\' 'n'.
     */
    public final byte[] encodeText(String data, int num, int gen) {
        byte[] bytes = formatContentString(data);
        if (this.encrypted) {
            bytes = this.encryptData(bytes, num, gen);
            // Each input byte yields at most two output bytes, so this buffer is large enough; it
            // is trimmed to j bytes afterwards.
            byte[] bytes2 = new byte[bytes.length * 3 + 2];
            int j = 0;

            for(int i = 0; i < bytes.length; ++i) {
                byte b = bytes[i];
                if (b != 40 && b != 41 && b != 92) {
                    if (b == 10) {
                        bytes2[j++] = 92;
                        bytes2[j++] = 110;
                    } else if (b == 13) {
                        bytes2[j++] = 92;
                        bytes2[j++] = 114;
                    } else if (b == 9) {
                        bytes2[j++] = 92;
                        bytes2[j++] = 116;
                    } else if (b == 8) {
                        bytes2[j++] = 92;
                        bytes2[j++] = 98;
                    } else if (b == 255) {
                        bytes2[j++] = 92;
                        bytes2[j++] = 102;
                    } else {
                        bytes2[j++] = b;
                    }
                } else {
                    bytes2[j++] = 92;
                    bytes2[j++] = b;
                }
            }

            bytes = new byte[j];
            System.arraycopy(bytes2, 0, bytes, 0, j);
        }

        return bytes;
    }

    /**
     * Finds the number after the last "startxref" keyword and stores it in lastXRefPos. Each round
     * moves the stream to pos with setPos(pos, -1), appends up to 1024 characters and searches.
     * Without a match, pos grows by 1016 until it passes the stream length or 102400. It returns 0
     * when the keyword or a parsable number is missing, which the constructor treats as a reason
     * to rebuild.
     */
    private int getStartXref() {
        // Never cleared, so each search covers all characters appended in earlier rounds as well.
        StringBuffer buf = new StringBuffer(1024);
        boolean found = false;
        int pos = 1024;
        String str1;
        int p;

        do {
            this.str.setPos(pos, -1);

            for(int i = 0; i < 1024; ++i) {
                int c = this.str.getChar();
                if (c == -1) {
                    break;
                }

                buf.append((char)c);
            }

            str1 = buf.toString();

            // find the last occurrence of "startxref"
            int p2;
            // Keeps stepping p to the next match after it; p ends on the last occurrence, or stays
            // -1 when there is none.
            for(p = str1.indexOf("startxref"); p >= 0; p = p2) {
                p2 = str1.indexOf("startxref", p + 9);
                if (p2 < 0) {
                    break;
                }
            }

            if (p >= 0) {
                found = true;
            } else {
                if (pos > this.str.getLength() || pos > 102400) {
                    break;
                }

                pos += 1016;
            }
        } while(!found);

        if (!found) {
            return 0;
        } else {
            int begin;
            // p + 9 is just past the 9-letter keyword; whitespace before the number is skipped.
            for(begin = p + 9; begin < str1.length() && Lexer.isSpace(str1.charAt(begin)); ++begin) {
                ;
            }

            int end;
            // The number runs to the next whitespace or to the end of the text read.
            for(end = begin + 1; end < str1.length() && !Lexer.isSpace(str1.charAt(end)); ++end) {
                ;
            }

            try {
                this.lastXRefPos = Integer.parseInt(str1.substring(begin, end));
            } catch (NumberFormatException e) {
                return 0;
            }
            return this.lastXRefPos;
        }
    }

    /**
     * Reads one cross-reference section at start + pos and returns its /Prev offset, or 0 to stop
     * the chain. A leading "xref" keyword means a classic table; otherwise the code expects "<int>
     * <int> obj" followed by a stream whose dictionary supplies /Size, /W, an optional /Index and
     * /Prev. xrefOk is true on return only when the section parsed.
     */
    private int readXRef(int pos, PDFObserver observer) {
        this.xrefOk = false;
        Parser parser = new Parser((XRef)null, new Lexer((XRef)null, this.str.makeSubStream(this.start + pos, false, 0, null)), true);

        try {
            Object obj = parser.getObj();
            // Keywords are compared by reference here and in the rest of the class, so a match
            // needs the parser to return the same string instance as the literal.
            if (obj == "xref") {
                this.xrefOk = true;
                int next = this.readXRefTable(parser, observer);
                // Cancellation during the table returns 0 so the constructor's loop stops.
                if (observer != null && observer.pdfCancelled()) {
                    return 0;
                }

                return next;
            }

            // Each getObj consumes one token, so this reads the object number, the generation and
            // the "obj" keyword in that order.
            if (!(obj instanceof Integer) || !(parser.getObj() instanceof Integer) || parser.getObj() != "obj") {
                return 0;
            }

            Object streamObj = parser.getObj();
            if (!(streamObj instanceof PDFStream)) {
                return 0;
            }

            this.xrefOk = true;
            PDFStream xrefStr = (PDFStream)streamObj;
            int[] w = new int[3];
            this.xrefOk = false;
            // Marks that a stream section is being read.
            this.xrefType = 1;
            PDFDict dict = xrefStr.getDict();
            Object sizeObj = dict.lookupNF("/Size");
            if (!(sizeObj instanceof Integer)) {
                return 0;
            }

            int size = (Integer)sizeObj;
            if (size < 0) {
                return 0;
            }

            // The table grows to /Size but never shrinks; a smaller /Size keeps the current
            // capacity.
            if (size > this.xrefEntryTable.size) {
                this.xrefEntryTable.setSize(size);
            }

            Object wObj = dict.lookupNF("/W");
            // /W gives the byte width of the type, offset and generation fields; each must be 0 to
            // 4, so [1 2 1] means 4-byte rows.
            if (!(wObj instanceof PDFArray) || ((PDFArray)wObj).v.size() < 3) {
                return 0;
            }

            for(int i = 0; i < 3; ++i) {
                Object wi = ((PDFArray)wObj).get(i);
                if (!(wi instanceof Integer)) {
                    return 0;
                }

                w[i] = (Integer)wi;
                if (w[i] < 0 || w[i] > 4) {
                    return 0;
                }
            }

            xrefStr.reset();
            Object index = dict.lookupNF("/Index");
            if (index instanceof PDFArray) {
                // /Index holds (first, count) pairs read in order; a trailing unpaired element is
                // ignored because i + 1 must stay inside the array.
                for(int i = 0; i + 1 < ((PDFArray)index).v.size(); i += 2) {
                    Object firstObj = ((PDFArray)index).get(i);
                    if (!(firstObj instanceof Integer)) {
                        xrefStr.close();
                        return 0;
                    }

                    int first = (Integer)firstObj;
                    Object nObj = ((PDFArray)index).get(i + 1);
                    if (!(nObj instanceof Integer)) {
                        xrefStr.close();
                        return 0;
                    }

                    int n = (Integer)nObj;
                    if (first < 0 || n < 0 || !this.readXRefStreamSection(xrefStr, w, first, n, observer) || observer != null && observer.pdfCancelled()) {
                        xrefStr.close();
                        return 0;
                    }
                }
            } else if (!this.readXRefStreamSection(xrefStr, w, 0, size, observer) || observer != null && observer.pdfCancelled()) {
                xrefStr.close();
                return 0;
            }

            Object prev = dict.lookupNF("/Prev");
            // A missing or non-integer /Prev gives 0, ending the chain.
            int next = prev instanceof Integer ? (Integer)prev : 0;
            // The first dictionary read in the chain is kept; dictionaries reached later through
            // /Prev don't replace it.
            if (this.trailerDict == null) {
                this.trailerDict = dict;
            }

            this.xrefOk = true;
            xrefStr.close();
            if (observer != null && observer.pdfCancelled()) {
                return 0;
            }

            return next;
        } finally {
            // Runs on every return path, including the early returns above.
            parser.lexer.close();
        }
    }

    /**
     * Decodes n rows of an xref stream into slots first to first + n - 1 and returns false on
     * overflow, an unknown entry type, early end of data in the character path, or cancellation.
     * There are three paths: rows read with their PNG filter byte and un-filtered here, rows read
     * in one block when the stream applies no predictor, or byte-by-byte reads otherwise. Only
     * slots whose offset is still -1 are written.
     */
    private boolean readXRefStreamSection(PDFStream xrefStr, int[] w, int first, int n, PDFObserver observer) {
        // Catches int overflow of first + n.
        if (first + n < 0) {
            return false;
        }

        // Capacity starts at 1024, or double the current size, and doubles until it fits, capped
        // at first + n + 5000. For example, size 0 and first + n = 3000 give 1024, then 2048, then
        // 4096; size 10000 and first + n = 10001 give 20000, capped to 15001.
        if (first + n > this.xrefEntryTable.size) {
            int newSize = 1024;
            if (this.xrefEntryTable.size > 0) {
                newSize = this.xrefEntryTable.size * 2;
            }

            // Stops if doubling overflows to a non-positive value, which the next check rejects.
            while(first + n > newSize && newSize > 0) {
                newSize <<= 1;
            }

            if (newSize < 0) {
                return false;
            }

            if (newSize > first + n + 5000) {
                newSize = first + n + 5000;
            }

            this.xrefEntryTable.setSize(newSize);
        }

        // rows of 1-byte type, 2..4-byte offset and 1-byte generation can be decoded here directly
        boolean decodePredictor = w[0] == 1 && w[1] >= 2 && w[1] <= 4 && w[2] == 1;
        boolean rawData;
        FlateStream flateStr;
        // The inline path needs a FlateStream whose predictor is 10 or above over a FileStream;
        // rawData applies when there is no predictor or it is 1, and every other case reads
        // characters one at a time.
        if (!(xrefStr instanceof FlateStream)) {
            flateStr = null;
            decodePredictor = false;
            rawData = true;
        } else {
            flateStr = (FlateStream)xrefStr;
            if (flateStr.pred == null) {
                decodePredictor = false;
                rawData = true;
            } else {
                if (flateStr.pred.predictor < 10) {
                    decodePredictor = false;
                }

                rawData = flateStr.pred.predictor == 1;
            }

            if (!(flateStr.getBaseStream() instanceof FileStream)) {
                decodePredictor = false;
            }
        }

        try {
            if (decodePredictor) {
                int offsetSize = w[1];
                // Each row is a filter byte, a 1-byte type, offsetSize offset bytes and a 1-byte
                // generation: offsetSize + 3 bytes.
                int rowLen = offsetSize + 2 + 1;
                byte[] data = new byte[rowLen * n];
                flateStr.read(data, 0, rowLen * n);
                // The predictor's own line buffer holds the previous decoded row; updating it in
                // place gives Up, Average and Paeth their upper neighbours for the next row.
                int[] prev = flateStr.pred.predLine;
                int count = 0;
                int pos = 0;

                for(int i = first; i < first + n; ++i) {
                    // Cancellation is polled once every 31 rows rather than on each row.
                    if (++count > 30) {
                        if (observer != null && observer.pdfCancelled()) {
                            return false;
                        }

                        count = 0;
                    }

                    // The first byte of each row selects the PNG filter applied to that row.
                    int tag = data[pos++];
                    int type;
                    int offset;
                    int gen;
                    int j;
                    if (tag == 1) {
                        // Sub
                        prev[0] = data[pos++] & 255;
                        type = prev[0];
                        prev[1] = prev[0] + (data[pos++] & 255) & 255;
                        prev[2] = prev[1] + (data[pos++] & 255) & 255;
                        // Offset bytes are big-endian, and j tracks the next index in prev so that
                        // after the offset it points at the generation byte.
                        offset = (prev[1] << 8) + prev[2];
                        j = 3;
                        if (offsetSize >= 3) {
                            prev[3] = prev[2] + (data[pos++] & 255) & 255;
                            offset = (offset << 8) + prev[3];
                            j = 4;
                        }

                        if (offsetSize >= 4) {
                            prev[j] = prev[j - 1] + (data[pos++] & 255) & 255;
                            offset = (offset << 8) + prev[j];
                            ++j;
                        }

                        prev[j] = prev[j - 1] + (data[pos++] & 255) & 255;
                        gen = prev[j];
                    } else if (tag == 2) {
                        // Up
                        prev[0] = prev[0] + (data[pos++] & 255) & 255;
                        type = prev[0];
                        prev[1] = prev[1] + (data[pos++] & 255) & 255;
                        prev[2] = prev[2] + (data[pos++] & 255) & 255;
                        offset = (prev[1] << 8) + prev[2];
                        j = 3;
                        if (offsetSize >= 3) {
                            prev[3] = prev[3] + (data[pos++] & 255) & 255;
                            offset = (offset << 8) + prev[3];
                            j = 4;
                        }

                        if (offsetSize >= 4) {
                            prev[j] = prev[j] + (data[pos++] & 255) & 255;
                            offset = (offset << 8) + prev[j];
                            ++j;
                        }

                        prev[j] = prev[j] + (data[pos++] & 255) & 255;
                        gen = prev[j];
                    } else if (tag == 3) {
                        // Average
                        prev[0] = (prev[0] >>> 1) + (data[pos++] & 255) & 255;
                        type = prev[0];
                        prev[1] = (prev[0] + prev[1] >>> 1) + (data[pos++] & 255) & 255;
                        prev[2] = (prev[1] + prev[2] >>> 1) + (data[pos++] & 255) & 255;
                        offset = (prev[1] << 8) + prev[2];
                        j = 3;
                        if (offsetSize >= 3) {
                            prev[3] = (prev[2] + prev[3] >>> 1) + (data[pos++] & 255) & 255;
                            offset = (offset << 8) + prev[3];
                            j = 4;
                        }

                        if (offsetSize >= 4) {
                            prev[j] = (prev[j - 1] + prev[j] >>> 1) + (data[pos++] & 255) & 255;
                            offset = (offset << 8) + prev[j];
                            ++j;
                        }

                        prev[j] = (prev[j - 1] + prev[j] >>> 1) + (data[pos++] & 255) & 255;
                        gen = prev[j];
                    } else if (tag == 4) {
                        // Paeth
                        int bytesPerEntry = w[0] + w[1] + w[2];
                        int left = 0;
                        int upLeft = 0;

                        for(j = 0; j < bytesPerEntry; ++j) {
                            int c = data[pos++] & 255;
                            int up = prev[j];
                            int estimate = left + up - upLeft;
                            int pa = estimate - left;
                            if (pa < 0) {
                                pa = -pa;
                            }

                            int pb = estimate - up;
                            if (pb < 0) {
                                pb = -pb;
                            }

                            int pc = estimate - upLeft;
                            if (pc < 0) {
                                pc = -pc;
                            }

                            if (pa <= pb && pa <= pc) {
                                prev[j] = left + c & 255;
                            } else if (pb <= pc) {
                                prev[j] = up + c & 255;
                            } else {
                                prev[j] = upLeft + c & 255;
                            }

                            left = prev[j];
                            upLeft = up;
                        }

                        // With every byte decoded, the fields are assembled from prev in the same
                        // big-endian layout as the other filters.
                        type = prev[0];
                        offset = (prev[1] << 8) + prev[2];
                        j = 3;
                        if (offsetSize >= 3) {
                            offset = (offset << 8) + prev[3];
                            j = 4;
                        }

                        if (offsetSize >= 4) {
                            offset = (offset << 8) + prev[j];
                            ++j;
                        }

                        gen = prev[j];
                    } else {
                        // None
                        prev[0] = data[pos++] & 255;
                        // With no filter the bytes are the values: a row 00 | 01 | 00 1A | 00
                        // gives type 1, offset 26, generation 0.
                        type = prev[0];
                        prev[1] = data[pos++] & 255;
                        prev[2] = data[pos++] & 255;
                        offset = (prev[1] << 8) + prev[2];
                        j = 3;
                        if (offsetSize >= 3) {
                            prev[3] = data[pos++] & 255;
                            offset = (offset << 8) + prev[3];
                            j = 4;
                        }

                        if (offsetSize >= 4) {
                            prev[j] = data[pos++] & 255;
                            offset = (offset << 8) + prev[j];
                            ++j;
                        }

                        prev[j] = data[pos++] & 255;
                        gen = prev[j];
                    }

                    // Sections read earlier in the chain have already claimed their slots and keep
                    // them. For type 2 the offset field holds the containing object stream's
                    // number and the generation field holds the index, as fetch reads them.
                    if (this.xrefEntryTable.offsetArray[i] == -1) {
                        switch (type) {
                            case 0:
                                this.xrefEntryTable.offsetArray[i] = offset;
                                this.xrefEntryTable.genArray[i] = (short)gen;
                                this.xrefEntryTable.typeArray[i] = 0;
                                break;
                            case 1:
                                this.xrefEntryTable.offsetArray[i] = offset;
                                this.xrefEntryTable.genArray[i] = (short)gen;
                                this.xrefEntryTable.typeArray[i] = 1;
                                break;
                            case 2:
                                this.xrefEntryTable.offsetArray[i] = offset;
                                this.xrefEntryTable.genArray[i] = (short)gen;
                                this.xrefEntryTable.typeArray[i] = 2;
                                break;
                            default:
                                return false;
                        }
                    }
                }
            } else if (rawData) {
                // The stream's output is already plain rows here, so all n rows of w[0] + w[1] +
                // w[2] bytes are read at once.
                byte[] data = new byte[(w[0] + w[1] + w[2]) * n];
                xrefStr.read(data, 0, data.length);
                int count = 0;
                int pos = 0;

                for(int i = first; i < first + n; ++i) {
                    ++count;
                    if (count > 30) {
                        if (observer != null && observer.pdfCancelled()) {
                            return false;
                        }

                        count = 0;
                    }

                    int type;
                    if (w[0] == 1) {
                        type = data[pos++] & 255;
                    } else if (w[0] == 0) {
                        type = 1;
                    } else {
                        type = 0;

                        for(int j = 0; j < w[0]; ++j) {
                            type = (type << 8) + (data[pos++] & 255);
                        }
                    }

                    int offset = 0;

                    for(int j = 0; j < w[1]; ++j) {
                        offset = (offset << 8) + (data[pos++] & 255);
                    }

                    int gen = 0;

                    for(int j = 0; j < w[2]; ++j) {
                        gen = (gen << 8) + (data[pos++] & 255);
                    }

                    if (this.xrefEntryTable.offsetArray[i] == -1) {
                        switch (type) {
                            case 0:
                                this.xrefEntryTable.offsetArray[i] = offset;
                                this.xrefEntryTable.genArray[i] = (short)gen;
                                this.xrefEntryTable.typeArray[i] = 0;
                                break;
                            case 1:
                                this.xrefEntryTable.offsetArray[i] = offset;
                                this.xrefEntryTable.genArray[i] = (short)gen;
                                this.xrefEntryTable.typeArray[i] = 1;
                                break;
                            case 2:
                                this.xrefEntryTable.offsetArray[i] = offset;
                                this.xrefEntryTable.genArray[i] = (short)gen;
                                this.xrefEntryTable.typeArray[i] = 2;
                                break;
                            default:
                                return false;
                        }
                    }
                }
            } else {
                // Fields are assembled big-endian one character at a time; any -1 from getChar
                // means the data ended early and the section fails.
                int count = 0;

                for(int i = first; i < first + n; ++i) {
                    ++count;
                    if (count > 30) {
                        if (observer != null && observer.pdfCancelled()) {
                            return false;
                        }

                        count = 0;
                    }

                    int type;
                    if (w[0] != 0) {
                        type = 0;

                        for(int j = 0; j < w[0]; ++j) {
                            int c = xrefStr.getChar();
                            if (c == -1) {
                                return false;
                            }

                            type = (type << 8) + c;
                        }
                    } else {
                        type = 1;
                    }

                    int offset = 0;

                    for(int j = 0; j < w[1]; ++j) {
                        int c = xrefStr.getChar();
                        if (c == -1) {
                            return false;
                        }

                        offset = (offset << 8) + c;
                    }

                    int gen = 0;

                    for(int j = 0; j < w[2]; ++j) {
                        int c = xrefStr.getChar();
                        if (c == -1) {
                            return false;
                        }

                        gen = (gen << 8) + c;
                    }

                    if (this.xrefEntryTable.offsetArray[i] == -1) {
                        switch (type) {
                            case 0:
                                this.xrefEntryTable.offsetArray[i] = offset;
                                this.xrefEntryTable.genArray[i] = (short)gen;
                                this.xrefEntryTable.typeArray[i] = 0;
                                break;
                            case 1:
                                this.xrefEntryTable.offsetArray[i] = offset;
                                this.xrefEntryTable.genArray[i] = (short)gen;
                                this.xrefEntryTable.typeArray[i] = 1;
                                break;
                            case 2:
                                this.xrefEntryTable.offsetArray[i] = offset;
                                this.xrefEntryTable.genArray[i] = (short)gen;
                                this.xrefEntryTable.typeArray[i] = 2;
                                break;
                            default:
                                return false;
                        }
                    }
                }
            }
        } catch (IOException e) {
            // a read error leaves the remaining entries of the section unset
        }

        return true;
    }

    /**
     * Reads the subsections of a classic table after the "xref" keyword, each a "first count"
     * header followed by count fixed-width entries, until "trailer". It then returns the trailer's
     * /Prev, or 0 on any malformed header, entry or trailer. A /XRefStm offset in the trailer is
     * read as an extra stream section.
     */
    private int readXRefTable(Parser parser, PDFObserver observer) {
        this.xrefOk = false;

        while(true) {
            Object token;
            // Builds the current lookahead token without consuming it: type 1 becomes an Integer,
            // type 2 a Float, and anything else is the stored object.
            switch (parser.buf1.type) {
                case 1:
                    token = new Integer(parser.buf1.intNum);
                    break;
                case 2:
                    token = new Float(parser.buf1.floatNum);
                    break;
                default:
                    token = parser.buf1.obj;
                    break;
            }

            if (token == "trailer") {
                int ret;
                // Consumes the "trailer" keyword so the next getObj yields the dictionary.
                parser.getObj();
                Object obj = parser.getObj();
                if (!(obj instanceof PDFDict)) {
                    ret = 0;
                } else {
                    Object obj2 = ((PDFDict)obj).lookupNF("/Prev");
                    if (obj2 instanceof Integer) {
                        ret = (Integer)obj2;
                    } else if (obj2 instanceof PDFRef) {
                        // A reference-valued /Prev contributes its object number as the offset.
                        ret = ((PDFRef)obj2).num;
                    } else {
                        ret = 0;
                    }

                    if (this.trailerDict == null) {
                        this.trailerDict = (PDFDict)obj;
                    }

                    this.xrefOk = true;
                    // The stream section is read as well, and readXRef's xrefOk then decides
                    // whether to mark xrefType 2 or end the chain with 0; its own /Prev result is
                    // not used.
                    Object obj3 = ((PDFDict)obj).lookup("/XRefStm");
                    if (obj3 instanceof Integer) {
                        this.readXRef((Integer)obj3, observer);
                        if (this.xrefOk && (observer == null || !observer.pdfCancelled())) {
                            this.xrefType = 2;
                        } else {
                            ret = 0;
                        }
                    }
                }

                return ret;
            }

            if (!(token instanceof Integer)) {
                return 0;
            }

            // Consumes the subsection's first object number and entry count.
            int first = (Integer)parser.getXrefTableObject();
            Object obj = parser.getXrefTableObject();
            if (!(obj instanceof Integer)) {
                return 0;
            }

            int n = (Integer)obj;
            // Rejects negative values and an int overflow of first + n.
            if (first < 0 || n < 0 || first + n < 0) {
                return 0;
            }

            // Grows capacity with the same doubling and 5000-slot cap as readXRefStreamSection.
            if (first + n > this.xrefEntryTable.size) {
                int newSize = 1024;
                if (this.xrefEntryTable.size > 0) {
                    newSize = this.xrefEntryTable.size * 2;
                }

                while(first + n > newSize && newSize > 0) {
                    newSize <<= 1;
                }

                if (newSize < 0) {
                    return 0;
                }

                if (newSize > first + n + 5000) {
                    newSize = first + n + 5000;
                }

                this.xrefEntryTable.setSize(newSize);
            }

            // each table entry is 20 bytes: 10-digit offset, 5-digit generation, type and end of line
            int len = n * 20;
            byte[] buf = new byte[len];
            // Entries begin on the line after the subsection header.
            parser.lexer.skipToNextLine();
            int streamPos = parser.lexer.getPos();

            PDFStream subStr;
            if (parser.lexer.getStream() == null) {
                subStr = null;
            } else {
                BaseStream baseStr = parser.lexer.getStream().getBaseStream();
                // Moves the lexer past the entries, then shifts twice so the parser's lookahead is
                // taken from the new position, normally the next header or "trailer".
                parser.lexer.setPos(streamPos + len);
                subStr = baseStr.makeSubStream(streamPos, true, len, null);
                parser.shift();
                parser.shift();
            }

            subStr.reset();

            try {
                subStr.read(buf, 0, n * 20);
            } catch (IOException e) {
                return 0;
            }

            subStr.close();
            int count = 0;
            int p = 0;
            int startNum = first;

            for(int num = first; num < startNum + n; ++num) {
                ++count;
                if (count > 30) {
                    if (observer != null && observer.pdfCancelled()) {
                        return 0;
                    }

                    count = 0;
                }

                int offset = 0;

                // Ten decimal digits give the offset, for example "0000000017 00000 n" gives
                // offset 17, generation 0, type 1; any non-digit aborts the whole table with 0.
                for(int j = 0; j < 10; ++j) {
                    int c = buf[p++] & 255;
                    if (c < 48 || c > 57) {
                        return 0;
                    }

                    offset = offset * 10 + (c - 48);
                }

                // Skips the single separator between fields.
                ++p;
                int gen = 0;

                for(int j = 0; j < 5; ++j) {
                    int c = buf[p++] & 255;
                    if (c < 48 || c > 57) {
                        return 0;
                    }

                    gen = gen * 10 + (c - 48);
                }

                ++p;
                int c = buf[p++] & 255;
                int type;
                // 'n' (in use) becomes type 1 and 'f' (free) type 0; any other letter fails the
                // table.
                if (c == 110) {
                    type = 1;
                } else {
                    if (c != 102) {
                        return 0;
                    }

                    type = 0;
                }

                // Skips the two end-of-line bytes that complete the 20-byte entry.
                p += 2;
                if (this.xrefEntryTable.offsetArray[num] == -1) {
                    this.xrefEntryTable.offsetArray[num] = offset;
                    this.xrefEntryTable.genArray[num] = (short)gen;
                    this.xrefEntryTable.typeArray[num] = (byte)type;
                    // a subsection starting at 1 whose first entry is the free list head is renumbered from 0
                    if (num == 1 && startNum == 1 && offset == 0 && gen == 65535 && type == 0) {
                        this.xrefEntryTable.offsetArray[num] = -1;
                        startNum = 0;
                        this.xrefEntryTable.offsetArray[0] = offset;
                        this.xrefEntryTable.genArray[0] = (short)gen;
                        this.xrefEntryTable.typeArray[0] = (byte)type;
                        // Resetting num to 0 makes the loop's increment revisit slot 1, and
                        // lowering startNum shortens the bound by one; a "1 4" subsection is
                        // stored in slots 0 to 3.
                        num = 0;
                    }
                }
            }
        }
    }

    /**
     * Follows the section chain from getStartXref, recording each offset so a /Prev cycle ends the
     * loop instead of repeating, and rebuilds when no start offset is found or the last section
     * fails. On cancellation it returns at once with whatever was read; otherwise it requires a
     * /Root reference in the trailer and finally attaches itself to the trailer dictionary.
     */
    XRef(BaseStream str, PDFObserver pdfObserver) throws DamagedException {
        this.xrefEntryTable.size = 0;
        this.trailerDict = null;
        this.streamEnds = null;
        this.encrypted = false;
        this.permFlags = '\ufffc';
        this.ownerPasswordOk = false;
        this.objCache = new Hashtable();
        this.colorMapCache = new Hashtable();
        this.str = str;
        // Must be set before reading sections, because readXRef adds it to every section offset.
        this.start = this.str.getStart();
        int pos = this.getStartXref();
        if (pos != 0) {
            Vector<Integer> visited = new Vector<>();
            do {
                visited.addElement(pos);
                pos = this.readXRef(pos, pdfObserver);
                if (pdfObserver != null && pdfObserver.pdfCancelled()) {
                    return;
                }
            } while(pos != 0 && !visited.contains(pos));

            // xrefOk reflects only the last section read in the loop.
            if (!this.xrefOk) {
                this.constructXRef();
            }
        } else {
            this.constructXRef();
        }

        Object obj = this.trailerDict.lookupNF("/Root");
        if (obj instanceof PDFRef) {
            this.root = (PDFRef)obj;
        } else {
            // A trailer without a /Root reference triggers a rebuild, which sets root itself or
            // throws.
            this.constructXRef();
        }

        this.trailerDict.setXRef(this);
    }

    /**
     * Returns null both when the key was never stored and when the map has been collected.
     */
    final GfxImageColorMap colorMapCacheGet(int hashKey) {
        WeakReference<GfxImageColorMap> ref = this.colorMapCache.get(hashKey);
        return ref != null ? ref.get() : null;
    }

    final void colorMapCachePut(int key, GfxImageColorMap cachedObj) {
        WeakReference<GfxImageColorMap> ref = new WeakReference<>(cachedObj);
        this.colorMapCache.put(key, ref);
    }

    /**
     * Runs the bytes through a DecryptStream switched to encrypting mode, keyed by fileKey, the
     * algorithm, the key length and the object's num and gen, and returns all of its output.
     */
    public final byte[] encryptData(byte[] bytes, int num, int gen) {
        DecryptStream decrypt = new DecryptStream(new MemStream(bytes, 0, bytes.length, null), this.fileKey, this.encAlgorithm, this.keyLength, num, gen);
        decrypt.setEncrypting(true);
        decrypt.reset();
        return decrypt.readFully();
    }

    /**
     * Resolves a reference through the table and returns null for an out-of-range number, a free
     * or unknown entry type, or any mismatch. Type 1 needs the stored generation to equal ref.gen
     * and the text at the offset to start with the same "num gen obj" header. Type 2 needs ref.gen
     * 0 and loads the containing ObjectStream, whose entry at the stored index must carry the same
     * object number.
     */
    public final Object fetch(PDFRef ref) {
        if (ref.num >= 0 && ref.num < this.xrefEntryTable.size) {
            XRef.XRefEntry e = new XRef.XRefEntry();
            e.offset = this.xrefEntryTable.offsetArray[ref.num];
            e.gen = this.xrefEntryTable.genArray[ref.num];
            e.type = this.xrefEntryTable.typeArray[ref.num];
            PDFStream str;
            switch (e.type) {
                case 1:
                    if (e.gen != ref.gen) {
                        return null;
                    }

                    str = this.str.makeSubStream(e.offset + this.start, false, 0, null);
                    Lexer lexer = new Lexer(this, str);
                    Parser parser = new Parser(this, lexer, true);

                    Object result;
                    try {
                        Object obj1 = parser.getObj();
                        Object obj2 = parser.getObj();
                        Object obj3 = parser.getObj();
                        if (!(obj1 instanceof Integer) || (Integer)obj1 != ref.num || !(obj2 instanceof Integer) || (Integer)obj2 != ref.gen || obj3 != "obj") {
                            return null;
                        }

                        // The key is passed only when the document is encrypted, so unencrypted
                        // objects are parsed without decryption.
                        result = parser.getObj(this.encrypted ? this.fileKey : null, this.encAlgorithm, this.keyLength, ref.num, ref.gen);
                    } finally {
                        // Closes the lexer even when the header check returns early.
                        parser.lexer.close();
                    }

                    return result;
                case 2:
                    if (ref.gen != 0) {
                        return null;
                    }

                    // Adding the table size keeps object-stream keys at or above size, away from
                    // the plain object numbers used as keys elsewhere in objCache.
                    XRef.ObjectStream objStr = (XRef.ObjectStream)this.objCacheGet(e.offset + this.xrefEntryTable.size);
                    if (objStr == null) {
                        objStr = new XRef.ObjectStream(this, e.offset);
                        this.objCachePut(e.offset + this.xrefEntryTable.size, objStr);
                    }

                    int idx = e.gen;
                    if (idx >= 0 && idx < objStr.nObjects && ref.num == objStr.objNums[idx]) {
                        return objStr.objs[idx];
                    }

                    return null;
                default:
                    return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Scans backwards past trailing slots that have type 0 and generation 0 and returns the number
     * just after the last other slot, with generation 0. With size 10, slots 7 to 9 empty and slot
     * 6 in use, it returns 7. When the very last slot is in use, the table first grows by 100 so
     * the returned number has a slot.
     */
    final PDFRef getNextFreeRef() {
        int i;
        for(i = this.xrefEntryTable.size - 1; this.xrefEntryTable.typeArray[i] == 0 && this.xrefEntryTable.genArray[i] == 0; --i) {
            ;
        }

        ++i;
        if (i == this.xrefEntryTable.size) {
            this.xrefEntryTable.setSize(this.xrefEntryTable.size + 100);
        }

        return new PDFRef(i, 0);
    }

    /**
     * Numbers beyond the table grow it to num + 100, so a new slot reports generation 0.
     */
    final PDFRef getRef(int num) {
        if (num >= this.xrefEntryTable.size) {
            this.xrefEntryTable.setSize(num + 100);
        }

        return new PDFRef(num, this.xrefEntryTable.genArray[num]);
    }

    final Object objCacheGet(int num) {
        WeakReference<Object> ref = this.objCache.get(num);
        return ref != null ? ref.get() : null;
    }

    final void objCachePut(int num, Object obj) {
        WeakReference<Object> ref = new WeakReference<>(obj);
        this.objCache.put(num, ref);
    }

    /**
     * Marks the document encrypted and stores the permissions, owner-password result and algorithm
     * settings. The key length is clamped to 16, and fileKeyA must hold at least that many bytes.
     */
    final void setEncryption(int permFlagsA, boolean ownerPassword, byte[] fileKeyA, int keyLength, int encVersion, int encAlgorithm) {
        this.encrypted = true;
        this.permFlags = permFlagsA;
        this.ownerPasswordOk = ownerPassword;
        if (keyLength <= 16) {
            this.keyLength = keyLength;
        } else {
            this.keyLength = 16;
        }

        for(int i = 0; i < this.keyLength; ++i) {
            this.fileKey[i] = fileKeyA[i];
        }

        this.encVersion = encVersion;
        this.encAlgorithm = encAlgorithm;
    }

    /**
     * Loads every object packed in an object stream at once. The header holds /N pairs of object
     * number and offset, read from the first /First bytes, and each object is then parsed from its
     * own bounded EmbedStream. Any invalid /N or /First, or a bad header pair, ends construction
     * early.
     */
    private static final class ObjectStream {
        private int objStrNum;
        int nObjects;
        Object[] objs;
        int[] objNums;

        ObjectStream(XRef xref, int n) {
            this.objStrNum = n;
            this.nObjects = 0;
            this.objs = null;
            this.objNums = null;
            // The container is fetched as an ordinary object with generation 0, so it must itself
            // be a type 1 entry.
            Object streamObj = xref.fetch(new PDFRef(this.objStrNum, 0));
            if (streamObj instanceof PDFStream) {
                Object nObj = ((PDFStream)streamObj).getDict().lookup("/N");
                if (!(nObj instanceof Integer)) {
                    return;
                }

                this.nObjects = (Integer)nObj;
                if (this.nObjects <= 0) {
                    return;
                }

                Object firstObj = ((PDFStream)streamObj).getDict().lookup("/First");
                if (!(firstObj instanceof Integer)) {
                    this.nObjects = 0;
                    return;
                }

                int first2 = (Integer)firstObj;
                if (first2 < 0) {
                    this.nObjects = 0;
                    return;
                }

                this.objs = new Object[this.nObjects];
                this.objNums = new int[this.nObjects];
                int[] objOffs = new int[this.nObjects];
                ((PDFStream)streamObj).reset();
                // Bounded to /First bytes so the header parser cannot run into the objects.
                PDFStream str = new EmbedStream((PDFStream)streamObj, null, null, true, first2);
                Parser parser = new Parser(xref, new Lexer(xref, str), false);

                int i;
                Object num;
                for(i = 0; i < this.nObjects; ++i) {
                    num = parser.getObj();
                    Object offs = parser.getObj();
                    if (!(num instanceof Integer) || !(offs instanceof Integer)) {
                        parser.lexer.close();
                        ((PDFStream)streamObj).close();
                        return;
                    }

                    this.objNums[i] = (Integer)num;
                    objOffs[i] = (Integer)offs;
                    if (this.objNums[i] < 0 || objOffs[i] < 0) {
                        parser.lexer.close();
                        ((PDFStream)streamObj).close();
                        return;
                    }

                    // Offsets must not decrease, because each object's length is taken as the
                    // difference of consecutive offsets.
                    if (i > 0 && objOffs[i] < objOffs[i - 1]) {
                        parser.lexer.close();
                        ((PDFStream)streamObj).close();
                        return;
                    }
                }

                // Drains the rest of the header region so the underlying stream is positioned at
                // /First.
                while(str.getChar() != -1) {
                    ;
                }

                parser.lexer.close();

                for(i = first2; i < objOffs[0]; ++i) {
                    ((PDFStream)streamObj).getChar();
                }

                for(i = 0; i < this.nObjects; ++i) {
                    PDFStream str2;
                    // The last object runs to the end of the stream; the others get the gap to the
                    // next offset, so offsets 0, 15 and 40 give objects of 15 and 25 bytes.
                    if (i == this.nObjects - 1) {
                        str2 = new EmbedStream((PDFStream)streamObj, null, null, false, 0);
                    } else {
                        str2 = new EmbedStream((PDFStream)streamObj, null, null, true, objOffs[i + 1] - objOffs[i]);
                    }

                    parser = new Parser(xref, new Lexer(xref, str2), false);
                    this.objs[i] = parser.getObj();

                    // Drains whatever the parser left so the next object starts at its own offset.
                    while(str2.getChar() != -1) {
                        ;
                    }

                    parser.lexer.close();
                }

                ((PDFStream)streamObj).close();
            }
        }
    }

    /**
     * Parallel arrays indexed by object number, with size as the valid length; an offset of -1
     * marks a slot no section has filled.
     */
    static final class XRefEntryTable {
        public int size = 0;
        public int[] offsetArray;
        public short[] genArray;
        public byte[] typeArray;

        /**
         * Copies the first size entries into new arrays of length sz and fills the rest as unset
         * (offset -1, generation 0, type 0); sz must not be smaller than size for the copy to fit.
         */
        final void setSize(int sz) {
            int[] offsetArrayA = new int[sz];
            short[] genArrayA = new short[sz];
            byte[] typeArrayA = new byte[sz];
            if (this.size > 0) {
                System.arraycopy(this.offsetArray, 0, offsetArrayA, 0, this.size);
                System.arraycopy(this.genArray, 0, genArrayA, 0, this.size);
                System.arraycopy(this.typeArray, 0, typeArrayA, 0, this.size);
            }

            Arrays.fill(offsetArrayA, this.size, sz, -1);
            Arrays.fill(genArrayA, this.size, sz, (short)0);
            Arrays.fill(typeArrayA, this.size, sz, (byte)0);
            this.offsetArray = offsetArrayA;
            this.genArray = genArrayA;
            this.typeArray = typeArrayA;
            this.size = sz;
        }
    }

    /**
     * Snapshot of one table slot used by fetch; its defaults match an unset slot.
     */
    private static final class XRefEntry {
        int offset = -1;
        short gen = 0;
        byte type = 0;

        XRefEntry() {
        }
    }
}

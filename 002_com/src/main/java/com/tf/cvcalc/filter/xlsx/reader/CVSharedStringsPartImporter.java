/*
 * Reads the shared-strings XML part of an XLSX package into the book's shared string table, using
 * a hand-written character state machine instead of a SAX library. doImport decodes the whole part
 * into readBuffer and runs parseSAXWay only up to the root start tag, whose uniqueCount attribute
 * chooses the mode. With a usable count it records the [start, end) offsets of each <si> in
 * indexTable and keeps the buffer, so parsePartly can later parse one entry on demand and store it
 * at that index. Without a usable count it parses every <si> at once, appends each string in order
 * and drops both buffers. parseSAXWay passes tag codes from getTag to processStartTag and
 * processEndTag, which share the scratch buffers, run font and run list as mutable fields, so
 * parses on one instance must run one after another.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVUnicodeString;
import com.tf.spreadsheet.doc.ISharedStringPartParser;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.text.Strun;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.xml.sax.SAXException;

/**
 * Every parsed string is written through the book's m_SharedStringTable, and run fonts come from
 * and are registered with the book's font manager.
 */
public final class CVSharedStringsPartImporter extends XMLPartImporter implements ISharedStringPartParser {

    /**
     * Keeps the book that receives the strings; locating the part in the zip by its name is left
     * to the superclass constructor, which declares PartNotFoundException.
     */
    public CVSharedStringsPartImporter(ABook book, XMLPartImporter parent, CachedZipFile cachedZip,
        String partName, DocumentSession session) throws PartNotFoundException {
        super(parent, cachedZip, partName, session);
        this.book = book;
    }

    /**
     * Target of all parsed strings and source of the default font copied for each rich text run.
     */
    ABook book = null;

    /**
     * the isUniqueCountExsit represents [uniqueCount] attribute is found
     */
    boolean isUniqueCountExsit = false;

    /**
     * Font of the rich text run currently being read.
     */
    CellFont m_CellFont = null;

    /** for SAX parser */
    protected char[] buffer = new char[512];

    /** text of the current <t> element */
    protected char[] characterBuffer = new char[512];

    /**
     * Attributes of the tag being read, keyed by the name as written, prefix included; cleared at
     * every '<' so processStartTag sees only the current tag's attributes.
     */
    protected HashMap<String, String> attrs = new HashMap<String, String>(5);
    /**
     * Fill count of buffer, which is reused for text, tag names, attribute names and attribute
     * values; reset to 0 after each tag is handled.
     */
    protected int index;
    /**
     * Offset in buffer just after the last ':' of a tag name, so getTag compares only the local
     * name; for 'x:si' it is 2.
     */
    int localNameOffset;
    /**
     * Number of chars of the current <t> text held in characterBuffer; reset at <t> start and
     * after each </t>.
     */
    protected int characterBufferIndex;
    /**
     * Code from getTag of the most recently read tag name, start or end, or -1 for names getTag
     * does not know; state 1 checks it to decide whether pending text belongs to a <t>.
     */
    protected int currentTag = -1;

    /**
     * Local names recognized by getTag; each is compared after any namespace prefix has been
     * skipped.
     */
    static final char[] CHAR_ARRAY_TAG_SST = "sst".toCharArray();
    static final char[] CHAR_ARRAY_TAG_SI = "si".toCharArray();
    static final char[] CHAR_ARRAY_TAG_T = "t".toCharArray();
    static final char[] CHAR_ARRAY_TAG_PHONETICPR = "phoneticPr".toCharArray();
    static final char[] CHAR_ARRAY_TAG_R = "r".toCharArray();
    static final char[] CHAR_ARRAY_TAG_SZ = "sz".toCharArray();
    static final char[] CHAR_ARRAY_TAG_COLOR = "color".toCharArray();
    static final char[] CHAR_ARRAY_TAG_RFONT = "rFont".toCharArray();
    static final char[] CHAR_ARRAY_TAG_RPR = "rPr".toCharArray();
    static final char[] CHAR_ARRAY_TAG_RPH = "rPh".toCharArray();
    static final char[] CHAR_ARRAY_TAG_B = "b".toCharArray();
    static final char[] CHAR_ARRAY_TAG_FAMILY = "family".toCharArray();
    static final char[] CHAR_ARRAY_TAG_CHARSET = "charset".toCharArray();
    static final char[] CHAR_ARRAY_TAG_SCHEME = "scheme".toCharArray();
    static final char[] CHAR_ARRAY_TAG_STRIKE = "strike".toCharArray();
    static final char[] CHAR_ARRAY_TAG_VERTALIGN = "vertAlign".toCharArray();
    static final char[] CHAR_ARRAY_TAG_U = "u".toCharArray();
    static final char[] CHAR_ARRAY_TAG_I = "i".toCharArray();

    static final char[] CHAR_ARRAY_ATTR_UNIQUECOUNT = "uniqueCount".toCharArray();

    /**
     * Left empty because tags are dispatched by getTag, processStartTag and processEndTag in this
     * class.
     */
    @Override
    protected final void initTagActions() {

    }

    /**
     * Returns null for every path for the same reason.
     */
    @Override
    protected final TagAction createTagAction(String partPath) {
        return null;
    }

    /**
     * Whole part content and the [start, end) offsets of each <si> element in it.
     */
    char[] readBuffer;
    /**
     * Position in readBuffer shared by doImport's <si> scan and parseSAXWay; after the first
     * parseSAXWay call it points just past the root start tag, where the scan begins.
     */
    int bufferIndex;
    /**
     * Cleared by the root start tag so the first parseSAXWay call stops there; set back to true at
     * the start of every parseSAXWay call.
     */
    boolean loop;
    /**
     * One row per expected <si>: [0] is the offset of its '<', [1] is one past the '>' of its end
     * tag. Rows never filled stay {0, 0}.
     */
    int[][] indexTable;
    /**
     * True between the start and end of an <rPh> element; while set, </t> adds no text to the
     * current string.
     */
    boolean isFontFormat;

    /**
     * Returns false after a SAX or I/O error and true otherwise, including for an empty part.
     */
    @Override
    public final boolean doImport() {
        InputStream inputStream = null;
        boolean result = true;
        try {
            inputStream = getInputStream();
            int i, len;
            i = index = 0;
            // strIndex stays 0 here; only parsePartly sets it, and only the uniqueCount path reads
            // it.
            strIndex = 0;
            // available() gives a byte count; decoding UTF-8 can yield fewer chars, so len only
            // sizes the array while bufferLength, the number of chars actually read, bounds every
            // later scan. A part with no bytes leaves the table untouched and readBuffer null.
            len = inputStream.available();
            if (len > 0) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf8");
                readBuffer = new char[len];
                int bufferLength = inputStreamReader.read(readBuffer);
                inputStreamReader.close();
                inputStreamReader = null;

                // parse beginning of sstable tag before SAX way
                parseSAXWay(0, bufferLength);

                // Index mode: only offsets are recorded here; strings are parsed later by
                // parsePartly, one per call.
                if (isUniqueCountExsit) {
                    for (i = 0; bufferIndex < bufferLength; bufferIndex++) {
                        // isSiTag also accepts a prefixed name such as '<x:si>', and rejects
                        // '<sst' because the first 's' is followed by another 's'.
                        if (readBuffer[bufferIndex] == '<' && isSiTag(readBuffer, bufferIndex + 1)) {
                            // At most uniqueCount entries are recorded; further <si> elements are
                            // not indexed.
                            if (i >= indexTable.length) {
                                break;
                            }
                            indexTable[i][0] = bufferIndex;
                            // Skips '<si' and the rest of the start tag up to its '>', so the
                            // end-tag search starts inside the element.
                            bufferIndex += 3;
                            while (bufferIndex < bufferLength && readBuffer[bufferIndex] != '>') {
                                bufferIndex++;
                            }

                            while (bufferIndex < bufferLength) {
                                // Nested elements are stepped over char by char until the matching
                                // '</si' is found.
                                if (readBuffer[bufferIndex] == '<' && readBuffer[bufferIndex + 1] == '/'
                                    && isSiTag(readBuffer, bufferIndex + 2)) {
                                    while (bufferIndex < bufferLength && readBuffer[bufferIndex] != '>') {
                                        bufferIndex++;
                                    }
                                    // Exclusive end, one past the '>'. For '<si><t>a</t></si>'
                                    // starting at offset 0 the row becomes {0, 17}.
                                    indexTable[i][1] = bufferIndex + 1;
                                    i++;
                                    break;
                                } else {
                                    bufferIndex++;
                                }
                            }

                        }
                    }
                } else {
                    // Immediate mode: each <si> is parsed as soon as its end tag is found and
                    // appended to the table in document order.
                    for (i = 0; bufferIndex < bufferLength; bufferIndex++) {
                        if (readBuffer[bufferIndex] == '<' && isSiTag(readBuffer, bufferIndex + 1)) {
                            int start = bufferIndex;

                            bufferIndex += 3;
                            while (bufferIndex < bufferLength && readBuffer[bufferIndex] != '>') {
                                bufferIndex++;
                            }
                            while (bufferIndex < bufferLength) {
                                if (readBuffer[bufferIndex] == '<' && readBuffer[bufferIndex + 1] == '/'
                                    && isSiTag(readBuffer, bufferIndex + 2)) {
                                    // Skips the four chars of '</si' before looking for the
                                    // closing '>'.
                                    int end = bufferIndex + 4;
                                    while (end < bufferLength && readBuffer[end] != '>') {
                                        end++;
                                    }

                                    // parseSAXWay overwrites the bufferIndex field, which is why
                                    // it is set from end right after.
                                    parseSAXWay(start, end + 1);

                                    // Points at the end tag's '>'; the loop increment then moves
                                    // past it.
                                    bufferIndex = end;
                                    break;
                                } else {
                                    bufferIndex++;
                                }
                            }

                        }
                    }

                    // Dropping both makes hasData return false and parsePartly do nothing in this
                    // mode.
                    readBuffer = null;
                    indexTable = null;
                }
            }
        } catch (SAXException e) {
            // Strings already stored before the error remain in the table.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = false;
        } catch (IOException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // a failed close does not change the result
            }
        }

        return result;
    }

    @Override
    public final boolean hasData() {
        // True only after the index mode ran, since indexTable is allocated only for a usable
        // uniqueCount and the other mode nulls both fields.
        return (readBuffer != null && indexTable != null);
    }

    /**
     * Skips chars until ':', 's' or '>', steps past a ':', then requires 'si' followed by '>' or
     * white space. Example: '<si>' and '<x:si ' match; '<sst' does not.
     */
    private boolean isSiTag(char[] readBuffer, int index) {
        while (readBuffer[index] != ':' && readBuffer[index] != 's' && readBuffer[index] != '>') {
            index++;
        }
        if (readBuffer[index] == ':') {
            index += 1;
        }
        if (readBuffer[index] == 's' && readBuffer[index + 1] == 'i'
            && (readBuffer[index + 2] == '>' || this.isWhiteSpace(readBuffer[index + 2]))) {
            return true;

        }
        return false;
    }

    /**
     * Slot in the shared string table that the next </si> writes to when uniqueCount was found.
     */
    int strIndex;

    /**
     * Parses the one <si> recorded in this row and stores it at the same index. When indexTable is
     * null nothing happens; a row never filled is {0, 0} and parses nothing.
     */
    @Override
    public final void parsePartly(int index) {

        strIndex = index;
        if (indexTable != null) {
            try {
                parseSAXWay(indexTable[index][0], indexTable[index][1]);
            } catch (SAXException e) {
                // The exception is printed rather than thrown; no string is stored unless the
                // entry's </si> was reached.
                System.out.println(e.toString());
            }
        }

    }

    /**
     * Parses readBuffer from bufferIndex up to bufferLength.
     *
     * @param bufferIndex start offset in readBuffer
     * @param bufferLength end offset (exclusive) in readBuffer
     * @throws SAXException
     */
    private void parseSAXWay(int bufferIndex, int bufferLength) throws SAXException {
        // Holds the last attribute name until its value has been read.
        String localName = null;
        char c;
        // States: 0 text, 1 after '<', 2 start-tag name, 3 to 8 and 16 attributes, 9 after a
        // self-closing '/', 10 to 12 end tag, 13 entity, 14 '<?' up to '?>', 15 comment.
        int state = 0;
        int hex;

        // Reset here because the root start tag clears it; that is the only place parsing is
        // stopped early.
        loop = true;
        this.bufferIndex = bufferIndex;

        while (loop && this.bufferIndex < bufferLength) {
            // The field is advanced before the switch, so look-ahead in later states reads
            // readBuffer[this.bufferIndex] as the char after c.
            c = readBuffer[this.bufferIndex++];

            switch (state) {
                case 0:
                    if (c == '<') {
                        state = 1;
                    } else if (c == '&') {
                        state = 13;
                    } else {
                        // Text between tags collects in buffer; it is kept only if the next tag is
                        // the end of a <t>.
                        this.checkBufferSize();
                        buffer[index++] = c;
                    }
                    break;
                // start tag start.
                case 1:
                    // Attributes from the previous tag are discarded at each '<'.
                    attrs.clear();
                    if (isLetter(c)) {
                        buffer[0] = c;
                        index = 1;
                        localNameOffset = 0;
                        state = 2;
                    } else if (c == '/') {
                        // Pending text is copied before the end tag's name overwrites buffer;
                        // currentTag still holds the last tag read. Example: '<t>abc</t>' leaves
                        // 'abc' in characterBuffer with characterBufferIndex 3.
                        switch (currentTag) {
                            // t: append pending text to characterBuffer.
                            case 2:
                                // Grows to the next multiple of 512 that holds old plus new text:
                                // 500 + 100 chars gives ceil(600 / 512) * 512 = 1024.
                                if (characterBuffer.length <= characterBufferIndex + index) {
                                    char[] origin = characterBuffer;
                                    characterBuffer = new char[(int)(Math
                                        .ceil((characterBufferIndex + index) / 512d) * 512)];
                                    if (characterBufferIndex > 0) {
                                        System.arraycopy(origin, 0, characterBuffer, 0, characterBufferIndex);
                                    }
                                }

                                System.arraycopy(buffer, 0, characterBuffer, characterBufferIndex, index);
                                characterBufferIndex += index;
                                break;
                        }
                        state = 10;
                    } else if (c == '?') {
                        // A declaration or processing instruction is skipped in state 14.
                        state = 14;
                    } else if (c == '!') {
                        // Only '<!--' is handled; the two dashes are consumed and the comment
                        // state begins.
                        if (readBuffer[this.bufferIndex] == '-' && readBuffer[this.bufferIndex + 1] == '-') {
                            state = 15;
                            this.bufferIndex += 2;
                        }
                    } else {
                        throw new SAXException("Illegal tag name.");
                    }
                    break;
                case 2:
                    // Names may carry a prefix; each ':' moves localNameOffset so getTag sees only
                    // what follows.
                    if (isLetter(c) || isDigit(c) || c == ':') {
                        buffer[index++] = c;
                        if (c == ':') {
                            localNameOffset = index;
                        }
                    } else if (c == '/') {
                        // A '/' right after the name marks a self-closing tag with no attributes.
                        currentTag = this.getTag();
                        state = 9;
                    } else if (isWhiteSpace(c)) {
                        // The tag code is fixed before attribute parsing, because attributes reuse
                        // buffer and index.
                        currentTag = this.getTag();
                        state = 3;
                    } else if (c == '>') {
                        // processStartTag runs with attrs empty here, since they were cleared at
                        // '<'.
                        currentTag = this.getTag();
                        this.processStartTag();
                        index = 0;
                        state = 0;
                    } else {
                        throw new SAXException("Illegal tag name.");
                    }
                    break;
                case 3:
                    if (isLetter(c)) {
                        buffer[0] = c;
                        index = 1;
                        state = 4;
                    } else if (isWhiteSpace(c)) {
                        ;
                    } else {
                        throw new SAXException("Illegal tag name.");
                    }
                    break;
                case 4:
                    if (isLetter(c) || isDigit(c) || c == ':') {
                        buffer[index++] = c;
                    } else if (isWhiteSpace(c)) {
                        // The attribute name keeps any prefix, for example 'xml:space'.
                        localName = new String(buffer, 0, index);
                        state = 5;
                    } else if (c == '=') {
                        localName = new String(buffer, 0, index);
                        state = 6;
                    } else {
                        throw new SAXException("Illegal tag name.");
                    }
                    break;
                case 5:
                    if (isWhiteSpace(c)) {
                        ;
                    } else if (c == '=') {
                        state = 6;
                    } else {
                        throw new SAXException("Illegal tag name.");
                    }
                    break;
                case 6:
                    // Only a double quote opens a value; any other char before it is skipped.
                    if (c == '\"') {
                        index = 0;
                        state = 7;
                    }
                    break;
                // Collects the value up to the next double quote; '&' sequences are copied
                // unchanged, as entities are decoded only in state 13.
                case 7:
                    if (c == '\"') {
                        if (localName != null) {
                            // A later attribute with the same name replaces the earlier one in
                            // attrs.
                            attrs.put(localName, new String(buffer, 0, index));
                        }
                        state = 8;
                    } else {
                        this.checkBufferSize();
                        buffer[index++] = c;
                    }
                    break;
                // After a value, white space may lead to another attribute, '/' closes a
                // self-closing tag and '>' ends the start tag; other chars are ignored.
                case 8:
                    if (isWhiteSpace(c)) {
                        state = 16;
                    } else if (c == '/') {
                        state = 9;
                    } else if (c == '>') {
                        this.processStartTag();
                        index = 0;
                        state = 0;
                    }
                    break;
                case 9:
                    if (c == '>') {
                        // A self-closing tag runs both handlers, so '<b/>' sets bold and '<rPh/>'
                        // sets and then clears isFontFormat.
                        this.processStartTag();
                        this.processEndTag();
                        index = 0;
                        state = 0;
                    } else if (isWhiteSpace(c)) {
                        ;
                    } else {
                        throw new SAXException("Illegal tag name.");
                    }
                    break;
                // end tag start.
                case 10:
                    // End-tag names start fresh in buffer, with localNameOffset back at 0 so a
                    // prefix is again skipped.
                    if (isLetter(c)) {
                        buffer[0] = c;
                        index = 1;
                        localNameOffset = 0;
                        state = 11;
                    } else {
                        throw new SAXException("Illegal tag name.");
                    }
                    break;
                case 11:
                    if (isLetter(c) || isDigit(c) || c == ':') {
                        buffer[index++] = c;
                        if (c == ':') {
                            localNameOffset = index;
                        }
                    } else if (c == '>') {
                        // currentTag now names the closing element, which is what processEndTag
                        // switches on.
                        currentTag = getTag();
                        this.processEndTag();
                        index = 0;
                        state = 0;
                    } else if (isWhiteSpace(c)) {
                        // White space after an end-tag name is allowed before '>'.
                        currentTag = getTag();
                        state = 12;
                    } else {
                        throw new SAXException("Illegal tag name.");
                    }
                    break;
                case 12:
                    if (c == '>') {
                        currentTag = getTag();
                        this.processEndTag();
                        index = 0;
                        state = 0;
                    } else if (isWhiteSpace(c)) {
                        state = 12;
                    } else {
                        throw new SAXException("Illegal tag name.");
                    }
                    break;
                // '&' and characters after '&'.
                case 13:
                    // '&lt;', '&gt;', '&quot;', '&amp;' and '&apos;' become one char each; after
                    // 'l', 'g' or 'q', a sequence that does not match is written as '&' plus that
                    // letter and the rest is read as plain text.
                    this.checkBufferSize();
                    if (c == 'l') {
                        // Looks ahead without consuming, then skips the matched chars.
                        if (readBuffer[this.bufferIndex] == 't' && readBuffer[this.bufferIndex + 1] == ';') {
                            buffer[index++] = '<';
                            this.bufferIndex += 2;
                            state = 0;
                        } else {
                            buffer[index++] = '&';
                            buffer[index++] = c;
                            state = 0;
                        }
                    } else if (c == 'g') {
                        if (readBuffer[this.bufferIndex] == 't' && readBuffer[this.bufferIndex + 1] == ';') {
                            buffer[index++] = '>';
                            this.bufferIndex += 2;
                            state = 0;
                        } else {
                            buffer[index++] = '&';
                            buffer[index++] = c;
                            state = 0;
                        }
                    } else if (c == 'q') {
                        if (readBuffer[this.bufferIndex] == 'u' && readBuffer[this.bufferIndex + 1] == 'o'
                            && readBuffer[this.bufferIndex + 2] == 't' && readBuffer[this.bufferIndex + 3] == ';') {
                            buffer[index++] = '\"';
                            this.bufferIndex += 4;
                            state = 0;
                        } else {
                            buffer[index++] = '&';
                            buffer[index++] = c;
                            state = 0;
                        }
                    } else if (c == 'a') {
                        if (readBuffer[this.bufferIndex] == 'm') {
                            if (readBuffer[this.bufferIndex + 1] == 'p' && readBuffer[this.bufferIndex + 2] == ';') {
                                buffer[index++] = '&';
                                this.bufferIndex += 3;
                                state = 0;
                            } else {
                                buffer[index++] = '&';
                                buffer[index++] = c;
                                state = 0;
                            }
                        } else if (readBuffer[this.bufferIndex] == 'p') {
                            if (readBuffer[this.bufferIndex + 1] == 'o' && readBuffer[this.bufferIndex + 2] == 's'
                                && readBuffer[this.bufferIndex + 3] == ';') {
                                buffer[index++] = '\'';
                                this.bufferIndex += 4;
                                state = 0;
                            } else {
                                buffer[index++] = '&';
                                buffer[index++] = c;
                                state = 0;
                            }
                        }

                    } else if (c == '#') {
                        // 'x' after '#' selects base 16; digits and letters are folded into hex
                        // over at most 7 chars before ';'. Example: '&#x41;' gives 4 * 16 + 1 = 65
                        // and '&#65;' gives 65, both 'A'.
                        int start = this.bufferIndex, radix;
                        if (readBuffer[this.bufferIndex] == 'x') {
                            radix = 16;
                            this.bufferIndex++;
                        } else {
                            radix = 10;
                        }

                        hex = 0;
                        int i = 0;
                        for (; readBuffer[this.bufferIndex] != ';' && this.bufferIndex < bufferLength && i <= 6; i++) {
                            if (isDigit(readBuffer[this.bufferIndex])) {
                                hex = hex * radix + (readBuffer[this.bufferIndex] - '0');
                            } else if (isLetter(readBuffer[this.bufferIndex])) {
                                // Upper-case letters count from 'A' as 10, all other letters from
                                // 'a' as 10.
                                if (readBuffer[this.bufferIndex] >= 'A' && readBuffer[this.bufferIndex] <= 'F') {
                                    hex = hex * radix + ((readBuffer[this.bufferIndex] - 'A') + 10);
                                } else {
                                    hex = hex * radix + ((readBuffer[this.bufferIndex] - 'a') + 10);
                                }
                            }
                            this.bufferIndex++;
                        }

                        // With ';' found inside the limit the value is stored as one char and the
                        // ';' is skipped; otherwise '&#' is written and reading resumes just after
                        // the '#', so the digits appear as text.
                        if (i <= 6 && this.bufferIndex < bufferLength) {
                            buffer[index++] = (char)hex;
                            this.bufferIndex++;
                        } else {
                            buffer[index++] = '&';
                            buffer[index++] = c;
                            this.bufferIndex = start;
                        }

                        state = 0;
                    }
                    break;
                // XML Declaration
                case 14:
                    // Everything up to '?>' is skipped, including the declaration's attributes.
                    if (c == '?') {
                        if (readBuffer[this.bufferIndex] == '>') {
                            this.bufferIndex += 1;
                            state = 0;
                        }
                    }
                    break;
                case 15:
                    // Inside a comment every '-' must begin the closing '-->', otherwise
                    // SAXException is thrown.
                    if (c == '-') {
                        if (readBuffer[this.bufferIndex] == '-' && readBuffer[this.bufferIndex + 1] == '>') {
                            index = 0;
                            this.bufferIndex += 2;
                            state = 0;
                        } else {
                            throw new SAXException("Illegal comment.");
                        }
                    }
                    break;
                case 16:
                    // Same as state 8 except that a letter starts the next attribute; white space
                    // and other chars are ignored.
                    if (isLetter(c)) {
                        buffer[0] = c;
                        index = 1;
                        state = 4;
                    } else if (c == '/') {
                        state = 9;
                    } else if (c == '>') {
                        this.processStartTag();
                        index = 0;
                        state = 0;
                    }
                    break;
                default:
                    // Not reached, since every transition above sets one of the handled states.
                    throw new SAXException("Illegal state.");
            }
        }

    }

    /**
     * Maps buffer[localNameOffset, index) to a code, by length first and content second; unknown
     * names give -1. Codes: sst 0, si 1, t 2, phoneticPr 3, r 4, sz 5, color 6, rFont 7, rPr 8,
     * rPh 9, b 10, family 11, charset 12, scheme 13, strike 14, vertAlign 15, u 16, i 17. Example:
     * 'x:rPr' has local length 3 and matches 'rPr', giving 8.
     */
    private int getTag() {
        int tag = -1;
        switch (index - localNameOffset) {
            case 1:
                if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_T, index, localNameOffset)) {
                    tag = 2;
                } else if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_R, index, localNameOffset)) {
                    tag = 4;
                } else if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_B, index, localNameOffset)) {
                    tag = 10;
                } else if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_I, index, localNameOffset)) {
                    tag = 17;
                } else if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_U, index, localNameOffset)) {
                    tag = 16;
                }
                break;
            case 2:
                if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_SI, index, localNameOffset)) {
                    tag = 1;
                } else if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_SZ, index, localNameOffset)) {
                    tag = 5;
                }
                break;
            case 3:
                if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_SST, index, localNameOffset)) {
                    tag = 0;
                } else if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_RPR, index, localNameOffset)) {
                    tag = 8;
                } else if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_RPH, index, localNameOffset)) {
                    tag = 9;
                }
                break;
            case 5:
                if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_COLOR, index, localNameOffset)) {
                    tag = 6;
                } else if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_RFONT, index, localNameOffset)) {
                    tag = 7;
                }
                break;
            case 6:
                if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_SCHEME, index, localNameOffset)) {
                    tag = 13;
                } else if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_FAMILY, index, localNameOffset)) {
                    tag = 11;
                } else if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_STRIKE, index, localNameOffset)) {
                    tag = 14;
                }
                break;
            case 7:
                if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_CHARSET, index, localNameOffset)) {
                    tag = 12;
                }
                break;
            case 9:
                if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_VERTALIGN, index, localNameOffset)) {
                    tag = 15;
                }
                break;
            case 10:
                if (match(buffer, CVSharedStringsPartImporter.CHAR_ARRAY_TAG_PHONETICPR, index, localNameOffset)) {
                    tag = 3;
                }
                break;
        }

        return tag;
    }
    
  /**
   * Compares src from offset end up to pos against dst from its start; the caller's switch on
   * length ensures dst has exactly pos - end chars.
   */
  private static boolean match(char[] src, char[] dst, int pos, int end) {
    for (int dst_index = 0, src_index = (end); src_index < pos; src_index++, dst_index++) {
      if (src[src_index] != dst[dst_index]) {
        return false;
      }
    }
    return true;
}

    /** length of the buffered string text */
    int m_strTextIndex;
    /**
     * Text of the current <si>, built up at each </t>; grows to multiples of 512 like
     * characterBuffer.
     */
    char[] m_strText = new char[512];
    /**
     * Runs of the current <si>, created with room for 10 at <si>, grown by 10 when full and
     * trimmed to strunCount at </si>.
     */
    Strun[] m_ayRuns;
    /**
     * Number of filled entries in m_ayRuns.
     */
    int strunCount;

    /**
     * Returns true for tab or white space characters.
     */
    private static boolean isWhiteSpace(int c) {
        // Space, tab, line feed and carriage return, the four XML white space chars.
        return c == 32 || c == 9 || c == 10 || c == 13;
    }

    /**
     * Returns true if c is a digit.
     */
    private static boolean isDigit(int c) {
        // ASCII '0' to '9' only.
        return c < 0x3a && c > 0x2f;
    }

    /**
     * Returns true if c is a character from the overall latin alphabet.
     */
    private static boolean isLetter(int c) {
        // ASCII letters only, so tag and attribute names are limited to ASCII letters, digits and
        // ':'.
        return (c < 0x7b && c > 0x60) || (c < 0x5b && c > 0x40);
    }

    /**
     * Codes without a case here, such as phoneticPr, rPr, charset, scheme and unknown names, have
     * no start action.
     */
    private void processStartTag() {
        String value;
        switch (currentTag) {
            case 0:
                // Without a usable uniqueCount, isUniqueCountExsit stays false and doImport parses
                // every entry at once.
                if ((value = attrs.get("uniqueCount")) != null) {
                    int count = Integer.parseInt(value);
                    // a part cannot hold more <si> elements than it has characters
                    if (count >= 0 && count <= readBuffer.length) {
                        isUniqueCountExsit = true;
                        book.m_SharedStringTable.setCount(count);
                        indexTable = new int[count][2];
                    }
                }
                // Any root start tag, with or without uniqueCount, stops the first parseSAXWay
                // call so doImport can scan for <si> offsets.
                loop = false;
                break;
            // si
            case 1:
                // Starts a new string with no text and an empty run list.
                m_strTextIndex = 0;
                m_ayRuns = new Strun[10];
                strunCount = 0;

                break;
            // t
            case 2:
                characterBufferIndex = 0;
                break;
            // r
            case 4:
                // Each run starts as a copy of the book's font at index 0, which its rPr children
                // then change.
                m_CellFont = (CellFont)book.getCellFontMgr().get(0).clone();
                break;
            // rPr/sz
            case 5:
                // The val attribute is parsed as a float, so '11' gives 11.0.
                float size = Float.parseFloat(attrs.get("val"));
                m_CellFont.setSize(size);
                break;
            // rPr/color
            case 6:
                // Resolves the theme, tint, rgb, auto or index attributes to a color index of the
                // book; -1 leaves the copied default color.
                byte colorIdx = XlsxReadUtil.getColorIndex(attrs.get("theme"), attrs.get("tint"),
                    attrs.get("rgb"), attrs.get("auto"), attrs.get("index"), book);
                if (colorIdx != -1) {
                    m_CellFont.setFontColor(colorIdx);
                }
                break;
            // rPr/rFont
            case 7:
                m_CellFont.setName(attrs.get("val"));
                break;
            // rPh
            case 9:
                // While set, the <t> text inside this element is not added; the element is also
                // reported through fillUnsupportedList.
                isFontFormat = true;
                this.fillUnsupportedList(UnSupportedData.CALC_PHONETIC_GUIDE);

                break;
            // b
            case 10:
                m_CellFont.setBold(true);
                break;
            // family
            case 11:
                value = attrs.get("val");
                if (value != null) {
                    // The family val is parsed as a byte.
                    m_CellFont.setFamily(Byte.parseByte(value));
                }
                break;
            // strike
            case 14:
                m_CellFont.setStrike(true);
                break;

            case 15:
                value = attrs.get("val");
                if (value != null) {
                    // Only 'subscript' and 'superscript' change the font; any other value leaves
                    // it as copied.
                    if (value.equals("subscript")) {
                        m_CellFont.setSub(true);
                    } else if (value.equals("superscript")) {
                        m_CellFont.setSuper(true);
                    }
                }
                break;

            case 16:
                m_CellFont.setUnderline((byte)1);
                break;
            case 17:
                m_CellFont.setItalic(true);
                break;
        }
    }

    /**
     * </t> appends text and a run, </si> stores the string, and </rPh> and </r> clear their state.
     */
    private void processEndTag() throws SAXException {
        switch (currentTag) {
            
            case 1:
                // An <si> with no text is stored as an empty string without runs, keeping table
                // positions aligned with <si> order.
                if (m_strTextIndex == 0) {
                    m_ayRuns = null;
                    CVUnicodeString newString = new CVUnicodeString("", m_ayRuns);
                    if (isUniqueCountExsit) {
                        book.m_SharedStringTable.set(strIndex, newString);
                    } else {
                        book.m_SharedStringTable.add(newString);
                    }
                    break;
                } else {
                    // Trims the run array to the runs actually read.
                    Strun[] temp = new Strun[strunCount];
                    System.arraycopy(m_ayRuns, 0, temp, 0, strunCount);
                    m_ayRuns = temp;
                }

                // a single run is stored as plain text
                if (strunCount < 2) {
                    m_ayRuns = null;
                }

                // Example: '<si><r><t>ab</t></r><r><rPr><b/></rPr><t>cd</t></r></si>' gives 'abcd'
                // with two runs starting at 0 and 2, each holding its font's index in the book's
                // font manager.
                CVUnicodeString newString = new CVUnicodeString(new String(m_strText, 0, m_strTextIndex), m_ayRuns);
                // Index mode writes to the slot parsePartly was given; immediate mode appends.
                if (isUniqueCountExsit) {
                    book.m_SharedStringTable.set(strIndex, newString);
                } else {
                    book.m_SharedStringTable.add(newString);
                }
                m_strTextIndex = 0;
                m_ayRuns = null;
                break;
            // t
            case 2:
                // Text inside <rPh> is dropped, but characterBufferIndex is still reset below.
                if (!isFontFormat) {
                    final CellFontMgr cellFontMgr = book.getCellFontMgr();
                    int index;
                    // Grows by 10 when full, so the eleventh run makes the array 20 long.
                    if (m_ayRuns.length <= strunCount) {
                        Strun[] run = new Strun[m_ayRuns.length + 10];
                        System.arraycopy(m_ayRuns, 0, run, 0, m_ayRuns.length);
                        m_ayRuns = run;
                    }
                    // A <t> outside any <r> gets a run with font index 0.
                    if (m_CellFont == null) {
                        if (m_strText.length <= m_strTextIndex + characterBufferIndex) {
                            char[] origin = m_strText;
                            m_strText = new char[(int)(Math
                                .ceil((characterBufferIndex + m_strTextIndex) / 512d) * 512)];
                            if (m_strTextIndex > 0) {
                                System.arraycopy(origin, 0, m_strText, 0, m_strTextIndex);
                            }
                        }
                        System.arraycopy(characterBuffer, 0, m_strText, m_strTextIndex, characterBufferIndex);
                        m_strTextIndex += characterBufferIndex;
                        m_ayRuns[strunCount] = new Strun((short)m_strTextIndex, (short)0);
                        strunCount++;
                    } else {
                        // The run font is looked up by value; when absent, a clone is passed to
                        // getIndexOf and its result is used as the run's font index.
                        index = cellFontMgr.findIndexOf(this.m_CellFont);
                        if (index == -1) {
                            index = cellFontMgr.getIndexOf((CellFont)m_CellFont.clone());
                        }
                        // Grows m_strText, as characterBuffer grows, to the next multiple of 512
                        // that fits.
                        if (m_strText.length <= m_strTextIndex + characterBufferIndex) {
                            char[] origin = m_strText;
                            m_strText = new char[(int)(Math
                                .ceil((characterBufferIndex + m_strTextIndex) / 512d) * 512)];
                            if (m_strTextIndex > 0) {
                                System.arraycopy(origin, 0, m_strText, 0, m_strTextIndex);
                            }
                        }
                        // The run starts where this text begins in m_strText.
                        short startIndex = (short)m_strTextIndex;
                        System.arraycopy(characterBuffer, 0, m_strText, m_strTextIndex, characterBufferIndex);
                        m_strTextIndex += characterBufferIndex;
                        m_ayRuns[strunCount] = new Strun(startIndex, (short)index);
                        strunCount++;
                    }
                }
                characterBufferIndex = 0;
                break;
            case 9:
                isFontFormat = false;
                break;
            // r
            case 4:
                // Cleared so a following <t> outside any <r> takes the font index 0 path.
                m_CellFont = null;
                break;

        }
    }

    /**
     * Grows buffer by 512 once index reaches its length; called before each text char,
     * attribute-value char and entity is stored.
     */
    private void checkBufferSize() {
        if (index >= buffer.length) {
            char[] old_buffer = buffer;
            int buf_len = buffer.length;
            buffer = new char[buf_len + 512];
            System.arraycopy(old_buffer, 0, buffer, 0, buf_len);
        }
    }
}

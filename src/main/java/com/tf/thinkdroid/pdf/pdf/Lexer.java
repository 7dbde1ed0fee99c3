/*
 * Splits PDF content into tokens, writing each one into a caller-supplied PDFObject. getObj skips
 * white space and '%' comments, then dispatches on the first byte to number, literal string, name,
 * hex string, punctuation or keyword parsing. Every read goes through the private getChar, which
 * closes an exhausted stream and opens the next element of the stream array. lookChar only peeks
 * at the current stream, so a token that reaches the end of one stream ends there, and the next
 * getChar moves on. getProgress estimates progress from strPtr and curCount, which getChar
 * maintains.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * Splits a stream, or the concatenation of an array of streams, into PDF tokens. Names (with their
 * leading '/') and keywords are interned so that callers can compare them by reference.
 */
final class Lexer {

    /** 1 = white space, 2 = delimiter, 0 = regular character */
    private static final byte[] specialChars = new byte[256];
    static {
        specialChars[0x00] = 1;
        specialChars['\t'] = 1;
        specialChars['\n'] = 1;
        specialChars['\f'] = 1;
        specialChars['\r'] = 1;
        specialChars[' '] = 1;
        specialChars['('] = 2;
        specialChars[')'] = 2;
        specialChars['<'] = 2;
        specialChars['>'] = 2;
        specialChars['['] = 2;
        specialChars[']'] = 2;
        specialChars['{'] = 2;
        specialChars['}'] = 2;
        specialChars['/'] = 2;
        specialChars['%'] = 2;
    }

    /** longest token kept whole; longer ones are truncated with an error */
    private static final int tokBufSize = 128;

    private XRef xref;
    /** the array of content streams, or null for a single stream */
    private PDFArray streams;
    /** index of the current stream in streams */
    private int strPtr;
    /** the stream being read, or null after the last one */
    private PDFStream curStr;
    /** chars read from the current stream, for getProgress */
    private int curCount;

    private final StringBuffer tokBuf = new StringBuffer(tokBufSize);

    Lexer(XRef xref, PDFStream str) {
        this.xref = xref;
        this.streams = null;
        this.strPtr = 0;
        this.curStr = str;
        // Reset so reading starts at the beginning of the stream.
        if (curStr != null) {
            curStr.reset();
        }
    }

    /**
     * @param obj a stream, or an array of streams read one after another (page contents)
     */
    Lexer(XRef xref, Object obj) {
        this.xref = xref;
        this.strPtr = 0;
        if (obj instanceof PDFArray) {
            this.streams = (PDFArray) obj;
            // If the array is empty or its first element is not a stream, curStr stays null, and
            // getObj returns type 12 at once.
            this.curStr = null;
            if (streams.getLength() > 0) {
                Object first = streams.get(0);
                if (first instanceof PDFStream) {
                    curStr = (PDFStream) first;
                    curStr.reset();
                }
            }
        } else if (obj instanceof PDFStream) {
            this.streams = null;
            this.curStr = (PDFStream) obj;
            curStr.reset();
        } else {
            this.streams = null;
            this.curStr = null;
        }
    }

    final void close() {
        if (curStr != null) {
            curStr.close();
            curStr = null;
        }
    }

    /**
     * @return the stream being read, or null
     */
    final PDFStream getStream() {
        return curStr;
    }

    /**
     * @return the position in the current stream, or -1 when all streams are read
     */
    final int getPos() {
        return curStr == null ? -1 : curStr.getPos();
    }

    final void setPos(int pos) {
        if (curStr != null) {
            curStr.setPos(pos);
        }
    }

    /**
     * @return an estimate, 0..100, of how much of the content has been read
     */
    final int getProgress() {
        // Two streams, strPtr 1, a filtered stream with /Length 1000 (estimate 3000) and curCount
        // 1500 give within 50, so (100 + 50) / 2 = 75. Without an integer /Length, within is 0.
        int n = streams == null ? 1 : Math.max(1, streams.getLength());
        if (curStr == null) {
            return 100;
        }
        int estimate = 0;
        PDFDict dict = curStr.getDict();
        if (dict != null) {
            Object len = dict.lookup("/Length");
            if (len instanceof Integer) {
                estimate = ((Integer) len).intValue();
                // filtered data is usually several times longer than its encoding
                if (dict.lookup("/Filter") != null) {
                    estimate *= 3;
                }
            }
        }
        // The long product keeps curCount * 100 from overflowing int on large streams.
        int within = estimate > 0 ? Math.min(100, (int) ((long) curCount * 100 / estimate)) : 0;
        return Math.min(100, (strPtr * 100 + within) / n);
    }

    final void skipToNextLine() {
        int c;
        while (true) {
            c = getChar();
            // A lone '\r', '\n' or "\r\n" each count as one line end.
            if (c == -1 || c == '\n') {
                return;
            }
            if (c == '\r') {
                if (lookChar() == '\n') {
                    getChar();
                }
                return;
            }
        }
    }

    final void skipChar() {
        getChar();
    }

    /** Reads one byte without tokenizing (inline image data). */
    final int getRawChar() {
        return getChar();
    }

    final int lookRawChar() {
        return lookChar();
    }

    static boolean isSpace(int c) {
        // The range check keeps -1 (end of data) from indexing the table.
        return c >= 0 && c <= 0xff && specialChars[c] == 1;
    }

    static boolean isSpace(char c) {
        return isSpace((int) c);
    }

    private int getChar() {
        int c = -1;
        // Loops because the next stream may itself be empty. curCount restarts for each stream,
        // since getProgress measures progress within the current one.
        while (curStr != null && (c = curStr.getChar()) == -1) {
            curStr.close();
            curStr = null;
            curCount = 0;
            if (streams != null) {
                ++strPtr;
                if (strPtr < streams.getLength()) {
                    Object next = streams.get(strPtr);
                    if (next instanceof PDFStream) {
                        curStr = (PDFStream) next;
                        curStr.reset();
                    }
                }
            }
        }
        if (c != -1) {
            ++curCount;
        }
        return c;
    }

    private int lookChar() {
        if (curStr == null) {
            return -1;
        }
        // Does not advance to the next stream, so at a stream boundary this returns -1 even when
        // more streams follow.
        return curStr.lookChar();
    }

    private static int hexValue(int c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        } else if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        } else if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        // -1 marks a non-hex byte; callers test for a negative result.
        return -1;
    }

    /**
     * Reads the next token into obj.
     */
    final void getObj(PDFObject obj) {
        int c, c2;
        boolean comment = false, neg, done, doubleMinus;
        int numParen;
        int xi;
        double xf, scale;

        // Cleared first so the number paths and the other paths that set no object leave no stale
        // value.
        obj.obj = null;
        // skip whitespace and comments
        while (true) {
            if ((c = getChar()) == -1) {
                // End of all input is reported as type 12.
                obj.type = 12;
                return;
            }
            if (comment) {
                // The line break that ends a comment is white space and is skipped by the same
                // loop.
                if (c == '\r' || c == '\n') {
                    comment = false;
                }
            } else if (c == '%') {
                comment = true;
            } else if (specialChars[c] != 1) {
                break;
            }
        }

        switch (c) {
        // number
        case '0': case '1': case '2': case '3': case '4':
        case '5': case '6': case '7': case '8': case '9':
        case '+': case '-': case '.':
            neg = false;
            doubleMinus = false;
            xi = 0;
            // A leading '-' sets the sign, and a leading '+' starts the value at 0.
            if (c == '-') {
                neg = true;
            } else if (c == '.') {
                // a number like ".5"
                xf = 0;
                scale = 0.1;
                while (true) {
                    c = lookChar();
                    if (c == '-') {
                        // ignore a minus sign in the middle of a number
                        getChar();
                        continue;
                    }
                    if (!(c >= '0' && c <= '9')) {
                        break;
                    }
                    getChar();
                    xf = xf + scale * (c - '0');
                    scale *= 0.1;
                }
                obj.type = 2;
                obj.floatNum = (float) xf;
                obj.intNum = (int) xf;
                return;
            } else if (c != '+') {
                // Digits accumulate in base 10, for example "42" becomes 4 and then 4 * 10 + 2.
                xi = c - '0';
            }
            while (true) {
                c = lookChar();
                if (c >= '0' && c <= '9') {
                    getChar();
                    xi = xi * 10 + (c - '0');
                } else if (c == '.') {
                    // A decimal point switches to a float. For "-3.5", xi 3 becomes xf 3.5 and
                    // then -3.5, and intNum is the truncated -3.
                    getChar();
                    xf = xi;
                    scale = 0.1;
                    while (true) {
                        c = lookChar();
                        if (c == '-') {
                            getChar();
                            continue;
                        }
                        if (!(c >= '0' && c <= '9')) {
                            break;
                        }
                        getChar();
                        xf = xf + scale * (c - '0');
                        scale *= 0.1;
                    }
                    if (neg) {
                        xf = -xf;
                    }
                    obj.type = 2;
                    obj.floatNum = (float) xf;
                    obj.intNum = (int) xf;
                    return;
                } else if (c == '-' && xi == 0 && neg && !doubleMinus) {
                    // "--5" is read as -5
                    getChar();
                    doubleMinus = true;
                } else {
                    break;
                }
            }
            if (neg) {
                xi = -xi;
            }
            // Integers fill both fields so callers can read either.
            obj.type = 1;
            obj.intNum = xi;
            obj.floatNum = (float) xi;
            return;

        // string
        case '(': {
            StringBuffer s = new StringBuffer();
            // Balanced parentheses inside the string are kept literally; only the ')' that brings
            // the count back to 0 ends it.
            numParen = 1;
            done = false;
            do {
                // Staying at -1 means the byte just read adds nothing, for example a line
                // continuation.
                c2 = -1;
                switch (c = getChar()) {
                case -1:
                    PDFError.error(getPos(), "Unterminated string");
                    done = true;
                    break;
                case '(':
                    ++numParen;
                    c2 = c;
                    break;
                case ')':
                    if (--numParen == 0) {
                        done = true;
                    } else {
                        c2 = c;
                    }
                    break;
                case '\\':
                    switch (c = getChar()) {
                    case 'n':
                        c2 = '\n';
                        break;
                    case 'r':
                        c2 = '\r';
                        break;
                    case 't':
                        c2 = '\t';
                        break;
                    case 'b':
                        c2 = '\b';
                        break;
                    case 'f':
                        c2 = '\f';
                        break;
                    case '\\':
                    case '(':
                    case ')':
                        c2 = c;
                        break;
                    case '0': case '1': case '2': case '3':
                    case '4': case '5': case '6': case '7':
                        // Takes up to three octal digits, so "\101" yields 65. Values above 255
                        // are cut to their low byte when appended, so "\777" (511) gives 255.
                        c2 = c - '0';
                        c = lookChar();
                        if (c >= '0' && c <= '7') {
                            getChar();
                            c2 = (c2 << 3) + (c - '0');
                            c = lookChar();
                            if (c >= '0' && c <= '7') {
                                getChar();
                                c2 = (c2 << 3) + (c - '0');
                            }
                        }
                        break;
                    case '\r':
                        // a line continuation
                        c = lookChar();
                        if (c == '\n') {
                            getChar();
                        }
                        break;
                    case '\n':
                        break;
                    case -1:
                        PDFError.error(getPos(), "Unterminated string");
                        done = true;
                        break;
                    default:
                        // An unknown escape drops the backslash and keeps the character.
                        c2 = c;
                        break;
                    }
                    break;
                default:
                    c2 = c;
                    break;
                }
                if (c2 != -1) {
                    // Each byte is stored as one char in the range 0..255.
                    s.append((char) (c2 & 0xff));
                }
            } while (!done);
            obj.type = 6;
            obj.obj = new PDFString(s);
            return;
        }

        // name
        case '/': {
            tokBuf.setLength(0);
            tokBuf.append('/');
            while ((c = lookChar()) != -1 && specialChars[c] == 0) {
                getChar();
                // "#41" decodes to the byte 0x41. With only one hex digit its value alone is used,
                // and a '#' with no hex digit is kept as is.
                if (c == '#') {
                    c2 = lookChar();
                    int h1 = hexValue(c2);
                    if (h1 >= 0) {
                        getChar();
                        int h2 = hexValue(lookChar());
                        if (h2 >= 0) {
                            getChar();
                            c = (h1 << 4) + h2;
                        } else {
                            c = h1;
                        }
                    }
                }
                if (tokBuf.length() < tokBufSize) {
                    tokBuf.append((char) c);
                }
            }
            // Also fires for a name of exactly 128 characters, since the leading '/' counts toward
            // the limit.
            if (tokBuf.length() >= tokBufSize) {
                PDFError.error(getPos(), "Name token too long");
            }
            obj.type = 4;
            // Interned so equal names are the same String object.
            obj.obj = tokBuf.toString().intern();
            return;
        }

        // array punctuation
        case '[':
        case ']':
            obj.type = 5;
            // String literals are interned by Java, so punctuation tokens can also be compared by
            // reference.
            obj.obj = (c == '[') ? "[" : "]";
            return;

        // hex string or dict punctuation
        case '<':
            c = lookChar();
            // "<<" opens a dictionary; any other byte starts a hex string, and that byte is read
            // again by the loop below.
            if (c == '<') {
                getChar();
                obj.type = 5;
                obj.obj = "<<";
            } else {
                StringBuffer s = new StringBuffer();
                int m = 0;
                c2 = 0;
                while (true) {
                    c = getChar();
                    if (c == '>') {
                        break;
                    } else if (c == -1) {
                        PDFError.error(getPos(), "Unterminated hex string");
                        break;
                    } else if (specialChars[c] != 1) {
                        int h = hexValue(c);
                        if (h < 0) {
                            PDFError.error(getPos(), "Illegal character <" + Integer.toHexString(c) + "> in hex string");
                            h = 0;
                        }
                        c2 = (c2 << 4) + h;
                        if (++m == 2) {
                            s.append((char) (c2 & 0xff));
                            c2 = 0;
                            m = 0;
                        }
                    }
                }
                // an odd final digit is followed by an implied 0
                if (m == 1) {
                    s.append((char) ((c2 << 4) & 0xff));
                }
                obj.type = 6;
                obj.obj = new PDFString(s);
            }
            return;

        case '>':
            c = lookChar();
            // Only ">>" is a valid token; a single '>' gives type 13.
            if (c == '>') {
                getChar();
                obj.type = 5;
                obj.obj = ">>";
            } else {
                PDFError.error(getPos(), "Illegal character '>'");
                obj.type = 13;
            }
            return;

        // brace punctuation (PostScript functions)
        case '{':
        case '}':
            obj.type = 5;
            obj.obj = (c == '{') ? "{" : "}";
            return;

        case ')':
            // A ')' outside a literal string has no opening parenthesis and gives type 13.
            PDFError.error(getPos(), "Illegal character ')'");
            obj.type = 13;
            return;

        // command
        default:
            // Any other regular byte starts a keyword that runs until white space or a delimiter.
            tokBuf.setLength(0);
            tokBuf.append((char) c);
            while ((c = lookChar()) != -1 && specialChars[c] == 0) {
                getChar();
                if (tokBuf.length() < tokBufSize) {
                    tokBuf.append((char) c);
                }
            }
            if (tokBuf.length() >= tokBufSize) {
                PDFError.error(getPos(), "Command token too long");
            }
            String word = tokBuf.toString();
            // Only true, false and null become values; every other word is returned as an interned
            // keyword with type 5, the same type as punctuation.
            if (word.equals("true")) {
                obj.type = 0;
                obj.obj = Boolean.TRUE;
            } else if (word.equals("false")) {
                obj.type = 0;
                obj.obj = Boolean.FALSE;
            } else if (word.equals("null")) {
                obj.type = 14;
                obj.obj = null;
            } else {
                obj.type = 5;
                obj.obj = word.intern();
            }
            return;
        }
    }
}

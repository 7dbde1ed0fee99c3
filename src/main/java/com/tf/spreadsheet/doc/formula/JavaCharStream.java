package com.tf.spreadsheet.doc.formula;

import java.io.IOException;
import java.io.Reader;

/**
 * The character stream the formula token manager reads: it buffers what has been read so a token
 * can be backed up and its text taken, and it keeps line and column numbers. bufpos is the
 * position of the last character read, counted from the start of the formula.
 */
public class JavaCharStream {

    /** Position of the last character read in the buffer (-1 before the first). */
    public int bufpos = -1;

    private int bufsize;
    private int available;
    private int tokenBegin;
    private int[] bufline;
    private int[] bufcolumn;
    private int column = 0;
    private int line = 1;
    private boolean prevCharIsCR = false;
    private boolean prevCharIsLF = false;
    private Reader inputStream;
    private char[] buffer;
    private int maxNextCharInd = 0;
    private int inBuf = 0;
    private int tabSize = 8;

    public JavaCharStream(Reader stream, int startLine, int startColumn, int bufferSize) {
        ReInit(stream, startLine, startColumn, bufferSize);
    }

    public JavaCharStream(Reader stream, int startLine, int startColumn) {
        this(stream, startLine, startColumn, 4096);
    }

    public JavaCharStream(Reader stream) {
        this(stream, 1, 1, 4096);
    }

    public void ReInit(Reader stream, int startLine, int startColumn, int bufferSize) {
        inputStream = stream;
        line = startLine;
        column = startColumn - 1;
        if (buffer == null || bufferSize != buffer.length) {
            available = bufsize = bufferSize;
            buffer = new char[bufferSize];
            bufline = new int[bufferSize];
            bufcolumn = new int[bufferSize];
        }
        available = bufsize;
        prevCharIsLF = prevCharIsCR = false;
        tokenBegin = inBuf = maxNextCharInd = 0;
        bufpos = -1;
    }

    public void ReInit(Reader stream, int startLine, int startColumn) {
        ReInit(stream, startLine, startColumn, 4096);
    }

    public void ReInit(Reader stream) {
        ReInit(stream, 1, 1, 4096);
    }

    /** The buffer grows instead of wrapping, so positions stay those of the formula text. */
    private void expandBuff() {
        char[] newbuffer = new char[bufsize * 2];
        int[] newbufline = new int[bufsize * 2];
        int[] newbufcolumn = new int[bufsize * 2];
        System.arraycopy(buffer, 0, newbuffer, 0, bufsize);
        System.arraycopy(bufline, 0, newbufline, 0, bufsize);
        System.arraycopy(bufcolumn, 0, newbufcolumn, 0, bufsize);
        buffer = newbuffer;
        bufline = newbufline;
        bufcolumn = newbufcolumn;
        bufsize *= 2;
        available = bufsize;
    }

    private void fillBuff() throws IOException {
        if (maxNextCharInd == available) {
            expandBuff();
        }
        int i = inputStream.read(buffer, maxNextCharInd, available - maxNextCharInd);
        if (i == -1) {
            throw new IOException();
        }
        maxNextCharInd += i;
    }

    /** Starts a new token and reads its first character. */
    public char BeginToken() throws IOException {
        char c = readChar();
        tokenBegin = bufpos;
        return c;
    }

    private void updateLineColumn(char c) {
        column++;
        if (prevCharIsLF) {
            prevCharIsLF = false;
            line += (column = 1);
        } else if (prevCharIsCR) {
            prevCharIsCR = false;
            if (c == '\n') {
                prevCharIsLF = true;
            } else {
                line += (column = 1);
            }
        }
        switch (c) {
        case '\r':
            prevCharIsCR = true;
            break;
        case '\n':
            prevCharIsLF = true;
            break;
        case '\t':
            column--;
            column += (tabSize - (column % tabSize));
            break;
        default:
            break;
        }
        bufline[bufpos] = line;
        bufcolumn[bufpos] = column;
    }

    public char readChar() throws IOException {
        if (inBuf > 0) {
            --inBuf;
            return buffer[++bufpos];
        }
        if (bufpos + 1 >= maxNextCharInd) {
            fillBuff();
        }
        char c = buffer[++bufpos];
        updateLineColumn(c);
        return c;
    }

    /** Steps back amount characters; they are read again. */
    public void backup(int amount) {
        inBuf += amount;
        bufpos -= amount;
    }

    public int getBeginColumn() {
        return bufcolumn[tokenBegin];
    }

    public int getBeginLine() {
        return bufline[tokenBegin];
    }

    public int getEndColumn() {
        return bufpos < 0 ? 0 : bufcolumn[bufpos];
    }

    public int getEndLine() {
        return bufpos < 0 ? line : bufline[bufpos];
    }

    /** @return the text of the current token */
    public String GetImage() {
        return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
    }

    /** @return the last len characters read */
    public char[] GetSuffix(int len) {
        char[] ret = new char[len];
        System.arraycopy(buffer, bufpos - len + 1, ret, 0, len);
        return ret;
    }

    public void Done() {
        buffer = null;
        bufline = null;
        bufcolumn = null;
    }
}

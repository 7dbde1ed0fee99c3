package com.tf.spreadsheet.doc.formula;

import java.io.IOException;
import java.io.Reader;

/**
 * The characters of a formula as the formula token manager reads them. The whole formula is read
 * at once, so a token can be stepped back over and its text taken, and {@link #bufpos}, the
 * position of the last character read (-1 before the first), counts from the start of the formula.
 * Lines and columns are counted from the start line and column given.
 */
public class JavaCharStream {

    /** Position of the last character read (-1 before the first). */
    public int bufpos = -1;

    private char[] text;
    private int length;
    private int tokenBegin;
    private int startLine;
    private int startColumn;

    public JavaCharStream(Reader stream, int startLine, int startColumn) {
        ReInit(stream, startLine, startColumn, 0);
    }

    /** Reads the formula of stream; the buffer size is of no use since the whole text is kept. */
    public void ReInit(Reader stream, int startLine, int startColumn, int bufferSize) {
        StringBuilder read = new StringBuilder();
        char[] chunk = new char[256];
        try {
            // The whole reader is drained here, so backup and GetImage can reach any character
            // read before.
            for (int n; (n = stream.read(chunk)) != -1;) {
                read.append(chunk, 0, n);
            }
        } catch (IOException e) {
            // what was read before the failure is the formula
        }
        length = read.length();
        text = new char[length];
        read.getChars(0, length, text, 0);
        this.startLine = startLine;
        this.startColumn = startColumn;
        tokenBegin = 0;
        bufpos = -1;
    }

    /** Starts a new token and reads its first character. */
    public char BeginToken() throws IOException {
        char c = readChar();
        // Set after the read, so tokenBegin is the position of the token's first character.
        tokenBegin = bufpos;
        return c;
    }

    /** @throws IOException at the end of the formula */
    public char readChar() throws IOException {
        // The end of the formula is signalled only by this exception, never by a sentinel
        // character.
        if (bufpos + 1 >= length) {
            throw new IOException("end of formula");
        }
        return text[++bufpos];
    }

    /** Steps back amount characters; they are read again. */
    public void backup(int amount) {
        bufpos -= amount;
    }

    public int getBeginLine() {
        return lineColumn(tokenBegin)[0];
    }

    public int getBeginColumn() {
        return lineColumn(tokenBegin)[1];
    }

    public int getEndLine() {
        return lineColumn(bufpos)[0];
    }

    public int getEndColumn() {
        return lineColumn(bufpos)[1];
    }

    /** The line and column of the character at pos; a line break is CR, LF or CR LF. */
    private int[] lineColumn(int pos) {
        int line = startLine;
        // Starts one column before startColumn so that the first character lands on startColumn.
        // At pos -1 the result is startLine and startColumn - 1.
        int column = startColumn - 1;
        // Counts again from the start on every call, so the cost grows with pos.
        for (int i = 0; i <= pos && i < length; i++) {
            char c = text[i];
            // A character starts a new line when it follows LF, or follows CR and is not LF. So CR
            // LF counts once, and the break characters stay on the line they end. For "a", CR, LF,
            // "b", b is at startLine + 1, column 1.
            boolean newLine = i > 0 && (text[i - 1] == '\n' || text[i - 1] == '\r' && c != '\n');
            if (newLine) {
                line++;
                column = 1;
            } else {
                column++;
            }
        }
        return new int[] { line, column };
    }

    /** @return the text of the current token */
    public String GetImage() {
        // Runs from tokenBegin through bufpos inclusive; for example, 3 to 5 gives 3 characters.
        return new String(text, tokenBegin, bufpos - tokenBegin + 1);
    }

    /** @return the last len characters read */
    public char[] GetSuffix(int len) {
        char[] suffix = new char[len];
        // len must not exceed bufpos + 1, or the copy starts before the text and throws.
        System.arraycopy(text, bufpos - len + 1, suffix, 0, len);
        return suffix;
    }
}
